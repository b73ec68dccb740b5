/*
 * The session protocol of the engine (tdxTx.GetSessionMgrProtocol()): quote requests, tql
 * requests on a session, session options and quitting a session. Replies come on the main thread.
 */
package com.syvitix.tdxTx;

import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;

import tdxserver.tdxServer;

public class tdxSessionMgrProtocol {

	/** The one-account session, which signs in and syncs the watchlist (LoginOnlineUtil asks its rights on it). */
	public static final String YHT_SESSION = "yht_session_nm";

	private final tdxTx mEngine;

	tdxSessionMgrProtocol(tdxTx engine) {
		mEngine = engine;
	}

	/** A quote request (HQREQ_*, MPDATADIGREQ...); a server error comes as errorCode != 0. */
	public int SendHqReq(final String strReq, String strJson, final ITdxHqRecCallBack callBack) {
		tdxServer server = mEngine.GetServer();
		if (server == null || callBack == null)
			return 0;
		final tdxServer.Answer answer = server.HqReq(strReq, strJson);
		mEngine.Post(new Runnable() {
			@Override
			public void run() {
				callBack.onHqRec(null, answer.mErrorCode, strReq, answer.mData, "");
			}
		});
		return mEngine.NextReqNo();
	}

	/** A tql request on a session; the reply is JSON with its own ErrorCode. */
	public int SendTqlData(String strSession, String strFunc, String strParams, final Object tag,
			final ITdxJsonCallBack callBack) {
		tdxServer server = mEngine.GetServer();
		if (server == null || callBack == null)
			return 0;
		final String strResult = server.TqlReq(strSession, strFunc, strParams);
		mEngine.Post(new Runnable() {
			@Override
			public void run() {
				callBack.onCallBack(tag, strResult);
			}
		});
		return mEngine.NextReqNo();
	}

	/** The message service's form (tdxAppFuncs.GetMsgServiceManager()): the service names the session. */
	public int SendTqlData(String strFunc, String strParams, String strService, ITdxJsonCallBack callBack) {
		return SendTqlData(strService, strFunc, strParams, null, callBack);
	}

	/** Whether the one-account (YHT) session has signed in at the server (YHT:login). */
	public boolean IsLoginOk() {
		tdxServer server = mEngine.GetServer();
		return server != null && server.IsYhtLogin(YHT_SESSION);
	}

	/** A session option answered at once, e.g. TdxGetBestHost; "" when unknown. */
	public String GetSessionOpt(String strSession, String strOpt, String strJson) {
		tdxServer server = mEngine.GetServer();
		return server == null ? "" : server.SessionOpt(strSession, strOpt, strJson);
	}

	public void QuiteSession(String strSession) {
		tdxServer server = mEngine.GetServer();
		if (server != null)
			server.QuitSession(strSession);
	}
}
