/*
 * A Button with a plain colour background, one for the normal and one for the pressed state
 * (0 = transparent, as the top bar's text tools use it). Its text size is in pixels.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.widget.Button;

public class tdxButton extends Button {

	public tdxButton(Context context) {
		super(context);
	}

	/** The app's text sizes are pixels (tdxAppFuncs.GetFontSize1080). */
	@Override
	public void setTextSize(float fSize) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, fSize);
	}

	public void SetBtnColor(int nNormalColor, int nPressedColor) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(nPressedColor));
		drawable.addState(new int[]{}, new ColorDrawable(nNormalColor));
		setBackgroundDrawable(drawable);
	}
}
