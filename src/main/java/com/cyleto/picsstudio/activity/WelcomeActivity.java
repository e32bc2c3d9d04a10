/*
 * Shows a three-column grid from AdvListAdapter and a banner slot, with two buttons that either
 * continue to MainActivity or close the screen. When a connection is present, a Facebook Audience
 * Network banner is loaded into the slot. If that banner reports an error, it is replaced by an
 * AdMob smart banner whose unit id comes from SettingValue.bannerAdvKey. Without a connection, the
 * slot is hidden. Back is ignored, so the buttons are the only way off this screen.
 */
package com.cyleto.picsstudio.activity;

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
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.cyleto.picsstudio.R;
import com.cyleto.picsstudio.adapter.AdvListAdapter;
import com.cyleto.picsstudio.utils.SettingValue;
import com.cyleto.picsstudio.utils.UtilsFile;

public class WelcomeActivity extends AppCompatActivity {
    RecyclerView listAdv;
    RelativeLayout layoutAdv;
    Context con;
    SettingValue settingValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        con = this;
        settingValue = SettingValue.getInstance(con);
        // This refreshes SettingValue's static fields, so the fallback banner uses the latest
        // stored key or its default.
        settingValue.loadSettingValue();

        listAdv = findViewById(R.id.listAdv);
        GridLayoutManager layoutManager = new GridLayoutManager(con, 3);
        listAdv.setLayoutManager(layoutManager);
        listAdv.setItemAnimator(new DefaultItemAnimator());
        listAdv.setAdapter(new AdvListAdapter(con));

        layoutAdv = findViewById(R.id.layoutAdv);

        if (UtilsFile.hasConnection(WelcomeActivity.this)) {
            layoutAdv.setVisibility(View.VISIBLE);
            // Clears anything already in the slot so only one banner is shown.
            layoutAdv.removeAllViews();

            AdView adView = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            layoutAdv.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to an AdMob banner when the Facebook ad fails
                    layoutAdv.removeAllViews();
                    // This AdMob view is a separate local that shadows the outer Facebook adView,
                    // and it takes its place in the cleared slot.
                    com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(WelcomeActivity.this);
                    adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    adView.setAdUnitId(settingValue.bannerAdvKey);
                    layoutAdv.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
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
            // loadAd is called only after the listener is attached, so a failure reaches onError
            // and triggers the fallback.
            adView.loadAd();
        } else {
            layoutAdv.setVisibility(View.GONE);
        }
    }

    /**
     * Swallowing back makes the user pick one of the two buttons below.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Public, with a single View parameter, so it can be bound from the layout as a click handler.
     * finish() keeps this screen out of the back stack once MainActivity starts.
     */
    public void cancelClick(View view){
        Intent i = new Intent(WelcomeActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Closes only this activity without starting MainActivity.
     */
    public void exitClick(View view){
        finish();
    }

}
