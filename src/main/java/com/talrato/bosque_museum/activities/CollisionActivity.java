/*
 * Shows the exhibits and campaigns linked to the Bluetooth beacons around the device, as tappable
 * tiles fetched from a server. The beacon ranging callback maps each beacon to a sensor ID stored
 * in preferences and collects it in scanningSensorList. A main-thread Handler tick every
 * Config.CYCLE_TIME passes that list to beaconValidation, which records it in one of five cycle
 * slots, merges new IDs into validSensorIdsList and asks getGridData for fresh data. Every fifth
 * cycle, IDs seen in at most one slot are dropped, and an empty result sends the user to
 * DashBoardActivity. A grid reply either builds the tiles through executeGridData and the two
 * Dynamic*Layout methods or, for a single exhibit, opens ProximityBusinessInfo. Lifecycle
 * callbacks set isPause and isNavigated, which gate those navigations and the approach alert,
 * while a side menu, location updates and a live indicator driven by Bluetooth and location state
 * complete the screen.
 */
package com.talrato.bosque_museum.activities;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.adapters.ExhibitGridAdapter;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.items.CampaignItem;
import com.talrato.bosque_museum.models.items.LocationItem;
import com.talrato.bosque_museum.models.items.SensorItem;
import com.talrato.bosque_museum.models.pojo.request.AvailableOffersRequest;
import com.talrato.bosque_museum.models.pojo.request.GridDataRequest;
import com.talrato.bosque_museum.models.pojo.response.AvailableOffersResponse;
import com.talrato.bosque_museum.models.pojo.response.GridDataResponse;
import com.talrato.bosque_museum.tools.Config;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.ExpandableHeightGridView;
import com.talrato.bosque_museum.tools.GPSTracker1;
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

/**
 * Implements BeaconConsumer so that beaconManager.bind(this) in onCreate leads to
 * onBeaconServiceConnect once the beacon service is connected, and ranging starts there; onDestroy
 * unbinds this activity again.
 */
public class CollisionActivity extends Activity implements BeaconConsumer {
    TextView business_title, campaigns_title, collision_heading, plugin_txtview;
    ExhibitGridAdapter adapter;
    public static Boolean back = false;
    SingleTonMethods singleTonMethods;
    ConnectionDetector cd;
    PrefManager prefManager;
    ExpandableHeightGridView grid_view, campaigngrid_view;
    RelativeLayout thinkproxilogo_layout;
    ImageView menuIcon, filter_icon, menu_ads_img;
    TextView logout_textview, userprofile_textview, dashboard_textview, favorite_textview, availableoffers_textview, selfie_textview;
    LinearLayout plugin_layout, availableoffers_sepLayout;
    LinearLayout userprofile_layout, userprofile_seperator, selfie_layout, selfie_sepLayout;
    LinearLayout availableoffers_layout;
    LinearLayout favorite_layout, fav_seplayout;
    LinearLayout dashboard_layout, plugin_separator;
    LinearLayout logout_layout, logout_seplayout, home_layout;
    SlideHolder mSlideHolder;
    ArrayList<String> sensorid_arr, sensortype_arr;
    LinearLayout businessDyn_layout, campaigndyn_layout, live_layout, layout, campaignsLayout;
    TextView home_textview;
    ImageView live_image, live_inactive;
    /**
     * Exhibit and campaign lists from the most recent grid reply that executeGridData handled.
     */
    List<GridDataResponse.ExhibitDataBean> exhibitDataBeans;
    List<GridDataResponse.CampaignsDataBean> campaignsDataBeen;
    // Keeps the latest fix; getLocation requests updates with it and onDestroy removes them.
    LocationListener gpslistner = new LocationListener() {
        // Only copies the coordinates into latitude and longitude; lastLocation is changed only in
        // onResume.
        @Override
        public void onLocationChanged(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    /**
     * Location seen by the previous onResume; each onResume compares the new one from getLocation
     * against it and replaces it when either coordinate differs.
     */
    Location lastLocation;
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    boolean canGetLocation = false;
    /**
     * Written both by gpslistner on each update and by getLocation from the last known location,
     * so they hold whichever arrived last.
     */
    double latitude, longitude;
    /**
     * Sensors already named in an approach alert. The shown code only adds to it, so each sensor
     * is announced at most once while this activity instance lives.
     */
    ArrayList<String> detectedSensorIdsList = new ArrayList<>();
    BeaconManager beaconManager;
    private BluetoothAdapter mBTAdapter;
    /**
     * Request code sent with the system prompt to turn Bluetooth on; the resulting state change
     * reaches mReceiver, which re-runs onlineModeValidation.
     */
    private static final int REQUEST_ENABLE_BT = 1234;
    /**
     * Main-thread Handler and the tick it posts every Config.CYCLE_TIME; the tick hands the
     * collected sensor IDs to beaconValidation, which posts the next tick.
     */
    Handler handler;
    Runnable runnable;
    boolean isbeaconscanning = false;
    boolean isgpsscanning = false;
    Context mContext = CollisionActivity.this;
    /**
     * One list per scan cycle, holding the sensor IDs seen during cycles 1 to 5 of a round; each
     * sits at the matching index of validSenorsArrayList.
     */
    private ArrayList<String> sensorIDList1 = new ArrayList<>();
    private ArrayList<String> sensorIDList2 = new ArrayList<>();
    private ArrayList<String> sensorIDList3 = new ArrayList<>();
    private ArrayList<String> sensorIDList4 = new ArrayList<>();
    private ArrayList<String> sensorIDList5 = new ArrayList<>();
    ArrayList<String> tempCID;
    /**
     * Sensor IDs seen since the last tick, without duplicates; filled by the ranging callback and
     * cleared by the tick right after beaconValidation has copied it.
     */
    private ArrayList<String> scanningSensorList = new ArrayList<>();
    /**
     * Sensor IDs the grid is requested for: seeded from the stored lastSensorIds in onCreate,
     * grown by every cycle that sees a new ID and pruned in the fifth cycle of each round.
     */
    private ArrayList<String> validSensorIdsList = new ArrayList<>();
    /**
     * Five-slot history of recent cycles, index 0 to 4 matching scanningcount; the prune in
     * beaconValidation counts how many slots lack each valid ID.
     */
    private ArrayList<ArrayList<String>> validSenorsArrayList = new ArrayList<>();
    /**
     * Position in the five-cycle round, 0 to 4; beaconValidation increments it and sets it back to
     * 0 after the fifth cycle.
     */
    int scanningcount = 0;
    Boolean isscanning = false;
    ArrayList<LocationItem> locationItems = new ArrayList<>();
    ArrayList<SensorItem> sensorItems = new ArrayList<>();
    /**
     * Comma-separated sensor IDs, as in "12, 15", taken from lastSensorIds in onCreate or rebuilt
     * by viewUI; getGridData stores it under "sensorid_str".
     */
    String sensor_ids = "";
    String user_id = "";
    String device_id = "";
    /**
     * Fixed to "1" in onCreate and sent with every grid and offers request.
     */
    String company_id = "";
    /**
     * Business names for the next approach alert, joined by ", "; cleared only after an alert is
     * shown, so names found while alerts are held back are carried into the next one.
     */
    String business_names = "";
    /**
     * ispause is true while a grid request is in flight; isNavigated blocks grid refreshes from
     * beaconValidation, the dashboard jump and the approach alert; isPause, set in onStop, blocks
     * the single-exhibit jump.
     */
    Boolean ispause = false;
    Boolean isNavigated = false;
    Boolean isPause = false;
    /**
     * Every sensor ID this screen has listed, in first-seen order; viewUI adds to it and rebuilds
     * sensor_ids from it.
     */
    private ArrayList<String> viewingList = new ArrayList<>();
    private ArrayList<String> scanCycle1 = new ArrayList<>();
    private ArrayList<String> scanCycle2 = new ArrayList<>();
    private ArrayList<String> scanCycle3 = new ArrayList<>();
    private ArrayList<String> scanCycle4 = new ArrayList<>();
    private ArrayList<String> scanCycle5 = new ArrayList<>();
    private ArrayList<ArrayList<String>> scanCycleList = new ArrayList<>();
    protected LocationManager locationManager;
    Boolean isInternetPresent = false;
    /**
     * Set by the tick when it takes the collected IDs and cleared by beaconValidation and by the
     * grid callbacks; while it is true the tick only posts itself again.
     */
    boolean isScanned = false;
    boolean onCall = false;
    int times = 1;
    /**
     * Results of the last onlineModeValidation check; the live indicator is shown only when both
     * are true.
     */
    Boolean livemode_loc = false;
    Boolean livemode_bluetooth = false;
    /**
     * Ad image URL and its target link from preferences; isOnlineMenu probes the image URL before
     * the image is shown.
     */
    String menu_ads, menu_ads_link;


    /**
     * Sets up the screen in this order: beacon parser and binding, scan periods, view lookups,
     * menu ad, the cycle tick, the restored sensor IDs with a first grid request, then fonts,
     * stored GPS locations, the Bluetooth prompt, menu listeners and a provider check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One BeaconManager per application; onDestroy unbinds this activity from it.
        beaconManager = BeaconManager.getInstanceForApplication(this);
        setContentView(R.layout.collision_layout);
        try {

            // Adds a parser with this layout so ranged beacons carry the three identifiers that
            // onBeaconServiceConnect reads through getId1, getId2 and getId3; it is added before
            // bind is called.
            beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
            // Binding completes asynchronously: onBeaconServiceConnect runs later, once the
            // service is connected, and only then are monitoring and ranging started.
            beaconManager.bind(this);
            long time_between_scans = Config.TIMEBETWEENSCANS;
            long time_for_scans = Config.TIMESCANPERIOD;
            // SDK_INT above M means API level 24 and up, which get the NOUGAT scan timings from
            // Config instead of the defaults.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                time_between_scans = Config.NOUGAT_TIMEBETWEENSCANS;
                time_for_scans = Config.NOUGAT_TIMESCANPERIOD;
            }
            // The same period pair is used in foreground and background, so the scan rhythm does
            // not change when the screen goes to the background.
            beaconManager.setForegroundBetweenScanPeriod(time_between_scans);
            beaconManager.setForegroundScanPeriod(time_for_scans);
            beaconManager.setBackgroundBetweenScanPeriod(time_between_scans);
            beaconManager.setBackgroundScanPeriod(time_for_scans);

            business_title = (TextView) findViewById(R.id.business);
            campaigns_title = (TextView) findViewById(R.id.campaigns_title);
            collision_heading = (TextView) findViewById(R.id.collision_heading);
            menu_ads_img = (ImageView) findViewById(R.id.menu_ads_img);
            filter_icon = (ImageView) findViewById(R.id.filter_icon);
            grid_view = (ExpandableHeightGridView) findViewById(R.id.grid_view);
            campaigngrid_view = (ExpandableHeightGridView) findViewById(R.id.campaigngrid_view);
            thinkproxilogo_layout = (RelativeLayout) findViewById(R.id.thinkproxilogo_layout);
            menuIcon = (ImageView) findViewById(R.id.menuicon);
            logout_textview = (TextView) findViewById(R.id.logout_textview);
            userprofile_textview = (TextView) findViewById(R.id.userprofile_textview);
            availableoffers_textview = (TextView) findViewById(R.id.availableoffers_textview);
            favorite_textview = (TextView) findViewById(R.id.favorite_textview);
            selfie_textview = (TextView) findViewById(R.id.selfie_textview);
            dashboard_textview = (TextView) findViewById(R.id.dashboard_textview);

            plugin_txtview = (TextView) findViewById(R.id.plugin_txtview);
            home_textview = (TextView) findViewById(R.id.home_textview);
            home_layout = (LinearLayout) findViewById(R.id.home_layout);
            live_image = (ImageView) findViewById(R.id.live_image);
            live_inactive = (ImageView) findViewById(R.id.live_inactive);
            live_layout = (LinearLayout) findViewById(R.id.live_layout);
            plugin_layout = (LinearLayout) findViewById(R.id.plugin_layout);
            mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
            userprofile_seperator = (LinearLayout) findViewById(R.id.userprofile_seperator);
            logout_seplayout = (LinearLayout) findViewById(R.id.logout_seplayout);
            plugin_separator = (LinearLayout) findViewById(R.id.plugin_separator);
            fav_seplayout = (LinearLayout) findViewById(R.id.fav_seplayout);
            favorite_layout = (LinearLayout) findViewById(R.id.favorite_layout);
            userprofile_layout = (LinearLayout) findViewById(R.id.userprofile_layout);
            logout_layout = (LinearLayout) findViewById(R.id.logout_layout);
            selfie_layout = (LinearLayout) findViewById(R.id.selfie_layout);
            selfie_sepLayout = (LinearLayout) findViewById(R.id.selfie_sepLayout);
            availableoffers_layout = (LinearLayout) findViewById(R.id.availableoffers_layout);
            availableoffers_sepLayout = (LinearLayout) findViewById(R.id.availableoffers_sepLayout);
            businessDyn_layout = (LinearLayout) findViewById(R.id.businessitems_layout);
            campaigndyn_layout = (LinearLayout) findViewById(R.id.campaigndyn_layout);
            campaignsLayout = (LinearLayout) findViewById(R.id.campaignsLayout);

            dashboard_layout = (LinearLayout) findViewById(R.id.dashboard_layout);

            singleTonMethods = new SingleTonMethods(mContext);
            prefManager = new PrefManager(mContext);

            sensorid_arr = new ArrayList<>();
            sensortype_arr = new ArrayList<>();

            // menu advertisement
            try {
                // Both values come from preferences under these keys; the link is read here too so
                // the click listener below can use it without another lookup.
                menu_ads = prefManager.getString("sidemenu_ads");
                menu_ads_link = prefManager.getString("menu_ads_link");
                // A null, empty or single-space URL counts as no ad and hides the image; any other
                // value is probed over the network before being shown.
                if (menu_ads != null && !menu_ads.equals("") && !menu_ads.equals(" ")) {
                    // The check reaches the network, so it runs on a background thread; the ad is
                    // then shown or hidden on the UI thread, unless this screen is gone by then.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final boolean isOnline = isOnlineMenu(mContext);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    if (isOnline) {
                                        menu_ads_img.setVisibility(View.VISIBLE);
                                        // Glide is given this activity as context, so the load is
                                        // tied to its lifecycle.
                                        Glide.with(mContext).load(menu_ads).into(menu_ads_img);
                                    } else {
                                        menu_ads_img.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }).start();
                } else {
                    menu_ads_img.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            // Opens the ad link in WebViewActivity only when the link is set; with a blank link
            // the tap does nothing and the side menu stays as it is.
            menu_ads_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (menu_ads_link != null && !menu_ads_link.equals("") && !menu_ads_link.equals(" ")) {
                        mSlideHolder.toggle();
                        Intent i = new Intent(mContext, WebViewActivity.class);
                        i.putExtra("link", menu_ads_link);
                        startActivity(i);
                    }
                }
            });
            /*Company Info*/
            thinkproxilogo_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSlideHolder.toggle();
                    Intent intent = new Intent(mContext, Talrato_companyinfo.class);
                    startActivity(intent);
                }
            });

            /*Scan Cycle*/
            scanCycleList.add(scanCycle1);
            scanCycleList.add(scanCycle2);
            scanCycleList.add(scanCycle3);
            scanCycleList.add(scanCycle4);
            scanCycleList.add(scanCycle5);

            // Fills the five history slots in cycle order; beaconValidation later sets the same
            // list objects back at these indices, so slot n holds sensorIDList(n+1).
            validSenorsArrayList.add(sensorIDList1);
            validSenorsArrayList.add(sensorIDList2);
            validSenorsArrayList.add(sensorIDList3);
            validSenorsArrayList.add(sensorIDList4);
            validSenorsArrayList.add(sensorIDList5);


            // Created on the main thread in onCreate, so the tick, beaconValidation and the grid
            // requests they start are all issued from the main thread.
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    // The tick processes the collected IDs only when no cycle is in progress;
                    // otherwise it waits another Config.CYCLE_TIME. In the processing branch it
                    // does not post itself, because beaconValidation schedules the next tick.
                    if (!isScanned) {
                        isScanned = true;
                        beaconValidation(scanningSensorList);
                        // Cleared only after beaconValidation returns, because the cycle slot
                        // copies the list's elements; clearing first would record an empty cycle.
                        scanningSensorList.clear();

                    } else {
                        handler.postDelayed(runnable, Config.CYCLE_TIME);
                    }
                }
            };
            // First tick; it fires one cycle length after the screen is created.
            handler.postDelayed(runnable, Config.CYCLE_TIME);

            // A null or single-space stored user ID is sent as "" in the grid and offers requests.
            user_id = prefManager.getUserId();
            if (user_id == null || user_id.equals(" ")) {
                user_id = "";
            }
            device_id = prefManager.getDeviceRegId();
            company_id = "1";


            try {
                // Brackets are stripped in case the value is a list's string form, then the rest
                // is split on commas. Example: "[12, 15]" and "12, 15" both give sensor_ids "12,
                // 15" and valid IDs 12 and 15. A null value throws here, is logged, and leaves
                // sensor_ids at "".
                String tempTrimmed = prefManager.getString("lastSensorIds");
                tempTrimmed = tempTrimmed.replace("[", "").replace("]", "");
                sensor_ids = tempTrimmed;
                String[] tempArray = tempTrimmed.split(",");

                validSensorIdsList.clear();
                for (int i = 0; i < tempArray.length; i++) {
                    String tempStr = tempArray[i].trim();
                    // Entries that are empty after trimming are skipped, so " " or "12,,15" add no
                    // blank ID to validSensorIdsList.
                    if (!tempStr.isEmpty()) {
                        validSensorIdsList.add(tempStr);
                    }
                }

                // Unlike the loop above, this keeps empty entries: a stored " " is not empty
                // before trimming, so viewingList gets one "" entry.
                if (!tempTrimmed.isEmpty()) {
                    for (int i = 0; i < tempArray.length; i++) {
                        viewingList.add(tempArray[i].trim());

                    }
                }

            } catch (Exception e) {
                Log.d("Exc", e.toString());

            }

            // First grid request, made before any beacon is ranged, with the IDs restored above;
            // with nothing stored it carries an empty or blank ID string.
            getGridData(sensor_ids);

        } catch (Exception e) {
            // Shows the exception text for any failure in the setup above; the rest of onCreate
            // still runs.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();

        }


        Typeface font_poppins = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        business_title.setTypeface(font_poppins);
        campaigns_title.setTypeface(font_poppins);
        collision_heading.setTypeface(font_poppins);
        logout_textview.setTypeface(font_poppins, Typeface.BOLD);
        userprofile_textview.setTypeface(font_poppins, Typeface.BOLD);
        favorite_textview.setTypeface(font_poppins, Typeface.BOLD);
        availableoffers_textview.setTypeface(font_poppins, Typeface.BOLD);
        selfie_textview.setTypeface(font_poppins, Typeface.BOLD);
        dashboard_textview.setTypeface(font_poppins, Typeface.BOLD);
        plugin_txtview.setTypeface(font_poppins, Typeface.BOLD);
        home_textview.setTypeface(font_poppins, Typeface.BOLD);

        int i = 0;

        try {
            // Each stored location becomes a LocationItem only when both coordinates are usable: a
            // latitude or longitude that is null, "" or "0" sets valid to true, which skips the
            // entry. A missing or "0" range is kept as 0. Example: latitude "12.5", longitude "0",
            // range "50" is skipped.
            for (i = 0; i < prefManager.getLocationsList().size(); i++) {
                Double latitude = 0.0, longitude = 0.0;
                int gps_range = 0;
                Boolean valid = false;

                // Get GPS Info
                if (prefManager.getLocationsList().get(i).getLatitude() != null && !prefManager.getLocationsList().get(i).getLatitude().equals("0") && !prefManager.getLocationsList().get(i).getLatitude().equals("")) {
                    latitude = Double.parseDouble(prefManager.getLocationsList().get(i).getLatitude());
                } else {
                    valid = true;
                }

                if (prefManager.getLocationsList().get(i).getLongitude() != null && !prefManager.getLocationsList().get(i).getLongitude().equals("0") && !prefManager.getLocationsList().get(i).getLongitude().equals("")) {
                    longitude = Double.parseDouble(prefManager.getLocationsList().get(i).getLongitude());
                } else {
                    valid = true;

                }

                if (prefManager.getLocationsList().get(i).getGps_range() != null && !prefManager.getLocationsList().get(i).getGps_range().equals("0") && !prefManager.getLocationsList().get(i).getGps_range().equals("")) {
                    gps_range = Integer.parseInt(prefManager.getLocationsList().get(i).getGps_range());
                }

                if (valid == false) {
                    String sensorid = prefManager.getLocationsList().get(i).getSensor_id();
                    LocationItem item = new LocationItem(latitude, longitude, gps_range, sensorid);
                    locationItems.add(item);
                }
            }
        } catch (Exception e) {
            // A value that fails to parse ends the whole loop here; items added before it remain
            // in locationItems.
            Log.d("Exc", e.toString());
        }

        Log.d("locitems", locationItems.toString());

        try {

            // Everything after this call in the block shares one catch, so an exception here or in
            // any later step leaves the remaining receiver and listeners unset.
            mBTAdapter = BluetoothAdapter.getDefaultAdapter();
            // Asks the user to turn Bluetooth on; the answer arrives later, and the resulting
            // state change reaches mReceiver.
            if (!mBTAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
            // Sets the live indicator from the current state; later Bluetooth changes update it
            // through mReceiver.
            onlineModeValidation();

            // Listens for Bluetooth being switched on and off; the receiver is unregistered in
            // onDestroy.
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(mReceiver, filter);
            // finish is called before starting the dashboard; it only marks this activity to
            // close, so the start below still runs.
            dashboard_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mSlideHolder.toggle();
                        finish();
                        Intent i = new Intent(mContext, DashBoardActivity.class);
                        startActivity(i);
                    } catch (Exception e) {
                    }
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

            menuIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        mSlideHolder.toggle();
                        // Reads the user ID fresh from preferences each time the menu opens: an
                        // empty ID hides the profile, favorites, logout, offers and selfie entries
                        // and shows the plugin entry; any other ID reverses that. A null ID throws
                        // and is logged, leaving the entries as they were.
                        if (prefManager.getUserId().equals("")) {
                            userprofile_layout.setVisibility(View.GONE);
                            userprofile_seperator.setVisibility(View.GONE);
                            favorite_layout.setVisibility(View.GONE);
                            fav_seplayout.setVisibility(View.GONE);
                            logout_layout.setVisibility(View.GONE);
                            logout_seplayout.setVisibility(View.GONE);
                            plugin_layout.setVisibility(View.VISIBLE);
                            plugin_separator.setVisibility(View.VISIBLE);
                            availableoffers_layout.setVisibility(View.GONE);
                            availableoffers_sepLayout.setVisibility(View.GONE);
                            selfie_layout.setVisibility(View.GONE);
                            selfie_sepLayout.setVisibility(View.GONE);

                        } else {
                            availableoffers_layout.setVisibility(View.VISIBLE);
                            availableoffers_sepLayout.setVisibility(View.VISIBLE);
                            userprofile_layout.setVisibility(View.VISIBLE);
                            userprofile_seperator.setVisibility(View.VISIBLE);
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
                        Log.d("Exc", e.toString());
                    }
                }
            });


            filter_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            userprofile_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        mSlideHolder.toggle();
                        Intent intent = new Intent(mContext, UserProfileActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.d("Exc", e.toString());
                    }
                }
            });

            availableoffers_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        mSlideHolder.toggle();
                        getAvailableOffers();

                    } catch (Exception e) {
                        Log.d("Exc", e.toString());
                    }
                }
            });
            logout_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mSlideHolder.toggle();
                        final Dialog log_dialogg = new Dialog(mContext);
                        log_dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        log_dialogg.setCancelable(false);
                        log_dialogg.setCanceledOnTouchOutside(true);
                        log_dialogg.setContentView(R.layout.logout_dialog);
                        log_dialogg.show();

                        final Button yes_button = (Button) log_dialogg.findViewById(R.id.yesbutton);
                        final Button no_button = (Button) log_dialogg.findViewById(R.id.nobutton);
                        final TextView cnfrm_text = (TextView) log_dialogg.findViewById(R.id.confirm_text);
                        Typeface font_arial = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
                        yes_button.setTypeface(font_arial);
                        no_button.setTypeface(font_arial);
                        cnfrm_text.setTypeface(font_arial);
                        cnfrm_text.setText(getResources().getString(R.string.logoutConfirmation));

                        yes_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The stored user ID is cleared before the process is ended.
                                prefManager.setUserId("");

                                // Restarts at SplashActivity with FLAG_ACTIVITY_CLEAR_TOP, then
                                // sends the task back and kills this process; ending the process
                                // also stops the cycle tick and beacon ranging.
                                Intent i = new Intent(mContext, SplashActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                moveTaskToBack(true);
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(1);

                            }
                        });
                        no_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                log_dialogg.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        Log.d("exc", e.toString());
                    }
                }
            });
            // Resets the stored IDs: "sensorid_str" becomes "" and "lastSensorIds" becomes " ",
            // which the parse in onCreate turns into no valid IDs. startScan here only sets the
            // isscanning flag.
            home_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mSlideHolder.toggle();
                    prefManager.setString("sensorid_str", "");
                    startScan();
                    prefManager.setString("lastSensorIds", " ");
                }
            });
            // A view keeps one click listener, so this replaces the one set on
            // availableoffers_layout above; offers are fetched only when ConnectionDetector
            // reports a connection, otherwise a no-internet alert is shown.
            availableoffers_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        mSlideHolder.toggle();
                        cd = new ConnectionDetector(getApplicationContext());
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            getAvailableOffers();
                        } else {
                            singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                        }
                    } catch (Exception e) {
                        Log.d("Exc", e.toString());
                    }
                }
            });
            favorite_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        mSlideHolder.toggle();
                        Intent i = new Intent(mContext, FavoritesActivityScan.class);
                        // "from" is passed as an empty string.
                        i.putExtra("from", "");
                        startActivity(i);
                    } catch (Exception e) {
                        Log.d("Exc", e.toString());
                    }
                }
            });

            // Opens LoginActivity; this entry is the one the menu shows when no user ID is stored.
            plugin_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    mSlideHolder.toggle();

                }
            });

        } catch (Exception e) {
            Log.d("EXc", e.toString());
        }

        /** Check Gps enabled or not **/
        checkLocation();


    }


    /**
     * Decides whether the live indicator shows: Bluetooth must be enabled, and location counts as
     * available except on Android release "6.0", where GPSTracker1 is asked. Called from onCreate
     * and from mReceiver each time Bluetooth is switched on or off.
     */
    public void onlineModeValidation() {
        try {

            // Exact string match, so a release such as "6.0.1" takes the else branch and counts
            // location as available.
            if (Build.VERSION.RELEASE.equals("6.0")) {
                GPSTracker1 gpsTracker1 = new GPSTracker1(mContext);
                livemode_loc = gpsTracker1.canGetLocation();
            } else {
                livemode_loc = true;
            }
            // A null adapter throws here; the empty catch leaves the indicator as it was.
            livemode_bluetooth = mBTAdapter.isEnabled();
            if (livemode_bluetooth == true && livemode_loc == true) {
                live_layout.setVisibility(View.VISIBLE);
                live_inactive.setVisibility(View.GONE);
                // The animated icon is loaded only in the live state and cached on disk with
                // DiskCacheStrategy.ALL.
                Glide.with(mContext).load(R.drawable.live_icon_gif).asGif().diskCacheStrategy(DiskCacheStrategy.ALL).into(live_image);
            } else {
                live_layout.setVisibility(View.GONE);
                live_inactive.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Registers gpslistner with the network provider, and with GPS when the network gave no last
     * known location, then returns that last known location or null. It returns null when neither
     * provider is enabled, when neither location permission is granted, or when no provider has a
     * stored location yet; with no provider enabled canGetLocation is left unchanged.
     */
    public Location getLocation() {
        Location location = null;
        try {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // No provider enabled: nothing is requested and null is returned.
            if (!isGPSEnabled && !isNetworkEnabled) {
                // no network provider is enabled
            } else {
                this.canGetLocation = true;
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    // Either fine or coarse permission is enough to continue; with neither, the
                    // method returns null before any request.
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return null;
                    }
                    // Updates every 1000 ms with no minimum distance go to gpslistner; onDestroy
                    // removes them.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            1000,
                            0,
                            gpslistner);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        // The last known location fills latitude and longitude at once, before any
                        // update arrives; it is null on a device that has none stored yet.
                        location = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }

                // GPS is used only when the network provider gave no last known location, so with
                // a network location GPS updates are not requested.
                if (isGPSEnabled) {
                    if (location == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                1000,
                                0,
                                gpslistner);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Failures here, such as a missing permission when only GPS is enabled, are printed,
            // and the method returns whatever location was found before them.
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Releases what onCreate and getLocation set up: the beacon binding, location updates, the
     * pending tick and the Bluetooth receiver. These steps share one outer catch, so a failure in
     * an earlier step skips the later ones; the receiver has its own catch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {

            beaconManager.unbind(CollisionActivity.this);
            locationManager.removeUpdates(gpslistner);
            // Removing the pending tick stops the cycle loop, since each tick is posted by the one
            // before it.
            handler.removeCallbacks(runnable);
            // unregisterReceiver throws if the receiver was never registered, as when onCreate
            // stopped before registering it; the inner catch keeps that from reaching the outer
            // one.
            try {
                unregisterReceiver(mReceiver);
            } catch (Exception e) {
            }
            System.gc();
        } catch (Exception e) {
            Log.d("Exc", e.toString());
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * Processes one scan cycle with the sensor IDs collected since the last tick. In each of the
     * five positions given by scanningcount it appends IDs not yet in validSensorIdsList, records
     * the cycle's IDs in its slot of validSenorsArrayList and, when something new was added and
     * isNavigated is false, requests fresh grid data. The fifth position also prunes rarely seen
     * IDs and may leave for the dashboard. Each branch ends by clearing isScanned and posting the
     * next tick.
     */
    public void beaconValidation(ArrayList<String> tempList) {
        try {

            // First cycle of the round; writes slot 0.
            if (scanningcount == 0) {
                Boolean flag = false;
                if (tempList.size() > 0) {
                    int size = tempList.size();
                    for (int i = 0; i < size; i++) {
                        String tempSenId = tempList.get(i).trim();
                        // Compared and added in trimmed form; the slot below receives the entries
                        // as given, which the ranging callback has already trimmed.
                        if (!validSensorIdsList.contains(tempSenId)) {
                            validSensorIdsList.add(tempSenId);
                            flag = true;
                        }
                    }
                    if (tempList.size() > 0) {
                        // Copies the elements into this cycle's own list, since tempList is the
                        // shared collection list that the tick clears afterwards.
                        sensorIDList1.clear();
                        sensorIDList1.addAll(tempList);
                        validSenorsArrayList.set(0, sensorIDList1);
                    } else {
                        sensorIDList1.clear();
                        validSenorsArrayList.set(0, sensorIDList1);
                    }
                } else if (tempList.size() == 0) {
                    // An empty cycle clears its slot, so the prune later counts it as a miss for
                    // every ID.
                    sensorIDList1.clear();
                    validSenorsArrayList.set(0, sensorIDList1);
                }
                // A refresh is requested only when this cycle added an ID; a cycle that sees only
                // known IDs sends nothing.
                if (flag) {

                    // The list's string form with brackets stripped, e.g. [12, 15] becomes "12,
                    // 15", the format getGridData sends.
                    String defaultStr = validSensorIdsList.toString();
                    if (defaultStr.contains("[")) {
                        defaultStr = defaultStr.replace("[", "");
                    }
                    if (defaultStr.contains("]")) {
                        defaultStr = defaultStr.replace("]", "");
                    }
                    // isNavigated is true after onStop or after the dashboard jump, so no request
                    // is sent then.
                    if (!isNavigated) {
                        getGridData(defaultStr);
                    }
                }
                // Advances to the next slot, clears isScanned so the tick accepts the next list,
                // and posts that tick.
                scanningcount++;
                isScanned = false;
                handler.postDelayed(runnable, Config.CYCLE_TIME);

            } else if (scanningcount == 1) {

                // Second cycle: the same steps as the first, writing slot 1.
                Boolean flag = false;
                if (tempList.size() > 0) {
                    int size = tempList.size();
                    for (int i = 0; i < size; i++) {
                        String tempSenId = tempList.get(i).trim();
                        if (!validSensorIdsList.contains(tempSenId)) {
                            validSensorIdsList.add(tempSenId);
                            flag = true;
                        }
                    }
                    if (tempList.size() > 0) {
                        sensorIDList2.clear();
                        sensorIDList2.addAll(tempList);
                        validSenorsArrayList.set(1, sensorIDList2);
                    } else {
                        sensorIDList2.clear();
                        validSenorsArrayList.set(1, sensorIDList2);
                    }
                } else if (tempList.size() == 0) {
                    sensorIDList2.clear();
                    validSenorsArrayList.set(1, sensorIDList2);
                }
                if (flag) {
                    String defaultStr = validSensorIdsList.toString();
                    if (defaultStr.contains("[")) {
                        defaultStr = defaultStr.replace("[", "");
                    }
                    if (defaultStr.contains("]")) {
                        defaultStr = defaultStr.replace("]", "");
                    }
                    if (!isNavigated) {
                        getGridData(defaultStr);
                    }

                }
                scanningcount++;
                isScanned = false;
                handler.postDelayed(runnable, Config.CYCLE_TIME);

            } else if (scanningcount == 2) {

                // Third cycle: the same steps, writing slot 2.
                Boolean flag = false;
                if (tempList.size() > 0) {

                    int size = tempList.size();
                    for (int i = 0; i < size; i++) {
                        String tempSenId = tempList.get(i).trim();
                        if (!validSensorIdsList.contains(tempSenId)) {
                            validSensorIdsList.add(tempSenId);
                            flag = true;
                        }
                    }
                    if (tempList.size() > 0) {
                        sensorIDList3.clear();
                        sensorIDList3.addAll(tempList);
                        validSenorsArrayList.set(2, sensorIDList3);
                    } else {
                        sensorIDList3.clear();
                        validSenorsArrayList.set(2, sensorIDList3);
                    }
                } else if (tempList.size() == 0) {
                    sensorIDList3.clear();
                    validSenorsArrayList.set(2, sensorIDList3);
                }
                if (flag) {
                    String defaultStr = validSensorIdsList.toString();
                    if (defaultStr.contains("[")) {
                        defaultStr = defaultStr.replace("[", "");
                    }
                    if (defaultStr.contains("]")) {
                        defaultStr = defaultStr.replace("]", "");
                    }
                    if (!isNavigated) {
                        getGridData(defaultStr);
                    }

                }
                scanningcount++;
                isScanned = false;
                handler.postDelayed(runnable, Config.CYCLE_TIME);

            } else if (scanningcount == 3) {

                // Fourth cycle: the same steps, writing slot 3.
                Boolean flag = false;
                if (tempList.size() > 0) {

                    int size = tempList.size();
                    for (int i = 0; i < size; i++) {
                        String tempSenId = tempList.get(i).trim();
                        if (!validSensorIdsList.contains(tempSenId)) {
                            validSensorIdsList.add(tempSenId);
                            flag = true;
                        }
                    }
                    if (tempList.size() > 0) {
                        sensorIDList4.clear();
                        sensorIDList4.addAll(tempList);
                        validSenorsArrayList.set(3, sensorIDList4);
                    } else {
                        sensorIDList4.clear();
                        validSenorsArrayList.set(3, sensorIDList4);
                    }
                } else if (tempList.size() == 0) {
                    sensorIDList4.clear();
                    validSenorsArrayList.set(3, sensorIDList4);
                }
                if (flag) {
                    String defaultStr = validSensorIdsList.toString();
                    if (defaultStr.contains("[")) {
                        defaultStr = defaultStr.replace("[", "");
                    }
                    if (defaultStr.contains("]")) {
                        defaultStr = defaultStr.replace("]", "");
                    }
                    if (!isNavigated) {
                        getGridData(defaultStr);
                    }

                }
                scanningcount++;
                isScanned = false;
                handler.postDelayed(runnable, Config.CYCLE_TIME);
            } else if (scanningcount == 4) {

                // Fifth cycle, writing slot 4; after recording it, this branch prunes
                // validSensorIdsList and either refreshes the grid or leaves for the dashboard,
                // then starts a new round.
                Boolean flag = false;
                if (tempList.size() > 0) {

                    int size = tempList.size();
                    for (int i = 0; i < size; i++) {
                        String tempSenId = tempList.get(i).trim();
                        if (!validSensorIdsList.contains(tempSenId)) {
                            validSensorIdsList.add(tempSenId);
                            flag = true;
                        }
                    }
                    if (tempList.size() > 0) {
                        sensorIDList5.clear();
                        sensorIDList5.addAll(tempList);
                        validSenorsArrayList.set(4, sensorIDList5);
                    } else {
                        sensorIDList5.clear();
                        validSenorsArrayList.set(4, sensorIDList5);
                    }
                } else if (tempList.size() == 0) {
                    sensorIDList5.clear();
                    validSenorsArrayList.set(4, sensorIDList5);
                }

                // Drop sensors that were missing in at least four of the five scan cycles
                for (int row = 0; row < validSensorIdsList.size(); row++) {
                    // Example: an ID seen in cycles 1 and 5 is missing from 3 slots and stays; one
                    // seen only in cycle 3 is missing from 4 and is removed. An ID restored from
                    // lastSensorIds that no cycle has seen is missing from all 5. An ID first seen
                    // in this fifth cycle is in slot 4 only, so it is removed right after being
                    // added.
                    int count = 0;
                    String tempSenId = validSensorIdsList.get(row);
                    for (int col = 0; col < validSenorsArrayList.size(); col++) {

                        ArrayList<String> tempsenidlist = validSenorsArrayList.get(col);
                        // A slot with no IDs counts as a miss for every ID, the same as a slot
                        // that lacks it.
                        if (tempsenidlist.size() > 0) {

                            if (!tempsenidlist.contains(tempSenId)) {
                                count++;
                            }

                        } else {
                            count++;
                        }
                    }

                    if (count >= 4) {
                        // The post-decrement removes the current row and steps back one, so after
                        // the loop's increment the element that moved into this index is checked
                        // next.
                        validSensorIdsList.remove(row--);
                    }
                }

                // flag means this fifth cycle added an ID; the grid is then refreshed with the
                // pruned list.
                if (flag) {
                    String defaultStr = validSensorIdsList.toString();
                    if (defaultStr.contains("[")) {
                        defaultStr = defaultStr.replace("[", "");
                    }
                    if (defaultStr.contains("]")) {
                        defaultStr = defaultStr.replace("]", "");
                    }
                    if (!isNavigated) {
                        getGridData(defaultStr);
                    }
                } else {

                    // With no valid IDs left, isNavigated is set before leaving, so later cycles
                    // of this instance neither request grid data nor navigate again.
                    if ((validSensorIdsList == null || validSensorIdsList.isEmpty() || validSensorIdsList.size() == 0) && !isNavigated) {
                        isNavigated = true;
                        // Clearing the stored IDs keeps the next start of this screen from
                        // restoring them.
                        prefManager.setString("lastSensorIds", "");
                        Intent intent = new Intent(mContext, DashBoardActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Otherwise the pruned list is sent even though nothing new arrived, so
                        // removals reach the grid.
                        String defaultStr = validSensorIdsList.toString();
                        if (defaultStr.contains("[")) {
                            defaultStr = defaultStr.replace("[", "");
                        }
                        if (defaultStr.contains("]")) {
                            defaultStr = defaultStr.replace("]", "");
                        }
                        if (!isNavigated) {
                            getGridData(defaultStr);
                        }
                    }

                }

                // Starts a new round at slot 0; the slots keep their contents and are overwritten
                // one by one during the next round.
                scanningcount = 0;
                isScanned = false;
                handler.postDelayed(runnable, Config.CYCLE_TIME);
            }


        } catch (Exception e) {
            Log.d("EXc", e.toString());
        }
    }

    /**
     * Only refreshes locationManager, isGPSEnabled and isNetworkEnabled; called at the end of
     * onCreate and from onRestart.
     */
    public void checkLocation() {
        try {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!isGPSEnabled && !isNetworkEnabled) {
            } else {
            }
        } catch (Exception e) {
            Log.d("Ex", e.toString());
        }

    }

    /**
     * Great-circle distance in meters by the haversine formula. The radius 3958.75 is in miles, so
     * the result is multiplied by 1609.344 meters per mile; together they give a radius of about
     * 6371 km. Example: points 0.001 degrees of latitude apart give about 0.0691 miles, or 111.2
     * m.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {

        double earthRadius = 3958.75;
        double latDiff = Math.toRadians(lat2 - lat1);
        double lngDiff = Math.toRadians(lon2 - lon1);
        double a = Math.sin(latDiff / 2) * Math.sin(latDiff / 2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(lngDiff / 2) * Math.sin(lngDiff / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double distance = earthRadius * c;

        double meterConversion = 1609.344;

        return distance * meterConversion;
    }

    /**
     * Appends IDs from tempArray that viewingList lacks, keeping first-seen order, and rebuilds
     * sensor_ids from the whole list. Example: viewingList [12] and tempArray [12, 15] give
     * viewingList [12, 15] and sensor_ids "12, 15". A null tempArray only rebuilds the string.
     */
    private void viewUI(ArrayList<String> tempArray) {

        if (tempArray != null) {
            for (int i = 0; i < tempArray.size(); i++) {
                String str = viewingList.toString();
                String tempSensorId = tempArray.get(i);
                if (!viewingList.contains(tempSensorId)) {
                    viewingList.add(tempSensorId);
                }
            }
        }

        String tempTrimmed = viewingList.toString();
        if (tempTrimmed.contains("[")) {
            tempTrimmed = tempTrimmed.replace("[", "");
        }
        // A list's string form ends in "]", so sensor_ids is updated on every call.
        if (tempTrimmed.contains("]")) {
            tempTrimmed = tempTrimmed.replace("]", "");
            sensor_ids = tempTrimmed;
        }


        String sen_Storedlist = prefManager.getString("sensorid_str");


        if (!ispause) {

            if (!sensor_ids.equals(sen_Storedlist)) {
            }
        }

    }

    /**
     * Set false in onResume and true in onPause and onStop.
     */
    Boolean isPausedOrStopped = false;


    /**
     * Restores what onStop changed: reloads the user ID, clears isPause and isNavigated so grid
     * replies and navigation may act again, then restarts location updates and compares the new
     * location with the previous one.
     */
    @Override
    protected void onResume() {
        super.onResume();

        user_id = prefManager.getUserId();
        if (user_id == null || user_id.equals(" ")) {
            user_id = "";
        }
        isPausedOrStopped = false;
        isPause = false;
        isNavigated = false;

        // Only sets isscanning; nothing here starts or stops beacon ranging.
        startScan();

        // Registers gpslistner again on each resume and may return null when no location or
        // permission is available.
        Location location = getLocation();
        singleTonMethods.onResumed(true);

        try {
            boolean loc_changed = false;
            // The first resume stores the location, even a null one. With a stored location and a
            // null new one, getLongitude throws and the catch logs it, leaving lastLocation
            // unchanged.
            if (lastLocation == null) {
                loc_changed = true;
                lastLocation = location;
            } else {
                if (location.getLongitude() != lastLocation.getLongitude() || location.getLatitude() != lastLocation.getLatitude()) {
                    loc_changed = true;
                    lastLocation = location;
                }
            }
        } catch (Exception e) {
            Log.d("Exc", e.toString());
        }
    }

    /**
     * Clears the scan flags but leaves isNavigated and isPause as they are, so a paused but still
     * visible screen keeps refreshing and navigating; onStop blocks those.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {

            stopScan();
            isscanning = false;
            isPausedOrStopped = true;

        } catch (Exception ee) {
        }
    }

    /**
     * Besides the flags onPause sets, isPause and isNavigated become true, which blocks the
     * single-exhibit jump, grid refreshes from beaconValidation, the dashboard jump and the
     * approach alert until onResume. The cycle tick is not removed here and keeps running.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {

            stopScan();
            isPause = true;
            isscanning = false;
            isPausedOrStopped = true;
            isNavigated = true;

        } catch (Exception e) {
            Log.d("Exc", e.toString());
        }
    }

    /**
     * Sets the isscanning flag only; stopScan clears it.
     */
    private void startScan() {
        try {
            isscanning = true;
        } catch (Exception e) {
            Log.d("Exc", e.toString());
        }
    }


    private void stopScan() {
        try {
            isscanning = false;
        } catch (Exception e) {
            Log.d("Exc", e.toString());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Refreshes the provider flags when the screen comes back after being stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        checkLocation();
    }


    /**
     * Sends a "get_viewed_campaigns" request for the current user, company and device and shows
     * the result through singleTonMethods: the list of offers, a no-offers alert or an error
     * alert. A reply with a status other than campaigns_success shows nothing.
     */
    public void getAvailableOffers() {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        AvailableOffersRequest offersRequest = new AvailableOffersRequest("get_viewed_campaigns", user_id, company_id, device_id);

        apiInterface.getAvailableOffers(offersRequest).enqueue(new Callback<AvailableOffersResponse>() {
            @Override
            public void onResponse(Call<AvailableOffersResponse> call, Response<AvailableOffersResponse> response) {

                int responseCode = response.code();
                if (responseCode == 200) {
                    AvailableOffersResponse offersresponse = response.body();
                    if (offersresponse != null) {
                        // The status is lower-cased first, so "CAMPAIGNS_SUCCESS" also matches.
                        if (offersresponse.getStatus().toLowerCase().equals("campaigns_success")) {

                            // An empty list shows the no-offers alert; a non-empty one opens the
                            // offers view with the user ID and the "offer" tag.
                            if (offersresponse.getData().size() > 0) {
                                ArrayList<CampaignItem> campaignItems = offersresponse.getData();
                                if (campaignItems.size() > 0) {
                                    singleTonMethods.showMyOffers(campaignItems, user_id, "offer");
                                }
                            } else {
                                singleTonMethods.alert(getString(R.string.noOfferavailable), true);
                            }
                        }
                    }
                } else if (responseCode == 0) {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);

                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<AvailableOffersResponse> call, Throwable t) {
                // Retrofit calls onFailure when the request could not be sent or its reply could
                // not be processed; both show the server-error alert.
                singleTonMethods.alert(getString(R.string.serverError), true);

            }
        });

    }

    /**
     * Rebuilds the exhibit tiles in businessDyn_layout from the given list. Tiles come in rows of
     * two, each an image with a one-line title laid over its lower edge; exactly two items are
     * drawn as two full-width tiles, and an odd last item also takes the full width. Each tile's
     * view ID is its list index, which its click handler uses to pick the exhibit it opens.
     */
    public void DynamicBusinessLayout(final List<GridDataResponse.ExhibitDataBean> storesDataBeenlists) {

        // Earlier tiles are removed first, since each grid reply rebuilds the section from
        // scratch.
        businessDyn_layout.removeAllViews();
        int lisviewsize = storesDataBeenlists.size();
        LinearLayout vertical_layout;
        ImageView businessimg;
        TextView businesstxt;
        final int Params_Width = 1;
        int s_width, s_imgheight, i, h_lheight;
        s_width = 0;
        s_imgheight = 0;
        h_lheight = 0;
        Typeface font_poppins = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        final float scale = mContext.getResources().getDisplayMetrics().density;
        int padding_in_dp = (int) (20 * scale + 0.5f); // Converting padding in DP to pixels
        // Example at density 3 on a 1080 px wide screen: padding is (int)(60.5) = 60 px, so
        // s_width is 1020, img_width 510 and the 40 dp label height gdvw_height 120 px.
        s_width = width - padding_in_dp;
        int img_width = s_width / 2;
        int gdvw_height = (int) (40 * scale + 0.5f);
        LinearLayout.LayoutParams relativeParams_cont = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeParams_cont.setMargins(0, 0, 0, 0);
        // The section title gets a fixed 50 dp height.
        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * scale + 0.5f));
        relativeParams.setMargins(0, 0, 0, 0);
        businessDyn_layout.setLayoutParams(relativeParams_cont);
        business_title.setLayoutParams(relativeParams);

        if (lisviewsize == 2) {
            for (i = 0; i < lisviewsize; i++) {
                try {

                    LinearLayout.LayoutParams dynRelParams1 = new LinearLayout.LayoutParams(s_width, gdvw_height);
                    // The negative top margin equal to the label height pulls the label up over
                    // the bottom of the image above it.
                    dynRelParams1.setMargins(Params_Width, -gdvw_height, Params_Width, 0);
                    LinearLayout.LayoutParams dynRelParams2 = new LinearLayout.LayoutParams(img_width, img_width);
                    LinearLayout.LayoutParams dynRelParams3 = new LinearLayout.LayoutParams(img_width, img_width);
                    dynRelParams3.setMargins(Params_Width, 0, Params_Width, 0);

                    LinearLayout.LayoutParams dynRelParams2_cont = new LinearLayout.LayoutParams(s_width, img_width);
                    dynRelParams2_cont.setMargins(0, 1, 0, 0);

                    LinearLayout.LayoutParams dynRelParams3_cont = new LinearLayout.LayoutParams(s_width, img_width);
                    dynRelParams3_cont.setMargins(Params_Width, 0, Params_Width, 0);


                    h_lheight = -gdvw_height;
                    LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(img_width, gdvw_height);
                    relParams.setMargins(0, h_lheight, 0, 0);

                    final LinearLayout h_linearlayout;
                    // A new row starts on every even index; i == 0 is already covered by i % 2 ==
                    // 0.
                    if (i == 0 || i % 2 == 0) {
                        h_linearlayout = new LinearLayout(getApplicationContext());
                        h_linearlayout.setOrientation(LinearLayout.HORIZONTAL);
                        h_linearlayout.setLayoutParams(dynRelParams2_cont);

                        vertical_layout = new LinearLayout(getApplicationContext());
                        vertical_layout.setOrientation(LinearLayout.VERTICAL);
                        vertical_layout.setLayoutParams(dynRelParams3);
                        vertical_layout.setGravity(Gravity.CENTER_VERTICAL);
                        // The view ID equals the list index; the click handler reads it back with
                        // getId to pick the exhibit, so it must stay the index.
                        vertical_layout.setId(i);

                        // Set Image
                        businessimg = new ImageView(mContext);
                        businessimg.setLayoutParams(dynRelParams2);
                        businessimg.setScaleType(ImageView.ScaleType.FIT_XY);

                        businesstxt = new TextView(getApplicationContext());
                        businesstxt.setLayoutParams(relParams);
                        businesstxt.setMaxLines(1);
                        businesstxt.setTextSize(15);
                        businesstxt.setPadding(5, 0, 5, 0);
                        businesstxt.setBackgroundColor(getResources().getColor(R.color.collision_transparent));
                        businesstxt.setText(storesDataBeenlists.get(i).getTitle());
                        businesstxt.setGravity(Gravity.CENTER);
                        businesstxt.setTextColor(getResources().getColor(R.color.white));
                        businesstxt.setId(i);
                        businesstxt.setTypeface(font_poppins);
                        final LinearLayout finalVertical_layout1 = vertical_layout;
                        vertical_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cd = new ConnectionDetector(getApplicationContext());
                                isInternetPresent = cd.isConnectingToInternet();

                                // Each tap checks connectivity first; without a connection an
                                // alert is shown and nothing opens.
                                if (isInternetPresent) {
                                    int storeid = finalVertical_layout1.getId();

                                    Intent intent = new Intent(mContext, BusinessNoDetectionActivity.class);
                                    // Opens the exhibit's detail screen with its sensor ID,
                                    // exhibit ID and "grid" as origin.
                                    intent.putExtra("sensorIds", storesDataBeenlists.get(storeid).getSensor_id());
                                    intent.putExtra("Exhibitid", storesDataBeenlists.get(storeid).getExhibit_id());
                                    intent.putExtra("from", "grid");
                                    startActivity(intent);
                                } else {
                                    singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);

                                }
                            }
                        });
                        // In the two-item case the tile and image are widened to the full row
                        // width s_width, so the first exhibit fills its row alone.
                        vertical_layout.setLayoutParams(dynRelParams2_cont);
                        businessimg.setLayoutParams(dynRelParams3_cont);
                        businesstxt.setLayoutParams(dynRelParams1);

                        // Both tiles in this case load the full image, not the thumbnail the
                        // paired tiles below use.
                        Glide.with(mContext).load(storesDataBeenlists.get(i).getImage()).placeholder(R.drawable.imageplaceholder).into(businessimg);
                        vertical_layout.addView(businessimg);
                        vertical_layout.addView(businesstxt);
                        h_linearlayout.addView(vertical_layout);
                        businessDyn_layout.addView(h_linearlayout);

                        // Moves i to the second item of the pair inside the body; the for loop's
                        // own increment then goes on to the next pair.
                        i++;
                        if (i <= lisviewsize - 1) {
                            vertical_layout = new LinearLayout(getApplicationContext());

                            final LinearLayout.LayoutParams dynRelParams1_cont = new LinearLayout.LayoutParams(img_width, img_width);
                            dynRelParams1_cont.setMargins(Params_Width, 0, Params_Width, 10);
                            vertical_layout.setOrientation(LinearLayout.VERTICAL);
                            vertical_layout.setLayoutParams(dynRelParams1_cont);
                            vertical_layout.setGravity(Gravity.CENTER_VERTICAL);
                            vertical_layout.setId(i);
                            // Set Image
                            businessimg = new ImageView(mContext);

                            businessimg.setLayoutParams(dynRelParams1_cont);
                            businessimg.setScaleType(ImageView.ScaleType.FIT_XY);
                            Glide.with(mContext).load(storesDataBeenlists.get(i).getImage()).placeholder(R.drawable.imageplaceholder).into(businessimg);
                            businesstxt = new TextView(getApplicationContext());
                            businesstxt.setLayoutParams(relParams);
                            businesstxt.setMaxLines(1);
                            businesstxt.setTextSize(15);
                            businesstxt.setPadding(5, 0, 5, 0);
                            businesstxt.setBackgroundColor(getResources().getColor(R.color.collision_transparent));
                            businesstxt.setGravity(Gravity.CENTER);
                            businesstxt.setText(storesDataBeenlists.get(i).getTitle());
                            businesstxt.setTextColor(getResources().getColor(R.color.white));
                            businesstxt.setId(i);
                            businesstxt.setTypeface(font_poppins);
                            vertical_layout.setLayoutParams(dynRelParams2_cont);
                            businessimg.setLayoutParams(dynRelParams3_cont);

                            businesstxt.setLayoutParams(dynRelParams1);
                            vertical_layout.addView(businessimg);
                            vertical_layout.addView(businesstxt);
                            // Added straight to businessDyn_layout rather than into the row, so
                            // the second exhibit sits on its own full-width line below the first.
                            businessDyn_layout.addView(vertical_layout);
                            final LinearLayout finalVertical_layout = vertical_layout;
                            vertical_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cd = new ConnectionDetector(getApplicationContext());
                                    isInternetPresent = cd.isConnectingToInternet();

                                    if (isInternetPresent) {
                                        int storeid = finalVertical_layout.getId();

                                        Intent intent = new Intent(mContext, BusinessNoDetectionActivity.class);
                                        intent.putExtra("sensorIds", storesDataBeenlists.get(storeid).getSensor_id());
                                        intent.putExtra("Exhibitid", storesDataBeenlists.get(storeid).getExhibit_id());
                                        intent.putExtra("from", "grid");
                                        startActivity(intent);
                                    } else {
                                        singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);

                                    }
                                }
                            });

                        }

                    }


                } catch (Exception e) {
                    Log.d("Exc", e.toString());
                }
            }

        } else {
            // Any count other than two: rows of two half-width tiles, with an odd last item
            // widened.
            for (i = 0; i < lisviewsize; i++) {
                try {

                    LinearLayout.LayoutParams dynRelParams1 = new LinearLayout.LayoutParams(s_width, gdvw_height);
                    dynRelParams1.setMargins(Params_Width, -gdvw_height, Params_Width, 0);
                    LinearLayout.LayoutParams dynRelParams2 = new LinearLayout.LayoutParams(img_width, img_width);
                    LinearLayout.LayoutParams dynRelParams3 = new LinearLayout.LayoutParams(img_width, img_width);
                    dynRelParams3.setMargins(Params_Width, 0, Params_Width, 0);

                    LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(img_width, gdvw_height);

                    final LinearLayout h_linearlayout;
                    if (i == 0 || i % 2 == 0) {
                        h_lheight = -gdvw_height;
                        relParams.setMargins(0, h_lheight, 0, 0);

                        // s_imgheight is img_width, so the first tile is square.
                        s_imgheight = dynRelParams2.height;
                        LinearLayout.LayoutParams dynRelParams2_cont = new LinearLayout.LayoutParams(s_width, img_width);
                        dynRelParams2_cont.setMargins(0, 1, 0, 0);
                        h_linearlayout = new LinearLayout(getApplicationContext());
                        h_linearlayout.setOrientation(LinearLayout.HORIZONTAL);
                        h_linearlayout.setLayoutParams(dynRelParams2_cont);

                        LinearLayout.LayoutParams dynRelParams1_cont = new LinearLayout.LayoutParams(s_imgheight, s_imgheight);
                        dynRelParams1_cont.setMargins(Params_Width, 0, Params_Width, 0);

                        LinearLayout.LayoutParams dynRelParams_cont = new LinearLayout.LayoutParams(s_width, img_width);
                        dynRelParams_cont.setMargins(Params_Width, 0, Params_Width, 0);
                        vertical_layout = new LinearLayout(getApplicationContext());
                        vertical_layout.setOrientation(LinearLayout.VERTICAL);
                        vertical_layout.setLayoutParams(dynRelParams1_cont);
                        vertical_layout.setGravity(Gravity.CENTER_VERTICAL);
                        vertical_layout.setId(i);
                        // Set Image
                        businessimg = new ImageView(mContext);
                        businessimg.setLayoutParams(dynRelParams2);
                        businessimg.setScaleType(ImageView.ScaleType.FIT_XY);

                        businesstxt = new TextView(getApplicationContext());
                        businesstxt.setLayoutParams(relParams);
                        businesstxt.setMaxLines(1);
                        businesstxt.setTextSize(15);
                        businesstxt.setPadding(5, 0, 5, 0);
                        businesstxt.setBackgroundColor(getResources().getColor(R.color.collision_transparent));
                        businesstxt.setText(storesDataBeenlists.get(i).getTitle());
                        businesstxt.setGravity(Gravity.CENTER);
                        businesstxt.setTextColor(getResources().getColor(R.color.white));
                        businesstxt.setId(i);
                        businesstxt.setTypeface(font_poppins);
                        final LinearLayout finalVertical_layout1 = vertical_layout;
                        vertical_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cd = new ConnectionDetector(getApplicationContext());
                                isInternetPresent = cd.isConnectingToInternet();

                                if (isInternetPresent) {
                                    int storeid = finalVertical_layout1.getId();

                                    Intent intent = new Intent(mContext, BusinessNoDetectionActivity.class);
                                    intent.putExtra("sensorIds", storesDataBeenlists.get(storeid).getSensor_id());
                                    intent.putExtra("Exhibitid", storesDataBeenlists.get(storeid).getExhibit_id());
                                    intent.putExtra("from", "grid");
                                    startActivity(intent);
                                } else {
                                    singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);

                                }
                            }
                        });
                        // The last item on an even index, which means an odd count: tile and image
                        // take the full row width and the full image, and the row is added at once
                        // since no second tile follows. Example: with 3 items, items 0 and 1 share
                        // a row and item 2 fills the next one.
                        if (i == lisviewsize - 1) {
                            LinearLayout.LayoutParams dynRelParams_last = new LinearLayout.LayoutParams(s_width, img_width);
                            dynRelParams_cont.setMargins(Params_Width, 0, Params_Width, 10);
                            vertical_layout.setLayoutParams(dynRelParams_last);
                            businessimg.setLayoutParams(dynRelParams_last);
                            businesstxt.setLayoutParams(dynRelParams1);
                            Glide.with(mContext).load(storesDataBeenlists.get(i).getImage()).placeholder(R.drawable.imageplaceholder).into(businessimg);
                            vertical_layout.addView(businessimg);
                            vertical_layout.addView(businesstxt);
                            h_linearlayout.addView(vertical_layout);
                            businessDyn_layout.addView(h_linearlayout);
                        } else if (i < lisviewsize - 1) {
                            // A first tile with a partner uses the thumbnail; its row is added
                            // only after the second tile below.
                            Glide.with(mContext).load(storesDataBeenlists.get(i).getThumbnail_image()).placeholder(R.drawable.loading).into(businessimg);
                            vertical_layout.addView(businessimg);
                            vertical_layout.addView(businesstxt);
                            h_linearlayout.addView(vertical_layout);
                        }

                        // Tab2
                        i++;
                        // Second tile of the pair, square at half width with a 10 px bottom
                        // margin; it exists whenever the first tile was not the last item.
                        if (i <= lisviewsize - 1) {

                            vertical_layout = new LinearLayout(getApplicationContext());

                            final LinearLayout.LayoutParams dynRelParams4_cont = new LinearLayout.LayoutParams(img_width, img_width);
                            dynRelParams4_cont.setMargins(Params_Width, 0, Params_Width, 10);
                            vertical_layout.setOrientation(LinearLayout.VERTICAL);
                            vertical_layout.setLayoutParams(dynRelParams4_cont);
                            vertical_layout.setGravity(Gravity.CENTER_VERTICAL);
                            vertical_layout.setId(i);
                            // Set Image
                            businessimg = new ImageView(mContext);
                            businessimg.setLayoutParams(dynRelParams4_cont);
                            businessimg.setScaleType(ImageView.ScaleType.FIT_XY);
                            Glide.with(mContext).load(storesDataBeenlists.get(i).getThumbnail_image()).placeholder(R.drawable.loading).into(businessimg);
                            businesstxt = new TextView(getApplicationContext());
                            businesstxt.setLayoutParams(relParams);
                            businesstxt.setMaxLines(1);
                            businesstxt.setTextSize(15);
                            businesstxt.setPadding(5, 0, 5, 0);
                            businesstxt.setBackgroundColor(getResources().getColor(R.color.collision_transparent));
                            businesstxt.setGravity(Gravity.CENTER);
                            businesstxt.setText(storesDataBeenlists.get(i).getTitle());
                            businesstxt.setTextColor(getResources().getColor(R.color.white));
                            businesstxt.setId(i);
                            businesstxt.setTypeface(font_poppins);
                            vertical_layout.addView(businessimg);
                            vertical_layout.addView(businesstxt);
                            h_linearlayout.addView(vertical_layout);
                            // The row is added here, after both tiles, so each pair appears
                            // together.
                            businessDyn_layout.addView(h_linearlayout);
                            final LinearLayout finalVertical_layout = vertical_layout;
                            vertical_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cd = new ConnectionDetector(getApplicationContext());
                                    isInternetPresent = cd.isConnectingToInternet();

                                    if (isInternetPresent) {
                                        int storeid = finalVertical_layout.getId();

                                        Intent intent = new Intent(mContext, BusinessNoDetectionActivity.class);
                                        intent.putExtra("sensorIds", storesDataBeenlists.get(storeid).getSensor_id());
                                        intent.putExtra("Exhibitid", storesDataBeenlists.get(storeid).getExhibit_id());
                                        intent.putExtra("from", "grid");
                                        startActivity(intent);
                                    } else {
                                        singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);

                                    }
                                }
                            });

                        }

                    }
                } catch (Exception e) {
                    Log.d("Exc", e.toString());
                }

            }

        }
    }

    /**
     * Rebuilds the campaign tiles in campaigndyn_layout with the same pairing as
     * DynamicBusinessLayout, but each tile shows the bundled campaign icon on a header_color
     * background instead of a remote image, and a tap calls campaignsService with the campaign's
     * sensor ID. Example at density 3 on a 1080 px wide screen: s_width 1020, img_width 504 and
     * full row width 1014.
     */
    public void DynamicCampaignsLayout(final List<GridDataResponse.CampaignsDataBean> storesDataBeenlists) {

        // Earlier campaign tiles are removed so each reply rebuilds the section.
        campaigndyn_layout.removeAllViews();

        int lisviewsize = storesDataBeenlists.size();
        LinearLayout vertical_layout;
        ImageView businessimg;
        TextView businesstxt;
        final int Params_Width = 1;
        int s_width, i, h_lheight;
        s_width = 0;
        h_lheight = 0;
        Typeface font_poppins = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        final float scale = mContext.getResources().getDisplayMetrics().density;
        int padding_in_dp = (int) (20 * scale + 0.5f); // Converting padding in DP to pixels
        s_width = width - padding_in_dp;
        // Six pixels less than half the row, so two tiles with their 1 px margins fit in the row
        // width s_width - 6: with the example numbers 2 × (504 + 2) = 1012, within 1014.
        int img_width = (s_width / 2) - 6;
        int gdvw_height = (int) (40 * scale + 0.5f);
        LinearLayout.LayoutParams relativeParams_cont = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeParams_cont.setMargins(0, 0, 0, 0);
        campaigndyn_layout.setLayoutParams(relativeParams_cont);

        if (lisviewsize == 2) {

            for (i = 0; i < lisviewsize; i++) {
                try {

                    int img_width_txt = s_width - 6;
                    LinearLayout.LayoutParams dynRelParams1 = new LinearLayout.LayoutParams(img_width_txt, gdvw_height);
                    dynRelParams1.setMargins(Params_Width, -gdvw_height, 0, 0);

                    LinearLayout.LayoutParams dynRelParams2 = new LinearLayout.LayoutParams(img_width, img_width);
                    LinearLayout.LayoutParams dynRelParams3 = new LinearLayout.LayoutParams(img_width, img_width);
                    // The icon is a fixed 100 by 100 px, placed by CENTER_INSIDE, which shrinks a
                    // larger image to fit but does not enlarge a smaller one, inside its own
                    // centered layout.
                    LinearLayout.LayoutParams dynRelParams4 = new LinearLayout.LayoutParams(100, 100);
                    dynRelParams3.setMargins(Params_Width, 0, 0, 0);

                    LinearLayout.LayoutParams dynRelParams2_cont = new LinearLayout.LayoutParams(img_width_txt, img_width);
                    dynRelParams2_cont.setMargins(0, 1, 0, 0);

                    LinearLayout.LayoutParams dynRelParams3_cont = new LinearLayout.LayoutParams(img_width_txt, img_width);
                    dynRelParams3_cont.setMargins(Params_Width, 0, 0, 0);


                    h_lheight = -gdvw_height;
                    LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(img_width, gdvw_height);
                    relParams.setMargins(0, h_lheight, 0, 0);

                    final LinearLayout h_linearlayout;
                    if (i == 0 || i % 2 == 0) {
                        h_linearlayout = new LinearLayout(getApplicationContext());
                        h_linearlayout.setOrientation(LinearLayout.HORIZONTAL);
                        h_linearlayout.setLayoutParams(dynRelParams2_cont);

                        vertical_layout = new LinearLayout(getApplicationContext());
                        vertical_layout.setOrientation(LinearLayout.VERTICAL);
                        vertical_layout.setLayoutParams(dynRelParams3);
                        vertical_layout.setGravity(Gravity.CENTER_VERTICAL);
                        // The header_color background fills the tile around the small centered
                        // icon.
                        vertical_layout.setBackgroundColor(getResources().getColor(R.color.header_color));
                        vertical_layout.setId(i);

                        LinearLayout vertical_layout1 = new LinearLayout(getApplicationContext());
                        vertical_layout1.setOrientation(LinearLayout.VERTICAL);
                        vertical_layout1.setLayoutParams(dynRelParams2);
                        vertical_layout1.setGravity(Gravity.CENTER);

                        // Set Image
                        businessimg = new ImageView(mContext);
                        businessimg.setLayoutParams(dynRelParams4);
                        businessimg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                        businesstxt = new TextView(getApplicationContext());
                        businesstxt.setLayoutParams(relParams);
                        businesstxt.setMaxLines(1);
                        businesstxt.setTextSize(15);
                        businesstxt.setPadding(5, 0, 5, 0);
                        businesstxt.setText(storesDataBeenlists.get(i).getTitle());
                        businesstxt.setGravity(Gravity.CENTER);
                        businesstxt.setTextColor(getResources().getColor(R.color.white));
                        businesstxt.setId(i);
                        businesstxt.setTypeface(font_poppins);
                        final LinearLayout finalVertical_layout1 = vertical_layout;
                        vertical_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cd = new ConnectionDetector(getApplicationContext());
                                isInternetPresent = cd.isConnectingToInternet();

                                if (isInternetPresent) {
                                    int storeid = finalVertical_layout1.getId();
                                    // Hands the campaign's sensor ID to singleTonMethods; as with
                                    // exhibits, the tile ID is the list index.
                                    singleTonMethods.campaignsService(storesDataBeenlists.get(storeid).getSensor_id());

                                } else {
                                    singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                                }
                            }
                        });
                        // Two-item case: the tile is widened to the full row, so each campaign
                        // fills a row alone.
                        vertical_layout.setLayoutParams(dynRelParams2_cont);
                        vertical_layout1.setLayoutParams(dynRelParams3_cont);

                        businesstxt.setLayoutParams(dynRelParams1);
                        Glide.with(mContext).load(R.drawable.campaignicon).placeholder(R.drawable.campaignicon).into(businessimg);
                        vertical_layout1.addView(businessimg);
                        vertical_layout.addView(vertical_layout1);

                        vertical_layout.addView(businesstxt);
                        h_linearlayout.addView(vertical_layout);
                        campaigndyn_layout.addView(h_linearlayout);

                        // Moves i to the second item of the pair, as in DynamicBusinessLayout.
                        i++;
                        if (i <= lisviewsize - 1) {
                            vertical_layout = new LinearLayout(getApplicationContext());

                            vertical_layout.setOrientation(LinearLayout.VERTICAL);
                            vertical_layout.setLayoutParams(dynRelParams3);
                            vertical_layout.setGravity(Gravity.CENTER_VERTICAL);
                            vertical_layout.setBackgroundColor(getResources().getColor(R.color.header_color));
                            vertical_layout.setId(i);

                            LinearLayout vertical_layout2 = new LinearLayout(getApplicationContext());
                            vertical_layout2.setOrientation(LinearLayout.VERTICAL);
                            vertical_layout2.setLayoutParams(dynRelParams2);
                            vertical_layout2.setGravity(Gravity.CENTER);
                            // Set Image
                            businessimg = new ImageView(mContext);

                            businessimg.setLayoutParams(dynRelParams4);
                            businessimg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            Glide.with(mContext).load(R.drawable.campaignicon).placeholder(R.drawable.campaignicon).into(businessimg);
                            businesstxt = new TextView(getApplicationContext());
                            businesstxt.setLayoutParams(relParams);
                            businesstxt.setMaxLines(1);
                            businesstxt.setTextSize(15);
                            businesstxt.setPadding(5, 0, 5, 0);
                            businesstxt.setGravity(Gravity.CENTER);
                            businesstxt.setText(storesDataBeenlists.get(i).getTitle());
                            businesstxt.setTextColor(getResources().getColor(R.color.white));
                            businesstxt.setId(i);
                            businesstxt.setTypeface(font_poppins);
                            vertical_layout.setLayoutParams(dynRelParams2_cont);
                            vertical_layout2.setLayoutParams(dynRelParams3_cont);

                            businesstxt.setLayoutParams(dynRelParams1);
                            vertical_layout2.addView(businessimg);
                            vertical_layout.addView(vertical_layout2);
                            vertical_layout.addView(businesstxt);
                            // The second campaign is added straight to campaigndyn_layout below
                            // the first, not into its row.
                            campaigndyn_layout.addView(vertical_layout);
                            final LinearLayout finalVertical_layout = vertical_layout;
                            vertical_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cd = new ConnectionDetector(getApplicationContext());
                                    isInternetPresent = cd.isConnectingToInternet();

                                    if (isInternetPresent) {
                                        int storeid = finalVertical_layout.getId();
                                        singleTonMethods.campaignsService(storesDataBeenlists.get(storeid).getSensor_id());

                                    } else {
                                        singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                                    }
                                }
                            });

                        }

                    }


                } catch (Exception e) {
                    Log.d("Exc", e.toString());
                }

            }

        } else {
            for (i = 0; i < lisviewsize; i++) {
                try {
                    int img_width_txt = s_width - 6;
                    LinearLayout.LayoutParams dynRelParams1 = new LinearLayout.LayoutParams(img_width_txt, gdvw_height);
                    dynRelParams1.setMargins(Params_Width, -gdvw_height, Params_Width, 0);
                    LinearLayout.LayoutParams dynRelParams2 = new LinearLayout.LayoutParams(img_width, img_width);
                    LinearLayout.LayoutParams dynRelParams3 = new LinearLayout.LayoutParams(img_width, img_width);
                    LinearLayout.LayoutParams dynRelParams4 = new LinearLayout.LayoutParams(100, 100);
                    dynRelParams3.setMargins(Params_Width, 0, Params_Width, 0);
                    LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(img_width, gdvw_height);

                    final LinearLayout h_linearlayout;
                    if (i == 0 || i % 2 == 0) {
                        h_lheight = -gdvw_height;
                        relParams.setMargins(0, h_lheight, 0, 0);
                        h_linearlayout = new LinearLayout(getApplicationContext());
                        h_linearlayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams dynRelParams_cont = new LinearLayout.LayoutParams(img_width_txt, img_width);
                        dynRelParams_cont.setMargins(0, 1, 0, 0);
                        h_linearlayout.setLayoutParams(dynRelParams_cont);


                        LinearLayout.LayoutParams dynRelParams3_cont = new LinearLayout.LayoutParams(img_width, img_width);
                        dynRelParams3_cont.setMargins(Params_Width, 0, Params_Width, 0);

                        LinearLayout.LayoutParams dynRelParams1_cont = new LinearLayout.LayoutParams(img_width_txt, img_width);
                        dynRelParams1_cont.setMargins(Params_Width, 0, Params_Width, 0);
                        vertical_layout = new LinearLayout(getApplicationContext());
                        vertical_layout.setOrientation(LinearLayout.VERTICAL);
                        vertical_layout.setLayoutParams(dynRelParams3_cont);
                        vertical_layout.setGravity(Gravity.CENTER_VERTICAL);
                        vertical_layout.setBackgroundColor(getResources().getColor(R.color.header_color));
                        vertical_layout.setId(i);
                        LinearLayout vertical_layout1 = new LinearLayout(getApplicationContext());
                        vertical_layout1.setOrientation(LinearLayout.VERTICAL);
                        vertical_layout1.setLayoutParams(dynRelParams2);
                        vertical_layout1.setGravity(Gravity.CENTER);

                        // Set Image
                        businessimg = new ImageView(mContext);

                        businessimg.setLayoutParams(dynRelParams4);
                        businessimg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                        businesstxt = new TextView(getApplicationContext());
                        businesstxt.setLayoutParams(relParams);
                        businesstxt.setMaxLines(1);
                        businesstxt.setTextSize(15);
                        businesstxt.setPadding(5, 0, 5, 0);
                        businesstxt.setText(storesDataBeenlists.get(i).getTitle());
                        businesstxt.setGravity(Gravity.CENTER);
                        businesstxt.setTextColor(getResources().getColor(R.color.white));
                        businesstxt.setId(i);
                        businesstxt.setTypeface(font_poppins);
                        final LinearLayout finalVertical_layout1 = vertical_layout;
                        vertical_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cd = new ConnectionDetector(getApplicationContext());
                                isInternetPresent = cd.isConnectingToInternet();

                                if (isInternetPresent) {
                                    int storeid = finalVertical_layout1.getId();
                                    singleTonMethods.campaignsService(storesDataBeenlists.get(storeid).getSensor_id());

                                } else {
                                    singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                                }
                            }
                        });
                        // Odd last item: the tile takes the row's own layout params, the full
                        // width, and the row is added at once.
                        if (i == lisviewsize - 1) {
                            vertical_layout.setLayoutParams(dynRelParams_cont);
                            vertical_layout1.setLayoutParams(dynRelParams1_cont);

                            businesstxt.setLayoutParams(dynRelParams1);
                            Glide.with(mContext).load(R.drawable.campaignicon).placeholder(R.drawable.campaignicon).into(businessimg);
                            vertical_layout1.addView(businessimg);
                            vertical_layout.addView(vertical_layout1);
                            vertical_layout.addView(businesstxt);
                            h_linearlayout.addView(vertical_layout);
                            campaigndyn_layout.addView(h_linearlayout);
                        } else if (i < lisviewsize - 1) {
                            Glide.with(mContext).load(R.drawable.campaignicon).placeholder(R.drawable.campaignicon).into(businessimg);
                            vertical_layout1.addView(businessimg);
                            vertical_layout.addView(vertical_layout1);
                            vertical_layout.addView(businesstxt);
                            h_linearlayout.addView(vertical_layout);
                        }

                        // Tab2
                        i++;
                        // Second tile of the pair at half width; the row is added only here, after
                        // both tiles.
                        if (i <= lisviewsize - 1) {

                            vertical_layout = new LinearLayout(getApplicationContext());
                            vertical_layout.setOrientation(LinearLayout.VERTICAL);
                            vertical_layout.setLayoutParams(dynRelParams3);
                            vertical_layout.setGravity(Gravity.CENTER_VERTICAL);
                            vertical_layout.setBackgroundColor(getResources().getColor(R.color.header_color));
                            vertical_layout.setId(i);
                            LinearLayout vertical_layout2 = new LinearLayout(getApplicationContext());
                            vertical_layout2.setOrientation(LinearLayout.VERTICAL);
                            vertical_layout2.setLayoutParams(dynRelParams2);
                            vertical_layout2.setGravity(Gravity.CENTER);

                            // Set Image
                            businessimg = new ImageView(mContext);
                            businessimg.setLayoutParams(dynRelParams4);
                            businessimg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            Glide.with(mContext).load(R.drawable.campaignicon).placeholder(R.drawable.campaignicon).into(businessimg);
                            businesstxt = new TextView(getApplicationContext());
                            businesstxt.setLayoutParams(relParams);
                            businesstxt.setMaxLines(1);
                            businesstxt.setTextSize(15);
                            businesstxt.setPadding(5, 0, 5, 0);
                            businesstxt.setGravity(Gravity.CENTER);
                            businesstxt.setText(storesDataBeenlists.get(i).getTitle());
                            businesstxt.setTextColor(getResources().getColor(R.color.white));
                            businesstxt.setId(i);
                            businesstxt.setTypeface(font_poppins);

                            vertical_layout2.addView(businessimg);
                            vertical_layout.addView(vertical_layout2);
                            vertical_layout.addView(businesstxt);
                            h_linearlayout.addView(vertical_layout);
                            campaigndyn_layout.addView(h_linearlayout);
                            final LinearLayout finalVertical_layout = vertical_layout;
                            vertical_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cd = new ConnectionDetector(getApplicationContext());
                                    isInternetPresent = cd.isConnectingToInternet();

                                    if (isInternetPresent) {
                                        int storeid = finalVertical_layout.getId();
                                        singleTonMethods.campaignsService(storesDataBeenlists.get(storeid).getSensor_id());

                                    } else {
                                        singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                                    }
                                }
                            });

                        }

                    }
                } catch (Exception e) {
                    Log.d("Exc", e.toString());
                }

            }

        }
    }

    public void beaconadapter() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        } catch (Exception e) {
            Log.d("Exc", e.toString());
        }
    }

    /**
     * Asks the server for the exhibits and campaigns linked to the comma-separated sensor IDs in
     * storeids and acts on the reply: more than one exhibit rebuilds the tiles, exactly one opens
     * ProximityBusinessInfo and closes this screen unless isPause is set, and none opens the
     * dashboard. ispause marks the request as in flight, and isScanned is cleared when a reply or
     * failure arrives.
     */
    public void getGridData(final String storeids) {
        try {
            ispause = true;
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // Saves sensor_ids, not the storeids argument, under "sensorid_str".
            prefManager.setString("sensorid_str", sensor_ids);
            GridDataRequest gridDataRequest = new GridDataRequest("get_sensors_assets_data", user_id, company_id, device_id, storeids);
            apiInterface.getGridData(gridDataRequest).enqueue(new Callback<GridDataResponse>() {
                @Override
                public void onResponse(Call<GridDataResponse> call, Response<GridDataResponse> response) {
                    int responseCode = response.code();
                    if (responseCode == 200) {
                        GridDataResponse gridDataResponse = response.body();
                        if (gridDataResponse != null) {
                            // Only the lower-cased status "assets_data_success" leads to any of
                            // the actions below; with other statuses the screen stays as it is.
                            if (gridDataResponse.getStatus().toLowerCase().equals("assets_data_success")) {
                                int exhibit_size = gridDataResponse.getExhibits_data().size();
                                int campaigns_size = gridDataResponse.getCampaigns_data().size();
                                // Example: IDs "12, 15" that return three exhibits rebuild the
                                // grid; if they return one exhibit, that exhibit opens directly.
                                if (exhibit_size > 1) {
                                    executeGridData(gridDataResponse);
                                } else if (exhibit_size == 1) {
                                    // isPause is set by onStop, so a reply arriving while the
                                    // screen is stopped does not navigate away.
                                    if (isPause == false) {
                                        // The IDs are saved as lastSensorIds so the next start of
                                        // this screen restores them; "12, 15" is saved and passed
                                        // on unchanged.
                                        prefManager.setString("lastSensorIds", storeids);
                                        Intent intent = new Intent(mContext, ProximityBusinessInfo.class);
                                        intent.putExtra("sensorIds", storeids);
                                        intent.putExtra("from", "");
                                        startActivity(intent);
                                        finish();
                                    }
                                } else if (exhibit_size != 0 && campaigns_size > 0) {
                                    executeGridData(gridDataResponse);
                                } else if (exhibit_size == 0) {
                                    // No exhibits: the dashboard opens while this screen stays in
                                    // the back stack, unlike the single-exhibit case, which
                                    // finishes it.
                                    Intent i = new Intent(mContext, DashBoardActivity.class);
                                    startActivity(i);
                                }

                            }
                            // ispause is cleared for any 200 reply with a body, and for other
                            // codes and failures below; a 200 reply with no body leaves it set.
                            ispause = false;
                        }
                    } else if (responseCode == 0) {
                        ispause = false;
                    } else {
                        ispause = false;
                    }
                    // Clearing isScanned lets the next tick hand over a new list.
                    isScanned = false;
                }

                @Override
                public void onFailure(Call<GridDataResponse> call, Throwable t) {
                    Log.e("Exc", t.toString());
                    isScanned = false;
                    ispause = false;
                }
            });
        } catch (Exception e) {
            Log.d("Exc", e.toString());
        }
    }

    /**
     * Keeps the reply's lists and, when there are exhibits, shows the exhibit section and builds
     * its tiles, then shows and builds the campaign section or hides it. With no exhibits nothing
     * on screen changes, the campaign section included.
     */
    private void executeGridData(GridDataResponse gridDataResponse) {
        exhibitDataBeans = gridDataResponse.getExhibits_data();
        this.campaignsDataBeen = gridDataResponse.getCampaigns_data();

        if (exhibitDataBeans.size() > 0) {
            business_title.setVisibility(View.VISIBLE);
            DynamicBusinessLayout(exhibitDataBeans);

            if (campaignsDataBeen.size() > 0) {
                campaignsLayout.setVisibility(View.VISIBLE);
                campaigns_title.setVisibility(View.VISIBLE);
                DynamicCampaignsLayout(campaignsDataBeen);

            } else {
                campaignsLayout.setVisibility(View.GONE);
                campaigns_title.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Called once the beacon service is bound. The range notifier turns each ranged beacon into a
     * sensor ID, collects new IDs in scanningSensorList for the next cycle, and raises an approach
     * alert for exhibit sensors that are neither valid nor announced yet. Monitoring and ranging
     * then start for a region that matches every beacon.
     */
    @Override
    public void onBeaconServiceConnect() {
        beaconManager.addRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> beaconcollection, Region region) {
                try {
                    // An empty range result only clears mList; nothing is collected or alerted.
                    if (beaconcollection.size() > 0) {
                        isbeaconscanning = true;

                        // The beacons of this callback are copied into mList and cleared at its
                        // end, so mList holds only the current batch.
                        mList.addAll(beaconcollection);


                        Boolean flag = false, business_flag = false;
                        ArrayList<String> tempdetectedbusinesses = new ArrayList<>();

                        for (int i = 0; i < mList.size(); i++) {
                            Beacon beaconval = mList.get(i);
                            String uname = beaconval.getId1().toString();
                            int major = beaconval.getId2().toInt();
                            int minor = beaconval.getId3().toInt();

                            // The lookup key is the lower-cased first identifier followed by the
                            // major and minor numbers in decimal with no separator. Example: major
                            // 1 and minor 23 append "123", as do major 12 and minor 3.
                            String uuid = uname.toLowerCase() + major + minor;

                            // The key maps to a sensor ID stored in preferences; an empty result
                            // skips the beacon.
                            String sensorid = prefManager.getSensorIDList(uuid).trim();

                            if (sensorid != null && !sensorid.equals("")) {

                                // Each sensor ID enters the collection list once per tick,
                                // whatever its type; only the alert steps below filter by type.
                                if (!scanningSensorList.contains(sensorid)) {
                                    scanningSensorList.add(sensorid.trim());

                                    // Sensors already in validSensorIdsList are on the grid and
                                    // get no alert.
                                    if (validSensorIdsList.size() == 0 || !validSensorIdsList.contains(sensorid)) {

                                        String sensor_type = prefManager.getAssignedType(sensorid);
                                        // Only sensors typed "exhibit" or with no type take part
                                        // in the alert; others, and repeats within this batch,
                                        // skip to the next beacon.
                                        if (!tempdetectedbusinesses.contains(sensorid) && (sensor_type.equals("exhibit") || sensor_type.equals(""))) {
                                            flag = true;
                                            tempdetectedbusinesses.add(sensorid);
                                        } else {
                                            continue;
                                        }

                                        if (validSensorIdsList.isEmpty() || !validSensorIdsList.contains(sensorid)) {

                                            // A sensor already named in an earlier alert is not
                                            // named again, and one without a business name does
                                            // not set business_flag.
                                            if (detectedSensorIdsList.isEmpty() || !detectedSensorIdsList.contains(sensorid)) {
                                                String business_name = prefManager.getBusinessName(sensorid);
                                                if (!business_name.equals("")) {

                                                    // Names are joined with ", ", so "Hall A" followed
                                                    // by "Hall B" gives "Hall A, Hall B".
                                                    if (business_names.equals("")) {
                                                        business_flag = true;
                                                        detectedSensorIdsList.add(sensorid);
                                                        business_names = prefManager.getBusinessName(sensorid);
                                                    } else {
                                                        business_flag = true;
                                                        detectedSensorIdsList.add(sensorid);
                                                        business_names = business_names + ", " + prefManager.getBusinessName(sensorid);
                                                    }

                                                }


                                            }
                                        }

                                    }
                                }
                            }
                        }

                        // Needs a new exhibit sensor in this batch and a new business name, and is
                        // held back while isNavigated is set, for example after onStop.
                        if (flag && business_flag && !isNavigated) {
                            singleTonMethods.businessAlert("You are approaching \n" + business_names);
                            // Names are cleared only after an alert; otherwise they are kept and
                            // shown with the next one.
                            business_names = "";
                        }

                        tempdetectedbusinesses.clear();
                        mList.clear();

                    }
                    mList.clear();
                } catch (Exception e) {
                    Log.d("EXc", e.toString());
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
        } catch (Exception e2) {

        }

        try {
            // A region with all identifiers null matches every beacon, and ranging with it drives
            // the range notifier above. A RemoteException is ignored; if it comes from the
            // monitoring call, ranging is not started.
            beaconManager.startMonitoringBeaconsInRegion(new Region("myRangingUniqueId", null, null, null));
            beaconManager.startRangingBeaconsInRegion(new Region("myRangingUniqueId", null, null, null));


        } catch (RemoteException e1) {
        }
    }

    /**
     * Batch buffer for the range notifier, filled and cleared within each callback.
     */
    List<Beacon> mList = new ArrayList<Beacon>();

    /**
     * Keeps the live indicator current: Bluetooth reaching on or off re-runs onlineModeValidation,
     * while the transitional states are ignored.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing state extra reads as ERROR and matches no case.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        onlineModeValidation();
                        break;

                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;

                    case BluetoothAdapter.STATE_ON:
                        onlineModeValidation();
                        break;

                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                }
            }
        }
    };

    /**
     * Reports whether the menu ad image is reachable: an active network must be connected or
     * connecting, and a request to menu_ads must answer 200. It opens a network connection, so it
     * has to be called off the main thread, as onCreate does.
     */
    public boolean isOnlineMenu(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL(menu_ads).openConnection());
                // Connecting may take up to 1000 ms; a timeout throws an IOException, which leads
                // to false.
                urlc.setConnectTimeout(1000);
                urlc.connect();
                // Any other status, such as 404, counts as offline and hides the ad.
                return (urlc.getResponseCode() == 200);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The body is empty and super is not called, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
