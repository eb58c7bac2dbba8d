/*
 * Holds shared integer codes for moods, location steps, flash modes, camera facing and menu
 * orientation, plus the weather service base address.
 */
package com.priverex.rerijaapps.animo.constants;

public class AppConstans {
	public final static int NUM_MAX_ANIMS = 9;

	public final static String WEATHER_BASE_URL = "http://api.openweathermap.org";

	/**
	 * The nine mood codes run from 0 to 8, as many as NUM_MAX_ANIMS, and NORMAL_STATE takes the
	 * next value, 9, outside that range.
	 */
	public final static int ANIMO_BAD = 0;
	public final static int ANIMO_TIRED = 1;
	public final static int ANIMO_BORED = 2;
	public final static int ANIMO_IRRESPONSIBLE = 3;
	public final static int ANIMO_HAPPY = 4;
	public final static int ANIMO_SUPER_HAPPY = 5;
	public final static int ANIMO_FULL_FLEDGED = 6;
	public final static int ANIMO_LOVED = 7;
	public final static int ANIMO_MELANCHOLIC = 8;
	public final static int NORMAL_STATE = 9;

	public final static int LOCATION_STEP_LOCALIZATE = 1;
	public final static int LOCATION_STEP_WEATHER = 2;
	public final static int LOCATION_STEP_MIND = 3;

	public final static int MODE_FLASH = 1;
	public final static int MODE_NO_FLASH = 2;
	public final static int MODE_AUTO_FLASH = 3;
	/**
	 * Unlike the other codes, these two are not final, so any code can reassign them.
	 */
	public static int CAMERA_FRONT = 1;
	public static int CAMERA_BACK = 0;

	public final static int MENU_ORIENTATION_PORTRAIT = 0;
	public final static int MENU_ORIENTATION_LANDSCAPE_LEFT = 1;
	public final static int MENU_ORIENTATION_LANDSCAPE_RIGHT = 2;

}
