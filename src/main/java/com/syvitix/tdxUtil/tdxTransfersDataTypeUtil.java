/*
 * Number parsing that gives a default instead of throwing.
 */
package com.syvitix.tdxUtil;

public class tdxTransfersDataTypeUtil {

	public static int GetParseInt(String str, int nDefault) {
		try {
			// trim lets " 42 " parse as 42; "4.2", "abc" and null (trim throws
			// NullPointerException) all fall into the catch and give nDefault.
			return Integer.parseInt(str.trim());
		} catch (RuntimeException e) {
			return nDefault;
		}
	}

	public static int GetParseInt(String str) {
		return GetParseInt(str, 0);
	}

	/**
	 * The default is a boxed Float, so a null default makes an unparsable string give null.
	 */
	public static Float GetParseFloat(String str, Float fDefault) {
		try {
			return Float.parseFloat(str.trim());
		} catch (RuntimeException e) {
			return fDefault;
		}
	}

	public static float GetParseFloat(String str) {
		return GetParseFloat(str, 0f);
	}

	public static double GetParseDouble(String str, double fDefault) {
		try {
			return Double.parseDouble(str.trim());
		} catch (RuntimeException e) {
			return fDefault;
		}
	}

	/**
	 * Behaves as GetParseDouble(str, 0).
	 */
	public static double GetParseDouble(String str) {
		try {
			return Double.parseDouble(str.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
