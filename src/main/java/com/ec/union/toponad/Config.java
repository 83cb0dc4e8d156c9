/*
 * Holds the constant strings used by the toponad plug-in: the platform name and SDK version, the
 * SDK class name, the keys read from init and extra JSON, an error text and the permissions the
 * platform asks for.
 */
package com.ec.union.toponad;

import android.Manifest;

public class Config {
	
	public static final String PLATFORM_NAME = "toponad";		//平台名称
	public static final String PLATFORM_VER = "5.7.43";			//平台SDK版本
	
	public static final String CLS_NM = "com.anythink.core.api.ATSDK";		//SDK主类名
	
	/******************************** init 初始化 ***********************************************************/
	public static final String APP_ID = "appId";		//应用ID
	public static final String APP_KEY = "appKey";		//应用Key
	public static final String IS_DEBUG_KEY = "isDebug";	//是否开启调试模式
	
	public static final String AD_MAIN_CLS_NOT_EXIST = "sdk class is not exist";		//平台主类找不到
	
	public static final String[] PLATFORM_PERMISSION = {
		Manifest.permission.READ_PHONE_STATE,		//获取设备信息
		Manifest.permission.WRITE_EXTERNAL_STORAGE		//获取外部存储权限
	};
	/******************************* 扩展参数   ****************************************************************/
	public static final String ASPECT_RATIO = "aspectRatio";					//插屏广告  尺寸比
	public static final String WIDTH_SIZE_PERCENT = "widthSizePercent";			//插屏广告  宽度百分比
	public static final String Y_OFFSET_PERCENT = "YOffsetPercent";				//插屏广告  高度位置百分比
	/**********************   激励视频   *********************************  */
	public static final String IS_REYUN_STAT_AD_REWARD = "isReyunStatAdReward";			// 激励视频奖励事件，是否进入热云数据SDK
	/**
	 * RewardVideo reads this key and DIRECT_REWARD_VERSION_CODE from the extra JSON; the direct
	 * path applies only when this is true and the stored code equals the app's version code, e.g.
	 * "12" against "12".
	 */
	public static final String IS_DIRECT_REWARD = "isDirectReward";				//是否开启重复奖励（如果开启重复奖励的话，重复的版本号下再看激励奖励不强制，直接给奖励）
	public static final String DIRECT_REWARD_VERSION_CODE = "directRewardVersionCode";		// 重复奖励的版本号
	
}
