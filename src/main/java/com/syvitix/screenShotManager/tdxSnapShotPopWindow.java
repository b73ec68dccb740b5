/*
 * Builds and shows a bottom share sheet with a cancel button and two horizontally scrolling rows
 * of icon-and-title entries taken from the frame configuration. showView reads the configuration
 * item named by its ID only for sizes, colours and child count. The two rows themselves always
 * come from the fixed items "SnapShotEditTopMore" and "SnapShotEditBtmMore", built in initView
 * through ShareToolbarTabAdapter. Taps, the cancel text and touches above the rows all dismiss
 * through the shared mPopupView field. Taps and dismissals are reported to the PopWindowListener
 * set by setPopWindowListener.
 */
package com.syvitix.screenShotManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;
import com.syvitix.tdxUtil.TdxFunctionUtil;

import java.util.ArrayList;

/**
 * 截图分享
 */
public class tdxSnapShotPopWindow {

    private Context mContext;
    /**
     * Replaced by a new PopupWindow on every showView call, so cancel, item taps and the
     * outside-touch handler always dismiss the most recently shown popup.
     */
    private PopupWindow mPopupView;

    /**
     * Fixed view IDs that let RelativeLayout rules stack the item area above the divider and the
     * divider above the cancel text.
     */
    private final static int ID_CANCEL = 0x10;
    private final static int ID_DIVIDER = 0x11;

    /**
     * showView lowers this to the child count when there are fewer children, and the lowered value
     * stays for later calls on the same instance.
     */
    private int mGridColumNum = 4;

    /**
     * The white default is overwritten from the item's colour domain in showView before any view
     * uses it.
     */
    private int mBackColor = Color.rgb(255,255,255);
    private PopWindowListener mPopWindowListener;

    private tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
    private tdxColorSetV2 colorSet = tdxColorSetV2.getInstance();
    private tdxSizeSetV2 sizeSet = tdxSizeSetV2.getInstance();

    /**
     * When true, showView dims the host window to 0.55 alpha shortly after showing.
     */
    private boolean isWindowAlpha = true;

    public tdxSnapShotPopWindow(Context context){
        this.mContext = context;
    }

    public void setIsWindowAlpha(boolean isWindowAlpha){
        this.isWindowAlpha = isWindowAlpha;
    }

    /**
     * Only takes effect for a showView call made afterwards, where it decides between single and
     * double item height.
     */
    public void setGridColNum(int mGridColumNum){
        this.mGridColumNum = mGridColumNum;
    }

    /**
     * onDismiss fires on every way the popup closes, because it is wired to the PopupWindow's own
     * dismiss listener; onItemClick receives the child entry tapped in either row.
     */
    public interface PopWindowListener {

        void onDismiss();

        void onItemClick(tdxItemInfo theItemInfo);
    }

    /**
     * Does nothing unless the frame configuration exists and the item for strID has a child list.
     * A non-null anchor makes the popup fill the screen height minus the anchor's height and pins
     * it to the top. A null anchor makes it wrap its content at the bottom of the host window.
     */
    public void showView(String strID, View anchor, boolean bShowCancel){
        tdxItemInfo theItemInfo = null;
        if (tdxFrameCfgV3.getInstance() != null){
            theItemInfo = tdxFrameCfgV3.getInstance().FindToolItemInfoByID(strID);
        }
        if ((theItemInfo == null) || (theItemInfo.mChildList == null)){
            return;
        }
        PopLayout popLayout= new PopLayout(mContext);

        RelativeLayout.LayoutParams rlp = null;

        // Worked example with four columns: six children exceed the column count, so the item area
        // gets twice the configured share-window height; three children keep one height and set
        // mGridColumNum to 3.
        int nPopCount = theItemInfo.mChildList.size();
        int nPopHeight =  appFuncs.GetValueByVRate(sizeSet.GetShareWindowEdge("Height"));
        if (nPopCount<=mGridColumNum)
            mGridColumNum = nPopCount;
        else
            nPopHeight =  2 * nPopHeight;
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nPopHeight);
        mBackColor = colorSet.GetTdxColorSet(theItemInfo.mColorDomain, "BackColor");

        // With cancel, the cancel text sits at the bottom, a divider sits above it, and the item
        // area sits above the divider. Without cancel, the item area is aligned to the parent
        // bottom directly.
        if(bShowCancel){
            RelativeLayout.LayoutParams rlp_cancel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, appFuncs.GetValueByVRate(sizeSet.GetTdxEdge(theItemInfo.mSizeDomain, "Height2")));
            rlp_cancel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tdxZdyTextView tv_cancel = new tdxZdyTextView(mContext);
            tv_cancel.setText("取 消");
            tv_cancel.SetCommboxFlag(true);
            // tdxZdyTextView 自定义的对齐标志
            tv_cancel.setTextAlign(4352);
            tv_cancel.setBackgroundColor(mBackColor);
            tv_cancel.setTextSize(appFuncs.GetFontSize1080(sizeSet.GetTdxFontInfo(theItemInfo.mSizeDomain, "Font2")));
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mPopupView != null){//点击取消
                        mPopupView.dismiss();
                    }
                }
            });
            tv_cancel.setTextColor(colorSet.GetTdxColorSet(theItemInfo.mColorDomain, "TxtColor2"));
            tv_cancel.setId(ID_CANCEL);
            View view_divider = new View(mContext);
            view_divider.setBackgroundColor(colorSet.GetTdxColorSet(theItemInfo.mColorDomain, "DivideColor"));
            view_divider.setId(ID_DIVIDER);
            // The divider is one pixel high, not a density-scaled value.
            RelativeLayout.LayoutParams rlp_divider = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            rlp_divider.addRule(RelativeLayout.ABOVE, tv_cancel.getId());
            popLayout.addView(tv_cancel, rlp_cancel);
            popLayout.addView(view_divider, rlp_divider);
            // This rule references the divider's ID, so the divider must already carry ID_DIVIDER,
            // as set above.
            rlp.addRule(RelativeLayout.ABOVE, view_divider.getId());
        }else {
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        // The rows built here use their own fixed configuration items, not the item found for
        // strID.
        View itemsView = initView(mContext);
        popLayout.addView(itemsView,rlp);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popLayout.setLayoutParams(layoutParams);

        mPopupView = new PopupWindow(mContext);

        mPopupView.setAnimationStyle(tdxResourceUtil.getStyleId(mContext, "BottomPopAnimation"));
        mPopupView.setContentView(popLayout);
        mPopupView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupView.setOutsideTouchable(true);
        mPopupView.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The height is fixed to screen height minus the anchor's height at creation. The layout
        // listener below repeats the same calculation when the anchor changes size.
        if (anchor != null) {
            mPopupView.setHeight(appFuncs.GetHeight() - anchor.getHeight());
        } else {
            mPopupView.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mPopupView.setFocusable(true);
        // A fully transparent background, so the area above the items shows the dimmed window
        // beneath rather than a panel colour.
        mPopupView.setBackgroundDrawable(new ColorDrawable(0));
        final View.OnLayoutChangeListener anchorLayoutListener = anchor == null ? null : new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                if (mPopupView.isShowing()){
                    mPopupView.update(WindowManager.LayoutParams.MATCH_PARENT, appFuncs.GetHeight()-anchor.getHeight());
                }
            }
        };
        mPopupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (anchorLayoutListener != null)
                    anchor.removeOnLayoutChangeListener(anchorLayoutListener);
                if (mPopWindowListener!=null)
                    mPopWindowListener.onDismiss();
            }
        });
        // Returns true for every event, so all touches on the layout are consumed. The dismiss
        // check happens only on ACTION_UP, comparing the event's y with the screen top of the
        // items view.
        popLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int[] location = new int[2];
                itemsView.getLocationOnScreen(location);
                int listViewTop = location[1];//获取分享项视图顶部坐标
                int y = (int) event.getRawY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < listViewTop) {//点击分享项视图上方的区域时,PopWindow消失
                        mPopupView.dismiss();
                    }
                }
                return true;
            }
        });

        // Keeps the popup sized to the space left by the anchor while it is showing. The listener
        // is added on every showView call with an anchor and removed when that popup is dismissed.
        if (anchor != null){
            anchor.addOnLayoutChangeListener(anchorLayoutListener);
            mPopupView.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            // An Activity other than tdxMainActivity hosts the popup on its decor view. Otherwise
            // the view manager's current view is used, and if there is none, the popup is built
            // but never shown.
            if (mContext instanceof Activity && !(mContext instanceof tdxMainActivity)) {
                mPopupView.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else if (appFuncs.GetViewManage().GetCurView() != null) {
                mPopupView.showAtLocation(appFuncs.GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        // Posted 100 ms later on the content view rather than run at once.
        if(isWindowAlpha){
            popLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TdxFunctionUtil.setWindowAlpha(mContext,0.55f);
                }
            },100);
        }
    }

    public void setPopWindowListener(PopWindowListener popWindowListener){
        this.mPopWindowListener = popWindowListener;
    }

    /**
     * Supplies one vertical icon-over-title cell per child of a configuration item. All sizes,
     * margins and the text colour are computed once in the constructor and shared by every cell.
     */
    private class ShareToolbarTabAdapter extends BaseAdapter {
        private final int mImageSize;
        private final float mTxtSize;
        private final LinearLayout.LayoutParams lp_img ;
        private final LinearLayout.LayoutParams lp_txt ;
        private int mPopBottomTxtColor;
        private Context mContext;
        private ArrayList<tdxItemInfo> mChildList;
        private int mItemHeight;
        private tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
        private tdxSizeSetV2 sizeSet = tdxSizeSetV2.getInstance();
        ShareToolbarTabAdapter(Context context,tdxItemInfo theItemInfo){
            super();
            mContext = context;
            mChildList = theItemInfo.mChildList;

            // Any child whose ID starts with "GGMORE_SWITCH_TRADE" is swapped for the "_XY"
            // variant when getBottomSwitchTradeFlag() is 1, or the plain one otherwise. The swap
            // writes into the configuration item's own list. The row click handlers index that
            // same list, so positions still match what is drawn.
            for (int i = 0; i < mChildList.size(); i++) {
                tdxItemInfo childInfo = mChildList.get(i);
                if(childInfo != null && childInfo.mstrID.startsWith("GGMORE_SWITCH_TRADE")){
                    childInfo = tdxAppFuncs.getInstance().getBottomSwitchTradeFlag() == 1 ?
                            tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("GGMORE_SWITCH_TRADE_XY") :
                            tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("GGMORE_SWITCH_TRADE");
                    mChildList.set(i, childInfo);
                }
            }

            mImageSize = appFuncs.GetValueByVRate(sizeSet.GetTdxEdge(theItemInfo.mSizeDomain, "IconX"));
            lp_img = new LinearLayout.LayoutParams(mImageSize, mImageSize);
            lp_img.gravity = Gravity.CENTER;

            // The title width is always a quarter of GetWidth(), independent of mGridColumNum.
            lp_txt = new LinearLayout.LayoutParams(appFuncs.GetWidth() / 4, appFuncs.GetValueByVRate(30.0f));
            lp_txt.gravity = Gravity.CENTER;
            lp_txt.topMargin = appFuncs.GetValueByVRate(sizeSet.GetTdxEdge(theItemInfo.mSizeDomain, "Space"));
            mTxtSize = appFuncs.GetFontSize1080(sizeSet.GetTdxFontInfo(theItemInfo.mSizeDomain, "Font"));
            mItemHeight = appFuncs.GetValueByVRate(sizeSet.GetShareWindowEdge("Height"));

            // The icon's top margin centres the icon-plus-title stack vertically. For example,
            // with item 200, icon 80, space 10 and text 30, the margin is (200-80-10-30)/2 = 40.
            lp_img.topMargin = (mItemHeight-mImageSize - lp_txt.topMargin - lp_txt.height)/2;
            mPopBottomTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(theItemInfo.mColorDomain,"TxtColor");

        }

        @Override
        public int getCount() {
            return mChildList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data; the click handlers look entries up by position
            // in the child list instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is built on every call; convertView is not reused.
            tdxItemInfo theItemInfo = mChildList.get(position);
            LinearLayout LL = new LinearLayout(mContext);
            LL.setOrientation(LinearLayout.VERTICAL);

            ImageView img = new ImageView(mContext);
            img.setImageDrawable(appFuncs.GetResDrawable(theItemInfo.mstrImage));
            LL.addView(img, lp_img);

            tdxTextView title = new tdxTextView(mContext,1);
            title.SetCommboxFlag(true);
            title.setTextColor(mPopBottomTxtColor);
            title.setGravity(Gravity.CENTER);
            title.setText(theItemInfo.mstrTitle);
            title.setPadding(0,0,0,0);
            title.setTextSize(mTxtSize);
            LL.addView(title, lp_txt);

            // Each cell is exactly one share-window height tall, matching the height showView
            // reserves per row of items.
            LL.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight));
            return LL;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private View initView(Context context){
        LinearLayout rootLL = new LinearLayout(context);
        rootLL.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rootlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootlp.gravity = Gravity.CENTER;
        rootLL.setLayoutParams(rootlp);
        int itemHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 120);
        //layout1
        LinearLayout layout1 = new LinearLayout(context);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        rootLL.addView(layout1,lp1);

        final tdxItemInfo theItemInfoTop = tdxFrameCfgV3.getInstance().FindToolItemInfoByID("SnapShotEditTopMore");
        tdxHorizontalListViewV2 horizontalListView = new tdxHorizontalListViewV2(context,null);
        horizontalListView.setBackgroundColor(colorSet.GetTdxColorSet(theItemInfoTop.mColorDomain, "BackColor"));
        ShareToolbarTabAdapter adapter = new ShareToolbarTabAdapter(mContext,theItemInfoTop);
        horizontalListView.setAdapter(adapter);

        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // In the top row, a tap outside the list's range is not forwarded, but it still
                // dismisses the popup.
                if(theItemInfoTop.mChildList != null && theItemInfoTop.mChildList.size() > position){
                    tdxItemInfo theItemInfo = theItemInfoTop.mChildList.get(position);

                    if (mPopWindowListener!=null)
                        mPopWindowListener.onItemClick(theItemInfo);
                }
                if (mPopupView != null){
                    mPopupView.dismiss();
                }
            }
        });

        layout1.addView(horizontalListView);

        //layout2
        LinearLayout layout2 = new LinearLayout(context);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        rootLL.addView(layout2,lp2);

        final tdxItemInfo theItemInfoBtm = tdxFrameCfgV3.getInstance().FindToolItemInfoByID("SnapShotEditBtmMore");
        tdxHorizontalListViewV2 horizontalListView2 = new tdxHorizontalListViewV2(context,null);
        horizontalListView2.setBackgroundColor(colorSet.GetTdxColorSet(theItemInfoBtm.mColorDomain, "BackColor"));
        ShareToolbarTabAdapter adapter2 = new ShareToolbarTabAdapter(mContext,theItemInfoBtm);
        horizontalListView2.setAdapter(adapter2);

        horizontalListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // In the bottom row, dismissal happens only when the tapped index is inside the
                // child list, unlike the top row.
                if(theItemInfoBtm.mChildList != null && theItemInfoBtm.mChildList.size() > position){
                    tdxItemInfo theItemInfo = theItemInfoBtm.mChildList.get(position);
                    Log.e("XXF","XXF==strID="+theItemInfo.mstrID);
                    if (mPopWindowListener!=null)
                        mPopWindowListener.onItemClick(theItemInfo);

                    if (mPopupView != null){
                        mPopupView.dismiss();
                    }
                }

            }
        });

        layout2.addView(horizontalListView2);

        return rootLL;
    }

    /**
     * Root content view of the popup. performClick only delegates to RelativeLayout, and the touch
     * listener set in showView never calls it.
     */
    private static class PopLayout extends RelativeLayout{

        public PopLayout(Context context) {
            super(context);
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
