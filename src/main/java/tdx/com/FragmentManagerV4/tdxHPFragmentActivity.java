/*
 * The landscape activity: shows one view, given by the extra TDXUICONFIGID (a config item's ID or
 * a view id) with the Bundle TDXCREATEVIEWPARAM.
 */
package tdx.com.FragmentManagerV4;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

public class tdxHPFragmentActivity extends Activity {

	protected UIViewBase mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		String strID = getIntent().getStringExtra("TDXUICONFIGID");
		tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(strID);
		int nViewID = itemInfo != null ? UIViewManage.GetItemViewID(itemInfo) : tdxTransfersDataTypeUtil.GetParseInt(strID, 0);
		mView = UIViewManage.CreateViewBase(this, nViewID, getIntent().getBundleExtra("TDXCREATEVIEWPARAM"));
		if (mView == null) {
			finish();
			return;
		}
		setContentView(mView.InitView(tdxAppFuncs.getInstance().GetHandler(), this));
		mView.tdxActivity();
	}

	@Override
	protected void onDestroy() {
		if (mView != null)
			mView.ExitView();
		super.onDestroy();
	}
}
