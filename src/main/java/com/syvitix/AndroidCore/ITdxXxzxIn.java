/*
 * What the message module (tdxXXZXModule) offers through QueryModuleInterface: the stocks with
 * reminder subscriptions, given to a callback.
 */
package com.syvitix.AndroidCore;

import com.syvitix.tdxMsgZx.GgInfo;

import java.util.ArrayList;

public interface ITdxXxzxIn {

	interface QueryGGTXCallBackListener {
		void setQueryResultData(ArrayList<GgInfo> retData);
	}

	void CMSGetStockSubscribes(QueryGGTXCallBackListener listener);
}
