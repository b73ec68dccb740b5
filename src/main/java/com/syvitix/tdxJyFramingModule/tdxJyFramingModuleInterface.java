/*
 * The module 交易框架模块: the trade frame. It signs trade accounts in against the trade server
 * (JY:login), through its login dialog (action TM_LOGINJY) or for pages (tdxLoginTrade,
 * tdxLoginJySilence), and keeps each signed-in account in tdxJyInfo.mTdxJyInfoMan, whose
 * notifications then go out. It answers the trade queries (query_curjysession, query_enumtradeacc,
 * the top bar's titles...) from that registry, switches the current account (set_curjyzhinfo, the
 * top bar's drop list, which also signs all accounts out), and never locks trading (TM_LOCKJY
 * unlocks at once). An account that the SM-certificate rule of [TradeBase] names signs in only
 * with its certificate (TdxJyGuomiUtil). The login dialog signs in by fingerprint with the password
 * that the fingerprint module recovers, and after a password login binds it to a finger.
 */
package com.syvitix.tdxJyFramingModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.DialogViewV2.LoginOnlineUtil;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.TdxJyGuomiUtil;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxJyInfoMan;
import com.syvitix.tdxJyInfo.tdxUserRecored;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

public class tdxJyFramingModuleInterface implements tdxModuleInterface {

	/** The message that tells the app a trade login is done (tdxOemMsgProcess: 交易登录完成处理). */
	private static final int MSG_JYLOGINED = 1342177442;

	/** The answer of a sign-in: the error code and the answer for the caller (login info or error). */
	private interface SignInListener {
		void onSignIn(int nErrCode, String strErrInfo, JSONObject answer);
	}

	/** The top bar's account drop list while it is open. */
	private PopupWindow mDropList;

	@Override
	public String tdxQueryModuleInfo(Context context, String actionid, String param, Object srcLayout) {
		if ("ModuleName".equals(actionid))
			return "tdxJyFramingModule";
		if (actionid == null || !actionid.startsWith("query_"))
			return tdxAppFuncs.NO_PROCESS;
		tdxJyInfoMan man = tdxJyInfo.mTdxJyInfoMan;
		tdxV2JyUserInfo curInfo = man.GetCurJyUserInfo();
		switch (actionid) {
			case "query_curjysession": {
				// "" or -1: the current account's session; a host type: that type's current one.
				if (TextUtils.isEmpty(param) || "-1".equals(param))
					return man.GetCurSessionName();
				try {
					return man.GetCurJySessionByType(Integer.parseInt(param.trim()));
				} catch (NumberFormatException e) {
					return man.GetCurSessionName();
				}
			}
			case "query_enumtradeacc":
				return man.GetWebEnumTradeAcc();
			case "query_curjyzhinfofortitle":
				return curInfo == null ? "" : HostTypeName(curInfo.mHostType) + "\r\n" + CurZjzh(curInfo);
			case "query_curjydroptitle":
				return curInfo == null ? "交易" : HostTypeName(curInfo.mHostType);
			case "query_curjyuserqsid":
				return curInfo == null ? tdxAppFuncs.getInstance().GetCurQsID() : "" + curInfo.GetQSID();
			case "query_zxgsynczh":
				return man.GetZxgSyncZh();
			default:
				return tdxAppFuncs.NO_PROCESS;
		}
	}

	@Override
	public String tdxSetModuleActions(Context context, String actionid, String param, Object srcLayout, tdxActionResultListener listener) {
		if (actionid == null)
			return tdxAppFuncs.NO_PROCESS;
		switch (actionid) {
			case "TM_LOCKJY":
				// trading is never locked here
				if (listener != null)
					listener.actionResult(actionid, param, "UnLockJySuc", null);
				return "1";
			case "TM_LOGINJY":
				ShowLoginDialog(context, ParseJson(param), listener);
				return "1";
			case "set_curjyzhinfo":
				SwitchHostType(param);
				return "1";
			case "openjydroplist":
				OpenDropList(context, srcLayout);
				return "1";
			default:
				return tdxAppFuncs.NO_PROCESS;
		}
	}

	@Override
	public String tdxSetModuleWebCall(Context context, final String tdxMsg, String tdxMsgParam, final String tdxCallBack, final String instanceKey, final tdxModeuleWebCallListener listener) {
		if (!"tdxLoginTrade".equals(tdxMsg) && !"tdxLoginJySilence".equals(tdxMsg))
			return tdxAppFuncs.NO_PROCESS;
		JSONObject param = ParseJson(tdxMsgParam);
		// a page names the account and password zh and mm
		try {
			if (!param.has("yhxxdlzh"))
				param.put("yhxxdlzh", param.optString("zh"));
			if (!param.has("yhxxdlmm"))
				param.put("yhxxdlmm", param.optString("mm"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// an account that is signed in already is answered as it is (e.g. the login answer
		// handed on after the login dialog)
		tdxV2JyUserInfo info = FindSignedIn(param.optString("yhxxdlzh"));
		if (info != null && TextUtils.isEmpty(param.optString("yhxxdlmm"))) {
			if (listener != null)
				listener.onCallBackListener(instanceKey, tdxMsg, tdxCallBack, 0, LoginAnswer(info, param).toString(), "");
			return "1";
		}
		SignIn(context, param, new SignInListener() {
			@Override
			public void onSignIn(int nErrCode, String strErrInfo, JSONObject answer) {
				if (listener != null)
					listener.onCallBackListener(instanceKey, tdxMsg, tdxCallBack, 0, answer.toString(), "");
			}
		});
		return "1";
	}

	//---------------sign-in------------------------------------

	/**
	 * JY:login with the account (yhxxdlzh), the password (yhxxdlmm), its type (yhxxdllx), broker
	 * (yhxxqsid), branch (yhxxyybid) and login mode (yhxxdlfs: the host type). On success the
	 * account becomes the current one of the registry; the answer is {ErrorCode:0, SessionName,
	 * yhxxdlzh, yhxxdlfs, ...}, or {ErrorCode, ErrorInfo:"{yhxxdlzh,yhxxdlfs,ErrInfo}"}. An account
	 * with the SM-certificate suffix signs in only once its certificate is there.
	 */
	private void SignIn(final Context context, final JSONObject param, final SignInListener listener) {
		final String strZh = param.optString("yhxxdlzh");
		final TdxJyGuomiUtil guomi = TdxJyGuomiUtil.getInstance();
		guomi.LoadWHPPInfo(0);
		if (guomi.needChangeGuomiLogin(strZh) != 1) {
			SendLogin(context, param, false, listener);
			return;
		}
		final TdxJyGuomiUtil.TdxGuomiReusltCallBack onCert = new TdxJyGuomiUtil.TdxGuomiReusltCallBack() {
			@Override
			public void onOperResult(int retflag, String retInfo, Object obj) {
				if (retflag == 0) {
					SendLogin(context, param, true, listener);
					return;
				}
				String strErrInfo = "该账号需用商密证书登录，" + retInfo;
				listener.onSignIn(retflag, strErrInfo, ErrorAnswer(param, retflag, strErrInfo));
			}
		};
		guomi.initGMCertEnv(context, new TdxJyGuomiUtil.TdxGuomiReusltCallBack() {
			@Override
			public void onOperResult(int retflag, String retInfo, Object obj) {
				if (retflag != 0)
					onCert.onOperResult(retflag, retInfo, obj);
				else
					guomi.checkCertExist(context, new JSONObject(Collections.singletonMap("zh", strZh)), onCert);
			}
		});
	}

	/** JY:login itself; bGuomi: the account signs in by its SM certificate. */
	private void SendLogin(final Context context, final JSONObject param, final boolean bGuomi, final SignInListener listener) {
		final String strZh = param.optString("yhxxdlzh");
		final String strMm = param.optString("yhxxdlmm");
		final int nHostType = HostTypeOf(param.optInt("yhxxdlfs", 0));
		final int nQsID = param.optInt("yhxxqsid", ParseInt(tdxAppFuncs.getInstance().GetCurQsID()));
		final int nYybID = param.optInt("yhxxyybid", 0);
		final String strSession = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(strZh, nHostType, nYybID, nQsID);
		JSONObject req = new JSONObject();
		try {
			req.put("yhxxdlzh", strZh);
			req.put("yhxxdlmm", strMm);
			req.put("yhxxdllx", param.optString("yhxxdllx"));
			req.put("yhxxqsid", nQsID);
			req.put("yhxxyybid", nYybID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		tdxAppFuncs.getInstance().tdxSendData(strSession, "JY:login", req.toString(), "", new tdxWebViewCtroller.tdxSendCallBackListener() {
			@Override
			public void onRecData(String strFuncName, String strOptParam, int nErrCode, String strKeyData) {
				JSONObject result = ParseJson(strKeyData);
				if (nErrCode != 0) {
					String strErrInfo = result.optString("ErrorInfo", strKeyData);
					listener.onSignIn(nErrCode, strErrInfo, ErrorAnswer(param, nErrCode, strErrInfo));
					return;
				}
				tdxV2JyUserInfo info = new tdxV2JyUserInfo();
				info.mstrSessionName = result.optString("SessionName", strSession);
				info.mHostType = nHostType;
				info.mQSID = nQsID;
				info.mYybId = nYybID;
				info.mVirtualYybId = nYybID;
				info.mMapYybId = nYybID;
				info.mstrDlzh = strZh;
				info.mstrTdxId = result.optString("yhxxdlzh", strZh);
				info.mstrKhmc = result.optString("KHMC");
				info.mstrJymm = strMm;
				info.mUseGuomiFlag = bGuomi;
				info.cXyJyFlag = nHostType == 1 ? '1' : '0';
				tdxV2JyUserInfo.JyZjzhInfo zjzh = new tdxV2JyUserInfo.JyZjzhInfo();
				zjzh.szZjzh = result.optString("ZJZH", strZh);
				zjzh.cXyJyFlag = info.cXyJyFlag;
				info.mCurZjzhInfo = zjzh;
				info.mListZjzhInfo.add(zjzh);

				// a new sign-in of the same session replaces the old one
				tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo(info.mstrSessionName);
				tdxJyInfo.mTdxJyInfoMan.AddTdxV2JyUserInfo(info.mstrSessionName, info);
				tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(info.mstrSessionName);

				// where the fingerprint bind dialog follows, its keep-online choice applies at its end
				if (!param.optBoolean("LoginOnline", false) && !param.optBoolean("FPBind", false))
					KeepOnline(context, param, info);

				listener.onSignIn(0, "", LoginAnswer(info, param));
			}
		});
	}

	/** Keep-online: the login is kept for a later silent sign-in when the user chose so (uploadEncryptInfo checks the choice). */
	private static void KeepOnline(Context context, JSONObject param, tdxV2JyUserInfo info) {
		LoginOnlineUtil.getInstance().uploadEncryptInfo(context != null ? context : tdxAppFuncs.getInstance().GetContext(),
				info.mstrDlzh + "," + info.mstrJymm + "," + param.optString("yhxxdllx") + "," + info.mQSID + "," + info.mYybId, info.mstrSessionName);
	}

	/** {ErrorCode, ErrorInfo:"{yhxxdlzh,yhxxdlfs,ErrInfo}"}. */
	private static JSONObject ErrorAnswer(JSONObject param, int nErrCode, String strErrInfo) {
		JSONObject answer = new JSONObject();
		try {
			JSONObject errInfo = new JSONObject();
			errInfo.put("yhxxdlzh", param.optString("yhxxdlzh"));
			errInfo.put("yhxxdlfs", param.optString("yhxxdlfs", "0"));
			errInfo.put("ErrInfo", strErrInfo);
			answer.put("ErrorCode", nErrCode);
			answer.put("ErrorInfo", errInfo.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return answer;
	}

	/** {ErrorCode:0, ErrorInfo:"", SessionName, yhxxdlzh, yhxxdlfs, ZJZH, KHMC, HostType, QSID}. */
	private static JSONObject LoginAnswer(tdxV2JyUserInfo info, JSONObject param) {
		JSONObject answer = new JSONObject();
		try {
			answer.put("ErrorCode", 0);
			answer.put("ErrorInfo", "");
			answer.put("SessionName", info.mstrSessionName);
			answer.put("yhxxdlzh", info.mstrDlzh);
			answer.put("yhxxdlfs", param.optString("yhxxdlfs", "0"));
			answer.put("ZJZH", CurZjzh(info));
			answer.put("KHMC", info.mstrKhmc);
			answer.put("HostType", info.mHostType);
			answer.put("QSID", "" + info.GetQSID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return answer;
	}

	//---------------login dialog------------------------------------

	/**
	 * A plain login dialog: account, password and 登录. A failure shows the server's error under
	 * the fields; a success closes it, answers the listener "LoginSuc" with the login answer and
	 * tells the app the login is done (jyloginedaction / jyloginedparam of the caller's bundle).
	 * Where a finger can sign in, 指纹登录 signs the account in with its bound password, and a
	 * password login binds the password to a finger.
	 */
	private void ShowLoginDialog(Context context, final JSONObject param, final tdxActionResultListener listener) {
		final Context ctx = context instanceof Activity ? context : tdxAppFuncs.getInstance().getMainActivity();
		if (ctx == null)
			return;
		final tdxAppFuncs app = tdxAppFuncs.getInstance();
		final Dialog dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		int nPad = app.GetValueByVRate(48);
		int nRowHeight = app.GetValueByVRate(130);
		LinearLayout layout = new LinearLayout(ctx);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(nPad, nPad / 2, nPad, nPad / 2);
		layout.setBackgroundColor(LoginColor("DialogBackgroundColor"));

		TextView title = new TextView(ctx);
		title.setGravity(Gravity.CENTER);
		title.setText(app.ConvertJT2FT("交易登录"));
		title.setTextColor(LoginColor("TxtTitleColor"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.GetFontSize1080(52));
		layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nRowHeight));

		final EditText editZh = CreateEdit(ctx, "资金账号", InputType.TYPE_CLASS_NUMBER);
		editZh.setText(param.optString("yhxxdlzh"));
		layout.addView(editZh, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nRowHeight));
		final EditText editMm = CreateEdit(ctx, "交易密码", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		layout.addView(editMm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nRowHeight));

		final TextView errInfo = new TextView(ctx);
		errInfo.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet("Default", "Up"));
		errInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.GetFontSize1080(40));
		errInfo.setVisibility(View.GONE);
		layout.addView(errInfo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		final TextView btnLogin = new TextView(ctx);
		btnLogin.setGravity(Gravity.CENTER);
		btnLogin.setText(app.ConvertJT2FT("登录"));
		btnLogin.setTextColor(LoginColor("TxtSelectedColor"));
		btnLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.GetFontSize1080(48));
		layout.addView(btnLogin, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nRowHeight));
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strZh = editZh.getText().toString().trim();
				String strMm = editMm.getText().toString();
				if (strZh.isEmpty() || strMm.isEmpty()) {
					ShowError(errInfo, "请输入账号和密码");
					return;
				}
				try {
					param.put("yhxxdlzh", strZh);
					param.put("yhxxdlmm", strMm);
					param.put("FPBind", NeedsFingerprintBind(ctx, strZh));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				btnLogin.setEnabled(false);
				SignIn(ctx, param, new SignInListener() {
					@Override
					public void onSignIn(int nErrCode, String strErrInfo, JSONObject answer) {
						btnLogin.setEnabled(true);
						if (nErrCode != 0) {
							ShowError(errInfo, strErrInfo);
							return;
						}
						dialog.dismiss();
						if (listener != null)
							listener.actionResult("TM_LOGINJY", answer.toString(), "LoginSuc", null);
						SendLoginedMsg(param, answer.toString());
						BindFingerprint(ctx, param);
					}
				});
			}
		});

		if (SupportFingerprint(ctx)) {
			TextView btnFinger = new TextView(ctx);
			btnFinger.setGravity(Gravity.CENTER);
			btnFinger.setText(app.ConvertJT2FT("指纹登录"));
			btnFinger.setTextColor(LoginColor("TxtSelectedColor"));
			btnFinger.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.GetFontSize1080(44));
			layout.addView(btnFinger, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nRowHeight));
			btnFinger.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String strAlias = FingerprintAlias(editZh.getText().toString().trim());
					if (editZh.getText().toString().trim().isEmpty() || TextUtils.isEmpty(tdxUserRecored.GetFPBinderIV(ctx, strAlias))) {
						ShowError(errInfo, "请输入已绑定指纹的账号");
						return;
					}
					app.SetModuleActions(ctx, "tdxFingerprintModule", "tdxGetFPBinderPassword", FingerprintParam(strAlias, null), null, new tdxActionResultListener() {
						@Override
						public void actionResult(String actionId, String strInfo, String result, Object obj) {
							if (!"0".equals(actionId)) {
								ShowError(errInfo, strInfo);
								return;
							}
							editMm.setText(strInfo);
							btnLogin.performClick();
						}
					});
				}
			});
		}

		dialog.setContentView(layout);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setLayout((int) (app.GetWidth() * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		dialog.show();
	}

	private static EditText CreateEdit(Context ctx, String strHint, int nInputType) {
		EditText edit = new EditText(ctx);
		edit.setSingleLine(true);
		edit.setInputType(nInputType);
		edit.setHint(tdxAppFuncs.getInstance().ConvertJT2FT(strHint));
		edit.setHintTextColor(LoginColor("TxtTipColor"));
		edit.setTextColor(LoginColor("TxtDialogColor"));
		edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdxAppFuncs.getInstance().GetFontSize1080(44));
		return edit;
	}

	private static void ShowError(TextView errInfo, String strErr) {
		errInfo.setText(tdxAppFuncs.getInstance().ConvertJT2FT(strErr));
		errInfo.setVisibility(View.VISIBLE);
	}

	/** Tells the app the login is done, with the caller's follow-up action (if it named one). */
	private static void SendLoginedMsg(JSONObject param, String strAnswer) {
		String strAction = param.optString("jyloginedaction");
		if (strAction.isEmpty())
			return;
		Bundle data = new Bundle();
		data.putString("jyloginedaction", strAction);
		data.putString("jyloginedparam", param.optString("jyloginedparam"));
		data.putString("jyLoginAns", strAnswer);
		Message msg = tdxAppFuncs.getInstance().GetHandler().obtainMessage(MSG_JYLOGINED);
		msg.setData(data);
		tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
	}

	//---------------fingerprint------------------------------------

	/** The fingerprint module can sign in with a finger on this device (tdxSupportSmartLogin). */
	private static boolean SupportFingerprint(Context ctx) {
		final String[] support = {""};
		tdxAppFuncs.getInstance().tdxFuncCall(ctx, "", "tdxSupportSmartLogin", "{}", new tdxWebViewCtroller.tdxWebCallListener() {
			@Override
			public void onCallBackListener(String strCallerId, String strFuncName, int nRetCode, String strResult) {
				support[0] = nRetCode == 0 ? strResult : "";
			}
		});
		return "1".equals(support[0]);
	}

	/** The name of the account's fingerprint binding. */
	private static String FingerprintAlias(String strZh) {
		return tdxStaticFuns.stringToMD5(strZh);
	}

	private static String FingerprintParam(String strAlias, String strMm) {
		JSONObject param = new JSONObject();
		try {
			param.put("tdxJyInfo", strAlias);
			if (strMm != null)
				param.put("tdxJyPassWD", strMm);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param.toString();
	}

	/** A password login of the account is followed by the bind dialog: a finger can sign in and the account is not bound yet. */
	private static boolean NeedsFingerprintBind(Context ctx, String strZh) {
		return SupportFingerprint(ctx) && TextUtils.isEmpty(tdxUserRecored.GetFPBinderIV(ctx, FingerprintAlias(strZh)));
	}

	/**
	 * After a password login: the password is bound to a finger, where NeedsFingerprintBind said
	 * so. The keep-online choice of the bind dialog then applies to this login.
	 */
	private static void BindFingerprint(final Context ctx, final JSONObject param) {
		if (!param.optBoolean("FPBind", false))
			return;
		String strAlias = FingerprintAlias(param.optString("yhxxdlzh"));
		final tdxV2JyUserInfo info = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		tdxAppFuncs.getInstance().SetModuleActions(ctx, "tdxFingerprintModule", "tdxFPBinder", FingerprintParam(strAlias, param.optString("yhxxdlmm")), null, new tdxActionResultListener() {
			@Override
			public void actionResult(String actionId, String strInfo, String result, Object obj) {
				tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("0".equals(actionId) ? "指纹登录已开通" : strInfo));
				KeepOnline(ctx, param, info);
			}
		});
	}

	//---------------current account------------------------------------

	/** set_curjyzhinfo: 0 stock, 1 credit, 2 futures, 4 options, 99 simulated. */
	private static void SwitchHostType(String param) {
		tdxJyInfoMan man = tdxJyInfo.mTdxJyInfoMan;
		switch (param == null ? "" : param.trim()) {
			case "0":
				man.SwitchToPtJy();
				break;
			case "1":
				man.SwitchToXyJy();
				break;
			case "2":
				man.SwitchToQhJy();
				break;
			case "4":
				man.SwitchToQqJy();
				break;
			case "99":
				man.SwitchToMnJy();
				break;
			default:
				break;
		}
	}

	/**
	 * openjydroplist: the top bar's drop button opens or closes (by its pop state) a list of the
	 * signed-in accounts under the top bar; a tap makes that account current, 退出全部账号 signs
	 * them all out, the last row opens the login dialog. Closing gives the button its arrow and the
	 * current title back.
	 */
	private void OpenDropList(final Context context, Object srcLayout) {
		final tdxAppFuncs app = tdxAppFuncs.getInstance();
		if (mDropList != null && mDropList.isShowing()) {
			mDropList.dismiss();
			return;
		}
		if (!app.getTopBarPopState())
			return;
		final UIPhoneTopBarV2 topBar = srcLayout instanceof UIPhoneTopBarV2 ? (UIPhoneTopBarV2) srcLayout : null;
		View anchor = topBar != null ? topBar.GetShowView() : null;
		if (anchor == null && app.GetViewManage() != null && app.GetViewManage().GetCurView() != null)
			anchor = app.GetViewManage().GetCurView().GetShowView();
		if (anchor == null || anchor.getWindowToken() == null) {
			app.setTopBarPopState(false);
			return;
		}
		Context ctx = anchor.getContext();

		LinearLayout layout = new LinearLayout(ctx);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(LoginColor("DialogBackgroundColor"));
		String strCur = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
		ArrayList<tdxV2JyUserInfo> list = tdxJyInfo.mTdxJyInfoMan.GetJyDlzhList(-1);
		for (final tdxV2JyUserInfo info : list) {
			TextView row = CreateDropRow(ctx, HostTypeName(info.mHostType) + "  " + CurZjzh(info), TextUtils.equals(strCur, info.mstrSessionName));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDropList.dismiss();
					tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(info.mstrSessionName);
					if (topBar != null)
						topBar.SetDropTileText(tdxQueryModuleInfo(context, "query_curjydroptitle", "", null));
				}
			});
			layout.addView(row);
		}
		if (!list.isEmpty()) {
			TextView rowExit = CreateDropRow(ctx, "退出全部账号", false);
			rowExit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
					mDropList.dismiss();
				}
			});
			layout.addView(rowExit);
		}
		TextView rowLogin = CreateDropRow(ctx, "登录交易账号", false);
		rowLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDropList.dismiss();
				ShowLoginDialog(context, new JSONObject(), null);
			}
		});
		layout.addView(rowLogin);

		mDropList = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mDropList.setBackgroundDrawable(new ColorDrawable(0));
		mDropList.setOutsideTouchable(true);
		mDropList.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				app.setTopBarPopState(false);
				if (topBar != null)
					topBar.SetDropTileText(tdxQueryModuleInfo(context, "query_curjydroptitle", "", null));
			}
		});
		mDropList.showAsDropDown(anchor);
	}

	private static TextView CreateDropRow(Context ctx, String strText, boolean bCur) {
		TextView row = new TextView(ctx);
		row.setGravity(Gravity.CENTER);
		row.setText(tdxAppFuncs.getInstance().ConvertJT2FT(strText));
		row.setTextColor(LoginColor(bCur ? "TxtSelectedColor" : "TxtDialogColor"));
		row.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdxAppFuncs.getInstance().GetFontSize1080(44));
		row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(120)));
		return row;
	}

	//---------------helpers------------------------------------

	/** The signed-in account of that login account, or null. */
	private static tdxV2JyUserInfo FindSignedIn(String strZh) {
		if (TextUtils.isEmpty(strZh))
			return null;
		for (tdxV2JyUserInfo info : tdxJyInfo.mTdxJyInfoMan.GetJyDlzhList(-1)) {
			if (strZh.equals(info.mstrDlzh))
				return info;
		}
		return null;
	}

	private static String CurZjzh(tdxV2JyUserInfo info) {
		return info.mCurZjzhInfo != null ? info.mCurZjzhInfo.szZjzh : info.mstrDlzh;
	}

	/** The login mode yhxxdlfs names the host type; anything else is stock trading. */
	private static int HostTypeOf(int nDlfs) {
		return nDlfs == 1 || nDlfs == 2 || nDlfs == 3 || nDlfs == 4 || nDlfs == 99 ? nDlfs : 0;
	}

	private static String HostTypeName(int nHostType) {
		switch (nHostType) {
			case 1:
				return "信用交易";
			case 2:
				return "期货交易";
			case 3:
			case 4:
				return "期权交易";
			case 99:
				return "模拟交易";
			default:
				return "股票交易";
		}
	}

	private static int LoginColor(String strKey) {
		return tdxColorSetV2.getInstance().GetTdxColorSet("TradeLogin", strKey);
	}

	private static JSONObject ParseJson(String str) {
		try {
			return new JSONObject(TextUtils.isEmpty(str) ? "{}" : str);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	private static int ParseInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}
}
