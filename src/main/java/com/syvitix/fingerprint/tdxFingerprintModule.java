/*
 * Links the host app's module interface to a fingerprint helper so that a trading password can be
 * bound to a fingerprint and later recovered with one. The web call "tdxSupportSmartLogin" must
 * run first: it creates and sets up the shared FingerprintHelper once, and both action handlers
 * return early while that helper is null. Binding ("tdxFPBinder") and recovery
 * ("tdxGetFPBinderPassword") each show a verify dialog, install a new auth listener with purpose 1
 * or 2, and start authentication keyed by the tdxJyInfo alias. The listener then uses the cipher
 * from the authentication result to encrypt and store the password, or to decrypt the stored one,
 * and reports through the caller's result listener. Two flags shared with the listener throttle
 * attempts: one refuses overlapping recoveries until a callback arrives, and the other blocks both
 * actions for 30 seconds after lockout errors.
 */
package com.syvitix.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.fingerprint.fingerprint.FingerprintHelper;
import com.syvitix.fingerprint.utils.SPUtil;
import com.syvitix.fingerprint.widget.FingerprintVerifyDialog;
import com.syvitix.tdxJyInfo.tdxUserRecored;
import com.syvitix.tdxUtil.tdxSharedReferences;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the app core; the string results "#ProcessED#" and "#NoProcess#" tell the caller
 * whether this module handled a request.
 */
public class tdxFingerprintModule implements tdxModuleInterface {

    private Context mContext;
    private ITdxAppCoreInterface mTdxAppCoreIn;

    /**
     * Dialog of the most recent request; each bind or recovery replaces it, and the listener
     * dismisses it on success or error.
     */
    private FingerprintVerifyDialog fingerprintVerifyDialog;

    /**
     * Null until the first tdxSupportSmartLogin web call gets the helper; every action checks it
     * before use.
     */
    private FingerprintHelper mFPHelper;

    /**
     * True for 30 seconds after authentication error 7 or 9; while set, both actions answer "-1"
     * without starting authentication.
     */
    private boolean mbIsFPTestManyTimeFlag = false;
    /**
     * Set only when a recovery authentication starts and cleared by every listener callback, so a
     * second recovery request in between is refused.
     */
    private boolean mbLockFingerprint = false;

    /**
     * Keeps the context and core interface for later pref access and registers this object with
     * tdxAppFuncs under its module name.
     */
    @Override
    public void tdxModuleInit(ITdxAppCoreInterface tdxAppCoreIn, Context context) {
        this.mContext = context;
        this.mTdxAppCoreIn = tdxAppCoreIn;
        tdxAppFuncs.getInstance().RegiterModuleInterface("tdxFingerprintModule", this);
    }

    @Override
    public Object QueryModuleInterface() {
        return null;
    }

    /**
     * Answers only "tdxIsFPChanged", with "1" or "0"; before the helper exists it reports "0". Any
     * other type is returned as unprocessed.
     */
    @Override
    public String tdxQueryModuleInfo(Context context, String type, String arrayString, Object isags) {
        String strReturn = "#NoProcess#";
        if (TextUtils.equals(type, "tdxIsFPChanged")) {
            return (mFPHelper != null ? mFPHelper.isFPChanged() : false) ? "1" : "0";
        }
        return strReturn;
    }

    /**
     * Dispatches the two fingerprint actions; handled paths mostly return "#ProcessED#" and report
     * the outcome through callback, while an empty or unknown action stays unprocessed.
     */
    @Override
    public String tdxSetModuleActions(Context context, String action, String arrayString, Object isags, tdxActionResultListener callback) {
        String strReturn = "#NoProcess#";
        if (TextUtils.isEmpty(action)) {
            return strReturn;
        }
        if (action.equalsIgnoreCase("CopyFileFinish")) {
        } else if (action.equalsIgnoreCase("tdxFPBinder")) {
            if (mFPHelper == null) {
                return "#ProcessED#";
            }
            // A changed enrollment makes stored bindings unusable, so all "fingerprint" prefs are
            // cleared and the caller gets "-103".
            if (mFPHelper.isFPChanged()) {//判断指纹是否变化
                tdxSharedReferences spFingerprint = new tdxSharedReferences(mContext, "fingerprint");
                tdxAppFuncs.getInstance().GetRootView().tdxMessageBox("系统指纹信息变化，无法使用指纹密码登录，请重启应用后再次绑定指纹。");
                spFingerprint.clearShareRefernces();
                if (callback != null)
                    callback.actionResult("-103", "系统指纹信息变化，无法使用指纹密码登录，请重启应用后再次绑定指纹。", "", null);
                return "#ProcessED#";
            }
            if (mbIsFPTestManyTimeFlag) {
                if (callback != null)
                    callback.actionResult("-1", "指纹登录尝试过多，请稍后再试", "", null);
                return "#ProcessED#";
            }
            try {
                // tdxJyInfo is required because getString throws when it is missing, which lands
                // in the catch. The password may be empty only when tdxLoginFlag is nonzero; for
                // example, flag 1 is a re-login that hands the cipher back instead of storing a
                // password.
                JSONObject sJson = new JSONObject(arrayString);
                String jyInfoMD5 = sJson.getString("tdxJyInfo");
                String jyPassWD = sJson.optString("tdxJyPassWD", "");
                int loginFlag = sJson.optInt("tdxLoginFlag", 0);
                if (TextUtils.isEmpty(jyInfoMD5) || (TextUtils.isEmpty(jyPassWD) && loginFlag == 0)) {
                    if (callback != null)
                        callback.actionResult("-1", "参数错误", "", null);
                    return "#ProcessED#";
                }
                // The dialog is built from the passed context and then pointed at the main
                // activity.
                fingerprintVerifyDialog = new FingerprintVerifyDialog(context);
                fingerprintVerifyDialog.updateFingerprintVerifyContext(tdxAppFuncs.getInstance().getMainActivity());
                fingerprintVerifyDialog.updateViewUI();//更新Dialog UI
                fingerprintVerifyDialog.setOnCancelButtonClickListener(new FingerprintVerifyDialog.OnDialogCancelButtonClickListener() {
                    @Override
                    public void onCancelClick(View view) {
                        // 关闭指纹识别
                        mFPHelper.stopAuthenticate();
                    }
                });
                //开始验证指纹
                tdxFingerprintAuthListener fpAuthListener = new tdxFingerprintAuthListener(jyInfoMD5, jyPassWD, loginFlag, 1, callback);
                // Callback and purpose are set before authenticate so that results reach this
                // request's listener; purpose 1 makes it encrypt and store.
                mFPHelper.setCallback(fpAuthListener);
                mFPHelper.setPurpose(1);
                boolean isSuc = mFPHelper.authenticate(jyInfoMD5);//jyInfoMD5是密钥对应的别名
                // When authenticate returns false, the dialog is not shown and this request gets
                // no callback; dismissing the unshown dialog lets it go.
                if (isSuc) {//是否满足指纹Scanner硬件
                    fingerprintVerifyDialog.show();
                } else {
                    fingerprintVerifyDialog.dismiss();
                }
                return "#ProcessED#";
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON or a missing tdxJyInfo is reported as "-1".
                if (callback != null) {
                    callback.actionResult("-1", "参数解析失败", "", null);
                }
                return "#ProcessED#";
            }
        } else if (action.equalsIgnoreCase("tdxGetFPBinderPassword")) {
            // Recovery needs a callback to deliver the password, so nothing is done without one or
            // without the helper.
            if (callback == null || mFPHelper == null)
                return "#ProcessED#";
            // Same handling as binding, except that the caller gets "-1" here rather than "-103".
            if (mFPHelper.isFPChanged()) {//判断指纹是否变化
                tdxAppFuncs.getInstance().GetRootView().tdxMessageBox("系统指纹信息变化，无法使用指纹密码登录，请重启应用后再次绑定指纹。");
                tdxSharedReferences spFingerprint = new tdxSharedReferences(mContext, "fingerprint");
                spFingerprint.clearShareRefernces();
                if (callback != null)
                    callback.actionResult("-1", "系统指纹信息变化，无法使用指纹密码登录，请重启应用后再次绑定指纹。", "", null);
                return "#ProcessED#";
            }
            try {
                JSONObject sJson = new JSONObject(arrayString);
                String jyInfoMD5 = sJson.getString("tdxJyInfo");
                if (TextUtils.isEmpty(jyInfoMD5)) {
                    callback.actionResult("-1", "入参错误", "", null);
                    return "#ProcessED#";
                }
                // The checks run in order: missing alias, then the lockout window, then an
                // in-flight recovery; each answers "-1" with its own message.
                if (mbIsFPTestManyTimeFlag) {
                    callback.actionResult("-1", "指纹登录尝试过多，请稍后再试", "", null);
                    return "#ProcessED#";
                }
                if (mbLockFingerprint) {
                    callback.actionResult("-1", "指纹登录操作过快，请稍后再试", "", null);
                    return "#ProcessED#";
                }
                // The dialog is tied to the main activity and shown only while that activity is
                // neither finishing nor destroyed.
                Activity currActivity = tdxAppFuncs.getInstance().getMainActivity();
                fingerprintVerifyDialog = new FingerprintVerifyDialog(currActivity);
                fingerprintVerifyDialog.updateFingerprintVerifyContext(currActivity);
                fingerprintVerifyDialog.updateViewUI();//更新Dialog UI
                fingerprintVerifyDialog.setOnCancelButtonClickListener(new FingerprintVerifyDialog.OnDialogCancelButtonClickListener() {
                    @Override
                    public void onCancelClick(View view) {
                        mFPHelper.stopAuthenticate();
                    }
                });
                //开始验证指纹
                tdxFingerprintAuthListener fpAuthListener = new tdxFingerprintAuthListener(jyInfoMD5, "", 0, 2, callback);
                mFPHelper.setCallback(fpAuthListener);
                mFPHelper.setPurpose(2);
                boolean isSuc = mFPHelper.authenticate(jyInfoMD5);//jyInfoMD5是密钥对应的别名
                if (isSuc) {//是否满足指纹Scanner硬件
                    // The lock is set even when the activity is gone and no dialog appears; any
                    // listener callback clears it.
                    mbLockFingerprint = true;
                    if (currActivity != null && !currActivity.isFinishing() && !currActivity.isDestroyed()) {
                        fingerprintVerifyDialog.show();
                    }
                } else {
                    fingerprintVerifyDialog.dismiss();
                    callback.actionResult("-1", "认证失败", "", null);
                }
            } catch (JSONException e) {
                // Unlike binding, a JSON error here returns "#NoProcess#" and sends no callback.
                e.printStackTrace();
                strReturn = "#NoProcess#";
                return strReturn;
            }
            return "#ProcessED#";
        } else {
            return strReturn;
        }
        return strReturn;
    }

    /**
     * Guards one-time setup in the smart-login web call. It is set before the SDK check, so on a
     * pre-M device later calls skip setup and, with the helper still null, answer "-1" once the
     * switch is on.
     */
    boolean mInitFingerprint = false;

    /**
     * Reports whether fingerprint login is usable. It returns -99 when the SDK is too old, the
     * helper cannot be obtained, or the app switch is off; otherwise it returns code 0 with "1",
     * "0" or "-1". Other actions return null rather than "#NoProcess#".
     */
    @Override
    public String tdxSetModuleWebCall(Context context, String action, String arrayString, String requestId, String callbackId, tdxModeuleWebCallListener callback) {
        String strReturn = "#NoProcess#";
        if (TextUtils.isEmpty(action)) {
            return strReturn;
        }
        if (action.equalsIgnoreCase("tdxSupportSmartLogin")) {
            if (!mInitFingerprint) {
                // SPUtil is set up first, so it is ready even when the SDK check exits early.
                SPUtil.init(context, "FingerprintLoginSP", Context.MODE_PRIVATE);
                mInitFingerprint = true;
                // Android 6.0 以上系统才支持指纹管理
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (callback != null)
                        callback.onCallBackListener(callbackId, action, requestId, -99, "指纹登录开关未打开", "");
                    return strReturn;
                }
                try {
                    mFPHelper = FingerprintHelper.getInstance();
                } catch (Exception e) {
                    mFPHelper = null;
                    if (callback != null)
                        callback.onCallBackListener(callbackId, action, requestId, -99, "指纹登录开关未打开", "");
                    return strReturn;
                }
                // The key is generated after init. If enrollment changed since the key was made,
                // the key is reset and every binding in the "fingerprint" prefs is dropped, so
                // later recoveries find no password.
                mFPHelper.init(context);
                mFPHelper.generateKey();
                if (mFPHelper.isFPChanged()) {//判断指纹是否变化
                    mFPHelper.resetKey();
                    tdxSharedReferences spFingerprint = new tdxSharedReferences(mContext, "fingerprint");
                    spFingerprint.clearShareRefernces();
                }
            }
            // Checked on every call after setup, so turning the switch off stops reporting support
            // without undoing setup.
            if (!tdxAppFuncs.getInstance().IsEnableFaceIDJYLogin()) {
                if (callback != null)
                    callback.onCallBackListener(callbackId, action, requestId, -99, "指纹登录开关未打开", "");
                return "#ProcessED#";
            }
            if (mFPHelper == null) {
                if (callback != null)
                    callback.onCallBackListener(callbackId, action, requestId, 0, "-1", "");
            } else {
                // Only 1 and 0 are passed through; any other value is reported as "-1", which is
                // also the answer when the helper is missing.
                int support = mFPHelper.checkFingerprintAvailable(context);
                if (support == 1) {// 支持指纹登录
                    if (callback != null)
                        callback.onCallBackListener(callbackId, action, requestId, 0, "1", "");
                } else if (support == 0) {
                    if (callback != null)
                        callback.onCallBackListener(callbackId, action, requestId, 0, "0", "");
                } else {
                    if (callback != null)
                        callback.onCallBackListener(callbackId, action, requestId, 0, "-1", "");
                }
            }
            return "#ProcessED#";
        }
        return null;
    }

    @Override
    public void tdxModuleExit(Context context) {

    }

    /**
     * 指纹识别回调函数
     */
    private class tdxFingerprintAuthListener implements FingerprintHelper.SimpleAuthenticationCallback {

        /**
         * Alias used as the pref key suffix and as the binder record key.
         */
        private String mJyInfoMD5;
        /**
         * Plaintext password to encrypt when binding; set to null after use or on error.
         */
        private String mJyPassWD;
        /**
         * 1 binds (encrypt and store) and 2 recovers (decrypt); chosen by the action that created
         * this listener.
         */
        private int mPurpose;
        /**
         * When binding, 0 stores mJyPassWD and 1 returns the cipher with code "10000" so the
         * caller can finish a re-login.
         */
        private int mNeedLoginFlag = 0;
        private tdxActionResultListener mListener;

        public tdxFingerprintAuthListener(String jyInfoMD5, String jyPassWD, int needLoginFlag, int purpose, tdxActionResultListener listener) {
            this.mJyInfoMD5 = jyInfoMD5;
            this.mJyPassWD = jyPassWD;
            this.mPurpose = purpose;
            this.mNeedLoginFlag = needLoginFlag;
            this.mListener = listener;
        }

        /**
         * Works with the cipher from the authenticated CryptoObject. With purpose 2, it decrypts
         * the Base64 URL-safe value stored under "tdxFPKey_" plus the alias and returns the
         * plaintext with code "0".
         */
        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            mbLockFingerprint = false;// 解锁
            Cipher cipher = result.getCryptoObject().getCipher();// 提取加密对象
            tdxSharedReferences spFingerprint = new tdxSharedReferences(mContext, "fingerprint");
            if (mPurpose == 2) {//指纹密码登录
                String binderPwd = spFingerprint.getStringValue("tdxFPKey_" + mJyInfoMD5);
                if (TextUtils.isEmpty(binderPwd)) {
                    mListener.actionResult("-1", "找不到对应的密码", "", null);
                    if (fingerprintVerifyDialog != null && fingerprintVerifyDialog.isShowing()) {
                        fingerprintVerifyDialog.dismiss();
                    }
                    return;
                }
                try {
                    //使用指纹密钥解析登录交易密码
                    byte[] passWDEnBytes = Base64.decode(binderPwd, Base64.URL_SAFE);
                    byte[] realPassWDBytes = cipher.doFinal(passWDEnBytes);
                    mListener.actionResult("0", new String(realPassWDBytes), "", null);
                } catch (BadPaddingException | IllegalBlockSizeException e) {
                    e.printStackTrace();
                    // A value that fails to decrypt is treated as unusable: the binding for the
                    // alias is removed and "-2" is reported, so the user has to bind again.
                    tdxUserRecored.RemoveFPBinderInfo(mContext, mJyInfoMD5);
                    mListener.actionResult("-2", "解析异常", "", null);
                }
            } else {
                try {
                    if (mNeedLoginFlag == 0) {// 自身交易密码
                        //使用指纹密钥加密交易密码
                        byte[] passWDEnBytes = cipher.doFinal(mJyPassWD.getBytes());
                        // The IV is read after doFinal and stored with the ciphertext, both Base64
                        // URL-safe, through AddFPBinderInfo; its boolean result selects "0" or
                        // "-1".
                        byte[] passWDIvBytes = cipher.getIV();
                        //保存登录交易密码
                        String tempJyPassWD = Base64.encodeToString(passWDEnBytes, Base64.URL_SAFE);
                        String tempJyPassWDIV = Base64.encodeToString(passWDIvBytes, Base64.URL_SAFE);
                        boolean isSuc = tdxUserRecored.AddFPBinderInfo(mContext, mJyInfoMD5, tempJyPassWD, tempJyPassWDIV);
                        if (isSuc) {
                            if (mListener != null)
                                mListener.actionResult("0", "绑定成功", "", null);
                        } else {
                            if (mListener != null)
                                mListener.actionResult("-1", "保存失败", "", null);
                        }
                    } else if (mNeedLoginFlag == 1) {// 重新登录
                        // The cipher itself is passed as the fourth argument along with the alias,
                        // so the caller finishes the crypto work.
                        if (mListener != null)
                            mListener.actionResult("10000", "重新登录", mJyInfoMD5, cipher);
                    }
                } catch (BadPaddingException | IllegalBlockSizeException e) {
                    // Encryption failures are only logged, and no result reaches the listener.
                    e.printStackTrace();
                }
                // Cleared on every binding path so the password is not held after the attempt.
                mJyPassWD = null;
            }
            // Reached after every success path except the missing-password return, which
            // dismisses the dialog itself.
            if (fingerprintVerifyDialog != null && fingerprintVerifyDialog.isShowing()) {
                fingerprintVerifyDialog.dismiss();
            }
        }

        /**
         * A single unrecognised finger only shows a toast; the dialog stays open and
         * authentication continues.
         */
        @Override
        public void onAuthenticationFail() {
            mbLockFingerprint = false;// 解锁
            Toast.makeText(mContext, String.format("指纹识别失败，请再次验证"), Toast.LENGTH_SHORT).show();
        }

        /**
         * Ends the attempt: closes the dialog, stops the helper and forwards the error code as
         * text, except that 5 is reported as "-103".
         */
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            mbLockFingerprint = false;// 解锁
            mJyPassWD = null;
            if (fingerprintVerifyDialog != null && fingerprintVerifyDialog.isShowing()) {
                fingerprintVerifyDialog.dismiss();
            }
            mFPHelper.stopAuthenticate();// 关闭指纹识别功能
            if (mListener != null) {
                if (errMsgId == 5) {
                    mListener.actionResult("-103", errString.toString(), "", null);
                } else {
                    mListener.actionResult("" + errMsgId, errString.toString(), "", null);
                }
            }

            if (errMsgId == 7 || errMsgId == 9) {
                //指纹识别尝试次数过多，30秒内禁止再次尝试
                mbIsFPTestManyTimeFlag = true;
                // A Handler built without a Looper argument binds to the calling thread's Looper,
                // so this callback must run on a thread that has one; the flag clears after 30000
                // ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mbIsFPTestManyTimeFlag = false;
                    }
                }, 30000);
            }
        }

        /**
         * Help messages only clear the recovery lock; the dialog and authentication continue.
         */
        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpMessage) {
            mbLockFingerprint = false;// 解锁
        }

    }

}
