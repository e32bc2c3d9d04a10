package com.facebook.ads;

/** Stand-in for the Audience Network listener (its classes fail the JVM's verifier). */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
