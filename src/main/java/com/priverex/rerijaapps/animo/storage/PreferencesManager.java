/*
 * Thin static wrappers around a single SharedPreferences instance stored in a static field.
 */
package com.priverex.rerijaapps.animo.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in its default SharedPreferences. init must run before any read or
 * write; BaseActivity calls it on every screen.
 */
public class PreferencesManager {

	private static SharedPreferences mPreferences;

	public static void init(Context context) {
		// Using the application context keeps the static field from holding on to a screen.
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return mPreferences.getBoolean(key, defaultValue);
	}

	public static void setBoolean(String key, boolean value) {
		// commit writes synchronously; its success flag is not passed back to callers.
		mPreferences.edit().putBoolean(key, value).commit();
	}
}
