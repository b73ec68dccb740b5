/*
 * The answer of a protobuf request: the caller's tag and the reply bytes.
 */
package com.syvitix.tdxTxInterface;

public interface ITdxArrayByteCallBack {
	void onCallBack(Object tag, byte[] value);

	/** The request could not be carried out, or the server answered with an error. */
	void exception(int nErrorCode, String strErrorInfo);
}
