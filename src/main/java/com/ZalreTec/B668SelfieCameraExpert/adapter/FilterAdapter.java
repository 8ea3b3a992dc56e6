/*
 * Shows an array of Filter entries as a RecyclerView list, with a thumbnail, a name and a
 * selection marker on each row, and reports the chosen filter to a ResultCallback.
 * onCreateViewHolder inflates each row, and onBindViewHolder hands off to bindFilter, which paints
 * the accent marker on the row at selectedIndex and attaches a click handler. A click, or a call
 * to selectFilter, moves selectedIndex, rebinds the whole list and passes the filter to the
 * callback. Clicks are ignored while the shared loading indicator is visible.
 */
package com.ZalreTec.B668SelfieCameraExpert.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.filter.Filter;
import com.ZalreTec.B668SelfieCameraExpert.helper.ResultCallback;
import com.wang.avi.AVLoadingIndicatorView;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder>{

    private Filter[] filters;
    private Context context;
    private ResultCallback listener;

    /**
     * Starts at 0, so the first filter is marked as selected before any click. getSelectedFilter
     * reads filters at this index, so it needs a non-empty array.
     */
    private int selectedIndex = 0;
    private AVLoadingIndicatorView loadingIndicator;
    /**
     * Read only in the FilterViewHolder constructor, so it must be set before rows are inflated.
     * Holders that already exist keep their text color.
     */
    public boolean darkText;
    /**
     * When false, tapping the row that is already selected does nothing. When true, the same
     * filter is sent to the callback again.
     */
    public boolean allowReselect;

    public FilterAdapter(Context context, AVLoadingIndicatorView loadingIndicator, Filter[] filters, ResultCallback listener) {
        this.filters = filters;
        this.context = context;
        this.listener = listener;
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    public int getItemCount() {
        // A null array yields an empty list instead of an exception.
        return filters == null ? 0 : filters.length;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder vh, int position) {
        bindFilter(vh, position);
    }

    public void bindFilter(FilterViewHolder holder, final int position) {
        final Filter filter = filters[position];
        holder.thumbImage.setImageResource(filter.resId);
        holder.nameText.setText(filter.name);
        if (position == selectedIndex) holder.selectedIndicator.setBackgroundResource(R.color.colorAccent);
        else holder.selectedIndicator.setBackgroundResource(0);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore clicks while a filter is being applied
                if (loadingIndicator.getVisibility() != View.VISIBLE) {
                    if (selectedIndex == position && !allowReselect) return;
                    // The index is updated before the callback runs, so getSelectedFilter inside
                    // the callback already returns this filter.
                    setSelectedIndex(position);
                    listener.onResult(filter);
                }
            }
        });
    }

    public FilterViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, viewGroup, false);
        return new FilterViewHolder(v);
    }


    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // The whole list is rebound so that both the old row and the new row repaint their marker.
        notifyDataSetChanged();
    }

    public Filter getSelectedFilter() {
        return filters[selectedIndex];
    }

    /**
     * Does the same as a click but skips the loading and reselect checks. The index must lie
     * within filters.
     */
    public void selectFilter(int index) {
        setSelectedIndex(index);
        listener.onResult(getSelectedFilter());
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbImage;
        private TextView nameText;
        private FrameLayout root;
        private View selectedIndicator;

        public FilterViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.filter_thumb_image);
            nameText = itemView.findViewById(R.id.filter_thumb_name);
            root = itemView.findViewById(R.id.filter_root);
            selectedIndicator = itemView.findViewById(R.id.filter_thumb_selected);
            if (darkText) {
                nameText.setTextColor(Color.BLACK);
            }
        }
    }
}
