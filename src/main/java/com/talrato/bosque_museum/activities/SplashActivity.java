package com.talrato.bosque_museum.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.tools.AlarmReceiver;
import com.talrato.bosque_museum.tools.PrefManager;

/**
 * The launcher, and the screen every logout returns to. It routes on to the onboarding the first
 * time (until GetStartedActivity has set "isgetstartedscreen") and to the dashboard after that,
 * and schedules the repeating alarm whose AlarmReceiver starts the background campaigns.
 */
public class SplashActivity extends Activity {

    /**
     * Splash delay in milliseconds (1.5 s).
     */
    static final long SPLASH_TIME = 1500;
    Context mContext = this;
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        // The dashboard checks its ads' addresses on the main thread, as the login allows too.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        prefManager = new PrefManager(mContext);

        // Same request code and target on every launch with FLAG_UPDATE_CURRENT, so the alarm set
        // below replaces the earlier one instead of adding another.
        PendingIntent alarm = PendingIntent.getBroadcast(mContext, 0, new Intent(mContext, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the delay ends, not when the screen is created.
                Class<?> next = prefManager.getBoolean("isgetstartedscreen") ? DashBoardActivity.class : GetStartedActivity.class;
                startActivity(new Intent(mContext, next));
                // The splash closes, so Back from the next screen does not return here.
                finish();
            }
        }, SPLASH_TIME);
    }
}
