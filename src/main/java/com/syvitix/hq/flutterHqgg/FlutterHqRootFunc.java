/*
 * Calls from the native stock screens into the Flutter stock pages' shared state. The Flutter
 * pages keep their drawings and indicator codes in the Flutter engine, which is an in-memory
 * stand-in here: there is nothing of theirs to clear, so the calls only reset the native side.
 */
package com.syvitix.hq.flutterHqgg;

import com.syvitix.hq.tdxGlobalFuncs.NativeFunc;

public class FlutterHqRootFunc {

	/** The Flutter pages' drawings of the stock keyed by strKey (FlutterCtrlBridge.getZqInfo); they have none here. */
	public static void removeHxByKey(String strKey) {
	}

	/** Back to the indicator codes of the native core. */
	public static void initZbAcCode() {
		NativeFunc.AS_InitZbAcCode();
	}
}
