/*
 * On opening, and only if online, fetches the profile for the user id stored in the prefs and
 * writes its first name, last name and e-mail into the fields. Tapping the save area checks the
 * network, then sends the three fields' trimmed contents with the same user id and reports the
 * outcome in an alert. Both calls show the progress dialog and dismiss it first in each callback.
 */
package com.talrato.bosque_museum.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.GetUserProfileRequest;
import com.talrato.bosque_museum.models.pojo.request.UpdateUserprofileRequest;
import com.talrato.bosque_museum.models.pojo.response.GetUserProfileResponse;
import com.talrato.bosque_museum.models.pojo.response.UpdateUserprofileResponse;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.PrefManager;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import retrofit2.Call;
import retrofit2.Response;

/**
 * User profile screen opened from the side menus. It loads the logged-in user's name and e-mail
 * with getUserProfile into editable fields and saves the edited values with updateUserProfile.
 */
public class UserProfileActivity extends AppCompatActivity {
    LinearLayout save_layout;
    TextView userprofile_header_txt;
    EditText first_name_edittext, last_name_edittext, email_edittext;
    ImageView back_img;
    CustomProgressDialog customeProgressDialog;
    Context mContext = this;
    SingleTonMethods singleTonMethods;
    PrefManager prefManager;
    ConnectionDetector cd;
    /**
     * Read once from the prefs in onCreate and used for both the load and the save requests.
     */
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userprofile);
        save_layout = (LinearLayout) findViewById(R.id.save_layout);
        userprofile_header_txt = (TextView) findViewById(R.id.userprofile_header_txt);
        first_name_edittext = (EditText) findViewById(R.id.first_name_edittext);
        last_name_edittext = (EditText) findViewById(R.id.last_name_edittext);
        email_edittext = (EditText) findViewById(R.id.email_edittext);
        back_img = (ImageView) findViewById(R.id.back_img);
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        prefManager = new PrefManager(mContext);
        user_id = prefManager.getUserId();
        Typeface font_bold = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        userprofile_header_txt.setTypeface(font_bold, Typeface.BOLD);
        // Save neither waits for the load to finish nor validates the fields, so empty or
        // unchanged values are sent as they stand.
        save_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd = new ConnectionDetector(getApplicationContext());
                if (cd.isConnectingToInternet()) {
                    // The request is built at tap time, so it carries the field contents at that
                    // moment, after any edits.
                    updateUserProfile(new UpdateUserprofileRequest(user_id,
                            first_name_edittext.getText().toString().trim(),
                            last_name_edittext.getText().toString().trim(),
                            email_edittext.getText().toString().trim()));
                } else {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                }
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Offline, the fields keep whatever the layout gives them and only the alert is shown;
        // saving is still possible once a connection exists.
        cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            getUserProfile();
        } else {
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
        }
    }

    /**
     * Fires one asynchronous request. Retrofit delivers the reply to the callback on the main
     * thread, where the fields are updated directly.
     */
    private void getUserProfile() {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<GetUserProfileResponse> call = apiService.getUserProfile(new GetUserProfileRequest(user_id));
        call.enqueue(new retrofit2.Callback<GetUserProfileResponse>() {
            @Override
            public void onResponse(Call<GetUserProfileResponse> call, Response<GetUserProfileResponse> response) {
                customeProgressDialog.dismiss();
                GetUserProfileResponse profileResponse = response.body();
                // A non-200 code or an unparsed body is a server error; the fields are then left
                // untouched.
                if (response.code() != 200 || profileResponse == null) {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                } else if (profileResponse.getStatus().equals("success")) {
                    // The server's values replace anything the user typed before the reply
                    // arrived.
                    first_name_edittext.setText(profileResponse.getFirst_name());
                    last_name_edittext.setText(profileResponse.getLast_name());
                    email_edittext.setText(profileResponse.getEmail());
                } else {
                    // Any status other than "success" shows the load-failed alert and leaves the
                    // fields as they were.
                    singleTonMethods.alert(getString(R.string.profileLoadFailed), true);
                }
            }

            @Override
            public void onFailure(Call<GetUserProfileResponse> call, Throwable t) {
                Log.e("devlog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }

    /**
     * Posts the request as built by the save listener and reports the outcome only through alerts;
     * the screen stays open on every path.
     */
    private void updateUserProfile(UpdateUserprofileRequest request) {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<UpdateUserprofileResponse> call = apiService.updateUserProfile(request);
        call.enqueue(new retrofit2.Callback<UpdateUserprofileResponse>() {
            @Override
            public void onResponse(Call<UpdateUserprofileResponse> call, Response<UpdateUserprofileResponse> response) {
                customeProgressDialog.dismiss();
                UpdateUserprofileResponse updateResponse = response.body();
                if (response.code() != 200 || updateResponse == null) {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                } else if (updateResponse.getStatus().equals("success")) {
                    // Success only shows a confirmation; the fields keep the sent values, and
                    // nothing is reloaded or written to the prefs.
                    singleTonMethods.alert(getString(R.string.profileSaved), true);
                } else {
                    // Any status other than "success" gets the save-failed alert; the edits stay
                    // in the fields so the user can try again.
                    singleTonMethods.alert(getString(R.string.profileSaveFailed), true);
                }
            }

            @Override
            public void onFailure(Call<UpdateUserprofileResponse> call, Throwable t) {
                // Reached on a network failure or an unreadable reply; the cause is logged and the
                // generic server error is shown.
                Log.e("devlog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }
}
