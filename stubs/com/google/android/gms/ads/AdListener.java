package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener, which is not served here; the stand-in never calls it.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
