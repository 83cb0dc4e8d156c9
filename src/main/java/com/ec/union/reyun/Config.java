/*
 * Constant keys and values shared by the reyun entry: the platform name and version it reports,
 * the SDK class name checked before init, the init-parameter keys read for event thresholds and
 * flags, and the permission it requests.
 */
package com.ec.union.reyun;

public class Config {

    public static final String PLATFORM_NAME = "reyun";

    public static final String PLATFORM_VER = "1.7.2";

    /**
     * Looked up through the class loader before any Tracking call; if it is absent, init fails
     * with AD_MAIN_CLS_NOT_EXIST.
     */
    public static final String CLS_NM = "com.reyun.tracking.sdk.Tracking";

    public static final String APP_KEY = "appKey";

    public static final String IS_DEBUG = "isDebug";

    public static final String CHAPTER = "chapter";

    public static final String LEVEL = "level";

    public static final String COMBAT_VALUE = "combatValue";

    public static final String ON_LINE_TIME = "onlineTime";

    public static final String IS_COMPLETE_NOVICE_GUIDE = "isCompleteNoviceGuide";

    public static final String IS_STAT_FIRST_Ad_REWARD = "isStatFirstAdReward";

    public static final String IS_STAT_FIRST_PAY = "isStatFirstPay";

    public static final String POINT_VALUE = "pointValue";

    public static final String AD_MAIN_CLS_NOT_EXIST = "找不到jar主类...";

    public static final String[] PLATFORM_PERMISSION = { "android.permission.READ_PHONE_STATE" };
}
