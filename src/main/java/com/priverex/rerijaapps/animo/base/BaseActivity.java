package com.priverex.rerijaapps.animo.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.androidquery.AQuery;
import com.priverex.rerijaapps.animo.R;
import com.priverex.rerijaapps.animo.storage.PreferencesManager;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * The Class BaseActivity.
 */
@SuppressLint("Registered")
@EActivity
public class BaseActivity extends SwipeBackActivity {

	/** The Constant VIBRATE_DURATION. */
	private static final int VIBRATE_DURATION = 20;

	private SwipeBackLayout mSwipeBackLayout;
	/** AQuery instance. */
	public AQuery mAquery;

	/**
	 * Vibrate.
	 * 
	 * @param time
	 *            the time
	 */
	private void vibrate(long time) {
		Vibrator mVibrator;
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Pattern {0, time} starts at once and vibrates for time ms; repeat index -1 plays it
		// once.
		mVibrator.vibrate(new long[] { 0, time }, -1);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences are set up on every activity creation, before the rest of setup.
		PreferencesManager.init(this);
		// Keeps an AQuery that already exists instead of replacing it.
		mAquery = mAquery != null ? mAquery : new AQuery(this);

		// Every activity using this base enters with the same slide-in transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.fadeout_short);

		mSwipeBackLayout = getSwipeBackLayout();

		// getSwipeBackLayout may return null, and then swipe-back setup is skipped.
		if (mSwipeBackLayout != null) {
			mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {

				@Override
				public void onScrollStateChange(int state, float scrollPercent) {

				}

				@Override
				public void onEdgeTouch(int edgeFlag) {
					// Short 20 ms buzz when a finger touches the tracked edge and again when the
					// swipe passes the close threshold.
					vibrate(VIBRATE_DURATION);
				}

				@Override
				public void onScrollOverThreshold() {
					vibrate(VIBRATE_DURATION);
				}
			});
			// Only a swipe from the left edge closes the activity.
			mSwipeBackLayout.setEdgeTrackingEnabled(
					SwipeBackLayout.EDGE_LEFT);
		}
	}

	/**
	 * The generated subclasses implement AndroidAnnotations 3.0.1's HasViews, whose findViewById
	 * is not generic as Activity's has been since API 26.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	/**
	 * Method executed after initialization of the activity.
	 */
	@AfterViews
	public void postCreate() {
		// do nothing
	}

}
