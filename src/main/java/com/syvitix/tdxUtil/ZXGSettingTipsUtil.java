/*
 * The help texts of the settings rows (the stock screen's quick settings): syscfg/ZXGSettingTips.json
 * in the user data path, {"<help id>":{"Title":"...","Content":"..."}}, read once. A row's RunParam
 * is its help id; the row shows a help icon only when there is a text with that id, and a tap on the
 * icon shows the text in a dialog over the current screen.
 */
package com.syvitix.tdxUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ZXGSettingTipsUtil {

	private static ZXGSettingTipsUtil mInstance;
	private String mstrTipsJson;

	public static ZXGSettingTipsUtil getInstance() {
		if (mInstance == null)
			mInstance = new ZXGSettingTipsUtil();
		return mInstance;
	}

	/** The help texts as JSON text, read from the file the first time; "{}" when there is none. */
	public String getTipsJson() {
		if (mstrTipsJson == null) {
			try {
				mstrTipsJson = new String(Files.readAllBytes(Paths.get(tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/ZXGSettingTips.json")), StandardCharsets.UTF_8);
			} catch (IOException e) {
				e.printStackTrace();
				mstrTipsJson = "{}";
			}
		}
		return mstrTipsJson;
	}

	/** The help id of a row's RunParam: the RunParam itself when a help text has that id, else "". */
	public String getHelpId(String strRunParam) {
		if (TextUtils.isEmpty(strRunParam))
			return "";
		try {
			return new JSONObject(getTipsJson()).has(strRunParam) ? strRunParam : "";
		} catch (JSONException e) {
			return "";
		}
	}

	/** Shows the help text with that id from strTipsJson in a dialog over the current screen. */
	public void handleHelpClick(String strTipsJson, String strHelpId) {
		JSONObject tip;
		try {
			tip = new JSONObject(strTipsJson).optJSONObject(strHelpId);
		} catch (JSONException e) {
			return;
		}
		if (tip == null)
			return;
		UIViewBase curView = tdxAppFuncs.getInstance().GetCurView();
		Context context = (curView != null && curView.GetShowView() != null) ? curView.GetShowView().getContext() : tdxAppFuncs.getInstance().getMainActivity();
		new AlertDialog.Builder(context)
				.setTitle(tip.optString("Title"))
				.setMessage(tip.optString("Content"))
				.setPositiveButton("知道了", null)
				.show();
	}
}
