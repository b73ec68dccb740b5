/*
 * The day-count dialog of the multi-day intraday chart (2 to 5 days). The chosen count is saved as
 * the user setting that the chart reads, the way the quick-setting panel saves it. The close
 * listener is told whenever the dialog closes, so that the chart takes the count again.
 */
package com.syvitix.ViewV2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.javaControlV3.V3Dialog;

import org.json.JSONException;
import org.json.JSONObject;

public class UISetDrFstDayViewV2 {

	public interface OnDialogCloseListener {
		void OnDialogClose();
	}

	private static final String[] DAY_NAMES = {"2日", "3日", "4日", "5日"};

	private final boolean mbHpMode;
	private OnDialogCloseListener mCloseListener;

	/** bHpMode: shown over a landscape screen, which keeps its bars hidden. */
	public UISetDrFstDayViewV2(Context context, boolean bHpMode) {
		mbHpMode = bHpMode;
	}

	public void SetOnDialogCloseListener(OnDialogCloseListener listener) {
		mCloseListener = listener;
	}

	public void ShowDialog(Context context) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle("选择分时天数")
				.setSingleChoiceItems(DAY_NAMES, tdxProcessHq.getInstance().GetHqggDrFstDays() - 2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							tdxProcessHq.getInstance().SetHqggQuickSetting(new JSONObject().put("runTag", "USERSET.HQGG.DRFST.XZTS").put("value", which + 2));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", null)
				.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mCloseListener != null)
					mCloseListener.OnDialogClose();
			}
		});
		V3Dialog.ShowDialog(dialog, mbHpMode);
	}
}
