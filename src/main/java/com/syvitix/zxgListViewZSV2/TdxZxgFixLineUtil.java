/*
 * The watchlist's fixed lines: per group, how many rows at the top are pinned ("置顶"). The
 * long-press menu changes the count; the list colours the pinned rows with their own background
 * while it is unsorted. The counts are kept with the groups (tdxProcessHq), so a restart keeps them
 * and a download of the groups brings its own.
 */
package com.syvitix.zxgListViewZSV2;

import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.tdxProcessHq;

public class TdxZxgFixLineUtil {

	private static TdxZxgFixLineUtil mInstance;

	public static TdxZxgFixLineUtil getSingleInstance() {
		if (mInstance == null)
			mInstance = new TdxZxgFixLineUtil();
		return mInstance;
	}

	/** The number of pinned rows at the top of the group, 0 if none. */
	public int getFixLine(String strGroupID) {
		return tdxProcessHq.getInstance().GetZxgFixLine(strGroupID);
	}

	/** Set by the long-press menu when a row is pinned, unpinned or moved down (a deleted pinned row lowers it in tdxProcessHq). */
	public void setFixLine(String strGroupID, int nFixLine) {
		tdxProcessHq.getInstance().SetZxgFixLine(strGroupID, nFixLine);
	}

	/** An empty sort key means the list is unsorted: only then do the pinned rows get nFixBkColor. */
	public void resetListItemBackgroundColor(String strSortKey, String strGroupID, View view, int nPos, int nBkColor, int nFixBkColor) {
		if (TextUtils.isEmpty(strSortKey) && nPos < getFixLine(strGroupID))
			view.setBackgroundColor(nFixBkColor);
		else
			view.setBackgroundColor(nBkColor);
	}
}
