/*
 * Robolectric keeps static fields from one test to the next, while it makes a new Application for
 * each: the app's singletons are cleared after every test so that each test starts as the app does.
 */
package com.syvitix.Android;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxJyInfoMan;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxhqprotocolutil.TdxZxgStockInfoUtil;
import com.syvitix.tdxUtil.tdxHqPushUtil;
import com.syvitix.zxgListViewZSV2.TdxZxgFixLineUtil;

import org.junit.rules.ExternalResource;

import tdx.com.activityManager.tdxMsgProcessUtil;
import tdx.com.activityManager.tdxOemMsgProcess;

import java.lang.reflect.Field;

public class AppReset extends ExternalResource {

	@Override
	protected void after() {
		Clear(tdxAppFuncs.class, "mInstance");
		Clear(tdxFrameCfgV3.class, "singleInstance");
		Clear(tdxProcessHq.class, "mInstance");
		Clear(tdxColorSetV2.class, "mInstance");
		Clear(tdxSizeSetV2.class, "mInstance");
		Clear(tdxHqPushUtil.class, "mInstance");
		Clear(TdxZxgStockInfoUtil.class, "mInstance");
		Clear(TdxZxgFixLineUtil.class, "mInstance");
		Clear(tdxOemMsgProcess.class, "mTdxOemMsgProcess");
		Clear(tdxMsgProcessUtil.class, "singleInstance");
		tdxJyInfo.mTdxJyInfoMan = new tdxJyInfoMan(null);
		tdxTx.StopWork();
	}

	/** Sets the static field to null. */
	static void Clear(Class<?> cls, String strField) {
		try {
			Field field = cls.getDeclaredField(strField);
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
