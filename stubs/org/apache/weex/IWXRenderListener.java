/*
 * Stand-in for the Weex SDK's IWXRenderListener (the SDK can't be had): what a page instance tells
 * its host about its render.
 */
package org.apache.weex;

import android.view.View;

public interface IWXRenderListener {

	void onViewCreated(WXSDKInstance instance, View view);

	void onRenderSuccess(WXSDKInstance instance, int width, int height);

	void onRefreshSuccess(WXSDKInstance instance, int width, int height);

	void onException(WXSDKInstance instance, String errCode, String msg);
}
