package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;

import java.io.File;

/**
 * Stand-in for the image slider library (its AAR needs a support library no registry here
 * serves): one slide, an image file and its description.
 */
public abstract class BaseSliderView {

    /**
     * The library's ScaleType also has CenterCrop, CenterInside and FitCenterCrop; only Fit exists
     * here.
     */
    public enum ScaleType {
        Fit
    }

    protected final Context mContext;
    protected String mDescription;
    protected File mImage;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    public BaseSliderView image(File image) {
        mImage = image;
        return this;
    }

    /** Fit, the only type, is how TextSliderView always shows its image. */
    public BaseSliderView setScaleType(ScaleType scaleType) {
        return this;
    }

    public abstract View getView();
}
