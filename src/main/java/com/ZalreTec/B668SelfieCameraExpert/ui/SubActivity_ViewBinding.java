package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b;

import com.ZalreTec.B668SelfieCameraExpert.R;

/**
 * Binds only the toolbar; the ad view is found separately in SubActivity.
 */
public class SubActivity_ViewBinding implements Unbinder
{
  private SubActivity target;

  public SubActivity_ViewBinding(SubActivity target, View source)
  {
    this.target = target;

    target.toolbar = b.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }
}
