/*
 * Wraps calls to a separately registered module named "tdxGuomiModule" and reports each outcome
 * through a callback whose retflag of 0 is treated as success. Most operations look the module up
 * by name on every call, report -1 at once when it is absent, and otherwise forward a JSON
 * parameter string and relay the module's result. initGMCertEnv chains setCurSKFData and then
 * initSKFHost. A separate account-suffix rule is loaded per trade channel by LoadWHPPInfo into
 * instance fields that needChangeGuomiLogin and isUseSSLRuleWHPP read later. Helpers also build
 * Weex page paths with run parameters and query the best host for a cluster.
 */
package com.syvitix.tdxJyInfo;

import android.content.Context;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxTx.tdxTx;

import org.json.JSONException;
import org.json.JSONObject;

public class TdxJyGuomiUtil {
    /**
     * Receives retflag (0 for success, negative for local failures here), the module's returned
     * data or an error text, and an optional object that the helpers in this class always pass as
     * null.
     */
    public interface TdxGuomiReusltCallBack {
        public void onOperResult(int retflag, String retInfo, Object obj);
    }

    static private TdxJyGuomiUtil singleInstance = null;


    /**
     * Lazily creates the one shared instance on first use, so the suffix-rule fields below are
     * shared by every caller.
     */
    static public TdxJyGuomiUtil getInstance() {
        if (singleInstance == null) {
            singleInstance = new TdxJyGuomiUtil();
        }
        return singleInstance;
    }

    /**
     * Until LoadWHPPInfo runs, this stays 0 and the suffix rule counts as disabled.
     */
    private int mUseSSLRuleWHPP = 0;                //是否启用账号后缀SSL规则
    private String[] mStrSSLRuleWHPP = null;       //匹配的账号后缀
    private int mMinAccLenSSLRuleWHPP = 8;          //参与匹配的最小账号长度

    /**
     * initSKFHost runs only if setCurSKFData reported 0; otherwise the caller's callback gets that
     * first failure and host init is skipped. On success the caller sees only the host-init
     * result.
     */
    public void initGMCertEnv(Context context, TdxGuomiReusltCallBack callback) {
        TdxGuomiReusltCallBack setCurDataCallBack = new TdxGuomiReusltCallBack() {
            @Override
            public void onOperResult(int retflag, String retInfo, Object obj) {
                if (retflag == 0) {
                    initSKFHost(context, new TdxGuomiReusltCallBack() {
                        @Override
                        public void onOperResult(int retflag, String retInfo, Object obj) {

                            onResultCallBack(callback, retflag, retInfo, obj);
                        }
                    });
                } else {
                    onResultCallBack(callback, retflag, retInfo, obj);
                }
            }
        };

        setCurSKFData(context, setCurDataCallBack);
    }

    /**
     * Returns 0 when the module is missing, after already calling back with -1. Returns 1 when the
     * request has been handed to the module; the real result comes later through the listener, and
     * its errinfo is dropped in favour of retdata.
     */
    public int setCurSKFData(Context context, TdxGuomiReusltCallBack callback) {
        JSONObject paramJson = new JSONObject();
        tdxModuleInterface theModuleIn = tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxGuomiModule");
        if (theModuleIn == null) {
            onResultCallBack(callback, -1, "无商密模块");
            return 0;
        } else {
            theModuleIn.tdxSetModuleWebCall(context, "tdxGMSetCurSKFData", paramJson.toString(), "", "", new tdxModuleInterface.tdxModeuleWebCallListener() {
                @Override
                public void onCallBackListener(String protocol, String service, String assist, int result, String retdata, String errinfo) {
                    onResultCallBack(callback, result, retdata);
                }
            });
        }
        return 1;
    }

    public int initSKFHost(Context context, TdxGuomiReusltCallBack callback) {
        JSONObject paramJson = new JSONObject();
        tdxModuleInterface theModuleIn = tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxGuomiModule");
        if (theModuleIn == null) {
            onResultCallBack(callback, -1, "无商密模块");
            return 0;
        } else {
            theModuleIn.tdxSetModuleWebCall(context, "tdxGMCertHostInit", paramJson.toString(), "", "", new tdxModuleInterface.tdxModeuleWebCallListener() {
                @Override
                public void onCallBackListener(String protocol, String service, String assist, int result, String retdata, String errinfo) {
                    onResultCallBack(callback, result, retdata);
                }
            });
        }
        return 1;
    }

    /**
     * A null paramJson is rejected before the module call with -1, so the module never receives a
     * null string.
     */
    public int checkCertExist(Context context, JSONObject paramJson, TdxGuomiReusltCallBack callback) {
        tdxModuleInterface theModuleIn = tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxGuomiModule");
        if (theModuleIn == null) {
            onResultCallBack(callback, -1, "无商密模块");
            return 0;
        } else if (paramJson == null) {
            onResultCallBack(callback, -1, "输入账号为空");
            return 0;
        } else {
            theModuleIn.tdxSetModuleWebCall(context, "tdxGMCertIsExist", paramJson.toString(), "", "", new tdxModuleInterface.tdxModeuleWebCallListener() {
                @Override
                public void onCallBackListener(String protocol, String service, String assist, int result, String retdata, String errinfo) {
                    onResultCallBack(callback, result, retdata);
                }
            });
        }
        return 1;
    }

    /**
     * InputMm is always required, but InputPin is required only when CreateCert is false. The two
     * values are written into the caller's paramJson, so that object is changed. On a 0 result the
     * certificate is closed before the caller is told, so this only tests that it can be opened.
     * The return is 1 once dispatched and 0 on any early failure.
     */
    public int testOpenCert(Context context, JSONObject paramJson, String InputMm, String InputPin, boolean CreateCert, TdxGuomiReusltCallBack callback) {
        final tdxModuleInterface theModuleIn = tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxGuomiModule");

        if (theModuleIn == null) {
            onResultCallBack(callback, -1, "无商密模块");
            return 0;
        } else if (paramJson == null || TextUtils.isEmpty(InputMm) || (TextUtils.isEmpty(InputPin) && CreateCert == false)) {
            onResultCallBack(callback, -1, "参数错误");
            return 0;
        } else {
            if (CreateCert == false) {
                try {
                    paramJson.put("InputMm", InputMm);
                    paramJson.put("InputPin", InputPin);
                    theModuleIn.tdxSetModuleWebCall(context, "tdxGMCertOpen", paramJson.toString(), "", "", new tdxModuleInterface.tdxModeuleWebCallListener() {
                        @Override
                        public void onCallBackListener(String protocol, String service, String assist, int result, String retdata, String errinfo) {
                            if (result == 0) {
                                theModuleIn.tdxSetModuleWebCall(context, "tdxGMCertClose", "", "", "", null);
                            }

                            onResultCallBack(callback, result, retdata);
                        }
                    });
                    return 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    paramJson.put("InputMm", InputMm);
                    theModuleIn.tdxSetModuleWebCall(context, "tdxGMCertOpenOrCreate", paramJson.toString(), "", "", new tdxModuleInterface.tdxModeuleWebCallListener() {
                        @Override
                        public void onCallBackListener(String protocol, String service, String assist, int result, String retdata, String errinfo) {
                            if (result == 0) {
                                theModuleIn.tdxSetModuleWebCall(context, "tdxGMCertClose", "", "", "", null);
                            }

                            onResultCallBack(callback, result, retdata);
                        }
                    });
                    return 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Reached only when a JSONException interrupted one of the branches above, so the
            // request was never sent.
            onResultCallBack(callback, -1, "参数异常");
            return 0;
        }
    }

    /**
     * Maps the module's string reply to 1 for "Expired", 0 for "NotExpired", -2 for any other
     * reply including null, and -1 when the module is missing.
     */
    public int testCertExpired(Context context, JSONObject paramJson) {
        tdxModuleInterface theModuleIn = tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxGuomiModule");
        if (theModuleIn == null) {
            return -1;
        } else {
            String retValue = theModuleIn.tdxQueryModuleInfo(context, "tdxCheckCertExpired", paramJson.toString(), null);
            if (TextUtils.equals(retValue, "Expired")) {
                return 1;
            } else if (TextUtils.equals(retValue, "NotExpired")) {
                return 0;
            } else {
                return -2;
            }
        }
    }


    /**
     * Returns an empty string when the module is missing; otherwise it returns whatever the module
     * query gives back.
     */
    public String getDeafultPin(Context context, JSONObject paramJson){
        String defaultPin = "";
        tdxModuleInterface theModuleIn = tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxGuomiModule");
        if (theModuleIn == null) {
            return defaultPin;
        } else {
            defaultPin = theModuleIn.tdxQueryModuleInfo(context, "tdxGetDefaultPin", paramJson.toString(), null);
            return defaultPin;
        }
    }


    /**
     * A null callback is silently ignored, so the public methods may be called without one.
     */
    private void onResultCallBack(TdxGuomiReusltCallBack callback, int retflag, String retInfo) {
        if (callback == null) {
            return;
        }
        callback.onOperResult(retflag, retInfo, null);
    }

    private void onResultCallBack(TdxGuomiReusltCallBack callback, int retflag, String retInfo, Object obj) {
        if (callback == null) {
            return;
        }
        callback.onOperResult(retflag, retInfo, obj);
    }

    /**
     * The returned path is fixed and does not depend on the arguments; they only fill OpenParam in
     * the caller's JSON. For example, userName "123456", accountType 0, qsid 5, branchID 1 and
     * TdxHost 2 give "zh:123456;acctype:0;qsid:5;branchid:1;hostype:2". A null OpenParamJson
     * leaves everything unchanged.
     */
    public String getGuomiCertUrl(String userName, int accountType, int qsid, int branchID, int TdxHost, JSONObject OpenParamJson) throws JSONException {
        if (OpenParamJson != null) {
            JSONObject WeexParamJSon = new JSONObject();
            WeexParamJSon.put("WeexRunParam", String.format("zh:%s;acctype:%s;qsid:%d;branchid:%d;hostype:%d", userName, accountType, qsid, branchID, TdxHost));
            WeexParamJSon.put("WebViewType", "Weex");
            OpenParamJson.put("OpenParam", WeexParamJSon);
        }

        return "tdx-gm/gmzsgl.weex.js";
    }

    public String getGuomiCertManageUrl(String userName, int accountType, int qsid, int branchID, int TdxHost, JSONObject OpenParamJson, String StrParam) throws JSONException {
        // A non-empty StrParam is appended as a query, so "a=1" gives "tdx-gm/index.weex.js?a=1".
        String strURL = TextUtils.isEmpty(StrParam) ? "tdx-gm/index.weex.js" : "tdx-gm/index.weex.js?" + StrParam;
        if (OpenParamJson != null) {
            JSONObject WeexParamJSon = new JSONObject();
            WeexParamJSon.put("WeexRunParam", String.format("zh:%s;acctype:%s;qsid:%d;branchid:%d;hostype:%d", userName, accountType, qsid, branchID, TdxHost));
            WeexParamJSon.put("WebViewType", "Weex");
            OpenParamJson.put("OpenParam", WeexParamJSon);
        }
        return strURL;
    }

    /**
     * Sends {"ClusterId":n} to the session manager and reads the integer BestHost from the JSON
     * reply. It returns 0 when the reply is empty or cannot be parsed, so callers cannot tell that
     * case apart from a host ID of 0.
     */
    public int getGuomiBestHostID(int clusterID){
        try {

            JSONObject json = new JSONObject();
            json.put("ClusterId", clusterID);
            String result = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().GetSessionOpt("",
                    "TdxGetBestHost", json.toString());
            if (!TextUtils.isEmpty(result)) {
                JSONObject cntJson = new JSONObject(result);
                return cntJson.getInt("BestHost");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 0;

    }

    /**
     * Must run before needChangeGuomiLogin for the rule to apply. The values come from the trade
     * config of the given channel, with defaults 0, "" and 8.
     */
    public void LoadWHPPInfo(int iJyChannelID){
        mUseSSLRuleWHPP = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(iJyChannelID, "UseSSLRuleWHPP", 0);

        // Splitting "" yields an array with one empty element, not an empty array, and "01,,99"
        // yields "01", "", "99". This is why needChangeGuomiLogin skips empty entries.
        mStrSSLRuleWHPP = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(iJyChannelID, "StrSSLRuleWHPP", "").split(",");
        mMinAccLenSSLRuleWHPP = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(iJyChannelID, "MinAccLenSSLRuleWHPP", 8);
    }

    public boolean isUseSSLRuleWHPP(){
        if(mUseSSLRuleWHPP == 0){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Returns 0 when the rule does not apply, 1 when the account ends with a configured suffix,
     * and 2 when the rule applies but no suffix matches. With minimum length 8 and suffixes
     * "01","99": "1234567801" gives 1, "12345678" gives 2, and "1234501" (7 characters) gives 0.
     * With the rule enabled but no suffix configured, the array is [""], so the result is 2, not
     * 0.
     */
    public int needChangeGuomiLogin(String accountName){
        if(mUseSSLRuleWHPP == 0 || mStrSSLRuleWHPP == null || mStrSSLRuleWHPP.length == 0 || TextUtils.isEmpty(accountName)){
            return 0;
        }

        if(accountName.length() < mMinAccLenSSLRuleWHPP){
            return 0;
        }
        int i = 0;
        for(; i < mStrSSLRuleWHPP.length; i++){
            // Without this skip, an empty suffix would match every account, because endsWith("")
            // is always true.
            if(TextUtils.isEmpty(mStrSSLRuleWHPP[i])){
                continue;
            }

            if(accountName.endsWith(mStrSSLRuleWHPP[i])){
                return 1;
            }

        }

        return 2;
    }


    /**
     * An empty session ID or a session with no known user info counts as not using the channel.
     */
    public boolean isUseGuomiChannel(String sessionID) {
        if (TextUtils.isEmpty(sessionID)) {
            return false;
        }

        tdxV2JyUserInfo theInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionID);

        if (theInfo == null) {
            return false;
        } else {
            return theInfo.mUseGuomiFlag;
        }
    }

}
