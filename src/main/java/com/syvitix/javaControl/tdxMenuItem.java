/*
 * Builds a grid menu cell: it inflates the menuitem layout, sizes the image and label from screen
 * width and font metrics, and keeps the id, catalog flag and full-screen flag passed to
 * SetMenuItemInfo. The inflated view returned by GetItemView holds the image and label, not this
 * View itself, and its children are made non-clickable. When OnGridViewClick is called, it sends
 * the owner a notification with the id, catalog flag and shown label text. On pad style with a
 * positive full-screen flag, it also posts a message to the app handler.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ControlUtil.R;

public class tdxMenuItem extends View {
	private tdxMenuImageView mImage = null;
	private TextView mText = null;
	private TextView mSapceText = null;
	private int nClickId = -1;
	private int mFullScreen = 0;
	private View mLayoutView = null;
	private UIViewBase mOwnerView = null;
	private int mIsCataLog = 0;
	private String mStrPic = null;
	private int mUpdateFlag = 0;
	private boolean mbState = false;
	private int mImageSize = 0;

	public tdxMenuItem(Context context, UIViewBase owner) {
		super(context);
		mOwnerView = owner;
		LayoutInflater inflater = LayoutInflater.from(context);
		mLayoutView = inflater.inflate(R.layout.menuitem, null);
		mLayoutView.setClickable(false);

		mImage = (tdxMenuImageView) mLayoutView.findViewById(R.id.ItemImage);
		mImage.setClickable(false);
		// Font height for the normal paint size sets the spacer and label heights below.
		int nTxtSize = (int) tdxAppFuncs.getInstance().GetPaintNormalSize();
		int h = getFontHeight(nTxtSize);
		// Image side is a quarter of the screen width minus 30 scaled units, e.g. 1080 / 4 = 270,
		// minus 45 at rate 1.5, gives 225.
		mImageSize = tdxAppFuncs.getInstance().GetWidth() / 4
				- (int) (tdxAppFuncs.getInstance().GetHRate() * 30);
		mImage.getLayoutParams().width = mImageSize;
		mImage.getLayoutParams().height = mImageSize;
		mImage.SetImageSize(mImageSize);

		mSapceText = (TextView) mLayoutView.findViewById(R.id.SpaceText);
		mSapceText.setClickable(false);
		mSapceText.setTextColor(Color.WHITE);
		// Spacer is 0.3 of the font height and the label 1.22 of it, both truncated to ints.
		mSapceText.getLayoutParams().height = (int) (h * 0.3);

		mText = (TextView) mLayoutView.findViewById(R.id.ItemText);
		mText.setClickable(false);
		mText.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
		// Takes 0.75 of the normal size in pixels and converts it with GetTextSize, because
		// setTextSize(float) expects sp.
		mText.setTextSize(GetTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize() * 0.75)));
		mText.setSingleLine(true);
		mText.getLayoutParams().height = (int) (h * 1.22);
	}

	public float GetTextSize(float fSize) {
		// Dividing by scaledDensity turns pixels into sp, e.g. 36 px at density 3 gives 12.
		float fScaledDensity = getResources().getDisplayMetrics().scaledDensity;
		return fSize / fScaledDensity;
	}

	public int getFontHeight(int fontSize){
		// Negative sizes give 0; otherwise the height runs from the font's top to its descent,
		// rounded up.
		if (fontSize < 0) {
			return 0;
		}
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int)Math.ceil(fm.descent - fm.top);
	}

	public void SetTextColor(int color)
	{
		mText.setTextColor(color);
	}

	public void SetSapceTxtHeight(int nHeight)
	{
		mSapceText.getLayoutParams().height = nHeight;
	}

	public void ResetImage() {
	}

	public void SetMenuItemInfo(String strPicName, int id, String text,
								int isCataLog, int fullScreen, int nFlag) {
		String content = null;
		// A null resource name keeps the previous picture and mStrPic.
		if (strPicName != null) {
			mStrPic = strPicName;
			mImage.SetDrawPicName(strPicName);
		}
		nClickId = id;

		mFullScreen = fullScreen;

		mIsCataLog = isCataLog;
		mUpdateFlag = nFlag;
		if (text != null) {
			// Texts longer than 7 chars are cut to the first 6 plus "...", so a 9-char text shows
			// 6 chars and a 7-char text stays whole.
			if (7 < text.length()) {
				content = text.substring(0, 6) + "...";
				mText.setText(content);
			} else {
				content = text;
				mText.setText(content);
			}
		}
	}

	public View GetItemView() {
		return mLayoutView;
	}

	public int GetCatalogFlag() {
		return mIsCataLog;
	}

	public int GetClickId() {
		return nClickId;
	}

	public boolean isNeedFullScreen() {
		// Full screen applies only on pad style and only with a positive flag.
		if (tdxAppFuncs.getInstance().IsPadStyle() && (mFullScreen > 0)) {
			return true;
		} else {
			return false;
		}
	}

	public void OnGridViewClick() {
		if (mOwnerView != null) {
			// Slot 2 takes the label's displayed text, so a cut label sends the shortened text
			// with "..." rather than the full text.
			tdxParam tdxParam = new tdxParam();
			tdxParam.setTdxParam(0, 0, String.valueOf(nClickId));
			tdxParam.setTdxParam(1, 0,
					String.valueOf(mIsCataLog));
			tdxParam.setTdxParam(2, 3, mText.getText()
					.toString().trim());
			mOwnerView
					.SendNotify(1342177298, tdxParam, 0l);

			// Reached only when an owner exists, because the whole click path sits inside that
			// check.
			if (isNeedFullScreen()) {
				Message message = new Message();
				message.what = 1342177321;
				tdxAppFuncs.getInstance().GetHandler().sendMessage(message);
			}
		}
	}
}
