/*
 * Screen-record protection of a popup (the soft keyboard's, so recordings and screenshots don't
 * show which keys were typed): PopupWindow has no call for window flags, so FLAG_SECURE is added
 * to the popup's window each time its content is attached, i.e. each time it is shown.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopWindowNoRecordProxy {

	private static PopWindowNoRecordProxy mInstance;

	public static PopWindowNoRecordProxy instance() {
		if (mInstance == null)
			mInstance = new PopWindowNoRecordProxy();
		return mInstance;
	}

	public void noScreenRecord(PopupWindow popupWindow) {
		popupWindow.getContentView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				//the root is the popup's own window view; update() keeps the flag
				View root = v.getRootView();
				WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
				lp.flags |= WindowManager.LayoutParams.FLAG_SECURE;
				WindowManager wm = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
				wm.updateViewLayout(root, lp);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
			}
		});
	}
}
