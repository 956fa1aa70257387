/*
 * Builds one block of text from the server's about entries. onCreate sets the header and checks
 * for a connection before getExpoInfo sends the request. On a "success" status the callback joins
 * each entry's title and description into expo_info_txt. Any other result shows an alert.
 */
package com.talrato.bosque_museum.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.AllAboutRequest;
import com.talrato.bosque_museum.models.pojo.response.AllAboutResponse;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Expo information screen opened from the dashboard: under the "title" extra, the titled texts
 * that getallabout returns.
 */
public class ExpoInfoActivity extends AppCompatActivity {
    TextView expo_header_txt, expo_info_txt;
    CustomProgressDialog customeProgressDialog;
    Context mContext = this;
    SingleTonMethods singleTonMethods;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expo_info);
        expo_header_txt = (TextView) findViewById(R.id.expo_header_txt);
        expo_info_txt = (TextView) findViewById(R.id.expo_info_txt);
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        // Without a "title" extra the header gets null and shows no text.
        expo_header_txt.setText(getIntent().getStringExtra("title"));
        cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            getExpoInfo();
        } else {
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
        }
    }

    private void getExpoInfo() {
        // The dialog stays up until one of the two callbacks below dismisses it.
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<AllAboutResponse> call = apiService.getallabout(new AllAboutRequest());
        call.enqueue(new retrofit2.Callback<AllAboutResponse>() {
            @Override
            public void onResponse(Call<AllAboutResponse> call, Response<AllAboutResponse> response) {
                customeProgressDialog.dismiss();
                AllAboutResponse aboutResponse = response.body();
                // A non-200 code or a missing body counts as a server error before any status is
                // read.
                if (response.code() != 200 || aboutResponse == null) {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                } else if (aboutResponse.getStatus().equals("success")) {
                    // Each entry adds its title, a newline, its description and a blank line. For
                    // example ("Hours","9-5") and ("Tickets","Free") give
                    // "Hours\n9-5\n\nTickets\nFree\n\n".
                    StringBuilder text = new StringBuilder();
                    for (AllAboutResponse.Data item : aboutResponse.getData()) {
                        text.append(item.getTitle()).append("\n").append(item.getDescription()).append("\n\n");
                    }
                    // trim drops the blank line left after the last entry, giving
                    // "Hours\n9-5\n\nTickets\nFree" in the example above.
                    expo_info_txt.setText(text.toString().trim());
                } else {
                    // Any other status means there is no expo info to show.
                    singleTonMethods.alert(getString(R.string.noExpoInfo), true);
                }
            }

            @Override
            public void onFailure(Call<AllAboutResponse> call, Throwable t) {
                Log.e("devlog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }
}
