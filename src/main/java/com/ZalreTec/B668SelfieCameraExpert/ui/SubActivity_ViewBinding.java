/*
 * Binds SubActivity's toolbar field from the layout, and unbind clears it; a second unbind throws.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZalreTec.B668SelfieCameraExpert.R;

public class SubActivity_ViewBinding implements Unbinder
{
  private SubActivity target;

  public SubActivity_ViewBinding(SubActivity target, View source)
  {
    this.target = target;

    // Throws if the layout has no toolbar view or it is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind()
  {
    SubActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
