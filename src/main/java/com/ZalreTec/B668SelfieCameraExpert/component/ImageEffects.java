package com.ZalreTec.B668SelfieCameraExpert.component;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Bitmap effects done in plain Java on the pixel array.
 */
public class ImageEffects {

    /**
     * Returns a blurred copy of the bitmap; the source is not changed. Three box blurs of the
     * given radius in pixels, across then down, come close to a gaussian blur.
     */
    public static Bitmap blur(Context context, Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        // A radius of 0 or less returns an unblurred copy.
        if (radius > 0) {
            int[] buffer = new int[pixels.length];
            // Each pass blurs across from pixels into buffer, then down from buffer back into
            // pixels, so the result ends up in pixels.
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, buffer, width, height, radius, true);
                boxBlur(buffer, pixels, width, height, radius, false);
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with radius neighbours on both sides along rows (horizontal) or
     * columns, with a running sum; neighbours past the edge repeat the edge pixel.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        // Example: radius 2 averages 5 pixels.
        int window = radius * 2 + 1;

        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            int last = start + (length - 1) * step;
            int a = 0, r = 0, g = 0, b = 0;

            for (int i = -radius; i <= radius; i++) {
                // Clamping fills the first window with repeats of the edge pixel. It also keeps
                // the index inside the line when radius exceeds its length.
                int p = in[start + Math.min(Math.max(i, 0), length - 1) * step];
                // >>> keeps alpha in 0..255; >> would make it negative whenever alpha is 128 or
                // more.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }

            for (int i = 0; i < length; i++) {
                // Integer division rounds down. Example: a red sum of 1274 over a window of 5
                // gives 254.
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);

                int outIndex = i - radius;
                int inIndex = i + radius + 1;
                // Pixels that leave or enter past either end are the edge pixels, matching the
                // clamped first window, so the sums stay exact.
                int pOut = outIndex < 0 ? in[start] : in[start + outIndex * step];
                int pIn = inIndex >= length ? in[last] : in[start + inIndex * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }
}
