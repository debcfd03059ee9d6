/*
 * Creates an interstitial ad for the ad unit id stored in resources, requests it, and shows it
 * from the listener once loading has finished.
 */
package com.cb.callbackapp.functions;

import android.content.Context;

import com.cb.callbackapp.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads an interstitial ad and shows it once it has loaded.
 */
public class LoadAdvertisement {

    public static void loadAdd(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Called only after a successful load; if the load fails, onAdLoaded never runs
                // and no ad appears.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
