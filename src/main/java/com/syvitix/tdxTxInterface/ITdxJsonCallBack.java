/*
 * The answer of a JSON request (tql, sso, Level-2 and trade calls): the caller's tag and the
 * reply text.
 */
package com.syvitix.tdxTxInterface;

public interface ITdxJsonCallBack {
	void onCallBack(Object pUser, String pResult);

	/** The request could not be carried out. */
	void exception(int pErrorid, String pErrormessage);
}
