/*
 * Adapts the AnyThink rewarded-video ad to the IECAd interface: load builds an ATRewardVideoAd,
 * registers a listener that turns its callbacks into IECAdListener events and starts loading, show
 * plays it, and isReady asks the SDK. When the extra JSON enables direct reward and its version
 * code equals the app's version code, the SDK is skipped: load reports ready, show reports a
 * reward and isReady returns true. Both load and show overwrite the stored listener and context,
 * so callbacks after show go to the listener given to show. load has to run before show on the
 * normal path, or show reports a failure.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;

public class RewardVideo implements IECAd {
	
	/**
	 * Application context used for the toast in isReady and the reflective reward call; null until
	 * load or show runs, and while null isReady shows no toast.
	 */
	private Context appContext;
	private ATRewardVideoAd rewardVideoAd;
	private boolean isReady;
	private IECAdListener mIECAdListener;
	
	/**********************   激励视频   *********************************  */
	private boolean isReyunStatAdReward;	// 激励视频奖励事件，是否进入热云数据SDK
	private boolean isDirectReward;		//是否开启重复奖励
	/**
	 * Compared with appVersionCode as strings: "12" and "12" select the direct path, while "12"
	 * and "13", or an empty code, fall through to the SDK ad.
	 */
	private String directRewardVersionCode;		// 重复奖励的版本号
	private String appVersionCode;
	
	
	@Override
	public void load(Activity activity, ViewGroup container, String placementId, JSONObject extra,
			IECAdListener adListener) {
		appContext = activity.getApplicationContext();
		mIECAdListener = adListener;

		/**********************   激励视频   *********************************  */
		isReyunStatAdReward = extra.optBoolean(Config.IS_REYUN_STAT_AD_REWARD);
		
		isDirectReward = extra.optBoolean(Config.IS_DIRECT_REWARD);
		directRewardVersionCode = extra.optString(Config.DIRECT_REWARD_VERSION_CODE);
		appVersionCode = Ut.getAppVersionCode(activity);
		
		// 重复奖励，直接给
        if (isDirectReward && !TextUtils.isEmpty(directRewardVersionCode) && directRewardVersionCode.equals(appVersionCode)) {
            adListener.onAdReady();
            
        } else {
            rewardVideoAd = new ATRewardVideoAd(activity, placementId);
            
    		// Each callback reads mIECAdListener when the SDK fires rather than capturing
    		// adListener, so a later show call redirects these events to its own listener.
    		rewardVideoAd.setAdListener(new ATRewardVideoListener() {
    			@Override
    			public void onRewardedVideoAdLoaded() {
    				isReady = true;
    				if (mIECAdListener != null) {
    					mIECAdListener.onAdReady();
    				}
    			}

    			@Override
    			public void onRewardedVideoAdFailed(AdError errorCode) {
    				isReady = false;
    				if (mIECAdListener != null) {
    					mIECAdListener.onAdFailed(new ECAdError(errorCode.printStackTrace()));
    				}
    			}

    			@Override
    			public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
    				if (mIECAdListener != null) {
    					mIECAdListener.onAdShow();
    				}
    			}

    			@Override
    			public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

    			}

    			@Override
    			public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo atAdInfo) {
    				isReady = false;
    				if (mIECAdListener != null) {
    					mIECAdListener.onAdFailed(new ECAdError(errorCode.printStackTrace()));
    				}
    			}

    			@Override
    			public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
    				isReady = false;
    				if (mIECAdListener != null) {
    					mIECAdListener.onAdDismissed();
    				}
    			}

    			@Override
    			public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
    				if (mIECAdListener != null) {
    					mIECAdListener.onAdClick();
    				}
    			}

    			@Override
    			public void onReward(ATAdInfo atAdInfo) {
    				// The reflective call catches its own exceptions, so a missing reward module
    				// still lets onAdReward below run.
    				reyunStatAdReward(); //进入热云接口

    				if (mIECAdListener != null) {
    					mIECAdListener.onAdReward();
    				}
    			}

    		});
    		rewardVideoAd.load();
        }
        
	}

	@Override
	public void entryAdScenario(String scenario) {
		
	}

	@Override
	public void show(Activity activity, ViewGroup container, String placementId, JSONObject extra,
			IECAdListener adListener) {
		appContext = activity.getApplicationContext();
		mIECAdListener = adListener;
		
		// Re-reads the direct-reward settings from show's own extra, so the decision here can
		// differ from the one made in load; isReyunStatAdReward is not re-read.
		isDirectReward = extra.optBoolean(Config.IS_DIRECT_REWARD);
		directRewardVersionCode = extra.optString(Config.DIRECT_REWARD_VERSION_CODE);
		appVersionCode = Ut.getAppVersionCode(activity);
		
		// 重复奖励，直接给
        if (isDirectReward && !TextUtils.isEmpty(directRewardVersionCode) && directRewardVersionCode.equals(appVersionCode)) {
            adListener.onAdReward();
            
        }else{
            // rewardVideoAd is null when load never ran or took the direct path.
            if (rewardVideoAd != null) {
            	rewardVideoAd.show(activity);
            }else{
            	adListener.onAdFailed(new ECAdError("null == rewardVideoAd"));
            }
        }
	}

	@Override
	public void setVisibility(boolean isVisible) {
		
	}

	@Override
	public boolean isReady() {
		boolean isSuccess = false;
		
		// Uses whatever the latest load or show stored; before either runs the flag is false and
		// the ad is null, so the result is false and, with appContext still null, no toast
		// appears.
		if (isDirectReward && !TextUtils.isEmpty(directRewardVersionCode) && directRewardVersionCode.equals(appVersionCode)) {
			isSuccess = true;
        }else{
            boolean adFlag = rewardVideoAd != null && rewardVideoAd.isAdReady();
            Ut.logI("rewardVideoAd.isReady="+adFlag);
            isSuccess = adFlag;
            
            if (isSuccess == false) {
            	// Posting to the main looper lets the Toast be built even when isReady is called
            	// off the main thread.
            	Handler handler = new Handler(Looper.getMainLooper());
    			handler.post(new Runnable() {
    				@Override
    				public void run() {
    					if (appContext != null) {
    						
    						Toast.makeText(appContext, "暂无广告，请稍后再试", Toast.LENGTH_SHORT).show();
    					}
    				}
    			});
    		}
        }
		return isSuccess;
	}

	@Override
	public void onPause(Activity activity) {
		
	}

	@Override
	public void onResume(Activity activity) {
		
	}

	@Override
	public void onStop(Activity activity) {
		
	}

	@Override
	public void onDestroy(Activity activity) {
		
	}

	@Override
	public void onRestart(Activity activity) {
		
	}

	@Override
	public void onStart(Activity activity) {
		
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		
	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle outState) {
		
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		
	}
	
	/** 激励视频，奖励获得，进入热云SDK */
	private void reyunStatAdReward() {
        try {
            // Looked up by name so this class loads without that module; a ClassNotFoundException
            // lands in the catch and only prints its trace.
            Class<?> reyunEntry = Class.forName("com.ec.union.reyun.Entry");
            Ut.invokeStaticMethod(reyunEntry, "firstAdReward", new Class[]{Context.class}, appContext);
            Ut.logI( "topon ad reyun setEvent reward.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
