/*
 * The bar shown above the watchlist while a dynamic group is current: the group's name and a
 * "设置" cell that opens the group settings. It follows "tdxZxgFzInfoChanged" until exitView.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;

/**
 * Builds a header-styled strip with the current group's name and a "设置" cell, and keeps it in step
 * with the current group. initView creates the views, so it must run before ResetView or
 * hideDynamicBar can touch them. It also subscribes to "tdxZxgFzInfoChanged". Each notification
 * reruns ResetView, which shows the bar only while TdxDynamicFzUtil reports a dynamic group.
 * exitView removes that subscription.
 */
public class TdxDynamicBar {

	private final Context mContext;
	private LinearLayout mShowView;
	private TextView mNameView;
	/**
	 * Uses the group bar's listener type, so one handler can serve both settings cells; while it
	 * is null, a tap on "设置" does nothing.
	 */
	private TdxZxgFzInfoBar.OnClickSetFzListener mOnClickSetFzListener;

	/** The group changes: the bar shows again when a dynamic group becomes current. */
	private final IRegWebInterface mFzInfoChangedObj = new IRegWebInterface() {
		@Override
		public int GetRegWebType() {
			return 2;
		}

		@Override
		public void onSendOper(String strCallBack, String strKey, String strData) {
			// Key and data are ignored: any notification re-reads the current group.
			ResetView();
		}
	};

	public TdxDynamicBar(Context context) {
		mContext = context;
	}

	public void setOnClickSetFzListener(TdxZxgFzInfoBar.OnClickSetFzListener listener) {
		mOnClickSetFzListener = listener;
	}

	public View initView() {
		// Height and font come from the grid header sizes, the same ones TdxZxgFzInfoBar uses, so
		// the two bars match.
		int nHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridHeadEdge("Height"));
		float fFontSize = tdxAppFuncs.getInstance().GetFontSize1080_JZ(tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("Font"));
		int nPadding = tdxAppFuncs.getInstance().GetValueByVRate(30);

		mShowView = new LinearLayout(mContext);
		mShowView.setOrientation(LinearLayout.HORIZONTAL);
		mShowView.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridHeadColor("BackColor"));

		mNameView = new TextView(mContext);
		mNameView.setTextSize(fFontSize);
		mNameView.setTextColor(tdxColorSetV2.getInstance().GetZXGridHeadColor("CtrlTxtColor"));
		mNameView.setSingleLine(true);
		mNameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mNameView.setPadding(nPadding, 0, nPadding, 0);
		// Width 0 with weight 1 gives the name all the width the wrap-content settings cell
		// leaves.
		mShowView.addView(mNameView, new LinearLayout.LayoutParams(0, nHeight, 1));

		TextView tvSet = new TextView(mContext);
		tvSet.setText(tdxAppFuncs.getInstance().ConvertJT2FT("设置"));
		tvSet.setTextSize(fFontSize);
		tvSet.setTextColor(tdxColorSetV2.getInstance().GetZXGridHeadColor("SettingColor"));
		tvSet.setGravity(Gravity.CENTER);
		tvSet.setPadding(nPadding, 0, nPadding, 0);
		tvSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnClickSetFzListener != null)
					mOnClickSetFzListener.onClickSetFz();
			}
		});
		mShowView.addView(tvSet, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, nHeight));

		tdxAppFuncs.getInstance().RegisterSubscribeObj(mFzInfoChangedObj, "tdxZxgFzInfoChanged", "");
		// Sets the starting state, so the bar starts hidden while a plain group is current.
		ResetView();
		return mShowView;
	}

	private void ResetView() {
		boolean bDTFZ = TdxDynamicFzUtil.getSingleInstance().isCurDTFZ();
		// The name is cleared off a dynamic group, not just hidden.
		mNameView.setText(bDTFZ ? tdxProcessHq.getInstance().GetCurZxgGroupName() : "");
		mShowView.setVisibility(bDTFZ ? View.VISIBLE : View.GONE);
	}

	public void hideDynamicBar() {
		// Only hides the bar: the next group-change notification runs ResetView, which can show it
		// again.
		mShowView.setVisibility(View.GONE);
	}

	public void exitView() {
		tdxAppFuncs.getInstance().UnRegisterSubscribeObj(mFzInfoChangedObj, "tdxZxgFzInfoChanged");
	}
}
