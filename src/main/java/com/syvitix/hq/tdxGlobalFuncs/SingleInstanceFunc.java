/*
 * Switches that the quote screens read once per app: whether the stock screens run as Flutter
 * pages (qs config HQ FLUTTERHQGG=1).
 */
package com.syvitix.hq.tdxGlobalFuncs;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class SingleInstanceFunc {

	private static SingleInstanceFunc mInstance;

	public static SingleInstanceFunc getInstance() {
		if (mInstance == null)
			mInstance = new SingleInstanceFunc();
		return mInstance;
	}

	public boolean useFlutterHqgg() {
		return tdxAppFuncs.getInstance().GetQsCfgIntHQ("FLUTTERHQGG", 0) == 1;
	}
}
