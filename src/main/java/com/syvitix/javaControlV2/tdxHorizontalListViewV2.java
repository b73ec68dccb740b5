/*
 * A list that lays its adapter's cells side by side and scrolls sideways: each cell is as wide as
 * its content and as high as its layout params ask (or the list). A tap on a cell reports it to the
 * OnItemClickListener. The share rows hold a few cells, so every cell is built on each data change
 * and none is recycled.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

public class tdxHorizontalListViewV2 extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private boolean mbDataChanged = false;
	/** The right edge of the last cell: how far the content reaches. */
	private int mContentWidth = 0;
	private final OverScroller mScroller;
	private final GestureDetector mGesture;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mbDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			mbDataChanged = true;
			requestLayout();
		}
	};

	public tdxHorizontalListViewV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new OverScroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollTo(ClampScrollX(getScrollX() + (int) distanceX), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, GetMaxScrollX(), 0, 0);
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mDataObserver);
		mAdapter = adapter;
		if (mAdapter != null)
			mAdapter.registerDataSetObserver(mDataObserver);
		mbDataChanged = true;
		scrollTo(0, 0);
		requestLayout();
	}

	/** No cell is ever selected. */
	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls the cell at nPos to the left edge, as far as the content allows. */
	@Override
	public void setSelection(int nPos) {
		if (nPos >= 0 && nPos < getChildCount())
			scrollTo(ClampScrollX(getChildAt(nPos).getLeft()), 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		FillCells();
		int nHeightMode = MeasureSpec.getMode(heightMeasureSpec);
		int nHeightSize = MeasureSpec.getSize(heightMeasureSpec);
		int nWidth = 0;
		int nMaxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			MeasureCell(child, nHeightMode == MeasureSpec.EXACTLY ? nHeightSize : 0);
			nWidth += child.getMeasuredWidth();
			nMaxHeight = Math.max(nMaxHeight, child.getMeasuredHeight());
		}
		// The list takes the width it is offered; its height wraps the tallest cell unless fixed.
		int nMeasuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? nWidth : MeasureSpec.getSize(widthMeasureSpec);
		int nMeasuredHeight = nHeightMode == MeasureSpec.EXACTLY ? nHeightSize
				: (nHeightMode == MeasureSpec.AT_MOST ? Math.min(nMaxHeight, nHeightSize) : nMaxHeight);
		setMeasuredDimension(nMeasuredWidth, nMeasuredHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		FillCells();
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.isLayoutRequested())
				MeasureCell(child, bottom - top);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		mContentWidth = x;
		scrollTo(ClampScrollX(getScrollX()), 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(ClampScrollX(mScroller.getCurrX()), 0);
			postInvalidateOnAnimation();
		}
	}

	/** Rebuilds the cells from the adapter after a change. */
	private void FillCells() {
		if (!mbDataChanged)
			return;
		mbDataChanged = false;
		removeAllViewsInLayout();
		if (mAdapter == null)
			return;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null)
				lp = generateDefaultLayoutParams();
			addViewInLayout(child, -1, lp, true);
		}
	}

	/** Width wraps the cell's content; height is the cell's own, or nListHeight when it asks to match. */
	private void MeasureCell(View child, int nListHeight) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		int nHeightSpec;
		if (lp != null && lp.height >= 0)
			nHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		else if (lp != null && lp.height == ViewGroup.LayoutParams.MATCH_PARENT && nListHeight > 0)
			nHeightSpec = MeasureSpec.makeMeasureSpec(nListHeight, MeasureSpec.EXACTLY);
		else
			nHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int nWidthSpec = lp != null && lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(nWidthSpec, nHeightSpec);
	}

	private int GetMaxScrollX() {
		return Math.max(0, mContentWidth - getWidth());
	}

	private int ClampScrollX(int x) {
		return Math.max(0, Math.min(x, GetMaxScrollX()));
	}
}
