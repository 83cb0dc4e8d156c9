package com.ec.union.ad.sdk.api;

/** Each type names its adapter class in a platform's package; the full video plays as an interstitial. */
public enum ECAdType {
    BANNER("Banner"),
    REWARDVIDEO("RewardVideo"),
    INTERSTITIAL("Interstitial"),
    FULLVIDEO("Interstitial");

    final String adapter;

    ECAdType(String adapter) {
        this.adapter = adapter;
    }
}
