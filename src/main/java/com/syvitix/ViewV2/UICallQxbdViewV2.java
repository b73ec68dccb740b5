/*
 * The rights form of a K-line mark (dividend, bonus and rights shares of that day): the chart's
 * message carries the form in PARAM0 as an object of item and value; the dialog shows one
 * "item：value" line each.
 */
package com.syvitix.ViewV2;

import android.app.AlertDialog;
import android.content.Context;

import com.syvitix.javaControlV3.V3Dialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class UICallQxbdViewV2 {

	private final Context mContext;
	private final String mszForm;
	private boolean mbHpStyle = false;

	public UICallQxbdViewV2(Context context, JSONObject jsonInfo) {
		mContext = context;
		mszForm = jsonInfo.optString("PARAM0");
	}

	/** Shown over a landscape screen, which keeps its bars hidden. */
	public void SetHpStyle() {
		mbHpStyle = true;
	}

	public void ShowDialog() {
		StringBuilder text = new StringBuilder();
		try {
			JSONObject form = new JSONObject(mszForm);
			Iterator<String> keys = form.keys();
			while (keys.hasNext()) {
				String strKey = keys.next();
				text.append(strKey).append('：').append(form.opt(strKey)).append('\n');
			}
		} catch (JSONException e) {
			// Not an object: shown as it came.
			text.append(mszForm);
		}

		AlertDialog dialog = new AlertDialog.Builder(mContext)
				.setTitle("权息资料")
				.setMessage(text.toString().trim())
				.setPositiveButton("关闭", null)
				.create();
		V3Dialog.ShowDialog(dialog, mbHpStyle);
	}
}
