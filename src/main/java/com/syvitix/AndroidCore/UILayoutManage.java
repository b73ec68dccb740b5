/*
 * The colours of the main activity's frame: its background follows the current skin.
 */
package com.syvitix.AndroidCore;

import android.graphics.Color;
import android.text.TextUtils;

import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxSkinMan;

public class UILayoutManage {

	private final RootView mRootView;

	public UILayoutManage(RootView rootView) {
		mRootView = rootView;
	}

	/** Whether the current skin is the night (black) one. */
	public static boolean IsBlackSkin() {
		tdxSkinMan skinMan = tdxFrameCfgV3.getInstance().GetTdxSkinMan();
		return skinMan.GetCurSkinInfo() != null && TextUtils.equals(skinMan.GetCurSkinInfo().GetSkinDir(), skinMan.GetSKinBlackAlias());
	}

	public void ResetColor() {
		mRootView.setBackgroundColor(IsBlackSkin() ? Color.BLACK : Color.WHITE);
	}
}
