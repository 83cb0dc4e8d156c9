/*
 * Stand-in for an outside ad library of which the game only calls the constructor.
 */
package com.ad.adapter;

import android.app.Activity;

public class ADAdapter {
    public ADAdapter(Activity activity, String appId, String appKey) {
    }
}
