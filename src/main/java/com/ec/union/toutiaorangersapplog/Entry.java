/*
 * Integrates the AppLog SDK as a BaseEntry plug-in and exposes static wrappers that forward game
 * and ad events to GameReportHelper, WhalerGameHelper and AppLog. onApplicationCreate checks that
 * the AppLog class exists and that appId and channel are set, then posts mTimeCounterRunnable and
 * reports success at once. That runnable waits up to about 8 s for READ_PHONE_STATE before calling
 * toutiaoAppLogInit. Init then schedules a registration event that a stored preference limits to
 * one send. Activity pause and resume are passed on to AppLog.
 */
package com.ec.union.toutiaorangersapplog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.WhalerGameHelper;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ecu.spg.tool.preference.PreferenceData;

import java.util.HashMap;

import org.json.JSONObject;

public class Entry extends BaseEntry {

	/**
	 * Main-thread handler that drives the permission poll; mTimeCounterRunnable reposts itself on
	 * it.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	
	private String appId;
	private String channel;
	private boolean isDebug;
	
	/**
	 * Static so the static onEventRegister() can read preferences; it is set only in
	 * onApplicationCreate after appId and channel pass their checks.
	 */
	private static Context mAppContext;
	/**
	 * Milliseconds waited so far in the permission poll; being static, it is shared by all Entry
	 * instances and never reset.
	 */
	private static int delayMillisTotal;
	
	private Runnable mTimeCounterRunnable = new Runnable() {
		
		@Override
		public void run() {
			// checkSelfPermission exists from API 23, so lower levels skip the check; from API 23
			// to 28 the poll waits for READ_PHONE_STATE, and above 28 init runs at once.
			if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28) {
				
				if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
					Ut.logI("拿到权限，开始toutiaoAppLogInit");
					toutiaoAppLogInit(mContext, appId, channel, isDebug);
					// Removes any pending copy of this runnable so the poll stops once init has
					// been called.
					mHandler.removeCallbacks(this);
					
				} else {
					// Each miss reposts after 500 ms and adds 500, so after 16 misses the total is
					// 8000 and the 17th run, about 8 s after the first, calls init without the
					// permission.
					if (delayMillisTotal >= 8000) {
						Ut.logI("超时="+delayMillisTotal+", 开始toutiaoAppLogInit");
						toutiaoAppLogInit(mContext, appId, channel, isDebug);
						mHandler.removeCallbacks(this);
					}else{
						mHandler.postDelayed(this, 500);
						delayMillisTotal += 500;
					}
				}
				
			}else{		// SDK版本小于 23 或 大于 28
				Ut.logI("SDK_INT="+Build.VERSION.SDK_INT+", 开始toutiaoAppLogInit");
				toutiaoAppLogInit(mContext, appId, channel, isDebug);
				mHandler.removeCallbacks(this);
			}
		}
	};
	
	public Entry() {
		super();
		sdkNm = "toutiaorangersapplog";
		sdkVer = "5.3.0";
		// Config resolves to this package's own class, not the toponad one.
		sdkPermission = Config.PLATFORM_PERMISSION;
	}
	
	@Override
	public void onApplicationConfigurationChanged(Context context, Configuration newConfig) {
		
	}

	@Override
	public void onApplicationCreate() {
        // On a null result from Ut.getCls error 112 is reported and nothing else runs, so the
        // timer is never posted.
        if (Ut.getCls(mContext.getClassLoader(), "com.bytedance.applog.AppLog") == null) {
            if (mInitListener != null) {
				mInitListener.onFail(new ECAdError(112, "找不到jar主类..."));
			}
        } else {

			appId = mInitParams.optString("appId");
			Ut.logI("appId: " + appId);
			// An empty appId or channel stops setup with error 111 before the timer is posted,
			// leaving mAppContext unset.
			if(Ut.isStringEmpty(appId)){
				if(null != mInitListener){
					mInitListener.onFail(new ECAdError(111, "appId is null!!"));
				}

			}else{

				channel = mInitParams.optString("channel");
				Ut.logI("channel: " + channel);
				if(Ut.isStringEmpty(channel)){
					if(null != mInitListener){
						mInitListener.onFail(new ECAdError(111, "channel is null!!"));
					}

				}else{
					mAppContext = mContext.getApplicationContext();
					isDebug = mInitParams.optBoolean("isDebug", false);
					Ut.logI("isDebug: " + isDebug);
					
					// onSuccess follows right after posting, so the listener hears success before
					// AppLog.init runs, which can be up to about 8 s later.
					mHandler.post(mTimeCounterRunnable);
					if(mInitListener != null){
						mInitListener.onSuccess();
					}

				}
			}
        }
	}
	
	@Override
	public void onApplicationLowMemory(Context context) {

	}

	@Override
	public void onApplicationTerminate(Context context) {
		
	}

	public static void toutiaoAppLogInit(Context context, String appId, String channel, boolean isDebug){
		InitConfig config = new InitConfig(appId, channel);
		config.setUriConfig(0);
		
		if (isDebug) {	//  ILogger 接口用于接收 SDK log
			config.setLogger(new ILogger() {
				@Override
				public void log(String msg, Throwable e) {
					// 这里可获得 SDK 运行的 log，用于排查配置、运行问题
					Log.i("toutiaoAppLog", ""+msg);
					if (e != null) {
						 e.printStackTrace();
						// 这里可获得 SDK 运行产生的异常
						 Log.i("toutiaoAppLog", "throwable msg："+e.getMessage());
					}
				}
			});	
		}
		config.setEnablePlay(true);

		config.setAbEnable(true);	//开启下发的实验配置
		config.setAutoStart(true);	//AppLog 的 start 将在 init 函数内部完成，无需再显式调用 start。
		AppLog.init(context.getApplicationContext(), config);
		
		Ut.logI("toutiaoAppLogInit...........");
		// Schedules the one-time registration event; its runnable reads mAppContext, which
		// onApplicationCreate set before posting the timer.
		onEventRegister();
	}
	
	public static void onEventRegister(){
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				String ec_rangersapplog = PreferenceData.getString(mAppContext, "ec_rangersapplog", "");
				// A stored "true" marks the registration as sent, so later launches skip it; any
				// other stored value, or none, sends it.
				if (!"true".equals(ec_rangersapplog)) {
					// The flag is written only after this call returns, so an exception here
					// leaves it unset and the event is tried again on a later init.
					GameReportHelper.onEventRegister("kesheng", true);
					Ut.logI("AppLog onEventRegister....");
					PreferenceData.setString(mAppContext, "ec_rangersapplog", "true");
				}
			}
		},3500);
		
	}
	
	/**
	 * 上报账户信息
	 */
	public static void setHeaderInfo(int level, String accountType) {
        // Gender falls back to "female" when accountType is null or empty.
        HashMap<String, Object> map = new HashMap<>();
        map.put("level", level);
        //gender: 未传时默认为 female
        if (!TextUtils.isEmpty(accountType)) {
        	map.put("gender", accountType);
		}else {
			map.put("gender", "female");
		}
        AppLog.setHeaderInfo(map);
		
	}
	
	
	/**
	 * Whaler SDK上报分组事件
	 */
	public static void gameInitInfo(Context context, String accountId, int gameId, String roleName, int serverId) {
		WhalerGameHelper.gameInitInfo(gameId, roleName, serverId, null);
	}
	
	/**
	 * 上报注册事件
	 */
	public static void onEventRegister(Context context, String accountId, String accountType, boolean isFirst) {
		// Unlike the no-argument overload, this one reports on every call, with no preference
		// guard.
		GameReportHelper.onEventRegister(accountType, isFirst);
	}
	
	/**
	 * 上报支付事件
	 */
	public static void onEventPurchase(Context context, String accountId, String orderserial, String itemname, String currency, int currencyAmount, String accountType, String requestId, boolean isSandbox, int serverId) {
		// The arguments after accountId are passed on in the same order.
		GameReportHelper.onEventPurchase(orderserial, itemname, currency, currencyAmount, accountType, requestId, isSandbox, serverId);
	}
	
	/**
	 * 广告按钮点击事件
	 * @param adType 广告类型
	 * @param adId adid
	 * @param planId planid
	 */
	public static void adButtonClick(Context context, String serverAccountId, String adType, String adId, String planId) {
		WhalerGameHelper.adButtonClick(adType, adId, planId, null);
	}
	
	public static void adShow(Context context, String serverAccountId, String adType, String accountId, String accountName) {
		
		WhalerGameHelper.adShow(adType, accountId, accountName, null);
	}
	
	public static void adShowEnd(Context context, String eventName, String adType, String accountId, String accountName, String result) {
		
		WhalerGameHelper.adShowEnd(adType, accountId, accountName, result, null);
	}
	
	/**
	 * 升级事件记录
	 */
	public static void levelUp(Context context, String gameId, int levelUpTo, int levelUpBy, String gameMode, int level) {
		
		WhalerGameHelper.levelUp(levelUpTo, levelUpBy, gameMode, level, null);
	}

	/**
	 * 开始玩游戏
	 */
	public static void startPlay(Context context, String gameId, String gameMode) {
		
		WhalerGameHelper.startPlay(gameMode, null);
	}

	/**
	 * 游戏结束
	 */
	public static void endPlay(Context context, String result, String gameMode, WhalerGameHelper.Result type, int level) {
		
		WhalerGameHelper.endPlay(gameMode, type, level, null);
	}

	/**
	 * 虚拟货币事件上报
	 */
	public static void getCoins(Context context, String virtualCurrencyAmount, String channel, String itemType, int itemCount) {
		
		WhalerGameHelper.getCoins(channel, itemType, itemCount, null);
	}
	
	/**
	 * 虚拟货币事件上报
	 */
	public static void costCoins(Context context, String virtualCurrencyAmount, String channel, String itemType, int itemCount) {
		
		WhalerGameHelper.costCoins(channel, itemType, itemCount, null);
	}
	
	/**
	 * 创建角色事件
	 */
	public static void onEventCreateGameRole(Context context, String gameRoleID, String gameRoleName) {
		
		GameReportHelper.onEventCreateGameRole(gameRoleName);
	}

	/**
	 * 上报角色升级
	 */
	public static void onEventUpdateLevel(Context context, String updateLevel, int gameRoleLevel) {
		
		GameReportHelper.onEventUpdateLevel(gameRoleLevel);
	}
	
	public static void onEventPoint(Context context, String eventName, JSONObject properties) {
		
		// TextUtils.isEmpty is true for both null and "", so neither kind of name is sent;
		// properties is passed through as given.
		if (!TextUtils.isEmpty(eventName)) {
			AppLog.onEventV3(eventName, properties);
		}
	}
	
	
	@Override
	public void onActivityCreate(Activity activity) {
		
		// The 10 s delay is longer than the roughly 8 s the permission poll may wait before init,
		// so the ids are usually read after AppLog.init.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				String ssid = AppLog.getSsid();
				String deviceId = AppLog.getDid();
				String installId = AppLog.getIid();
				Log.i("toutiaoAppLog", "ssid="+ssid);
				Log.i("toutiaoAppLog", "device ID="+deviceId);
				Log.i("toutiaoAppLog", "install ID="+installId);
			}
		},10000);
		
	}

	@Override
	public void onDestroy(Activity activity) {
		
	}

	@Override
	public void onStart(Activity activity) {
		
	}

	@Override
	public void onRestart(Activity activity) {
		
	}

	@Override
	public void onResume(Activity activity) {
		// Forwards the activity resume to AppLog; onPause below makes the matching call.
		AppLog.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		AppLog.onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {	//对应Activity的onActivityResult函数调用的时机
		
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
			int[] grantResults) {
			
	}

}
