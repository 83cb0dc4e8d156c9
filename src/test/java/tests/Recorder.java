/*
 * Test double for both ad and init listeners: each callback appends a short string, and a failure
 * carries ECAdError's toString so tests can match its code and message. count is static and reads
 * Robolectric's captured log, so it also sees lines from code no Recorder listens to.
 */
package tests;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ad.sdk.platform.IECInitListener;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Records what an ad or an entry reports, and counts log lines. */
class Recorder implements IECAdListener, IECInitListener {
    final List<String> events = new ArrayList<>();

    static long count(String tag, String text) {
        // A substring match, so count("Tracking", "setEvent ") counts every setEvent line; in
        // ReyunTest that is 3, for event_4, event_3 and custom.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    @Override public void onSuccess() { events.add("success"); }
    @Override public void onFail(ECAdError error) { events.add("fail " + error); }
    @Override public void onAdFailed(ECAdError error) { events.add("fail " + error); }
    @Override public void onAdReady() { events.add("ready"); }
    @Override public void onAdReward() { events.add("reward"); }
    @Override public void onAdShow() { events.add("show"); }
    @Override public void onAdClick() { events.add("click"); }
    @Override public void onAdDismissed() { events.add("dismissed"); }
}
