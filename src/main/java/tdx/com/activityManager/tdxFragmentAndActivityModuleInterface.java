/*
 * The module fragment与activity交互模块: opens views in the fragment activities..
 */
package tdx.com.activityManager;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;

public class tdxFragmentAndActivityModuleInterface implements tdxModuleInterface {
	@Override
	public String tdxQueryModuleInfo(Context context, String actionid, String param, Object srcLayout) {
		if ("ModuleName".equals(actionid))
			return "tdxFragmentAndAcivityUtil";
		return tdxAppFuncs.NO_PROCESS;
	}
}
