/*
 * The frame around the views, with its sliding side menu. No side menu has been set up yet.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.widget.FrameLayout;

public class tdxFWRootView {

	/** The side menu that slides over the frame. */
	public static class tdxSlidingMenu extends FrameLayout {
		public tdxSlidingMenu(Context context) {
			super(context);
		}

		public boolean isMenuShowing() {
			return getVisibility() == VISIBLE;
		}

		public android.view.View getMenu() {
			return this;
		}

		public void toggle() {
			setVisibility(isMenuShowing() ? GONE : VISIBLE);
		}
	}

	private static tdxFWRootView mInstance;
	private tdxSlidingMenu mSlidingMenu;

	public static tdxFWRootView getInstance() {
		if (mInstance == null)
			mInstance = new tdxFWRootView();
		return mInstance;
	}

	public tdxSlidingMenu GetSlidingMenu() {
		return mSlidingMenu;
	}
}
