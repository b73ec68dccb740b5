/*
 * Trade actions (TM_LOGINJY, TM_LOCKJY, ...): the trade modules carry them out as module actions,
 * with the bundle as a JSON parameter, and their result goes to the listener.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public class JyFuncManage {

	private final Context mContext;

	public JyFuncManage(Context context) {
		mContext = context;
	}

	public String ProcessJyActionEx(String strAction, Bundle bundle, final ITdxUIViewBase.tdxCreatorListener listener) {
		JSONObject param = new JSONObject();
		for (String key : bundle == null ? new java.util.HashSet<String>() : bundle.keySet()) {
			try {
				param.put(key, bundle.get(key));
			} catch (org.json.JSONException e) {
				e.printStackTrace();
			}
		}
		return tdxAppFuncs.getInstance().SetModuleActions(mContext, strAction, param.toString(), null, listener == null ? null : new tdxModuleInterface.tdxActionResultListener() {
			@Override
			public void actionResult(String actionId, String strParam, String result, Object obj) {
				listener.OnNotifyCreator(result, strParam);
			}
		});
	}
}
