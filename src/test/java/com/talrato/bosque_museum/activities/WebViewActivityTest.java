/*
 * Checks that the web view screen loads exactly the URL from its link extra, here a page address
 * on the local server, with a header extra passed as well.
 */
package com.talrato.bosque_museum.activities;

import android.content.Intent;
import android.webkit.WebView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.api.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends ServerTestBase {

    @Test
    public void showsThePageOfTheLinkExtra() {
        String link = ApiClient.BASE_URL + "donation";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("link", link).putExtra("header", "Webview");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Compares the link with the URL that the WebView shadow recorded as last loaded.
        assertEquals(link, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
