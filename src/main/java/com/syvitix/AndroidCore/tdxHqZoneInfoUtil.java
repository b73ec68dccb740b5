/*
 * A quote zone: a UI config item whose run parameters give its style and its stocks, e.g.
 * "Style:ZSSTYLE;ZS:1#000001,0#399001".
 */
package com.syvitix.AndroidCore;

import com.syvitix.FrameCfg.tdxItemInfo;

import java.util.ArrayList;

public class tdxHqZoneInfoUtil {

	public static class tdxHqZoneInfo {
		/** The zone's stocks as {setcode, code}. */
		public ArrayList<String[]> mStkInfoList = new ArrayList<>();
		private final tdxItemInfo mItemInfo;

		public tdxHqZoneInfo(tdxItemInfo itemInfo) {
			mItemInfo = itemInfo;
			for (String strStk : getRunParamValue("ZS").split(",")) {
				if (strStk.contains("#"))
					mStkInfoList.add(strStk.split("#"));
			}
		}

		public String getRunParamValue(String strKey) {
			return mItemInfo.getRunParamValue(strKey);
		}
	}
}
