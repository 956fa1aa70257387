package com.talrato.bosque_museum.tools;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.talrato.bosque_museum.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows push messages as system notifications and tells whether the app is in the background.
 */
public class NotificationUtils {

    /** The notification channel of the museum's push messages (Android 8 and up). */
    public static final String CHANNEL_ID = "museum_push";

    // Each notification gets its own id and PendingIntent, so a later push neither replaces an
    // earlier one nor changes the extras that the earlier one opens with.
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context mContext;

    public NotificationUtils(Context context) {
        // The application context is kept when there is one, so this object does not hold on to a
        // screen.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Posts a notification with this title and message that opens the given intent when tapped. */
    public void showNotificationMessage(String title, String message, Intent intent) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel again with the same id makes no second channel, so doing it for
            // each message is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The counter is static and restarts at 1 with each new process.
        int id = NEXT_ID.getAndIncrement();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The immutable flag is added from API 23 on; from API 31 on, a PendingIntent must
            // state its mutability.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Using the id as the request code keeps each PendingIntent apart, so FLAG_UPDATE_CURRENT
        // only ever updates this one.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, id, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        // This is posted under the same id as its PendingIntent; auto cancel removes just this
        // notification when it is tapped.
        manager.notify(id, builder.build());
    }

    /**
     * True unless one of the app's processes runs with foreground importance (a screen of the app
     * is showing). An unknown process list counts as background.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only processes with foreground importance count; a process that is merely visible,
            // or runs a service, counts as background.
            if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                continue;
            }
            // A process matches when it carries the package's name or hosts the package.
            if (packageName.equals(process.processName)) {
                return false;
            }
            if (process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (packageName.equals(pkg)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
