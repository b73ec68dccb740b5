/*
 * The Level-2 right panel in left-right mode: a UIXxpkView pankou (10 levels) on the left and a
 * UITickView tick list on the right. A pankou tap hands price and volume to the price listener; a
 * tick tap opens the full tick view.
 */
package com.syvitix.ViewExV3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.View.UITickView;
import com.syvitix.View.UIXxpkView;
import com.syvitix.hq.subRightView.RightBaseView;

/**
 * Builds two equal-width halves side by side in the inherited mLayout, which GetShowView hands to
 * the owner. The bundle's L2State flag sets the number of levels per side, and the tick list gets
 * the same number of rows as the pankou. After construction the owner reaches the two controls
 * only through the RightBaseView overrides: SetZqInfo passes the stock to both, and the update and
 * data-maintain calls forward notify 268464173 to each. A tap that arrives before
 * SetOnPriceListener is called is dropped.
 */
public class UIFstRightViewL2LRExV3 extends RightBaseView {

	/** Gets the tapped pankou price and its volume. */
	public interface OnPriceListener {
		void OnPriceClick(String strPrice, String strVol);
	}

	private UIXxpkView mXxpkView;
	private UITickView mTickView;
	private OnPriceListener mOnPriceListener;

	public UIFstRightViewL2LRExV3(int CtrlID, long nNativeViewPtr, Handler hxHandler, Context context,
								  UIViewBase viewBase, Bundle bundle) {
		super(context);
		// A null bundle or a missing L2State counts as false, which gives 5 levels; true gives 10.
		int nBspNum = (bundle != null && bundle.getBoolean("L2State", false)) ? 10 : 5;

		mXxpkView = new UIXxpkView(context);
		mXxpkView.DrawBottomFgx(false);
		mXxpkView.SetShowBspNum(nBspNum);
		mXxpkView.SetViewHP(false);
		// Control ids follow the one given: CtrlID + 1 for the pankou and CtrlID + 2 for the
		// ticks.
		mXxpkView.InitControl(CtrlID + 1, nNativeViewPtr, hxHandler, context, viewBase);
		mXxpkView.SetOnPkClickListener(new ITdxHQIn.OnPkClickListener() {
			@Override
			public void OnClick(String Price, String Volume) {
				if (mOnPriceListener != null) {
					mOnPriceListener.OnPriceClick(Price, Volume);
				}
			}
		});

		// One tick row beside each pankou row.
		mTickView = new UITickView(context);
		mTickView.SetId(View.generateViewId());
		// Two sides of nBspNum levels each: 5 levels give 10 tick rows, and 10 levels give 20.
		mTickView.SetShowTickNum(nBspNum * 2);
		mTickView.SetFullTick(false);
		mTickView.SetViewHP(false);
		mTickView.InitControl(CtrlID + 2, nNativeViewPtr, hxHandler, context, viewBase);
		mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener() {
			@Override
			public void OnClick(int nIdx) {
				// The tapped index is ignored, so a tap on any row opens the whole list.
				mTickView.OpenFullTick();
			}
		});

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The skin's background colour is read only here, so a later skin change does not reach
		// this layout.
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		mLayout.addView(mXxpkView.GetAddView(), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		mLayout.addView(mTickView.GetAddView(), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	@Override
	public View GetShowView() {
		return mLayout;
	}

	@Override
	public void GetTickUpdate() {
		mTickView.OnCtrlNotify(268464173, null);
	}

	@Override
	public void GetXxpkUpdate() {
		mXxpkView.OnCtrlNotify(268464173, null);
	}

	@Override
	public void SetZqInfo(int setcode, String code, String zqmc) {
		// A null code or name becomes "", so both controls always get non-null strings.
		code = (code == null) ? "" : code;
		zqmc = (zqmc == null) ? "" : zqmc;
		mXxpkView.SetZqInfo(setcode, code, zqmc);
		mTickView.SetZqInfo(setcode, code, zqmc);
	}

	@Override
	public void ProcessHQDataMaintainNotify(String status) {
		// The pankou is refreshed before the ticks, and the status text is not read.
		GetXxpkUpdate();
		GetTickUpdate();
	}

	@Override
	public void SetOnPriceListener(OnPriceListener listener) {
		mOnPriceListener = listener;
	}
}
