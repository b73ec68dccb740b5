/*
 * 多股同列 (793313280), opened by the watchlist's long-press menu with the list's stocks
 * (scrolldata, as GGVIEW hands them) and the pressed row (position): the intraday charts
 * (UIFstViewV2) of that stock and the ones after it, one under another, each under its name.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.View.UIHqGgView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Each chart is a full child view made here and not shown on its own, so this screen passes its
 * own lifecycle calls on to each of them.
 */
public class UIZxgDgtlView extends UIViewBase {

	/** The charts shown at once. */
	private static final int MAX_STOCKS = 3;

	/**
	 * Holds every chart view made in InitView, in the order added, for the lifecycle forwarding
	 * below.
	 */
	private final ArrayList<UIViewBase> mFstViews = new ArrayList<>();

	public UIZxgDgtlView(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		SetBaseItemInfo(tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZXGDGTL"));
		JSONArray stocks;
		try {
			stocks = new JSONArray(mBundle.getString("scrolldata", "[]"));
		} catch (JSONException e) {
			stocks = new JSONArray();
		}
		// Without a position the charts start at the list's first stock.
		int nPos = mBundle.getInt("position", 0);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		// The loop runs min(MAX_STOCKS, n) times, so a list of 2 shows two charts. An empty list
		// shows none, which also keeps the modulo below from dividing by zero.
		for (int i = 0; i < Math.min(MAX_STOCKS, stocks.length()); i++) {
			// The modulo wraps past the list's end. With 5 stocks and position 4 the charts show
			// stocks 4, 0 and 1.
			JSONObject stock = stocks.optJSONObject((nPos + i) % stocks.length());
			TextView title = new TextView(context);
			title.setText(stock.optString("ZQNAME") + " " + stock.optString("zqdm"));
			title.setTextColor(tdxColorSetV2.getInstance().GetZXGridColor("NameColor"));
			title.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(20), 0, 0, 0);
			layout.addView(title);
			Bundle bundle = new Bundle();
			try {
				// The chart's zqinfo takes zqdm, zqname and domain, filled from the scrolldata's
				// zqdm, ZQNAME and setcode.
				bundle.putString("zqinfo", new JSONObject().put("zqdm", stock.optString("zqdm")).put("zqname", stock.optString("ZQNAME"))
						.put("domain", stock.optString("setcode")).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			UIViewBase fstView = UIViewManage.CreateViewBase(context, UIHqGgView.UIFSTVIEWV2, bundle);
			// InitView must run before GetShowView is read, because the view it returns is what
			// SetShowView stores for the layout below.
			fstView.SetShowView(fstView.InitView(handler, context));
			// A height of 0 with weight 1 shares out the height left after the titles equally
			// among the charts.
			layout.addView(fstView.GetShowView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			mFstViews.add(fstView);
		}
		return layout;
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
		// Passed on to each chart so it starts or resumes with this screen coming to the front.
		for (UIViewBase fstView : mFstViews)
			fstView.tdxActivity();
	}

	@Override
	public void tdxUnActivity() {
		super.tdxUnActivity();
		for (UIViewBase fstView : mFstViews)
			fstView.tdxUnActivity();
	}

	@Override
	public void ExitView() {
		super.ExitView();
		// Each chart's ExitView runs too, so no chart outlives this screen.
		for (UIViewBase fstView : mFstViews)
			fstView.ExitView();
	}
}
