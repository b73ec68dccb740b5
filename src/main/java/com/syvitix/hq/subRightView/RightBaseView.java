/*
 * Defines the contract that every right-hand panel implements, so a caller can hold any panel
 * through this type. The two data callbacks default to no-ops for subclasses that do not need
 * them.
 */
package com.syvitix.hq.subRightView;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.ViewExV3.UIFstRightViewL2LRExV3;
import com.syvitix.hq.tdxGlobalFuncs.IniFileFunc;

public abstract class RightBaseView {

    public static int RIGHT_MARGINS = 3;
    public static float RIGHT_WIDTH_RATIO = 0.3f;

    protected Context mContext;
    protected LinearLayout mLayout;

    public RightBaseView(Context context) {
        this.mContext = context;
    }

    public abstract View GetShowView();

    public abstract void GetTickUpdate();

    public abstract void GetXxpkUpdate();

    public abstract void SetZqInfo(int setcode, String code, String zqmc);

    public void ProcessTdxPzxxRecHqdata(Message message) {
    };

    public void ProcessHQDataMaintainNotify(String status) {
    };

    public abstract void SetOnPriceListener(UIFstRightViewL2LRExV3.OnPriceListener listener);

    /**
     * Width share for the panel: 0.365 under big-font style, otherwise 0.3.
     */
    public static float getRightWidthRatio() {
        if (IniFileFunc.IsHqBigFontStyle()) {
            return 0.365f;
        }
        return 0.3f;
    }
}
