/*
 * Shows the museum map image fetched from the server. onCreate sets the header from the "title"
 * extra and checks for a connection before getMap sends the request. On a "success" status Picasso
 * loads the returned image address into museum_map_img. A failed request or a wrong status shows
 * an alert.
 */
package com.talrato.bosque_museum.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.DashboardMapRequest;
import com.talrato.bosque_museum.models.pojo.response.DashboardMapResponse;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.PrefManager;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Museum map screen opened from the dashboard: under the "title" extra, the map image whose
 * address getDashboardMap returns.
 */
public class ImageMapActivity extends AppCompatActivity {
    TextView map_header_txt;
    ImageView museum_map_img;
    CustomProgressDialog customeProgressDialog;
    Context mContext = this;
    SingleTonMethods singleTonMethods;
    PrefManager prefManager;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_map);
        map_header_txt = (TextView) findViewById(R.id.map_header_txt);
        museum_map_img = (ImageView) findViewById(R.id.museum_map_img);
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        prefManager = new PrefManager(mContext);
        // Without a "title" extra the header is set to null and shows nothing.
        map_header_txt.setText(getIntent().getStringExtra("title"));
        cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            getMap();
        } else {
            // Without a connection no request is made and the image view keeps what the layout
            // gives it.
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
        }
    }

    private void getMap() {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Arguments are passed in this order: the method name, the stored user id and "1".
        DashboardMapRequest request = new DashboardMapRequest("get_dashboard_map", prefManager.getUserId(), "1");
        Call<DashboardMapResponse> call = apiService.getDashboardMap(request);
        call.enqueue(new retrofit2.Callback<DashboardMapResponse>() {
            @Override
            public void onResponse(Call<DashboardMapResponse> call, Response<DashboardMapResponse> response) {
                // Dismissed before the reply is inspected, so the dialog closes in every branch.
                customeProgressDialog.dismiss();
                DashboardMapResponse mapResponse = response.body();
                // A non-200 code or an unparsed body is a server error, so getStatus is never
                // called on null.
                if (response.code() != 200 || mapResponse == null) {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                } else if (mapResponse.getStatus().equals("success")) {
                    // The image loads asynchronously; the map appears after this callback has
                    // returned.
                    Picasso.with(mContext).load(mapResponse.getMap_image()).into(museum_map_img);
                } else {
                    // Any status other than "success" is reported as no map being available.
                    singleTonMethods.alert(getString(R.string.noMapAvailable), true);
                }
            }

            @Override
            public void onFailure(Call<DashboardMapResponse> call, Throwable t) {
                // Network failures are logged under the "devlog" tag and then shown as a server
                // error.
                Log.e("devlog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }
}
