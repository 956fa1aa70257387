/*
 * Checks the small tools in isolation under Robolectric: AppData's key-value store and beacon
 * match, BeaconCallback, the upload entity's progress count and the custom toast. None of them
 * uses the test server.
 */
package com.talrato.bosque_museum.tools;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import com.talrato.bosque_museum.R;

import org.apache.http.entity.mime.content.StringBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void appDataKeepsValuesAcrossInstancesAndRefusesEmptyOnes() {
        // A context is handed to AppData before its static calls are used. The second construction
        // below checks that the value is read back from storage.
        new AppData(context);
        // " Ana " is stored, and "Ana" is expected back on reading.
        assertTrue(AppData.setKeyValue("visitor", " Ana "));
        assertFalse(AppData.setKeyValue("visitor", ""));
        assertFalse(AppData.setKeyValue(null, "x"));
        new AppData(context);
        assertEquals("Ana", AppData.getValue("visitor"));
        assertEquals("", AppData.getValue("missing"));
        // All values are expected to sit under the single "value" entry of the valuesShrd
        // preferences.
        assertTrue(context.getSharedPreferences("valuesShrd", 0).getString("value", "").contains("visitor"));
    }

    @Test
    public void appDataValidStringAndJsonToken() {
        assertEquals("", AppData.validString(null));
        assertEquals("", AppData.validString("null"));
        assertEquals("a", AppData.validString(" a "));
        assertTrue(AppData.jsonToken("{\"a\":1}"));
        // Valid JSON that is an array, not an object, does not count.
        assertFalse(AppData.jsonToken("[1,2]"));
        assertFalse(AppData.jsonToken("{broken"));
    }

    @Test
    public void executeBeaconCallMatchesOneStoredBeaconByIndex() {
        AppData appData = new AppData(context);
        // The lists are stored as strings in List.toString form. A beacon matches only when its
        // uuid, major and minor sit at the same index.
        AppData.setKeyValue("uuid_list", "[u1, u2]");
        AppData.setKeyValue("major_list", "[1, 2]");
        AppData.setKeyValue("minor_list", "[10, 20]");
        assertTrue(appData.ExecuteBeaconCall("u2", 2, 20, -59));
        // u2 with 1 and 10 mixes index 1's uuid with index 0's numbers, so there is no match.
        assertFalse(appData.ExecuteBeaconCall("u2", 1, 10, -59));
        assertFalse(appData.ExecuteBeaconCall("u3", 2, 20, -59));
    }

    @Test
    public void beaconCallbackCallsTheLastRegisteredListener() {
        final List<String> calls = new ArrayList<>();
        BeaconCallback callback = new BeaconCallback();
        callback.registerCallback(() -> calls.add("first"));
        callback.registerCallback(() -> calls.add("second"));
        callback.callbackReturn();
        // A second registration replaces the first, so only "second" runs.
        assertEquals("[second]", calls.toString());
    }

    @Test
    public void multiPartEntityReportsEveryByteWritten() throws Exception {
        final long[] last = {0};
        // The listener receives the running count of bytes written, so the last value it gets
        // should be the whole body size.
        AndroidMultiPartEntity entity = new AndroidMultiPartEntity(num -> last[0] = num);
        entity.addPart("user_id", new StringBody("42"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);
        assertTrue(out.size() > 0);
        assertEquals(out.size(), last[0]);
    }

    @Test
    public void businessToastShowsItsText() {
        new BusinessToast(context).show("Welcome to the museum");
        Toast toast = ShadowToast.getLatestToast();
        // The text is read from the toast's custom view, by the id R.id.text.
        assertEquals("Welcome to the museum", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
    }
}
