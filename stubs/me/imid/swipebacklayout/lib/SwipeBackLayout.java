package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the swipe-back library (no registry serves it). It wraps the window's content; a
 * drag that starts at a tracked edge moves the content with the finger, and a release past the
 * threshold finishes the activity, while one short of it slides the content back.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Only the left edge is defined here; the library also has right, bottom and all-edge flags.
     */
    public static final int EDGE_LEFT = 1;

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    private static final float SCROLL_THRESHOLD = 0.3F;
    private static final int EDGE_SIZE_DP = 20;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final List<SwipeListener> mListeners = new ArrayList<SwipeListener>();
    private int mEdgeFlags;
    private final Activity mActivity;
    private View mContent;
    private boolean mDragging;
    private boolean mOverThreshold;
    private float mDownX;
    private float mScrollPercent;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
    }

    /** Moves the window's content into this layout. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mContent = decor.getChildAt(0);
        decor.removeView(mContent);
        addView(mContent);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && (mEdgeFlags & EDGE_LEFT) != 0
                && event.getX() <= EDGE_SIZE_DP * getResources().getDisplayMetrics().density) {
            mDragging = true;
            mOverThreshold = false;
            mDownX = event.getX();
            for (SwipeListener listener : mListeners) {
                listener.onEdgeTouch(EDGE_LEFT);
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float offset = Math.max(0, event.getX() - mDownX);
                mScrollPercent = getWidth() > 0 ? offset / getWidth() : 0;
                mContent.setTranslationX(offset);
                notifyState(STATE_DRAGGING);
                if (!mOverThreshold && mScrollPercent >= SCROLL_THRESHOLD) {
                    mOverThreshold = true;
                    for (SwipeListener listener : mListeners) {
                        listener.onScrollOverThreshold();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                notifyState(STATE_SETTLING);
                // Judges the release by distance alone and finishes the activity at once. The
                // library also counts a fling's speed and first slides the content off screen
                // before finishing.
                if (mScrollPercent >= SCROLL_THRESHOLD) {
                    mActivity.finish();
                    mActivity.overridePendingTransition(0, 0);
                } else {
                    mContent.animate().translationX(0);
                }
                mScrollPercent = 0;
                notifyState(STATE_IDLE);
                break;
        }
        return true;
    }

    private void notifyState(int state) {
        for (SwipeListener listener : mListeners) {
            listener.onScrollStateChange(state, mScrollPercent);
        }
    }
}
