/*
 * The current quote mode for stock orders (个股报价方式). The trade-account registry sets it from
 * the account that becomes current.
 */
package com.syvitix.jyViewV2.CfgDefine;

import android.content.Context;

public class tdxBjfsMan {

	protected Context mContext;
	protected String mstrGgBjfs = "";

	public tdxBjfsMan(Context context) {
		mContext = context;
	}

	/** A null mode counts as "". */
	public void SetGgBjfs(String strBjfs) {
		mstrGgBjfs = strBjfs == null ? "" : strBjfs;
	}
}
