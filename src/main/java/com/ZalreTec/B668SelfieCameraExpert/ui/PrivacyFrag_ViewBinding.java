/*
 * Binds PrivacyFrag's three views and two click listeners, and unbind reverses this. Both
 * listeners forward to the fragment's onClick. unbind clears the fields and detaches the
 * listeners, so the views stop holding the fragment through them.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ZalreTec.B668SelfieCameraExpert.R;

public class PrivacyFrag_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are set here and cleared in unbind.
   */
  private PrivacyFrag target;

  /**
   * Kept so unbind can detach the listeners from the two clickable views.
   */
  private View view1;
  private View view2;

  public PrivacyFrag_ViewBinding(final PrivacyFrag target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView checks that the view is a
    // TextView.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.privacyPolicy, "field 'privacyPolicy' and method 'onClick'");
    target.privacyPolicy = butterknife.internal.Utils.castView(view, R.id.privacyPolicy, "field 'privacyPolicy'", TextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
    target.start = butterknife.internal.Utils.castView(view, R.id.start, "field 'start'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img is only a field, with no listener, so unbind just nulls it.
    target.img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);

  }

  @Override
  public void unbind() {
    PrivacyFrag target = this.target;
    // Refuses to unbind when no target is held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.privacyPolicy = null;
    target.start = null;
    target.img = null;

    // Removing each listener drops its reference to the fragment.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;

  }
}
