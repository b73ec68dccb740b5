/*
 * Checks on the files that ship with the app.
 */
package com.syvitix.tdxUtil;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxSkinMan;

public class FileUtils {

	/** True when the two skins that the top bar toggles (the first two) both have a colour table. */
	public static boolean hasSkinResource(Context context) {
		tdxSkinMan skinMan = tdxFrameCfgV3.getInstance().GetTdxSkinMan();
		if (skinMan == null || skinMan.GetSkinInfoNum() < 2)
			return false;
		for (int i = 0; i < 2; i++) {
			String strPath = tdxAppFuncs.getInstance().GetUserDataPath() + "skin/" + skinMan.GetSkinInfoByIndex(i).GetSkinDir() + "/colorset.ini";
			if (!tdxStaticFuns.fileIsExists(strPath))
				return false;
		}
		return true;
	}
}
