/*
 * The bottom popup of the watchlist's sync block (自选股同步): upload the watchlist to the sync
 * account, download it from there, or cancel. The sync itself belongs to the module that keeps
 * the sync account; a choice is handed to the modules as the action "ZXGSYNC" with "UPLOAD" or
 * "DOWNLOAD", and a toast says so when none takes it. Every choice closes the popup.
 */
package com.syvitix.Android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class tdxZxgLoadPopupWindow extends PopupWindow {

	private final Context mContext;

	public tdxZxgLoadPopupWindow(Context context) {
		super(context);
		mContext = context;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background lets a touch outside close the popup.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/** Builds the title and the choices as the popup's content. */
	public void CreateSelectZdPopupWindow() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));

		TextView title = AddRow(layout, "自选股同步");
		title.setTextColor(tdxColorSetV2.getInstance().GetZXGridColor("CodeColor"));
		title.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(38));

		AddRow(layout, "上传自选股").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sync("UPLOAD");
			}
		});
		AddRow(layout, "下载自选股").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sync("DOWNLOAD");
			}
		});
		AddRow(layout, "取消").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(layout);
	}

	/** A row of the popup under a 1-pixel divider. */
	private TextView AddRow(LinearLayout layout, String strText) {
		if (layout.getChildCount() > 0) {
			View divider = new View(mContext);
			divider.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor"));
			layout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		TextView row = new TextView(mContext);
		row.setGravity(Gravity.CENTER);
		row.setText(tdxAppFuncs.getInstance().ConvertJT2FT(strText));
		row.setTextColor(tdxColorSetV2.getInstance().GetZXGridColor("NameColor"));
		row.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(45));
		layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(130)));
		return row;
	}

	private void Sync(String strDirection) {
		dismiss();
		String strRet = tdxAppFuncs.getInstance().SetModuleActions(mContext, "ZXGSYNC", strDirection, this, null);
		if (tdxAppFuncs.NO_PROCESS.equals(strRet))
			tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("暂不支持自选股同步"));
	}
}
