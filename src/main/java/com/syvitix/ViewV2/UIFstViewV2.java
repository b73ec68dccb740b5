/*
 * Shows an intraday chart control (mobileFst) for one security and turns a single tap on it into
 * an open-detail notification. The security code, name and setcode come from setBundleData or a
 * later "refreshview" callback message. They are pushed to the control as a tdxParam with event
 * 268488757, followed by event 2 to reload. Trade buy/sell data arrives through onNotify as a JSON
 * message and is read from tdxProcessHq's shared store. setBundleData must run before InitView,
 * because InitView reads the security fields and the click flag once.
 */
package com.syvitix.ViewV2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.GestureDetector;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSimpleGestureEx;
import com.syvitix.View.mobileFst;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIFstViewV2 extends UIViewBase {

	private LinearLayout mlayout = null;
	private mobileFst mHqfst = null;

	private String mszZqdm = "";
	private String mszZqmc = "";
	private String mszSetcode = "0";

	/**
	 * Read only in InitView, so setBundleData must set it before the view is built, or the tap
	 * listener is never installed.
	 */
	private boolean clickFlag = false;
	/**
	 * Set by the gesture detector on a single tap and cleared on each ACTION_DOWN, so only a tap
	 * completed within the current touch sequence sends the open message.
	 */
	private boolean mbCtrlSimTap = false;
	private JSONObject mClickJsonObject = null;

	public UIFstViewV2(Context ctx) {
		super(ctx);
	}

	@Override
	public View InitView(Handler handler, Context ctx) {
		super.InitView(handler, ctx);
		// Repeated InitView calls return the existing layout without creating a second control or
		// resending the security.
		if (mlayout != null) {
			return mlayout;
		}
		mHandler = handler;
		mlayout = new LinearLayout(ctx);
		mlayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mlayout);

		LinearLayout.LayoutParams lpFill = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		mHqfst = new mobileFst(ctx);
		mHqfst.InitControl(mViewType + 160, this.nNativeViewPtr, handler, ctx, UIFstViewV2.this);
		mHqfst.SetPopMode();
		tdxParam OptionalParam = new tdxParam();
		// Slots 0 and 1 carry code and name with type 3, and slot 2 carries the setcode with type
		// 0; SendCallBackMsg builds the same param for refreshes.
		OptionalParam.setTdxParam(0, 3, mszZqdm);
		OptionalParam.setTdxParam(1, 3, mszZqmc);
		OptionalParam.setTdxParam(2, 0, mszSetcode);
		mHqfst.OnCtrlNotify(268488757,OptionalParam);

		if (clickFlag){
			// 单击分时图时通知打开个股页面
			setOnTouchListener(mHqfst);
		}
		mlayout.addView(mHqfst, lpFill);
		return mlayout;
	}

	@Override
	public int onNotify(int event, tdxParam param, long notifyData) {
		switch (event) {
		case 268496899:
			// The payload JSON is in parameter 1. Parse failures and a missing MSGTYPE are
			// swallowed, and the event is still passed on to the base class.
			String szJson = param.getParamByNo(1);
			try {
				JSONObject jsonData = new JSONObject(szJson);
				String szMsgType = jsonData.getString("MSGTYPE");
				if (szMsgType.equals("HQGGJYBSDATA")) {
					SetJyBSData(jsonData);
				}
			} catch (Exception e) {
			}
			break;
		case 2:
			mHqfst.OnCtrlNotify(2, null);
            break;
		}
		return super.onNotify(event, param, notifyData);
	}


    private void SetJyBSData(JSONObject jsonData)
    {
    	// Without a code there is nothing to look up, so the method returns before touching the
    	// control.
    	if (TextUtils.isEmpty(mszZqdm)) return;
    	int nFrom = 0;
    	int nDate = 0;
    	if (jsonData != null) {
    		try {
    			// PARAM0 holds a JSON object encoded as a string, so it is parsed a second time.
    			// Only FROM equal to "ZST" enables the update: {"FROM":"ZST","DATE":0} loads both
    			// data sets with date 0, while any other FROM leaves the control untouched. A null
    			// message is treated as if FROM were "ZST".
    			String szParam0 = jsonData.optString("PARAM0");
    			JSONObject jsonParam0 = new JSONObject(szParam0);
    			String szFrom = jsonParam0.optString("FROM", "");
    			nDate = jsonParam0.optInt("DATE", 0);
    			if (szFrom != null && szFrom.contentEquals("ZST")) 
    				nFrom = 1;
    		} catch (Exception e) {}
    	} else 
    		nFrom = 1;
    	
    	// Negative dates are clamped to 0, the same value used when DATE is missing.
    	if(nDate <= 0) nDate = 0;
		if (nFrom == 1
				&& mHqfst != null) {
			int nSetCode = tdxTransfersDataTypeUtil.GetParseInt(mszSetcode);
			mHqfst.SetJyCccbx(tdxProcessHq.getInstance().GetHqggJyData().GetCccbxInfo(mszZqdm, nSetCode));
			mHqfst.SetJyBSTData(tdxProcessHq.getInstance().GetHqggJyData().GetFstJyBSTData(mszZqdm, nSetCode, nDate));
		}
    }



	@SuppressLint("ClickableViewAccessibility")
	private void setOnTouchListener(final mobileFst gontrol){
		tdxSimpleGestureEx smptap = new tdxSimpleGestureEx();
		smptap.SetOnSingleTapListener(new tdxSimpleGestureEx.OnSingleTapListener() {
			@Override
			public void OnSingleTap(MotionEvent paramMotionEvent) {
				mbCtrlSimTap = true;
			}
		});
		final GestureDetector gDetector = new GestureDetector(mContext, smptap);
		gontrol.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int iaction = event.getAction();
				// Action 0 is ACTION_DOWN. The flag is reset before the detector sees the event,
				// so a stale tap from an earlier gesture cannot fire.
				if (iaction == 0) {
					mbCtrlSimTap = false;
				}
				gDetector.onTouchEvent(event);
				// Action 1 is ACTION_UP; by this point the detector has had the chance to report a
				// single tap for this sequence.
				if ((iaction == 1) && (mbCtrlSimTap)) {
					try {
						// The GGVIEW message uses the keys "zqdm", "ZQNAME" and "setcode", while
						// the creator notification below uses "zqname" and "domain" for the same
						// values.
						tdxCallBackMsg OpenViewMsg = new tdxCallBackMsg("GGVIEW");
						JSONArray lArray = new JSONArray();
						JSONObject lObject = new JSONObject();
						lObject.put( "zqdm", mszZqdm);
						lObject.put( "ZQNAME", mszZqmc);
						lObject.put( "setcode", mszSetcode);
						lArray.put(lObject);
						OpenViewMsg.SetParam(lArray);
						OpenViewMsg.SetParam(0);
						tdxAppFuncs.getInstance().GetRootView()
								.SendNotify(268496899, 0, OpenViewMsg.GetMsgString(), 0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (mCreatorListener!=null){
						mClickJsonObject = new JSONObject();
						try {
							mClickJsonObject.put("zqdm",mszZqdm);
							mClickJsonObject.put("zqname",mszZqmc);
							mClickJsonObject.put("domain",mszSetcode);
							mCreatorListener.OnNotifyCreator("CLICKOPENGQGG",mClickJsonObject.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// Returning false leaves the event unconsumed, so it still reaches the chart
				// control's own touch handling.
				return false;
			}
		});
	}

	@Override
	public int SendCallBackMsg(JSONObject jsonMsg) {
		if (null == jsonMsg)
			return -1;

		String szMsgType = jsonMsg.optString("MSGTYPE");
		// mHqfst is used without a null check here, so this message must only arrive after
		// InitView. A missing "domain" sets the setcode to "" rather than the initial "0". Event 2
		// after the param reloads the control with the new security.
		if (szMsgType.equalsIgnoreCase("refreshview")) {

				mszZqdm = jsonMsg.optString("zqdm", "");
				mszZqmc = jsonMsg.optString("zqname", "");
				mszSetcode = jsonMsg.optString("domain", "");
				tdxParam OptionalParam = new tdxParam();
				OptionalParam.setTdxParam(0, 3, mszZqdm);
				OptionalParam.setTdxParam(1, 3, mszZqmc);
				OptionalParam.setTdxParam(2, 0, mszSetcode);
				mHqfst.OnCtrlNotify(268488757,OptionalParam);
				mHqfst.OnCtrlNotify(2,null);
				
		}else if (TextUtils.equals(szMsgType,"tdxWeexResetColorNode")){
			String fstNode = jsonMsg.optString("fstNode");
			mHqfst.setColorNode(fstNode);
		}
		// Any non-null message returns 1, recognized or not; only null returns -1.
		return 1;
	}

	@Override
	public void setBundleData(Bundle argu) {
		if (argu == null)
			return;
		String szZqInfo = argu.getString("zqinfo", "");
		try {
			// An empty or malformed "zqinfo" throws at parse time, which leaves all three fields
			// at their previous values.
			JSONObject jsonZqInfo = new JSONObject(szZqInfo);
			mszZqdm = jsonZqInfo.optString("zqdm", "");
			mszZqmc = jsonZqInfo.optString("zqname", "");
			mszSetcode = jsonZqInfo.optString("domain", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// ClickOpenGG is read only when present, so an earlier value survives a bundle without it.
		if (argu.containsKey("ClickOpenGG")){
			clickFlag = argu.getBoolean("ClickOpenGG");
		}
		
	}

	@Override
	public View GetShowView() {
		return mlayout;
	}

	@Override
	public void onHqRefresh() {
		// mHqfst is null before InitView, and a refresh is then silently skipped.
		if (mHqfst!=null)
			mHqfst.OnCtrlNotify(2,null);
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}
	
	@Override
	public void ExitView() {
		super.ExitView();
		
	}

}
