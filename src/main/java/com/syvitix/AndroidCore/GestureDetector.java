/*
 * The gestures of the app's chart views.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

public class GestureDetector extends android.view.GestureDetector {

	public GestureDetector(Context context, OnGestureListener listener) {
		super(context, listener);
	}
}
