/*
 * Turns a game's ad position into a platform ad call. Each loadAd or showAd looks the position up
 * under "ads" in the union config, so ECUnionSDK.onApplicationCreate must have run first. The
 * first successful lookup creates the platform's adapter by reflection, and every call passes it
 * the placement id, the extra object and the listener. Lifecycle calls reach the adapter only once
 * it exists. A lookup or creation failure goes to the listener as an error and is not thrown.
 */
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad of one type. A position id is looked up in the union's config for its platform,
 * placement id and extra; the platform's adapter for the type is created on first use.
 */
public class ECAd {

    private final Activity mActivity;
    private final IECAdListener mListener;
    private final ECAdType mType;
    /**
     * Set only for a banner, so every other type hands its adapter a null container.
     */
    private ViewGroup mContainer;
    private IECAd mAd;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        mActivity = activity;
        mListener = listener;
        mType = type;
        if (type == ECAdType.BANNER) {
            mContainer = new FrameLayout(activity);
            // Full width, wrapped height, pinned to the bottom of the activity's content.
            activity.addContentView(mContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void loadAd(String position) {
        request(position, true);
    }

    public void showAd(String position) {
        request(position, false);
    }

    private void request(String position, boolean load) {
        try {
            JSONObject ad = ECUnionSDK.getConfig().getJSONObject("ads").getJSONObject(position);
            if (mAd == null) {
                // E.g. platform toponad with INTERSTITIAL loads com.ec.union.toponad.Interstitial.
                // The adapter is then kept for later calls, even ones whose position names another
                // platform.
                mAd = (IECAd) Class.forName("com.ec.union." + ad.getString("platform") + "." + mType.adapter)
                        .getDeclaredConstructor().newInstance();
            }
            JSONObject extra = ad.optJSONObject("extra");
            // Adapters never get a null extra, and a missing placementId becomes an empty string.
            if (extra == null) extra = new JSONObject();
            String placementId = ad.optString("placementId");
            if (load) {
                mAd.load(mActivity, mContainer, placementId, extra, mListener);
            } else {
                mAd.show(mActivity, mContainer, placementId, extra, mListener);
            }
        } catch (JSONException | ReflectiveOperationException e) {
            // E.g. the unknown position 999 gives code -1 and a message starting with "position
            // 999".
            mListener.onAdFailed(new ECAdError("position " + position + ": " + e));
        }
    }

    public boolean isReady() {
        return mAd != null && mAd.isReady();
    }

    public void setVisibility(boolean isVisible) {
        if (mAd != null) mAd.setVisibility(isVisible);
    }

    public void onStart() {
        if (mAd != null) mAd.onStart(mActivity);
    }

    public void onRestart() {
        if (mAd != null) mAd.onRestart(mActivity);
    }

    public void onResume() {
        if (mAd != null) mAd.onResume(mActivity);
    }
}
