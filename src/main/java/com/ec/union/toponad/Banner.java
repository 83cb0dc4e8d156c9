/*
 * Wraps ATBannerView for ECAd's banner type. The first load creates the view, adds it to the
 * container ECAd made and attaches one listener. That listener turns the view's callbacks into
 * calls on whichever IECAdListener was passed last. Every later load or show sets the placement
 * and loads again into the same view.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;

/**
 * Banner adapter over ATBannerView. The view is added to the container once; showing loads it
 * there, and setVisibility shows or hides it.
 */
public class Banner implements IECAd {

	private ATBannerView bannerView;
	/**
	 * True after the last load succeeded and false after it failed; starts false.
	 */
	private boolean isReady;
	/**
	 * Replaced on every load and read by the callbacks when an event arrives, so events go to the
	 * newest listener.
	 */
	private IECAdListener mIECAdListener;

	@Override
	public void load(Activity activity, ViewGroup container, String placementId, JSONObject extra,
			IECAdListener adListener) {
		mIECAdListener = adListener;

		if (bannerView == null) {
			bannerView = new ATBannerView(activity);
			// Needs a non-null container, which ECAd provides only for BANNER; the view is added
			// once and reused.
			container.addView(bannerView);
			bannerView.setBannerAdListener(new ATBannerListener() {
				@Override
				public void onBannerLoaded() {
					isReady = true;
					if (mIECAdListener != null) {
						mIECAdListener.onAdReady();
					}
				}

				@Override
				public void onBannerFailed(AdError errorCode) {
					isReady = false;
					if (mIECAdListener != null) {
						// Code -1, with the SDK error's text as the message.
						mIECAdListener.onAdFailed(new ECAdError(errorCode.printStackTrace()));
					}
				}

				@Override
				public void onBannerShow(ATAdInfo atAdInfo) {
					if (mIECAdListener != null) {
						mIECAdListener.onAdShow();
					}
				}

				@Override
				public void onBannerClicked(ATAdInfo atAdInfo) {
					if (mIECAdListener != null) {
						mIECAdListener.onAdClick();
					}
				}

				@Override
				public void onBannerClose(ATAdInfo atAdInfo) {
					if (mIECAdListener != null) {
						mIECAdListener.onAdDismissed();
					}
				}
			});
		}
		// Set on every load, so a later position can switch the same view to another placement.
		bannerView.setPlacementId(placementId);
		bannerView.loadAd();
	}

	@Override
	public void show(Activity activity, ViewGroup container, String placementId, JSONObject extra,
			IECAdListener adListener) {
		// A banner shows itself in its container once loaded.
		load(activity, container, placementId, extra, adListener);
	}

	@Override
	public void setVisibility(boolean isVisible) {
		if (bannerView != null) {
			// GONE rather than INVISIBLE, so a hidden banner takes no space in the bottom
			// container.
			bannerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean isReady() {
		return isReady;
	}
}
