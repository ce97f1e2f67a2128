/*
 * Shows a bundled PDF and plays a bundled sound, keeping the last viewed page and the last audio
 * position in shared preferences between visits. onCreate opens the document at the saved page and
 * stores each page change. It then creates the player, seeks it to the saved position and wires
 * the seek bar and a play/pause toggle. While playing, a runnable on the handler refreshes the
 * seek bar and remaining-time label every second; pausing, completion, onPause and onDestroy
 * remove it. The page and the audio position are kept in two different preference files.
 */
package talbelia.blogspot.com.Albakarabaset;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Locale;

public class a1 extends AppCompatActivity {
    /**
     * Combined with the folder name into a key such as "last_page_mostamer" in the "MyPrefs" file.
     */
    private static final String LAST_PAGE_KEY_PREFIX = "last_page_"; // مفتاح حفظ الصفحة الأخيرة

    private SharedPreferences prefs;
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private TextView timeRemaining;
    private TextView playButton;
    /**
     * Key for the audio position in milliseconds, stored in the "mostamer" preference file.
     */
    private final String LAST_POSITION_KEY = "last_position";
    private SharedPreferences sharedPreferences;

    private final Handler handler = new Handler();
    /**
     * Re-posts itself every 1000 ms, so it keeps running until removed from the handler; each
     * place that stops playback removes it.
     */
    private final Runnable updateTimeTask = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            updateRemainingTime();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a1);
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // اسم المجلد فقط
        String folderName = "mostamer";
        Log.d("TAG", "Current screen: " + folderName);

        PDFView pdfView = findViewById(R.id.pdfView);
        pdfView.fromAsset("a1.pdf").load();
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Falls back to the first page when no page has been saved yet.
        int lastPage = prefs.getInt(LAST_PAGE_KEY_PREFIX + folderName, 0);

        try {
            // getAssets().open can throw IOException, which is reported below with a log entry and
            // a short toast.
            pdfView.fromStream(getAssets().open("a1.pdf"))
                    .defaultPage(lastPage)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableAnnotationRendering(true)
                    .onPageChange((page, pageCount) -> {
                        // The page index saved here is the one handed to defaultPage on the next
                        // visit, so the reader reopens where it was left.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt(LAST_PAGE_KEY_PREFIX + folderName, page);
                        editor.apply();
                    })
                    .load();
        } catch (IOException e) {
            Log.e("PDF_ERROR", "فشل في تحميل ملف PDF", e);
            Toast.makeText(this, "حدث خطأ أثناء تحميل الملف", Toast.LENGTH_SHORT).show();
        }

        seekBar = findViewById(R.id.seekBar);
        timeRemaining = findViewById(R.id.timeRemaining);
        playButton = findViewById(R.id.playButton);

        sharedPreferences = getSharedPreferences("mostamer", MODE_PRIVATE);
        mediaPlayer = MediaPlayer.create(this, R.raw.sound);

        int lastPosition = sharedPreferences.getInt(LAST_POSITION_KEY, 0);
        // Seeking before any start lets playback resume from the stored millisecond offset.
        mediaPlayer.seekTo(lastPosition);

        mediaPlayer.setOnPreparedListener(mp -> {
            // The seek bar max is the duration in milliseconds, so progress values and player
            // positions share one unit.
            seekBar.setMax(mp.getDuration());
            updateSeekBar();
            updateRemainingTime();
        });

        mediaPlayer.setOnCompletionListener(mp -> {
            // Stores zero so the next visit starts the sound from the beginning instead of near
            // its end.
            saveLastPosition(0); // إعادة تعيين الموضع عند اكتمال التشغيل
            mediaPlayer.seekTo(0);
            playButton.setBackgroundResource(R.drawable.play);
            handler.removeCallbacks(updateTimeTask);
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player; updateSeekBar sets progress from code, and
                // seeking on that too would jump playback for no reason.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                    updateRemainingTime();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        playButton.setOnClickListener(v -> {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                // The paused position is saved so it can be restored by onResume or the next
                // onCreate.
                saveLastPosition(mediaPlayer.getCurrentPosition());
                playButton.setBackgroundResource(R.drawable.play);
                handler.removeCallbacks(updateTimeTask);
            } else {
                mediaPlayer.start();
                playButton.setBackgroundResource(R.drawable.pause);
                handler.post(updateTimeTask);
            }
        });
    }

    private void updateSeekBar() {
        seekBar.setProgress(mediaPlayer.getCurrentPosition());
    }

    private void updateRemainingTime() {
        int totalDuration = mediaPlayer.getDuration();
        int currentPosition = mediaPlayer.getCurrentPosition();
        // Integer division drops the fraction: duration 125000 ms and position 20500 ms give
        // 104500 / 1000 = 104 s, shown as 01:44.
        int remainingSeconds = (totalDuration - currentPosition) / 1000;
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;
        timeRemaining.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved only when playback was running; a position from an earlier pause
        // is already stored.
        if (mediaPlayer.isPlaying()) {
            saveLastPosition(mediaPlayer.getCurrentPosition());
            mediaPlayer.pause();
            playButton.setBackgroundResource(R.drawable.play);
        }
        handler.removeCallbacks(updateTimeTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is re-seeked to the stored position, which is the one saved in onPause when
        // it paused playback.
        int lastPosition = sharedPreferences.getInt(LAST_POSITION_KEY, 0);
        mediaPlayer.seekTo(lastPosition);

        if (!mediaPlayer.isPlaying()) {
            updateRemainingTime();
        } else {
            handler.post(updateTimeTask);
        }
    }

    private void saveLastPosition(int position) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(LAST_POSITION_KEY, position);
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released and cleared so it holds no native resources after the screen is
        // gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        handler.removeCallbacks(updateTimeTask);
    }
}
