/*
 * Tests the exhibit screen opened from the grid against the server replacement, reusing
 * ProximityBusinessInfoTest's static helpers for loading, buttons, audio and sharing so both
 * exhibit screens are checked the same way. Each test launches through open, which stores the user
 * in the prefs and puts the tile's sensor and exhibit ids in the intent, then waits through loaded
 * before reading views. The tests cover the loaded exhibit, playing and switching tracks,
 * comments, sharing, and the side menu's links for a guest and for a signed-in user.
 */
package com.talrato.bosque_museum.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.AvailableOffersRequest;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static com.talrato.bosque_museum.activities.ListScreenChecks.nextScreen;
import static com.talrato.bosque_museum.activities.ProximityBusinessInfoTest.MEDIA;
import static com.talrato.bosque_museum.activities.ProximityBusinessInfoTest.comments;
import static com.talrato.bosque_museum.activities.ProximityBusinessInfoTest.fab;
import static com.talrato.bosque_museum.activities.ProximityBusinessInfoTest.loaded;
import static com.talrato.bosque_museum.activities.ProximityBusinessInfoTest.opens;
import static com.talrato.bosque_museum.activities.ProximityBusinessInfoTest.playing;
import static com.talrato.bosque_museum.activities.ProximityBusinessInfoTest.tasksWhileTheShareImageFails;
import static com.talrato.bosque_museum.activities.ProximityBusinessInfoTest.text;
import static com.talrato.bosque_museum.activities.ProximityBusinessInfoTest.trackStillPolled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exhibit screen the grid opens: the jobs whose code differs from ProximityBusinessInfo's, and
 * audio and share, whose code is the same on both screens.
 */
public class BusinessNoDetectionActivityTest extends ServerTestBase {

    /**
     * The media player setup shared with ProximityBusinessInfoTest runs before every test, ahead
     * of any screen launch.
     */
    @Before
    public void phone() {
        ProximityBusinessInfoTest.mediaPlayers();
    }

    /** As the grid opens it: the tile's sensor and exhibit; USER "" is a guest. */
    private static ActivityController<BusinessNoDetectionActivity> open(String user, String sensorId, String exhibitId) {
        // Written before the launch so the screen sees this user from its first lifecycle call;
        // the controller is returned rather than the activity so a test can drive pause, stop and
        // restart itself.
        new PrefManager(RuntimeEnvironment.getApplication()).setUserId(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessNoDetectionActivity.class)
                .putExtra("sensorIds", sensorId).putExtra("Exhibitid", exhibitId).putExtra("from", "grid");
        return Robolectric.buildActivity(BusinessNoDetectionActivity.class, intent).setup();
    }

    @Test
    public void showsTheExhibitOfTheTile() throws Exception {
        // With sensor 13 and exhibit 103 the screen must show one pager page, neither the player
        // nor the video layout, and both like and favourite buttons usable.
        BusinessNoDetectionActivity activity = loaded(open("1", "13", "103").get());
        assertEquals("Mushroom Gallery", text(activity, R.id.exhibitname_txtview));
        assertEquals("Exhibit Info", text(activity, R.id.heading));
        assertEquals("0", text(activity, R.id.likeCount_txtview));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.musicplayer_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.video_layout).getVisibility());
        assertTrue(fab(activity, R.id.fab_like).isEnabled());
        assertTrue(fab(activity, R.id.fab_favorite).isEnabled());
    }

    /**
     * Waits until the player is playing from the media base plus "audio/" and the file name, for
     * example MEDIA + "audio/cedar-rings.mp3", then checks the title shown for that track.
     */
    private static void waitForTrack(BusinessNoDetectionActivity activity, String title, String file) throws Exception {
        waitFor(() -> playing(activity.player)
                && DataSource.toDataSource(MEDIA + "audio/" + file).equals(shadowOf(activity.player).getDataSource()));
        assertEquals(title, text(activity, R.id.album_name));
    }

    @Test
    public void playPauseAndTheTrackButtonsGoRoundTheTracks() throws Exception {
        ActivityController<BusinessNoDetectionActivity> controller = open("1", "11", "101");
        BusinessNoDetectionActivity activity = loaded(controller.get());
        assertFalse(activity.player.isPlaying());
        ImageView play = (ImageView) activity.findViewById(R.id.play_icon);
        // A call in the wrong state, such as a start before the track is prepared, fails the test.
        shadowOf(activity.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        play.performClick();
        waitForTrack(activity, "The Cedar's Story", "cedar-story.mp3");
        assertFalse(trackStillPolled());
        // From here on, wrong-state calls are ignored instead of failing, so only the first play
        // is held to the strict check.
        shadowOf(activity.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.SILENT);
        play.performClick();
        assertFalse(activity.player.isPlaying());
        // Exhibit 101 has two tracks, story then rings, and the list wraps both ways: next from
        // story gives rings, next from rings returns to story, previous from story goes to rings.
        activity.findViewById(R.id.next_song).performClick();
        waitForTrack(activity, "Rings and Seasons", "cedar-rings.mp3");
        activity.findViewById(R.id.next_song).performClick();
        waitForTrack(activity, "The Cedar's Story", "cedar-story.mp3");
        activity.findViewById(R.id.previous_song).performClick();
        waitForTrack(activity, "Rings and Seasons", "cedar-rings.mp3");

        // Back from the favourites the exhibit is loaded again, with the same two tracks.
        Intent favourites = opens(activity, R.id.favorite_layout, FavoritesActivityScan.class);
        // The calls follow Android's order when another screen opens over this one and the user
        // comes back: this screen pauses, favourites is created, this one stops, favourites
        // pauses, and this one restarts and resumes.
        controller.pause();
        ActivityController<FavoritesActivityScan> other = Robolectric.buildActivity(FavoritesActivityScan.class, favourites).setup();
        controller.stop();
        other.pause();
        controller.restart().resume();
        waitFor(() -> "The Cedar's Story".equals(text(activity, R.id.album_name)));
        // Two entries after the reload mean the track list holds each track once, with the first
        // track shown again.
        assertEquals(2, activity.musiclink.size());
    }

    @Test
    public void aNewCommentIsSentWithTheOthersListed() throws Exception {
        BusinessNoDetectionActivity activity = loaded(open("1", "11", "101").get());
        Dialog dialog = comments(activity);
        EditText box = (EditText) dialog.findViewById(R.id.entercomment);
        // The box starts empty and the dialog lists the exhibit's two comments; after the send the
        // screen's count must read 3, one more.
        assertEquals("", box.getText().toString());
        assertEquals(2, ((ListView) dialog.findViewById(R.id.cmntListView)).getAdapter().getCount());
        box.setText("Six hundred rings!");
        dialog.findViewById(R.id.submitImgView).performClick();
        // Waiting for the success alert lets the reply be handled before the count is read.
        waitFor(() -> activity.getString(R.string.commentSuccess).equals(alertMessage()));
        assertEquals("3", text(activity, R.id.cmtcount_txtview));
    }

    @Test
    public void aShareImageThatCannotBeSavedIsTriedAFewTimesOnly() throws Exception {
        // The helper is given a way to open this screen and returns a task count that must be 0.
        assertEquals(0, tasksWhileTheShareImageFails(() -> open("1", "11", "101")));
    }

    @Test
    public void sharesOnFacebookThroughTheStandInAndByMailWithTheImage() throws Exception {
        File image = new File(Environment.getExternalStorageDirectory(), "Bosque Museum.png");
        // Deleting the image first means the wait below ends only once this screen has written it
        // again.
        image.delete();
        BusinessNoDetectionActivity activity = loaded(open("1", "11", "101").get());
        waitFor(image::exists);
        ShareDialog.setNextOutcome(ShareDialog.Outcome.SUCCESS);
        fab(activity, R.id.fab_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.facebook_icon).performClick();
        // Clicking the Facebook icon must close the share dialog, after the next share was set to
        // succeed.
        assertFalse(share.isShowing());
        ShareLinkContent shared = ShareDialog.getLastShared();
        // The shared link is the server's base URL plus the exhibit image path, so it points at
        // this test's server.
        assertEquals(ApiClient.BASE_URL + "images/exh_cedar_1.png", shared.getContentUrl().toString());
        assertEquals("Ancient Cedar", shared.getContentTitle());

        fab(activity, R.id.fab_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.email_icon).performClick();
        Intent mail;
        // Started activities are skipped until the chooser, whose wrapped send intent must carry
        // the saved image as its stream and text beginning with the exhibit name.
        do mail = shadowOf(activity).getNextStartedActivity(); while (!Intent.ACTION_CHOOSER.equals(mail.getAction()));
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("Ancient Cedar"));
    }

    @Test
    public void sideMenuDonateAndTheAdOpenTheirScreens() throws Exception {
        // As a guest the profile item is hidden, the plugin item opens login, and the menu icon
        // finishes the screen.
        BusinessNoDetectionActivity guest = loaded(open("", "11", "101").get());
        assertEquals(View.GONE, guest.findViewById(R.id.userprofile_layout).getVisibility());
        opens(guest, R.id.plugin_layout, LoginActivity.class);
        opens(guest, R.id.donate_button, DonationActivity.class);
        assertEquals("https://bosque.example/membership", opens(guest, R.id.exhibit_ads_img, WebViewActivity.class).getStringExtra("link"));
        guest.findViewById(R.id.menuicon).performClick();
        assertTrue(guest.isFinishing());

        // The exhibit's campaign is shown and marked seen; the offers item then lists it.
        BusinessNoDetectionActivity activity = loaded(open("1", "12", "102").get());
        // For user 1 on exhibit 102 the profile item shows and the plugin item is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.userprofile_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.plugin_layout).getVisibility());
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // The server is polled with a synchronous call until its viewed campaigns are not empty,
        // so the screen's report has arrived before the offers item is tapped.
        waitFor(() -> !api.getAvailableOffers(new AvailableOffersRequest("get_viewed_campaigns", "1", "1", ""))
                .execute().body().getData().isEmpty());
        activity.findViewById(R.id.availableoffers_layout).performClick();
        waitFor(() -> activity.getString(R.string.campaigns_offers_title).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.campaigns_dialog_title)).getText().toString()));
        opens(activity, R.id.userprofile_layout, UserProfileActivity.class);
        // Opened from here, favourites get "activity" as their from extra, while this screen
        // itself was opened with "grid".
        assertEquals("activity", opens(activity, R.id.favorite_layout, FavoritesActivityScan.class).getStringExtra("from"));
        activity.findViewById(R.id.logout_layout).performClick();
        Dialog logout = ShadowDialog.getLatestDialog();
        // Answering no closes the logout dialog and keeps the screen; the dashboard item, tried
        // last, opens the dashboard and finishes this screen.
        logout.findViewById(R.id.nobutton).performClick();
        assertFalse(logout.isShowing());
        assertFalse(activity.isFinishing());
        opens(activity, R.id.dashboard_layout, DashBoardActivity.class);
        assertTrue(activity.isFinishing());
    }
}
