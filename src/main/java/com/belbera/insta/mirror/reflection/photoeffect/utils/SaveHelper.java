package com.belbera.insta.mirror.reflection.photoeffect.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The full-screen ad around saving: it is loaded each time the editor resumes and shown after a
 * save, once it has loaded.
 */
public class SaveHelper {

    private final InterstitialAd interstitialAd;

    public SaveHelper(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
    }

    public void onResume() {
        if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void onImageSaved() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
