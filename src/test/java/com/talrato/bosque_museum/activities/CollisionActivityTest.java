/*
 * Robolectric tests of CollisionActivity, the grid reached when several exhibits are ranged at
 * once. The grid tests drive DashBoardActivity through the simulated beacons, take the intent it
 * started and build a new CollisionActivity from it, so the grid gets the same extras as in the
 * app. A ranging cycle is Beacons.range followed by a 3-second advance of the main looper. Tiles
 * are found by their exact caption. Started intents are consumed from the application's queue in
 * order, so each test reads them in the order the screens were opened.
 */
package com.talrato.bosque_museum.activities;

import android.app.Dialog;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrato.bosque_museum.Beacons;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.tools.PrefManager;

import okhttp3.OkHttpClient;

import org.altbeacon.beacon.Beacon;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollisionActivityTest extends ServerTestBase {

    @Before
    public void phone() throws Exception {
        Beacons.phoneWithBluetooth();
    }

    /** The dashboard ranges these exhibits' beacons (major 100) and opens the grid with them. */
    private CollisionActivity gridFromDashboard(int... minors) throws Exception {
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        PrefManager prefs = new PrefManager(dash);
        // Ranging waits until the dashboard has saved its beacon table, seen as a non-empty sensor
        // list under the key Beacons.UUID + "1001".
        waitFor(() -> !prefs.getSensorIDList(Beacons.UUID + "1001").isEmpty());
        Beacons.range(near(minors));
        // With more than one exhibit near, the dashboard finishes after starting the grid, so
        // finishing marks the hand-off.
        waitFor(dash::isFinishing);
        Intent next = started(CollisionActivity.class);
        Beacons.phoneWithBluetooth();
        // The grid is built from the dashboard's own intent and is then waited on until at least
        // one exhibit tile is in businessDyn_layout.
        CollisionActivity grid = Robolectric.buildActivity(CollisionActivity.class, next).setup().get();
        waitFor(() -> grid.businessDyn_layout.getChildCount() > 0);
        return grid;
    }

    /**
     * Makes one beacon of major 100 per minor, in the given order; near(1, 2) gives beacons (100,
     * 1) and (100, 2).
     */
    private static Beacon[] near(int... minors) {
        Beacon[] beacons = new Beacon[minors.length];
        for (int i = 0; i < minors.length; i++) beacons[i] = Beacons.beacon(100, minors[i]);
        return beacons;
    }

    /** The next started activity of this class (skipping others, e.g. the Bluetooth request). */
    static Intent started(Class<?> type) {
        Intent next;
        // Each pass consumes one intent, and the assertion fails with the class name once the
        // queue runs out. Intents without a component or for another class are discarded and
        // cannot be read again later.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("nothing started " + type.getSimpleName(), next);
        } while (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName()));
        return next;
    }

    /** The text view showing exactly this text under root, or null. */
    static TextView text(View root, String text) {
        // Depth-first search: the root is checked before its children, and the first view in child
        // order whose whole text equals the argument is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tile is the text's parent. */
    private static void tap(View root, String title) {
        // The click goes to the caption's parent, the tile, and the tap fails its assertion when
        // no caption has exactly this title.
        TextView caption = text(root, title);
        assertNotNull(title, caption);
        ((View) caption.getParent()).performClick();
    }

    private static void cycles(int count, Beacon... seen) {
        for (int i = 0; i < count; i++) {
            // Each cycle delivers one ranging result and then runs the main-looper tasks due
            // within 3000 ms, so cycles(5, ...) stands for five ranging periods.
            Beacons.range(seen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        }
    }

    private static String latestDialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns the text only while the latest dialog is showing and holds a view with exactly
        // that text, otherwise null, so waitFor can poll for a dialog by its content.
        return dialog != null && dialog.isShowing() && text(dialog.getWindow().getDecorView(), text) != null ? text : null;
    }

    @Test
    public void tilesOfTheExhibitsAndCampaignsNearOpenThem() throws Exception {
        // Minors 1 and 2 show Ancient Cedar and Forest Birds. In the test data minor 2 is sensor
        // 12 and exhibit 102, which the detail screen receives along with "grid" as the origin.
        CollisionActivity grid = gridFromDashboard(1, 2);
        assertNotNull(text(grid.businessDyn_layout, "Ancient Cedar"));
        tap(grid.businessDyn_layout, "Forest Birds");
        Intent exhibit = started(BusinessNoDetectionActivity.class);
        assertEquals("12", exhibit.getStringExtra("sensorIds"));
        assertEquals("102", exhibit.getStringExtra("Exhibitid"));
        assertEquals("grid", exhibit.getStringExtra("from"));

        // A campaign tile opens a dialog instead of a screen; the wait passes once the latest
        // showing dialog contains the campaign's title.
        tap(grid.campaigndyn_layout, "Bird-watching walk");
        waitFor(() -> latestDialogText("Bird-watching walk") != null);
    }

    @Test
    public void rangingAddsTheExhibitsApproachedAndFiveCyclesDropThoseLeft() throws Exception {
        CollisionActivity grid = gridFromDashboard(1, 2, 3);
        assertNotNull(text(grid.businessDyn_layout, "Mushroom Gallery"));
        // In one cycle minor 3 is missing and minor 4 is new. The notice names only River Otters,
        // which gets a tile, and Mushroom Gallery stays after a single miss.
        cycles(1, near(1, 2, 4));
        assertEquals("You are approaching \nRiver Otters",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        waitFor(() -> text(grid.businessDyn_layout, "River Otters") != null);
        assertNotNull(text(grid.businessDyn_layout, "Mushroom Gallery"));
        // Four more cycles make five in a row without minor 3, after which its tile is removed.
        // The tiles still ranged remain and the grid does not finish.
        cycles(4, near(1, 2, 4));
        waitFor(() -> text(grid.businessDyn_layout, "Mushroom Gallery") == null);
        assertNotNull(text(grid.businessDyn_layout, "River Otters"));
        assertNotNull(text(grid.businessDyn_layout, "Forest Birds"));
        assertTrue(!grid.isFinishing());
    }

    @Test
    public void whenOneExhibitIsLeftItOpensThatOne() throws Exception {
        CollisionActivity grid = gridFromDashboard(1, 2, 3);
        // Five cycles with only minor 1 leave one exhibit. The grid then finishes, opens that
        // exhibit's detail screen with sensor 11 and saves 11 as the last sensor shown.
        cycles(5, near(1));
        waitFor(grid::isFinishing);
        Intent exhibit = started(ProximityBusinessInfo.class);
        assertEquals("11", exhibit.getStringExtra("sensorIds"));
        assertEquals("11", new PrefManager(grid).getString("lastSensorIds"));
    }

    @Test
    public void sideMenuItemsOpenTheirScreens() throws Exception {
        // User id "1" makes this a logged-in visitor, so the account items show and the login
        // item, plugin_layout, is hidden.
        new PrefManager(RuntimeEnvironment.getApplication()).setUserId("1");
        CollisionActivity grid = gridFromDashboard(1, 2);
        grid.findViewById(R.id.menuicon).performClick();
        assertEquals(View.VISIBLE, grid.findViewById(R.id.favorite_layout).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.plugin_layout).getVisibility());
        waitFor(() -> grid.findViewById(R.id.menu_ads_img).getVisibility() == View.VISIBLE);
        // Items and screens are paired by index. Each click is checked against the screen at the
        // same position, and started() drops any intents in between.
        int[] items = {R.id.favorite_layout, R.id.userprofile_layout, R.id.selfie_layout, R.id.thinkproxilogo_layout, R.id.menu_ads_img};
        Class<?>[] screens = {FavoritesActivityScan.class, UserProfileActivity.class, SelfieActivity.class, Talrato_companyinfo.class, WebViewActivity.class};
        Intent[] opened = new Intent[items.length];
        for (int i = 0; i < items.length; i++) {
            grid.findViewById(items[i]).performClick();
            opened[i] = started(screens[i]);
        }
        assertEquals("", opened[0].getStringExtra("from"));
        assertEquals("https://bosque.example/shop", opened[4].getStringExtra("link"));
        // Offers: none viewed yet; a tapped campaign is among them afterwards.
        grid.findViewById(R.id.availableoffers_layout).performClick();
        waitForAlert();
        assertEquals(grid.getString(R.string.noOfferavailable), alertMessage());
        tap(grid.campaigndyn_layout, "Bird-watching walk");
        waitFor(() -> latestDialogText("Bird-watching walk") != null);
        ShadowDialog.getLatestDialog().dismiss();
        // Waiting until the shared OkHttp client has no running call lets any request started by
        // the campaign tap finish before the offers are fetched again.
        waitFor(() -> ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0);
        grid.findViewById(R.id.availableoffers_layout).performClick();
        waitFor(() -> latestDialogText(grid.getString(R.string.campaigns_offers_title)) != null);
        assertNotNull(latestDialogText("Bird-watching walk"));

        grid.findViewById(R.id.home_layout).performClick();
        // Home stores a single space as the last sensor ids; the dashboard item starts the
        // dashboard and finishes the grid.
        assertEquals(" ", new PrefManager(grid).getString("lastSensorIds"));
        grid.findViewById(R.id.dashboard_layout).performClick();
        started(DashBoardActivity.class);
        assertTrue(grid.isFinishing());
    }

    @Test
    public void theMenuAdIsCheckedOffTheMainThread() throws Exception {
        // With network use on the main thread blocked by the inherited setup, the menu ad must
        // still become visible, so its check has to run on another thread.
        noNetworkOnMainThread();
        CollisionActivity grid = gridFromDashboard(1, 2);
        waitFor(() -> grid.menu_ads_img.getVisibility() == View.VISIBLE);
    }

    /** The phone's LocationManager: like the framework, it refuses a null listener. */
    @Implements(LocationManager.class)
    public static class FrameworkLocationManager extends ShadowLocationManager {
        /**
         * Throws on a null listener before delegating, so a teardown that passes null to
         * removeUpdates fails any test that installs this shadow.
         */
        @Implementation
        @Override
        protected void removeUpdates(LocationListener listener) {
            if (listener == null) throw new IllegalArgumentException("invalid null listener");
            super.removeUpdates(listener);
        }
    }

    @Test
    @Config(shadows = FrameworkLocationManager.class)
    public void aClosedGridNoLongerFollowsBluetooth() throws Exception {
        // The grid is built without an intent and closed through pause, stop and destroy.
        // Bluetooth is then set to the opposite of what live_layout showed, and the visibility
        // must not change, so nothing left over from the grid reacts after destroy.
        ActivityController<CollisionActivity> controller = Robolectric.buildActivity(CollisionActivity.class).setup();
        CollisionActivity grid = controller.get();
        int live = grid.live_layout.getVisibility();
        controller.pause().stop().destroy();
        DashBoardTest.bluetooth(live != View.VISIBLE);
        assertEquals(live, grid.live_layout.getVisibility());
    }
}
