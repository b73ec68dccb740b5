/*
 * Robolectric tests that drive the watchlist on the main activity through its real views. Each
 * test calls Start() to get the activity, then clicks, taps or long-presses rows and checks the
 * six-digit codes shown, texts, dialogs, popups, stored settings and group data. The private
 * helpers all read through mActivity, so they work only after Start() has set it, and most UI
 * actions are followed by Settle() before any assertion. Screens opened from the list are taken
 * either with Started() or with Opened(), which builds them from the last start intent; Close()
 * tears down the latter.
 */
package com.syvitix.Android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxhq.R;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.zxgListViewZSV2.TdxZxgFixLineUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tdx.com.FragmentManagerV4.tdxHqFragmentActivity;
import tdx.com.FragmentManagerV4.tdxZHSSFragmentActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static com.syvitix.Android.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The watchlist, the first frame item, as the start shows it on the quote server replacement. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistTest {

	/**
	 * JUnit applies this rule around each test method. The tests here change group data, settings
	 * and singletons, and each begins with its own Start().
	 */
	@Rule
	public AppReset mAppReset = new AppReset();

	/**
	 * Set by Start() in each test. List(), Codes(), Row() and LongPress() read through it, so
	 * calling them before it is assigned throws a NullPointerException.
	 */
	private Activity mActivity;

	private ListView List() {
		// The list is looked up by its numeric view id. If the activity has no such view, this
		// returns null and the helpers that use it throw.
		return mActivity.findViewById(4115);
	}

	/** The codes of the rows, top down. */
	private List<String> Codes() {
		List<String> codes = new ArrayList<>();
		// Keeps only texts that are exactly six digits. For example, 600519 is kept, while names,
		// an index value such as 3139.13 and a volume such as 1248 are dropped.
		for (String strText : Texts(List())) {
			if (strText.matches("\\d{6}"))
				codes.add(strText);
		}
		return codes;
	}

	/** The row of the stock, as the list shows it. */
	private View Row(String strCode) {
		ListView list = List();
		// Scans only the child views the list currently has attached. A row scrolled out of view
		// is not found, and the AssertionError below ends the test.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Texts(list.getChildAt(i)).contains(strCode))
				return list.getChildAt(i);
		}
		throw new AssertionError("no row for " + strCode);
	}

	private PopupWindow LongPress(String strCode) {
		ListView list = List();
		View row = Row(strCode);
		// The adapter position and item id are passed to the listener just as a real long press
		// would pass them, so the menu acts on this row's stock.
		int nPos = list.getPositionForView(row);
		list.getOnItemLongClickListener().onItemLongClick(list, row, nPos, list.getItemIdAtPosition(nPos));
		// The long-press menu is expected to be the most recently shown PopupWindow.
		return LatestPopup();
	}

	private static void Choose(PopupWindow popup, String strItem) {
		// Clicks the entry whose text matches, then calls Settle() before the caller asserts on
		// the result.
		Find(popup.getContentView(), strItem).performClick();
		Settle();
	}

	@Test
	public void showsTheGroupWithQuotesTheIndexesAndFlashesPushedPrices() {
		mActivity = Start();
		// Start() opens on this three-stock group. Several tests later check for this same order
		// to show that the list is back in group order.
		assertEquals(List.of("600519", "000858", "300123"), Codes());
		List<String> texts = Texts(List());
		assertTrue(texts.contains("云岭酒业"));
		assertTrue(texts.contains("1248"));
		List<String> screen = Texts(mActivity.getWindow().getDecorView());
		// These values sit outside the list, so the whole decor view is searched.
		assertTrue(screen.contains("3139.13"));
		assertTrue(screen.contains("9296.27"));

		// A push that moves a price flashes its row.
		ShadowLooper.idleMainLooper(3200, TimeUnit.MILLISECONDS);
		// Advancing the main looper 3200 ms lets scheduled pushes arrive. A view counts as
		// flashing only if it carries the now-price tag and also has an animation, and through |=
		// one such view anywhere in the list is enough.
		boolean bFlash = false;
		for (View view : Views(List(), new ArrayList<>()))
			bFlash |= view.getTag(R.id.zxg_shadow_now_key) != null && view.getAnimation() != null;
		assertTrue(bFlash);
	}

	@Test
	public void headerSortsDownUpAndBackToTheGroupOrder() {
		mActivity = Start();
		// By 涨幅 both sorted orders differ from the group order, so each of the three states shows.
		View zaf = Find(mActivity.findViewById(4114), "涨幅");
		// Three clicks on 涨幅 cycle down, up and back to group order. Settle() after each click
		// lets the list rebuild before Codes() reads it.
		zaf.performClick();
		Settle();
		assertEquals(List.of("600519", "300123", "000858"), Codes());
		zaf.performClick();
		Settle();
		assertEquals(List.of("000858", "300123", "600519"), Codes());
		zaf.performClick();
		Settle();
		assertEquals(List.of("600519", "000858", "300123"), Codes());
	}

	@Test
	public void groupBarSwitchesTheGroup() {
		mActivity = Start();
		// The group tab is found anywhere on screen by its label. Switching it changes the current
		// group id that tdxProcessHq reports.
		Find(mActivity.getWindow().getDecorView(), "关注").performClick();
		Settle();
		assertEquals("ZXG1", tdxProcessHq.getInstance().GetCurZxgGroupID());
		// ZXG1 holds 600036 alone. Later tests delete that stock to get an empty group.
		assertEquals(List.of("600036"), Codes());
		Find(mActivity.getWindow().getDecorView(), "自选股").performClick();
		Settle();
		assertEquals(List.of("600519", "000858", "300123"), Codes());
	}

	@Test
	public void longPressMenuMovesAndDeletes() {
		mActivity = Start();
		Choose(LongPress("300123"), "置顶");
		assertEquals(List.of("300123", "600519", "000858"), Codes());
		// 600519 leaves and comes back by its stock screen's 更多: it comes back below the pinned row.
		Tap(Find(List(), "600519"));
		// Started() gives the stock screen the tap launched. Its top bar's more button is reached
		// by reflection on private fields.
		tdxHqFragmentActivity stock = Started(mActivity, tdxHqFragmentActivity.class);
		// The more menu's 自选股 entry is used twice: the first click takes 600519 out of the group
		// and the second adds it back.
		for (int i = 0; i < 2; i++) {
			((View) Field(Field(stock, "mTopBar"), "mGnMore")).performClick();
			Tap(Find(LatestPopup().getContentView(), "自选股"));
		}
		stock.finish();
		Settle();
		assertEquals(List.of("300123", "600519", "000858"), Codes());
		// The next start rebuilds the groups from their file: the row is still first and pinned.
		AppReset.Clear(tdxProcessHq.class, "mInstance");
		AppReset.Clear(TdxZxgFixLineUtil.class, "mInstance");
		mActivity = Start();
		assertEquals(List.of("300123", "600519", "000858"), Codes());
		// The menu for 300123 offers 取消置顶, so the pin survived the restart.
		assertTrue(Texts(LongPress("300123").getContentView()).contains("取消置顶"));
		Choose(LongPress("300123"), "置底");
		assertEquals(List.of("600519", "000858", "300123"), Codes());
		// Each stored group entry is an array whose element 1 is the code. Finding 600519 at index
		// 0 shows that the stored order matches the list after 置底.
		assertEquals("600519", tdxProcessHq.getInstance().GetZxgGroupStocks("ZXG").optJSONArray(0).optString(1));

		Choose(LongPress("000858"), "删除");
		assertEquals(List.of("600519", "300123"), Codes());
		assertFalse(tdxProcessHq.getInstance().IsInZxgGroup("ZXG", "000858", 0));
	}

	@Test
	public void fontSizeAndColumnsFollowTheSettings() {
		// Column settings are written before Start() so the first header already uses them. Show 0
		// hides 最新 and Show 1 keeps 涨幅.
		new tdxSharedReferences(RuntimeEnvironment.getApplication())
				.putValue("ZXGCOLINFO", "[{\"ColName\":\"涨幅\",\"ColId\":14,\"Show\":1},{\"ColName\":\"最新\",\"ColId\":6,\"Show\":0}]");
		mActivity = Start();
		List<String> head = Texts(mActivity.findViewById(4114));
		assertTrue(head.contains("涨幅"));
		assertFalse(head.contains("最新"));

		float fSmall = ((TextView) Find(List(), "云岭酒业")).getTextSize();
		((View) Field(tdxAppFuncs.getInstance().GetViewManage().GetTopBar(), "mZXGBig")).performClick();
		Settle();
		assertEquals("1", new tdxSharedReferences(mActivity).getStringValue("TopBarAa"));
		mActivity = Start();
		assertTrue(((TextView) Find(List(), "云岭酒业")).getTextSize() > fSmall);
	}

	@Test
	public void rowTapOpensTheStockAndIndexTapTheIndex() {
		final List<JSONObject> msgs = new ArrayList<>();
		mActivity = Start();
		// The listener is installed after Start(), so only the two taps below are collected, in
		// order: index 0 for the row and 1 for the index value.
		tdxAppFuncs.getInstance().GetRootView().SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
			@Override
			public String onOemNotify(JSONObject msg) {
				msgs.add(msg);
				return "";
			}
		});
		Tap(Find(List(), "000858"));
		assertEquals("GGVIEW", msgs.get(0).optString("MSGTYPE"));
		assertEquals("1", msgs.get(0).optString("PARAM1"));
		assertTrue(msgs.get(0).optString("PARAM0").contains("000858"));

		// Tapping the index value on screen sends a view message whose PARAM0 names 000001.
		Tap(Find(mActivity.getWindow().getDecorView(), "3139.13"));
		assertEquals("GGVIEW", msgs.get(1).optString("MSGTYPE"));
		assertTrue(msgs.get(1).optString("PARAM0").contains("000001"));
	}

	@Test
	public void holdingsSyncAsksForTheTradeLoginFirst() {
		// Selecting group JYCC before Start() makes the list open on it. It then shows no stock
		// codes, only the sync row.
		tdxProcessHq.getInstance().SetGroupInfo("", "JYCC");
		mActivity = Start();
		assertTrue(Codes().isEmpty());
		Tap(Find(List(), "持仓股同步"));
		// The holdings sync tap shows a trade login dialog instead of syncing.
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		assertTrue(Texts(login.getWindow().getDecorView()).contains("交易登录"));
	}

	/** The screen that the last open from the watchlist started, under the control of the test, which closes it as the system would. */
	private ActivityController<tdxHqFragmentActivity> Opened() {
		// Builds the activity from the next intent the watchlist recorded, and setup() takes it
		// through create, start and resume. Each call consumes one recorded intent, so calls must
		// follow the opens in order.
		ActivityController<tdxHqFragmentActivity> controller = Robolectric.buildActivity(tdxHqFragmentActivity.class,
				Shadows.shadowOf(mActivity).getNextStartedActivity()).setup();
		Settle();
		return controller;
	}

	private static void Close(ActivityController<tdxHqFragmentActivity> controller) {
		// Runs pause, stop and destroy in the order the system would, then settles so the
		// watchlist reflects the result.
		controller.pause().stop().destroy();
		Settle();
	}

	@Test
	public void listFollowsAStockTakenOutOnItsScreen() {
		final List<String> notes = new ArrayList<>();
		mActivity = Start();
		// Each note records key and data. The removal must send both the delete notice carrying
		// the code and a change notice with empty data.
		Subscribe((strKey, strData) -> notes.add(strKey + ":" + strData), "TdxDelZxg", "tdxZxgChgNotify");
		Tap(Find(List(), "000858"));
		tdxHqFragmentActivity stock = Started(mActivity, tdxHqFragmentActivity.class);
		((View) Field(Field(stock, "mTopBar"), "mGnMore")).performClick();
		Settle();
		Tap(Find(LatestPopup().getContentView(), "自选股"));
		assertEquals(List.of("600519", "300123"), Codes());
		// containsAll is used rather than equals, so extra notes or a different order do not fail
		// the test. The list is printed on failure.
		assertTrue(notes.toString(), notes.containsAll(List.of("TdxDelZxg:000858", "tdxZxgChgNotify:")));
	}

	/** A remark longer than the name cell stays on the name's line (text measured as drawn). */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void longPressRemarkIsKeptAndGroupEditOpensTheGroupDialog() throws Exception {
		mActivity = Start();
		Choose(LongPress("600519"), "备注");
		AlertDialog remark = (AlertDialog) ShadowDialog.getLatestDialog();
		for (View view : Views(remark.getWindow().getDecorView(), new ArrayList<>())) {
			// Every EditText in the dialog receives the remark.
			if (view instanceof EditText)
				((EditText) view).setText("长线持有观察");
		}
		remark.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Settle();
		// With native graphics the text is really measured, so a line count of 1 shows the name
		// plus remark fits on one line.
		assertEquals(1, ((TextView) Find(List(), "云岭酒业 长线持有观察")).getLineCount());
		// The remark is also written to the group's extension file under the user data path.
		String strExt = new String(Files.readAllBytes(Paths.get(tdxAppFuncs.getInstance().GetUserDataPath() + "zxg/zxgext_ZXG.json")), StandardCharsets.UTF_8);
		assertTrue(strExt.contains("长线"));

		Choose(LongPress("600519"), "修改分组");
		AlertDialog group = (AlertDialog) ShadowDialog.getLatestDialog();
		// Getting a dialog object other than the remark one shows the group dialog really opened.
		assertTrue(group != remark && group.isShowing());
		Tap(Find(group.getListView(), "关注"));
		group.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Settle();
		Find(mActivity.getWindow().getDecorView(), "关注").performClick();
		Settle();
		// 600519 now also belongs to 关注 and is listed before that group's 600036.
		assertEquals(List.of("600519", "600036"), Codes());
	}

	@Test
	public void groupBarSettingsChooseAndOrderTheColumns() {
		mActivity = Start();
		// The group bar's settings entry opens a screen, taken with Opened() so that Close() can
		// end it as the system would.
		Tap(Find(mActivity.getWindow().getDecorView(), "设置", true));
		ActivityController<tdxHqFragmentActivity> settings = Opened();
		View screen = settings.get().getWindow().getDecorView();
		// Clicking 最新 switches its column off. 上移 is looked up inside the row holding 涨跌, so it is
		// 涨跌 that moves up.
		Find(screen, "最新").performClick();
		Tap(Find((View) Find(screen, "涨跌").getParent(), "上移"));
		// The header is checked after Close(), once the watchlist is back in front.
		Close(settings);
		List<String> head = Texts(mActivity.findViewById(4114));
		assertFalse(head.contains("最新"));
		assertTrue(head.indexOf("涨跌") < head.indexOf("涨幅"));
		// The stored column settings keep the hidden column, marked with Show 0.
		assertTrue(new tdxSharedReferences(mActivity).getStringValue("ZXGCOLINFO").contains("\"Show\":0"));
	}

	@Test
	public void emptyGroupsAddPromptOpensTheSearch() {
		// Selecting ZXG1 and deleting its one stock leaves an empty group, which shows the add
		// prompt instead of rows.
		tdxProcessHq.getInstance().SetGroupInfo("", "ZXG1");
		tdxProcessHq.getInstance().DelFromZxgGroup("ZXG1", "600036", 1);
		mActivity = Start();
		Tap(Find(List(), "添加自选股"));
		tdxZHSSFragmentActivity search = Started(mActivity, tdxZHSSFragmentActivity.class);
		assertTrue(Texts(search.getWindow().getDecorView()).contains("搜索"));
	}

	@Test
	public void longPressLandscapeAndMultiStockOpenTheirScreens() {
		mActivity = Start();
		// The orientation before the landscape open is kept so the test can check it is restored
		// once that screen closes.
		int nBefore = mActivity.getRequestedOrientation();
		Choose(LongPress("600519"), "横屏");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mActivity.getRequestedOrientation());
		ActivityController<tdxHqFragmentActivity> landscape = Opened();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.get().getRequestedOrientation());
		assertTrue(Texts(landscape.get().getWindow().getDecorView()).contains("星河科技"));
		Close(landscape);
		assertEquals(nBefore, mActivity.getRequestedOrientation());

		// The multi-stock screen lists each entry as name and code, and 000858 must come before
		// 300123.
		Choose(LongPress("000858"), "多股同列");
		List<String> texts = Texts(Opened().get().getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("多股同列", "青山酒业 000858", "星河科技 300123")));
		assertTrue(texts.indexOf("青山酒业 000858") < texts.indexOf("星河科技 300123"));
	}

	@Test
	public void longPressMarkColoursTheName() {
		mActivity = Start();
		Choose(LongPress("300123"), "标注");
		ActivityController<tdxHqFragmentActivity> mark = Opened();
		assertTrue(Texts(mark.get().getWindow().getDecorView()).contains("标注"));
		Tap(Find(mark.get().getWindow().getDecorView(), "红色"));
		// Choosing a colour finishes the screen by itself. Close() then runs the rest of its
		// teardown.
		assertTrue(mark.get().isFinishing());
		Close(mark);
		assertEquals(Color.rgb(0xE9, 0x30, 0x30), ((TextView) Find(List(), "星河科技")).getCurrentTextColor());
	}

	@Test
	public void syncSignsInToTheOneAccountServiceThenUploadsAndDownloadsTheGroups() {
		final List<String> notes = new ArrayList<>();
		mActivity = Start();
		// Counts TdxYHTLoginOK notices: exactly one must arrive, from the successful attempt, and
		// none from the failed one.
		Subscribe((strKey, strData) -> notes.add(strKey), "TdxYHTLoginOK");
		// the row shows its picture beside the words
		ViewGroup row = (ViewGroup) Find(List(), "自选股同步").getParent().getParent();
		// The row's second child holds the picture, and a positive width means it was laid out.
		assertTrue(((ViewGroup) row.getChildAt(1)).getChildAt(0).getWidth() > 0);
		Tap(Find(List(), "自选股同步"));
		assertEquals("一户通未登录,不能使用同步功能.", ShadowToast.getTextOfLatestToast());
		ActivityController<tdxHqFragmentActivity> login = Opened();
		List<EditText> edits = new ArrayList<>();
		// The first EditText takes the account and the second the password.
		for (View view : Views(login.get().getWindow().getDecorView(), new ArrayList<>())) {
			if (view instanceof EditText)
				edits.add((EditText) view);
		}
		edits.get(0).setText("u10001");
		edits.get(1).setText("123456");
		Tap(Find(login.get().getWindow().getDecorView(), "登录"));
		// A wrong password leaves the message service signed out.
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk());
		edits.get(1).setText("666666");
		Tap(Find(login.get().getWindow().getDecorView(), "登录"));
		// Close() after the successful login lets the watchlist resume before the sign-in state is
		// checked.
		Close(login);
		assertTrue(tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk());
		assertEquals(List.of("TdxYHTLoginOK"), notes);

		// The sync taps' notices, which name no message type, reach no message processor.
		final List<JSONObject> msgs = new ArrayList<>();
		tdxAppFuncs.getInstance().GetRootView().SetTdxViewOemListener(msg -> {
			msgs.add(msg);
			return "";
		});
		// The sequence is: upload, then change the group (pin 300123, delete 000858), then
		// download. The download must bring back the uploaded order and its unpinned state.
		Tap(Find(List(), "自选股同步"));
		Tap(Find(LatestPopup().getContentView(), "上传自选股"));
		Choose(LongPress("300123"), "置顶");
		Choose(LongPress("000858"), "删除");
		Tap(Find(List(), "自选股同步"));
		Tap(Find(LatestPopup().getContentView(), "下载自选股"));
		assertEquals(List.of("600519", "000858", "300123"), Codes());
		// The uploaded groups had no pin: none moves to the stock now first.
		assertTrue(Texts(LongPress("600519").getContentView()).contains("置顶"));
		// After a sync the footer shows today's date in yyyy-MM-dd format, using the CHINA locale,
		// right after the last-sync label.
		assertTrue(Texts(List()).toString().contains("上次同步时间" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())));
		assertTrue(msgs.toString(), msgs.isEmpty());

		// a dynamic group stays the current one through a download
		tdxProcessHq.getInstance().SetGroupInfo("涨停股", "");
		// SetGroupInfo with a name and no id made a dynamic group current, whose id is DTFZ_PREFIX
		// plus the name. The download must not replace it.
		Tap(Find(List(), "自选股同步"));
		Tap(Find(LatestPopup().getContentView(), "下载自选股"));
		assertEquals(tdxProcessHq.DTFZ_PREFIX + "涨停股", tdxProcessHq.getInstance().GetCurZxgGroupID());
	}

	/** On the start command's screen: a live switch to the black skin, then the footer and the empty group's add prompt. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void blackSkinRecoloursTheGroupBarAndTheFooterAndAddPromptShowWhole() {
		mActivity = Start();
		((View) Field(tdxAppFuncs.getInstance().GetViewManage().GetTopBar(), "mSetSkin")).performClick();
		Settle();
		// The group bar is taken to be the parent of its 设置 view.
		View bar = (View) Find(mActivity.getWindow().getDecorView(), "设置", true).getParent();
		assertEquals(tdxColorSetV2.getInstance().GetZXGridHeadColor("BackColor"), ((ColorDrawable) bar.getBackground()).getColor());
		assertEquals(tdxColorSetV2.getInstance().GetZXGridHeadColor("TxtColor"), ((TextView) Find(bar, "关注")).getCurrentTextColor());
		View footer = Find(List(), "上次同步时间");
		int[] xyFooter = new int[2], xyList = new int[2];
		footer.getLocationInWindow(xyFooter);
		List().getLocationInWindow(xyList);
		// The footer's bottom edge, in window coordinates, must not pass the list's bottom edge.
		// For example, a list at top 200 with height 1000 allows a footer ending at 1200 at most.
		assertTrue(xyFooter[1] + footer.getHeight() <= xyList[1] + List().getHeight());

		// Emptying ZXG1, whose tab is labelled 关注, brings up the add prompt once that tab is
		// chosen.
		tdxProcessHq.getInstance().DelFromZxgGroup("ZXG1", "600036", 1);
		Find(bar, "关注").performClick();
		Settle();
		TextView add = (TextView) Find(List(), "添加自选股");
		// A text size in pixels no larger than the view height means the prompt is not cut off
		// vertically.
		assertTrue(add.getTextSize() <= add.getHeight());
	}

	/** Turned to landscape, the list shows every column, volume and amount in a colour that shows. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void landscapeListShowsEveryColumn() {
		mActivity = Start();
		Choose(LongPress("600519"), "横屏");
		// Switching the configuration to landscape before Opened() builds the screen makes that
		// screen inflate with landscape resources.
		RuntimeEnvironment.setQualifiers("+land");
		ListView list = Opened().get().findViewById(4115);
		List<String> texts = Texts(list.getChildAt(0));
		// The first row needs a cell such as 12.5万 or 3.2亿, and its last cell must end in %. A
		// bare 1248 would not match the pattern.
		assertTrue(texts.toString(), texts.stream().anyMatch(strText -> strText.matches("[\\d.]+[万亿]")) && texts.get(texts.size() - 1).endsWith("%"));
		for (View cell : Views(list.getChildAt(0), new ArrayList<>())) {
			// Every non-empty custom text cell must be fully opaque, with alpha 255, so its colour
			// is visible.
			if (cell instanceof tdxZdyTextView && !((tdxZdyTextView) cell).getText().isEmpty())
				assertEquals(255, Color.alpha(((tdxZdyTextView) cell).GetTextColor()));
		}
	}
}
