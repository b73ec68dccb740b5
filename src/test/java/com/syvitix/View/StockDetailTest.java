package com.syvitix.View;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.Android.AppReset;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.tdxWebView;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tdx.com.FragmentManagerV4.tdxHPFragmentActivity;
import tdx.com.FragmentManagerV4.tdxHqFragmentActivity;
import tdxserver.tdxServer;

import static com.syvitix.Android.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The stock detail screen, opened from the watchlist as the start builds it. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailTest {

	@Rule
	public AppReset mAppReset = new AppReset();

	private tdxMainActivity mMain;

	/** The stock screen of the watchlist row with this code. */
	private tdxHqFragmentActivity OpenStock(String strCode) {
		mMain = Start();
		Tap(Find(mMain.findViewById(4115), strCode));
		return Started(mMain, tdxHqFragmentActivity.class);
	}

	private static JSONObject Quote(int nSetcode, String strCode) throws Exception {
		final String[] reply = new String[1];
		tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQREQ_MULTIHQ", "{\"stocks\":[[" + nSetcode + ",\"" + strCode + "\"]]}", new ITdxHqRecCallBack() {
			@Override
			public void onHqRec(Object o, int errorCode, String tag, String strRecData, String addTag) {
				reply[0] = strRecData;
			}

			@Override
			public void exception(int nErrorCode, String strErrorInfo) {
			}
		});
		ShadowLooper.idleMainLooper();
		return new JSONArray(reply[0]).getJSONObject(0);
	}

	@Test
	public void rowTapShowsTheStockWithQuoteChartAndTicks() throws Exception {
		tdxHqFragmentActivity stock = OpenStock("000858");
		View screen = stock.getWindow().getDecorView();
		List<String> texts = Texts(screen);
		JSONObject quote = Quote(0, "000858");
		assertTrue(texts.toString(), texts.contains(quote.getString("Now")));
		assertTrue(texts.toString(), texts.contains("青山酒业(000858)"));
		assertTrue(texts.toString(), texts.toString().contains("昨收"));
		assertTrue(Views(screen, new ArrayList<>()).stream().anyMatch(v -> v instanceof mobileFst && v.isShown()));
		// The right panel's ticks end with the stock's last tick: time, price, volume.
		int nTime = quote.getInt("HqTime") / 100;
		int nLast = texts.lastIndexOf(String.format("%02d:%02d", nTime / 100, nTime % 100));
		assertEquals(texts.toString(), List.of(quote.getString("Now"), quote.getString("Nowvol")), texts.subList(nLast + 1, nLast + 3));
		// drawn before the quote came, the tick's price takes the colour against the previous close once it comes
		TextView price = (TextView) Views(screen, new ArrayList<>()).stream().filter(v -> Text(v) != null).toList().get(nLast + 1);
		assertEquals(tdxColorSetV2.getInstance().GetGGKPanKouColor(quote.getDouble("Now") > quote.getDouble("Close") ? "Up" : "Down"), price.getCurrentTextColor());
	}

	/** The trade marks page's calls: the day's deals from the trade session, then the marks, which the intraday chart draws with the cost line. */
	@Test
	public void tradeMarksOfTheDayShowOnTheIntradayChart() throws Exception {
		tdxHqFragmentActivity stock = OpenStock("600519");
		Call("tdxLoginTrade", "{\"zh\":\"880001234\",\"mm\":\"123456\"}");
		assertTrue(DrawnMarks(stock).containsAll(List.of("成本 1650.00", "B", "S")));
	}

	/** Plays the marks page's calls for 600519 and gives the texts the intraday chart draws. */
	private static List<String> DrawnMarks(tdxHqFragmentActivity stock) throws Exception {
		JSONObject deals = new JSONObject(Call("tdxSendData", "{\"strFuncName\":\"JY:querydeal\",\"strFuncData\":\"{}\"}"));
		JSONObject stk = new JSONObject().put("dw", "股").put("cccbj", 1650.0).put("date", new JSONArray());
		for (int i = 0; i < deals.getJSONArray("Rows").length(); i++) {
			JSONObject deal = deals.getJSONArray("Rows").getJSONObject(i);
			String strDay = deal.getString("date");
			if (!stk.has(strDay))
				stk.put(strDay, new JSONArray()).getJSONArray("date").put(deal.getInt("date"));
			stk.getJSONArray(strDay).put(new JSONObject().put("time", deal.getInt("time") / 100).put("mmfx", deal.getInt("mmfx")).put("cjjg", deal.getDouble("cjjg")));
		}
		Call("tdxSetHqggJyBSData", new JSONObject().put(deals.getString("zjzh"), new JSONObject().put("1-600519", stk)).toString());

		View chart = Views(stock.getWindow().getDecorView(), new ArrayList<>()).stream().filter(v -> v instanceof mobileFst).findFirst().get();
		Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		List<String> drawn = new ArrayList<>();
		for (int i = 0; i < Shadows.shadowOf(canvas).getTextHistoryCount(); i++)
			drawn.add(Shadows.shadowOf(canvas).getDrawnTextEvent(i).text);
		return drawn;
	}

	@Test
	public void topBarArrowsGoThroughTheWatchlist() {
		tdxHqFragmentActivity stock = OpenStock("000858");
		View bar = ((UIPhoneTopBarV2) Field(stock, "mTopBar")).GetShowView();
		TapPicture(bar, "img_topbar_right_jump");
		assertTrue(Texts(stock.getWindow().getDecorView()).contains("星河科技(300123)"));
		TapPicture(bar, "img_topbar_left_jump");
		TapPicture(bar, "img_topbar_left_jump");
		assertTrue(Texts(stock.getWindow().getDecorView()).contains("云岭酒业(600519)"));
	}

	@Test
	public void moreMenuTakesTheStockOutOfTheWatchlistAndRefreshWorks() throws Exception {
		tdxHqFragmentActivity stock = OpenStock("000858");
		UIPhoneTopBarV2 bar = (UIPhoneTopBarV2) Field(stock, "mTopBar");
		((View) Field(bar, "mGnMore")).performClick();
		Settle();
		PopupWindow more = LatestPopup();
		assertTrue(more.isShowing());
		Tap(Find(more.getContentView(), "自选股"));
		assertFalse(tdxProcessHq.getInstance().IsInZxgGroup("ZXG", "000858", 0));
		// The server moves on with no push to the screen; the refresh brings its last price in.
		((tdxServer) Field(tdxTx.mtdxTxEngine, "mServer")).PushHq("[]");
		String strNow = Quote(0, "000858").getString("Now");
		assertFalse(Texts(stock.getWindow().getDecorView()).contains(strNow));
		((View) Field(bar, "mJycxFreshBtn")).performClick();
		Settle();
		assertTrue(Texts(stock.getWindow().getDecorView()).contains(strNow));
	}

	/** The title's popup: the stock's margin and holdings with the server's 净买入; after the arrow to the next stock it asks that stock's anew. */
	@Test
	public void titleTapShowsTheMarginAndHoldingsOfEachStock() {
		tdxHqFragmentActivity stock = OpenStock("600519");
		UIPhoneTopBarV2 bar = (UIPhoneTopBarV2) Field(stock, "mTopBar");
		Tap(Find(bar.GetShowView(), "云岭酒业(600519)"));
		PopupWindow detail = LatestPopup();
		List<String> texts = Texts(detail.getContentView());
		assertTrue(texts.toString(), texts.toString().contains("融资余额30.8亿元"));
		assertTrue(texts.toString(), texts.contains("持股比例1.08%,净买入-4.5万股"));
		detail.dismiss();
		TapPicture(bar.GetShowView(), "img_topbar_right_jump");
		Tap(Find(bar.GetShowView(), "青山酒业(000858)"));
		texts = Texts(LatestPopup().getContentView());
		assertTrue(texts.toString(), texts.toString().contains("持股比例1.26%"));
	}

	/** The more popup: the quote data with 量比, the related blocks, whose industry and area tiles stand whole in their row, and their limit-up counts (海川银行 of 大盘价值 is at its limit); its help picture opens the page on the quote data. */
	@Test
	public void morePopShowsThePankouDataAndTheRelatedBlocks() throws Exception {
		tdxHqFragmentActivity stock = OpenStock("600519");
		Tap(Find(stock.getWindow().getDecorView(), "盘口"));
		PopupWindow pop = LatestPopup();
		List<String> texts = Texts(pop.getContentView());
		assertTrue(texts.toString(), texts.contains("今开"));
		assertTrue(texts.toString(), texts.contains(Quote(1, "600519").getString("Open")));
		assertTrue(texts.toString(), texts.get(texts.indexOf("量比") + 1).matches("\\d+\\.\\d\\d"));
		assertTrue(texts.toString(), texts.containsAll(List.of("酿酒", "贵州板块", "白酒概念")));
		for (String strBlock : new String[] {"酿酒", "贵州板块"}) {
			View tile = Find(pop.getContentView(), strBlock);
			while (((LinearLayout) tile.getParent()).getOrientation() != LinearLayout.HORIZONTAL)
				tile = (View) tile.getParent();
			assertTrue(strBlock, tile.getHeight() > 0 && ((View) tile.getParent()).getHeight() >= tile.getHeight());
		}
		assertEquals(texts.toString(), List.of("大盘价值", "涨停1"), texts.stream().filter(strText -> strText.equals("大盘价值") || strText.startsWith("涨停")).toList());
		Tap(((ViewGroup) Find(pop.getContentView(), "盘口数据").getParent()).getChildAt(1));
		texts = Texts(Started(stock, tdxHqFragmentActivity.class).getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("盘口说明", "量比：今天每分钟平均成交量与前5日之比")));
	}

	/** Each choice and title of the quick settings shows whole on one line (text measured as drawn); the choice is kept. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void quickSettingsKeepTheChoice() {
		tdxHqFragmentActivity stock = OpenStock("600519");
		Tap(Find(stock.getWindow().getDecorView(), "设置"));
		PopupWindow pop = LatestPopup();
		List<String> texts = Texts(pop.getContentView());
		assertTrue(texts.toString(), texts.contains("集合竞价"));
		assertFalse(texts.toString(), texts.contains("自定义盘口"));
		for (String strText : new String[] {"智能开启", "保持开启", "保持关闭", "成交明细显示成交额"})
			assertEquals(strText, 1, ((TextView) Find(pop.getContentView(), strText)).getLineCount());
		Find(pop.getContentView(), "保持关闭").performClick();
		assertEquals(0, tdxProcessHq.getInstance().GetHqggFstJhjjFlag());
	}

	/** On the screen turned to landscape, the landscape view fills it, goes to the next stock and takes it out of the watchlist; its buttons show their pictures, the add/remove one telling the two states apart. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void landscapeViewGoesToTheNextStockAndTakesItOutOfTheWatchlist() throws Exception {
		tdxHqFragmentActivity stock = OpenStock("000858");
		RuntimeEnvironment.setQualifiers("+land");
		tdxHPFragmentActivity hp = OpenLandscape(stock);
		Object view = Field(hp, "mView");
		assertEquals(hp.getWindow().getDecorView().getHeight(), ((UIHqGgHorizontalView) view).GetShowView().getHeight());
		assertTrue(PictureId(((View) Field(view, "mUpZxgBtn")).getBackground()) != 0);
		assertTrue(PictureId(((View) Field(view, "mNextZxgBtn")).getBackground()) != 0);
		assertTrue(((View) Field(view, "mAddDelZxg")).getHeight() > 0 && ((View) Field(view, "mNextZxgBtn")).getHeight() > 0);
		Tap((View) Field(view, "mNextZxgBtn"));
		assertEquals("300123", Field(view, "mstrCode"));
		View addDel = (View) Field(view, "mAddDelZxg");
		int nInZxg = PictureId(addDel.getBackground());
		Tap(addDel);
		assertFalse(tdxProcessHq.getInstance().IsInZxgGroup("ZXG", "300123", 0));
		int nOutOfZxg = PictureId(addDel.getBackground());
		assertTrue(nInZxg != 0 && nOutOfZxg != 0 && nInZxg != nOutOfZxg);
	}

	private tdxHPFragmentActivity OpenLandscape(tdxHqFragmentActivity stock) {
		Tap(Find(stock.getWindow().getDecorView(), "横屏"));
		return Started(stock, tdxHPFragmentActivity.class);
	}

	private static int PictureId(Drawable picture) {
		return picture == null ? 0 : Shadows.shadowOf(picture).getCreatedFromResId();
	}

	/** Taps the button under root that shows this drawable. */
	private static void TapPicture(View root, String strPicture) {
		int nPicture = root.getResources().getIdentifier(strPicture, "drawable", root.getContext().getPackageName());
		Tap(Views(root, new ArrayList<>()).stream().filter(v -> v instanceof ImageView && PictureId(((ImageView) v).getDrawable()) == nPicture).findFirst().get());
	}

	/** Next in the landscape view, then its close button: it closes, and the stock screen shows the stock it went to. */
	@Test
	public void landscapeCloseReturnsToTheStockItWentTo() {
		tdxHqFragmentActivity stock = OpenStock("600519");
		tdxHPFragmentActivity hp = OpenLandscape(stock);
		((View) Field(Field(hp, "mView"), "mNextZxgBtn")).performClick();
		Settle();
		TapPicture(hp.getWindow().getDecorView(), "hp_close");
		assertTrue(hp.isFinishing());
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(stock);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(stock);
		Settle();
		assertTrue(Texts(stock.getWindow().getDecorView()).contains("青山酒业(000858)"));
	}

	/** A stock screen opened on top from another list (a related block of the pankou popup), then back: the first shows its own stock still. */
	@Test
	public void stockScreenKeepsItsStockAfterOneFromAnotherList() {
		tdxHqFragmentActivity stock = OpenStock("000858");
		Tap(Find(stock.getWindow().getDecorView(), "盘口"));
		Tap(Find(LatestPopup().getContentView(), "四川板块"));
		tdxHqFragmentActivity block = Started(stock, tdxHqFragmentActivity.class);
		Tap((View) Field(Field(block, "mTopBar"), "mBackBtn"));
		assertTrue(block.isFinishing());
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(block);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(stock);
		Settle();
		assertTrue(Texts(stock.getWindow().getDecorView()).contains("青山酒业(000858)"));
	}

	/** Each K period tab shows the K-line chart, which asks the server for the bars of that period. */
	@Test
	public void landscapeKPeriodTabsAskForTheirPeriod() throws Exception {
		tdxHPFragmentActivity hp = OpenLandscape(OpenStock("600519"));
		final List<String> asked = new ArrayList<>();
		java.lang.reflect.Field server = tdxTx.class.getDeclaredField("mServer");
		server.setAccessible(true);
		server.set(tdxTx.mtdxTxEngine, new tdxServer(hp.getAssets().open("tdxserver/tdxserver-data.json")) {
			@Override
			public synchronized Answer HqReq(String strReq, String strJson) {
				if (strReq.equals("HQREQ_FXT"))
					asked.add(strJson);
				return super.HqReq(strReq, strJson);
			}
		});
		View screen = hp.getWindow().getDecorView();
		Tap(Find(screen, "周K"));
		Tap(Find(screen, "周期"));
		Tap(Find(LatestPopup().getContentView(), "年K"));
		assertEquals("LAB_FXT_YEAR", Field(Field(hp, "mView"), "mCurFxNodeAction"));
		assertTrue(((View) Field(Field(hp, "mView"), "mhqfxt")).isShown());
		List<String> periods = new ArrayList<>();
		for (String strJson : asked)
			periods.add(new JSONObject(strJson).getString("setcode") + new JSONObject(strJson).getString("code") + new JSONObject(strJson).getString("period"));
		assertEquals(List.of("1600519WEEK", "1600519YEAR"), periods.stream().distinct().collect(java.util.stream.Collectors.toList()));

		// The chart's 复权 message opens the rights adjustment; 前复权 brings the days before the ex-rights day down.
		Tap(Find(screen, "日K"));
		Object fxt = Field(Field(hp, "mView"), "mhqfxt");
		JSONArray unadjusted = (JSONArray) Field(fxt, "mBars");
		tdxParam param = new tdxParam();
		param.setTdxParam(1, tdxParam.PT_STRING, new JSONObject().put("MSGTYPE", "SETFXTFQ").put("PARAM0", "{\"FqMark\":0}").toString());
		((UIHqGgHorizontalView) Field(hp, "mView")).onNotify(268496899, param, 0);
		Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Settle();
		assertEquals(1, new JSONObject(asked.get(asked.size() - 1)).getInt("fq"));
		JSONArray adjusted = (JSONArray) Field(fxt, "mBars");
		assertEquals(unadjusted.length(), adjusted.length());
		assertEquals(unadjusted.getJSONArray(0).getDouble(4) * 0.9818, adjusted.getJSONArray(0).getDouble(4), 0.006);
		assertEquals(unadjusted.getJSONArray(unadjusted.length() - 2).getString(4), adjusted.getJSONArray(adjusted.length() - 2).getString(4));
	}

	/** Two pushes later the title, the quote panel and the ticks show the stock's new price. */
	@Test
	public void stockScreenFollowsTheQuotePushes() throws Exception {
		tdxHqFragmentActivity stock = OpenStock("600519");
		String strBefore = Quote(1, "600519").getString("Now");
		ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
		Settle();
		JSONObject quote = Quote(1, "600519");
		assertNotEquals(strBefore, quote.getString("Now"));
		List<String> texts = Texts(stock.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(quote.getString("Now") + " " + quote.getString("QRSD") + " " + quote.getString("ZAF")));
		assertTrue(texts.toString(), texts.contains(quote.getString("Now")));
	}

	/** The title in the top bar has room for the name with its code and for the price row. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void titleFitsInTheTopBar() {
		tdxHqFragmentActivity stock = OpenStock("600519");
		View title = Find(stock.getWindow().getDecorView(), "云岭酒业(600519)");
		for (View row : Views((View) title.getParent(), new ArrayList<>())) {
			if (row instanceof tdxZdyTextView) {
				tdxZdyTextView text = (tdxZdyTextView) row;
				Paint paint = new Paint(text.getPaint());
				paint.setTextSize(text.GetTextSize());
				assertTrue(text.getText(), paint.measureText(text.getText()) <= text.getWidth());
			}
		}
	}

	/** Signed in to trade before any stock screen: the first one has the marks page load, and its marks show on the chart. */
	@Test
	public void tradeLoginBeforeTheStockScreenLoadsTheMarks() throws Exception {
		mMain = Start();
		Call("tdxLoginTrade", "{\"zh\":\"880001234\",\"mm\":\"123456\"}");
		Tap(Find(mMain.findViewById(4115), "600519"));
		tdxHqFragmentActivity stock = Started(mMain, tdxHqFragmentActivity.class);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		tdxWebView page = (tdxWebView) Field(tdxProcessHq.getInstance().GetHqggJyData(), "mWebView");
		assertTrue(page.getUrl().contains("tdx_hqgg_bs/index.html#/bs"));
		assertTrue(DrawnMarks(stock).containsAll(List.of("B", "S")));
	}

	/** The day's trades, marked before the landscape view opens, show as B and S on its K-line. */
	@Test
	public void tradeMarksShowOnTheLandscapeKLine() {
		tdxHqFragmentActivity stock = OpenStock("600519");
		Call("tdxLoginTrade", "{\"zh\":\"880001234\",\"mm\":\"123456\"}");
		Call("tdxSetHqggJyBSData", "{\"880001234\":{\"1-600519\":{\"dw\":\"股\",\"date\":[20240614],"
				+ "\"20240614\":[{\"time\":931,\"mmfx\":0,\"cjjg\":1710.0,\"cjsl\":100},{\"time\":932,\"mmfx\":1,\"cjjg\":1730.0,\"cjsl\":100}]}}}");
		Tap(Find(stock.getWindow().getDecorView(), "横屏"));
		tdxHPFragmentActivity hp = Started(stock, tdxHPFragmentActivity.class);
		Tap(Find(hp.getWindow().getDecorView(), "日K"));
		View chart = (View) Field(Field(hp, "mView"), "mhqfxt");
		Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		List<String> drawn = new ArrayList<>();
		for (int i = 0; i < Shadows.shadowOf(canvas).getTextHistoryCount(); i++)
			drawn.add(Shadows.shadowOf(canvas).getDrawnTextEvent(i).text);
		assertTrue(drawn.toString(), drawn.containsAll(List.of("B", "S")));
		// both on the bar of their day
		List<Float> x = new ArrayList<>();
		for (int i = 0; i < Shadows.shadowOf(canvas).getTextHistoryCount(); i++) {
			if (List.of("B", "S").contains(Shadows.shadowOf(canvas).getDrawnTextEvent(i).text))
				x.add(Shadows.shadowOf(canvas).getDrawnTextEvent(i).x);
		}
		assertEquals(x.get(0), x.get(1), 0.5f);
	}

	/** A late tick reply for the stock shown before, the same code in the other market, is dropped. */
	@Test
	public void tickReplyForTheSameCodeInTheOtherMarketIsDropped() {
		tdxHqFragmentActivity stock = OpenStock("000858");
		UITickView tick = (UITickView) Field(Field(Field(stock, "mView"), "mRightView"), "mTickView");
		tick.SetZqInfo(0, "000001", "东岳银行");
		tick.ReqTick();
		tick.SetZqInfo(1, "000001", "沪市指数");
		Settle();
		assertTrue(((List<?>) Field(tick, "mTickList")).isEmpty());
	}

	/** The landscape screen asked for a view that can't be made closes at once. */
	@Test
	public void landscapeWithNoViewFinishes() {
		mMain = Start();
		Intent intent = new Intent(mMain, tdxHPFragmentActivity.class).putExtra("TDXUICONFIGID", "1");
		assertTrue(Robolectric.buildActivity(tdxHPFragmentActivity.class, intent).create().get().isFinishing());
	}
}
