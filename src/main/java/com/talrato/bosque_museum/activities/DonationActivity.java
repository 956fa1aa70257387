/*
 * Shows a donation page inside a WebView. onCreate sets up the header and the WebView, then checks
 * for a connection before getDonationLink asks the server for the page address. On a "success"
 * status the WebView loads that address. Any other outcome shows an alert and leaves the page
 * blank.
 */
package com.talrato.bosque_museum.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.DonationRequestPojo;
import com.talrato.bosque_museum.models.pojo.response.DonationResponsePojo;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.PrefManager;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Donation screen opened from the dashboard and the exhibit screens: gets the donation link with
 * getdonationlink and shows that page, under the "title" extra when one is given.
 */
public class DonationActivity extends AppCompatActivity {
    RelativeLayout donation_header_layout;
    TextView donation_header_txt;
    WebView donation_webview;
    CustomProgressDialog customeProgressDialog;
    Context mContext = this;
    SingleTonMethods singleTonMethods;
    PrefManager prefManager;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation);
        donation_header_layout = (RelativeLayout) findViewById(R.id.donation_header_layout);
        donation_header_txt = (TextView) findViewById(R.id.donation_header_txt);
        donation_webview = (WebView) findViewById(R.id.donation_webview);
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        prefManager = new PrefManager(mContext);
        // Callers that pass no "title" get no header at all, not an empty one.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            donation_header_txt.setText(title);
        } else {
            // GONE rather than INVISIBLE, so the WebView takes the header's space.
            donation_header_layout.setVisibility(View.GONE);
        }
        // JavaScript is switched on because the page's scripts would not run without it.
        donation_webview.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed on the page load in this WebView instead of
        // being handed to a browser app.
        donation_webview.setWebViewClient(new WebViewClient());
        cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            getDonationLink();
        } else {
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
        }
    }

    private void getDonationLink() {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The only field sent is the stored user id.
        Call<DonationResponsePojo> call = apiService.getdonationlink(new DonationRequestPojo(prefManager.getUserId()));
        call.enqueue(new retrofit2.Callback<DonationResponsePojo>() {
            @Override
            public void onResponse(Call<DonationResponsePojo> call, Response<DonationResponsePojo> response) {
                // Dismissed first so that every branch below closes the dialog.
                customeProgressDialog.dismiss();
                DonationResponsePojo donationResponse = response.body();
                // A non-200 code or an empty body is a server error, so getStatus is never called
                // on null.
                if (response.code() != 200 || donationResponse == null) {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                } else if (donationResponse.getStatus().equals("success")) {
                    // The address comes from the reply as it is; loading happens asynchronously
                    // inside the WebView.
                    donation_webview.loadUrl(donationResponse.getDonation_link());
                } else {
                    // Any status other than "success" is reported as no donation link.
                    singleTonMethods.alert(getString(R.string.noDonationLink), true);
                }
            }

            @Override
            public void onFailure(Call<DonationResponsePojo> call, Throwable t) {
                Log.e("devlog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }
}
