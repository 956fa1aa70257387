package com.talrato.bosque_museum.tools;

import android.content.Context;

/**
 * Image loader for the login screen's rounded icons; the screen only creates it.
 */
public class Imageloader_Refreshicon {

    Context mContext;

    public Imageloader_Refreshicon(Context context) {
        // Only the context is kept; nothing else is prepared.
        mContext = context;
    }
}
