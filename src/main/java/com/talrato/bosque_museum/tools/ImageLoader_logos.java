package com.talrato.bosque_museum.tools;

import android.content.Context;

/**
 * Image loader for the login screen's logos; the screen only creates it.
 */
public class ImageLoader_logos {

    Context mContext;

    public ImageLoader_logos(Context context) {
        // Only the context is kept; nothing else is prepared.
        mContext = context;
    }
}
