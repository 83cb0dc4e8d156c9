/*
 * Wraps ATInterstitial for ECAd's interstitial and full-video types. load builds a fresh ad object
 * for the placement, ties its callbacks to the stored listener and starts loading. show plays the
 * ad only once the SDK reports it ready. The game therefore calls load, waits for onAdReady and
 * then calls show.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;

/**
 * Interstitial adapter over ATInterstitial; full-screen video placements are served through it
 * too.
 */
public class Interstitial implements IECAd {

	/**
	 * Replaced by each load; null until the first, which isReady and show check.
	 */
	private ATInterstitial interstitialAd;
	private IECAdListener mIECAdListener;

	@Override
	public void load(Activity activity, ViewGroup container, String placementId, JSONObject extra,
			IECAdListener adListener) {
		mIECAdListener = adListener;

		// A new object per load, so this class no longer refers to the previous one or its
		// listener.
		interstitialAd = new ATInterstitial(activity, placementId);
		interstitialAd.setAdListener(new ATInterstitialListener() {
			@Override
			public void onInterstitialAdLoaded() {
				if (mIECAdListener != null) {
					mIECAdListener.onAdReady();
				}
			}

			@Override
			public void onInterstitialAdLoadFail(AdError errorCode) {
				if (mIECAdListener != null) {
					mIECAdListener.onAdFailed(new ECAdError(errorCode.printStackTrace()));
				}
			}

			@Override
			public void onInterstitialAdShow(ATAdInfo atAdInfo) {
				if (mIECAdListener != null) {
					mIECAdListener.onAdShow();
				}
			}

			@Override
			public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
				if (mIECAdListener != null) {
					mIECAdListener.onAdClick();
				}
			}

			@Override
			public void onInterstitialAdClose(ATAdInfo atAdInfo) {
				if (mIECAdListener != null) {
					mIECAdListener.onAdDismissed();
				}
			}
		});
		interstitialAd.load();
	}

	@Override
	public void show(Activity activity, ViewGroup container, String placementId, JSONObject extra,
			IECAdListener adListener) {
		// Stored so that the show, click and close callbacks of this showing reach this caller's
		// listener.
		mIECAdListener = adListener;
		if (interstitialAd != null && interstitialAd.isAdReady()) {
			interstitialAd.show(activity);
		} else {
			// An ad that was never loaded or isn't ready fails at once, through the listener given
			// to this call, with code -1.
			adListener.onAdFailed(new ECAdError("interstitialAd is not ready"));
		}
	}

	@Override
	public boolean isReady() {
		return interstitialAd != null && interstitialAd.isAdReady();
	}
}
