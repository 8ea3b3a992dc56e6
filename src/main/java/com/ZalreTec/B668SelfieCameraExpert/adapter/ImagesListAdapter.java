/*
 * Builds nine thumbnail cells: position 0 is the photo at sourcePath, and positions 1 to 8 are the
 * background drawables. Glide loads each thumbnail asynchronously into the reused ImageView. A tap
 * reports 0 for the photo, or the drawable id, so the receiver tells the cases apart by that value
 * alone.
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
import com.bumptech.glide.Glide;

/**
 * Shows the background images: the source photo first, reported as id 0, then the background
 * drawables, reported by their drawable id through the ResultCallback.
 */
public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.ImageViewHolder> {

    /**
     * Indexed by position minus one; position 3 shows backgrounds[2], which is bg_3.
     */
    private final int[] backgrounds = {
            R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4,
            R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8
    };
    private Context context;
    /**
     * Path of the photo that Glide loads for the first cell.
     */
    private String sourcePath;
    private ResultCallback listener;

    public ImagesListAdapter(Context context, String sourcePath, ResultCallback listener) {
        this.context = context;
        this.sourcePath = sourcePath;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One more than the drawables, for the source photo in front.
        return backgrounds.length + 1;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_image, viewGroup, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // 0 works as the photo's marker because Android never gives a resource the id 0.
        final int imageId;
        if (position == 0) {
            imageId = 0;
            // Glide replaces any earlier request on this ImageView, so a recycled cell does not
            // end up showing the thumbnail it had before.
            Glide.with(context).load(sourcePath).into(holder.thumbImage);
        } else {
            // Position is shifted down by one, since position 0 belongs to the photo.
            imageId = backgrounds[position - 1];
            Glide.with(context).load(imageId).into(holder.thumbImage);
        }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports 0 or a drawable id as fixed at this bind.
                listener.onResult(imageId);
            }
        });
    }

    /**
     * Caches the thumbnail and root views of one cell.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbImage;
        private FrameLayout root;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.image_thumb_image);
            root = itemView.findViewById(R.id.image_root);
        }
    }
}
