/*
 * The launcher: hosts the root view (top bar, current view, bottom bar) and opens the first frame
 * item. The back key closes the current view.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syvitix.FrameCfg.tdxFrameCfgV3;

public class tdxMainActivity extends Activity {

	private UIViewManage mViewManage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tdxAppFuncs.getInstance().setMainActivity(this);
		mViewManage = new UIViewManage(this);
		tdxAppFuncs.getInstance().SetViewManage(mViewManage);
		setContentView(mViewManage.GetRootView());
		tdxFrameCfgV3 frameCfg = tdxFrameCfgV3.getInstance();
		if (frameCfg.GetFrameBtnNum() > 0)
			mViewManage.OpenFrameItem(frameCfg.GetFisrtItem());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		UIViewBase curView = mViewManage.GetCurView();
		if (curView != null && curView.onKeyDown(keyCode, event))
			return true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(UIViewManage.MSG_CLOSEVIEW);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
