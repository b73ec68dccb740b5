/*
 * Tells whether the app still lacks runtime permissions.
 */
package com.syvitix.tdxPermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsChecker {

	private final Context mContext;

	public PermissionsChecker(Context context) {
		mContext = context.getApplicationContext();
	}

	/** True when any of the permissions is not granted. */
	public boolean lacksPermissions(String... permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED)
				return true;
		}
		return false;
	}
}
