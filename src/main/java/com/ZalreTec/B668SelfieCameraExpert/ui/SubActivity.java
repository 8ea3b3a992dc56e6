package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.base.BaseActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;

/**
 * Hosts a single fragment chosen by the intent action, with a toolbar and a banner ad.
 */
public class SubActivity extends BaseActivity
{

	@BindView
	Toolbar toolbar;
	/**
	 * Not bound by ButterKnife; it is looked up by hand in onCreate.
	 */
	AdView adView;

	private String action;

	public void setAdVisible(boolean isVisible)
	{
		adView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The ad is hidden while there is no network connection.
	 */
	public void updateAdVisibility(){
		adView.setVisibility(isNetworkConnected() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		ButterKnife.a(this);

		a(toolbar);
		h().a(true);

		// Set Ads
		adView = (AdView) findViewById(R.id.adView);
		// The test device ids are sent with every ad request.
		c_2 adRequest = new c_2.a_2()
			.b("TEST_DEVICE_ID_PLACEHOLDER")
			.b("INSERT_YOUR_TEST_DEVICE_ID_HERE").a();
		adView.a(adRequest);
		updateAdVisibility();

		action = getIntent().getAction();

		Bundle args = getIntent().getExtras();

		// The intent action selects the fragment to show and the intent extras become its
		// arguments.
		replaceFragment(action, null, args);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		return true;
	}
}
