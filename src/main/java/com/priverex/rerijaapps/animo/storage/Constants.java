/*
 * Holds one shared key string, prefixed with the app package name.
 */
package com.priverex.rerijaapps.animo.storage;

public class Constants {
	public static final String IS_PRESENTATED = "com.priverex.rerijaapps.animo.is_presentated";
}
