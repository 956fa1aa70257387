/*
 * Follows an exhibit from the list to its online detail screen. The list must show four server
 * exhibits. Tapping a row stores the exhibit id and origin page in preferences and starts
 * BusinessInfoOnlineActivity. That screen, built from the captured intent, must fill in heading,
 * description and audio link. The shared ListScreenChecks verify the error alerts.
 */
package com.talrato.bosque_museum.activities;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.talrato.bosque_museum.activities.ListScreenChecks.assertErrorAlerts;
import static com.talrato.bosque_museum.activities.ListScreenChecks.intent;
import static com.talrato.bosque_museum.activities.ListScreenChecks.nextScreen;
import static com.talrato.bosque_museum.activities.ListScreenChecks.rows;
import static com.talrato.bosque_museum.activities.ListScreenChecks.text;
import static org.junit.Assert.assertEquals;

public class ExhibitListActivityTest extends ServerTestBase {

    private ExhibitListActivity start() {
        return Robolectric.buildActivity(ExhibitListActivity.class, intent(ExhibitListActivity.class, "title", "Exhibitors")).setup().get();
    }

    @Test
    public void tappedExhibitOpensOnline() throws Exception {
        ExhibitListActivity activity = start();
        LinearLayout list = rows(activity, 4);
        assertEquals("Ancient Cedar", text(list, 0, R.id.row_title));
        assertEquals("Mushroom Gallery", text(list, 2, R.id.row_title));
        // Row index 3 is the fourth exhibit, whose id the tap stores as "104".
        list.getChildAt(3).performClick();
        PrefManager prefs = new PrefManager(activity);
        assertEquals("104", prefs.getString("e_id"));
        assertEquals("exhibits", prefs.getString("from_page"));
        // Robolectric records started activities without launching them, so the captured intent is
        // built into a real activity below.
        Intent next = nextScreen(activity);
        assertEquals(BusinessInfoOnlineActivity.class.getName(), next.getComponent().getClassName());

        BusinessInfoOnlineActivity online = Robolectric.buildActivity(BusinessInfoOnlineActivity.class, next).setup().get();
        TextView heading = (TextView) online.findViewById(R.id.heading);
        // The detail screen fetches the exhibit asynchronously, so the heading text is the signal
        // that loading has finished.
        waitFor(() -> heading.getText().toString().equals("River Otters"));
        assertEquals("A family of otters and the river that runs through the forest.",
                ((TextView) online.findViewById(R.id.description_txt)).getText().toString());
        TextView audio = (TextView) online.findViewById(R.id.audio_txt);
        // The audio line is the audioLink format string filled with the exhibit's audio URL; this
        // exhibit has no video, so video_txt stays hidden.
        assertEquals(online.getString(R.string.audioLink, "https://media.bosque.example/audio/otter-calls.mp3"), audio.getText().toString());
        assertEquals(View.GONE, online.findViewById(R.id.video_txt).getVisibility());
    }

    @Test
    public void failedCallAndNoConnectionShowTheirAlerts() throws Exception {
        assertErrorAlerts(server, this::start);
    }
}
