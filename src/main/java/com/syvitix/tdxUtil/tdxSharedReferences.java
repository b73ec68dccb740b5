/*
 * Small key-value preferences, in the default file or a named one.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.content.SharedPreferences;

public class tdxSharedReferences {

	/**
	 * File name the one-argument constructor opens, so every instance made that way reads and
	 * writes the same values.
	 */
	private static final String DEFAULT_FILE = "tdxSharedReferences";
	private final SharedPreferences mPreferences;

	public tdxSharedReferences(Context context) {
		this(context, DEFAULT_FILE);
	}

	public tdxSharedReferences(Context context, String strFile) {
		// MODE_PRIVATE keeps the file readable only by this app.
		mPreferences = context.getSharedPreferences(strFile, Context.MODE_PRIVATE);
	}

	/** Never null: an absent key gives "". */
	public String getStringValue(String strKey) {
		return mPreferences.getString(strKey, "");
	}

	public int getIntValue(String strKey, int nDefault) {
		return mPreferences.getInt(strKey, nDefault);
	}

	public boolean getBooleanValue(String strKey, boolean bDefault) {
		return mPreferences.getBoolean(strKey, bDefault);
	}

	public void putValue(String strKey, String strValue) {
		// apply() queues the disk write and returns at once; reads through the same preferences
		// see the new value straight away.
		mPreferences.edit().putString(strKey, strValue).apply();
	}

	public void putValue(String strKey, int nValue) {
		mPreferences.edit().putInt(strKey, nValue).apply();
	}

	public void putValue(String strKey, boolean bValue) {
		mPreferences.edit().putBoolean(strKey, bValue).apply();
	}

	public void clearShareRefernces() {
		// Removes every key of this instance's file only; other named files are untouched.
		mPreferences.edit().clear().apply();
	}
}
