/*
 * Runs the museum app's home screen: a grid of section tiles, a slide-out side menu, and
 * continuous beacon ranging that turns nearby sensors into navigation. onCreate wires the views,
 * restores stored sensor ids and prompts for location and Bluetooth; the first onResume with a
 * connection fetches the beacon and ad setup through getUuidList. Each ranging cycle maps beacon
 * ids to sensor ids through PrefManager lookups, gettingSenorIds decides whether the detected set
 * is new, and GridData asks the server and then opens an exhibit screen, opens the collision
 * screen or starts campaign handling. The flags ispause and isdashboardnavigated, the lists
 * validSensorIdsList and detectedSensorIdsList, and the "lastSensorIds" preference carry state
 * between these steps, and resetLastBeacon clears that state once it is more than a minute old.
 * The lifecycle methods set the flags so that answers arriving while another screen is in front do
 * not navigate.
 */
package com.talrato.bosque_museum.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.items.CampaignItem;
import com.talrato.bosque_museum.models.pojo.request.AvailableOffersRequest;
import com.talrato.bosque_museum.models.pojo.request.DonationRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.GetUniqueBeaconsRequest;
import com.talrato.bosque_museum.models.pojo.request.GridDataRequest;
import com.talrato.bosque_museum.models.pojo.response.AvailableOffersResponse;
import com.talrato.bosque_museum.models.pojo.response.DonationResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.GetUniqueBeaconse;
import com.talrato.bosque_museum.models.pojo.response.GridDataResponse;
import com.talrato.bosque_museum.tools.Config;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.CustomToast;
import com.talrato.bosque_museum.tools.GPSTracker1;
import com.talrato.bosque_museum.tools.ImageViewLoader;
import com.talrato.bosque_museum.tools.PrefManager;
import com.talrato.bosque_museum.tools.SingleTonMethods;
import com.talrato.bosque_museum.ui.controllers.SlideHolder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashBoardActivity extends Activity implements BeaconConsumer {
    /**
     * Holds "Quiz" while the login screen was opened from the trivia tile, so that onResume can
     * reopen the quiz once a user id exists; onResume clears it on every resume.
     */
    private String loginRequest = "";
    LinearLayout expoinfo_layout, live_layout, favorite_layout, home_layout, social_images, donation_layout, map_layout, news_layout, exhibitors_layout,
            events_layout, trivia_layout, availableoffers_layout, artistprofile_layout, logout_layout, userprofile_layout, plugin_layout, selfie_layout;
    TextView expoinfo_title, news_title, events_title, map_title, trivia_title, donation_title, exhibitors_title, plugin_txtview,
            artistprofile_title, logout_textview, userprofile_textview, availableoffers_textview, favorite_textview, home_textview,
            selfie_textview, dashboard_heading;
    Dialog loc_dialog, log_dialogg, already_voted_dialog, notificationDialog, vote_dialog, subsrcibe_dialog;
    boolean isNetworkEnabled = false;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * isfirst makes getUuidList run once per instance; isfirstcamp lets the first campaign answer
     * pass every sensor id; isdashboardnavigated blocks navigation while another screen is in
     * front or after this one has already navigated.
     */
    Boolean isfirst = false, isfirstcamp = false, isdashboardnavigated = false;
    /**
     * True while a GridData request is pending; gettingSenorIds sends no new request while it is
     * set.
     */
    Boolean ispause = false;
    ImageViewLoader imageViewLoader;
    double latitude, longitude;
    BeaconManager beaconManager;
    boolean isbeaconscanning = false;
    Context mContext = this;
    Handler handler;
    Runnable runnable;
    SlideHolder mSlideHolder;
    ImageView menuIcon, expoinfo_img, livemusic_img, news_img, map_img, trivia_img, exhibitors_img, artistprofile_img, donation_img, shareimage, fbimage,
            instagramimage, twitterimage, dashboard_ads_img, menu_ads_img, live_image, live_inactive;
    CustomToast customToast;
    protected LocationManager locationManager;
    private static final int REQUEST_ENABLE_BT = 1234;
    PrefManager prefManager;
    LinearLayout userprofile_seperator, logout_seplayout, fav_seplayout, plugin_separator, availableoffers_sepLayout, selfie_sepLayout;
    RelativeLayout thinkproxilogo_layout;
    private BluetoothAdapter mBTAdapter;
    /**
     * Buffer for one ranging cycle's beacons; filled and cleared inside the range callback.
     */
    List<Beacon> mList = new ArrayList<Beacon>();
    private static final int REQUEST_PERMISSION_SETTING = 101;

    private static final int ACCESS_FINE_LOCATION = 1;
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
    };
    Boolean issubscription = false, isscanning = false;
    Boolean isPausedOrStopped = false;
    String device_id = "", menu_ads, dashboard_ads, menu_ads_link, dashboard_ads_link;
    String business_names = "";
    SingleTonMethods singleTonMethods;
    String user_id;
    String donation_url;
    /**
     * Guard that keeps gettingSenorIds from being entered again while it is still working on a
     * list.
     */
    boolean isScanned = false;
    /**
     * Sensor ids already handled. It is seeded from the "lastSensorIds" preference, grows as
     * answers arrive, and is cleared by resetLastBeacon and the Home menu entry.
     */
    ArrayList<String> validSensorIdsList = new ArrayList<>();
    /**
     * Sensor ids already announced in a "You are approaching" alert, kept so the same business is
     * not announced twice until resetLastBeacon clears the list.
     */
    ArrayList<String> detectedSensorIdsList = new ArrayList<>();
    Intent bgScanIntent;
    Boolean livemode_loc = false, livemode_bluetooth = false;
    ArrayList<String> sensorid_arr, sensortype_arr;
    String sensor_ids, company_id;
    CustomProgressDialog customeProgressDialog;
    /**
     * Count of location permission denials. It is persisted under "dashboard" so that later
     * launches know when the system no longer shows its own prompt.
     */
    int requestCount = 0;
    /**
     * Remembers whether the pending permission check came from the settings round trip, so the
     * result handler picks openLocationSettings instead of checkloc.
     */
    boolean toShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The beacon manager is a per-application instance; binding it below leads to
        // onBeaconServiceConnect, where ranging starts.
        beaconManager = BeaconManager.getInstanceForApplication(this);
        setContentView(R.layout.dashboard_layout);

        // Layout for the parser: a matcher on bytes 2-3, identifier one in bytes 4-19 (16 bytes),
        // identifiers two and three in bytes 20-21 and 22-23, and transmit power at byte 24. The
        // range callback reads these ids as getId1, getId2 and getId3.
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
        beaconManager.bind(this);
        long foreground_between_scan_period = Config.TIMEBETWEENSCANS;
        long foreground_scan_period = Config.TIMESCANPERIOD;

        // Devices above API 23 use the separate NOUGAT scan timings from Config; older ones keep
        // the defaults read above.
        if (android.os.Build.VERSION.SDK_INT > 23) {
            foreground_between_scan_period = Config.NOUGAT_TIMEBETWEENSCANS;
            foreground_scan_period = Config.NOUGAT_TIMESCANPERIOD;
        }

        beaconManager.setForegroundBetweenScanPeriod(foreground_between_scan_period);
        beaconManager.setForegroundScanPeriod(foreground_scan_period);
        // The background periods reuse the foreground values, so scanning keeps the same rhythm
        // when the app is not in front.
        beaconManager.setBackgroundBetweenScanPeriod(foreground_between_scan_period);
        beaconManager.setBackgroundScanPeriod(foreground_scan_period);

        expoinfo_img = (ImageView) findViewById(R.id.expoinfo_img);
        live_image = (ImageView) findViewById(R.id.live_image);
        live_inactive = (ImageView) findViewById(R.id.live_inactive);
        shareimage = (ImageView) findViewById(R.id.shareimage);
        fbimage = (ImageView) findViewById(R.id.fbimage);
        twitterimage = (ImageView) findViewById(R.id.twitterimage);
        instagramimage = (ImageView) findViewById(R.id.instagramimage);
        social_images = (LinearLayout) findViewById(R.id.social_images);
        live_layout = (LinearLayout) findViewById(R.id.live_layout);
        livemusic_img = (ImageView) findViewById(R.id.events_img);
        home_layout = (LinearLayout) findViewById(R.id.home_layout);
        favorite_layout = (LinearLayout) findViewById(R.id.favorite_layout);
        trivia_img = (ImageView) findViewById(R.id.trivia_img);
        news_img = (ImageView) findViewById(R.id.news_img);
        donation_img = (ImageView) findViewById(R.id.donation_img);
        map_img = (ImageView) findViewById(R.id.map_img);
        exhibitors_img = (ImageView) findViewById(R.id.exhibitors_img);
        thinkproxilogo_layout = (RelativeLayout) findViewById(R.id.thinkproxilogo_layout);
        exhibitors_layout = (LinearLayout) findViewById(R.id.exhibitors_layout);
        donation_layout = (LinearLayout) findViewById(R.id.donation_layout);

        expoinfo_title = (TextView) findViewById(R.id.expoinfo_title);
        news_title = (TextView) findViewById(R.id.news_title);

        events_title = (TextView) findViewById(R.id.event_title);
        trivia_title = (TextView) findViewById(R.id.trivia_title);

        map_title = (TextView) findViewById(R.id.map_title);

        expoinfo_layout = (LinearLayout) findViewById(R.id.expoinfo_layout);
        news_layout = (LinearLayout) findViewById(R.id.news_layout);
        events_layout = (LinearLayout) findViewById(R.id.events_layout);
        map_layout = (LinearLayout) findViewById(R.id.map_layout);
        trivia_layout = (LinearLayout) findViewById(R.id.trivia_layout);
        donation_title = (TextView) findViewById(R.id.donation_title);
        exhibitors_title = (TextView) findViewById(R.id.exhibitors_title);
        artistprofile_title = (TextView) findViewById(R.id.artistprofile_title);
        artistprofile_img = (ImageView) findViewById(R.id.artistprofile_img);
        artistprofile_layout = (LinearLayout) findViewById(R.id.artistprofile_layout);
        menuIcon = (ImageView) findViewById(R.id.menuicon);
        logout_textview = (TextView) findViewById(R.id.logout_textview);
        userprofile_textview = (TextView) findViewById(R.id.userprofile_textview);
        availableoffers_textview = (TextView) findViewById(R.id.availableoffers_textview);
        favorite_textview = (TextView) findViewById(R.id.favorite_textview);
        selfie_textview = (TextView) findViewById(R.id.selfie_textview);
        plugin_txtview = (TextView) findViewById(R.id.plugin_txtview);
        home_textview = (TextView) findViewById(R.id.home_textview);
        dashboard_heading = (TextView) findViewById(R.id.dashboard_heading);

        menu_ads_img = (ImageView) findViewById(R.id.menu_ads_img);
        dashboard_ads_img = (ImageView) findViewById(R.id.dashboard_ads_img);

        plugin_layout = (LinearLayout) findViewById(R.id.plugin_layout);
        mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
        userprofile_seperator = (LinearLayout) findViewById(R.id.userprofile_seperator);
        logout_seplayout = (LinearLayout) findViewById(R.id.logout_seplayout);
        plugin_separator = (LinearLayout) findViewById(R.id.plugin_separator);
        fav_seplayout = (LinearLayout) findViewById(R.id.fav_seplayout);
        userprofile_layout = (LinearLayout) findViewById(R.id.userprofile_layout);
        logout_layout = (LinearLayout) findViewById(R.id.logout_layout);
        selfie_layout = (LinearLayout) findViewById(R.id.selfie_layout);
        availableoffers_layout = (LinearLayout) findViewById(R.id.availableoffers_layout);
        availableoffers_sepLayout = (LinearLayout) findViewById(R.id.availableoffers_sepLayout);
        // Fixed company id that is sent with the available-offers request.
        company_id = "1";
        selfie_sepLayout = (LinearLayout) findViewById(R.id.selfie_sepLayout);

        // Intent for the background campaign service; logout uses it to stop that service.
        bgScanIntent = new Intent(this, NotifyCampaigns.class);
        customeProgressDialog = new CustomProgressDialog(mContext);
        customToast = new CustomToast(mContext);
        prefManager = new PrefManager(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        // With no stored registration id, the Firebase token is saved as both the registration id
        // and the device id, and this session's requests send it. Any failure, for example
        // Firebase not being ready, is ignored.
        try {
            device_id = prefManager.getDeviceRegId();
            if (device_id == null || device_id.equals("")) {
                String str = FirebaseInstanceId.getInstance().getToken();
                prefManager.setDeviceRegId(str);
                prefManager.setDeviceId(str);
                device_id = str;
            }
        } catch (Exception ex) {
        }

        // One location-prompt dialog is built here and reused by each checkloc call. It cannot be
        // cancelled by back or by touching outside, so only its two buttons close it.
        loc_dialog = new Dialog(mContext);
        loc_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loc_dialog.setCancelable(false);
        loc_dialog.setCanceledOnTouchOutside(false);
        loc_dialog.setContentView(R.layout.logout_dialog);
        // Restores the denial count so that checkPermission can tell a first request from a
        // repeat.
        requestCount = prefManager.getInt("dashboard");
        mBTAdapter = BluetoothAdapter.getDefaultAdapter();
        user_id = prefManager.getUserId();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered for Bluetooth state changes for the whole life of the activity and
        // unregistered in onDestroy.
        registerReceiver(mReceiver, filter);
        sensorid_arr = new ArrayList<>();
        sensortype_arr = new ArrayList<>();
        // Shows the live indicator now; mReceiver refreshes it when Bluetooth changes.
        onlineModeValidation();
        // Rebuilds the handled-sensor list from the stored string. For example "[12, 15]" loses
        // its brackets to become "12, 15", splits on commas, and adds the trimmed values "12" and
        // "15". Any exception here leaves the list empty.
        try {
            validSensorIdsList.clear();
            sensor_ids = prefManager.getString("lastSensorIds");
            sensor_ids = sensor_ids.replace("[", "").replace("]", "");
            String[] strArr = sensor_ids.split(",");
            if (!sensor_ids.isEmpty()) {
                for (int i = 0; i < strArr.length; i++) {
                    String value = strArr[i].trim();
                    validSensorIdsList.add(value);
                }
            }
        } catch (Exception ignored) {
        }
        // A normal launch asks for location (runtime permission on API 23 and later, otherwise a
        // check that location services are on) and then for Bluetooth. A launch that carries
        // pop_message shows that message instead and skips these prompts.
        try {
            String pop_message, title;
            Intent intent1 = getIntent();
            pop_message = intent1.getStringExtra("pop_message");
            if (pop_message == null || pop_message.equals("")) {
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    checkPermission(false);
                } else {
                    checkloc();
                }
                // The Bluetooth prompt's result is not handled in onActivityResult; a change of
                // state reaches mReceiver instead.
                boolean isEnabled = mBTAdapter.isEnabled();
                if (!isEnabled) {
                    try {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                title = intent1.getStringExtra("title");
                NotificationPopup(title, pop_message);
            }
        } catch (Exception ignored) {
        }

        // A launch carrying a campaign name shows the campaign popup; intents without a "name"
        // extra skip it.
        try {
            Intent intent2 = getIntent();
            String Campaign_name = intent2.getStringExtra("name");
            String Campaign_content_type = intent2.getStringExtra("content_type");
            String Campaign_description = intent2.getStringExtra("description");
            String Campaign_content = intent2.getStringExtra("content");

            if (Campaign_name != null && !Campaign_name.equals("")) {
                NotificationPopupCampaign(Campaign_name, Campaign_content_type, Campaign_description, Campaign_content);
            }
        } catch (Exception ignored) {
        }

        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        imageViewLoader = new ImageViewLoader(this);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Each tile is a square half the screen width wide, so a 1080-pixel-wide display gives 540
        // by 540 pixel images.
        int height = size.x / 2;
        expoinfo_img.getLayoutParams().width = height;
        expoinfo_img.getLayoutParams().height = height;

        livemusic_img.getLayoutParams().width = height;
        livemusic_img.getLayoutParams().height = height;

        news_img.getLayoutParams().width = height;
        news_img.getLayoutParams().height = height;

        map_img.getLayoutParams().width = height;
        map_img.getLayoutParams().height = height;

        trivia_img.getLayoutParams().width = height;
        trivia_img.getLayoutParams().height = height;

        exhibitors_img.getLayoutParams().width = height;
        exhibitors_img.getLayoutParams().height = height;

        artistprofile_img.getLayoutParams().width = height;
        artistprofile_img.getLayoutParams().height = height;

        donation_img.getLayoutParams().width = height;
        donation_img.getLayoutParams().height = height;

        final Typeface fontface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        news_title.setTypeface(fontface, Typeface.BOLD);
        events_title.setTypeface(fontface, Typeface.BOLD);
        map_title.setTypeface(fontface, Typeface.BOLD);
        expoinfo_title.setTypeface(fontface, Typeface.BOLD);
        trivia_title.setTypeface(fontface, Typeface.BOLD);
        trivia_title.setTypeface(fontface, Typeface.BOLD);
        donation_title.setTypeface(fontface, Typeface.BOLD);
        exhibitors_title.setTypeface(fontface, Typeface.BOLD);
        artistprofile_title.setTypeface(fontface, Typeface.BOLD);
        logout_textview.setTypeface(fontface, Typeface.BOLD);
        userprofile_textview.setTypeface(fontface, Typeface.BOLD);
        favorite_textview.setTypeface(fontface, Typeface.BOLD);
        availableoffers_textview.setTypeface(fontface, Typeface.BOLD);
        selfie_textview.setTypeface(fontface, Typeface.BOLD);
        plugin_txtview.setTypeface(fontface, Typeface.BOLD);
        home_textview.setTypeface(fontface);
        dashboard_heading.setTypeface(fontface);
        // The share button toggles the social icons, scaling them up as they appear and down as
        // they hide.
        final Animation myanimation = AnimationUtils.loadAnimation(this, R.anim.socialmedia_scale_up);
        final Animation myanimation1 = AnimationUtils.loadAnimation(this, R.anim.socialmedia_scale_down);
        shareimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (social_images.getVisibility() == View.VISIBLE) {
                    social_images.setVisibility(View.GONE);
                    social_images.startAnimation(myanimation1);
                } else {
                    social_images.startAnimation(myanimation);
                    social_images.setVisibility(View.VISIBLE);
                }
            }
        });

        // The ad link is filled in by getUuidList, so taps before its answer arrives do nothing.
        dashboard_ads_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dashboard_ads_link != null && !dashboard_ads_link.equals("")) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("link", dashboard_ads_link);
                    startActivity(intent);
                }
            }
        });

        menu_ads_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu ad also closes the side menu before opening the link, and treats a
                // single space as no link.
                if (menu_ads_link != null && !menu_ads_link.equals("") && !menu_ads_link.equals(" ")) {
                    mSlideHolder.toggle();
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("link", menu_ads_link);
                    startActivity(intent);
                }
            }
        });

        // Each social tap checks connectivity again. When the stored link is empty or the
        // single-space placeholder, the links are requested again and an error is shown, so a
        // later tap can succeed.
        fbimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    String facebookurl = prefManager.getString("facebook_url");
                    if (facebookurl != null && !facebookurl.equals("") && !facebookurl.equals(" ")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookurl));
                        startActivity(intent);
                    } else {
                        singleTonMethods.getSocialMediaLinks();
                        singleTonMethods.alert(getString(R.string.serverError), true);

                    }
                } else {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                }

            }
        });

        twitterimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    String twitterurl = prefManager.getString("twiter_url");
                    if (twitterurl != null && !twitterurl.equals("") && !twitterurl.equals(" ")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitterurl));
                        startActivity(intent);
                    } else {
                        singleTonMethods.getSocialMediaLinks();
                        singleTonMethods.alert(getString(R.string.serverError), true);

                    }

                } else {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                }

            }
        });

        instagramimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    String instagramurl = prefManager.getString("instagram_url");
                    if (instagramurl != null && !instagramurl.equals("") && !instagramurl.equals(" ")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramurl));
                        startActivity(intent);
                    } else {
                        singleTonMethods.getSocialMediaLinks();
                        singleTonMethods.alert(getString(R.string.serverError), true);

                    }
                } else {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                }

            }
        });


        expoinfo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ExpoInfoActivity.class);
                intent.putExtra("title", getResources().getString(R.string.dashboard_expoinfo));
                startActivity(intent);
            }
        });
        artistprofile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ArtistProfileActivity.class);
                startActivity(intent);
            }
        });
        news_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewsActivityScan.class);
                intent.putExtra("title", getResources().getString(R.string.dashboard_news));
                startActivity(intent);

            }
        });
        events_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EventsListActivity.class);
                intent.putExtra("title", getResources().getString(R.string.dashboard_events));
                intent.putExtra("method", "get_events");
                intent.putExtra("sucess_msg", "events_success");
                startActivity(intent);
            }
        });
        map_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ImageMapActivity.class);
                intent.putExtra("title", getResources().getString(R.string.dashboard_map));
                startActivity(intent);

            }
        });
        donation_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashBoardActivity.this, DonationActivity.class);
                intent.putExtra("title", getResources().getString(R.string.dashboard_donation));
                startActivity(intent);
            }
        });
        exhibitors_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashBoardActivity.this, ExhibitListActivity.class);
                intent.putExtra("title", getResources().getString(R.string.dashboard_Exhibitors));
                startActivity(intent);
            }
        });
        // The quiz needs a logged-in user. Without one, loginRequest records the wish and onResume
        // reopens the quiz after a successful login.
        trivia_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user_id == null || user_id.equals("")) {
                    loginRequest = "Quiz";
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, QuizActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.dashboard_trivia));
                    startActivity(intent);
                }
            }
        });

//Side menu click process
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The menu items are shown or hidden for the current login state each time the
                    // menu is toggled.
                    mSlideHolder.toggle();
                    sidemenuValidation();
                } catch (Exception ignored) {
                }
            }
        });

        userprofile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mSlideHolder.toggle();
                    Intent u_intent = new Intent(mContext, UserProfileActivity.class);
                    startActivity(u_intent);
                } catch (Exception e) {
                    Log.d("exc", e.toString());
                }
            }
        });
        thinkproxilogo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSlideHolder.toggle();
                Intent intent;
                intent = new Intent(mContext, Talrato_companyinfo.class);
                startActivity(intent);
            }
        });
        availableoffers_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mSlideHolder.toggle();
                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        getAvailableOffers();
                    } else {
                        singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                    }
                } catch (Exception ignored) {
                }

            }
        });
        // Home closes the menu, repeats the location check on API 23 and later and the Bluetooth
        // prompt, then clears all sensor memory and pending flags so that sensors already in range
        // count as new on the next scan.
        home_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSlideHolder.toggle();
                try {
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        checkloc();
                    }
                    boolean isEnabled = mBTAdapter.isEnabled();
                    if (!isEnabled) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }
                } catch (Exception ignored) {
                }
                prefManager.setString("sensorid_str", "");
                sensorid_arr.clear();
                validSensorIdsList.clear();
                ispause = false;
                isfirstcamp = false;
                isdashboardnavigated = false;
                // A single space is the placeholder this class writes for "no last sensors";
                // resetLastBeacon writes the same value.
                prefManager.setString("lastSensorIds", " ");
            }
        });
        favorite_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mSlideHolder.toggle();
                    Intent intent = new Intent(mContext, FavoritesActivityScan.class);
                    intent.putExtra("from", "");
                    startActivity(intent);
                } catch (Exception e) {
                    Log.d("exc", e.toString());
                }
            }
        });
        // Shown only when logged out (see sidemenuValidation), this entry opens the login screen.
        plugin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent u_intent = new Intent(mContext, LoginActivity.class);
                startActivity(u_intent);
                mSlideHolder.toggle();


            }
        });
        selfie_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSlideHolder.toggle();
                Intent intent = new Intent(mContext, SelfieActivity.class);
                startActivity(intent);
            }
        });
        // Logout asks for confirmation. Yes stops the campaign service, clears the stored user id,
        // starts the splash screen and then ends the whole process.
        logout_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mSlideHolder.toggle();
                    log_dialogg = new Dialog(mContext);
                    log_dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    log_dialogg.setCancelable(false);
                    log_dialogg.setCanceledOnTouchOutside(true);
                    log_dialogg.setContentView(R.layout.logout_dialog);
                    log_dialogg.show();

                    Button yesreset = (Button) log_dialogg.findViewById(R.id.yesbutton);
                    Button noreset = (Button) log_dialogg.findViewById(R.id.nobutton);
                    TextView txtview = (TextView) log_dialogg.findViewById(R.id.confirm_text);
                    Typeface fontface1 = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                    yesreset.setTypeface(fontface1);
                    noreset.setTypeface(fontface1);
                    txtview.setTypeface(fontface1);
                    txtview.setText(getResources().getString(R.string.logoutConfirmation));
                    yesreset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            stopService(bgScanIntent);
                            prefManager.setUserId("");
                            Intent u_intent = new Intent(mContext, SplashActivity.class);
                            u_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(u_intent);
                            moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    });
                    noreset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            log_dialogg.dismiss();

                        }
                    });
                } catch (Exception e1) {
                    Log.d("exc", e1.toString());
                }
            }
        });

        // If there is no connection at startup, the shared internet dialog is shown unless it is
        // already on screen.
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            if (singleTonMethods.internet_dialogg == null || !singleTonMethods.internet_dialogg.isShowing()) {
                singleTonMethods.internetValidation();
            }

        }


        findViewById(R.id.qrImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, QrScanner.class));
            }
        });


    }

    /**
     * Decides how to ask for fine location. If the system will show a rationale, it asks again. If
     * it will not and there have been earlier denials, it sends the user to the app's settings
     * through a dialog. On a first request it asks directly. When the permission is already held,
     * it continues with openLocationSettings or checkloc, as isShare chooses.
     */
    private void checkPermission(boolean isShare) {
        toShare = isShare;
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION);
            } else if (requestCount > 0) {
                //##########Never Ask Again selected, or device policy prohibits the app from having that permission.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Location Permission");
                builder.setMessage("Need Location permission to detect the sensor");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // Started with the permission request code, so returning from settings
                        // runs checkPermission(true) through onActivityResult.
                        startActivityForResult(intent, ACCESS_FINE_LOCATION);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant location", Toast.LENGTH_LONG).show();

                    }
                });
                builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION);
            }
        } else {
            if (isShare)
                openLocationSettings();
            else
                checkloc();
        }

    }

    /**
     * Opens the system location settings only when GPSTracker1 reports that location cannot be
     * obtained; otherwise it does nothing.
     */
    private void openLocationSettings() {
        GPSTracker1 gpsTracker = new GPSTracker1(getApplicationContext());
        boolean canGetLocationApp = gpsTracker.canGetLocation();
        if (!canGetLocationApp) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            Toast.makeText(mContext, "Turn on location settings.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On a grant, the location follow-up runs and the denial count resets to 0. On a denial, the
     * count rises and a toast appears from the third denial on: counts 0 and 1 pass silently, and
     * at count 2 the toast shows and the count becomes 3. The count is saved either way.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == ACCESS_FINE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //##########Granted
                if (toShare)
                    openLocationSettings();
                else
                    checkloc();
                requestCount = 0;
            } else {
                //##########Denied
                if (requestCount > 1) {
                    Toast.makeText(mContext, "Can't get the location permission", Toast.LENGTH_SHORT).show();
                }
                requestCount++;
            }
            prefManager.setInt("dashboard", requestCount);

        }
    }

    /**
     * Only the return from the app settings screen is handled here; it rechecks the permission
     * with isShare true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACCESS_FINE_LOCATION) {
            checkPermission(true);
        }
    }

    /**
     * The live indicator needs Bluetooth on, and on release "6.0" exactly it also needs location
     * to be obtainable; every other release counts location as available. Any exception leaves the
     * views as they were.
     */
    public void onlineModeValidation() {

        try {
            if (android.os.Build.VERSION.RELEASE.equals("6.0")) {
                livemode_loc = new GPSTracker1(mContext).canGetLocation();
            } else {
                livemode_loc = true;
            }
            livemode_bluetooth = mBTAdapter.isEnabled();
            if (livemode_bluetooth && livemode_loc) {
                live_layout.setVisibility(View.VISIBLE);
                live_inactive.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.live_icon_gif).asGif().diskCacheStrategy(DiskCacheStrategy.ALL).into(live_image);
            } else {
                live_layout.setVisibility(View.GONE);
                live_inactive.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Tears down what onCreate set up: it unbinds the beacon service, removes any location
     * listener and pending handler callback, and unregisters the Bluetooth receiver. The receiver
     * has its own try, so a failure there does not skip the lines after it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            beaconManager.unbind(this);
            if (locationManager != null) {
                locationManager.removeUpdates(gpslistner);
            }
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            try {
                unregisterReceiver(mReceiver);
            } catch (Exception ignored) {
            }
            System.gc();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    LocationListener gpslistner;
    /**
     * Reacts only to the final OFF and ON states; the turning-on and turning-off states fall
     * through the switch.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        onlineModeValidation();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        onlineModeValidation();
                        break;
                }
            }
        }
    };

    /**
     * Shows the location dialog when GPSTracker1 reports no location. It dismisses the dialog
     * first so that repeated calls do not stack windows, and it sets the text and button handlers
     * again each time.
     */
    public void checkloc() {

        final GPSTracker1 gps = new GPSTracker1(getApplicationContext());
        boolean canGetLocation = gps.canGetLocation();
        if (!canGetLocation) {
            try {
                if (loc_dialog.isShowing()) {
                    loc_dialog.dismiss();
                }
                loc_dialog.show();

                Button yesreset = (Button) loc_dialog.findViewById(R.id.yesbutton);
                Button noreset = (Button) loc_dialog.findViewById(R.id.nobutton);
                TextView txtview = (TextView) loc_dialog.findViewById(R.id.confirm_text);
                Typeface fontface1 = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                yesreset.setTypeface(fontface1);
                noreset.setTypeface(fontface1);
                txtview.setTypeface(fontface1);
                txtview.setText(getResources().getString(R.string.enableLocationServiceMessage));
                yesreset.setText(getResources().getString(R.string.settingsString));
                yesreset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        loc_dialog.dismiss();
                    }
                });
                noreset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        loc_dialog.dismiss();

                    }
                });

            } catch (Exception ex) {
                Log.d("Exc", ex.toString());
            }
        }
    }


    /**
     * Shows a push message in the notification dialog with the close icon hidden, so only OK
     * dismisses it (back also works, since the dialog is cancelable).
     */
    public void NotificationPopup(String title, String message) {
        notificationDialog = new Dialog(mContext);
        notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDialog.setCancelable(true);
        notificationDialog.setCanceledOnTouchOutside(false);
        notificationDialog.setContentView(R.layout.pushnotification_dialog);

        final TextView titlename = (TextView) notificationDialog.findViewById(R.id.title_textview);
        final TextView okbutton = (TextView) notificationDialog.findViewById(R.id.ok_btn);
        final TextView desctv = (TextView) notificationDialog.findViewById(R.id.desc_textview);
        ImageView closeimage = (ImageView) notificationDialog.findViewById(R.id.close_icon);
        closeimage.setVisibility(View.GONE);

        final Typeface fontface1 = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        titlename.setTypeface(fontface1, Typeface.BOLD);
        okbutton.setTypeface(fontface1, Typeface.BOLD);
        okbutton.setText("OK");
        desctv.setTypeface(fontface1);
        titlename.setText(title);
        notificationDialog.show();
        titlename.setText(getResources().getString(R.string.app_name));
        desctv.setText(message);
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationDialog.dismiss();
            }
        });
    }

    /**
     * Shows a survey prompt in the same layout. The close icon dismisses it, and "Survey Now"
     * dismisses it and opens the survey web screen with the link and type.
     */
    public void NotificationPopupSurvey(String Survey_message, String Survey_link, String Survey_type) {
        notificationDialog = new Dialog(mContext);
        notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDialog.setCancelable(true);
        notificationDialog.setCanceledOnTouchOutside(false);
        notificationDialog.setContentView(R.layout.pushnotification_dialog);

        final TextView titlename = (TextView) notificationDialog.findViewById(R.id.title_textview);
        final TextView okbutton = (TextView) notificationDialog.findViewById(R.id.ok_btn);
        final TextView desctv = (TextView) notificationDialog.findViewById(R.id.desc_textview);
        final ImageView cancel_icon = (ImageView) notificationDialog.findViewById(R.id.close_icon);
        cancel_icon.setVisibility(View.VISIBLE);

        final Typeface fontface1 = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        titlename.setTypeface(fontface1, Typeface.BOLD);
        okbutton.setTypeface(fontface1, Typeface.BOLD);
        okbutton.setText("Survey Now");
        desctv.setTypeface(fontface1);
        titlename.setText(getApplicationContext().getString(R.string.app_name));
        notificationDialog.show();
        titlename.setText(getResources().getString(R.string.app_name));
        desctv.setText(Survey_message);

        cancel_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationDialog.dismiss();
            }
        });

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), SurveyWebviewActivity.class);
                intent.putExtra("survey_link", Survey_link);
                intent.putExtra("survey_type", Survey_type);
                startActivity(intent);
            }
        });
    }


    /**
     * Campaign popup dialog, kept so its Close button can dismiss it.
     */
    Dialog notifyCampaignDailog;

    /**
     * Fills the campaign popup according to content_type. "URL" shows the content as a tappable
     * link, "Image" loads the content as an image URL, and any other value, including null, shows
     * the content as plain text. The "interested" button is hidden and the other button is
     * relabelled Close.
     */
    public void NotificationPopupCampaign(String campaign_name, String content_type, String description, String content) {
        notifyCampaignDailog = new Dialog(mContext);
        notifyCampaignDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notifyCampaignDailog.setCancelable(true);
        notifyCampaignDailog.setCanceledOnTouchOutside(false);
        notifyCampaignDailog.setContentView(R.layout.notify_campign_list);

        final TextView campaignname = (TextView) notifyCampaignDailog.findViewById(R.id.campign_name);
        final TextView campaignDesc = (TextView) notifyCampaignDailog.findViewById(R.id.campaign_desc);
        final ImageView cam_image = (ImageView) notifyCampaignDailog.findViewById(R.id.content_image);
        final TextView contentText = (TextView) notifyCampaignDailog.findViewById(R.id.content_text);
        final TextView contentUrl = (TextView) notifyCampaignDailog.findViewById(R.id.content_url);
        final TextView interestedButton = (TextView) notifyCampaignDailog.findViewById(R.id.interestedButton);
        final TextView notInterestedText = (TextView) notifyCampaignDailog.findViewById(R.id.notInterestedText);

        final RelativeLayout mainlayout = (RelativeLayout) notifyCampaignDailog.findViewById(R.id.mainlayout);

        final Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        campaignname.setTypeface(fontFace, Typeface.BOLD);
        campaignDesc.setTypeface(fontFace);
        contentText.setTypeface(fontFace);

        notifyCampaignDailog.show();

        notInterestedText.setVisibility(View.VISIBLE);
        notInterestedText.setText("Close");
        interestedButton.setVisibility(View.GONE);

        if (campaign_name != null) {
            campaignname.setText(campaign_name);
        }

        if (description != null) {
            campaignDesc.setText(description);
        }

        if (content_type != null && content_type.equals("URL")) {
            contentUrl.setVisibility(View.VISIBLE);
            cam_image.setVisibility(View.GONE);
            contentUrl.setText(content);
        } else if (content_type != null && content_type.equals("Image")) {
            contentUrl.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
            cam_image.setVisibility(View.VISIBLE);
            try {
                // Picasso shows the loading drawable until the image arrives; if the load call
                // throws, the same drawable is set directly.
                Picasso.with(mContext).load(content)
                        .placeholder(R.drawable.loading)
                        .into(cam_image);
            } catch (Exception ex) {
                cam_image.setImageResource(R.drawable.loading);
            }
        } else {
            contentUrl.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            cam_image.setVisibility(View.GONE);
            contentText.setText(content);
        }

        notInterestedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyCampaignDailog.dismiss();
            }
        });
        contentUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The link opens in the web screen only when URLUtil accepts it as a URL;
                    // other taps do nothing.
                    boolean isValidUrl = URLUtil.isValidUrl(content);
                    if (isValidUrl) {
                        Intent intent_web = new Intent(mContext, WebViewActivity.class);
                        intent_web.putExtra("link", content);
                        mContext.startActivity(intent_web);
                    }
                } catch (Exception ignored) {
                }
            }
        });

    }


    /**
     * Two fixed sets of menu items. Without a user id, the profile, offers, favourites, logout and
     * selfie items and their separators are hidden and the login entry is shown; with a user id it
     * is the reverse.
     */
    public void sidemenuValidation() {
        try {
            if (prefManager.getUserId().equals("")) {
                userprofile_layout.setVisibility(View.GONE);
                userprofile_seperator.setVisibility(View.GONE);
                availableoffers_layout.setVisibility(View.GONE);
                availableoffers_sepLayout.setVisibility(View.GONE);
                favorite_layout.setVisibility(View.GONE);
                fav_seplayout.setVisibility(View.GONE);
                logout_layout.setVisibility(View.GONE);
                logout_seplayout.setVisibility(View.GONE);
                selfie_layout.setVisibility(View.GONE);
                selfie_sepLayout.setVisibility(View.GONE);
                plugin_layout.setVisibility(View.VISIBLE);
                plugin_separator.setVisibility(View.VISIBLE);
            } else {
                userprofile_layout.setVisibility(View.VISIBLE);
                userprofile_seperator.setVisibility(View.VISIBLE);
                availableoffers_layout.setVisibility(View.VISIBLE);
                availableoffers_sepLayout.setVisibility(View.VISIBLE);
                favorite_layout.setVisibility(View.VISIBLE);
                fav_seplayout.setVisibility(View.VISIBLE);
                logout_layout.setVisibility(View.VISIBLE);
                logout_seplayout.setVisibility(View.VISIBLE);
                plugin_layout.setVisibility(View.GONE);
                plugin_separator.setVisibility(View.GONE);
                selfie_layout.setVisibility(View.VISIBLE);
                selfie_sepLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.d("Ex", e.toString());
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The user id is read again because login or logout may have happened on another screen.
        user_id = prefManager.getUserId();

        // The two ad checks reach the network, so they run on a background thread; the ads are
        // then shown or hidden on the UI thread, unless this screen is gone by then.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both checks open an HTTP connection, which cannot run on the main thread, hence
                // the worker thread. The views are updated back on the UI thread, and only if the
                // activity still exists.
                final Boolean isOnlinemenu = isOnlineMenu(mContext);
                final Boolean isOnlinedashboard = isOnlineDashboard(mContext);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        if (isOnlinemenu) {
                            if (menu_ads != null && !menu_ads.equals("") && !menu_ads.equals(" ")) {
                                menu_ads_img.setVisibility(View.VISIBLE);

                                Glide.with(mContext).load(menu_ads).into(menu_ads_img);
                            } else {
                                menu_ads_img.setVisibility(View.GONE);
                            }
                        } else {
                            menu_ads_img.setVisibility(View.GONE);
                        }

                        if (isOnlinedashboard) {
                            if (dashboard_ads != null && !dashboard_ads.equals("")) {
                                dashboard_ads_img.setVisibility(View.VISIBLE);

                                Glide.with(mContext).load(dashboard_ads).into(dashboard_ads_img);
                            } else {
                                dashboard_ads_img.setVisibility(View.GONE);
                            }
                        } else {
                            dashboard_ads_img.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
        // A single-space user id is the empty placeholder and is normalised to "" here.
        if (user_id == null || user_id.equals(" ")) {
            user_id = "";
        }
        isPausedOrStopped = false;
        isdashboardnavigated = false;

        try {
            if (!issubscription) {
                isscanning = true;
            }
        } catch (Exception ignored) {
        }
        singleTonMethods.onResumed(true);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            if (!user_id.equals(""))
                isscanning = true;
            // The beacon and ad setup is fetched once per activity instance, and only when a
            // connection was present at some resume.
            if (!isfirst) {
                isfirst = true;
                getUuidList();
            }
        }

        String fb_url = prefManager.getString("facebook_url");
        String tw_url = prefManager.getString("twiter_url");
        String incg_url = prefManager.getString("instagram_url");

        // If any social link is still the single-space placeholder, all links are fetched again.
        if (fb_url.equals(" ") || tw_url.equals(" ") || incg_url.equals(" ")) {
            singleTonMethods.getSocialMediaLinks();
        }
        if (user_id != null && !user_id.equals("")) {
            // Finishes the deferred trivia tap: after a successful login the quiz opens as if the
            // tile had been clicked.
            if (loginRequest.equals("Quiz")) {
                loginRequest = "";
                trivia_layout.performClick();
            }
        }
        loginRequest = "";
        // Registered only while resumed; onPause unregisters it, so foreground pushes show here
        // only while this screen is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
    }


    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        try {
            // Setting isdashboardnavigated here makes a GridData answer that arrives while another
            // screen is in front clear ispause without navigating.
            isdashboardnavigated = true;
            isscanning = false;
            isPausedOrStopped = true;
            if (customeProgressDialog.isShowing()) {
                customeProgressDialog.dismiss();
            }
            if (vote_dialog.isShowing() || vote_dialog != null) {
                vote_dialog.dismiss();
            }
            if (already_voted_dialog.isShowing() || already_voted_dialog != null) {
                already_voted_dialog.dismiss();
            }

        } catch (Exception ignored) {
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        // Open dialogs are dismissed before the activity stops, so their windows do not outlive
        // the visible screen.
        if (loc_dialog != null && loc_dialog.isShowing()) {
            loc_dialog.dismiss();
        }
        if (notificationDialog != null && notificationDialog.isShowing()) {
            notificationDialog.dismiss();
        }

        try {
            isscanning = false;
            isdashboardnavigated = true;
            isPausedOrStopped = true;

            if (customeProgressDialog.isShowing()) {
                customeProgressDialog.dismiss();
            }

        } catch (Exception ignored) {
        }

        super.onStop();
    }

    /**
     * Fetches the viewed campaigns for this user and device. A 200 with status "campaigns_success"
     * and data shows them through showMyOffers; the same status with no data shows the no-offers
     * alert; any other status shows nothing. Other codes and failures show an error alert.
     */
    public void getAvailableOffers() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        AvailableOffersRequest request = new AvailableOffersRequest("get_viewed_campaigns", user_id, company_id, device_id);
        Call<AvailableOffersResponse> call = apiInterface.getAvailableOffers(request);
        call.enqueue(new Callback<AvailableOffersResponse>() {
            @Override
            public void onResponse(Call<AvailableOffersResponse> call, Response<AvailableOffersResponse> response) {
                if (response.code() == 200) {
                    //success
                    AvailableOffersResponse offerResponse = response.body();
                    if (offerResponse != null) {
                        String status = offerResponse.getStatus();
                        if (status.toLowerCase().equals("campaigns_success")) {
                            if (offerResponse.getData().size() > 0) {
                                ArrayList<CampaignItem> arrCampaignItems = offerResponse.getData();
                                if (arrCampaignItems.size() > 0) {
                                    singleTonMethods.showMyOffers(arrCampaignItems, user_id, "offer");
                                }
                            } else {
                                singleTonMethods.alert(getString(R.string.noOfferavailable), true);
                            }
                        }
                    }
                } else if (response.code() == 0) {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<AvailableOffersResponse> call, Throwable t) {
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }

    /**
     * Fetches the beacon mapping and the ad images for this device. Retrofit runs these callbacks
     * on the main thread, so the views are updated directly. Any non-success status, a code other
     * than 200, or a failure sends the same request again at once, so it repeats until a 200 with
     * a body arrives; a null body ends the attempts.
     */
    public void getUuidList() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        GetUniqueBeaconsRequest request = new GetUniqueBeaconsRequest(device_id);
        Call<GetUniqueBeaconse> call = apiInterface.getUniqueBeacons(request);
        call.enqueue(new Callback<GetUniqueBeaconse>() {
            @Override
            public void onResponse(Call<GetUniqueBeaconse> call, Response<GetUniqueBeaconse> response) {
                if (response.code() == 200) {
                    //success
                    GetUniqueBeaconse beaconResponse = response.body();
                    if (beaconResponse != null) {
                        String status = beaconResponse.getStatus();
                        if (status.toLowerCase().equals("beacon_success")) {
                            int arr_size = beaconResponse.getData().size();
                            // The ad URLs and links are kept in fields for the click handlers and
                            // for onResume's reachability checks, and part of them is also saved
                            // to preferences.
                            dashboard_ads = beaconResponse.getDashboard_ads();
                            menu_ads = beaconResponse.getMenu_ads();
                            menu_ads_link = beaconResponse.getMenu_ads_link();
                            dashboard_ads_link = beaconResponse.getDashboard_ads_link();
                            prefManager.setString("sidemenu_ads", menu_ads);
                            prefManager.setString("dashboard_ads", dashboard_ads);
                            prefManager.setString("menu_ads_link", menu_ads_link);

                            if (dashboard_ads != null && !dashboard_ads.equals("")) {
                                dashboard_ads_img.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load(dashboard_ads).into(dashboard_ads_img);
                            } else {
                                dashboard_ads_img.setVisibility(View.GONE);
                            }
                            if (menu_ads != null && !menu_ads.equals("")) {
                                menu_ads_img.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load(menu_ads).into(menu_ads_img);
                            } else {
                                // With no menu ad, the single-space placeholder is stored instead
                                // of an empty value.
                                prefManager.setString("sidemenu_ads", " ");
                                menu_ads_img.setVisibility(View.GONE);
                            }

                            if (arr_size > 0) {
                                // The response is stored only when it carries beacon data, which
                                // leaves earlier stored data in place when the list is empty.
                                prefManager.sensorIdsList(beaconResponse);
                            }
                        } else {
                            getUuidList();
                        }
                    }
                } else {
                    getUuidList();
                }
            }

            @Override
            public void onFailure(Call<GetUniqueBeaconse> call, Throwable t) {
                getUuidList();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Asks the server what the given sensors point to and routes on the answer. Exactly one
     * exhibit opens the single-exhibit screen. Several exhibits open the collision screen. No
     * exhibits but some campaigns hands the new sensor ids to the campaign service. ispause is
     * true while the call is pending and is cleared once it is answered, also when the answer comes
     * while another screen is in front, so scanning can trigger a new request.
     */
    public void GridData(String lastSensorIds) {
        ispause = true;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The ids being asked about are stored before the request is sent.
        prefManager.setString("sensorid_str", lastSensorIds);
        GridDataRequest request = new GridDataRequest("get_sensors_assets_data", user_id, "1", device_id, lastSensorIds);
        Call<GridDataResponse> call = apiInterface.getGridData(request);
        call.enqueue(new Callback<GridDataResponse>() {
            @Override
            public void onResponse(Call<GridDataResponse> call, Response<GridDataResponse> response) {
                ispause = false;
                if (response.code() == 200) {
                    //success
                    GridDataResponse gridResponse = response.body();
                    if (gridResponse != null) {
                        String status = gridResponse.getStatus();
                        if (status.toLowerCase().equals("assets_data_success")) {
                            int assetsSize = gridResponse.getExhibits_data().size();
                            int campaignsSize = gridResponse.getCampaigns_data().size();

                            if (assetsSize == 1) {
                                if (!isdashboardnavigated) {
                                    ispause = false;
                                    isdashboardnavigated = true;
                                    // The ids and the time are recorded so that resetLastBeacon
                                    // can later expire this visit; finish then removes the
                                    // dashboard as the exhibit screen opens.
                                    prefManager.setString("lastSensorIds", lastSensorIds);
                                    prefManager.setLong("lastTimeMillis", System.currentTimeMillis());
                                    Intent proximity_intent = new Intent(mContext, ProximityBusinessInfo.class);
                                    proximity_intent.putExtra("sensorIds", lastSensorIds);
                                    proximity_intent.putExtra("from", "");
                                    startActivity(proximity_intent);
                                    finish();
                                }
                            } else if (assetsSize > 0) {
                                if (!isdashboardnavigated) {
                                    isdashboardnavigated = true;
                                    prefManager.setString("lastSensorIds", lastSensorIds);
                                    prefManager.setLong("lastTimeMillis", System.currentTimeMillis());
                                    Intent dash_intent = new Intent(DashBoardActivity.this, CollisionActivity.class);
                                    dash_intent.putExtra("dashboard_sensorid", lastSensorIds);
                                    startActivity(dash_intent);
                                    finish();
                                }
                            } else if (campaignsSize > 0) {
                                if (!isdashboardnavigated) {
                                    if (campaignsSize > 0) {
                                        String sensorStr = "";
                                        for (int i = 0; i < campaignsSize; i++) {
                                            String sensorId = gridResponse.getCampaigns_data().get(i).getSensor_id().trim();
                                            // A campaign sensor passes when it is not yet handled,
                                            // or on the first campaign answer of this session. For
                                            // example, with "7" already handled and isfirstcamp
                                            // true, campaigns for "7" and "9" give sensorStr ",9".
                                            if (!validSensorIdsList.contains(sensorId) || !isfirstcamp) {
                                                String lastSensorIdStr = prefManager.getString("lastSensorIds") + "," + sensorId;
                                                prefManager.setString("lastSensorIds", lastSensorIdStr);
                                                validSensorIdsList.add(sensorId);
                                                sensorStr += "," + gridResponse.getCampaigns_data().get(i).getSensor_id();
                                            }
                                        }
                                        if (sensorStr != null && !sensorStr.equals("")) {
                                            isfirstcamp = true;
                                            // When any id passed, the preference is set back to
                                            // the requested ids, replacing the values appended in
                                            // the loop above, and the passing ids, which start
                                            // with a comma, go to the campaign service.
                                            prefManager.setString("lastSensorIds", lastSensorIds);
                                            sensor_ids = sensor_ids + "," + sensorStr;
                                            singleTonMethods.campaignsService(sensorStr);
                                        }
                                    }
                                    ispause = false;
                                }
                            } else {
                                ispause = false;
                            }
                        } else {
                            ispause = false;
                        }
                    } else {
                        ispause = false;
                    }
                } else if (response.code() == 0) {
                    ispause = false;
                } else {
                    ispause = false;
                }
            }

            @Override
            public void onFailure(Call<GridDataResponse> call, Throwable t) {
                ispause = false;
            }
        });
    }


    /**
     * Sends a new GridData request only when the scanned list holds something not yet handled.
     * With handled [3, 5], a scan of [5] sends nothing, while [5, 8] or a list longer than the
     * handled one does. With nothing handled yet, any non-empty scan counts and is added to the
     * handled list.
     */
    private void gettingSenorIds(final ArrayList<String> gettingSenorIdsArrayList) {
        if (!isScanned) {
            isScanned = true;

            boolean isSuperSet = false;
            if (validSensorIdsList.size() > 0 && gettingSenorIdsArrayList.size() > 0) {
                int validSize = validSensorIdsList.size();
                int gettingSize = gettingSenorIdsArrayList.size();
                if (gettingSize <= validSize) {
                    for (int k = 0; k < gettingSize; k++) {
                        String sensorId = gettingSenorIdsArrayList.get(k).trim();
                        if (!validSensorIdsList.contains(sensorId)) {
                            isSuperSet = true;
                        }
                    }
                } else {
                    isSuperSet = true;
                }
            } else if (gettingSenorIdsArrayList.size() > 0) {
                isSuperSet = true;
                validSensorIdsList.addAll(gettingSenorIdsArrayList);
            }

            if (isSuperSet) {
                // List.toString joins with ", ", so [5, 8] becomes "5, 8" once the brackets are
                // removed; this is the same format that onCreate splits again.
                String sensorIds = gettingSenorIdsArrayList.toString();
                if (sensorIds.contains("[")) {
                    sensorIds = sensorIds.replace("[", "");
                }
                if (sensorIds.contains("]")) {
                    sensorIds = sensorIds.replace("]", "");
                }
                String lastSensorIds = prefManager.getString("lastSensorIds");
                // A request is skipped while one is pending, when the string is empty, or when it
                // equals the ids last stored, which stops the same set from being sent again on
                // every cycle.
                if (!ispause && !sensorIds.isEmpty() && !lastSensorIds.equals(sensorIds)) {
                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        ispause = true;
                        GridData(sensorIds);
                    } else {
                        // Without a connection no request is sent; the shared internet dialog is
                        // shown unless it is already up.
                        if (singleTonMethods.internet_dialogg == null || !singleTonMethods.internet_dialogg.isShowing()) {
                            singleTonMethods.internetValidation();
                        }
                    }
                }
            }
            // The guard is released on every path through the method, so the next cycle can enter.
            isScanned = false;
        }
    }

    /**
     * Forgets all sensor memory once more than 60,000 ms have passed since "lastTimeMillis" and
     * this screen has not navigated away. It then restarts the timer, so a reset happens at most
     * once a minute. For example, a visit recorded 61 seconds ago is expired, while one from 59
     * seconds ago is kept.
     */
    private boolean resetLastBeacon(String reason) {
        long previousTime = prefManager.getLong("lastTimeMillis");
        long newTime = System.currentTimeMillis();
        boolean isExpired = (newTime - previousTime) > (60 * 1000);
        Log.d("Reset", "resetLastBeacon: " + (newTime - previousTime) + " >> " + reason);
        if (isExpired && !isdashboardnavigated) {
            validSensorIdsList.clear();
            detectedSensorIdsList.clear();
            prefManager.setString("lastSensorIds", " ");
            prefManager.setLong("lastTimeMillis", System.currentTimeMillis());
            return true;
        }
        return false;
    }

    @Override
    public void onBeaconServiceConnect() {

        beaconManager.addRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {
                try {
                    if (collection.size() > 0) {
                        isbeaconscanning = true;
                        mList.addAll(collection);
                        if (mList.size() > 0) {
                            ArrayList<String> sensorIdArrayList = new ArrayList<>();
                            Boolean isSensorIdAvailable = false, isBusinessNameAvailable = false;
                            for (int beaconIndex = 0; beaconIndex < mList.size(); beaconIndex++) {
                                Beacon mBeacon = mList.get(beaconIndex);
                                String mUuid = mBeacon.getId1().toString();
                                int mMajor = mBeacon.getId2().toInt();
                                int mMinor = mBeacon.getId3().toInt();
                                String sensorId = prefManager.getSensorIDList(mUuid.toLowerCase() + mMajor + mMinor).trim();
                                String assignedType = "";

                                if (sensorId != null && !sensorId.equals("")) {
                                    assignedType = prefManager.getAssignedType(sensorId);
                                    if (!sensorIdArrayList.contains(sensorId) && (assignedType.equals("exhibit") || assignedType.equals(""))) {
                                        isSensorIdAvailable = true;
                                        sensorIdArrayList.add(sensorId);
                                        // Sensors that are already handled or already announced
                                        // only give resetLastBeacon a chance to expire old state;
                                        // they add no alert text.
                                        if ((!validSensorIdsList.isEmpty() && validSensorIdsList.contains(sensorId))
                                                || (!detectedSensorIdsList.isEmpty() && detectedSensorIdsList.contains(sensorId))) {
                                            resetLastBeacon("No Tp Beacons");
                                        } else {
                                            if (!prefManager.getBusinessName(sensorId).equals("")) {
                                                isBusinessNameAvailable = true;
                                                if (business_names.equals("")) {
                                                    detectedSensorIdsList.add(sensorId);
                                                    business_names = prefManager.getBusinessName(sensorId);
                                                } else {
                                                    detectedSensorIdsList.add(sensorId);
                                                    business_names = business_names + ", " + prefManager.getBusinessName(sensorId);
                                                }
                                            }
                                        }
                                    } else {
                                        // A repeated id in this cycle or a non-exhibit type also
                                        // only tries to expire old state.
                                        resetLastBeacon("No Tp Beacons");
                                    }
                                }
                            }
                            if (isSensorIdAvailable) {
                                if (isBusinessNameAvailable && !isdashboardnavigated) {
                                    // One alert lists every new business name of this cycle; it is
                                    // skipped while another screen is in front.
                                    singleTonMethods.businessAlert("You are approaching \n" + business_names);
                                    business_names = "";
                                }
                                gettingSenorIds(sensorIdArrayList);
                            }
                            sensorIdArrayList.clear();
                            mList.clear();
                        }
                    } else {
                        // A cycle with no beacons lets old sensor memory expire once a minute has
                        // passed.
                        resetLastBeacon("");
                    }
                    mList.clear();
                } catch (Exception ignored) {
                }
            }
        });

        try {
            beaconManager.addMonitorNotifier(new MonitorNotifier() {
                @Override
                public void didEnterRegion(Region region) {
                }

                @Override
                public void didExitRegion(Region region) {
                }

                @Override
                public void didDetermineStateForRegion(int i, Region region) {
                }
            });
        } catch (Exception ignored) {
        }
        try {
            // Monitoring and ranging use the same region id; a RemoteException from the service is
            // ignored.
            beaconManager.startMonitoringBeaconsInRegion(new Region("myRangingUniqueId", null, null, null));
            beaconManager.startRangingBeaconsInRegion(new Region("myRangingUniqueId", null, null, null));
        } catch (RemoteException ignored) {
        }

    }


    /**
     * Shows the progress dialog, asks for this user's donation link, and opens it in the web
     * screen when the status is "success" and URLUtil accepts the link. Each path of the response
     * handler and the failure handler dismisses the progress dialog.
     */
    public void getDonationLink() {
        customeProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        DonationRequestPojo donationRequestPojo = new DonationRequestPojo(user_id);
        Call<DonationResponsePojo> call = apiInterface.getdonationlink(donationRequestPojo);
        call.enqueue(new Callback<DonationResponsePojo>() {
            @Override
            public void onResponse(Call<DonationResponsePojo> call, Response<DonationResponsePojo> response) {
                if (response.code() == 200) {
                    //success
                    try {
                        DonationResponsePojo donationResponsePojo = response.body();
                        if (donationResponsePojo != null) {
                            String status = donationResponsePojo.getStatus();
                            if (status != null && status.equals("success")) {
                                donation_url = donationResponsePojo.getDonation_link();
                                if (donation_url != null && !donation_url.equals("")) {
                                    boolean isValidUrl = URLUtil.isValidUrl(donation_url);
                                    if (isValidUrl) {
                                        Intent intent = new Intent(DashBoardActivity.this, WebViewActivity.class);
                                        intent.putExtra("link", donation_url);
                                        intent.putExtra("header", "Webview");
                                        startActivity(intent);
                                    } else {
                                        singleTonMethods.alert("Invalid url.", true);
                                    }
                                } else {
                                    singleTonMethods.alert("No data available.", true);
                                }
                            } else {
                                singleTonMethods.alert(getResources().getString(R.string.serverError), true);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                } else if (response.code() == 0) {
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    customeProgressDialog.dismiss();
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
                if (customeProgressDialog.isShowing()) {
                    customeProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<DonationResponsePojo> call, Throwable t) {
                customeProgressDialog.dismiss();
                // The failure message uses the connectivity value from the last check made in this
                // activity, not a new one.
                if (isInternetPresent) {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                } else {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                }

            }
        });
    }

    // A push with a notification payload that arrives in the foreground is broadcast by
    // MyFirebaseMessagingService as "pushNotification" and shown here; registered while resumed.
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationPopup(getString(R.string.app_name), intent.getStringExtra("message"));
        }
    };

    /**
     * Returns true only when a connection exists and the menu ad URL answers 200 within a
     * 1.5-second connect timeout. Before getUuidList has filled menu_ads the URL is null, which
     * throws MalformedURLException, an IOException, and so gives false. It makes a network call,
     * so it must not run on the main thread.
     */
    public boolean isOnlineMenu(Context context) {
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo.isConnectedOrConnecting()) {
                    HttpURLConnection urlc = (HttpURLConnection) (new URL(menu_ads).openConnection());
                    urlc.setConnectTimeout(1500);
                    urlc.connect();
                    return (urlc.getResponseCode() == 200);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same check as isOnlineMenu, made against the dashboard ad URL.
     */
    public boolean isOnlineDashboard(Context context) {
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo.isConnectedOrConnecting()) {
                    HttpURLConnection urlc = (HttpURLConnection) (new URL(dashboard_ads).openConnection());
                    urlc.setConnectTimeout(1500);
                    urlc.connect();
                    return (urlc.getResponseCode() == 200);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
