package com.tigerlee.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the circle progress widget (no registry serves it): a ring that fills clockwise
 * with the progress, from 0 to 100.
 */
public class ExpandedCircleProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mProgress;

    public ExpandedCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(12);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth();
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawOval(mBounds, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawArc(mBounds, -90, 360F * mProgress / 100, false, mPaint);
    }
}
