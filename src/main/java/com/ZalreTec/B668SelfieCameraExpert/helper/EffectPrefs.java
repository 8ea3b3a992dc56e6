/*
 * Reads and writes three boolean switches in one private SharedPreferences file named EffectPrefs,
 * through a lazily created single instance. Each getter returns false when its key was never
 * written. Each setter stores with apply, so a later read in this process sees the value at once
 * while the disk write happens afterwards.
 */
package com.ZalreTec.B668SelfieCameraExpert.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the camera's blur, vignette and touch-capture switches in SharedPreferences; all are off
 * until set.
 */
public class EffectPrefs {

    /**
     * These key names are the stored format: renaming one makes earlier saved values read back as
     * false.
     */
    private final String prefsName = "EffectPrefs";
    private final String blurKey = "blur";
    private final String vignetteKey = "vignette";
    private final String touchCaptureKey = "touchCapture";

    private static EffectPrefs instance;

    public static EffectPrefs getInstance() {
        if (instance == null) {
            instance = new EffectPrefs();
        }
        return instance;
    }

    private EffectPrefs() {

    }

    /**
     * Each call looks the file up by name through the given context; the instance itself holds no
     * SharedPreferences object.
     */
    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public boolean isBlurEnabled(Context context) {
        return getPrefs(context).getBoolean(blurKey, false);
    }

    public void setBlurEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(blurKey, enabled).apply();
    }

    public boolean isVignetteEnabled(Context context) {
        return getPrefs(context).getBoolean(vignetteKey, false);
    }

    public void setVignetteEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(vignetteKey, enabled).apply();
    }

    public boolean isTouchCaptureEnabled(Context context) {
        return getPrefs(context).getBoolean(touchCaptureKey, false);
    }

    public void setTouchCaptureEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(touchCaptureKey, enabled).apply();
    }
}
