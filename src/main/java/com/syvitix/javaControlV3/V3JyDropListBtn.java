/*
 * The trade title with a drop arrow (the JyDropList unit of the title bar): the current trade
 * account's title, then an arrow picture that shows whether the account list is open.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;

public class V3JyDropListBtn {

	/** The arrow's side, in units of a 1080 wide screen. */
	private static final float ARROW_SIZE = 30f;

	private final LinearLayout mLayout;
	private final TextView mText;
	private final ImageView mRightImg;

	public V3JyDropListBtn(Context context) {
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER);

		mText = new TextView(context);
		mText.setSingleLine(true);
		mText.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font")));
		mLayout.addView(mText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		mRightImg = new ImageView(context);
		mRightImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
		int nSize = tdxAppFuncs.getInstance().GetValueByVRate(ARROW_SIZE);
		LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(nSize, nSize);
		lpImg.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(8f);
		mLayout.addView(mRightImg, lpImg);
		changeRightImg("arrow_down");
	}

	public View GetShowView() {
		return mLayout;
	}

	/** The arrow picture of that name (arrow_down or arrow_up); none when the app has no such picture. */
	public void changeRightImg(String strName) {
		mRightImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable(strName));
	}

	public void setText(String strText) {
		mText.setText(strText);
	}
}
