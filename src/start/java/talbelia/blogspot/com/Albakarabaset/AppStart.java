/*
 * Helpers that every test calls, plus a run that prints the app as it starts. playDevicePart()
 * must run first in each test, because it supplies the process lifecycle and the sound's length
 * that the emulated device lacks. launch() starts a screen only through its launcher entry and
 * then runs the tasks already due on the main looper. idle() advances the main looper's clock, so
 * seconds of playback or a timer take no real time.
 */
package talbelia.blogspot.com.Albakarabaset;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * The app's start on Robolectric: it plays the device's part, starts each MAIN/LAUNCHER entry and
 * prints what each screen shows and what the app-open ad did.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        playDevicePart();
        for (Intent intent : launcherIntents()) {
            // The entry's class name is resolved to an Activity subclass, and launch() then finds
            // that same entry again to build the activity.
            Activity screen = launch(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class)).get();
            System.out.println("== " + screen.getLocalClassName());
            print(screen.findViewById(android.R.id.content), "");
        }
        // ShadowLog keeps every entry of the test, so this lists the ad steps caused by all the
        // screens launched above.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenAd")) {
            System.out.println("App-open ad: " + item.msg);
        }
    }

    /** A device creates the manifest's lifecycle provider, and knows the length of res/raw/sound. */
    static void playDevicePart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registering the initializer under the manifest's authority sets up
        // ProcessLifecycleOwner; without it, AppOpenManager's observer would never get ON_START.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                context.getPackageName() + ".lifecycle-process");
        try (AudioInputStream sound = AudioSystem.getAudioInputStream(
                new BufferedInputStream(context.getResources().openRawResource(R.raw.sound)))) {
            // The length in milliseconds is frames times 1000 divided by the frame rate, cut to an
            // int; for example, 242550 frames at 44100 frames per second gives 5500 ms.
            int length = (int) (sound.getFrameLength() * 1000 / sound.getFormat().getFrameRate());
            // ShadowMediaPlayer needs media info for each data source it plays; this gives any
            // player built from the raw resource's android.resource URI that duration, with no
            // preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(
                    "android.resource://" + context.getPackageName() + "/" + R.raw.sound)),
                    new ShadowMediaPlayer.MediaInfo(length, 0));
        }
    }

    /**
     * Asks the package manager, as a launcher would, for this package's MAIN/LAUNCHER activities,
     * and returns one explicit intent per activity.
     */
    static List<Intent> launcherIntents() {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<Intent> intents = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            // Copying main keeps its action, category and package, so each activity receives the
            // same kind of intent a launcher sends.
            intents.add(new Intent(main).setClassName(context, info.activityInfo.name));
        }
        return intents;
    }

    static <T extends Activity> ActivityController<T> launch(Class<T> screen) {
        for (Intent intent : launcherIntents()) {
            // A screen without a launcher entry never matches, and the method throws below.
            if (intent.getComponent().getClassName().equals(screen.getName())) {
                // setup() takes the activity through create, start, resume and visible.
                ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
                // idle(0) runs the tasks already posted, such as layout work, before the caller
                // reads any views.
                idle(0);
                return controller;
            }
        }
        throw new IllegalStateException(screen.getName() + " has no launcher entry");
    }

    /** Runs the main looper's clock; a tick lands a frame or two late when views redraw. */
    static void idle(long millis) {
        // idleFor runs every task that falls due within millis of the paused clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Prints one line per view, indented two spaces per level of depth, then recurses into the
     * children of ViewGroups.
     */
    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        // Views without an id have no entry name, and asking for one would throw.
        if (view.getId() != View.NO_ID) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ProgressBar) {
            line += " " + ((ProgressBar) view).getProgress() + " of " + ((ProgressBar) view).getMax();
        }
        if (view instanceof ImageView) {
            line += ((ImageView) view).getDrawable() == null ? " no image" : " image shown";
        }
        // A background not created from a resource has no positive id, so only resource
        // backgrounds get named.
        int background = view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
        if (background > 0) {
            line += " on " + view.getResources().getResourceEntryName(background);
        }
        System.out.println(line);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
