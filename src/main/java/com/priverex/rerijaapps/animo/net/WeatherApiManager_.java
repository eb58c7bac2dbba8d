/*
 * Holds a Context and runs an empty init hook; rebind swaps the Context and runs the hook again.
 */
package com.priverex.rerijaapps.animo.net;

import android.content.Context;

public final class WeatherApiManager_
        extends WeatherApiManager
{
    private Context context_;

    private WeatherApiManager_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Always returns a new instance, but the static client is shared among all of them.
     */
    public static WeatherApiManager_ getInstance_(Context context) {
        return new WeatherApiManager_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
