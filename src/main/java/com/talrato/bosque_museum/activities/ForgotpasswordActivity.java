/*
 * Lets a user ask for a password reset by e-mail. A tap on the reset layout checks connectivity,
 * validates the typed address, then posts it through the Retrofit ApiInterface. The alert shown
 * depends on the status returned. A progress dialog is shown before the request and dismissed in
 * both Retrofit callbacks. After a recognised status the screen closes through onBack(), because
 * the back key override does nothing.
 */
package com.talrato.bosque_museum.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.ForgotPwdRequest;
import com.talrato.bosque_museum.models.pojo.response.ForgotPwdResponse;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.PrefManager;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotpasswordActivity extends AppCompatActivity {
    LinearLayout reset_password_layout;
    TextView forgot_header_txt;
    CustomProgressDialog customeProgressDialog;
    Context mContext = this;
    ImageView back_img;
    SingleTonMethods singleTonMethods;
    AppCompatEditText enteremailedittext;
    PrefManager prefManager;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    /**
     * Holds the last address that passed the pattern check, trimmed; it stays empty until a
     * request is made.
     */
    String forgotpassword_emailid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        reset_password_layout = (LinearLayout) findViewById(R.id.reset_password_layout);
        forgot_header_txt = (TextView) findViewById(R.id.forgot_header_txt);
        enteremailedittext = (AppCompatEditText) findViewById(R.id.enteremailedittext);
        back_img = (ImageView) findViewById(R.id.back_img);
        // The dialog and alert helper are created once and reused for every reset request made
        // from this screen.
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        // Passing Typeface.BOLD with a regular font makes TextView draw a synthetic bold of that
        // font.
        Typeface font_bold = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        forgot_header_txt.setTypeface(font_bold, Typeface.BOLD);
        reset_password_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked on each tap before any validation; when offline only the
                // alert is shown and nothing else runs.
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    checkForgotPassword();
                } else {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                }
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    private void checkForgotPassword() {
        // An empty field gives the enterEmail alert, while a non-empty field that fails the
        // pattern gives enterValidEmail instead.
        if (enteremailedittext.getText().toString() != null && !enteremailedittext.getText().toString().equals("")) {
            if (Pattern.compile(".+@.+\\.[a-z]+").matcher(enteremailedittext.getText().toString()).matches()) {
                // The trimmed address is stored in the field and sent.
                forgotpassword_emailid = enteremailedittext.getText().toString().trim();
                // Connectivity is checked again just before the request is built.
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    forgotPassword(forgotpassword_emailid);
                } else {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), false);
                }
            } else {
                singleTonMethods.alert(getString(R.string.enterValidEmail), true);
            }
        } else {
            singleTonMethods.alert(getString(R.string.enterEmail), true);
        }
    }
    private void forgotPassword(String emailID) {
        // The dialog stays up until onResponse finishes its branches or onFailure runs.
        customeProgressDialog.show();
        // enqueue() runs the call asynchronously, and Retrofit on Android delivers both callbacks
        // on the main thread, so the alerts and onBack() inside them touch the UI directly.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        ForgotPwdRequest forgotPwdRequest = new ForgotPwdRequest(emailID);
        Call<ForgotPwdResponse> call = apiService.forgotPassword(forgotPwdRequest);
        call.enqueue(new retrofit2.Callback<ForgotPwdResponse>() {
            @Override
            public void onResponse(Call<ForgotPwdResponse> call, Response<ForgotPwdResponse> response) {
                // Only a 200 is parsed. If the body is null, or its status is none of the six
                // cases below, no alert appears, the dialog is still dismissed and the screen
                // stays open.
                if (response.code() == 200) {
                    ForgotPwdResponse forgotPwdResponse = response.body();
                    if (forgotPwdResponse != null) {
                        // Each recognised status shows its own message and then closes the screen.
                        switch (forgotPwdResponse.getStatus()) {
                            case "fail":
                                String appName = getString(R.string.app_name);
                                // The cantRecognizeEmail string is formatted with the app name as
                                // its argument.
                                singleTonMethods.alert(getString(R.string.cantRecognizeEmail,appName), true);
                                onBack();
                                break;
                            case "success":
                                singleTonMethods.alert(getString(R.string.emailSentSuccess), true);
                                onBack();
                                break;
                            case "both":
                                singleTonMethods.alert(getString(R.string.forgotpwd_both), false);
                                onBack();
                                break;
                            case "gmail":
                                singleTonMethods.alert(getString(R.string.forgotpwd_google), false);
                                onBack();
                                break;
                            case "pending":
                                singleTonMethods.alert(getString(R.string.userAlreadyRegistered), true);
                                onBack();
                                break;
                            case "facebook":
                                singleTonMethods.alert(getString(R.string.forgotpwd_fb), false);
                                onBack();
                                break;
                        }
                    }
                } else if (response.code() == 0) {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
                // This line runs after every branch above, so the dialog is dismissed whether or
                // not an alert was shown.
                customeProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ForgotPwdResponse> call, Throwable t) {
                // On a network failure the error is logged, the dialog dismissed and the server
                // error shown.
                Log.e("devlog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }

    // The hardware back key is ignored; navigation back goes through onBack().
    @Override
    public void onBackPressed() {

    }

    /**
     * Wrapping the base context with Calligraphy lets its font injection apply to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Calls the superclass back handling directly, skipping the empty override, so this is the
     * only path that closes the screen. Any exception it throws is logged rather than propagated.
     */
    public void onBack() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            Log.e("TAG", "onBack: ", e);
        }
    }
}
