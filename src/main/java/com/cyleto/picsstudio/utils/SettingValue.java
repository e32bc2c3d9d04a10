/*
 * Keeps app settings in a single private SharedPreferences file and exposes them as public static
 * fields. getInstance creates the singleton, the preferences and one shared editor on first call.
 * Every other method depends on those, so getInstance must run before any of them. The saveSetting
 * overloads write and commit at once. loadSettingValue copies the stored values, or defaults, into
 * the static fields. Because saving does not update those fields, callers reload after saving.
 */
package com.cyleto.picsstudio.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingValue {
    public static final String SettingsSharedName = "VIDEOSTATUS";
    public static SharedPreferences SettingsPreferences;
    public static SharedPreferences.Editor SettingsEditor;
    static SettingValue instance;
    static Context userContext;

    /**
     * Each setting is a pair: a static field holding the last loaded value, and a str_ name used
     * as its preference key.
     */
    public static Boolean RegistrationStatus;
    public static String str_RegistrationStatus = "RegistrationStatus";

    public static int RateusCount;
    public static String str_RateusCount = "RateusCount";

    public static Boolean isRateus;
    public static String str_isRateus = "isRateus";

    public static String bannerAdvKey;
    public static String str_bannerAdvKey = "bannerAdvKey";

    public static String interstitialAdvKey;
    public static String str_interstitialAdvKey = "interstitialAdvKey";

    public static String nativeAdvKey;
    public static String str_nativeAdvKey = "nativeAdvKey";

    public static String videoAdvKey;
    public static String str_videoAdvKey = "videoAdvKey";

    public static String fcmToken;
    public static String str_fcmToken = "fcmToken";

    public static int fontSize;
    public static String str_fontSize = "fontSize";

    /**
     * The overload is chosen by the value's type, so each key should always be saved and read with
     * the same type.
     */
    public void saveSetting(String key, String val) {
        SettingsEditor.putString(key, val);
        // commit writes synchronously on the calling thread, and its boolean result is discarded.
        SettingsEditor.commit();
    }

    public void saveSetting(String key, Boolean val) {
        SettingsEditor.putBoolean(key, val);
        SettingsEditor.commit();
    }

    public void saveSetting(String key, int val) {
        SettingsEditor.putInt(key, val);
        SettingsEditor.commit();
    }

    /**
     * Static, unlike the other getters. It needs getInstance to have run first, or
     * SettingsPreferences is null.
     */
    public static String getSetting(String key, String defVal) {
        return SettingsPreferences.getString(key, defVal);
    }

    /**
     * Called as getSetting(key, false), this overload is picked over the String one because the
     * default is a boolean.
     */
    public boolean getSetting(String key, boolean defVal) {
        return SettingsPreferences.getBoolean(key, defVal);
    }

    public int getSetting(String key, int defVal) {
        return SettingsPreferences.getInt(key, defVal);
    }

    public void loadSettingValue() {
        // Until this runs, the Boolean and String fields stay null and the int fields stay 0.
        RegistrationStatus = getSetting(str_RegistrationStatus, false);

        RateusCount = getSetting(str_RateusCount, 0);

        isRateus = getSetting(str_isRateus, false);

        bannerAdvKey = getSetting(str_bannerAdvKey, "YOUR_BANNER_AD_UNIT_ID");

        interstitialAdvKey = getSetting(str_interstitialAdvKey, "YOUR_INTERSTITIAL_AD_UNIT_ID");

        nativeAdvKey = getSetting(str_nativeAdvKey, "");

        videoAdvKey = getSetting(str_videoAdvKey, "YOUR_REWARDED_VIDEO_AD_UNIT_ID");

        fcmToken = getSetting(str_fcmToken, "");

        // A font size of 20 applies until a value is saved under "fontSize".
        fontSize = getSetting(str_fontSize, 20);
    }

    public static SettingValue getInstance(Context context) {

        // Only the first caller's application context is kept; contexts passed later are ignored.
        if (instance == null) {
            // Keeping the application context means the static field does not hold on to the
            // activity that called first.
            userContext = context.getApplicationContext();
            SettingsPreferences = userContext.getSharedPreferences(SettingsSharedName, Context.MODE_PRIVATE);
            SettingsEditor = SettingsPreferences.edit();
            instance = new SettingValue();
        }
        return instance;
    }
}
