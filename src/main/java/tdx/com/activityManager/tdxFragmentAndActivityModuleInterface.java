/*
 * The module fragment与activity交互模块: opens views in the fragment activities, and carries out
 * the system settings that the views ask for (tdxSetXTSet; #GetColorSet# switches to skin CurNo).
 */
package tdx.com.activityManager;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxSkinMan;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxFragmentAndActivityModuleInterface implements tdxModuleInterface {
	@Override
	public String tdxQueryModuleInfo(Context context, String actionid, String param, Object srcLayout) {
		if ("ModuleName".equals(actionid))
			return "tdxFragmentAndAcivityUtil";
		return tdxAppFuncs.NO_PROCESS;
	}

	@Override
	public String tdxSetModuleActions(Context context, String actionid, String param, Object srcLayout, tdxActionResultListener listener) {
		if (!"tdxSetXTSet".equals(actionid))
			return tdxAppFuncs.NO_PROCESS;
		try {
			JSONObject set = new JSONObject(param);
			if ("#GetColorSet#".equals(set.optString("SetType"))) {
				tdxSkinMan skinMan = tdxFrameCfgV3.getInstance().GetTdxSkinMan();
				tdxSkinMan.tdxSkinInfo skin = skinMan.GetSkinInfoByIndex(set.optInt("CurNo"));
				if (skin != null)
					skinMan.ChangeCurSkin(context, skin.GetSkinDir().equals(skinMan.GetSKinBlackAlias()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
}
