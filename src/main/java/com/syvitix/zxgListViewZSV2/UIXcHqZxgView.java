/*
 * The watchlist screen (ZXG, ZXGV4): it hosts mobileZxgV4 and feeds it the current group, the
 * group's quotes and the index strip's quotes from the quote server; the pushes reach
 * mobileZxgV4 itself. Its clicks go out to the root view's message processors. It loads the group
 * again each time it comes to the front and when a group changes elsewhere (tdxZxgChgNotify).
 * As the landscape watchlist (790429713) it holds its activity in landscape while it lives.
 */
package com.syvitix.zxgListViewZSV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.ITdxRegWebManagerInterface;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxhqprotocolutil.TdxZxgStockInfoUtil;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.zxgListView.OnZxgFzListener;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIXcHqZxgView extends UIViewBase implements tdxMobileZsZxgListener, mobileZxgV4.onZxgChangedListener,
		OnZxgFzListener, IRegWebInterface {

	/** The landscape watchlist that the long-press menu's 横屏 opens. */
	public static final int ZXGHPVIEW = 790429713;

	/** The columns when the user has saved none (ZXGCOLINFO). */
	private static final String DEFAULT_COLINFO = "[{\"ColName\":\"最新\",\"ColId\":6,\"Show\":1},"
			+ "{\"ColName\":\"涨幅\",\"ColId\":14,\"Show\":1},{\"ColName\":\"涨跌\",\"ColId\":12,\"Show\":1},"
			+ "{\"ColName\":\"成交量\",\"ColId\":9,\"Show\":1},{\"ColName\":\"金额\",\"ColId\":10,\"Show\":1},"
			+ "{\"ColName\":\"换手\",\"ColId\":36,\"Show\":1}]";
	private static final String[] CMP_COLORS = {"Now", "Open", "Max", "Min"};

	private mobileZxgV4 mZxgView;
	private tdxHqZoneInfoUtil.tdxHqZoneInfo mZoneInfo;
	private boolean mbReloadPosted = false;
	/** The main activity's orientation before 横屏 turned it. */
	private int mnOrientation;

	public UIXcHqZxgView(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		tdxItemInfo itemInfo = GetBaseItemInfo();
		if (mViewType == ZXGHPVIEW) {
			// the landscape copy shows the watchlist item it was opened from
			itemInfo = tdxAppFuncs.getInstance().GetViewManage().GetCurFrameItem();
			SetBaseItemInfo(tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZXGHP"));
			mnOrientation = ((Activity) context).getRequestedOrientation();
			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		mZoneInfo = new tdxHqZoneInfoUtil.tdxHqZoneInfo(itemInfo);
		mZxgView = new mobileZxgV4(context, mZoneInfo, nNativeViewPtr, handler, this);
		mZxgView.SetColInfo(DEFAULT_COLINFO);
		mZxgView.SetTdxMobileZsZxgListener(this);
		mZxgView.SetZxgChangedListener(this);
		mZxgView.SetOnZxgFzListener(this);
		mZxgView.SetOemListener(new tdxViewOemListener() {
			@Override
			public String onOemNotify(JSONObject msg) {
				if ("ClickZxgRemark".equals(msg.optString("MSGTYPE")))
					EditRemark(msg.optInt("PARAM0"), msg.optString("PARAM1"), msg.optString("PARAM2"));
				return "";
			}
		});
		// the rows are as tall as the grid's Height; the name takes its upper part
		mZxgView.SetCellHeight(tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("Height")));
		mZxgView.CreateZxgView();
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, ITdxRegWebManagerInterface.KEY_ZXGCHGNOTIFY, "");
		return mZxgView.GetShowView();
	}

	/** The current group's rows, then their quotes and the index strip's. */
	private void LoadGroup() {
		JSONArray stocks = tdxProcessHq.getInstance().GetZxgGroupStocks(tdxProcessHq.getInstance().GetCurZxgGroupID());
		JSONArray rows = new JSONArray();
		for (int i = 0; i < stocks.length(); i++)
			rows.put(stocks.optJSONArray(i).put(""));
		mZxgView.ResetGroupInfo();
		mZxgView.SetZxgInfo(rows);
		if (stocks.length() > 0)
			RequestQuotes(stocks, false);
		JSONArray indices = new JSONArray();
		for (String[] stk : mZoneInfo.mStkInfoList)
			indices.put(new JSONArray().put(Integer.parseInt(stk[0])).put(stk[1]));
		if (indices.length() > 0)
			RequestQuotes(indices, true);
		mZxgView.ReFreshSyncTime();
	}

	private void RequestQuotes(JSONArray stocks, final boolean bIndex) {
		String strReq = "{\"stocks\":" + stocks + "}";
		tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQREQ_MULTIHQ", strReq, new ITdxHqRecCallBack() {
			@Override
			public void onHqRec(Object o, int errorCode, String tag, String strRecData, String addTag) {
				if (errorCode != 0 || mbViewExitFlag)
					return;
				try {
					JSONArray quotes = new JSONArray(strRecData);
					for (int i = 0; i < quotes.length(); i++) {
						JSONObject quote = quotes.getJSONObject(i);
						for (String strKey : CMP_COLORS)
							quote.put("CLR_" + strKey, tdxProcessHq.getInstance().GetCmpColor(quote.optString(strKey), quote.optString("Close"), ""));
						quote.put("CLR_ZAF", quote.getInt("CLR_Now"));
						quote.put("CLR_QRSD", quote.getInt("CLR_Now"));
						for (String strKey : new String[] {"CLR_Vol", "CLR_Amount", "CLR_HSL"})
							quote.put(strKey, tdxColorSetV2.getInstance().GetZXGridColor("Level"));
						if (bIndex)
							SetZsInfo(quote);
					}
					if (!bIndex)
						mZxgView.SetZxgData(quotes.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void exception(int nErrorCode, String strErrorInfo) {
			}
		});
	}

	/** An index quote goes to its tile as [setcode, code, name, close, zdf, now, zd, realName]. */
	private void SetZsInfo(JSONObject quote) throws JSONException {
		for (int i = 0; i < mZoneInfo.mStkInfoList.size(); i++) {
			String[] stk = mZoneInfo.mStkInfoList.get(i);
			if (Integer.parseInt(stk[0]) != quote.getInt("setcode") || !stk[1].equals(quote.getString("Code")))
				continue;
			JSONArray info = new JSONArray().put(quote.getInt("setcode")).put(quote.getString("Code"))
					.put(quote.getString("Name")).put(quote.getString("Close")).put(quote.getString("ZAF"))
					.put(quote.getString("Now")).put(quote.getString("QRSD")).put(quote.getString("Name"));
			mZxgView.SetZsInfoByNo(i, info.toString());
		}
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
		LoadGroup();
		mZxgView.onViewActivity();
	}

	@Override
	public void tdxUnActivity() {
		super.tdxUnActivity();
		mZxgView.onViewUnActivity();
	}

	@Override
	public void ExitView() {
		super.ExitView();
		tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, ITdxRegWebManagerInterface.KEY_ZXGCHGNOTIFY);
		mZxgView.Exit();
		if (mViewType == ZXGHPVIEW) // the main activity, which 横屏 turned, gets back its orientation from before
			((Activity) tdxAppFuncs.getInstance().GetRootView().getContext()).setRequestedOrientation(mnOrientation);
	}

	@Override
	public int onNotify(int nNotify, tdxParam param, long lParam) {
		switch (nNotify) {
			case 1342181509: // the top bar's Aa: 3 big, 4 small
				mZxgView.ChangeZxgSize("3".equals(param.getParamByNo(0)) ? "1" : "0");
				break;
			case 1342181515: // another group chosen
				LoadGroup();
				mZxgView.SubscribeZxg();
				break;
			case 16898: // skin changed
				mZxgView.ResetColorSet();
				break;
		}
		return 0;
	}

	/** Row and tile taps (GGVIEW, ...) go to the message processors; notices without a MSGTYPE ({"ClickSync":1}) do not. */
	@Override
	public void onClickNotify(JSONObject msg) {
		if (msg.has("MSGTYPE"))
			tdxAppFuncs.getInstance().GetRootView().SendOemNotify(msg);
	}

	/** The empty group's add prompt opens the search screen, as the top bar's search button does. */
	@Override
	public void onClickAddZxg() {
		tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("FlutterSearch");
		if (itemInfo == null)
			return;
		Bundle bundle = new Bundle();
		bundle.putBoolean("tdxSingleInStack", true);
		tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(itemInfo, bundle);
	}

	/** The group bar's 设置 opens the column settings (829620224), as the header's settings cell does. */
	@Override
	public void OnZxgFzClick(int nHeight) {
		Bundle bundle = new Bundle();
		bundle.putString("tdxItemInfo", "Deafult");
		tdxAppFuncs.getInstance().OpenMainView(829620224, 2, bundle);
	}

	/** The long-press menu's 备注: the stock's remark, kept as its mark in the group's extra info. */
	private void EditRemark(final int nSetcode, final String strCode, String strName) {
		final String strGroup = tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.getInstance().GetCurZxgGroupID());
		final EditText edit = new EditText(mContext);
		edit.setText(TdxZxgStockInfoUtil.getSingleInstance().getStockExInfo(strGroup, nSetcode, strCode, 0).getMark());
		new AlertDialog.Builder(mContext).setTitle(strName + " 备注").setView(edit).setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						TdxZxgStockInfoUtil.getSingleInstance().setMark(strGroup, nSetcode, strCode, edit.getText().toString().trim());
						LoadGroup();
					}
				}).show();
	}

	@Override
	public int GetRegWebType() {
		return 2;
	}

	/** A group changed elsewhere (tdxZxgChgNotify): the group loads again, once for a run of changes. */
	@Override
	public void onSendOper(String strCallBack, String strKey, String strData) {
		if (mbReloadPosted)
			return;
		mbReloadPosted = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mbReloadPosted = false;
				if (!mbViewExitFlag)
					LoadGroup();
			}
		});
	}

	/**
	 * A row moved by the long-press menu: the group keeps the order shown (each add goes on top
	 * while the pinned count is put aside) and the pinned count that the menu set.
	 */
	@Override
	public void onZxgChanged() {
		if (!mZxgView.reordered())
			return;
		String strGroup = tdxProcessHq.getInstance().GetCurZxgGroupID();
		int nFixLine = tdxProcessHq.getInstance().GetZxgFixLine(strGroup);
		tdxProcessHq.getInstance().SetZxgFixLine(strGroup, 0);
		try {
			JSONArray order = new JSONArray(mZxgView.getReorderedResult());
			for (int i = order.length() - 1; i >= 0; i--) {
				JSONArray stk = order.getJSONArray(i);
				tdxProcessHq.getInstance().DelFromZxgGroup(strGroup, stk.getString(1), stk.getInt(0));
				tdxProcessHq.getInstance().AddToZxgGroup(strGroup, stk.getString(1), stk.getInt(0));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		tdxProcessHq.getInstance().SetZxgFixLine(strGroup, nFixLine);
	}
}
