/*
 * Butter Knife binding for DoneFragment: the constructor stores the image view, the button row and
 * the path label in the fragment, and routes seven buttons through debounced listeners to the
 * fragment's onClick. unbind clears those fields and detaches every listener.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZalreTec.B668SelfieCameraExpert.R;

public class DoneFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it becomes null in unbind, and a second unbind then throws.
   */
  private DoneFragment target;

  /**
   * The seven button fields exist only so unbind can remove their listeners; the fragment has no
   * fields for them.
   */
  private View share;

  private View shareInsta;

  private View sharewhatsapp;

  private View shareFacebook;

  private View shareTwitter;

  private View fabBack;

  private View fabHome;

  public DoneFragment_ViewBinding(final DoneFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", HorizontalScrollView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    // One local is reused for each button in turn; each value is copied into its own field right
    // away, so it survives the next lookup.
    View view;
    // The lookup fails with the quoted description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    share = view;
    // The debounced listener drops a click that arrives right after another, so onClick still gets
    // the tapped view but not a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    shareInsta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    sharewhatsapp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    shareFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    shareTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fabBack and fabHome feed the same onClick as the share buttons; DoneFragment tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.fabBack, "method 'onClick'");
    fabBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabHome, "method 'onClick'");
    fabHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoneFragment target = this.target;
    // Nulling target first marks the binding as cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.bottomlayout = null;
    target.tvPath = null;

    // The anonymous listeners capture the fragment, so detaching them lets the views stop keeping
    // it reachable.
    share.setOnClickListener(null);
    share = null;
    shareInsta.setOnClickListener(null);
    shareInsta = null;
    sharewhatsapp.setOnClickListener(null);
    sharewhatsapp = null;
    shareFacebook.setOnClickListener(null);
    shareFacebook = null;
    shareTwitter.setOnClickListener(null);
    shareTwitter = null;
    fabBack.setOnClickListener(null);
    fabBack = null;
    fabHome.setOnClickListener(null);
    fabHome = null;
  }
}
