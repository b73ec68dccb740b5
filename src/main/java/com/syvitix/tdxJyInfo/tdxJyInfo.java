/*
 * Holder of the trade-account registry shared by the app: tdxJyInfo.mTdxJyInfoMan. It is made when
 * the class is first used, with the application context of tdxAppFuncs.
 */
package com.syvitix.tdxJyInfo;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxJyInfo {

	public static tdxJyInfoMan mTdxJyInfoMan = new tdxJyInfoMan(tdxAppFuncs.getInstance().GetContext());
}
