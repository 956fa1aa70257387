package com.talrato.bosque_museum.tools;

import android.app.AlertDialog;
import android.content.Context;

/**
 * What every screen shares: the alert with the app's messages.
 */
public class SingleTonMethods {

    Context mContext;

    public SingleTonMethods(Context context) {
        mContext = context;
    }

    /**
     * Shows the message with an OK button; cancelable says whether back or a tap outside also
     * closes it.
     */
    public void alert(String message, boolean cancelable) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
