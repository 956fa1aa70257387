/*
 * Runs the sign-in screen, offering email and password login, Facebook, Google, a skip option and
 * links to password reset and sign-up. Every successful path ends in onback, which finishes the
 * screen only when isSkipped is true; onBackPressed is empty, so the back key never leaves.
 * Facebook and Google results are copied into the shared social_* fields, which SocialLogin sends
 * to the server. Depending on the reply it stores the user id, offers to link an existing account
 * through updateAccount, or registers through SocialReg. Each server call is queued with
 * Retrofit's enqueue, with customeProgressDialog shown before the call and dismissed in its
 * callbacks, and user ids are stored through PrefManager.
 */
package com.talrato.bosque_museum.activities;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.items.LastBeaconItem;
import com.talrato.bosque_museum.models.pojo.request.ForgotPwdRequest;
import com.talrato.bosque_museum.models.pojo.request.NormalLoginRequest;
import com.talrato.bosque_museum.models.pojo.request.SocialLoginRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.SocialRegRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.UpdateUserRequest;
import com.talrato.bosque_museum.models.pojo.response.ForgotPwdResponse;
import com.talrato.bosque_museum.models.pojo.response.NormalLoginResponse;
import com.talrato.bosque_museum.models.pojo.response.SocialLoginResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.SocialRegResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.UpdateUserResponse;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.ImageLoader_logos;
import com.talrato.bosque_museum.tools.Imageloader_Refreshicon;
import com.talrato.bosque_museum.tools.PrefManager;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is also the Google client's connection-failure listener; enableAutoManage in
 * onCreate registers it as such.
 */
public class LoginActivity extends AppCompatActivity implements
        GoogleApiClient.OnConnectionFailedListener {

    // CONNECTION DETECTOR CLASS INITIALIZATION
    ConnectionDetector cd;
    // CHECK THE INTERNET CONNECTION
    Boolean isInternetPresent = false;

    // UI ELEMENTS DECLARATION
    LinearLayout login_layout;
    TextView login_textview, forgotpassword_textview, googletextview, fbacct_text, gacct_text,
            skip_text, facebooktextview, newuser_textview, or_textview,
            socialnetwork_signin;

    /**
     * Tapping the footer opens SignUpActivity and sets issignup, so onStop empties both credential
     * fields once this screen is covered.
     */
    RelativeLayout footer_layout;

    /**
     * Each of these preference files has its single key reset to an empty string every time
     * onCreate runs.
     */
    SharedPreferences genreSel_pref, decadeSel_pref;

    /**
     * Holds the "already registered" dialog built in SocialLogin, so its two button listeners can
     * dismiss it.
     */
    Dialog dialogg;
    // SOCIAL NETWORK LOGIN SOCIAL TYPE AND ID
    String social_id, social_type, social_image, forgotpassword_emailid;

    /**
     * Credential inputs read by checkNormalLogin; their text is trimmed only when handed to
     * normalLogin, after validation has run on the raw text.
     */
    EditText username_edittext, password_edittext;

    /**
     * True from a footer tap until the next onStop, which clears both inputs and resets it.
     */
    Boolean issignup = false;

    /**
     * Assigned when the activity object is constructed, so every use already refers to this
     * activity.
     */
    Context mContext = this;

    // SKIP PREFERENCES INITIALIZATION TO MAKE SKIP LOGIN WITHOUT LOGIN AND REGISTARTION
    Boolean isSkipped = false;

    /**
     * Device registration id loaded from PrefManager in onCreate and sent with the normal login,
     * social login, social registration and account-update requests.
     */
    String reg_id = "";

    // IMAGE VIEWS
    ImageView facebookLoginButton, googleLoginButton;
    /**
     * The Facebook SDK button whose registered callback receives login results; the
     * facebookLoginButton image only forwards taps to it after a connectivity check.
     */
    LoginButton fbLoginButton;
    /**
     * Receives activity results for the Facebook SDK; onActivityResult passes every result to it,
     * which is how the LoginButton callback gets called.
     */
    CallbackManager callbackManager;

    /**
     * Profile values shared by the Facebook and Google callbacks and the request builders:
     * whichever provider last succeeded overwrites them before SocialLogin, SocialReg or
     * updateAccount reads them. Account_user_id is set only by a "user exist" reply and read by
     * updateAccount.
     */
    String socail_fName, socail_lName, social_email, fbAppId, company_id, social_gender, Account_user_id;
    ScrollView login_scrollview;

    private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.profile";
    /**
     * Request code passed to startActivityForResult in signIn and matched in onActivityResult to
     * pick out the Google sign-in result from other results.
     */
    int RC_SIGN_IN = 10;
    /**
     * Built at the end of onCreate; signIn and signOut both use it, so neither can run before
     * onCreate has finished.
     */
    GoogleApiClient mGoogleApiClient;

    /**
     * singleTonMethods shows every alert on this screen; prefManager holds the skip flag, user id,
     * registration type, device id and last beacon.
     */
    PrefManager prefManager; SingleTonMethods singleTonMethods;
    /**
     * One progress dialog shared by all network calls: each call shows it and its callbacks
     * dismiss it.
     */
    CustomProgressDialog customeProgressDialog;

    ImageLoader_logos imageLoader;
    Imageloader_Refreshicon roundedimageloader;

    // ON CREATE
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the Facebook SDK is initialised before setContentView inflates the
        // layout holding its LoginButton, listeners are attached after the views are found, and
        // the Google client is built last.
        super.onCreate(savedInstanceState);

        // TO INITIALIZE THE FACEBOOK
        FacebookSdk.sdkInitialize(mContext);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        prefManager = new PrefManager(mContext);
        singleTonMethods = new SingleTonMethods(mContext);

        fbAppId = getString(R.string.fb_app_id);
        callbackManager = CallbackManager.Factory.create();


        setContentView(R.layout.login_page);

        // Installs a thread policy that permits all operations, so StrictMode reports nothing for
        // this thread from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Fixed company id sent with the SocialLogin and SocialReg requests.
        company_id = "1";

        login_layout = (LinearLayout) findViewById(R.id.login_layout);


        username_edittext = (EditText) findViewById(R.id.username_edittext);
        login_textview = (TextView) findViewById(R.id.login_textview);
        password_edittext = (EditText) findViewById(R.id.password_edittext);
        forgotpassword_textview = (TextView) findViewById(R.id.forgotpassword_textview);
        socialnetwork_signin = (TextView) findViewById(R.id.socialnetwork_signin);
        or_textview = (TextView) findViewById(R.id.or_textview);
        newuser_textview = (TextView) findViewById(R.id.newuser_textview);
        footer_layout = (RelativeLayout) findViewById(R.id.footer_layout);

        skip_text = (TextView) findViewById(R.id.skip_text);

        facebookLoginButton = (ImageView) findViewById(R.id.fb_btn);
        googleLoginButton = (ImageView) findViewById(R.id.google_btn);

        login_scrollview = (ScrollView) findViewById(R.id.login_scrollview);


        fbLoginButton = (LoginButton) findViewById(R.id.facebook_button);
        imageLoader = new ImageLoader_logos(getApplicationContext());
        roundedimageloader = new Imageloader_Refreshicon(getApplicationContext());


        // Asks Facebook for the email and public profile permissions; the Graph callback in
        // onSuccess needs an email to continue the flow.
        fbLoginButton.setReadPermissions("email", "public_profile");

        username_edittext.setHintTextColor(getResources().getColor(R.color.textcolor));
        password_edittext.setHintTextColor(getResources().getColor(R.color.textcolor));


        prefManager = new PrefManager(mContext);
        singleTonMethods = new SingleTonMethods(mContext);

        // Cached copy of the stored skip flag; onback reads only this field, while the success
        // handlers check the stored value through prefManager.
        isSkipped = prefManager.isSkipped();

        reg_id = prefManager.getDeviceRegId();

        // Each time this screen is created, the stored last beacon is reset to an item holding
        // empty strings and zero values.
        LastBeaconItem beaconItem = new LastBeaconItem("", "0", "0", "", "");
        prefManager.setLastBeacon(beaconItem);


        // Clears the stored campaign notification text; commit writes it synchronously before
        // onCreate continues.
        SharedPreferences pref_campaign = getSharedPreferences("campaign_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor_campaign = pref_campaign.edit();
        editor_campaign.putString("notify", "");
        editor_campaign.commit();

        // Loaded from the app's assets; each dialog built later loads the same font again for its
        // own views.
        String customFont = "fonts/PoppinsRegular.ttf";
        Typeface typeface = Typeface.createFromAsset(getAssets(), customFont);

        username_edittext.setTypeface(typeface);
        password_edittext.setTypeface(typeface);
        socialnetwork_signin.setTypeface(typeface);
        or_textview.setTypeface(typeface);
        forgotpassword_textview.setTypeface(typeface);
        skip_text.setTypeface(typeface, Typeface.BOLD);
        newuser_textview.setTypeface(typeface, Typeface.BOLD);

        login_textview.setTypeface(typeface);


        // Sharedpreferences to store the data for SELECTED GENRE AND DECADE
        decadeSel_pref = getSharedPreferences("decadeSel_pref",
                MODE_PRIVATE);
        // Resets the selected decade, and below the selected genre, to empty strings with
        // synchronous commits.
        SharedPreferences.Editor decadeSel_editor = decadeSel_pref.edit();
        decadeSel_editor.putString("decadeValue", "");
        decadeSel_editor.commit();

        genreSel_pref = getSharedPreferences("genreSel_pref", MODE_PRIVATE);
        SharedPreferences.Editor genreSel_editor = genreSel_pref.edit();
        genreSel_editor.putString("genreValue", "");
        genreSel_editor.commit();

        customeProgressDialog = new CustomProgressDialog(mContext);

        // Skip stores the flag on first use and sets the field; both branches then call onback,
        // which finishes the screen because isSkipped is now true.
        skip_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!isSkipped) {
                    prefManager.setSkipped(true);
                    isSkipped = true;
                    onback();
                } else {
                    onback();
                }
            }
        });

        // After a successful Facebook login a Graph "me" request fetches the profile and only its
        // callback continues the flow. onCancel and onError do nothing, so the user stays on this
        // screen with no message.
        fbLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {

                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                Log.v("LoginActivity", response.toString());
                                try {
                                    // Reads the JSON from the response object; a missing id or
                                    // name throws, and the outer catch logs out of Facebook and
                                    // shows the login-failed alert.
                                    JSONObject jsonObject = response.getJSONObject();
                                    String id = jsonObject.getString("id");

                                    // Email is optional in the reply; when it is absent the flow
                                    // only logs out of Facebook, with no alert shown.
                                    String email = "";
                                    if (jsonObject.has("email")) {
                                        email = jsonObject.getString("email");
                                    }
                                    String name = jsonObject.getString("name");

                                    // Splits the display name on single spaces: the first piece
                                    // becomes the first name and the rest are rejoined as the last
                                    // name. Example: "Mary Jane Doe" gives f_name "Mary", and the
                                    // loop builds m_name "Jane" and then "Jane Doe". A one-word
                                    // name leaves m_name empty.
                                    String[] temp = name.split(" ");

                                    String f_name = temp[0];
                                    String m_name = "";

                                    for (int i = 1; i < temp.length; i++) {
                                        m_name = (m_name + " " + temp[i]).trim();
                                    }

                                    // Left empty when the reply carries no picture key.
                                    String profile_pic = "";
                                    if (jsonObject.has("picture")) {
                                        profile_pic = jsonObject.getString("picture");
                                    }

                                    if (email != null && !email.equals("")) {

                                        socail_fName = f_name;
                                        socail_lName = m_name;
                                        social_gender = "";
                                        social_id = id;
                                        social_type = "facebook";
                                        social_image = profile_pic;
                                        social_email = email;

                                        // An empty first name opens the name prompt, which calls
                                        // SocialLogin once the user enters one.
                                        if (socail_fName != null && !socail_fName.equals("")) {
                                            SocialLogin();
                                        } else {
                                            socialLoginFirstName();
                                        }

                                        // Logs out of Facebook right after SocialLogin has queued
                                        // its request or the name prompt has opened, before any
                                        // reply; the request already holds the values copied into
                                        // the fields. Exceptions from logOut are swallowed.
                                        try {
                                            LoginManager.getInstance().logOut();
                                        } catch (Exception e) {

                                        }
                                    } else {

                                        try {
                                            LoginManager.getInstance().logOut();
                                        } catch (Exception e) {

                                        }
                                    }
                                } catch (Exception e) {
                                    try {
                                        LoginManager.getInstance().logOut();
                                    } catch (Exception ex) {

                                    }
                                    singleTonMethods.alert(getString(R.string.loginFailed), true);
                                }
                            }
                        });
                // Lists the profile fields asked of the Graph API; the callback reads id, name and
                // email from them. executeAsync returns at once, so onSuccess ends before the
                // callback runs.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
            }
        });

        // Checks connectivity first, then forwards the tap to the SDK LoginButton with
        // performClick, so the callback registered above receives the outcome.
        facebookLoginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cd = new ConnectionDetector(getApplicationContext());

                // CHECK THE INTERNET CONNECTION
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent) {
                    fbLoginButton.performClick();
                } else {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                }

            }
        });

        // The reset email is entered in ForgotpasswordActivity, not on this screen.
        forgotpassword_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent forgotpassword_intent = new Intent(mContext,
                        ForgotpasswordActivity.class);
                startActivity(forgotpassword_intent);

            }
        });

        footer_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                issignup = true;
                Intent signup_intent = new Intent(mContext, SignUpActivity.class);
                startActivity(signup_intent);

            }
        });

        username_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username_edittext.setCursorVisible(true);
            }
        });

        // The whole login layout acts as the login button and starts validation of both fields.
        login_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                checkNormalLogin();
            }
        });

        // Same connectivity check as Facebook, but the offline alert is shown with false as its
        // second argument.
        googleLoginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                cd = new ConnectionDetector(getApplicationContext());

                // CHECK THE INTERNET CONNECTION
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent) {
                    signIn();
                } else {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), false);
                }

            }
        });


        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Validates an email field with the same pattern as checkNormalLogin and, when online, passes
     * it to forgotPassword. The pattern runs on the untrimmed text, forgotpassword_emailid keeps
     * the trimmed form, and forgotPassword receives the raw text.
     */
    private void checkForgotPassword(EditText editText) {

        // EMAIL ID VALIDATION
        if (editText.getText().toString() == null || editText.getText().toString().equals("")) {

            singleTonMethods.alert(getString(R.string.enterEmail), true);

        } else {

            Pattern p = Pattern.compile(".+@.+\\.[a-z]+");
            Matcher m = p.matcher(editText.getText()
                    .toString());

            if (m.matches()) {
                forgotpassword_emailid = editText.getText().toString().trim();

                // CONNECTION DETECTOR CLASS INITIALIZATION
                cd = new ConnectionDetector(getApplicationContext());

                // CHECK THE INTERNET CONNECTION
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent) {
                    forgotPassword(editText.getText().toString());
                } else {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), false);
                }
            } else {
                singleTonMethods.alert(getString(R.string.enterValidEmail), true);
            }
        }

    }

    // CHECKING THE USER_ID AND PASSWORD FOR NORMAL LOGIN
    private void checkNormalLogin() {

        // EMAIL ID VALIDATION
        if (username_edittext.getText().toString() == null || username_edittext.getText().toString().equals("")) {
            // Checks run in order: email present, email format, password present, connectivity;
            // the first one that fails shows its alert and stops the login.
            singleTonMethods.alert(getString(R.string.enterEmail), true);

        } else {

            Pattern p = Pattern.compile(".+@.+\\.[a-z]+");
            Matcher m = p.matcher(username_edittext.getText()
                    .toString());

            if (m.matches()) {

                if (password_edittext.getText().toString() == null || password_edittext.getText().toString().equals("")) {
                    singleTonMethods.alert(getString(R.string.enterPassword), true);
                } else {
                    cd = new ConnectionDetector(getApplicationContext());

                    // CHECK THE INTERNET CONNECTION
                    isInternetPresent = cd.isConnectingToInternet();

                    if (isInternetPresent) {
                        // Both values are trimmed only here, so a password typed with surrounding
                        // spaces is sent without them.
                        normalLogin(username_edittext.getText().toString().trim(), password_edittext.getText().toString().trim());
                    } else {
                        singleTonMethods.alert(getString(R.string.noInternetConnection), false);
                    }
                }

            } else {
                singleTonMethods.alert(getString(R.string.enterValidEmail), true);
            }

        }
    }

    /**
     * Dismisses a showing progress dialog before showing it again so only one is up;
     * onActivityResult dismisses it when the Google sign-in screen returns.
     */
    private void signIn() {
        if (customeProgressDialog.isShowing()) {
            customeProgressDialog.dismiss();
        }

        customeProgressDialog.show();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    // SOCIAL REGISTRATION FUNCTIONALITY
    public void SocialReg() {
        // Registers the social account from the shared social_* fields; SocialLogin calls it when
        // the server answers "socialfail" for a non-empty email. Constant and empty slots in the
        // request are passed exactly as written.
        try {

            customeProgressDialog.show();

            // SOCIAL REGISTARTION INTITIALIZATION
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<SocialRegResponsePojo> call = api.socialreg(new SocialRegRequestPojo("user_registration", company_id, socail_fName, socail_lName, social_email, "", "social", "", "", social_type, social_id, "", "", reg_id, "android"));

            call.enqueue(new Callback<SocialRegResponsePojo>() {

                @Override
                public void onResponse(Call<SocialRegResponsePojo> call, Response<SocialRegResponsePojo> response) {
                    // A 200 reply with a body is required for success; code 0 gets the
                    // no-connection alert and other codes the server-error alert. Each failing
                    // branch logs out of Facebook when social_type is "facebook".
                    int status_code = response.code();

                    if (status_code == 200) {
                        SocialRegResponsePojo socialReg_response = response.body();
                        customeProgressDialog.dismiss();
                        if (socialReg_response != null) {
                            String result = socialReg_response.getStatus();

                            // Compared in lower case, so "Success" or "SUCCESS" also count as
                            // success.
                            if (result.toLowerCase().equals("success")) {

                                String user_id = socialReg_response.getUser_id();

                                // user_id is written twice; the boolean returned by the second
                                // setString decides between closing the screen and the
                                // registration-failed alert.
                                prefManager.setString("user_id", user_id);
                                prefManager.setString("reg_type", social_type);

                                if (prefManager.setString("user_id", user_id)) {

                                    // When the skip preference was never stored, only the field is
                                    // set, not the preference, and onback then finishes the
                                    // screen.
                                    if (prefManager.isSkipped()) {
                                        onback();
                                    } else {
                                        isSkipped = true;
                                        onback();
                                    }

                                    try {
                                        if (social_type.equals("facebook")) {
                                            LoginManager.getInstance().logOut();
                                        }
                                    } catch (Exception e) {
                                        Log.d("Exc", e.toString());
                                    }

                                } else {
                                    try {
                                        if (social_type.equals("facebook")) {
                                            LoginManager.getInstance().logOut();
                                        }
                                    } catch (Exception e) {
                                        Log.d("Exc", e.toString());
                                    }
                                    singleTonMethods.alert(getString(R.string.socailRegistrationFailed), true);
                                }
                            } else {
                                try {
                                    if (social_type.equals("facebook")) {
                                        LoginManager.getInstance().logOut();
                                    }
                                } catch (Exception e) {
                                    Log.d("Exc", e.toString());
                                }
                                singleTonMethods.alert(getString(R.string.socailRegistrationFailed), true);
                            }
                        } else {
                            try {
                                if (social_type.equals("facebook")) {
                                    LoginManager.getInstance().logOut();
                                }
                            } catch (Exception e) {
                                Log.d("Exc", e.toString());
                            }
                            singleTonMethods.alert(getString(R.string.socailRegistrationFailed), true);
                        }
                    } else if (status_code == 0) {
                        try {
                            if (social_type.equals("facebook")) {
                                LoginManager.getInstance().logOut();
                            }
                        } catch (Exception e) {
                            Log.d("Exc", e.toString());
                        }
                        customeProgressDialog.dismiss();
                        singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                    } else {
                        try {
                            if (social_type.equals("facebook")) {
                                LoginManager.getInstance().logOut();
                            }
                        } catch (Exception e) {
                        }
                        customeProgressDialog.dismiss();
                        singleTonMethods.alert(getString(R.string.serverError), true);
                    }
                }

                @Override
                public void onFailure(Call<SocialRegResponsePojo> call, Throwable t) {
                    // Logs out of Facebook, closes the progress dialog and alerts; an exception
                    // here is only logged.
                    try {
                        if (social_type.equals("facebook")) {
                            LoginManager.getInstance().logOut();
                        }
                        customeProgressDialog.dismiss();
                        singleTonMethods.alert(getString(R.string.socailRegistrationFailed), true);
                    } catch (Exception e) {
                        Log.d("Exc", e.toString());
                    }


                }
            });

        } catch (Exception e) {
        }
    }

    // SOCIAL LOGIN FUNCTIONALITY
    public void SocialLogin() {
        // Sends the shared email, provider type, company id and device id. The reply status
        // chooses the next step: "success" stores the id and closes, "user exist" offers to link
        // accounts, "socialfail" falls through to SocialReg, and anything else fails. Any 200
        // reply with a body dismisses the progress dialog before the branches run.
        try {

            customeProgressDialog.show();

            // SOCIAL LOGIN INTITIALIZATION
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<SocialLoginResponsePojo> call = api.sociallogin(new SocialLoginRequestPojo("social_login", social_email, social_type, company_id, reg_id, "android"));

            call.enqueue(new Callback<SocialLoginResponsePojo>() {

                @Override
                public void onResponse(Call<SocialLoginResponsePojo> call, Response<SocialLoginResponsePojo> response) {
                    int status_code = response.code();

                    if (status_code == 200) {
                        SocialLoginResponsePojo socialLogin_response = response.body();
                        customeProgressDialog.dismiss();
                        if (socialLogin_response != null) {
                            // Lower-cased once here, so every comparison below ignores case.
                            String result = socialLogin_response.getStatus().toLowerCase();

                            if (result.equals("success")) {

                                String user_id = socialLogin_response.getUser_id().toString();

                                prefManager.setString("user_id", user_id);
                                prefManager.setString("reg_type", social_type);

                                // As in SocialReg, the result of the second write decides whether
                                // the screen closes or the login-failed alert shows.
                                if (prefManager.setString("user_id", user_id)) {

                                    try {
                                        if (prefManager.isSkipped()) {
                                            onback();
                                        } else {
                                            isSkipped = true;
                                            onback();
                                        }

                                        if (social_type.equals("facebook")) {
                                            LoginManager.getInstance().logOut();
                                        }
                                    } catch (Exception e) {
                                        Log.d("Exc", e.toString());
                                    }
                                } else {
                                    try {
                                        if (social_type.equals("facebook")) {
                                            LoginManager.getInstance().logOut();
                                        }
                                    } catch (Exception e) {
                                        Log.d("Exc", e.toString());
                                    }
                                    singleTonMethods.alert(getString(R.string.loginFailed), true);
                                }

                            } else if (result.equals("user exist")) {

                                // Kept for updateAccount, which links the current social identity
                                // to this existing user id.
                                Account_user_id = socialLogin_response.getUser_id().toString();

                                // setCanceledOnTouchOutside(false) keeps a tap outside from
                                // closing the dialog, but setCancelable(true) still lets the back
                                // key close it.
                                dialogg = new Dialog(LoginActivity.this);
                                dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialogg.setCancelable(true);
                                dialogg.setCanceledOnTouchOutside(false);
                                dialogg.setContentView(R.layout.logout_dialog);


                                TextView logoutTextview = (TextView) dialogg.findViewById(R.id.confirm_text);
                                Button noButton = (Button) dialogg.findViewById(R.id.nobutton);
                                Button yesButton = (Button) dialogg.findViewById(R.id.yesbutton);

                                // The message names the app via its app_name string, and the yes
                                // button is relabelled "Connect".
                                logoutTextview.setText("You have already registered with " + getResources().getString(R.string.app_name) + ", Do you want to connect with that account ?");
                                yesButton.setText("Connect");

                                String customFont = "fonts/PoppinsRegular.ttf";
                                Typeface typeface = Typeface.createFromAsset(getAssets(), customFont);
                                logoutTextview.setTypeface(typeface);
                                yesButton.setTypeface(typeface);
                                noButton.setTypeface(typeface);
                                dialogg.show();
                                // Connect logs out of Facebook, then updateAccount sends the link
                                // request; No only logs out and leaves the user on this screen.
                                yesButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        dialogg.dismiss();

                                        if (social_type.equals("facebook")) {
                                            LoginManager.getInstance().logOut();
                                        }
                                        updateAccount();
                                    }
                                });

                                noButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        dialogg.dismiss();
                                        if (social_type.equals("facebook")) {
                                            LoginManager.getInstance().logOut();
                                        }
                                    }
                                });


                            } else if (result.equals("socialfail")) {
                                // An empty email ends with the failure alert; otherwise SocialReg
                                // registers the account and shows the progress dialog again.
                                if (social_email.equals("")) {

                                    try {
                                        if (social_type.equals("facebook")) {
                                            LoginManager.getInstance().logOut();
                                        }
                                        singleTonMethods.alert(getString(R.string.loginFailed), true);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    SocialReg();
                                }

                            } else {
                                // Any other status fails; the alert is shown before the Facebook
                                // logout here.
                                singleTonMethods.alert(getString(R.string.loginFailed), true);

                                if (social_type.equals("facebook")) {
                                    LoginManager.getInstance().logOut();
                                }
                            }
                        } else {
                            customeProgressDialog.dismiss();
                            if (social_type.equals("facebook")) {
                                LoginManager.getInstance().logOut();
                            }
                            singleTonMethods.alert(getString(R.string.loginFailed), true);

                        }
                    } else if (status_code == 0) {

                        customeProgressDialog.dismiss();
                        if (social_type.equals("facebook")) {
                            LoginManager.getInstance().logOut();
                        }
                        singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                    } else {
                        customeProgressDialog.dismiss();

                        if (social_type.equals("facebook")) {
                            LoginManager.getInstance().logOut();
                        }

                        singleTonMethods.alert(getString(R.string.serverError), true);
                    }
                }

                @Override
                public void onFailure(Call<SocialLoginResponsePojo> call, Throwable t) {

                    customeProgressDialog.dismiss();
                    if (social_type.equals("facebook")) {
                        LoginManager.getInstance().logOut();
                    }
                    singleTonMethods.alert(getString(R.string.loginFailed), true);

                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Each result first dismisses the progress dialog and goes to the Facebook callbackManager;
     * only results with RC_SIGN_IN are read as Google sign-ins. Any exception while reading that
     * result shows the generic login-failed alert.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        customeProgressDialog.dismiss();
        callbackManager.onActivityResult(requestCode, resultCode, data);
        try {

            if (requestCode == RC_SIGN_IN) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    handleSignInResult(result);
                } else {

                    singleTonMethods.alert(getString(R.string.googleLoginFailed), true);
                }
            }
        } catch (Exception e) {
            singleTonMethods.alert(getString(R.string.loginFailed), true);
        }
    }

    /**
     * Copies the Google account into the shared social_* fields, then starts SocialLogin, or the
     * name prompt when the given name is empty. Accounts without an email stop here with the
     * login-failed alert.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        try {
            if (result.isSuccess()) {

                try {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    String personEmail = acct.getEmail();
                    String personName = acct.getDisplayName();
                    String personLastName = acct.getFamilyName();
                    String firstname = acct.getGivenName();
                    Uri profile_pic = acct.getPhotoUrl();

                    socail_fName = firstname;
                    socail_lName = personLastName;
                    social_email = personEmail;
                    social_type = "google";

                    social_id = acct.getId();
                    // String.valueOf turns a null photo URL into the text "null".
                    social_image = String.valueOf(profile_pic);
                    social_gender = "";

                    if (personEmail != null && !personEmail.equals("")) {
                        if (socail_fName != null && !socail_fName.equals("")) {
                            SocialLogin();
                        } else {

                            socialLoginFirstName();

                        }
                        // Signs out of Google right after the request is queued or the prompt
                        // opens; the values needed later are already in the fields.
                        signOut();
                    } else {

                        singleTonMethods.alert(getString(R.string.loginFailed), true);
                    }
                } catch (Exception e) {
                    singleTonMethods.alert(getString(R.string.loginFailed), true);
                }
            } else {
                singleTonMethods.alert(getString(R.string.loginFailed), true);
            }
        } catch (Exception e) {
            singleTonMethods.alert(getString(R.string.loginFailed), true);
        }

    }

    /**
     * The sign-out is asynchronous and its result callback ignores the status; only an exception
     * thrown while starting the call shows the alert.
     */
    private void signOut() {
        try {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                        }
                    });
        } catch (Exception e) {
            singleTonMethods.alert(getString(R.string.loginFailed), true);
        }
    }

    /**
     * Connection failures reported by the auto-managed Google client are ignored.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Also runs when returning from SignUpActivity: if the sign-up flag is stored and the stored
     * user id is not empty, the screen marks itself skipped and closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Boolean isLogin = prefManager.isSignUp();
        String user_id = prefManager.getUserId();

        if (isLogin && !user_id.equals("")) {
            isSkipped = true;
            onback();
        }

    }

    /**
     * Empty, so the back key never leaves this screen; onback is the only exit, and it calls the
     * superclass method directly.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Clears the credentials only after the sign-up screen was opened from the footer, then resets
     * the flag so later stops keep the typed text.
     */
    @Override
    protected void onStop() {

        super.onStop();
        if (issignup) {
            username_edittext.setText("");
            password_edittext.setText("");
            issignup = false;
        }
    }

    /**
     * Finishes the screen through the superclass back handling only when isSkipped is true; every
     * success path sets it first.
     */
    private void onback() {

        if (isSkipped) {
            super.onBackPressed();
        }
    }

    /**
     * Posts the trimmed email, password and device id. Only a 200 reply whose status is exactly
     * "success", case-sensitive unlike the social calls, stores the user id and registration type
     * "normal" and closes. A 200 reply without a body shows nothing. The progress dialog is
     * dismissed after every reply branch.
     */
    private void normalLogin(String username, String password) {

        customeProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        NormalLoginRequest loginRequest = new NormalLoginRequest(username, password, reg_id);

        Call<NormalLoginResponse> normalLoginResponse = apiInterface.normalLogin(loginRequest);

        normalLoginResponse.enqueue(new Callback<NormalLoginResponse>() {

            @Override
            public void onResponse(Call<NormalLoginResponse> call, Response<NormalLoginResponse> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    NormalLoginResponse mLoginResponse = response.body();

                    if (mLoginResponse != null) {

                        String status = mLoginResponse.getStatus();

                        if (status.equals("success")) {
                            String user_id = mLoginResponse.getUser_id();

                            prefManager.setUserId(user_id);
                            prefManager.setRegType("normal");

                            if (prefManager.isSkipped()) {
                                onback();
                            } else {
                                isSkipped = true;
                                onback();
                            }


                        } else {
                            singleTonMethods.alert(getString(R.string.loginFailed), true);
                        }
                    }


                } else if (statusCode == 0) {

                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);

                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);

                }

                customeProgressDialog.dismiss();


            }

            @Override
            public void onFailure(Call<NormalLoginResponse> call, Throwable t) {
                Log.e("debuglog", t.toString());
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }

        });

    }

    /**
     * The status text chooses the alert: success, fail (unknown email, with the app name formatted
     * into the message), pending, both, facebook or gmail; any other status shows nothing.
     * dialogg_forgot is dismissed on every 200 reply with a body and on failure, so it has to
     * exist before this runs.
     */
    private void forgotPassword(String emailId) {

        customeProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        ForgotPwdRequest forgotPwdRequest = new ForgotPwdRequest(emailId);

        Call<ForgotPwdResponse> forgotPwdResponse = apiInterface.forgotPassword(forgotPwdRequest);

        forgotPwdResponse.enqueue(new Callback<ForgotPwdResponse>() {

            @Override
            public void onResponse(Call<ForgotPwdResponse> call, Response<ForgotPwdResponse> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    ForgotPwdResponse mForgotResponse = response.body();

                    if (mForgotResponse != null) {

                        String status = mForgotResponse.getStatus();

                        dialogg_forgot.dismiss();

                        if (status.equals("success")) {
                            singleTonMethods.alert(getString(R.string.emailSentSuccess), true);

                        } else if (status.equals("fail")) {
                            String app_name = getString(R.string.app_name);
                            singleTonMethods.alert(getString(R.string.cantRecognizeEmail, app_name), true);

                        } else if (status.equals("pending")) {
                            singleTonMethods.alert(getString(R.string.userAlreadyRegistered), true);

                        } else if (status.equals("both")) {

                            singleTonMethods.alert(getString(R.string.forgotpwd_both), false);

                        } else if (status.equals("facebook")) {

                            singleTonMethods.alert(getString(R.string.forgotpwd_fb), false);

                        } else if (status.equals("gmail")) {

                            singleTonMethods.alert(getString(R.string.forgotpwd_google), false);

                        } else if (status.equals("fail")) {
                            String app_name = getString(R.string.app_name);
                            singleTonMethods.alert(getString(R.string.cantRecognizeEmail, app_name), true);

                        }


                    }


                } else if (statusCode == 0) {

                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);

                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);

                }

                customeProgressDialog.dismiss();


            }

            @Override
            public void onFailure(Call<ForgotPwdResponse> call, Throwable t) {
                dialogg_forgot.dismiss();

                Log.e("debuglog", t.toString());
                customeProgressDialog.dismiss();
            }

        });

    }

    // Dialog
    Dialog dialogg_forgot;

    /**
     * Set from the default adapter at the start of onCreate.
     */
    BluetoothAdapter mBluetoothAdapter;

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Links the identity held in social_id and social_type to Account_user_id, sending
     * social_gender and the device id with it. The status must equal "update success", ignoring
     * case; only the returned user id is stored before the screen closes. Every non-200 code,
     * including 0, shows the server-error alert, and onFailure only logs and dismisses.
     */
    private void updateAccount() {
        customeProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        UpdateUserRequest updateUserRequest = new UpdateUserRequest(Account_user_id, "social", "", social_gender, reg_id, "", social_id, social_type, "", "");

        Call<UpdateUserResponse> updateUserResponse = apiInterface.updateUserAccount(updateUserRequest);

        updateUserResponse.enqueue(new Callback<UpdateUserResponse>() {

            @Override
            public void onResponse(Call<UpdateUserResponse> call, Response<UpdateUserResponse> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    UpdateUserResponse mUpdateResponse = response.body();

                    if (mUpdateResponse != null) {

                        String status = mUpdateResponse.getStatus();

                        if (status.toLowerCase().equals("update success")) {
                            String user_id = mUpdateResponse.getUser_id();

                            prefManager.setUserId(user_id);


                            if (prefManager.isSkipped()) {
                                onback();
                            } else {
                                isSkipped = true;
                                onback();
                            }
                        } else {
                            singleTonMethods.alert(getString(R.string.loginFailed), true);
                        }
                    }


                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
                customeProgressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<UpdateUserResponse> call, Throwable t) {
                Log.e("debuglog", t.toString());
                customeProgressDialog.dismiss();
            }

        });

    }

    // SOCIAL LOGIN FIRST NAME VALIDATION
    public void socialLoginFirstName() {

        // Reuses the forgot-password dialog layout, relabelled to ask for a name, and keeps it in
        // dialogg_forgot. Enter or Ok with non-empty trimmed text saves it as socail_fName and
        // calls SocialLogin; blank input leaves the dialog open.
        dialogg_forgot = new Dialog(mContext);
        dialogg_forgot.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogg_forgot.setCancelable(true);
        dialogg_forgot.setCanceledOnTouchOutside(false);
        dialogg_forgot.setContentView(R.layout.forgotpassword_dialog);
        TextView forgotpwdTextview = (TextView) dialogg_forgot.findViewById(R.id.enteremailtextview);
        final EditText sendemailEdittext = (EditText) dialogg_forgot.findViewById(R.id.enteremailedittext);
        sendemailEdittext.setHintTextColor(getResources().getColor(R.color.black));
        TextView okView = (TextView) dialogg_forgot.findViewById(R.id.sendemailbutton);
        TextView nobutton = (TextView) dialogg_forgot.findViewById(R.id.cancelbtnf);

        String customFont = "fonts/PoppinsRegular.ttf";
        Typeface typeface = Typeface.createFromAsset(getAssets(), customFont);
        forgotpwdTextview.setTypeface(typeface);
        sendemailEdittext.setTypeface(typeface);
        okView.setTypeface(typeface);
        nobutton.setTypeface(typeface);


        forgotpwdTextview.setText("User Details");
        okView.setText("Ok");

        sendemailEdittext.setHint("Please enter username");
        // Tints the input's background black; on versions before Lollipop the tinted drawable is
        // set back as the background.
        Drawable mDrawable = sendemailEdittext.getBackground();
        mDrawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            sendemailEdittext.setBackground(mDrawable);
        }

        dialogg_forgot.show();

        // Consumes the Enter key-down even when the text is blank, so nothing else handles it;
        // other keys and actions return false and pass through.
        sendemailEdittext.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press

                    String username = sendemailEdittext.getText().toString().trim();

                    if (username != null && !username.equals("")) {
                        dialogg_forgot.dismiss();
                        socail_fName = username;
                        SocialLogin();
                    }
                    return true;
                }
                return false;
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String username = sendemailEdittext.getText().toString().trim();

                if (username != null && !username.equals("")){
                    dialogg_forgot.dismiss();
                    socail_fName = username;
                    SocialLogin();
                }


            }
        });

        // Cancel hides the keyboard and closes the dialog; the social login then ends with no
        // alert, and any exception here is swallowed.
        nobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(sendemailEdittext.getWindowToken(), 0);
                    dialogg_forgot.dismiss();

                } catch (Exception e) {

                }
            }
        });


    }



}
