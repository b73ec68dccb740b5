/*
 * Window helpers for the views: the status bar's style, dimming the window behind a popup, the
 * side menu's content and the scan entry of the top bar.
 */
package com.syvitix.tdxUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;

public class TdxFunctionUtil {

	/**
	 * The status bar of the context's activity (else the main activity) as the current skin wants
	 * it: dark icons for the "Dark" bar style, else light ones. The callers pass state 0.
	 */
	public static void setStatusBarState(Context context, int nState) {
		Activity activity = context instanceof Activity ? (Activity) context : tdxAppFuncs.getInstance().getMainActivity();
		String strBarStyle = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetBarStyle();
		if ("Dark".equals(strBarStyle))
			StatusBarLightMode(activity, true, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		else
			StatusBarLightMode(activity, false, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}

	/** The system UI flags of the activity's window, with dark status-bar icons when bLight. */
	public static void StatusBarLightMode(Activity activity, boolean bLight, int nFlags) {
		if (activity == null)
			return;
		int nUiFlags = bLight ? nFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : nFlags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		activity.getWindow().getDecorView().setSystemUiVisibility(nUiFlags);
	}

	/** The context's window at fAlpha (1 = normal), e.g. dimmed behind a popup. */
	public static void setWindowAlpha(Context context, float fAlpha) {
		if (!(context instanceof Activity))
			return;
		Window window = ((Activity) context).getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = fAlpha;
		window.setAttributes(lp);
	}

	/**
	 * The scan button. A code scanner (camera) is a device this app has no reader for: a plain
	 * stand-in that tells the user so.
	 */
	public static void startScan(Context context) {
		tdxAppFuncs.getInstance().ToastTs("扫一扫暂不可用");
	}

	/**
	 * Fills the side menu with the personal centre, the view of the <LeftSide> item, created once
	 * with the handler; the menu carries that UIViewBase as its tag. Later calls activate it again,
	 * so it refreshes. Nothing without a side menu or a LeftSide view.
	 */
	public static void setSlidingMenuView(Context context, Handler handler) {
		tdxFWRootView.tdxSlidingMenu slidingMenu = tdxFWRootView.getInstance().GetSlidingMenu();
		if (slidingMenu == null)
			return;
		View menu = slidingMenu.getMenu();
		if (!(menu instanceof ViewGroup))
			return;
		if (menu.getTag() instanceof UIViewBase) {
			((UIViewBase) menu.getTag()).tdxActivity();
			return;
		}
		tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("LeftSide");
		if (itemInfo == null)
			return;
		UIViewBase viewBase = UIViewManage.CreateViewBase(context, UIViewManage.GetItemViewID(itemInfo), new Bundle());
		if (viewBase == null)
			return;
		viewBase.SetBaseItemInfo(itemInfo);
		View showView = viewBase.InitView(handler, context);
		viewBase.SetShowView(showView);
		((ViewGroup) menu).removeAllViews();
		((ViewGroup) menu).addView(showView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		menu.setTag(viewBase);
		viewBase.tdxActivity();
	}
}
