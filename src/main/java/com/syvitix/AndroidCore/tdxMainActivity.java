/*
 * The launcher: hosts the root view (top bar, current view, bottom bar) and opens the first frame
 * item. It starts the message processing (tdxMsgProcessUtil) and is its current activity while in
 * front. The back key goes to the current view, then to the close message.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syvitix.FrameCfg.tdxFrameCfgV3;

import tdx.com.activityManager.tdxMsgProcessUtil;

public class tdxMainActivity extends Activity {

	private UIViewManage mViewManage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tdxAppFuncs.getInstance().setMainActivity(this);
		mViewManage = new UIViewManage(this);
		tdxAppFuncs.getInstance().SetViewManage(mViewManage);
		setContentView(mViewManage.GetRootView());
		tdxMsgProcessUtil.getInstance().initTdxMsgProcessListener(this);
		tdxMsgProcessUtil.getInstance().SetCurActivity(this);
		tdxFrameCfgV3 frameCfg = tdxFrameCfgV3.getInstance();
		if (frameCfg.GetFrameBtnNum() > 0)
			mViewManage.OpenFrameItem(frameCfg.GetFisrtItem());
	}

	/** Back in front: the message processors act on this activity again. */
	@Override
	protected void onResume() {
		super.onResume();
		tdxMsgProcessUtil.getInstance().SetCurActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		UIViewBase curView = mViewManage.GetCurView();
		if (curView != null && curView.onKeyDown(keyCode, event))
			return true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
