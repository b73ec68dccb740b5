/*
 * Stand-in for the Weex SDK's WXRenderStrategy (the SDK can't be had): how a page is laid out;
 * the stand-in renders every page at once.
 */
package org.apache.weex.common;

public enum WXRenderStrategy {
	APPEND_ASYNC,
	APPEND_ONCE
}
