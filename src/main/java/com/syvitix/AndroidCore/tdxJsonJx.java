/*
 * The replies of trade requests and page calls: a JSON object with ErrorCode, ErrorInfo, the
 * first row's items at the top and all rows under Rows (tdxT2EEReuslt).
 */
package com.syvitix.AndroidCore;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxJsonJx {

	protected final JSONObject mResult;

	protected tdxJsonJx(JSONObject result) {
		mResult = result;
	}

	/** A text that is no JSON object gives an empty result. */
	public static tdxT2EEReuslt ProecessT2EEResult(String strResult) {
		try {
			return new tdxT2EEReuslt(new JSONObject(strResult));
		} catch (JSONException | NullPointerException e) {
			return new tdxT2EEReuslt(new JSONObject());
		}
	}

	/** The item as text (an object or array as its JSON), or "" when absent. */
	public String GetReturnItem(String strName) {
		Object value = mResult.opt(strName);
		return value == null ? "" : value.toString();
	}
}
