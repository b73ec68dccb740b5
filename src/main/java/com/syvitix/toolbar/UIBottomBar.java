/*
 * The bottom bar: one cell for each <Frame> item of the UI config; a tap switches to that item and
 * tells the subscribers of TdxBottomBarClick its ID, and a tap on the item shown scrolls its
 * view's scroll container (the tdxScollView found by its tag) back to the top. Each cell is a
 * tdxImageTxtView sized from the BottomBar2 sizes: the item's Image (Image_p when pressed or
 * current) above its title, or the title alone for an item without an Image. An item whose
 * RunParam has QSParam:HBMode takes the broker style: a white title on its Image as background.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.ITdxRegWebManagerInterface;
import com.syvitix.ControlUtil.R;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxImageTxtView;

import java.util.ArrayList;

public class UIBottomBar extends UIViewBase {

	private static final String HBMODE = "HBMode";

	protected LinearLayout mLayout;
	protected tdxItemInfo mCurItem;
	/** The cells, in the order of the frame items in mItems. */
	private final ArrayList<tdxImageTxtView> mCells = new ArrayList<>();
	private final ArrayList<tdxItemInfo> mItems = new ArrayList<>();

	public UIBottomBar(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		tdxAppFuncs app = tdxAppFuncs.getInstance();
		tdxSizeSetV2 sizeSet = tdxSizeSetV2.getInstance();
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		int nHeight = app.GetValueByVRate(sizeSet.GetBottomBar2Edge("Height"));
		float fFont = sizeSet.GetBottomBar2Edge("Font");
		tdxFrameCfgV3 frameCfg = tdxFrameCfgV3.getInstance();
		int nNum = frameCfg.GetFrameBtnNum();
		for (int i = 0; i < nNum; i++) {
			final int nIndex = i;
			tdxItemInfo itemInfo = frameCfg.GetItemInfo(i);
			tdxImageTxtView cell = new tdxImageTxtView(context);
			if (IsHBMode(itemInfo)) {
				// a block centred in the cell: the HB spaces above and below it, 5 units at its sides
				int nSpaceY = app.GetValueByVRate(sizeSet.GetBottomBar2Edge("HBTopSpace") + sizeSet.GetBottomBar2Edge("HBBottomSpace"));
				cell.SetQSParam(HBMODE, itemInfo, app.GetWidth() / nNum - 2 * app.GetValueByVRate(5), nHeight - nSpaceY);
			} else if (TextUtils.isEmpty(itemInfo.mstrImage)) {
				cell.SetImageParam("", "");
				cell.SetTextHeight(nHeight);
			} else {
				cell.SetImageParam(itemInfo.mstrImage, itemInfo.mstrImage + "_p");
			}
			cell.SetTextParam(app.ConvertJT2FT(itemInfo.mstrTitle), fFont);
			View cellView = cell.GetImageTxtView();
			cellView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					tdxItemInfo itemInfo = mItems.get(nIndex);
					if (itemInfo == mCurItem)
						ScrollToTop(tdxAppFuncs.getInstance().GetViewManage().GetCurView());
					else
						tdxAppFuncs.getInstance().GetViewManage().OpenFrameItem(itemInfo);
					tdxAppFuncs.getInstance().SendSubscribeNotification(ITdxRegWebManagerInterface.KEY_TDXBOTTOMBARCLICK, itemInfo.mstrID);
				}
			});
			mLayout.addView(cellView, new LinearLayout.LayoutParams(0, nHeight, 1));
			mCells.add(cell);
			mItems.add(itemInfo);
		}
		SetShowView(mLayout);
		ResetView();
		return mLayout;
	}

	private static boolean IsHBMode(tdxItemInfo itemInfo) {
		return HBMODE.equals(itemInfo.getRunParamValue("QSParam"));
	}

	/** The view's scroll container, the tdxScollView tagged "_tdxScrollView", goes back to the top. */
	private static void ScrollToTop(UIViewBase view) {
		View scrollView = view == null || view.GetShowView() == null ? null : FindScrollView(view.GetShowView());
		if (scrollView instanceof ScrollView)
			((ScrollView) scrollView).smoothScrollTo(0, 0);
	}

	private static View FindScrollView(View view) {
		if ("_tdxScrollView".equals(view.getTag(R.id.tdxscrollview)))
			return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = FindScrollView(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Taps the cell of the frame item with this ID, as the user would. */
	public void onClickImgBtn(String strItemID, boolean bClick) {
		for (int i = 0; i < mItems.size(); i++) {
			if (mItems.get(i).mstrID.equals(strItemID) && bClick)
				mCells.get(i).GetImageTxtView().performClick();
		}
	}

	/** The frame's items anew (the HQ mode switch puts another item in one's place): each cell opens and names its item. */
	public void ResetItems() {
		for (int i = 0; i < mItems.size(); i++) {
			mItems.set(i, tdxFrameCfgV3.getInstance().GetItemInfo(i));
			mCells.get(i).SetText(tdxAppFuncs.getInstance().ConvertJT2FT(mItems.get(i).mstrTitle));
		}
		ResetView();
	}

	/** Marks the cell of the item now shown. */
	public void SetCurItem(tdxItemInfo itemInfo) {
		mCurItem = itemInfo;
		ResetView();
	}

	/**
	 * Takes the colours of the current skin (BottomBar); the current item's cell shows its
	 * pressed picture and the selected colour. A broker-style cell keeps its white title.
	 */
	public void ResetView() {
		tdxColorSetV2 colorSet = tdxColorSetV2.getInstance();
		mLayout.setBackgroundColor(colorSet.GetTdxColorSet("BottomBar", "BackColor"));
		for (int i = 0; i < mCells.size(); i++) {
			tdxItemInfo itemInfo = mItems.get(i);
			if (IsHBMode(itemInfo))
				continue;
			boolean bCur = itemInfo == mCurItem;
			if (!TextUtils.isEmpty(itemInfo.mstrImage))
				mCells.get(i).SetNormalResName(bCur ? itemInfo.mstrImage + "_p" : itemInfo.mstrImage);
			mCells.get(i).SetColor(colorSet.GetTdxColorSet("BottomBar", bCur ? "TxtColor_Sel" : "TxtColor"));
		}
	}
}
