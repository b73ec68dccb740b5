/*
 * The stock-code edit of the app's soft keyboard: besides tdxEditTextBase's work it follows the
 * keyboard's state and mode. Its cursor shows while the keyboard (or the system input method,
 * chosen with the top bar's 中文 tab) types into it; the switch to the system input method lets
 * that one open on taps until 123/ABC/symbols bring the app's keyboard back. It remembers whether
 * the last change came from the keyboard, and an index key that opened a screen closes the keyboard.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.widget.TextView;

public class tdxEditText extends tdxEditTextBase {

	/** tdxKeyBoardViewReal's key code for the switch to the system input method. */
	private static final int KEY_SYSTEM_INPUT = 16580611;

	/** Set by the keyboard before it edits the text, cleared when code sets the text. */
	private boolean mbFromKeyFlag = false;

	public tdxEditText(Context context, int nKeyBoardType) {
		super(context, nKeyBoardType);
	}

	public void tdxKeyBoardShow() {
		setCursorVisible(true);
	}

	public void tdxKeyBoardHide() {
		setCursorVisible(false);
	}

	public void SetFromKeyFlag() {
		mbFromKeyFlag = true;
	}

	/** For the owner's text watcher: whether the text was last changed by the app's keyboard. */
	public boolean GetFromKeyFlag() {
		return mbFromKeyFlag;
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		mbFromKeyFlag = false;
		super.setText(text, type);
	}

	/** nMode: the key that switched (10485765 ABC, 10485766 123, 16580611 system, 16580612 symbols). */
	public void inputModeChange(int nMode) {
		mbSysInputMode = (nMode == KEY_SYSTEM_INPUT);
		setShowSoftInputOnFocus(mbSysInputMode);
		if (mbSysInputMode)
			setCursorVisible(true);
	}

	/** An index key opened its screen: the keyboard closes over it. */
	public void SendFuncKeyInputComm(int nKeyCode) {
		HideTdxKeyBoard();
	}
}
