/*
 * Tests ImageMapActivity against four cases. The server's map image loads. An empty-data server
 * yields noMapAvailable and no image. A missing network gives noInternetConnection during setup. A
 * stopped server gives serverError. The empty-data server comes from
 * ExpoInfoActivityTest.emptyServer and replaces server.
 */
package com.talrato.bosque_museum.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ImageMapActivityTest extends ServerTestBase {

    private ImageMapActivity map() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageMapActivity.class)
                .putExtra("title", "Map");
        return Robolectric.buildActivity(ImageMapActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheMapImageTheServerServes() throws Exception {
        ImageMapActivity activity = map();
        ImageView image = (ImageView) activity.findViewById(R.id.museum_map_img);
        // Picasso hands finished images to the main thread in 200 ms batches, on Robolectric's clock.
        waitFor(() -> {
            // Each poll advances the main looper by 200 ms so a pending batch is delivered.
            // Without it the delivery would wait on a clock that does not move by itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.getDrawable() != null;
        });
        assertEquals("Map", ((TextView) activity.findViewById(R.id.map_header_txt)).getText().toString());
    }

    @Test
    public void noMapOnTheServerIsTold() throws Exception {
        server.stop();
        server = ExpoInfoActivityTest.emptyServer();
        ImageMapActivity activity = map();
        waitFor(() -> alertMessage() != null);
        assertEquals(activity.getString(R.string.noMapAvailable), alertMessage());
        // The alert alone is not enough: the image view must also stay empty.
        assertNull(((ImageView) activity.findViewById(R.id.museum_map_img)).getDrawable());
    }

    @Test
    public void noConnectionIsTold() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The alert is asserted without waiting, so the connectivity check must run during setup,
        // before any request.
        shadowOf(cm).setActiveNetworkInfo(null);
        ImageMapActivity activity = map();
        assertEquals(activity.getString(R.string.noInternetConnection), alertMessage());
    }

    @Test
    public void serverDownIsAServerError() throws Exception {
        server.stop();
        ImageMapActivity activity = map();
        waitFor(() -> alertMessage() != null);
        assertEquals(activity.getString(R.string.serverError), alertMessage());
    }
}
