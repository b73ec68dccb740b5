/*
 * The quick trade buy keyboard (keyboard type 2): digits and the point; its done key btnDone
 * shows the text the trade screen gives it (SetEnter).
 */
package softKeyboard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import static softKeyboard.tdxKeyGrid.*;

public class tdxQuickJyBuyNumKeyBoard {

	public TextView btnDone;
	private final View mView;

	public tdxQuickJyBuyNumKeyBoard(Context context, tdxKeyBoardView kb) {
		mView = Build(context, kb, NumRows(K("买入", KEY_OK, 2)));
		btnDone = FindKey(mView, KEY_OK);
	}

	public View GetView() {
		return mView;
	}
}
