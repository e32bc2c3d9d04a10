package com.google.android.gms.ads;

/** Stand-in for the AdMob banner size (play-services-ads is not served). */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
