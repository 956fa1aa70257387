// Stand-in for the Facebook SDK's FacebookSdk (stubs/signin): sdkInitialize only records that it was called.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    /** For tests: whether sdkInitialize has been called. */
    public static boolean isInitialized() {
        return initialized;
    }
}
