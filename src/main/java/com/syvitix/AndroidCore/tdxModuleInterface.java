/*
 * A feature module: the app registers it with tdxAppFuncs, which hands it module actions, page
 * (web) calls and info queries. A module answers "#NoProcess#" for what it does not handle, as
 * these defaults do.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

public interface tdxModuleInterface {

	interface tdxActionResultListener {
		void actionResult(String actionId, String param, String result, Object obj);
	}

	interface tdxModeuleWebCallListener {
		void onCallBackListener(String key, String msg, String callBack, int ret, String result, String tag);
	}

	default void tdxModuleInit(ITdxAppCoreInterface appCoreInterface, Context context) {
	}

	default void tdxModuleExit(Context context) {
	}

	default String tdxSetModuleActions(Context context, String actionid, String param, Object srcLayout, tdxActionResultListener listener) {
		return tdxAppFuncs.NO_PROCESS;
	}

	default String tdxSetModuleWebCall(Context context, String tdxMsg, String tdxMsgParam, String tdxCallBack, String instanceKey, tdxModeuleWebCallListener listener) {
		return tdxAppFuncs.NO_PROCESS;
	}

	default String tdxQueryModuleInfo(Context context, String actionid, String param, Object srcLayout) {
		return tdxAppFuncs.NO_PROCESS;
	}

	default Object QueryModuleInterface() {
		return this;
	}
}
