/*
 * The indicator dialog of a chart window. The chart (TYPE: FXT K-line, FST intraday, DRZST
 * multi-day intraday) names the window being set (ASSIT: 0 the main window, 1 and on the windows
 * below it) and the indicator of each window (key "0", "1", ...). The dialog lists the indicators
 * for that window, the window's current one checked: main-window overlays for the K-line's main
 * window, otherwise the lower-window indicators. A choice goes to the click listener as the
 * indicator's number in ZB_NAMES and its name; the close listener gets TYPE whenever it closes.
 */
package com.syvitix.DialogViewV2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvitix.javaControlV3.V3Dialog;

import org.json.JSONObject;

import java.util.Arrays;

public class V2SetFxtZbDialog {

	public interface OnXzZbClickListener {
		void OnXzZbClick(String type, int acNo, String acName);
	}

	public interface OnDialogCloseListener {
		void OnDialogClose(String szType);
	}

	/** The main-window overlays come first, MAIN_ZB_NUM of them, then the lower-window indicators. */
	private static final String[] ZB_NAMES = {"MA", "EXPMA", "BOLL", "SAR", "BBI",
			"VOL", "MACD", "KDJ", "RSI", "WR", "DMI", "BIAS", "CCI", "OBV", "ROC", "DMA", "TRIX", "BRAR", "CR", "VR", "PSY"};
	private static final int MAIN_ZB_NUM = 5;

	private final Context mContext;
	private boolean mbHpMode;
	private String mszType = "";
	private int mnAssit = 0;
	private JSONObject mCurZb = new JSONObject();
	private OnXzZbClickListener mXzZbClickListener;
	private OnDialogCloseListener mCloseListener;

	/** bHpMode: shown over a landscape screen, which keeps its bars hidden. */
	public V2SetFxtZbDialog(Context context, boolean bHpMode) {
		mContext = context;
		mbHpMode = bHpMode;
	}

	/** szType: the chart; nAssit: the window being set; curZb: each window's indicator by window number. */
	public void SetZbAssit(String szType, int nAssit, JSONObject curZb) {
		mszType = szType;
		mnAssit = nAssit;
		mCurZb = curZb;
	}

	/** The same landscape flag as the constructor's. */
	public void SetHpMode(boolean bHpMode) {
		mbHpMode = bHpMode;
	}

	public void SetOnXzZbClickListener(OnXzZbClickListener listener) {
		mXzZbClickListener = listener;
	}

	public void SetOnDialogCloseListener(OnDialogCloseListener listener) {
		mCloseListener = listener;
	}

	public void ShowDialog() {
		final boolean bMain = "FXT".equals(mszType) && mnAssit == 0;
		final int nFirst = bMain ? 0 : MAIN_ZB_NUM;
		String[] names = Arrays.copyOfRange(ZB_NAMES, nFirst, bMain ? MAIN_ZB_NUM : ZB_NAMES.length);

		AlertDialog dialog = new AlertDialog.Builder(mContext)
				.setTitle(bMain ? "主图指标" : "副图指标")
				.setSingleChoiceItems(names, Arrays.asList(names).indexOf(mCurZb.optString("" + mnAssit)), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mXzZbClickListener != null)
							mXzZbClickListener.OnXzZbClick(mszType, nFirst + which, ZB_NAMES[nFirst + which]);
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", null)
				.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mCloseListener != null)
					mCloseListener.OnDialogClose(mszType);
			}
		});
		V3Dialog.ShowDialog(dialog, mbHpMode);
	}
}
