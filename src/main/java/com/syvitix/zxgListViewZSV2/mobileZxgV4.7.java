/*
 * Drives a watch-list screen: it binds each row's name, code, colours and flag icons from the
 * stock list and lookup map, and turns row taps and long-press menu choices into navigation,
 * dialogs or list edits. A ZxgLongPressPopView, created on the first long press, holds a position
 * mapping, and getRealPos uses it to turn a row index into a list index while the comparator's
 * column number is 0. Row binding, click payloads and the reorder result all read mListZxg through
 * that mapping. Deleting an entry changes the list, the map and the pop view's mapping together.
 * Exit stops queued messages and subscriptions.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.DialogView.AddToGroupDialog;
import com.syvitix.DialogView.AddToGroupDialogZs;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hq.tdxGlobalFuncs.UtilFunc;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxHorizontalScrollView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxFuncsV4.tdxStaticHqFuns;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.ToolUtil;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxUtil.tdxXwtjUtil;
import com.syvitix.tdxhqprotocolutil.TdxZxgStockInfoUtil;
import com.syvitix.zxgListView.ZxgComparator;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;
import com.syvitix.zxgListView.tdxZsZxgExInfo;
import com.syvitix.zxgListView.tdxZxgInterface;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mobileZxgV4 implements tdxZxgInterface, ITdxHQPushInterface, IRegWebInterface {
	/**
	 * Last horizontal offset reported by a row's scroll listener on API 23 and above.
	 */
	private int horizontalScrollX;
	private Context mContext;
	private int mTxtClr_Zqdm = Color.rgb(121, 121, 121);
	private int mTxtClr_Zqmc = Color.rgb(98, 98, 98);
	/**
	 * Default row background, passed with mFixLineBackColor so the fixed-line helper can choose a
	 * colour for each row.
	 */
	private int mBkgColor = 0xffffffff;
	private int mZXGLEFTICONOFCODE;

	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm;
	private float mFont_ZxgZqmc;

	private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;
	private onZxgChangedListener mZxgChangedListener;
	private tdxZxgV2Adapter mtheV2Adpter;
	private tdxZdyHVScrollView mHvScrollView;
	private TdxDynamicBar mtdxDynamicBar;

	/**
	 * Selects the target of the ZXTL menu entry: 1 opens the ZXG_DGTL_V3 item, any other value
	 * opens a main view by id.
	 */
	private int mZxgDgtlMode = 0;
	private UIViewBase.tdxViewOemListener mOemListener;
	private int mListScrollState = 0;
	private int mFixLineBackColor;
	private ZxgLongPressPopView mPopView;
	private ZxgComparator mZxgComp;
	private boolean mbExitFlag = false;
	/**
	 * Selects the group dialog for EDITFZ: 0 uses AddToGroupDialog, any other value uses
	 * AddToGroupDialogZs.
	 */
	private int mZXGGROUPWEB = 0;
	private tdxZsZxgExInfo mZsZxgExInfo;
	/**
	 * Entries in list order, read through getRealPos. Each entry's hash key indexes mMapZxginfo,
	 * and row binding renders the map's entry rather than the list's.
	 */
	private List<tdxHQGGInfo> mListZxg;
	private HashMap<String, tdxHQGGInfo> mMapZxginfo;
	private HashMap<String, TdxZxgStockInfoUtil.TdxStockExtInfo> mMapStockExtInfo;
	/**
	 * Built on first use and shared by every row after that.
	 */
	private SpannableString mTspanText;

	boolean isScrolling() {
		// Counts as scrolling while the list scroll state is non-zero, or while the two-way scroll
		// view is in mode 17 with more than ten entries.
		return mListScrollState != 0 || (mHvScrollView.getScrollMode() == 17 && mListZxg.size() > 10);
	}

	/**
	 * Row views that SetViewHolderInfo reads back from each row's tag.
	 */
	public static class ViewHolder
	{
		tdxTextView mZqmcTv;
		tdxZdyTextView mZqdmTV;
		tdxZdyHVScrollView.ScrollContent mScrollContent;
	}

	private void SetViewHolderInfo(View theListItemView, int nItemPos) {
		// When the row is a FrameLayout, taps go to its first child rather than the row itself.
		// Either way the listener is attached before the tag check below, so rows without a holder
		// still respond to taps.
		if(theListItemView instanceof FrameLayout)
		{
			View mBackGroundView = ((FrameLayout)theListItemView).getChildAt(0);


			mBackGroundView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = nItemPos;
					ProcessListItemClick(pos);
				}
			});


		}else
		{

			theListItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = nItemPos;
					ProcessListItemClick(pos);
				}
			});
		}



		ViewHolder TheCurItemViewHolder = (ViewHolder) theListItemView.getTag();
		if( TheCurItemViewHolder == null)
			return;

		TdxZxgFixLineUtil util = TdxZxgFixLineUtil.getSingleInstance();
		String szKey = mZxgComp.GetSortTypeString();
		// the current group's id is read from GroupInfo after querying the current group
		tdxProcessHq.getInstance().GetCurZxgGroupInfo();
		String szGroupID = tdxProcessHq.GroupInfo.mszGroupID;
		util.resetListItemBackgroundColor(szKey,szGroupID,theListItemView,nItemPos,mBkgColor,mFixLineBackColor);


		TheCurItemViewHolder.mZqmcTv.setTextColor(mTxtClr_Zqmc);
		TheCurItemViewHolder.mZqdmTV.setTextColor(mTxtClr_Zqdm);


		tdxZdyHVScrollView.ScrollContent ScrollContent = TheCurItemViewHolder.mScrollContent;
		if (ScrollContent instanceof tdxZxgV2ScrollContent) {
			tdxZxgV2ScrollContent zxgV2ScrollContent = (tdxZxgV2ScrollContent) ScrollContent;
			zxgV2ScrollContent.GetShowView().requestLayout();
		}

		// View.setOnScrollChangeListener only exists from API 23, so older devices never update
		// horizontalScrollX.
		if(Build.VERSION.SDK_INT >= 23)
			theListItemView.findViewById(4113).setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View view, int i, int i1, int i2, int i3) {
					horizontalScrollX = i;
				}
			});

		ScrollContent.getScrollContent(nItemPos);

		mHvScrollView.setScroll((tdxHorizontalScrollView) theListItemView.findViewById(4113));

		// The row index is mapped to a list index, and the entry is then looked up again by hash
		// key. A row whose key is missing from the map keeps only its colours and layout reset.
		int nstkpos = getRealPos(nItemPos);
		tdxHQGGInfo theNextInfo = mListZxg.get(nstkpos);
		String stkHashKey = theNextInfo.GetHashKey();
		tdxHQGGInfo theCurInfo = mMapZxginfo.get(stkHashKey);
		if (null == theCurInfo) {
			return;
		}

		// "T" marker appended after the name, drawn with the zxg_t image
		if(mTspanText == null) {
			mTspanText = new SpannableString("T");
			DynamicDrawableSpan dydsp = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
				@Override
				public Drawable getDrawable() {
					Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("zxg_t");
					// Bounds scale with the vertical rate. At a rate of 1 the image is 9 wide and
					// spans -12 to -4, so it sits above the baseline.
					drawable.setBounds(0, (int) (tdxAppFuncs.getInstance().GetVRate()*(-12)), (int) (tdxAppFuncs.getInstance().GetVRate()*9),
							(int) (tdxAppFuncs.getInstance().GetVRate()*(-4)));
					return drawable;
				}
			};
			mTspanText.setSpan(dydsp, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		TdxZxgStockInfoUtil.TdxStockExtInfo theStockExtInfo = mMapStockExtInfo.get(theCurInfo.GetHashKey());
		// A non-zero block colour from the extended info overrides the default name colour set
		// above.
		if(null != theStockExtInfo && theStockExtInfo.getClrBlock() != 0)
			TheCurItemViewHolder.mZqmcTv.setTextColor(theStockExtInfo.getClrBlock());

		TheCurItemViewHolder.mZqmcTv.setText(theCurInfo.Name);
		// Name size is derived from mFont_ZxgZqmc and the name's length, with 8 passed as the
		// length argument.
		float mSize = tdxStaticHqFuns.ProcessTextSizeByStrLenASCII(mFont_ZxgZqmc ,theCurInfo.Name,8) ;
		TheCurItemViewHolder.mZqmcTv.setTextSize(mSize);
		if(theStockExtInfo != null && !theStockExtInfo.getMark().isEmpty()) {
			TheCurItemViewHolder.mZqmcTv.append(ToolUtil.getZxgMarkFlag(theStockExtInfo.getMark()));
		}
		if(this.mZsZxgExInfo.IsAddFlagT(theCurInfo) && null != mTspanText){
			TheCurItemViewHolder.mZqmcTv.append(mTspanText);
		}

		TheCurItemViewHolder.mZqdmTV.setText( tdxProcessHq.getInstance().GetGIOpperAbbr(theCurInfo.setcode, theCurInfo.Code));
		float FontSize = (float)tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm);
		TheCurItemViewHolder.mZqdmTV.setTextSize(FontSize);

		TheCurItemViewHolder.mZqdmTV.setIconLeft(mZXGLEFTICONOFCODE);

		if (mZsZxgExInfo.IsAddFlagRP(theCurInfo)) {
			TheCurItemViewHolder.mZqdmTV.AddImageName("zxg_rp");
		}

		// US-domain codes get only the US badge in this block. All other codes can collect the HK,
		// margin, connect, option and new-listing badges, several at once.
		if (tdxStaticFuns.IsMgStockDomain(theCurInfo.setcode)) {
			TheCurItemViewHolder.mZqdmTV.AddImageName("img_zxg_us");
		} else {
			if (tdxStaticFuns.IsHKStockDomain(theCurInfo.setcode)) {
				TheCurItemViewHolder.mZqdmTV.AddImageName("img_zxg_hk");
			}
			int tmpFlag = tdxTransfersDataTypeUtil.GetParseInt(theCurInfo.Flag);
			if (tdxStaticFuns.IsRzrqFlag(theCurInfo.setcode, tmpFlag)) {
				TheCurItemViewHolder.mZqdmTV.AddImageName("img_zxg_rzrq");
			}
			if (tdxStaticFuns.IsHuGangTFlag(theCurInfo.setcode, tmpFlag)) {
				TheCurItemViewHolder.mZqdmTV.AddImageName("img_zxg_ggt");
			}
			// The option badge is checked only for set codes 0 and 1.
			if ((theCurInfo.setcode == 1 || theCurInfo.setcode == 0)) {
				if (tdxStaticFuns.IsZqQQFlag(theCurInfo.setcode, tmpFlag)) {
					TheCurItemViewHolder.mZqdmTV.AddImageName("img_zxg_qq");
				}
			}
			if (tdxStaticFuns.IsHSDomain(theCurInfo.setcode)) {
				// The two new-listing badges exclude each other, and the first one takes
				// precedence.
				if (tdxStaticFuns.IsHSXgFlag(theCurInfo.setcode, tmpFlag)) {
					TheCurItemViewHolder.mZqdmTV.AddImageName("img_zxg_xg");
				} else if (tdxStaticFuns.IsHSCxgFlag(theCurInfo.setcode, tmpFlag)) {
					TheCurItemViewHolder.mZqdmTV.AddImageName("img_zxg_cxg");
				}
			}
		}

		if (tdxStaticFuns.IsHLT(theCurInfo.setcode, theCurInfo.SpecType)) {
			TheCurItemViewHolder.mZqdmTV.AddImageName("img_zxg_hlt");
		}
		if (tdxStaticFuns.IsZLHY(theCurInfo.setcode, theCurInfo.SpecType)) {
			TheCurItemViewHolder.mZqdmTV.AddImageName("tdx_tool_main");
		}
		if (tdxStaticFuns.IsZczCYB(theCurInfo.setcode, theCurInfo.SpecType)) {
			TheCurItemViewHolder.mZqdmTV.AddImageName("img_zxg_zcz");
		}
		if (tdxStaticFuns.IsTbZdtJJ(theCurInfo.setcode, theCurInfo.SpecType)) {
			TheCurItemViewHolder.mZqdmTV.AddImageName("img_zxg_tbzdtjj");
		}


		// The breed string decides the two exchange-board badges. Only the exact values BJAG and
		// KCB add an image.
		String szBreedName = tdxProcessHq.getInstance().GetBreedTypeStr(theCurInfo.Name, theCurInfo.Code, theCurInfo.setcode);
		if (TextUtils.equals("BJAG",szBreedName)) {
			TheCurItemViewHolder.mZqdmTV.AddImageName("zxg_flag_bjzq");
		}
		if (TextUtils.equals("KCB",szBreedName)) {
			TheCurItemViewHolder.mZqdmTV.AddImageName("zxg_flag_kcb");
		}
	}

	/**
	 * Scales a size by the spaced length of the name. For example, 16 at length 6 gives 12, and
	 * lengths of 4 or less keep the size.
	 */
	private float getTextSize(String szName,float mSize) {
		float mFinalSize = mSize;
		int mLen = tdxStaticFuns.GetSpaceStringLen(szName);
		if (5 == mLen) {
			mFinalSize *= 0.86f;
		}
		else if (6 == mLen) {
			mFinalSize *= 0.75f;
		}
		else if (7 == mLen) {
			mFinalSize *= 0.65f;
		}
		else if (7 < mLen) {
			mFinalSize *= 0.55f;
		}
		return mFinalSize;
	}
	/**
	 * Shrinks to 85% only for names longer than 7, so 20 becomes 17.
	 */
	private float getTextSizeValue(String szName,float mSize) {
		float mFinalSize = mSize;
		int mLen = tdxStaticFuns.GetSpaceStringLen(szName);
		if (7 < mLen) {
			mFinalSize *= 0.85f;
		}
		return mFinalSize;
	}

	private void ProcessListItemClick(int nItemPos) {
		if (mTdxMobileZsZxgListener == null)
			return;

		// The payload is the whole list in display order plus the tapped row index, so the
		// receiver can page through the other entries.
		tdxCallBackMsg theCbMsg = new tdxCallBackMsg("GGVIEW");
		theCbMsg.SetParam(getJsonCodeInfo());
		theCbMsg.SetParam(nItemPos);
		mTdxMobileZsZxgListener.onClickNotify(theCbMsg.GetMsgObj());
	}

	private JSONArray getJsonCodeInfo(){
		JSONArray theCodeInfoJsArray = new JSONArray();
		int count = mListZxg.size();
		// Walks display positions, so the array follows what the user sees rather than raw list
		// order.
		for (int i = 0; i < count; i++) {
			int nstkpos = getRealPos(i);
			tdxHQGGInfo curInfo = mListZxg.get(nstkpos);

			JSONObject mStockInfo = new JSONObject();
			try {
				mStockInfo.put("zqdm", curInfo.Code);
				mStockInfo.put("ZQNAME", curInfo.Name);
				mStockInfo.put("setcode", curInfo.setcode);
				mStockInfo.put("target",0);
				mStockInfo.put("BEFROM","自选");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			theCodeInfoJsArray.put(mStockInfo);
		}
		return theCodeInfoJsArray;
	}
	private void processItemLongClick(View view, final int position) {
		// The mapping is sized only when the pop view is created. Later changes to the list size
		// reach it only through delReorder.
		if (mPopView == null) {
			mPopView = new ZxgLongPressPopView(mContext);
			mPopView.resetPosMapping(mListZxg.size());
		}
		// With a sort column active, the entry's nNo is turned into its place in the pop view's
		// order. Otherwise the row index is used as it is.
		if (mZxgComp.getCurColNo() != 0) {
			int curPos = mListZxg.get(position).nNo;
			int realPos = mPopView.getCurPosition(curPos);
			mPopView.setCurPos(realPos);
		}else {
			int realPos = position;
			mPopView.setCurPos(realPos);
		}
		if (tdxProcessHq.getInstance().IsCurZxgJyccFz() || TdxDynamicFzUtil.getSingleInstance().isCurDTFZ()) {
			mPopView.IsZxgJyccFz(true);
		} else {
			mPopView.IsZxgJyccFz(false);
		}


		// Rows below the current group's fixed-line count use the pop view's to-top menu item
		// variant.
		mPopView.setInitMenuItemListener(new ZxgLongPressPopView.InitMenuItemListener() {
			@Override
			public void onInitMenuItem() {
				int nstkpos = position;
				TdxZxgFixLineUtil util = TdxZxgFixLineUtil.getSingleInstance();
				tdxProcessHq.getInstance().GetCurZxgGroupInfo();
				String szGroupID = tdxProcessHq.GroupInfo.mszGroupID;
				int nTopIndex = util.getFixLine(szGroupID);
				if (nstkpos < nTopIndex) {
					mPopView.setToTopMenuItem();
				}
			}
		});
		mPopView.show(view);

		// The listener is set after show. Items report through it only when clicked, so it is in
		// place by then.
		mPopView.setOnClickItemListener(new ZxgLongPressPopView.OnClickItemListener() {
			@Override
			public void onClick(View view, String data) {
				tdxXwtjUtil.getInstance().addZxgLongPress(data);
				// Cases that break fall through to notifyDataSetChanged. EDITFZ, REMARK and ZXTL
				// return before it and leave the adapter untouched.
				switch (data) {
					case "DELZXG": {
						int nstkpos = getRealPos(position);
						if (mListZxg.isEmpty())
							break;
						final tdxHQGGInfo oldInfo = mListZxg.get(nstkpos);
						mMapZxginfo.remove(oldInfo.GetHashKey());
						mListZxg.remove(nstkpos);
						// Keeps nNo contiguous. Removing nNo 3 from 0..5 turns 4 and 5 into 3 and
						// 4.
						for (tdxHQGGInfo info : mListZxg) {
							if (info.nNo > oldInfo.nNo) {
								info.nNo = info.nNo - 1;
							}
						}

						// The pop view's mapping has to shrink in step with the list, or
						// getRealPos would point past the end.
						mPopView.delReorder();

						tdxProcessHq theProcessHq = tdxProcessHq.getInstance();
						// The server-side delete uses the group id current at the time of the
						// click.
						tdxProcessHq.getInstance().GetCurZxgGroupInfo();
						theProcessHq.DelFromZxgGroup(tdxProcessHq.GroupInfo.mszGroupID,
								oldInfo.Code, oldInfo.setcode);
					}
					break;
					case "TOTOP":
					case "TOBOTTOM":
					case "QXTOTOP":
					{
						if (mZxgChangedListener != null) {
							mZxgChangedListener.onZxgChanged();
						}
					}
					break;
					case "EDITFZ":
					{
						// The dialog opens only when an OEM listener is set.
						if(mOemListener != null)
						{
							int nstkpos = getRealPos(position);
							tdxHQGGInfo theInfo = mListZxg.get(nstkpos);
							tdxCallBackMsg theCbMsg = new tdxCallBackMsg("OPENZXGFZEDIT");
							theCbMsg.SetParam(theInfo.setcode);
							theCbMsg.SetParam(theInfo.Code);
							theCbMsg.SetParam(theInfo.Name);

							if (0 == mZXGGROUPWEB) {
								AddToGroupDialog dlg = new AddToGroupDialog(mContext);
								dlg.SetZxgInfo(theInfo.Code, theInfo.setcode);
								dlg.showDialog();
							}
							else {
								AddToGroupDialogZs zsZxgDlg = new AddToGroupDialogZs(mContext);
								zsZxgDlg.SetZxgInfo(theInfo.Code, theInfo.setcode);
								zsZxgDlg.showDialog();
							}
						}
					}
					return;
					case "REMARK": {
						if (mOemListener != null) {
							int nstkpos = getRealPos(position);
							tdxHQGGInfo curInfo = mListZxg.get(nstkpos);
							tdxCallBackMsg theCbMsg = new tdxCallBackMsg("ClickZxgRemark");
							theCbMsg.SetParam(curInfo.setcode);
							theCbMsg.SetParam(curInfo.Code);
							theCbMsg.SetParam(curInfo.Name);
							mOemListener.onOemNotify(theCbMsg.GetMsgObj());
						}

					}
					return;
					case "ZXTL": {
						// Skipped in OEM mode or when the list is empty. Otherwise the full list
						// JSON and the tapped row index are handed on.
						if (tdxAppFuncs.getInstance().IsOemMode() || (null == mListZxg || mListZxg.size() <= 0))
							return;
						Bundle nsdata = new Bundle();
						nsdata.putString("scrolldata", getJsonCodeInfo().toString());
						nsdata.putInt("position", position);

						if (mZxgDgtlMode == 1) {
							tdxProcessHq.getInstance().OpenUIItemByID("ZXG_DGTL_V3", nsdata);

						} else {
							tdxAppFuncs.getInstance().OpenMainView(793313280, 2, nsdata);
						}
					}
					return;
					case "ZXHP":
						tdxAppFuncs.getInstance().OpenMainView(790429713, 2, new Bundle());
						// Orientation 0 is Android's landscape constant, set right after opening
						// the view.
						tdxAppFuncs.getInstance().getMainActivity().setRequestedOrientation(0);
						break;
					case "ZXBZ": {
						Bundle mZsBundle = null;
						if (null != mListZxg && !mListZxg.isEmpty())
							mZsBundle = UtilFunc.GetBundle(mListZxg.get(position).Code, mListZxg.get(position).setcode, "");
						tdxProcessHq.getInstance().OpenUIItemByID("HQ_GG_BZ", mZsBundle);
					}
					break;

				}

				mtheV2Adpter.notifyDataSetChanged();
			}
		});
	}

	private int getRealPos(int nPos){
		// The pop view's cursor mapping applies only when the comparator's column number is 0.
		// Otherwise indexes map to themselves.
		if (null != mPopView && mZxgComp.getCurColNo() == 0) {
			return mPopView.getCursorPosition(nPos);
		}
		return nPos;
	}
	boolean reordered(){
		// False until the pop view exists.
		return null != mPopView && mPopView.isReordered();
	}
	String getReorderedResult() {
		SparseIntArray array = null;
		// With a sort column active, builds an inverse map from pop-view position to list index.
		// For example, if the list holds A(nNo 2), B(0), C(1) and getCurPosition returns nNo
		// unchanged, slots 0, 1 and 2 yield B, C and A.
		if (mZxgComp.getCurColNo() != 0 && null != mPopView) {

			array = new SparseIntArray();
			for (int i = 0; i < mListZxg.size(); i++) {
				int curPos = mPopView.getCurPosition(mListZxg.get(i).nNo);
				array.put(curPos,i);
			}
		}
		JSONArray js_result = new JSONArray();
		for (int i = 0; i < mListZxg.size(); i++) {
			int curPos = 0;
			if (null != array) {
				// A slot missing from the map falls back to its own index.
				curPos = array.get(i,i);
			}else {
				curPos = getRealPos(i);
			}
			tdxHQGGInfo mZxgInfo = mListZxg.get(curPos);
			JSONArray js_temp = new JSONArray();
			js_temp.put(mZxgInfo.setcode);
			js_temp.put(mZxgInfo.Code);
			js_result.put(js_temp);
		}
		// Returns a JSON array of [setcode, code] pairs in the order the user arranged.
		return js_result.toString();
	}
	public void Exit() {
		// Marks the instance as finished before queued work is dropped.
		mbExitFlag = true;

		// Removes pending messages 1 and 2 so no queued update runs after exit.
		mLocalHandler.removeMessages(1);
		mLocalHandler.removeMessages(2);
		tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this,"tdxShowAccelerateStock");
		if(this.mtdxDynamicBar != null){
			mtdxDynamicBar.exitView();
		}

	}
}
