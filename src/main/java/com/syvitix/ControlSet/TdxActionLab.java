/*
 * A bar of labels side by side, each standing for an action, one of them selected: the landscape
 * stock screen's analysis periods. A label marked as the popup label opens the owner's popup menu
 * instead; a period chosen there is then shown on it. The label texts shrink to fit the bar.
 */
package com.syvitix.ControlSet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.ArrayList;

public class TdxActionLab {

	/** A label: mNodeName is its shown name, mName its action; mbPopMenu marks the popup label. */
	public static class ActionItem {
		public String mNodeName = "";
		public String mName = "";
		public boolean mbPopMenu = false;

		public ActionItem(String strNodeName, String strName, boolean bPopMenu) {
			mNodeName = strNodeName == null ? "" : strNodeName;
			mName = strName == null ? "" : strName;
			mbPopMenu = bPopMenu;
		}
	}

	public interface tdxLabTextClickListener {
		/** A label was chosen; bPopMenuItem is false for the bar's own labels. */
		void onLabTextClick(ActionItem item, boolean bPopMenuItem);

		/** The popup label was tapped. */
		void onPopMenuClick();
	}

	private final Context mContext;
	private final LinearLayout mLayout;
	private final ArrayList<ActionItem> mItemList = new ArrayList<>();
	private final ArrayList<TextView> mLabList = new ArrayList<>();
	private tdxLabTextClickListener mListener;
	private int mCurIndex = -1;
	/** The period from the popup that the popup label shows, or null for its own name. */
	private ActionItem mPopActionItem;
	private int mTxtColorSel = 0xFFFFFFFF;
	private int mTxtColor = 0xFF888888;
	private String mszImg = "";
	private String mszImgSel = "";
	private String mszPopImg = "";
	private String mszPopImgSel = "";

	public TdxActionLab(Context context) {
		mContext = context;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
	}

	public View GetShowView() {
		return mLayout;
	}

	public void SetBackgroundColor(int nColor) {
		mLayout.setBackgroundColor(nColor);
	}

	public void SetLbTxtColor(int nColorSel, int nColor) {
		mTxtColorSel = nColorSel;
		mTxtColor = nColor;
		ResetLabState();
	}

	/** Background pictures by name: a label, a selected label, the popup label, the popup label selected. */
	public void SetLbImg(String strImg, String strImgSel, String strPopImg, String strPopImgSel) {
		mszImg = strImg;
		mszImgSel = strImgSel;
		mszPopImg = strPopImg;
		mszPopImgSel = strPopImgSel;
		ResetLabState();
	}

	public void SetTdxLabTextClickListener(tdxLabTextClickListener listener) {
		mListener = listener;
	}

	/** New labels, none selected. */
	public void InitView(ArrayList<ActionItem> itemList) {
		mItemList.clear();
		if (itemList != null)
			mItemList.addAll(itemList);
		mLabList.clear();
		mLayout.removeAllViews();
		mCurIndex = -1;
		mPopActionItem = null;
		int nMaxFont = (int) tdxAppFuncs.getInstance().GetFontSize1080(36);
		for (int i = 0; i < mItemList.size(); i++) {
			final int nIndex = i;
			TextView lab = new TextView(mContext);
			lab.setGravity(Gravity.CENTER);
			lab.setSingleLine(true);
			lab.setIncludeFontPadding(false);
			lab.setAutoSizeTextTypeUniformWithConfiguration(1, Math.max(2, nMaxFont), 1, TypedValue.COMPLEX_UNIT_PX);
			lab.setText(mItemList.get(i).mNodeName);
			lab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnLabClick(nIndex);
				}
			});
			mLabList.add(lab);
			mLayout.addView(lab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		ResetLabState();
	}

	private void OnLabClick(int nIndex) {
		if (mItemList.get(nIndex).mbPopMenu) {
			if (mListener != null)
				mListener.onPopMenuClick();
			return;
		}
		SelectAndCallBack(nIndex);
	}

	private void SelectAndCallBack(int nIndex) {
		mCurIndex = nIndex;
		mPopActionItem = null;
		ResetLabState();
		if (mListener != null)
			mListener.onLabTextClick(mItemList.get(nIndex), false);
	}

	/** The popup label shows the period chosen from the popup and becomes the selected one; no callback. */
	public void SetPopActionItem(ActionItem item) {
		for (int i = mItemList.size() - 1; i >= 0; i--) {
			if (mItemList.get(i).mbPopMenu) {
				mCurIndex = i;
				mPopActionItem = item;
				ResetLabState();
				return;
			}
		}
	}

	/** Selects the first label and tells the listener. */
	public void InitFirstItem() {
		if (!mItemList.isEmpty() && !mItemList.get(0).mbPopMenu)
			SelectAndCallBack(0);
	}

	/** Selects the bar's label of that action and tells the listener; false when there is none. */
	public boolean SetActionAndCallBack(String strAction) {
		for (int i = 0; i < mItemList.size(); i++) {
			ActionItem item = mItemList.get(i);
			if (!item.mbPopMenu && item.mName.equals(strAction)) {
				SelectAndCallBack(i);
				return true;
			}
		}
		return false;
	}

	private void ResetLabState() {
		for (int i = 0; i < mLabList.size(); i++) {
			TextView lab = mLabList.get(i);
			ActionItem item = mItemList.get(i);
			boolean bSel = i == mCurIndex;
			if (item.mbPopMenu)
				lab.setText(bSel && mPopActionItem != null ? mPopActionItem.mNodeName : item.mNodeName);
			lab.setTextColor(bSel ? mTxtColorSel : mTxtColor);
			String strImg = item.mbPopMenu ? (bSel ? mszPopImgSel : mszPopImg) : (bSel ? mszImgSel : mszImg);
			Drawable img = strImg.isEmpty() ? null : tdxAppFuncs.getInstance().GetResDrawable(strImg);
			lab.setBackground(img);
		}
	}
}
