/*
 * The main-bar function table: a function name (an item's ID or RunTag) to the id of the view
 * that shows it.
 */
package com.syvitix.FrameCfg;

import java.util.HashMap;

public class tdxFrameCfg {

	private static final HashMap<String, Integer> mMainBarNativeFuncMap = new HashMap<>();

	public static void RegisterMainBarNativeFunc(String strFuncName, int nViewID) {
		mMainBarNativeFuncMap.put(strFuncName, nViewID);
	}

	/** 0 when the name is not registered. */
	public static int GetMainBarNativeFunc(String strFuncName) {
		Integer nViewID = strFuncName == null ? null : mMainBarNativeFuncMap.get(strFuncName);
		return nViewID == null ? 0 : nViewID;
	}
}
