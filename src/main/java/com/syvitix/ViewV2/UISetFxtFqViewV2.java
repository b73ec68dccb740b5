/*
 * The rights-adjustment dialog of the K-line chart: none, forward or backward adjusted (0, 1, 2),
 * the current one checked. The close listener gets the adjustment in force when it closes.
 */
package com.syvitix.ViewV2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvitix.javaControlV3.V3Dialog;

public class UISetFxtFqViewV2 {

	public interface OnDialogCloseListener {
		void OnDialogClose(int type);
	}

	private static final String[] FQ_NAMES = {"不复权", "前复权", "后复权"};

	private final boolean mbHpMode;
	private int mnFqMark;
	private OnDialogCloseListener mCloseListener;

	/** nFqMark: the current adjustment; bHpMode: shown over a landscape screen. */
	public UISetFxtFqViewV2(Context context, int nFqMark, boolean bHpMode) {
		mnFqMark = nFqMark;
		mbHpMode = bHpMode;
	}

	public void SetOnDialogCloseListener(OnDialogCloseListener listener) {
		mCloseListener = listener;
	}

	public void ShowDialog(Context context) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle("复权设置")
				.setSingleChoiceItems(FQ_NAMES, mnFqMark, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mnFqMark = which;
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", null)
				.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mCloseListener != null)
					mCloseListener.OnDialogClose(mnFqMark);
			}
		});
		V3Dialog.ShowDialog(dialog, mbHpMode);
	}
}
