/*
 * The stock code keyboard (keyboard types 1 and 8): a row of code prefixes over the digits, with
 * a key to the letters.
 */
package softKeyboard;

import android.content.Context;
import android.view.View;

import static softKeyboard.tdxKeyGrid.*;

public class tdxPhoneGuyKeyBoard {

	private final View mView;

	public tdxPhoneGuyKeyBoard(Context context, tdxKeyBoardView kb) {
		mView = Build(context, kb, new Key[][] {
				{K("600", KEY_600), K("601", KEY_601), K("603", KEY_603), K("000", KEY_000), K("002", KEY_002), K("300", KEY_300), K("688", KEY_688)},
				Chars("123", K("删除", KEY_DEL)),
				Chars("456", K("清空", KEY_CLEAR)),
				Chars("789", K("隐藏", KEY_HIDE)),
				{K("ABC", KEY_TOABC), C("0"), K("确定", KEY_OK, 2)}});
	}

	public View GetView() {
		return mView;
	}
}
