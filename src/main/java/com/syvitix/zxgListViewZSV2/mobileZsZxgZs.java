/*
 * One index tile of the watchlist's index strip: a vertical stack of text slots. The plain style
 * shows name (slot 0), price (slot 1) and change (slot 2); the V2 style ("ZSSTYLE") and the DZH
 * style ("DZHSTYLE") show only the price (slot 1) over a line with name and change percent
 * (slot 2), the DZH style aligned to the left.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class mobileZsZxgZs {

	private final String mStyle;
	private final LinearLayout mLayout;
	private final TextView[] mTexts = new TextView[3];

	public mobileZsZxgZs(Context context, String szStyle) {
		mStyle = szStyle;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		if (IsDZHStyle()) {
			mLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			mLayout.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(12), 0, 0, 0);
		} else {
			mLayout.setGravity(Gravity.CENTER);
		}
		if (IsZsV2Style() || IsDZHStyle()) {
			AddText(context, 1, 48);
			AddText(context, 2, 32);
		} else {
			AddText(context, 0, 36);
			AddText(context, 1, 44);
			AddText(context, 2, 32);
		}
	}

	private void AddText(Context context, int i, float fFontSize1080) {
		TextView tv = new TextView(context);
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setIncludeFontPadding(false);
		tv.setGravity(mLayout.getGravity());
		tv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(fFontSize1080));
		mTexts[i] = tv;
		mLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public View GetShowView() {
		return mLayout;
	}

	public boolean IsZsV2Style() {
		return TextUtils.equals(mStyle, "ZSSTYLE");
	}

	public boolean IsDZHStyle() {
		return TextUtils.equals(mStyle, "DZHSTYLE");
	}

	public void SetTextColor(int i, int color) {
		mTexts[i].setTextColor(color);
	}

	public void SetText(int i, CharSequence text) {
		mTexts[i].setText(text);
	}
}
