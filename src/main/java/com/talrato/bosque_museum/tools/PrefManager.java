package com.talrato.bosque_museum.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.talrato.bosque_museum.models.items.LastBeaconItem;
import com.talrato.bosque_museum.models.pojo.response.GetUniqueBeaconse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's stored settings: the logged-in user, the login flags, the device's registration id
 * and the keyed values the screens hand to one another. setString("user_id", ...) and
 * getUserId() share one key, so both login paths are seen by every screen.
 *
 * It also keeps the museum's beacon table (the data of the get_unique_beacons reply, as JSON):
 * which sensor a beacon stands for, what the sensor is assigned to, its name and its place.
 */
public class PrefManager {

    private static final String PREF_NAME = "bosque_museum_pref";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_REG_TYPE = "reg_type";
    private static final String KEY_DEVICE_REG_ID = "device_reg_id";
    private static final String KEY_SKIPPED = "is_skipped";
    private static final String KEY_SIGN_UP = "is_sign_up";
    private static final String KEY_LAST_BEACON = "last_beacon";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_BEACON_TABLE = "beacon_table";

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /** The beacon table as last read, and the stored JSON it was read from. */
    private List<GetUniqueBeaconse.DataBean> beaconTable;
    private String beaconTableJson;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // One editor is shared by every setter; each setter commits at once, synchronously.
        editor = pref.edit();
    }

    public String getUserId() {
        // This is "" when no one is logged in, or after logoutUser.
        return pref.getString(KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        editor.putString(KEY_USER_ID, userId).commit();
    }

    public void setRegType(String regType) {
        editor.putString(KEY_REG_TYPE, regType).commit();
    }

    public String getDeviceRegId() {
        return pref.getString(KEY_DEVICE_REG_ID, "");
    }

    public void setDeviceRegId(String deviceRegId) {
        editor.putString(KEY_DEVICE_REG_ID, deviceRegId).commit();
    }

    public String getDeviceId() {
        return pref.getString(KEY_DEVICE_ID, "");
    }

    public void setDeviceId(String deviceId) {
        editor.putString(KEY_DEVICE_ID, deviceId).commit();
    }

    /**
     * Logs the user out: forgets the user id, the registration type and the skipped and sign-up
     * flags. The device's ids, the beacon table and the other stored values stay.
     */
    public void logoutUser() {
        editor.remove(KEY_USER_ID)
                .remove(KEY_REG_TYPE)
                .remove(KEY_SKIPPED)
                .remove(KEY_SIGN_UP)
                .commit();
    }

    public boolean isSkipped() {
        return pref.getBoolean(KEY_SKIPPED, false);
    }

    public void setSkipped(boolean skipped) {
        editor.putBoolean(KEY_SKIPPED, skipped).commit();
    }

    public boolean isSignUp() {
        return pref.getBoolean(KEY_SIGN_UP, false);
    }

    public void setSignUp(boolean signUp) {
        editor.putBoolean(KEY_SIGN_UP, signUp).commit();
    }

    /**
     * The last beacon stored with setLastBeacon; when there is none (or it cannot be read), the
     * empty one that the login screen stores: ("", "0", "0", "", "").
     */
    public LastBeaconItem getLastBeacon() {
        String json = pref.getString(KEY_LAST_BEACON, "");
        try {
            // Gson returns null for the empty default, and the fallback below handles that.
            LastBeaconItem item = new Gson().fromJson(json, LastBeaconItem.class);
            if (item != null) {
                return item;
            }
        } catch (JsonParseException ignored) {
            // an unreadable value counts as none
        }
        return new LastBeaconItem("", "0", "0", "", "");
    }

    public void setLastBeacon(LastBeaconItem item) {
        editor.putString(KEY_LAST_BEACON, new Gson().toJson(item)).commit();
    }

    // ---------------------------------------------------------------- beacon table

    /**
     * Stores the beacon table of a get_unique_beacons reply in place of the previous one; returns
     * whether it was written.
     */
    public boolean sensorIdsList(GetUniqueBeaconse beacons) {
        List<GetUniqueBeaconse.DataBean> data = beacons.getData();
        if (data == null) {
            // A reply without data stores an empty table, which replaces the previous one.
            data = new ArrayList<>();
        }
        // commit returns false when the write did not reach storage.
        return editor.putString(KEY_BEACON_TABLE, new Gson().toJson(data)).commit();
    }

    /**
     * The sensor id of the beacon whose key is given, or "" for a beacon not in the table. The key
     * is built as the screens build it from a ranged beacon: the lower-case uuid followed, with no
     * separator, by the major and the minor as decimal numbers, e.g. "f7826da6-...-b3" + 1 + 20
     * gives "f7826da6-...-b3120".
     */
    public String getSensorIDList(String key) {
        for (GetUniqueBeaconse.DataBean beacon : beaconTable()) {
            // The first matching row wins when two rows share a key.
            if (beaconKey(beacon).equals(key)) {
                return text(beacon.getSensor_id());
            }
        }
        return "";
    }

    /** What the sensor is assigned to, "exhibit" or "campaign"; "" for an unknown sensor. */
    public String getAssignedType(String sensorId) {
        GetUniqueBeaconse.DataBean beacon = beaconOfSensor(sensorId);
        // Lower-cased, so "Exhibit" and "exhibit" compare the same.
        return beacon == null ? "" : text(beacon.getAssigned_type()).toLowerCase(Locale.ROOT);
    }

    /** The name announced when the visitor approaches the sensor; "" for an unknown sensor. */
    public String getBusinessName(String sensorId) {
        GetUniqueBeaconse.DataBean beacon = beaconOfSensor(sensorId);
        return beacon == null ? "" : text(beacon.getBusiness_name());
    }

    /**
     * The beacons of the table that have a place (a latitude and a longitude), for the GPS check
     * of the grid screen; empty when none has one.
     */
    public List<GetUniqueBeaconse.DataBean> getLocationsList() {
        List<GetUniqueBeaconse.DataBean> located = new ArrayList<>();
        for (GetUniqueBeaconse.DataBean beacon : beaconTable()) {
            // Coordinates that are blank or only spaces count as no place.
            if (!text(beacon.getLatitude()).isEmpty() && !text(beacon.getLongitude()).isEmpty()) {
                located.add(beacon);
            }
        }
        return located;
    }

    private GetUniqueBeaconse.DataBean beaconOfSensor(String sensorId) {
        // A blank id matches nothing, not even a row whose sensor id is blank.
        if (sensorId == null || sensorId.trim().isEmpty()) {
            return null;
        }
        for (GetUniqueBeaconse.DataBean beacon : beaconTable()) {
            // Both sides are compared after trimming.
            if (text(beacon.getSensor_id()).equals(sensorId.trim())) {
                return beacon;
            }
        }
        return null;
    }

    /** The stored table, read again only when the stored JSON has changed. */
    private List<GetUniqueBeaconse.DataBean> beaconTable() {
        // When no table has ever been stored, the default "[]" parses as an empty table.
        String json = pref.getString(KEY_BEACON_TABLE, "[]");
        // The cache belongs to this instance; comparing the JSON string notices writes made
        // through other instances.
        if (beaconTable == null || !json.equals(beaconTableJson)) {
            List<GetUniqueBeaconse.DataBean> table = null;
            try {
                table = new Gson().fromJson(json, new TypeToken<List<GetUniqueBeaconse.DataBean>>() {
                }.getType());
            } catch (JsonParseException ignored) {
                // an unreadable table counts as empty
            }
            // The stored text "null" also parses to null; the table is then empty.
            beaconTable = table == null ? new ArrayList<GetUniqueBeaconse.DataBean>() : table;
            beaconTableJson = json;
        }
        return beaconTable;
    }

    private static String beaconKey(GetUniqueBeaconse.DataBean beacon) {
        // A uuid stored in upper case still matches, because the key lower-cases it.
        return text(beacon.getUuid()).toLowerCase(Locale.ROOT) + number(beacon.getMajor()) + number(beacon.getMinor());
    }

    /** A major or minor as the screens write it (Identifier.toInt()): "007" becomes "7". */
    private static String number(String value) {
        try {
            // Spaces and leading zeros are dropped, so " 007 " gives "7"; a value that is not a
            // number, such as "a1", is kept trimmed.
            return String.valueOf(Integer.parseInt(text(value)));
        } catch (NumberFormatException e) {
            return text(value);
        }
    }

    private static String text(String value) {
        // Null becomes "" and surrounding spaces are dropped.
        return value == null ? "" : value.trim();
    }

    public boolean setString(String key, String val) {
        // Returns whether the value reached storage.
        return editor.putString(key, val).commit();
    }

    public String getString(String key) {
        // This is "" when nothing is stored under the key.
        return pref.getString(key, "");
    }

    public int getInt(String key) {
        // A value of another type stored under the same key makes SharedPreferences throw
        // ClassCastException.
        return pref.getInt(key, 0);
    }

    public void setInt(String key, int val) {
        editor.putInt(key, val).commit();
    }

    /** 0 when nothing is stored under the key. */
    public long getLong(String key) {
        return pref.getLong(key, 0L);
    }

    public void setLong(String key, long val) {
        editor.putLong(key, val).commit();
    }

    public void setBoolean(String key, boolean val) {
        editor.putBoolean(key, val).commit();
    }

    public boolean getBoolean(String key) {
        // This is false when nothing is stored under the key.
        return pref.getBoolean(key, false);
    }
}
