/*
 * Hosts a single UIHqGgInfoView inside a full-size vertical layout and forwards the security code,
 * setcode and color node to it. The security can arrive through setBundleData or a "refreshview"
 * callback message. Either path calls refreshData on the info view once it exists, and that call
 * issues the quote request.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;

import org.json.JSONException;
import org.json.JSONObject;

public class UIGgxxViewV2 extends UIViewBase{
	private LinearLayout mlayout;

	private String mszZqdm = "";
	private String mszZqmc = "";
	private String mszSetcode = "0";

	private UIHqGgInfoView mggInfoView = null;

	public UIGgxxViewV2(Context ctx) {
		super(ctx);
		mlayout = null;
	}

	@Override
	public View InitView(Handler handler, Context ctx) {
		super.InitView(handler, ctx);
		// Later calls reuse the existing layout and info view.
		if (mlayout != null)
			return mlayout;
		
		mHandler = handler;
		mlayout = new LinearLayout(ctx);
		mlayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mlayout);

		mggInfoView = new UIHqGgInfoView(ctx);
		mggInfoView.InitControl(mViewType + 160, this.nNativeViewPtr, handler,
				ctx, UIGgxxViewV2.this);

		LinearLayout.LayoutParams lpFill = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The control's inner layout from GetAddView is added, not the control object itself.
		mlayout.addView(mggInfoView.GetAddView(), lpFill);
		if (!TextUtils.isEmpty(mszZqdm))
			mggInfoView.refreshData(mszZqdm, mszSetcode);
		return mlayout;
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}
	
	@Override
	public void ExitView() {
		super.ExitView();
	}

	@Override
	public int onNotify(int event, tdxParam param, long notifyData) {
		return super.onNotify(event, param, notifyData);
	}

	@Override
	public int SendCallBackMsg(JSONObject jsonMsg) {
		if (null == jsonMsg)
			return -1;

		String szMsgType = jsonMsg.optString("MSGTYPE");
		// Messages without MSGTYPE are rejected with -1 before any branch; any other non-null
		// message returns 1.
		if (TextUtils.isEmpty(szMsgType))
			return -1;
		if (szMsgType.equalsIgnoreCase("refreshview")) {
			mszZqdm = jsonMsg.optString("zqdm", "");
			mszZqmc = jsonMsg.optString("zqname", "");
			mszSetcode = jsonMsg.optString("domain", "");
			// refreshData stores the values even when they are empty, but requests data only when
			// both code and setcode are non-empty.
			if (mggInfoView!=null)
				mggInfoView.refreshData(mszZqdm,mszSetcode);
		}else if (szMsgType.equalsIgnoreCase("CtrlAutoRefreshTime")){
			jsonMsg.optInt("TimeSecond", 0);
		}else if (TextUtils.equals(szMsgType,"tdxWeexResetColorNode")){
			// The "fstNode" key is reused as the info view's color domain, and it affects only
			// colors computed afterwards.
			String ggk_node = jsonMsg.optString("fstNode");
			if (mggInfoView!=null)
				mggInfoView.setColorDomain(ggk_node);
		}
		return 1;
	}

	@Override
	public void setBundleData(Bundle argu) {
		if (argu == null)
			return;
		String szZqInfo = argu.getString("zqinfo", "");
		try {
			JSONObject jsonZqInfo = new JSONObject(szZqInfo);
			mszZqdm = jsonZqInfo.optString("zqdm", "");
			mszZqmc = jsonZqInfo.optString("zqname", "");
			mszSetcode = jsonZqInfo.optString("domain", "");
			// When the bundle arrives before InitView, the info view is still null, so the values
			// are only stored here and InitView passes them on.
			if (mggInfoView!=null)
				mggInfoView.refreshData(mszZqdm,mszSetcode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View GetShowView() {
		return mlayout;
	}

	@Override
	public void onHqRefresh() {

	}
}
