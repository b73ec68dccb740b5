/*
 * The display's text scale for tdxZdyTextView: fontScale is the pixels per sp of the screen at the
 * user's font size, read again on each getInstance.
 */
package com.syvitix.ZdyTextView;

import android.content.Context;

public class DisplayParams {

	private static DisplayParams mInstance;

	public float fontScale;

	public static DisplayParams getInstance(Context context) {
		if (mInstance == null)
			mInstance = new DisplayParams();
		mInstance.fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return mInstance;
	}
}
