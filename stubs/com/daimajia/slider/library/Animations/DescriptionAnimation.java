package com.daimajia.slider.library.Animations;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Stand-in for the image slider library: fades a slide in as it shows.
 */
public class DescriptionAnimation {

    /**
     * The library's version animates only the description bar, not the whole slide.
     */
    public void onShow(View slide) {
        AlphaAnimation fade = new AlphaAnimation(0F, 1F);
        fade.setDuration(400);
        slide.startAnimation(fade);
    }
}
