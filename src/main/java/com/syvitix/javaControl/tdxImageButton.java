/*
 * An ImageButton whose pictures are given by name: a normal one and a pressed one, as its image or
 * as its background. It can inset its image, and it can show a small red dot at its top right
 * (an unread mark).
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxImageButton extends ImageButton {

	/** setImageVisibility value that shows the red dot; any other value hides it. */
	private static final int IMAGE_VISIBLE = 1;

	private String mszPressedName;
	private int mImgPadding = 0;
	private int mImageVisibility = 0;
	private Paint mDotPaint;

	public tdxImageButton(Context context) {
		super(context);
	}

	/** The pictures of these names for the normal and the pressed state; a missing picture is left out. */
	static Drawable GetStateDrawable(String normal, String pressed) {
		StateListDrawable drawable = new StateListDrawable();
		Drawable pressedPic = pressed == null ? null : tdxAppFuncs.getInstance().GetResDrawable(pressed);
		if (pressedPic != null)
			drawable.addState(new int[]{android.R.attr.state_pressed}, pressedPic);
		Drawable normalPic = normal == null ? null : tdxAppFuncs.getInstance().GetResDrawable(normal);
		if (normalPic != null)
			drawable.addState(new int[]{}, normalPic);
		return drawable;
	}

	public void SetResName(String normal, String pressed) {
		mszPressedName = pressed;
		Drawable drawable = GetStateDrawable(normal, pressed);
		setImageDrawable(mImgPadding > 0 ? new InsetDrawable(drawable, mImgPadding) : drawable);
	}

	/** Changes the normal picture and keeps the pressed one. */
	public void SetNormalResName(String normal) {
		SetResName(normal, mszPressedName);
	}

	/** The inset in pixels around the image set by the next SetResName. */
	public void SetImgPadding(int nPadding) {
		mImgPadding = nPadding;
	}

	public void setBackgroundDrawable(String normal, String pressed) {
		setBackgroundDrawable(GetStateDrawable(normal, pressed));
	}

	/** 1 shows the red dot, 2 hides it. */
	public void setImageVisibility(int nVisibility) {
		mImageVisibility = nVisibility;
		invalidate();
	}

	/** The "Padding" of the GHGrzx item, in units of a 1080 wide screen, on every side. */
	public void setGHGrzxPading(int nPadding) {
		int nPx = tdxAppFuncs.getInstance().GetValueByVRate(nPadding);
		setPadding(nPx, nPx, nPx, nPx);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mImageVisibility == IMAGE_VISIBLE) {
			if (mDotPaint == null) {
				mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				mDotPaint.setColor(Color.RED);
			}
			float fRadius = tdxAppFuncs.getInstance().GetValueByVRate(8);
			canvas.drawCircle(getWidth() - fRadius * 2, fRadius * 2, fRadius, mDotPaint);
		}
	}
}
