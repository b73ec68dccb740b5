/*
 * Protobuf quote requests on a named session (HQServ.PBCombHQ), through the engine tdxTx.
 */
package com.syvitix.tdxTxL2;

import com.google.protobuf.MessageLite;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;

public class tdxSessionUtil {

	private static final tdxSessionUtil mInstance = new tdxSessionUtil();

	public static tdxSessionUtil getInstance() {
		return mInstance;
	}

	public int SendTqlData(String strSession, String strFunc, MessageLite req, Object tag, ITdxArrayByteCallBack callBack) {
		return tdxTx.mtdxTxEngine.SendPbData(strSession, strFunc, req, tag, callBack);
	}
}
