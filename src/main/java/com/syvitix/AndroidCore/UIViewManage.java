/*
 * Creates the views by id from the classes the modules register, and shows them in the main
 * activity between the top bar and the bottom bar: frame items replace one another (cached when
 * the frame config allows), other views stack on top until closed.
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
import com.syvitix.toolbar.UITopBar;

import java.util.HashMap;
import java.util.Stack;

public class UIViewManage {

	public static final int MSG_OPENVIEW = 1342177281;
	public static final int MSG_CLOSEVIEW = 1342177300;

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
		mTopBar = new UITopBar(activity);
		mRootView.addView(mTopBar.InitView(tdxAppFuncs.getInstance().GetHandler(), activity),
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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

	/** Opens view nViewID above the current one. */
	public UIViewBase OpenView(int nViewID, Bundle bundle) {
		UIViewBase view = CreateViewBase(mActivity, nViewID, bundle);
		if (view == null)
			return null;
		view.SetShowView(view.InitView(tdxAppFuncs.getInstance().GetHandler(), mActivity));
		if (GetCurView() != null)
			GetCurView().tdxUnActivity();
		ShowView(view);
		return view;
	}

	/** Closes the top view and shows the one below it; the last one closes the activity. */
	public void CloseCurView() {
		if (mViewStack.size() <= 1) {
			mActivity.finish();
			return;
		}
		ExitOrKeep(mViewStack.pop());
		UIViewBase view = mViewStack.pop();
		ShowView(view);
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
		mTopBar.SetTopBarTitle(view.GetBaseItemInfo() != null ? view.GetBaseItemInfo().mstrTitle : "");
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

	/** Cached views not on screen are dropped, so that they are made anew with the new colours. */
	public void ResetFrameCacheView() {
		tdxFrameCfgV3.getInstance().ReleaseCacheView(mViewStack);
	}
}
