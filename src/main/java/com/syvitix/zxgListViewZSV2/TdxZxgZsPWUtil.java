/*
 * The popup variant of the watchlist's index strip: a panel laid over the list that shows the
 * tapped index's name, price and change above its small trend line; a tap below the panel closes
 * it. The variant is off in this app (isUsePWZxgZs), so a tap on an index opens its quote view.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.zxgListView.ZxgInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

public class TdxZxgZsPWUtil {

	public interface TdxCloseFstListener {
		void onCloseFst();
	}

	private TextView mNameView;
	private TextView mNowView;
	private mobileSampleZst mZstView;
	/** The strip tile of the shown index, marked with the panel's colour while the panel is open. */
	private mobileZsZxgZs mZxgZs;
	private TdxCloseFstListener mCloseFstListener;

	public static boolean isUsePWZxgZs() {
		return false;
	}

	public View initShowView(Context context) {
		int nPadding = tdxAppFuncs.getInstance().GetValueByVRate(30);

		FrameLayout showView = new FrameLayout(context);
		showView.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
		showView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setZxgZs(null);
				if (mCloseFstListener != null)
					mCloseFstListener.onCloseFst();
			}
		});

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));
		panel.setPadding(nPadding, 0, nPadding, 0);
		panel.setClickable(true);

		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		mNameView = new TextView(context);
		mNameView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(44));
		mNameView.setTextColor(tdxColorSetV2.getInstance().GetZXGridColor("NameColor"));
		titleLayout.addView(mNameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		mNowView = new TextView(context);
		mNowView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(44));
		titleLayout.addView(mNowView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		panel.addView(titleLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(110)));

		mZstView = new mobileSampleZst(context);
		panel.addView(mZstView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(400)));

		showView.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		return showView;
	}

	public void setTdxCloseFstListener(TdxCloseFstListener listener) {
		mCloseFstListener = listener;
	}

	public void setZxgZs(mobileZsZxgZs zxgZs) {
		if (mZxgZs != null)
			mZxgZs.GetShowView().setBackgroundColor(Color.TRANSPARENT);
		mZxgZs = zxgZs;
		if (mZxgZs != null)
			mZxgZs.GetShowView().setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));
	}

	/** Shows zsInfo, the strip's entry nSelIndex of listZs. */
	public void setStkInfo(ZxgInfo zsInfo, SparseArray<ZxgInfo> listZs, int nSelIndex) {
		float fZd = tdxTransfersDataTypeUtil.GetParseFloat(zsInfo.szNow, 0f) - tdxTransfersDataTypeUtil.GetParseFloat(zsInfo.szClose, 0f);
		String szClrKey = fZd > 0.0001f ? "Up" : (fZd < -0.0001f ? "Down" : "Level");
		mNameView.setText(zsInfo.szZqmc);
		mNowView.setText(zsInfo.szNow + "  " + zsInfo.szZd + "  " + zsInfo.szZdf);
		mNowView.setTextColor(tdxColorSetV2.getInstance().GetZXGridColor(szClrKey));
		mZstView.SetStkNow(zsInfo.nSetCode, zsInfo.szZqdm, zsInfo.szZqmc, zsInfo.szNow);
	}
}
