/*
 * The bridge between pages and the app: the listener types of page calls and server requests,
 * the sort the watchlist pages last chose, and one controller per page view (tdxWebView). A page
 * view's calls reach the modules with its controller's key as the caller id, so that an answer
 * that comes later (e.g. a trade login the page started) finds the page again through
 * GetWebViewCtrollerByKey and OnWebCallBack.
 */
package com.syvitix.Control;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class tdxWebViewCtroller {

	public static String SORT_TYPE = "";
	public static String SORT_COL_ID = "";

	/** Weak, so that a page view its owner drops without destroy() can go. */
	private static final HashMap<String, WeakReference<tdxWebViewCtroller>> mCtrollerMap = new HashMap<>();
	private static int mKeyNo = 0;

	private final String mstrKey;
	private final tdxWebView mWebView;
	/** The callback the page named with its last call that went to the modules. */
	private String mstrCallBack = "";

	tdxWebViewCtroller(tdxWebView webView) {
		mWebView = webView;
		mstrKey = "tdxWebView_" + (++mKeyNo);
		mCtrollerMap.put(mstrKey, new WeakReference<>(this));
	}

	/** The controller of a live page view, or null. */
	public static tdxWebViewCtroller GetWebViewCtrollerByKey(String strKey) {
		WeakReference<tdxWebViewCtroller> ref = strKey == null ? null : mCtrollerMap.get(strKey);
		return ref == null ? null : ref.get();
	}

	String GetKey() {
		return mstrKey;
	}

	void SetCallBack(String strCallBack) {
		mstrCallBack = strCallBack;
	}

	/**
	 * A later answer for the page: nType is 1 after the app's own (OEM) trade login and 0 after one
	 * the page started; either way the answer goes to the callback of the page's last module call.
	 */
	public void OnWebCallBack(int nType, String strKey, String strResult) {
		mWebView.CallBackToPage(mstrCallBack, strResult);
	}

	/** The page view is destroyed. */
	void Remove() {
		mCtrollerMap.remove(mstrKey);
	}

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
