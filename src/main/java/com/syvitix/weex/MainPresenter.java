/*
 * Runs one Weex page for its host view: one WXSDKInstance, the page's lifecycle, rendering and the
 * events fired to the page. With no Weex JS engine a page renders plainly: a TextView with the
 * text of the page file (an http page shows its URL), handed to the created-listener after the
 * render call returns, as the engine does. The page's events are its log, in order: a list of
 * (name, params) kept as the page view's tag.
 */
package com.syvitix.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import org.apache.weex.WXSDKInstance;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter {

	public interface OnCreatedListener {
		void onViewcreated(WXSDKInstance instance, View view);
	}

	private final Context mContext;
	private final WXSDKInstance mWXSDKInstance;
	private OnCreatedListener mOnCreatedListener;
	/** The page's event log; also the tag of the page view. */
	private final List<Pair<String, Map<String, Object>>> mPageEvents = new ArrayList<>();
	private boolean mbDestroyed = false;

	public MainPresenter(Context context) {
		mContext = context;
		mWXSDKInstance = new WXSDKInstance(context);
	}

	/** Nothing to start, resume or pause without a JS engine. */
	public void onCreate() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/** The page is gone: no view is delivered any more and events are not listened to. */
	public void onDestroy() {
		mbDestroyed = true;
	}

	public void setOnCreatedListener(OnCreatedListener listener) {
		mOnCreatedListener = listener;
	}

	public WXSDKInstance GetWXSDKInstance() {
		return mWXSDKInstance;
	}

	/** Records the event in the page's log; -1 once the page is destroyed. */
	public int FiredPageEvent(String strEvent, Map<String, Object> params) {
		if (mbDestroyed)
			return -1;
		mPageEvents.add(new Pair<String, Map<String, Object>>(strEvent, params == null ? null : new HashMap<>(params)));
		return 0;
	}

	/** path: a local page file, as a path or a file:// address (its query is not part of the file). */
	public void render(Context context, String path, Map<String, Object> options) {
		String strFile = path.startsWith("file://") ? path.substring("file://".length()) : path;
		int nEnd = strFile.indexOf('?');
		if (nEnd >= 0)
			strFile = strFile.substring(0, nEnd);
		String strText = "";
		try (FileInputStream in = new FileInputStream(strFile)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int nRead;
			while ((nRead = in.read(buf)) > 0)
				out.write(buf, 0, nRead);
			strText = new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
		}
		ShowPage(context, strText);
	}

	public void renderByUrl(Context context, String url, Map<String, Object> options) {
		ShowPage(context, url);
	}

	private void ShowPage(Context context, String strText) {
		final TextView view = new TextView(context != null ? context : mContext);
		view.setText(strText);
		view.setTag(mPageEvents);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!mbDestroyed && mOnCreatedListener != null)
					mOnCreatedListener.onViewcreated(mWXSDKInstance, view);
			}
		});
	}
}
