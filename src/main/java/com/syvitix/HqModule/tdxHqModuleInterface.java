/*
 * The module 行情模块: the quote screens.
 */
package com.syvitix.HqModule;

import android.content.Context;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.DialogViewV2.LoginOnlineUtil;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.View.UIHqChartView;
import com.syvitix.View.UIHqGridMenuView;
import com.syvitix.View.UIHqGgHorizontalView;
import com.syvitix.View.UIHqGgView;
import com.syvitix.View.UIYhtLoginView;
import com.syvitix.ViewV2.UIFstViewV2;
import com.syvitix.ViewV2.UIGgxxViewV2;
import com.syvitix.zxgListView.tdxZsZxgExInfo;
import com.syvitix.zxgListViewZSV2.TdxZxgFixLineUtil;
import com.syvitix.zxgListViewZSV2.UIXcHqZxgView;
import com.syvitix.zxgListViewZSV2.UIZxgBzView;
import com.syvitix.zxgListViewZSV2.UIZxgColSetView;
import com.syvitix.zxgListViewZSV2.UIZxgDgtlView;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxHqModuleInterface implements tdxModuleInterface {

	/** The watchlist rows' extra badges. */
	public static tdxZsZxgExInfo mZsZxgExInfo = new tdxZsZxgExInfo();
	/** The width of the stock screen's title in the top bar, in design units: its two arrows, the name and the code. */
	private static final int HQGGCACHE_WIDTH = 400;

	/** 标注 of a watchlist stock, the view of the item HQ_GG_BZ (RunTag ZXGBZ). */
	public static final int ZXGBZVIEW = 793378816;

	/**
	 * The market menu (HQ, 790757376), the watchlist for the main-bar functions ZXG (790429696) and ZXGV4 (790429697); the stock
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
		UIViewManage.RegisterClass(790757376, UIHqGridMenuView.class);
		UIViewManage.RegisterClass(386400256, UIHqChartView.class);
		UIViewManage.RegisterClass(386465792, UIHqChartView.class);
		UIViewManage.RegisterClass(386334720, UIHqChartView.class);
		// the watchlist's long-press screens (横屏, 多股同列, 标注), its column settings and the
		// one-account login of its sync (GRZLYHTDL, whose RunTag LEVEL2 is 0x63030000)
		UIViewManage.RegisterClass(UIXcHqZxgView.ZXGHPVIEW, UIXcHqZxgView.class);
		UIViewManage.RegisterClass(793313280, UIZxgDgtlView.class);
		tdxFrameCfg.RegisterMainBarNativeFunc("ZXGBZ", ZXGBZVIEW);
		UIViewManage.RegisterClass(ZXGBZVIEW, UIZxgBzView.class);
		UIViewManage.RegisterClass(829620224, UIZxgColSetView.class);
		UIViewManage.RegisterClass(0x63030000, UIYhtLoginView.class);
		// a one-account login lets the keep-online login and the rights request run
		tdxAppFuncs.getInstance().RegisterSubscribeObj(LoginOnlineUtil.getInstance(), "TdxYHTLoginOK", "");
	}

	/** The OEM width of the stock screen's title (OEMKEY_TOOL_HqGGCache_WIDTH); the watchlist sync popup's choice (ZXGSYNC, UPLOAD or DOWNLOAD) syncs the groups with the one-account service. */
	@Override
	public String tdxSetModuleActions(Context context, String actionid, String param, Object srcLayout, tdxActionResultListener listener) {
		if ("OEMKEY_TOOL_HqGGCache_WIDTH".equals(actionid))
			return "" + HQGGCACHE_WIDTH;
		if (!"ZXGSYNC".equals(actionid))
			return tdxAppFuncs.NO_PROCESS;
		tdxProcessHq.getInstance().SyncZxg("UPLOAD".equals(param));
		return "";
	}

	/** The watchlist's pinned rows of a group (the JSON message's PARAM0), read or set (PARAM1). */
	@Override
	public String tdxQueryModuleInfo(Context context, String actionid, String param, Object srcLayout) {
		if ("ModuleName".equals(actionid))
			return "tdxHqModule";
		try {
			if ("tdxGetZxgFixLine".equals(actionid))
				return "" + TdxZxgFixLineUtil.getSingleInstance().getFixLine(new JSONObject(param).optString("PARAM0"));
			if ("tdxSetZxgFixLine".equals(actionid)) {
				JSONObject msg = new JSONObject(param);
				TdxZxgFixLineUtil.getSingleInstance().setFixLine(msg.optString("PARAM0"), msg.optInt("PARAM1"));
				return "";
			}
		} catch (JSONException e) {
			return "";
		}
		return tdxAppFuncs.NO_PROCESS;
	}

	/** A page asks for the watchlist groups: {"Result":{"tdxZxgFz":[{Name, GroupName}...]}}. */
	@Override
	public String tdxSetModuleWebCall(Context context, String tdxMsg, String tdxMsgParam, String tdxCallBack, String instanceKey, tdxModeuleWebCallListener listener) {
		if (!"tdxGetZxgFzInfo".equals(tdxMsg))
			return tdxAppFuncs.NO_PROCESS;
		try {
			JSONObject result = new JSONObject().put("Result", new JSONObject().put("tdxZxgFz", tdxProcessHq.getInstance().GetAllZxgFzInfo(true)));
			listener.onCallBackListener(instanceKey, tdxMsg, tdxCallBack, 0, result.toString(), "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
}
