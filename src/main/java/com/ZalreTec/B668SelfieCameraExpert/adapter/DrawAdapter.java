/*
 * Shows an int array of drawable ids, one item_draw cell each, and reports the tapped id through a
 * callback. Both images and centerCrop are public fields that are read only at bind time. A change
 * therefore shows only in cells bound after it, which is why the caller must refresh afterwards.
 */
package com.ZalreTec.B668SelfieCameraExpert.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.helper.ResultCallback;

/**
 * Shows drawables (sticker categories or the stickers of one) and reports the tapped drawable id
 * through the ResultCallback. The caller swaps images and centerCrop and then refreshes.
 */
public class DrawAdapter extends RecyclerView.Adapter<DrawAdapter.DrawViewHolder> {

    /**
     * Drawable resource ids, in display order; may be null, which gives an empty list.
     */
    public int[] images;
    /**
     * Category icons fill their cell; stickers are shown whole.
     */
    public boolean centerCrop = true;
    private Context context;
    private ResultCallback listener;

    public DrawAdapter(Context context, int[] images, ResultCallback listener) {
        this.images = images;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so the list can be created before it has content.
        return images == null ? 0 : images.length;
    }

    @Override
    public DrawViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_draw, viewGroup, false);
        return new DrawViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DrawViewHolder holder, final int position) {
        // Captured as final so the click reports the id bound here, even after the holder is
        // reused.
        final int drawableId = images[position];
        // Set on every bind, not once per holder, because a reused cell may last have been bound
        // in the other mode.
        holder.image.setScaleType(centerCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        holder.image.setImageResource(drawableId);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same callback serves both categories and stickers, so the id alone does not
                // say which list was showing.
                listener.onResult(drawableId);
            }
        });
    }

    /**
     * Caches the image and root views of one inflated cell.
     */
    class DrawViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private FrameLayout root;

        public DrawViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.draw_image);
            root = itemView.findViewById(R.id.draw_root);
        }
    }
}
