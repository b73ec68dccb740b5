/*
 * Small shared helpers.
 */
package com.syvitix.tdxUtil;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.tdxModuleInterface;

import java.io.File;

public class tdxStaticFuns {

	public static boolean fileIsExists(String strPath) {
		return strPath != null && new File(strPath).exists();
	}

	/** The market of a set code: 0 Shenzhen "SZ", 1 Shanghai "SH", else "". */
	public static String GetKeyGuyTypeStr(int nSetCode, String strCode) {
		switch (nSetCode) {
			case 0:
				return "SZ";
			case 1:
				return "SH";
			default:
				return "";
		}
	}

	public static tdxModuleInterface GetModuleInterFace(ITdxAppCoreInterface appCore, String strModuleName) {
		return appCore == null ? null : appCore.FindModuleInterfaceByName(strModuleName);
	}
}
