/*
 * The horizontally scrolling part of one row of a two-way list (id 4113). It reports each change
 * of its scroll position, so the list can move the header and every other row along with it.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.widget.HorizontalScrollView;

public class tdxHorizontalScrollView extends HorizontalScrollView {

	public interface OnScrollChangedListener {
		void onScrollChanged(tdxHorizontalScrollView view, int left, int oldLeft);
	}

	private OnScrollChangedListener mScrollChangedListener;

	public tdxHorizontalScrollView(Context context) {
		super(context);
	}

	public void SetOnScrollChangedListener(OnScrollChangedListener listener) {
		mScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// super also calls a View.OnScrollChangeListener set by the row's owner.
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollChangedListener != null)
			mScrollChangedListener.onScrollChanged(this, l, oldl);
	}
}
