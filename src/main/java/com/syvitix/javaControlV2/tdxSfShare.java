/*
 * Screenshot sharing. GetShowView is the top bar's share button (a RelativeLayout holding a
 * tdxTextView with the "img_toolbar_more" picture): a tap takes a screenshot of the current screen
 * and opens the share popup (tdxSnapShotPopWindow) sized from the tool item named by SetOpenId.
 * An item tapped there, in the top bar's more menu, or in the edit screens goes to clickItem:
 * "SnapShot_Edit" opens the screenshot's edit screen, an item that names a view opens it, and any
 * other item is a share target that gets the screenshot and the current stock.
 */
package com.syvitix.javaControlV2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.screenShotManager.SnapShotEditActivity;
import com.syvitix.screenShotManager.tdxEditSnapShotPopWindow;
import com.syvitix.screenShotManager.tdxSnapShotPopWindow;
import com.syvitix.tdxUtil.TdxFunctionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class tdxSfShare {

	/** Where prepareScreenShot saves the screen, in the user data path. */
	private static final String SNAPSHOT_FILE = "screenshot.png";

	private final Context mContext;
	private final RelativeLayout mShowView;
	private tdxSnapShotPopWindow mPopWindow;
	/** The tool item whose sizes and colours the share popup takes; the popup's own share row until SetOpenId names one. */
	private String mOpenId = "SnapShotEditBtmMore";
	/** The picture to share, "" when none was prepared. */
	private String mSnapShotPath = "";
	private String mCurStkCode = "";
	private String mCurStkName = "";

	public tdxSfShare(Context context) {
		mContext = context;
		mShowView = new RelativeLayout(context);
		tdxTextView shareBtn = new tdxTextView(context, tdxTextView.NO_PADDING);
		shareBtn.SetCommboxFlag(true);
		shareBtn.SetCommBoxBkg("img_toolbar_more", "img_toolbar_more");
		int nWidth = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
		int nHeight = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("IconY") * tdxAppFuncs.getInstance().GetVRate());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(nWidth, nHeight);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mShowView.addView(shareBtn, lp);
		mShowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prepareScreenShot();
				ShowPopView();
			}
		});
	}

	public View GetShowView() {
		return mShowView;
	}

	/** Makes the share popup; its taps go to clickItem, and its close undoes the dimming it did. */
	public void initPopView() {
		mPopWindow = new tdxSnapShotPopWindow(mContext);
		// Its two rows (share, edit) hold one cell each: no cell fits a first row, so the popup takes the height of both.
		mPopWindow.setGridColNum(0);
		mPopWindow.setPopWindowListener(new tdxSnapShotPopWindow.PopWindowListener() {
			@Override
			public void onDismiss() {
				TdxFunctionUtil.setWindowAlpha(mContext, 1.0f);
			}

			@Override
			public void onItemClick(tdxItemInfo theItemInfo) {
				clickItem(theItemInfo);
			}
		});
	}

	public void SetOpenId(String strOpenId) {
		mOpenId = strOpenId;
	}

	/**
	 * Draws the current activity's window (this context's, else the main one) into a PNG in the user
	 * data path and makes it the picture to share. A window not laid out yet gives no picture.
	 */
	public void prepareScreenShot() {
		mSnapShotPath = "";
		mCurStkCode = "";
		mCurStkName = "";
		Activity activity = mContext instanceof Activity ? (Activity) mContext : tdxAppFuncs.getInstance().getMainActivity();
		if (activity == null)
			return;
		View decorView = activity.getWindow().getDecorView();
		if (decorView.getWidth() <= 0 || decorView.getHeight() <= 0)
			return;
		Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
		decorView.draw(new Canvas(bitmap));
		String strPath = tdxAppFuncs.getInstance().GetUserDataPath() + SNAPSHOT_FILE;
		try (FileOutputStream fos = new FileOutputStream(strPath)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			mSnapShotPath = strPath;
		} catch (IOException e) {
			e.printStackTrace();
		}
		bitmap.recycle();
	}

	/** A picture file already made (the edit screens' screenshot) becomes the one to share; type 0, the only one sent, is a picture. */
	public void prepareSnapScreenShot(String strPath, int nType) {
		mSnapShotPath = strPath == null ? "" : strPath;
		mCurStkCode = "";
		mCurStkName = "";
	}

	/** The stock the share is about, named in the shared text (the market code is not shown). */
	public void setCurStkInfo(String strCode, int nSetcode, String strName) {
		mCurStkCode = strCode == null ? "" : strCode;
		mCurStkName = strName == null ? "" : strName;
	}

	public void clickItem(tdxItemInfo itemInfo) {
		if (itemInfo == null)
			return;
		if (TextUtils.equals(itemInfo.mstrID, "SnapShot_Edit")) {
			ShowSnapShotEdit();
		} else if (UIViewManage.GetItemViewID(itemInfo) != 0) {
			tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(itemInfo, null);
		} else {
			ShareTo(itemInfo);
		}
	}

	private void ShowPopView() {
		if (mPopWindow == null)
			initPopView();
		mPopWindow.showView(mOpenId, null, true);
	}

	/**
	 * The screenshot's edit screen: over the main activity the edit popup (the image editor's result
	 * comes back to the main activity), from any other activity SnapShotEditActivity.
	 */
	private void ShowSnapShotEdit() {
		if (TextUtils.isEmpty(mSnapShotPath))
			return;
		if (mContext instanceof Activity && !(mContext instanceof tdxMainActivity)) {
			Intent intent = new Intent(mContext, SnapShotEditActivity.class);
			intent.putExtra("snap_shot_path_key", mSnapShotPath);
			mContext.startActivity(intent);
		} else {
			new tdxEditSnapShotPopWindow(mContext, mSnapShotPath).showView(null, true);
		}
	}

	/**
	 * The share targets (chat apps and the like) are reached through their makers' SDKs, outside
	 * services this app does not have: a plain stand-in hands the picture and the stock's text to
	 * the system share chooser, titled with the target's name. The picture goes out through the
	 * app's FileProvider (authority package + ".fileProvider", as FileUtil uses).
	 */
	private void ShareTo(tdxItemInfo itemInfo) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (!TextUtils.isEmpty(mCurStkCode))
			intent.putExtra(Intent.EXTRA_TEXT, mCurStkName + "(" + mCurStkCode + ")");
		File file = new File(mSnapShotPath);
		if (!TextUtils.isEmpty(mSnapShotPath) && file.exists()) {
			Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", file);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setType("image/*");
		} else {
			intent.setType("text/plain");
		}
		Intent chooser = Intent.createChooser(intent, tdxAppFuncs.getInstance().ConvertJT2FT(itemInfo.mstrTitle));
		if (!(mContext instanceof Activity))
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(chooser);
	}
}
