/*
 * Activity that hosts one fragment, chosen by the launching intent's action. It sets up the
 * activity_main layout and a toolbar with an up arrow, loads the banner ad, and passes the intent
 * extras to replaceFragment as that fragment's arguments.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.base.BaseActivity;
import com.google.android.gms.ads.AdRequest;

public class SubActivity extends BaseActivity
{

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	/**
	 * Taken from the launching intent; it selects the fragment shown.
	 */
	private String action;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// Binding must come before setSupportActionBar, which needs the toolbar field.
		ButterKnife.bind(this);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Set Ads
		adView = findViewById(R.id.adView);
		// Builds an ad request that registers two test device ids.
		AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
			.addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE").build();
		adView.loadAd(adRequest);
		// Called once the ad is loading; SquareFitFrag also calls it on this activity.
		updateAdVisibility();

		action = getIntent().getAction();

		Bundle args = getIntent().getExtras();

		// The extras become the fragment's arguments; SquareFitFrag expects its "source" and
		// "destination" keys there.
		replaceFragment(action, null, args);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Returning true keeps the options menu shown.
		super.onPrepareOptionsMenu(menu);
		return true;
	}
}
