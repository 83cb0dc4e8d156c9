/*
 * Parses the union config when the Application is created. It then creates one entry per platform
 * named there and keeps them in a static list, and each activity lifecycle call below goes to
 * every entry in that list. ECAd and the shell methods read the same config object, so
 * onApplicationCreate must run before any of them. Login keeps a guest id in local preferences.
 * Quit, the privacy dialog, the block flag and the special-area link take their text or value from
 * the config.
 */
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECInitListener;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;
import com.ec.union.ecu.spg.tool.preference.PreferenceData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

/**
 * The union: reads assets/ec_union_config.json, starts each platform listed under "platforms"
 * (com.ec.union.PLATFORM.Entry) and hands it the activity's lifecycle; login, quit and the dialogs
 * of the game shell.
 */
public class ECUnionSDK {

    private static final String CONFIG = "ec_union_config.json";

    /**
     * Null until onApplicationCreate parses the asset; getConfig, ECAd and the dialog methods all
     * read it.
     */
    private static JSONObject config;
    /**
     * Started entries, in the order their names came out of the platforms object; each lifecycle
     * method below walks it.
     */
    private static final List<BaseEntry> entries = new ArrayList<>();
    /**
     * Set by onMainActivityCreate and read by showClDialog, so that dialog needs the main activity
     * created first.
     */
    private static Activity mActivity;

    public static void onApplicationCreate(Application app) {
        // Clears earlier entries so that a second call doesn't also forward lifecycle events to
        // old ones.
        entries.clear();
        try (InputStream in = app.getAssets().open(CONFIG)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // asset as one string.
            config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            JSONObject platforms = config.getJSONObject("platforms");
            for (Iterator<String> it = platforms.keys(); it.hasNext(); ) {
                final String name = it.next();
                // E.g. key reyun creates com.ec.union.reyun.Entry through its no-argument
                // constructor, and its value object becomes that entry's init params.
                BaseEntry entry = (BaseEntry) Class.forName("com.ec.union." + name + ".Entry")
                        .getDeclaredConstructor().newInstance();
                // init comes before onApplicationCreate, so the entry has its context, params and
                // listener when it starts; this listener only logs the outcome.
                entry.init(app, platforms.getJSONObject(name), new IECInitListener() {
                    @Override
                    public void onSuccess() {
                        Ut.logI(name + " init success");
                    }

                    @Override
                    public void onFail(ECAdError error) {
                        Ut.logI(name + " init fail: " + error);
                    }
                });
                // Added before it starts, so an entry that reports a failed init through the
                // listener still gets lifecycle calls.
                entries.add(entry);
                entry.onApplicationCreate();
            }
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            // A missing asset, bad JSON or an unloadable entry class ends the loop and propagates
            // out of Application.onCreate; entries created before it stay in the list.
            throw new IllegalStateException("union config " + CONFIG, e);
        }
    }

    public static JSONObject getConfig() {
        return config;
    }

    public static void onMainActivityCreate(Activity activity) {
        mActivity = activity;
        for (BaseEntry entry : entries) entry.onActivityCreate(activity);
    }

    public static void onStart(Activity activity) {
        for (BaseEntry entry : entries) entry.onStart(activity);
    }

    public static void onRestart(Activity activity) {
        for (BaseEntry entry : entries) entry.onRestart(activity);
    }

    public static void onResume(Activity activity) {
        for (BaseEntry entry : entries) entry.onResume(activity);
    }

    public static void onPause(Activity activity) {
        for (BaseEntry entry : entries) entry.onPause(activity);
    }

    public static void onStop(Activity activity) {
        for (BaseEntry entry : entries) entry.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        for (BaseEntry entry : entries) entry.onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        for (BaseEntry entry : entries) entry.onNewIntent(activity, intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        for (BaseEntry entry : entries) entry.onConfigurationChanged(activity, newConfig);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BaseEntry entry : entries) entry.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (BaseEntry entry : entries) entry.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /** No sign-in service is here: a guest whose id is made at the first login and kept. */
    public static void login(Activity activity, IECELoginResultListener listener) {
        // The id lives in the union's preferences file, so it outlives the process: the first
        // login stores a random UUID and later logins reuse it.
        String userId = PreferenceData.getString(activity, "ec_guest_id", "");
        if (userId.isEmpty()) {
            userId = UUID.randomUUID().toString();
            PreferenceData.setString(activity, "ec_guest_id", userId);
        }
        // onFailure is never called here, and the name is always guest.
        listener.onSuccess(new UserInfo(userId, "guest"));
    }

    public static void quit(Activity activity, final IECQuitResultListener listener) {
        // The message is the config's quit text, or empty if that is absent; OK calls onQuit and
        // cancel calls onCancel.
        new AlertDialog.Builder(activity)
                .setMessage(config.optString("quit"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onQuit())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                .show();
    }

    public static boolean isShowBlock() {
        // False when the config has no showBlock entry.
        return config.optBoolean("showBlock");
    }

    /** The privacy and customer-service dialog, on the main activity. */
    public static void showClDialog() {
        new AlertDialog.Builder(mActivity)
                .setMessage(config.optString("privacy"))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void jumpSpecialArea(Activity activity) {
        // Opens the config's specialArea URI with whichever app handles ACTION_VIEW.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.optString("specialArea"))));
    }
}
