/*
 * The key grid the small keyboards share: rows of TextView keys built in code from a key table,
 * in the skin's SearchKeyBoard colours, lines between the keys; a tap sends the key's code to the
 * keyboard view's OnKeyInput. Also the key codes and the number tables several keyboards use.
 */
package softKeyboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;

class tdxKeyGrid {

	//function keys
	static final int KEY_LEFT = 0xA00001;
	static final int KEY_RIGHT = 0xA00002;
	static final int KEY_DEL = 0xA00003;
	static final int KEY_OK = 0xA00004;
	static final int KEY_TOABC = 0xA00005;
	static final int KEY_TO123 = 0xA00006;
	static final int KEY_HIDE = 0xA00007;
	static final int KEY_CLEAR = 0xA00009;
	static final int KEY_SYMBOL = 0xFD0004;
	//stock code prefixes
	static final int KEY_601 = 0xF00001;
	static final int KEY_603 = 0xF00002;
	static final int KEY_300 = 0xF00003;
	static final int KEY_600 = 0xF00004;
	static final int KEY_000 = 0xF00005;
	static final int KEY_002 = 0xF00006;
	static final int KEY_688 = 0xF00007;
	//positions of an order quantity: all, 1/2, 1/3, 1/4, 2/3
	static final int KEY_QC = 0xFC0001;
	static final int KEY_HALF = 0xFC0002;
	static final int KEY_THIRD = 0xFC0003;
	static final int KEY_QUARTER = 0xFC0004;
	static final int KEY_TWOTHIRD = 0xFC0006;

	/** A key's height on a 1080 wide screen. */
	private static final float KEY_HEIGHT = 130;

	/** A key: its label, the code it sends and its width against the other keys of its row. */
	static class Key {
		final String mLabel;
		final int mCode;
		final float mWeight;

		Key(String label, int code, float weight) {
			mLabel = label;
			mCode = code;
			mWeight = weight;
		}
	}

	static Key K(String label, int code) {
		return new Key(label, code, 1);
	}

	static Key K(String label, int code, float weight) {
		return new Key(label, code, weight);
	}

	/** A key that types its own label, e.g. "A" sends 'A'. */
	static Key C(String label) {
		return new Key(label, label.charAt(0), 1);
	}

	/** A row of keys typing the characters of chars, followed by more keys. */
	static Key[] Chars(String chars, Key... more) {
		Key[] row = new Key[chars.length() + more.length];
		for (int i = 0; i < chars.length(); i++)
			row[i] = C(String.valueOf(chars.charAt(i)));
		System.arraycopy(more, 0, row, chars.length(), more.length);
		return row;
	}

	/** Digits with the point, for prices and amounts; ok is the done key. */
	static Key[][] NumRows(Key ok) {
		return new Key[][] {
				Chars("123", K("删除", KEY_DEL)),
				Chars("456", K("清空", KEY_CLEAR)),
				Chars("789", K("隐藏", KEY_HIDE)),
				{C("."), C("0"), ok}};
	}

	/** Digits with the position keys, for order quantities; ok is the done key. */
	static Key[][] WtslRows(Key ok) {
		return new Key[][] {
				{K("全仓", KEY_QC), C("1"), C("2"), C("3"), K("删除", KEY_DEL)},
				{K("1/2", KEY_HALF), C("4"), C("5"), C("6"), K("清空", KEY_CLEAR)},
				{K("1/3", KEY_THIRD), C("7"), C("8"), C("9"), K("隐藏", KEY_HIDE)},
				{K("1/4", KEY_QUARTER), K("2/3", KEY_TWOTHIRD), C("0"), ok}};
	}

	/** The grid of rows; each key's tag is its code (FindKey). */
	static LinearLayout Build(Context context, final tdxKeyBoardView kb, Key[][] rows) {
		int lineColor = tdxColorSetV2.getInstance().GetTdxColorSet("SearchKeyBoard", "LineColor");
		int backColor = tdxColorSetV2.getInstance().GetTdxColorSet("SearchKeyBoard", "BackColor");
		int txtColor = tdxColorSetV2.getInstance().GetTdxColorSet("SearchKeyBoard", "BtnTxtColor");
		float font = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTdxEdge("SearchKeyBoard", "Font"));
		int keyHeight = tdxAppFuncs.getInstance().GetValueByVRate(KEY_HEIGHT);
		int line = Math.max(1, tdxAppFuncs.getInstance().GetValueByVRate(2));

		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(LinearLayout.VERTICAL);
		grid.setBackgroundColor(lineColor);
		grid.setPadding(line, line, line, line);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				kb.OnKeyInput((Integer) v.getTag());
			}
		};
		for (int r = 0; r < rows.length; r++) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, keyHeight);
			lpRow.topMargin = r == 0 ? 0 : line;
			grid.addView(row, lpRow);
			for (int k = 0; k < rows[r].length; k++) {
				Key key = rows[r][k];
				TextView tv = new TextView(context);
				tv.setText(key.mLabel);
				tv.setTag(key.mCode);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(txtColor);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, font);
				StateListDrawable bkg = new StateListDrawable();
				bkg.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(lineColor));
				bkg.addState(new int[] {}, new ColorDrawable(backColor));
				tv.setBackground(bkg);
				tv.setOnClickListener(click);
				LinearLayout.LayoutParams lpKey = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, key.mWeight);
				lpKey.leftMargin = k == 0 ? 0 : line;
				row.addView(tv, lpKey);
			}
		}
		return grid;
	}

	/** The key of a grid that sends code. */
	static TextView FindKey(View grid, int code) {
		return (TextView) grid.findViewWithTag(code);
	}
}
