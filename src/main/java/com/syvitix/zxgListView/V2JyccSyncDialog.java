/*
 * The holdings-sync prompt of the watchlist, shown once the trade login is done: it asks whether
 * to put the trade account's holdings into the current watchlist group. On yes the holdings are
 * queried on the current trade session (JY:queryholding), each one is added to the group, and
 * the watchlist is told that it changed.
 */
package com.syvitix.zxgListView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.ITdxRegWebManagerInterface;
import com.syvitix.Control.tdxWebViewCtroller;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2JyccSyncDialog {

	private final Context mContext;

	public V2JyccSyncDialog(Context context) {
		mContext = context;
	}

	/** nType is the prompt's kind; the watchlist only shows 0, the sync into the current group. */
	public void ShowDialog(int nType) {
		new AlertDialog.Builder(mContext)
				.setTitle(tdxAppFuncs.getInstance().ConvertJT2FT("同步持仓"))
				.setMessage(tdxAppFuncs.getInstance().ConvertJT2FT("是否将交易账户的持仓股同步到当前自选分组?"))
				.setPositiveButton(tdxAppFuncs.getInstance().ConvertJT2FT("同步"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SyncJycc();
					}
				})
				.setNegativeButton(tdxAppFuncs.getInstance().ConvertJT2FT("取消"), null)
				.show();
	}

	private void SyncJycc() {
		final String strGroup = tdxProcessHq.getInstance().GetCurZxgGroupID();
		String strSession = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession", "");
		tdxAppFuncs.getInstance().tdxSendData(strSession, "JY:queryholding", "{}", "", new tdxWebViewCtroller.tdxSendCallBackListener() {
			@Override
			public void onRecData(String strFuncName, String strOptParam, int nErrCode, String strKeyData) {
				try {
					JSONObject result = new JSONObject(strKeyData);
					if (nErrCode != 0) {
						tdxAppFuncs.getInstance().ToastTs(result.optString("ErrorInfo"));
						return;
					}
					JSONArray rows = result.optJSONArray("Rows");
					int nCount = 0;
					for (int i = 0; rows != null && i < rows.length(); i++) {
						JSONObject row = rows.getJSONObject(i);
						if (tdxProcessHq.getInstance().AddToZxgGroup(strGroup, row.optString("F140"), row.optInt("F100")))
							nCount++;
					}
					tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("已同步" + nCount + "只持仓股"));
					tdxAppFuncs.getInstance().SendSubscribeNotification(ITdxRegWebManagerInterface.KEY_ZXGCHGNOTIFY, "");
				} catch (JSONException e) {
					tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("同步失败"));
				}
			}
		});
	}
}
