/*
 * The base of the title bar: its layouts and the calls by which the framework lays it out for each
 * view (by a preset, by unit names or by a UI config item), titles it and hands it notifies. The
 * phone bar (UIPhoneTopBarV2) does the work; the base keeps what is shared.
 */
package com.syvitix.toolbar;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxItemInfo;

import org.json.JSONObject;

public class UITopBar extends UIViewBase {

	protected RelativeLayout mlayout;
	protected RelativeLayout mContlayout;

	public UITopBar(Context context, Handler handler) {
		super(context);
		mHandler = handler;
	}

	/** A paint of that text size, to measure titles with. */
	protected Paint getTextPaint(float fSize) {
		Paint paint = new Paint();
		paint.setTextSize(fSize);
		return paint;
	}

	protected void tdxMessageBox(String strText) {
		new AlertDialog.Builder(mContext).setMessage(strText).setPositiveButton("确定", null).show();
	}

	public void SetTopBarType(int iType) {
	}

	public void SetTopBarTypeByString(String[] arrayContTopBar) {
	}

	public void SetTopBarTypeByTdxItemInfo(tdxItemInfo info) {
	}

	/** True when the bar took the back key. */
	public boolean ProcessBackByTopBar() {
		return false;
	}

	public void ShowCancelBtn() {
	}

	public void SetZdyBtnText(String strText) {
	}

	public void SetJyFuncBar(tdxItemInfo item) {
	}

	public void SetToolBarText(String strText) {
	}

	public void SetSubToolBarText(String strText) {
	}

	public void SetJyTitleV2(String title) {
	}

	public void SetGgHqInfo(int iCurGGIndex, JSONObject jsonObject) {
	}

	public void SetCurCode(String strCode, int iDomianID, String strName) {
	}

	public void SetBeFrom(String str) {
	}

	public void ResetView() {
	}

	public void DismissPopupWindow() {
	}

	@Override
	public int onNotify(int iCommand, tdxParam pParam, long mHandle) {
		return 0;
	}
}
