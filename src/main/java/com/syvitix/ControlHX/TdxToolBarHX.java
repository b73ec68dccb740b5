/*
 * The bottom toolbar of the K-line chart's drawing mode (画线): one button per drawing tool, and a
 * button that hides or shows the drawn lines (id -606, value 0 hide, 1 show). A tool stays marked
 * until the chart reports its line done (SetFxtHxOver).
 */
package com.syvitix.ControlHX;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

import java.util.ArrayList;

public class TdxToolBarHX {

	public interface OnToolBarClickListener {
		/** A tool's id (value 0), or -606 with 0 to hide and 1 to show the lines. */
		void onToolBarClick(int btnId, int value);
	}

	public static final int BTN_HIDESHOW = -606;

	/** The drawing tools by id, as the chart's SetHxID takes them. */
	private static final String[] TOOL_NAMES = {"线段", "直线", "射线", "平行线", "水平线", "矩形", "黄金分割"};

	private final LinearLayout mLayout;
	private final ArrayList<TextView> mToolList = new ArrayList<>();
	private final TextView mHideShowBtn;
	private OnToolBarClickListener mListener;
	private int mnCurToolID = 0;
	/** 1 while the lines are shown. */
	private int mnShowFlag = 1;

	public TdxToolBarHX(Context context, int nHeight) {
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));
		mLayout.setClickable(true);
		float fFont = Math.min(tdxAppFuncs.getInstance().GetFontSize1080(30), nHeight * 0.45f);
		for (int i = 0; i < TOOL_NAMES.length; i++) {
			final int nToolID = i + 1;
			TextView tool = CreateBtn(context, TOOL_NAMES[i], fFont);
			tool.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mnCurToolID = nToolID;
					ResetBtnState();
					if (mListener != null)
						mListener.onToolBarClick(nToolID, 0);
				}
			});
			mToolList.add(tool);
			mLayout.addView(tool, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		mHideShowBtn = CreateBtn(context, "", fFont);
		mHideShowBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SetShowFlagHX(mnShowFlag == 1 ? 0 : 1);
				if (mListener != null)
					mListener.onToolBarClick(BTN_HIDESHOW, mnShowFlag);
			}
		});
		mLayout.addView(mHideShowBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		ResetBtnState();
	}

	private static TextView CreateBtn(Context context, String strText, float fFont) {
		TextView btn = new TextView(context);
		btn.setGravity(Gravity.CENTER);
		btn.setSingleLine(true);
		btn.setText(strText);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, fFont);
		return btn;
	}

	public void SetOnToolBarClickListener(OnToolBarClickListener listener) {
		mListener = listener;
	}

	public View GetShowView() {
		return mLayout;
	}

	/** 1: the lines are shown, so the button offers to hide them. */
	public void SetShowFlagHX(int nShowFlag) {
		mnShowFlag = nShowFlag == 1 ? 1 : 0;
		ResetBtnState();
	}

	/** The line is drawn: no tool is marked any more. */
	public void SetFxtHxOver() {
		mnCurToolID = 0;
		ResetBtnState();
	}

	private void ResetBtnState() {
		int nColor = tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor");
		int nColorSel = tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor_Sel");
		for (int i = 0; i < mToolList.size(); i++)
			mToolList.get(i).setTextColor(i + 1 == mnCurToolID ? nColorSel : nColor);
		mHideShowBtn.setText(mnShowFlag == 1 ? "隐藏" : "显示");
		mHideShowBtn.setTextColor(nColor);
	}
}
