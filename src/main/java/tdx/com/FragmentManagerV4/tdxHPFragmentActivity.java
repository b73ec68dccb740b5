/*
 * The landscape activity (the stock's horizontal chart): tdxHqFragmentActivity held in landscape,
 * without the top bar (the view sizes its chart to the whole screen height).
 * Its view's OEM messages (the close button's GGHPCLOSE) go to the app's message routing.
 */
package tdx.com.FragmentManagerV4;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;

import org.json.JSONObject;

import tdx.com.activityManager.tdxMsgProcessUtil;

public class tdxHPFragmentActivity extends tdxHqFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		if (mTopBar != null) {
			mTopBar.GetShowView().setVisibility(View.GONE); // the view fills the screen, with its own title row and close button
		}
		if (mView != null) {
			mView.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
				@Override
				public String onOemNotify(JSONObject msg) {
					return tdxMsgProcessUtil.getInstance().onProcessMsg(tdxHPFragmentActivity.this, msg, this);
				}
			});
		}
	}
}
