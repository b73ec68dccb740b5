/*
 * Runs one Weex page for its host view: one WXSDKInstance, the page's lifecycle, rendering and the
 * events fired to the page. A local page is read from its file and rendered from that template; a
 * remote one is rendered from its address. The view the instance creates goes to the
 * created-listener.
 */
package com.syvitix.weex;

import android.content.Context;
import android.view.View;

import org.apache.weex.IWXRenderListener;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.common.WXRenderStrategy;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class MainPresenter implements IWXRenderListener {

	public interface OnCreatedListener {
		void onViewcreated(WXSDKInstance instance, View view);
	}

	private final WXSDKInstance mWXSDKInstance;
	private OnCreatedListener mOnCreatedListener;

	public MainPresenter(Context context) {
		mWXSDKInstance = new WXSDKInstance(context);
		mWXSDKInstance.registerRenderListener(this);
	}

	public void onCreate() {
		mWXSDKInstance.onActivityCreate();
	}

	public void onResume() {
		mWXSDKInstance.onActivityResume();
	}

	public void onPause() {
		mWXSDKInstance.onActivityPause();
	}

	public void onDestroy() {
		mWXSDKInstance.onActivityDestroy();
	}

	public void setOnCreatedListener(OnCreatedListener listener) {
		mOnCreatedListener = listener;
	}

	public WXSDKInstance GetWXSDKInstance() {
		return mWXSDKInstance;
	}

	/** Fires the event to the page; -1 once the page is destroyed. */
	public int FiredPageEvent(String strEvent, Map<String, Object> params) {
		if (mWXSDKInstance.isDestroy())
			return -1;
		mWXSDKInstance.fireGlobalEventCallback(strEvent, params);
		return 0;
	}

	/** path: a local page file, as a path or a file:// address (its query is not part of the file). */
	public void render(Context context, String path, Map<String, Object> options) {
		String strFile = path.startsWith("file://") ? path.substring("file://".length()) : path;
		int nEnd = strFile.indexOf('?');
		if (nEnd >= 0)
			strFile = strFile.substring(0, nEnd);
		String strTemplate = "";
		try (FileInputStream in = new FileInputStream(strFile)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int nRead;
			while ((nRead = in.read(buf)) > 0)
				out.write(buf, 0, nRead);
			strTemplate = new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			onException(mWXSDKInstance, "-1", String.valueOf(e));
			return;
		}
		mWXSDKInstance.render(path, strTemplate, options, null, WXRenderStrategy.APPEND_ASYNC);
	}

	public void renderByUrl(Context context, String url, Map<String, Object> options) {
		mWXSDKInstance.renderByUrl(url, url, options, null, WXRenderStrategy.APPEND_ASYNC);
	}

	@Override
	public void onViewCreated(WXSDKInstance instance, View view) {
		if (mOnCreatedListener != null)
			mOnCreatedListener.onViewcreated(instance, view);
	}

	@Override
	public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
	}

	@Override
	public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
	}

	@Override
	public void onException(WXSDKInstance instance, String errCode, String msg) {
	}
}
