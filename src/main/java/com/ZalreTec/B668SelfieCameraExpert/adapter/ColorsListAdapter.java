/*
 * Supplies a fixed palette of seventeen colours to a RecyclerView. The RecyclerView asks for the
 * count, inflates one item_color cell per visible row, and binds each cell by painting its swatch.
 * On each bind the adapter also attaches a click handler that passes that row's int colour to the
 * callback. The palette never changes, so the only state this adapter keeps is the context and the
 * callback.
 */
package com.ZalreTec.B668SelfieCameraExpert.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.helper.ResultCallback;

/**
 * Shows background colour swatches and reports the tapped colour (an ARGB int) through the
 * ResultCallback.
 */
public class ColorsListAdapter extends RecyclerView.Adapter<ColorsListAdapter.ColorViewHolder> {

    /**
     * All opaque: 0 is never a colour here, since callers read 0 as "no colour chosen".
     */
    private final int[] colors = {
            Color.WHITE, Color.BLACK, Color.LTGRAY, Color.GRAY, Color.DKGRAY,
            Color.parseColor("#F44336"), Color.parseColor("#E91E63"), Color.parseColor("#9C27B0"),
            Color.parseColor("#3F51B5"), Color.parseColor("#2196F3"), Color.parseColor("#00BCD4"),
            Color.parseColor("#009688"), Color.parseColor("#4CAF50"), Color.parseColor("#CDDC39"),
            Color.parseColor("#FFEB3B"), Color.parseColor("#FF9800"), Color.parseColor("#795548")
    };
    /**
     * Used only to get a LayoutInflater for new cells.
     */
    private Context context;
    /**
     * Called on every tap without a null check, so it must be set.
     */
    private ResultCallback listener;

    public ColorsListAdapter(Context context, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Seventeen: the five greys, black and white, then the twelve parsed hues.
        return colors.length;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the cell itself; the parent is
        // passed only so the layout's params are applied.
        View v = LayoutInflater.from(context).inflate(R.layout.item_color, viewGroup, false);
        return new ColorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, final int position) {
        // Read into a final local so the click handler reports this row's colour; each bind
        // replaces the handler of a reused holder.
        final int color = colors[position];
        holder.swatch.setBackgroundColor(color);
        // The handler sits on the root frame, so a tap anywhere in the cell counts, not just on
        // the swatch.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onResult(color);
            }
        });
    }

    /**
     * Looks up the swatch and root once per inflated cell, so binds do not search the view tree.
     */
    class ColorViewHolder extends RecyclerView.ViewHolder {

        private View swatch;
        private FrameLayout root;

        public ColorViewHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.color_swatch);
            root = itemView.findViewById(R.id.color_root);
        }
    }
}
