/*
 * The bridge between pages and the app: the listener types of page calls and server requests,
 * and the sort the watchlist pages last chose.
 */
package com.syvitix.Control;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class tdxWebViewCtroller {

	public static String SORT_TYPE = "";
	public static String SORT_COL_ID = "";

	/** The answer of a page call: the caller id, the function, its error code and its result. */
	public interface tdxWebCallListener {
		void onCallBackListener(String strCallerId, String strFuncName, int nRetCode, String strResult);
	}

	/** The answer of a server request. */
	public interface tdxSendCallBackListener {
		void onRecData(String strFuncName, String strOptParam, int nErrCode, String strKeyData);
	}

	public static String toURLEncoded(String str) {
		if (str == null)
			return "";
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
