/*
 * Creates the views by id from the classes the modules register. The main activity shows the
 * frame items between the top bar and the bottom bar, replacing one another (cached when the frame
 * config allows); other views open in activities of their own (tdxMsgProcessUtil) and stand on
 * top while those live. The top view is the current one.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPhoneTopBarV2;
import com.syvitix.toolbar.UITopBar;

import java.util.HashMap;
import java.util.Stack;

public class UIViewManage {

	private static final HashMap<Integer, Class<? extends UIViewBase>> mClassMap = new HashMap<>();

	private final Activity mActivity;
	private final RootView mRootView;
	private final UILayoutManage mLayoutManage;
	private final FrameLayout mContentLayout;
	private final UITopBar mTopBar;
	private final UIBottomBar mBottomBar;
	private final Stack<UIViewBase> mViewStack = new Stack<>();
	private tdxItemInfo mCurFrameItem;

	public static void RegisterClass(int nViewID, Class<? extends UIViewBase> viewClass) {
		mClassMap.put(nViewID, viewClass);
	}

	/** Null when no module registered a class for the id. */
	public static UIViewBase CreateViewBase(Context context, int nViewID, Bundle bundle) {
		Class<? extends UIViewBase> viewClass = mClassMap.get(nViewID);
		if (viewClass == null)
			return null;
		try {
			UIViewBase view = viewClass.getConstructor(Context.class).newInstance(context);
			view.mViewType = nViewID;
			view.setBundleData(bundle);
			return view;
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
			return null;
		}
	}

	public UIViewManage(Activity activity) {
		mActivity = activity;
		mRootView = new RootView(activity);
		mLayoutManage = new UILayoutManage(mRootView);
		mTopBar = new UIPhoneTopBarV2(activity, tdxAppFuncs.getInstance().GetHandler());
		mRootView.addView(mTopBar.InitView(tdxAppFuncs.getInstance().GetHandler(), activity),
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight()));
		mContentLayout = new FrameLayout(activity);
		mRootView.addView(mContentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		mBottomBar = new UIBottomBar(activity);
		mRootView.addView(mBottomBar.InitView(tdxAppFuncs.getInstance().GetHandler(), activity),
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mLayoutManage.ResetColor();
	}

	public RootView GetRootView() {
		return mRootView;
	}

	public UILayoutManage GetUILayoutManage() {
		return mLayoutManage;
	}

	public UITopBar GetTopBar() {
		return mTopBar;
	}

	public UIBottomBar GetBottomBar() {
		return mBottomBar;
	}

	public UIViewBase GetCurView() {
		return mViewStack.isEmpty() ? null : mViewStack.peek();
	}

	public tdxItemInfo GetCurFrameItem() {
		return mCurFrameItem;
	}

	/** The view id of an item: its RunTag's or its ID's main-bar function. */
	public static int GetItemViewID(tdxItemInfo itemInfo) {
		int nID = tdxFrameCfg.GetMainBarNativeFunc(itemInfo.mstrRunTag);
		return nID != 0 ? nID : tdxFrameCfg.GetMainBarNativeFunc(itemInfo.mstrID);
	}

	/** A frame item replaces every view shown; its view is kept in the cache when allowed. */
	public UIViewBase OpenFrameItem(tdxItemInfo itemInfo) {
		tdxFrameCfgV3 frameCfg = tdxFrameCfgV3.getInstance();
		UIViewBase view = frameCfg.GetCacheView(itemInfo.mstrID);
		if (view == null) {
			view = CreateViewBase(mActivity, GetItemViewID(itemInfo), new Bundle());
			if (view == null)
				return null;
			view.SetBaseItemInfo(itemInfo);
			view.SetShowView(view.InitView(tdxAppFuncs.getInstance().GetHandler(), mActivity));
			frameCfg.SetCacheView(itemInfo.mstrID, view);
		}
		while (!mViewStack.isEmpty())
			ExitOrKeep(mViewStack.pop());
		mCurFrameItem = itemInfo;
		frameCfg.RecordLastMenuId(itemInfo.mstrID);
		mBottomBar.SetCurItem(itemInfo);
		ShowView(view);
		return view;
	}

	/** The view of a UI config key, made with the item as its base item and ready to show; null when none is registered. */
	public static UIViewBase OemCreateViewBase(Context context, String strKey, Bundle bundle) {
		tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(strKey);
		Bundle data = bundle == null ? new Bundle() : bundle;
		data.putString("tdxItemInfo", strKey);
		UIViewBase view = itemInfo == null ? null : CreateViewBase(context, GetItemViewID(itemInfo), data);
		if (view != null) {
			view.SetBaseItemInfo(itemInfo);
			view.SetShowView(view.InitView(tdxAppFuncs.getInstance().GetHandler(), context));
		}
		return view;
	}

	/** No view is marked to be popped back to, so back goes one view at a time (0). */
	public int IsCanPopToFlagView() {
		return 0;
	}

	/**
	 * A view that an activity of its own shows (tdxHqFragmentActivity...): under a top bar of its
	 * own, laid out for it, and the current view while the activity lives.
	 */
	public View ShowActivityView(Activity activity, UIViewBase view, UITopBar topBar) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(topBar.InitView(tdxAppFuncs.getInstance().GetHandler(), activity),
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight()));
		layout.addView(view.GetShowView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LayoutTopBar(topBar, view);
		mViewStack.push(view);
		return layout;
	}

	/** The main activity's view, current again when the last activity of its own closes, is activated. */
	public void RemoveActivityView(UIViewBase view) {
		if (mViewStack.remove(view) && mViewStack.size() == 1)
			GetCurView().tdxActivity();
	}

	/** The bar takes the tool units of the view's item, and the view's title unless it keeps its own. */
	private static void LayoutTopBar(UITopBar topBar, UIViewBase view) {
		tdxItemInfo itemInfo = view.GetBaseItemInfo();
		if (itemInfo != null)
			topBar.SetTopBarTypeByTdxItemInfo(itemInfo);
		if (!view.mbNotSetPhoneTopBarTxt)
			topBar.SetToolBarText(!view.mPhoneTobBarTxt.isEmpty() || itemInfo == null ? view.mPhoneTobBarTxt : itemInfo.mstrTitle);
	}

	private void ExitOrKeep(UIViewBase view) {
		view.tdxUnActivity();
		if (!tdxFrameCfgV3.getInstance().IsCacheView(view))
			view.ExitView();
	}

	private void ShowView(UIViewBase view) {
		mViewStack.push(view);
		mContentLayout.removeAllViews();
		View showView = view.GetShowView();
		if (showView != null) {
			if (showView.getParent() != null)
				((ViewGroup) showView.getParent()).removeView(showView);
			mContentLayout.addView(showView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		LayoutTopBar(mTopBar, view);
		view.tdxActivity();
	}

	/**
	 * After a skin change the views under the current one get its notify (16898) too; the current
	 * one has it from the root view.
	 */
	public void ResetColoSet() {
		for (UIViewBase view : mViewStack) {
			if (view != GetCurView())
				view.onNotify(16898, new tdxParam(), 0);
		}
	}

	/** The frame items changed (the HQ mode switch): cached views not on screen are dropped, and the bottom bar takes the items anew. */
	public void ResetFrameCacheView() {
		tdxFrameCfgV3.getInstance().ReleaseCacheView(mViewStack);
		mBottomBar.ResetItems();
	}
}
