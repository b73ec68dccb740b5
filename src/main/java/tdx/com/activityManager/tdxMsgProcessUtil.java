/*
 * Routes string-typed app messages and open requests to Android activities, fragments, module
 * actions and native calls, and turns trading-account and holding JSON into beans and [market,
 * code] pairs. Every view is opened through an Intent or fragment argument Bundle that carries a
 * UI config id under TDXUICONFIGID and caller data under TDXCREATEVIEWPARAM, so receivers always
 * read those two keys. The one shared instance keeps the OEM message processor, a map of pending
 * creator listeners keyed by the listener's string form, and a reusable trading-account list. One
 * of the init methods has to run before SetCurActivity has any effect, because it creates the OEM
 * processor.
 */
package tdx.com.activityManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.ITdxUIViewBase.tdxCreatorListener;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxMsgProcess;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxSdkManager;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.hq.tdxFuncs.UtilFuncHq;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxOpenFlutterUtil;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import softKeyboard.tdxKeyBoardViewReal;

import tdx.com.FragmentManager.tdxHqFragment;
import tdx.com.FragmentManagerV4.tdxEditFragmentActivity;
import tdx.com.FragmentManagerV4.tdxHPFragmentActivity;
import tdx.com.FragmentManagerV4.tdxHqFragmentActivity;
import tdx.com.FragmentManagerV4.tdxHqFragmentV4;
import tdx.com.FragmentManagerV4.tdxHqFragmentV4WithoutTitle;

/**
 * Used as a lazily created singleton through getInstance; the fields below are shared by every
 * caller of that instance.
 */
public class tdxMsgProcessUtil {
    /**
     * Default target activity for almost every view opened from onProcessMsg and the helper
     * openers; the shown code never reassigns it.
     */
    private Class<?> mHqActivityClass  = tdxHqFragmentActivity.class; //Activity预备类
    /**
     * Null until __initTdxMsg or initTdxMsgProcessListener runs; SetCurActivity does nothing while
     * it is null.
     */
    private tdxOemMsgProcess mOemMsgProcess = null;
    /**
     * Created on the first registration; each entry is removed when GetCreatorListener fetches it,
     * so listeners are one-shot.
     */
    private HashMap<String,tdxCreatorListener> mTheCreatorListenerMap = null;
    private static tdxMsgProcessUtil singleInstance = null;
    /**
     * Reused across gettradeacc calls: it is cleared and refilled in place, so a list returned
     * earlier changes on the next call.
     */
    private List<tradAdeaccBean> mBeanList;

    public static tdxMsgProcessUtil getInstance() {
        // The check and assignment are not synchronized, so the first call is expected to come
        // from a single thread such as the UI thread.
        if (singleInstance == null) {
            singleInstance = new tdxMsgProcessUtil();
        }
        return singleInstance;
    }

    public Class<?> GetHqActivityClass()
    {
        return mHqActivityClass;
    }

    /**
     * Makes curAct the current activity for the OEM processor, the root view's context and the
     * app's main-activity reference, so that later Intents and dialogs attach to it.
     */
    public void SetCurActivity(Activity curAct)
    {
        if(mOemMsgProcess != null) {
            mOemMsgProcess.SetCurActivity(curAct);
            tdxAppFuncs.getInstance().GetRootView().UpdateContext(curAct);
            tdxAppFuncs appf = tdxAppFuncs.getInstance();
            appf.setMainActivity(curAct);
        }
    }


    /**
     * Registers two listeners in order, the OEM processor first and then the generic
     * tdxMsgProcess, so both receive messages; unlike initTdxMsgProcessListener it installs no
     * keyboard and no module interface.
     */
    public boolean __initTdxMsg(Context mtdxContext)
    {
        // Never changed below, so the method returns false even after both listeners are added.
        boolean init = false;
        //tdx自定义消息处理
        mOemMsgProcess = tdxOemMsgProcess.initOemTdxMsgProcess(mtdxContext);
        tdxAppFuncs.getInstance().AddMsgProcessListener(mOemMsgProcess);
        tdxAppFuncs appf = tdxAppFuncs.getInstance();
        tdxMsgProcess msgProc = tdxMsgProcess.initTdxMsgProcess(mtdxContext);
        appf.AddMsgProcessListener(msgProc);
        return init;
    }

    public boolean initTdxMsgProcessListener(Context mtdxContext)
    {
        return initTdxMsgProcessListener(mtdxContext,true);
    }

    /**
     * Optionally installs the soft keyboard, registers the fragment/activity module interface only
     * when none is registered under that name, then creates and adds the OEM message processor.
     */
    public boolean initTdxMsgProcessListener(Context mtdxContext, boolean bAddKeyboard)
    {
        if(bAddKeyboard){
            tdxKeyBoardViewReal realKeyboard = new tdxKeyBoardViewReal(mtdxContext);
            tdxAppFuncs.getInstance().SetTdxKeyBoard(realKeyboard);
        }
        //添加模块动作协议支持
        if(tdxSdkManager.QueryTdxModuleInterface("tdxFragmentAndAcivityUtil")==null){
            tdxFragmentAndActivityModuleInterface mdlInterface = new tdxFragmentAndActivityModuleInterface();
            tdxSdkManager.AddTDXMoudleInterface(mtdxContext,mdlInterface);
        }
        //tdx自定义消息处理
        mOemMsgProcess = tdxOemMsgProcess.initOemTdxMsgProcess(mtdxContext);
        tdxAppFuncs.getInstance().AddMsgProcessListener(mOemMsgProcess);
        return true;
    }

    /**
     * Dispatches on the case-insensitive MSGTYPE value and returns an empty string on every path.
     * Branches that read parameters with getString or getInt need those keys; a missing one throws
     * JSONException, which is caught below, so the view is simply not opened. Branches using opt
     * methods fall back to "" or 0 instead.
     */
    public String onProcessMsg(Context context,JSONObject msgPar, Object ret)
    {
        try {
            String msgType = msgPar.getString("MSGTYPE");
                if (msgType.equalsIgnoreCase("GGVIEW")){
                    tdxLogOut.e("initDataTimer", "Open MT_GGVIEW begin " + System.currentTimeMillis());
                    JSONArray data = msgPar.getJSONArray("PARAM0");
                    int curRow = msgPar.getInt("PARAM1");

                    Bundle createParam = new Bundle();
                    // The same scrollview constant and key layout are built in TdxOpenGGView, so
                    // both paths must be kept in step.
                    createParam.putInt("scrollview", 738197504);
                    createParam.putInt("currow", curRow);
                    createParam.putString("scrolldata", data.toString());
                    openTdxView(context, mHqActivityClass,"Sec.HQSC", createParam);

                }else if (msgType.equalsIgnoreCase("GGVIEWEx"))
                {
                    JSONArray data = msgPar.getJSONArray("PARAM0");
                    // Unlike GGVIEW, only PARAM0 is required here; PARAM1 to PARAM3 default to 0
                    // or "" when absent.
                    int curRow = msgPar.optInt("PARAM1");

                    String strMutexFlag = msgPar.optString("PARAM2");
                    int iReloadFlag = msgPar.optInt("PARAM3");

                    Bundle createParam = new Bundle();
                    createParam.putInt("scrollview", 738197504);
                    createParam.putInt("currow", curRow);
                    createParam.putString("scrolldata", data.toString());
                    createParam.putString("MutexFlag",strMutexFlag);
                    // Any positive PARAM3 turns reload on; 0, a negative value or a missing key
                    // turns it off, so the receiver always finds the key.
                    if(iReloadFlag > 0)
                    {
                        createParam.putBoolean("ReloadFlag",true);
                    }
                    else
                    {
                        createParam.putBoolean("ReloadFlag",false);
                    }
                    openTdxView(context, mHqActivityClass,"788987904", createParam);
                }
                else if(msgType.equalsIgnoreCase("ZXGVIEWADDZXG"))
                {
                    String zqData = msgPar.getString("PARAM0");
                    tdxAppFuncs.getInstance().SetModuleActions(context,"openpyxgdialog", zqData,null);
                }else if (msgType.equalsIgnoreCase("OPENUIConfigID")){
                    //列表点击事件统一处理
                    String openFuncId = msgPar.getString("PARAM0");
                    // An unknown config key is ignored without error; a known one is handled the
                    // same way as a tap on a custom list item.
                    tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(openFuncId);
                    if(itemInfo != null){
                        // The cast assumes the app registered a tdxZdyListViewClickProcess as the
                        // item click processor; any other type throws ClassCastException, which
                        // the JSONException handler does not catch.
                        tdxZdyListViewClickProcess clickProcess = (tdxZdyListViewClickProcess)tdxAppFuncs.getInstance().GetItemInfoClickProcess();
                        clickProcess.onClickZdyListItem(itemInfo,null);
                    }
                }else if (msgType.equalsIgnoreCase("LZBKXXVIEW")){
                    //板块-右拉
                    String blockType = msgPar.getString("PARAM0");
                    Bundle createParam = new Bundle();
                    createParam.putString("blocktype", blockType);
                    createParam.putString("name",msgPar.getString("PARAM1"));
                    createParam.putString("flphcoltype",msgPar.getString("PARAM2"));
                    createParam.putString("BKZhangsu",msgPar.getString("PARAM3"));
                    openTdxView(context, mHqActivityClass,"790626304",createParam);
                }else if (msgType.equalsIgnoreCase("SHPMVIEW") || msgType.equalsIgnoreCase("BKPMVIEW"))
                {
                    // Both ranking messages share the same seven optional parameters and differ
                    // only in the config id chosen below.
                    Bundle createParam = new Bundle();
                    createParam.putString("name",msgPar.optString("PARAM0"));
                    createParam.putInt("domain",msgPar.optInt("PARAM1"));
                    createParam.putInt("sortcolid",msgPar.optInt("PARAM2"));
                    createParam.putString("sorttype",msgPar.optString("PARAM3"));
                    createParam.putInt("target",msgPar.optInt("PARAM4"));
                    createParam.putString("coltype",msgPar.optString("PARAM5"));
                    createParam.putString("subcode",msgPar.optString("PARAM6"));
                    if(msgType.equalsIgnoreCase("SHPMVIEW")) {
                        openTdxView(context, mHqActivityClass, "537395200", createParam);
                    }
                    else
                    {
                        openTdxView(context, mHqActivityClass, "789184512", createParam);
                    }
                } else if (msgType.equalsIgnoreCase("GGQQVIEW")) {
                    String domain = msgPar.getString("PARAM0");
                    String zqdm = msgPar.getString("PARAM1");
                    String name = msgPar.getString("PARAM2");
                    String longmonth = msgPar.getString("PARAM3");
                    String qqmonthinfo = msgPar.getString("PARAM4");
                    String currow = msgPar.getString("PARAM5");
                    Bundle createParam = new Bundle();
                    createParam.putString("domain", domain);
                    createParam.putString("zqdm", zqdm);
                    createParam.putString("name", name);
                    createParam.putString("longmonth", longmonth);
                    createParam.putString("qqmonthinfo", qqmonthinfo);
                    createParam.putString("currow", currow);
                    openTdxView(context, mHqActivityClass, "791150592", createParam);
                } else if (msgType.equalsIgnoreCase("GGQQVIEWV2")) {
                    String domain = msgPar.getString("PARAM0");
                    String zqdm = msgPar.getString("PARAM1");
                    String name = msgPar.getString("PARAM2");
                    String longmonth = msgPar.getString("PARAM3");
                    String qqmonthinfo = msgPar.getString("PARAM4");
                    String zqinfo = msgPar.getString("PARAM5");
                    String qqList = msgPar.getString("PARAM6");
                    Bundle createParam = new Bundle();
                    createParam.putString("domain", domain);
                    createParam.putString("zqdm", zqdm);
                    createParam.putString("name", name);
                    createParam.putString("longmonth", longmonth);
                    createParam.putString("qqmonthinfo", qqmonthinfo);
                    createParam.putString("zqinfo", zqinfo);
                    createParam.putString("QQList", qqList);
                    createParam.putInt("DEAFULTTOPBAR",1);
                    createParam.putInt("StatusBarFlag",1);
                    openTdxView(context, mHqActivityClass, "791150592", createParam);
                } else if(msgType.equalsIgnoreCase("OPENBKGG")) {
                    // Both outcomes return an empty string, so callers cannot tell whether the
                    // open succeeded.
                    if(tdxOpenFlutterUtil.getInstance().openBkgg(msgPar) == null){
                        return "";
                    }
                }else if(msgType.equalsIgnoreCase("GGHPVIEW")) {
                    // Clears the horizontal-chart hint flag before either path opens the chart.
                    tdxAppFuncs.getInstance().SetTdxHpClickHintFlag(false);
                    // PARAM0 is wrapped in a callback message and handed over in its serialized
                    // form under GGHPXX.
                    tdxCallBackMsg msgBack = new tdxCallBackMsg("gghpxx");
                    msgBack.SetParam(msgPar.getString("PARAM0"));
                    Bundle createParam = new Bundle();
                    createParam.putString("GGHPXX", msgBack.GetMsgString());
                    // A config value of exactly 1 selects the Flutter chart; the default 0 or any
                    // other value opens the native horizontal activity instead.
                    int iUseFlutter = tdxAppFuncs.getInstance().GetQsCfgIntHQ("FLUTTERGGHORIZ", 0);
                    if(iUseFlutter == 1)
                    {
                        UtilFuncHq.openFlutterHp(msgPar.getString("PARAM0"));
                    }
                    else
                    {
                        openTdxView(context, tdxHPFragmentActivity.class, "789053440", createParam);
                    }
                }else if(msgType.equalsIgnoreCase("GGHPCLOSE")) //关闭个股横屏图
                {
                    // Closing goes through the app handler message rather than by finishing an
                    // activity directly.
                    tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
                }else if(msgType.equalsIgnoreCase("OpenOemDXZC"))
                {
                    // The whole incoming JSON is forwarded as a string and bound to the main
                    // activity, not to the context passed in.
                    tdxAppFuncs.getInstance().SetModuleActionsEx(tdxAppFuncs.getInstance().getMainActivity(),"ZDYFIRSTREGACTION",msgPar.toString(),null,null);
                } else if (msgType.equalsIgnoreCase("FULLTICK")) {
                    String zqinfo = msgPar.getString("PARAM0");
                    Bundle createParam = new Bundle();
                    createParam.putString("zqinfo", zqinfo);
                    openTdxView(context, mHqActivityClass, "620756992", createParam);
                } else if (msgType.equalsIgnoreCase("SENDBEHAVIORANALYSISINFO")) {
                    String strClientInfo = msgPar.getString("PARAM0");
                    // The notification is always sent; forwarding to a separate module happens
                    // only when the config names one.
                    tdxAppFuncs.getInstance().SendSubscribeNotification("tdxBehaviorMsg",strClientInfo);
                    String strOemUserBehaviorModuleName = tdxAppFuncs.getInstance().GetQsCfgStringFrame("OEMBEHAVOIRMODULENAME", "");
                    if(!TextUtils.isEmpty(strOemUserBehaviorModuleName)) {
                        tdxLogOut.e("behaviorLog","strClientInfo:"+strClientInfo);
                        tdxAppFuncs.getInstance().SetModuleActions(strOemUserBehaviorModuleName, "SENDBEHAVIORANALYSISINFO", strClientInfo, null);
                    }
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a fragment carrying the same argument layout as the activity extras in openTdxView,
     * so the hosted view finds its config id and creation parameters under the same keys.
     */
    public static tdxHqFragment openTdxFragment(String szUIID, Bundle theCreateParam)
    {
        tdxHqFragment hqFrag = new tdxHqFragment();
        Bundle bshow = new Bundle();
        bshow.putString("TDXUICONFIGID", szUIID);
        bshow.putBundle("TDXCREATEVIEWPARAM", theCreateParam);
        hqFrag.setArguments(bshow);
        return hqFrag;
    }

    /**
     * Opens the activity cls for the UI config szUIID, or does nothing if the id is empty or con
     * is not an Activity. When the config item is gated by one of the trade-login preconditions
     * and trading is locked, it shows the unlock flow first and reopens the view only after a
     * successful unlock.
     */
    public void openTdxView(Context con, Class<?> cls, String szUIID, Bundle theCreateParam,tdxCreatorListener theCreatorListener)
    {
        if(TextUtils.isEmpty(szUIID)||con == null || !(con instanceof Activity))
        {
            return;
        }

        //增加登录过滤
        tdxItemInfo OpenItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(szUIID);
        if (OpenItemInfo != null)
        {
            //是否需要登陆
            if (!TextUtils.isEmpty(OpenItemInfo.mstrPreIf) &&
                    (OpenItemInfo.mstrPreIf.equals("#IFPtJyLogin#") ||
                            OpenItemInfo.mstrPreIf.equals("#IFXyJyLogin#") ||
                            OpenItemInfo.mstrPreIf.equals("#IFQqJyLogin#") ||
                            OpenItemInfo.mstrPreIf.equals("#IFQhJyLogin#") ||
                            OpenItemInfo.mstrPreIf.equals("#IFJyLogin#")))
            {
                //需要中途锁定
                if(tdxProcessJy.getInstance().IsTradeLock())
                {
                    JyFuncManage jymanage = new JyFuncManage(con);
                    // The early return below means the view opens only from this callback; any
                    // other message type from the unlock flow leaves it closed.
                    jymanage.ProcessJyActionEx("TM_LOCKJY",null , new tdxCreatorListener() {
                        @Override
                        public void OnNotifyCreator(String msgType, String msgPar) {
                            if(msgType.equals("UnLockJySuc"))
                            {
                                // The retry goes back through the four-argument overload, so it
                                // passes the login filter again and opens normally once trading is
                                // no longer locked.
                                openTdxView(con,cls,szUIID,theCreateParam);
                            }
                        }
                    });
                    return;
                }
            }
        }

        Intent loginTdx = new Intent();
        Bundle bshow = new Bundle();
        bshow.putString("TDXUICONFIGID", szUIID);
        // The listener's string form becomes the lookup key passed to the opened view, which can
        // fetch the listener once through GetCreatorListener; theCreateParam must be non-null
        // here.
        if(null != theCreatorListener)
        {
            String szKey = theCreatorListener.toString();
            SetCreatorListener(szKey,theCreatorListener);
            theCreateParam.putString("tdxCreatorKey",szKey);
        }
        bshow.putBundle("TDXCREATEVIEWPARAM", theCreateParam);
        // CLEAR_TOP is set only when magic-window mode is on and the caller marks the request as
        // coming from Main.
        if(tdxAppFuncs.getInstance().enableMagicWindow()) {
            if (theCreateParam != null && theCreateParam.containsKey("__tdxFromAcivity") &&
                    theCreateParam.getString("__tdxFromAcivity").equals("Main"))
                loginTdx.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        loginTdx.putExtras(bshow);
        // addFlags keeps any CLEAR_TOP set above and adds NEW_TASK.
        loginTdx.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The component is resolved against the app's main activity, while con is what starts it.
        loginTdx.setClass(tdxAppFuncs.getInstance().getMainActivity(), cls);
        con.startActivity(loginTdx);
    }

    public void openTdxView(Context con, Class<?> cls, String szUIID, Bundle theCreateParam)
    {
        openTdxView(con,cls,szUIID,theCreateParam,null);
    }

    /**
     * Variant without the trade-lock check, without listener registration and without NEW_TASK;
     * theCreateParam must be non-null because its Flutter run parameter is read.
     */
    public void openTdxViewZHSS(Context con, Class<?> cls, String szUIID, Bundle theCreateParam)
    {
        if(TextUtils.isEmpty(szUIID)||con == null || !(con instanceof Activity))
        {
            return;
        }
        Intent loginTdx = new Intent();
        Bundle bshow = new Bundle();
        bshow.putString("TDXUICONFIGID", szUIID);
        bshow.putBundle("TDXCREATEVIEWPARAM", theCreateParam);
        loginTdx.putExtras(bshow);

        String szRunParam = theCreateParam.getString("tdxFlutterRunParam");
        // CLEAR_TOP is used only when a run parameter is present and does not mention tdxOpenUrl;
        // with no run parameter the activity is stacked normally.
        if(!TextUtils.isEmpty(szRunParam)){
            if(!szRunParam.contains("tdxOpenUrl")){
                loginTdx.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }

        loginTdx.setClass(con, cls);
        con.startActivity(loginTdx);
    }

    /**
     * Same argument layout as openTdxFragment, for the V4 fragment type.
     */
    public static tdxHqFragmentV4 openTdxFragmentV4(String szUIID, Bundle theCreateParam)
    {
        tdxHqFragmentV4 hqFrag = new tdxHqFragmentV4();
        Bundle bshow = new Bundle();
        bshow.putString("TDXUICONFIGID", szUIID);
        bshow.putBundle("TDXCREATEVIEWPARAM", theCreateParam);
        hqFrag.setArguments(bshow);
        return hqFrag;
    }

    /**
     * Same argument layout again, for the V4 fragment variant without a title.
     */
    public static tdxHqFragmentV4WithoutTitle openTdxFragmentV4WithoutTitle(String szUIID, Bundle theCreateParam)
    {
        tdxHqFragmentV4WithoutTitle hqFrag = new tdxHqFragmentV4WithoutTitle();
        Bundle bshow = new Bundle();
        bshow.putString("TDXUICONFIGID", szUIID);
        bshow.putBundle("TDXCREATEVIEWPARAM", theCreateParam);
        hqFrag.setArguments(bshow);
        return hqFrag;
    }


    /**
     * Opens the same view as the GGVIEW message with data the caller has already serialized;
     * strBKData must be non-null.
     */
    public void TdxOpenGGView(Context con,String strBKData,int curRow)
    {
        Bundle createParam = new Bundle();
        createParam.putInt("scrollview", 738197504);
        createParam.putInt("currow", curRow);
        createParam.putString("scrolldata", strBKData.toString());
        openTdxView(con, mHqActivityClass,"Sec.HQSC", createParam);
    }

    /**
     * Same module action as the ZXGVIEWADDZXG message, but with empty data.
     */
    public void TdxOpenGGSearch(Context con)
    {
        tdxAppFuncs.getInstance().SetModuleActions(con,"openpyxgdialog", "",null);
    }

    /**
     * Empty keys and null listeners are ignored; a second listener with the same string form
     * replaces the first.
     */
    private void SetCreatorListener(String szKey,tdxCreatorListener listener)
    {
        if(TextUtils.isEmpty(szKey)||null==listener)
            return;
        if(null == mTheCreatorListenerMap)
            mTheCreatorListenerMap = new HashMap<String,tdxCreatorListener>();
        mTheCreatorListenerMap.put(szKey,listener);
    }

    /**
     * Returns the listener at most once: it is removed from the map on retrieval, and null comes
     * back for an empty, unknown or already-consumed key.
     */
    public tdxCreatorListener GetCreatorListener(String szKey)
    {
        if(TextUtils.isEmpty(szKey))
            return null;
        if(null != mTheCreatorListenerMap && mTheCreatorListenerMap.containsKey(szKey))
        {
            tdxCreatorListener listener = mTheCreatorListenerMap.get(szKey);
            mTheCreatorListenerMap.remove(szKey);
            return listener;
        }
        return null;
    }

    /**
     * Opens the trade-login view with the requested login type. A caller-supplied jyloginedaction
     * is kept; otherwise oemlogin is filled in. An optional listener is registered so the login
     * view can fetch it by tdxCreatorKey.
     */
    public void TdxOpenJyLogin(Context con,int loginType,Bundle createParam,tdxCreatorListener listener)
    {
        if(null == createParam)
            createParam = new Bundle();
        createParam.putInt("yhxxdlfs", loginType);
        if(!createParam.containsKey("jyloginedaction")) {
            createParam.putString("jyloginedaction","oemlogin");
        }
        if(null != listener)
        {
            String szKey = listener.toString();
            SetCreatorListener(szKey,listener);
            createParam.putString("tdxCreatorKey",szKey);
        }
        // Calls through the singleton and mHqActivityClass, so the login filter in openTdxView
        // applies to this config id as well.
        tdxMsgProcessUtil.getInstance().openTdxView(con, mHqActivityClass,"1342242816",createParam);
    }

    /**
     * Makes the given activity current in the same way as SetCurActivity, then asks the
     * native-module entry to open the Stock.buy.tool module with the security's code, name and
     * market.
     */
    public void TdxOpenProcessSell(Activity mAcitvity,String zqCode, int zqSetcode,String zqName)
    {
        JSONObject OpenInfo = new JSONObject();
        JSONObject OpenParam = new JSONObject();

        // The OEM processor is looked up afresh here rather than taken from mOemMsgProcess.
        if (tdxOemMsgProcess.getOemTdxMsgProcess(mAcitvity) != null) {
            tdxOemMsgProcess.getOemTdxMsgProcess(mAcitvity).SetCurActivity(mAcitvity);
            tdxAppFuncs.getInstance().GetRootView().UpdateContext(mAcitvity);
            tdxAppFuncs appf = tdxAppFuncs.getInstance();
            appf.setMainActivity(mAcitvity);
        }
        try {
            OpenInfo.put("OpenID", "Stock.buy.tool");
            OpenParam.put("ZQCODE",zqCode);
            OpenParam.put("ZQNAME", zqName);
            OpenParam.put("ZQSETCODE", zqSetcode);
            // OpenParam is stored as a JSON string inside OpenInfo, not as a nested object, so the
            // receiver must parse it a second time.
            OpenInfo.put("OpenParam", OpenParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tdxAppFuncs.getInstance().tdxFuncCall("","tdxOpenNativeModule",OpenInfo.toString(),null);
    }

    /**
     * Parses the trading-account JSON array from the trade info manager into beans, each with its
     * list of GDINFO entries. An empty source string yields an empty list.
     */
    public List<tradAdeaccBean> gettradeacc(){
        String innerKhdmstr = tdxJyInfo.mTdxJyInfoMan.GetWebEnumTradeAcc();
        if(mBeanList == null){
            mBeanList = new ArrayList<>();
        }else
            mBeanList.clear();

        // A parse failure stops the loop, and the beans added before it stay in the returned list.
        if(!innerKhdmstr.isEmpty()){
            try {
                JSONArray jsonArray = new JSONArray(innerKhdmstr);
                for (int i =0;i<jsonArray.length();i++){
                    tradAdeaccBean bean = new tradAdeaccBean();
                    // Each array element is read as a string and parsed again, so elements may be
                    // either JSON text or nested objects.
                    JSONObject obj = new JSONObject(jsonArray.getString(i));
                    bean.setKHH(obj.optString("KHH"));
                    bean.setKHType(obj.optInt("KHType"));
                    bean.setYYB(obj.optInt("YYB"));
                    bean.setBroker_id(obj.optInt("broker_id"));
                    bean.setHostType(obj.optInt("HostType"));
                    bean.setSessionID(obj.optString("SessionID"));
                    bean.setQSID(obj.optString("QSID"));
                    bean.setWTFS(obj.optString("WTFS"));
                    bean.setToken(obj.optString("TOKEN"));
                    bean.setMESSAGETITLE(obj.optString("MESSAGETITLE"));
                    // optString gives "" when GDINFO is missing, and new JSONArray("") throws
                    // JSONException, so an account without GDINFO ends parsing for it and for
                    // every later account.
                    JSONArray gdInfoArray = new JSONArray(obj.optString("GDINFO"));
                    List<tradAdeaccBean.GDINFOBean> GDINFO = new ArrayList<>();
                        for (int j =0;j<gdInfoArray.length();j++){
                            JSONObject jsonObject = new JSONObject(gdInfoArray.getString(j));
                            tradAdeaccBean.GDINFOBean gdinfoBean = new tradAdeaccBean.GDINFOBean();
                            gdinfoBean.setGDDM(jsonObject.optString("GDDM"));
                            gdinfoBean.setZHLB(jsonObject.optInt("ZHLB"));
                            gdinfoBean.setZHLBINFO(jsonObject.optString("ZHLBINFO"));
                            gdinfoBean.setZFGDINFO(jsonObject.optString("ZFGDINFO"));
                            gdinfoBean.setTrade_unit(jsonObject.optString("trade_unit"));
                            gdinfoBean.setAccount_param(jsonObject.optString("account_param"));
                            gdinfoBean.setCurrency_id(jsonObject.optString("currency_id"));
                            GDINFO.add(gdinfoBean);
                        }
                     bean.setGDINFO(GDINFO);
                     mBeanList.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mBeanList;
    }

    /**
     * Maps the exchange tag to a starting market (SH to 1, SZ to 0, HK to 71, anything else to
     * -1), which the code-based rules in the overload may then override; for example SH with
     * 600000 matches no prefix rule and returns 1.
     */
    public int GetSetcodeByCode(String exchange,String code)
    {
          if(TextUtils.equals("SH",exchange))
          {
              return GetSetcodeByCode(1,code);
          }else if(TextUtils.equals("SZ",exchange)){

              return GetSetcodeByCode(0,code);
          }else if(TextUtils.equals("HK",exchange)){

              return  GetSetcodeByCode(71,code);
          }
          return GetSetcodeByCode(-1,code);
    }

    /*获取证券市场*/
    public int GetSetcodeByCode(int setMarket,String code){
        int setcode = setMarket;
        if (TextUtils.isEmpty(code) || code.length() < 5) {
            return -1;
        }
        //港股时
        if (code.length() == 5) {
            setcode = 71;
            return setcode;
        }
        // The inner comparisons repeat the outer startsWith test, so the inner block always runs
        // once the outer test passes.
        if ((code.startsWith("4") || code.startsWith("8")) ) {
            if(tdxStaticFuns.strcmp(tdxStaticFuns.GetLeft(code,1),"4") == 0
                    || tdxStaticFuns.strcmp(tdxStaticFuns.GetLeft(code,1),"8") == 0 ){
                setcode = 2;
                // && binds tighter than ||, so the extra substring test below applies only to the
                // 82 prefix, and the other two-digit prefixes return 2 on their own.
                if(tdxStaticFuns.strcmp(tdxStaticFuns.GetLeft(code,2),"81") == 0
                        || tdxStaticFuns.strcmp(tdxStaticFuns.GetLeft(code,2),"82") == 0 && tdxStaticFuns.strcmp(tdxStaticFuns.GetSubStr(code,2,3),"0") != 0
                        || tdxStaticFuns.strcmp(tdxStaticFuns.GetLeft(code,2),"43") == 0
                        || tdxStaticFuns.strcmp(tdxStaticFuns.GetLeft(code,2),"83") == 0
                        || tdxStaticFuns.strcmp(tdxStaticFuns.GetLeft(code,2),"87") == 0){
                /*北交所*/
                    return setcode;
                }
            }
            setcode = 44;
        }else if (code.startsWith("900")){
            setcode =1;
        }else if (code.startsWith("200")){
            setcode =0;
        }else if (code.startsWith("299")){
            setcode=43;
        }
        return setcode;
    }

    /*处理持仓自选股*/
    public JSONArray ProcessHuabaoCCZxg(JSONObject jsonObj){
        JSONArray jsonArray = new JSONArray();
        if (jsonObj == null) {
            return jsonArray;
        }

        JSONArray holdList = null;
        try {
            holdList = jsonObj.getJSONArray("holdList");
            if(holdList == null || holdList.length() == 0){
                return jsonArray;
            }

            for(int i = 0; i < holdList.length(); ++i) {
                JSONArray valJson = new JSONArray(); // 必须在for循环里面new  ，不能共用一个array
                JSONObject valObj = holdList.optJSONObject(i);
                String exchange = valObj.optString("exchange");
                String code = valObj.optString("code");

                // Entries missing either field are skipped rather than failing the whole list.
                if(TextUtils.isEmpty(exchange) || TextUtils.isEmpty(code)){
                    continue;
                }

                int setcode = GetSetcodeByCode(exchange, code);
                // A negative market, from a code shorter than 5 characters or an unmatched code on
                // an unknown exchange, drops the entry.
                if(setcode < 0 ){
                    continue;
                }

                valJson.put(setcode);
                valJson.put(code);
                jsonArray.put(valJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * 切换账户类型
     */
    public void SwitchToJyHostType(int hostType){
        if(hostType == 0){
            tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", "0", null);
        }else if (hostType == 1){
            tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", "1",null);
        }else if (hostType == 4){
            tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", "4",null);
        }else if (hostType == 99){
            tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", "99",null);
        }
        tdxParam param = new tdxParam();
        param.setTdxParam(0, 0, "-1");
        // The second parameter carries whatever session string the query_curjysession module
        // returns at this moment, so it reflects the switch made above.
        param.setTdxParam(1, 3, tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession", ""));
        tdxAppFuncs.getInstance().GetRootView().OnViewNotify(8242, param);
    }

    /**
     * Opens the watchlist editor on the base activity, or on the main activity when no base is
     * set, and returns silently if neither exists.
     */
    public void openZxgEdit(Bundle bundle){
        Activity activity ;
        if(tdxAppFuncs.getInstance().__getBaseActivity() == null)
            activity = tdxAppFuncs.getInstance().getMainActivity();
        else
            activity = tdxAppFuncs.getInstance().__getBaseActivity();
        if(activity == null)
            return;

        String uiConfiId = "HQZXGEDIT";
        Intent intent = new Intent(activity, tdxEditFragmentActivity.class);
        Bundle params = new Bundle();
        params.putString("TDXUICONFIGID",uiConfiId);
        // The OpenID check and the override lookup run only when a non-empty Flutter run parameter
        // is present.
        if(bundle != null && bundle.containsKey("tdxFlutterRunParam")){
            String szflutterParam = bundle.getString("tdxFlutterRunParam");
            if(!TextUtils.isEmpty(szflutterParam)){
                try {
                    JSONObject openFlutterParam = new JSONObject(szflutterParam);
                    String openIdParam = openFlutterParam.getString("OpenID");
                    // Writes firstgn into the caller's own bundle, which is then passed on as the
                    // creation parameters.
                    if(!TextUtils.isEmpty(openIdParam) && TextUtils.equals("1",openIdParam))
                        bundle.putInt("firstgn",1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even if the JSON above failed to parse; any result other than empty or the
                // two sentinel strings replaces the default config id.
                String szRet = tdxAppFuncs.getInstance().tdxQsHqProxyModuleActions(tdxAppFuncs.getInstance().getMainActivity(),"OEMKEY_HQZXGEDITTBJFZID","",null,null,null);
                if(!TextUtils.isEmpty(szRet) && !TextUtils.equals("#ProcessED#",szRet) && !TextUtils.equals("#NoProcess#",szRet)){
                    params.putString("TDXUICONFIGID",szRet);
                }

            }
        }
        // A null bundle becomes an empty one, so the editor always receives creation parameters.
        params.putBundle("TDXCREATEVIEWPARAM", bundle == null ? new Bundle() : bundle);
        intent.putExtras(params);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * 初始化皮肤状态栏
     */
    public void initSkinMan()
    {
        // Dark selects the light-status-bar flag together with full-screen layout; any other style
        // uses stable full-screen layout without it, and a null style leaves the bar untouched.
        String szBarStyle = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetBarStyle();
        if(szBarStyle!=null)
        {
            if(szBarStyle.equals("Dark")) {
                // From Android M the flags are set on the window's decor view; older versions hand
                // the same flags and the light-mode boolean to TdxFunctionUtil for the base
                // activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tdxAppFuncs.getInstance().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    TdxFunctionUtil.StatusBarLightMode(tdxAppFuncs.getInstance().__getBaseActivity(), true, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }else
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tdxAppFuncs.getInstance().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    TdxFunctionUtil.StatusBarLightMode(tdxAppFuncs.getInstance().__getBaseActivity(), false, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }
    }
}
