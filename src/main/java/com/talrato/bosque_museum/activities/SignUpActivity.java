/*
 * Validates the form on a tap of the sign-up area, checks the network, and only then posts a
 * NormalSignUpRequest built from the trimmed fields and the device registration id. The server's
 * status picks the outcome: "success" stores the new user in the prefs and closes the screen.
 * "user exist" and any other status show their own alerts, and a transport or HTTP failure shows
 * the server error.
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
import com.talrato.bosque_museum.models.pojo.request.NormalSignUpRequest;
import com.talrato.bosque_museum.models.pojo.response.NormalSignupResponse;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.PrefManager;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sign-up screen opened from the login screen's footer. It sends the form with normalSignUp and,
 * on success, saves the user as the login does and closes; LoginActivity then closes too.
 */
public class SignUpActivity extends AppCompatActivity {
    LinearLayout signup_layout;
    TextView signup_header_txt;
    EditText first_name_edittext, last_name_edittext, email_edittext, password_edittext;
    ImageView back_img;
    CustomProgressDialog customeProgressDialog;
    Context mContext = this;
    SingleTonMethods singleTonMethods;
    PrefManager prefManager;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        signup_layout = (LinearLayout) findViewById(R.id.signup_layout);
        signup_header_txt = (TextView) findViewById(R.id.signup_header_txt);
        first_name_edittext = (EditText) findViewById(R.id.first_name_edittext);
        last_name_edittext = (EditText) findViewById(R.id.last_name_edittext);
        email_edittext = (EditText) findViewById(R.id.email_edittext);
        password_edittext = (EditText) findViewById(R.id.password_edittext);
        back_img = (ImageView) findViewById(R.id.back_img);
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        prefManager = new PrefManager(mContext);
        Typeface font_bold = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        signup_header_txt.setTypeface(font_bold, Typeface.BOLD);
        signup_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSignUp();
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one alert at a
     * time: first name, then empty e-mail, then e-mail format, then password. The last name is
     * never checked and may be empty.
     */
    private void checkSignUp() {
        String firstName = first_name_edittext.getText().toString().trim();
        String email = email_edittext.getText().toString().trim();
        // The password is trimmed like the other fields, so leading or trailing spaces the user
        // typed are dropped before sending.
        String password = password_edittext.getText().toString().trim();
        if (firstName.equals("")) {
            singleTonMethods.alert(getString(R.string.enterFirstName), true);
        } else if (email.equals("")) {
            singleTonMethods.alert(getString(R.string.enterEmail), true);
        } else if (!Pattern.compile(".+@.+\\.[a-z]+").matcher(email).matches()) {
            singleTonMethods.alert(getString(R.string.enterValidEmail), true);
        } else if (password.equals("")) {
            singleTonMethods.alert(getString(R.string.enterPassword), true);
        } else {
            // Connectivity is only checked once the form is valid, so an offline user still gets
            // the field alerts first.
            cd = new ConnectionDetector(getApplicationContext());
            if (cd.isConnectingToInternet()) {
                signUp(new NormalSignUpRequest(firstName, last_name_edittext.getText().toString().trim(),
                        email, password, prefManager.getDeviceRegId()));
            } else {
                singleTonMethods.alert(getString(R.string.noInternetConnection), true);
            }
        }
    }

    private void signUp(NormalSignUpRequest request) {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<NormalSignupResponse> call = apiService.normalSignUp(request);
        call.enqueue(new retrofit2.Callback<NormalSignupResponse>() {
            @Override
            public void onResponse(Call<NormalSignupResponse> call, Response<NormalSignupResponse> response) {
                customeProgressDialog.dismiss();
                NormalSignupResponse signupResponse = response.body();
                // A non-200 code or a body that could not be parsed counts as a server error
                // before any status is read.
                if (response.code() != 200 || signupResponse == null) {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                } else if (signupResponse.getStatus().equals("success")) {
                    // The new user id, the registration type and the sign-up flag are all stored
                    // in the prefs before finishing, so they are set by the time the previous
                    // screen resumes.
                    prefManager.setUserId(signupResponse.getUser_id());
                    prefManager.setRegType("normal");
                    prefManager.setSignUp(true);
                    finish();
                } else if (signupResponse.getStatus().equals("user exist")) {
                    singleTonMethods.alert(getString(R.string.emailAlreadyRegistered), true);
                } else {
                    singleTonMethods.alert(getString(R.string.signupFailed), true);
                }
            }

            @Override
            public void onFailure(Call<NormalSignupResponse> call, Throwable t) {
                // Reached when the request cannot be sent or its reply cannot be read. The cause
                // is logged and the form stays filled so the user can retry.
                Log.e("devlog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }
}
