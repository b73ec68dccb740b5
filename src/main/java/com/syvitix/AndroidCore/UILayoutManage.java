/*
 * The colours of the main activity's frame: its background follows the current skin.
 */
package com.syvitix.AndroidCore;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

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

	/** The top bar's height; 0 hides it (a page that draws its own). */
	public void SetTopBarHeight(int nHeight) {
		View topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView();
		topBar.getLayoutParams().height = nHeight;
		topBar.setVisibility(nHeight == 0 ? View.GONE : View.VISIBLE);
		topBar.requestLayout();
	}

	public void ResetColor() {
		mRootView.setBackgroundColor(IsBlackSkin() ? Color.BLACK : Color.WHITE);
	}
}
