/*
 * The watchlist's group bar: the stock groups' names in a horizontal strip, the current group
 * highlighted, and a "设置" cell at the right end. A tap on a name makes that group current and
 * reports the old and the new group id; the settings cell opens the group settings.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.tdxUtil.tdxSharedReferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class TdxZxgFzInfoBar {

	public interface OnZxgFzChangeListener {
		/** The group ids before and after the change. */
		void onSelectChange(String oldItem, String theItem);
	}

	public interface OnClickSetFzListener {
		void onClickSetFz();
	}

	private final Context mContext;
	private LinearLayout mShowView;
	private LinearLayout mFzLayout;
	private TextView mTvSet;
	/** The group that changeToZxgFz returns to: the last plain group shown, or the first one. */
	private String mszSelGroupID = "";
	private OnZxgFzChangeListener mOnZxgFzChangeListener;
	private OnClickSetFzListener mOnClickSetFzListener;

	public TdxZxgFzInfoBar(Context context) {
		mContext = context;
	}

	public void setOnZxgFzChangeListener(OnZxgFzChangeListener listener) {
		mOnZxgFzChangeListener = listener;
	}

	public void setOnClickSetFzListener(OnClickSetFzListener listener) {
		mOnClickSetFzListener = listener;
	}

	public void initView() {
		int nHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridHeadEdge("Height"));
		float fFontSize = tdxAppFuncs.getInstance().GetFontSize1080_JZ(tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("Font"));

		mShowView = new LinearLayout(mContext);
		mShowView.setOrientation(LinearLayout.HORIZONTAL);
		mShowView.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridHeadColor("BackColor"));

		HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
		scrollView.setHorizontalScrollBarEnabled(false);
		mFzLayout = new LinearLayout(mContext);
		mFzLayout.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(mFzLayout, new HorizontalScrollView.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, nHeight));
		mShowView.addView(scrollView, new LinearLayout.LayoutParams(0, nHeight, 1));

		JSONArray groups = tdxProcessHq.getInstance().GetAllZxgFzInfo(false);
		for (int i = 0; i < groups.length(); i++) {
			JSONObject group = groups.optJSONObject(i);
			final String szGroupID = group.optString("GroupName");
			TextView tv = CreateCell(group.optString("Name"), fFontSize);
			tv.setTag(szGroupID);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SelectGroup(szGroupID);
				}
			});
			mFzLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			if (i == 0)
				mszSelGroupID = szGroupID;
		}

		mTvSet = CreateCell(tdxAppFuncs.getInstance().ConvertJT2FT("设置"), fFontSize);
		mTvSet.setTextColor(tdxColorSetV2.getInstance().GetZXGridHeadColor("SettingColor"));
		mTvSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnClickSetFzListener != null)
					mOnClickSetFzListener.onClickSetFz();
			}
		});
		mShowView.addView(mTvSet, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, nHeight));

		// A dynamic group is not in the strip, so nothing is highlighted while one is current.
		if (TdxDynamicFzUtil.getSingleInstance().isCurDTFZ()) {
			ShowSelect("");
		} else {
			mszSelGroupID = tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.getInstance().GetCurZxgGroupID());
			ShowSelect(mszSelGroupID);
		}
	}

	public View getShowView() {
		return mShowView;
	}

	/** A skin change (mobileZxgV4.ResetColorSet): the bar takes the new skin's colours. */
	public void ResetColorSet() {
		mShowView.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridHeadColor("BackColor"));
		mTvSet.setTextColor(tdxColorSetV2.getInstance().GetZXGridHeadColor("SettingColor"));
		ShowSelect(TdxDynamicFzUtil.getSingleInstance().isCurDTFZ() ? "" : mszSelGroupID);
	}

	/** Leaves a dynamic group for the last plain group of the bar. */
	public void changeToZxgFz() {
		SelectGroup(mszSelGroupID);
	}

	private TextView CreateCell(String szText, float fFontSize) {
		TextView tv = new TextView(mContext);
		tv.setText(szText);
		tv.setTextSize(fFontSize);
		tv.setSingleLine(true);
		tv.setGravity(Gravity.CENTER);
		int nPadding = tdxAppFuncs.getInstance().GetValueByVRate(30);
		tv.setPadding(nPadding, 0, nPadding, 0);
		return tv;
	}

	/** Makes the group current and remembers it as the watchlist's last group. */
	private void SelectGroup(String szGroupID) {
		String szOldGroupID = tdxProcessHq.getInstance().GetCurZxgGroupID();
		if (TextUtils.isEmpty(szGroupID) || TextUtils.equals(tdxProcessHq.GetZxgRealFileGroupID(szOldGroupID), szGroupID))
			return;
		tdxProcessHq.getInstance().SetGroupInfo("", szGroupID);
		new tdxSharedReferences(mContext).putValue("tdxLastZxgGroupID", szGroupID);
		mszSelGroupID = szGroupID;
		ShowSelect(szGroupID);
		if (mOnZxgFzChangeListener != null)
			mOnZxgFzChangeListener.onSelectChange(szOldGroupID, szGroupID);
	}

	private void ShowSelect(String szGroupID) {
		int nTxtColor = tdxColorSetV2.getInstance().GetZXGridHeadColor("TxtColor");
		int nSelColor = tdxColorSetV2.getInstance().GetZXGridHeadColor("CtrlTxtColor");
		for (int i = 0; i < mFzLayout.getChildCount(); i++) {
			TextView tv = (TextView) mFzLayout.getChildAt(i);
			boolean bSel = TextUtils.equals((String) tv.getTag(), szGroupID);
			tv.setTextColor(bSel ? nSelColor : nTxtColor);
			tv.setTypeface(bSel ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		}
	}
}
