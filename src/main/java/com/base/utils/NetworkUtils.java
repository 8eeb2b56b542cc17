/*
 * Answers connectivity questions from ConnectivityManager: whether any active network is usable,
 * and whether the Wi-Fi network is connected.
 */
package com.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Utilidades de Red
 *
 */
public class NetworkUtils {

	public static boolean conexionDisponible(Context ctxt) {
		ConnectivityManager conMgr = (ConnectivityManager) ctxt.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
		// Returns true only when an active network exists and is both connected and available.
		// When there is no active network, it returns false.
		if (networkInfo != null && networkInfo.isConnected()
				&& networkInfo.isAvailable()) {
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Check if there is any connectivity to a Wifi network
	 *
	 * @param ctxt
	 */
	public static boolean isWifiConnected(Context ctxt) {
		ConnectivityManager connManager = (ConnectivityManager) ctxt.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A device without Wi-Fi gives null here, which also yields false.
		return mWifi != null && mWifi.isConnected();
	}
}
