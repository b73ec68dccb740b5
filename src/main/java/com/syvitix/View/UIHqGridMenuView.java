/*
 * The HQ frame item's screen (main-bar HQ, 790757376), a grid menu of the item's children: a row
 * of tdxGridItem cells, one for each child (a zone), and under it a grid of tdxMenuItem cells with
 * the children of the zone chosen (the first one at the start). The grid cells tell this view of
 * a tap by their notify. An item with children (a catalog) shows them in the grid; any other item
 * opens: the stock detail of its RunParam Code:setcode#code, or else the item's own view.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxMenuItem;
import com.syvitix.javaControlV2.tdxGridItem;
import com.syvitix.javaControlV2.tdxListItem;

import java.util.ArrayList;

public class UIHqGridMenuView extends UIViewBase {

	/** tdxMenuItem's notify of a tap: {0: the cell's index, 1: 1 for a catalog, 2: its label}. */
	private static final int NOTIFY_MENUITEM_CLICK = 1342177298;
	private static final int NOTIFY_SKIN_CHANGED = 16898;
	private static final int COLUMNS = 4;

	private LinearLayout mLayout;
	private final ArrayList<tdxGridItem> mGridItems = new ArrayList<>();
	private final ArrayList<tdxMenuItem> mMenuItems = new ArrayList<>();
	/** The item whose children the grid shows. */
	private tdxItemInfo mCurCatalog;
	private BaseAdapter mAdapter;

	public UIHqGridMenuView(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		tdxAppFuncs app = tdxAppFuncs.getInstance();
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout zoneRow = new LinearLayout(context);
		tdxItemInfo hqItem = GetBaseItemInfo();
		for (int i = 0; hqItem != null && i < hqItem.mChildList.size(); i++) {
			tdxGridItem gridItem = new tdxGridItem(context);
			if (i > 0)
				gridItem.SetHasDivider(app.GetValueByVRate(40));
			gridItem.SetTitleHeight(44);
			gridItem.initGridItem(hqItem.mChildList.get(i));
			gridItem.SetTdxListItemClickListener(new tdxListItem.tdxListItemClickListener() {
				@Override
				public void onListItemClick(tdxItemInfo itemInfo) {
					OnItemClick(itemInfo, !itemInfo.mChildList.isEmpty());
				}
			});
			zoneRow.addView(gridItem.GetShowView(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			mGridItems.add(gridItem);
		}
		mLayout.addView(zoneRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, app.GetValueByVRate(180)));

		GridView grid = new GridView(context);
		grid.setNumColumns(COLUMNS);
		grid.setVerticalSpacing(app.GetValueByVRate(30));
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mMenuItems.size();
			}

			@Override
			public Object getItem(int position) {
				return mMenuItems.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return mMenuItems.get(position).GetItemView();
			}
		};
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mMenuItems.get(position).OnGridViewClick();
			}
		});
		mLayout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		ResetColor();
		if (hqItem != null && !hqItem.mChildList.isEmpty())
			ShowCatalog(hqItem.mChildList.get(0));
		SetShowView(mLayout);
		return mLayout;
	}

	/** The grid takes the catalog's children, a cell each. */
	private void ShowCatalog(tdxItemInfo catalog) {
		mCurCatalog = catalog;
		mMenuItems.clear();
		for (int i = 0; i < catalog.mChildList.size(); i++) {
			tdxItemInfo child = catalog.mChildList.get(i);
			tdxMenuItem menuItem = new tdxMenuItem(mContext, this);
			menuItem.SetMenuItemInfo(child.mstrImage, i, tdxAppFuncs.getInstance().ConvertJT2FT(child.mstrTitle),
					child.mChildList.isEmpty() ? 0 : 1, 0, 0);
			mMenuItems.add(menuItem);
		}
		mAdapter.notifyDataSetChanged();
	}

	private void OnItemClick(tdxItemInfo itemInfo, boolean bCatalog) {
		if (bCatalog) {
			ShowCatalog(itemInfo);
			return;
		}
		String strCode = itemInfo.getRunParamValue("Code");
		int nPos = strCode.indexOf('#');
		if (nPos > 0)
			tdxProcessHq.getInstance().OpenHqGgView(strCode.substring(nPos + 1), itemInfo.mstrTitle, Integer.parseInt(strCode.substring(0, nPos)), "");
		else
			tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(itemInfo);
	}

	private void ResetColor() {
		tdxColorSetV2 colorSet = tdxColorSetV2.getInstance();
		mLayout.setBackgroundColor(colorSet.GetDefaultColor("BackColor"));
		for (tdxGridItem gridItem : mGridItems)
			gridItem.SetTextColor(colorSet.GetDefaultColor("TxtColor"));
		for (tdxMenuItem menuItem : mMenuItems)
			menuItem.SetTextColor(colorSet.GetDefaultColor("TxtColor"));
	}

	@Override
	public int onNotify(int nNotify, tdxParam param, long lParam) {
		switch (nNotify) {
			case NOTIFY_MENUITEM_CLICK:
				OnItemClick(mCurCatalog.mChildList.get(Integer.parseInt(param.getParamByNo(0))), "1".equals(param.getParamByNo(1)));
				return 0;
			case NOTIFY_SKIN_CHANGED:
				ResetColor();
				break;
		}
		return super.onNotify(nNotify, param, lParam);
	}
}
