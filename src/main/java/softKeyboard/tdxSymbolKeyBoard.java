/*
 * The symbol keyboard, opened from the symbol key of the number and letter keyboards' symbol
 * views; its ABC key goes back to letters.
 */
package softKeyboard;

import android.content.Context;
import android.view.View;

import static softKeyboard.tdxKeyGrid.*;

public class tdxSymbolKeyBoard {

	private final View mView;

	public tdxSymbolKeyBoard(Context context, tdxKeyBoardView kb) {
		mView = Build(context, kb, new Key[][] {
				Chars("!@#$%^&*()"),
				Chars("-_=+[]{};:"),
				Chars("'\",./?<>\\|"),
				{K("ABC", KEY_TOABC, 2), C("~"), C("`"), K("空格", ' ', 2), K("删除", KEY_DEL, 2), K("确定", KEY_OK, 2)}});
	}

	public View GetView() {
		return mView;
	}
}
