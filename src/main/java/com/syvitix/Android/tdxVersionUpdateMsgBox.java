/*
 * Shows a modal dialog whose body is a web page loaded through a little-app proxy, with an
 * optional title row and an optional cancel/OK button bar. Callers set options through the
 * setters, then call ShowViewDialog. It builds the layout once through InitView, wraps it in a
 * Dialog sized for portrait or landscape, and shows it either at once or when the page reports it
 * has finished loading. InitView registers this object with the proxy and starts the load, and the
 * onReady callback then puts the web view and button bar into the layout. Native button clicks,
 * OEM notifications and named web calls all reach the one tdxVersionUpdateMsgBoxListener as BTN_*
 * codes.
 */
package com.syvitix.Android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.Control.tdxWebView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.LittleApp.ITLittleAppInterface;
import com.syvitix.LittleApp.TdxTAppProxy;
import com.syvitix.LittleApp.TdxTAppUtil;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxframework.R;

import org.json.JSONObject;

/**
 * Implements ITLittleAppInterface so that the TdxTAppProxy it registers can call back onReady,
 * onLoadErr and getTapInfo.
 */
public class tdxVersionUpdateMsgBox implements ITLittleAppInterface {
    private Context mContext = null;
    private LinearLayout mLayout = null;
    /**
     * Dialog height in pixels; 0 makes InitView derive it from the NOTICEHEIGHT config as a
     * fraction of screen height.
     */
    private int mHeight = 0;// 模态高度
    /**
     * 0 leaves the dialog window's gravity untouched; any other value is passed to
     * Window.setGravity.
     */
    private int mGravity = 0;// 显示位置
    private tdxWebView mWebView = null;
    private Dialog mDialog = null;
    private tdxVersionUpdateMsgBoxListener mTdxVersionUpdateMsgBoxListener;// 点击事件的接口
    /**
     * Text handed to the page on every show; kept so that onShow can read it later.
     */
    private String mstrUpdateInfo = "";
    private String mstrCancelTxt = "";// 自定义左侧按钮文字
    /**
     * Resolved under the user path's webApp/app folder unless it starts with "http", in which case
     * it is used as given.
     */
    private String mstrOpenUrl = "tdx-update-tips/index.html";// 打开的url
    /**
     * Name of the page function; onShow calls it as name('<base64 text>').
     */
    private String mstrLoadJs = "javascript:tdxSetUpdateInfo";// 打开后调用

    private LinearLayout mBtmLayout;// 底部布局
    /**
     * When true, InitView adds no bottom bar and the content area takes the full mHeight.
     */
    private boolean mbHideFlag = false;// 是否隐藏底部按钮

    /**
     * When false, ShowViewDialog does nothing in landscape; when true, a dialog built for the
     * other orientation is rebuilt.
     */
    private boolean mbShowInHPFlag = false;// 是否在横屏或者竖屏显示弹窗
    /**
     * Records which orientation the current mDialog was sized for, so ShowViewDialog can detect a
     * change.
     */
    private int mbDialogShowType = TYPE_INIT;// 当前dialog 显示的模式 竖屏 or 横屏
    public static final int TYPE_INIT = 0;
    public static final int TYPE_Portrait = 1;
    public static final int TYPE_LANDSCAPE = 2;

    /**
     * Set by LoadFinished; lets a later ShowViewDialog show the dialog immediately.
     */
    private boolean mbLoadFinished = false;
    //模态框显示标志
    private boolean mbShowDialogFirstFlag = false;

    /**
     * Adds a title row nTopHeight tall above the content, which shrinks the content by the same
     * amount.
     */
    private boolean mbShowTitleFlag = false;
    private String mTitle = "标题";
    /**
     * 是否允许通过返回键取消对话框
     */
    private boolean cancelAble = true;

    /**
     * In portrait, makes the dialog MATCH_PARENT wide instead of 85% of the screen width.
     */
    private boolean fullWidthScreenFlag = false;

    public void SetCancelBtnTxt(String strCancelTxt) {
        mstrCancelTxt = strCancelTxt;
    }

    public void SetOpenUrl(String strUrl) {
        mstrOpenUrl = strUrl;
    }

    public void SetbShowTitleFlag(boolean bShowTitleFlag, String title) {
        mbShowTitleFlag = bShowTitleFlag;
        mTitle = title;
    }

    public void SetLoadJs(String strLoadJs) {
        mstrLoadJs = strLoadJs;
    }

    public void SetHideBtnFlag(boolean bHideFlag) {
        mbHideFlag = bHideFlag;
    }

    public void SetShowInHPFlag(boolean bShowInHPFlag) {
        mbShowInHPFlag = bShowInHPFlag;
    }

    /**
     * Content-area params shared by InitView, onReady and ShowViewDialog; its height is changed in
     * place after creation.
     */
    LinearLayout.LayoutParams mLP_cont;

    /**
     * Receives BTN_OK, BTN_CANCEL, BTN_BROWSE, or whatever BtnType value the page sends through
     * the OEM listener.
     */
    public interface tdxVersionUpdateMsgBoxListener {
        public abstract void onClickBtn(int nBtnType);
    }

    public static final int BTN_OK = 1;// 按钮ID 确定
    public static final int BTN_CANCEL = 2;// 按钮ID 取消
    public static final int BTN_BROWSE = 3;// 浏览模式

    /**
     * The stored context is replaced by the main activity when the dialog is built.
     */
    public tdxVersionUpdateMsgBox(Context context) {
        mContext = context;
    }

    /**
     * Builds mLayout and the web view and starts the proxied page load, but leaves the web view
     * out of the layout; onReady adds it once the proxy is ready.
     */
    protected View InitView(Context context) {
        RelativeLayout rel = null;
        LinearLayout.LayoutParams lp;
        LinearLayout.LayoutParams uplp;

        lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

        //主布局
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(lp);


        // Example: a 2000 px screen with the default 0.7 gives 1400. Any configured value below
        // 0.01 falls back to 0.7.
        if (mHeight == 0) {
            String strValue = tdxAppFuncs.getInstance().GetQsCfgStringFrame("NOTICEHEIGHT", "0.7");
            double dHeightParam = tdxTransfersDataTypeUtil.GetParseDouble(strValue);
            if (dHeightParam < 0.01) {
                dHeightParam = 0.7;
            }
            mHeight = (int) (tdxAppFuncs.getInstance().GetHeight() * dHeightParam);
        }

        // Shared height of the title row and the button bar.
        int nTopHeight = tdxAppFuncs.getInstance().GetValueByVRate(50);
        //标题栏渲染
        lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, nTopHeight);
        rel = new RelativeLayout(context);
        rel.setLayoutParams(lp);

        // 分割线右
        uplp = new LinearLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetHRate() * 1), RelativeLayout.LayoutParams.MATCH_PARENT);
        //上部正文内容
        mLP_cont = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, mHeight - nTopHeight * 1);
        //分割线（底部）
        LinearLayout.LayoutParams uplp3 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) (tdxAppFuncs.getInstance().GetVRate() * 1));
        LinearLayout.LayoutParams lpBtn;

        //标题
        if (mbShowTitleFlag) {
            // With a title there are two bars to subtract: 1400 - 2*100 = 1200.
            mLP_cont = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, mHeight - nTopHeight * 2);
            tdxTextView titleView = new tdxTextView(context, 0);
            titleView.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize()));

            titleView.append(Html.fromHtml(tdxAppFuncs.getInstance().ConvertJT2FT(mTitle)));
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor2"));
            titleView.SetCommboxFlag(true);
            RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, nTopHeight);

            mLayout.addView(titleView, rp1);

            tdxTextView lineView2 = new tdxTextView(context, 0);
            lineView2.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor"));
            mLayout.addView(lineView2, uplp3);

            //设置标题背景
            titleView.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));
        }

        // web控件
        // 拼接url
        String strUrl = mstrOpenUrl;
        // Picks the query separator so color is appended validly: "a/index.html?x=1" becomes
        // "...?x=1&color=...".
        String strConbine = "?";
        if (mstrOpenUrl.contains("?")) {
            strConbine = "&";
        }
        // Registers the proxy before the load so that getTAppProxy(this) finds it below and
        // onReady can fill mLayout.
        TdxTAppUtil.getInstance().addTAppProxy(this, mLayout);
        strUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/"+ mstrOpenUrl +  strConbine + "color=" + tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor();
        // A ViewID is added only if none is already present, with "&" because the color parameter
        // already opened the query.
        if (!strUrl.contains("ViewID=")) {
            strUrl += "&ViewID=" + tdxStaticFuns.GenWebViewID(mDialog);
        }

        // Remote pages skip the local file prefix and always get a new ViewID.
        if (mstrOpenUrl.startsWith("http")) {
            strUrl = mstrOpenUrl + strConbine + "color=" + tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor() + "&ViewID=" + tdxStaticFuns.GenWebViewID(mDialog);
        }
        mWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(), mContext, null, 0, 0);

        // OEM notifications are forwarded as the JSON's BtnType; optInt yields 0 when the key is
        // missing.
        mWebView.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
            @Override
            public String onOemNotify(JSONObject jsonData) {
                if (jsonData != null && mTdxVersionUpdateMsgBoxListener != null) {
                    // 点击事件
                    mTdxVersionUpdateMsgBoxListener.onClickBtn(jsonData.optInt("BtnType"));
                }
                return null;
            }
        });

        // 加载结束触发事件
        mWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener() {
            // 加载前
            @Override
            public void beginLoadUrl(int errCode) {

            }

            // 加载完成
            @Override
            public void LoadFinished(int nResult) {
                // 加载完成
                mbLoadFinished = true;
                // With the show-first flag set, ShowViewDialog has already shown the dialog, so it
                // is not shown a second time.
                if (mbShowDialogFirstFlag){
                    return;
                }

				//已同意隐私政策时不再弹出隐私政策说明模态
				if (TextUtils.equals(mstrOpenUrl,"ysmb/index.html")){
					//APP本身的条件
					boolean bRet = tdxAppFuncs.getInstance().IsAgreePrivacyPolicy();
					if (bRet){
						return;
					}
				}

                // The dialog is shown only on a live Activity, because showing a dialog on a
                // destroyed Activity throws.
                if (mDialog != null && mContext != null && mContext instanceof Activity
                        && !((Activity) mContext).isDestroyed()) {
                    mDialog.show();
                }
            }

            @Override
            public void onResetSize(int width, float scale) {

            }

            @Override
            public void onProgressChanged(int progress, int maxProgress) {

            }

        });
        mWebView.SetTdxWebCallListener(new tdxWebView.tdxWebCallListener() {

            @Override
            public String onTdxWebCall(String funcName, String clientID,
                                       String logicID, String serviceID, tdxModuleInterface.tdxModeuleWebCallListener intfCall) {
                // tdxCloseDialog dismisses rather than cancels and returns a marker string; every
                // other name returns null.
                if (TextUtils.equals(funcName, "tdxCloseDialog")) {//模态关闭
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    return "#ProcessED#";
                }
                if (null != mTdxVersionUpdateMsgBoxListener) {
                    // Only these three names map to button codes; other names are ignored, and
                    // nothing is reported without a listener.
                    if (TextUtils.equals(funcName, "tdxPrivacyAgree")) {//同意
                        mTdxVersionUpdateMsgBoxListener.onClickBtn(BTN_OK);
                    }
                    if (TextUtils.equals(funcName, "tdxPrivacyExitApp")) {//退出App
                        mTdxVersionUpdateMsgBoxListener.onClickBtn(BTN_CANCEL);
                    }
                    if (TextUtils.equals(funcName, "tdxPrivacyBrowseMode")) {//浏览模式
                        mTdxVersionUpdateMsgBoxListener.onClickBtn(BTN_BROWSE);
                    }
                }
                return null;
            }
        });

        // A transparent page background lets the dialog's drawable show through.
        if (mWebView.GetWebView() != null) {
            mWebView.GetWebView().setBackgroundColor(Color.TRANSPARENT);
        }

        // With no bottom bar the content takes the full height, and the method returns before
        // creating mBtmLayout, which onReady checks for null.
        if(mbHideFlag)
        {
            mLP_cont.height = mHeight; //更新内容布局高度
            mLayout.setBackgroundResource(R.drawable.bg_dialog_transparent);
            strUrl = TdxTAppUtil.getInstance().converTAppUri(strUrl);
            TdxTAppProxy proxy = TdxTAppUtil.getInstance().getTAppProxy(this);
            if(proxy != null) {
                proxy.loadTApp(strUrl, "");
            }
            return mLayout;
        }

        //分割线
        tdxTextView lineView = new tdxTextView(context, 0);
        lineView.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor"));

        //mLayout 相当于一个dialog的 页面容器（除了css特殊控制的）
        mLayout.addView(lineView, uplp3);

        mBtmLayout = new LinearLayout(context);
        mBtmLayout.setOrientation(LinearLayout.HORIZONTAL);
        lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, nTopHeight);
        mBtmLayout.setLayoutParams(lp);

        // 按钮左
        lpBtn = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT, 1);
        // Both buttons have weight 1 and share the width equally; the 1 px right margin keeps the
        // cancel button off the divider.
        lpBtn.setMargins(0, 0, 1, 0);

        LinearLayout.LayoutParams lpBtn2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT, 1);

        tdxTextView mCancelBtn = new tdxTextView(context, 0);
        mCancelBtn.setTextSize((int) (tdxAppFuncs.getInstance()
                .GetNormalSize() * 0.9));
        String strCancel = "取消";
        // A non-empty custom text replaces the default cancel label.
        if (null != mstrCancelTxt && !mstrCancelTxt.isEmpty()) {
            strCancel = String.format("%s", mstrCancelTxt);
        }
        mCancelBtn.append(Html.fromHtml(tdxAppFuncs.getInstance().ConvertJT2FT(
                strCancel)));
        mCancelBtn.setGravity(Gravity.CENTER);

        mCancelBtn.setTextColor(tdxColorSetV2.getInstance()
                .GetNoticeBoxColor("BtnTxtColor1"));
        mCancelBtn.SetCommboxFlag(true);
        // Each button cancels the dialog first, then reports its code through MyClickListener.
        mCancelBtn.setOnClickListener(new MyClickListener(BTN_CANCEL));

        // 分割线右
        tdxTextView lineView1 = new tdxTextView(context, 0);
        lineView1.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor"));

        // 按钮右
        tdxTextView mOKBtn = new tdxTextView(context, 0);
        mOKBtn.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize() * 0.9));
        String str = "确定";
        mOKBtn.append(Html.fromHtml(tdxAppFuncs.getInstance().ConvertJT2FT(str)));
        mOKBtn.setGravity(Gravity.CENTER);
        mOKBtn.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor2"));
        mOKBtn.SetCommboxFlag(true);
        mOKBtn.setOnClickListener(new MyClickListener(BTN_OK));

        mBtmLayout.addView(mCancelBtn, lpBtn);
        mBtmLayout.addView(lineView1, uplp);
        mBtmLayout.addView(mOKBtn, lpBtn2);

        // Loading goes through the proxy; if getTAppProxy returns null, no load starts and onReady
        // never fills the layout.
        strUrl = TdxTAppUtil.getInstance().converTAppUri(strUrl);
        TdxTAppProxy proxy = TdxTAppUtil.getInstance().getTAppProxy(this);
        if(proxy != null) {
            proxy.loadTApp(strUrl, "");
        }
        mLayout.setBackgroundResource(R.drawable.bg_dialog);
         return mLayout;
    }

    /**
     * Returns at once in landscape unless mbShowInHPFlag is set. Otherwise it stores the listener
     * and text, builds or rebuilds the dialog when needed, and shows it only if the page has
     * loaded or show-first is set; if not, LoadFinished shows it later.
     */
    public void ShowViewDialog(String strUpdateInfo, tdxVersionUpdateMsgBoxListener listener) {
        if (!tdxAppFuncs.getInstance().IsPortrait()
                && !mbShowInHPFlag) {
            return;
        }

        boolean bCreateFlag = false;
        mTdxVersionUpdateMsgBoxListener = listener;
        mstrUpdateInfo = strUpdateInfo;

        // On an orientation change the old dialog is dropped and the height is recomputed from
        // config, which replaces any value set by SetHeight. bCreateFlag lets the portrait branch
        // reset the content height.
        if(mbShowInHPFlag && mDialog != null){
            //相同模式的情况下 弹窗不会被重复初始化，
            if ((mbDialogShowType == TYPE_LANDSCAPE && tdxAppFuncs.getInstance().IsPortrait())
                    || (mbDialogShowType == TYPE_Portrait && !tdxAppFuncs.getInstance().IsPortrait())) {
                mDialog = null;
                bCreateFlag = true;
                String strValue = tdxAppFuncs.getInstance().GetQsCfgStringFrame("NOTICEHEIGHT", "0.7");
                double dHeightParam = tdxTransfersDataTypeUtil.GetParseDouble(strValue);
                if (dHeightParam < 0.01) {
                    dHeightParam = 0.7;
                }
                mHeight = (int) (tdxAppFuncs.getInstance().GetHeight() * dHeightParam);
            }
        }

        // A rebuild reuses mLayout, so it is first detached from the old dialog, because a view
        // cannot be added to a second parent.
        if(mDialog == null) {
            if(mLayout == null) {
                InitView(mContext);
            }else{
                //避免重复加载重复设置同一个View的父类
                ViewParent parent = mLayout.getParent();
                if (null != parent && parent instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) parent;
                    vg.removeView(mLayout);
                }
            }

            // The main activity becomes the dialog's context and is also what LoadFinished later
            // checks for being destroyed.
            mContext = tdxAppFuncs.getInstance().getMainActivity();
            mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_web"));
            mDialog.setContentView(mLayout);

            // Cancelability is only ever switched off here, when a dialog is created; the
            // back-key listener below also reads it.
            if (!cancelAble){
                mDialog.setCancelable(false);
            }

            mDialog.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
            if (mGravity != 0) {
                mDialog.getWindow().setGravity(mGravity);
            }
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });

            // 拦截返回键
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK && !cancelAble){
                        return true; // 拦截
                    }
                    return false; // 不拦截
                }
            });

            // Runs on every show: it notifies msgBoxShowListener, calls the page's afterLoad(),
            // then passes the update text.
            mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (null != msgBoxShowListener) {
                        msgBoxShowListener.onMsgBoxShow();
                    }

                    if (null != mWebView) {

                        mWebView.loadUrl("javascript:afterLoad()");

                        if (null != mstrUpdateInfo) {
                            if (!mstrUpdateInfo.isEmpty()) {
                                // Base64 with NO_WRAP keeps quotes and newlines out of the JS
                                // string literal; "Hi" becomes "SGk=", giving
                                // tdxSetUpdateInfo('SGk=').
                                String strUpdate = Base64.encodeToString(mstrUpdateInfo.getBytes(), Base64.NO_WRAP);//防止特殊字符引发js函数调用失败
                                String strJs = mstrLoadJs + "('" + strUpdate + "')";
                                mWebView.loadUrl(strJs);
                            }
                        }
                    }
                }
            });

            if (tdxAppFuncs.getInstance().IsPortrait()) {
                mbDialogShowType = TYPE_Portrait;
                //竖屏样式
                Window dialogWindow = mDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Portrait width is 85% of the screen width, for example 1080 gives 918.
                lp.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.85);
                if (fullWidthScreenFlag) {
                    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                }
                lp.height = mHeight;
                lp.alpha = 1.0f; // 透明度
                dialogWindow.setAttributes(lp);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Only after an orientation rebuild does the content get the full mHeight, with no
                // bar height subtracted.
                if (bCreateFlag && mLP_cont != null){
                    mLP_cont.height = mHeight;
                }
            }
            else {
                mbDialogShowType = TYPE_LANDSCAPE;
                //横屏样式
                Window dialogWindow = mDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Landscape uses GetHeight for the width and 85% of it for both the window and
                // content height, for example 1080 wide by 918 tall.
                lp.width = tdxAppFuncs.getInstance().GetHeight();
                int nHeightWidth = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.85);
                lp.height = nHeightWidth;
                lp.alpha = 1.0f; // 透明度
                dialogWindow.setAttributes(lp);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //设置内容高度
                mLP_cont.height = nHeightWidth;
            }
        }

        // If neither condition holds, the dialog waits for LoadFinished to show it.
        if(mbLoadFinished || mbShowDialogFirstFlag) {
            mDialog.show();
        }
    }

    /**
     * Uses cancel rather than dismiss, so the dialog's (empty) OnCancelListener also fires before
     * the listener gets the button code.
     */
    private class MyClickListener implements View.OnClickListener {

        private final int btnType;

        MyClickListener(int btnType) {
            this.btnType = btnType;
        }

        @Override
        public void onClick(View v) {
            if (mDialog != null) {
                mDialog.cancel();
            }

            if (null != mTdxVersionUpdateMsgBoxListener) {
                mTdxVersionUpdateMsgBoxListener.onClickBtn(btnType);
            }
        }
    }

    /**
     * Cancels the dialog but keeps mDialog, so the next ShowViewDialog reuses it without
     * rebuilding.
     */
    public void CanceDialog() {
        if (mDialog != null) {
            mDialog.cancel();
        }

    }

    @Override
    public <T extends Object> T getTapInfo(String functionId, Object pInfo) {
        return null;
    }

    @Override
    public void onLoadErr(int err, String msg) {

    }

    @Override
    public void onReady(String url){
        int nKeep = mbShowTitleFlag ? 2 : 0;
        mLayout.removeViews(nKeep, mLayout.getChildCount() - nKeep);
        mLayout.addView(mWebView.GetShowView(), mLP_cont);
        if(!mbHideFlag) {
            if(mBtmLayout != null) {
                mLayout.addView(mBtmLayout);
            }
        }
        /*这里加载的是子应用的首页Url*/
        mWebView.loadUrl(url);
    }


    /**
     * Does nothing before InitView has created the web view, or when the URL is empty.
     */
    public void LoadUrl(String strUrl) {
        if (mWebView != null) {
            if (!TextUtils.isEmpty(strUrl)) {
                mWebView.loadUrl(strUrl);
            }
        }
    }

    /**
     * Scales the value by the vertical rate; it affects only the next InitView and is overwritten
     * by an orientation rebuild.
     */
    public void SetHeight(int iParam) {
        mHeight = tdxAppFuncs.getInstance().GetValueByVRate(iParam);
    }

    /**
     * Shows the dialog without waiting for the page, and stops LoadFinished from showing it again.
     */
    public void SetShowDialogFirstFlag(boolean bShow){
        mbShowDialogFirstFlag = bShow;
    }

    public void SetGravity(int value) {
        mGravity = value;
    }

    public Dialog getDialog(){
        return mDialog;
    }

    public tdxWebView getmWebView(){
        return mWebView;
    }

    /**
     * Read when ShowViewDialog creates a dialog and by its back-key listener; set it before that.
     */
    public void setCancelAble(boolean cancelAble){this.cancelAble = cancelAble;};

    public void setFullWidthScreenFlag(boolean flag){
        fullWidthScreenFlag = flag;
    }

    public interface MsgBoxShowListener{
        void onMsgBoxShow();
    }
    /**
     * Called from onShow each time the dialog is displayed.
     */
    public MsgBoxShowListener msgBoxShowListener;
    public void setMsgBoxShowListener(MsgBoxShowListener msgBoxShowListener){
        this.msgBoxShowListener = msgBoxShowListener;
    }
}
