/*
 * 标注 (item HQ_GG_BZ), opened by the watchlist's long-press menu with the stock (zqinfo
 * {ZQCODE, ZQNAME, ZQSETCODE}): the user marks the stock with a colour, kept as its block colour
 * in the current group's extra info, in which the watchlist draws the stock's name; 无 clears it.
 * A choice closes the screen.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.tdxhqprotocolutil.TdxZxgStockInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each tile writes its colour as soon as it is tapped, and nothing here reads the stock's current
 * block colour back, so no tile is shown as already chosen.
 */
public class UIZxgBzView extends UIViewBase {

	private static final String[] MARK_NAMES = {"红色", "橙色", "蓝色", "无"};
	/**
	 * Pairs with MARK_NAMES by index, so both arrays must keep the same length and order. The last
	 * entry, 0, is what 无 stores through setClrBlock, and the loop below also uses 0 to give that
	 * tile theme colours instead of white text on a coloured fill.
	 */
	private static final int[] MARK_COLORS = {Color.rgb(0xE9, 0x30, 0x30), Color.rgb(0xF0, 0x8C, 0x00), Color.rgb(0x30, 0x70, 0xE9), 0};

	public UIZxgBzView(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		JSONObject zqInfo;
		try {
			// A missing or unreadable zqinfo gives an empty object, so the screen still builds,
			// with strCode "" and nSetcode 0 as the optString and optInt defaults.
			zqInfo = new JSONObject(mBundle.getString("zqinfo", "{}"));
		} catch (JSONException e) {
			zqInfo = new JSONObject();
		}
		final String strCode = zqInfo.optString("ZQCODE");
		final int nSetcode = zqInfo.optInt("ZQSETCODE");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));
		TextView title = new TextView(context);
		// trim drops the joining space when the name is empty, so a name of "" with code 600000
		// shows just "600000".
		title.setText((zqInfo.optString("ZQNAME") + " " + strCode).trim());
		title.setTextColor(tdxColorSetV2.getInstance().GetZXGridColor("NameColor"));
		title.setGravity(Gravity.CENTER);
		layout.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(130)));
		for (int i = 0; i < MARK_NAMES.length; i++) {
			// A final local per pass, so each tile's listener keeps its own colour rather than the
			// loop's last one.
			final int nColor = MARK_COLORS[i];
			TextView mark = new TextView(context);
			mark.setText(MARK_NAMES[i]);
			mark.setGravity(Gravity.CENTER);
			mark.setTextColor(nColor != 0 ? Color.WHITE : tdxColorSetV2.getInstance().GetZXGridColor("NameColor"));
			mark.setBackgroundColor(nColor != 0 ? nColor : tdxColorSetV2.getInstance().GetZXGridColor("DivideColor"));
			mark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The group is read at tap time and mapped through GetZxgRealFileGroupID, so
					// the mark is stored under whichever group is current then, in the id form the
					// extra info is kept by.
					String strGroup = tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.getInstance().GetCurZxgGroupID());
					TdxZxgStockInfoUtil.getSingleInstance().setClrBlock(strGroup, nSetcode, strCode, nColor);
					tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
				}
			});
			// Tile height and side and top margins are scaled by GetValueByVRate, like the title's
			// height, so the screen keeps its proportions on other screen sizes.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(110));
			lp.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(40), tdxAppFuncs.getInstance().GetValueByVRate(20), tdxAppFuncs.getInstance().GetValueByVRate(40), 0);
			layout.addView(mark, lp);
		}
		return layout;
	}
}
