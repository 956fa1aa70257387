// Stand-in for the Facebook SDK's FacebookSdk (stubs/signin): there is nothing to initialise.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /**
     * Empty here. The real SDK sets itself up with the app's id.
     */
    public static void sdkInitialize(Context context) {
    }
}
