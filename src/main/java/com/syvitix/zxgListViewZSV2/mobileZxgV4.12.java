/*
 * Fills one row of a stock watch list, where the row scrolls sideways, from that stock's quote
 * data and then animates a shadow when its price moves. The outer class holds state shared by
 * every row: the quote list, per-stock extra info, column layout widths, the current horizontal
 * scroll offset, display flags and a map of the last price seen per stock. For each configured
 * column, the inner scroll-content class finds the matching view by its column ID tag and sets its
 * text, size and colour. Columns outside the visible horizontal window are skipped. Once all
 * columns are set, the price animation step runs.
 */
package com.syvitix.zxgListViewZSV2;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hq.comUtil.ZxgShadowUtil;
import com.syvitix.javaControl.tdxNoPaddingTextView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxFuncsV4.tdxStaticHqFuns;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.ToolUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxhq.R;
import com.syvitix.tdxhqprotocolutil.TdxZxgStockInfoUtil;
import com.syvitix.zxgListView.ZxgV2ColInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxZxgInterface;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the shared row state that the inner scroll-content class reads when it binds a row. The
 * scroll offset, the column widths and mNowMap belong to the outer instance, so every row sees the
 * same values.
 */
public class mobileZxgV4 implements tdxZxgInterface,ITdxHQPushInterface, IRegWebInterface {
    private tdxSharedReferences mSharedPref;
    private boolean mbShowZstFlag = true;

    /**
     * Rows are read from this list by position, after getRealPos maps the position to an index.
     */
    private List<tdxHQGGInfo> mListZxg;
    private float mFont_ZxgListTxt; /*自选股列表字体大小*/
    private boolean mScrollHorizontalFlag = false;  /*横向滚动标志*/
    /**
     * Maps a key of the form "Code#setcode" to the last recorded price string. It is created
     * lazily and shared by every row, so the price history follows the stock and not a recycled
     * view.
     */
    private Map<String, String> mNowMap;
    private int mZXGBOLD = 0;  /*字体风格  0正常1粗体*/
    /**
     * Keyed by tdxHQGGInfo.GetHashKey(). A missing entry makes columns 6 and 10002 fall through to
     * the generic branches.
     */
    private HashMap<String, TdxZxgStockInfoUtil.TdxStockExtInfo> mMapStockExtInfo;
    private boolean mHqZxgUpdownShadow = false;  /*自选行情价格阴影动画*/
    private boolean mbShowZxgDxbJTJB = false;
    private int usFlag;

    private final int mSHOWZDFCOLORBLOCK;

    /**
     * Pixel offset of the horizontal scroll. It is compared against column start positions to
     * decide which columns get refreshed.
     */
    private int horizontalScrollX;           //为当前横向滚动的位置
    private tdxZdyHVScrollView mHvScrollView;

    private ArrayList<ZxgV2ColInfo> mColInfoList;
    /**
     * mColumWidth is the width of an ordinary column. mColumWidthFsjt is the wider leading column
     * counted in every position sum.
     */
    private int mColumWidth;
    private int mColumWidthFsjt;

    /**
     * Binds a tdxHQGGInfo to a row view built elsewhere. mScrollContentView holds the tagged
     * column views and mShadowView carries the price animation.
     */
    private class tdxZxgV2ScrollContent implements tdxZdyHVScrollView.ScrollContent
    {
        private View mScrollContentView;  //存储生成的view
        private View mShadowView; //显示价格变化阴影的view
        private LinearLayout hvlayotu;

        /**
         * Column indexes 0 and 1 share one position, the end of the two leading columns. Example:
         * with mColumWidthFsjt 200 and mColumWidth 100, i=0 or 1 gives 300 and i=4 gives 2*100+300
         * = 500.
         */
        private int getScrollX(int i)
        {
            int n=0;
            if(i<2)
                n = mColumWidthFsjt + mColumWidth;
            else
                n = (i-2)*mColumWidth + mColumWidthFsjt + mColumWidth;

            return n;
        }

        /**
         * Walks mColInfoList in order, uses each mColId as the tag to find its view, and fills
         * that view. The shadow animation runs last, so it sees the same tdxHQGGInfo that was just
         * bound.
         */
        private void SetScrollContentInfo(int position)
        {
            tdxHQGGInfo zxgHqInfo = mListZxg.get(getRealPos(position)); //此位置上的股票信息

            TdxZxgStockInfoUtil.TdxStockExtInfo mZxgStockInfoUtil = mMapStockExtInfo.get(zxgHqInfo.GetHashKey());

            for(int i = 0; i< mColInfoList.size(); i++) {
                int colID = mColInfoList.get(i).mColId;
                View colView = mScrollContentView.findViewWithTag(colID);
                // When the mini chart is shown, column 0 must be a mobileSampleZst and column 1 a
                // LinearLayout. If a view has any other type, continue leaves that column
                // untouched.
                if(mbShowZstFlag)
                {
                    if(i==0) {
                        if (colView != null && colView instanceof mobileSampleZst) {
                            mobileSampleZst zstZxg = (mobileSampleZst) colView;
                            if(zstZxg!=null) {
                                // The chart gets the stock identity first and then the current
                                // price.
                                zstZxg.SetStkInfo(zxgHqInfo.setcode, zxgHqInfo.Code, zxgHqInfo.Name);
                                zstZxg.SetStkNow(zxgHqInfo.setcode, zxgHqInfo.Code, zxgHqInfo.Name, zxgHqInfo.Now);
                            }
                        } else {
                            continue;
                        }
                    }
                    else if(i==1) {
                        if (colView != null && colView instanceof LinearLayout) {
                            LinearLayout linLay = (LinearLayout) colView;
                            tdxZdyTextView zaf = (tdxZdyTextView) linLay.findViewWithTag(-6655);
                            // The child tagged -6655 shows column 14's text. Its background is
                            // picked from the sign of column 12, with ±0.0001 as the band for the
                            // neutral image. Example: a column-12 value of 0.00005 picks
                            // img_ZxgZAF.
                            String CJE = zxgHqInfo.GetColInfoByID(14).szColValue;
                            float ZAF = tdxTransfersDataTypeUtil.GetParseFloat(zxgHqInfo.GetColInfoByID(12).szColValue, (float) 0.000);
                            zaf.setBackgroundColor(Color.WHITE);
                            if (null != zaf) {
                                zaf.setText(CJE);
                                zaf.setTextColor(Color.WHITE);

                                if(ZAF > 0.0001) {
                                    zaf.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF_up"));
                                }
                                else if(ZAF < -0.0001)
                                    zaf.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF_down"));
                                else
                                    zaf.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF"));
                            }

                            // The child tagged -7655 shows column 6 with that column's own colour.
                            tdxNoPaddingTextView liangBi = (tdxNoPaddingTextView) linLay.findViewWithTag(-7655);
                            liangBi.setTextColor(zxgHqInfo.GetColInfoByID(6).nColTdxColor);
                            liangBi.setText(zxgHqInfo.GetColInfoByID(6).szColValue);
                        } else {
                            continue;
                        }
                    }
                }

                if (colView != null && colView instanceof tdxZdyTextView)
                {
                    // 非全屏滚动时只刷新可见范围内的列
                    boolean bShow = true;
                    // Unless the full-width flag is set or the scroll view is in mode 17, only
                    // columns whose start lies in a four-column window from horizontalScrollX are
                    // redrawn. Example: scroll 250 and width 100 give the window 250..650, so a
                    // column starting at 500 is drawn.
                    if (!mScrollHorizontalFlag && mHvScrollView.getScrollMode() != 17) {
                        int xPos = getScrollX(i);
                        bShow = horizontalScrollX <= xPos && horizontalScrollX + mColumWidth * 4 >= xPos;
                    }

                    if(bShow) {
                        //设置列显示内容
                        tdxZdyTextView colTextView = (tdxZdyTextView) colView;
                        if (mZXGBOLD == 1)
                            colTextView.SetBold(true);
                        // The draw listener is cleared before the column-specific branches run,
                        // because a recycled view may still have one from an earlier row.
                        colTextView.SetOnDrawListener(null);
                        colTextView.setTextSize(mFont_ZxgListTxt);

                        // A non-empty mstrTPFlag takes priority over every other rule for column
                        // 14.
                        if (!zxgHqInfo.mstrTPFlag.isEmpty() && colID == 14)
                            colTextView.setText(zxgHqInfo.mstrTPFlag);
                        else if (zxgHqInfo.setcode == 74 && usFlag == 1 && colID == 14) {
                            String now = zxgHqInfo.GetColInfoByID(1009).szColValue;
                            String preCloseWord = TextUtils.isEmpty(zxgHqInfo.GetColInfoByID(6).szColValue)?zxgHqInfo.GetColInfoByID(2).szColValue:zxgHqInfo.GetColInfoByID(6).szColValue;
                            String strState = zxgHqInfo.GetColInfoByID(1040).szColValue;
                            if(now.isEmpty() || preCloseWord.isEmpty()) {
                                DrawZafJtjb(colTextView, zxgHqInfo, "", colID);
                                continue;
                            }
                            else if (now.equals("--") || preCloseWord.equals("--") || strState.equals("0")) {
                                DrawZafJtjb(colTextView, zxgHqInfo, "", colID);
                                continue;
                            }
                            else {
                                float ftmp = (tdxTransfersDataTypeUtil.GetParseFloat(now) - tdxTransfersDataTypeUtil.GetParseFloat(preCloseWord)) / tdxTransfersDataTypeUtil.GetParseFloat(preCloseWord) * 100;
                                String str = new DecimalFormat("#0.00").format(ftmp);
                                String strTIP = str;
                                strTIP += "%";
                                DrawZafJtjb(colTextView, zxgHqInfo, strTIP, colID);
                            }
                        }
                        else if (colID == 14) {
                            // With mbShowZxgDxbJTJB set, a null tip is passed; otherwise the tip
                            // is an empty string.
                            if (mbShowZxgDxbJTJB)
                                DrawZafJtjb(colTextView, zxgHqInfo, null, colID);
                            else
                                DrawZafJtjb(colTextView, zxgHqInfo, "", colID);
                        } else if (colID == 12) {
                            // The same 74/usFlag case shows the plain difference for column 12
                            // instead of a percentage. Example: 10.50 minus 10.00 is shown as
                            // "0.50". The same empty, "--" and state rules apply.
                            if (zxgHqInfo.setcode == 74 && usFlag == 1) {
                                String now = zxgHqInfo.GetColInfoByID(1009).szColValue;
                                String preCloseWord = TextUtils.isEmpty(zxgHqInfo.GetColInfoByID(6).szColValue)?zxgHqInfo.GetColInfoByID(2).szColValue:zxgHqInfo.GetColInfoByID(6).szColValue;
                                String strState = zxgHqInfo.GetColInfoByID(1040).szColValue;
                                if(now.isEmpty() || preCloseWord.isEmpty()) {
                                    DrawZafJtjb(colTextView, zxgHqInfo, "", colID);
                                    continue;
                                }
                                else if (now.equals("--") || preCloseWord.equals("--") || strState.equals("0")) {
                                    DrawZafJtjb(colTextView, zxgHqInfo, "", colID);
                                    continue;
                                }
                                else {
                                    float ftmp = tdxTransfersDataTypeUtil.GetParseFloat(now) - tdxTransfersDataTypeUtil.GetParseFloat(preCloseWord);
                                    String str = new DecimalFormat("#0.00").format(ftmp);
                                    DrawZafJtjb(colTextView, zxgHqInfo, str, colID);
                                }
                            }
                            else {
                                DrawZafJtjb(colTextView, zxgHqInfo, "", colID);//提示信息
                            }
                        } else if (colID == 6 && mZxgStockInfoUtil != null) {
                            // Column 6 in the 74/usFlag case shows field 1009 with a suffix. State
                            // "0" is already excluded above, so only state "3" gets "盘前" and every
                            // other state gets "盘后".
                            if (zxgHqInfo.setcode == 74 && usFlag == 1) {
                                String now = zxgHqInfo.GetColInfoByID(1009).szColValue;
                                String strState = zxgHqInfo.GetColInfoByID(1040).szColValue;
                                if(now.isEmpty() || strState.isEmpty()) {
                                    DrawZafJtjb(colTextView, zxgHqInfo, "", colID);
                                    continue;
                                }
                                else if (now.equals("--") || strState.equals("0")) {
                                    DrawZafJtjb(colTextView, zxgHqInfo, "", colID);
                                    continue;
                                }
                                else {
                                    String strTIP = now + (!strState.equals("0") && !strState.equals("3") ? "盘后" : "盘前");
                                    DrawZafJtjb(colTextView, zxgHqInfo, strTIP, colID);//提示信息
                                }
                            } else {
                                DrawZafJtjb(colTextView, zxgHqInfo, mZxgStockInfoUtil.getTIPWORD(), colID);//提示信息
                            }
                        } else {
                            float textSize = mFont_ZxgListTxt;
                            // Column 10002 is computed lazily: only while its area is scrolled
                            // into view, and only while sz_ZXG_SY is still empty. After that the
                            // cached text is reused. Start positions: i≤1 gives 0, i of 2 or 3
                            // gives mColumWidthFsjt+mColumWidth, and larger i adds
                            // (i-4)*mColumWidth. Example: with widths 200/100 and i=5, the start
                            // is 400 and the visible range is 400..600.
                            if (colID == 10002 && mZxgStockInfoUtil != null) {
                                // 仅在该列处于可见范围且尚无收益时计算收益
                                int gnMoveColumnsWD = 0;
                                if (i > 3){
                                    gnMoveColumnsWD = (mColumWidthFsjt + mColumWidth) + (i - 2 -2) * mColumWidth;
                                } else if (i <= 1) {
                                    gnMoveColumnsWD = 0;
                                } else {
                                    gnMoveColumnsWD = mColumWidthFsjt + mColumWidth;
                                }
                                if(horizontalScrollX >= gnMoveColumnsWD &&
                                        horizontalScrollX <= gnMoveColumnsWD + mColumWidth * 2 &&
                                        TextUtils.isEmpty(zxgHqInfo.sz_ZXG_SY)){
                                    String mNow = "";
                                    float mfNow = 0;

                                    // Now is used, falling back to Close when Now is empty. A
                                    // price of 0.0001 or below skips the lookup, so the cell stays
                                    // "--".
                                    if(TextUtils.isEmpty(zxgHqInfo.Now)) {
                                        mNow = zxgHqInfo.Close;
                                    } else {
                                        mNow = zxgHqInfo.Now;
                                    }

                                    if (!TextUtils.isEmpty(mNow)) {
                                        mfNow = tdxTransfersDataTypeUtil.GetParseFloat(mNow);
                                    }

                                    if(mfNow > 0.0001f) {
                                        // The ratio comes from the extra info for the current
                                        // watch-list group and this stock at the given price. It
                                        // is stored on the row with two decimals.
                                        TdxZxgStockInfoUtil.TdxStockExtInfo stockExInfo = TdxZxgStockInfoUtil.getSingleInstance()
                                                .getStockExInfo(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.getInstance().GetCurZxgGroupID()),
                                                        zxgHqInfo.setcode, zxgHqInfo.Code, mfNow);

                                        String sSYL = new DecimalFormat("#0.00").format(stockExInfo.getfSYL());
                                        zxgHqInfo.setZxgSY(sSYL);
                                    }
                                }

                                if(TextUtils.isEmpty(zxgHqInfo.sz_ZXG_SY)){
                                    colTextView.setText("--");
                                }else{
                                    colTextView.setText(zxgHqInfo.sz_ZXG_SY + "%");
                                }
                            } else {
                                colTextView.setText(zxgHqInfo.GetColInfoByID(colID).szColValue);
                            }
                            // Column 10000 is drawn at 85% size when the TopBarAa preference is
                            // "0". Example: size 16 becomes 13.6 before the length-based
                            // adjustment.
                            if (mSharedPref.getStringValue("TopBarAa").equals("0") && colID == 10000) {
                                textSize = 0.85f * textSize;
                            }
                            // The final size is adjusted from the column's raw text length with a
                            // limit of 8. For column 10002 this uses the raw field text, not the
                            // ratio text shown.
                            colTextView.setTextSize(tdxStaticHqFuns.ProcessTextSizeByStrLenASCII(textSize, zxgHqInfo.GetColInfoByID(colID).szColValue, 8));
                        }

                        //设置颜色
                        if (colID == 14 && !mbShowZxgDxbJTJB) {
                            // In colour-block mode, the text is white and the background is chosen
                            // by whether the drawn text contains "+" or "-". Otherwise the
                            // column's own colour is used.
                            if (mSHOWZDFCOLORBLOCK == 1) {
                                colTextView.setTextColor(Color.WHITE);
                                if(colTextView.getText().contains("+"))
                                    colTextView.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF_up"));
                                else if(colTextView.getText().contains("-"))
                                    colTextView.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF_down"));
                                else
                                    colTextView.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF"));
                            } else {
                                colTextView.setTextColor(zxgHqInfo.GetColInfoByID(colID).nColTdxColor);
                            }
                        }  else if (colID == 10000 || colID == 10001) {
                            colTextView.setTextColor(tdxColorSetV2.getInstance().GetZXGridColor("OtherColor"));
                        }
                        else if (colID == 10002 && mZxgStockInfoUtil != null) {
                            if(TextUtils.isEmpty(zxgHqInfo.sz_ZXG_SY)){
                                // An empty ratio is coloured as a small positive value. Otherwise
                                // the colour follows the parsed ratio.
                                colTextView.setTextColor(ToolUtil.GetTdxClr(0.0001f));
                            }else{
                                colTextView.setTextColor(ToolUtil.GetTdxClr(tdxTransfersDataTypeUtil.GetParseFloat(zxgHqInfo.sz_ZXG_SY)));
                            }
                        } else {
                            colTextView.setTextColor(zxgHqInfo.GetColInfoByID(colID).nColTdxColor);
                        }
                    }
                }
            }

            //开启一个价格改变的动画闪动
            ProcessNowAnimation(zxgHqInfo);

        }
    /*
* *功能描述 处理现价变化时的涨跌阴影动画
* 价格较上次记录的价格上涨或下跌时，记录新价并播放对应的阴影动画
*/
        private void ProcessNowAnimation(tdxHQGGInfo xhqinfo) {
            // When the feature is off or there is no row data, any running shadow is ended.
            if (mHqZxgUpdownShadow && xhqinfo != null) {
                String shadowKey = xhqinfo.Code + "#" + xhqinfo.setcode;
                if (TextUtils.isEmpty(shadowKey)) return;
                if (mShadowView != null) {
                    Object last = mShadowView.getTag(R.id.zxg_shadow_now_key);
                    // A recycled shadow view tagged with another stock's key is cleared first.
                    // This keeps the previous stock's highlight from showing on this row.
                    if (last != null && last instanceof String && !TextUtils.equals(shadowKey, (String) last)) {
                        mShadowView.setBackground(null);
                        mShadowView.clearAnimation();
                        mShadowView.requestLayout();
                    }
                    mShadowView.setTag(R.id.zxg_shadow_now_key, shadowKey);
                }
                if(mNowMap == null){
                    mNowMap = new HashMap<>();
                }
                // On the first sighting of a stock, its price is only recorded. No animation
                // plays, because there is nothing to compare against.
                if (TextUtils.isEmpty(mNowMap.get(shadowKey))) {
                    ZxgShadowUtil.NowAnimationEnd(mShadowView, null);
                    if (!TextUtils.isEmpty(xhqinfo.Now)) {
                        mNowMap.put(shadowKey, xhqinfo.Now); //记录上次的现价
                    }
                } else {
                    float lastNow = Float.parseFloat(mNowMap.get(shadowKey));
                    if (!TextUtils.isEmpty(xhqinfo.Now) && mShadowView != null) {
                        float nowInfo = Float.parseFloat(xhqinfo.Now);
                        // A change smaller than 0.00001 is ignored and the stored price is kept. A
                        // larger fall plays the down animation, a larger rise plays the up
                        // animation, and the new price replaces the stored one.
                        if (lastNow > nowInfo + 0.00001f) {
                            mNowMap.put(shadowKey, xhqinfo.Now); //记录上次的现价
                            ZxgShadowUtil.DownNowAnimation(mShadowView);
                        } else if (lastNow + 0.00001f < nowInfo) {
                            mNowMap.put(shadowKey, xhqinfo.Now); //记录上次的现价
                            ZxgShadowUtil.UpNowAnimation(mShadowView);
                        }
                    }
                }
            } else {
                ZxgShadowUtil.NowAnimationEnd(mShadowView, null);
            }
        }

        @Override
        public View GetShowView() {
            if(hvlayotu!=null)
                return hvlayotu;
            else if(mScrollContentView!=null)
                return mScrollContentView;
            return null;
        }

        /**
         * The view receiving the price animation is supplied from outside. If it is never set,
         * recording prices still works but no up or down animation is started.
         */
        public void setShadowView(View showView) {
            mShadowView = showView;
        }
    }
}
