/*
 * The helpers that the tests share to drive the app as a user and its pages would: start the main
 * activity and the activity that a screen started, let the main looper and the background work
 * settle, walk a view tree, read the texts it shows (TextViews and the drawn tdxZdyTextViews),
 * find a view by its text and tap it, take a dialog's page and the app as its script sees it, take
 * the popup shown last, read a private field, make a page call through tdxAppFuncs.tdxFuncCall and
 * subscribe to the app's notifications as a page.
 */
package com.syvitix.Android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public final class Screens {

	private Screens() {
	}

	/** Lets the replies, the work on other threads and the redraws come in. */
	public static void Settle() {
		for (int i = 0; i < 4; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		}
	}

	/** The start of the app: its main activity, with the first screen filled. */
	public static tdxMainActivity Start() {
		tdxMainActivity main = Robolectric.buildActivity(tdxMainActivity.class).setup().get();
		Settle();
		return main;
	}

	/** The activity that the last open from this one started, as the system would start it. */
	public static <T extends Activity> T Started(Activity from, Class<T> cls) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		Settle();
		return activity;
	}

	/** The view and all views under it, top down. */
	public static List<View> Views(View view, List<View> views) {
		views.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				Views(((ViewGroup) view).getChildAt(i), views);
		}
		return views;
	}

	/** The text the view shows, null for a view that shows none (or, with bShownOnly, is not shown). */
	public static String Text(View view, boolean bShownOnly) {
		if (bShownOnly && !view.isShown())
			return null;
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		return view instanceof tdxZdyTextView ? ((tdxZdyTextView) view).getText() : null;
	}

	public static String Text(View view) {
		return Text(view, false);
	}

	/** The texts of the views under root, top down. */
	public static List<String> Texts(View root, boolean bShownOnly) {
		List<String> texts = new ArrayList<>();
		for (View view : Views(root, new ArrayList<>())) {
			if (Text(view, bShownOnly) != null)
				texts.add(Text(view, bShownOnly));
		}
		return texts;
	}

	public static List<String> Texts(View root) {
		return Texts(root, false);
	}

	/** The first view under root that shows the text. */
	public static View Find(View root, String strText, boolean bShownOnly) {
		for (View view : Views(root, new ArrayList<>())) {
			if (strText.equals(Text(view, bShownOnly)))
				return view;
		}
		throw new AssertionError("no view shows " + strText + " in " + Texts(root, bShownOnly));
	}

	public static View Find(View root, String strText) {
		return Find(root, strText, false);
	}

	/** A tap on the view: it reaches the nearest view that takes clicks, or the list or grid cell that holds it. */
	public static void Tap(View view) {
		while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView))
			view = (View) view.getParent();
		if (view.hasOnClickListeners()) {
			view.performClick();
		} else {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int nPos = list.getPositionForView(view);
			list.performItemClick(view, nPos, list.getItemIdAtPosition(nPos));
		}
		Settle();
	}

	/** The page that the dialog shows. */
	public static WebView PageView(Dialog dialog) {
		for (View view : Views(dialog.getWindow().getDecorView(), new ArrayList<>())) {
			if (view instanceof WebView)
				return (WebView) view;
		}
		throw new AssertionError("no page in the dialog");
	}

	/** The app as the page's script sees it (window.tdxAndroid). */
	public static tdxWebView Page(WebView web) {
		return (tdxWebView) Shadows.shadowOf(web).getJavascriptInterface("tdxAndroid");
	}

	public static PopupWindow LatestPopup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The value of the object's field, declared in its class or a class above. */
	public static Object Field(Object obj, String strName) {
		for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
			try {
				java.lang.reflect.Field field = cls.getDeclaredField(strName);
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

	/** A page call through the app's routing: its result, as the app gives it to the page. */
	public static String Call(String strFunc, String strParam) {
		final String[] result = new String[1];
		tdxAppFuncs.getInstance().tdxFuncCall("", strFunc, strParam, new tdxWebViewCtroller.tdxWebCallListener() {
			@Override
			public void onCallBackListener(String strCallerId, String strFuncName, int nRetCode, String strResult) {
				result[0] = strResult;
			}
		});
		Settle();
		return result[0];
	}

	/** Subscribes a page to the app's notifications of these keys: each one it is sent goes to onNote as key and data. */
	public static void Subscribe(final BiConsumer<String, String> onNote, String... keys) {
		IRegWebInterface page = new IRegWebInterface() {
			@Override
			public int GetRegWebType() {
				return 2;
			}

			@Override
			public void onSendOper(String strCallBack, String strKey, String strData) {
				onNote.accept(strKey, strData);
			}
		};
		for (String strKey : keys)
			tdxAppFuncs.getInstance().RegisterSubscribeObj(page, strKey, "");
	}
}
