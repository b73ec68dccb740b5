/*
 * The intraday area of the landscape stock screen: the intraday chart (mobileFst) with the name of
 * its indicator, and on its right the bid/ask panel (UIXxpkView, 5 or 10 levels) over the latest
 * ticks (UITickView). The three controls join the owner view, which hands them refresh, activity
 * and quote notifies; the area's own calls (OnCtrlNotify) reach all three. What the area asks of
 * its view goes to the notify listener as a JSON message (268496899): the trade marks of a new
 * stock (HQGGJYBSDATA) and, on a tap on the indicator name, the indicator dialog (ZSTSETZB).
 */
package com.syvitix.ViewExV3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UITickView;
import com.syvitix.View.UIXxpkView;
import com.syvitix.View.mobileFst;
import com.syvitix.hq.subRightView.RightBaseView;

import org.json.JSONException;
import org.json.JSONObject;

public class UIFstAreaViewHPExV3 extends LinearLayout {

	/** A notify of the area for its view: (268496899, slot 1 the JSON message, the view's handle). */
	public interface OnNotifyListener {
		void OnNotify(int what, tdxParam param, long handle);
	}

	/** A tapped bid/ask level: its price, and the order direction it serves ("0" buy at an ask, "1" sell at a bid). */
	public interface OnPriceListener {
		void OnPriceClick(String strPrice, String strDir);
	}

	private final long nNativeViewPtr;
	private final mobileFst mFst;
	private final UIXxpkView mXxpkView;
	private final UITickView mTickView;
	private final TextView mZbLab;
	private final LinearLayout mRightLayout;
	private OnNotifyListener mOnNotifyListener;
	private OnPriceListener mOnPriceListener;
	private boolean mbViewHP = false;
	private int mnBspNum = 5;
	private int mnSetcode = 0;
	private String mszCode = "";
	private String mszName = "";
	private String mszZbAcName = "";
	/** Where the last touch on the bid/ask panel went down, to tell an ask from a bid. */
	private float mfPkTouchY = 0;

	/** bundle: viewhp (the landscape look), viewheight (the chart's height; the area fills its parent). */
	public UIFstAreaViewHPExV3(int nCtrlID, long nViewPtr, Handler handler, Context context, UIViewBase viewBase, Bundle bundle) {
		super(context);
		nNativeViewPtr = nViewPtr;
		setOrientation(LinearLayout.HORIZONTAL);

		mFst = new mobileFst(context);
		mFst.InitControl(nCtrlID + 1, nViewPtr, handler, context, viewBase);
		mZbLab = new TextView(context);
		mZbLab.setSingleLine(true);
		mZbLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdxAppFuncs.getInstance().GetFontSize1080(24));
		int nPadding = tdxAppFuncs.getInstance().GetValueByVRate(6);
		mZbLab.setPadding(nPadding, nPadding, nPadding, nPadding);
		mZbLab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SendSetZbMsg();
			}
		});
		FrameLayout chartLayout = new FrameLayout(context);
		chartLayout.addView(mFst, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		chartLayout.addView(mZbLab, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM));

		mXxpkView = new UIXxpkView(context);
		mXxpkView.InitControl(nCtrlID + 2, nViewPtr, handler, context, viewBase);
		mXxpkView.DrawBottomFgx(true);
		mXxpkView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mfPkTouchY = event.getY();
				return false;
			}
		});
		mXxpkView.SetOnPkClickListener(new ITdxHQIn.OnPkClickListener() {
			@Override
			public void OnClick(String Price, String Volume) {
				if (mOnPriceListener != null)
					mOnPriceListener.OnPriceClick(Price, mfPkTouchY < mXxpkView.getHeight() / 2f ? "0" : "1");
			}
		});

		mTickView = new UITickView(context);
		mTickView.SetId(View.generateViewId());
		mTickView.SetFullTick(false);
		mTickView.InitControl(nCtrlID + 3, nViewPtr, handler, context, viewBase);

		mRightLayout = new LinearLayout(context);
		mRightLayout.setOrientation(LinearLayout.VERTICAL);
		mRightLayout.addView(mXxpkView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		mRightLayout.addView(mTickView.GetAddView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		float fRightRatio = RightBaseView.getRightWidthRatio();
		addView(chartLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1 - fRightRatio));
		addView(mRightLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, fRightRatio));

		if (bundle != null && bundle.getBoolean("viewhp", false))
			SetFstAreaHP();
		SetBspNum(mnBspNum);
		RetSkin();
	}

	public View GetAddView() {
		return this;
	}

	/** The landscape look: the chart in the landscape colours, the panels' smaller text. */
	public void SetFstAreaHP() {
		mbViewHP = true;
		mFst.setColorNode("HPGGK");
		mXxpkView.SetViewHP(true);
		mTickView.SetViewHP(true);
	}

	public void SetOnNotifyListener(OnNotifyListener listener) {
		mOnNotifyListener = listener;
	}

	public void SetOnPriceListener(OnPriceListener listener) {
		mOnPriceListener = listener;
	}

	/** A new stock for the three controls; Level-2 style shows 10 levels, else 5. The view is then asked for its trade marks. */
	public void SetZqInfo(int setcode, String code, String name, boolean bLevel2) {
		mnSetcode = setcode;
		mszCode = code == null ? "" : code;
		mszName = name == null ? "" : name;
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, mszCode);
		param.setTdxParam(1, 3, mszName);
		param.setTdxParam(2, 0, "" + mnSetcode);
		mFst.OnCtrlNotify(268488757, param);
		mXxpkView.SetZqInfo(mnSetcode, mszCode, mszName);
		mTickView.SetZqInfo(mnSetcode, mszCode, mszName);
		SetBspNum(bLevel2 ? 10 : 5);
		SendJyBSMsg(bLevel2);
	}

	/** Levels of each side of the bid/ask panel; the ticks below show as many rows as the panel. */
	public void SetBspNum(int nNum) {
		mnBspNum = Math.max(1, Math.min(10, nNum));
		mXxpkView.SetShowBspNum(mnBspNum);
		mTickView.SetShowTickNum(mnBspNum * 2);
	}

	public void XxpkInvalidate() {
		mXxpkView.invalidate();
	}

	/** The colours of the current skin again. */
	public void RetSkin() {
		setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));
		mZbLab.setTextColor(tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor"));
		mFst.setColorNode(mbViewHP ? "HPGGK" : "");
		mXxpkView.invalidate();
		mTickView.RefreshCtrl();
		SetZbLab();
	}

	/** The overlaid stocks may have changed: the chart reloads. */
	public void CheckDjZq() {
		mFst.OnCtrlNotify(2, null);
	}

	public void SetJyCccbx(String strCccbx) {
		mFst.SetJyCccbx(strCccbx);
	}

	public void SetJyBSTData(String strBSTData) {
		mFst.SetJyBSTData(strBSTData);
	}

	/** A notify for the area goes to all three controls. */
	public int OnCtrlNotify(int nNotify, tdxParam param) {
		mFst.OnCtrlNotify(nNotify, param);
		mXxpkView.OnCtrlNotify(nNotify, param);
		mTickView.OnCtrlNotify(nNotify, param);
		return 0;
	}

	/** The bid/ask levels and the ticks are fetched again. */
	public void RefreshCtrl() {
		mXxpkView.ReqXxpk();
		mXxpkView.RefreshCtrl();
		mTickView.ReqTick();
		mTickView.RefreshCtrl();
		mFst.invalidate();
	}

	/** The indicator chosen in the indicator dialog; its name shows on the chart. */
	public void XzZbClick(int nAcNo, String strAcName) {
		mszZbAcName = strAcName == null ? "" : strAcName;
		SetZbLab();
	}

	private void SetZbLab() {
		mZbLab.setText(mszZbAcName.isEmpty() ? "指标" : mszZbAcName);
	}

	/** HQGGJYBSDATA {FROM:ZST, DATE:0 (today), ZQCODE, ZQSETCODE, LEVEL, CCCBX:1, JYBST:1}. */
	private void SendJyBSMsg(boolean bLevel2) {
		JSONObject para = new JSONObject();
		try {
			para.put("FROM", "ZST");
			para.put("DATE", 0);
			para.put("ZQCODE", mszCode);
			para.put("ZQSETCODE", mnSetcode);
			para.put("LEVEL", bLevel2 ? 1 : 0);
			para.put("CCCBX", 1);
			para.put("JYBST", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		tdxCallBackMsg msg = new tdxCallBackMsg("HQGGJYBSDATA");
		msg.SetParam(para.toString());
		SendNotifyMsg(msg);
	}

	/** ZSTSETZB {TYPE:FST, ASSIT:1, AC0: the current indicator}; the view opens the indicator dialog. */
	private void SendSetZbMsg() {
		JSONObject para = new JSONObject();
		try {
			para.put("TYPE", "FST");
			para.put("ASSIT", 1);
			para.put("AC0", mszZbAcName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		tdxCallBackMsg msg = new tdxCallBackMsg("ZSTSETZB");
		msg.SetParam(para.toString());
		SendNotifyMsg(msg);
	}

	private void SendNotifyMsg(tdxCallBackMsg msg) {
		if (mOnNotifyListener == null)
			return;
		tdxParam param = new tdxParam();
		param.setTdxParam(1, tdxParam.PT_STRING, msg.GetMsgString());
		mOnNotifyListener.OnNotify(268496899, param, nNativeViewPtr);
	}
}
