/*
 * Drives the reyun entry and counts what it writes under the Tracking log tag. Each test builds
 * its own Entry from the reyun params in the union config, so ECUnionSDK.onApplicationCreate must
 * already have loaded that config. Timed milestones are checked by moving Robolectric's main
 * looper forward by fixed durations.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.reyun.Entry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

/** The reyun entry as the union starts it from the config (chapter 3, level 10, combat 1000, 60 s). */
@RunWith(RobolectricTestRunner.class)
public class ReyunTest {

    /**
     * The same two calls, in the same order, that the union makes for each platform.
     */
    private static Entry start(Context context, JSONObject params, Recorder recorder) {
        Entry entry = new Entry();
        entry.init(context, params, recorder);
        entry.onApplicationCreate();
        return entry;
    }

    private static JSONObject params() throws Exception {
        // Throws if the config lacks platforms.reyun; getConfig returns null before the union has
        // started.
        return ECUnionSDK.getConfig().getJSONObject("platforms").getJSONObject("reyun");
    }

    private static long sent(String text) {
        return Recorder.count("Tracking", text);
    }

    @Test
    public void milestonesAreSentOnceAtTheirThresholds() throws Exception {
        Entry entry = start(RuntimeEnvironment.getApplication(), params(), new Recorder());
        // 58 s is under the 60 s threshold; 63 s in all is past it, so event_1 must then have been
        // sent exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals(0, sent("setEvent event_1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, sent("setEvent event_1"));

        // Each value sits one step under its threshold, so no new event may follow, and the count
        // of setEvent event_ lines stays at 1.
        entry.setGameInfo(new JSONObject("{chapter:2,level:9,combatValue:999,isCompleteNoviceGuide:false}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent("setEvent event_"));
        JSONObject reached = new JSONObject("{chapter:3,level:10,combatValue:1000,isCompleteNoviceGuide:true}");
        // Reported twice, so a repeated report at the thresholds must not resend; after another 60
        // s each milestone appears once, event_1 included.
        entry.setGameInfo(reached);
        entry.setGameInfo(reached);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        for (String event : new String[] {"event_1", "event_2", "event_5", "event_6", "event_7"}) {
            assertEquals(event, 1, sent("setEvent " + event));
        }
    }

    @Test
    public void eachDestroyReportsTheAppTimeSinceTheLastReport() throws Exception {
        Entry entry = start(RuntimeEnvironment.getApplication(), params(), new Recorder());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A null activity is passed. The first destroy at 5 s reports 5000 ms, and the second, 3 s
        // later, reports 3000 rather than 8000, so the count restarts at each report.
        entry.onDestroy(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        entry.onDestroy(null);
        assertEquals(1, sent("setAppDuration 5000"));
        assertEquals(1, sent("setAppDuration 3000"));
    }

    @Test
    public void publicCallsSendOnlyWhatIsValid() {
        Context app = RuntimeEnvironment.getApplication();
        // Both first-time calls are made twice and must each send only once.
        Entry.firstPay(app);
        Entry.firstPay(app);
        Entry.firstAdReward(app);
        Entry.firstAdReward(app);
        assertEquals(1, sent("setEvent event_4"));
        assertEquals(1, sent("setEvent event_3"));

        // An empty event name is dropped; the 3 setEvent lines are event_4, event_3 and custom.
        Entry.setEvent("");
        Entry.setEvent("custom");
        assertEquals(1, sent("setEvent custom"));
        assertEquals(3, sent("setEvent "));

        // An empty order id or a zero amount is dropped; the sent amount is logged as a double,
        // with currency CNY.
        Entry.setOrder("", 6);
        Entry.setOrder("o1", 0);
        Entry.setOrder("o1", 6);
        assertEquals(1, sent("setOrder"));
        assertEquals(1, sent("setOrder o1 CNY 6.0"));

        // Payment type 1 is expected as weixinpay and 0 as alipay; a negative amount or an empty
        // id is dropped, which leaves two sends.
        Entry.setPayment("p1", 1, 6);
        Entry.setPayment("p2", 0, 6);
        Entry.setPayment("p3", 1, -1);
        Entry.setPayment("", 1, 6);
        assertEquals(2, sent("setPayment"));
        assertEquals(1, sent("setPayment p1 weixinpay CNY 6.0"));
        assertEquals(1, sent("setPayment p2 alipay CNY 6.0"));
    }

    @Test
    public void startFailsWithoutTheSdkOrTheAppKey() throws Exception {
        // Runs the work already queued on the main looper before the starts under test.
        shadowOf(Looper.getMainLooper()).idle();
        // Its class loader has only the bootstrap loader as parent, so no app or SDK class can be
        // found through it and the SDK looks absent.
        Context blind = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ClassLoader getClassLoader() {
                return new ClassLoader(null) {};
            }
        };
        Recorder recorder = new Recorder();
        start(blind, params(), recorder);
        // The SDK is present here, but the appKey is empty.
        start(RuntimeEnvironment.getApplication(), params().put("appKey", ""), recorder);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Exactly two reports: code 112 for the missing SDK, then code 111 for the empty key, with
        // one init call in the Tracking log in all.
        assertEquals(2, recorder.events.size());
        assertEquals(true, recorder.events.get(0).contains("code=112"));
        assertEquals(true, recorder.events.get(1).contains("code=111"));
        assertEquals(1, sent("initWithKeyAndChannelId"));
    }
}
