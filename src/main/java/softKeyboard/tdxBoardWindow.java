/*
 * The popup window the soft keyboard shows in, at the bottom of its owner view.
 */
package softKeyboard;

import android.view.View;
import android.widget.PopupWindow;

public class tdxBoardWindow extends PopupWindow {

	public tdxBoardWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
	}
}
