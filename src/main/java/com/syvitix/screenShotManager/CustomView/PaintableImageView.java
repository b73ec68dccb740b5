/*
 * The screenshot preview of the snapshot edit screen: an ImageView on which the finger draws
 * strokes over the picture. Each touch from down to up becomes one red path, drawn above the image.
 */
package com.syvitix.screenShotManager.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.ArrayList;

public class PaintableImageView extends ImageView {

	private final ArrayList<Path> mPaths = new ArrayList<>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PaintableImageView(Context context) {
		super(context);
		mPaint.setColor(Color.RED);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(tdxAppFuncs.getInstance().GetValueByVRate(6));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			Path path = new Path();
			path.moveTo(x, y);
			mPaths.add(path);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mPaths.isEmpty())
				mPaths.get(mPaths.size() - 1).lineTo(x, y);
			break;
		default:
			return super.onTouchEvent(event);
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Path path : mPaths)
			canvas.drawPath(path, mPaint);
	}
}
