/*
 * Tests the selfie screen against the local server. open stores the user id before the activity is
 * built, so its first load is for that user. takeSelfie answers the camera intent that the button
 * starts with a 40 by 30 bitmap in the data extra, which the screen then uploads and lists.
 */
package com.talrato.bosque_museum.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelfieActivityTest extends ServerTestBase {

    /** Opens the screen as the side menus do, for the logged-in user. */
    private SelfieActivity open(String userId) {
        new PrefManager(RuntimeEnvironment.getApplication()).setUserId(userId);
        return Robolectric.buildActivity(SelfieActivity.class).setup().get();
    }

    /** Taps the button and plays the camera app, which returns a small picture in "data". */
    private static void takeSelfie(SelfieActivity activity) {
        activity.findViewById(R.id.take_selfie_layout).performClick();
        // The button must start the image capture action; that intent is kept so the result can be
        // routed back to it.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, result);
    }

    @Test
    public void takenSelfieIsUploadedAndListed() throws Exception {
        SelfieActivity activity = open("1");
        // The list is checked for emptiness only after the initial load ends, which the closed
        // progress dialog marks.
        waitFor(() -> !activity.customeProgressDialog.isShowing());
        LinearLayout list = (LinearLayout) activity.findViewById(R.id.selfies_layout);
        assertEquals(0, list.getChildCount());

        takeSelfie(activity);
        // One child appears once the server has accepted the upload.
        waitFor(() -> list.getChildCount() == 1);
        ImageView selfie = (ImageView) list.getChildAt(0);
        assertTrue(selfie.isShown());
        // Picasso batches its deliveries on the clock: let it pass until the picture is drawn.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return selfie.getDrawable() != null;
        });
    }

    @Test
    public void refusedUploadShowsTheAlert() throws Exception {
        // The server refuses user 99 both when loading the list and when uploading, and each
        // refusal has its own alert.
        SelfieActivity activity = open("99");
        waitFor(() -> activity.getString(R.string.selfiesLoadFailed).equals(alertMessage()));
        takeSelfie(activity);
        waitFor(() -> activity.getString(R.string.selfieUploadFailed).equals(alertMessage()));
    }

    @Test
    public void noConnectionShowsTheAlert() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the alert is read right after setup, without waiting, so the
        // screen must show it before making any request.
        shadowOf(cm).setActiveNetworkInfo(null);
        SelfieActivity activity = open("1");
        assertEquals(activity.getString(R.string.noInternetConnection), alertMessage());
    }
}
