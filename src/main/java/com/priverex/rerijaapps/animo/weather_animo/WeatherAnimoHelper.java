/*
 * Turns weather into a mood: getWeatherAnimo maps the condition id of a WeatherObject to a mood
 * constant and a text, and getWeatherText and getWeatherBackground map such a constant to a string
 * or drawable resource. The constant in element 0 of the returned array is the input the two
 * lookups take. A state with no case gives 0 from either lookup, which is not a valid resource id.
 */
package com.priverex.rerijaapps.animo.weather_animo;

import android.content.Context;

import com.priverex.rerijaapps.animo.R;
import com.priverex.rerijaapps.animo.constants.AppConstans;
import com.priverex.rerijaapps.animo.json.WeatherObject;

public class WeatherAnimoHelper {

    // States: 0 bad, 1 tired, 2 bored, 3 irresponsible, 4 happy, 5 super happy,
    // 6 full fledged, 7 loved, 8 melancholic, 9 normal
    public static int getWeatherText(int animState) {
        // Stays 0 for any state without a case below.
        int text = 0;
        switch (animState){
            case AppConstans.ANIMO_BAD:
                text = R.string.weather_bad2;
                break;
            case AppConstans.ANIMO_TIRED:
                text = R.string.weather_tired2;
                break;
            case AppConstans.ANIMO_BORED:
                text = R.string.weather_bored2;
                break;
            case AppConstans.ANIMO_IRRESPONSIBLE:
                text = R.string.weather_irresponsible2;
                break;
            case AppConstans.ANIMO_HAPPY:
                text = R.string.weather_happy2;
                break;
            case AppConstans.ANIMO_SUPER_HAPPY:
                text = R.string.weather_super_happy2;
                break;
            case AppConstans.ANIMO_FULL_FLEDGED:
                text = R.string.weather_full_fledged2;
                break;
            case AppConstans.ANIMO_LOVED:
                text = R.string.weather_loved2;
                break;
            case AppConstans.ANIMO_MELANCHOLIC:
                text = R.string.weather_melancholic2;
                break;
            // NORMAL_STATE has a text here but no background case, so getWeatherBackground returns
            // 0 for it.
            case AppConstans.NORMAL_STATE:
                text = R.string.normal_state;
                break;
        }
        return text;
    }

    public static int getWeatherBackground(int animState) {
        // Stays 0 for NORMAL_STATE and any unknown state.
        int background = 0;
        switch (animState){
            case AppConstans.ANIMO_BAD:
                background = R.drawable.weather_bad;
                break;
            case AppConstans.ANIMO_TIRED:
                background = R.drawable.weather_tired;
                break;
            case AppConstans.ANIMO_BORED:
                background = R.drawable.weather_bored;
                break;
            case AppConstans.ANIMO_IRRESPONSIBLE:
                background = R.drawable.weather_irresponsible;
                break;
            case AppConstans.ANIMO_HAPPY:
                background = R.drawable.weather_happy;
                break;
            case AppConstans.ANIMO_SUPER_HAPPY:
                background = R.drawable.weather_super_happy;
                break;
            case AppConstans.ANIMO_FULL_FLEDGED:
                background = R.drawable.weather_full_fledged;
                break;
            case AppConstans.ANIMO_LOVED:
                background = R.drawable.weather_loved;
                break;
            case AppConstans.ANIMO_MELANCHOLIC:
                background = R.drawable.weather_melancholic;
                break;
        }
        return background;
    }

    // Maps an OpenWeatherMap condition id to a state and its text
    public static Object[] getWeatherAnimo(Context context, WeatherObject weatherObject) {
        try {
            // Only the first weather entry is read; a null object, a null or empty weather array,
            // or a value Double.valueOf cannot parse all end in the catch. intValue truncates
            // toward zero.
            int id = Double.valueOf(weatherObject.weather[0].id).intValue();
            // Ranges are inclusive and tried in order, so the first match wins; e.g. id 501 fails
            // 200 to 232 and matches 300 to 522, giving melancholic.
            if (id >= 200 && id <= 232)
                return new Object[]{AppConstans.ANIMO_BAD, context.getString(R.string.weather_bad)};
            if (id >= 300 && id <= 522)
                return new Object[]{AppConstans.ANIMO_MELANCHOLIC, context.getString(R.string.weather_melancholic)};
            if (id >= 600 && id <= 741)
                return new Object[]{AppConstans.ANIMO_BORED, context.getString(R.string.weather_bored)};
            // 803 is the last super happy id; 804 falls into the next, melancholic range.
            if (id >= 800 && id <= 803)
                return new Object[]{AppConstans.ANIMO_SUPER_HAPPY, context.getString(R.string.weather_super_happy)};
            if (id >= 804 && id <= 902)
                return new Object[]{AppConstans.ANIMO_MELANCHOLIC, context.getString(R.string.weather_melancholic)};
            // Extreme
            if (id == 903)
                return new Object[]{AppConstans.ANIMO_IRRESPONSIBLE, context.getString(R.string.weather_irresponsible)};
            if (id == 904)
                return new Object[]{AppConstans.ANIMO_FULL_FLEDGED, context.getString(R.string.weather_full_fledged)};
            if (id >= 905 && id <= 906)
                return new Object[]{AppConstans.ANIMO_TIRED, context.getString(R.string.weather_tired)};
            // Additional
            if (id >= 950 && id <= 955)
                return new Object[]{AppConstans.ANIMO_LOVED, context.getString(R.string.weather_loved)};
            if (id >= 956 && id <= 962)
                return new Object[]{AppConstans.ANIMO_BAD, context.getString(R.string.weather_bad)};
        } catch (Exception ex) {
            // Errors are only logged, and the happy default below is still returned.
            ex.printStackTrace();
        }
        // Reached on errors and on ids in the gaps between ranges, e.g. 250, 550, 780 or 920, all
        // of which yield happy.
        return new Object[]{AppConstans.ANIMO_HAPPY, context.getString(R.string.weather_happy)};
    }
}
