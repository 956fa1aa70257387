/*
 * Shows one exhibit fetched from the server and lets the user play its audio tracks, open its
 * videos, and like, save, comment on or share it. onCreate binds views and listeners and calls
 * GetExhibitData, whose Retrofit callback fills the track, video and image lists, wires the play,
 * next and previous controls, and may autoplay through PrepareMusic. Like, save, share and comment
 * need a user id; without one the action is kept in loginRequest, LoginActivity opens, and
 * onResume replays it once an id exists. The single MediaPlayer is released in onPause and onStop
 * and rebuilt in onResume, and Shareimage saves the share picture that onDestroy deletes.
 */
package com.talrato.bosque_museum.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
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
import com.talrato.bosque_museum.models.pojo.request.AvailableOffersRequest;
import com.talrato.bosque_museum.models.pojo.request.ExhibitCommentRequest;
import com.talrato.bosque_museum.models.pojo.request.ExhibitDataRequest;
import com.talrato.bosque_museum.models.pojo.request.ExhibitLikeRequest;
import com.talrato.bosque_museum.models.pojo.response.AvailableOffersResponse;
import com.talrato.bosque_museum.models.pojo.response.ExhibitDataResponse;
import com.talrato.bosque_museum.models.pojo.response.ExhibitLikeResponse;
import com.talrato.bosque_museum.tools.CirclePageIndicator;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.ImageViewLoader;
import com.talrato.bosque_museum.tools.PrefManager;
import com.talrato.bosque_museum.tools.SingleTonMethods;
import com.talrato.bosque_museum.ui.controllers.SlideHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The screen's state lives in instance fields shared by the lifecycle methods, the Retrofit
 * callbacks, the two AsyncTask subclasses and many anonymous listeners. All of them run on the
 * main thread except the doInBackground bodies. The MediaPlayer field can be null between onPause
 * or onStop and the next onResume, so code that touches it later must allow for that.
 */
public class BusinessNoDetectionActivity extends AppCompatActivity {
    /**
     * Shared static comment list that setComment appends to.
     */
    public static JSONArray cmntArray = new JSONArray();
    /**
     * Both lists are static, so they are shared by every instance of this activity. onCreate
     * replaces each with a new empty list whenever an instance is created.
     */
    public static ArrayList<Bitmap> disco_images;
    public static ArrayList<Bitmap> product_images;
    ImageView promo_imageView;
    ArrayList<Bitmap> abm;
    ArrayList<ImageView> cartimgarray;
    CirclePageIndicator cri;
    /**
     * device_id keeps its empty default if reading it from PrefManager throws in onCreate. It is
     * sent with the exhibit request and the available-offers request.
     */
    String device_id = "", exhibit_images;
    ImageViewLoader imageviewLoader;
    ArrayList<String> productstatus;
    SeekBar music_player;
    ImageView next_song, previous_song;
    RecyclerView videos_recyclerview;
    ImageView exhibit_ads_img;
    LinearLayout exhibit_ads_layout;
    Button donate_button;
    TextView heading;
    String savebo;
    ImageView menuIcon;
    String comment;
    private CallbackManager callbackManager;
    TextView cmtcount_txtview, likeCount_txtview, exhibitname_txtview;
    String share_description;
    String like;
    /**
     * This request code goes to ActivityCompat.requestPermissions together with the two storage
     * permissions below. The permissions are asked for before the share dialog opens, and
     * Shareimage writes its file to external storage.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Becomes true when the loaded comment list holds an entry whose user id matches the current
     * user, and after any successful comment call. setComment uses it to choose between the update
     * call and the new-comment call, and to decide which success status it expects back.
     * commentExhibit uses it to show the last text typed instead of the server copy.
     */
    Boolean isCommented = false;

    /**
     * Both hold counts as the server sent them, as strings. setLike parses likeCts and adds one on
     * success, so "7" becomes "8". setComment adds one to cmntCts only for a new comment whose
     * count is all digits. A missing or empty value is shown as "0".
     */
    String cmntCts, likeCts;
    Intent bgScanIntent;
    /**
     * File URI of the share image that Shareimage wrote to external storage. The email share
     * attaches it as EXTRA_STREAM, and it stays null until a download has finished. onDestroy
     * deletes the file it points at.
     */
    Uri bmUri;
    /** Share image downloads made; a failed one is tried again while fewer than three. */
    int shareImageTries = 0;
    ShareDialog shareDialog;
    String share_name, userNameString, share_pic_url, commententered_text;
    Dialog dialogg, cmtdialogg, locdialog, shdialogg;
    /**
     * index selects the track in musiclink that PrepareMusic loads. value is the cursor that the
     * next and previous buttons move, and every move copies it into index, so the two stay equal.
     * Both start at 0, the first track.
     */
    int i, index = 0, value = 0;
    LinearLayout home_layout, dashboard_layout, label_layout, storemain_layout,
            discography_layout,
            artists_layout, selfie_layout, fav_seplayout, logout_layout, selfie_sepLayout, plugin_separator,
            userprofile_seplayout, favorite_layout, availableoffers_layout, availableoffers_sepLayout,
            logout_seplayout, discrographymain_layout, description_layout, store_layout,
            musicplayer_layout, plugin_layout, userprofile_layout, webview_layout;
    HorizontalScrollView discography_scroll;
    TextView availableoffers_textview, label_text,
            logout_textview, description_txt,
            userprofile_textview, artist_txt,
            favorite_textview, selfie_textview,
            dashboard_textview,
            plugin_txtview, home_textview,
            album_name, artist_name,
            disco_font, store_font,
            description_font, artist_font;
    /**
     * loginRequest takes one of these values before LoginActivity opens. onResume matches it
     * against the literals "comment", "like", "share" and "save" in a switch, so the values here
     * must stay the same as those case labels.
     */
    String KEY_COMMENT = "comment", KEY_LIKE = "like", KEY_SHARE = "share", KEY_SAVE = "save";
    String share_fbimage = "";
    RelativeLayout video_layout;
    String autoplay;
    ImageView play_icon, video_image;
    Button video_play;
    /**
     * Both activity and mContext refer to this instance. They are used where an anonymous listener
     * or a callback needs the activity or a Context.
     */
    Activity activity = this;
    SingleTonMethods singleTonMethods;

    Context mContext = this;
    /**
     * Read only by the autoplay step in the exhibit callback, which starts preparing the track
     * only while this is false.
     */
    Boolean isPause = false;
    CustomProgressDialog customeProgressDialog;
    /**
     * Created together with the activity. onPause and onStop release it and set it to null.
     * onResume then builds a new one with the same completion and prepared listeners as onCreate,
     * so a change to one set of listeners has to be made to the other as well.
     */
    MediaPlayer player = new MediaPlayer();
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    SlideHolder mSlideHolder;
    ImageView genre_image;
    FloatingActionButton fab_comment, fab_favorite, fab_like, fab_share;
    ImageView live_img;
    FloatingActionsMenu fabMenu;

    int act_width, act_height, req_height;
    String[] exhi_imgs;

    ViewPager myPager;
    BluetoothAdapter bluetoothAdapter;
    /**
     * Both values are in milliseconds as MediaPlayer reports them. The seek bar runnables cast
     * them to int for setMax and setProgress. For example, a track of 180000 ms at 45000 ms shows
     * as a bar a quarter full.
     */
    private double timeElapsed = 0, finalTime = 0;
    /**
     * Despite its name, this marks that a track has already been loaded at least once. A play tap
     * with a live player then calls start() to resume instead of preparing again. The play handler
     * sets it after a pause and after starting PrepareMusic, and onPause also sets it, together
     * with isnull.
     */
    Boolean isPlaying = false;

    TextView yearsactive_txtview;
    TextView genrename_txtview;
    PrefManager prefManager;
    String user_id;
    String exhibit_id = "";
    /**
     * True after onPause or onStop. onResume sets it back to false before it checks loginRequest.
     */
    Boolean isPausedOrStopped = false;

    ArrayList<String> musictitle;
    ArrayList<String> artistname;
    ArrayList<String> genrenme;
    ArrayList<String> productname;
    ArrayList<String> videolink;
    ArrayList<String> videoimage;
    ArrayList<String> musiclink;
    ArrayList<String> productprice;
    ArrayList<String> productid;
    ArrayList<String> productimage;
    ArrayList<String> albumID;
    ArrayList<Bitmap> dlist;
    ArrayList<String> albumimage;
    ArrayList<String> albumname;
    ArrayList<String> inducteename;
    String company_id, exhibit_ads_link = "";

    String sensor_id = "", beacon_id = "";
    /**
     * isnull becomes true when onPause releases the player. The next play tap then takes the
     * branch that prepares the track again and clears the flag. isrestart is only read: the
     * autoplay step runs while it is false. onStop sets isprogress after dismissing the progress
     * dialog.
     */
    Boolean isprogress = false, isnull = false, isrestart = false;
    String video_link;
    /**
     * Holds the pending action that needs a login, or "" when nothing is pending. The like, save
     * and share cases are cleared in onResume. The comment case is cleared by the exhibit callback
     * just before it opens the comment dialog.
     */
    String loginRequest = "";
    String sensor_ids = "";
    /**
     * temp is the comma-separated list of ids built by appendCampID. imagepath receives the
     * content path returned by getImageUri.
     */
    String imagepath = "", temp = "";
    Boolean isCampn2Show = false;
    Animation animation, animation2;
    /**
     * This handler is created on the main thread with the activity. The seek bar runnables posted
     * to it therefore run on the UI thread and may update the seek bar. Each of them posts itself
     * again every 100 ms while the player is not null.
     */
    final Handler durationHandler1 = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_nodetection_layout);

        // Sets a permit-all thread policy, so disk or network calls made on the main thread are
        // not flagged by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The Facebook SDK is initialised before the CallbackManager and ShareDialog are created
        // from it. The registered callbacks are empty, so the result of a share, whether it
        // succeeds, is cancelled or fails, changes nothing on this screen.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(
                callbackManager,
                new FacebookCallback<Sharer.Result>() {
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
        // This fixed value is sent as the company field in every request this class builds:
        // exhibit data, offers, like, favourite and comment.
        company_id = "1";
        promo_imageView = (ImageView) findViewById(R.id.promo_imageView);
        musicplayer_layout = (LinearLayout) findViewById(R.id.musicplayer_layout);
        videos_recyclerview = (RecyclerView) findViewById(R.id.videos_recyclerview);
        disco_font = (TextView) findViewById(R.id.disco_font);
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
        live_img = (ImageView) findViewById(R.id.live_img);
        store_layout = (LinearLayout) findViewById(R.id.store_layout);
        label_text = (TextView) findViewById(R.id.label_text);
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
        donate_button = (Button) findViewById(R.id.donate_button);
        exhibit_ads_img = (ImageView) findViewById(R.id.exhibit_ads_img);
        exhibit_ads_layout = (LinearLayout) findViewById(R.id.exhibit_ads_layout);

        userprofile_seplayout = (LinearLayout) findViewById(R.id.userprofile_seplayout);

        logout_seplayout = (LinearLayout) findViewById(R.id.logout_seplayout);

        fav_seplayout = (LinearLayout) findViewById(R.id.fav_seplayout);
        webview_layout = (LinearLayout) findViewById(R.id.webview_layout);
        discography_layout = (LinearLayout) findViewById(R.id.discography_layout);
        discography_scroll = (HorizontalScrollView) findViewById(R.id.discography_scroll);
        label_layout = (LinearLayout) findViewById(R.id.label_layout);
        video_image = (ImageView) findViewById(R.id.video_img);
        logout_textview = (TextView) findViewById(R.id.logout_textview);
        userprofile_textview = (TextView) findViewById(R.id.userprofile_textview);
        availableoffers_textview = (TextView) findViewById(R.id.availableoffers_textview);
        favorite_textview = (TextView) findViewById(R.id.favorite_textview);
        selfie_textview = (TextView) findViewById(R.id.selfie_textview);
        dashboard_textview = (TextView) findViewById(R.id.dashboard_textview);
        plugin_txtview = (TextView) findViewById(R.id.plugin_textview);
        home_textview = (TextView) findViewById(R.id.home_textview);
        fabMenu = (FloatingActionsMenu) findViewById(R.id.fab_menu);
        fab_comment = (FloatingActionButton) findViewById(R.id.fab_comment);
        fab_favorite = (FloatingActionButton) findViewById(R.id.fab_favorite);
        fab_like = (FloatingActionButton) findViewById(R.id.fab_like);
        fab_share = (FloatingActionButton) findViewById(R.id.fab_share);
        likeCount_txtview = (TextView) findViewById(R.id.likeCount_txtview);
        cmtcount_txtview = (TextView) findViewById(R.id.cmtcount_txtview);
        video_play = (Button) findViewById(R.id.video_play);

        // These assignments replace the two static lists, so any bitmaps a previous instance put
        // in them are dropped.
        disco_images = new ArrayList<Bitmap>();
        product_images = new ArrayList<Bitmap>();

        // The pager for exhibit images is sized from the screen. Its width is the display width
        // and its height is half of that, so a 1080-pixel-wide display gives a pager 1080 by 540
        // pixels.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        act_width = size.x;
        act_height = size.y;
        req_height = act_width / 2;

        // Bluetooth
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();


        // The Poppins asset is loaded once here for the main screen views. Each dialog loads the
        // same asset again for its own text.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
        disco_font.setTypeface(typeface, Typeface.BOLD);
        store_font.setTypeface(typeface, Typeface.BOLD);
        description_font.setTypeface(typeface, Typeface.BOLD);
        artist_font.setTypeface(typeface, Typeface.BOLD);
        exhibitname_txtview.setTypeface(typeface);
        genrename_txtview.setTypeface(typeface);
        yearsactive_txtview.setTypeface(typeface);
        label_text.setTypeface(typeface);
        artist_txt.setTypeface(typeface);
        description_txt.setTypeface(typeface);

        album_name.setTypeface(typeface, Typeface.BOLD);
        artist_name.setTypeface(typeface);

        logout_textview.setTypeface(typeface);
        userprofile_textview.setTypeface(typeface);
        favorite_textview.setTypeface(typeface);

        availableoffers_textview.setTypeface(typeface);
        selfie_textview.setTypeface(typeface);

        dashboard_textview.setTypeface(typeface);
        plugin_txtview.setTypeface(typeface);
        home_textview.setTypeface(typeface);
        heading.setTypeface(typeface);
        donate_button.setTypeface(typeface);

        // These dialogs are created up front so that onStop can call isShowing on them even before
        // any share or comment dialog has been built. shareData and commentExhibit later replace
        // shdialogg and cmtdialogg with dialogs that have their own layouts.
        locdialog = new Dialog(BusinessNoDetectionActivity.this);

        animation = AnimationUtils.loadAnimation(BusinessNoDetectionActivity.this, R.anim.dropdown_anim);
        animation2 = AnimationUtils.loadAnimation(BusinessNoDetectionActivity.this, R.anim.dropdown2_anim);
        customeProgressDialog = new CustomProgressDialog(mContext);
        shdialogg = new Dialog(this);
        cmtdialogg = new Dialog(mContext);
        prefManager = new PrefManager(mContext);
        singleTonMethods = new SingleTonMethods(BusinessNoDetectionActivity.this);
        imageviewLoader = new ImageViewLoader(BusinessNoDetectionActivity.this);

        // A null id and a single-space id are both turned into "". Every action listener treats ""
        // as not logged in and opens LoginActivity instead of calling the server.
        user_id = prefManager.getUserId();
        if (user_id == null || user_id.equals(" ")) {
            user_id = "";
        }
        Intent intent = getIntent();
        // sensor_id may be null if the intent has no "sensorIds" extra, and it is sent as is.
        // exhibit_id is turned into "" when it is missing. The exhibit callback later overwrites
        // both fields with values from the server.
        sensor_id = intent.getStringExtra("sensorIds");
        exhibit_id = intent.getStringExtra("Exhibitid");
        if (exhibit_id == null || exhibit_id.equals("")) {
            exhibit_id = "";
        }
        // If reading the device id throws, the exception is ignored and device_id keeps its empty
        // default.
        try {
            device_id = prefManager.getDeviceId();
        } catch (Exception e) {
        }

        albumname = new ArrayList<String>();

        inducteename = new ArrayList<String>();

        albumimage = new ArrayList<String>();
        albumID = new ArrayList<String>();

        productimage = new ArrayList<String>();
        productname = new ArrayList<String>();
        productprice = new ArrayList<String>();
        productid = new ArrayList<String>();
        productstatus = new ArrayList<>();
        cartimgarray = new ArrayList<ImageView>();
        genrenme = new ArrayList<String>();
        artistname = new ArrayList<String>();
        musictitle = new ArrayList<String>();
        musiclink = new ArrayList<String>();
        videolink = new ArrayList<String>();
        videoimage = new ArrayList<String>();
        dlist = new ArrayList<Bitmap>();
        abm = new ArrayList<Bitmap>();

        // The request is asynchronous, and Retrofit delivers the callback on the main thread after
        // onCreate returns. The button listeners set below therefore already exist when the
        // response fills the screen.
        GetExhibitData();  // Exhibit Data
        // The same intent is used at logout to stop the NotifyCampaigns service.
        bgScanIntent = new Intent(this, NotifyCampaigns.class);

        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
        }

        donate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DonationActivity.class);
                startActivity(intent);
            }
        });

        // The menu is toggled first so that it closes. Without a user id, "save" is stored and
        // LoginActivity opens, and onResume calls setFavorite once a user id exists. With a user
        // id, the favourite call is made only when ConnectionDetector reports a connection;
        // otherwise an alert is shown. Any exception in the try block is ignored.
        fab_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.toggle();
                if (user_id.equals("")) {

                    loginRequest = KEY_SAVE;
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(loginIntent);

                } else {
                    try {
                        cd = new ConnectionDetector(BusinessNoDetectionActivity.this);
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            setFavorite();  // Set exhibit as favorite
                        } else {
                            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });


        // Closes the side menu and asks the server for campaigns this user has already viewed.
        availableoffers_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mSlideHolder.toggle();
                    getAvailableOffers();
                } catch (Exception e) {
                }
            }
        });

        // The ad opens in WebViewActivity only when the last exhibit response gave a non-empty ad
        // link. Otherwise the tap does nothing.
        exhibit_ads_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (exhibit_ads_link != null && !exhibit_ads_link.equals("")) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("link", exhibit_ads_link);
                    startActivity(intent);
                }
            }
        });
        // Without a user id, "share" is stored and login opens. Otherwise the storage permission
        // request is made and the share dialog opens straight away. The permission request returns
        // at once, so the dialog does not wait for the user's answer.
        fab_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.toggle();
                if (user_id.equals("")) {
                    loginRequest = KEY_SHARE;
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    requestpermissionmethod();
                    shareData();
                }

            }
        });
        // onBack calls the superclass back handling because this class's own onBackPressed is
        // empty. finish then closes this activity.
        live_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
                finish();
            }
        });

        // Same login gate as favourites: "like" is stored when there is no user id. Otherwise
        // setLike runs only when a connection is reported; without one an alert is shown.
        fab_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.toggle();
                if (user_id.equals("")) {
                    loginRequest = KEY_LIKE;
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    cd = new ConnectionDetector(BusinessNoDetectionActivity.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        setLike();  // Set Exhibit like
                    } else {
                        singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                    }
                }
            }
        });

        // Without a connection at start, an alert is shown and DashBoardActivity is started. This
        // activity is not finished, and the exhibit request made above is already queued.
        cd = new ConnectionDetector(mContext);

        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
            Intent dashbrd = new Intent(this, DashBoardActivity.class);
            startActivity(dashbrd);
        }

        // Completion resets the play icon and moves the seek bar back to 0. PrepareMusic only
        // calls prepareAsync, so playback actually begins in the prepared listener below, which
        // also switches the icon to pause.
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

        // Leaves through onBack and finish, because the overridden onBackPressed does nothing.
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onBack();
                    finish();
                } catch (Exception e) {
                }
            }
        });

        // Closes the side menu, finishes this screen and opens DashBoardActivity.
        dashboard_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    mSlideHolder.toggle();
                    finish();
                    Intent intent = new Intent(BusinessNoDetectionActivity.this, DashBoardActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        // Opens the favourites list and passes "activity" in the "from" extra.
        favorite_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mSlideHolder.toggle();
                    Intent favoriteIntent = new Intent(mContext, FavoritesActivityScan.class);
                    favoriteIntent.putExtra("from", "activity");
                    startActivity(favoriteIntent);
                } catch (Exception e) {
                }
            }
        });

        // Opens login without setting loginRequest, so onResume has no action to replay after this
        // login.
        plugin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loginIntent = new Intent(mContext, LoginActivity.class);
                startActivity(loginIntent);
                mSlideHolder.toggle();
            }
        });

        userprofile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mSlideHolder.toggle();
                    Intent intent = new Intent(BusinessNoDetectionActivity.this, UserProfileActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        // The logout dialog cannot be dismissed with the back key but can be dismissed by a touch
        // outside it. Choosing yes stops the NotifyCampaigns service, clears the stored login,
        // starts SplashActivity, moves the task to the back and then ends the process. Choosing no
        // only dismisses the dialog.
        logout_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    mSlideHolder.toggle();
                    dialogg = new Dialog(BusinessNoDetectionActivity.this);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setCancelable(false);
                    dialogg.setCanceledOnTouchOutside(true);
                    dialogg.setContentView(R.layout.logout_dialog);
                    dialogg.show();

                    final Button yesbutton = (Button) dialogg.findViewById(R.id.yesbutton);
                    Button nobutton = (Button) dialogg.findViewById(R.id.nobutton);
                    TextView confirm_text = (TextView) dialogg.findViewById(R.id.confirm_text);
                    Typeface dialogTypeface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                    yesbutton.setTypeface(dialogTypeface);
                    nobutton.setTypeface(dialogTypeface);
                    confirm_text.setTypeface(dialogTypeface);
                    confirm_text.setText(getResources().getString(R.string.logoutConfirmation));

                    yesbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stopService(bgScanIntent);
                            prefManager.logoutUser();
                            Intent logoutintent = new Intent(BusinessNoDetectionActivity.this, SplashActivity.class);
                            startActivity(logoutintent);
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

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Sends "get_viewed_campaigns" with the user, company and device ids. Only an HTTP 200 whose
     * status equals "campaigns_success" after lowercasing, with a non-empty list, reaches
     * showCampaigns with the "offer" tag. Every other outcome, including onFailure, shows nothing.
     */
    public void getAvailableOffers() {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<AvailableOffersResponse> call = apiInterface.getAvailableOffers(new AvailableOffersRequest("get_viewed_campaigns", user_id, company_id, device_id));

        call.enqueue(new Callback<AvailableOffersResponse>() {
            @Override
            public void onResponse(Call<AvailableOffersResponse> call, retrofit2.Response<AvailableOffersResponse> response) {

                int statusCode = response.code();
                if (statusCode == 200) {
                    AvailableOffersResponse availableOffersResponse = response.body();
                    if (availableOffersResponse != null) {
                        if (availableOffersResponse.getStatus().toLowerCase().equals("campaigns_success")) {
                            if (availableOffersResponse.getData().size() > 0) {
                                ArrayList<CampaignItem> campaignItemsList = availableOffersResponse.getData();
                                if (campaignItemsList.size() > 0) {
                                    singleTonMethods.showCampaigns(campaignItemsList, user_id, device_id, "offer");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AvailableOffersResponse> call, Throwable t) {
            }
        });
    }

    /**
     * bmUri comes from Uri.fromFile, so getPath gives the file path of the PNG that Shareimage
     * wrote. The file is deleted when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // On destroy, the shared image file that bmUri points at is deleted. Failures are
            // ignored.
            if (bmUri != null) {
                if (!bmUri.equals("")) {
                    new File(bmUri.getPath()).delete();
                }
            }
        } catch (Exception e) {

        }

        try {
            // Asks for garbage collection after the activity's objects are no longer needed. An
            // exception here is ignored.
            System.gc();
        } catch (Exception e) {
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * Makes a negative id positive, then adds it to the comma list in temp unless temp already
     * contains it. For example, from an empty temp, 5 gives "5", then -7 gives "5,7", and 7 again
     * leaves "5,7". The list is returned, or "" if an exception is thrown.
     */
    String appendCampID(int intID) {

        if (intID < 0) {
            intID = intID * -1;
        }

        try {
            if (temp.equals("")) {
                temp = intID + "";
            } else {
                if (!temp.contains(intID + "")) {
                    temp = temp + "," + intID;
                }
            }
            return temp;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * An empty stored user id hides the profile, favourites, logout and offers entries with their
     * separators, and shows the plugin entry, which opens login. Any other id reverses every one
     * of these settings. Exceptions are ignored.
     */
    public void updateMenuForLogin() {
        try {
            if (prefManager.getUserId().equals("")) {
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
            } else {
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
            }
        } catch (Exception e) {
        }

    }

    /**
     * A player that is still playing when the activity restarts is stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user id is read again because a login may have happened in LoginActivity while this
        // screen was hidden.
        user_id = prefManager.getUserId();
        if (user_id == null || user_id.equals(" ")) {
            user_id = "";
        }
        // isPausedOrStopped is reset here, so the loginRequest branches below always see it as false
        // during this call. onPause and onStop set it to true.
        isPausedOrStopped = false;
        // A player still playing is paused. In both branches the icon shows play, so the user has
        // to tap to continue.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                play_icon.setImageResource(R.drawable.exhibit_play_icon);
            } else {
                play_icon.setImageResource(R.drawable.exhibit_play_icon);
            }
        }

        // The player is null after onPause or onStop released it. The new player gets the same two
        // listeners as in onCreate. It has no data source, which is why a later play tap goes
        // through the isnull branch to prepare the track again.
        if (player == null) {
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


        // The exhibit is reloaded when SingleTonMethods.onResumed returns true.
        if (singleTonMethods.onResumed(false)) {

            GetExhibitData();
        }

        // The side menu is matched to the login state that was just read.
        updateMenuForLogin();

        // A stored action is replayed only once a user id exists. The like, save and share cases
        // clear loginRequest first, so a later resume does not repeat them. They also reload the
        // exhibit so the button states are fresh. The comment case leaves loginRequest set,
        // because the exhibit callback clears it and then clicks the comment button.
        if (!loginRequest.equals("")) {
            if (!user_id.equals("")) {

                switch (loginRequest) {
                    case "comment":
                        if (!isPausedOrStopped) {
                            GetExhibitData();
                        }
                        break;

                    // GetExhibitData and setLike are both asynchronous, so their responses can
                    // arrive in either order. Both update the like button.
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
                        break;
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
                    // A "cart" request is only cleared; nothing else is done for it.
                    case "cart":
                        loginRequest = "";
                        break;
                }

            }
        }
    }

    /**
     * Calls the superclass back handling directly. This is the only path that leaves the screen by
     * back navigation, because the override below ignores the back key.
     */
    public void onBack() {
        super.onBackPressed();
    }

    /**
     * Pausing the activity releases the player and sets it to null. isnull and isPlaying are both
     * set to true, so the next play tap takes the isnull branch, which prepares the current track
     * on a new player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                play_icon.setImageResource(R.drawable.exhibit_play_icon);
            }
        }
        if (player != null) {
            player.release();
            player = null;
            isnull = true;
            isPlaying = true;
        }
        isPausedOrStopped = true;
    }

    @Override
    protected void onStop() {

        super.onStop();

        // Open dialogs are dismissed and the player is released when the activity stops. Each step
        // runs inside one try block, so an exception stops the steps after it and is then ignored.
        try {
            if (customeProgressDialog != null) {
                customeProgressDialog.dismiss();
                isprogress = true;
            }
            if (shdialogg.isShowing() || shdialogg != null) {
                shdialogg.dismiss();
            }
            if (cmtdialogg.isShowing() || cmtdialogg != null) {
                cmtdialogg.dismiss();
            }

            if (locdialog.isShowing()) {
                locdialog.dismiss();
            }
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                    play_icon.setImageResource(R.drawable.exhibit_play_icon);
                }
            }
            if (player != null) {
                player.release();
                player = null;
            }
            isPausedOrStopped = true;
        } catch (Exception e) {
        }

    }

    /**
     * The back key is ignored. The menu and live icons leave the screen through onBack and finish.
     */
    @Override
    public void onBackPressed() {

    }

    // Get Exhibit Data
    public void GetExhibitData() {
        // Any playing track is stopped and reset so that PrepareMusic can later give the player a
        // new data source. The progress dialog stays up until the response has been handled.
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                    player.reset();
                }
            }

            customeProgressDialog.show();
            // The per-exhibit lists are cleared so a reload does not append to the previous
            // exhibit's items.
            albumname.clear();
            inducteename.clear();
            albumimage.clear();
            productimage.clear();
            productname.clear();
            productprice.clear();
            productstatus.clear();
            productid.clear();
            cartimgarray.clear();
            videoimage.clear();
            videolink.clear();
            musictitle.clear();
            artistname.clear();
            musiclink.clear();
        } catch (Exception e) {
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Sends "sensor_assigned" with the user, company, sensor, exhibit and device ids. The
        // response decides which exhibit is shown.
        Call<ExhibitDataResponse> call = apiInterface.getExhibitData(new ExhibitDataRequest("sensor_assigned", user_id, company_id, sensor_id, exhibit_id, device_id));

        call.enqueue(new Callback<ExhibitDataResponse>() {

            @Override
            public void onResponse(Call<ExhibitDataResponse> call, retrofit2.Response<ExhibitDataResponse> response) {
                int statusCode = response.code();
                final ExhibitDataResponse exhibitDataResponse;
                if (statusCode == 200) {
                    try {
                        exhibitDataResponse = response.body();

                        // The sensor id from the server replaces the one from the intent and is
                        // copied to beacon_id below. The branches that send the user to the
                        // dashboard test beacon_id.
                        String statusAssigned = exhibitDataResponse.getStatus();
                        sensor_id = exhibitDataResponse.getSensor_id();

                        // Only "assigned_success" shows the action menu. exhibit_assigned is
                        // lowercased before it is stored in preferences under "Assigned_exhibit",
                        // so the test below accepts "Yes" as well as "yes".
                        if (statusAssigned.equals("assigned_success")) {
                            fabMenu.setVisibility(View.VISIBLE);
                            String exhibit_assigned = exhibitDataResponse.getExhibit_assigned();
                            exhibit_assigned = exhibit_assigned.toLowerCase();
                            prefManager.setString("Assigned_exhibit", exhibit_assigned);
                            beacon_id = sensor_id;
                            if (exhibit_assigned.equals("yes")) {
                                if (exhibitDataResponse.getExhibit_data() != null) {
                                    try {

                                        // The id of the exhibit shown is written into the stored
                                        // last-beacon item.
                                        String lastExhibitId = exhibitDataResponse.getExhibit_data().getExhibit_id();
                                        LastBeaconItem lastBeaconItem = prefManager.getLastBeacon();
                                        lastBeaconItem.setExhibitID(lastExhibitId);
                                        prefManager.setLastBeacon(lastBeaconItem);

                                        String assetName = exhibitDataResponse.getExhibit_data().getAsset_name();
                                        String description = exhibitDataResponse.getExhibit_data().getDescription();
                                        String exhibitAds = exhibitDataResponse.getExhibit_data().getExhibit_ads();
                                        exhibit_ads_link = exhibitDataResponse.getExhibit_data().getExhibit_ads_link();
                                        autoplay = exhibitDataResponse.getExhibit_data().getAuto_play();
                                        share_pic_url = exhibitDataResponse.getExhibit_data().getShare_data().getGmail_image();
                                        share_name = exhibitDataResponse.getExhibit_data().getShare_data().getName();
                                        share_description = exhibitDataResponse.getExhibit_data().getShare_data().getDescription();
                                        share_fbimage = exhibitDataResponse.getExhibit_data().getShare_data().getFb_image();
                                        like = exhibitDataResponse.getExhibit_data().getLike();
                                        exhibit_id = exhibitDataResponse.getExhibit_data().getExhibit_id();
                                        comment = exhibitDataResponse.getExhibit_data().getComment();
                                        String favorites = exhibitDataResponse.getExhibit_data().getSave();
                                        savebo = exhibitDataResponse.getExhibit_data().getSave();
                                        likeCts = exhibitDataResponse.getExhibit_data().getLikes();
                                        cmntCts = exhibitDataResponse.getExhibit_data().getComments();

                                        String booth_number = exhibitDataResponse.getExhibit_data().getBooth_no();
                                        String promo_image_string = exhibitDataResponse.getExhibit_data().getPromo_image();
                                        // When ConvertToUrl gets a malformed string it returns
                                        // null, so toString throws. The catch around this block
                                        // then skips all the setup that follows.
                                        if (promo_image_string != null && !promo_image_string.equals("")) {
                                            promo_imageView.setVisibility(View.VISIBLE);
                                            URL ur_promo = ConvertToUrl(promo_image_string);
                                            String url_promo = ur_promo.toString();
                                            Glide.with(mContext).load(url_promo).placeholder(R.drawable.promoimg_placeholder).into(promo_imageView);
                                        } else {
                                            promo_imageView.setVisibility(View.GONE);
                                        }

                                        // For example, a booth number "12" gives the heading
                                        // "Booth No. - 12". A missing or empty number gives
                                        // "Exhibit Info".
                                        if (booth_number != null && !booth_number.equals("")) {
                                            heading.setText("Booth No. - " + booth_number);
                                        } else {
                                            heading.setText("Exhibit Info");
                                        }

                                        // A like of "yes", in any case, disables the button and
                                        // shows the like_disable icon. Anything else enables it
                                        // with the normal icon. Pressed and disabled colours are
                                        // the same blue in both cases.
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

                                        // Favourites follow the same rule with the save flag:
                                        // "yes" disables the button with the inactive icon, and
                                        // anything else enables it with the active icon.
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
                                        // An empty URL or the text "null" is stored as "" and no
                                        // download starts. Any other value starts a Shareimage
                                        // download, which may try up to three times.
                                        if (share_pic_url.equals("") || share_pic_url.equals("null") || share_pic_url.equals(null)) {
                                            share_pic_url = "";
                                        } else {
                                            new Shareimage().execute();
                                        }
                                        // The listener is set again on every load and captures
                                        // this response. The comment dialog therefore lists the
                                        // comments of the most recent load, and comt_size is taken
                                        // from that same list.
                                        fab_comment.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                fabMenu.toggle();
                                                if (user_id.equals("")) {
                                                    loginRequest = KEY_COMMENT;
                                                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                                                    startActivity(loginIntent);
                                                } else {
                                                    int comt_size = exhibitDataResponse.getExhibit_data().getComment_texts().size();
                                                    commentExhibit(exhibitDataResponse, comt_size);
                                                }
                                            }
                                        });

                                        // A single track disables the next and previous buttons
                                        // and dims them with an alpha animation that ends at 0.5
                                        // and stays. Its title, artist and link are added to the
                                        // three parallel lists at the same position.
                                        if (exhibitDataResponse.getExhibit_data().getMusic_link() != null && exhibitDataResponse.getExhibit_data().getMusic_link().size() > 0) {
                                            if (exhibitDataResponse.getExhibit_data().getMusic_link().size() == 1) {
                                                next_song.setEnabled(false);
                                                previous_song.setEnabled(false);
                                                AlphaAnimation alpha = new AlphaAnimation(5.5F, 0.5F);
                                                alpha.setDuration(200);
                                                alpha.setFillAfter(true);
                                                next_song.startAnimation(alpha);
                                                previous_song.startAnimation(alpha);
                                                for (int j = 0; j < exhibitDataResponse.getExhibit_data().getMusic_link().size(); j++) {
                                                    musictitle.add(exhibitDataResponse.getExhibit_data().getMusic_link().get(j).getMusic_title());

                                                    artistname.add(exhibitDataResponse.getExhibit_data().getMusic_link().get(j).getMusic_artist());

                                                    musiclink.add(exhibitDataResponse.getExhibit_data().getMusic_link().get(j).getMusic_link());
                                                    try {
                                                        musicplayer_layout.setVisibility(View.VISIBLE);

                                                        if (musictitle != null &&
                                                                ((!musictitle.equals("")) && (!musictitle.equals(" ")))) {
                                                            if (!artistname.equals("") && !artistname.equals("null")
                                                                    && !artistname.equals(null) && !artistname.equals(" ")) {
                                                                album_name.setVisibility(View.VISIBLE);
                                                                artist_name.setVisibility(View.VISIBLE);
                                                                artist_name.setText(artistname.get(j));
                                                                album_name.setText(musictitle.get(j));
                                                            } else {
                                                                artist_name.setVisibility(View.GONE);
                                                                album_name.setVisibility(View.VISIBLE);
                                                                album_name.setText(musictitle.get(j));

                                                            }

                                                            finalTime = player.getDuration();
                                                            // The play icon works as a small state machine. A
                                                            // playing track pauses. A live player with a track
                                                            // already loaded resumes with start(). A live player
                                                            // with no track loaded yet prepares musiclink at
                                                            // index when a connection exists. After onPause has
                                                            // released the player, isnull leads to a new
                                                            // preparation. Each start also posts the seek bar
                                                            // updater.
                                                            play_icon.setOnClickListener(new View.OnClickListener() {

                                                                final Runnable updateSeekBarTime = new Runnable() {
                                                                    public void run() {


                                                                        if (player != null) {
                                                                            //get current position
                                                                            timeElapsed = player.getCurrentPosition();

                                                                            finalTime = player.getDuration();

                                                                            int temp = (int) timeElapsed;
                                                                            music_player.setMax((int) finalTime);
                                                                            music_player.setProgress(temp);
                                                                            //repeat yourself that again in 100 miliseconds
                                                                            durationHandler1.postDelayed(this, 100);
                                                                        }
                                                                    }
                                                                };

                                                                @Override
                                                                public void onClick(View v) {
                                                                    try {
                                                                        // Only links ending in "mp3" are handled. For any
                                                                        // other link a tap does nothing, and an index
                                                                        // outside the list throws and is ignored.
                                                                        if (musiclink.get(index).endsWith("mp3")) {
                                                                            if (musiclink != null && musiclink.get(index) != "") {

                                                                                if (player != null && player.isPlaying()) {
                                                                                    player.pause();
                                                                                    play_icon.setImageResource(R.drawable.exhibit_play_icon);
                                                                                    isPlaying = true;
                                                                                } else {
                                                                                    if (player != null && !isnull) {
                                                                                        if (isPlaying) {
                                                                                            player.start();
                                                                                            play_icon.setImageResource(R.drawable.exhibitpause_icon);
                                                                                            durationHandler1.postDelayed(updateSeekBarTime, 100);
                                                                                        }
                                                                                        if (!isPlaying) {
                                                                                            cd = new ConnectionDetector(getApplicationContext());
                                                                                            isInternetPresent = cd.isConnectingToInternet();
                                                                                            if (isInternetPresent) {
                                                                                                durationHandler1.postDelayed(updateSeekBarTime, 100);
                                                                                                new PrepareMusic().execute();
                                                                                                isPlaying = true;
                                                                                            } else {
                                                                                                singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                                                                                            }

                                                                                        }
                                                                                    } else {
                                                                                        if (isnull) {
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
                                                                            }
                                                                        }
                                                                    } catch (Exception e) {

                                                                    }
                                                                }
                                                            });
                                                        } else if (!artistname.equals("")
                                                                && !artistname.equals("null")
                                                                && !artistname.equals(null)
                                                                && !artistname.equals(" ")) {
                                                            album_name.setVisibility(View.GONE);
                                                            artist_name.setVisibility(View.VISIBLE);
                                                            artist_name.setText(artistname.get(j));
                                                        } else {
                                                            artist_name.setVisibility(View.GONE);
                                                            album_name.setText("Unknown");
                                                            album_name.setVisibility(View.VISIBLE);
                                                        }

                                                    } catch (Exception e) {
                                                        musicplayer_layout.setVisibility(View.GONE);
                                                    }
                                                }
                                            } else {

                                                // With two or more tracks, every entry is copied
                                                // into the three lists. The labels always show the
                                                // first track. The play, next and previous listeners
                                                // are set again on each pass, so the listeners from
                                                // the last pass are the ones in use.
                                                for (int j = 0; j < exhibitDataResponse.getExhibit_data().getMusic_link().size(); j++) {
                                                    musictitle.add(exhibitDataResponse.getExhibit_data().getMusic_link().get(j).getMusic_title());

                                                    artistname.add(exhibitDataResponse.getExhibit_data().getMusic_link().get(j).getMusic_artist());

                                                    musiclink.add(exhibitDataResponse.getExhibit_data().getMusic_link().get(j).getMusic_link());
                                                    try {
                                                        musicplayer_layout.setVisibility(View.VISIBLE);

                                                        if (!musictitle.equals("") && !musictitle.equals("null")
                                                                && !musictitle.equals(null) && !musictitle.equals(" ")) {
                                                            if (!artistname.equals("") && !artistname.equals("null")
                                                                    && !artistname.equals(null) && !artistname.equals(" ")) {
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
                                                            // A new handler is made on each pass. The next and
                                                            // previous buttons post the updater below to it,
                                                            // separately from the shared handler that the play
                                                            // icon uses.
                                                            final Handler durationHandler = new Handler();
                                                            // Seek bar updater used when switching tracks
                                                            final Runnable updateSeekBarTime = new Runnable() {
                                                                public void run() {
                                                                    if (player != null) {
                                                                        double currentPosition = player.getCurrentPosition();
                                                                        finalTime = player.getDuration();
                                                                        music_player.setMax((int) finalTime);
                                                                        music_player.setProgress((int) currentPosition);
                                                                        durationHandler.postDelayed(this, 100);
                                                                    }
                                                                }
                                                            };
                                                            play_icon.setOnClickListener(new View.OnClickListener() {
                                                                final Runnable updateSeekBarTime = new Runnable() {
                                                                    public void run() {

                                                                        if (player != null) {
                                                                            //get current position
                                                                            timeElapsed = player.getCurrentPosition();

                                                                            finalTime = player.getDuration();

                                                                            int temp = (int) timeElapsed;
                                                                            music_player.setMax((int) finalTime);
                                                                            music_player.setProgress(temp);
                                                                            //repeat yourself that again in 100 miliseconds
                                                                            durationHandler1.postDelayed(this, 100);
                                                                        }
                                                                    }
                                                                };

                                                                @Override
                                                                public void onClick(View vv) {
                                                                    try {
                                                                        if (musiclink.get(index).endsWith("mp3")) {
                                                                            if (musiclink != null && musiclink.get(index) != "") {

                                                                                if (player != null && player.isPlaying()) {
                                                                                    player.pause();
                                                                                    play_icon.setImageResource(R.drawable.exhibit_play_icon);
                                                                                    isPlaying = true;
                                                                                } else {
                                                                                    if (player != null && !isnull) {
                                                                                        if (isPlaying) {
                                                                                            player.start();
                                                                                            play_icon.setImageResource(R.drawable.exhibitpause_icon);
                                                                                            durationHandler1.postDelayed(updateSeekBarTime, 100);
                                                                                        }
                                                                                        if (!isPlaying) {
                                                                                            cd = new ConnectionDetector(getApplicationContext());
                                                                                            isInternetPresent = cd.isConnectingToInternet();
                                                                                            if (isInternetPresent) {
                                                                                                durationHandler1.postDelayed(updateSeekBarTime, 100);
                                                                                                new PrepareMusic().execute();
                                                                                                isPlaying = true;

                                                                                            } else {
                                                                                                singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        if (isnull) {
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
                                                                            }
                                                                        }
                                                                    } catch (Exception e) {
                                                                    }
                                                                }
                                                            });


                                                            // Moves forward and wraps around. With three tracks,
                                                            // value goes 0 to 1 to 2 and back to 0. reset is
                                                            // called before PrepareMusic because MediaPlayer
                                                            // accepts a new data source only after a reset.
                                                            // Without a connection, only an alert is shown.
                                                            next_song.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View arg0) {
                                                                    cd = new ConnectionDetector(getApplicationContext());
                                                                    isInternetPresent = cd.isConnectingToInternet();

                                                                    if (isInternetPresent) {
                                                                        if (value < (musiclink.size() - 1)) {
                                                                            value = value + 1;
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
                                                            // Moves back and wraps around. From the first track,
                                                            // value becomes musiclink.size() - 1, so with three
                                                            // tracks it goes from 0 to 2. The labels are updated
                                                            // before the new track starts preparing.
                                                            previous_song.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View arg0) {
                                                                    cd = new ConnectionDetector(getApplicationContext());
                                                                    isInternetPresent = cd.isConnectingToInternet();

                                                                    if (isInternetPresent) {
                                                                        if (value > 0) {
                                                                            value = value - 1;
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

                                                        } else if (!artistname.equals("")
                                                                && !artistname.equals("null")
                                                                && !artistname.equals(null)
                                                                && !artistname.equals(" ")) {
                                                            album_name.setVisibility(View.GONE);
                                                            artist_name.setVisibility(View.VISIBLE);
                                                            artist_name.setText(artistname.get(0));
                                                        } else {
                                                            artist_name.setVisibility(View.GONE);
                                                            album_name.setText("Unknown");
                                                            album_name.setVisibility(View.VISIBLE);
                                                        }

                                                    } catch (Exception e) {
                                                        musicplayer_layout.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        } else {
                                            // When there are no tracks, the whole player area is
                                            // hidden.
                                            musicplayer_layout.setVisibility(View.GONE);
                                        }

                                        like = like.toLowerCase();
                                        comment = comment.toLowerCase();
                                        favorites.toLowerCase();
                                        savebo = savebo.toLowerCase();
                                        like = like.toLowerCase();
                                        comment = comment.toLowerCase();
                                        savebo = savebo.toLowerCase();
                                        // A missing or empty count is shown as "0".
                                        if(likeCts != null && !likeCts.equals("")){
                                            likeCount_txtview.setText(likeCts);
                                        }else{
                                            likeCount_txtview.setText("0");

                                        }
                                        if(cmntCts != null && !cmntCts.equals("")){
                                            cmtcount_txtview.setText(cmntCts);

                                        }else{
                                            cmtcount_txtview.setText("0");

                                        }
                                        try {
                                            // The image list's toString text is turned into plain
                                            // URLs. The brackets, double quotes, backslashes and
                                            // spaces are removed and the result is split on
                                            // commas. For example, "[a.jpg, b.jpg]" becomes
                                            // "a.jpg,b.jpg" and then two entries.
                                            exhibit_images = exhibitDataResponse.getExhibit_data().getExhibit_images().toString();
                                            // An empty list gives "[]". Splitting "" yields an
                                            // array holding one empty string, so the pager gets a
                                            // single blank page and the indicator is hidden.
                                            if (exhibit_images.equals("[]")) {
                                                exhibit_images = "";
                                                exhi_imgs = exhibit_images.split(",");
                                                MyPagerAdapter adapter;
                                                adapter = new MyPagerAdapter(mContext, exhi_imgs);
                                                final ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
                                                pager.getLayoutParams().width = act_width;
                                                pager.getLayoutParams().height = req_height;
                                                pager.setAdapter(adapter);
                                                pager.setCurrentItem(0);
                                                CirclePageIndicator cri = (CirclePageIndicator) findViewById(R.id.indicator);
                                                cri.setVisibility(View.GONE);
                                            } else if (exhibitDataResponse.getExhibit_data().getExhibit_images().size() == 1) {

                                                exhibit_images = exhibit_images.replace("[", "");
                                                exhibit_images = exhibit_images.replace("]", "");
                                                exhibit_images = exhibit_images.replace("\"", "");
                                                exhibit_images = exhibit_images.replace("\\", "");
                                                exhibit_images = exhibit_images.replaceAll(" ", "");
                                                exhi_imgs = exhibit_images.split(",");
                                                MyPagerAdapter adapter;
                                                adapter = new MyPagerAdapter(mContext, exhi_imgs);
                                                final ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
                                                pager.getLayoutParams().width = act_width;
                                                pager.getLayoutParams().height = req_height;
                                                pager.setAdapter(adapter);
                                                pager.setCurrentItem(0);
                                                CirclePageIndicator cri = (CirclePageIndicator) findViewById(R.id.indicator);
                                                cri.setVisibility(View.GONE);

                                            } else {

                                                exhibit_images = exhibit_images.replace("[", "");
                                                exhibit_images = exhibit_images.replace("]", "");
                                                exhibit_images = exhibit_images.replace("\"", "");
                                                exhibit_images = exhibit_images.replace("\\", "");
                                                exhibit_images = exhibit_images.replaceAll(" ", "");
                                                exhi_imgs = exhibit_images.split(",");

                                                MyPagerAdapter adapter;
                                                adapter = new MyPagerAdapter(mContext, exhi_imgs);
                                                final ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
                                                pager.getLayoutParams().width = act_width;
                                                pager.getLayoutParams().height = req_height;
                                                pager.setAdapter(adapter);
                                                pager.setCurrentItem(0);

                                                // Two or more images attach the circle indicator to
                                                // the pager, with a dot radius of 10.
                                                CirclePageIndicator cri = (CirclePageIndicator) findViewById(R.id.indicator);
                                                if (exhi_imgs.length >= 1) {
                                                    cri.setVisibility(View.VISIBLE);
                                                    cri.setViewPager(pager);
                                                    cri.setRadius(10);
                                                } else {
                                                    cri.setVisibility(View.GONE);
                                                }
                                            }

                                        } catch (Exception e) {
                                        }

                                        // The first video fills the main video area with its link
                                        // and thumbnail, or a placeholder when the thumbnail is
                                        // empty. The other videos go into videolink and
                                        // videoimage. For example, three videos put one in the
                                        // main area and two in the horizontal list. That list is
                                        // built only when there is more than one video.
                                        if (exhibitDataResponse.getExhibit_data().getVideo() != null && exhibitDataResponse.getExhibit_data().getVideo().size() > 0) {
                                            if (exhibitDataResponse.getExhibit_data().getVideo().size() >= 1) {
                                                for (int j = 0; j < exhibitDataResponse.getExhibit_data().getVideo().size(); j++) {
                                                    if (j == 0) {
                                                        video_link = exhibitDataResponse.getExhibit_data().getVideo().get(j).getVideo_link();
                                                        String video_image = exhibitDataResponse.getExhibit_data().getVideo().get(j).getThumbnail_image();
                                                        if (video_image != null && !video_image.equals("")) {
                                                            Glide.with(mContext).load(video_image)
                                                                    .placeholder(R.drawable.imageplaceholder).into(BusinessNoDetectionActivity.this.video_image);
                                                        } else {
                                                            BusinessNoDetectionActivity.this.video_image.setImageResource(R.drawable.imageplaceholder);
                                                        }
                                                    } else {
                                                        videolink.add(exhibitDataResponse.getExhibit_data().getVideo().get(j).getVideo_link());
                                                        videoimage.add(exhibitDataResponse.getExhibit_data().getVideo().get(j).getThumbnail_image());
                                                    }
                                                }
                                                video_layout.setVisibility(View.VISIBLE);


                                                if (exhibitDataResponse.getExhibit_data().getVideo().size() > 1) {
                                                    StoreOffersAdapter storeOffersAdapter = new StoreOffersAdapter(activity, videoimage, videolink);
                                                    videos_recyclerview.setAdapter(storeOffersAdapter);

                                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                                    videos_recyclerview.setLayoutManager(linearLayoutManager);
                                                }
                                            }
                                        } else {
                                            video_layout.setVisibility(View.GONE);
                                        }
                                        // Opens the player activity with the first video's link.
                                        // The listener is set even when the video area is hidden.
                                        video_play.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent VideoIntent = new Intent(BusinessNoDetectionActivity.this, MusicVideoPlayerActivity.class);
                                                VideoIntent.putExtra("video_url", video_link);
                                                startActivity(VideoIntent);
                                            }
                                        });



                                        // The name, the description and the ad each show only when
                                        // their text is not null, empty or a single space. The
                                        // description is trimmed before it is shown.
                                        if (assetName != null && !assetName.equals("") && !assetName.equals(" ")) {
                                            exhibitname_txtview.setVisibility(View.VISIBLE);
                                            exhibitname_txtview.setText(assetName);
                                        }else{
                                            exhibitname_txtview.setVisibility(View.GONE);

                                        }
                                        if (description != null && !description.equals("") && !description.equals(" ")) {
                                            description_layout.setVisibility(View.VISIBLE);
                                            description_txt.setText(description.trim());
                                        }else{
                                            description_layout.setVisibility(View.GONE);

                                        }

                                        if (exhibitAds != null && !exhibitAds.equals("") && !exhibitAds.equals(" ")) {
                                            exhibit_ads_layout.setVisibility(View.VISIBLE);

                                            Glide.with(mContext).load(exhibitAds).into(exhibit_ads_img);
                                        }else{
                                            exhibit_ads_layout.setVisibility(View.GONE);

                                        }

                                    } catch (Exception e) {

                                    }
                                } else {

                                    // The server did not assign an exhibit. The player is stopped,
                                    // and when there is neither a beacon id nor an exhibit id,
                                    // DashBoardActivity opens.
                                    if (player.isPlaying()) {
                                        player.stop();
                                    }

                                    if (beacon_id.equals("")) {
                                        if (player.isPlaying()) {
                                            player.stop();
                                        }

                                        if (exhibit_id.isEmpty()) {
                                            Intent exhibitIntent = new Intent(mContext, DashBoardActivity.class);
                                            startActivity(exhibitIntent);
                                        }
                                    }
                                }
                            } else {
                                if (beacon_id.equals("")) {
                                    if (player.isPlaying()) {
                                        player.stop();
                                    }
                                    if (exhibit_id.isEmpty()) {
                                        Intent exhibitIntent = new Intent(mContext, DashBoardActivity.class);
                                        startActivity(exhibitIntent);
                                    }
                                }
                            }

                            // Campaigns that come with an "assigned_success" response are shown
                            // whether or not an exhibit was assigned. They are passed with an
                            // empty tag, unlike the "offer" tag used for available offers.
                            if(exhibitDataResponse.getCampaigns() !=null && exhibitDataResponse.getCampaigns().size()>0){
                                ArrayList<CampaignItem> campaignItemsList = exhibitDataResponse.getCampaigns();
                                if (campaignItemsList.size() > 0) {
                                    singleTonMethods.showCampaigns(campaignItemsList, user_id, device_id, "");
                                }
                            }
                        } else {

                            if (beacon_id.equals("")) {
                                if (player.isPlaying()) {
                                    player.stop();
                                }
                                if (exhibit_id.isEmpty()) {
                                    Intent exhibitIntent = new Intent(mContext, DashBoardActivity.class);
                                    startActivity(exhibitIntent);
                                }
                            }
                        }

                    } catch (Exception e) {
                    }

                    // The progress dialog is dismissed here, once the response has been handled.
                    try {
                        if (customeProgressDialog != null) {
                            if (customeProgressDialog.isShowing()) {
                                customeProgressDialog.dismiss();
                            }
                        }

                        // Autoplay starts only when the server sends exactly "On"
                        // (case-sensitive). A new PrepareMusic runs each time, as an AsyncTask
                        // can execute only once.
                        if (autoplay.equals("On")) {
                            if (!isrestart) {
                                final Runnable updateSeekBarTime = new Runnable() {
                                    public void run() {
                                        if (player != null) {
                                            //get current position
                                            timeElapsed = player.getCurrentPosition();

                                            finalTime = player.getDuration();

                                            int temp = (int) timeElapsed;
                                            music_player.setMax((int) finalTime);
                                            music_player.setProgress(temp);
                                            //repeat yourself that again in 100 miliseconds
                                            durationHandler1.postDelayed(this, 100);
                                        }
                                    }
                                };

                                // This uses the same mp3 test as the play icon. If musiclink is
                                // empty, get(index) throws and the catch below skips autoplay.
                                if (musiclink.get(index).endsWith("mp3")) {
                                    if (musiclink != null && musiclink.get(index) != "") {

                                        if (player != null && player.isPlaying()) {
                                            player.pause();
                                            play_icon.setImageResource(R.drawable.exhibit_play_icon);
                                        } else {
                                            if (!isrestart) {
                                                if (!isPause) {
                                                    new PrepareMusic().execute();
                                                    play_icon.setImageResource(R.drawable.exhibitpause_icon);
                                                }
                                            }
                                        }

                                        finalTime = player.getDuration(); // Max
                                        music_player.setMax((int) finalTime);
                                        // The seek bar shows progress only; the runnable keeps its
                                        // maximum in step with the player's duration.
                                        music_player.setClickable(false);
                                        durationHandler1.postDelayed(updateSeekBarTime, 100);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // This completes a comment requested before login. loginRequest is cleared,
                    // and the button click opens the dialog through the listener that now holds
                    // this response.
                    if (loginRequest.equals("comment")) {
                        if (!user_id.equals("")) {
                            loginRequest = "";
                            fab_comment.performClick();
                        }

                    }
                } else {
                    // A status code of 0 shows the network-error text and any other code shows the
                    // server-error text. The dialog cannot be cancelled. Tapping its layout
                    // dismisses it and calls GetExhibitData again, which shows the progress dialog
                    // again.
                    if (statusCode == 0) {
                        customeProgressDialog.dismiss();
                        dialogg = new Dialog(BusinessNoDetectionActivity.this, android.R.style.Theme_Light);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogg.setCancelable(false);
                        dialogg.setCanceledOnTouchOutside(false);
                        dialogg.setContentView(R.layout.connection_ui);
                        dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView favoritetextview = (TextView) dialogg.findViewById(R.id.favoritetextview);
                        LinearLayout connectionlayout = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);
                        favoritetextview.setText(R.string.networkerror);
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                        favoritetextview.setTypeface(typeface);
                        dialogg.show();

                        connectionlayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogg.dismiss();
                                GetExhibitData();
                            }
                        });
                    } else {
                        customeProgressDialog.dismiss();
                        dialogg = new Dialog(BusinessNoDetectionActivity.this, android.R.style.Theme_Light);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogg.setCancelable(false);
                        dialogg.setCanceledOnTouchOutside(false);
                        dialogg.setContentView(R.layout.connection_ui);
                        dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView favoritetextview = (TextView) dialogg.findViewById(R.id.favoritetextview);
                        LinearLayout connectionlayout = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);
                        favoritetextview.setText(R.string.serverError);
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                        favoritetextview.setTypeface(typeface);
                        dialogg.show();

                        connectionlayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogg.dismiss();
                                GetExhibitData();
                            }
                        });
                    }
                }
            }

            // A transport failure chooses its text from the current connection: the server-error
            // text when connected, the network-error text when not. Tapping retries in the same
            // way as the error dialogs above.
            @Override
            public void onFailure(Call<ExhibitDataResponse> call, Throwable t) {
                customeProgressDialog.dismiss();
                dialogg = new Dialog(BusinessNoDetectionActivity.this, android.R.style.Theme_Light);
                dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogg.setCancelable(false);
                dialogg.setCanceledOnTouchOutside(false);
                dialogg.setContentView(R.layout.connection_ui);
                dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView favoritetextview = (TextView) dialogg.findViewById(R.id.favoritetextview);
                LinearLayout connectionlayout = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    favoritetextview.setText(R.string.serverError);
                } else {
                    favoritetextview.setText(R.string.networkerror);
                }
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
                favoritetextview.setTypeface(typeface);
                dialogg.show();

                connectionlayout.setOnClickListener(new View.OnClickListener() {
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
     * Loads the track at index into the player off the main thread. prepareAsync returns at once,
     * and playback begins in the player's prepared listener. A new instance is needed for each
     * load, because an AsyncTask can execute only once.
     */
    private class PrepareMusic extends AsyncTask<String, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The play icon is disabled while loading, so a second tap cannot start another
            // preparation. onPostExecute enables it again.
            play_icon.setEnabled(false);
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                // Exceptions are ignored. For example, a null player after onPause, or a data
                // source set on a player that was not reset, leaves the task with nothing loaded.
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
        protected void onPostExecute(Void aVoid) {
            // A runnable first checks 500 ms after this point and then every 100 ms. Once the
            // player reports that it is playing, it removes itself and dismisses the progress
            // dialog if that is showing.
            final Handler handler = new Handler();
            final Runnable prepared = new Runnable() {
                @Override
                public void run() {
                    if (player != null && player.isPlaying()) {
                        handler.removeCallbacks(this);
                        if (customeProgressDialog != null) {
                            if (customeProgressDialog.isShowing()) {
                                customeProgressDialog.dismiss();
                            }
                        }
                        return;
                    }
                    // Until then the runnable posts itself again after every check.
                    handler.postDelayed(this, 100);
                }
            };
            handler.postDelayed(prepared, 500);
            // A cancelled task or a released player (null after onPause or onStop) leaves the play
            // icon in its stopped state and stops the polling runnable. The player itself is
            // started by the OnPreparedListener once preparation is done.
            if (player != null && !isCancelled()) {
                play_icon.setImageResource(R.drawable.exhibitpause_icon);
            } else {
                play_icon.setImageResource(R.drawable.exhibit_play_icon);
                handler.removeCallbacks(prepared);
            }
            play_icon.setEnabled(true);
        }
    }

    /**
     * Builds one 200 by 150 pixel thumbnail, with 5-pixel margins, for each entry in videolink
     * whose link contains "youtube" or "vimeo". Each thumbnail's view id is set to its list index,
     * so a tap reads the matching link from videolink. With one link or none, the layout is
     * hidden.
     */
    public void dynWebView() {
        webview_layout.removeAllViews();

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(200, 150);
        buttonParams.setMargins(5, 5, 5, 5);
        if (videolink.size() > 1) {
            webview_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < videolink.size(); i++) {

                if (videolink.get(i).contains("youtube") || videolink.get(i).contains("vimeo")) {  // Show Videos Contains you tube and vimeo
                    final ImageView imgViewDyn = new ImageView(this);
                    imgViewDyn.setLayoutParams(buttonParams);
                    imgViewDyn.setScaleType(ImageView.ScaleType.FIT_XY);

                    imgViewDyn.setId(i);
                    // An empty thumbnail URL shows the placeholder. Otherwise Glide loads the
                    // image, with the placeholder shown until it arrives.
                    if (videoimage.get(i).equals("")) {
                        imgViewDyn.setImageResource(R.drawable.imageplaceholder);
                    } else {
                        Glide.with(mContext).load(videoimage.get(i))
                                .placeholder(R.drawable.imageplaceholder).into(imgViewDyn);
                    }
                    webview_layout.addView(imgViewDyn);
                    imgViewDyn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int ID = imgViewDyn.getId();
                            Intent VideoIntent = new Intent(BusinessNoDetectionActivity.this, MusicVideoPlayerActivity.class);
                            VideoIntent.putExtra("video_url", videolink.get(ID));
                            startActivity(VideoIntent);
                        }
                    });
                }
            }
        } else {
            webview_layout.setVisibility(View.GONE);
        }
    }


    /**
     * Sends "exhibit_like" for the current user and exhibit, with a progress dialog showing.
     */
    public void setLike() {
        customeProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ExhibitLikeResponse> call = apiInterface.setexhibitlike(new ExhibitLikeRequest("exhibit_like", user_id, company_id, exhibit_id));

        call.enqueue(new Callback<ExhibitLikeResponse>() {
            @Override
            public void onResponse(Call<ExhibitLikeResponse> call, retrofit2.Response<ExhibitLikeResponse> response) {
                int statusCode = response.code();
                ExhibitLikeResponse exhibitLikeResponse;
                if (statusCode == 200) {
                    try {
                        exhibitLikeResponse = response.body();
                        if (exhibitLikeResponse != null) {
                            String status_like = exhibitLikeResponse.getStatus();
                            // On "success" the count is parsed and increased by one, and the
                            // button is disabled. If likeCts is not a number, parseInt throws
                            // before the button changes, so the button stays enabled and the count
                            // text stays the same.
                            if (status_like != null && status_like.equals("success")) {
                                int likec = Integer.parseInt(likeCts);
                                int tt = likec + 1;
                                likeCts = String.valueOf(tt);

                                fab_like.setIconDrawable(ContextCompat.getDrawable(mContext, R.drawable.like_disable));
                                fab_like.setColorPressed(getResources().getColor(R.color.app_blue));
                                fab_like.setColorDisabled(getResources().getColor(R.color.app_blue));
                                fab_like.setEnabled(false);
                                likeCount_txtview.setText(likeCts);
                            } else if (status_like.equals("already liked") || status_like == "already liked") {
                                fab_like.setIconDrawable(ContextCompat.getDrawable(mContext, R.drawable.like_disable));
                                fab_like.setColorPressed(getResources().getColor(R.color.app_blue));
                                fab_like.setColorDisabled(getResources().getColor(R.color.app_blue));
                                fab_like.setEnabled(false);
                            }
                        }
                    } catch (Exception e) {

                    }
                    // This runs after the try block, so an exception inside it still lets the
                    // progress dialog close.
                    if (customeProgressDialog.isShowing()) {
                        customeProgressDialog.dismiss();
                    }
                } else {
                    // A status code of 0 gives the no-connection alert and any other code the
                    // server-error alert. onFailure always shows the server-error alert.
                    if (statusCode == 0) {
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

    // Set Favorite
    public void setFavorite() {
        // Uses the like endpoint with the "exhibit_favorites" action. "success" disables the
        // button with the inactive icon and shows a success alert. "already saved" disables it
        // with no alert. Any other status keeps the active icon, shows the failure alert and
        // leaves the button enabled.
        customeProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ExhibitLikeResponse> call = apiInterface.setexhibitlike(new ExhibitLikeRequest("exhibit_favorites", user_id, company_id, exhibit_id));

        call.enqueue(new Callback<ExhibitLikeResponse>() {
            @Override
            public void onResponse(Call<ExhibitLikeResponse> call, retrofit2.Response<ExhibitLikeResponse> response) {
                ExhibitLikeResponse exhibitLikeResponse;
                int statusCode = response.code();
                if (statusCode == 200) {
                    try {
                        exhibitLikeResponse = response.body();
                        if (exhibitLikeResponse != null) {
                            String status_like = exhibitLikeResponse.getStatus();
                            if (status_like != null && status_like.equals("success")) {
                                fab_favorite.setIconDrawable(ContextCompat.getDrawable(mContext, R.drawable.favorite_inactive));
                                fab_favorite.setColorPressed(getResources().getColor(R.color.app_blue));
                                fab_favorite.setColorDisabled(getResources().getColor(R.color.app_blue));
                                fab_favorite.setEnabled(false);
                                singleTonMethods.alert(getString(R.string.favoriteSuccess), true);
                            } else if (status_like.equals("already saved") || status_like == "already saved") {
                                fab_favorite.setIconDrawable(ContextCompat.getDrawable(mContext, R.drawable.favorite_inactive));
                                fab_favorite.setColorPressed(getResources().getColor(R.color.app_blue));
                                fab_favorite.setColorDisabled(getResources().getColor(R.color.app_blue));
                                fab_favorite.setEnabled(false);

                            } else {
                                fab_favorite.setIconDrawable(ContextCompat.getDrawable(mContext, R.drawable.favorite_active));
                                fab_favorite.setColorPressed(getResources().getColor(R.color.app_blue));
                                fab_favorite.setColorDisabled(getResources().getColor(R.color.app_blue));
                                singleTonMethods.alert(getString(R.string.favoriteFailed), true);
                            }
                        }
                    } catch (Exception e) {

                    }
                    if (customeProgressDialog.isShowing()) {
                        customeProgressDialog.dismiss();
                    }
                } else {
                    // Non-200 and transport failures are handled as in setLike.
                    if (statusCode == 0) {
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

    // ShareData
    public void shareData() {
        try {
            // Each call builds a new dialog that cannot be cancelled, and it replaces the one
            // onCreate created. Only the close icon, or choosing one of the two share targets,
            // dismisses it.
            shdialogg = new Dialog(this);
            shdialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shdialogg.setCancelable(false);
            shdialogg.setCanceledOnTouchOutside(false);
            shdialogg.setContentView(R.layout.dialog_share);
            shdialogg.show();
            ImageView facicon = (ImageView) shdialogg.findViewById(R.id.facebook_icon);
            ImageView mailicon = (ImageView) shdialogg.findViewById(R.id.email_icon);
            ImageView closeimg = (ImageView) shdialogg.findViewById(R.id.close_img);

            TextView share = (TextView) shdialogg.findViewById(R.id.share_text);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");
            share.setTypeface(typeface);
            closeimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shdialogg.dismiss();
                }
            });

            facicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the connection check. Without a connection, only an
                    // alert is shown.
                    shdialogg.dismiss();

                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();

                    if (isInternetPresent) {

                        // A link share is shown only when ShareDialog can show ShareLinkContent.
                        // The URL given is share_fbimage, with the exhibit name as title and the
                        // share description as description.
                        if (ShareDialog.canShow(ShareLinkContent.class)) {

                            ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse(share_fbimage))
                                    .setContentTitle(share_name)
                                    .setContentDescription(share_description)
                                    .build();
                            shareDialog.show(shareLinkContent);
                        }
                    } else {
                        singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                    }
                }
            });

            mailicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shdialogg.dismiss();

                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();

                    if (isInternetPresent) {

                        try {
                            // The body is built as HTML. For example, the name "Vase" with the
                            // description "Old" becomes "<strong>Vase</strong><br/><br/>Old", and
                            // Html.fromHtml then turns this into styled text.
                            String extra = "<strong>" + share_name + "</strong>" + "<br/><br/>" + share_description;

                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(extra));
                            emailIntent.putExtra(Intent.EXTRA_CC, "");
                            emailIntent.setType("text/html");
                            // bmUri is null while the share image download has not finished or has
                            // failed.
                            emailIntent.putExtra(Intent.EXTRA_STREAM, bmUri);
                            // The chooser lets the user pick which app sends the message. An
                            // exception here is only logged under the "exc" tag.
                            startActivity(Intent.createChooser(emailIntent, "Send mail"));
                        } catch (Exception e) {
                            Log.d("exc", e.toString());
                        }

                    } else {
                        singleTonMethods.alert(getResources().getString(R.string.noInternetConnection), true);
                    }
                }
            });

        } catch (Exception e) {

        }
    }


    /**
     * Adds the bitmap to the device's image store through MediaStore, under the title "Title". The
     * path that insertImage returns is stored in imagepath and returned parsed as a Uri. The JPEG
     * written into the byte stream is not used afterwards.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        imagepath = path;
        return Uri.parse(path);
    }

    /**
     * Returns null when the string is not a valid URL, so callers must expect null.
     */
    private URL ConvertToUrl(String trim) {
        try {

            return new URL(trim);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Downloads share_pic_url on a background thread, decodes it and writes it as a PNG to
     * external storage, then sets bmUri to that file. When a run ends without bmUri set,
     * onPostExecute starts another run.
     */
    public class Shareimage extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The URL is opened as a stream and decoded in a single step. If the image cannot
                // be decoded, bmbd is null and compress throws; that exception is logged by the
                // catch below.
                if (!share_pic_url.equals("") && share_pic_url != null) {
                    try {
                        URL url = ConvertToUrl(share_pic_url);
                        InputStream in = url.openStream();
                        Bitmap bmbd = BitmapFactory.decodeStream(in);
                        in.close();
                        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                        // The folder is created, but the PNG path is the storage root joined with
                        // "/Bosque Museum.png", so the file sits beside the folder.
                        File folder = new File(extStorageDirectory + "/Bosque Museum");
                        folder.mkdirs();
                        File ffile = new File(extStorageDirectory + "/Bosque Museum.png");
                        // Any earlier file is deleted before writing, so every download writes to
                        // the same path.
                        if (ffile.exists()) {
                            ffile.delete();
                            ffile = new File(extStorageDirectory + "/Bosque Museum.png");
                        }
                        // The try-with-resources block closes the stream even when writing fails.
                        try (OutputStream outStream = new FileOutputStream(ffile)) {
                            bmbd.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                            outStream.flush();
                        }
                        // A file URI is stored here; onDestroy deletes that file.
                        bmUri = Uri.fromFile(ffile);
                    } catch (Exception e) {
                        // Download or write errors are logged under "Bosque Museum", bmUri stays
                        // unset, and onPostExecute may start another try.
                        Log.d("Bosque Museum", e.toString());
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A run that ends without setting bmUri starts a new download task, while fewer than
            // three have run. The share image is fetched again until a file has been written.
            if ((bmUri == null || bmUri.equals("") || bmUri.equals("null")) && ++shareImageTries < 3) {
                new Shareimage().execute();
            }
        }
    }

    /**
     * Opens a comment dialog that cannot be cancelled and does not dim the screen behind it. The
     * current user's own comment goes into the text box. Every other user's comment fills the list
     * through CommentAdapter.
     */
    public void commentExhibit(ExhibitDataResponse exhibitDataResponse, int comt_size) {
        try {
            cmtdialogg = new Dialog(BusinessNoDetectionActivity.this);
            cmtdialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cmtdialogg.setCancelable(false);
            cmtdialogg.setCanceledOnTouchOutside(false);
            cmtdialogg.setContentView(R.layout.comment_list_dialog);
            cmtdialogg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            final EditText commentedittext = (EditText) cmtdialogg.findViewById(R.id.entercomment);
            TextView urcmntTextView = (TextView) cmtdialogg.findViewById(R.id.urcmntTextView);
            final ListView cmntListView = (ListView) cmtdialogg.findViewById(R.id.cmntListView);
            LinearLayout cmntTextLayout = (LinearLayout) cmtdialogg.findViewById(R.id.cmntTextLayout);
            ImageView closeCmntView = (ImageView) cmtdialogg.findViewById(R.id.closeCmntView);
            ImageView submitImgView = (ImageView) cmtdialogg.findViewById(R.id.submitImgView);

            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");

            commentedittext.setTypeface(typeface);
            urcmntTextView.setTypeface(typeface);


            // The text box background is tinted black. Below Lollipop the tinted drawable is also
            // set back on the box.
            Drawable drawable = commentedittext.getBackground();
            drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                commentedittext.setBackground(drawable);
            }

            cmtdialogg.show();

            final ArrayList<String> cmtArray = new ArrayList<String>();
            final ArrayList<String> usrArray = new ArrayList<String>();

            try {
                if (exhibitDataResponse.getExhibit_data().getComment_texts().size() > 0) {
                    for (int z = 0; z < exhibitDataResponse.getExhibit_data().getComment_texts().size(); z++) {
                        String user_id = exhibitDataResponse.getExhibit_data().getComment_texts().get(z).getUser_id();
                        String user_name = exhibitDataResponse.getExhibit_data().getComment_texts().get(z).getUser_name();
                        String comment = exhibitDataResponse.getExhibit_data().getComment_texts().get(z).getComment();

                        // For example, with three comments where one is by the current user, the
                        // list shows two and the box holds the user's own text. After the first
                        // load isCommented stays true, so later loads show commententered_text,
                        // the last text sent, instead of the server copy.
                        if (user_id.equals(BusinessNoDetectionActivity.this.user_id)) {

                            if (isCommented) {
                                userNameString = user_name;
                                commentedittext.setText(commententered_text);
                            } else {
                                isCommented = true;
                                userNameString = user_name;
                                commententered_text = comment;
                                commentedittext.setText(comment);
                            }
                        } else {
                            usrArray.add(user_name);
                            cmtArray.add(comment);
                        }
                    }

                    // When the only comment is the user's own, the list is left without an adapter
                    // and cmntTextLayout is shown. With no comments, only the list padding is
                    // removed.
                    if (exhibitDataResponse.getExhibit_data().getComment_texts().size() == 1 && isCommented) {
                        cmntTextLayout.setVisibility(View.VISIBLE);
                        cmntListView.setPadding(0, 0, 0, 0);
                    } else {
                        CommentAdapter commentAdapter = new CommentAdapter(BusinessNoDetectionActivity.this, usrArray, cmtArray);
                        cmntListView.setAdapter(commentAdapter);
                    }
                } else {
                    cmntListView.setPadding(0, 0, 0, 0);
                }
            } catch (Exception e) {
            }
            // The box is set from commententered_text. If that text is still null, setText(null)
            // leaves the box empty.
            commentedittext.setText(commententered_text);
            commentedittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // A leading space clears the whole text. For example, typing " hi" leaves the
                    // box empty, so a comment can never start with a space.
                    if (commentedittext.getText().toString().startsWith(" ")) {
                        commentedittext.setText("");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            submitImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Empty text gives the validation alert. Otherwise the trimmed text is stored
                    // and sent when a connection exists, and the dialog closes without waiting for
                    // the server's reply.
                    if (commentedittext.getText().toString() == null || commentedittext.getText().toString().equals("")) {
                        singleTonMethods.alert(getString(R.string.commentValidation), true);
                    } else {
                        cd = new ConnectionDetector(getApplicationContext());
                        isInternetPresent = cd.isConnectingToInternet();

                        if (isInternetPresent) {
                            commententered_text = commentedittext.getText().toString().trim();
                            setComment();
                            cmtdialogg.dismiss();
                        } else {
                            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                        }
                    }
                }
            });
            closeCmntView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cmtdialogg.dismiss();
                }
            });
        } catch (Exception e) {
        }

    }

    public void setComment() {
        customeProgressDialog.show();
        // isCommented chooses the action. "update_exhibit_comment" changes the user's existing
        // comment and "exhibit_comment" adds a new one. The reply must then be
        // "update_comment_success" or "success", matching the action.
        String exhibitCmtURL = "";
        if (isCommented) {
            exhibitCmtURL = "update_exhibit_comment";
        } else {
            exhibitCmtURL = "exhibit_comment";
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ExhibitLikeResponse> call = apiInterface.setexhibitcmt(new ExhibitCommentRequest(exhibitCmtURL, user_id, company_id, exhibit_id, commententered_text));

        call.enqueue(new Callback<ExhibitLikeResponse>() {
            @Override
            public void onResponse(Call<ExhibitLikeResponse> call, retrofit2.Response<ExhibitLikeResponse> response) {
                ExhibitLikeResponse exhibitLikeResponse;
                int statusCode = response.code();
                if (statusCode == 200) {
                    try {
                        exhibitLikeResponse = response.body();
                        if (exhibitLikeResponse != null) {
                            String status_like = exhibitLikeResponse.getStatus();
                            String statusAssigned = "";
                            if (isCommented) {
                                statusAssigned = "update_comment_success";
                            } else {
                                statusAssigned = "success";
                            }

                            if (status_like.equals(statusAssigned)) {

                                // Only a new comment raises the count. An update leaves it
                                // unchanged, and so does a count that is not a number.
                                if (statusAssigned.equals("success") && cmntCts != null && cmntCts.matches("\\d+")) {
                                    int cmnt = Integer.parseInt(cmntCts);
                                    cmnt = cmnt + 1;
                                    cmntCts = String.valueOf(cmnt);
                                    cmntCts = String.valueOf(cmnt);
                                    cmtcount_txtview.setText(cmntCts);
                                }
                                // The sent comment is added to the static cmntArray as a JSON
                                // object holding the user name, user id and comment. In the code
                                // shown, the array grows by one each time a comment succeeds and
                                // is never cleared.
                                JSONObject obj = new JSONObject();
                                obj.put("user_name", userNameString);
                                obj.put("user_id", user_id);
                                obj.put("comment", commententered_text);
                                // Setting isCommented after a success makes the next submit an
                                // update of this comment, not a new one.
                                isCommented = true;
                                BusinessNoDetectionActivity.cmntArray.put(obj);

                                cmtdialogg.dismiss();
                                if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                                    customeProgressDialog.dismiss();
                                }
                                singleTonMethods.alert(getString(R.string.commentSuccess), true);
                            } else {
                                singleTonMethods.alert(getString(R.string.commentFailed), true);
                            }
                        }
                    } catch (Exception e) {

                    }
                    // This dismissal runs after the try block, so the progress dialog closes even
                    // if handling the reply throws.
                    if (customeProgressDialog.isShowing()) {
                        customeProgressDialog.dismiss();
                    }
                } else {
                    if (statusCode == 0) {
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
     * Wraps the base context with the Calligraphy wrapper before any view is inflated, so the
     * fonts it injects apply to this activity's layouts.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Shows the parallel name and comment lists in the dialog's ListView. Both lists are built
     * together in commentExhibit, so they have the same length. getCount uses the name list, so a
     * shorter comment list would make getView throw.
     */
    public class CommentAdapter extends BaseAdapter {

        /**
         * Keeps each row's two TextViews in the row's tag, so a recycled row does not need to look
         * them up again.
         */
        public class ViewHolder {
            public TextView userName, userCmnt;
        }

        //Fields
        private Activity activity;
        ArrayList<String> nameList, cmntList;

        private LayoutInflater inflater = null;

        //Constructor
        public CommentAdapter(Activity a, ArrayList<String> data, ArrayList<String> cmntList) {
            activity = a;
            nameList = data;
            this.cmntList = cmntList;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return nameList.size();
        }

        @Override
        public Object getItem(int position) {
            // The position itself is returned, not the list entries.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A row is inflated only when no recycled row is passed in. A recycled row brings its
            // holder back from its tag.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.comment_listitem, null);
                holder = new ViewHolder();
                holder.userName = (TextView) convertView.findViewById(R.id.unameTextview);
                holder.userCmnt = (TextView) convertView.findViewById(R.id.cmntTeaxtView);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            // A null, empty or "null" name shows "N/A". The comment text uses the same rule.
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

            return convertView;
        }
    }
    /**
     * Only the write permission is checked. When it is not granted, both storage permissions are
     * requested with request code 1. The call returns at once, and the result is not awaited here.
     */
    private void requestpermissionmethod() {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }
    }
}
