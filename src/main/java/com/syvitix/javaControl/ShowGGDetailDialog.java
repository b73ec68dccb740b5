/*
 * The detail popup of the stock-detail top bar (tdxHqggCache), shown below the title: the stock,
 * its full name and tip, its risk warning, what its badges mean, its margin and connect holdings,
 * its Level-2 state and quote delay. The top bar fills it from each quote; the margin, holding
 * and Level-2 replies come later and fill a popup that is showing again.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;

/**
 * Holds the facts of one stock, which the top bar sets through plain setters, and shows them as
 * labelled rows in a full-width popup below an anchor view. showDialog builds a fresh vertical
 * layout, fills it through FillRows and shows it; FillRows decides which rows appear from the
 * fields, and AddRow and GetBadgeNames build each row's views and the badge text. setRzrq, setHgt
 * and setLevelDate call Refresh, which rebuilds the rows only while the popup is showing. A value
 * set before showDialog is picked up by its first fill. closeDialog dismisses the popup and
 * forgets it.
 */
public class ShowGGDetailDialog {

	private String mCode = "";
	private int mSetCode = 0;
	private String mName = "";
	private String mFullName = "";
	private boolean mbKwjcFlag = false;
	private String mDelayMin = "";
	private String mMarkFlag = "";
	private String mTipWord = "";
	private String mTip = "";
	private String mWarning = "";
	private String mWarningType = "";
	private String mRzrqTitle = "";
	private String mRzrq = "";
	private String mHgt = "";
	private String mLevelDate = "";
	/** 1 沪股通, 2 深股通, 3 港股通. */
	private int mHgtFlag = 0;
	/**
	 * Any non-zero value adds the 期权标的 badge.
	 */
	private int mZqFlag = 0;
	/** 1 新股, 2 次新股. */
	private int mXgFlag = 0;
	/**
	 * Each flag adds one badge name in GetBadgeNames. mbRzrqFlag also gates the 融资融券 row, and
	 * mbHkFlag picks the holding row's label.
	 */
	private boolean mbUsFlag, mbHkFlag, mbHkdFlag, mbRzrqFlag, mbBjzqFlag, mbKcbFlag, mbZczFlag, mbZlhyFlag, mbJjFlag;
	/**
	 * mbAbFlag gates the 行情 row, and mbLevel2 picks Level-2 or Level-1 for it.
	 */
	private boolean mbCzlhyFlag, mbLqhyFlag, mbT0Flag, mbAbFlag, mbLevel2;

	/**
	 * Set in showDialog; AddRow builds every view with it, so rows are only built after a show.
	 */
	private Context mContext;
	/**
	 * Null or dismissed means Refresh does nothing; reply values are then only stored for the next
	 * show.
	 */
	private PopupWindow mPopupWindow;
	private LinearLayout mLayout;

	public String getCode() {
		return mCode;
	}

	public int getSetCode() {
		return mSetCode;
	}

	public String getMarkFlag() {
		return mMarkFlag;
	}

	public void setCode(String strCode) {
		mCode = strCode;
	}

	public void setSetCode(int nSetCode) {
		mSetCode = nSetCode;
	}

	public void setName(String strName) {
		mName = strName;
	}

	public void setFullName(String strFullName) {
		mFullName = strFullName;
	}

	public void setKwjcFlag(boolean bFlag) {
		mbKwjcFlag = bFlag;
	}

	/** "行情延时N分钟"; N = 0 is a real-time quote, shown without it. */
	public void setDelayMin(String strDelayMin) {
		mDelayMin = strDelayMin;
	}

	public void setMarkFlag(String strMarkFlag) {
		mMarkFlag = strMarkFlag;
	}

	public void setTipWord(String strTipWord) {
		mTipWord = strTipWord;
	}

	public void setTip(String strTip) {
		mTip = strTip;
	}

	public void setWarning(String strWarning) {
		mWarning = strWarning;
	}

	public void setWarningType(String strWarningType) {
		mWarningType = strWarningType;
	}

	public void setRzrqTitle(String strRzrqTitle) {
		mRzrqTitle = strRzrqTitle;
	}

	/** The financing and lending balances (a reply). */
	public void setRzrq(String strRzrq) {
		mRzrq = strRzrq;
		// Refresh runs after the store, so a showing popup rebuilds with the new value.
		Refresh();
	}

	/** The connect holding and net buy (a reply). */
	public void setHgt(String strHgt) {
		mHgt = strHgt;
		Refresh();
	}

	/** "有效期至:yyyy-MM-dd" of the Level-2 service (a reply). */
	public void setLevelDate(String strLevelDate) {
		mLevelDate = strLevelDate;
		Refresh();
	}

	public void setHgtFlag(int nFlag) {
		mHgtFlag = nFlag;
	}

	public void setZqFlag(int nFlag) {
		mZqFlag = nFlag;
	}

	public void setXgFlag(int nFlag) {
		mXgFlag = nFlag;
	}

	public void setUsFlag(boolean bFlag) {
		mbUsFlag = bFlag;
	}

	public void setHkFlag(boolean bFlag) {
		mbHkFlag = bFlag;
	}

	public void setHkdFlag(boolean bFlag) {
		mbHkdFlag = bFlag;
	}

	public void setRzrqFlag(boolean bFlag) {
		mbRzrqFlag = bFlag;
	}

	public void setBjzqFlag(boolean bFlag) {
		mbBjzqFlag = bFlag;
	}

	public void setKcbFlag(boolean bFlag) {
		mbKcbFlag = bFlag;
	}

	public void setZczFlag(boolean bFlag) {
		mbZczFlag = bFlag;
	}

	public void setZlhyFlag(boolean bFlag) {
		mbZlhyFlag = bFlag;
	}

	public void setJjFlag(boolean bFlag) {
		mbJjFlag = bFlag;
	}

	public void setCzlhyFlag(boolean bFlag) {
		mbCzlhyFlag = bFlag;
	}

	public void setLqhyFlag(boolean bFlag) {
		mbLqhyFlag = bFlag;
	}

	public void setT0Flag(boolean bFlag) {
		mbT0Flag = bFlag;
	}

	/** A Shanghai or Shenzhen stock, which has a Level-1 or Level-2 quote. */
	public void setAbFlag(boolean bFlag) {
		mbAbFlag = bFlag;
	}

	public void setLevle2(boolean bLevel2) {
		mbLevel2 = bLevel2;
	}

	/** Shows the popup across the screen right below the anchor (the title). */
	public void showDialog(Context context, View anchor) {
		// Dismisses any popup still showing, so a second show never leaves two open.
		closeDialog();
		mContext = context;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		int nEdge = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetPop_NewsEdge("Edge"));
		// Half the edge vertically, e.g. an edge of 20 gives 20 left and right and 10 top and
		// bottom.
		mLayout.setPadding(nEdge, nEdge / 2, nEdge, nEdge / 2);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetPop_NewsColor("BackColor"));
		FillRows();

		mPopupWindow = new PopupWindow(mLayout, tdxAppFuncs.getInstance().GetWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent background, so the layout's own colour is what shows.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setOutsideTouchable(true);
		// Together with the outside-touch setting, a tap outside or the back key closes the popup.
		mPopupWindow.setFocusable(true);
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		// The y is the anchor's top in the window plus its height. An anchor at 120 that is 96
		// high puts the popup at 216, right under it, at the window's left edge.
		mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, location[1] + anchor.getHeight());
	}

	public void closeDialog() {
		if (mPopupWindow != null && mPopupWindow.isShowing())
			mPopupWindow.dismiss();
		// Cleared even when the popup was already closed by an outside tap, so later replies skip
		// Refresh.
		mPopupWindow = null;
	}

	private void Refresh() {
		if (mPopupWindow != null && mPopupWindow.isShowing())
			FillRows();
	}

	/** One row per fact the popup has; a row is its label and its text. */
	private void FillRows() {
		// Clears the old rows so a refresh rebuilds the rows instead of adding to them.
		mLayout.removeAllViews();
		// Always the first row, so it never gets a divider above it.
		AddRow(mName, mCode);
		if (mbKwjcFlag && !TextUtils.isEmpty(mFullName))
			AddRow("全称", mFullName);
		if (!TextUtils.isEmpty(mTip))
			AddRow(TextUtils.isEmpty(mTipWord) ? "提示" : mTipWord, mTip);
		if (!TextUtils.isEmpty(mWarning))
			AddRow(TextUtils.isEmpty(mWarningType) ? "风险警示" : mWarningType, mWarning);
		// The badges joined with "、", e.g. 美股 and 港股 give "美股、港股"; no badge gives "" and no row.
		String strBadges = TextUtils.join("、", GetBadgeNames());
		if (!strBadges.isEmpty())
			AddRow("标识", strBadges);
		if (mbRzrqFlag && !TextUtils.isEmpty(mRzrqTitle))
			AddRow("融资融券", mRzrqTitle);
		if (!TextUtils.isEmpty(mRzrq))
			AddRow("两融余额", mRzrq);
		if (!TextUtils.isEmpty(mHgt))
			AddRow(mbHkFlag ? "港股通持股" : "陆股通持股", mHgt);
		if (mbAbFlag)
			AddRow("行情", mbLevel2 ? ("Level-2 " + mLevelDate).trim() : "Level-1");
		// Only the digits are parsed, e.g. "行情延时15分钟" gives 15 and a row, while "0" or a text
		// without digits gives no row.
		if (tdxTransfersDataTypeUtil.GetParseInt(mDelayMin.replaceAll("[^0-9]", "")) > 0)
			AddRow("延时", mDelayMin);
	}

	/** What each badge of the subtitle means. */
	private ArrayList<String> GetBadgeNames() {
		ArrayList<String> names = new ArrayList<>();
		// Only one connect badge is added; values other than 1, 2 and 3 add none.
		if (mHgtFlag == 1)
			names.add("沪股通标的");
		else if (mHgtFlag == 2)
			names.add("深股通标的");
		else if (mHgtFlag == 3)
			names.add("港股通标的");
		if (mbUsFlag)
			names.add("美股");
		if (mbHkFlag)
			names.add("港股");
		if (mbHkdFlag)
			names.add("港币交易");
		if (mbRzrqFlag)
			names.add("融资融券标的");
		if (mZqFlag != 0)
			names.add("期权标的");
		if (mbBjzqFlag)
			names.add("北交所");
		if (mbKcbFlag)
			names.add("科创板");
		// Values other than 1 and 2 add no new-stock badge.
		if (mXgFlag == 1)
			names.add("新股");
		else if (mXgFlag == 2)
			names.add("次新股");
		if (mbZczFlag)
			names.add("注册制");
		if (mbZlhyFlag)
			names.add("主力合约");
		if (mbCzlhyFlag)
			names.add("次主力合约");
		if (mbLqhyFlag)
			names.add("临期合约");
		if (mbJjFlag)
			names.add("特别涨跌幅");
		if (mbT0Flag)
			names.add("T+0交易");
		// The names come out in the order of the checks above, which is the order the badge row
		// shows them.
		return names;
	}

	private void AddRow(String strLabel, String strText) {
		float fFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetPop_NewsFontInfo("Font"));
		int nTxtColor = tdxColorSetV2.getInstance().GetPop_NewsColor("TxtColor");
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		// Font, colour and sizes are read from the size and colour tables for each row, so every
		// row follows the current skin.
		row.setMinimumHeight(tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetPop_NewsEdge("Height")));

		TextView label = new TextView(mContext);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, fFontSize);
		label.setTextColor(nTxtColor);
		label.setText(strLabel);
		// The label's right padding is the gap between label and text.
		label.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetPop_NewsEdge("Space")), 0);
		row.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView text = new TextView(mContext);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, fFontSize);
		text.setTextColor(nTxtColor);
		text.setText(strText);
		// Width 0 with weight 1 gives the text all the width left after the label, so a long text
		// wraps there.
		row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		// A 1-pixel divider goes before every row but the first, so dividers sit only between
		// rows.
		if (mLayout.getChildCount() > 0) {
			View divide = new View(mContext);
			divide.setBackgroundColor(tdxColorSetV2.getInstance().GetPop_NewsColor("DivideColor"));
			mLayout.addView(divide, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		mLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
