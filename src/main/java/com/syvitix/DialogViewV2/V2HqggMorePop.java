/*
 * Builds a dropdown PopupWindow whose top area holds a V3HqggMoreCtrl quote panel. When
 * morePopStyle is 1, it also shows sections of related blocks and indices fetched from the quote
 * server. The caller sets things up with InitInfo, setHqggInfo and SetData. ShowPopWindow then
 * builds the views through InitView and measures the room below the anchor, storing it in
 * maxPopHeight. The block reply fills the shared lists, appends the block section to popupMore and
 * chains requestGLZS, whose reply adds the index section and resizes the scroll view to
 * sizeSet.scrollHeight. Every tile click closes the window and posts a GGVIEW message to the root
 * view.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.TdxXtSetLoad;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Util.GGToolUtil;
import com.syvitix.hq.tdxGlobalFuncs.UtilFunc;
import com.syvitix.javaControlV3.V3HqggMoreCtrl;
import com.syvitix.tdxFuncsV4.tdxStaticHqFuns;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.ToolUtil;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxhqgg.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance keeps one PopupWindow at a time; the fields below are shared between the view
 * builders, the two network callbacks and refreshBlockView.
 */
public class V2HqggMorePop {
    private Context mContext;
    private PopupWindow mPopupView;
    /**
     * Tiles per row in the quote panel; InitInfo resets it to 2 or 3 from the ini rank, and it is
     * pushed into mHqggMoreCtrl both when the control is created and before each SetData.
     */
    private int mOneRowShowNum = 3;
    private OnClosePopListener mOnClosePopListener;
    private SizeSet sizeSet;
    private ColorSet colorSet;
    private LinearLayout popupMore;
    private LinearLayout mLayout;
    /**
     * Read once in the constructor: 1 selects the hqgg_bk_item_newer tile layout and
     * createBKViewNewer, any other value the hqgg_bk_item_new layout; the rounded, shortened tile
     * backgrounds and the single prefixed badge apply only when it is 0.
     */
    private int gridStyle;
    private int mBackColor;
    /**
     * Single rows from the block reply: type "2" lands in industryObj and type "3" in areaObj.
     * Unlike the lists they are never cleared between replies, so a later reply without that type
     * keeps the earlier row.
     */
    private JSONArray industryObj = null;
    private JSONArray areaObj = null;
    /**
     * Tile views made by the block-section builders and filled later by refreshBlockView;
     * industryView2 is only created when industryList held exactly two rows at build time.
     */
    private View industryView;
    private View industryView2;
    private View areaView;
    /**
     * Columns of every block and index grid: 3 by default, 2 in the senior edition or when
     * gridStyle is 1. It drives gridWidthNew and every rounded-up division that turns a list size
     * into a row count.
     */
    private int columnNum = 3;
    /**
     * Height of the quote panel area; it starts as 150 scaled and InitInfo recomputes it from the
     * item count.
     */
    private int mTopHeight;
    private V3HqggMoreCtrl mHqggMoreCtrl;
    /**
     * Set only by getPopupWindowHeight, and left at 0 until a shown view height is available
     * there.
     */
    private int maxPopHeight;//弹框剩余可用高度
    /**
     * Scroll offset of the anchor's container, subtracted from the anchor's bottom in
     * getPopupWindowHeight.
     */
    private int scrollY = 0;
    /**
     * Rows from the two replies, each a JSONArray of positional fields; glzsList feeds the index
     * grid, the other three feed the block section.
     */
    private List<JSONArray> glzsList;
    private List<JSONArray> industryList;
    private List<JSONArray> conceptList;
    private List<JSONArray> styleList;
    /**
     * Adapters exist only after the matching section is built; until then refreshBlockView and the
     * index reply skip updating them.
     */
    private GridViewAdapter conceptAdapter;
    /**
     * Row counts of each grid: list size divided by columnNum, rounded up. They fix the grid
     * heights when the views are built, so they must be computed first.
     */
    private int conceptLine;
    private GridViewAdapter styleAdapter;
    private int styleLine;
    private ZSGridViewAdapter zsAdapter;
    private int zsLine;
    //涨跌幅显示风格(1：上涨时前加"+")
    private int mMorePopBkStyle = 0;
    //证券代码和市场代码
    private String zqCode;
    private int zqSetCode;
    //新模式需要此标记区分显示布局
    private int morePopStyle;
    /**
     * hyFlag, openStaus and subSort are read by InitInfo only when morePopStyle is 1. hyFlag 1
     * allows the block section, openStaus is shown in brackets in the header, and subSort 1 adds
     * the edit button.
     */
    private int hyFlag;
    private String openStaus;
    private int subSort;

    /**
     * Layout sizes loaded from the "HqggPzxxBkView" settings domain. Heights are scaled by the
     * vertical rate, while widths and horizontal gaps are scaled by the horizontal rate.
     */
    private class SizeSet extends TdxXtSetLoad {
        private static final String KEY_PRE = "HqggPzxxBkView";
        private int screenWidth; // 屏幕宽
        /**
         * scrollHeight is also rewritten by the network callbacks and then used as the measured
         * height of the popup's ScrollView.
         */
        private int scrollHeight; // ScrollView高
        private int imageHeight; // 图标大小
        private int titleHeight; // 标题高
        private int lineHeight; // 线的高
        private int gridHeight; // 表格高
        private int gridWidth; // 表格宽
        /**
         * Column width shared by all grids and single tiles, computed in loadXtSet from columnNum.
         */
        private int gridWidthNew; // 表格宽
        private int verSpace; // 表格竖间距(行距)
        private int horSpace; // 表格横间距(列距)
        private int edge; // 边距
        private float titleSize;
        private tdxSizeSetV2.tdxFontInfo titleFont;
        private float subTitleSize;
        private float nameSize;
        private float bkNameSize;
        private float zdfSize;
        private float ztSize;

        @Override
        public void onSetDoamin() {
            this.setDoaminKey(KEY_PRE);
        }

        @Override
        public void loadXtSet() {
            screenWidth = tdxAppFuncs.getInstance().GetWidth();
            // Starting value; the index reply compares against this same scaled value to tell
            // whether the block reply has already replaced it.
            scrollHeight = tdxAppFuncs.getInstance().GetValueByVRate(560);
            imageHeight = tdxAppFuncs.getInstance().GetValueByVRate(16);
            // Configured sizes are multiplied by the matching rate and truncated to int.
            titleHeight = (int) (this.getTdxEdge("titleHeight") * tdxAppFuncs.getInstance().GetVRate());
            lineHeight = (int) (this.getTdxEdge("lineHeight") * tdxAppFuncs.getInstance().GetVRate());
            gridHeight = (int) (this.getTdxEdge("gridHeight") * tdxAppFuncs.getInstance().GetVRate());
            gridWidth = (int) (this.getTdxEdge("gridWidth") * tdxAppFuncs.getInstance().GetHRate());
            verSpace = (int) (this.getTdxEdge("VerSpace") * tdxAppFuncs.getInstance().GetVRate());
            horSpace = (int) (this.getTdxEdge("HoreSpace") * tdxAppFuncs.getInstance().GetHRate());
            edge = (int) (this.getTdxEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
            // subTitleSize reads BkNameFont with false as a second argument, unlike bkNameSize;
            // titleFont.m_bBold decides whether titles are bold.
            titleSize = this.getFontSize1080_JZ("TitleFont");
            titleFont = this.getTdxFontInfo("TitleFont");
            bkNameSize = this.getFontSize1080_JZ("BkNameFont");
            subTitleSize = this.getFontSize1080_JZ("BkNameFont",false);
            nameSize = this.getFontSize1080_JZ("NameFont",false);
            zdfSize = this.getFontSize1080_JZ("ZdfFont");
            ztSize = this.getFontSize1080_JZ("ZtFont");
            // Width left after both edges and the gaps between columns, split evenly. With a
            // screen of 1080, edge 30 and horSpace 20, three columns give (1080 - 60 - 40) / 3 =
            // 326, and two columns give (1080 - 60 - 20) / 2 = 500; integer division drops the
            // remainder.
            if (columnNum == 3){
                gridWidthNew = (screenWidth - edge * 2 - horSpace * 2) / columnNum;
            }else{
                gridWidthNew = (screenWidth - edge * 2 - horSpace) / columnNum;
            }
        }

        @Override
        public void onResetColor() {

        }
    }

    /**
     * Colours from the same settings domain; setValueColor uses up, down and level to colour
     * percentage text.
     */
    private class ColorSet extends TdxXtSetLoad {
        private static final String KEY_PRE = "HqggPzxxBkView";
        private int titleColor;
        private int bkNameColor;
        private int nameColor;
        private int levelColor; // 涨跌幅颜色
        private int upColor; // 涨跌幅用的
        private int downColor; // 涨跌幅用的
        private int gridBackColor;

        @Override
        public void onSetDoamin() {
            this.setDoaminKey(KEY_PRE);
        }

        @Override
        public void loadXtSet() {
            // Up, down and level come from the default colour set; the rest come from this domain.
            upColor = this.getTdxDefaultColorSet("Up");
            downColor = this.getTdxDefaultColorSet("Down");
            levelColor = this.getTdxDefaultColorSet("Level");
            titleColor = this.getTdxColorSet("TitleColor");
            bkNameColor = this.getTdxColorSet("BkNameColor");
            nameColor = this.getTdxColorSet("NameColor");
            gridBackColor = this.getTdxColorSet("BlockColor");
        }

        @Override
        public void onResetColor() {

        }
    }

    /**
     * The config flags are read before SizeSet is created, so columnNum is final by then;
     * SizeSet.loadXtSet reads it for gridWidthNew.
     */
    public V2HqggMorePop(Context context) {
        mContext = context;
        gridStyle = tdxAppFuncs.getInstance().GetQsCfgIntHQ("GGPzxxBkMode", 0);//默认0兼容老样式
        mMorePopBkStyle = tdxAppFuncs.getInstance().GetQsCfgIntHQ("GGMOREPOPBKSTYLE", 0);
        // Either flag switches every grid to two columns.
        if (tdxAppFuncs.getInstance().GetSeniorEditionFlag() == 1 || gridStyle == 1){//此两种模式下板块按2列显示
            columnNum = 2;
        }
        sizeSet = new SizeSet();
        colorSet = new ColorSet();
        mBackColor = tdxColorSetV2.getInstance().GetGgHqColor("BackColor");
        // This default applies when InitInfo is not called or finds no items beyond the start
        // position.
        mTopHeight = tdxAppFuncs.getInstance().GetValueByVRate(150);
        industryList = new ArrayList<>();
        conceptList = new ArrayList<>();
        styleList = new ArrayList<>();
        glzsList = new ArrayList<>();
        morePopStyle = tdxAppFuncs.getInstance().GetQsCfgIntHQ("GGMOREPOPSTYLE", 0);
        hyFlag = 0;
        subSort = 0;
        openStaus = "";
    }

    /**
     * Must run before InitView, because it fixes mOneRowShowNum and mTopHeight, which size the
     * quote panel, and, with morePopStyle 1, the header values. A null string changes nothing; a
     * malformed one is printed and leaves the fields as they were.
     */
    public void InitInfo(final String scriptStr) {
        if (scriptStr == null) {
            return;
        }
        try {
            JSONObject infoObj = new JSONObject(scriptStr);
            String BreedType = infoObj.optString("BreedType");
            if (morePopStyle == 1){
                openStaus = infoObj.optString("OpenStatus");
                hyFlag = infoObj.optInt("HY");
                subSort = infoObj.optInt("SupSort");
            }
            mOneRowShowNum = GetOneRowShowNum(BreedType);
            if (mOneRowShowNum <= 0) {
                mOneRowShowNum = 3;
            }
            int ItemNum = infoObj.optInt("ItemNum", 0);
            int StartPos = infoObj.optInt("StartPos", 11);
            // num is ItemNum minus the value UtilFunc.fixStartPos returns for StartPos; when it is
            // zero or less, mTopHeight keeps its previous value.
            int num = ItemNum - UtilFunc.fixStartPos(StartPos);
            if (num > 0) {
                int topIconHeight = tdxAppFuncs.getInstance().GetValueByVRate(32);
                // Rows rounded up: 7 items at 3 per row give 7 / 3 = 2, plus 1 for the remainder,
                // so 3 rows.
                int rowCount = (num / mOneRowShowNum);
                if (num % mOneRowShowNum > 0) {
                    rowCount += 1;
                }
                // Each row takes 32 scaled, plus 10 scaled overall. Two-per-row panels get 5 more,
                // plus 15 once rows exceed 2 and 30 once they exceed 5. For 7 items at 2 per row,
                // rowCount is 4, so the height is 4*32 + 10 + 5 + 15 in scaled units.
                mTopHeight = topIconHeight * rowCount + tdxAppFuncs.getInstance().GetValueByVRate(10);
                if (mOneRowShowNum == 2) {
                    mTopHeight += tdxAppFuncs.getInstance().GetValueByVRate(5);
                    if (rowCount > 5) {
                        mTopHeight += tdxAppFuncs.getInstance().GetValueByVRate(15) * 2;
                    } else if(rowCount > 2){
                        mTopHeight += tdxAppFuncs.getInstance().GetValueByVRate(15);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up BreedType in the RANK section of syscfg/zszqpzxx.ini under the user data path,
     * defaulting to 3. Only a stored 2 gives two per row; every other value, and an empty
     * BreedType, gives 3.
     */
    private int GetOneRowShowNum(String BreedType) {
        if (TextUtils.isEmpty(BreedType)) {
            return 3;
        }
        String szFileName = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zszqpzxx.ini";
        int nMaxNum = 3;
        int nRank = tdxAppFuncs.getInstance().GetPrivateProfileInt("RANK", BreedType, nMaxNum, szFileName);
        if (nRank == 2) {
            return 2;
        } else {
            return 3;  // 三个或其他
        }
    }

    //设置盘口数据
    public void SetData(final String scriptStr) {
        // Does nothing until InitView has created the control. The row count is pushed again
        // because InitInfo may have changed mOneRowShowNum after the control was created.
        if (null != mHqggMoreCtrl) {
            //这里重新设置
            mHqggMoreCtrl.SetOneRowShowNum(mOneRowShowNum);
            mHqggMoreCtrl.SetData(scriptStr);
        }
    }

    /**
     * Like SetData, this reaches only the control made by the latest InitView and is ignored
     * before that.
     */
    public void SetViewOemListener(UIViewBase.tdxViewOemListener listener) {
        if (null != mHqggMoreCtrl) {
            mHqggMoreCtrl.SetViewOemListener(listener);
        }
    }

    /**
     * Builds a fresh hierarchy on every call. mLayout holds a ScrollView sized titleHeight +
     * mTopHeight, with popupMore inside, followed by a dimmed area filling the rest. popupMore
     * starts with the header and the quote panel; the network callbacks append the block and index
     * sections later. It also replaces mHqggMoreCtrl, so SetData and SetViewOemListener reach the
     * newest control.
     */
    public View InitView(Context tmpContext) {
        mLayout = new LinearLayout(tmpContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        popupMore = new LinearLayout(tmpContext);
        popupMore.setOrientation(LinearLayout.VERTICAL);
        popupMore.setBackgroundColor(mBackColor);
        LinearLayout Layout = new LinearLayout(tmpContext);
        LinearLayout darkLly = new LinearLayout(tmpContext);
        Layout.setBackgroundColor(mBackColor);
        // On a press inside one of the control's button rects, the down event is stored as the
        // view's tag. Returning false lets the tap go on to the OnClickListener below, which hands
        // that same view to ProcessOnClick.
        Layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN && mHqggMoreCtrl != null) {
                    if (mHqggMoreCtrl.IsInBtnRect(event) && v != null) {
                        v.setTag(event);
                    }
                }
                return false;
            }
        });
        Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHqggMoreCtrl != null) {
                    mHqggMoreCtrl.ProcessOnClick(view);
                }
            }
        });

        // A grey strip at 45% opacity below the content. A press on it closes the window, and
        // returning false leaves the event for other handlers.
        darkLly.setBackgroundColor(Color.rgb(80, 80, 80));
        darkLly.setAlpha(0.45f);
        darkLly.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mPopupView != null) {
                        mPopupView.dismiss();
                    }
                }
                return false;
            }
        });

        // The header must be the first child of popupMore. The index reply counts children and
        // resizes only once more than the header and the quote panel are present.
        popupMore.addView(createHeadView());

        LinearLayout.LayoutParams contextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTopHeight);
        mHqggMoreCtrl = new V3HqggMoreCtrl(tmpContext);
        mHqggMoreCtrl.SetOneRowShowNum(mOneRowShowNum);
        Layout.addView(mHqggMoreCtrl);
        popupMore.addView(Layout, contextParams);
        // The initial height covers only the header and the quote panel; requestGLZS later
        // replaces it with sizeSet.scrollHeight.
        int tmpHeight = sizeSet.titleHeight + mTopHeight;
        LinearLayout.LayoutParams scrollViewPms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tmpHeight);
        LinearLayout.LayoutParams darkLyPms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ScrollView mScrollView = new ScrollView(mContext);
        mScrollView.setBackgroundColor(mBackColor);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.addView(popupMore);
        // The ScrollView must stay at index 0 of mLayout, because requestGLZS finds it with
        // getChildAt(0) to resize it.
        mLayout.addView(mScrollView, scrollViewPms);
        mLayout.addView(darkLly, darkLyPms);
        return mLayout;
    }

    public interface OnClosePopListener {
        public void ClosePop();
    }

    /**
     * Stores the code pair used by both requests and by isHKorMGStock. With morePopStyle 0 no
     * request is sent, and the popup shows only the header and quote panel.
     */
    public void setHqggInfo(String zqdm, int setCode) {
        zqCode = zqdm;
        zqSetCode = setCode;

        if(morePopStyle == 0){
            return;
        }
        // 初始化板块信息
        requestGLInfoNew(true);
    }

    //创建所属板块视图(gridStyle为1时使用)
    public View createBKViewNewer(){
        // Builds the gridStyle 1 block section as a vertical stack: title, industry label, a row
        // of industry tiles, concept grid, style grid, then area label and tile. The tiles are
        // empty shells that refreshBlockView fills afterwards. This local mLayout shadows the
        // field of the same name, so the popup root is untouched here.
        LinearLayout mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        TextView titleTV = new TextView(mContext);
        titleTV.setText("所属板块");
        titleTV.setTextSize(sizeSet.titleSize);
        titleTV.setTextColor(colorSet.titleColor);
        titleTV.setGravity(Gravity.CENTER_VERTICAL);
        GGToolUtil.setTextBoldStyle(titleTV,sizeSet.titleFont.m_bBold);
        LinearLayout.LayoutParams titleTVPms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,sizeSet.titleHeight);
        titleTVPms.setMarginStart(sizeSet.edge);
        titleTV.setLayoutParams(titleTVPms);
        mLayout.addView(titleTV);

        LinearLayout.LayoutParams industryTingPms = new LinearLayout.LayoutParams(sizeSet.gridWidthNew,sizeSet.titleHeight);
        industryTingPms.setMarginStart(sizeSet.edge);
        TextView area = new TextView(mContext);
        area.setText("行业");
        area.setTextSize(sizeSet.bkNameSize);
        area.setTextColor(colorSet.bkNameColor);
        area.setGravity(Gravity.CENTER_VERTICAL);
        area.setLayoutParams(industryTingPms);
        mLayout.addView(area);

        LinearLayout collections = new LinearLayout(mContext);
        collections.setOrientation(LinearLayout.HORIZONTAL);
        collections.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams collectionsPms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,sizeSet.lineHeight);
        collections.setLayoutParams(collectionsPms);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        industryView = layoutInflater.inflate(R.layout.hqgg_bk_item_newer, null);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(colorSet.gridBackColor);
        industryView.findViewById(R.id.bk_grid).setBackground(gd);
        LinearLayout.LayoutParams industryPms = new LinearLayout.LayoutParams(sizeSet.gridWidthNew,sizeSet.gridHeight);
        industryPms.setMarginStart(sizeSet.edge);
        industryView.setLayoutParams(industryPms);
        // Prefers industryObj, sent alone at index 0. Otherwise the whole industryList goes out
        // with index 0, so the receiver gets every industry row.
        industryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (industryObj != null) {
                    handleGridViewClick(industryObj);
                }else{
                    if(industryList != null && industryList.size() > 0){
                        handleGridViewClick(industryList,0);
                    }
                }
            }
        });
        collections.addView(industryView);
        LinearLayout.LayoutParams areaPms = new LinearLayout.LayoutParams(sizeSet.gridWidthNew,sizeSet.gridHeight);
        areaPms.setMarginStart(sizeSet.horSpace);
        // A second industry tile is built only for exactly two list rows; otherwise an empty view
        // of the same size fills that slot in the row.
        if (industryList.size() == 2){
            industryView2 = layoutInflater.inflate(R.layout.hqgg_bk_item_newer, null);
            industryView2.findViewById(R.id.bk_grid).setBackground(gd);
            industryView2.setLayoutParams(areaPms);
            industryView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (industryList != null && industryList.size() > 1) {
                        handleGridViewClick(industryList,1);
                    }
                }
            });
            collections.addView(industryView2);
        }else{
            LinearLayout ly = new LinearLayout(mContext);
            ly.setLayoutParams(areaPms);
            collections.addView(ly);
        }

        if (industryObj == null){
            if (industryList != null && industryList.size() > 0){
                mLayout.addView(collections);
            }
        }else{
            mLayout.addView(collections);
        }
        View coView = createConceptBlockNew();
        if (coView != null){
            mLayout.addView(coView);
        }

        View sView = createStyleBlockNew();
        if (sView != null){
            mLayout.addView(sView);
        }
        TextView areaTV = new TextView(mContext);
        areaTV.setText("地区");
        areaTV.setTextSize(sizeSet.bkNameSize);
        areaTV.setTextColor(colorSet.bkNameColor);
        areaTV.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams areaTVPms = new LinearLayout.LayoutParams(sizeSet.gridWidthNew,sizeSet.titleHeight);
        areaTVPms.setMarginStart(sizeSet.edge);
        areaTV.setLayoutParams(areaTVPms);
        areaView = layoutInflater.inflate(R.layout.hqgg_bk_item_newer, null);
        areaView.findViewById(R.id.bk_grid).setBackground(gd);
        // The area tile reuses industryPms, so it gets the edge margin and sits alone on its own
        // line under the area label.
        areaView.setLayoutParams(industryPms);
        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With areaObj null the handler only closes the window, and the tile is not added
                // in that case anyway.
                handleGridViewClick(areaObj);
            }
        });
        if (areaObj != null){
            mLayout.addView(areaTV);
            mLayout.addView(areaView);
        }
        return mLayout;
    }

    //创建所属板块视图(gridStyle为0时使用)
    public View createBKViewNew(){
        // Builds the gridStyle 0 block section: title, a heading row with industry and area
        // labels, one row holding the industry, optional second industry and area tiles, then the
        // concept and style grids. Inner backgrounds are rounded and cut to 72% of gridHeight, so
        // 100 becomes 72. This local mLayout shadows the field.
        LinearLayout mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        TextView titleTV = new TextView(mContext);
        titleTV.setText("所属板块");
        titleTV.setTextSize(sizeSet.titleSize);
        titleTV.setTextColor(colorSet.titleColor);
        titleTV.setGravity(Gravity.CENTER_VERTICAL);
        GGToolUtil.setTextBoldStyle(titleTV,sizeSet.titleFont.m_bBold);
        LinearLayout.LayoutParams titleTVPms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,sizeSet.titleHeight);
        titleTVPms.setMarginStart(sizeSet.edge);
        titleTV.setLayoutParams(titleTVPms);
        mLayout.addView(titleTV);

        LinearLayout areaTing = new LinearLayout(mContext);
        areaTing.setOrientation(LinearLayout.HORIZONTAL);
        areaTing.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams tingPms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,sizeSet.titleHeight);
        areaTing.setLayoutParams(tingPms);

        LinearLayout.LayoutParams industryTingPms = new LinearLayout.LayoutParams(sizeSet.gridWidthNew,LinearLayout.LayoutParams.MATCH_PARENT);
        industryTingPms.setMarginStart(sizeSet.edge);
        TextView industryTing = new TextView(mContext);
        industryTing.setText("行业");
        industryTing.setTextSize(sizeSet.bkNameSize);
        industryTing.setTextColor(colorSet.bkNameColor);
        industryTing.setGravity(Gravity.CENTER_VERTICAL);
        industryTing.setLayoutParams(industryTingPms);
        areaTing.addView(industryTing);


        LinearLayout.LayoutParams areaTingPms = new LinearLayout.LayoutParams(sizeSet.gridWidthNew,LinearLayout.LayoutParams.MATCH_PARENT);
        // With three columns, the area heading skips one column width plus two gaps, so it sits
        // over the third tile; with two columns the area tile is the second one, so one gap is
        // enough. With gridWidthNew 326 and horSpace 20, the start margin is 366.
        if (columnNum == 3) {
            areaTingPms.setMarginStart(sizeSet.horSpace*2 + sizeSet.gridWidthNew);
        }else{
            areaTingPms.setMarginStart(sizeSet.horSpace);
        }
        TextView areaTv = new TextView(mContext);
        areaTv.setText("地区");
        areaTv.setTextSize(sizeSet.bkNameSize);
        areaTv.setTextColor(colorSet.bkNameColor);
        areaTv.setGravity(Gravity.CENTER_VERTICAL);
        areaTv.setLayoutParams(areaTingPms);
        if (areaObj != null) {
            areaTing.addView(areaTv);
        }

        mLayout.addView(areaTing);

        LinearLayout collections = new LinearLayout(mContext);
        collections.setOrientation(LinearLayout.HORIZONTAL);
        collections.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams collectionsPms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,sizeSet.lineHeight);
        collections.setLayoutParams(collectionsPms);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        industryView = layoutInflater.inflate(R.layout.hqgg_bk_item_new, null);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(colorSet.gridBackColor);
        gd.setCornerRadius(12);
        industryView.findViewById(R.id.bk_grid).setBackground(gd);
        industryView.findViewById(R.id.bk_grid).getLayoutParams().height = (int)(sizeSet.gridHeight * 0.72f);
        LinearLayout.LayoutParams industryPms = new LinearLayout.LayoutParams(sizeSet.gridWidthNew,sizeSet.gridHeight);
        industryPms.setMarginStart(sizeSet.edge);
        industryView.setLayoutParams(industryPms);
        industryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // obj can stay null when both sources are empty; handleGridViewClick then only
                // closes the window.
                JSONArray obj = null;
                if (industryObj != null) {
                    obj = industryObj;
                }else if(industryList.size() != 0){
                    obj = industryList.get(0);
                }
                handleGridViewClick(obj);
            }
        });
        collections.addView(industryView);
        LinearLayout.LayoutParams areaPms = new LinearLayout.LayoutParams(sizeSet.gridWidthNew,sizeSet.gridHeight);
        areaPms.setMarginStart(sizeSet.horSpace);
        // Only three-column layouts reserve the middle slot, either for a second industry tile or
        // for a spacer. With two columns the area tile directly follows the first industry tile.
        if (columnNum == 3) {
            if (industryList.size() == 2){
                industryView2 = layoutInflater.inflate(R.layout.hqgg_bk_item_new, null);
                industryView2.findViewById(R.id.bk_grid).setBackground(gd);
                industryView2.findViewById(R.id.bk_grid).getLayoutParams().height = (int)(sizeSet.gridHeight * 0.72f);
                industryView2.setLayoutParams(areaPms);
                industryView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the second row alone at index 0, not the whole list as
                        // createBKViewNewer does.
                        JSONArray array = industryList.get(1);
                        handleGridViewClick(array);
                    }
                });
                collections.addView(industryView2);
            }else{
                LinearLayout ly = new LinearLayout(mContext);
                ly.setLayoutParams(areaPms);
                collections.addView(ly);
            }
        }

        areaView = layoutInflater.inflate(R.layout.hqgg_bk_item_new, null);
        areaView.findViewById(R.id.bk_grid).setBackground(gd);
        areaView.findViewById(R.id.bk_grid).getLayoutParams().height = (int)(sizeSet.gridHeight * 0.72f);
        areaView.setLayoutParams(areaPms);
        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleGridViewClick(areaObj);
            }
        });
        if (areaObj != null){
            collections.addView(areaView);
        }
        // Unlike createBKViewNewer, the tile row is always added here, even when it holds no
        // filled tiles.
        mLayout.addView(collections);

        View coView = createConceptBlockNew();
        if (coView != null){
            mLayout.addView(coView);
        }

        View sView = createStyleBlockNew();
        if (sView != null){
            mLayout.addView(sView);
        }
        return mLayout;
    }

    /**
     * A title with verSpace margins above and below, then the index grid; requestGLZS calls this
     * only once glzsList has rows.
     */
    public View createZSView(){
        LinearLayout mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        TextView mTv = new TextView(mContext);
        mTv.setText("所属指数");
        mTv.setTextSize(sizeSet.titleSize);
        mTv.setTextColor(colorSet.titleColor);
        mTv.setGravity(Gravity.CENTER_VERTICAL);
        GGToolUtil.setTextBoldStyle(mTv,sizeSet.titleFont.m_bBold);
        LinearLayout.LayoutParams tvPms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,sizeSet.titleHeight);
        tvPms.setMargins(sizeSet.edge,sizeSet.verSpace,0,sizeSet.verSpace);
        mTv.setLayoutParams(tvPms);
        mLayout.addView(mTv);
        View zsView = createZsBlockNew();
        if (zsView != null){
            mLayout.addView(zsView);
        }

        return mLayout;
    }


    /**
     * Returns null when there are no concept rows, so callers skip the section. The grid gets a
     * fixed height of conceptLine rows of gridHeight + verSpace, because it sits inside the
     * popup's ScrollView with its own scrolling hidden. For 5 concepts in 3 columns, conceptLine
     * is 2, so the height is two rows. The adapter starts empty; refreshBlockView fills it.
     */
    public View createConceptBlockNew(){
        if (conceptList.size() == 0) {
            return null;
        }

        LinearLayout mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView mTv = new TextView(mContext);
        mTv.setText("概念");
        mTv.setTextSize(sizeSet.bkNameSize);
        mTv.setTextColor(colorSet.bkNameColor);
        mTv.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams tvPms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,sizeSet.titleHeight);
        tvPms.setMarginStart(sizeSet.edge);
        mTv.setLayoutParams(tvPms);
        mLayout.addView(mTv);

        GridView conceptGridView = new GridView(mContext);
        conceptGridView.setNumColumns(columnNum);
        conceptGridView.setColumnWidth(sizeSet.gridWidthNew);
        conceptGridView.setHorizontalSpacing(sizeSet.horSpace);
        conceptGridView.setVerticalSpacing(sizeSet.verSpace);
        // NO_STRETCH with gridWidthNew columns keeps the grid tiles the same width as the single
        // tiles above them.
        conceptGridView.setStretchMode(GridView.NO_STRETCH);
        conceptGridView.setVerticalScrollBarEnabled(false);
        conceptGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        conceptGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        conceptAdapter = new GridViewAdapter(mContext);
        conceptGridView.setAdapter(conceptAdapter);
        conceptGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Passes the whole concept list together with the tapped position.
                if (conceptList != null && conceptList.size() > pos) {
                    handleGridViewClick(conceptList,pos);
                }
            }
        });

        LinearLayout.LayoutParams conceptPms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(sizeSet.gridHeight + sizeSet.verSpace) * conceptLine);
        conceptPms.setMarginStart(sizeSet.edge);
        mLayout.addView(conceptGridView,conceptPms);


        return mLayout;
    }

    /**
     * Built the same way as the concept block, but for styleList, and sized by styleLine.
     */
    public View createStyleBlockNew(){
        if (styleList.size() == 0) {
            return null;
        }

        LinearLayout mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView mTv = new TextView(mContext);
        mTv.setText("风格");
        mTv.setTextSize(sizeSet.bkNameSize);
        mTv.setTextColor(colorSet.bkNameColor);
        mTv.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams tvPms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,sizeSet.titleHeight);
        tvPms.setMarginStart(sizeSet.edge);
        mTv.setLayoutParams(tvPms);
        mLayout.addView(mTv);

        GridView gridView = new GridView(mContext);
        gridView.setNumColumns(columnNum);
        gridView.setColumnWidth(sizeSet.gridWidthNew);
        gridView.setHorizontalSpacing(sizeSet.horSpace);
        gridView.setVerticalSpacing(sizeSet.verSpace);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        styleAdapter = new GridViewAdapter(mContext);
        gridView.setAdapter(styleAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                if (styleList != null && styleList.size() > pos) {
                    handleGridViewClick(styleList,pos);
                }
            }
        });

        LinearLayout.LayoutParams gridPms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(sizeSet.gridHeight + sizeSet.verSpace) * styleLine);
        gridPms.setMarginStart(sizeSet.edge);
        mLayout.addView(gridView,gridPms);
        return mLayout;
    }

    /**
     * The index grid's height is zsLine rows plus half a gridHeight, the same half-row the index
     * reply allows for when it sizes the scroll view. Taps go to handleZSGridViewClick, which
     * reads the shorter index rows.
     */
    public View createZsBlockNew(){
        LinearLayout mLayout = new LinearLayout(mContext);
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        GridView zsGridView = new GridView(mContext);
        zsGridView.setNumColumns(columnNum);
        zsGridView.setColumnWidth(sizeSet.gridWidthNew);
        zsGridView.setHorizontalSpacing(sizeSet.horSpace);
        zsGridView.setVerticalSpacing(sizeSet.verSpace);
        zsGridView.setStretchMode(GridView.NO_STRETCH);
        zsGridView.setVerticalScrollBarEnabled(false);
        zsGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        zsGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        zsAdapter = new ZSGridViewAdapter(mContext);
        zsGridView.setAdapter(zsAdapter);
        zsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                if (glzsList != null && glzsList.size() > pos) {
                    handleZSGridViewClick(glzsList, pos);
                }
            }
        });

        LinearLayout.LayoutParams gridPms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(sizeSet.gridHeight + sizeSet.verSpace) * zsLine + (int)(sizeSet.gridHeight * 0.5f));
        gridPms.setMarginStart(sizeSet.edge);
        mLayout.addView(zsGridView,gridPms);
        return mLayout;
    }

    /**
     * Shows block rows: element 3 is the name, 4 and 5 are the pair passed to setValueColor, and 6
     * and 7 are the counts. It keeps its own list, so clearing conceptList or styleList does not
     * empty a grid until setInfoList is called again.
     */
    private class GridViewAdapter extends BaseAdapter {
        private List<JSONArray> infoList;
        private Context mContext;

        public GridViewAdapter(Context context) {
            this.mContext = context;
            this.infoList = new ArrayList<>();
        }

        /**
         * Replaces the contents with a copy of the given rows; the caller must call
         * notifyDataSetChanged afterwards.
         */
        public void setInfoList(List<JSONArray> infoList) {
            this.infoList.clear();
            this.infoList.addAll(infoList);
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled view keeps its ViewHolder in the tag. A new one uses the layout matching
            // gridStyle, at a fixed gridWidthNew by gridHeight.
            ViewHolder viewHolder = null;
            if (view == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                int layoutId = gridStyle == 1 ? R.layout.hqgg_bk_item_newer :  R.layout.hqgg_bk_item_new;
                view = layoutInflater.inflate(layoutId, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(sizeSet.gridWidthNew, sizeSet.gridHeight));
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) view.findViewById(R.id.item_name);
                viewHolder.zdf = (TextView) view.findViewById(R.id.item_zdf);
                viewHolder.zt = view.findViewById(R.id.bk_zt);
                viewHolder.up = view.findViewById(R.id.item_up);
                viewHolder.down = view.findViewById(R.id.item_down);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            JSONArray obj = infoList.get(i);
            viewHolder.name.setText(obj.optString(3));
            viewHolder.name.setTextColor(colorSet.nameColor);
            viewHolder.name.setTextSize(sizeSet.nameSize);
            String packageNewS = obj.optString(4);
            String strBaseC = obj.optString(5);
            // levelColor is set first, so a flat change, which setValueColor leaves uncoloured,
            // still shows the level colour.
            viewHolder.zdf.setTextColor(colorSet.levelColor);
            viewHolder.zdf.setTextSize(sizeSet.zdfSize);
            setValueColor(packageNewS, strBaseC, viewHolder.zdf);

            // isHKorMGStock reads zqSetCode, so setHqggInfo must have run before the grid is
            // bound.
            String zt = isHKorMGStock() ? "" : obj.optString(6);//港股美股不显示涨跌家数
            String down = isHKorMGStock() ? "" : obj.optString(7);//港股美股不显示涨跌家数

            int ztInt = tdxTransfersDataTypeUtil.GetParseInt(zt);
            int downInt = tdxTransfersDataTypeUtil.GetParseInt(down);
            // gridStyle 0 shows one badge carrying the prefixed count from element 6; other styles
            // show elements 6 and 7 in separate up and down views. A badge is made visible only
            // for a count above zero.
            if (gridStyle == 0) {
                if (ztInt > 0) {
                    viewHolder.zt.setVisibility(View.VISIBLE);
                    viewHolder.zt.setBackground(tdxAppFuncs.getInstance().GetResDrawable("bk_zt_bg"));
                    viewHolder.zt.setText("涨停" + zt);
                    viewHolder.zt.setTextSize(sizeSet.ztSize);
                } else {
                    viewHolder.zt.setVisibility(View.GONE);
                }
            }else{
                if (ztInt > 0) {
                    viewHolder.up.setVisibility(View.VISIBLE);
                    viewHolder.up.setText(zt);
                    viewHolder.up.setTextSize(sizeSet.ztSize);
                } else {
                    viewHolder.up.setVisibility(View.GONE);
                }
                if (downInt > 0) {
                    viewHolder.down.setVisibility(View.VISIBLE);
                    viewHolder.down.setText(down);
                    viewHolder.down.setTextSize(sizeSet.ztSize);
                } else {
                    viewHolder.down.setVisibility(View.GONE);
                }
            }

            // A new background on every bind; with gridStyle 0 it is rounded and the inner block
            // is shortened to 72% of gridHeight.
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(colorSet.gridBackColor);
            if (gridStyle == 0) {
                gd.setCornerRadius(12);
                view.findViewById(R.id.bk_grid).getLayoutParams().height = (int)(sizeSet.gridHeight * 0.72f);
            }
            view.findViewById(R.id.bk_grid).setBackground(gd);
            return view;
        }
    }

    /**
     * Index rows are one field shorter than block rows: element 2 is the name, 3 and 4 are the
     * pair for setValueColor, and no count badges are shown. handleZSGridViewClick uses the same
     * shifted positions.
     */
    private class ZSGridViewAdapter extends BaseAdapter {
        private List<JSONArray> infoList;
        private Context mContext;

        public ZSGridViewAdapter(Context context) {
            this.mContext = context;
            this.infoList = new ArrayList<>();
        }

        public void setInfoList(List<JSONArray> infoList) {
            this.infoList.clear();
            this.infoList.addAll(infoList);
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                int layoutId = gridStyle == 1 ? R.layout.hqgg_bk_item_newer :  R.layout.hqgg_bk_item_new;
                view = layoutInflater.inflate(layoutId, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(sizeSet.gridWidthNew, sizeSet.gridHeight));
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) view.findViewById(R.id.item_name);
                viewHolder.zdf = (TextView) view.findViewById(R.id.item_zdf);
                viewHolder.zt = view.findViewById(R.id.bk_zt);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            JSONArray obj = infoList.get(i);
            viewHolder.name.setText(obj.optString(2));
            viewHolder.name.setTextColor(colorSet.nameColor);
            viewHolder.name.setTextSize(sizeSet.nameSize);
            String packageNewS = obj.optString(3);
            String strBaseC = obj.optString(4);
            viewHolder.zdf.setTextColor(colorSet.levelColor);
            viewHolder.zdf.setTextSize(sizeSet.zdfSize);
            setValueColor(packageNewS, strBaseC, viewHolder.zdf);

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(colorSet.gridBackColor);
            if (gridStyle == 0) {
                gd.setCornerRadius(12);
                view.findViewById(R.id.bk_grid).getLayoutParams().height = (int)(sizeSet.gridHeight * 0.72f);
            }
            view.findViewById(R.id.bk_grid).setBackground(gd);
            return view;
        }
    }

    /**
     * up and down are looked up only by GridViewAdapter; ZSGridViewAdapter leaves them null.
     */
    class ViewHolder {
        TextView name;
        TextView zdf;
        TextView zt;
        TextView up;
        TextView down;
    }

    /**
     * Always closes the window first, even when obj is null or has fewer than six elements and
     * nothing is sent. Otherwise it wraps one row as zqdm from element 2, ZQNAME from element 3
     * and setcode from element 1 parsed as an int, in a one-item array opened at index 0. Element
     * 1 must be a numeric String, because the cast and parseInt throw outside the JSONException
     * catch.
     */
    public void handleGridViewClick(JSONArray obj){
        if (mPopupView != null) {
            mPopupView.dismiss();
        }
        if(obj == null || obj.length() < 6){
            return;
        }
        try {
            tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
            JSONArray array = new JSONArray();
            JSONObject bundle = new JSONObject();
            bundle.put("zqdm", obj.opt(2));
            bundle.put("ZQNAME", obj.opt(3));
            bundle.put("setcode", Integer.parseInt((String) obj.opt(1)));
            array.put(bundle);
            msg.SetParam(array);
            msg.SetParam(0);
            // All three click handlers post the same GGVIEW message type with the same notify id
            // to the root view.
            tdxAppFuncs.getInstance().GetRootView().SendNotify(268496899, 0, msg.GetMsgString(), 0L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every row in the list, and index picks the one to open; field positions match the
     * single-row overload. Rows are not length-checked.
     */
    public void handleGridViewClick(List<JSONArray> infoList,int index){
        if (mPopupView != null) {
            mPopupView.dismiss();
        }

        try {
            tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
            JSONArray array = new JSONArray();
            for (int i = 0; i < infoList.size(); i++) {
                JSONArray obj = infoList.get(i);
                JSONObject bundle = new JSONObject();
                bundle.put("zqdm", obj.opt(2));
                bundle.put("ZQNAME",obj.opt(3));
                bundle.put("setcode", Integer.parseInt((String) obj.opt(1)));
                array.put(bundle);
            }
            msg.SetParam(array);
            msg.SetParam(index);
            tdxAppFuncs.getInstance().GetRootView().SendNotify(268496899, 0, msg.GetMsgString(), 0L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the list overload, but for index rows, whose fields sit one position earlier:
     * setcode at 0, zqdm at 1 and ZQNAME at 2.
     */
    public void handleZSGridViewClick(List<JSONArray> infoList,int index){
        if (mPopupView != null) {
            mPopupView.dismiss();
        }

        try {
            tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
            JSONArray array = new JSONArray();
            for (int i = 0; i < infoList.size(); i++) {
                JSONArray obj = infoList.get(i);
                JSONObject bundle = new JSONObject();
                bundle.put("zqdm", obj.opt(1));
                bundle.put("ZQNAME",obj.opt(2));
                bundle.put("setcode", Integer.parseInt((String) obj.opt(0)));
                array.put(bundle);
            }
            msg.SetParam(array);
            msg.SetParam(index);
            tdxAppFuncs.getInstance().GetRootView().SendNotify(268496899, 0, msg.GetMsgString(), 0L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the window and opens the HQ_GGZDYPK page with fixed bundle values, not the code
     * stored by setHqggInfo.
     */
    public void handleClick(){
        if (mPopupView != null) {
            mPopupView.dismiss();
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("code","000001");
        mBundle.putInt("setCode",0);
        mBundle.putInt("leastNum",10);
        tdxProcessHq.getInstance().OpenUIItemByID("HQ_GGZDYPK",mBundle);
    }

    /**
     * A RelativeLayout header: title on the left, help icon to its right, the bracketed openStaus
     * text to the right of the icon, and the edit controls at the far right when subSort is 1.
     * Generated ids are needed because the RIGHT_OF rules refer to sibling ids.
     */
    public View createHeadView() {
        RelativeLayout headLayout = new RelativeLayout(mContext);
        headLayout.setGravity(Gravity.CENTER_VERTICAL);
        headLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sizeSet.titleHeight));
        TextView headTitle = new TextView(mContext);
        headTitle.setId(View.generateViewId());
        headTitle.setText("盘口数据");
        headTitle.setTextColor(colorSet.titleColor);
        headTitle.setTextSize(sizeSet.titleSize);
        headTitle.setGravity(Gravity.CENTER_VERTICAL);
        GGToolUtil.setTextBoldStyle(headTitle,sizeSet.titleFont.m_bBold);
        RelativeLayout.LayoutParams headTitlePms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        headTitlePms.setMarginStart(sizeSet.edge);
        headTitlePms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        headTitle.setLayoutParams(headTitlePms);
        headLayout.addView(headTitle);

        ImageView mImageView = new ImageView(mContext);
        mImageView.setImageDrawable(tdxPicManage.getInstance().GetCacheDrawable("gg_description"));
        mImageView.setId(View.generateViewId());
        // Closes the window only if it is showing, then opens HQGG_ZDYPK_HELP.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupView != null && mPopupView.isShowing()) {
                    mPopupView.dismiss();
                }
                // 打开盘口说明
                tdxProcessHq.getInstance().OpenUIItemByID("HQGG_ZDYPK_HELP", null);
            }
        });
        RelativeLayout.LayoutParams mImageViewPms = new RelativeLayout.LayoutParams(sizeSet.imageHeight, sizeSet.imageHeight);
        mImageViewPms.setMarginStart(tdxAppFuncs.getInstance().GetValueByVRate(2));
        mImageViewPms.setMarginEnd(tdxAppFuncs.getInstance().GetValueByVRate(2));
        mImageViewPms.addRule(RelativeLayout.CENTER_VERTICAL);
        mImageViewPms.addRule(RelativeLayout.RIGHT_OF, headTitle.getId());
        mImageView.setLayoutParams(mImageViewPms);
        headLayout.addView(mImageView);

        TextView mTextView = new TextView(mContext);
        // An empty status gives an empty TextView rather than empty brackets; the size comes from
        // ProcessTextSizeByStrLenASCII applied to the bracketed string with 35.
        String openStatusStr = TextUtils.isEmpty(openStaus) ? "" : "(" + openStaus + ")";
        mTextView.setText(openStatusStr);
        mTextView.setTextColor(colorSet.nameColor);
        mTextView.setTextSize(tdxStaticHqFuns.ProcessTextSizeByStrLenASCII(sizeSet.subTitleSize,openStatusStr,35));
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams mTvPms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mTvPms.addRule(RelativeLayout.RIGHT_OF, mImageView.getId());
        mTextView.setLayoutParams(mTvPms);
        headLayout.addView(mTextView);


        // subSort is only set when morePopStyle is 1, from the SupSort key read by InitInfo.
        if (subSort == 1){
            addCustomEditButton(headLayout);
        }
        return headLayout;
    }

    /**
     * Adds an edit icon at the right edge and a label to its left, placed with a LEFT_OF rule on
     * the icon's generated id; both call handleClick. A null layout is ignored.
     */
    public void addCustomEditButton(RelativeLayout mLayout){
        if (mLayout == null){
            return;
        }

        ImageView editImageView = new ImageView(mContext);
        editImageView.setImageDrawable(tdxPicManage.getInstance().GetCacheDrawable("gg_custom_edit"));
        editImageView.setId(View.generateViewId());
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
                sizeSet.imageHeight,
                sizeSet.imageHeight);
        imageLayoutParams.setMarginEnd(sizeSet.edge);
        imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        editImageView.setLayoutParams(imageLayoutParams);
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转自定义盘口
                handleClick();
            }
        });
        mLayout.addView(editImageView);

        TextView tv = new TextView(mContext);
        tv.setText("自定义");
        tv.setId(View.generateViewId());
        tv.setTextColor(colorSet.nameColor);
        tv.setTextSize(sizeSet.nameSize);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams tvPms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tvPms.addRule(RelativeLayout.LEFT_OF,editImageView.getId());
        tv.setLayoutParams(tvPms);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick();
            }
        });
        mLayout.addView(tv);
    }

    /**
     * Requests the index rows for zqSetCode and zqCode. With isInit it may size the scroll view
     * and add the index section; on a refresh it only updates the adapter. A reply routed to
     * exception is ignored.
     */
    private void requestGLZS(final boolean  isInit) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("setcode", zqSetCode);
            obj.put("code", zqCode);
            obj.put("blockid", "Stock_GLHQ_ZS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback runs whenever the reply arrives. If popupMore or mLayout is still null, the
        // section and resize are skipped, and only the list, zsLine and size values change.
        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQREQ_XMLBLOCK", obj.toString(), new ITdxHqRecCallBack() {
            @Override
            public void exception(int i, String s) {

            }

            @Override
            public void onHqRec(Object ref, int reqno, String recCmd, String JsonStr, String outbuf) {
                try {
                    JSONObject mJsonObject = new JSONObject(JsonStr);
                    // The rows come inside a buf string that is parsed again as a JSON array. A
                    // parse failure is printed before glzsList is cleared, so lists, sizes and
                    // views stay unchanged.
                    String buf = mJsonObject.optString("buf");
                    JSONArray glzsResult = new JSONArray(buf);
                    glzsList.clear();
                    for (int i = 0; i < glzsResult.length(); i++) {
                        JSONArray curObj = glzsResult.optJSONArray(i);
                        if (curObj != null){
                            glzsList.add(curObj);
                        }
                    }

                    // Rows rounded up: 7 indices in 3 columns give 3 lines.
                    zsLine = glzsList.size() % columnNum == 0 ? glzsList.size() / columnNum : glzsList.size()/columnNum + 1;
                    // Sizes only on the first load, and only while scrollHeight still has its
                    // starting value, i.e. the block reply has not replaced it. It starts from two
                    // titles plus the quote panel and adds room for zsLine + 1 rows. With
                    // titleHeight 40 and mTopHeight 200 the base is 280; with gridHeight 100,
                    // verSpace 20 and maxPopHeight 800, remainHeight is 520 / 120 = 4, which
                    // exceeds 2 + 1, so 3 rows give 280 + 360 = 640.
                    if (glzsList.size() > 0 && isInit && sizeSet.scrollHeight == tdxAppFuncs.getInstance().GetValueByVRate(560)) {
                        sizeSet.scrollHeight = sizeSet.titleHeight * 2 + mTopHeight;

                        int tempL = zsLine + 1;
                        int gapL = tempL;
                        int gapM = 0;
                        //剩余高度进行适配
                        int remainHeight = (maxPopHeight - sizeSet.scrollHeight) / (sizeSet.gridHeight + sizeSet.verSpace);

                        // When the wanted rows do not fit, only remainHeight rows are added, plus
                        // half a grid, so the cut-off tile shows there is more to scroll. With
                        // maxPopHeight 600 in the example, remainHeight is 2, giving 280 + 240 +
                        // 50 = 570.
                        if(remainHeight <= tempL){
                            gapL = remainHeight;
                            gapM = (int) (sizeSet.gridHeight * 0.5f);
                        }
                        sizeSet.scrollHeight += gapL * (sizeSet.gridHeight + sizeSet.verSpace) + gapM;
                        // The cap applies only once getPopupWindowHeight has stored a positive
                        // maxPopHeight.
                        if (sizeSet.scrollHeight > maxPopHeight && maxPopHeight > 0){
                            sizeSet.scrollHeight = maxPopHeight;
                        }
                    }

                    if (popupMore != null && isInit && glzsList.size() > 0) {
                        View zsView = createZSView();
                        popupMore.addView(zsView);
                    }
                    // More than two children means a block or index section was added beyond the
                    // header and quote panel. Only then is the ScrollView, child 0 of mLayout,
                    // given sizeSet.scrollHeight; this also applies a height the block reply
                    // computed.
                    if (mLayout != null && isInit && popupMore.getChildCount() > 2){
                        View scrollView = mLayout.getChildAt(0);
                        if (scrollView != null && scrollView instanceof ScrollView){
                            scrollView.getLayoutParams().height = sizeSet.scrollHeight;
                        }
                        mLayout.requestLayout();
                    }
                    // An empty reply leaves the previous tiles in the adapter.
                    if (glzsList.size() > 0 && zsAdapter != null){
                        zsAdapter.setInfoList(glzsList);
                        zsAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Requests the block rows for the stored code pair. On the first reply it sends requestGLZS,
     * then sorts the rows, computes scrollHeight and adds the block section. Every reply ends with
     * refreshBlockView.
     */
    private void requestGLInfoNew(final boolean isInit) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("setcode", zqSetCode);
            obj.put("code", zqCode);
            obj.put("blockid", "Stock_GLHQ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQREQ_XMLBLOCK", obj.toString(), new ITdxHqRecCallBack() {
            @Override
            public void exception(int i, String s) {

            }

            @Override
            public void onHqRec(Object ref, int reqno, String recCmd, String JsonStr, String outbuf) {

                // The index request is sent from here only on the first load; processRefresh sends
                // both requests itself.
                if(isInit){
                    //请求关联指数
                    requestGLZS(isInit);
                }

                try {
                    JSONObject mJsonObject = new JSONObject(JsonStr);
                    String buf = mJsonObject.optString("buf");
                    JSONArray blockResult = new JSONArray(buf);
                    // The three lists are cleared for each reply, but industryObj and areaObj are
                    // not. A parse failure above leaves everything unchanged.
                    industryList.clear();
                    conceptList.clear();
                    styleList.clear();
                    for (int i = 0; i < blockResult.length(); i++) {
                        JSONArray curObj = blockResult.optJSONArray(i);
                        // Element 0 is the row type. "2" and "3" set the single industry and area
                        // rows; "4", "21" and "31" go to conceptList; "5" goes to styleList; "12",
                        // "20" and "30" go to industryList. Other types are dropped.
                        String type = curObj.optString(0);
                        if ("2".equals(type)){
                            industryObj = curObj;
                        }else if("3".equals(type)){
                            areaObj = curObj;
                        }else if ("4".equals(type)){
                            conceptList.add(curObj);
                        }else if("5".equals(type)){
                            styleList.add(curObj);
                        }else if ("12".equals(type)){
                            industryList.add(curObj);
                        }else if("20".equals(type)){
                            industryList.add(curObj);
                        }else if ("21".equals(type)){
                            conceptList.add(curObj);
                        }else if ("30".equals(type)){
                            industryList.add(curObj);
                        }else if ("31".equals(type)){
                            conceptList.add(curObj);
                        }

                    }
                    // Rounded-up row counts, e.g. 4 concepts in 3 columns give 2 lines; they must
                    // be set before the section builders below read them.
                    conceptLine = conceptList.size() % columnNum == 0 ? conceptList.size() / columnNum : conceptList.size()/columnNum + 1;
                    styleLine = styleList.size() % columnNum == 0 ? styleList.size() / columnNum : styleList.size()/columnNum + 1;

                    // Sizing needs the first reply, hyFlag 1 and a non-zero row pitch, which also
                    // guards the division below. The base is seven titles plus the quote panel.
                    // The rows wanted are the concept and style lines, one for the tile row, and
                    // one more when industryObj, industryList and areaObj are all present. With
                    // conceptLine 2, styleLine 1 and no extra, tempL is 4.
                    if (blockResult.length() > 0 && isInit && hyFlag == 1 && ((sizeSet.gridHeight + sizeSet.verSpace) != 0)) {
                        sizeSet.scrollHeight = sizeSet.titleHeight * 7 + mTopHeight;

                        int tempL = conceptLine + styleLine + 1 + ((industryObj != null && industryList.size() != 0 && areaObj != null) ? 1 : 0);
                        int gapL = tempL;
                        int gapM = 0;
                        //剩余高度进行适配
                        int remainHeight = (maxPopHeight - sizeSet.scrollHeight) / (sizeSet.gridHeight + sizeSet.verSpace);

                        // Same fit rule as in requestGLZS. If remainHeight is 3 for tempL 4, three
                        // rows plus half a grid are added; the result is applied to the ScrollView
                        // only in the index reply.
                        if(remainHeight <= tempL){
                            gapL = remainHeight;
                            gapM = (int) (sizeSet.gridHeight * 0.5f);
                        }
                        sizeSet.scrollHeight += gapL * (sizeSet.gridHeight + sizeSet.verSpace) + gapM;
                        if (sizeSet.scrollHeight > maxPopHeight && maxPopHeight > 0){
                            sizeSet.scrollHeight = maxPopHeight;
                        }
                    }

                    // The section is built once, on the first reply, and only when hyFlag is 1 and
                    // rows came back. gridStyle 1 picks createBKViewNewer; any other value picks
                    // createBKViewNew.
                    if (popupMore != null && isInit && hyFlag == 1 && blockResult.length() > 0) {
                        View blockView = gridStyle == 1 ? createBKViewNewer() :  createBKViewNew();
                        popupMore.addView(blockView);
                    }
                    //数据在UI上刷新
                    refreshBlockView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the latest rows into the tiles and adapters built earlier, skipping any view that
     * does not exist. A single row needs more than six elements. industryObj is written to
     * industryView first, then overwritten by industryList's first row when the list is non-empty,
     * so the list wins. The counts of industryObj and areaObj are shown for every market.
     */
    private void refreshBlockView(){
        if (industryView != null && industryObj != null && industryObj.length() > 6){
            TextView nameTv = (TextView) industryView.findViewById(R.id.item_name);
            nameTv.setText(industryObj.optString(3));
            nameTv.setTextColor(colorSet.nameColor);
            nameTv.setTextSize(sizeSet.nameSize);
            TextView zdfTv = (TextView) industryView.findViewById(R.id.item_zdf);
            String packageNewS = industryObj.optString(4);
            String strBaseC = industryObj.optString(5);
            zdfTv.setTextColor(colorSet.levelColor);
            zdfTv.setTextSize(sizeSet.zdfSize);
            setValueColor(packageNewS, strBaseC, zdfTv);
            String zt = industryObj.optString(6);
            String down = industryObj.optString(7);
            int ztInt = tdxTransfersDataTypeUtil.GetParseInt(zt);
            int downInt = tdxTransfersDataTypeUtil.GetParseInt(down);

            if (gridStyle == 0) {
                if (ztInt > 0) {
                    TextView ztTv = industryView.findViewById(R.id.bk_zt);
                    ztTv.setVisibility(View.VISIBLE);
                    ztTv.setBackground(tdxAppFuncs.getInstance().GetResDrawable("bk_zt_bg"));
                    ztTv.setText("涨停" + zt);
                    ztTv.setTextSize(sizeSet.ztSize);
                } else {
                    industryView.findViewById(R.id.bk_zt).setVisibility(View.GONE);
                }
            }else{
                if (ztInt > 0) {
                    TextView ztTv = industryView.findViewById(R.id.item_up);
                    ztTv.setVisibility(View.VISIBLE);
                    ztTv.setText(zt);
                    ztTv.setTextSize(sizeSet.ztSize);
                } else {
                    industryView.findViewById(R.id.item_up).setVisibility(View.GONE);
                }
                if (downInt > 0) {
                    TextView ztTv = industryView.findViewById(R.id.item_down);
                    ztTv.setVisibility(View.VISIBLE);
                    ztTv.setText(down);
                    ztTv.setTextSize(sizeSet.ztSize);
                } else {
                    industryView.findViewById(R.id.item_down).setVisibility(View.GONE);
                }
            }
        }
        // List rows blank their counts for the markets isHKorMGStock reports, unlike industryObj
        // above.
        if(industryList.size() != 0){
            if(industryView != null){
                TextView nameTv = (TextView) industryView.findViewById(R.id.item_name);
                nameTv.setText(industryList.get(0).optString(3));
                nameTv.setTextColor(colorSet.nameColor);
                nameTv.setTextSize(sizeSet.nameSize);
                TextView zdfTv = (TextView) industryView.findViewById(R.id.item_zdf);
                String packageNewS = industryList.get(0).optString(4);
                String strBaseC = industryList.get(0).optString(5);
                zdfTv.setTextColor(colorSet.levelColor);
                zdfTv.setTextSize(sizeSet.zdfSize);
                setValueColor(packageNewS, strBaseC, zdfTv);
                String zt = isHKorMGStock() ? "" : industryList.get(0).optString(6);
                String down = isHKorMGStock() ? "" : industryList.get(0).optString(7);
                int ztInt = tdxTransfersDataTypeUtil.GetParseInt(zt);
                int downInt = tdxTransfersDataTypeUtil.GetParseInt(down);

                if (gridStyle == 0) {
                    if (ztInt > 0) {
                        TextView ztTv = industryView.findViewById(R.id.bk_zt);
                        ztTv.setVisibility(View.VISIBLE);
                        ztTv.setBackground(tdxAppFuncs.getInstance().GetResDrawable("bk_zt_bg"));
                        ztTv.setText("涨停" + zt);
                        ztTv.setTextSize(sizeSet.ztSize);
                    } else {
                        industryView.findViewById(R.id.bk_zt).setVisibility(View.GONE);
                    }
                }else{
                    if (ztInt > 0) {
                        TextView ztTv = industryView.findViewById(R.id.item_up);
                        ztTv.setVisibility(View.VISIBLE);
                        ztTv.setText(zt);
                        ztTv.setTextSize(sizeSet.ztSize);
                    } else {
                        industryView.findViewById(R.id.item_up).setVisibility(View.GONE);
                    }
                    if (downInt > 0) {
                        TextView ztTv = industryView.findViewById(R.id.item_down);
                        ztTv.setVisibility(View.VISIBLE);
                        ztTv.setText(down);
                        ztTv.setTextSize(sizeSet.ztSize);
                    } else {
                        industryView.findViewById(R.id.item_down).setVisibility(View.GONE);
                    }
                }
            }
            // The second tile takes row 1 only when it was built and the list still holds two or
            // more rows.
            if(industryView2 != null && industryList.size() > 1){
                TextView nameTv = (TextView) industryView2.findViewById(R.id.item_name);
                nameTv.setText(industryList.get(1).optString(3));
                nameTv.setTextColor(colorSet.nameColor);
                nameTv.setTextSize(sizeSet.nameSize);
                TextView zdfTv = (TextView) industryView2.findViewById(R.id.item_zdf);
                String packageNewS = industryList.get(1).optString(4);
                String strBaseC = industryList.get(1).optString(5);
                zdfTv.setTextColor(colorSet.levelColor);
                zdfTv.setTextSize(sizeSet.zdfSize);
                setValueColor(packageNewS, strBaseC, zdfTv);
                String zt = isHKorMGStock() ? "" : industryList.get(1).optString(6);
                String down = isHKorMGStock() ? "" : industryList.get(1).optString(7);
                int ztInt = tdxTransfersDataTypeUtil.GetParseInt(zt);
                int downInt = tdxTransfersDataTypeUtil.GetParseInt(down);
                if (gridStyle == 0) {
                    if (ztInt > 0) {
                        TextView ztTv = industryView2.findViewById(R.id.bk_zt);
                        ztTv.setVisibility(View.VISIBLE);
                        ztTv.setBackground(tdxAppFuncs.getInstance().GetResDrawable("bk_zt_bg"));
                        ztTv.setText("涨停" + zt);
                        ztTv.setTextSize(sizeSet.ztSize);
                    } else {
                        industryView2.findViewById(R.id.bk_zt).setVisibility(View.GONE);
                    }
                }else{
                    if (ztInt > 0) {
                        TextView ztTv = industryView2.findViewById(R.id.item_up);
                        ztTv.setVisibility(View.VISIBLE);
                        ztTv.setText(zt);
                        ztTv.setTextSize(sizeSet.ztSize);
                    } else {
                        industryView2.findViewById(R.id.item_up).setVisibility(View.GONE);
                    }
                    if (downInt > 0) {
                        TextView ztTv = industryView2.findViewById(R.id.item_down);
                        ztTv.setVisibility(View.VISIBLE);
                        ztTv.setText(down);
                        ztTv.setTextSize(sizeSet.ztSize);
                    } else {
                        industryView2.findViewById(R.id.item_down).setVisibility(View.GONE);
                    }
                }
            }
        }
        // The area tile follows the same rules as industryObj, including the
        // more-than-six-elements check.
        if (areaView != null && areaObj != null && areaObj.length() > 6){
            TextView nameTv = (TextView) areaView.findViewById(R.id.item_name);
            nameTv.setText(areaObj.optString(3));
            nameTv.setTextColor(colorSet.nameColor);
            nameTv.setTextSize(sizeSet.nameSize);
            TextView zdfTv = (TextView) areaView.findViewById(R.id.item_zdf);
            String packageNewS = areaObj.optString(4);
            String strBaseC = areaObj.optString(5);
            zdfTv.setTextColor(colorSet.levelColor);
            zdfTv.setTextSize(sizeSet.zdfSize);
            setValueColor(packageNewS, strBaseC, zdfTv);
            String zt = areaObj.optString(6);
            String down = areaObj.optString(7);
            int ztInt = tdxTransfersDataTypeUtil.GetParseInt(zt);
            int downInt = tdxTransfersDataTypeUtil.GetParseInt(down);
            if (gridStyle == 0) {
                if (ztInt > 0) {
                    TextView ztTv = areaView.findViewById(R.id.bk_zt);
                    ztTv.setVisibility(View.VISIBLE);
                    ztTv.setBackground(tdxAppFuncs.getInstance().GetResDrawable("bk_zt_bg"));
                    ztTv.setText("涨停" + zt);
                    ztTv.setTextSize(sizeSet.ztSize);
                } else {
                    areaView.findViewById(R.id.bk_zt).setVisibility(View.GONE);
                }
            }else{
                if (ztInt > 0) {
                    TextView ztTv = areaView.findViewById(R.id.item_up);
                    ztTv.setVisibility(View.VISIBLE);
                    ztTv.setText(zt);
                    ztTv.setTextSize(sizeSet.ztSize);
                } else {
                    areaView.findViewById(R.id.item_up).setVisibility(View.GONE);
                }
                if (downInt > 0) {
                    TextView ztTv = areaView.findViewById(R.id.item_down);
                    ztTv.setVisibility(View.VISIBLE);
                    ztTv.setText(down);
                    ztTv.setTextSize(sizeSet.ztSize);
                } else {
                    areaView.findViewById(R.id.item_down).setVisibility(View.GONE);
                }
            }
        }
        // Adapters are refreshed only for non-empty lists, so an emptied list keeps showing its
        // previous rows.
        if (conceptList.size() > 0 && conceptAdapter != null){
            conceptAdapter.setInfoList(conceptList);
            conceptAdapter.notifyDataSetChanged();
        }

        if (styleList.size() > 0 && styleAdapter != null){
            styleAdapter.setInfoList(styleList);
            styleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Decides from zqSetCode alone, so it only gives a meaningful answer after setHqggInfo.
     */
    private boolean isHKorMGStock(){
        return tdxStaticFuns.IsHKStockDomain(zqSetCode) || tdxStaticFuns.IsMgStockDomain(zqSetCode);
    }

    /**
     * Shows the percentage change from yesPrice to newPrice with two decimals, as (new - base) *
     * 100 / base. For example, 10.5 against 10 gives 5.00% in upColor, with a leading + when
     * mMorePopBkStyle is 1, and 9.5 gives -5.00% in downColor. Changes within ±0.0001 keep the
     * caller's colour. Input rejected by ToolUtil.isIllegalInput shows "--", and a newPrice of
     * exactly "0.00" shows 0.00% without computing.
     */
    private void setValueColor(String newPrice, String yesPrice, TextView textView) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (ToolUtil.isIllegalInput(newPrice) || ToolUtil.isIllegalInput(yesPrice)) {
            textView.setText("--");
        } else {
            if ("0.00".equals(newPrice)){
                textView.setText("0.00" + "%");
                return;
            }
            float packageNew = Float.parseFloat(newPrice);
            float baseC = Float.parseFloat(yesPrice);

            float tmpY = (packageNew - baseC) * 100;
            tmpY /= baseC;

            if (tmpY > 0.0001f) {
                String packageNewS = df.format(tmpY) + "%";
                if (mMorePopBkStyle == 1){
                    packageNewS = "+" + packageNewS;
                }
                textView.setText(packageNewS);
                textView.setTextColor(colorSet.upColor);
            } else if (tmpY < -0.0001f) {
                textView.setText(df.format(tmpY) + "%");
                textView.setTextColor(colorSet.downColor);
            }else {
                textView.setText(df.format(tmpY) + "%");
            }
        }
    }

    /**
     * Call before showing, because getPopupWindowHeight reads this value while measuring.
     */
    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    /**
     * Creates a new window and rebuilds the content on every call, then measures the height, which
     * also stores maxPopHeight for the later resize. The dismiss listener reports every close to
     * mOnClosePopListener, including closes from tile clicks. Replies handled before InitView runs
     * add their sections to whatever popupMore existed then, or to nothing.
     */
    public void ShowPopWindow(View parent) {
        if (parent == null) {
            return;
        }
        mPopupView = new PopupWindow(mContext);
        mPopupView.setContentView(InitView(mContext));
        mPopupView.setOutsideTouchable(true);
        mPopupView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupView.setHeight(getPopupWindowHeight(parent));
        mPopupView.setFocusable(true);
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside or the back key close the window.
        mPopupView.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnClosePopListener != null) {
                    mOnClosePopListener.ClosePop();
                }
            }
        });
        mPopupView.showAsDropDown(parent);
    }

    /**
     * Builds the window only on the first call and reuses it afterwards, so its content and height
     * stay those of the first show.
     */
    public void ShowPopWindow(View parent, int PopheightRate) {
        if (parent == null) {
            return;
        }
        if (mPopupView == null) {
            mPopupView = new PopupWindow(mContext);
            mPopupView.setContentView(InitView(mContext));
            mPopupView.setOutsideTouchable(true);
            mPopupView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupView.setHeight(getPopupWindowHeight(parent));
            mPopupView.setFocusable(true);
            mPopupView.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mPopupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mOnClosePopListener != null) {
                        mOnClosePopListener.ClosePop();
                    }
                }
            });
        }
        mPopupView.showAsDropDown(parent);
    }

    /**
     * The height is the current view's shown height minus the anchor's scroll-adjusted bottom; a
     * bottom of 10 or less counts as 0. It also stores maxPopHeight, which is that room minus the
     * bottom bar. Shown height 1800, anchor bottom 400, scrollY 100 and bottom bar 120 give 1500,
     * and maxPopHeight 1380. Without a shown height, maxPopHeight is left unchanged, and the
     * result is the screen height minus the anchor's visible bottom on API 24 and above, or 0
     * below that.
     */
    public int getPopupWindowHeight(View parent) {
        int showViewHeight = 0;
        UIViewBase curView;
        if ((null != (curView = tdxAppFuncs.getInstance().GetCurView())) && (null != curView.GetShowView())) {
            showViewHeight = tdxAppFuncs.getInstance().GetCurView().GetShowView().getHeight();
        }

        // getBottom is measured within the anchor's own parent, hence the subtraction of the
        // container's scroll offset.
        int tempH = parent.getBottom() - scrollY;
        if (showViewHeight != 0) {
            maxPopHeight = showViewHeight - (tempH) - tdxAppFuncs.getInstance().GetBottomBarHeight();
        }
        int SDKint = Build.VERSION.SDK_INT;
        int PopupWindowHeight = 0;
        if (SDKint >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            int h = parent.getResources().getDisplayMetrics().heightPixels;
            PopupWindowHeight = h - rect.bottom;
        }

        int resultH ;
        if (showViewHeight != 0) {
            resultH = tempH > 10 ? tempH : 0;
            return showViewHeight - resultH;
        } else {
            return PopupWindowHeight;
        }
    }

    /*
     * 关闭Popwindow
     */
    public void ClosePopWindow() {
        // Dismissing also fires the dismiss listener, so mOnClosePopListener is told.
        if (mPopupView != null) {
            mPopupView.dismiss();
        }
    }

    public void SetOnClosePopListener(OnClosePopListener onClosePopListener) {
        this.mOnClosePopListener = onClosePopListener;
    }

    /**
     * 弹框显示时重新请求板块和指数数据。
     */
    public void processRefresh() {
        // Runs only while the window is showing and morePopStyle is 1. Both requests go out with
        // isInit false, so they update tiles and adapters without building sections or changing
        // heights, and grid heights stay as first built.
        if(mPopupView != null && mPopupView.isShowing()){
            if(morePopStyle == 1){
                requestGLInfoNew(false);
                requestGLZS(false);
            }
        }
    }
}
