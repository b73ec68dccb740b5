/*
 * A Button whose background is a picture given by name, with another one while pressed (as the
 * soft keyboard's hide button uses it). A missing picture is left out.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxButtonV2 extends Button {

	public tdxButtonV2(Context context) {
		super(context);
	}

	public void SetResName(String strNormal, String strPressed) {
		StateListDrawable drawable = new StateListDrawable();
		Drawable pressedPic = tdxAppFuncs.getInstance().GetResDrawable(strPressed);
		if (pressedPic != null)
			drawable.addState(new int[]{android.R.attr.state_pressed}, pressedPic);
		Drawable normalPic = tdxAppFuncs.getInstance().GetResDrawable(strNormal);
		if (normalPic != null)
			drawable.addState(new int[]{}, normalPic);
		setBackgroundDrawable(drawable);
	}
}
