// Stand-in for the Facebook SDK's CallbackManager (stubs/signin): no Facebook activity is ever
// started, so there is never an activity result for it to handle; LoginButton and ShareDialog
// post their callbacks themselves.
package com.facebook;

import android.content.Intent;

public final class CallbackManager {
    private CallbackManager() {
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Always false: this stand-in never has a pending Facebook request to finish. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
