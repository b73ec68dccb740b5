/*
 * A subscriber of quote pushes (tdxHqPushUtil.SetHqSubcribe).
 */
package com.syvitix.tdxUtil;

public interface ITdxHQPushInterface {
	/** The tag that comes back with each push of job nIndex. */
	String getJobDataStr(int nIndex);

	/** Pushes reach only a subscriber that is active. */
	boolean IsObjActivity();

	/** A push: the job tag, the command and a tdxHqPushUtil.tdxHQPushDataInfo. */
	void onHqPushDataRec(String szobjFlag, int nCmd, Object data);
}
