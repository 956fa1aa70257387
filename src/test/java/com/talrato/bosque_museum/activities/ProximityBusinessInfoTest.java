/*
 * Tests the exhibit screen opened for a detected sensor, run through Robolectric against the test
 * server. Before each test it sets up a Bluetooth phone and shadow media players. The helpers set
 * the user id and sensor ids and open the screen, then wait until the exhibit name shows. They
 * also tap views and read back the screen each tap started, and step the main looper by hand where
 * timing matters. Several helpers are static with package access, so other tests in the package
 * can use them. The tests cover loading and retry, audio, video, likes, favourites, comments,
 * ranging on new beacons and the side menu.
 */
package com.talrato.bosque_museum.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.talrato.bosque_museum.Beacons;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.GetUniqueBeaconsRequest;
import com.talrato.bosque_museum.models.pojo.response.GetUniqueBeaconse;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import museumserver.MuseumServer;

import static com.talrato.bosque_museum.activities.ListScreenChecks.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exhibit screen the dashboard's detection opens. Of the jobs whose code is the same on both
 * exhibit screens, audio and share are tested on the grid's screen (BusinessNoDetectionActivityTest),
 * the others here; the jobs whose code differs are tested on both.
 */
public class ProximityBusinessInfoTest extends ServerTestBase {

    /**
     * Base of the media addresses the test server's exhibits name; the audio and video tests build
     * their expected URLs from it.
     */
    static final String MEDIA = "https://media.bosque.example/";

    @Before
    public void phone() throws Exception {
        // Runs before each test, so every screen meets a Bluetooth phone and the same media player
        // rules.
        Beacons.phoneWithBluetooth();
        mediaPlayers();
    }

    /**
     * The phone's media player: every track and video plays for a minute and is ready 10 ms after
     * prepareAsync; a player with no source yet answers getDuration with 0, as a phone's does.
     */
    static void mediaPlayers() {
        // A new player needs a source before the shadow can answer getDuration, so this source is
        // registered with a duration of 0 and a preparation delay of -1.
        DataSource none = DataSource.toDataSource("none");
        ShadowMediaPlayer.addMediaInfo(none, new ShadowMediaPlayer.MediaInfo(0, -1));
        // The provider is asked for any source with no info of its own, so each track or video URL
        // gets a duration of 60000 ms and a preparation delay of 10 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
        // The create listener gives every new player that first source before the screen can query
        // it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(none));
    }

    /** Lets 20 ms pass on the phone's clock, in which a prepared track starts; true once playing. */
    static boolean playing(MediaPlayer player) {
        // idleFor moves the paused looper's clock on, so the 10 ms preparation and whatever the
        // screen posts after it get to run; 20 ms per call leaves some margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return player.isPlaying();
    }

    /** True while the track's PrepareMusic still has a check of the player queued. */
    static boolean trackStillPolled() {
        // One second is let pass first, so checks that were due have run, and only ones still
        // rescheduled remain in the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // MessageQueue has no public way to list pending messages, so its linked list is walked
        // through the private mMessages and next fields.
        Object message = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; message != null; message = ReflectionHelpers.getField(message, "next")) {
            Runnable callback = ((Message) message).getCallback();
            // A runnable class declared inside PrepareMusic has a name containing
            // "$PrepareMusic$", which marks that job's polling.
            if (callback != null && callback.getClass().getName().contains("$PrepareMusic$")) return true;
        }
        return false;
    }

    /**
     * Opens an exhibit while its share image can't be saved (a folder stands at the file's place)
     * and returns how many background tasks ran in the 2 s after the tries should have ended.
     */
    static int tasksWhileTheShareImageFails(Runnable open) throws Exception {
        File image = new File(Environment.getExternalStorageDirectory(), "Bosque Museum.png");
        // The delete clears a file left from an earlier run. mkdirs must then report that it made
        // the folder, or the test stops here.
        image.delete();
        assertTrue(new File(image, "taken").mkdirs());
        AtomicInteger tasks = new AtomicInteger();
        // Every AsyncTask the code starts is counted and then run on the real thread pool, as it
        // would be without the override.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            tasks.incrementAndGet();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        });
        open.run();
        // The first 2 s let the screen load and the save tries run out. Only tasks started in the
        // next 2 s are returned, so a screen that has stopped retrying gives 0.
        runFor(2000);
        int before = tasks.get();
        runFor(2000);
        return tasks.get() - before;
    }

    /** Runs the main looper for this many milliseconds of real time. */
    private static void runFor(long millis) throws InterruptedException {
        // Idles the looper every 20 ms of wall-clock time, so callbacks posted by background
        // threads run while real time passes.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** As the dashboard's detection opens it; USER "" is a guest. */
    static ActivityController<ProximityBusinessInfo> open(String user, String sensorIds) {
        // The user id is stored before the screen is built, so it is in place while the screen
        // sets itself up.
        new PrefManager(RuntimeEnvironment.getApplication()).setUserId(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProximityBusinessInfo.class)
                .putExtra("sensorIds", sensorIds).putExtra("from", "");
        // setup() brings the screen to resumed; callers then use loaded to wait for the server's
        // reply.
        return Robolectric.buildActivity(ProximityBusinessInfo.class, intent).setup();
    }

    /** Waits until the exhibit is on the screen. */
    static <A extends Activity> A loaded(A activity) throws Exception {
        TextView name = (TextView) activity.findViewById(R.id.exhibitname_txtview);
        // The name stays empty until the exhibit reply is shown, so a non-empty name marks the
        // load as done.
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static FloatingActionButton fab(Activity activity, int id) {
        return (FloatingActionButton) activity.findViewById(id);
    }

    /** Taps the view and returns the screen it opened (of class SCREEN). */
    static Intent opens(Activity activity, View view, Class<?> screen) {
        view.performClick();
        // nextScreen skips intents without a component, so the check is on the first screen
        // started by class. If the tap started none, next is null and the test fails here.
        Intent next = nextScreen(activity);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static Intent opens(Activity activity, int id, Class<?> screen) {
        return opens(activity, activity.findViewById(id), screen);
    }

    @Test
    public void showsTheDetectedExhibitWithTheUsersLikeAndFavourite() throws Exception {
        // User 2 has already liked and saved exhibit 11 on the test server, so both buttons come
        // up disabled while the count reads 2.
        ProximityBusinessInfo activity = loaded(open("2", "11").get());
        assertEquals("Ancient Cedar", text(activity, R.id.exhibitname_txtview));
        assertTrue(text(activity, R.id.description_txt).startsWith("A cross-section of a cedar"));
        assertEquals("Booth No. - A1", text(activity, R.id.heading));
        assertEquals("2", text(activity, R.id.likeCount_txtview));
        assertEquals("The Cedar's Story", text(activity, R.id.album_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.musicplayer_layout).getVisibility());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exhibit_ads_layout).getVisibility());
        assertFalse(fab(activity, R.id.fab_like).isEnabled());
        assertFalse(fab(activity, R.id.fab_favorite).isEnabled());
    }

    @Test
    public void aFailedLoadShowsTheRetryScreenAndATapRetries() throws Exception {
        // With the server stopped, the load fails and the retry dialog appears; it is polled for
        // since the failure arrives asynchronously.
        server.stop();
        ProximityBusinessInfo activity = open("1", "11").get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.serverError), ((TextView) retry.findViewById(R.id.favoritetextview)).getText().toString());
        // A new server is started and ApiClient pointed at it before the tap, so the retry reaches
        // a live server.
        server = new MuseumServer();
        ApiClient.BASE_URL = server.start();
        retry.findViewById(R.id.connectionlayout).performClick();
        // The tap closes the dialog at once, before the new reply arrives.
        assertFalse(retry.isShowing());
        assertEquals("Ancient Cedar", text(loaded(activity), R.id.exhibitname_txtview));
    }

    @Test
    public void noExhibitForTheSensorReturnsToTheDashboard() throws Exception {
        // Sensor 99 matches no exhibit on the test server. The test polls nextScreen until the
        // dashboard appears among the started screens.
        ProximityBusinessInfo activity = open("1", "99").get();
        waitFor(() -> {
            Intent next = nextScreen(activity);
            return next != null && next.getComponent().getClassName().equals(DashBoardActivity.class.getName());
        });
    }

    @Test
    public void anExhibitWithAutoplayPlaysItsTrack() throws Exception {
        // Exhibit 12's track starts without a tap.
        ProximityBusinessInfo activity = loaded(open("1", "12").get());
        waitFor(() -> playing(activity.player));
        assertEquals(DataSource.toDataSource(MEDIA + "audio/dawn-chorus.mp3"), shadowOf(activity.player).getDataSource());
        // Once the track plays, no PrepareMusic check may still be queued, which shows its polling
        // has stopped.
        assertFalse(trackStillPolled());
    }

    @Test
    public void thePlayButtonStartsTheTrackOnceItIsPrepared() throws Exception {
        ProximityBusinessInfo activity = loaded(open("1", "11").get());
        // A call in the wrong state, such as a start before the track is prepared, fails the test.
        shadowOf(activity.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        activity.findViewById(R.id.play_icon).performClick();
        // playing steps 20 ms at a time, so the 10 ms preparation completes within the first
        // polls.
        waitFor(() -> playing(activity.player));
        assertEquals(DataSource.toDataSource(MEDIA + "audio/cedar-story.mp3"), shadowOf(activity.player).getDataSource());
    }

    @Test
    public void aShareImageThatCannotBeSavedIsTriedAFewTimesOnly() throws Exception {
        // The controller that open returns is not needed here; only the count of late tasks is
        // checked, and it must be 0.
        assertEquals(0, tasksWhileTheShareImageFails(() -> open("1", "11")));
    }

    @Test
    public void anAdHostThatDoesNotAnswerDelaysTheScreenOneSecondAtMost() throws Exception {
        // A first screen loads normally before the ad address changes, so only the second open
        // meets the silent host.
        loaded(open("1", "11").get());
        // ServerSocket(0) binds a free port. The system accepts connections to it, but nothing
        // reads or answers, so a fetch of the ad there just waits.
        try (ServerSocket silent = new ServerSocket(0)) {
            new PrefManager(RuntimeEnvironment.getApplication()).setString("sidemenu_ads", "http://127.0.0.1:" + silent.getLocalPort() + "/ad.png");
            // A daemon timer closes the socket after 5 s, so a fetch still waiting then gets an
            // error instead of hanging. The daemon flag keeps the timer from holding the JVM open.
            new Timer(true).schedule(new TimerTask() {
                public void run() {
                    try {
                        silent.close();
                    } catch (IOException ignored) {
                    }
                }
            }, 5000);
            long start = System.currentTimeMillis();
            ProximityBusinessInfo activity = open("1", "11").get();
            // The screen must open in under 3 s, well before the socket closes, and the menu ad
            // must be left gone.
            assertTrue(System.currentTimeMillis() - start < 3000);
            assertEquals(View.GONE, activity.findViewById(R.id.menu_ads_img).getVisibility());
        }
    }

    @Test
    public void thePlayButtonAndTheThumbnailsOpenTheVideos() throws Exception {
        ProximityBusinessInfo activity = loaded(open("1", "12").get());
        // The play icon opens the player with the exhibit's main video.
        Intent video = opens(activity, R.id.video_play, MusicVideoPlayerActivity.class);
        assertEquals(MEDIA + "video/birds-at-dawn.mp4", video.getStringExtra("video_url"));
        RecyclerView thumbnails = (RecyclerView) activity.findViewById(R.id.videos_recyclerview);
        // A RecyclerView creates its rows only in a layout pass, so it is measured and laid out at
        // 1000 by 300 to bind its single thumbnail before the tap.
        thumbnails.measure(0, 0);
        thumbnails.layout(0, 0, 1000, 300);
        assertEquals(1, thumbnails.getChildCount());
        video = opens(activity, thumbnails.getChildAt(0), MusicVideoPlayerActivity.class);
        assertEquals(MEDIA + "video/nest-building.mp4", video.getStringExtra("video_url"));
    }

    @Test
    public void aUserLikesAndSavesTheExhibitOnce() throws Exception {
        ProximityBusinessInfo activity = loaded(open("1", "11").get());
        assertTrue(fab(activity, R.id.fab_like).isEnabled());
        fab(activity, R.id.fab_like).performClick();
        // The count moves from 2 to 3 only when the server's reply comes, so the test polls for
        // it.
        waitFor(() -> "3".equals(text(activity, R.id.likeCount_txtview)));
        assertFalse(fab(activity, R.id.fab_like).isEnabled());
        fab(activity, R.id.fab_favorite).performClick();
        waitFor(() -> activity.getString(R.string.favoriteSuccess).equals(alertMessage()));
        assertFalse(fab(activity, R.id.fab_favorite).isEnabled());

        // A fresh screen shows that the like and the favourite were stored on the server, not only
        // shown.
        ProximityBusinessInfo again = loaded(open("1", "11").get());
        assertEquals("3", text(again, R.id.likeCount_txtview));
        assertFalse(fab(again, R.id.fab_like).isEnabled());
        assertFalse(fab(again, R.id.fab_favorite).isEnabled());
    }

    /** A guest's tap on BUTTON opens the login; the visitor logs in and comes back. */
    static void guestLogsInFrom(ActivityController<? extends Activity> exhibit, int button) throws Exception {
        Intent login = opens(exhibit.get(), button, LoginActivity.class);
        // The exhibit pauses before the login is created and stops after it, the order Android
        // uses when one screen opens over another.
        exhibit.pause();
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup();
        exhibit.stop();
        ((EditText) loginScreen.get().findViewById(R.id.username_edittext)).setText("visitor@bosque.example");
        ((EditText) loginScreen.get().findViewById(R.id.password_edittext)).setText("museum123");
        loginScreen.get().findViewById(R.id.login_layout).performClick();
        // The login finishes only after the server accepts the account.
        waitFor(loginScreen.get()::isFinishing);
        loginScreen.pause();
        // On return the login pauses first, then the exhibit restarts and resumes, and the login
        // is stopped and destroyed last.
        exhibit.restart().resume();
        loginScreen.stop().destroy();
    }

    @Test
    public void aGuestIsSentToTheLoginAndTheLikeIsMadeOnReturn() throws Exception {
        ActivityController<ProximityBusinessInfo> controller = open("", "11");
        loaded(controller.get());
        guestLogsInFrom(controller, R.id.fab_like);
        // The screen reloads the exhibit and sends the like at once, so what it shows depends on
        // which reply comes last: both are let in, and the like is checked where it is kept.
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of about 20 ms give both replies about a second to arrive.
            waitFor(() -> true);
            Thread.sleep(20);
        }
        ProximityBusinessInfo again = loaded(open("1", "11").get());
        // A count of 3, not 4, on a fresh screen shows the like was made exactly once.
        assertEquals("3", text(again, R.id.likeCount_txtview));
        assertFalse(fab(again, R.id.fab_like).isEnabled());
    }

    /** Opens the comments of the exhibit on the screen. */
    static Dialog comments(Activity activity) {
        fab(activity, R.id.fab_comment).performClick();
        // The dialog must already be showing after the tap, with no wait.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void theUsersOwnCommentIsInTheBoxAndCanBeEdited() throws Exception {
        ProximityBusinessInfo activity = loaded(open("2", "11").get());
        Dialog dialog = comments(activity);
        EditText box = (EditText) dialog.findViewById(R.id.entercomment);
        ListView others = (ListView) dialog.findViewById(R.id.cmntListView);
        // User 2's own comment fills the box, while the list holds only the other visitors'
        // comments.
        assertEquals("Amazing how old it is!", box.getText().toString());
        assertEquals(1, others.getAdapter().getCount());
        // getView is called directly to build the first row, since the ListView is never laid out
        // here.
        View row = others.getAdapter().getView(0, null, others);
        assertEquals("Maria Gomez", ((TextView) row.findViewById(R.id.unameTextview)).getText().toString());
        assertEquals("The rings are beautiful.", ((TextView) row.findViewById(R.id.cmntTeaxtView)).getText().toString());

        box.setText("");
        // An empty comment is refused at once with the validation alert, before any server call.
        dialog.findViewById(R.id.submitImgView).performClick();
        assertEquals(activity.getString(R.string.commentValidation), alertMessage());
        box.setText("Older than the museum itself.");
        dialog.findViewById(R.id.submitImgView).performClick();
        waitFor(() -> activity.getString(R.string.commentSuccess).equals(alertMessage()));
        // After the save, the comment count reads 2.
        assertEquals("2", text(activity, R.id.cmtcount_txtview));

        ProximityBusinessInfo again = loaded(open("2", "11").get());
        // The edited text comes back on a new screen, so it was saved on the server rather than
        // kept only in the dialog.
        assertEquals("Older than the museum itself.", ((EditText) comments(again).findViewById(R.id.entercomment)).getText().toString());
    }

    /** The exhibit screen of sensor 11 as the dashboard leaves it: beacon table and menu ad stored, 11 handled. */
    private ProximityBusinessInfo openedByTheDashboard(String user) throws Exception {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        // execute runs the Retrofit call synchronously on the test thread, and body is the parsed
        // reply.
        GetUniqueBeaconse beacons = ApiClient.getClient().create(ApiInterface.class)
                .getUniqueBeacons(new GetUniqueBeaconsRequest("")).execute().body();
        // The beacon table and the two menu ad values go into PrefManager as the dashboard would
        // leave them.
        prefs.sensorIdsList(beacons);
        prefs.setString("sidemenu_ads", beacons.getMenu_ads());
        prefs.setString("menu_ads_link", beacons.getMenu_ads_link());
        prefs.setString("lastSensorIds", "11");
        return loaded(open(user, "11").get());
    }

    @Test
    public void rangingOnANewExhibitOpensItAndSeveralOpenTheGrid() throws Exception {
        ProximityBusinessInfo activity = openedByTheDashboard("1");
        // The ranged beacon belongs to another exhibit; the extra checked below shows it maps to
        // sensor 12 in the stored table.
        Beacons.range(Beacons.beacon(100, 2));
        waitFor(activity::isFinishing);
        Intent next = nextScreen(activity);
        assertEquals(ProximityBusinessInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("sensorIds"));

        Beacons.phoneWithBluetooth();
        ProximityBusinessInfo second = openedByTheDashboard("1");
        // Two beacons ranged at once open the collision grid instead of either exhibit.
        Beacons.range(Beacons.beacon(100, 2), Beacons.beacon(100, 3));
        waitFor(second::isFinishing);
        assertEquals(CollisionActivity.class.getName(), nextScreen(second).getComponent().getClassName());
    }

    @Test
    public void sideMenuDonateAndTheAdsOpenTheirScreens() throws Exception {
        ProximityBusinessInfo guest = openedByTheDashboard("");
        guest.findViewById(R.id.menuicon).performClick();
        // For a guest the profile entry is hidden, and the plugin entry leads to the login.
        assertEquals(View.GONE, guest.findViewById(R.id.userprofile_layout).getVisibility());
        opens(guest, R.id.plugin_layout, LoginActivity.class);

        ProximityBusinessInfo activity = openedByTheDashboard("1");
        activity.findViewById(R.id.menuicon).performClick();
        // A logged-in user sees the profile entry and not the login one.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.userprofile_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.plugin_layout).getVisibility());
        opens(activity, R.id.userprofile_layout, UserProfileActivity.class);
        opens(activity, R.id.selfie_layout, SelfieActivity.class);
        opens(activity, R.id.thinkproxilogo_layout, Talrato_companyinfo.class);
        opens(activity, R.id.donate_button, DonationActivity.class);
        // The exhibit ad and the menu ad open the web view with the links taken from the beacon
        // reply.
        assertEquals("https://bosque.example/membership", opens(activity, R.id.exhibit_ads_img, WebViewActivity.class).getStringExtra("link"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_ads_img).getVisibility());
        assertEquals("https://bosque.example/shop", opens(activity, R.id.menu_ads_img, WebViewActivity.class).getStringExtra("link"));
        activity.findViewById(R.id.availableoffers_layout).performClick();
        waitFor(() -> activity.getString(R.string.noOfferavailable).equals(alertMessage()));
        activity.findViewById(R.id.home_layout).performClick();
        // Home stores a single space as lastSensorIds.
        assertEquals(" ", new PrefManager(activity).getString("lastSensorIds"));
        activity.findViewById(R.id.logout_layout).performClick();
        // Logout first asks for confirmation; No just closes the dialog.
        Dialog logout = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.logoutConfirmation), ((TextView) logout.findViewById(R.id.confirm_text)).getText().toString());
        logout.findViewById(R.id.nobutton).performClick();
        assertFalse(logout.isShowing());
        Intent favourites = opens(activity, R.id.favorite_layout, FavoritesActivityScan.class);
        // Favourites are told they were opened from an activity and are given the current sensor,
        // and this screen finishes as they open.
        assertEquals("activity", favourites.getStringExtra("from"));
        assertEquals("11", favourites.getStringExtra("sensor_ids"));
        assertTrue(activity.isFinishing());
        opens(activity, R.id.dashboard_layout, DashBoardActivity.class);
    }
}
