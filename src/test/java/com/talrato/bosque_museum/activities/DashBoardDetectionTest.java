/*
 * Robolectric tests of what the dashboard does with ranged beacons: a single exhibit opens its
 * detail screen, and several open the grid. A campaign-only beacon shows a campaign dialog on the
 * dashboard itself. A beacon ranged while the dashboard is stopped opens nothing until it is back.
 * Phone setup and intent helpers come from DashBoardTest.
 */
package com.talrato.bosque_museum.activities;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.talrato.bosque_museum.Beacons;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.talrato.bosque_museum.activities.DashBoardTest.assertOpens;
import static com.talrato.bosque_museum.activities.DashBoardTest.dashboard;
import static com.talrato.bosque_museum.activities.DashBoardTest.next;
import static com.talrato.bosque_museum.activities.DashBoardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class DashBoardDetectionTest extends ServerTestBase {

    @Before
    public void phone() throws Exception {
        DashBoardTest.readyPhone();
    }

    /** The "approaching" notice last shown. */
    private static String approaching() {
        // The notice is a toast with a custom view, so its message is read from the R.id.text view
        // inside it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void oneExhibitNearOpensIt() throws Exception {
        DashBoardActivity activity = dashboard();
        Beacons.range(Beacons.beacon(100, 1));
        waitFor(activity::isFinishing);
        assertEquals("You are approaching \nAncient Cedar", approaching());
        Intent exhibit = next();
        assertOpens(ProximityBusinessInfo.class, exhibit);
        assertEquals("11", exhibit.getStringExtra("sensorIds"));
    }

    @Test
    public void severalExhibitsOpenTheGridAndOnlyTheNewOnesAreNamed() throws Exception {
        PrefManager prefs = new PrefManager(DashBoardTest.app());
        // Sensor 12 is saved as the last one shown, with the current time, so only sensor 11 is
        // new and the notice names Ancient Cedar alone. The grid still gets both ids in ranging
        // order, "12, 11", and that list also replaces the saved value.
        prefs.setString("lastSensorIds", "12");
        prefs.setLong("lastTimeMillis", System.currentTimeMillis());
        DashBoardActivity activity = dashboard();
        Beacons.range(Beacons.beacon(100, 2), Beacons.beacon(100, 1));
        waitFor(activity::isFinishing);
        assertEquals("You are approaching \nAncient Cedar", approaching());
        Intent grid = next();
        assertOpens(CollisionActivity.class, grid);
        assertEquals("12, 11", grid.getStringExtra("dashboard_sensorid"));
        assertEquals("12, 11", prefs.getString("lastSensorIds"));
    }

    @Test
    public void campaignsOnlyAreShownAsCampaigns() throws Exception {
        DashBoardActivity activity = dashboard();
        Beacons.range(Beacons.beacon(100, 5));
        // Minor 5 is a campaign beacon. The wait ends once the latest dialog holds the campaign
        // list, and the dashboard neither finishes nor starts a screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.campaigns_dialog_list) != null);
        assertEquals("You are approaching \nMain Entrance", approaching());
        Dialog campaigns = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.campaigns_new_title), text(campaigns, R.id.campaigns_dialog_title));
        assertEquals("Welcome to the Bosque museum", text(campaigns, R.id.campaign_item_title));
        assertFalse(activity.isFinishing());
        assertEquals(null, next());
    }

    @Test
    public void anExhibitRangedWhileAwayStillOpensOnReturn() throws Exception {
        ActivityController<DashBoardActivity> controller = DashBoardTest.start(new Intent(DashBoardTest.app(), DashBoardActivity.class));
        DashBoardActivity activity = controller.get();
        activity.findViewById(R.id.news_layout).performClick();
        assertOpens(NewsActivityScan.class, next());
        // While the dashboard is stopped, ranging only stores "11" as sensorid_str and starts
        // nothing, even after replies are handled. After the restart, the next ranging opens the
        // exhibit.
        controller.pause().stop();
        Beacons.range(Beacons.beacon(100, 1));
        assertEquals("11", new PrefManager(activity).getString("sensorid_str"));
        DashBoardTest.repliesHandled();
        assertEquals(null, next());
        controller.restart().start().resume();
        Beacons.range(Beacons.beacon(100, 1));
        waitFor(activity::isFinishing);
        assertOpens(ProximityBusinessInfo.class, next());
    }
}
