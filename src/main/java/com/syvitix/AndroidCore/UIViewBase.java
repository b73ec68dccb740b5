/*
 * Base of every screen that the view manager creates by id: it keeps the context, the handler,
 * the bundle it was opened with and the view it shows, and routes notifies, callback messages and
 * OEM notifies to the subclass.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.toolbar.UITopBar;

import org.json.JSONObject;

import java.util.ArrayList;

public class UIViewBase {

	public interface tdxViewOemListener {
		String onOemNotify(JSONObject jsonObject);
	}

	public int mViewType = 0;
	protected Context mContext;
	protected Handler mHandler;
	protected long nNativeViewPtr = 0;
	protected Bundle mBundle;
	protected View mShowView;
	protected tdxItemInfo mTdxBaseItemInfo;
	protected ITdxAppCoreInterface mAppCoreInterface;
	protected tdxViewOemListener mOemListener;
	protected boolean mbViewExitFlag = false;
	protected boolean mViewActivityFlag = false;
	protected String mPhoneTobBarTxt = "";
	protected boolean mbUseZdyTitle = false;
	protected boolean mbNotSetPhoneTopBarTxt = false;
	/** The controls that InitControl joined to the view. */
	final ArrayList<baseContrlView> mCtrlList = new ArrayList<>();
	protected String mClassName;

	public UIViewBase(Context context) {
		mContext = context;
		mAppCoreInterface = tdxAppFuncs.getInstance();
		mClassName = getClass().getSimpleName();
	}

	public void setBundleData(Bundle bundle) {
		mBundle = bundle;
	}

	public View InitView(Handler handler, Context context) {
		mHandler = handler;
		mContext = context;
		return mShowView;
	}

	/** A reload of the view with a new bundle (ReloadFlag): the base takes it as its bundle. */
	public void ReLoadBundeData(Bundle bundle) {
		mBundle = bundle;
	}

	public boolean IsInitialized() {
		return mShowView != null;
	}

	/** Back to the state of a view just shown, for a reload; the base has none of its own. */
	public void InitState() {
	}

	/** An OEM notify of the view goes to its OEM listener; "" when none takes it. */
	public String SendOemNotify(JSONObject msg) {
		return mOemListener == null ? "" : mOemListener.onOemNotify(msg);
	}

	public void SetShowView(View view) {
		mShowView = view;
	}

	public View GetShowView() {
		return mShowView;
	}

	public int GetViewID() {
		return mViewType;
	}

	public void SetBaseItemInfo(tdxItemInfo itemInfo) {
		mTdxBaseItemInfo = itemInfo;
	}

	public tdxItemInfo GetBaseItemInfo() {
		return mTdxBaseItemInfo;
	}

	public void tdxActivity() {
		tdxActivity(false);
	}

	/** In front: its controls are activated and refresh their data (notify 1). */
	public void tdxActivity(boolean bReActivity) {
		mViewActivityFlag = true;
		for (baseContrlView ctrl : new ArrayList<>(mCtrlList)) {
			ctrl.onCtrlActivity(1);
			ctrl.OnCtrlNotify(1, null);
		}
	}

	public void tdxReActivity() {
		tdxActivity(true);
	}

	public void tdxUnActivity() {
		mViewActivityFlag = false;
		for (baseContrlView ctrl : new ArrayList<>(mCtrlList))
			ctrl.onCtrlActivity(0);
	}

	public boolean GetViewActivityFlag() {
		return mViewActivityFlag;
	}

	public void ExitView() {
		mViewActivityFlag = false;
		mbViewExitFlag = true;
	}

	public void onTdxLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	/** A notify of the view goes on to its controls. */
	public int onNotify(int nNotify, tdxParam param, long lParam) {
		for (baseContrlView ctrl : new ArrayList<>(mCtrlList))
			ctrl.onNotify(nNotify, param, lParam);
		return 0;
	}

	/** A notify whose two parameters are put in slots 0 and 1 for onNotify. */
	public int SendNotify(int nNotify, String strParam0, String strParam1, long lParam) {
		tdxParam param = new tdxParam();
		param.setTdxParam(0, tdxParam.PT_STRING, strParam0);
		param.setTdxParam(1, tdxParam.PT_STRING, strParam1);
		return onNotify(nNotify, param, lParam);
	}

	public int SendNotify(int nNotify, tdxParam param, long lParam) {
		return onNotify(nNotify, param, lParam);
	}

	public int SendNotify(int nNotify, int nParam0, int nParam1, long lParam) {
		return SendNotify(nNotify, String.valueOf(nParam0), String.valueOf(nParam1), lParam);
	}

	public long GetNativeViewPtr() {
		return nNativeViewPtr;
	}

	/** Told of what the view creates (a page, a login...), when the bundle names a listener. */
	protected ITdxUIViewBase.tdxCreatorListener mCreatorListener;

	/** Data handed to the view when it is opened again or returned to: its bundle. */
	public void SetWtData(Bundle bundle) {
		mBundle = bundle;
	}

	/** Its activity restarted; the base has nothing to redo. */
	public void tdxReStartActivity() {
	}

	/** The view is left but kept; the base has nothing to give up. */
	public void vitualExitView() {
	}

	protected String GetCientOperaInfoOtherParam() {
		return "";
	}

	/** A view in a scroll of views: which one and how far it moved. The base keeps none. */
	public void SetScrollInfo(long lScrollHandle, int nMovePages) {
	}

	/** The view's part of an operation record, and its UI id. */
	protected String GetCientOperaInfoParam() {
		return "";
	}

	protected String GetOriUIID() {
		return mTdxBaseItemInfo == null ? "" : mTdxBaseItemInfo.mstrID;
	}

	protected static int MIN(int a, int b) {
		return Math.min(a, b);
	}

	/** The top bar of the main activity, which the views may lay out. */
	protected static UITopBar mUITopBar;

	public static void SetUITopBar(UITopBar topBar) {
		mUITopBar = topBar;
	}

	/** True for a view shown in an activity that another app started for it; none here is. */
	public boolean proxyActivity() {
		return false;
	}

	public void ExitByGoBack() {
		ExitView();
	}

	/** The top bar's refresh: a view asks its data anew. */
	public void onHqRefresh() {
		for (baseContrlView ctrl : new ArrayList<>(mCtrlList))
			ctrl.OnCtrlNotify(1, null);
	}

	/** A piece of the view's state for the caller (e.g. a page's instance id); none in the base. */
	public String GetJavaViewInfo(int nKey) {
		return "";
	}

	/** The view keeps its own title off the top bar. */
	public void SetNotSetPhoneTopBarTxtFlag() {
		mbNotSetPhoneTopBarTxt = true;
	}

	public int SendCallBackMsg(JSONObject jsonObject) {
		return onCallBackMsgNotify(jsonObject);
	}

	protected int onCallBackMsgNotify(JSONObject jsonObject) {
		return 0;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void SetTdxViewOemListener(tdxViewOemListener listener) {
		mOemListener = listener;
	}

	public tdxViewOemListener GetOemListner() {
		return mOemListener;
	}
}
