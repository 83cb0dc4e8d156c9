/*
 * Checks what the toutiaorangersapplog entry writes under the AppLog log tag, counting lines
 * through Recorder.count. The tests rely on the entry having been started during the application
 * start, so they only advance the main looper and call the entry's static methods.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ec.union.toutiaorangersapplog.Entry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The toutiaorangersapplog entry as the union starts it from the config. */
@RunWith(RobolectricTestRunner.class)
public class AppLogTest {

    /**
     * Prefixes onEventV3, so reported("register") matches any register event whatever its
     * parameters.
     */
    private static long reported(String text) {
        return Recorder.count("AppLog", "onEventV3 " + text);
    }

    @Test
    public void registerIsReportedOncePerInstall() {
        // Nothing may be sent in the first 3 s; by 3.6 s the register event must appear once, with
        // method and is_success in its parameters.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, reported("register"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, reported("register {\"method\":\"kesheng\",\"is_success\":true}"));

        // A second init with another id must not send register again, which makes it once per
        // install.
        Entry.toutiaoAppLogInit(RuntimeEnvironment.getApplication(), "telsara-applog-id", "telsara", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, reported("register"));
    }

    @Test
    public void publicCallsReachAppLog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null gender is expected to go out as female; each call sends gender and level
        // together.
        Entry.setHeaderInfo(7, null);
        Entry.setHeaderInfo(8, "male");
        assertEquals(1, Recorder.count("AppLog", "setHeaderInfo {\"gender\":\"female\",\"level\":7}"));
        assertEquals(1, Recorder.count("AppLog", "setHeaderInfo {\"gender\":\"male\",\"level\":8}"));

        // An empty name would log onEventV3 followed by two spaces, and the zero count rules that
        // out.
        Entry.onEventPoint(app, "", new JSONObject());
        Entry.onEventPoint(app, "boss_killed", new JSONObject("{boss:3}"));
        assertEquals(0, reported(" "));
        assertEquals(1, reported("boss_killed {\"boss\":3}"));

        // The server argument is not among the expected ad_show parameters; the purchase amount 6
        // and server 2 go out as JSON numbers.
        Entry.adShow(app, "server", "reward", "account", "hero");
        Entry.onEventPurchase(app, "account", "order-9", "gems", "CNY", 6, "vip", "request-1", false, 2);
        assertEquals(1, reported("ad_show {\"ad_type\":\"reward\",\"account_id\":\"account\",\"account_name\":\"hero\"}"));
        assertEquals(1, reported("purchase {\"order_serial\":\"order-9\",\"item_name\":\"gems\",\"currency\":\"CNY\","
                + "\"currency_amount\":6,\"account_type\":\"vip\",\"request_id\":\"request-1\",\"is_sandbox\":false,\"server_id\":2}"));
    }
}
