/*
 * A message processor that the framework asks first: handler messages, root-view notifies and
 * view creation.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

public class tdxOnMsgProcessImp {

	public interface OnTdxMsgHandleListener {
		/** Answers 1 when the message is consumed. */
		int onActivityMsgHandle(Message msg);

		UIViewBase onPreCreateView(Context context, int nViewID, Bundle bundData);

		int OnRootViewNotify(int notifyID, tdxParam param, long lp);

		int getMsgPFlag();
	}
}
