package com.talrato.bosque_museum.tools;

import android.content.Context;

/**
 * Toast helper of the dashboard; the screen only creates it.
 */
public class CustomToast {

    Context mContext;

    public CustomToast(Context context) {
        // Only the context is kept.
        mContext = context;
    }
}
