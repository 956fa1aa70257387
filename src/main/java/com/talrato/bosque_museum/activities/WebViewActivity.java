package com.talrato.bosque_museum.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrato.bosque_museum.R;

/**
 * Web page screen: shows the page given in the "link" extra (an ad's or the donation's link).
 * The "header" extra some callers put is not shown.
 */
public class WebViewActivity extends AppCompatActivity {
    WebView webview;
    Context mContext = this;
    String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webview = (WebView) findViewById(R.id.webview);
        // The page address comes only from the "link" extra; the "header" extra is never read.
        link = getIntent().getStringExtra("link");
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links followed on the page inside this WebView instead of
        // handing them to another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(link);
    }
}
