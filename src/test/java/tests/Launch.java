package tests;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telsara.boot.FakerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: Robolectric, as the host, creates the Application and launches FakerActivity, runs
 * past the 3 s splash, then hands each game event named in -Devents=A,B to onJniCall as the
 * engine would. The log shows what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        FakerActivity activity = Robolectric.buildActivity(FakerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (String event : System.getProperty("events", "").split(",")) {
            if (event.isEmpty()) continue;
            activity.onJniCall(event);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
