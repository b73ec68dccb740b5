/*
 * What a click on a configured item does: a frame item is switched to, any other item opens its
 * view above the current one through the main handler (message 1342177281, arg1 = view id).
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxItemInfo;

public class tdxZdyListViewClickProcess {

	protected Context mContext;

	public tdxZdyListViewClickProcess(Context context) {
		mContext = context;
	}

	public void onClickZdyListItem(tdxItemInfo itemInfo) {
		onClickZdyListItem(itemInfo, new Bundle());
	}

	public void onClickZdyListItem(tdxItemInfo itemInfo, Bundle bundle) {
		if (itemInfo == null)
			return;
		UIViewManage viewManage = tdxAppFuncs.getInstance().GetViewManage();
		if (itemInfo.IsFrameItem() && viewManage != null) {
			viewManage.OpenFrameItem(itemInfo);
			return;
		}
		Message msg = Message.obtain();
		msg.what = UIViewManage.MSG_OPENVIEW;
		msg.arg1 = UIViewManage.GetItemViewID(itemInfo);
		Bundle data = bundle != null ? bundle : new Bundle();
		data.putString("tdxItemInfo", itemInfo.mstrID);
		msg.setData(data);
		tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
	}
}
