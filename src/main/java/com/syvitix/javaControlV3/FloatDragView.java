/*
 * A floating view that can be dragged over an activity; one per activity at most.
 */
package com.syvitix.javaControlV3;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;

import java.util.WeakHashMap;

public class FloatDragView {

	/**
	 * Holds each activity's floating view; an entry makes a second add on that activity do nothing
	 * until removeFloatDragView takes it out.
	 */
	private static final WeakHashMap<Activity, View> mFloatViewMap = new WeakHashMap<>();

	/** A null view gets a plain image; bRight puts it at the right edge. */
	public static void addFloatDragView(Activity activity, View view, boolean bRight, View.OnClickListener listener) {
		if (activity == null || mFloatViewMap.containsKey(activity))
			return;
		View floatView = view;
		if (floatView == null) {
			floatView = new ImageView(activity);
			((ImageView) floatView).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_floatdrag"));
		}
		floatView.setOnClickListener(listener);
		floatView.setOnTouchListener(new View.OnTouchListener() {
			private float mDownX, mDownY, mStartX, mStartY;
			private boolean mDragged;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Offset from the finger to the view's left-top, so during moves the view
					// follows the finger without jumping its corner under it.
					mDownX = event.getRawX() - v.getX();
					mDownY = event.getRawY() - v.getY();
					mStartX = event.getRawX();
					mStartY = event.getRawY();
					mDragged = false;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
					// Past the system touch slop from the down point the gesture counts as a drag;
					// with a slop of 24 px, a move of 30 px sets mDragged.
					if (Math.abs(event.getRawX() - mStartX) > slop || Math.abs(event.getRawY() - mStartY) > slop)
						mDragged = true;
					v.setX(event.getRawX() - mDownX);
					v.setY(event.getRawY() - mDownY);
				} else if (event.getAction() == MotionEvent.ACTION_UP && mDragged) {
					v.setPressed(false);
					return true;
				}
				return false;
			}
		});
		// Starts in a bottom corner; setX and setY from the touch listener then move it.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (bRight ? Gravity.END : Gravity.START) | Gravity.BOTTOM);
		// above the bottom bar
		lp.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetBottomBar2Edge("Height") + 30);
		((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, lp);
		mFloatViewMap.put(activity, floatView);
	}

	public static void removeFloatDragView(Activity activity) {
		// The entry is dropped even when the view is already detached, so a later add works again.
		View view = mFloatViewMap.remove(activity);
		if (view != null && view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
	}
}
