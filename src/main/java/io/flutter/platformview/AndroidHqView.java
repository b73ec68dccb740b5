/*
 * Wraps a native UIViewBase as a Flutter platform view and links it to Dart through an optional
 * per-view method channel. Construction reads creationParams to choose a view type from the
 * action. It copies the action and security code fields into a Bundle, builds and initializes the
 * native view, and hooks its broadcast listener so native notifications reach Dart as
 * TDXMSG_CALL_BACK. In the other direction, FlutterInvokeNative calls carry a JSON string that is
 * parsed and handed to the native view through SendCallBackMsg when it has a MSGTYPE.
 */
package io.flutter.platformview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName : AndroidHqView View
 * @Description : 显示
 */
public class AndroidHqView implements PlatformView, MethodChannel.MethodCallHandler {
    // ----------------------------------------------------------------------
    // 定义成员变量
    // ----------------------------------------------------------------------
    /* 显示视图 */
    private UIViewBase mCurViewBase;

    /* 消息管道*/
    private MethodChannel mChannel;

    //创建flutterView
    @SuppressWarnings("unchecked")
    public AndroidHqView(Context context, int id, Map<String, Object> creationParams, BinaryMessenger messenger) {
        // A null map is replaced so the containsKey checks below never throw.
        if (null == creationParams) creationParams = new HashMap<>();
        // Without methodChannelName no channel exists: Dart cannot call this view, and the
        // two-argument invokeFlutterMethod only writes its trace.
        if (creationParams.containsKey("methodChannelName")) {
            registerMethodCallHandler(messenger, (String) creationParams.get("methodChannelName"));
        }

        // Default view type. Action LAB_ZST or LAB_ZST_DR selects one of the two other values
        // below, and any other action keeps this one.
        int viewType = 386334720;
        if (creationParams.containsKey("action")) {
            // A non-String action throws ClassCastException, and an action key mapped to null
            // throws NullPointerException at equals.
            String action = (String) creationParams.get("action");

            if (action.equals("LAB_ZST")) {
                viewType = 386400256;
            } else if (action.equals("LAB_ZST_DR")) {
                viewType = 386465792;
            }
        }

        Bundle bundle = new Bundle();
        if (creationParams.containsKey("action")) {
            bundle.putString("action", (String) creationParams.get("action"));
        }
        if (creationParams.containsKey("codeList")) {
            // codeList must be a HashMap. ZQCODE and ZQNAME are cast to String, and ZQSETCODE must
            // be an Integer because a missing one makes the unboxing throw NullPointerException.
            HashMap<String, Object> codemap = (HashMap<String, Object>) creationParams.get("codeList");
            bundle.putString("ZQCODE", (String) codemap.get("ZQCODE"));
            bundle.putString("ZQNAME", (String) codemap.get("ZQNAME"));
            bundle.putInt("ZQSETCODE", (Integer) codemap.get("ZQSETCODE"));
        }
        // After creation the view type and bundle are set on the view base again. InitView gets
        // the handler from tdxAppFuncs, and the view it returns is tagged with the view base.
        mCurViewBase = UIViewManage.CreateViewBase(context, viewType, bundle);
        mCurViewBase.mViewType = viewType;
        mCurViewBase.setBundleData(bundle);
        mCurViewBase.InitView(tdxAppFuncs.getInstance().GetHandler(), context).setTag(mCurViewBase);

        mCurViewBase.tdxActivity();
        // Every native broadcast is forwarded to Dart as a JSON string, and the listener always
        // returns null.
        mCurViewBase.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
            @Override
            public String onOemNotify(JSONObject structBroadCastInfo) {
                invokeFlutterMethod("TDXMSG_CALL_BACK", structBroadCastInfo.toString());
                return null;
            }
        });
        outTrace("===Flutter=Native=ViewType:" + mCurViewBase.mViewType + "=createMethodChannel");
    }

    private void sendCallBackMsg(JSONObject msgJo) {
        // Ignores calls made before the view exists or with no message.
        if (null == mCurViewBase) return;
        if (null == msgJo) return;
        mCurViewBase.SendCallBackMsg(msgJo);
    }

    @Override
    public View getView() {
        return mCurViewBase.GetShowView();
    }

    private void outTrace(String strTrace) {
        if (null == strTrace) return;
        System.out.println(strTrace);
    }

    @Override
    public void dispose() {
        if (null != mChannel) mChannel.setMethodCallHandler(null);
        if (null != mCurViewBase) mCurViewBase.SetTdxViewOemListener(null);
        if (null != mCurViewBase) mCurViewBase.ExitView();
    }

    // 注册消息管道
    public void registerMethodCallHandler(BinaryMessenger messenger, String messageChannel) {
        // An empty or null name leaves mChannel null, so the two-argument invokeFlutterMethod
        // drops its sends.
        if (TextUtils.isEmpty(messageChannel)) return;
        this.mChannel = new MethodChannel(messenger, messageChannel);
        this.mChannel.setMethodCallHandler(this);
    }

    // 调用flutter的方法
    public void invokeFlutterMethod(String methodName, String arguments) {
        // The trace comes first, so it is printed even when there is no channel. The send does not
        // wait for any answer from Dart.
        outTrace("===Flutter=Native=ViewType:" + mCurViewBase.mViewType + "=invokeMethod\ufffd\ufffd" + methodName);
        if (null == mChannel) return;
        mChannel.invokeMethod(methodName, arguments);
    }

    /**
     * 调用flutter的方法
     */
    public void invokeFlutterMethod(String methodName, String arguments, MethodChannel.Result result) {
        outTrace("===Flutter=Native=ViewType:" + mCurViewBase.mViewType + "=invokeMethod\ufffd\ufffd" + methodName);
        // result receives Dart's reply, its error, or notImplemented.
        mChannel.invokeMethod(methodName, arguments, result);
    }

    /**
     * flutter回调
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // Only FlutterInvokeNative is handled. It needs non-null arguments because toString is
        // called on them. It is answered with its own method name after processing, whatever
        // processing did. Any other method gets notImplemented.
        switch (methodCall.method) {
            case "FlutterInvokeNative":
                outTrace("===Flutter=Native=ViewType:" + mCurViewBase.mViewType + "=\ufffd\ufffd\u02bd\ufffd\ufffd" + methodCall.method + "=\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + methodCall.arguments);
                processMethodCall(methodCall.arguments.toString());
                result.success(methodCall.method);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    private void processMethodCall(String strJson) {
        // A parse failure leaves msgJo null and returns early. Valid JSON without a non-empty
        // MSGTYPE is also dropped. For example, {"MSGTYPE":"X"} is passed on whole, but {"A":1} is
        // not.
        if (TextUtils.isEmpty(strJson)) return;
        JSONObject msgJo = null;
        String msgtype = "";
        try {
            msgJo = new JSONObject(strJson);
            msgtype = msgJo.optString("MSGTYPE");
        } catch (Exception e) {
            msgtype = "";
        }

        if (null == msgJo) return;
        if (TextUtils.isEmpty(msgtype)) return;

        sendCallBackMsg(msgJo);
    }
}
