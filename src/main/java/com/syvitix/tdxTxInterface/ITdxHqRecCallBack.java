/*
 * The answer of a quote request: the caller's tag, the error code (0 = done), the request name,
 * the reply text and an extra text.
 */
package com.syvitix.tdxTxInterface;

public interface ITdxHqRecCallBack {
	void onHqRec(Object o, int errorCode, String tag, String strRecData, String addTag);

	/** The request could not be carried out. */
	void exception(int nErrorCode, String strErrorInfo);
}
