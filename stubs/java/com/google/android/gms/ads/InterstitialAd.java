package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the AdMob interstitial (play-services-ads is not served): it reaches no ad network, so nothing loads or shows. */
public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
