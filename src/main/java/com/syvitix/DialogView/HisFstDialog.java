/*
 * The history intraday view that the landscape screen shows in a dialog when a K-line day is
 * picked: a bar with the stock, the day, previous and next day and close, over an intraday chart.
 * The day starts at the stock's quote date; previous and next step over weekdays (not past the
 * quote date) and move the K-line's cross to the new day through the process listener. The quote
 * server keeps no history ticks, so the chart shows the intraday data the server has.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.View.mobileFst;

import org.json.JSONObject;

import java.util.Calendar;

public class HisFstDialog {

	public interface OnCloseListener {
		void OnClose();
	}

	public interface OnProcessListener {
		void MoveCross(int date);
	}

	private final Context mContext;
	private LinearLayout mLayout;
	private TextView mTitle;
	private mobileFst mFst;
	private OnCloseListener mCloseListener;
	private OnProcessListener mProcessListener;

	private String mszName = "";
	private String mszCode = "";
	private int mnSetcode = 0;
	/** The day shown and the stock's quote date, yyyyMMdd. */
	private int mnDate = 0;
	private int mnLastDate = 0;

	public HisFstDialog(Context context) {
		mContext = context;
	}

	public void InitView(Handler handler, Context context) {
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet("HPGGK", "BackColor"));

		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.addView(CreateBtn("前一日", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MoveDay(-1);
			}
		}));
		mTitle = CreateBtn("", null);
		mTitle.setGravity(Gravity.CENTER);
		bar.addView(mTitle, new LinearLayout.LayoutParams(0, -2, 1));
		bar.addView(CreateBtn("后一日", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MoveDay(1);
			}
		}));
		bar.addView(CreateBtn("关闭", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCloseListener != null)
					mCloseListener.OnClose();
			}
		}));
		mLayout.addView(bar, new LinearLayout.LayoutParams(-1, tdxAppFuncs.getInstance().GetValueByVRate(60f)));

		mFst = new mobileFst(context);
		mFst.InitControl(View.generateViewId(), 0, handler, context, null);
		mFst.SetPopMode();
		mLayout.addView(mFst, new LinearLayout.LayoutParams(-1, 0, 1));
	}

	private TextView CreateBtn(String strText, View.OnClickListener listener) {
		TextView btn = new TextView(mContext);
		btn.setText(strText);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdxAppFuncs.getInstance().GetFontSize1080(30));
		btn.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet("HPGGK", "BtnTxtColor"));
		int nEdge = tdxAppFuncs.getInstance().GetValueByVRate(20f);
		btn.setPadding(nEdge, 0, nEdge, 0);
		btn.setOnClickListener(listener);
		return btn;
	}

	public View GetShowView() {
		return mLayout;
	}

	public void SetOnCloseListener(OnCloseListener listener) {
		mCloseListener = listener;
	}

	public void SetOnProcessListener(OnProcessListener listener) {
		mProcessListener = listener;
	}

	/** A new stock starts at its quote date, or today before its first quote. */
	public void SetZqInfo(int nSetcode, String strCode, String strName) {
		mnSetcode = nSetcode;
		mszCode = strCode;
		mszName = strName;
		JSONObject fixInfo = tdxProcessHq.getInstance().GetHqggFixInfo(strCode, nSetcode);
		mnLastDate = fixInfo == null ? 0 : fixInfo.optInt("hqdate");
		if (mnLastDate <= 0) {
			Calendar today = Calendar.getInstance();
			mnLastDate = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
		}
		mnDate = mnLastDate;

		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, strCode);
		param.setTdxParam(1, 3, strName);
		param.setTdxParam(2, 0, String.valueOf(nSetcode));
		mFst.OnCtrlNotify(268488757, param);
	}

	public void CtrlRefresh() {
		mTitle.setText(String.format("%s %s  历史分时  %04d-%02d-%02d", mszName, mszCode, mnDate / 10000, mnDate / 100 % 100, mnDate % 100));
		mFst.OnCtrlNotify(1, new tdxParam());
	}

	/** The screen came back: refresh only while the dialog shows. */
	public void tdxActivity() {
		if (mLayout.isShown())
			CtrlRefresh();
	}

	public void ExitView() {
		mCloseListener = null;
		mProcessListener = null;
	}

	private void MoveDay(int nStep) {
		if (nStep > 0 && mnDate >= mnLastDate)
			return;
		Calendar day = Calendar.getInstance();
		day.set(mnDate / 10000, mnDate / 100 % 100 - 1, mnDate % 100);
		do {
			day.add(Calendar.DAY_OF_MONTH, nStep);
		} while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
		int nDate = day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DAY_OF_MONTH);
		if (nStep > 0 && nDate > mnLastDate)
			return;
		mnDate = nDate;
		CtrlRefresh();
		if (mProcessListener != null)
			mProcessListener.MoveCross(mnDate);
	}
}
