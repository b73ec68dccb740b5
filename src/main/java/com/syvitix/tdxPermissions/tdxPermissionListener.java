/*
 * The answer to a permission check or request: whether the permission is granted and, for a
 * system request, its request code, permissions and results (-1 and empty arrays when the answer
 * came without a system request).
 */
package com.syvitix.tdxPermissions;

public interface tdxPermissionListener {

	void OnPermissionListener(boolean bGranted, int nRequestCode, String[] permissions, int[] grantResults);
}
