/*
 * The quote core's text functions, which the views called as native code; here they are worked
 * out in Java: numbers with fixed decimals or with the units 万 and 亿, and the limit-up texts of a
 * Shanghai/Shenzhen stock from its two status words:
 *   Ztstatus1  today's limit state: 1 sealed at limit up (涨停), 2 sealed at limit down (跌停),
 *              3 reached limit up and opened again (炸板), 0 none;
 *   Ztstatus2  the run of limit-up boards up to today: (days << 8) | boards, e.g. 5 days with
 *              3 boards is 0x0503.
 */
package com.syvitix.hq.tdxGlobalFuncs;

import java.util.Locale;

public class NativeFunc {

	/** The indicator codes live in the native core only; in Java there is nothing to load. */
	public static void AS_InitZbAcCode() {
	}

	/** The value with nXsws decimals, e.g. (12.3456, 3) gives "12.346". */
	public static String AS_FixXsgs(float fValue, int nXsws) {
		return String.format(Locale.ROOT, "%." + nXsws + "f", fValue);
	}

	/** The value in 亿 from 1e8 and in 万 from 1e4, with nXsws decimals, e.g. (123456789, 1) gives "1.2亿". */
	public static String AS_AnalMoney(float fValue, int nXsws) {
		double dValue = fValue;
		if (Math.abs(dValue) >= 1e8)
			return AS_FixXsgs((float) (dValue / 1e8), nXsws) + "亿";
		if (Math.abs(dValue) >= 1e4)
			return AS_FixXsgs((float) (dValue / 1e4), nXsws) + "万";
		return AS_FixXsgs(fValue, nXsws);
	}

	/**
	 * As AS_AnalMoney, but for a narrow cell: a number of three or more integer places drops its
	 * decimals, e.g. 3360 gives "3360", 12345 "1.2万" and 1234567 "123万".
	 */
	public static String AS_AnalToPlaceholder3(float fValue, int nXsws) {
		double dValue = fValue;
		String strUnit = "";
		if (Math.abs(dValue) >= 1e8) {
			dValue /= 1e8;
			strUnit = "亿";
		} else if (Math.abs(dValue) >= 1e4) {
			dValue /= 1e4;
			strUnit = "万";
		}
		return AS_FixXsgs((float) dValue, Math.abs(dValue) >= 100 ? 0 : nXsws) + strUnit;
	}

	/** The text of today's limit state: 涨停, 跌停, 炸板, or "" for none. */
	public static String AS_GetSignZtStatus1(int nZtstatus1) {
		switch (nZtstatus1) {
			case 1:
				return "涨停";
			case 2:
				return "跌停";
			case 3:
				return "炸板";
			default:
				return "";
		}
	}

	/**
	 * The board run as text: 首板, N连板 when every day was a board, else N天M板; "" without a
	 * board. bPreDay gives the run as it stood yesterday, so a board sealed today is not counted.
	 */
	public static String AS_GetDaysAndZdtb(int nZtstatus1, int nZtstatus2, boolean bPreDay) {
		int nBoards = nZtstatus2 & 0xFF;
		int nDays = (nZtstatus2 >> 8) & 0xFF;
		if (bPreDay && nZtstatus1 == 1) {
			nDays--;
			nBoards--;
		}
		if (nBoards <= 0 || nDays < nBoards)
			return "";
		if (nDays == nBoards)
			return nBoards == 1 ? "首板" : nBoards + "连板";
		return nDays + "天" + nBoards + "板";
	}
}
