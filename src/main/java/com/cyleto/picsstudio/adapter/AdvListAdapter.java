/*
 * Lists the entries of the static MainActivity.adList in a RecyclerView. Each row shows the item's
 * name, fetches its icon through the shared Volley queue from UtilsFile, and opens the item's link
 * with an ACTION_VIEW intent when tapped. Both the item count and binding read the static list
 * directly, so changes to it show only after this adapter is notified.
 */
package com.cyleto.picsstudio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.cyleto.picsstudio.R;
import com.cyleto.picsstudio.activity.MainActivity;
import com.cyleto.picsstudio.model.AdItem;
import com.cyleto.picsstudio.utils.UtilsFile;

/**
 * The promoted apps of MainActivity.adList: name and icon; a tap opens the store link.
 */
public class AdvListAdapter extends RecyclerView.Adapter<AdvListAdapter.MyViewHolder> {
    Context context;

    public AdvListAdapter(Context context) {
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView txtName;

        public MyViewHolder(View view) {
            super(view);
            imgIcon = view.findViewById(R.id.imgIcon);
            txtName = view.findViewById(R.id.txtName);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies row_adv's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.row_adv, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final AdItem item = MainActivity.adList.get(position);
        holder.txtName.setText(item.getName());
        // With max width and height of 0, Volley decodes the icon at full size, so CENTER_INSIDE
        // has no effect. The error listener is null, so a failed load leaves the ImageView
        // unchanged.
        UtilsFile.getRequestQueue(context).add(new ImageRequest(item.getIcon(), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                holder.imgIcon.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system picks which app handles the parsed link, for example a browser or a
                // store app.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return MainActivity.adList.size();
    }
}
