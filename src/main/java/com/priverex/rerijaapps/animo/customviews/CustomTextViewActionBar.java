/*
 * Sets one bundled font on a TextView, using the same textStyle branching as CustomTextView but
 * with its own static caches.
 */
package com.priverex.rerijaapps.animo.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewActionBar extends TextView
{

    private Context mContext;
    private static Typeface tf_cond_light = null;
    private static Typeface tf_cond_light_italic = null;
    /**
     * Each style slot caches its own Typeface, so up to three separate loads of the same file can
     * be held.
     */
    private static Typeface tf_bold = null;

    private int mStyle = Typeface.BOLD;

    public CustomTextViewActionBar(Context context)
    {
        super(context, null);
        mContext = context;
        init();
    }

    public CustomTextViewActionBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        // Reads textStyle as a raw integer from the android namespace; in the layout editor the
        // default BOLD is kept.
        mStyle = isInEditMode() ? mStyle : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", mStyle);

        init();
    }

    protected void init()
    {

        // In edit mode no custom font is set.
        if (!isInEditMode())
        {
            // All three branches load billabong.ttf, so the style value only picks which cache
            // slot is filled, not which font is shown.
            if (Typeface.NORMAL == mStyle)
            {
                if (tf_cond_light == null)
                {
                    tf_cond_light = Typeface.createFromAsset(mContext.getAssets(), "fonts/billabong.ttf");
                }
                this.setTypeface(tf_cond_light);
            }
            else if (Typeface.ITALIC == mStyle)
            {
                if (tf_cond_light_italic == null)
                {
                    tf_cond_light_italic = Typeface.createFromAsset(mContext.getAssets(), "fonts/billabong.ttf");
                }
                this.setTypeface(tf_cond_light_italic);
            }
            else
            {
                if (tf_bold == null)
                {
                    tf_bold = Typeface.createFromAsset(mContext.getAssets(), "fonts/billabong.ttf");
                }
                this.setTypeface(tf_bold);
            }
        }

    }

}
