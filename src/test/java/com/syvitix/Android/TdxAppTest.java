package com.syvitix.Android;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowLooper;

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
		assertTrue(RuntimeEnvironment.getApplication() instanceof TdxApp);
		assertNotNull(tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxHqModule"));
		assertNotNull(tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxFlutterModuleInterface"));
		assertNotNull(tdxAppFuncs.getInstance().FindModuleInterfaceByName("TdxTAppMoudle"));

		Robolectric.buildActivity(tdxMainActivity.class).setup();
		UIViewManage viewManage = tdxAppFuncs.getInstance().GetViewManage();
		View bottomBar = viewManage.GetBottomBar().GetShowView();
		assertEquals(List.of("自选", "行情", "交易"), Texts(bottomBar));
	}

	@Test
	public void overlaysComeOnStartAndGoOnStop() {
		ActivityController<tdxMainActivity> controller = Robolectric.buildActivity(tdxMainActivity.class).setup();
		ViewGroup decor = (ViewGroup) controller.get().getWindow().getDecorView();
		int nShown = decor.getChildCount();
		assertTrue(Texts(decor).contains("导航"));
		controller.stop();
		assertEquals(nShown - 2, decor.getChildCount());
		assertFalse(Texts(decor).contains("导航"));
	}

	@Test
	public void oemToolClosesTheCurrentScreen() {
		Activity activity = Robolectric.buildActivity(tdxMainActivity.class).setup().get();
		TdxApp app = (TdxApp) activity.getApplication();
		assertNull(app.OnGetOemTopBarItem(activity, "Other", null));
		View tool = app.OnGetOemTopBarItem(activity, "TestOemTool", null);
		assertTrue(tool instanceof ImageView);
		assertNotNull(((ImageView) tool).getDrawable());
		tool.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void frameConfigReadsItsFilesAndRecordsTheMenu() {
		tdxFrameCfgV3 frameCfg = tdxFrameCfgV3.getInstance();
		assertEquals(3, frameCfg.GetFrameBtnNum());
		assertEquals("ZXG", frameCfg.GetFisrtItem().mstrID);
		// HQ and Trade come from their own files.
		tdxItemInfo hqItem = frameCfg.FindTdxItemInfoByKey("HQ");
		assertSame(hqItem, frameCfg.GetItemInfo(1));
		assertTrue(hqItem.IsFrameItem());
		assertSame(frameCfg.GetItemInfo(2), frameCfg.FindTdxItemInfoByKey("Trade"));
		assertTrue(frameCfg.IsCanCacheView("ZXG"));
		assertFalse(frameCfg.IsCanCacheView("red"));

		// With the last-menu marker set, the menu opened last is the first one next time.
		frameCfg.SetFirstItemID("@#!USELASTMENUID");
		frameCfg.RecordLastMenuId("Trade");
		assertEquals("Trade", frameCfg.GetFisrtItem().mstrID);

		// The HQ mode switch puts UIConfigHQ2.xml's item in the old one's place.
		Robolectric.buildActivity(tdxMainActivity.class).setup();
		frameCfg.ReLoadHqdgMode(2);
		assertEquals("多股", frameCfg.GetItemInfo(1).mstrTitle);
		assertSame(frameCfg.GetItemInfo(1), frameCfg.FindTdxItemInfoByKey("HQ"));
	}

	/** Leaving with the back key finishes the main activity, and its end takes the app's exit path: tdxTx lets its server go. */
	@Test
	public void backKeyLeavesTheAppThroughItsExit() {
		ActivityController<tdxMainActivity> controller = Robolectric.buildActivity(tdxMainActivity.class).setup();
		Settle();
		assertNotNull(Field(tdxTx.mtdxTxEngine, "mServer"));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Settle();
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		assertNull(Field(tdxTx.mtdxTxEngine, "mServer"));
	}

	/** The overlays show: the drag view's picture, and the navigation assistant's word in white on its own background. */
	@Test
	public void overlaysShowAPictureAndAReadableWord() {
		ViewGroup decor = (ViewGroup) Start().getWindow().getDecorView();
		ImageView drag = (ImageView) decor.getChildAt(decor.getChildCount() - 1);
		assertTrue(drag.getDrawable().getIntrinsicWidth() > 0);
		TextView navi = (TextView) Find(decor, "导航");
		int nBackColor = ((BitmapDrawable) navi.getBackground()).getBitmap().getPixel(0, 0);
		assertEquals(0xFF, Color.alpha(nBackColor));
		assertNotEquals(nBackColor, navi.getCurrentTextColor());
	}
}
