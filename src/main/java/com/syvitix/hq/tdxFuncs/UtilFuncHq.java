/*
 * Quote helpers for the message router.
 */
package com.syvitix.hq.tdxFuncs;

import com.syvitix.AndroidCore.tdxAppFuncs;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilFuncHq {

	/**
	 * The stock's landscape chart as a Flutter page (qs FLUTTERGGHORIZ=1), OpenID
	 * "HqggHorizontalPage": the stock info of the GGHPVIEW message goes along as GGHPXX, as the
	 * native landscape view gets it.
	 */
	public static void openFlutterHp(String strGGHPXX) {
		JSONObject openParam = new JSONObject();
		try {
			openParam.put("OpenID", "HqggHorizontalPage");
			openParam.put("GGHPXX", strGGHPXX);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenFlutter", openParam.toString(), null);
	}
}
