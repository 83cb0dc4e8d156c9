/*
 * Both methods share the file ECUnionData, which keeps the guest id under key ec_guest_id; the
 * trailing 1 has no effect, since Ut always opens the file private.
 */
package com.ec.union.ecu.spg.tool.preference;

import android.content.Context;

import com.ec.union.ad.sdk.Ut;

/** The union's own saved strings, in one preferences file. */
public class PreferenceData {
    private static final String FILE = "ECUnionData";

    public static String getString(Context context, String key, String defValue) {
        return Ut.getStringParam(context, FILE, key, defValue, 1);
    }

    public static void setString(Context context, String key, String value) {
        Ut.setStringParam(context, FILE, key, value, 1);
    }
}
