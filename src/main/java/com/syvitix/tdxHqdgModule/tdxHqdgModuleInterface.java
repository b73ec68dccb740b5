/*
 * The module 独立行情: the multi-stock quote mode. A page's call tdxResetHqdgSet
 * (ITdxRegWebManagerInterface.KEY_RESETHQDGSET) with {"Mode":1 or 2} switches the mode of the HQ
 * frame item: the choice is stored (UICONFIGHQMODE, which the next start reads too), then the frame
 * config puts that mode's HQ item in the old one's place (tdxFrameCfgV3.ReLoadHqdgMode). The answer
 * is the mode now in use.
 */
package com.syvitix.tdxHqdgModule;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.Control.ITdxRegWebManagerInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.tdxUtil.tdxSharedReferences;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxHqdgModuleInterface implements tdxModuleInterface {

	@Override
	public String tdxSetModuleWebCall(Context context, String tdxMsg, String tdxMsgParam, String tdxCallBack, String instanceKey, tdxModeuleWebCallListener listener) {
		if (!ITdxRegWebManagerInterface.KEY_RESETHQDGSET.equals(tdxMsg))
			return tdxAppFuncs.NO_PROCESS;
		int nMode;
		try {
			nMode = new JSONObject(tdxMsgParam).getInt("Mode");
		} catch (JSONException e) {
			if (listener != null)
				listener.onCallBackListener(instanceKey, tdxMsg, tdxCallBack, -1, "参数错误", "");
			return "1";
		}
		new tdxSharedReferences(context.getApplicationContext()).putValue("UICONFIGHQMODE", nMode);
		tdxFrameCfgV3.getInstance().ReLoadHqdgMode(nMode);
		if (listener != null)
			listener.onCallBackListener(instanceKey, tdxMsg, tdxCallBack, 0, "" + tdxFrameCfgV3.getInstance().GetCurHqdgMode(), "");
		return "1";
	}
}
