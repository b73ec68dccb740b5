/*
 * The two-way scrolling list of the Weex holdings table (TdxWebCallScrollView): the watchlist's
 * javaControlV3.tdxZdyHVScrollView (header 4114, rows with a fixed first column and scrollers 4113
 * moved together) with the list itself as 4119, and rows that open: a row is a LinearLayout whose
 * child 0 (HorizontalScrollLayout) is the first column and cells, and child 1 an expansion area,
 * empty and hidden, that the owner fills. A tap on child 0 is the list's item click with child 0
 * as the view.
 */
package com.syvitix.tdxWeexControl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syvitix.javaControlV2.tdxHorizontalScrollView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;

public class TdxWeexHVScrollView {

	/** The scrolling cells of the header (-1) or of the row at that position. */
	public interface ScrollContent extends tdxZdyHVScrollView.ScrollContent {
		@Override
		default View GetShowView() {
			return null;
		}
	}

	/** The list (4119); getOnMeasure is true while it measures itself, when rows need not be bound. */
	public static class CustomListView extends ListView {

		private boolean mbOnMeasure;

		public CustomListView(Context context) {
			super(context);
		}

		public boolean getOnMeasure() {
			return mbOnMeasure;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			mbOnMeasure = true;
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			mbOnMeasure = false;
		}
	}

	/** Child 0 of a row: the first column and the cells. A tap is the list's item click at its list position. */
	public class HorizontalScrollLayout extends FrameLayout {

		private int mListPos;

		HorizontalScrollLayout(Context context, View row) {
			super(context);
			addView(row);
			// The row takes its touches and turns a tap into its own click.
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mListView.performItemClick(HorizontalScrollLayout.this, mListPos, 0);
				}
			});
		}

		public void SetListPos(int nPos) {
			mListPos = nPos;
		}
	}

	/** Holds a scroller still: its drag is taken before it scrolls; taps still reach its cells. */
	private static final View.OnTouchListener mNoHScroll = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	};

	private final Context mContext;
	private final tdxZdyHVScrollView mHVScrollView;
	private CustomListView mListView;
	private boolean mbCanHScroll = true;

	public TdxWeexHVScrollView(Context context) {
		mContext = context;
		mHVScrollView = new tdxZdyHVScrollView(context);
	}

	/** Whether the columns scroll sideways. */
	public void SetCanHScroll(boolean bCanHScroll) {
		mbCanHScroll = bCanHScroll;
	}

	public void setOtherColumnWidth(int nWidth) {
		mHVScrollView.setOtherColumnWidth(nWidth);
	}

	/** A row's background: nColor normally, nColorSel while it is touched. */
	public void setClickColor(int nColor, int nColorSel) {
		mHVScrollView.setClickColor(nColor, nColorSel);
	}

	/** The header's first column; a row's first column is as wide and fills the row's height. */
	public void setFirstColumLayoutParams(LinearLayout.LayoutParams lp) {
		mHVScrollView.setFirstColumLayoutParams(lp);
	}

	public void setLisItemHeight(int nHeight) {
		mHVScrollView.setLisItemHeight(nHeight);
	}

	public void setAdapter(ListAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	/** Moves a row's scroller (4113) with the header and the other rows. */
	public void setScroll(tdxHorizontalScrollView scroller) {
		mHVScrollView.setScroll(scroller);
		scroller.setOnTouchListener(mbCanHScroll ? null : mNoHScroll);
	}

	public void SetFastScrollBarFlag(boolean bFastScroll) {
		mListView.setFastScrollEnabled(bFastScroll);
	}

	/** The header row (4114: firstCol, then content.getScrollContent(-1)) over the list (4119). */
	public View initView(View firstCol, ScrollContent content) {
		View root = mHVScrollView.initView(firstCol, content);
		// The watchlist's list sits in a container 4119; here the list itself is 4119.
		ViewGroup listLayout = (ViewGroup) root.findViewById(4119);
		listLayout.setId(View.NO_ID);
		listLayout.removeAllViews();
		mListView = new CustomListView(mContext);
		mListView.setId(4119);
		listLayout.addView(mListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (!mbCanHScroll)
			root.findViewById(4114).findViewById(4113).setOnTouchListener(mNoHScroll);
		return root;
	}

	/** A row for list position pos: the first column and content.getScrollContent(pos), and the hidden expansion area. */
	public LinearLayout initItemLayout(View firstCol, ScrollContent content, int pos) {
		View row = mHVScrollView.initItemLayout(firstCol, content, pos);
		firstCol.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		HorizontalScrollLayout scrollLayout = new HorizontalScrollLayout(mContext, row);
		scrollLayout.SetListPos(pos);

		LinearLayout expand = new LinearLayout(mContext);
		expand.setOrientation(LinearLayout.VERTICAL);
		expand.setVisibility(View.GONE);
		// A tap on the open area between its buttons is not a row tap.
		expand.setClickable(true);

		LinearLayout item = new LinearLayout(mContext);
		item.setOrientation(LinearLayout.VERTICAL);
		item.addView(scrollLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		item.addView(expand, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return item;
	}
}
