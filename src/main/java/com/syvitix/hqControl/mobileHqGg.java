/*
 * The quote strip of the landscape stock screen: name and code, the latest price, change and
 * change rate, then, while the intraday chart shows, volume, amount and turnover, or, while the
 * K-line shows, open, high and low. It keeps the stock (notify 268488757) and fetches its quote
 * from the quote server on refresh (1), reload (2) and new quote data (268488766, 268488767);
 * 268488768 tells it which chart shows (slot 0: 1 intraday, 2 K-line). The strip was native; it
 * draws its texts on one line.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;

public class mobileHqGg extends baseContrlView {

	private static final int SHOW_ZST = 1;
	private static final int SHOW_FXT = 2;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mnShowType = SHOW_ZST;
	private boolean mbZxgListHide = false;
	private boolean mbNoZxgList = false;
	/** An up or down arrow after the price. */
	private boolean mbPriceUD = false;

	public mobileHqGg(Context context) {
		super(context);
	}

	/** Whether the watch-list column is hidden, and whether the screen has none at all. */
	public void SetZxgListHideState(boolean bHide, boolean bNoList) {
		mbZxgListHide = bHide;
		mbNoZxgList = bNoList;
	}

	public void SetHpPriceUD() {
		mbPriceUD = true;
		invalidate();
	}

	@Override
	public int onNotify(int nNotify, tdxParam param, long lParam) {
		int nRet = super.onNotify(nNotify, param, lParam);
		switch (nNotify) {
			case 268488768:
				if (param != null)
					mnShowType = "2".equals(param.getParamByNo(0)) ? SHOW_FXT : SHOW_ZST;
				invalidate();
				break;
			case 1:
			case 2:
			case 268488766:
			case 268488767:
				ReqQuote();
				break;
		}
		return nRet;
	}

	/** Draws one text and returns where the next starts. */
	private float DrawText(Canvas canvas, String strText, float fX, float fY, int nColor) {
		mPaint.setColor(nColor);
		canvas.drawText(strText, fX, fY, mPaint);
		return fX + mPaint.measureText(strText) + mPaint.getTextSize();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));
		int nLevel = tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
		float fTextSize = tdxAppFuncs.getInstance().GetFontSize1080(30);
		mPaint.setTextSize(fTextSize);
		float fY = (getHeight() + fTextSize) / 2f - 4;
		float fX = DrawText(canvas, mszCtrlName + " " + mszCtrlCode, 8, fY, nLevel);
		if (mQuote == null)
			return;

		double fDiff = mQuote.optDouble("Now", 0) - mQuote.optDouble("Close", 0);
		int nUDColor = tdxColorSetV2.getInstance().GetGGKPanKouColor(fDiff > 0 ? "Up" : (fDiff < 0 ? "Down" : "Level"));
		String strNow = mQuote.optString("Now");
		if (mbPriceUD && fDiff != 0)
			strNow += fDiff > 0 ? "↑" : "↓";
		mPaint.setTextSize(fTextSize * 1.2f);
		fX = DrawText(canvas, strNow, fX, fY, nUDColor);
		mPaint.setTextSize(fTextSize);
		fX = DrawText(canvas, mQuote.optString("QRSD"), fX, fY, nUDColor);
		fX = DrawText(canvas, mQuote.optString("ZAF"), fX, fY, nUDColor);

		String[][] items = mnShowType == SHOW_FXT
				? new String[][]{{"开", "Open"}, {"高", "Max"}, {"低", "Min"}}
				: new String[][]{{"量", "Vol"}, {"额", "Amount"}, {"换", "HSL"}};
		for (String[] item : items)
			fX = DrawText(canvas, item[0] + " " + mQuote.optString(item[1]), fX, fY, nLevel);
	}
}
