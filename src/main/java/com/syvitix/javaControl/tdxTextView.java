/*
 * A TextView that can act as a drop-down box: once it gets a click listener it shows the text on
 * the left over the "commbox" background, which turns to the pressed one while touched, unless
 * SetCommboxFlag(true) asked it to stay a plain button or label. NO_PADDING drops the font
 * padding, so the text sits tight in its box. Its text size is in pixels.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxTextView extends TextView {

	/** The padding mode without font padding; any other mode keeps the TextView's own. */
	public static final int NO_PADDING = 0;

	protected String mszNormalBkg = "commbox";
	protected String mszPressedBkg = "commbox_p";
	/** Set by setOnClickListener when the view became a drop-down box. */
	protected boolean mbBkgCommboxFlag = false;
	/** Set through SetCommboxFlag; when true, a click listener changes neither gravity nor background. */
	protected boolean mTabFlag = false;

	public tdxTextView(Context context, int nPaddingMode) {
		super(context);
		if (nPaddingMode == NO_PADDING)
			setIncludeFontPadding(false);
	}

	/** The app's text sizes are pixels (tdxAppFuncs.GetFontSize1080). */
	@Override
	public void setTextSize(float fSize) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, fSize);
	}

	public void SetPadding(int left, int top, int right, int bottom) {
		setPadding(left, top, right, bottom);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);

		//设置了点击事件且不是Tab时，居左显示并使用下拉框背景
		if (!mTabFlag) {
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			mbBkgCommboxFlag = true;
			setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
		}
	}

	public void SetCommboxFlag(boolean flag) {
		mTabFlag = flag;
	}

	/** A null name keeps its current one; the background is applied only when both are given. */
	public void SetCommBoxBkg(String normal, String pressed) {
		if (normal != null)
			mszNormalBkg = normal;
		if (pressed != null)
			mszPressedBkg = pressed;
		if (normal != null && pressed != null)
			setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mbBkgCommboxFlag) {
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszPressedBkg));
			else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
		}
		return super.onTouchEvent(event);
	}
}
