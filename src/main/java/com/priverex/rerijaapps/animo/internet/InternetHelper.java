/*
 * Asks ConnectivityManager for the active network; a null answer, meaning none, counts as offline
 * just like a network that is not connected.
 */
package com.priverex.rerijaapps.animo.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetHelper {

	/**
	 * True when the phone has a network that is connected.
	 */
	public static boolean checkInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return (info != null) && info.isConnected();
	}
}
