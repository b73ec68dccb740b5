package com.syvitix.Android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.ViewV2.UIFstViewV2;
import com.syvitix.jyViewV2.UIJyCcView;
import com.syvitix.View.UIHqGridMenuView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tdx.com.FragmentManagerV4.tdxHqFragmentActivity;

import static com.syvitix.Android.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The bottom bar's cells, the market grid menu and the trade holdings screen, from the start. */
@RunWith(RobolectricTestRunner.class)
public class FrameItemsTest {

	@Rule
	public AppReset mAppReset = new AppReset();

	private tdxMainActivity mMain;

	private View Start() {
		mMain = Screens.Start();
		return mMain.getWindow().getDecorView();
	}

	/** Only the views that are shown count here: the menu and the table keep what they hide. */
	private static List<String> Texts(View root) {
		return Screens.Texts(root, true);
	}

	private static View Find(View root, String strText) {
		return Screens.Find(root, strText, true);
	}

	private static <T> T Current(Class<T> cls) {
		Object view = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
		assertTrue("current view " + view, cls.isInstance(view));
		return cls.cast(view);
	}

	/** Each frame item has a bottom-bar cell; the Trade cell takes the broker style, white on its picture. */
	@Test
	public void bottomBarCellsOpenTheirItemsAndTheTradeCellTakesTheBrokerStyle() {
		Start();
		View bar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView();
		TextView trade = (TextView) Find(bar, "交易");
		assertEquals(0xFFFFFFFF, trade.getCurrentTextColor());
		assertNotNull(trade.getBackground());
		int nZxgColor = ((TextView) Find(bar, "自选")).getCurrentTextColor();
		int nHqColor = ((TextView) Find(bar, "行情")).getCurrentTextColor();
		assertTrue(nZxgColor != nHqColor);

		Tap(Find(bar, "行情"));
		Current(UIHqGridMenuView.class);
		assertEquals(nZxgColor, ((TextView) Find(bar, "行情")).getCurrentTextColor());
		assertEquals(nHqColor, ((TextView) Find(bar, "自选")).getCurrentTextColor());
	}

	/** The market menu: zones on top, their children in the grid; a catalog opens its children, a security its detail. */
	@Test
	public void marketMenuShowsZonesCatalogsAndOpensASecurity() {
		View root = Start();
		View bar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView();
		Tap(Find(bar, "行情"));
		List<String> texts = Texts(root);
		assertTrue(texts.toString(), texts.containsAll(List.of("指数", "个股", "板块", "沪市指数", "深市指数")));
		assertFalse(texts.contains("行业板块"));

		Tap(Find(root, "板块"));
		assertTrue(Texts(root).containsAll(List.of("行业板块", "概念板块")));
		assertFalse(Texts(root).contains("沪市指数"));
		Tap(Find(root, "行业板块"));
		assertTrue(Texts(root).containsAll(List.of("银行", "酿酒", "电子")));

		Tap(Find(root, "银行"));
		Intent intent = Shadows.shadowOf(mMain).getNextStartedActivity();
		assertEquals(tdxHqFragmentActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBundleExtra("TDXCREATEVIEWPARAM").getString("scrolldata").contains("\"zqdm\":\"880471\""));
	}

	/** The Trade screen asks for the login, then shows the account, drawn totals and its holdings table. */
	@Test
	public void tradeScreenShowsTheHoldingsOfTheSignedInAccount() throws Exception {
		View root = Start();
		View bar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView();
		Tap(Find(bar, "交易"));
		UIJyCcView view = Current(UIJyCcView.class);
		assertTrue(Texts(root).contains("未登录交易账号"));
		Tap(Find(root, "登录"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<EditText> edits = new ArrayList<>();
		for (View edit : Views(dialog.getWindow().getDecorView(), new ArrayList<>())) {
			if (edit instanceof EditText)
				edits.add((EditText) edit);
		}
		edits.get(0).setText("880001234");
		edits.get(1).setText("123456");
		Tap(Find(dialog.getWindow().getDecorView(), "登录"));
		assertTrue(Texts(root).toString(), Texts(root).contains("资金账号 880001234  测试用户"));
		assertTrue(Texts(root).toString(), Texts(root).containsAll(List.of("东岳银行", "000001", "云岭酒业", "600519")));

		// the totals are drawn text
		View total = Views(view.GetShowView(), new ArrayList<>()).stream()
				.filter(v -> v.getClass().getSimpleName().equals("TotalView")).findFirst().get();
		Canvas canvas = new Canvas(Bitmap.createBitmap(total.getWidth(), total.getHeight(), Bitmap.Config.ARGB_8888));
		total.draw(canvas);
		assertEquals(4, Shadows.shadowOf(canvas).getTextHistoryCount());
		assertEquals("总市值", Shadows.shadowOf(canvas).getDrawnTextEvent(0).text);
		assertEquals("浮动盈亏", Shadows.shadowOf(canvas).getDrawnTextEvent(2).text);
		assertTrue(Shadows.shadowOf(canvas).getDrawnTextEvent(1).text.matches("\\d+\\.\\d\\d"));

		// the bottom-bar cell of the current item scrolls its container back to the top
		ScrollView scroll = (ScrollView) view.GetShowView();
		scroll.scrollTo(0, 100);
		Tap(Find(bar, "交易"));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		scroll.computeScroll();
		assertEquals(0, scroll.getScrollY());
	}

	/** The holdings table: header sort, a row that opens its buttons and chart, the buttons, and masking by the capital switch. */
	@Test
	public void holdingsTableSortsOpensRowsAndMasks() throws Exception {
		View root = Start();
		Call("tdxLoginTrade", "{\"zh\":\"880001234\",\"mm\":\"123456\"}");
		Tap(Find(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView(), "交易"));
		View table = Current(UIJyCcView.class).GetShowView();
		// 600519 made more than 000001: larger first, then smaller first
		Tap(Find(table, "盈亏/盈亏比"));
		assertTrue(Texts(table).indexOf("云岭酒业") < Texts(table).indexOf("东岳银行"));
		Tap(Find(table, "盈亏/盈亏比"));
		assertTrue(Texts(table).indexOf("东岳银行") < Texts(table).indexOf("云岭酒业"));
		// a tap on another column leaves the last column its sort arrow
		ImageView last = (ImageView) ((ViewGroup) Find(table, "现价/成本").getParent()).getChildAt(1);
		Tap(Find(table, "名称/代码"));
		Tap(Find(table, "市值/持仓"));
		assertNotNull(last.getDrawable());

		Tap(Find(table, "云岭酒业"));
		assertTrue(Views(table, new ArrayList<>()).stream().anyMatch(v -> v.isShown() && v.getTag() instanceof UIFstViewV2));
		Tap(Find(table, "详情"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(Texts(dialog.getWindow().getDecorView()).toString().contains("代码 600519"));
		dialog.dismiss();
		Tap(Find(table, "行情"));
		assertTrue(Shadows.shadowOf(mMain).getNextStartedActivity().getBundleExtra("TDXCREATEVIEWPARAM").getString("scrolldata").contains("600519"));

		// the 隐藏/显示 word on the totals masks the amounts and shows them again
		Tap(Find(root, "隐藏"));
		assertTrue(Texts(table).contains("***"));
		Tap(Find(root, "显示"));
		assertFalse(Texts(table).contains("***"));
	}

	/** A header tapped before the holdings come in sorts them once they do. */
	@Test
	public void holdingsHeaderTappedBeforeTheRowsSortsThem() {
		Start();
		Call("tdxLoginTrade", "{\"zh\":\"880001234\",\"mm\":\"123456\"}");
		View cell = Find(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView(), "交易");
		while (!cell.hasOnClickListeners())
			cell = (View) cell.getParent();
		cell.performClick();
		View table = Current(UIJyCcView.class).GetShowView();
		View header = Find(table, "盈亏/盈亏比");
		while (!header.hasOnClickListeners())
			header = (View) header.getParent();
		header.performClick();
		Settle();
		assertTrue(Texts(table).indexOf("云岭酒业") < Texts(table).indexOf("东岳银行"));
	}

	/** The Trade screen follows the account changes in front of the user: another account's (empty) holdings replace the rows. */
	@Test
	public void tradeScreenFollowsTheAccountChanges() {
		View root = Start();
		Call("tdxLoginTrade", "{\"zh\":\"880001234\",\"mm\":\"123456\"}");
		Tap(Find(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView(), "交易"));
		assertTrue(Texts(root).contains("东岳银行"));
		Call("tdxLoginTrade", "{\"zh\":\"880005678\",\"mm\":\"654321\"}");
		assertTrue(Texts(root).toString(), Texts(root).contains("资金账号 880005678  测试用户二"));
		assertFalse(Texts(root).toString(), Texts(root).contains("东岳银行"));
	}

	/** The Trade item's top bar has the account drop list; the screen signs the current account out, the drop list all of them. */
	@Test
	public void tradeScreenSignsOutAndItsDropListSignsAllOut() {
		View root = Start();
		Call("tdxLoginTrade", "{\"zh\":\"880005678\",\"mm\":\"654321\"}");
		Call("tdxLoginTrade", "{\"zh\":\"880001234\",\"mm\":\"123456\"}");
		Tap(Find(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView(), "交易"));
		Tap(Find(root, "退出"));
		View quit = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Tap(Find(quit, "退出"));
		// the other signed-in account takes over
		assertTrue(Texts(root).toString(), Texts(root).contains("资金账号 880005678  测试用户二"));
		assertFalse(tdxAppFuncs.getInstance().QueryModuleInfo("query_enumtradeacc", "").contains("880001234"));

		Tap(Find(root, "股票交易"));
		Tap(Find(LatestPopup().getContentView(), "退出全部账号"));
		assertTrue(Texts(root).containsAll(List.of("未登录交易账号", "登录", "交易")));
		assertFalse(tdxAppFuncs.IsJyLogin(-1));
	}

	/** The screen's 模式 opens the HQ mode page; it is loaded before the dialog, once shown, calls its afterLoad(). */
	private static WebView ModePage(View root) {
		Find(root, "模式").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = PageView(dialog);
		assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(), Shadows.shadowOf(web).getLastLoadedUrl().contains("webApp/app/hqdg/index.html?"));
		Settle();
		assertTrue(dialog.isShowing());
		return web;
	}

	/** The page's switch of the HQ mode (tdxResetHqdgSet), from each mode's screen: the bottom bar's cell opens the reloaded item, and the next start loads it again. */
	@Test
	public void hqModeSwitchReachesTheBottomBarAndIsKept() throws Exception {
		View root = Start();
		View bar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView();
		Tap(Find(bar, "行情"));
		// the page's 多股 button; the answer, the mode now in use, goes to the page
		WebView web = ModePage(root);
		assertEquals("1", Page(web).tdxWebCall("tdxResetHqdgSet", "{\"Mode\":2}", "hqdgMode", "hqdg"));
		Settle();
		assertEquals("tdxCallBack(\"hqdgMode\",\"2\")", Shadows.shadowOf(web).getLastEvaluatedJavascript());
		Page(web).tdxWebCall("tdxCloseDialog", "{}", "", "hqdg");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(Texts(bar).contains("行情"));
		Tap(Find(bar, "多股"));
		assertEquals("多股", Current(UIHqGridMenuView.class).GetBaseItemInfo().mstrTitle);
		assertTrue(Texts(root).toString(), Texts(root).containsAll(List.of("沪市", "深市", "指数", "海川银行", "云岭酒业", "天枢芯片")));
		Tap(Find(root, "深市"));
		assertTrue(Texts(root).containsAll(List.of("东岳银行", "青山酒业", "星河科技")));

		// the next start reads the UI config anew
		AppReset.Clear(tdxFrameCfgV3.class, "singleInstance");
		tdxFrameCfgV3.InitInstance(mMain.getApplication());
		tdxFrameCfgV3.getInstance().LoadUIConfig();
		assertEquals("多股", tdxFrameCfgV3.getInstance().GetItemInfo(1).mstrTitle);

		// the 多股 screen's page switches back
		web = ModePage(root);
		Page(web).tdxWebCall("tdxResetHqdgSet", "{\"Mode\":1}", "hqdgMode", "hqdg");
		Settle();
		assertEquals("tdxCallBack(\"hqdgMode\",\"1\")", Shadows.shadowOf(web).getLastEvaluatedJavascript());
		assertFalse(Texts(bar).contains("多股"));
		Tap(Find(bar, "行情"));
		assertEquals("行情", Current(UIHqGridMenuView.class).GetBaseItemInfo().mstrTitle);
		assertTrue(Texts(root).containsAll(List.of("个股", "沪市指数")));
	}
}
