/*
 * The app's transport engine: it hands each quote, tql and trade request to the server
 * (tdxserver.tdxServer, which reads the data file below) and delivers every reply and quote push
 * on the main thread. A send returns its request number (above 0), or 0 when the server can't be
 * reached.
 */
package com.syvitix.tdxTx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxUtil.tdxHqPushUtil;

import java.io.InputStream;

import tdxserver.tdxServer;

public class tdxTx {

	private static final String DATA_FILE = "tdxserver/tdxserver-data.json";
	// 推送间隔(毫秒)
	private static final int PUSH_INTERVAL = 3000;

	public static tdxTx mtdxTxEngine = new tdxTx();

	private final tdxSessionMgrProtocol mSessionMgr = new tdxSessionMgrProtocol(this);
	private Handler mHandler;
	private tdxServer mServer;
	private int mReqNo = 0;
	// 订阅的股票 [[setcode,code],...]
	private String mPushStocks = "[]";
	private boolean mbPushRun = false;

	private final Runnable mPushRunnable = new Runnable() {
		@Override
		public void run() {
			mbPushRun = false;
			tdxServer server = GetServer();
			if (server == null || "[]".equals(mPushStocks))
				return;
			tdxHqPushUtil.getInstance().OnHqPush(server.PushHq(mPushStocks));
			StartPush();
		}
	};

	/** Ends the work: stops the pushes and lets the server go; a later request starts afresh. */
	public static void StopWork() {
		tdxTx engine = mtdxTxEngine;
		if (engine.mHandler != null)
			engine.mHandler.removeCallbacksAndMessages(null);
		engine.mbPushRun = false;
		engine.mPushStocks = "[]";
		engine.mServer = null;
	}

	public tdxSessionMgrProtocol GetSessionMgrProtocol() {
		return mSessionMgr;
	}

	/** A Level-2 protobuf request (HQServ.PBZBCJ) on the Level-2 session. */
	public int SendL2HqData(String strFunc, MessageLite req, Object tag, ITdxArrayByteCallBack callBack) {
		return SendPbData("HQ2Session", strFunc, req, tag, callBack);
	}

	/** A protobuf request: the server answers in JSON, which goes back as the answer message. */
	public int SendPbData(String strSession, final String strFunc, MessageLite req, final Object tag,
			final ITdxArrayByteCallBack callBack) {
		tdxServer server = GetServer();
		if (server == null || !(req instanceof Message) || callBack == null)
			return 0;
		final Message reqMsg = (Message) req;
		final tdxServer.Answer answer = server.PbReq(strFunc, tdxPbJson.ToJson(reqMsg).toString());
		Post(new Runnable() {
			@Override
			public void run() {
				if (answer.mErrorCode != 0) {
					callBack.exception(answer.mErrorCode, answer.mData);
					return;
				}
				byte[] value;
				try {
					value = tdxPbJson.ToAnswer(reqMsg, answer.mData);
				} catch (Exception e) {
					callBack.exception(-1, "应答格式错误:" + e.getMessage());
					return;
				}
				callBack.onCallBack(tag, value);
			}
		});
		return NextReqNo();
	}

	/** The stocks that quote pushes go to, [[setcode,code],...]; "[]" stops them. */
	public void SetHqPush(String strStocks) {
		mPushStocks = strStocks;
		StartPush();
	}

	private void StartPush() {
		if (mbPushRun || "[]".equals(mPushStocks) || GetHandler() == null)
			return;
		mbPushRun = true;
		mHandler.postDelayed(mPushRunnable, PUSH_INTERVAL);
	}

	/** The server, started on first use from the data file in the app's assets; null if that fails. */
	synchronized tdxServer GetServer() {
		if (GetHandler() == null || mServer != null)
			return mServer;
		Context context = tdxAppFuncs.getInstance().GetContext();
		if (context == null)
			return null;
		try (InputStream data = context.getAssets().open(DATA_FILE)) {
			mServer = new tdxServer(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServer;
	}

	synchronized int NextReqNo() {
		return ++mReqNo;
	}

	/** Runs on the main thread, after the current call has returned. */
	void Post(Runnable runnable) {
		mHandler.post(runnable);
	}

	private synchronized Handler GetHandler() {
		if (mHandler == null && Looper.getMainLooper() != null)
			mHandler = new Handler(Looper.getMainLooper());
		return mHandler;
	}
}
