/*
 * Checks the artist list screen against the server replacement that ServerTestBase starts for each
 * test: the rows must carry the server's artist names and subtitles, and the shared
 * ListScreenChecks helpers launch the screen through start for the error cases.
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

public class ArtistProfileActivityTest extends ServerTestBase {

    /** The dashboard puts no extras. */
    private ArtistProfileActivity start() {
        return Robolectric.buildActivity(ArtistProfileActivity.class, intent(ArtistProfileActivity.class)).setup().get();
    }

    @Test
    public void showsTheServersArtists() throws Exception {
        // Row 0 is checked for both title and subtitle and row 1 for its title, so the order of
        // the server's artists shows in the list.
        LinearLayout list = rows(start(), 2);
        assertEquals("Rosa Vega", text(list, 0, R.id.row_title));
        assertEquals("Folk songs", text(list, 0, R.id.row_subtitle));
        assertEquals("Tomas Herrera", text(list, 1, R.id.row_title));
    }

    @Test
    public void failedCallAndNoConnectionShowTheirAlerts() throws Exception {
        // The helper gets this test's server and the plain launch, with no extras, the same launch
        // the dashboard makes.
        assertErrorAlerts(server, this::start);
    }
}
