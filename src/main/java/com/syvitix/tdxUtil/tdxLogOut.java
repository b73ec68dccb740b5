/*
 * The app's log: android.util.Log under the caller's tag.
 */
package com.syvitix.tdxUtil;

import android.util.Log;

public class tdxLogOut {

	public static void e(String strTag, String strMsg) {
		Log.e(strTag, strMsg);
	}

	public static void i(String strTag, String strMsg) {
		Log.i(strTag, strMsg);
	}

	public static void d(String strTag, String strMsg) {
		Log.d(strTag, strMsg);
	}

	/** A timing mark: the message with the current time in milliseconds. */
	public static void testRunTime(String strMsg) {
		Log.d("tdxRunTime", strMsg + " " + System.currentTimeMillis());
	}
}
