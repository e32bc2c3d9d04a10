package com.cyleto.picsstudio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.cyleto.picsstudio.activity.SplashActivity;
import com.cyleto.picsstudio.utils.Constatnts;
import com.cyleto.picsstudio.utils.SettingValue;
import com.cyleto.picsstudio.utils.UtilsFile;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stats.StatsServer;

/** Starts the stats stand-in for each test and clears the app's static state, as a fresh process would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StatsServer stats;

    @Before
    public void startStats() throws Exception {
        stats = StatsServer.start();
        Constatnts.Url = stats.url();
        Field instance = SettingValue.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UtilsFile.adCount = 1;
        UtilsFile.mInterstitialAd = null;
        // A device has an ANDROID_ID; Robolectric's starts empty.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "8af3c2d1e0b94f57");
    }

    @After
    public void stopStats() {
        stats.stop();
    }

    /** Runs the main looper, its clock beside real time, until the condition holds: Volley answers on its own threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Launches the splash and returns the intent it hands on. */
    protected static Intent launch() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    protected static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
