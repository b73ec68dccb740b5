/*
 * Stand-in for the Weex SDK's WXModule (the SDK can't be had): a native module that pages call by
 * name; its methods marked @JSMethod are what a page may call. Each call gets a module made for it,
 * knowing the page's instance.
 */
package org.apache.weex.common;

import org.apache.weex.WXSDKInstance;

public abstract class WXModule {

	public WXSDKInstance mWXSDKInstance;
}
