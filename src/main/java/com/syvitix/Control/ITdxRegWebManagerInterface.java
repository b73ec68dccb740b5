/*
 * Declares the messaging contract between native code and registered web pages, plus the string
 * keys that name each message. Each of the three methods takes an IRegWebInterface and a key
 * string and reports success as a boolean. RegisterWeb also takes an initial JSON string,
 * UnRegisterWeb takes only the interface and key, and SendWebOper passes a string payload as
 * SenderStr. Every field is an interface constant, so it is implicitly public static final. Its
 * String value is a compile-time constant copied into compiled callers, so changing a value means
 * rebuilding every class that uses it.
 */
package com.syvitix.Control;

//WEB注册或者发送消息都是以消息方式
//WEB可以注册多个消息关注，也可以统一发送消息
public interface ITdxRegWebManagerInterface
{
    //注册消息
    public boolean RegisterWeb(IRegWebInterface WebInterface, String Key, String InitJson);
    //取消注册消息
    public boolean UnRegisterWeb(IRegWebInterface WebInterface,String Key);

    //发送消息
    public boolean SendWebOper(IRegWebInterface WebInterface,String Key, String SenderStr);

    /**
     * Letter case varies across key values: this one starts with lowercase tdx, while several
     * below start with Tdx. Copy a value exactly, because Java string comparison is
     * case-sensitive.
     */
    public static final String KEY_ZXG_CHANGED="tdxZXGChanged";

    /*打开网页右侧更多去委托*/
    public static final String KEY_OPENWEBMORE="tdxOpenWebMore";

    /*大字体电脑版点击添加自选*/
    public static final String KEY_ADDZXG="TdxAddZxg";

    /*大字体电脑版点击删除自选*/
    public static final String KEY_DELZXG="TdxDelZxg";

    /*自选更改时*/
    public static final String KEY_ZXGCHGNOTIFY="tdxZxgChgNotify";

    /**
     * Refer to keys through the constant name rather than retyping the string, so each value is
     * defined in exactly one place.
     */
    public static final String KEY_RefDataREFRESH="TdxRefDataRefresh";

    public static final String KEY_ZXGZSEDIT="tdxZxgZsEdited";

    /*设置耗时交易对话框*/
    public static final String KEY_SCGKZDInfo="TdxSCGKZDInfo";
    /*随机生成交易日期*/
    public static final String KEY_SCGKDate="TdxSCGKDate";
    /*交易账户退出时*/
    public static final String KEY_EXITALLZJZH="TdxExitAllZJZH";
    /*重置是否显示耗时交易查询按钮标志*/
    public static final String KEY_SETSCGLFLAG="tdxSetScglFlag";
    /*重置功能项*/
    public static final String KEY_SETJYCCZHINFO="tdxSetJyccZhInfo";
    /*是否显示自选涨幅列和回复恢复默认设置*/
    public static final String KEY_ZXGZXGSHOWFLAG="TdxZxgZstShowFlag";
    public static final String KEY_CLOSEDIALOG="tdxCloseDialog";
    /*条件预警前刷新*/
    public static final String KEY_WarningDataRefresh="earlyFresh";

    public static final String KEY_WEBRELOADMENUITEM="tdxWebReloadMenuItem";

    public static final String KEY_WEBSWITCHMENUITEM="tdxWebSwitchMenuItem";

    public static final String KEY_SWITCHMENUITEM="tdxSwitchMenuItem";

    /**
     * Unlike the other keys, this value ends in an underscore. Keep that underscore when building
     * or matching strings from it, or they will no longer line up.
     */
    public static final String KEY_GGHQMAINTAINPRE="tdxHqGgMaintain_";

    public static final String KEY_TDXCTPPUSHDATA="tdxCTPPushData";

    public static final String KEY_TDXBEHAVIORMSG="tdxBehaviorMsg";

    /**
     * The value repeats the field name's text after KEY_, with no tdx or Tdx prefix, unlike most
     * keys in this interface.
     */
    public static final String KEY_TDXMSG_ZXGCHANGEBIG="TDXMSG_ZXGCHANGEBIG";

    public static final String KEY_TDXBOTTOMBARCLICK="TdxBottomBarClick";

    public static final String KEY_TDXKEYBOARDSHOW="tdxKeyBoardShow";

    public static final String KEY_TDXKEYBOARDHIDE="tdxKeyBoardHide";

    public static final String KEY_TDXDOWNLOADZIPDONE="tdxDownloadZipDone";

    public static final String KEY_ResetHqJtjbState="tdxResetHqJtjbState";

    /*妙想对话框，返回按钮TAB切换*/
    public static final  String KEY_DTFZ_TOAST="tdxDtfzXgCfbtoast";

    /**
     * This is another key whose value is bare uppercase text, with no tdx or Tdx prefix.
     */
    public static final String KEY_CHECKSSGGIPFAILED="CHECKSSGGIPFAILED";

    /*AppRuningState挂起状态*/
    public static final String KEY_APPRUNNINGSTATE="AppRunningState";
    /**Web,App状态变化**/
    public static final String KEY_CapitalInfoState ="TdxCapitalInfoState";
    /**
     * This value differs from KEY_L2LoginStatEx further down, which holds the same string as
     * KEY_TdxHQConnectMSG. The two L2 names are therefore not interchangeable.
     */
    public static final String KEY_L2LoginStat="tdxL2LoginStat";

    /***Web要获取的主题名称**/
    public static final String KEY_TDXGETTHEMENAME="tdxGetThemeName";

    public static final String KEY_JYLOGINSTAT="JYLoginStat";

    /**tdxjs重置港股扩展功能**/
    public static final String KEY_RESETHQEXTENDFUNC="tdxResetHqExtendFunc";

    /**tdxjs重置自选股涨跌阴影状态**/
    public static final String KEY_ResetZxgUpDownShadowState="tdxResetZxgUpDownShadowState";

    /**tdxjs重置点挂设置界面**/
    public static final String KEY_RESETHQDGSET="tdxResetHqdgSet";

    /**
     * This value starts with a capital letter and has no tdx prefix, so a search for tdx-prefixed
     * keys will not find it.
     */
    public static final String KEY_GUOMIJYDOWNGRADE="GuomiJyDowngrade";

    /**横竖屏**/
    public static final String KEY_SCREEN_LANDSCAPE = "TDX_SCREEN_LANDSCAPE";

    /**结束妙想弹窗口**/
    public static final String KEY_DTFZ_WENDA_FINISH ="TdxDTFZWendaFinish";
    /***妙想问答页面刷新**/
    public static final String KEY_DTFZ_WENDA_REFRESH ="TdxDTFZWendaRefresh";

    /**妙想进度,其中strInfo={"Progress":50}
     **/
    public static final String KEY_DTFZ_PROGRESS ="TdxDTFZXGProgress";
    /**妙想刷新界面
     * {"Progress":0, "strType":2} //strType 0：股东信息，1：关联股票，2：题材
     */
    public static final String KEY_DTFZ_REFRESH ="TdxDTFZRefresh";
    /***网站上发的更改自选股组某只股票信息**/
    public static final String KEY_SETZXGFZ ="tdxSetZxgFz";
    //发送退出网站上的JS关闭对话框
    public static final String KEY_CLOSEDLGTOYHTLOGIN ="tdxCloseYhtToYhtLogin";

    /**交易登录界面状态**/
    public static final String KEY_TdxTradeCurAccLoginOKMSG="TdxTradeCurAccLoginOKMSG";
    /***修改TXBJ头像**/
    public static final String KEY_SAVETXBJHEAD="tdxSaveTXBJHead";

    /**Flutter热启动**/
    public static final String KEY_FLUTTER_NOTIFICATION = "unionNotificationName";

    /**
     * The three video constants use an MSG_ prefix instead of KEY_, but they are the same kind of
     * String constant, and each value equals its own field name.
     */
    public static final  String MSG_TDX_VIDEO_FINISH = "MSG_TDX_VIDEO_FINISH";

    public static final String MSG_TDX_VIDEO_JUMP = "MSG_TDX_VIDEO_JUMP";

    public static final String MSG_TDX_VIDEO_CLOSE = "MSG_TDX_VIDEO_CLOSE";

    //FLUTTER hq收到push消息，发送到web
    public static final String KEY_FLUTTER_HQ_PUSH ="tdxHqPushData";

    //FLUTTER 首页刷新消息
    public static final String KEY_FLUTTER_HOMEPAGE_REFRESH ="Global.refreshTjListMessage";

    // 用户关闭已弹窗口
    public static final String KEY_ClOSE_TAP = "KEY_CLOSE_TAP";

    /**
     * The value is the field name minus KEY_, including the word SUFFIX; nothing in this interface
     * appends it to another string.
     */
    public static final  String KEY_MSG_TDX_TABBAR_CLICK_MSG_SUFFIX = "MSG_TDX_TABBAR_CLICK_MSG_SUFFIX";

    public static final String KEY_STOP_SPEAK = "tdxStopSpeak";

    public static final String KEY_SAVEQSMOREOPENID = "tdxSaveQSMoreOpenId";

    public static final String KEY_TDXAGREEPrivacyPolicy="tdxAgreePrivacyPolicy";

    /**
     * The value differs in spelling from the field name, so search for the value string itself
     * when tracing this key.
     */
    public static final String KEY_ZDYTABEDITED= "ZDYTABEDIT";

    public static final String KEY_RestoreDefault= "restoreDefault";


    //交易报送K线图点击买卖页面检查
    public static final String KEY_TdxJyBsStkInfo="TdxJyBsStkInfo";

    /**
     * As with every key here, the payload shape is not fixed by the interface; whatever
     * SendWebOper carries in SenderStr is up to the sender and receiver.
     */
    public static final String KEY_SETPUSHTOKENINFO = "tdxSetPushTokenInfo";

    public static final String KEY_SHOW_ACCELERATE_STOCK="tdxShowAccelerateStock";
    //关闭可加速交易提示
    public static final String KEY_USE_ACCELERATE_STOCK="tdxUseAccelerateStock";
    //K线图点击指标管理显示
    public static final String KEY_SHOW_INDICATORS_DIALOG = "KEY_SHOW_INDICATORS_DIALOG";
    //k线图更换tab栏favo图标
    public static final String KEY_CHANGE_TOOL_ICON = "KEY_CHANGE_TOOL_ICON";


    //移动到其他自选股组回调
    public static final String KEY_CURZXGFZCHANGED = "tdxCurZxgFzChanged";
    //网站版更改K线图竖屏分时指标轴显示标识
    public static final String KEY_SHOW_MARKER="KEY_SHOW_MARKER";
    // Flutter的Android端退出AYTabBar
    public static final String KEY_TOP_LAYOUT_EXIT="TOP_LAYOUT_EXIT";
    //横竖屏后指标重新加载
    public static final String KEY_NOTIFY_TO_FLUTTER="tdxNotifyFlutter";
    /**
     * The value has no tdx or Tdx prefix; like the others, it must stay unique among the keys so
     * handlers can tell messages apart.
     */
    public static final String KEY_UNCAUGHT_EXCEPTION="UncaughtException";
    /** WEB客户端 通用消息的指令 */
    //WEB上多账号自选信息改变
    public static final String KEY_ZXGFILECHG = "TdxZxgFileChanged";
    public static final String KEY_FirstViewLoad = "FirstViewLoad";
    //登陆交易账号
    public static final String KEY_LOGINZJZH = "TdxLoginZJZH";
    //退出交易账号
    public static final String KEY_EXITZJZH = "TdxExitZJZH";
    //切换交易账号
    public static final String KEY_CHGZJZH = "TdxChgZJZH";

    //发送交易成交数据
    public static final String KEY_TDXRECODETRADEACCCHG="tdxRecordTradeAccChg";

    //交易服务器连接消息
    public static final String KEY_TdxHQConnectMSG="TdxHQConnectMSG";

    /**
     * The value begins with lowercase tdx even though a nearby key uses the Tdx spelling.
     */
    public static final String KEY_OPENZXGFZEdit="tdxOpenZxgFzEdit";

    /**行情EXE发送给交易EXE**/
    public static final String KEY_SESSIONCONNECT = "tdxSessionConnect";
    /**
     * Pairs with KEY_SESSIONCONNECT above. The constant declared next holds exactly the same
     * string as KEY_TdxHQConnectMSG, so by value the two names are one key.
     */
    public static final String KEY_SESSIONDISCONN = "tdxSessionDisConn";
    //Web交易服务器连接状态
    public static final String KEY_L2LoginStatEx = "TdxHQConnectMSG";
    //Web交易行情登录消息
    public static final String KEY_TDXTRADESESSIONQUIT = "TdxTradeSessionQuit";

    public static final String KEY_GGVIEWRECREATE="TdxGGViewRecreate";

    public static final String KEY_COPYZXGTOOTHERGROUPS="tdxCopyZxgToOtherGroups";

    /**
     * This key and the next differ only by Un inside the value, so take care not to swap them.
     */
    public static final String KEY_TdxFlutterDialogActivity = "TdxFlutterDialogActivity";

    public static final String KEY_TdxFlutterDialogUnActivity = "TdxFlutterDialogUnActivity";

    /**
     * Separate from KEY_ZXGZSEDIT further up; the two values share no common prefix.
     */
    public static final String KEY_SAVEZSEDITTAP="tdxSaveZSEditTap";
    //ZXG SD VERSION CHECKSTATUS 0:未检查 1:检查通过:成功 2:检查失败
    public static final String KEY_ZXGSTATECHG="tdxZxgStateChanged";
    //自选股分组信息发生改变
    public static final String KEY_ZXGFZINFOCHANGED="tdxZxgFzInfoChanged";

    /**
     * The value has no tdx or Tdx prefix, unlike the neighbouring keys about the same group of
     * data.
     */
    public static final String KEY_ZXGTIPUPDATE = "ZxgTipUpdate";

    //交易账户登录切换
    public static final String KEY_TdxYHTLoginOK = "TdxYHTLoginOK";

    //交易的匿名登陆成功
    public static final String KEY_TdxAnonymousLoginOK = "TdxAnonymousLoginOK";



    //主题发生了变化
    public static final String KEY_ScreenChanged = "TdxScreenChanged";

    /**
     * Unlike KEY_TDXKEYBOARDSHOW and KEY_TDXKEYBOARDHIDE above, this is a single key for a
     * keyboard state change. It has its own value and does not stand in for either of those.
     */
    public static final String KEY_TdxSysKeyBoardStateChange = "tdxSysKeyBoardStateChange";

    public static final String KEY_tdxLivePushMsg = "tdxLivePushMsg";

    //发送字符串,JSON结构
    public static final String KEY_TdxTradeLoginOKMSG = "TdxTradeLoginOKMSG";
    /**
     * Counterpart of KEY_TdxTradeLoginOKMSG; the comment above it describes a JSON string payload,
     * which SendWebOper carries as SenderStr.
     */
    public static final String KEY_TdxTradeLoginFailMSG = "TdxTradeLoginFailMSG";
    public static final String KEY_TdxLoginChangeStation = "tdxLoginChangeStation";

    public static final String KEY_CCSTKINFO = "CCSTKINFO";

    //下载信息及下载进度
    public static final String KEY_DOWNLOADINFO = "tdxDownLoadInfo";
    /**
     * This value starts with the whole of KEY_DOWNLOADINFO's value, so any matching by prefix
     * would catch both keys.
     */
    public static final String KEY_DOWNLOADINFO_PROGRESS = "tdxDownLoadInfoProgress";

    public static final String KEY_JKJL_SEARCH = "tdxJkjlSearch";

    public static final String KEY_JYBSINFOUPDATE = "tdxJYBSInfoUpdate";

    public static final String KEY_RADIO_SEND_WEBNOTIFICATION = "tdxRadioSendWebNotification";

    public static final String KEY_SET_DTFZ_FINISH = "tdxSetDtFzFinish";

    /**
     * The value is upper case with an underscore and does not follow the tdx naming of most keys.
     */
    public static final String KEY_SHOW_TIPS_DIALOG = "TDX_SHOW_TIPS";

    /**
     * When adding a key after this one, give it a value no other constant uses. Two names sharing
     * one string, as KEY_TdxHQConnectMSG and KEY_L2LoginStatEx do, cannot be told apart by value.
     */
    public static final String KEY_SYNC_FILE_SUCCESS = "syncFileSuccess";
}
