/*
 * Shows one-time onboarding guides as a web page inside a full-screen transparent dialog. The page
 * URL comes from the "GuideView" config item. ShowViewDialog records each guide key as shown in
 * shared preferences and builds the web view lazily through a little-app proxy, which reports back
 * in onReady. After the first load finishes, the pending key is passed to the page's tdxGuideInit
 * script. The page then calls tdxGuideShow to open the dialog or tdxGuideClosed to cancel it, so
 * the dialog appears only when the page asks for it.
 */
package com.syvitix.Android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.Control.tdxWebView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.LittleApp.ITLittleAppInterface;
import com.syvitix.LittleApp.TdxTAppProxy;
import com.syvitix.LittleApp.TdxTAppUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;

public class tdxGuideWebViewUtil implements ITLittleAppInterface {

    /**
     * Stays empty when the config item is missing, and an empty URL makes ShowViewDialog return at
     * once.
     */
    private String mstrOpenUrl = "";
    private LinearLayout mLayout;
    private Dialog mDialog;
    private Context mCurContext;
    /**
     * A script call is this prefix plus "({'guideItem':'<key>'})".
     */
    private String mstrLoadJs = "javascript:tdxGuideInit";
    private static tdxGuideWebViewUtil singleInstance;

    /**
     * Created on first use. The constructor reads the config only once, so later changes to
     * "GuideView" are not picked up.
     */
    public static tdxGuideWebViewUtil getInstance(){
        if(singleInstance == null){
            singleInstance = new tdxGuideWebViewUtil();
        }
        return singleInstance;
    }

    public tdxGuideWebViewUtil(){
        tdxItemInfo info = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("GuideView");
        if(info != null){
            mstrOpenUrl = info.mstrRunTag;
        }else{
            mstrOpenUrl = "";
        }
    }

    private tdxWebView mWebView = null;
    private int mHeight = 0;

    protected void InitView(Context context){
        LinearLayout.LayoutParams parmLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout = new LinearLayout(context);
        mLayout.setLayoutParams(parmLayout);

        //创建webViewShowView
        LinearLayout.LayoutParams urlLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        String tmpUrl = mstrOpenUrl.contains("?") ? "&" : "?";
        tmpUrl = mstrOpenUrl.startsWith("http") ? mstrOpenUrl + tmpUrl + "color=" + tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor() : "file:///"+ tdxAndroidCore.GetUserPath() + "webApp/app/" + mstrOpenUrl + tmpUrl + "color=" + tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor();

        mWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(), context, null, 0L, 0);
        mWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener() {
            @Override
            public void beginLoadUrl(int tag) {

            }

            @Override
            public void onResetSize(int width, float height) {

            }

            @Override
            public void LoadFinished(int mResultCode) {
                // Only the first load completion delivers the stored key. Later keys go straight
                // to loadUrl in ShowViewDialog.
                if(!mbWebviewLoadFlag){
                    mbWebviewLoadFlag = true;
                    if(!TextUtils.isEmpty(mstrGuideCont)){
                        // Example: key "home" yields
                        // "javascript:tdxGuideInit({'guideItem':'home'})".
                        String tmpOut = mstrLoadJs + "({'guideItem':'" + mstrGuideCont + "'})";
                        mWebView.loadUrl(tmpOut);
                    }
                }
            }

            @Override
            public void onProgressChanged(int newProgress, int showType) {
            }
        });


        mWebView.SetTdxWebCallListener(new tdxWebView.tdxWebCallListener() {
            @Override
            public String onTdxWebCall(String strWebCall, String arg2, String arg3, String arg4, tdxModuleInterface.tdxModeuleWebCallListener listener) {
                // Returning "#ProcessED#" marks the call as handled, and "" leaves unknown calls
                // unhandled.
                if(TextUtils.equals(strWebCall,"tdxGuideShow")){//显示引导层
                    if(mDialog != null){
                        mDialog.cancel();
                    }
                    //从先前的父视图中移除
                    if (mLayout.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mLayout.getParent()).removeAllViews();
                    }
                    // A new dialog is built on each show request. The layout is detached from its
                    // old parent first because a view can have only one parent.
                    mDialog = initDialog();
                    mDialog.show();
                    return "#ProcessED#";
                }else if(TextUtils.equals(strWebCall,"tdxGuideClosed")){//关闭引导层
                    if(mDialog != null){
                        mDialog.cancel();
                    }
                    return "#ProcessED#";
                }
                return "";
            }
        });

        // Registers this object and its layout with the proxy; getTAppProxy(this) below finds the
        // proxy by this same object.
        TdxTAppUtil.getInstance().addTAppProxy(this, mLayout);

        if (mWebView.GetWebView() != null) {
            // A transparent web view lets the page draw over the transparent dialog window.
            mWebView.GetWebView().setBackgroundColor(0);
        }

        mLayout.addView(mWebView.GetShowView(), urlLayoutParam);

        tmpUrl = TdxTAppUtil.getInstance().converTAppUri(tmpUrl);
        TdxTAppProxy tdxTAppProxy = TdxTAppUtil.getInstance().getTAppProxy(this);
        // If no proxy is found, nothing is loaded and no onReady callback follows.
        if (tdxTAppProxy != null) {
            tdxTAppProxy.loadTApp(tmpUrl, "");
        }
    }

    private String mstrGuideCont = "";
    private tdxSharedReferences mSharedRef = null;
    private String mPreKey = "__tdxOPGuide_";

    public void ShowViewDialog(Context curActivity,String strGuideCont) {

        if(TextUtils.isEmpty(strGuideCont) || TextUtils.isEmpty(mstrOpenUrl))
            return;

        if(mSharedRef == null){
            mSharedRef = new tdxSharedReferences(curActivity,"tdxOpenGuide");
        }

        // The stored flag per key is set to 1 before anything loads, so each key is requested at
        // most once, even across restarts and even if the page never shows it.
        int iVisiFlag = mSharedRef.getIntValue(mPreKey+strGuideCont,0);
        if(iVisiFlag == 1){//已经显示过
            return;
        }else{
            mSharedRef.putValue(mPreKey+strGuideCont,1);
        }

        if (mLayout == null) {
            // The base activity is preferred, with the main activity as the fallback.
            Context CurActivity = tdxAppFuncs.getInstance().__getBaseActivity() == null ? tdxAppFuncs.getInstance().getMainActivity() : tdxAppFuncs.getInstance().__getBaseActivity();
            InitView(CurActivity);
        }

        if(mbWebviewLoadFlag){
            String tmpOut = mstrLoadJs + "({'guideItem':'" + strGuideCont + "'})";
            mWebView.loadUrl(tmpOut);
        }else{
            // Before the first load finishes, only the last key passed in is kept; earlier ones
            // are overwritten.
            mstrGuideCont = strGuideCont;
        }
    }

    private Dialog initDialog() {
        int dialogStyle = tdxResourceUtil.getStyleId(tdxAppFuncs.getInstance().getMainActivity() == null ? tdxAppFuncs.getInstance().__getBaseActivity() : tdxAppFuncs.getInstance().getMainActivity(), "dialog_web");
        // The style is looked up on the main activity, or the base activity if there is none, and
        // the dialog itself is owned by the main activity.
        Dialog myDialog = new Dialog(tdxAppFuncs.getInstance().getMainActivity(), dialogStyle);
        myDialog.setContentView(mLayout);
        // Touching outside does not close the guide; it closes through tdxGuideClosed or the
        // dialog's default cancel.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        // The window fills the screen at full opacity over a transparent background.
        Window dialogWindow = myDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.alpha = 1f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        return myDialog;
    }

    private boolean mbWebviewLoadFlag = false;

    @Override
    public void onLoadErr(int resultCode, String strInfo) {
    }

    /**
     * The proxy calls this with the final URL. It requires InitView to have run, because it
     * refills mLayout with the web view and loads that URL.
     */
    @Override
    public void onReady(String strUrl) {
        mLayout.removeAllViews();
        LinearLayout.LayoutParams parmLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout.addView(mWebView.GetShowView(), parmLayout);
        mWebView.loadUrl(strUrl);
    }

    @Override
    public <T> T getTapInfo(String strInfoType, Object object) {

        if(TextUtils.equals(strInfoType,"GetLoadUrl")){
            String retUrl = "";
            if(mWebView != null)
                retUrl = mWebView.getUrl();

            // The cast is unchecked, so callers must expect a String for "GetLoadUrl". Any other
            // type returns null.
            return (T) retUrl;
        }
        return null;
    }
}
