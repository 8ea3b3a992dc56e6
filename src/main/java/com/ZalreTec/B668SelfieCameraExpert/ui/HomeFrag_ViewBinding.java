/*
 * Binds HomeFrag's five feature buttons to its fields. Clicks on them and on the privacy link go
 * to HomeFrag.onClick through debouncing listeners. Each view with a listener is also kept here,
 * so unbind can remove the listeners after clearing the fragment fields. unbind works once and
 * throws if called again.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZalreTec.B668SelfieCameraExpert.R;

public class HomeFrag_ViewBinding implements Unbinder {
  private HomeFrag target;
  private View btnCameraView;
  private View btnCollageView;
  private View btnEditView;
  private View btnMyDocsView;
  private View btnPurikuraView;
  private View tvPrivacyPolicyView;

  /**
   * Throws on the first missing id, so the bound layout must contain all six ids.
   */
  public HomeFrag_ViewBinding(HomeFrag target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnCamera, "field 'btnCamera' and method 'onClick'");
    // No cast is needed because the fragment's fields are plain View.
    target.btnCamera = view;
    btnCameraView = view;
    // All six listeners forward to the same onClick, which checks the animating flag and then
    // picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCollage, "field 'btnCollage' and method 'onClick'");
    target.btnCollage = view;
    btnCollageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = view;
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyDocs, "field 'btnMyDocs' and method 'onClick'");
    target.btnMyDocs = view;
    btnMyDocsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPurikura, "field 'btnPurikura' and method 'onClick'");
    target.btnPurikura = view;
    btnPurikuraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvPrivacyPolicy has only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "method 'onClick'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Fragment fields are nulled first; the private view references keep the views reachable so
   * their listeners can still be removed.
   */
  @Override
  public void unbind() {
    HomeFrag target = this.target;
    // A repeated unbind reaches this with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCamera = null;
    target.btnCollage = null;
    target.btnEdit = null;
    target.btnMyDocs = null;
    target.btnPurikura = null;

    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    btnCollageView.setOnClickListener(null);
    btnCollageView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnMyDocsView.setOnClickListener(null);
    btnMyDocsView = null;
    btnPurikuraView.setOnClickListener(null);
    btnPurikuraView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
  }
}
