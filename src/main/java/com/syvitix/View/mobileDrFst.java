/*
 * The multi-day intraday chart of the landscape stock screen: the intraday chart over the number
 * of days the user set (2 to 5), in the landscape screen's colours, with the name of its chosen
 * indicator at the bottom. The quote server has today's quote only, so the earlier days stay empty.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;

public class mobileDrFst extends mobileFst {

	private int mnZbAcNo = 0;
	private String mszZbAcName = "";

	public mobileDrFst(Context context) {
		super(context);
		setColorNode("HPGGK");
		mnDayNum = Math.max(1, tdxProcessHq.getInstance().GetHqggDrFstDays());
	}

	/** Rereads the day count after the user changed it. */
	public void FixDayNum() {
		mnDayNum = Math.max(1, tdxProcessHq.getInstance().GetHqggDrFstDays());
		invalidate();
	}

	public void SetZbAcCode(int nAcNo, String strAcName) {
		mnZbAcNo = nAcNo;
		mszZbAcName = strAcName == null ? "" : strAcName;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mszZbAcName.isEmpty())
			return;
		mPaint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(26));
		mPaint.setColor(GetColor("Level"));
		canvas.drawText(mszZbAcName, 4, getHeight() - 6, mPaint);
	}
}
