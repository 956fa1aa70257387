package com.talrato.bosque_museum.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrato.bosque_museum.R;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import museumserver.MuseumServer;

import static com.talrato.bosque_museum.ServerTestBase.alertMessage;
import static com.talrato.bosque_museum.ServerTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the list screens, the online exhibit and the QR scanner share. */
final class ListScreenChecks {

    /**
     * EXTRAS are key, value pairs in turn: ("title", "News") puts one extra. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    static Intent intent(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** Waits until the screen's list holds COUNT rows. */
    static LinearLayout rows(Activity activity, int count) throws Exception {
        LinearLayout list = (LinearLayout) activity.findViewById(R.id.list_layout);
        // The wait ends only at exactly COUNT rows, so a list that skips past that number never
        // matches.
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    static String text(LinearLayout list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The next activity started from ACTIVITY, past intents that name no class (the scan). */
    static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Implicit intents such as the scanner's SCAN action have no component. A null result
        // means the queue of started activities is empty.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** START makes the screen call the server: first with it stopped, then with no network. */
    static void assertErrorAlerts(MuseumServer server, Callable<Activity> start) throws Exception {
        // The server is stopped first, so the first start reaches the call and gets the server
        // error.
        server.stop();
        Activity activity = start.call();
        waitFor(() -> activity.getString(R.string.serverError).equals(alertMessage()));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second start has to stop at the connection check. The
        // network stays off for the rest of the test.
        shadowOf(cm).setActiveNetworkInfo(null);
        start.call();
        // The first activity is used here only to read the string.
        waitFor(() -> activity.getString(R.string.noInternetConnection).equals(alertMessage()));
    }
}
