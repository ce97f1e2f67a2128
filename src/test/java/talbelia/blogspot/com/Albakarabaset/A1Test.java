/*
 * Checks the a1 screen. The PDF opens on the first page, then on the page saved under
 * last_page_mostamer. The one play button toggles playback, the seek bar follows and seeks, and
 * the mostamer preferences keep the position on pause, on leaving and on completion. Timings rest
 * on the 5500 ms duration that playDevicePart() registers, and each timed assert allows 200 ms for
 * late ticks.
 */
package talbelia.blogspot.com.Albakarabaset;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class A1Test {
    private ActivityController<a1> controller;
    private a1 screen;
    private SeekBar seekBar;

    @Before
    public void start() throws Exception {
        AppStart.playDevicePart();
        launch();
    }

    /**
     * Also used mid-test to relaunch: it builds a fresh a1 over the same shared preferences, which
     * persist for the whole test.
     */
    private void launch() {
        controller = AppStart.launch(a1.class);
        screen = controller.get();
        seekBar = screen.findViewById(R.id.seekBar);
    }

    private void clickPlay() {
        screen.findViewById(R.id.playButton).performClick();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * -1 means nothing was saved, which is distinct from the 0 that completion saves.
     */
    private int savedPosition() {
        return screen.getSharedPreferences("mostamer", MODE_PRIVATE).getInt("last_position", -1);
    }

    /**
     * The button's image is its background, so this compares the resource the background drawable
     * came from.
     */
    private int playButtonDrawable() {
        return shadowOf(screen.findViewById(R.id.playButton).getBackground()).getCreatedFromResId();
    }

    @Test
    public void pdfOpensAtTheFirstPageThenAtTheLastSavedPage() {
        SharedPreferences prefs = screen.getSharedPreferences("MyPrefs", MODE_PRIVATE);
        assertEquals("1 / 3", text(R.id.pdfView));
        assertEquals(0, prefs.getInt("last_page_mostamer", -1));

        ((PDFView) screen.findViewById(R.id.pdfView)).jumpTo(2);
        assertEquals(2, prefs.getInt("last_page_mostamer", -1));

        // The relaunch must reopen the saved zero-based page 2, which shows as "3 / 3".
        launch();
        assertEquals("3 / 3", text(R.id.pdfView));
    }

    @Test
    public void playButtonPlaysAndPausesSavingThePositionAndTheSeekBarFollowsAndSeeks() {
        assertEquals(5500, seekBar.getMax());
        // The remaining time is cut to whole seconds: 5500 ms reads 00:05, and 3500 ms left after
        // 2000 ms of play reads 00:03.
        assertEquals("00:05", text(R.id.timeRemaining));
        clickPlay();
        assertEquals(R.drawable.pause, playButtonDrawable());
        AppStart.idle(2100);
        assertEquals(2000, seekBar.getProgress(), 200);
        assertEquals("00:03", text(R.id.timeRemaining));

        // Calling the listener with fromUser true stands for a drag to 3000 ms; 1100 ms more of
        // play then reaches about 4000.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 3000, true);
        AppStart.idle(1100);
        assertEquals(4000, seekBar.getProgress(), 200);

        clickPlay();
        assertEquals(R.drawable.play, playButtonDrawable());
        assertEquals(4000, savedPosition(), 200);
    }

    @Test
    public void leavingSavesThePositionAndComingBackOrRelaunchingRestoresIt() {
        clickPlay();
        AppStart.idle(2000);
        // pause() alone, without a stop, must save the position and reset the button.
        controller.pause();
        assertEquals(2000, savedPosition(), 200);
        assertEquals(R.drawable.play, playButtonDrawable());
        // On resume, the saved 2000 ms leaves 3500 ms, which shows as 00:03.
        controller.resume();
        assertEquals("00:03", text(R.id.timeRemaining));

        // A fresh launch starts from the saved 2000 ms, so 1100 ms of play reaches about 3000.
        launch();
        clickPlay();
        AppStart.idle(1100);
        assertEquals(3000, seekBar.getProgress(), 200);
    }

    @Test
    public void completionSavesZeroAndRewindsToTheStart() {
        clickPlay();
        // 6100 ms runs past the 5500 ms sound, so completion has fired, and it saves 0.
        AppStart.idle(6100);
        assertEquals(0, savedPosition());
        assertEquals(R.drawable.play, playButtonDrawable());

        // After completion, play restarts from 0, so 1100 ms reaches about 1000.
        clickPlay();
        AppStart.idle(1100);
        assertEquals(1000, seekBar.getProgress(), 200);
    }
}
