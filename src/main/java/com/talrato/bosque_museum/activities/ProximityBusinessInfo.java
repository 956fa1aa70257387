/*
 * Shows the exhibit linked to a detected sensor and keeps listening for nearby beacons while the
 * screen is open. onCreate binds the beacon service, wires views and click handlers, and calls
 * GetExhibitData, whose Retrofit callback fills the name, description, image pager, promo and ad
 * images, videos, track player and the like, favorite and comment buttons. Ranged beacons go from
 * onBeaconServiceConnect, which maps them to stored sensor ids, to gettingSenorIds, which decides
 * whether the set is new, and then to GridData, which reopens this screen, opens a collision
 * screen or hands campaigns to a service. Like, favorite, comment and share need a stored user id;
 * without one the request is kept in loginRequest and carried out by onResume once login has
 * stored an id. State shared across these steps lives in fields: the track lists with index and
 * value, the sensor-id lists mirrored in the "lastSensorIds" preference, and a MediaPlayer that
 * onPause and onStop release and onResume rebuilds.
 */
package com.talrato.bosque_museum.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.adapters.MyPagerAdapter;
import com.talrato.bosque_museum.adapters.StoreOffersAdapter;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.items.CampaignItem;
import com.talrato.bosque_museum.models.items.LastBeaconItem;
import com.talrato.bosque_museum.models.items.LocationItem;
import com.talrato.bosque_museum.models.pojo.request.AvailableOffersRequest;
import com.talrato.bosque_museum.models.pojo.request.ExhibitCommentRequest;
import com.talrato.bosque_museum.models.pojo.request.ExhibitDataRequest;
import com.talrato.bosque_museum.models.pojo.request.ExhibitLikeRequest;
import com.talrato.bosque_museum.models.pojo.request.GridDataRequest;
import com.talrato.bosque_museum.models.pojo.response.AvailableOffersResponse;
import com.talrato.bosque_museum.models.pojo.response.ExhibitDataResponse;
import com.talrato.bosque_museum.models.pojo.response.ExhibitLikeResponse;
import com.talrato.bosque_museum.models.pojo.response.GridDataResponse;
import com.talrato.bosque_museum.tools.CirclePageIndicator;
import com.talrato.bosque_museum.tools.Config;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.GPSTracker1;
import com.talrato.bosque_museum.tools.PrefManager;
import com.talrato.bosque_museum.tools.SingleTonMethods;
import com.talrato.bosque_museum.ui.controllers.SlideHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements BeaconConsumer so that beaconManager.bind(this) in onCreate leads to
 * onBeaconServiceConnect, where ranging starts; onDestroy unbinds the same consumer.
 */
public class ProximityBusinessInfo extends AppCompatActivity implements BeaconConsumer {
    /**
     * Request code for the system prompt that asks to switch Bluetooth on; onCreate uses it when
     * an adapter exists but is off.
     */
    private static final int REQUEST_ENABLE_BT = 1234;
    /**
     * Request code sent with PERMISSIONS_STORAGE by requestpermissionmethod before sharing.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Static, so it is shared by every instance of this screen and outlives any one of them;
     * setComment creates it on first use and appends one object with user_name, user_id and
     * comment per successful post.
     */
    public static JSONArray cmntArray;
    /**
     * Both lists are replaced by new empty lists in onCreate, so a new instance of the screen
     * starts them empty whatever an earlier instance left.
     */
    public static ArrayList<Bitmap> disco_images, product_images;
    /**
     * Both storage permissions are asked for together, while requestpermissionmethod checks just
     * the write permission to decide whether to ask.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Shown by GetExhibitData, setLike, setFavorite and setComment, and dismissed by their
     * callbacks, by onStop, and by PrepareMusic's poll once playback has started.
     */
    CustomProgressDialog customeProgressDialog;
    /**
     * isInternetPresent holds the latest connectivity check and is overwritten by each handler
     * before use. isPlaying becomes true once the play button has loaded or paused a track, which
     * makes a later tap resume with start() instead of preparing again; onPause also sets it, so
     * the rebuilt player prepares the track afresh on the next tap.
     */
    Boolean isInternetPresent = false, isPlaying = false;
    TextView disco_font, heading, description_font, album_name, artist_font, artist_name, exhibitname_txtview, genrename_txtview, yearsactive_txtview, label_text, description_txt, artist_txt, logout_textview,
            userprofile_textview, favorite_textview, availableoffers_textview, dashboard_textview, selfie_textview, plugin_txtview, home_textview, cmtcount_txtview, likeCount_txtview, store_font;
    LinearLayout store_layout, live_layout, artists_layout, musicplayer_layout, description_layout, discrographymain_layout, discography_layout, webview_layout, label_layout, storemain_layout;
    ImageView play_icon, menuIcon, next_song, previous_song, genre_image, live_image, live_inactive, promo_imageView;
    SeekBar music_player;
    ConnectionDetector cd;
    RecyclerView videos_recyclerview;
    /**
     * Milliseconds read from the MediaPlayer; the seek-bar runnables cast them to int for setMax
     * and setProgress.
     */
    private double timeElapsed = 0, finalTime = 0;
    HorizontalScrollView discography_scroll;
    RelativeLayout thinkproxilogo_layout, video_layout;
    SlideHolder mSlideHolder;
    Button donate_button;
    LinearLayout userprofile_layout, availableoffers_layout, availableoffers_sepLayout, logout_layout, plugin_layout, plugin_separator, userprofile_seplayout, logout_seplayout, fav_seplayout, favorite_layout, dashboard_layout, home_layout, selfie_layout, selfie_sepLayout;
    /**
     * device_id comes from preferences; sensor_id starts as the "sensorIds" extra and is replaced
     * by the sensor id in each exhibit response; beacon_id copies it on a success status and is
     * handed to the favorites screen.
     */
    String device_id = "", sensor_id = "", beacon_id = "";
    LinearLayout exhibit_ads_layout;
    PrefManager prefManager;
    Boolean isscanning = true, isprogress = false;
    SingleTonMethods singleTonMethods;
    BluetoothAdapter bluetoothAdapter;
    /**
     * Built with the instance; onPause and onStop release it and set it to null, and onResume
     * makes a new one with the same completion and prepared listeners that onCreate sets.
     */
    MediaPlayer player = new MediaPlayer();
    private BluetoothAdapter mBTAdapter;
    /**
     * value is the current track position that next and previous move with wrap-around; index
     * mirrors it and is what PrepareMusic, the play button and autoplay read. With three tracks
     * and value 2, next sets both to 0.
     */
    int index = 0, value = 0;
    /**
     * musictitle, artistname and musiclink are parallel per track and filled together from the
     * response; videolink and videoimage are parallel per extra video, holding the videos after
     * the first. GetExhibitData clears the track and video lists before each request.
     */
    ArrayList<String> artistname, musictitle, musiclink, videolink, videoimage, idList, nameList, imgList;
    ArrayList<Bitmap> abm, dlist;
    String company_id, user_id, cmntCts, likeCts;
    /**
     * Display size in pixels; req_height is half the width and becomes the image pager height, so
     * a 1080-pixel-wide screen gets a 1080 by 540 pager.
     */
    int act_width, act_height, req_height;
    Activity activity = this;
    /**
     * File URI of the saved share image, set by Shareimage, attached to the email intent and
     * deleted in onDestroy; it stays null until a download has succeeded.
     */
    Uri bmUri;
    /** Share image downloads made; a failed one is tried again while fewer than three. */
    int shareImageTries = 0;
    /**
     * Image URLs split from exhibit_images and handed to MyPagerAdapter.
     */
    String[] exhi_imgs;
    ArrayList<String> img_urls;
    Dialog dialogg;

    /**
     * Text form of the response's exhibit image list, before brackets, quotes, backslashes and
     * spaces are stripped from it.
     */
    String exhibit_images;
    Context mContext = this;

    Boolean isPause = false;

    Animation animation, animation2;

    // Facebook
    CallbackManager callbackManager;
    /**
     * Its callback is registered on callbackManager in onCreate; shareData shows it with link
     * content.
     */
    ShareDialog shareDialog;
    /**
     * Filled from the response's share data: share_pic_url is downloaded for email attachments,
     * share_fbimage becomes the content URL of the Facebook link share, and the name and
     * description fill both kinds of share.
     */
    String share_pic_url, share_name, share_description, share_fbimage = "";

    // handler to set timer for music
    final Handler durationHandler1 = new Handler();
    /*Share Dialog*/
    Dialog shdialogg, cmtdialogg;

    /**
     * Becomes true when the user's own comment is found in the response or a post succeeds; it
     * makes setComment send the update action and expect the update status.
     */
    Boolean isCommented = false;
    /**
     * commententered_text holds the comment last typed or loaded for the current user and is what
     * setComment sends; userNameString is that user's name from the loaded comments and goes into
     * the object kept in cmntArray; savebo is the response's save flag.
     */
    String commententered_text, userNameString, savebo;
    /**
     * exhibit_id is empty until a response with exhibit data arrives; like, favorite and comment
     * requests send it, and the dashboard redirects fire only while it is empty. loginRequest
     * holds a KEY_ value while the user is sent to log in and is "" otherwise.
     */
    String exhibit_id = "", exhibit_ads_link, autoplay, exhibit_ad, like, comment, loginRequest = "";
    /**
     * These values must match the case labels in onResume's switch and the "comment" check after
     * loading, which is how a deferred action is found again after login.
     */
    String KEY_COMMENT = "comment", KEY_LIKE = "like", KEY_SHARE = "share", KEY_SAVE = "save";

    /**
     * video_link is the first video's link, opened by video_play; menu_ads and menu_ads_link come
     * from preferences and drive the side-menu ad.
     */
    String video_link, menu_ads, menu_ads_link;

    ImageView video_image, menu_ads_img, exhibit_ads_img;
    FloatingActionsMenu fabMenu;
    FloatingActionButton fab_comment, fab_favorite, fab_like, fab_share;
    Button video_play;

    ViewPager myPager;
    CirclePageIndicator cri;
    /**
     * ispause is set before GridData runs and cleared by its callbacks on the failure, non-200,
     * null-body, other-status and campaign-or-nothing paths, and by the home menu item; while it
     * is true gettingSenorIds starts no new request.
     */
    boolean isbeaconscanning = false, isgpsscanning = false, ispause = false;
    /**
     * business_names gathers comma-separated names of newly seen sensors until the approach alert
     * shows them; imagepath holds the image-store path from getImageUri.
     */
    String sensor_ids = "", business_names = "", imagepath = "";
    /**
     * onDestroy removes location updates only when this has been set.
     */
    protected LocationManager locationManager;
    LocationListener gpslistner;
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    boolean canGetLocation = false;
    Location lastLocation;
    double latitude;
    double longitude;
    ArrayList<LocationItem> locationItems = new ArrayList<>();
    /**
     * Sensor ids already named in an approach alert; a sensor in this list is not announced again.
     */
    ArrayList<String> detectedSensorIdsList = new ArrayList<>();
    /**
     * Re-entry guard for gettingSenorIds, set while it runs and cleared at its end.
     */
    boolean isScanned = false;
    /**
     * Sensor ids already handled: restored from "lastSensorIds" in onCreate, filled by
     * gettingSenorIds and by campaign hand-offs in GridData, and cleared by the home item. It
     * decides which sensors are announced and whether a new GridData call is needed.
     */
    ArrayList<String> validSensorIdsList = new ArrayList<>();

    /**
     * Application-wide instance from getInstanceForApplication, so the parsers and scan periods
     * set in onCreate apply to it as a whole.
     */
    BeaconManager beaconManager;
    /**
     * Set by onlineModeValidation; the live indicator shows only when both are true.
     */
    Boolean livemode_loc = false, livemode_bluetooth = false;
    Handler handler;
    Runnable runnable;

    /**
     * Buffer for the beacons of one ranging callback, cleared before that callback returns.
     */
    ArrayList<Beacon> mList = new ArrayList<>();
    /**
     * Campaign service intent, stopped on logout before the process is ended.
     */
    Intent bgScanIntent;
    Dialog locdialog;
    /**
     * True after onStop and false again in onResume; while true, approach alerts and GridData's
     * screen changes are skipped, so a hidden screen neither announces nor navigates.
     */
    Boolean isNavigated = false;

    /**
     * After the first campaign hand-off, a campaign sensor already in validSensorIdsList is
     * skipped, so the same campaign is not handed off twice.
     */
    Boolean isfirstcamp = false;
    /**
     * isrestart must be false for autoplay to run. isnull is true after onPause released the
     * player, which sends the next play tap down the path that prepares the current track on the
     * player onResume built.
     */
    Boolean isrestart = false, isnull = false;

    /**
     * Builds the screen in order: beacon setup, view lookup, fonts, dialogs, stored state, click
     * handlers, the first exhibit load, the Bluetooth prompt and the live indicator. Stored state
     * is read before the handlers so the first load and the first ranging pass see the restored
     * sensor ids and user id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched first because the parsers and scan periods below are set on it.
        beaconManager = BeaconManager.getInstanceForApplication(mContext);
        setContentView(R.layout.exhibit_page);
        // Lifting the thread policy lets isOnlineMenu and isOnlineExhibit open HTTP connections on
        // the main thread, from onCreate and from the Retrofit callback; Android's default policy
        // would throw NetworkOnMainThreadException there. Those checks block the UI for up to
        // their timeouts.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        /*************Facebook Settings initialization************/
        FacebookSdk.sdkInitialize(getApplicationContext());
        // The SDK is initialised first because the callback manager and share dialog rely on it;
        // the callback methods are empty, so success, cancel and error of a share change nothing
        // here.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
        // Detect the beacons near the current location

        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
        // bind returns at once and onBeaconServiceConnect runs when the service is connected; the
        // layout added just above gives three identifier fields that the range notifier reads back
        // as id1, id2 and id3.
        beaconManager.bind(this);

        // Scan timing comes from Config; above API 23 a separate pair is used, and the same pair
        // is applied to foreground and background scanning.
        long s1 = Config.TIMEBETWEENSCANS;
        long s2 = Config.TIMESCANPERIOD;
        if (Build.VERSION.SDK_INT > 23) {
            s1 = Config.NOUGAT_TIMEBETWEENSCANS;
            s2 = Config.NOUGAT_TIMESCANPERIOD;
        }
        beaconManager.setForegroundBetweenScanPeriod(s1);
        beaconManager.setForegroundScanPeriod(s2);

        beaconManager.setBackgroundBetweenScanPeriod(s1);
        beaconManager.setBackgroundScanPeriod(s2);

        // Fixed company id sent with the exhibit, offers, like, favorite and comment requests.
        company_id = "1";
        // initialize the Objects
        musicplayer_layout = (LinearLayout) findViewById(R.id.musicplayer_layout);
        disco_font = (TextView) findViewById(R.id.disco_font);
        videos_recyclerview = (RecyclerView) findViewById(R.id.videos_recyclerview);
        store_font = (TextView) findViewById(R.id.store_font);
        heading = (TextView) findViewById(R.id.heading);
        description_font = (TextView) findViewById(R.id.description_font);
        artist_font = (TextView) findViewById(R.id.artist_font);
        exhibitname_txtview = (TextView) findViewById(R.id.exhibitname_txtview);
        genrename_txtview = (TextView) findViewById(R.id.genrename_txtview);
        yearsactive_txtview = (TextView) findViewById(R.id.yearsactive_txtview);
        album_name = (TextView) findViewById(R.id.album_name);
        artist_name = (TextView) findViewById(R.id.artist_name);
        genre_image = (ImageView) findViewById(R.id.genre_image);
        store_layout = (LinearLayout) findViewById(R.id.store_layout);
        label_text = (TextView) findViewById(R.id.label_text);
        live_image = (ImageView) findViewById(R.id.live_image);
        live_inactive = (ImageView) findViewById(R.id.live_inactive);
        live_layout = (LinearLayout) findViewById(R.id.live_layout);
        description_txt = (TextView) findViewById(R.id.description_txt);
        artists_layout = (LinearLayout) findViewById(R.id.artists_layout);
        description_layout = (LinearLayout) findViewById(R.id.description_layout);
        storemain_layout = (LinearLayout) findViewById(R.id.storemain_layout);
        discrographymain_layout = (LinearLayout) findViewById(R.id.discrographymain_layout);
        artist_txt = (TextView) findViewById(R.id.artist_txt);
        music_player = (SeekBar) findViewById(R.id.music_player);
        play_icon = (ImageView) findViewById(R.id.play_icon);
        video_layout = (RelativeLayout) findViewById(R.id.video_layout);
        mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
        dashboard_layout = (LinearLayout) findViewById(R.id.dashboard_layout);
        mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
        userprofile_layout = (LinearLayout) findViewById(R.id.userprofile_layout);
        availableoffers_layout = (LinearLayout) findViewById(R.id.availableoffers_layout);
        availableoffers_sepLayout = (LinearLayout) findViewById(R.id.availableoffers_sepLayout);
        logout_layout = (LinearLayout) findViewById(R.id.logout_layout);
        plugin_layout = (LinearLayout) findViewById(R.id.plugin_layout);
        plugin_separator = (LinearLayout) findViewById(R.id.plugin_separator);
        favorite_layout = (LinearLayout) findViewById(R.id.favorite_layout);
        home_layout = (LinearLayout) findViewById(R.id.home_layout);
        menuIcon = (ImageView) findViewById(R.id.menuicon);
        next_song = (ImageView) findViewById(R.id.next_song);
        previous_song = (ImageView) findViewById(R.id.previous_song);
        selfie_layout = (LinearLayout) findViewById(R.id.selfie_layout);
        selfie_sepLayout = (LinearLayout) findViewById(R.id.selfie_sepLayout);
        thinkproxilogo_layout = (RelativeLayout) findViewById(R.id.thinkproxilogo_layout);
        userprofile_seplayout = (LinearLayout) findViewById(R.id.userprofile_seperator);
        logout_seplayout = (LinearLayout) findViewById(R.id.logout_seplayout);
        fav_seplayout = (LinearLayout) findViewById(R.id.fav_seplayout);
        webview_layout = (LinearLayout) findViewById(R.id.webview_layout);
        discography_layout = (LinearLayout) findViewById(R.id.discography_layout);
        discography_scroll = (HorizontalScrollView) findViewById(R.id.discography_scroll);
        label_layout = (LinearLayout) findViewById(R.id.label_layout);
        video_image = (ImageView) findViewById(R.id.video_img);
        promo_imageView = (ImageView) findViewById(R.id.promo_imageView);
        logout_textview = (TextView) findViewById(R.id.logout_textview);
        userprofile_textview = (TextView) findViewById(R.id.userprofile_textview);
        availableoffers_textview = (TextView) findViewById(R.id.availableoffers_textview);
        favorite_textview = (TextView) findViewById(R.id.favorite_textview);
        selfie_textview = (TextView) findViewById(R.id.selfie_textview);
        dashboard_textview = (TextView) findViewById(R.id.dashboard_textview);
        plugin_txtview = (TextView) findViewById(R.id.plugin_textview);
        home_textview = (TextView) findViewById(R.id.home_textview);
        donate_button = (Button) findViewById(R.id.donate_button);
        menu_ads_img = (ImageView) findViewById(R.id.menu_ads_img);
        exhibit_ads_img = (ImageView) findViewById(R.id.exhibit_ads_img);
        exhibit_ads_layout = (LinearLayout) findViewById(R.id.exhibit_ads_layout);
        fabMenu = (FloatingActionsMenu) findViewById(R.id.fab_menu);
        fab_comment = (FloatingActionButton) findViewById(R.id.fab_comment);
        fab_favorite = (FloatingActionButton) findViewById(R.id.fab_favorite);
        fab_like = (FloatingActionButton) findViewById(R.id.fab_like);
        fab_share = (FloatingActionButton) findViewById(R.id.fab_share);
        likeCount_txtview = (TextView) findViewById(R.id.likeCount_txtview);
        cmtcount_txtview = (TextView) findViewById(R.id.cmtcount_txtview);
        video_play = (Button) findViewById(R.id.video_play);
        disco_images = new ArrayList<Bitmap>();
        product_images = new ArrayList<Bitmap>();
        img_urls = new ArrayList<>();
        // define the App display Parameters
        Display display = getWindowManager().getDefaultDisplay();
        // Screen size in pixels, read once; act_width and req_height size the image pager after
        // each load.
        Point size = new Point();
        display.getSize(size);
        act_width = size.x;
        act_height = size.y;
        req_height = (act_width / 2);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // The one font file is used for every label; where Typeface.BOLD is also passed, the view
        // draws a bolded form of that font.
        Typeface tfBold = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        // Set the fonts to Menu Items
        disco_font.setTypeface(tfBold, Typeface.BOLD);
        store_font.setTypeface(tfBold, Typeface.BOLD);
        description_font.setTypeface(tfBold, Typeface.BOLD);
        artist_font.setTypeface(tfBold, Typeface.BOLD);
        exhibitname_txtview.setTypeface(tfBold);
        genrename_txtview.setTypeface(tfBold);
        yearsactive_txtview.setTypeface(tfBold);
        label_text.setTypeface(tfBold);
        donate_button.setTypeface(tfBold);
        artist_txt.setTypeface(tfBold);
        description_txt.setTypeface(tfBold);
        album_name.setTypeface(tfBold, Typeface.BOLD);
        artist_name.setTypeface(tfBold);
        logout_textview.setTypeface(tfBold, Typeface.BOLD);
        userprofile_textview.setTypeface(tfBold, Typeface.BOLD);
        favorite_textview.setTypeface(tfBold, Typeface.BOLD);
        availableoffers_textview.setTypeface(tfBold, Typeface.BOLD);
        selfie_textview.setTypeface(tfBold, Typeface.BOLD);
        dashboard_textview.setTypeface(tfBold, Typeface.BOLD);
        plugin_txtview.setTypeface(tfBold, Typeface.BOLD);
        home_textview.setTypeface(tfBold, Typeface.BOLD);
        // initiate the Animation
        locdialog = new Dialog(ProximityBusinessInfo.this);
        // Dialogs are created here so onStop can call isShowing on locdialog, shdialogg and
        // cmtdialogg before any share or comment dialog has been opened; shareData and
        // commentExhibit replace the latter two.
        animation = AnimationUtils.loadAnimation(this, R.anim.dropdown_anim);
        animation2 = AnimationUtils.loadAnimation(this, R.anim.dropdown2_anim);
        customeProgressDialog = new CustomProgressDialog(mContext);
        shdialogg = new Dialog(this);
        cmtdialogg = new Dialog(mContext);
        // initiate the preference manager
        prefManager = new PrefManager(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        // A missing id or a single space both mean no logged-in user; later checks compare user_id
        // with "".
        user_id = prefManager.getUserId();
        if (user_id == null || user_id.equals(" ")) {
            user_id = "";
        }
        // The sensor ids this screen was opened for; GridData passes the ids it resolved under
        // this extra.
        sensor_id = getIntent().getStringExtra("sensorIds");

        // Created here and cleared by the home item.
        sensorid_arr = new ArrayList<>();
        sensortype_arr = new ArrayList<>();

        // Restore the sensor ids handled last time
        try {
            // The stored text may look like "[12, 15]" or "12,15"; removing the brackets,
            // splitting on commas and trimming gives 12 and 15 for both, while the single space
            // that the home item and resetLastBeacon store gives an empty list. A parse error is
            // logged and leaves the list as it was.
            String ids = prefManager.getString("lastSensorIds");
            ids = ids.replace("[", "");
            ids = ids.replace("]", "");

            String[] arr = ids.split(",");
            validSensorIdsList.clear();
            for (String str : arr) {

                str = str.trim();
                if (!str.isEmpty())
                    validSensorIdsList.add(str);

            }

        } catch (Exception exd) {
            Log.d("Exc", exd.toString());
        }

        device_id = prefManager.getDeviceId();
        artistname = new ArrayList<String>();
        musictitle = new ArrayList<String>();
        musiclink = new ArrayList<String>();
        videolink = new ArrayList<String>();
        videoimage = new ArrayList<String>();

        dlist = new ArrayList<Bitmap>();
        abm = new ArrayList<Bitmap>();

        idList = new ArrayList<>();
        nameList = new ArrayList<>();
        imgList = new ArrayList<>();

        bgScanIntent = new Intent(this, NotifyCampaigns.class);

        if (player != null && player.isPlaying()) player.stop();

        try {
            /*Menu icon ads*/
            menu_ads = prefManager.getString("sidemenu_ads");
            menu_ads_link = prefManager.getString("menu_ads_link");

            // An empty or single-space preference hides the ad; otherwise the image is shown only
            // if the URL answers HTTP 200 within the one-second connect and read timeouts.
            if (menu_ads != null && !menu_ads.equals("") && !menu_ads.equals(" ")) {
                Boolean ADS_Image = false;
                ADS_Image = isOnlineMenu(mContext);
                if (ADS_Image) {
                    menu_ads_img.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(menu_ads).into(menu_ads_img);
                } else {
                    menu_ads_img.setVisibility(View.GONE);
                }

            } else {
                menu_ads_img.setVisibility(View.GONE);

            }

        } catch (Exception exe) {

        }

        // Opens the ad link in WebViewActivity only when it is neither empty nor a single space;
        // the side menu is closed first.
        menu_ads_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu_ads_link != null && !menu_ads_link.equals("") && !menu_ads_link.equals(" ")) {
                    mSlideHolder.toggle();
                    Intent i = new Intent(mContext, WebViewActivity.class);
                    i.putExtra("link", menu_ads_link);
                    startActivity(i);
                }
            }
        });
        // exhibit_ads_link is set by GetExhibitData, so a tap before the first response with
        // exhibit data does nothing.
        exhibit_ads_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exhibit_ads_link != null && !exhibit_ads_link.equals("")) {
                    Intent i = new Intent(mContext, WebViewActivity.class);
                    i.putExtra("link", exhibit_ads_link);
                    startActivity(i);
                }
            }
        });

        // Collapses the action menu, then either sends the user to log in with KEY_SAVE remembered
        // so onResume calls setFavorite afterwards, or calls setFavorite at once when a connection
        // is present.
        fab_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.toggle();
                if (user_id.equals("")) {
                    loginRequest = KEY_SAVE;
                    Intent i = new Intent(mContext, LoginActivity.class);
                    startActivity(i);
                } else {
                    try {
                        cd = new ConnectionDetector(mContext);
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            setFavorite();
                        } else {
                            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                        }
                    } catch (Exception exe) {

                    }

                }

            }
        });

        donate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, DonationActivity.class);
                startActivity(i);
            }
        });
        // Closes the side menu and asks the server for the offers this user has viewed, or shows
        // the no-connection alert.
        availableoffers_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mSlideHolder.toggle();
                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        getAvailableOffers();

                    } else {
                        singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                    }
                } catch (Exception exe) {

                }


            }
        });

        selfie_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSlideHolder.toggle();
                Intent i = new Intent(mContext, SelfieActivity.class);
                startActivity(i);

            }
        });
        thinkproxilogo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSlideHolder.toggle();
                Intent i = new Intent(mContext, Talrato_companyinfo.class);
                startActivity(i);
            }
        });

        // Same login gate with KEY_SHARE. requestpermissionmethod returns at once, so the share
        // dialog opens while a permission prompt, if one was needed, is still pending.
        fab_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.toggle();
                if (user_id.equals("")) {
                    loginRequest = KEY_SHARE;
                    Intent i = new Intent(mContext, LoginActivity.class);
                    startActivity(i);
                } else {
                    requestpermissionmethod();
                    shareData();
                }
            }
        });

        // Same login gate with KEY_LIKE; for a logged-in user the like is sent only when a
        // connection is present.
        fab_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.toggle();
                if (user_id.equals("")) {
                    loginRequest = KEY_LIKE;
                    Intent i = new Intent(mContext, LoginActivity.class);
                    startActivity(i);
                } else {
                    cd = new ConnectionDetector(mContext);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        setLike();
                    } else {
                        singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                    }


                }

            }
        });
        // Load the exhibit data for the detected sensor

        cd = new ConnectionDetector(mContext);
        // First load of the exhibit. When offline, the alert is shown and the dashboard is started
        // on top, while this screen stays in the back stack.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            GetExhibitData();
        } else {
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
            Intent i = new Intent(this, DashBoardActivity.class);
            startActivity(i);
        }
        // An adapter that exists but is off triggers the system enable prompt; a device without
        // Bluetooth gets no prompt.
        mBTAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBTAdapter != null && !mBTAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }
        // Sets the live indicator from the current Bluetooth and location state; the receiver
        // registered next keeps it current.
        onlineModeValidation();
        // Register for broadcasts on BluetoothAdapter state change
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Unregistered in onDestroy; the receiver refreshes the indicator when Bluetooth turns on
        // or off.
        registerReceiver(mReceiver, filter);
        // Completion shows the play icon and rewinds the seek bar; onResume attaches the same
        // listener to a rebuilt player.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                play_icon.setImageResource(R.drawable.exhibit_play_icon);
                music_player.setProgress(0);
            }
        });
        // PrepareMusic calls prepareAsync, so playback starts here once preparation has finished,
        // not in PrepareMusic itself.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (player != null) {
                    play_icon.setImageResource(R.drawable.exhibitpause_icon);
                    player.start();
                }
            }
        });
        // Click listeners
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inline block sets the selfie rows, which updateMenuForLogin does not touch,
                // and updateMenuForLogin then settles the remaining rows and the offers row; the
                // user id is read fresh from preferences so a login made on another screen shows
                // at once.
                try {
                    mSlideHolder.toggle();
                    user_id = prefManager.getUserId();
                    if (user_id == null || user_id.equals(" ")) {

                        user_id = "";
                    }
                    if (user_id.equals("")) {
                        userprofile_layout.setVisibility(View.GONE);
                        userprofile_seplayout.setVisibility(View.GONE);
                        favorite_layout.setVisibility(View.GONE);
                        fav_seplayout.setVisibility(View.GONE);
                        logout_layout.setVisibility(View.GONE);
                        logout_seplayout.setVisibility(View.GONE);
                        selfie_layout.setVisibility(View.GONE);
                        selfie_sepLayout.setVisibility(View.GONE);
                        plugin_layout.setVisibility(View.VISIBLE);
                        plugin_separator.setVisibility(View.VISIBLE);
                    } else {
                        selfie_layout.setVisibility(View.VISIBLE);
                        selfie_sepLayout.setVisibility(View.VISIBLE);
                        userprofile_layout.setVisibility(View.VISIBLE);
                        userprofile_seplayout.setVisibility(View.VISIBLE);
                        favorite_layout.setVisibility(View.VISIBLE);
                        fav_seplayout.setVisibility(View.VISIBLE);
                        logout_layout.setVisibility(View.VISIBLE);
                        logout_seplayout.setVisibility(View.VISIBLE);
                        plugin_layout.setVisibility(View.GONE);
                        plugin_separator.setVisibility(View.GONE);
                    }
                    updateMenuForLogin();
                } catch (Exception exe) {

                }
            }
        });
        // finish comes before starting the dashboard so this screen leaves the back stack.
        dashboard_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mSlideHolder.toggle();
                    finish();
                    Intent i = new Intent(ProximityBusinessInfo.this, DashBoardActivity.class);
                    startActivity(i);
                } catch (Exception exe) {

                }
            }
        });

        // Passes beacon_id, the sensor id of the last successful load, as "sensor_ids", then
        // finishes this screen.
        favorite_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mSlideHolder.toggle();
                    Intent i = new Intent(mContext, FavoritesActivityScan.class);
                    i.putExtra("from", "activity");
                    i.putExtra("sensor_ids", beacon_id);
                    startActivity(i);
                    finish();
                } catch (Exception exe1) {

                }

            }
        });

        plugin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(mContext, LoginActivity.class);
                startActivity(i);
                mSlideHolder.toggle();
            }
        });

        // Resets the sensor state and stores a single space as "lastSensorIds", so sensors in
        // range count as new again and gettingSenorIds may call GridData on the next ranging pass;
        // the screen itself stays open.
        home_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mSlideHolder.toggle();
                    sensorid_arr.clear();
                    validSensorIdsList.clear();
                    sensor_ids = "";
                    ispause = false;
                    isNavigated = false;
                    isfirstcamp = false;
                    prefManager.setString("lastSensorIds", " ");
                } catch (Exception exe1) {

                }

            }
        });
        userprofile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mSlideHolder.toggle();
                    Intent i = new Intent(ProximityBusinessInfo.this, UserProfileActivity.class);
                    startActivity(i);
                } catch (Exception exe2) {

                }
            }
        });

        // Asks for confirmation in a title-less dialog that is closed by touching outside it or by
        // the no button.
        logout_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mSlideHolder.toggle();
                    dialogg = new Dialog(ProximityBusinessInfo.this);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setCancelable(false);
                    dialogg.setCanceledOnTouchOutside(true);
                    dialogg.setContentView(R.layout.logout_dialog);
                    dialogg.show();
                    Button yesbutton = (Button) dialogg.findViewById(R.id.yesbutton);
                    Button nobutton = (Button) dialogg.findViewById(R.id.nobutton);
                    TextView confirmText = (TextView) dialogg.findViewById(R.id.confirm_text);
                    Typeface tfBold = Typeface.createFromAsset(ProximityBusinessInfo.this.getAssets(), "fonts/PoppinsRegular.ttf");
                    yesbutton.setTypeface(tfBold);
                    nobutton.setTypeface(tfBold);
                    confirmText.setTypeface(tfBold);
                    confirmText.setText(getResources().getString(R.string.logoutConfirmation));
                    yesbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stops the campaign service, clears the stored user id and starts the
                            // splash screen with FLAG_ACTIVITY_CLEAR_TOP, then sends the task back
                            // and kills this process.
                            stopService(bgScanIntent);
                            prefManager.setUserId("");
                            Intent i = new Intent(mContext, SplashActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    });
                    nobutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogg.dismiss();
                        }
                    });
                } catch (Exception exe2) {

                }
            }
        });
    }

    /**
     * Posts "get_viewed_campaigns" with the user, company and device ids. On HTTP 200 with status
     * "campaigns_success", compared lower-cased, a non-empty list goes to showMyOffers and an
     * empty one gives the no-offers alert; another status shows nothing. Code 0 gives the
     * no-connection alert, other codes and transport failures the server-error alert.
     */
    public void getAvailableOffers() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<AvailableOffersResponse> call = apiInterface.getAvailableOffers(new AvailableOffersRequest("get_viewed_campaigns", user_id, company_id, device_id));
        call.enqueue(new Callback<AvailableOffersResponse>() {
            @Override
            public void onResponse(Call<AvailableOffersResponse> call, Response<AvailableOffersResponse> response) {

                if (response.code() == 200) {
                    AvailableOffersResponse campaignsResponse = response.body();
                    if (campaignsResponse != null && campaignsResponse.getStatus().toLowerCase().equals("campaigns_success")) {
                        if (campaignsResponse.getData().size() > 0) {
                            ArrayList<CampaignItem> dt = campaignsResponse.getData();
                            if (dt.size() > 0) {
                                singleTonMethods.showMyOffers(dt, user_id, "offer");
                            }
                        } else {
                            singleTonMethods.alert(getString(R.string.noOfferavailable), true);
                        }
                    }
                } else {
                    if (response.code() == 0) {
                        singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                    } else {
                        singleTonMethods.alert(getString(R.string.serverError), true);
                    }

                }

            }

            @Override
            public void onFailure(Call<AvailableOffersResponse> call, Throwable t) {
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }

    /**
     * Location counts as available without a check except on release "6.0", where GPSTracker1
     * decides. The live layout with the animated image shows only when Bluetooth is on and
     * location is available; otherwise the inactive icon shows. On a device with no Bluetooth
     * adapter mBTAdapter is null, the call throws, and the catch leaves both views as they were.
     */
    public void onlineModeValidation() {
        try {
            if (Build.VERSION.RELEASE.equals("6.0")) {
                GPSTracker1 gpsTracker = new GPSTracker1(mContext);
                livemode_loc = gpsTracker.canGetLocation();
            } else {
                livemode_loc = true;
            }
            livemode_bluetooth = mBTAdapter.isEnabled();

            if (livemode_bluetooth && livemode_loc) {
                live_layout.setVisibility(View.VISIBLE);
                live_inactive.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.live_icon_gif).asGif().
                        diskCacheStrategy(DiskCacheStrategy.ALL).into(live_image);
            } else {
                live_layout.setVisibility(View.GONE);
                live_inactive.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }

    }

    //Destroy the Activity
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops ranging callbacks for this consumer; the receiver and file steps below have
            // their own try blocks, so a failure in one of them does not skip the steps after it.
            beaconManager.unbind(this);
            if (locationManager != null) {
                locationManager.removeUpdates(gpslistner);
            }
            try {
                // Unregister broadcast listeners
                unregisterReceiver(mReceiver);
            } catch (Exception e) {
            }
            // Delete the cached share image
            try {
                // bmUri is a Uri, so comparing it to "" is never true; the delete runs whenever
                // bmUri is set. It is a file URI, so the file itself is deleted.
                if (bmUri != null && !bmUri.equals("")) {
                    new File(bmUri.getPath()).delete();
                }
            } catch (Exception ex) {

            }

            System.gc();
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * Toggles the side menu items depending on whether a user id is stored.
     */
    public void updateMenuForLogin() {
        try {
            // Unlike onCreate and onResume, a stored single space counts as logged in here, since
            // only null and "" hide the logged-in rows.
            if (prefManager.getUserId() != null && !prefManager.getUserId().equals("")) {
                availableoffers_layout.setVisibility(View.VISIBLE);
                availableoffers_sepLayout.setVisibility(View.VISIBLE);
                userprofile_layout.setVisibility(View.VISIBLE);
                userprofile_seplayout.setVisibility(View.VISIBLE);
                favorite_layout.setVisibility(View.VISIBLE);
                fav_seplayout.setVisibility(View.VISIBLE);
                logout_layout.setVisibility(View.VISIBLE);
                logout_seplayout.setVisibility(View.VISIBLE);
                plugin_layout.setVisibility(View.GONE);
                plugin_separator.setVisibility(View.GONE);
            } else {
                userprofile_layout.setVisibility(View.GONE);
                userprofile_seplayout.setVisibility(View.GONE);
                favorite_layout.setVisibility(View.GONE);
                fav_seplayout.setVisibility(View.GONE);
                logout_layout.setVisibility(View.GONE);
                logout_seplayout.setVisibility(View.GONE);
                plugin_layout.setVisibility(View.VISIBLE);
                plugin_separator.setVisibility(View.VISIBLE);
                availableoffers_layout.setVisibility(View.GONE);
                availableoffers_sepLayout.setVisibility(View.GONE);

            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop has already released the player and set it to null, so this guard keeps the call
        // from reaching a released player.
        if (player != null && player.isPlaying()) player.stop();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded because the user may have logged in or out on another screen.
        user_id = prefManager.getUserId();
        if (user_id == null || user_id.equals(" ")) {

            user_id = "";
        }
        // The screen is visible again, so approach alerts and GridData navigation resume.
        isNavigated = false;
        // isPausedOrStopped is cleared here, so the !isPausedOrStopped checks below are always true
        // in this method.
        isPausedOrStopped = false;
        // After onPause the field is null, so this block is skipped then and the next one builds a
        // fresh player; the play icon ends up as the play symbol either way.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                play_icon.setImageResource(R.drawable.exhibit_play_icon);
            } else {
                play_icon.setImageResource(R.drawable.exhibit_play_icon);
            }
        }
        // Gives the new player the listeners onCreate set, so completion and preparation behave as
        // on the first player.
        if (player == null){
            player = new MediaPlayer();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    play_icon.setImageResource(R.drawable.exhibit_play_icon);
                    music_player.setProgress(0);
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (player != null) {
                        play_icon.setImageResource(R.drawable.exhibitpause_icon);
                        player.start();
                    }
                }
            });
        }
        updateMenuForLogin();
        // Reloads the exhibit when onResumed(false) returns true.
        if (singleTonMethods.onResumed(false)) {
            GetExhibitData();
        }
        // Continue the action that was waiting for login
        if (!loginRequest.equals("") && !user_id.equals("")) {
            // Carries out the action that sent the user to log in. "like" and "save" reload the
            // exhibit and send the request when online, and "share" reloads and opens the share
            // dialog. "comment" reloads but leaves loginRequest set, because GetExhibitData's
            // callback reads it to click fab_comment after attaching a listener with the fresh
            // response.
            switch (loginRequest) {
                // "cart" clears the request and ends onResume.
                case "cart":
                    loginRequest = "";
                    return;
                case "like":
                    loginRequest = "";
                    if (!isPausedOrStopped) {
                        GetExhibitData();
                        cd = new ConnectionDetector(mContext);
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            setLike();
                        } else {
                            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                        }

                    }
                    break;
                case "share":
                    loginRequest = "";
                    if (!isPausedOrStopped) {
                        GetExhibitData();
                        requestpermissionmethod();
                        shareData();
                    }
                    return;
                case "save":
                    loginRequest = "";
                    if (!isPausedOrStopped) {
                        GetExhibitData();
                        cd = new ConnectionDetector(mContext);
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            setFavorite();
                        } else {
                            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                        }

                    }

                    break;
                case "comment":
                    if (!isPausedOrStopped) {
                        GetExhibitData();
                    }
            }
        }

    }

    //OnPause the Activity
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
            play_icon.setImageResource(R.drawable.exhibit_play_icon);
        }
        // The player is released rather than paused so its resources are freed while the screen is
        // hidden; isnull and isPlaying then make the next play tap prepare the current track on
        // the player onResume builds.
        if (player!=null){
            player.release();
            player = null;
            isnull = true;
            isPlaying = true;
        }
        isPausedOrStopped= true;
    }

    //onStop the Activity
    @Override
    protected void onStop() {
        super.onStop();
        try{
            // Marks the screen as left, which stops approach alerts and GridData navigation until
            // onResume.
            isNavigated = true;
            if (customeProgressDialog != null){
                customeProgressDialog.dismiss();
                isprogress = true;
            }
            if (shdialogg.isShowing() || shdialogg != null) {
                shdialogg.dismiss();
            }
            if (cmtdialogg.isShowing() || cmtdialogg != null) {
                cmtdialogg.dismiss();
            }
            if (locdialog.isShowing())locdialog.dismiss();
            if (player != null && player.isPlaying()){
                player.pause();
                play_icon.setImageResource(R.drawable.exhibit_play_icon);
            }
            if (player!=null){
                player.release();
                player = null;
            }
            isPausedOrStopped = true;
        }catch (Exception e){

        }

    }

    /**
     * Cleared by onResume and set by onPause and onStop; the deferred login actions in onResume
     * check it.
     */
    Boolean isPausedOrStopped = false;
    /**
     * Loads the exhibit for sensor_id and rebuilds the screen from the reply. The player is
     * stopped and the track and video lists cleared first so the response can refill them; every
     * outcome dismisses the progress dialog. A success status fills the views, campaigns in the
     * reply are shown, autoplay may start the track at index, and a pending "comment" login
     * request is completed. Non-200 codes and failures show a full-screen message whose tap calls
     * this method again.
     */
    public void GetExhibitData() {

        try {
            if (player != null && player.isPlaying()) {
                player.stop();
                player.reset();
            }
            customeProgressDialog.show();
            // The track and video lists are cleared so that a reload does not repeat them.
            videoimage.clear();
            videolink.clear();
            musictitle.clear();
            artistname.clear();
            musiclink.clear();
        } catch (Exception exe3) {

        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Sends "sensor_assigned" with an empty fifth field; sensor_id may hold several
        // comma-separated ids when the screen was opened from GridData.
        Call<ExhibitDataResponse> call = apiInterface.getExhibitData(new ExhibitDataRequest("sensor_assigned", user_id, company_id, sensor_id, "",device_id));
        call.enqueue(new Callback<ExhibitDataResponse>() {
            @Override
            public void onResponse(Call<ExhibitDataResponse> call, Response<ExhibitDataResponse> response) {
                if (response.code() == 200) {
                    try {
                        final ExhibitDataResponse repData = response.body();
                        String status = repData.getStatus();
                        // The server's sensor id replaces the requested one, so retries and later
                        // reloads ask for that id.
                        sensor_id = repData.getSensor_id();

                        if (status.equals("assigned_success")) {
                            fabMenu.setVisibility(View.VISIBLE);
                            // Stored lower-cased; only "yes" leads to the exhibit display.
                            String assign_exhibit = repData.getExhibit_assigned().toLowerCase();
                            prefManager.setString("Assigned_exhibit", assign_exhibit);
                            // beacon_id is set on every success status before the assignment
                            // check, so the two dashboard checks inside this branch fire only when
                            // the server sent an empty sensor id.
                            beacon_id = sensor_id;
                            if (assign_exhibit.equals("yes")) {

                                if (repData.getExhibit_data() != null) {

                                    try {
                                        // Records the shown exhibit's id on the stored last-beacon
                                        // item.
                                        String lastExhibitId = repData.getExhibit_data().getExhibit_id();
                                        LastBeaconItem lastBeaconItem = prefManager.getLastBeacon();
                                        lastBeaconItem.setExhibitID(lastExhibitId);
                                        prefManager.setLastBeacon(lastBeaconItem);
                                        String asset_name = repData.getExhibit_data().getAsset_name();
                                        String description = repData.getExhibit_data().getDescription();
                                        exhibit_ad = repData.getExhibit_data().getExhibit_ads();
                                        exhibit_ads_link = repData.getExhibit_data().getExhibit_ads_link();
                                        autoplay = repData.getExhibit_data().getAuto_play();
                                        share_pic_url = repData.getExhibit_data().getShare_data().getGmail_image();
                                        share_name = repData.getExhibit_data().getShare_data().getName();
                                        share_description = repData.getExhibit_data().getShare_data().getDescription();
                                        share_fbimage = repData.getExhibit_data().getShare_data().getFb_image();
                                        like = repData.getExhibit_data().getLike();
                                        exhibit_id = repData.getExhibit_data().getExhibit_id();
                                        comment = repData.getExhibit_data().getComment();
                                        String save = repData.getExhibit_data().getSave();
                                        savebo = repData.getExhibit_data().getSave();

                                        likeCts = repData.getExhibit_data().getLikes();
                                        cmntCts = repData.getExhibit_data().getComments();
                                        String booth_no = repData.getExhibit_data().getBooth_no();

                                        String p_image = repData.getExhibit_data().getPromo_image();
                                        // A non-empty booth number becomes the heading; otherwise
                                        // a fixed heading is shown.
                                        if (booth_no != null && !booth_no.equals("")) {
                                            heading.setText("Booth No. - " + booth_no);
                                        } else {
                                            heading.setText("Exhibit Info");
                                        }

                                        /**
                                         * Settings Promo Image
                                         */
                                        if (p_image != null && !p_image.equals("")) {
                                            promo_imageView.setVisibility(View.VISIBLE);
                                            // ConvertToUrlPromo escapes characters such as spaces;
                                            // if it returns null, toString throws and the
                                            // surrounding catch skips everything still to be set
                                            // up from this response.
                                            URL promo_url = ConvertToUrlPromo(p_image);
                                            String exhbit_path = promo_url.toString();
                                            Glide.with(mContext).load(exhbit_path).placeholder(R.drawable.promoimg_placeholder).into(promo_imageView);
                                        } else {
                                            promo_imageView.setVisibility(View.GONE);
                                        }

                                        // A "yes" in any letter case disables the like button and
                                        // shows the disabled icon; both branches set the same
                                        // colours, so only the icon and enabled state change.
                                        if (like != null && like.toLowerCase().equals("yes")) {
                                            fab_like.setEnabled(false);
                                            fab_like.setColorPressed(getResources().getColor(R.color.app_blue));
                                            fab_like.setColorDisabled(getResources().getColor(R.color.app_blue));
                                            fab_like.setIconDrawable(ContextCompat.getDrawable(mContext, R.drawable.like_disable));
                                        } else {
                                            fab_like.setEnabled(true);
                                            fab_like.setColorPressed(getResources().getColor(R.color.app_blue));
                                            fab_like.setColorDisabled(getResources().getColor(R.color.app_blue));
                                            fab_like.setIconDrawable(ContextCompat.getDrawable(mContext, R.drawable.like));
                                        }
                                        // Same pattern for the favorite button, driven by the save
                                        // flag.
                                        if (savebo != null && savebo.toLowerCase().equals("yes")) {
                                            fab_favorite.setEnabled(false);
                                            fab_favorite.setColorPressed(getResources().getColor(R.color.app_blue));
                                            fab_favorite.setColorDisabled(getResources().getColor(R.color.app_blue));
                                            fab_favorite.setIconDrawable(ContextCompat.getDrawable(mContext, R.drawable.favorite_inactive));
                                        } else {
                                            fab_favorite.setEnabled(true);
                                            fab_favorite.setColorPressed(getResources().getColor(R.color.app_blue));
                                            fab_favorite.setColorDisabled(getResources().getColor(R.color.app_blue));
                                            fab_favorite.setIconDrawable(ContextCompat.getDrawable(mContext, R.drawable.favorite_active));
                                        }
                                        /*Bitmap Settings for sharing*/
                                        if (share_pic_url != null && !share_pic_url.equals("")) {
                                            // Downloads the share image in the background; without
                                            // a URL the field is set to "" so Shareimage is not
                                            // started and later checks see an empty string.
                                            new Shareimage().execute();
                                        } else {
                                            share_pic_url = "";
                                        }
                                        // Attached once a response with exhibit data has been
                                        // read, because commentExhibit needs that response's
                                        // comment list; a reload replaces the listener with one
                                        // holding the newer response.
                                        fab_comment.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                fabMenu.toggle();
                                                if (user_id.equals("")) {
                                                    loginRequest = KEY_COMMENT;
                                                    Intent i = new Intent(mContext, LoginActivity.class);
                                                    startActivity(i);
                                                } else {
                                                    commentExhibit(repData);
                                                }

                                            }
                                        });

                                        /*****Music player**************/
                                        if (repData.getExhibit_data().getMusic_link() != null && repData.getExhibit_data().getMusic_link().size() > 0) {
                                            // A single track disables next and previous
                                            if (repData.getExhibit_data().getMusic_link().size() == 1) {
                                                // With a single track, next and previous are
                                                // disabled and faded by an alpha animation that ends
                                                // at 0.5 and, with fill-after, stays there.
                                                next_song.setEnabled(false);
                                                previous_song.setEnabled(false);
                                                AlphaAnimation animation = new AlphaAnimation(5.5F, 0.5F);
                                                animation.setDuration(200);
                                                animation.setFillAfter(true);
                                                next_song.startAnimation(animation);
                                                previous_song.startAnimation(animation);
                                            }
                                            // The lists get one entry per track, while the player
                                            // views and listeners are set again on each pass; the
                                            // labels show entry 0, so after the loop the first
                                            // track is displayed and the last pass's listeners
                                            // stay attached.
                                            for (int i = 0; i < repData.getExhibit_data().getMusic_link().size(); i++) {
                                                musictitle.add(repData.getExhibit_data().getMusic_link().get(i).getMusic_title());
                                                artistname.add(repData.getExhibit_data().getMusic_link().get(i).getMusic_artist());
                                                musiclink.add(repData.getExhibit_data().getMusic_link().get(i).getMusic_link());


                                                try {
                                                    // The player area is shown on each pass; the catch
                                                    // at the end hides it again if binding fails.
                                                    musicplayer_layout.setVisibility(View.VISIBLE);
                                                    if (musictitle != null && !musictitle.equals("") && !musictitle.equals(" ")) {
                                                        if (artistname != null && !artistname.equals("") && !artistname.equals(" ")) {
                                                            album_name.setVisibility(View.VISIBLE);
                                                            artist_name.setVisibility(View.VISIBLE);
                                                            artist_name.setText(artistname.get(0));

                                                            album_name.setText(musictitle.get(0));
                                                        } else {
                                                            artist_name.setVisibility(View.GONE);
                                                            album_name.setVisibility(View.VISIBLE);
                                                            album_name.setText(musictitle.get(0));
                                                        }
                                                        finalTime = player.getDuration();
                                                        final Handler durationHandler = new Handler();

                                                        // Seek-bar loop for next and previous: it reads
                                                        // position and duration every 100 ms and stops by
                                                        // itself once onPause or onStop set player to null.
                                                        final Runnable updateSeekBarTime = new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                if (player != null) {
                                                                    //get current position
                                                                    double currentPosition = player.getCurrentPosition();
                                                                    finalTime = player.getDuration();
                                                                    //set seekbar progress
                                                                    music_player.setMax((int) finalTime);

                                                                    music_player.setProgress((int) currentPosition);

                                                                    //handler repeats runnable every 100 milliseconds
                                                                    durationHandler.postDelayed(this, 100);
                                                                }
                                                            }
                                                        };
                                                        // Play button. A playing track pauses; a paused or
                                                        // already loaded track resumes with start(); a first
                                                        // tap prepares the track at index when online; after
                                                        // onPause released the player, isnull routes the tap
                                                        // to re-prepare on the new player. Trace on a fresh
                                                        // screen: tap one has isPlaying and isnull false, so
                                                        // it prepares; tap two, while playing, pauses; tap
                                                        // three starts again.
                                                        play_icon.setOnClickListener(new View.OnClickListener() {
                                                            // The button's own loop on durationHandler1, which
                                                            // also keeps the position in timeElapsed; it stops
                                                            // when player becomes null.
                                                            final Runnable updateSeekBarTime = new Runnable() {
                                                                @Override
                                                                public void run() {

                                                                    if (player != null) {
                                                                        timeElapsed = player.getCurrentPosition();
                                                                        finalTime = player.getDuration();
                                                                        double timeElapsedd1 = timeElapsed;
                                                                        //set seekbar progress
                                                                        music_player.setMax((int) finalTime);
                                                                        music_player.setProgress((int) timeElapsedd1);

                                                                        //handler repeats runnable every 100 milliseconds
                                                                        durationHandler1.postDelayed(this, 100);
                                                                    }
                                                                }
                                                            };

                                                            @Override
                                                            public void onClick(View v) {
                                                                try {
                                                                    // Links not ending in "mp3" are ignored, and so is a
                                                                    // tap when index is outside the list, since get
                                                                    // throws into the catch below.
                                                                    if (musiclink.get(index).endsWith("mp3")) {
                                                                        if (musiclink != null && !musiclink.get(index).equals("")) {
                                                                            if (player != null && player.isPlaying()) {
                                                                                player.pause();
                                                                                play_icon.setImageResource(R.drawable.exhibit_play_icon);
                                                                                isPlaying = true;
                                                                            } else if (player != null && !isnull) {
                                                                                if (isPlaying) {
                                                                                    player.start();
                                                                                    play_icon.setImageResource(R.drawable.exhibitpause_icon);
                                                                                    durationHandler1.postDelayed(updateSeekBarTime, 100);
                                                                                } else {
                                                                                    cd = new ConnectionDetector(getApplicationContext());
                                                                                    isInternetPresent = cd.isConnectingToInternet();
                                                                                    if (isInternetPresent) {
                                                                                        // isPlaying is set as soon as preparation is
                                                                                        // requested, so later taps take the pause and resume
                                                                                        // paths instead of preparing again.
                                                                                        durationHandler1.postDelayed(updateSeekBarTime, 100);
                                                                                        new PrepareMusic().execute();
                                                                                        isPlaying = true;
                                                                                    } else {
                                                                                        singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                                                                                    }
                                                                                }
                                                                            } else if (isnull) {
                                                                                // Re-prepares only if a track was loaded before the
                                                                                // player was released; isnull is cleared so the next
                                                                                // tap uses the normal paths again.
                                                                                cd = new ConnectionDetector(getApplicationContext());
                                                                                isInternetPresent = cd.isConnectingToInternet();
                                                                                if (isInternetPresent) {
                                                                                    durationHandler1.postDelayed(updateSeekBarTime, 100);
                                                                                    if (isPlaying) {
                                                                                        new PrepareMusic().execute();
                                                                                    }
                                                                                    isnull = false;
                                                                                } else {
                                                                                    singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                } catch (Exception exe3) {

                                                                }
                                                            }
                                                        });

                                                        // Moves forward with wrap-around: with three tracks
                                                        // value 0 becomes 1, and value 2 goes back to 0.
                                                        // reset returns the player to the idle state, which
                                                        // MediaPlayer needs before PrepareMusic calls
                                                        // setDataSource.
                                                        next_song.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                cd = new ConnectionDetector(getApplicationContext());
                                                                isInternetPresent = cd.isConnectingToInternet();
                                                                if (isInternetPresent) {
                                                                    if (value < musiclink.size() - 1) {
                                                                        value += 1;
                                                                        index = value;
                                                                        album_name.setText(musictitle.get(index));
                                                                        artist_name.setText(artistname.get(index));
                                                                        player.reset();
                                                                        new PrepareMusic().execute();

                                                                        durationHandler.postDelayed(updateSeekBarTime, 100);
                                                                    } else {
                                                                        value = 0;
                                                                        index = value;
                                                                        player.reset();
                                                                        album_name.setText(musictitle.get(index));
                                                                        artist_name.setText(artistname.get(index));
                                                                        new PrepareMusic().execute();
                                                                        durationHandler.postDelayed(updateSeekBarTime, 100);
                                                                    }
                                                                } else {
                                                                    singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                                                                }


                                                            }
                                                        });

                                                        // Moves back with wrap-around: with three tracks
                                                        // value 2 becomes 1, and value 0 jumps to 2.
                                                        previous_song.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                cd = new ConnectionDetector(getApplicationContext());
                                                                isInternetPresent = cd.isConnectingToInternet();
                                                                if (isInternetPresent) {
                                                                    if (value > 0) {
                                                                        value -= 1;
                                                                        index = value;
                                                                        player.reset();
                                                                        album_name.setText(musictitle.get(index));
                                                                        artist_name.setText(artistname.get(index));
                                                                        new PrepareMusic().execute();
                                                                        durationHandler.postDelayed(updateSeekBarTime, 100);
                                                                    } else {
                                                                        value = musiclink.size() - 1;
                                                                        index = value;
                                                                        album_name.setText(musictitle.get(index));
                                                                        artist_name.setText(artistname.get(index));
                                                                        player.reset();
                                                                        new PrepareMusic().execute();
                                                                        durationHandler.postDelayed(updateSeekBarTime, 100);
                                                                    }
                                                                } else {
                                                                    singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                                                                }


                                                            }
                                                        });

                                                    } else {
                                                        if (artistname != null && !artistname.equals("") && !artistname.equals(" ")) {
                                                            album_name.setVisibility(View.GONE);
                                                            artist_name.setVisibility(View.VISIBLE);
                                                            artist_name.setText(artistname.get(0));
                                                        } else {
                                                            artist_name.setVisibility(View.GONE);
                                                            album_name.setText("Unknown");
                                                            album_name.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    // A failure while binding the player hides the whole
                                                    // player area.
                                                    musicplayer_layout.setVisibility(View.GONE);
                                                }
                                            }

                                        } else {
                                            // No tracks in the response, so the player area is
                                            // hidden.
                                            musicplayer_layout.setVisibility(View.GONE);
                                        }

                                        // If the like, comment or save flag is null, toLowerCase
                                        // throws here and the catch skips the counts, images,
                                        // videos, texts and ads below.
                                        like = like.toLowerCase();
                                        comment = comment.toLowerCase();
                                        save.toLowerCase();

                                        savebo = savebo.toLowerCase();
                                        like = like.toLowerCase();
                                        comment = comment.toLowerCase();
                                        savebo = savebo.toLowerCase();

                                        // A missing or empty count shows "0".
                                        if (likeCts != null && !likeCts.equals("")) {
                                            likeCount_txtview.setText(likeCts);
                                        } else {
                                            likeCount_txtview.setText("0");
                                        }
                                        if (cmntCts != null && !cmntCts.equals("")) {
                                            cmtcount_txtview.setText(cmntCts);
                                        } else {
                                            cmtcount_txtview.setText("0");
                                        }

                                        /*****Exhibit image pager**********/
                                        try {
                                            // The list's text form picks the branch: "[]" means no
                                            // images, a list of one gives a single page, and
                                            // otherwise the dot indicator is attached.
                                            exhibit_images = repData.getExhibit_data().getExhibit_images().toString();
                                            if (exhibit_images.equals("[]")) {
                                                MyPagerAdapter adapter;
                                                exhibit_images = "";
                                                // Splitting "" gives one empty element, so the
                                                // adapter receives a single empty URL and the
                                                // indicator is hidden.
                                                exhi_imgs = exhibit_images.split(",");
                                                adapter = new MyPagerAdapter(mContext, exhi_imgs);
                                                ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
                                                pager.getLayoutParams().width = act_width;
                                                pager.getLayoutParams().height = req_height;
                                                pager.setAdapter(adapter);
                                                pager.setCurrentItem(0);
                                                CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
                                                pageIndicator.setVisibility(View.GONE);
                                            } else if (repData.getExhibit_data().getExhibit_images().size() == 1) {
                                                MyPagerAdapter adapter;
                                                exhibit_images = exhibit_images.replace("[", "");
                                                exhibit_images = exhibit_images.replace("]", "");
                                                exhibit_images = exhibit_images.replace("\"", "");
                                                exhibit_images = exhibit_images.replace("\\", "");
                                                // Strips the text form to bare comma-separated URLs:
                                                // ["x\/a.jpg","x\/b.jpg"] becomes x/a.jpg,x/b.jpg
                                                // and splits into two entries. Spaces are removed
                                                // everywhere, including inside a URL.
                                                exhibit_images = exhibit_images.replaceAll(" ", "");
                                                exhi_imgs = exhibit_images.split(",");
                                                adapter = new MyPagerAdapter(mContext, exhi_imgs);
                                                ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
                                                pager.getLayoutParams().width = act_width;
                                                pager.getLayoutParams().height = req_height;
                                                pager.setAdapter(adapter);
                                                pager.setCurrentItem(0);
                                                CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
                                                pageIndicator.setVisibility(View.GONE);
                                            } else {
                                                MyPagerAdapter adapter;
                                                // Same stripping for several images; the pager gets
                                                // the screen width and half of it as height.
                                                exhibit_images = exhibit_images.replace("[", "");
                                                exhibit_images = exhibit_images.replace("]", "");
                                                exhibit_images = exhibit_images.replace("\"", "");
                                                exhibit_images = exhibit_images.replace("\\", "");
                                                exhibit_images = exhibit_images.replaceAll(" ", "");
                                                exhi_imgs = exhibit_images.split(",");
                                                adapter = new MyPagerAdapter(mContext, exhi_imgs);
                                                ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
                                                pager.getLayoutParams().width = act_width;
                                                pager.getLayoutParams().height = req_height;
                                                pager.setAdapter(adapter);
                                                pager.setCurrentItem(0);
                                                CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
                                                if (exhi_imgs.length >= 1) {
                                                    pageIndicator.setVisibility(View.VISIBLE);
                                                    // Binds the dot indicator to the pager so it follows
                                                    // page changes, with a dot radius of 10.
                                                    pageIndicator.setViewPager(pager);

                                                    //Set circle indicator radius
                                                    pageIndicator.setRadius(10.0F);
                                                } else {
                                                    pageIndicator.setVisibility(View.GONE);
                                                }

                                            }
                                        } catch (Exception e) {
                                        }

                                        // The first video fills the main thumbnail and play
                                        // button; later ones go into videolink and videoimage for
                                        // the horizontal list.
                                        if (repData.getExhibit_data().getVideo() != null && repData.getExhibit_data().getVideo().size() > 0) {

                                            if (repData.getExhibit_data().getVideo().size() >= 1) {

                                                // The first video goes to the main view, the rest to the list
                                                for (int i = 0; i < repData.getExhibit_data().getVideo().size(); i++) {
                                                    if (i == 0) {
                                                        video_link = repData.getExhibit_data().getVideo().get(i).getVideo_link();
                                                        String thumb_url = repData.getExhibit_data().getVideo().get(i).getThumbnail_image();
                                                        if (thumb_url != null && !thumb_url.equals("")) {
                                                            Glide.with(mContext).load(thumb_url).placeholder(R.drawable.imageplaceholder).into(video_image);
                                                        } else {
                                                            video_image.setImageResource(R.drawable.imageplaceholder);
                                                        }
                                                    } else {
                                                        videolink.add(repData.getExhibit_data().getVideo().get(i).getVideo_link());
                                                        videoimage.add(repData.getExhibit_data().getVideo().get(i).getThumbnail_image());
                                                    }
                                                }
                                                video_layout.setVisibility(View.VISIBLE);
                                                // The list adapter is set only when there are videos
                                                // beyond the first.
                                                if (repData.getExhibit_data().getVideo().size() > 1) {

                                                    StoreOffersAdapter adapter1 = new StoreOffersAdapter(activity, videoimage, videolink);
                                                    videos_recyclerview.setAdapter(adapter1);
                                                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                                                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                                    videos_recyclerview.setLayoutManager(layoutManager);
                                                }

                                            }


                                        } else {
                                            video_layout.setVisibility(View.GONE);

                                        }

                                        // Opens the first video's link; if this load had no
                                        // videos, video_link keeps whatever an earlier load set.
                                        video_play.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent i = new Intent(ProximityBusinessInfo.this, MusicVideoPlayerActivity.class);
                                                        i.putExtra("video_url", video_link);
                                                        startActivity(i);
                                                    }
                                                }
                                        );

                                        // Description Content

                                        if (asset_name != null && !asset_name.equals("") && !asset_name.equals(" ")) {
                                            // A blank or single-space name hides the name label.
                                            exhibitname_txtview.setVisibility(View.VISIBLE);
                                            exhibitname_txtview.setText(asset_name);
                                        } else {
                                            exhibitname_txtview.setVisibility(View.GONE);
                                        }

                                        if (description != null && !description.equals("") && !description.equals(" ")) {
                                            description_layout.setVisibility(View.VISIBLE);
                                            description_txt.setText(description.trim());
                                        } else {
                                            description_layout.setVisibility(View.GONE);
                                        }
                                        /*exhibit_ads*/
                                        if (exhibit_ad != null && !exhibit_ad.equals("") && !exhibit_ad.equals(" ")) {
                                            Boolean ADS_Image = false;
                                            // isOnlineExhibit blocks the main thread until the ad
                                            // URL answers or its one-second timeouts run out; only
                                            // a 200 reply shows the ad.
                                            ADS_Image = isOnlineExhibit(mContext);
                                            if (ADS_Image) {
                                                exhibit_ads_layout.setVisibility(View.VISIBLE);
                                                Glide.with(mContext).load(exhibit_ad).into(exhibit_ads_img);
                                            } else {
                                                exhibit_ads_layout.setVisibility(View.GONE);
                                            }

                                        } else {
                                            exhibit_ads_layout.setVisibility(View.GONE);
                                        }

                                    } catch (Exception e) {
                                    }
                                } else {
                                    // Assigned but without exhibit data: playback stops, and the
                                    // dashboard opens when no sensor id came back and no exhibit
                                    // has been shown on this screen yet.
                                    if (player.isPlaying()) player.stop();
                                    if (beacon_id.equals("")) {

                                        if (player.isPlaying()) player.stop();
                                        if (exhibit_id.isEmpty()) {
                                            Intent i = new Intent(mContext, DashBoardActivity.class);
                                            startActivity(i);
                                        }
                                    }
                                }
                            } else {
                                // Not assigned: the same dashboard rule as above.
                                if (beacon_id.equals("")) {
                                    if (player.isPlaying()) player.stop();
                                    if (exhibit_id.isEmpty()) {
                                        Intent i = new Intent(mContext, DashBoardActivity.class);
                                        startActivity(i);
                                    }
                                }
                            }
                            // Show the campaigns returned with the exhibit
                            if (repData.getCampaigns() != null && repData.getCampaigns().size() > 0) {
                                // Campaigns are shown on any success status, whether or not an
                                // exhibit is assigned.
                                ArrayList<CampaignItem> dt = repData.getCampaigns();
                                if (dt.size() > 0) {
                                    singleTonMethods.showCampaigns(dt, user_id, device_id, "");
                                }
                            }
                        } else {
                            // A failure status on the first load finds beacon_id and exhibit_id
                            // empty, so the dashboard opens; once a success has set a non-empty
                            // beacon_id, it does not.
                            if (beacon_id.equals("")) {
                                if (player.isPlaying()) player.stop();
                                if (exhibit_id.isEmpty()) {
                                    Intent i = new Intent(mContext, DashBoardActivity.class);
                                    startActivity(i);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }
                        // Autoplay runs when the response's flag is exactly "On", letter case
                        // included, and isrestart is false. autoplay is null until a response with
                        // exhibit data has been read, and then equals throws into the catch, so
                        // autoplay is skipped.
                        if (autoplay.equals("On") && !isrestart) {
                            // Same seek-bar loop as the play button's, posted on durationHandler1
                            // once autoplay has decided to play.
                            final Runnable updateSeekBarTime = new Runnable() {
                                @Override
                                public void run() {

                                    if (player != null) {
                                        timeElapsed = player.getCurrentPosition();
                                        finalTime = player.getDuration();
                                        double timeElapsedd1 = timeElapsed;
                                        //set seekbar progress
                                        music_player.setMax((int) finalTime);
                                        music_player.setProgress((int) timeElapsedd1);

                                        //handler repeats runnable every 100 milliseconds
                                        durationHandler1.postDelayed(this, 100);
                                    }
                                }
                            };
                            // Uses index as left by next, previous or an earlier load; with no
                            // tracks get throws and the catch skips autoplay.
                            if (musiclink.get(index) != null && musiclink.get(index).endsWith("mp3")) {
                                if (musiclink.get(index) != null && !musiclink.get(index).equals("")) {
                                    if (player != null && player.isPlaying()) {
                                        player.pause();
                                        play_icon.setImageResource(R.drawable.exhibit_play_icon);
                                    } else {
                                        if (!isrestart) {
                                            if (!isPause) {
                                                // A new task each time: an AsyncTask can run only
                                                // once, and autoplay runs on every load.
                                                new PrepareMusic().execute();
                                                play_icon.setImageResource(R.drawable.exhibitpause_icon);
                                            }
                                        }

                                    }
                                    finalTime = player.getDuration();
                                    music_player.setMax((int) finalTime);
                                    // During autoplay the seek bar is made non-clickable and its
                                    // updates start on durationHandler1.
                                    music_player.setClickable(false);
                                    durationHandler1.postDelayed(updateSeekBarTime, 100);
                                }
                            }
                        }


                    } catch (Exception exe4) {

                    }
                    // Completes a comment request deferred by login: fab_comment now holds a
                    // listener with this response, so performClick opens the comment dialog.
                    if (loginRequest.equals("comment")) {
                        if (!user_id.equals("")) {
                            loginRequest = "";
                            fab_comment.performClick();
                        }
                    }
                } else if (response.code() == 0) {
                    // Code 0 gets the network-error text; the dialog cannot be cancelled, and
                    // tapping its layout dismisses it and repeats the request.
                    customeProgressDialog.dismiss();
                    dialogg = new Dialog(ProximityBusinessInfo.this, android.R.style.Theme_Light);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setCancelable(false);
                    dialogg.setCanceledOnTouchOutside(false);
                    dialogg.setContentView(R.layout.connection_ui);
                    dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView text = (TextView) dialogg.findViewById(R.id.favoritetextview);
                    final LinearLayout connetionlayout = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);
                    text.setText(R.string.networkerror);
                    Typeface tfBold = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                    text.setTypeface(tfBold);
                    dialogg.show();
                    connetionlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogg.dismiss();
                            GetExhibitData();
                        }
                    });
                } else {
                    // Any other code gets the server-error text with the same retry layout.
                    customeProgressDialog.dismiss();
                    dialogg = new Dialog(ProximityBusinessInfo.this, android.R.style.Theme_Light);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setCancelable(false);
                    dialogg.setCanceledOnTouchOutside(false);
                    dialogg.setContentView(R.layout.connection_ui);
                    dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final TextView text = (TextView) dialogg.findViewById(R.id.favoritetextview);
                    final LinearLayout connetionlayout = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);
                    text.setText(R.string.serverError);
                    Typeface tfBold = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                    text.setTypeface(tfBold);
                    dialogg.show();
                    connetionlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogg.dismiss();
                            GetExhibitData();
                        }
                    });
                }


            }

            @Override
            public void onFailure(Call<ExhibitDataResponse> call, Throwable t) {
                customeProgressDialog.dismiss();
                dialogg = new Dialog(ProximityBusinessInfo.this, android.R.style.Theme_Light);
                dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogg.setCancelable(false);
                dialogg.setCanceledOnTouchOutside(false);
                dialogg.setContentView(R.layout.connection_ui);
                dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView text = (TextView) dialogg.findViewById(R.id.favoritetextview);
                final LinearLayout connetionlayout = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);
                // On a transport failure the text depends on a fresh connectivity check: server
                // error when connected, network error when not.
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    text.setText(R.string.serverError);
                } else {
                    text.setText(R.string.networkerror);
                }
                Typeface tfBold = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                text.setTypeface(tfBold);
                dialogg.show();
                connetionlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogg.dismiss();
                        GetExhibitData();
                    }
                });
            }
        });
    }



    /**
     * Returns null for a malformed string; Shareimage then fails on openStream and logs it.
     */
    private URL ConvertToUrl(String bmImgStr) {
        URL bmUrl = null;
        try {
            bmUrl = new URL(bmImgStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmUrl;
    }

    // Re-encodes the URL so that spaces and other illegal characters are escaped
    private URL ConvertToUrlPromo(String bmImgStr) {
        URL bmUrl = null;
        try {


            URL url = new URL(bmImgStr);
            // The multi-argument URI constructor quotes characters that are illegal in each part,
            // so a path "/img/a b.png" becomes "/img/a%20b.png"; any failure returns null.
            URI uri = new URI(
                    url.getProtocol(),
                    url.getUserInfo(),
                    url.getHost(),
                    url.getPort(),
                    url.getPath(),
                    url.getQuery(),
                    url.getRef());
            bmUrl = uri.toURL();
        } catch (Exception e) {

        }

        return bmUrl;
    }

    /**
     * Runs after the service bound in onCreate connects. Registers the range notifier that turns
     * ranged beacons into sensor ids and a monitor notifier with empty methods, then starts
     * monitoring and ranging a region with null identifiers, which matches any beacon the parser
     * reads.
     */
    @Override
    public void onBeaconServiceConnect() {
        beaconManager.addRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
                try {
                    // Each ranging callback is handled as one batch: mList gathers the beacons,
                    // they are mapped to sensor ids, and the buffer is cleared before returning; a
                    // pass with no beacons just clears it.
                    if (beacons.size() > 0) {
                        isbeaconscanning = true;
                        mList.addAll(beacons);
                        if (mList.size() > 0) {
                            ArrayList<String> sensorIds = new ArrayList<>();
                            Boolean flag = false;
                            Boolean nflag = false;
                            for (int i = 0; i < mList.size(); i++) {
                                Beacon tag = mList.get(i);
                                String str_id1 = tag.getId1().toString();
                                int major = (tag.getId2().toInt());
                                int minor = (tag.getId3().toInt());
                                // The lookup key is the lower-cased first identifier followed
                                // directly by major and minor as decimal numbers; major 7 and
                                // minor 12 add "712" to it.
                                String bString = str_id1.toLowerCase() + major + minor;
                                // Maps the key to a sensor id saved in preferences; a beacon with
                                // no mapping gives "" and is skipped.
                                String sensrorId = prefManager.getSensorIDList(bString).trim();
                                if (sensrorId != null && !sensrorId.equals("")) {
                                    String type = prefManager.getAssignedType(sensrorId);

                                    // A sensor reached through several beacons in one pass is kept
                                    // once.
                                    if (!sensorIds.contains(sensrorId)) {
                                        // Only sensors typed "exhibit" or with no type are
                                        // collected; other types are ignored here.
                                        if (type.equals("exhibit") || type.equals("")){
                                            flag = true;
                                            sensorIds.add(sensrorId);
                                            // Announce only sensors that were not handled or announced before
                                            if (validSensorIdsList.isEmpty() || !validSensorIdsList.contains(sensrorId)){
                                                // A sensor is announced only if it is neither
                                                // already handled nor already announced; names join
                                                // as "A", then "A, B".
                                                if (detectedSensorIdsList.isEmpty() || !detectedSensorIdsList.contains(sensrorId)){
                                                    String businessName = prefManager.getBusinessName(sensrorId);
                                                    if (!businessName.equals("")){
                                                       if (business_names.equals("")){
                                                            detectedSensorIdsList.add(sensrorId);
                                                            nflag = true;
                                                            business_names =  prefManager.getBusinessName(sensrorId);
                                                        }else{
                                                            detectedSensorIdsList.add(sensrorId);
                                                            nflag = true;
                                                            business_names = business_names + ", " + prefManager.getBusinessName(sensrorId);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }


                            }

                            if (flag) {
                                if (nflag){
                                    // The alert shows only while isNavigated is false;
                                    // business_names is cleared after showing, so names gathered
                                    // while the screen was hidden carry over to the next alert.
                                    if (!isNavigated){
                                        singleTonMethods.businessAlert("You are approaching \n"+business_names);
                                        business_names = "";
                                    }
                                }
                                // A pass that found at least one exhibit sensor hands the ids to
                                // gettingSenorIds, which decides whether the set is new.
                                gettingSenorIds(sensorIds);
                            }
                            sensorIds.clear();
                            mList.clear();
                        }
                    }
                    mList.clear();
                } catch (Exception exe6) {

                }
            }
        });
        try {
            // The monitor callbacks are empty; region entry and exit change nothing here.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The same unique id serves both calls, and the null identifiers match any beacon.
            beaconManager.startMonitoringBeaconsInRegion(new Region("myRangingUniqueId", null, null, null));
            beaconManager.startRangingBeaconsInRegion(new Region("myRangingUniqueId", null, null, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the sensor memory when more than 60000 ms have passed since the stored
     * "lastTimeMillis" and the screen is visible. With the stamp 75 s old, dt is 75000, so the
     * lists and stored ids are cleared, the stamp renewed and true returned; with 30 s it returns
     * false and changes nothing.
     */
    private boolean resetLastBeacon() {
        long dt = System.currentTimeMillis() - prefManager.getLong("lastTimeMillis");
        Log.d("Reset", "resetLastBeacon: " + dt);
        if (dt > 60000 && !isNavigated) {
            //Reset lastbeacon related fields
            validSensorIdsList.clear();
            detectedSensorIdsList.clear();
            prefManager.setString("lastSensorIds", " ");
            prefManager.setLong("lastTimeMillis", System.currentTimeMillis());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds a row of 200 by 150 pixel thumbnails with 5-pixel margins, one per extra video
     * whose link contains "youtube" or "vimeo", shown only when videolink holds more than one
     * entry. A thumbnail's view id is its list position, which the click handler uses to find the
     * link.
     */
    public void dynWebView() {
        ImageView imgViewDyn;
        webview_layout.removeAllViews();

        int img_width = 200;
        int img_height = 150;
        LinearLayout.LayoutParams imgParm = new LinearLayout.LayoutParams(img_width, img_height);
        imgParm.setMargins(5, 5, 5, 5);

        if (videolink.size() > 1) {
            webview_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < videolink.size(); i++) {
                if ((videolink.get(i).contains("youtube") || videolink.get(i).contains("vimeo"))) {
                    imgViewDyn = new ImageView(ProximityBusinessInfo.this);
                    imgViewDyn.setLayoutParams(imgParm);
                    imgViewDyn.setScaleType(ImageView.ScaleType.FIT_XY);
                    imgViewDyn.setId(i);
                    if (videoimage.get(i).equals("")) {
                        imgViewDyn.setImageResource(R.drawable.imageplaceholder);
                    } else {
                        Glide.with(mContext).load(videoimage.get(i)).placeholder(R.drawable.imageplaceholder).into(imgViewDyn);
                    }

                    webview_layout.addView(imgViewDyn);

                    final ImageView finalImgViewDyn = imgViewDyn;
                    imgViewDyn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id set at creation indexes videolink, so the tap opens the
                            // matching link even though the loop variable has moved on.
                            int id = finalImgViewDyn.getId();
                            Intent i = new Intent(ProximityBusinessInfo.this, MusicVideoPlayerActivity.class);
                            i.putExtra("video_url", videolink.get(id));
                            startActivity(i);
                        }
                    });
                }
            }
        } else {
            webview_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Sends "exhibit_like". On status "success" the count goes up by one and the button is
     * disabled; "already liked" only disables it. If likeCts is not a number, parseInt throws, the
     * catch skips the UI change, and the progress dialog is still dismissed.
     */
    public void setLike() {
        customeProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ExhibitLikeResponse> call = apiInterface.setexhibitlike(new ExhibitLikeRequest("exhibit_like", user_id, company_id, exhibit_id));
        call.enqueue(new Callback<ExhibitLikeResponse>() {
            @Override
            public void onResponse(Call<ExhibitLikeResponse> call, Response<ExhibitLikeResponse> response) {
                if (response.code() == 200) {
                    try {
                        ExhibitLikeResponse repData = response.body();
                        if (repData != null) {
                            String status = repData.getStatus();
                            if (status != null && status.equals("success")) {
                                // With likeCts "4" the label becomes "5".
                                int lc = Integer.parseInt(likeCts) + 1;
                                likeCts = String.valueOf(lc);
                                fab_like.setIconDrawable(ContextCompat.getDrawable(mContext, R.drawable.like_disable));
                                fab_like.setColorPressed(getResources().getColor(R.color.app_blue));
                                fab_like.setColorDisabled(getResources().getColor(R.color.app_blue));
                                fab_like.setEnabled(false);
                                likeCount_txtview.setText(likeCts);
                            } else if (status != null && status.equals("already liked")) {
                                fab_like.setIconDrawable(ContextCompat.getDrawable(mContext, R.drawable.like_disable));
                                fab_like.setColorPressed(getResources().getColor(R.color.app_blue));
                                fab_like.setColorDisabled(getResources().getColor(R.color.app_blue));
                                fab_like.setEnabled(false);
                            }

                        }
                    } catch (Exception e) {

                    }
                    if (customeProgressDialog.isShowing()) customeProgressDialog.dismiss();
                } else {
                    if (response.code() == 0) {
                        customeProgressDialog.dismiss();
                        singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                    } else {
                        customeProgressDialog.dismiss();
                        singleTonMethods.alert(getString(R.string.serverError), true);
                    }

                }
            }

            @Override
            public void onFailure(Call<ExhibitLikeResponse> call, Throwable t) {
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });

    }

    /**
     * Sends "exhibit_favorites" through the same endpoint as likes. "success" disables the button
     * and confirms with an alert; "already saved" disables it without an alert.
     */
    public void setFavorite() {
        customeProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ExhibitLikeResponse> call = apiInterface.setexhibitlike(new ExhibitLikeRequest("exhibit_favorites", user_id, company_id, exhibit_id));
        call.enqueue(new Callback<ExhibitLikeResponse>() {
            @Override
            public void onResponse(Call<ExhibitLikeResponse> call, Response<ExhibitLikeResponse> response) {
                if (response.code() == 200) {
                    try {
                        ExhibitLikeResponse repData = response.body();
                        if (repData != null) {
                            String status = repData.getStatus();
                            if (status != null && status.equals("success")) {
                                fab_favorite.setIconDrawable(ContextCompat.getDrawable(mContext, R.drawable.favorite_inactive));
                                fab_favorite.setColorPressed(getResources().getColor(R.color.app_blue));
                                fab_favorite.setColorDisabled(getResources().getColor(R.color.app_blue));
                                fab_favorite.setEnabled(false);

                                singleTonMethods.alert(getString(R.string.favoriteSuccess), true);
                            } else if (status != null && status.equals("already saved") || status == "already saved") {
                                fab_favorite.setIconDrawable(ContextCompat.getDrawable(mContext, R.drawable.favorite_inactive));
                                fab_favorite.setColorPressed(getResources().getColor(R.color.app_blue));
                                fab_favorite.setColorDisabled(getResources().getColor(R.color.app_blue));
                                fab_favorite.setEnabled(false);
                            } else {
                                // Another status puts the button back in its active look, leaves
                                // it enabled, and reports the failure.
                                fab_favorite.setIconDrawable(ContextCompat.getDrawable(mContext, R.drawable.favorite_active));
                                fab_favorite.setColorPressed(getResources().getColor(R.color.app_blue));
                                fab_favorite.setColorDisabled(getResources().getColor(R.color.app_blue));
                                singleTonMethods.alert(getString(R.string.favoriteFailed), true);
                            }
                        }
                    } catch (Exception e) {

                    }
                    if (customeProgressDialog.isShowing()) customeProgressDialog.dismiss();
                } else {
                    if (response.code() == 0) {
                        customeProgressDialog.dismiss();
                        singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                    } else {
                        customeProgressDialog.dismiss();
                        singleTonMethods.alert(getString(R.string.serverError), true);
                    }
                }
            }

            @Override
            public void onFailure(Call<ExhibitLikeResponse> call, Throwable t) {
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);
            }
        });
    }

    /**
     * Builds a fresh share dialog on each call, so shdialogg names the latest one for onStop to
     * dismiss. Both share targets close the dialog and check connectivity before sharing.
     */
    public void shareData() {
        try {
            shdialogg = new Dialog(this);
            shdialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shdialogg.setCancelable(false);
            shdialogg.setCanceledOnTouchOutside(false);
            shdialogg.setContentView(R.layout.dialog_share);
            shdialogg.show();
            ImageView facebook_img = (ImageView) shdialogg.findViewById(R.id.facebook_icon);
            ImageView email_img = (ImageView) shdialogg.findViewById(R.id.email_icon);
            ImageView close_img = (ImageView) shdialogg.findViewById(R.id.close_img);
            TextView text = (TextView) shdialogg.findViewById(R.id.share_text);
            Typeface tfBold = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
            text.setTypeface(tfBold);
            close_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shdialogg.dismiss();
                }
            });
            /*Share with facebook*/
            facebook_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shdialogg.dismiss();
                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        // The link share is shown only when the Facebook share dialog reports it
                        // can show link content; otherwise the tap does nothing more.
                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse(share_fbimage))
                                    .setContentTitle(share_name)
                                    .setContentDescription(share_description)
                                    .build();
                            shareDialog.show(linkContent);  // Show facebook ShareDialog
                        }
                    } else {
                        singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                    }

                }
            });

            /*Share with email*/
            email_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shdialogg.dismiss();
                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        try {
                            String mytext;
                            // Body is the name in bold, a blank line and the description, turned
                            // into styled text by Html.fromHtml.
                            mytext = "<strong>" + share_name + "</strong>" + "<br/><br/>" + share_description;

                            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            // A single empty recipient leaves the address for the user to fill in
                            // the mail app.
                            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
                            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(mytext));
                            emailIntent.putExtra(Intent.EXTRA_CC, "");
                            emailIntent.setType("text/html");
                            // Attaches the image saved by Shareimage; bmUri is null until a
                            // download has succeeded.
                            emailIntent.putExtra(Intent.EXTRA_STREAM, bmUri);
                            startActivity(Intent.createChooser(emailIntent, "Send mail"));
                        } catch (Exception exe5) {
                            Log.d("exc", exe5.toString());
                        }

                    } else {
                        singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                    }


                }
            });
        } catch (Exception exe6) {

        }

    }


    /**
     * Saves the bitmap to the device's image store under the title "Title", keeps the returned
     * path in imagepath, and returns it as a Uri.
     */
    public Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        imagepath = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return Uri.parse(imagepath);
    }

    /**
     * Opens the comment dialog for the given response. The current user's own comment goes into
     * the edit box and the others into the list; submitting stores the trimmed text in
     * commententered_text and calls setComment. Because repData was captured when the listener was
     * attached, the list shows the comments from that load.
     */
    public void commentExhibit(ExhibitDataResponse repData) {

        try {
            cmtdialogg = new Dialog(this);
            cmtdialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cmtdialogg.setCancelable(false);
            cmtdialogg.setCanceledOnTouchOutside(false);
            cmtdialogg.setContentView(R.layout.comment_list_dialog);
            // The dialog leaves the screen behind it undimmed.
            cmtdialogg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            final EditText commentedittext = (EditText) cmtdialogg.findViewById(R.id.entercomment);
            TextView nameOfuser = (TextView) cmtdialogg.findViewById(R.id.urcmntTextView);
            ListView listView = (ListView) cmtdialogg.findViewById(R.id.cmntListView);
            LinearLayout commenttext_layout = (LinearLayout) cmtdialogg.findViewById(R.id.cmntTextLayout);
            ImageView close_img = (ImageView) cmtdialogg.findViewById(R.id.closeCmntView);
            ImageView viewbtn = (ImageView) cmtdialogg.findViewById(R.id.submitImgView);
            Typeface fontmuli = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
            commentedittext.setTypeface(fontmuli);
            nameOfuser.setTypeface(fontmuli);
            // The edit box background is tinted black; below API 21 the tinted drawable is set
            // back as the background.
            Drawable d = commentedittext.getBackground();
            d.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            if (Build.VERSION.SDK_INT < 21) {
                commentedittext.setBackground(d);
            }
            cmtdialogg.show();
            /*Cmt listview*/
            ArrayList<String> nameList = new ArrayList<>();
            ArrayList<String> cmtList = new ArrayList<>();
            try {
                if (repData.getExhibit_data().getComment_texts().size() > 0) {
                    for (int i = 0; i < repData.getExhibit_data().getComment_texts().size(); i++) {
                        String user_id = repData.getExhibit_data().getComment_texts().get(i).getUser_id();
                        String user_name = repData.getExhibit_data().getComment_texts().get(i).getUser_name();
                        String cmt = repData.getExhibit_data().getComment_texts().get(i).getComment();
                        // The current user's own comment goes into the edit box, the others into the list
                        if (user_id.equals(ProximityBusinessInfo.this.user_id)) {
                            // Once the user has commented in this session, the text they typed is
                            // shown instead of the server's older copy.
                            if (isCommented) {
                                userNameString = user_name;
                                commentedittext.setText(commententered_text);
                            } else {
                                isCommented = true;
                                userNameString = user_name;
                                commententered_text = cmt;
                                commentedittext.setText(cmt);
                            }
                        } else {
                            nameList.add(user_name);
                            cmtList.add(cmt);
                        }
                    }
                    // A single comment that is the user's own shows the own-comment layout without
                    // a list; otherwise the other comments go to CommentAdapter, which may hold
                    // none.
                    if (repData.getExhibit_data().getComment_texts().size() == 1 && isCommented) {
                        commenttext_layout.setVisibility(View.VISIBLE);
                        listView.setPadding(0, 0, 0, 0);
                    } else {
                        CommentAdapter adapter = new CommentAdapter(ProximityBusinessInfo.this, nameList, cmtList);
                        listView.setAdapter(adapter);
                    }
                } else {
                    listView.setPadding(0, 0, 0, 0);
                }
            } catch (Exception exe8) {

            }
            // Puts the session's comment text in the box, which replaces whatever the loop above
            // set.
            commentedittext.setText(commententered_text);
            commentedittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String cmttext = commentedittext.getText().toString();
                    // A leading space empties the whole field, so a comment cannot begin with a
                    // space; pasting " hi" clears it as well.
                    if (cmttext.startsWith(" ")) {
                        commentedittext.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            viewbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String cmttext = commentedittext.getText().toString();
                    // An empty box shows the validation alert and sends nothing.
                    if ((cmttext == null || cmttext.equals(""))) {
                        singleTonMethods.alert(getString(R.string.commentValidation), true);
                    } else {
                        cd = new ConnectionDetector(getApplicationContext());
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            // The trimmed text is what setComment sends and what later openings of
                            // the dialog show.
                            commententered_text = commentedittext.getText().toString().trim();
                            setComment();
                            cmtdialogg.dismiss();
                        } else {
                            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                        }


                    }

                }
            });
            close_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cmtdialogg.dismiss();
                }
            });
        } catch (Exception exd2) {

        }

    }

    /**
     * Posts the comment, choosing the new or update action by isCommented, and matches the reply
     * against "success" or "update_comment_success" by the same flag. On a match the comment is
     * kept in cmntArray, isCommented is set, the dialog closes and a success alert shows; another
     * status shows the failure alert.
     */
    public void setComment() {
        customeProgressDialog.show();
        String exhibit_comment = "exhibit_comment";
        if (isCommented) {
            exhibit_comment = "update_exhibit_comment";
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ExhibitLikeResponse> call = apiInterface.setexhibitcmt(new ExhibitCommentRequest(exhibit_comment, user_id, company_id, exhibit_id, commententered_text));
        call.enqueue(new Callback<ExhibitLikeResponse>() {
            @Override
            public void onResponse(Call<ExhibitLikeResponse> call, Response<ExhibitLikeResponse> response) {
                if (response.code() == 200) {
                    try {
                        ExhibitLikeResponse repData = response.body();
                        if (repData != null) {
                            String status = repData.getStatus();
                            String exhibitSucess = "success";
                            if (isCommented) {
                                exhibitSucess = "update_comment_success";
                            }

                            if (status != null && status.equals(exhibitSucess)) {
                                // Only a new comment raises the count shown; updating a comment
                                // leaves it as it is, and so does a count that is not a number.
                                if (exhibitSucess.equals("success") && cmntCts != null && cmntCts.matches("\\d+")) {
                                    int cc = Integer.parseInt(cmntCts);
                                    cc++;
                                    cmntCts = String.valueOf(cc);
                                    cmntCts = String.valueOf(cc);
                                    cmtcount_txtview.setText(cmntCts);
                                }

                                // The kept object uses the name found among the loaded comments;
                                // for a first comment userNameString may still be null.
                                JSONObject json = new JSONObject();
                                json.put("user_name", userNameString);
                                json.put("user_id", user_id);
                                json.put("comment", commententered_text);
                                // Later posts from this screen go out as updates.
                                isCommented = true;
                                // Created on first use; being static, it keeps comments posted
                                // from earlier instances of this screen.
                                if (cmntArray == null) {
                                    cmntArray = new JSONArray();
                                }
                                cmntArray.put(json);
                                cmtdialogg.dismiss();
                                if (customeProgressDialog != null && customeProgressDialog.isShowing()){
                                    customeProgressDialog.dismiss();
                                }
                                singleTonMethods.alert(getString(R.string.commentSuccess), true);
                            } else {
                                singleTonMethods.alert(getString(R.string.commentFailed), true);
                            }

                        }
                    } catch (Exception e) {

                    }
                    if (customeProgressDialog.isShowing()) customeProgressDialog.dismiss();
                } else {
                    if (response.code() == 0) {
                        customeProgressDialog.dismiss();
                        singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                    } else {
                        customeProgressDialog.dismiss();
                        singleTonMethods.alert(getString(R.string.serverError), true);
                    }

                }

            }

            @Override
            public void onFailure(Call<ExhibitLikeResponse> call, Throwable t) {
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.serverError), true);

            }
        });
    }

    // Downloads the share image to external storage so it can be attached to e-mails
    public class Shareimage extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Fetches share_pic_url, decodes it, and writes it as a full-quality PNG to a file named
         * after the created directory plus ".png" in external storage; bmUri points to it on
         * success. Failures are logged and leave bmUri as it was, which onPostExecute reads to
         * decide on another try.
         */
        @Override
        protected Void doInBackground(Void... params) {

            try {
                Bitmap bitmap;

                if (!share_pic_url.equals("") && share_pic_url != null) {
                    try {
                        InputStream in = ConvertToUrl(share_pic_url).openStream();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        String sdcard = Environment.getExternalStorageDirectory().toString();
                        File file = new File(sdcard + "/Bosque Museum");
                        file.mkdirs();
                        File files = new File(sdcard + "/Bosque Museum" + ".png");
                        // An existing file from an earlier exhibit is deleted first, so the new
                        // image replaces it.
                        if (files.exists()) {
                            files.delete();
                            files = new File(sdcard + "/Bosque Museum" + ".png");
                        }
                        // try-with-resources closes the stream even when compress throws.
                        try (OutputStream outputStream = new FileOutputStream(files)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            outputStream.flush();
                        }
                        bmUri = Uri.fromFile(files);
                    } catch (Exception e) {
                        Log.d("Bosque Museum", e.toString());
                    }
                }
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Retry, a few times at most, until the image has been saved
            if ((bmUri == null || bmUri.equals("") || bmUri.equals("null")) && ++shareImageTries < 3) {
                Shareimage task_loadingImages = new Shareimage();
                task_loadingImages.execute();

            }
        }
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }

    /*Resolves the scanned sensor ids to exhibits or campaigns*/
    public void GridData(final String sensor_ids) {
        // Marks a request as outstanding so gettingSenorIds starts no other until a callback
        // clears the flag.
        ispause = true;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Stores the ids sent under "sensorid_str".
        prefManager.setString("sensorid_str", sensor_ids);

        // Asks what the sensors hold, with the company "1" written out here instead of read from
        // company_id.
        Call<GridDataResponse> call = apiInterface.getGridData(new GridDataRequest("get_sensors_assets_data", user_id, "1", device_id, sensor_ids));


        call.enqueue(new Callback<GridDataResponse>() {
            @Override
            public void onResponse(Call<GridDataResponse> call, Response<GridDataResponse> response) {
                if (response.code() == 200) {
                    GridDataResponse repData = response.body();

                    if (repData != null) {
                        String status = repData.getStatus();
                        if (status.toLowerCase().equals("assets_data_success")) {
                            int exsize = repData.getExhibits_data().size();
                            int campsize = repData.getCampaigns_data().size();

                            // Exactly one exhibit: store the ids and the time, then reopen this
                            // screen for them and finish this instance. More than one: the same,
                            // but CollisionActivity opens. Neither navigates while the screen is
                            // hidden.
                            if (exsize == 1) {
                                // Use Exhibit Page

                                if (!isNavigated){
                                    prefManager.setString("lastSensorIds", sensor_ids);
                                    prefManager.setLong("lastTimeMillis", System.currentTimeMillis());
                                    // The new instance reads the ids from its "sensorIds" extra in
                                    // onCreate.
                                    Intent i = new Intent(mContext,ProximityBusinessInfo.class);
                                    i.putExtra("sensorIds",sensor_ids);
                                    i.putExtra("from","");
                                    startActivity(i);
                                    finish();
                                }

                            } else if (exsize > 0) {
                                if (!isNavigated){
                                    prefManager.setString("lastSensorIds", sensor_ids);
                                    prefManager.setLong("lastTimeMillis", System.currentTimeMillis());
                                    // CollisionActivity receives the ids as "dashboard_sensorid".
                                    Intent mainIntent = new Intent(ProximityBusinessInfo.this, CollisionActivity.class);
                                    mainIntent.putExtra("dashboard_sensorid", sensor_ids);
                                    startActivity(mainIntent);
                                    finish();
                                }
                            } else {
                                // No exhibits but campaigns: a campaign sensor is recorded unless
                                // it is already handled and a first hand-off has happened, and
                                // recorded ids are joined with a leading comma. With "7" handled
                                // and isfirstcamp true, campaigns for 7 and 9 give ",9".
                                if (campsize > 0) {
                                    if (!isNavigated){
                                        if (campsize > 0) {
                                            String campaign_sensor_ids = "";
                                            // Invoking the Campaign Notification
                                            for (int i = 0; i < campsize; i++) {
                                                // Trimmed before the comparison, while the untrimmed
                                                // id is what goes into campaign_sensor_ids.
                                                String sensorid = repData.getCampaigns_data().get(i).getSensor_id().trim();
                                                if (!(validSensorIdsList.contains(sensorid) && isfirstcamp)) {
                                                    // The running value built here is replaced just
                                                    // below by the full id string sent, so that string
                                                    // is what stays stored.
                                                    String campaignsSensorIds = prefManager.getString("lastSensorIds") + "," + sensorid;
                                                    prefManager.setString("lastSensorIds", campaignsSensorIds);
                                                    validSensorIdsList.add(sensorid);
                                                    campaign_sensor_ids += "," + repData.getCampaigns_data().get(i).getSensor_id();
                                                }
                                            }

                                            if (campaign_sensor_ids != null && !campaign_sensor_ids.equals("")) {
                                                isfirstcamp = true;

                                                prefManager.setString("lastSensorIds", sensor_ids);
                                                // Hands the campaign sensor ids to the campaign
                                                // service after marking the first hand-off as done.
                                                singleTonMethods.campaignsService(campaign_sensor_ids);
                                            }
                                        }
                                        ispause = false;
                                    }
                                    ispause = false;
                                } else {
                                    ispause = false;
                                }

                            }
                        } else {
                            ispause = false;
                        }
                    } else {
                        ispause = false;
                    }
                } else {
                    if (response.code() == 0) {
                        ispause = false;
                    } else {
                        ispause = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<GridDataResponse> call, Throwable t) {
                // A failed request only releases the flag, so a later ranging pass can try again.
                ispause = false;
            }
        });

    }

    /**
     * Created in onCreate and cleared by the home item.
     */
    ArrayList<String> sensorid_arr;
    ArrayList<String> sensortype_arr;

    /**
     * Decides whether a ranged set of sensor ids calls GridData. With ids known, a set no larger
     * than the known list calls only if it holds an unknown id, and a larger set calls; with none
     * known, the set becomes the known list and calls. Example with known [3, 5]: seen [5] gives
     * no call, [5, 8] calls, [3, 5, 8] calls.
     */
    private void gettingSenorIds(ArrayList<String> beacons_arry1) {

        if (!isScanned) {
            isScanned = true;

            boolean call = false;
            if (validSensorIdsList.size() > 0 && beacons_arry1.size() > 0) {
                int oldCount = validSensorIdsList.size();
                int currentCount = beacons_arry1.size();
                if (currentCount <= oldCount) {
                    //Compare with each other
                    for (int i = 0; i < currentCount; i++) {
                        String newSenId = beacons_arry1.get(i).trim();
                        if (!validSensorIdsList.contains(newSenId)) {
                            call = true;
                        }
                    }
                } else {
                    call = true;
                }
            } else {
                // Filling the known list here means an identical next pass finds every id known
                // and does not call again.
                if (beacons_arry1.size() > 0) {
                    validSensorIdsList.addAll(beacons_arry1);
                    call = true;
                }
            }

            if (call) {
                // The list's text becomes a plain string: [5, 8] gives "5, 8", with comma and
                // space kept.
                String sensor_ids = beacons_arry1.toString();
                if (sensor_ids.contains("[")) sensor_ids = sensor_ids.replace("[", "");
                if (sensor_ids.contains("]")) sensor_ids = sensor_ids.replace("]", "");
                String sensordata = prefManager.getString("lastSensorIds");
                // No request goes out while one is pending, for an empty string, or when the
                // string equals the stored "lastSensorIds", which the navigation paths of GridData
                // set in the same format, so the same set is not resolved twice in a row.
                if (!(ispause) && !sensor_ids.isEmpty() && !sensordata.equals(sensor_ids)) {
                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {

                            ispause = true;
                            GridData(sensor_ids);


                    } else {
                       // Offline: shows the internet dialog unless it is already on screen.
                       if (singleTonMethods.internet_dialogg == null || !singleTonMethods.internet_dialogg.isShowing())singleTonMethods.internetValidation();
                    }
                }
            }
            isScanned = false;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /*Menu ads*/
    public boolean isOnlineMenu(Context context) {
        // Returns true only when a network is active and the menu ad URL answers HTTP 200 within
        // one-second connect and read timeouts; an IOException, which includes a malformed URL,
        // gives false. The request runs on the calling thread.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL(menu_ads).openConnection());
                urlc.setConnectTimeout(1000);
                urlc.setReadTimeout(1000);
                urlc.connect();
                if (urlc.getResponseCode() == 200) {
                    urlc.disconnect();
                    return true;
                } else {
                    urlc.disconnect();
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {

            return false;
        }
        return false;
    }

    /**
     * Same check for the exhibit ad URL held in exhibit_ad.
     */
    public boolean isOnlineExhibit(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL(exhibit_ad).openConnection());
                urlc.setConnectTimeout(1000);
                urlc.setReadTimeout(1000);
                urlc.connect();
                if (urlc.getResponseCode() == 200) {
                    urlc.disconnect();
                    return true;
                } else {
                    urlc.disconnect();
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {

            return false;
        }
        return false;
    }


    /**
     * Loads the track at index into the shared player. The play icon is disabled until
     * onPostExecute; doInBackground sets the data source and starts asynchronous preparation, and
     * the prepared listener starts playback. Exceptions from setDataSource or prepareAsync are
     * swallowed, and the icon is enabled again without playback.
     */
    private class PrepareMusic extends AsyncTask<String, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            play_icon.setEnabled(false);
        }

        @Override
        protected Void doInBackground(String... params) {

            try {

                player.setDataSource(musiclink.get(index));
                player.prepareAsync();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Polls from 500 ms on, every 100 ms, until the player reports playing, then stops and
            // dismisses the progress dialog if it is showing.
            final Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (player != null && player.isPlaying()) {
                        handler.removeCallbacks(this);
                        if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }
                        return;
                    }
                    handler.postDelayed(this, 100);
                }
            };
            handler.postDelayed(runnable, 500);

            // Playback is started by the prepared listener once preparation has finished.
            if (player != null && !isCancelled()) {
                play_icon.setImageResource(R.drawable.exhibitpause_icon);
            } else {
                play_icon.setImageResource(R.drawable.exhibit_play_icon);
                handler.removeCallbacks(runnable);
            }
            play_icon.setEnabled(true);
        }
    }

    /**
     * Supplies comment rows from two parallel lists of names and texts; getItem returns the
     * position rather than an entry.
     */
    public class CommentAdapter extends BaseAdapter {

        private Activity activity;
        ArrayList<String> nameList;
        ArrayList<String> cmntList;
        private LayoutInflater inflater = null;


        // Constructor
        public CommentAdapter(Activity a, ArrayList<String> nameList, ArrayList<String> cmntList) {
            activity = a;
            this.nameList = nameList;
            this.cmntList = cmntList;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return nameList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /********* Created a new Row of ListView ********/
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;

            // Rows are inflated once and reused through the ViewHolder kept as the view's tag.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.comment_listitem, null);
                holder = new ViewHolder();
                holder.userName = (TextView) vi.findViewById(R.id.unameTextview);
                holder.userCmnt = (TextView) vi.findViewById(R.id.cmntTeaxtView);
                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();

            // null, empty or the text "null" shows "N/A"; the comment text follows the same rule.
            if (nameList.get(position) != null && !nameList.get(position).equals("") && !nameList.get(position).equals("null")) {
                holder.userName.setText(nameList.get(position));
            } else {
                holder.userName.setText("N/A");
            }
            if (cmntList.get(position) != null && !cmntList.get(position).equals("") && !cmntList.get(position).equals("null")) {
                holder.userCmnt.setText(cmntList.get(position));
            } else {
                holder.userCmnt.setText("N/A");
            }
            notifyDataSetChanged();
            return vi;
        }

        public class ViewHolder {
            public TextView userName;
            public TextView userCmnt;

        }


    }

    /**
     * BroadcastReceiver for Bluetooth state changes.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Only the fully on and fully off states refresh the indicator; the turning-on and
                // turning-off broadcasts are ignored.
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        onlineModeValidation();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        onlineModeValidation();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void requestpermissionmethod() {
        // Checks only the write permission and asks for both when it is missing; the result is not
        // awaited, so the caller carries on at once.
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);

        }
    }

}
