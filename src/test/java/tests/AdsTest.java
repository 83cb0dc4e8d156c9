/*
 * Robolectric checks of two ad paths, each recording listener callbacks in a Recorder. The first
 * asks ECAd for a position the config lacks and expects one failure and no readiness. The second
 * drives RewardVideo directly with direct reward switched on.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.toponad.RewardVideo;
import com.telsara.boot.FakerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** ECAd's position lookup and the reward video's direct-reward mode. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void unknownPositionFails() {
        FakerActivity activity = Robolectric.buildActivity(FakerActivity.class).setup().get();
        Recorder recorder = new Recorder();
        ECAd ad = new ECAd(activity, recorder, ECAdType.INTERSTITIAL);
        ad.loadAd("999");
        assertEquals(1, recorder.events.size());
        // Code -1 comes from ECAdError's one-argument constructor, which ECAd uses for a failed
        // lookup.
        assertTrue(recorder.events.get(0).startsWith("fail ECAdError{code=-1, msg=position 999"));
        assertEquals(false, ad.isReady());
    }

    @Test
    public void directRewardOnTheMatchingVersionCodeSkipsTheAd() throws Exception {
        FakerActivity activity = Robolectric.buildActivity(FakerActivity.class).setup().get();
        // Per the test's name, directRewardVersionCode 1 must match the app's version code, and
        // that is what switches on direct reward.
        JSONObject extra = new JSONObject("{isDirectReward:true,directRewardVersionCode:'1'}");
        Recorder recorder = new Recorder();
        RewardVideo video = new RewardVideo();
        video.load(activity, null, "b100000741", extra, recorder);
        assertTrue(video.isReady());
        video.show(activity, null, "b100000741", extra, recorder);
        // Exactly ready and then reward: a skipped ad sends no show or dismiss callback.
        assertEquals(Arrays.asList("ready", "reward"), recorder.events);
    }
}
