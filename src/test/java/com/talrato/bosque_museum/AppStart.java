package com.talrato.bosque_museum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.talrato.bosque_museum.activities.GetStartedActivity;
import com.talrato.bosque_museum.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import museumserver.MuseumServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): Robolectric plays the phone. Starts the museum server replacement,
 * launches the manifest's launcher activity, follows every activity that gets started, saves each
 * screen under target/screens/ and prints its visible texts. On the onboarding it does what the
 * visitor does: pages to the end and taps its button. It starts the app twice: the first run
 * passes the onboarding, the later run goes straight to the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MuseumServer server = new MuseumServer();
        ApiClient.BASE_URL = server.start();
        Context app = RuntimeEnvironment.getApplication();
        File screens = new File("target/screens");
        screens.mkdirs();
        // The screen number carries over from run 1 to run 2, so the second run's files follow the
        // first's and don't overwrite them.
        int n = 1;
        for (int run = 1; run <= 2; run++) {
            System.out.println("==== run " + run);
            // Both runs use the same launch intent. Only the state left by the first run makes the
            // second go straight to the dashboard.
            n = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), screens, n);
        }
        server.stop();
    }

    /** Follows the screens from the given one on; returns the next screen number. */
    private static int follow(Intent intent, File screens, int n) throws Exception {
        // At most 10 screens per run, so screens that keep starting one another still end the run.
        for (int shown = 0; intent != null && shown < 10; shown++, n++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Ten rounds give 3 s of main-looper time (10 × 300 ms) and 1 s of real time (10 × 100
            // ms), so background replies arrive before the screen is drawn.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            // The decor view must be laid out: createBitmap throws on a width or height of 0.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(screens, String.format("%02d-%s.png", n, screen.getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== " + screen.getSimpleName() + " (" + file + ")");
            printTexts(root);
            if (activity instanceof GetStartedActivity) {
                ((ViewPager) activity.findViewById(R.id.getstarted_viewpager)).setCurrentItem(3);
                activity.findViewById(R.id.letsgo_img).performClick();
            }
            intent = shadowOf(activity).getNextStartedActivity();
            // Intents without a component can't be turned into a class at the top of the loop, so
            // they are skipped.
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        return n;
    }

    private static void printTexts(View view) {
        // A hidden view is skipped with everything under it.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text prints its hint in brackets instead.
            if (text.getText().length() > 0) System.out.println("  " + text.getText());
            else if (text.getHint() != null) System.out.println("  [" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
