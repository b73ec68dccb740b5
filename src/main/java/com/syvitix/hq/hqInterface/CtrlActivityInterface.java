/*
 * Told when a quote control becomes active (its view comes to the front) or inactive.
 */
package com.syvitix.hq.hqInterface;

public interface CtrlActivityInterface {
	void onCtrlActivity(boolean active);
}
