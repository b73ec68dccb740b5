/*
 * Loads a little app for its owner: it resolves the page's address and, when the page is there,
 * tells the owner onReady(address) so that the owner shows it; a local page that is missing gives
 * onLoadErr instead.
 */
package com.syvitix.LittleApp;

import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class TdxTAppProxy {

	public static final int ERR_NOTFOUND = -1;

	/** Weak, as TdxTAppUtil keeps the proxy under its owner. */
	private final WeakReference<ITLittleAppInterface> mOwner;

	TdxTAppProxy(ITLittleAppInterface owner) {
		mOwner = new WeakReference<>(owner);
	}

	/** strParam is the little app's start parameter, added to the address's query when given. */
	public void loadTApp(String strUrl, String strParam) {
		ITLittleAppInterface owner = mOwner.get();
		if (owner == null || TextUtils.isEmpty(strUrl))
			return;
		String strResolved = TdxTAppUtil.getInstance().converTAppUri(strUrl);
		if (!TextUtils.isEmpty(strParam))
			strResolved += (strResolved.contains("?") ? "&" : "?") + strParam;

		if (strResolved.startsWith("file://")) {
			// The file's path: after the scheme, without the query or the fragment.
			String strPath = strResolved.substring("file://".length());
			int nEnd = strPath.length();
			int nQuery = strPath.indexOf('?');
			int nFragment = strPath.indexOf('#');
			if (nQuery >= 0)
				nEnd = nQuery;
			if (nFragment >= 0 && nFragment < nEnd)
				nEnd = nFragment;
			if (!new File(strPath.substring(0, nEnd)).exists()) {
				owner.onLoadErr(ERR_NOTFOUND, strResolved);
				return;
			}
		}
		owner.onReady(strResolved);
	}
}
