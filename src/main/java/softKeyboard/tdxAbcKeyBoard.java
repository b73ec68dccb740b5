/*
 * The letter keyboard (keyboard types 6 and 7): capital letters, with a key to the number side.
 * Its symbol view (type 9) has a digit row and a key to the symbol keyboard instead.
 */
package softKeyboard;

import android.content.Context;
import android.view.View;

import static softKeyboard.tdxKeyGrid.*;

public class tdxAbcKeyBoard {

	private final Context mContext;
	private final tdxKeyBoardView mKeyBoard;
	private final View mView;
	private View mSymbolView;

	public tdxAbcKeyBoard(Context context, tdxKeyBoardView kb) {
		mContext = context;
		mKeyBoard = kb;
		mView = Build(context, kb, new Key[][] {
				Chars("QWERTYUIOP"),
				Chars("ASDFGHJKL"),
				Chars("ZXCVBNM", K("删除", KEY_DEL, 2)),
				{K("123", KEY_TO123, 2), K("清空", KEY_CLEAR, 2), K("隐藏", KEY_HIDE, 2), K("确定", KEY_OK, 3)}});
	}

	public View GetView() {
		return mView;
	}

	public View getViewWithSymbol() {
		if (mSymbolView == null) {
			mSymbolView = Build(mContext, mKeyBoard, new Key[][] {
					Chars("1234567890"),
					Chars("QWERTYUIOP"),
					Chars("ASDFGHJKL"),
					Chars("ZXCVBNM", K("删除", KEY_DEL, 2)),
					{K("符", KEY_SYMBOL, 2), K("空格", ' ', 3), K("清空", KEY_CLEAR, 2), K("确定", KEY_OK, 2)}});
		}
		return mSymbolView;
	}
}
