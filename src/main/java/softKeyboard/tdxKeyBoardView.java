/*
 * The app's soft keyboard: shown for an edit text that asks for a keyboard type, hidden on request.
 */
package softKeyboard;

import android.content.Context;
import android.view.View;

public class tdxKeyBoardView {

	protected Context mContext;
	protected View mKeyBoardView;

	public tdxKeyBoardView(Context context) {
		mContext = context;
	}

	public boolean IsKeyBoardShow() {
		return mKeyBoardView != null && mKeyBoardView.getVisibility() == View.VISIBLE;
	}

	public void HideKey() {
		if (mKeyBoardView != null)
			mKeyBoardView.setVisibility(View.GONE);
	}
}
