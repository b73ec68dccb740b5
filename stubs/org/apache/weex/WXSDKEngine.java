/*
 * Stand-in for the Weex SDK's WXSDKEngine (the SDK can't be had): the registry of the native
 * modules that pages call by name.
 */
package org.apache.weex;

import org.apache.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

	private static final Map<String, Class<? extends WXModule>> mModules = new HashMap<>();

	public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
		if (moduleName == null || moduleClass == null)
			return false;
		mModules.put(moduleName, moduleClass);
		return true;
	}

	static Class<? extends WXModule> getModule(String moduleName) {
		return mModules.get(moduleName);
	}
}
