/*
 * Stand-in for the app-open ad of Google Mobile Ads, not served here: load answers with an ad at
 * once; show reports the ad shown and then closed. Each step is logged under the tag "AppOpenAd".
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAd {
    private static final String TAG = "AppOpenAd";
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request,
            AppOpenAdLoadCallback loadCallback) {
        Log.i(TAG, "loaded " + adUnitId);
        // Loading never fails here, whereas the SDK can report a failed load instead of calling
        // onAdLoaded.
        loadCallback.onAdLoaded(new AppOpenAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        Log.i(TAG, "shown over " + activity.getLocalClassName());
        fullScreenContentCallback.onAdShowedFullScreenContent();
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }

    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAdLoaded(AppOpenAd ad);
    }
}
