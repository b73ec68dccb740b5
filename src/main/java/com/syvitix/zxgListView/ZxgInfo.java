/*
 * One index tile of the watchlist: the stock and its quote texts as they are shown.
 */
package com.syvitix.zxgListView;

public class ZxgInfo {

	public int nSetCode;
	public String szZqdm = "";
	public String szZqmc = "";
	/** The full name, sent on when the tile is opened; szZqmc may be a short one. */
	public String szRealZqmc = "";
	public String szClose = "";
	public String szZdf = "";
	public String szNow = "";
	public String szZd = "";
}
