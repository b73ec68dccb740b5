/*
 * What a watchlist screen offers its host: the view to show, the rows, quotes and index tiles to
 * fill it, the column set, sizes, listeners and the calls made when it is shown again.
 */
package com.syvitix.zxgListView;

import android.view.View;

import org.json.JSONArray;

public interface tdxZxgInterface {

	View GetShowView();

	/** The current group's stocks as [[setcode, code, name], ...]. */
	void SetZxgInfo(JSONArray array);

	/** Quotes of the rows as a JSON array of objects with setcode and Code. */
	void SetZxgData(String szHQZxgData);

	/** Index tile No: "[setcode, code, name, close, zdf, now, zd, realName]". */
	void SetZsInfoByNo(int No, String ZsInfo);

	/** New-stock counts: subscriptions, winning lots and listings of the day. */
	void SetXgxx(int nssgs, int nzqs, int ndrssgs);

	void ScrollToItem();

	void onViewActivity();

	void ResetZxgListPos();

	void ResetGroupInfo();

	void SetOnZxgFzListener(OnZxgFzListener listener);

	/** The column set as a JSON array of {ColName, ColId, Show}. */
	void SetColInfo(String str);

	void ReFreshSyncTime();

	void SetTdxMobileZsZxgListener(tdxMobileZsZxgListener szxgzslistener);

	void SetCellHeight(int mheight);

	void SetBtnWidth(int nWidth);
}
