/*
 * Picks one right-hand panel implementation and then passes calls through to it. The constructor
 * chooses a RightBaseView subclass from nRightStyle and the quote config. Every later method
 * delegates to that single instance and does nothing if it is null.
 */
package com.syvitix.hq.subRightView;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.ViewExV3.UIFstRightViewL2LRExV3;
import com.syvitix.ViewExV3.UIFstRightViewL2ZhuBiExV3;
import com.syvitix.hq.tdxGlobalFuncs.IniFileFunc;

import org.json.JSONObject;

public class FstRightViewFactoryL2 {

    private RightBaseView mRightView;
    private long nNativeViewPtr;
    private Handler mHandler;
    private Context mContext;
    private UIViewBase mViewBase;

    private LinearLayout mLayout;

    public FstRightViewFactoryL2(int CtrlID, long nNativeViewPtr, Handler hxHandler, Context mContext,
                                 UIViewBase mViewBase, int nRightStyle, Bundle bundle, JSONObject config) {
        this.nNativeViewPtr = nNativeViewPtr;
        this.mHandler = hxHandler;
        this.mContext = mContext;
        this.mViewBase = mViewBase;

        // style 5: tick-by-tick (zhubi) view
        if (nRightStyle == 5) {
            // Style 5 skips the mode lookup, so neither HqXxpkUpDownMode nor big-font style has
            // any effect on it.
            mRightView = new UIFstRightViewL2ZhuBiExV3(CtrlID, nNativeViewPtr, hxHandler, mContext, mViewBase);
        } else {
            // The mode is 0 when the config key is absent, and big-font style forces it to 0. For
            // example, a config value of 1 still gives UIFstRightViewL2LRExV3 when big fonts are
            // on.
            int nMode = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HqXxpkUpDownMode", 0);
            if (IniFileFunc.IsHqBigFontStyle()) {
                nMode = 0;
            }

            if (nMode == 1) {
                // Both branches pass the same arguments: the original style number and L2State set
                // to true.
                Bundle args = new Bundle();
                args.putInt("FstRightStyle", nRightStyle);
                args.putBoolean("L2State", true);
                mRightView = new FstRightViewL2UDScale(CtrlID, nNativeViewPtr, hxHandler, mContext, mViewBase, args);
            } else {
                Bundle args = new Bundle();
                args.putInt("FstRightStyle", nRightStyle);
                args.putBoolean("L2State", true);
                mRightView = new UIFstRightViewL2LRExV3(CtrlID, nNativeViewPtr, hxHandler, mContext, mViewBase, args);
            }
        }
    }

    public View GetShowView() {
        if (mRightView != null) {
            return mRightView.GetShowView();
        }
        // This is the fallback when no panel exists. An empty LinearLayout is built on the first
        // call and returned on every later call, so callers always get a non-null view.
        if (mLayout == null) {
            mLayout = new LinearLayout(mContext);
        }
        return mLayout;
    }

    public void SetZqInfo(int setcode, String code, String zqmc) {
        if (mRightView != null)
            mRightView.SetZqInfo(setcode, code, zqmc);
    }

    public void ProcessHQDataMaintainNotify(String status) {
        if (mRightView != null)
            mRightView.ProcessHQDataMaintainNotify(status);
    }

    public void ProcessTdxPzxxRecHqdata(Message message) {
        if (mRightView != null)
            mRightView.ProcessTdxPzxxRecHqdata(message);
    }

    public void SetOnPriceListener(UIFstRightViewL2LRExV3.OnPriceListener listener) {
        if (mRightView != null)
            mRightView.SetOnPriceListener(listener);
    }

}
