/*
 * The Weex views by the instance id of their page: a view registers under its page's id and again
 * under the new id when it rebuilds its page. Nothing here looks a view up by that id, so nothing
 * is kept.
 */
package com.syvitix.View;

public class UIWeexViewManager {

	private static UIWeexViewManager mInstance;

	public static UIWeexViewManager getInstance() {
		if (mInstance == null)
			mInstance = new UIWeexViewManager();
		return mInstance;
	}

	public void RegiesterUIWeexView(String strInstanceId, UIWeexView view) {
	}

	public void RemoveUIWeexViewId(String strInstanceId) {
	}

	/** Every id the view is registered under. */
	public void RemoveUIWeexView(UIWeexView view) {
	}
}
