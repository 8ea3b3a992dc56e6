/*
 * Represents one image area in a frame: its position and size in frame units, plus a photo path
 * and target view set through setImage. The bitmaps, view and load task are transient, so they are
 * not serialized, and Frame.releaseResources frees them. The shorter constructors copy width and
 * height into scaledWidth and scaledHeight.
 */
package com.ZalreTec.B668SelfieCameraExpert.frame;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.Serializable;

public class FrameSlot implements Serializable {
    public Float x, y, width, height, scaledWidth, scaledHeight;
    public Boolean mirrored;
    public String key;
    public String label;
    public String imagePath;
    public int resourceId;
    public int rowIndex;
    public int colIndex;
    public transient Bitmap bitmap;
    public transient Bitmap maskBitmap;
    public transient ImageView target;
    public transient AsyncTask<String, Void, Bitmap> loadTask;

    /**
     * Leaves x, y, width, height and the other boxed fields null.
     */
    public FrameSlot(){}

    public FrameSlot(float x, float y, float width, float height, float scaledWidth, float scaledHeight, boolean mirrored, String key, String label) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
        this.mirrored = mirrored;
        this.key = key;
        this.label = label;
    }

    /**
     * Sets mirrored to false and key and label to null, and keeps the given resourceId. The
     * default grid frames use this constructor.
     */
    public FrameSlot(float x, float y, float width, float height, int resourceId) {
        this(x, y, width, height, false, null, null);
        this.resourceId = resourceId;
    }

    public FrameSlot(float x, float y, float width, float height, boolean mirrored, String key, String label) {
        this(x, y, width, height, width, height, mirrored, key, label);
    }

    /**
     * Only records the path and the view; no loading happens here.
     */
    public void setImage(final String imagePath, final ImageView target) {
        this.imagePath = imagePath;
        this.target = target;
    }
}
