/*
 * The app's plain dialog. show(true) keeps the screen's full-screen mode: the dialog shows without
 * bringing back the status and navigation bars that the landscape screens hide. The app's other
 * landscape dialogs show the same way through ShowDialog.
 */
package com.syvitix.javaControlV3;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class V3Dialog extends Dialog {

	/** Bars hidden, content laid out as if they were not there, and kept hidden (4870). */
	private static final int FULL_SCREEN_FLAG = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	public V3Dialog(Context context) {
		super(context);
	}

	/** bHideBar: show with the system bars kept hidden. */
	public void show(boolean bHideBar) {
		ShowDialog(this, bHideBar);
	}

	public static void ShowDialog(Dialog dialog, boolean bHideBar) {
		Window window = dialog.getWindow();
		if (!bHideBar || window == null) {
			dialog.show();
			return;
		}
		// A focusable window showing up makes the system show the bars again, so the window takes
		// the focus only once it is shown with the bars hidden.
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.show();
		window.getDecorView().setSystemUiVisibility(FULL_SCREEN_FLAG);
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}
}
