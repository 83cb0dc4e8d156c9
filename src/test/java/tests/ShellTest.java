package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ec.union.ecu.pub.ECUnionSDK;
import com.qq.e.R;
import com.telsara.boot.FakerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The game shell as Robolectric launches it, through the union and the ad adapters. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * The same activity, but it reports the game center package from getPackageName. Only under
     * that package does the more button show, while plain FakerActivity keeps it gone, as the
     * splash test asserts.
     */
    public static class GameCenterActivity extends FakerActivity {
        @Override
        public String getPackageName() {
            return "com.telsara.nearme.gamecenter";
        }
    }

    /**
     * Moves Robolectric's paused main looper forward by duration and runs every task due by then.
     * With Duration.ZERO it runs only tasks already due, such as load callbacks the stubs have
     * just posted.
     */
    private static void run(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so it is
     * fully shown before the test touches it.
     */
    private static FakerActivity launch() {
        return Robolectric.buildActivity(FakerActivity.class).setup().get();
    }

    /**
     * The first child of the content frame, which is the UnityPlayer that UnityPlayerActivity sets
     * as the content view. Its child count tells whether the splash still sits beside the layout:
     * two before the splash ends, one after.
     */
    private static ViewGroup player(FakerActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void appStartStartsEveryEntry() {
        // No activity is launched and only tasks already due are run, so a count of one shows that
        // each service is initialised once at application start.
        run(Duration.ZERO);
        assertEquals(1, Recorder.count("ECUnion", "reyun init success"));
        assertEquals(1, Recorder.count("ECUnion", "toutiaorangersapplog init success"));
        assertEquals(1, Recorder.count("Tracking", "initWithKeyAndChannelId telsara-reyun-key"));
        assertEquals(1, Recorder.count("AppLog", "init telsara-applog-id telsara"));
    }

    @Test
    public void startShowsSplashThenBannerAndLayoutAndPreloadsAds() {
        FakerActivity activity = launch();
        View pri = activity.findViewById(R.id.mars_pri);
        // The layout is reached as the privacy button's parent, not by an id.
        View layout = (View) pri.getParent();
        assertEquals(2, player(activity).getChildCount());
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(1, Recorder.count("telsara", "login onSuccess"));
        assertEquals(1, Recorder.count("telsara", "rewardVideo onAdReady"));
        assertEquals(1, Recorder.count("telsara", "interstitial onAdReady"));
        assertEquals(1, Recorder.count("telsara", "fullVideo onAdReady"));

        // Three seconds of idling ends the splash. After it the layout is shown, the more button
        // stays hidden under FakerActivity's own package, and one banner load is logged.
        run(Duration.ofSeconds(3));
        assertEquals(1, player(activity).getChildCount());
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(View.VISIBLE, pri.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mars_more).getVisibility());
        assertEquals(1, Recorder.count("AnyThink", "banner load b100000739"));
    }

    @Test
    public void privacyButtonShowsConfiguredText() {
        FakerActivity activity = launch();
        activity.findViewById(R.id.mars_pri).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The expected message comes from the config, so the test holds for any privacy text the
        // config carries.
        assertEquals(ECUnionSDK.getConfig().optString("privacy"), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void moreButtonOpensSpecialAreaOnGameCenterPackage() {
        GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        View more = activity.findViewById(R.id.mars_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // getNextStartedActivity returns the intent the click fired without starting another
        // activity, so the test can check its action and URI directly.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(ECUnionSDK.getConfig().optString("specialArea"), intent.getDataString());
    }

    @Test
    public void backOpensQuitDialogAndCancelKeepsRunning() {
        FakerActivity activity = launch();
        // True means the back key was consumed: the shell opens the quit dialog instead of letting
        // the activity finish.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ECUnionSDK.getConfig().optString("quit"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog button dismisses through a handler message, so the looper must run before
        // isShowing is checked.
        run(Duration.ZERO);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void otherKeysReachTheUnityPlayer() {
        FakerActivity activity = launch();
        run(Duration.ofSeconds(3));
        View pri = activity.findViewById(R.id.mars_pri);
        int[] keys = new int[1];
        // The listener counts each key it sees and returns true, which consumes the key, so the
        // count ends at exactly one if the key reaches the button once.
        pri.setOnKeyListener((v, keyCode, event) -> ++keys[0] > 0);
        pri.setFocusableInTouchMode(true);
        // Focus on the privacy button makes it the view that keys dispatched through the player
        // land on.
        assertTrue(pri.requestFocus());
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // True for a non-back key, together with the listener's count of one, shows the shell
        // passed the key on to the player's views.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        assertEquals(1, keys[0]);
    }

    @Test
    public void showRewardedRewardsOnceAndThrottlesReloads() {
        FakerActivity activity = launch();
        // Shown and rewarded; the next two find no ready ad, and only the first of them reloads.
        activity.onJniCall("ShowRewarded");
        activity.onJniCall("ShowRewarded");
        activity.onJniCall("ShowRewarded");
        run(Duration.ZERO);
        assertEquals(1, Recorder.count("Tracking", "setEvent event_3"));
        assertEquals("暂无广告，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Three ready reports: the launch preload, a load started around the first shown call, and
        // the one reload from the first failed call. The second failed call is throttled.
        assertEquals(3, Recorder.count("telsara", "rewardVideo onAdReady"));

        activity.onJniCall("ShowRewarded");
        run(Duration.ZERO);
        // The stub logs a show line even when play fails. Two lines therefore mean the two failed
        // calls never reached show, and this fourth call showed the ad that was reloaded
        // meanwhile.
        assertEquals(2, Recorder.count("AnyThink", "reward video show"));
        assertEquals(1, Recorder.count("Tracking", "setEvent event_3"));
    }

    @Test
    public void enterGameAlternatesAdsAtMostOncePer45Seconds() {
        FakerActivity activity = launch();
        run(Duration.ofSeconds(3));
        View layout = (View) activity.findViewById(R.id.mars_pri).getParent();
        // Two EnterGame calls in a row give a single interstitial show, on the first placement,
        // and they hide the layout.
        activity.onJniCall("EnterGame");
        activity.onJniCall("EnterGame");
        run(Duration.ZERO);
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(1, Recorder.count("AnyThink", "interstitial show b100000742"));
        assertEquals(0, Recorder.count("AnyThink", "interstitial show b100000737"));

        activity.onJniCall("EnterHome");
        run(Duration.ZERO);
        assertEquals(View.VISIBLE, layout.getVisibility());
        activity.onJniCall("BeforeEnterGame");
        // After BeforeEnterGame and 45 seconds of idling, the next EnterGame may show again. It
        // uses the other placement, so the shows alternate between the two ids.
        run(Duration.ofSeconds(45));
        assertEquals(View.GONE, layout.getVisibility());
        activity.onJniCall("EnterGame");
        run(Duration.ZERO);
        assertEquals(1, Recorder.count("AnyThink", "interstitial show b100000737"));
    }

    @Test
    public void lifecycleReachesEveryEntry() {
        ActivityController<FakerActivity> controller = Robolectric.buildActivity(FakerActivity.class).setup();
        // Ten seconds of idling lets the delayed device ID log fire, once.
        run(Duration.ofSeconds(10));
        assertEquals(1, Recorder.count("toutiaoAppLog", "device ID="));
        // Pausing reports the page duration and AppLog's pause, both under FakerActivity's class
        // name. Stopping and destroying then give one app duration report and one exit.
        controller.pause();
        assertEquals(1, Recorder.count("Tracking", "setPageDuration com.telsara.boot.FakerActivity"));
        assertEquals(1, Recorder.count("AppLog", "onPause com.telsara.boot.FakerActivity"));
        controller.stop().destroy();
        assertEquals(1, Recorder.count("Tracking", "setAppDuration"));
        assertEquals(1, Recorder.count("Tracking", "exitSdk"));
    }

    @Test
    public void loginKeepsTheGuestId() {
        launch();
        // The first telsara line starting with the user info prefix is the guest logged by the
        // launch login. If none was logged, get() throws and the test fails.
        String guest = ShadowLog.getLogsForTag("telsara").stream()
                .filter(item -> item.msg.startsWith("UserInfo{userId=")).findFirst().get().msg;
        FakerActivity.login();
        // A second login logs the very same full line, so the user id is kept.
        assertEquals(2, Recorder.count("telsara", guest));
    }
}
