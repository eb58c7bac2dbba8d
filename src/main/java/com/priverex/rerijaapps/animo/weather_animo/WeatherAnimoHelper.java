package com.priverex.rerijaapps.animo.weather_animo;

import android.content.Context;

import com.priverex.rerijaapps.animo.R;
import com.priverex.rerijaapps.animo.json.WeatherObject;

/**
 * Maps OpenWeatherMap condition ids to a mood state from 0 to 9, and maps states to their text and
 * background resources.
 */
public class WeatherAnimoHelper {

    // States: 0 bad, 1 tired, 2 bored, 3 irresponsible, 4 happy, 5 super happy,
    // 6 full fledged, 7 loved, 8 melancholic, 9 normal
    public static int getWeatherText(int animState) {
        // States outside 0 to 9 return 0, which is never a valid resource id.
        int text = 0;
        switch (animState){
            case 0:
                text = R.string.weather_bad2;
                break;
            case 1:
                text = R.string.weather_tired2;
                break;
            case 2:
                text = R.string.weather_bored2;
                break;
            case 3:
                text = R.string.weather_irresponsible2;
                break;
            case 4:
                text = R.string.weather_happy2;
                break;
            case 5:
                text = R.string.weather_super_happy2;
                break;
            case 6:
                text = R.string.weather_full_fledged2;
                break;
            case 7:
                text = R.string.weather_loved2;
                break;
            case 8:
                text = R.string.weather_melancholic2;
                break;
            case 9:
                text = R.string.normal_state;
                break;
        }
        return text;
    }

    /**
     * State 9 (normal) and any state outside 0 to 8 return 0, so there is no background for them.
     */
    public static int getWeatherBackground(int animState) {
        int background = 0;
        switch (animState){
            case 0:
                background = R.drawable.weather_bad;
                break;
            case 1:
                background = R.drawable.weather_tired;
                break;
            case 2:
                background = R.drawable.weather_bored;
                break;
            case 3:
                background = R.drawable.weather_irresponsible;
                break;
            case 4:
                background = R.drawable.weather_happy;
                break;
            case 5:
                background = R.drawable.weather_super_happy;
                break;
            case 6:
                background = R.drawable.weather_full_fledged;
                break;
            case 7:
                background = R.drawable.weather_loved;
                break;
            case 8:
                background = R.drawable.weather_melancholic;
                break;
        }
        return background;
    }

    // Maps an OpenWeatherMap condition id to a state and its text
    public static Object[] getWeatherAnimo(Context context, WeatherObject weatherObject) {
        // Returns {Integer state, String text}, so callers cast by position. Any exception, such
        // as a null object or an empty weather array, and any id in a gap (for example 523 to 599,
        // 742 to 799, 907 to 949, or 963 and up) fall through to state 4, happy.
        try {
            // The id is truncated to an int, so 800.0 becomes 800.
            int id = Double.valueOf(weatherObject.weather[0].id).intValue();
            if (id >= 200 && id <= 232)
                return new Object[]{0, context.getString(R.string.weather_bad)};
            if (id >= 300 && id <= 522)
                return new Object[]{8, context.getString(R.string.weather_melancholic)};
            if (id >= 600 && id <= 741)
                return new Object[]{2, context.getString(R.string.weather_bored)};
            if (id >= 800 && id <= 803)
                return new Object[]{5, context.getString(R.string.weather_super_happy)};
            // This range puts 804 with the 9xx ids as melancholic, apart from 800 to 803. Ids 805
            // to 899 also land here.
            if (id >= 804 && id <= 902)
                return new Object[]{8, context.getString(R.string.weather_melancholic)};
            // Extreme
            if (id == 903)
                return new Object[]{3, context.getString(R.string.weather_irresponsible)};
            if (id == 904)
                return new Object[]{6, context.getString(R.string.weather_full_fledged)};
            // Both 905 and 906 map to tired.
            if (id >= 905 && id <= 906)
                return new Object[]{1, context.getString(R.string.weather_tired)};
            // Additional
            if (id >= 950 && id <= 955)
                return new Object[]{7, context.getString(R.string.weather_loved)};
            if (id >= 956 && id <= 962)
                return new Object[]{0, context.getString(R.string.weather_bad)};
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new Object[]{4, context.getString(R.string.weather_happy)};
    }
}
