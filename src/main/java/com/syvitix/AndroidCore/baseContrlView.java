/*
 * The base of a view's controls (quote panel, ticks, charts): a View that its view registers, so
 * that the view's notifies, activity and refresh reach it. The drawing and data of the native
 * controls are the subclasses' own.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class baseContrlView extends View {

	protected Context mContext;
	protected Handler mHandler;
	protected UIViewBase mOwnerView;
	protected long nNativeCtlPtr = 0;
	protected String mszNativeCtrlClass = "";
	/** True until the first activity after an inactive time. */
	protected boolean mbFirstActivityFlag = true;
	protected String mszCtrlCode = "";
	protected String mszCtrlName = "";
	protected int mnCtrlSetcode = 0;
	/** The stock's quote ({Code, Now, Close, Max, Min, ZAF, HqTime, ...}) for the controls that show it; null until it comes, and again for another stock. */
	protected JSONObject mQuote = null;

	public baseContrlView(Context context) {
		super(context);
		mContext = context;
	}

	/** Joins the control to its view, which then hands it notifies, activity and refresh. */
	public int InitControl(int nID, long nViewPtr, Handler handler, Context context, UIViewBase viewBase) {
		setId(nID);
		mHandler = handler;
		mContext = context;
		mOwnerView = viewBase;
		if (viewBase != null)
			viewBase.mCtrlList.add(this);
		return 1;
	}

	/** 268488757 sets the stock: slot 0 the code, 1 the name, 2 the setcode. */
	public int onNotify(int nNotify, tdxParam param, long lParam) {
		if (nNotify == 268488757 && param != null)
			SetHqCtrlStkInfoEx(param.getParamByNo(0), param.getParamByNo(1), Integer.parseInt("0" + param.getParamByNo(2).trim()));
		return 0;
	}

	public int OnCtrlNotify(int nNotify, tdxParam param) {
		return onNotify(nNotify, param, 0);
	}

	/** Another stock drops the last one's quote. */
	public void SetHqCtrlStkInfoEx(String strCode, String strName, int nSetcode) {
		if (!TextUtils.equals(strCode, mszCtrlCode) || nSetcode != mnCtrlSetcode)
			mQuote = null;
		mszCtrlCode = strCode;
		mszCtrlName = strName;
		mnCtrlSetcode = nSetcode;
		invalidate();
	}

	/** Asks the quote server (HQREQ_MULTIHQ) for the stock's quote; it comes on the main thread, and one for a stock shown before is dropped. */
	protected void ReqQuote() {
		if (TextUtils.isEmpty(mszCtrlCode))
			return;
		final String strCode = mszCtrlCode;
		final int nSetcode = mnCtrlSetcode;
		JSONArray stocks = new JSONArray().put(new JSONArray().put(mnCtrlSetcode).put(strCode));
		tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQREQ_MULTIHQ", "{\"stocks\":" + stocks + "}", new ITdxHqRecCallBack() {
			@Override
			public void onHqRec(Object o, int errorCode, String tag, String strRecData, String addTag) {
				if (errorCode != 0 || !TextUtils.equals(strCode, mszCtrlCode) || nSetcode != mnCtrlSetcode)
					return;
				try {
					JSONObject quote = new JSONArray(strRecData).optJSONObject(0);
					if (quote != null) {
						mQuote = quote;
						invalidate();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void exception(int nErrorCode, String strErrorInfo) {
			}
		});
	}

	public boolean IsInShow() {
		return getVisibility() == VISIBLE;
	}

	/** The view to lay out for the control. */
	public View GetAddView() {
		return this;
	}

	/** 1 when its view comes to the front, 0 when it goes. */
	protected void onCtrlActivity(int nActivity) {
	}

	/** The native drawing; the subclasses draw in Java. */
	protected void nativeOnDraw(Canvas canvas, long nCtrlPtr) {
	}
}
