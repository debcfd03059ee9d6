package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's interstitial, which is not served here: it shows no ad and logs each
 * load request under the tag "Ads". No ad ever loads, so its listener is never called.
 */
public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Only logs; the real class fetches an ad.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "Interstitial load request for " + adUnitId + "; the stand-in shows no ad");
    }

    public void show() {
    }
}
