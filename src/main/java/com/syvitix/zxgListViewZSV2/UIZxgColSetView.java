/*
 * The watchlist's column settings (829620224), opened by the header's settings cell, the group
 * bar's 设置 and the top bar's ZXGConfig: a row per column of the saved set (ZXGCOLINFO), ticked
 * when shown, with 上移 to move it up. Each change is saved at once with COLCHANGED, so that the
 * watchlist builds its columns anew when it comes back to the front.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.tdxUtil.tdxSharedReferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * mColInfo is the one working copy of the column set. ShowRows builds the rows from it, and every
 * tick or move edits it in place and then writes the whole array back through Save.
 */
public class UIZxgColSetView extends UIViewBase {

	private LinearLayout mLayout;
	private JSONArray mColInfo;

	public UIZxgColSetView(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		SetBaseItemInfo(tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZXGCOLSET"));
		try {
			// A stored value that does not parse as a JSON array leaves mColInfo empty. The screen
			// then shows no rows, and nothing can be changed or saved.
			mColInfo = new JSONArray(new tdxSharedReferences(context).getStringValue("ZXGCOLINFO"));
		} catch (JSONException e) {
			mColInfo = new JSONArray();
		}
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		ScrollView scrollView = new ScrollView(context);
		scrollView.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));
		scrollView.addView(mLayout);
		ShowRows();
		return scrollView;
	}

	private void ShowRows() {
		// Clearing first matters because ShowRows runs again after each 上移; without it a second
		// full set of rows would be appended under the old ones.
		mLayout.removeAllViews();
		int nPadding = tdxAppFuncs.getInstance().GetValueByVRate(30);
		for (int i = 0; i < mColInfo.length(); i++) {
			// nNo is the row index the listeners act on. It stays correct only because every move
			// rebuilds all rows, giving each listener a fresh index.
			final int nNo = i;
			LinearLayout row = new LinearLayout(mContext);
			row.setPadding(nPadding, 0, nPadding, 0);
			CheckBox show = new CheckBox(mContext);
			show.setText(mColInfo.optJSONObject(i).optString("ColName"));
			show.setTextColor(tdxColorSetV2.getInstance().GetZXGridColor("NameColor"));
			// The default of 1 makes an entry with no Show key count as shown.
			show.setChecked(mColInfo.optJSONObject(i).optInt("Show", 1) != 0);
			show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean bChecked) {
					try {
						// The change goes into the object held inside mColInfo, so Save writes it
						// out. No rebuild is needed because the checkbox already shows the new
						// state.
						mColInfo.getJSONObject(nNo).put("Show", bChecked ? 1 : 0);
					} catch (JSONException e) {
						return;
					}
					Save();
				}
			});
			row.addView(show, new LinearLayout.LayoutParams(0, tdxAppFuncs.getInstance().GetValueByVRate(130), 1));
			// Row 0 gets no 上移, so in the listener nNo - 1 is never below 0.
			if (i > 0) {
				TextView up = new TextView(mContext);
				up.setText("上移");
				up.setTextColor(tdxColorSetV2.getInstance().GetZXGridColor("CodeColor"));
				up.setPadding(nPadding, nPadding, 0, nPadding);
				up.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Swaps with the row above. With [最新, 涨幅, 涨跌], 上移 on row 2 keeps 涨幅
							// aside, puts 涨跌 at 1 and 涨幅 at 2, giving [最新, 涨跌, 涨幅].
							Object above = mColInfo.get(nNo - 1);
							mColInfo.put(nNo - 1, mColInfo.get(nNo));
							mColInfo.put(nNo, above);
						} catch (JSONException e) {
							return;
						}
						Save();
						// Rebuilds the rows so that both the labels and each listener's captured
						// nNo follow the new order.
						ShowRows();
					}
				});
				row.addView(up);
			}
			mLayout.addView(row);
		}
	}

	private void Save() {
		tdxSharedReferences pref = new tdxSharedReferences(mContext);
		pref.putValue("ZXGCOLINFO", mColInfo.toString());
		// COLCHANGED is set on every save, so a single tick counts as a change just as a move
		// does.
		pref.putValue("COLCHANGED", true);
	}
}
