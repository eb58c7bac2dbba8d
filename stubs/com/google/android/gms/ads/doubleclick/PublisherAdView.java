package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.View;

/**
 * Ad stand-in: an empty view that is never filled with an ad.
 */
public class PublisherAdView extends View {

    /**
     * A plain View with only this constructor, whereas the library's ad view is a ViewGroup that
     * loads ads.
     */
    public PublisherAdView(Context context) {
        super(context);
    }
}
