/*
 * The trade user's records kept on the phone: here the fingerprint bindings, one per trade
 * account alias in the prefs file "fingerprint": the password encrypted with the fingerprint key
 * under "tdxFPKey_<alias>" and the IV of that encryption under "tdxFPIV_<alias>" (FingerprintHelper
 * reads it to decrypt). Both values are Base64 URL_SAFE text.
 */
package com.syvitix.tdxJyInfo;

import android.content.Context;
import android.content.SharedPreferences;

public class tdxUserRecored {

	public static final String FP_FILE = "fingerprint";
	public static final String FP_KEY_PRE = "tdxFPKey_";
	public static final String FP_IV_PRE = "tdxFPIV_";

	/** Stores the binding of alias; false when it could not be written. */
	public static boolean AddFPBinderInfo(Context context, String strAlias, String strEncPassWD, String strIV) {
		SharedPreferences sp = context.getSharedPreferences(FP_FILE, Context.MODE_PRIVATE);
		return sp.edit().putString(FP_KEY_PRE + strAlias, strEncPassWD).putString(FP_IV_PRE + strAlias, strIV).commit();
	}

	public static void RemoveFPBinderInfo(Context context, String strAlias) {
		SharedPreferences sp = context.getSharedPreferences(FP_FILE, Context.MODE_PRIVATE);
		sp.edit().remove(FP_KEY_PRE + strAlias).remove(FP_IV_PRE + strAlias).apply();
	}

	/** The IV stored with alias's binding, "" when there is none. */
	public static String GetFPBinderIV(Context context, String strAlias) {
		return context.getSharedPreferences(FP_FILE, Context.MODE_PRIVATE).getString(FP_IV_PRE + strAlias, "");
	}
}
