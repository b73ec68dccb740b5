/*
 * One column of the holdings table (TdxWebCallScrollView): the field code it shows (two fields
 * stacked in one cell are written "a/b") and its header title.
 */
package com.syvitix.tdxWeexControl;

import android.text.TextUtils;

public class WeexListColInfo {

	public String mColCode = "";
	public String mstrColName = "";
	public int mColWidth;

	/** Takes the column from the web page's code and title; false (column left out) when it has no code. */
	public boolean loadColInfoFromWeb(String strCode, String strName, int nWidth) {
		if (TextUtils.isEmpty(strCode))
			return false;
		mColCode = strCode;
		mstrColName = strName == null ? "" : strName;
		mColWidth = nWidth;
		return true;
	}
}
