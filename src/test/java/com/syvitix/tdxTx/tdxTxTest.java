/*
 * Tests two delivery paths of the tdxTx engine under Robolectric: a request sent through the
 * session manager's protocol with its reply callback, and a quote-push subscription made through
 * tdxHqPushUtil. Both tests check that the callbacks run on the main looper and only once that
 * looper is run, so each test moves time with ShadowLooper.
 */
package com.syvitix.tdxTx;

import android.os.Looper;

import com.syvitix.Android.AppReset;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxHqPushUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class tdxTxTest {

	@Rule
	public AppReset mAppReset = new AppReset();

	/** The engine hands the request to the server and its reply to the caller on the main thread, after the call has returned; an unknown request comes back as an error. */
	@Test
	public void replyComesOnTheMainThreadAfterTheCallAndAnUnknownRequestFails() {
		// A one-element array lets the anonymous callback store the reply for the test to read; it
		// stays null until the callback runs.
		final String[] reply = new String[1];
		int nRet = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQREQ_NOSUCH", "{}", new ITdxHqRecCallBack() {
			@Override
			public void onHqRec(Object o, int errorCode, String tag, String strRecData, String addTag) {
				assertSame(Looper.getMainLooper(), Looper.myLooper());
				reply[0] = "" + errorCode;
			}

			@Override
			public void exception(int i, String s) {
			}
		});
		// The send itself returns a positive value even for an unknown request name; the failure
		// shows only in the callback's errorCode.
		assertTrue(nRet > 0);
		assertNull("the reply comes after the call returns", reply[0]);
		// Running the queued main-looper tasks delivers the reply; without this step reply[0]
		// would still be null.
		ShadowLooper.idleMainLooper();
		assertNotNull(reply[0]);
		// Any nonzero errorCode passes; no particular error value is pinned.
		assertNotEquals("0", reply[0]);
	}

	@Test
	public void pushesReachTheSubscriberOnTheMainThread() {
		final List<tdxHqPushUtil.tdxHQPushDataInfo> pushes = new ArrayList<>();
		ITdxHQPushInterface subscriber = new ITdxHQPushInterface() {
			@Override
			public String getJobDataStr(int nIndex) {
				// The flag for job index n is "job" + n, so the index 2 given to SetHqSubcribe
				// comes back as "job2", which onHqPushDataRec checks.
				return "job" + nIndex;
			}

			@Override
			public boolean IsObjActivity() {
				return true;
			}

			@Override
			public void onHqPushDataRec(String szobjFlag, int nCmd, Object data) {
				assertSame(Looper.getMainLooper(), Looper.myLooper());
				assertEquals("job2", szobjFlag);
				pushes.add((tdxHqPushUtil.tdxHQPushDataInfo) data);
			}
		};
		ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo> list = new ArrayList<>();
		// Puts one stock entry for code 600519 into the list; each push carries that code back in
		// mCode.
		tdxHqPushUtil.getInstance().AddSubibeStkInfo(list, 1, "600519");
		tdxHqPushUtil.getInstance().SetHqSubcribe(subscriber, 2, list);
		// Moving the main looper's clock ahead by four seconds lets delayed or repeated push work
		// run, which a plain idle would not reach.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertFalse(pushes.isEmpty());
		assertEquals("600519", pushes.get(0).mCode);
		assertFalse(pushes.get(0).isInvalid());
	}
}
