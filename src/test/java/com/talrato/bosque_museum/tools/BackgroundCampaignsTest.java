/*
 * Runs the campaign notification service end to end under Robolectric. Each test starts from a
 * phone with Bluetooth and a beacon table that was fetched through the app's API client and
 * stored. The splash screen's scheduled alarm is fired by hand so that NotifyCampaigns starts as
 * Android would start it. The tests then range beacons and check the notifications that get
 * posted, or log out from two screens and check that the service is stopped. Foreground state and
 * posted notifications go through helpers shared with the messaging service test.
 */
package com.talrato.bosque_museum.tools;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talrato.bosque_museum.Beacons;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.activities.BusinessNoDetectionActivity;
import com.talrato.bosque_museum.activities.DashBoardActivity;
import com.talrato.bosque_museum.activities.NotifyCampaigns;
import com.talrato.bosque_museum.activities.SplashActivity;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.GetUniqueBeaconsRequest;

import org.altbeacon.beacon.BeaconManager;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

import okhttp3.OkHttpClient;

import static com.talrato.bosque_museum.services.MyFirebaseMessagingServiceTest.appInForeground;
import static com.talrato.bosque_museum.services.MyFirebaseMessagingServiceTest.opens;
import static com.talrato.bosque_museum.services.MyFirebaseMessagingServiceTest.posted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundCampaignsTest extends ServerTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone, and the beacon table that the dashboard has stored on an earlier visit. */
    @Before
    public void phoneThatHasSeenTheDashboard() throws Exception {
        Beacons.phoneWithBluetooth();
        new PrefManager(app).sensorIdsList(ApiClient.getClient().create(ApiInterface.class)
                .getUniqueBeacons(new GetUniqueBeaconsRequest("device-1")).execute().body());
    }

    /** The app starts; its alarm goes off later and starts the service, as Android would run it. */
    private ServiceController<NotifyCampaigns> alarmGoesOff() throws Exception {
        // setup() runs create, start and resume. The next lines need the splash screen to have
        // scheduled an alarm; getNextScheduledAlarm() would give null otherwise.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Sending the alarm's PendingIntent by hand stands in for the alarm going off. Idling the
        // main looper lets the delivery run, so the service start is recorded.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotifyCampaigns.class.getName(), started.getComponent().getClassName());
        // Robolectric only records a started service, so the test builds it from the same intent
        // and runs onCreate and onStartCommand (flags 0, startId 1) itself.
        return Robolectric.buildService(NotifyCampaigns.class, started).create().startCommand(0, 1);
    }

    /**
     * Waits until OkHttp's dispatcher has no call running. Without it, a check that nothing was
     * posted could pass while a reply is still on its way. The cast needs ApiClient's call factory
     * to be an OkHttpClient.
     */
    private static void networkIdle() throws Exception {
        waitFor(() -> ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void inTheBackgroundANearCampaignIsNotified() throws Exception {
        alarmGoesOff();
        appInForeground(false);
        // Major 100, minor 21: the test expects the stored table to lead from this beacon to
        // campaign 501.
        Beacons.range(Beacons.beacon(100, 21));
        // Posting happens after an asynchronous network reply, so the test polls rather than
        // checking at once.
        waitFor(() -> posted().size() == 1);
        Notification campaign = posted().get(0);
        assertEquals("10% off at the Museum Shop", campaign.extras.getString(Notification.EXTRA_TITLE));
        // The extras below are what the notification's tap intent carries to the campaign screen.
        Intent opens = opens(campaign);
        assertEquals("10% off at the Museum Shop", opens.getStringExtra("name"));
        assertEquals("Show this offer at the shop counter today.", opens.getStringExtra("description"));
        assertEquals("Image", opens.getStringExtra("content_type"));
        // Only the end is checked because the image address starts with the test server's own
        // host.
        assertTrue(opens.getStringExtra("content").endsWith("/images/exh_campaign_shop.png"));
        assertEquals("501", opens.getStringExtra("id"));
    }

    @Test
    public void eachCampaignOnceAndNoneInTheForeground() throws Exception {
        alarmGoesOff();
        appInForeground(true);
        Beacons.range(Beacons.beacon(100, 21));
        networkIdle();
        // In the foreground the same beacon must post nothing, even once the network is idle.
        assertEquals(0, posted().size());
        appInForeground(false);
        // Two passes over the same two beacons should post one notification per campaign: 2 in
        // all, none repeated on the second pass.
        for (int pass = 0; pass < 2; pass++) {
            Beacons.range(Beacons.beacon(100, 21), Beacons.beacon(100, 22));
            networkIdle();
            // Runs the callbacks queued on the main thread before the next pass, so the second
            // pass sees the state the first one left.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, posted().size());
    }

    @Test
    public void logoutOnTheDashboardOrTheExhibitScreenStopsTheService() throws Exception {
        ServiceController<NotifyCampaigns> service = alarmGoesOff();
        // The shadow player has no real audio to read, so every source is given a 60000 ms
        // duration and no preparation delay for the exhibit screen.
        ShadowMediaPlayer.setMediaInfoProvider(audio -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The extras are the ones the grid would pass when it opens exhibit 102 of sensor 12.
        Intent fromGrid = new Intent(app, BusinessNoDetectionActivity.class)
                .putExtra("sensorIds", "12").putExtra("Exhibitid", "102").putExtra("from", "grid");
        for (Class<? extends Activity> screen : Arrays.asList(DashBoardActivity.class, BusinessNoDetectionActivity.class)) {
            // Set again on each pass because the previous logout cleared it.
            new PrefManager(app).setUserId("1");
            Activity shown = Robolectric.buildActivity(screen, screen == DashBoardActivity.class ? null : fromGrid).setup().get();
            shown.findViewById(R.id.logout_layout).performClick();
            exitStatusOf(() -> ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick());
            Intent stopped = shadowOf(app).getNextStoppedService();
            // The screen's class name is the failure message, so a failing pass says which screen
            // did not stop the service.
            assertEquals(shown.getLocalClassName(), NotifyCampaigns.class.getName(), stopped.getComponent().getClassName());
            assertEquals("", new PrefManager(app).getUserId());
        }
        service.destroy();
        // After destroy, the service must no longer be bound to the beacon manager.
        assertFalse(BeaconManager.getInstanceForApplication(app).isBound(service.get()));
    }
}
