package talbelia.blogspot.com.Albakarabaset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void eachLauncherEntryShowsItsScreenWithItsBannerAndTheAppLoadsAnAppOpenAd() throws Exception {
        AppStart.playDevicePart();
        // mostamr is still started when a1 launches, so the process does not leave the foreground
        // and the second launch adds no ON_START.
        for (Activity screen : new Activity[] {AppStart.launch(mostamr.class).get(), AppStart.launch(a1.class).get()}) {
            assertEquals("Ad", ((TextView) screen.findViewById(R.id.adView)).getText().toString());
        }
        // In the foreground once: onStart() loaded an ad and had none to show yet.
        assertEquals(1, ShadowLog.getLogsForTag("AppOpenAd").size());
        assertTrue(ShadowLog.getLogsForTag("AppOpenAd").get(0).msg.startsWith("loaded "));
    }
}
