/*
 * What the native quote controls and the Flutter stock pages exchange: a stock as the JSON that
 * keys its data on both sides.
 */
package com.syvitix.hq.flutterView;

import org.json.JSONException;
import org.json.JSONObject;

public class FlutterCtrlBridge {

	/** {"setcode":n,"code":code,"name":name}. */
	public static JSONObject getZqInfo(int setcode, String code, String name) {
		JSONObject zqInfo = new JSONObject();
		try {
			zqInfo.put("setcode", setcode);
			zqInfo.put("code", code == null ? "" : code);
			zqInfo.put("name", name == null ? "" : name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return zqInfo;
	}
}
