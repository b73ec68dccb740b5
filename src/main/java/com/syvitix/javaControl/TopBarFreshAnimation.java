/*
 * The title bar's refresh spinner: the refresh button's two pictures (btn_topbar_fresh and
 * btn_topbar_fresh_p of the current skin) as frames. Stopping it tells the listener, which puts
 * the button's still pictures back.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class TopBarFreshAnimation extends AnimationDrawable {

	public interface OnAnimationStopListener {
		void onStop();
	}

	private static final String[] FRAME_NAMES = {"btn_topbar_fresh", "btn_topbar_fresh_p"};
	private static final int FRAME_DURATION = 100;

	private OnAnimationStopListener mStopListener;

	public TopBarFreshAnimation(Context context) {
		for (String strName : FRAME_NAMES) {
			Drawable frame = tdxAppFuncs.getInstance().GetResDrawable(strName);
			if (frame != null)
				addFrame(frame, FRAME_DURATION);
		}
	}

	public void setOnAnimationStopListener(OnAnimationStopListener listener) {
		mStopListener = listener;
	}

	@Override
	public void stop() {
		super.stop();
		if (mStopListener != null)
			mStopListener.onStop();
	}
}
