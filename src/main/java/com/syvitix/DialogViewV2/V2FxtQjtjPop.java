/*
 * The range-statistics bar of the K-line chart: one row of "item value" cells for the range the
 * user marked on the chart. The chart's message gives the items as an object (its "hide" key only
 * tells the host to show or hide the bar); the host places the bar and sets its height.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

import org.json.JSONObject;

import java.util.Iterator;

public class V2FxtQjtjPop {

	private final Context mContext;
	/** The colour table of the bar's background: GGK, or HPGGK on the landscape screen. */
	private String mszBackDomain = "GGK";
	private LinearLayout mCellLayout;

	public V2FxtQjtjPop(Context context) {
		mContext = context;
	}

	public void SetHpMode() {
		mszBackDomain = "HPGGK";
	}

	public View InitView(Context context) {
		HorizontalScrollView scrollView = new HorizontalScrollView(context);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mszBackDomain, "BackColor"));
		mCellLayout = new LinearLayout(context);
		mCellLayout.setOrientation(LinearLayout.HORIZONTAL);
		mCellLayout.setGravity(Gravity.CENTER_VERTICAL);
		scrollView.addView(mCellLayout, new HorizontalScrollView.LayoutParams(-2, -1));
		return scrollView;
	}

	public void SetData(JSONObject paraObj) {
		mCellLayout.removeAllViews();
		Iterator<String> keys = paraObj.keys();
		while (keys.hasNext()) {
			String strKey = keys.next();
			if (strKey.equals("hide"))
				continue;
			mCellLayout.addView(CreateText(strKey, "LabelNameColor"));
			mCellLayout.addView(CreateText(paraObj.optString(strKey), "Level"));
		}
	}

	private TextView CreateText(String strText, String strColorKey) {
		TextView text = new TextView(mContext);
		text.setText(strText);
		text.setSingleLine();
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdxAppFuncs.getInstance().GetFontSize1080(28));
		text.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet("GGK_Reset", strColorKey));
		text.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(12f), 0, 0, 0);
		return text;
	}
}
