/*
 * The module fragment与activity交互模块: opens views in the fragment activities, carries out the
 * system settings that the views ask for (tdxSetXTSet; #GetColorSet# switches to skin CurNo), and
 * the trade-marks page's calls.
 */
package tdx.com.activityManager;

import android.content.Context;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxSkinMan;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxFragmentAndActivityModuleInterface implements tdxModuleInterface {
	@Override
	public String tdxQueryModuleInfo(Context context, String actionid, String param, Object srcLayout) {
		if ("ModuleName".equals(actionid))
			return "tdxFragmentAndAcivityUtil";
		return tdxAppFuncs.NO_PROCESS;
	}

	/**
	 * The page calls of the trade-marks page: tdxSendData sends a server request on the trade
	 * session and answers with its reply; tdxSetHqggJyBSData keeps the marks and has the stock
	 * screen in front draw them on its intraday chart and its K-line (HQGGJYBSDATA from ZST, FXT).
	 */
	@Override
	public String tdxSetModuleWebCall(Context context, String tdxMsg, String tdxMsgParam, final String tdxCallBack, String instanceKey, final tdxModeuleWebCallListener listener) {
		try {
			if ("tdxSendData".equals(tdxMsg)) {
				final JSONObject req = new JSONObject(tdxMsgParam);
				String strSession = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession", "-1");
				return "" + tdxAppFuncs.getInstance().tdxSendData(strSession, req.optString("strFuncName"), req.optString("strFuncData"), req.optString("strOptParam"), new tdxWebViewCtroller.tdxSendCallBackListener() {
					@Override
					public void onRecData(String strFuncName, String strOptParam, int nErrCode, String strKeyData) {
						if (listener != null)
							listener.onCallBackListener(strFuncName, strOptParam, tdxCallBack, nErrCode, strKeyData, "");
					}
				});
			}
			if ("tdxSetHqggJyBSData".equals(tdxMsg)) {
				tdxAppFuncs.getInstance().SetHqggJyBSData(new JSONObject(tdxMsgParam));
				UIViewBase view = tdxAppFuncs.getInstance().GetCurView();
				if (view != null) {
					for (String strFrom : new String[] {"ZST", "FXT"}) {
						tdxCallBackMsg msg = new tdxCallBackMsg("HQGGJYBSDATA");
						msg.SetParam("{\"FROM\":\"" + strFrom + "\",\"DATE\":0}");
						tdxParam param = new tdxParam();
						param.setTdxParam(1, tdxParam.PT_STRING, msg.GetMsgString());
						view.onNotify(268496899, param, 0);
					}
				}
				return "1";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tdxAppFuncs.NO_PROCESS;
	}

	@Override
	public String tdxSetModuleActions(Context context, String actionid, String param, Object srcLayout, tdxActionResultListener listener) {
		if (!"tdxSetXTSet".equals(actionid))
			return tdxAppFuncs.NO_PROCESS;
		try {
			JSONObject set = new JSONObject(param);
			if ("#GetColorSet#".equals(set.optString("SetType"))) {
				tdxSkinMan skinMan = tdxFrameCfgV3.getInstance().GetTdxSkinMan();
				tdxSkinMan.tdxSkinInfo skin = skinMan.GetSkinInfoByIndex(set.optInt("CurNo"));
				if (skin != null)
					skinMan.ChangeCurSkin(context, skin.GetSkinDir().equals(skinMan.GetSKinBlackAlias()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
}
