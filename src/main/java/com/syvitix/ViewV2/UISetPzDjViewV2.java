/*
 * The overlay dialog of a chart: lay one of the market indices over the chart, or none. The chart
 * is named by TYPE in the caller's parameters (FXT K-line, FST intraday); the choice is saved under
 * "HQGGDJZQ_<TYPE>" in tdxSharedReferences as {ZQCODE,ZQNAME,ZQSETCODE}, "" for none, where the
 * chart's CheckDjZq reads it. The close listener gets TYPE when the dialog closes.
 */
package com.syvitix.ViewV2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvitix.javaControlV3.V3Dialog;
import com.syvitix.tdxUtil.tdxSharedReferences;

import org.json.JSONException;
import org.json.JSONObject;

public class UISetPzDjViewV2 {

	public interface OnDialogCloseListener {
		void OnDialogClose(String type);
	}

	private static final String[] DJ_NAMES = {"沪市指数", "深市指数", "取消叠加"};
	private static final String[] DJ_CODES = {"000001", "399001", ""};
	private static final int[] DJ_SETCODES = {1, 0, 0};

	private final String mszType;
	private final boolean mbHpMode;
	private OnDialogCloseListener mCloseListener;

	/** paraObj: the chart's parameters, with TYPE; bHpMode: shown over a landscape screen. */
	public UISetPzDjViewV2(Context context, JSONObject paraObj, boolean bHpMode) {
		mszType = paraObj.optString("TYPE", "");
		mbHpMode = bHpMode;
	}

	public void SetOnDialogCloseListener(OnDialogCloseListener listener) {
		mCloseListener = listener;
	}

	public void ShowDialog(Context context) {
		final tdxSharedReferences prefs = new tdxSharedReferences(context);
		final String strKey = "HQGGDJZQ_" + mszType;
		int nCur = DJ_NAMES.length - 1;
		try {
			JSONObject cur = new JSONObject(prefs.getStringValue(strKey));
			for (int i = 0; i < DJ_CODES.length - 1; i++) {
				if (DJ_CODES[i].equals(cur.optString("ZQCODE")) && DJ_SETCODES[i] == cur.optInt("ZQSETCODE"))
					nCur = i;
			}
		} catch (JSONException e) {
			// "": no overlay.
		}

		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle("叠加品种")
				.setSingleChoiceItems(DJ_NAMES, nCur, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String strValue = "";
						if (DJ_CODES[which].length() > 0) {
							try {
								strValue = new JSONObject().put("ZQCODE", DJ_CODES[which]).put("ZQNAME", DJ_NAMES[which])
										.put("ZQSETCODE", DJ_SETCODES[which]).toString();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						prefs.putValue(strKey, strValue);
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", null)
				.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mCloseListener != null)
					mCloseListener.OnDialogClose(mszType);
			}
		});
		V3Dialog.ShowDialog(dialog, mbHpMode);
	}
}
