/*
 * Feeds pushes straight into the messaging service and checks the notifications and local
 * broadcasts it produces. push creates a new service for each message and hands it a body and an
 * optional data map. custom builds the nested payload, whose a key holds its fields as a JSON
 * string. posted and opens read back what the notification manager holds and what each
 * notification launches. appInForeground sets the process list the service sees, which decides
 * whether a message body is broadcast.
 */
package com.talrato.bosque_museum.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.talrato.bosque_museum.activities.DashBoardActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** Hands in a push as Firebase would; data "custom" holds {"a": fields as a JSON string}. */
    static void push(String body, String custom) {
        // A null custom gives a message with no data map at all, not an empty one.
        Map<String, String> data = custom == null ? null : Collections.singletonMap("custom", custom);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(body, data));
    }

    static String custom(String... fields) throws Exception {
        JSONObject a = new JSONObject();
        // Fields come as name and value pairs, so custom("Notice", "x") gives an outer object
        // whose a value is the string {"Notice":"x"}, encoded a second time. An odd number of
        // arguments fails on the missing value.
        for (int i = 0; i < fields.length; i += 2) a.put(fields[i], fields[i + 1]);
        return new JSONObject().put("a", a.toString()).toString();
    }

    /** The notifications posted so far. */
    public static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** What tapping the notification opens. */
    public static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The app's process as Android lists it: showing a screen (foreground) or not. */
    public static void appInForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = RuntimeEnvironment.getApplication().getPackageName();
        process.pkgList = new String[]{process.processName};
        // The two states differ only in importance; the entry carries the app's package name so it
        // is found as this app's process.
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void noticeAndCampaignPushesPostTheirNotifications() throws Exception {
        push(null, custom("Notice", "The garden closes at 5 pm today."));
        push(null, custom("name", "Free cookie", "campaign_content_type", "URL", "campaign_content", "https://bosque.example/cafe",
                "description", "At the Forest Cafe.", "campaign_id", "502"));
        // A notice and a campaign each post one notification, and both open the dashboard.
        assertEquals(2, posted().size());
        Intent noticeOpens = null, campaignOpens = null;
        for (Notification n : posted()) {
            Intent opens = opens(n);
            assertEquals(DashBoardActivity.class.getName(), opens.getComponent().getClassName());
            // The pop_message extra tells the notice apart from the campaign, since the two may be
            // listed in either order.
            if (opens.hasExtra("pop_message")) {
                noticeOpens = opens;
                assertEquals("Bosque Museum", n.extras.getString(Notification.EXTRA_TITLE));
            } else {
                campaignOpens = opens;
                assertEquals("Free cookie", n.extras.getString(Notification.EXTRA_TITLE));
                assertEquals("At the Forest Cafe.", n.extras.getString(Notification.EXTRA_TEXT));
            }
        }
        assertEquals("The garden closes at 5 pm today.", noticeOpens.getStringExtra("pop_message"));
        assertEquals("Free cookie", campaignOpens.getStringExtra("name"));
        // The intent renames the campaign's payload keys: campaign_content_type becomes
        // content_type, campaign_content becomes content and campaign_id becomes id.
        assertEquals("URL", campaignOpens.getStringExtra("content_type"));
        assertEquals("https://bosque.example/cafe", campaignOpens.getStringExtra("content"));
        assertEquals("At the Forest Cafe.", campaignOpens.getStringExtra("description"));
        assertEquals("502", campaignOpens.getStringExtra("id"));
    }

    @Test
    public void malformedPayloadsAreOnlyLogged() throws Exception {
        // The cases are data that is not JSON, an a value that does not parse, a campaign with
        // only a name, and no data at all; none of them may post.
        push(null, "not json");
        push(null, new JSONObject().put("a", "{").toString());
        push(null, custom("name", "A campaign without its other fields"));
        push(null, null);
        assertEquals(0, posted().size());
    }

    @Test
    public void aNotificationBodyIsBroadcastOnlyInTheForeground() {
        List<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("pushNotification"));
        // While the process is cached the body must not be broadcast, so only the push made in the
        // foreground reaches the receiver.
        appInForeground(false);
        push("Hidden", null);
        appInForeground(true);
        push("Shown", null);
        // Local broadcasts are delivered on the main looper, so it must run before the received
        // list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("Shown"), received);
        // Neither message carries data, and neither posts a notification in either state.
        assertEquals(0, posted().size());
    }
}
