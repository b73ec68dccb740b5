/*
 * The order quantity keyboard (keyboard type 5): digits and the position keys (all, 1/2, 1/3,
 * 1/4, 2/3), which the edit text turns into a quantity.
 */
package softKeyboard;

import android.content.Context;
import android.view.View;

import static softKeyboard.tdxKeyGrid.*;

public class tdxJyWtSlNumKeyBoard {

	private final View mView;

	public tdxJyWtSlNumKeyBoard(Context context, tdxKeyBoardView kb) {
		mView = Build(context, kb, WtslRows(K("确定", KEY_OK, 2)));
	}

	public View GetView() {
		return mView;
	}
}
