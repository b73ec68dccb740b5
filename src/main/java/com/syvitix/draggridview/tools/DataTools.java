/*
 * Unit conversions of the drag grid.
 */
package com.syvitix.draggridview.tools;

import android.content.Context;

public class DataTools {

	public static int dip2px(Context context, float fDip) {
		return (int) (fDip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
