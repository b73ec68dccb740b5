/*
 * Runs three Robolectric scenarios against the app: string-answered module calls, including
 * opening a Flutter page that starts an activity; a Dart-style call into a Flutter page; and a
 * native chart embedded in that page. Both page scenarios build the page from id 839450624 through
 * UIViewManage. They then reach its engine's in-memory BinaryMessenger and PlatformViewsController
 * directly. Each Dart call returns a Reply whose kind the assertions check.
 */
package io.flutter.view;

import android.content.Intent;
import android.os.Bundle;

import com.syvitix.Android.AppReset;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.platformview.AndroidHqViewFactory;

import static com.syvitix.Android.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Flutter module's page calls, a Dart call and a native chart in a Flutter page. */
@RunWith(RobolectricTestRunner.class)
public class FlutterWeexTest {

	@Rule
	public AppReset mAppReset = new AppReset();

	private tdxMainActivity mMain;

	@Test
	public void moduleWebCallsSearchRankAndReadTheApp() throws Exception {
		mMain = Start();
		JSONArray found = new JSONObject(Call("tdxGetSymbol", "{\"Text\":\"6005\"}")).getJSONArray("KEY_DATA");
		assertEquals("600519", found.getJSONObject(0).getString("code"));
		JSONArray hot = new JSONObject(Call("tdxGetHotInfo", "{\"TYPE\":\"0\",\"WANTNUM\":\"3\"}")).getJSONObject("KEY_DATA").getJSONArray("DATA");
		assertEquals(3, hot.length());
		assertTrue(Call("tdxGetAllGroupEx", "{}").contains("关注"));
		assertTrue(Call("tdxGetFrameItemInfo", "{\"ItemID\":\"ZXG\"}").contains("自选"));
		// An unknown item id gives back this fixed failure text instead of throwing.
		assertEquals("获取信息失败", Call("tdxGetFrameItemInfo", "{\"ItemID\":\"NOSUCHITEM\"}"));
		assertTrue(Call("tdxGetQscfg", "{\"Section\":\"Frame\",\"Key\":\"SKINBLACKALIAS\",\"Default\":\"\"}").contains("black"));

		Call("tdxOpenFlutter", "{\"OpenID\":\"ZxgSetVC\",\"title\":\"自选股设置\",\"haveTopBar\":\"1\"}");
		Intent intent = Shadows.shadowOf(mMain).getNextStartedActivity();
		// The opened page carries the same id, 839450624, that the other tests pass to
		// CreateViewBase.
		assertEquals("839450624", intent.getStringExtra("TDXUICONFIGID"));
	}

	@Test
	public void dartCallIsAnsweredThroughItsResult() throws Exception {
		mMain = Start();
		UIViewBase page = UIViewManage.CreateViewBase(mMain, 839450624, new Bundle());
		page.InitView(tdxAppFuncs.getInstance().GetHandler(), mMain);
		// The cast holds for the page made from id 839450624, and its engine's messenger stands in
		// for Dart here.
		BinaryMessenger messenger = ((TdxFlutterViewBase) page).mEngineBindings.getFlutterEngine().getDartExecutor().getBinaryMessenger();
		HashMap<String, Object> args = new HashMap<>();
		args.put("strFuncName", "tdxGetQscfg");
		HashMap<String, Object> param = new HashMap<>();
		param.put("Section", "Frame");
		param.put("Key", "SKINWHITEALIAS");
		param.put("Default", "");
		// The arguments take the form a Dart caller sends. strFuncName names the call, and
		// dictFuncParam holds its parameters as a HashMap, as the codec would deliver them.
		args.put("dictFuncParam", param);
		MethodChannel.Reply reply = messenger.callFromDart("tdxFlutterCallNativeChannel", "tdxWebCall", args);
		// The answer may be posted to the main looper, so idling it lets the Reply receive its one
		// answer before its kind is read.
		ShadowLooper.idleMainLooper();
		assertEquals("success", reply.getKind());
		assertTrue(String.valueOf(reply.getValue()).contains("red"));
		// An unknown method name on the channel is answered notImplemented.
		assertEquals("notImplemented", messenger.callFromDart("tdxFlutterCallNativeChannel", "noSuchMethod", null).getKind());
	}

	@Test
	public void flutterPageShowsANativeChart() throws Exception {
		mMain = Start();
		UIViewBase page = UIViewManage.CreateViewBase(mMain, 839450624, new Bundle());
		page.InitView(tdxAppFuncs.getInstance().GetHandler(), mMain);
		HashMap<String, Object> params = new HashMap<>();
		params.put("action", "LAB_ZST");
		params.put("methodChannelName", "chart1");
		HashMap<String, Object> code = new HashMap<>();
		code.put("ZQCODE", "000858");
		code.put("ZQNAME", "青山酒业");
		// This is an Integer, the form the standard codec gives small ints.
		code.put("ZQSETCODE", 0);
		params.put("codeList", code);
		// createViewFromDart throws for an unregistered type, so getting past it shows the page
		// registered the chart factory.
		PlatformView chart = ((TdxFlutterViewBase) page).mEngineBindings.getFlutterEngine().getPlatformViewsController()
				.createViewFromDart(1, AndroidHqViewFactory.VIEW_TYPE, params);
		assertNotNull(chart.getView());
		BinaryMessenger messenger = ((TdxFlutterViewBase) page).mEngineBindings.getFlutterEngine().getDartExecutor().getBinaryMessenger();
		// chart1 is the methodChannelName sent in the creation params, and the message is a JSON
		// string, not a Map.
		messenger.callFromDart("chart1", "FlutterInvokeNative",
				"{\"MSGTYPE\":\"refreshview\",\"zqdm\":\"600519\",\"zqname\":\"云岭酒业\",\"domain\":\"1\"}");
		Settle();
		// After refreshview the chart's quote code should have moved from 000858 to 600519.
		assertEquals("600519", ((JSONObject) Field(Field(chart.getView().getTag(), "mChart"), "mQuote")).getString("Code"));
		chart.dispose();
		// After dispose the same message is answered notImplemented, showing the chart no longer
		// handles chart1.
		assertEquals("notImplemented", messenger.callFromDart("chart1", "FlutterInvokeNative", "{\"MSGTYPE\":\"refreshview\",\"zqdm\":\"000858\"}").getKind());
	}
}
