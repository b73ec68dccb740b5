/*
 * State of the holdings (持仓) group's refresh, which the empty-holdings prompt reads: once a
 * refresh was asked for or the group was just chosen, the prompt is left blank while data loads.
 * Nothing in this app starts a holdings refresh, so both stay false.
 */
package com.syvitix.zxgListViewZSV2;

public class TdxJyccUtil {

	private static TdxJyccUtil mInstance;

	public static TdxJyccUtil getInstance() {
		if (mInstance == null)
			mInstance = new TdxJyccUtil();
		return mInstance;
	}

	/** A refresh of the holdings was asked for. */
	public boolean getRefreshFlag() {
		return false;
	}

	/** The holdings group was just chosen. */
	public boolean getSelectJyccFz() {
		return false;
	}
}
