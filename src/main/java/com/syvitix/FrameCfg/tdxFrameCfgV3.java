/*
 * Builds the app's screen layout model from XML configuration files and keeps it in one shared
 * instance. LoadUIConfig reads a comma-separated file list from the qs frame config and parses
 * each file with dom4j, one by one on pool threads when there are several. Parsing fills a top-level
 * frame item list, tool and side lists, an ID-to-tdxItemInfo map that every loader shares, and
 * skin entries in a tdxSkinMan. "HQ" and "Trade" frame items can instead be loaded from their own
 * files, and the HQ item can later be swapped for another mode's version. The class also caches
 * views for frame items, keyed by item ID, and stores the first-menu choice through
 * tdxSharedReferences.
 */
package com.syvitix.FrameCfg;

import android.content.Context;
import android.text.TextUtils;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

/**
 * Created once through InitInstance and then reached through getInstance; the constructor reads
 * cache and first-menu settings before any XML is loaded.
 */
public class tdxFrameCfgV3 {
    /**
     * Marker value for the first-item setting: when mstrSetFirstItem equals it, GetFirstItemID
     * starts on the last recorded menu and RecordLastMenuId also writes KEY_LASTMENUID.
     */
    public static final String KEY_USELASTMENIID = "@#!USELASTMENUID";
    /**
     * Preference key read by getUseReplaceIDFlag, which returns 1 when nothing is stored.
     */
    public static final String KEY_USEREPLACEID = "tdxUseReplaceID";
    /**
     * Preference key written by RecordLastMenuId only in last-menu mode, and read back by
     * GetLastMenuId.
     */
    private static final String KEY_LASTMENUID = "LastMenuId";
    /**
     * Preference key for the user's chosen first menu; it takes precedence over the
     * CUSTOMFIRSTMENUID config value.
     */
    private static final String KEY_SETMENUID = "SetMenuId";
    /**
     * Preference key that RecordLastMenuId always writes, whatever the first-item mode.
     */
    private static final String KEY_RECORDMENUID = "RecordMenuId";
    private static tdxFrameCfgV3 singleInstance;
    /**
     * Created anew by each multi-file LoadUIConfig call, with one count per file; each TdxRunnable
     * counts it down when its file is done.
     */
    private CountDownLatch mCountDownLatch;
    private Context mContext;

    /**
     * initSkin attribute of the last Skin element parsed; setSkinInfo applies it only if it
     * matches a loaded skin.
     */
    private String mszInitSkin;

    /**
     * Must run before any loading, because it creates the collections that the loaders fill and
     * decides whether view caching is on.
     */
    public tdxFrameCfgV3(Context context) {
        mContext = context;
        mFrameCfgList = new ArrayList<>();
        mSideCfgList = new ArrayList<>();
        mToolCfgList = new ArrayList<>();
        mMapTdxItemInfo = new HashMap<String, tdxItemInfo>();
        mSkinMan = new tdxSkinMan();

        mCacheViewMap = new HashMap<String, UIViewBase>();
        // CACHEFRAMEVIEW defaults to 1, so caching is on unless the qs config sets it to 0 or
        // lower; nothing shown here turns it off again.
        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("CACHEFRAMEVIEW", 1) > 0) {
            mbUseCacheFlag = true;
        }

        mTheReference = new tdxSharedReferences(mContext);
        // A value stored by SetFirstItemID wins; the CUSTOMFIRSTMENUID config value is used only
        // when the stored value is empty.
        mstrSetFirstItem = mTheReference.getStringValue(KEY_SETMENUID);
        if (mstrSetFirstItem.isEmpty()) {
            mstrSetFirstItem = tdxAppFuncs.getInstance().GetQsCfgStringFrame("CUSTOMFIRSTMENUID", "");
        }

        // Each call pairs a main-bar function name with an integer code in tdxFrameCfg. Several
        // names share a code, for example ZXG and ZXGV2, or ZZSZ and XZZSZ.
        tdxFrameCfg.RegisterMainBarNativeFunc("HQ", 790757376);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZX", 839057408);
        tdxFrameCfg.RegisterMainBarNativeFunc("FIND", 792068096);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZXG", 790429696);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZXGV2", 790429696);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZXGV4", 790429697);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZXGV5", 790429698);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZJLLV2", 547356672);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZXGDGTLFSTV3", 771817472);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZXGDGTLFXTV3", 771883008);
        tdxFrameCfg.RegisterMainBarNativeFunc("FGN_HQPZ", 791674880);
        tdxFrameCfg.RegisterMainBarNativeFunc("FGN_HQPZ3", 1953497088);
        tdxFrameCfg.RegisterMainBarNativeFunc("CUSTOM_EDIT", 1969225728);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQZXGEDIT", 790495232);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQSC", 788987904);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQPM", 537395200);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQGG", 738197504);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQGGBKYD", 795213824);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQGG2", 793116672);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQXSKX", 792920064);
        tdxFrameCfg.RegisterMainBarNativeFunc("QDLevel2", 792133632);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQXGRL", 790560768);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQZLJK", 792788992);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQZLJKV2", 794624000);
        tdxFrameCfg.RegisterMainBarNativeFunc("FXTZQ", 792854528);
        tdxFrameCfg.RegisterMainBarNativeFunc("FXTQK", 792985600);
        tdxFrameCfg.RegisterMainBarNativeFunc("FXTCK", 794296320);
        tdxFrameCfg.RegisterMainBarNativeFunc("FTSZ", 794492928);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZBXTSZ", 793182208);
        tdxFrameCfg.RegisterMainBarNativeFunc("DJTX", 1661992960);
        tdxFrameCfg.RegisterMainBarNativeFunc("WLZT", 810549248);
        tdxFrameCfg.RegisterMainBarNativeFunc("BBXX", 812646400);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZZSZ", 1670578176);
        tdxFrameCfg.RegisterMainBarNativeFunc("XZZSZ", 1670578176);
        tdxFrameCfg.RegisterMainBarNativeFunc("PFSZ", 822083584);
        tdxFrameCfg.RegisterMainBarNativeFunc("YYSZ", 824180736);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZDYS", 823132160);
        tdxFrameCfg.RegisterMainBarNativeFunc("FXMS", 827326464);
        tdxFrameCfg.RegisterMainBarNativeFunc("YHFK", 825229312);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZDYHQSC", 789774336);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZDYHQSCZONE", 791543808);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZDYTabEdit", 791674880);
        tdxFrameCfg.RegisterMainBarNativeFunc("FixTabEdit", 792199168);
        tdxFrameCfg.RegisterMainBarNativeFunc("HqZones", 789774336);

        tdxFrameCfg.RegisterMainBarNativeFunc("OLDZX", 839057408);
        tdxFrameCfg.RegisterMainBarNativeFunc("BKZS", 538968064);
        tdxFrameCfg.RegisterMainBarNativeFunc("BKZSSUB", 543162368);
        tdxFrameCfg.RegisterMainBarNativeFunc("LZBKXX", 790626304);
        tdxFrameCfg.RegisterMainBarNativeFunc("SCWEBMENU", 788529152);
        tdxFrameCfg.RegisterMainBarNativeFunc("SEARCHGG", 789905408);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGQQ", 791150592);
        tdxFrameCfg.RegisterMainBarNativeFunc("FULLTICK", 620756992);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGHORIZONTAL", 789053440);

        tdxFrameCfg.RegisterMainBarNativeFunc("TextSize", 829423616);

        tdxFrameCfg.RegisterMainBarNativeFunc("AHBlock", 792723456);

        tdxFrameCfg.RegisterMainBarNativeFunc("TXBJ", 791150592);

        //交易快捷功能注册
        tdxFrameCfg.RegisterMainBarNativeFunc("buy", 1378222080);
        tdxFrameCfg.RegisterMainBarNativeFunc("sell", 1378287616);
        tdxFrameCfg.RegisterMainBarNativeFunc("JyFst", 1376911360);
        tdxFrameCfg.RegisterMainBarNativeFunc("JyCh", 1370488832);
        tdxFrameCfg.RegisterMainBarNativeFunc("gznhg", 1378156544);
        tdxFrameCfg.RegisterMainBarNativeFunc("ggbuy", 1377107968);
        tdxFrameCfg.RegisterMainBarNativeFunc("ggsell", 1377173504);
        tdxFrameCfg.RegisterMainBarNativeFunc("asgtbuy", 1377107968);
        tdxFrameCfg.RegisterMainBarNativeFunc("asgtsell", 1377173504);
        tdxFrameCfg.RegisterMainBarNativeFunc("bgbuy", 1377239040);
        tdxFrameCfg.RegisterMainBarNativeFunc("bgsell", 1377304576);
        tdxFrameCfg.RegisterMainBarNativeFunc("hgtbuy", 1377239040);
        tdxFrameCfg.RegisterMainBarNativeFunc("hgtsell", 1377304576);
        tdxFrameCfg.RegisterMainBarNativeFunc("mgbuy", 1377370112);
        tdxFrameCfg.RegisterMainBarNativeFunc("mgsell", 1377828864);
        tdxFrameCfg.RegisterMainBarNativeFunc("sgtbuy", 1377239040);
        tdxFrameCfg.RegisterMainBarNativeFunc("sgtsell", 1377304576);
        tdxFrameCfg.RegisterMainBarNativeFunc("JyFst", 1376911360);
        //结束


        tdxFrameCfg.RegisterMainBarNativeFunc("GRZL", 1666187264);
        tdxFrameCfg.RegisterMainBarNativeFunc("XTSZ", 790691840);
        tdxFrameCfg.RegisterMainBarNativeFunc("XXZX", 1657798656);
        tdxFrameCfg.RegisterMainBarNativeFunc("DYHTX", 1661534208);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZHGL", 1663041536);
        tdxFrameCfg.RegisterMainBarNativeFunc("WDSC", 1669332992);
        tdxFrameCfg.RegisterMainBarNativeFunc("XGMM", 1661337600);

        //------------------客服功能----------------
        tdxFrameCfg.RegisterMainBarNativeFunc("ZXKF", 1880752128);
        tdxFrameCfg.RegisterMainBarNativeFunc("WDZX", 1880817664);
        tdxFrameCfg.RegisterMainBarNativeFunc("WDTG", 1879113728);
        tdxFrameCfg.RegisterMainBarNativeFunc("NOTICE", 1896153088);
        tdxFrameCfg.RegisterMainBarNativeFunc("WDTGCHAT", 1880883200);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZNKF", 1880752128);
        tdxFrameCfg.RegisterMainBarNativeFunc("RGKF", 1880817664);

        //------------------账户管理------------------
        tdxFrameCfg.RegisterMainBarNativeFunc("GRZL2", 1666187264);

        //---------------------扩展功能-----------------
        tdxFrameCfg.RegisterMainBarNativeFunc("SSGG", 268566528);
        tdxFrameCfg.RegisterMainBarNativeFunc("LEVEL2", 1661140992);
        tdxFrameCfg.RegisterMainBarNativeFunc("VERSIONINFO", 268697600);
        tdxFrameCfg.RegisterMainBarNativeFunc("GJXX", 829489152);

        //---------------------其他-----------------
        tdxFrameCfg.RegisterMainBarNativeFunc("CHATROOM", 1879244800);
        tdxFrameCfg.RegisterMainBarNativeFunc("LOACLFILELISTS", 1879769088);

        tdxFrameCfg.RegisterMainBarNativeFunc("DYNEWS", 1896218624);
        tdxFrameCfg.RegisterMainBarNativeFunc("DYREMIND", 1896284160);
        tdxFrameCfg.RegisterMainBarNativeFunc("DYMAKEDEAL", 1896349696);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZXINGWARNING", 1896415232);
        tdxFrameCfg.RegisterMainBarNativeFunc("XZQS", 1897005056);


        //---------------------个股页面辅助功能----------
        tdxFrameCfg.RegisterMainBarNativeFunc("GGPZXX", 1913389056);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGPZXX_V4", 1913389056);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGPZXX_ZSZQ", 1913389056);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGPZXX_RAW", 1963982848);

        tdxFrameCfg.RegisterMainBarNativeFunc("GGZB_TEMPLATE", 1974468608);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGZBTOOL", 1941962752);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGHYGRIDVIEW", 1968177152);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGROLLBAR", 1940914176);

        tdxFrameCfg.RegisterMainBarNativeFunc("GGAHBAR", 1913454592);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGQQBAR", 1913651200);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGHKQZBAR", 1930428416);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGADRBAR", 1972371456);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGQHGLBAR", 1973420032);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGGZBAR", 1933574144);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQNOTICEVIEW", 1967128576);

        tdxFrameCfg.RegisterMainBarNativeFunc("GGETFBAR", 369098752);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGMGBAR", 369164288);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGMOREINFOBAR", 369229824);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGHKJYTIPBAR", 1939865600);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGDSTX", 1919942656);

        tdxFrameCfg.RegisterMainBarNativeFunc("GGHQDES", 1920991232);
        tdxFrameCfg.RegisterMainBarNativeFunc("FLUTTER_HQGG", 1975517184);
        tdxFrameCfg.RegisterMainBarNativeFunc("FLUTTER_HQGG_L2", 1975517184);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGFST", 1912930304);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGFXT", 1912995840);

        tdxFrameCfg.RegisterMainBarNativeFunc("GGQQ_SYT", 1965031424);

        tdxFrameCfg.RegisterMainBarNativeFunc("GGDRFST", 1913257984);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGDRFST_L2", 1913257984);

        tdxFrameCfg.RegisterMainBarNativeFunc("GGFST_L2", 1913126912);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGFXT_L2", 1912995840);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGPHB", 1913520128);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGBSQUEUE_L2", 1914699776);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGBSQUEUE", 1915748352);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGXXPK", 1931476992);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGXXPK_L2", 1932525568);

        tdxFrameCfg.RegisterMainBarNativeFunc("GGBSQUEUE_ZSZQ_L2", 1935671296);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGBSQUEUE_ZSZQ", 1915748352);
        tdxFrameCfg.RegisterMainBarNativeFunc("YDLDVIEW", 1916796928);

        tdxFrameCfg.RegisterMainBarNativeFunc("GGBKYD", 1918894080);

        //行情资讯处理
        tdxFrameCfg.RegisterMainBarNativeFunc("GGHQTIP", 1929379840);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGHQTIP_ZSZQ", 1938817024);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGPZXXMORE", 1937768448);

        //空间广告
        tdxFrameCfg.RegisterMainBarNativeFunc("GGSPACEVIEW", 1917845504);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGFIXEDPRICEVIEW", 1971322880);
        //---------行情其他功能 end--------------------------


    }


    //-------------------------------------------------------------
    protected ArrayList<tdxItemInfo> mFrameCfgList = null;
    /**
     * Keyed by tdxItemInfo.mstrID and passed to every LoadItemInfoByElment call, so frame, side,
     * tool and SecViewDef items all share one namespace.
     */
    protected HashMap<String, tdxItemInfo> mMapTdxItemInfo = null;
    /**
     * Filled only by LoadSideElment; GetTradeHead, GetTradeCenter and GetTradeBottom search it by
     * ID.
     */
    protected ArrayList<tdxItemInfo> mSideCfgList = null;
    /**
     * Rebuilt from scratch each time a Tool section is parsed.
     */
    protected ArrayList<tdxItemInfo> mToolCfgList = null;

    /**
     * FirstItem attribute of the most recently parsed Frame element; GetFirstItemID falls back to
     * it.
     */
    protected String mstrFirstItem = "";
    /**
     * Override for the starting menu: a real item ID, empty, or the KEY_USELASTMENIID marker.
     */
    protected String mstrSetFirstItem = "";

    protected tdxItemInfo mHQItemInfo = null;
    protected tdxItemInfo mTradeItemInfo = null;

    /**
     * Receives the skin entries parsed from Skin elements; setSkinInfo selects the current one
     * after loading.
     */
    protected tdxSkinMan mSkinMan = null;

    //--缓存的界面
    protected HashMap<String, UIViewBase> mCacheViewMap = null;
    /**
     * When false, every cache method does nothing: lookups return null or false and stores are
     * ignored.
     */
    protected boolean mbUseCacheFlag = false;

    /**
     * Cleared by ReLoadUIConfig before it reloads.
     */
    protected boolean mLoadUIConfigFlag = false;

    /**
     * 2 selects UIConfigHQ2.xml in LoadUIConfigHQ, and any other value selects UIConfigHQ.xml.
     */
    private int mCurHQDGMode = 0;//当前行情多股模式

    /**
     * Backs all persisted first-menu, last-menu and replace-ID values.
     */
    protected tdxSharedReferences mTheReference = null;

    /**
     * A key can be cached only when caching is on and it resolves to an item whose IsFrameItem is
     * true. LoadFrameElment and ReLoadHqdgMode are where SetFrameItemFlag(true) is called, so
     * side, tool and SecViewDef IDs are refused.
     */
    public boolean IsCanCacheView(String strKey)//是否能缓存Key对应的View
    {
        if (strKey == null || strKey.isEmpty())
            return false;

        if (!mbUseCacheFlag)
            return false;

        //--根据配置来
        tdxItemInfo info = mMapTdxItemInfo.get(strKey);
        if (info == null)
            return false;

        //当前只能一级菜单进行缓存
        if (info.IsFrameItem())
            return true;

        return false;
    }

    /**
     * Returns null while caching is off, even if the map still holds entries.
     */
    public UIViewBase GetCacheView(String strKey)//获取缓存的界面
    {
        if (!mbUseCacheFlag || strKey == null || strKey.isEmpty())
            return null;

        return mCacheViewMap.get(strKey);
    }

    /**
     * Keeps at most one live cached view per key: storing the same view again does nothing, while
     * a different view first calls ExitView on the old one and then replaces it.
     */
    public void SetCacheView(String strKey, UIViewBase view)//设置缓存view
    {
        if (!mbUseCacheFlag)
            return;

        //允许缓存才缓存
        if (!IsCanCacheView(strKey))
            return;

        if (view == null)
            return;

        UIViewBase oldView = mCacheViewMap.get(strKey);
        // Without this check, re-caching the current view would call ExitView on the view being
        // kept.
        if (oldView != null && oldView.equals(view))
            return;

        if (oldView != null)
            oldView.ExitView();

        mCacheViewMap.put(strKey, view);
        return;
    }

    /**
     * Compares against every cached value in turn, so the cost grows with the cache size.
     */
    public boolean IsCacheView(UIViewBase view) {
        if (view == null)
            return false;

        if (!mbUseCacheFlag)
            return false;

        return mCacheViewMap.containsValue(view);
    }

    /**
     * Calls ExitView on every cached view before emptying the map. ReLoadUIConfig relies on this
     * so that no view of a replaced item stays alive.
     */
    public void ReleaseCacheView()//释放缓存界面
    {
        if (!mbUseCacheFlag)
            return;

        Iterator<Map.Entry<String, UIViewBase>> it = mCacheViewMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, UIViewBase> entry = it.next();
            Object value = entry.getValue();
            if (value instanceof UIViewBase) {
                UIViewBase view = (UIViewBase) value;
                view.ExitView();
            }
        }

        //清空
        mCacheViewMap.clear();
    }

    //释放缓存的界面
    public void ReleaseCacheView(Stack<UIViewBase> stackView) {
        // Views still on stackView are left running but are dropped from the map, like all the
        // others. With a null stackView no view gets ExitView, yet the map is still cleared.
        if (!mbUseCacheFlag)
            return;

        Iterator<Map.Entry<String, UIViewBase>> it = mCacheViewMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, UIViewBase> entry = it.next();
            Object value = entry.getValue();
            if (value instanceof UIViewBase) {
                UIViewBase view = (UIViewBase) value;
                if (stackView != null && !stackView.contains(view)) {
                    view.ExitView();
                }
            }
        }

        //清空
        mCacheViewMap.clear();
    }

    /**
     * Passes the layout bounds to cached views that are not on stackView; views on the stack are
     * skipped, and a null stack forwards to none.
     */
    public void onTdxLayout(boolean changed, int left, int top, int right, int bottom, Stack<UIViewBase> stackView) {
        if (!mbUseCacheFlag)
            return;

        Iterator<Map.Entry<String, UIViewBase>> it = mCacheViewMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, UIViewBase> entry = it.next();
            Object value = entry.getValue();
            if (value instanceof UIViewBase) {
                UIViewBase view = (UIViewBase) value;
                if (stackView != null && !stackView.contains(view)) {
                    view.onTdxLayout(changed, left, top, right, bottom);
                }
            }
        }
    }

    //---------------获取类数据------------------------------------

    public tdxSkinMan GetTdxSkinMan() {
        return mSkinMan;
    }

    /**
     * Entries with a null item or an empty ID are ignored; an entry with an existing ID replaces
     * the old one.
     */
    public void AddTdxItemInfo(tdxItemInfo itemInfo) {
        if (itemInfo == null)
            return;

        if (TextUtils.isEmpty(itemInfo.mstrID))
            return;

        mMapTdxItemInfo.put(itemInfo.mstrID, itemInfo);
    }

    /**
     * A null key returns null at once, without a map lookup.
     */
    public tdxItemInfo FindTdxItemInfoByKey(String strKey) {
        if (strKey == null)
            return null;

        return mMapTdxItemInfo.get(strKey);
    }

    /**
     * The HQ, Trade and Tool lookups all use the same map, so any registered ID is found through
     * any of them.
     */
    public tdxItemInfo FindHQItemInfoByID(String strID) {
        return FindTdxItemInfoByKey(strID);
    }

    public tdxItemInfo FindTradeItemInfoByID(String strID) {
        return FindTdxItemInfoByKey(strID);
    }

    public tdxItemInfo FindToolItemInfoByID(String strID) {
        return FindTdxItemInfoByKey(strID);
    }

    /**
     * Counts only frame items, in XML order.
     */
    public int GetFrameBtnNum() {
        return mFrameCfgList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to GetFrameBtnNum()-1, including
     * index 0 when no frame was loaded.
     */
    public tdxItemInfo GetItemInfo(int nIndex) {
        return mFrameCfgList.get(nIndex);
    }

    //获取第一个启动按钮
    public String GetFirstItemID() {
        // Resolves the override first, turning the marker into the stored last menu. The result is
        // used only if it is a frame item. Example: with the marker set and "ZX" stored, "ZX" is
        // returned if it is in the frame list; otherwise the Frame's FirstItem is returned
        // unchecked.
        String strFirst = mstrSetFirstItem;
        if (strFirst != null && !strFirst.isEmpty()) {
            if (strFirst.equals(KEY_USELASTMENIID)) {
                strFirst = GetLastMenuId();
            }
        }

        tdxItemInfo itemInfo = mMapTdxItemInfo.get(strFirst);
        // The contains check rejects IDs that are only side, tool or SecViewDef entries in the
        // shared map.
        if (itemInfo != null && mFrameCfgList.contains(itemInfo)) {
            return strFirst;
        }

        return mstrFirstItem;
    }

    /**
     * Falls back to the first frame item when the chosen ID is not in the map, so it throws if the
     * frame list is empty.
     */
    public tdxItemInfo GetFisrtItem() {
        String strFirstID = GetFirstItemID();
        tdxItemInfo itemInfo = mMapTdxItemInfo.get(strFirstID);
        if (itemInfo == null)
            itemInfo = GetItemInfo(0);
        return itemInfo;
    }

    //获取交易个人中心的界面
    public tdxItemInfo GetTradeHead() {
        // Returns the first side item whose ID is exactly "GrzxHead", or null if there is none.
        tdxItemInfo retItem = null;
        int nNum = mSideCfgList.size();
        for (int i = 0; i < nNum; ++i) {
            tdxItemInfo itemInfo = mSideCfgList.get(i);
            if (itemInfo.mstrID.equals("GrzxHead")) {
                retItem = itemInfo;
                break;
            }
        }

        return retItem;
    }

    /**
     * Same scan as GetTradeHead, matching the ID "GrzxCenter".
     */
    public tdxItemInfo GetTradeCenter() {
        tdxItemInfo retItem = null;
        int nNum = mSideCfgList.size();
        for (int i = 0; i < nNum; ++i) {
            tdxItemInfo itemInfo = mSideCfgList.get(i);
            if (itemInfo.mstrID.equals("GrzxCenter")) {
                retItem = itemInfo;
                break;
            }
        }

        return retItem;
    }

    /**
     * Same scan as GetTradeHead, matching the ID "GrzxBottom".
     */
    public tdxItemInfo GetTradeBottom() {
        tdxItemInfo retItem = null;
        int nNum = mSideCfgList.size();
        for (int i = 0; i < nNum; ++i) {
            tdxItemInfo itemInfo = mSideCfgList.get(i);
            if (itemInfo.mstrID.equals("GrzxBottom")) {
                retItem = itemInfo;
                break;
            }
        }

        return retItem;
    }

    //----------------加载数据函数-------------------------------------

    public void LoadUIConfig() {
        // UICONFIGLIST may name several files separated by commas; an empty value falls back to
        // UIConfig.xml. Names are not trimmed, so spaces around commas become part of the file
        // names.
        String strCfg = tdxAppFuncs.getInstance().GetQsCfgStringFrame("UICONFIGLIST", "UIConfig.xml");
        if (TextUtils.isEmpty(strCfg))
            strCfg = "UIConfig.xml";

        // String.split drops trailing empty strings, so "a.xml," gives one name and takes the
        // single-threaded branch.
        String[] strArray = strCfg.split(",");
        int length = strArray.length;
        if (length > 1) {
            // One thread per file. For example, "a.xml,b.xml" starts two tasks with a latch count
            // of 2, and the caller blocks until both finish.
            ExecutorService executor = Executors.newFixedThreadPool(strArray.length);
            mCountDownLatch = new CountDownLatch(strArray.length);
            for (int i = 0; i < strArray.length; i++) {
                executor.execute(new TdxRunnable(strArray[i]));
            }
            executor.shutdown();
            try {
                // If the wait is interrupted, setSkinInfo is skipped and the skin is left
                // unselected.
                mCountDownLatch.await();
                // Runs only after every file is parsed. With several files, whichever Skin element
                // was parsed last sets mszInitSkin.
                setSkinInfo();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            // A single file is parsed on the calling thread.
            LoadUIConfig(strArray[0]);
            setSkinInfo();
        }
    }

    /**
     * Parses one configuration file on a pool thread, then counts down the shared latch.
     */
    private class TdxRunnable implements Runnable {
        private String uiconfigName = "";

        public TdxRunnable(String uiconfigName) {
            this.uiconfigName = uiconfigName;
        }

        @Override
        public void run() {
            try {
                synchronized (tdxFrameCfgV3.this) {
                    LoadUIConfig(uiconfigName);
                }
            } finally {
                // Reached after LoadUIConfig returns, including its early return when the file has
                // no UI element, and also when it throws.
                mCountDownLatch.countDown();
            }
        }

    }

    /**
     * Reads one file and dispatches on the children of its first UI element: Nav holds Frame and
     * LeftSide, and Skin, SecViewDef and Tool are handled in turn. A missing file or a malformed
     * document is printed and leaves the earlier state as it was.
     */
    public void LoadUIConfig(String strFileName) {

        InputStream in = null;
        // The per-qs copy is preferred. For example, with qs ID 12 the path is user-data path +
        // "syscfg/qs12/UIConfig.xml", and if that file does not exist it is user-data path +
        // "syscfg/UIConfig.xml".
        String strCfgFile = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg" + "/qs" + tdxAppFuncs.getInstance().GetCurQsID() + "/" + strFileName;
        if (!tdxStaticFuns.fileIsExists(strCfgFile))
            strCfgFile = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg" + "/" + strFileName;
        File file = new File(strCfgFile);
        try {
            in = new FileInputStream(file);

            SAXReader reader = new SAXReader();
            Document document = reader.read(in);
            Element rootElm = document.getRootElement();

            Element Node1 = null;
            Iterator<Element> ite = rootElm.elementIterator();
            while (ite.hasNext()) {
                Element elementTmp = ite.next();
                // Only the first UI child of the root is used; any later UI elements are ignored.
                if (TextUtils.equals(elementTmp.getName(), "UI")) {
                    Node1 = elementTmp;
                    break;
                }
            }

            // Returning inside the try still runs the finally block, so the stream is closed.
            if (Node1 == null)
                return;

            Iterator<Element> iter1 = Node1.elementIterator();
            while (iter1.hasNext()) {
                Element childEle1 = iter1.next();
                if (TextUtils.equals(childEle1.getName(), "Nav")) {
                    //nav节点存下
                    Iterator<Element> iter2 = childEle1.elementIterator();
                    while (iter2.hasNext()) {
                        Element childEle2 = iter2.next();
                        if (TextUtils.equals(childEle2.getName(), "Frame")) {
                            // Overwritten by every Frame element parsed, so across several files
                            // the last one wins.
                            mstrFirstItem = childEle2.attributeValue("FirstItem", "");
                            //装载按钮列表
                            final Iterator<Element> iter3 = childEle2.elementIterator();
                            // This replaces the whole frame list, as LoadFrameElment clears it
                            // first.
                            LoadFrameElment(iter3);
                        } else if (TextUtils.equals(childEle2.getName(), "LeftSide")) {
                            tdxItemInfo itemInfo = new tdxItemInfo();
                            // A LeftSide element is registered only in the ID map and is not added
                            // to mSideCfgList.
                            itemInfo.LoadItemInfoByElment(null, childEle2, mMapTdxItemInfo, itemInfo);
                        }
                    }
                } else if (TextUtils.equals(childEle1.getName(), "Skin")) {
                    mszInitSkin = childEle1.attributeValue("initSkin", "");
                    final Iterator<Element> iter3 = childEle1.elementIterator();
                    // LoadSkinElment clears the existing skins first, so a later Skin section
                    // replaces the earlier ones.
                    LoadSkinElment(iter3);
                } else if (TextUtils.equals(childEle1.getName(), "SecViewDef")) {
                    final Iterator<Element> iter3 = childEle1.elementIterator();
                    // SecViewDef items go into the ID map only; no list is cleared or filled.
                    LoadSecViewDefElment(iter3);
                } else if (TextUtils.equals(childEle1.getName(), "Tool")) {
                    final Iterator<Element> iter3 = childEle1.elementIterator();
                    LoadToolElment(iter3);
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } finally {
            // Closing happens on every path; a close failure is only printed.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs LoadSecViewDefElment when flag is true, or LoadToolElment when it is false, on the
     * children of elementTmp. The Single emits at once, and subscribeOn moves the consumer onto an
     * RxJava io thread. Errors reach the empty error consumer and are dropped.
     */
    private void loadOnThread(final boolean flag, final Element elementTmp) {
        Single.create(new SingleOnSubscribe<Boolean>() {

            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                emitter.onSuccess(true);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Exception {
                Iterator<Element> iter3 = elementTmp.elementIterator();
                if (flag) {
                    LoadSecViewDefElment(iter3);
                } else {
                    LoadToolElment(iter3);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Rebuilds the frame list from the Frame element's children in order. An "HQ" or "Trade" item
     * may come from its own file; otherwise, or if that load fails, it is parsed from the element
     * itself. Every resulting item is marked as a frame item.
     */
    protected void LoadFrameElment(Iterator<Element> iter3) {
        // Empties the list, so only the most recently parsed Frame section stays.
        mFrameCfgList.removeAll(mFrameCfgList);
        if (iter3 == null)
            return;

        while (iter3.hasNext()) {
            Element elementTmp = iter3.next();
            if (elementTmp.getNodeType() != Node.ELEMENT_NODE)
                continue;

            String strItemId = elementTmp.attributeValue("ID", "");

            tdxItemInfo itemInfo = null;
            //行情默认在这里
            if (strItemId.equals("HQ")) {
                String szRunParam = elementTmp.attributeValue("RunParam", "");
                // Example: RunParam "Include:1;X:2" splits into "Include:1" and "X:2",
                // getRunParamValue returns "1", and LoadUIConfigHQ is called with 1. With
                // "Include:abc", parseInt throws before the item is created, so the element is
                // parsed directly.
                if (szRunParam != null && szRunParam.contains("Include")) {
                    String szParms[] = szRunParam.split(";");
                    String szValue = getRunParamValue(szParms, "Include");
                    // The value becomes only the default HQ mode; a stored UICONFIGHQMODE value
                    // overrides it inside LoadUIConfigHQ.
                    if (szValue != null && !szValue.isEmpty() && !szValue.equals("0")) {//新配置1，旧配置2,其他值处理,默认新配置
                        try {
                            int nNewCfg = Integer.parseInt(szValue);
                            itemInfo = new tdxItemInfo();
                            if (!LoadUIConfigHQ(itemInfo, nNewCfg))
                                itemInfo = null;
                        } catch (Exception e) {
                        }
                    }
                }

            } else if (strItemId.equals("Trade")) {
                String szRunParam = elementTmp.attributeValue("RunParam", "");
                if (szRunParam != null && szRunParam.contains("Include")) {
                    String szParms[] = szRunParam.split(";");
                    String szValue = getRunParamValue(szParms, "Include");
                    // The Trade item is redirected only when the Include value is exactly "1".
                    if (szValue != null && szValue.equals("1")) {
                        itemInfo = new tdxItemInfo();
                        if (!LoadUIConfigTrade(itemInfo))
                            itemInfo = null;
                    }
                }
            }

            // Fallback when there is no Include redirect or the separate file gave no matching
            // item.
            if (itemInfo == null) {
                itemInfo = new tdxItemInfo();
                itemInfo.LoadItemInfoByElment(null, elementTmp, mMapTdxItemInfo, itemInfo);
            }

            // This flag is what IsCanCacheView checks, so frame items are the only cacheable ones.
            itemInfo.SetFrameItemFlag(true);
            mFrameCfgList.add(itemInfo);
        }
    }

    //加载行情配置
    protected boolean LoadUIConfigHQ(tdxItemInfo itemInfo, int dftCfg) {
        // Fills itemInfo from the "HQ" child of the HQ file's root and returns true. A missing
        // file, a parse error or no HQ child returns false.
        InputStream in = null;

        // Fails early with false if no parser configuration can be made; the builder itself is not
        // kept.
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        try {
            builderFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return false;
        }

        //看看是否设置过
        tdxSharedReferences theReference = new tdxSharedReferences(mContext);
        // The stored mode wins over dftCfg, and HQDGMODEFIXED=1 forces 2. For example, with
        // nothing stored and dftCfg 3 the file is UIConfigHQ.xml, because only 2 selects the
        // second file. The field is set even if the load below fails.
        mCurHQDGMode = theReference.getIntValue("UICONFIGHQMODE", dftCfg);
        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("HQDGMODEFIXED", 0) == 1) {
            mCurHQDGMode = 2;
        }

        String strFileName = "UIConfigHQ.xml";
        if (mCurHQDGMode == 2)
            strFileName = "UIConfigHQ2.xml";

        // Same per-qs-first lookup as LoadUIConfig, applied to the chosen HQ file name.
        String strCfgFile = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg" + "/qs" + tdxAppFuncs.getInstance().GetCurQsID() + "/" + strFileName;
        if (!tdxStaticFuns.fileIsExists(strCfgFile))
            strCfgFile = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg" + "/" + strFileName;
        File file = new File(strCfgFile);
        boolean bFound = false;
        try {
            in = new FileInputStream(file);

            SAXReader reader = new SAXReader();
            Document document = reader.read(in);
            Element rootElm = document.getRootElement();

            if (rootElm != null) {
                String strHQZone = rootElm.attributeValue("hqzone", "");
                if (strHQZone != null || !strHQZone.isEmpty()) {
                    // The root's hqzone attribute, an empty string when absent, is passed on
                    // through SetModuleActions as "SetHqZoneInfo".
                    tdxAppFuncs.getInstance().SetModuleActions("SetHqZoneInfo", strHQZone, null);
                }

                Iterator<Element> iter3 = rootElm.elementIterator();
                while (iter3.hasNext()) {
                    Element elementTmp = iter3.next();
                    if (elementTmp.getNodeType() != Node.ELEMENT_NODE)
                        continue;

                    String strID = elementTmp.attributeValue("ID", "");
                    // The first child with ID "HQ" is loaded and the search stops there.
                    if (strID.equals("HQ")) {
                        itemInfo.LoadItemInfoByElment(null, elementTmp, mMapTdxItemInfo, itemInfo);
                        bFound = true;
                        break;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bFound;
    }

    //加载交易配置
    protected boolean LoadUIConfigTrade(tdxItemInfo itemInfo) {
        // Fills itemInfo from the child with ID "Trade" inside the first "Trade" element under the
        // root of UIConfigTrade.xml. Failures return false, as in LoadUIConfigHQ.
        InputStream in = null;

        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        try {
            builderFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return false;
        }

        String strFileName = "UIConfigTrade.xml";

        String strCfgFile = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg" + "/qs" + tdxAppFuncs.getInstance().GetCurQsID() + "/" + strFileName;
        if (!tdxStaticFuns.fileIsExists(strCfgFile))
            strCfgFile = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg" + "/" + strFileName;
        File file = new File(strCfgFile);
        boolean bFound = false;
        try {
            in = new FileInputStream(file);

            SAXReader reader = new SAXReader();
            Document document = reader.read(in);
            Element rootElm = document.getRootElement();

            // element() returns only the first Trade child of the root, and null when there is
            // none, which leaves bFound false.
            Element elementTmpAll = rootElm.element("Trade");
            if (elementTmpAll != null) {
                Iterator<Element> iter3 = elementTmpAll.elementIterator();
                while (iter3.hasNext()) {
                    Element elementTmp = iter3.next();
                    if (elementTmp.getNodeType() != Node.ELEMENT_NODE)
                        continue;

                    String strID = elementTmp.attributeValue("ID", "");
                    if (strID.equals("Trade")) {
                        itemInfo.LoadItemInfoByElment(null, elementTmp, mMapTdxItemInfo, itemInfo);
                        bFound = true;
                        break;
                    }
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bFound;
    }


    //解析参数
    protected String getRunParamValue(String szParms[], String szParm) {
        //解析参数内容
        if (szParms == null || szParms.length == 0)
            return "";

        // Both an empty parameter list and an empty name give "", which callers treat as "not
        // set".
        if (szParm == null || szParm.isEmpty())
            return "";

        // Returns the text after the first ':' of the first entry that contains szParm anywhere.
        // For example, ["Mode:2","Include:1"] with "Include" gives "1", and "Include:1:2" also
        // gives "1". Because this is a substring test, "NoInclude:0" would match too. An entry
        // without a colon is skipped and the search continues.
        for (int i = 0; i < szParms.length; ++i) {
            if (szParms[i].contains(szParm)) {
                String szParmOut[] = szParms[i].split(":");
                if (szParmOut.length >= 2)
                    return szParmOut[1];
            }
        }

        return "";
    }


    protected void LoadSideElment(Iterator<Element> iter3) {
        // Clears the side list first, so each call replaces the previous contents; each child
        // becomes both a list entry and a map entry.
        mSideCfgList.removeAll(mSideCfgList);
        if (iter3 == null)
            return;

        while (iter3.hasNext()) {
            Element elementTmp = iter3.next();
            if (elementTmp.getNodeType() != Node.ELEMENT_NODE)
                continue;

            tdxItemInfo itemInfo = new tdxItemInfo();
            itemInfo.LoadItemInfoByElment(null, elementTmp, mMapTdxItemInfo, itemInfo);
            mSideCfgList.add(itemInfo);
        }
    }

    protected void LoadToolElment(Iterator<Element> iter3) {
        // Same clear-then-fill pattern as LoadSideElment, for the tool list.
        mToolCfgList.removeAll(mToolCfgList);
        if (iter3 == null)
            return;

        while (iter3.hasNext()) {
            Element elementTmp = iter3.next();
            if (elementTmp.getNodeType() != Node.ELEMENT_NODE)
                continue;

            tdxItemInfo itemInfo = new tdxItemInfo();
            itemInfo.LoadItemInfoByElment(null, elementTmp, mMapTdxItemInfo, itemInfo);
            mToolCfgList.add(itemInfo);
        }
    }

    protected void LoadSkinElment(Iterator<Element> iter3) {
        // Clears the skins before any null check, so a null iterator still leaves the skin manager
        // empty.
        mSkinMan.CleanSkinInfo();
        if (iter3 == null)
            return;

        while (iter3.hasNext()) {
            Element elementTmp = iter3.next();
            if (elementTmp.getNodeType() != Node.ELEMENT_NODE)
                continue;

            String strSkinID = elementTmp.attributeValue("ID", "");
            String strSkinName = elementTmp.attributeValue("Title", "");
            String strWebColor = elementTmp.attributeValue("webcolor", "");
            String strTopColor = elementTmp.attributeValue("statusBarStyle", "");
            String strGgWebColor = elementTmp.attributeValue("ggwebcolor", "");
            // Missing attributes arrive as empty strings rather than null.
            mSkinMan.AddSkinInfo(strSkinID, strSkinName, strWebColor, strTopColor, strGgWebColor);
        }
    }

    /**
     * Applies initSkin only if some loaded skin's mSkinDir equals it, then always calls LoadXTCFG.
     * With no skins loaded it returns without calling either.
     */
    protected void setSkinInfo() {
        if (mSkinMan == null || mSkinMan.GetSkinInfoNum() == 0)
            return;

        boolean isUserInitSkin = false;
        for (int i = 0; i < mSkinMan.GetSkinInfoNum(); i++) {
            tdxSkinMan.tdxSkinInfo infoTmp = mSkinMan.GetSkinInfoByIndex(i);
            // An unmatched or empty initSkin leaves the current skin as tdxSkinMan chose it.
            if (!TextUtils.isEmpty(mszInitSkin) && TextUtils.equals(mszInitSkin, infoTmp.mSkinDir)) {
                isUserInitSkin = true;
                break;
            }
        }
        if (!TextUtils.isEmpty(mszInitSkin) && isUserInitSkin) {
            mSkinMan.SetCurSkinInfo(mszInitSkin);
        }

        mSkinMan.LoadXTCFG();
    }

    protected void LoadSecViewDefElment(Iterator<Element> iter3) {
        if (iter3 == null)
            return;

        while (iter3.hasNext()) {
            Element elementTmp = iter3.next();
            if (elementTmp.getNodeType() != Node.ELEMENT_NODE)
                continue;

            // Each item is registered in the shared map through LoadItemInfoByElment; the item
            // object is not kept anywhere else.
            tdxItemInfo itemInfo = new tdxItemInfo();
            itemInfo.LoadItemInfoByElment(null, elementTmp, mMapTdxItemInfo, itemInfo);
        }
    }


    //---辅助操作函数---------------------------------------------
    public void ReLoadUIConfig() {
        // Cached views are exited before the map is cleared, since the items they belong to are
        // about to be replaced.
        ReleaseCacheView();

        // Skins are not cleared here; they are replaced only when a reloaded file has a Skin
        // section.
        mMapTdxItemInfo.clear();
        mFrameCfgList.clear();
        mSideCfgList.clear();
        mToolCfgList.clear();

        mLoadUIConfigFlag = false;
        LoadUIConfig();
    }

    public int GetCurHqdgMode() {
        return mCurHQDGMode;
    }

    public void ReLoadHqdgMode(int nDgMode) {
        // Loads the HQ file for nDgMode (a stored mode still takes precedence) into a new item. On
        // success, the new item takes the old one's list position and map entry. On failure a
        // toast is shown and the old item is kept.
        tdxItemInfo oldHqInfo = mMapTdxItemInfo.get("HQ");
        tdxItemInfo newHqInfo = new tdxItemInfo();
        boolean bLoadSuccess = LoadUIConfigHQ(newHqInfo, nDgMode);
        if (bLoadSuccess) {
            newHqInfo.SetFrameItemFlag(true);
            // Without an existing HQ entry in the frame list there is nothing to replace, so the
            // loaded item is dropped.
            if (oldHqInfo == null)
                return;

            int index = mFrameCfgList.indexOf(oldHqInfo);
            if (index < 0)
                return;

            mFrameCfgList.remove(oldHqInfo);
            mFrameCfgList.add(index, newHqInfo);
            // The map entry is replaced under the new item's own ID; if that ID is not "HQ", the
            // old "HQ" entry stays.
            mMapTdxItemInfo.put(newHqInfo.mstrID, newHqInfo);

            // Cached frame views were built for the old item, so the view manager resets them.
            tdxAppFuncs.getInstance().GetViewManage().ResetFrameCacheView();
        } else {
            tdxAppFuncs.getInstance().ToastTs("切换多股模式失败");
        }
    }

    //---
    public static void InitInstance(Context context) {
        // Only the first call creates the instance. A null context falls back to the main
        // activity's application context; if that is also unavailable, nothing is created and
        // getInstance returns null.
        if (singleInstance == null) {
            if (context != null) {
                singleInstance = new tdxFrameCfgV3(context);
            } else {
                if (tdxAppFuncs.getInstance().getMainActivity() != null)
                    InitInstance(tdxAppFuncs.getInstance().getMainActivity().getApplicationContext());
            }
        }
    }

    /**
     * Returns null until InitInstance has succeeded.
     */
    public static tdxFrameCfgV3 getInstance() {
        return singleInstance;
    }


    /**
     * 记录上一次选择的功能策略菜单
     */
    public void RecordLastMenuId(String strMneuId){
        // A null ID is stored as "". KEY_RECORDMENUID is always written, and KEY_LASTMENUID only
        // in last-menu mode.
        if(mTheReference == null)
            return;

        if(strMneuId == null)
            strMneuId = "";

        mTheReference.putValue(KEY_RECORDMENUID,strMneuId);
        //记忆上次选择条目：只在策略配置中设置KEY_USELASTMENIID时
        if(mstrSetFirstItem!=null&&mstrSetFirstItem.equals(KEY_USELASTMENIID))
        {
            // This is the value GetFirstItemID resolves the marker to on the next start.
            mTheReference.putValue(KEY_LASTMENUID,strMneuId);
        }
    }

    /**
     * Unlike GetLastMenuId, this value is recorded whatever the first-item mode.
     */
    public String GetRecordMenuId(){
        if(mTheReference == null)
            return "";

        return mTheReference.getStringValue(KEY_RECORDMENUID);
    }

    public String GetLastMenuId(){
        //记忆上次选择条目：只在策略配置中设置KEY_USELASTMENIID时
        if(mstrSetFirstItem!=null&&mstrSetFirstItem.equals(KEY_USELASTMENIID))
        {
            // Outside last-menu mode this returns "", which GetFirstItemID does not find, so it
            // falls back to mstrFirstItem.
            return mTheReference.getStringValue(KEY_LASTMENUID);
        }
        return "";
    }

    //设置首个页面
    public void SetFirstItemID(String strMeniID) {
        // Updates the memory field and the stored value together, so the choice survives restarts;
        // passing KEY_USELASTMENIID turns on last-menu mode.
        mstrSetFirstItem = strMeniID;
        mTheReference.putValue(KEY_SETMENUID, strMeniID);
    }

    /**
     * True exactly when RecordLastMenuId also writes KEY_LASTMENUID.
     */
    public boolean IsRecordLastMenuId() {
        if (mstrSetFirstItem != null && mstrSetFirstItem.equals(KEY_USELASTMENIID)) {
            return true;
        }
        return false;
    }

    public int getUseReplaceIDFlag(){
        return mTheReference.getIntValue(KEY_USEREPLACEID,1);
    }

    public void setUseReplaceIDFlag(int nFlag){
        // Any nonzero flag is stored as 1, so 5 or -1 becomes 1 and only 0 stays 0.
        if(nFlag!=0)
            nFlag =1;
        mTheReference.putValue(KEY_USEREPLACEID,nFlag);
    }

}
