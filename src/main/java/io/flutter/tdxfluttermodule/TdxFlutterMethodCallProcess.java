/*
 * Dispatches method calls from a Flutter channel to native functions of tdxAppFuncs and answers
 * through MethodChannel.Result. tdxWebCall goes through tdxFuncCall, adding the view type as
 * instance and, for two opening functions, the channel name as activity. tdxSendData goes through
 * tdxSendData and answers with the error code and key data as a JSON string. Both reply from
 * native callbacks, so each listener holds the Result until it fires.
 */
package io.flutter.tdxfluttermodule;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class TdxFlutterMethodCallProcess {
    private Context context;
    public  static TdxFlutterMethodCallProcess createTdxFlutterMethodCallProcess(Context context){
        return new TdxFlutterMethodCallProcess(context);
    }

    public TdxFlutterMethodCallProcess(Context context){
        this.context = context;
    }
    public void onMethodCall( MethodCall methodCall,  MethodChannel.Result result, int viewType, String methodChannelName) {
        if (methodCall.method.equals("tdxFlutterToAndroidMethod")) {
            // Answered at once, with no native work.
            result.success("success");
        } else if (methodCall.method.equals("tdxFlutterToNative_Function_PKMethod")) {
            String flutterParam = methodCall.argument("flutterParam");
        } else if (methodCall.method.equals("tdxWebCall")) {
            // The function name and parameters are read under the key names shared in
            // tdxFlutterUtil.
            String funcName = methodCall.argument(tdxFlutterUtil.KEY_FLUTTERFUNCNAME);
            Map<String, Object> dictFuncParam = methodCall.argument(tdxFlutterUtil.KEY_FLUTTERFUNCPARAM);
            // A missing parameter map is replaced, so instance can always be added.
            if (null == dictFuncParam) dictFuncParam = new HashMap<>();
            // The view type is stored as a string, so 5 becomes "5".
            dictFuncParam.put("instance", viewType + "");
            if (!TextUtils.isEmpty(methodChannelName)) {
                // activity is added only when a channel name exists and the function is
                // tdxOpenNativeModule or tdxOpenUrl.
                if (TextUtils.equals(funcName, "tdxOpenNativeModule") || TextUtils.equals(funcName, "tdxOpenUrl")) {
                    dictFuncParam.put("activity", methodChannelName);
                }
            }

            // The whole map is serialized with fastjson. For example, Dart params {"a":1} with
            // view type 5 become an object holding a and instance "5".
            tdxFuncWebCall(funcName, JSON.toJSONString(dictFuncParam), result, viewType);
        } else if (methodCall.method.equals("tdxSendData")) {
            String strFuncName = methodCall.argument(tdxFlutterUtil.KEY_FLUTTERFUNCNAME);
            String strDataSquareBrackets = methodCall.argument(tdxFlutterUtil.KEY_FUNCDATASQUAREBRACKETS);

            Map<String, Object> strOptParam = methodCall.argument(tdxFlutterUtil.KEY_FLUTTEROPTPARA);
            Object strFuncData = methodCall.argument(tdxFlutterUtil.KEY_FLUTTERFUNCDATA);
            // String function data is sent as is. Any other value is serialized to JSON, and null
            // becomes an empty string.
            String strData = "";
            if (null != strFuncData) {
                if (strFuncData instanceof String) {
                    strData = (String) strFuncData;
                } else {
                    strData = JSON.toJSONString(strFuncData);
                }

            }
            String strOptParamStr = JSON.toJSONString(strOptParam);

            // The caller id here is the bare page id, without the view type suffix that
            // tdxFuncWebCall appends.
            tdxAppFuncs.getInstance().tdxSendData(tdxFlutterUtil.V_FLUTTERPAGEID, strFuncName, strData, strOptParamStr, new tdxWebViewCtroller.tdxSendCallBackListener() {
                @Override
                public void onRecData(String strFuncName, String strOptParam, int nErrCode, String strKeyData) {
                    // The reply is a JSON object with ERR_CODE and KEY_DATA. For example, error 0
                    // and key data abc give ERR_CODE 0 and KEY_DATA "abc".
                    JSONObject jsonResult = new JSONObject();
                    try {
                        jsonResult.put("ERR_CODE", nErrCode);
                        jsonResult.put("KEY_DATA", strKeyData);
                        result.success(jsonResult.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


        } else if (methodCall.method.equals("tdxFlutterToNative_Function_MpTickMxMethod")) {
            String Startxh = methodCall.argument("MpTickMxMethod_ParamsName");
            try {
                com.alibaba.fastjson.JSONObject myJson = JSON.parseObject(Startxh);
                int StartXh = myJson.getIntValue("Startxh");
                int Wantnum = myJson.getIntValue("Wantnum");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            // Unknown methods get notImplemented so the Dart side receives an error rather than
            // waiting for a reply.
            result.notImplemented();
        }
    }

    private void tdxFuncWebCall(String strFuncName, String paramJson, final MethodChannel.Result result, int viewType) {
        // The caller id joins the page id and view type, giving __FlutterPageId:5 for view type 5.
        // This matches the instance value placed in the parameters.
        tdxAppFuncs.getInstance().tdxFuncCall(tdxFlutterUtil.V_FLUTTERPAGEID + ":" + viewType, strFuncName, paramJson, new tdxWebViewCtroller.tdxWebCallListener() {
            @Override
            public void onCallBackListener(String strCallerId, String strFuncName, int nErrCode, String strResult) {
                AnsFlutterResult(nErrCode, strResult, strResult, strFuncName, result);
            }
        });
    }

    private void AnsFlutterResult(int errCode, String errMessage, String data, String funcName, MethodChannel.Result result) {
        // Only data is sent back; errCode, errMessage and funcName are not part of the reply. A
        // null Result is ignored. An exception from success, such as one raised by a second reply,
        // is printed instead of thrown.
        if (null == result) return;
        try {
            result.success(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
