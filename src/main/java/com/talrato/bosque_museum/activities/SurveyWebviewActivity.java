package com.talrato.bosque_museum.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrato.bosque_museum.R;

/**
 * Survey screen opened from a survey push message: shows the page given in the "survey_link"
 * extra. The "survey_type" extra is not used.
 */
public class SurveyWebviewActivity extends AppCompatActivity {
    WebView survey_webview;
    Context mContext = this;
    String survey_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_webview);
        survey_webview = (WebView) findViewById(R.id.survey_webview);
        survey_link = getIntent().getStringExtra("survey_link");
        // JavaScript is on for the survey page.
        survey_webview.getSettings().setJavaScriptEnabled(true);
        // With this client, links inside the survey open in this WebView instead of going to a
        // browser.
        survey_webview.setWebViewClient(new WebViewClient());
        survey_webview.loadUrl(survey_link);
    }
}
