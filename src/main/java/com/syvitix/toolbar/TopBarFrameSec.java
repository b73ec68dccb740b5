/*
 * The frame-section tabs of the title bar (the FrameSec and FrameSec3 units): an item's children
 * in a row, one tab each; a tap chooses a tab and opens that child item. Style 0 (FrameSec) marks
 * the chosen tab by its full text colour, style 1 (FrameSec3) also by a bar under it. The tabs are
 * the row's direct children in the children's order (the bar anchors a tip on child 1).
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;

import java.util.HashMap;

public class TopBarFrameSec {

	/** Alpha of the tabs not chosen. */
	private static final int UNSEL_ALPHA = 0x99;

	private final Context mContext;
	private int mStyle = 0;
	/** The row shown last and its item, redrawn by ResetView. */
	private LinearLayout mLayout;
	private tdxItemInfo mItemInfo;
	/** The chosen tab of each item, by item ID; the first when none was chosen. */
	private final HashMap<String, Integer> mCurSel = new HashMap<>();

	public TopBarFrameSec(Context context) {
		mContext = context;
	}

	/** 0 for FrameSec, 1 for FrameSec3; used by the next GetTopFrameSec. */
	public void SetStyle(int iStyle) {
		mStyle = iStyle;
	}

	/** A new row of tabs for the item's children. */
	public LinearLayout GetTopFrameSec(tdxItemInfo itemInfo) {
		mItemInfo = itemInfo;
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER_VERTICAL);
		FillTabs(mLayout, itemInfo);
		return mLayout;
	}

	/** Redraws the shown row in the current skin. */
	public void ResetView() {
		if (mLayout != null)
			FillTabs(mLayout, mItemInfo);
	}

	/** Redraws the shown row in the given style. */
	public void ResetTopBarFrameSec(int iStyle) {
		mStyle = iStyle;
		ResetView();
	}

	private void FillTabs(final LinearLayout layout, final tdxItemInfo itemInfo) {
		layout.removeAllViews();
		if (itemInfo == null)
			return;
		Integer curSel = mCurSel.get(itemInfo.mstrID);
		int iCurSel = curSel == null ? 0 : curSel;
		int txtColor = tdxColorSetV2.getInstance().GetTopBarColor("TxtColor");
		int unselColor = (txtColor & 0x00FFFFFF) | (UNSEL_ALPHA << 24);
		float fSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font"));
		int nPadding = tdxAppFuncs.getInstance().GetValueByVRate(24f);

		for (int i = 0; i < itemInfo.mChildList.size(); i++) {
			final int iIndex = i;
			final tdxItemInfo childInfo = itemInfo.mChildList.get(i);
			boolean bSel = i == iCurSel;

			TextView text = new TextView(mContext);
			text.setSingleLine(true);
			text.setGravity(Gravity.CENTER);
			text.setPadding(nPadding, 0, nPadding, 0);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, fSize);
			text.setTextColor(bSel ? txtColor : unselColor);
			text.setText(tdxAppFuncs.getInstance().ConvertJT2FT(childInfo.mstrTitle));

			View tab = text;
			if (mStyle == 1) {
				LinearLayout box = new LinearLayout(mContext);
				box.setOrientation(LinearLayout.VERTICAL);
				box.setGravity(Gravity.CENTER_HORIZONTAL);
				box.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				View bar = new View(mContext);
				bar.setBackgroundColor(bSel ? txtColor : 0);
				LinearLayout.LayoutParams lpBar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, tdxAppFuncs.getInstance().GetValueByVRate(4f)));
				lpBar.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(6f);
				box.addView(bar, lpBar);
				tab = box;
			}

			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Integer sel = mCurSel.get(itemInfo.mstrID);
					if (iIndex == (sel == null ? 0 : sel))
						return;
					mCurSel.put(itemInfo.mstrID, iIndex);
					FillTabs(layout, itemInfo);
					tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(childInfo);
				}
			});
			layout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
}
