/*
 * The small intraday preview chart in a watchlist row (column -4655). The real chart was drawn by
 * native code; this stand-in keeps the row's stock and its latest price and draws a line across
 * the middle, in the up or down colour when the price rose or fell since the last one it was
 * given for the same stock, and in the level colour otherwise.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class mobileSampleZst extends View {

	private int mSetcode = -1;
	private String mCode = "";
	private String mName = "";
	private double mPrevNow = Double.NaN;
	private double mNow = Double.NaN;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public mobileSampleZst(Context context) {
		super(context);
	}

	/** The native pointer, handler and host served the native chart; only the id is kept. */
	public void InitControl(int nViewId, long nNativeViewPtr, Handler handler, Context context, UIViewBase uiView) {
		setId(nViewId);
	}

	/** A different stock forgets the prices of the previous one. */
	public void SetStkInfo(int setcode, String code, String name) {
		if (setcode != mSetcode || !TextUtils.equals(code, mCode)) {
			mSetcode = setcode;
			mCode = code;
			mPrevNow = Double.NaN;
			mNow = Double.NaN;
		}
		mName = name;
		invalidate();
	}

	public void SetStkNow(int setcode, String code, String name, String now) {
		SetStkInfo(setcode, code, name);
		double fNow = ParsePrice(now);
		if (Double.isNaN(fNow))
			return;
		if (!Double.isNaN(mNow) && Math.abs(fNow - mNow) > 0.0001)
			mPrevNow = mNow;
		mNow = fNow;
		invalidate();
	}

	private static double ParsePrice(String szPrice) {
		try {
			return Double.parseDouble(szPrice);
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String szKey = "Level";
		if (!Double.isNaN(mPrevNow) && !Double.isNaN(mNow))
			szKey = mNow > mPrevNow ? "Up" : "Down";
		mPaint.setColor(tdxColorSetV2.getInstance().GetZXGridColor(szKey));
		mPaint.setStrokeWidth(Math.max(1.0f, 2 * tdxAppFuncs.getInstance().GetVRate()));
		float y = getHeight() / 2.0f;
		canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, mPaint);
	}
}
