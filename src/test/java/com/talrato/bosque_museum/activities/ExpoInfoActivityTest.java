/*
 * Tests ExpoInfoActivity's text screen and its three failure alerts: no expo data, no connection
 * and a stopped server. emptyServer is also used by ImageMapActivityTest. It starts a MuseumServer
 * seeded with an empty JSON object and points ApiClient.BASE_URL at it. Callers stop the running
 * server first and store the replacement in server.
 */
package com.talrato.bosque_museum.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.api.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import museumserver.MuseumServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExpoInfoActivityTest extends ServerTestBase {

    /** A server replacement started on an empty seed: it has nothing to answer with. */
    static MuseumServer emptyServer() throws Exception {
        File seed = new File(Files.createTempDirectory("seed").toFile(), "museum-data.json");
        Files.write(seed.toPath(), "{}".getBytes("UTF-8"));
        // The seed path is passed through a system property. It is cleared in finally once start
        // has returned, so it does not leak into servers created later.
        System.setProperty("museum.data", seed.getPath());
        try {
            MuseumServer empty = new MuseumServer();
            // Reassigning ApiClient.BASE_URL to the address start returns redirects the screens'
            // requests to the empty server.
            ApiClient.BASE_URL = empty.start();
            return empty;
        } finally {
            System.clearProperty("museum.data");
        }
    }

    private ExpoInfoActivity expoInfo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpoInfoActivity.class)
                .putExtra("title", "Expo Info");
        return Robolectric.buildActivity(ExpoInfoActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheExpoInformationUnderTheTitle() throws Exception {
        ExpoInfoActivity activity = expoInfo();
        TextView info = (TextView) activity.findViewById(R.id.expo_info_txt);
        // The text arrives after an asynchronous call, so the test waits until the view is
        // non-empty.
        waitFor(() -> info.getText().length() > 0);
        assertEquals("Expo Info", ((TextView) activity.findViewById(R.id.expo_header_txt)).getText().toString());
        // The text is a series of sections, each a heading line and then its body, e.g. "About the
        // expo" then a newline and the paragraph; only a prefix and one later fragment are
        // checked.
        assertTrue(info.getText().toString().startsWith("About the expo\nThe Bosque museum shows"));
        assertTrue(info.getText().toString().contains("Opening hours\nTuesday to Sunday"));
    }

    @Test
    public void nothingOnTheServerIsTold() throws Exception {
        server.stop();
        // With "{}" as its data the server has no expo info, so the screen shows noExpoInfo
        // instead of serverError.
        server = emptyServer();
        ExpoInfoActivity activity = expoInfo();
        waitFor(() -> alertMessage() != null);
        assertEquals(activity.getString(R.string.noExpoInfo), alertMessage());
    }

    @Test
    public void noConnectionIsTold() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ExpoInfoActivity activity = expoInfo();
        assertEquals(activity.getString(R.string.noInternetConnection), alertMessage());
    }

    @Test
    public void serverDownIsAServerError() throws Exception {
        server.stop();
        ExpoInfoActivity activity = expoInfo();
        waitFor(() -> alertMessage() != null);
        assertEquals(activity.getString(R.string.serverError), alertMessage());
    }
}
