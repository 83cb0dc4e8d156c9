package com.ec.union.toutiaorangersapplog;

public class Config {

    /**
     * On API 23 to 28 AppLog's init waits up to 8 seconds for this permission.
     */
    public static final String[] PLATFORM_PERMISSION = { "android.permission.READ_PHONE_STATE" };
}
