/*
 * The little-app (mini-program) host: one TdxTAppProxy per owner, and the rule that turns a
 * little app's page into an address the web view can load.
 */
package com.syvitix.LittleApp;

import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.WeakHashMap;

public class TdxTAppUtil {

	private static TdxTAppUtil mInstance;

	/** Weak, so that an owner that never calls removeTAppProxy (a dialog) can go. */
	private final WeakHashMap<ITLittleAppInterface, TdxTAppProxy> mProxyMap = new WeakHashMap<>();

	public static TdxTAppUtil getInstance() {
		if (mInstance == null)
			mInstance = new TdxTAppUtil();
		return mInstance;
	}

	/** container is where the owner shows the page; the owner fills it itself in onReady. */
	public void addTAppProxy(ITLittleAppInterface owner, View container) {
		if (owner != null && !mProxyMap.containsKey(owner))
			mProxyMap.put(owner, new TdxTAppProxy(owner));
	}

	public TdxTAppProxy getTAppProxy(ITLittleAppInterface owner) {
		return owner == null ? null : mProxyMap.get(owner);
	}

	public void removeTAppProxy(ITLittleAppInterface owner) {
		mProxyMap.remove(owner);
	}

	/**
	 * An address (http:, https:, file: ...) stays as it is; an absolute path becomes a file
	 * address; a relative page is a little app under the user data path's webApp/app/, e.g.
	 * "mobile-mall/invite-new-popup.html" gives "file://<user path>webApp/app/mobile-mall/...".
	 */
	public String converTAppUri(String strUri) {
		if (TextUtils.isEmpty(strUri) || strUri.contains("://"))
			return strUri;
		if (strUri.startsWith("/"))
			return "file://" + strUri;
		return "file://" + tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/" + strUri;
	}
}
