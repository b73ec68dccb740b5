/*
 * Colours the status bar above the frame and its side menu.
 */
package com.syvitix.tdxUtil;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

	/**
	 * The status bar in nColor, darkened by nAlpha (0 to 255; 0 keeps the colour). The side menu
	 * lies in the activity's content below the bar, so only the bar is painted.
	 */
	public static void setColorForDrawerLayout(Activity activity, View menu, int nColor, int nAlpha) {
		if (activity == null)
			return;
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		float fKeep = 1 - nAlpha / 255f;
		window.setStatusBarColor(Color.rgb((int) (Color.red(nColor) * fKeep + 0.5), (int) (Color.green(nColor) * fKeep + 0.5),
				(int) (Color.blue(nColor) * fKeep + 0.5)));
	}
}
