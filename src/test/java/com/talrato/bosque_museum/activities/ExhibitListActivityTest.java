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
        LinearLayout list = rows(activity, 3);
        assertEquals("Bosque bell", text(list, 0, R.id.row_title));
        assertEquals("Pioneer loom", text(list, 2, R.id.row_title));
        list.getChildAt(0).performClick();
        PrefManager prefs = new PrefManager(activity);
        assertEquals("1", prefs.getString("e_id"));
        assertEquals("exhibits", prefs.getString("from_page"));
        Intent next = nextScreen(activity);
        assertEquals(BusinessInfoOnlineActivity.class.getName(), next.getComponent().getClassName());

        BusinessInfoOnlineActivity online = Robolectric.buildActivity(BusinessInfoOnlineActivity.class, next).setup().get();
        TextView heading = (TextView) online.findViewById(R.id.heading);
        waitFor(() -> heading.getText().toString().equals("Bosque bell"));
        assertEquals("The bell that called the valley's first settlers to the market square.",
                ((TextView) online.findViewById(R.id.description_txt)).getText().toString());
        TextView audio = (TextView) online.findViewById(R.id.audio_txt);
        assertEquals(online.getString(R.string.audioLink, ApiClient.BASE_URL + "media/lists_bell_story.mp3"), audio.getText().toString());
        assertEquals(View.GONE, online.findViewById(R.id.video_txt).getVisibility());
    }

    @Test
    public void failedCallAndNoConnectionShowTheirAlerts() throws Exception {
        assertErrorAlerts(server, this::start);
    }
}
