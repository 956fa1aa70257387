/*
 * Loads the user's selfie list when the screen opens, if online, and rebuilds the list view from
 * the reply. The user can also add a selfie with the camera. A camera result is written to a cache
 * file and sent as a multipart upload with the user id and company id. A successful upload calls
 * getSelfies again so the new picture appears. Each server call shows the progress dialog and
 * dismisses it first in both callbacks.
 */
package com.talrato.bosque_museum.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.PojoSelfieRequest;
import com.talrato.bosque_museum.models.pojo.response.PojoSelfieResponse;
import com.talrato.bosque_museum.models.pojo.response.UploadImageResponsePojo;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.PrefManager;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Selfie screen opened from the side menus. It lists the user's uploaded selfies (get_selfies),
 * takes a new one with the camera app, whose small picture comes back in the result's "data"
 * extra, uploads it as a JPEG and lists the selfies again.
 */
public class SelfieActivity extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult; a result with any other code, or a cancelled
     * capture, is ignored.
     */
    static final int CAMERA_REQUEST = 1;
    LinearLayout take_selfie_layout, selfies_layout;
    TextView selfie_header_txt;
    ImageView back_img;
    CustomProgressDialog customeProgressDialog;
    Context mContext = this;
    SingleTonMethods singleTonMethods;
    PrefManager prefManager;
    ConnectionDetector cd;
    /**
     * Both are set once in onCreate; company_id is fixed at "1" and is sent only with the upload.
     */
    String user_id, company_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie);
        take_selfie_layout = (LinearLayout) findViewById(R.id.take_selfie_layout);
        selfies_layout = (LinearLayout) findViewById(R.id.selfies_layout);
        selfie_header_txt = (TextView) findViewById(R.id.selfie_header_txt);
        back_img = (ImageView) findViewById(R.id.back_img);
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        prefManager = new PrefManager(mContext);
        user_id = prefManager.getUserId();
        company_id = "1";
        Typeface font_bold = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        selfie_header_txt.setTypeface(font_bold, Typeface.BOLD);
        take_selfie_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a connection the list is not loaded and only the alert is shown; tapping the
        // take-selfie area still opens the camera.
        cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            getSelfies();
        } else {
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // The same cache file name is used for every capture, so each new selfie overwrites
            // the previous file before it is uploaded.
            File file = new File(getCacheDir(), "selfie.jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                // JPEG at quality 90 out of 100, matching the "image/jpeg" type declared for the
                // file part in upload.
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } catch (Exception e) {
                // A failed write is only logged; the flow goes on to the connectivity check and
                // the upload below.
                Log.e("devlog", e.toString());
            }
            cd = new ConnectionDetector(getApplicationContext());
            if (cd.isConnectingToInternet()) {
                upload(file);
            } else {
                singleTonMethods.alert(getString(R.string.noInternetConnection), true);
            }
        }
    }

    private void getSelfies() {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PojoSelfieResponse> call = apiService.get_selfies(new PojoSelfieRequest(user_id));
        call.enqueue(new retrofit2.Callback<PojoSelfieResponse>() {
            @Override
            public void onResponse(Call<PojoSelfieResponse> call, Response<PojoSelfieResponse> response) {
                customeProgressDialog.dismiss();
                PojoSelfieResponse selfieResponse = response.body();
                if (response.code() != 200 || selfieResponse == null) {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                } else if (selfieResponse.getStatus().equals("success")) {
                    // Clearing first makes a reload, such as the one after an upload, replace the
                    // list instead of appending a second copy.
                    selfies_layout.removeAllViews();
                    // Converts 200 dp to pixels for the row height; for example, a display density
                    // of 2.0 gives 400 px and 1.5 gives 300 px.
                    int height = (int) (200 * getResources().getDisplayMetrics().density);
                    // Rows are added in the order the server lists the selfies; an empty list
                    // leaves the area empty after the clear above.
                    for (PojoSelfieResponse.Selfie selfie : selfieResponse.getSelfies()) {
                        ImageView selfie_img = new ImageView(mContext);
                        selfie_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, height);
                        // This margin is in raw pixels, not dp, so the gap looks smaller on denser
                        // screens.
                        params.bottomMargin = 12;
                        selfies_layout.addView(selfie_img, params);
                        // Picasso fetches each image in the background and sets it when ready, so
                        // rows appear at their fixed height before their pictures arrive.
                        Picasso.with(mContext).load(selfie.getImage()).into(selfie_img);
                    }
                } else {
                    // Any status other than "success" gets the load-failed alert and leaves the
                    // previous rows in place, since the clear happens only on success.
                    singleTonMethods.alert(getString(R.string.selfiesLoadFailed), true);
                }
            }

            @Override
            public void onFailure(Call<PojoSelfieResponse> call, Throwable t) {
                Log.e("devlog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }

    private void upload(File file) {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The ids go as text/plain parts and the image as a part named "file" carrying the cache
        // file's name. Together they make the multipart form that the upload call sends.
        RequestBody userIdBody = RequestBody.create(MediaType.parse("text/plain"), user_id);
        RequestBody companyIdBody = RequestBody.create(MediaType.parse("text/plain"), company_id);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        Call<UploadImageResponsePojo> call = apiService.upload(userIdBody, companyIdBody, filePart);
        call.enqueue(new retrofit2.Callback<UploadImageResponsePojo>() {
            @Override
            public void onResponse(Call<UploadImageResponsePojo> call, Response<UploadImageResponsePojo> response) {
                customeProgressDialog.dismiss();
                UploadImageResponsePojo uploadResponse = response.body();
                if (response.code() != 200 || uploadResponse == null) {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                } else if (uploadResponse.getStatus().equals("success")) {
                    // Reloading from the server, rather than adding the local bitmap, shows the
                    // list as the server now holds it; this call shows the dialog again.
                    getSelfies();
                } else {
                    singleTonMethods.alert(getString(R.string.selfieUploadFailed), true);
                }
            }

            @Override
            public void onFailure(Call<UploadImageResponsePojo> call, Throwable t) {
                // Network failures and unreadable replies land here. The user sees the generic
                // server error, and the cache file is left as it is.
                Log.e("devlog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }
}
