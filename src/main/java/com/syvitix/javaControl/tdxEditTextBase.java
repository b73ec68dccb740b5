/*
 * An edit text typed through the app's own soft keyboard (tdxKeyBoardViewReal) instead of the
 * system input method: when it gets focus, or is tapped while focused with the keyboard closed,
 * it asks the keyboard for its type (SetGuyKeyType(GetKeyBoardType())) and shows it; losing focus
 * hides it. The keyboard's clear and ok keys are passed on to the owner's listener; its position
 * keys reach it too, and no screen here takes them.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.EditText;

import com.syvitix.AndroidCore.tdxAppFuncs;

import softKeyboard.tdxKeyBoardView;

public class tdxEditTextBase extends EditText {

	/** The owner's side of the keyboard keys that do more than edit the text. */
	public interface tdxEditTextListener {
		/** The clear key emptied the text. */
		void onCleanMsg(tdxEditTextBase edit);
		/** The ok key. */
		void onInputEnter(tdxEditTextBase edit);
	}

	/** The keyboard type asked for, as tdxKeyBoardViewReal.SetGuyKeyType takes it (0 number, 1 stock, 7/8 stock with top bar, ...). */
	protected int mKeyBoardType;
	/** Set while the system input method types into this edit (tdxEditText.inputModeChange); taps then leave the app's keyboard closed. */
	protected boolean mbSysInputMode = false;
	private tdxEditTextListener mListener;

	public tdxEditTextBase(Context context, int nKeyBoardType) {
		super(context);
		mKeyBoardType = nKeyBoardType;
		//the app's keyboard replaces the system one
		setShowSoftInputOnFocus(false);
	}

	public void SetTdxEditTextListener(tdxEditTextListener listener) {
		mListener = listener;
	}

	public int GetKeyBoardType() {
		return mKeyBoardType;
	}

	/**
	 * Binds this edit to the keyboard and shows it, anchored on this window's root view; an edit
	 * focused before it is in a window has nothing to anchor on yet.
	 */
	protected void ShowTdxKeyBoard() {
		tdxKeyBoardView keyBoard = tdxAppFuncs.getInstance().GetTdxKeyBoard();
		if (keyBoard == null || !isAttachedToWindow())
			return;
		keyBoard.SetGuyKeyType(GetKeyBoardType());
		keyBoard.ShowKeyBoard(this, getRootView(), false);
	}

	protected void HideTdxKeyBoard() {
		tdxKeyBoardView keyBoard = tdxAppFuncs.getInstance().GetTdxKeyBoard();
		if (keyBoard != null)
			keyBoard.HideKeyBoard(this);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused)
			ShowTdxKeyBoard();
		else
			HideTdxKeyBoard();
	}

	/** A tap on the focused edit reopens the keyboard that its hide key closed. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bFocused = isFocused();
		boolean ret = super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && bFocused && !mbSysInputMode) {
			tdxKeyBoardView keyBoard = tdxAppFuncs.getInstance().GetTdxKeyBoard();
			if (keyBoard != null && !keyBoard.IsKeyBoardShow())
				ShowTdxKeyBoard();
		}
		return ret;
	}

	/** The keyboard's popup must not outlive the window it is anchored on. */
	@Override
	protected void onDetachedFromWindow() {
		HideTdxKeyBoard();
		super.onDetachedFromWindow();
	}

	/** The clear key emptied the text. */
	public void SendCleanMsg() {
		if (mListener != null)
			mListener.onCleanMsg(this);
	}

	/** The ok key. */
	public void InputEnter() {
		if (mListener != null)
			mListener.onInputEnter(this);
	}

	/** A position key (full, half, ... : 1342177433/34/35/36/507), the weex keyboard's router key (1342177499) or its typed value (1342177474). */
	public void SendWarehouseInput(int nMsgId, String strValue) {
	}
}
