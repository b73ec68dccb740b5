/*
 * A holder an OEM proxy call (tdxAppFuncs.tdxQsHqProxy) can fill with a typed result.
 */
package com.syvitix.tdxOemInterface;

public class OemResultTemp<T> {

	public T mResult;
}
