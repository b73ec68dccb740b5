/*
 * The intraday chart control. It keeps the stock (notify 268488757), fetches the stock's quote
 * from the quote server on refresh (notify 1) and reload (notify 2), and keeps the trade cost line
 * and B/S points its view hands it. The chart was native; in its place it draws a plain chart: the
 * previous close as a dashed line, a line from the close to the latest price in the up or down
 * colour, the cost line, and the trades as small "B"/"S" letters. The time axis holds the 240
 * trading minutes (09:30-11:30, 13:00-15:00) of each of its days; today is the last.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hq.tdxGlobalFuncs.NativeFunc;
import com.syvitix.tdxcfg.tdxHqggJyData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mobileFst extends baseContrlView {

	private static final int TRADE_MINUTES = 240;

	/** The days on the time axis; the multi-day chart has more than one. */
	protected int mnDayNum = 1;
	protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Set when the chart is embedded in another page, whose host takes its taps. */
	private boolean mbPopMode = false;
	/** The colour table section the host picked (e.g. GGK_Reset); "" for the app's own. */
	private String mszColorNode = "";
	/** The cost line's price; 0 for none. */
	private double mfCccbx = 0;
	/** The day's trades [{time (hhmm), mmfx (0 buy, 1 sell), cjjg (price)}, ...]. */
	private JSONArray mBSTArray = new JSONArray();

	public mobileFst(Context context) {
		super(context);
	}

	public void SetPopMode() {
		mbPopMode = true;
	}

	public void setColorNode(String strNode) {
		mszColorNode = strNode == null ? "" : strNode;
		invalidate();
	}

	/** The cost line's price of {code, setcode, cccbx}; 0 for "" (no line). */
	public static double ParseCccbx(String strCccbx) {
		if (!TextUtils.isEmpty(strCccbx)) {
			try {
				return new JSONObject(strCccbx).optDouble("cccbx", 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/** The trades of {code, setcode, ..., para}, para being the trades or their JSON text; none for "". */
	public static JSONArray ParseBSTPara(String strBSTData) {
		if (!TextUtils.isEmpty(strBSTData)) {
			try {
				JSONArray para = tdxHqggJyData.GetJSONArray(new JSONObject(strBSTData), "para");
				if (para != null)
					return para;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return new JSONArray();
	}

	/** {code, setcode, cccbx}; "" clears the line. */
	public void SetJyCccbx(String strCccbx) {
		mfCccbx = ParseCccbx(strCccbx);
		invalidate();
	}

	/** {code, setcode, hqdate, para}; "" clears the trades. */
	public void SetJyBSTData(String strBSTData) {
		mBSTArray = ParseBSTPara(strBSTData);
		invalidate();
	}

	/** Another stock drops the last one's trade marks too. */
	@Override
	public void SetHqCtrlStkInfoEx(String strCode, String strName, int nSetcode) {
		if (!TextUtils.equals(strCode, mszCtrlCode) || nSetcode != mnCtrlSetcode) {
			mfCccbx = 0;
			mBSTArray = new JSONArray();
		}
		super.SetHqCtrlStkInfoEx(strCode, strName, nSetcode);
	}

	@Override
	public int onNotify(int nNotify, tdxParam param, long lParam) {
		int nRet = super.onNotify(nNotify, param, lParam);
		if (nNotify == 1 || nNotify == 2)
			ReqQuote();
		return nRet;
	}

	/** In pop mode the chart takes the whole touch, so that its host's touch listener sees the tap's lift. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mbPopMode || super.onTouchEvent(event);
	}

	/** A colour of the host's section, else the quote panel's. */
	protected int GetColor(String strKey) {
		if (!mszColorNode.isEmpty()) {
			int nColor = tdxColorSetV2.getInstance().GetTdxColorSet(mszColorNode, strKey);
			if (nColor != 0)
				return nColor;
		}
		if ("BackColor".equals(strKey))
			return tdxColorSetV2.getInstance().GetGGKColor(strKey);
		return tdxColorSetV2.getInstance().GetGGKPanKouColor(strKey);
	}

	private int GetUDColor(double fPrice, double fClose) {
		return GetColor(fPrice > fClose ? "Up" : (fPrice < fClose ? "Down" : "Level"));
	}

	/** The trading minute of a time hhmm or hhmmss, 0 (09:30) to 240 (15:00). */
	private static int GetTradeMinute(int nTime) {
		if (nTime >= 10000)
			nTime /= 100;
		int nMinute = nTime / 100 * 60 + nTime % 100;
		if (nMinute <= 690)
			nMinute -= 570;
		else if (nMinute < 780)
			nMinute = 120;
		else
			nMinute = 120 + nMinute - 780;
		return Math.max(0, Math.min(TRADE_MINUTES, nMinute));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int nWidth = getWidth();
		int nHeight = getHeight();
		canvas.drawColor(GetColor("BackColor"));
		float fTextSize = tdxAppFuncs.getInstance().GetFontSize1080(30);
		mPaint.setTextSize(fTextSize);
		mPaint.setStrokeWidth(1);
		mPaint.setPathEffect(null);

		// The days are split by vertical lines; today takes the last part.
		float fDayWidth = (float) nWidth / mnDayNum;
		float fTodayLeft = fDayWidth * (mnDayNum - 1);
		mPaint.setColor(GetColor("Level"));
		for (int i = 1; i < mnDayNum; i++)
			canvas.drawLine(fDayWidth * i, 0, fDayWidth * i, nHeight, mPaint);

		if (mQuote == null)
			return;
		double fClose = mQuote.optDouble("Close", 0);
		double fNow = mQuote.optDouble("Now", 0);
		if (fClose <= 0)
			return;

		// The close sits in the middle; the span covers the day's range, the cost line and the
		// trades, and at least 1% of the close.
		double fSpan = Math.max(fClose * 0.01, Math.abs(fNow - fClose));
		fSpan = Math.max(fSpan, Math.abs(mQuote.optDouble("Max", fClose) - fClose));
		fSpan = Math.max(fSpan, Math.abs(mQuote.optDouble("Min", fClose) - fClose));
		if (mfCccbx > 0)
			fSpan = Math.max(fSpan, Math.abs(mfCccbx - fClose));
		for (int i = 0; i < mBSTArray.length(); i++) {
			JSONObject bs = mBSTArray.optJSONObject(i);
			if (bs != null)
				fSpan = Math.max(fSpan, Math.abs(bs.optDouble("cjjg", fClose) - fClose));
		}
		float fTop = fTextSize * 1.6f;
		float fMid = fTop + (nHeight - fTop) / 2f;
		float fHalf = (nHeight - fTop) / 2f - fTextSize;
		float fScale = (float) (fHalf / fSpan);

		float fCloseY = fMid;
		mPaint.setColor(GetColor("Level"));
		mPaint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
		canvas.drawLine(0, fCloseY, nWidth, fCloseY, mPaint);
		mPaint.setPathEffect(null);

		if (mfCccbx > 0) {
			float fY = fMid - (float) (mfCccbx - fClose) * fScale;
			canvas.drawLine(0, fY, nWidth, fY, mPaint);
			canvas.drawText("成本 " + NativeFunc.AS_FixXsgs((float) mfCccbx, mQuote.optInt("XsFlag", 2)), 4, fY - 4, mPaint);
		}

		int nUDColor = GetUDColor(fNow, fClose);
		float fNowX = fTodayLeft + fDayWidth * GetTradeMinute(mQuote.optInt("HqTime", 0)) / TRADE_MINUTES;
		float fNowY = fMid - (float) (fNow - fClose) * fScale;
		mPaint.setColor(nUDColor);
		mPaint.setStrokeWidth(3);
		canvas.drawLine(fTodayLeft, fCloseY, fNowX, fNowY, mPaint);
		mPaint.setStrokeWidth(1);

		// The title: name, latest price and change rate.
		canvas.drawText(mQuote.optString("Name", mszCtrlName) + "  " + mQuote.optString("Now") + "  "
				+ mQuote.optString("ZAF"), 4, fTextSize * 1.2f, mPaint);

		mPaint.setTextSize(fTextSize * 0.8f);
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < mBSTArray.length(); i++) {
			JSONObject bs = mBSTArray.optJSONObject(i);
			if (bs == null)
				continue;
			boolean bBuy = bs.optInt("mmfx", 0) == 0;
			float fX = fTodayLeft + fDayWidth * GetTradeMinute(bs.optInt("time", 0)) / TRADE_MINUTES;
			float fY = fMid - (float) (bs.optDouble("cjjg", fClose) - fClose) * fScale;
			mPaint.setColor(GetColor(bBuy ? "Up" : "Down"));
			canvas.drawText(bBuy ? "B" : "S", fX, fY, mPaint);
		}
		mPaint.setTextAlign(Paint.Align.LEFT);
	}
}
