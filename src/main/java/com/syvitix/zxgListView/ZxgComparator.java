/*
 * The watchlist's sort: the column last clicked in the header and its direction. A click on a new
 * column sorts it down, a second click up, a third clears the sort, like the header's arrows.
 * Unsorted, rows keep the group's order (nNo). Values are compared as numbers when they are (a
 * trailing %, 万 or 亿 is read as such), else as text; rows with no value ("" or "--") go last
 * in both directions.
 */
package com.syvitix.zxgListView;

import java.util.Comparator;

public class ZxgComparator implements Comparator<tdxHQGGInfo> {

	private static final int SORT_NONE = 0;
	private static final int SORT_DOWN = 1;
	private static final int SORT_UP = 2;
	/** The time-chart preview column: nothing to sort by. */
	private static final int COL_FSYL = -4655;
	/** The 涨幅 column shown next to the preview; it shows COL_ZAF. */
	private static final int COL_ZSTZAF = -5655;

	private int mCurColNo = 0;
	private int mSortType = SORT_NONE;

	/** The sorted column's id, 0 when unsorted. */
	public int getCurColNo() {
		return mCurColNo;
	}

	/** 0 unsorted, 1 down, 2 up. */
	public int getSortType() {
		return mSortType;
	}

	/** "" when unsorted, else "DESC" or "ASC". */
	public String GetSortTypeString() {
		if (mSortType == SORT_DOWN)
			return "DESC";
		if (mSortType == SORT_UP)
			return "ASC";
		return "";
	}

	/** A header click on column nColNo; 0 clears the sort. */
	public void SetCurColNo(int nColNo) {
		if (nColNo == COL_FSYL)
			return;
		if (nColNo != 0 && nColNo != mCurColNo) {
			mCurColNo = nColNo;
			mSortType = SORT_DOWN;
		} else if (nColNo != 0 && mSortType == SORT_DOWN) {
			mSortType = SORT_UP;
		} else {
			mCurColNo = 0;
			mSortType = SORT_NONE;
		}
	}

	@Override
	public int compare(tdxHQGGInfo lhs, tdxHQGGInfo rhs) {
		int nRet = 0;
		if (mCurColNo != 0) {
			String szLeft = GetValue(lhs);
			String szRight = GetValue(rhs);
			boolean bLeftNone = IsNoValue(szLeft);
			boolean bRightNone = IsNoValue(szRight);
			if (bLeftNone != bRightNone)
				return bLeftNone ? 1 : -1;
			if (!bLeftNone) {
				nRet = CompareValue(szLeft, szRight);
				if (mSortType == SORT_DOWN)
					nRet = -nRet;
			}
		}
		return nRet != 0 ? nRet : Integer.compare(lhs.nNo, rhs.nNo);
	}

	private String GetValue(tdxHQGGInfo info) {
		return info.GetColInfoByID(mCurColNo == COL_ZSTZAF ? tdxHQGGInfo.COL_ZAF : mCurColNo).szColValue;
	}

	private static boolean IsNoValue(String szValue) {
		return szValue == null || szValue.trim().replace("-", "").isEmpty();
	}

	/** Numbers before text, so the order stays the same whatever the mix. */
	private static int CompareValue(String szLeft, String szRight) {
		Double fLeft = ParseValue(szLeft);
		Double fRight = ParseValue(szRight);
		if (fLeft != null && fRight != null)
			return Double.compare(fLeft, fRight);
		if (fLeft != null || fRight != null)
			return fLeft != null ? -1 : 1;
		return szLeft.compareTo(szRight);
	}

	/** "1.5%" gives 1.5, "2.3万" 23000, "1.2亿" 120000000; null when it is not a number. */
	private static Double ParseValue(String szValue) {
		String sz = szValue.trim();
		double fUnit = 1;
		if (sz.endsWith("%")) {
			sz = sz.substring(0, sz.length() - 1);
		} else if (sz.endsWith("万")) {
			fUnit = 1e4;
			sz = sz.substring(0, sz.length() - 1);
		} else if (sz.endsWith("亿")) {
			fUnit = 1e8;
			sz = sz.substring(0, sz.length() - 1);
		}
		try {
			return Double.parseDouble(sz) * fUnit;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
