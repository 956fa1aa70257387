package com.talrato.bosque_museum.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.items.CampaignItem;
import com.talrato.bosque_museum.models.pojo.request.CampaignViewedResponse;
import com.talrato.bosque_museum.models.pojo.request.DashboardMapRequest;
import com.talrato.bosque_museum.models.pojo.request.SensorAssignedRequest;
import com.talrato.bosque_museum.models.pojo.request.SetViewCampaign;
import com.talrato.bosque_museum.models.pojo.response.SensorAssignedResponse;
import com.talrato.bosque_museum.models.pojo.response.SocialMediaLinksResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What every screen shares: the alert with the app's messages, the no-connection dialog, the
 * "approaching" notice, the campaign and offer dialogs, fetching the campaigns of sensors and the
 * social media links, and the resume bookkeeping of onResumed. Each screen makes its own instance
 * in onCreate.
 */
public class SingleTonMethods {

    /**
     * Every request made here sends this company id.
     */
    private static final String COMPANY_ID = "1";

    /** Set by onResumed(true): a screen that shows no exhibit has resumed since. */
    private static boolean otherScreenResumed;

    Context mContext;

    /** The no-connection dialog of internetValidation; null until first shown. */
    public Dialog internet_dialogg;

    /** Whether the screen that owns this instance has resumed before. */
    private boolean resumedBefore;

    private BusinessToast businessToast;

    public SingleTonMethods(Context context) {
        mContext = context;
    }

    /**
     * Shows the message with an OK button; cancelable says whether back or a tap outside also
     * closes it.
     */
    public void alert(String message, boolean cancelable) {
        // With a null listener, OK only closes the dialog.
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Called by the screens from onResume. The dashboard, grid, favourites and quiz screens pass
     * true: they record that the visitor has been on a screen other than an exhibit (where a
     * login, a like or a favourite may have changed what an exhibit screen shows). The exhibit
     * screens pass false and reload their exhibit when the answer is true: true when this screen
     * is coming back (not its first resume, which follows onCreate's own load) and another
     * screen has resumed since its last resume. Each call with false clears that record.
     * With true the answer is always false.
     */
    public boolean onResumed(boolean otherScreen) {
        if (otherScreen) {
            // The flag is static, so the instances of all screens share one record.
            otherScreenResumed = true;
            return false;
        }
        // Example: exhibit A resumes for the first time and gets false; the dashboard resumes,
        // which records true; A resumes again and gets true. A further resume of A with no other
        // screen in between gets false.
        boolean reload = resumedBefore && otherScreenResumed;
        resumedBefore = true;
        // Any exhibit screen's resume clears the record, so if two exhibit screens are on the
        // stack, only the first to resume sees it.
        otherScreenResumed = false;
        return reload;
    }

    /** The notice of the exhibits the visitor is approaching, as a toast at the bottom. */
    public void businessAlert(String message) {
        if (businessToast == null) {
            // Made once per instance and reused for every notice.
            businessToast = new BusinessToast(mContext);
        }
        businessToast.show(message);
    }

    /**
     * Shows the no-connection dialog in internet_dialogg (OK closes it, "Network settings" opens
     * the system's wireless settings), unless it is showing already.
     */
    public void internetValidation() {
        // Only one dialog at a time: calls made while it shows add no second one.
        if (internet_dialogg != null && internet_dialogg.isShowing()) {
            return;
        }
        if (!canShowDialog()) {
            return;
        }
        internet_dialogg = new AlertDialog.Builder(mContext)
                .setMessage(R.string.noInternetConnection)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(R.string.network_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent settings = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        // Starting an activity from a context that is not an activity needs a new
                        // task.
                        if (!(mContext instanceof Activity)) {
                            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mContext.startActivity(settings);
                    }
                })
                .create();
        internet_dialogg.show();
    }

    /**
     * Fetches the museum's social media links and stores them under "facebook_url", "twiter_url"
     * and "instagram_url", a missing one as " ". When the call fails, a link not yet stored is
     * set to " ", which makes the dashboard ask again when it next resumes.
     */
    public void getSocialMediaLinks() {
        final PrefManager prefManager = new PrefManager(mContext);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<SocialMediaLinksResponse> call = apiInterface.getSocialMediaLinks(
                new DashboardMapRequest("get_social_media_links", prefManager.getUserId(), COMPANY_ID));
        call.enqueue(new Callback<SocialMediaLinksResponse>() {
            @Override
            public void onResponse(Call<SocialMediaLinksResponse> call, Response<SocialMediaLinksResponse> response) {
                SocialMediaLinksResponse links = response.body();
                // The status is compared ignoring case.
                if (response.code() == 200 && links != null && "success".equalsIgnoreCase(links.getStatus())) {
                    // A blank link is stored as " ", the same value a failed call leaves.
                    prefManager.setString("facebook_url", orSpace(links.getFacebook_url()));
                    prefManager.setString("twiter_url", orSpace(links.getTwitter_url()));
                    prefManager.setString("instagram_url", orSpace(links.getInstagram_url()));
                } else {
                    // A non-200 code, a missing body or any other status is handled like a
                    // failure.
                    markLinksMissing(prefManager);
                }
            }

            @Override
            public void onFailure(Call<SocialMediaLinksResponse> call, Throwable t) {
                markLinksMissing(prefManager);
            }
        });
    }

    /**
     * Shows the visitor's offers (the campaigns already viewed, from the offers menu) in the
     * campaign dialog. They are viewed already, so nothing is marked.
     */
    public void showMyOffers(ArrayList<CampaignItem> campaigns, String user_id, String type) {
        // Uses the offers title; nothing is sent to the server.
        showCampaignDialog(campaigns, R.string.campaigns_offers_title);
    }

    /**
     * Shows the campaigns in the campaign dialog. type "offer" means they come from the offers
     * menu and are viewed already; otherwise (new campaigns of a sensor) each is marked viewed
     * for this user and device, so it is listed among the offers afterwards.
     */
    public void showCampaigns(ArrayList<CampaignItem> campaigns, String user_id, String device_id, String type) {
        // When the dialog is not shown, nothing is marked, so campaigns the visitor never saw stay
        // unviewed.
        if (!showCampaignDialog(campaigns, "offer".equals(type) ? R.string.campaigns_offers_title : R.string.campaigns_new_title)) {
            return;
        }
        if ("offer".equals(type)) {
            return;
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // One request goes out per campaign; replies and failures are ignored, so a failed mark is
        // not retried.
        for (CampaignItem campaign : campaigns) {
            apiInterface.setViewCampaign(new SetViewCampaign("set_view_campaign", text(user_id), COMPANY_ID,
                    campaign.getCampaign_id(), text(device_id))).enqueue(new Callback<CampaignViewedResponse>() {
                @Override
                public void onResponse(Call<CampaignViewedResponse> call, Response<CampaignViewedResponse> response) {
                }

                @Override
                public void onFailure(Call<CampaignViewedResponse> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Fetches the campaigns of the given sensors and shows them with showCampaigns. sensorIds is
     * one id ("12") or a list with or without a leading comma (",12,7"); blanks are skipped.
     * Nothing is shown when the call fails or finds no campaign.
     */
    public void campaignsService(String sensorIds) {
        // The ids are normalised first; an empty list sends no request.
        final String ids = sensorIdList(sensorIds);
        if (ids.isEmpty()) {
            return;
        }
        PrefManager prefManager = new PrefManager(mContext);
        final String user_id = text(prefManager.getUserId());
        // The registration id is used when no device id is stored.
        final String device_id = prefManager.getDeviceId().isEmpty() ? prefManager.getDeviceRegId() : prefManager.getDeviceId();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.sensorAssign(new SensorAssignedRequest("get_sensor_campaigns", user_id, COMPANY_ID, device_id, ids))
                .enqueue(new Callback<SensorAssignedResponse>() {
                    @Override
                    public void onResponse(Call<SensorAssignedResponse> call, Response<SensorAssignedResponse> response) {
                        SensorAssignedResponse reply = response.body();
                        // The status is lower-cased before comparing; a null or empty campaign
                        // list shows nothing.
                        if (response.code() == 200 && reply != null && reply.getStatus() != null
                                && reply.getStatus().toLowerCase(Locale.ROOT).equals("campaigns_success")
                                && reply.getData() != null && !reply.getData().isEmpty()) {
                            // The empty type means these are new campaigns, so each one gets
                            // marked viewed.
                            showCampaigns(reply.getData(), user_id, device_id, "");
                        }
                    }

                    @Override
                    public void onFailure(Call<SensorAssignedResponse> call, Throwable t) {
                    }
                });
    }

    /** "12", ",12,7" or "12, 7" as the list the server takes: "12,7". */
    static String sensorIdList(String sensorIds) {
        List<String> ids = new ArrayList<>();
        // Splitting ",12" gives an empty first entry, which the check below skips.
        for (String id : text(sensorIds).split(",")) {
            // A duplicate keeps its first place: "7,12,7" gives "7,12".
            if (!id.trim().isEmpty() && !ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        StringBuilder out = new StringBuilder();
        for (String id : ids) {
            // Commas go only between entries, never before the first.
            out.append(out.length() == 0 ? "" : ",").append(id);
        }
        return out.toString();
    }

    /**
     * The campaign dialog: a heading and, for each campaign, its image, title and description,
     * with a close button. Returns whether it was shown (not for an empty list or a screen that
     * is going away).
     */
    private boolean showCampaignDialog(List<CampaignItem> campaigns, int titleRes) {
        // This is checked before the dialog is built, so a reply that arrives after the screen
        // finished adds nothing.
        if (campaigns == null || campaigns.isEmpty() || !canShowDialog()) {
            return false;
        }
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.campaigns_dialog);
        ((TextView) dialog.findViewById(R.id.campaigns_dialog_title)).setText(titleRes);
        LinearLayout list = (LinearLayout) dialog.findViewById(R.id.campaigns_dialog_list);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (CampaignItem campaign : campaigns) {
            View row = inflater.inflate(R.layout.campaigns_dialog_item, list, false);
            ((TextView) row.findViewById(R.id.campaign_item_title)).setText(text(campaign.getTitle()));
            TextView description = (TextView) row.findViewById(R.id.campaign_item_description);
            description.setText(text(campaign.getDescription()));
            // An empty description takes no space.
            description.setVisibility(text(campaign.getDescription()).isEmpty() ? View.GONE : View.VISIBLE);
            ImageView image = (ImageView) row.findViewById(R.id.campaign_item_image);
            if (text(campaign.getImage()).isEmpty()) {
                // Picasso rejects an empty path, so a campaign without an image hides the view
                // instead.
                image.setVisibility(View.GONE);
            } else {
                Picasso.with(mContext).load(text(campaign.getImage())).into(image);
            }
            list.addView(row);
        }
        dialog.findViewById(R.id.campaigns_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return true;
    }

    /** A dialog needs a screen that is not finishing (a reply may arrive after it has gone). */
    private boolean canShowDialog() {
        // A context that is not an activity always allows the dialog.
        return !(mContext instanceof Activity) || !((Activity) mContext).isFinishing();
    }

    private static void markLinksMissing(PrefManager prefManager) {
        for (String key : new String[]{"facebook_url", "twiter_url", "instagram_url"}) {
            // Only links not yet set become " "; a link stored by an earlier success stays.
            if (prefManager.getString(key).trim().isEmpty()) {
                prefManager.setString(key, " ");
            }
        }
    }

    private static String orSpace(String value) {
        // The value is trimmed; null or blank gives " ".
        return value == null || value.trim().isEmpty() ? " " : value.trim();
    }

    private static String text(String value) {
        return value == null ? "" : value.trim();
    }
}
