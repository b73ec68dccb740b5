/*
 * Declares string constants that other code uses as keys, message names or value codes when it
 * passes requests through a shared interface; no type here has methods or state beyond these
 * values. A lookup matches the string value, not the field name, and the two often differ. Every
 * value is distinct, so no two keys can be mistaken for each other; a new constant must keep that.
 * KEY_EVENT_TYPE and KEY_XWTJ_CLICK are not final, so any code can reassign them, and every reader
 * then sees the new value.
 */
package com.syvitix.tdxOemInterface;

public class tdxOemKey {
    /**
     * Not final: a reassignment anywhere changes the key for all later readers, because the field
     * is static and shared.
     */
    public static String KEY_EVENT_TYPE			            = "Event"; //事件类型
    public static final String KEY_HANDOUT_PERMISSION 	    = "tdxHandOutPermission"; // 请求权限
    public static final String KEY_SWITCH_BOTTOM            = "SWITCHBOTTOM"; //底部切换

    /**
     * The field name has an underscore that the value "UseReplaceIDRules" lacks; code that reads
     * or writes the entry must use the value. The block below describes the JSON carried under
     * this key.
     */
    public static final String KEY_UseReplaceID_Rules	    = "UseReplaceIDRules"; // 指标替换规则，专向固定格式JSON，与put key传ID，内部使用...
        /* UseReplaceID_Replace_IDRules:
        {
            "data":[
            {
                "mode": "1", //0explode替换(需要<mergeCount:合并Count>)，1直接替换
                "id": ["2","4","6"], //支持替换多个指标
                "mergeCount": ["1"],  //合并Count
                "replaceID": "100" //替换为
            },
            ]
        }*/


    public static final String OEMKEY_onActivityResult      = "onActivityResult";
    public static final String JYFIRSTLOGIN                 = "JYFIRSTLOGIN";  //交易第一次登录
    public static final String OEMKEY_MSZQ_VERSION			= "OEMKEY_MSZQ_VERSION"; //模拟证券版本

    public static final String OEMKEY_SKIP_INTROVIEW		= "OEMKEY_SKIP_INTROVIEW";//跳过介绍页
    public static final String KEY_REMEMBERZH               = "RememberZh";
   /**
    * Like KEY_EVENT_TYPE, this field is static but not final, so its "Click" value can be changed
    * at runtime.
    */
   public static String KEY_XWTJ_CLICK                     = "Click";//悬浮插件点击
    public static final String KEY_REPORT_BUGLY             = "KEY_REPORT_BUGLY";//Bugly


    public static final String KEY_ZDY_JYSDX                = "KEY_ZDY_JYSDX";//V5交易访问顶栏处是否有醒目提示
    public static final String OEMKEY_TOOL_HqGGCache_WIDTH  = "OEMKEY_TOOL_HqGGCache_WIDTH";//V5移动端指数型通用个股提出缓存

    public static final String OEMKEY_GG_L2TXET             = "OEMKEY_GG_L2TXET"; //L2开关
    public static final String OEMKEY_STATUSBBARSTATE	    = "OEMKEY_STATUSBBARSTATE"; // 状态栏风格请求,强制沉浸式都显示白色文字
    public static final String OEMKEY_TDXCHECKVERSION       = "OemTdxCheckVersion";//版本升级请求

    public static final String OEMKEY_SHARE_NOTIFY		    = "OEMKEY_SHARE_NOTIFY"; //分享
    public static final String OEMKEY_PUSH_NOTIFY		    = "OEMKEY_PUSH_NOTIFY"; // 启动推送，但需要一关键参数，由其它接口获取请求
    public static final String OEMKEY_TRADEINFO             = "OEMKEY_TRADEINFO";//OEMKEY_TRADEINFO,交易信息,用于版本升级交易相关信息获取

    public static final String OEMKEY_HQBOTTOMTOOL          = "OEMKEY_HQBOTTOMTOOL";//自定义行情底部工具栏

    public static final String OEMKEY_HB_SETZXGFZ           = "OEMKEY_HB_SETZXGFZ";//专用虚拟分组数量

    /**
     * The value drops the OEMKEY_ prefix, so it is "PROQUICKSSETING_CLICK", not the field name.
     */
    public static final String OEMKEY_PROQUICKSSETING_CLICK                 = "PROQUICKSSETING_CLICK";//自选股/行情快速设置
    public final static String OEMKEY_JY_SEARCH_PIC_H 		                = "JY_SEARCH_PIC_H";//交易搜索图标高度处理


    public static final String OEMKEY_HBZQ_VERSION			= "OEMKEY_HBZQ_VERSION"; //证券版本

    public static final String KEY_ZDY_DOOPENNATIVE         = "KEY_ZDY_DOOPENNATIVE";//!!!!PC有是否跳转原生个股的处理，目前v5自定义了需求，参考PC改
    public static final String OEMKEY_JY_WEEX_FST           = "OEMKEY_JY_WEEX_FST";//weex启动后，进入二级页面为全屏页面
    public static final String OEMKEY_MS_ZDYLISTVIEWV2      = "OEMKEY_MS_ZDYLISTVIEWV2";//自定义列表v2需求
    public static final String OEMKEY_HQZXGEDITTBJFZID      = "OEMKEY_HQZXGEDITTBJFZID";//自选股编辑时同步分组
    public static final String OEMKEY_XC_VERSION            = "OEMKEY_XC_VERSION";
    /**
     * The value is "KEY_UNLOCKJY", not "OEMKEY_UNLOCKJY"; the three constants below are the result
     * codes that go with this key.
     */
    public final static String OEMKEY_UNLOCKJY              = "KEY_UNLOCKJY";//!!!!解决设置了存储APP在后台切入前台是否要解锁解锁接口
    /**
     * The unlock results are the strings "1", "2" and "3", not ints, so they must be compared with
     * equals rather than as numbers.
     */
    public final static String OEMKEY_UNLOCKJY_CLOSE        = "1";//关闭解锁
    public final static String OEMKEY_UNLOCKJY_OK           = "2";//解锁成功
    public final static String OEMKEY_UNLOCKJY_FAIL         = "3";//解锁失败

    public static final String OEMKEY_ZXG_JYCC_CLICK      = "ZXG_JYCC_CLICK";//自选顶栏点击 交易-持仓

    public static final String OEMKEY_GETXTSETING_NOTIFY    = "GETXTSETING_NOTIFY";//获取系统设置通知
    public static final String OEMKEY_SETXTSETING_NOTIFY    = "SETXTSETING_NOTIFY";//设置系统设置通知 转给原生弹出到行情界面
    public static final String OEMKEY_ENTERGG_NOTIFY        = "ENTERGG_NOTIFY";
    public static final String KEY_HIDDENACCOUNT            = "HiddenAccount";//自定义课程处理调用窗体缩放的时候，获取方法，用于自定义课程用户显隐
    public static final String OEMKEY_JYLOCK_DOBACK		            = "OEMKEY_JYLOCK_DOBACK";// 交易解锁退回上级行情

    public static final String OEMKEY_V3SEGMENT_CLICKITEM_NOTIFY	= "V3SEGMENT_CLICKITEM_NOTIFY";//微信分段/悬浮窗分定制
    public static final String OEMKEY_V3SEGMENT_SETITEM_NOTIFY	    = "V3SEGMENT_SETITEM_NOTIFY";//把参数传给redux
    public static final String OEMKEY_V3SEGMENT_RESET_NOTIFY	    = "V3SEGMENT_RESET_NOTIFY";//保存多窗口
    public static final String OEMKEY_CCZQ_VERSION		            = "OEMKEY_CCZQ_VERSION"; //定制版本
    public static final String OEMKEY_ZDY_CHROMECLIENT              = "OEMKEY_ZDY_CHROMECLIENT";//打开页面更新页面处理
    public static final String OEMKEY_ZDYZBPT_SCYZVIEW              = "OEMKEY_ZDYZBPT_SCYZVIEW";//打开快速更新、首次缓存处理
    public static final String OEMKEY_YHTLOGINEXPIRED               = "OEMKEY_YHTLOGINEXPIRED";//统一inputMap处理Android/IOS
    /**
     * The prefix is TDXMSG_ rather than OEMKEY_, and the value "SENDMSGDGGUIDEVIEWCHG_HB" adds
     * SENDMSG and drops the underscore, so the field name cannot be used as the message string.
     */
    public static final String TDXMSG_DGGUIDEVIEWCHG_HB             = "SENDMSGDGGUIDEVIEWCHG_HB";//个股专用Msg,解决：ZDYGGQS.MSC  行情贵金属全球行情切移动端加載原生行情异常闪动
    public static final String OEMKEY_HQGGMORE_FIELD                = "OEMKEY_HQGGMORE_FIELD";//个股自定义下排正逆序字段
    /**
     * The value drops the OEMKEY_ prefix, while OEMKEY_TDXSETMODULE_QUERYINFO below keeps it; each
     * must be used exactly as written.
     */
    public static final String OEMKEY_TDXSETMODULE_WEBCALL          = "TDXSETMODULE_WEBCALL";//web调setmodule只有一个action的
    public static final String OEMKEY_XNZQ_VERSION                  = "OEMKEY_XNZQ_VERSION"; //证券版本

    public static final String OEMKEY_TDXSETMODULE_QUERYINFO        = "OEMKEY_TDXSETMODULE_QUERYINFO";//获取userfeaturestorage/sign/hk_a/net.json接口参数时用到的entrance
    /**
     * The value is the same as the field name, including its mixed case.
     */
    public static final String TRADEUSERInfo = "TRADEUSERInfo";//记录用户使用量
    public static final String OEMKEY_ZDY_ZBPT                      = "OEMKEY_ZDY_ZBPT";//解决跳转指标平台专用key
    public static final String OEMKEY_HB_LOGINJYSILENCE             = "OEMKEY_HB_LOGINJYSILENCE";//登录交易静默统一走交易api版本
    public static final String OEMKEY_ZDY_HQSEARCH                    = "OEMKEY_ZDY_HQSEARCH";//行情搜索前端调用-自定义 KEY
    public static final String OEMKEY_UIPHONE_TOPBAR = "OEMKEY_UIPHONE_TOPBAR";//V5 UIPhone顶栏处理
    public static final String OEMKEY_UIPHONE_BOTTOMBAR = "OEMKEY_UIPHONE_BOTTOMBAR";//V5 UIPhone底栏处理
    public final static String OEMKEY_ADDZXG_CLICK		            = "OEMKEY_ADDZXG_CLICK";//添加自选股点击
    public static final String OEMKEY_TDXLOGINTRADE_CALLBACK        = "OEMKEY_TDXLOGINTRADE_CALLBACK";//交易登录成功回调
    public static final String OEMKEY_JYFUNCPROTOCOL                = "OEMKEY_JYFUNCPROTOCOL";
    public static final String OEMKEY_JYLOGIN_YHMPATH               = "OEMKEY_JYLOGIN_YHMPATH";

    public final static String OEMKEY_ZXG_SYNC                      = "OEMKEY_ZXG_SYNC";//自选股同步字段（直接传数组：["GT_Code","GT_string4","GP_Account"]）

}
