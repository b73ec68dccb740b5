/*
 * The reply of a page call or a trade request, a JSON object: its items by name.
 */
package com.syvitix.tdxUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxJsonJx {

	protected JSONObject mResult;

	protected tdxJsonJx(JSONObject result) {
		mResult = result;
	}

	/** A text that is no JSON object gives an empty result. */
	public static tdxJsonJx ProecessT2EEResult(String strResult) {
		try {
			return new tdxJsonJx(new JSONObject(strResult));
		} catch (JSONException | NullPointerException e) {
			return new tdxJsonJx(new JSONObject());
		}
	}

	/** The item as text (an object or array as its JSON), or "" when absent. */
	public String GetReturnItem(String strName) {
		Object value = mResult.opt(strName);
		return value == null ? "" : value.toString();
	}
}
