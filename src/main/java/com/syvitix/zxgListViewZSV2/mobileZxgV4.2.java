/*
 * Builds the watchlist screen into mLayout from top to bottom: a strip with one view per
 * configured index, an optional extend grid beside it, an optional bar, then a frame holding
 * spacer, group bars and the two-way scrolling list with its header, and finally an empty-list add
 * prompt. CreateZxgView does all the assembly and wires listeners that share state through fields:
 * mListZsInfo and mListZs are indexed by the same position that each index view carries as its
 * tag, and zsSelectedIndex, mTdxZxgZsPWUtil and mScrollHorizontalFlag are read and reset across
 * several listeners. mLayout, mContext, mZsHqZoneInfo and mListZsInfo must be set before
 * CreateZxgView runs, because it dereferences them directly.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxXwtjUtil;
import com.syvitix.zxgListView.ZxgComparator;
import com.syvitix.zxgListView.ZxgInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;
import com.syvitix.zxgListView.tdxZxgInterface;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the watchlist view and takes part in quote push and web registration through its
 * interfaces; the view tree it shows is built entirely by CreateZxgView.
 */
public class mobileZxgV4 implements tdxZxgInterface, ITdxHQPushInterface, IRegWebInterface
{
	/**
	 * Stored as each list row's tag; invalidateData reads mScrollContent back and casts it to
	 * tdxZxgV2ScrollContent, so rows must carry that content type.
	 */
	public static class ViewHolder {
		tdxZdyHVScrollView.ScrollContent mScrollContent;
		tdxZdyTextView mZqdmTV;
		tdxTextView mZqmcTv;
	}

	private ZxgLinearLayout mLayout = null;
	private LinearLayout mLayoutTop = null;
	private FrameLayout mFramelayout = null;
	private LinearLayout theFgxLayout = null;
	private LinearLayout.LayoutParams LP_ZsTop = null;
	private LinearLayout.LayoutParams mLP_AddZxgView = null;
	private LinearLayout.LayoutParams mLP_listLayout = null;
	private tdxZdyHVScrollView mHvScrollView;

	/**
	 * Saved with mPosition when list scrolling goes idle: the top offset of the first visible
	 * child, or 0 when there is no child.
	 */
	private int mScrollTop = 0;
	private int mPosition = 0;
	/**
	 * Multiplied by GetVRate and truncated to give the index strip height; with a rate of 2.0 this
	 * gives 163 px.
	 */
	private float mZstHeight = 81.5f;
	private float mEdge_ZxgHeadHeight = 45f;
	private int mFirstColWidth;
	private int mColumWidth;
	private int mColumWidthFsjt;
	/**
	 * 左右的margin
	 */
	private float mLeftRightMargin;

	private LinearLayout mAddZxgView;
	private int mBackColor_sel;
	private LinearLayout mExtendLayout;
	private int mFixLineBackColor;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;
	private tdxZxgV2ScrollContent mHeadScrollContent;
	private RelativeLayout mLeftImgLayout;
	private CustomListView mListView;
	private tdxZsZxgPullToRefreshListener mPullToRefreshListener;
	private TdxZxgZsPWUtil mTdxZxgZsPWUtil;
	private tdxTextView mTxtZqmc;
	private int mZXGNullIconX;
	private ImageView mZsPWImg;
	private View mfirstRowView;
	private View mfirstRowViewWrapper;
	private TdxDynamicBar mtdxDynamicBar;
	private TdxZxgFzInfoBar mtdxZxgFzInfoBar;
	private RelativeLayout mtheImgLayout;
	private tdxZxgV2Adapter mtheV2Adpter;
	private View tdxZdyHVScrollListView;
	private tdxTextView tvTips;
	private tdxTextView mtheAddTxt = null;
	/**
	 * Header colours shared by the group label, both icon holders and the header row; the divide
	 * colour goes on the header row's wrapper.
	 */
	private int CLR_LISTHEADBKG = Color.rgb(129, 178, 226);
	private int CLR_LISTHEADDIVIDE = Color.rgb(129, 178, 226);
	private int CLR_LISTHEADTXT = -1;
	private int mZsBkgColor = Color.rgb(245, 245, 245);
	private int mBkgColor = -1;
	private int mZXnullTxtColor = 0;
	private int mXgrlBarHeight = 0;
	private float mAddTxtFontSize = 0.0f;
	private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;
	private int mHqUpDwonFlag = 0;
	/**
	 * Nonzero adds the index strip to mLayout; zero leaves it out and sets LP_ZsTop's height to 0.
	 */
	private int mShowZxgTopZs = 1;
	/**
	 * When 1, the header label shows the current group name; otherwise it shows a fixed label.
	 */
	private int mHadZxgFz = 1;
	/**
	 * When 1, a bar of height mXgrlBarHeight is added under the strip; otherwise mXgrlBarHeight is
	 * forced to 0.
	 */
	private int mShowXgrl = 0;
	private int mZXGFzTitleLeft = 0;
	/**
	 * Spacer height is mZsBottomMargin minus twice mDividerLineHeight, with that divider height as
	 * both top and bottom margin. For example, 20 and 2 give a 16 px spacer that still takes 20 px
	 * in total.
	 */
	private int mZsBottomMargin = 0;
	private int mDividerLineHeight = 0;
	private int mFgxZoneColor = Color.argb(0, 0, 0, 0);
	private int mListHeadPadding = 0;
	private int mListScrollState = 0;
	private float mExtendItemWidth = 0.0f;
	private int mZsZstImgWidth = 14;
	private boolean mbShowZstFlag = true;
	private boolean mbUseScrollFzBarFlag = true;
	/**
	 * Set true only by a horizontal scroll that happens while a touch is in progress. It is
	 * cleared on touch down and on scroll stop. On touch up, a true value makes the adapter
	 * redraw.
	 */
	private boolean mScrollHorizontalFlag = false;
	public Handler mHandler = tdxAppFuncs.getInstance().GetHandler();
	private Context mContext;
	private tdxHqZoneInfoUtil.tdxHqZoneInfo mZsHqZoneInfo;
	private final UIViewBase nUiXcHqZxgView;
	private tdxItemInfo mExtendItem;
	private final int mIsOemModeFlag;
	private final int mZXGEDITINHEADER;
	private Map<Integer, ImageView> mImageMap;
	private List<tdxHQGGInfo> mListZxg;
	private ZxgComparator mZxgComp;
	/**
	 * One entry per item of mStkInfoList, in strip order; the position matches the view tag and
	 * the key used in mListZs.
	 */
	private ArrayList<mobileZsZxgZs> mListZsInfo;
	/**
	 * Keyed by strip position; a missing key makes an index click or an arrow click return without
	 * doing anything.
	 */
	private SparseArray<ZxgInfo> mListZs;

	/**
	 * Appends children to mLayout in a fixed order, so the vertical stacking follows the order of
	 * the addView calls below. Calling it again appends another full set of views and another set
	 * of entries to mListZsInfo.
	 */
	protected void CreateZxgView() {
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBkgColor);
		LP_ZsTop = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) (mZstHeight * tdxAppFuncs.getInstance().GetVRate()));
		mLayoutTop = new LinearLayout(mContext);
		/********* 大盘指数列表   ******/
		
		mLayoutTop.setBackgroundColor(mZsBkgColor);
		// generateViewId exists only from API 17; below that the views keep no id, and the LEFT_OF
		// rule that relies on an id has nothing real to anchor to.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mLayoutTop.setId(View.generateViewId());
		}
		// Weight 1 with full width makes every index view take an equal share of the strip.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
		lp.weight = 1;
		String szStyle = "";
		mdividerImgList = new ArrayList();
		// Only "ZSSTYLE" passes through unchanged and "XCSTYLE" becomes "DZHSTYLE"; any other
		// value, including null (TextUtils.equals tolerates it), becomes the empty style.
		szStyle = mZsHqZoneInfo.getRunParamValue("Style");
		if (TextUtils.equals(szStyle, "ZSSTYLE")) {
			szStyle = "ZSSTYLE";
		} else if (TextUtils.equals(szStyle, "XCSTYLE")) {
			szStyle = "DZHSTYLE";
		} else {
			szStyle = "";
		}
		for (int i = 0; i < mZsHqZoneInfo.mStkInfoList.size(); i++) {
			mobileZsZxgZs tobj = new mobileZsZxgZs(mContext, szStyle);
			mListZsInfo.add(tobj);
			mLayoutTop.addView(tobj.GetShowView(), lp);

			// Dividers are created for every index but only placed between neighbours. With three
			// indexes, mdividerImgList holds three images while the strip shows two, after
			// positions 0 and 1. The DZHSTYLE style gets no dividers at all.
			if (!TextUtils.equals("DZHSTYLE", szStyle)) {
				// The divider width scales with the horizontal rate and its top and bottom insets
				// scale with the vertical rate, so the line stays 18 scaled units shorter than the
				// strip at each end.
				LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams((int)(2 * tdxAppFuncs.getInstance().GetHRate()), -1);
				imglp.setMargins(0, (int)(18 * tdxAppFuncs.getInstance().GetVRate()), 0, (int)(18 * tdxAppFuncs.getInstance().GetVRate()));
				ImageView img = new ImageView(mContext);
				img.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));
				mdividerImgList.add(img);
				if (mZsHqZoneInfo.mStkInfoList.size() > 1 && i != mZsHqZoneInfo.mStkInfoList.size() - 1) {
					mLayoutTop.addView(img, imglp);
				}
			}

			// The tag is the strip position that the click listener uses to look up both
			// mListZsInfo and mListZs.
			tobj.GetShowView().setTag(i);
			tobj.GetShowView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The popup path is taken only when popup mode is enabled and a popup already
					// exists, which happens after the arrow has opened it. In that case the click
					// retargets the open popup and remembers the position in zsSelectedIndex.
					if (TdxZxgZsPWUtil.isUsePWZxgZs() && mTdxZxgZsPWUtil != null){
						int selectedIndex = (int)view.getTag();
						zsSelectedIndex = selectedIndex;
						mobileZsZxgZs tobj = mListZsInfo.get(selectedIndex);
						ZxgInfo ttobj = mListZs.get(selectedIndex);
						if (ttobj == null)
							return;
						mTdxZxgZsPWUtil.setZxgZs(tobj);
						mTdxZxgZsPWUtil.setStkInfo(ttobj, mListZs, selectedIndex);
					}else{
						int selectedIndex = (int)view.getTag();
						try {
							if (mTdxMobileZsZxgListener == null)
								return;

							// Without a popup, a GGVIEW message is built whose first parameter is
							// an array of index descriptors and whose second is the tapped
							// position.
							tdxCallBackMsg msgObj = new tdxCallBackMsg("GGVIEW");
							JSONArray jsa = new JSONArray();
							// Only keys 0 to 2 are packed, whatever the number of strip items.
							// Absent keys are skipped, so when key 1 is missing the array holds
							// keys 0 and 2 while the tapped position is passed unchanged.
							for (int i = 0; i < 3; i++) {
								ZxgInfo ttobj = mListZs.get(i);
								if (ttobj == null)
									continue;
								JSONObject jo = new JSONObject();
								jo.put("zqdm", ttobj.szZqdm);
								jo.put("ZQNAME", ttobj.szRealZqmc);
								jo.put("setcode", ttobj.nSetCode);
								jo.put("target", 0);
								jo.put("BEFROM", "自选");
								jsa.put(jo);
							}
							msgObj.SetParam(jsa);
							msgObj.SetParam(selectedIndex);
							//点击自选指数统计
							tdxXwtjUtil.getInstance().addZxgDpzs(selectedIndex);
							mTdxMobileZsZxgListener.onClickNotify(msgObj.GetMsgObj());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
		View gridView = null;
		// The grid exists only when an extend item is configured; without it the strip goes into
		// mLayout directly instead of through a RelativeLayout.
		if (mExtendItem != null){
			gridView = CreateGridView(mExtendItem);
		}
		RelativeLayout rl = null;
		if (gridView != null){
			mExtendLayout = new LinearLayout(mContext);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				mExtendLayout.setId(View.generateViewId());
			}
			rl = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-1, -1);
			// The extend column is right-aligned with a scaled fixed width, and the strip fills
			// the rest because of its LEFT_OF rule; adding the strip before the column does not
			// matter to RelativeLayout.
			RelativeLayout.LayoutParams elp = new RelativeLayout.LayoutParams((int) tdxAppFuncs.getInstance().GetValueByVRate(mExtendItemWidth),-1);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
			rlp.addRule(RelativeLayout.LEFT_OF,mExtendLayout.getId());//2个layout之间要对齐需要这个语句
			elp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
			rl.addView(mLayoutTop,rlp);
			rl.addView(mExtendLayout,elp);
			mExtendLayout.addView(gridView);
		}
		if (mShowZxgTopZs != 0){
			if (rl == null) {
				mLayout.addView(mLayoutTop, LP_ZsTop);
			}else{
				mLayout.addView(rl, LP_ZsTop);
			}
			// The arrow image is shared between the two layouts: it shows "down" while the popup
			// is closed and "up" while it is open.
			if (TdxZxgZsPWUtil.isUsePWZxgZs()) {
				mZsPWImg = new ImageView(mContext);
				mZsPWImg.setBackground(tdxPicManage.getInstance().GetCacheDrawable("bottom_tool_zsxs_icon_down"));
				if (rl == null) {
					// mZsZstImgWidth is used as raw pixels here, without rate scaling, and the
					// image is appended after the index views at the right of the strip.
					LinearLayout.LayoutParams imagePWLP = new LinearLayout.LayoutParams(mZsZstImgWidth,mZsZstImgWidth);
					imagePWLP.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					mLayoutTop.addView(mZsPWImg, imagePWLP);
				} else {
					LinearLayout.LayoutParams imagePWLP = new LinearLayout.LayoutParams(mZsZstImgWidth, mZsZstImgWidth);
					// With the extend grid, the arrow sits in a 30-unit scaled wrapper that
					// handles the click that opens or refreshes the popup.
					LinearLayout imgLayout = new LinearLayout(mContext);
					imgLayout.addView(mZsPWImg, imagePWLP);
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) tdxAppFuncs.getInstance().GetValueByVRate(30), -1);
					imgLayout.setGravity(Gravity.CENTER);
					imgLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Uses the last position chosen in popup mode; it starts at 0 and
							// returns to 0 when the popup closes.
							mobileZsZxgZs tobj = mListZsInfo.get(zsSelectedIndex);
							ZxgInfo ttobj = mListZs.get(zsSelectedIndex);
							if (ttobj == null)
								return;
							// The popup is created lazily and added over the list in mFramelayout.
							// Closing it removes the view, restores the spacer colour and sets the
							// field back to null, so the next click builds a new one.
							if (mTdxZxgZsPWUtil == null) {
								mTdxZxgZsPWUtil = new TdxZxgZsPWUtil();
								final View theShowView = mTdxZxgZsPWUtil.initShowView(mContext);
								mTdxZxgZsPWUtil.setTdxCloseFstListener(new TdxZxgZsPWUtil.TdxCloseFstListener() {
									@Override
									public void onCloseFst() {
										zsSelectedIndex = 0;
										mFramelayout.removeView(theShowView);
										theFgxLayout.setBackgroundColor(mFgxZoneColor);
										mTdxZxgZsPWUtil = null;
										if (mZsPWImg != null) {
											mZsPWImg.setBackground(tdxPicManage.getInstance().GetCacheDrawable("bottom_tool_zsxs_icon_down"));
										}
									}
								});
								mFramelayout.addView(theShowView);
								// theFgxLayout exists only when mZsBottomMargin > 0, and its
								// colour is switched here and on close.
								theFgxLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));
							}
							if (mZsPWImg != null) {
								mZsPWImg.setBackground(tdxPicManage.getInstance().GetCacheDrawable("bottom_tool_zsxs_icon_up"));
							}
							mTdxZxgZsPWUtil.setZxgZs(tobj);
							mTdxZxgZsPWUtil.setStkInfo(ttobj, mListZs, zsSelectedIndex);
						}
					});
					mLayoutTop.addView(imgLayout,llp);
				}
			}

		}else {
			// Records a zero strip height in LP_ZsTop; the strip itself is never added in this
			// branch.
			LP_ZsTop.height = 0;
		}
		if (mShowXgrl == 1) {
			View vXgrlBar = CreateXgrlBar();
			LinearLayout.LayoutParams XgrlLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mXgrlBarHeight);
			mLayout.addView(vXgrlBar, XgrlLP);
		}
		else {
			mXgrlBarHeight = 0;
		}
		mLP_listLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mFramelayout = new FrameLayout(mContext);
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The scroll view must be fully configured, including widths, row height and listeners,
		// before initView builds the header and list at the header stage below.
		mHvScrollView = new tdxZdyHVScrollView(mContext);
		mHvScrollView.SetShowZstFlag(mbShowZstFlag);
		mHvScrollView.SetSupportScrollShade();
		mHvScrollView.SetHPadding(mListHeadPadding * 0);
		mHvScrollView.SetUseImgScroll();
		mHvScrollView.SetUsePullRefresh();
        mHvScrollView.SetCurColorSkin(tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());
		mHvScrollView.setClickColor(0, mBackColor_sel);
		LayoutParams firstColumLayoutParams = new LayoutParams(mFirstColWidth,
				LayoutParams.MATCH_PARENT);
		mHvScrollView.setFirstColumLayoutParams(firstColumLayoutParams);
		// Row height comes from the grid size table's "Height" entry, scaled through
		// GetValueByVRate.
		int listItemHeight = (int) tdxAppFuncs.getInstance().GetValueByVRate(
				tdxSizeSetV2.getInstance().GetZXGridEdge("Height"));
		mHvScrollView.setLisItemHeight(listItemHeight);
		// Rebinds the visible rows to their data rows after a horizontal change. For example,
		// position 10 with 5 visible rows rebinds children 0 to 4 to rows 10 to 14. Children
		// without a holder are skipped.
		mHvScrollView.setInvalidateData(new tdxZdyHVScrollView.InvalidateData() {
			@Override
			public void invalidateData(int position, int statePosition,
									   int visbleItem) {
				for (int i = 0; i < visbleItem; i++) {
					View v = mListView.getChildAt(i);
					if (v == null) {
						continue;
					}
					ViewHolder holder = (ViewHolder) v.getTag();
					if (holder != null){
						tdxZxgV2ScrollContent content = (tdxZxgV2ScrollContent) holder.mScrollContent;
						content.SetScrollContentInfo(i + position);
					}
				}
			}
		});
		// A redraw runs only if a horizontal scroll happened during this touch. After that, the
		// touched row's background is reset using the current sort type and current group id.
		mHvScrollView.setTouchUpListener(new tdxZdyHVScrollView.TouchUpListener() {
			@Override
			public void onTouchUp(final View v,int position) {

				if (mScrollHorizontalFlag && mtheV2Adpter != null) {
					mtheV2Adpter.notifyDataSetChanged();
				}
				TdxZxgFixLineUtil.getSingleInstance().resetListItemBackgroundColor(mZxgComp.GetSortTypeString(),
						tdxProcessHq.getInstance().GetCurZxgGroupInfo().mszGroupID, v,position, mBkgColor, mFixLineBackColor);
			}
		});
		mHvScrollView.setTouchDwonListener(new tdxZdyHVScrollView.TouchDownListener() {
			@Override
			public void onTouchDown(View v,int p) {
				mScrollHorizontalFlag = false;
			}
		});
		mHvScrollView
				.setScrollHorizontalListener(new tdxZdyHVScrollView.ScrollHorizontalListener() {
					@Override
					public void onScrollHorizontal(int id, int left, int oldleft,
												   int oldright) {
						// Latches true the first time a horizontal move occurs during a touch, so
						// onTouchUp can tell a horizontal drag from a tap.
						if (mHvScrollView.IsInTouch() && !mScrollHorizontalFlag) {
							mScrollHorizontalFlag = true;
						}
					}
				});
		mHvScrollView.setScrollStopListener(new tdxZdyHVScrollView.ScrollStopListerner(){
			@Override
			public void onScrollTop() {
				mScrollHorizontalFlag = false;
			}
		});
		// 股票名称
		mTxtZqmc = new tdxTextView(mContext,
				tdxTextView.NO_PADDING);
		mTxtZqmc.setBackgroundColor(CLR_LISTHEADBKG);
		mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
		mTxtZqmc.SetCommboxFlag(true);// 显示向下的小箭头
		mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(
				mFont_ZxgHeadTxt));
		// With groups, the label is the group name. In OEM mode the "全部" group is shown as "我的自选",
		// and other names go through ProcessGroupName after ConvertJT2FT.
		if (mHadZxgFz == 1) {

			/* oem模式下“全部”显示为自定义的“我的自选” */
			if (tdxAppFuncs.getInstance().IsOemMode() || mIsOemModeFlag == 1) {
				if (tdxProcessHq.GroupInfo.mszName
						.equals("全部"))
					mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("我的自选"));
				else
					mTxtZqmc.setText(ProcessGroupName(tdxAppFuncs.getInstance().ConvertJT2FT(
							tdxProcessHq.GroupInfo.mszName)));
			}else {
				mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(
					tdxProcessHq.GroupInfo.mszName));
			}

		} else {
			mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("股票名称"));
		}
		mHeadScrollContent = new tdxZxgV2ScrollContent();
		
		
		LinearLayout scrollContentLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams txtLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The icon size is 18 scaled units with the scroll group bar and 13.3 without it. The same
		// square size is used for both header icons.
		int imgW = tdxAppFuncs.getInstance().GetValueByVRate(!mbUseScrollFzBarFlag ? 13.3f : 18f);
		RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(imgW, imgW);
		LinearLayout.LayoutParams scLlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		
		mLeftImgLayout = new RelativeLayout(mContext);
		mLeftImgLayout.setBackgroundColor(CLR_LISTHEADBKG);

		ImageView imgView = new ImageView(mContext);
		imgView.setImageDrawable(tdxPicManage.getInstance().GetCacheDrawable("left_popmenu"));
		mLeftImgLayout.addView(imgView,imgLp);
		
		txtLp.leftMargin = (int)mLeftRightMargin;
		scrollContentLayout.addView(mLeftImgLayout,scLlp);
		scrollContentLayout.addView(mTxtZqmc,txtLp);

		// A left-aligned title hides the left popup icon. Both assignments repeat the margin
		// already set, so the margin is unchanged either way.
		if (mZXGFzTitleLeft != 0){
			mTxtZqmc.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			txtLp.leftMargin = (int)mLeftRightMargin;
			if (!mHvScrollView.IsSupportScrollShade()) {
				txtLp.leftMargin = (int) mLeftRightMargin;
			}
			mLeftImgLayout.setVisibility(View.GONE);
		}

		mtheImgLayout = new RelativeLayout(mContext);
		mtheImgLayout.setBackgroundColor(CLR_LISTHEADBKG);
		// imgLp is the same object that was given to the left icon, so this vertical-centre rule
		// and the margins set below also apply to that icon.
		imgLp.addRule(RelativeLayout.CENTER_VERTICAL);

		ImageView imageView = new ImageView(mContext);
		String PhotoName = "bottom_tool_zsxs_icon_down";
		if (mbUseScrollFzBarFlag){
			PhotoName ="img_zxfz_landscape";
		}
		Drawable drawable = tdxPicManage.getInstance().GetCacheDrawable(PhotoName);
		// Edit mode hides the left icon, swaps the right icon for "icon_edit" and relabels the
		// header with a small scaled left margin.
		if (mZXGEDITINHEADER == 1){
			imgView.setVisibility(View.GONE);
			drawable = tdxPicManage.getInstance().GetCacheDrawable("icon_edit");
			mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
			txtLp.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(2),0,0,0);
		}
		imageView.setImageDrawable(drawable);
		imgLp.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(7.1f),0,tdxAppFuncs.getInstance().GetValueByVRate(7.1f),0);
		mtheImgLayout.addView(imageView,imgLp);
		mtheImgLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "点击切换横屏", Toast.LENGTH_SHORT).show();
			}
		});
		scrollContentLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		scrollContentLayout.addView(mtheImgLayout,scLlp);

		// In scroll-bar mode, the touch point stored under the zxgclickpoint tag decides the
		// action. A touch at or right of the right icon's screen x opens the main view and forces
		// landscape. A touch to its left, with a sort active, resets sorting to column 0 and every
		// column's sort icon. Either way, execution then continues to the edit-mode message or
		// ProcessGroupClick below.
		scrollContentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mbUseScrollFzBarFlag){
					Object obj = v.getTag(com.syvitix.tdxhq.R.id.zxgclickpoint);
					if (obj != null && (obj instanceof Point)){
						Point point = (Point) obj;
						int[] position = new int[2];
						mtheImgLayout.getLocationOnScreen(position);
						int x = position[0];
						// For example, with the icon's left edge at screen x 900, a touch at x 950
						// opens landscape and a touch at x 300 clears the sort.
						if (point.x >= x){
							tdxAppFuncs.getInstance().OpenMainView(790429713,2,new Bundle());
							tdxAppFuncs.getInstance().getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}else if (mZxgComp != null && !TextUtils.isEmpty(mZxgComp.GetSortTypeString())) {
							mZxgComp.SetCurColNo(0);
							mConTVFlag = 0;
							setZqmcTitle();
							if(mImageMap != null){
								Iterator iterator = mImageMap.values().iterator();
								while (iterator.hasNext()) {
									ImageView mvImage = (ImageView) iterator.next();
									mvImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
								}
							}
						}
					}
				}
				if (mZXGEDITINHEADER == 1){
					Message msg = new Message();
					msg.what = 1342181502;
					msg.arg1 = 11;
					mHandler.sendMessage(msg);
				}else{
					ProcessGroupClick(v);
				}
			}
		});
		// 表头
		mHvScrollView.setOtherColumnWidth(mColumWidth);
		mHvScrollView.setFsjtColumnWidth(mColumWidthFsjt);
		// initView returns the header plus list container; its parts are then found by the fixed
		// ids below, and any cast fails if the container lacks them.
		View fzhead = mHvScrollView.initView(scrollContentLayout,mHeadScrollContent);
		mHvScrollView.SetPullDownListener(new tdxZdyHVScrollView.tdxPullDownListener() {
			@Override
			public void onRefresh() {
				if (mPullToRefreshListener != null){
					mPullToRefreshListener.onPullToRefresh();
				}
			}
		});

		mfirstRowView = fzhead.findViewById(4114);
		mfirstRowView.setBackgroundColor(CLR_LISTHEADBKG);
		mfirstRowViewWrapper = fzhead.findViewById(4117);
		mfirstRowViewWrapper.setBackgroundColor(CLR_LISTHEADDIVIDE);
		tdxZdyHVScrollListView = fzhead.findViewById(4119);
		tvTips = (tdxTextView) fzhead.findViewById(4118);
		mListView = (CustomListView) fzhead.findViewById(4115);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDivider(null);
		mListView.setSelector(android.R.color.transparent);
		mListView.setCacheColorHint(0);
		mListView.setFadingEdgeLength(0);
		// Position, offset and SubscribeZxg are refreshed only when scrolling settles, not on each
		// onScroll callback; the last state is kept in mListScrollState.
		mListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					mPosition = mListView.getFirstVisiblePosition();
					int lastPostion = mListView.getLastVisiblePosition();
					if (mListZxg != null) {
						View v = mListView.getChildAt(0);
						mScrollTop = (v == null) ? 0 : v.getTop();
					}
					SubscribeZxg();
				}
				mListScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});

		mListView.setLongClickable(true);
		mListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> adapter,
												   View view, int position, long id) {
						// The index passed is one less than the adapter position, for example
						// position 3 becomes 2. Returning true consumes the press, so no item
						// click follows it.
						int listcount = mListZxg.size();
						if (position <= listcount) {
							processItemLongClick(view, position - 1);
						}
						return true;
					}
				});

		// Sets the header row height from mEdge_ZxgHeadHeight and leaves a thin scaled gap below
		// the row.
		android.widget.LinearLayout.LayoutParams fzlp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight));
		fzlp.bottomMargin = (int) tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
		mfirstRowView.setLayoutParams(fzlp);

		mtheV2Adpter = new tdxZxgV2Adapter();
		mHvScrollView.setAdapter(mtheV2Adpter);

		// Vertical stack inside the frame. Its children are whatever addZbxgView adds, the spacer,
		// the dynamic bar, the group bar and then the header plus list, which fills the rest. The
		// index popup is later added to the frame over this stack.
		LinearLayout widthlayout = new LinearLayout(mContext);
		widthlayout.setOrientation(LinearLayout.VERTICAL);
		mFramelayout.addView(widthlayout, lp2);

		addZbxgView();

		if (mZsBottomMargin > 0) {
			theFgxLayout = new LinearLayout(mContext);
			theFgxLayout.setBackgroundColor(mFgxZoneColor);
			LinearLayout.LayoutParams Tem_lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					mZsBottomMargin - mDividerLineHeight*2);
			Tem_lp.topMargin = Tem_lp.bottomMargin = mDividerLineHeight;
			widthlayout.addView(theFgxLayout, Tem_lp);
		}
		// Both bars route their settings button to clickZxgFzSet. A group change is forwarded
		// through SendNotify with the old and new items, and only when the owning view exists.
		if (mbUseScrollFzBarFlag){
			mtdxDynamicBar = new TdxDynamicBar(mContext);
			mtdxDynamicBar.setOnClickSetFzListener(new TdxZxgFzInfoBar.OnClickSetFzListener() {
				@Override
				public void onClickSetFz() {
					clickZxgFzSet();
				}
			});
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1,-2);
			widthlayout.addView(mtdxDynamicBar.initView(), llp);

			mtdxZxgFzInfoBar = new TdxZxgFzInfoBar(mContext);
			mtdxZxgFzInfoBar.setOnZxgFzChangeListener(new TdxZxgFzInfoBar.OnZxgFzChangeListener() {
				@Override
				public void onSelectChange(String oldItem, String theItem) {
					if (nUiXcHqZxgView != null){
						nUiXcHqZxgView.SendNotify(1342181515,oldItem,theItem,0L);
					}
				}
			});
			mtdxZxgFzInfoBar.setOnClickSetFzListener(new TdxZxgFzInfoBar.OnClickSetFzListener() {
				@Override
				public void onClickSetFz() {
					clickZxgFzSet();
				}
			});
			mtdxZxgFzInfoBar.initView();
			widthlayout.addView(mtdxZxgFzInfoBar.getShowView(),llp);
		}
		widthlayout.addView(fzhead, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mLayout.addView(mFramelayout,mLP_listLayout);
		// The empty-list prompt is built only when mHqUpDwonFlag is 0. Frame setting ZXGUiMode 1
		// gives a centred icon and text row that is clickable as a whole; otherwise a tall image
		// is the click target and a status text sits under it.
		if (mHqUpDwonFlag == 0) {
			if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGUiMode", 0) == 1){
				mAddZxgView = new LinearLayout(mContext);
				mAddZxgView.setOrientation(LinearLayout.HORIZONTAL);
				mLP_AddZxgView = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				mLP_AddZxgView.gravity = Gravity.CENTER;
				mLP_AddZxgView.topMargin = (int)(125 * tdxAppFuncs.getInstance().GetVRate());
				mAddZxgView.setLayoutParams(mLP_AddZxgView);
				mAddZxgView.setGravity(Gravity.CENTER);

				// A square icon of mZXGNullIconX pixels, 5 scaled units from the text; only this
				// layout applies mAddTxtFontSize to the text.
				LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(mZXGNullIconX, mZXGNullIconX);
				imglp.gravity = Gravity.CENTER;
				imglp.setMargins(0,0,tdxAppFuncs.getInstance().GetValueByVRate(5),0);
				ImageView img = new ImageView(mContext);
				mAddZxgView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mTdxMobileZsZxgListener != null){
							mTdxMobileZsZxgListener.onClickAddZxg();
						}
					}
				});
				img.setLayoutParams(imglp);
				mAddZxgView.addView(img);
				img.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));


				android.widget.LinearLayout.LayoutParams txtlp = new android.widget.LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						(int) (tdxAppFuncs.getInstance().GetVRate() * 40));
				txtlp.gravity = Gravity.CENTER;
				mtheAddTxt = new tdxTextView(mContext, 1);
				if (IsWDZxg()) {
					mtheAddTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(
							"添加自选股"));
				} else {
					mtheAddTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(
							"添加自选股"));
				}
				mtheAddTxt.setTextColor(mZXnullTxtColor);
				mtheAddTxt.setTextSize(mAddTxtFontSize);
				mtheAddTxt.setLayoutParams(txtlp);
				mtheAddTxt.setGravity(Gravity.CENTER);
				mAddZxgView.addView(mtheAddTxt);
				mLayout.addView(mAddZxgView);
			}else{
				mAddZxgView = new LinearLayout(mContext);
				mAddZxgView.setOrientation(LinearLayout.VERTICAL);
				mLP_AddZxgView = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				mAddZxgView.setLayoutParams(mLP_AddZxgView);

				LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						(int) (150 * tdxAppFuncs.getInstance().GetVRate()));
				imglp.topMargin = (int) (125 * tdxAppFuncs.getInstance()
						.GetVRate());
				ImageView img = new ImageView(mContext);
				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mTdxMobileZsZxgListener != null){
							mTdxMobileZsZxgListener.onClickAddZxg();
						}
					}
				});
				img.setLayoutParams(imglp);
				mAddZxgView.addView(img);
				img.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));


				android.widget.LinearLayout.LayoutParams txtlp = new android.widget.LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						(int) (tdxAppFuncs.getInstance().GetVRate() * 40));
				mtheAddTxt = new tdxTextView(mContext, 1);
				// The text depends on IsWDZxg: a no-watchlist message when it returns true and a
				// no-data message otherwise.
				String sztv = "暂无数据,点击添加";
				if (IsWDZxg()) {
					sztv = "暂无自选,点击添加";
				} else {
					sztv = "暂无数据,点击添加";
				}
				mtheAddTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(sztv));
				mtheAddTxt.setTextColor(mZXnullTxtColor);
				mtheAddTxt.setLayoutParams(txtlp);
				mAddZxgView.addView(mtheAddTxt);
				mLayout.addView(mAddZxgView);
			}
		}
	}

	/**
	 * Rebuilt by each CreateZxgView call; it holds every divider image created, including ones
	 * never added to the strip.
	 */
	private ArrayList<ImageView> mdividerImgList;
    /**
     * Set to 0 when a header click clears the active sort, before setZqmcTitle runs.
     */
    private int mConTVFlag;

	/**
	 * Strip position of the index shown in the popup; set by index clicks in popup mode and reset
	 * to 0 when the popup closes.
	 */
	private int zsSelectedIndex = 0;
}
