package com.talrato.bosque_museum.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The busy indicator the screens show while a backend call is under way.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps cannot close it, so the screen must dismiss it itself.
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
