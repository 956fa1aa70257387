/*
 * Checks that the survey screen loads exactly the URL passed in its survey_link extra, built here
 * from the local server's base address.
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

public class SurveyWebviewActivityTest extends ServerTestBase {

    @Test
    public void showsThePageOfTheSurveyLink() {
        String link = ApiClient.BASE_URL + "survey/visit";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyWebviewActivity.class)
                .putExtra("survey_link", link).putExtra("survey_type", "visit");
        SurveyWebviewActivity activity = Robolectric.buildActivity(SurveyWebviewActivity.class, intent).setup().get();
        // The WebView shadow records the last URL it was asked to load, so the check needs no
        // fetched page.
        assertEquals(link, shadowOf((WebView) activity.findViewById(R.id.survey_webview)).getLastLoadedUrl());
    }
}
