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

	/** Shanghai, Shenzhen and Beijing (set codes 0 to 2). */
	public static boolean IsHSDomain(int nSetCode) {
		return nSetCode >= 0 && nSetCode <= 2;
	}

	/** The quote data holds no Hong Kong or US market. */
	public static boolean IsHKStockDomain(int nSetCode) {
		return false;
	}

	public static boolean IsMgStockDomain(int nSetCode) {
		return false;
	}

	/*
	 * A stock's Flag holds only the suspension bits (0x1000, 0x2000) and its SpecType only normal,
	 * ST or warning (see tdxHQGGInfo), so none of these kinds can be told from the quote data.
	 */
	public static boolean IsRzrqFlag(int nSetCode, int nFlag) {
		return false;
	}

	public static boolean IsHuGangTFlag(int nSetCode, int nFlag) {
		return false;
	}

	public static boolean IsZqQQFlag(int nSetCode, int nFlag) {
		return false;
	}

	public static boolean IsHSXgFlag(int nSetCode, int nFlag) {
		return false;
	}

	public static boolean IsHSCxgFlag(int nSetCode, int nFlag) {
		return false;
	}

	public static boolean IsHLT(int nSetCode, int nSpecType) {
		return false;
	}

	public static boolean IsZLHY(int nSetCode, int nSpecType) {
		return false;
	}

	public static boolean IsZczCYB(int nSetCode, int nSpecType) {
		return false;
	}

	public static boolean IsTbZdtJJ(int nSetCode, int nSpecType) {
		return false;
	}

	/** The shown length in Chinese characters: two ASCII characters take the room of one. */
	public static int GetSpaceStringLen(String str) {
		int nLen = 0;
		for (int i = 0; str != null && i < str.length(); i++)
			nLen += str.charAt(i) < 0x80 ? 1 : 2;
		return (nLen + 1) / 2;
	}

	public static tdxModuleInterface GetModuleInterFace(ITdxAppCoreInterface appCore, String strModuleName) {
		return appCore == null ? null : appCore.FindModuleInterfaceByName(strModuleName);
	}
}
