/*
 * The "add to group" dialog of a watchlist stock: every watchlist group as a checkable item,
 * checked where the stock already is. On OK the stock is added to the newly checked groups and
 * taken out of the unchecked ones, and the watchlist is told that it changed.
 */
package com.syvitix.DialogView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.ITdxRegWebManagerInterface;

import org.json.JSONArray;

public class AddToGroupDialog {

	protected Context mContext;
	protected String mszCode = "";
	protected int mSetcode = 0;

	public AddToGroupDialog(Context context) {
		mContext = context;
	}

	public void SetZxgInfo(String strCode, int nSetcode) {
		mszCode = strCode;
		mSetcode = nSetcode;
	}

	public void showDialog() {
		final JSONArray groups = tdxProcessHq.getInstance().GetAllZxgFzInfo(false);
		final int nCount = groups.length();
		String[] names = new String[nCount];
		final boolean[] inGroup = new boolean[nCount];
		final boolean[] checked = new boolean[nCount];
		for (int i = 0; i < nCount; i++) {
			names[i] = tdxAppFuncs.getInstance().ConvertJT2FT(groups.optJSONObject(i).optString("Name"));
			inGroup[i] = tdxProcessHq.getInstance().IsInZxgGroup(groups.optJSONObject(i).optString("GroupName"), mszCode, mSetcode);
			checked[i] = inGroup[i];
		}

		new AlertDialog.Builder(mContext)
				.setTitle(tdxAppFuncs.getInstance().ConvertJT2FT("添加到分组"))
				.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						checked[which] = isChecked;
					}
				})
				.setPositiveButton(tdxAppFuncs.getInstance().ConvertJT2FT("确定"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						boolean bChanged = false;
						for (int i = 0; i < nCount; i++) {
							String strGroup = groups.optJSONObject(i).optString("GroupName");
							if (checked[i] && !inGroup[i])
								bChanged |= tdxProcessHq.getInstance().AddToZxgGroup(strGroup, mszCode, mSetcode);
							else if (!checked[i] && inGroup[i])
								bChanged |= tdxProcessHq.getInstance().DelFromZxgGroup(strGroup, mszCode, mSetcode);
						}
						if (bChanged)
							tdxAppFuncs.getInstance().SendSubscribeNotification(ITdxRegWebManagerInterface.KEY_ZXGCHGNOTIFY, "");
					}
				})
				.setNegativeButton(tdxAppFuncs.getInstance().ConvertJT2FT("取消"), null)
				.show();
	}
}
