package com.syvitix.tdxJyInfo;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.Android.AppReset;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.DialogViewV2.LoginOnlineUtil;
import com.syvitix.fingerprint.widget.FingerprintVerifyDialog;
import com.syvitix.tdxTx.tdxTx;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.syvitix.Android.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Trade login and the trade-account registry, fingerprint login, keep-online, SM certificates, invitation codes. */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {

	@Rule
	public AppReset mAppReset = new AppReset();

	private tdxMainActivity mMain;

	/** The answers of a module action, in order. */
	private static List<String> Action(String strAction, String strParam) {
		final List<String> results = new ArrayList<>();
		tdxAppFuncs.getInstance().SetModuleActions(tdxAppFuncs.getInstance().getMainActivity(), strAction, strParam, null, new tdxModuleInterface.tdxActionResultListener() {
			@Override
			public void actionResult(String actionId, String param, String result, Object obj) {
				results.add(actionId + "|" + param + "|" + result);
			}
		});
		ShadowLooper.idleMainLooper();
		return results;
	}

	@Test
	public void tradeLoginRecordsTheAccountAndTellsTheSubscribers() throws Exception {
		mMain = Start();
		final List<String> notes = new ArrayList<>();
		Subscribe((strKey, strData) -> notes.add(strKey), "TdxLoginZJZH");
		assertFalse(tdxAppFuncs.IsJyLogin(-1));
		JSONObject bad = new JSONObject(Call("tdxLoginTrade", "{\"zh\":\"880001234\",\"mm\":\"000000\"}"));
		assertTrue(bad.getInt("ErrorCode") != 0);
		assertFalse(tdxAppFuncs.IsJyLogin(-1));

		JSONObject ok = new JSONObject(Call("tdxLoginTrade", "{\"zh\":\"880001234\",\"mm\":\"123456\"}"));
		assertEquals(0, ok.getInt("ErrorCode"));
		assertTrue(tdxAppFuncs.IsJyLogin(-1));
		assertTrue(tdxAppFuncs.getInstance().QueryModuleInfo("query_enumtradeacc", "").contains("880001234"));
		assertEquals(List.of("TdxLoginZJZH"), notes);

		// a second account signs in and becomes current; the drop list switches back to the first
		Call("tdxLoginTrade", "{\"zh\":\"880005678\",\"mm\":\"654321\"}");
		String strSecond = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession", "");
		assertTrue(strSecond.contains("880005678"));
		Subscribe((strKey, strData) -> notes.add(strKey + strData), "TdxChgZJZH");
		tdxAppFuncs.getInstance().setTopBarPopState(true);
		Action("openjydroplist", "");
		View list = LatestPopup().getContentView();
		for (View row : Views(list, new ArrayList<>())) {
			if (row instanceof TextView && ((TextView) row).getText().toString().contains("880001234"))
				row.performClick();
		}
		String strFirst = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession", "");
		assertTrue(strFirst.contains("880001234"));
		assertTrue(notes.toString(), notes.get(notes.size() - 1).equals("TdxChgZJZH" + new JSONObject().put("Last", strSecond).put("Current", strFirst)));

		// with all accounts signed out, the watchlist sync has no account left
		tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
		assertEquals("", tdxAppFuncs.getInstance().QueryModuleInfo("query_zxgsynczh", ""));
	}

	@Test
	public void fingerprintBindsAndRecoversThePassword() throws Exception {
		mMain = Start();
		ShadowFingerprintManager sensor = (ShadowFingerprintManager) org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
		sensor.setIsHardwareDetected(true);
		// No finger yet: no binding; the first finger enrolled then is no change of the fingerprints.
		sensor.setDefaultFingerprints(0);
		assertTrue(Call("tdxSupportSmartLogin", "{}").contains("0"));
		assertEquals(List.of(), Action("tdxFPBinder", "{\"tdxJyInfo\":\"acc1\",\"tdxJyPassWD\":\"123456\"}"));
		sensor.setDefaultFingerprints(1);
		assertTrue(Call("tdxSupportSmartLogin", "{}").contains("1"));

		List<String> bind = Action("tdxFPBinder", "{\"tdxJyInfo\":\"acc1\",\"tdxJyPassWD\":\"123456\"}");
		sensor.authenticationSucceeds();
		ShadowLooper.idleMainLooper();
		assertEquals(bind.toString(), "0", bind.get(0).split("\\|")[0]);

		List<String> recover = Action("tdxGetFPBinderPassword", "{\"tdxJyInfo\":\"acc1\"}");
		sensor.authenticationSucceeds();
		ShadowLooper.idleMainLooper();
		assertEquals("0|123456|", recover.get(0));
		// The dialogs, dismissed or never shown, no longer follow the theme.
		for (Object subscriber : ((Map<String, Map<Object, String>>) Field(tdxAppFuncs.getInstance(), "mSubscribeMap")).get("tdxGetThemeName").keySet())
			assertFalse(subscriber instanceof FingerprintVerifyDialog);

		// A new enrolled finger: the bindings no longer hold.
		sensor.setDefaultFingerprints(2);
		assertEquals("1", tdxAppFuncs.getInstance().QueryModuleInfo("tdxIsFPChanged", ""));
	}

	/**
	 * Keep-online from the fingerprint dialog that follows a first login, over 24 hours chosen for
	 * an earlier one: its instructions, the time choice, the login kept for that time, then a silent
	 * sign-in on the next start.
	 */
	@Test
	public void keptOnlineLoginSignsInAgainSilently() {
		RuntimeEnvironment.getApplication().getSharedPreferences(LoginOnlineUtil.JYLOGIN_ONLINE, Context.MODE_PRIVATE).edit()
				.putBoolean(LoginOnlineUtil.STR_ONLINE_CHECKED, true).putString(LoginOnlineUtil.STR_ONLINE_TIME, "24小时").putInt(LoginOnlineUtil.STR_ONLINE_TIME_INDEX, 1).apply();
		ShadowFingerprintManager sensor = FirstLoginWithAFinger();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(com.syvitix.fingerprint.R.id.llTips).performClick();
		assertTrue(Texts(LatestPopup().getContentView()).contains("保持在线说明"));
		LatestPopup().getContentView().findViewById(com.example.tdxjyframingmodule.R.id.tvSure).performClick();
		// The user keeps it online for 3 hours.
		dialog.findViewById(com.syvitix.fingerprint.R.id.tvOnline).performClick();
		LatestPopup().getContentView().findViewById(com.example.tdxjyframingmodule.R.id.tv3Hour).performClick();
		assertTrue(((CheckBox) dialog.findViewById(com.syvitix.fingerprint.R.id.checkBox)).isChecked());
		assertTrue(((TextView) dialog.findViewById(com.syvitix.fingerprint.R.id.tvOnline)).getText().toString().contains("3小时"));
		sensor.authenticationSucceeds();
		Settle();
		assertTrue(tdxAppFuncs.IsJyLogin(-1));
		// The server keeps the one login for 3 hours.
		List<Long> kept = new ArrayList<>();
		for (JSONObject record : ((Map<String, JSONObject>) Field(Field(tdxTx.mtdxTxEngine, "mServer"), "mSsoMap")).values())
			kept.add(record.optLong("invalidTime"));
		assertEquals(List.of(10800L), kept);

		// The next start: nobody is signed in, and the kept info signs the account in again.
		tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
		assertFalse(tdxAppFuncs.IsJyLogin(-1));
		mMain = Start();
		assertTrue(tdxAppFuncs.IsJyLogin(-1));
	}

	/** The SM-certificate facade's own rule: no open without the PIN. */
	@Test
	public void smCertificateFacadeWantsThePin() throws Exception {
		mMain = Start();
		final int[] ret = {1};
		TdxJyGuomiUtil.getInstance().testOpenCert(mMain, new JSONObject(), "123456", "", false, new TdxJyGuomiUtil.TdxGuomiReusltCallBack() {
			@Override
			public void onOperResult(int nRet, String strInfo, Object obj) {
				ret[0] = nRet;
			}
		});
		ShadowLooper.idleMainLooper();
		assertEquals(-1, ret[0]);
	}

	@Test
	public void invitationCodeOnTheClipboardShowsWhenTheAppComesToTheFront() throws Exception {
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		String code = Base64.encodeToString(new JSONObject().put("YQM", "A1B2C3").toString().getBytes("UTF-8"), Base64.NO_WRAP);
		clipboard.setPrimaryClip(ClipData.newPlainText("", "TDXYQM:" + code + ":"));
		mMain = Start();
		PopupWindow popup = LatestPopup();
		assertTrue(popup.isShowing());
		WebView page = (WebView) Views(popup.getContentView(), new ArrayList<>()).stream().filter(view -> view instanceof WebView).findFirst().get();
		assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().endsWith("toCurrency.html?yqm=A1B2C3"));
		CharSequence left = clipboard.getPrimaryClip() == null ? null : clipboard.getPrimaryClip().getItemAt(0).getText();
		assertTrue(left == null || !left.toString().startsWith("TDXYQM"));
		// The invitation is a single one for the process: it must not stay shown into later tests.
		popup.dismiss();
	}

	/** A phone with one finger enrolled: the start, then a first password login by the login dialog, which offers the fingerprint bind. */
	private ShadowFingerprintManager FirstLoginWithAFinger() {
		ShadowFingerprintManager sensor = (ShadowFingerprintManager) org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
		sensor.setIsHardwareDetected(true);
		sensor.setDefaultFingerprints(1);
		mMain = Start();
		new JyFuncManage(mMain).ProcessJyActionEx("TM_LOGINJY", null, null);
		SignInByDialog("880001234", "123456", "登录");
		return sensor;
	}

	/** The login dialog's fields and its answer after 登录. */
	private static Dialog SignInByDialog(String strZh, String strMm, String strButton) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<EditText> edits = new ArrayList<>();
		for (View view : Views(dialog.getWindow().getDecorView(), new ArrayList<>())) {
			if (view instanceof EditText)
				edits.add((EditText) view);
		}
		edits.get(0).setText(strZh);
		edits.get(1).setText(strMm);
		Tap(Find(dialog.getWindow().getDecorView(), strButton));
		return dialog;
	}

	/** A password login binds the password to a finger; after a sign-out 指纹登录 signs the account in with it. */
	@Test
	public void loginDialogBindsAFingerAndSignsInWithIt() {
		ShadowFingerprintManager sensor = FirstLoginWithAFinger();
		sensor.authenticationSucceeds();
		Settle();
		tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();

		new JyFuncManage(mMain).ProcessJyActionEx("TM_LOGINJY", null, null);
		Dialog dialog = SignInByDialog("880001234", "", "指纹登录");
		assertFalse(tdxAppFuncs.IsJyLogin(-1));
		sensor.authenticationSucceeds();
		Settle();
		assertTrue(tdxAppFuncs.IsJyLogin(-1));
		assertFalse(dialog.isShowing());
	}

	/** An account with the SM-certificate suffix of [TradeBase] signs in only with its certificate, and the device module has none. */
	@Test
	public void loginDialogSaysAnSmAccountHasNoCertificate() {
		mMain = Start();
		new JyFuncManage(mMain).ProcessJyActionEx("TM_LOGINJY", null, null);
		Dialog dialog = SignInByDialog("880001299", "123456", "登录");
		assertTrue(Texts(dialog.getWindow().getDecorView()).toString(), Texts(dialog.getWindow().getDecorView()).contains("该账号需用商密证书登录，无商密证书"));
		assertFalse(tdxAppFuncs.IsJyLogin(-1));
	}
}
