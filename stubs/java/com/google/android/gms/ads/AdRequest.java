package com.google.android.gms.ads;

/** Stand-in for the AdMob ad request (play-services-ads is not served). */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
