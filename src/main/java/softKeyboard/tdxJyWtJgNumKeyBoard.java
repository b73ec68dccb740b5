/*
 * The order price keyboard (keyboard type 4): digits and the point.
 */
package softKeyboard;

import android.content.Context;
import android.view.View;

import static softKeyboard.tdxKeyGrid.*;

public class tdxJyWtJgNumKeyBoard {

	private final View mView;

	public tdxJyWtJgNumKeyBoard(Context context, tdxKeyBoardView kb) {
		mView = Build(context, kb, NumRows(K("确定", KEY_OK, 2)));
	}

	public View GetView() {
		return mView;
	}
}
