/*
 * Stands in for the quote and trade server, which can't be had. Every answer is computed from
 * the data file tdxserver/tdxserver-data.json (in src/main/assets), which the app's engine
 * (com.syvitix.tdxTx.tdxTx) opens and hands over:
 *   date              the trading day, yyyyMMdd
 *   replay            how many of each stock's last ticks are held back and replayed as pushes
 *   stocks[]          setcode (0 Shenzhen, 1 Shanghai), code, name, py (spelling), close (previous
 *                     close), xsflag (decimals), zgb, ltgb (shares), vol5 (mean daily volume of the
 *                     five days before, shares), flag, stype, hot (search heat),
 *                     ticks [[hhmmss, price, shares, 0 buy|1 sell]...],
 *                     days [[yyyyMMdd, open, high, low, close]...] (the days before, oldest first),
 *                     xr [[yyyyMMdd, ratio]...] (ex-rights days, the price after over before; optional),
 *                     f10 {rzrq [{date, rzye, rqye}], lgt [{date, shares, pct, netbuy}]}
 *   indices[]         setcode, code, name, py, close, members [[setcode, code]...]
 *   blocks[]          type ("2" industry, "3" area, "4" concept, "5" style), setcode, code, name,
 *                     py, close, members
 *   hosts[]           cluster, id, name, ping (ms)
 *   update            the newest version of the app: version (dotted numbers), info (what is new), url
 *   user              tdxid, password (one-account sign-in), authority [names],
 *                     rights [{name, begin, end}] (paid services)
 *   accounts[]        zjzh, password, name, money, holdings [{setcode, code, vol, cost}],
 *                     deals of the trading day [{setcode, code, time hhmmss, mmfx 0 buy|1 sell, cjjg, cjsl}]
 * An index or block moves with the mean change of its members. Quote requests answer with an
 * error code; tql requests answer JSON with its own ErrorCode. Protobuf requests come as JSON
 * whose keys are the field names in lower case without underscores, and are answered as JSON in
 * the answer message's field names. The one-account service keeps each user's uploaded watchlist
 * groups while the server lives.
 */
package tdxserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

public class tdxServer {

	/** The error code of a reply (0 = done) and its text. */
	public static class Answer {
		public final int mErrorCode;
		public final String mData;

		Answer(int nErrorCode, String strData) {
			mErrorCode = nErrorCode;
			mData = strData;
		}
	}

	// 一只证券:股票有分笔,指数和板块由成员算出
	private static class tdxStk {
		int mSetcode;
		String mCode;
		String mName;
		String mSpell;
		String mType = "";
		double mClose;
		// 指数和板块的最高最低
		double mMax;
		double mMin;
		int mXsflag = 2;
		JSONObject mData;
		JSONArray mTicks;
		// 已成交的分笔数
		int mCursor;
		final ArrayList<tdxStk> mMembers = new ArrayList<>();
	}

	private final int mDate;
	private final ArrayList<tdxStk> mStocks = new ArrayList<>();
	private final ArrayList<tdxStk> mIndices = new ArrayList<>();
	private final ArrayList<tdxStk> mBlocks = new ArrayList<>();
	private final HashMap<String, tdxStk> mStkMap = new HashMap<>();
	private final JSONArray mHosts;
	private final JSONObject mUpdate;
	private final JSONObject mUser;
	private final JSONArray mAccounts;
	// 交易session -> 账号
	private final HashMap<String, JSONObject> mJySessions = new HashMap<>();
	// 保持在线令牌 -> {Reserve, invalidTime, time}
	private final HashMap<String, JSONObject> mSsoMap = new HashMap<>();
	// 一户通session -> tdxid
	private final HashMap<String, String> mYhtSessions = new HashMap<>();
	// tdxid -> 上传的自选股分组
	private final HashMap<String, JSONArray> mZxgGroups = new HashMap<>();

	public tdxServer(InputStream data) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int len;
		while ((len = data.read(buf)) > 0)
			out.write(buf, 0, len);
		JSONObject root = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
		mDate = root.optInt("date");
		int nReplay = root.optInt("replay");
		JSONArray stocks = root.getJSONArray("stocks");
		for (int i = 0; i < stocks.length(); i++) {
			tdxStk stk = LoadStk(stocks.getJSONObject(i), mStocks);
			stk.mXsflag = stk.mData.optInt("xsflag", 2);
			stk.mTicks = stk.mData.getJSONArray("ticks");
			stk.mCursor = Math.max(1, stk.mTicks.length() - nReplay);
		}
		JSONArray indices = root.getJSONArray("indices");
		for (int i = 0; i < indices.length(); i++)
			LoadStk(indices.getJSONObject(i), mIndices);
		JSONArray blocks = root.getJSONArray("blocks");
		for (int i = 0; i < blocks.length(); i++)
			LoadStk(blocks.getJSONObject(i), mBlocks).mType = blocks.getJSONObject(i).getString("type");
		for (tdxStk stk : mStkMap.values()) {
			JSONArray members = stk.mData.optJSONArray("members");
			for (int i = 0; members != null && i < members.length(); i++) {
				JSONArray one = members.getJSONArray(i);
				tdxStk member = Find(one.getInt(0), one.getString(1));
				if (member != null)
					stk.mMembers.add(member);
			}
		}
		for (tdxStk stk : mStkMap.values()) {
			if (stk.mTicks == null) {
				stk.mMax = Math.max(ByMembers(stk, false), ByMembers(stk, true));
				stk.mMin = Math.min(ByMembers(stk, false), ByMembers(stk, true));
			}
		}
		mHosts = root.optJSONArray("hosts");
		mUpdate = root.optJSONObject("update");
		mUser = root.optJSONObject("user");
		mAccounts = root.optJSONArray("accounts");
	}

	private tdxStk LoadStk(JSONObject data, ArrayList<tdxStk> list) throws JSONException {
		tdxStk stk = new tdxStk();
		stk.mData = data;
		stk.mSetcode = data.getInt("setcode");
		stk.mCode = data.getString("code");
		stk.mName = data.getString("name");
		stk.mSpell = data.optString("py");
		stk.mClose = data.getDouble("close");
		list.add(stk);
		mStkMap.put(stk.mSetcode + "_" + stk.mCode, stk);
		return stk;
	}

	//---------------行情请求------------------------------------

	public synchronized Answer HqReq(String strReq, String strJson) {
		try {
			JSONObject req = new JSONObject(strJson);
			switch (strReq) {
				case "HQREQ_XMLBLOCK":
					return XmlBlock(req);
				case "HQREQ_MPFINDSYMBOL":
					return FindSymbol(req);
				case "MPDATADIGREQ":
					return HotList(req);
				case "HQREQ_MULTIHQ":
					return MultiHq(req);
				case "HQREQ_FXT":
					return Fxt(req);
				default:
					return new Answer(-1, "未知请求:" + strReq);
			}
		} catch (JSONException | NullPointerException e) {
			return new Answer(-1, "请求格式错误:" + strReq);
		}
	}

	// 关联板块 {buf:"[[type,setcode,code,name,now,close,涨停家数,跌停家数]...]"} 或关联指数 {buf:"[[setcode,code,name,now,close]...]"}
	private Answer XmlBlock(JSONObject req) throws JSONException {
		tdxStk stk = Find(req.optInt("setcode"), req.optString("code"));
		if (stk == null)
			return new Answer(-1, "无此证券");
		String strBlockId = req.optString("blockid");
		boolean bZs = "Stock_GLHQ_ZS".equals(strBlockId);
		if (!bZs && !"Stock_GLHQ".equals(strBlockId))
			return new Answer(-1, "未知板块请求:" + strBlockId);
		JSONArray rows = new JSONArray();
		for (tdxStk one : bZs ? mIndices : mBlocks) {
			if (!one.mMembers.contains(stk))
				continue;
			JSONArray row = new JSONArray();
			if (!bZs)
				row.put(one.mType);
			row.put(String.valueOf(one.mSetcode)).put(one.mCode).put(one.mName)
					.put(Fmt(Now(one), one.mXsflag)).put(Fmt(one.mClose, one.mXsflag));
			if (!bZs) {
				int nUp = 0, nDown = 0;
				for (tdxStk member : one.mMembers) {
					double fNow = Now(member);
					if (fNow >= LimitPrice(member, 1))
						nUp++;
					else if (fNow <= LimitPrice(member, -1))
						nDown++;
				}
				row.put(String.valueOf(nUp)).put(String.valueOf(nDown));
			}
			rows.put(row);
		}
		return new Answer(0, new JSONObject().put("buf", rows.toString()).toString());
	}

	// 代码、名称或拼音匹配 [[setcode,code,name,spell,addr,hy]...]
	private Answer FindSymbol(JSONObject req) {
		String strKey = req.optString("m_szCode").trim().toUpperCase(Locale.ROOT);
		if (strKey.isEmpty())
			return new Answer(-1, "查找内容为空");
		int nOffset = Math.max(0, req.optInt("m_nOffset", 0));
		int nWant = req.optInt("m_cWantCount", 30);
		boolean bOnlyStock = req.optInt("m_bStock", 0) == 1;
		ArrayList<tdxStk> list = new ArrayList<>();
		if (req.optInt("m_bFindSHSZ", 1) != 0) {
			list.addAll(mStocks);
			if (!bOnlyStock)
				list.addAll(mIndices);
		}
		if (req.optInt("m_bFindBKZS", 0) == 1 && !bOnlyStock)
			list.addAll(mBlocks);
		JSONArray rows = new JSONArray();
		int nFound = 0;
		for (tdxStk stk : list) {
			if (!stk.mCode.startsWith(strKey) && !stk.mName.contains(strKey) && !stk.mSpell.startsWith(strKey))
				continue;
			if (nFound++ < nOffset || rows.length() >= nWant)
				continue;
			rows.put(new JSONArray().put(stk.mSetcode).put(stk.mCode).put(stk.mName).put(stk.mSpell)
					.put(BlockName(stk, "3")).put(BlockName(stk, "2")));
		}
		return new Answer(0, rows.toString());
	}

	// 热搜榜,按热度排 {list:"[\"{setcode,code,name,rate}\"...]"}
	private Answer HotList(JSONObject req) throws JSONException {
		ArrayList<tdxStk> list = new ArrayList<>(mStocks);
		Collections.sort(list, (a, b) -> Integer.compare(b.mData.optInt("hot"), a.mData.optInt("hot")));
		int nNum = req.optInt("num");
		JSONArray rows = new JSONArray();
		for (tdxStk stk : list) {
			if (nNum > 0 && rows.length() >= nNum)
				break;
			rows.put(new JSONObject().put("setcode", stk.mSetcode).put("code", stk.mCode)
					.put("name", stk.mName).put("rate", stk.mData.optInt("hot")).toString());
		}
		return new Answer(0, new JSONObject().put("list", rows.toString()).toString());
	}

	// 多股行情 {stocks:[[setcode,code]...]} -> [{setcode,Code,Name,Now...}...],未知代码略过
	private Answer MultiHq(JSONObject req) throws JSONException {
		JSONArray stocks = req.getJSONArray("stocks");
		JSONArray quotes = new JSONArray();
		for (int i = 0; i < stocks.length(); i++) {
			JSONArray one = stocks.getJSONArray(i);
			tdxStk stk = Find(one.optInt(0), one.optString(1));
			if (stk != null)
				quotes.put(Quote(stk));
		}
		if (quotes.length() == 0)
			return new Answer(-1, "无此证券");
		return new Answer(0, quotes.toString());
	}

	// K线 {setcode,code,period,fq} -> [[日期或hhmm,开,高,低,收]...],从旧到新;period为DAY、WEEK、MONTH、
	// SEASON、YEAR(由日线和当天算出)或nMIN(由当天的分笔算出);指数和板块只有当天一根;
	// fq为0不复权、1前复权、2后复权(按xr,只对日线及以上)
	private Answer Fxt(JSONObject req) throws JSONException {
		tdxStk stk = Find(req.optInt("setcode"), req.optString("code"));
		if (stk == null)
			return new Answer(-1, "无此证券");
		String strPeriod = req.optString("period", "DAY").toUpperCase(Locale.ROOT);
		int nMinutes = 0;
		if (strPeriod.endsWith("MIN")) {
			try {
				nMinutes = Integer.parseInt(strPeriod.substring(0, strPeriod.length() - 3));
			} catch (NumberFormatException e) {
				nMinutes = -1;
			}
			if (nMinutes <= 0)
				return new Answer(-1, "未知周期:" + strPeriod);
		} else if (!Arrays.asList("DAY", "WEEK", "MONTH", "SEASON", "YEAR").contains(strPeriod)) {
			return new Answer(-1, "未知周期:" + strPeriod);
		}
		// 先列出日线或分钟线,再按周期合并相同键的
		ArrayList<double[]> bars = new ArrayList<>();
		if (stk.mTicks == null) {
			JSONObject quote = Quote(stk);
			bars.add(new double[]{nMinutes > 0 ? quote.getInt("HqTime") / 100 : mDate, quote.getDouble("Open"), quote.getDouble("Max"), quote.getDouble("Min"), quote.getDouble("Now")});
		} else if (nMinutes > 0) {
			for (int i = 0; i < stk.mCursor; i++) {
				JSONArray tick = stk.mTicks.getJSONArray(i);
				double fPrice = tick.getDouble(1);
				bars.add(new double[]{tick.getInt(0) / 100, fPrice, fPrice, fPrice, fPrice});
			}
		} else {
			JSONArray days = stk.mData.optJSONArray("days");
			for (int i = 0; days != null && i < days.length(); i++) {
				JSONArray day = days.getJSONArray(i);
				bars.add(new double[]{day.getInt(0), day.getDouble(1), day.getDouble(2), day.getDouble(3), day.getDouble(4)});
			}
			JSONObject quote = Quote(stk);
			bars.add(new double[]{mDate, quote.getDouble("Open"), quote.getDouble("Max"), quote.getDouble("Min"), quote.getDouble("Now")});
		}
		// 前复权:除权日之前的价格乘以其比例;后复权:除权日及以后的价格除以其比例
		int nFq = req.optInt("fq");
		JSONArray xrs = stk.mData == null || nMinutes > 0 ? null : stk.mData.optJSONArray("xr");
		for (int i = 0; nFq > 0 && xrs != null && i < xrs.length(); i++) {
			int nXrDate = xrs.getJSONArray(i).getInt(0);
			double fRatio = xrs.getJSONArray(i).getDouble(1);
			for (double[] bar : bars) {
				for (int k = 1; k <= 4; k++) {
					if (nFq == 1 && bar[0] < nXrDate)
						bar[k] *= fRatio;
					else if (nFq == 2 && bar[0] >= nXrDate)
						bar[k] /= fRatio;
				}
			}
		}
		JSONArray rows = new JSONArray();
		JSONArray last = null;
		long nLastKey = Long.MIN_VALUE;
		for (double[] bar : bars) {
			long nKey = PeriodKey((int) bar[0], strPeriod, nMinutes);
			if (last == null || nKey != nLastKey) {
				last = new JSONArray().put((int) bar[0]).put(bar[1]).put(bar[2]).put(bar[3]).put(bar[4]);
				rows.put(last);
				nLastKey = nKey;
				continue;
			}
			last.put(0, (int) bar[0]).put(2, Math.max(last.getDouble(2), bar[2])).put(3, Math.min(last.getDouble(3), bar[3])).put(4, bar[4]);
		}
		for (int i = 0; i < rows.length(); i++) {
			JSONArray row = rows.getJSONArray(i);
			for (int k = 1; k <= 4; k++)
				row.put(k, Fmt(row.getDouble(k), stk.mXsflag));
		}
		return new Answer(0, rows.toString());
	}

	// 同一根K线的键:日期yyyyMMdd或时间hhmm所在的周期
	private static long PeriodKey(int nDate, String strPeriod, int nMinutes) {
		if (nMinutes > 0) {
			// 从9:30起的交易分钟,午休不计;每根含nMinutes分钟
			int nMin = nDate / 100 * 60 + nDate % 100;
			int nTrade = nMin < 13 * 60 ? nMin - (9 * 60 + 30) : nMin - 13 * 60 + 120;
			return Math.max(0, nTrade) / nMinutes;
		}
		switch (strPeriod) {
			case "WEEK":
				// 1970-01-05是星期一
				return Math.floorDiv(LocalDate.of(nDate / 10000, nDate / 100 % 100, nDate % 100).toEpochDay() - 4, 7);
			case "MONTH":
				return nDate / 100;
			case "SEASON":
				return nDate / 10000 * 10 + (nDate / 100 % 100 - 1) / 3;
			case "YEAR":
				return nDate / 10000;
			default:
				return nDate;
		}
	}

	//---------------protobuf请求(JSON形式)------------------------------------

	public synchronized Answer PbReq(String strFunc, String strJson) {
		try {
			JSONObject req = new JSONObject(strJson);
			switch (strFunc) {
				case "HQServ.PBCombHQ":
					return CombHq(req);
				case "HQServ.PBZBCJ":
					return Tick2(req);
				default:
					return new Answer(-1, "未知功能:" + strFunc);
			}
		} catch (JSONException | NullPointerException e) {
			return new Answer(-1, "请求格式错误:" + strFunc);
		}
	}

	// ListItem[i].item = [setcode,code,name,wantcol...,xsflag]
	private Answer CombHq(JSONObject req) throws JSONException {
		JSONArray codes = req.getJSONArray("code");
		JSONArray setcodes = req.getJSONArray("setcode");
		JSONArray cols = req.optJSONArray("wantcol");
		JSONArray list = new JSONArray();
		for (int i = 0; i < codes.length(); i++) {
			tdxStk stk = Find(setcodes.optInt(i), codes.getString(i));
			if (stk == null)
				return new Answer(-1, "无此证券:" + codes.getString(i));
			JSONObject quote = Quote(stk);
			JSONArray item = new JSONArray().put(String.valueOf(stk.mSetcode)).put(stk.mCode).put(stk.mName);
			for (int j = 0; cols != null && j < cols.length(); j++)
				item.put(quote.optString(ColKey(cols.getString(j))));
			item.put(String.valueOf(stk.mXsflag));
			list.put(new JSONObject().put("item", item));
		}
		return new Answer(0, new JSONObject().put("ListItem", list).toString());
	}

	private static String ColKey(String strCol) {
		switch (strCol.toUpperCase(Locale.ROOT)) {
			case "CLOSE":
				return "Close";
			case "OPEN":
				return "Open";
			case "MAX":
				return "Max";
			case "MIN":
				return "Min";
			case "NOW":
				return "Now";
			case "VOL":
				return "Vol";
			case "AMOUNT":
				return "Amount";
			default:
				return "";
		}
	}

	// 逐笔成交:倒序时从最新往前跳过startxh笔再取wantnum笔,按时间先后返回
	// item = [秒数, 价格*10000, 手数, 序号, 零股, 0买1卖]
	private Answer Tick2(JSONObject req) throws JSONException {
		tdxStk stk = Find(req.optInt("setcode"), req.optString("code"));
		if (stk == null)
			return new Answer(-1, "无此证券");
		int nEnd = stk.mTicks == null ? 0 : stk.mCursor;
		int nStart = req.optInt("startxh");
		int nWant = req.optInt("wantnum", 20);
		int nFrom, nTo;
		if (req.optInt("breverse") == 1) {
			nTo = Math.max(0, nEnd - nStart);
			nFrom = Math.max(0, nTo - nWant);
		} else {
			nFrom = Math.min(nEnd, nStart);
			nTo = Math.min(nEnd, nFrom + nWant);
		}
		JSONArray list = new JSONArray();
		for (int i = nFrom; i < nTo; i++) {
			JSONArray tick = stk.mTicks.getJSONArray(i);
			int nTime = tick.getInt(0);
			int nVol = tick.getInt(2);
			JSONArray item = new JSONArray()
					.put(String.valueOf(nTime / 10000 * 3600 + nTime / 100 % 100 * 60 + nTime % 100))
					.put(String.valueOf(Math.round(tick.getDouble(1) * 10000)))
					.put(String.valueOf(nVol / 100)).put(String.valueOf(i))
					.put(String.valueOf(nVol % 100)).put(String.valueOf(tick.getInt(3)));
			list.put(new JSONObject().put("item", item));
		}
		return new Answer(0, new JSONObject().put("setcode", stk.mSetcode).put("code", stk.mCode)
				.put("MaxTic2Seq", String.valueOf(nEnd - 1)).put("ListItem", list).toString());
	}

	//---------------行情推送------------------------------------

	/**
	 * One replay step: every stock takes its next held-back tick. Answers the quotes of the asked
	 * stocks [[setcode,code]...], or "[]" once all ticks are replayed.
	 */
	public synchronized String PushHq(String strStocks) {
		boolean bMoved = false;
		for (tdxStk stk : mStocks) {
			if (stk.mCursor < stk.mTicks.length()) {
				stk.mCursor++;
				bMoved = true;
			}
		}
		for (tdxStk stk : mStkMap.values()) {
			if (stk.mTicks == null) {
				stk.mMax = Math.max(stk.mMax, Now(stk));
				stk.mMin = Math.min(stk.mMin, Now(stk));
			}
		}
		JSONArray quotes = new JSONArray();
		try {
			JSONArray stocks = new JSONArray(strStocks);
			for (int i = 0; bMoved && i < stocks.length(); i++) {
				JSONArray one = stocks.getJSONArray(i);
				tdxStk stk = Find(one.optInt(0), one.optString(1));
				if (stk != null)
					quotes.put(Quote(stk));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return quotes.toString();
	}

	//---------------tql请求------------------------------------

	public synchronized String TqlReq(String strSession, String strFunc, String strParams) {
		try {
			if (strFunc.startsWith("CWServ."))
				return CwServ(strFunc, new JSONObject(strParams).getJSONArray("Params"));
			JSONObject params = ParamsOf(strParams);
			switch (strFunc) {
				case "Level2:QueryLimitByTDXID":
					return Level2Limit();
				case "JSSO:applysso":
					return ApplySso(params);
				case "JSSO:checksso":
					return CheckSso(params);
				case "PMT.selectAuthById":
					return Authority();
				case "YHT:login":
					return YhtLogin(strSession, params);
				case "ZXG:upload":
				case "ZXG:download":
					return ZxgSync(strSession, strFunc, params);
				case "OemTdxCheckVersion":
					return CheckVersion(params);
				case "JY:login":
					return JyLogin(strSession, params);
				case "JY:queryholding":
					return JyHolding(strSession, params);
				case "JY:querydeal":
					return JyDeal(strSession, params);
				default:
					return T2ee(-1, "未知功能:" + strFunc, null);
			}
		} catch (JSONException | NullPointerException e) {
			return T2ee(-1, "请求格式错误:" + strFunc, null);
		}
	}

	// 参数是对象,或以对象开头的数组
	private static JSONObject ParamsOf(String strParams) throws JSONException {
		String str = strParams == null ? "" : strParams.trim();
		if (str.startsWith("[")) {
			JSONObject first = new JSONArray(str).optJSONObject(0);
			return first == null ? new JSONObject() : first;
		}
		return str.isEmpty() ? new JSONObject() : new JSONObject(str);
	}

	// {ErrorCode,ErrorInfo,Rows:[{...}]},第一行的项也放在顶层
	private static String T2ee(int nErrorCode, String strErrorInfo, JSONArray rows) {
		JSONObject result = new JSONObject();
		try {
			if (rows != null && rows.length() > 0) {
				JSONObject first = rows.getJSONObject(0);
				Iterator<String> keys = first.keys();
				while (keys.hasNext()) {
					String strKey = keys.next();
					result.put(strKey, first.get(strKey));
				}
			}
			result.put("ErrorCode", nErrorCode);
			result.put("ErrorInfo", strErrorInfo);
			result.put("Rows", rows == null ? new JSONArray() : rows);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	// F10:{ErrorCode,ResultSets:[{Content:"[[\"..\",..]..]"}...]}
	private String CwServ(String strFunc, JSONArray params) throws JSONException {
		boolean bHk = "CWServ.ph_ggf10_fx".equals(strFunc);
		tdxStk stk = null;
		for (tdxStk one : mStocks) {
			if (one.mCode.equals(params.optString(bHk ? 1 : 0)))
				stk = one;
		}
		if (stk == null)
			return new JSONObject().put("ErrorCode", -1).put("ErrorInfo", "无此证券").toString();
		JSONObject f10 = stk.mData.optJSONObject("f10");
		ArrayList<JSONObject> rzrq = ByDate(f10 == null ? null : f10.optJSONArray("rzrq"));
		ArrayList<JSONObject> lgt = ByDate(f10 == null ? null : f10.optJSONArray("lgt"));
		JSONArray sets = new JSONArray();
		JSONArray stkRow = new JSONArray().put(new JSONArray().put(stk.mCode).put(stk.mName));
		JSONArray rows = new JSONArray();
		switch (strFunc) {
			case "CWServ.ph_jjf10_agf10_lr":
				// 融资融券,最新在前 [融资余额,融券余额,日期]
				for (JSONObject one : rzrq)
					rows.put(new JSONArray().put(one.optString("rzye")).put(one.optString("rqye")).put(one.optString("date")));
				sets.put(Content(rows));
				break;
			case "CWServ.ph_agf10_zj":
				// 陆股通持股,最新在前 [日期,名称,持股比例,持股数,持股市值,净买入,持股变动(比前一日,最早一日为0)];应用只读第1组,但少于5组不读(tdxHqggCache),第2~4组留空
				for (int i = 0; i < lgt.size(); i++) {
					JSONObject one = lgt.get(i);
					double fShares = one.optDouble("shares", 0);
					double fChange = i + 1 < lgt.size() ? fShares - lgt.get(i + 1).optDouble("shares", 0) : 0;
					rows.put(new JSONArray().put(one.optString("date")).put(stk.mName).put(one.optString("pct"))
							.put(one.optString("shares")).put(Fmt(fShares * Now(stk), 2)).put(one.optString("netbuy"))
							.put(Fmt(fChange, 0)));
				}
				sets.put(Content(stkRow)).put(Content(rows));
				for (int i = 0; i < 3; i++)
					sets.put(Content(new JSONArray()));
				break;
			case "CWServ.ph_ggf10_fx":
				// 港股通持股,最新在后 [日期,持股比例,持股数,净买入]
				for (int i = lgt.size() - 1; i >= 0; i--) {
					JSONObject one = lgt.get(i);
					rows.put(new JSONArray().put(one.optString("date")).put(one.optString("pct"))
							.put(one.optString("shares")).put(one.optString("netbuy")));
				}
				sets.put(Content(stkRow)).put(Content(rows));
				break;
			default:
				return new JSONObject().put("ErrorCode", -1).put("ErrorInfo", "未知功能:" + strFunc).toString();
		}
		return new JSONObject().put("ErrorCode", 0).put("ResultSets", sets).toString();
	}

	private static JSONObject Content(JSONArray rows) throws JSONException {
		return new JSONObject().put("Content", rows.toString());
	}

	// 按日期从新到旧
	private static ArrayList<JSONObject> ByDate(JSONArray array) {
		ArrayList<JSONObject> list = new ArrayList<>();
		for (int i = 0; array != null && i < array.length(); i++) {
			if (array.optJSONObject(i) != null)
				list.add(array.optJSONObject(i));
		}
		Collections.sort(list, (a, b) -> b.optString("date").compareTo(a.optString("date")));
		return list;
	}

	// Level-2权限 [0,"",tdxid,"Level2",[tdxid,名称,开始,"1",到期,剩余天数,"","",""]或[],已付费1/0]
	private String Level2Limit() {
		JSONArray rights = mUser == null ? null : mUser.optJSONArray("rights");
		String strTdxId = mUser == null ? "" : mUser.optString("tdxid");
		JSONArray row = new JSONArray();
		for (int i = 0; rights != null && i < rights.length(); i++) {
			JSONObject right = rights.optJSONObject(i);
			if (right == null || !"Level2".equals(right.optString("name")) || right.optInt("end") < mDate)
				continue;
			row.put(strTdxId).put("Level2").put(right.optString("begin")).put("1").put(right.optString("end"))
					.put(String.valueOf(DaysBetween(mDate, right.optInt("end")))).put("").put("").put("");
			break;
		}
		return new JSONArray().put(0).put("").put(strTdxId).put("Level2").put(row).put(row.length() > 0 ? 1 : 0).toString();
	}

	private static long DaysBetween(int nFrom, int nTo) {
		Calendar from = Calendar.getInstance();
		from.clear();
		from.set(nFrom / 10000, nFrom / 100 % 100 - 1, nFrom % 100);
		Calendar to = (Calendar) from.clone();
		to.set(nTo / 10000, nTo / 100 % 100 - 1, nTo % 100);
		return (to.getTimeInMillis() - from.getTimeInMillis()) / 86400000L;
	}

	// 上传加密信息,发新令牌
	private String ApplySso(JSONObject params) throws JSONException {
		mSsoMap.remove(params.optString("Token"));
		JSONObject record = new JSONObject().put("Reserve", params.optString("Reserve"))
				.put("invalidTime", params.optLong("invalidTime")).put("time", System.currentTimeMillis());
		String strToken = UUID.randomUUID().toString();
		mSsoMap.put(strToken, record);
		return T2ee(0, "", new JSONArray().put(new JSONObject().put("Token", strToken)));
	}

	// 取回加密信息;invalidTime为0时总是失效
	private String CheckSso(JSONObject params) throws JSONException {
		String strToken = params.optString("Token");
		JSONObject record = mSsoMap.get(strToken);
		if (record == null)
			return T2ee(-1, "令牌无效", null);
		long nInvalid = record.optLong("invalidTime");
		if (nInvalid <= 0 || System.currentTimeMillis() - record.optLong("time") > nInvalid * 1000) {
			mSsoMap.remove(strToken);
			return T2ee(-1, "令牌已失效", null);
		}
		return T2ee(0, "", new JSONArray().put(new JSONObject().put("Reserve", record.optString("Reserve")).put("Ticket", strToken)));
	}

	private String Authority() throws JSONException {
		JSONArray names = mUser == null ? null : mUser.optJSONArray("authority");
		JSONArray rows = new JSONArray();
		for (int i = 0; names != null && i < names.length(); i++)
			rows.put(new JSONObject().put("authority", names.getString(i)));
		return T2ee(0, "", rows);
	}

	// 一户通登录:账号和密码与数据的user相符
	private String YhtLogin(String strSession, JSONObject params) throws JSONException {
		if (mUser == null || !mUser.optString("tdxid").equals(params.optString("User"))
				|| !mUser.optString("password").equals(params.optString("Password")))
			return T2ee(-1, "账号或密码错误", null);
		mYhtSessions.put(strSession, mUser.optString("tdxid"));
		return T2ee(0, "", new JSONArray().put(new JSONObject().put("tdxid", mUser.optString("tdxid"))));
	}

	/** Whether the session has signed in to the one-account service. */
	public synchronized boolean IsYhtLogin(String strSession) {
		return mYhtSessions.containsKey(strSession);
	}

	// 自选股同步:上传{Groups}存为该用户的,下载取回{Groups}
	private String ZxgSync(String strSession, String strFunc, JSONObject params) throws JSONException {
		String strTdxId = mYhtSessions.get(strSession);
		if (strTdxId == null)
			return T2ee(-1, "一户通未登录", null);
		if ("ZXG:upload".equals(strFunc))
			mZxgGroups.put(strTdxId, params.getJSONArray("Groups"));
		else if (!mZxgGroups.containsKey(strTdxId))
			return T2ee(-1, "云端没有自选股", null);
		return T2ee(0, "", new JSONArray().put(new JSONObject().put("Groups", mZxgGroups.get(strTdxId))));
	}

	// 版本检查:应用的版本(Version)低于最新版本时 NeedUpdate 为 1
	private String CheckVersion(JSONObject params) throws JSONException {
		if (mUpdate == null)
			return T2ee(0, "", null);
		String[] have = params.optString("Version", "0").split("\\.");
		String[] newest = mUpdate.optString("version", "0").split("\\.");
		int nCompare = 0;
		for (int i = 0; nCompare == 0 && i < Math.max(have.length, newest.length); i++)
			nCompare = Integer.compare(i < have.length ? Integer.parseInt(have[i].trim()) : 0, i < newest.length ? Integer.parseInt(newest[i].trim()) : 0);
		return T2ee(0, "", new JSONArray().put(new JSONObject().put("NeedUpdate", nCompare < 0 ? 1 : 0)
				.put("Version", mUpdate.optString("version")).put("Info", mUpdate.optString("info")).put("Url", mUpdate.optString("url"))));
	}

	// 交易登录:账号和密码与数据相符
	private String JyLogin(String strSession, JSONObject params) throws JSONException {
		String strZjzh = params.optString("yhxxdlzh");
		for (int i = 0; mAccounts != null && i < mAccounts.length(); i++) {
			JSONObject account = mAccounts.getJSONObject(i);
			if (!account.optString("zjzh").equals(strZjzh))
				continue;
			if (!account.optString("password").equals(params.optString("yhxxdlmm")))
				break;
			String strName = strSession == null || strSession.isEmpty() ? "JY_" + strZjzh : strSession;
			mJySessions.put(strName, account);
			return T2ee(0, "", new JSONArray().put(new JSONObject().put("SessionName", strName)
					.put("yhxxdlzh", strZjzh).put("ZJZH", strZjzh).put("KHMC", account.optString("name"))));
		}
		return T2ee(-1, "账号或密码错误", null);
	}

	// 持仓 [{F100 市场,F140 代码,F141 名称,F200 数量,F202 成本,F949 现价,F201 市值,F204 盈亏,F205 盈亏比例%}...]
	private String JyHolding(String strSession, JSONObject params) throws JSONException {
		JSONObject account = JyAccount(strSession, params);
		if (account == null)
			return T2ee(-1, "未登录", null);
		JSONArray holdings = account.optJSONArray("holdings");
		JSONArray rows = new JSONArray();
		for (int i = 0; holdings != null && i < holdings.length(); i++) {
			JSONObject one = holdings.getJSONObject(i);
			tdxStk stk = Find(one.optInt("setcode"), one.optString("code"));
			if (stk == null)
				continue;
			double fNow = Now(stk);
			long nVol = one.optLong("vol");
			double fCost = one.optDouble("cost", 0);
			rows.put(new JSONObject().put("F100", stk.mSetcode).put("F140", stk.mCode).put("F141", stk.mName)
					.put("F200", nVol).put("F202", Fmt(fCost, 3)).put("F949", Fmt(fNow, stk.mXsflag))
					.put("F201", Fmt(fNow * nVol, 2)).put("F204", Fmt((fNow - fCost) * nVol, 2))
					.put("F205", Fmt(fCost == 0 ? 0 : (fNow - fCost) * 100 / fCost, 2)));
		}
		return T2ee(0, "", rows);
	}

	// 当日成交 {zjzh, Rows:[{setcode,code,date,time,mmfx,cjjg,cjsl}...]}
	private String JyDeal(String strSession, JSONObject params) throws JSONException {
		JSONObject account = JyAccount(strSession, params);
		if (account == null)
			return T2ee(-1, "未登录", null);
		JSONArray deals = account.optJSONArray("deals");
		JSONArray rows = new JSONArray();
		for (int i = 0; deals != null && i < deals.length(); i++)
			rows.put(new JSONObject(deals.getJSONObject(i).toString()).put("date", mDate));
		JSONObject result = new JSONObject(T2ee(0, "", rows));
		return result.put("zjzh", account.optString("zjzh")).toString();
	}

	// 会话的账户,请求的固定参数 121(资金账号) 须是它的;否则 null
	private JSONObject JyAccount(String strSession, JSONObject params) {
		JSONObject account = mJySessions.get(strSession);
		return account != null && account.optString("zjzh").equals(params.optString("121")) ? account : null;
	}

	public synchronized void QuitSession(String strSession) {
		mJySessions.remove(strSession);
	}

	/** TdxGetBestHost {ClusterId}: {"BestHost":id} of the quickest host of the cluster; "" otherwise. */
	public synchronized String SessionOpt(String strSession, String strOpt, String strJson) {
		if (!"TdxGetBestHost".equals(strOpt) || mHosts == null)
			return "";
		try {
			int nCluster = new JSONObject(strJson).optInt("ClusterId");
			JSONObject best = null;
			for (int i = 0; i < mHosts.length(); i++) {
				JSONObject host = mHosts.getJSONObject(i);
				if (host.optInt("cluster") == nCluster && (best == null || host.optInt("ping") < best.optInt("ping")))
					best = host;
			}
			return best == null ? "" : new JSONObject().put("BestHost", best.optInt("id")).toString();
		} catch (JSONException e) {
			return "";
		}
	}

	//---------------行情计算------------------------------------

	private tdxStk Find(int nSetcode, String strCode) {
		return mStkMap.get(nSetcode + "_" + strCode);
	}

	// 证券所属某类板块的名称
	private String BlockName(tdxStk stk, String strType) {
		for (tdxStk block : mBlocks) {
			if (block.mType.equals(strType) && block.mMembers.contains(stk))
				return block.mName;
		}
		return "";
	}

	private double Now(tdxStk stk) {
		if (stk.mTicks != null)
			return stk.mTicks.optJSONArray(stk.mCursor - 1).optDouble(1);
		return ByMembers(stk, true);
	}

	// 指数和板块:昨收乘成员的平均(现价或开盘)/昨收
	private double ByMembers(tdxStk stk, boolean bNow) {
		double fSum = 0;
		for (tdxStk member : stk.mMembers)
			fSum += (bNow ? Now(member) : member.mTicks.optJSONArray(0).optDouble(1)) / member.mClose;
		return stk.mMembers.isEmpty() ? stk.mClose : stk.mClose * fSum / stk.mMembers.size();
	}

	// 成交 {量(股), 额, 现量(股), 时间hhmmss};指数和板块合计成员
	private double[] Deal(tdxStk stk) throws JSONException {
		double[] deal = new double[4];
		if (stk.mTicks == null) {
			for (tdxStk member : stk.mMembers) {
				double[] one = Deal(member);
				deal[0] += one[0];
				deal[1] += one[1];
				deal[3] = Math.max(deal[3], one[3]);
			}
			return deal;
		}
		for (int i = 0; i < stk.mCursor; i++) {
			JSONArray tick = stk.mTicks.getJSONArray(i);
			deal[0] += tick.getInt(2);
			deal[1] += tick.getDouble(1) * tick.getInt(2);
			deal[2] = tick.getInt(2);
			deal[3] = tick.getInt(0);
		}
		return deal;
	}

	/** The quote in the keys of the watchlist rows (tdxHQGGInfo.LoadDataFromJson), as text. */
	private JSONObject Quote(tdxStk stk) throws JSONException {
		double fNow = Now(stk);
		double fOpen, fMax, fMin;
		if (stk.mTicks != null) {
			fOpen = fMax = fMin = stk.mTicks.getJSONArray(0).getDouble(1);
			for (int i = 0; i < stk.mCursor; i++) {
				fMax = Math.max(fMax, stk.mTicks.getJSONArray(i).getDouble(1));
				fMin = Math.min(fMin, stk.mTicks.getJSONArray(i).getDouble(1));
			}
		} else {
			fOpen = ByMembers(stk, false);
			fMax = stk.mMax;
			fMin = stk.mMin;
		}
		double[] deal = Deal(stk);
		double fZgb = stk.mData.optDouble("zgb", 0);
		double fLtgb = stk.mData.optDouble("ltgb", 0);
		JSONObject quote = new JSONObject();
		quote.put("setcode", stk.mSetcode);
		quote.put("Code", stk.mCode);
		quote.put("Name", stk.mName);
		quote.put("Close", Fmt(stk.mClose, stk.mXsflag));
		quote.put("Open", Fmt(fOpen, stk.mXsflag));
		quote.put("Max", Fmt(fMax, stk.mXsflag));
		quote.put("Min", Fmt(fMin, stk.mXsflag));
		quote.put("Now", Fmt(fNow, stk.mXsflag));
		quote.put("QRSD", Fmt(fNow - stk.mClose, stk.mXsflag));
		quote.put("ZAF", Fmt((fNow - stk.mClose) * 100 / stk.mClose, 2) + "%");
		quote.put("Vol", Money(deal[0] / 100));
		quote.put("Nowvol", String.valueOf((long) deal[2] / 100));
		quote.put("Amount", Money(deal[1]));
		quote.put("HSL", fLtgb > 0 ? Fmt(deal[0] * 100 / fLtgb, 2) + "%" : "");
		// 量比:开盘以来每分钟的量比前五日每分钟的均量(每日240分钟)
		double fVol5 = stk.mData.optDouble("vol5", 0);
		quote.put("LB", fVol5 > 0 ? Fmt(deal[0] / TradeMinutes((int) deal[3]) / (fVol5 / 240), 2) : "");
		quote.put("ZGB", fZgb > 0 ? Money(fZgb) : "");
		quote.put("Activecapital", fLtgb > 0 ? Money(fLtgb) : "");
		quote.put("ZSZ", fZgb > 0 ? Money(fZgb * fNow) : "");
		quote.put("Flag", stk.mData.optInt("flag"));
		quote.put("SType", stk.mData.optInt("stype"));
		quote.put("XsFlag", stk.mXsflag);
		quote.put("HqDate", mDate);
		quote.put("HqTime", (int) deal[3]);
		// 五档: 买一为现价,卖一高一个价位,各档量取最近成交的量
		if (stk.mTicks != null) {
			double fUnit = Math.pow(10, -stk.mXsflag);
			for (int k = 1; k <= 5; k++) {
				quote.put("Buyp" + k, Fmt(fNow - (k - 1) * fUnit, stk.mXsflag));
				quote.put("Sellp" + k, Fmt(fNow + k * fUnit, stk.mXsflag));
				quote.put("Buyv" + k, String.valueOf(TickVol(stk, 5 + k) / 100));
				quote.put("Sellv" + k, String.valueOf(TickVol(stk, k) / 100));
			}
		}
		return quote;
	}

	// 到hhmmss为止的交易分钟数(9:30-11:30,13:00-15:00),至少1
	private static int TradeMinutes(int nTime) {
		int nMinute = nTime / 10000 * 60 + nTime / 100 % 100;
		if (nMinute >= 13 * 60)
			nMinute = 120 + Math.min(nMinute - 13 * 60, 120);
		else
			nMinute = Math.min(nMinute - (9 * 60 + 30), 120);
		return Math.max(1, nMinute);
	}

	// 涨停(nSign 1)或跌停(-1)价:昨收涨跌10%,创业板和科创板20%,按小数位取整
	private static double LimitPrice(tdxStk stk, int nSign) {
		boolean bWide = (stk.mSetcode == 0 && stk.mCode.startsWith("30")) || (stk.mSetcode == 1 && stk.mCode.startsWith("688"));
		double fUnit = Math.pow(10, stk.mXsflag);
		return Math.round(stk.mClose * (1 + nSign * (bWide ? 0.2 : 0.1)) * fUnit) / fUnit;
	}

	// 倒数第n笔成交的量,不够时为0
	private static int TickVol(tdxStk stk, int n) throws JSONException {
		return stk.mCursor - n < 0 ? 0 : stk.mTicks.getJSONArray(stk.mCursor - n).getInt(2);
	}

	private static String Fmt(double fValue, int nXsflag) {
		return String.format(Locale.ROOT, "%." + nXsflag + "f", fValue);
	}

	// 万/亿单位
	private static String Money(double fValue) {
		if (Math.abs(fValue) >= 1e8)
			return Fmt(fValue / 1e8, 2) + "亿";
		if (Math.abs(fValue) >= 1e4)
			return Fmt(fValue / 1e4, 2) + "万";
		return Fmt(fValue, 0);
	}
}
