/*
 * Shows the saved images in a swipeable pager, opened at the index passed in the "pos" extra (0
 * when absent), with a three-column grid from AdvListAdapter on the same screen. The pager's
 * images come from the static list on MyImageActivity. UtilsFile.adCount is a counter shared
 * across screens that paces ads: each opening either raises it or, once it has reached 2, calls
 * loadAdvertisment and sets it back to 1. Starting from 1, that means an ad on every second
 * opening.
 */
package com.cyleto.picsstudio.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.cyleto.picsstudio.R;
import com.cyleto.picsstudio.adapter.AdvListAdapter;
import com.cyleto.picsstudio.adapter.NewViewPagerAdapter;
import com.cyleto.picsstudio.utils.UtilsFile;

import java.util.ArrayList;

public class PhotoDetailActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    ViewPager viewPager;
    int pos;
    RecyclerView listAdv;
    public ArrayList<String> strSavedUrlOfImages;
    NewViewPagerAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);

        listAdv = findViewById(R.id.listAdv);
        GridLayoutManager layoutManager = new GridLayoutManager(PhotoDetailActivity.this, 3);
        listAdv.setLayoutManager(layoutManager);
        listAdv.setItemAnimator(new DefaultItemAnimator());
        listAdv.setAdapter(new AdvListAdapter(PhotoDetailActivity.this));

        getSupportActionBar().setTitle("My Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // If the launching intent has no "pos" extra, the pager opens on the first image.
        pos = getIntent().getIntExtra("pos", 0);
        viewPager = findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(this);
         // The adapter reads the static list held by MyImageActivity, not the strSavedUrlOfImages
         // field declared in this class.
         adapter = new NewViewPagerAdapter(PhotoDetailActivity.this, MyImageActivity.strSavedUrlOfImages);
        viewPager.setAdapter(adapter);
        // This comes after setAdapter so the index refers to pages the pager already has.
        viewPager.setCurrentItem(pos);
        // Trace from adCount 1: this opening raises it to 2 without an ad, and the next opening
        // sees 2, shows the ad and sets it back to 1.
        if (UtilsFile.adCount==2){
            UtilsFile.loadAdvertisment(PhotoDetailActivity.this);
            UtilsFile.adCount=1;
        }else {
            UtilsFile.adCount++;
        }
    }

    /**
     * ViewPager.OnPageChangeListener requires this and the next two callbacks.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled like the back key, and the item is still passed on to
        // super.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
