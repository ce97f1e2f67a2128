/*
 * Keeps at most one loaded app-open ad and alternates between loading it and showing it. The
 * activity callbacks record the last started activity, and each process ON_START runs onStart(),
 * which loads when no ad is held and otherwise shows the held ad over that activity. When the
 * shown ad is dismissed, the manager drops it and loads a replacement, so the next return to the
 * foreground has an ad ready.
 */
package talbelia.blogspot.com.Albakarabaset;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad over the current activity each time the app comes to the foreground.
 * Lifecycle calls onStart() through AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";

    private final Application application;
    /**
     * Null until a load completes, and null again from a dismissal until the next load lands;
     * onStart() branches on it.
     */
    private AppOpenAd appOpenAd;
    /**
     * Set by the show callback, so an ON_START that arrives while the ad is on screen does not
     * show it a second time.
     */
    private boolean isShowingAd;
    private Activity currentActivity;

    public AppOpenManager(Application application) {
        this.application = application;
        // Both registrations happen here, so the manager must exist before the first activity
        // starts; otherwise currentActivity stays null until another activity starts.
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The first foreground only starts a load, so nothing is shown until a later ON_START
        // finds an ad.
        if (appOpenAd == null) {
            fetchAd();
        } else if (!isShowingAd) {
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the ad before fetchAd() lets onAdLoaded store the replacement, and
                    // resetting isShowingAd lets that replacement show next time.
                    appOpenAd = null;
                    isShowingAd = false;
                    fetchAd();
                }
            });
            appOpenAd.show(currentActivity);
        }
    }

    private void fetchAd() {
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // There is no failure callback, so a failed load leaves appOpenAd null and
                        // the next ON_START loads again.
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
