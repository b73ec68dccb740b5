/*
 * The stock detail screen (Sec.HQSC, HQGG): the quote panel (UIGgxxViewV2), the intraday chart
 * (UIFstViewV2) with the trade buy/sell marks, and the right panel (Level-2 style when Level-2 is
 * on, else FstRightViewL1UDScale); buttons for the more popup, the quick settings and the
 * landscape view. The stocks of the list that opened it (scrolldata, currow) go by with the top
 * bar's arrows (notify 1342177454). While in front it follows the quote pushes of the shown stock.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.ControlSet.HqggQuickSetting;
import com.syvitix.DialogViewV2.V2HqggMorePop;
import com.syvitix.hq.subRightView.FstRightViewFactoryL2;
import com.syvitix.hq.subRightView.FstRightViewL1UDScale;
import com.syvitix.hq.subRightView.RightBaseView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxHqPushUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class UIHqGgView extends UIViewBase implements ITdxHQPushInterface {

	/** The ids the quote panel and the intraday chart are registered under. */
	public static final int UIGGXXVIEWV2 = 1376976896;
	public static final int UIFSTVIEWV2 = 1376911360;
	/** The push job of the shown stock. */
	private static final int PUSH_JOB = 1;

	private JSONArray mScrollData = new JSONArray();
	private int mCurRow = 0;
	private String mszCode = "";
	private String mszName = "";
	private int mnSetcode = 0;
	private UIViewBase mGgxxView;
	private UIViewBase mFstView;
	/** The right panel: FstRightViewFactoryL2's in Level-2 style, else an L1 one; their controls join this view. */
	private FstRightViewFactoryL2 mL2RightView;
	private RightBaseView mRightView;
	/** The stock's last quote (HQREQ_MULTIHQ). */
	private JSONObject mQuote = new JSONObject();
	private static final String[][] MORE_ITEMS = {{"今开", "Open"}, {"最高", "Max"}, {"最低", "Min"}, {"昨收", "Close"},
			{"成交量", "Vol"}, {"成交额", "Amount"}, {"换手", "HSL"}, {"量比", "LB"}};
	/** The first items are prices, coloured against the close. */
	private static final int MORE_PRICE_ITEMS = 4;
	/** The app's text size (tdxAppFuncs.GetAppTextSize) the texts are at. */
	private float mfTextSize = 1;

	public UIHqGgView(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		if (mBundle != null) {
			try {
				mScrollData = new JSONArray(mBundle.getString("scrolldata", "[]"));
			} catch (JSONException e) {
				mScrollData = new JSONArray();
			}
			mCurRow = mBundle.getInt("currow", 0);
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		mGgxxView = CreateSubView(UIGGXXVIEWV2, context, handler);
		layout.addView(mGgxxView.GetShowView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout btnBar = new LinearLayout(context);
		btnBar.addView(Button(context, "盘口", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowMorePop(v);
			}
		}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		btnBar.addView(Button(context, "设置", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowQuickSetting(v);
			}
		}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		btnBar.addView(Button(context, "横屏", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenLandscape();
			}
		}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(btnBar);
		// The quote panel and the buttons have fixed sizes; the parts below take the app's text size themselves.
		mfTextSize = tdxAppFuncs.getInstance().GetAppTextSize(context);
		ScaleTexts(layout, mfTextSize);

		LinearLayout chartRow = new LinearLayout(context);
		mFstView = CreateSubView(UIFSTVIEWV2, context, handler);
		chartRow.addView(mFstView.GetShowView(), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1 - RightBaseView.getRightWidthRatio()));
		View rightView;
		if (tdxAppFuncs.getInstance().IsLevel2Login() > 0) {
			mL2RightView = new FstRightViewFactoryL2(mViewType + 104, nNativeViewPtr, handler, context, this, 0, new Bundle(), new JSONObject());
			rightView = mL2RightView.GetShowView();
		} else {
			mRightView = new FstRightViewL1UDScale(mViewType + 104, nNativeViewPtr, handler, context, this);
			rightView = mRightView.GetShowView();
		}
		chartRow.addView(rightView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, RightBaseView.getRightWidthRatio()));
		layout.addView(chartRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		SetShowView(layout);
		ShowStock(mCurRow);
		return layout;
	}

	/** A part made as the app makes a view, with the stock of the list's row as its zqinfo. */
	private UIViewBase CreateSubView(int nViewID, Context context, Handler handler) {
		JSONObject stock = mScrollData.optJSONObject(mCurRow);
		Bundle bundle = new Bundle();
		try {
			if (stock != null)
				bundle.putString("zqinfo", new JSONObject().put("zqdm", stock.optString("zqdm")).put("zqname", stock.optString("ZQNAME"))
						.put("domain", stock.optString("setcode")).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UIViewBase view = UIViewManage.CreateViewBase(context, nViewID, bundle);
		view.SetShowView(view.InitView(handler, context));
		return view;
	}

	private static TextView Button(Context context, String strText, View.OnClickListener listener) {
		TextView btn = new TextView(context);
		btn.setText(strText);
		btn.setGravity(Gravity.CENTER);
		btn.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
		btn.setPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(20), 0, tdxAppFuncs.getInstance().GetValueByVRate(20));
		btn.setOnClickListener(listener);
		return btn;
	}

	/** Row nRow of the list: every part takes the stock, and the top bar shows it. */
	private void ShowStock(int nRow) {
		JSONObject stock = mScrollData.optJSONObject(nRow);
		if (stock == null)
			return;
		mCurRow = nRow;
		mszCode = stock.optString("zqdm");
		mszName = stock.optString("ZQNAME");
		mnSetcode = stock.optInt("setcode");
		tdxProcessHq.getInstance().SetGgScrollJsonDataArray(mScrollData, nRow);
		JSONObject refresh = new JSONObject();
		try {
			refresh.put("MSGTYPE", "refreshview").put("zqdm", mszCode).put("zqname", mszName).put("domain", "" + mnSetcode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mGgxxView.SendCallBackMsg(refresh);
		mFstView.SendCallBackMsg(refresh);
		if (mL2RightView != null)
			mL2RightView.SetZqInfo(mnSetcode, mszCode, mszName);
		else
			mRightView.SetZqInfo(mnSetcode, mszCode, mszName);
		if (GetViewActivityFlag())
			tdxActivity();
	}

	/** The top bar's title shows the stock's name, price and change. */
	private void RequestTitleQuote() {
		final String strCode = mszCode;
		final int nSetcode = mnSetcode;
		String strReq;
		try {
			strReq = new JSONObject().put("stocks", new JSONArray().put(new JSONArray().put(mnSetcode).put(mszCode))).toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQREQ_MULTIHQ", strReq, new ITdxHqRecCallBack() {
			@Override
			public void onHqRec(Object o, int errorCode, String tag, String strRecData, String addTag) {
				if (errorCode != 0 || mUITopBar == null || !strCode.equals(mszCode) || nSetcode != mnSetcode)
					return;
				try {
					JSONObject quote = new JSONArray(strRecData).getJSONObject(0);
					mQuote = quote;
					tdxProcessHq.getInstance().SetHqggFixInfo(quote);
					// the ticks drawn before the previous close was known take its colours
					if (mRightView != null)
						mRightView.GetTickUpdate();
					JSONObject info = new JSONObject().put("SetCode", mnSetcode).put("Zqdm", mszCode).put("Zqmc", mszName)
							.put("Xj", quote.optString("Now")).put("Zaf", quote.optString("ZAF")).put("Qrsd", quote.optString("QRSD"));
					mUITopBar.SetGgHqInfo(0, info);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void exception(int nErrorCode, String strErrorInfo) {
			}
		});
	}

	/** The pankou data of the last quote, and the stock's related blocks and indices. */
	private void ShowMorePop(View anchor) {
		V2HqggMorePop pop = new V2HqggMorePop(mContext);
		JSONArray items = new JSONArray();
		try {
			pop.InitInfo(new JSONObject().put("BreedType", tdxProcessHq.getInstance().GetBreedTypeStr(mszName, mszCode, mnSetcode))
					.put("HY", 1).put("StartPos", 1).put("ItemNum", MORE_ITEMS.length).toString());
			for (int i = 0; i < MORE_ITEMS.length; i++) {
				JSONObject item = new JSONObject().put("Title", MORE_ITEMS[i][0]).put("Value", mQuote.optString(MORE_ITEMS[i][1]));
				if (i < MORE_PRICE_ITEMS)
					item.put("Color", tdxProcessHq.getInstance().GetCmpColor(item.getString("Value"), mQuote.optString("Close"), ""));
				items.put(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pop.setHqggInfo(mszCode, mnSetcode);
		pop.ShowPopWindow(anchor);
		pop.SetData(items.toString());
	}

	private void ShowQuickSetting(View anchor) {
		HqggQuickSetting setting = new HqggQuickSetting(mContext, "HQGG", "FST");
		setting.setOnConfigChangeListener(new HqggQuickSetting.OnConfigChangeListener() {
			@Override
			public void onConfigChange(JSONObject change) {
				tdxProcessHq.getInstance().SetHqggQuickSetting(change);
				onHqRefresh();
			}
		});
		setting.show(anchor);
	}

	/** The landscape view of the stock (GGHPVIEW). */
	private void OpenLandscape() {
		tdxCallBackMsg msg = new tdxCallBackMsg("GGHPVIEW");
		try {
			msg.SetParam(new JSONObject().put("ZQCODE", mszCode).put("ZQNAME", mszName).put("ZQSETCODE", mnSetcode).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		tdxAppFuncs.getInstance().GetRootView().SendOemNotify(msg.GetMsgObj());
	}

	/** In front: the top bar shows the stock, and every part refreshes. */
	@Override
	public void tdxActivity(boolean bReActivity) {
		// The landscape view may have gone on to another stock of the list; a stock screen opened on top from
		// another list held that list instead, and this one takes its own back.
		if (tdxProcessHq.getInstance().GetGgScrollData() != mScrollData)
			tdxProcessHq.getInstance().SetGgScrollJsonDataArray(mScrollData, mCurRow);
		else if (tdxProcessHq.getInstance().GetGgScrollCurRow() != mCurRow)
			ShowStock(tdxProcessHq.getInstance().GetGgScrollCurRow());
		super.tdxActivity(bReActivity);
		if (mUITopBar != null) {
			mUITopBar.SetCurCode(mszCode, mnSetcode, mszName);
			tdxParam param = new tdxParam();
			param.setTdxParam(0, tdxParam.PT_INT, "" + mScrollData.length());
			mUITopBar.onNotify(1342177455, param, 0);
		}
		RequestTitleQuote();
		mGgxxView.tdxActivity();
		mFstView.tdxActivity();
		SubscribeStock(true);
		// The chart takes the user's trades of the day (the marks) once it has the stock.
		tdxCallBackMsg marks = new tdxCallBackMsg("HQGGJYBSDATA");
		marks.SetParam("{\"FROM\":\"ZST\",\"DATE\":0}");
		tdxParam param = new tdxParam();
		param.setTdxParam(1, tdxParam.PT_STRING, marks.GetMsgString());
		mFstView.onNotify(268496899, param, 0);
	}

	@Override
	public void tdxUnActivity() {
		super.tdxUnActivity();
		SubscribeStock(false);
		mGgxxView.tdxUnActivity();
		mFstView.tdxUnActivity();
	}

	@Override
	public void ExitView() {
		super.ExitView();
		SubscribeStock(false);
		mGgxxView.ExitView();
		mFstView.ExitView();
	}

	/** The controls ask their data anew: the right panel's (notify 1), the quote panel's (268488812) and the chart's. */
	@Override
	public void onHqRefresh() {
		super.onHqRefresh();
		mGgxxView.onNotify(268488812, null, 0);
		mGgxxView.onHqRefresh();
		mFstView.onHqRefresh();
	}

	/** The quote pushes of the shown stock (tdxHqPushUtil); false ends them. */
	private void SubscribeStock(boolean bSubscribe) {
		ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo> list = new ArrayList<>();
		if (bSubscribe)
			tdxHqPushUtil.getInstance().AddSubibeStkInfo(list, mnSetcode, mszCode);
		tdxHqPushUtil.getInstance().SetHqSubcribe(this, PUSH_JOB, list);
	}

	@Override
	public String getJobDataStr(int nIndex) {
		return "" + nIndex;
	}

	@Override
	public boolean IsObjActivity() {
		return GetViewActivityFlag();
	}

	/** A push of the shown stock: the title and every control take the new quote. */
	@Override
	public void onHqPushDataRec(String szobjFlag, int nCmd, Object data) {
		if (!(data instanceof tdxHqPushUtil.tdxHQPushDataInfo) || ((tdxHqPushUtil.tdxHQPushDataInfo) data).isInvalid())
			return;
		RequestTitleQuote();
		onHqRefresh();
	}

	/** Every text under the view fRate times its size; the drawn ones are drawn anew. */
	private static void ScaleTexts(View view, float fRate) {
		if (view instanceof TextView)
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view).getTextSize() * fRate);
		view.invalidate();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			ScaleTexts(((ViewGroup) view).getChildAt(i), fRate);
	}

	/** The top bar's arrows: 0 the stock before, 1 the one after, round the list; its 字体 (1342177395): the texts at the app's new text size. */
	@Override
	public int onNotify(int nNotify, tdxParam param, long lParam) {
		if (nNotify == 1342177454 && mScrollData.length() > 0) {
			int nStep = "1".equals(param.getParamByNo(0)) ? 1 : -1;
			ShowStock((mCurRow + nStep + mScrollData.length()) % mScrollData.length());
			return 1;
		}
		if (nNotify == 1342177395) {
			float fTextSize = tdxAppFuncs.getInstance().GetAppTextSize(mContext);
			ScaleTexts(GetShowView(), fTextSize / mfTextSize);
			mfTextSize = fTextSize;
			// The right panel is wider with big fonts.
			View rightView = mL2RightView != null ? mL2RightView.GetShowView() : mRightView.GetShowView();
			((LinearLayout.LayoutParams) mFstView.GetShowView().getLayoutParams()).weight = 1 - RightBaseView.getRightWidthRatio();
			((LinearLayout.LayoutParams) rightView.getLayoutParams()).weight = RightBaseView.getRightWidthRatio();
			rightView.requestLayout();
		}
		// new trade marks (HQGGJYBSDATA) are for the chart
		if (nNotify == 268496899)
			mFstView.onNotify(nNotify, param, lParam);
		return super.onNotify(nNotify, param, lParam);
	}
}
