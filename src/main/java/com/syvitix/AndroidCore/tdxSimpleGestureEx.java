/*
 * A gesture listener that reports a single tap (the finger lifted without a scroll or fling) to
 * its single-tap listener; the chart views hand it to a GestureDetector.
 */
package com.syvitix.AndroidCore;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class tdxSimpleGestureEx extends GestureDetector.SimpleOnGestureListener {

	public interface OnSingleTapListener {
		void OnSingleTap(MotionEvent event);
	}

	private OnSingleTapListener mOnSingleTapListener = null;

	public void SetOnSingleTapListener(OnSingleTapListener listener) {
		mOnSingleTapListener = listener;
	}

	/** True so that the detector follows the gesture to its end. */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	/** Reported on the lift itself, so the caller sees it while handling that ACTION_UP. */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (mOnSingleTapListener != null)
			mOnSingleTapListener.OnSingleTap(e);
		return true;
	}
}
