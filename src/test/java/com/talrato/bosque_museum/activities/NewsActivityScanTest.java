/*
 * Tests the news list screen, opened with a title extra, against the test server. It covers the
 * rows built from the server's news, the message for an empty list, and the alerts for a failed
 * call and for no connection. The empty case stops the shared server and starts a new one on a
 * data file of its own. It then points ApiClient at the new address before opening the screen, so
 * the screen's call reaches that server.
 */
package com.talrato.bosque_museum.activities;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.api.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import museumserver.MuseumServer;

import static com.talrato.bosque_museum.activities.ListScreenChecks.assertErrorAlerts;
import static com.talrato.bosque_museum.activities.ListScreenChecks.intent;
import static com.talrato.bosque_museum.activities.ListScreenChecks.rows;
import static com.talrato.bosque_museum.activities.ListScreenChecks.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsActivityScanTest extends ServerTestBase {

    private NewsActivityScan start() {
        // The title extra becomes the screen's heading, checked in the first test.
        return Robolectric.buildActivity(NewsActivityScan.class, intent(NewsActivityScan.class, "title", "News")).setup().get();
    }

    @Test
    public void showsTheServersNewsWithTheirImages() throws Exception {
        NewsActivityScan activity = start();
        assertEquals("News", ((TextView) activity.findViewById(R.id.heading)).getText().toString());
        // rows polls until the two rows exist, since the news arrive asynchronously.
        LinearLayout list = rows(activity, 2);
        assertEquals("The river gallery reopens", text(list, 0, R.id.row_title));
        assertEquals("2026-11-02", text(list, 0, R.id.row_subtitle));
        assertEquals("Free entry on Sundays", text(list, 1, R.id.row_title));
        ImageView image = (ImageView) list.getChildAt(0).findViewById(R.id.row_image);
        // Picasso batches its results on a delay: let the clock move on while waiting.
        waitFor(() -> {
            // The main looper is paused in this setup, so each poll moves its clock 300 ms on.
            // That lets the delayed main-thread messages run until the image is set.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return image.getDrawable() != null;
        });
    }

    @Test
    public void noNewsShowsItsMessage() throws Exception {
        // The seed holds an empty news array; deleteOnExit removes the file when the JVM ends.
        File seed = File.createTempFile("museum-data", ".json");
        seed.deleteOnExit();
        Files.write(seed.toPath(), "{\"news\": []}".getBytes(StandardCharsets.UTF_8));
        server.stop();
        // The property is set just around the constructor and cleared in finally, so no later
        // server picks it up, even if construction throws.
        System.setProperty("museum.data", seed.getPath());
        try {
            server = new MuseumServer();
        } finally {
            System.clearProperty("museum.data");
        }
        // start returns the new server's base address. ApiClient.BASE_URL must hold it before the
        // screen opens, or the call would go to the stopped server.
        ApiClient.BASE_URL = server.start();
        NewsActivityScan activity = start();
        TextView empty = (TextView) activity.findViewById(R.id.empty_text);
        // The empty text turns visible only once the empty reply has been handled, so the test
        // polls for it.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.noNewsData), empty.getText().toString());
    }

    @Test
    public void failedCallAndNoConnectionShowTheirAlerts() throws Exception {
        // start is passed in so the helper can open the screen twice: once with the server stopped
        // and once with no active network.
        assertErrorAlerts(server, this::start);
    }
}
