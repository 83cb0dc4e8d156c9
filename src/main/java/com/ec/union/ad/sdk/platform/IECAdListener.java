/*
 * Callbacks an ad adapter sends the game about one ad.
 */
package com.ec.union.ad.sdk.platform;

public interface IECAdListener {
    void onAdFailed(ECAdError error);

    void onAdReady();

    void onAdReward();

    void onAdShow();

    void onAdClick();

    void onAdDismissed();
}
