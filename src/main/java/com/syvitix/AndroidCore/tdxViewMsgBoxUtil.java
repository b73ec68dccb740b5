/*
 * Opens the views' message boxes: centred (x, y = -1) or at a place, of a size, in two colours.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

public class tdxViewMsgBoxUtil {

	private static tdxViewMsgBoxUtil mInstance;

	public static tdxViewMsgBoxUtil getInstance() {
		if (mInstance == null)
			mInstance = new tdxViewMsgBoxUtil();
		return mInstance;
	}

	public UIDialogBase OpenDialogEx(Context context, UIViewBase baseView, int nDlgType, String strTitle, String strMsg, String strPos, String strNeg,
			int nBkColor, int nTxtColor, int x, int y, int nWidth, int nHeight, float fAlpha, UIDialogBase.tdxDialogClickListener listener, int nDialogID) {
		UIDialogBase dialog = new UIDialogBase(context, strTitle, strMsg, strPos, strNeg, nBkColor, nTxtColor, listener, nDialogID);
		// The dialog is shown before its window attributes are read and replaced, so the place,
		// size and alpha set below override what the dialog set up for itself.
		dialog.show();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// If either coordinate is negative the box is centred on both axes. The clamps below then
		// keep the offsets at 0, so x = -1, y = 200 still gives a centred box.
		lp.gravity = x < 0 || y < 0 ? Gravity.CENTER : Gravity.LEFT | Gravity.TOP;
		lp.x = Math.max(x, 0);
		lp.y = Math.max(y, 0);
		// nWidth and nHeight go straight to the window, so the layout constants such as
		// match_parent (-1) and wrap_content (-2) work here too.
		lp.width = nWidth;
		lp.height = nHeight;
		lp.alpha = fAlpha;
		dialog.getWindow().setAttributes(lp);
		return dialog;
	}
}
