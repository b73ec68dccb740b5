/*
 * Builds and restyles a watch-list screen: a row of index summaries at the top, a list header, and
 * a scrolling stock list below. Column definitions arrive as a JSON array through SetColInfo, are
 * kept in the ZXGCOLINFO preference, and are parsed into mColInfoList. ResetColorSet reloads the
 * skin colours and pushes them into whichever views already exist, so each step checks for null.
 * onSendOper reacts to operations delivered by ID, and ProcessJyccSync picks which unlock or login
 * step must happen before the sync dialog can open.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.zxgListView.OnZxgFzListener;
import com.syvitix.zxgListView.V2JyccSyncDialog;
import com.syvitix.zxgListView.ZxgInfo;
import com.syvitix.zxgListView.ZxgV2ColInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;
import com.syvitix.zxgListView.tdxZxgInterface;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mobileZxgV4 implements tdxZxgInterface, ITdxHQPushInterface, IRegWebInterface {
    private Context mContext;

    /**
     * Row height of the list; SetCellHeight replaces it.
     */
    private int mCellHeight = 50;//项高

    private tdxTextView mtheAddTxt = null;

    private int mTxtClr_Zqmc = Color.rgb(98, 98, 98);
    private int mTxtClr_Up = Color.rgb(255, 61, 61);
    private int mTxtClr_Down = Color.rgb(40, 195, 117);
    private int mTxtClr_Level = Color.rgb(98, 98, 98);

    private int CLR_LISTHEADBKG = Color.rgb(129, 178, 226);
    private int CLR_LISTHEADDIVIDE = Color.rgb(129, 178, 226);
    private int CLR_LISTHEADTXT = Color.WHITE;
    private int mZsBkgColor = Color.rgb(245, 245, 245);
    private int mBkgColor = Color.WHITE;
    private int mFgxColor = Color.WHITE;
    /**
     * A value of 0 (the default, fully transparent black) means the index change text follows the
     * up/down/level colour from GetTdxClr instead of a fixed colour.
     */
    private int mZSZdfColor = Color.argb(0, 0, 0, 0);
    private int mZXnullTxtColor = 0x00000000;
    private int mBackColor_sel;

    private float mFont_ZxgListDaysAndZdb;
    private float mFont_ZxgListUpDown2;

    private ZxgLinearLayout mLayout = null;
    private LinearLayout mLayoutTop = null;
    private FrameLayout mFramelayout = null;
    private TextView mTxtdm;
    private tdxTextView mTxtZqmc;
    private tdxZdyHVScrollView mHvScrollView;
    private tdxZxgV2ScrollContent mHeadScrollContent;
    private com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView mListView;
    private tdxZxgV2Adapter mtheV2Adpter;
    private ZxgLongPressPopView mPopView;
    private RelativeLayout mtheImgLayout;
    private View mfirstRowView;
    private View mfirstRowViewWrapper;
    private TdxDynamicBar mtdxDynamicBar;
    private TdxZxgFzInfoBar mtdxZxgFzInfoBar;
    protected V2JyccSyncDialog mJyccSyncDialog;

    private OnZxgFzListener mOnZxgFzListener;
    private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;
    private int mIsYht = 1;
    private boolean mbShowZstFlag = true;
    private final int mZXGWDCCISYHTLOGIN;
    private int usFlag;
    private tdxSharedReferences mShredPref;
    /**
     * Rebuilt from scratch on every parseColInfo call; order here is display order, with the two
     * synthetic columns first when mbShowZstFlag is set.
     */
    private ArrayList<ZxgV2ColInfo> mColInfoList; //已排序好刷新的
    /**
     * Paired with mListZs: ResetColorSet reads mListZsInfo by position i and mListZs by key i, so
     * the two must describe the same indexes in the same order.
     */
    private ArrayList<mobileZsZxgZs> mListZsInfo;
    private SparseArray<ZxgInfo> mListZs;
    private int mColumWidth;
    private int mColumWidthFsjt;

    private LinearLayout mExtendLayout; //扩展栏布局
    private tdxItemInfo mExtendItem; //创建扩展栏布局用

    private int mTxtClr_DaysAndZdb  = Color.rgb(98, 98, 98);

    private ArrayList<ImageView> mdividerImgList;

    /**
     * Counts YHT login notifications received while the dynamic group is current; only the second
     * and later ones switch the bar.
     */
    int loginSuccessCount = 0;

    @Override
    public void onSendOper(String dstViewID, String operID, String operPar) {
        // Empty operPar hides the view at once; otherwise the payload is an object whose "data"
        // field is itself a JSON string holding "show".
        if (TextUtils.equals("tdxShowAccelerateStock", operID)) {
            View mZbxgView = mFramelayout.findViewById(com.syvitix.tdxhq.R.id.llZbxgView);
            if (TextUtils.isEmpty(operPar)) {
                mZbxgView.setVisibility(View.GONE);
                return;
            }

            try {
                 JSONObject jb = new JSONObject(operPar);
                 String data=jb.optString("data","");
                 // If "data" is missing, optString gives "" and this constructor throws
                 // JSONException, so the view keeps its current visibility.
                 JSONObject jbData = new JSONObject(data);
                 String show=jbData.optString("show");
                 // Only the exact string "1" shows the view; any other value, including a missing
                 // key, hides it.
                 mZbxgView.setVisibility(TextUtils.equals(show, "1") ? View.VISIBLE : View.GONE);
             } catch (JSONException e) {
                // 解析失败时不改变显示状态
             }
        } else if (TextUtils.equals("TdxYHTLoginOK",operID)) {
            // The counter only advances while the dynamic group is active, so notifications
            // received in other modes never count toward the threshold.
            if (TdxDynamicFzUtil.getSingleInstance().isCurDTFZ()) {
                loginSuccessCount++;
                // The first notification is ignored; from the second on, every notification
                // switches to the plain group bar and hides the dynamic bar.
                if (loginSuccessCount > 1) {
                    mtdxZxgFzInfoBar.changeToZxgFz();
                    mtdxDynamicBar.hideDynamicBar();
                }
            }

        }

    }
    /**
     * Replaces the view's text with custom drawing: the change value from column nJtbjColID is
     * right-aligned in the upper part, and a day-count line below it when there is one.
     */
    private void DrawZafJtjb(final tdxZdyTextView my_pObj, final tdxHQGGInfo ggInfo, final String DysText, final int nJtbjColID) {
        if (my_pObj == null || ggInfo == null) return;
        // Cleared so the view's own text does not overlap the custom drawing done in OnDraw.
        my_pObj.setText("");
        my_pObj.SetOnDrawListener(new tdxZdyTextView.OnDrawListener() {
            @Override
            public void OnDraw(Canvas pCanvas) {
                int nobjHeight = my_pObj.getHeight();
                int nobjWidth = my_pObj.getWidth();
                String DayInfo = DysText;
                if (DayInfo == null) {
                    // A null DysText means the label is taken from ggInfo on every draw; an empty
                    // string instead suppresses the second line.
                    DayInfo = ggInfo.AS_GetSignZtStatus1And2(false);//连板天数
                }

                int txtColor = ggInfo.GetColInfoByID(nJtbjColID).nColTdxColor;
                String ZDFInfo = ggInfo.GetColInfoByID(nJtbjColID).szColValue;
                //=====绘制涨幅字符串====

                Paint drawPa = new Paint();
                drawPa.setAntiAlias(true);
                drawPa.setAlpha(255);
                drawPa.setStyle(Paint.Style.FILL);
                drawPa.setTextSize(getTextSizeValue(ZDFInfo, mFont_ZxgListUpDown2));

                // With a second line, the value sits in the top 55%: a 100 px high view gives a
                // 0..55 rectangle; without one it uses the full height.
                int zdfY_axis = (int)(nobjHeight * 0.55);//zdf整体向上移动
                if (TextUtils.isEmpty(DayInfo)) {
                    zdfY_axis = nobjHeight;
                }
                Rect rect = new Rect(0, 0, nobjWidth, zdfY_axis);
                Paint.FontMetricsInt fontMetrics = drawPa.getFontMetricsInt();
                // Vertically centres the text in rect: with top -20 and bottom 5 in a 0..55
                // rectangle, baseline = (55 + 0 - 5 + 20) / 2 = 35.
                int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                drawPa.setColor(txtColor);
                drawPa.setTextAlign(Paint.Align.RIGHT);
                // With RIGHT alignment, x = nobjWidth puts the text's right edge flush with the
                // view's right edge.
                pCanvas.drawText(ZDFInfo, nobjWidth, baseline, drawPa);


                //=====绘制连板文字====
                if (!TextUtils.isEmpty(DayInfo)) {
                    // The day line gets the space below the value, inset by one scaled pixel at
                    // top and bottom so the two lines do not touch.
                    Rect dayRect = new Rect(0, zdfY_axis + tdxAppFuncs.getInstance().GetValueByVRate(1), nobjWidth, nobjHeight - tdxAppFuncs.getInstance().GetValueByVRate(1));
                    drawPa.setTextSize(getTextSizeValue(DayInfo, mFont_ZxgListDaysAndZdb));//根据文字长度调整合适文字长度
                    Paint.FontMetricsInt dayFontMetrics = drawPa.getFontMetricsInt();
                    int DayYBaseline = (dayRect.bottom + dayRect.top - dayFontMetrics.bottom - dayFontMetrics.top) / 2;
                    drawPa.setColor(mTxtClr_DaysAndZdb);//统一的颜色
                    drawPa.setTextAlign(Paint.Align.RIGHT);
                    pCanvas.drawText(DayInfo, nobjWidth, DayYBaseline, drawPa);
                }
            }
        });
    }

    @Override
    public void SetOnZxgFzListener(OnZxgFzListener listener) {
        mOnZxgFzListener = listener;
    }

    @Override
    public void SetColInfo(String str) {
        // Null or empty input leaves the current column list untouched.
        if (str == null || str.isEmpty()) return;

        // Merging only happens when a saved copy exists; the merged result overwrites it and then
        // becomes savedStr below.
        if (ZxgV2ColInfo.IsNeedMergeColInof(mContext, str)) {
            String szzxglist=mShredPref.getStringValue("ZXGCOLINFO");
            if (!TextUtils.isEmpty(szzxglist)) {
                str= ZxgV2ColInfo.MergeColInfo(str,szzxglist);
                mShredPref.putValue("ZXGCOLINFO",str);
            }
        }

        // A saved column set always wins over the incoming string; the incoming one is stored only
        // the first time, when nothing is saved yet.
        String savedStr = mShredPref.getStringValue("ZXGCOLINFO");
        if (!TextUtils.isEmpty(savedStr)){
            str=savedStr;
        } else {
            mShredPref.putValue("ZXGCOLINFO",str);
        }

        parseColInfo(str);
    }

    private void parseColInfo(String colinfo){
        // Cleared first, so a parse error part way through leaves only the columns added before
        // the failing entry.
        mColInfoList.clear();
        try {
            if (mbShowZstFlag) {
                // The time-chart preview and change columns are synthetic entries placed ahead of
                // every configured column, using their own widths.
                ZxgV2ColInfo fstcolinfo = new ZxgV2ColInfo();
                fstcolinfo.mColId=-4655;
                fstcolinfo.mstrColName="分时预览";
                fstcolinfo.mColWidth=mColumWidthFsjt;
                fstcolinfo.mbShow=true;
                mColInfoList.add(fstcolinfo);

                //===========涨幅====
                ZxgV2ColInfo zdfColInfo = new ZxgV2ColInfo();
                zdfColInfo.mColId=-5655;
                zdfColInfo.mstrColName="涨幅";
                zdfColInfo.mColWidth=mColumWidth;
                zdfColInfo.mbShow=true;
                mColInfoList.add(zdfColInfo);
            }

            JSONArray dataJsonArr = new JSONArray(colinfo);
            for(int i=0;i<dataJsonArr.length();i++) {
                String jsonStr = dataJsonArr.getString(i);
                ZxgV2ColInfo colinfo_tmp = new ZxgV2ColInfo();

                // An entry is kept only if it loads from its JSON and is marked visible;
                // mColumWidth is passed in for its width.
                if (colinfo_tmp.LoadColInfoFromJsonStr(jsonStr,mColumWidth) && colinfo_tmp.mbShow) {
                    if (usFlag == 1) {
                        //usFlag为1时不显示这几列
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        int nColID = jsonObj.optInt("ColId");
                        if (nColID == 1009 || nColID == 1010 || nColID == 1040) continue;
                    }
                    mColInfoList.add(colinfo_tmp);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ReFreshSyncTime() {

        // Nothing to update before the header text view exists.
        if (mTxtdm == null)
            return;

        String szZxgLastSyncTime = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();

        if (szZxgLastSyncTime == null || szZxgLastSyncTime.isEmpty()) {
            mTxtdm.setText("上次同步时间");
        } else {
            // The label and time are joined by two spaces; with no recorded time the bare label is
            // shown.
            mTxtdm.setText("上次同步时间" + "  " + szZxgLastSyncTime);
        }
    }

    @Override
    public void SetTdxMobileZsZxgListener(tdxMobileZsZxgListener szxgzslistener){
        this.mTdxMobileZsZxgListener=szxgzslistener;
    }

    @Override
    public void SetCellHeight(int mheight) {
        this.mCellHeight = mheight;
    }

    public class ZxgLinearLayout extends LinearLayout{
        public ZxgLinearLayout(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Height taken by the index strip, the scaled list header, the bottom margin and the
            // divider, all above the list.
            int Height = LP_ZsTop.height + tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight) + mZsBottomMargin + mDividerLineHeight;
            // Recomputed on every layout pass, before children are laid out, so the list height
            // always tracks the current layout bounds.
            mListViewHeight = bottom - Height;
            super.onLayout(changed, left, top, right, bottom);
        }
    }


    /**
     * Compares two numeric strings, e.g. "10.5" against "10.4" gives +0.1, above 0.0001, so the up
     * colour; a gap within ±0.0001 counts as level.
     */
    public int GetTdxClr(String szNew, String szOld) {
        double ftmpNew, ftmpOld;
        try {
            ftmpNew = Double.parseDouble(szNew);
            ftmpOld = Double.parseDouble(szOld);

        } catch (Exception e) {
            // Any parse failure, including a null or non-numeric string, falls back to the level
            // colour.
            return mTxtClr_Level;
        }
        double ftmp = ftmpNew - ftmpOld;
        if (ftmp > (double)0.0001) return mTxtClr_Up;
        if (ftmp < (double)-0.0001) return mTxtClr_Down;

        return mTxtClr_Level;
    }

    public void ResetColorSet() {
        // Colours are reloaded first so every field read below holds the current skin's values.
        LoadXtColorSet();

        if (mtheAddTxt != null) {
            mtheAddTxt.setTextColor(mZXnullTxtColor);
        }

        if (mLayoutTop != null) {
            mLayoutTop.setBackgroundColor(mZsBkgColor);
            int i;
            // The SparseArray is read with get(i), which looks up key i, so keys are expected to
            // run 0..size-1 in the same order as mListZsInfo.
            for (i = 0; i < mListZs.size(); i++){
                ZxgInfo zxgInfo = mListZs.get(i);
                mobileZsZxgZs theZxgZs = mListZsInfo.get(i);
                // Classic style fills three cells separately: name, price, and change plus change
                // percent.
                if(!(theZxgZs.IsZsV2Style() || theZxgZs.IsDZHStyle())){
                	theZxgZs.SetTextColor(0, mTxtClr_Zqmc);
                	theZxgZs.SetText(0,zxgInfo.szZqmc);
                	theZxgZs.SetTextColor(1, GetTdxClr(zxgInfo.szNow, zxgInfo.szClose));
                	theZxgZs.SetText(1,zxgInfo.szNow);
                	theZxgZs.SetTextColor(2, mZSZdfColor == 0 ? GetTdxClr(zxgInfo.szNow, zxgInfo.szClose) : mZSZdfColor);
                	theZxgZs.SetText(2,zxgInfo.szZd + " " + zxgInfo.szZdf);
                }
                else{
                	theZxgZs.SetTextColor(1, GetTdxClr(zxgInfo.szNow, zxgInfo.szClose));
                	theZxgZs.SetText(1,zxgInfo.szNow);
                    int nColor = (mZSZdfColor == 0 ? GetTdxClr(zxgInfo.szNow, zxgInfo.szClose) : mZSZdfColor);
                    // V2 and DZH styles put name and change percent in one HTML string, each part
                    // with its own font colour.
                    CharSequence strWj =Html.fromHtml(String.format("<font color=\"%d\">%s</font><font color=\"%d\"> %s</font>",mTxtClr_Zqmc, zxgInfo.szZqmc, nColor, zxgInfo.szZdf));
                	theZxgZs.SetText(2, strWj);
                }
            }
            for (i=0;i<mdividerImgList.size();i++)
            {
                mdividerImgList.get(i).setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));

            }
            if (mExtendLayout != null) {
                mExtendLayout.removeAllViews();
                // The extension row is rebuilt from mExtendItem rather than recoloured, so it
                // picks up the new skin colours.
                mExtendLayout.addView(CreateGridView(mExtendItem));
            }
        }

        if (mLayout != null) {
            mLayout.setBackgroundColor(mBkgColor);

        }

        if (mTxtZqmc != null) {
            mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
            mTxtZqmc.setBackgroundColor(CLR_LISTHEADBKG);
            setZqmcTitle();
        }

        if (mHeadScrollContent != null) {
            // Passing -1 asks the header content to redraw with the new colours; the list does the
            // same through notifyDataSetChanged below.
            mHeadScrollContent.getScrollContent(-1);
        }

        if (mHvScrollView != null) {
            mHvScrollView.setClickColor(0, mBackColor_sel);
            mHvScrollView.SetCurColorSkin(tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());
            mHvScrollView.ResetColor();
        }

        if(mtheImgLayout!=null)
        {

            mtheImgLayout.setBackgroundColor(CLR_LISTHEADBKG);
        }
        if(mfirstRowView!=null)
        {
            mfirstRowView.setBackgroundColor(CLR_LISTHEADBKG);
        }
        if(mfirstRowViewWrapper!=null)
        {
            mfirstRowViewWrapper.setBackgroundColor(CLR_LISTHEADDIVIDE);
        }
        if (mListView != null && mtheV2Adpter != null) {
            // Divider is reset to one pixel in the new separator colour before the adapter redraws
            // its rows.
            mListView.setDivider(new ColorDrawable(mFgxColor));  // 分割线颜色
            mListView.setDividerHeight(1);
            mtheV2Adpter.notifyDataSetChanged();
        }
        if(mPopView!=null)
            mPopView = null;
    }

    //标题栏尾巴====
    private void SetTitleTxt(tdxTextView maddtxt, String basetxt, String lnktxt){
        if(maddtxt == null || basetxt == null || lnktxt == null) return;

        // nstart is the first occurrence of lnktxt, which lands inside basetxt if basetxt already
        // contains it.
        String stxt = basetxt + lnktxt;

        int nstart = stxt.indexOf(lnktxt);
        int nend = nstart + lnktxt.length();

        ForegroundColorSpan CLRspan_1;
        SpannableStringBuilder styled;

        styled = new SpannableStringBuilder(stxt);
        CLRspan_1 = new ForegroundColorSpan(Color.RED);
        styled.setSpan(CLRspan_1, nstart, nend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        maddtxt.setText(basetxt);

    }

    private void ProcessJyccSync(){
        // While trading is locked, the unlock screen is shown first, and this method runs again
        // only after "UnLockJySuc" arrives.
        if(tdxProcessJy.getInstance().IsTradeLock()){
            JyFuncManage JyFuncmanage= new JyFuncManage(mContext);
            JyFuncmanage.ProcessJyActionEx("TM_LOCKJY", null,new ITdxUIViewBase.tdxCreatorListener(){
                @Override
                public void OnNotifyCreator(String strMessage,String strPar) {
                    if (strMessage.equals("UnLockJySuc")){
                        ProcessJyccSync();
                    }
                }
            });
            return;
        }
        // When the flag is 0, a trade login is required; when logged in, control falls through to
        // the dialog at the end.
        if(mZXGWDCCISYHTLOGIN==0) {
            if (!tdxAppFuncs.getInstance().IsJyLogin(-1)) {
                Bundle bundle=new Bundle();
                Message message =new Message();
                message.what=0x50000001;
                message.arg1 = 0x50010000;
                bundle.putInt("yhxxdlfs",0);
                bundle.putString("jyloginedaction","jymenu");
                JyFuncManage JyFuncmanage= new JyFuncManage(mContext);
                JyFuncmanage.ProcessJyActionEx("TM_LOGINJY", bundle,null);
                // After starting the login action, an open sliding menu is closed 15 ms later on
                // the app handler.
                tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(tdxFWRootView.getInstance().GetSlidingMenu()!=null &&
                                tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing()){
                            tdxFWRootView.getInstance().GetSlidingMenu().toggle();
                        }

                    }
                },15);

                return;
            }
        }
        else if(mIsYht == 1) {
            if(tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()){
                // The dialog is created once and reused on later calls.
                if (mJyccSyncDialog == null) {
                    mJyccSyncDialog = new V2JyccSyncDialog(mContext);
                }
                mJyccSyncDialog.ShowDialog(0);
                return;
            }
            // Shows the configured hint, or the built-in default text, unless the configured value
            // is empty.
            String szTsWord = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGSYNCTS", "一户通未登录,不能使用同步功能.");
            if(szTsWord != null && !szTsWord.isEmpty()){
                tdxAppFuncs.getInstance().ToastTs(szTsWord);
            }
            Message message =new Message();
            Bundle bundle = new Bundle();
            bundle.putString("tdxItemInfo","GRZLYHTDL");
            message.what = 0x50000001;
            // The login-view mode chosen in the frame config picks the target screen and the item
            // sent in the bundle.
            if(0x02 == tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE",0)){
                message.arg1 = 0x71130000;
                bundle.putString("tdxItemInfo","GRZL");
            }
            else{
                message.arg1 = 0x63030000;
            }
            message.arg2 = 0x02;
            message.setData(bundle);
            tdxAppFuncs.getInstance().GetHandler().sendMessage(message);
            return;
        }
        // Reached when no login rule applies, or after the trade-login check passes; the same
        // lazily created dialog is opened.
        if (mJyccSyncDialog == null) {
            mJyccSyncDialog = new V2JyccSyncDialog(mContext);
        }
        mJyccSyncDialog.ShowDialog(0);
    }

}
