/*
 * One reply of a trade request (see tdxJsonJx): its error, and its rows.
 */
package com.syvitix.AndroidCore;

import org.json.JSONArray;
import org.json.JSONObject;

public class tdxT2EEReuslt extends tdxJsonJx {

	public int mErrorCode;
	public String mErrorInfo;

	tdxT2EEReuslt(JSONObject result) {
		super(result);
		mErrorCode = result.optInt("ErrorCode", 0);
		mErrorInfo = result.optString("ErrorInfo");
	}

	/** The item of row nRow. */
	public String GetReturnItem(String strName, int nRow) {
		JSONObject row = Rows().optJSONObject(nRow);
		return row == null ? "" : row.optString(strName);
	}

	public int GetRealReturnNum() {
		return Rows().length();
	}

	private JSONArray Rows() {
		JSONArray rows = mResult.optJSONArray("Rows");
		return rows == null ? new JSONArray() : rows;
	}
}
