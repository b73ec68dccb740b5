/*
 * Small helpers for the quote lists: number checks, the rise/fall colour of a value and the mark
 * shown after a watchlist stock's name.
 */
package com.syvitix.tdxUtil;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class ToolUtil {

	/** True when the text is not a number, e.g. null, "" or "--". */
	public static boolean isIllegalInput(String strInput) {
		if (TextUtils.isEmpty(strInput))
			return true;
		try {
			Float.parseFloat(strInput.trim());
			return false;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/** The list's up colour for a value above 0, its down colour below 0, else its level colour. */
	public static int GetTdxClr(float fValue) {
		return tdxColorSetV2.getInstance().GetZXGridColor(fValue > 0 ? "Up" : (fValue < 0 ? "Down" : "Level"));
	}

	/**
	 * The mark of a watchlist stock as an icon after its name: the picture "gg_<mark>", the same
	 * one the stock's detail title shows. A mark with no such picture (a remark the user entered)
	 * shows as smaller text.
	 */
	public static CharSequence getZxgMarkFlag(String strMark) {
		Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("gg_" + strMark);
		if (drawable == null) {
			SpannableString remark = new SpannableString(" " + strMark);
			remark.setSpan(new RelativeSizeSpan(0.6f), 0, remark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return remark;
		}
		int nSize = tdxAppFuncs.getInstance().GetValueByVRate(30);
		drawable.setBounds(0, 0, nSize, nSize);
		SpannableString markText = new SpannableString(" " + strMark);
		markText.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 1, markText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return markText;
	}
}
