/*
 * Opens Flutter pages for the message router through the Flutter module's tdxOpenFlutter call.
 */
package com.syvitix.tdxUtil;

import com.syvitix.AndroidCore.tdxAppFuncs;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxOpenFlutterUtil {

	private static tdxOpenFlutterUtil mInstance;

	public static tdxOpenFlutterUtil getInstance() {
		if (mInstance == null)
			mInstance = new tdxOpenFlutterUtil();
		return mInstance;
	}

	/**
	 * The block's stocks page (message OPENBKGG): the message with its PARAMs is the page's run
	 * parameter, under OpenID "BkggPage". Null when no module opens Flutter pages.
	 */
	public String openBkgg(JSONObject msgPar) {
		String strRet;
		try {
			JSONObject openParam = new JSONObject(msgPar.toString());
			openParam.put("OpenID", "BkggPage");
			strRet = tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenFlutter", openParam.toString(), null);
		} catch (JSONException e) {
			return null;
		}
		return tdxAppFuncs.NO_PROCESS.equals(strRet) ? null : strRet;
	}
}
