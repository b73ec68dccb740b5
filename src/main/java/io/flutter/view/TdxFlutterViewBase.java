/*
 * Common part of the app's Flutter screens. InitView registers the screen in tdxFlutterUtil under
 * a new page id, starts its own engine from the shared group on a Dart entrypoint (the bundle's
 * tdxFlutterRoute, else the screen's default) with that page id as argument, and hands the calls
 * of the engine's channel to TdxFlutterMethodCallProcess under the same id. ExitView destroys the
 * engine and drops the registration.
 */
package io.flutter.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.syvitix.AndroidCore.UIViewBase;

import io.flutter.enginegroup.EngineBindings;
import io.flutter.enginegroup.EngineBindingsDelegate;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.tdxfluttermodule.TdxFlutterMethodCallProcess;
import io.flutter.tdxfluttermodule.tdxFlutterUtil;

public abstract class TdxFlutterViewBase extends UIViewBase implements EngineBindingsDelegate {
    private static final String CHANNEL_NAME = "tdxFlutterCallNativeChannel";
    /** Page ids start at 1: tdxFlutterUtil never removes key 0. */
    private static int sLastPageId = 0;

    protected final int mPageId;
    protected EngineBindings mEngineBindings;
    private final String mDefaultEntry;

    protected TdxFlutterViewBase(Context context, String defaultEntry) {
        super(context);
        mPageId = ++sLastPageId;
        mDefaultEntry = defaultEntry;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        String entry = mDefaultEntry;
        if (mBundle != null) {
            entry = mBundle.getString("tdxFlutterRoute", mDefaultEntry);
            if (mBundle.containsKey("Title")) {
                mPhoneTobBarTxt = mBundle.getString("Title");
            }
        }
        tdxFlutterUtil.AddFlutterViewBase(mPageId, this);
        mEngineBindings = new EngineBindings(context, this, entry, String.valueOf(mPageId));
        mEngineBindings.attach();
        // The engine's surface; the engine stand-in draws nothing into it.
        SetShowView(new FrameLayout(context));
        return mShowView;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        TdxFlutterMethodCallProcess.createTdxFlutterMethodCallProcess(mContext)
                .onMethodCall(call, result, mPageId, CHANNEL_NAME);
    }

    /** Hands a message to the Dart side of this screen; dropped before InitView or after exit. */
    protected void invokeFlutter(String method, Object arguments) {
        if (mEngineBindings != null) {
            mEngineBindings.getChannel().invokeMethod(method, arguments);
        }
    }

    @Override
    public void ExitView() {
        if (mEngineBindings != null) {
            mEngineBindings.detach();
            mEngineBindings = null;
        }
        tdxFlutterUtil.RemoveObj(mPageId);
        super.ExitView();
    }
}
