/*
 * Receives Firebase Cloud Messaging pushes and turns them into either an in-app broadcast or a
 * system notification that opens the dashboard. A notification payload is forwarded as a local
 * broadcast, and only while the app is in the foreground. A data payload is read from its "custom"
 * entry, whose "a" member holds a nested JSON string. If that has a "Notice" entry it becomes a
 * plain notice notification; otherwise the campaign fields become a campaign notification. The two
 * payload checks run independently, so one message can trigger both paths.
 */
package com.talrato.bosque_museum.services;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.activities.DashBoardActivity;
import com.talrato.bosque_museum.tools.NotificationUtils;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService";

    private NotificationUtils notificationUtils;

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        if (remoteMessage == null)
            return;

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            handleNotification(remoteMessage.getNotification().getBody());
        }
        // Check if message contains a data payload.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            try {

                Map<String, String> params = remoteMessage.getData();

                Log.d(TAG, "onMessageReceived: "+remoteMessage.getData().toString());
                Log.d(TAG, "onMessageReceived2: "+remoteMessage.toString());
                String custom = params.get("custom");
                if(custom!=null && !custom.isEmpty()) {
                    JSONObject data = new JSONObject(custom);
                    // The "a" value is itself a JSON string and must be parsed a second time; if
                    // "a" is missing, an exception is thrown and the catch below logs it.
                    JSONObject user = new JSONObject(data.getString("a"));
                    if (user.has("Notice")) {
                        handleDataMessage(user.getString("Notice"));
                    } else {
                        // All five campaign keys are read with getString, which throws if any key
                        // is missing, so a partial campaign shows no notification.
                        handleDataMessagecampaign(user.getString("name"), user.getString("campaign_content_type"), user.getString("campaign_content"), user.getString("description"), user.getString("campaign_id"));
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "data", e);
            }
        }
    }

    private void handleNotification(String message) {
        // When the app is in the background this method does nothing.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            // Receivers in the app must register for the "pushNotification" action and read the
            // "message" extra.
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
        }
    }

    private void handleDataMessagecampaign(String name, String campaign_content_type, String campaign_content, String description, String campaign_id) {
        try {

            Intent resultIntent = new Intent(getApplicationContext(), DashBoardActivity.class);
            resultIntent.putExtra("name", name);
            resultIntent.putExtra("content_type", campaign_content_type);
            resultIntent.putExtra("description", description);
            resultIntent.putExtra("content", campaign_content);
            resultIntent.putExtra("id",campaign_id);
            // CLEAR_TOP reuses an existing dashboard in the back stack and removes the activities
            // above it, rather than stacking another copy.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            showNotificationMessage(getApplicationContext(), name, description, resultIntent);


        } catch (Exception e) {
        }
    }

    private void handleDataMessage(String message) {
        try {
            // Notice notifications always use the app name as the title, and the notice text as
            // both the body and the "pop_message" extra.
            String title = getApplicationContext().getString(R.string.app_name);

            Intent resultIntent = new Intent(getApplicationContext(), DashBoardActivity.class);
            resultIntent.putExtra("pop_message", message);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            showNotificationMessage(getApplicationContext(), title, message, resultIntent);
        } catch (Exception e) {
        }
    }

    private void showNotificationMessage(Context context, String title, String message, Intent intent) {
        // A new NotificationUtils is created for each notification and stored in the field,
        // replacing the previous one.
        notificationUtils = new NotificationUtils(context);
        notificationUtils.showNotificationMessage(title, message, intent);
    }
}
