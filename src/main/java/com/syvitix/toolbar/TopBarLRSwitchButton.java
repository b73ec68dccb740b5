/*
 * The top-bar title of a stock screen with arrows on both sides: the left one asks the current view
 * for the previous stock, the right one for the next (notify 1342177454 with 0 or 1). The bar hides
 * the arrows when the view has only one stock. Its header type is 3.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxGridHeader;

public class TopBarLRSwitchButton extends tdxGridHeader {

	private ImageView mLeftImg;
	private ImageView mRightImg;

	public TopBarLRSwitchButton(Context context, UITopBar topBar) {
		super(context, topBar);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);

		mLeftImg = CreateArrow("img_topbar_left_jump", 0);
		mRightImg = CreateArrow("img_topbar_right_jump", 1);
		layout.addView(mLeftImg);
		layout.addView(mTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layout.addView(mRightImg);
		mShowView = layout;
	}

	/** nDirection 0 = previous stock, 1 = next. */
	private ImageView CreateArrow(String strImage, final int nDirection) {
		int nSize = tdxAppFuncs.getInstance().GetValueByVRate(30);
		ImageView img = new ImageView(mContext);
		img.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable(strImage));
		img.setLayoutParams(new LinearLayout.LayoutParams(nSize, nSize));
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177454, nDirection, 0, 0L);
			}
		});
		return img;
	}

	public void setSwitchIconVisiblity(int nVisibility) {
		mLeftImg.setVisibility(nVisibility);
		mRightImg.setVisibility(nVisibility);
	}
}
