/*
 * Operation types of the behaviour statistics.
 */
package com.syvitix.tdxUtil;

public class tdxKEY {
	public static final int KEY_XWTJ_CMD = 1;
	public static final int OPER_SEARCH = 2;
}
