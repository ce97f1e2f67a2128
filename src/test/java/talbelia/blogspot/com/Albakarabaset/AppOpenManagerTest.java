/*
 * Sends the app to the background and back, then checks the logged app-open ad steps in order. The
 * first start loads an ad, the return shows it over mostamr, and its dismissal loads the next one.
 */
package talbelia.blogspot.com.Albakarabaset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void backInTheForegroundShowsTheLoadedAdOverTheCurrentScreenAndLoadsTheNext() throws Exception {
        AppStart.playDevicePart();
        ActivityController<mostamr> controller = AppStart.launch(mostamr.class);

        // Stopping the only started activity lets ProcessLifecycleOwner count zero started
        // activities.
        controller.pause().stop();
        // ProcessLifecycleOwner reports the app in the background only after a short delay.
        AppStart.idle(1000);
        // Starting again moves the process back to ON_START, which makes AppOpenManager show the
        // ad it holds.
        controller.start().resume();

        List<ShadowLog.LogItem> ad = ShadowLog.getLogsForTag("AppOpenAd");
        assertEquals(3, ad.size());
        assertTrue(ad.get(0).msg.startsWith("loaded "));
        assertEquals("shown over mostamr", ad.get(1).msg);
        assertTrue(ad.get(2).msg.startsWith("loaded "));
    }
}
