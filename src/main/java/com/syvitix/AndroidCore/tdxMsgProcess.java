/*
 * The generic message processor that tdxMsgProcessUtil.__initTdxMsg adds after the OEM one. It
 * consumes nothing: what the OEM processor leaves goes on to the framework's own handling (views
 * opened and closed in the main activity, notifies to the current view).
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

public class tdxMsgProcess implements tdxOnMsgProcessImp.OnTdxMsgHandleListener {

	private static tdxMsgProcess mInstance;

	/** The one instance. */
	public static tdxMsgProcess initTdxMsgProcess(Context context) {
		if (mInstance == null)
			mInstance = new tdxMsgProcess();
		return mInstance;
	}

	@Override
	public int onActivityMsgHandle(Message msg) {
		return 0;
	}

	@Override
	public UIViewBase onPreCreateView(Context context, int nViewID, Bundle bundData) {
		return null;
	}

	@Override
	public int OnRootViewNotify(int notifyID, tdxParam param, long lp) {
		return 0;
	}

	@Override
	public int getMsgPFlag() {
		return 0;
	}
}
