/*
 * The number keyboard (keyboard type 0): digits and the point. Its symbol view (type 10) has the
 * ABC and symbol keys instead of the point.
 */
package softKeyboard;

import android.content.Context;
import android.view.View;

import static softKeyboard.tdxKeyGrid.*;

public class tdxNumKeyBoard {

	private final Context mContext;
	private final tdxKeyBoardView mKeyBoard;
	private final View mView;
	private View mSymbolView;

	public tdxNumKeyBoard(Context context, tdxKeyBoardView kb) {
		mContext = context;
		mKeyBoard = kb;
		mView = Build(context, kb, NumRows(K("确定", KEY_OK, 2)));
	}

	public View GetView() {
		return mView;
	}

	public View getViewWithSymbol() {
		if (mSymbolView == null) {
			mSymbolView = Build(mContext, mKeyBoard, new Key[][] {
					Chars("123", K("删除", KEY_DEL)),
					Chars("456", K("清空", KEY_CLEAR)),
					Chars("789", K("隐藏", KEY_HIDE)),
					{K("ABC", KEY_TOABC), K("符", KEY_SYMBOL), C("0"), K("确定", KEY_OK)}});
		}
		return mSymbolView;
	}
}
