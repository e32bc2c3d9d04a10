/*
 * Checks the exit screen that Main's back button opens: a three-column grid of the promoted apps,
 * a banner ad shown only online, and the back, exit and cancel actions. openExitScreen saves a
 * banner key and opens Main first, because the grid is filled from the static list that Main
 * downloads.
 */
package com.cyleto.picsstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyleto.picsstudio.activity.MainActivity;
import com.cyleto.picsstudio.activity.WelcomeActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WelcomeActivityTest extends AppTest {
    private WelcomeActivity openExitScreen() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("VIDEOSTATUS", Context.MODE_PRIVATE).edit()
                .putString("bannerAdvKey", "saved-banner").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the three apps so the grid has rows to show.
        waitFor(() -> MainActivity.adList.size() == 3);
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void showsPromotedAppsAndFallsBackToAdMobBanner() throws Exception {
        WelcomeActivity welcome = openExitScreen();
        RecyclerView list = welcome.findViewById(R.id.listAdv);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Collage Maker", ((TextView) first.findViewById(R.id.txtName)).getText().toString());
        // The icon comes from a Volley request answered on another thread, so the test waits until
        // the drawable is set.
        waitFor(() -> ((ImageView) first.findViewById(R.id.imgIcon)).getDrawable() != null);
        // The whole row is clickable, not just the icon.
        first.performClick();
        Intent store = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.collagemaker"), store.getData());

        RelativeLayout banner = welcome.findViewById(R.id.layoutAdv);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Exactly one child: the AdView added with the saved key.
        assertEquals(1, banner.getChildCount());
        assertEquals("saved-banner", ((AdView) banner.getChildAt(0)).getAdUnitId());

        offline();
        banner = Robolectric.buildActivity(WelcomeActivity.class).setup().get().findViewById(R.id.layoutAdv);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void cancelReturnsToMainExitClosesBackIsIgnored() throws Exception {
        WelcomeActivity welcome = openExitScreen();
        // Back is ignored here, so the user must pick exit or cancel.
        welcome.onBackPressed();
        assertFalse(welcome.isFinishing());
        welcome.exitClick(null);
        assertTrue(welcome.isFinishing());
        // Exit just finishes and starts nothing else, so the app closes from here.
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // A fresh screen is used because the first one is already finishing.
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.cancelClick(null);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
