/*
 * The watchlist's fixed lines: per group, how many rows at the top are pinned ("置顶"). The
 * long-press menu changes the count; the list colours the pinned rows with their own background
 * while it is unsorted. The counts live in memory.
 */
package com.syvitix.zxgListViewZSV2;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

public class TdxZxgFixLineUtil {

	private static TdxZxgFixLineUtil mInstance;
	private final HashMap<String, Integer> mFixLines = new HashMap<>();

	public static TdxZxgFixLineUtil getSingleInstance() {
		if (mInstance == null)
			mInstance = new TdxZxgFixLineUtil();
		return mInstance;
	}

	/** The number of pinned rows at the top of the group, 0 if none. */
	public int getFixLine(String strGroupID) {
		Integer nFixLine = mFixLines.get(strGroupID);
		return nFixLine == null ? 0 : nFixLine;
	}

	/** Set by the long-press menu when a row is pinned, unpinned, moved down or deleted. */
	public void setFixLine(String strGroupID, int nFixLine) {
		mFixLines.put(strGroupID, nFixLine);
	}

	/** An empty sort key means the list is unsorted: only then do the pinned rows get nFixBkColor. */
	public void resetListItemBackgroundColor(String strSortKey, String strGroupID, View view, int nPos, int nBkColor, int nFixBkColor) {
		if (TextUtils.isEmpty(strSortKey) && nPos < getFixLine(strGroupID))
			view.setBackgroundColor(nFixBkColor);
		else
			view.setBackgroundColor(nBkColor);
	}
}
