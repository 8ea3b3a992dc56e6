/*
 * Describes one filter: a thumbnail resource, a display name, effect text and a value range.
 * buildEffect combines the effect with the current value to produce the final text. The
 * constructor used picks the kind of filter: ranged, fixed (zero range), or editable (null effect,
 * value 1 in 0..1). Only editable filters accept setEffect.
 */
package com.ZalreTec.B668SelfieCameraExpert.filter;

public class Filter {

    public int resId;
    public String name;
    public boolean editable;
    public boolean visible = true;

    private String effect;
    public float baseValue;
    /**
     * Current setting. It starts at baseValue, and resetValue puts it back there.
     */
    public float value;
    public float minValue;
    public float maxValue;

    public Filter(int resId, String name, String effect, float baseValue, float minValue, float maxValue) {
        this.resId = resId;
        this.name = name;
        this.effect = effect;
        this.baseValue = baseValue;
        this.value = baseValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public Filter(int resId, String name, String effect, boolean visible) {
        // Uses zero base, minValue and maxValue, so buildEffect returns this effect text
        // unformatted.
        this(resId, name, effect, 0, 0, 0);
        this.visible = visible;
    }

    public Filter(int resId, String name, boolean editable) {
        // editable is set after the delegating constructor runs, so effect stays null until
        // setEffect is called.
        this(resId, name, null, 1, 0, 1);
        this.editable = editable;
    }

    public void resetValue() {
        this.value = baseValue;
    }

    public void setEffect(String effect) {
        if (editable)
            this.effect = effect;
    }

    public String buildEffect() {
        if (effect == null)
            return "";
        // Only non-editable filters with a nonzero base, minValue or maxValue treat effect as a
        // format string.
        if (!editable && (baseValue != 0 || minValue != 0 || maxValue != 0)) {
            if (effect.contains("vignette")) {
                if (value == baseValue)
                    return String.format(effect, 1F, value);
                return String.format(effect, 0.3F, value);
            }
            // Other ranged effects take value as their only format argument.
            return String.format(effect, value);
        }
        return effect;
    }
}
