/*
 * A view's message box: a dialog with a title, a message and one or two buttons, whose taps go to
 * its click listener with the box's id.
 */
package com.syvitix.AndroidCore;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays the dialog out once, in the constructor: the title and message are stacked over a row of
 * equal-width buttons, and each tap closes the box before telling the listener which button it
 * was.
 */
public class UIDialogBase extends Dialog {

	public interface tdxDialogClickListener {
		void onDialogBtnClick(int nDialogID, boolean bPositive);
	}

	public UIDialogBase(Context context, String strTitle, String strMsg, String strPos, String strNeg, int nBkColor, int nTxtColor,
			final tdxDialogClickListener listener, final int nDialogID) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(nBkColor);
		// The message box's edge size, scaled to this screen, pads all four sides alike.
		int nEdge = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetMsgBoxEdge("Edge"));
		layout.setPadding(nEdge, nEdge, nEdge, nEdge);
		layout.addView(Text(context, strTitle, nTxtColor));
		layout.addView(Text(context, strMsg, nTxtColor));
		LinearLayout buttons = new LinearLayout(context);
		// A null or empty label leaves that button out, and since each button has weight 1, a lone
		// button fills the whole row.
		for (final String strBtn : new String[] {strPos, strNeg}) {
			if (strBtn == null || strBtn.isEmpty())
				continue;
			TextView btn = Text(context, strBtn, nTxtColor);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					// The listener may be null; bPositive comes from matching the tapped label
					// against strPos, not from the button's slot.
					if (listener != null)
						listener.onDialogBtnClick(nDialogID, strBtn.equals(strPos));
				}
			});
			buttons.addView(btn, new LinearLayout.LayoutParams(0, tdxAppFuncs.getInstance().GetDlgBottomHeight(), 1));
		}
		layout.addView(buttons);
		setContentView(layout);
	}

	private static TextView Text(Context context, String strText, int nColor) {
		TextView text = new TextView(context);
		text.setText(strText);
		text.setTextColor(nColor);
		text.setGravity(Gravity.CENTER);
		return text;
	}
}
