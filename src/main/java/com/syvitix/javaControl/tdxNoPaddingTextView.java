/*
 * A TextView without font padding, so stacked lines of text sit close together.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.widget.TextView;

public class tdxNoPaddingTextView extends TextView {

	public tdxNoPaddingTextView(Context context) {
		super(context);
		setIncludeFontPadding(false);
	}
}
