/*
 * Shows a quote control of the stock detail screens outside its view, in a popup under a given
 * view: the stock's name and code over the quote panel (UIHqGgInfoView: now, close, open, high,
 * low, change). A tap outside closes it.
 */
package com.syvitix.hq.anTemplate;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ViewV2.UIHqGgInfoView;

/**
 * Holds one stock from setStockInfo and builds a new popup from it on every ShowPopView call, so
 * setStockInfo has to come first; until then the title and the panel get an empty name and code
 * and setcode 0. The popup is as wide as its parent, as high as its content, and sits just below
 * the given anchor view.
 */
public class NativeCtrlInDialogOrPop {

	private final Context mContext;
	private String mszName = "";
	private String mszCode = "";
	private int mnSetcode = 0;

	public NativeCtrlInDialogOrPop(Context context) {
		mContext = context;
	}

	public void setStockInfo(String strName, String strCode, int nSetcode) {
		mszName = strName;
		mszCode = strCode;
		mnSetcode = nSetcode;
	}

	public void ShowPopView(View anchor) {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet("GGK_Reset", "BackColor"));

		TextView title = new TextView(mContext);
		title.setText(mszName + " " + mszCode);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdxAppFuncs.getInstance().GetFontSize1080(32));
		title.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet("GGK_Reset", "Level"));
		int nEdge = tdxAppFuncs.getInstance().GetValueByVRate(12f);
		// Padding on the left, top and right only, so the title sits directly on the panel below
		// it.
		title.setPadding(nEdge, nEdge, nEdge, 0);
		layout.addView(title);

		UIHqGgInfoView infoView = new UIHqGgInfoView(mContext);
		infoView.InitControl(View.generateViewId(), 0, null, mContext, null);
		layout.addView(infoView.GetAddView(), new LinearLayout.LayoutParams(-1, -2));
		// The panel gets the setcode as its decimal text, e.g. 1 as "1", after it has been added
		// to the layout.
		infoView.refreshData(mszCode, String.valueOf(mnSetcode));

		// The last argument makes the popup focusable, so it takes input while shown.
		PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.showAsDropDown(anchor);
	}
}
