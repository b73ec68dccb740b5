/*
 * The main activity's root view: the top bar, the current view and the bottom bar, one above the
 * other. It carries notifies to the message processors and answers JSON queries from the modules.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.widget.LinearLayout;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RootView extends LinearLayout {

	private final List<UIViewBase.tdxViewOemListener> mOemListenerList = new ArrayList<>();
	private final List<tdxOnMsgProcessImp.OnTdxMsgHandleListener> mNotifyListenerList = new ArrayList<>();

	public RootView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void SetTdxViewOemListener(UIViewBase.tdxViewOemListener listener) {
		if (listener != null && !mOemListenerList.contains(listener))
			mOemListenerList.add(listener);
	}

	public void AddNotifyListener(tdxOnMsgProcessImp.OnTdxMsgHandleListener listener) {
		if (listener != null && !mNotifyListenerList.contains(listener))
			mNotifyListenerList.add(listener);
	}

	/** A notify for the whole app: the message processors hear it, then the current view. */
	public int OnViewNotify(int nNotify, tdxParam param) {
		for (tdxOnMsgProcessImp.OnTdxMsgHandleListener listener : new ArrayList<>(mNotifyListenerList)) {
			if (listener.OnRootViewNotify(nNotify, param, 0) == 1)
				return 1;
		}
		UIViewManage viewManage = tdxAppFuncs.getInstance().GetViewManage();
		if (viewManage != null && viewManage.GetCurView() != null)
			return viewManage.GetCurView().onNotify(nNotify, param, 0);
		return 0;
	}

	/** A notify with one string, as the native root took it. */
	public int NotifyNdkRoot(int nNotify, String strParam) {
		tdxParam param = new tdxParam();
		param.setTdxParam(0, tdxParam.PT_STRING, strParam);
		return OnViewNotify(nNotify, param);
	}

	/** An OEM notify (a JSON message) goes to each OEM listener until one answers. */
	public String SendOemNotify(JSONObject msg) {
		for (UIViewBase.tdxViewOemListener listener : new ArrayList<>(mOemListenerList)) {
			String ret = listener.onOemNotify(msg);
			if (ret != null && !ret.isEmpty())
				return ret;
		}
		return "";
	}

	/** An operation record for the behaviour statistics goes out to its subscribers. */
	public void SetClientOperInfo(String strID, String strTitle, String strUrl, int nOperType, String strInfo, String strOther) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("ID", strID);
			jo.put("Title", strTitle);
			jo.put("Url", strUrl);
			jo.put("OperType", nOperType);
			jo.put("Info", strInfo);
			jo.put("Other", strOther);
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		tdxAppFuncs.getInstance().SendSubscribeNotification("tdxBehaviorMsg", jo.toString());
	}

	/** No watchlist sync runs in this app, so there is no last sync time. */
	public String GetZxgLastSyncTime() {
		return "";
	}

	/** A JSON query {"MSGTYPE":name,...}: the modules answer it as an info query of that name. */
	public String GetJsonInfo(String strJson) {
		try {
			String strType = new JSONObject(strJson).optString("MSGTYPE");
			return tdxAppFuncs.getInstance().QueryModuleInfo(strType, strJson);
		} catch (org.json.JSONException e) {
			return "";
		}
	}
}
