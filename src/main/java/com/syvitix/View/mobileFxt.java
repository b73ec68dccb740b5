/*
 * The K-line chart control of the landscape stock screen. It keeps the stock (notify 268488757),
 * its period tab, rights adjustment, indicator, chip and range-statistics switches, the cross
 * date, the user settings it was told to reread, the line-drawing tool state and the trade cost
 * line and B/S points. It fetches the stock's quote on refresh (1), reload (2), a change of stock
 * data and, once it may refresh by itself, on new quote data (268488767), and with it the bars of
 * its period (HQREQ_FXT). The chart was native; in its place it draws the period's candles, the
 * cost line, the trades of a day as "B"/"S" at the bar holding that day and the indicator's name.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mobileFxt extends baseContrlView {

	// 画线设置的保存键
	private static final String KEY_HX_COLOR = "FxtHxLineColor";
	private static final String KEY_HX_WIDTH = "FxtHxLineWidth";
	private static final String KEY_HX_TYPE = "FxtHxLineType";

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The period tab's action, e.g. LAB_FXT. */
	private String mszZqAction = "LAB_FXT";
	private int mnFqType = 0;
	private int mnZbAcNo = 0;
	private String mszZbAcName = "";
	private boolean mbCanAutoRefresh = false;
	private boolean mbShowCmfb = false;
	private boolean mbShowQjtj = false;
	/** The date (yyyyMMdd) the cross stands on; 0 for none. */
	private int mnCrossDate = 0;
	/** The user settings reread by key (setfxtinitdrawnum, setklineqksl, setklinestyle). */
	private final HashMap<String, String> mUserSetMap = new HashMap<>();
	private double mfCccbx = 0;
	/** The days with trades [{time (yyyyMMdd), flag (0 buy, 1 sell, 2 both), bjj, sjj}, ...]. */
	private JSONArray mBSTArray = new JSONArray();
	/** The period's bars [[date (yyyyMMdd, hhmm for minutes), open, high, low, close], ...], oldest first. */
	private JSONArray mBars = new JSONArray();

	// 画线: drawing mode, hidden lines, the tool and the line settings of the float bar
	private boolean mbOpenHX = false;
	private boolean mbHideHX = false;
	private int mnHxID = 0;
	private int mnLineColor;
	private int mnLineWidth;
	private int mnLineType;

	public mobileFxt(Context context) {
		super(context);
		tdxSharedReferences sp = new tdxSharedReferences(context);
		mnLineColor = sp.getIntValue(KEY_HX_COLOR, 0);
		mnLineWidth = sp.getIntValue(KEY_HX_WIDTH, 0);
		mnLineType = sp.getIntValue(KEY_HX_TYPE, 0);
	}

	/** The K-line tabs: every tab but the intraday ones, the linked stock and the period menu. */
	public static boolean IsShowFxt(String strAction) {
		if (strAction == null || !strAction.startsWith("LAB_"))
			return false;
		switch (strAction) {
			case "LAB_ZST":
			case "LAB_ZST_DR":
			case "LAB_QQ_BD":
			case "LAB_POPMENU":
				return false;
			default:
				return true;
		}
	}

	/** From now on new quote data (268488767) refreshes the chart. */
	public void SetCanAutoRefresh() {
		mbCanAutoRefresh = true;
	}

	public void ResetZq(String strAction) {
		mszZqAction = strAction;
		mBars = new JSONArray();
		ReqQuote();
	}

	public void ResetFq(int nFqType) {
		mnFqType = nFqType;
		ReqQuote();
	}

	public void ResetZb(int nAcNo, String strAcName) {
		mnZbAcNo = nAcNo;
		mszZbAcName = strAcName == null ? "" : strAcName;
		invalidate();
	}

	/** Works the indicators out again, after their settings changed. */
	public void ReCalcZb(int nFlag) {
		invalidate();
	}

	/** The overlaid stocks may have changed: reloads. */
	public void CheckDjZq() {
		ReqQuote();
	}

	public void CheckUserSetByKey(String strKey, String strValue) {
		mUserSetMap.put(strKey, strValue);
		invalidate();
	}

	public void MoveCross(int nDate) {
		mnCrossDate = nDate;
		invalidate();
	}

	public void SetShowCmfb(boolean bShow) {
		mbShowCmfb = bShow;
		invalidate();
	}

	public void SetShowQjtj(boolean bShow) {
		mbShowQjtj = bShow;
		invalidate();
	}

	/** {code, setcode, cccbx}; "" clears the line. */
	public void SetJyCccbx(String strCccbx) {
		mfCccbx = mobileFst.ParseCccbx(strCccbx);
		invalidate();
	}

	/** {code, setcode, para}; "" clears the marks. */
	public void SetJyBSTData(String strBSTData) {
		mBSTArray = mobileFst.ParseBSTPara(strBSTData);
		invalidate();
	}

	//---------------画线------------------------------------

	public void SetFxtOpenHX() {
		mbOpenHX = true;
	}

	public void SetFxtCloseHX() {
		mbOpenHX = false;
		mnHxID = 0;
	}

	public void SetHideShowHX(boolean bHide) {
		mbHideHX = bHide;
		invalidate();
	}

	/** The drawing tool the toolbar picked. */
	public void SetHxID(int nHxID) {
		mnHxID = nHxID;
	}

	public void SetSelectLineColor(int nColor) {
		mnLineColor = nColor;
	}

	public void SetSelectLineWidth(int nWidth) {
		mnLineWidth = nWidth;
	}

	public void SetSelectLineType(int nType) {
		mnLineType = nType;
	}

	/** The lines were drawn by the native chart; this stand-in draws none, so none is selected to delete. */
	public void DelSelectHX() {
	}

	/** Keeps the line settings for the next time. */
	public void SaveHX() {
		tdxSharedReferences sp = new tdxSharedReferences(mContext);
		sp.putValue(KEY_HX_COLOR, mnLineColor);
		sp.putValue(KEY_HX_WIDTH, mnLineWidth);
		sp.putValue(KEY_HX_TYPE, mnLineType);
	}

	//---------------数据------------------------------------

	/**
	 * Another stock drops the last one's trade marks and cross too, and the chart asks its view for
	 * the marks of the new one (HQGGJYBSDATA from the K-line, FXT).
	 */
	@Override
	public void SetHqCtrlStkInfoEx(String strCode, String strName, int nSetcode) {
		boolean bNewStock = !TextUtils.equals(strCode, mszCtrlCode) || nSetcode != mnCtrlSetcode;
		if (bNewStock) {
			mfCccbx = 0;
			mBSTArray = new JSONArray();
			mnCrossDate = 0;
			mBars = new JSONArray();
		}
		super.SetHqCtrlStkInfoEx(strCode, strName, nSetcode);
		if (bNewStock && mOwnerView != null) {
			tdxCallBackMsg marks = new tdxCallBackMsg("HQGGJYBSDATA");
			marks.SetParam("{\"FROM\":\"FXT\",\"DATE\":0}");
			tdxParam param = new tdxParam();
			param.setTdxParam(1, tdxParam.PT_STRING, marks.GetMsgString());
			mOwnerView.onNotify(268496899, param, 0);
		}
	}

	/** The quote, and the bars of the period (LAB_FXT is DAY, LAB_FXT_WEEK is WEEK, LAB_FXT_5MIN is 5MIN) in the rights adjustment. */
	@Override
	protected void ReqQuote() {
		super.ReqQuote();
		if (TextUtils.isEmpty(mszCtrlCode))
			return;
		final String strCode = mszCtrlCode;
		final int nSetcode = mnCtrlSetcode;
		final String strAction = mszZqAction;
		String strReq;
		try {
			strReq = new JSONObject().put("setcode", mnCtrlSetcode).put("code", strCode)
					.put("period", strAction.startsWith("LAB_FXT_") ? strAction.substring(8) : "DAY").put("fq", mnFqType).toString();
		} catch (JSONException e) {
			return;
		}
		tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQREQ_FXT", strReq, new ITdxHqRecCallBack() {
			@Override
			public void onHqRec(Object o, int errorCode, String tag, String strRecData, String addTag) {
				if (errorCode != 0 || !TextUtils.equals(strCode, mszCtrlCode) || nSetcode != mnCtrlSetcode || !TextUtils.equals(strAction, mszZqAction))
					return;
				try {
					mBars = new JSONArray(strRecData);
					invalidate();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void exception(int nErrorCode, String strErrorInfo) {
			}
		});
	}

	@Override
	public int onNotify(int nNotify, tdxParam param, long lParam) {
		int nRet = super.onNotify(nNotify, param, lParam);
		if (nNotify == 1 || nNotify == 2 || nNotify == 268464173 || (nNotify == 268488767 && mbCanAutoRefresh))
			ReqQuote();
		return nRet;
	}

	private int GetColor(String strKey) {
		if ("BackColor".equals(strKey))
			return tdxColorSetV2.getInstance().GetHPGGKColor(strKey);
		return tdxColorSetV2.getInstance().GetGGKPanKouColor(strKey);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int nWidth = getWidth();
		int nHeight = getHeight();
		canvas.drawColor(GetColor("BackColor"));
		float fTextSize = tdxAppFuncs.getInstance().GetFontSize1080(28);
		mPaint.setTextSize(fTextSize);
		mPaint.setStrokeWidth(1);
		mPaint.setColor(GetColor("Level"));

		// The chips take the right quarter.
		float fChartRight = mbShowCmfb ? nWidth * 0.75f : nWidth;
		if (mbShowCmfb) {
			canvas.drawLine(fChartRight, 0, fChartRight, nHeight, mPaint);
			canvas.drawText("筹码分布", fChartRight + 6, fTextSize * 1.2f, mPaint);
		}
		if (mbShowQjtj)
			canvas.drawText("区间统计", fChartRight / 2, fTextSize * 1.2f, mPaint);
		if (!mszZbAcName.isEmpty())
			canvas.drawText(mszZbAcName, 4, nHeight - 6, mPaint);
		if (mQuote != null)
			canvas.drawText(mQuote.optString("Name", mszCtrlName) + "  " + mQuote.optString("Now"), 4, fTextSize * 1.2f, mPaint);
		if (mBars.length() == 0)
			return;

		// As many of the last bars as fit, at least 6 px each.
		float fSlot = Math.max(6, fChartRight / Math.max(30, mBars.length()));
		int nFirst = Math.max(0, mBars.length() - (int) (fChartRight / fSlot));
		// The scale holds the bars' range, the cost line and the trades' prices.
		double fHigh = mfCccbx > 0 ? mfCccbx : -Double.MAX_VALUE;
		double fLow = mfCccbx > 0 ? mfCccbx : Double.MAX_VALUE;
		JSONObject[] bsOfBar = new JSONObject[mBars.length()];
		for (int i = nFirst; i < mBars.length(); i++) {
			JSONArray bar = mBars.optJSONArray(i);
			fHigh = Math.max(fHigh, bar.optDouble(2));
			fLow = Math.min(fLow, bar.optDouble(3));
			// The trades of a day go to the bar that holds it: the first whose date is not before it.
			for (int k = 0; k < mBSTArray.length(); k++) {
				JSONObject bs = mBSTArray.optJSONObject(k);
				int nDay = bs == null ? 0 : bs.optInt("time", 0);
				if (nDay > 0 && nDay <= bar.optInt(0) && (i == 0 || nDay > mBars.optJSONArray(i - 1).optInt(0))) {
					bsOfBar[i] = bs;
					for (String strKey : new String[]{"bjj", "sjj"}) {
						double fPrice = bs.optDouble(strKey, 0);
						if (fPrice > 0) {
							fHigh = Math.max(fHigh, fPrice);
							fLow = Math.min(fLow, fPrice);
						}
					}
				}
			}
		}
		if (fHigh - fLow < fHigh * 0.01) {
			double fPad = fHigh * 0.005;
			fHigh += fPad;
			fLow -= fPad;
		}
		float fTop = fTextSize * 2f;
		float fBottom = nHeight - fTextSize * 1.5f;
		float fScale = (float) ((fBottom - fTop) / (fHigh - fLow));
		float fCandleW = fSlot * 0.7f;

		for (int i = nFirst; i < mBars.length(); i++) {
			JSONArray bar = mBars.optJSONArray(i);
			double fOpen = bar.optDouble(1);
			double fClose = bar.optDouble(4);
			float fX = (i - nFirst + 0.5f) * fSlot;
			float fOpenY = fBottom - (float) (fOpen - fLow) * fScale;
			float fCloseY = fBottom - (float) (fClose - fLow) * fScale;
			mPaint.setColor(GetColor(fClose >= fOpen ? "Up" : "Down"));
			canvas.drawLine(fX, fBottom - (float) (bar.optDouble(2) - fLow) * fScale, fX, fBottom - (float) (bar.optDouble(3) - fLow) * fScale, mPaint);
			canvas.drawRect(fX - fCandleW / 2, Math.min(fOpenY, fCloseY), fX + fCandleW / 2, Math.max(fOpenY, fCloseY) + 1, mPaint);

			mPaint.setColor(GetColor("Level"));
			if (mnCrossDate > 0 && mnCrossDate == bar.optInt(0))
				canvas.drawLine(fX, fTop, fX, fBottom, mPaint);
			JSONObject bs = bsOfBar[i];
			if (bs != null) {
				int nFlag = bs.optInt("flag", 0);
				mPaint.setTextSize(fTextSize * 0.8f);
				mPaint.setTextAlign(Paint.Align.CENTER);
				if (nFlag == 0 || nFlag == 2) {
					mPaint.setColor(GetColor("Up"));
					canvas.drawText("B", fX, fBottom - (float) (bs.optDouble("bjj", fClose) - fLow) * fScale, mPaint);
				}
				if (nFlag == 1 || nFlag == 2) {
					mPaint.setColor(GetColor("Down"));
					canvas.drawText("S", fX, fBottom - (float) (bs.optDouble("sjj", fClose) - fLow) * fScale, mPaint);
				}
				mPaint.setTextAlign(Paint.Align.LEFT);
				mPaint.setTextSize(fTextSize);
			}
		}

		mPaint.setColor(GetColor("Level"));
		if (mfCccbx > 0) {
			float fY = fBottom - (float) (mfCccbx - fLow) * fScale;
			canvas.drawLine(0, fY, fChartRight, fY, mPaint);
		}
	}
}
