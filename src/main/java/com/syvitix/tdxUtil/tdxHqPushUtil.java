/*
 * Quote push subscriptions: each subscriber names its job and its stocks; the engine (tdxTx)
 * pushes the quotes of all subscribed stocks, and each goes, on the main thread, to the active
 * subscribers of that stock as a tdxHQPushDataInfo.
 */
package com.syvitix.tdxUtil;

import android.text.TextUtils;

import com.syvitix.tdxTx.tdxTx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class tdxHqPushUtil {

	// 行情推送命令
	public static final int CMD_HQPUSH = 1;

	private static tdxHqPushUtil mInstance;

	// 订阅者 -> (任务号 -> 股票)
	private final LinkedHashMap<ITdxHQPushInterface, LinkedHashMap<Integer, ArrayList<tdxSubcribeStkInfo>>> mSubscribeMap = new LinkedHashMap<>();

	/** A subscribed stock; equal when setcode and code are. */
	public static class tdxSubcribeStkInfo {
		public int mSetcode;
		public String mCode;

		public tdxSubcribeStkInfo(int nSetcode, String strCode) {
			mSetcode = nSetcode;
			mCode = strCode == null ? "" : strCode;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof tdxSubcribeStkInfo))
				return false;
			tdxSubcribeStkInfo other = (tdxSubcribeStkInfo) o;
			return mSetcode == other.mSetcode && mCode.equals(other.mCode);
		}

		@Override
		public int hashCode() {
			return Objects.hash(mSetcode, mCode);
		}
	}

	/** One pushed quote, as display text. */
	public static class tdxHQPushDataInfo {
		public int mSetcode;
		public String mCode = "";
		public String mszNow = "";
		public String mszAmount = "";
		public String mszClose = "";
		public String mszZaf = "";
		public String mszQrsd = "";

		/** A push without a code or a price carries nothing to show. */
		public boolean isInvalid() {
			return TextUtils.isEmpty(mCode) || TextUtils.isEmpty(mszNow);
		}
	}

	public static tdxHqPushUtil getInstance() {
		if (mInstance == null)
			mInstance = new tdxHqPushUtil();
		return mInstance;
	}

	public void AddSubibeStkInfo(ArrayList<tdxSubcribeStkInfo> list, int nSetcode, String strCode) {
		tdxSubcribeStkInfo info = new tdxSubcribeStkInfo(nSetcode, strCode);
		if (list != null && !list.contains(info))
			list.add(info);
	}

	/** Replaces the stocks of the subscriber's job with a copy of the list; an empty list ends it. */
	public void SetHqSubcribe(ITdxHQPushInterface obj, int nJob, ArrayList<tdxSubcribeStkInfo> list) {
		if (obj == null)
			return;
		LinkedHashMap<Integer, ArrayList<tdxSubcribeStkInfo>> jobs = mSubscribeMap.get(obj);
		if (list == null || list.isEmpty()) {
			if (jobs != null) {
				jobs.remove(nJob);
				if (jobs.isEmpty())
					mSubscribeMap.remove(obj);
			}
		} else {
			if (jobs == null) {
				jobs = new LinkedHashMap<>();
				mSubscribeMap.put(obj, jobs);
			}
			jobs.put(nJob, new ArrayList<>(list));
		}
		// 所有订阅股票交给引擎
		JSONArray stocks = new JSONArray();
		ArrayList<tdxSubcribeStkInfo> all = new ArrayList<>();
		for (LinkedHashMap<Integer, ArrayList<tdxSubcribeStkInfo>> oneJobs : mSubscribeMap.values()) {
			for (ArrayList<tdxSubcribeStkInfo> oneList : oneJobs.values()) {
				for (tdxSubcribeStkInfo info : oneList) {
					if (all.contains(info))
						continue;
					all.add(info);
					stocks.put(new JSONArray().put(info.mSetcode).put(info.mCode));
				}
			}
		}
		tdxTx.mtdxTxEngine.SetHqPush(stocks.toString());
	}

	/** Called by the engine on the main thread with the pushed quotes, a JSON array of objects. */
	public void OnHqPush(String strQuotes) {
		JSONArray quotes;
		try {
			quotes = new JSONArray(strQuotes);
		} catch (JSONException e) {
			return;
		}
		for (int i = 0; i < quotes.length(); i++) {
			JSONObject quote = quotes.optJSONObject(i);
			if (quote == null)
				continue;
			tdxHQPushDataInfo data = new tdxHQPushDataInfo();
			data.mSetcode = quote.optInt("setcode");
			data.mCode = quote.optString("Code");
			data.mszNow = quote.optString("Now");
			data.mszAmount = quote.optString("Amount");
			data.mszClose = quote.optString("Close");
			data.mszZaf = quote.optString("ZAF");
			data.mszQrsd = quote.optString("QRSD");
			tdxSubcribeStkInfo stock = new tdxSubcribeStkInfo(data.mSetcode, data.mCode);
			// 订阅者可能在回调中改订阅,先复制
			for (Map.Entry<ITdxHQPushInterface, LinkedHashMap<Integer, ArrayList<tdxSubcribeStkInfo>>> entry : new ArrayList<>(mSubscribeMap.entrySet())) {
				ITdxHQPushInterface obj = entry.getKey();
				if (!obj.IsObjActivity())
					continue;
				for (Map.Entry<Integer, ArrayList<tdxSubcribeStkInfo>> job : new ArrayList<>(entry.getValue().entrySet())) {
					if (job.getValue().contains(stock))
						obj.onHqPushDataRec(obj.getJobDataStr(job.getKey()), CMD_HQPUSH, data);
				}
			}
		}
	}
}
