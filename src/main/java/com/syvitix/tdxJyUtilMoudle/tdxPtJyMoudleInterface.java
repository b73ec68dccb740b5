/*
 * The module 普通交易模块: ordinary trading..
 */
package com.syvitix.tdxJyUtilMoudle;

import android.content.Context;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.jyViewV2.UIJyCcView;

public class tdxPtJyMoudleInterface implements tdxModuleInterface {

	/** The Trade frame item's holdings screen (main-bar JyCh, 1370488832). */
	@Override
	public void tdxModuleInit(ITdxAppCoreInterface appCoreInterface, Context context) {
		UIViewManage.RegisterClass(1370488832, UIJyCcView.class);
	}
}
