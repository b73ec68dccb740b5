/*
 * A round magnifier over the K-line chart while the user places a drawn line: it shows the chart
 * around a point at twice its size. It lies in the parent (Builder.parent) over the target chart
 * (Builder.target), at the target's top left corner, or at its top right when the point is there.
 */
package com.syvitix.ControlHX;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.syvitix.AndroidCore.tdxColorSetV2;

public class TdxMagnifier extends View {

	public static class Builder {
		View mParent;
		View mTarget;
		int mSize = 200;

		public Builder parent(View parent) {
			mParent = parent;
			return this;
		}

		public Builder target(View target) {
			mTarget = target;
			return this;
		}

		/** Width and height in pixels. */
		public Builder size(int nSize) {
			mSize = nSize;
			return this;
		}
	}

	private static final float SCALE = 2f;

	private final View mParent;
	private final View mTarget;
	private final int mSize;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mClipPath = new Path();
	private float mfX = 0;
	private float mfY = 0;

	public TdxMagnifier(Context context, Builder builder) {
		super(context);
		mParent = builder.mParent;
		mTarget = builder.mTarget;
		mSize = Math.max(1, builder.mSize);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2);
		mClipPath.addCircle(mSize / 2f, mSize / 2f, mSize / 2f, Path.Direction.CW);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mSize, mSize);
	}

	/** The point (x, y) of the target to magnify. */
	public void Refresh(int x, int y) {
		mfX = x;
		mfY = y;
		if (mTarget != null && mParent != null) {
			int[] targetPos = new int[2];
			int[] parentPos = new int[2];
			mTarget.getLocationInWindow(targetPos);
			mParent.getLocationInWindow(parentPos);
			float fLeft = targetPos[0] - parentPos[0];
			float fTop = targetPos[1] - parentPos[1];
			boolean bPointAtLeft = x < mSize && y < mSize;
			setTranslationX(bPointAtLeft ? fLeft + mTarget.getWidth() - mSize : fLeft);
			setTranslationY(fTop);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.clipPath(mClipPath);
		canvas.drawColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));
		if (mTarget != null) {
			canvas.translate(mSize / 2f, mSize / 2f);
			canvas.scale(SCALE, SCALE);
			canvas.translate(-mfX, -mfY);
			mTarget.draw(canvas);
		}
		canvas.restore();
		mPaint.setColor(tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor"));
		canvas.drawCircle(mSize / 2f, mSize / 2f, mSize / 2f - 1, mPaint);
	}
}
