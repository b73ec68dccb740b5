/*
 * The activity that secondary screens open in: it shows one view under a top bar of its own, given
 * by the extra TDXUICONFIGID (a UI config key or a view id as a string) with the Bundle
 * TDXCREATEVIEWPARAM, and stands as the current view while it lives. It makes itself
 * the current activity while in front, so the close message (1342177300) finishes it. The
 * landscape, single-in-stack and edit activities are this one under other names.
 */
package tdx.com.FragmentManagerV4;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.toolbar.UIPhoneTopBarV2;
import com.syvitix.toolbar.UITopBar;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import tdx.com.activityManager.tdxMsgProcessUtil;

public class tdxHqFragmentActivity extends Activity {

	protected UIViewBase mView;
	protected UITopBar mTopBar;

	/**
	 * The view for strID (a config key, else a numeric view id, with the key of its item in the
	 * bundle's tdxItemInfo), initialised with the app handler and its show view set; null when no
	 * view has that id.
	 */
	static UIViewBase CreateView(Context context, String strID, Bundle bundle) {
		tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(strID);
		if (itemInfo == null && bundle != null && bundle.getString("tdxItemInfo") != null)
			itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(bundle.getString("tdxItemInfo"));
		int nViewID = itemInfo != null ? UIViewManage.GetItemViewID(itemInfo) : tdxTransfersDataTypeUtil.GetParseInt(strID, 0);
		UIViewBase view = UIViewManage.CreateViewBase(context, nViewID, bundle);
		if (view == null)
			return null;
		if (itemInfo != null)
			view.SetBaseItemInfo(itemInfo);
		view.SetShowView(view.InitView(tdxAppFuncs.getInstance().GetHandler(), context));
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = CreateView(this, getIntent().getStringExtra("TDXUICONFIGID"), getIntent().getBundleExtra("TDXCREATEVIEWPARAM"));
		View showView = mView != null ? mView.GetShowView() : null;
		if (showView == null) {
			finish();
			return;
		}
		mTopBar = new UIPhoneTopBarV2(this, tdxAppFuncs.getInstance().GetHandler());
		setContentView(tdxAppFuncs.getInstance().GetViewManage().ShowActivityView(this, mView, mTopBar));
	}

	@Override
	protected void onResume() {
		super.onResume();
		tdxMsgProcessUtil.getInstance().SetCurActivity(this);
		if (mView != null) {
			UIViewBase.SetUITopBar(mTopBar);
			mView.tdxActivity();
		}
	}

	@Override
	protected void onPause() {
		if (mView != null)
			mView.tdxUnActivity();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mView != null) {
			tdxAppFuncs.getInstance().GetViewManage().RemoveActivityView(mView);
			if (mTopBar != null)
				mTopBar.ExitView();
			mView.ExitView();
		}
		super.onDestroy();
	}

	/** The view sees keys first; a back key it leaves closes the activity. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mView != null && mView.onKeyDown(keyCode, event))
			return true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * True: a close from the back button (1342177300 with arg1 1342177300) comes in as the back
	 * key, so the view may take it before the activity closes.
	 */
	public boolean isSystemBack() {
		return true;
	}
}
