package com.syvitix.Android;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.Control.tdxWebView;
import com.syvitix.databaseutil.TdxLastingDBUtil;
import com.syvitix.javaControlV2.tdxSfShare;
import com.syvitix.jsopfileutil.TdxJsOpFileUtil;
import com.syvitix.screenShotManager.SnapShotEditActivity;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import me.kareluo.imaging.IMGEditActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import tdx.com.FragmentManagerV4.tdxHqFragmentActivity;

import static com.syvitix.Android.AppReset.Clear;
import static com.syvitix.Android.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** What pages and the top bar reach: screenshots, downloads, the store, the file API, privacy, guide, permissions. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Rule
	public AppReset mAppReset = new AppReset();

	private tdxMainActivity mMain;

	/** These singletons outlive Robolectric's per-test application, as in the app they outlive its activities. */
	@Before
	public void ClearToolSingletons() {
		Clear(tdxGuideWebViewUtil.class, "singleInstance");
		Clear(TdxJsOpFileUtil.class, "singleInstance");
	}

	@After
	public void ClearStore() {
		TdxLastingDBUtil.getInstance().closeDatabase();
		Clear(TdxLastingDBUtil.class, "singleInstance");
	}

	/** Idles the main looper until the background work has answered, for at most 10 s. */
	private static void Await(BooleanSupplier done) throws InterruptedException {
		long lEnd = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < lEnd);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/** The start of the app; bAgreed: the user agreed to the privacy policy on an earlier start. */
	private void Start(boolean bAgreed) {
		if (bAgreed)
			new tdxSharedReferences(RuntimeEnvironment.getApplication()).putValue("tdxAgreePrivacyPolicy", true);
		mMain = Screens.Start();
	}

	/** A page call through the app's routing, with a JSON of the key-value pairs; the answer is "code|result". */
	private static String Call(String strFunc, Object... keyValues) throws Exception {
		JSONObject param = new JSONObject();
		for (int i = 0; i < keyValues.length; i += 2)
			param.put((String) keyValues[i], keyValues[i + 1]);
		final List<String> answers = new ArrayList<>();
		tdxAppFuncs.getInstance().tdxFuncCall("", strFunc, param.toString(), (id, name, nRet, strResult) -> answers.add(nRet + "|" + strResult));
		Await(() -> !answers.isEmpty());
		return answers.get(0);
	}

	/** Taps the cell that shows the text in a share row (the rows build their cells from their adapters). */
	private static void Choose(View root, String strText) {
		for (View view : Views(root, new ArrayList<>())) {
			if (!(view instanceof AdapterView))
				continue;
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (Texts(list.getAdapter().getView(i, null, list)).contains(strText)) {
					list.performItemClick(list.getChildAt(i), i, 0);
					Settle();
					return;
				}
			}
		}
		throw new AssertionError("no cell shows " + strText);
	}

	/** The page of the dialog calls the app, as its buttons do. */
	private static void PageCall(Dialog dialog, String strFunc) {
		Page(PageView(dialog)).tdxWebCall(strFunc, "{}", "", "page");
		Settle();
	}

	/** The share button that the screen's top bar shows (its SnapShotTopMore tool). */
	private static View ShareButton(Activity activity) {
		UIPhoneTopBarV2 bar = (UIPhoneTopBarV2) (activity instanceof tdxMainActivity ? tdxAppFuncs.getInstance().GetViewManage().GetTopBar()
				: Field(activity, "mTopBar"));
		View button = ((tdxSfShare) Field(bar, "mSfShare")).GetShowView();
		assertTrue(button.isShown());
		return button;
	}

	private static File Shot() {
		return new File(tdxAppFuncs.getInstance().GetUserDataPath() + "screenshot.png");
	}

	private static void AssertEditorStarted(ShadowActivity.IntentForResult editor) {
		assertNotNull("the image editor was not started", editor);
		assertEquals(IMGEditActivity.class.getName(), editor.intent.getComponent().getClassName());
		assertEquals(3338, editor.requestCode);
		assertEquals(Shot().getPath(), editor.intent.getStringExtra("IMAGE_SAVE_PATH"));
	}

	/** The share button captures the screen and opens the share popup; edit opens the edit popup, which opens the image editor. The cells of both popups show whole in their rows. */
	@Test
	public void shareButtonCapturesTheScreenAndEditOpensTheImageEditor() {
		Start(true);
		ShareButton(mMain).performClick();
		Settle();
		assertTrue(Shot().length() > 0);
		PopupWindow share = LatestPopup();
		assertTrue(share.isShowing());
		assertTrue(Texts(share.getContentView()).containsAll(List.of("分享", "编辑", "取 消")));
		AssertCellsShow(share);

		Choose(share.getContentView(), "编辑");
		assertFalse(share.isShowing());
		PopupWindow edit = LatestPopup();
		assertNotSame(share, edit);
		assertTrue(edit.isShowing());
		AssertCellsShow(edit);
		Choose(edit.getContentView(), "编辑");
		AssertEditorStarted(Shadows.shadowOf(mMain).getNextStartedActivityForResult());
	}

	/** Over a second screen, edit opens SnapShotEditActivity, which opens the image editor and closes on its result. */
	@Test
	public void editScreenOfASecondScreenOpensTheImageEditorAndClosesOnItsResult() throws Exception {
		Start(true);
		tdxAppFuncs.getInstance().GetRootView().SendOemNotify(new JSONObject().put("MSGTYPE", "OPENUIConfigID").put("PARAM0", "FlutterSearch"));
		Settle();
		Activity search = Started(mMain, tdxHqFragmentActivity.class);
		ShareButton(search).performClick();
		Settle();
		Choose(LatestPopup().getContentView(), "编辑");
		SnapShotEditActivity edit = Started(search, SnapShotEditActivity.class);
		assertEquals(Shot().getPath(), edit.getIntent().getStringExtra("snap_shot_path_key"));
		Choose(edit.getWindow().getDecorView(), "编辑");
		ShadowActivity.IntentForResult editor = Shadows.shadowOf(edit).getNextStartedActivityForResult();
		AssertEditorStarted(editor);
		Shadows.shadowOf(edit).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("path", Shot().getPath()));
		assertTrue(edit.isFinishing());
	}

	/** A page downloads a file from a local server with progress and its md5, opens it, cancels a download under way, and hears of errors. */
	@Test
	public void downloadReportsProgressAndCanBeCancelled() throws Exception {
		final byte[] data = new byte[300 * 1024];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 31 + i / 977);
		final CountDownLatch release = new CountDownLatch(1);
		final AtomicBoolean gone = new AtomicBoolean(false);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		ExecutorService threads = Executors.newCachedThreadPool();
		server.setExecutor(threads);
		server.createContext("/", exchange -> {
			String strPath = exchange.getRequestURI().getPath();
			if (strPath.equals("/missing.bin")) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, data.length);
				int nFirst = strPath.equals("/slow.bin") ? 64 * 1024 : 0;
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(data, 0, nFirst);
					out.flush();
					// the slow one trickles on until it is let go, or until the client goes away
					int nSent = nFirst;
					while (nFirst > 0 && release.getCount() > 0 && nSent < data.length) {
						out.write(data[nSent++]);
						out.flush();
						Thread.sleep(10);
					}
					out.write(data, nSent, data.length - nSent);
				} catch (Exception e) {
					gone.set(true); // the client went away
				}
			}
			exchange.close();
		});
		server.start();
		final List<String> notes = new ArrayList<>();
		try {
			Start(true);
			Subscribe((strKey, strData) -> notes.add(strData), "tdxDownLoadInfo", "tdxDownLoadInfoProgress");
			String base = "http://127.0.0.1:" + server.getAddress().getPort();

			String file = base + "/file.bin";
			String path = tdxAppFuncs.getInstance().GetUserDataPath() + "download/file.bin";
			assertEquals(path, new JSONObject(Call("download", "url", file).substring(2)).getString("path"));
			Await(() -> Notes(notes, file, "state").size() == 2);
			assertEquals(List.of("start", "success"), Notes(notes, file, "state"));
			List<String> progress = Notes(notes, file, "progress");
			assertEquals("100", progress.get(progress.size() - 1));
			assertArrayEquals(data, Files.readAllBytes(new File(path).toPath()));
			assertEquals(List.of(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)))), Notes(notes, file, "md5"));
			assertEquals("0|0", Call("isUrlDownLoading", "url", file));

			// The page opens the file in a viewer; sending it to an app that is not installed fails.
			assertEquals("0|操作成功", Call("openFileByApp", "filePath", "download/file.bin"));
			Intent view = Shadows.shadowOf(mMain).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("content://com.syvitix.Android.fileProvider/tdx/download/file.bin", view.getData().toString());
			assertEquals("-1|操作失败", Call("sendFileToOtherApp", "filePath", "download/file.bin", "appType", "WEIXIN"));
			assertEquals("-1|文件不存在", Call("openFileByApp", "filePath", "download/none.bin"));

			// A download under way is cancelled: its part-file goes and it never succeeds.
			String slow = base + "/slow.bin";
			Call("download", "url", slow);
			Await(() -> !Notes(notes, slow, "progress").isEmpty());
			assertTrue(Integer.parseInt(Notes(notes, slow, "progress").get(0)) < 100);
			assertEquals("0|1", Call("isUrlDownLoading", "url", slow));
			assertEquals("0|操作成功", Call("cancelDownload", "url", slow));
			assertEquals("0|0", Call("isUrlDownLoading", "url", slow));
			// the cancel reaches the connection on the client's own thread
			Await(gone::get);
			release.countDown();
			Settle();
			assertFalse(new File(path.replace("file.bin", "slow.bin")).exists());
			assertEquals(List.of("start"), Notes(notes, slow, "state"));

			// A file that the server does not have ends in an error.
			String missing = base + "/missing.bin";
			Call("download", "url", missing);
			Await(() -> Notes(notes, missing, "state").size() == 2);
			assertEquals(List.of("start", "error"), Notes(notes, missing, "state"));
			assertEquals("404", Notes(notes, missing, "ret").get(1));
		} finally {
			release.countDown();
			server.stop(0);
			threads.shutdownNow();
		}
	}

	/** The values of the key in the notifications about the url, in order. */
	private static List<String> Notes(List<String> notes, String strUrl, String strKey) {
		List<String> values = new ArrayList<>();
		try {
			for (String strNote : new ArrayList<>(notes)) {
				JSONObject note = new JSONObject(strNote);
				if (strUrl.equals(note.optString("url")) && note.has(strKey))
					values.add(note.optString(strKey));
			}
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
		return values;
	}

	/** Pages keep values by key in the app's database: add, update, read, delete. */
	@Test
	public void storeKeepsValuesByKeyUntilDeleted() throws Exception {
		Start(true);
		assertEquals("0|", Call("getValue", "key", "user.theme"));
		assertEquals("0|操作成功", Call("addOrUpdate", "key", "user.theme", "value", "深色"));
		assertEquals("0|操作成功", Call("addOrUpdate", "key", "user.theme", "value", "浅色 {\"a\":1}"));
		assertEquals("0|浅色 {\"a\":1}", Call("getValue", "key", "user.theme"));
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(mMain.getDatabasePath("tdxCacheData").getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor cursor = db.rawQuery("SELECT keyValue FROM tdxLastingData WHERE keyName = ?", new String[] {"user.theme"})) {
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			assertEquals("浅色 {\"a\":1}", new String(Base64.decode(cursor.getString(0), Base64.DEFAULT), "UTF-8"));
		}
		assertEquals("0|操作成功", Call("delete", "key", "user.theme"));
		assertEquals("0|", Call("getValue", "key", "user.theme"));
		assertEquals("-1|键值为空", Call("addOrUpdate", "key", "", "value", "x"));

		// The store is closed while a write waits for its thread: the write is reported as failed.
		TestScheduler io = new TestScheduler();
		RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
		try {
			final List<String> answers = new ArrayList<>();
			TdxLastingDBUtil.getInstance().addOrUpdate("user.theme", "深色", (nFlag, strMsg) -> answers.add(nFlag + "|" + strMsg));
			TdxLastingDBUtil.getInstance().closeDatabase();
			io.triggerActions();
			Await(() -> !answers.isEmpty());
			assertEquals(List.of("-1|操作失败"), answers);
		} finally {
			RxJavaPlugins.reset();
		}
	}

	/** The file API for pages: create, write, read, copy, list, check and delete. */
	@Test
	public void fileApiWritesReadsCopiesListsAndDeletes() throws Exception {
		Start(true);
		String root = tdxAppFuncs.getInstance().GetUserDataPath();
		assertEquals("0|创建文件成功", Call("createNewFile", "pathString", "jsop/a.txt", "overwrite", false));
		assertEquals("0|{\"fileHandle\":\"w1\"}", Call("tdxOpenFile", "fileHandle", "w1", "filePath", "jsop/a.txt", "openMode", "w"));
		assertEquals("-3|当前文件占用中，请稍后操作", Call("tdxOpenFile", "fileHandle", "w1", "filePath", "jsop/a.txt", "openMode", "r"));
		String text = Base64.encodeToString("行情 data".getBytes("UTF-8"), Base64.NO_WRAP);
		assertTrue(Call("tdxWriteFile", "fileHandle", "w1", "writeString", text).startsWith("0|"));
		assertEquals("-4|操作异常", Call("tdxWriteFile", "fileHandle", "w1", "writeString", "A"));
		assertEquals("-2|参数异常", Call("tdxOpenFile", "fileHandle", "m1", "filePath", "jsop/a.txt", "openMode", "x"));
		assertEquals("0|操作对象已关闭", Call("tdxCloseFile", "fileHandle", "w1"));

		Call("tdxOpenFile", "fileHandle", "r1", "filePath", root + "jsop/a.txt", "openMode", "r");
		JSONObject read = new JSONObject(Call("tdxReadFile", "fileHandle", "r1", "readLen", 100).substring(2));
		assertEquals("行情 data", new String(Base64.decode(read.getString("data"), Base64.DEFAULT), "UTF-8"));
		assertEquals(-1, new JSONObject(Call("tdxReadFile", "fileHandle", "r1", "readLen", 100).substring(2)).getInt("readLen"));
		Call("tdxCloseFile", "fileHandle", "r1");
		assertTrue(Call("tdxReadFile", "fileHandle", "r1", "readLen", 100).startsWith("-1|"));

		assertEquals("0|操作成功", Call("copyFile", "fromPath", "jsop/a.txt", "toPath", "jsop/sub/b.txt"));
		assertEquals("0|操作成功", Call("copyDirs", "fromPath", "jsop", "toPath", "jsop2"));
		JSONArray list = new JSONArray(Call("getFileList", "path", "jsop2").substring(2));
		List<String> files = new ArrayList<>();
		for (int i = 0; i < list.length(); i++)
			files.add(list.getString(i).substring(root.length()));
		files.sort(null);
		assertEquals(List.of("jsop2/a.txt", "jsop2/sub/b.txt"), files);
		assertEquals("0|1", Call("fileExists", "filePath", "jsop2/sub/b.txt"));
		assertEquals("0|删除文件夹成功", Call("deleteDir", "path", "jsop2", "deleSelf", true));
		assertEquals("0|0", Call("fileExists", "filePath", "jsop2"));
		assertEquals("-1|文件不存在", Call("tdxOpenFile", "fileHandle", "x", "filePath", "jsop2/a.txt", "openMode", "r"));
	}

	/** The privacy page at the start: it shows, and was told it shows (afterLoad). */
	private Dialog PrivacyPage() {
		Start(false);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("javascript:afterLoad()", Shadows.shadowOf(PageView(dialog)).getLastLoadedUrl());
		return dialog;
	}

	/** The privacy page shows at the start until agreed; its page's exit, browse-mode and agree calls take effect. */
	@Test
	public void privacyDialogShowsUntilAgreedAndItsPageCallsTakeEffect() {
		PageCall(PrivacyPage(), "tdxPrivacyExitApp");
		assertTrue(mMain.isFinishing());

		Dialog dialog = PrivacyPage();
		PageCall(dialog, "tdxPrivacyBrowseMode");
		assertFalse(dialog.isShowing());
		assertTrue(tdxAppFuncs.getInstance().getBrowseModeFlag());
		assertFalse(tdxAppFuncs.getInstance().IsAgreePrivacyPolicy());
		assertTrue(GuideUrl().contains("webApp/app/guide/index.html"));

		dialog = PrivacyPage();
		PageCall(dialog, "tdxPrivacyAgree");
		assertFalse(dialog.isShowing());
		assertTrue(tdxAppFuncs.getInstance().IsAgreePrivacyPolicy());
		assertFalse(mMain.isFinishing());

		int nShown = ShadowDialog.getShownDialogs().size();
		Start(false);
		assertEquals(nShown, ShadowDialog.getShownDialogs().size());
	}

	/** The address that the guide's page loaded last, "" when it has none. */
	private static String GuideUrl() {
		return tdxGuideWebViewUtil.getInstance().<String>getTapInfo("GetLoadUrl", null);
	}

	/** The guide page of the first screen shows once, and not on the next start. */
	@Test
	public void guideShowsOnceAndNotOnTheNextStart() {
		Start(true);
		String strUrl = GuideUrl();
		assertTrue(strUrl.contains("webApp/app/guide/index.html"));
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog.isShowing());
		// The page finishes loading and is told the screen; it asks for the dialog, then closes it.
		WebView web = ((tdxWebView) Field(tdxGuideWebViewUtil.getInstance(), "mWebView")).GetWebView();
		Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, strUrl);
		assertEquals("javascript:tdxGuideInit({'guideItem':'ZXG'})", Shadows.shadowOf(web).getLastLoadedUrl());
		// A link that leads the page to another site: that page's calls get no answer and open nothing.
		Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.com/", null);
		assertEquals("", Page(web).tdxWebCall("tdxGuideShow", "{}", "", "guide"));
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog.isShowing());
		Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, strUrl, null);
		assertEquals("#ProcessED#", Page(web).tdxWebCall("tdxGuideShow", "{}", "", "guide"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertSame(web, PageView(dialog));
		Page(web).tdxWebCall("tdxGuideClosed", "{}", "", "guide");
		assertFalse(dialog.isShowing());

		// The next start of the app (a new process, so a new guide) loads no guide.
		ClearToolSingletons();
		Start(true);
		assertEquals("", GuideUrl());
	}

	/** A permission is explained first, then asked of the system; the main activity hands the answer to the asker. */
	@Test
	public void permissionRequestExplainsThenReportsGrantedAndDenied() {
		Start(true);
		final List<String> answers = new ArrayList<>();
		tdxPermissionListener listener = (bGranted, nCode, perms, results) -> answers.add(bGranted + "|" + nCode);
		for (int nResult : new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
			assertFalse(new tdxPerMissionFunction(mMain).CheckPhonePermission(listener));
			Settle();
			Dialog hint = ShadowDialog.getLatestDialog();
			assertTrue(hint.isShowing());
			String strUrl = Shadows.shadowOf(PageView(hint)).getLastLoadedUrl();
			assertTrue(strUrl.contains("webApp/app/ysmb/permission.html") && strUrl.contains("permission=android.permission.READ_PHONE_STATE"));
			PageCall(hint, "tdxPermissionAgree");
			assertFalse(hint.isShowing());
			ShadowActivity.PermissionsRequest request = Shadows.shadowOf(mMain).getLastRequestedPermission();
			assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
			assertTrue(answers.isEmpty());
			// The system's answer comes back to the main activity as the result of its request.
			Intent asked = Shadows.shadowOf(mMain).getNextStartedActivityForResult().intent;
			Shadows.shadowOf(mMain).receiveResult(asked, Activity.RESULT_OK, new Intent()
					.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
					.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {nResult}));
			assertEquals(List.of((nResult == PackageManager.PERMISSION_GRANTED) + "|" + request.requestCode), answers);
			answers.clear();
		}

		// Refused on the explanation: a denial, and no system request.
		ShadowActivity.PermissionsRequest last = Shadows.shadowOf(mMain).getLastRequestedPermission();
		new tdxPerMissionFunction(mMain).CheckPhonePermission(listener);
		Settle();
		PageCall(ShadowDialog.getLatestDialog(), "tdxPermissionRefuse");
		assertEquals(List.of("false|-1"), answers);
		assertSame(last, Shadows.shadowOf(mMain).getLastRequestedPermission());
	}

	/** A malformed invitation code on the clipboard lets the app start and shows no invitation. */
	@Test
	public void malformedInvitationCodeOnTheClipboardLetsTheAppStart() {
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		String strCode = "TDXYQM:%%not-base64%%:";
		clipboard.setPrimaryClip(ClipData.newPlainText("", strCode));
		Start(true);
		assertTrue(Texts(mMain.getWindow().getDecorView()).contains("自选"));
		// An invitation that shows clears the clipboard.
		assertEquals(strCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/** Laid out on the screen's width, each cell of the popup's rows is seen whole. */
	private static void AssertCellsShow(PopupWindow popup) {
		View root = popup.getContentView();
		root.measure(View.MeasureSpec.makeMeasureSpec(tdxAppFuncs.getInstance().GetWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(tdxAppFuncs.getInstance().GetHeight(), View.MeasureSpec.AT_MOST));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		int nCells = 0;
		for (View view : Views(root, new ArrayList<>())) {
			if (!(view.getParent() instanceof AdapterView))
				continue;
			Rect shown = new Rect();
			assertTrue(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
			nCells++;
		}
		assertEquals(2, nCells);
	}

	/** A local server that answers every address with the data. */
	private static HttpServer Serve(byte[] data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, data.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(data);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	/** A download into shared storage asks for the storage permission first: refused, it ends in an error; granted, the file is written. */
	@Test
	public void downloadIntoSharedStorageAsksForTheStoragePermission() throws Exception {
		HttpServer server = Serve("report".getBytes("UTF-8"));
		try {
			Start(true);
			final List<String> notes = new ArrayList<>();
			Subscribe((strKey, strData) -> notes.add(strData), "tdxDownLoadInfo");
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/report.pdf";
			File shared = new File(Environment.getExternalStorageDirectory(), "Download/report.pdf");
			Call("download", "url", url, "dirname", shared.getParent());
			Dialog hint = ShadowDialog.getLatestDialog();
			assertTrue(Shadows.shadowOf(PageView(hint)).getLastLoadedUrl().contains("permission=android.permission.WRITE_EXTERNAL_STORAGE"));
			PageCall(hint, "tdxPermissionRefuse");
			assertEquals(List.of("error"), Notes(notes, url, "state"));
			assertFalse(shared.exists());

			Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			Call("download", "url", url, "dirname", shared.getParent());
			Await(() -> Notes(notes, url, "state").size() == 3);
			assertEquals(List.of("error", "start", "success"), Notes(notes, url, "state"));
			assertTrue(shared.exists());
		} finally {
			server.stop(0);
		}
	}

	/** The update form that a start of an older version shows: it tells what is new, and its 取消 shows in a colour of its own. */
	private Dialog UpdateForm() {
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.0.9";
		Start(true);
		Dialog form = ShadowDialog.getLatestDialog();
		assertTrue(form.isShowing());
		String strInfo = Shadows.shadowOf(PageView(form)).getLastLoadedUrl().replaceAll("^javascript:tdxSetUpdateInfo\\('(.*)'\\)$", "$1");
		assertTrue(new String(Base64.decode(strInfo, Base64.DEFAULT)).contains("自选股支持分组同步"));
		assertEquals(255, Color.alpha(((TextView) Find(form.getWindow().getDecorView(), "取消")).getCurrentTextColor()));
		return form;
	}

	/** A start of a version older than the server's newest shows the update form; 取消 closes it, 确定 opens the new version's address. */
	@Test
	public void olderVersionShowsTheUpdateFormAtTheStart() {
		Dialog form = UpdateForm();
		Tap(Find(form.getWindow().getDecorView(), "取消"));
		assertFalse(form.isShowing());
		assertNull(Shadows.shadowOf(mMain).getNextStartedActivity());

		form = UpdateForm();
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(form.isShowing());

		form = UpdateForm();
		Tap(Find(form.getWindow().getDecorView(), "确定"));
		assertFalse(form.isShowing());
		Intent open = Shadows.shadowOf(mMain).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("https://update.invalid/tdxapp-2.1.0.apk", open.getDataString());
	}
}
