/*
 * Stand-in for the full-screen ad of Google's mobile ads package, which no registry here serves.
 * There is no ad network to load from, so no ad ever finishes loading and none is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
