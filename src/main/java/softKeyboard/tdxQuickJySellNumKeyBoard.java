/*
 * The quick trade sell keyboard (keyboard type 3): digits and the position keys; its done key
 * btnDone shows the text the trade screen gives it (SetEnter).
 */
package softKeyboard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import static softKeyboard.tdxKeyGrid.*;

public class tdxQuickJySellNumKeyBoard {

	public TextView btnDone;
	private final View mView;

	public tdxQuickJySellNumKeyBoard(Context context, tdxKeyBoardView kb) {
		mView = Build(context, kb, WtslRows(K("卖出", KEY_OK, 2)));
		btnDone = FindKey(mView, KEY_OK);
	}

	public View GetView() {
		return mView;
	}
}
