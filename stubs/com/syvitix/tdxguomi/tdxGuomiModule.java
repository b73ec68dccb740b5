/*
 * Stand-in for the SM-certificate (商密) device module, which is not rebuilt: it holds no
 * certificate and no crypto. It answers the calls of TdxJyGuomiUtil with plain results: the
 * environment calls succeed, no certificate is ever present, opening or creating one fails with
 * a message, closing does nothing, the expiry query has no certificate to judge (so
 * testCertExpired gives -2) and there is no default PIN. tdxAppFuncs finds it by its class name.
 */
package com.syvitix.tdxguomi;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;

public class tdxGuomiModule implements tdxModuleInterface {

	private static final String NO_CERT = "无商密证书";

	@Override
	public String tdxSetModuleWebCall(Context context, String tdxMsg, String tdxMsgParam, String tdxCallBack, String instanceKey, tdxModeuleWebCallListener listener) {
		int nRet;
		String strRet;
		switch (tdxMsg == null ? "" : tdxMsg) {
			case "tdxGMSetCurSKFData":
			case "tdxGMCertHostInit":
			case "tdxGMCertClose":
				nRet = 0;
				strRet = "";
				break;
			case "tdxGMCertIsExist":
				nRet = -1;
				strRet = NO_CERT;
				break;
			case "tdxGMCertOpen":
			case "tdxGMCertOpenOrCreate":
				nRet = -1;
				strRet = NO_CERT + ",不能打开或创建证书";
				break;
			default:
				return tdxAppFuncs.NO_PROCESS;
		}
		// tdxGMCertClose comes without a listener.
		if (listener != null)
			listener.onCallBackListener(tdxMsg, "", tdxCallBack, nRet, strRet, nRet == 0 ? "" : strRet);
		return "";
	}

	@Override
	public String tdxQueryModuleInfo(Context context, String actionid, String param, Object srcLayout) {
		if ("tdxCheckCertExpired".equals(actionid))
			return NO_CERT;
		if ("tdxGetDefaultPin".equals(actionid))
			return "";
		return tdxAppFuncs.NO_PROCESS;
	}
}
