/*
 * The two-way scrolling list of the watchlist: a fixed first column, and the other columns in a
 * horizontal scroller in each row. The header row and every registered row scroll together; when
 * the columns come to rest they settle on a column edge and the visible rows are rebound. initView
 * builds the header, a tips text and the list; initItemLayout builds one row. A pull down on the
 * list at its top asks for a refresh.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxHorizontalScrollView;
import com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView;
import com.syvitix.tdxhq.R;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class tdxZdyHVScrollView {

	/** The scrolling cells of the header (defaultScrollTo -1) or of the row at that position. */
	public interface ScrollContent {
		View getScrollContent(int defaultScrollTo);

		View GetShowView();
	}

	/** Rebinds the list's children 0..visbleItem-1 to the rows position.. (statePosition: the columns' scroll x). */
	public interface InvalidateData {
		void invalidateData(int position, int statePosition, int visbleItem);
	}

	public interface TouchDownListener {
		void onTouchDown(View v, int position);
	}

	public interface TouchUpListener {
		void onTouchUp(View v, int position);
	}

	/** id of the scroller moved, its new left, its old left and its old right edge. */
	public interface ScrollHorizontalListener {
		void onScrollHorizontal(int id, int left, int oldleft, int oldright);
	}

	/** The columns have come to rest. */
	public interface ScrollStopListerner {
		void onScrollTop();
	}

	public interface tdxPullDownListener {
		void onRefresh();
	}

	private static final int SCROLLMODE_NONE = 0;
	private static final int SCROLLMODE_HORIZONTAL = 17;
	private static final int SCROLL_STOP_DELAY = 100;

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/** Every scroller moved together; rows dropped by the list fall out by themselves. */
	private final Set<tdxHorizontalScrollView> mScrollers = Collections.newSetFromMap(new WeakHashMap<tdxHorizontalScrollView, Boolean>());

	private boolean mbShowZst;
	private boolean mbSupportScrollShade;
	private boolean mbUseImgScroll;
	private boolean mbUsePullRefresh;
	private int mHPadding;
	private int mClickColor;
	private int mClickColorSel;
	private String mCurSkin;
	private GradientDrawable mShadeDrawable;
	private int mShadeWidth;
	private LinearLayout.LayoutParams mFirstColumLayoutParams;
	private int mListItemHeight;
	private int mOtherColumnWidth;
	private int mFsjtColumnWidth;

	private InvalidateData mInvalidateData;
	private TouchDownListener mTouchDownListener;
	private TouchUpListener mTouchUpListener;
	private ScrollHorizontalListener mScrollHorizontalListener;
	private ScrollStopListerner mScrollStopListener;
	private tdxPullDownListener mPullDownListener;

	private CustomListView mListView;
	private View mListLayout;
	private TextView mPullView;
	private tdxHorizontalScrollView mHeadScroller;

	private boolean mbInTouch;
	private boolean mbInSync;
	/** The scroll x all scrollers share. */
	private int mScrollX;
	private int mScrollMode = SCROLLMODE_NONE;
	/** The scroller under the last touch (or settling the columns): only its moves are followed. */
	private tdxHorizontalScrollView mDriver;
	/** The columns are settling on a column edge. */
	private boolean mbSnapping;
	private float mPullStartY = -1;

	private final tdxHorizontalScrollView.OnScrollChangedListener mScrollChangedListener = new tdxHorizontalScrollView.OnScrollChangedListener() {
		@Override
		public void onScrollChanged(tdxHorizontalScrollView view, int left, int oldLeft) {
			OnScrollerChanged(view, left, oldLeft);
		}
	};

	private final Runnable mScrollStopCheck = new Runnable() {
		@Override
		public void run() {
			if (mbInTouch) {
				mHandler.postDelayed(this, SCROLL_STOP_DELAY);
				return;
			}
			// Once the settling scroll has run (or could not), the columns are at rest.
			int nSnapX = GetSnapX();
			if (nSnapX != mScrollX && !mbSnapping) {
				mbSnapping = true;
				mDriver = mHeadScroller;
				mHeadScroller.smoothScrollTo(nSnapX, 0);
				mHandler.postDelayed(this, SCROLL_STOP_DELAY);
				return;
			}
			mbSnapping = false;
			mScrollMode = SCROLLMODE_NONE;
			if (mInvalidateData != null)
				mInvalidateData.invalidateData(mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount(), mScrollX, mListView.getChildCount());
			if (mScrollStopListener != null)
				mScrollStopListener.onScrollTop();
		}
	};

	public tdxZdyHVScrollView(Context context) {
		mContext = context;
	}

	/** The first scrolling column is the intraday chart, mFsjtColumnWidth wide. */
	public void SetShowZstFlag(boolean bShowZst) {
		mbShowZst = bShowZst;
	}

	/** A shade on the first column's edge while the columns are scrolled. */
	public void SetSupportScrollShade() {
		mbSupportScrollShade = true;
	}

	public boolean IsSupportScrollShade() {
		return mbSupportScrollShade;
	}

	public void SetHPadding(int nPadding) {
		mHPadding = nPadding;
	}

	/** The header shows a scroll bar for the columns. */
	public void SetUseImgScroll() {
		mbUseImgScroll = true;
	}

	public void SetUsePullRefresh() {
		mbUsePullRefresh = true;
	}

	/** The skin whose colours ResetColor applies. */
	public void SetCurColorSkin(String strSkin) {
		mCurSkin = strSkin;
	}

	/** A row's background: nColor normally, nColorSel while it is touched. */
	public void setClickColor(int nColor, int nColorSel) {
		mClickColor = nColor;
		mClickColorSel = nColorSel;
	}

	public void setFirstColumLayoutParams(LinearLayout.LayoutParams lp) {
		mFirstColumLayoutParams = lp;
	}

	public void setLisItemHeight(int nHeight) {
		mListItemHeight = nHeight;
	}

	public void setOtherColumnWidth(int nWidth) {
		mOtherColumnWidth = nWidth;
	}

	public void setFsjtColumnWidth(int nWidth) {
		mFsjtColumnWidth = nWidth;
	}

	public void setInvalidateData(InvalidateData invalidateData) {
		mInvalidateData = invalidateData;
	}

	public void setTouchUpListener(TouchUpListener listener) {
		mTouchUpListener = listener;
	}

	public void setTouchDwonListener(TouchDownListener listener) {
		mTouchDownListener = listener;
	}

	public void setScrollHorizontalListener(ScrollHorizontalListener listener) {
		mScrollHorizontalListener = listener;
	}

	public void setScrollStopListener(ScrollStopListerner listener) {
		mScrollStopListener = listener;
	}

	public void SetPullDownListener(tdxPullDownListener listener) {
		mPullDownListener = listener;
	}

	/** A finger is on the header or the list. */
	public boolean IsInTouch() {
		return mbInTouch;
	}

	/** 17 while the columns are moving, else 0. */
	public int getScrollMode() {
		return mScrollMode;
	}

	public void SetListViewVisibility(int nVisibility) {
		mListView.setVisibility(nVisibility);
	}

	/** Applies the skin's shade colour to the header and the rows. */
	public void ResetColor() {
		CreateShade();
		for (tdxHorizontalScrollView sv : mScrollers)
			((View) sv.getParent()).invalidate();
	}

	public void setAdapter(ListAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	/** Adds a row's scroller to those moved together, and puts it on the current scroll x. */
	public void setScroll(tdxHorizontalScrollView scroller) {
		scroller.SetOnScrollChangedListener(mScrollChangedListener);
		mScrollers.add(scroller);
		ScrollToCur(scroller);
	}

	/**
	 * Builds the header row (4114) inside its wrapper (4117), the tips text (4118, hidden) and the
	 * list (4115) inside its container (4119). header is the header's first column.
	 */
	public View initView(View header, ScrollContent content) {
		CreateShade();
		HVRootLayout root = new HVRootLayout(mContext);

		mHeadScroller = CreateScroller(content.getScrollContent(-1));
		mHeadScroller.setHorizontalScrollBarEnabled(mbUseImgScroll);
		HVRowLayout headRow = new HVRowLayout(mContext, header, mHeadScroller, false);
		headRow.setId(4114);
		setScroll(mHeadScroller);

		LinearLayout headWrapper = new LinearLayout(mContext);
		headWrapper.setId(4117);
		headWrapper.setOrientation(LinearLayout.VERTICAL);
		headWrapper.addView(headRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(headWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		tdxTextView tips = new tdxTextView(mContext, 1);
		tips.setId(4118);
		tips.setGravity(Gravity.CENTER);
		tips.setVisibility(View.GONE);
		root.addView(tips, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		mListView = new CustomListView(mContext);
		mListView.setId(4115);
		if (mbUsePullRefresh) {
			mPullView = new TextView(mContext);
			mPullView.setGravity(Gravity.CENTER);
			mPullView.setTextColor(Color.GRAY);
			mPullView.setHeight(0); // no room at rest: a list lays out a header 0 high at its natural height
			mPullView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
			mListView.addHeaderView(mPullView, null, false);
			mListView.setHeaderDividersEnabled(false);
		}
		FrameLayout listLayout = new FrameLayout(mContext);
		listLayout.setId(4119);
		listLayout.addView(mListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(listLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		mListLayout = listLayout;
		return root;
	}

	/** One row: left as the first column, then a scroller (4113) with the row's cells for pos. */
	public View initItemLayout(View left, ScrollContent content, int pos) {
		HVRowLayout row = new HVRowLayout(mContext, left, CreateScroller(content.getScrollContent(pos)), true);
		row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mListItemHeight));
		return row;
	}

	private tdxHorizontalScrollView CreateScroller(View content) {
		tdxHorizontalScrollView scroller = new tdxHorizontalScrollView(mContext);
		scroller.setId(4113);
		scroller.setHorizontalScrollBarEnabled(false);
		scroller.setOverScrollMode(View.OVER_SCROLL_NEVER);
		scroller.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Scrolled before its first layout (or while its cells were narrower), a scroller stopped
		// short; it takes the shared x once it has room.
		scroller.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
				ScrollToCur((tdxHorizontalScrollView) v);
			}
		});
		return scroller;
	}

	private void ScrollToCur(tdxHorizontalScrollView scroller) {
		if (scroller.getScrollX() == mScrollX)
			return;
		mbInSync = true;
		scroller.scrollTo(mScrollX, 0);
		mbInSync = false;
	}

	private void OnScrollerChanged(tdxHorizontalScrollView src, int nLeft, int nOldLeft) {
		if (mbInSync)
			return;
		// A fling left running on another row is held on the shared x.
		if (mDriver != null && src != mDriver) {
			ScrollToCur(src);
			return;
		}
		boolean bShadeChanged = (mScrollX > 0) != (nLeft > 0);
		mScrollX = nLeft;
		mbInSync = true;
		for (tdxHorizontalScrollView sv : mScrollers) {
			if (sv != src)
				sv.scrollTo(nLeft, 0);
			if (bShadeChanged)
				((View) sv.getParent()).invalidate();
		}
		mbInSync = false;
		mScrollMode = SCROLLMODE_HORIZONTAL;
		if (mScrollHorizontalListener != null)
			mScrollHorizontalListener.onScrollHorizontal(src.getId(), nLeft, nOldLeft, nOldLeft + src.getWidth());
		mHandler.removeCallbacks(mScrollStopCheck);
		mHandler.postDelayed(mScrollStopCheck, SCROLL_STOP_DELAY);
	}

	/**
	 * The column edge nearest the scroll x: 0, the first column's width, then one other column
	 * further each. At the end of the columns the x stays as it is.
	 */
	private int GetSnapX() {
		int nMaxX = Math.max(0, mHeadScroller.getChildAt(0).getWidth()
				- (mHeadScroller.getWidth() - mHeadScroller.getPaddingLeft() - mHeadScroller.getPaddingRight()));
		if (mScrollX >= nMaxX)
			return mScrollX;
		int nFirst = mbShowZst ? mFsjtColumnWidth : mOtherColumnWidth;
		int nSnapX = 0;
		if (mScrollX * 2 >= nFirst)
			nSnapX = nFirst + Math.round((float) (mScrollX - nFirst) / mOtherColumnWidth) * mOtherColumnWidth;
		return Math.min(nSnapX, nMaxX);
	}

	private void CreateShade() {
		boolean bBlack = TextUtils.equals(mCurSkin, tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetSKinBlackAlias());
		mShadeDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[]{bBlack ? 0xCC000000 : 0x26000000, 0});
		mShadeWidth = tdxAppFuncs.getInstance().GetValueByVRate(6);
	}

	private boolean IsListAtTop() {
		return mListView.getFirstVisiblePosition() == 0
				&& (mListView.getChildCount() == 0 || mListView.getChildAt(0).getTop() >= 0);
	}

	private void SetPullHeight(int nHeight) {
		ViewGroup.LayoutParams lp = mPullView.getLayoutParams();
		if (lp.height == nHeight)
			return;
		lp.height = nHeight;
		mPullView.setText(nHeight >= mListItemHeight ? "释放立即刷新" : "下拉刷新");
		mPullView.setLayoutParams(lp);
	}

	/** List position of a row, without the pull-down header. */
	private int GetListPos(View row) {
		return mListView.getPositionForView(row) - mListView.getHeaderViewsCount();
	}

	/** The row takes the touch, so a long press on it is handed to the list's listener here. */
	private void PerformItemLongClick(View row) {
		AdapterView.OnItemLongClickListener listener = mListView.getOnItemLongClickListener();
		int nPos = mListView.getPositionForView(row);
		if (listener == null || nPos == AdapterView.INVALID_POSITION)
			return;
		View child = mListView.getChildAt(nPos - mListView.getFirstVisiblePosition());
		listener.onItemLongClick(mListView, child, nPos, mListView.getItemIdAtPosition(nPos));
	}

	/** Header plus list: knows whether a finger is down, and turns a pull down at the top into a refresh. */
	private class HVRootLayout extends LinearLayout {

		HVRootLayout(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mbInTouch = true;
				mbSnapping = false;
				mPullStartY = (mPullView != null && ev.getY() >= mListLayout.getTop() && IsListAtTop()) ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mPullStartY >= 0 && mScrollMode != SCROLLMODE_HORIZONTAL)
					SetPullHeight(Math.max(0, (int) (ev.getY() - mPullStartY) / 2));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mbInTouch = false;
				if (mPullStartY >= 0) {
					// Released once pulled a row's height or more.
					int nPulled = mPullView.getLayoutParams().height;
					if (ev.getActionMasked() == MotionEvent.ACTION_UP && nPulled > 0 && nPulled >= mListItemHeight && mPullDownListener != null)
						mPullDownListener.onRefresh();
					SetPullHeight(0);
					mPullStartY = -1;
				}
				break;
			}
			return super.dispatchTouchEvent(ev);
		}
	}

	/**
	 * The header row or a list row: the first column, then the scroller. The header keeps the last
	 * touch-down point on its first column (tag zxgclickpoint). A list row takes its whole touch:
	 * it shows the click colour, tells the touch listeners, and turns a tap into its click and a
	 * long press into the list's item long click.
	 */
	private class HVRowLayout extends LinearLayout {

		private final tdxHorizontalScrollView mScroller;
		private final GestureDetector mGestureDetector;

		HVRowLayout(Context context, View left, tdxHorizontalScrollView scroller, boolean bListItem) {
			super(context);
			setOrientation(HORIZONTAL);
			setPadding(mHPadding, 0, mHPadding, 0);
			addView(left, new LinearLayout.LayoutParams(mFirstColumLayoutParams));
			addView(scroller, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			mScroller = scroller;
			mGestureDetector = !bListItem ? null : new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					performClick();
					return true;
				}

				@Override
				public void onLongPress(MotionEvent e) {
					PerformItemLongClick(HVRowLayout.this);
				}
			});
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			int nAction = ev.getActionMasked();
			if (nAction == MotionEvent.ACTION_DOWN)
				mDriver = mScroller;
			if (mGestureDetector == null) {
				if (nAction == MotionEvent.ACTION_DOWN)
					getChildAt(0).setTag(R.id.zxgclickpoint, new Point((int) ev.getRawX(), (int) ev.getRawY()));
				return super.dispatchTouchEvent(ev);
			}
			mGestureDetector.onTouchEvent(ev);
			if (nAction == MotionEvent.ACTION_DOWN) {
				setBackgroundColor(mClickColorSel);
				if (mTouchDownListener != null)
					mTouchDownListener.onTouchDown(this, GetListPos(this));
			} else if (nAction == MotionEvent.ACTION_UP || nAction == MotionEvent.ACTION_CANCEL) {
				setBackgroundColor(mClickColor);
				if (mTouchUpListener != null)
					mTouchUpListener.onTouchUp(this, GetListPos(this));
			}
			super.dispatchTouchEvent(ev);
			return true;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			return mGestureDetector != null || super.onTouchEvent(ev);
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			super.dispatchDraw(canvas);
			if (mbSupportScrollShade && mScrollX > 0) {
				int nLeft = getChildAt(0).getRight();
				mShadeDrawable.setBounds(nLeft, 0, nLeft + mShadeWidth, getHeight());
				mShadeDrawable.draw(canvas);
			}
		}
	}
}
