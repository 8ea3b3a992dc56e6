/*
 * Wires MainFrag to its inflated layout. The super constructor first binds the base fragment's
 * part. Each required view is then looked up by id, assigned to the fragment if it has a field,
 * and given a debouncing listener if it is clickable. The description strings name the field or
 * method in the error raised when a lookup fails. All nine listeners forward to MainFrag.onClick,
 * which tells them apart by view id.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.ZalreTec.B668SelfieCameraExpert.R;

public class MainFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
  /**
   * Fragment whose fields are assigned and whose onClick the listeners call.
   */
  private MainFrag target;

  /**
   * view1 to view9 keep the nine clickable views in the order they are bound here, one per id in
   * the onClick annotation.
   */
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;
  private View view7;
  private View view8;
  private View view9;

  public MainFrag_ViewBinding(final MainFrag target, View source) {
    // Base bindings run first, so the inherited part of the same layout is bound before this
    // class's fields.
    super(target, source);

    this.target = target;

    View view;
    // contShare is bound only as a field; it gets no listener.
    target.contShare = butterknife.internal.Utils.findRequiredView(source, R.id.contShare, "field 'contShare'");
    // ivGoToMain is both a field and a click source, so one lookup serves both.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivGoToMain, "field 'ivGoToMain' and method 'onClick'");
    target.ivGoToMain = view;
    view1 = view;
    // The debouncing listener ignores clicks that follow one another too quickly, on top of
    // MainFrag's own check of the animating flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The AsType lookup also checks the view's class, so the layout must hold a
    // HorizontalScrollView under this id.
    target.hsv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'hsv'", HorizontalScrollView.class);
    target.tvSaved = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvSaved, "field 'tvSaved'", TextView.class);
    // From here on, views get listeners only; no fragment field keeps them.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivGoToShare, "method 'onClick'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivBackShare, "method 'onClick'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last of the nine listeners; every one forwards the clicked view unchanged.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }

}
