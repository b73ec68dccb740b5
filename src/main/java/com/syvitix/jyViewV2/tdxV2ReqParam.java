/*
 * The parameters of one trade request: field id to text value (120 TDX id, 121 capital account,
 * 123 shareholder code, 125 account type, 134 password, 110 request flag, 362 suitability page).
 * Setting an id again replaces its value.
 */
package com.syvitix.jyViewV2;

import java.util.LinkedHashMap;

public class tdxV2ReqParam {

	protected LinkedHashMap<Integer, String> mMapParam = new LinkedHashMap<>();

	/** A null value is kept as "". */
	public void SetParam(int nParamID, String strValue) {
		mMapParam.put(nParamID, strValue == null ? "" : strValue);
	}
}
