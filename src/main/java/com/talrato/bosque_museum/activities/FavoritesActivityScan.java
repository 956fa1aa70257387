/*
 * Shows the user's favourite exhibits as a grid built in code from a server list, and sends the
 * user on to an exhibit's detail screen when one is tapped. onCreate reads the launch extra "from"
 * and the stored user id, then calls FavoritesData if a connection is present. FavoritesData sends
 * an asynchronous Retrofit request. A usable response is passed to DynamicFavLayout, which fills
 * favdyn_layout; the other outcomes show an alert that leaves after two seconds, or a retry dialog
 * that calls FavoritesData again. back() picks where to go from "from", and the hardware back key
 * is ignored.
 */
package com.talrato.bosque_museum.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.capricorn.ArcMenu;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.adapters.FavoriteAdapter;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.GetFavoritesRequest;
import com.talrato.bosque_museum.models.pojo.response.GetFavoritesResponse;
import com.talrato.bosque_museum.tools.CirclePageIndicator;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.PrefManager;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoritesActivityScan extends Activity {


    /**
     * Set only when a success response has a non-empty list: tot1 is the item count, max_count1 is
     * 15 and mod1 = 15 - tot1. For example, 4 items give mod1 = 11, and 20 items give -5.
     */
    int max_count1 = 0, tot1, mod1;
    /**
     * The activity itself, used as the context for the progress dialog, PrefManager,
     * SingleTonMethods, Glide and every Intent built here.
     */
    Context mContext = this;
    ViewPager myPager;
    CirclePageIndicator cri;
    boolean isNetworkEnabled = false;
    PrefManager prefManager;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    LinearLayout favdyn_layout;
    LinearLayout back_layout;
    SingleTonMethods singleTonMethods;
    /**
     * user_id becomes "" when the stored value is null or a single space, both in onCreate and in
     * onResume. Each call to FavoritesData sends whatever value it holds at that moment.
     */
    String user_id, device_id = "";
    double latitude, longitude;
    Runnable r;
    ImageView live_img;
    String from;
    String sensor_id, reg_type;
    TextView heading_textview;
    Typeface font;

    FavoriteAdapter favoriteAdapter;
    /**
     * Shown when each request starts and dismissed on every response path, on failure, and again
     * in onStop.
     */
    CustomProgressDialog customeProgressDialog;
    /**
     * Holds the latest retry dialog. Each error path replaces it, and a click listener dismisses
     * whatever dialogg refers to when the tap happens.
     */
    Dialog dialogg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_grid_layout);

        // The container that DynamicFavLayout empties and refills on each successful load.
        favdyn_layout = (LinearLayout) findViewById(R.id.favdyn_layout);
        live_img = (ImageView)findViewById(R.id.live_img);

        // getExtras() must return a Bundle, so the launching Intent has to carry extras. "from" is
        // later compared in back() against "online", "" and "activity".
        from = getIntent().getExtras().getString("from");
        customeProgressDialog = new CustomProgressDialog(mContext);
        prefManager = new PrefManager(mContext);
        singleTonMethods = new SingleTonMethods(mContext);

        back_layout = (LinearLayout)findViewById(R.id.back_layout);
        heading_textview = (TextView) findViewById(R.id.heading);
        font = Typeface.createFromAsset(this.getAssets(), "fonts/PoppinsRegular.ttf");
        heading_textview.setTypeface(font);
        heading_textview.setText("Favorites");

        // The header back control runs the same navigation as the timed exits: back() chooses the
        // next screen, and finish() closes this one.
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
                finish();
            }
        });

        device_id = prefManager.getDeviceId();

        user_id = prefManager.getUserId();

        // A stored single space is treated like a missing id, so the request goes out with an
        // empty user id rather than " ".
        if(user_id == null || user_id.equals(" ")){
            user_id = "";
        }

        cd = new ConnectionDetector(mContext);
        // The result decides between loading now and showing the no-connection alert followed by a
        // timed exit. The check is made once, here; it is not repeated when the screen resumes.
        isInternetPresent = cd.isConnectingToInternet();

        // check internet connection
        if (isInternetPresent) {

            FavoritesData();

        } else {
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
            // Disabling the back control during the two-second wait keeps a tap from running
            // back() and finish() before the delayed call does the same.
            back_layout.setEnabled(false);
            // After 2000 ms, back() navigates according to "from", and finish() then closes this
            // screen, unless the screen has been left meanwhile (the live icon).
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    if (isFinishing()) {
                        return;
                    }
                    back();
                    finish();

                }
            }, 2000);

        }

        // The live icon always opens DashBoardActivity and closes this screen, whatever "from"
        // holds and whether loading has finished.
        live_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sub = new Intent(mContext,
                        DashBoardActivity.class);
                startActivity(sub);
                finish();

            }
        });

    }

    /**
     * Sets the static ArcMenu.isAnimated flag, then navigates by "from". A value other than the
     * three handled leaves only the flag changed. If "from" is null, equals throws and the empty
     * catch swallows it, so only the flag is set.
     */
    public void back() {

        try {

            ArcMenu.isAnimated = true;


            // Reads e_id and stores the same value back before opening the online detail screen.
            // Calling finish() before startActivity still lets the new screen start, because
            // finish only marks this activity for closing.
            if(from.equals("online")) {

                String e_id = prefManager.getString("e_id");
                prefManager.setString("e_id", e_id);

                finish();
                startActivity(new Intent(mContext,
                        BusinessInfoOnlineActivity.class));

            } else if(from.equals("")) {
                // Empty "from" falls through to the framework's default back handling via onBack,
                // since this class's own onBackPressed does nothing.
                onBack();


            } else if(from.equals("activity")) {

                // Forwards the "sensor_ids" extra this screen was launched with to
                // ProximityBusinessInfo under the key "sensorIds".
                String sensorid = getIntent().getStringExtra("sensor_ids");
                Intent business = new Intent(mContext,
                        ProximityBusinessInfo.class);
                business.putExtra("sensorIds", sensorid);
                startActivity(business);

                finish();

            }
        }
        catch (Exception e){

        }


    }

    /**
     * The only route to Activity.onBackPressed, because the override below suppresses it for the
     * hardware key.
     */
    public void onBack() {
        super.onBackPressed();
    }

    /**
     * Left empty, so the hardware back key has no effect. The screen is left only through the back
     * control, the live icon, an item tap or a timed exit.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume, so a user id changed elsewhere is used by any later retry from
        // the error dialog.
        user_id = prefManager.getUserId();

        if(user_id == null || user_id.equals(" ")){
            user_id = "";
        }


        // calling onresume method
        singleTonMethods.onResumed(true);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Dismisses the progress dialog whenever the screen stops. A response that arrives later may
     * still call dismiss on it again; the try block swallows any exception from that dismissal.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {

            if (customeProgressDialog != null && customeProgressDialog != null)  {
                customeProgressDialog.dismiss();
            }

        } catch (Exception e) {
        }

    }

    /**
     * Shows the progress dialog, builds the ApiInterface from ApiClient and enqueues the call, so
     * it returns at once. Retrofit on Android delivers the callbacks below on the main thread,
     * which lets them touch views directly. Every retry dialog calls this method again, starting a
     * fresh request and showing the progress dialog once more.
     */
    public void FavoritesData(){

        customeProgressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The request carries the action "get_exhibit_favorites", the current user_id and the
        // fixed value "1".
        GetFavoritesRequest request = new GetFavoritesRequest("get_exhibit_favorites",user_id,"1");
        Call<GetFavoritesResponse> call = apiService.getfavoriteslist(request);
        call.enqueue(new Callback<GetFavoritesResponse>() {
            @Override
            public void onResponse(Call<GetFavoritesResponse> call, Response<GetFavoritesResponse> response) {


                // Three outcomes: 200 parses the body, 0 shows the network-error retry dialog, and
                // any other code (for example 404 or 500) shows the server-error retry dialog.
                if (response.code() == 200) {
                    try{
                        // favourites data

                        GetFavoritesResponse getFavoritesResponse = response.body();
                        // A null body skips all handling. The dismissal after the try still hides
                        // the progress dialog, and the screen stays empty with no message.
                        if(getFavoritesResponse != null){
                            // A null status throws inside the try. The empty catch swallows it,
                            // and the dismissal after the try still runs.
                            if (getFavoritesResponse.getStatus().equals("success")) {
                                // A list with at least one item is drawn. A null or empty list is
                                // handled in the else branch as "no favourites".
                                if(getFavoritesResponse.getData() != null && getFavoritesResponse.getData().size() > 0) {
                                    tot1 = getFavoritesResponse.getData().size();
                                    max_count1 = 15;
                                    mod1 = max_count1 - tot1;
                                    DynamicFavLayout(getFavoritesResponse);
                                }
                                else{
                                    // For an empty list, the screen shows the no-favourites alert,
                                    // disables the back control, and after 2000 ms runs back() and
                                    // finish(). In this path the delayed call does not check
                                    // isFinishing first.
                                    customeProgressDialog.dismiss();
                                    back_layout.setEnabled(false);
                                    singleTonMethods.alert(getString(R.string.noFavoritesData),true);
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            back();
                                            finish();

                                        }
                                    }, 2000);
                                }
                            }
                            else {//server error
                                // A status other than "success" takes the same timed exit, but
                                // shows the server-error message.
                                customeProgressDialog.dismiss();
                                back_layout.setEnabled(false);
                                singleTonMethods.alert(getString(R.string.serverError),true);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        back();
                                        finish();

                                    }
                                }, 2000);
                            }
                        }

                    }
                    catch (Exception e){

                    }
                    // Runs after every 200 outcome, including a null body and a swallowed
                    // exception, so the progress dialog never stays up after a 200 response.
                    if(customeProgressDialog.isShowing()){
                        customeProgressDialog.dismiss();
                    }
                }
                else if (response.code() == 0) {

                    // Builds a full-screen light-theme dialog that neither the back key nor an
                    // outside touch can cancel. The only way out is tapping its connection layout,
                    // which dismisses it and calls FavoritesData again.
                    customeProgressDialog.dismiss();
                    dialogg = new Dialog(FavoritesActivityScan.this,
                            android.R.style.Theme_Light);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setCancelable(false);
                    dialogg.setCanceledOnTouchOutside(false);
                    dialogg.setContentView(R.layout.connection_ui);

                    // A transparent window background, so only the connection_ui layout itself is
                    // visible over the screen.
                    dialogg.getWindow().setBackgroundDrawable(
                            new ColorDrawable(
                                    android.graphics.Color.TRANSPARENT));
                    TextView connectionmsgText = (TextView) dialogg
                            .findViewById(R.id.favoritetextview);
                    LinearLayout connectivity = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);

                    connectionmsgText.setText(R.string.networkerror);

                    Typeface connectionmsgFont = Typeface.createFromAsset(getAssets(),
                            "fonts/PoppinsRegular.ttf");

                    // Applying font
                    connectionmsgText.setTypeface(connectionmsgFont);
                    dialogg.show();
                    connectivity
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialogg.dismiss();
                                    FavoritesData();

                                }
                            });
                }
                else {

                    // The same retry dialog as for code 0, differing only in the message, which
                    // reports a server error for any other non-200 code.
                    customeProgressDialog.dismiss();
                    dialogg = new Dialog(FavoritesActivityScan.this,
                            android.R.style.Theme_Light);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setCancelable(false);
                    dialogg.setCanceledOnTouchOutside(false);
                    dialogg.setContentView(R.layout.connection_ui);

                    dialogg.getWindow().setBackgroundDrawable(
                            new ColorDrawable(
                                    android.graphics.Color.TRANSPARENT));
                    TextView connectionmsgText = (TextView) dialogg
                            .findViewById(R.id.favoritetextview);
                    LinearLayout connectivity = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);

                    connectionmsgText.setText(R.string.serverError);

                    Typeface connectionmsgFont = Typeface.createFromAsset(getAssets(),
                            "fonts/PoppinsRegular.ttf");

                    // Applying font
                    connectionmsgText.setTypeface(connectionmsgFont);
                    dialogg.show();
                    connectivity
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialogg.dismiss();
                                    FavoritesData();

                                }
                            });
                }



            }

            @Override
            public void onFailure(Call<GetFavoritesResponse> call, Throwable t) {

                // onFailure covers requests that produced no HTTP response. Connectivity is
                // checked again to choose the message: serverError when a connection is present,
                // networkerror when it is not. Tapping the layout retries in both cases.
                customeProgressDialog.dismiss();
                dialogg = new Dialog(FavoritesActivityScan.this,
                        android.R.style.Theme_Light);
                dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogg.setCancelable(false);
                dialogg.setCanceledOnTouchOutside(false);
                dialogg.setContentView(R.layout.connection_ui);

                dialogg.getWindow().setBackgroundDrawable(
                        new ColorDrawable(
                                android.graphics.Color.TRANSPARENT));
                TextView connectionmsgText = (TextView) dialogg
                        .findViewById(R.id.favoritetextview);
                LinearLayout connectivity = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);

                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent) {
                    connectionmsgText.setText(R.string.serverError);
                } else {
                    connectionmsgText.setText(R.string.networkerror);
                }

                Typeface connectionmsgFont = Typeface.createFromAsset(getAssets(),
                        "fonts/PoppinsRegular.ttf");

                // Applying font
                connectionmsgText.setTypeface(connectionmsgFont);
                dialogg.show();
                connectivity
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialogg.dismiss();
                                FavoritesData();

                            }
                        });

            }
        });

    }


    /**
     * Clears favdyn_layout and rebuilds one view per favourite. Exactly two items take a stacked
     * full-width layout. Any other count is laid out in rows of two half-width cells, with a lone
     * last item stretched to full width. Each cell's view id is its list index, and a tap reads
     * that id to choose the asset.
     */
    public void DynamicFavLayout(GetFavoritesResponse getFavoritesResponse) {

        try {
            favdyn_layout.removeAllViews();

            LinearLayout vertical_layout;
            ImageView imgExp;
            TextView nameTV;
            final int count = getFavoritesResponse.getData().size();
            int image_width = 0, half_image_width = 0;
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            // Converts 40 dp to pixels, rounding to nearest: at density 2.0 that is 40 * 2.0 + 0.5
            // = 80.5, cast to 80. This is the caption band height.
            int height1 = (int)(40 * displayMetrics.density + 0.5f);
            // On a 1080 px wide display, image_width = 1074 and half_image_width = 534, which are
            // used for full-width and half-width cells.
            image_width = width - 6;
            half_image_width = (width / 2) - 6;
            Typeface typeface = Typeface.createFromAsset(this.getAssets(),"fonts/PoppinsRegular.ttf");
            LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp1.setMargins(2, 0, 2, 0);
            favdyn_layout.setLayoutParams(llp1);

            // Two items are shown one above the other, each at full width (image_width by
            // half_image_width), using the full asset image with the imageplaceholder drawable.
            if(count == 2){
                for (int i = 0; i < count; i++) {

                    try {
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(image_width, height1);
                        // The negative top margin of -height1 pulls the caption up over the bottom
                        // 40 dp of the image, so the name sits as a band on the picture.
                        llp.setMargins(2, -height1, 2, 0);


                        LinearLayout.LayoutParams llp_img = new LinearLayout.LayoutParams(half_image_width, half_image_width);

                        LinearLayout.LayoutParams llp_vertical = new LinearLayout.LayoutParams(half_image_width, half_image_width);
                        llp_vertical.setMargins(2, 0, 2, 0);

                        LinearLayout.LayoutParams llp_horizontal = new LinearLayout.LayoutParams(image_width, half_image_width);
                        llp_horizontal.setMargins(0, 3, 0, 0);

                        LinearLayout.LayoutParams llp_name = new LinearLayout.LayoutParams(image_width, half_image_width);
                        llp_name.setMargins(2, 0, 2, 0);

                        LinearLayout.LayoutParams text_view = new LinearLayout.LayoutParams(half_image_width, height1);
                        text_view.setMargins(0, -height1, 0, 0);


                        // Without an exception, the ++i below and the loop's i++ together advance
                        // by two, so each pass lays out items i and i+1. If an exception escapes
                        // before ++i, the next pass starts on an odd i and skips this block.
                        if (i == 0 || i % 2 == 0) {


                            LinearLayout horizontal_layout = new LinearLayout(getApplicationContext());
                            horizontal_layout.setOrientation(LinearLayout.HORIZONTAL);
                            horizontal_layout.setLayoutParams(llp_horizontal);

                            vertical_layout = new LinearLayout(getApplicationContext());
                            vertical_layout.setOrientation(LinearLayout.VERTICAL);
                            vertical_layout.setLayoutParams(llp_vertical);
                            vertical_layout.setGravity(Gravity.CENTER_VERTICAL);
                            // The id is the item's index in the response list. The click handler
                            // reads it back to look up the asset id.
                            vertical_layout.setId(i);
                            imgExp = new ImageView(mContext);
                            imgExp.setLayoutParams(llp_img);
                            imgExp.setScaleType(ImageView.ScaleType.FIT_XY);
                            nameTV = new TextView(getApplicationContext());

                            nameTV.setLayoutParams(text_view);
                            nameTV.setMaxLines(1);
                            nameTV.setTextSize(16);
                            nameTV.setBackgroundColor(this.getResources().getColor(R.color.blue_transparent));
                            nameTV.setText(getFavoritesResponse.getData().get(i).getAsset_name());
                            nameTV.setGravity(Gravity.CENTER);
                            nameTV.setTextColor(this.getResources().getColor(R.color.white));
                            nameTV.setId(i);
                            nameTV.setTypeface(typeface);

                            nameTV.setPadding(10, 5, 5, 5);
                            // A final copy is needed because the anonymous listener cannot capture
                            // vertical_layout, which is reassigned on every pass.
                            final LinearLayout finalVertical_layout = vertical_layout;
                            vertical_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    int vid = finalVertical_layout.getId();

                                    // Stores the tapped asset's id as e_id and "favourites" as
                                    // from_page, then opens BusinessInfoOnlineActivity and closes
                                    // this screen.
                                    prefManager.setString("e_id", getFavoritesResponse.getData().get(vid).getAsset_id());
                                    prefManager.setString("from_page" , "favourites");

                                    Intent i = new Intent(mContext, BusinessInfoOnlineActivity.class);
                                    startActivity(i);

                                    finish();

                                }
                            });
                            // These replace the half-width params set above, so in the two-item
                            // case the first cell, its image and its caption all span the full row
                            // width.
                            vertical_layout.setLayoutParams(llp_horizontal);
                            imgExp.setLayoutParams(llp_name);
                            nameTV.setLayoutParams(llp);
                            Glide
                                    .with(mContext)
                                    .load(getFavoritesResponse.getData().get(i).getAsset_image())
                                    .placeholder(R.drawable.imageplaceholder)
                                    .into(imgExp);
                            vertical_layout.addView(imgExp);
                            vertical_layout.addView(nameTV);
                            horizontal_layout.addView(vertical_layout);

                            favdyn_layout.addView(horizontal_layout);


                            // Moves to the second item of the pair. The loop's own i++ then skips
                            // past it.
                            ++i;

                            // True only when a second item exists, which for a count of two is
                            // always the case here.
                            if (i <= (count - 1)) {
                                LinearLayout vertical_layout1 = new LinearLayout(getApplicationContext());
                                vertical_layout1.setOrientation(LinearLayout.VERTICAL);
                                vertical_layout1.setLayoutParams(llp_vertical);
                                vertical_layout1.setGravity(Gravity.CENTER_VERTICAL);
                                vertical_layout1.setId(i);

                                ImageView imgExp1 = new ImageView(mContext);
                                imgExp1.setLayoutParams(llp_img);
                                imgExp1.setScaleType(ImageView.ScaleType.FIT_XY);
                                Glide
                                        .with(mContext)
                                        .load(getFavoritesResponse.getData().get(i).getAsset_image())
                                        .placeholder(R.drawable.imageplaceholder)
                                        .into(imgExp1);

                                TextView nameTV1 = new TextView(getApplicationContext());
                                nameTV1.setLayoutParams(text_view);
                                nameTV1.setMaxLines(1);
                                nameTV1.setTextSize(16);
                                nameTV1.setBackgroundColor(this.getResources().getColor(R.color.blue_transparent));
                                nameTV1.setGravity(Gravity.CENTER);
                                nameTV1.setText(getFavoritesResponse.getData().get(i).getAsset_name());
                                nameTV1.setTextColor(this.getResources().getColor(R.color.white));
                                nameTV1.setId(i);
                                nameTV1.setTypeface(typeface);

                                nameTV1.setPadding(10, 5, 5, 5);/*left,top,right,bottom*/

                                final LinearLayout finalVertical_layout1 = vertical_layout1;

                                vertical_layout1.setLayoutParams(llp_horizontal);
                                imgExp1.setLayoutParams(llp_name);
                                nameTV1.setLayoutParams(llp);

                                Glide
                                        .with(mContext)
                                        .load(getFavoritesResponse.getData().get(i).getAsset_image())
                                        .placeholder(R.drawable.imageplaceholder)
                                        .into(imgExp1);
                                vertical_layout1.addView(imgExp1);
                                vertical_layout1.addView(nameTV1);
                                // Added straight to favdyn_layout rather than into a horizontal
                                // row, so the second item stacks below the first at full width.
                                favdyn_layout.addView(vertical_layout1);
                                vertical_layout1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int vid = finalVertical_layout1.getId();
                                        prefManager.setString("e_id", getFavoritesResponse.getData().get(vid).getAsset_id());
                                        prefManager.setString("from_page" , "favourites");

                                        Intent i = new Intent(mContext, BusinessInfoOnlineActivity.class);
                                        startActivity(i);
                                        finish();


                                    }
                                });
                            }
                        }
                    }catch (Exception e){
                        Log.d("Exc",e.toString());
                    }
                }//for
            }
            else {

                // Covers counts of 1 and 3 or more. Pairs share a horizontal row of two
                // half_image_width squares that show thumbnail images with the loading drawable.
                // For count 3, items 0 and 1 share a row, and item 2 gets a row of its own.
                for (int i = 0; i < count; i++) {

                    try {
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(image_width, height1);
                        llp.setMargins(2, -height1, 2, 0);


                        LinearLayout.LayoutParams llp_img = new LinearLayout.LayoutParams(half_image_width, half_image_width);

                        LinearLayout.LayoutParams llp_vertical = new LinearLayout.LayoutParams(half_image_width, half_image_width);
                        llp_vertical.setMargins(2, 0, 2, 0);

                        LinearLayout.LayoutParams llp_horizontal = new LinearLayout.LayoutParams(image_width, half_image_width);
                        llp_horizontal.setMargins(0, 3, 0, 0);

                        LinearLayout.LayoutParams llp_name = new LinearLayout.LayoutParams(image_width, half_image_width);
                        llp_name.setMargins(2, 0, 2, 0);

                        LinearLayout.LayoutParams text_view = new LinearLayout.LayoutParams(half_image_width, height1);
                        text_view.setMargins(0, -height1, 0, 0);


                        if (i == 0 || i % 2 == 0) {


                            LinearLayout horizontal_layout = new LinearLayout(getApplicationContext());
                            horizontal_layout.setOrientation(LinearLayout.HORIZONTAL);
                            horizontal_layout.setLayoutParams(llp_horizontal);

                            vertical_layout = new LinearLayout(getApplicationContext());
                            vertical_layout.setOrientation(LinearLayout.VERTICAL);
                            vertical_layout.setLayoutParams(llp_vertical);
                            vertical_layout.setGravity(Gravity.CENTER_VERTICAL);
                            vertical_layout.setId(i);
                            imgExp = new ImageView(mContext);
                            imgExp.setLayoutParams(llp_img);
                            imgExp.setScaleType(ImageView.ScaleType.FIT_XY);
                            nameTV = new TextView(getApplicationContext());

                            nameTV.setLayoutParams(text_view);
                            nameTV.setMaxLines(1);
                            nameTV.setTextSize(16);
                            nameTV.setBackgroundColor(this.getResources().getColor(R.color.blue_transparent));
                            nameTV.setText(getFavoritesResponse.getData().get(i).getAsset_name());
                            nameTV.setGravity(Gravity.CENTER);
                            nameTV.setTextColor(this.getResources().getColor(R.color.white));
                            nameTV.setId(i);
                            nameTV.setTypeface(typeface);

                            nameTV.setPadding(10, 5, 5, 5);
                            final LinearLayout finalVertical_layout = vertical_layout;
                            vertical_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    int vid = finalVertical_layout.getId();

                                    prefManager.setString("e_id", getFavoritesResponse.getData().get(vid).getAsset_id());
                                    prefManager.setString("from_page" , "favourites");

                                    Intent i = new Intent(mContext, BusinessInfoOnlineActivity.class);
                                    startActivity(i);

                                    finish();

                                }
                            });
                            // The last item of an odd count has no partner. It is stretched to
                            // full width and shows the full asset image instead of a thumbnail.
                            // With count 1, this is the only item.
                            if (i == (count - 1)) {
                                vertical_layout.setLayoutParams(llp_horizontal);
                                imgExp.setLayoutParams(llp_name);
                                nameTV.setLayoutParams(llp);
                                Glide
                                        .with(mContext)
                                        .load(getFavoritesResponse.getData().get(i).getAsset_image())
                                        .placeholder(R.drawable.imageplaceholder)
                                        .into(imgExp);
                                vertical_layout.addView(imgExp);
                                vertical_layout.addView(nameTV);
                                horizontal_layout.addView(vertical_layout);

                                favdyn_layout.addView(horizontal_layout);

                            } else {
                                // Otherwise the cell stays half width. It is placed in the row
                                // here, but the row is attached to favdyn_layout only when the
                                // second cell is added below.
                                if (i < (count - 1)) {
                                    Glide
                                            .with(mContext)
                                            .load(getFavoritesResponse.getData().get(i).getThumbnail_image())
                                            .placeholder(R.drawable.loading)
                                            .into(imgExp);
                                    vertical_layout.addView(imgExp);
                                    vertical_layout.addView(nameTV);
                                    horizontal_layout.addView(vertical_layout);
                                }
                            }

                            ++i;

                            // The second cell of the pair, which goes into the same horizontal row
                            // as item i - 1.
                            if (i <= (count - 1)) {
                                LinearLayout vertical_layout1 = new LinearLayout(getApplicationContext());
                                vertical_layout1.setOrientation(LinearLayout.VERTICAL);
                                vertical_layout1.setLayoutParams(llp_vertical);
                                vertical_layout1.setGravity(Gravity.CENTER_VERTICAL);
                                vertical_layout1.setId(i);

                                ImageView imgExp1 = new ImageView(mContext);
                                imgExp1.setLayoutParams(llp_img);
                                imgExp1.setScaleType(ImageView.ScaleType.FIT_XY);
                                Glide
                                        .with(mContext)
                                        .load(getFavoritesResponse.getData().get(i).getThumbnail_image())
                                        .placeholder(R.drawable.loading)
                                        .into(imgExp1);

                                TextView nameTV1 = new TextView(getApplicationContext());
                                nameTV1.setLayoutParams(text_view);
                                nameTV1.setMaxLines(1);
                                nameTV1.setTextSize(16);
                                nameTV1.setBackgroundColor(this.getResources().getColor(R.color.blue_transparent));
                                nameTV1.setGravity(Gravity.CENTER);
                                nameTV1.setText(getFavoritesResponse.getData().get(i).getAsset_name());
                                nameTV1.setTextColor(this.getResources().getColor(R.color.white));
                                nameTV1.setId(i);
                                nameTV1.setTypeface(typeface);

                                nameTV1.setPadding(10, 5, 5, 5);/*left,top,right,bottom*/
                                vertical_layout1.addView(imgExp1);
                                vertical_layout1.addView(nameTV1);

                                final LinearLayout finalVertical_layout1 = vertical_layout1;

                                horizontal_layout.addView(vertical_layout1);

                                // The row joins the grid only here, after both of its cells are in
                                // place.
                                favdyn_layout.addView(horizontal_layout);

                                vertical_layout1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int vid = finalVertical_layout1.getId();
                                        prefManager.setString("e_id", getFavoritesResponse.getData().get(vid).getAsset_id());
                                        prefManager.setString("from_page" , "favourites");

                                        Intent i = new Intent(mContext, BusinessInfoOnlineActivity.class);
                                        startActivity(i);
                                        finish();


                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                    }
                }//for
            }
        } catch (Exception e) {
        }

    }

    /**
     * System.gc() only asks the runtime to collect garbage; the runtime may ignore the request.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            System.gc();
        }
        catch (Exception e){
            Log.d("EXc",e.toString());
        }
    }

}
