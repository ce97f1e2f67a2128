/*
 * Lists audio titles with their images and plays the raw resource whose index matches the tapped
 * row, with play, pause, seek and a sleep timer. Tapping a row releases any current player and
 * creates one for that index; when a track completes, the next index plays until the list ends.
 * While playing, a runnable re-posted every second refreshes the seek bar and the remaining-time
 * label. The sleep timer is a delayed callback on the same handler that finishes the activity, and
 * onDestroy clears all handler callbacks and releases the player.
 */
package talbelia.blogspot.com.Albakarabaset;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class mostamr extends AppCompatActivity {

    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private TextView playButton,pauseButton, startTimerButton, timeRemaining;
    private EditText timeInput;
    private ArrayList<Integer> audioFiles;
    /**
     * Stays -1 until a row is tapped; it then holds the index of the track now loaded.
     */
    private int currentAudioIndex = -1;
    /**
     * Shared by the progress loop and the sleep timer, so clearing it in onDestroy cancels both.
     */
    private final Handler handler = new Handler();
    private Map<String, Integer> audioMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mostamr);
        // setDefaultNightMode applies to the whole app, forcing the light theme from here on.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        TextView myAppLink = findViewById(R.id.myapp);
        // The market: scheme is tried first; when no activity handles it,
        // ActivityNotFoundException triggers the web store address instead.
        myAppLink.setOnClickListener(v -> {
            try {
                // Open in Google Play app (preferred)
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Publisher")));
            } catch (ActivityNotFoundException e) {
                // If Google Play isn't installed, open in browser
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Example+Publisher")));
            }
        });
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        ListView audioListView = findViewById(R.id.audioListView);
        audioListView.setOnItemClickListener((parent, view, position, id) -> playAudio(position));

        seekBar = findViewById(R.id.seekBar);
        playButton = findViewById(R.id.playButton);
        pauseButton = findViewById(R.id.pauseButton);
        startTimerButton = findViewById(R.id.startTimerButton);
        timeInput = findViewById(R.id.timeInput);
        timeRemaining = findViewById(R.id.timeRemaining);

        // قم بتحديد الملفات الصوتية هنا
        audioFiles = new ArrayList<>();
        // The index in this list is what playAudio uses for the tapped row position, so row i
        // plays entry i.
        audioFiles.add(R.raw.sound);
        audioFiles.add(R.raw.sound);
        audioFiles.add(R.raw.sound);
        audioFiles.add(R.raw.sound);
        audioFiles.add(R.raw.sound);
        audioFiles.add(R.raw.sound);
        audioFiles.add(R.raw.sound);
        audioFiles.add(R.raw.sound);
        audioFiles.add(R.raw.sound);


        // Filling in audioTitles and audioMap
        ArrayList<String> audioTitles = new ArrayList<>();
        audioTitles.add("\u062a\u0634\u063a\u064a\u0640\u0644");

        // The adapter reads this map only for row images; playback uses audioFiles.
        audioMap = new HashMap<>();
        // The adapter looks up images by exact title text, so the image is keyed by the list's own
        // title; a title with no entry here gets no image from the map.
        audioMap.put(audioTitles.get(0), R.drawable.audio_image1);

        AudioAdapter adapter = new AudioAdapter(this, audioTitles, audioMap);
        audioListView.setAdapter(adapter);

        audioListView.setOnItemClickListener((parent, view, position, id) -> playAudio(position));

        playButton.setOnClickListener(v -> {
            // The player is null until a row has been tapped, so play just prompts the user at
            // first.
            if (mediaPlayer != null) {
                // The progress loop is started only when playback was stopped, since a running
                // loop already re-posts itself.
                if (!mediaPlayer.isPlaying()) {
                    updateSeekBar();
                }
                mediaPlayer.start();
            } else {
                Toast.makeText(this, "اضغط علي زر تشغيل", Toast.LENGTH_SHORT).show();
            }
        });

        pauseButton.setOnClickListener(v -> {
            // Pausing also ends the progress loop, which stops re-posting once isPlaying turns
            // false.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The null check matters because the seek bar can be dragged before any track has
                // been chosen.
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        startTimerButton.setOnClickListener(v -> {
            String timeText = timeInput.getText().toString();
            // Empty input and non-numeric input get different messages; for example, "15" becomes
            // a 15-minute timer.
            if (!timeText.isEmpty()) {
                try {
                    int time = Integer.parseInt(timeText);
                    startTimer(time);
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "يرجى إدخال وقت صحيح بالدقائق", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "يرجى إدخال وقت بالدقائق", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void playAudio(int position) {
        // The old player is released before being replaced, so only one player holds audio
        // resources at a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        currentAudioIndex = position;
        mediaPlayer = MediaPlayer.create(this, audioFiles.get(position));
        mediaPlayer.setOnPreparedListener(mp -> {
            seekBar.setMax(mediaPlayer.getDuration());
            mediaPlayer.start();
            updateSeekBar();
        });

        mediaPlayer.setOnCompletionListener(mp -> {
            // With nine entries, finishing index 8 plays nothing more, and the last track stays
            // loaded.
            if (currentAudioIndex < audioFiles.size() - 1) {
                playAudio(currentAudioIndex + 1);
            }
        });
    }

    private void updateSeekBar() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first refresh runs one second after the loop starts, not at once.
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                updateRemainingTime();

                // The loop ends once playback stops; the prepared callback in playAudio and a
                // resume by playButton start it.
                if (mediaPlayer.isPlaying()) {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void updateRemainingTime() {
        int totalDuration = mediaPlayer.getDuration();
        int currentPosition = mediaPlayer.getCurrentPosition();
        // Integer division truncates: 200000 ms total and 79500 ms played give 120500 / 1000 = 120
        // s, shown as 02:00.
        int remainingSeconds = (totalDuration - currentPosition) / 1000;
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;
        timeRemaining.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
    }

    private void startTimer(int minutes) {
        // The long factor keeps the product from overflowing int: 15 minutes gives 900000 ms.
        handler.postDelayed(() -> {
            Toast.makeText(this, "إغلاق التطبيق بعد انتهاء المؤقت", Toast.LENGTH_SHORT).show();
            // finish ends only this activity, after the toast is queued.
            finish();
        }, minutes * 60000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // A null token removes every pending callback and message, including a sleep timer still
        // waiting.
        handler.removeCallbacksAndMessages(null);
    }

    public void share(View v){
        Intent i = new Intent(mostamr.this,share.class);
        startActivity(i);
    }
}
