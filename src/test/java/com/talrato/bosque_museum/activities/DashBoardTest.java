/*
 * Robolectric tests of the dashboard apart from beacon detection and the side menu: tiles and
 * their extras, social links stored or fetched from the test server, and ads. They also cover the
 * Bluetooth live indicator, the location and Bluetooth prompts at start, the offline alert, and
 * popups opened from push notifications. The static helpers are shared with the detection and menu
 * tests: readyPhone prepares the device and start builds the dashboard and waits for its beacon
 * table. next and assertOpens read the screens started, and repliesHandled waits for server calls.
 * Push tests pass a payload through MyFirebaseMessagingService and start the dashboard from the
 * posted notification's intent.
 */
package com.talrato.bosque_museum.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.talrato.bosque_museum.Beacons;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.services.MyFirebaseMessagingService;
import com.talrato.bosque_museum.tools.PrefManager;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's tiles, social links, ads, live indicator, start prompts and push popups. */
public class DashBoardTest extends ServerTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone as the dashboard wants it: Bluetooth LE on, location permitted and on. */
    static void readyPhone() throws Exception {
        Beacons.phoneWithBluetooth();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Starts the dashboard as the app does and waits for its beacon table. */
    static ActivityController<DashBoardActivity> start(Intent intent) throws Exception {
        // setup() runs create, start and resume. The wait then holds until the beacon table is
        // saved, seen as a non-empty sensor list for Beacons.UUID + "1001", so tests can range
        // right away.
        ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class, intent).setup();
        PrefManager prefs = new PrefManager(app());
        waitFor(() -> !prefs.getSensorIDList(Beacons.UUID + "1001").isEmpty());
        return controller;
    }

    static DashBoardActivity dashboard() throws Exception {
        return start(new Intent(app(), DashBoardActivity.class)).get();
    }

    /** The next screen opened (intents without a component, such as the prompts, skipped). */
    static Intent next() {
        // Unlike started() in CollisionActivityTest, this returns null once the queue is empty
        // instead of failing, so tests can assert that nothing opened. Intents without a
        // component, such as the Bluetooth or settings prompts, are consumed and lost.
        Intent next = shadowOf(app()).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(app()).getNextStartedActivity();
        return next;
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Waits until no call to the server is running and the replies have been handled. */
    static void repliesHandled() throws Exception {
        // First waits for the shared OkHttp client to have no running call. The second wait, with
        // an always-true condition, is the step the doc comment counts on for handling the replies
        // those calls post back.
        OkHttpClient client = (OkHttpClient) ApiClient.getClient().callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        waitFor(() -> true);
    }

    /** Whether the side menu (the SlideHolder's first child) shows. */
    static boolean menuOpen(Activity activity) {
        // The SlideHolder's first child is the menu, so its visibility stands for the menu being
        // open.
        return ((ViewGroup) activity.findViewById(R.id.slideHolder)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    static String text(Dialog dialog, int id) {
        // Fails with an exception if the id is missing from the dialog or is not a TextView, so it
        // also checks the dialog's layout.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Before
    public void phone() throws Exception {
        readyPhone();
    }

    @Test
    public void tilesOpenTheirScreensWithTheirExtras() throws Exception {
        // Each row pairs a tile, the screen it opens and the string expected as its "title" extra.
        // Null means no title extra, as for the artist profile and the QR scanner. Events is
        // tapped again to check its method and success-message extras.
        DashBoardActivity dash = dashboard();
        Object[][] tiles = {
                {R.id.expoinfo_layout, ExpoInfoActivity.class, R.string.dashboard_expoinfo},
                {R.id.artistprofile_layout, ArtistProfileActivity.class, null},
                {R.id.news_layout, NewsActivityScan.class, R.string.dashboard_news},
                {R.id.events_layout, EventsListActivity.class, R.string.dashboard_events},
                {R.id.map_layout, ImageMapActivity.class, R.string.dashboard_map},
                {R.id.donation_layout, DonationActivity.class, R.string.dashboard_donation},
                {R.id.exhibitors_layout, ExhibitListActivity.class, R.string.dashboard_Exhibitors},
                {R.id.qrImage, QrScanner.class, null}};
        for (Object[] tile : tiles) {
            tap(dash, (Integer) tile[0]);
            Intent opened = next();
            assertOpens((Class<?>) tile[1], opened);
            assertEquals(tile[2] == null ? null : dash.getString((Integer) tile[2]), opened.getStringExtra("title"));
        }
        tap(dash, R.id.events_layout);
        Intent events = next();
        assertEquals("get_events", events.getStringExtra("method"));
        assertEquals("events_success", events.getStringExtra("sucess_msg"));
    }

    @Test
    public void quizTileSendsAGuestToTheLoginAndOpensTheQuizOnceLoggedIn() throws Exception {
        ActivityController<DashBoardActivity> controller = start(new Intent(app(), DashBoardActivity.class));
        DashBoardActivity dash = controller.get();
        tap(dash, R.id.trivia_layout);
        assertOpens(LoginActivity.class, next());
        controller.pause().stop();
        new PrefManager(dash).setUserId("1");
        controller.restart().start().resume();
        Intent quiz = next();
        assertOpens(QuizActivity.class, quiz);
        assertEquals(dash.getString(R.string.dashboard_trivia), quiz.getStringExtra("title"));
    }

    @Test
    public void socialLinksOpenTheStoredAddress() throws Exception {
        PrefManager prefs = new PrefManager(app());
        prefs.setString("facebook_url", "https://www.facebook.com/bosque");
        prefs.setString("twiter_url", "https://twitter.com/bosque");
        prefs.setString("instagram_url", "https://www.instagram.com/bosque");
        DashBoardActivity dash = dashboard();
        tap(dash, R.id.shareimage);
        assertEquals(View.VISIBLE, dash.findViewById(R.id.social_images).getVisibility());
        int[] icons = {R.id.fbimage, R.id.twitterimage, R.id.instagramimage};
        String[] keys = {"facebook_url", "twiter_url", "instagram_url"};
        for (int i = 0; i < icons.length; i++) {
            tap(dash, icons[i]);
            Intent view = shadowOf(dash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(prefs.getString(keys[i])), view.getData());
        }
    }

    @Test
    public void withNoLinkStoredTheLinksAreFetchedFromTheServer() throws Exception {
        DashBoardActivity dash = dashboard();
        PrefManager prefs = new PrefManager(dash);
        tap(dash, R.id.shareimage);
        tap(dash, R.id.twitterimage);
        assertEquals(dash.getString(R.string.serverError), alertMessage());
        assertNull(shadowOf(dash).getNextStartedActivity());
        waitFor(() -> !prefs.getString("instagram_url").isEmpty());
        assertEquals("https://twitter.com/bosquemuseum_example", prefs.getString("twiter_url"));
        tap(dash, R.id.instagramimage);
        assertEquals(Uri.parse("https://www.instagram.com/bosquemuseum.example"), shadowOf(dash).getNextStartedActivity().getData());
    }

    @Test
    public void adsFromTheBeaconTableShowAndATapOpensTheirLink() throws Exception {
        DashBoardActivity dash = dashboard();
        assertEquals(View.VISIBLE, dash.findViewById(R.id.dashboard_ads_img).getVisibility());
        assertEquals(View.VISIBLE, dash.findViewById(R.id.menu_ads_img).getVisibility());
        tap(dash, R.id.dashboard_ads_img);
        Intent web = next();
        assertOpens(WebViewActivity.class, web);
        assertEquals("https://bosque.example/visit", web.getStringExtra("link"));
        tap(dash, R.id.menuicon);
        tap(dash, R.id.menu_ads_img);
        web = next();
        assertOpens(WebViewActivity.class, web);
        assertEquals("https://bosque.example/shop", web.getStringExtra("link"));
        assertFalse(menuOpen(dash));
    }

    @Test
    public void onReturnTheAdsAreCheckedAgainOffTheMainThread() throws Exception {
        // The ads are visible after the first start. With the server stopped and main-thread
        // network use blocked, a stop and return must hide both ad images, so the recheck has to
        // run on another thread and hide them when it fails.
        ActivityController<DashBoardActivity> controller = start(new Intent(app(), DashBoardActivity.class));
        DashBoardActivity dash = controller.get();
        assertEquals(View.VISIBLE, dash.findViewById(R.id.menu_ads_img).getVisibility());
        noNetworkOnMainThread();
        server.stop();
        controller.pause().stop().restart().start().resume();
        waitFor(() -> dash.findViewById(R.id.menu_ads_img).getVisibility() == View.GONE
                && dash.findViewById(R.id.dashboard_ads_img).getVisibility() == View.GONE);
    }

    @Test
    public void liveIndicatorFollowsBluetooth() throws Exception {
        DashBoardActivity dash = dashboard();
        View live = dash.findViewById(R.id.live_layout), inactive = dash.findViewById(R.id.live_inactive);
        assertEquals(View.VISIBLE, live.getVisibility());
        assertEquals(View.GONE, inactive.getVisibility());
        bluetooth(false);
        assertEquals(View.GONE, live.getVisibility());
        assertEquals(View.VISIBLE, inactive.getVisibility());
        bluetooth(true);
        assertEquals(View.VISIBLE, live.getVisibility());
        assertEquals(View.GONE, inactive.getVisibility());
    }

    static void bluetooth(boolean on) {
        // Sets the shadow adapter's state and sends the state-change broadcast with the matching
        // EXTRA_STATE. It then idles the main looper so registered receivers run before the caller
        // checks the views.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartAsksForLocationAndBluetooth() throws Exception {
        // With the permission denied and Bluetooth off, the first start asks for fine location,
        // starts the Bluetooth enable request and shows the inactive indicator.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DashBoardActivity dash = dashboard();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(dash).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(dash).getNextStartedActivity().getAction());
        assertEquals(View.VISIBLE, dash.findViewById(R.id.live_inactive).getVisibility());
    }

    @Test
    public void locationOffAsksToOpenTheLocationSettings() throws Exception {
        // With the GPS provider off, the dashboard shows a confirmation with the location message;
        // yes opens the location source settings and closes it.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        DashBoardActivity dash = dashboard();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(dash.getString(R.string.enableLocationServiceMessage), text(prompt, R.id.confirm_text));
        prompt.findViewById(R.id.yesbutton).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(dash).getNextStartedActivity().getAction());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void afterADenialTheNextStartOffersTheAppSettings() throws Exception {
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The first denial is recorded as 1 under "dashboard". A second dashboard then has its
        // started intents drained and shows an alert. The alert's positive button opens this app's
        // details settings, named by a package URI holding the package name.
        DashBoardActivity first = dashboard();
        deny(first);
        assertEquals(1, new PrefManager(first).getInt("dashboard"));
        DashBoardActivity dash = dashboard();
        while (shadowOf(dash).getNextStartedActivity() != null) ;
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Location permission to detect the sensor", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(dash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(app().getPackageName(), settings.getData().getSchemeSpecificPart());
        // Returning from the settings with the permission granted but GPS off opens the location
        // settings and shows the location toast. The toast text stays the same after one more
        // denial and becomes the permission message after the next.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(dash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(dash).getNextStartedActivity().getAction());
        assertEquals("Turn on location settings.", ShadowToast.getTextOfLatestToast());
        deny(dash);
        assertEquals("Turn on location settings.", ShadowToast.getTextOfLatestToast());
        deny(dash);
        assertEquals("Can't get the location permission", ShadowToast.getTextOfLatestToast());
    }

    private static void deny(DashBoardActivity dash) {
        // Delivers the result straight to the callback with request code 1, as if fine location
        // had been denied in the system dialog.
        dash.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void offlineTheDashboardSaysSo() throws Exception {
        // Without an active network, the dashboard shows noInternetConnection at start and again
        // for a social link, and no screen opens. It is built directly, without waiting for the
        // beacon table.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        assertEquals(dash.getString(R.string.noInternetConnection), alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tap(dash, R.id.shareimage);
        tap(dash, R.id.fbimage);
        assertEquals(dash.getString(R.string.noInternetConnection), alertMessage());
        assertNull(next());
    }

    // ---------------------------------------------------------------- push

    /** The intent of the notification that the push service posted for this payload. */
    private static Intent notificationFor(String payload) {
        // Clears earlier notifications so index 0 is the one posted for this payload, which
        // travels under the data key "custom". Returns the intent saved in that notification's
        // content PendingIntent.
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(null, Collections.singletonMap("custom", payload)));
        return shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
    }

    private static String custom(String fields) {
        // Nests the fields as an escaped JSON string under "a". For the fields "x":"y" the quotes
        // become \" and the result is {"a":"{\"x\":\"y\"}"}.
        return "{\"a\":\"{" + fields.replace("\"", "\\\"") + "}\"}";
    }

    @Test
    public void noticeNotificationOpensTheDashboardWithItsPopup() throws Exception {
        // Location is denied, yet the dashboard opened from a notice shows the popup with the app
        // name as title and requests no permission; OK closes it.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DashBoardActivity dash = start(notificationFor(custom("\"Notice\":\"The museum closes at 4 pm today.\""))).get();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("The museum closes at 4 pm today.", text(popup, R.id.desc_textview));
        assertEquals(dash.getString(R.string.app_name), text(popup, R.id.title_textview));
        assertNull(shadowOf(dash).getLastRequestedPermission());
        popup.findViewById(R.id.ok_btn).performClick();
        assertFalse(popup.isShowing());
    }

    /** A campaign push of this content type opens the dashboard with the campaign popup; returns it. */
    private Dialog campaignPopup(String type, String content) throws Exception {
        // Builds a campaign payload with a fixed name, description and id 9 and starts the
        // dashboard from its notification. The popup's name and description are checked before it
        // is returned.
        start(notificationFor(custom("\"name\":\"Night at the museum\",\"campaign_content_type\":\"" + type
                + "\",\"campaign_content\":\"" + content + "\",\"description\":\"Friday from 7 pm\",\"campaign_id\":\"9\"")));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Night at the museum", text(popup, R.id.campign_name));
        assertEquals("Friday from 7 pm", text(popup, R.id.campaign_desc));
        return popup;
    }

    private static int shown(Dialog popup, int id) {
        return popup.findViewById(id).getVisibility();
    }

    @Test
    public void campaignNotificationOpensTheDashboardWithTheCampaignPopup() throws Exception {
        Dialog url = campaignPopup("URL", "https://bosque.example/night");
        assertEquals("https://bosque.example/night", text(url, R.id.content_url));
        assertEquals(View.GONE, shown(url, R.id.content_image));
        url.findViewById(R.id.content_url).performClick();
        Intent web = next();
        assertOpens(WebViewActivity.class, web);
        assertEquals("https://bosque.example/night", web.getStringExtra("link"));
        Dialog image = campaignPopup("Image", ApiClient.BASE_URL + "images/exh_campaign_shop.png");
        assertEquals(View.VISIBLE, shown(image, R.id.content_image));
        assertEquals(View.GONE, shown(image, R.id.content_url));
        assertEquals(View.GONE, shown(image, R.id.content_text));
        Dialog plain = campaignPopup("Text", "Free entry after 7 pm");
        assertEquals("Free entry after 7 pm", text(plain, R.id.content_text));
        assertEquals(View.GONE, shown(plain, R.id.content_url));
        assertEquals(View.GONE, shown(plain, R.id.content_image));
    }

    @Test
    public void foregroundNotificationReachesTheDashboard() throws Exception {
        DashBoardActivity dash = dashboard();
        // A message delivered while the dashboard is already running reaches it as a popup, which
        // can appear only after further work, so the test waits for it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("Doors open at 9 today", null));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.desc_textview) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Doors open at 9 today", text(popup, R.id.desc_textview));
        assertEquals(dash.getString(R.string.app_name), text(popup, R.id.title_textview));
    }
}
