/*
 * Declares a web-view contract: a listener that receives named web calls with parameters, ids and
 * a reply callback, plus access to the shown view and a teardown call.
 */
package com.syvitix.callback;

import android.view.View;

import com.syvitix.AndroidCore.tdxModuleInterface;

public interface CustomWebViewInterface {
    interface tdxWebCallListener{
       String onTdxWebCall(String name, String	param, String	gid, String	prid, tdxModuleInterface.tdxModeuleWebCallListener	callback);
    }

    void SetTdxWebCallListener(tdxWebCallListener l);

    View GetShowView();

    void destroy();
}
