/*
 * The owner of a little app (a mini-program page): its TdxTAppProxy tells it when the page is
 * ready to show, or that it could not be loaded, and may ask it for information.
 */
package com.syvitix.LittleApp;

public interface ITLittleAppInterface {

	/** The page could not be loaded: nErrCode and the address asked for. */
	void onLoadErr(int nErrCode, String strInfo);

	/** The page is ready: strUrl is its resolved address, which the owner loads into its view. */
	void onReady(String strUrl);

	/** Information the owner gives about its little app (e.g. "GetLoadUrl"); null for none. */
	<T> T getTapInfo(String strInfoType, Object param);
}
