/*
 * The help page of the chip distribution (筹码分布): a page from the app's assets shown in a web
 * view in a dialog.
 */
package com.syvitix.ViewV2;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;

import com.syvitix.javaControlV3.V3Dialog;

public class UICmfbHelpWebV2 {

	private final Context mContext;
	private final boolean mbHpMode;
	private final String mszAssetPath;

	/** bHpMode: shown over a landscape screen; strAssetPath: the page, relative to the assets. */
	public UICmfbHelpWebV2(Context context, boolean bHpMode, String strAssetPath) {
		mContext = context;
		mbHpMode = bHpMode;
		mszAssetPath = strAssetPath;
	}

	public void ShowDialog() {
		WebView webView = new WebView(mContext);
		webView.loadUrl("file:///android_asset/" + mszAssetPath);
		AlertDialog dialog = new AlertDialog.Builder(mContext)
				.setTitle("筹码分布说明")
				.setView(webView)
				.setPositiveButton("关闭", null)
				.create();
		V3Dialog.ShowDialog(dialog, mbHpMode);
	}
}
