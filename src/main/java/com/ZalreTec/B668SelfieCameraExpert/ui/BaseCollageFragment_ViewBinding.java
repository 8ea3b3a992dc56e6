/*
 * Butter Knife binding for BaseCollageFragment: the constructor finds both FrameLayouts by id in
 * the inflated view and stores them in the fragment's fields, and unbind clears them.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZalreTec.B668SelfieCameraExpert.R;

public class BaseCollageFragment_ViewBinding implements Unbinder {
  private BaseCollageFragment target;

  public BaseCollageFragment_ViewBinding(BaseCollageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // has another type.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.frameLayoutCollage = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayoutCollage'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseCollageFragment target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.frameLayoutCollage = null;
  }
}
