package com.ZalreTec.B668SelfieCameraExpert.component;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Slides the view up by its own height, like the upper half of a shutter opening.
 */
public class CustomTechnique1 extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        // The height is read at prepare time, so the view must be laid out; a height of 0 gives no
        // movement.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", 0, -target.getHeight())
        );
    }
}
