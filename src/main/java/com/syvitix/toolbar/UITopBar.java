/*
 * The top bar of the main activity: the current view's title over the skin's bar colour.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UILayoutManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

public class UITopBar extends UIViewBase {

	protected RelativeLayout mLayout;
	protected TextView mTitleView;

	public UITopBar(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mLayout = new RelativeLayout(context);
		mLayout.setMinimumHeight(tdxAppFuncs.getInstance().GetValueByVRate(130));
		mTitleView = new TextView(context);
		mTitleView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mLayout.addView(mTitleView, lp);
		SetShowView(mLayout);
		ResetView();
		return mLayout;
	}

	public void SetTopBarTitle(String strTitle) {
		mTitleView.setText(strTitle);
	}

	/** Takes the colours of the current skin. */
	public void ResetView() {
		boolean bBlack = UILayoutManage.IsBlackSkin();
		mLayout.setBackgroundColor(bBlack ? Color.rgb(0x20, 0x20, 0x20) : Color.rgb(0xd0, 0x30, 0x30));
		mTitleView.setTextColor(Color.WHITE);
	}
}
