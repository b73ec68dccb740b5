/*
 * Opens message dialogs through tdxViewMsgBoxUtil.OpenDialogEx, first working out the dialog
 * rectangle. The short overloads fill in the main activity as parent, dialog type 8192, a fixed
 * title and confirm label, and no click listener, then pass everything to the full overload. On
 * phone-style layouts the full overload sizes the box from the message length; on other layouts it
 * takes the size tdxDialogPosMan gives for the dialog type. Every overload returns null and shows
 * nothing when baseView is null.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Rect;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxDialogPosMan;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.AndroidCore.tdxViewMsgBoxUtil;

public class tdxJyViewMsgBoxUtil {
	/**
	 * Created on the first getInstance call and reused afterwards; it is public, so it can also be
	 * replaced directly.
	 */
	public static tdxJyViewMsgBoxUtil singleInstance = null;

	/**
	 * 单例模式，获取instance实例
	 */
	public static tdxJyViewMsgBoxUtil getInstance() {
		if (singleInstance == null) {
			singleInstance = new tdxJyViewMsgBoxUtil();
		}
		return singleInstance;
	}

	public UIDialogBase OpenDialog(UIViewBase baseView, String message,
			int nDialogID) {
		if (baseView == null) {
			return null;
		}
		return this.OpenDialog(
				tdxAppFuncs.getInstance().getMainActivity(),
				baseView,
				8192,
				"提示",
				message,
				"确定",
				null,
				null,
				nDialogID);
	}
	public UIDialogBase OpenDialog(Context ctx, UIViewBase baseView, String message,
								   int nDialogID) {
		if (baseView == null) {
			return null;
		}
		// A null context falls back to the main activity, as in the overloads that take no
		// context.
		if(ctx==null){
			ctx=tdxAppFuncs.getInstance().getMainActivity();
		}
		return this.OpenDialog(
				ctx,
				baseView,
				8192,
				"提示",
				message,
				"确定",
				null,
				null,
				nDialogID);
	}

	public UIDialogBase OpenDialog(UIViewBase baseView, String title,
			String msg, String posButtonStr, String nagButtonStr, int nDialogID) {

		if (baseView == null) {
			return null;
		}

		return this.OpenDialog(
				tdxAppFuncs.getInstance().getMainActivity(),
				baseView,
				8192,
				title,
				msg,
                posButtonStr,
                nagButtonStr,
				null,
				nDialogID);
	}

	public UIDialogBase OpenDialog(Context mParentContext, UIViewBase baseView,
			int nDlgType, String title, String msg, String posButtonStr,
			String nagButtonStr, UIDialogBase.tdxDialogClickListener btClick,
			int nDialogID) {

		if (baseView == null) {
			return null;
		}

		Rect rc;
		if (tdxAppFuncs.getInstance().IsPhoneStyle()) {
			rc = new Rect();
			int szCx = 0, szCy = 0;
			// Width is the screen width minus two scaled edge margins, e.g. 1080 minus 20 times 2
			// times 1.5 gives 1020.
			szCx = (int) (tdxAppFuncs.getInstance().GetWidth() - tdxSizeSetV2
					.getInstance().GetMsgBoxEdge("Edge") * 2
					* tdxAppFuncs.getInstance().GetHRate());
			// msg must be non-null here. Height tiers: under 20 chars uses 2 control heights,
			// under 50 uses 3, under 80 uses 3.5, and 80 to 139 uses 5.5, each plus the top bar
			// and dialog bottom. 140 to 199 chars uses 55% of the screen height and 200 or more
			// uses 80%. E.g. a 60-char message with control 100, top bar 120 and bottom 130 gives
			// 350 + 250 = 600.
			if (msg.length() < 20)
				szCy = 2 * tdxAppFuncs.getInstance().GetCtrlHeight()
						+ tdxAppFuncs.getInstance().GetTopBarHeight()
						+ tdxAppFuncs.getInstance().GetDlgBottomHeight();
			else if (msg.length() < 50)
				szCy = 3 * tdxAppFuncs.getInstance().GetCtrlHeight()
						+ tdxAppFuncs.getInstance().GetTopBarHeight()
						+ tdxAppFuncs.getInstance().GetDlgBottomHeight();
			else if (msg.length() < 80)
                szCy = (int) ( 3.5 * tdxAppFuncs.getInstance().GetCtrlHeight()
                        + tdxAppFuncs.getInstance().GetTopBarHeight()
                        + tdxAppFuncs.getInstance().GetDlgBottomHeight());
			else
				if (msg.length() >= 140) {
					if (msg.length() >= 200) {
						szCy = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.80);
					} else {
						szCy = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.55);
					}
				} else {
					szCy = (int) (5.5 * tdxAppFuncs.getInstance()
							.GetCtrlHeight()
							+ tdxAppFuncs.getInstance().GetTopBarHeight() + tdxAppFuncs
							.getInstance().GetDlgBottomHeight());
				}
			// In landscape both sides shrink to 70%, e.g. 1020 by 600 becomes 714 by 420.
			if (!tdxAppFuncs.getInstance().IsPortrait()) {
				szCx = (int) (szCx * 0.7f);
				szCy = (int) (szCy * 0.7f);
			}
			// Right and bottom carry the computed width and height, not edge coordinates; all four
			// values go to OpenDialogEx unchanged.
			rc.left = -1;
			rc.top = -1;
			rc.right = szCx;
			rc.bottom = szCy;
		} else {
			// Non-phone layouts take the rectangle for this dialog type as is.
			rc = tdxDialogPosMan.GetHqDialogSize(nDlgType);
		}

		return tdxViewMsgBoxUtil
				.getInstance()
				.OpenDialogEx(
						mParentContext,
						baseView,
						nDlgType,
						title,
						msg,
						posButtonStr,
						nagButtonStr,
						-1,
						-16777216,
						rc.left,
						rc.top,
						rc.right,
						rc.bottom,
						1.0F,
                        btClick,
                        nDialogID);
	}
}
