/*
 * The native quote chart a Flutter page embeds (AndroidHqView, view ids 386400256 LAB_ZST,
 * 386465792 LAB_ZST_DR, 386334720 other): it shows the intraday chart (mobileFst), the multi-day
 * intraday chart (mobileDrFst) or the K-line chart (mobileFxt, on the action's period when the
 * action is a K-line tab) for the stock of its bundle (action, ZQCODE, ZQNAME, ZQSETCODE). The
 * page switches the stock with the callback message "refreshview" {zqdm, zqname, domain}.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

import org.json.JSONObject;

public class UIHqChartView extends UIViewBase {

	private LinearLayout mLayout = null;
	private baseContrlView mChart = null;

	private String mszAction = "";
	private String mszZqdm = "";
	private String mszZqmc = "";
	private String mszSetcode = "0";

	public UIHqChartView(Context context) {
		super(context);
	}

	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
		if (bundle == null)
			return;
		mszAction = bundle.getString("action", "");
		mszZqdm = bundle.getString("ZQCODE", "");
		mszZqmc = bundle.getString("ZQNAME", "");
		mszSetcode = String.valueOf(bundle.getInt("ZQSETCODE", 0));
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLayout);

		switch (mViewType) {
		case 386400256:
			mChart = new mobileFst(context);
			break;
		case 386465792:
			mChart = new mobileDrFst(context);
			break;
		default:
			mobileFxt fxt = new mobileFxt(context);
			// The period is set before the stock, so the first request (on activity) asks for it.
			if (mobileFxt.IsShowFxt(mszAction))
				fxt.ResetZq(mszAction);
			mChart = fxt;
			break;
		}
		mChart.InitControl(mViewType + 1, nNativeViewPtr, handler, context, this);
		SetChartStock();
		mLayout.addView(mChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return mLayout;
	}

	/** Hands the chart the stock (268488757: slot 0 code, 1 name, 2 setcode). */
	private void SetChartStock() {
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, mszZqdm);
		param.setTdxParam(1, 3, mszZqmc);
		param.setTdxParam(2, 0, mszSetcode);
		mChart.OnCtrlNotify(268488757, param);
	}

	/** "refreshview" {zqdm, zqname, domain} shows another stock and reloads; other messages are ignored. */
	@Override
	public int SendCallBackMsg(JSONObject jsonMsg) {
		if (jsonMsg == null || !"refreshview".equalsIgnoreCase(jsonMsg.optString("MSGTYPE")))
			return 0;
		mszZqdm = jsonMsg.optString("zqdm", "");
		mszZqmc = jsonMsg.optString("zqname", "");
		mszSetcode = jsonMsg.optString("domain", "0");
		// Before InitView the stock is only kept; InitView hands it over.
		if (mChart != null) {
			SetChartStock();
			mChart.OnCtrlNotify(2, null);
		}
		return 1;
	}
}
