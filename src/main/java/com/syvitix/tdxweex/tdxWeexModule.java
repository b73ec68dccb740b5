/*
 * The module weex框架: the Weex pages. It registers the Weex page view, UIWeexView, under its view
 * id, and the main-bar function of the item "tdxWeexKeyBoard" (the soft keyboard's Weex page,
 * opened by UIViewManage.OemCreateViewBase) and of the item "HQGG_ZDYPK_HELP" (the stock screen's
 * pankou help page) with that id, and the Weex module "tdxKeyBoard" that
 * the keyboard page sends its keys through. Weex pages are opened by UIWEEXVIEW.
 */
package com.syvitix.tdxweex;

import android.content.Context;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.View.UIWeexView;

import org.apache.weex.WXSDKEngine;

public class tdxWeexModule implements tdxModuleInterface {

	public static final int UIWEEXVIEW = 839909376;

	@Override
	public void tdxModuleInit(ITdxAppCoreInterface appCoreInterface, Context context) {
		tdxFrameCfg.RegisterMainBarNativeFunc("tdxWeexKeyBoard", UIWEEXVIEW);
		tdxFrameCfg.RegisterMainBarNativeFunc("HQGG_ZDYPK_HELP", UIWEEXVIEW);
		UIViewManage.RegisterClass(UIWEEXVIEW, UIWeexView.class);
		WXSDKEngine.registerModule("tdxKeyBoard", tdxWeexKeyBoardModule.class);
	}
}
