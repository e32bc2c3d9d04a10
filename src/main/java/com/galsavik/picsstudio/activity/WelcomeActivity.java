/*
 * Shows a landing screen with a three-column grid filled by AdvListAdapter and a banner slot. When
 * online, the slot first loads a Facebook Audience Network banner and swaps in an AdMob banner if
 * that one reports an error. The back key is ignored, so the user leaves only through cancelClick,
 * which opens MainActivity and finishes, or exitClick, which only finishes.
 */
package com.galsavik.picsstudio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.cyleto.picsstudio.R;
import com.cyleto.picsstudio.activity.MainActivity;
import com.cyleto.picsstudio.adapter.AdvListAdapter;
import com.cyleto.picsstudio.utils.SettingValue;
import com.cyleto.picsstudio.utils.UtilsFile;

public class WelcomeActivity extends AppCompatActivity {
    Context con;
    RecyclerView listAdv;
    RelativeLayout layoutAdv;
    SettingValue settingValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        con = this;
        // Settings are loaded here because the fallback banner reads bannerAdvKey.
        settingValue = SettingValue.getInstance(con);
        settingValue.loadSettingValue();
        listAdv = findViewById(R.id.listAdv);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(con, 3);
        listAdv.setLayoutManager(mLayoutManager);
        listAdv.setItemAnimator(new DefaultItemAnimator());
        listAdv.setAdapter(new AdvListAdapter(con));


        layoutAdv = findViewById(R.id.layoutAdv);
        if (UtilsFile.hasConnection(this)) {
            layoutAdv.setVisibility(View.VISIBLE);
            // Cleared first so that only one banner sits in the container.
            layoutAdv.removeAllViews();

            com.facebook.ads.AdView adView
                    = new com.facebook.ads.AdView(this,
                    "YOUR_PLACEMENT_ID",
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            layoutAdv.addView(adView);
            // The listener is attached before loadAd so that an error from this load reaches
            // onError.
            adView.setAdListener(new AdListener() {

                // Falls back to an AdMob banner when the Facebook banner fails
                @Override
                public void onError(Ad ad, AdError adError) {
                    // The failed banner view is removed before the AdMob view is added, keeping a
                    // single view in the slot.
                    layoutAdv.removeAllViews();
                    com.google.android.gms.ads.AdView advertView = new com.google.android.gms.ads.AdView(WelcomeActivity.this);
                    advertView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    advertView.setAdUnitId(settingValue.bannerAdvKey);
                    layoutAdv.addView(advertView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    advertView.loadAd(adRequest);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            adView.loadAd();

        } else {
            // Offline, the slot is hidden and no ad is requested.
            layoutAdv.setVisibility(View.GONE);
        }

    }

    /**
     * Empty override: the system back action neither finishes this screen nor navigates.
     */
    @Override
    public void onBackPressed() {

    }

    public void cancelClick(View view) {
        // Opens MainActivity and finishes this screen so it is not left underneath.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void exitClick(View view) {
        // Only finishes this activity, without starting another.
        finish();
    }
}
