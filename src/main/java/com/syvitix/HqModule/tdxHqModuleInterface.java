/*
 * The module 行情模块: the quote screens.
 */
package com.syvitix.HqModule;

import android.content.Context;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.View.UIHqChartView;
import com.syvitix.View.UIHqGgHorizontalView;
import com.syvitix.View.UIHqGgView;
import com.syvitix.ViewV2.UIFstViewV2;
import com.syvitix.ViewV2.UIGgxxViewV2;
import com.syvitix.zxgListView.tdxZsZxgExInfo;
import com.syvitix.zxgListViewZSV2.UIXcHqZxgView;

public class tdxHqModuleInterface implements tdxModuleInterface {

	/** The watchlist rows' extra badges. */
	public static tdxZsZxgExInfo mZsZxgExInfo = new tdxZsZxgExInfo();

	/**
	 * The watchlist for the main-bar functions ZXG (790429696) and ZXGV4 (790429697); the stock
	 * detail for HQSC (788987904) and HQGG (738197504), with its quote panel and intraday chart,
	 * and its landscape view (789053440); the charts that Flutter pages embed (386400256 intraday,
	 * 386465792 multi-day, 386334720 K-line).
	 */
	@Override
	public void tdxModuleInit(ITdxAppCoreInterface appCoreInterface, Context context) {
		UIViewManage.RegisterClass(790429696, UIXcHqZxgView.class);
		UIViewManage.RegisterClass(790429697, UIXcHqZxgView.class);
		UIViewManage.RegisterClass(788987904, UIHqGgView.class);
		UIViewManage.RegisterClass(738197504, UIHqGgView.class);
		UIViewManage.RegisterClass(UIHqGgView.UIGGXXVIEWV2, UIGgxxViewV2.class);
		UIViewManage.RegisterClass(UIHqGgView.UIFSTVIEWV2, UIFstViewV2.class);
		UIViewManage.RegisterClass(789053440, UIHqGgHorizontalView.class);
		UIViewManage.RegisterClass(386400256, UIHqChartView.class);
		UIViewManage.RegisterClass(386465792, UIHqChartView.class);
		UIViewManage.RegisterClass(386334720, UIHqChartView.class);
	}

	@Override
	public String tdxQueryModuleInfo(Context context, String actionid, String param, Object srcLayout) {
		if ("ModuleName".equals(actionid))
			return "tdxHqModule";
		return tdxAppFuncs.NO_PROCESS;
	}
}
