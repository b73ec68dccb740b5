/*
 * One stock of a stock list: name, code and setcode. Its JSON form is a row of the list that
 * opened the stock screens (scrolldata): {"zqdm":code,"ZQNAME":name,"setcode":n}.
 */
package com.syvitix.AndroidCore;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxGgxxUtil {

	public String mszZqmc = "";
	public String mszZqdm = "";
	public int mSetCode = 0;

	public tdxGgxxUtil() {
	}

	/** A text that is no JSON object leaves the stock empty. */
	public tdxGgxxUtil(String strJson) {
		try {
			JSONObject json = new JSONObject(strJson);
			mszZqdm = json.optString("zqdm", "");
			mszZqmc = json.optString("ZQNAME", "");
			mSetCode = json.optInt("setcode", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
