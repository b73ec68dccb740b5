/*
 * Routes framework messages and root-view notifications for the app: onActivityMsgHandle switches
 * on Message.what to close the tracked activity, refresh or open views, and run trade-login
 * follow-ups, while OnRootViewNotify turns watch-list notifications into subscribe broadcasts
 * through tdxAppFuncs. A single instance is built lazily by initOemTdxMsgProcess. Its constructor
 * reads the app's handler, view manager and root view, installs an OEM listener that forwards JSON
 * to tdxMsgProcessUtil when the SDK mode is 3, and reads JYLOCKTIME. Callers keep mCurActivity
 * current through SetCurActivity; the close case clears it after finishing it, and the open case
 * only borrows it. Handlers return 1 when they consumed a message and 0 otherwise.
 */
package tdx.com.activityManager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UILayoutManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxOnMsgProcessImp;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONObject;

import tdx.com.FragmentManagerV4.tdxHPFragmentActivity;
import tdx.com.FragmentManagerV4.tdxHqFragmentActivity;
import tdx.com.FragmentManagerV4.tdxZHSSFragmentActivity;

public class tdxOemMsgProcess implements tdxOnMsgProcessImp.OnTdxMsgHandleListener {

    /**
     * Activity that the close and open cases act on. SetCurActivity sets it, and the close case
     * resets it to null after finishing it, so a later close message with nothing tracked does
     * nothing.
     */
    private  Activity mCurActivity = null;

    /**
     * Lazily created singleton shared by initOemTdxMsgProcess and getOemTdxMsgProcess; once it
     * exists, the Context passed on later calls is ignored.
     */
    private static tdxOemMsgProcess mTdxOemMsgProcess ;
    private Context mContext ;

    protected UIViewManage mUIViewManage = null ;
    protected UILayoutManage mUILayoutManage = null;

    /**
     * Handler passed to InitView when the current view is reloaded, and used to re-post the
     * openjywebview action as an open-view message.
     */
    public Handler mHandler = null ;

    private RootView        mRootView = null ;  //Android设定的容器
    //交易锁屏时间
    private int mJyLockTime = 0;

    public tdxOemMsgProcess(Context context){
        mContext = context ;
        mHandler = tdxAppFuncs.getInstance().GetHandler();
        mUIViewManage = tdxAppFuncs.getInstance().GetViewManage();
        mRootView = tdxAppFuncs.getInstance().GetRootView();
        // The root view gets an OEM listener only in SDK mode 3. Each JSON notify goes to
        // tdxMsgProcessUtil.onProcessMsg together with the main activity and the listener itself,
        // and the string it returns is handed back to the root view.
        if( tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3 ) {
            mRootView.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
                @Override
                public String onOemNotify(JSONObject msg) {
                    return tdxMsgProcessUtil.getInstance().onProcessMsg( tdxAppFuncs.getInstance().getMainActivity() , msg, this );
                }
            });
        }
        mJyLockTime = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOCKTIME",0);
    }

    /**
     * Must be called as activities change, because the close and open cases read mCurActivity
     * rather than asking the framework for the current activity.
     */
    protected void SetCurActivity( Activity curActivity){
        mCurActivity = curActivity ;
    }

    /*
	 * 处理传入的Message
	 * @return 如果处理了。就要返回1，不处理 返回0，
	 * */
    @Override
    public int onActivityMsgHandle(Message msg) {
        // Stays 0 for unhandled whats and for the close case, so the close case always reports the
        // message as not consumed, even after it finishes an activity.
        int nReault = 0 ;
        switch (msg.what) {
            case 1342177300: { // App关闭处理消息(手机)
                // The checks run in priority order and each break skips the rest. A pending trade
                // lock-screen jump comes first. Next, a landscape video is rotated back to
                // portrait instead of closing. Then a tdxHqFragmentActivity whose isSystemBack is
                // true gets a synthetic BACK key, but only when arg1 repeats the what value.
                if ( mCurActivity != null && !mCurActivity.isFinishing()) {
                    if ( tdxStaticFuns.testNeedJumpJysy()){ //判断是否需要跳转交易锁屏页面
                        break;
                    }
                    //判断是否是视频的窗口
                    if ( tdxAppFuncs.getInstance().isInVideoLandscape() == true ){
                        tdxAppFuncs.getInstance().getMainActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
                        break;
                    }

                    if ( (mCurActivity instanceof  tdxHqFragmentActivity) && ((tdxHqFragmentActivity)mCurActivity).isSystemBack() && msg.arg1 == 1342177300 ){
                        mCurActivity.onKeyDown( KeyEvent.KEYCODE_BACK ,  new KeyEvent( KeyEvent.ACTION_DOWN ,KeyEvent.KEYCODE_BACK ) );
                        break;
                    }
                    // With an obj, the activity is finished only when obj is the exact activity
                    // tracked, so a stale close aimed at an earlier activity is ignored. With no
                    // obj, the tracked activity is finished unconditionally.
                    if ( msg.obj != null ){
                        if (msg.obj == mCurActivity ){
                            mCurActivity.finish();   /*finish()自动会调用OnDestroy函数*/
                            mCurActivity = null ;
                        }
                    }else {
                        mCurActivity.finish();   /*finish()自动会调用OnDestroy函数*/
                        mCurActivity = null ;
                    }
                }
            }
            break;
            case 1342177395:{ //动态切换当前的功能
                if ( tdxAppFuncs.getInstance().GetCurView() != null ) {
                    tdxParam param = new tdxParam() ;
                    // The new function id travels as text in the first param slot; for example,
                    // arg1 42 becomes "42". The message counts as consumed even when there is no
                    // current view.
                    param.setTdxParam( 0, 0, "" + msg.arg1 );
                    tdxAppFuncs.getInstance().GetCurView().onNotify( 1342177395, param , 0 );
                }
                nReault = 1 ;
            }
            break;
            case 1342177281:{
                // The launch activity comes from msg.obj when that is an Activity. Otherwise it is
                // the main activity when the OEMKEY_HBZQ_VERSION proxy query returns 1, and the
                // base activity in every other case.
                Bundle bundle = msg.getData();
                Activity btAct = null;
                if ( msg.obj != null && msg.obj instanceof Activity ){
                    btAct = (Activity) msg.obj;
                }
                if ( btAct == null ){
                    if( tdxAppFuncs.getInstance().tdxQsHqProxy( mContext, "OEMKEY_HBZQ_VERSION", "", null ) == 1 ){
                        btAct = tdxAppFuncs.getAppCoreInInstance().getMainActivity();
                    }else {
                        btAct =  tdxAppFuncs.getInstance().__getBaseActivity();
                    }
                }
                // 只在本次处理中替换当前Activity，不修改mCurActivity
                Activity curAct = mCurActivity;
                // A tracked main or ZHSS activity is replaced by btAct for this launch only. A
                // bundle marked as coming from Main, or routed to ZxgSetVC, forces the base
                // activity. A result that is still null falls back to the main activity.
                if (curAct == null ||
                        ( curAct instanceof tdxMainActivity ) || (curAct instanceof tdxZHSSFragmentActivity)) {

                    curAct = btAct ;
                }
                if ( bundle != null ) {
                    String fromAct = bundle.containsKey("__tdxFromAcivity") ? bundle.getString("__tdxFromAcivity") : "other";
                    if (fromAct.equals("Main")){
                        curAct = tdxAppFuncs.getInstance().__getBaseActivity();
                    }

                    if (bundle.containsKey("tdxFlutterRoute") && bundle.getString("tdxFlutterRoute").equals("ZxgSetVC")){
                        curAct = tdxAppFuncs.getInstance().__getBaseActivity();
                    }
                }

                if ( curAct == null ){
                    curAct = tdxAppFuncs.getAppCoreInInstance().getMainActivity();
                }

                // Reload applies only when the bundle sets ReloadFlag and arg1 equals the current
                // view's id. The view is then given the new bundle, initialised with mHandler and
                // curAct on first use or reset otherwise, activated, and sent an OemReloadCurView
                // callback message. In every other case a new view is opened instead.
                boolean reloadFlag = bundle != null && bundle.getBoolean("ReloadFlag" , false );
                if ( tdxAppFuncs.getInstance().GetCurView() != null && reloadFlag && tdxAppFuncs.getInstance().GetCurView().GetViewID() == msg.arg1 ) {  //如果是当前界面支持动态刷新
                    tdxAppFuncs.getInstance().GetCurView().ReLoadBundeData( bundle );
                    tdxAppFuncs.getInstance().GetCurView().setBundleData( bundle );
                    if ( !tdxAppFuncs.getInstance().GetCurView().IsInitialized() ){
                        tdxAppFuncs.getInstance().GetCurView().InitView( mHandler, curAct );
                    }else {
                        tdxAppFuncs.getInstance().GetCurView().InitState() ;
                    }
                    //---------------------------------------------------------------------------
                    tdxAppFuncs.getInstance().GetCurView().tdxActivity();
                    tdxCallBackMsg callBackMsg = new tdxCallBackMsg("OemReloadCurView");
                    tdxAppFuncs.getInstance().GetCurView().SendOemNotify(callBackMsg.GetMsgObj());

                }else {
                    //ZHSS门户里的Activity单例显示的
                    if ( bundle != null && bundle.containsKey( "tdxSingleInStack" ) && bundle.getBoolean( "tdxSingleInStack" , false ) ){
                        tdxMsgProcessUtil.getInstance().openTdxViewZHSS( curAct,  tdxZHSSFragmentActivity.class , msg.arg1  + "" , bundle );
                    }else {
                        if ( bundle != null && bundle.containsKey( "tdxHpActivityType" ) && bundle.getBoolean( "tdxHpActivityType" , false ) ){ //判断是否是水平屏幕页面
                            tdxMsgProcessUtil.getInstance().openTdxView( curAct , tdxHPFragmentActivity.class, msg.arg1  + "", bundle);
                        }else {
                            // A creator listener in obj is forwarded only when tdxFuncName passes
                            // checkSdxById. Otherwise the listener is dropped and the plain open
                            // is used.
                            if ( msg.obj != null && msg.obj instanceof ITdxUIViewBase.tdxCreatorListener && bundle != null && bundle.containsKey( "tdxFuncName" ) ) {
                                if (checkSdxById( bundle.getString( "tdxFuncName" , "" ))) {
                                    tdxMsgProcessUtil.getInstance().openTdxView( curAct ,tdxMsgProcessUtil.getInstance().GetHqActivityClass(), msg.arg1  + "", bundle, (ITdxUIViewBase.tdxCreatorListener)msg.obj );
                                }else{
                                    tdxMsgProcessUtil.getInstance().openTdxView( curAct , tdxMsgProcessUtil.getInstance().GetHqActivityClass(), msg.arg1  + "", bundle);
                                }
                            } else {

                                tdxMsgProcessUtil.getInstance().openTdxView(curAct, tdxMsgProcessUtil.getInstance().GetHqActivityClass(), msg.arg1 + "", bundle);
                            }
                        }
                    }
                }
                nReault = 1 ;
            }
            break;
            case 1342177442:{//交易登录完成处理
                // Missing data or a missing jyloginedaction returns 1 at once with no work, so
                // these messages are always consumed.
                if ( msg.getData() == null ) { return 1; }
                Bundle bundle = msg.getData();
                String jyLoginedAction = bundle.getString("jyloginedaction");
                String jyLoginedParam = bundle.getString("jyloginedparam");
                if ( jyLoginedAction == null || jyLoginedAction.isEmpty()){ return 1;}

                // 特殊处理交易的菜单点击处理
                if ( jyLoginedAction.equals( "jymenu")){
                    // Under the OEMKEY_XC_VERSION proxy, a jymenu whose param is exactly
                    // tdxLoginTrade calls the tdxLoginTrade function with the jyLoginAns string
                    // and an empty callback. It then returns before the menu lookup below.
                    if( tdxAppFuncs.getInstance().tdxQsHqProxy( mContext, "OEMKEY_XC_VERSION", null, null ) == 1 ){
                        if ( !TextUtils.isEmpty( jyLoginedParam ) && TextUtils.equals( "tdxLoginTrade" , jyLoginedParam) ){
                            String bindKey = msg.getData().getString( "jyLoginAns" ); //回调给交易的jason串
                            tdxAppFuncs.getInstance().tdxFuncCall( mContext, "", "tdxLoginTrade", bindKey, new tdxWebViewCtroller.tdxWebCallListener() {
                                @Override
                                public void onCallBackListener(String OneKey, String sBindCode, int retNo , String sAnsMsg ) {

                                }
                            });
                            return 1;
                        }
                    }
                    // Otherwise the param is treated as a frame config key. The matching item is
                    // clicked through the global click processor, cast to
                    // tdxZdyListViewClickProcess, with the bundle and any creator listener from
                    // obj. An unknown key does nothing.
                    tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey( jyLoginedParam );
                    if ( itemInfo != null ) {
                        tdxZdyListViewClickProcess clickProcess = (tdxZdyListViewClickProcess) tdxAppFuncs.getInstance().GetItemInfoClickProcess();
                        clickProcess.onClickZdyListItem(itemInfo, bundle, msg.obj != null && msg.obj instanceof ITdxUIViewBase.tdxCreatorListener ? (ITdxUIViewBase.tdxCreatorListener) msg.obj : null);
                    }
                } else if ( jyLoginedAction.equals( "openjywebview")){
                    // Re-posts the same bundle and obj as an open-view message with arg1 839254016
                    // and arg2 2. The view is therefore opened later, by case 1342177281 when
                    // mHandler delivers the message, not during this call.
                    Message message = new Message();
                    message.what = 1342177281 ;
                    message.arg1 = 839254016 ;
                    message.arg2 = 2;
                    message.obj = msg.obj ;
                    message.setData( bundle );
                    mHandler.sendMessage( message );
                } else if ( jyLoginedAction.equals( "oemlogin")){
                    // oemlogin and weblogin differ only in the first argument to OnWebCallBack, 1
                    // versus 0. The controller is looked up with the param as its key, and nothing
                    // happens when none is found.
                    String bindKey = msg.getData().getString( "jyLoginAns" ); //回调给交易的jason串
                    tdxWebViewCtroller ctroller = tdxWebViewCtroller.GetWebViewCtrollerByKey( jyLoginedParam );
                    if ( ctroller != null ){
                        ctroller.OnWebCallBack( 1 ,jyLoginedParam , bindKey );
                    }
                } else if ( jyLoginedAction.equals( "weblogin")){
                    String bindKey = msg.getData().getString( "jyLoginAns" ); //回调给交易的jason串
                    tdxWebViewCtroller ctroller = tdxWebViewCtroller.GetWebViewCtrollerByKey( jyLoginedParam );
                    if ( ctroller != null ){
                        ctroller.OnWebCallBack( 0 ,jyLoginedParam , bindKey );
                    }
                }else {
                    // Any other action goes to the current view of mUIViewManage, not to the
                    // tdxAppFuncs current view, as a notify that carries the action and the param.
                    if ( mUIViewManage != null && mUIViewManage.GetCurView() != null ) {
                        mUIViewManage.GetCurView().SendNotify( 1342177442,jyLoginedAction,jyLoginedParam , 0 );
                    }
                }
                nReault = 1 ;
            }
            break;
            case 1342181502:{
                if ( tdxAppFuncs.getInstance().GetCurView() != null ) {
                    // Passes what, arg1 and arg2 unchanged to the current view's SendNotify and
                    // consumes the message whether or not a view exists.
                    tdxAppFuncs.getInstance().GetCurView().SendNotify( msg.what, msg.arg1, msg.arg2, 0 );
                }
                nReault = 1 ;
            }
            break;

            default:
                break;

        }
        return nReault;
    }

    //通过ID来检查场景
    public boolean checkSdxById( String funcName ){
        if ( TextUtils.equals( funcName , "tdxSdxCheckUp" ) ){
            return true ;
        }
        if ( TextUtils.equals( funcName , "SDXCHECK" ) ){
            return true ;
        }
        if ( TextUtils.equals( funcName , "tdxLoginSdxCheckUp" ) ){
            return true ;
        }
        if ( TextUtils.equals( funcName , "1342242816" ) ){
            return true ;
        }
        return false ;
    }

    @Override
    public UIViewBase onPreCreateView(Context context, int nViewID, Bundle bundData) {
        // Never supplies a view: it returns null for every id and bundle.
        return null;
    }

    /*RootView的通知*/
    @Override
    public int OnRootViewNotify( int notifyID, tdxParam param, long lp) {
        switch (notifyID){
            case 8267:{ /*可以在这处理用户自定义处理*/
                // Param slot 0 holds a numeric flag, parsed with a default of 0, and slot 1 holds
                // an account string. Flags 8448 and 8449 broadcast TdxAddZxg and TdxDelZxg with
                // that string, and 8210 broadcasts TdxZxgFileChanged with an empty payload. Any
                // other flag, including one that fails to parse, broadcasts nothing but still
                // returns 1.
                int fileFlag = tdxTransfersDataTypeUtil.GetParseInt( param.getParamByNo( 0 ) , 0  );
                String zjzh = param.getParamByNo( 1 );
                switch (fileFlag){
                    case 8448:{
                        tdxAppFuncs.getInstance().SendSubscribeNotification("TdxAddZxg", zjzh );
                    }break;
                    case 8449:{
                        tdxAppFuncs.getInstance().SendSubscribeNotification("TdxDelZxg", zjzh );
                    }break;
                    case 8210:{
                        tdxAppFuncs.getInstance().SendSubscribeNotification("TdxZxgFileChanged", "" );
                    }break;
                }
            }return 1 ;
            case 268488805:{ /*可以在这处理用户自定义处理*/
                // Slot 1 is the code and slot 2 the operation type. A null type becomes an empty
                // string, so updateZxgOperType never receives null. Both updates run before the
                // tdxZxgStateChanged broadcast goes out.
                String code = param.getParamByNo( 1 );
                String sOperType = param.getParamByNo( 2 );
                if ( sOperType == null ){
                    sOperType = "";
                }
                tdxProcessHq.getInstance().updateZxgZDStkInfo(code);
                tdxProcessHq.getInstance().updateZxgOperType( sOperType );
                tdxAppFuncs.getInstance().SendSubscribeNotification("tdxZxgStateChanged", code );
            }return 1 ;
            case 268488815:{
                tdxAppFuncs.getInstance().SendSubscribeNotification("tdxZxgFzInfoChanged", "" );
            }return 1 ;
            case 8269:{
                tdxAppFuncs.getInstance().SendSubscribeNotification("tdxZxgChgNotify", "" );
            }return 1 ;
        }
        // Notify ids not listed above return 0, which reports them as not handled.
        return 0 ;
    }

    /**生成tdxOemMsgProcess对象(单例)
     */
    public static tdxOemMsgProcess initOemTdxMsgProcess (Context context){
        // Double-checked lazy creation: the outer check avoids locking once the instance exists,
        // and the inner check stops two threads that both saw null from each building one. Only
        // the Context from the creating call is kept.
        if( mTdxOemMsgProcess == null ){
            synchronized (tdxOemMsgProcess.class){
                if( mTdxOemMsgProcess == null ){
                    mTdxOemMsgProcess = new tdxOemMsgProcess( context );
                }
            }
        }
        return mTdxOemMsgProcess ;
    }

    public static tdxOemMsgProcess getOemTdxMsgProcess( Context context ){
        // Identical to initOemTdxMsgProcess and creates the instance on first use.
        return initOemTdxMsgProcess(context);
    }

    /**
     * 消息接受类型 使用标记
     */
    @Override
    public int getMsgPFlag() {
        // Returns the fixed flag 4098 to tdxOnMsgProcessImp on every call.
        return 4098;
    }
}
