/*
 * Hosts the Unity player and connects it to the ECUnion SDK and its ad units. onCreate registers
 * this activity with native code, stores the static instance, builds the splash image and button
 * overlay, hands creation to the SDK, constructs the banner, reward-video, interstitial and
 * full-video ads, then starts login. The last three ads begin loading as soon as they are built.
 * Event names arriving through onJniCall are posted to a main-looper handler, whose callJava shows
 * ads or toggles the overlay. Lifecycle callbacks are forwarded to the SDK, and the back key opens
 * the SDK quit flow instead of reaching the game.
 */
package com.telsara.boot;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.adapter.ADAdapter;
import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;
import com.qq.e.R;
import com.unity3d.player.UnityPlayerActivity;

public class FakerActivity extends UnityPlayerActivity implements JniBridge
{
    /**
     * Message code the handler matches to route a queued event name into callJava.
     */
    final static int HANDLER_MSG_CALLJAVA = 1000;
    /**
     * Set in onCreate before login runs; the static login reads it, so calling login earlier would
     * pass null to the SDK.
     */
    public static FakerActivity instance;
    public ADAdapter ad;
    /**
     * Bound to the main looper so callJava always runs on the UI thread, which its view visibility
     * changes and ad calls need; messages with other codes only reach the default handling.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_CALLJAVA: {
                    callJava((String) msg.obj);
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };
    private ImageView splashView;
    private View layoutSplash;
    private View layoutBanner;

    /**
     * Implemented in native code; onCreate passes this activity once, right after super.onCreate.
     */
    public native void registerCallBack(Object oback);

    private Logic logic;
    private boolean splashLoaded = false;
    private boolean splashSkip  = false;
    /**
     * Mirrors the last value passed to setBannerShow.
     */
    private boolean mBannerIsShow = false; // 横屏游戏Banner初始不显示
    /**
     * Cleared when an EnterGame ad is attempted and set back to true by a delayed task 45 seconds
     * later.
     */
    private boolean uOK  = true;
    /**
     * Counts EnterGame ad attempts; its parity picks the interstitial (even) or the full video
     * (odd).
     */
    private int     uCount  = 0;
    //---------------- life cycle ---------------
    protected void onCreate(Bundle savedInstanceState) {

        // Must precede super.onCreate, which builds the Unity player view; requesting a window
        // feature after content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        registerCallBack(this);

        Logger.log("onCreate");

        instance = this;

        // Needs mUnityPlayer, which exists only after super.onCreate, so this cannot move above
        // it.
        initADAdpter();

        ECUnionSDK.onMainActivityCreate(this);

        // The ad units are built after onMainActivityCreate so the SDK is already initialised when
        // they are constructed.
        marsBanner();
        marsRewardVideo();
        marsInterstitial();
        marsFullVideo();

        login();
    }

    public static void login() {
        ECUnionSDK.login(instance, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Logger.info("login onSuccess ");
                if (userInfo != null) {
                    Logger.info(userInfo.toString());
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        String userId = userInfo.getUserId();
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        String userName = userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * Only the ACTION_DOWN of the back key is intercepted and always consumed, so Unity never sees
     * that press; onQuit finishes the activity and ends the process, while onCancel leaves the
     * game running.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.info("调用退出接口---->");
            ECUnionSDK.quit(this, new IECQuitResultListener() {
                @Override
                public void onQuit() {
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {
                }
            });
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void initADAdpter() {
        // Inflated without a parent and added to the player hidden; the 3000 ms task below makes
        // it visible.
        layoutSplash = LayoutInflater.from(this).inflate(R.layout.activity_splash, null);
        this.mUnityPlayer.addViewToPlayer(layoutSplash, false);
        layoutSplash.setVisibility(View.GONE); // 开屏幕时不显示

        // Found through the activity because layoutSplash was just added to the player view. The
        // button is kept only when the package name ends with ".nearme.gamecenter", for example
        // "a.b.nearme.gamecenter"; any other package hides it.
        TextView btnMore = findViewById(R.id.mars_more);
        String pkg = this.getPackageName();
        if (pkg.endsWith(".nearme.gamecenter")) {
            btnMore.setClickable(true);
            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.info("更多精彩");
                    ECUnionSDK.jumpSpecialArea(FakerActivity.this);
                }
            });
        }else{
            btnMore.setVisibility(View.GONE);
        }

        TextView btnPri = findViewById(R.id.mars_pri);
        ECUnionSDK.isShowBlock();
        btnPri.setClickable(true);
        btnPri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("隐私和客服");
                ECUnionSDK.showClDialog();
            }
        });

        ad = new ADAdapter(this, "", "");

        logic = new Logic(ad);

        // 自定义开屏
        splashView = new ImageView(this);
        // Covers the player until the delayed task removes it.
        splashView.setImageResource(R.drawable.splash_image_mars);
        splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.mUnityPlayer.addViewToPlayer(splashView, false);

        // A Handler built without a looper uses the calling thread's, the main thread here. After
        // 3000 ms it removes the splash image, requests the banner and shows the overlay, in that
        // order.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FakerActivity.this.mUnityPlayer.removeViewFromPlayer(splashView);
                showBanner();
                layoutSplash.setVisibility(View.VISIBLE);
            }
        }, 3000);
    }

    protected void onStart() {
        super.onStart();
        ECUnionSDK.onStart(this);
        // The null check keeps these forwards from failing if marsBanner has not yet assigned the
        // banner.
        if (bannerAd != null) {
            bannerAd.onStart();
        }
    }

    protected void onRestart() {
        super.onRestart();
        ECUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
    }

    protected void onResume() {
        super.onResume();
        ECUnionSDK.onResume(this);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
    }

    protected void onPause() {
        super.onPause();
        ECUnionSDK.onPause(this);
    }

    protected void onStop() {
        super.onStop();
        ECUnionSDK.onStop(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        ECUnionSDK.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ECUnionSDK.onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ECUnionSDK.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ECUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ECUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Every key that reaches this method goes to the Unity player; the back key's down event is
     * consumed earlier in dispatchKeyEvent.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /* key events go straight to the Unity player */
        return this.mUnityPlayer.injectEvent(event);
    }

    /*
     * module logic
     */
    @Override
    public void onJniCall(String jsonEvent) {
        // Wraps the event name so handleMessage runs callJava on the main thread, whichever thread
        // the call arrives on.
        Message msg = new Message();
        msg.what = HANDLER_MSG_CALLJAVA;
        msg.obj = jsonEvent;
        handler.sendMessage(msg);
    }

    private void callJava(String jsonEvent) {
           // A null event would throw NullPointerException in this string switch; unknown names
           // fall through to default and do nothing.
           switch(jsonEvent) {
            case "ShowRewarded": {
                showRewardVideoAd();
                break; }
            case "BeforeEnterGame":
                // Hides the overlay buttons before the game scene starts.
                layoutSplash.setVisibility(View.GONE);
                break;
            case "EnterGame":{ // 插屏ad
                // uOK gates interstitials to at most one per 45 s. It is cleared even when
                // showFullVideoAd finds no ready ad and only reloads, so that call still uses up the
                // window.
                if(uOK){
                    uOK = false; // 间隔45 秒展示插屏
                    // Alternates ad types: uCount 0 shows the interstitial, 1 the full video, 2
                    // the interstitial again.
                    if((uCount%2) == 0){
                        showInterstitialAd();
                    }else{
                        showFullVideoAd();
                    }
                    uCount++;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uOK = true;
                        }
                    }, 45 * 1000);
                }
                // The overlay is hidden whether or not the 45 s window allowed an ad.
                layoutSplash.setVisibility(View.GONE);
                break;
            }
            case "EnterHome":
                // Shows the overlay again on the home screen.
                layoutSplash.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    // ECAd Banner
    private void marsBanner(){
        // The banner is not loaded here; showBanner requests it after the splash, and onAdReady
        // then makes it visible.
        bannerAd = new ECAd(this, new IECAdListener() {
            @Override
            public void onAdFailed(ECAdError error) {
                Logger.info("banner onAdFailed: " + error.toString());
            }

            @Override
            public void onAdReady() {
                setBannerShow(true);
            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdDismissed() {

            }
        },ECAdType.BANNER);
    }

    /**
     * Stores the flag and forwards visibility to the banner if it exists.
     */
    private void setBannerShow(boolean isShow) {
        mBannerIsShow = isShow;
        if (bannerAd != null) {
            bannerAd.setVisibility(isShow);
        }
    }

    private void showBanner() {
        if (bannerAd != null) {
            bannerAd.showAd("100000739");
        }
    }

    private ECAd bannerAd;
    private ECAd rewardVideoAd;
    /**
     * Loaded right after construction and again after each dismissal, so a later ShowRewarded can
     * find an ad ready.
     */
    private void marsRewardVideo(){
        rewardVideoAd = new ECAd(this, new IECAdListener() {
            @Override
            public void onAdFailed(ECAdError error) {
                Logger.log("rewardVideo onAdFailed: " + error.toString());
            }

            @Override
            public void onAdReady() {
                Logger.log("rewardVideo onAdReady");
            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdDismissed() {
                FakerActivity.this.loadRewardVideoAd();
            }
        }, ECAdType.REWARDVIDEO);
        loadRewardVideoAd();
    }
    private void loadRewardVideoAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.loadAd("100000741");
        }
    }
    /**
     * Static, so the throttle time survives a new activity instance within the same process.
     */
    private static long mRewardVideoTime;
    private void showRewardVideoAd() {
        if (rewardVideoAd != null) {
            if (rewardVideoAd.isReady()) {
                rewardVideoAd.showAd("100000741");
            }else{
                long currentTime = System.currentTimeMillis();
                // A zero timestamp means no reload yet. Example: a reload at t=10000; a call at
                // t=12000 (2000 ms later) is skipped, one at t=13500 (3500 ms later) reloads and
                // stores 13500.
                boolean overtime = 0L == mRewardVideoTime || currentTime - mRewardVideoTime > 3000L;
                if( overtime){
                    mRewardVideoTime = currentTime;
                    loadRewardVideoAd();
                }
            }
        }
    }

    private ECAd interstitialAd;
    /**
     * Loaded once here and reloaded on every dismissal so the next EnterGame attempt has an ad
     * queued.
     */
    private void marsInterstitial(){
        interstitialAd = new ECAd(this, new IECAdListener() {
            @Override
            public void onAdFailed(ECAdError error) {
                Logger.log("interstitial onAdFailed: " + error.toString());
            }

            @Override
            public void onAdReady() {
                Logger.log("interstitial onAdReady");
            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdDismissed() {
                Logger.log("interstitial onAdDismissed");
                loadInterstitialAd();
            }
        }, ECAdType.INTERSTITIAL);
        loadInterstitialAd();
    }

    private void loadInterstitialAd(){
        if (interstitialAd != null) {
            interstitialAd.loadAd("100000742");
        }
    }
    private void showInterstitialAd(){
        // Unlike the two video ads, this calls showAd without checking isReady or throttling a
        // reload.
        if (interstitialAd != null) {
            interstitialAd.showAd("100000742");
        }
    }

    private static long mFullVideoTime;
    private ECAd fullVideoAd;
    /**
     * Same load-on-build and reload-on-dismiss cycle as the reward video, used on odd EnterGame
     * attempts.
     */
    private void marsFullVideo(){
        fullVideoAd = new ECAd(this, new IECAdListener() {
            @Override
            public void onAdFailed(ECAdError error) {
                Logger.log("fullVideo onAdFailed: " + error.toString());
            }

            @Override
            public void onAdReady() {
                Logger.log("fullVideo onAdReady");
            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdDismissed() {
                FakerActivity.this.loadFullVideoAd();
            }
        }, ECAdType.FULLVIDEO);
        loadFullVideoAd();
    }
    private void loadFullVideoAd(){
        if (fullVideoAd != null) {
            fullVideoAd.loadAd("100000737");
        }
    }
    private void showFullVideoAd(){
        if (fullVideoAd != null) {
            if (fullVideoAd.isReady()) {
                // Shows only a ready ad; otherwise it falls back to a reload limited by the 3000
                // ms throttle below.
                fullVideoAd.showAd("100000737");
            }else{
                long currentTime = System.currentTimeMillis();
                // Same 3000 ms reload throttle as showRewardVideoAd, with its own static timestamp.
                boolean overtime = 0L == mFullVideoTime || currentTime - mFullVideoTime > 3000L;
                if(overtime){
                    mFullVideoTime = currentTime;
                    loadFullVideoAd();
                }
            }
        }
    }
}
