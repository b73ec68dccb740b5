/*
 * Hosts a Weex page inside a framework view and drives it through the view lifecycle.
 * setBundleData, SetWtData and the setters collect the page path, run parameters and a one-shot
 * "other" parameter. InitView builds a LinearLayout and a MainPresenter whose created-listener
 * attaches the rendered view. The first tdxActivity loads the page through the TApp proxy, which
 * calls back onReady to render it from a local path or a URL. Activation, pause, restart, quit,
 * back-key, push and custom-button events reach the page as named FiredPageEvent calls. A screen
 * change rebuilds the presenter, and the new instance id must then be registered with
 * UIWeexViewManager again.
 */
package com.syvitix.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.LittleApp.ITLittleAppInterface;
import com.syvitix.LittleApp.TdxTAppProxy;
import com.syvitix.LittleApp.TdxTAppUtil;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.toolbar.UIPhoneTopBarV2;
import com.syvitix.weex.MainPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IRegWebInterface lets the framework query GetRegWebType and GetJavaViewInfo;
 * ITLittleAppInterface lets the TApp proxy registered in InitView call back onReady, onLoadErr and
 * getTapInfo.
 */
public class UIWeexView extends UIViewBase implements IRegWebInterface, ITLittleAppInterface
{
    // weex 相关信息
    private String mWeexPath = "";
    // weex 启动参数
    private String mWeexParam = "";
    // weex 其它启动信息，打开界面回调过来的
    private String mWeexOtherParam = "";
    /**
     * When non-empty, the back key is consumed and this page function is fired instead; it comes
     * from the bundle key "backfunc", or from the item's "BackFunc" run parameter when that key is
     * empty.
     */
    private String mBackFunc = ""; //回退的回调方法
    /**
     * Read on every tdxActivity: 1 sets the top bar height to 0 and may also change the status
     * bar.
     */
    private int mNoTopBarFlag = 0;
    /**
     * Set only by the presenter's created-listener; until then tdxActivity cannot fire the page
     * activation itself, and the listener does it instead.
     */
    private boolean mbViewInited = false;
    /**
     * Snapshot of mWeexOtherParam taken in tdxActivity, delivered once by createWeexViewActivity
     * and then cleared.
     */
    private String mViewActivityParam = "";
    /**
     * The delayed reset in onHqRefresh clears this after 1000 ms, so refresh calls arriving inside
     * that window are dropped.
     */
    private boolean mbRefreshIntervalFlag = false;    //在屏幕旋转时，防止多次一定量refresh
    /**
     * Built once; later InitView calls return the same instance, and the rebuild in onHqRefresh
     * swaps only its children.
     */
    private LinearLayout mLayout;

    // 保存传入的bundle数据
    private Bundle mBundleData;
    /**
     * Replaced in onHqRefresh, so its instance id changes and every lookup by id must use the
     * current presenter.
     */
    private MainPresenter mMainPresenter;
    // 初始化参数
    private Map<String, Object> mInitOptions;
    // 保存订阅消息
    private ArrayList<String> mSubscribedMsgList;
    /**
     * Maps a push message type to the page function that receives it; subscribing the same type
     * twice keeps the latest function but adds a second list entry.
     */
    private HashMap<String, String> mSubscribedMsgInfoMap;
    private int mTdxSetProtectScreen = 0;

    public UIWeexView(Context pcontext) {
        super(pcontext);
    }

    /**
     * Safe to call repeatedly: only the first call creates the layout, the presenter and the
     * registrations.
     */
    @Override
    public View InitView(Handler phandler, Context pContext) {
        super.InitView(phandler, pContext);

        // Returning early here avoids a second presenter, a second TApp proxy entry and a
        // duplicate manager registration.
        if (mLayout != null) {
            return mLayout;
        }
        // 设置交互模式
        mLayout = new LinearLayout(pContext);
        mLayout.setBackgroundColor(Color.TRANSPARENT);
        mLayout.setFocusable(true);
        mLayout.setFocusableInTouchMode(true);
        SetShowView(mLayout);

        // A presenter exists only when a path is known; without one the empty layout is still
        // registered as a TApp proxy and as a screen-change subscriber.
        if (mWeexPath != null && !mWeexPath.isEmpty()) {
            // The presenter is given an Activity; if the supplied context is not one, the main
            // activity is used instead.
            if (pContext != null && pContext instanceof Activity) {
                mMainPresenter = new MainPresenter(pContext);
            } else {
                mMainPresenter = new MainPresenter(tdxAppFuncs.getInstance().getMainActivity());
            }
            // onCreate runs before the listener is attached and before the instance id is read
            // below.
            mMainPresenter.onCreate();
            // 设置view 创建事件响应
            mMainPresenter.setOnCreatedListener(new MainPresenter.OnCreatedListener() {
                @Override
                public void onViewcreated(WXSDKInstance instance, View view) {
                    LinearLayout.LayoutParams rlParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    mLayout.addView(view, rlParam);

                    tdxLogOut.testRunTime("tdxOpenWeexPoupuWind===end==");
                    // If the item was already activated before rendering finished, the activation
                    // event is fired now, because tdxActivity skipped it while mbViewInited was
                    // false.
                    if (mViewActivityFlag) {
                        createWeexViewActivity();
                        mbViewInited = true;
                    } else {
                        mbViewInited = true;
                    }
                }
            });
            // These options are read later by onReady when it renders; they are not sent to the
            // page at this point.
            mInitOptions = new HashMap<String, Object>();
            // 启动参数
            if (mTdxBaseItemInfo != null) {
                // RunParam is added only when setBundleData found an item info, which is also
                // where mWeexParam gets its merged value.
                mInitOptions.put("RunParam", mWeexParam);

            }

            //增加传递标识
            mInitOptions.put("InstanceId", mMainPresenter.GetWXSDKInstance().getInstanceId());
            //修改成皮肤文件夹的名称，而不是打包安装前的名称
            if (tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo() != null)
                mInitOptions.put("themeName", tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());

            //字体文件夹设置
            if (!TextUtils.isEmpty(tdxAppFuncs.getInstance().getTdxDefaultFontsName())) {
                mInitOptions.put("fontsPath", "fonts/" + tdxAppFuncs.getInstance().getTdxDefaultFontsName());
            }

            //设置配置文件appconfigxx.cfg的isQMP字段. 0: 普通屏； 1：旧刘海屏或全面屏
            mInitOptions.put("tdxIsQmp", tdxAppFuncs.getInstance().isAllScreenDevice(pContext)?1:0);

            // Adds Code, Name and Setcode when the bundle carries "zqinfo".
            SetStkInfo(mInitOptions, mBundleData);

            // 注册到WeexView管理类
            UIWeexViewManager.getInstance().RegiesterUIWeexView(mMainPresenter.GetWXSDKInstance().getInstanceId(), this);
        }
        // Ties this view to the TApp loader; RenderWeexPage and onHqRefresh look the proxy up
        // again to load a page, and the proxy answers through onReady.
        TdxTAppUtil.getInstance().addTAppProxy(this, GetShowView());
        // 设置屏幕变化通知
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxScreenChanged", "");

        //在此处理设置应用页面不可截屏
        if (mTdxBaseItemInfo != null && tdxTransfersDataTypeUtil.GetParseInt(mTdxBaseItemInfo.getRunParamValue("SetProtectScreen"), 0) == 1 && pContext!=null && pContext instanceof Activity) {
            tdxAppFuncs.getInstance().setWindowSecure(true, (Activity) pContext);
        }

        return mLayout;
    }

    private boolean RendWeexPageFlag = false;

    /**
     * Loads the page at most once per view instance; the result arrives asynchronously through
     * onReady, not here.
     */
    private void RenderWeexPage(){
        if (RendWeexPageFlag)
            return;
        RendWeexPageFlag = true;

        // The placeholder is replaced only in local paths, using the current user id from the
        // trading module; if that module is absent, the placeholder stays in place.
        if (!mWeexPath.startsWith("http") && mWeexPath.contains("##QSCFGID##")) {
            tdxModuleInterface tmi = tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxJyFramingModule");
            if (tmi != null) {
                String qsId = tmi.tdxQueryModuleInfo(mContext, "query_curjyuserqsid", "", null);
                mWeexPath = mWeexPath.replace("##QSCFGID##", qsId);
            }
        }

        // weex转码
        String path = TdxTAppUtil.getInstance().converTAppUri(mWeexPath);
        // With no proxy registered, nothing is loaded and the guard flag still blocks any retry.
        TdxTAppProxy tt = TdxTAppUtil.getInstance().getTAppProxy(this);
        if (tt != null) {
            tt.loadTApp(path, "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true tells the framework the back key was handled, so the page function fully
        // replaces the default back navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBackFunc != null && !mBackFunc.isEmpty()) {
            mMainPresenter.FiredPageEvent(mBackFunc, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 在原有weex启动参数中追加post过来的股票代码信息
     * @param runParam
     * @return
     */
    protected String AddStkInfoParam(String runParam, int zqSetcode, String zqDm, String zqName) {
        if (TextUtils.isEmpty(zqDm)) {
            return runParam;
        }

        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(runParam);
        } catch (JSONException e) {
            // do nothing
        }
        if (jsonParam == null) {
            jsonParam = new JSONObject();
        }
        try {
            jsonParam.put("ZQSETCODE", zqSetcode);
            jsonParam.put("ZQCODE", zqDm);
            jsonParam.put("ZQNAME", zqName == null ? "" : zqName);
        } catch (JSONException e) {
           // do nothing
        }

        if (jsonParam != null) {
            return jsonParam.toString();
        }
        return runParam;
    }

    /**
     * 合并bundle中的参数到runparam中
     * @param runParam
     * @param baseInfoBundle
     * @return
     */
    protected String AddStkInfoParam(String runParam, Bundle baseInfoBundle) {
        if (baseInfoBundle == null || baseInfoBundle.size() == 0) {
            return runParam;
        }

        try {
            JSONObject jsonParam = null;
            if (TextUtils.isEmpty(runParam)) {
                jsonParam = new JSONObject();
            } else {
                jsonParam = new JSONObject(runParam);
            }

            for (String key : baseInfoBundle.keySet()) {
                try {
                    // A single key that fails to wrap or put is skipped without stopping the other
                    // keys.
                    jsonParam.put(key, tdxStaticFuns.tdxWrap(baseInfoBundle.get(key)));
                } catch (Exception e) {
                    //do nothing
                }
            }


            runParam = jsonParam.toString();
        } catch (JSONException e) {

        }

        return runParam;
    }

    // 重载
    public void setBundleData(Bundle bd) {
        super.setBundleData(bd);
        mBundleData = bd;
        if (bd == null)
            return;

        mWeexPath = bd.getString("weexUrl", ""); //weex路径
        mWeexOtherParam = bd.getString("WebCallOpenParam", ""); //回调回来开启新页面的参数

        // 兼容旧的传参方式
        if (bd.containsKey("zqdm") && bd.containsKey("domain")) {
            String zqDm = bd.getString("zqdm");
            int zqSetcode = bd.getInt("domain");
            String zqName = bd.getString("zqname");
            mWeexOtherParam = AddStkInfoParam(mWeexOtherParam, zqSetcode, zqDm, zqName);
        }
        // 兼容全choice 的传递方式
        mWeexOtherParam = AddStkInfoParam(mWeexOtherParam, bd);

        mBackFunc = bd.getString("backfunc"); //回退的回调方法
        String name = bd.getString("name");

        // 处理other信息
        mNoTopBarFlag = bd.getInt("NoTopBarFlag", 0); // toeflage 0表示有topbar， 1表示没有topbar

        String strWeexParam = null, strWeexUrl = null;
        // 是否是全choice传递的参数
        strWeexParam = bd.getString("WeexRunParam"); // weex运行参数
        strWeexUrl = bd.getString("WeexRunTag"); // weex运行url

        String strRunParamKey = bd.getString("tdxItemInfo");
        // With no matching item, the method returns with mWeexPath still set from "weexUrl",
        // mWeexParam untouched and the title unchanged.
        mTdxBaseItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(strRunParamKey);
        if (mTdxBaseItemInfo == null) {
            return;
        }
        // 兼容全choice的backfunc传递方式
        if (mTdxBaseItemInfo != null && TextUtils.isEmpty(mBackFunc)) {
            mBackFunc = mTdxBaseItemInfo.getRunParamValue("BackFunc");
        }
        // The item's run tag replaces any path taken from "weexUrl".
        mWeexPath = mTdxBaseItemInfo.mstrRunTag;
        mWeexParam = mTdxBaseItemInfo.mstrRunParam;

        // Values are joined with ";", with the bundle value first: "a=1" and an item param "b=2"
        // give "a=1;b=2". The URL below is joined the same way.
        if (strWeexParam != null && !strWeexParam.isEmpty()) {
            if (mWeexParam != null && !mWeexParam.isEmpty()) {
                mWeexParam = strWeexParam + ";" + mWeexParam;
            } else {
                mWeexParam = strWeexParam;
            }
        }
        if (strWeexUrl != null && !strWeexUrl.isEmpty()) {
            if (mWeexPath != null && !mWeexPath.isEmpty()) {
                mWeexPath = strWeexUrl + ";" + mWeexPath;
            } else {
                mWeexPath = strWeexUrl;
            }
        }
        if (name != null && !name.isEmpty()) {
            mPhoneTobBarTxt = name;
        }
        // The custom-title flag is set whenever the key exists, even when it is empty, but the
        // title text changes only for a non-empty name.
        if (bd.containsKey("name")) {
            mbUseZdyTitle = true;
        }

    }

    // 接受other传的信息
    @Override
    public void SetWtData(Bundle wtData) {
        super.SetWtData(wtData);
        if (wtData == null) {
            return;
        }

        // Overwrites the value built in setBundleData, stock fields included, and defaults to an
        // empty string.
        mWeexOtherParam = wtData.getString("WebCallOpenParam", "");// 回调回来开启新页面的参数
    }

    @Override
    public void tdxActivity(boolean bFirston) {
        super.tdxActivity(bFirston);

        RenderWeexPage();

        // The snapshot lets createWeexViewActivity deliver this value if the view finishes
        // rendering after this call.
        mViewActivityParam = mWeexOtherParam;
        // 如果初始化完毕了， 则启动
        if (mbViewInited) {
            // Runs only once the view exists; otherwise the created-listener fires the activation.
            WeexViewTdxActivity();
        }

        // 处理NoTopBa, 传递了notopbar.则隐藏TopBar
        if (mNoTopBarFlag == 1) {
            // 设置TopbarHeight为0, 即为没有TopBarj
            tdxAppFuncs.getInstance().GetUILayoutManage().SetTopBarHeight(0);
        }
        // 没有标题栏且为沉浸式状态栏时，设置状态栏状态
        if (mNoTopBarFlag == 1 && tdxAppFuncs.getInstance().getIsTranslucentStatus() == 1) {
            // Applied only when there is no top bar and the app uses a translucent status bar.
            TdxFunctionUtil.setStatusBarState(mContext, 0);
        }
    }

    public void tdxReActivity() {
        super.tdxReActivity();
        if (mMainPresenter != null) {
            mMainPresenter.onResume();
        }
    }

    //当前ITem 不处于激活状态
    @Override
    public void tdxUnActivity() {
        super.tdxUnActivity();

        if (mMainPresenter != null) {
            mMainPresenter.FiredPageEvent("tdxUnActivity", null);
            mMainPresenter.onPause();
        }

        // 如果键盘显示,则隐藏
        if (tdxAppFuncs.getInstance().GetTdxKeyBoard() != null) {
            if (tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
                tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
            }
        }
    }

    @Override
    public void tdxReStartActivity(){
        super.tdxReStartActivity();
        if (mMainPresenter != null) {
            mMainPresenter.FiredPageEvent("tdxReStartActivity", null);
        }
    }


    // 退出view
    public void ExitView() {
        // The presenter is destroyed before its instance id is read again for unregistering, so
        // the id lookup runs on the destroyed presenter.
        super.ExitView();


        if (mMainPresenter != null) {
            mMainPresenter.onDestroy();
        }
        if (mMainPresenter != null && mMainPresenter.GetWXSDKInstance() != null) {
            UIWeexViewManager.getInstance().RemoveUIWeexViewId(mMainPresenter.GetWXSDKInstance().getInstanceId());
        }

        // Proxy removal and unsubscribing mirror the registrations in InitView.
        TdxTAppUtil.getInstance().removeTAppProxy(this);

        tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "TdxScreenChanged");

        //在此处理设置应用页面可截屏
        if (mTdxBaseItemInfo != null && tdxTransfersDataTypeUtil.GetParseInt(mTdxBaseItemInfo.getRunParamValue("SetProtectScreen"), 0) == 1 && mContext!=null && mContext instanceof Activity) {
            tdxAppFuncs.getInstance().setWindowSecure(false, (Activity) mContext);
        }
    }

    @Override
    protected int onCallBackMsgNotify(JSONObject paramJson) {
        try {
            String strcallbacktype = paramJson.getString("MSGTYPE");
            // PARAM0 names the push type and PARAM1 the page function that receives it; both must
            // be non-empty.
            if (strcallbacktype.equals("SetTdxWeexSubscribeInfo")) {
                // 订阅主推消息类型
                String pushInfo = paramJson.optString("PARAM0");
                String backFunc = paramJson.optString("PARAM1");
                if (pushInfo == null || pushInfo.isEmpty() || backFunc == null || backFunc.isEmpty()) {
                    return 0;
                }
                if (mSubscribedMsgList == null) {
                    mSubscribedMsgList = new ArrayList<String>();
                }
                if (mSubscribedMsgInfoMap == null) {
                    mSubscribedMsgInfoMap = new HashMap<String, String>();
                }
                mSubscribedMsgList.add(pushInfo);
                mSubscribedMsgInfoMap.put(pushInfo, backFunc);

                return 1;
            } else if (strcallbacktype.equals("SendWeexSubscribeMsg")) {
                // 主推消息回调给weex
                String pushInfo = paramJson.optString("PARAM0");
                // Delivered only for subscribed types; after delivery there is no return here, so
                // control also reaches the OEM listener and the base handler below.
                if (mSubscribedMsgList != null && mSubscribedMsgList.contains(pushInfo)) {
                    // Once the view has exited, the subscription is dropped instead of being
                    // delivered.
                    if (mbViewExitFlag) {
                        mAppCoreInterface.UnRegisterSubscribeObj(this, pushInfo);
                        return 1;
                    }
                    String param = paramJson.optString("PARAM1");
                    String fun = mSubscribedMsgInfoMap.get(pushInfo);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("OperType", pushInfo);
                    map.put("Param", param);
                    int Result = mMainPresenter.FiredPageEvent(fun, map);
                    // A negative result from the page unsubscribes this type, so later pushes of
                    // it stop arriving.
                    if (Result < 0) {
                        mAppCoreInterface.UnRegisterSubscribeObj(this, pushInfo);
                    }
                }
            } else if (strcallbacktype.equalsIgnoreCase("WebZdyBtnClick")) {
                // 自定义按钮回调
                String btnfunc = paramJson.getString("PARAM0");
                if (btnfunc != null && !btnfunc.isEmpty() && mMainPresenter != null) {
                    mMainPresenter.FiredPageEvent(btnfunc, null);
                }
                return 1;
            } else if(strcallbacktype.equalsIgnoreCase("tdxFiredZdyEvent")){
                // 回调自定义回调
                String btnfunc = paramJson.getString("PARAM0");
                // Only the top-level keys of PARAM1 become map entries; nested objects stay as
                // JSON values, and a missing PARAM1 sends an empty map.
                JSONObject param = paramJson.optJSONObject("PARAM1");
                Map<String, Object> map = new HashMap<String, Object>();
                if (param != null) {
                    Iterator<String> it = param.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        Object value = param.opt(key);
                        if (value != null) {
                            map.put(key, value);
                        }
                    }
                }
                mMainPresenter.FiredPageEvent(btnfunc, map);
                return 1;
            }

            if (mOemListener != null) {
                mOemListener.onOemNotify(paramJson);
            }
            return super.onCallBackMsgNotify(paramJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // 主推消息
    @Override
    public void onSendOper(String fun, String operType, String param) {
        if (operType == null || operType.isEmpty()) {
            return;
        }
        if (mbViewExitFlag) { //该项已经销毁
            mAppCoreInterface.UnRegisterSubscribeObj(this, operType);
            return;
        }
        // A screen change is not forwarded to the page; it rebuilds the container instead.
        if(TextUtils.equals(operType, "TdxScreenChanged")){
            onHqRefresh();
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OperType", operType);
        map.put("Param", Base64.encodeToString(param.getBytes(), Base64.DEFAULT));
        int Result = mMainPresenter.FiredPageEvent(fun, map);
        if (Result < 0) {
            mAppCoreInterface.UnRegisterSubscribeObj(this, operType);
        }
    }

    // 启动窗口
    private void WeexViewTdxActivity() {
        mMainPresenter.onResume();
        mLayout.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = null;

                // The other parameter is delivered once and then cleared, so a second activation
                // sends only ViewHeight.
                if (!TextUtils.isEmpty(mWeexOtherParam)) {
                    map = new HashMap<String, Object>();
                    map.put("OtherParam", mWeexOtherParam);
                    mWeexOtherParam = "";
                }

                if (map == null) {
                    map = new HashMap<String, Object>();
                }
                map.put("ViewHeight", mLayout.getHeight());
                mMainPresenter.FiredPageEvent("tdxActivity", map);
            }
        });
    }

    /**
     * Runs synchronously inside the created-listener, after the view has been added, and reads the
     * snapshot instead of mWeexOtherParam.
     */
    private void createWeexViewActivity() {
        mMainPresenter.onResume();
        Map<String, Object> map = null;
        if (!TextUtils.isEmpty(mViewActivityParam)) {
            map = new HashMap<String, Object>();
            map.put("OtherParam", mViewActivityParam);
            mViewActivityParam = "";
        }

        if (map == null) {
            map = new HashMap<String, Object>();
        }
        map.put("ViewHeight", mLayout.getHeight());
        mMainPresenter.FiredPageEvent("tdxActivity", map);
    }

    // 退出界面时调用关闭view
    public void vitualExitView() {
        // Only notifies the page with "tdxWeexQuit"; unlike ExitView, it does not destroy the
        // presenter or unregister anything.
        super.vitualExitView();
        mMainPresenter.FiredPageEvent("tdxWeexQuit", null);
    }


    /**
     * These setters take effect only before InitView and the first tdxActivity, because the path
     * is read there and loading runs once.
     */
    public void SetWeexUrl(String weexUrl){
        mWeexPath = weexUrl;
    }
    public void SetWeexParam(String weexParam){
        mWeexParam = weexParam;
    }
    public void SetWeexOtherParam(String weexOtherParam){
        mWeexOtherParam = weexOtherParam;
    }

    // 获取页面用于分析其它参数
    protected String GetCientOperaInfoParam() {
        return super.GetCientOperaInfoParam();
    }

    @Override
    protected String GetCientOperaInfoOtherParam() {
        return super.GetCientOperaInfoOtherParam();
    }

    /**
     * Maps the "zqinfo" JSON string to Code, Name and Setcode; missing fields become "" and 0, and
     * invalid JSON leaves the options unchanged. Example: {"ZQCODE":"600000","ZQSETCODE":1} adds
     * Code "600000", Name "" and Setcode 1.
     */
    private void SetStkInfo(Map<String, Object> initOptions, Bundle bd) {
        if (initOptions == null || bd == null)
            return;
        if (bd.containsKey("zqinfo")) {
            String strzqinfo = bd.getString("zqinfo");
            try {
                JSONObject jsonObject = new JSONObject(strzqinfo);
                String zqdm = jsonObject.optString("ZQCODE");
                int zqsetcode = jsonObject.optInt("ZQSETCODE");
                String zqname = jsonObject.optString("ZQNAME");
                initOptions.put("Code", zqdm);
                initOptions.put("Name", zqname);
                initOptions.put("Setcode", zqsetcode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * tlittleapp主动触发事件
     * @param fun 回调方法
     * @param param json格式参数
     */
    public void FiredEvent(String fun, String param){
        if(TextUtils.isEmpty(fun)){
            return;
        }
        Map<String, Object> options = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(param)){
            try {
                JSONObject jsonObject = new JSONObject(param);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()){
                    String key = keys.next();
                    options.put(key, jsonObject.optString(key));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        mMainPresenter.FiredPageEvent(fun, options);
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        if(mbRefreshIntervalFlag){
            return;
        }
        mbRefreshIntervalFlag = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mbRefreshIntervalFlag = false;
            }
        }, 1000);

        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //销毁此weex容器，并重新生成
                //1. 销毁此weex容器
                if (mMainPresenter != null) {
                    mMainPresenter.onDestroy();
                }
                //2. 重新生成weex容器
                UIWeexViewManager.getInstance().RemoveUIWeexView(UIWeexView.this);
                mMainPresenter = new MainPresenter(mContext);
                Map<String, Object> initOptions = new HashMap<String, Object>();
                if (mTdxBaseItemInfo != null) {
                    initOptions.put("RunParam", mWeexParam);
                }

                //增加传递标识
                initOptions.put("InstanceId", mMainPresenter.GetWXSDKInstance().getInstanceId());
                if (tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo() != null)
                    //修改成皮肤文件夹的名称，而不是打包安装前的名称
                    initOptions.put("themeName", tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());

                //字体文件夹设置
                if (!TextUtils.isEmpty(tdxAppFuncs.getInstance().getTdxDefaultFontsName())) {
                    initOptions.put("fontsPath", "fonts/"+tdxAppFuncs.getInstance().getTdxDefaultFontsName());
                }

                //设置配置文件appconfigxx.cfg的isQMP字段. 0: 普通屏； 1：旧刘海屏或全面屏
                initOptions.put("tdxIsQmp", tdxAppFuncs.getInstance().isAllScreenDevice(mContext)?1:0);

                // The existing map is refilled rather than replaced, and onReady renders with it.
                // Code, Name and Setcode from "zqinfo" are not added again here.
                if (mInitOptions == null) {
                    mInitOptions = new HashMap<String, Object>();
                }
                mInitOptions.clear();
                mInitOptions.putAll(initOptions);

                String path = TdxTAppUtil.getInstance().converTAppUri(mWeexPath);
                TdxTAppProxy tt = TdxTAppUtil.getInstance().getTAppProxy(UIWeexView.this);
                // Loading goes through the proxy, which calls onReady; the created-listener set
                // below then swaps the layout's child view.
                if (tt != null) {
                    tt.loadTApp(path, "");
                }

                mMainPresenter.setOnCreatedListener(new MainPresenter.OnCreatedListener() {
                    @Override
                    public void onViewcreated(WXSDKInstance instance, View view) {
                        // Clears the old presenter's view before adding the new one, so only one
                        // rendered view stays in the layout.
                        mLayout.removeAllViews();
                        LinearLayout.LayoutParams rlParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        mLayout.addView(view, rlParam);

                        tdxLogOut.testRunTime("tdxOpenWeexPoupuWind===end==");
                        if (mViewActivityFlag) {
                            createWeexViewActivity();
                            mbViewInited = true;
                        } else {
                            mbViewInited = true;
                        }
                    }
                });

                // 注册到WeexView管理类
                UIWeexViewManager.getInstance().RegiesterUIWeexView(mMainPresenter.GetWXSDKInstance().getInstanceId(), UIWeexView.this);
            }
        },300);

    }

    @Override
    public void onReady(String url) {
        mLayout.removeAllViews();

        // 源weex源码
        if(!url.startsWith("http")){
            // The same placeholder substitution as in RenderWeexPage, applied to the path the
            // proxy delivers.
            if (url.contains("##QSCFGID##")) {
                tdxModuleInterface tmi = tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxJyFramingModule");
                if (tmi != null) {
                    String qsId = tmi.tdxQueryModuleInfo(mContext, "query_curjyuserqsid", "", null);
                    url = url.replace("##QSCFGID##", qsId);
                }
            }
            mMainPresenter.render(mContext, url, mInitOptions);
        }else { //远程地址
            mMainPresenter.renderByUrl(mContext, url, mInitOptions);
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
    public String GetJavaViewInfo(int pReType){
        if(pReType > 0 ){
            switch (pReType){
                case UIPhoneTopBarV2.ZDY_WEEXINSTANCEID:
                    return mMainPresenter.GetWXSDKInstance().getInstanceId();
            }
        }
        return super.GetJavaViewInfo(pReType);
    }

    @Override
    public <T> T getTapInfo(String param, Object extras) {
        // "GetLoadUrl" is answered with an empty string, and every other key with null.
        if(TextUtils.equals(param, "GetLoadUrl")){
            return (T)"";
        } else {
            return null;
        }
    }
}
