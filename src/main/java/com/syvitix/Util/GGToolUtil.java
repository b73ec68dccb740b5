/*
 * Small helpers for the stock detail screens.
 */
package com.syvitix.Util;

import android.graphics.Typeface;
import android.widget.TextView;

public class GGToolUtil {

	/** Bold or normal text, as a size set's font says (tdxFontInfo.m_bBold). */
	public static void setTextBoldStyle(TextView textView, boolean bBold) {
		textView.setTypeface(Typeface.DEFAULT, bBold ? Typeface.BOLD : Typeface.NORMAL);
	}
}
