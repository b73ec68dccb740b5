/*
 * The colours of the current skin, from its colour table skin/<skin>/colorset.ini in the user
 * data path: a section and a key give a colour "#RRGGBB" or "#AARRGGBB".
 */
package com.syvitix.AndroidCore;

import android.graphics.Color;

import com.syvitix.FrameCfg.tdxFrameCfgV3;

import java.util.HashMap;

public class tdxColorSetV2 {

	private static tdxColorSetV2 mInstance;
	/**
	 * Cached per skin directory, then section, then key, holding the raw colour text. A skin's
	 * colorset.ini is read only on its first lookup, so switching back to a skin reads no file,
	 * and later edits to that file are not seen.
	 */
	private final HashMap<String, HashMap<String, HashMap<String, String>>> mSkinTables = new HashMap<>();

	public static tdxColorSetV2 getInstance() {
		if (mInstance == null)
			mInstance = new tdxColorSetV2();
		return mInstance;
	}

	private HashMap<String, HashMap<String, String>> GetCurTable() {
		// The current skin is looked up on every call, so a skin change applies to the next colour
		// request without any reset here.
		String strSkin = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir();
		HashMap<String, HashMap<String, String>> table = mSkinTables.get(strSkin);
		if (table == null) {
			table = tdxAppFuncs.LoadIniFile(tdxAppFuncs.getInstance().GetUserDataPath() + "skin/" + strSkin + "/colorset.ini");
			mSkinTables.put(strSkin, table);
		}
		return table;
	}

	/** 0 (transparent) when the table has no such colour. */
	public int GetTdxColorSet(String strSection, String strKey) {
		// A missing section or key gives 0. So does a malformed value, because Color.parseColor
		// throws IllegalArgumentException for it. For example, "#FF0000" becomes 0xFFFF0000
		// (opaque red), since a six-digit value gets alpha FF. A table entry of "#00000000" also
		// yields 0, so callers cannot tell it from an absent colour.
		HashMap<String, String> section = GetCurTable().get(strSection);
		String strColor = section == null ? null : section.get(strKey);
		if (strColor == null)
			return 0;
		try {
			return Color.parseColor(strColor);
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	/**
	 * Each wrapper below fixes the section name. For example, GetZXGridColor("Up") reads key Up of
	 * section ZXGrid in the current skin's table.
	 */
	public int GetZXGridColor(String strKey) {
		return GetTdxColorSet("ZXGrid", strKey);
	}

	public int GetZXGridHeadColor(String strKey) {
		return GetTdxColorSet("ZXGridHead", strKey);
	}

	public int GetZxZsColor(String strKey) {
		return GetTdxColorSet("ZxZs", strKey);
	}

	public int GetZXNullColor(String strKey) {
		return GetTdxColorSet("ZXNull", strKey);
	}

	public int GetSCXgrlColor(String strKey) {
		return GetTdxColorSet("SCXgrl", strKey);
	}

	public int GetZbUIColor(String strKey) {
		return GetTdxColorSet("ZbUI", strKey);
	}

	public int GetTopBarColor(String strKey) {
		return GetTdxColorSet("TopBar", strKey);
	}

	public int GetPop_NewsColor(String strKey) {
		return GetTdxColorSet("Pop_News", strKey);
	}

	public int GetKeyboardColor(String strKey) {
		return GetTdxColorSet("Keyboard", strKey);
	}

	public int GetNoticeBoxColor(String strKey) {
		return GetTdxColorSet("NoticeBox", strKey);
	}

	public int GetDefaultColor(String strKey) {
		return GetTdxColorSet("Default", strKey);
	}

	public int GetHPGGKColor(String strKey) {
		return GetTdxColorSet("HPGGK", strKey);
	}

	public int GetGGKPanKouColor(String strKey) {
		return GetTdxColorSet("GGKPanKou", strKey);
	}

	public int GetGGKColor(String strKey) {
		return GetTdxColorSet("GGK", strKey);
	}

	public int GetGgTabColor(String strKey) {
		return GetTdxColorSet("GgTab", strKey);
	}

	public int GetGgHqColor(String strKey) {
		return GetTdxColorSet("GgHq", strKey);
	}

	public int GetTradeLoginColor(String strKey) {
		return GetTdxColorSet("TradeLogin", strKey);
	}

	public int GetGridColor(String strKey) {
		return GetTdxColorSet("Grid", strKey);
	}

	public int GetGridHeadColor(String strKey) {
		return GetTdxColorSet("GridHead", strKey);
	}
}
