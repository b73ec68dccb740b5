/*
 * The app's base Application: sets up the core, loads the configs and registers the modules. A
 * subclass adds its modules in AddModule and AddModuleDelay and its own setup in OemInit.
 */
package com.syvitix.AndroidCore;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.fingerprint.tdxFingerprintModule;
import com.syvitix.tdxguomi.tdxGuomiModule;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxUtil.tdxSharedReferences;

public class App extends Application {

	public static boolean mbOpenCrashHandler = true;

	@Override
	public void onCreate() {
		super.onCreate();
		tdxAppFuncs.getInstance().InitAppFuncs(this);
		OemInit(this);
		AddModule();
		AddModuleDelay();
		if (tdxAppFuncs.getInstance().GetUseFrameV3Flag()) {
			tdxFrameCfgV3.InitInstance(this);
			tdxFrameCfgV3.getInstance().LoadUIConfig();
			// The skin chosen last time (ChangeCurSkin saves it) wins over the config's initSkin.
			String strSkin = new tdxSharedReferences(this).getStringValue("curskin");
			if (!strSkin.isEmpty())
				tdxFrameCfgV3.getInstance().GetTdxSkinMan().SetCurSkinInfo(strSkin);
		}
		tdxAppFuncs.getInstance().SetModuleActions("CopyFileFinish", "", null);
	}

	public void OemInit(Context context) {
	}

	/** The framework's own modules: fingerprint login and the SM-certificate device module. */
	public void AddModule() {
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxFingerprintModule());
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxGuomiModule());
	}

	public void AddModuleDelay() {
	}

	/** Tells the modules, then ends the process's activities. */
	public void ExitApplication() {
		tdxAppFuncs.getInstance().SetModuleActions("APPEXIT", "", null);
		if (tdxAppFuncs.getInstance().getMainActivity() != null)
			tdxAppFuncs.getInstance().getMainActivity().finishAffinity();
	}

	/** The base has no OEM items. */
	public View OnGetOemTopBarItem(Context context, String strTag, tdxItemInfo info) {
		return null;
	}
}
