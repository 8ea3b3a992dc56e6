/*
 * Lists Frame objects, one item_frame cell each, and hands each cell's thumbnail loading to the
 * Frame itself, along with its position. A tap reports the Frame object, not an index. The adapter
 * keeps the caller's list rather than a copy, so the caller's changes show after a refresh.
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
import com.ZalreTec.B668SelfieCameraExpert.frame.Frame;
import com.ZalreTec.B668SelfieCameraExpert.helper.ResultCallback;

import java.util.ArrayList;

/**
 * Shows frame thumbnails in a RecyclerView and reports the tapped Frame through the
 * ResultCallback.
 */
public class LayoutDefAdapter extends RecyclerView.Adapter<LayoutDefAdapter.FrameViewHolder> {

    /**
     * The caller's list itself; it may be null.
     */
    private ArrayList<Frame> frames;
    private Context context;
    private ResultCallback listener;

    public LayoutDefAdapter(Context context, ArrayList<Frame> frames, ResultCallback listener) {
        this.frames = frames;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return frames == null ? 0 : frames.size();
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_frame, viewGroup, false);
        return new FrameViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, final int position) {
        final Frame frame = frames.get(position);
        // The Frame fills the thumbnail; the adapter passes only the view, the context and the
        // position.
        frame.loadThumbnail(holder.thumbImage, context, position);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole Frame goes to the callback, so the receiver needs no lookup by
                // position.
                listener.onResult(frame);
            }
        });
    }

    /**
     * Caches the thumbnail and root views of one cell.
     */
    class FrameViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbImage;
        private FrameLayout root;

        public FrameViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.frame_thumb_image);
            root = itemView.findViewById(R.id.frame_root);
        }
    }
}
