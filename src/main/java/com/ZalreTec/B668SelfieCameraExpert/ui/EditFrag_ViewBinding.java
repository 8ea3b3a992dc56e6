/*
 * Connects an EditFrag to its inflated layout. The constructor looks up each required view by id
 * and stores it in a fragment field. It attaches click listeners that forward to the fragment's
 * onClick. The reset, reset-all and save icons also get long-click listeners that forward to
 * onLongClick. Each view given a listener is also kept in a private field here, so unbind can
 * detach it after the fragment's fields are cleared. The constructor must run before the fragment
 * reads its view fields, and unbind reverses it only once.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.StickerView;

import org.wysaid.view.ImageGLSurfaceView;

public class EditFrag_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and callbacks; unbind sets this to null, which is how a
   * repeated unbind is detected.
   */
  private EditFrag target;
  /**
   * These fields hold every view that received a listener. Unbind nulls the fragment's fields
   * first, and the back, text-menu, done and cancel views have no fragment field at all.
   */
  private View ivResetView;
  private View ivResetAllView;
  private View ivSaveView;
  private View ivBackView;
  private View tvAddTextView;
  private View tvFontView;
  private View tvColorsView;
  private View doneView;
  private View cancelView;

  /**
   * source is the root searched for each id; a missing id stops construction with an exception, so
   * the layout and the fragment fields must stay in step.
   */
  public EditFrag_ViewBinding(EditFrag target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when the id is absent,
    // instead of leaving flMain null.
    target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
    // The AsType lookup also checks the class, so a layout that swaps ivMain for another widget
    // type fails here rather than at first use.
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
    target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
    target.bottomToolbar = Utils.findRequiredView(source, R.id.bottomToolbar, "field 'bottomToolbar'");
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", StartPointSeekBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tlBottomLayout, "field 'tabLayout'", TabLayout.class);
    // view is reused for each lookup that gets listeners; its value is copied to a private field
    // before the next lookup overwrites it.
    View view;
    // The description string only feeds the exception message, naming the field and both handlers
    // this id serves.
    view = Utils.findRequiredView(source, R.id.ivReset, "field 'ivReset', method 'onClick', and method 'onLongClick'");
    target.ivReset = Utils.castView(view, R.id.ivReset, "field 'ivReset'", ImageView.class);
    ivResetView = view;
    // The debouncing wrapper filters rapid repeat taps before forwarding; EditFrag.onClick gets
    // the tapped view and has to tell buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The result of onLongClick goes back to Android: true consumes the press so no click follows
    // on release, false lets onClick fire as well.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivResetAll, "field 'ivResetAll', method 'onClick', and method 'onLongClick'");
    target.ivResetAll = Utils.castView(view, R.id.ivResetAll, "field 'ivResetAll'", ImageView.class);
    ivResetAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSave, "field 'ivSave', method 'onClick', and method 'onLongClick'");
    target.ivSave = Utils.castView(view, R.id.ivSave, "field 'ivSave'", ImageView.class);
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    target.seekBarsCont = Utils.findRequiredView(source, R.id.seekBarsCont, "field 'seekBarsCont'");
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
    target.rvDraw = Utils.findRequiredViewAsType(source, R.id.rvDraw, "field 'rvDraw'", RecyclerView.class);
    target.contTextMenu = Utils.findRequiredView(source, R.id.contTextMenu, "field 'contTextMenu'");
    target.textSelected = Utils.findRequiredViewAsType(source, R.id.textSelected, "field 'textSelected'", EditText.class);
    target.bottomActionButtons = Utils.findRequiredView(source, R.id.bottomActionButtons, "field 'bottomActionButtons'");
    target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
    // From here on the views are bound for clicks only, so they exist in this class and not as
    // EditFrag fields.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddText, "method 'onClick'");
    tvAddTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFont, "method 'onClick'");
    tvFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvColors, "method 'onClick'");
    tvColorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "method 'onClick'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the fragment's view fields, then removes listeners so the views stop calling into the
   * fragment.
   */
  @Override
  public void unbind() {
    EditFrag target = this.target;
    // A second unbind finds target already null and throws; the next line nulls it before any
    // other work, which keeps the check reliable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMain = null;
    target.ivMain = null;
    target.ivCompare = null;
    target.bottomToolbar = null;
    target.sbValue = null;
    target.tabLayout = null;
    target.ivReset = null;
    target.ivResetAll = null;
    target.ivSave = null;
    target.seekBarsCont = null;
    target.rvFilters = null;
    target.progressBar = null;
    target.stickerView = null;
    target.rvDraw = null;
    target.contTextMenu = null;
    target.textSelected = null;
    target.bottomActionButtons = null;
    target.rvFonts = null;

    // Only the three icon views carry long-click listeners, so only they clear both listener
    // kinds.
    ivResetView.setOnClickListener(null);
    ivResetView.setOnLongClickListener(null);
    ivResetView = null;
    ivResetAllView.setOnClickListener(null);
    ivResetAllView.setOnLongClickListener(null);
    ivResetAllView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView.setOnLongClickListener(null);
    ivSaveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddTextView.setOnClickListener(null);
    tvAddTextView = null;
    tvFontView.setOnClickListener(null);
    tvFontView = null;
    tvColorsView.setOnClickListener(null);
    tvColorsView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
