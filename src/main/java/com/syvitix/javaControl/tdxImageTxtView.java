/*
 * Builds a vertical cell with an icon row above a label row, sized from bottom-bar settings scaled
 * by the screen rates, and hands the outer layout to callers. LP_IBTN sizes the image button and
 * LA_IBTN sizes the label; both objects are shared and changed in place by the setters. The label
 * is re-sized only when SetTextParam or SetQSParam calls setLayoutParams again, and the icon only
 * when SetImageParam does. In "HBMode", SetQSParam hides the icon and makes the label a white,
 * background-drawn block; the four-argument form rebuilds the tree around the label alone. Text
 * sizing depends on call order: SetTextParam checks whether the icon is already gone, and
 * SetImageParam reuses the size SetTextParam stored.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;

public class tdxImageTxtView {
    private tdxImageButton mImageButton = null;
    private TextView mTextView = null;
    /**
     * Layout params of the image button: size scaled by GetHRate, top and bottom margins by
     * GetVRate.
     */
    protected LinearLayout.LayoutParams LP_IBTN = null;
    /**
     * Layout params of the label, shared by every method that resizes it, so a change made by one
     * method carries into later calls.
     */
    protected LinearLayout.LayoutParams LA_IBTN = null;
    protected LinearLayout layout = null;
    /**
     * Last size given to SetTextParam, read by SetImageParam to enlarge the label when no icon is
     * shown; it stays 0 until SetTextParam runs.
     */
    private float mLab_Size = 0;
    /**
     * Raw top-space setting, kept because GetImageTxtView uses it to choose the container gravity.
     */
    private float szSpaceTop = 0;
    private LinearLayout layoutTxt = null;
    private Context mContext = null;

    public tdxImageTxtView(Context context) {
        mContext = context;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        float szWidth = tdxSizeSetV2.getInstance().GetBottomBar2Edge("IconX");
        float szHeight = tdxSizeSetV2.getInstance().GetBottomBar2Edge("IconY");
        float szSpaceBottom = tdxSizeSetV2.getInstance().GetBottomBar2Edge("Space");
        szSpaceTop = tdxSizeSetV2.getInstance().GetBottomBar2Edge("SpaceTop");
        // Width and height both scale by the horizontal rate, so the icon keeps its aspect; the
        // int casts truncate, e.g. IconX 41 at rate 1.5 gives 61.5, which becomes 61 px.
        LP_IBTN = new LinearLayout.LayoutParams((int) (szWidth * tdxAppFuncs.getInstance().GetHRate())
                ,
                (int) (szHeight * tdxAppFuncs.getInstance().GetHRate()));

        LA_IBTN = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Vertical margins scale by the vertical rate instead, so icon spacing follows screen
        // height.
        LP_IBTN.topMargin = (int) (szSpaceTop * tdxAppFuncs.getInstance().GetVRate());
        LP_IBTN.bottomMargin = (int) (szSpaceBottom * tdxAppFuncs.getInstance().GetVRate());

        LinearLayout mImageLayout = new LinearLayout(context);
        mImageLayout.setOrientation(LinearLayout.HORIZONTAL);
        mImageLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        layoutTxt = new LinearLayout(context);
        layoutTxt.setOrientation(LinearLayout.HORIZONTAL);
        layoutTxt.setGravity(Gravity.CENTER_HORIZONTAL);
        mImageButton = new tdxImageButton(context);
        mImageButton.setLayoutParams(LP_IBTN);
        // Not clickable, so the button does not consume taps meant for whatever handles the outer
        // layout.
        mImageButton.setClickable(false);
        mImageButton.setPadding(0, 0, 0, 0);
        mImageLayout.addView(mImageButton);

        mTextView = new TextView(context);
        mTextView.setLayoutParams(LA_IBTN);
        layoutTxt.addView(mTextView);

        layout.addView(mImageLayout);
        layout.addView(layoutTxt);
    }

    public void setId(int id) {
        layout.setId(id);
    }

    public int getId() {
        return layout.getId();
    }

    public View GetImageTxtView() {
        // With a top space of 2 or less, the whole cell is centered both ways; with a larger top
        // space, the default alignment is kept and the icon's top margin positions it.
        if (layout != null && szSpaceTop <= 2) {
            layout.setGravity(Gravity.CENTER);
        }
        return layout;
    }

    public void SetTextParam(String str, float fSize) {
        mLab_Size = fSize;
        mTextView.setText(str);
        mTextView.setGravity(Gravity.CENTER);
        // With the icon hidden, the label gets 1.5 times the size (e.g. 12 becomes 18) before
        // GetFontSize1080_JZ converts it; the icon's visibility must therefore be set before this
        // call.
        if (mImageButton != null && mImageButton.getVisibility() == View.GONE)
            mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(
                    (float) (fSize * 1.5)));
        else
            mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(fSize));
        // Re-applying the shared params makes any height or margin set since by SetTextHeight or
        // SetTextSpace take effect.
        mTextView.setLayoutParams(LA_IBTN);
    }

    public void SetQSParam(String type, tdxItemInfo itemInfo) {

        if (TextUtils.equals(type, "HBMode")) {
            mImageButton.setVisibility(View.GONE);
            LA_IBTN.height = LinearLayout.LayoutParams.MATCH_PARENT;
            LA_IBTN.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // Both margins come from the settings scaled by the vertical rate and are truncated to
            // ints.
            int szTopSpace = (int) (tdxSizeSetV2.getInstance().GetBottomBar2Edge("HBTopSpace") * tdxAppFuncs.getInstance().GetVRate());
            int szBottomSpace = (int) (tdxSizeSetV2.getInstance().GetBottomBar2Edge("HBBottomSpace") * tdxAppFuncs.getInstance().GetVRate());
            // The configured margins are used only when both are non-zero; otherwise both fall
            // back to 10 units scaled by GetValueByVRate.
            if (szTopSpace != 0 && szBottomSpace != 0) {
                LA_IBTN.topMargin = szTopSpace;
                LA_IBTN.bottomMargin = szBottomSpace;
            } else {
                LA_IBTN.topMargin =
                        LA_IBTN.bottomMargin =
                                tdxAppFuncs.getInstance().GetValueByVRate(10.0F);
            }
            LA_IBTN.leftMargin = LA_IBTN.rightMargin =
                    tdxAppFuncs.getInstance().GetValueByVRate(5.0F);
            mTextView.setLayoutParams(LA_IBTN);
            mTextView.setTextColor(Color.WHITE);
            // itemInfo must be non-null in this mode, because its image name is read to fetch the
            // label background.
            mTextView.setBackground(tdxAppFuncs.getInstance().GetResDrawable(itemInfo.mstrImage));
        }
    }

    public void SetQSParam(String type, tdxItemInfo itemInfo, int nWidth, int nHeight) {

        if (TextUtils.equals(type, "HBMode")) {
            // Clears the icon row and the text row from the outer layout, but mTextView still
            // belongs to layoutTxt.
            layout.removeAllViews();
            ViewGroup mParentView = (ViewGroup) mTextView.getParent();
            // The label must leave its old parent before it is added to the new row, because
            // Android throws IllegalStateException when a view that already has a parent is added
            // again.
            if (mParentView != null) {
                mParentView.removeView(mTextView);
            }
            // Gives the label the caller's exact pixel size, centered in its new full-size row.
            LA_IBTN.height = nHeight;
            LA_IBTN.width = nWidth;
            LA_IBTN.gravity = Gravity.CENTER;
            mTextView.setLayoutParams(LA_IBTN);
            mTextView.setTextColor(Color.WHITE);
            mTextView.setBackground(tdxAppFuncs.getInstance().GetResDrawable(itemInfo.mstrImage));
            LinearLayout mImageLayout = new LinearLayout(mContext);
            mImageLayout.setOrientation(LinearLayout.HORIZONTAL);
            mImageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            mImageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mImageLayout.addView(mTextView);
            layout.addView(mImageLayout);
        }
    }

    public void SetImageParam(String strRes, String pressRes) {
        // Both resource names must be non-empty to show the icon; if either is missing, the cell
        // turns into a text-only cell.
        if (!TextUtils.isEmpty(strRes) && !TextUtils.isEmpty(pressRes)) {
            mImageButton.SetResName(strRes, pressRes);
            mImageButton.setLayoutParams(LP_IBTN);
            // Makes the button's background fully transparent, so only the named images show.
            mImageButton.getBackground().setAlpha(0);
        } else {
            mImageButton.setVisibility(View.GONE);
            // Text-only cell: the label takes the bottom-bar height and 1.5 times the stored size,
            // which stays 0 if SetTextParam has not run yet.
            LA_IBTN.height = tdxAppFuncs.getInstance().GetBottomBarHeight();
            mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(
                    (float) (mLab_Size * 1.5)));
        }
    }

    public void SetColor(int nColor) {
        mTextView.setTextColor(nColor);
    }

    public void SetNormalResName(String strRes) {
        mImageButton.SetNormalResName(strRes);
    }

    /**
     * Changes the icon params in place; the new height is applied only when SetImageParam calls
     * setLayoutParams again.
     */
    public void SetImageHeight(int szHeight) {
        if (LP_IBTN != null) {
            LP_IBTN.height = szHeight;
        }
    }

    public void SetImageWidth(int szWidth) {
        if (LP_IBTN != null) {
            LP_IBTN.width = szWidth;
        }
    }

    public void SetImageSpace(int szSpace) {
        if (LP_IBTN != null) {
            LP_IBTN.topMargin = szSpace;
            LP_IBTN.bottomMargin = szSpace;
        }
    }

    /**
     * The new label height is applied only at the next SetTextParam or SetQSParam.
     */
    public void SetTextHeight(int szHeight) {
        if (LA_IBTN != null) {
            LA_IBTN.height = szHeight;
        }
    }

    /**
     * Sets equal top and bottom label margins; HBMode's SetQSParam overwrites them.
     */
    public void SetTextSpace(int szSpace) {
        if (LA_IBTN != null) {
            LA_IBTN.topMargin = szSpace;
            LA_IBTN.bottomMargin = szSpace;
        }
    }

    public void SetText(String strText) {
        if (mTextView != null)
            mTextView.setText(strText);
    }

    /**
     * Passes the size straight to the TextView, without the GetFontSize1080_JZ conversion that
     * SetTextParam applies.
     */
    public void setTextSize(float fSize) {
        if (mTextView != null)
            mTextView.setTextSize(fSize);
    }

    /**
     * Returns the same container as GetImageTxtView, without the gravity adjustment.
     */
    public View getLayout() {
        return layout;
    }
}
