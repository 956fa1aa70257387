/*
 * A started service that ranges beacons while the app is in the background. onStartCommand sets up
 * the beacon manager once and binds it, which leads to onBeaconServiceConnect. That method
 * registers the range callback and starts ranging all beacons. Each ranging pass maps the nearby
 * beacons to sensor ids through the prefs and passes them to notifyCampaigns. notifyCampaigns asks
 * the server for those sensors' campaigns and posts a notification for each campaign id that is
 * not yet recorded in the "notify" pref.
 */
package com.talrato.bosque_museum.activities;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.items.CampaignItem;
import com.talrato.bosque_museum.models.pojo.request.SensorAssignedRequest;
import com.talrato.bosque_museum.models.pojo.response.SensorAssignedResponse;
import com.talrato.bosque_museum.tools.Config;
import com.talrato.bosque_museum.tools.NotificationUtils;
import com.talrato.bosque_museum.tools.PrefManager;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import java.util.Collection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Background campaigns, started by AlarmReceiver and stopped by the logouts. While the app is in
 * the background it ranges beacons as the dashboard does, and posts each campaign of the sensors
 * near the visitor once as a notification that opens the dashboard with the campaign's extras
 * (as MyFirebaseMessagingService's campaign notification does). The campaigns already posted are
 * kept in campaign_pref "notify", which the login clears.
 */
public class NotifyCampaigns extends Service implements BeaconConsumer {

    /**
     * Stays null until the first onStartCommand, which is what the setup guard and onDestroy
     * check.
     */
    BeaconManager beaconManager;
    PrefManager prefManager;
    /**
     * Holds "notify", the comma-separated ids of the campaigns already posted.
     */
    SharedPreferences pref_campaign;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands skip the setup, so the parser is not added twice and the manager
        // is not bound twice.
        if (beaconManager == null) {
            prefManager = new PrefManager(this);
            pref_campaign = getSharedPreferences("campaign_pref", MODE_PRIVATE);
            beaconManager = BeaconManager.getInstanceForApplication(this);
            beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
            // The background scan timing comes from Config.
            beaconManager.setBackgroundBetweenScanPeriod(Config.TIMEBETWEENSCANS);
            beaconManager.setBackgroundScanPeriod(Config.TIMESCANPERIOD);
            // Binding is asynchronous; ranging can only begin in onBeaconServiceConnect.
            beaconManager.bind(this);
        }
        // START_STICKY asks the system to recreate the service if it kills the process.
        return START_STICKY;
    }

    @Override
    public void onBeaconServiceConnect() {
        beaconManager.addRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
                // Ranging passes are ignored while the app is in the foreground, so campaigns are
                // only posted from here while the app is in the background.
                if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                    return;
                }
                String sensor_ids = "";
                for (Beacon beacon : beacons) {
                    // The lookup key joins the lower-cased first id with the second and third ids
                    // as integers, with no separators; beacons with no mapped sensor give an empty
                    // string and are skipped.
                    String sensorId = prefManager.getSensorIDList(beacon.getId1().toString().toLowerCase()
                            + beacon.getId2().toInt() + beacon.getId3().toInt()).trim();
                    if (!sensorId.equals("")) {
                        sensor_ids = sensor_ids + "," + sensorId;
                    }
                }
                if (!sensor_ids.equals("")) {
                    // Each sensor id is added with a leading comma, so substring(1) drops the
                    // first one: ",12,7" becomes "12,7".
                    notifyCampaigns(sensor_ids.substring(1));
                }
            }
        });
        try {
            // A Region with all ids null matches every beacon the parser can read.
            beaconManager.startRangingBeaconsInRegion(new Region("myRangingUniqueId", null, null, null));
        } catch (RemoteException e) {
            Log.e("NotifyCampaigns", "ranging", e);
        }
    }

    private void notifyCampaigns(String sensor_ids) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Arguments are passed in this order: the method name, user id, "1", device registration
        // id and the comma-separated sensor ids.
        apiInterface.sensorAssign(new SensorAssignedRequest("get_sensor_campaigns", prefManager.getUserId(), "1",
                prefManager.getDeviceRegId(), sensor_ids)).enqueue(new Callback<SensorAssignedResponse>() {
            @Override
            public void onResponse(Call<SensorAssignedResponse> call, Response<SensorAssignedResponse> response) {
                SensorAssignedResponse campaigns = response.body();
                // Bad codes, empty bodies and missing data are dropped silently; nothing is
                // retried.
                if (response.code() != 200 || campaigns == null || campaigns.getData() == null) {
                    return;
                }
                for (CampaignItem campaign : campaigns.getData()) {
                    // The pref is re-read for each campaign, so an id that appears twice in one
                    // reply is posted only once.
                    String notified = pref_campaign.getString("notify", "");
                    // Commas are wrapped around both the stored list and the id so that only whole
                    // ids match. With notified ",3,13", id 3 is found in ",,3,13," but id 1 is
                    // not.
                    if (!("," + notified + ",").contains("," + campaign.getCampaign_id() + ",")) {
                        // The stored value starts with a comma: "" becomes ",3", then ",3,9". The
                        // id is recorded before the notification is posted.
                        pref_campaign.edit().putString("notify", notified + "," + campaign.getCampaign_id()).commit();
                        Intent resultIntent = new Intent(getApplicationContext(), DashBoardActivity.class);
                        resultIntent.putExtra("name", campaign.getTitle());
                        resultIntent.putExtra("content_type", "Image");
                        resultIntent.putExtra("description", campaign.getDescription());
                        resultIntent.putExtra("content", campaign.getImage());
                        resultIntent.putExtra("id", campaign.getCampaign_id());
                        // The extras match the ones the dashboard reads for a campaign; the
                        // content type is always "Image".
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        new NotificationUtils(getApplicationContext()).showNotificationMessage(campaign.getTitle(),
                                campaign.getDescription(), resultIntent);
                    }
                }
            }

            @Override
            public void onFailure(Call<SensorAssignedResponse> call, Throwable t) {
                Log.e("NotifyCampaigns", t.toString());
            }
        });
    }

    @Override
    public void onDestroy() {
        // The manager exists only after a start command, so a service that was never started has
        // nothing to unbind.
        if (beaconManager != null) {
            beaconManager.unbind(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and only runs when started.
        return null;
    }
}
