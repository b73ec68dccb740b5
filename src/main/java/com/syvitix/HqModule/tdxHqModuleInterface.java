/*
 * The module 行情模块: the quote screens..
 */
package com.syvitix.HqModule;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;

public class tdxHqModuleInterface implements tdxModuleInterface {
	@Override
	public String tdxQueryModuleInfo(Context context, String actionid, String param, Object srcLayout) {
		if ("ModuleName".equals(actionid))
			return "tdxHqModule";
		return tdxAppFuncs.NO_PROCESS;
	}
}
