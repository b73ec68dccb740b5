/*
 * Lets a saved trading login be replayed silently as a phone "online login". The user picks a
 * duration in a popup, and the choice is written to the JYLOGIN_ONLINE preferences.
 * uploadEncryptInfo then RSA-encrypts the given login string with a fresh key pair, keeps the
 * ciphertext locally and sends the Base64 private key, with the chosen lifetime, to the server
 * under a token. tradeLoginOnline later fetches that key by token, decrypts the stored ciphertext
 * and calls a silent login. The preferences file is the shared state, so a duration must be saved
 * and the upload finished before tradeLoginOnline can succeed.
 */
package com.syvitix.DialogViewV2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.json.JSONArray;
import com.example.tdxjyframingmodule.R;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxJsonJx;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IRegWebInterface lets onSendOper react to incoming messages by starting the silent
 * login and an authority request.
 */
public class LoginOnlineUtil implements IRegWebInterface {
    /**
     * Name of the private preferences file; the other constants are keys inside it.
     */
    public static String JYLOGIN_ONLINE = "JYLOGIN_ONLINE";
    public static String STR_SESSION_NAME = "SESSION_NAME";
    public static String STR_ONLINE_TIME_INDEX = "ONLINE_SELECT_TIME_INDEX";
    public static String STR_ONLINE_CHECKED = "ONLINE_CHECKED";
    public static String STR_ONLINE_TIME = "ONLINE_SELECT_TIME";
    public static String STR_LOGIN_SUCCESS = "STR_LOGIN_SUCCESS";
    /**
     * Holds the token from applysso, which the Ticket from checksso later replaces; it is used for
     * the next check.
     */
    public static String STR_RESULT_TOKEN = "STR_RESULT_VALUE";
    /**
     * Holds the Base64 ciphertext of the login string, which only the private key sent to the
     * server can decrypt.
     */
    public static String ENCRYPT_INFO = "ENCRYPT_INFO";

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private LoginOnlineUtil(){

    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and the JVM
     * makes that class initialization thread-safe.
     */
    private static class ViewHolder{
        private static LoginOnlineUtil instance = new LoginOnlineUtil();
    }

    public static LoginOnlineUtil getInstance(){
        return ViewHolder.instance;
    }

    /**
     * onTimeSelect comes after the choice is saved; onDismiss comes on every close, including
     * right after a selection.
     */
    public interface TimeSelectCallback{
        void onTimeSelect(int position, String timeOnline);
        void onDismiss();
    }

    public interface LoginCallback{
        void login(String name);
    }

    /**
     * 手机在线登录--选择时间窗口
     */
    public void showOnlineTimeWindow(Context context, int position, TimeSelectCallback callback) {
        // The click listeners below capture this preferences object, so writes go to the same file
        // that uploadEncryptInfo and tradeLoginOnline read.
        SharedPreferences spOnlineInfo = context.getSharedPreferences(JYLOGIN_ONLINE, Context.MODE_PRIVATE);
        // 一个自定义的布局，作为显示的内容
        View contentView = View.inflate(context,R.layout.popwindow_online_time_change, null);
        PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // The window is shown first and styled afterwards, anchored at the centre of the current
        // view's show view.
        mPopupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.CENTER,0,0);
        float itemTextSizeSmall = tdxAppFuncs.getInstance().GetFontSize1080_JZ(tdxSizeSetV2.getInstance().GetJYLoginEdge("TextSizeSmall"));
        float itemTextSizeNormal = tdxAppFuncs.getInstance().GetFontSize1080_JZ(tdxSizeSetV2.getInstance().GetJYLoginEdge("TextSizeNormal"));
        float itemTextSizeBig = tdxAppFuncs.getInstance().GetFontSize1080_JZ(tdxSizeSetV2.getInstance().GetJYLoginEdge("TextSizeBig"));
        int textColorNormal = tdxColorSetV2.getInstance().GetTradeLoginColor("TxtDialogColor");
        int textColorTips = tdxColorSetV2.getInstance().GetTradeLoginColor("TxtTipColor");
        int textColorSelected = tdxColorSetV2.getInstance().GetTradeLoginColor("TxtSelectedColor");
        LinearLayout llMain = contentView.findViewById(R.id.flMain);
        LinearLayout llDialog = contentView.findViewById(R.id.llDialog);

        // The resource must be a shape drawable, or this cast throws ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.shape_online_white_bg);
        gradientDrawable.setColor(tdxColorSetV2.getInstance().GetTradeLoginColor("DialogBackgroundColor"));
        llDialog.setBackground(gradientDrawable);

        llMain.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeLoginColor("DialogShadeColor"));
        contentView.findViewById(R.id.line2).setBackgroundColor(tdxColorSetV2.getInstance().GetTradeLoginColor("LineColor"));
        contentView.findViewById(R.id.line3).setBackgroundColor(tdxColorSetV2.getInstance().GetTradeLoginColor("LineColor"));

        TextView tvTitle = contentView.findViewById(R.id.tvTitle);
        TextView tv3Hour = contentView.findViewById(R.id.tv3Hour);
        TextView tv24Hour = contentView.findViewById(R.id.tv24Hour);
        TextView tvCancel = contentView.findViewById(R.id.tvCancel);
        TextView tvTips = contentView.findViewById(R.id.tvTips);

        tvTitle.setTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("TxtTitleColor"));
        tvTitle.setTextSize(itemTextSizeBig);
        tvTips.setTextColor(textColorTips);
        tvTips.setTextSize(itemTextSizeSmall);
        // Array order fixes the index: 0 and 1 are the two durations, 2 is cancel. The position
        // argument highlights the matching entry, and a value outside 0 to 2 highlights none.
        TextView[] views = new TextView[]{tv3Hour,tv24Hour,tvCancel};
        for (int i = 0; i < views.length; i++) {
            TextView view = views[i];
            view.setTextSize(itemTextSizeNormal);
            view.setTextColor(i == position ? textColorSelected : textColorNormal);
            int clickPosition = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel (index 2) stores an empty label and unchecked, which turns online
                    // login off. For example, tapping tv24Hour stores checked=true, its label and
                    // index 1.
                    String[] timeOnline = new String[]{"3小时","24小时",""};
                    spOnlineInfo.edit().putBoolean(STR_ONLINE_CHECKED, clickPosition != 2).apply();
                    spOnlineInfo.edit().putString(STR_ONLINE_TIME, timeOnline[clickPosition]).apply();
                    spOnlineInfo.edit().putInt(STR_ONLINE_TIME_INDEX, clickPosition).apply();
                    callback.onTimeSelect(clickPosition,timeOnline[clickPosition]);
                    mPopupWindow.dismiss();
                }
            });
        }

        // Tapping the shade closes the window without writing anything, but onDismiss still fires.
        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // Fires on every dismissal, so after a selection the callback receives onTimeSelect and
        // then onDismiss.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                callback.onDismiss();
            }
        });
    }

    /**
     * 手机在线登录--使用说明窗口
     */
    public void showOnlineInstructionsWindow(Context context) {
        // 一个自定义的布局，作为显示的内容
        View contentView = View.inflate(context,R.layout.popwindow_online_instructions, null);
        // Instruction popup: shows text only and reads or writes no preference state.
        float itemTextSizeNormal = tdxAppFuncs.getInstance().GetFontSize1080_JZ(tdxSizeSetV2.getInstance().GetJYLoginEdge("TextSizeNormal"));
        float itemTextSizeBig = tdxAppFuncs.getInstance().GetFontSize1080_JZ(tdxSizeSetV2.getInstance().GetJYLoginEdge("TextSizeBig"));
        LinearLayout llMain = contentView.findViewById(R.id.flMain);
        LinearLayout llDialog = contentView.findViewById(R.id.llDialog);
        GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.shape_online_white_bg);
        gradientDrawable.setColor(tdxColorSetV2.getInstance().GetTradeLoginColor("DialogBackgroundColor"));
        llDialog.setBackground(gradientDrawable);

        llMain.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeLoginColor("DialogShadeColor"));

        TextView tvTitle = contentView.findViewById(R.id.tvTitle);
        TextView tvTips = contentView.findViewById(R.id.tvTips);
        TextView tvSure = contentView.findViewById(R.id.tvSure);
        contentView.findViewById(R.id.viewLine).setBackgroundColor(tdxColorSetV2.getInstance().GetTradeLoginColor("LineColor"));

        tvTitle.setTextSize(itemTextSizeBig);
        tvTips.setTextSize(itemTextSizeNormal);
        tvSure.setTextSize(itemTextSizeBig);

        tvTitle.setTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("TxtTitleColor"));
        tvTips.setTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("TxtDialogColor"));
        tvSure.setTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("TxtSelectedColor"));

        PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.CENTER,0,0);
        // Clipping is turned off after the window is already showing, so the full-screen content
        // may extend past the screen edges.
        mPopupWindow.setClippingEnabled(false);

        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // The dismiss listener is empty, so closing this window has no further effect.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 将加密信息上传服务器
     */
    public void uploadEncryptInfo(Context context, String infoEncrypt, String sessionName) {
        // Nothing is uploaded unless a duration other than cancel was chosen.
        SharedPreferences spOnlineInfo = context.getSharedPreferences(JYLOGIN_ONLINE, Context.MODE_PRIVATE);
        boolean isChecked = spOnlineInfo.getBoolean(STR_ONLINE_CHECKED,false);
        if (!isChecked)
            return;
        // The oid is the fallback for the stored token below and is always the Token sent with
        // applysso.
        String token = GetOid(context);
        // A token saved by an earlier applysso or checksso takes priority over the oid.
        String stringValue = spOnlineInfo.getString(STR_RESULT_TOKEN, token);
        tdxJsonIXComm jsonComm = new tdxJsonIXComm();
        try {
            jsonComm.Add("Token", stringValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Asks the server whether a key is already stored for this token before generating a new
        // one.
        tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData(
                "JSSO:checksso",
                jsonComm.GetArrayString(),
                "SM_THDLOGINLOGINSMGRTX",
                new ITdxJsonCallBack() {
                    @Override
                    public void onCallBack(Object pUser, String pResult) {
                        // Only a failed parse stops here; the error code is not checked at this
                        // stage.
                        tdxT2EEReuslt resultData = tdxJsonJx.ProecessT2EEResult(pResult);
                        if (resultData == null)
                            return;
                        String reserve = resultData.GetReturnItem("Reserve");   //私钥
                        // Only the MD5 of sessionName is stored and compared.
                        String currentSessionName = tdxStaticFuns.stringToMD5(sessionName);
                        String sessionNameStorage = spOnlineInfo.getString(STR_SESSION_NAME,"");
                        //10800为3小时，24*60*60为24小时，invalidTime为0时数据总是失效
                        if (TextUtils.isEmpty(reserve) || !currentSessionName.equals(sessionNameStorage)){
                            spOnlineInfo.edit().putString(STR_SESSION_NAME, currentSessionName).apply();
                            // handlerEncrypt saves the new ciphertext at once and returns "" if
                            // encryption failed.
                            String priKey = handlerEncrypt(spOnlineInfo, infoEncrypt);
                            try {
                                // The default index 2 maps to a lifetime of 0. Example: index 0
                                // sends invalidTime 10800. An index above 2 throws and is caught
                                // below.
                                int timeIndex = spOnlineInfo.getInt(STR_ONLINE_TIME_INDEX, 2);
                                int[] times = new int[]{10800, 24*60*60,0};
                                tdxJsonIXComm jsonComm1 = new tdxJsonIXComm();
                                jsonComm1.Add("SSOMode", 399);
                                jsonComm1.Add("invalidTime", times[timeIndex]);
                                jsonComm1.Add("Reserve", priKey);    //私钥加密存在reserve字段
                                jsonComm1.Add("Token", token);
                                tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData(
                                        "JSSO:applysso",
                                        jsonComm1.GetArrayString(),
                                        "SM_THDLOGINLOGINSMGRTX",
                                        new ITdxJsonCallBack() {

                                            @Override
                                            public void onCallBack(Object pUser, String pResult) {
                                                tdxT2EEReuslt resultData = tdxJsonJx.ProecessT2EEResult(pResult);
                                                // Stricter than the outer check: this result is used
                                                // only when the error code is exactly 0.
                                                if (resultData == null || resultData.mErrorCode != 0)
                                                    return;
                                                // A non-empty returned token replaces
                                                // STR_RESULT_TOKEN; an empty one leaves the old
                                                // value in place.
                                                String token = resultData.GetReturnItem("Token");   //服务器返回token
                                                if (!TextUtils.isEmpty(token)) {
                                                    spOnlineInfo.edit().putString(STR_RESULT_TOKEN, token).apply();
                                                }
                                            }

                                            @Override
                                            public void exception(int pErrorid, String pErrormessage) {

                                            }
                                        }
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    // Transport failures are ignored, so nothing is stored and no retry happens.
                    @Override
                    public void exception(int pErrorid, String pErrormessage) {

                    }
                }
        );
    }

    /**
     * 加密操作
     * @param infoEncrypt 用户信息
     * @return 私钥
     */
    public String handlerEncrypt(SharedPreferences spOnlineInfo,String infoEncrypt){
        // Returns "" and leaves ENCRYPT_INFO unchanged on any failure. A single doFinal means the
        // input must fit in one RSA block for the provider's default key size and padding.
        String priKey = "";
        try {
            Cipher encodeCipher = Cipher.getInstance("RSA");
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            // Each call makes a new key pair, so only the private key returned by this call can
            // decrypt the ciphertext saved by this call.
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            PublicKey publicKey = keyPair.getPublic();
            PrivateKey privateKey = keyPair.getPrivate();

            encodeCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] infoEncryptByte = encodeCipher.doFinal(infoEncrypt.getBytes());
            // DEFAULT Base64 adds line breaks, and decrypt uses DEFAULT as well, so the two match.
            String encodeStr = new String(android.util.Base64.encode(infoEncryptByte, android.util.Base64.DEFAULT));    //加密后的用户信息

            // The private key is sent in its PKCS#8 encoding, which getPrivateKey parses back with
            // PKCS8EncodedKeySpec.
            priKey = android.util.Base64.encodeToString(privateKey.getEncoded(), android.util.Base64.DEFAULT);
            spOnlineInfo.edit().putString(ENCRYPT_INFO,encodeStr).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return priKey;
    }

    /**
     * 交易登录---在线登录
     */
    public void tradeLoginOnline(Context context) {
        SharedPreferences spOnlineInfo = context.getSharedPreferences(JYLOGIN_ONLINE, Context.MODE_PRIVATE);
        // Reset first, so the flag stays false after every early return and becomes true only when
        // the silent login succeeds.
        spOnlineInfo.edit().putBoolean(STR_LOGIN_SUCCESS, false).apply();

        boolean isChecked = spOnlineInfo.getBoolean(STR_ONLINE_CHECKED, false);
        String value = spOnlineInfo.getString(STR_RESULT_TOKEN, "");
        if (!isChecked)
            return;
        if (TextUtils.isEmpty(value)) {
            tdxLogOut.d("LoginOnlineUtil","token 为null,本地数据异常,请重新登录手机帐号!");
            return;
        }
        try {
            tdxJsonIXComm jsonComm = new tdxJsonIXComm();
            jsonComm.Add("Token", value);

            // checksso with the stored token returns the private key in Reserve and a new token in
            // Ticket.
            tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData(
                    "JSSO:checksso",
                    jsonComm.GetArrayString(),
                    "SM_THDLOGINLOGINSMGRTX",
                    new ITdxJsonCallBack() {
                        @Override
                        public void onCallBack(Object pUser, String pResult) {
                            tdxT2EEReuslt resultData = tdxJsonJx.ProecessT2EEResult(pResult);
                            // Only negative codes are rejected here; zero and positive codes go
                            // on.
                            if (resultData == null || resultData.mErrorCode < 0)
                                return;
                            String reserve = resultData.GetReturnItem("Reserve");
                            String tokenTicket = resultData.GetReturnItem("Ticket");
                            if (TextUtils.isEmpty(reserve))
                                return;
                            String encryptStorage = spOnlineInfo.getString(ENCRYPT_INFO,"");
                            if (TextUtils.isEmpty(encryptStorage))
                                return;
                            // Ticket replaces the stored token before decryption. If Ticket is
                            // empty, the next call stops at the empty-token check.
                            spOnlineInfo.edit().putString(STR_RESULT_TOKEN, tokenTicket).apply();
                            // A bad key gives null, decrypt then returns "", and the split check
                            // below stops the flow.
                            PrivateKey privateKey = getPrivateKey(reserve);
                            String decrypt = decrypt(privateKey, encryptStorage);   //解析服务器返回的加密数据
                            // The plaintext is comma-separated and needs at least five fields; ""
                            // splits into one element and stops here. Example: "a,b,c,d,e" fills
                            // the five keys in order. A comma inside a field would shift the
                            // values.
                            String[] split = decrypt.split(",");
                            JSONObject loginObj = new JSONObject();
                            if (split.length < 5)
                                return;
                            try {
                                loginObj.put("yhxxdlzh",split[0]);
                                loginObj.put("yhxxdlmm",split[1]);
                                loginObj.put("yhxxdllx",split[2]);
                                loginObj.put("yhxxqsid", split[3]);
                                loginObj.put("yhxxyybid",split[4]);
                                loginObj.put("yhxxdlfs","0");
                                loginObj.put("LoginOnline",true);
                                // The fourth field is also parsed as an integer and set as the
                                // current QsID.
                                tdxAppFuncs.getInstance().SetCurQsID(Integer.valueOf(split[3]));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Silent login with the rebuilt fields; success needs both pErrCode 0
                            // and a result error code of 0.
                            tdxAppFuncs.getInstance().tdxFuncCall(context, "", "tdxLoginJySilence", loginObj.toString(), new tdxWebViewCtroller.tdxWebCallListener() {
                                @Override
                                public void onCallBackListener(String pMessData, String pMessFrom, int pErrCode, String pRetData) {
                                    if(pErrCode==0)
                                    {
                                        //获取登录结果信息，返回的为JSON格式。
                                        tdxT2EEReuslt t2eeResult = tdxJsonJx.ProecessT2EEResult(pRetData);
                                        if(t2eeResult==null) {

                                        }else {
                                            if(t2eeResult.mErrorCode==0)
                                            {
                                                String strAccTip = t2eeResult.GetReturnItem("yhxxdlzh");
                                                String nMode = t2eeResult.GetReturnItem("yhxxdlfs");
                                                String strSessionName = t2eeResult.GetReturnItem("SessionName");
                                                // Marks success and calls tdxActivity on the current
                                                // view, if there is one.
                                                spOnlineInfo.edit().putBoolean(STR_LOGIN_SUCCESS,true).apply();
                                                UIViewBase curView = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
                                                if (curView!=null)
                                                    curView.tdxActivity();
                                            }
                                            else{
                                                try {
                                                    JSONObject jsonObject = new JSONObject(t2eeResult.mErrorInfo);
                                                    String accInfo = jsonObject.getString("yhxxdlzh");
                                                    String loginType = jsonObject.getString("yhxxdlfs");
                                                    String errInfo = jsonObject.getString("ErrInfo");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void exception(int pErrorid, String pErrormessage) {

                        }
                    }
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解密操作
     */
    public String decrypt(PrivateKey privateKey, String originStr) {
        // Returns "" on any failure, including a null key or corrupt Base64.
        String decodeStr = "";
        try {
            Cipher decodeCipher = Cipher.getInstance("RSA");
            decodeCipher.init(Cipher.DECRYPT_MODE, privateKey);

            byte[] originBase64 = Base64.decode(originStr,Base64.DEFAULT);
            byte[] bytes = decodeCipher.doFinal(originBase64);
            decodeStr = new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeStr;

    }

    /**
     * 根据原始私钥获取对应的私钥
     */
    public PrivateKey getPrivateKey(String priKey) {
        PrivateKey privateKey = null;
        // priKey must be non-null; the caller checks that it is non-empty first. Decoding happens
        // outside the try block.
        byte[] keyBytes = android.util.Base64.decode(priKey.getBytes(), android.util.Base64.DEFAULT);

        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);

        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // Returns null if the bytes are not a valid PKCS#8 RSA key.
            privateKey = keyFactory.generatePrivate(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return privateKey;
    }

    /**
     * 背景透明度调节
     */
    public void setBackgroundAlpha(float alpha) {
        // Sets the main activity window's alpha (0 to 1) and adds FLAG_DIM_BEHIND, which is never
        // cleared here. The main activity must be non-null.
        Activity activity = tdxAppFuncs.getInstance().getMainActivity();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public String GetOid(Context context) {
        // Reads KEY_OID from a separate preferences file, giving "" if missing, and strips
        // underscores, e.g. "ab_cd" becomes "abcd".
        SharedPreferences preferences = context.getSharedPreferences("SHARED_YHTINFO",Context.MODE_PRIVATE);
        String key_oid = "";
        if (preferences != null)
            key_oid = preferences.getString("KEY_OID","");
        key_oid = key_oid.replace("_","");

        return key_oid;
    }

    @Override
    public int GetRegWebType() {
        return 2;
    }

    @Override
    public void onSendOper(String pMessData, String pMessFrom, String pRetData) {
        // Only "TdxYHTLoginOK" starts the silent trade login; requestAuthority runs for every
        // message.
        if("TdxYHTLoginOK".equals(pMessFrom))
            tradeLoginOnline(tdxAppFuncs.getInstance().getMainActivity());
        requestAuthority();
    }

    /**
     * 请求权限
     */
    public void requestAuthority() {
        // The request body is a one-element array: [{"type":"increment"}].
        JSONArray condsArray = new JSONArray();
        JSONObject condsObject = new JSONObject();
        try {
            condsObject.put("type", "increment");
            condsArray.put(condsObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent through the tdxTx session manager, not the MsgServiceManager used by the login
        // calls.
        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData(
                "yht_session_nm",
                "PMT.selectAuthById",
                condsArray.toString(),
                "",
                new ITdxJsonCallBack() {
                    @Override
                    public void onCallBack(Object pUser, String pResult) {
                        tdxT2EEReuslt resultData = tdxJsonJx.ProecessT2EEResult(pResult);
                        if (resultData == null)
                            return ;
                        if (resultData.mErrorCode < 0)
                            return ;
                        // Each returned row's authority code is added, in order, with no duplicate
                        // check here.
                        for (int i = 0; i < resultData.GetRealReturnNum(); i++) {
                            String authority = resultData.GetReturnItem("authority", i);
                            tdxAppFuncs.getInstance().addAuthorityCode(authority);
                        }
                    }

                    @Override
                    public void exception(int pErrorid, String pErrormessage) {

                    }
                }
        );
    }
}
