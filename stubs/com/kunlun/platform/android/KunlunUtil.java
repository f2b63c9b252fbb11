package com.kunlun.platform.android;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Kunlun platform SDK's helpers: JSON through org.json, debug lines to the log. */
public class KunlunUtil {
    public static JSONObject parseJson(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static void logd(String tag, String message) {
        Log.d(tag, message);
    }
}
