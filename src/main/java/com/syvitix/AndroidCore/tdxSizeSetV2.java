/*
 * The sizes of the screens, from the size table skin/sizeset.ini in the user data path: a section
 * and a key give a size in pixels of a 1080 wide screen, which the callers scale by the screen's
 * rate. A font is such a size too.
 */
package com.syvitix.AndroidCore;

import java.util.HashMap;

/**
 * A singleton that reads the size table once, on its first lookup. Each named getter below fixes a
 * section name and passes it to GetTdxEdge or GetTdxFontInfo, so a section heading in the table
 * must match that name exactly, case included.
 */
public class tdxSizeSetV2 {

	/** A font: its size, and bold when the table's value ends in "B" (e.g. 40B). */
	public static class tdxFontInfo {
		public float m_fSize;
		/**
		 * Left false by the constructor; GetTdxFontInfo sets it after building the font from the
		 * parsed size.
		 */
		public boolean m_bBold;

		public tdxFontInfo(float fSize) {
			m_fSize = fSize;
		}
	}

	private static tdxSizeSetV2 mInstance;
	/**
	 * Section name to key to the raw value text. It is loaded on the first lookup and kept, so
	 * later changes to the file are not seen.
	 */
	private HashMap<String, HashMap<String, String>> mTable;

	public static tdxSizeSetV2 getInstance() {
		if (mInstance == null)
			mInstance = new tdxSizeSetV2();
		return mInstance;
	}

	private HashMap<String, HashMap<String, String>> GetTable() {
		if (mTable == null)
			mTable = tdxAppFuncs.LoadIniFile(tdxAppFuncs.getInstance().GetUserDataPath() + "skin/sizeset.ini");
		return mTable;
	}

	/** 0 when the table has no such size. */
	public float GetTdxEdge(String strSection, String strKey) {
		// A missing section or key both give a null strSize, which returns 0 below.
		HashMap<String, String> section = GetTable().get(strSection);
		String strSize = section == null ? null : section.get(strKey);
		try {
			// Surrounding spaces are trimmed first, so " 12.5 " gives 12.5; a value such as "40B"
			// cannot be parsed here and gives 0.
			return strSize == null ? 0 : Float.parseFloat(strSize.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public tdxFontInfo GetTdxFontInfo(String strSection, String strKey) {
		HashMap<String, String> section = GetTable().get(strSection);
		String strSize = section == null ? null : section.get(strKey);
		// A lowercase "b" is not taken as bold: "40b" goes to GetTdxEdge, fails to parse and gives
		// size 0.
		boolean bBold = strSize != null && strSize.trim().endsWith("B");
		// For "40B" the "B" is stripped and 40 is parsed, so the font is size 40 and bold; for
		// "36" GetTdxEdge gives 36, not bold; a missing key gives size 0, not bold.
		tdxFontInfo font = new tdxFontInfo(bBold ? Float.parseFloat(strSize.trim().replace("B", "")) : GetTdxEdge(strSection, strKey));
		font.m_bBold = bBold;
		return font;
	}

	/**
	 * Each wrapper from here on reads the named section of the table with GetTdxEdge or
	 * GetTdxFontInfo.
	 */
	public float GetZXGridEdge(String strKey) {
		return GetTdxEdge("ZXGrid", strKey);
	}

	public float GetZXGridHeadEdge(String strKey) {
		return GetTdxEdge("ZXGridHead", strKey);
	}

	public float GetZXZSEdge(String strKey) {
		return GetTdxEdge("ZXZS", strKey);
	}

	public float GetZXNullEdge(String strKey) {
		return GetTdxEdge("ZXNull", strKey);
	}

	public float GetSCXgrlEdge(String strKey) {
		return GetTdxEdge("SCXgrl", strKey);
	}

	public float GetHQJKJLBAREdge(String strKey) {
		return GetTdxEdge("HQJKJLBAR", strKey);
	}

	public float GetSCGridHeadEdge(String strKey) {
		return GetTdxEdge("SCGridHead", strKey);
	}

	public float GetZXGEdit(String strKey) {
		return GetTdxEdge("ZXGEdit", strKey);
	}

	public float getZXGZSZX(String strKey) {
		return GetTdxEdge("ZXGZSZX", strKey);
	}

	public tdxFontInfo GetZXGridFontInfo(String strKey) {
		return GetTdxFontInfo("ZXGrid", strKey);
	}

	public tdxFontInfo GetZXGridHeadFontInfo(String strKey) {
		return GetTdxFontInfo("ZXGridHead", strKey);
	}

	public tdxFontInfo GetZXNullFontInfo(String strKey) {
		return GetTdxFontInfo("ZXNull", strKey);
	}

	public tdxFontInfo GetSCXgrlFontInfo(String strKey) {
		return GetTdxFontInfo("SCXgrl", strKey);
	}

	public float GetTopBarEdge(String strKey) {
		return GetTdxEdge("TopBar", strKey);
	}

	public float GetPop_NewsEdge(String strKey) {
		return GetTdxEdge("Pop_News", strKey);
	}

	public tdxFontInfo GetTopBarFontInfo(String strKey) {
		return GetTdxFontInfo("TopBar", strKey);
	}

	public tdxFontInfo GetPop_NewsFontInfo(String strKey) {
		return GetTdxFontInfo("Pop_News", strKey);
	}

	public float GetShareWindowEdge(String strKey) {
		return GetTdxEdge("ShareWindow", strKey);
	}

	public float GetJYLoginEdge(String strKey) {
		return GetTdxEdge("JYLogin", strKey);
	}

	public float GetSCGridEdge(String strKey) {
		return GetTdxEdge("SCGrid", strKey);
	}

	public tdxFontInfo GetSCGridFontInfo(String strKey) {
		return GetTdxFontInfo("SCGrid", strKey);
	}

	public tdxFontInfo GetSCGridHeadFontInfo(String strKey) {
		return GetTdxFontInfo("SCGridHead", strKey);
	}

	public float GetBottomBar2Edge(String strKey) {
		return GetTdxEdge("BottomBar2", strKey);
	}

	public float GetMsgBoxEdge(String strKey) {
		return GetTdxEdge("MsgBox", strKey);
	}
}
