/*
 * The SDK's module entry: finds and adds modules in the app core's registry.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

public class tdxSdkManager {

	/** The registered module of that name (its class name or the name it gives itself), or null. */
	public static tdxModuleInterface QueryTdxModuleInterface(String strName) {
		return tdxAppFuncs.getInstance().FindModuleInterfaceByName(strName);
	}

	/** Registers the module, which the app core starts with its own context. */
	public static void AddTDXMoudleInterface(Context context, tdxModuleInterface module) {
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(module);
	}
}
