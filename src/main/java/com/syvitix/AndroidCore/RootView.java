/*
 * The main activity's root view: the top bar, the current view and the bottom bar, one above the
 * other. It carries notifies to the message processors and answers JSON queries from the modules.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.syvitix.tdxTxInterface.ITdxJsonCallBack;
import com.syvitix.tdxUtil.tdxSharedReferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RootView extends LinearLayout {

	private final List<UIViewBase.tdxViewOemListener> mOemListenerList = new ArrayList<>();
	private final HashMap<Integer, Integer> mXtState = new HashMap<>();
	private Activity mActivity;
	private final List<UIViewBase> mDjInfoViewList = new ArrayList<>();

	public RootView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void SetTdxViewOemListener(UIViewBase.tdxViewOemListener listener) {
		if (listener != null && !mOemListenerList.contains(listener))
			mOemListenerList.add(listener);
	}

	/** The app's state by number; 9 is the text size (1 small, 2 big) that notify 268464160 sets. */
	public int GetXtState(int nNo) {
		Integer nState = mXtState.get(nNo);
		return nState == null ? 0 : nState;
	}

	/** The activity now in front, for what the root view shows in it. */
	public void UpdateContext(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Turns Level-2 quotes on (1) or off (0). On needs the user's paid Level-2 right, which the
	 * server is asked for; tdxL2LoginStat tells the subscribers the outcome.
	 */
	public void ChgHqLevel2Stat(int nStat) {
		final tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
		if (nStat == 0) {
			appFuncs.SetLevel2Flag(0);
			appFuncs.SendSubscribeNotification("tdxL2LoginStat", "0");
			return;
		}
		appFuncs.GetMsgServiceManager().SendTqlData("Level2:QueryLimitByTDXID", "{}", "", new ITdxJsonCallBack() {
			@Override
			public void onCallBack(Object pUser, String pResult) {
				boolean bPaid = JsonArrayInt(pResult, 5) == 1;
				appFuncs.SetLevel2Flag(bPaid ? 1 : 0);
				if (!bPaid)
					appFuncs.ToastTs("未开通Level-2行情");
				appFuncs.SendSubscribeNotification("tdxL2LoginStat", bPaid ? "1" : "0");
			}

			@Override
			public void exception(int pErrorid, String pErrormessage) {
				appFuncs.ToastTs(pErrormessage);
			}
		});
	}

	private static int JsonArrayInt(String strArray, int nNo) {
		try {
			return new JSONArray(strArray).optInt(nNo);
		} catch (org.json.JSONException e) {
			return 0;
		}
	}

	/** A notify for the whole app: the message processors hear it, then the current view. */
	public int OnViewNotify(int nNotify, tdxParam param) {
		if (nNotify == 268464160)
			mXtState.put(9, Integer.parseInt(param.getParamByNo(0)));
		for (tdxOnMsgProcessImp.OnTdxMsgHandleListener listener : tdxAppFuncs.getInstance().GetMsgProcessListeners()) {
			if (listener.OnRootViewNotify(nNotify, param, 0) == 1)
				return 1;
		}
		UIViewManage viewManage = tdxAppFuncs.getInstance().GetViewManage();
		if (viewManage != null && viewManage.GetCurView() != null)
			return viewManage.GetCurView().onNotify(nNotify, param, 0);
		return 0;
	}

	/** A message box over the activity in front. */
	public void tdxMessageBox(String strText) {
		new android.app.AlertDialog.Builder(mActivity != null ? mActivity : getContext()).setMessage(strText).setPositiveButton("确定", null).show();
	}

	/** A view's notify to the root: 268496899 carries a JSON message for the message processors. */
	public int SendNotify(int nNotify, int nParam, String strParam, long lParam) {
		if (nNotify == 268496899) {
			try {
				SendOemNotify(new JSONObject(strParam));
			} catch (org.json.JSONException e) {
				return 0;
			}
			return 1;
		}
		return NotifyNdkRoot(nNotify, strParam);
	}

	/** The views that take the chart overlay settings (OEM mode). */
	public void RegiestSetDjInfoCallBackListener(UIViewBase view) {
		mDjInfoViewList.add(view);
	}

	public void UnRegiestSetDjInfoCallBackListener(UIViewBase view) {
		mDjInfoViewList.remove(view);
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

	/** When the watchlist last synced with the one-account service (tdxProcessHq.SyncZxg); "" before any. */
	public String GetZxgLastSyncTime() {
		return new tdxSharedReferences(getContext()).getStringValue("ZxgLastSyncTime");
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
