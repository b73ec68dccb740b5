/*
 * The indicator dialog of the OEM (broker) build: the same choice as V2SetFxtZbDialog over six
 * windows, and each choice is also told to the OEM host as HQGGXZZB {TYPE,ACNO,ACNAME}, since in
 * the OEM build the host keeps the chart settings.
 */
package com.syvitix.ViewV3;

import android.content.Context;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.DialogViewV2.V2SetFxtZbDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class UISetZszqZbViewV3 extends V2SetFxtZbDialog {

	private UIViewBase.tdxViewOemListener mOemListener;

	public UISetZszqZbViewV3(Context context, String szType, int nAssit, JSONObject curZb, boolean bHpMode) {
		super(context, bHpMode);
		SetZbAssit(szType, nAssit, curZb);
	}

	public void SetOemListener(UIViewBase.tdxViewOemListener listener) {
		mOemListener = listener;
	}

	public void ShowDialog(Context context) {
		ShowDialog();
	}

	@Override
	public void SetOnXzZbClickListener(final OnXzZbClickListener listener) {
		super.SetOnXzZbClickListener(new OnXzZbClickListener() {
			@Override
			public void OnXzZbClick(String type, int acNo, String acName) {
				if (mOemListener != null) {
					try {
						tdxCallBackMsg msg = new tdxCallBackMsg("HQGGXZZB");
						msg.SetParam(new JSONObject().put("TYPE", type).put("ACNO", acNo).put("ACNAME", acName).toString());
						mOemListener.onOemNotify(msg.GetMsgObj());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (listener != null)
					listener.OnXzZbClick(type, acNo, acName);
			}
		});
	}
}
