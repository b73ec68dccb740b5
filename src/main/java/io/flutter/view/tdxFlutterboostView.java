/*
 * General Flutter page (id 839450624, opened by tdxOpenFlutter): its route is the Dart entrypoint.
 * Pages register notifications for it (tdxRegNotificationFlutter); each one reaches Dart as a call
 * of the registered callback, or of the notification name when none was given. getFlutterColor
 * gives the page the current skin and its colours.
 */
package io.flutter.view;

import android.content.Context;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxFlutterboostView extends TdxFlutterViewBase implements IRegWebInterface {

    public tdxFlutterboostView(Context context) {
        super(context, "main");
    }

    @Override
    public int GetRegWebType() {
        return 2;
    }

    @Override
    public void onSendOper(String operCallBack, String key, String data) {
        if (mbViewExitFlag) {
            tdxAppFuncs.getInstance().GetRegWebManager().UnRegisterWeb(this, key);
            return;
        }
        invokeFlutter(TextUtils.isEmpty(operCallBack) ? key : operCallBack, data);
    }

    public String getFlutterColor() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("themeName", tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());
            jo.put("BackColor", String.format("#%08X", tdxColorSetV2.getInstance().GetTdxColorSet("Flutter", "BackColor")));
            jo.put("TxtColor", String.format("#%08X", tdxColorSetV2.getInstance().GetTdxColorSet("Flutter", "TxtColor")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
