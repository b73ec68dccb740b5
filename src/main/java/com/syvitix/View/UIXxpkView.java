/*
 * The bid/ask panel (盘口): the sell levels over the buy levels (1 to 10 of each, 5 by default),
 * each with its price, in the up or down colour against the previous close, and its volume. It
 * keeps the stock (SetZqInfo) and fetches its quote (HQREQ_MULTIHQ: Sellp1.., Sellv1.., Buyp1..,
 * Buyv1.., Close) on refresh (notify 1) and on data maintenance (268464173). A tapped level goes
 * to the panel listener as (price, volume). The panel was native; it draws its rows on the canvas.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hq.hqInterface.CtrlActivityInterface;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

public class UIXxpkView extends baseContrlView {

	private static final String[] LEVEL_NAMES = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mnBspNum = 5;
	private boolean mbDrawBottomFgx = false;
	private boolean mbViewHP = false;
	private ITdxHQIn.OnPkClickListener mOnPkClickListener = null;
	private CtrlActivityInterface mCtrlActivityListener = null;

	public UIXxpkView(Context context) {
		super(context);
	}

	/** A line under the last buy level. */
	public void DrawBottomFgx(boolean bDraw) {
		mbDrawBottomFgx = bDraw;
		invalidate();
	}

	/** Levels of each side, 1 to 10. */
	public void SetShowBspNum(int nNum) {
		mnBspNum = Math.max(1, Math.min(LEVEL_NAMES.length, nNum));
		invalidate();
	}

	/** The landscape screen's smaller text. */
	public void SetViewHP(boolean bHP) {
		mbViewHP = bHP;
		invalidate();
	}

	public void SetOnPkClickListener(ITdxHQIn.OnPkClickListener listener) {
		mOnPkClickListener = listener;
	}

	public void SetCtrlActivityListener(CtrlActivityInterface listener) {
		mCtrlActivityListener = listener;
	}

	public void SetZqInfo(int nSetcode, String strCode, String strName) {
		SetHqCtrlStkInfoEx(strCode == null ? "" : strCode, strName == null ? "" : strName, nSetcode);
	}

	public void ReqXxpk() {
		if (IsInShow())
			ReqQuote();
	}

	public void RefreshCtrl() {
		invalidate();
	}

	@Override
	public int onNotify(int nNotify, tdxParam param, long lParam) {
		int nRet = super.onNotify(nNotify, param, lParam);
		if (nNotify == 1 || nNotify == 268464173)
			ReqXxpk();
		return nRet;
	}

	@Override
	protected void onCtrlActivity(int nActivity) {
		super.onCtrlActivity(nActivity);
		if (mCtrlActivityListener != null)
			mCtrlActivityListener.onCtrlActivity(nActivity > 0);
	}

	/** Row 0 is the highest sell level; the buy levels follow, level 1 first. */
	private String GetRowKey(int nRow) {
		return nRow < mnBspNum ? String.valueOf(mnBspNum - nRow) : String.valueOf(nRow - mnBspNum + 1);
	}

	private String GetRowValue(int nRow, boolean bPrice) {
		if (mQuote == null)
			return "";
		String strKey = (nRow < mnBspNum ? "Sell" : "Buy") + (bPrice ? "p" : "v") + GetRowKey(nRow);
		return mQuote.optString(strKey, "");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && mOnPkClickListener != null && getHeight() > 0) {
			int nRow = (int) (event.getY() * mnBspNum * 2 / getHeight());
			nRow = Math.max(0, Math.min(mnBspNum * 2 - 1, nRow));
			mOnPkClickListener.OnClick(GetRowValue(nRow, true), GetRowValue(nRow, false));
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int nWidth = getWidth();
		int nHeight = getHeight();
		tdxColorSetV2 colorSet = tdxColorSetV2.getInstance();
		canvas.drawColor(colorSet.GetGGKPanKouColor("BackColor"));
		int nLevel = colorSet.GetGGKPanKouColor("Level");
		float fRowHeight = (float) nHeight / (mnBspNum * 2);
		float fTextSize = Math.min(tdxAppFuncs.getInstance().GetFontSize1080(mbViewHP ? 24 : 28), fRowHeight * 0.8f);
		mPaint.setTextSize(fTextSize);
		double fClose = mQuote == null ? 0 : mQuote.optDouble("Close", 0);

		for (int nRow = 0; nRow < mnBspNum * 2; nRow++) {
			float fY = fRowHeight * nRow + (fRowHeight + fTextSize) / 2f - 2;
			String strPrice = GetRowValue(nRow, true);
			String strVol = GetRowValue(nRow, false);
			double fPrice = tdxTransfersDataTypeUtil.GetParseDouble(strPrice, 0);
			mPaint.setColor(nLevel);
			mPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText((nRow < mnBspNum ? "卖" : "买") + LEVEL_NAMES[Integer.parseInt(GetRowKey(nRow)) - 1], 4, fY, mPaint);
			if (fPrice > 0 && fClose > 0)
				mPaint.setColor(colorSet.GetGGKPanKouColor(fPrice > fClose ? "Up" : (fPrice < fClose ? "Down" : "Level")));
			mPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(fPrice > 0 ? strPrice : "--", nWidth * 0.55f, fY, mPaint);
			mPaint.setColor(nLevel);
			mPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(fPrice > 0 ? strVol : "--", nWidth - 4, fY, mPaint);
		}
		mPaint.setTextAlign(Paint.Align.LEFT);

		mPaint.setColor(nLevel);
		canvas.drawLine(0, fRowHeight * mnBspNum, nWidth, fRowHeight * mnBspNum, mPaint);
		if (mbDrawBottomFgx)
			canvas.drawLine(0, nHeight - 1, nWidth, nHeight - 1, mPaint);
	}
}
