/*
 * One column of the watchlist grid. The column set is a JSON array of {"ColName", "ColId",
 * "Show"}; the user's copy is kept in the preference ZXGCOLINFO. When the host's set gains or
 * loses columns, the user's copy is merged with it: the user's order and Show flags stay, columns
 * the host no longer has go, and new ones are added at the end.
 */
package com.syvitix.zxgListView;

import android.content.Context;

import com.syvitix.tdxUtil.tdxSharedReferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.LinkedHashMap;

public class ZxgV2ColInfo {

	public String mstrColName = "";
	public int mColId;
	public int mColWidth;
	public boolean mbShow = true;

	/** Reads one column object; false when it is not one or has no ColId. Show defaults to 1. */
	public boolean LoadColInfoFromJsonStr(String strJson, int nWidth) {
		try {
			JSONObject jsonObj = new JSONObject(strJson);
			mColId = jsonObj.getInt("ColId");
			mstrColName = jsonObj.optString("ColName");
			mbShow = jsonObj.optInt("Show", 1) != 0;
			mColWidth = nWidth;
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/** True when a saved column set exists and its column ids differ from those of strColInfo. */
	public static boolean IsNeedMergeColInof(Context context, String strColInfo) {
		String strSaved = new tdxSharedReferences(context).getStringValue("ZXGCOLINFO");
		if (strSaved.isEmpty())
			return false;
		try {
			return !GetColIds(strColInfo).equals(GetColIds(strSaved));
		} catch (JSONException e) {
			return false;
		}
	}

	/** The host's columns in the saved order with the saved Show flags, then the host's new ones. */
	public static String MergeColInfo(String strNew, String strSaved) {
		try {
			LinkedHashMap<Integer, JSONObject> newCols = new LinkedHashMap<>();
			JSONArray newArr = new JSONArray(strNew);
			for (int i = 0; i < newArr.length(); i++) {
				JSONObject col = new JSONObject(newArr.getString(i));
				newCols.put(col.getInt("ColId"), col);
			}
			JSONArray result = new JSONArray();
			JSONArray savedArr = new JSONArray(strSaved);
			for (int i = 0; i < savedArr.length(); i++) {
				JSONObject saved = new JSONObject(savedArr.getString(i));
				JSONObject col = newCols.remove(saved.optInt("ColId"));
				if (col == null)
					continue;
				col.put("Show", saved.optInt("Show", 1));
				result.put(col);
			}
			for (JSONObject col : newCols.values())
				result.put(col);
			return result.toString();
		} catch (JSONException e) {
			return strNew;
		}
	}

	private static HashSet<Integer> GetColIds(String strColInfo) throws JSONException {
		HashSet<Integer> ids = new HashSet<>();
		JSONArray arr = new JSONArray(strColInfo);
		for (int i = 0; i < arr.length(); i++)
			ids.add(new JSONObject(arr.getString(i)).getInt("ColId"));
		return ids;
	}
}
