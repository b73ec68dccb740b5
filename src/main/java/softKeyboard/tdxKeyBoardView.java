/*
 * The app's soft keyboard, as the rest of the app sees it (tdxAppFuncs.Get/SetTdxKeyBoard): bind
 * an edit text, pick a keyboard type, show and hide. The bodies here do nothing; the keyboard the
 * app runs, tdxKeyBoardViewReal, fills them in. The small keyboards of this package send their key
 * codes to OnKeyInput.
 */
package softKeyboard;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.syvitix.AndroidCore.tdxColorSetV2;

import java.util.HashMap;

public class tdxKeyBoardView {

	protected Context mContext;
	/** The keyboard's background, from the skin's Keyboard colours. */
	protected int KEYBOARD_BKG;

	public tdxKeyBoardView(Context context) {
		mContext = context;
		KEYBOARD_BKG = tdxColorSetV2.getInstance().GetKeyboardColor("BackColor");
	}

	/** The bar above the keyboard for a keyboard type. */
	protected View getKeyBoardTop(int keyBoardType) {
		return null;
	}

	/** The keyboard's content view. */
	public View GetView() {
		return null;
	}

	public void SetKeyBoardEdit(EditText edit, View ownerView) {
	}

	/** Binds an edit text shown in a dialog; adjustResize: the dialog resizes with the input method. */
	public void SetSetKeyBoardTopEditByDialog(EditText edit, FrameLayout dialogRootView, boolean adjustResize) {
	}

	public void ShowKeyBoard(EditText edit, View ownerView, boolean adjustResize) {
	}

	/** The text of the keyboard's done key. */
	public void SetEnter(String text) {
	}

	public void HideKeyBoard(EditText edit) {
	}

	public void SetGuyKeyType(int nType) {
	}

	public void SetGuyKeyType(int nType, HashMap<String, String> extraInfo) {
	}

	public void SetGuyKeyTypeByWeexType(HashMap<String, String> extraInfo, int type) {
	}

	/** A key from the weex keyboard. */
	public void SetKeyInfo(String msg, String hashMapStr) {
	}

	/** Drops the keyboards built so far. */
	public void releaseKeyView() {
	}

	/** A key tapped on one of the small keyboards. */
	protected void OnKeyInput(int keyCode) {
	}

	/** Back to the current type's own keyboard. */
	public void SetNumKeyBoard() {
	}

	public boolean IsKeyBoardShow() {
		return false;
	}

	protected void hideKeyboard() {
	}

	public void setSwitchKeyType(int nSwitchToKeyType) {
	}

	public void HideKey() {
		hideKeyboard();
	}
}
