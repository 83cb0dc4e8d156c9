/*
 * Keeps the ADAdapter it is built with; onEvent has an empty body and ignores the event id.
 */
package com.telsara.boot;

import com.ad.adapter.ADAdapter;

public class Logic {
    private int adCount = 0;
    private int unifiedCount = 0;
    private boolean adOk = true;

    public static FakerActivity fake;

    private ADAdapter mAD;

    Logic(ADAdapter ad) {
        mAD = ad;
    }

    public void onEvent(String eventID) {
    }
}
