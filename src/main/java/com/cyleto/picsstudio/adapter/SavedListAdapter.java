/*
 * Shows a grid of images from a list of file paths, decoding each file with BitmapFactory when its
 * row is bound. A tap starts PhotoDetailActivity with the tapped index under the extra "pos". The
 * constructor keeps the caller's list reference, so the index refers to that list's order.
 */
package com.cyleto.picsstudio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyleto.picsstudio.R;
import com.cyleto.picsstudio.activity.PhotoDetailActivity;

import java.util.ArrayList;

/**
 * My Work grid: a tap opens PhotoDetailActivity at that image's index ("pos").
 */
public class SavedListAdapter extends RecyclerView.Adapter<SavedListAdapter.MyViewHolder> {
    Context context;
    ArrayList<String> images;

    public SavedListAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSaved;

        public MyViewHolder(View view) {
            super(view);
            imgSaved = view.findViewById(R.id.imgSaved);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_saved_image, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The file is decoded at full size on the UI thread at every bind. A path that can't be
        // decoded yields null, which clears the image.
        holder.imgSaved.setImageBitmap(BitmapFactory.decodeFile(images.get(position)));
        holder.imgSaved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoDetailActivity.class);
                // The position sent is the one captured when this row was bound.
                intent.putExtra("pos", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
