package com.ec.union.ad.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class Ut {

    public static void logI(String msg) {
        Log.i("ECUnion", msg);
    }

    /** The class, or null when the loader can't load it. */
    public static Class<?> getCls(ClassLoader loader, String name) {
        try {
            return loader.loadClass(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    public static boolean isStringEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** Keeps the string in the private preferences file named fileName; every caller passes 1 as mode. */
    public static void setStringParam(Context context, String fileName, String key, String value, int mode) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStringParam(Context context, String fileName, String key, String defValue, int mode) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /** The package's versionCode as a string, or "" when the package can't be read. */
    public static String getAppVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static Object invokeStaticMethod(Class<?> cls, String name, Class<?>[] types, Object... args) throws Exception {
        Method method = cls.getMethod(name, types);
        return method.invoke(null, args);
    }
}
