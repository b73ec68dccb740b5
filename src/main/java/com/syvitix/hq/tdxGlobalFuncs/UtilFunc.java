/*
 * Helpers of the quote screens: sizes from the size table, HTML colour text, the market of a
 * stock and the Bundle that opens an item for a stock.
 */
package com.syvitix.hq.tdxGlobalFuncs;

import android.os.Bundle;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.tdxFuncsV4.tdxStaticHqFuns;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class UtilFunc {

	public static boolean IsEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/** The size of the size table, or nDefault when the table has none. */
	public static float GetTdxEdge(String strSection, String strKey, int nDefault) {
		float fEdge = tdxSizeSetV2.getInstance().GetTdxEdge(strSection, strKey);
		return fEdge == 0 ? nDefault : fEdge;
	}

	public static int GetValueByVRate(int nValue) {
		return tdxAppFuncs.getInstance().GetValueByVRate(nValue);
	}

	/** The text in that colour as HTML: <font color='#RRGGBB'>text</font>. */
	public static String MakeHtmlString(String strText, int nColor) {
		return String.format("<font color='#%06X'>%s</font>", nColor & 0xFFFFFF, strText);
	}

	/** The number of items before a 1-based start position, e.g. 11 gives 10. */
	public static int fixStartPos(int nStartPos) {
		return nStartPos > 0 ? nStartPos - 1 : 0;
	}

	/** US stocks, the only ones with pre- and post-market quotes (盘前盘后). */
	public static boolean isPQPHMg(int nSetcode) {
		return tdxStaticFuns.IsMgStockDomain(nSetcode);
	}

	public static String GetGIOpperAbbr(int nSetcode, String strCode) {
		return tdxProcessHq.getInstance().GetGIOpperAbbr(nSetcode, strCode);
	}

	/** {"zqinfo": GetJsZqInfoStr(code, setcode, name)}, which the item of a stock reads. */
	public static Bundle GetBundle(String strCode, int nSetcode, String strName) {
		Bundle bundle = new Bundle();
		bundle.putString("zqinfo", tdxStaticHqFuns.GetJsZqInfoStr(strCode, nSetcode, strName));
		return bundle;
	}
}
