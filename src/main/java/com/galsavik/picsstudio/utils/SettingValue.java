/*
 * Wraps one private SharedPreferences file in a process-wide singleton with typed save and load
 * helpers. getInstance must be called first: its first call stores the application context, the
 * preferences and one shared editor in static fields that every other method uses. Later calls
 * ignore their argument. loadSettingValue copies each known key into public static fields, which
 * stay snapshots until it runs again.
 */
package com.galsavik.picsstudio.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingValue {
    public static final String SettingsSharedName = "VIDEOSTATUS";
    /**
     * These four statics are null until the first getInstance call, so any save, get or load
     * before that throws NullPointerException.
     */
    static SettingValue instance;
    static Context userContext;
    public static SharedPreferences SettingsPreferences;
    public static SharedPreferences.Editor SettingsEditor;

    // Save Setting ( to Preferences )
    public void saveSetting(String settingName, String settingValue) {
        SettingsEditor.putString(settingName, settingValue);
        // commit writes to disk synchronously on the calling thread, so the value is stored by the
        // time this returns.
        SettingsEditor.commit();
    }

    public void saveSetting(String settingName, Boolean settingValue) {
        SettingsEditor.putBoolean(settingName, settingValue);
        SettingsEditor.commit();
    }

    public void saveSetting(String settingName, int settingValue) {
        SettingsEditor.putInt(settingName, settingValue);
        SettingsEditor.commit();
    }

    // Load Setting ( from Preferences )
    public static String getSetting(String settingName, String defaultValue) {
        // Returns defaultValue when the key was never saved; reading a key that was saved under
        // another type throws ClassCastException.
        return SettingsPreferences.getString(settingName, defaultValue);
    }

    public boolean getSetting(String settingName, boolean defaultValue) {
        return SettingsPreferences.getBoolean(settingName, defaultValue);
    }

    public int getSetting(String settingName, int defaultValue) {
        return SettingsPreferences.getInt(settingName, defaultValue);
    }

    /**
     * Preference key names, each paired with one value field below and read in loadSettingValue.
     */
    public static String str_RegistrationStatus = "RegistrationStatus";
    public static String str_RateusCount = "RateusCount";
    public static String str_isRateus = "isRateus";
    public static String str_bannerAdvKey = "bannerAdvKey";
    public static String str_interstitialAdvKey = "interstitialAdvKey";
    public static String str_nativeAdvKey = "nativeAdvKey";
    public static String str_videoAdvKey = "videoAdvKey";
    public static String str_fcmToken = "fcmToken";
    public static String str_fontSize = "fontSize";

    /**
     * In-memory copies filled by loadSettingValue. saveSetting changes only the file, so saving
     * RegistrationStatus as true leaves this field false until loadSettingValue runs again.
     */
    public static Boolean RegistrationStatus;
    public static int RateusCount;
    public static Boolean isRateus;
    public static String bannerAdvKey;
    public static String interstitialAdvKey;
    public static String nativeAdvKey;
    public static String videoAdvKey;
    public static String fcmToken;
    public static int fontSize;

    // Load All the Settings
    public void loadSettingValue() {
        // Each field takes its stored value or the default given here, so a fresh install gets
        // false for both flags, 0 for RateusCount and 20 for fontSize.
        RegistrationStatus = getSetting(str_RegistrationStatus, false);
        RateusCount = getSetting(str_RateusCount, 0);
        isRateus = getSetting(str_isRateus, false);
        bannerAdvKey = getSetting(str_bannerAdvKey, "YOUR_BANNER_AD_UNIT_ID");
        interstitialAdvKey = getSetting(str_interstitialAdvKey, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        nativeAdvKey = getSetting(str_nativeAdvKey, "");
        videoAdvKey = getSetting(str_videoAdvKey, "YOUR_VIDEO_AD_UNIT_ID");
        fcmToken = getSetting(str_fcmToken, "");
        fontSize = getSetting(str_fontSize, 20);
    }

    //Initial Function
    public static SettingValue getInstance(Context context) {
        // Only the first call builds the instance; a later call with another context returns the
        // same object.
        if (instance == null) {
            // The application context is kept, so this static reference does not hold on to an
            // activity.
            userContext = context.getApplicationContext();
            SettingsPreferences = userContext.getSharedPreferences(SettingsSharedName, Context.MODE_PRIVATE);
            SettingsEditor = SettingsPreferences.edit();
            instance = new SettingValue();
        }
        return instance;
    }
}
