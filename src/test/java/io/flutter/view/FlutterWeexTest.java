package io.flutter.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvitix.Android.AppReset;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.View.UIWeexView;
import com.syvitix.weex.MainPresenter;

import org.apache.weex.WXSDKInstance;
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
import softKeyboard.tdxKeyBoardViewReal;

import static com.syvitix.Android.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Flutter module's page calls, a Dart call, a native chart in a Flutter page, and a Weex page. */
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
		assertTrue(Call("tdxGetQscfg", "{\"Section\":\"Frame\",\"Key\":\"SKINBLACKALIAS\",\"Default\":\"\"}").contains("black"));

		Call("tdxOpenFlutter", "{\"OpenID\":\"ZxgSetVC\",\"title\":\"自选股设置\",\"haveTopBar\":\"1\"}");
		Intent intent = Shadows.shadowOf(mMain).getNextStartedActivity();
		assertEquals("839450624", intent.getStringExtra("TDXUICONFIGID"));
	}

	@Test
	public void dartCallIsAnsweredThroughItsResult() throws Exception {
		mMain = Start();
		UIViewBase page = UIViewManage.CreateViewBase(mMain, 839450624, new Bundle());
		page.InitView(tdxAppFuncs.getInstance().GetHandler(), mMain);
		BinaryMessenger messenger = ((TdxFlutterViewBase) page).mEngineBindings.getFlutterEngine().getDartExecutor().getBinaryMessenger();
		HashMap<String, Object> args = new HashMap<>();
		args.put("strFuncName", "tdxGetQscfg");
		HashMap<String, Object> param = new HashMap<>();
		param.put("Section", "Frame");
		param.put("Key", "SKINWHITEALIAS");
		param.put("Default", "");
		args.put("dictFuncParam", param);
		MethodChannel.Reply reply = messenger.callFromDart("tdxFlutterCallNativeChannel", "tdxWebCall", args);
		ShadowLooper.idleMainLooper();
		assertEquals("success", reply.getKind());
		assertTrue(String.valueOf(reply.getValue()).contains("red"));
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
		code.put("ZQSETCODE", 0);
		params.put("codeList", code);
		PlatformView chart = ((TdxFlutterViewBase) page).mEngineBindings.getFlutterEngine().getPlatformViewsController()
				.createViewFromDart(1, AndroidHqViewFactory.VIEW_TYPE, params);
		assertNotNull(chart.getView());
		BinaryMessenger messenger = ((TdxFlutterViewBase) page).mEngineBindings.getFlutterEngine().getDartExecutor().getBinaryMessenger();
		messenger.callFromDart("chart1", "FlutterInvokeNative",
				"{\"MSGTYPE\":\"refreshview\",\"zqdm\":\"600519\",\"zqname\":\"云岭酒业\",\"domain\":\"1\"}");
		Settle();
		assertEquals("600519", ((JSONObject) Field(Field(chart.getView().getTag(), "mChart"), "mQuote")).getString("Code"));
		chart.dispose();
	}

	/** The keyboard's Weex board is the UI config's tdxWeexKeyBoard page in a Weex page view: it renders and hears its activation with the board's type. */
	@Test
	public void weexKeyboardPageRendersAndHearsItsEvents() {
		mMain = Start();
		tdxKeyBoardViewReal keyboard = (tdxKeyBoardViewReal) tdxAppFuncs.getInstance().GetTdxKeyBoard();
		keyboard.SetGuyKeyType(1, null, true);
		Settle();
		UIWeexView view = (UIWeexView) Field(keyboard, "mWeexKeyBoardView");
		Find(view.GetShowView(), "确定");
		WXSDKInstance page = ((MainPresenter) Field(view, "mMainPresenter")).GetWXSDKInstance();
		assertTrue(page.getGlobalEvents().stream().anyMatch(event -> event.first.equals("tdxActivity")
				&& String.valueOf(event.second.get("OtherParam")).contains("tdx_custom_gpdm")));
	}

	/** In the black skin the Weex board's keys read: the colour behind a key is far from its text's. */
	@Test
	public void weexKeyboardKeysReadInTheBlackSkin() {
		Start();
		((View) Field(tdxAppFuncs.getInstance().GetViewManage().GetTopBar(), "mSetSkin")).performClick();
		mMain = Start();
		tdxKeyBoardViewReal keyboard = (tdxKeyBoardViewReal) tdxAppFuncs.getInstance().GetTdxKeyBoard();
		keyboard.SetGuyKeyType(1, null, true);
		Settle();
		TextView key = (TextView) Find(((UIWeexView) Field(keyboard, "mWeexKeyBoardView")).GetShowView(), "确定");
		View back = key;
		while (!(back.getBackground() instanceof ColorDrawable) || Color.alpha(((ColorDrawable) back.getBackground()).getColor()) < 255)
			back = (View) back.getParent();
		assertTrue(Math.abs(Color.luminance(((ColorDrawable) back.getBackground()).getColor()) - Color.luminance(key.getCurrentTextColor())) > 0.5f);
	}
}
