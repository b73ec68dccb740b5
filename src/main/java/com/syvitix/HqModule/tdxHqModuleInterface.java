/*
 * The module 行情模块: the quote screens.
 */
package com.syvitix.HqModule;

import android.content.Context;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.zxgListView.tdxZsZxgExInfo;
import com.syvitix.zxgListViewZSV2.UIXcHqZxgView;

public class tdxHqModuleInterface implements tdxModuleInterface {

	/** The watchlist rows' extra badges. */
	public static tdxZsZxgExInfo mZsZxgExInfo = new tdxZsZxgExInfo();

	/** The watchlist for the main-bar functions ZXG (790429696) and ZXGV4 (790429697). */
	@Override
	public void tdxModuleInit(ITdxAppCoreInterface appCoreInterface, Context context) {
		UIViewManage.RegisterClass(790429696, UIXcHqZxgView.class);
		UIViewManage.RegisterClass(790429697, UIXcHqZxgView.class);
	}

	@Override
	public String tdxQueryModuleInfo(Context context, String actionid, String param, Object srcLayout) {
		if ("ModuleName".equals(actionid))
			return "tdxHqModule";
		return tdxAppFuncs.NO_PROCESS;
	}
}
