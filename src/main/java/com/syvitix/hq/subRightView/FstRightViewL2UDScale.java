/*
 * The Level-2 right panel in up-down mode: a UIXxpkView pankou with 10 levels over a UITickView
 * tick list, the L2 twin of FstRightViewL1UDScale. The header 分时成交, a tick tap or a pankou tap
 * (when shrunk or without a price listener) toggles between the expanded split (all levels, 10
 * ticks) and the shrunk one (1 level, 17 ticks, and 更多成交 under the list). The split is saved
 * by IniFileFunc.
 */
package com.syvitix.hq.subRightView;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.View.UITickView;
import com.syvitix.View.UIXxpkView;
import com.syvitix.ViewExV3.UIFstRightViewL2LRExV3;
import com.syvitix.hq.hqInterface.CtrlActivityInterface;
import com.syvitix.hq.javaControl.HqTextView;
import com.syvitix.hq.tdxGlobalFuncs.IniFileFunc;
import com.syvitix.hq.tdxGlobalFuncs.UtilFunc;

/**
 * One flag, mbHqggPkShrinkFlag, drives the whole panel. The constructor reads its saved value, and
 * InitView builds the four rows and applies it. Every toggle goes through ResetScale, which
 * rewrites the shared weight objects of the pankou and tick rows and lays them out again. User
 * toggles and a new price listener use ResetScaleAndWriteFile, which also saves the flag;
 * activation of the pankou only reloads the saved flag, so a change made by another panel shows
 * here. Data refreshes reach both child views through the same notify code.
 */
public class FstRightViewL2UDScale extends RightBaseView {

	private int mCtrlID;
	private long nNativeViewPtr;
	private Handler mHandler;
	private UIViewBase mViewBase;

	private UIXxpkView mXxpkView;
	private UITickView mTickView;
	private HqTextView mFscjBtn;
	private HqTextView mMoreFscjBtn;
	private LinearLayout.LayoutParams mLP_xxpk;
	private LinearLayout.LayoutParams mLP_tick;
	private UIFstRightViewL2LRExV3.OnPriceListener mOnPriceListener;

	/** 10 levels with L2State, else 5. */
	private int mBspNum;
	private boolean mbHqggPkShrinkFlag;

	public FstRightViewL2UDScale(int CtrlID, long nNativeViewPtr, Handler hxHandler, Context context,
								 UIViewBase viewBase, Bundle bundle) {
		super(context);
		mCtrlID = CtrlID;
		this.nNativeViewPtr = nNativeViewPtr;
		mHandler = hxHandler;
		mViewBase = viewBase;
		mBspNum = (bundle != null && bundle.getBoolean("L2State", false)) ? 10 : 5;
		// Read before InitView, because InitView's last step applies it.
		mbHqggPkShrinkFlag = IniFileFunc.IsHqggPkShrinkFlag();
		InitView();
	}

	private void InitView() {
		int nBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(UtilFunc.GetTdxEdge("GGKPanKou", "SegmentHeight", 28));
		float fBtnFontSize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(UtilFunc.GetTdxEdge("GGKPanKou", "TxtFont", 28));

		mXxpkView = new UIXxpkView(mContext);
		mXxpkView.DrawBottomFgx(false);
		mXxpkView.SetShowBspNum(mBspNum);
		mXxpkView.SetViewHP(false);
		// The children take the ids one and two above the panel's own.
		mXxpkView.InitControl(mCtrlID + 1, nNativeViewPtr, mHandler, mContext, mViewBase);
		mXxpkView.SetOnPkClickListener(new ITdxHQIn.OnPkClickListener() {
			@Override
			public void OnClick(String Price, String Volume) {
				// A price tap reaches the listener only while the panel is expanded; when it is
				// shrunk, or has no listener, the tap toggles the split and saves it.
				if (mOnPriceListener != null && !mbHqggPkShrinkFlag) {
					mOnPriceListener.OnPriceClick(Price, Volume);
				} else {
					ResetScaleAndWriteFile(!mbHqggPkShrinkFlag);
				}
			}
		});
		mXxpkView.SetCtrlActivityListener(new CtrlActivityInterface() {
			@Override
			public void onCtrlActivity(boolean active) {
				// Another panel may have changed the saved split meanwhile.
				if (active) {
					// Only applies the saved flag, without writing it back.
					ResetScale(IniFileFunc.IsHqggPkShrinkFlag());
				}
			}
		});

		mTickView = new UITickView(mContext);
		mTickView.SetId(View.generateViewId());
		mTickView.SetFullTick(false);
		mTickView.SetViewHP(false);
		mTickView.InitControl(mCtrlID + 2, nNativeViewPtr, mHandler, mContext, mViewBase);
		mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener() {
			@Override
			public void OnClick(int nIdx) {
				// A tick tap toggles the split, as the header button does.
				ResetScaleAndWriteFile(!mbHqggPkShrinkFlag);
			}
		});

		mFscjBtn = CreateBtn(fBtnFontSize);
		mFscjBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ResetScaleAndWriteFile(!mbHqggPkShrinkFlag);
			}
		});
		mMoreFscjBtn = CreateBtn(fBtnFontSize);
		mMoreFscjBtn.setText(13, " 更多成交   ", "btn_rollbar_tomore");
		mMoreFscjBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the full tick list; this button is visible only while the panel is shrunk.
				mTickView.OpenFullTick();
			}
		});

		// Zero heights so that the weights alone split the space; ResetScale changes these same
		// objects.
		mLP_xxpk = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		mLP_tick = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		mLayout.addView(mXxpkView.GetAddView(), mLP_xxpk);
		mLayout.addView(mFscjBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nBtnHeight));
		mLayout.addView(mTickView.GetAddView(), mLP_tick);
		mLayout.addView(mMoreFscjBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nBtnHeight));
		// Applies the flag read in the constructor.
		ResetScale(mbHqggPkShrinkFlag);
	}

	private HqTextView CreateBtn(float fFontSize) {
		HqTextView btn = new HqTextView(mContext);
		btn.setGravity(Gravity.CENTER);
		btn.setTextSize(fFontSize);
		btn.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
		btn.setBackground(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_middle_btn"));
		return btn;
	}

	/**
	 * Shrunk: weights 0.3 against 1.8, 1 level and 17 ticks. Expanded: the pankou's weight grows
	 * with its levels (2 for 10 levels against 1), and 10 ticks.
	 */
	private void ResetScale(boolean isShrink) {
		mbHqggPkShrinkFlag = isShrink;
		if (isShrink) {
			mMoreFscjBtn.setVisibility(View.VISIBLE);
			// 0.3 against 1.8 gives the pankou 0.3 / 2.1, about a seventh of the height left after
			// the two fixed-height buttons.
			mLP_xxpk.weight = 0.3f;
			mLP_tick.weight = 1.8f;
			mXxpkView.SetShowBspNum(1);
			mTickView.SetShowTickNum(17);
			mFscjBtn.setText(15, " 分时成交   ", "zbbar_img_arrow_down");
		} else {
			mMoreFscjBtn.setVisibility(View.GONE);
			// E.g. with 10 levels the weights are 2 against 1, so the pankou gets two thirds; with
			// 5 levels they are 1 against 1, half each.
			mLP_xxpk.weight = mBspNum / 5f;
			mLP_tick.weight = 1;
			mXxpkView.SetShowBspNum(mBspNum);
			mTickView.SetShowTickNum(10);
			mFscjBtn.setText(15, " 分时成交   ", "zbbar_img_arrow_up");
		}
		// The weights were changed in place, so without this request the old split stays until
		// some other layout pass.
		mLayout.requestLayout();
	}

	private void ResetScaleAndWriteFile(boolean isShrink) {
		ResetScale(isShrink);
		// The layout changes first; the saved flag is what later panels and activations read.
		IniFileFunc.WriteHqggPkShrinkFlag(isShrink);
	}

	@Override
	public View GetShowView() {
		return mLayout;
	}

	@Override
	public void GetTickUpdate() {
		// Tick and pankou updates send the same notify code, each to its own view.
		mTickView.OnCtrlNotify(268464173, null);
	}

	@Override
	public void GetXxpkUpdate() {
		mXxpkView.OnCtrlNotify(268464173, null);
	}

	@Override
	public void SetZqInfo(int setcode, String code, String zqmc) {
		// Nulls become empty strings before they reach both views.
		code = (code == null) ? "" : code;
		zqmc = (zqmc == null) ? "" : zqmc;
		mXxpkView.SetZqInfo(setcode, code, zqmc);
		mTickView.SetZqInfo(setcode, code, zqmc);
	}

	@Override
	public void ProcessHQDataMaintainNotify(String status) {
		// A maintenance status refreshes the pankou, then the ticks; the status itself is not
		// read.
		GetXxpkUpdate();
		GetTickUpdate();
	}

	/** A listener makes the panel expand, so that price taps reach it. */
	@Override
	public void SetOnPriceListener(UIFstRightViewL2LRExV3.OnPriceListener listener) {
		// Expanding here is also saved, so it outlasts this panel; a null listener leaves the
		// split as it is.
		mOnPriceListener = listener;
		if (mOnPriceListener != null) {
			ResetScaleAndWriteFile(false);
		}
	}
}
