/*
 * Static helpers and shared state: a network check, a lazily created Volley queue used by the
 * adapters, a default-preferences editor and an interstitial ad loader. All of it lives in static
 * fields, so createPref must run before editor is read. Each loadAdvertisment call also replaces
 * mInterstitialAd with a new instance.
 */
package com.cyleto.picsstudio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class UtilsFile {
    public static int adCount = 1;
    public static InterstitialAd mInterstitialAd;
    public static String deviceName;
    public static String deviceVersion;
    public static String timezone;
    public static SharedPreferences.Editor editor;
    static RequestQueue requestQueue;

    public static boolean hasConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case gives false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /** The process's one Volley queue, created on first use. */
    public static RequestQueue getRequestQueue(Context context) {
        // The first caller's context creates and starts the queue. Later calls reuse it whatever
        // context they pass.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public static void createPref(Context context) {
        // Changes made through this editor are saved only after commit or apply is called on it.
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    }

    public static void loadAdvertisment(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(SettingValue.interstitialAdvKey);
        mInterstitialAd.setAdListener(new AdListener() {
            // The ad is shown as soon as it finishes loading, so each call ends in a display once
            // loading succeeds.
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
        // Loading is asynchronous, so this returns before onAdLoaded runs.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
