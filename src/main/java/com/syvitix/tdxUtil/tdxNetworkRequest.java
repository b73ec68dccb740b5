/*
 * The risk-warning list (风险警示) that the stock-detail top bar shows as a badge and in its
 * detail popup: loaded from the quote host's F10 service (CWServ.ph_fxjs) and kept by
 * "setcode#code".
 */
package com.syvitix.tdxUtil;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class tdxNetworkRequest {

	private static tdxNetworkRequest mInstance;
	/** "setcode#code" -> [warning type, warning text]. */
	private HashMap<String, String[]> mWarningMap = new HashMap<>();

	public static tdxNetworkRequest getInstance() {
		if (mInstance == null)
			mInstance = new tdxNetworkRequest();
		return mInstance;
	}

	/**
	 * Loads the list again; nType goes to the service as its one parameter (0: every market). The
	 * reply is {ErrorCode, ResultSets:[{Content:"[[setcode,code,type,text],...]"}]}; a failed
	 * request keeps the list there was.
	 */
	public void sendRequest(int nType) {
		String strParams = "{\"Params\":[\"" + nType + "\"]}";
		tdxAppFuncs.getInstance().tdxSendData("HQSession", "CWServ.ph_fxjs", strParams, "", new tdxWebViewCtroller.tdxSendCallBackListener() {
			@Override
			public void onRecData(String strFuncName, String strOptParam, int nErrCode, String strKeyData) {
				if (nErrCode != 0)
					return;
				try {
					JSONArray sets = new JSONObject(strKeyData).optJSONArray("ResultSets");
					if (sets == null || sets.length() == 0)
						return;
					JSONArray rows = new JSONArray(sets.getJSONObject(0).optString("Content", "[]"));
					HashMap<String, String[]> warningMap = new HashMap<>();
					for (int i = 0; i < rows.length(); i++) {
						JSONArray row = rows.optJSONArray(i);
						if (row == null || row.length() < 4)
							continue;
						warningMap.put(row.optString(0) + "#" + row.optString(1), new String[]{row.optString(2), row.optString(3)});
					}
					mWarningMap = warningMap;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public boolean showWarningInfo(String strCode, String strSetcode) {
		return mWarningMap.containsKey(strSetcode + "#" + strCode);
	}

	/** The warning's text, "" when the stock has none. */
	public String getWarning(String strCode, int nSetcode) {
		String[] warning = mWarningMap.get(nSetcode + "#" + strCode);
		return warning == null ? "" : warning[1];
	}

	/** The warning's kind, "" when the stock has none. */
	public String getWarningType(String strCode, int nSetcode) {
		String[] warning = mWarningMap.get(nSetcode + "#" + strCode);
		return warning == null ? "" : warning[0];
	}
}
