package com.talrato.bosque_museum.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talrato.bosque_museum.models.items.LastBeaconItem;

/**
 * The app's stored settings: the logged-in user, the login flags, the device's registration id
 * and the keyed values the screens hand to one another. setString("user_id", ...) and
 * getUserId() share one key, so both login paths are seen by every screen.
 */
public class PrefManager {

    private static final String PREF_NAME = "bosque_museum_pref";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_REG_TYPE = "reg_type";
    private static final String KEY_DEVICE_REG_ID = "device_reg_id";
    private static final String KEY_SKIPPED = "is_skipped";
    private static final String KEY_SIGN_UP = "is_sign_up";
    private static final String KEY_LAST_BEACON = "last_beacon";

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public String getUserId() {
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

    public void setLastBeacon(LastBeaconItem item) {
        editor.putString(KEY_LAST_BEACON, new Gson().toJson(item)).commit();
    }

    public boolean setString(String key, String val) {
        return editor.putString(key, val).commit();
    }

    public String getString(String key) {
        return pref.getString(key, "");
    }
}
