/*
 * A Button that sets one of three condensed Open Sans faces from assets according to the
 * android:textStyle value in its XML. Each face is loaded once into a static field and shared by
 * every instance; in the layout editor no font is loaded.
 */
package com.priverex.rerijaapps.animo.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {

    private static Typeface tf_cond_light;
    private static Typeface tf_cond_light_italic;
    private static Typeface tf_bold;

    private Context mContext;
    private int mStyle = Typeface.BOLD;

    public CustomButton (Context context) {
        // Built in code without attributes, the button keeps the bold default.
        super(context, null);
        mContext = context;
        init();
    }

    public CustomButton (Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Reads the raw textStyle int; a missing attribute keeps BOLD, and a combined value such
        // as bold|italic (3) matches neither branch in init and so gets the bold face.
        mStyle = (isInEditMode() ? mStyle :
                attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", mStyle));
        init();
    }

    protected void init() {
        if (!isInEditMode()) {
            if (Typeface.NORMAL == mStyle) {
                if (null == tf_cond_light) {
                    tf_cond_light = Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-CondLight.ttf");
                }

                setTypeface(tf_cond_light);
            } else if (Typeface.ITALIC == mStyle) {
                if (null == tf_cond_light_italic) {
                    tf_cond_light_italic = Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-CondLightItalic.ttf");
                }

                setTypeface(tf_cond_light_italic);
            } else {
                if (null == tf_bold) {
                    tf_bold = Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-CondBold.ttf");
                }

                setTypeface(tf_bold);
            }
        }
    }

}
