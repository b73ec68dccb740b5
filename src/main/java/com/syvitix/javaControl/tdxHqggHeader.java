/*
 * The title of a stock-detail top bar: "Name(code)" over a second line, between two arrows that ask
 * the current view for the previous or the next stock (notify 1342177454 with 0 or 1). SetGgHqInfo
 * fills it from the quote JSON the bar passes on (keys SetCode, Zqdm, Zqmc, Xj, Zaf, Qrsd, HqDate,
 * HqTime). It is the plain sibling of tdxHqggCache, with the same calls.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONObject;

public class tdxHqggHeader {

	private Context mContext;
	private RelativeLayout mWrapLayout;
	private TextView mTextTitle;
	private TextView mTextSubTitle;
	private ImageView mLeftImg;
	private ImageView mRightImg;

	public tdxHqggHeader(Context context) {
		mContext = context;

		mTextTitle = CreateText(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font1"), tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mTextSubTitle = CreateText(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font2"), tdxColorSetV2.getInstance().GetTopBarColor("SubTxtColor"));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.addView(mTextTitle);
		layout.addView(mTextSubTitle);

		mLeftImg = CreateArrow("img_topbar_left_jump", 0);
		mRightImg = CreateArrow("img_topbar_right_jump", 1);
		int nSize = tdxAppFuncs.getInstance().GetValueByVRate(30);
		RelativeLayout.LayoutParams lpLeft = new RelativeLayout.LayoutParams(nSize, nSize);
		lpLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		lpLeft.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		RelativeLayout.LayoutParams lpRight = new RelativeLayout.LayoutParams(nSize, nSize);
		lpRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		lpRight.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		RelativeLayout.LayoutParams lpCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpCenter.addRule(RelativeLayout.RIGHT_OF, mLeftImg.getId());
		lpCenter.addRule(RelativeLayout.LEFT_OF, mRightImg.getId());
		lpCenter.addRule(RelativeLayout.CENTER_VERTICAL, -1);

		mWrapLayout = new RelativeLayout(context);
		mWrapLayout.addView(mLeftImg, lpLeft);
		mWrapLayout.addView(layout, lpCenter);
		mWrapLayout.addView(mRightImg, lpRight);
	}

	private TextView CreateText(tdxSizeSetV2.tdxFontInfo fontInfo, int nColor) {
		TextView text = new TextView(mContext);
		text.setIncludeFontPadding(false);
		text.setSingleLine(true);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdxAppFuncs.getInstance().GetFontSize1080(fontInfo));
		text.setTextColor(nColor);
		return text;
	}

	/** nDirection 0 = previous stock, 1 = next. */
	private ImageView CreateArrow(String strImage, final int nDirection) {
		ImageView img = new ImageView(mContext);
		img.setId(View.generateViewId());
		img.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable(strImage));
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177454, nDirection, 0, 0L);
			}
		});
		return img;
	}

	public View GetShowView() {
		return mWrapLayout;
	}

	public void setLayoutParams(ViewGroup.LayoutParams params) {
		mWrapLayout.setLayoutParams(params);
	}

	public void setSwitchIconVisiblity(int nVisibility) {
		mLeftImg.setVisibility(nVisibility);
		mRightImg.setVisibility(nVisibility);
	}

	/**
	 * As in tdxHqggCache: a positive mode puts the quote's date and time on the second line, zero
	 * or below the price line "Xj Qrsd Zaf", coloured up, down or level by the sign of Qrsd. A null
	 * quote is ignored.
	 */
	public void SetGgHqInfo(int nShowMode, JSONObject ggHqInfo) {
		if (ggHqInfo == null)
			return;

		int nSetCode = ggHqInfo.optInt("SetCode");
		String strCode = ggHqInfo.optString("Zqdm");
		String strQrsd = ggHqInfo.optString("Qrsd");
		mTextTitle.setText(ggHqInfo.optString("Zqmc") + "(" + tdxProcessHq.getInstance().GetGIOpperAbbr(nSetCode, strCode) + ")");

		if (nShowMode > 0) {
			// HqDate 20240305 and HqTime 93005 give "03-05 09:30:05"; a missing one leaves a blank.
			String strDate = String.valueOf(ggHqInfo.optInt("HqDate"));
			String strTime = String.format("%06d", ggHqInfo.optInt("HqTime"));
			mTextSubTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("SubTxtColor"));
			if (strDate.length() > 6 && ggHqInfo.optInt("HqTime") > 0)
				mTextSubTitle.setText(strDate.substring(4, 6) + "-" + strDate.substring(6) + " " + strTime.substring(0, 2) + ":" + strTime.substring(2, 4) + ":" + strTime.substring(4));
			else
				mTextSubTitle.setText(" ");
		} else {
			float fQrsd = tdxTransfersDataTypeUtil.GetParseFloat(strQrsd, 0.0f);
			String strColor = fQrsd > 0.0001f ? "Up" : (fQrsd < -0.0001f ? "Down" : "Level");
			mTextSubTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor(strColor));
			mTextSubTitle.setText(ggHqInfo.optString("Xj") + " " + strQrsd + " " + ggHqInfo.optString("Zaf"));
		}
	}
}
