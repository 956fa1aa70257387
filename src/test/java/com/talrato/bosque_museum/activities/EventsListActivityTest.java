/*
 * Checks that EventsListActivity, opened with the title, method and success-message extras it gets
 * from the dashboard, lists the server's events as rows, and that the shared ListScreenChecks
 * error alerts hold for it.
 */
package com.talrato.bosque_museum.activities;

import android.widget.LinearLayout;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.talrato.bosque_museum.activities.ListScreenChecks.assertErrorAlerts;
import static com.talrato.bosque_museum.activities.ListScreenChecks.intent;
import static com.talrato.bosque_museum.activities.ListScreenChecks.rows;
import static com.talrato.bosque_museum.activities.ListScreenChecks.text;
import static org.junit.Assert.assertEquals;

public class EventsListActivityTest extends ServerTestBase {

    /** With the dashboard's extras. */
    private EventsListActivity start() {
        return Robolectric.buildActivity(EventsListActivity.class, intent(EventsListActivity.class,
                "title", "Events", "method", "get_events", "sucess_msg", "events_success")).setup().get();
    }

    @Test
    public void showsTheServersEvents() throws Exception {
        LinearLayout list = rows(start(), 2);
        // The first row carries the event title and its date-time subtitle; only that row's
        // subtitle is checked.
        assertEquals("Lantern walk", text(list, 0, R.id.row_title));
        assertEquals("2026-12-18 19:00", text(list, 0, R.id.row_subtitle));
        assertEquals("Weaving workshop", text(list, 1, R.id.row_title));
    }

    @Test
    public void failedCallAndNoConnectionShowTheirAlerts() throws Exception {
        // Passing this::start lets the shared check build a fresh screen for each case, the failed
        // call and the missing connection.
        assertErrorAlerts(server, this::start);
    }
}
