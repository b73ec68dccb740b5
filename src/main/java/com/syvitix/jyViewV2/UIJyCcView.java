/*
 * The Trade frame item's screen (main-bar JyCh, 1370488832): the holdings of the current trade
 * account (JY:queryholding). Its scroll container is a tdxScollView holding the account line, the
 * totals (drawn with tdxZdyDrawText) and the holdings table (TdxWebCallScrollView), whose list
 * takes the drag once the container is at its bottom. Without a signed-in account the account
 * line offers the login (TM_LOGINJY), with one the sign-out of that account (QuitSession). The
 * screen follows the registry's account notifications (login, switch, quit, quit all). A row's
 * buttons open the stock or its details in a trade message box (tdxJyViewMsgBoxUtil), as does a
 * failed query.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.ITdxRegWebManagerInterface;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.ZdyTextView.tdxZdyDrawText;
import com.syvitix.javaControl.tdxJyViewMsgBoxUtil;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxWeexControl.TdxWebCallScrollView;
import com.syvitix.toolbar.UIPhoneTopBarV2;
import com.syvitix.toolbar.UITopBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public class UIJyCcView extends UIViewBase implements IRegWebInterface {

	private static final int DLG_HOLDING = 1;
	private static final int DLG_QUERYFAILED = 2;
	private static final int DLG_QUIT = 3;
	/** The registry's notifications of a login, a switch, a quit and a quit of all accounts. */
	private static final String[] ACCOUNT_KEYS = {"TdxLoginZJZH", "TdxChgZJZH", "TdxExitZJZH", "TdxExitAllZJZH"};
	private static final int NOTIFY_SKIN_CHANGED = 16898;
	/** The table's columns (two fields stacked in a cell are written "a/b"), their colours, formats and sort keys. */
	private static final String[] COL_CODES = {"F141/F140", "F201/F200", "F204/F205", "F949/F202"};
	private static final String[] COL_NAMES = {"名称/代码", "市值/持仓", "盈亏/盈亏比", "现价/成本"};
	private static final String[] COL_COLORS = {"P/S", "N/N", "P/P", "N/N"};
	private static final String[] COL_FORMATS = {"-/-", "2/0", "2/2%", "2/3"};
	private static final String[] SORT_KEYS = {"F205", "F201", "F204", "F949"};
	private static final String[] ROW_BUTTONS = {"行情", "详情"};

	private tdxScollView mScrollView;
	private TextView mAccountView;
	private TextView mLoginView;
	private TotalView mTotalView;
	private TextView mHideView;
	private TdxWebCallScrollView mHoldingView;

	public UIJyCcView(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		tdxAppFuncs app = tdxAppFuncs.getInstance();
		int nEdge = app.GetValueByVRate(36);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);

		LinearLayout accountRow = new LinearLayout(context);
		accountRow.setGravity(Gravity.CENTER_VERTICAL);
		accountRow.setPadding(nEdge, 0, nEdge, 0);
		mAccountView = CreateText(context, 46);
		accountRow.addView(mAccountView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		mLoginView = CreateText(context, 46);
		mLoginView.setText(app.ConvertJT2FT("登录"));
		mLoginView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null) {
					AskQuit();
					return;
				}
				tdxAppFuncs.getInstance().SetModuleActions(mContext, "TM_LOGINJY", "{}", null, new tdxModuleInterface.tdxActionResultListener() {
					@Override
					public void actionResult(String actionId, String param, String result, Object obj) {
						if ("LoginSuc".equals(result))
							LoadHoldings();
					}
				});
			}
		});
		accountRow.addView(mLoginView);
		content.addView(accountRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, app.GetCtrlHeight()));

		mTotalView = new TotalView(context);
		// 隐藏/显示 masks the amounts: the totals here, the table's on "TdxCapitalInfoState" ("0" hides, "1" shows)
		mHideView = CreateText(context, 36);
		mHideView.setText(app.ConvertJT2FT("隐藏"));
		mHideView.setPadding(nEdge, app.GetValueByVRate(24), nEdge, 0);
		mHideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTotalView.mbHide = !mTotalView.mbHide;
				mHideView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mTotalView.mbHide ? "显示" : "隐藏"));
				mTotalView.SetTotals(mTotalView.mTotals);
				tdxAppFuncs.getInstance().SendSubscribeNotification(ITdxRegWebManagerInterface.KEY_CapitalInfoState, "{\"Text\":\"" + (mTotalView.mbHide ? 0 : 1) + "\"}");
			}
		});
		FrameLayout totals = new FrameLayout(context);
		totals.addView(mTotalView);
		totals.addView(mHideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		content.addView(totals, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, app.GetValueByVRate(150)));

		mHoldingView = new TdxWebCallScrollView(context);
		mHoldingView.setColInfoShowSetting(new HashMap<String, String>(), Arrays.asList(COL_NAMES), Arrays.asList(COL_CODES), 1);
		mHoldingView.setStyleParam(Arrays.asList(COL_COLORS), Arrays.asList(COL_FORMATS), Arrays.asList(SORT_KEYS));
		mHoldingView.setToolButtonName(new JSONArray(Arrays.asList(ROW_BUTTONS)));
		mHoldingView.setToolButtonClickListener(new TdxWebCallScrollView.WebCallScrollViewListener() {
			@Override
			public void SendNotify(int btnPos, int colPos, JSONArray posData) {
				JSONObject row = posData.optJSONObject(btnPos);
				if (row == null)
					return;
				if (colPos == 0)
					tdxProcessHq.getInstance().OpenHqGgView(row.optString("F140"), row.optString("F141"), row.optInt("F100"), "");
				else
					ShowHolding(row);
			}
		});
		mHoldingView.setShowFst(1);
		mHoldingView.InitView();
		final View table = mHoldingView.GetShowView();
		content.addView(table, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

		mScrollView = new tdxScollView(context);
		mScrollView.setFillViewport(true);
		mScrollView.addView(content);
		mScrollView.setRelativeView(table.findViewById(4119));
		// the table is as tall as the container, so that it fills it once the lines above are scrolled off
		mScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				if (table.getLayoutParams().height != bottom - top) {
					table.getLayoutParams().height = bottom - top;
					table.post(new Runnable() {
						@Override
						public void run() {
							table.requestLayout();
						}
					});
				}
			}
		});
		ResetColor();
		for (String strKey : ACCOUNT_KEYS)
			app.RegisterSubscribeObj(this, strKey, "");
		SetShowView(mScrollView);
		return mScrollView;
	}

	private static TextView CreateText(Context context, float fSize) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setSingleLine(true);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdxAppFuncs.getInstance().GetFontSize1080(fSize));
		return text;
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
		LoadHoldings();
	}

	@Override
	public void ExitView() {
		mHoldingView.unRegisterSubscribeObj();
		for (String strKey : ACCOUNT_KEYS)
			tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, strKey);
		super.ExitView();
	}

	/** The current account's line and its holdings; none without a signed-in account. */
	private void LoadHoldings() {
		tdxAppFuncs app = tdxAppFuncs.getInstance();
		tdxV2JyUserInfo info = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		mLoginView.setText(app.ConvertJT2FT(info == null ? "登录" : "退出"));
		if (info == null) {
			mAccountView.setText(app.ConvertJT2FT("未登录交易账号"));
			SetHoldings(new JSONArray());
			return;
		}
		String strZjzh = info.mCurZjzhInfo != null ? info.mCurZjzhInfo.szZjzh : info.mstrDlzh;
		mAccountView.setText(app.ConvertJT2FT("资金账号 " + strZjzh + "  " + info.mstrKhmc));
		app.tdxSendData(info.mstrSessionName, "JY:queryholding", "{}", "", new tdxWebViewCtroller.tdxSendCallBackListener() {
			@Override
			public void onRecData(String strFuncName, String strOptParam, int nErrCode, String strKeyData) {
				if (mbViewExitFlag)
					return;
				JSONObject result;
				try {
					result = new JSONObject(strKeyData);
				} catch (JSONException e) {
					result = new JSONObject();
				}
				if (nErrCode != 0) {
					tdxJyViewMsgBoxUtil.getInstance().OpenDialog(UIJyCcView.this, result.optString("ErrorInfo", strKeyData), DLG_QUERYFAILED);
					return;
				}
				SetHoldings(result.optJSONArray("Rows"));
			}
		});
	}

	/** The rows [{F100 setcode, F140 code, F141 name, F200 volume, F201 value, F202 cost, F204 profit, F205 profit %, F949 price}...] and their totals. */
	private void SetHoldings(JSONArray rows) {
		double fValue = 0, fProfit = 0;
		for (int i = 0; rows != null && i < rows.length(); i++) {
			fValue += rows.optJSONObject(i).optDouble("F201", 0);
			fProfit += rows.optJSONObject(i).optDouble("F204", 0);
		}
		mTotalView.SetTotals(rows == null || rows.length() == 0 ? null : new double[]{fValue, fProfit});
		mHoldingView.initDataArray(rows == null ? "[]" : rows.toString(), null);
		mHoldingView.processSort(rows == null ? new JSONArray() : rows);
	}

	/** The sign-out of the current account, once the user confirms it; another account of its type, if any, becomes current. */
	private void AskQuit() {
		final String strSession = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
		final int nHostType = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mHostType;
		tdxJyViewMsgBoxUtil.getInstance().OpenDialog(mContext, this, 8192, tdxAppFuncs.getInstance().ConvertJT2FT("退出交易"),
				tdxAppFuncs.getInstance().ConvertJT2FT("退出当前交易账号？"), tdxAppFuncs.getInstance().ConvertJT2FT("退出"),
				tdxAppFuncs.getInstance().ConvertJT2FT("取消"), new UIDialogBase.tdxDialogClickListener() {
					@Override
					public void onDialogBtnClick(int nDialogID, boolean bPositive) {
						if (!bPositive)
							return;
						tdxJyInfo.mTdxJyInfoMan.QuitSession(strSession);
						tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(nHostType));
					}
				}, DLG_QUIT);
	}

	@Override
	public int GetRegWebType() {
		return 2;
	}

	/** An account notification: the registry has done its change once the handler runs again; the top bar's drop button takes the new title. */
	@Override
	public void onSendOper(String strCallBack, String strKey, String strData) {
		mScrollView.post(new Runnable() {
			@Override
			public void run() {
				if (mbViewExitFlag)
					return;
				LoadHoldings();
				UITopBar topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
				if (topBar instanceof UIPhoneTopBarV2)
					((UIPhoneTopBarV2) topBar).SetDropTileText(tdxAppFuncs.getInstance().QueryModuleInfo("query_curjydroptitle", ""));
			}
		});
	}

	private void ShowHolding(JSONObject row) {
		String strMsg = "代码 " + row.optString("F140") + "\n持仓 " + row.optString("F200") + "股\n成本 " + row.optString("F202")
				+ "\n现价 " + row.optString("F949") + "\n市值 " + row.optString("F201") + "\n盈亏 " + row.optString("F204");
		tdxJyViewMsgBoxUtil.getInstance().OpenDialog(this, row.optString("F141"), tdxAppFuncs.getInstance().ConvertJT2FT(strMsg),
				tdxAppFuncs.getInstance().ConvertJT2FT("确定"), null, DLG_HOLDING);
	}

	private void ResetColor() {
		tdxColorSetV2 colorSet = tdxColorSetV2.getInstance();
		mScrollView.setBackgroundColor(colorSet.GetDefaultColor("BackColor"));
		mAccountView.setTextColor(colorSet.GetDefaultColor("TxtColor"));
		mLoginView.setTextColor(colorSet.GetTradeLoginColor("TxtSelectedColor"));
		mHideView.setTextColor(colorSet.GetTradeLoginColor("TxtSelectedColor"));
		mTotalView.invalidate();
	}

	@Override
	public int onNotify(int nNotify, tdxParam param, long lParam) {
		if (nNotify == NOTIFY_SKIN_CHANGED)
			ResetColor();
		return super.onNotify(nNotify, param, lParam);
	}

	/** The totals, drawn with one tdxZdyDrawText per text: each title over its value, in two halves. */
	private static class TotalView extends View {

		private static final String[] TITLES = {"总市值", "浮动盈亏"};
		private final tdxZdyDrawText[] mTexts = new tdxZdyDrawText[4];
		private double[] mTotals = null;
		private boolean mbHide = false;

		TotalView(Context context) {
			super(context);
			for (int i = 0; i < mTexts.length; i++) {
				mTexts[i] = new tdxZdyDrawText(context);
				mTexts[i].setTextAlign(tdxZdyDrawText.TEXT_ALIGN_CENTER_HORIZONTAL | (i % 2 == 0 ? tdxZdyDrawText.TEXT_ALIGN_TOP : tdxZdyDrawText.TEXT_ALIGN_BOTTOM));
				mTexts[i].SetPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(24));
				mTexts[i].setHint("--");
			}
		}

		/** {value, profit}, or null for none. */
		void SetTotals(double[] totals) {
			mTotals = totals;
			for (int i = 0; i < TITLES.length; i++) {
				mTexts[2 * i].setText(tdxAppFuncs.getInstance().ConvertJT2FT(TITLES[i]));
				mTexts[2 * i + 1].setText(totals == null ? "" : mbHide ? "***" : String.format(Locale.ROOT, "%.2f", totals[i]));
			}
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			tdxColorSetV2 colorSet = tdxColorSetV2.getInstance();
			for (int i = 0; i < mTexts.length; i++) {
				boolean bValue = i % 2 == 1;
				// the profit's colour follows its sign
				String strColor = i == 3 && mTotals != null ? (mTotals[1] > 0 ? "Up" : (mTotals[1] < 0 ? "Down" : "Level")) : "TxtColor";
				mTexts[i].setTextColor(bValue ? colorSet.GetDefaultColor(strColor) : colorSet.GetGridColor("CodeColor"));
				mTexts[i].setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(bValue ? 48 : 36));
				mTexts[i].setRect(getWidth() * (i / 2) / 2, 0, getWidth() * (i / 2 + 1) / 2, getHeight());
				mTexts[i].onDraw(canvas);
			}
		}
	}
}
