package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Looks up each view by id and wires the back and done buttons to SquareFitFrag.onClick.
 */
public class SquareFitFrag_ViewBinding implements Unbinder
{
  private SquareFitFrag target;

  private View fabBackView;
  private View fabDoneView;

  public SquareFitFrag_ViewBinding(final SquareFitFrag target, View source)
  {
    this.target = target;

    View view;
    target.flMain = b.a(source, R.id.flMain, "field 'flMain'", FrameLayout.class);
    target.ivMain = b.a(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.ivBg = b.a(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.bottomNavigationView = b.a(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.seekbar = b.a(source, R.id.seekbar, "field 'seekbar'", StartPointSeekBar.class);
    target.progressBar = b.a(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    // Both buttons are bound as fields and also as click sources; their views are kept so the
    // listeners belong to this binding.
    view = b.a(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = b.b(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    fabBackView = view;
    view.setOnClickListener(new a_2()
    {
      @Override
      public void a(View p0)
      {
        target.onClick(p0);
      }
    });
    view = b.a(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = b.b(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    fabDoneView = view;
    view.setOnClickListener(new a_2()
    {
      @Override
      public void a(View p0)
      {
        target.onClick(p0);
      }
    });
    target.tvTitle = b.a(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvColors = b.a(source, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
    target.rvImages = b.a(source, R.id.rvImages, "field 'rvImages'", RecyclerView.class);
  }
}
