/*
 * The two-tab switch in the middle of the title bar (自选 | 行情, presets 35/36 and the HQTab_0/1
 * units): a framed pair of texts, the chosen one filled. A tap on the other tab chooses it and
 * tells the listener its number (1 or 2, as SetClickStat takes it).
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;

public class TopbarTabBtn {

	public interface TopbarTabClickListener {
		void onClickTabBtn(int iNo);
	}

	private static final String[] TAB_TITLES = {"自选", "行情"};

	private final LinearLayout mLayout;
	private final TextView[] mTabs = new TextView[TAB_TITLES.length];
	private int mClickStat = 1;
	private TopbarTabClickListener mListener;

	public TopbarTabBtn(Context context) {
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		float fSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("FontEdit"));
		for (int i = 0; i < TAB_TITLES.length; i++) {
			final int iNo = i + 1;
			TextView tab = new TextView(context);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setIncludeFontPadding(false);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, fSize);
			tab.setText(tdxAppFuncs.getInstance().ConvertJT2FT(TAB_TITLES[i]));
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (iNo == mClickStat)
						return;
					SetClickStat(iNo);
					if (mListener != null)
						mListener.onClickTabBtn(iNo);
				}
			});
			mTabs[i] = tab;
			mLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		SetClickStat(1);
	}

	public View GetShowView() {
		return mLayout;
	}

	/** Chooses tab iNo (1 or 2) and colours the tabs in the current skin's top bar colours. */
	public void SetClickStat(int iNo) {
		mClickStat = iNo;
		int txtColor = tdxColorSetV2.getInstance().GetTopBarColor("TxtColor");
		int backColor = tdxColorSetV2.getInstance().GetTopBarColor("BackColor");
		int nBorder = Math.max(1, tdxAppFuncs.getInstance().GetValueByVRate(2));
		GradientDrawable frame = new GradientDrawable();
		frame.setStroke(nBorder, txtColor);
		frame.setCornerRadius(tdxAppFuncs.getInstance().GetValueByVRate(6));
		mLayout.setBackground(frame);
		mLayout.setPadding(nBorder, nBorder, nBorder, nBorder);
		for (int i = 0; i < mTabs.length; i++) {
			boolean bSel = i + 1 == iNo;
			mTabs[i].setBackgroundColor(bSel ? txtColor : Color.TRANSPARENT);
			mTabs[i].setTextColor(bSel ? backColor : txtColor);
		}
	}

	public void SetTopBarTabClickListener(TopbarTabClickListener listener) {
		mListener = listener;
	}
}
