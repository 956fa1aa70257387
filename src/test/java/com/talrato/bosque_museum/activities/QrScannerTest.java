/*
 * Tests the QR scanner screen, which hands scanning to an external app through a for-result intent
 * and then asks the test server what the code means. scan opens the screen and feeds a result back
 * as that app would. A known code stores the exhibit id and opens the online exhibit. An unknown
 * code gets an alert, as do a phone with no scanner app, a failed call and a phone with no
 * connection.
 */
package com.talrato.bosque_museum.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.talrato.bosque_museum.activities.ListScreenChecks.assertErrorAlerts;
import static com.talrato.bosque_museum.activities.ListScreenChecks.intent;
import static com.talrato.bosque_museum.activities.ListScreenChecks.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class QrScannerTest extends ServerTestBase {

    /** Opens the scanner as the dashboard does and hands in CODE as the scanner app would. */
    private QrScanner scan(String code) {
        // setup() already sends the scan request, so the intent can be taken straight from the
        // shadow.
        QrScanner activity = Robolectric.buildActivity(QrScanner.class, intent(QrScanner.class)).setup().get();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // receiveResult delivers the code under SCAN_RESULT, the extra in which the ZXing scan
        // intent returns it.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        return activity;
    }

    @Test
    public void scannedCodeOpensItsExhibit() throws Exception {
        QrScanner activity = scan("BOSQUE-EXH-102");
        waitFor(activity::isFinishing);
        // The exhibit id the code leads to is stored under e_id before the online screen opens.
        assertEquals("102", new PrefManager(activity).getString("e_id"));
        Intent next = nextScreen(activity);
        assertEquals(BusinessInfoOnlineActivity.class.getName(), next.getComponent().getClassName());

        // The online screen is built from the intent the scanner started, so it gets the scanner's
        // extras; the heading is polled since it loads from the server.
        BusinessInfoOnlineActivity online = Robolectric.buildActivity(BusinessInfoOnlineActivity.class, next).setup().get();
        TextView heading = (TextView) online.findViewById(R.id.heading);
        waitFor(() -> heading.getText().toString().equals("Forest Birds"));
        // videoLink is a format string, so the expected text is built from it and the video
        // address.
        assertEquals(online.getString(R.string.videoLink, "https://media.bosque.example/video/birds-at-dawn.mp4"),
                ((TextView) online.findViewById(R.id.video_txt)).getText().toString());
        online.findViewById(R.id.video_txt).performClick();
        // Tapping the link starts the player with the same address.
        assertEquals("https://media.bosque.example/video/birds-at-dawn.mp4", nextScreen(online).getStringExtra("video_url"));
    }

    @Test
    public void unknownCodeShowsItsAlert() throws Exception {
        QrScanner activity = scan("NOT-AN-EXHIBIT");
        waitFor(() -> activity.getString(R.string.unknownQrCode).equals(alertMessage()));
        // The unknown code leaves the scanner open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void phoneWithoutAScannerAppShowsItsAlert() throws Exception {
        // checkActivities(true) makes startActivity fail when no installed activity resolves the
        // intent, as on a phone without a scanner app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        QrScanner activity = Robolectric.buildActivity(QrScanner.class, intent(QrScanner.class)).setup().get();
        // The alert is there right after setup, with no wait.
        assertEquals(activity.getString(R.string.noQrScannerApp), alertMessage());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedCallAndNoConnectionShowTheirAlerts() throws Exception {
        // Each call of the lambda opens a new scanner and hands it a known code.
        assertErrorAlerts(server, () -> scan("BOSQUE-EXH-101"));
    }
}
