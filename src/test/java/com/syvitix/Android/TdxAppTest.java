/*
 * Robolectric tests of the app's start and end, each run under the AppReset rule. The application
 * registers its modules before any activity exists. Starting the main activity builds a
 * three-button bottom bar from the frame configuration and adds two overlays to the window's
 * decor, which stopping removes. The back key finishes the activity, and destroying it releases
 * tdxTx's server.
 */
package com.syvitix.Android;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxTx.tdxTx;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.syvitix.Android.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TdxAppTest {

	@Rule
	public AppReset mAppReset = new AppReset();

	@Test
	public void startRegistersModulesAndShowsTheFrame() {
		// These checks come before Start(), so the modules must already be registered by the
		// application itself.
		assertTrue(RuntimeEnvironment.getApplication() instanceof TdxApp);
		assertNotNull(tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxHqModule"));
		assertNotNull(tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxFlutterModuleInterface"));
		assertNotNull(tdxAppFuncs.getInstance().FindModuleInterfaceByName("TdxTAppMoudle"));

		Start();
		UIViewManage viewManage = tdxAppFuncs.getInstance().GetViewManage();
		View bottomBar = viewManage.GetBottomBar().GetShowView();
		// The bottom bar's labels follow the frame configuration's three buttons, in order.
		assertEquals(List.of("自选", "行情", "交易"), Texts(bottomBar));
	}

	/** The overlays come on start and show (the drag view's picture, the navigation assistant's word in white on its own background); they go on stop. */
	@Test
	public void overlaysComeOnStartAndGoOnStop() {
		ActivityController<tdxMainActivity> controller = Robolectric.buildActivity(tdxMainActivity.class).setup();
		ViewGroup decor = (ViewGroup) controller.get().getWindow().getDecorView();
		int nShown = decor.getChildCount();
		// The drag view is expected to be the decor's last child, on top of the overlays added at
		// start.
		ImageView drag = (ImageView) decor.getChildAt(nShown - 1);
		assertTrue(drag.getDrawable().getIntrinsicWidth() > 0);
		TextView navi = (TextView) Find(decor, "导航");
		// The pixel at (0,0) of the background bitmap must be fully opaque, and the text colour
		// must differ from it so the word stays readable.
		int nBackColor = ((BitmapDrawable) navi.getBackground()).getBitmap().getPixel(0, 0);
		assertEquals(0xFF, Color.alpha(nBackColor));
		assertNotEquals(nBackColor, navi.getCurrentTextColor());
		controller.stop();
		// Stopping removes exactly two children, the drag view and the navigation assistant.
		assertEquals(nShown - 2, decor.getChildCount());
		assertFalse(Texts(decor).contains("导航"));
	}

	@Test
	public void frameConfigReadsItsFilesAndRecordsTheMenu() {
		tdxFrameCfgV3 frameCfg = tdxFrameCfgV3.getInstance();
		assertEquals(3, frameCfg.GetFrameBtnNum());
		assertEquals("ZXG", frameCfg.GetFisrtItem().mstrID);
		// HQ and Trade come from their own files.
		tdxItemInfo hqItem = frameCfg.FindTdxItemInfoByKey("HQ");
		// Looking an item up by key returns the same object as reading it by index: HQ at 1, Trade
		// at 2.
		assertSame(hqItem, frameCfg.GetItemInfo(1));
		assertTrue(hqItem.IsFrameItem());
		assertSame(frameCfg.GetItemInfo(2), frameCfg.FindTdxItemInfoByKey("Trade"));
		assertTrue(frameCfg.IsCanCacheView("ZXG"));
		assertFalse(frameCfg.IsCanCacheView("red"));

		// With the last-menu marker set, the menu opened last is the first one next time.
		frameCfg.SetFirstItemID("@#!USELASTMENUID");
		// With the marker as the first id, recording Trade makes GetFisrtItem return Trade instead
		// of ZXG.
		frameCfg.RecordLastMenuId("Trade");
		assertEquals("Trade", frameCfg.GetFisrtItem().mstrID);
	}

	/** Leaving with the back key finishes the main activity, and its end takes the app's exit path: tdxTx lets its server go. */
	@Test
	public void backKeyLeavesTheAppThroughItsExit() {
		ActivityController<tdxMainActivity> controller = Robolectric.buildActivity(tdxMainActivity.class).setup();
		// Settle lets posted start-up work run, so mServer has been set before the check.
		Settle();
		assertNotNull(Field(tdxTx.mtdxTxEngine, "mServer"));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Settle();
		assertTrue(controller.get().isFinishing());
		// The server field is checked only after the whole pause, stop and destroy sequence has
		// run.
		controller.pause().stop().destroy();
		assertNull(Field(tdxTx.mtdxTxEngine, "mServer"));
	}
}
