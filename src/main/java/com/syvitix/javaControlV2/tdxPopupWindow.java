/*
 * A drop-down menu of names, one row each, in a scrolling list. The names are the labels of one
 * node of a label config (SetNodeName); a tapped row reports its position, its name and that node
 * name, and the menu closes.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

import java.util.ArrayList;

public class tdxPopupWindow extends PopupWindow {

	public interface tdxListClickListener {
		/** The tapped row's view, before onLabTextClick. */
		void onClick(View v);

		/** The row's position and name, and the node that SetNodeName gave (tdxBreedLabelCfg.GetLbMenu takes both). */
		void onLabTextClick(int parentPosition, String nodeName, String nodeAction);
	}

	private final Context mContext;
	private final int mRowHeight;
	private final boolean mbShowDivider;
	private final LinearLayout mListLayout;
	private String mszNodeName = "";
	private tdxListClickListener mListener;

	/** nRowHeight in pixels; bShowDivider draws a line between the rows. */
	public tdxPopupWindow(Context context, int nRowHeight, boolean bShowDivider) {
		super(context);
		mContext = context;
		mRowHeight = nRowHeight;
		mbShowDivider = bShowDivider;
		mListLayout = new LinearLayout(context);
		mListLayout.setOrientation(LinearLayout.VERTICAL);
		mListLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(mListLayout);
		setContentView(scrollView);
	}

	public void SetNodeName(String strNodeName) {
		mszNodeName = strNodeName == null ? "" : strNodeName;
	}

	public void SetTdxListClickListener(tdxListClickListener listener) {
		mListener = listener;
	}

	public void SetMenuNameList(ArrayList<String> nameList) {
		mListLayout.removeAllViews();
		if (nameList == null)
			return;
		float fFont = Math.min(tdxAppFuncs.getInstance().GetFontSize1080(36), mRowHeight * 0.5f);
		for (int i = 0; i < nameList.size(); i++) {
			final int nPos = i;
			final String strName = nameList.get(i);
			if (i > 0 && mbShowDivider) {
				View divider = new View(mContext);
				divider.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("Level"));
				mListLayout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
			TextView row = new TextView(mContext);
			row.setGravity(Gravity.CENTER);
			row.setSingleLine(true);
			row.setText(strName);
			row.setTextSize(TypedValue.COMPLEX_UNIT_PX, fFont);
			row.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (mListener != null) {
						mListener.onClick(v);
						mListener.onLabTextClick(nPos, strName, mszNodeName);
					}
				}
			});
			mListLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRowHeight));
		}
	}
}
