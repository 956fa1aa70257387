/*
 * Exercises FavoritesActivityScan for a user with favourites and one without: tapping a tile, the
 * back control from two origins, and the empty case. Each test stores the user id before building
 * the activity, because setup() starts loading the favourites. The helpers come from
 * CollisionActivityTest: text finds a tile label inside favdyn_layout, and started returns the
 * intent launched for an expected activity class.
 */
package com.talrato.bosque_museum.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.talrato.bosque_museum.activities.CollisionActivityTest.started;
import static com.talrato.bosque_museum.activities.CollisionActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavoritesActivityScanTest extends ServerTestBase {

    /** Opened from a menu as its callers do: the "from" extra, and sensor_ids from an exhibit. */
    private FavoritesActivityScan open(String user, String from, String sensorIds) {
        new PrefManager(RuntimeEnvironment.getApplication()).setUserId(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoritesActivityScan.class).putExtra("from", from);
        if (sensorIds != null) intent.putExtra("sensor_ids", sensorIds);
        return Robolectric.buildActivity(FavoritesActivityScan.class, intent).setup().get();
    }

    @Test
    public void aFavouriteTileOpensTheExhibitOnline() throws Exception {
        FavoritesActivityScan favourites = open("2", "", null);
        // Tiles are added only after the favourites call returns, so the test waits for the label
        // before tapping.
        waitFor(() -> text(favourites.favdyn_layout, "Ancient Cedar") != null);
        TextView tile = text(favourites.favdyn_layout, "Ancient Cedar");
        ((android.view.View) tile.getParent()).performClick();
        started(BusinessInfoOnlineActivity.class);
        assertEquals("101", new PrefManager(favourites).getString("e_id"));
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void backReturnsToTheExhibitOrTheScreenBefore() throws Exception {
        // A from extra of "activity" plus sensor_ids mimics opening from an exhibit. Back then
        // restarts ProximityBusinessInfo with the same ids under the key "sensorIds".
        FavoritesActivityScan fromExhibit = open("2", "activity", "11");
        waitFor(() -> fromExhibit.favdyn_layout.getChildCount() > 0);
        fromExhibit.findViewById(R.id.back_layout).performClick();
        assertEquals("11", started(ProximityBusinessInfo.class).getStringExtra("sensorIds"));
        assertTrue(fromExhibit.isFinishing());

        FavoritesActivityScan fromMenu = open("2", "", null);
        // Opened from a menu, back only finishes the screen. No wait is needed because the click
        // does not depend on loaded tiles.
        fromMenu.findViewById(R.id.back_layout).performClick();
        assertTrue(fromMenu.isFinishing());
    }

    @Test
    public void noFavouritesSaysSoAndGoesBack() throws Exception {
        // User "1" has no favourites on the test server.
        FavoritesActivityScan favourites = open("1", "", null);
        waitFor(() -> favourites.getString(R.string.noFavoritesData).equals(alertMessage()));
        // The screen closes on a delay after the alert, so the main looper's clock is advanced two
        // seconds before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(favourites.isFinishing());
    }
}
