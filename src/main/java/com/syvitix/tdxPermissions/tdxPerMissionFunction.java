/*
 * Checks and requests Android runtime permissions by one of three routes: it grants at once below
 * API 23, hands the request to an external handler as a JSON module action when the third-party
 * flag is set, or shows in-app explanation dialogs before it calls
 * ActivityCompat.requestPermissions. Each system request takes a new request code from the static
 * counter mCount. This instance, and a [toast text, permission] pair, are stored in static maps
 * under the same code that is passed to the system. Every result goes through
 * tdxPermissionListener.OnPermissionListener, with -1 and empty arrays whenever the answer is
 * known without a system callback.
 */
package com.syvitix.tdxPermissions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.syvitix.Android.tdxVersionUpdateMsgBox;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  权限检查与申请
 **/
public class tdxPerMissionFunction {
    /**
     * The application context, taken from whatever was passed in. It is used for permission checks
     * and the privacy message box, so neither depends on one Activity.
     */
    private final Context mContext;
    /**
     * Set only when a system request is actually sent, so GetPermissionListener returns null until
     * then.
     */
    public tdxPermissionListener mPermissionListener;
    private tdxPermissionsHintDialog mTheMsgBox;
    /**
     * Stays empty until checkSelfTdxPerMission sends a request; the no-argument
     * showMessageOKCancel shows this text and mpermission.
     */
    private String mshouldShowToast = "";
    private String mpermission = "";
    /**
     * Set by the constructor only when the given context is an Activity. While it is null,
     * checkTdxPerMission and CheckStoragePermission return false without calling the listener.
     * showMessageOKCancel replaces it with the main activity.
     */
    private   Activity mActivity;
    /**
     * Maps a request code to the instance that sent that system request. Entries are only added in
     * this class.
     */
    public static HashMap<Integer,tdxPerMissionFunction> mtdxPerMissionFunctionMap = new HashMap<>();
    /**
     * Request code mapped to [toast text, permission]. It is null until the first constructor runs
     * and then shared by all instances.
     */
    public static HashMap<Integer,ArrayList> mtdxPerMissionToast = null;
    /**
     * Incremented on every checkSelfTdxPerMission call, even when no request is sent. Codes are
     * therefore unique but can have gaps: if call 1 finds the permission granted and call 2 does
     * not, the first request uses code 2.
     */
    private static int mCount = 0;
    public tdxPerMissionFunction(Context context) {
        mContext = context.getApplicationContext();
        if(context instanceof Activity) {
            mActivity = (Activity)context;
        }
        if(mtdxPerMissionToast==null){
            mtdxPerMissionToast = new HashMap<>();
        }

    }

    /**
     * Returns true and calls the listener at once when the permission is already held. Otherwise
     * it sends a system request through the main activity from tdxAppFuncs (not mActivity) and
     * returns false; the listener is only stored here for a later result.
     */
    public boolean checkSelfTdxPerMission(final String permission, final tdxPermissionListener listener , String shouldShowToast){
        boolean flag = true;
        mCount++;
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(mContext);

        if(mPermissionsChecker.lacksPermissions(permission)) {
            mPermissionListener = listener;
            mtdxPerMissionFunctionMap.put(mCount,tdxPerMissionFunction.this);
            ActivityCompat.requestPermissions(tdxAppFuncs.getInstance().getMainActivity(), new String[]{permission}, mCount);//真正调
            // Built after the request is sent. It uses getApplicationName, so mActivity must be
            // set. With shouldShowToast "存储" the text reads "…开启存储权限,以正常使用程序相关功能".
            mshouldShowToast = "去设置-应用-"+getApplicationName()+"-权限中开启"+shouldShowToast+"权限,以正常使用程序相关功能";
            flag = false;
            mpermission = permission;
            ArrayList<String> alist = new ArrayList<>();
            alist.add(mshouldShowToast);
            alist.add(mpermission);
            // Index 0 holds the toast text and index 1 the permission, under the same code that
            // was passed to requestPermissions.
            mtdxPerMissionToast.put(mCount,alist);
        }
        else{
            if (listener != null) {
                listener.OnPermissionListener(true, -1, new String[]{}, new int[]{});
            }
        }

        return flag;
    }

    /**
     * Routes are tried in this order: old API, missing Activity, third-party handler, then system.
     * WRITE_EXTERNAL_STORAGE always goes straight to a system request and skips the explanation
     * dialog. Any other missing permission goes through showZdyPerMissionDialog when the
     * privacy-policy flag is set. Returns true only when the permission is already held or the API
     * is old.
     */
    public boolean checkTdxPerMission(final String permission, final tdxPermissionListener listener , String shouldShowToast) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//小于6.0
            if (listener != null) {
                listener.OnPermissionListener(true, -1, new String[]{}, new int[]{});
            }
            return true;
        }

        if (mActivity == null) {
            return false;
        }
        //--------------接入第三方权限管理的逻辑------------
        if(tdxAppFuncs.getInstance().getThridPerMissionFlag()){
            if(hasPermission(mContext,permission)){
                if (listener != null) {
                    listener.OnPermissionListener(true, -1, new String[]{}, new int[]{});
                }
                return true;
            }else{
                 //请求第三方
                sendPerMissionFunc(permission,shouldShowToast,listener);

                return false;
            }
        }
        //----------------------------------------------------
       if(!Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
           if (hasPermission(mContext, permission)) {
               if (listener != null) {
                   listener.OnPermissionListener(true, -1, new String[]{}, new int[]{});
               }
               return true;
           } else {
               if (!tdxAppFuncs.getInstance().GetUsePrivacyPolicyFlag()) {
                   return checkSelfTdxPerMission(permission, listener , shouldShowToast);
               }
               showZdyPerMissionDialog(permission, listener , shouldShowToast);
               return false;
           }
       }else{//存储特殊处理
           return checkSelfTdxPerMission(permission, listener , shouldShowToast);
       }
    }

    /***  权限判断和申请  ***/

    /***
    //检查权限--存储
    ***/
    public boolean CheckStoragePermission(tdxPermissionListener listener) {
        boolean flag = false;
        if(listener==null){
            return flag;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//小于6.0
            if (listener != null) {
                listener.OnPermissionListener(true, -1, new String[]{}, new int[]{});
            }
            return true;
        }
        if (mActivity == null) {
            return flag;
        }

        //--------------接入第三方权限管理的逻辑------------
        if(tdxAppFuncs.getInstance().getThridPerMissionFlag()) {
            if (hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (listener != null) {
                    listener.OnPermissionListener(true, -1, new String[]{}, new int[]{});
                }
                return true;
            } else {
                //请求第三方
                sendPerMissionFunc(Manifest.permission.WRITE_EXTERNAL_STORAGE,"存储",listener);
                return false;
            }
        }
        //----------------------------------------------------

        if (hasPermission(mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (listener != null) {
                listener.OnPermissionListener(true, -1, new String[]{}, new int[]{});
            }
            return true;
        } else {
            if(tdxAppFuncs.getInstance().GetUsePrivacyPolicyFlag()) {
                showZdyPerMissionDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, listener,"存储");
            }else{
                flag = checkSelfTdxPerMission(Manifest.permission.WRITE_EXTERNAL_STORAGE, listener , "存储");
            }
        }

        return flag;
    }


    /***
     //检查权限--本机信息获取
    ***/
    public boolean CheckPhonePermission(tdxPermissionListener listener) {
        boolean flag = false;
        if (listener!=null){
            flag =  checkTdxPerMission(Manifest.permission.READ_PHONE_STATE,listener , "电话");
        }

        return flag;

    }

    /**
     * Returns silently when there is no main activity, and the listener is then never called.
     * Outside browse mode it goes straight to the permission explanation. In browse mode the
     * privacy page comes first, and only option 1 continues.
     */
    private void showZdyPerMissionDialog(String permission,tdxPermissionListener listener,String shouldShowToast){
        Activity curActivity = tdxAppFuncs.getInstance().getMainActivity();
        if (curActivity==null){
            return;
        }

        if(!tdxAppFuncs.getInstance().getBrowseModeFlag()){
            showPermissionDialog(permission,listener,shouldShowToast);
            return;
        }


        final tdxVersionUpdateMsgBox mPrivacyPolicyMsgBox = new tdxVersionUpdateMsgBox(mContext);
        mPrivacyPolicyMsgBox.SetCancelBtnTxt("取消");

        mPrivacyPolicyMsgBox.SetOpenUrl("ysmb/index.html");
        mPrivacyPolicyMsgBox.SetHideBtnFlag(true);
        mPrivacyPolicyMsgBox.ShowViewDialog("" , new tdxVersionUpdateMsgBox.tdxVersionUpdateMsgBoxListener(){
            @Override
            public void onClickBtn(int nOption) {
                if (nOption == 1) {
                    showPermissionDialog(permission,listener,shouldShowToast);
                } else {
                    // When the privacy page is declined, only a toast is shown and the listener is
                    // not called; with "存储" the toast reads "该功能必须使用存储权限…".
                    tdxAppFuncs.getInstance().ToastTs(String.format("该功能必须使用%s权限，您已拒绝授权将无法享受此功能!",shouldShowToast));
                }
                mPrivacyPolicyMsgBox.CanceDialog();

            }
        });
    }


    /**
     * The dialog is kept in mTheMsgBox, which the click callback reads back. Option 1 sends the
     * system request and marks that OK was clicked; any other option reports a denial. The dialog
     * is closed in both cases.
     */
    private  void showPermissionDialog(final String permission,tdxPermissionListener listener,String shouldShowToast){
        mTheMsgBox = new tdxPermissionsHintDialog(tdxAppFuncs.getInstance().getMainActivity());
        mTheMsgBox.SetOpenUrl("ysmb/permission.html",permission);
        mTheMsgBox.SetHideBtnFlag(true);
        mTheMsgBox.ShowViewDialog(new tdxPermissionsHintDialog.tdxVersionUpdateMsgBoxListener(){
            @Override
            public void onClickBtn(int nOption) {
                if (mTheMsgBox != null) {
                    if (nOption == 1) {
                        checkSelfTdxPerMission(permission,listener,shouldShowToast);
                        mTheMsgBox.setClickBtnOKFlag(true);
                    } else {
                        //点击取消就关闭弹窗
                        if (listener != null) {
                            listener.OnPermissionListener(false, -1, new String[]{}, new int[]{});
                        }
                    }
                    mTheMsgBox.CanceDialog();
                }
            }
        });
    }

    /**
     * checkCallingOrSelfPermission is true when either this process or the IPC caller holds the
     * permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /***
    //检查权限--图表分享
    ***/
    public boolean checkShareStoragePermission(tdxPermissionListener listener) {
        if (listener != null) {
            listener.OnPermissionListener(true, -1, new String[]{}, new int[]{});//为了不调系统回调方法，这里返回true
            return true;
        }
        return false;
    }


    /**
     * Uses the text and permission saved by this instance's last system request; both are empty
     * strings if it never sent one.
     */
    public void showMessageOKCancel() {
        showMessageOKCancel(mshouldShowToast, mpermission);
    }

    public tdxPermissionListener GetPermissionListener(){  return mPermissionListener; }
    /**
     * 没有权限时的提示框
     */
    public void showMessageOKCancel(String shouldShowToast, final String permission) {
        mActivity = tdxAppFuncs.getInstance().getMainActivity();
        WindowManager manager =  (WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int height = display.getHeight();
        int width = display.getWidth();
        final int nHeight = (int)(height/4.5);
        final int nWidth = width/5*4;
        final Dialog msgDialog = new Dialog(mActivity,tdxResourceUtil.getStyleId(mActivity,"dialog_notice"));
        View vDialog = InitView(mActivity,"权限申请",shouldShowToast,"去设置","取消", nHeight,permission,msgDialog);
        msgDialog.setContentView(vDialog);
        msgDialog.setCanceledOnTouchOutside(false);
        // The cancel handler does nothing. Outside touches are disabled, so the buttons inside or
        // the back key close the dialog.
        msgDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            }
        });
        Window dialogWindow = msgDialog.getWindow();
        final android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = nWidth;
        lp.height =  nHeight;
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        // A transparent window background lets the white child layouts from InitView set the
        // visible shape.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        msgDialog.show();

    }


    /**
     * 初始化View
     */
    public View InitView(Context context, String szContentTitle, String szContentText,
                         String szBuyText,String szCancelText,
                         int nLayoutHeight, String szPermission, final  Dialog curDialog)
    {
        // The height is split by heightNum = nLayoutHeight/4: title 1.6×, content nLayoutHeight −
        // 2.7×, buttons 1.1×. For 520 that gives 130, then 208 + 169 + 143 = 520, so the parts
        // fill the window apart from int truncation.
        LinearLayout.LayoutParams lpAllMainLinearParam = new LinearLayout.LayoutParams(-1, -1);	//总主要的layout
        LinearLayout AllMainLinearLayout = new LinearLayout(context);
        AllMainLinearLayout.setOrientation(LinearLayout.VERTICAL);
        AllMainLinearLayout.setLayoutParams(lpAllMainLinearParam);
        //标题区域
        int heightNum = nLayoutHeight/4;
        LinearLayout.LayoutParams mImgViewParams = new LinearLayout.LayoutParams(-1, (int)(heightNum*1.6*1));
        RelativeLayout mImgViewLayout = new RelativeLayout(context);
        mImgViewLayout.setLayoutParams(mImgViewParams);
        RelativeLayout.LayoutParams aflp = new RelativeLayout.LayoutParams(-1, -1);

        LinearLayout.LayoutParams btnParamsBottom = new LinearLayout.LayoutParams(-1, nLayoutHeight-(int)(heightNum*2.7));
        //标题区域
        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(tdxAppFuncs.getInstance().GetTextSize(48));
        tvTitle.setText(szContentTitle);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        tvTitle.setTextColor(0xff000000);
        tvTitle.setBackgroundColor(0xffffffff);
        tvTitle.setPadding(32,0,0,0);
        mImgViewLayout.addView(tvTitle, aflp);
        AllMainLinearLayout.addView(mImgViewLayout);
        //内容区域
        final TextView tvContent = new TextView(context);
        tvContent.setPadding(32,0,32,0);
        tvContent.setTextSize(tdxAppFuncs.getInstance().GetTextSize(36));
        // Line spacing is 5 units scaled by GetVRate, added to the normal spacing at a multiplier
        // of 1.
        tvContent.setLineSpacing((int)(5*tdxAppFuncs.getInstance().GetVRate()),1f);
        tvContent.setText(szContentText);
        tvContent.setTextColor(0xff000000);
        // Makes long content text scroll inside its fixed height instead of being cut off.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvContent.setBackgroundColor(0xffffffff);
        AllMainLinearLayout.addView(tvContent, btnParamsBottom);
        //功能按钮区域

        LinearLayout btnOreation = new LinearLayout(context);
        LinearLayout.LayoutParams lpBtnOreation = new LinearLayout.LayoutParams(-1, (int)(heightNum*1.1*1));
        btnOreation.setLayoutParams(lpBtnOreation);

        LinearLayout lineHOreationOKandNO = new LinearLayout(context);
        lineHOreationOKandNO.setBackgroundColor(0xffffffff);
        btnOreation.addView(lineHOreationOKandNO,  new LinearLayout.LayoutParams(-1, -1, 1f)) ;

        LinearLayout.LayoutParams btnOreationParams = new LinearLayout.LayoutParams(-1, -1, 1f);
        LinearLayout layoutBtnLeftHOreation = new LinearLayout(context);
        layoutBtnLeftHOreation.setBackgroundColor(0xffffffff);
        layoutBtnLeftHOreation.setOrientation(LinearLayout.HORIZONTAL);
        layoutBtnLeftHOreation.setLayoutParams(btnOreationParams);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(-1, -1, 1f);
        LinearLayout.LayoutParams btnParams1 = new LinearLayout.LayoutParams(-1, -1, 1f);

        // This view shows szCancelText in grey and closes the dialog. Both branches of its click
        // handler do the same dismiss, whatever szPermission is.
        final TextView tvCancel = new TextView(context);
        tvCancel.setTextSize(tdxAppFuncs.getInstance().GetTextSize(40));
        tvCancel.setText(szCancelText);
        tvCancel.setGravity(Gravity.CENTER);
        tvCancel.setTextColor(Color.rgb(157,157,157));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (szPermission != null) {
                    if (curDialog != null) {
                        curDialog.dismiss();
                    }
                } else {
                    if (curDialog != null) {
                        curDialog.dismiss();
                    }
                }
            }
        });
        // This view shows szBuyText in green and opens this package's app-details settings screen.
        // It does not close the dialog, so the dialog is still shown when the user comes back.
        final TextView tvSettings = new TextView(context);
        tvSettings.setTextSize(tdxAppFuncs.getInstance().GetTextSize(40));
        tvSettings.setText(szBuyText);
        tvSettings.setGravity(Gravity.CENTER);
        tvSettings.setTextColor(Color.rgb(26,173,25));
        tvSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity == null) {
                    return;
                }
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + mActivity.getPackageName());
                intent.setData(uri);
                mActivity.startActivity(intent);
            }
        });
        // Left is the cancel text and right is the settings text, each at equal weight in the
        // horizontal row.
        layoutBtnLeftHOreation.addView(tvCancel, btnParams);
        layoutBtnLeftHOreation.addView(tvSettings, btnParams1);

        btnOreation.addView(layoutBtnLeftHOreation);
        AllMainLinearLayout.addView(btnOreation);
        return AllMainLinearLayout;
    }

    /**
     * Reads the app label through mActivity's package manager; a NameNotFoundException is ignored.
     */
    public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = mActivity.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(mActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * Sends {"type":"permission","name":…,"shouldShowToast":…,"permanent":""} as the
     * "thirdPerMission" module action. The reply is read from actionName, not iData. It is a grant
     * only when that parses as JSON with "permission" equal to 1. A missing key (default 0), other
     * values such as 2, an empty string or unparsable text all report a denial.
     */
    private void sendPerMissionFunc(String permission,String shouldShowToast,tdxPermissionListener listener){
        JSONObject obj = new JSONObject();
        try {
            obj.put("type","permission");
            obj.put("name",permission);
            obj.put("shouldShowToast",shouldShowToast);
            obj.put("permanent","");   //预留参数
            tdxAppFuncs.getInstance().SetModuleActions("thirdPerMission", obj.toString(), new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String actionName, String actionTitle, String iData, Object iDataBuf) {

                    if(!TextUtils.isEmpty(actionName)){
                        try {
                            JSONObject data = new JSONObject(actionName);
                            int flag = data.optInt("permission",0);
                            if(flag==1){
                                if (listener != null) {
                                    listener.OnPermissionListener(true, -1, new String[]{}, new int[]{});
                                }
                            }else{
                                if (listener != null) {
                                    listener.OnPermissionListener(false, -1, new String[]{}, new int[]{});
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.OnPermissionListener(false, -1, new String[]{}, new int[]{});
                            }
                        }
                    }else{
                        if (listener != null) {
                            listener.OnPermissionListener(false, -1, new String[]{}, new int[]{});
                        }
                    }

                }
            });

        } catch (JSONException e) {
            // If the request JSON cannot be built, nothing is sent and the listener is never
            // called.
            e.printStackTrace();
        }
    }

}
