/*
 * Sends the user straight to the scanner app when the screen opens, and again on each tap of the
 * scan area. When a code comes back it checks the network, posts the code to the server and routes
 * on the reply. Only a successful scan under SCAN_REQUEST is acted on, so a cancelled scan leaves
 * the screen open for another tap. The progress dialog is shown before each lookup and dismissed
 * first in both callbacks, so every reply path closes it.
 */
package com.talrato.bosque_museum.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.GetExhibitOnlineRequest;
import com.talrato.bosque_museum.models.pojo.response.ExhibitOnlineResponse;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.PrefManager;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import retrofit2.Call;
import retrofit2.Response;

/**
 * QR scanner opened from the dashboard's QR icon. The camera and the decoding are the scanner
 * app's: the screen asks for a scan with the SCAN intent and gets the text back in "SCAN_RESULT".
 * getExhibitOnline looks the code up; a known exhibit opens in BusinessInfoOnlineActivity (its id
 * handed over in the prefs as "e_id"), an unknown code shows an alert, and so does a phone with no
 * scanner app.
 */
public class QrScanner extends AppCompatActivity {
    /**
     * Request code that ties the scanner's result back to onActivityResult; a result under any
     * other code is ignored there.
     */
    static final int SCAN_REQUEST = 1;
    TextView heading;
    ImageView back_img;
    LinearLayout scan_layout;
    CustomProgressDialog customeProgressDialog;
    /**
     * Field initializers run at construction, so this holds the activity itself; it is the context
     * passed to the dialog, the helpers and the intents.
     */
    Context mContext = this;
    SingleTonMethods singleTonMethods;
    PrefManager prefManager;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        heading = (TextView) findViewById(R.id.heading);
        back_img = (ImageView) findViewById(R.id.back_img);
        scan_layout = (LinearLayout) findViewById(R.id.scan_layout);
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        prefManager = new PrefManager(mContext);
        heading.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf"), Typeface.BOLD);
        heading.setText(R.string.qr_scanner_title);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
        // Because the scanner opens at once, the user never has to tap first; the scan area only
        // matters after a cancelled or failed scan.
        scan();
    }

    private void scan() {
        try {
            // Whatever installed app registers this action handles it. With none,
            // startActivityForResult throws ActivityNotFoundException and the catch shows the
            // alert instead.
            startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), SCAN_REQUEST);
        } catch (ActivityNotFoundException e) {
            singleTonMethods.alert(getString(R.string.noQrScannerApp), true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_REQUEST && resultCode == Activity.RESULT_OK) {
            // Connectivity is checked when each result arrives, so the check reflects the state
            // after returning from the scanner app.
            cd = new ConnectionDetector(getApplicationContext());
            if (cd.isConnectingToInternet()) {
                getExhibit(data.getStringExtra("SCAN_RESULT"));
            } else {
                singleTonMethods.alert(getString(R.string.noInternetConnection), true);
            }
        }
    }

    private void getExhibit(String qr_code) {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The request carries the action name, the saved user id, the fixed value "1", the scanned
        // text and the device registration id, in the constructor's order.
        GetExhibitOnlineRequest request = new GetExhibitOnlineRequest("get_exhibit_online", prefManager.getUserId(), "1",
                qr_code, prefManager.getDeviceRegId());
        Call<ExhibitOnlineResponse> call = apiService.getExhibitOnline(request);
        call.enqueue(new retrofit2.Callback<ExhibitOnlineResponse>() {
            @Override
            public void onResponse(Call<ExhibitOnlineResponse> call, Response<ExhibitOnlineResponse> response) {
                customeProgressDialog.dismiss();
                ExhibitOnlineResponse exhibitResponse = response.body();
                // A non-200 code or a body that did not parse both count as a server error; only a
                // parsed body reaches the status check.
                if (response.code() != 200 || exhibitResponse == null) {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                } else if (exhibitResponse.getStatus().equals("exhibit_success")) {
                    // The exhibit id and the "qrscanner" origin are written to the prefs before
                    // the next screen starts, so they are in place when it opens.
                    prefManager.setString("e_id", exhibitResponse.getData().getExhibit_id());
                    prefManager.setString("from_page", "qrscanner");
                    startActivity(new Intent(mContext, BusinessInfoOnlineActivity.class));
                    // Finishing removes the scanner from the back stack, so going back from the
                    // exhibit screen does not return here.
                    finish();
                } else {
                    singleTonMethods.alert(getString(R.string.unknownQrCode), true);
                }
            }

            @Override
            public void onFailure(Call<ExhibitOnlineResponse> call, Throwable t) {
                // Reached on a network failure or when the reply cannot be read at all. The cause
                // is only logged and the user sees the generic server error.
                Log.e("devlog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }
}
