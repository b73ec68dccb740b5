/*
 * Robolectric tests of the phone top bar (UIPhoneTopBarV2), the messages sent through the app
 * handler and root view, and the app's own soft keyboard. Each test starts the main activity with
 * Start, clicks or taps views, calls Settle so the queued work runs, then checks state through the
 * activities started, the subscriptions and private fields read by name with Field. Renaming
 * fields such as mTopBar, mSetSkin, mGnMore or mContlayout therefore breaks these tests.
 */
package com.syvitix.toolbar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitix.Android.AppReset;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.tdxUtil.tdxSharedReferences;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import io.flutter.enginegroup.EngineBindings;
import tdx.com.FragmentManagerV4.tdxHqFragmentActivity;
import tdx.com.FragmentManagerV4.tdxZHSSFragmentActivity;

import static com.syvitix.Android.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The top bar, the message routing and the soft keyboard, as the start joins them. */
@RunWith(RobolectricTestRunner.class)
public class TopBarTest {

	@Rule
	public AppReset mAppReset = new AppReset();

	private tdxMainActivity mMain;

	/**
	 * The cast throws ClassCastException if the view manager's top bar is not a UIPhoneTopBarV2.
	 */
	private UIPhoneTopBarV2 MainBar() {
		return (UIPhoneTopBarV2) tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
	}

	@Test
	public void barFollowsEachScreenAndItsButtonsWork() {
		mMain = Start();
		UIPhoneTopBarV2 bar = MainBar();
		assertTrue(Texts(bar.GetShowView()).contains("自选"));

		// Search opens the search page in its own activity, under a bar laid out for it.
		bar.mImageFind.performClick();
		// Settle lets the click's queued work start the search activity before Started looks it
		// up.
		Settle();
		tdxZHSSFragmentActivity search = Started(mMain, tdxZHSSFragmentActivity.class);
		// The search activity keeps its own bar in the private field mTopBar, apart from the main
		// bar.
		UIPhoneTopBarV2 searchBar = (UIPhoneTopBarV2) Field(search, "mTopBar");
		assertTrue(Texts(searchBar.GetShowView()).contains("搜索"));
		assertTrue(searchBar.mBackBtn.isShown());
		searchBar.mBackBtn.performClick();
		Settle();
		// isFinishing shows that the back button finished the search activity.
		assertTrue(search.isFinishing());
	}

	@Test
	public void oemToolInTheBarClosesItsScreen() {
		mMain = Start();
		MainBar().mImageFind.performClick();
		Settle();
		tdxZHSSFragmentActivity search = Started(mMain, tdxZHSSFragmentActivity.class);
		View bar = ((UIPhoneTopBarV2) Field(search, "mTopBar")).GetShowView();
		ImageView tool = null;
		// Keeps the last plain ImageView in the bar; ImageButton extends ImageView, so it is
		// excluded. If none matches, tool stays null and the next line throws.
		for (View view : Views(bar, new ArrayList<>())) {
			if (view instanceof ImageView && !(view instanceof android.widget.ImageButton))
				tool = (ImageView) view;
		}
		assertNotNull(tool.getDrawable());
		tool.performClick();
		Settle();
		assertTrue(search.isFinishing());
	}

	@Test
	public void skinButtonSwitchesColoursAndTellsThePages() {
		final List<String> themes = new ArrayList<>();
		mMain = Start();
		Subscribe((strKey, strData) -> themes.add(strData), "tdxGetThemeName");
		// Read under the starting skin, to compare with the colour after the skin button is
		// clicked.
		int nRed = tdxColorSetV2.getInstance().GetTopBarColor("BackColor");
		((View) Field(MainBar(), "mSetSkin")).performClick();
		Settle();
		assertEquals("black", tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());
		// The chosen skin is also stored under "curskin" in the shared preferences.
		assertEquals("black", new tdxSharedReferences(mMain).getStringValue("curskin"));
		int nBlack = tdxColorSetV2.getInstance().GetTopBarColor("BackColor");
		assertTrue(nRed != nBlack);
		View contLayout = (View) Field(MainBar(), "mContlayout");
		// Checks that the bar's own background was repainted with the new colour, not only that
		// the colour set changed.
		assertEquals(nBlack, ((android.graphics.drawable.ColorDrawable) contLayout.getBackground()).getColor());
		// The first theme notice after subscribing must name the black skin.
		assertTrue(themes.get(0).contains("black"));
	}

	@Test
	public void messagesOpenAndCloseViewsAndReachThePages() throws Exception {
		mMain = Start();
		// A JSON message by type opens the configured item.
		tdxAppFuncs.getInstance().GetRootView().SendOemNotify(new JSONObject().put("MSGTYPE", "OPENUIConfigID").put("PARAM0", "FlutterSearch"));
		Settle();
		tdxHqFragmentActivity view = Started(mMain, tdxHqFragmentActivity.class);
		// The PARAM0 value reaches the started activity in the TDXCREATEVIEWPARAM bundle extra
		// under tdxItemInfo.
		assertEquals("FlutterSearch", view.getIntent().getBundleExtra("TDXCREATEVIEWPARAM").getString("tdxItemInfo"));

		// 1342177281 opens view arg1; 1342177300 closes the screen in front.
		Message open = Message.obtain(tdxAppFuncs.getInstance().GetHandler(), 1342177281, 839581696, 2);
		open.setData(new Bundle());
		open.sendToTarget();
		Settle();
		tdxHqFragmentActivity second = Started(mMain, tdxHqFragmentActivity.class);
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Settle();
		assertTrue(second.isFinishing());

		// A trade login's result "openjywebview" opens the trade page.
		Message login = Message.obtain(tdxAppFuncs.getInstance().GetHandler(), 1342177442);
		Bundle data = new Bundle();
		data.putString("jyloginedaction", "openjywebview");
		login.setData(data);
		login.sendToTarget();
		Settle();
		// getNextStartedActivity takes the next queued intent; its TDXUICONFIGID extra is a
		// string.
		Intent trade = Shadows.shadowOf(mMain).getNextStartedActivity();
		assertEquals("839254016", trade.getStringExtra("TDXUICONFIGID"));

		// A watchlist change of the root view goes out to the pages.
		final List<String> keys = new ArrayList<>();
		Subscribe((strKey, strData) -> keys.add(strKey), "TdxAddZxg");
		tdxParam param = new tdxParam();
		param.setTdxParam(0, tdxParam.PT_STRING, "8448");
		// There is no Settle before the assert, so the TdxAddZxg notice is published during
		// OnViewNotify itself.
		tdxAppFuncs.getInstance().GetRootView().OnViewNotify(8267, param);
		assertEquals(List.of("TdxAddZxg"), keys);
	}

	/** The search screen's code field types with the app's keyboard (numbers, then letters and symbols from its ABC board), whose top bar is one row; what is typed reaches the search page, so do 清空's empty text and 确定's final text, and 确定 hides the keyboard. */
	@Test
	public void searchFieldTypesIntoTheSearchPage() {
		mMain = Start();
		MainBar().mImageFind.performClick();
		Settle();
		tdxZHSSFragmentActivity search = Started(mMain, tdxZHSSFragmentActivity.class);
		final List<Object> typed = new ArrayList<>();
		((EngineBindings) Field(Field(search, "mView"), "mEngineBindings")).getFlutterEngine().getDartExecutor().getBinaryMessenger()
				.setDartHandler("tdxFlutterCallNativeChannel", (call, result) -> typed.add(call.method + call.arguments));
		// Focusing the first tdxEditText and then settling makes the app's keyboard popup appear.
		View edit = Views(search.getWindow().getDecorView(), new ArrayList<>()).stream().filter(view -> view instanceof tdxEditText).findFirst().get();
		edit.requestFocus();
		Settle();
		View keys = LatestPopup().getContentView();
		Tap(Find(keys, "6"));
		Tap(Find(keys, "0"));
		// Each key sends the whole keyword so far as tdxSearchTextChanged on
		// tdxFlutterCallNativeChannel, recorded as method plus arguments; "6" then "0" gives "60".
		assertEquals("tdxSearchTextChanged{\"keyword\":\"60\"}", typed.get(typed.size() - 1));
		// The row that holds 关闭 is no taller than the app's control height, so the keyboard's top
		// bar takes one row.
		assertTrue(((View) Find(keys, "关闭").getParent()).getLayoutParams().height <= tdxAppFuncs.getInstance().GetCtrlHeight());
		Tap(Find(keys, "ABC"));
		// ABC brings up another popup, so the keys are read again from the latest one.
		keys = LatestPopup().getContentView();
		Tap(Find(keys, "A"));
		Tap(Find(keys, "/"));
		// The slash arrives escaped as \/ in the JSON arguments, so the expected keyword is 60A\/.
		assertEquals("tdxSearchTextChanged{\"keyword\":\"60A\\/\"}", typed.get(typed.size() - 1));
		Tap(Find(keys, "清空"));
		assertEquals("tdxSearchTextChanged{\"keyword\":\"\"}", typed.get(typed.size() - 1));
		Tap(Find(keys, "8"));
		// Counting before 确定 makes the sublist hold only what 确定 sent: one message with the final
		// text "8".
		int nHeard = typed.size();
		Tap(Find(keys, "确定"));
		assertEquals(List.of("tdxSearchTextChanged{\"keyword\":\"8\"}"), typed.subList(nHeard, typed.size()));
		assertFalse(LatestPopup().isShowing());
	}

	/** The stock screen's more menu: its 自选股 row shows whole, its 字体 row makes the screen's text small, then big, as the font button does; a stock screen opened later starts big. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void moreMenuFontRowChangesTheFontSize() {
		mMain = Start();
		// Taps the text 600519 inside the main activity's view with id 4115 to open that stock's
		// screen.
		Tap(Find(mMain.findViewById(4115), "600519"));
		tdxHqFragmentActivity stock = Started(mMain, tdxHqFragmentActivity.class);
		UIPhoneTopBarV2 bar = (UIPhoneTopBarV2) Field(stock, "mTopBar");
		List<Float> sizes = new ArrayList<>();
		sizes.add(((TextView) Find(stock.getWindow().getDecorView(), "盘口")).getTextSize());
		// Two rounds give sizes of [start, after first 字体, after second 字体]; the assert needs the
		// first smaller and the second larger than the start.
		for (int i = 0; i < 2; i++) {
			((View) Field(bar, "mGnMore")).performClick();
			Settle();
			assertEquals(0, ((TextView) Find(LatestPopup().getContentView(), "自选股")).getLayout().getEllipsisCount(0));
			Tap(Find(LatestPopup().getContentView(), "字体"));
			sizes.add(((TextView) Find(stock.getWindow().getDecorView(), "盘口")).getTextSize());
		}
		assertTrue(sizes.toString(), sizes.get(1) < sizes.get(0) && sizes.get(2) > sizes.get(0));
		Tap(Find(mMain.findViewById(4115), "000858"));
		stock = Started(mMain, tdxHqFragmentActivity.class);
		// A stock screen opened afterwards starts at the big size, within 0.01, so the chosen size
		// outlives the screen where it was set.
		assertEquals(sizes.get(2), ((TextView) Find(stock.getWindow().getDecorView(), "盘口")).getTextSize(), 0.01f);
	}
}
