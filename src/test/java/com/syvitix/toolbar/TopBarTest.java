package com.syvitix.toolbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.Android.AppReset;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.tdxUtil.tdxSharedReferences;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tdx.com.FragmentManagerV4.tdxHqFragmentActivity;
import tdx.com.FragmentManagerV4.tdxZHSSFragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The top bar, the message routing and the soft keyboard, as the start joins them. */
@RunWith(RobolectricTestRunner.class)
public class TopBarTest {

	@Rule
	public AppReset mAppReset = new AppReset();

	private tdxMainActivity mMain;

	private static void Settle() {
		for (int i = 0; i < 3; i++) {
			ShadowLooper.idleMainLooper();
			ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		}
	}

	private void Start() {
		mMain = Robolectric.buildActivity(tdxMainActivity.class).setup().get();
		Settle();
	}

	private static List<View> Views(View view, List<View> views) {
		views.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				Views(((ViewGroup) view).getChildAt(i), views);
		}
		return views;
	}

	private static List<String> Texts(View root) {
		List<String> texts = new ArrayList<>();
		for (View view : Views(root, new ArrayList<>())) {
			if (view instanceof TextView)
				texts.add(((TextView) view).getText().toString());
		}
		return texts;
	}

	private static View Find(View root, String strText) {
		for (View view : Views(root, new ArrayList<>())) {
			if (view instanceof TextView && strText.equals(((TextView) view).getText().toString()))
				return view;
		}
		throw new AssertionError("no view shows " + strText);
	}

	private static Object Field(Object obj, String strName) {
		for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
			try {
				Field field = cls.getDeclaredField(strName);
				field.setAccessible(true);
				return field.get(obj);
			} catch (NoSuchFieldException e) {
				// the field is further up
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + strName);
	}

	private UIPhoneTopBarV2 MainBar() {
		return (UIPhoneTopBarV2) tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
	}

	/** The activity that the last open started, as the system would start it. */
	private <T extends Activity> T StartedActivity(Class<T> cls) {
		Intent intent = Shadows.shadowOf(mMain).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		Settle();
		return activity;
	}

	@Test
	public void barFollowsEachScreenAndItsButtonsWork() {
		Start();
		UIPhoneTopBarV2 bar = MainBar();
		assertTrue(Texts(bar.GetShowView()).contains("自选"));

		// Aa makes the watchlist big.
		((View) Field(bar, "mZXGBig")).performClick();
		Settle();
		assertEquals("1", new tdxSharedReferences(mMain).getStringValue("TopBarAa"));

		// Search opens the search page in its own activity, under a bar laid out for it.
		bar.mImageFind.performClick();
		Settle();
		tdxZHSSFragmentActivity search = StartedActivity(tdxZHSSFragmentActivity.class);
		UIPhoneTopBarV2 searchBar = (UIPhoneTopBarV2) Field(search, "mTopBar");
		assertTrue(Texts(searchBar.GetShowView()).contains("搜索"));
		assertTrue(searchBar.mBackBtn.isShown());
		searchBar.mBackBtn.performClick();
		Settle();
		assertTrue(search.isFinishing());
	}

	@Test
	public void oemToolInTheBarClosesItsScreen() {
		Start();
		MainBar().mImageFind.performClick();
		Settle();
		tdxZHSSFragmentActivity search = StartedActivity(tdxZHSSFragmentActivity.class);
		View bar = ((UIPhoneTopBarV2) Field(search, "mTopBar")).GetShowView();
		ImageView tool = null;
		for (View view : Views(bar, new ArrayList<>())) {
			if (view instanceof ImageView && !(view instanceof android.widget.ImageButton))
				tool = (ImageView) view;
		}
		assertNotNull(tool);
		tool.performClick();
		Settle();
		assertTrue(search.isFinishing());
	}

	@Test
	public void skinButtonSwitchesColoursAndTellsThePages() {
		final List<String> themes = new ArrayList<>();
		Start();
		tdxAppFuncs.getInstance().RegisterSubscribeObj(new IRegWebInterface() {
			@Override
			public int GetRegWebType() {
				return 2;
			}

			@Override
			public void onSendOper(String strCallBack, String strKey, String strData) {
				themes.add(strData);
			}
		}, "tdxGetThemeName", "");
		int nRed = tdxColorSetV2.getInstance().GetTopBarColor("BackColor");
		((View) Field(MainBar(), "mSetSkin")).performClick();
		Settle();
		assertEquals("black", tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());
		assertEquals("black", new tdxSharedReferences(mMain).getStringValue("curskin"));
		int nBlack = tdxColorSetV2.getInstance().GetTopBarColor("BackColor");
		assertTrue(nRed != nBlack);
		View contLayout = (View) Field(MainBar(), "mContlayout");
		assertEquals(nBlack, ((android.graphics.drawable.ColorDrawable) contLayout.getBackground()).getColor());
		assertTrue(themes.get(0).contains("black"));
	}

	@Test
	public void messagesOpenAndCloseViewsAndReachThePages() throws Exception {
		Start();
		// A JSON message by type opens the configured item.
		tdxAppFuncs.getInstance().GetRootView().SendOemNotify(new JSONObject().put("MSGTYPE", "OPENUIConfigID").put("PARAM0", "FlutterSearch"));
		Settle();
		tdxHqFragmentActivity view = StartedActivity(tdxHqFragmentActivity.class);
		assertEquals(view.getClass(), tdxHqFragmentActivity.class);

		// 1342177281 opens view arg1; 1342177300 closes the screen in front.
		Message open = Message.obtain(tdxAppFuncs.getInstance().GetHandler(), 1342177281, 839581696, 2);
		open.setData(new Bundle());
		open.sendToTarget();
		Settle();
		tdxHqFragmentActivity second = StartedActivity(tdxHqFragmentActivity.class);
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
		Intent trade = Shadows.shadowOf(mMain).getNextStartedActivity();
		assertEquals("839254016", trade.getStringExtra("TDXUICONFIGID"));

		// A watchlist change of the root view goes out to the pages.
		final List<String> keys = new ArrayList<>();
		tdxAppFuncs.getInstance().RegisterSubscribeObj(new IRegWebInterface() {
			@Override
			public int GetRegWebType() {
				return 2;
			}

			@Override
			public void onSendOper(String strCallBack, String strKey, String strData) {
				keys.add(strKey);
			}
		}, "TdxAddZxg", "");
		tdxParam param = new tdxParam();
		param.setTdxParam(0, tdxParam.PT_STRING, "8448");
		tdxAppFuncs.getInstance().GetRootView().OnViewNotify(8267, param);
		assertEquals(List.of("TdxAddZxg"), keys);
	}

	@Test
	public void keyboardsTypeAStockCode() {
		Start();
		FrameLayout content = mMain.findViewById(android.R.id.content);
		tdxEditText edit = new tdxEditText(mMain, 1);
		content.addView(edit);
		Settle();
		edit.requestFocus();
		Settle();
		assertTrue(tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow());
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		for (String strKey : new String[] {"6", "0", "0", "5", "1", "9"})
			Find(popup.getContentView(), strKey).performClick();
		assertEquals("600519", edit.getText().toString());

		// Letters and symbols come from the letter keyboard and its symbol board.
		edit.setText("");
		tdxAppFuncs.getInstance().GetTdxKeyBoard().SetGuyKeyType(9);
		Settle();
		popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Find(popup.getContentView(), "A").performClick();
		Find(popup.getContentView(), "符").performClick();
		Find(popup.getContentView(), "/").performClick();
		assertEquals("A/", edit.getText().toString());
	}
}
