/*
 * Unit conversions of tdxZdyTextView.
 */
package com.syvitix.ZdyTextView;

public class DisplayUtil {

	/** sp to pixels at that font scale, rounded. */
	public static int sp2px(float fSp, float fFontScale) {
		return (int) (fSp * fFontScale + 0.5f);
	}
}
