/*
 * Shows a holdings table with a fixed first column and horizontally scrolling other columns, built
 * on TdxWeexHVScrollView with an adapter that binds rows from mListStkInfo. Callers configure
 * columns with setColInfo or setColInfoShowSetting and colour, format and sort keys with
 * setStyleParam, then call InitView, then load JSON through initDataArray and processSort or
 * resetRecData, which turn it into row maps for setRecData. Header taps cycle a sort state
 * (lastTag, sortFlag) that is saved to shared preferences and restored by the constructor. Tapping
 * a row expands a strip of buttons under it, optionally with the view built by showFst, and button
 * taps go to WebCallScrollViewListener. A "TdxCapitalInfoState" subscription switches masking of
 * some fields to "***".
 */
package com.syvitix.tdxWeexControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.View.UIHqGgView;
import com.syvitix.javaControlV2.tdxHorizontalScrollView;
import com.syvitix.tdxFuncsV4.tdxStaticHqFuns;
import com.syvitix.tdxUtil.TdxFoldingScreenUtil;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 持仓股票列表
 */
@SuppressWarnings("ALL")
public class TdxWebCallScrollView implements IRegWebInterface {
    public static final int CID_ZXGCOLSETTING = -31073;
    /**
     * Holds the last sort as "column_flag", for example "3_2"; processSort(int, JSONArray, int)
     * writes it and getLastSortInfo reads it back in the constructor.
     */
    private static final String spKey = "tdxTradeChiCangSortInfo"; // 排序信息存储键

    /**
     * One map per row, from field code to string value. Adapter positions at or past its size are
     * drawn as the blank row.
     */
    private List<HashMap> mListStkInfo;
    /**
     * Entry i applies to column i of mColInfoList. Two-field columns use an entry of the form
     * "a/b" with one part per field.
     */
    private List<String> mColorTypeList; //字体颜色列表
    private List<String> mFormatTypeList; //字体小数位数
    /**
     * Entries 0 to 5 give the JSON key used when sorting by header columns 0 to 5.
     */
    private List<String> mSortColNameList; // 排序的字段列表

    /** 表头高度*/
    private int headHeight;
    /** item Height*/
    private int itemHeight;
    /** 设置项间隔*/
    private int mGpmcdmSpace;
    /** 排序时被点击的列*/
    private int lastTag = -1;
    private tdxSharedReferences mSharedReference;


    /**
     * Adapter for the holdings list. Each row is the first-column view plus a
     * TdxWebCallScrollContent produced by mHvScrollView.initItemLayout.
     */
    protected class TdxWebScrollViewAdpter extends BaseAdapter {
        /**
         * One blank row instance is shared by every position that has no data. Its height is 70
         * scaled by GetVRate.
         */
        RelativeLayout blankView = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams blankParams =
                new RelativeLayout.LayoutParams(-1, (int) (70.0F * tdxAppFuncs.getInstance().GetVRate()));

        @Override
        public int getCount() {
            // Always one more than mMaxNum. For example, 5 stocks give 6 positions, and position 5
            // is the blank trailing row.
            return mMaxNum + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Covers the extra trailing row, and any position left over when mMaxNum is larger
            // than the loaded data.
            if (position >= mListStkInfo.size()) {
                blankView.setLayoutParams(blankParams);
                return blankView;
            }

            if (convertView instanceof LinearLayout) {

                // Child 1 of a row is the expansion area. Only the row at lastClickIndex shows it,
                // and only while showExpendFlag is set, so a recycled view never carries another
                // row's open strip.
                if (position != -1 && lastClickIndex == position && showExpendFlag) {
                    ((LinearLayout) convertView).getChildAt(1).setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout) convertView).getChildAt(1).setVisibility(View.GONE);
                }

                ((TdxWeexHVScrollView.HorizontalScrollLayout) ((LinearLayout) convertView).getChildAt(0)).SetListPos(position);
                if (parent instanceof ListView) {
                    // During the list's measuring pass the recycled view is returned as is,
                    // without rebinding text.
                    if (((TdxWeexHVScrollView.CustomListView) parent).getOnMeasure()) {
                        return convertView;
                    }
                }
            } else {
                // Builds a fresh row when there is no view to reuse, or when one is offered
                // outside a measuring pass.
                if (convertView == null || (convertView != null && !((TdxWeexHVScrollView.CustomListView) parent).getOnMeasure())) {
                    ViewHolder holder = new ViewHolder();

                    TdxWebCallScrollContent content = new TdxWebCallScrollContent();
                    LinearLayout mFirstColView = new LinearLayout(mContext);
                    mFirstColView.setOrientation(LinearLayout.VERTICAL);

                    // Column 0's code must hold two fields joined by "/", because both colCode[0]
                    // and colCode[1] are read below.
                    String[] colCode = mColInfoList.get(0).mColCode.split("/");

                    // Each TextView is tagged with its own field code and the column layout with
                    // the full code. The holder keeps direct references so binding needs no tag
                    // lookup.
                    mFirstColView.setTag(mColInfoList.get(0).mColCode);
                    mFirstColView.setGravity(Gravity.CENTER);

                    TextView zqmcTv = new TextView(mContext);
                    zqmcTv.setTag(colCode[0]);
                    mFirstColView.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(15), 0, 0, 0);
                    zqmcTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    mFirstColView.addView(zqmcTv);


                    TextView zqdmTV = new TextView(mContext);
                    zqdmTV.setTag(colCode[1]);

                    zqdmTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    mFirstColView.addView(zqdmTV);

                    holder.mZqmcTv = zqmcTv;
                    holder.mZqdmTV = zqdmTV;
                    holder.mScrollContent = content;

                    // Holder and scroll content are attached to the row, so SetViewHolderInfo can
                    // reach both through getTag.
                    View item = mHvScrollView.initItemLayout(mFirstColView, content, position);
                    item.setTag(holder);
                    convertView = item;
                }
            }

            // Every path except the measuring shortcut ends here and fills the row with data for
            // this position.
            SetViewHolderInfo(convertView, position);
            return convertView;
        }
    }

    /**
     * Supplies the scrolling part of a row: header cells when position is -1, otherwise data
     * cells. Each instance builds its data layout once and only rewrites the text on later calls.
     */
    private class TdxWebCallScrollContent implements TdxWeexHVScrollView.ScrollContent {
        private View mScrollContentView;

        @Override
        public View getScrollContent(final int position) {
            int size = mColInfoList.size();
            if (position == -1) { //表头
                LinearLayout layout = new LinearLayout(mContext);
                layout.setOrientation(LinearLayout.HORIZONTAL);

                // Starts at 1 because column 0 is the fixed header built by getFirstColView.
                for (int i = 1; i < size; i++) {
                    final WeexListColInfo colInfo = mColInfoList.get(i);
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    // The view id is the column index. The click handler reads it back as pos,
                    // which serves both as the imageViews index and as the sort column.
                    linearLayout.setId(i);
                    linearLayout.setGravity(Gravity.CENTER);
                    TextView title = new TextView(mContext);
                    // Every header build appends to mHeadTitleList, and nothing in this class
                    // clears it.
                    mHeadTitleList.add(title);
                    title.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mListHeadText));
                    title.setText(colInfo.mstrColName);
                    title.setTextColor(mListHeadTextColor);
                    title.setGravity(Gravity.CENTER);
                    title.setTag(i);

                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(mColumWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    linearLayout.addView(title);


                    // The "setting" column, appended last by setColInfoShowSetting, shows the edit
                    // icon and opens "STOCK_BTBJ" instead of sorting.
                    if (colInfo.mColCode.equals("setting")) {
                        ImageView settingIV = new ImageView(mContext);
                        settingIV.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("hq_edit"));
                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                                tdxAppFuncs.getInstance().GetValueByVRate(20.0F), tdxAppFuncs.getInstance().GetValueByVRate(20.0F));
                        imageParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(2.0F);
                        imageParams.gravity = Gravity.CENTER;
                        settingIV.setLayoutParams(imageParams);
                        imageViews.add(settingIV);
                        linearLayout.addView(settingIV);
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tdxProcessHq.getInstance().OpenUIItemByID("STOCK_BTBJ", null);
                            }
                        });
                    } else {
                        final ImageView imageView = new ImageView(mContext);
                        imageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
                        // Applies a restored or current sort state when the header is rebuilt.
                        // sortFlag 1 shows the up icon and 2 the down icon.
                        if (lastTag == i) { // 当前列为排序列时显示排序方向
                            if (sortFlag == 1) {
                                imageView.setImageDrawable(tdxAppFuncs.getInstance().
                                        GetResDrawable("img_zxgChange_up"));
                            } else if (sortFlag == 2) {
                                imageView.setImageDrawable(tdxAppFuncs.getInstance().
                                        GetResDrawable("img_zxgChange_down"));
                            }
                        }
                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                                tdxAppFuncs.getInstance().GetValueByVRate(10.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(2.0F);
                        imageParams.gravity = Gravity.CENTER;
                        imageView.setLayoutParams(imageParams);

                        imageViews.add(imageView);
                        linearLayout.addView(imageView);

                        // 排序点击事件
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tdxLogOut.i("tdx", "chenke TdxWebCallScrollView wrapper onClick: " + colInfo.mstrColName);
                                // pos equals the column index i set as the id above.
                                int pos = v.getId();
                                if (imageViews == null || imageViews.size() == 0) {
                                    return;
                                }
                                // Looks up the sort icon for this column by position in
                                // imageViews, the order in which icons were added.
                                ImageView view = imageViews.get(pos);
                                if (view == null) {
                                    return;
                                }

                                // A different column from the previous sort was tapped. Other
                                // icons are reset and this column starts fresh at sortFlag 1.
                                if (lastTag != pos && lastTag != -1) {
                                    // 重新设置其他被点击的排序icon
                                    for (int i = 0; i < imageViews.size(); i++) {
                                        ImageView v2 = imageViews.get(i);
                                        if (i == pos) {
                                            continue;
                                        } else {
                                            // The last icon in imageViews gets "hq_edit" back
                                            // only when it is the setting column's.
                                            if (i == imageViews.size() - 1 && "setting".equals(mColInfoList.get(mColInfoList.size() - 1).mColCode)) {
                                                v2.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("hq_edit"));
                                            } else {
                                                v2.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
                                            }
                                        }
                                    }

                                    // Whatever the previous flag was, a newly chosen column always
                                    // starts at 1.
                                    sortFlag = 0;
                                    sortFlag++;
                                    view.setImageDrawable(tdxAppFuncs.getInstance().
                                            GetResDrawable("img_zxgChange_up"));
                                    // With flag 1 the comparator uses r = -1, so larger values
                                    // come first.
                                    processSort(pos, mJsonDataArray, sortFlag);
                                } else { // 表示点击的列跟之前一样，如果上一次是顺序，那么本次就是倒序；否则恢复成默认
                                    // Same column, or the first tap when lastTag is -1, cycles
                                    // 0→1→2→0. For example, flag 2 becomes 3, falls to the else
                                    // branch, resets to 0, and processSort then restores the
                                    // original order.
                                    sortFlag++;

                                    if (sortFlag == 1) {
                                        view.setImageDrawable(tdxAppFuncs.getInstance().
                                                GetResDrawable("img_zxgChange_up"));
                                    } else if (sortFlag == 2) {
                                        view.setImageDrawable(tdxAppFuncs.getInstance().
                                                GetResDrawable("img_zxgChange_down"));
                                    } else {
                                        view.setImageDrawable(tdxAppFuncs.getInstance().
                                                GetResDrawable("img_zxgChange"));
                                        sortFlag = 0; // 恢复顺序
                                    }

                                    processSort(pos, mJsonDataArray, sortFlag);
                                }

                                // Recorded after sorting. processSort(int, JSONArray, int) takes
                                // the column as an argument and does not read lastTag.
                                lastTag = pos;
                            }
                        });
                    }

                    layout.addView(linearLayout, params);
                }
                return layout;

            } else {
                // Created lazily on first use, so each row's content layout is built once and
                // reused on rebinding.
                if (mScrollContentView == null) {
                    mScrollContentView = InitScrollContentLayout();
                }

                // 设置列数据
                SetScrollContentInfo(position);
                return mScrollContentView;
            }
        }

        /**
         * 初始化滑动区域的Layout面板
         *
         * @return 滑动区域的Layout
         */
        private View InitScrollContentLayout() {
            // Every scrolling column has width mColumWidth and fills the row height.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(mColumWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;

            LinearLayout contentLayout = new LinearLayout(mContext);
            contentLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 1; i < mColInfoList.size(); i++) {
                // A "/" code gets a vertical pair of TextViews tagged with each half, inside a
                // layout tagged with the whole code, so SetScrollContentInfo can find them by tag.
                if (mColInfoList.get(i).mColCode.contains("/")) {
                    String[] colCode = mColInfoList.get(i).mColCode.split("/");
                    LinearLayout twoColLayout = new LinearLayout(mContext);
                    twoColLayout.setOrientation(LinearLayout.VERTICAL);
                    twoColLayout.setTag(mColInfoList.get(i).mColCode);
                    twoColLayout.setGravity(Gravity.CENTER);

                    TextView firstColTv = new TextView(mContext);
                    firstColTv.setTag(colCode[0]);
                    twoColLayout.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
                    firstColTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    twoColLayout.addView(firstColTv);

                    TextView secondColTv = new TextView(mContext);
                    secondColTv.setTag(colCode[1]);
                    secondColTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    twoColLayout.addView(secondColTv);

                    contentLayout.addView(twoColLayout, params);
                } else {
                    TextView firstColTv = new TextView(mContext);
                    firstColTv.setTag(mColInfoList.get(i).mColCode);

                    // Single-field cells are right-aligned with 15 scaled units of right padding,
                    // the same as two-field cells.
                    firstColTv.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
                    firstColTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    contentLayout.addView(firstColTv, params);
                }

            }

            return contentLayout;
        }

        /***
         * 设置滑动区域的数据
         * 
         * @param position
         *          对应list position
         */
        private void SetScrollContentInfo(int position) {
            // A null map for this row draws every cell as "--" in mLevelColor.
            HashMap map = mListStkInfo.get(position);
            for (int i = 1; i < mColInfoList.size(); i++) {
                // Stay empty when a style entry has no "/". A two-field column therefore needs "/"
                // in both its colour and format entries, because colors[0], colors[1], formats[0]
                // and formats[1] are read below.
                String[] colors = new String[0];
                String[] formats = new String[0];
                if (i < mColorTypeList.size() && mColorTypeList.get(i).contains("/")) {
                    colors = mColorTypeList.get(i).split("/");
                }

                if (i < mFormatTypeList.size() && mFormatTypeList.get(i).contains("/")) {
                    formats = mFormatTypeList.get(i).split("/");
                }

                String colCode = mColInfoList.get(i).mColCode;

                if (colCode.contains("/")) {
                    String[] field = colCode.split("/");
                    // The tags set in InitScrollContentLayout find the pair layout by full code,
                    // then each TextView by its half.
                    LinearLayout layout = mScrollContentView.findViewWithTag(colCode);
                    TextView firstTv = layout.findViewWithTag(field[0]);
                    TextView secondTv = layout.findViewWithTag(field[1]);
                    if (map != null) {
                        String code = field[0];
                        if (!map.containsKey(code)) {
                            firstTv.setText("--");
                        } else {
                            // The first field of columns 1, 2 and 4 is recorded in dataHideList,
                            // so needHideDataInfo masks it while dataShowFlag is false.
                            if (i == 1 || i == 2 || i == 4) {
                                dataHideList.add(code);
                            }
                            firstTv.setText(getFloatFormatText(map, code, formats[0]));
                        }

                        setTextSize(firstTv, mListText);
                        // The colour list comes from the type. getColorByKey chooses the value
                        // whose sign decides the colour: F204 for "P" and for any other type, and
                        // the field itself for "Z".
                        String rowColorType = colors[0];
                        List<Integer> firstColors = getColorByType(rowColorType);
                        String realKey = getColorByKey(rowColorType, code);
                        setTextColor(firstTv, firstColors, (String) map.get(realKey));

                        // Starts as the first cell's colour key, so a missing second field is
                        // coloured by that key instead.
                        String code2 = realKey;
                        if (!map.containsKey(field[1])) {
                            secondTv.setText("--");
                        } else {
                            code2 = field[1];
                            if (i == 2) {
                                // In column 2 the second field is masked as well.
                                dataHideList.add(code2);
                            }
                            secondTv.setText(getFloatFormatText(map, code2, formats[1]));
                        }

                        setTextSize(secondTv, mListText);
                        String rowColorType2 = colors[1];
                        List<Integer> secondColors = getColorByType(rowColorType2);
                        String realKey2 = getColorByKey(rowColorType2, code2);
                        setTextColor(secondTv, secondColors, (String) map.get(realKey2));
                    } else {
                        firstTv.setText("--");
                        firstTv.setTextColor(mLevelColor);
                        secondTv.setText("--");
                        secondTv.setTextColor(mLevelColor);
                    }

                } else {
                    // A single-field cell is found by its code tag on the cached content view.
                    TextView tv = mScrollContentView.findViewWithTag(colCode);
                    if (map != null) {
                        if (map.containsKey(colCode)) {
                            tv.setText(getFloatFormatText(map, colCode, mFormatTypeList.get(i)));
                            setTextSize(tv, mListText);
                            List<Integer> list = getColorByType(mColorTypeList.get(i));
                            // Type "P" is coloured by the sign of F204 rather than by the cell's
                            // own value.
                            if (mColorTypeList.get(i).equals("P")) {
                                setTextColor(tv, list, (String) map.get("F204"));
                            } else {
                                setTextColor(tv, list, (String) map.get(colCode));
                            }
                        } else {
                            tv.setText("--");
                            tv.setTextColor(mLevelColor);
                        }
                    } else {
                        tv.setText("--");
                        tv.setTextColor(mLevelColor);
                    }
                }
            }
        }
    }

    private int mSortType;

    private float mListText; //列表里面字体大小
    private float mListZqmc; //证券名称字体大小
    private tdxSizeSetV2.tdxFontInfo mListHeadText; //表头字体大小
    private tdxSizeSetV2.tdxFontInfo mListZqdm;  //证券代码字体大小
    private float mListUpDown2; //两行字体大小
    private float mListDaysAndZdb; //两行字体大小

    private float mLeftRightMargin; //左右边界

    private int mListHeadTextColor; //表头颜色
    private int mListHeadBkgColor; //表头背景色

    private int mBkgColor; //普通背景色
    private int mFgxColor; //分隔线颜色
    private int mBackColor_sel;
    private int mLevelColor; //无数据颜色
    private int mDayAndZdbColor; //第二行天数，涨跌幅颜色

    private int mTextZqdmColor; //左侧证券代码颜色
    private int mTextZqmcColor; //左侧证券名称颜色

    private Context mContext;
    private int mColType;

    private int mFirstColWidth; //第一列宽度
    private int mColumWidth; // 其他列宽度

    private LinearLayout mLayout;
    private TdxWeexHVScrollView mHvScrollView;
    private TdxWeexHVScrollView.CustomListView mListView;

    /**
     * Whether the expansion strip under lastClickView is open. Only one row is expanded at a time.
     */
    private boolean showExpendFlag = false;

    /**
     * Position of the last tapped row, used by getView to decide which recycled row shows its
     * expansion.
     */
    private int lastClickIndex = -1;


    private TdxWebScrollViewAdpter mtheV2Adpter;
    /**
     * Row count reported to the adapter, which adds one blank row. setRecData sets it through
     * SetMaxStkNum.
     */
    private int mMaxNum;

    private ArrayList<WeexListColInfo> mColInfoList;
    private ArrayList<TextView> mHeadTitleList;


    /**
     * Sort icons in the order they were added. Click handlers index this list by column id, and
     * the last entry is reset to the edit icon when it belongs to the setting column.
     */
    private ArrayList<ImageView> imageViews;
    /** false代表数据不展示*/
    private boolean dataShowFlag = true;

    /**
     * Field codes collected while binding cells. needHideDataInfo masks them when data is hidden,
     * and entries are never removed.
     */
    private HashSet<String> dataHideList;



    /**
     * Each tap on the same header column moves it 0→1→2→0. It is saved together with lastTag under
     * spKey.
     */
    private int sortFlag = 0; // 0代表 默认， 1代表降序，2代表升序

    /**
     * Row layout whose child 1 holds the open expansion strip. It is cleared on collapse when a
     * different row opens or a sort runs.
     */
    private LinearLayout lastClickView = null;

    /**
     * Working array that sorting rewrites in place with put(i, ...). resetRecData turns it into
     * row maps.
     */
    private JSONArray mJsonDataArray = null;
    /**
     * Parsed from the same string as mJsonDataArray but as a separate array, so sorting never
     * reorders it. Flag 0 restores rows from it.
     */
    private JSONArray originalDataArray = null; // 记录请求下来的原始数据

    private HashMap<String, String> colMap = null;

    /******按钮新增功能 **************************/
    // 按钮相关
    private JSONArray titleArray = null;
    /**
     * These button sizes and spacing are overwritten in LoadXtFontAndEdgeSet from the "CCBTN" size
     * settings.
     */
    private float szBtnTxtSize = tdxAppFuncs.getInstance().GetFontSize1080_JZ(25f); // 字体大小
    private int fSpace3 = 10; // 字间距
    private int mBtnHight = tdxAppFuncs.getInstance().GetValueByVRate(50); // button高度
    private final static String CC_BTN_SIZE = "CCBTN"; // 获取持仓页面button

    /** 扩展个性化参数**/
    private int mUpBtnColor;
    private int mDownBtnColor;
    private int mPingBtnColor;

    /** 图片扩展*/
    private int mBtnPicH = tdxAppFuncs.getInstance().GetValueByVRate(20);
    private int mBtnPicW = tdxAppFuncs.getInstance().GetValueByVRate(20);
    private JSONArray picArray = null;

    /**
     * Must be set before a button is tapped, because button handlers call it directly whenever
     * data exists.
     */
    private WebCallScrollViewListener scrollViewListener;

    /** 是否增加分时图*/
    private int mIsShowFst = 0;

    /**
     * The layout stays empty until InitView. Sizes and colours are loaded here, and the saved sort
     * state is restored so the first header build shows it.
     */
    public TdxWebCallScrollView(Context context) {
        mContext = context;
        mLayout = new LinearLayout(context);
        mColInfoList = new ArrayList<WeexListColInfo>();
        mHeadTitleList = new ArrayList<TextView>();

        mListStkInfo = new ArrayList<HashMap>();
        mColorTypeList = new ArrayList<>();
        mFormatTypeList = new ArrayList<>();
        mSortColNameList = new ArrayList<>();

        imageViews = new ArrayList<ImageView>();
        dataHideList = new HashSet<String>();

        colMap = new HashMap<>();
        mSharedReference = new tdxSharedReferences(mContext);

        // Delivers "TdxCapitalInfoState" messages to onSendOper. unRegisterSubscribeObj removes
        // this registration.
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxCapitalInfoState", "");

        LoadXtFontAndEdgeSet();
        LoadXtColorSet();
        getLastSortInfo();
    }

    /**
     * Parses "column_flag" from preferences. For example, "3_2" gives lastTag 3 and sortFlag 2,
     * and parts that do not parse fall back to -1 and 0.
     */
    private void getLastSortInfo() {
        String spStr = mSharedReference.getStringValue(spKey);
        if (spStr.isEmpty()) {
            return;
        }
        // Values written by processSort always have the form column_flag, so both parts exist.
        String[] splits = spStr.split("_");
        lastTag = tdxTransfersDataTypeUtil.GetParseInt(splits[0], -1);
        sortFlag = tdxTransfersDataTypeUtil.GetParseInt(splits[1], 0);
    }

    /**
     * private void LoadXtFontAndEdgeSet()
     * </ 配置项参数变量初始化
     *     return 无
     */
    private void LoadXtFontAndEdgeSet() {
        // Reads header and grid fonts, row and header heights, and button metrics from the size
        // settings. Vertical sizes use GetVRate and horizontal ones GetHRate.
        mListHeadText = tdxSizeSetV2.getInstance().GetSCGridHeadFontInfo("Font");
        mListText = tdxSizeSetV2.getInstance().GetSCGridFontInfo("FontPrice").m_fSize;
        mListZqmc = tdxSizeSetV2.getInstance().GetSCGridFontInfo("Font").m_fSize;
        mListZqdm = tdxSizeSetV2.getInstance().GetSCGridFontInfo("FontCode");
        mListUpDown2 = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetSCGridFontInfo("FontUpDown2"));
        mListDaysAndZdb = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetSCGridFontInfo("FontDaysAndZdb"));
        // A quarter of the smaller screen width. For example, 1080 gives 270. mColumWidth starts
        // equal to it, but setColInfoShowSetting later replaces it with GetWidth() / 4.
        mFirstColWidth = TdxFoldingScreenUtil.getSingleInstance().getMinWidth() / 4;
        mColumWidth = mFirstColWidth;

        headHeight = (int) (tdxSizeSetV2.getInstance().GetSCGridHeadEdge("Height") * tdxAppFuncs.getInstance().GetVRate());

        itemHeight = (int) (tdxSizeSetV2.getInstance().GetSCGridEdge("Height") * tdxAppFuncs.getInstance().GetVRate());

        mGpmcdmSpace = (int) (tdxSizeSetV2.getInstance().GetSCGridEdge("Space") * tdxAppFuncs.getInstance().GetVRate());

        mLeftRightMargin = tdxSizeSetV2.getInstance().GetSCGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate();

        szBtnTxtSize = tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().
                GetFontSize1080(tdxSizeSetV2.getInstance().GetTdxEdge(CC_BTN_SIZE, "FontBtn"))); // 字体大小
        fSpace3 = (int) (tdxSizeSetV2.getInstance().GetTdxEdge(CC_BTN_SIZE, "LEdge") * tdxAppFuncs.getInstance().GetHRate()); // 字间距
        mBtnHight = (int) (tdxSizeSetV2.getInstance().GetTdxEdge(CC_BTN_SIZE, "BtnHight") * tdxAppFuncs.getInstance().GetHRate()); // button高度

        mBtnPicH = (int) (tdxSizeSetV2.getInstance().GetTdxEdge(CC_BTN_SIZE, "BtnPicH") * tdxAppFuncs.getInstance().GetHRate()); // 图片高度
        mBtnPicW = (int) (tdxSizeSetV2.getInstance().GetTdxEdge(CC_BTN_SIZE, "BtnPicW") * tdxAppFuncs.getInstance().GetHRate()); // 图片宽度
    }

    /**
     * private void LoadXtColorSet()
     * </ 颜色变量初始化
     **/
    private void LoadXtColorSet() {
        // Loads header, grid and button colours once. The views built later read these fields.
        mListHeadTextColor = tdxColorSetV2.getInstance().GetGridHeadColor("TxtColor");
        mListHeadBkgColor = tdxColorSetV2.getInstance().GetGridHeadColor("BackColor");

        mBkgColor = tdxColorSetV2.getInstance().GetGridColor("BackColor");
        mFgxColor = tdxColorSetV2.getInstance().GetGridColor("DivideColor");
        mBackColor_sel = tdxColorSetV2.getInstance().GetGridColor("BackColor_Sel");
        mLevelColor = tdxColorSetV2.getInstance().GetGridColor("Level");
        mDayAndZdbColor = tdxColorSetV2.getInstance().GetGridColor("DaysAndZdbColor");

        mTextZqdmColor = tdxColorSetV2.getInstance().GetGridColor("CodeColor");
        mTextZqmcColor = tdxColorSetV2.getInstance().GetGridColor("NameColor");

        // 按钮背景色
        mUpBtnColor = tdxColorSetV2.getInstance().GetTdxColorSet(CC_BTN_SIZE, "UpBackColor");
        mDownBtnColor = tdxColorSetV2.getInstance().GetTdxColorSet(CC_BTN_SIZE, "DownBackColor");
        mPingBtnColor = tdxColorSetV2.getInstance().GetTdxColorSet(CC_BTN_SIZE, "PingBackColor");
    }

    /**
     * 初始化界面
     */
    public void InitView() {
        // Does nothing until columns are configured. In that case mHvScrollView stays null and
        // SetMaxStkNum only stores the count.
        if (mColInfoList == null || mColInfoList.size() == 0 || mLayout == null) {
            return;
        }
        LinearLayout.LayoutParams parent =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mHvScrollView = new TdxWeexHVScrollView(mContext);
        mHvScrollView.SetCanHScroll(true); // 有横向滑动
        mHvScrollView.setOtherColumnWidth(mColumWidth); // 设置其余列宽度
        mHvScrollView.setClickColor(mBkgColor, mBackColor_sel);

        // The fixed first column is mFirstColWidth wide and headHeight tall. Rows use itemHeight.
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(mFirstColWidth, headHeight);
        mHvScrollView.setFirstColumLayoutParams(headParams);
        mHvScrollView.setLisItemHeight(itemHeight);

        // Builds header column 0, which adds the first sort icon to imageViews and uses id 0 for
        // sort clicks.
        View mFirstColView = getFirstColView();

        View view = mHvScrollView.initView(mFirstColView, new TdxWebCallScrollContent());

        // The view with id 4114 gets the header background. The view with id 4119 is cast to the
        // list and styled below.
        view.findViewById(4114).setBackgroundColor(mListHeadBkgColor);
        mListView = (TdxWeexHVScrollView.CustomListView) view.findViewById(4119);
        // A 1-pixel divider in mFgxColor between rows. The selector is transparent because
        // mHvScrollView.setClickColor handles press colours.
        mListView.setDivider(new ColorDrawable(mFgxColor));
        mListView.setSelector(android.R.color.transparent);
        mListView.setCacheColorHint(0);
        mListView.setDividerHeight(1);
        mListView.setFadingEdgeLength(0);

        // The scroll listener only logs state changes and does no other work.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                switch (scrollState) {
                    // 当不需滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        tdxLogOut.i("tdx", "chenke TdxWebCallScrollView SCROLL_STATE_IDLE");
                        break;
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case OnScrollListener.SCROLL_STATE_FLING:
                        tdxLogOut.i("tdx", "chenke TdxWebCallScrollView SCROLL_STATE_TOUCH_SCROLL");
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // The adapter is created only after the list is found, and is handed to mHvScrollView
        // rather than to the list directly.
        mtheV2Adpter = new TdxWebScrollViewAdpter();
        mHvScrollView.setAdapter(mtheV2Adpter);
        // A row tap toggles the expansion strip with buttons, and the view from showFst when
        // mIsShowFst is 1.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Taps on the blank trailing row are ignored.
                if (position >= mListStkInfo.size()) {
                    return;
                }
                if (position != -1) {
                    // Treats the tapped view's parent as the row layout whose second child is the
                    // expansion container.
                    LinearLayout parentView = (LinearLayout) view.getParent();
                    LinearLayout childAt = (LinearLayout) parentView.getChildAt(1);
                    LinearLayout.LayoutParams childLp = (LinearLayout.LayoutParams) childAt.getLayoutParams();

                    // Tapping a different row first closes the previously open one and clears the
                    // flag, so the new row opens below.
                    if (lastClickView != null && lastClickView != parentView && lastClickIndex != position) {
                        if (lastClickView != null) {
                            LinearLayout lv = (LinearLayout) lastClickView.getChildAt(1);
                            lv.removeAllViews();
                            lv.setVisibility(View.GONE);
                            showExpendFlag = false;
                        }
                    }

                    // Tapping the open row again closes it. Its child views are removed so the
                    // next expansion does not stack new views on old ones.
                    if (showExpendFlag) {
                        childAt.removeAllViews();
                        childAt.setVisibility(View.GONE);
                        showExpendFlag = false;
                    } else {
                        // A configured height under 10 counts as unset. For example, mBtnHight 0
                        // gives GetValueByVRate(50).
                        int height = mBtnHight < 10 ? tdxAppFuncs.getInstance().GetValueByVRate(50) : mBtnHight;
                        childLp.height = mIsShowFst == 1 ? tdxAppFuncs.getInstance().GetValueByVRate(300) : height;

                        // Buttons are rebuilt on every expansion, so they show the current
                        // titleArray, picArray and row colour.
                        childAt.addView(showButton(position));
                        if (mIsShowFst == 1) {
                            childAt.addView(showFst(position));
                        }
                        childAt.setVisibility(View.VISIBLE);
                        showExpendFlag = true;
                    }

                    lastClickIndex = position;
                    lastClickView = parentView;
                }

                // A null row map means data has not arrived yet, and a toast tells the user to
                // wait.
                if (mListStkInfo.get(position) == null) {
                    tdxAppFuncs.getInstance().ToastTs("正在请求数据，请稍后...");
                }

            }
        });

        mLayout.setBackgroundColor(mBkgColor);
        mLayout.addView(view, parent);
    }

    /**
     * Builds header column 0 with the same sort icon and tap cycle as the other columns. Its id 0
     * makes pos 0, which sorts by mSortColNameList entry 0.
     */
    public View getFirstColView() {
        WeexListColInfo mColInfo = mColInfoList.get(0);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        linearLayout.setId(0);
        linearLayout.setGravity(Gravity.CENTER);
        TextView title = new TextView(mContext);
        // Added to the same title list as the scrolling headers.
        mHeadTitleList.add(title);
        title.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mListHeadText));
        title.setText(mColInfo.mstrColName);
        title.setTextColor(mListHeadTextColor);
        title.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(mColumWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        linearLayout.addView(title);

        final ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
        if (lastTag == 0) { // 当前列为排序列时显示排序方向
            if (sortFlag == 1) {
                imageView.setImageDrawable(tdxAppFuncs.getInstance().
                        GetResDrawable("img_zxgChange_up"));
            } else if (sortFlag == 2) {
                imageView.setImageDrawable(tdxAppFuncs.getInstance().
                        GetResDrawable("img_zxgChange_down"));
            }
        }
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetValueByVRate(10.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(2.0F);
        imageParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageParams);

        // Added to imageViews here, as a click handler's imageViews.get(pos) lookup expects.
        imageViews.add(imageView);
        linearLayout.addView(imageView);

        // 排序点击事件
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = v.getId();
                if (imageViews == null || imageViews.size() == 0) {
                    return;
                }
                ImageView view = imageViews.get(pos);
                if (view == null) {
                    return;
                }

                // Same cycle as the scrolling headers. A new column starts at 1, and repeated taps
                // go 1→2→0.
                if (lastTag != pos && lastTag != -1) {
                    // 重新设置其他被点击的排序icon
                    for (int i = 0; i < imageViews.size(); i++) {
                        ImageView v2 = imageViews.get(i);
                        if (i == pos) {
                            continue;
                        } else {
                            if (i == imageViews.size() - 1 && "setting".equals(mColInfoList.get(mColInfoList.size() - 1).mColCode)) {
                                v2.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("hq_edit"));
                            } else {
                                v2.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
                            }
                        }
                    }

                    sortFlag = 0;
                    sortFlag++;
                    view.setImageDrawable(tdxAppFuncs.getInstance().
                            GetResDrawable("img_zxgChange_up"));
                    processSort(pos, mJsonDataArray, sortFlag);
                } else { // 表示点击的列跟之前一样，如果上一次是顺序，那么本次就是倒序；否则恢复成默认
                    sortFlag++;

                    if (sortFlag == 1) {
                        view.setImageDrawable(tdxAppFuncs.getInstance().
                                GetResDrawable("img_zxgChange_up"));
                    } else if (sortFlag == 2) {
                        view.setImageDrawable(tdxAppFuncs.getInstance().
                                GetResDrawable("img_zxgChange_down"));
                    } else {
                        view.setImageDrawable(tdxAppFuncs.getInstance().
                                GetResDrawable("img_zxgChange"));
                        sortFlag = 0; // 恢复顺序
                    }
                    processSort(pos, mJsonDataArray, sortFlag);
                }

                lastTag = pos;
            }
        });
        // Header cell width is mColumWidth. The column as a whole takes the params set with
        // setFirstColumLayoutParams.
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    // 设置按钮
    public View showButton(final int position) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        if (titleArray != null && titleArray.length() != 0) {
            // Each button is (GetWidth() - 20) / count minus 1 scaled unit wide. For example,
            // width 1080 and 4 titles give 265 minus GetValueByVRate(1).
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((tdxAppFuncs.getInstance().
                    GetWidth() - 20) / titleArray.length() - tdxAppFuncs.getInstance().GetValueByVRate(1),
                    mBtnHight < 10 ? tdxAppFuncs.getInstance().GetValueByVRate(50) : mBtnHight);
            params.gravity = Gravity.CENTER;
            for (int i = 0; i < titleArray.length(); i++) {
                TextView btn = new TextView(mContext);
                btn.setText(titleArray.optString(i));
                // The button index is passed as the second argument of SendNotify, after the row
                // position.
                btn.setId(i);
                btn.setTextColor(mListHeadTextColor);
                btn.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(30));
                btn.setGravity(Gravity.CENTER);
                btn.setLayoutParams(params);

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();

                        // Only notifies when there is loaded JSON data, and sends the whole
                        // working array.
                        if (mJsonDataArray != null && mJsonDataArray.length() >= 1) {

                            scrollViewListener.SendNotify(position, id, mJsonDataArray);
                        }
                    }
                });

                // 加入icon
                if (picArray != null && picArray.length() == titleArray.length()) {
                    LinearLayout contentLayout = new LinearLayout(mContext);
                    contentLayout.setOrientation(LinearLayout.HORIZONTAL);
                    contentLayout.setGravity(Gravity.CENTER);
                    contentLayout.setId(i);

                    LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                            (tdxAppFuncs.getInstance().GetWidth() - 20) / titleArray.length() - tdxAppFuncs.getInstance().GetValueByVRate(1),
                            mBtnHight < 10 ? tdxAppFuncs.getInstance().GetValueByVRate(50) : mBtnHight);
                    contentLayout.setLayoutParams(btnParams);

                    ImageView imageView = new ImageView(mContext);
                    if (i < picArray.length()) {
                        imageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable(picArray.optString(i)));
                    }
                    LinearLayout.LayoutParams picParams =
                            new LinearLayout.LayoutParams(mBtnPicW, mBtnPicH);
                    picParams.gravity = Gravity.CENTER_VERTICAL;

                    contentLayout.addView(imageView, picParams);

                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textParams.leftMargin = fSpace3;

                    btn.setTextSize(szBtnTxtSize);

                    contentLayout.addView(btn, textParams);
                    // 设置背景色
                    int bkg = mFgxColor;

                    if (position < mListStkInfo.size()) {
                        HashMap map = mListStkInfo.get(position);
                        if (map!= null) {
                            double value = tdxTransfersDataTypeUtil.GetParseFloat(String.valueOf(map.get("F204")), Float.valueOf(0)).floatValue();
                            bkg = value > 0.0001 ? mUpBtnColor : (value < -0.0001 ? mDownBtnColor : mPingBtnColor);
                        }
                    }
                    // Colours the whole strip. Each iteration sets the same value again.
                    layout.setBackgroundColor(bkg);

                    contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = v.getId();
                            tdxLogOut.i("tdx", "chenke TdxWebCallScrollView onClick: " +  id);
                            if (mJsonDataArray != null && mJsonDataArray.length() >= 1) {
                                scrollViewListener.SendNotify(position, id, mJsonDataArray);
                            }
                        }
                    });
                    layout.addView(contentLayout);
                } else {
                    layout.addView(btn);
                }

                // A divider of 1 by 20 scaled units between neighbouring buttons, with none after
                // the last.
                if (i != titleArray.length() - 1) {
                    LinearLayout fgx = new LinearLayout(mContext);
                    fgx.setBackgroundColor(mFgxColor);
                    LinearLayout.LayoutParams flp =
                            new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(1),
                                    tdxAppFuncs.getInstance().GetValueByVRate(20));
                    flp.gravity = Gravity.CENTER;
                    fgx.setLayoutParams(flp);
                    layout.addView(fgx);
                }
            }

        }
        return layout;
    }

    // 设置分时图
    public View showFst(final int position) {
        if (mListStkInfo.isEmpty()) {
            return new LinearLayout(mContext);
        }

        Bundle data = new Bundle();
        data.putBoolean("withoutGgxx", true);
        UIViewBase fstBase = UIViewManage.CreateViewBase(mContext, UIHqGgView.UIFSTVIEWV2, data);
        fstBase.mViewType = UIHqGgView.UIFSTVIEWV2;
        fstBase.setBundleData(data);

        View fstView = fstBase.InitView(tdxAppFuncs.getInstance().GetHandler(), mContext);
        // The tag keeps the UIViewBase reachable from the returned view.
        fstView.setTag(fstBase);
        JSONObject object = new JSONObject();
        try {
            object.put("MSGTYPE", "refreshview");
            object.put("zqdm", mListStkInfo.get(position).get("F140"));
            object.put("zqname", mListStkInfo.get(position).get("F141"));
            object.put("domain", mListStkInfo.get(position).get("F100"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The message is sent and tdxActivity is called only after InitView has produced the view.
        fstBase.SendCallBackMsg(object);
        fstBase.tdxActivity();
        return fstView;
    }

    @Override
    public int GetRegWebType() {
        return 2;
    }

    /**
     * 获取对外界面输出
     */
    public View GetShowView() {
        return mLayout;
    }

    /**
     * 设置最大股票数并刷新列表
     */
    public void SetMaxStkNum(int iMaxNum) {
        mMaxNum = iMaxNum;

        if (mHvScrollView == null) {
            return;
        }

        // More than 100 rows turn on the fast scroll bar. For example, 150 turns it on and 100
        // turns it off.
        if (mMaxNum > 100) {
            mHvScrollView.SetFastScrollBarFlag(true);
        } else {
            mHvScrollView.SetFastScrollBarFlag(false);
        }

        if (mtheV2Adpter != null) {
            mtheV2Adpter.notifyDataSetChanged();
        }

    }

    @Override
    public void onSendOper(String s, String topic, String data) {
        if (topic == null || topic.isEmpty()) {
            return;
        }

        if (topic.equals("TdxCapitalInfoState")) {
            try {
                JSONObject object = new JSONObject(data);
                String text = object.optString("Text");
                if (text.isEmpty()) {
                    return;
                }

                if (text.equals("1")) {
                    setDataShowFlag(true);
                } else {
                    setDataShowFlag(false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Binds the fixed first column of a row, then its scroll content. Style entry 0 and column 0's
     * code must each contain "/", because both halves are read.
     */
    private void SetViewHolderInfo(View convertView, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            return;
        }

        String[] color = mColorTypeList.get(0).split("/");
        String[] format = mFormatTypeList.get(0).split("/");
        String[] colCode = mColInfoList.get(0).mColCode.split("/");

        HashMap stkInfo = mListStkInfo.get(position);
        List<Integer> color1 = getColorByType(color[0]);
        String firstColCode = colCode[0]; // 名称
        // F205 in the first column is recorded so it can be masked.
        if ("F205".equals(firstColCode)) {
            dataHideList.add(firstColCode);
        }
        holder.mZqmcTv.setText(getFloatFormatText(stkInfo, firstColCode, format[0]));
        setTextSize(holder.mZqmcTv, mListText);

        // Names coded F141 or F205 are coloured by the sign of F204. Any other field is coloured
        // by its own value.
        String realKey = ("F141".equals(firstColCode) ||
                "F205".equals(firstColCode))
                ? "F204" : firstColCode;
        setTextColor(holder.mZqmcTv, color1, (String) stkInfo.get(realKey));

        String secondColCode = colCode[1]; // 代码
        if ("F205".equals(secondColCode)) {
            dataHideList.add(secondColCode);
        }
        holder.mZqdmTV.setText(getFloatFormatText(stkInfo, secondColCode, format[1]));
        setTextSize(holder.mZqdmTV, mListText);

        List<Integer> color2 = getColorByType(color[1]);
        String realKey2 = ("F141".equals(secondColCode) ||
                "F205".equals(secondColCode))
                ? "F204" : secondColCode;
        setTextColor(holder.mZqdmTV, color2, (String) stkInfo.get(realKey2));

        // Rewrites the cached scroll cells for this position. See SetScrollContentInfo.
        holder.mScrollContent.getScrollContent(position);

        // The view with id 4113 is cast to the row's horizontal scroll view and registered with
        // mHvScrollView.
        tdxHorizontalScrollView scrollView = (tdxHorizontalScrollView) convertView.findViewById(4113);
        mHvScrollView.setScroll(scrollView);
    }


    /**
     * Kept in each row's tag so rebinding can skip view lookups. mScrollContent belongs to that
     * row only.
     */
    public class ViewHolder {
        TextView mZqmcTv;
        TextView mZqdmTV;

        TdxWeexHVScrollView.ScrollContent mScrollContent;
    }



    /**
     * Replaces all three style lists. Their indexes must follow mColInfoList, because binding
     * reads entry i for column i.
     */
    public void setStyleParam(List<String> type, List<String> format, List<String> sortColName) {
        mColorTypeList.clear();
        mFormatTypeList.clear();
        mSortColNameList.clear();

        mColorTypeList.addAll(type);
        mFormatTypeList.addAll(format);
        mSortColNameList.addAll(sortColName);
    }

    /**
     * Same as setColInfoShowSetting with the "setting" column appended.
     */
    public List<String> setColInfo(HashMap<String, String> colMap, List<String> colDes, List<String> colCode) {
        return setColInfoShowSetting(colMap, colDes, colCode, 0);
    }
    /***
     * 设置列描述代码
     *
     * @param colDes
     *          列描述
     * @param colCode
     *          列代码
     */
    public List<String> setColInfoShowSetting(HashMap<String, String> colMap, List<String> colDes, List<String> colCode, int isShowSetting) {
        // Clears the columns and resets mColumWidth to a quarter of GetWidth(). Call it before
        // InitView, which reads both.
        mColInfoList.clear();
        mColumWidth = tdxAppFuncs.getInstance().GetWidth() / 4;

        // When the lists differ in length it returns null and the columns stay empty, so a later
        // InitView builds nothing.
        if (colDes.size() != colCode.size()) {
            return null;
        }

        for (int i = 0; i < colCode.size(); i++) {
            WeexListColInfo colInfo = new WeexListColInfo();
            // Columns rejected by loadColInfoFromWeb are left out, which moves later columns to
            // lower indexes than their colCode and style entries.
            if (colInfo.loadColInfoFromWeb(colCode.get(i), colDes.get(i), mColumWidth)) {
                mColInfoList.add(colInfo);
            }

        }

        // 加入编辑表头入口
        if (isShowSetting == 0) {
            WeexListColInfo colInfo = new WeexListColInfo();
            colInfo.loadColInfoFromWeb("setting", "编辑表头", mColumWidth);
            mColInfoList.add(colInfo);
        }

        return colCode;
    }

    /**
     * 设置表格数据
     */
    public void setRecData(List<HashMap> listData) {
        mListStkInfo.clear();
        mListStkInfo.addAll(listData);

        if (mListStkInfo != null) {
            int size = mListStkInfo.size();
            SetMaxStkNum(size);
        }

        if (mtheV2Adpter != null) {
            mtheV2Adpter.notifyDataSetChanged();
        }
    }



    public void SetColType(int colType) {
        mColType = colType;
    }

    public void SetSortType(int sortType) {
        mSortType = sortType;
    }

    /**
     * Reads the current text, so call it after setText. The size comes from
     * ProcessTextSizeByStrLenASCII with defaultSize, the text and 8.0F, then passes through
     * GetFontSize1080_JZ.
     */
    private void setTextSize(TextView v, float defaultSize) {
        if (v != null) {
            String s = v.getText().toString();
            float size = tdxStaticHqFuns.ProcessTextSizeByStrLenASCII(defaultSize, s, 8.0F);
            v.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(size));
        }

    }

    /**
     * 判断字段数据是否需要隐藏，F205 F204 F201 ccykje 及隐藏列表中的字段不展示
     *
     * @param needKey 字段
     * @return true代表需要隐藏
     */
    public boolean needHideDataInfo(String needKey) {

        // Nothing is masked while data is shown. Otherwise F205, F204, F201, ccykje and every code
        // in dataHideList are masked.
        if (dataShowFlag) {
            return false;
        }

        if (needKey == null || needKey.isEmpty()) {
            return false;
        }

        if (needKey.equals("F205") || needKey.equals("F204")
                || needKey.equals("F201") || needKey.equals("ccykje")) {
            return true;
        }

        if (dataHideList.contains(needKey)) {
            return true;
        }

        return false;
    }

    /**
     * 初始化json字符串
     */
    public void initDataArray(String data, HashMap<String, String> colMap) {
        try {
            mJsonDataArray = new JSONArray(data);
            originalDataArray = new JSONArray(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 处理数据展示和排序*/
    public void processSort() {
        if (lastTag != -1 && sortFlag != 0) {
            processSort(lastTag, mJsonDataArray, sortFlag);
        }
    }


    /**
     * true代表数据需要展示
     *
     * @param showFlag
     */
    public void setDataShowFlag(boolean showFlag) {
        // The adapter refresh redraws every cell, so getFloatFormatText applies or removes "***"
        // at once.
        dataShowFlag = showFlag;
        if(mtheV2Adpter != null) {
            mtheV2Adpter.notifyDataSetChanged();
        }
    }


    /**
     * 根据json数组重新设置表格数据
     * @param jsonArray
     */
    public void resetRecData(JSONArray jsonArray) {
        List<HashMap> valueList = new ArrayList<>();
        JSONObject jsonObject;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                jsonObject = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
            HashMap<String, String> map = new HashMap<String, String>();
            Iterator<String> names = jsonObject.keys();
            while (names.hasNext()) {
                String next = names.next();
                if (TextUtils.isEmpty(next)) {
                    continue;
                }
                if (next.equals("F50") || next.equals("F51")) {
                    continue;
                }
                map.put(next, jsonObject.optString(next));
            }
            valueList.add(map);
        }
        setRecData(valueList);
    }

    /**
     * 按上次的排序列和排序方式排序
     *
     * @param jsonArray 待排序的数据
     */
    public void processSort(final JSONArray jsonArray) {
        if (lastTag == -1 || sortFlag == 0) {
            resetRecData(mJsonDataArray);
            return;
        }

        List<JSONObject> objects = new ArrayList<JSONObject>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                objects.add(jsonArray.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Collections.sort(objects, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject o1, JSONObject o2) {
                // r flips the order. With sortFlag 1 larger values come first, and otherwise
                // smaller ones do.
                int r = 1;
                if (sortFlag == 1) {
                    r = -1;
                }

                String key = "";
                // Columns 0 to 5 use mSortColNameList at that index, which must exist.
                // mSortColNameList is created in the constructor and never set to null in this
                // class, so the list branch is the one taken. Columns 6 and above sort by their
                // own column code.
                if (lastTag == 0) {
                    if (mSortColNameList != null) {
                        key = mSortColNameList.get(0);
                    } else {
                        key = "F205";
                    }
                } else if (lastTag == 1) {
                    if (mSortColNameList != null) {
                        key = mSortColNameList.get(1);
                    } else {
                        key = "F204";
                    }
                } else if (lastTag == 2) {
                    if (mSortColNameList != null) {
                        key = mSortColNameList.get(2);
                    } else {
                        key = "F200";
                    }

                } else if (lastTag == 3) {

                    if (mSortColNameList != null) {
                        key = mSortColNameList.get(3);
                    } else {
                        key = "F949";
                    }
                } else if (lastTag == 4) {
                    if (mSortColNameList != null) {
                        key = mSortColNameList.get(4);
                    } else {
                        key = "ccykje";
                    }
                } else if (lastTag == 5) {
                    if (mSortColNameList != null) {
                        key = mSortColNameList.get(5);
                    } else {
                        key = "cw";
                    }
                } else {
                    key = mColInfoList.get(lastTag).mColCode;
                }

                String value1 = o1.optString(key);
                String value2 = o2.optString(key);

                // Values that do not parse count as 0. For example, "--" and "0" compare equal.
                float f1 = tdxTransfersDataTypeUtil.GetParseFloat(value1, 0f);
                float f2 = tdxTransfersDataTypeUtil.GetParseFloat(value2, 0f);

                if (f1 > f2) {
                    return 1 * r;
                } else if (f1 < f2) {
                    return -1 * r;
                }
                return 0;
            }
        });

        // If any element failed to parse, nothing is written back and the rows stay as they were.
        if (objects.size() != jsonArray.length()) {
            return;
        }

        for (int i = 0; i < objects.size(); i++) {
            try {
                // Overwrites mJsonDataArray slot by slot with the sorted objects.
                mJsonDataArray.put(i, objects.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        resetRecData(mJsonDataArray);
    }

    /**
     * 排序事件
     *
     * @param cnum          排序的列
     * @param mJsonDataArray
     * @param flag 排序的方式
     */
    public void processSort(final int cnum, JSONArray mJsonDataArray, final int flag) {
        if (mSharedReference != null) {
            mSharedReference.putValue(spKey, cnum + "_" + flag);
        }

        // Closes an open expansion because reordering would leave it under a different stock.
        if (lastClickView != null && showExpendFlag) {
            LinearLayout lv = (LinearLayout) lastClickView.getChildAt(1);
            lv.removeAllViews();
            lv.setVisibility(View.GONE);
            showExpendFlag = false;
        }
        if (mJsonDataArray == null || originalDataArray == null) {
            return;
        }
        // Flag 0 rebuilds rows from originalDataArray, then makes a fresh working copy through
        // toString so later sorts cannot reorder the original.
        if (flag == 0) {
            resetRecData(originalDataArray);
            // 使用副本，避免后续排序改动原始数据
            try {
                this.mJsonDataArray = new JSONArray(originalDataArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        List<JSONObject> objects = new ArrayList<JSONObject>();

        // The parameter has the same name as the field. Sorted results are written to
        // this.mJsonDataArray, and callers pass that same field.
        for (int i = 0; i < mJsonDataArray.length(); i++) {
            try {
                objects.add(mJsonDataArray.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Same comparator as processSort(JSONArray), with cnum and flag captured instead of the
        // fields.
        Collections.sort(objects, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject o1, JSONObject o2) {
                int r = 1;
                if (flag == 1) {
                    r = -1;
                }

                String key = "";
                if (cnum == 0) {
                    if (mSortColNameList != null) {
                        key = mSortColNameList.get(0);
                    } else {
                        key = "F205";
                    }
                } else if (cnum == 1) {
                    if (mSortColNameList != null) {
                        key = mSortColNameList.get(1);
                    } else {
                        key = "F204";
                    }
                } else if (cnum == 2) {
                    if (mSortColNameList != null) {
                        key = mSortColNameList.get(2);
                    } else {
                        key = "F200";
                    }

                } else if (cnum == 3) {

                    if (mSortColNameList != null) {
                        key = mSortColNameList.get(3);
                    } else {
                        key = "F949";
                    }
                } else if (cnum == 4) {

                    if (mSortColNameList != null) {
                        key = mSortColNameList.get(4);
                    } else {
                        key = "ccykje";
                    }
                } else if (cnum == 5) {
                    if (mSortColNameList != null) {
                        key = mSortColNameList.get(5);
                    } else {
                        key = "cw";
                    }
                } else {
                    key = mColInfoList.get(cnum).mColCode;
                }

                String value1 = o1.optString(key);
                String value2 = o2.optString(key);

                float f1 = tdxTransfersDataTypeUtil.GetParseFloat(value1, 0f);
                float f2 = tdxTransfersDataTypeUtil.GetParseFloat(value2, 0f);

                if (f1 > f2) {
                    return 1 * r;
                } else if (f1 < f2) {
                    return -1 * r;
                }
                return 0;
            }
        });

        // Partial parses leave the data unchanged.
        if (objects.size() != mJsonDataArray.length()) {
            return;
        }

        for (int i = 0; i < objects.size(); i++) {
            try {
                this.mJsonDataArray.put(i, objects.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        resetRecData(this.mJsonDataArray);
    }


    /**
     * Order of checks: a missing value gives "--", then a hidden field is masked as "***", and a
     * missing format or a value containing "%" gives the raw text. Values with Chinese
     * characters stay raw. Numbers are then formatted by the format string.
     */
    public String getFloatFormatText(HashMap<String, String> map, String colCode, String format) {
        String v = map.get(colCode);
        if (TextUtils.isEmpty(v)) {
            return "--";
        }

        if (needHideDataInfo(colCode)) {
            return "***";
        }

        if (TextUtils.isEmpty(format) || v.contains("%")) {
            return v;
        }

        if (checkCountName(v)) {
            return v;
        }

        try {
            double f = Double.parseDouble(v);
            // 以数字作为格式保留几位位小数
            if (format.length() == 1 && Character.isDigit(format.charAt(0))) {
                StringBuilder builder = new StringBuilder();
                int num = Integer.parseInt(format);
                builder.append("#0");
                if (num > 0) {
                    builder.append(".");
                }
                for (int i = 0; i < num; i++) {
                    builder.append("0");
                }

                DecimalFormat decimalFormat = new DecimalFormat(builder.toString());
                return decimalFormat.format(f);

            } else if (format.equals("2%")) {
                DecimalFormat decimalFormat = new DecimalFormat("#0.00%");
                double ff = f / 100f;
                return decimalFormat.format(ff);

            } else if (format.equals("3%")) {
                DecimalFormat decimalFormat = new DecimalFormat("#0.000%");
                double ff = f / 100f;
                return decimalFormat.format(ff);

            } else if (format.equals("1%")) {
                DecimalFormat decimalFormat = new DecimalFormat("#0.0%");
                double ff = f / 100f;
                return decimalFormat.format(ff);

            } else {
                // Any other format string, such as "4%", returns the value unchanged.
                return v;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return v;
    }


    /**
     * Undoes the constructor's registration. Call it when this view is discarded so onSendOper
     * stops receiving messages.
     */
    public void unRegisterSubscribeObj() {
        tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "TdxCapitalInfoState");
    }

    /**
     * 设置字符串颜色
     *
     * @param colors 颜色list
     * @param value  判断值
     */
    public void setTextColor(TextView view, List<Integer> colors, String value) {
        // Text that does not parse counts as 0, so with three colours it takes the third one.
        float v = tdxTransfersDataTypeUtil.GetParseFloat(value, Float.valueOf(0));
        // Three colours are chosen by sign with a ±0.0001 dead zone: above it the first, below it
        // the second, otherwise the third. Shorter lists always use the first colour.
        if (colors.size() == 3) {
            if (v > 0.0001) {
                view.setTextColor(colors.get(0));
            } else if (v < -0.0001) {
                view.setTextColor(colors.get(1));
            } else {
                view.setTextColor(colors.get(2));
            }
        } else {
            view.setTextColor(colors.get(0));
        }
    }

    /**
     * "P" and "Z" give three colours for positive, negative and zero. "S", "V", an empty type or
     * any other type give a single colour.
     */
    public List<Integer> getColorByType(String colorType) {
        List<Integer> res = new ArrayList<>();
        if (TextUtils.isEmpty(colorType)) {
            res.add(Color.rgb(50, 50, 50));
            return res;
        }

        if (colorType.equals("S")) {
            res.add(Color.rgb(250, 120, 0));
        } else if (colorType.equals("P") || colorType.equals("Z")) {
            res.add(Color.rgb(233, 48, 48));
            res.add(Color.rgb(51, 119, 204));
            res.add(Color.rgb(160, 160, 160));
        } else if (colorType.equals("V")) {
            res.add(Color.rgb(230, 30, 30));
        } else {
            res.add(Color.rgb(50, 50, 50));
        }

        return res;
    }

    private boolean checkCountName(String name) {
        // 中文匹配范围
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        if (p.matcher(name).find()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the field whose sign sets the cell colour: defKey for "Z" and F204 for everything
     * else.
     */
    private String getColorByKey(String colorType, String defKey) {
        String whatcode = "F204";
        if (!TextUtils.isEmpty(colorType)) {
            if (TextUtils.equals(colorType, "P")) {
                whatcode = "F204";
            }
            else if (TextUtils.equals(colorType, "Z")) {
                whatcode = defKey;
            }
        }

        return whatcode;
    }

    /**
     * 按钮名称设置
     * @param data 数据数组
     */
    public void setToolButtonName(JSONArray data) {
        // showButton reads it on every expansion, so changes apply from the next row tap.
        titleArray = data;
    }

    /**
     * 按钮监听事件设置
     *
     * @param listener 监听
     */
    public void setToolButtonClickListener(WebCallScrollViewListener listener) {
        scrollViewListener = listener;
    }

    /**
     * 按钮点击通知
     **/
    public interface WebCallScrollViewListener {
        /**
         * showButton passes the row position as the first argument, the button index as the
         * second, and the working JSON array as the third.
         */
        void SendNotify(int btnPos, int colPos, JSONArray posData);
    }

    /**
     * 是否展示分时图控件
     * @param isShow 影响的是展开导致分时图大小问题
     */
    public void setShowFst(int isShow) {
        // Takes effect on the next expansion, which sets the row height and adds the view from
        // showFst.
        mIsShowFst = isShow;
    }

    /**
     * 设置是否展开
     * @param expandFlag 默认是没有很展开
     */
    public void setShowExpendFlag(boolean expandFlag) {
        // Sets only the flag. getView uses it with lastClickIndex to decide whether a row's
        // expansion area is visible.
        showExpendFlag = expandFlag;
    }

    /**
     * 图标名称
     * @param data 图片名称
     */
    public void setToolButtonPicName(JSONArray data) {
        // Icons appear only when this array has as many entries as the button titles.
        picArray = data;
    }
}
