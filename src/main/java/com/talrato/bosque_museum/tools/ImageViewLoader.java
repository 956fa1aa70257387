package com.talrato.bosque_museum.tools;

import android.content.Context;

/**
 * Image loader of the dashboard and exhibit screens; the screens only create it.
 */
public class ImageViewLoader {

    Context mContext;

    public ImageViewLoader(Context context) {
        // Only the context is kept; nothing else is prepared.
        mContext = context;
    }
}
