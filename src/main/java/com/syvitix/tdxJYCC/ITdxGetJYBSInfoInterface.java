/*
 * Gets a stock's trade marks for the charts: the holding cost line (持仓成本线) and the buy/sell
 * points of the K-line and of the intraday chart. The stock is given as {code, setcode, level,
 * date}; each answer comes later to its listener as a JSON object.
 */
package com.syvitix.tdxJYCC;

import org.json.JSONObject;

public interface ITdxGetJYBSInfoInterface {

	interface tdxGetCccbxListener {
		void onGetCccbxData(JSONObject jsonInfo);
	}

	interface tdxGetFxtBSDataListener {
		void onGetFxtBSData(JSONObject jsonInfo);
	}

	interface tdxGetZstBSDataListener {
		void onGetZstBSData(JSONObject jsonInfo);
	}

	void GetCccbxByStkInfo(JSONObject stkInfo, tdxGetCccbxListener listener);

	void GetFxtBSDataByStkInfo(JSONObject stkInfo, tdxGetFxtBSDataListener listener);

	void GetZstBSDataByStkInfo(JSONObject stkInfo, tdxGetZstBSDataListener listener);
}
