/*
 * The user's settings of the stock screens: the big-font style (the app's text size) and, kept in
 * the preferences, the shrunk pankou of the right panel and the quick-setting values
 * (HqggQuickSetting), each under its run tag, e.g. "USERSET.HQGG.FST.IOPV" = 1.
 */
package com.syvitix.hq.tdxGlobalFuncs;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxUtil.tdxSharedReferences;

public class IniFileFunc {

	private static final String KEY_HQGGPKSHRINK = "HqggPkShrinkFlag";

	private static tdxSharedReferences GetSharedRef() {
		return new tdxSharedReferences(tdxAppFuncs.getInstance().GetContext());
	}

	private static int GetUserSetInt(String strRunTag) {
		return GetSharedRef().getIntValue(strRunTag, 0);
	}

	/** True when the stock screens use big fonts (the app's text size is big); then the right panel is wider. */
	public static boolean IsHqBigFontStyle() {
		return tdxAppFuncs.getInstance().GetAppTextSize(tdxAppFuncs.getInstance().GetContext()) > 1;
	}

	/** True when the right panel's pankou is shrunk to one level over a long tick list. */
	public static boolean IsHqggPkShrinkFlag() {
		return GetSharedRef().getBooleanValue(KEY_HQGGPKSHRINK, false);
	}

	public static void WriteHqggPkShrinkFlag(boolean bShrink) {
		GetSharedRef().putValue(KEY_HQGGPKSHRINK, bShrink);
	}

	/** 1 shows the IOPV line on the intraday chart. */
	public static int getFstShowIOPVFlag() {
		return GetUserSetInt("USERSET.HQGG.FST.IOPV");
	}

	/** 1 shows the intraday chart's QDFB part (the quick-setting switch USERSET.HQGG.FST.QDFB). */
	public static int getFstShowQdpkFlag() {
		return GetUserSetInt("USERSET.HQGG.FST.QDFB");
	}

	/** 1 marks the day's highest and lowest trade on the intraday chart. */
	public static int getFstTradeMaxMinFlag() {
		return GetUserSetInt("USERSET.HQGG.FST.LZJG");
	}

	/** US stocks' intraday: 0 the trading session only, 1 all sessions. */
	public static int getMgFstSectionFlag() {
		return GetUserSetInt("USERSET.HQGG.FST.MG");
	}

	/** Futures and options change from: 0 昨结, 1 昨收, 2 今开. */
	public static int getQhQqZdfFlag() {
		return GetUserSetInt("USERSET.HQGG.QHQQ.ZDF");
	}

	/** True shows volume bars in the pankou. */
	public static boolean isShowXxpkVolBar() {
		return GetUserSetInt("USERSET.HQGG.XXPK.VOL.BAR") != 0;
	}
}
