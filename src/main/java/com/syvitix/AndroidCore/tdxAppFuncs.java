/*
 * The app core that every part reaches through tdxAppFuncs.getInstance(): context and paths, the
 * qs config, screen rates, the main handler, the module registry with its actions and page calls,
 * the subscriptions, and the main activity with its view manager and root view.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Toast;

import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.ITdxRegWebManagerInterface;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxSessionMgrProtocol;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import softKeyboard.tdxKeyBoardView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;

public class tdxAppFuncs implements ITdxAppCoreInterface {

	/** What a module answers for an action or call that it does not handle. */
	public static final String NO_PROCESS = "#NoProcess#";
	/** The landscape stock view starts with its watchlist column shown. */
	public static boolean HP_HIDE_ZXGLIST = false;
	private static final float BASE_WIDTH = 1080.0f;
	private static final float BASE_HEIGHT = 1920.0f;

	private static tdxAppFuncs mInstance;

	private Context mContext;
	private tdxAndroidCore mAndroidCore;
	private Activity mMainActivity;
	private UIViewManage mViewManage;
	private Handler mHandler;
	private tdxKeyBoardView mKeyBoard;
	private boolean mbUseFrameV3 = false;
	private AnimationDrawable mFreshAnim;
	private tdxZdyListViewClickProcess mClickProcess;
	private boolean mbTopBarPopState = false;
	private int mLevel2Flag = 0;
	private JSONObject mHqggJyBSData;
	private boolean mbBrowseMode = false;
	private final HashMap<String, tdxModuleInterface> mModuleNameMap = new HashMap<>();
	private final List<tdxModuleInterface> mModuleList = new ArrayList<>();
	private final List<tdxModuleInterface> mDelayModuleList = new ArrayList<>();
	private final List<tdxOnMsgProcessImp.OnTdxMsgHandleListener> mMsgListenerList = new ArrayList<>();
	private final HashMap<String, LinkedHashMap<IRegWebInterface, String>> mSubscribeMap = new HashMap<>();
	private final HashMap<String, HashMap<String, String>> mQsCfg = new HashMap<>();

	public static tdxAppFuncs getInstance() {
		if (mInstance == null)
			mInstance = new tdxAppFuncs();
		return mInstance;
	}

	public static tdxAppFuncs getAppCoreInInstance() {
		return getInstance();
	}

	/** Called once by App.onCreate: keeps the context, copies the assets and loads the qs config. */
	public void InitAppFuncs(Context context) {
		mContext = context.getApplicationContext();
		mAndroidCore = new tdxAndroidCore(mContext);
		mAndroidCore.CopyAssets();
		mQsCfg.clear();
		mQsCfg.putAll(LoadIniFile(GetUserDataPath() + "syscfg/qscfg.ini"));
	}

	public Context GetContext() {
		return mContext;
	}

	public tdxAndroidCore GetTdxAndroidCore() {
		return mAndroidCore;
	}

	/** Where files made for a while (screenshots) go. */
	/** The temp folder under the user data path, made when missing. */
	public String GetSdcardTmpPath() {
		File tmpDir = new File(GetUserDataPath(), "tmp");
		tmpDir.mkdirs();
		return tmpDir.getPath() + "/";
	}

	public String GetUserDataPath() {
		return tdxAndroidCore.GetUserPath();
	}

	/** The extended machine info is collected by no part here, so there is nothing to switch. */
	public void setUseMacheinfoEx() {
	}

	public void SetUseFrameV3Flag(boolean bUse) {
		mbUseFrameV3 = bUse;
	}

	public boolean GetUseFrameV3Flag() {
		return mbUseFrameV3;
	}

	//---------------qs config------------------------------------

	/** An INI file as its sections of keys and values; an unreadable file gives none. */
	static HashMap<String, HashMap<String, String>> LoadIniFile(String strPath) {
		HashMap<String, HashMap<String, String>> sections = new HashMap<>();
		HashMap<String, String> section = null;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(strPath), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith(";") || line.startsWith("#"))
					continue;
				if (line.startsWith("[") && line.endsWith("]")) {
					section = new HashMap<>();
					sections.put(line.substring(1, line.length() - 1).trim(), section);
				} else if (section != null && line.contains("=")) {
					int pos = line.indexOf('=');
					section.put(line.substring(0, pos).trim(), line.substring(pos + 1).trim());
				}
			}
		} catch (IOException e) {
			// an absent file has no settings
		}
		return sections;
	}

	public String GetPrivateProfileString(String strSection, String strKey, String strDefault, String strPath) {
		HashMap<String, String> section = LoadIniFile(strPath).get(strSection);
		if (section == null || !section.containsKey(strKey))
			return strDefault;
		return section.get(strKey);
	}

	private String GetQsCfgString(String strSection, String strKey, String strDefault) {
		HashMap<String, String> section = mQsCfg.get(strSection);
		if (section == null || !section.containsKey(strKey))
			return strDefault;
		return section.get(strKey);
	}

	private int GetQsCfgInt(String strSection, String strKey, int nDefault) {
		try {
			return Integer.parseInt(GetQsCfgString(strSection, strKey, "" + nDefault));
		} catch (NumberFormatException e) {
			return nDefault;
		}
	}

	public String GetQsCfgStringFrame(String strKey, String strDefault) {
		return GetQsCfgString("Frame", strKey, strDefault);
	}

	public int GetQsCfgIntFrame(String strKey, int nDefault) {
		return GetQsCfgInt("Frame", strKey, nDefault);
	}

	public int GetQsCfgIntHQ(String strKey, int nDefault) {
		return GetQsCfgInt("HQ", strKey, nDefault);
	}

	/** The stock screens' settings, syscfg/tdxhqcfg.ini in the user data path. */
	public int GetPrivateProfileInt(String strSection, String strKey, int nDefault, String strPath) {
		try {
			return Integer.parseInt(GetPrivateProfileString(strSection, strKey, "" + nDefault, strPath));
		} catch (NumberFormatException e) {
			return nDefault;
		}
	}

	public int GetHqggTdxhqcfgInt(String strSection, String strKey, int nDefault) {
		return GetPrivateProfileInt(strSection, strKey, nDefault, GetUserDataPath() + "syscfg/tdxhqcfg.ini");
	}

	public String GetQsCfgStringHQ(String strKey, String strDefault) {
		return GetQsCfgString("HQ", strKey, strDefault);
	}

	/** The OEM mode of the frame config (IsOemModeFlag=1). */
	public boolean IsOemMode() {
		return GetQsCfgIntFrame("IsOemModeFlag", 0) == 1;
	}

	/** This app has no stock-picking (XG) or senior edition. */
	public boolean IsXGMode() {
		return false;
	}

	public int GetSeniorEditionFlag() {
		return 0;
	}

	/** Fingerprint (face ID) trade login is offered when the frame config turns it on. */
	public boolean IsEnableFaceIDJYLogin() {
		return GetQsCfgIntFrame("ENABLEFACEIDJYLOGIN", 0) == 1;
	}

	/** The trade settings of a trade channel: the qs config's [TradeBase], one channel here. */
	public int GetTradeCfgIntTradeBase(int nChannel, String strKey, int nDefault) {
		return GetQsCfgInt("TradeBase", strKey, nDefault);
	}

	public String GetTradeCfgStringTradeBase(int nChannel, String strKey, String strDefault) {
		return GetQsCfgString("TradeBase", strKey, strDefault);
	}

	/** A right that the server granted the signed-in user (PMT.selectAuthById); nothing here asks for one. */
	public void addAuthorityCode(String strCode) {
	}

	/** The trade login's broker becomes the qs of the app. */
	public void SetCurQsID(int nQsID) {
		if (!mQsCfg.containsKey("Frame"))
			mQsCfg.put("Frame", new HashMap<String, String>());
		mQsCfg.get("Frame").put("QSID", "" + nQsID);
	}

	/** The app asks for agreement to its privacy policy before it does anything else. */
	public boolean GetUsePrivacyPolicyFlag() {
		return true;
	}

	/** The user chose to only browse (nothing agreed) in this run. */
	public boolean getBrowseModeFlag() {
		return mbBrowseMode;
	}

	public void setBrowseModeFlag(boolean bBrowse) {
		mbBrowseMode = bBrowse;
	}

	/** Permissions are asked of the system, not of another app's manager. */
	public boolean getThridPerMissionFlag() {
		return false;
	}

	/** Whether the user agreed to the privacy policy; agreeing saves tdxAgreePrivacyPolicy. */
	public boolean IsAgreePrivacyPolicy() {
		return new tdxSharedReferences(mContext).getBooleanValue("tdxAgreePrivacyPolicy", false);
	}

	public String GetCurQsID() {
		return GetQsCfgStringFrame("QSID", "");
	}

	//---------------screen------------------------------------

	private DisplayMetrics GetMetrics() {
		return mContext.getResources().getDisplayMetrics();
	}

	public int GetWidth() {
		return GetMetrics().widthPixels;
	}

	public int GetHeight() {
		return GetMetrics().heightPixels;
	}

	/** Sizes in the configs are given for a 1080 wide screen held upright; turned to landscape, they keep their size. */
	public float GetVRate() {
		return Math.min(GetWidth(), GetHeight()) / BASE_WIDTH;
	}

	public float GetHRate() {
		return Math.max(GetWidth(), GetHeight()) / BASE_HEIGHT;
	}

	public int GetValueByVRate(float fValue) {
		return (int) (fValue * GetVRate());
	}

	/** The trade switch goes to ordinary trading (0), not credit trading (1), the only kind here. */
	public int getBottomSwitchTradeFlag() {
		return 0;
	}

	/** The app uses the system font (no fonts/<name> folder of its own). */
	public String getTdxDefaultFontsName() {
		return "";
	}

	/** A notched or tall full-screen device: taller than twice its width. */
	public boolean isAllScreenDevice(Context context) {
		return GetHeight() > 2 * GetWidth();
	}

	/** The app does not draw under a translucent status bar. */
	public int getIsTranslucentStatus() {
		return 0;
	}

	/** Screenshots and recordings of the activity's window are refused while bSecure. */
	public void setWindowSecure(boolean bSecure, Activity activity) {
		if (bSecure)
			activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
		else
			activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
	}

	public boolean IsPortrait() {
		return mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	public int GetShortSide() {
		return Math.min(GetWidth(), GetHeight());
	}

	/** The height of a control row (a button, a list row). */
	public int GetCtrlHeight() {
		return GetValueByVRate(130);
	}

	public int GetStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** The height of a message box's button row. */
	public int GetDlgBottomHeight() {
		return GetCtrlHeight();
	}

	public int GetMainViewWidth() {
		return GetWidth();
	}

	/** The window takes the whole screen, so no height differs from the screen's. */
	public int GetNotConsistentHeight() {
		return 0;
	}

	public int getNavigationBarHeight(Activity activity) {
		int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	public int GetBottomBarHeight() {
		return mViewManage == null ? 0 : mViewManage.GetBottomBar().GetShowView().getHeight();
	}

	/** The top bar's height, the TopBar Height of the size table. */
	public int GetTopBarHeight() {
		return GetValueByVRate(tdxSizeSetV2.getInstance().GetTopBarEdge("Height"));
	}

	//---------------text sizes: a size of a 1080 wide screen gives pixels of this screen, which the
	//---------------app's own text views take; a plain TextView takes sp (_JZ, GetTextSize)------

	public float GetFontSize1080(float fSize) {
		return fSize * GetVRate() * GetAppTextSize(mContext);
	}

	/** bAppTextSize false: without the app's text size level. */
	public float GetFontSize1080(float fSize, boolean bAppTextSize) {
		return bAppTextSize ? GetFontSize1080(fSize) : fSize * GetVRate();
	}

	public float GetFontSize1080(tdxSizeSetV2.tdxFontInfo fontInfo) {
		return GetFontSize1080(fontInfo.m_fSize);
	}

	public float GetFontSize1080_ASCII(float fSize) {
		return GetFontSize1080(fSize);
	}

	public float GetFontSize1080_ASCII(tdxSizeSetV2.tdxFontInfo fontInfo) {
		return GetFontSize1080(fontInfo.m_fSize);
	}

	public float GetFontSize1080_JZ(float fSize) {
		return GetTextSize(GetFontSize1080(fSize));
	}

	public float GetFontSize1080_JZ(tdxSizeSetV2.tdxFontInfo fontInfo) {
		return GetFontSize1080_JZ(fontInfo.m_fSize);
	}

	/** The app's text size: 1 is normal; the top bar's 字体 (state 9 of the root view) makes it small (1) or big (2). */
	public float GetAppTextSize(Context context) {
		int nSize = GetRootView() == null ? 0 : GetRootView().GetXtState(9);
		return nSize == 1 ? 0.85f : nSize == 2 ? 1.2f : 1;
	}

	/** Pixels to the sp that a TextView takes. */
	public float GetTextSize(float fSize) {
		return fSize / GetMetrics().scaledDensity;
	}

	public float GetNormalSize() {
		return GetFontSize1080(42);
	}

	/** The normal text size for drawing with a Paint, in pixels. */
	public float GetPaintNormalSize() {
		return GetNormalSize();
	}

	/** Text is shown as it is given (simplified Chinese). */
	public String ConvertJT2FT(String strText) {
		return strText;
	}

	public void SetTdxKeyBoard(tdxKeyBoardView keyBoard) {
		mKeyBoard = keyBoard;
	}

	public tdxKeyBoardView GetTdxKeyBoard() {
		return mKeyBoard;
	}

	/** The watchlist here has no fund (Jj) tab. */
	public boolean isSelectJjTab() {
		return false;
	}

	public boolean isInMagicWindow() {
		return false;
	}

	public void ToastTs(String strText) {
		Toast.makeText(mContext, strText, Toast.LENGTH_SHORT).show();
	}

	/** A picture of the app's drawables, found by name. */
	public Bitmap GetCachePic(String strName) {
		return tdxPicManage.getInstance().GetCachePic(strName);
	}

	public Drawable GetResDrawable(String strName) {
		return tdxPicManage.getInstance().GetCacheDrawable(strName);
	}

	/** Pictures are read by name each time, so a skin change needs no reload here. */
	public void ReLoadSdcardPictureInfo() {
	}

	//---------------activities and views------------------------------------

	public void setMainActivity(Activity activity) {
		mMainActivity = activity;
	}

	public Activity getMainActivity() {
		return mMainActivity;
	}

	public Window getWindow() {
		return mMainActivity.getWindow();
	}

	/** Opens view nViewID through the main handler, as message 1342177281 does. */
	public void OpenMainView(int nViewID, int nType, Bundle bundle) {
		Message msg = GetHandler().obtainMessage(1342177281, nViewID, nType);
		msg.setData(bundle);
		GetHandler().sendMessage(msg);
	}

	/** The one-account login page (item GRZLYHTDL). */
	public void jumpYhtLoginView(Bundle bundle) {
		Bundle data = bundle == null ? new Bundle() : bundle;
		data.putString("tdxItemInfo", "GRZLYHTDL");
		OpenMainView(0x63030000, 2, data);
	}

	public Activity __getBaseActivity() {
		return mMainActivity;
	}

	/** The app runs on phones, in no magic window, plays no video and shows no landscape hint. */
	public boolean IsPhoneStyle() {
		return true;
	}

	public boolean IsPadStyle() {
		return !IsPhoneStyle();
	}

	public boolean displayInMagicWindow() {
		return false;
	}

	public boolean enableMagicWindow() {
		return false;
	}

	public boolean isInVideoLandscape() {
		return false;
	}

	public void SetTdxHpClickHintFlag(boolean bFlag) {
	}

	public AnimationDrawable getFreshAnim() {
		return mFreshAnim;
	}

	public void setFreshAnim(AnimationDrawable anim) {
		mFreshAnim = anim;
	}

	public boolean getTopBarPopState() {
		return mbTopBarPopState;
	}

	public void setTopBarPopState(boolean bState) {
		mbTopBarPopState = bState;
	}

	public UIViewBase GetCurView() {
		return mViewManage == null ? null : mViewManage.GetCurView();
	}

	//---------------watchlist and quote rights-------------------------------

	/** Whether the stock is in the current watchlist group. */
	public boolean IsInZxg(String strCode, int nSetcode) {
		tdxProcessHq processHq = tdxProcessHq.getInstance();
		return processHq.IsInZxgGroup(processHq.GetCurZxgGroupID(), strCode, nSetcode);
	}

	public boolean AddZxg(String strCode, int nSetcode) {
		tdxProcessHq processHq = tdxProcessHq.getInstance();
		boolean bAdded = processHq.AddToZxgGroup(processHq.GetCurZxgGroupID(), strCode, nSetcode);
		if (bAdded)
			NotifyZxgFile(8448, strCode);
		return bAdded;
	}

	public boolean DelZxg(String strCode, int nSetcode) {
		tdxProcessHq processHq = tdxProcessHq.getInstance();
		boolean bDeleted = processHq.DelFromZxgGroup(processHq.GetCurZxgGroupID(), strCode, nSetcode);
		if (bDeleted)
			NotifyZxgFile(8449, strCode);
		return bDeleted;
	}

	/** The root notify 8267 of a watchlist change (8448 added, 8449 deleted), which the message processors send on as TdxAddZxg/TdxDelZxg. */
	private void NotifyZxgFile(int nFlag, String strCode) {
		if (GetRootView() == null)
			return;
		tdxParam param = new tdxParam();
		param.setTdxParam(0, tdxParam.PT_STRING, "" + nFlag);
		param.setTdxParam(1, tdxParam.PT_STRING, strCode);
		GetRootView().OnViewNotify(8267, param);
	}

	/** 1 when Level-2 quotes are on, else 0. */
	public int IsLevel2Login() {
		return mLevel2Flag;
	}

	public void SetLevel2Flag(int nFlag) {
		mLevel2Flag = nFlag;
	}

	/** Hong Kong real-time quotes need a right this app's quote data has no market for. */
	public boolean IsSSGGLogin() {
		return false;
	}

	/** A line for the app's log. */
	public void LogInFile(String strText) {
		android.util.Log.i("tdx", strText);
	}

	/** The user's trades for the chart marks, {zjzh:{"setcode-code":{date:[...],...}}}; null before any. */
	public JSONObject GetHqggJyBSData() {
		return mHqggJyBSData;
	}

	public void SetHqggJyBSData(JSONObject data) {
		mHqggJyBSData = data;
	}

	/** The one-account sign-in service is not part of this app: it has no messages. */
	public int GetYhtMsgNum() {
		return 0;
	}

	public void SetViewManage(UIViewManage viewManage) {
		mViewManage = viewManage;
	}

	public UIViewManage GetViewManage() {
		return mViewManage;
	}

	public UILayoutManage GetUILayoutManage() {
		return mViewManage == null ? null : mViewManage.GetUILayoutManage();
	}

	public RootView GetRootView() {
		return mViewManage == null ? null : mViewManage.GetRootView();
	}

	public tdxItemInfo FindTdxItemInfoByKey(String strKey) {
		return tdxFrameCfgV3.getInstance() == null ? null : tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strKey);
	}

	@Override
	public tdxZdyListViewClickProcess GetItemInfoClickProcess() {
		if (mClickProcess == null)
			mClickProcess = new tdxZdyListViewClickProcess(mContext);
		return mClickProcess;
	}

	/**
	 * The main handler: each message goes to the listeners that the message processors add
	 * (tdxOemMsgProcess opens views for 1342177281 and closes them for 1342177300), until one
	 * answers 1.
	 */
	public Handler GetHandler() {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					for (tdxOnMsgProcessImp.OnTdxMsgHandleListener listener : new ArrayList<>(mMsgListenerList)) {
						if (listener.onActivityMsgHandle(msg) == 1)
							return;
					}
				}
			};
		}
		return mHandler;
	}

	/** The message processors, which also hear the root view's notifies. */
	List<tdxOnMsgProcessImp.OnTdxMsgHandleListener> GetMsgProcessListeners() {
		return new ArrayList<>(mMsgListenerList);
	}

	public void AddMsgProcessListener(tdxOnMsgProcessImp.OnTdxMsgHandleListener listener) {
		if (listener != null && !mMsgListenerList.contains(listener))
			mMsgListenerList.add(listener);
	}

	//---------------modules------------------------------------

	/** Registers the module and initialises it at once. */
	public void AddTDXMoudleInterface(tdxModuleInterface module) {
		if (module == null || mModuleList.contains(module))
			return;
		mModuleList.add(module);
		module.tdxModuleInit(this, mContext);
	}

	/** Queues the module; AddTdxModuleDelayEnd registers the queue in order. */
	public void AddTdxModuleDelay(tdxModuleInterface module) {
		if (module != null)
			mDelayModuleList.add(module);
	}

	public void AddTdxModuleDelayEnd() {
		for (tdxModuleInterface module : mDelayModuleList)
			AddTDXMoudleInterface(module);
		mDelayModuleList.clear();
	}

	/** A module gives itself a name it is found by. */
	public void RegiterModuleInterface(String strName, tdxModuleInterface module) {
		mModuleNameMap.put(strName, module);
	}

	@Override
	public tdxModuleInterface FindModuleInterfaceByName(String strName) {
		if (mModuleNameMap.containsKey(strName))
			return mModuleNameMap.get(strName);
		for (tdxModuleInterface module : mModuleList) {
			if (TextUtils.equals(module.getClass().getSimpleName(), strName) || TextUtils.equals(strName, ModuleName(module)))
				return module;
		}
		return null;
	}

	/** A module may name itself through tdxQueryModuleInfo("ModuleName"). */
	private String ModuleName(tdxModuleInterface module) {
		return module.tdxQueryModuleInfo(mContext, "ModuleName", "", null);
	}

	/** Every module is told the action; the first answer other than #NoProcess# is returned. */
	public String SetModuleActions(Context context, String strAction, String strParam, Object srcLayout, tdxModuleInterface.tdxActionResultListener listener) {
		String strRet = NO_PROCESS;
		for (tdxModuleInterface module : new ArrayList<>(mModuleList)) {
			String ret = module.tdxSetModuleActions(context, strAction, strParam, srcLayout, listener);
			if (ret != null && !NO_PROCESS.equals(ret) && NO_PROCESS.equals(strRet))
				strRet = ret;
		}
		return strRet;
	}

	public String SetModuleActions(Context context, String strAction, String strParam, Object srcLayout) {
		return SetModuleActions(context, strAction, strParam, srcLayout, null);
	}

	public String SetModuleActions(String strModuleName, String strAction, String strParam, Object srcLayout) {
		return SetModuleActions(mContext, strModuleName, strAction, strParam, srcLayout, null);
	}

	/** An action for the module of that name only. */
	public String SetModuleActions(Context context, String strModuleName, String strAction, String strParam, Object srcLayout, tdxModuleInterface.tdxActionResultListener listener) {
		tdxModuleInterface module = FindModuleInterfaceByName(strModuleName);
		return module == null ? NO_PROCESS : module.tdxSetModuleActions(context, strAction, strParam, srcLayout, listener);
	}

	/** A page call with no page: the first module that handles it answers. */
	public String SetModuleWebCall(String strFuncName, String strParam, String strCallBack, String strInstanceKey, tdxModuleInterface.tdxModeuleWebCallListener listener) {
		for (tdxModuleInterface module : new ArrayList<>(mModuleList)) {
			String ret = module.tdxSetModuleWebCall(mMainActivity != null ? mMainActivity : mContext, strFuncName, strParam, strCallBack, strInstanceKey, listener);
			if (ret != null && !NO_PROCESS.equals(ret))
				return ret;
		}
		return NO_PROCESS;
	}

	/** An OEM proxy key: the number a module answers (OEMKEY_XC_VERSION 1 for on, OEMKEY_TOOL_HqGGCache_WIDTH a width), else 0. */
	public int tdxQsHqProxy(Context context, String strKey, String strParam, Object result) {
		return tdxTransfersDataTypeUtil.GetParseInt(SetModuleActions(context, strKey, strParam, result, null), 0);
	}

	public String SetModuleActions(String strAction, String strParam, Object srcLayout) {
		return SetModuleActions(mContext, strAction, strParam, srcLayout, null);
	}

	/** The same as SetModuleActions; its callers hand an object (a JSON object, a view) as obj. */
	public String SetModuleActionsEx(Context context, String strAction, String strParam, Object obj, tdxModuleInterface.tdxActionResultListener listener) {
		return SetModuleActions(context, strAction, strParam, obj, listener);
	}

	public String QueryModuleInfo(String strAction, String strParam) {
		for (tdxModuleInterface module : new ArrayList<>(mModuleList)) {
			String ret = module.tdxQueryModuleInfo(mContext, strAction, strParam, null);
			if (ret != null && !NO_PROCESS.equals(ret))
				return ret;
		}
		return "";
	}

	/** An OEM proxy key is asked of the modules as an action of that name. */
	public String tdxQsHqProxyModuleActions(Context context, String strKey, String strMsg, String strParam, Object srcLayout, tdxModuleInterface.tdxActionResultListener listener) {
		return SetModuleActions(context, strKey, strParam, srcLayout, listener);
	}

	public String tdxQsJyProxyModuleActions(Context context, String strKey, String strMsg, String strParam, Object srcLayout, tdxModuleInterface.tdxActionResultListener listener) {
		return SetModuleActions(context, strKey, strParam, srcLayout, listener);
	}

	/** A trade account is signed in when the trade modules name a current session that does not end in "99". */
	public static boolean IsJyLogin(int nType) {
		String strSession = getInstance().QueryModuleInfo("query_curjysession", "" + nType);
		return !TextUtils.isEmpty(strSession) && !strSession.endsWith("99");
	}

	/**
	 * A page call: the first module that handles the name answers through the listener, whose last
	 * argument is the result.
	 */
	public String tdxFuncCall(Context context, String strCallerId, String strFuncName, String strParam, final tdxWebViewCtroller.tdxWebCallListener listener) {
		tdxModuleInterface.tdxModeuleWebCallListener moduleListener = new tdxModuleInterface.tdxModeuleWebCallListener() {
			@Override
			public void onCallBackListener(String key, String msg, String callBack, int ret, String result, String tag) {
				if (listener != null)
					listener.onCallBackListener(key, msg, ret, result);
			}
		};
		for (tdxModuleInterface module : new ArrayList<>(mModuleList)) {
			String ret = module.tdxSetModuleWebCall(context, strFuncName, strParam, "", strCallerId, moduleListener);
			if (ret != null && !NO_PROCESS.equals(ret))
				return ret;
		}
		return NO_PROCESS;
	}

	public String tdxFuncCall(String strCallerId, String strFuncName, String strParam, tdxWebViewCtroller.tdxWebCallListener listener) {
		return tdxFuncCall(mMainActivity != null ? mMainActivity : mContext, strCallerId, strFuncName, strParam, listener);
	}

	/** The message service: tql requests on a named service's session. */
	public tdxSessionMgrProtocol GetMsgServiceManager() {
		return tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
	}

	/**
	 * A page's server request: the function with its data goes to the engine's session, and the
	 * reply's ErrorCode and the reply come back through the listener on the main thread.
	 */
	public int tdxSendData(String strCallerId, final String strFuncName, String strData, final String strOptParam, final tdxWebViewCtroller.tdxSendCallBackListener listener) {
		// a request on a signed-in trade account's session carries the registry's fixed params
		tdxV2ReqParam fixParam = tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(strCallerId, GetContext(), GetCurView());
		if (fixParam != null)
			strData = fixParam.AddToJson(strData);
		return tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData(strCallerId, strFuncName, strData, null, new ITdxJsonCallBack() {
			@Override
			public void onCallBack(Object pUser, String pResult) {
				int nErrCode = -1;
				try {
					nErrCode = new JSONObject(pResult).optInt("ErrorCode", 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (listener != null)
					listener.onRecData(strFuncName, strOptParam, nErrCode, pResult);
			}

			@Override
			public void exception(int pErrorid, String pErrormessage) {
				if (listener != null)
					listener.onRecData(strFuncName, strOptParam, pErrorid, pErrormessage);
			}
		});
	}

	//---------------subscriptions------------------------------------

	/** strCallBack is handed back to the subscriber with each notification of the key. */
	@Override
	public boolean RegisterSubscribeObj(IRegWebInterface obj, String strKey, String strCallBack) {
		if (obj == null || TextUtils.isEmpty(strKey))
			return false;
		LinkedHashMap<IRegWebInterface, String> subscribers = mSubscribeMap.get(strKey);
		if (subscribers == null) {
			subscribers = new LinkedHashMap<>();
			mSubscribeMap.put(strKey, subscribers);
		}
		subscribers.put(obj, strCallBack);
		return true;
	}

	@Override
	public boolean UnRegisterSubscribeObj(IRegWebInterface obj, String strKey) {
		LinkedHashMap<IRegWebInterface, String> subscribers = mSubscribeMap.get(strKey);
		return subscribers != null && subscribers.remove(obj) != null;
	}

	/** Every subscriber of the key but the sender gets (its callback, the key, the data). */
	public void SendSubscribeNotification(IRegWebInterface sender, String strKey, String strData) {
		LinkedHashMap<IRegWebInterface, String> subscribers = mSubscribeMap.get(strKey);
		if (subscribers == null)
			return;
		for (Map.Entry<IRegWebInterface, String> entry : new ArrayList<>(subscribers.entrySet())) {
			if (entry.getKey() != sender)
				entry.getKey().onSendOper(entry.getValue(), strKey, strData);
		}
	}

	public void SendSubscribeNotification(String strKey, String strData) {
		SendSubscribeNotification(null, strKey, strData);
	}

	/** The same subscriptions, in the form that pages and views register with. */
	public ITdxRegWebManagerInterface GetRegWebManager() {
		return new ITdxRegWebManagerInterface() {
			@Override
			public boolean RegisterWeb(IRegWebInterface webInterface, String key, String initJson) {
				return RegisterSubscribeObj(webInterface, key, initJson);
			}

			@Override
			public boolean UnRegisterWeb(IRegWebInterface webInterface, String key) {
				return UnRegisterSubscribeObj(webInterface, key);
			}

			@Override
			public boolean SendWebOper(IRegWebInterface webInterface, String key, String senderStr) {
				SendSubscribeNotification(webInterface, key, senderStr);
				return true;
			}
		};
	}
}
