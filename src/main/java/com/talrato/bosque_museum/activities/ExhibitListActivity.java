package com.talrato.bosque_museum.activities;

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
import com.talrato.bosque_museum.models.pojo.request.ExhibitsListRequestPojo;
import com.talrato.bosque_museum.models.pojo.response.ExhibitsListResponsePojo;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.ListRows;
import com.talrato.bosque_museum.tools.PrefManager;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Exhibits screen opened from the dashboard's exhibitors tile (extra "title"): the exhibits from
 * getexhibitlist, one row each, or a message when there are none. A tap on an exhibit hands its id
 * over in the prefs ("e_id", with "from_page") and opens BusinessInfoOnlineActivity.
 */
public class ExhibitListActivity extends AppCompatActivity {
    LinearLayout list_layout;
    TextView heading, empty_text;
    ImageView back_img;
    CustomProgressDialog customeProgressDialog;
    Context mContext = this;
    SingleTonMethods singleTonMethods;
    PrefManager prefManager;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        list_layout = (LinearLayout) findViewById(R.id.list_layout);
        heading = (TextView) findViewById(R.id.heading);
        empty_text = (TextView) findViewById(R.id.empty_text);
        back_img = (ImageView) findViewById(R.id.back_img);
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        prefManager = new PrefManager(mContext);
        heading.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf"), Typeface.BOLD);
        heading.setText(getIntent().getStringExtra("title"));
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            getexhibitlist();
        } else {
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
        }
    }

    private void getexhibitlist() {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ExhibitsListResponsePojo> call = apiService.getexhibitlist(new ExhibitsListRequestPojo());
        call.enqueue(new retrofit2.Callback<ExhibitsListResponsePojo>() {
            @Override
            public void onResponse(Call<ExhibitsListResponsePojo> call, Response<ExhibitsListResponsePojo> response) {
                customeProgressDialog.dismiss();
                ExhibitsListResponsePojo exhibitsResponse = response.body();
                if (response.code() != 200 || exhibitsResponse == null) {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                } else if (exhibitsResponse.getStatus().equals("exhibits_success")) {
                    showExhibits(exhibitsResponse.getData());
                } else {
                    singleTonMethods.alert(getString(R.string.listLoadFailed), true);
                }
            }

            @Override
            public void onFailure(Call<ExhibitsListResponsePojo> call, Throwable t) {
                Log.e("devlog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }

    private void showExhibits(List<ExhibitsListResponsePojo.ExhibitBean> exhibits) {
        if (exhibits == null || exhibits.isEmpty()) {
            empty_text.setText(R.string.noExhibitsData);
            empty_text.setVisibility(View.VISIBLE);
            return;
        }
        for (final ExhibitsListResponsePojo.ExhibitBean item : exhibits) {
            View row = ListRows.addRow(list_layout, item.getAsset_image(), item.getAsset_name(), "", item.getDescription());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefManager.setString("e_id", item.getExhibit_id());
                    prefManager.setString("from_page", "exhibits");
                    startActivity(new Intent(mContext, BusinessInfoOnlineActivity.class));
                }
            });
        }
    }
}
