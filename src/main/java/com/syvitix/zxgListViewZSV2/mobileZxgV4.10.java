/*
 * Builds the row views of a list whose data rows come from mListZxg, using the horizontal scroll
 * host mHvScrollView and a trailing prompt row that offers adding entries or running a sync. Two
 * final mode fields fix the layout: mADDZSZXGMODE chooses between an add-entry variant and a sync
 * variant, and within the sync variant mZXGSYNCBTNMODE chooses between two sync-block
 * arrangements. getView reads the size, colour and font fields as configuration, and it also
 * writes state back: mTxtTb, mTxtdm, mbottomMargin and, when it is zero, mCellHeight. Data rows
 * are reused through view tags and filled by SetViewHolderInfo. Prompt rows are built fresh on
 * every call. Clicks go out through mTdxMobileZsZxgListener, through messages posted on mHandler,
 * or through a popup window.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.Android.tdxZxgLoadPopupWindow;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxhq.R;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;
import com.syvitix.zxgListView.tdxZxgInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list implementation for several host interfaces, and its nested adapter turns the
 * shared fields into row views. All layout sizes are plain pixel ints or floats kept here, so a
 * change to a field changes every row built after it.
 */
public class mobileZxgV4 implements tdxZxgInterface, ITdxHQPushInterface, IRegWebInterface  {
    private Context mContext;
    /**
     * Pixel height of one row, 50 by default. It is also the divisor in the empty-area test, so
     * getView raises it to 1 when it is 0.
     */
    private int mCellHeight = 50;//自定义每一条数据的高度
    private int mTxtClr_Zqmc = Color.rgb(98, 98, 98); //自定义股票名称文本颜色
    private int mTxtClr_Zqdm = Color.rgb(121, 121, 121);//自定义股票代码文本颜色
    /**
     * Divider colour. The default of -1 is the ARGB int for opaque white. It is reapplied to every
     * reused add-mode row, so changing it takes effect on the next bind without rebuilding views.
     */
    private int mFgxColor = -1;//自定义分隔线条颜色
    private int mZXnullTxtColor = 0; //添加自选股文本颜色
    private int mAddZxgTxtColor;// 添加自选股文本颜色
    /**
     * Applied as a negative top margin to the Zqdm text, pulling it up toward the Zqmc text.
     * Larger values increase the overlap.
     */
    private int mGpmcdmSpace = 0;  //tdxTextView的间距
    private float mAddZXGSize;  //添加自选股文本大小
    private float mAddTxtFontSize = 0.0F;
    private float mAddZXGIcon;  //添加自选股图标大小
    private float mAddZxgHeight;// 添加自选股信息栏高度
    private int mZXGNullIconX;// 无自选股时，添加自选股图标大小
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm;//股票代码与最新价字体
    private float mFont_ZxgZqmc;//股票名称字体大小
    /**
     * Width of the fixed first column. In sync mode the shadow overlay starts at this x offset and
     * spans the rest of the short screen side.
     */
    private int mFirstColWidth;
    /**
     * Cast to int and used as a left margin on row texts, and as horizontal padding on the sync
     * block when mZXGSYNCBTNMODE is not 1.
     */
    private float mLeftRightMargin;
    /**
     * Backing data for the rows. Its size is used to decide where the prompt row sits and how tall
     * the blank area above the sync block is, so it must not be null when getView runs.
     */
    private List<tdxHQGGInfo> mListZxg;
    /**
     * Receives add clicks and the ClickSync notification. Every call is null-checked, so leaving
     * it unset only silences those callbacks.
     */
    private tdxMobileZsZxgListener  mTdxMobileZsZxgListener = null;
    /**
     * Total list height in pixels. At the default 0, the test (0 / mCellHeight - 1) gives -1,
     * which is never >= the list size, so the blank area and bottom divider are skipped.
     */
    private int mListViewHeight = 0;
    /**
     * Per-row divider height subtracted once for each data row when sizing the blank area, 1 pixel
     * by default.
     */
    private int mListViewDividerHeight = 1;
    /**
     * Builds each data row through initItemLayout from a fixed left part and a scroll content
     * object. It must be set before the first getView call.
     */
    private tdxZdyHVScrollView mHvScrollView;
    /**
     * Rebuilt on every prompt-row build, so it always points at the most recent sync label. The
     * final relabel step depends on it being non-null.
     */
    private TextView mTxtTb;
    /**
     * Last-sync-time text of the most recent prompt row. It is reassigned by both sync layouts
     * before the relabel at the end of getView.
     */
    private TextView mTxtdm;
    /**
     * Only when this equals 1 does getView ask getItemViewType. For any other value every position
     * is built as a data row, so no prompt row appears.
     */
    private int mHqUpDwonFlag = 0;
    /**
     * Selects the account path on sync clicks. At 1 the code checks the message service login, and
     * at any other value it queries the query_zxgsynczh module info.
     */
    private int mIsYht = 1;
    private int mListHeadPadding = 0;
    /**
     * Taken once from tdxAppFuncs when the object is created. The web-page sync message is posted
     * through this handler.
     */
    public Handler mHandler = tdxAppFuncs.getInstance().GetHandler();
    private int mTxtClr_syncTxt = Color.rgb(98, 98, 98);
    /**
     * Extra pixels added to the blank area's height. It is set only in the mZXGSYNCBTNMODE == 1
     * branch, and nothing here resets it to 0.
     */
    private int mbottomMargin = 0;
    /**
     * When true, sync-mode data rows get an extra overlay view, which is stored as mShadowView on
     * the row's scroll content.
     */
    private boolean mHqZxgUpdownShadow = false;
    /**
     * Final, so the sync-block layout cannot change after construction. 1 selects the stacked
     * icon-and-text block with a bottom margin; other values select the row with a background
     * drawable.
     */
    private final int mZXGSYNCBTNMODE;
    /**
     * Subtracted from the blank area's height and used as the sync block's bottom margin in mode
     * 1, so the block clears that much space at the bottom.
     */
    private int mJkjlHeihht;
    /**
     * Combined with IsCurZxgJyccFz: when that holds and this is 0, sync clicks call
     * ProcessJyccSync and the sync texts are relabelled. It is read right after IsWDZxg is called.
     */
    private int mZxgSyncWebFlag;

    /**
     * Final switch between the add variant (1) and the sync variant (any other value). The two
     * share nothing inside getView except the field configuration.
     */
    private final int mADDZSZXGMODE;
    /**
     * Cached on the inner convertView with setTag, so SetViewHolderInfo can reach both texts and
     * the scroll content without searching the view tree.
     */
    public static class ViewHolder {
        tdxTextView mZqmcTv;
        tdxZdyTextView mZqdmTV;

        tdxZdyHVScrollView.ScrollContent mScrollContent;
    }
    /**
     * Adapter whose getView builds either a data row or the single prompt row. Only data rows take
     * part in view reuse.
     */
    private class tdxZxgV2Adapter extends  BaseAdapter
    {
        /**
         * Gets its result by branching first on mADDZSZXGMODE and then on the item view type. Data
         * rows reuse the inner view stored under R.id.tag_more, while prompt rows are always newly
         * created. Any type other than 0 or 1 falls through to the empty layout at the end.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            View dataview = view;
            int curItemViewType = 0;//值为1-是“无自选股”项； 值为0-是自选股项
            // Without this flag the type stays 0, so even a position past the data is built and
            // bound as a data row.
            if(mHqUpDwonFlag == 1)
            {
                curItemViewType = getItemViewType(i);
            }
            // Add variant: data rows are a vertical stack of a framed row plus a 1-pixel divider,
            // and the prompt is an add-entry button or the result of processJyccView.
            if(mADDZSZXGMODE == 1)//添加自选股模式
            {
                if(curItemViewType == 0)//股票数据项
                {
                    View  convertView = null;
                    // A recycled view is reusable only if it carries the inner row under
                    // R.id.tag_more. A prompt-row view lacks that tag, so it is never mistaken for
                    // a data row and a new one is built instead.
                    if(view!=null) {
                        Object tag = view.getTag(R.id.tag_more);
                        if (tag instanceof View)
                            convertView = (View) tag;
                    }
                    // Both conditions rebuild the row. Reusing a view without the tag would leave
                    // SetViewHolderInfo with a null convertView.
                    if(view == null || convertView == null)
                    {
                        dataview = new LinearLayout(mContext);
                        LinearLayout  rytTotal= (LinearLayout)dataview;
                        rytTotal.setOrientation(LinearLayout.VERTICAL);

                        ViewHolder holder = new ViewHolder();
                        final tdxZxgV2ScrollContent sva_content  = new tdxZxgV2ScrollContent();//滚动内容

                        final LinearLayout rytZqmc = new LinearLayout(mContext);
                        rytZqmc.setOrientation(LinearLayout.VERTICAL);
                        // The Zqmc text gets 60% of the row height. With mCellHeight 50 that is
                        // (int)(50 * 0.6) = 30 pixels, and the Zqdm text below fills the rest.
                        LinearLayout.LayoutParams layoututParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)((mCellHeight) * 0.6F));
                        LinearLayout.LayoutParams layoututParams2= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                        // A negative margin lets Zqdm overlap the bottom of the Zqmc text by
                        // mGpmcdmSpace pixels. 0 keeps them flush.
                        layoututParams2.topMargin = -mGpmcdmSpace;
                        tdxTextView textView_Zqmc = new tdxTextView(mContext, 1);
                        textView_Zqmc.SetCommboxFlag(true);
                        textView_Zqmc.SetPadding(mListHeadPadding,0,0,0);
                        textView_Zqmc.setTextSize(mFont_ZxgZqmc);
                        textView_Zqmc.setTextColor(mTxtClr_Zqmc);
                        textView_Zqmc.setLayoutParams(layoututParams1);
                        textView_Zqmc.setGravity(Gravity.LEFT|Gravity.BOTTOM);


                        final tdxZdyTextView textView_Zqdm = new tdxZdyTextView(mContext);
                        textView_Zqdm.setTextColor(mTxtClr_Zqdm);
                        textView_Zqdm.SetPadding(mListHeadPadding,tdxAppFuncs.getInstance().GetValueByVRate(5.0F),0,0);
                        textView_Zqdm.setTextAlign(65537);
                        textView_Zqdm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));
                        textView_Zqdm.setLayoutParams(layoututParams2);

                        rytZqmc.addView(textView_Zqmc);
                        rytZqmc.addView(textView_Zqdm);
                        holder.mZqdmTV  = textView_Zqdm;
                        holder.mZqmcTv  = textView_Zqmc;
                        holder.mScrollContent = sva_content;

                        // initItemLayout joins the fixed left part with the scroll content for
                        // position i. Its returned view is the one the holder and tags are
                        // attached to, not the outer container.
                        convertView = mHvScrollView.initItemLayout(rytZqmc,sva_content,i);
                        // One pixel less than the cell height, because the divider added below
                        // takes that pixel. With 50 the row is 49 plus 1, keeping each item
                        // exactly mCellHeight tall.
                        convertView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellHeight-1));
                        convertView.setTag(holder);

                        FrameLayout.LayoutParams lp_View=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mCellHeight-1);
                        lp_View.setMargins(0,0,0,0);
                        // A transparent view stacked over the row inside the FrameLayout. It is
                        // handed to the scroll content as mShadowView so that content can use it
                        // later.
                        View shadow = new View(mContext);
                        shadow.setBackground(null);
                        shadow.setLayoutParams(lp_View);


                        FrameLayout frameLayout = new FrameLayout(mContext);
                        frameLayout.addView(convertView);
                        frameLayout.addView(shadow);

                        rytTotal.addView(frameLayout);

                        /*添加分隔线*/
                        View viewdivid = new View(mContext);
                        // Fixed 1-pixel height that matches the pixel taken off the row above.
                        // Changing one without the other shifts the total item height.
                        LinearLayout.LayoutParams layoutParamsdivid = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        viewdivid.setLayoutParams(layoutParamsdivid);
                        viewdivid.setBackgroundColor(mFgxColor);
                        rytTotal.addView(viewdivid);

                        // Two tags on the outer view: tag_more points to the inner row for reuse,
                        // and tag_zxgfgxview to the divider for recolouring.
                        rytTotal.setTag(R.id.tag_more,convertView);
                        rytTotal.setTag(R.id.tag_zxgfgxview,viewdivid);
                        sva_content.mShadowView = shadow;
                    }
                    // Runs for both new and reused rows, so a reused row picks up the current
                    // mFgxColor even if it was built under an older colour.
                    Object  viewdivid = dataview.getTag(R.id.tag_zxgfgxview);
                    if(viewdivid !=null&&viewdivid instanceof View)
                    {
                        ((View)viewdivid).setBackgroundColor(mFgxColor);
                    }
                    // Binding happens after the build-or-reuse choice, so every returned data row
                    // shows position i's data whether or not it was recycled.
                    SetViewHolderInfo(convertView,i);
                    return dataview;
                }
                else if(curItemViewType == 1)//提示框项
                {


                    // The prompt container is built anew on every call and never tagged, so it is
                    // never taken by the reuse check above.
                    final LinearLayout ryt_Dispay_Total = new LinearLayout(mContext);
                    ryt_Dispay_Total.setOrientation(LinearLayout.VERTICAL);

                    // On the IsCurZxgJyccFz path the prompt is produced only for an empty list. If
                    // processJyccView returns null, or the list is not empty, control falls
                    // through to the final empty layout.
                    if(tdxProcessHq.getInstance().IsCurZxgJyccFz())
                    {
                        if(mListZxg.size() == 0)
                        {
                            View dwDispayView = processJyccView(ryt_Dispay_Total);
                            if(dwDispayView != null)
                            {
                                return dwDispayView;
                            }
                        }
                    }
                    else
                    {
                        // The add button appears only at the position right after the last data
                        // row. For example, with 3 entries it appears at i == 3, and any other
                        // prompt position returns the bare container.
                        if(i == mListZxg.size()){//添加自选股项
                            final LinearLayout ryt_Addzxg = new LinearLayout(mContext);
                            ryt_Addzxg.setOrientation(LinearLayout.HORIZONTAL);
                            ryt_Addzxg.setGravity(Gravity.CENTER);

                            LinearLayout.LayoutParams layParms1 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(mAddZXGIcon),  tdxAppFuncs.getInstance().GetValueByVRate(mAddZXGIcon));
                            layParms1.gravity = Gravity.CENTER;

                            LinearLayout.LayoutParams layParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetValueByVRate(mAddZxgHeight));
                            layParms.gravity = Gravity.TOP;

                            ImageView imageView = new ImageView(mContext);
                            // The whole horizontal strip is the click target, not just the icon or
                            // the text. The click is forwarded to onClickAddZxg when a listener is
                            // present.
                            ryt_Addzxg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(mTdxMobileZsZxgListener!=null) {
                                        mTdxMobileZsZxgListener.onClickAddZxg();
                                    }
                                }
                            });
                            imageView.setLayoutParams(layParms1);
                            ryt_Addzxg.addView(imageView);
                            imageView.setImageBitmap(tdxPicManage.getInstance().GetCachePic("zxgadd"));

                            LinearLayout.LayoutParams layoutuParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);

                            TextView textView_ProductZxg = new TextView(mContext);
                            textView_ProductZxg.setGravity(Gravity.CENTER);
                            textView_ProductZxg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("添加股票"));
                            textView_ProductZxg.setTextColor(mAddZxgTxtColor);
                            textView_ProductZxg.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mAddZXGSize));
                            textView_ProductZxg.setLayoutParams(layoutuParams);
                            // Margins are set on the params object after it was attached. Because
                            // the view keeps that same object, the 5-unit left gap still applies
                            // when the view is laid out.
                            layoutuParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5.0F),0,0,0);
                            ryt_Addzxg.addView(textView_ProductZxg);

                            ryt_Dispay_Total.addView(ryt_Addzxg,layParms);
                        }
                        // Returned even when the position is not the add slot, giving an empty
                        // vertical container in that case.
                        return ryt_Dispay_Total;
                    }
                }
            }
            else {
                if (curItemViewType == 0)//股票数据项
                {
                    View convertView = null;
                    if (view != null) {
                        Object tag = view.getTag(R.id.tag_more);
                        if (tag instanceof View)
                            convertView = (View) tag;
                    }
                    // Sync variant: the row is a FrameLayout holding the inner row and,
                    // optionally, a shadow. There is no separate divider view here.
                    if (view == null || convertView == null) {
                        FrameLayout frameLayout = new FrameLayout(mContext);
                        dataview = frameLayout;

                        ViewHolder holder = new ViewHolder();
                        final tdxZxgV2ScrollContent sva_content = new tdxZxgV2ScrollContent();//滚动内容

                        final LinearLayout rytZqmc = new LinearLayout(mContext);
                        rytZqmc.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams layoututParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((mCellHeight) * 0.6F));
                        LinearLayout.LayoutParams layoututParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoututParams2.topMargin = -mGpmcdmSpace;
                        // Both texts shift right by mLeftRightMargin, cast to int, which drops any
                        // fraction of a pixel.
                        layoututParams1.leftMargin = (int) mLeftRightMargin;
                        layoututParams2.leftMargin = (int) mLeftRightMargin;

                        tdxTextView textView_Zqmc = new tdxTextView(mContext, 1);
                        textView_Zqmc.SetCommboxFlag(true);
                        textView_Zqmc.SetPadding(mListHeadPadding, 0, 0, 0);
                        textView_Zqmc.setTextSize(mFont_ZxgZqmc);
                        textView_Zqmc.setTextColor(mTxtClr_Zqmc);
                        textView_Zqmc.setLayoutParams(layoututParams1);
                        textView_Zqmc.setGravity(Gravity.LEFT | Gravity.BOTTOM);


                        final tdxZdyTextView textView_Zqdm = new tdxZdyTextView(mContext);
                        textView_Zqdm.setTextColor(mTxtClr_Zqdm);
                        textView_Zqdm.SetPadding(mListHeadPadding, tdxAppFuncs.getInstance().GetValueByVRate(5.0F), 0, 0);
                        textView_Zqdm.setTextAlign(65537);
                        textView_Zqdm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));
                        textView_Zqdm.setLayoutParams(layoututParams2);

                        rytZqmc.addView(textView_Zqmc);
                        rytZqmc.addView(textView_Zqdm);

                        holder.mZqdmTV = textView_Zqdm;
                        holder.mZqmcTv = textView_Zqmc;
                        holder.mScrollContent = sva_content;

                        // Unlike the add variant, no explicit height is set here, so the row's
                        // size comes from initItemLayout.
                        convertView = mHvScrollView.initItemLayout(rytZqmc, sva_content, i);
                        convertView.setTag(holder);
                        frameLayout.addView(convertView);
                        frameLayout.setTag(R.id.tag_more, convertView);
                        // The shadow is optional. When the flag is false, mShadowView on this
                        // row's scroll content is left unset by this code.
                        if (mHqZxgUpdownShadow) {
                            View shadowView = new View(mContext);
                            // The overlay covers the area right of the first column. For example,
                            // with a short side of 1080 and mFirstColWidth 300, it is 780 pixels
                            // wide and sits at x offset 300.
                            FrameLayout.LayoutParams paramsShadow = new FrameLayout.LayoutParams(tdxAppFuncs.getInstance().GetShortSide()-mFirstColWidth, mCellHeight);
                            shadowView.setLayoutParams(paramsShadow);
                            paramsShadow.setMargins(mFirstColWidth, 0, 0, 0);
                            frameLayout.addView(shadowView);
                            sva_content.mShadowView = shadowView;
                        }
                    }
                    // Binding runs for both fresh and reused rows, so data always matches position
                    // i.
                    SetViewHolderInfo(convertView, i);
                    return dataview;
                } else
                    if (curItemViewType == 1)//提示框项
                {
                    LinearLayout llyt = new LinearLayout(mContext);
                    llyt.setOrientation(LinearLayout.VERTICAL);

                    // Prevents division by zero in the row-count test that follows. The field
                    // itself is changed, so later calls also see 1.
                    if (mCellHeight == 0) {
                        mCellHeight = 1;
                    }
                    // In stacked sync mode, 35 units are passed through GetValueByVRate and added
                    // to the blank area's height.
                    if (mZXGSYNCBTNMODE == 1) {
                        mbottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(35.0F);
                    }

                    // Tests whether the list is short enough to leave free space: rows that fit,
                    // minus one. For example, 1000 / 100 - 1 = 9, so the blank area is added only
                    // while there are at most 9 entries.
                    if ((mListViewHeight / mCellHeight - 1) >= mListZxg.size()) {
                        LinearLayout rytZxgNull = new LinearLayout(mContext);
                        rytZxgNull.setOrientation(LinearLayout.HORIZONTAL);
                        // Height = list height - cell * (entries + 1) - entries * divider - cell -
                        // mJkjlHeihht + mbottomMargin. For example, 1000, 100, 3 entries, divider
                        // 1 and both extras 0 gives 1000 - 400 - 3 - 100 = 497.
                        LinearLayout.LayoutParams layoutuParamszxgNull = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mListViewHeight - mCellHeight * (mListZxg.size() + 1) - mListZxg.size() * mListViewDividerHeight - mCellHeight - mJkjlHeihht + mbottomMargin);
                        rytZxgNull.setGravity(Gravity.CENTER);
                        rytZxgNull.setLayoutParams(layoutuParamszxgNull);
                        // The icon and add text appear only for an empty list. With entries
                        // present, the blank area is just spacing above the bottom divider.
                        if(mListZxg.size() <= 0) {
                            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(mZXGNullIconX, mZXGNullIconX);
                            imgParams.gravity = Gravity.CENTER;
                            imgParams.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(5.0F), 0);

                            ImageView ivAdd = new ImageView(mContext);
                            ivAdd.setLayoutParams(imgParams);
                            rytZxgNull.addView(ivAdd);
                            ivAdd.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));


                            LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  (int)(tdxAppFuncs.getInstance().GetVRate() * 40.0F));
                            txtParams.gravity = Gravity.CENTER;
                            tdxTextView txtAddZxg = new tdxTextView(mContext, 1);

                            // Called immediately before the check that reads mZxgSyncWebFlag, so
                            // that check sees whatever state this call leaves.
                            IsWDZxg();
                            // On the IsCurZxgJyccFz path with flag 0, the icon and text are hidden
                            // and no click is attached. Otherwise the whole blank area forwards to
                            // onClickAddZxg.
                            if(tdxProcessHq.getInstance().IsCurZxgJyccFz() && mZxgSyncWebFlag == 0){
                                txtAddZxg.setVisibility(View.GONE);
                                ivAdd.setVisibility(View.GONE);
                            }else{
                                rytZxgNull.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(mTdxMobileZsZxgListener!=null) {
                                            mTdxMobileZsZxgListener.onClickAddZxg();
                                        }
                                    }
                                });
                            }

                            txtAddZxg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("添加自选股"));
                            txtAddZxg.setLayoutParams(txtParams);
                            txtAddZxg.setTextSize(mAddTxtFontSize);
                            txtAddZxg.setGravity(Gravity.CENTER);
                            txtAddZxg.setTextColor(mZXnullTxtColor);
                            rytZxgNull.addView(txtAddZxg);
                        }

                        llyt.addView(rytZxgNull);
                        // A 1-pixel line closes the list. Its colour comes from the DivideColor
                        // entry of tdxColorSetV2, not from mFgxColor.
                        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);//列表底部分割线
                        tdxTextView viewChzb = new tdxTextView(mContext, 0);
                        viewChzb.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor"));
                        llyt.addView(viewChzb, viewLayoutParams);
                    }

                    // Looked up once per prompt build and captured as final by both click
                    // handlers. Whether it is null decides between the web-page message and the
                    // popup.
                    final tdxItemInfo tdxItemSynInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZXGSYNCVIEW");
                    // Stacked layout: a centred icon and label strip of cell height, with the
                    // last-sync text beneath it.
                    if(mZXGSYNCBTNMODE == 1){
                        LinearLayout rytZxgSync = new LinearLayout(mContext);
                        LinearLayout.LayoutParams layoutuParamszxgSync = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        rytZxgSync.setGravity(Gravity.CENTER);
                        rytZxgSync.setLayoutParams(layoutuParamszxgSync);
                        rytZxgSync.setOrientation(LinearLayout.VERTICAL);

                        LinearLayout rytSync = new LinearLayout(mContext);
                        LinearLayout.LayoutParams rytlayoutuParamsInfo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        rytSync.setOrientation(LinearLayout.HORIZONTAL);
                        rytSync.setGravity(Gravity.CENTER);

                        final LinearLayout rytTotalSync = new LinearLayout(mContext);
                        LinearLayout.LayoutParams layoutParamsTotalSync = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellHeight);
                        rytTotalSync.setGravity(Gravity.CENTER);//居中
                        rytTotalSync.setOrientation(LinearLayout.HORIZONTAL);
                        rytTotalSync.setLayoutParams(layoutParamsTotalSync);
                        rytTotalSync.setGravity(Gravity.CENTER);

                        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        txtParams.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(10.0F), 0);
                        txtParams.gravity = Gravity.CENTER;
                        // The field is overwritten, so any earlier prompt row's label is no longer
                        // reachable through mTxtTb.
                        mTxtTb = new TextView(mContext);
                        mTxtTb.setGravity(Gravity.CENTER);
                        mTxtTb.setTextColor(mTxtClr_syncTxt);
                        mTxtTb.setText("自选股同步");
                        mTxtTb.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mFont_ZxgZqmc));
                        mTxtTb.setGravity(Gravity.CENTER);

                        ImageView ivSetbk = new ImageView(mContext);
                        ivSetbk.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_synrefresh"));

                        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        imgParams.gravity = Gravity.CENTER;
                        ivSetbk.setLayoutParams(imgParams);
                        rytTotalSync.addView(ivSetbk, imgParams);
                        rytTotalSync.addView(mTxtTb, txtParams);

                        mTxtdm = new TextView(mContext);
                        mTxtdm.setTextColor(mTxtClr_Zqdm);
                        // An empty or null value shows only the bare label text, with no time
                        // appended.
                        String strSync = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();
                        if (strSync == null || strSync.isEmpty()) {
                            mTxtdm.setText("上次同步时间");
                        }else if(strSync.contains(new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA).format(new Date(0)))){
                            mTxtdm.setText("上次同步时间");
                        }else{
                            // This layout puts two spaces between the label and the time. The
                            // other layout appends the time with no gap.
                            mTxtdm.setText("上次同步时间  "+strSync);
                        }
                        mTxtdm.setGravity(Gravity.CENTER);
                        mTxtdm.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm)));

                        LinearLayout rytTotalSyncTxt = new LinearLayout(mContext);
                        LinearLayout.LayoutParams layoutParamsTotalSyncTxt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParamsTotalSyncTxt.gravity = Gravity.CENTER;
                        rytTotalSyncTxt.setOrientation(LinearLayout.HORIZONTAL);
                        rytTotalSyncTxt.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams layoutParamsTotalSyncTxtBk = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParamsTotalSyncTxtBk.gravity = Gravity.CENTER;
                        rytTotalSyncTxt.addView(mTxtdm, layoutParamsTotalSyncTxtBk);

                        rytSync.addView(rytTotalSync);
                        // Only the strip rytSync is clickable in this layout. The last-sync text
                        // below it is not.
                        rytSync.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The same test as the relabel step, so a relabelled block always
                                // takes the ProcessJyccSync path.
                                if(tdxProcessHq.getInstance().IsCurZxgJyccFz() && mZxgSyncWebFlag == 0){
                                    ProcessJyccSync();
                                }else {
                                    if (mIsYht == 1) {
                                        // Requires both a non-null message service manager and
                                        // IsLoginOk. Otherwise the user gets a toast and the login
                                        // jump.
                                        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {//登录后执行
                                            if (tdxItemSynInfo != null) {
                                                String strRunTag = tdxItemSynInfo.mstrRunTag;
                                                String localurl = "file:///" + tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/" + strRunTag;

                                                android.os.Message msgXT = new android.os.Message();
                                                Bundle bXT = new Bundle();     //要传递过去的参数
                                                bXT.putString("webpage", localurl);
                                                bXT.putString("name", tdxItemSynInfo.mstrTitle);
                                                bXT.putString("ZdyTool", tdxItemSynInfo.mstrTool);
                                                msgXT.setData(bXT);
                                                msgXT.what = 1342177281;
                                                msgXT.arg1 = 838991872;
                                                msgXT.arg2 = 2;
                                                // The page URL, title and tool string travel in the
                                                // Bundle. The numeric what and arg values are passed
                                                // exactly as written.
                                                mHandler.sendMessage(msgXT);
                                            } else {
                                                if (mTdxMobileZsZxgListener != null) {
                                                    try {
                                                        // The listener gets {"ClickSync":1} before the popup
                                                        // shows. A JSONException from put is only printed
                                                        // and does not stop the popup.
                                                        mTdxMobileZsZxgListener.onClickNotify(new JSONObject().put("ClickSync", 1));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                tdxZxgLoadPopupWindow mModulePopupWindow = new tdxZxgLoadPopupWindow(mContext);
                                                // Dims the window to half opacity while the popup is
                                                // shown. The same attributes object is captured for
                                                // the dismiss callback.
                                                WindowManager.LayoutParams lp = tdxAppFuncs.getInstance().getWindow().getAttributes();
                                                lp.alpha = 0.5f;
                                                tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
                                                mModulePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss() {
                                                        // Restores full opacity on dismiss. Without this the
                                                        // window would stay at 0.5 after the popup closes.
                                                        lp.alpha = 1.0f;
                                                        tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
                                                    }
                                                });
                                                mModulePopupWindow.CreateSelectZdPopupWindow();
                                                mModulePopupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                            }
                                        } else {
                                            // The configured ZXGSYNCTS text is used, falling back
                                            // to the built-in default. An empty result suppresses
                                            // the toast, but the login jump still happens.
                                            String strTip = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGSYNCTS", "一户通未登录,不能使用同步功能.");
                                            if (strTip != null && !strTip.isEmpty()) {
                                                tdxAppFuncs.getInstance().ToastTs(strTip);
                                            }
                                            tdxAppFuncs.getInstance().jumpYhtLoginView(null);
                                        }
                                    } else {
                                        // When mIsYht is not 1, a non-empty module answer opens
                                        // the popup without dimming. A null or empty answer shows
                                        // a fixed toast.
                                        String strSyncZh = tdxAppFuncs.getInstance().QueryModuleInfo("query_zxgsynczh", null);
                                        if (strSyncZh != null && !strSyncZh.isEmpty()) {
                                            tdxZxgLoadPopupWindow mModulePopupWindow = new tdxZxgLoadPopupWindow(mContext);
                                            mModulePopupWindow.CreateSelectZdPopupWindow();
                                            mModulePopupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        } else {
                                            String strTip = "交易未登录,不能使用同步功能.";
                                            tdxAppFuncs.getInstance().ToastTs(strTip);
                                        }
                                    }
                                }
                            }
                        });

                        rytZxgSync.addView(rytSync, rytlayoutuParamsInfo);
                        rytZxgSync.addView(rytTotalSyncTxt, layoutParamsTotalSyncTxt);

                        // The bottom margin equals mJkjlHeihht, mirroring the amount subtracted
                        // from the blank area above.
                        layoutuParamszxgSync.setMargins(0, 0, 0, mJkjlHeihht);
                        llyt.addView(rytZxgSync, layoutuParamszxgSync);
                    }else{
                        // Row layout: a cell-high sync strip with a background drawable and left
                        // padding, followed by the last-sync text in its own row.
                        LinearLayout rytZxgSync = new LinearLayout(mContext);
                        LinearLayout.LayoutParams layoutuParamszxgSync = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        rytZxgSync.setOrientation(LinearLayout.HORIZONTAL);
                        rytZxgSync.setGravity(Gravity.CENTER);
                        LinearLayout rytSync = new LinearLayout(mContext);
                        rytSync.setOrientation(LinearLayout.VERTICAL);
                        rytSync.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams layoutuParamsInfo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellHeight);
                        rytSync.setPadding((int) mLeftRightMargin, 0, 0, 0);
                        rytSync.setLayoutParams(layoutuParamsInfo);
                        rytSync.setGravity(Gravity.CENTER);
                        // The background is a resource drawable set through the older
                        // setBackgroundDrawable call.
                        rytSync.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZXGTB_Bg"));

                        LinearLayout.LayoutParams layoutuParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutuParams.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(10.0F), 0);
                        layoutuParams.gravity = Gravity.CENTER;
                        mTxtTb = new TextView(mContext);
                        mTxtTb.setGravity(Gravity.CENTER);
                        mTxtTb.setTextColor(mTxtClr_syncTxt);
                        mTxtTb.setText("自选股同步");
                        mTxtTb.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mFont_ZxgZqmc));
                        mTxtTb.setGravity(Gravity.CENTER);
                        rytSync.addView(mTxtTb, layoutuParams);
                        mTxtdm = new TextView(mContext);
                        mTxtdm.setTextColor(mTxtClr_Zqdm);
                        String strSync = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();
                        if (strSync == null || strSync.isEmpty()) {
                            mTxtdm.setText("上次同步时间");
                        }else if(strSync.contains(new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA).format(new Date(0)))){
                            mTxtdm.setText("上次同步时间");
                        }else{
                            mTxtdm.setText("上次同步时间"+strSync);
                        }
                        mTxtdm.setGravity(Gravity.CENTER);
                        mTxtdm.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm)));

                        LinearLayout rytTotalSyncTxt = new LinearLayout(mContext);
                        LinearLayout.LayoutParams layoutParamsTotalSyncTxt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParamsTotalSyncTxt.gravity = Gravity.CENTER;
                        rytTotalSyncTxt.setOrientation(LinearLayout.HORIZONTAL);
                        rytTotalSyncTxt.setGravity(Gravity.CENTER);
                        // The text row is mCellHeight + 50 pixels tall with a 20-pixel bottom
                        // margin. With a cell of 50 that reserves 100 plus 20 pixels.
                        LinearLayout.LayoutParams layoutParamsTotalSyncTxtBk = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mCellHeight + 50);
                        layoutParamsTotalSyncTxtBk.gravity = Gravity.CENTER;
                        layoutParamsTotalSyncTxtBk.setMargins(0, 0, 0, 20);
                        rytTotalSyncTxt.addView(mTxtdm, layoutParamsTotalSyncTxtBk);

                        rytZxgSync.addView(rytSync);

                        LinearLayout rytTotalSync = new LinearLayout(mContext);
                        rytTotalSync.setOrientation(LinearLayout.VERTICAL);
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellHeight).gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                        LinearLayout.LayoutParams layoutParamsTotalSync2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParamsTotalSync2.gravity = Gravity.RIGHT;
                        rytTotalSync.setPadding(0, 0, (int) mLeftRightMargin, 0);
                        ImageView ivSetbk = new ImageView(mContext);
                        ivSetbk.setLayoutParams(layoutParamsTotalSync2);
                        ivSetbk.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zxgtb_hb"));
                        rytTotalSync.addView(ivSetbk);
                        // Here the whole row, not an inner strip, receives the click. The flow
                        // matches the stacked layout except for what happens when the user is not
                        // logged in.
                        rytZxgSync.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(tdxProcessHq.getInstance().IsCurZxgJyccFz() && mZxgSyncWebFlag == 0){
                                    ProcessJyccSync();
                                }else {
                                    if (mIsYht == 1) {
                                        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {//登录后执行
                                            if (tdxItemSynInfo != null) {
                                                String strRunTag = tdxItemSynInfo.mstrRunTag;
                                                String localurl = "file:///" + tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/" + strRunTag;

                                                android.os.Message msgXT = new android.os.Message();
                                                Bundle bXT = new Bundle();     //要传递过去的参数
                                                bXT.putString("webpage", localurl);
                                                bXT.putString("name", tdxItemSynInfo.mstrTitle);
                                                bXT.putString("ZdyTool", tdxItemSynInfo.mstrTool);
                                                msgXT.setData(bXT);
                                                msgXT.what = 1342177281;
                                                msgXT.arg1 = 838991872;
                                                msgXT.arg2 = 2;
                                                mHandler.sendMessage(msgXT);
                                            } else {
                                                if (mTdxMobileZsZxgListener != null) {
                                                    try {
                                                        mTdxMobileZsZxgListener.onClickNotify(new JSONObject().put("ClickSync", 1));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                tdxZxgLoadPopupWindow mModulePopupWindow = new tdxZxgLoadPopupWindow(mContext);
                                                WindowManager.LayoutParams lp = tdxAppFuncs.getInstance().getWindow().getAttributes();
                                                lp.alpha = 0.5f;
                                                tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
                                                mModulePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss() {
                                                        lp.alpha = 1.0f;
                                                        tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
                                                    }
                                                });
                                                mModulePopupWindow.CreateSelectZdPopupWindow();
                                                mModulePopupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                            }
                                        } else {
                                            String strTip = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGSYNCTS", "一户通未登录,不能使用同步功能.");
                                            if (strTip != null && !strTip.isEmpty()) {
                                                tdxAppFuncs.getInstance().ToastTs(strTip);
                                            }

                                            // When not logged in, this layout posts a message
                                            // carrying an item code in the tdxItemInfo key instead
                                            // of calling jumpYhtLoginView.
                                            String strYhtCode = "GRZLYHTDL";//个人资料
                                            android.os.Message message = new android.os.Message();
                                            Bundle bundle = new Bundle();
                                            message.what = 1342177281;
                                            // A LOGINVIEWMODE of 2 switches both arg1 and the code
                                            // to GRZL. Any other value keeps GRZLYHTDL.
                                            if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE", 0) == 2) {
                                                message.arg1 = 1897070592;
                                                strYhtCode = "GRZL";
                                            } else {
                                                message.arg1 = 1661140992;
                                            }
                                            message.arg2 = 2;
                                            bundle.putString("tdxItemInfo", strYhtCode);
                                            message.setData(bundle);
                                            tdxAppFuncs.getInstance().GetHandler().sendMessage(message);
                                        }
                                    } else {
                                        String strSyncZh = tdxAppFuncs.getInstance().QueryModuleInfo("query_zxgsynczh", null);
                                        if (strSyncZh != null && !strSyncZh.isEmpty()) {
                                            tdxZxgLoadPopupWindow mModulePopupWindow = new tdxZxgLoadPopupWindow(mContext);
                                            mModulePopupWindow.CreateSelectZdPopupWindow();
                                            mModulePopupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        } else {
                                            String strTip = "交易未登录,不能使用同步功能.";
                                            tdxAppFuncs.getInstance().ToastTs(strTip);
                                        }
                                    }
                                }
                            }
                        });

                        // The sync row is added first and the time text second, so the text sits
                        // below the sync row.
                        llyt.addView(rytZxgSync, layoutuParamszxgSync);
                        llyt.addView(rytTotalSyncTxt, layoutParamsTotalSyncTxt);
                    }

                    // Runs after either layout, overwriting both texts on the IsCurZxgJyccFz path
                    // with flag 0. This matches the branch taken by the click handlers.
                    if(tdxProcessHq.getInstance().IsCurZxgJyccFz() && mZxgSyncWebFlag == 0){
                        mTxtTb.setText("持仓股同步");
                        mTxtdm.setText("点击同步持仓股");
                    }
                    return llyt;
                }
            }

            // Reached for view types other than 0 or 1, or on the add variant's IsCurZxgJyccFz
            // path when no view was produced.
            return new LinearLayout(mContext);//空，避免崩溃的处理
        }
    }

}
