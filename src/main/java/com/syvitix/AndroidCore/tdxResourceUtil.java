/*
 * Finds the app's resources by name.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

public class tdxResourceUtil {

	/** The style of that name in the app's package, or 0 (the default style) when there is none. */
	public static int getStyleId(Context context, String strName) {
		return context.getResources().getIdentifier(strName, "style", context.getPackageName());
	}
}
