/*
 * What a click on a configured item does: a frame item is switched to, any other item opens its
 * view through the main handler (message 1342177281, arg1 = view id, obj = the creator listener).
 * A pre-param listener may add to the bundle first.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxItemInfo;

public class tdxZdyListViewClickProcess {

	public interface OnGetPreParamListener {
		void onGetPreParam(tdxItemInfo tdxItemInfo, Bundle preParam);
	}

	protected Context mContext;
	private OnGetPreParamListener mPreParamListener;

	public tdxZdyListViewClickProcess(Context context) {
		mContext = context;
	}

	public void SetOnGetPreParamListener(OnGetPreParamListener listener) {
		mPreParamListener = listener;
	}

	public void onClickZdyListItem(tdxItemInfo itemInfo) {
		onClickZdyListItem(itemInfo, new Bundle());
	}

	public void onClickZdyListItem(tdxItemInfo itemInfo, Bundle bundle) {
		onClickZdyListItem(itemInfo, bundle, null);
	}

	public void onClickZdyListItem(tdxItemInfo itemInfo, Bundle bundle, ITdxUIViewBase.tdxCreatorListener listener) {
		if (itemInfo == null)
			return;
		UIViewManage viewManage = tdxAppFuncs.getInstance().GetViewManage();
		if (itemInfo.IsFrameItem() && viewManage != null) {
			viewManage.OpenFrameItem(itemInfo);
			return;
		}
		Bundle data = bundle != null ? bundle : new Bundle();
		if (mPreParamListener != null)
			mPreParamListener.onGetPreParam(itemInfo, data);
		data.putString("tdxItemInfo", itemInfo.mstrID);
		Message msg = Message.obtain();
		msg.what = 1342177281;
		msg.arg1 = UIViewManage.GetItemViewID(itemInfo);
		msg.arg2 = 2;
		msg.obj = listener;
		msg.setData(data);
		tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
	}
}
