/*
 * Pages through a fixed array of drawable resource ids, building a new ImageView for each page as
 * the pager asks. That view is also the page's key, so isViewFromObject compares identity and
 * destroyItem removes the same view.
 */
package com.cyleto.picsstudio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Home slider: one page a drawable.
 */
public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    int[] images;

    public ViewPagerAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the page and trims whatever overhangs, so images of other shapes are
        // cut rather than letterboxed.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
