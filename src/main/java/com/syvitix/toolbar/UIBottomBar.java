/*
 * The bottom bar: one cell for each <Frame> item of the UI config; a tap switches to that item.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UILayoutManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;

public class UIBottomBar extends UIViewBase {

	protected LinearLayout mLayout;
	protected tdxItemInfo mCurItem;

	public UIBottomBar(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		tdxFrameCfgV3 frameCfg = tdxFrameCfgV3.getInstance();
		for (int i = 0; i < frameCfg.GetFrameBtnNum(); i++) {
			final tdxItemInfo itemInfo = frameCfg.GetItemInfo(i);
			TextView cell = new TextView(context);
			cell.setText(itemInfo.mstrTitle);
			cell.setGravity(Gravity.CENTER);
			cell.setMinHeight(tdxAppFuncs.getInstance().GetValueByVRate(140));
			cell.setTag(itemInfo);
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					tdxAppFuncs.getInstance().GetViewManage().OpenFrameItem(itemInfo);
				}
			});
			mLayout.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		SetShowView(mLayout);
		return mLayout;
	}

	/** Taps the cell of the frame item with this ID, as the user would. */
	public void onClickImgBtn(String strItemID, boolean bClick) {
		for (int i = 0; i < mLayout.getChildCount(); i++) {
			View cell = mLayout.getChildAt(i);
			if (((tdxItemInfo) cell.getTag()).mstrID.equals(strItemID) && bClick)
				cell.performClick();
		}
	}

	/** Marks the cell of the item now shown. */
	public void SetCurItem(tdxItemInfo itemInfo) {
		mCurItem = itemInfo;
		ResetView();
	}

	/** Takes the colours of the current skin; the current item's cell stands out. */
	public void ResetView() {
		boolean bBlack = UILayoutManage.IsBlackSkin();
		mLayout.setBackgroundColor(bBlack ? Color.rgb(0x20, 0x20, 0x20) : Color.rgb(0xf4, 0xf4, 0xf4));
		for (int i = 0; i < mLayout.getChildCount(); i++) {
			TextView cell = (TextView) mLayout.getChildAt(i);
			boolean bCur = cell.getTag() == mCurItem;
			cell.setTextColor(bCur ? Color.rgb(0xe0, 0x30, 0x30) : (bBlack ? Color.LTGRAY : Color.DKGRAY));
		}
	}
}
