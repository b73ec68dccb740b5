/*
 * The device's network as DownloadManager checks it: whether one is connected and its type
 * (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE...).
 */
package com.syvitix.downloadutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	private static NetworkInfo ActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkUseful(Context context) {
		NetworkInfo info = ActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/** The active network's type, -1 without one. */
	public static int getNetworkType(Context context) {
		NetworkInfo info = ActiveNetwork(context);
		return info == null ? -1 : info.getType();
	}
}
