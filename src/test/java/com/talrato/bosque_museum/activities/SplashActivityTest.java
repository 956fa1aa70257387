/*
 * Checks where the splash screen leads. launchAndWait starts it with the launcher intent, lets two
 * seconds pass on the main looper, requires that it has finished and returns the activity it
 * started. The isgetstartedscreen preference decides between onboarding and the dashboard.
 */
package com.talrato.bosque_museum.activities;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talrato.bosque_museum.tools.AlarmReceiver;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent launchAndWait() {
        Context app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Advances the main looper's clock, so delayed work such as starting the next screen has
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheOnboardingAndSchedulesTheCampaignAlarm() {
        assertEquals(GetStartedActivity.class.getName(), launchAndWait().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The first run must also schedule an alarm whose pending intent targets AlarmReceiver.
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
    }

    @Test
    public void laterRunsOpenTheDashboard() {
        // Marks onboarding as seen, so the splash goes straight to the dashboard.
        new PrefManager(RuntimeEnvironment.getApplication()).setBoolean("isgetstartedscreen", true);
        assertEquals(DashBoardActivity.class.getName(), launchAndWait().getComponent().getClassName());
    }
}
