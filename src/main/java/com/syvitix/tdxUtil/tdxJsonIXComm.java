/*
 * The parameters of a server request: one JSON object of name-value pairs, sent as a one-element
 * array.
 */
package com.syvitix.tdxUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxJsonIXComm {

	private final JSONObject mParams = new JSONObject();

	public void Add(String strName, Object value) throws JSONException {
		mParams.put(strName, value);
	}

	public String GetArrayString() {
		return new JSONArray().put(mParams).toString();
	}
}
