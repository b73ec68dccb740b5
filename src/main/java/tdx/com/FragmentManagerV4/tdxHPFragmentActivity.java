/*
 * The landscape activity (the stock's horizontal chart): tdxHqFragmentActivity held in landscape.
 */
package tdx.com.FragmentManagerV4;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class tdxHPFragmentActivity extends tdxHqFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
}
