/*
 * The older two-way scrolling list. Only its list view is still used: the watchlist's list
 * (id 4115) built by javaControlV3.tdxZdyHVScrollView is a CustomListView.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.widget.ListView;

public class tdxZdyHVScrollView {

	public static class CustomListView extends ListView {

		public CustomListView(Context context) {
			super(context);
		}
	}
}
