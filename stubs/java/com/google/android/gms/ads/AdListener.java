package com.google.android.gms.ads;

/** Stand-in for the AdMob ad listener (play-services-ads is not served). */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
