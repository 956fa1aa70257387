/*
 * Drives DonationActivity through Robolectric against the test server held in server, checking
 * which URL the donation WebView loads or which alert appears instead. Each test builds the
 * activity with an intent, sometimes storing a user id through PrefManager first, and waits for a
 * loaded URL or an alert before asserting. The URL is read from the WebView's shadow, so null
 * means nothing was loaded. Failures come from stopping the server or clearing the shadowed active
 * network before the activity starts.
 */
package com.talrato.bosque_museum.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DonationActivityTest extends ServerTestBase {

    /**
     * A null title leaves the "title" extra off, which is how a caller that opens the page without
     * a heading is modelled; setup() runs the lifecycle, so loading has begun when this returns.
     */
    private DonationActivity donation(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DonationActivity.class);
        if (title != null) intent.putExtra("title", title);
        return Robolectric.buildActivity(DonationActivity.class, intent).setup().get();
    }

    private static String loadedUrl(DonationActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.donation_webview)).getLastLoadedUrl();
    }

    @Test
    public void dashboardOpensTheDonationPageUnderItsTitle() throws Exception {
        DonationActivity activity = donation("Donation");
        // The page is loaded only after an asynchronous server call, so the URL is polled instead
        // of read right after setup.
        waitFor(() -> loadedUrl(activity) != null);
        assertEquals(ApiClient.BASE_URL + "donation", loadedUrl(activity));
        assertEquals("Donation", ((TextView) activity.findViewById(R.id.donation_header_txt)).getText().toString());
    }

    @Test
    public void exhibitScreenOpensItWithoutHeadingForALoggedInUser() throws Exception {
        // The user id must be stored before the activity is built, because setup() already runs
        // the code that reads it.
        new PrefManager(RuntimeEnvironment.getApplication()).setUserId("1");
        DonationActivity activity = donation(null);
        waitFor(() -> loadedUrl(activity) != null);
        assertEquals(ApiClient.BASE_URL + "donation", loadedUrl(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.donation_header_layout).getVisibility());
    }

    @Test
    public void unknownUserGetsNoLink() throws Exception {
        // The server has no donation link for user "99", so the alert shows noDonationLink and the
        // WebView loads nothing.
        new PrefManager(RuntimeEnvironment.getApplication()).setUserId("99");
        DonationActivity activity = donation(null);
        waitFor(() -> alertMessage() != null);
        assertEquals(activity.getString(R.string.noDonationLink), alertMessage());
        assertNull(loadedUrl(activity));
    }

    @Test
    public void noConnectionIsTold() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The alert is asserted without waiting, so the missing network must be detected during
        // setup, before any request.
        shadowOf(cm).setActiveNetworkInfo(null);
        DonationActivity activity = donation(null);
        assertEquals(activity.getString(R.string.noInternetConnection), alertMessage());
    }

    @Test
    public void serverDownIsAServerError() throws Exception {
        // A stopped server turns the request into a connection failure, reported as serverError
        // rather than the no-connection message.
        server.stop();
        DonationActivity activity = donation(null);
        waitFor(() -> alertMessage() != null);
        assertEquals(activity.getString(R.string.serverError), alertMessage());
    }
}
