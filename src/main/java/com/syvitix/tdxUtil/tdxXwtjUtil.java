/*
 * Hooks of the behaviour statistics (行为统计): the watchlist and the top bar report what the user
 * taps here. The statistics service is not part of this app, so every hook sends nothing.
 */
package com.syvitix.tdxUtil;

public class tdxXwtjUtil {

	private static tdxXwtjUtil mInstance;

	public static tdxXwtjUtil getInstance() {
		if (mInstance == null)
			mInstance = new tdxXwtjUtil();
		return mInstance;
	}

	/** A tap on the search entry. */
	public void addZxgSearch() {
	}

	/** A tap on a watchlist column header: its position, the sort column and the sort type. */
	public void addZxgGroup(int nPos, int nColNo, int nSortType) {
	}

	/** A tap on an index of the watchlist's index strip. */
	public void addZxgDpzs(int nIndex) {
	}

	/** A choice in the watchlist's long-press menu. */
	public void addZxgLongPress(String strItem) {
	}
}
