/*
 * Builds a one-column right panel: a UIXxpkView panel stacked over a UITickView tick list. A
 * header button toggles between two height splits, an optional top button opens the item
 * Sec.Hqgg.Open.L2, and a bottom button opens the full tick view. The constructor reads colors,
 * sizes and flags, then creates the child views. SetZqInfo later sets the security and assembles
 * the view tree through ResetRightLayout. The shrink flag is shared by every click handler and
 * saved through IniFileFunc, so the chosen split carries over to new instances.
 */
package com.syvitix.hq.subRightView;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UITickView;
import com.syvitix.View.UIXxpkView;
import com.syvitix.ViewExV3.UIFstRightViewL2LRExV3;
import com.syvitix.hq.hqInterface.CtrlActivityInterface;
import com.syvitix.hq.javaControl.HqTextView;
import com.syvitix.hq.tdxGlobalFuncs.IniFileFunc;
import com.syvitix.hq.tdxGlobalFuncs.UtilFunc;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class FstRightViewL1UDScale extends RightBaseView {

    private RelativeLayout mLayout = null;
    private int mCtrlID;

    private String mszCode = "";
    private String mszZqmc = "";
    private int mSetcode = 0;

    private Context mContext;
    private Handler mHandler;
    private long nNativeViewPtr;
    private UIViewBase mViewBase;

    private RelativeLayout mTickLayout;

    private UIXxpkView mXxpkView = null;

    private UITickView mTickView = null;

    private LinearLayout mCtrlLayout;

    private LinearLayout.LayoutParams mLP_xxpk;
    private LinearLayout.LayoutParams mLP_tick;
    private float mBtnFontSize;
    private int mBackColor;

    private HqTextView mFscjBtn;
    private HqTextView mMoreFscjBtn;
    private UIFstRightViewL2LRExV3.OnPriceListener mOnPriceListener;
    private int mBtnHeight;

    /**
     * True means the shrunk split. It is seeded from the saved flag and afterwards changed only by
     * ResetScale or by the activity callback.
     */
    private boolean mbHqggPkShrinkFlag = false;

    /**
     * Set per security in SetZqInfo. The open-L2 button shows only when this flag and
     * mbHqggSupOpenL2Btn are both true and the layout is expanded.
     */
    private boolean mbCanL2 = false;
    private boolean mbHqggSupOpenL2Btn = false;
    private HqTextView mOpenL2Btn;


    public FstRightViewL1UDScale(int CtrlID, long nNativeViewPtr, Handler hxHandler, Context mContext,
                                 UIViewBase mViewBase) {
        super(mContext);

        this.mCtrlID = CtrlID;
        this.nNativeViewPtr = nNativeViewPtr;
        this.mHandler = hxHandler;
        this.mContext = mContext;
        this.mViewBase = mViewBase;

        Init();
        InitView();
    }

    /**
     * Must run before InitView, because CreateBtn and InitView use the font size and back color
     * read here.
     */
    private void Init() {
        mBackColor = tdxColorSetV2.getInstance().GetGGKColor("BackColor");
        mBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(UtilFunc.GetTdxEdge("GGKPanKou", "SegmentHeight", 28));
        mBtnFontSize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(UtilFunc.GetTdxEdge("GGKPanKou", "TxtFont", 28));
        mbHqggPkShrinkFlag = IniFileFunc.IsHqggPkShrinkFlag();
        // Only a config value of exactly 1 enables the button; the default 0 or any other value
        // disables it.
        mbHqggSupOpenL2Btn = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HqggSupOpenL2Btn", 0) == 1;
    }

    @Override
    public View GetShowView() {
        return mLayout;
    }

    private void InitView() {
        // CreateView runs before mLayout exists, and ResetScale calls mLayout, so the tree can be
        // arranged only later, from SetZqInfo.
        CreateView();
        mLayout = new RelativeLayout(mContext);
        mLayout.setBackgroundColor(mBackColor);
        mTickLayout = new RelativeLayout(mContext);
        mCtrlLayout = new LinearLayout(mContext);
    }

    private void CreateView() {
        // Height 0 plus a weight lets the vertical mCtrlLayout share its height by weight.
        // ResetScale changes these same objects in place.
        mLP_xxpk = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        mLP_tick = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        mLP_xxpk.weight = 1;
        mLP_tick.weight = 1;

        mXxpkView = new UIXxpkView(mContext);
        mXxpkView.setId(View.generateViewId());
        mXxpkView.DrawBottomFgx(false);
        mXxpkView.SetShowBspNum(5);
        mXxpkView.SetViewHP(false);
        // Child control IDs come from this panel's ID: +1 for UIXxpkView and +2 for UITickView.
        mXxpkView.InitControl(mCtrlID + 1, nNativeViewPtr, mHandler, mContext, mViewBase);
        mXxpkView.SetOnPkClickListener(new ITdxHQIn.OnPkClickListener() {

            @Override
            public void OnClick(String Price, String Volume) {
                // With a listener attached and the layout expanded, a click passes price and
                // volume on. Otherwise the click toggles the split and saves it. For example, when
                // the layout is shrunk and a listener is set, the first click expands the layout
                // instead of reporting a price.
                if (mOnPriceListener != null && !mbHqggPkShrinkFlag) {
                    mOnPriceListener.OnPriceClick(Price, Volume);
                } else {
                    ResetScaleAndWriteFile(!mbHqggPkShrinkFlag);
                }
            }
        });
        mXxpkView.SetCtrlActivityListener(new CtrlActivityInterface() {
            @Override
            public void onCtrlActivity(boolean active) {
                // On activation the saved flag is reread, so any value written since is applied,
                // but nothing is written back.
                if (active) {
                    mbHqggPkShrinkFlag = IniFileFunc.IsHqggPkShrinkFlag();
                    ResetScale(mbHqggPkShrinkFlag);
                }
            }
        });

        mTickView = new UITickView(mContext);
        mTickView.SetId(View.generateViewId());
        mTickView.SetShowTickNum(10);
        mTickView.SetFullTick(false);
        mTickView.SetViewHP(false);
        mTickView.InitControl(mCtrlID + 2, nNativeViewPtr, mHandler, mContext, mViewBase);
        mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener() {
            @Override
            public void OnClick(int nIdx) {
                // Tapping a tick row toggles the split the same way the header button does.
                ResetScaleAndWriteFile(!mbHqggPkShrinkFlag);
            }
        });

        CreateBtn();
    }

    private void CreateBtn() {
        mFscjBtn = new HqTextView(mContext);
        mFscjBtn.setId(View.generateViewId());
        mFscjBtn.setGravity(Gravity.CENTER);
        mFscjBtn.setText(15, " 分时成交   ", "zbbar_img_arrow_down");
        mFscjBtn.setTextSize(mBtnFontSize);
        mFscjBtn.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
        mFscjBtn.setBackground(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_middle_btn"));
        mFscjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetScaleAndWriteFile(!mbHqggPkShrinkFlag);
            }
        });

        mMoreFscjBtn = new HqTextView(mContext);
        mMoreFscjBtn.setId(View.generateViewId());
        mMoreFscjBtn.setGravity(Gravity.CENTER);
        mMoreFscjBtn.setText(13, " 更多成交   ", "btn_rollbar_tomore");
        mMoreFscjBtn.setTextSize(mBtnFontSize);
        mMoreFscjBtn.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
        mMoreFscjBtn.setBackground(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_middle_btn"));
        mMoreFscjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTickView != null)
                    mTickView.OpenFullTick();
            }
        });

        // This default title is used unless the Sec.Hqgg.Open.L2 item in the frame config has a
        // non-empty title.
        String strTitle = "千档行情免费送";
        if (tdxFrameCfgV3.getInstance() != null) {
            tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Sec.Hqgg.Open.L2");
            if (itemInfo != null && !TextUtils.isEmpty(itemInfo.mstrTitle)) {
                strTitle = itemInfo.mstrTitle;
            }
        }

        mOpenL2Btn = new HqTextView(mContext);
        mOpenL2Btn.setId(View.generateViewId());
        mOpenL2Btn.setGravity(Gravity.CENTER);
        mOpenL2Btn.setText(strTitle);
        mOpenL2Btn.setTextSize(mBtnFontSize * 0.9f);
        mOpenL2Btn.setBackgroundColor(tdxColorSetV2.getInstance().GetGgTabColor("L2BtnbackColor"));
        mOpenL2Btn.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("L2BtnTxtColor"));
        mOpenL2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                tdxProcessHq.getInstance().OpenUIItemByID("Sec.Hqgg.Open.L2", b);
            }
        });
    }

    /**
     * Pins the header button to the top at mBtnHeight and fills the rest down to the bottom with
     * the tick list. removeAllViews must come first because the same children are reattached on
     * every rebuild, and Android rejects adding a view that still has a parent.
     */
    private View GetTickLayout() {
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mBtnHeight);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        //分时成交按钮添加
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        //tick列表添加
        lp2.addRule(RelativeLayout.BELOW, mFscjBtn.getId());
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mTickLayout.removeAllViews();

        mTickLayout.addView(mFscjBtn, lp1);
        mTickLayout.addView(mTickView.GetAddView(), lp2);
        return mTickLayout;
    }

    /**
     * Rebuilds the whole tree. ResetScale first sets visibilities and weights. Then mCtrlLayout
     * (UIXxpkView over the tick layout) is placed between the top open-L2 button and the bottom
     * more-trades button.
     */
    private View ResetRightLayout() {
        ResetScale(mbHqggPkShrinkFlag);

        mCtrlLayout.removeAllViews();
        mCtrlLayout.setId(View.generateViewId());
        mCtrlLayout.setOrientation(LinearLayout.VERTICAL);
        mCtrlLayout.setBackgroundColor(this.mBackColor);

        mCtrlLayout.addView(mXxpkView, mLP_xxpk);
        mCtrlLayout.addView(GetTickLayout(), mLP_tick);

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UtilFunc.GetValueByVRate(26));
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mBtnHeight);

        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp2.addRule(RelativeLayout.BELOW, mOpenL2Btn.getId());
        lp2.addRule(RelativeLayout.ABOVE, mMoreFscjBtn.getId());
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mLayout.removeAllViews();

        mLayout.addView(mOpenL2Btn, lp1);
        mLayout.addView(mCtrlLayout, lp2);
        mLayout.addView(mMoreFscjBtn, lp3);

        return mLayout;
    }

    /**
     * Applies a state without saving it. Shrunk uses weights 0.3 against 1.8, so UIXxpkView gets
     * 0.3/2.1, about 14% of the height, with 1 row and 17 ticks. Expanded uses weights 1 and 1, an
     * even split, with 5 rows and 10 ticks.
     */
    private void ResetScale(boolean isShrink) {
        mXxpkView.DrawBottomFgx(false);
        mFscjBtn.setVisibility(View.VISIBLE);

        // For these domains the requested state is ignored: the layout is always shrunk and the
        // header toggle is hidden.
        if (tdxStaticFuns.IsQhStockDomain(mSetcode) ||
                tdxStaticFuns.IsMgStockDomain(mSetcode)) {
            isShrink = true;
            mXxpkView.DrawBottomFgx(true);
            mFscjBtn.setVisibility(View.GONE);
        }
        // Stores the effective state. After a forced shrink, the next toggle asks for expanded,
        // and these domains force it back to shrunk.
        mbHqggPkShrinkFlag = isShrink;

        if (isShrink) {
            mOpenL2Btn.setVisibility(View.GONE);
            mMoreFscjBtn.setVisibility(View.VISIBLE);
            mLP_xxpk.weight = 0.3f;
            mLP_tick.weight = 1.8f;
            mXxpkView.SetShowBspNum(1);
            mTickView.SetShowTickNum(17);
            mFscjBtn.setText(15, " 分时成交   ", "zbbar_img_arrow_down");
        } else {
            if (!mbHqggSupOpenL2Btn || !mbCanL2) {
                mOpenL2Btn.setVisibility(View.GONE);
            } else {
                mOpenL2Btn.setVisibility(View.VISIBLE);
            }

            mMoreFscjBtn.setVisibility(View.GONE);
            mLP_xxpk.weight = 1;
            mLP_tick.weight = 1;
            mXxpkView.SetShowBspNum(5);
            mTickView.SetShowTickNum(10);
            mFscjBtn.setText(15, " 分时成交   ", "zbbar_img_arrow_up");
        }

        // Weights were changed on existing LayoutParams objects, which does not trigger a layout
        // pass by itself, so one is requested here.
        mLayout.requestLayout();
    }

    /**
     * Used for user-driven changes, so the state is saved and later reread by Init and by the
     * activity callback.
     */
    private void ResetScaleAndWriteFile(boolean isShrink) {
        ResetScale(isShrink);
        if (mbHqggPkShrinkFlag == isShrink) {
            IniFileFunc.WriteHqggPkShrinkFlag(isShrink);
        }
    }

    @Override
    public void GetTickUpdate() {
        if (mTickView != null)
            mTickView.OnCtrlNotify(268464173, null);
    }

    @Override
    public void GetXxpkUpdate() {
        if (mXxpkView != null)
            mXxpkView.OnCtrlNotify(268464173, null);
    }

    public void RefreshCtrl() {
        if (mTickView != null) {
            mTickView.ReqTick();
            mTickView.RefreshCtrl();
        }

        if (mXxpkView != null) {
            mXxpkView.ReqXxpk();
            mXxpkView.RefreshCtrl();
        }
    }

    @Override
    public void SetZqInfo(int setcode, String code, String zqmc) {
        mSetcode = setcode;
        // A null code or name is stored as an empty string before it reaches the children.
        mszCode = (code == null) ? "" : code;
        mszZqmc = (zqmc == null) ? "" : zqmc;

        mbCanL2 = tdxProcessHq.getInstance().GetHqggSupL2Flag(zqmc, code, setcode);
        // The flag is reread from config for each security and cleared for a setcode where
        // IsHKStockDomain is true.
        mbHqggSupOpenL2Btn = !tdxStaticFuns.IsHKStockDomain(setcode)
                && tdxAppFuncs.getInstance().GetQsCfgIntHQ("HqggSupOpenL2Btn", 0) == 1;

        if (mXxpkView != null)
            mXxpkView.SetZqInfo(mSetcode, mszCode, mszZqmc);

        if (mTickView != null)
            mTickView.SetZqInfo(mSetcode, mszCode, mszZqmc);

        // Every security change rebuilds the tree, and the new setcode's domain may now force the
        // shrunk state.
        ResetRightLayout();
    }

    public void onHqRefresh() {
        RefreshCtrl();
    }

    @Override
    public void SetOnPriceListener(UIFstRightViewL2LRExV3.OnPriceListener listener) {
        mOnPriceListener = listener;
        // Attaching a non-null listener forces and saves the expanded state so that price clicks
        // can reach it. Passing null changes nothing.
        if (mOnPriceListener != null) {
            ResetScaleAndWriteFile(false);
        }
    }
}
