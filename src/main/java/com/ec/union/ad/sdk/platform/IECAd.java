package com.ec.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * One platform's adapter for one ad type, created by ECAd. The container is only given for a
 * banner; the lifecycle methods do nothing unless an adapter needs them.
 */
public interface IECAd {
    void load(Activity activity, ViewGroup container, String placementId, JSONObject extra, IECAdListener adListener);

    void show(Activity activity, ViewGroup container, String placementId, JSONObject extra, IECAdListener adListener);

    boolean isReady();

    default void entryAdScenario(String scenario) {}

    default void setVisibility(boolean isVisible) {}

    default void onPause(Activity activity) {}

    default void onResume(Activity activity) {}

    default void onStop(Activity activity) {}

    default void onDestroy(Activity activity) {}

    default void onRestart(Activity activity) {}

    default void onStart(Activity activity) {}

    default void onNewIntent(Activity activity, Intent intent) {}

    default void onSaveInstanceState(Activity activity, Bundle outState) {}

    default void onConfigurationChanged(Activity activity, Configuration newConfig) {}
}
