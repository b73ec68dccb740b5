/*
 * The quote side's shared state: the watchlist groups with their stocks and the current group.
 * The groups persist in the user data path (zxg/zxgfz.json), seeded from the app's assets.
 */
package com.syvitix.AndroidCore;

import android.os.Bundle;
import android.text.TextUtils;

import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxJYCC.ITdxGetJYBSInfoInterface;
import com.syvitix.tdxTx.tdxSessionMgrProtocol;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxcfg.tdxHqggJyData;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class tdxProcessHq {

	/** Ids of dynamic groups start with this; their stocks come from a condition. */
	public static final String DTFZ_PREFIX = "__@DTFZ__";

	/** A watchlist group: its shown name and its file id. */
	public static class tdxZxgGroupInfo {
		public String mszName = "";
		public String mszGroupID = "";
	}

	/** The current group, as GetCurZxgGroupInfo last read it; GROUP_INFO is the same object. */
	public static final tdxZxgGroupInfo GroupInfo = new tdxZxgGroupInfo();
	public static final tdxZxgGroupInfo GROUP_INFO = GroupInfo;

	private static tdxProcessHq mInstance;
	private JSONObject mZxgFz;
	private JSONArray mGgScrollData = new JSONArray();
	private int mGgScrollRow = 0;
	private final HashMap<String, JSONObject> mFixInfo = new HashMap<>();
	private tdxHqggJyData mHqggJyData;

	public static tdxProcessHq getInstance() {
		if (mInstance == null)
			mInstance = new tdxProcessHq();
		return mInstance;
	}

	private static String GetZxgFzFile() {
		return tdxAppFuncs.getInstance().GetUserDataPath() + "zxg/zxgfz.json";
	}

	private JSONObject GetZxgFz() {
		if (mZxgFz == null) {
			try {
				mZxgFz = new JSONObject(new String(Files.readAllBytes(new File(GetZxgFzFile()).toPath()), StandardCharsets.UTF_8));
			} catch (IOException | JSONException e) {
				mZxgFz = new JSONObject();
			}
		}
		return mZxgFz;
	}

	private void SaveZxgFz() {
		File file = new File(GetZxgFzFile());
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(GetZxgFz().toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private JSONArray GetGroups() {
		JSONArray groups = GetZxgFz().optJSONArray("Groups");
		return groups == null ? new JSONArray() : groups;
	}

	/** The group of that id or name, or null. */
	private JSONObject FindGroup(String strGroup) {
		JSONArray groups = GetGroups();
		for (int i = 0; i < groups.length(); i++) {
			JSONObject group = groups.optJSONObject(i);
			if (TextUtils.equals(group.optString("GroupName"), strGroup) || TextUtils.equals(group.optString("Name"), strGroup))
				return group;
		}
		return null;
	}

	/** The file id of a group given by id or by name; a dynamic or unknown id stays as it is. */
	public static String GetZxgRealFileGroupID(String strGroup) {
		if (strGroup == null || strGroup.startsWith(DTFZ_PREFIX))
			return strGroup;
		JSONObject group = getInstance().FindGroup(strGroup);
		return group == null ? strGroup : group.optString("GroupName");
	}

	public String GetCurZxgGroupID() {
		String strCur = GetZxgFz().optString("CurGroupID");
		if (TextUtils.isEmpty(strCur) && GetGroups().length() > 0)
			strCur = GetGroups().optJSONObject(0).optString("GroupName");
		return strCur;
	}

	/** A dynamic group's name follows its prefix. */
	public String GetCurZxgGroupName() {
		String strCur = GetCurZxgGroupID();
		if (strCur.startsWith(DTFZ_PREFIX))
			return strCur.substring(DTFZ_PREFIX.length());
		JSONObject group = FindGroup(strCur);
		return group == null ? "" : group.optString("Name");
	}

	/** Refreshes GroupInfo from the current group and returns it. */
	public tdxZxgGroupInfo GetCurZxgGroupInfo() {
		GroupInfo.mszGroupID = GetCurZxgGroupID();
		GroupInfo.mszName = GetCurZxgGroupName();
		return GroupInfo;
	}

	/** The stocks of a group as [[setcode, code], ...]; none for an unknown group. */
	public JSONArray GetZxgGroupStocks(String strGroup) {
		JSONArray ret = new JSONArray();
		JSONObject group = FindGroup(strGroup);
		JSONArray stocks = group == null ? null : group.optJSONArray("Stocks");
		for (int i = 0; stocks != null && i < stocks.length(); i++) {
			JSONObject stock = stocks.optJSONObject(i);
			ret.put(new JSONArray().put(stock.optInt("setcode")).put(stock.optString("code")));
		}
		return ret;
	}

	/** Whether the stock is in the group. */
	public boolean IsInZxgGroup(String strGroup, String strCode, int nSetcode) {
		return FindStock(FindGroup(strGroup), strCode, nSetcode) >= 0;
	}

	private static int FindStock(JSONObject group, String strCode, int nSetcode) {
		JSONArray stocks = group == null ? null : group.optJSONArray("Stocks");
		for (int i = 0; stocks != null && i < stocks.length(); i++) {
			JSONObject stock = stocks.optJSONObject(i);
			if (stock.optInt("setcode") == nSetcode && TextUtils.equals(stock.optString("code"), strCode))
				return i;
		}
		return -1;
	}

	/** Adds the stock just below the group's pinned rows (at the top when none are pinned), once; false for an unknown group. */
	public boolean AddToZxgGroup(String strGroup, String strCode, int nSetcode) {
		JSONObject group = FindGroup(strGroup);
		if (group == null)
			return false;
		if (FindStock(group, strCode, nSetcode) < 0) {
			try {
				JSONArray old = group.optJSONArray("Stocks");
				int nFixLine = old == null ? 0 : Math.min(group.optInt("FixLine"), old.length());
				JSONArray stocks = new JSONArray();
				for (int i = 0; i < nFixLine; i++)
					stocks.put(old.get(i));
				stocks.put(new JSONObject().put("setcode", nSetcode).put("code", strCode));
				for (int i = nFixLine; old != null && i < old.length(); i++)
					stocks.put(old.get(i));
				group.put("Stocks", stocks);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SaveZxgFz();
			NotifyZxgChanged();
		}
		return true;
	}

	/** Removes the stock from the group, a pinned one also from the pinned count; false when it was not there. */
	public boolean DelFromZxgGroup(String strGroup, String strCode, int nSetcode) {
		JSONObject group = FindGroup(strGroup);
		int nPos = FindStock(group, strCode, nSetcode);
		if (nPos < 0)
			return false;
		group.optJSONArray("Stocks").remove(nPos);
		if (nPos < group.optInt("FixLine"))
			SetZxgFixLine(strGroup, group.optInt("FixLine") - 1);
		SaveZxgFz();
		NotifyZxgChanged();
		return true;
	}

	/** The number of pinned rows at the top of the group (FixLine), 0 if none. */
	public int GetZxgFixLine(String strGroup) {
		JSONObject group = FindGroup(strGroup);
		return group == null ? 0 : group.optInt("FixLine");
	}

	/** The pinned count is kept with the group, as its stocks' order is; an unknown group keeps none. */
	public void SetZxgFixLine(String strGroup, int nFixLine) {
		JSONObject group = FindGroup(strGroup);
		if (group == null)
			return;
		try {
			group.put("FixLine", nFixLine);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SaveZxgFz();
	}

	/** A group's stocks changed: the root notify 8269, which the message processors send on as tdxZxgChgNotify. */
	private static void NotifyZxgChanged() {
		RootView rootView = tdxAppFuncs.getInstance().GetRootView();
		if (rootView != null)
			rootView.NotifyNdkRoot(8269, "");
	}

	/**
	 * Uploads the groups to the one-account service, or replaces them by the ones uploaded there,
	 * and keeps the time (ZxgLastSyncTime); the watchlist hears of it as a group change.
	 */
	public void SyncZxg(final boolean bUpload) {
		String strParams = "{}";
		try {
			if (bUpload)
				strParams = new JSONObject().put("Groups", GetGroups()).toString();
		} catch (JSONException e) {
			return;
		}
		tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData(tdxSessionMgrProtocol.YHT_SESSION, bUpload ? "ZXG:upload" : "ZXG:download",
				strParams, null, new ITdxJsonCallBack() {
					@Override
					public void onCallBack(Object pUser, String pResult) {
						try {
							JSONObject result = new JSONObject(pResult);
							if (result.optInt("ErrorCode", -1) != 0) {
								tdxAppFuncs.getInstance().ToastTs(result.optString("ErrorInfo"));
								return;
							}
							if (!bUpload) {
								GetZxgFz().put("Groups", result.getJSONArray("Groups"));
								if (!GetCurZxgGroupID().startsWith(DTFZ_PREFIX) && FindGroup(GetCurZxgGroupID()) == null)
									GetZxgFz().remove("CurGroupID");
								SaveZxgFz();
							}
						} catch (JSONException e) {
							return;
						}
						new tdxSharedReferences(tdxAppFuncs.getInstance().GetContext()).putValue("ZxgLastSyncTime",
								new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
						tdxAppFuncs.getInstance().ToastTs(bUpload ? "自选股上传成功" : "自选股下载成功");
						NotifyZxgChanged();
					}

					@Override
					public void exception(int pErrorid, String pErrormessage) {
						tdxAppFuncs.getInstance().ToastTs(pErrormessage);
					}
				});
	}

	/** Every group as {Name, GroupName}; fund groups (Fund = 1) only when asked. */
	public JSONArray GetAllZxgFzInfo(boolean bWithFund) {
		JSONArray ret = new JSONArray();
		JSONArray groups = GetGroups();
		for (int i = 0; i < groups.length(); i++) {
			JSONObject group = groups.optJSONObject(i);
			if (!bWithFund && group.optInt("Fund") == 1)
				continue;
			try {
				ret.put(new JSONObject().put("Name", group.optString("Name")).put("GroupName", group.optString("GroupName")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/** Makes a group current: a dynamic one by its name, any other by its id. */
	public void SetGroupInfo(String strDtName, String strGroupID) {
		try {
			GetZxgFz().put("CurGroupID", TextUtils.isEmpty(strDtName) ? strGroupID : DTFZ_PREFIX + strDtName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SaveZxgFz();
	}

	/** Whether the current group is the one that the trade holdings fill (Jycc = 1). */
	public boolean IsCurZxgJyccFz() {
		JSONObject group = FindGroup(GetCurZxgGroupID());
		return group != null && group.optInt("Jycc") == 1;
	}

	/** The quote data gives no short-line tips, so the tip column is never shown. */
	public boolean IsShowHqDgDxbJTJB() {
		return false;
	}

	/** Rows flash when their price moves, unless the HQ config turns it off (ZXGUPDOWNSHADOW=0). */
	public boolean IsSupHqZxgUpDownShadow() {
		return tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGUPDOWNSHADOW", 1) == 1;
	}

	/** "KCB" for the Shanghai STAR board (688), "BJAG" for the Beijing market (setcode 2), else "". */
	public String GetBreedTypeStr(String strName, String strCode, int nSetcode) {
		if (nSetcode == 2)
			return "BJAG";
		if (nSetcode == 1 && strCode.startsWith("688"))
			return "KCB";
		return "";
	}

	/** The code as a row shows it. */
	public String GetGIOpperAbbr(int nSetcode, String strCode) {
		return strCode;
	}

	/** The up, down or level colour of a price against the close. */
	public int GetCmpColor(String strNow, String strClose, String strOther) {
		float fDiff = tdxTransfersDataTypeUtil.GetParseFloat(strNow, 0f) - tdxTransfersDataTypeUtil.GetParseFloat(strClose, 0f);
		return tdxColorSetV2.getInstance().GetZXGridColor(fDiff > 0 ? "Up" : (fDiff < 0 ? "Down" : "Level"));
	}

	/** Opens the UI config item with this key, handing it the bundle with the key (tdxItemInfo) that gives the screen its item. */
	public void OpenUIItemByID(String strKey, Bundle bundle) {
		tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(strKey);
		if (itemInfo == null)
			return;
		Bundle data = bundle == null ? new Bundle() : bundle;
		data.putString("tdxItemInfo", strKey);
		tdxAppFuncs.getInstance().OpenMainView(UIViewManage.GetItemViewID(itemInfo), 2, data);
	}

	/** Opens the stock's detail screen, as a watchlist row tap does (GGVIEW). */
	public void OpenHqGgView(String strCode, String strName, int nSetcode, String strParam) {
		tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
		try {
			msg.SetParam(new JSONArray().put(new JSONObject().put("zqdm", strCode).put("ZQNAME", strName).put("setcode", nSetcode)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.SetParam(0);
		tdxAppFuncs.getInstance().GetRootView().SendOemNotify(msg.GetMsgObj());
	}

	/** The last watchlist change: its stock and its kind; no module here reads them. */
	public void updateZxgZDStkInfo(String strCode) {
	}

	public void updateZxgOperType(String strOperType) {
	}

	//---------------the stock screens' stocks and data-----------------------

	/** The stock list the stock screens go through (scrolldata rows), and the row shown. */
	public void SetGgScrollJsonDataArray(JSONArray stocks, int nRow) {
		mGgScrollData = stocks;
		mGgScrollRow = nRow;
	}

	/** The list as tdxGgxxUtil JSON strings. */
	public JSONArray GetGgScrollJsonDataArray() {
		JSONArray ret = new JSONArray();
		for (int i = 0; i < mGgScrollData.length(); i++)
			ret.put(mGgScrollData.optJSONObject(i).toString());
		return ret;
	}

	public int GetGgScrollCurRow() {
		return mGgScrollRow;
	}

	/** The held list itself, to tell whose it is. */
	public JSONArray GetGgScrollData() {
		return mGgScrollData;
	}

	/** The landscape view went to another stock of the list: the portrait screen follows it. */
	public void SetTdxGgxxUtilHpChg(tdxGgxxUtil info) {
		for (int i = 0; i < mGgScrollData.length(); i++) {
			tdxGgxxUtil one = new tdxGgxxUtil(mGgScrollData.optJSONObject(i).toString());
			if (one.mszZqdm.equals(info.mszZqdm) && one.mSetCode == info.mSetCode)
				mGgScrollRow = i;
		}
	}

	/** Level-2 quotes cover the Shanghai, Shenzhen and Beijing stocks, not their indices. */
	public boolean GetHqggSupL2Flag(String strName, String strCode, int nSetcode) {
		return tdxStaticFuns.IsABStock(nSetcode) && !tdxStaticFuns.IsABzs(strCode, nSetcode);
	}

	/** The pankou and ticks show amounts instead of volumes when set so, for A and B shares. */
	public boolean IsXxpkShowCjje(int nShowCjjeFlag, int nSetcode, String strCode) {
		return nShowCjjeFlag == 1 && tdxStaticFuns.IsABStock(nSetcode);
	}

	/** An option's underlying stock; the quote data holds no options. */
	public tdxGgxxUtil GetQqBdZqxx(String strCode, int nSetcode) {
		return null;
	}

	/** The K-line chart's first count comes from its setting (setfxtinitdrawnum) each time; nothing is kept here. */
	public void InitHpKInitNum() {
	}

	/** A stock's close, decimals and date from its last quote, for the controls that colour by them. */
	public void SetHqggFixInfo(JSONObject quote) {
		try {
			mFixInfo.put(quote.optInt("setcode") + "#" + quote.optString("Code"), new JSONObject()
					.put("close", quote.optDouble("Close", 0)).put("xsflag", quote.optInt("XsFlag", 2)).put("hqdate", quote.optInt("HqDate")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** null before the stock's first quote. */
	public JSONObject GetHqggFixInfo(String strCode, int nSetcode) {
		return mFixInfo.get(nSetcode + "#" + strCode);
	}

	/** The user's trade marks on the charts; made when first asked, it loads them for a trade account signed in before. */
	public tdxHqggJyData GetHqggJyData() {
		if (mHqggJyData == null) {
			mHqggJyData = new tdxHqggJyData(tdxAppFuncs.getInstance().GetContext());
			mHqggJyData.LoadBsDataByWeb(true);
		}
		return mHqggJyData;
	}

	/** The trade marks of an OEM provider; this app has none, its own come from GetHqggJyData. */
	public ITdxGetJYBSInfoInterface GetJYBSInfoINterface() {
		return null;
	}

	//---------------the stock screens' settings, kept under their quick-setting run tags---------

	private static int GetUserSet(String strKey, int nDefault) {
		return new tdxSharedReferences(tdxAppFuncs.getInstance().GetContext()).getIntValue(strKey, nDefault);
	}

	public int GetZstCkNum() {
		return GetUserSet("USERSET.HQGG.FST.FTSZ", 2);
	}

	public int GetDrZstCkNum() {
		return GetUserSet("USERSET.HQGG.DRFST.FTSZ", 2);
	}

	public int GetFxtCkNum() {
		return GetUserSet("USERSET.HQGG.FXT.FTSZ", 3);
	}

	public int GetKLineFqState() {
		return GetUserSet("USERSET.HQGG.FXT.FQ", 1);
	}

	public int GetHqggFstJhjjFlag() {
		return GetUserSet("USERSET.HQGG.FST.JHJJ", 2);
	}

	public int GetHqggDrFstDays() {
		return GetUserSet("USERSET.HQGG.DRFST.XZTS", 5);
	}

	public int GetFxtDownColorFlag() {
		return GetUserSet("USERSET.HQGG.FXT.DOWNCOLOR", 0);
	}

	public int GetFxtQkNum() {
		return GetUserSet("USERSET.HQGG.FXT.XSQK", 0);
	}

	public int GetFxtFtDjQhzbSupState() {
		return GetUserSet("USERSET.HQGG.FTDJQHZB", 1);
	}

	public int GetXxpkShowCjjeFlag() {
		return GetUserSet("USERSET.HQGG.XXPK.CJJE", 0);
	}

	public int GetFstZbStyle() {
		return GetUserSet("USERSET.HQGG.FST.ZBYS", 0);
	}

	/**
	 * A quick-setting change {groupId, runTag, value}: the value is kept under its run tag, a
	 * sub-chart count with the main chart counted, the gap switch as the number of gaps shown; a
	 * native row opens its item.
	 */
	public void SetHqggQuickSetting(JSONObject change) {
		String strTag = change.optString("runTag");
		String strValue = change.optString("value");
		if (strValue.isEmpty()) {
			OpenUIItemByID(strTag, null);
			return;
		}
		int nValue = Integer.parseInt(strValue);
		if (strTag.endsWith(".FTSZ"))
			nValue++;
		else if (strTag.equals("USERSET.HQGG.FXT.XSQK"))
			nValue = nValue == 1 ? 3 : 0;
		new tdxSharedReferences(tdxAppFuncs.getInstance().GetContext()).putValue(strTag, nValue);
	}

	/** A dynamic group's condition, as the Flutter module hands it on; no module here reads it. */
	public void setDynamicParam(String strKey, String strValue) {
	}
}
