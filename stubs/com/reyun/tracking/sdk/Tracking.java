/*
 * Stand-in for the Reyun tracking service, which is not here: each call is logged under the tag
 * "Tracking" with what it was given, and nothing is sent.
 */
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

public class Tracking {

    private static void log(String msg) {
        Log.i("Tracking", msg);
    }

    public static void setDebugMode(boolean debug) {
        log("setDebugMode " + debug);
    }

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        log("initWithKeyAndChannelId " + appKey + " " + channelId);
    }

    public static void setEvent(String eventName) {
        log("setEvent " + eventName);
    }

    public static void setPageDuration(String pageName, long duration) {
        log("setPageDuration " + pageName + " " + duration);
    }

    public static void setAppDuration(long duration) {
        log("setAppDuration " + duration);
    }

    public static void exitSdk() {
        log("exitSdk");
    }

    public static void setOrder(String transactionId, String currencyType, float amount) {
        log("setOrder " + transactionId + " " + currencyType + " " + amount);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        log("setPayment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }
}
