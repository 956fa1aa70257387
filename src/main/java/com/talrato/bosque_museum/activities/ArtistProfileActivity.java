package com.talrato.bosque_museum.activities;

import android.content.Context;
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
import com.talrato.bosque_museum.models.pojo.request.ArtistProfileRequestPojo;
import com.talrato.bosque_museum.models.pojo.response.ArtistProfileResponsePojo;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.ListRows;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Artists screen opened from the dashboard's artist profile tile (no extras): the artists from
 * getartistprofilelist, one row each, or a message when there are none.
 */
public class ArtistProfileActivity extends AppCompatActivity {
    LinearLayout list_layout;
    TextView heading, empty_text;
    ImageView back_img;
    CustomProgressDialog customeProgressDialog;
    Context mContext = this;
    SingleTonMethods singleTonMethods;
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
        heading.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf"), Typeface.BOLD);
        heading.setText(R.string.artists_title);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            getartistprofilelist();
        } else {
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
        }
    }

    private void getartistprofilelist() {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArtistProfileResponsePojo> call = apiService.getartistprofilelist(new ArtistProfileRequestPojo());
        call.enqueue(new retrofit2.Callback<ArtistProfileResponsePojo>() {
            @Override
            public void onResponse(Call<ArtistProfileResponsePojo> call, Response<ArtistProfileResponsePojo> response) {
                customeProgressDialog.dismiss();
                ArtistProfileResponsePojo artistsResponse = response.body();
                if (response.code() != 200 || artistsResponse == null) {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                } else if (artistsResponse.getStatus().equals("artists_success")) {
                    showArtists(artistsResponse.getData());
                } else {
                    singleTonMethods.alert(getString(R.string.listLoadFailed), true);
                }
            }

            @Override
            public void onFailure(Call<ArtistProfileResponsePojo> call, Throwable t) {
                Log.e("devlog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }

    private void showArtists(List<ArtistProfileResponsePojo.ArtistBean> artists) {
        if (artists == null || artists.isEmpty()) {
            empty_text.setText(R.string.noArtistsData);
            empty_text.setVisibility(View.VISIBLE);
            return;
        }
        for (ArtistProfileResponsePojo.ArtistBean item : artists) {
            ListRows.addRow(list_layout, item.getImage(), item.getArtist_name(), item.getGenre(), item.getDescription());
        }
    }
}
