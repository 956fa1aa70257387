/*
 * Checks the shared preferences behind the beacon table and logout, the resume rule that decides
 * when the exhibit screen reloads, and two server-backed helpers. One helper stores the social
 * media links; the other shows a dialog of campaigns. Two PrefManager instances on one context
 * stand for two screens, so each check reads back through an instance other than the writer.
 */
package com.talrato.bosque_museum.tools;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.models.pojo.response.GetUniqueBeaconse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PrefAndAlertsTest extends ServerTestBase {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Wraps rows in the shape of a get_unique_beacons reply, with status beacon_success, and
     * parses it as the app does.
     */
    private static GetUniqueBeaconse beacons(String rows) {
        return new Gson().fromJson("{\"status\":\"beacon_success\",\"data\":[" + rows + "]}", GetUniqueBeaconse.class);
    }

    @Test
    public void beaconTableMapsRangedBeaconKeysToSensors() {
        PrefManager prefs = new PrefManager(context);
        prefs.sensorIdsList(beacons(
                "{\"uuid\":\"F7826DA6-AAAA-BBBB\",\"major\":\"100\",\"minor\":\"07\",\"sensor_id\":\"12\","
                        + "\"assigned_type\":\"Exhibit\",\"business_name\":\"Forest Birds\",\"latitude\":\"19.4\",\"longitude\":\"-99.1\",\"gps_range\":\"40\"},"
                        + "{\"uuid\":\"f7826da6-aaaa-bbbb\",\"major\":\"100\",\"minor\":\"21\",\"sensor_id\":\"21\","
                        + "\"assigned_type\":\"campaign\",\"business_name\":\"Museum Shop\",\"latitude\":\"\",\"longitude\":\"\"}"));
        // Another instance (another screen) reads the stored table; the key is as the screens build it.
        PrefManager other = new PrefManager(context);
        // The key is built as "f7826da6-aaaa-bbbb" + 100 + 7 = "f7826da6-aaaa-bbbb1007". The test
        // therefore expects the stored uuid in lower case and the minor "07" stored as 7.
        assertEquals("12", other.getSensorIDList("f7826da6-aaaa-bbbb" + 100 + 7));
        assertEquals("21", other.getSensorIDList("f7826da6-aaaa-bbbb10021"));
        assertEquals("", other.getSensorIDList("f7826da6-aaaa-bbbb10099"));
        // The row said "Exhibit", so types are expected back in lower case.
        assertEquals("exhibit", other.getAssignedType("12"));
        assertEquals("campaign", other.getAssignedType("21"));
        assertEquals("", other.getAssignedType("99"));
        assertEquals("Museum Shop", other.getBusinessName("21"));
        assertEquals("", other.getBusinessName("99"));
        // Only one location is expected: the campaign row has empty latitude and longitude.
        assertEquals(1, other.getLocationsList().size());
        assertEquals("40", other.getLocationsList().get(0).getGps_range());

        // A new table replaces the old one, also for an instance that has read the old one.
        prefs.sensorIdsList(beacons("{\"uuid\":\"abc\",\"major\":\"1\",\"minor\":\"2\",\"sensor_id\":\"5\",\"assigned_type\":\"exhibit\"}"));
        // other already read the first table, yet it must not answer from it once a new table is
        // stored.
        assertEquals("", other.getSensorIDList("f7826da6-aaaa-bbbb1007"));
        assertEquals("5", other.getSensorIDList("abc12"));
        assertEquals("", other.getBusinessName("5"));
        assertTrue(other.getLocationsList().isEmpty());
    }

    @Test
    public void logoutForgetsTheUserButKeepsTheDevice() {
        PrefManager prefs = new PrefManager(context);
        prefs.setUserId("7");
        prefs.setRegType("normal");
        prefs.setSkipped(true);
        prefs.setSignUp(true);
        prefs.setDeviceId("token");
        prefs.logoutUser();
        assertEquals("", prefs.getUserId());
        assertFalse(prefs.isSkipped());
        assertFalse(prefs.isSignUp());
        assertEquals("token", prefs.getDeviceId());
        // The last-beacon entry is expected to survive logout, like the device id.
        assertNotNull(prefs.getLastBeacon());
    }

    @Test
    public void exhibitScreenReloadsOnlyWhenBackAfterAnotherScreen() {
        SingleTonMethods exhibit = new SingleTonMethods(context);
        SingleTonMethods dashboard = new SingleTonMethods(context);
        dashboard.onResumed(true);
        // The two instances share the resume state. The dashboard's resume just before this one
        // does not count, because this is the exhibit screen's first resume.
        assertFalse("first resume follows onCreate's own load", exhibit.onResumed(false));
        assertFalse(exhibit.onResumed(false));
        assertFalse(dashboard.onResumed(true));
        // True only here: the dashboard resumed after the exhibit screen's last resume.
        assertTrue(exhibit.onResumed(false));
        // The flag is used up by one reload, so the next resume without another screen in between
        // gives false.
        assertFalse(exhibit.onResumed(false));
    }

    @Test
    public void socialMediaLinksAreStoredUnderTheDashboardsKeys() throws Exception {
        final PrefManager prefs = new PrefManager(context);
        new SingleTonMethods(context).getSocialMediaLinks();
        // The links arrive asynchronously; once instagram_url is stored, the others are checked.
        waitFor(() -> !prefs.getString("instagram_url").isEmpty());
        assertEquals("https://www.facebook.com/bosquemuseum.example", prefs.getString("facebook_url"));
        // The stored key is spelled twiter_url while the server reply uses twitter_url, so this
        // pins that mapping.
        assertEquals("https://twitter.com/bosquemuseum_example", prefs.getString("twiter_url"));
    }

    @Test
    public void campaignsServiceShowsTheCampaignsOfALeadingCommaList() throws Exception {
        // A real activity is used because the dialog needs a window to show in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The leading and trailing commas and the space are part of the input the dialog must cope
        // with. Two rows are expected, the shop campaign first.
        new SingleTonMethods(activity).campaignsService(",21, 12,");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout list = (LinearLayout) dialog.findViewById(R.id.campaigns_dialog_list);
        assertEquals(2, list.getChildCount());
        assertEquals("10% off at the Museum Shop",
                ((TextView) list.getChildAt(0).findViewById(R.id.campaign_item_title)).getText().toString());
    }
}
