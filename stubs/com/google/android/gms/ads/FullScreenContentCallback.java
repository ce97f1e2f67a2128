/* Stand-in for the full-screen ad callback of Google Mobile Ads, which no registry here serves. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
