/*
 * The quote panel at the top of the stock detail screen's "more" dropdown (V2HqggMorePop): quote
 * items as tiles of a title and a value, SetOneRowShowNum tiles to a row. SetData takes a JSON
 * array of items {"Title":"今开","Value":"10.50","Color":argb,"ItemID":"..."}; Color (else the
 * level colour) and ItemID are optional. An item with an ItemID is a button: the dropdown asks
 * IsInBtnRect on a press and ProcessOnClick on the tap, which opens that UI item, or hands it to
 * the OEM host when one listens.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class V3HqggMoreCtrl extends LinearLayout {

	/** Sizes of a 1080 wide screen; a row and the top space are what V2HqggMorePop allows for. */
	private static final float ROW_HEIGHT = 32f;
	private static final float TOP_SPACE = 5f;
	private static final float EDGE = 30f;
	private static final float TILE_SPACE = 10f;
	private static final float FONT_SIZE = 20f;

	private int mOneRowShowNum = 3;
	private JSONArray mItems = new JSONArray();
	/** The tile of each item, by the item's index. */
	private final ArrayList<View> mTiles = new ArrayList<>();
	/** The button item pressed last (IsInBtnRect), -1 for none. */
	private int mPressIndex = -1;
	private UIViewBase.tdxViewOemListener mOemListener;

	public V3HqggMoreCtrl(Context context) {
		super(context);
		setOrientation(VERTICAL);
		int nEdge = tdxAppFuncs.getInstance().GetValueByVRate(EDGE);
		setPadding(nEdge, tdxAppFuncs.getInstance().GetValueByVRate(TOP_SPACE), nEdge, 0);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void SetOneRowShowNum(int nNum) {
		if (nNum <= 0 || nNum == mOneRowShowNum)
			return;
		mOneRowShowNum = nNum;
		BuildTiles();
	}

	public void SetData(String strJson) {
		try {
			mItems = new JSONArray(strJson);
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
			return;
		}
		BuildTiles();
	}

	public void SetViewOemListener(UIViewBase.tdxViewOemListener listener) {
		mOemListener = listener;
	}

	/**
	 * True when a press (in the coordinates of this panel's parent) falls on a button tile; the
	 * tile is kept for ProcessOnClick.
	 */
	public boolean IsInBtnRect(MotionEvent event) {
		mPressIndex = -1;
		int x = (int) event.getX() - getLeft();
		int y = (int) event.getY() - getTop();
		Rect rect = new Rect();
		for (int i = 0; i < mTiles.size(); i++) {
			View tile = mTiles.get(i);
			View row = (View) tile.getParent();
			tile.getHitRect(rect);
			rect.offset(row.getLeft(), row.getTop());
			if (rect.contains(x, y) && !TextUtils.isEmpty(GetItemID(i))) {
				mPressIndex = i;
				return true;
			}
		}
		return false;
	}

	/**
	 * The tap on the parent: the parent carries the press as its tag when the press was on a
	 * button. The OEM host gets {MSGTYPE:"OpenViewByItemID",PARAM0:item id}; without one the UI
	 * item opens.
	 */
	public void ProcessOnClick(View view) {
		if (view == null || !(view.getTag() instanceof MotionEvent))
			return;
		view.setTag(null);
		if (mPressIndex < 0)
			return;
		String strItemID = GetItemID(mPressIndex);
		mPressIndex = -1;
		if (mOemListener != null) {
			tdxCallBackMsg msg = new tdxCallBackMsg("OpenViewByItemID");
			msg.SetParam(strItemID);
			mOemListener.onOemNotify(msg.GetMsgObj());
		} else {
			tdxProcessHq.getInstance().OpenUIItemByID(strItemID, null);
		}
	}

	private String GetItemID(int nIndex) {
		JSONObject item = mItems.optJSONObject(nIndex);
		return item == null ? "" : item.optString("ItemID");
	}

	private void BuildTiles() {
		removeAllViews();
		mTiles.clear();
		mPressIndex = -1;
		tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
		int nRowHeight = appFuncs.GetValueByVRate(ROW_HEIGHT);
		int nSpace = appFuncs.GetValueByVRate(TILE_SPACE);
		float fFontSize = appFuncs.GetFontSize1080(FONT_SIZE);
		int nTitleColor = tdxColorSetV2.getInstance().GetGgHqColor("TxtColor");
		int nLevelColor = tdxColorSetV2.getInstance().GetDefaultColor("Level");
		LinearLayout row = null;
		for (int i = 0; i < mItems.length(); i++) {
			if (i % mOneRowShowNum == 0) {
				row = new LinearLayout(getContext());
				row.setOrientation(HORIZONTAL);
				row.setWeightSum(mOneRowShowNum);
				addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, nRowHeight));
			}
			JSONObject item = mItems.optJSONObject(i);
			if (item == null)
				item = new JSONObject();

			LinearLayout tile = new LinearLayout(getContext());
			tile.setOrientation(HORIZONTAL);
			tile.setGravity(Gravity.CENTER_VERTICAL);
			TextView title = new TextView(getContext());
			title.setSingleLine(true);
			title.setIncludeFontPadding(false);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, fFontSize);
			title.setTextColor(nTitleColor);
			title.setText(item.optString("Title"));
			tile.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			TextView value = new TextView(getContext());
			value.setSingleLine(true);
			value.setIncludeFontPadding(false);
			value.setGravity(Gravity.END);
			value.setTextSize(TypedValue.COMPLEX_UNIT_PX, fFontSize);
			value.setTextColor(item.has("Color") ? item.optInt("Color") : nLevelColor);
			value.setText(item.optString("Value"));
			tile.addView(value, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

			LinearLayout.LayoutParams lpTile = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			if (i % mOneRowShowNum != 0)
				lpTile.leftMargin = nSpace;
			row.addView(tile, lpTile);
			mTiles.add(tile);
		}
	}
}
