/*
 * Shows one exhibit fetched from the server. onCreate binds the views and checks for a connection
 * before getExhibit sends the request with the id stored under "e_id". The callback either passes
 * the exhibit to showExhibit or shows an alert. showExhibit fills the views, shows the audio and
 * video texts only when their links are present, and makes the video text open
 * MusicVideoPlayerActivity. The id is read from the prefs, not the intent, so the caller must
 * store it before starting this screen.
 */
package com.talrato.bosque_museum.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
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
 * One exhibit away from its beacon, opened from the exhibits list, the QR scanner and the
 * favourites. The exhibit's id comes in the prefs ("e_id"); getExhibitOnline fetches it and the
 * screen shows its name, image, description and, where it has them, its audio and video links.
 */
public class BusinessInfoOnlineActivity extends AppCompatActivity {
    TextView heading, description_txt, audio_txt, video_txt;
    ImageView back_img, exhibit_image;
    CustomProgressDialog customeProgressDialog;
    /**
     * Set when the instance is built, so the dialog, alert helper and prefs below can use it in
     * onCreate.
     */
    Context mContext = this;
    SingleTonMethods singleTonMethods;
    PrefManager prefManager;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_info_online);
        heading = (TextView) findViewById(R.id.heading);
        description_txt = (TextView) findViewById(R.id.description_txt);
        audio_txt = (TextView) findViewById(R.id.audio_txt);
        video_txt = (TextView) findViewById(R.id.video_txt);
        back_img = (ImageView) findViewById(R.id.back_img);
        exhibit_image = (ImageView) findViewById(R.id.exhibit_image);
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        prefManager = new PrefManager(mContext);
        heading.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf"), Typeface.BOLD);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            // Whatever id was stored last is used; a caller that skips setString("e_id", ...) gets
            // the previous exhibit.
            getExhibit(prefManager.getString("e_id"));
        } else {
            // With no connection nothing is requested, and the views keep their layout contents.
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
        }
    }

    private void getExhibit(String exhibit_id) {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Arguments are passed in this order: the method name, the stored user id, "1" and the
        // exhibit id.
        GetExhibitOnlineRequest request = new GetExhibitOnlineRequest("get_exhibit_online", prefManager.getUserId(), "1", exhibit_id);
        Call<ExhibitOnlineResponse> call = apiService.getExhibitOnline(request);
        call.enqueue(new retrofit2.Callback<ExhibitOnlineResponse>() {
            @Override
            public void onResponse(Call<ExhibitOnlineResponse> call, Response<ExhibitOnlineResponse> response) {
                // Dismissed before the reply is checked, so every outcome closes the dialog.
                customeProgressDialog.dismiss();
                ExhibitOnlineResponse exhibitResponse = response.body();
                // A non-200 code or an unparsed body both count as a server error, which keeps
                // getStatus from being called on null.
                if (response.code() != 200 || exhibitResponse == null) {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                } else if (exhibitResponse.getStatus().equals("exhibit_success")) {
                    showExhibit(exhibitResponse.getData());
                } else {
                    singleTonMethods.alert(getString(R.string.exhibitNotFound), true);
                }
            }

            @Override
            public void onFailure(Call<ExhibitOnlineResponse> call, Throwable t) {
                Log.e("devlog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }

    private void showExhibit(final ExhibitOnlineResponse.ExhibitDataBean exhibit) {
        heading.setText(exhibit.getAsset_name());
        // Picasso loads the image in the background, so the texts below appear before the image
        // does.
        Picasso.with(mContext).load(exhibit.getAsset_image()).into(exhibit_image);
        description_txt.setText(exhibit.getDescription());
        // When the link is null or empty the audio text is left untouched and keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(exhibit.getAudio_link())) {
            // The link is put into the audioLink format string, so the visible text is built from
            // the link.
            audio_txt.setText(getString(R.string.audioLink, exhibit.getAudio_link()));
            audio_txt.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(exhibit.getVideo_link())) {
            video_txt.setText(getString(R.string.videoLink, exhibit.getVideo_link()));
            video_txt.setVisibility(View.VISIBLE);
            // Only the video text gets a click handler; the audio link is shown but does nothing
            // when tapped.
            video_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MusicVideoPlayerActivity.class);
                    // MusicVideoPlayerActivity reads this extra and plays it as a URI.
                    intent.putExtra("video_url", exhibit.getVideo_link());
                    startActivity(intent);
                }
            });
        }
    }
}
