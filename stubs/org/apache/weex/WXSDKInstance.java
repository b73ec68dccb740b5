/*
 * Stand-in for the Weex SDK's WXSDKInstance (the SDK can't be had): one page instance, known by
 * its instance id. Ids are numbers counted from 1, as the SDK gives them, so each is unique.
 */
package org.apache.weex;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {

	private static final AtomicInteger mNextId = new AtomicInteger(1);

	private final String mInstanceId;

	public WXSDKInstance(Context context) {
		mInstanceId = String.valueOf(mNextId.getAndIncrement());
	}

	public String getInstanceId() {
		return mInstanceId;
	}
}
