/*
 * The watchlist's extra info for the stocks of a group: the date and price when a stock was first
 * seen there with a price, the return rate since then (column 10002), a mark (the user's
 * remark), a block colour (标注) and a tip word. Each group keeps its records in
 * zxg/zxgext_<group>.json in the user data path, keyed "setcode#code".
 */
package com.syvitix.tdxhqprotocolutil;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class TdxZxgStockInfoUtil {

	/** A stock to look up; with hasSYL set, its return rate is worked out at nowPrice. */
	public class TdxStockCode {
		private final short mSetcode;
		private final String mCode;
		private byte mHasSYL;
		private float mNowPrice;

		public TdxStockCode(short setcode, String code) {
			mSetcode = setcode;
			mCode = code;
		}

		public void setHasSYL(byte hasSYL) {
			mHasSYL = hasSYL;
		}

		public void setNowPrice(float nowPrice) {
			mNowPrice = nowPrice;
		}
	}

	/** A stock's extra info; a stock with no record has add date 0, add price 0 and rate 0. */
	public static class TdxStockExtInfo {
		private short mSetcode;
		private String mCode;
		private int mAddDate;
		private float mAddPrice;
		private int mClrBlock;
		private String mMark;
		private String mTipWord;
		private float mfSYL;

		public short getSetcode() {
			return mSetcode;
		}

		public String getCode() {
			return mCode;
		}

		/** yyyyMMdd, e.g. 20240315. */
		public int getAddDate() {
			return mAddDate;
		}

		public float getAddPrice() {
			return mAddPrice;
		}

		/** ARGB colour of the stock's name, 0 for none. */
		public int getClrBlock() {
			return mClrBlock;
		}

		public String getMark() {
			return mMark;
		}

		public String getTIPWORD() {
			return mTipWord;
		}

		/** Return rate in percent since the stock was added. */
		public float getfSYL() {
			return mfSYL;
		}
	}

	private static TdxZxgStockInfoUtil mInstance;
	private final HashMap<String, JSONObject> mGroups = new HashMap<>();

	public static TdxZxgStockInfoUtil getSingleInstance() {
		if (mInstance == null)
			mInstance = new TdxZxgStockInfoUtil();
		return mInstance;
	}

	/** The extra info of each stock, in list order. */
	public ArrayList<TdxStockExtInfo> getStockExInfo(String fileGroupId, ArrayList<TdxStockCode> codeList) {
		JSONObject group = GetGroup(fileGroupId);
		boolean bChanged = false;
		ArrayList<TdxStockExtInfo> ret = new ArrayList<>();
		for (TdxStockCode stock : codeList) {
			bChanged |= Record(group, stock.mSetcode, stock.mCode, stock.mNowPrice);
			ret.add(GetExtInfo(group, stock.mSetcode, stock.mCode, stock.mHasSYL != 0 ? stock.mNowPrice : 0));
		}
		if (bChanged)
			SaveGroup(fileGroupId, group);
		return ret;
	}

	/** The extra info of one stock, with its return rate at fNow. */
	public TdxStockExtInfo getStockExInfo(String fileGroupId, int setcode, String code, float fNow) {
		JSONObject group = GetGroup(fileGroupId);
		if (Record(group, setcode, code, fNow))
			SaveGroup(fileGroupId, group);
		return GetExtInfo(group, (short) setcode, code, fNow);
	}

	/** Sets the stock's mark (the remark the user enters); an empty one clears it. */
	public void setMark(String fileGroupId, int setcode, String code, String strMark) {
		SetRecordValue(fileGroupId, setcode, code, "Mark", strMark);
	}

	/** Sets the colour of the stock's name (标注); 0 clears it. */
	public void setClrBlock(String fileGroupId, int setcode, String code, int nColor) {
		SetRecordValue(fileGroupId, setcode, code, "ClrBlock", nColor);
	}

	private void SetRecordValue(String fileGroupId, int setcode, String code, String strKey, Object value) {
		JSONObject group = GetGroup(fileGroupId);
		try {
			JSONObject record = group.optJSONObject(setcode + "#" + code);
			if (record == null)
				group.put(setcode + "#" + code, record = new JSONObject());
			record.put(strKey, value);
		} catch (JSONException e) {
			return;
		}
		SaveGroup(fileGroupId, group);
	}

	/** The current group's mark, tip word and tip of the stock, or none when it has none. */
	public String[] getStockTipInfo(int setcode, String code) {
		String strGroup = tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.getInstance().GetCurZxgGroupID());
		JSONObject record = GetGroup(strGroup).optJSONObject(setcode + "#" + code);
		if (record == null || (record.optString("Mark").isEmpty() && record.optString("TIPWORD").isEmpty() && record.optString("TIP").isEmpty()))
			return new String[0];
		return new String[] {record.optString("Mark"), record.optString("TIPWORD"), record.optString("TIP")};
	}

	private static String GetGroupFile(String fileGroupId) {
		return tdxAppFuncs.getInstance().GetUserDataPath() + "zxg/zxgext_" + fileGroupId + ".json";
	}

	private JSONObject GetGroup(String fileGroupId) {
		JSONObject group = mGroups.get(fileGroupId);
		if (group == null) {
			try {
				group = new JSONObject(new String(Files.readAllBytes(new File(GetGroupFile(fileGroupId)).toPath()), StandardCharsets.UTF_8));
			} catch (IOException | JSONException e) {
				group = new JSONObject();
			}
			mGroups.put(fileGroupId, group);
		}
		return group;
	}

	private static void SaveGroup(String fileGroupId, JSONObject group) {
		File file = new File(GetGroupFile(fileGroupId));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(group.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Records today and fNow as the add date and price of a stock not yet recorded; true if it did. */
	private static boolean Record(JSONObject group, int setcode, String code, float fNow) {
		String key = setcode + "#" + code;
		if (group.has(key) || fNow <= 0)
			return false;
		Calendar today = Calendar.getInstance();
		int nDate = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
		try {
			group.put(key, new JSONObject().put("AddDate", nDate).put("AddPrice", (double) fNow));
		} catch (JSONException e) {
			return false;
		}
		return true;
	}

	/** The stock's record as ext info; the return rate is worked out when fNow and the add price are both above 0. */
	private static TdxStockExtInfo GetExtInfo(JSONObject group, short setcode, String code, float fNow) {
		JSONObject record = group.optJSONObject(setcode + "#" + code);
		if (record == null)
			record = new JSONObject();
		TdxStockExtInfo info = new TdxStockExtInfo();
		info.mSetcode = setcode;
		info.mCode = code;
		info.mAddDate = record.optInt("AddDate");
		info.mAddPrice = (float) record.optDouble("AddPrice", 0);
		info.mClrBlock = record.optInt("ClrBlock");
		info.mMark = record.optString("Mark");
		info.mTipWord = record.optString("TIPWORD");
		if (fNow > 0 && info.mAddPrice > 0)
			info.mfSYL = (fNow - info.mAddPrice) / info.mAddPrice * 100;
		return info;
	}
}
