/*
 * Extra row badges of the watchlist, "T" and "RP", and the listener told when they change. No
 * source of such flags exists here, so no row carries them.
 */
package com.syvitix.zxgListView;

public class tdxZsZxgExInfo {

	public interface tdxZsZxgExInfoChangedListener {
		void OnSetZxgExInfo();
	}

	private tdxZsZxgExInfoChangedListener mListener;

	public void SetZsZxgExInfoChangedListener(tdxZsZxgExInfoChangedListener listener) {
		mListener = listener;
	}

	public boolean IsAddFlagT(tdxHQGGInfo info) {
		return false;
	}

	public boolean IsAddFlagRP(tdxHQGGInfo info) {
		return false;
	}
}
