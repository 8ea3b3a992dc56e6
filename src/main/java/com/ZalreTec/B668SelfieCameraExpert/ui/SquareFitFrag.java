/*
 * Edits a photo inside a square frame over a background that is a solid color, a drawable
 * resource, or a copy of the photo itself, and saves the framed result for the host activity.
 * onCreate reads the source and destination paths. onViewCreated decodes the photo, wires the
 * color list, the image list, the blur seekbar and the bottom navigation, and chains layout
 * listeners that first make flMain square and then size ivMain to the photo's aspect ratio.
 * updateBackground and the seekbar listener share selectedImageId, selectedColor and seekProgress,
 * so a seekbar change can redraw the last background chosen. The done button captures flMain,
 * writes it to the destination path and returns that path as the "PATH" extra.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZalreTec.B668SelfieCameraExpert.adapter.ColorsListAdapter;
import com.ZalreTec.B668SelfieCameraExpert.adapter.ImagesListAdapter;
import com.ZalreTec.B668SelfieCameraExpert.component.ImageEffects;
import com.ZalreTec.B668SelfieCameraExpert.component.ImageTouchListener;
import com.ZalreTec.B668SelfieCameraExpert.component.NavigationHelper;
import com.ZalreTec.B668SelfieCameraExpert.helper.ImageHelper;
import com.ZalreTec.B668SelfieCameraExpert.helper.ResultCallback;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

public class SquareFitFrag extends Fragment
{
	/**
	 * Color resource that onViewCreated applies to the seekbar thumb.
	 */
	private final int accentColorRes = com.ZalreTec.B668SelfieCameraExpert.R.color.colorAccent;

	private String sourcePath;
	private String destinationPath;

	/**
	 * Decoded in onViewCreated; it feeds ivMain, the aspect ratio for ivMain's fit, and the
	 * background when the image list returns id 0.
	 */
	private Bitmap sourceBitmap;
	private ImageHelper imageRepository;
	/**
	 * Value that updateBackground passes to ImageEffects.blur; the seekbar keeps it within 1..25
	 * and it starts at 8.
	 */
	private int seekProgress = 8;

	@BindView(com.ZalreTec.B668SelfieCameraExpert.R.id.flMain)
	FrameLayout flMain;

	@BindView(com.ZalreTec.B668SelfieCameraExpert.R.id.ivMain)
	ImageView ivMain;

	@BindView(com.ZalreTec.B668SelfieCameraExpert.R.id.ivBg)
	ImageView ivBg;

	@BindView(com.ZalreTec.B668SelfieCameraExpert.R.id.bottom_navigation)
	BottomNavigationView bottomNavigationView;

	@BindView(com.ZalreTec.B668SelfieCameraExpert.R.id.seekbar)
	StartPointSeekBar seekbar;

	@BindView(com.ZalreTec.B668SelfieCameraExpert.R.id.progressBar)
	AVLoadingIndicatorView progressBar;

	@BindView(com.ZalreTec.B668SelfieCameraExpert.R.id.fabBack)
	ImageView fabBack;

	@BindView(com.ZalreTec.B668SelfieCameraExpert.R.id.fabDone)
	ImageView fabDone;

	@BindView(com.ZalreTec.B668SelfieCameraExpert.R.id.tvTitle)
	TextView tvTitle;

	@BindView(com.ZalreTec.B668SelfieCameraExpert.R.id.rvColors)
	RecyclerView rvColors;

	@BindView(com.ZalreTec.B668SelfieCameraExpert.R.id.rvImages)
	RecyclerView rvImages;

	/**
	 * Last background choice, kept so the seekbar listener can redraw it; id 0 with color 0 marks
	 * the case where the photo itself is the background.
	 */
	private int selectedImageId;
	private int selectedColor;

	/**
	 * Builds the arguments read back in onCreate(Bundle); the "source" and "destination" keys must match
	 * there.
	 */
	public static Bundle newArguments(String sourcePath, String destinationPath)
	{
		Bundle bundle = new Bundle();

		bundle.putString("source", sourcePath);
		bundle.putString("destination", destinationPath);

		return bundle;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Expects arguments built by newArguments; without any, getArguments() returns null and
		// this line throws.
		sourcePath = this.getArguments().getString("source");
		destinationPath = this.getArguments().getString("destination");
		imageRepository = ImageHelper.getInstance();
	}

	public void finishWithResult()
	{
		// The snapshot includes the background and ivMain at its current translation and scale.
		Bitmap finalBitmap = imageRepository.captureView(flMain);

		if (finalBitmap != null)
		{
			// Removes any old file first; saveBitmap's return value replaces destinationPath, so a
			// null return means no result is set.
			imageRepository.deleteFile(destinationPath);
			destinationPath = imageRepository
				.saveBitmap(finalBitmap, destinationPath);
		}
		else
		{
			destinationPath = null;
		}

		// When nothing was saved, the activity still finishes but without RESULT_OK or a path.
		if (destinationPath != null)
		{
			Intent returnIntent = new Intent();
			returnIntent.putExtra("PATH", destinationPath);
			this.getActivity().setResult(Activity.RESULT_OK, returnIntent);
		}

		this.getActivity().finish();
	}

	/**
	 * Chooses a source for the background: a nonzero id with no bitmap decodes that resource; no
	 * bitmap, or a recycled one, paints selectedColor and clears the image; otherwise it uses a
	 * mutable copy of the given bitmap, so the bitmap shown in ivMain is left untouched. For
	 * example, onViewCreated calls (0, Color.WHITE, null), which takes the plain-color branch.
	 */
	private void updateBackground(int imageId, int color, Bitmap bitmap)
	{
		Bitmap bmpSource;

		selectedImageId = imageId;
		selectedColor = color;

		if (selectedImageId != 0 && bitmap == null)
		{
			bmpSource = imageRepository
				.decodeResource(this.getResources(), selectedImageId);
		}
		else if (bitmap == null || bitmap.isRecycled())
		{
			ivBg.setBackgroundColor(selectedColor);
			ivBg.setImageBitmap(null);
			return;
		}
		else
		{
			bmpSource = bitmap.copy(bitmap.getConfig(), true);
		}

		// Only the image branches reach this line; the result replaces the whole ivBg image each
		// time.
		Bitmap bgFinal = ImageEffects.blur(this.getActivity(), bmpSource, seekProgress);
		ivBg.setImageBitmap(bgFinal);
	}

	// Once laid out, shrinks the view to the given aspect ratio within its current size
	private void attachFitListener(final View view, final Point size)
	{
		// Returns quietly for a null view or a dead observer, so no fit is applied.
		if (view == null) return;

		final ViewTreeObserver observer = view.getViewTreeObserver();

		if (!observer.isAlive())
		{
			return;
		}

		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// Removes the listener before changing layout params; otherwise the relayout they
				// cause would run this code again.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				else
				{
					view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}

				// The view's size after its first layout is the bound; the target ratio comes from
				// size.
				Point parentSize = new Point(view.getWidth(),
					view.getHeight());

				Point actualSize = computeFitSize(size, parentSize);

				ViewGroup.LayoutParams params = view.getLayoutParams();
				params.width = actualSize.x;
				params.height = actualSize.y;
				view.setLayoutParams(params);

				// Runs the steps in order: flMain is made square first, then ivMain is fitted to
				// the photo within it, and only then does ivMain get its touch listener.
				if (view == flMain)
				{
					attachFitListener(ivMain, new Point(
						sourceBitmap.getWidth(),
						sourceBitmap.getHeight()));
				}
				else if (view == ivMain)
				{
					ivMain.setOnTouchListener(new ImageTouchListener());
				}
			}
		});
	}

	/**
	 * Hides both lists, then shows the given one; null leaves both hidden. The seekbar is visible
	 * only with the image list.
	 */
	private void showPanel(View panel)
	{
		rvColors.setVisibility(View.GONE);
		rvImages.setVisibility(View.GONE);

		if (panel != null)
		{
			panel.setVisibility(View.VISIBLE);
		}

		if (panel == rvImages)
		{
			seekbar.setVisibility(View.VISIBLE);
		}
		else
		{
			seekbar.setVisibility(View.GONE);
		}
	}

	// Largest size with the aspect ratio of the first point that fits inside the bounds
	public Point computeFitSize(Point aspectRatio, Point bounds)
	{
		// Fits to the full width, then to the height if that overflows. For example, ratio (1,1)
		// with bounds (1080,900) gives idealHeight 1080, which is above 900, so the result is
		// (900,900); ratio (1500,1000) with bounds (1080,1920) gives (1080,720).
		float srcRatio = (float) aspectRatio.x / aspectRatio.y;
		float maxWidth = bounds.x;
		float idealHeight = maxWidth / srcRatio;

		if (idealHeight > bounds.y)
		{
			idealHeight = bounds.y;
			maxWidth = idealHeight * srcRatio;
		}

		// Casting truncates, so a size can be up to one pixel smaller than the exact fit.
		return new Point((int) maxWidth, (int) idealHeight);
	}

	@Override
	public View onCreateView(
		LayoutInflater inflater,
		ViewGroup container,
		Bundle savedInstanceState)
	{
		((android.support.v7.app.AppCompatActivity) this.getActivity()).getSupportActionBar().show();
		// Refreshes the ad banner on either known host activity; other hosts skip this step.
		if (this.getActivity() instanceof MainActivity)
		{
			((MainActivity) this.getActivity()).updateAdVisibility();
		}
		else if (this.getActivity() instanceof SubActivity)
		{
			((SubActivity)this.getActivity()).updateAdVisibility();
		}

		// The view is not attached to the container here. ButterKnife.bind fills the @BindView
		// fields through SquareFitFrag_ViewBinding, and onViewCreated needs them. The returned
		// Unbinder is not kept.
		View view = inflater.inflate(com.ZalreTec.B668SelfieCameraExpert.R.layout.frag_square_fit, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstances)
	{
		super.onViewCreated(view, savedInstances);

		fabBack.setImageResource(com.ZalreTec.B668SelfieCameraExpert.R.mipmap.cross);
		fabDone.setImageResource(com.ZalreTec.B668SelfieCameraExpert.R.mipmap.done);
		tvTitle.setText("");

		// Decodes the photo, asking ImageHelper for a 1500 by 1500 size.
		sourceBitmap = imageRepository.decodeSampledBitmap(sourcePath, 1500, 1500);

		seekbar.setAbsoluteMinMaxValue(1f, 25f, 1f);
		seekbar.setProgress(seekProgress);

		// Must run after sourceBitmap is decoded, because the chained ivMain fit reads its width
		// and height.
		attachFitListener(flMain, new Point(1, 1));
		ivMain.setImageBitmap(sourceBitmap);

		updateBackground(0, Color.WHITE, null);

		// A GridLayoutManager with one span and horizontal orientation lays the list out as a
		// single scrolling row.
		rvColors.setLayoutManager(new GridLayoutManager(this.getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
		ColorsListAdapter colorsListAdapter = new ColorsListAdapter(this.getActivity(), new ResultCallback()
		{
			@Override
			public void onResult(Object result)
			{
				// A color choice sets selectedImageId to 0 and a nonzero color, so later seekbar
				// changes leave the background alone.
				updateBackground(0, (int) result, null);
			}
		});
		rvColors.setAdapter(colorsListAdapter);

		rvImages.setLayoutManager(new GridLayoutManager(this.getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
		ImagesListAdapter imagesListAdapter = new ImagesListAdapter(this.getActivity(), sourcePath, new ResultCallback()
		{
			@Override
			public void onResult(Object result)
			{
				int imageId = (int) result;
				// Id 0 from the image list means the photo itself; color 0 marks this case for the
				// seekbar listener.
				if (imageId == 0)
				{
					updateBackground(0, 0, sourceBitmap);
				}
				else
				{
					updateBackground(imageId, 0, null);
				}
			}
		});
		rvImages.setAdapter(imagesListAdapter);

		OverScrollDecoratorHelper.setUpOverScroll(rvColors, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
		OverScrollDecoratorHelper.setUpOverScroll(rvImages, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

		seekbar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener()
		{
			// Does nothing; the background is redrawn only from onSeekBarValueChanged.
			@Override
			public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float progress)
			{

			}

			@Override
			public void onSeekBarValueChanged(StartPointSeekBar seekBar, float progress)
			{
				seekProgress = (int) progress;

				// A resource background is decoded again and blurred, and the photo background is
				// blurred again. A plain-color background needs no redraw.
				if (selectedImageId != 0)
				{
					updateBackground(selectedImageId, 0, null);
				}
				else if (selectedColor == 0)
				{
					updateBackground(0, 0, sourceBitmap);
				}
			}
		});
		seekbar.setThumbColor(android.support.v4.content.ContextCompat.getColor(this.getActivity(), accentColorRes));

		NavigationHelper.setup(bottomNavigationView);

		bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener()
		{
			@Override
			public boolean onNavigationItemSelected(MenuItem item)
			{
				switch (item.getItemId())
				{
					case com.ZalreTec.B668SelfieCameraExpert.R.id.actionColor:
					{
						showPanel(rvColors);
						break;
					}

					case com.ZalreTec.B668SelfieCameraExpert.R.id.actionImage:
					{
						showPanel(rvImages);
						break;
					}

					// Reset clears the position and zoom of ivMain and returns to the color list,
					// but keeps the current background.
					case com.ZalreTec.B668SelfieCameraExpert.R.id.actionReset:
					{
						ivMain.setTranslationX(0);
						ivMain.setTranslationY(0);
						ivMain.setScaleX(1f);
						ivMain.setScaleY(1f);
						showPanel(rvColors);
						NavigationHelper.selectItem(bottomNavigationView, com.ZalreTec.B668SelfieCameraExpert.R.id.actionColor);
						break;
					}
				}

				// Returning true shows the tapped item as selected.
				return true;
			}
		});

		// The color list is the panel shown at start.
		showPanel(rvColors);
	}

	/**
	 * Has no ids of its own; SquareFitFrag_ViewBinding sends clicks on fabBack and fabDone here.
	 */
	@OnClick
	void onClick(View view)
	{
		switch (view.getId())
		{
			case com.ZalreTec.B668SelfieCameraExpert.R.id.fabBack:
			{
				// Leaves through the activity's back handling, so no result is set.
				this.getActivity().onBackPressed();
				break;
			}

			case com.ZalreTec.B668SelfieCameraExpert.R.id.fabDone:
			{
				finishWithResult();
				break;
			}
		}
	}
}
