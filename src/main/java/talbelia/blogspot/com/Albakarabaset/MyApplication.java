/*
 * Builds the AppOpenManager in onCreate, which runs before any activity, so the manager sees the
 * first activity start.
 */
package talbelia.blogspot.com.Albakarabaset;

import android.app.Application;

/**
 * Creates the AppOpenManager when the app starts, so that an app-open ad shows each time the app
 * comes to the foreground.
 */
public class MyApplication extends Application {
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
