/*
 * Opens the exhibit detail screen the way the exhibits list and favourites do, by storing the
 * exhibit id under "e_id" in the prefs before launch. It then checks the alert for an id the
 * server does not know, and the shared failure alerts.
 */
package com.talrato.bosque_museum.activities;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.talrato.bosque_museum.activities.ListScreenChecks.assertErrorAlerts;
import static com.talrato.bosque_museum.activities.ListScreenChecks.intent;

public class BusinessInfoOnlineActivityTest extends ServerTestBase {

    /** As the exhibits list and the favourites open it: the exhibit's id in the prefs. */
    private BusinessInfoOnlineActivity open(String e_id) {
        // The id is stored before setup() runs the screen's create, start and resume, so the
        // screen finds it from its first call.
        new PrefManager(RuntimeEnvironment.getApplication()).setString("e_id", e_id);
        return Robolectric.buildActivity(BusinessInfoOnlineActivity.class, intent(BusinessInfoOnlineActivity.class)).setup().get();
    }

    @Test
    public void unknownExhibitShowsItsAlert() throws Exception {
        BusinessInfoOnlineActivity activity = open("99");
        // waitFor runs the main looper until the alert's message equals the resource string, so
        // the check passes only once the server's reply has been handled.
        waitFor(() -> activity.getString(R.string.exhibitNotFound).equals(alertMessage()));
    }

    @Test
    public void failedCallAndNoConnectionShowTheirAlerts() throws Exception {
        // Exhibit "1" is passed here so that only the failures the helper brings about cause the
        // alerts.
        assertErrorAlerts(server, () -> open("1"));
    }
}
