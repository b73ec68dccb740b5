/*
 * Small shared helpers.
 */
package com.syvitix.tdxUtil;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.tdxProcessJy;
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

	/** Shanghai (1) indices are 000..., 880..., 999...; Shenzhen (0) ones 399.... */
	public static boolean IsABzs(String strCode, int nSetCode) {
		if (nSetCode == 1)
			return strCode.startsWith("000") || strCode.startsWith("880") || strCode.startsWith("999");
		return nSetCode == 0 && strCode.startsWith("399");
	}

	/** A and B shares trade on the Shanghai, Shenzhen and Beijing markets. */
	public static boolean IsABStock(int nSetCode) {
		return IsHSDomain(nSetCode);
	}

	/** The quote data holds no Hong Kong, warrant, bond, futures or US market. */
	public static boolean IsHKDStockDomain(int nSetCode) {
		return false;
	}

	public static boolean IsHKQZDomain(int nSetCode) {
		return false;
	}

	public static boolean IsBZDomain(int nSetCode) {
		return false;
	}

	public static boolean IsHKStockDomain(int nSetCode) {
		return false;
	}

	public static boolean IsMgStockDomain(int nSetCode) {
		return false;
	}

	public static boolean IsQhStockDomain(int nSetCode) {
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

	public static boolean IsGGTFlag(int nSetCode, int nFlag) {
		return false;
	}

	public static boolean IsCZLHY(int nSetCode, int nFlag) {
		return false;
	}

	public static boolean IsLQHY(int nSetCode, int nFlag) {
		return false;
	}

	public static boolean IsT0JJFlag(int nSetCode, int nFlag) {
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

	public static int MAX(int a, int b) {
		return Math.max(a, b);
	}

	public static int MIN(int a, int b) {
		return Math.min(a, b);
	}

	/** A value as org.json takes it into a JSON object or array. */
	public static Object tdxWrap(Object obj) {
		return org.json.JSONObject.wrap(obj);
	}

	/** The MD5 of the text's UTF-8 bytes, in lower-case hex. */
	public static String stringToMD5(String str) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(str.getBytes(java.nio.charset.StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			return "";
		}
	}

	/** The first n characters. */
	public static String GetLeft(String str, int n) {
		return str.substring(0, Math.min(n, str.length()));
	}

	/** The characters from nStart up to nEnd. */
	public static String GetSubStr(String str, int nStart, int nEnd) {
		return str.substring(Math.min(nStart, str.length()), Math.min(nEnd, str.length()));
	}

	public static int strcmp(String str1, String str2) {
		return str1.compareTo(str2);
	}

	/** A background that shows pressed while touched. */
	public static Drawable getBkgDrawable(Drawable normal, Drawable pressed) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] {android.R.attr.state_pressed}, pressed);
		drawable.addState(new int[] {}, normal);
		return drawable;
	}

	/** A close goes to the trade lock screen instead while trading is locked. */
	public static boolean testNeedJumpJysy() {
		return tdxProcessJy.getInstance().IsTradeLock();
	}

	/** An id for the web view of a dialog. */
	public static String GenWebViewID(Object owner) {
		return String.valueOf(System.identityHashCode(owner));
	}

	public static tdxModuleInterface GetModuleInterFace(ITdxAppCoreInterface appCore, String strModuleName) {
		return appCore == null ? null : appCore.FindModuleInterfaceByName(strModuleName);
	}
}
