/*
 * The fingerprint module's own preferences: one named file, opened by init (tdxFingerprintModule
 * opens "FingerprintLoginSP"), read and written by FingerprintHelper.
 */
package com.syvitix.fingerprint.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

	private static SharedPreferences mPreferences;

	public static void init(Context context, String strName, int nMode) {
		mPreferences = context.getApplicationContext().getSharedPreferences(strName, nMode);
	}

	/** strDefault when the key is absent. */
	public static String getString(String strKey, String strDefault) {
		return mPreferences.getString(strKey, strDefault);
	}

	public static void putString(String strKey, String strValue) {
		mPreferences.edit().putString(strKey, strValue).apply();
	}

	public static void remove(String strKey) {
		mPreferences.edit().remove(strKey).apply();
	}
}
