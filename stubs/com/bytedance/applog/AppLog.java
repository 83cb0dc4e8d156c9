/*
 * Stand-in for the AppLog analytics service, which is not here: each call is logged under the tag
 * "AppLog" with what it was given (and handed to the InitConfig's ILogger when one is set);
 * nothing is sent. The ids are made at init.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

public class AppLog {

    private static InitConfig config;
    private static String ssid, did, iid;

    private static void log(String msg) {
        Log.i("AppLog", msg);
        if (config != null && config.logger != null) config.logger.log(msg, null);
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        ssid = UUID.randomUUID().toString();
        did = UUID.randomUUID().toString();
        iid = UUID.randomUUID().toString();
        log("init " + initConfig.appId + " " + initConfig.channel);
    }

    public static void setHeaderInfo(HashMap<String, Object> headerInfo) {
        log("setHeaderInfo " + new JSONObject(headerInfo));
    }

    public static void onEventV3(String event, JSONObject params) {
        log("onEventV3 " + event + " " + params);
    }

    public static String getSsid() {
        return ssid;
    }

    public static String getDid() {
        return did;
    }

    public static String getIid() {
        return iid;
    }

    public static void onResume(Activity activity) {
        log("onResume " + activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        log("onPause " + activity.getClass().getName());
    }
}
