/*
 * The launcher: hosts the root view (top bar, current view, bottom bar) and opens the first frame
 * item. It starts the message processing (tdxMsgProcessUtil) and is its current activity while in
 * front. The back key goes to the current view, then to the close message. After the privacy page
 * and the guide it checks the app's version with the server: a newer one shows the update form.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syvitix.Android.tdxGuideWebViewUtil;
import com.syvitix.Android.tdxVersionUpdateMsgBox;
import com.syvitix.DialogViewV2.LoginOnlineUtil;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.tdxDialogUtil.InvitationCodeUtil;
import com.syvitix.tdxOemInterface.tdxOemKey;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxSharedReferences;

import org.json.JSONException;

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
		// A trade login kept online signs in again silently.
		LoginOnlineUtil.getInstance().tradeLoginOnline(this);
		tdxFrameCfgV3 frameCfg = tdxFrameCfgV3.getInstance();
		if (frameCfg.GetFrameBtnNum() > 0)
			mViewManage.OpenFrameItem(frameCfg.GetFisrtItem());
		if (tdxAppFuncs.getInstance().GetUsePrivacyPolicyFlag() && !tdxAppFuncs.getInstance().IsAgreePrivacyPolicy())
			ShowPrivacyPolicy();
		else
			ShowGuide();
	}

	/** The privacy page until the user agrees (or only browses); leaving it exits the app. */
	private void ShowPrivacyPolicy() {
		final tdxVersionUpdateMsgBox msgBox = new tdxVersionUpdateMsgBox(this);
		msgBox.SetOpenUrl("ysmb/index.html");
		msgBox.SetHideBtnFlag(true);
		msgBox.setCancelAble(false);
		msgBox.SetShowDialogFirstFlag(true);
		msgBox.ShowViewDialog("", new tdxVersionUpdateMsgBox.tdxVersionUpdateMsgBoxListener() {
			@Override
			public void onClickBtn(int nBtnType) {
				msgBox.CanceDialog();
				if (nBtnType == tdxVersionUpdateMsgBox.BTN_CANCEL) {
					((App) getApplication()).ExitApplication();
					return;
				}
				if (nBtnType == tdxVersionUpdateMsgBox.BTN_OK)
					new tdxSharedReferences(tdxMainActivity.this).putValue("tdxAgreePrivacyPolicy", true);
				else
					tdxAppFuncs.getInstance().setBrowseModeFlag(true);
				ShowGuide();
			}
		});
	}

	/** The guide page of the first screen, once; then the version check. */
	private void ShowGuide() {
		tdxGuideWebViewUtil.getInstance().ShowViewDialog(this, tdxFrameCfgV3.getInstance().GetFisrtItem().mstrID);
		CheckVersion();
	}

	/** The server is asked about this app's version; a newer one shows the update form with what is new, whose 确定 opens its address. */
	private void CheckVersion() {
		try {
			tdxJsonIXComm param = new tdxJsonIXComm();
			param.Add("Version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
			tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData(tdxOemKey.OEMKEY_TDXCHECKVERSION, param.GetArrayString(), "", new ITdxJsonCallBack() {
				@Override
				public void onCallBack(Object pUser, String pResult) {
					final tdxT2EEReuslt result = tdxJsonJx.ProecessT2EEResult(pResult);
					if (result.mErrorCode != 0 || !"1".equals(result.GetReturnItem("NeedUpdate")) || isFinishing())
						return;
					tdxVersionUpdateMsgBox msgBox = new tdxVersionUpdateMsgBox(tdxMainActivity.this);
					msgBox.SetShowDialogFirstFlag(true);
					msgBox.ShowViewDialog(result.GetReturnItem("Info"), new tdxVersionUpdateMsgBox.tdxVersionUpdateMsgBoxListener() {
						@Override
						public void onClickBtn(int nBtnType) {
							if (nBtnType == tdxVersionUpdateMsgBox.BTN_OK)
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.GetReturnItem("Url"))));
						}
					});
				}

				@Override
				public void exception(int pErrorid, String pErrormessage) {
				}
			});
		} catch (PackageManager.NameNotFoundException | JSONException e) {
			e.printStackTrace();
		}
	}

	/** A permission's answer goes to the listener of the request with that code. */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		tdxPerMissionFunction func = tdxPerMissionFunction.mtdxPerMissionFunctionMap.remove(requestCode);
		if (func == null || func.GetPermissionListener() == null)
			return;
		boolean bGranted = grantResults.length > 0;
		for (int result : grantResults)
			bGranted &= result == PackageManager.PERMISSION_GRANTED;
		func.GetPermissionListener().OnPermissionListener(bGranted, requestCode, permissions, grantResults);
	}

	/** Back in front: the message processors act on this activity again, and an invitation code copied meanwhile shows. */
	@Override
	protected void onResume() {
		super.onResume();
		tdxMsgProcessUtil.getInstance().SetCurActivity(this);
		InvitationCodeUtil.getInstance().showInvitationDialog(this);
	}

	/** Finished (by the back key's close message or a close button), it takes the app's exit path. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing())
			((App) getApplication()).ExitApplication();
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
