/*
 * Flutter watchlist screen (id 839712768, main-bar "flutterZxgView", and the ZXGLandscapePage
 * route). While open it sits on tdxFlutterUtil's watchlist stack, so group changes from other
 * pages reach it through sendWebCallMsgToFlutter.
 */
package io.flutter.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import io.flutter.tdxfluttermodule.tdxFlutterUtil;

public class TdxFlutterZxgView extends TdxFlutterViewBase {

    public TdxFlutterZxgView(Context context) {
        super(context, "zxgMain");
    }

    @Override
    public View InitView(Handler handler, Context context) {
        View view = super.InitView(handler, context);
        tdxFlutterUtil.getInstance().addFlutterZxgView(this);
        return view;
    }

    @Override
    public void ExitView() {
        tdxFlutterUtil.getInstance().removeFlutterZxgView(this);
        super.ExitView();
    }

    /** Sends a web-call message (name and JSON parameter) to this screen's Dart side. */
    public void sendWebCallMsgToFlutter(String msg, String param) {
        invokeFlutter(msg, param);
    }
}
