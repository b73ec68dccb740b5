/*
 * A subscriber of app notifications: a page, a view or a module that registered for a key.
 */
package com.syvitix.Control;

public interface IRegWebInterface {

	int GetRegWebType();

	/** strCallBack is what the subscriber registered with, strKey the notification, strData its data. */
	void onSendOper(String strCallBack, String strKey, String strData);
}
