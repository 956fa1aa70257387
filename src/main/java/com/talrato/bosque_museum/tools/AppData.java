/*
 * Keeps string settings in one in-memory JSON object, mirrored as a single JSON string in private
 * shared preferences, and adds small helpers for reading JSON values and matching beacons. All
 * state is static. The constructor loads the stored JSON and sets the context, so it must run
 * before setKeyValue can persist anything. Each successful setKeyValue rewrites the whole stored
 * string.
 */
package com.talrato.bosque_museum.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.json.JSONTokener;

/*
   stores key/value pairs as JSON in shared preferences
 */
public class AppData {

    static Context context;
    static SharedPreferences valuesShrd;
    static JSONObject valuesObj = new JSONObject();

    public AppData(Context _context) {
        context = _context;

        try {
            valuesShrd = context.getSharedPreferences("valuesShrd", Context.MODE_PRIVATE);
            String tempVal = valuesShrd.getString("value", "");
            // An empty store keeps the current object; malformed stored JSON is ignored by the
            // catch.
            if (!tempVal.equals("")) {
                valuesObj = new JSONObject(tempVal);
            }
        } catch (Exception a) {
        }
    }

    public static Boolean setKeyValue(String key, String val) {

        Boolean isSet = false;
        try {
            // A null key or value throws here and is caught below, so both null and empty input
            // return false without storing anything.
            if (key.equals(null) || key.equals("") || val.equals(null) || val.equals("")) {
                isSet = false;
                return isSet;
            } else {
                valuesObj.put(key, val);
                isSet = true;
            }
        } catch (Exception a) {
            isSet = false;
            return isSet;
        }

        try {
            // If the constructor has not run, context is null and the exception is swallowed; the
            // value then stays only in memory while true is still returned.
            valuesShrd = PreferenceManager.getDefaultSharedPreferences(context);
            valuesShrd = context.getSharedPreferences("valuesShrd", Context.MODE_PRIVATE);
            SharedPreferences.Editor storeValues = valuesShrd.edit();
            storeValues.putString("value", valuesObj.toString());
            storeValues.apply();
        } catch (Exception a) {
        }

        return isSet;
    }

    public static String getValue(String key) {
        String val = "";
        try {
            if (valuesObj.has(key)) {
                val = valuesObj.getString(key);
            } else {
                val = "";
            }
        } catch (Exception a) {
        }

        // A missing key gives an empty string; a found value is trimmed.
        return val.trim();
    }


    public static String validString(String a) {
        // The literal text "null" is treated like null, so " x " becomes "x" and "null" becomes
        // "".
        if (a == null || a.equals("") || a.equals("null")) {
            a = "";
        }
        return a.trim();
    }

    public static String getJSONString(JSONObject jObj, String key, String defaultValue) {
        String val = "";
        try {
            if (jObj.has(key)) {
                if (!jObj.isNull(key)) {
                    val = jObj.getString(key);
                } else {
                    val = "";
                }
            } else {
                val = "";
            }
        } catch (Exception a) {
        }

        // A missing key, JSON null, an empty string or the text "null" all give defaultValue;
        // {"k":" 5 "} gives "5".
        if (val.equals("") || val.equals(null) || val.equals("null")) {
            return defaultValue;
        }

        return val.trim();
    }

    public static Boolean jsonToken(String tempData) {
        Boolean flag = true;

        try {
            // Only the first JSON value is inspected: "{}" gives true, while "[1]" and plain text
            // give false.
            Object json = new JSONTokener(tempData).nextValue();

            if (json instanceof JSONObject) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception e) {
            flag = false;
        }

        return flag;
    }

    public Boolean ExecuteBeaconCall(String proximityUUID, int major, int minor, int txPower) {
        Boolean execute = false;
        // Lists are stored as text such as "[U1, U2]". Brackets and spaces are stripped before
        // splitting on commas, and the three lists are then matched by index.
        String uuidlist = AppData.getValue("uuid_list").replace("[", "").replace("]", "").replace(" ", "");
        String majorlist = AppData.getValue("major_list").replace("[", "").replace("]", "").replace(" ", "");
        String minorlist = AppData.getValue("minor_list").replace("[", "").replace("]", "").replace(" ", "");
        String[] baconuuid = uuidlist.split(",");
        String[] baconmajor = majorlist.split(",");
        String[] baconminor = minorlist.split(",");
        // With uuid_list "[U1, U2]", major_list "[1, 2]" and minor_list "[5, 6]", a call with U2,
        // 2 and 6 matches at index 1 and returns true.
        for (int i = 0; i < baconuuid.length; i++) {
            if (proximityUUID.equals(baconuuid[i])) {
                if (baconmajor[i].equals("" + major)) {
                    if (baconminor[i].equals("" + minor)) {
                        execute = true;
                    }
                }
            }
        }

        return execute;
    }
}
