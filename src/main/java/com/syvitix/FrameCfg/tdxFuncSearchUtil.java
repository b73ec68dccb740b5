/*
 * Finds a configured function by its GNID among the frame items and their children.
 */
package com.syvitix.FrameCfg;

import android.text.TextUtils;

import java.util.List;

public class tdxFuncSearchUtil {

	private static tdxFuncSearchUtil mInstance;

	public static tdxFuncSearchUtil getInstance() {
		if (mInstance == null)
			mInstance = new tdxFuncSearchUtil();
		return mInstance;
	}

	/** Null when no item has that GNID. */
	public tdxItemInfo FindItemInfoByGNID(String strGNID) {
		tdxFrameCfgV3 frameCfg = tdxFrameCfgV3.getInstance();
		for (int i = 0; i < frameCfg.GetFrameBtnNum(); i++) {
			tdxItemInfo itemInfo = FindItemInfoByGNID(frameCfg.GetItemInfo(i), strGNID);
			if (itemInfo != null)
				return itemInfo;
		}
		return null;
	}

	private tdxItemInfo FindItemInfoByGNID(tdxItemInfo itemInfo, String strGNID) {
		if (TextUtils.equals(itemInfo.getAttributionByName("GNID"), strGNID))
			return itemInfo;
		List<tdxItemInfo> childList = itemInfo.mChildList;
		for (tdxItemInfo childInfo : childList) {
			tdxItemInfo found = FindItemInfoByGNID(childInfo, strGNID);
			if (found != null)
				return found;
		}
		return null;
	}
}
