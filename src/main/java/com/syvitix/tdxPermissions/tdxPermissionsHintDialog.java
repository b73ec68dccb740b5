/*
 * The explanation shown before a runtime permission is asked for: a web page (ysmb/permission.html)
 * in a modal dialog, loaded through a little-app proxy as tdxVersionUpdateMsgBox does, with an
 * optional native cancel/OK bar under it. The page gets the permission in its address
 * (permission=<name>) and answers through the page bridge: tdxPermissionAgree gives BTN_OK,
 * tdxPermissionRefuse gives BTN_CANCEL, tdxCloseDialog closes the dialog. The asker closes the
 * dialog itself (CanceDialog) after an answer. Any other close (the back key, tdxCloseDialog) is
 * reported as BTN_CANCEL unless OK was clicked, so the asker always gets an answer.
 */
package com.syvitix.tdxPermissions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.Control.tdxWebView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.LittleApp.ITLittleAppInterface;
import com.syvitix.LittleApp.TdxTAppProxy;
import com.syvitix.LittleApp.TdxTAppUtil;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxframework.R;

public class tdxPermissionsHintDialog implements ITLittleAppInterface {

	public static final int BTN_OK = 1;// 同意申请权限
	public static final int BTN_CANCEL = 2;// 拒绝

	public interface tdxVersionUpdateMsgBoxListener {
		void onClickBtn(int nBtnType);
	}

	private final Activity mActivity;
	private String mstrOpenUrl = "ysmb/permission.html";
	private String mstrPermission = "";
	private boolean mbHideFlag = false;// 是否隐藏底部按钮
	/** Set by the asker once OK was clicked: a later close is then no refusal. */
	private boolean mbClickBtnOKFlag = false;
	private tdxVersionUpdateMsgBoxListener mListener;
	private LinearLayout mLayout;
	private LinearLayout mBtmLayout;
	private LinearLayout.LayoutParams mLP_cont;
	private tdxWebView mWebView;
	private Dialog mDialog;

	public tdxPermissionsHintDialog(Activity activity) {
		mActivity = activity;
	}

	/** strUrl is a page under webApp/app/ (or an http address); strPermission the permission explained. */
	public void SetOpenUrl(String strUrl, String strPermission) {
		mstrOpenUrl = strUrl;
		mstrPermission = strPermission == null ? "" : strPermission;
	}

	public void SetHideBtnFlag(boolean bHideFlag) {
		mbHideFlag = bHideFlag;
	}

	public void setClickBtnOKFlag(boolean bClickOK) {
		mbClickBtnOKFlag = bClickOK;
	}

	/** Shows the dialog at once; the page fills it when the proxy has it ready. */
	public void ShowViewDialog(tdxVersionUpdateMsgBoxListener listener) {
		mListener = listener;
		if (mDialog == null) {
			InitView();
			mDialog = new Dialog(mActivity, tdxResourceUtil.getStyleId(mActivity, "dialog_web"));
			mDialog.setContentView(mLayout);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (!mbClickBtnOKFlag)
						OnClickBtn(BTN_CANCEL);
				}
			});
			// 85% of the screen width, like the other web notices.
			Window dialogWindow = mDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.85);
			lp.height = GetDialogHeight();
			dialogWindow.setAttributes(lp);
			dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		mDialog.show();
	}

	/** Closes without a report: the asker has its answer already. */
	public void CanceDialog() {
		if (mDialog != null)
			mDialog.dismiss();
	}

	private int GetDialogHeight() {
		return tdxAppFuncs.getInstance().GetValueByVRate(720);
	}

	private int GetBtnHeight() {
		return tdxAppFuncs.getInstance().GetValueByVRate(130);
	}

	private void OnClickBtn(int nBtnType) {
		if (mListener != null)
			mListener.onClickBtn(nBtnType);
	}

	/** Builds the layout and the web view and starts the load; onReady puts them together. */
	private void InitView() {
		mLayout = new LinearLayout(mActivity);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundResource(R.drawable.bg_dialog);
		mLP_cont = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				GetDialogHeight() - (mbHideFlag ? 0 : GetBtnHeight()));

		mWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(), mActivity, null, 0, 0);
		if (mWebView.GetWebView() != null)
			mWebView.GetWebView().setBackgroundColor(Color.TRANSPARENT);
		mWebView.SetTdxWebCallListener(new tdxWebView.tdxWebCallListener() {
			@Override
			public String onTdxWebCall(String funcName, String param, String gid, String prid, tdxModuleInterface.tdxModeuleWebCallListener callback) {
				if (TextUtils.equals(funcName, "tdxPermissionAgree")) {// 去授权
					OnClickBtn(BTN_OK);
					return "#ProcessED#";
				}
				if (TextUtils.equals(funcName, "tdxPermissionRefuse")) {// 拒绝
					OnClickBtn(BTN_CANCEL);
					return "#ProcessED#";
				}
				if (TextUtils.equals(funcName, "tdxCloseDialog")) {// 关闭
					if (mDialog != null)
						mDialog.cancel();
					return "#ProcessED#";
				}
				return null;
			}
		});

		if (!mbHideFlag) {
			mBtmLayout = new LinearLayout(mActivity);
			mBtmLayout.setOrientation(LinearLayout.HORIZONTAL);
			mBtmLayout.addView(CreateBtn("取消", tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor1"), BTN_CANCEL),
					new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			View lineView = new View(mActivity);
			lineView.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor"));
			mBtmLayout.addView(lineView, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
			mBtmLayout.addView(CreateBtn("确定", tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor2"), BTN_OK),
					new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}

		String strUrl = mstrOpenUrl + (mstrOpenUrl.contains("?") ? "&" : "?")
				+ "color=" + tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor()
				+ "&permission=" + Uri.encode(mstrPermission);
		TdxTAppUtil.getInstance().addTAppProxy(this, mLayout);
		TdxTAppProxy proxy = TdxTAppUtil.getInstance().getTAppProxy(this);
		if (proxy != null)
			proxy.loadTApp(TdxTAppUtil.getInstance().converTAppUri(strUrl), "");
	}

	private tdxTextView CreateBtn(String strText, int nColor, final int nBtnType) {
		tdxTextView btn = new tdxTextView(mActivity, 0);
		btn.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(44));
		btn.setText(strText);
		btn.setGravity(Gravity.CENTER);
		btn.setTextColor(nColor);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnClickBtn(nBtnType);
			}
		});
		return btn;
	}

	@Override
	public void onLoadErr(int nErrCode, String strInfo) {
	}

	@Override
	public void onReady(String strUrl) {
		mLayout.removeAllViews();
		mLayout.addView(mWebView.GetShowView(), mLP_cont);
		if (mBtmLayout != null) {
			mLayout.addView(mBtmLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, GetBtnHeight()));
		}
		mWebView.loadUrl(strUrl);
	}

	@Override
	public <T> T getTapInfo(String strInfoType, Object param) {
		return null;
	}
}
