/*
 * The parameters of a view notify: numbered slots, each a type and a string.
 */
package com.syvitix.AndroidCore;

import java.util.ArrayList;

public class tdxParam {

	public static final int PT_STRING = 0;
	public static final int PT_INT = 1;

	private final ArrayList<String> mParams = new ArrayList<>();

	public void setTdxParam(int nNo, int nType, String strParam) {
		while (mParams.size() <= nNo)
			mParams.add("");
		mParams.set(nNo, strParam);
	}

	public String getParamByNo(int nNo) {
		if (nNo < 0 || nNo >= mParams.size())
			return "";
		return mParams.get(nNo);
	}
}
