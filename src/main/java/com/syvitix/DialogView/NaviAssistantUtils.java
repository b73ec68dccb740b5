/*
 * The navigation assistant: a small floating button over each started activity, shown while the
 * activity runs and hidden on request.
 */
package com.syvitix.DialogView;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;

import java.util.WeakHashMap;

public class NaviAssistantUtils {

	private static NaviAssistantUtils mInstance;
	private final WeakHashMap<Activity, View> mAssistantMap = new WeakHashMap<>();
	private boolean mbHide = false;

	public static NaviAssistantUtils getInstance() {
		if (mInstance == null)
			mInstance = new NaviAssistantUtils();
		return mInstance;
	}

	public boolean isSupportNaviAss() {
		return true;
	}

	public void onStart(Activity activity) {
		if (mAssistantMap.containsKey(activity))
			return;
		TextView view = new TextView(activity);
		view.setText("导航");
		// White on the placeholder's solid blue: readable in either skin and over the list.
		view.setTextColor(Color.WHITE);
		view.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_naviassistant"));
		int nPadding = tdxAppFuncs.getInstance().GetValueByVRate(16);
		view.setPadding(nPadding, nPadding, nPadding, nPadding);
		view.setVisibility(mbHide ? View.GONE : View.VISIBLE);
		// above the bottom bar, off the rows of a list
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
		lp.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetBottomBar2Edge("Height") + 30);
		((ViewGroup) activity.getWindow().getDecorView()).addView(view, lp);
		mAssistantMap.put(activity, view);
	}

	public void onStop(Activity activity) {
		View view = mAssistantMap.remove(activity);
		if (view != null && view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
	}

	public void tdxHideAssistant(boolean bHide) {
		mbHide = bHide;
		for (View view : mAssistantMap.values())
			view.setVisibility(bHide ? View.GONE : View.VISIBLE);
	}
}
