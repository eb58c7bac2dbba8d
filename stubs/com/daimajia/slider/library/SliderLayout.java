package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image slider library (its AAR needs a support library no registry here
 * serves): shows its slides one after another, each for the set duration, with a position
 * indicator.
 */
public class SliderLayout extends FrameLayout {

    /**
     * The library's Transformer has many presets (Default, ZoomOut, Tablet and others). This stub
     * keeps only Accordion, which it shows as a horizontal scale-in.
     */
    public enum Transformer {
        Accordion
    }

    /**
     * The library offers several indicator positions; only Center_Top exists here.
     */
    public enum PresetIndicators {
        Center_Top
    }

    private final List<View> mSlides = new ArrayList<View>();
    private final TextView mIndicator;
    private Transformer mTransformer;
    private DescriptionAnimation mAnimation;
    private long mDuration;
    private int mCurrent = -1;

    private final Runnable mCycle = new Runnable() {

        @Override
        public void run() {
            showSlide((mCurrent + 1) % mSlides.size());
            postDelayed(this, mDuration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicator = new TextView(context);
        mIndicator.setVisibility(GONE);
    }

    public void addSlider(BaseSliderView slider) {
        mSlides.add(slider.getView());
        if (mCurrent < 0) {
            showSlide(0);
        }
    }

    public void setPresetTransformer(Transformer transformer) {
        mTransformer = transformer;
    }

    public void setPresetIndicator(PresetIndicators indicator) {
        removeView(mIndicator);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        mIndicator.setVisibility(VISIBLE);
        updateIndicator();
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
        mAnimation = animation;
    }

    public void setDuration(long duration) {
        mDuration = duration;
        removeCallbacks(mCycle);
        if (!mSlides.isEmpty()) {
            postDelayed(mCycle, duration);
        }
    }

    private void showSlide(int index) {
        mCurrent = index;
        View slide = mSlides.get(index);
        removeAllViews();
        addView(slide);
        if (mIndicator.getVisibility() == VISIBLE) {
            addView(mIndicator);
            updateIndicator();
        }
        if (mTransformer == Transformer.Accordion) {
            ScaleAnimation accordion = new ScaleAnimation(0F, 1F, 1F, 1F);
            accordion.setDuration(400);
            slide.startAnimation(accordion);
        }
        if (mAnimation != null) {
            mAnimation.onShow(slide);
        }
    }

    /**
     * The indicator is plain "current / total" text, where the library draws a row of dots.
     */
    private void updateIndicator() {
        mIndicator.setText((mCurrent + 1) + " / " + mSlides.size());
    }
}
