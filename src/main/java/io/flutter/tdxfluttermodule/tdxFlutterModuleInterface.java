/*
 * Connects the native app core to Flutter pages and answers the named messages those pages send.
 * tdxModuleInit binds numeric IDs to Flutter view classes, and tdxSetModuleActions may swap the
 * search view class and start the Flutter engine group. Most of the work is in
 * tdxSetModuleWebCall, a long chain of name comparisons. Each branch parses the JSON parameter,
 * calls app-core singletons such as frame config, the quote session, watchlist processing and the
 * root view, and answers through a listener, sending back flutterInstanceKey, tdxMsg and
 * tdxCallBack. The instance state shared between messages is the stored context, the search market
 * value written by tdxSetSearchMarket and read by tdxGetSearchMarket, and the typeHistory flag.
 */
package io.flutter.tdxfluttermodule;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.DialogView.NaviAssistantUtils;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxFuncSearchUtil;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.AndroidCore.tdxJsonJx;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import io.flutter.Log;
import io.flutter.enginegroup.DataModel;
import io.flutter.view.TdxFlutterGgView;
import io.flutter.view.TdxFlutterZxgView;
import io.flutter.view.tdxFlutterZHSSView;
import io.flutter.view.tdxFlutterZHSSViewMS;
import io.flutter.view.tdxFlutterboostView;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** flutter 模块的接口实现类*/
public class tdxFlutterModuleInterface implements tdxModuleInterface {

    private ITdxAppCoreInterface mTdxAppCoreIn;
    /**
     * Set by tdxModuleInit. The click processors and module calls in tdxSetModuleWebCall use this
     * context rather than the one passed to them, so init must run before those messages arrive.
     */
    private Context mContext;

    /**
     * Each ID is used twice: once to bind a main-bar function name and once to bind the view class
     * UIViewManage creates for that ID. For example, "flutterView" leads to tdxFlutterboostView.
     * The ID 839647232 gets a view class but no main-bar name.
     */
    @Override
    public void tdxModuleInit(ITdxAppCoreInterface appCoreInterface, Context context) {
        mContext = context;
        mTdxAppCoreIn = appCoreInterface;
        tdxFrameCfg.RegisterMainBarNativeFunc("flutterView", 839450624);
        tdxFrameCfg.RegisterMainBarNativeFunc("flutterSearch", 839581696);
        tdxFrameCfg.RegisterMainBarNativeFunc("flutterZxgView", 839712768);
        // MAIN_FLUTTERPAGE and MAIN_FLUTTERPAGE_ZXG below hold the same IDs as the boost view and
        // the watchlist view registered here, so tdxOpenFlutter messages reach these classes.
        UIViewManage.RegisterClass(839450624, tdxFlutterboostView.class);
        UIViewManage.RegisterClass(839581696, tdxFlutterZHSSView.class);
        UIViewManage.RegisterClass(839647232, TdxFlutterGgView.class);
        UIViewManage.RegisterClass(839712768, TdxFlutterZxgView.class);
    }

    /**
     * Does nothing, so the registrations made in tdxModuleInit stay in place after exit.
     */
    @Override
    public void tdxModuleExit(Context context) {

    }


    /**
     * Stored only from an Application context during APPCREATED and kept afterwards, so a later
     * APPCREATED call with another kind of context still finds the stored application.
     */
    private Application mApp;
    @Override
    public String tdxSetModuleActions(Context context, String actionid, String param, Object srcLayout, tdxActionResultListener listener) {
        if(TextUtils.isEmpty(actionid)) {
            return "#NoProcess#";
        }

        // Runs after tdxModuleInit and overwrites the class that init registered for 839581696.
        // When SEARCHMODE is 1 the search ID builds tdxFlutterZHSSViewMS; any other value,
        // including the default 0, keeps tdxFlutterZHSSView.
        if (actionid.equals("CopyFileFinish")) {
            int type = tdxAppFuncs.getInstance().GetQsCfgIntHQ("SEARCHMODE", 0);
            if (type == 1) {
                UIViewManage.RegisterClass(839581696, tdxFlutterZHSSViewMS.class);
            }
        }
        if (TextUtils.equals(actionid, "APPCREATED")) {
            // The instanceof test keeps non-Application contexts out, so a previously stored
            // application is not replaced by an activity or service context.
            if(context != null && context instanceof Application) {
                mApp = (Application) context;
            }
            // When no Application context has ever been supplied, the engine group is not
            // initialized and the method returns early.
            if(mApp == null) {
                return "#NoProcess#";
            }
            DataModel.getInstance().initFlutterEngineGroup(mApp);
        }
        return "#NoProcess#";
    }

    /** 搜索模式配置 */
    private final String MS_SEARCH_MODE = "SEARCHMODE";

    /**
     * Compares tdxMsg against each supported name in turn, and the first match wins. Most branches
     * reply through the listener with retCode 0 for success and -1 for failure. Callbacks from
     * tdxGetHotInfo, tdxGetSymbol and tdxGetAllGroupEx arrive later from asynchronous callbacks,
     * after this method has already returned "#ProcessED#".
     */
    @Override
    public String tdxSetModuleWebCall(final Context context, String tdxMsg, String tdxMsgParam, String tdxCallBack,
                                      String flutterInstanceKey,
                                      tdxModeuleWebCallListener webCallActionResultListener) {
        // A null or empty message name is passed on unhandled.
        if(TextUtils.isEmpty(tdxMsg)) {
            return "#NoProcess#";
        }
        if (TextUtils.equals(tdxMsg, "tdxGetImagePath")) { // 获取本地图片请求
            try {
                // Uses the current skin's directory. If it is empty, the branch skips path
                // building and sends the -1 reply below.
                String dir = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir();
                if(!TextUtils.isEmpty(dir)) {
                    // getString throws JSONException when DirPath or Name is missing. That
                    // exception is caught and ends in the -1 reply.
                    JSONObject jo = new JSONObject(tdxMsgParam);
                    String path = jo.getString("DirPath");
                    String name = jo.getString("Name");

                    // Only names without any dot get the default extension. For example, "up"
                    // becomes "up.png", while "up.jpg" is left unchanged.
                    if(!name.contains(".")) {
                        name += ".png";
                    }
                    // Separators are inserted only after the skin dir and after DirPath, not
                    // between GetFlutterDir() and dir. With dir "black", DirPath "icons" and Name
                    // "up", the result is GetFlutterDir() + "black/icons/up.png".
                    path = tdxFlutterUtil.GetFlutterDir() + dir + File.separator + path + File.separator + name;
                    if(webCallActionResultListener != null) {
                        webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, 0, path, "RESULT");
                    }
                    // Returns here so the failure reply below is not sent after a success.
                    return "#ProcessED#";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached when JSON parsing failed or the skin directory was empty.
            if(webCallActionResultListener != null) {
                webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, -1, "获取信息失败", "");
            }
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxOpenWenda")) { // 打开问答选股
            try {
                JSONObject jo = new JSONObject(tdxMsgParam);
                // Only keyword is forwarded. It becomes the "shouye" URL parameter of the
                // configured TOOL_AIXG item.
                final String keyword = jo.optString("keyword", "");
                final String searchString = jo.optString("searchString", "");

                if (tdxFrameCfgV3.getInstance() != null) {
                    // If TOOL_AIXG is not configured, nothing opens. This branch never replies to
                    // Flutter in either case.
                    final tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindToolItemInfoByID("TOOL_AIXG");
                    if (itemInfo != null) {
                        Bundle bundle = new Bundle();
                        // URL-encodes the keyword so spaces or symbols survive inside the URL
                        // parameter. For example, keyword "a b" produces "shouye=" followed by the
                        // encoded form of "a b".
                        String reqURLParam = "shouye=" + tdxWebViewCtroller.toURLEncoded(keyword);
                        bundle.putString("URLPARAM", reqURLParam);
                        tdxZdyListViewClickProcess zdyListViewClickProcess
                                = new tdxZdyListViewClickProcess(mContext);
                        zdyListViewClickProcess.onClickZdyListItem(itemInfo, bundle);
                    }
                }
            } catch (Exception e) {
            }
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxGetMarketDes")) { // 获取市场描述
            try {
                JSONObject jo = new JSONObject(tdxMsgParam);
                // Missing fields default to set code 0 and an empty code, and these are passed to
                // GetKeyGuyTypeStr.
                int setCode = jo.optInt("ZQSETCODE", 0);
                String ZQCODE = jo.optString("ZQCODE", "");
                String marketDes = tdxStaticFuns.GetKeyGuyTypeStr(setCode, ZQCODE);

                // Replies only when a non-empty description comes back. Otherwise Flutter receives
                // no answer for this request.
                if(webCallActionResultListener != null && !TextUtils.isEmpty(marketDes)) {
                    webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg,
                            tdxCallBack, 0, marketDes, null);
                }
            } catch (Exception e) {
            }
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxGetSearchMarket")) {// 获取市场类型配置
            // The reply object is built outside the try block, so a failure part way through still
            // sends retCode 0 with whatever fields were added.
            JSONObject jo = new JSONObject();
            try {
                JSONArray marketList = GetSearchMarketJsArr();
                // marketConfig stays -1 until a tdxSetSearchMarket message stores a value, so the
                // first query reports -1.
                jo.put("market_config", marketConfig);
                jo.put("market_list", marketList);
            } catch (Exception e) {
            }

            if(webCallActionResultListener != null) {
                webCallActionResultListener.onCallBackListener(
                        flutterInstanceKey, tdxMsg, tdxCallBack, 0, jo.toString(), null);
            }
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxSetSearchMarket")) { // 设置市场类型配置
            try {
                JSONObject jo = new JSONObject(tdxMsgParam);
                // A missing market_config key stores -1 again. This branch sends no reply and
                // falls through to the final return.
                marketConfig = jo.optInt("market_config", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(TextUtils.equals(tdxMsg, "tdxGetHotInfo")) { // 热搜相关内容
            // The request body is {"type":TYPE,"num":WANTNUM}, and both default to 0 when absent
            // or unparsable.
            JSONObject param = new JSONObject();
            try {
                JSONObject reqParam = new JSONObject(tdxMsgParam);
                param.put("type", reqParam.optInt("TYPE", 0));
                param.put("num", reqParam.optInt("WANTNUM", 0));
            } catch (Exception e) {
            }
            // SendHqReq only queues the request; the answer comes later through onHqRec. A return
            // value of 0 or less means sending failed, and the check after this call reports that
            // at once.
            int ret = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("MPDATADIGREQ",
                    param.toString(), new ITdxHqRecCallBack() {
                        @Override
                        public void onHqRec(Object o, int errorCode, String tag, String strRecData, String addTag) {
                            if (errorCode == 0) {
                                try {
                                    JSONObject hotData = new JSONObject(strRecData);
                                    // The "list" field carries the array as a string, and each
                                    // element is also a string, so both levels are reparsed.
                                    JSONArray retList = new JSONArray(hotData.optString("list"));
                                    JSONArray dataAry = new JSONArray();
                                    // Keeps only setcode, code, name and rate from each entry, so
                                    // every element has the same four fields.
                                    for(int i = 0; i < retList.length(); i ++) {
                                        JSONObject udjObj = new JSONObject(retList.optString(i));
                                        JSONObject newObj = new JSONObject();
                                        newObj.put("setcode", udjObj.optInt("setcode"));
                                        newObj.put("code", udjObj.optString("code"));
                                        newObj.put("name", udjObj.optString("name"));
                                        newObj.put("rate", udjObj.optInt("rate"));
                                        dataAry.put(newObj);
                                    }
                                    JSONObject data = new JSONObject();
                                    data.put("DATA", dataAry);
                                    JSONObject resultObj = new JSONObject();
                                    // The reply takes the shape
                                    // {"ERR_CODE":0,"KEY_DATA":{"DATA":[...]}}. Any parse failure
                                    // inside this block is swallowed and sends no reply.
                                    resultObj.put("ERR_CODE", 0);
                                    resultObj.put("KEY_DATA", data);
                                    if(webCallActionResultListener != null) {
                                        webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, 0,
                                                resultObj.toString(), null);
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                // A non-zero errorCode forwards the raw received text with retCode
                                // -1.
                                if(webCallActionResultListener != null) {
                                    webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack,
                                            -1, strRecData, null);
                                }
                            }
                        }

                        @Override
                        public void exception(int i, String strErrorInfo) {
                            if(webCallActionResultListener != null) {
                                webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack,
                                        -1, strErrorInfo, null);
                            }
                        }
                    });
            // Covers the case where sending failed, separate from the asynchronous error path
            // inside onHqRec.
            if (ret <= 0) {
                if(webCallActionResultListener != null) {
                    webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg,
                            tdxCallBack, -1, "发送数据失败", null);
                }
            }
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxHideSearchKeyBoard")) {
            // Hides the app keyboard and acknowledges with an empty result and retCode 0.
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
            if(webCallActionResultListener != null) {
                webCallActionResultListener.onCallBackListener(
                        flutterInstanceKey, tdxMsg, tdxCallBack, 0, "", null);
            }
            return "#ProcessED#";
        }  else if(TextUtils.equals(tdxMsg, "tdxGetSymbol")) { // 获取代码信息
            JSONObject param = new JSONObject();
            try {
                JSONObject reqParam = new JSONObject(tdxMsgParam);
                String strCode = reqParam.optString("Text");
                // An empty or missing Text field is rejected before any request is sent, with
                // retCode -1.
                if (TextUtils.isEmpty(strCode)) {
                    if(webCallActionResultListener != null) {
                        webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg,
                                tdxCallBack, -1, "参数为空", "");
                    }
                    return "#ProcessED#";
                }
                param.put("m_szCode", strCode);// 查找的关键字
                // Paging and mode are fixed: offset 0, at most 30 results, no market restriction,
                // and search by sub-class. These values are sent as strings.
                param.put("m_nOffset", "0");// 偏移次数
                param.put("m_cWantCount", "30");// 每次查找的上限
                param.put("m_bRestrict", "0");// 是否开启市场限制
                param.put("m_bFindByClass", "1");// 是否使用查找子类型
                int bFindBKZS = reqParam.optInt("FindBKZS", 0);
                // 如果查找板块指数，则必须查找沪深
                param.put("m_bFindSHSZ", bFindBKZS == 1 ? 1 : reqParam.optInt("FindSHSZ", 1));
                // Market flags default to 1 except FindZHT, which defaults to 0. The request field
                // FindUS maps to m_bFindMG.
                param.put("m_bFindQH", reqParam.optInt("FindQH", 1));
                param.put("m_bFindHK", reqParam.optInt("FindHK", 1));
                param.put("m_bFindMG", reqParam.optInt("FindUS", 1));
                param.put("m_bFindALLOTHER", reqParam.optInt("FindALLOTHER", 1));
                param.put("m_bFindBKZS", bFindBKZS);
                param.put("m_bFindZHT", reqParam.optInt("FindZHT", 0));
                param.put("m_bFindBZ", reqParam.optInt("FindBZ", 1));
                // These three flags are added only when the key is present, so an absent key and
                // an explicit 0 produce different requests.
                if (reqParam.has("OnlyStock")) {
                    param.put("m_bStock", reqParam.optInt("OnlyStock", 0));// 只查找股票
                }
                if (reqParam.has("OnlyOther")) {
                    param.put("m_bOnlyOther", reqParam.optInt("OnlyOther", 0));// 只查找其他品种
                }
                if (reqParam.has("NOGN")) {
                    param.put("m_bNOGN", reqParam.optInt("NOGN", 0));// 不查找gn
                }
                // 获取功能搜索配置
                int funcSearch = tdxAppFuncs.getInstance().GetQsCfgIntHQ("FUNCSEARCH", 0);
                param.put("FuncSearch", funcSearch);// 发送功能搜索配置
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure returns with no reply and no request sent.
                return "#ProcessED#";
            }
            int ret = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQREQ_MPFINDSYMBOL",
                    param.toString(), new ITdxHqRecCallBack() {
                        @Override
                        public void onHqRec(Object o, int errorCode, String tag, String strRecData, String addTag) {
                            if (errorCode == 0) {
                                try {
                                    // The server returns an array of positional arrays: setcode,
                                    // code, name, spell, address and HY. rate is fixed at 0, so
                                    // the items share the field names of the hot-search results.
                                    JSONArray sourceResultAry = new JSONArray(strRecData);
                                    JSONArray retObj = new JSONArray(); // 新构建一个对象，与Android本地的搜索对象统一起来
                                    // 遍历结果集
                                    for(int i = 0; i < sourceResultAry.length(); i ++) {
                                        // An inner array with fewer than six elements throws
                                        // JSONException, which ends the loop and goes to the
                                        // handler below.
                                        JSONArray arrAry = new JSONArray(sourceResultAry.getString(i));
                                        JSONObject jo = new JSONObject();
                                        jo.put("setcode", arrAry.get(0));
                                        jo.put("code", arrAry.get(1));
                                        jo.put("name", arrAry.get(2));
                                        jo.put("SPELL", arrAry.get(3));
                                        jo.put("ADDR", arrAry.get(4));
                                        jo.put("HY", arrAry.get(5));
                                        jo.put("rate", 0);
                                        retObj.put(jo);
                                    }
                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("ERR_CODE", 0);
                                    resultObj.put("KEY_DATA", retObj);
                                    if(webCallActionResultListener != null) {
                                        webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, 0,
                                                resultObj.toString(), null);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A failure while assembling the result is still reported with
                                    // retCode 0 and a text message, not -1.
                                    if(webCallActionResultListener != null) {
                                        webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, 0,
                                                "组装结果集失败", null);
                                    }
                                }
                            } else {
                                if(webCallActionResultListener != null) {
                                    webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack,
                                            -1, strRecData, null);
                                }
                            }
                        }

                        @Override
                        public void exception(int i, String strErrorInfo) {
                            // A transport exception is forwarded with retCode -1 and the exception
                            // text.
                            if(webCallActionResultListener != null) {
                                webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack,
                                        -1, strErrorInfo, null);
                            }
                        }
                    });
            // Sending failed, so no callback will arrive; reports -1 immediately.
            if (ret <= 0) {
                if(webCallActionResultListener != null) {
                    webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack,
                            -1, "发送数据失败", null);
                }
            }
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxSetSearchPlaceHolderText")
                || TextUtils.equals(tdxMsg, "tdxSetSearchText")) { // 设置搜索占位符或搜索文本
            // Set before parsing, so the flag is raised even when the parameter is malformed. The
            // next behavior report reads this flag.
            typeHistory = true;
            try {
                JSONObject jb = new JSONObject(tdxMsgParam);
                // Parses the page number from the key. For example, "__FlutterPageId:12" gives 12;
                // any other key, or a suffix that does not parse, gives 0.
                int instance = !TextUtils.isEmpty(flutterInstanceKey)
                                && flutterInstanceKey.startsWith("__FlutterPageId")
                                ? tdxTransfersDataTypeUtil.GetParseInt(flutterInstanceKey.replace("__FlutterPageId:", ""), 0) : 0;
                // If the owning page view exists, the message and parameter go to it as a
                // notification. Otherwise the keyword is broadcast so a search-history view can
                // show it.
                UIViewBase flutterOwnerView = tdxFlutterUtil.GetFlutterViewBaseByKey(instance);
                if(flutterOwnerView != null) {
                    flutterOwnerView.onNotify(268496899,
                            tdxFlutterUtil.GetTdxParam(tdxMsg, tdxMsgParam), 0);
                } else { // 当前搜索界面不存在
                    // getString throws when keyword is missing. The exception is swallowed, so
                    // nothing is broadcast in that case.
                    tdxAppFuncs.getInstance().SendSubscribeNotification("FLUTTER_SHOW_SEARCH_HISTORY", jb.getString("keyword"));
                }
            } catch (Exception e) {
            }
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxGetFrameItemInfo")) { // 获取信息
            try {
                JSONObject jo = new JSONObject(tdxMsgParam);
                String strID = jo.optString("ItemID");
                // Looks up the item by ItemID. Each child and the item itself are serialized with
                // GetString, and childItems is present only when the child list is non-null.
                tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strID);
                if (itemInfo == null) {
                    if (webCallActionResultListener != null) {
                        webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, -1, "获取信息失败", null);
                    }
                    return "#ProcessED#";
                }
                JSONObject webParam = new JSONObject();
                JSONArray childItems = new JSONArray();
                if (itemInfo.mChildList != null) {
                    for (tdxItemInfo childItemInfo : itemInfo.mChildList) {
                        childItems.put(childItemInfo.GetString());
                    }
                    webParam.put("childItems", childItems);
                }
                webParam.put("item", itemInfo.GetString());
                // Replies with retCode 0 and the tag "RESULT"; a JSON failure sends no reply.
                webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, 0, webParam.toString(), "RESULT");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";
        } else if (TextUtils.equals(tdxMsg, "tdxGetQscfg")) { // 获取qscfg.ini中的值;
            try {
                JSONObject jo = new JSONObject(tdxMsgParam);
                String strIni = jo.optString("Section");
                String strKey = jo.optString("Key");
                String strDefault = jo.optString("Default");
                // When Section or Key is missing, the caller's Default value comes back with
                // retCode -1.
                if (TextUtils.isEmpty(strIni) || TextUtils.isEmpty(strKey)) {
                    if (webCallActionResultListener != null) {
                        webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, -1, strDefault, null);
                    }
                } else {
                    // Reads from syscfg/qscfg.ini under the user data path and passes Default as
                    // the fallback value.
                    String strQsCfg = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/qscfg.ini";
                    String strValue = tdxAppFuncs.getInstance().GetPrivateProfileString(strIni, strKey, strDefault, strQsCfg);
                    if (webCallActionResultListener != null) {
                        webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, 0, strValue, null);
                    }
                }
            } catch (Exception e) {
            }
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxOpenFlutter")) { // 打开flutter页面
            try {
                JSONObject jo = new JSONObject(tdxMsgParam);
                // getString throws when OpenID is absent, which lands in the catch with no reply.
                // The empty check below therefore only catches an OpenID that is present but
                // empty.
                String openId = jo.getString("OpenID");

                // This page is opened through tdxOpenZxgFzEdit with the raw parameter and never
                // goes through the handler message below.
                if (TextUtils.equals("ZXGEditSingleGroupPage", openId)) {
                    // 自选股分组编辑特殊处理
                    tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenZxgFzEdit", tdxMsgParam, null);
                    return "#ProcessED#";
                }

                if(TextUtils.isEmpty(openId)) {
                    if(webCallActionResultListener != null) {
                        webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg,
                                tdxCallBack, -1, "OpenID不能为空", null);
                    }
                    return "#ProcessED#";
                }

                String pageName = jo.optString("pageName", "");
                // The bundle carries the whole raw parameter plus the route. haveTopBar is 1 only
                // for the exact string "1". StatusBarFlag defaults to 1, and ZdyTool and Title are
                // added only when non-empty.
                Bundle bundle = new Bundle();
                bundle.putString("tdxFlutterRunParam", tdxMsgParam);
                bundle.putString("tdxFlutterRoute", openId);
                if (!TextUtils.isEmpty(pageName)) {
                    bundle.putString("pageName", pageName);
                }
                String haveTopBar = jo.optString("haveTopBar", "0"); // 是否自带顶部bar
                if (TextUtils.equals(haveTopBar, "1")) {
                    bundle.putInt("haveTopBar", 1);
                } else {
                    bundle.putInt("haveTopBar", 0);
                }
                bundle.putInt("__tdxOtherAcivity__", 1);
                bundle.putInt("StatusBarFlag", jo.optInt("StatusBarFlag", 1)); // 顶部bar模式
                String openTool = jo.optString("OpenTool", ""); // 打开的工具
                if (!TextUtils.isEmpty(openTool)) {
                    bundle.putString("ZdyTool", openTool);
                }
                String title = jo.optString("title", "");
                if (!TextUtils.isEmpty(title)) {
                    bundle.putString("Title", title);
                }
                // The app handler receives what = MODULE_MESSAGEKEY. arg1 picks the view ID
                // registered in tdxModuleInit, and arg2 is fixed at 2.
                Message msg = new Message();
                msg.what = MODULE_MESSAGEKEY;
                msg.arg1 = MAIN_FLUTTERPAGE;
                msg.arg2 = 2;
                msg.setData(bundle);

                // 横屏自选股页面使用自选股界面
                if (TextUtils.equals(openId, "ZXGLandscapePage")) {
                    // This route uses the watchlist view class instead of tdxFlutterboostView.
                    msg.arg1 = MAIN_FLUTTERPAGE_ZXG;
                }
                // Opening happens later on the handler, and no reply is sent to Flutter on
                // success.
                tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxGetShowGroupName")) { // 获取自选股分组名称
            try {
                JSONObject jb = new JSONObject(tdxMsgParam);
                String groupName = jb.optString("groupName");
                String plateform = jb.optString("PlatFrom"); // 平台 0：股票，1：基金
                if(TextUtils.isEmpty(groupName)) {
                    if(webCallActionResultListener != null) {
                        webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, -1,
                                "参数groupName不能为空", null);
                    }
                    return "#ProcessED#";
                }

                // Maps the given group name to its real file group ID so that different names for
                // the same group compare equal.
                String findRealFileGroupId = tdxProcessHq.GetZxgRealFileGroupID(groupName);

                // Shortcut: if the group currently shown has the same file ID, its display name is
                // returned without scanning all groups.
                String curShowName = tdxProcessHq.getInstance().GetCurZxgGroupName();
                if (!TextUtils.isEmpty(curShowName)) {
                    String curRealFileId = tdxProcessHq.GetZxgRealFileGroupID(
                            tdxProcessHq.getInstance().GetCurZxgGroupID());
                    if (TextUtils.equals(findRealFileGroupId, curRealFileId)) {
                        if(webCallActionResultListener != null) {
                            webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, 0,
                                    curShowName, null);
                        }
                        return "#ProcessED#";
                    }
                }

                // 直接从自选股分组数据查找
                JSONArray allZxFz = tdxProcessHq.getInstance().GetAllZxgFzInfo(true); // 获取所有的自选股分组并包括基金分组
                for (int i = 0; i < allZxFz.length(); i++) {
                    JSONObject zxgFz = allZxFz.getJSONObject(i);
                    String groupShowName = zxgFz.optString("Name");
                    String zxgGroupId = zxgFz.optString("GroupName");
                    if (TextUtils.equals(findRealFileGroupId, zxgGroupId)
                            || TextUtils.equals(groupName, zxgGroupId)) {
                        if (TextUtils.equals(plateform, "1")) { // 基金需要去除部分字符串
                            // For funds, removes the "我的基金." text. For example, "我的基金.成长" becomes
                            // "成长".
                            groupShowName = groupShowName.replace("我的基金.", "");
                        }
                        if(webCallActionResultListener != null) {
                            webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, 0,
                                    groupShowName, null);
                        }
                        return "#ProcessED#";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached when no group matched or parsing failed, and replies with retCode -1.
            if(webCallActionResultListener != null) {
                webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, -1,
                        "解析异常", null);
            }
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxFlutterShare")) { // 分享资讯-打开分享面板
            String shareSiteDefault = tdxAppFuncs.getInstance().GetQsCfgStringFrame(
                    "ZXHTTPSSITE", "https://quote.example:7625");
            // The share URL is FLUTTERSHARESITE + "?resId=" + ShareURL. With site "S" and ShareURL
            // "42" this gives "S?resId=42"; when unset, the ZXHTTPSSITE value serves as the site.
            String shareSite = tdxAppFuncs.getInstance().GetQsCfgStringFrame("FLUTTERSHARESITE", shareSiteDefault); // 获取分享地址
            try {
                JSONObject obj = new JSONObject(tdxMsgParam);
                // ShareType, ShareURL, Title and SubTitle are read with get methods, so any
                // missing field throws and produces the -1 reply.
                int shareType = obj.getInt("ShareType");
                String shareUrl = shareSite + "?resId=" + obj.getString("ShareURL");
                JSONObject mt = new JSONObject();
                mt.put("ShareType", shareType);
                mt.put("Title", obj.getString("Title"));
                mt.put("Summary", obj.getString("SubTitle"));
                mt.put("Url", shareUrl);
                mt.put("GGShareType", 0);
                // Forwards the share as tdxSfShareFunction, with SubTitle renamed to Summary and
                // GGShareType 0. The success reply follows this call without checking its outcome.
                tdxAppFuncs.getInstance().tdxFuncCall("", "tdxSfShareFunction", mt.toString(), null);

                if(webCallActionResultListener != null) {
                    webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, 0,
                            "调用成功", null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if(webCallActionResultListener != null) {
                    webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, -1,
                            "分享失败", null);
                }
            }
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxGetSearchGNIDDes")) { // 获取GNID对应的打开id和路径
            try {
                JSONObject reqObj = new JSONObject(tdxMsgParam);
                String gnid = reqObj.optString("GNID", "");
                if(TextUtils.isEmpty(gnid)) {
                    if (webCallActionResultListener != null) {
                        webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, -1,
                                "GNID不能为空", null);
                    }
                    return "#ProcessED#";
                }
                // An unknown GNID still gets retCode 0, with empty openId and gnPath. Flutter can
                // tell "not found" only from the empty fields.
                tdxItemInfo itemInfo = tdxFuncSearchUtil.getInstance().FindItemInfoByGNID(gnid);
                if (itemInfo == null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("openId", "");
                    jsonObject.put("gnPath", "");
                    if(webCallActionResultListener != null) {
                        webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, 0,
                                jsonObject.toString(), "RESULT");
                    }
                    return "#ProcessED#";
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("openId", itemInfo.mstrID);
                jsonObject.put("gnPath", itemInfo.mstrGNPATH);
                if(webCallActionResultListener != null) {
                    webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, 0,
                            jsonObject.toString(), "RESULT");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (webCallActionResultListener != null) {
                    webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack, -1,
                            "解析异常", null);
                }
            }
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxRunCommand")) { // 搜索结果跳转
            // The command itself runs from the fastjson parse. The org.json parse below is used
            // only for usage reporting, and its failure does not affect the command already run.
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(tdxMsgParam);
            tdxAppFuncs.getInstance().SetModuleActionsEx(mContext, "tdxRunCommand", null, jsonObject, null);
            // 行为数据上报
            try {
                JSONObject reqObj = new JSONObject(tdxMsgParam);
                String openParam = reqObj.optString("OpenParam"); // 打开参数
                // OpenParam is a JSON object stored as a string. It is reparsed and reported as
                // "productCode#productName".
                JSONObject openParamObj = new JSONObject(openParam);
                tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo(
                        "SEARCHRESULTCLICK",
                        "搜索结果点击", "",
                        tdxKEY.OPER_SEARCH,
                        openParamObj.optString("productCode") + "#" + openParamObj.optString("productName"),
                        "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(TextUtils.equals(tdxMsg, "tdxCacheStockName")) { // 缓存股票名称
            // Replies with an empty result tagged "RESULT" without reading the parameter.
            webCallActionResultListener.onCallBackListener(
                    flutterInstanceKey, tdxMsg, tdxCallBack, 0,
                    "", "RESULT");
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxIsInMagicWindow")) { // 判断是否处于平行视界(MagicWindow)
            Log.i("tag tdxIsInMagicWindow", "" + tdxAppFuncs.getInstance().isInMagicWindow());
            JSONObject jsonObject = new JSONObject();
            try {
                // Reports the window state as 1 or 0 under IsInMagicWindow.
                jsonObject.put("IsInMagicWindow", tdxAppFuncs.getInstance().isInMagicWindow() ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(webCallActionResultListener != null) {
                webCallActionResultListener.onCallBackListener(
                        flutterInstanceKey, tdxMsg, tdxCallBack, 0,
                        jsonObject.toString(), "RESULT");
            }
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxSetBehaviorAnalysisData")) { // 行为数据
            // 行为数据上报
            try {
                JSONObject jsonObject = new JSONObject(tdxMsgParam);
                // Param is a nested JSON string. The report value is "keyword#result_count", and
                // the last field is "0" when search text was set since the previous report,
                // otherwise empty.
                JSONObject param = new JSONObject(jsonObject.optString("Param"));
                String keyword = param.optString("keyword"); // 搜索关键字
                String keyword_type = param.optString("keyword_type"); // 搜索类型
                String result_count = param.optString("result_count"); // 搜索结果
                tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo(
                        "SEARCHRESULT",
                        "返回搜索结果", "",
                        tdxKEY.OPER_SEARCH,
                        keyword + "#" + result_count,
                        (typeHistory ? "0" : "") );
                // Cleared after each report, so a later report without a new search-text message
                // sends an empty last field.
                typeHistory = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(TextUtils.equals(tdxMsg, "tdxHqggSetCtrlZb")) {
            // The target view is chosen by the "instance" field inside the parameter, not by
            // flutterInstanceKey.
            SendMsgToFlutterOwnerView(tdxMsg, tdxMsgParam);
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxFlutterCloseDialog")) {
            // Broadcasts a close request to subscribers; no reply is sent.
            tdxAppFuncs.getInstance().SendSubscribeNotification("tdxFlutterCloseDialog", "");
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxGetCodeInfo")) {
            // The global index table is loaded on every call. An unknown Code replies with an
            // empty string and retCode 0.
            HashMap<String, tdxFlutterUtil.GlobalIndexInfo> mapFlutterGlobalInfo = tdxFlutterUtil.getInstance().loadGlobalIndexInfo();
            try {
                JSONObject reqObj = new JSONObject(tdxMsgParam);
                String code = reqObj.optString("Code");
                tdxFlutterUtil.GlobalIndexInfo indexInfo = mapFlutterGlobalInfo.get(code);
                if (webCallActionResultListener != null) {
                    webCallActionResultListener.onCallBackListener(
                            flutterInstanceKey,
                            tdxMsg,
                            tdxCallBack,
                            0,
                            indexInfo == null ? "" : indexInfo.toString(),
                            "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxRegNotificationFlutter")) { // flutter 相关通知
            try {
                JSONObject jsonObject = new JSONObject(tdxMsgParam);
                String notificationName = jsonObject.optString("NotificationName");
                String operCallBack = jsonObject.optString("OperCallBack");
                // Uses the same page-key parsing as the search-text branch. Only a
                // tdxFlutterboostView can be registered to receive the named notification through
                // operCallBack.
                int instance = !TextUtils.isEmpty(flutterInstanceKey)
                        && flutterInstanceKey.startsWith("__FlutterPageId")
                        ? tdxTransfersDataTypeUtil.GetParseInt(flutterInstanceKey.replace("__FlutterPageId:", ""), 0) : 0;
                UIViewBase flutterOwnerView = tdxFlutterUtil.GetFlutterViewBaseByKey(instance);
                if (flutterOwnerView != null && flutterOwnerView instanceof tdxFlutterboostView) {
                    if(!tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(
                            (tdxFlutterboostView)flutterOwnerView, notificationName, operCallBack)) {
                        if(webCallActionResultListener != null) {
                            webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg,
                                    tdxCallBack, -1, "注册失败", null);
                        }
                        return "#ProcessED#";
                    } else {
                        if(webCallActionResultListener != null) {
                            webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg,
                                    tdxCallBack, 0, "注册成功", null);
                        }
                        return "#ProcessED#";
                    }
                } else {
                    if (webCallActionResultListener != null) {
                        webCallActionResultListener.onCallBackListener(
                                flutterInstanceKey,
                                tdxMsg,
                                tdxCallBack,
                                -1,
                                "无对应实例",
                                null);
                    }
                    return "#ProcessED#";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if(webCallActionResultListener != null) {
                    webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg,
                            tdxCallBack, -1, "注册失败", null);
                }
            }
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxGetFlutterColor")) { // 获取颜色表
            // Without a listener there is no way to answer, so the branch stops before doing any
            // work.
            if (webCallActionResultListener == null) {
                return "#ProcessED#";
            }
            try {
                JSONObject jsonObject = new JSONObject(tdxMsgParam);
                int instance = !TextUtils.isEmpty(flutterInstanceKey)
                        && flutterInstanceKey.startsWith("__FlutterPageId")
                        ? tdxTransfersDataTypeUtil.GetParseInt(flutterInstanceKey.replace("__FlutterPageId:", ""), 0) : 0;
                UIViewBase flutterOwnerView = tdxFlutterUtil.GetFlutterViewBaseByKey(instance);
                // The colour table comes from the owning boost view. Any other view type, or no
                // view, gives -1.
                if (flutterOwnerView != null && flutterOwnerView instanceof tdxFlutterboostView) {
                    webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg,
                            tdxCallBack, 0, ((tdxFlutterboostView)flutterOwnerView).getFlutterColor(), null);
                } else {
                    if (webCallActionResultListener != null) {
                        webCallActionResultListener.onCallBackListener(
                                flutterInstanceKey,
                                tdxMsg,
                                tdxCallBack,
                                -1,
                                "无对应实例",
                                null);
                    }
                    return "#ProcessED#";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg,
                        tdxCallBack, -1, "解析异常", null);
            }
            return "#ProcessED#";
        }  else if(TextUtils.equals(tdxMsg, "tdxGotoTrade")){
            try {
                // Jumps to the page with JumpPageID "Trade" through tdxJumpPage and sends no reply
                // to Flutter.
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("JumpPageID", "Trade");
                tdxAppFuncs.getInstance().tdxFuncCall("", "tdxJumpPage", jsonObj.toString(), null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";
        } else if(TextUtils.equals(tdxMsg, "tdxGetAllGroupEx")) { // 获取分组信息
            // The group list arrives asynchronously in the callback. tdxJsonJx unpacks the
            // "Result" item, and its tdxZxgFz array is sent back under the callback's funcName.
            // This branch itself falls through to the final return.
            tdxAppFuncs.getInstance().tdxFuncCall("",
                    "tdxGetZxgFzInfo",
                    "",
                    new tdxWebViewCtroller.tdxWebCallListener() {
                @Override
                public void onCallBackListener(String callBackId, String funcName,
                                               int retCode, String strResult) {
                    tdxJsonJx jsonJx = tdxJsonJx.ProecessT2EEResult(strResult);
                    String jsonData = jsonJx.GetReturnItem("Result"); // 获取返回信息
                    try {
                        JSONObject jsonObj = new JSONObject(jsonData);
                        JSONArray curZxgFz = jsonObj.getJSONArray("tdxZxgFz"); // 返回结果中的分组数组
                        webCallActionResultListener.onCallBackListener(flutterInstanceKey, funcName,
                                tdxCallBack, 0, curZxgFz.toString(), "RESULT");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (TextUtils.equals(tdxMsg, "tdxGetFixLine")) { // 获取固定栏信息
            try {
                JSONObject jsonObject = new JSONObject(tdxMsgParam);
                String strFzName = jsonObject.optString("GroupName");
                // Asks the root view synchronously for the fixed-line count of the group's real
                // file ID. A non-numeric answer becomes 0.
                tdxCallBackMsg msg = new tdxCallBackMsg("tdxGetZxgFixLine");
                msg.SetParam(tdxProcessHq.GetZxgRealFileGroupID(strFzName));
                String info = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo((msg.GetMsgString()));
                int fix = tdxTransfersDataTypeUtil.GetParseInt(info, 0);
                JSONArray res = new JSONArray();
                res.put(fix);
                res.put(strFzName);
                JSONArray getParam = new JSONArray();
                getParam.put("topNum");
                getParam.put("GroupName");
                // Replies with the positional array [count, name], and the last argument names the
                // positions. For example, an answer "3" for group "A" gives [3,"A"] with
                // ["topNum","GroupName"].
                webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack
                        , 0, res.toString(), getParam.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";
        } else if (TextUtils.equals(tdxMsg, "tdxSetFixLine")) { //设置固定栏参数
            try {
                JSONObject object = new JSONObject(tdxMsgParam);
                String fzname = object.optString("GroupName");
                String topNum = object.optString("TopNum");
                // Sends the group's real file ID and TopNum, as a string, to the root view. The
                // reply is an empty acknowledgement.
                tdxCallBackMsg msg = new tdxCallBackMsg("tdxSetZxgFixLine");
                msg.SetParam(tdxProcessHq.GetZxgRealFileGroupID(fzname));
                msg.SetParam(topNum);
                tdxAppFuncs.getInstance().GetRootView().GetJsonInfo((msg.GetMsgString()));
                webCallActionResultListener.onCallBackListener(flutterInstanceKey, tdxMsg, tdxCallBack
                , 0, "", "RESULT");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";
        } else if (TextUtils.equals(tdxMsg, "tdxSetZXGCache")) { // 设置缓存中的分组值
            try {
                JSONObject retObj = new JSONObject(tdxMsgParam);
                String plateForm = retObj.optString("PlatFrom");// 平台 0：股票，1：基金

                // PlatFrom "1" marks a fund, so GroupName_Fund is read instead of GroupName.
                boolean isJJ = TextUtils.equals(plateForm, "1");
                String groupName = retObj.optString(isJJ ? "GroupName_Fund" : "GroupName");// 分组id
                boolean dynamic = retObj.optBoolean("Dynamic");
                // Sort settings are stored in static fields of tdxWebViewCtroller, so every user
                // of that class sees the latest values.
                tdxWebViewCtroller.SORT_TYPE = retObj.optString("SortType");// 排序类型
                tdxWebViewCtroller.SORT_COL_ID = retObj.optString("SortColID");// 排序column id
                // A dynamic group passes (name, prefixed ID); any other group passes ("", name).
                // For example, dynamic "X" gives ("X", "__@DTFZ__X").
                tdxProcessHq.getInstance().SetGroupInfo(
                                    dynamic ? groupName : "",
                                    dynamic ? genFzidByName(groupName) : groupName);
                // Updates the in-memory current group first and then saves it, keeping stock and
                // fund selections separate.
                tdxFlutterUtil.getInstance().setmCurGroupId(groupName, isJJ);
                tdxFlutterUtil.getInstance().saveCurGroupId(groupName, isJJ);
                // Choosing the holdings group also triggers a refresh of holdings data.
                if (TextUtils.equals(groupName, "JY_WDCC")) {
                    // 刷新持仓数据
                    tdxAppFuncs.getInstance().tdxFuncCall("", "tdxFlutterRefreshJycc", "", null);
                }

                if (dynamic) {
                    // 动态自选股，缓存动态自选股条件
                    tdxProcessHq.getInstance().setDynamicParam("DynamicParam", retObj.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";
        } else if (TextUtils.equals(tdxMsg, "tdxSetZxgFz") || TextUtils.equals(tdxMsg, "tdxSetDtFz")) {
            // 存在顶层flutter页面时，转发分组设置给该页面
            if (tdxFlutterUtil.getInstance().getTopFlutterView() != null) {
                // 发送通知关闭下方面板
                tdxAppFuncs.getInstance().SendSubscribeNotification("tdxCloseDialog", "by_flutter");
                // Before forwarding, a notification closes any lower panel. A tdxSetDtFz parameter
                // is first converted by the quote module's tdxFlutterSetDtFz action; if that
                // module is absent, the raw parameter is kept. Both messages reach the top Flutter
                // view as tdxSetZxgFz.
                String param = tdxMsgParam;
                if (TextUtils.equals(tdxMsg, "tdxSetDtFz")) {
                    // 动态分组参数先交由行情模块处理
                    tdxModuleInterface hq = tdxStaticFuns.GetModuleInterFace(tdxAppFuncs.getAppCoreInInstance(), "tdxHqModule" );
                    if (hq != null) {
                        param = hq.tdxSetModuleActions(mContext, "tdxFlutterSetDtFz", tdxMsgParam, null, null);
                    }
                }
                tdxFlutterUtil.getInstance().getTopFlutterView().sendWebCallMsgToFlutter("tdxSetZxgFz", param);
            } else {
                // With no Flutter page on top, the message is passed on so another handler can
                // take it.
                return "#NoProcess#"; // 没有获取到页面信息，不处理
            }
            return "#ProcessED#";
        } else if (TextUtils.equals(tdxMsg, "AddZXGGroup")) { // 增加自选股标的
            // The proxy module gets the first chance to handle the add. Only an exact
            // "#ProcessED#" stops here; otherwise the group stock search item opens with the raw
            // parameter.
            String ret = tdxAppFuncs.getInstance().tdxQsHqProxyModuleActions(mContext, "OEMKEY_ADDZXG_CLICK", tdxMsg, tdxMsgParam, null, null);
            if (!TextUtils.isEmpty(ret) && TextUtils.equals("#ProcessED#", ret)) {
                return "#ProcessED#";
            }
            // 未被拦截，打开分组股票搜索
            tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("FindFzStkSearch");
            if (itemInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putString("tdxFlutterRunParam", tdxMsgParam);
                tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(itemInfo, bundle);
            }
            return "#ProcessED#";
        } else if (TextUtils.equals(tdxMsg, "tdxOpenZxgAllEdit")) { // 打开自选股编辑
            // 先查找是否存在新自选股分组，如果不存在则加载原有分组
            tdxItemInfo itemInfo1 = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("HQ_FLUTTER_ZXG");
            // When the HQ_FLUTTER_ZXG item is configured, the Flutter group editor opens;
            // otherwise the HQZXGEDIT item opens, if it exists.
            if (itemInfo1 != null) {
                tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenZxgFzEdit", "", null);
            } else {
                // 否则使用原来分组管理
                tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("HQZXGEDIT");
                if (itemInfo != null) {
                    tdxZdyListViewClickProcess listClick = new tdxZdyListViewClickProcess(mContext);
                    listClick.onClickZdyListItem(itemInfo);
                }
            }
            return "#ProcessED#";
        } else if (TextUtils.equals(tdxMsg, "tdxOpenRemind")) { // 打开提醒
            // The bundle is built even if parsing fails, in which case it may be partly filled.
            // The item opens only when GGMORE_TJTX is configured.
            tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("GGMORE_TJTX");
            Bundle bundle = new Bundle();
            try {
                JSONObject jb = new JSONObject(tdxMsgParam);
                String zqcode = jb.optString("ZQCODE");
                String setcode = jb.optString("ZQSETCODE"); // 市场代码
                String zqname = jb.optString("ZQNAME");
                bundle.putString("WebCallOpenParam", tdxMsgParam);
                bundle.putString("zqdm", zqcode);
                bundle.putString("zqname", zqname);
                bundle.putString("setcode", setcode);
                // The market code string is also passed as an integer under "domain".
                int iDomain = tdxTransfersDataTypeUtil.GetParseInt(setcode);
                bundle.putInt("domain", iDomain);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (itemInfo != null) {
                tdxZdyListViewClickProcess listClick = new tdxZdyListViewClickProcess(mContext);
                listClick.onClickZdyListItem(itemInfo, bundle);
            }
            return "#ProcessED#";
        } else if (TextUtils.equals(tdxMsg, "tdxHideAssistant") || TextUtils.equals(tdxMsg, "tdxShowAssistant")) {
            // Passes true for tdxHideAssistant and false for tdxShowAssistant, then falls through
            // to the final return.
            boolean bHide = TextUtils.equals(tdxMsg, "tdxHideAssistant") ? true : false;
            NaviAssistantUtils.getInstance().tdxHideAssistant(bHide);
        }
        // Reached for unmatched names and for branches that end without returning:
        // tdxSetSearchMarket, tdxRunCommand, tdxSetBehaviorAnalysisData, tdxGetAllGroupEx and the
        // assistant branch.
        return "#NoProcess#";
    }

    /**
     * 发送消息给所属的flutterview
     */
    public static void SendMsgToFlutterOwnerView(final String tdxMsg, final String tdxMsgParam) {
        // Both the message name and a JSON parameter containing "instance" are required; without
        // either, nothing is sent.
        if (TextUtils.isEmpty(tdxMsgParam) || TextUtils.isEmpty(tdxMsg)) {
            return;
        }
        try {
            JSONObject item = new JSONObject(tdxMsgParam);
            UIViewBase flutterBase = GetFlutterViewBase(item);
            if (flutterBase == null) {
                return;
            }
            // Wraps the name and raw parameter in an MT_FlutterToViewBase message, so the view
            // receives both inside the notification. Errors are swallowed.
            tdxCallBackMsg tdxMsg2 = new tdxCallBackMsg("MT_FlutterToViewBase");
            tdxMsg2.SetParam(tdxMsg);
            tdxMsg2.SetParam(tdxMsgParam);
            flutterBase.onNotify(268496899,
                    tdxFlutterUtil.GetTdxParam(tdxMsg, tdxMsg2.GetMsgString()), 0);
        } catch (Exception e){
        }
    }

    /** 获取flutterview */
    public static UIViewBase GetFlutterViewBase(JSONObject item) {
        // Returns null when "instance" is absent. A non-numeric value reads as 0 and looks up the
        // key 0.
        if (item != null && item.has("instance")) {
            int instance = item.optInt("instance");
            return tdxFlutterUtil.GetFlutterViewBaseByKey(instance);
        }
        return null;
    }


    /**
     * 搜索市场的配置
     */
    public static JSONArray GetSearchMarketJsArr() {
        // Parses SEARCHMARKETTITLE as comma-separated "title:value" pairs. The default yields six
        // entries, such as {"TITLE":"港股","VALUE":2}.
        JSONArray marketList = new JSONArray();
        String marketStr = tdxAppFuncs.getInstance().GetQsCfgStringFrame("SEARCHMARKETTITLE",
                "全部:-1,沪深京:1,港股:2,美股:4,期货:8,其他:16");
        if (!TextUtils.isEmpty(marketStr)) {
            String[] markets = marketStr.split(",");
            if (markets == null) {
                return marketList;
            }
            for (int i = 0; i < markets.length; i ++) {
                try {
                    String[] marketItem = markets[i].split(":");
                    // Entries without exactly one colon are skipped. A value that is not an
                    // integer throws and is also skipped by the catch, so one bad entry does not
                    // drop the rest.
                    if (marketItem == null || marketItem.length != 2) {
                        continue;
                    }
                    JSONObject jo = new JSONObject();
                    jo.put("TITLE", marketItem[0]);
                    jo.put("VALUE", Integer.parseInt(marketItem[1].trim()));
                    marketList.put(jo);
                } catch (Exception e) {
                }
            }
        }
        return marketList;
    }

    /**
     * The prefix is added at most once. "A" becomes "__@DTFZ__A", "__@DTFZ__A" stays unchanged,
     * and an empty or null name gives "".
     */
    private String genFzidByName(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return "";
        }
        if (groupName.startsWith("__@DTFZ__")) {
            return groupName;
        }
        return "__@DTFZ__" + groupName;
    }

    /** 搜索的市场配置值 */
    private int marketConfig = -1;

    /** 是否设置过搜索文本，用于搜索结果行为数据上报 */
    private boolean typeHistory = false;
    /** 模块消息key */
    private final int MODULE_MESSAGEKEY = 1342177281;
    /** 主页面中的flutter界面 */
    private final int MAIN_FLUTTERPAGE = 839450624;
    /** 主页面中的flutter自选股界面*/
    private final int MAIN_FLUTTERPAGE_ZXG = 839712768;
    /**
     * Returns null for every query.
     */
    @Override
    public String tdxQueryModuleInfo(Context context, String actionid, String param, Object srcLayout) {
        return null;
    }

    /**
     * Returns null, so no extra interface object is offered.
     */
    @Override
    public Object QueryModuleInterface() {
        return null;
    }

    boolean initFlag = false;
}
