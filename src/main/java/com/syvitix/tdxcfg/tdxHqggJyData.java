/*
 * Turns per-account trade push data into JSON strings for stock chart overlays: a cost-line value,
 * one day's trade points, several days of those, and one averaged point per day for the analysis
 * chart. Settings read once in the constructor decide which paths run. Reloads start from
 * subscribed notifications or direct calls and pass through a Handler message, so a burst of
 * requests ends in one LoadBsData run. That run either forwards a notification or creates a web
 * view once through the little-app proxy and refreshes it later. Every query goes through
 * LoadHqggJyBSData, which picks the account entry, and then GetStkBSObj, which picks the stock
 * entry.
 */
package com.syvitix.tdxcfg;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.LittleApp.ITLittleAppInterface;
import com.syvitix.LittleApp.TdxTAppProxy;
import com.syvitix.LittleApp.TdxTAppUtil;
import com.syvitix.hq.tdxGlobalFuncs.NativeFunc;
import com.syvitix.tdxUtil.tdxLogOut;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

//行情公告相关交易数据处理做个类单独处理
public class tdxHqggJyData implements IRegWebInterface, ITLittleAppInterface {
    /**
     * The same code is used to post and to remove pending reloads, so at most one reload message
     * waits in the queue at a time.
     */
    public static final int RELOAD_BSDATA_BYWEB = 1;

    /**
     * When both this and mJyBstFlag are 0, LoadBsDataByWeb and LoadBsData return at once and
     * nothing is loaded.
     */
    private int mJyCbxFlag = 0;
    private int mJyBstFlag = 0;
    /**
     * When true, ProcessFlag lets a sign value of 10 or more replace the mmfx-based flag, unless
     * that flag is 2.
     */
    private boolean mJyBstSupSignJQ = false;
    /**
     * When true, LoadBsData never creates its own web view; it can only forward a notification.
     */
    private boolean mJyBstFromOtherWeb = false;
    /**
     * When true, analysis-chart items carry an "infos" array of readable buy and sell summaries.
     */
    private boolean mSupJyBstInfoTxt = false;
    /**
     * Sets a zero delay for non-forced reloads, and makes LoadBsData send a notification instead
     * of refreshing an existing web view.
     */
    private boolean mSupHqNotifyJyWtInfo = false;

    private Context mContext = null;
    /**
     * Created on the first LoadBsData call that passes all checks, then reused; onReady loads URLs
     * into it.
     */
    private tdxWebView mWebView = null;
    /**
     * The last bottom-bar tab id. It starts empty, so the first click can never count as leaving
     * "Trade".
     */
    private String mCurMenuId = "";
    /**
     * When 1, the login check is skipped, GetCurJyZjzh returns "", and LoadHqggJyBSData takes the
     * first account key in the push data.
     */
    private int mIgnoreZhFlag = 0; //0 正常
    /**
     * When nonzero, an account-switch notification does not trigger a reload.
     */
    private int mNativeChgZjzhFst = 0;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this object must
     * be built on a thread that has one, normally the main thread.
     */
    private Handler mQueryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RELOAD_BSDATA_BYWEB) {
                LoadBsData();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Every setting is read once here, so later changes to the settings are not seen by this
     * instance.
     */
    public tdxHqggJyData(Context ctx) {
        mContext = ctx;
        mJyCbxFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQJYCBX", 0);
        mJyBstFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQJYBST", 0);

        mIgnoreZhFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQJYBSTHLZH", 0); //是否忽略资金账号
        // Only the exact value 1 turns on these booleans; any other nonzero value leaves them off.
        mSupJyBstInfoTxt = 1 == tdxAppFuncs.getInstance().GetQsCfgIntHQ("HqJyBstInfo", 0);
        mSupHqNotifyJyWtInfo = 1 == tdxAppFuncs.getInstance().GetQsCfgIntHQ("HqNotifyJyWtInfo", 0);
        mJyBstFromOtherWeb = 1 == tdxAppFuncs.getInstance().GetQsCfgIntHQ("HqJyBstFromZcfx", 0);
        mJyBstSupSignJQ = 1 == tdxAppFuncs.getInstance().GetQsCfgIntHQ("HqJyBstSupSignJQ", 0);
        mNativeChgZjzhFst = tdxAppFuncs.getInstance().GetQsCfgIntHQ("NATIVECHGZJZHFST",0);
        // The sender names registered here are the strings that onSendOper compares against.
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxChgZJZH", ""); //订阅资金账号切换事件
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxBottomBarClick", ""); //订阅底部tab改变事件
    }

    //处理订阅的通知
    @Override
    public void onSendOper(String source, String sender, String param) {
        // Notifications without a sender are ignored.
        if (TextUtils.isEmpty(sender)) {
            return;
        }

        if (TextUtils.equals(sender,"TdxChgZJZH")) {
            if (mNativeChgZjzhFst == 0)
                LoadBsDataByWeb(true);//切换资金账号重新加载交易推送数据
        }
        else if (TextUtils.equals(sender,"TdxBottomBarClick")) {
            BottomBarClick(param);
        }
    }

    /**
     * A reload happens only on a move away from "Trade": Trade to Home reloads, Home to Trade or
     * Trade to Trade does not.
     */
    private void BottomBarClick(String param) {
        // A null tab leaves mCurMenuId unchanged, so the next real click is still compared with
        // the old tab.
        if (param == null) {
            return;
        }
        if (mCurMenuId != null && mCurMenuId.contentEquals("Trade")) {
            if (!param.contentEquals("Trade")) {  //从交易切换到其他tab
                //离开交易界面时重新加载交易推送数据
                LoadBsDataByWeb(true);
            }
        }
        // The new tab is stored whether or not a reload happened.
        mCurMenuId = param;
    }

    //强制加载
    public void LoadBsDataByWeb(boolean bForce) {
        // Building this log line calls GetCurJyZjzh, which runs a module query and JSON parsing on
        // every call.
        tdxAppFuncs.getInstance().LogInFile("HqggBST LoadBsDataByWeb"
                + " JyCbxFlag:" + mJyCbxFlag
                + " JyBstFlag:" + mJyBstFlag
                + " IsJyLogin:" + tdxAppFuncs.IsJyLogin(-1)
                + " IgnoreZhFlag:" + mIgnoreZhFlag
                + " CurJyZjzh:" + GetCurJyZjzh());
        if (mJyCbxFlag == 0 && mJyBstFlag == 0) { //两个押金宝相关配置都关闭则不加载
            return;
        }

        // Forced reloads wait 2000 ms. Non-forced ones wait 0 ms when mSupHqNotifyJyWtInfo is set,
        // otherwise 12000 ms.
        int delay = 2000;
        if (!bForce) {
            delay = mSupHqNotifyJyWtInfo ? 0 : 12*1000;
        }

        if (mQueryHandler != null) {
            // Removing the pending message first means the newest request replaces the older one
            // and restarts its delay. For example, a forced call made during a 12 s wait causes
            // one load 2 s after that call.
            mQueryHandler.removeMessages(RELOAD_BSDATA_BYWEB);
            mQueryHandler.sendEmptyMessageDelayed(RELOAD_BSDATA_BYWEB, delay); //延时加载数据
        }
    }

    private void LoadBsData() {
        tdxLogOut.e("xxf","xxf===tdxCommissionNotice==");
        // This branch comes before the settings and login checks, so it runs even when both load
        // flags are 0.
        if (mJyBstFromOtherWeb) {  //由于其他地方加载交易推送服务，刷新时通知刷新交易推送数据
            if (mSupHqNotifyJyWtInfo) //只需发通知从其他地方刷新
                tdxAppFuncs.getInstance().SendSubscribeNotification("tdxCommissionNotice", "");
            return;
        }
        if (mJyCbxFlag == 0 && mJyBstFlag == 0) { //两个押金宝相关配置都关闭则不加载
            return;
        }

        // With mIgnoreZhFlag 1 this check always passes.
        if (!IsJyOnline())
            return;

        tdxAppFuncs.getInstance().LogInFile("HqggBST LoadBsData IsJyLogin:" + tdxAppFuncs.IsJyLogin(-1) + (" WebView:" + (mWebView == null ? 0:1)));

        // First successful load: register with the proxy, create the view, then load the page
        // through the proxy.
        if (mWebView == null) {
            // Registration must come before getTAppProxy(this) below, since that lookup is keyed
            // on this object.
            TdxTAppUtil.getInstance().addTAppProxy(this,null);
            mWebView = tdxWebView.CreateTdxWebViewV2(tdxAppFuncs.getInstance().GetHandler(), mContext, null, 0, 0);
            mWebView.SetBackColor(Color.rgb(0xff,0xff,0xff));

            // The local page path is built under the user directory, and converTAppUri may rewrite
            // it before loading.
            String url =  "file:///" +  tdxAndroidCore.GetUserPath() + "webApp/app/tdx_hqgg_bs/index.html#/bs";

            url = TdxTAppUtil.getInstance().converTAppUri(url);
            TdxTAppProxy appProxy = TdxTAppUtil.getInstance().getTAppProxy(this);
            if (appProxy != null) {
                appProxy.loadTApp(url,"");
            }
            tdxLogOut.e("=HqggBST=","===LoadBsDataByWeb===");
        }
        else {
            // Later loads reuse the existing view: they either notify other listeners or reload
            // the page.
            if (mSupHqNotifyJyWtInfo) //只需发通知从其他地方刷新
                tdxAppFuncs.getInstance().SendSubscribeNotification("tdxCommissionNotice","");
            else
                mWebView.Refresh();
        }
    }

    //是否登录
    private boolean IsJyOnline() {
        if (mIgnoreZhFlag == 1)
            return true;

        return tdxAppFuncs.IsJyLogin(-1);
    }

    //获取当前登录资金账号
    private String GetCurJyZjzh() {
        if (mIgnoreZhFlag == 1)
            return "";

        if (!IsJyOnline())
            return "";

        // Expects a JSON array whose first element is an object, or its text, holding "ZJZH" as
        // JSON array text. For example, [{"ZJZH":"[\"A\",\"B\"]"}] gives "A".
        String infoStr = tdxAppFuncs.getInstance().QueryModuleInfo("query_enumtradeacc", null);
        if (infoStr == null || infoStr.isEmpty())
            return "";

        String zjzh = "";
        try {
            JSONArray jsData = new JSONArray(infoStr);
            JSONObject jsInfo = new JSONObject(jsData.optString(0, ""));
            zjzh = jsInfo.optString("ZJZH", "");
            if (zjzh != null && !zjzh.isEmpty()) {
                // If ZJZH is not JSON array text, parsing throws and the catch below returns "".
                JSONArray jsZhArr = new JSONArray(zjzh);
                zjzh = jsZhArr.optString(0, "");
            }
        } catch (Exception e) {
            // Any parse failure gives "", and callers then treat the account as having no data.
            zjzh = "";
        }
        return zjzh;
    }

    //获取当前各个账户交易推送数据
    private JSONObject LoadHqggJyBSData() {
        // The push data is an object keyed by account id, and each value is a nested object or its
        // JSON text.
        JSONObject bstData = tdxAppFuncs.getInstance().GetHqggJyBSData();
        if (bstData == null) {
            return null;
        }

        try {
            String jyZjzh = GetCurJyZjzh();
            if (mIgnoreZhFlag == 1 ) {
                // GetCurJyZjzh returned "" in this mode, so the first key of the push data is used
                // as the account.
                jyZjzh = GetFirstKey(bstData);
            }

            if (jyZjzh == null || jyZjzh.isEmpty()) {
                return null;
            }
            // optString turns a nested object into text, so both stored forms are parsed the same
            // way on the next line.
            String jyData = bstData.optString(jyZjzh, "");
            if (jyData == null || jyData.isEmpty()) {
                return null;
            }
            return new JSONObject(jyData);
        } catch (Exception e) {
            ;
        }
        return null;
    }

    private String GetFirstKey(JSONObject jsData) {
        if (jsData == null) {
            return "";
        }
        String key = "";
        // Returns "" for null or an empty object, and LoadHqggJyBSData then returns null.
        Iterator<String> keys = jsData.keys();
        if (keys != null && keys.hasNext()) {
            key = (keys.next()).toString();
        }
        return key;
    }

    //获取某只证券推送交易买卖数据
    private JSONObject GetStkBSObj(JSONObject jsMulBstData, String code, int setcode) {
        if (jsMulBstData == null || code == null || code.isEmpty()) {
            return null;
        }
        // For example, setcode 1 and code "000001" look up the key "1-000001".
        String bstKey = setcode + "-" + code; //market-code
        return GetJSONObject(jsMulBstData, bstKey);
    }

    //获取押金宝日线
    //input:code-代码 setcode-市场代码
    //返回：code-代码 setcode-市场代码 cccbx-存储成本线
    //推送那边返回：cccbj:成本线价格
    public String GetCccbxInfo(String code, int setcode) {
        // Unlike the other getters, this one checks login before loading data.
        if (!IsJyOnline())
            return "";

        if (code == null || code.isEmpty()) {
            return "";
        }

        JSONObject jsMulBstData = LoadHqggJyBSData();
        if (jsMulBstData == null) {
            return "";
        }

        JSONObject jsRet = new JSONObject();
        try {
            JSONObject jsStkObj = GetStkBSObj(jsMulBstData, code, setcode);
            if (jsStkObj == null) {
                return "";
            }
            //cccbj:成本线价格
            double cccbx = jsStkObj.optDouble("cccbj", 0);
            jsRet.put("code", code);
            jsRet.put("setcode", setcode);
            jsRet.put("cccbx", cccbx);
        } catch (Exception e) {
            return "";
        }
        return jsRet.toString();
    }

    //获取最新一天的推送数据
    private int GetNewestDate(JSONObject stkData) {
        if (stkData == null) {
            return 0;
        }
        // The "date" value may be an array or its text; optString makes both into text that is
        // parsed below.
        String strDates = stkData.optString("date", "");
        if (strDates == null || strDates.isEmpty()) {
            return 0;
        }

        try {
            JSONArray jsDates = new JSONArray(strDates);
            if (jsDates.length() <= 0) {
                return 0;
            }

            int nNewestDate = 0;
            for (int i = 0; i < jsDates.length(); i++) {
                // Entries that are not numbers count as 0. The result is the largest entry:
                // [3,7,5] gives 7, and an array of only zeros gives 0.
                int nDate = jsDates.optInt(i, 0);
                if (nNewestDate < nDate) {
                    nNewestDate = nDate;
                }
            }
            return nNewestDate;
        } catch (Exception e) {
        }
        return 0;
    }

    //获取分时图数据或者日线数据(最新的数据)押金宝
    //input:code-代码 setcode-市场代码 nHqDate-当前日期 分时日线可空，闪电线必须传当前日期，如果为0则取最新一天的数据
    //返回：code-代码 setcode-市场代码 hqdate-最新一天行情
    //para:time-成交时间 flag-标记 cjjg-成交价格 mmfx-买卖方向
    //推送那边返回：date(按日期排序)
    //同键 卖出-cjsl:成交数量 time成交时间 mmfx-买卖方向 cjjg-成交价格 sign-标记(flag)
    //同键 买入-cjsl:成交数量 time成交时间 mmfx-买卖方向 cjjg-成交价格 sign-标记(flag)
    public String GetFstJyBSTData(String code, int setcode, int nHqDate) {
        if (code == null || code.isEmpty()) {
            return "";
        }

        // fixInfo is used only as a fallback when the caller passes no date.
        JSONObject fixInfo = tdxProcessHq.getInstance().GetHqggFixInfo(code, setcode);

        // The date is chosen in this order: the caller's date, then the stock's hqdate, then the
        // largest date in the stock's push entry. A date that is still 0 gives "".
        if (nHqDate <= 0) { //分时闪电线必须传日期，如果日线没传需要取本地这支证券最新日期
            if (fixInfo != null) {
                nHqDate = fixInfo.optInt("hqdate", 0);
            }
        }

        JSONObject jsMulBstData = LoadHqggJyBSData();
        if (jsMulBstData == null) {
            return "";
        }


        //需要查询市场
        JSONObject jsRet = new JSONObject();
        try {
            JSONObject jsStkObj = GetStkBSObj(jsMulBstData, code, setcode);
            if (jsStkObj == null) {
                return "";
            }
            if (nHqDate <= 0) {
                nHqDate = GetNewestDate(jsStkObj);
            }

            if (nHqDate <= 0) {
                return "";
            }

            // The trades for one day are stored under that day's number written as a string.
            JSONArray jsAllBSData = GetJSONArray(jsStkObj, nHqDate+"");
            if (jsAllBSData == null || jsAllBSData.length() < 1) {
                return "";
            }

            JSONArray jsBstArr = new JSONArray();
            for (int i = 0; i < jsAllBSData.length(); i++) {
                //para:time-成交时间 flag-标记 cjjg-成交价格 mmfx-买卖方向（0为买，1为卖,需要处理同一分钟买卖推送同时返回，标记为换手）
                JSONObject jsBSData = GetJSONObject(jsAllBSData, i);
                // Entries that are not objects or object text are skipped, so para may hold fewer
                // items than the day's array.
                if (jsBSData == null) {
                    continue;
                }
                //同键 卖出-cjsl:成交数量 time成交时间 mmfx-买卖方向 cjjg-成交价格
                //同键 买入-cjsl:成交数量 time成交时间 mmfx-买卖方向 cjjg-成交价格
                JSONObject jsBstData = new JSONObject();
                int nTime = jsBSData.optInt("time", 0);
                int nMmfx = jsBSData.optInt("mmfx", 0);
                int nFlag = jsBSData.optInt("sign", 0);
                double cjjg = jsBSData.optDouble("cjjg", 0);

                // The flag is 2 when another trade at the same time has a different mmfx.
                // Otherwise it is the sign if that is 10 or more and mJyBstSupSignJQ is set, or
                // else the mmfx value.
                int nRetFlag = ProcessFlag(ProcessFstBSMmfx(jsAllBSData, nTime, nMmfx), nFlag);

                jsBstData.put("time", nTime);
                jsBstData.put("flag", nRetFlag); //mmfx//修改分时闪电线返回标记格式
                // The price is passed as a float and formatted with AS_FixXsgs using 3, so the
                // output holds a string, not a number.
                jsBstData.put("cjjg", NativeFunc.AS_FixXsgs((float)cjjg, 3));
                jsBstData.put("mmfx", nMmfx);

                jsBstArr.put(jsBstData);
            }

            jsRet.put("code", code);
            jsRet.put("setcode", setcode);
            jsRet.put("hqdate", nHqDate);
            // para is stored as JSON text here, while GetFxtJyBSTData stores a nested array;
            // callers must parse each form differently.
            jsRet.put("para", jsBstArr.toString());
        } catch (Exception e) {
            return "";
        }
        return jsRet.toString();
    }

    //获取标记
    public int ProcessFlag(int nMmfx, int nFlag) {
        // A mixed time wins over any sign: (2,15) gives 2, (0,15) gives 15 only when signs are
        // enabled, and (1,5) gives 1.
        if (nMmfx == 2) {
            return nMmfx;
        }

        if (10 <= nFlag && mJyBstSupSignJQ) {
            return nFlag;
        }
        return nMmfx;
    }

    //获取多日分时图数据或者日线数据押金宝
    //input:code-代码 setcode-市场代码 hqDateList-当前日期列表 分时日线可空
    //返回：jsarray(是返回多日jsImageDrawInfo)：
    //code-代码 setcode-市场代码 hqdate-最新一天行情
    //para:time-成交时间 flag-标记 cjjg-成交价格 mmfx-买卖方向
    public String GetDrFstJyBSTData(String code, int setcode, String hqDateList) {
        // The input must be JSON array text of dates; null or empty input gives "".
        if (TextUtils.isEmpty(hqDateList)) {
            return "";
        }

        JSONArray jsDrArr= null;
        try {
            JSONArray jsHqDateList = new JSONArray(hqDateList);
            jsDrArr = new JSONArray();
            for (int i = 0; i < jsHqDateList.length(); i++) {
                // A missing or non-numeric entry reads as 0, and GetFstJyBSTData then falls back
                // to the stock's latest date.
                int nHqDate = jsHqDateList.optInt(i);
                String strFstJyBstData = GetFstJyBSTData(code, setcode, nHqDate);
                if (TextUtils.isEmpty(strFstJyBstData)) {
                    continue;
                }
                // Each element is the JSON text of one day's result, not a nested object.
                jsDrArr.put(strFstJyBstData);
            }
        } catch (Exception e) {
            ;
        }
        // Bad list text or no matching day gives "" rather than "[]".
        if (jsDrArr != null && jsDrArr.length() > 0) {
            return jsDrArr.toString();
        }
        return "";
    }

    //json 相关工具方法
    public static JSONObject GetJSONObject(JSONObject jsInfo, String key) {
        // Accepts a nested object or its JSON text; other value types or bad text give null.
        if (jsInfo == null || TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            Object object = jsInfo.opt(key);
            if (object == null) {
                return null;
            }

            if (object instanceof JSONObject) {
                return (JSONObject)object;
            }
            else if (object instanceof String) {
                return new JSONObject((String)object);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Same rule as the object getter: a nested array or its text is accepted, and anything else
     * gives null.
     */
    public static JSONArray GetJSONArray(JSONObject jsInfo, String key) {
        if (jsInfo == null || TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            Object object = jsInfo.opt(key);
            if (object == null) {
                return null;
            }

            if (object instanceof JSONArray) {
                return (JSONArray)object;
            }
            else if (object instanceof String) {
                return new JSONArray((String)object);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static JSONObject GetJSONObject(JSONArray jsInfo, int index) {
        // An index out of range gives null instead of throwing.
        if (jsInfo == null || index < 0 || jsInfo.length() <= index) {
            return null;
        }

        try {
            Object object = jsInfo.opt(index);
            if (object == null) {
                return null;
            }

            if (object instanceof JSONObject) {
                return (JSONObject)object;
            }
            else if (object instanceof String) {
                return new JSONObject((String)object);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    //因为后台存在同一分钟既可以买入也可以卖出的情况，所以需要在买入和卖出时都进行特殊处理
    private int ProcessFstBSMmfx(JSONArray jsBstArray, int nTime, int nMmfx) {
        // Scans the whole day for each trade, so one day costs quadratic time in its number of
        // trades.
        if (jsBstArray == null) {
            return nMmfx;
        }

        try {
            // The trade is compared with itself too, but equal mmfx means it never matches.
            // Entries {time 930, mmfx 0} and {time 930, mmfx 1} both give 2.
            for (int i = 0; i < jsBstArray.length(); i++) {
                JSONObject jsBstVal = GetJSONObject(jsBstArray, i);
                if (jsBstVal == null) {
                    continue;
                }
                int nCurTime = jsBstVal.optInt("time", 0);
                int nCurMmfx = jsBstVal.optInt("mmfx", 0);

                //同一时间且买卖方向不一致为换手
                if (nTime == nCurTime && nMmfx != nCurMmfx) {
                    return 2;
                }
            }
        } catch (Exception e) {
            return nMmfx;
        }
        return nMmfx;
    }

    //获取分析图数据押金宝
    //input:code-代码 setcode-市场代码
    //返回：code-代码 setcode-市场代码
    //para:time-分析时间 flag-标记 bjj-买入均价 sjj-卖出均价
    //推送那边返回：date
    //同键 卖出-cjsl:成交数量 mmfx-买卖方向 cjjg-成交价格(一次push所有分析线数据，无push 不要显示，有需要显示的标记给个默认值)
    //同键 买入-cjsl:成交数量 mmfx-买卖方向 cjjg-成交价格(一次push所有分析线数据，无push 不要显示，有需要显示的标记给个默认值)
    public String GetFxtJyBSTData(String code, int setcode) {
        if (code == null || code.isEmpty()) {
            return "";
        }

        // Unlike GetCccbxInfo, no login check is made here apart from the one inside GetCurJyZjzh.
        JSONObject jsMulBstData = LoadHqggJyBSData();
        if (jsMulBstData == null) {
            return "";
        }

        //需要查询市场
        JSONObject jsRet = new JSONObject();
        try {
            JSONObject jsStkObj = GetStkBSObj(jsMulBstData, code, setcode);
            if (jsStkObj == null) {
                return "";
            }

            // The stock's date list decides which days appear, in list order; days with no array
            // of their own are skipped.
            JSONArray jsDates = GetJSONArray(jsStkObj, "date");
            if (jsDates == null || jsDates.length() < 1) {
                return "";
            }
            // The unit text is used only in the info strings and defaults to "股".
            String dw = jsStkObj.optString("dw", "股");
            JSONArray jsBstArr = new JSONArray();
            for (int i = 0; i < jsDates.length(); i++) {
                int nDate = jsDates.optInt(i, 0);
                // Zero, negative or non-numeric dates are skipped.
                if (nDate <= 0) {
                    continue;
                }

                JSONArray jsDrBstArr = GetJSONArray(jsStkObj, nDate+"");
                if (jsDrBstArr == null) {
                    continue;
                }

                // ProcessFxtItems reduces the day's trades to one item whose time is the date
                // itself.
                FxtItem fxtItem = ProcessFxtItems(nDate, jsDrBstArr, dw);
                if (fxtItem == null) {
                    continue;
                }
                JSONObject jsItem = new JSONObject();
                jsItem.put("time", fxtItem.nTime);
                jsItem.put("flag", fxtItem.nFlag); //mmfx
                jsItem.put("bjj", fxtItem.getBjjStr());
                jsItem.put("sjj", fxtItem.getSjjStr());
                // An item with no info lines gets "" here instead of an array.
                if (mSupJyBstInfoTxt) {
                    jsItem.put("infos", fxtItem.getJsInfo() == null ? "" : fxtItem.getJsInfo());
                }
                jsBstArr.put(jsItem);
            }

            jsRet.put("code", code);
            jsRet.put("setcode", setcode);
            // para is a nested array here, unlike the JSON text used by GetFstJyBSTData.
            jsRet.put("para", jsBstArr);
        } catch (Exception e) {
            return "";
        }
        return jsRet.toString();
    }

    public static class FxtItem {
        public int nTime = 0;
        /**
         * Holds the value from ProcessFlag, so a sign of 10 or more can also appear here.
         */
        public int nFlag = 0;//0-买入线 1-卖出线 2-换手
        public double dBjj = 0.0;
        public double dSjj = 0.0;
        /**
         * Created only when the first line is added and stays null otherwise.
         */
        public JSONArray jsInfo = null;

        public FxtItem(int time, int flag, double bjj, double sjj) {
            nTime = time;
            nFlag = flag;
            dBjj = bjj;
            dSjj = sjj;
        }

        /**
         * Prices are formatted with AS_FixXsgs using 3 after a cast to float.
         */
        public String getBjjStr() {
            return NativeFunc.AS_FixXsgs((float) dBjj, 3);
        }

        public String getSjjStr() {
            return NativeFunc.AS_FixXsgs((float) dSjj, 3);
        }

        /**
         * Empty or null text is ignored, so the array is never created just to stay empty.
         */
        public void putJsInfo(String strInfo) {
            if (TextUtils.isEmpty(strInfo)) {
                return;
            }
            if (jsInfo == null) {
                jsInfo = new JSONArray();
            }
            try {
                jsInfo.put(strInfo);
            } catch (Exception e) {
                ;
            }
        }

        public JSONArray getJsInfo() {
            return jsInfo;
        }
    };

    private FxtItem ProcessFxtItems(int nDate, JSONArray jsDrFxtBstArr, String dw) {
        try {
            // One item per day: volume-weighted buy and sell averages, a combined flag and
            // optional text.
            if (jsDrFxtBstArr == null || jsDrFxtBstArr.length() < 1) {
                return null;
            }

            int nBuyNum = 0; //买入笔数
            int nSellNum = 0; //卖出笔数
            int nBuyCj = 0; //买入成交
            int nSellCj = 0; //卖出成交
            double dBuyCjje = 0.0; //买入总价
            double dSellCjje = 0.0; //卖出总价
            int nFlag = 0;
            for (int i = 0; i < jsDrFxtBstArr.length(); i++) {
                JSONObject jsBstData = GetJSONObject(jsDrFxtBstArr, i);
                if (jsBstData == null) {
                    continue;
                }

                int nMmfx = jsBstData.optInt("mmfx", 0);
                int nCjsl = jsBstData.optInt("cjsl", 0);
                int nSign = jsBstData.optInt("sign", 0);
                double dCjjg = jsBstData.optDouble("cjjg", 0);
                // Entries whose mmfx is neither 0 nor 1 add to no total, but their sign is still
                // checked below.
                if (nMmfx == 0) {
                    nBuyNum += 1;
                    nBuyCj += nCjsl;
                    dBuyCjje += nCjsl*dCjjg;
                }
                else if (nMmfx == 1) {
                    nSellNum += 1;
                    nSellCj += nCjsl;
                    dSellCjje += nCjsl*dCjjg;
                }

                // Signs are not summed; the last sign of 10 or more in array order is kept.
                if (10 <= nSign) {  // 标记>=10才显示
                    nFlag = nSign;
                }
            };
            // Weighted average: buys of 100 at 10.0 and 300 at 11.0 give 4300 / 400 = 10.75. With
            // no buy volume the average stays 0, which avoids dividing by zero.
            double dBuyJj = 0.0;
            if (nBuyCj > 0) {
                dBuyJj = dBuyCjje/nBuyCj;
            }
            double dSellJj = 0.0;
            if (nSellCj > 0) {
                dSellJj = dSellCjje/nSellCj;
            }

            // Only sells gives 1 and both sides give 2. Only buys, or no counted trades, gives 0.
            int nMmfxFlag = 0;
            if (nBuyNum <= 0 && nSellNum > 0) {
                nMmfxFlag = 1;
            }
            else if (nBuyNum > 0 && nSellNum > 0) {
                nMmfxFlag = 2;
            }

            // The sign can replace 0 or 1, but never 2.
            nFlag = ProcessFlag(nMmfxFlag, nFlag);
            FxtItem oItem = new FxtItem(nDate, nFlag, dBuyJj, dSellJj);
            // Each line is added only for a side that has at least one trade.
            if (mSupJyBstInfoTxt) {
                if (nBuyNum > 0)
                    oItem.putJsInfo(getBstInfoTxt(0, oItem.getBjjStr(), nBuyNum, nBuyCj, dw));
                if (nSellNum > 0)
                    oItem.putJsInfo(getBstInfoTxt(1, oItem.getSjjStr(), nSellNum, nSellCj, dw));
            }
            return oItem;
        } catch (Exception e) {
            return null;
        }
    }

    private String getBstInfoTxt(int nMmfx, String strJj, int nFs, int nCj, String dw) {
        if (dw == null) {
            dw = "";
        }
        // For example, mmfx 0, "10.750", 2 trades and 400 in "股" give "买入均价10.750 分2笔 共400股"; a
        // null unit adds nothing.
        return (nMmfx == 0 ? "买入" : "卖出") + "均价" +  strJj + " 分" + nFs + "笔 共" + nCj + dw;
    }

    //接口处理
    @Override
    public void onReady(String strUrl) {
        // Called back by the proxy after loadTApp; it is ignored if the web view was never
        // created.
        if (mWebView != null) {
            mWebView.loadUrl(strUrl);
        }
    }

    @Override
    public void onLoadErr(int i, String s) {

    }

    @Override
    public int GetRegWebType() {
        return 2;
    }

    @Override
    public <T> T getTapInfo(String s, Object o) {
        return null;
    }
}
