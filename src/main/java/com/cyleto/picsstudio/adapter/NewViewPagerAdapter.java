/*
 * Pages through image files given as paths, with one ImageView per page decoded from disk when the
 * pager asks for it. instantiateItem returns the view itself as the page's key, which is why
 * isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.cyleto.picsstudio.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Photo detail: one page a saved image file.
 */
public class NewViewPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<String> images;

    public NewViewPagerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // decodeFile returns null for a file it cannot decode, which leaves the page blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(images.get(position)));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
