/*
 * Listeners of the quote controls.
 */
package com.syvitix.AndroidCore;

public interface ITdxHQIn {

	/** A tapped bid/ask level: its price and volume, as shown. */
	interface OnPkClickListener {
		void OnClick(String Price, String Volume);
	}
}
