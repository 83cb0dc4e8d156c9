/*
 * Logcat helpers under the telsara tag: log writes at debug level, info at info level.
 */
package com.telsara.boot;

import android.util.Log;

public class Logger {
    private static final String TAG = "telsara";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
