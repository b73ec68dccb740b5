/*
 * The Trade frame item's screen (main-bar JyCh, 1370488832): the holdings of the current trade
 * account (JY:queryholding). Its scroll container is a tdxScollView holding the account line, the
 * totals, the column heads and the holdings list, which takes the drag once the container is at
 * its bottom. The rows are drawn with tdxZdyDrawText. Without a signed-in account the account
 * line offers the login (TM_LOGINJY). A tap on a row, or a failed query, opens a trade message box
 * (tdxJyViewMsgBoxUtil).
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.ZdyTextView.tdxZdyDrawText;
import com.syvitix.javaControl.tdxJyViewMsgBoxUtil;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

public class UIJyCcView extends UIViewBase {

	private static final int DLG_HOLDING = 1;
	private static final int DLG_QUERYFAILED = 2;
	private static final int NOTIFY_SKIN_CHANGED = 16898;
	private static final String[] HEADS = {"名称", "代码", "持仓", "现价", "成本", "盈亏"};

	private tdxScollView mScrollView;
	private TextView mAccountView;
	private TextView mLoginView;
	private TextView mTotalView;
	private JyCcRowView mHeadView;
	private ListView mListView;
	private final ArrayList<JSONObject> mHoldings = new ArrayList<>();
	private BaseAdapter mAdapter;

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

		mTotalView = CreateText(context, 40);
		mTotalView.setPadding(nEdge, 0, nEdge, 0);
		content.addView(mTotalView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, app.GetCtrlHeight()));

		mHeadView = new JyCcRowView(context);
		mHeadView.SetTexts(HEADS);
		content.addView(mHeadView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, app.GetCtrlHeight()));

		mListView = new ListView(context);
		mListView.setDividerHeight(0);
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mHoldings.size();
			}

			@Override
			public Object getItem(int position) {
				return mHoldings.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				JyCcRowView row = (JyCcRowView) convertView;
				if (row == null) {
					row = new JyCcRowView(parent.getContext());
					row.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(150)));
				}
				row.SetHolding(mHoldings.get(position));
				return row;
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShowHolding(mHoldings.get(position));
			}
		});
		content.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

		mScrollView = new tdxScollView(context);
		mScrollView.setFillViewport(true);
		mScrollView.addView(content);
		mScrollView.setRelativeView(mListView);
		// the list is as tall as the container, so that it fills it once the lines above are scrolled off
		mScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				if (mListView.getLayoutParams().height != bottom - top) {
					mListView.getLayoutParams().height = bottom - top;
					mListView.post(new Runnable() {
						@Override
						public void run() {
							mListView.requestLayout();
						}
					});
				}
			}
		});
		ResetColor();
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

	/** The current account's line and its holdings; none without a signed-in account. */
	private void LoadHoldings() {
		tdxAppFuncs app = tdxAppFuncs.getInstance();
		tdxV2JyUserInfo info = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		mLoginView.setVisibility(info == null ? View.VISIBLE : View.GONE);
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

	/** The rows [{setcode,code,name,vol,cost,now,value,profit}...] and their totals. */
	private void SetHoldings(JSONArray rows) {
		mHoldings.clear();
		double fValue = 0, fProfit = 0;
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			mHoldings.add(row);
			fValue += row.optDouble("value", 0);
			fProfit += row.optDouble("profit", 0);
		}
		mTotalView.setText(mHoldings.isEmpty() ? "" : tdxAppFuncs.getInstance().ConvertJT2FT(
				String.format(Locale.ROOT, "总市值 %.2f    浮动盈亏 %.2f", fValue, fProfit)));
		mAdapter.notifyDataSetChanged();
	}

	private void ShowHolding(JSONObject row) {
		String strMsg = "代码 " + row.optString("code") + "\n持仓 " + row.optString("vol") + "股\n成本 " + row.optString("cost")
				+ "\n现价 " + row.optString("now") + "\n市值 " + row.optString("value") + "\n盈亏 " + row.optString("profit");
		tdxJyViewMsgBoxUtil.getInstance().OpenDialog(this, row.optString("name"), tdxAppFuncs.getInstance().ConvertJT2FT(strMsg),
				tdxAppFuncs.getInstance().ConvertJT2FT("确定"), null, DLG_HOLDING);
	}

	private void ResetColor() {
		tdxColorSetV2 colorSet = tdxColorSetV2.getInstance();
		mScrollView.setBackgroundColor(colorSet.GetDefaultColor("BackColor"));
		mAccountView.setTextColor(colorSet.GetDefaultColor("TxtColor"));
		mTotalView.setTextColor(colorSet.GetDefaultColor("TxtColor"));
		mLoginView.setTextColor(colorSet.GetTradeLoginColor("TxtSelectedColor"));
		mHeadView.setBackgroundColor(colorSet.GetGridHeadColor("BackColor"));
		mHeadView.invalidate();
		mListView.invalidateViews();
	}

	@Override
	public int onNotify(int nNotify, tdxParam param, long lParam) {
		if (nNotify == NOTIFY_SKIN_CHANGED)
			ResetColor();
		return super.onNotify(nNotify, param, lParam);
	}

	/**
	 * A row drawn with one tdxZdyDrawText per text: name over code at the left, the volume, the
	 * price over the cost, and the profit at the right of their columns.
	 */
	private static class JyCcRowView extends View {

		private static final float[] COL_WIDTH = {0.3f, 0.2f, 0.25f, 0.25f};
		private static final int[] TEXT_COL = {0, 0, 1, 2, 2, 3};
		private static final int[] TEXT_ALIGN = {
				tdxZdyDrawText.TEXT_ALIGN_LEFT | tdxZdyDrawText.TEXT_ALIGN_TOP,
				tdxZdyDrawText.TEXT_ALIGN_LEFT | tdxZdyDrawText.TEXT_ALIGN_BOTTOM,
				tdxZdyDrawText.TEXT_ALIGN_RIGHT | tdxZdyDrawText.TEXT_ALIGN_CENTER_VERTICAL,
				tdxZdyDrawText.TEXT_ALIGN_RIGHT | tdxZdyDrawText.TEXT_ALIGN_TOP,
				tdxZdyDrawText.TEXT_ALIGN_RIGHT | tdxZdyDrawText.TEXT_ALIGN_BOTTOM,
				tdxZdyDrawText.TEXT_ALIGN_RIGHT | tdxZdyDrawText.TEXT_ALIGN_CENTER_VERTICAL};

		private final tdxZdyDrawText[] mTexts = new tdxZdyDrawText[TEXT_COL.length];
		private final Paint mLinePaint = new Paint();
		/** The colour key of the profit (Up, Down or Level); null in the heads' row. */
		private String mstrProfitColor = null;

		JyCcRowView(Context context) {
			super(context);
			tdxAppFuncs app = tdxAppFuncs.getInstance();
			for (int i = 0; i < mTexts.length; i++) {
				mTexts[i] = new tdxZdyDrawText(context);
				mTexts[i].setTextAlign(TEXT_ALIGN[i]);
				mTexts[i].SetPadding(app.GetValueByVRate(36), app.GetValueByVRate(24));
				mTexts[i].setHint("--");
			}
		}

		void SetTexts(String[] texts) {
			for (int i = 0; i < mTexts.length; i++)
				mTexts[i].setText(tdxAppFuncs.getInstance().ConvertJT2FT(texts[i]));
			invalidate();
		}

		void SetHolding(JSONObject row) {
			double fProfit = row.optDouble("profit", 0);
			mstrProfitColor = fProfit > 0 ? "Up" : (fProfit < 0 ? "Down" : "Level");
			SetTexts(new String[]{row.optString("name"), row.optString("code"), row.optString("vol"),
					row.optString("now"), row.optString("cost"), row.optString("profit")});
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			tdxAppFuncs app = tdxAppFuncs.getInstance();
			tdxColorSetV2 colorSet = tdxColorSetV2.getInstance();
			boolean bHead = mstrProfitColor == null;
			for (int i = 0; i < mTexts.length; i++) {
				float fLeft = 0;
				for (int nCol = 0; nCol < TEXT_COL[i]; nCol++)
					fLeft += COL_WIDTH[nCol];
				// the lower line of a column is the smaller one
				boolean bLower = (TEXT_ALIGN[i] & tdxZdyDrawText.TEXT_ALIGN_BOTTOM) != 0;
				int nColor = bHead ? colorSet.GetGridHeadColor("TxtColor")
						: i == mTexts.length - 1 ? colorSet.GetDefaultColor(mstrProfitColor)
						: bLower ? colorSet.GetGridColor("CodeColor") : colorSet.GetDefaultColor("TxtColor");
				mTexts[i].setTextColor(nColor);
				mTexts[i].setTextSize(app.GetFontSize1080(bLower || bHead ? 36 : 44));
				mTexts[i].setRect((int) (getWidth() * fLeft), 0, (int) (getWidth() * (fLeft + COL_WIDTH[TEXT_COL[i]])), getHeight());
				mTexts[i].onDraw(canvas);
			}
			mLinePaint.setColor(colorSet.GetGridColor("DivideColor"));
			canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, mLinePaint);
		}
	}
}
