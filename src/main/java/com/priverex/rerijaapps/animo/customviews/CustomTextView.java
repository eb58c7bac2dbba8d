/*
 * Sets one of three bundled OpenSans condensed fonts on a TextView, chosen by the
 * android:textStyle value from XML. Each font is loaded once into a static field and shared by
 * every instance.
 */
package com.priverex.rerijaapps.animo.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView
{

    private Context mContext;
    /**
     * These static caches are loaded lazily on first use and reused by all later instances.
     */
    private static Typeface tf_cond_light = null;
    private static Typeface tf_cond_light_italic = null;
    private static Typeface tf_bold = null;

    /**
     * BOLD is the default for the one-argument constructor and whenever the XML has no textStyle.
     */
    private int mStyle = Typeface.BOLD;

    public CustomTextView(Context context)
    {
        super(context, null);
        mContext = context;
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        // Reads textStyle as a raw integer from the android namespace; in the layout editor the
        // default is kept.
        mStyle = isInEditMode() ? mStyle : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", mStyle);

        init();
    }

    protected void init()
    {

        // In edit mode no custom font is set, so the preview shows the default typeface.
        if (!isInEditMode())
        {

            // Only NORMAL (0) and ITALIC (2) get their own fonts; bold|italic is 3, matches
            // neither, and falls through to the bold font like BOLD (1).
            if (Typeface.NORMAL == mStyle)
            {
                if (tf_cond_light == null)
                {
                    tf_cond_light = Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-CondLight.ttf");
                }
                this.setTypeface(tf_cond_light);
            }
            else if (Typeface.ITALIC == mStyle)
            {
                if (tf_cond_light_italic == null)
                {
                    tf_cond_light_italic = Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-CondLightItalic.ttf");
                }
                this.setTypeface(tf_cond_light_italic);
            }
            else
            {
                if (tf_bold == null)
                {
                    tf_bold = Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-CondBold.ttf");
                }
                this.setTypeface(tf_bold);
            }
        }

    }

}
