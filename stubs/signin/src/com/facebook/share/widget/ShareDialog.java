// Stand-in for the Facebook SDK's ShareDialog (stubs/signin): no UI and no Facebook app; show()
// records the content and posts the registered callback's result to the main looper.
//
// HAND-IN (tests / start classes only, never app code):
//   ShareDialog.setNextOutcome(ShareDialog.Outcome outcome)  SUCCESS, CANCEL or ERROR, used by the
//     next show() only, after which it goes back to CANCEL (the default: no Facebook app present).
//   ShareDialog.getLastShared()  the ShareLinkContent last passed to show(), or null.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    public enum Outcome { SUCCESS, CANCEL, ERROR }

    private static volatile Outcome nextOutcome = Outcome.CANCEL;
    private static volatile ShareLinkContent lastShared;

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    /** Hand-in: the result of the next show(); null means CANCEL. */
    public static void setNextOutcome(Outcome outcome) {
        nextOutcome = outcome == null ? Outcome.CANCEL : outcome;
    }

    /** For tests: the link content last shown, or null (also when other content was shown). */
    public static ShareLinkContent getLastShared() {
        return lastShared;
    }

    /**
     * Always true here. In the SDK the answer depends on the content type and on what the device
     * has to show it with.
     */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        lastShared = content instanceof ShareLinkContent ? (ShareLinkContent) content : null;
        final Outcome outcome = nextOutcome;
        nextOutcome = Outcome.CANCEL;
        final FacebookCallback<Sharer.Result> target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (outcome) {
                    case SUCCESS:
                        target.onSuccess(new Sharer.Result("stub_post_id"));
                        break;
                    case ERROR:
                        target.onError(new FacebookException("Share failed (stand-in outcome ERROR)"));
                        break;
                    default:
                        target.onCancel();
                }
            }
        });
    }
}
