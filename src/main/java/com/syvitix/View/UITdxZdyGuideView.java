/*
 * The guide page view type: a configured guide page opened as a view. The title bar only tests
 * for it (instanceof), to hand the page's Weex instance id to the tools it opens.
 */
package com.syvitix.View;

import android.content.Context;

import com.syvitix.AndroidCore.UIViewBase;

public class UITdxZdyGuideView extends UIViewBase {

	public UITdxZdyGuideView(Context context) {
		super(context);
	}
}
