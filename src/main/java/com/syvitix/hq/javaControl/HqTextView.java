/*
 * A button text of the quote screens with a picture after it, e.g. " 分时成交   " and an arrow.
 * Text sizes are in pixels, like the app's other text views.
 */
package com.syvitix.hq.javaControl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class HqTextView extends TextView {

	public HqTextView(Context context) {
		super(context);
	}

	/**
	 * The text with the picture strImg after it, nImgSize high and wide (a size for a 1080 wide
	 * screen). Without such a picture only the text shows.
	 */
	public void setText(int nImgSize, String strText, String strImg) {
		setText(strText);
		Drawable img = tdxAppFuncs.getInstance().GetResDrawable(strImg);
		if (img != null) {
			int nSize = tdxAppFuncs.getInstance().GetValueByVRate(nImgSize);
			img.setBounds(0, 0, nSize, nSize);
		}
		setCompoundDrawables(null, null, img, null);
	}

	@Override
	public void setTextSize(float fSize) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, fSize);
	}
}
