/*
 * Shows a one-time invitation popup when the clipboard holds a prefixed, Base64-encoded JSON
 * invitation. showInvitationDialog parses it and either loads a local page for a YQM code
 * directly, or, for a TDXMALLYQM code, loads a mall page through a little-app proxy whose onReady
 * callback opens the popup. The popup, its FrameLayout and its web view are shared fields of the
 * single holder-created instance. showPopWindow clears the clipboard so the same code is not
 * offered again. A tdxCloseDialog message to onSendOper dismisses the popup, which destroys the
 * web view.
 */
package com.syvitix.tdxDialogUtil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.LittleApp.ITLittleAppInterface;
import com.syvitix.LittleApp.TdxTAppProxy;
import com.syvitix.LittleApp.TdxTAppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationCodeUtil implements IRegWebInterface, ITLittleAppInterface {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private FrameLayout mFrameLayout;
    private tdxWebView mWebView;
    private String tdxmallyqm;

    public static InvitationCodeUtil getInstance() {
        return InvitationCodeUtil.ViewHolder.instance;
    }

    private InvitationCodeUtil() {
        // Subscribes the single instance to tdxCloseDialog once, at creation, so onSendOper can
        // close any later popup.
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxCloseDialog", "");
    }

    public void showInvitationDialog(Context context) {
        this.mContext = context;
        // The whole feature stays off unless the frame config value UseClipboard is non-zero.
        int status = tdxAppFuncs.getInstance().GetQsCfgIntFrame("UseClipboard", 0);
        if (status == 0) {
            return;
        }
        String clipStr = getClipboardContent(context);
        // getClipboardContent returns an empty string when nothing is readable, so that case also
        // stops here.
        if (!clipStr.startsWith("TDXYQM")) {
            return;
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        try {
            // Decodes only the text between the first and second colon of the clipboard string.
            byte[] bytes = Base64.decode(clipStr.split(":")[1], Base64.DEFAULT);
            String tdxmallyqmString = new String(bytes);
            JSONObject json = new JSONObject(tdxmallyqmString);
            String yqm = json.optString("YQM");
            mFrameLayout = new FrameLayout(context);
            // A translucent black backdrop fills the whole popup behind the web content.
            mFrameLayout.setBackgroundColor(0x4e000000);
            mPopupWindow = new PopupWindow(mFrameLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(),
                    context, null, 0L, 0);
            // A non-empty YQM wins and skips the mall path. The code is URL-encoded into the query
            // of a page under the user data path.
            if (!TextUtils.isEmpty(yqm)) {
                showPopWindow("file:///" + tdxAppFuncs.getInstance().GetUserDataPath()
                        + "webApp/app/tdx-currency/toCurrency.html?yqm=" + Uri.encode(yqm));
                return;
            }

            // Kept in a field because it is only used later, when onReady builds the popup URL.
            tdxmallyqm = json.optString("TDXMALLYQM");

            TdxTAppUtil.getInstance().addTAppProxy(this, mFrameLayout);
            TdxTAppProxy tdxTAppProxy = TdxTAppUtil.getInstance().getTAppProxy(this);
            if (tdxTAppProxy != null) {
                tdxTAppProxy.loadTApp(TdxTAppUtil.getInstance().converTAppUri("mobile-mall/invite-new-popup.html"), "");
            }

        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void showPopWindow(String url) {
        // Needs the current view's show view as an anchor. If there is none, nothing is shown and
        // the clipboard keeps its text.
        View rootView = tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView();
        if (rootView == null) {
            if (mWebView != null) {
                mWebView.destroy();
                mWebView = null;
            }
            return;
        }
        mWebView.loadUrl(url);
        mFrameLayout.addView(mWebView.GetShowView());
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // Dismissing destroys the web view and clears the field, so every popup needs a fresh one,
        // which showInvitationDialog creates before each show.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mWebView != null) {
                    mWebView.destroy();
                    mWebView = null;
                }
            }
        });
        clearClipboard();
    }

    public String getClipboardContent(Context context) {
        String ret = "";

        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if ((clipData != null) && (clipData.getItemCount() > 0)) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null) {
                    CharSequence str = item.coerceToText(context);
                    if (str != null) {
                        ret = str.toString();
                    }
                }
            }
        }

        return ret;
    }

    public void clearClipboard() {
        // Relies on mContext having been set by showInvitationDialog. An empty plain-text clip
        // replaces the invitation text.
        ClipboardManager clipboardManager = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clipData = ClipData.newPlainText(null, null);
            clipboardManager.setPrimaryClip(clipData);
        }
    }

    @Override
    public int GetRegWebType() {
        return 2;
    }

    @Override
    public void onSendOper(String action, String funcName, String param) {
        if("tdxCloseDialog".equals(funcName)) {
            if(mPopupWindow != null && mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
            }
        }
    }

    @Override
    public <T extends Object> T getTapInfo(String key, Object param) {
        return null;
    }

    @Override
    public void onLoadErr(int errCode, String url) {

    }

    @Override
    public void onReady(String strUrl) {
        // Clears the proxy's views from the shared layout before the web view is added, then opens
        // the address passed in strUrl with the stored mall code as its query.
        mFrameLayout.removeAllViews();
        showPopWindow(strUrl + "?" + tdxmallyqm);
    }

    private static class ViewHolder{
        private static InvitationCodeUtil instance = new InvitationCodeUtil();
    }
}
