/*
 * The app's web page view: an android.webkit.WebView with scripts, DOM storage and file pages on,
 * that reports its loading to a tdxWebViewListener and joins its page to the app.
 *
 * The bridge. The page calls the app through the object "tdxAndroid":
 *     var ret = window.tdxAndroid.tdxWebCall(name, param, gid, prid);
 * name is the function, param its parameter (JSON text), gid the name of the page's callback for an
 * answer that comes later ("" for none) and prid the page's own id. On the main thread the call goes
 * first to the tdxWebCallListener of the view's owner; when that answers "#NoProcess#" or null, to
 * the modules (tdxAppFuncs.tdxFuncCall, with this view's controller key as the caller id). The
 * answer is returned to the page as a string; a page of another origin than the one the app loaded
 * (a link led there) gets "" and reaches neither. An answer that comes later is handed to the page as
 *     tdxCallBack("<gid>", "<result>")
 * with both as string literals (the result is JSON text when the answer is JSON). The app's own
 * pages define tdxCallBack(callback, result) and call window.tdxAndroid.tdxWebCall.
 */
package com.syvitix.Control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.callback.CustomWebViewInterface;

import org.json.JSONObject;

import java.util.concurrent.FutureTask;

public class tdxWebView implements CustomWebViewInterface {

	/** The page's loading: its start, scale, end and progress (of maxProgress). */
	public interface tdxWebViewListener {
		void beginLoadUrl(int nTag);

		void onResetSize(int nWidth, float fScale);

		void LoadFinished(int nResult);

		void onProgressChanged(int nProgress, int nMaxProgress);
	}

	private final Handler mHandler;
	private final Context mContext;
	private final WebView mWebView;
	private final tdxWebViewCtroller mCtroller;
	private tdxWebViewListener mWebViewListener;
	private tdxWebCallListener mWebCallListener;
	/** The origin of the last page the app loaded, and of the page shown now. */
	private String mstrAppOrigin = "";
	private String mstrPageOrigin = "";

	/**
	 * handler is the app's main handler. appCore, nParentPtr and nViewType are the view framework's
	 * usual arguments; every caller passes null and 0 and the page view needs none of them.
	 */
	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public tdxWebView(Handler handler, Context context, ITdxAppCoreInterface appCore, long nParentPtr, int nViewType) {
		mHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
		mContext = context;
		mCtroller = new tdxWebViewCtroller(this);

		mWebView = new WebView(context);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		mWebView.addJavascriptInterface(this, "tdxAndroid");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mstrPageOrigin = Origin(url);
				if (mWebViewListener != null)
					mWebViewListener.beginLoadUrl(0);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (mWebViewListener != null)
					mWebViewListener.LoadFinished(0);
			}

			@Override
			public void onScaleChanged(WebView view, float oldScale, float newScale) {
				if (mWebViewListener != null)
					mWebViewListener.onResetSize(view.getWidth(), newScale);
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (mWebViewListener != null)
					mWebViewListener.onProgressChanged(newProgress, 100);
			}
		});
	}

	public static tdxWebView CreateTdxWebViewV2(Handler handler, Context context, ITdxAppCoreInterface appCore, long nParentPtr, int nViewType) {
		return new tdxWebView(handler, context, appCore, nParentPtr, nViewType);
	}

	public void SetTdxWebViewListener(tdxWebViewListener listener) {
		mWebViewListener = listener;
	}

	@Override
	public void SetTdxWebCallListener(tdxWebCallListener listener) {
		mWebCallListener = listener;
	}

	/** A page sends no OEM messages: its calls go to the owner and the modules. */
	public void SetTdxViewOemListener(UIViewBase.tdxViewOemListener listener) {
	}

	public WebView GetWebView() {
		return mWebView;
	}

	@Override
	public View GetShowView() {
		return mWebView;
	}

	/** A page address, or "javascript:..." to run script in the page. */
	public void loadUrl(String strUrl) {
		if (!strUrl.startsWith("javascript:"))
			mstrAppOrigin = mstrPageOrigin = Origin(strUrl);
		mWebView.loadUrl(strUrl);
	}

	public String getUrl() {
		return mWebView.getUrl();
	}

	public void Refresh() {
		mWebView.reload();
	}

	public void SetBackColor(int nColor) {
		mWebView.setBackgroundColor(nColor);
	}

	@Override
	public void destroy() {
		mCtroller.Remove();
		if (mWebView.getParent() instanceof ViewGroup)
			((ViewGroup) mWebView.getParent()).removeView(mWebView);
		mWebView.removeJavascriptInterface("tdxAndroid");
		mWebView.destroy();
	}

	/** A page call; it comes on the WebView's bridge thread and is answered on the main thread. */
	@JavascriptInterface
	public String tdxWebCall(final String name, final String param, final String gid, final String prid) {
		FutureTask<String> task = new FutureTask<>(() -> OnWebCall(name, param, gid, prid));
		if (Looper.myLooper() == Looper.getMainLooper())
			task.run();
		else
			mHandler.post(task);
		try {
			String ret = task.get();
			return ret != null ? ret : "";
		} catch (Exception e) {
			return "";
		}
	}

	private String OnWebCall(String name, String param, final String gid, String prid) {
		if (!mstrPageOrigin.equals(mstrAppOrigin))
			return "";
		String ret = null;
		if (mWebCallListener != null) {
			ret = mWebCallListener.onTdxWebCall(name, param, gid, prid, new tdxModuleInterface.tdxModeuleWebCallListener() {
				@Override
				public void onCallBackListener(String key, String msg, String callBack, int nRet, String result, String tag) {
					CallBackToPage(TextUtils.isEmpty(callBack) ? gid : callBack, result);
				}
			});
		}
		if (ret != null && !tdxAppFuncs.NO_PROCESS.equals(ret))
			return ret;

		mCtroller.SetCallBack(gid);
		ret = tdxAppFuncs.getInstance().tdxFuncCall(mContext, mCtroller.GetKey(), name, param, new tdxWebViewCtroller.tdxWebCallListener() {
			@Override
			public void onCallBackListener(String strCallerId, String strFuncName, int nRetCode, String strResult) {
				CallBackToPage(gid, strResult);
			}
		});
		return ret;
	}

	/** scheme://host:port of an address; every local page has the one origin of "file:". */
	private static String Origin(String strUrl) {
		Uri uri = Uri.parse(strUrl);
		return uri.getScheme() + "://" + uri.getEncodedAuthority();
	}

	/** Hands a later answer to the page's callback: tdxCallBack("<callback>", "<result>"). */
	void CallBackToPage(String strCallBack, String strResult) {
		if (TextUtils.isEmpty(strCallBack))
			return;
		final String strJs = "tdxCallBack(" + JSONObject.quote(strCallBack) + "," + JSONObject.quote(strResult != null ? strResult : "") + ")";
		mHandler.post(() -> mWebView.evaluateJavascript(strJs, null));
	}
}
