/*
 * The parameters of one trade request: field id to text value (120 TDX id, 121 capital account,
 * 123 shareholder code, 125 account type, 134 password, 110 request flag, 362 suitability page).
 * Setting an id again replaces its value.
 */
package com.syvitix.jyViewV2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class tdxV2ReqParam {

	protected LinkedHashMap<Integer, String> mMapParam = new LinkedHashMap<>();

	/** A null value is kept as "". */
	public void SetParam(int nParamID, String strValue) {
		mMapParam.put(nParamID, strValue == null ? "" : strValue);
	}

	/** The request's JSON object with these params added under their ids (a field it has already stays); the data as it is when it is no JSON object. */
	public String AddToJson(String strData) {
		try {
			JSONObject json = new JSONObject(strData == null || strData.trim().isEmpty() ? "{}" : strData);
			for (Map.Entry<Integer, String> entry : mMapParam.entrySet()) {
				if (!json.has("" + entry.getKey()))
					json.put("" + entry.getKey(), entry.getValue());
			}
			return json.toString();
		} catch (JSONException e) {
			return strData;
		}
	}
}
