/*
 * The base that every platform entry extends. init only stores the application context, the
 * platform's params and the listener in protected fields, so the subclass can read them once
 * onApplicationCreate runs. ECUnionSDK calls init first, then onApplicationCreate, then each
 * activity lifecycle method as the main activity goes through it. The subclass tells the stored
 * listener whether its platform started.
 */
package com.ec.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONObject;

/**
 * A platform module's entry (com.ec.union.PLATFORM.Entry). The union creates it, hands it the
 * Application, the platform's init params and a listener through init, then calls
 * onApplicationCreate and the activity's lifecycle.
 */
public abstract class BaseEntry {

    protected Context mContext;
    protected JSONObject mInitParams;
    protected IECInitListener mInitListener;

    protected String sdkNm;
    protected String sdkVer;
    protected String[] sdkPermission;

    /**
     * Must come before onApplicationCreate; calling it again replaces all three references.
     */
    public void init(Context context, JSONObject initParams, IECInitListener initListener) {
        mContext = context;
        mInitParams = initParams;
        mInitListener = initListener;
    }

    public abstract void onApplicationCreate();

    public abstract void onApplicationConfigurationChanged(Context context, Configuration newConfig);

    public abstract void onApplicationTerminate(Context context);

    public abstract void onApplicationLowMemory(Context context);

    public abstract void onActivityCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
