package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the image slider library: the image fitted into the slide, its description below.
 */
public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        LinearLayout slide = new LinearLayout(mContext);
        slide.setOrientation(LinearLayout.VERTICAL);

        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (mImage != null) {
            // Decodes the whole file on the calling thread, where the library loads the image
            // through Picasso.
            image.setImageBitmap(BitmapFactory.decodeFile(mImage.getAbsolutePath()));
        }
        slide.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        TextView description = new TextView(mContext);
        description.setGravity(Gravity.CENTER);
        description.setText(mDescription);
        slide.addView(description);
        return slide;
    }
}
