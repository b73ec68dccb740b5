/*
 * Screen sizes for folding screens, whose width changes when they fold or unfold: layouts that
 * must fit either state are sized by the shorter screen side.
 */
package com.syvitix.tdxUtil;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class TdxFoldingScreenUtil {

	private static TdxFoldingScreenUtil mInstance;

	public static TdxFoldingScreenUtil getSingleInstance() {
		if (mInstance == null)
			mInstance = new TdxFoldingScreenUtil();
		return mInstance;
	}

	/** The shorter side of the screen in pixels. */
	public int getMinWidth() {
		return tdxAppFuncs.getInstance().GetShortSide();
	}
}
