/*
 * Checks the mostamr screen. List rows show titles with images, and a tapped row plays and then
 * moves through the later entries. It also covers the play and pause buttons, seek bar drags, a
 * sleep timer in minutes that finishes the screen, a store link that falls back to the browser,
 * and a share button that starts the share activity. Timings rest on the 5500 ms duration that
 * playDevicePart() registers, with 200 ms allowed for late ticks.
 */
package talbelia.blogspot.com.Albakarabaset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MostamrTest {
    private mostamr screen;
    private SeekBar seekBar;

    @Before
    public void start() throws Exception {
        AppStart.playDevicePart();
        screen = AppStart.launch(mostamr.class).get();
        seekBar = screen.findViewById(R.id.seekBar);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    private void tapRow() {
        ListView list = screen.findViewById(R.id.audioListView);
        // performItemClick on row 0 stands for a tap on the first entry; idle(0) then runs
        // whatever the click posted.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppStart.idle(0);
    }

    @Test
    public void listShowsEachTitleWithItsImage() {
        ListView list = screen.findViewById(R.id.audioListView);
        TextView title = list.getChildAt(0).findViewById(R.id.audioTitle);
        ImageView image = list.getChildAt(0).findViewById(R.id.audioImage);
        // The adapter's items are the titles themselves, so row 0's text must equal item 0.
        assertEquals(list.getAdapter().getItem(0), title.getText().toString());
        assertEquals(R.drawable.audio_image1, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappedRowPlaysWithProgressThenEachNextEntryUntilTheLast() {
        tapRow();
        // After 1100 ms, about 1000 ms has played, and the 4500 ms left reads 00:04.
        assertEquals(5500, seekBar.getMax());
        AppStart.idle(1100);
        assertEquals(1000, seekBar.getProgress(), 200);
        assertEquals("00:04", ((TextView) screen.findViewById(R.id.timeRemaining)).getText().toString());

        // 6100 ms more passes the 5500 ms end, so the next entry has started near its beginning.
        AppStart.idle(6100);
        assertTrue("the next entry plays from its start", seekBar.getProgress() < 2000);

        // After 50 s more, progress that stays put over the following 3 s shows that nothing is
        // playing.
        AppStart.idle(50000);
        int progress = seekBar.getProgress();
        AppStart.idle(3000);
        assertEquals("playback stopped after the last entry", progress, seekBar.getProgress());
    }

    @Test
    public void playButtonHintsBeforeAnyTapAndResumesAPausedTrackWithItsProgress() {
        // Before any row is tapped there is no track, so play only shows a hint toast.
        click(R.id.playButton);
        assertEquals("اضغط علي زر تشغيل", ShadowToast.getTextOfLatestToast());

        tapRow();
        AppStart.idle(1100);
        // Paused at about 1000 ms, progress must stay there through 2100 ms of idle time.
        click(R.id.pauseButton);
        AppStart.idle(2100);
        assertEquals(1000, seekBar.getProgress(), 200);

        // Play resumes the paused track from its position, so 1100 ms more reaches about 2000.
        click(R.id.playButton);
        AppStart.idle(1100);
        assertEquals(2000, seekBar.getProgress(), 200);
    }

    @Test
    public void draggingTheSeekBarSeeks() {
        tapRow();
        // A drag to 4000 followed by 1100 ms of play gives about 5000, still before the 5500 ms
        // end.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 4000, true);
        AppStart.idle(1100);
        assertEquals(5000, seekBar.getProgress(), 200);
    }

    @Test
    public void sleepTimerRefusesAnEmptyFieldAndANonNumberAndClosesAfterTheGivenMinutes() {
        EditText timeInput = screen.findViewById(R.id.timeInput);
        // An empty field and a non-number each give their own toast, and neither starts the timer.
        click(R.id.startTimerButton);
        assertEquals("يرجى إدخال وقت بالدقائق", ShadowToast.getTextOfLatestToast());
        timeInput.setText("abc");
        click(R.id.startTimerButton);
        assertEquals("يرجى إدخال وقت صحيح بالدقائق", ShadowToast.getTextOfLatestToast());

        // 2 minutes is 120000 ms: at 119000 ms the screen is still open, and after 1000 ms more it
        // is finishing.
        timeInput.setText("2");
        click(R.id.startTimerButton);
        AppStart.idle(119000);
        assertFalse(screen.isFinishing());
        AppStart.idle(1000);
        assertTrue(screen.isFinishing());
        assertEquals("إغلاق التطبيق بعد انتهاء المؤقت", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeLinkOpensTheStoreAppOrElseTheBrowser() {
        // With checkActivities on, startActivity throws for an intent that no activity resolves,
        // as on a device, so the link's fallback runs.
        shadowOf(screen.getApplication()).checkActivities(true);
        Uri store = Uri.parse("market://search?q=pub:Example+Publisher");
        Uri browser = Uri.parse("https://play.google.com/store/search?q=pub:Example+Publisher");
        // With only the web page resolving, the link must open the browser URI.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, browser), new ResolveInfo());
        click(R.id.myapp);
        assertEquals(browser, shadowOf(screen).getNextStartedActivity().getData());

        // Once the market URI also resolves, the link must prefer it.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, store), new ResolveInfo());
        click(R.id.myapp);
        assertEquals(store, shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void shareOffersTheAppsStorePageAndCloses() {
        click(R.id.shareButton);
        Intent started = shadowOf(screen).getNextStartedActivity();
        // The share button starts the share activity by its class; building that activity from the
        // same intent then runs its onCreate.
        assertEquals(new ComponentName(screen, share.class), started.getComponent());

        share sharing = Robolectric.buildActivity(share.class, started).setup().get();
        Intent chooser = shadowOf(sharing).getNextStartedActivity();
        // The chooser carries the ACTION_SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + screen.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(sharing.isFinishing());
    }
}
