/*
 * The Weex module "tdxKeyBoard" of the soft keyboard's Weex page: a key the page's user taps goes
 * to the app's keyboard (tdxKeyBoardView.SetKeyInfo, "kind:payload", e.g. "c:6" types 6 and
 * "f:okKey" is the ok key) and from there to the edit it types into.
 */
package com.syvitix.tdxweex;

import com.syvitix.AndroidCore.tdxAppFuncs;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.common.WXModule;

import softKeyboard.tdxKeyBoardView;

public class tdxWeexKeyBoardModule extends WXModule {

	@JSMethod
	public void SetKeyInfo(String strKeyInfo) {
		tdxKeyBoardView keyBoard = tdxAppFuncs.getInstance().GetTdxKeyBoard();
		if (keyBoard != null)
			keyBoard.SetKeyInfo(strKeyInfo, "");
	}
}
