/*
 * The tick list (分时成交) of the intraday right panel: the latest ticks, oldest at the top, each a
 * row of time, price (in the up or down colour against the previous close), volume in lots and
 * B/S. It keeps the stock (SetZqInfo) and fetches the ticks (HQServ.PBZBCJ on the quote session)
 * on refresh (notify 1) and on data maintenance (268464173). A tapped row goes to the tick
 * listener, or else opens the full tick view (FULLTICK). The rows are TextViews in the layout that
 * GetAddView gives.
 */
package com.syvitix.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.hq.tdxGlobalFuncs.NativeFunc;
import com.syvitix.tdxFuncsV4.tdxStaticHqFuns;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxTxL2.tdxSessionUtil;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tdxmobile.ProtocolMp;

public class UITickView extends baseContrlView {

	public interface OnTickClickListener {
		void OnClick(int nIdx);
	}

	// 每次申请的笔数
	private static final int MAX_REQ_NUM = 20;

	private final LinearLayout mShowLayout;
	private int mnShowTickNum = 10;
	/** The list of the full tick view itself: a tap does not open it again. */
	private boolean mbFullTick = false;
	private boolean mbViewHP = false;
	private List<ProtocolMp.pb_list> mTickList = new ArrayList<>();
	private OnTickClickListener mOnTickClickListener = null;

	public UITickView(Context context) {
		super(context);
		mShowLayout = new LinearLayout(context);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));
		ResetRows();
	}

	/** The id of the layout that is laid out for the list. */
	public void SetId(int nId) {
		mShowLayout.setId(nId);
	}

	public void SetShowTickNum(int nNum) {
		nNum = Math.max(1, Math.min(MAX_REQ_NUM, nNum));
		if (nNum == mnShowTickNum)
			return;
		mnShowTickNum = nNum;
		ResetRows();
	}

	public void SetFullTick(boolean bFullTick) {
		mbFullTick = bFullTick;
	}

	/** The landscape screen's smaller text. */
	public void SetViewHP(boolean bHP) {
		mbViewHP = bHP;
		ResetRows();
	}

	public void SetOnTickClickListener(OnTickClickListener listener) {
		mOnTickClickListener = listener;
	}

	@Override
	public View GetAddView() {
		return mShowLayout;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// The layout is what shows; IsInShow reads the control's own visibility.
		if (mShowLayout != null)
			mShowLayout.setVisibility(visibility);
	}

	public void SetZqInfo(int nSetcode, String strCode, String strName) {
		strCode = strCode == null ? "" : strCode;
		if (!TextUtils.equals(strCode, mszCtrlCode) || nSetcode != mnCtrlSetcode)
			mTickList = new ArrayList<>();
		SetHqCtrlStkInfoEx(strCode, strName == null ? "" : strName, nSetcode);
		RefreshCtrl();
	}

	/** Opens the full tick view of the stock (FULLTICK, {ZQCODE, ZQNAME, ZQSETCODE}). */
	public void OpenFullTick() {
		tdxCallBackMsg msg = new tdxCallBackMsg("FULLTICK");
		msg.SetParam(tdxStaticHqFuns.GetJsZqInfoStr(mszCtrlCode, mnCtrlSetcode, mszCtrlName));
		tdxAppFuncs.getInstance().GetRootView().SendNotify(268496899, 0, msg.GetMsgString(), 0);
	}

	public void ReqTick() {
		if (!IsInShow() || TextUtils.isEmpty(mszCtrlCode))
			return;
		final String strCode = mszCtrlCode;
		final int nSetcode = mnCtrlSetcode;
		// The latest MAX_REQ_NUM ticks, counted back from the newest.
		ProtocolMp.pb_tick2_req req = ProtocolMp.pb_tick2_req.newBuilder()
				.setCode(strCode)
				.setStartxh("0")
				.setWantNum(MAX_REQ_NUM)
				.setBReverse(1)
				.setSetcode(mnCtrlSetcode)
				.setHead(ProtocolMp.PBPublicReqHead.newBuilder()
						.setTarget(0)
						.setCharSet("1").build()).build();
		tdxSessionUtil.getInstance().SendTqlData("HQSession", "HQServ.PBZBCJ", req, null, new ITdxArrayByteCallBack() {
			@Override
			public void onCallBack(Object tag, byte[] value) {
				if (!TextUtils.equals(strCode, mszCtrlCode) || nSetcode != mnCtrlSetcode)
					return;
				try {
					mTickList = ProtocolMp.pb_tick2_ans.parseFrom(value).getListItemList();
					RefreshCtrl();
				} catch (InvalidProtocolBufferException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void exception(int nErrorCode, String strErrorInfo) {
			}
		});
	}

	@Override
	public int onNotify(int nNotify, tdxParam param, long lParam) {
		int nRet = super.onNotify(nNotify, param, lParam);
		if (nNotify == 1 || nNotify == 268464173)
			ReqTick();
		return nRet;
	}

	/** Builds the rows anew: each a horizontal layout of time, price, volume and B/S. */
	private void ResetRows() {
		mShowLayout.removeAllViews();
		float fTextSize = tdxAppFuncs.getInstance().GetFontSize1080(mbViewHP ? 22 : 26);
		float[] weights = {0.26f, 0.36f, 0.26f, 0.12f};
		int[] gravities = {Gravity.LEFT, Gravity.RIGHT, Gravity.RIGHT, Gravity.RIGHT};
		for (int i = 0; i < mnShowTickNum; i++) {
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.HORIZONTAL);
			final int nIdx = i;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnTickClickListener != null)
						mOnTickClickListener.OnClick(nIdx);
					else if (!mbFullTick)
						OpenFullTick();
				}
			});
			for (int j = 0; j < weights.length; j++) {
				TextView tv = new TextView(mContext);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fTextSize);
				tv.setGravity(gravities[j] | Gravity.CENTER_VERTICAL);
				tv.setSingleLine(true);
				tv.setPadding(4, 0, 4, 0);
				row.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weights[j]));
			}
			mShowLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
		RefreshCtrl();
	}

	/** Fills the rows with the last ticks. */
	public void RefreshCtrl() {
		tdxColorSetV2 colorSet = tdxColorSetV2.getInstance();
		int nLevel = colorSet.GetGGKPanKouColor("Level");
		JSONObject fixInfo = mTickList.isEmpty() ? null : tdxProcessHq.getInstance().GetHqggFixInfo(mszCtrlCode, mnCtrlSetcode);
		double fClose = fixInfo == null ? 0 : fixInfo.optDouble("close", 0);
		int nXsflag = fixInfo == null ? 2 : fixInfo.optInt("xsflag", 2);
		mShowLayout.setBackgroundColor(colorSet.GetGGKPanKouColor("BackColor"));

		for (int i = 0; i < mShowLayout.getChildCount(); i++) {
			LinearLayout row = (LinearLayout) mShowLayout.getChildAt(i);
			int nTick = mTickList.size() - mShowLayout.getChildCount() + i;
			ProtocolMp.pb_list tick = nTick >= 0 ? mTickList.get(nTick) : null;
			String[] texts = {"", "", "", ""};
			int[] colors = {nLevel, nLevel, nLevel, nLevel};
			if (tick != null && tick.getItemCount() >= 6) {
				// item: [0] seconds of the day, [1] price×10000, [2] lots, [5] 0 buy / 1 sell
				int nSeconds = tdxTransfersDataTypeUtil.GetParseInt(tick.getItem(0));
				texts[0] = String.format("%02d:%02d", nSeconds / 3600, nSeconds / 60 % 60);
				double fPrice = tdxTransfersDataTypeUtil.GetParseDouble(tick.getItem(1)) / 10000;
				texts[1] = NativeFunc.AS_FixXsgs((float) fPrice, nXsflag);
				if (fClose > 0)
					colors[1] = colorSet.GetGGKPanKouColor(fPrice > fClose ? "Up" : (fPrice < fClose ? "Down" : "Level"));
				texts[2] = tick.getItem(2);
				int nFlag = tdxTransfersDataTypeUtil.GetParseInt(tick.getItem(5));
				if (nFlag == 0 || nFlag == 1) {
					texts[3] = nFlag == 0 ? "B" : "S";
					colors[3] = colorSet.GetGGKPanKouColor(nFlag == 0 ? "Up" : "Down");
				}
			}
			for (int j = 0; j < row.getChildCount(); j++) {
				TextView tv = (TextView) row.getChildAt(j);
				tv.setText(texts[j]);
				tv.setTextColor(colors[j]);
			}
		}
	}
}
