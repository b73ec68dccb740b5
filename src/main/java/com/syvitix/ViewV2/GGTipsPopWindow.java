/*
 * One-time tips: a small bubble that points out a control the first time it is shown. The bar
 * saves where a tip goes (x the centre of the control, y the top of the bubble, in window
 * coordinates) and then asks for it by id; a shown tip is recorded in preferences under its id
 * and never comes again. A tap dismisses it.
 */
package com.syvitix.ViewV2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.util.HashMap;

public class GGTipsPopWindow {

	private static final String PREF_FILE = "tdxGGTips";

	private static GGTipsPopWindow mInstance;

	/** The tips' texts by id. */
	private final HashMap<String, String> mTips = new HashMap<>();
	private final HashMap<String, Point> mPoints = new HashMap<>();

	public static GGTipsPopWindow getInstance() {
		if (mInstance == null)
			mInstance = new GGTipsPopWindow();
		return mInstance;
	}

	private GGTipsPopWindow() {
		mTips.put("hq_xuangu", "选股在这里");
		mTips.put("zxg_setting", "自选股设置在这里");
	}

	/** The preferences that record the shown tips: true under a tip's id once it was shown. */
	public static tdxSharedReferences getSharedPreferences(Context context) {
		return new tdxSharedReferences(context, PREF_FILE);
	}

	public void savePoint(String strId, int x, int y) {
		mPoints.put(strId, new Point(x, y));
	}

	public void showTipsById(String strId) {
		showTipsById(tdxAppFuncs.getInstance().getMainActivity(), strId);
	}

	/** Shows the tip at its saved point over the activity, unless it was shown before. */
	public void showTipsById(Context context, String strId) {
		Activity activity = context instanceof Activity ? (Activity) context : tdxAppFuncs.getInstance().getMainActivity();
		Point point = mPoints.get(strId);
		String strTip = mTips.get(strId);
		if (activity == null || point == null || strTip == null)
			return;
		tdxSharedReferences preferences = getSharedPreferences(activity);
		if (preferences.getBooleanValue(strId, false))
			return;

		TextView tipView = new TextView(activity);
		int nPadding = tdxAppFuncs.getInstance().GetValueByVRate(20f);
		tipView.setPadding(nPadding, nPadding / 2, nPadding, nPadding / 2);
		tipView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(strTip));
		tipView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetPop_NewsFontInfo("Font")));
		GradientDrawable bkg = new GradientDrawable();
		bkg.setColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		bkg.setCornerRadius(tdxAppFuncs.getInstance().GetValueByVRate(10f));
		tipView.setBackground(bkg);
		tipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		final PopupWindow popup = new PopupWindow(tipView, tipView.getMeasuredWidth(), tipView.getMeasuredHeight());
		popup.setOutsideTouchable(true);
		tipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, point.x - tipView.getMeasuredWidth() / 2, point.y);
		preferences.putValue(strId, true);
	}
}
