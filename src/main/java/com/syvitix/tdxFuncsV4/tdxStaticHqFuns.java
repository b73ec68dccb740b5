/*
 * Shared helpers of the quote views: a text size that lets a string fit its cell, the stock info
 * JSON that pages take, the OEM notify of a stock and the status bar of the main activity.
 */
package com.syvitix.tdxFuncsV4;

import android.view.WindowManager;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxStaticHqFuns {

	/**
	 * The size that lets the string fit the room of fMaxLen ASCII characters, where a Chinese
	 * character takes two: a longer string shrinks fSize in proportion, a shorter one keeps it.
	 * E.g. 40 with a five-character Chinese name (10) and 8 gives 32.
	 */
	public static float ProcessTextSizeByStrLenASCII(float fSize, String str, float fMaxLen) {
		int nLen = 0;
		for (int i = 0; str != null && i < str.length(); i++)
			nLen += str.charAt(i) < 0x80 ? 1 : 2;
		if (nLen > fMaxLen)
			return fSize * fMaxLen / nLen;
		return fSize;
	}

	/** The same, at the app's text size when bAppTextSize is set, in the same room. */
	public static float ProcessTextSizeByStrLenASCII(float fSize, String str, float fMaxLen, boolean bAppTextSize) {
		float fRate = bAppTextSize ? tdxAppFuncs.getInstance().GetAppTextSize(tdxAppFuncs.getInstance().GetContext()) : 1;
		return ProcessTextSizeByStrLenASCII(fSize * fRate, str, fMaxLen / fRate);
	}

	/** {"ZQCODE":code,"ZQNAME":name,"ZQSETCODE":setcode}, as the pages take a stock. */
	public static String GetJsZqInfoStr(String strCode, int nSetcode, String strName) {
		JSONObject jsZqInfo = new JSONObject();
		try {
			jsZqInfo.put("ZQCODE", strCode);
			jsZqInfo.put("ZQNAME", strName);
			jsZqInfo.put("ZQSETCODE", nSetcode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsZqInfo.toString();
	}

	/** Tells the OEM host {MSGTYPE:type, PARAM0:item id, PARAM1:stock info, PARAM2:URL parameters}. */
	public static void ProcessOemNotify(String strType, String strItemID, UIViewBase.tdxViewOemListener listener,
			String strCode, int nSetcode, String strName, String strUrlParam) {
		tdxCallBackMsg msg = new tdxCallBackMsg(strType);
		msg.SetParam(strItemID);
		msg.SetParam(GetJsZqInfoStr(strCode, nSetcode, strName));
		msg.SetParam(strUrlParam);
		listener.onOemNotify(msg.GetMsgObj());
	}

	/** Hides (full screen) or shows the main activity's status bar. */
	public static void SetHideStatusBar(boolean bHide) {
		if (bHide)
			tdxAppFuncs.getInstance().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			tdxAppFuncs.getInstance().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
