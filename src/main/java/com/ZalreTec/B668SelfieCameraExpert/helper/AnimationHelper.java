/*
 * Plays short animations on views through the YoYo library, using one shared instance that is
 * created on first use. It also tracks whether a listened animation is running. Every method
 * except zoomIn attaches an AnimationCallbackListener. That listener sets the public animating
 * flag on start and clears it on end or cancel. On end it also calls the caller's ResultCallback
 * with null. Callers can read animating to tell whether such an animation is still playing.
 */
package com.ZalreTec.B668SelfieCameraExpert.helper;

import android.animation.Animator;
import android.view.View;

import com.ZalreTec.B668SelfieCameraExpert.component.CustomTechnique1;
import com.ZalreTec.B668SelfieCameraExpert.component.CustomTechnique2;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class AnimationHelper {
//this is an animation helper singleton class to process animation.
	//BEGIN DECLARATION
	private static AnimationHelper instance;
	/**
	 * Every listener writes this one field, so it holds the state set by the most recent start,
	 * end or cancel event from any of them.
	 */
	public boolean animating;
	//END DECLARATION
	
	public static AnimationHelper getInstance(){
		// Creates the instance on the first call and returns the same object afterwards; no lock
		// is taken.
		if(instance == null){
			instance = new AnimationHelper();
		}
		return instance;
	}
	
	private AnimationHelper(){
	
	}
	
	
	/**
	 * A non-static inner class, so it can write the outer instance's animating field.
	 */
	private class AnimationCallbackListener implements Animator.AnimatorListener{
		private ResultCallback callback;
		
		public AnimationCallbackListener(ResultCallback callback){
			this.callback = callback;
		}
		
		/**
		 * A cancelled animation only clears the flag; the callback is not called.
		 */
		public void onAnimationCancel(Animator animator) {
			animating = false;
		}
		public void onAnimationEnd(Animator animator) {
			animating = false;
			// A null callback is allowed; the end event then only clears the flag.
			if(callback!=null){
				callback.onResult(null);
			}
		}
		public void onAnimationRepeat(Animator animator) {
			
		}
		public void onAnimationStart(Animator animator) {
			animating = true;
		}
		
	}
	
	/**
	 * Zooming action
	 */
	public void zoomIn(View v){
		// Has no listener, so this 1000 ms animation neither changes animating nor reports
		// completion.
		YoYo.with(Techniques.ZoomIn)
        .duration(1000)
        .repeat(0)
        .playOn(v);
	}
	
	/**
	 * Pulse action
	 */
	public void pulse(View v, ResultCallback callback){
		// repeat(0) plays the 200 ms pulse once, so the callback fires after a single run.
		YoYo.with(Techniques.Pulse)
        .duration(200)
        .repeat(0)
        .withListener(new AnimationCallbackListener(callback))
        .playOn(v);
	}
	
	/**
	 * Slide Out Right
	 */
	public void slideOutRight(View v, ResultCallback callback){
		YoYo.with(Techniques.SlideOutRight)
        .duration(300)
        .repeat(0)
        .withListener(new AnimationCallbackListener(callback))
        .playOn(v);
	}
	
	/**
	 * Slide Out Down
	 */
	public void slideOutDown(View v, ResultCallback callback){
		YoYo.with(Techniques.SlideOutDown)
        .duration(300)
        .repeat(0)
        .withListener(new AnimationCallbackListener(callback))
        .playOn(v);
	}
	
	/**
	 * Custom Animation 1
	 */
	public void playCustomTechnique1(View v, ResultCallback callback){
		// Builds a new CustomTechnique1 for each call.
		YoYo.with(new CustomTechnique1())
        .duration(1000)
        .repeat(0)
        .withListener(new AnimationCallbackListener(callback))
        .playOn(v);
	}
	
	/**
	 * Custom Animation 2
	 */
	public void playCustomTechnique2(View v, ResultCallback callback){
		YoYo.with(new CustomTechnique2())
        .duration(1000)
        .repeat(0)
        .withListener(new AnimationCallbackListener(callback))
        .playOn(v);
	}
	
	/**
	 * Bounce In Up
	 */
	public void bounceInUp(View v, ResultCallback callback){
		YoYo.with(Techniques.BounceInUp)
        .duration(300)
        .repeat(0)
        .withListener(new AnimationCallbackListener(callback))
        .playOn(v);
	}
}
