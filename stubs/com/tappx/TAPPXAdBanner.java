package com.tappx;

import android.app.Activity;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * Ad stand-in: no ad is fetched or shown. It only lets the gallery's ad calls run.
 */
public class TAPPXAdBanner {

    public static PublisherAdView ConfigureAndShowAtBottom(Activity activity, PublisherAdView adView, String key) {
        return adView != null ? adView : new PublisherAdView(activity);
    }

    public static void Pause(PublisherAdView adView) {
    }

    public static void Resume(PublisherAdView adView) {
    }

    public static void Destroy(PublisherAdView adView) {
    }
}
