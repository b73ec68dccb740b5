/*
 * The watchlist's long-press menu: a row of text items shown over the pressed row. It also keeps
 * the manual row order of the current group as a mapping from shown position to the entry's index
 * in the group's stored order; "置顶", "置底" and "取消置顶" move entries in this mapping (and keep
 * the group's pinned count in TdxZxgFixLineUtil) without saving the group's order, so the list can
 * ask isReordered and save the new order later.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;

import java.util.ArrayList;
import java.util.HashMap;

public class ZxgLongPressPopView {

	/** Called by show after the default items are set, so the caller can swap in setToTopMenuItem. */
	public interface InitMenuItemListener {
		void onInitMenuItem();
	}

	/** An item was clicked; data is its action (DELZXG, TOTOP, TOBOTTOM, QXTOTOP, EDITFZ, REMARK, ZXTL, ZXHP, ZXBZ). */
	public interface OnClickItemListener {
		void onClick(View view, String data);
	}

	private static final HashMap<String, String> mItemNames = new HashMap<>();
	static {
		mItemNames.put("TOTOP", "置顶");
		mItemNames.put("QXTOTOP", "取消置顶");
		mItemNames.put("TOBOTTOM", "置底");
		mItemNames.put("DELZXG", "删除");
		mItemNames.put("EDITFZ", "修改分组");
		mItemNames.put("REMARK", "备注");
		mItemNames.put("ZXTL", "多股同列");
		mItemNames.put("ZXHP", "横屏");
		mItemNames.put("ZXBZ", "标注");
	}

	private final Context mContext;
	/** Shown position -> index in the group's stored order. */
	private final ArrayList<Integer> mPosMapping = new ArrayList<>();
	private boolean mbReordered;
	/** The pressed entry's shown position. */
	private int mCurPos;
	/** Holdings and dynamic groups cannot be edited: no delete or move items. */
	private boolean mbZxgJyccFz;
	private final ArrayList<String> mMenuItems = new ArrayList<>();
	private InitMenuItemListener mInitMenuItemListener;
	private OnClickItemListener mOnClickItemListener;
	private PopupWindow mPopupWindow;

	public ZxgLongPressPopView(Context context) {
		mContext = context;
	}

	/** Back to the stored order for nCount entries. */
	public void resetPosMapping(int nCount) {
		mPosMapping.clear();
		for (int i = 0; i < nCount; i++)
			mPosMapping.add(i);
		mbReordered = false;
	}

	/** The shown position of the entry at nNo in the stored order. */
	public int getCurPosition(int nNo) {
		return mPosMapping.indexOf(nNo);
	}

	/** The stored-order index of the entry shown at nPos. */
	public int getCursorPosition(int nPos) {
		return mPosMapping.get(nPos);
	}

	public void setCurPos(int nPos) {
		mCurPos = nPos;
	}

	public void IsZxgJyccFz(boolean bJyccFz) {
		mbZxgJyccFz = bJyccFz;
	}

	public void setInitMenuItemListener(InitMenuItemListener listener) {
		mInitMenuItemListener = listener;
	}

	/** The pressed row is already pinned: offer "取消置顶" in place of "置顶". */
	public void setToTopMenuItem() {
		int nIndex = mMenuItems.indexOf("TOTOP");
		if (nIndex >= 0)
			mMenuItems.set(nIndex, "QXTOTOP");
	}

	public void setOnClickItemListener(OnClickItemListener listener) {
		mOnClickItemListener = listener;
	}

	public boolean isReordered() {
		return mbReordered;
	}

	/** The pressed entry was deleted from the list: drop it from the mapping (the group's delete lowers the pinned count). */
	public void delReorder() {
		int nDelNo = mPosMapping.remove(mCurPos);
		for (int i = 0; i < mPosMapping.size(); i++) {
			if (mPosMapping.get(i) > nDelNo)
				mPosMapping.set(i, mPosMapping.get(i) - 1);
		}
	}

	/** Shows the menu over the anchor row, or under it when there is no room above. */
	public void show(View anchor) {
		mMenuItems.clear();
		if (!mbZxgJyccFz) {
			mMenuItems.add("TOTOP");
			mMenuItems.add("TOBOTTOM");
			mMenuItems.add("DELZXG");
		}
		mMenuItems.add("EDITFZ");
		mMenuItems.add("REMARK");
		mMenuItems.add("ZXTL");
		mMenuItems.add("ZXHP");
		mMenuItems.add("ZXBZ");
		if (mInitMenuItemListener != null)
			mInitMenuItemListener.onInitMenuItem();

		tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		GradientDrawable bk = new GradientDrawable();
		bk.setColor(0xE6333333);
		bk.setCornerRadius(appFuncs.GetValueByVRate(12));
		layout.setBackground(bk);
		for (final String strAction : mMenuItems) {
			TextView item = new TextView(mContext);
			item.setText(appFuncs.ConvertJT2FT(mItemNames.get(strAction)));
			item.setTextColor(Color.WHITE);
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX, appFuncs.GetValueByVRate(40));
			item.setPadding(appFuncs.GetValueByVRate(30), appFuncs.GetValueByVRate(28), appFuncs.GetValueByVRate(30), appFuncs.GetValueByVRate(28));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProcessReorder(strAction);
					if (mOnClickItemListener != null)
						mOnClickItemListener.onClick(v, strAction);
					mPopupWindow.dismiss();
				}
			});
			layout.addView(item);
		}
		HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.addView(layout);

		if (mPopupWindow != null)
			mPopupWindow.dismiss();
		mPopupWindow = new PopupWindow(scrollView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setOutsideTouchable(true);

		scrollView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int nWidth = Math.min(scrollView.getMeasuredWidth(), appFuncs.GetWidth());
		int nHeight = scrollView.getMeasuredHeight();
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int xOff = (anchor.getWidth() - nWidth) / 2;
		if (location[1] >= nHeight)
			mPopupWindow.showAsDropDown(anchor, xOff, -(anchor.getHeight() + nHeight));
		else
			mPopupWindow.showAsDropDown(anchor, xOff, 0);
	}

	/** The move items change the manual order and the group's pinned count before the caller hears of the click. */
	private void ProcessReorder(String strAction) {
		String strGroupID = tdxProcessHq.getInstance().GetCurZxgGroupInfo().mszGroupID;
		TdxZxgFixLineUtil util = TdxZxgFixLineUtil.getSingleInstance();
		int nFixLine = util.getFixLine(strGroupID);
		boolean bFixed = mCurPos < nFixLine;
		int nNo;
		switch (strAction) {
			case "TOTOP":
				nNo = mPosMapping.remove(mCurPos);
				mPosMapping.add(0, nNo);
				if (!bFixed)
					nFixLine++;
				break;
			case "TOBOTTOM":
				nNo = mPosMapping.remove(mCurPos);
				mPosMapping.add(nNo);
				if (bFixed)
					nFixLine--;
				break;
			case "QXTOTOP":
				// The entry leaves the pinned rows and becomes the first unpinned one.
				if (!bFixed)
					return;
				nFixLine--;
				nNo = mPosMapping.remove(mCurPos);
				mPosMapping.add(nFixLine, nNo);
				break;
			default:
				return;
		}
		util.setFixLine(strGroupID, nFixLine);
		mbReordered = true;
	}
}
