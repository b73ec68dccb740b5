package com.syvitix.tdxTx;

import android.os.Looper;

import com.syvitix.Android.AppReset;
import com.syvitix.Android.TdxApp;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxHqPushUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class tdxTxTest {

	@Rule
	public AppReset mAppReset = new AppReset();

	/** The reply of one quote request: its error code and data, checked to come on the main thread. */
	private static String[] HqReq(String strReq, String strJson) {
		final String[] reply = new String[2];
		int nRet = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq(strReq, strJson, new ITdxHqRecCallBack() {
			@Override
			public void onHqRec(Object o, int errorCode, String tag, String strRecData, String addTag) {
				assertSame(Looper.getMainLooper(), Looper.myLooper());
				reply[0] = "" + errorCode;
				reply[1] = strRecData;
			}

			@Override
			public void exception(int i, String s) {
				reply[0] = "exception";
			}
		});
		assertTrue(nRet > 0);
		assertEquals("the reply comes after the call returns", null, reply[0]);
		ShadowLooper.idleMainLooper();
		return reply;
	}

	private static String TqlText(String strSession, String strFunc, String strParams) {
		final String[] reply = new String[1];
		tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData(strSession, strFunc, strParams, null, new ITdxJsonCallBack() {
			@Override
			public void onCallBack(Object pUser, String pResult) {
				reply[0] = pResult;
			}

			@Override
			public void exception(int pErrorid, String pErrormessage) {
			}
		});
		ShadowLooper.idleMainLooper();
		return reply[0];
	}

	private static JSONObject TqlReq(String strSession, String strFunc, String strParams) throws Exception {
		return new JSONObject(TqlText(strSession, strFunc, strParams));
	}

	@Test
	public void symbolSearchFiltersByCodeNameAndSpelling() throws Exception {
		JSONArray byCode = new JSONArray(HqReq("HQREQ_MPFINDSYMBOL", "{\"m_szCode\":\"6005\"}")[1]);
		assertEquals(1, byCode.length());
		assertEquals("600519", byCode.getJSONArray(0).getString(1));
		String strName = byCode.getJSONArray(0).getString(2);
		String strSpell = byCode.getJSONArray(0).getString(3);
		JSONArray byName = new JSONArray(HqReq("HQREQ_MPFINDSYMBOL", new JSONObject().put("m_szCode", strName).toString())[1]);
		JSONArray bySpell = new JSONArray(HqReq("HQREQ_MPFINDSYMBOL", new JSONObject().put("m_szCode", strSpell.toLowerCase()).toString())[1]);
		assertEquals("600519", byName.getJSONArray(0).getString(1));
		assertEquals("600519", bySpell.getJSONArray(0).getString(1));
		assertEquals(0, new JSONArray(HqReq("HQREQ_MPFINDSYMBOL", "{\"m_szCode\":\"999999\"}")[1]).length());
	}

	@Test
	public void hotListRanksByRate() throws Exception {
		JSONArray list = new JSONArray(new JSONObject(HqReq("MPDATADIGREQ", "{\"type\":0,\"num\":3}")[1]).getString("list"));
		assertEquals(3, list.length());
		for (int i = 1; i < list.length(); i++)
			assertTrue(new JSONObject(list.getString(i - 1)).getInt("rate") >= new JSONObject(list.getString(i)).getInt("rate"));
	}

	@Test
	public void relatedBlocksOfAStockAndUnknownCodeError() throws Exception {
		String[] reply = HqReq("HQREQ_XMLBLOCK", "{\"setcode\":1,\"code\":\"600519\",\"blockid\":\"Stock_GLHQ\"}");
		assertEquals("0", reply[0]);
		JSONArray blocks = new JSONArray(new JSONObject(reply[1]).getString("buf"));
		assertTrue(blocks.length() > 0);
		// [type, setcode, code, name, now, close, up, down]
		assertEquals(8, blocks.getJSONArray(0).length());

		assertNotEquals("0", HqReq("HQREQ_XMLBLOCK", "{\"setcode\":1,\"code\":\"999999\",\"blockid\":\"Stock_GLHQ\"}")[0]);
		assertNotEquals("0", HqReq("HQREQ_MULTIHQ", "{\"stocks\":[[1,\"999999\"]]}")[0]);
	}

	@Test
	public void watchlistGroupQuotesForTheCurrentGroup() throws Exception {
		tdxProcessHq processHq = tdxProcessHq.getInstance();
		JSONArray stocks = processHq.GetZxgGroupStocks(processHq.GetCurZxgGroupID());
		String[] reply = HqReq("HQREQ_MULTIHQ", new JSONObject().put("stocks", stocks).toString());
		assertEquals("0", reply[0]);
		JSONArray quotes = new JSONArray(reply[1]);
		assertEquals(stocks.length(), quotes.length());
		JSONObject quote = quotes.getJSONObject(0);
		assertEquals(stocks.getJSONArray(0).getString(1), quote.getString("Code"));
		for (String strKey : new String[]{"setcode", "Name", "Close", "Now", "ZAF", "Vol", "Amount"})
			assertTrue(strKey, quote.has(strKey));
	}

	@Test
	public void tqlRequestsMarginLevel2AndTradeLogin() throws Exception {
		JSONObject margin = TqlReq("", "CWServ.ph_agf10_zj", "{\"Params\":[\"600519\"]}");
		assertEquals(0, margin.getInt("ErrorCode"));
		assertEquals(-1, TqlReq("", "CWServ.ph_agf10_zj", "{\"Params\":[\"999999\"]}").getInt("ErrorCode"));

		// Level-2 is a paid service: the user has no right to it.
		JSONArray level2 = new JSONArray(TqlText("", "Level2:QueryLimitByTDXID", "{}"));
		assertEquals(0, level2.getJSONArray(4).length());

		assertEquals(0, TqlReq("JY", "JY:login", "{\"yhxxdlzh\":\"880001234\",\"yhxxdlmm\":\"123456\"}").getInt("ErrorCode"));
		assertNotEquals(0, TqlReq("JY", "JY:login", "{\"yhxxdlzh\":\"880001234\",\"yhxxdlmm\":\"000000\"}").getInt("ErrorCode"));
	}

	@Test
	public void bestHostIsTheQuickestOfItsCluster() throws Exception {
		tdxSessionMgrProtocol protocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		assertEquals(1, new JSONObject(protocol.GetSessionOpt("", "TdxGetBestHost", "{\"ClusterId\":0}")).getInt("BestHost"));
		assertEquals("", protocol.GetSessionOpt("", "TdxGetBestHost", "{\"ClusterId\":9}"));
	}

	private static byte[] PbReq(boolean bL2, String strFunc, com.google.protobuf.MessageLite req) {
		final byte[][] reply = new byte[1][];
		com.syvitix.tdxTxInterface.ITdxArrayByteCallBack callBack = new com.syvitix.tdxTxInterface.ITdxArrayByteCallBack() {
			@Override
			public void onCallBack(Object tag, byte[] value) {
				reply[0] = value;
			}

			@Override
			public void exception(int nErrorCode, String strErrorInfo) {
				reply[0] = new byte[0];
			}
		};
		int nRet = bL2 ? tdxTx.mtdxTxEngine.SendL2HqData(strFunc, req, null, callBack)
				: com.syvitix.tdxTxL2.tdxSessionUtil.getInstance().SendTqlData("HQSession", strFunc, req, null, callBack);
		assertTrue(nRet > 0);
		ShadowLooper.idleMainLooper();
		return reply[0];
	}

	@Test
	public void protobufQuoteAndTicksComeFromTheData() throws Exception {
		tdxmobile.ProtocolMp.pb_combhq_req combReq = tdxmobile.ProtocolMp.pb_combhq_req.newBuilder()
				.setHead(tdxmobile.ProtocolMp.PBPublicReqHead.newBuilder().setTarget(0).setCharSet("GBK"))
				.addCode("600519").addSetcode(1).addWantCol("CLOSE").addWantCol("NOW").build();
		tdxmobile.ProtocolMp.pb_combhq_ans comb = tdxmobile.ProtocolMp.pb_combhq_ans.parseFrom(PbReq(false, "HQServ.PBCombHQ", combReq));
		assertEquals("600519", comb.getListItem(0).getItem(1));
		JSONObject quote = new JSONArray(HqReq("HQREQ_MULTIHQ", "{\"stocks\":[[1,\"600519\"]]}")[1]).getJSONObject(0);
		assertEquals(quote.getString("Close"), comb.getListItem(0).getItem(3));
		assertEquals(quote.getString("Now"), comb.getListItem(0).getItem(4));

		tdxmobile.ProtocolMp.pb_tick2_req tickReq = tdxmobile.ProtocolMp.pb_tick2_req.newBuilder()
				.setCode("600519").setSetcode(1).setStartxh("0").setWantNum(3).setBReverse(1).build();
		tdxmobile.ProtocolMp.pb_tick2_ans ticks = tdxmobile.ProtocolMp.pb_tick2_ans.parseFrom(PbReq(true, "HQServ.PBZBCJ", tickReq));
		assertEquals(3, ticks.getListItemCount());
		assertEquals(0, PbReq(true, "HQServ.PBZBCJ", tickReq.toBuilder().setCode("999999").build()).length);
	}

	@Test
	public void pushesReachTheSubscriberOnTheMainThreadUntilExit() {
		final List<tdxHqPushUtil.tdxHQPushDataInfo> pushes = new ArrayList<>();
		ITdxHQPushInterface subscriber = new ITdxHQPushInterface() {
			@Override
			public String getJobDataStr(int nIndex) {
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
		tdxHqPushUtil.getInstance().AddSubibeStkInfo(list, 1, "600519");
		tdxHqPushUtil.getInstance().SetHqSubcribe(subscriber, 2, list);
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertFalse(pushes.isEmpty());
		assertEquals("600519", pushes.get(0).mCode);
		assertFalse(pushes.get(0).isInvalid());

		// The app's exit stops the engine's work: no more pushes.
		((TdxApp) RuntimeEnvironment.getApplication()).ExitApplication();
		pushes.clear();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertTrue(pushes.isEmpty());
	}
}
