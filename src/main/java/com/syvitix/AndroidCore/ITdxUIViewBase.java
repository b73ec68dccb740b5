/*
 * Callbacks of views and the actions they start.
 */
package com.syvitix.AndroidCore;

public interface ITdxUIViewBase {

	/** Told the outcome of an action, e.g. "UnLockJySuc". */
	interface tdxCreatorListener {
		void OnNotifyCreator(String strMessage, String strPar);
	}
}
