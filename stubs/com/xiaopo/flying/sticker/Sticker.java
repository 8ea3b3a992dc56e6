/*
 * Small replacement for Sticker of the sticker view library (com.xiaopo.flying.sticker, not served
 * here): something of a given size that draws itself, placed on the StickerView by its matrix.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {

    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the sticker on the canvas at its matrix.
     */
    public abstract void draw(Canvas canvas);

    /**
     * True when the point (in StickerView coordinates) lies on the sticker.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
