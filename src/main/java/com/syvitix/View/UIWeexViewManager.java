/*
 * The Weex views by the instance id of their page, so that what a page asks for by its instance
 * id reaches the view that hosts it. A view registers again under the new id when it rebuilds its
 * page.
 */
package com.syvitix.View;

import java.util.HashMap;
import java.util.Iterator;

public class UIWeexViewManager {

	private static UIWeexViewManager mInstance;
	private final HashMap<String, UIWeexView> mWeexViewMap = new HashMap<>();

	public static UIWeexViewManager getInstance() {
		if (mInstance == null)
			mInstance = new UIWeexViewManager();
		return mInstance;
	}

	public void RegiesterUIWeexView(String strInstanceId, UIWeexView view) {
		mWeexViewMap.put(strInstanceId, view);
	}

	/** Null when no view has the id. */
	public UIWeexView GetUIWeexView(String strInstanceId) {
		return mWeexViewMap.get(strInstanceId);
	}

	public void RemoveUIWeexViewId(String strInstanceId) {
		mWeexViewMap.remove(strInstanceId);
	}

	/** Every id the view is registered under. */
	public void RemoveUIWeexView(UIWeexView view) {
		Iterator<UIWeexView> it = mWeexViewMap.values().iterator();
		while (it.hasNext()) {
			if (it.next() == view)
				it.remove();
		}
	}
}
