/*
 * A TextView that picks a condensed Open Sans face from assets by the android:textStyle value in
 * its XML. The three faces sit in static fields, so each is read from assets at most once and then
 * reused by all instances; the layout editor skips font loading.
 */
package com.priverex.rerijaapps.animo.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

    private static Typeface tf_cond_light;
    private static Typeface tf_cond_light_italic;
    private static Typeface tf_bold;

    private Context mContext;
    private int mStyle = Typeface.BOLD;

    public CustomTextView (Context context) {
        // Without attributes mStyle stays BOLD, so this constructor always yields the bold face.
        super(context, null);
        mContext = context;
        init();
    }

    public CustomTextView (Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // A missing textStyle keeps BOLD; combined flags such as bold|italic (3) equal neither
        // NORMAL nor ITALIC and fall through to bold in init.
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
