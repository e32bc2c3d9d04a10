/*
 * Drives one start-up as a device would and prints the results, waiting after each hand-off
 * because Volley answers on its own threads. Main is only inspected once the promoted apps have
 * arrived and the registration flag is set, since those come from separate requests.
 */
package com.cyleto.picsstudio;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyleto.picsstudio.activity.MainActivity;
import com.cyleto.picsstudio.activity.SplashActivity;
import com.cyleto.picsstudio.model.AdItem;
import com.cyleto.picsstudio.utils.SettingValue;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: plays the host's part. It starts the stats stand-in on 127.0.0.1, runs the splash,
 * follows its hand-off into MainActivity and prints what each screen shows.
 * Run: mvn -B test -Dtest=Launch
 */
public class Launch extends AppTest {
    @Test
    public void start() throws Exception {
        System.out.println("Stats stand-in at " + stats.url());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Splash: " + ((TextView) splash.findViewById(R.id.txtHeader)).getText());
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        // Main is built from the very intent the splash started, so any extras the splash puts on
        // it reach Main unchanged.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        SettingValue settingValue = SettingValue.getInstance(main);
        waitFor(() -> MainActivity.adList.size() > 0 && settingValue.getSetting(SettingValue.str_RegistrationStatus, false));
        System.out.println("Main: " + ((TextView) main.findViewById(R.id.txtHeader)).getText());
        // The content view's first child is the layout root. Only its direct Button children are
        // printed, so buttons nested deeper are skipped.
        ViewGroup root = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button) System.out.println("  button: " + ((Button) child).getText());
        }
        // The slider count comes from ViewPagerAdapter, one page per drawable.
        System.out.println("  slider pages: " + ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        RelativeLayout banner = main.findViewById(R.id.lyaoutAdv);
        // The cast assumes the banner layout's first child is the AdView that Main added.
        System.out.println("  banner ad unit: " + ((com.google.android.gms.ads.AdView) banner.getChildAt(0)).getAdUnitId());
        System.out.println("  interstitial key: " + SettingValue.interstitialAdvKey);
        System.out.println("  registered: " + settingValue.getSetting(SettingValue.str_RegistrationStatus, false));
        for (AdItem item : MainActivity.adList) {
            System.out.println("  promoted app: " + item.getName() + " " + item.getLink() + " " + item.getIcon());
        }
    }
}
