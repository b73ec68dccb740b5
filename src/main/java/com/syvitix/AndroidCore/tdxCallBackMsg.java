/*
 * A JSON message {"MSGTYPE":name,"PARAM0":...,"PARAM1":...} that views and the router exchange.
 */
package com.syvitix.AndroidCore;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxCallBackMsg {

	private final JSONObject mMsg = new JSONObject();
	private int mParamNo = 0;

	public tdxCallBackMsg(String strMsgType) {
		try {
			mMsg.put("MSGTYPE", strMsgType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** A JSON object text stays an object; anything else is kept as a string. */
	public void SetParam(Object param) {
		Object value = param;
		if (param instanceof String && ((String) param).trim().startsWith("{")) {
			try {
				value = new JSONObject((String) param);
			} catch (JSONException e) {
				value = param;
			}
		}
		try {
			mMsg.put("PARAM" + mParamNo++, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JSONObject GetMsgObj() {
		return mMsg;
	}

	public String GetMsgString() {
		return mMsg.toString();
	}
}
