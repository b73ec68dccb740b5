/*
 * Where the message boxes go on a large screen: centred, four fifths wide and two fifths high.
 */
package com.syvitix.AndroidCore;

import android.graphics.Rect;

public class tdxDialogPosMan {

	public static Rect GetHqDialogSize(int nDlgType) {
		tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
		return new Rect(-1, -1, appFuncs.GetWidth() * 4 / 5, appFuncs.GetHeight() * 2 / 5);
	}
}
