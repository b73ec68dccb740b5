/*
 * The one-account (一户通) login (0x63030000, item GRZLYHTDL), which the watchlist sync opens
 * when no one is signed in: the account and password sign the one-account session in at the
 * server (YHT:login); then TdxYHTLoginOK goes to its subscribers and the screen closes.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.Control.ITdxRegWebManagerInterface;
import com.syvitix.tdxTx.tdxSessionMgrProtocol;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a vertical form of an account edit, a password edit and a login button; the button sends
 * both fields as JSON to the one-account session, and the reply decides between an error toast and
 * the success path.
 */
public class UIYhtLoginView extends UIViewBase {

	private EditText mUserEdit;
	private EditText mPasswordEdit;

	public UIYhtLoginView(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		// The margin pads the left, top and right of the form and is also the button's top margin;
		// the bottom padding stays 0.
		int nMargin = tdxAppFuncs.getInstance().GetValueByVRate(40);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(nMargin, nMargin, nMargin, 0);
		layout.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));
		mUserEdit = AddEdit(layout, "一户通账号", InputType.TYPE_CLASS_TEXT);
		// Adding the password variation to the text class masks the typed characters.
		mPasswordEdit = AddEdit(layout, "密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		TextView login = new TextView(context);
		login.setText("登录");
		login.setGravity(Gravity.CENTER);
		login.setTextColor(0xFFFFFFFF);
		login.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Login();
			}
		});
		// The button spans the full width at a height scaled from 120.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(120));
		lp.topMargin = nMargin;
		layout.addView(login, lp);
		return layout;
	}

	/**
	 * Each edit is appended to the layout, so the call order in InitView puts the account above
	 * the password and both above the button.
	 */
	private EditText AddEdit(LinearLayout layout, String strHint, int nInputType) {
		EditText edit = new EditText(mContext);
		edit.setHint(strHint);
		edit.setSingleLine();
		edit.setInputType(nInputType);
		edit.setTextColor(tdxColorSetV2.getInstance().GetZXGridColor("NameColor"));
		edit.setHintTextColor(tdxColorSetV2.getInstance().GetZXGridColor("CodeColor"));
		layout.addView(edit);
		return edit;
	}

	private void Login() {
		String strParams;
		try {
			// The account is trimmed but the password is sent as typed, so spaces inside the
			// password are kept.
			strParams = new JSONObject().put("User", mUserEdit.getText().toString().trim()).put("Password", mPasswordEdit.getText().toString()).toString();
		} catch (JSONException e) {
			return;
		}
		tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData(tdxSessionMgrProtocol.YHT_SESSION, "YHT:login", strParams, null, new ITdxJsonCallBack() {
			@Override
			public void onCallBack(Object pUser, String pResult) {
				JSONObject result;
				try {
					result = new JSONObject(pResult);
				} catch (JSONException e) {
					// A reply that is not JSON is dropped with no toast.
					return;
				}
				// A missing ErrorCode falls back to -1 and so counts as a failure.
				if (result.optInt("ErrorCode", -1) != 0) {
					tdxAppFuncs.getInstance().ToastTs(result.optString("ErrorInfo"));
					return;
				}
				tdxAppFuncs.getInstance().ToastTs("一户通登录成功");
				// optString gives "" when the reply has no tdxid, and subscribers then get that
				// empty value.
				tdxAppFuncs.getInstance().SendSubscribeNotification(ITdxRegWebManagerInterface.KEY_TdxYHTLoginOK, result.optString("tdxid"));
				// The close message is posted only while mbViewExitFlag is unset, so a reply
				// arriving after the view has exited posts nothing.
				if (!mbViewExitFlag)
					tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
			}

			@Override
			public void exception(int pErrorid, String pErrormessage) {
				// Send failures show the error text as given, with no retry.
				tdxAppFuncs.getInstance().ToastTs(pErrormessage);
			}
		});
	}
}
