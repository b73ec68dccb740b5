/*
 * The "add to group" dialog that the watchlist opens when the frame config sets ZXGGROUPWEB; it
 * works as AddToGroupDialog.
 */
package com.syvitix.DialogView;

import android.content.Context;

public class AddToGroupDialogZs extends AddToGroupDialog {

	public AddToGroupDialogZs(Context context) {
		super(context);
	}
}
