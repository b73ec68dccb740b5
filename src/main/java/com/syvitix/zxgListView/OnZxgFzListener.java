/*
 * Told when the watchlist's group button is clicked, with the height the group panel may take.
 */
package com.syvitix.zxgListView;

public interface OnZxgFzListener {

	void OnZxgFzClick(int nHeight);
}
