/*
 * The float bar over the K-line chart for its selected drawn line: line colour, width and type,
 * each changed by a tap to the next choice, and delete. A tap reports its code and the new value:
 * 1 colour (index into the palette), 2 width (0 thinnest to 3), 3 type (0 solid, 1 dashed,
 * 2 dotted), 4 delete. The bar is dragged by its handle; SaveXY keeps where it was left.
 */
package com.syvitix.ControlHX;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.tdxUtil.tdxSharedReferences;

/**
 * Holds the selected line's three style indexes. Each tap moves one index to the next value with
 * wrap-around, then ResetState repaints every button from the indexes, then the single listener
 * gets the code and the new index. The chart pushes its own values back in through
 * SetHXFloatBarParm, which clamps them before the same repaint. The bar's place is its view
 * translation: the constructor reads it from preferences, here only the handle's drag changes it,
 * and it is written back only when the owner calls SaveXY.
 */
public class TdxFloatToolBarHX extends LinearLayout {

	public interface OnBarClickListener {
		/**
		 * text carries the code 1 to 4 and data the new index as a float; delete always sends 0.
		 */
		void OnClick(int text, float data);
	}

	/** The line colours, by index. */
	public static final int[] LINE_COLORS = {0xFFE93030, 0xFFF5A623, 0xFF4A7BD0, 0xFF1AA34A, 0xFF8E44AD, 0xFF888888};
	private static final String[] LINE_TYPES = {"实线", "虚线", "点线"};
	/**
	 * Width indexes run 0 to 3 and show as 线宽1 to 线宽4.
	 */
	private static final int LINE_WIDTH_NUM = 4;
	/**
	 * Preference keys of the saved translation in pixels.
	 */
	private static final String KEY_X = "HXFloatBarX";
	private static final String KEY_Y = "HXFloatBarY";

	private final View mColorView;
	private final TextView mWidthBtn;
	private final TextView mTypeBtn;
	private OnBarClickListener mListener;
	/**
	 * Indexes into LINE_COLORS and LINE_TYPES, and the width choice; every write keeps them in
	 * range, so ResetState can index the arrays directly.
	 */
	private int mnLineColor = 0;
	private int mnLineType = 0;
	private int mnLineWidth = 0;
	private float mfDownX;
	private float mfDownY;

	public TdxFloatToolBarHX(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));
		int nHeight = tdxAppFuncs.getInstance().GetValueByVRate(60);
		int nPadding = tdxAppFuncs.getInstance().GetValueByVRate(8);
		float fFont = tdxAppFuncs.getInstance().GetFontSize1080(26);

		TextView handle = CreateBtn(context, "⋮⋮", fFont, nPadding);
		handle.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return OnDrag(event);
			}
		});
		addView(handle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, nHeight));

		mColorView = new View(context);
		mColorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps past the last colour: with six colours, index 5 becomes 0.
				mnLineColor = (mnLineColor + 1) % LINE_COLORS.length;
				// Repaints before the listener runs, so the bar already shows the value it
				// reports.
				ResetState();
				if (mListener != null)
					mListener.OnClick(1, mnLineColor);
			}
		});
		// A square swatch half the bar's height.
		LinearLayout.LayoutParams colorParam = new LinearLayout.LayoutParams(nHeight / 2, nHeight / 2);
		colorParam.setMargins(nPadding, 0, nPadding, 0);
		addView(mColorView, colorParam);

		mWidthBtn = CreateBtn(context, "", fFont, nPadding);
		mWidthBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, width 3 becomes 0, so the listener gets 0 and the button reads 线宽1.
				mnLineWidth = (mnLineWidth + 1) % LINE_WIDTH_NUM;
				ResetState();
				if (mListener != null)
					mListener.OnClick(2, mnLineWidth);
			}
		});
		addView(mWidthBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, nHeight));

		mTypeBtn = CreateBtn(context, "", fFont, nPadding);
		mTypeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mnLineType = (mnLineType + 1) % LINE_TYPES.length;
				ResetState();
				if (mListener != null)
					mListener.OnClick(3, mnLineType);
			}
		});
		addView(mTypeBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, nHeight));

		TextView delBtn = CreateBtn(context, "删除", fFont, nPadding);
		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.OnClick(4, 0);
			}
		});
		addView(delBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, nHeight));

		tdxSharedReferences sp = new tdxSharedReferences(context);
		setTranslationX(sp.getIntValue(KEY_X, 0));
		setTranslationY(sp.getIntValue(KEY_Y, 0));
		// Needed here, because the width and type buttons were built with empty text and the
		// swatch with no colour.
		ResetState();
	}

	private static TextView CreateBtn(Context context, String strText, float fFont, int nPadding) {
		TextView btn = new TextView(context);
		btn.setGravity(Gravity.CENTER);
		btn.setSingleLine(true);
		btn.setText(strText);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, fFont);
		btn.setTextColor(tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor"));
		btn.setPadding(nPadding, 0, nPadding, 0);
		return btn;
	}

	/** The handle moves the bar with the finger. */
	private boolean OnDrag(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Keeps the finger's offset from the current translation, so the bar moves by the
				// finger's travel instead of jumping its corner to the finger.
				mfDownX = event.getRawX() - getTranslationX();
				mfDownY = event.getRawY() - getTranslationY();
				return true;
			case MotionEvent.ACTION_MOVE:
				setTranslationX(event.getRawX() - mfDownX);
				setTranslationY(event.getRawY() - mfDownY);
				return true;
			// Every other event is consumed too, so the handle takes the whole gesture; lifting
			// the finger does not save the place.
			default:
				return true;
		}
	}

	public void SetBarClickListener(OnBarClickListener listener) {
		mListener = listener;
	}

	/** The selected line's colour index, type and width, as the chart reports them. */
	public void SetHXFloatBarParm(int nLineColor, int nLineType, int nLineWidth) {
		// Out-of-range values from the chart are clamped; for example, a colour index 9 becomes 5
		// and -1 becomes 0.
		mnLineColor = Math.max(0, Math.min(LINE_COLORS.length - 1, nLineColor));
		mnLineType = Math.max(0, Math.min(LINE_TYPES.length - 1, nLineType));
		mnLineWidth = Math.max(0, Math.min(LINE_WIDTH_NUM - 1, nLineWidth));
		ResetState();
	}

	/** Keeps the bar's place for the next time. */
	public void SaveXY() {
		tdxSharedReferences sp = new tdxSharedReferences(getContext());
		// A drag can leave fractional pixels, which are dropped here because the keys hold ints.
		sp.putValue(KEY_X, (int) getTranslationX());
		sp.putValue(KEY_Y, (int) getTranslationY());
	}

	private void ResetState() {
		mColorView.setBackgroundColor(LINE_COLORS[mnLineColor]);
		mWidthBtn.setText("线宽" + (mnLineWidth + 1));
		mTypeBtn.setText(LINE_TYPES[mnLineType]);
	}
}
