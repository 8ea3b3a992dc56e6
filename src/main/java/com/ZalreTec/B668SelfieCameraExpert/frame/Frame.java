/*
 * Models a collage frame: its size, how many photos it takes, its image slots, and a source and
 * thumbnail that are either digits-only resource ids or file paths. loadBitmap decodes source once
 * and caches the result. getDrawable wraps that cached bitmap, and releaseResources recycles it
 * along with each slot's bitmaps and cancels slot load tasks. updateOrientation classifies the
 * size at construction, and fitToView scales the frame's aspect ratio into a view's layout params.
 * The bitmap and drawable are transient, so a deserialized frame reloads them on demand.
 */
package com.ZalreTec.B668SelfieCameraExpert.frame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Frame implements Serializable {

    public enum FrameOrientation {PORTRAIT, SQUARE, LANDSCAPE}

    public Integer id;
    public Float width, height;
    public Integer photoCount;
    public String source;
    public String thumbnail;
    public FrameOrientation orientation;
    public List<String> imagePaths = new ArrayList<>();
    public List<FrameSlot> slots = new ArrayList<>();
    private transient Drawable drawable;
    private transient Bitmap bitmap;

    String drawablePrefix = "drawable://";


    private Frame(int id, ArrayList<FrameSlot> slots, float width, float height, int photoCount) {
        this.id = id;
        this.slots = slots;
        this.width = width;
        this.height = height;
        this.photoCount = photoCount;
        updateOrientation();
    }

    public Frame(int id, ArrayList<FrameSlot> slots, String source, String thumbnail, float width, float height, int photoCount) {
        this(id, slots, width, height, photoCount);
        this.source = source;
        this.thumbnail = thumbnail;
    }

    /**
     * Calculating real view size for given original frame size
     *
     * @param originalSize already scaled size
     * @param boundingSize max bounded size
     * @return correct view size
     */
    private Point fitSize(Point originalSize, Point boundingSize) {
        // Fills the bounding width first, then clamps to the bounding height if the result is too
        // tall. For example, 450x600 inside 300x300 gives ratio 0.75 and height 400, which is over
        // 300, so the result is 225x300.
        float currentRatio = (originalSize.x * 1f) / (originalSize.y * 1f);
        float fittingWidth = boundingSize.x;
        float fittingHeight = fittingWidth / currentRatio;
        if (fittingHeight > boundingSize.y) {
            fittingHeight = boundingSize.y;
            fittingWidth = fittingHeight * currentRatio;
        }
        // The casts truncate toward zero, so a result can be one pixel short.
        return new Point((int) fittingWidth, (int) fittingHeight);
    }

    private void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Try to load frame, if it is present in app resources
     *
     * @param res application resources
     * @return drawable or null if not presented
     */
    public Drawable getDrawable(Resources res) {
        // If loadBitmap returns null, drawable stays null and the next call tries again. After
        // releaseResources clears it, the bitmap is decoded afresh.
        if (drawable == null) {
            Bitmap bmp = loadBitmap(res);
            if (bmp != null)
                drawable = new BitmapDrawable(res, bmp);
        }
        return drawable;
    }

    /**
     * Update frame orientation using actual size
     */
    public void updateOrientation() {
        // 450x450 counts as SQUARE by this test; 0x0 does not: 0/0 is NaN, which is neither 1 nor
        // above 1, so the 0x0 frame comes out PORTRAIT.
        orientation = width / height == 1 ? FrameOrientation.SQUARE : width / height > 1 ? FrameOrientation.LANDSCAPE : FrameOrientation.PORTRAIT;
    }

    public void fitToView(View v, Point maxSize) {
        if (v == null)
            return;
        // Width and height are truncated to ints before the ratio is taken.
        Point fittingSize = new Point(width.intValue(), height.intValue());
        fittingSize = fitSize(fittingSize, maxSize);
        // The view must already have layout params. The new size is written into them and set back
        // so the view lays out again.
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = fittingSize.x;
        params.height = fittingSize.y;
        v.setLayoutParams(params);
    }

    public void loadThumbnail(ImageView view, Context context, int index) {
        // Only digits-only thumbnails are loaded. Any other value leaves the ImageView unchanged.
        if (TextUtils.isDigitsOnly(thumbnail)) {
            int resId = Integer.parseInt(thumbnail);
            Glide.with(context).load(resId).into(view);
        }
    }

    public Bitmap loadBitmap(Resources res) {
        if (source == null)
            return null;
        if (bitmap == null) {
            // A digits-only source is parsed as a resource id; anything else is treated as a file
            // path.
            if (TextUtils.isDigitsOnly(source)) {
                int resId = Integer.parseInt(source);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inScaled false decodes at the image's own pixel size instead of scaling for
                // screen density.
                options.inScaled = false;
                // If decoding yields null, bitmap stays null and the next call decodes again.
                bitmap = BitmapFactory.decodeResource(res, resId, options);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                bitmap = BitmapFactory.decodeFile(source, options);
            }
        }
        return bitmap;
    }

    public void releaseResources() {
        recycleBitmap();
        // Only the reference is dropped here; the bitmap behind it was recycled just above.
        if (drawable != null) drawable = null;
        for (int i = 0; i < slots.size(); i++) {
            FrameSlot slot = slots.get(i);
            // Each slot bitmap is recycled only if it is not already recycled. The field is then
            // cleared so a later call skips it.
            if (slot.bitmap != null && !slot.bitmap.isRecycled()) {
                slot.bitmap.recycle();
                slot.bitmap = null;
            }
            if (slot.maskBitmap != null && !slot.maskBitmap.isRecycled()) {
                slot.maskBitmap.recycle();
                slot.maskBitmap = null;
            }
            if (slot.loadTask != null) {
                // cancel(true) allows the running task to be interrupted. The field is cleared so
                // the slot can start a new load.
                slot.loadTask.cancel(true);
                slot.loadTask = null;
            }
        }
    }
}
