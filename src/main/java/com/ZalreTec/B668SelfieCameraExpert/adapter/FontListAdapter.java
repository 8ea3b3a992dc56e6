/*
 * Shows one item_font row per entry of FontPaths.fontPaths. Each bind loads that font from assets
 * the first time its row appears, reusing it afterwards. The name is set in that typeface, and a
 * tap reports the path. The typeface cache is indexed by list position, so positions and paths
 * must stay paired.
 */
package com.ZalreTec.B668SelfieCameraExpert.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.frame.FontPaths;
import com.ZalreTec.B668SelfieCameraExpert.helper.ResultCallback;

/**
 * Lists the fonts of FontPaths, each name written in its own typeface, and reports the tapped
 * font's asset path through the ResultCallback.
 */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontViewHolder> {

    /**
     * Gives both the LayoutInflater and the AssetManager the fonts are read from.
     */
    private Context context;
    /**
     * Receives the asset path string on each tap.
     */
    private ResultCallback listener;
    // Loaded on first bind and kept, so scrolling does not reload the font files.
    private Typeface[] typefaces = new Typeface[FontPaths.fontPaths.size()];

    public FontListAdapter(Context context, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count is read live, but the typeface cache was sized at construction, so fontPaths
        // must not grow after the adapter is built.
        return FontPaths.fontPaths.size();
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_font, viewGroup, false);
        return new FontViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, final int position) {
        // The path needs a '.' after its last '/', or the name substring below throws.
        final String path = FontPaths.fontPaths.get(position);
        // Only the first bind of a position reads the font file; later binds reuse the cached
        // Typeface.
        if (typefaces[position] == null)
            typefaces[position] = Typeface.createFromAsset(context.getAssets(), path);
        // "fonts/Abel-Regular.ttf" is shown as "Abel-Regular".
        String name = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
        holder.nameText.setTypeface(typefaces[position]);
        holder.nameText.setText(name);
        // The text view itself is the tap target; the row has no separate root here.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the path, not the Typeface, so the receiver creates its own from the
                // same asset.
                listener.onResult(path);
            }
        });
    }

    /**
     * Holds the single text view of a row.
     */
    class FontViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;

        public FontViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.font_name);
        }
    }
}
