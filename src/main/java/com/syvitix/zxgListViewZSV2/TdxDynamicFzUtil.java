/*
 * Dynamic watchlist groups: groups whose stocks come from a condition rather than a stored list.
 * Their ids are the group name behind tdxProcessHq.DTFZ_PREFIX ("__@DTFZ__").
 */
package com.syvitix.zxgListViewZSV2;

import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.tdxUtil.tdxSharedReferences;

import org.json.JSONException;
import org.json.JSONObject;

public class TdxDynamicFzUtil {

	private static TdxDynamicFzUtil mInstance;

	public static TdxDynamicFzUtil getSingleInstance() {
		if (mInstance == null)
			mInstance = new TdxDynamicFzUtil();
		return mInstance;
	}

	/** Whether the current group is a dynamic one. */
	public boolean isCurDTFZ() {
		String szGroupID = tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.getInstance().GetCurZxgGroupID());
		return !TextUtils.isEmpty(szGroupID) && szGroupID.startsWith(tdxProcessHq.DTFZ_PREFIX);
	}

	/**
	 * Sets up the dynamic group named by szParam ({"Name":...}): bSetCur makes it the current group,
	 * bSaveLast stores it as the watchlist's last group (tdxLastZxgGroupID/Name).
	 */
	public void createDtFz(String szParam, boolean bSetCur, boolean bSaveLast) {
		String szName;
		try {
			szName = new JSONObject(szParam).optString("Name");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		if (TextUtils.isEmpty(szName))
			return;
		if (bSetCur)
			tdxProcessHq.getInstance().SetGroupInfo(szName, "");
		if (bSaveLast) {
			tdxSharedReferences sharedPref = new tdxSharedReferences(tdxAppFuncs.getInstance().GetContext());
			sharedPref.putValue("tdxLastZxgGroupID", tdxProcessHq.DTFZ_PREFIX + szName);
			sharedPref.putValue("tdxLastZxgGroupName", szName);
		}
	}
}
