/*
 * A row of a popup list: a picture on the left, then a line of text. The picture's size and
 * margins are set through GetLeftImageLayoutParams; its text size is in pixels.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxItemInfo;

public class tdxLeftImageText {

	private final LinearLayout mLayout;
	private final ImageView mLeftImage;
	private final TextView mText;
	private final LinearLayout.LayoutParams mLeftImageParams;

	public tdxLeftImageText(Context context) {
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER_VERTICAL);

		mLeftImage = new ImageView(context);
		mLeftImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mLeftImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayout.addView(mLeftImage, mLeftImageParams);

		mText = new TextView(context);
		mText.setSingleLine(true);
		mText.setEllipsize(TextUtils.TruncateAt.END);
		mText.setGravity(Gravity.CENTER_VERTICAL);
		mLayout.addView(mText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/** The picture's own params: changing them sizes and places the picture. */
	public ViewGroup.MarginLayoutParams GetLeftImageLayoutParams() {
		return mLeftImageParams;
	}

	public View GetShowView() {
		return mLayout;
	}

	public void SetTextColor(int color) {
		mText.setTextColor(color);
	}

	/** Size in pixels. */
	public void SetTextSize(float fSize) {
		mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fSize);
	}

	public void SetText(String strText) {
		mText.setText(strText);
	}

	/** The picture of that name; none when the app has no such picture. */
	public void SetLeftImage(String strName) {
		mLeftImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable(strName));
	}

	/** The item's title and picture. */
	public void SetItemInfo(tdxItemInfo itemInfo) {
		SetText(tdxAppFuncs.getInstance().ConvertJT2FT(itemInfo.mstrTitle));
		SetLeftImage(itemInfo.mstrImage);
	}
}
