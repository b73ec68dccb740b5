/*
 * Builds and runs the landscape single-stock quote screen. It has a top quote strip, an optional
 * watch-list column on the left, a content area that shows one of three charts (intraday, same-day
 * multi-day intraday or K-line), and a bottom bar of analysis-period tabs with watch-list buttons.
 * The first stock arrives as JSON through setBundleData and is applied by onCallBackMsgNotify.
 * Every later stock switch goes through InitCtrlZqInfo, which updates the shared current-stock
 * fields and pushes them to each chart control. onNotify receives JSON messages from the native
 * controls and opens the matching dialogs, drawing toolbars, magnifier or range-statistics bar on
 * top of mShowLayout.
 */
package com.syvitix.View;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ControlHX.TdxFloatToolBarHX;
import com.syvitix.ControlHX.TdxMagnifier;
import com.syvitix.ControlHX.TdxToolBarHX;
import com.syvitix.ControlList.HpListArea;
import com.syvitix.ControlSet.TdxActionLab;
import com.syvitix.DialogView.HisFstDialog;
import com.syvitix.DialogViewV2.V2FxtQjtjPop;
import com.syvitix.DialogViewV2.V2SetFxtZbDialog;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ViewExV3.UIFstAreaViewHPExV3;
import com.syvitix.ViewV2.UICallQxbdViewV2;
import com.syvitix.ViewV2.UICmfbHelpWebV2;
import com.syvitix.ViewV2.UISetDrFstDayViewV2;
import com.syvitix.ViewV2.UISetFxtFqViewV2;
import com.syvitix.ViewV2.UISetPzDjViewV2;
import com.syvitix.ViewV3.UISetZszqZbViewV3;
import com.syvitix.hq.anTemplate.NativeCtrlInDialogOrPop;
import com.syvitix.hq.flutterHqgg.FlutterHqRootFunc;
import com.syvitix.hq.flutterView.FlutterCtrlBridge;
import com.syvitix.hq.hqCtrlSet.HqTabSortXml;
import com.syvitix.hq.tdxGlobalFuncs.NativeFunc;
import com.syvitix.hq.tdxGlobalFuncs.SingleInstanceFunc;
import com.syvitix.hqControl.mobileHqGg;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxPopupWindow;
import com.syvitix.javaControlV3.V3Dialog;
import com.syvitix.tdxFuncsV4.tdxStaticHqFuns;
import com.syvitix.tdxJYCC.ITdxGetJYBSInfoInterface;
import com.syvitix.tdxUtil.tdxKEY;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters: the constructor reads list and level-2 settings, setBundleData stores
 * the initial stock JSON, and InitView builds every control before applying that JSON. ExitView
 * saves drawing state and reports the final stock position back to the list owner.
 */
public class UIHqGgHorizontalView extends UIViewBase
{
    private static final int SHOW_ZST = 1;
    private static final int SHOW_FXT = 2;

    /**
     * Static, so every instance of this screen shares it and the hidden or shown state of the left
     * watch-list column carries over to the next time the screen opens. It starts from
     * HP_HIDE_ZXGLIST. CheckZxgListFlag can only force it to true; only HideShowZxgList(false)
     * sets it back to false.
     */
    private static boolean g_bHideRcLeft = tdxAppFuncs.HP_HIDE_ZXGLIST;

    protected RelativeLayout mShowLayout = null;
    /**
     * Holds a single zone; index 0 is the only element ever created or read.
     */
    protected ViewRcZone[] mRcZoneArray = null;
    protected RelativeLayout mHqGgLayout = null;
    protected RelativeLayout mFstLayout = null;
    protected RelativeLayout mDrFstLayout = null;
    protected RelativeLayout mFxtLayout = null;

    private tdxTextView mAddDelZxg = null;
    private tdxTextView mUpZxgBtn = null;
    private tdxTextView mNextZxgBtn = null;
    private TdxActionLab mFxtLab = null;

    private mobileDrFst mHqDrFst = null;//当日分时
    private mobileHqGg mHqGg = null;//现价、涨跌、五档等行情显示
    private UIFstAreaViewHPExV3 mHqfstArea = null;//分时
    private mobileFxt mhqfxt = null;

    private ArrayList<String> mPopZqArr = null;
    private ArrayList<TdxActionLab.ActionItem> mAdapterZqArr = null;

    /**
     * Pixel sizes computed once in the constructor from the screen rate factors. They size the top
     * strip, the bottom bar and the left list column, and they feed the chart height passed to the
     * intraday area.
     */
    private int HQGG_HEIGHT = 0;
    private int BOTTOM_HEIGHT = 0;
    private int MIDLEFT_WIDTH = 0;
    private static final String FX_NODES = "FxNodes";
    /**
     * Applied with setSystemUiVisibility to the content view of the period popup menu after it is
     * shown.
     */
    private static final int FULL_SCREEN_FLAG = 4870;

    private tdxBreedLabelUtil.tdxBreedLabelCfg mBreedLabelCfg = null;
    private tdxBreedLabelUtil mBreedLabelUtil = null;
    private V3Dialog mHisFstDialog = null;//历史分时对话框
    private HisFstDialog mHistoryFst = null;//历史分时

    private V2FxtQjtjPop mFxtQjtjPop = null;
    private RelativeLayout.LayoutParams mLP_FxtQjtjBar;

    private TdxToolBarHX mHXBottomToolBar = null;
    private TdxFloatToolBarHX mHXFloatBar = null;
    private TdxMagnifier mHXMagnifier = null;

    /**
     * Raw JSON taken from the bundle key GGHPXX. It stays an empty string when no bundle or key
     * was supplied, and it is parsed once by InitJsonHpxx.
     */
    private String mstrJsonHpxx = "";
    /**
     * The current stock is setcode, code and name. InitCtrlZqInfo is the only method that assigns
     * these three fields. The add/remove button, the list highlight, the price callback, ExitView
     * and GetCientOperaInfoParam all read them.
     */
    private int msetcode = 0;
    private String mstrName = "";//当前股票名称
    private String mstrCode = "";//当前股票代码
    /**
     * Action string of the selected bottom tab. A stock switch passes it to InitCtrlZqInfo so the
     * same tab stays selected. The value LAB_QQ_BD makes the K-line chart follow a linked stock
     * instead of the current one.
     */
    private String mCurFxNodeAction = "";//当前分析周期

    /**
     * Compared against 1 and 2 in IsLevel2Style; any other value means the level-2 layout is never
     * used.
     */
    private int mbLevel2Login = 0;//是否登陆了level2
    private boolean mbSupHpList = false;//是否支持横屏自选股列表
    /**
     * One-shot request read from the OpenHX flag of the initial JSON. ProcessOpenHX consumes it
     * the first time a K-line tab is shown.
     */
    private boolean mbInitOpenHX = false;
    /**
     * Stays true while the indicator dialog opened by SetGgfxZb is open, so repeated requests
     * cannot stack a second dialog.
     */
    private boolean mbLockSetZbDialog = false;
    private HpListArea mHpListArea = null;

    /**
     * Read from BackInHP. When it is 1, the close button posts a handler message instead of
     * notifying the OEM listener, and ProcessScreenState sends nothing.
     */
    private int mBackInHpFlag = 0;
    private boolean mbUseFlutterHqgg = false;

    /**
     * The list flags must be settled before anything else because ViewRcZone, SetRcBottomView and
     * CreateSubView all read g_bHideRcLeft while the view is built.
     */
    public UIHqGgHorizontalView(Context context) {
        super(context);
        //先处理zxglist的显示和隐藏
        CheckZxgListFlag();
        ProcessFlutterHqgg();
        // The rate factors are floats and the products are truncated by the int cast. For example,
        // a vertical rate of 1.5 gives 79.995, stored as 79, and a horizontal rate of 2.0 gives a
        // bottom height of 118.
        HQGG_HEIGHT = (int) (tdxAppFuncs.getInstance().GetVRate() * 53.33);
        BOTTOM_HEIGHT = (int) (tdxAppFuncs.getInstance().GetHRate() * 59.0f);
        MIDLEFT_WIDTH = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge("HQGGHORIZONTAL", "ListWidth"));

        mRcZoneArray = new ViewRcZone[1];
        mBreedLabelUtil = tdxBreedLabelUtil.getInstance();
        mPopZqArr = new ArrayList<String>(0);
        mAdapterZqArr = new ArrayList<TdxActionLab.ActionItem>(0);
        mbLevel2Login = tdxAppFuncs.getInstance().IsLevel2Login();

        // In OEM mode this instance registers for overlay-info callbacks. ExitView removes the
        // same registration, so the two calls must stay paired.
        if (tdxAppFuncs.getInstance().IsOemMode()) {
            tdxAppFuncs.getInstance().GetRootView().RegiestSetDjInfoCallBackListener(UIHqGgHorizontalView.this);
        }
    }

    /**
     * Caches whether the Flutter quote path is active. ExitView and the line-drawing toolbar read
     * the cached value, and the indicator codes are initialised natively when it is on.
     */
    private void ProcessFlutterHqgg() {
        mbUseFlutterHqgg = SingleInstanceFunc.getInstance().useFlutterHqgg();
        if (mbUseFlutterHqgg) {
            NativeFunc.AS_InitZbAcCode();
        }
    }

    /**
     * Forces the left list hidden when the scroll data array has one entry or fewer, or when the
     * HPZXGLBV2 setting is not 1. It never sets the flag to false, so a column hidden here stays
     * hidden until the user opens it.
     */
    private void CheckZxgListFlag() {
        //先处理zxglist的显示和隐藏
        JSONArray jsonArray = tdxProcessHq.getInstance().GetGgScrollJsonDataArray();
        if (null == jsonArray || jsonArray.length() <= 1) {
            g_bHideRcLeft = true;
        }
        mbSupHpList = (tdxAppFuncs.getInstance().GetQsCfgIntHQ("HPZXGLBV2", 0) == 1);
        if (!mbSupHpList) {
            g_bHideRcLeft = true;
        }
    }

    /**
     * Returns true only when the stock supports level 2 and either the login state is 1, or the
     * login state is 2 and the setcode is 0. For example, login 2 with setcode 1 gives false even
     * for a level-2 stock. A null code always gives false.
     */
    public boolean IsLevel2Style(int setcode, String zqdm, String zqmc) {
        if (zqdm == null) {
            return false;
        }
        boolean plevel2 = tdxProcessHq.getInstance().GetHqggSupL2Flag(zqmc, zqdm, setcode);
        if (mbLevel2Login == 1 && plevel2) {
            return true;
        } else if (mbLevel2Login == 2 && plevel2
                && setcode == 0) {
            return true;
        }
        return false;
    }

    /**
     * Builds the whole view tree and returns mShowLayout. The stored handler is needed by
     * InitHisFstView and CreateSubView, which run inside initLayout.
     */
    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mHandler = handler;

        // The default AGG breed config is loaded before the layout because initControl builds the
        // first tab bar from mBreedLabelCfg. It is replaced per stock later in SetBreedType.
        mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg("AGG");

        mShowLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);


        //主布局
        mRcZoneArray[0] = new ViewRcZone(context);
        // The zone fills mShowLayout. The toolbars, magnifier and statistics bar added later are
        // siblings above it in the same RelativeLayout.
        mShowLayout.addView(mRcZoneArray[0].GetShowView(), relativeParam);
        SetShowView(mShowLayout);

        // Must run after the root zone exists because initControl fills its sub-layouts. The
        // background colour is set afterwards on the same root.
        initLayout(context);
        mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));
        return mShowLayout;
    }

    /**
     * The list and the buttons are created before initControl because initControl places their
     * views and SetRcBottomView anchors layout rules on the button ids.
     */
    private void initLayout(Context context) {
        InitHisFstView();
        InitZxgList();
        InitBtnCtrl();
        initControl(context);
    }

    /**
     * Both guards are null until initControl has run, so a list click during construction is
     * ignored. The current tab action is passed on so the chosen stock opens on the same analysis
     * period.
     */
    private void DoZxgItemClick(String name, String code, int setcode) {
        if (mBreedLabelCfg == null || mFxtLab == null) {
            return;
        }
        InitCtrlZqInfo(name, code, setcode, mCurFxNodeAction);

        tdxGgxxUtil curHpInfo = new tdxGgxxUtil();
        curHpInfo.mszZqmc = name;
        curHpInfo.mszZqdm = code;
        curHpInfo.mSetCode = setcode;

        //切换成功后，穿透切换YS
        tdxProcessHq.getInstance().SetTdxGgxxUtilHpChg(curHpInfo);
    }

    /**
     * Moves the highlighted row in the left list to the given stock; does nothing if the list has
     * not been created.
     */
    private void SetZxgListAdapterCurZxg(String zqdm, int setcode) {
        if (mHpListArea != null) {
            mHpListArea.SetAdapterCurZxg(zqdm, setcode);
        }
    }

    /**
     * A closeList tag from the list area hides the column; any other button tag is ignored here.
     */
    private void InitZxgList() {
        mHpListArea = new HpListArea(mContext);
        mHpListArea.SetOnAreaClickListener(new HpListArea.OnAreaClickListener() {
            @Override
            public void onItemClick(String name, String code, int setcode) {
                DoZxgItemClick(name, code, setcode);
            }

            @Override
            public void onBtnClick(String indexTag) {
                if (TextUtils.equals("closeList", indexTag)) {//隐藏Rc Left
                    HideShowZxgList(true);
                }
            }
        });
    }

    /**
     * The three bottom buttons show images only, with empty text, zero text size and a transparent
     * text colour. Each gets a generated id because SetRcBottomView chains them with LEFT_OF rules
     * by id.
     */
    public void InitBtnCtrl() {
        mAddDelZxg = new tdxTextView(mContext, tdxTextView.NO_PADDING);
        mAddDelZxg.setId(View.generateViewId());
        mAddDelZxg.setText("");
        mAddDelZxg.setTextSize(0);
        mAddDelZxg.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
        mAddDelZxg.SetCommboxFlag(true);
        mAddDelZxg.setGravity(Gravity.CENTER);
        mAddDelZxg.setTextColor(Color.TRANSPARENT);
        mAddDelZxg.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_zxg_add"));
        // The icon is refreshed after the toggle so that it reflects the new membership of the
        // watch list.
        mAddDelZxg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加或删除自选股
                ClickAddDelZxg(mstrCode, msetcode);
                //设置切换图标
                SetAddDelIcon(mstrCode, msetcode);
            }
        });

        mUpZxgBtn = new tdxTextView(mContext, tdxTextView.NO_PADDING);
        mUpZxgBtn.setId(View.generateViewId());
        mUpZxgBtn.setText("");
        mUpZxgBtn.setTextSize(0f);
        mUpZxgBtn.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
        mUpZxgBtn.SetCommboxFlag(true);
        mUpZxgBtn.setGravity(Gravity.CENTER);
        mUpZxgBtn.setTextColor(Color.TRANSPARENT);
        mUpZxgBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_zxg_up"));
        mUpZxgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessChangeGgByUpNextBtn(false);
            }
        });

        mNextZxgBtn = new tdxTextView(mContext, tdxTextView.NO_PADDING);
        mNextZxgBtn.setId(View.generateViewId());
        mNextZxgBtn.setText("");
        mNextZxgBtn.setTextSize(0f);
        mNextZxgBtn.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
        mNextZxgBtn.SetCommboxFlag(true);
        mNextZxgBtn.setGravity(Gravity.CENTER);
        mNextZxgBtn.setTextColor(Color.TRANSPARENT);
        mNextZxgBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_zxg_down"));
        mNextZxgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessChangeGgByUpNextBtn(true);
            }
        });
    }

    /**
     * Chooses the remove icon when the stock is already in the watch list and the add icon
     * otherwise. A null code leaves the icon unchanged.
     */
    private void SetAddDelIcon(String zqdm, int setcode) {
        if (mAddDelZxg == null) {
            return;
        }
        if (zqdm == null) {
            return;
        }
        if (tdxAppFuncs.getInstance().IsInZxg(zqdm, setcode)) {
            mAddDelZxg.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_zxg_del"));
        } else {
            mAddDelZxg.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_zxg_add"));
        }
    }

    /**
     * Toggles membership in the watch list and shows a short toast. An empty or null code, such as
     * before any stock is loaded, does nothing.
     */
    private void ClickAddDelZxg(String zqdm, int setcode) {
        if (zqdm == null || zqdm.isEmpty()) {
            return;
        }
        if (tdxAppFuncs.getInstance().IsInZxg(zqdm, setcode)) {
            tdxAppFuncs.getInstance().DelZxg(zqdm, setcode);
            Toast.makeText(mContext, "自选股删除成功.", Toast.LENGTH_SHORT).show();
        } else {
            tdxAppFuncs.getInstance().AddZxg(zqdm, setcode);
            Toast.makeText(mContext, "自选股添加成功.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Steps through the shared scroll list with wrap-around. With one entry or fewer it only shows
     * a toast. Any exception while parsing entries is swallowed, which leaves the current stock in
     * place.
     */
    private void ProcessChangeGgByUpNextBtn(boolean bNext) {
        JSONArray jsonArray = tdxProcessHq.getInstance().GetGgScrollJsonDataArray();
        if (null == jsonArray || jsonArray.length() <= 1) {
            Toast.makeText(mContext, "无列表可切换", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            //在列表中查找
            int leng = jsonArray.length();
            // Stays 0 when the current stock is not found in the list, so the switch then lands on
            // the first entry.
            int chgIndex = 0;
            for (int i = 0; i < leng; ++i) {
                tdxGgxxUtil tempUtil = new tdxGgxxUtil(jsonArray.optString(i, ""));
                if (tempUtil.mSetCode == msetcode
                        && tempUtil.mszZqdm.contentEquals(mstrCode))//找到
                {
                    if (bNext)//下一只
                    {
                        // Wrap-around example with 5 entries: next from index 4 goes to 0, and
                        // previous from index 0 goes to 4.
                        chgIndex = (i == (leng - 1)) ? 0 : i + 1;
                    } else //上一只
                    {
                        chgIndex = (i == 0) ? (leng - 1) : i - 1;
                    }
                    break;
                }
            }

            //切换
            tdxGgxxUtil tempUtil = new tdxGgxxUtil(jsonArray.optString(chgIndex, ""));
            if (!TextUtils.isEmpty(tempUtil.mszZqdm)) {
                //关闭副图区间统计框，避免匹配到错误的区间统计数据
                CloseFxtQjtj();
                // The current tab action is kept, and the list highlight is moved to match the
                // stock now shown.
                InitCtrlZqInfo(tempUtil.mszZqmc, tempUtil.mszZqdm, tempUtil.mSetCode, mCurFxNodeAction);
                SetZxgListAdapterCurZxg(tempUtil.mszZqdm, tempUtil.mSetCode);
                //设置成功后，穿透切换YS
                tdxProcessHq.getInstance().SetTdxGgxxUtilHpChg(tempUtil);
            }
        } catch (Exception e) {

        }
    }

    //初始化
    private ArrayList<TdxActionLab.ActionItem> GetAdapterInitZqArr() {
        // Rebuilds the tab items from the root node of the breed config. It returns the member
        // list itself, so the caller holds the same instance that the next call clears.
        mPopZqArr.clear();
        mAdapterZqArr.clear();
        if (mBreedLabelCfg == null || mBreedLabelCfg.mListNode == null) {
            return mAdapterZqArr;
        }
        // 获取主体分析 root 下的子节点
        ArrayList<String> rootItemArr = mBreedLabelCfg.mListNode.get(0).GetItemMenuNameList(2);
        if (rootItemArr == null) {
            return mAdapterZqArr;
        }

        int itemCount = rootItemArr.size();
        // With nine names or fewer every entry with an action becomes a tab and there is no popup;
        // names whose action is empty are skipped.
        if (itemCount <= 9) {
            for (int i = 0; i < itemCount; i++) {
                String name = rootItemArr.get(i);
                String action = mBreedLabelCfg.mListNode.get(0).GetLbMenuActionByName(name);
                if (TextUtils.isEmpty(action)) {
                    continue;
                }
                TdxActionLab.ActionItem item = new TdxActionLab.ActionItem(name, action, false);
                mAdapterZqArr.add(item);
            }
        } else {
            for (int i = 0; i < itemCount; i++) {
                String name = rootItemArr.get(i);
                String action = mBreedLabelCfg.mListNode.get(0).GetLbMenuActionByName(name);
                if ("LAB_POPMENU".contentEquals(action)) {//弹出菜单节点不参与
                    continue;
                }
                TdxActionLab.ActionItem item = new TdxActionLab.ActionItem(name, action, false);
                // The split uses the position in the source list, not the count already added. For
                // example, 12 names with no popup nodes give tabs for positions 0 to 7, and
                // positions 8 to 11 go to the popup list.
                if (i < 8) {
                    mAdapterZqArr.add(item);
                } else {
                    mPopZqArr.add(name);
                }
            }
            // A trailing popup tab with action LAB_POPMENU is appended only when overflow names
            // exist. Its click reaches OnZqPopMenuClick through onPopMenuClick.
            if (!mPopZqArr.isEmpty()) {
                TdxActionLab.ActionItem item = new TdxActionLab.ActionItem("周期", "LAB_POPMENU", true);
                mAdapterZqArr.add(item);
            }
        }
        return mAdapterZqArr;
    }


    /**
     * Shows the overflow period names as a dropdown list. An empty overflow list only shows a
     * toast.
     */
    private void OnZqPopMenuClick() {
        if (mPopZqArr == null || mPopZqArr.size() == 0) {
            tdxAppFuncs.getInstance().ToastTs("暂无更多周期.");
            return;
        }
        //菜单宽度
        int popWindowWidth = tdxAppFuncs.getInstance().GetValueByVRate(110f);

        // Row height is the MIN of the averaged row size and 55 scaled units. At a rate of 1 with
        // 4 names, (4*44 - 3) / 4 = 173 / 4 = 43 by integer division, and MIN with 55 gives 43.
        int popWindowRow = MIN(
                (mPopZqArr.size() * tdxAppFuncs.getInstance().GetValueByVRate(44f)
                        - tdxAppFuncs.getInstance().GetValueByVRate(3f))
                        / mPopZqArr.size(),
                tdxAppFuncs.getInstance().GetValueByVRate(55f));

        //周期弹出菜单
        tdxPopupWindow mFxtActionPop = new tdxPopupWindow(mContext, popWindowRow, false);
        mFxtActionPop.SetMenuNameList(mPopZqArr);
        mFxtActionPop.SetNodeName(FX_NODES);
        mFxtActionPop.setWidth(popWindowWidth);
        mFxtActionPop.setFocusable(false);
        mFxtActionPop.setOutsideTouchable(true);
        mFxtActionPop.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Height is the MIN of the full list plus 5 units and the screen short side minus the top
        // strip. With 4 rows of 43 that is 177, unless the screen is shorter.
        mFxtActionPop.setHeight(MIN(
                mPopZqArr.size() * popWindowRow + tdxAppFuncs.getInstance().GetValueByVRate(5f),
                tdxAppFuncs.getInstance().GetShortSide() - HQGG_HEIGHT));

        // The popup is anchored to the add/remove button and shifted left by 110 units, the same
        // value used for its width.
        mFxtActionPop.showAsDropDown(mAddDelZxg,
                tdxAppFuncs.getInstance().GetValueByVRate(-110f), 0);
        mFxtActionPop.getContentView().setSystemUiVisibility(FULL_SCREEN_FLAG);
        mFxtActionPop.setFocusable(true);
        mFxtActionPop.SetTdxListClickListener(new tdxPopupWindow.tdxListClickListener() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void onLabTextClick(int parentPosition, String nodeName, String nodeAction) {
                // A chosen popup period is pinned onto the tab bar as its popup item and then
                // handled the same way as a normal tab click.
                tdxBreedLabelUtil.tdxBreedLabelMenu mLabMenu = mBreedLabelCfg.GetLbMenu(nodeName, nodeAction);
                if (null != mLabMenu) {
                    TdxActionLab.ActionItem item = new TdxActionLab.ActionItem(mLabMenu.mstrMenuName, mLabMenu.mstrAction, true);
                    mFxtLab.SetPopActionItem(item);
                    ProcessFxNodesClick(mLabMenu);
                }
            }
        });
    }

    /**
     * The dialog is built once per screen and reused by ShowHisFstPop. Its close listener
     * dismisses the dialog that hosts it.
     */
    private void InitHisFstView() {
        mHistoryFst = new HisFstDialog(mContext);
        mHistoryFst.InitView(mHandler, mContext);

        mHistoryFst.SetOnCloseListener(new HisFstDialog.OnCloseListener() {
            @Override
            public void OnClose() {
                mHisFstDialog.dismiss();
            }
        });

        mHistoryFst.SetOnProcessListener(new HisFstDialog.OnProcessListener() {
            @Override
            public void MoveCross(int date) {
                if (mhqfxt != null) {
                    mhqfxt.MoveCross(date);
                }
            }
        });

        mHisFstDialog = new V3Dialog(mContext);
        mHisFstDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mHisFstDialog.setContentView(mHistoryFst.GetShowView());
        mHisFstDialog.setCanceledOnTouchOutside(true);
        mHisFstDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // The window is stretched to full width and height at the bottom with the landscape
        // background colour and no transparency.
        Window mWindow = mHisFstDialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setBackgroundDrawable(new ColorDrawable(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor")));
        WindowManager.LayoutParams p_mwindow = mWindow.getAttributes();
        p_mwindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        p_mwindow.height = WindowManager.LayoutParams.MATCH_PARENT;
        p_mwindow.alpha = 1.0f;
        mWindow.setAttributes(p_mwindow);
    }

    /**
     * Updates the history view's stock from PARAM0 when it is given; a bad PARAM0 keeps the
     * previous stock. It then refreshes and shows the dialog created in InitHisFstView.
     */
    private void ShowHisFstPop(JSONObject jsonInfo) {
        if (null != jsonInfo) {
            try {
                String strParam = jsonInfo.optString("PARAM0");
                JSONObject paraObj = new JSONObject(strParam);
                String zqmc = paraObj.optString("ZQNAME", "");
                String zqdm = paraObj.optString("ZQCODE", "");
                int setcode = paraObj.optInt("ZQSETCODE", 0);
                if (mHistoryFst != null) {
                    mHistoryFst.SetZqInfo(setcode, zqdm, zqmc);
                }
            } catch (Exception e) {
            }
        }


        if (mHistoryFst != null) {
            mHistoryFst.CtrlRefresh();
        }

        mHisFstDialog.show(true);
    }

    /**
     * CreateSubView must run first because the quote control and the three chart controls are
     * placed into layouts here.
     */
    protected void initControl(Context context) {
        CreateSubView();
        LinearLayout.LayoutParams contParam = new LinearLayout.LayoutParams(-1, -1);
        //个股行情顶部View
        RelativeLayout.LayoutParams psignviewParam = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(50f), -1);
        RelativeLayout.LayoutParams phqggParam = new RelativeLayout.LayoutParams(-1, -1);
        RelativeLayout.LayoutParams pcloseBtnParam = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(45f), -1);

        LinearLayout mHqggInfoLayout = new LinearLayout(mContext);
        mHqggInfoLayout.addView(mHqGg, contParam);

        View mHqggPzxxSignView = GetShowListIconView();
        View mCloseHpView = GetCloseHpBtn();

        psignviewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        pcloseBtnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // These rules reference the ids of the icon and close views, which is why both helper
        // methods give their views generated ids.
        phqggParam.addRule(RelativeLayout.LEFT_OF, mCloseHpView.getId());
        phqggParam.addRule(RelativeLayout.RIGHT_OF, mHqggPzxxSignView.getId());

        mHqggPzxxSignView.setLayoutParams(psignviewParam);
        mHqggInfoLayout.setLayoutParams(phqggParam);
        mCloseHpView.setLayoutParams(pcloseBtnParam);

        mHqGgLayout = new RelativeLayout(context);
        mHqGgLayout.setId(View.generateViewId());
        mHqGgLayout.addView(mHqggPzxxSignView);
        mHqGgLayout.addView(mHqggInfoLayout);
        mHqGgLayout.addView(mCloseHpView);

        // 容纳分时图的布局
        mFstLayout = new RelativeLayout(context);
        mFstLayout.setId(View.generateViewId());

        // 容纳当日分时的布局
        mDrFstLayout = new RelativeLayout(context);
        mDrFstLayout.setId(View.generateViewId());

        //容纳副图的布局
        mFxtLayout = new RelativeLayout(context);
        mFxtLayout.setId(View.generateViewId());

        //容纳底部版块
        mFxtLab = new TdxActionLab(context);
        mFxtLab.SetBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));
        mFxtLab.SetLbTxtColor(tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor_Sel"),
                tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor"));
        mFxtLab.SetLbImg("hp_lab_unsel", "hp_lab_sel",
                "hp_lab_unsel", "hp_lab_unsel");
        mFxtLab.InitView(GetAdapterInitZqArr());
        mFxtLab.GetShowView().setId(View.generateViewId());
        mFxtLab.SetTdxLabTextClickListener(new TdxActionLab.tdxLabTextClickListener() {
            @Override
            public void onLabTextClick(TdxActionLab.ActionItem item, boolean bPopMenuItem) {
                tdxBreedLabelUtil.tdxBreedLabelMenu mLabMenu = mBreedLabelCfg.GetLbMenu(item.mNodeName, item.mName);
                if (null != mLabMenu) {
                    ProcessFxNodesClick(mLabMenu);
                }
            }

            @Override
            public void onPopMenuClick() {
                OnZqPopMenuClick();
            }
        });

        // All three content layouts are stacked in the same content zone. ProcessFxNodesClick
        // shows exactly one of them at a time.
        mRcZoneArray[0].mRcTop.addView(mHqGgLayout);
        mRcZoneArray[0].mRcLeft.addView(GetZxgListView());
        mRcZoneArray[0].mRcCont.addView(mFstLayout);
        mRcZoneArray[0].mRcCont.addView(mDrFstLayout);
        mRcZoneArray[0].mRcCont.addView(mFxtLayout);
        mRcZoneArray[0].mRcBottom.addView(SetRcBottomView());

        mFstLayout.addView(mHqfstArea.GetAddView(), contParam);
        mDrFstLayout.addView(mHqDrFst, contParam);
        mFxtLayout.addView(mhqfxt, contParam);

        // Runs last because applying the initial stock calls InitCtrlZqInfo, which needs every
        // control and the tab bar to exist.
        InitJsonHpxx();
    }

    /**
     * The list is given the top strip height to use for its own header.
     */
    private View GetZxgListView() {
        return mHpListArea.GetShowView(HQGG_HEIGHT);
    }

    /**
     * Lays out the bottom bar from right to left: next, previous, add/remove, then the tab bar
     * filling what remains. The margins use 20 and 10 scaled units.
     */
    private View SetRcBottomView() {
        RelativeLayout rcbottom = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams fxtLabParam = new RelativeLayout.LayoutParams(-1, -1);
        RelativeLayout.LayoutParams addDelZxgParam = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(40), -1);
        RelativeLayout.LayoutParams upZxgParam = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(60), -1);
        RelativeLayout.LayoutParams nextZxgParam = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(60), -1);
        int voff = tdxAppFuncs.getInstance().GetValueByVRate(20f);
        int voff2 = tdxAppFuncs.getInstance().GetValueByVRate(10f);
        fxtLabParam.setMargins(0, 0, voff, 0);
        addDelZxgParam.setMargins(0, voff2, voff, voff2);
        upZxgParam.setMargins(0, voff2, voff, voff2);
        nextZxgParam.setMargins(0, voff2, voff, voff2);

        nextZxgParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        upZxgParam.addRule(RelativeLayout.LEFT_OF, mNextZxgBtn.getId());
        addDelZxgParam.addRule(RelativeLayout.LEFT_OF, mUpZxgBtn.getId());
        fxtLabParam.addRule(RelativeLayout.LEFT_OF, mAddDelZxg.getId());

        mNextZxgBtn.setLayoutParams(nextZxgParam);
        mUpZxgBtn.setLayoutParams(upZxgParam);
        mAddDelZxg.setLayoutParams(addDelZxgParam);
        mFxtLab.GetShowView().setLayoutParams(fxtLabParam);

        rcbottom.addView(mFxtLab.GetShowView());
        rcbottom.addView(mAddDelZxg);
        rcbottom.addView(mUpZxgBtn);
        rcbottom.addView(mNextZxgBtn);

        // Applies the current list state so the previous and next buttons start collapsed when the
        // left column is showing.
        SetZxgBtnState(g_bHideRcLeft);
        return rcbottom;
    }

    /**
     * The previous and next buttons are visible only while the left list is hidden, because the
     * list itself offers navigation. Hidden list means width 60 and right margin 20; shown list
     * means width 0 and margin 0. It does nothing until the buttons have RelativeLayout params.
     */
    private void SetZxgBtnState(boolean bHide) {
        if (null == mUpZxgBtn || null == mNextZxgBtn || null == mUpZxgBtn.getLayoutParams()) {
            return;
        }
        if (!(mUpZxgBtn.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams upZxgParams = (RelativeLayout.LayoutParams) mUpZxgBtn.getLayoutParams();
        RelativeLayout.LayoutParams nextZxgParams = (RelativeLayout.LayoutParams) mNextZxgBtn.getLayoutParams();
        int voff = bHide ? tdxAppFuncs.getInstance().GetValueByVRate(20f) : 0;
        int voff2 = tdxAppFuncs.getInstance().GetValueByVRate(10f);
        upZxgParams.setMargins(0, voff2, voff, voff2);
        nextZxgParams.setMargins(0, voff2, voff, voff2);

        mUpZxgBtn.getLayoutParams().width = bHide ? tdxAppFuncs.getInstance().GetValueByVRate(60) : 0;
        mNextZxgBtn.getLayoutParams().width = bHide ? tdxAppFuncs.getInstance().GetValueByVRate(60) : 0;
    }

    /**
     * The tag ListOpenIcon is how SetListOpenIconState finds this view later. A click opens the
     * list and leaves line-drawing mode on the K-line chart.
     */
    private View GetShowListIconView() {
        LinearLayout.LayoutParams imgparam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(28),
                tdxAppFuncs.getInstance().GetValueByVRate(28));
        imgparam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(3), 0, 0, 0);
        ImageView mShowListImg = new ImageView(mContext);
        mShowListImg.setId(View.generateViewId());
        mShowListImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_list_open"));

        LinearLayout mShowListImgLayout = new LinearLayout(mContext);
        mShowListImgLayout.setTag("ListOpenIcon");
        mShowListImgLayout.setGravity(Gravity.CENTER);
        mShowListImgLayout.setId(View.generateViewId());
        mShowListImgLayout.addView(mShowListImg, imgparam);
        mShowListImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideShowZxgList(false);
                FxtCloseHX();
            }
        });

        // Starts hidden when the list is unsupported or already showing.
        if (!mbSupHpList || !g_bHideRcLeft) {
            mShowListImgLayout.setVisibility(View.GONE);
        }
        return mShowListImgLayout;
    }

    /**
     * The close button either posts a handler message, when the screen was entered with BackInHP
     * equal to 1, or sends GGHPCLOSE to the OEM listener if one is set.
     */
    private View GetCloseHpBtn() {
        LinearLayout.LayoutParams closeiconparam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(33),
                tdxAppFuncs.getInstance().GetValueByVRate(33));
        closeiconparam.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
        ImageView mCloseImg = new ImageView(mContext);
        mCloseImg.setId(View.generateViewId());

        mCloseImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_close"));
        LinearLayout mCloseImgLayout = new LinearLayout(mContext);
        mCloseImgLayout.setGravity(Gravity.CENTER);
        mCloseImgLayout.setId(View.generateViewId());
        mCloseImgLayout.addView(mCloseImg, closeiconparam);
        mCloseImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackInHpFlag == 1) {
                    tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
                } else {
                    if (mOemListener != null) {
                        tdxCallBackMsg mOemMsg = new tdxCallBackMsg("GGHPCLOSE");
                        mOemListener.onOemNotify(mOemMsg.GetMsgObj());
                    }
                }
            }
        });
        return mCloseImgLayout;
    }

    /**
     * bShow means the list is showing, so the icon gets the opposite visibility. An unsupported
     * list forces the icon hidden.
     */
    private void SetListOpenIconState(boolean bShow) {
        //如果不支持ZxgList，就不显示
        if (!mbSupHpList) {
            bShow = true;
        }
        if (null != mHqGgLayout) {
            // Depends on the icon view being the first child of the top strip, which initControl
            // guarantees by adding it first.
            View childView = mHqGgLayout.getChildAt(0);
            if (null == childView || null == childView.getTag()
                    || !(childView.getTag() instanceof String)) {
                return;
            }
            String strTag = (String) childView.getTag();
            if (TextUtils.equals(strTag, "ListOpenIcon")) {
                childView.setVisibility(bShow ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Creates the four data controls that share nNativeViewPtr and mHandler. Each is given a
     * generated id and an initial notification before being placed in a layout.
     */
    private void CreateSubView() {
        //分时
        Bundle bundle = new Bundle();
        bundle.putBoolean("viewhp", true);
        // The intraday chart height is the screen height minus the top strip and the bottom bar.
        // For example, 1080 - 79 - 118 = 883.
        bundle.putInt("viewheight", tdxAppFuncs.getInstance().GetHeight() - HQGG_HEIGHT - BOTTOM_HEIGHT);


        mHqfstArea = new UIFstAreaViewHPExV3(0, nNativeViewPtr, mHandler, mContext, this, bundle);
        mHqfstArea.setId(View.generateViewId());
        mHqfstArea.SetFstAreaHP();
        mHqfstArea.SetOnNotifyListener(new UIFstAreaViewHPExV3.OnNotifyListener() {
            @Override
            public void OnNotify(int what, tdxParam tdxParam, long handle) {
                // Notifications from the intraday area are routed into this view's own onNotify,
                // so they share one dispatch path.
                onNotify(what, tdxParam, nNativeViewPtr);
            }
        });

        if (tdxAppFuncs.getInstance().IsOemMode()) {
            // In OEM mode a tap on a price sends a GGWTJY message with the current stock, the
            // tapped price, the direction and HPJY=1.
            mHqfstArea.SetOnPriceListener(new UIFstAreaViewHPExV3.OnPriceListener() {

                @Override
                public void OnPriceClick(String strprice, String type) {
                    if (mOemListener != null) {
                        JSONObject sendJson = new JSONObject();
                        try {
                            sendJson.put("ZQCODE", mstrCode);
                            sendJson.put("ZQNAME", mstrName);
                            sendJson.put("ZQSETCODE", msetcode);
                            sendJson.put("ZQPRICE", strprice);
                            sendJson.put("ZQDIR", type);
                            sendJson.put("HPJY", 1);
                            tdxCallBackMsg mOemMsg = new tdxCallBackMsg("GGWTJY");
                            mOemMsg.SetParam(sendJson.toString());
                            mOemListener.onOemNotify(mOemMsg.GetMsgObj());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        //当日分时
        mHqDrFst = new mobileDrFst(mContext);
        // Each control gets a distinct view type offset from mViewType: 102, 103 and 104.
        mHqDrFst.InitControl(mViewType + 102, nNativeViewPtr, mHandler, mContext, this);
        mHqDrFst.OnCtrlNotify(268488760, null);
        mHqDrFst.setId(View.generateViewId());

        //通知副图初始指标
        tdxParam p = new tdxParam();
        // Only the K-line control receives a parameter with the same notification code; the others
        // get null.
        p.setTdxParam(0, 0, "0");

        //副图
        mhqfxt = new mobileFxt(mContext);
        mhqfxt.InitControl(mViewType + 103, nNativeViewPtr, mHandler, mContext, this);
        mhqfxt.OnCtrlNotify(268488760, p);
        mhqfxt.SetCanAutoRefresh();
        mhqfxt.setId(View.generateViewId());

        //个股行情
        mHqGg = new mobileHqGg(mContext);
        mHqGg.setId(View.generateViewId());
        mHqGg.InitControl(mViewType + 104, nNativeViewPtr, mHandler, mContext, this);
        mHqGg.OnCtrlNotify(268488760, null);
        // The quote control is told whether the list is hidden and whether there is any list to
        // show at all.
        mHqGg.SetZxgListHideState(g_bHideRcLeft, !IsSupZxgListView());
        mHqGg.SetHpPriceUD();
    }

    /**
     * Skipped in OEM mode. An empty stored string makes the JSONObject constructor throw, so
     * nothing is applied and only the stack trace is printed.
     */
    private void InitJsonHpxx() {
        if (tdxAppFuncs.getInstance().IsOemMode()) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(mstrJsonHpxx);
            onCallBackMsgNotify(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A list of zero or one entries counts as no list.
     */
    private boolean IsSupZxgListView() {
        JSONArray jsonArray = tdxProcessHq.getInstance().GetGgScrollJsonDataArray();
        if (null == jsonArray || jsonArray.length() <= 1) {
            return false;
        }
        return true;
    }

    //根据周期重置底部分析周期标签
    public void ResetFxtLabByAction(String action) {
        // Selects the bottom tab for an action. An empty action, an unknown action or a failed
        // selection all fall back to the first tab.
        if (mFxtLab == null) {
            return;
        }

        if (mBreedLabelCfg == null) {
            return;
        }

        //如果分析周期为空，则默认
        if (TextUtils.isEmpty(action)) {
            mFxtLab.InitFirstItem();
            return;
        }

        //在分析周期中查找
        tdxBreedLabelUtil.tdxBreedLabelMenu mLabMenu = mBreedLabelCfg.GetLbMenuByAction(FX_NODES, action);
        // A matched period is first looked for among the popup overflow names. Only when it is not
        // there is it selected directly on the visible tabs.
        if (null != mLabMenu) {
            if (!ResetFxtLabFromPop(mLabMenu)) {//在弹出项内查找
                if (!mFxtLab.SetActionAndCallBack(mLabMenu.mstrAction)) {
                    mFxtLab.InitFirstItem();
                }
            }
        } else {
            mFxtLab.InitFirstItem();
        }
    }

    /**
     * Matches by menu name against the popup list. On a match it pins the item onto the bar and
     * triggers the period, returning true.
     */
    private boolean ResetFxtLabFromPop(tdxBreedLabelUtil.tdxBreedLabelMenu mLabMenu) {
        if (mLabMenu == null || mPopZqArr == null) {
            return false;
        }

        boolean bfind = false;
        for (int i = 0; i < mPopZqArr.size(); ++i) {
            if (TextUtils.equals(mLabMenu.mstrMenuName, mPopZqArr.get(i))) {//在弹出项内
                bfind = true;
                break;
            }
        }

        if (bfind == true) {
            TdxActionLab.ActionItem item = new TdxActionLab.ActionItem(mLabMenu.mstrMenuName, mLabMenu.mstrAction, true);
            mFxtLab.SetPopActionItem(item);
            ProcessFxNodesClick(mLabMenu);
            return true;
        }
        return false;
    }

    /**
     * Re-applies the intraday skin and the background colour, in OEM mode only.
     */
    public void RetSkin() {
        if (!tdxAppFuncs.getInstance().IsOemMode()) {
            return;
        }

        if (mHqfstArea != null) {
            mHqfstArea.RetSkin();
        }
        if (null != mShowLayout) {
            mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));
        }
    }

    private void SetShowFxtCmfb(boolean show) {
        if (null != mhqfxt) {
            mhqfxt.SetShowCmfb(show);
        }
    }

    /**
     * Resets the native initial K-line count, then asks the chart to reapply the setfxtinitdrawnum
     * user setting.
     */
    private void InitFxtDrawNum() {
        tdxProcessHq.getInstance().InitHpKInitNum();
        if (mhqfxt != null) {
            mhqfxt.CheckUserSetByKey("setfxtinitdrawnum", "1");
        }
    }

    /**
     * Handles gghpxx by loading the stock and options from PARAM0; the LABELPOS value becomes the
     * initial tab action. Other known types refresh indicators or overlays and then fall through
     * to the base class.
     */
    @Override
    protected int onCallBackMsgNotify(JSONObject jsonInfo) {
        try {
            String msgType = jsonInfo.getString("MSGTYPE");
            //此处处理App中的分析周期
            if (msgType.equalsIgnoreCase("gghpxx")) {
                String strParam = jsonInfo.optString("PARAM0");
                JSONObject paraObj = new JSONObject(strParam);
                mbInitOpenHX = paraObj.optBoolean("OpenHX", false);
                int ShowCMFB = paraObj.optInt("SHOWCMFB", 0);
                String strZqdm = paraObj.optString("ZQCODE", "");
                String strZqmc = paraObj.optString("ZQNAME", "");
                int setcode = paraObj.optInt("ZQSETCODE", 0);
                String labelPos = paraObj.optString("LABELPOS");
                // OEM checks and the special-market notice run before InitCtrlZqInfo so the
                // controls are configured before the stock data request.
                mBackInHpFlag = paraObj.optInt("BackInHP", 0);

                RetSkin();
                InitFxtDrawNum();
                CheckDjZqInfo();
                CheckFxtQkSL();
                CheckFxtStyle();
                SetOemListenerGgT5PK(setcode);
                InitCtrlZqInfo(strZqmc, strZqdm, setcode, labelPos);
                SetZxgListAdapterCurZxg(strZqdm, setcode);
                SetShowFxtCmfb(ShowCMFB > 0);
                // gghpxx returns 1 directly and is not passed to the base class; a JSONException
                // anywhere returns 0.
                return 1;
            } else if (msgType.equals("ZbUpDate")) {
                if (null != mhqfxt) {
                    mhqfxt.ReCalcZb(0);
                }
            } else if (msgType.equalsIgnoreCase("SETZDYFSTDJ")) {
                if (mHqfstArea != null) {
                    mHqfstArea.CheckDjZq();
                }
            } else if (msgType.equalsIgnoreCase("SETZDYFXTDJ")) {
                if (mhqfxt != null) {
                    mhqfxt.CheckDjZq();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        // Messages not fully handled above, including ZbUpDate and the overlay checks, still reach
        // the base class.
        return super.onCallBackMsgNotify(jsonInfo);
    }

    /**
     * Loads the tab config for the stock's breed type, or keeps the current config when no type
     * string is returned. The root item order comes from HqTabSortXml before the tab bar is
     * rebuilt.
     */
    private void SetBreedType(String name, String zqdm, int setcode) {
        if (TextUtils.isEmpty(zqdm)) {
            return;
        }

        String breedTypeStr = tdxProcessHq.getInstance().GetBreedTypeStr(name, zqdm, setcode);
        if (TextUtils.isEmpty(breedTypeStr)) {
            return;
        }

        // An unknown breed falls back to the AGG config.
        mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg(breedTypeStr);
        if (mBreedLabelCfg == null) {
            mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg("AGG");
        }

        //排序
        tdxItemInfo mGgV2RootItem = mBreedLabelCfg.mGgV2RootItem;
        // The sort order is read for this code and applied to the root item before
        // GetAdapterInitZqArr reads it.
        if (null != mGgV2RootItem) {
            String xmlStr = HqTabSortXml.getInstance().LoadOnce(zqdm, mGgV2RootItem, breedTypeStr);
            //设置排序
            HqTabSortXml.getInstance().SortV2RootItem(mGgV2RootItem, xmlStr, mBreedLabelCfg);
        }
        ArrayList<TdxActionLab.ActionItem> initZqArr = GetAdapterInitZqArr();

        mFxtLab.InitView(initZqArr);
    }

    /**
     * Central stock switch. The shared fields are written first because ResetHqFxtZqInfo reads
     * them. The breed reload rebuilds the tab bar before ResetFxtLabByAction selects a tab in it.
     */
    private void InitCtrlZqInfo(String Name, String Code, int setcode, String action) {
        tdxParam tempP = new tdxParam();
        tempP.setTdxParam(0, 3, "" + Code);
        tempP.setTdxParam(1, 3, "" + Name);
        tempP.setTdxParam(2, 0, "" + setcode);

        // The parameter packs code and name as type 3 and setcode as type 0. The quote and
        // same-day controls receive it under one code.
        msetcode = setcode;
        mstrCode = Code;
        mstrName = Name;

        // Sent before the other controls, and it uses a linked stock when the LAB_QQ_BD tab is
        // active.
        ResetHqFxtZqInfo();
        boolean isLevel2Style = IsLevel2Style(setcode, Code, Name);
        mHqfstArea.SetZqInfo(setcode, Code, Name, isLevel2Style);
        mHqGg.OnCtrlNotify(268488757, tempP);
        mHqDrFst.OnCtrlNotify(268488757, tempP);

        // Level-2 stocks show ten bid/ask levels, others five.
        if (isLevel2Style) {
            mHqfstArea.SetBspNum(10);
        } else {
            mHqfstArea.SetBspNum(5);
        }

        // Redraws the intraday area after its stock and level count have changed.
        mHqfstArea.XxpkInvalidate();
        //设置自选股图标
        SetAddDelIcon(mstrCode, msetcode);
        //设置品种类型
        SetBreedType(Name, Code, setcode);

        //根据相应的周期显示相应的分析
        ResetFxtLabByAction(action);
    }

    /**
     * Sends the K-line control either the current stock or, on the LAB_QQ_BD tab, its linked
     * stock. When no link exists the chart gets an empty code and setcode 0.
     */
    private void ResetHqFxtZqInfo() {
        int setcode = msetcode;
        String zqdm = mstrCode;
        String zqmc = mstrName;

        //跟随之前的标的进行切换
        if (mCurFxNodeAction != null && mCurFxNodeAction.contentEquals("LAB_QQ_BD")) {
            tdxGgxxUtil mGgCntxUtil = tdxProcessHq.getInstance().GetQqBdZqxx(mstrCode, msetcode);
            if (null != mGgCntxUtil) {
                setcode = mGgCntxUtil.mSetCode;
                zqdm = mGgCntxUtil.mszZqdm;
                zqmc = mGgCntxUtil.mszZqmc;
            } else {
                setcode = 0;
                zqdm = "";
                zqmc = "";
            }
        }

        tdxParam tempP = new tdxParam();
        tempP.setTdxParam(0, 3, "" + zqdm);
        tempP.setTdxParam(1, 3, "" + zqmc);
        tempP.setTdxParam(2, 0, "" + setcode);
        if (null != mhqfxt) {
            mhqfxt.OnCtrlNotify(268488757, tempP);
        }
    }

    /**
     * OEM mode hands off to the asynchronous interface. Otherwise the trade marks are read
     * synchronously for the current stock and sent to the chart named by FROM.
     */
    private void SetJyBSData(JSONObject jsonInfo) {
        if (tdxAppFuncs.getInstance().IsOemMode()) {
            SetOemJyBST(jsonInfo);
            return;
        }

        if (mstrCode == null || mstrCode.isEmpty()) {
            return;
        }
        // Defaults apply when PARAM0 is missing or invalid: both flags false and date 0, so
        // nothing is updated.
        int date = 0;
        boolean isZst = false;
        boolean isFxt = false;
        if (jsonInfo != null) {
            try {
                String strParam = jsonInfo.optString("PARAM0");
                JSONObject paraObj = new JSONObject(strParam);
                String from = paraObj.optString("FROM", "");
                date = paraObj.optInt("DATE", 0);
                isZst = from != null && from.contentEquals("ZST");
                isFxt = from != null && from.contentEquals("FXT");
            } catch (Exception e) {
            }
        } else {
            // A null message updates both charts.
            isZst = true;
            isFxt = true;
        }

        if (isFxt && mhqfxt != null) {
            mhqfxt.SetJyCccbx(tdxProcessHq.getInstance().GetHqggJyData().GetCccbxInfo(mstrCode, msetcode));
            String strBSTDataInfo = tdxProcessHq.getInstance().GetHqggJyData().GetFxtJyBSTData(mstrCode, msetcode);
            mhqfxt.SetJyBSTData(strBSTDataInfo);
        }

        // Negative dates are clamped to 0 before the intraday lookup; the K-line lookup does not
        // use a date.
        if (date <= 0) {
            date = 0;
        }
        if (isZst && mHqfstArea != null) {
            mHqfstArea.SetJyCccbx(tdxProcessHq.getInstance().GetHqggJyData().GetCccbxInfo(mstrCode, msetcode));
            String strBSTDataInfo = tdxProcessHq.getInstance().GetHqggJyData().GetFstJyBSTData(mstrCode, msetcode, date);
            mHqfstArea.SetJyBSTData(strBSTDataInfo);
        }
    }

    /**
     * FROM must be FXT or ZST. The stock and date come from the message rather than the current
     * stock, and the results arrive later through listener callbacks.
     */
    private void SetOemJyBST(JSONObject jsonInfo) {
        if (jsonInfo == null) {
            return;
        }
        String from = "";
        String zqdm = "";
        int setcode = 0, date = 0, level = 0, cccbx = 0;
        int jybst = 0;

        try {
            String strParam = jsonInfo.optString("PARAM0");
            JSONObject paraObj = new JSONObject(strParam);

            from = paraObj.optString("FROM", "");
            date = paraObj.optInt("DATE", 0);
            setcode = paraObj.optInt("ZQSETCODE", 0);
            zqdm = paraObj.optString("ZQCODE", "");
            level = paraObj.optInt("LEVEL", 0);
            cccbx = paraObj.optInt("CCCBX", 0);
            jybst = paraObj.optInt("JYBST", 0);
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(from)) {
            return;
        }
        if (!(from.contentEquals("FXT") || from.contentEquals("ZST"))) {
            return;
        }
        // A final copy is needed for the anonymous listener below, because from is reassigned and
        // so cannot be captured.
        final String szFrom = from;

        ITdxGetJYBSInfoInterface mGetJYBSInfoInterface = tdxProcessHq.getInstance().GetJYBSInfoINterface();
        if (mGetJYBSInfoInterface == null) {
            return;
        }

        // Cost lines are requested only when CCCBX is positive and trade marks only when JYBST is
        // positive. Each result goes to the chart named by FROM.
        try {
            JSONObject stkInfo = new JSONObject();
            stkInfo.put("code", zqdm);
            stkInfo.put("setcode", setcode);
            stkInfo.put("level", level);
            stkInfo.put("date", date);

            if (cccbx > 0) {
                mGetJYBSInfoInterface.GetCccbxByStkInfo(stkInfo, new ITdxGetJYBSInfoInterface.tdxGetCccbxListener() {
                    @Override
                    public void onGetCccbxData(JSONObject jsonInfo) {
                        if (TextUtils.equals(szFrom, "FXT") && mhqfxt != null) {
                            mhqfxt.SetJyCccbx(jsonInfo.toString());
                        } else if (TextUtils.equals(szFrom, "ZST") && mHqfstArea != null) {
                            mHqfstArea.SetJyCccbx(jsonInfo.toString());
                        }
                    }
                });
            }

            if (jybst > 0) {
                if (from.contentEquals("FXT")) {
                    mGetJYBSInfoInterface.GetFxtBSDataByStkInfo(stkInfo, new ITdxGetJYBSInfoInterface.tdxGetFxtBSDataListener() {
                        @Override
                        public void onGetFxtBSData(JSONObject jsonInfo) {
                            if (mhqfxt != null) {
                                mhqfxt.SetJyBSTData(jsonInfo.toString());
                            }
                        }
                    });
                } else if (from.contentEquals("ZST")) {
                    mGetJYBSInfoInterface.GetZstBSDataByStkInfo(stkInfo, new ITdxGetJYBSInfoInterface.tdxGetZstBSDataListener() {
                        @Override
                        public void onGetZstBSData(JSONObject jsonInfo) {
                            if (mHqfstArea != null) {
                                mHqfstArea.SetJyBSTData(jsonInfo.toString());
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Forwards the tap JSON unchanged to the OEM listener, in OEM mode only.
     */
    private void ProcessTapBSInfo(JSONObject jsonInfo) {
        if (jsonInfo == null) {
            return;
        }
        if (!tdxAppFuncs.getInstance().IsOemMode()) {
            return;
        }

        if (mOemListener != null) {
            mOemListener.onOemNotify(jsonInfo);
        }
    }

    /**
     * Acts only for setcode 71. It asks the OEM listener whether to show the extra bid/ask panel
     * and sends 1 or 0 to the intraday area.
     */
    private void SetOemListenerGgT5PK(int setcode) {
        if (setcode != 71) {
            return;
        }

        if (mOemListener != null) {
            tdxCallBackMsg mOemMsg = new tdxCallBackMsg("showggt5pk");
            String showFlag = mOemListener.onOemNotify(mOemMsg.GetMsgObj());
            if (showFlag != null) {
                int show = 0;
                try {
                    // A reply that is not a number leaves show at 0, which sends 0.
                    show = Integer.parseInt(showFlag);
                } catch (Exception e) {

                }
                tdxParam mParam = new tdxParam();
                if (show == 1) {
                    mParam.setTdxParam(0, 0, "1");
                } else {
                    mParam.setTdxParam(0, 0, "0");
                }
                mHqfstArea.OnCtrlNotify(268488770, mParam);
            }
        }
    }

    /**
     * Must be called before InitView, which parses the stored string; a missing key is stored as
     * an empty string.
     */
    @Override
    public void setBundleData(Bundle bundle) {
        if (null == bundle) {
            return;
        }
        mstrJsonHpxx = bundle.getString("GGHPXX");
        if (null == mstrJsonHpxx) {
            mstrJsonHpxx = "";
        }
    }

    /**
     * Forwards quote updates to the controls. Code 268496899 carries a JSON string in parameter 1
     * that is dispatched on MSGTYPE. Every case still reaches the base class.
     */
    @Override
    public int onNotify(int navi, tdxParam param, long handle) {
        switch (navi) {
            case 268488766:
                if (param == null) {
                    break;
                }

                if (null != mHqGg) {
                    mHqGg.OnCtrlNotify(268488766, param);
                }
                break;
            case 268488767:
                //有新的实时行情数据更新
                if (null != mHqGg) {
                    mHqGg.OnCtrlNotify(268488767, null);
                }
                break;
            case 268488773:
                //v3行情推送更新行情
                PzxxRechqData(param);
                break;
            case 268488817:
                //按配置弹出品种信息
                if (tdxAppFuncs.getInstance().GetQsCfgIntHQ("HPPKSHOWMODE", 0) == 1) {
                    hqggPzxxClick();
                }
                break;
            case 268496899:
                //参数1是json格式的字符串
                String strParam = param.getParamByNo(1);
                // A malformed JSON string only prints a stack trace, and the message is still
                // passed to the base class afterwards.
                try {
                    JSONObject jsonInfo = new JSONObject(strParam);
                    String MsgType = jsonInfo.getString("MSGTYPE");
                    //HP ggfx通知
                    if (MsgType.equals("FXTSETZB")) {
                        SetGgfxZb(jsonInfo);
                    } else if (MsgType.equals("ZSTSETZB")) {
                        SetGgfxZb(jsonInfo);
                    } else if (MsgType.equals("HISZST")) {
                        //历史分时
                        ShowHisFstPop(jsonInfo);
                    } else if (MsgType.equals("REFRESHHISZST")) {
                        // The refresh is applied only while the history dialog is showing.
                        if (mHistoryFst != null && mHisFstDialog.isShowing()) {
                            mHistoryFst.CtrlRefresh();
                        }
                    } else if (MsgType.equals("CMFBHELP")) {
                        CallCmfbHelp();
                    } else if (MsgType.equals("OpenViewByItemID")) {
                        String strjson = jsonInfo.optString("PARAM0");
                        JSONObject jParam = new JSONObject(strjson);
                        OpenViewByItemID(jParam);
                    } else if (MsgType.equals("SETDJZQXX")) {
                        //设置叠加品种信息
                        SetDjZqInfo(jsonInfo);
                    } else if (MsgType.equals("SETFXTFQ")) {
                        //副图复权
                        SetFxtFq(jsonInfo);
                    } else if (MsgType.equals("FXTQXBD")) {
                        //副图权息表单
                        CallQxbd(jsonInfo);
                    } else if (MsgType.equals("XZDRFSTDAY")) {
                        //选择当日分时的天数
                        SetXzDrFstDay(jsonInfo);
                    } else if (MsgType.equals("HQGGJYBSDATA")) {
                        //处理交易特色的数据
                        SetJyBSData(jsonInfo);
                    } else if (MsgType.contentEquals("HQFXTQJTJDATA")) {
                        //设置副图区间统计数据
                        String strjson = jsonInfo.optString("PARAM0");
                        JSONObject jParam = new JSONObject(strjson);
                        SetFxtQjtjData(jParam);
                    } else if (MsgType.equals("HQGGTAPBSINFO")) {
                        //买入卖出信息转给外部
                        ProcessTapBSInfo(jsonInfo);
                    } else if (MsgType.equals("OnTimerPzxx")) {
                        //隐藏状态栏
                        if (tdxAppFuncs.getInstance().GetStatusBarHeight(mContext) > 0
                                && tdxAppFuncs.getInstance().getMainActivity() instanceof tdxMainActivity) {
                            tdxStaticHqFuns.SetHideStatusBar(true);
                        }
                    } else if (TextUtils.equals(MsgType, "SETFXTHX")) {
                        //副图画线下方工具栏相关参数设置
                        SetFxtHXBottomToolBar(jsonInfo);
                    } else if (TextUtils.equals(MsgType, "SETFXTHXOVER")) {
                        //副图画线完毕
                        SetFxtHxOver();
                    } else if (TextUtils.equals(MsgType, "SETFXTSELECTDRAWLINE")) {
                        //设置副图选中当前直线后，上方浮动框参数
                        SetFxtSelectDrawLine(jsonInfo);
                    } else if (TextUtils.equals(MsgType, "FXTSHOWMAGNIFIER")) {
                        FxtShowMagnifier(jsonInfo);
                    } else if (TextUtils.equals(MsgType, "FXTCLOSEMAGNIFIER")) {
                        FxtCloseMagnifier(jsonInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.onNotify(navi, param, handle);
    }

    /**
     * Opens a popup with details for the current stock, anchored to the quote view.
     */
    private void hqggPzxxClick() {
        NativeCtrlInDialogOrPop nativeCtrl = new NativeCtrlInDialogOrPop(mContext);
        nativeCtrl.setStockInfo(mstrName, mstrCode, msetcode);
        nativeCtrl.ShowPopView(mHqGg);
    }

    /**
     * Opens the same-day day-count dialog. When it closes, the same-day chart reapplies its day
     * count.
     */
    public void SetXzDrFstDay(JSONObject jsonInfo) {
        if (null == jsonInfo) {
            return;
        }
        try {
            String strParam = jsonInfo.optString("PARAM0");
            JSONObject paraObj = new JSONObject(strParam);
            String SQType = paraObj.optString("TYPE", "");
            UISetDrFstDayViewV2 pXzDrFstDay = new UISetDrFstDayViewV2(mContext, true);
            pXzDrFstDay.ShowDialog(mContext);
            pXzDrFstDay.SetOnDialogCloseListener(new UISetDrFstDayViewV2.OnDialogCloseListener() {
                @Override
                public void OnDialogClose() {
                    if (null != mHqDrFst) {
                        mHqDrFst.FixDayNum();
                    }
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * The JSON array is positional: setcode, code, name, price, change, speed and further flags.
     * Only the first five fields are forwarded to the list.
     */
    private void PzxxRechqData(tdxParam param) {
        if (param == null) {
            return;
        }
        String strParam = param.getParamByNo(1);
        try {
            JSONArray jsonArray = new JSONArray(strParam);

            int setcode = jsonArray.optInt(0);
            String code = jsonArray.optString(1);
            String name = jsonArray.optString(2);
            String price = jsonArray.optString(3);
            String zaf = jsonArray.optString(4);
            String zsd = jsonArray.optString(5);
            int nSpeedFlag = jsonArray.optInt(6, 0);
            int nFeedFlag = jsonArray.optInt(7, 0);
            int nZJFlow = jsonArray.optInt(8, 0);
            int nCjSzlDiff = jsonArray.optInt(9, 0);
            int nZmCjeddr = jsonArray.optInt(10, 0);
            int nZmCjl = jsonArray.optInt(11, 0);
            int HSL = jsonArray.optInt(12, 0);// 换手率


            // Pushes are ignored unless they match the current stock.
            if (TextUtils.equals(mstrCode, code)
                    && setcode == msetcode) {
                if (mHpListArea != null) {
                    JSONObject jsonInfo = new JSONObject();
                    jsonInfo.put("ZQCODE", code);
                    jsonInfo.put("name", name);
                    jsonInfo.put("setcode", setcode);
                    jsonInfo.put("Price", price);
                    jsonInfo.put("ZAF", zaf);
                    mHpListArea.SetCurHqInfo(jsonInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the bottom drawing toolbar on first use and shows it only in drawing mode (HXMODE
     * 1). Entering that mode hides the left list. The float bar then follows HXMODE and SHOWFLAG.
     */
    private void SetFxtHXBottomToolBar(JSONObject jsonInfo) {
        if (null == jsonInfo) {
            return;
        }

        try {
            String strParam = jsonInfo.optString("PARAM0");
            JSONObject paraObj = new JSONObject(strParam);
            String SQType = paraObj.optString("TYPE", "");
            int hxMode = paraObj.optInt("HXMODE", 0);//画线模式
            int showFlag = paraObj.optInt("SHOWFLAG", 0);//显示标记
            int lineColor = paraObj.optInt("LINECOLOR", 0);//线颜色
            int lineType = paraObj.optInt("LINETYPE", 0);//线类型
            int lineWidth = paraObj.optInt("LINEWIDTH", 0);//线宽度

            if (null == mHXBottomToolBar) {
                // The toolbar overlays the bottom bar with the same height, aligned to the bottom
                // of mShowLayout.
                RelativeLayout.LayoutParams mBottomToolParam = new
                        RelativeLayout.LayoutParams(-1, BOTTOM_HEIGHT + tdxAppFuncs.getInstance().GetValueByVRate(0f));
                mBottomToolParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                mHXBottomToolBar = new TdxToolBarHX(mContext, mBottomToolParam.height);
                mHXBottomToolBar.SetOnToolBarClickListener(new TdxToolBarHX.OnToolBarClickListener() {
                    @Override
                    public void onToolBarClick(int btnId, int value) {
                        if (null != mhqfxt) {
                            // For btnId -606, the value 0 hides the float bar and 1 shows it, and
                            // value == 0 is passed to the chart. Every other id selects a drawing
                            // tool.
                            if (btnId == -606) {//隐藏、显示
                                mhqfxt.SetHideShowHX(value == 0);
                                ShowHXFloatBar(value == 1 ? true : false);
                            } else {
                                mhqfxt.SetHxID(btnId);
                            }
                        }
                    }
                });
                mShowLayout.addView(mHXBottomToolBar.GetShowView(), mBottomToolParam);
            }

            if (null != mHXBottomToolBar) {
                // Leaving drawing mode only hides the toolbar; entering it also records the
                // operation and, on the Flutter path, removes drawings keyed by the current stock.
                if (hxMode != 1) {//画线模式下才显示图标
                    mHXBottomToolBar.GetShowView().setVisibility(View.GONE);
                } else {
                    mHXBottomToolBar.GetShowView().setVisibility(View.VISIBLE);
                    HideShowZxgList(true);
                    tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("HUAXIAN", "画线", "", tdxKEY.KEY_XWTJ_CMD, "", "");
                    if (mbUseFlutterHqgg) {
                        FlutterHqRootFunc.removeHxByKey(FlutterCtrlBridge.getZqInfo(msetcode, mstrCode, "").toString());
                    }
                }
                mHXBottomToolBar.SetShowFlagHX(showFlag);
            }

            //是否显示浮动框
            ShowHXFloatBar(hxMode == 1 && showFlag == 1 ? true : false);//显示
            //初始线宽等框中的数据
            SetHXFloatBarParm(lineColor, lineType, lineWidth);
        } catch (Exception e) {

        }
    }

    private void SetFxtHxOver() {
        if (null != mHXBottomToolBar) {
            mHXBottomToolBar.SetFxtHxOver();
        }
    }

    /**
     * Creates the float bar lazily, the first time it is shown or hidden, and adds it to
     * mShowLayout.
     */
    private void ShowHXFloatBar(boolean bShow) {
        if (null == mHXFloatBar) {
            mHXFloatBar = new TdxFloatToolBarHX(mContext);
            mHXFloatBar.SetBarClickListener(new TdxFloatToolBarHX.OnBarClickListener() {
                @Override
                public void OnClick(int text, float data) {
                    ProcessFloatBarClick(text, data);
                }
            });
            mShowLayout.addView(mHXFloatBar);
        }

        if (bShow) {
            mHXFloatBar.setVisibility(View.VISIBLE);
        } else {
            mHXFloatBar.setVisibility(View.GONE);
        }
    }

    /**
     * Codes 1 to 4 select colour, width, type and delete. The float data is truncated to int, so
     * 2.7 becomes 2.
     */
    private void ProcessFloatBarClick(int text, float data) {
        switch (text) {
            case 1://线颜色
                if (null != mhqfxt) {
                    mhqfxt.SetSelectLineColor((int) data);
                }
                break;
            case 2://线宽度
                if (null != mhqfxt) {
                    mhqfxt.SetSelectLineWidth((int) data);
                }
                break;
            case 3://线类型
                if (null != mhqfxt) {
                    mhqfxt.SetSelectLineType((int) data);
                }
                break;
            case 4://删除
                if (null != mhqfxt) {
                    mhqfxt.DelSelectHX();
                }
                break;
        }
    }

    /**
     * Has no effect until the float bar exists.
     */
    private void SetHXFloatBarParm(int lineColor, int lineType, int lineWidth) {
        if (mHXFloatBar != null) {
            mHXFloatBar.SetHXFloatBarParm(lineColor, lineType, lineWidth);
        }
    }

    /**
     * Only the line colour, type and width from PARAM0 are used; they refresh the float bar.
     */
    private void SetFxtSelectDrawLine(JSONObject jsonInfo) {
        if (null == jsonInfo) {
            return;
        }

        try {
            String strParam = jsonInfo.optString("PARAM0");
            JSONObject paraObj = new JSONObject(strParam);
            String SQType = paraObj.optString("TYPE", "");
            int lineColor = paraObj.optInt("LINECOLOR", 0);//线颜色
            int lineType = paraObj.optInt("LINETYPE", 0);//线类型
            int lineWidth = paraObj.optInt("LINEWIDTH", 0);//线宽度
            //初始线宽等框中的数据
            SetHXFloatBarParm(lineColor, lineType, lineWidth);
        } catch (Exception e) {
        }
    }

    /**
     * Creates the magnifier on first use over mShowLayout, sized 155 units and targeting the
     * K-line chart. It is then moved to X and Y from PARAM0.
     */
    private void FxtShowMagnifier(JSONObject jsonInfo) {
        if (null == jsonInfo) {
            return;
        }

        try {
            String strParam = jsonInfo.optString("PARAM0");
            JSONObject paraObj = new JSONObject(strParam);
            String SQType = paraObj.optString("TYPE", "");
            int x = paraObj.optInt("X", 0);
            int y = paraObj.optInt("Y", 0);

            if (null == mHXMagnifier) {
                TdxMagnifier.Builder builder = new TdxMagnifier.Builder();
                builder.parent(mShowLayout);
                builder.target(mhqfxt);
                builder.size(tdxAppFuncs.getInstance().GetValueByVRate(155f));
                mHXMagnifier = new TdxMagnifier(mContext, builder);
                mShowLayout.addView(mHXMagnifier);
            }

            mHXMagnifier.Refresh(x, y);
            mHXMagnifier.setVisibility(View.VISIBLE);
            // The float bar is hidden while the magnifier is visible. FxtCloseMagnifier brings it
            // back when HXMODE and SHOWFLAG are both 1.
            ShowHXFloatBar(false);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the magnifier if it exists, then reapplies float bar visibility from the message; a
     * null message leaves the float bar as it is.
     */
    private void FxtCloseMagnifier(JSONObject jsonInfo) {
        if (null == mHXMagnifier) {
            return;
        }
        mHXMagnifier.setVisibility(View.GONE);

        if (null != jsonInfo) {
            try {
                String strParam = jsonInfo.optString("PARAM0");
                JSONObject paraObj = new JSONObject(strParam);
                int hxMode = paraObj.optInt("HXMODE", 0);//画线模式
                int showFlag = paraObj.optInt("SHOWFLAG", 0);//显示
                ShowHXFloatBar(hxMode == 1 && showFlag == 1);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Updates the static flag so the choice persists, toggles the left column and relayouts the
     * zone. It then syncs the open icon and the bottom buttons.
     */
    private void HideShowZxgList(boolean bHide) {
        if (!bHide) {
            if (null != mRcZoneArray[0]) {
                g_bHideRcLeft = false;
                mRcZoneArray[0].mRcLeft.setVisibility(View.VISIBLE);
                mRcZoneArray[0].mLayout.requestLayout();
            }
        } else {
            if (null != mRcZoneArray[0]) {
                g_bHideRcLeft = true;
                mRcZoneArray[0].mRcLeft.setVisibility(View.GONE);
                mRcZoneArray[0].mLayout.requestLayout();
            }
        }
        SetListOpenIconState(!bHide);
        SetZxgBtnState(bHide);
    }

    /**
     * The open and close calls both do nothing while the K-line control is null.
     */
    private void FxtCloseHX() {
        if (null != mhqfxt) {
            mhqfxt.SetFxtCloseHX();
        }
    }

    private void FxtOpenHX() {
        if (null != mhqfxt) {
            mhqfxt.SetFxtOpenHX();
        }
    }

    //副图设置指标
    public void SetGgfxZb(JSONObject jsonInfo) {
        // OEM mode uses the six-slot dialog. Otherwise up to three indicator codes, AC0 to AC2,
        // are passed to the dialog under the keys 0 to 2, with ASSIT defaulting to 1.
        if (tdxAppFuncs.getInstance().IsOemMode()) {
            SetZszqGgfxZb(jsonInfo);
            return;
        }

        if (jsonInfo == null) {
            return;
        }
        try {
            String strParam = jsonInfo.optString("PARAM0");
            JSONObject paraObj = new JSONObject(strParam);
            int nAssit = paraObj.optInt("ASSIT", 1);
            String szType = paraObj.optString("TYPE", "");
            String ac0 = paraObj.optString("AC0", "");
            String ac1 = paraObj.optString("AC1", "");
            String ac2 = paraObj.optString("AC2", "");

            JSONObject jParam = new JSONObject();
            jParam.put("0", ac0);
            jParam.put("1", ac1);
            jParam.put("2", ac2);

            // The lock is cleared only by the close listener, so if that listener never fires, no
            // further indicator dialog opens.
            if (!mbLockSetZbDialog) {
                mbLockSetZbDialog = true;
                V2SetFxtZbDialog mSetFxtDialog = new V2SetFxtZbDialog(mContext, true);
                mSetFxtDialog.SetZbAssit(szType, nAssit, jParam);
                mSetFxtDialog.SetHpMode(true);
                mSetFxtDialog.ShowDialog();
                mSetFxtDialog.SetOnXzZbClickListener(new V2SetFxtZbDialog.OnXzZbClickListener() {
                    @Override
                    public void OnXzZbClick(String type, int acNo, String acName) {
                        ProcessXzZbClick(type, acNo, acName);
                    }
                });
                mSetFxtDialog.SetOnDialogCloseListener(new V2SetFxtZbDialog.OnDialogCloseListener() {
                    @Override
                    public void OnDialogClose(String szType) {
                        mbLockSetZbDialog = false;
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * The OEM variant copies AC0 to AC5 into keys 0 to 5, uses 2 as the default for ASSIT, and
     * passes on the OEM listener.
     */
    private void SetZszqGgfxZb(JSONObject jsonInfo) {
        if (null == jsonInfo) {
            return;
        }
        try {
            String strParam = jsonInfo.optString("PARAM0");
            JSONObject paraObj = new JSONObject(strParam);
            int nAssit = paraObj.optInt("ASSIT", 2);
            String szType = paraObj.optString("TYPE", "");
            JSONObject jParam = new JSONObject();

            for (int i = 0; i < 6; i++) {
                String acStr = "AC" + i;
                String ac = paraObj.optString(acStr, "");
                jParam.put("" + i, ac);
            }

            UISetZszqZbViewV3 mSetZszqDialog = new UISetZszqZbViewV3(mContext, szType, nAssit, jParam, true);
            mSetZszqDialog.SetOemListener(mOemListener);
            mSetZszqDialog.ShowDialog(mContext);
            mSetZszqDialog.SetOnXzZbClickListener(new UISetZszqZbViewV3.OnXzZbClickListener() {
                @Override
                public void OnXzZbClick(String type, int acNo, String acName) {
                    ProcessXzZbClick(type, acNo, acName);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Routes a chosen indicator to the K-line chart (FXT), the intraday area (FST) or the same-day
     * chart (DRZST); any other type is ignored.
     */
    private void ProcessXzZbClick(String type, int acNo, String acName) {
        if (type == null) {
            return;
        }

        if (type.contentEquals("FXT")) {
            if (mhqfxt != null) {
                mhqfxt.ResetZb(acNo, acName);
            }
        } else if (type.contentEquals("FST")) {
            if (mHqfstArea != null) {
                mHqfstArea.XzZbClick(acNo, acName);
            }
        } else if (type.contentEquals("DRZST")) {
            if (mHqDrFst != null) {
                mHqDrFst.SetZbAcCode(acNo, acName);
            }
        }
    }

    /**
     * Not available in OEM mode; shows the bundled help page in a dialog.
     */
    private void CallCmfbHelp() {
        if (tdxAppFuncs.getInstance().IsOemMode()) {
            return;
        }

        UICmfbHelpWebV2 newHelpDialog = new UICmfbHelpWebV2(mContext, true, "cmfbhelp/tips.html");
        newHelpDialog.ShowDialog();
    }

    /**
     * Opens a screen by item ID; a missing or empty ID does nothing.
     */
    private void OpenViewByItemID(JSONObject jParam) {
        if (null == jParam) {
            return;
        }

        String ItemID = jParam.optString("ID");
        if (TextUtils.isEmpty(ItemID)) {
            return;
        }

        // The bundle marks the screen as opened from the landscape view: FormHp=1 in its URL
        // parameters and the __tdxOtherAcivity__ flag set.
        Bundle bundle = new Bundle();
        bundle.putInt("__tdxOtherAcivity__", 1);
        bundle.putString("URLPARAM", "FormHp=1");
        tdxProcessHq.getInstance().OpenUIItemByID(ItemID, bundle);
    }

    /**
     * Shows the dividend and rights table in landscape style for the given message.
     */
    private void CallQxbd(JSONObject jsonInfo) {
        if (null == jsonInfo) {
            return;
        }
        UICallQxbdViewV2 newCallQxsj = new UICallQxbdViewV2(mContext, jsonInfo);
        newCallQxsj.SetHpStyle();
        newCallQxsj.ShowDialog();
    }

    /**
     * When the overlay dialog closes, only the chart named by the returned type (FXT or FST)
     * rechecks its overlays.
     */
    public void SetDjZqInfo(JSONObject jsonInfo) {
        if (jsonInfo == null) {
            return;
        }
        try {
            String strParam = jsonInfo.optString("PARAM0");
            JSONObject paraObj = new JSONObject(strParam);
            String SQType = paraObj.optString("TYPE", "");
            UISetPzDjViewV2 pSetPzQxsj = new UISetPzDjViewV2(mContext, paraObj, true);
            pSetPzQxsj.ShowDialog(mContext);
            pSetPzQxsj.SetOnDialogCloseListener(new UISetPzDjViewV2.OnDialogCloseListener() {
                @Override
                public void OnDialogClose(String type) {
                    if (mhqfxt != null && type != null && type.contentEquals("FXT")) {
                        mhqfxt.CheckDjZq();
                    }
                    if (mHqfstArea != null && type != null && type.contentEquals("FST")) {
                        mHqfstArea.CheckDjZq();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * When the adjustment dialog closes, the chosen type is applied to the K-line chart.
     */
    private void SetFxtFq(JSONObject jsonInfo) {
        if (jsonInfo == null) {
            return;
        }
        try {
            String strParam = jsonInfo.optString("PARAM0");
            JSONObject paraObj = new JSONObject(strParam);
            int FqMark = paraObj.optInt("FqMark", 0);

            UISetFxtFqViewV2 pSetFxtFqView = new UISetFxtFqViewV2(mContext, FqMark, true);
            pSetFxtFqView.ShowDialog(mContext);
            pSetFxtFqView.SetOnDialogCloseListener(new UISetFxtFqViewV2.OnDialogCloseListener() {
                @Override
                public void OnDialogClose(int type) {
                    if (mhqfxt != null) {
                        mhqfxt.ResetFq(type);
                    }
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * OEM only; both charts recheck overlays that may have changed outside this screen.
     */
    private void CheckDjZqInfo() {
        if (!tdxAppFuncs.getInstance().IsOemMode()) {
            return;
        }

        if (mhqfxt != null) {
            mhqfxt.CheckDjZq();
        }
        if (mHqfstArea != null) {
            mHqfstArea.CheckDjZq();
        }
    }

    /**
     * Closes the range-statistics view only when the tab really changes. It compares against the
     * old action, so it must run before mCurFxNodeAction is overwritten.
     */
    private void ProcessFxtQjtjShowState(String CurNodeActon) {
        if (mCurFxNodeAction != null
                && CurNodeActon != null
                && !mCurFxNodeAction.contentEquals(CurNodeActon)) {
            if (mhqfxt != null) {
                mhqfxt.SetShowQjtj(false);
            }
        }
    }

    private void CloseFxtQjtj() {
        if (mhqfxt != null) {
            mhqfxt.SetShowQjtj(false);
        }
    }

    /**
     * Creates the statistics bar at the top of mShowLayout with height 0. hide > 0 collapses it,
     * otherwise it opens to the top strip height plus 5 units (53 + 5 = 58 at rate 1). Relayout
     * happens only on a change of state.
     */
    private void SetFxtQjtjData(JSONObject paraObj) {
        if (paraObj == null) {
            return;
        }
        int height = HQGG_HEIGHT + tdxAppFuncs.getInstance().GetValueByVRate(5f);
        int hide = paraObj.optInt("hide", 0);
        if (null == mFxtQjtjPop) {
            mLP_FxtQjtjBar = new RelativeLayout.LayoutParams(-1, 0);
            mLP_FxtQjtjBar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mFxtQjtjPop = new V2FxtQjtjPop(mContext);
            mFxtQjtjPop.SetHpMode();
            mShowLayout.addView(mFxtQjtjPop.InitView(mContext), mLP_FxtQjtjBar);
        }

        if (mFxtQjtjPop != null) {
            mFxtQjtjPop.SetData(paraObj);
            if (hide > 0 && mLP_FxtQjtjBar.height > 0) {
                mLP_FxtQjtjBar.height = 0;
                mShowLayout.requestLayout();
            }
            if (hide <= 0 && mLP_FxtQjtjBar.height <= 0) {
                mLP_FxtQjtjBar.height = height;
                mShowLayout.requestLayout();
            }
        }
    }

    /**
     * Adds nothing beyond the base class.
     */
    @Override
    public void SetScrollInfo(long ScrollHandle, int MovePages) {
        super.SetScrollInfo(ScrollHandle, MovePages);
    }

    /**
     * Applies a tab choice: it updates the shared action, tells the quote control which kind of
     * chart is active, and shows only the matching content layout.
     */
    private void ProcessFxNodesClick(tdxBreedLabelUtil.tdxBreedLabelMenu mLabMenu) {
        String CurNodeActon = mLabMenu.mstrAction;
        ProcessFxtQjtjShowState(CurNodeActon);

        mCurFxNodeAction = CurNodeActon;
        int mKzTyep = 0;

        if (mHqGg != null) {
            // The value sent is 2 for K-line or linked-stock tabs and 1 for everything else.
            mKzTyep = mobileFxt.IsShowFxt(CurNodeActon)
                    || CurNodeActon.contentEquals("LAB_QQ_BD") ? 2 : 1;
            tdxParam tempP = new tdxParam();
            tempP.setTdxParam(0, 0, "" + mKzTyep);
            mHqGg.OnCtrlNotify(268488768, tempP);
            mHqGg.OnCtrlNotify(268488767, tempP);
            mHqGg.OnCtrlNotify(1, null);
        }
        //如果走势图中需要动态切换分时周期，需要设置分时周期
        if (CurNodeActon.equals("LAB_ZST")) {
            // Intraday tab: only the intraday layout is visible, and the area is notified and
            // refreshed.
            mFstLayout.setVisibility(View.VISIBLE);
            mDrFstLayout.setVisibility(View.GONE);
            mFxtLayout.setVisibility(View.GONE);

            if (mHqfstArea != null) {
                mHqfstArea.OnCtrlNotify(2, null);
                mHqfstArea.RefreshCtrl();
            }
        } else if (CurNodeActon.equals("LAB_ZST_DR")) {
            mDrFstLayout.setVisibility(View.VISIBLE);
            mFstLayout.setVisibility(View.GONE);
            mFxtLayout.setVisibility(View.GONE);

            if (mHqDrFst != null) {
                mHqDrFst.OnCtrlNotify(2, null);
            }
        } else if (mobileFxt.IsShowFxt(CurNodeActon)
                || CurNodeActon.contentEquals("LAB_QQ_BD")) {
            // Any K-line period, or the linked-stock tab, shows the K-line layout after the stock
            // has been re-sent.
            mFxtLayout.setVisibility(View.VISIBLE);
            mFstLayout.setVisibility(View.GONE);
            mDrFstLayout.setVisibility(View.GONE);

            if (null != mhqfxt) {
                //跟随之前的标的进行切换
                ResetHqFxtZqInfo();
                // The linked-stock tab draws with the LAB_FXT period.
                if (CurNodeActon.contentEquals("LAB_QQ_BD")) {
                    mhqfxt.ResetZq("LAB_FXT");
                } else {
                    mhqfxt.ResetZq(CurNodeActon);
                }
            }
            // Line-drawing mode is opened at most once, on the first K-line display, when the
            // initial JSON requested it.
            ProcessOpenHX();
        }
        // Unrecognised actions change only the mKzTyep sent above and leave the current layout
        // visible.
        mRcZoneArray[0].mRcCont.requestLayout();
    }

    private void ProcessOpenHX() {
        if (mbInitOpenHX) {
            mbInitOpenHX = false;
            FxtOpenHX();
        }
    }

    /**
     * Formats as setcode#code, for example 1 and 600000 give 1#600000.
     */
    @Override
    protected String GetCientOperaInfoParam() {
        return msetcode + "#" + mstrCode;
    }

    /**
     * OEM only; each of these three methods makes the K-line chart recompute or reread one
     * setting.
     */
    private void RefOemFxtZb() {
        if (tdxAppFuncs.getInstance().IsOemMode()) {
            if (mhqfxt != null) {
                mhqfxt.ReCalcZb(0);
            }
        }
    }

    private void CheckFxtQkSL() {
        if (tdxAppFuncs.getInstance().IsOemMode()) {
            if (mhqfxt != null) {
                mhqfxt.CheckUserSetByKey(("setklineqksl"), "");
            }
        }
    }

    private void CheckFxtStyle() {
        if (tdxAppFuncs.getInstance().IsOemMode()) {
            if (mhqfxt != null) {
                mhqfxt.CheckUserSetByKey(("setklinestyle"), "");
            }
        }
    }

    /**
     * Sent only outside OEM mode, with a handler, and when BackInHP was not 1. The message uses
     * arg1 = 10.
     */
    private void ProcessScreenState() {
        //退出横屏时通知切换屏幕状态
        if (!tdxAppFuncs.getInstance().IsOemMode()
                && mHandler != null && mBackInHpFlag != 1) {
            Message msg = new Message();
            msg.what = 1342177327;
            msg.arg1 = 10;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * On reactivation it reapplies the OEM skin and chart settings, redraws, and reactivates the
     * history view.
     */
    @Override
    public void tdxActivity() {
        super.tdxActivity();
        RetSkin();
        RefOemFxtZb();
        CheckDjZqInfo();
        CheckFxtQkSL();
        CheckFxtStyle();
        if (mShowLayout != null) {
            mShowLayout.invalidate();
        }

        if (null != mHistoryFst) {
            mHistoryFst.tdxActivity();
        }
    }

    /**
     * The base deactivation is skipped while shown in a magic window.
     */
    @Override
    public void tdxUnActivity() {
        if (!tdxAppFuncs.getInstance().displayInMagicWindow()) {
            super.tdxUnActivity();
        }
    }

    /**
     * Flutter indicator codes are reset first, then drawings and the float bar position are saved
     * before the base teardown.
     */
    @Override
    public void ExitView() {
        if (mbUseFlutterHqgg) {
            FlutterHqRootFunc.initZbAcCode();
        }
        if (mhqfxt != null) {
            mhqfxt.SaveHX();
        }
        if (mHXFloatBar != null) {
            mHXFloatBar.SaveXY();
        }

        // Teardown order: base class, list, screen-state message, history view, then the OEM
        // listener registration made in the constructor.
        super.ExitView();

        if (mHpListArea != null) {
            mHpListArea.ExitView();
        }

        ProcessScreenState();

        if (mHistoryFst != null) {
            mHistoryFst.ExitView();
        }

        if (tdxAppFuncs.getInstance().IsOemMode()) {
            tdxAppFuncs.getInstance().GetRootView().UnRegiestSetDjInfoCallBackListener(this);
        }
        // With more than one list entry, the position of the final stock is published under
        // tdxHPGGStkChanged. If the stock is not in the list the index sent is 0.
        JSONArray jsonArray = tdxProcessHq.getInstance().GetGgScrollJsonDataArray();
        if (null != jsonArray && jsonArray.length() > 1) {
            int leng = jsonArray.length();
            int chgIndex = 0;
            for (int i = 0; i < leng; ++i) {
                tdxGgxxUtil tempUtil = new tdxGgxxUtil(jsonArray.optString(i, ""));
                if (tempUtil.mSetCode == msetcode
                        && tempUtil.mszZqdm.contentEquals(mstrCode))//找到
                {
                    chgIndex = i;
                    break;
                }
            }
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("Index", chgIndex);
                tdxAppFuncs.getInstance().SendSubscribeNotification("tdxHPGGStkChanged", jsonObj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Identifier this screen reports as its UI id.
     */
    @Override
    protected String GetOriUIID() {
        return "HQ_GGHP";
    }

    /**
     * Two-column frame: the left list column and a right pane stacking the top strip, the content
     * and the bottom bar.
     */
    protected class ViewRcZone {
        public RelativeLayout mRcTop = null;
        public RelativeLayout mRcMiddle = null;
        public RelativeLayout mRcLeft = null;
        public RelativeLayout mRcCont = null;
        public RelativeLayout mRcBottom = null;
        public RelativeLayout mLayout = null;

        public ViewRcZone(Context context) {
            mRcTop = new RelativeLayout(context);
            mRcTop.setId(View.generateViewId());
            mRcCont = new RelativeLayout(context);
            mRcCont.setId(View.generateViewId());
            mRcBottom = new RelativeLayout(context);
            mRcBottom.setId(View.generateViewId());
            mRcLeft = new RelativeLayout(context);
            mRcLeft.setId(View.generateViewId());

            mLayout = new RelativeLayout(context);
            mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));

            // Starting visibility follows the shared static flag; HideShowZxgList changes it
            // later.
            mRcLeft.setVisibility(g_bHideRcLeft ? View.GONE : View.VISIBLE);

            // The top and bottom rows have fixed heights, and the left column has the configured
            // list width.
            RelativeLayout.LayoutParams prcTopParam = new RelativeLayout.LayoutParams(-1, HQGG_HEIGHT);
            RelativeLayout.LayoutParams prcRightParam = new RelativeLayout.LayoutParams(-1, -1);
            RelativeLayout.LayoutParams prcBottomParam = new RelativeLayout.LayoutParams(-1, BOTTOM_HEIGHT);
            RelativeLayout.LayoutParams prcContParam = new RelativeLayout.LayoutParams(-1, -1);
            RelativeLayout.LayoutParams prcLeftParam = new RelativeLayout.LayoutParams(MIDLEFT_WIDTH, -1);
            prcTopParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The content fills the space between the top strip and the bottom bar, which needs
            // both ids generated above.
            prcContParam.addRule(RelativeLayout.BELOW, mRcTop.getId());
            prcContParam.addRule(RelativeLayout.ABOVE, mRcBottom.getId());
            prcBottomParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            prcLeftParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The right pane takes the full width to the right of the left column.
            prcRightParam.addRule(RelativeLayout.RIGHT_OF, mRcLeft.getId());

            mRcTop.setLayoutParams(prcTopParam);
            mRcCont.setLayoutParams(prcContParam);
            mRcBottom.setLayoutParams(prcBottomParam);

            RelativeLayout mRcRightLayout = new RelativeLayout(context);
            mRcRightLayout.setId(View.generateViewId());
            mRcRightLayout.setLayoutParams(prcRightParam);
            mRcRightLayout.addView(mRcTop);
            mRcRightLayout.addView(mRcCont);
            mRcRightLayout.addView(mRcBottom);

            mRcLeft.setLayoutParams(prcLeftParam);

            mLayout.addView(mRcLeft);
            mLayout.addView(mRcRightLayout);
        }

        public View GetShowView() {
            return mLayout;
        }
    }
}
