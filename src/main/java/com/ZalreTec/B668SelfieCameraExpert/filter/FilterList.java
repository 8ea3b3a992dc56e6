package com.ZalreTec.B668SelfieCameraExpert.filter;

import com.ZalreTec.B668SelfieCameraExpert.R;

/**
 * The filters the app offers. presets is the one list of named looks, shared by the camera and
 * the editor; configs are the editor's tabs: index 0 takes a preset's effect, the others adjust
 * one property each with the seek bar value placed into their effect text.
 */
public class FilterList {

    /**
     * Warm and Cool use mirrored curves: the red and blue midpoints swap 150 and 110.
     */
    public static final Filter[] presets = {
            new Filter(R.mipmap.filter_original, "Original", "", true),
            new Filter(R.mipmap.filter_bw, "B&W", "@adjust saturation 0", true),
            new Filter(R.mipmap.filter_sepia, "Sepia", "@adjust saturation 0 @curve R(0, 40)(255, 255)G(0, 20)(255, 230)B(0, 0)(255, 190)", true),
            new Filter(R.mipmap.filter_warm, "Warm", "@curve R(0, 0)(128, 150)(255, 255)B(0, 0)(128, 110)(255, 255)", true),
            new Filter(R.mipmap.filter_cool, "Cool", "@curve R(0, 0)(128, 110)(255, 255)B(0, 0)(128, 150)(255, 255)", true),
            new Filter(R.mipmap.filter_vivid, "Vivid", "@adjust saturation 1.5 @adjust contrast 1.15", true),
            new Filter(R.mipmap.filter_fade, "Fade", "@curve RGB(0, 40)(255, 230) @adjust saturation 0.8", true),
            new Filter(R.mipmap.filter_bright, "Bright", "@adjust brightness 0.15 @adjust contrast 1.1", true),
            new Filter(R.mipmap.filter_dramatic, "Dramatic", "@adjust contrast 1.5 @adjust saturation 0.7", true),
            new Filter(R.mipmap.filter_vintage, "Vintage", "@curve R(0, 30)(255, 240)G(0, 20)(255, 230)B(0, 50)(255, 200) @adjust saturation 0.7", true),
            new Filter(R.mipmap.filter_noir, "Noir", "@adjust saturation 0 @adjust contrast 1.4", true),
            new Filter(R.mipmap.filter_sunset, "Sunset", "@curve R(0, 10)(128, 160)(255, 255)G(0, 0)(128, 120)(255, 240)B(0, 0)(128, 100)(255, 220)", true),
            new Filter(R.mipmap.filter_teal, "Teal", "@curve R(0, 0)(128, 118)(255, 255)B(0, 20)(128, 140)(255, 235)", true)
    };

    /**
     * Adjustments are Filter(icon, name, effect, base, min, max); the vignette text takes two
     * numbers, see Filter.buildEffect.
     */
    public static final Filter[] configs = {
            new Filter(R.mipmap.filter, "Filter", true),
            new Filter(R.mipmap.brightness, "Brightness", "@adjust brightness %.2f", 0f, -1f, 1f),
            new Filter(R.mipmap.contrast, "Contrast", "@adjust contrast %.2f", 1f, 0.5f, 1.5f),
            new Filter(R.mipmap.saturation, "Saturation", "@adjust saturation %.2f", 1f, 0f, 2f),
            new Filter(R.mipmap.exposure, "Exposure", "@adjust exposure %.2f", 0f, -1f, 1f),
            new Filter(R.mipmap.sharpen, "Sharpen", "@adjust sharpen %.2f", 0f, 0f, 10f),
            new Filter(R.mipmap.hue, "Hue", "@adjust hue %.2f", 0f, -180f, 180f),
            new Filter(R.mipmap.vignette, "Vignette", "@vignette %.2f %.2f", 1f, 0.5f, 2f)
    };
}
