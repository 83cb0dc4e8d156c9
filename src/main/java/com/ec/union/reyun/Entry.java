/*
 * Bridges the host's lifecycle callbacks to the Tracking SDK and fires one-shot milestone events.
 * onApplicationCreate checks for the SDK class and appKey, reads thresholds from the init params,
 * then starts two main-thread pollers: one delays SDK init until READ_PHONE_STATE is granted or
 * about 8 seconds pass, and the other fires event_1 after the configured online seconds.
 * setGameInfo, firstPay and firstAdReward compare game state to those thresholds. Each such event
 * is sent only while its stored flag from getParams is false, and saveParams sets the flag right
 * after sending; resume, pause and destroy report page and app durations.
 */
package com.ec.union.reyun;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONObject;

public class Entry extends BaseEntry {

    /**
     * Read in onApplicationCreate and used later by reyunInit, which runs from the permission
     * poller rather than directly.
     */
    private static String appKey;

    private static boolean mIsStatFirstAdReward; // 是否统计首次广告
    private static boolean mIsStatFirstPay; // 是否统计首次支付

    /**
     * Set on app create and on each resume; onPause reports the time elapsed since it as the page
     * duration.
     */
    private static long startTime;
    /**
     * Base for the app duration sent by saveAppTime; a value of zero or less means nothing is
     * reported.
     */
    private static long appStartTime;

    private static int mPointValue;
    private static int mChapter; // 进入到指定进度
    private static int mLevel; // 等级达到某个数值
    private static int mCombatValue; // 战斗数值CombatValue达到xxxx以上
    /**
     * Seconds of online time before event_1 fires; zero or less means the online poller is never
     * posted.
     */
    private static long mOnlineTime; // 在线多少秒
    private static boolean mIsCompleteNoviceGuide; // 完成新手指引

    /**
     * Milliseconds at which online timing began; the poller compares it in whole seconds.
     */
    private static long onlineStartTime;

    private Handler mHandler;
    private Runnable mTimeCounterRunnable;
    /**
     * Total wait of the permission poller, grown by 500 ms per retry; it is static, so it is
     * shared by every Entry instance.
     */
    private static int delayMillisTotal;

    private Handler mHandler2;
    private Runnable mTimeOutRunnable;

    public Entry() {
        // Both handlers use the main looper, so both pollers and the setGameInfo checks run on the
        // main thread.
        mHandler = new Handler(Looper.getMainLooper());
        mHandler2 = new Handler(Looper.getMainLooper());
        mTimeCounterRunnable = new Runnable() {
            @Override
            public void run() {
                // Only API 23 to 28 wait for the permission. With 500 ms steps, delayMillisTotal
                // reaches 8000 on the 17th run, about 8 s after the first, and that run
                // initializes whether or not the permission was granted.
                if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28) {
                    // 等待权限授予，最多等待8秒后初始化
                    if (mContext.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                        Ut.logI("有权限了开始初始化");
                        reyunInit();
                        mHandler.removeCallbacks(this);
                    } else if (delayMillisTotal >= 8000) {
                        Ut.logI("获取权限超时，开始初始化");
                        reyunInit();
                        mHandler.removeCallbacks(this);
                    } else {
                        mHandler.postDelayed(this, 500);
                        delayMillisTotal += 500;
                    }
                } else {
                    // 安卓版本是低于23，或者高于28，开始初始化
                    Ut.logI("安卓版本是低于23，或者高于28，开始初始化");
                    reyunInit();
                    mHandler.removeCallbacks(this);
                }
            }
        };

        mTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                // Same threshold test that decides whether this poller is posted at all.
                if (mOnlineTime <= 0) return;

                // The flag was already stored by an earlier run or launch, so polling stops
                // without reposting.
                if (getParams(mContext, "ec_reyun_event_1")) {
                    mHandler2.removeCallbacks(this);
                    return;
                }

                if (onlineStartTime > 0) {
                    long now = System.currentTimeMillis() / 1000;
                    long onlineStartSeconds = onlineStartTime / 1000;
                    if (now > 0) {
                        // Compares whole seconds. For example, with mOnlineTime 60 and a start of
                        // 1000000 ms (1000 s), the event fires once the clock reaches 1060 s.
                        if (now - onlineStartSeconds >= mOnlineTime) {
                            Tracking.setEvent("event_1");
                            saveParams(mContext, "ec_reyun_event_1", true);
                            Ut.logI("ec_reyun_event_1");
                            // The repost below still happens; the next run finds the saved flag
                            // and stops at the check above.
                            mHandler2.removeCallbacks(this);
                        }
                    }
                } else {
                    // A start time of zero or less begins timing from now instead of firing.
                    onlineStartTime = System.currentTimeMillis();
                }
                mHandler2.postDelayed(this, 500);
            }
        };

        sdkNm = Config.PLATFORM_NAME;
        sdkVer = Config.PLATFORM_VER;
        sdkPermission = Config.PLATFORM_PERMISSION;
    }

    @Override
    public void onApplicationCreate() {

        // Page, app and online timing all start from the moment the application is created.
        startTime = System.currentTimeMillis();
        appStartTime = startTime;
        onlineStartTime = startTime;

        // If the SDK class is missing, init fails before any Tracking call; mInitListener may be
        // null, so each failure path checks it first.
        Class<?> cls = Ut.getCls(mContext.getClassLoader(), Config.CLS_NM);
        if (cls == null) {
            if (mInitListener != null) {
                mInitListener.onFail(new ECAdError(112, Config.AD_MAIN_CLS_NOT_EXIST));
            }
            return;
        }

        appKey = mInitParams.optString(Config.APP_KEY);
        if (Ut.isStringEmpty(appKey)) {
            if (mInitListener != null) {
                mInitListener.onFail(new ECAdError(111, "appKey is null!!"));
            }
            return;
        }

        // Debug mode is set here, before the deferred SDK init runs.
        boolean isDebug = mInitParams.optBoolean(Config.IS_DEBUG, false);
        Tracking.setDebugMode(isDebug);

        // 自定义事件条件
        mChapter = mInitParams.optInt(Config.CHAPTER);
        mLevel = mInitParams.optInt(Config.LEVEL);
        mCombatValue = mInitParams.optInt(Config.COMBAT_VALUE);
        // optInt yields 0 for a missing key, which leaves the online-time event disabled; the
        // other thresholds behave the same way.
        mOnlineTime = mInitParams.optInt(Config.ON_LINE_TIME);
        mIsCompleteNoviceGuide = mInitParams.optBoolean(Config.IS_COMPLETE_NOVICE_GUIDE);

        // 标准事件条件
        mIsStatFirstAdReward = mInitParams.optBoolean(Config.IS_STAT_FIRST_Ad_REWARD);
        mIsStatFirstPay = mInitParams.optBoolean(Config.IS_STAT_FIRST_PAY);

        mHandler.post(mTimeCounterRunnable);
        if (mOnlineTime > 0) mHandler2.post(mTimeOutRunnable);

        // Success is reported once the pollers are scheduled, before reyunInit has actually run.
        if (mInitListener != null) {
            mInitListener.onSuccess();
        }
    }

    private void reyunInit() {
        // Casts mContext to Application, so mContext must be the application object; the channel
        // id is fixed.
        Tracking.initWithKeyAndChannelId((Application) mContext, appKey, "_default_");
        Ut.logI("reyunInit..........");
    }

    @Override
    public void onApplicationConfigurationChanged(Context context, Configuration configuration) {

    }

    @Override
    public void onApplicationTerminate(Context context) {

    }

    @Override
    public void onApplicationLowMemory(Context context) {

    }

    @Override
    public void onActivityCreate(Activity activity) {
        // Requests the permission only on API 23 to 28, the range in which the init poller waits
        // for it. onRequestPermissionsResult is empty, so the grant is noticed only by the
        // poller's polling.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 29) {
            try {
                if (mContext.checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED)
                    activity.requestPermissions(sdkPermission, 55555);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Restarts page timing on every resume.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause(Activity activity) {
        if (startTime > 0) {
            long mDuration = System.currentTimeMillis() - startTime;
            // The duration is reported under the activity's class name.
            Tracking.setPageDuration(activity.getClass().getName(), mDuration);
            Ut.logI("热云 统计页面时长.本次上传时长（毫秒）=" + mDuration);
            startTime = mDuration;
        }
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // App duration is sent before exitSdk is called.
        saveAppTime();
        Tracking.exitSdk();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    public void setGameInfo(final JSONObject jsonObject){
        // Posts to the main thread, so the threshold checks run on the same thread as the pollers;
        // a null jsonObject does nothing.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable(){
            @Override
            public void run() {
                if (jsonObject != null) {
                    int chapter = jsonObject.optInt(Config.CHAPTER);
                    int level = jsonObject.optInt(Config.LEVEL);
                    int combatValue = jsonObject.optInt(Config.COMBAT_VALUE);
                    boolean isCompleteNoviceGuide = jsonObject.optBoolean(Config.IS_COMPLETE_NOVICE_GUIDE);

                    // Each milestone is enabled only when its threshold is positive, or the guide
                    // flag is true. It fires when the reported value reaches the threshold, for
                    // example mLevel 10 sends event_5 for any level of 10 or more, and its stored
                    // flag keeps it from being sent again.
                    if (mChapter > 0) {
                        if (!getParams(mContext, "ec_reyun_event_2")) {
                            if (chapter >= mChapter) {
                                Tracking.setEvent("event_2");
                                saveParams(mContext, "ec_reyun_event_2", true);
                                Ut.logI("ec_reyun_event_2");
                            }
                        }
                    }
                    if (mLevel > 0) {
                        if (!getParams(mContext, "ec_reyun_event_5")) {
                            if (level >= mLevel) {
                                Tracking.setEvent("event_5");
                                saveParams(mContext, "ec_reyun_event_5", true);
                                Ut.logI("ec_reyun_event_5");
                            }
                        }
                    }
                    if (mCombatValue > 0) {
                        if (!getParams(mContext, "ec_reyun_event_6")) {
                            if (combatValue >= mCombatValue) {
                                Tracking.setEvent("event_6");
                                saveParams(mContext, "ec_reyun_event_6", true);
                                Ut.logI("ec_reyun_event_6");
                            }
                        }
                    }
                    if (mIsCompleteNoviceGuide) {
                        if (!getParams(mContext, "ec_reyun_event_7")) {
                            if (isCompleteNoviceGuide) {
                                Tracking.setEvent("event_7");
                                saveParams(mContext, "ec_reyun_event_7", true);
                                Ut.logI("ec_reyun_event_7");
                            }
                        }
                    }
                }
            }
        });
    }

    private static void saveAppTime() {
        if (appStartTime > 0) {
            long mDuration = System.currentTimeMillis() - appStartTime;
            Tracking.setAppDuration(mDuration);
            Ut.logI("热云 统计在线时长.本次上传时长（毫秒）=" + mDuration);
            // Adding the elapsed time moves the base to the current time, so a later call reports
            // only the time since this one.
            appStartTime += mDuration;
        }
    }

    /**
     * 保存参数
     */
    public static void saveParams(Context context, String paramsName, boolean paramsValue){
        // Stores the boolean as the string "true" or "false" in the ECReyunStatData store, the
        // same store and keys that getParams reads.
        Ut.setStringParam(context, "ECReyunStatData", paramsName, String.valueOf(paramsValue), 1);
    }

    /**
     * 获取参数
     */
    public static boolean getParams(Context context, String paramsName){
        // A missing key defaults to "false"; through parseBoolean, any stored text other than
        // "true" (ignoring case) also reads as false.
        String mValue = Ut.getStringParam(context, "ECReyunStatData", paramsName, "false", 1);
        if (!TextUtils.isEmpty(mValue))
            return Boolean.parseBoolean(mValue);
        return false;
    }

    /**
     * 首次支付统计
     */
    public static void firstPay(Context context){
        // Gated first by the init flag, then by the stored event_4 flag, so only the first payment
        // after enabling is sent.
        if (mIsStatFirstPay) {
            Ut.logI("firstPay " + context);
            if (!getParams(context, "ec_reyun_event_4")) {
                Tracking.setEvent("event_4");// 首次支付
                saveParams(context, "ec_reyun_event_4", true);
                Ut.logI("ec_reyun_event_4");
            }
        }
    }

    /**
     * 看广告成功回调
     */
    public static void firstAdReward(Context context){
        // Same double gate as firstPay: only the first reward after enabling sends event_3.
        if (mIsStatFirstAdReward) {
            Ut.logI("firstAdReward " + context);
            if (!getParams(context, "ec_reyun_event_3")) {
                Tracking.setEvent("event_3");// 首次看广告奖励
                saveParams(context, "ec_reyun_event_3", true);
                Ut.logI("ec_reyun_event_3");
            }
        }
    }

    /**
     * 自定义事件，游戏定制化代码处使用
     */
    public static void setEvent(String eventName){
        // Empty or null names are dropped; other names go straight to Tracking, with no send-once
        // flag.
        if (!TextUtils.isEmpty(eventName))
            Tracking.setEvent(eventName);
    }

    /**
     * 下单后，支付前
     */
    public static void setOrder(String transactionId, float amount){
        Ut.logI("setOrder transactionId=" + transactionId + ", amount=" + amount);

        // An order with no id or a non-positive amount is only logged; the currency is fixed to
        // CNY.
        if (!TextUtils.isEmpty(transactionId) && amount > 0)
            Tracking.setOrder(transactionId, "CNY", amount);
    }

    /**
     * 支付成功回调
     */
    public static void setPayment(String transactionId, int paymentType, float amount){
        Ut.logI("setPayment transactionId=" + transactionId + ", paymentType=" + paymentType + ", amount=" + amount);

        // paymentType: 1 - 微信支付，其他 - 支付宝
        String paymentTypeStr = "alipay";
        // Any paymentType other than 1 is reported as alipay.
        if (paymentType == 1) paymentTypeStr = "weixinpay";
        Ut.logI("paymentTypeStr=" + paymentTypeStr);
        if (!TextUtils.isEmpty(transactionId) && amount > 0)
            Tracking.setPayment(transactionId, paymentTypeStr, "CNY", amount);
    }
}
