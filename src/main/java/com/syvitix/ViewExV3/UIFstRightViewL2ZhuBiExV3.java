/*
 * The Level-2 right panel of style 5: a UIXxpkView pankou (5 levels) over the UIZhuBiView list of
 * the last tick-by-tick trades. A pankou tap hands price and volume to the price listener; a trade
 * tap opens the full trade view (UIZhuBiView's own route).
 */
package com.syvitix.ViewExV3;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.View.UIXxpkView;
import com.syvitix.View.UIZhuBiView;
import com.syvitix.hq.subRightView.RightBaseView;

/**
 * Stacks the pankou over the trade list in two equal-height halves of the inherited mLayout, which
 * GetShowView returns. The pankou always shows 5 levels and draws a bottom divider, whatever the
 * market level. Pankou updates go to it as notify 268464173. The trade list instead runs on its
 * own calls: ReqData, received quote messages and the data-maintain notify. The price listener
 * type comes from the left-right panel, so the owner can give the same listener to either panel.
 */
public class UIFstRightViewL2ZhuBiExV3 extends RightBaseView {

	private UIXxpkView mXxpkView;
	private UIZhuBiView mZhuBiView;
	private UIFstRightViewL2LRExV3.OnPriceListener mOnPriceListener;

	public UIFstRightViewL2ZhuBiExV3(int CtrlID, long nNativeViewPtr, Handler hxHandler, Context context,
									 UIViewBase viewBase) {
		super(context);

		mXxpkView = new UIXxpkView(context);
		// Unlike the left-right panel, this one draws the divider under the pankou, where the
		// trade list begins.
		mXxpkView.DrawBottomFgx(true);
		mXxpkView.SetShowBspNum(5);
		mXxpkView.SetViewHP(false);
		mXxpkView.InitControl(CtrlID + 1, nNativeViewPtr, hxHandler, context, viewBase);
		mXxpkView.SetOnPkClickListener(new ITdxHQIn.OnPkClickListener() {
			@Override
			public void OnClick(String Price, String Volume) {
				if (mOnPriceListener != null) {
					mOnPriceListener.OnPriceClick(Price, Volume);
				}
			}
		});

		mZhuBiView = new UIZhuBiView(context);
		// No tap listener is set here, so trade taps are left to UIZhuBiView itself.
		mZhuBiView.InitControl(CtrlID + 2, nNativeViewPtr, hxHandler, context, viewBase);

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		mLayout.addView(mXxpkView.GetAddView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		mLayout.addView(mZhuBiView.GetAddView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	}

	@Override
	public View GetShowView() {
		return mLayout;
	}

	/** Requests the latest trades. */
	@Override
	public void GetTickUpdate() {
		mZhuBiView.ReqData();
	}

	@Override
	public void GetXxpkUpdate() {
		mXxpkView.OnCtrlNotify(268464173, null);
	}

	@Override
	public void SetZqInfo(int setcode, String code, String zqmc) {
		// A null code or name becomes "" before it reaches either control.
		code = (code == null) ? "" : code;
		zqmc = (zqmc == null) ? "" : zqmc;
		mXxpkView.SetZqInfo(setcode, code, zqmc);
		mZhuBiView.SetZqInfo(setcode, code, zqmc);
	}

	@Override
	public void ProcessTdxPzxxRecHqdata(Message message) {
		// Received quote data goes only to the trade list; the pankou is updated through
		// GetXxpkUpdate.
		mZhuBiView.ProcessTdxPzxxRecHqdata(message);
	}

	@Override
	public void ProcessHQDataMaintainNotify(String status) {
		GetXxpkUpdate();
		// The pankou is refreshed first, then the trade list runs its own maintain handling; the
		// status text is not passed on.
		mZhuBiView.ProcessHQDataMaintainNotify();
	}

	@Override
	public void SetOnPriceListener(UIFstRightViewL2LRExV3.OnPriceListener listener) {
		mOnPriceListener = listener;
	}
}
