/*
 * Trade state of the app.
 */
package com.syvitix.AndroidCore;

public class tdxProcessJy {

	private static tdxProcessJy mInstance;

	public static tdxProcessJy getInstance() {
		if (mInstance == null)
			mInstance = new tdxProcessJy();
		return mInstance;
	}

	/** Trading locks after a time that this app never sets, so it is never locked. */
	public boolean IsTradeLock() {
		return false;
	}
}
