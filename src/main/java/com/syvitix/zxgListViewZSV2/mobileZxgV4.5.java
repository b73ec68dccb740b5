/*
 * Feeds a watchlist screen whose stock rows are tdxHQGGInfo objects kept in mListZxg and indexed
 * by hash key in mMapZxginfo. Rows are updated in place from three sources: JSON quote snapshots
 * in SetZxgData, per-stock extension records in updateStkInfo, and pushed quotes in
 * onHqPushDataRec. Index tiles are filled separately by SetZsInfoByNo from JSON arrays, using
 * ZxgInfo objects cached per "setcode_code". Push subscriptions are rebuilt in SubscribeZxg on
 * activation and emptied on deactivation, and incoming pushes are matched to this instance by a
 * "hashCode:type" tag. Most refresh paths cancel pending handler messages 1 and 2 before posting
 * one, so a burst of updates becomes one redraw 100 ms later.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxHqPushUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxhqprotocolutil.TdxZxgStockInfoUtil;
import com.syvitix.zxgListView.ZxgComparator;
import com.syvitix.zxgListView.ZxgInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;
import com.syvitix.zxgListView.tdxZxgInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the watchlist model, the receiver for quote pushes and the web-interface registrant, all
 * through the same instance, whose hashCode also identifies it in push job tags.
 */
public class mobileZxgV4 implements tdxZxgInterface,
        ITdxHQPushInterface , IRegWebInterface{

    /**
     * Maps a tile slot number to the ZxgInfo last written for it by SetZsInfoByNo.
     */
    private SparseArray<ZxgInfo> mListZs;
    private tdxTextView mTxtZqmc;

    /**
     * Name text colour for tiles, also written as a decimal value into the HTML font tag of the
     * V2/DZH tile style.
     */
    private int mTxtClr_Zqmc = Color.rgb(98, 98, 98);
    private int mBkgColor = 0xFFFFFFFF;
    /**
     * Cache of index ZxgInfo objects keyed "setcode_code", created lazily in GetZxgZsInfo.
     */
    protected  HashMap<String,ZxgInfo>  mZxgZsInfoMap;
    private ArrayList<mobileZsZxgZs> mListZsInfo;

    /**
     * Starts as 0, which means the change text follows the rise/fall colour from GetTdxClr; any
     * nonzero value overrides it in the plain tile style.
     */
    private int mZSZdfColor = Color.argb(0, 0, 0, 0);

    private com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView mListView;
    private tdxZxgV2Adapter mtheV2Adpter;
    private tdxZxgV2ScrollContent mHeadScrollContent;
    private Context mContext;
    private int mXgrlTxtColor = 0;
    private int mXgrlBarIconWidth = 0;
    private float mXgrlBarTextSize = 0;
    private tdxTextView mTxtXgrlInfo;
    private tdxZdyHVScrollView mHvScrollView;
    private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;
    /**
     * Together with mPosition, gives the row and pixel offset that ScrollToItem restores.
     */
    private int mScrollTop = 0;
    private int mPosition = 0;
    private Map<String, String> mNowMap;
    private tdxHqZoneInfoUtil.tdxHqZoneInfo mZsHqZoneInfo;

    /**
     * mShredPref holds the column settings (ZXGCOLINFO, COLCHANGED) and mSharedPref holds the last
     * group ID and name; both are read in onViewActivity.
     */
    private tdxSharedReferences mShredPref;
    private tdxSharedReferences mSharedPref;


    private boolean mHqZxgUpdownShadow = false;

    private boolean mbShowZxgDxbJTJB = false;

    private final UIViewBase nUiXcHqZxgView;
    /**
     * Stock set currently subscribed for push job 2; SubscribeZxg compares against it and
     * onViewUnActivity empties it.
     */
    private ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo> mZxgStkInfoList;
    private List<tdxHQGGInfo> mListZxg;
    private ArrayList<TdxZxgStockInfoUtil.TdxStockExtInfo> stockExtInfos;
    /**
     * Row lookup by hash key; every update path fetches the row here and mutates it in place, so
     * keys that are not present are ignored.
     */
    private HashMap<String, tdxHQGGInfo> mMapZxginfo;
    private HashMap<String, TdxZxgStockInfoUtil.TdxStockExtInfo> mMapStockExtInfo;
    private ZxgComparator mZxgComp;

    /**
     * Builds a code list from every row, fetches extension records for the current group's real
     * file group ID, and copies the add date and add price into matching rows before posting
     * redraw message 2.
     */
    public void updateStkInfo() {

        ArrayList<TdxZxgStockInfoUtil.TdxStockCode> codelist= new ArrayList<TdxZxgStockInfoUtil.TdxStockCode>();

        TdxZxgStockInfoUtil zxgStockInfoUtil = new TdxZxgStockInfoUtil();
        // setcode is narrowed to short to fit TdxStockCode.
        for (int i = 0; i < mListZxg.size();i++)
            codelist.add(zxgStockInfoUtil.new TdxStockCode((short)mListZxg.get(i).setcode,mListZxg.get(i).Code));

        stockExtInfos = TdxZxgStockInfoUtil.getSingleInstance().
                getStockExInfo(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.getInstance().GetCurZxgGroupID()),codelist);
        for (int i = 0 ; i < stockExtInfos.size() ; i++){

            TdxZxgStockInfoUtil.TdxStockExtInfo tdxStockExtInfo = stockExtInfos.get(i);

            // The lookup key is "setcode#code", e.g. setcode 1 and code 600000 give "1#600000"; a
            // record whose key is not in mMapZxginfo is skipped.
            String key = (int) tdxStockExtInfo.getSetcode() + "#" + tdxStockExtInfo.getCode();
            tdxHQGGInfo hqggInfo = mMapZxginfo.get(key);
            if (hqggInfo != null){

                String szDate = String.valueOf(tdxStockExtInfo.getAddDate());
                // A date of 0 and a price whose text is "0.0" are both shown as "--".
                if (szDate.equals("0"))
                    szDate = "--";
                hqggInfo.setZxgDate(szDate);
                String szPrice = String.valueOf(tdxStockExtInfo.getAddPrice());
                if (szPrice.equals("0.0"))
                    szPrice = "--";
                hqggInfo.setZxgPrice(szPrice);
                mMapStockExtInfo.put(hqggInfo.GetHashKey(), tdxStockExtInfo);
            }
        }

        // Cancelling both messages first means repeated calls within 100 ms end in a single
        // message 2.
        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(2);
            mLocalHandler.removeMessages(1);
            mLocalHandler.sendEmptyMessageDelayed(2,100);
        }
    }

    @Override
    public void ScrollToItem(){
        if (mListView != null){
            mListView.setSelectionFromTop(mPosition,mScrollTop);
        }
    }

    /**
     * The order matters here: colours load first, column changes are applied before SubscribeZxg
     * reads the list's visible range, and mNowMap is cleared last.
     */
    @Override
    public void onViewActivity() {
        LoadXtColorSet();

        // A stored group ID with this prefix is recreated through TdxDynamicFzUtil from the stored
        // group name; a JSON failure is only logged.
        if(mSharedPref.getStringValue("tdxLastZxgGroupID").startsWith("__@DTFZ__")){
            String szGroupName = mSharedPref.getStringValue("tdxLastZxgGroupName");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Name",szGroupName);
                TdxDynamicFzUtil.getSingleInstance().
                        createDtFz(jsonObject.toString(),true,true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        tdxAppFuncs.getInstance().SendSubscribeNotification("tdxZxgFzInfoChanged", "");

        // false skips the redraw, because the activation path continues and redraws through other
        // calls.
        ResetHqZxgDxbJTJB(false);
        String szColInfo = mShredPref.getStringValue("ZXGCOLINFO");
        // COLCHANGED is reset after parsing so the columns are rebuilt once per change, and the
        // row views are dropped so they can be recreated with the new columns.
        boolean hasChangedCol = mShredPref.getBooleanValue("COLCHANGED",false);
        if(hasChangedCol)
        {
            parseColInfo(szColInfo);
            if(mHeadScrollContent != null) {
                mHeadScrollContent.getScrollContent(-1);
            }
            mShredPref.putValue("COLCHANGED",false);
            mListView.removeAllViewsInLayout();
        }
        SubscribeZxg();

        if (mNowMap != null)
            mNowMap.clear();
    }

    @Override
    public void ResetZxgListPos()
    {
        mListView.scrollTo(0, 0);
    }

    /**
     * Refreshes the flag from tdxProcessHq and posts redraw message 2 only when needRefresh is
     * true and the handler exists.
     */
    public void ResetHqZxgDxbJTJB(boolean needRefresh)
    {
        mbShowZxgDxbJTJB = tdxProcessHq.getInstance().IsShowHqDgDxbJTJB();
        if(needRefresh && mLocalHandler != null){
            mLocalHandler.removeMessages(2);
            mLocalHandler.removeMessages(1);
            mLocalHandler.sendEmptyMessageDelayed(2,100);
        }
    }

    /**
     * Same pattern as ResetHqZxgDxbJTJB, for the up/down shadow flag.
     */
    public void ResetZxgUpDownShadowState(boolean needRefresh) {
        mHqZxgUpdownShadow = tdxProcessHq.getInstance().IsSupHqZxgUpDownShadow();
        if(needRefresh && mLocalHandler != null){
            mLocalHandler.removeMessages(2);
            mLocalHandler.removeMessages(1);
            mLocalHandler.sendEmptyMessageDelayed(2,100);
        }
    }

    /**
     * Passing the emptied list to SetHqSubcribe for job 2 clears this object's subscription;
     * because the list is now empty, the containsAll check in the next SubscribeZxg fails and the
     * subscription is sent again.
     */
    public void onViewUnActivity() {
        if(mZxgStkInfoList != null){
            mZxgStkInfoList.clear();
            tdxHqPushUtil.getInstance().SetHqSubcribe(this,2, mZxgStkInfoList);
        }
    }

    /**
     * An empty code returns a fresh ZxgInfo that is not cached. Otherwise the key is "%d_%s"
     * (setcode 1, code "000001" gives "1_000001"), and later calls return the same object so its
     * fields are overwritten in place.
     */
    protected ZxgInfo GetZxgZsInfo(int nSetCode, String szZqdm)
    {
        if(TextUtils.isEmpty(szZqdm))
        {
            return new ZxgInfo();
        }
        String szCode = String.format("%d_%s", nSetCode,szZqdm);
        if(mZxgZsInfoMap == null)
        {
            mZxgZsInfoMap = new HashMap<String, ZxgInfo>();
        }
        if(mZxgZsInfoMap.containsKey(szCode))
        {
            return  mZxgZsInfoMap.get(szCode);
        }
        ZxgInfo theNewZS = new ZxgInfo();
        theNewZS.nSetCode = nSetCode;
        theNewZS.szZqdm = szZqdm;
        mZxgZsInfoMap.put(szCode, theNewZS);
        return  theNewZS;
    }

    /**
     * Expects a JSON array: 0 setcode, 1 code, 2 name, 3 close, 4 change percent, 5 now, 6 change,
     * 7 real name. An empty name or real name keeps the previous value. A too-short array throws
     * after earlier fields were already written to the cached ZxgInfo, so the cache changes but
     * the tile view is not updated.
     */
    @Override
    public void SetZsInfoByNo(int No, String ZsInfo) {
        if(No < 0 || No >= mZsHqZoneInfo.mStkInfoList.size())
        {
            return;
        }

        try {
            String zsdata = ZsInfo;
            JSONArray jsonArray = new JSONArray(zsdata);

            ZxgInfo theZS = GetZxgZsInfo(jsonArray.getInt(0),
                    jsonArray.getString(1));
            if(!TextUtils.isEmpty(jsonArray.getString(2)))
            {
                theZS.szZqmc = jsonArray.getString(2);
            }
            theZS.szClose = jsonArray.getString(3);
            theZS.szZdf = jsonArray.getString(4);
            theZS.szNow = jsonArray.getString(5);
            theZS.szZd = jsonArray.getString(6);
            if(!TextUtils.isEmpty(jsonArray.getString(7)))
            {
                theZS.szRealZqmc = jsonArray.getString(7);
            }
            mListZs.put(No, theZS);
            mobileZsZxgZs theZsview = mListZsInfo.get(No);
            // The plain style uses three cells: name, price and "change percent". The V2/DZH
            // styles leave cell 0 alone and put the name and change percent together in cell 2 as
            // HTML with two colours.
            if(!theZsview.IsZsV2Style() && !theZsview.IsDZHStyle())
            {
                theZsview.SetTextColor(0, mTxtClr_Zqmc);
                theZsview.SetText(0,theZS.szZqmc);
                theZsview.SetTextColor(1, GetTdxClr(theZS.szNow,theZS.szClose));
                theZsview.SetText(1, theZS.szNow);
                theZsview.SetTextColor(2, mZSZdfColor != 0 ? mZSZdfColor : GetTdxClr(theZS.szNow,theZS.szClose));
                theZsview.SetText(2, theZS.szZd + " " + theZS.szZdf);
            }
            else {

                theZsview.SetTextColor(1, GetTdxClr(theZS.szNow,theZS.szClose));
                theZsview.SetText(1, theZS.szNow);

                int nClr = GetTdxClr(theZS.szNow,theZS.szClose);
                theZsview.SetText(2, Html.fromHtml(String.format("<font color=\"%d\">%s</font><font color=\"%d\"> %s</font>", mTxtClr_Zqmc,theZS.szZqmc,nClr,theZS.szZdf)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Parsing runs on the computation scheduler and the redraw is posted on the main thread.
     * Entries are walked from last to first, and only rows already in mMapZxginfo are loaded. A
     * JSON error returns 0, which suppresses the redraw and leaves any rows already loaded
     * updated.
     */
    @Override
    public void SetZxgData(String szHQZxgData) {
        Observable.just(szHQZxgData).map(new Function<String, Integer>() {
            @Override
            public Integer apply(String szHQZxgData) throws Exception {
                try {
                    JSONArray jsonArray = new JSONArray(szHQZxgData);
                    JSONObject itemValue;
                    int zxglen = jsonArray.length();
                    for(int i = (zxglen - 1); i >= 0; i--)
                    {

                        String data = jsonArray.getString(i);
                        itemValue = new JSONObject(data);

                        tdxHQGGInfo theGGInfo = new tdxHQGGInfo();
                        theGGInfo.setcode = itemValue.getInt("setcode");
                        theGGInfo.Code = itemValue.getString("Code");
                        tdxHQGGInfo theSrcInfo = mMapZxginfo.get(theGGInfo.GetHashKey());
                        if(theSrcInfo != null)
                        {
                            theSrcInfo.LoadDataFromJson(itemValue);

                        }
                    }
                }catch (JSONException jsonException){
                    jsonException.printStackTrace();
                    return 0;
                }

                return 1;
            }
        }).subscribeOn(Schedulers.computation()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer ret) throws Exception {
                        if(ret == null || ret == 0)
                            return;
                        // Column 0 posts message 2 and any other comparator column posts message
                        // 1, each after cancelling both messages.
                        if(mZxgComp.getCurColNo() == 0 )
                        {
                            mLocalHandler.removeMessages(2);
                            mLocalHandler.removeMessages(1);
                            mLocalHandler.sendEmptyMessageDelayed(2,100);
                        }
                        else
                        {
                            mLocalHandler.removeMessages(1);
                            mLocalHandler.removeMessages(2);
                            mLocalHandler.sendEmptyMessageDelayed(1,100);
                        }
                    }
                });
    }

    /**
     * The format takes nssgs, ndrssgs, nzqs in that order, so the second number shown comes from
     * ndrssgs and the third from nzqs. Nothing happens until CreateXgrlBar has created
     * mTxtXgrlInfo.
     */
    @Override
    public void SetXgxx(int nssgs, int nzqs,int ndrssgs )
    {
        if(mTxtXgrlInfo != null)
        {
            mTxtXgrlInfo.setText(tdxAppFuncs.getInstance().ConvertJT2FT(String.format("今日 %d申购 %d中签 %d新股",nssgs,ndrssgs,nzqs)));
        }
    }

    /**
     * Builds a bar with a fixed-width label on the left, an icon on the right, and the info text
     * stretched between them. A click sends a "XGRLVIEW" callback message to the listener if one
     * is set. The small top margin on each child lets the root's divider colour show as a line
     * above them.
     */
    private View CreateXgrlBar()
    {
        RelativeLayout theRootRel = new RelativeLayout(mContext);
        theRootRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTdxMobileZsZxgListener == null)
                {
                    return;
                }
                tdxCallBackMsg theMsg= new tdxCallBackMsg("XGRLVIEW");
                mTdxMobileZsZxgListener.onClickNotify(theMsg.GetMsgObj());
            }
        });
        theRootRel.setBackgroundColor(tdxColorSetV2.getInstance().GetSCXgrlColor("DivideColor"));

        RelativeLayout.LayoutParams theLeftLp = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(150),
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);


        tdxTextView mTxtXgrl = new tdxTextView(mContext, 1);
        RelativeLayout.LayoutParams mTxtRefreshLp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        mTxtXgrl.setText(tdxAppFuncs.getInstance().ConvertJT2FT("新股日历"));
        mTxtXgrl.setBackgroundColor(mBkgColor);
        mTxtXgrl.setId(View.generateViewId());
        mTxtXgrl.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mTxtXgrl.setTextColor(mXgrlTxtColor);
        mTxtXgrl.setTextSize(mXgrlBarTextSize);
        mTxtXgrl.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(7), 0,0,0);


        tdxTextView mTxtRefresh = new tdxTextView(mContext, 1);
        // Keeps this view so SetXgxx can update its text later.
        mTxtXgrlInfo = mTxtRefresh;
        mTxtRefresh.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        mTxtRefresh.setTextColor(mXgrlTxtColor);
        mTxtRefresh.setTextSize(mXgrlBarTextSize);
        mTxtRefresh.setBackgroundColor(mBkgColor);
        mTxtRefresh.setId(View.generateViewId());
        mTxtRefresh.setPadding(0,0,tdxAppFuncs.getInstance().GetValueByVRate(-2),0);

        tdxImageView mImgBtn = new tdxImageView(mContext);
        mImgBtn.setId(View.generateViewId());
        mImgBtn.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_hb"));
        mImgBtn.setBackgroundColor(mBkgColor);
        mImgBtn.setPadding(0,0,tdxAppFuncs.getInstance().GetValueByVRate(7),0);

        RelativeLayout.LayoutParams mImgBtnlp = new RelativeLayout.LayoutParams(mXgrlBarIconWidth,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        int nMargin = tdxAppFuncs.getInstance().GetValueByVRate(0.7F);
        mImgBtnlp.topMargin = nMargin;
        mTxtRefreshLp.topMargin = nMargin;
        theLeftLp.topMargin = nMargin;

        // -1 is RelativeLayout.TRUE. The generated IDs are needed so the RIGHT_OF and LEFT_OF
        // rules below can refer to the label and the icon.
        theLeftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        mImgBtnlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        mTxtRefreshLp.addRule(RelativeLayout.RIGHT_OF,mTxtXgrl.getId());
        mTxtRefreshLp.addRule(RelativeLayout.LEFT_OF,mImgBtn.getId());

        theRootRel.addView(mTxtXgrl,theLeftLp);
        theRootRel.addView(mTxtRefresh,mTxtRefreshLp);
        theRootRel.addView(mImgBtn,mImgBtnlp);
        return theRootRel;
    }

    /**
     * Empties the rows, cancels pending delayed redraws and notifies the adapter at once; the
     * title is then reset.
     */
    @Override
    public void ResetGroupInfo() {
        if (mListZxg != null) {
            mListZxg.clear();
            mLocalHandler.removeMessages(2);
            mLocalHandler.removeMessages(1);
            mtheV2Adpter.notifyDataSetChanged();
        }
        if (mTxtZqmc != null) {
            setZqmcTitle();
        }
    }

    // Job tag is "<hashCode>:<job type>", parsed back in onHqPushDataRec
    @Override
    public String getJobDataStr(int nIndex) {
        switch(nIndex)
        {
            case 1:
                return String.format("%d:%d",hashCode(),nIndex);
            case 2:
                return String.format("%d:%d",hashCode(),nIndex);
        }
        return "";
    }

    /**
     * True only when the owning view exists and reports itself active.
     */
    @Override
    public boolean IsObjActivity() {
        if (nUiXcHqZxgView != null)
        {
            if (nUiXcHqZxgView.GetViewActivityFlag())
                return true;
        }

        return false;
    }

    /**
     * The tag is split on ':'. Unparsable parts become 0, and a tag from another instance is
     * ignored. Only job 2 with a tdxHQPushDataInfo is handled.
     */
    @Override
    public void onHqPushDataRec(String szobjFlag, int nCmd,
                                Object data) {
        if(TextUtils.isEmpty(szobjFlag) || data == null)
        {
            return;
        }
        String[] szflag = szobjFlag.split(":");
        if(szflag.length != 2)
        {
            return;
        }
        int nHashID = tdxTransfersDataTypeUtil.GetParseInt(szflag[0], 0);
        int nType = tdxTransfersDataTypeUtil.GetParseInt(szflag[1], 0);
        if(nHashID != hashCode())
        {
            return;
        }
        if(nType == 2 && data instanceof tdxHqPushUtil.tdxHQPushDataInfo)
        {
            tdxHqPushUtil.tdxHQPushDataInfo theHQData = (tdxHqPushUtil.tdxHQPushDataInfo)data;
            if(theHQData.isInvalid())
            {
                return;
            }
            // Pushes that arrive while the scroll view is being touched are dropped, not queued.
            if(mHvScrollView.IsInTouch())
            {
                return;
            }
            tdxHQGGInfo theGonggaoInfo = new tdxHQGGInfo();
            theGonggaoInfo.setcode = theHQData.mSetcode;
            theGonggaoInfo.Code = theHQData.mCode;
            tdxHQGGInfo theSrcInfo = mMapZxginfo.get(theGonggaoInfo.GetHashKey());
            // The adapter is notified only when UpdateByPushData reports that the row changed.
            if(theSrcInfo != null && theSrcInfo.UpdateByPushData(theHQData))
            {
                mtheV2Adpter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Needs a non-empty list view and rows. Lists longer than 20 rows subscribe only the window
     * from the first visible position up to, but not including, lpos. For example fpos 5 and lpos
     * 17 give rows 5 to 16. lpos falls back to 12 when it is negative and is clamped to the last
     * row. Each position goes through getRealPos.
     */
    public void SubscribeZxg()
    {
        if (mListView == null || mListView.getCount() == 0 || mListZxg.size() == 0) {
            return;
        }

        ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo> list = new ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo>();
        if(mListZxg != null && mListZxg.size() > 20)
        {
            // Long lists only subscribe the visible rows
            int fpos = mListView.getFirstVisiblePosition();
            int lpos = mListView.getLastVisiblePosition();
            if(lpos < 0)
                lpos = 12;
            if(lpos >= mListZxg.size())
                lpos = mListZxg.size() -1;
            tdxHQGGInfo theInfo;
            while(lpos > fpos){
                theInfo = mListZxg.get(getRealPos(fpos));
                tdxHqPushUtil.getInstance().AddSubibeStkInfo(list,theInfo.setcode, theInfo.Code);
                fpos++;
            }
        }
        else{

            for (int i = 0; i < mListZxg.size(); i++) {

                tdxHQGGInfo theInfo = mListZxg.get(getRealPos(i));
                tdxHqPushUtil.getInstance().AddSubibeStkInfo(list, theInfo.setcode, theInfo.Code);
            }
        }
        // If every entry of the new set is already subscribed, nothing is resent; this includes a
        // narrower window, which keeps the older, wider subscription.
        if (mZxgStkInfoList.containsAll(list))
        {
            return;
        }
        mZxgStkInfoList.clear();
        mZxgStkInfoList.addAll(list);
        tdxHqPushUtil.getInstance().SetHqSubcribe(this, 2, mZxgStkInfoList);


    }

}
