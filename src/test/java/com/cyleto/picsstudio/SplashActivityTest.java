/*
 * Runs the splash against the stats server and checks that, in each case tried, it hands on to
 * Main whether or not the ad keys arrive. Served keys must land both in SettingValue's static
 * fields and in the VIDEOSTATUS preferences. Every failure tried must leave the built-in defaults
 * in place.
 */
package com.cyleto.picsstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.cyleto.picsstudio.activity.MainActivity;
import com.cyleto.picsstudio.activity.SplashActivity;
import com.cyleto.picsstudio.utils.Constatnts;
import com.cyleto.picsstudio.utils.SettingValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void assertOpensMainWithAdvFlagReset() throws InterruptedException {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A nonzero AdvFlag before launch shows that the splash resets it to 0 on each path.
        prefs.edit().putInt("AdvFlag", 5).commit();
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, prefs.getInt("AdvFlag", -1));
    }

    @Test
    public void savesServedKeysAndOpensMain() throws Exception {
        assertOpensMainWithAdvFlagReset();
        assertEquals("stats-banner-0001", SettingValue.bannerAdvKey);
        assertEquals("stats-interstitial-0001", SettingValue.interstitialAdvKey);
        assertEquals("stats-native-0001", SettingValue.nativeAdvKey);
        assertEquals("stats-rewardvideo-0001", SettingValue.videoAdvKey);
        SharedPreferences saved = app.getSharedPreferences("VIDEOSTATUS", Context.MODE_PRIVATE);
        assertEquals("stats-banner-0001", saved.getString("bannerAdvKey", null));
    }

    @Test
    public void keepsDefaultsOnRefusalErrorBadJsonOrNoConnection() throws Exception {
        // Clearing the server's keys covers the server refusing.
        stats.keys.clear();
        assertOpensMainWithAdvFlagReset();
        // A path the server does not route gives an HTTP error.
        Constatnts.Url = stats.url() + "missing/";
        assertOpensMainWithAdvFlagReset();
        // An answer that isn't JSON: the server's icon PNG.
        Constatnts.Url = stats.url().replace("statsapp/api/operations/", "icon/3/0.png?");
        assertOpensMainWithAdvFlagReset();
        // Offline covers the case where the connection check fails first.
        offline();
        assertOpensMainWithAdvFlagReset();
        assertEquals("YOUR_BANNER_AD_UNIT_ID", SettingValue.bannerAdvKey);
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", SettingValue.interstitialAdvKey);
        assertEquals("", SettingValue.nativeAdvKey);
        assertEquals("YOUR_REWARDED_VIDEO_AD_UNIT_ID", SettingValue.videoAdvKey);
    }

    @Test
    public void backIsIgnored() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back on the splash is swallowed, so the screen stays until its own hand-off.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
    }
}
