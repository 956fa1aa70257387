/*
 * Robolectric tests of the dashboard's side menu: which items a guest or a logged-in user sees,
 * and where each item leads. They also cover the offers list built from campaigns seen, the home
 * item re-arming detection, and logout. The user id is written to preferences before the dashboard
 * is built. Each item tap is expected to close the menu, so loops reopen it before the next tap.
 */
package com.talrato.bosque_museum.activities;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import com.talrato.bosque_museum.Beacons;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import static com.talrato.bosque_museum.activities.DashBoardTest.assertOpens;
import static com.talrato.bosque_museum.activities.DashBoardTest.dashboard;
import static com.talrato.bosque_museum.activities.DashBoardTest.menuOpen;
import static com.talrato.bosque_museum.activities.DashBoardTest.next;
import static com.talrato.bosque_museum.activities.DashBoardTest.tap;
import static com.talrato.bosque_museum.activities.DashBoardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's side menu. */
public class DashBoardMenuTest extends ServerTestBase {

    @Before
    public void phone() throws Exception {
        DashBoardTest.readyPhone();
    }

    private static DashBoardActivity withMenu(String userId) throws Exception {
        // An empty user id means a guest and "1" a logged-in user. It is set before the dashboard
        // is created, and the menu is then opened and checked to be open.
        new PrefManager(DashBoardTest.app()).setUserId(userId);
        DashBoardActivity dash = dashboard();
        tap(dash, R.id.menuicon);
        assertTrue(menuOpen(dash));
        return dash;
    }

    private static int shown(DashBoardActivity dash, int id) {
        return dash.findViewById(id).getVisibility();
    }

    /**
     * Items shown only to a logged-in user and hidden for a guest.
     */
    private static final int[] ACCOUNT_ITEMS = {R.id.userprofile_layout, R.id.availableoffers_layout, R.id.favorite_layout,
            R.id.selfie_layout, R.id.logout_layout};

    @Test
    public void guestSeesTheLoginItemOnlyAndItOpensTheLogin() throws Exception {
        DashBoardActivity dash = withMenu("");
        // A guest sees none of the account items, only the login item, which opens LoginActivity
        // and closes the menu.
        for (int item : ACCOUNT_ITEMS) assertEquals(View.GONE, shown(dash, item));
        assertEquals(View.VISIBLE, shown(dash, R.id.plugin_layout));
        tap(dash, R.id.plugin_layout);
        assertOpens(LoginActivity.class, next());
        assertFalse(menuOpen(dash));
    }

    @Test
    public void userSeesTheAccountItemsAndEachOpensItsScreen() throws Exception {
        DashBoardActivity dash = withMenu("1");
        for (int item : ACCOUNT_ITEMS) assertEquals(View.VISIBLE, shown(dash, item));
        assertEquals(View.GONE, shown(dash, R.id.plugin_layout));
        Object[][] items = {
                {R.id.userprofile_layout, UserProfileActivity.class},
                {R.id.thinkproxilogo_layout, Talrato_companyinfo.class},
                {R.id.favorite_layout, FavoritesActivityScan.class},
                {R.id.selfie_layout, SelfieActivity.class}};
        for (Object[] item : items) {
            // Reopens the menu when the previous tap closed it; the favorites screen is also
            // checked for an empty "from" extra.
            if (!menuOpen(dash)) tap(dash, R.id.menuicon);
            tap(dash, (Integer) item[0]);
            Intent opened = next();
            assertOpens((Class<?>) item[1], opened);
            assertFalse(menuOpen(dash));
            if (item[1] == FavoritesActivityScan.class) assertEquals("", opened.getStringExtra("from"));
        }
    }

    @Test
    public void availableOffersShowTheCampaignsTheUserHasSeenOrNoOfferavailable() throws Exception {
        DashBoardActivity dash = withMenu("1");
        // The offers item first shows the noOfferavailable alert. After the campaign beacon's
        // dialog and its server replies, the list holds that campaign. Once the server is stopped,
        // the same item shows the serverError alert.
        tap(dash, R.id.availableoffers_layout);
        waitForAlert();
        assertEquals(dash.getString(R.string.noOfferavailable), alertMessage());
        Beacons.range(Beacons.beacon(100, 5));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.campaigns_dialog_list) != null);
        DashBoardTest.repliesHandled();
        tap(dash, R.id.menuicon);
        tap(dash, R.id.availableoffers_layout);
        waitFor(() -> text(ShadowDialog.getLatestDialog(), R.id.campaigns_dialog_title).equals(dash.getString(R.string.campaigns_offers_title)));
        Dialog offers = ShadowDialog.getLatestDialog();
        assertEquals("Welcome to the Bosque museum", text(offers, R.id.campaign_item_title));
        server.stop();
        tap(dash, R.id.menuicon);
        tap(dash, R.id.availableoffers_layout);
        waitForAlert();
        assertEquals(dash.getString(R.string.serverError), alertMessage());
    }

    @Test
    public void onAFirstLaunchTheOffersAlsoListTheCampaignsSeenOnThisDevice() throws Exception {
        ActivityController<DashBoardActivity> controller = DashBoardTest.start(new Intent(DashBoardTest.app(), DashBoardActivity.class));
        DashBoardActivity dash = controller.get();
        // The campaign is seen before any user id is set. After logging in and a pause and resume,
        // the offers dialog lists it with no alert shown.
        Beacons.range(Beacons.beacon(100, 5));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.campaigns_dialog_list) != null);
        DashBoardTest.repliesHandled();
        new PrefManager(dash).setUserId("1");
        controller.pause().resume();
        tap(dash, R.id.menuicon);
        tap(dash, R.id.availableoffers_layout);
        DashBoardTest.repliesHandled();
        assertNull(alertMessage());
        assertEquals("Welcome to the Bosque museum", text(ShadowDialog.getLatestDialog(), R.id.campaign_item_title));
    }

    @Test
    public void homeRearmsDetectionOfTheExhibitLastShown() throws Exception {
        PrefManager prefs = new PrefManager(DashBoardTest.app());
        // Sensor 11 saved as just shown keeps the next ranging of it from opening anything. With
        // Bluetooth off, home closes the menu and asks to enable Bluetooth, and afterwards the
        // same beacon opens the exhibit again.
        prefs.setString("lastSensorIds", "11");
        prefs.setLong("lastTimeMillis", System.currentTimeMillis());
        DashBoardActivity dash = withMenu("");
        Beacons.range(Beacons.beacon(100, 1));
        DashBoardTest.repliesHandled();
        assertFalse(dash.isFinishing());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        tap(dash, R.id.home_layout);
        assertFalse(menuOpen(dash));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(dash).getNextStartedActivity().getAction());
        Beacons.range(Beacons.beacon(100, 1));
        waitFor(dash::isFinishing);
        Intent exhibit = next();
        assertOpens(ProximityBusinessInfo.class, exhibit);
        assertEquals("11", exhibit.getStringExtra("sensorIds"));
    }

    @Test
    public void logoutAsksAndYesLogsOutAndReturnsToTheSplash() throws Exception {
        DashBoardActivity dash = withMenu("1");
        tap(dash, R.id.logout_layout);
        // No closes the confirmation and keeps the user id.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(dash.getString(R.string.logoutConfirmation), text(confirm, R.id.confirm_text));
        confirm.findViewById(R.id.nobutton).performClick();
        assertFalse(confirm.isShowing());
        assertEquals("1", new PrefManager(dash).getUserId());
        tap(dash, R.id.menuicon);
        tap(dash, R.id.logout_layout);
        // The yes tap runs inside the inherited exitStatusOf, whose returned status must be 1. The
        // user id is cleared and the splash starts with only FLAG_ACTIVITY_CLEAR_TOP. The task is
        // moved back and the process killed.
        int status = exitStatusOf(() -> ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick());
        assertEquals("", new PrefManager(dash).getUserId());
        Intent splash = next();
        assertOpens(SplashActivity.class, splash);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, splash.getFlags());
        assertTrue(shadowOf(dash).isTaskMovedToBack());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(1, status);
    }
}
