/*
 * One stock in the message module's reminder subscriptions: its code and whether a price
 * reminder is set for it.
 */
package com.syvitix.tdxMsgZx;

public class GgInfo {

	public String mCode = "";
	public boolean mbSetTX = false;
}
