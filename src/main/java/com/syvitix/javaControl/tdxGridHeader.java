/*
 * A title header of the top bar: one text view, shown on one line (long text cut with "…") or on
 * several (a trade title with "\r\n"). It is not a View itself; the bar places GetShowView. Its type
 * tells the bar which kind of header it holds (3 is the left/right switch title,
 * toolbar.TopBarLRSwitchButton). Text sizes are in pixels.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;

public class tdxGridHeader {

	protected Context mContext;
	/** The view (the top bar) the header belongs to. */
	protected UIViewBase mOwnerView;
	protected TextView mTextView;
	/** What the bar places; a subclass may wrap mTextView in a layout of its own. */
	protected View mShowView;
	protected int mType = 0;
	protected int mTypeParam = 0;

	public tdxGridHeader(Context context, UIViewBase ownerView) {
		mContext = context;
		mOwnerView = ownerView;
		mTextView = new TextView(context);
		mTextView.setIncludeFontPadding(false);
		mTextView.setGravity(Gravity.CENTER);
		mShowView = mTextView;
	}

	/** bSingleLine false lets the text take several lines ("\r\n"). */
	public View GetShowView(boolean bSingleLine) {
		mTextView.setSingleLine(bSingleLine);
		mTextView.setEllipsize(bSingleLine ? TextUtils.TruncateAt.END : null);
		return mShowView;
	}

	public int GetType() {
		return mType;
	}

	public void SetType(int nType, int nParam) {
		mType = nType;
		mTypeParam = nParam;
	}

	/** The trade title: the account's title mirrored from the bar title. */
	public void SetJyTitle(String strTitle) {
		mTextView.setText(strTitle);
	}

	public void setText(CharSequence text) {
		mTextView.setText(text);
	}

	/** In pixels. */
	public void setTextSize(float fSize) {
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fSize);
	}

	public void setTextColor(int nColor) {
		mTextView.setTextColor(nColor);
	}

	/** The text always sits in the middle of the bar's height. */
	public void setGravity(int nGravity) {
		mTextView.setGravity(nGravity | Gravity.CENTER_VERTICAL);
	}

	public void setLayoutParams(ViewGroup.LayoutParams params) {
		mShowView.setLayoutParams(params);
	}
}
