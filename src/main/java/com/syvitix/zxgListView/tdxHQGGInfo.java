/*
 * Holds one security's quote row for a list view as display-ready text plus integer colour codes,
 * filled from JSON and refreshed by push packets. LoadDataFromJson copies every known key into its
 * field, but once setcode and Code are set it rejects data for another security unless forced.
 * GetColInfoByID then maps a numeric column ID to a value/colour pair, so list code never reads
 * the fields by name. UpdateByPushData applies a smaller packet for the same security and reports
 * whether Now changed. GetDaysAndZdtb and AS_GetSignZtStatus1And2 turn Ztstatus1 and Ztstatus2
 * into text through native calls, and only for setcodes that tdxStaticFuns.IsHSDomain accepts.
 */
package com.syvitix.zxgListView;

import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.hq.tdxGlobalFuncs.NativeFunc;
import com.syvitix.hq.tdxGlobalFuncs.UtilFunc;
import com.syvitix.tdxUtil.tdxHqPushUtil;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxHQGGInfo {

    /**
     * Starts at -1 and no code in this class changes it, so whoever builds the list assigns it.
     */
    public int nNo  = -1;//前台数据的行数，该值对于同一股票不能发生变化

    /**
     * The COL_, MORE_, HY_STR and DY_STR values below are the IDs GetColInfoByID switches on.
     * Every one used as a case label must differ from the others, or the switch will not compile.
     * An ID without a case still compiles but yields an empty tdxColInfo.
     */
    public final static int COL_ZQJC = 1;  //名称
    public final static int COL_ZRSP = 2;  //昨日收盘
    public final static int COL_JRKP = 3;  //今日开盘
    public final static int COL_ZGCJ = 4;  //最高成交
    public final static int COL_ZDCJ = 5;  //最低成交
    public final static int COL_ZJCJ = 6;  //最新成交
    /**
     * IDs are not declared in numeric order (COL_CJL 9 and COL_CJJE 10 appear further down), so
     * search by value before adding a new ID.
     */
    public final static int COL_XS = 11;   //现手
    public final static int COL_QRSD = 12; //迅速度
    /**
     * HY_STR and COL_BELONGHY carry the same note but GetColInfoByID answers them from different
     * fields: HY_STR returns sz_COL_MOREHY with CLR_COL_MOREHY, while COL_BELONGHY returns
     * Belonghy with CLR_Vol.
     */
    public final static int HY_STR = 13; //所属板块
    public final static int COL_ZAF = 14;  //涨幅
    public final static int COL_ZEF = 15;  //振幅
    public final static int DY_STR = 40; //地域
    public final static int COL_CJJE = 10; //成交金额
    public final static int COL_CJL = 9;   //成交量
    public final static int COL_JUNJ = 16; //均价
    public final static int COL_SYL = 17; //市盈率
    public final static int COL_WTB = 18; //委托比
    public final static int COL_LP = 19; //内盘
    public final static int COL_WP = 20; //外盘
    public final static int COL_LTSZ = 38; //流通市值
    public final static int COL_ZSZ = 39; //总市值
    public final static int COL_LIANGB = 35; //量比
    public final static int COL_HSL = 36; //换手率
    public final static int COL_LTGB = 37; //流通股本
    public final static int COL_ZHANGSU = 46; //涨速
    public final static int COL_HYD = 47; //活跃度
    public final static int COL_ZGB = 52; //总股本
    public final static int COL_ZTJ = 53; //涨停价
    public final static int COL_DTJ = 54; //跌停价
    public final static int COL_ZKTS = 55; //涨跌天数
    public final static int COL_HGJG = 56;
    public final static int COL_SJL1 = 24; //卖量1
    public final static int COL_BJL1 = 23; //买量1
    public final static int COL_BJ1 = 25; //买价1
    public final static int COL_SJ1 = 26; //卖价1
    public final static int COL_FCB = 27;
    public final static int COL_FDE = 28;
    public final static int COL_OPENAMO = 29; //开盘量
    public final static int COL_OPENHSL = 30; //开盘换手率
    public final static int MORE_FREELTSZ = 342; //自由流通
    public final static int MORE_FREEHSL = 343; //自由换手
    public final static int COL_HK_INTE = 100; //港股通数静态值
    public final static int COL_GEARING = 104; //杠杆比率
    public final static int COL_EXECPRICE = 105; //执行价格
    public final static int COL_EXPIREDATE = 106; //剩余天数
    public final static int MORE_YEAR_ZTDAY = 393;//年涨停板数
    public final static int COL_SJING = 110;  //市净率
    public final static int COL_JJ_JZ = 168;// 基金净值
    public final static int COL_JJ_LJJZ = 169;  //累计净值
    public final static int COL_JJ_WFSY = 170;  //万份收益
    public final static int COL_JJ_7DSYL = 171;  //7日年化
    public final static int COL_HG_VALUE = 172; //预估净值
    public final static int COL_HG_YVALUE = 173; //预估溢价
    public final static int COL_DATA_DATE = 174;//日期
    public final static int COL_US2500SZ = 1010;//2500以上市值
    public final static int COL_US2500PX = 1009;//2500以上佣金比例
    public final static int COL_STRIKEPX = 1011;//执行价
    public final static int COL_GGBL = 1013;//杠杆比例
    public final static int COL_NZJZ = 1014;
    public final static int COL_SJJZ = 1015;
    public final static int COL_YJL = 1016;//溢价率
    public final static int COL_JJJZ = 1041;//基金折价
    public final static int COL_OPENSTATUS = 1040;//开放类型
    public final static int COL_SJL_ZS = 1019;//基金折股溢价
    public final static int COL_PUTBACK = 865;//回售触发价
    public final static int COL_FORCEREDEEM = 866;//强赎触发价
    public final static int COL_ENDPRICE = 867;//到期价
    public final static int COL_EXPIREYIELD = 868;//到期收益率
    public final static int COL_RESTSCOPE = 869;//剩余规模
    public final static int COL_REALVALUE = 870;//纯债价值

    /**
     * COL_UPNUM and COL_DOWNNUM have no fields of their own; GetColInfoByID answers them from
     * Buyv1 and Sellv1, the same values shown for COL_BJL1 and COL_SJL1.
     */
    public final static int COL_UPNUM = 1001;//涨
    public final static int COL_DOWNNUM = 1002;//跌
    public final static int COL_HYZAF = 1004;//行业涨幅
    public final static int COL_BELONGHY = 1003;//所属板块
    public final static int COL_LZGNAME = 9001;//龙虎榜 联办机构名称
    public final static int COL_LZGCODE = 9002;//龙虎榜 联办编号

    public final static int COL_RELKZZ = 860; //相对可转债
    public final static int COL_KZZYJL = 861; //可转债溢价率
    public final static int COL_ZGVALUE = 862; //正股价
    public final static int COL_ZGPRICE = 863; //转股价
    public final static int COL_CURRATE = 864; //转股比例
    public final static int COL_ZGDATE = 871; //转股日期
    public final static int COL_ZGRATE = 872; //回售比例

    public final static int COL_MGSY = 83;  //每股收益
    public final static int COL_MGJZC = 85;  //每股净资产
    public final static int COL_QH_JSJ = 89; //期货结算价
    public final static int COL_BSUNIT = 92; //期权买卖单位
    public final static int COL_QH_ZC = 107; //增仓
    public final static int COL_QZTYPE = 102; //权证类别
    public final static int COL_QZXQTYPE = 103; //权证行权方式


    /**
     * The COL_MORE_ IDs map onto the fMxxx fields (fMOPENZF and so on), while MORE_60DAY_ZAF,
     * MORE_1DAY_ZAF and COL_MORE_3DAY_ZAF map onto sz_COL_MORE_ fields, so the field family has to
     * be checked per ID.
     */
    public final static int COL_MORE_OPENZF = 281;//基于开盘价涨跌
    public final static int COL_MORE_MAXZF = 282;//基于最高价涨跌
    public final static int COL_MORE_MINZF = 283;//基于最低价涨跌
    public final static int COL_MORE_JUNJZF = 284;//基于均价涨跌
    public final static int COL_MORE_STICKZF = 285;//坊间三大交易点预测
    public final static int COL_MORE_HTBF = 286;//换手涨跌
    public final static int COL_MORE_CJBF = 287;//成交量涨跌
    public final static int MORE_20DAY_ZAF = 370;//20日涨幅
    public final static int MORE_60DAY_ZAF = 371;//60日涨幅
    public final static int COL_MORE_VOLATILITY = 288;//波动
    public final static int MORE_1DAY_ZAF = 382;//1日涨幅 用于涨幅列表
    public final static int COL_MORE_3DAY_ZAF = 313;//3日涨跌

    public final static int COL_MORE_THISYEARZAF = 289;//今年以来涨跌

    public final static int MORE_DELTA = 305;//delta
    public final static int MORE_GAMMA = 306;//Gamma
    public final static int MORE_RHO = 307;//Rho
    public final static int MORE_THETA = 308;//Theta
    public final static int MORE_VEGA = 309;//Vega
    public final static int MORE_CALCPRICE = 310;//理论价
    public final static int MORE_IMPLIED = 311;//隐含波动率
    public final static int MORE_CONZAFNUM = 312;//连涨跌板

    public final static int COL_USBTZD = 852;//美股盘前跌
    public final static int COL_USATZD = 853;//美股盘后跌
    public final static int COL_USBTZF = 854;//美股盘前
    public final static int COL_USATZF = 855;//美股盘后
    public final static int COL_USBTZAF = 856;//美股盘前涨幅
    public final static int COL_USATZAF = 857;//美股盘后涨幅
    public final static int COL_YYSY = 858;//溢余收益
    public final static int COL_ZSSJL = 859;//折算市价率

    public final static int COL_ZJ_INOUT = 211;//净流入
    public final static int COL_ZJ_INOUT_HB = 212;//净流入环比
    public final static int COL_ZJ_5DAY_INOUT = 226;//五日主力净流入

    public final static int COL_ZTSTATUS1 = 873;//连板数
    public final static int COL_ZTSTATUS2 = 874;//几天NB板

    /**
     * The COL_ZXG_ IDs read sz_ZXG_DATE, sz_ZXG_PRICE and sz_ZXG_SY. LoadDataFromJson never reads
     * these from JSON; it only clears sz_ZXG_SY when Now changes. Only the setZxg setters give
     * them values.
     */
    public final static int COL_ZXG_DATE = 10000;//自选股加入日期
    public final static int COL_ZXG_PRICE = 10001;//自选股加入价格
    public final static int COL_ZXG_SY = 10002;//自选股收益
    /**
     * Sentinel for "nothing loaded yet". While setcode holds it, LoadDataFromJson skips its
     * identity check and takes any packet.
     */
    private final static int INVALID_SETCODE = -999;
    /**
     * Together with Code this identifies the security. LoadDataFromJson and UpdateByPushData both
     * compare incoming data against this pair before applying it.
     */
    public int setcode = INVALID_SETCODE;
    public String Code = "";//代码
    public String Name = "";// 名称
    /**
     * Joins setcode and Code with '#'. For example, setcode 1 with Code "600000" gives "1#600000".
     * Rows for the same security get equal keys, and the same Code under different setcodes stays
     * apart.
     */
    public String GetHashKey()
    {
        return setcode+"#"+Code;
    }
    /**
     * Raw integers read from JSON, defaulting to 0 when the key is missing. Only the native calls
     * in GetDaysAndZdtb and AS_GetSignZtStatus1And2 interpret them; this class never decodes them.
     */
    public int Ztstatus1 = 0;
    public int Ztstatus2 = 0;

    /**
     * The String fields hold text exactly as it arrives in JSON or push data. The class does no
     * number formatting, so the stored text is what GetColInfoByID hands to the list.
     */
    public String Close = "";//昨收
    /**
     * Each CLR_ int is a colour code copied through unchanged to tdxColInfo.nColTdxColor. Only
     * UpdateByPushData computes some of them itself, via GetCmpColor.
     */
    public int CLR_Close = 0;    //昨收颜色
    public String Open = "";//开盘
    public int CLR_Open = 0;    //开盘颜色
    public String Max = "";// 最高
    public int CLR_Max = 0;    //最高颜色
    public String Min = "";//最低
    public int CLR_Min = 0;    //最低颜色
    public String Now = "";//现价
    public int CLR_Now = 0;    //现价颜色
    public String Vol = "";//总量
    public int CLR_Vol = 0;    //总量颜色
    public String LB = "";//量比
    public int CLR_LB = 0;    //量比颜色
    public String Amount = "";// 总金额
    public int CLR_Amount = 0;    //总金额颜色
    public String Inside = "";// 内盘
    public int CLR_Inside = 0;    //内盘颜色
    public String Outside = "";// 外盘
    public int CLR_Outside = 0;    //外盘颜色
    public String ZGB = "";// 总股本
    public int CLR_ZGB = 0;    //总股本颜色
    public String Activecapital = "";// 流通股本
    public int CLR_Activecapital = 0;    //流通股本颜色
    public String MGSY = "";// 每股收益
    public int CLR_MGSY = 0;    //每股收益颜色
    public String MGJZC = "";//每股净资产
    public int CLR_MGJZC = 0;    //每股净资产颜色
    public String Lead = "";//领涨
    public int CLR_Lead = 0;    //领涨颜色
    public String ZSZ = "";// 总市值
    public int CLR_ZSZ = 0;    //总市值颜色
    public String SYL = "";// 市盈率
    public int CLR_SYL = 0;    //市盈率颜色
    public String Buyp1 = "";//买一
    public int CLR_Buyp1 = 0;    //买一颜色
    public String Sellp1 = "";//卖一
    public int CLR_Sellp1 = 0;    //卖一颜色
    /**
     * Stored as an int, so GetColInfoByID turns it into text with +"": a missing date shows "0"
     * rather than blank.
     */
    public int HqDate = 0; //行情日期
    public int HqTime = 0;//
    public int PreVolInStock = 0;
    public int CLR_PreVolInStock = 0;    //昨持仓量（红）
    public int VolInStock = 0;//
    public int CLR_VolInStock = 0;    //持仓量（黄）
    public String ClearPrice = "";//均价
    public int CLR_ClearPrice = 0;    //均价颜色
    /**
     * Buyv1 and Sellv1 are ints, so a missing key loads as 0 and GetColInfoByID displays "0".
     */
    public int Buyv1=0;//委买1
    public int CLR_Buyv1 = 0;    //委买颜色
    public int Sellv1 = 0;//委卖1
    public int CLR_Sellv1 = 0;    //委卖颜色
    public String Nowvol = "";//现手
    public int CLR_Nowvol = 0;    //现手颜色
    public String HSL = "";//换手
    public int CLR_HSL = 0;    //换手颜色

    public String Belonghy = "";//概念板块
    public String HYZAF = "";//行业涨幅
    public int CLR_HYZAF = 0;    //行业涨幅颜色

    /**
     * Raw text from JSON. LoadDataFromJson also parses it to an int and tests two bits of it to
     * set mstrTPFlag.
     */
    public String Flag = "";

    /**
     * Filled from the JSON key "SType", not "SpecType".
     */
    public int SpecType = 0;// 特殊类型。0------正常，1------ST类，2------一般警示

    public String XsFlag = "";
    public String fZtjg = "";
    public int CLR_fZtjg = 0;
    public String fDtjg = "";
    public int CLR_fDtjg = 0;
    public int DelayMin = 0;// 延时（分钟）。0，即时；30，9:30--10:00;60，9:30--1:00
    public int PreVol = 0;//委差
    public int ZKTS = 0;//涨跌天数
    public int CLR_ZKTS = 0;
    public String Zhangsu ="";//涨速
    public int CLR_Zhangsu = 0;
    public String QRSD ="";//迅速度(量比)
    public int CLR_QRSD = 0;
    public String ZAF ="";//涨幅
    public int CLR_ZAF = 0;
    public String ZEF ="";//振幅
    public int CLR_ZEF = 0;
    public String LTSZ ="";//流通市值
    public int CLR_LTSZ = 0;
    public String ZC ="";//仓差
    public int CLR_ZC = 0;
    public String JUNJ ="";//均价
    public int CLR_JUNJ = 0;
    public String HGJG = "";
    public int CLR_HGJG = 0;
    public String SJING = "";//市净率
    public int CLR_SJING = 0;
    public String LZGNAME = "";
    public int CLR_LZGNAME = 0;
    public String LZGCODE = "";
    public int CLR_LZGCODE = 0;
    /**
     * These four pairs are filled from keys with a COL_ prefix, such as "COL_US2500PX" and
     * "CLR_COL_US2500PX", so field names and JSON keys differ.
     */
    public String us2500px = "";
    public int CLR_us2500px = 0;
    public String us2500sz = "";
    public int CLR_us2500sz = 0;
    public String jjjz = "";
    public int CLR_jjjz = 0;
    public String openStatus = "";
    public int CLR_openStatus = 0;
    /**
     * The colours of the five fields from fStrikepx to fSjjz are all read from the "CLR_Vol" key,
     * so they carry the same code as CLR_Vol after every load.
     */
    public String fStrikepx ="";//执行价
    public int CLR_fStrikepx = 0;
    public String fYjl ="";//溢价率
    public int CLR_fYjl = 0;
    public String fGgbl ="";//杠杆比例
    public int CLR_fGgbl = 0;
    public String fNzjz ="";
    public int CLR_fNzjz = 0;
    public String fSjjz ="";
    public int CLR_fSjjz = 0;

    public String fMOPENZF ="";//基于开盘价涨跌
    public int CLR_MOPENZF = 0;
    public String fMMAXZF ="";//基于最高价涨跌
    public int CLR_MMAXZF = 0;
    public String fMMINZF ="";//基于最低价涨跌
    public int CLR_MMINZF = 0;
    public String fMJUNJZF ="";//基于均价涨跌
    public int CLR_MJUNJZF = 0;
    public String fMSTICKZF ="";//坊间三大交易点预测
    public int CLR_MSTICKZF = 0;
    public String fMHTBF ="";// 换手涨跌
    public int CLR_MHTBF = 0;
    public String fMCJBF ="";//成交量涨跌
    public int CLR_MCJBF = 0;
    public String fM20ZAF ="";//20日涨幅
    public int CLR_M20ZAF = 0;
    public String fMTHISYEARZAF ="";//今年以来涨跌
    public int CLR_MTHISYEARZAF = 0;

    public String fZJINOUT ="";//净流入
    public int CLR_ZJINOUT = 0;
    public String fZJINOUTHB ="";//净流入环比
    public int CLR_ZJINOUTHB = 0;

    /**
     * Each sz_ field is read from the JSON key spelled like its constant, for example sz_COL_FCB
     * from "COL_FCB".
     */
    public  String sz_COL_FCB = "";
    public int CLR_COL_FCB = 0;
    public  String sz_COL_FDE = "";
    public int CLR_COL_FDE = 0;
    public String sz_COL_OPENAMO = "";
    public int CLR_COL_OPENAMO = 0;
    public String sz_COL_OPENHSL= "";
    public int CLR_COL_OPENHSL = 0;
    public String sz_MORE_FREELTSZ= "";
    public int CLR_MORE_FREELTSZ = 0;
    public String sz_MORE_FREEHSL = "";
    public int CLR_MORE_FREEHSL = 0;
    public String sz_MORE_YEAR_ZTDAY = "";
    public int CLR_MORE_YEAR_ZTDAY = 0;
    /**
     * Written only by the setters below. sz_ZXG_SY is additionally cleared by LoadDataFromJson
     * whenever the Now text changes.
     */
    public String sz_ZXG_DATE = "";
    public String sz_ZXG_PRICE = "";
    public String sz_ZXG_SY = "";
    public String sz_MORE_CONZAFNUM = "";
    public int CLR_MORE_CONZAFNUM = 0;

    public String sz_COL_MORE_1ZAF= "";//一日涨幅，用于涨幅列表
    public int CLR_COL_MORE_1ZAF = 0;
    public String sz_COL_MORE_3ZAF= "";//三日涨幅
    public int CLR_COL_MORE_3ZAF = 0;
    public String sz_COL_MORE_60ZAF= "";//60日涨幅
    public int CLR_COL_MORE_60ZAF = 0;

    public String sz_COL_KZZYJL = "";
    public int CLR_COL_KZZYJL = 0;
    public String sz_COL_ZGVALUE = "";
    public int CLR_COL_ZGVALUE = 0;
    public String sz_COL_ZGPRICE = "";
    public int CLR_COL_ZGPRICE = 0;
    public String sz_COL_CURRATE = "";
    public int CLR_COL_CURRATE = 0;

    public String sz_COL_PUTBACK = "";
    public int CLR_COL_PUTBACK = 0;
    public String sz_COL_FORCEREDEEM = "";
    public int CLR_COL_FORCEREDEEM = 0;
    public String sz_COL_ENDPRICE = "";
    public int CLR_COL_ENDPRICE = 0;
    public String sz_COL_EXPIREYIELD = "";
    public int CLR_COL_EXPIREYIELD = 0;
    public String sz_COL_RESTSCOPE = "";
    public int CLR_COL_RESTSCOPE = 0;
    public String sz_COL_REALVALUE = "";
    public int CLR_COL_REALVALUE = 0;

    public String sz_COL_ZGDATE = "";
    public int CLR_COL_ZGDATE= 0;
    public String sz_COL_ZGRATE = "";
    public int CLR_COL_ZGRATE = 0;

    public String sz_COL_HYD = "";
    public int CLR_COL_HYD= 0;

    public String sz_COL_ZTSTATUS1 = "";
    public int CLR_COL_ZTSTATUS1= 0;
    public String sz_COL_ZTSTATUS2 = "";
    public int CLR_COL_ZTSTATUS2= 0;
    public String sz_COL_MOREHY = "";
    public int CLR_COL_MOREHY= 0;
    public String sz_COL_J_ADDR = "";
    public int CLR_COL_J_ADDR= 0;
    public String sz_COL_SJL_ZS = "";
    public int CLR_COL_SJL_ZS = 0;

    public String sz_COL_WTB = "";
    public int CLR_COL_WTB = 0;

    public String sz_MORE_GAMMA = "";
    public int CLR_MORE_GAMMA = 0;
    public String sz_MORE_VEGA = "";
    public int CLR_MORE_VEGA = 0;

    public String sz_COL_ZSSJL = "";
    public int CLR_COL_ZSSJL = 0;

    public String sz_COL_MORE_VOLATILITY = "";
    public int CLR_COL_MORE_VOLATILITY = 0;

    public String sz_COL_USBTZAF = "";
    public int CLR_COL_USBTZAF = 0;
    public String sz_COL_USATZAF = "";
    public int CLR_COL_USATZAF = 0;


    public String sz_COL_ZJ_5DAY_INOUT = "";
    public int CLR_COL_ZJ_5DAY_INOUT= 0;
    public String sz_COL_YYSY = "";
    public int CLR_COL_YYSY= 0;
    public String sz_COL_EXECPRICE= "";
    public int CLR_COL_EXECPRICE= 0;
    public String sz_MORE_IMPLIED= "";
    public int CLR_MORE_IMPLIED= 0;
    public String sz_MORE_THETA= "";
    public int CLR_MORE_THETA= 0;

    public String sz_COL_BSUNIT = "";
    public int CLR_COL_BSUNIT = 0;

    public String sz_COL_USBTZD = "";
    public int CLR_COL_USBTZD = 0;
    public String sz_COL_USATZD = "";
    public int CLR_COL_USATZD = 0;

    public String sz_COL_USBTZF = "";
    public int CLR_COL_USBTZF = 0;
    public String sz_COL_USATZF = "";
    public int CLR_COL_USATZF = 0;
    /**
     * Reset to empty on every LoadDataFromJson call, then set from Flag bits. UpdateByPushData
     * does not touch it.
     */
    public String mstrTPFlag = "";//停牌标记



    /**
     * Parses the text and delegates to the non-forced load. If the text is not valid JSON, the
     * exception is only printed: no field changes and the caller gets no signal.
     */
    public  void LoadDataFromJson(String data)
    {
        try {
            JSONObject jsobjData = new JSONObject(data);
            LoadDataFromJson(jsobjData);
        }
        catch (JSONException jsex)
        {
            jsex.printStackTrace();
        }
    }

    /**
     * Same as LoadDataFromJson(jsobjData, false), so a packet for a different security from the
     * stored one is ignored. jsobjData must not be null, because the first optInt call would
     * throw.
     */
    public  void LoadDataFromJson(JSONObject jsobjData)
    {
        LoadDataFromJson(jsobjData,false);
    }
    //得到当前涨停跌停的描述 如首次封板，多次涨停
    public String GetDaysAndZdtb(boolean bPreDay)
    {
        //目前计算后的结果仅适用于沪深
        if(!tdxStaticFuns.IsHSDomain(setcode))
            return "";
        // Reached only for setcodes that IsHSDomain accepts; any other setcode returns "" at once.
        // Ztstatus1, Ztstatus2 and bPreDay are passed to native code unchanged.
        String retVaue =NativeFunc.AS_GetDaysAndZdtb(Ztstatus1,Ztstatus2,bPreDay);
        // A null from native code becomes "", so callers can compare or concatenate the result
        // without a null check.
        if(retVaue==null) {
            retVaue = "";
        }
        return  retVaue;
    }

    /**
     * Uses the same domain gate and the same first native call as GetDaysAndZdtb, with hasVal in
     * bPreDay's place, so the two agree whenever that call yields text. When UtilFunc.IsEmpty
     * judges that text empty, it falls back to AS_GetSignZtStatus1 using Ztstatus1 alone.
     */
    public String AS_GetSignZtStatus1And2(boolean hasVal)
    {
        //目前计算后的结果仅适用于沪深
        if(!tdxStaticFuns.IsHSDomain(setcode))
            return "";
        //先获取封单情况，然后获取连板等信息
        //5天3板算术，和昨日相比

        String retVal = NativeFunc.AS_GetDaysAndZdtb(Ztstatus1, Ztstatus2,hasVal);
        //封单情况亦需要保持状态
        if(UtilFunc.IsEmpty(retVal))
        {
            // The fallback passes only Ztstatus1, so Ztstatus2 has no effect on this branch.
            retVal = NativeFunc.AS_GetSignZtStatus1(Ztstatus1);
        }
        // This guard runs after the fallback, so a null from either native call reaches the caller
        // as "".
        if(retVal==null)
        {
            retVal = "";
        }
        return retVal;
    }


    /**
     * With bForce true the identity check is skipped, and the row can be overwritten with another
     * security's data. Every field assigned below is replaced on each call rather than merged: a
     * key missing from jsobjData resets its String field to "" and its int field to 0, the
     * org.json optString and optInt defaults. Fields not assigned here, such as nNo, sz_ZXG_DATE
     * and sz_ZXG_PRICE, keep their values.
     */
    public  void LoadDataFromJson(JSONObject jsobjData,boolean bForce)
    {
        //随着数据的继续合并
        //处理源数据的错误
        int pushcode = jsobjData.optInt("setcode");
        // Both identity values are read before the check. A missing "setcode" reads as 0 and a
        // missing "Code" as "", so an unlabelled packet fails to match a stored non-empty Code and
        // is dropped unless forced.
        String pushcodename = jsobjData.optString("Code");
        //在没有设置前，或者可以强制更新
        if(!bForce && setcode!=INVALID_SETCODE)
        {
            //如果已经设置过setcode和code，需要判断新数据是否和旧数据相同
            if(Code!=null && !Code.isEmpty() && (pushcode!=setcode|| !Code.equals(pushcodename))){
                //不更新，避免合并不相同的数据
                return;
            }
        }

        // Reached on the first load, on a forced load, when the stored Code is empty, or when both
        // setcode and Code match. For example, with stored 1/"600000", a packet with 0/"600000"
        // returned above, while a packet with 1/"600000" reaches here and overwrites everything.
        setcode = pushcode;
        Code = pushcodename;

        // From here on, assignments are unconditional, so a partial packet blanks any field whose
        // key it omits.
        Name = jsobjData.optString("Name");
        // The explicit default 0 equals optInt's own default; it only makes the fallback visible.
        Ztstatus1 = jsobjData.optInt("Ztstatus1",0);
        Ztstatus2 = jsobjData.optInt("Ztstatus2",0);
        Close = jsobjData.optString("Close");
        CLR_Close = jsobjData.optInt("CLR_Close");    //昨收颜色

        Open = jsobjData.optString("Open");
        CLR_Open = jsobjData.optInt("CLR_Open");    //开盘颜色

        Max = jsobjData.optString("Max");
        CLR_Max = jsobjData.optInt("CLR_Max");    //最高颜色

        Min = jsobjData.optString("Min");
        CLR_Min = jsobjData.optInt("CLR_Min");    //最低颜色

        // Reads the incoming price before Now is overwritten so old and new can be compared.
        // TextUtils.equals treats two nulls as equal.
        String merNow=jsobjData.optString("Now");
        // When the price text changes, sz_ZXG_SY is cleared so an old figure is not shown beside
        // the new price; the caller must call setZxgSY again. For example, Now "10.00" with
        // incoming "10.05" clears it, and incoming "10.00" keeps it. On the first load Now is "",
        // so any non-empty price clears it.
        if(!TextUtils.equals(Now, merNow)){
            sz_ZXG_SY = "";
        }
        Now = merNow;
        CLR_Now = jsobjData.optInt("CLR_Now");    //现价颜色

        Vol = jsobjData.optString("Vol");
        CLR_Vol = jsobjData.optInt("CLR_Vol");    //总量颜色

        LB = jsobjData.optString("LB");
        CLR_LB = jsobjData.optInt("CLR_LB");    //量比颜色

        Amount = jsobjData.optString("Amount");
        CLR_Amount = jsobjData.optInt("CLR_Amount");    //总金额颜色

        Inside = jsobjData.optString("Inside");
        CLR_Inside = jsobjData.optInt("CLR_Inside");    //内盘颜色

        Outside = jsobjData.optString("Outside");
        CLR_Outside = jsobjData.optInt("CLR_Outside");    //外盘颜色

        ZGB = jsobjData.optString("ZGB");// 总股本
        CLR_ZGB = jsobjData.optInt("CLR_ZGB");    //总股本颜色

        Activecapital = jsobjData.optString("Activecapital");// 流通股本
        CLR_Activecapital = jsobjData.optInt("CLR_Activecapital");    //流通股本颜色

        MGSY = jsobjData.optString("MGSY");// 每股收益
        CLR_MGSY = jsobjData.optInt("CLR_MGSY");    //每股收益颜色

        MGJZC = jsobjData.optString("MGJZC");//每股净资产
        CLR_MGJZC = jsobjData.optInt("CLR_MGJZC");    //每股净资产颜色

        Lead = jsobjData.optString("Lead"); //领涨
        CLR_Lead = jsobjData.optInt("CLR_Lead");    //领涨颜色

        ZSZ = jsobjData.optString("ZSZ");// 总市值
        CLR_ZSZ = jsobjData.optInt("CLR_ZSZ");    //总市值颜色

        SYL = jsobjData.optString("SYL");// 市盈率
        CLR_SYL = jsobjData.optInt("CLR_SYL");    //市盈率颜色

        Buyp1 = jsobjData.optString("Buyp1");//买一
        CLR_Buyp1 = jsobjData.optInt("CLR_Buyp1");    //买一颜色

        Sellp1 = jsobjData.optString("Sellp1");//卖一
        CLR_Sellp1 = jsobjData.optInt("CLR_Sellp1");    //卖一颜色
        // optInt also converts numeric strings; any other value reads as 0. So HqDate and HqTime
        // are 0 whenever the packet lacks them.
        HqDate = jsobjData.optInt("HqDate"); //行情日期
        HqTime = jsobjData.optInt("HqTime");// 行情时间
        PreVolInStock = jsobjData.optInt("PreVolInStock");//昨持仓量
        CLR_PreVolInStock = jsobjData.optInt("CLR_PreVolInStock");    //昨持仓量颜色
        VolInStock = jsobjData.optInt("VolInStock"); //持仓量
        CLR_VolInStock = jsobjData.optInt("CLR_VolInStock");    //持仓量颜色
        ClearPrice = jsobjData.optString("ClearPrice");//均价
        CLR_ClearPrice = jsobjData.optInt("CLR_ClearPrice");    //均价颜色
        // The volumes are stored as ints, unlike the price fields, which stay text.
        Buyv1 = jsobjData.optInt("Buyv1");//委买1
        CLR_Buyv1 = jsobjData.optInt("CLR_Buyv1");    //委买颜色

        Sellv1 = jsobjData.optInt("Sellv1");//委卖1
        CLR_Sellv1 = jsobjData.optInt("CLR_Sellv1");    //委卖颜色

        Nowvol = jsobjData.optString("Nowvol");//现手
        CLR_Nowvol = jsobjData.optInt("CLR_Nowvol");    //现手颜色

        HSL = jsobjData.optString("HSL");//换手
        CLR_HSL = jsobjData.optInt("CLR_HSL");    //换手颜色
        // Belonghy has no colour key; GetColInfoByID pairs it with CLR_Vol instead.
        Belonghy = jsobjData.optString("Belonghy");//概念板块
        HYZAF = jsobjData.optString("HYZAF");//行业涨幅
        CLR_HYZAF = jsobjData.optInt("CLR_HYZAF");//行业涨幅颜色

        SpecType = jsobjData.optInt("SType");// 特殊类型。0------正常，1------ST类，2------一般警示

        Flag = jsobjData.optString("Flag");
        // How unparsable Flag text is handled is up to GetParseInt. The bit tests below then read
        // the resulting int.
        int nFlag = tdxTransfersDataTypeUtil.GetParseInt(Flag);
        // Reset first, so a security whose Flag loses both bits also loses its mark on the next
        // load.
        mstrTPFlag = "";
        // Bit 0x1000 sets the first mark.
        if((nFlag&0x1000)!=0)
        {
            mstrTPFlag = "停牌";
        }
        // Bit 0x2000 is tested second, so when both bits are set the second mark wins. For
        // example, nFlag 0x3000 first sets "停牌" and then overwrites it with "临牌".
        if((nFlag&0x2000)!=0)
        {
            mstrTPFlag = "临牌";
        }

        XsFlag = jsobjData.optString("XsFlag");
        fZtjg = jsobjData.optString("fZtjg");
        CLR_fZtjg = jsobjData.optInt("CLR_fZtjg");
        fDtjg = jsobjData.optString("fDtjg");
        CLR_fDtjg = jsobjData.optInt("CLR_fDtjg");
        DelayMin = jsobjData.optInt("DelayMin");// 延时（分钟）。0，即时；30，9:30--10:00;60，9:30--1:00
        PreVol = jsobjData.optInt("PreVol");//委差

        // ZKTS is an int, shown as text with +"" in GetColInfoByID, so 0 displays as "0".
        ZKTS= jsobjData.optInt("ZKTS");//涨跌天数
        CLR_ZKTS = jsobjData.optInt("CLR_ZKTS");//
        Zhangsu= jsobjData.optString("Zhangsu");//
        CLR_Zhangsu = jsobjData.optInt("CLR_Zhangsu");//
        QRSD= jsobjData.optString("QRSD");//迅速度
        CLR_QRSD = jsobjData.optInt("CLR_QRSD");//

        // ZAF and QRSD are also rewritten by UpdateByPushData, which recomputes their colours
        // instead of reading them from JSON.
        ZAF = jsobjData.optString("ZAF");
        CLR_ZAF = jsobjData.optInt("CLR_ZAF");
        ZEF = jsobjData.optString("ZEF");
        CLR_ZEF = jsobjData.optInt("CLR_ZEF");
        LTSZ= jsobjData.optString("LTSZ");
        CLR_LTSZ = jsobjData.optInt("CLR_LTSZ");
        ZC= jsobjData.optString("ZC");
        CLR_ZC = jsobjData.optInt("CLR_ZC");
        JUNJ= jsobjData.optString("JUNJ");
        CLR_JUNJ = jsobjData.optInt("CLR_JUNJ");
        HGJG= jsobjData.optString("HGJG");
        CLR_HGJG = jsobjData.optInt("CLR_HGJG");
        SJING= jsobjData.optString("SJING");
        CLR_SJING = jsobjData.optInt("CLR_SJING");
        // JSONObject keys are case-sensitive, so these COL_-prefixed keys must match the sender
        // exactly.
        us2500px= jsobjData.optString("COL_US2500PX");
        CLR_us2500px = jsobjData.optInt("CLR_COL_US2500PX");
        us2500sz= jsobjData.optString("COL_US2500SZ");
        CLR_us2500sz = jsobjData.optInt("CLR_COL_US2500SZ");
        jjjz= jsobjData.optString("COL_JJJZ");
        CLR_jjjz = jsobjData.optInt("CLR_COL_JJJZ");
        openStatus= jsobjData.optString("COL_OPENSTATUS");
        CLR_openStatus = jsobjData.optInt("CLR_COL_OPENSTATUS");

        // The keys here mix spellings ("STRIKEPX" against "Ggbl", "Yjl"), and all five colours
        // read "CLR_Vol".
        fStrikepx= jsobjData.optString("STRIKEPX");
        CLR_fStrikepx = jsobjData.optInt("CLR_Vol");
        fGgbl= jsobjData.optString("Ggbl");
        CLR_fGgbl = jsobjData.optInt("CLR_Vol");
        fYjl= jsobjData.optString("Yjl");
        CLR_fYjl = jsobjData.optInt("CLR_Vol");
        fNzjz= jsobjData.optString("Nzjz");
        CLR_fNzjz = jsobjData.optInt("CLR_Vol");
        fSjjz= jsobjData.optString("Sjjz");
        CLR_fSjjz = jsobjData.optInt("CLR_Vol");
        // Each fMxxx field pairs with a key of the same name without the leading f, for example
        // "MOPENZF", and with its own "CLR_" key.
        fMOPENZF= jsobjData.optString("MOPENZF");
        CLR_MOPENZF = jsobjData.optInt("CLR_MOPENZF");
        fMMAXZF= jsobjData.optString("MMAXZF");
        CLR_MMAXZF = jsobjData.optInt("CLR_MMAXZF");
        fMMINZF= jsobjData.optString("MMINZF");
        CLR_MMINZF = jsobjData.optInt("CLR_MMINZF");
        fMJUNJZF= jsobjData.optString("MJUNJZF");
        CLR_MJUNJZF = jsobjData.optInt("CLR_MJUNJZF");
        fMSTICKZF= jsobjData.optString("MSTICKZF");
        CLR_MSTICKZF = jsobjData.optInt("CLR_MSTICKZF");
        fMHTBF= jsobjData.optString("MHTBF");
        CLR_MHTBF = jsobjData.optInt("CLR_MHTBF");
        fMCJBF= jsobjData.optString("MCJBF");
        CLR_MCJBF = jsobjData.optInt("CLR_MCJBF");
        fM20ZAF= jsobjData.optString("M20ZAF");
        CLR_M20ZAF = jsobjData.optInt("CLR_M20ZAF");
        fMTHISYEARZAF= jsobjData.optString("MTHISYEARZAF");
        CLR_MTHISYEARZAF = jsobjData.optInt("CLR_MTHISYEARZAF");
        fZJINOUT= jsobjData.optString("ZJINOUT");
        CLR_ZJINOUT = jsobjData.optInt("CLR_ZJINOUT");
        fZJINOUTHB= jsobjData.optString("ZJINOUTHB");
        CLR_ZJINOUTHB = jsobjData.optInt("CLR_ZJINOUTHB");

        // sz_COL_FCB and sz_COL_FDE read their own colour keys. The open-volume, free-float and
        // year-count columns that follow take their colour from "CLR_Vol".
        sz_COL_FCB= jsobjData.optString("COL_FCB");
        CLR_COL_FCB = jsobjData.optInt("CLR_COL_FCB");
        sz_COL_FDE= jsobjData.optString("COL_FDE");
        CLR_COL_FDE = jsobjData.optInt("CLR_COL_FDE");
        sz_COL_OPENAMO= jsobjData.optString("COL_OPENAMO");
        CLR_COL_OPENAMO = jsobjData.optInt("CLR_Vol");
        sz_COL_OPENHSL= jsobjData.optString("COL_OPENHSL");
        CLR_COL_OPENHSL = jsobjData.optInt("CLR_Vol");
        sz_MORE_FREELTSZ= jsobjData.optString("MORE_FREELTSZ");
        CLR_MORE_FREELTSZ = jsobjData.optInt("CLR_Vol");
        sz_MORE_FREEHSL= jsobjData.optString("MORE_FREEHSL");
        CLR_MORE_FREEHSL = jsobjData.optInt("CLR_Vol");
        sz_MORE_YEAR_ZTDAY= jsobjData.optString("MORE_YEAR_ZTDAY");
        CLR_MORE_YEAR_ZTDAY = jsobjData.optInt("CLR_Vol");
        sz_MORE_CONZAFNUM= jsobjData.optString("MORE_CONZAFNUM");
        CLR_MORE_CONZAFNUM = jsobjData.optInt("CLR_MORE_CONZAFNUM");

        // Keys for the 1-, 3- and 60-day columns follow the field name without the sz_ prefix.
        sz_COL_MORE_1ZAF= jsobjData.optString("COL_MORE_1ZAF");
        CLR_COL_MORE_1ZAF= jsobjData.optInt("CLR_COL_MORE_1ZAF");
        sz_COL_MORE_3ZAF= jsobjData.optString("COL_MORE_3ZAF");
        CLR_COL_MORE_3ZAF= jsobjData.optInt("CLR_COL_MORE_3ZAF");
        sz_COL_MORE_60ZAF= jsobjData.optString("COL_MORE_60ZAF");
        CLR_COL_MORE_60ZAF= jsobjData.optInt("CLR_COL_MORE_60ZAF");

        // From here through sz_COL_SJL_ZS every colour is read from "CLR_Vol", so these columns
        // always share CLR_Vol's code.
        sz_COL_KZZYJL= jsobjData.optString("COL_KZZYJL");
        CLR_COL_KZZYJL = jsobjData.optInt("CLR_Vol");
        sz_COL_ZGVALUE= jsobjData.optString("COL_ZGVALUE");
        CLR_COL_ZGVALUE = jsobjData.optInt("CLR_Vol");
        sz_COL_ZGPRICE= jsobjData.optString("COL_ZGPRICE");
        CLR_COL_ZGPRICE = jsobjData.optInt("CLR_Vol");
        sz_COL_CURRATE= jsobjData.optString("COL_CURRATE");
        CLR_COL_CURRATE= jsobjData.optInt("CLR_Vol");

        sz_COL_PUTBACK= jsobjData.optString("COL_PUTBACK");
        CLR_COL_PUTBACK= jsobjData.optInt("CLR_Vol");
        sz_COL_FORCEREDEEM= jsobjData.optString("COL_FORCEREDEEM");
        CLR_COL_FORCEREDEEM= jsobjData.optInt("CLR_Vol");
        sz_COL_ENDPRICE= jsobjData.optString("COL_ENDPRICE");
        CLR_COL_ENDPRICE= jsobjData.optInt("CLR_Vol");
        sz_COL_EXPIREYIELD= jsobjData.optString("COL_EXPIREYIELD");
        CLR_COL_EXPIREYIELD= jsobjData.optInt("CLR_Vol");

        sz_COL_RESTSCOPE= jsobjData.optString("COL_RESTSCOPE");
        CLR_COL_RESTSCOPE= jsobjData.optInt("CLR_Vol");
        sz_COL_REALVALUE= jsobjData.optString("COL_REALVALUE");
        CLR_COL_REALVALUE= jsobjData.optInt("CLR_Vol");

        sz_COL_ZGDATE= jsobjData.optString("COL_ZGDATE");
        CLR_COL_ZGDATE= jsobjData.optInt("CLR_Vol");
        sz_COL_ZGRATE= jsobjData.optString("COL_ZGRATE");
        CLR_COL_ZGRATE= jsobjData.optInt("CLR_Vol");

        sz_COL_HYD= jsobjData.optString("COL_HYD");
        CLR_COL_HYD= jsobjData.optInt("CLR_Vol");

        sz_COL_ZTSTATUS1= jsobjData.optString("COL_ZTSTATUS1");
        CLR_COL_ZTSTATUS1= jsobjData.optInt("CLR_Vol");
        sz_COL_ZTSTATUS2= jsobjData.optString("COL_ZTSTATUS2");
        CLR_COL_ZTSTATUS2= jsobjData.optInt("CLR_Vol");
        sz_COL_MOREHY= jsobjData.optString("COL_MOREHY");
        CLR_COL_MOREHY= jsobjData.optInt("CLR_Vol");

        sz_COL_J_ADDR= jsobjData.optString("COL_J_ADDR");
        CLR_COL_J_ADDR= jsobjData.optInt("CLR_Vol");
        sz_COL_SJL_ZS= jsobjData.optString("COL_SJL_ZS");
        CLR_COL_SJL_ZS= jsobjData.optInt("CLR_Vol");

        // From here on, each sz_ field reads its own matching CLR_ key again.
        sz_COL_WTB= jsobjData.optString("COL_WTB");
        CLR_COL_WTB= jsobjData.optInt("CLR_COL_WTB");

        sz_MORE_GAMMA= jsobjData.optString("MORE_GAMMA");
        CLR_MORE_GAMMA= jsobjData.optInt("CLR_MORE_GAMMA");

        sz_MORE_VEGA= jsobjData.optString("MORE_VEGA");
        CLR_MORE_VEGA= jsobjData.optInt("CLR_MORE_VEGA");

        sz_COL_ZSSJL= jsobjData.optString("COL_ZSSJL");
        CLR_COL_ZSSJL= jsobjData.optInt("CLR_COL_ZSSJL");

        sz_COL_MORE_VOLATILITY= jsobjData.optString("COL_MORE_VOLATILITY");
        CLR_COL_MORE_VOLATILITY= jsobjData.optInt("CLR_COL_MORE_VOLATILITY");

        // The US columns come in pairs read under both ZAF-suffixed and ZD/ZF-suffixed keys; each
        // has its own colour key.
        sz_COL_USBTZAF= jsobjData.optString("COL_USBTZAF");
        CLR_COL_USBTZAF= jsobjData.optInt("CLR_COL_USBTZAF");
        sz_COL_USATZAF= jsobjData.optString("COL_USATZAF");
        CLR_COL_USATZAF= jsobjData.optInt("CLR_COL_USATZAF");

        sz_COL_ZJ_5DAY_INOUT= jsobjData.optString("COL_ZJ_5DAY_INOUT");
        CLR_COL_ZJ_5DAY_INOUT= jsobjData.optInt("CLR_COL_ZJ_5DAY_INOUT");

        sz_COL_YYSY= jsobjData.optString("COL_YYSY");
        CLR_COL_YYSY= jsobjData.optInt("CLR_COL_YYSY");

        sz_COL_EXECPRICE= jsobjData.optString("COL_EXECPRICE");
        CLR_COL_EXECPRICE= jsobjData.optInt("CLR_COL_EXECPRICE");

        sz_MORE_IMPLIED= jsobjData.optString("MORE_IMPLIED");
        CLR_MORE_IMPLIED= jsobjData.optInt("CLR_MORE_IMPLIED");
        sz_MORE_THETA= jsobjData.optString("MORE_THETA");
        CLR_MORE_THETA= jsobjData.optInt("CLR_MORE_THETA");

        sz_COL_BSUNIT= jsobjData.optString("COL_BSUNIT");
        CLR_COL_BSUNIT= jsobjData.optInt("CLR_COL_BSUNIT");

        sz_COL_USBTZD= jsobjData.optString("COL_USBTZD");
        CLR_COL_USBTZD= jsobjData.optInt("CLR_COL_USBTZD");
        sz_COL_USATZD= jsobjData.optString("COL_USATZD");
        CLR_COL_USATZD= jsobjData.optInt("CLR_COL_USATZD");
        sz_COL_USBTZF= jsobjData.optString("COL_USBTZF");
        CLR_COL_USBTZF= jsobjData.optInt("CLR_COL_USBTZF");
        sz_COL_USATZF= jsobjData.optString("COL_USATZF");
        CLR_COL_USATZF= jsobjData.optInt("CLR_COL_USATZF");
    }
    /**
     * A plain assignment with no validation. GetColInfoByID shows the value as given, with colour
     * 0.
     */
    public void setZxgDate(String szZxgDate)
    {
        sz_ZXG_DATE = szZxgDate;
    }
    public void setZxgPrice(String szZxgPrice)
    {
        sz_ZXG_PRICE = szZxgPrice;
    }

    /**
     * Must be called again after a LoadDataFromJson that changed Now, because that load clears
     * sz_ZXG_SY. UpdateByPushData does not clear it.
     */
    public void setZxgSY(String szZxgSy)
    {
        sz_ZXG_SY = szZxgSy;
    }


    /**
     * Returns a new tdxColInfo on every call, never null, and only reads fields, so calling it
     * changes no state. An unknown ID returns "" and colour 0 from the inner class's initialisers.
     * Several IDs alias one field: the fund IDs reuse Now, Lead or Close, and COL_UPNUM and
     * COL_DOWNNUM reuse Buyv1 and Sellv1.
     */
    public  tdxColInfo  GetColInfoByID(int nColID)
    {
        // The value Strings are shared with this row rather than copied; since Strings are
        // immutable, a caller changing szColValue only replaces its own reference.
        tdxColInfo colInfo = new tdxColInfo();
        switch (nColID)
        {
            case COL_ZQJC:
            {
                // Only the value is set; the name column's colour stays 0.
                colInfo.szColValue = Name;
            }
            break;
            case COL_ZRSP:
            {
                colInfo.szColValue  = Close;
                colInfo.nColTdxColor = CLR_Close;
            }
            break;
            case COL_JRKP:
            {
                colInfo.szColValue  = Open ;
                colInfo.nColTdxColor =  CLR_Open ;
            }
            break;
            case COL_ZGCJ:
            {
                colInfo.szColValue  = Max  ;
                colInfo.nColTdxColor =   CLR_Max  ;
            }
            break;
            case COL_ZDCJ:
            {
                colInfo.szColValue  =  Min  ;
                colInfo.nColTdxColor =    CLR_Min  ;
            }
            break;
            case COL_ZJCJ:
            {
                colInfo.szColValue  = Now;
                colInfo.nColTdxColor = CLR_Now;
            }
            break;
            case COL_JJJZ:
            {
                colInfo.szColValue  = jjjz;
                colInfo.nColTdxColor = CLR_jjjz;
            }
            break;
            case COL_XS:
            {
                // Appending "" leaves non-null text unchanged; it would only turn a null field
                // into "null".
                colInfo.szColValue  = Nowvol +"";
                colInfo.nColTdxColor = CLR_Nowvol ;
            }
            break;
            case COL_HSL:
            {
                colInfo.szColValue  = HSL;
                colInfo.nColTdxColor = CLR_HSL ;
            }
            break;
            case COL_LIANGB:
            {
                colInfo.szColValue  = LB ;
                colInfo.nColTdxColor = CLR_LB;
            }
            break;
            case COL_QRSD:
            {
                colInfo.szColValue  = QRSD+"" ;
                colInfo.nColTdxColor = CLR_QRSD ;
            }
            break;
            case COL_JUNJ:{
                colInfo.szColValue  = JUNJ;
                colInfo.nColTdxColor = CLR_JUNJ;
            }
            break;
            case COL_ZGB:{
                colInfo.szColValue  = ZGB ;
                colInfo.nColTdxColor =CLR_ZGB ;
            }
            break;
            case COL_LTGB:{
                colInfo.szColValue  = Activecapital ;
                colInfo.nColTdxColor = CLR_Activecapital ;
            }
            break;
            case COL_LTSZ:{
                colInfo.szColValue  = LTSZ ;
                colInfo.nColTdxColor = CLR_LTSZ ;
            }
            break;
            case COL_ZSZ:{
                colInfo.szColValue  = ZSZ;
                colInfo.nColTdxColor = CLR_ZSZ ;
            }
            break;
            // COL_SJL1 and COL_DOWNNUM fall into one branch. The int Sellv1 becomes text, so 0
            // shows as "0".
            case COL_SJL1:
            case COL_DOWNNUM:
            {
                colInfo.szColValue  = Sellv1+"";
                colInfo.nColTdxColor = CLR_Sellv1 ;
            }
            break;
            case COL_BJL1:
            // COL_BJL1 and COL_UPNUM share Buyv1 the same way.
            case COL_UPNUM:
            {
                colInfo.szColValue  = Buyv1+"";
                colInfo.nColTdxColor = CLR_Buyv1 ;
            }
            break;
            case COL_WTB:
            {
                colInfo.szColValue  = sz_COL_WTB;
                colInfo.nColTdxColor = CLR_COL_WTB ;
            }
            break;
            case COL_BJ1:
            {
                colInfo.szColValue  = Buyp1 ;
                colInfo.nColTdxColor = CLR_Buyp1 ;
            }
            break;
            case COL_SJ1:
            {
                colInfo.szColValue  = Sellp1;
                colInfo.nColTdxColor = CLR_Sellp1 ;
            }
            break;
            case COL_OPENAMO:
            {
                colInfo.szColValue  = sz_COL_OPENAMO ;
                colInfo.nColTdxColor = CLR_COL_OPENAMO ;
            }
            break;
            case COL_OPENHSL:
            {
                colInfo.szColValue  =  sz_COL_OPENHSL;
                colInfo.nColTdxColor = CLR_COL_OPENHSL ;
            }
            break;
            case COL_FCB:
            {
                colInfo.szColValue  =  sz_COL_FCB;
                colInfo.nColTdxColor = CLR_COL_FCB ;
            }
            break;
            case COL_FDE:
            {
                colInfo.szColValue  =  sz_COL_FDE ;
                colInfo.nColTdxColor = CLR_COL_FDE ;
            }
            break;
            case COL_SJING:
            {
                colInfo.szColValue  =  SJING ;
                colInfo.nColTdxColor = CLR_SJING ;
            }
            break;
            // These fund IDs have no fields of their own; they show whatever LoadDataFromJson
            // stored under "Now", with its colour.
            case COL_JJ_JZ://净值
            case COL_JJ_7DSYL://7日年化
            case COL_HG_VALUE://预估净值
            {
                colInfo.szColValue  = Now;
                colInfo.nColTdxColor = CLR_Now;
            }
            break;
            // These two show the text loaded under "Lead".
            case COL_JJ_LJJZ://累积净值
            case COL_JJ_WFSY://万份收益
            {
                colInfo.szColValue  = Lead;
                colInfo.nColTdxColor = CLR_Lead;
            }
            break;
            // Shows the text loaded under "Close"; UpdateByPushData can change it too.
            case COL_HG_YVALUE:
            {
                colInfo.szColValue  = Close;
                colInfo.nColTdxColor = CLR_Close;
            }
            break;
            // The date int becomes text, and the colour is borrowed from CLR_Vol.
            case COL_DATA_DATE:
            {
                colInfo.szColValue  = HqDate +"";
                colInfo.nColTdxColor = CLR_Vol ;
            }
            break;
            case COL_ZKTS:
            {
                colInfo.szColValue  = ZKTS+"";
                colInfo.nColTdxColor = CLR_ZKTS ;
            }
            break;
            case COL_ZHANGSU://涨速
            {
                colInfo.szColValue  = Zhangsu;
                colInfo.nColTdxColor = CLR_Zhangsu ;
            }
            break;
            // The literal -5655 shares this branch with COL_ZAF and has no named constant, so
            // search for the literal when tracing who asks for it.
            case -5655:
            case COL_ZAF://涨幅
            {
                colInfo.szColValue  = ZAF;
                colInfo.nColTdxColor = CLR_ZAF ;
            }
            break;
            case COL_ZEF://振幅
            {
                colInfo.szColValue  = ZEF;
                colInfo.nColTdxColor = CLR_ZEF ;
            }
            break;
            case COL_SYL://市盈率
            {
                colInfo.szColValue  = SYL;
                colInfo.nColTdxColor = CLR_SYL ;
            }
            break;
            case COL_CJL://总量
            {
                colInfo.szColValue  = Vol;
                colInfo.nColTdxColor = CLR_Vol ;
            }
            break;
            case COL_CJJE://总金额
            {
                colInfo.szColValue  = Amount;
                colInfo.nColTdxColor = CLR_Amount;
            }
            break;
            case COL_WP://外盘
            {
                colInfo.szColValue  = Outside ;
                colInfo.nColTdxColor = CLR_Outside;
            }
            break;
            case COL_LP://内盘
            {
                colInfo.szColValue  = Inside;
                colInfo.nColTdxColor = CLR_Inside ;
            }
            break;
            case COL_HYZAF://行业涨幅
            {
                colInfo.szColValue  = HYZAF+"" ;
                colInfo.nColTdxColor = CLR_HYZAF;
            }
            break;
            // No colour field exists for Belonghy, so CLR_Vol is used.
            case COL_BELONGHY://所属板块
            {
                colInfo.szColValue  = Belonghy+"" ;
                colInfo.nColTdxColor = CLR_Vol;
            }
            break;
            case COL_HGJG:
            {
                colInfo.szColValue  =HGJG;
                colInfo.nColTdxColor = CLR_HGJG ;
            }
            break;
            case COL_KZZYJL://可转债溢价率
            {
                colInfo.szColValue  =sz_COL_KZZYJL;
                colInfo.nColTdxColor =CLR_COL_KZZYJL ;
            }
            break;
            case COL_ZGVALUE://正股价
            {
                colInfo.szColValue  =sz_COL_ZGVALUE;
                colInfo.nColTdxColor =CLR_COL_ZGVALUE ;
            }
            break;
            case COL_ZGDATE://转股日期
            {
                colInfo.szColValue  = sz_COL_ZGDATE;
                colInfo.nColTdxColor = CLR_COL_ZGDATE ;
            }
            break;
            case COL_ZGRATE://回售比例
            {
                colInfo.szColValue  = sz_COL_ZGRATE;
                colInfo.nColTdxColor = CLR_COL_ZGRATE ;
            }
            break;
            case COL_FORCEREDEEM://强赎触发价
            {
                colInfo.szColValue  = sz_COL_FORCEREDEEM;
                colInfo.nColTdxColor = CLR_COL_FORCEREDEEM ;
            }
            break;
            case COL_PUTBACK://回售触发价
            {
                colInfo.szColValue  = sz_COL_PUTBACK;
                colInfo.nColTdxColor = CLR_COL_PUTBACK ;
            }
            break;
            case COL_ENDPRICE://到期价
            {
                colInfo.szColValue  = sz_COL_ENDPRICE;
                colInfo.nColTdxColor = CLR_COL_ENDPRICE ;
            }
            break;
            case COL_EXPIREYIELD://到期收益率
            {
                colInfo.szColValue  = sz_COL_EXPIREYIELD;
                colInfo.nColTdxColor = CLR_COL_EXPIREYIELD ;
            }
            break;
            case  COL_RESTSCOPE://剩余规模
            {
                colInfo.szColValue  = sz_COL_RESTSCOPE;
                colInfo.nColTdxColor = CLR_COL_RESTSCOPE ;
            }
            break;
            case COL_REALVALUE://纯债价值
            {
                colInfo.szColValue  = sz_COL_REALVALUE;
                colInfo.nColTdxColor = CLR_COL_REALVALUE ;
            }
            break;
            case COL_ZTJ://涨停价
            {
                colInfo.szColValue  = fZtjg;
                colInfo.nColTdxColor = CLR_fZtjg ;
            }
            break;
            case COL_DTJ://跌停价
            {
                colInfo.szColValue  = fDtjg;
                colInfo.nColTdxColor = CLR_fDtjg ;
            }
            break;
            case  COL_CURRATE://转股比例
            {
                colInfo.szColValue  = sz_COL_CURRATE;
                colInfo.nColTdxColor = CLR_COL_CURRATE ;
            }
            break;
            case  COL_QH_JSJ://期货结算价
            {
                colInfo.szColValue  = ClearPrice;
                colInfo.nColTdxColor = CLR_ClearPrice ;
            }
            break;
            case  COL_QH_ZC://增仓
            {
                colInfo.szColValue  = ZC;
                colInfo.nColTdxColor = CLR_ZC ;
            }
            break;
            // UtilFunc.isPQPHMg(setcode) picks the source. When it returns true, the value comes
            // from sz_COL_BSUNIT with its colour. Otherwise the int PreVol is shown, for example
            // 120 becomes "120", and the colour stays 0.
            case  COL_BSUNIT://期权买卖单位
            {
                //限制为商品/期权的情况下才出
                if(UtilFunc.isPQPHMg(setcode))
                {
                    colInfo.szColValue  = sz_COL_BSUNIT;
                    colInfo.nColTdxColor = CLR_COL_BSUNIT ;
                }
                else {
                    // No colour is assigned on this path, so nColTdxColor keeps its initial 0.
                    colInfo.szColValue  =PreVol + "";
                }
            }
            break;
            case  COL_EXECPRICE://执行价
            {
                colInfo.szColValue  = sz_COL_EXECPRICE;
                colInfo.nColTdxColor = CLR_COL_EXECPRICE ;
            }
            break;
            case  COL_USBTZD://美股盘前跌
            {
                colInfo.szColValue  = sz_COL_USBTZD;
                colInfo.nColTdxColor = CLR_COL_USBTZD ;
            }
            break;
            case  COL_USATZD://美股盘后跌
            {
                colInfo.szColValue  = sz_COL_USATZD;
                colInfo.nColTdxColor = CLR_COL_USATZD ;
            }
            break;
            case  COL_USBTZF://美股盘前涨
            {
                colInfo.szColValue  = sz_COL_USBTZF;
                colInfo.nColTdxColor = CLR_COL_USBTZF ;
            }
            break;
            case  COL_USATZF://美股盘后涨
            {
                colInfo.szColValue  = sz_COL_USATZF;
                colInfo.nColTdxColor = CLR_COL_USATZF ;
            }
            break;
            case  COL_USBTZAF://美股盘前涨幅
            {
                colInfo.szColValue  = sz_COL_USBTZAF;
                colInfo.nColTdxColor = CLR_COL_USBTZAF ;
            }
            break;
            case  COL_USATZAF://美股盘后涨幅
            {
                colInfo.szColValue  = sz_COL_USATZAF;
                colInfo.nColTdxColor = CLR_COL_USATZAF ;
            }
            break;
            case COL_ZGPRICE://转股价
            {
                colInfo.szColValue  =sz_COL_ZGPRICE;
                colInfo.nColTdxColor =CLR_COL_ZGPRICE ;
            }
            break;
            case COL_YYSY://盈余收益
            {
                colInfo.szColValue  =sz_COL_YYSY;
                colInfo.nColTdxColor =CLR_COL_YYSY ;
            }
            break;
            case COL_ZSSJL://折算市价率
            {
                colInfo.szColValue  =sz_COL_ZSSJL;
                colInfo.nColTdxColor =CLR_COL_ZSSJL ;
            }
            break;
            case COL_ZJ_INOUT://净流入
            {
                colInfo.szColValue  =fZJINOUT;
                colInfo.nColTdxColor =CLR_ZJINOUT ;
            }
            break;
            case COL_ZJ_INOUT_HB://净流入环比
            {
                colInfo.szColValue  =fZJINOUTHB;
                colInfo.nColTdxColor =CLR_ZJINOUTHB ;
            }
            break;
            case COL_ZJ_5DAY_INOUT://5日净流入
            {
                colInfo.szColValue  =sz_COL_ZJ_5DAY_INOUT;
                colInfo.nColTdxColor =CLR_COL_ZJ_5DAY_INOUT ;
            }
            break;
            case COL_HYD://活跃度
            {
                colInfo.szColValue  =sz_COL_HYD;
                colInfo.nColTdxColor =CLR_COL_HYD ;
            }
            break;
            case COL_LZGNAME://龙虎榜联席分机构名称
            {
                colInfo.szColValue  =LZGNAME+"";
                colInfo.nColTdxColor =CLR_LZGNAME ;
            }
            break;
            case COL_LZGCODE://龙虎榜联席机构编码
            {
                colInfo.szColValue  =LZGCODE+"";
                colInfo.nColTdxColor =CLR_LZGCODE ;
            }
            break;
            case COL_US2500SZ://2500以上市值
            {
                colInfo.szColValue  =us2500sz;
                colInfo.nColTdxColor =CLR_us2500sz ;
            }
            break;
            // The same field also carries the convertible-bond figure, per the key "COL_SJL_ZS".
            case COL_SJL_ZS://可转债折股溢价亦在该字段
            {
                colInfo.szColValue  =sz_COL_SJL_ZS;//
                colInfo.nColTdxColor =CLR_COL_SJL_ZS ;
            }
            break;
            case COL_MGSY:
            {
                colInfo.szColValue  =MGSY;//每股收益
                colInfo.nColTdxColor =CLR_MGSY;
            }
            break;
            case COL_MGJZC://每股净资产
            {
                colInfo.szColValue  =MGJZC;
                colInfo.nColTdxColor =CLR_MGJZC ;
            }
            break;
            case COL_MORE_THISYEARZAF://今年以来涨跌
            {
                colInfo.szColValue  =fMTHISYEARZAF;
                colInfo.nColTdxColor =CLR_MTHISYEARZAF ;
            }
            break;
            case COL_MORE_OPENZF:
            {
                colInfo.szColValue  =fMOPENZF;
                colInfo.nColTdxColor =CLR_MOPENZF ;
            }
            break;
            case COL_MORE_MAXZF:
            {
                colInfo.szColValue  =fMMAXZF;
                colInfo.nColTdxColor =CLR_MMAXZF;
            }
            break;
            case COL_MORE_MINZF:
            {
                colInfo.szColValue  =fMMINZF;
                colInfo.nColTdxColor =CLR_MMINZF;
            }
            break;
            case COL_MORE_JUNJZF:
            {
                colInfo.szColValue  =fMJUNJZF;
                colInfo.nColTdxColor =CLR_MJUNJZF ;
            }
            break;
            case COL_MORE_STICKZF:
            {
                colInfo.szColValue  =fMSTICKZF;
                colInfo.nColTdxColor =CLR_MSTICKZF ;
            }
            break;
            case COL_MORE_HTBF:
            {
                colInfo.szColValue  =fMHTBF;
                colInfo.nColTdxColor =CLR_MHTBF ;
            }
            break;
            case COL_MORE_CJBF:
            {
                colInfo.szColValue  =fMCJBF;
                colInfo.nColTdxColor =CLR_MCJBF ;
            }
            break;
            // MORE_20DAY_ZAF reads fM20ZAF, while MORE_60DAY_ZAF below reads sz_COL_MORE_60ZAF:
            // these are two field families loaded from different key styles.
            case MORE_20DAY_ZAF:
            {
                colInfo.szColValue  =fM20ZAF;
                colInfo.nColTdxColor =CLR_M20ZAF ;
            }
            break;
            case MORE_60DAY_ZAF:
            {
                colInfo.szColValue  =sz_COL_MORE_60ZAF;
                colInfo.nColTdxColor =CLR_COL_MORE_60ZAF ;
            }
            break;
            case COL_MORE_VOLATILITY:
            {
                colInfo.szColValue  =sz_COL_MORE_VOLATILITY;
                colInfo.nColTdxColor =CLR_COL_MORE_VOLATILITY ;
            }
            break;
            // Loaded from the key "COL_MORE_1ZAF" even though the ID constant is named
            // MORE_1DAY_ZAF.
            case MORE_1DAY_ZAF:
            {
                colInfo.szColValue  =sz_COL_MORE_1ZAF;
                colInfo.nColTdxColor =CLR_COL_MORE_1ZAF ;
            }
            break;
            case COL_MORE_3DAY_ZAF:
            {
                colInfo.szColValue  =sz_COL_MORE_3ZAF;
                colInfo.nColTdxColor =CLR_COL_MORE_3ZAF ;
            }
            break;
            case MORE_GAMMA: {
                colInfo.szColValue  =sz_MORE_GAMMA;
                colInfo.nColTdxColor =CLR_MORE_GAMMA ;
            }
            break;
            case MORE_THETA: {
                colInfo.szColValue  =sz_MORE_THETA;
                colInfo.nColTdxColor =CLR_MORE_THETA ;
            }
            break;
            case MORE_VEGA: {
                colInfo.szColValue  =sz_MORE_VEGA;
                colInfo.nColTdxColor =CLR_MORE_VEGA ;
            }
            break;
            case MORE_IMPLIED:
            {
                colInfo.szColValue  =sz_MORE_IMPLIED;
                colInfo.nColTdxColor =CLR_MORE_IMPLIED ;
            }
            break;
            case MORE_CONZAFNUM:
            {
                //连涨跌板
                colInfo.szColValue  =sz_MORE_CONZAFNUM;
                colInfo.nColTdxColor =CLR_MORE_CONZAFNUM ;
            }
            break;
            case MORE_YEAR_ZTDAY:
            {
                colInfo.szColValue  =sz_MORE_YEAR_ZTDAY;
                colInfo.nColTdxColor =CLR_MORE_YEAR_ZTDAY ;
            }
            break;
            case MORE_FREEHSL:
            {
                colInfo.szColValue  =sz_MORE_FREEHSL;
                colInfo.nColTdxColor =CLR_MORE_FREEHSL ;
            }
            break;
            case MORE_FREELTSZ:
            {
                colInfo.szColValue  =sz_MORE_FREELTSZ;
                colInfo.nColTdxColor =CLR_MORE_FREELTSZ ;
            }
            break;
            case COL_GGBL:
            {
                colInfo.szColValue  =fGgbl ;
                colInfo.nColTdxColor = CLR_fGgbl ;
            }
            break;
            case COL_STRIKEPX:

            {
                colInfo.szColValue  =fStrikepx;
                colInfo.nColTdxColor = CLR_fStrikepx;
            }
            break;
            case COL_YJL:

            {

                colInfo.szColValue  =  fYjl;
                colInfo.nColTdxColor = CLR_fYjl;
            }
            break;

            case COL_NZJZ:
            {
                colInfo.szColValue  = fNzjz;
                colInfo.nColTdxColor = CLR_fNzjz;
            }
            break;

            case COL_SJJZ:
            {
                colInfo.szColValue  = fSjjz;
                colInfo.nColTdxColor =CLR_fSjjz;
            }
            break;

            case COL_OPENSTATUS://开放式类型
            {
                colInfo.szColValue  = openStatus;
                colInfo.nColTdxColor =CLR_openStatus;
            }
            break;
            case COL_US2500PX://2500以上佣金比例
            {
                colInfo.szColValue  = us2500px;
                colInfo.nColTdxColor =CLR_us2500px;
            }
            break;

            case COL_ZTSTATUS1://连扳数
            {
                colInfo.szColValue  =sz_COL_ZTSTATUS1;
                colInfo.nColTdxColor =CLR_COL_ZTSTATUS1 ;
            }
            break;
            case COL_ZTSTATUS2://几天几板
            {
                colInfo.szColValue  =sz_COL_ZTSTATUS2;
                colInfo.nColTdxColor =CLR_COL_ZTSTATUS2 ;
            }
            break;
            case HY_STR://所属板块
            {
                colInfo.szColValue  =sz_COL_MOREHY;
                colInfo.nColTdxColor =CLR_COL_MOREHY ;
            }
            break;
            case DY_STR://地域
            {
                colInfo.szColValue  =sz_COL_J_ADDR;
                colInfo.nColTdxColor =CLR_COL_J_ADDR ;
            }
            break;
            // The three ZXG columns set only the value, so their colour is always 0.
            case COL_ZXG_DATE://自选股加入日期
            {
                colInfo.szColValue  =sz_ZXG_DATE;
            }
            break;
            case COL_ZXG_PRICE://自选股加入价格
            {
                colInfo.szColValue  =sz_ZXG_PRICE;
            }
            break;
            case COL_ZXG_SY://自选股收益
            {
                colInfo.szColValue  =sz_ZXG_SY;
            }
            break;

            // Any ID without a case, known or not, ends here, and the result keeps "" and 0.
            default:
            break;
        }
        return colInfo;
    }
    /**
     * A non-static inner class, so every instance holds a reference to the tdxHQGGInfo that made
     * it. Code outside must write outer.new tdxColInfo() to create one, and a kept result keeps
     * its row reachable.
     */
    public class  tdxColInfo
    {
        /**
         * These defaults are what callers see for unmapped IDs and for branches that set only one
         * of the two fields.
         */
        public String szColValue ="";
        public int nColTdxColor = 0;
    }

    //推送时执行更新
    public boolean UpdateByPushData(tdxHqPushUtil.tdxHQPushDataInfo dataInfo)
    {
        // A null packet changes nothing and reports false.
        if(dataInfo==null)
            return false;

        //比对合约是否一致，不一致则直接返回
        if(setcode != dataInfo.mSetcode
                || !TextUtils.equals(Code,dataInfo.mCode)){
            // A packet whose setcode or Code differs is ignored. There is no force option here, so
            // the row must already hold this security through LoadDataFromJson.
            return false;
        }

        //比较现价是否不一致
        boolean bNeedFlashPrice = !TextUtils.equals(Now, dataInfo.mszNow);
        //赋值更新
        Amount = dataInfo.mszAmount;
        // The change test above was taken from the old Now; overwriting first would make it always
        // false.
        Now = dataInfo.mszNow;
        // Runs while Close still holds the previous value, so GetCmpColor receives the new Now and
        // the old Close. For example, Now "10.5", old Close "10.0" and new Close "10.2" give a
        // colour from 10.5 against 10.0.
        if(!TextUtils.equals(Close,dataInfo.mszClose)){
            //昨收不同则更新昨收的颜色
            CLR_Close = tdxProcessHq.getInstance().GetCmpColor(Now,Close,"");
        }
        // Close is replaced only after the colour step above has used the old value.
        Close = dataInfo.mszClose;

        // ZAF and QRSD are replaced on every matching packet, but their colours are recomputed
        // only when Now changed.
        ZAF = dataInfo.mszZaf;
        QRSD = dataInfo.mszQrsd;

        // These colours use the new Close. If only Close changed and Now did not, CLR_Now, CLR_ZAF
        // and CLR_QRSD keep their old codes.
        if(bNeedFlashPrice)
        {
            //更新现价相关颜色
            int nNowClr = tdxProcessHq.getInstance().GetCmpColor(Now,Close,"");
            // One computed code is shared by the price, ZAF and QRSD, so all three always show the
            // same colour after a price change.
            CLR_Now = nNowClr;
            CLR_ZAF = nNowClr;
            CLR_QRSD = nNowClr;
        }
        // True only when the Now text changed. False covers both a rejected packet and an
        // unchanged price, so callers cannot tell these apart. Fields other than Amount, Now,
        // Close, ZAF, QRSD and these colours keep their values.
        return  bNeedFlashPrice;
    }

}
