/*
 * Turns a vertical drag on the panel into height changes of its first child. The height is clamped
 * between that child's height at the first press and the panel's height less the second child's.
 * On release, the progress through that range is compared with mCompletionPercent, and the child
 * animates to one end or the other. An attached ExpandableListener receives every touch event
 * first. It gets onExpandingStarted on each press, then either onExpandingFinished, or
 * onShrinkStarted followed by onShrinkFinished.
 */
package com.beltavex.expandablepanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.beltavex.expandablepanel.listeners.ExpandableListener;

/**
 * A vertical panel of exactly two children. Dragging down grows the first child over the panel's
 * free height; released past completionPercent of that growth it opens fully, else it shrinks back.
 */
public class ExpandablePanelView extends LinearLayout {

    /**
     * Used when the layout gives no completionPercent: releasing at half or more of the growth
     * range opens the panel.
     */
    private static final float DEFAULT_COMPLETION_PERCENT = 0.5F;
    private static final int ANIMATION_DURATION = 300;

    private final float mCompletionPercent;
    private ExpandableListener mListener;
    /**
     * -1 means not yet measured. It is set on the first press and never reset, so later drags keep
     * measuring from that first height.
     */
    private int mCollapsedHeight = -1;
    private float mDownY;

    public ExpandablePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.ExpandablePanelView);
        mCompletionPercent = values.getFloat(R.styleable.ExpandablePanelView_completionPercent, DEFAULT_COMPLETION_PERCENT);
        values.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 2) {
            throw new IllegalStateException(getContext().getString(R.string.wrong_number_children_error));
        }
    }

    public void attachExpandableListener(ExpandableListener listener) {
        mListener = listener;
    }

    private View panel() {
        return getChildAt(0);
    }

    /**
     * Room the first child may fill: for a 1000 px panel whose second child is 200 px, this is
     * 800.
     */
    private int expandedHeight() {
        return getHeight() - getChildAt(1).getHeight();
    }

    /**
     * The height changes only on the next layout pass, so getHeight lags behind; the release step
     * reads the layout-param height instead.
     */
    private void setPanelHeight(int height) {
        panel().getLayoutParams().height = height;
        panel().requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener != null) {
            mListener.onExpandingTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mCollapsedHeight < 0) {
                    mCollapsedHeight = panel().getHeight();
                }
                mDownY = event.getY();
                if (mListener != null) {
                    mListener.onExpandingStarted();
                }
                // Returning true on the press claims the gesture, so the moves and release that
                // follow come to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                int dragged = (int) (event.getY() - mDownY);
                // With collapsed 300 and expanded 800, a 600 px drag gives min(800, 900) = 800,
                // and a 50 px upward drag gives max(300, 250) = 300.
                setPanelHeight(Math.max(mCollapsedHeight, Math.min(expandedHeight(), mCollapsedHeight + dragged)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int range = expandedHeight() - mCollapsedHeight;
                // A range of 0 yields 0, so nothing is divided by zero and the panel shrinks. With
                // collapsed 300, expanded 800 and height 600, done is 300 / 500 = 0.6.
                float done = range > 0 ? (float) (panel().getLayoutParams().height - mCollapsedHeight) / range : 0F;
                if (done >= mCompletionPercent) {
                    animateTo(expandedHeight(), true);
                } else {
                    if (mListener != null) {
                        mListener.onShrinkStarted();
                    }
                    animateTo(mCollapsedHeight, false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void animateTo(int height, final boolean expanding) {
        // A negative layout height is a MATCH_PARENT or WRAP_CONTENT constant, not pixels, so the
        // measured height is used as the start.
        int from = panel().getLayoutParams().height < 0 ? panel().getHeight() : panel().getLayoutParams().height;
        ValueAnimator animator = ValueAnimator.ofInt(from, height);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPanelHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener == null) {
                    return;
                }
                if (expanding) {
                    mListener.onExpandingFinished();
                } else {
                    mListener.onShrinkFinished();
                }
            }
        });
        animator.start();
    }
}
