/*
 * Builds and runs a stock watchlist screen: a top index strip, a column header, and a horizontally
 * scrollable list of securities whose rows come from an adapter. The constructor reads many
 * integer config switches once and registers this object for the "tdxShowAccelerateStock"
 * and "TdxYHTLoginOK" subscriptions. It also creates the collections for list rows, extension
 * info and index data, and
 * works out the text and chart column widths from a stored size setting. ChangeZxgSize later
 * rewrites that setting and pushes the widths into the scroll view, header and layout params, so
 * it only works after those views exist. Sorting and list refresh are posted as messages to a
 * local handler rather than run inline.
 *
 * Builds the watchlist screen into mLayout from top to bottom: a strip with one view per
 * configured index, an optional extend grid beside it, an optional bar, then a frame holding
 * spacer, group bars and the two-way scrolling list with its header, and finally an empty-list add
 * prompt. CreateZxgView does all the assembly and wires listeners that share state through fields:
 * mListZsInfo and mListZs are indexed by the same position that each index view carries as its
 * tag, and zsSelectedIndex, mTdxZxgZsPWUtil and mScrollHorizontalFlag are read and reset across
 * several listeners. mLayout, mContext, mZsHqZoneInfo and mListZsInfo must be set before
 * CreateZxgView runs, because it dereferences them directly.
 *
 * Supplies the watchlist screen's root view, reacts to taps on the header's name or group cell,
 * and loads its palette from tdxColorSetV2. ProcessGroupClick is the entry point: when groups show
 * in the header (mHadZxgFz == 1) it hands off to clickZxgFzSet, otherwise it resets the header
 * title through ResetTitle or setZqmcTitle and queues a delayed local message. setZqmcTitle picks
 * the header label from the group state, OEM flags and sort state. LoadXtColorSet overwrites the
 * colour defaults declared below, and addZbxgView adds a hidden bar to mFramelayout.
 *
 * Builds and fills a scrollable stock list. LoadXtFontAndEdgeSet reads sizes, fonts and colours
 * from the tdxSizeSetV2 and tdxColorSetV2 singletons, scales them by tdxAppFuncs rates, and stores
 * them in fields the rest of the class lays out with. SetZxgInfo takes a JSON array of [setcode,
 * code, name] rows, switches between the empty-state prompts and the list, and merges the rows
 * into mListZxg and mMapZxginfo. It then attaches per-stock ext info, optionally sorts, refreshes
 * the adapter and subscribes. mMapZxginfo persists across calls, so a stock seen before keeps its
 * earlier info object, and LoadXtFontAndEdgeSet needs mSharedPref and screenWidth set before it
 * runs.
 *
 * Feeds a watchlist screen whose stock rows are tdxHQGGInfo objects kept in mListZxg and indexed
 * by hash key in mMapZxginfo. Rows are updated in place from three sources: JSON quote snapshots
 * in SetZxgData, per-stock extension records in updateStkInfo, and pushed quotes in
 * onHqPushDataRec. Index tiles are filled separately by SetZsInfoByNo from JSON arrays, using
 * ZxgInfo objects cached per "setcode_code". Push subscriptions are rebuilt in SubscribeZxg on
 * activation and emptied on deactivation, and incoming pushes are matched to this instance by a
 * "hashCode:type" tag. Most refresh paths cancel pending handler messages 1 and 2 before posting
 * one, so a burst of updates becomes one redraw 100 ms later.
 *
 * Builds and restyles a watch-list screen: a row of index summaries at the top, a list header, and
 * a scrolling stock list below. Column definitions arrive as a JSON array through SetColInfo, are
 * kept in the ZXGCOLINFO preference, and are parsed into mColInfoList. ResetColorSet reloads the
 * skin colours and pushes them into whichever views already exist, so each step checks for null.
 * onSendOper reacts to operations delivered by ID, and ProcessJyccSync picks which unlock or login
 * step must happen before the sync dialog can open.
 *
 * Drives a watch-list screen: it binds each row's name, code, colours and flag icons from the
 * stock list and lookup map, and turns row taps and long-press menu choices into navigation,
 * dialogs or list edits. A ZxgLongPressPopView, created on the first long press, holds a position
 * mapping, and getRealPos uses it to turn a row index into a list index while the comparator's
 * column number is 0. Row binding, click payloads and the reorder result all read mListZxg through
 * that mapping. Deleting an entry changes the list, the map and the pop view's mapping together.
 * Exit stops queued messages and subscriptions.
 *
 * Builds the views of a watchlist screen: CreateGridView lays a config item's children out as rows
 * of equal-width cells, and processJyccView fills a vertical layout with a placeholder area when
 * the list leaves room. CreateGridView reads colours and sizes by the item's domains. Cell clicks
 * go out as an "OpenTdxItemView" message to mTdxMobileZsZxgListener in OEM mode, and to the app's
 * item click processor otherwise. processJyccView depends on mListZxg, mCellHeight,
 * mListViewHeight, mListViewDividerHeight and the placeholder text fields being set before it
 * runs, and mListZxg must be non-null.
 *
 * Keeps a watchlist of quote entries in mListZxg, shown through a BaseAdapter, with a map lookup
 * keyed by setcode and code. A sort is done by ZxgSortTask: its constructor may fetch return rates
 * for the entries, then copies the list; doInBackground sorts the copy off the UI thread;
 * onPostExecute copies the result back and refreshes the adapter, unless mbExitFlag is set.
 * ZxgLinearLayout works out the list height from the space taken above it. The adapter adds one
 * extra row when mHqUpDwonFlag is 1 and the current group is not dynamic.
 *
 * Builds the row views of a list whose data rows come from mListZxg, using the horizontal scroll
 * host mHvScrollView and a trailing prompt row that offers adding entries or running a sync. Two
 * final mode fields fix the layout: mADDZSZXGMODE chooses between an add-entry variant and a sync
 * variant, and within the sync variant mZXGSYNCBTNMODE chooses between two sync-block
 * arrangements. getView reads the size, colour and font fields as configuration, and it also
 * writes state back: mTxtTb, mTxtdm, mbottomMargin and, when it is zero, mCellHeight. Data rows
 * are reused through view tags and filled by SetViewHolderInfo. Prompt rows are built fresh on
 * every call. Clicks go out through mTdxMobileZsZxgListener, through messages posted on mHandler,
 * or through a popup window.
 *
 * Builds the header row and the per-row cell layout of a horizontally scrolling watchlist grid,
 * whose header titles act as sort controls. A header click moves the sort state through neutral,
 * down and up. It also resets the other headers, scrolls the list to the top and posts a delayed
 * message to a local handler. State is shared between the header pass and the click handlers:
 * per-column title and arrow maps keyed by column index, the cycle counter mConTVFlag, and the
 * last sorted index mLsatTag. The row layout reuses the layout params that the header pass
 * creates, so the header (getScrollContent with -1) is built before any row content.
 *
 * Fills one row of a stock watch list, where the row scrolls sideways, from that stock's quote
 * data and then animates a shadow when its price moves. The outer class holds state shared by
 * every row: the quote list, per-stock extra info, column layout widths, the current horizontal
 * scroll offset, display flags and a map of the last price seen per stock. For each configured
 * column, the inner scroll-content class finds the matching view by its column ID tag and sets its
 * text, size and colour. Columns outside the visible horizontal window are skipped. Once all
 * columns are set, the price animation step runs.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.syvitix.Android.tdxZxgLoadPopupWindow;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.DialogView.AddToGroupDialog;
import com.syvitix.DialogView.AddToGroupDialogZs;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.draggridview.tools.DataTools;
import com.syvitix.hq.comUtil.ZxgShadowUtil;
import com.syvitix.hq.tdxGlobalFuncs.UtilFunc;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxNoPaddingTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxGridItemXC;
import com.syvitix.javaControlV2.tdxHorizontalScrollView;
import com.syvitix.javaControlV2.tdxListItem;
import com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxFuncsV4.tdxStaticHqFuns;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.TdxFoldingScreenUtil;
import com.syvitix.tdxUtil.ToolUtil;
import com.syvitix.tdxUtil.tdxHqPushUtil;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxUtil.tdxXwtjUtil;
import com.syvitix.tdxhq.R;
import com.syvitix.tdxhqprotocolutil.TdxZxgStockInfoUtil;
import com.syvitix.zxgListView.OnZxgFzListener;
import com.syvitix.zxgListView.V2JyccSyncDialog;
import com.syvitix.zxgListView.ZxgComparator;
import com.syvitix.zxgListView.ZxgInfo;
import com.syvitix.zxgListView.ZxgV2ColInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;
import com.syvitix.zxgListView.tdxZsZxgExInfo;
import com.syvitix.zxgListView.tdxZxgInterface;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the watchlist view and takes part in quote push and web registration through its
 * interfaces; the view tree it shows is built entirely by CreateZxgView.
 *
 * Acts as the watchlist model, the receiver for quote pushes and the web-interface registrant, all
 * through the same instance, whose hashCode also identifies it in push job tags.
 *
 * Acts as the list implementation for several host interfaces, and its nested adapter turns the
 * shared fields into row views. All layout sizes are plain pixel ints or floats kept here, so a
 * change to a field changes every row built after it.
 *
 * Watchlist grid view: the inner adapter and scroll-content helpers build the
 * header columns and the scrollable row content of the grid.
 *
 * Holds the shared row state that the inner scroll-content class reads when it binds a row. The
 * scroll offset, the column widths and mNowMap belong to the outer instance, so every row sees the
 * same values.
 */
@SuppressWarnings("deprecation")
public class mobileZxgV4 implements ITdxHQPushInterface, tdxZxgInterface,
		IRegWebInterface
{
	/**
	 * Callback type held in mZxgChangedListener through SetZxgChangedListener.
	 */
	public interface onZxgChangedListener {
		/**
		 * 自选股更新
		 */
		void onZxgChanged();
	}

	/**
	 * Callback type held in mPullToRefreshListener through SetZsZxgPullToRefreshListener.
	 */
	public interface tdxZsZxgPullToRefreshListener {
		void onPullToRefresh();
	}

	/**
	 * Outer layout that recomputes, on every layout pass, how much vertical space is left for the
	 * list below the fixed top parts, storing it in mListViewHeight.
	 */
	public class ZxgLinearLayout extends LinearLayout
	{

		public ZxgLinearLayout(Context context) {
			super(context);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right,
				int bottom) {
			// Height taken by the index strip, the scaled list header, the bottom margin and the
			// divider, all above the list.
			// Example: top height 100, scaled header 45, margin 10, divider 1 give 156; with b =
			// 1000 the list height is 844.
			// 列表高度 = 总高度 - 顶部指数区 - 列头 - 指数区下边距 - 分割线
			int listH = LP_ZsTop.height + tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight)
					+ mZsBottomMargin + mDividerLineHeight;
			if (mtdxZxgFzInfoBar != null) // the group bar sits above the list as well
				listH += mtdxZxgFzInfoBar.getShowView().getMeasuredHeight();
			// Recomputed on every layout pass, before children are laid out, so the list height
			// always tracks the current layout bounds.
			// Uses the bottom coordinate, which equals the view's height only when its top is 0.
			// Example: bottom 1600, LP_ZsTop.height 200, scaled header 45, margin 12 and divider 1
			// give 1600 - 258 = 1342. LP_ZsTop starts as null, so it must be assigned before the
			// first layout pass or this line throws a NullPointerException.
			mListViewHeight = bottom - listH;
			super.onLayout(changed, left, top, right, bottom);
		}
	}

	/**
	 * Stored as each list row's tag; invalidateData reads mScrollContent back and casts it to
	 * tdxZxgV2ScrollContent, so rows must carry that content type.
	 *
	 * Row views that SetViewHolderInfo reads back from each row's tag.
	 *
	 * Cached on the inner convertView with setTag, so SetViewHolderInfo can reach both texts and
	 * the scroll content without searching the view tree.
	 */
	public static class ViewHolder {
		tdxTextView mZqmcTv;
		tdxZdyTextView mZqdmTV;
		tdxZdyHVScrollView.ScrollContent mScrollContent;
	}

	class ZxgSortTask extends AsyncTask<Void, Integer, Integer> {
		private List<tdxHQGGInfo> mTmpListZxg;
		ZxgSortTask(Context context) {
			// Only sort column 10002 needs return rates fetched first, and the fetch runs in the
			// constructor, on the thread that creates the task.
			if (mZxgComp.getCurColNo() == 10002) {
				ArrayList<TdxZxgStockInfoUtil.TdxStockCode> mQueryList;
				mQueryList = new ArrayList<TdxZxgStockInfoUtil.TdxStockCode>();
				TdxZxgStockInfoUtil tmpZxgStockInfoUtil = new TdxZxgStockInfoUtil();
				// 查询自选股综合收益的股票
				for (int i = 0; i < mListZxg.size(); ++i) {
					TdxZxgStockInfoUtil.TdxStockCode tStockCode = tmpZxgStockInfoUtil.new TdxStockCode(
							(short) mListZxg.get(i).setcode,
							mListZxg.get(i).Code);
					tStockCode.setHasSYL((byte) 1); // 查询收益率
					String sPrice = "";
					// Uses Now, or Close when Now is empty, else 0. For example, Now "" and Close
					// "12.50" give 12.5.
					if (TextUtils.isEmpty(mListZxg.get(i).Now)) {
						sPrice = mListZxg.get(i).Close;
					} else {
						sPrice = mListZxg.get(i).Now;
					}
					float fPrice = 0;
					if (!TextUtils.isEmpty(sPrice)) {
						fPrice = tdxTransfersDataTypeUtil
								.GetParseFloat(sPrice);
					}
					tStockCode.setNowPrice(fPrice);
					mQueryList.add(tStockCode);
				}

				stockExtInfos = TdxZxgStockInfoUtil.getSingleInstance()
						.getStockExInfo(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq
								.getInstance().GetCurZxgGroupID()), mQueryList);
				// Two decimals with at least one integer digit, so 0.1234 becomes "0.12" and 3
				// becomes "3.00".
				DecimalFormat formatter = new DecimalFormat("#0.00");
				for (int i = 0; i < stockExtInfos.size(); i++) {
					TdxZxgStockInfoUtil.TdxStockExtInfo temp = stockExtInfos.get(i);
					tdxHQGGInfo dt = mMapZxginfo.get(temp.getSetcode() + "#"
							+ temp.getCode());
					if (dt != null) {
						dt.setZxgSY(formatter.format(temp.getfSYL()));
						mMapStockExtInfo.put(dt.GetHashKey(), temp);
					}
				}
			}

			// The background sort works on this copy, so mListZxg is not reordered while the
			// adapter still reads it.
			mTmpListZxg = Collections
					.synchronizedList(new ArrayList<tdxHQGGInfo>());
			mTmpListZxg.addAll(mListZxg);
		}

		// 后台执行
		@Override
		protected Integer doInBackground(Void... params) {
			if (mTmpListZxg.size() <= 0) {
				return 0;
			}

			try {
				// This selects the older merge sort in Arrays. If the sort still throws, the toast
				// is posted through the handler because this runs off the UI thread, and 0 is
				// returned so the list is left unchanged.
				System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
				Collections.sort(mTmpListZxg, mZxgComp);
			} catch (IllegalArgumentException e) {
				tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
					}
				});
				return 0;
			}

			return 1;
		}	@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (mbExitFlag) {
				return;
			}

			// Clear plus addAll keeps the same list object that the adapter reads.
			if (result > 0) {
				mListZxg.clear();
				mListZxg.addAll(mTmpListZxg);
				mtheV2Adpter.notifyDataSetChanged();
			}
		}  
	}

	/**
	 * Adapter whose getView builds either a data row or the single prompt row. Only data rows take
	 * part in view reuse.
	 *
	 * Uses the position as the item id, and getItem always returns null, so row data cannot be
	 * fetched through this adapter.
	 */
	private class tdxZxgV2Adapter extends BaseAdapter {
		// 获取自选股的数目
		@Override
		public int getCount() {
			// 如果是动态分组-显示所有自选股，不显示长申短撤
			if (TdxDynamicFzUtil.getSingleInstance().isCurDTFZ()) {
				return mListZxg.size();
			}
			// 并且要显示长申短撤
			if (mHqUpDwonFlag == 1) {
				// The extra row sits at index size, past the last entry.
				return mListZxg.size() + 1;
			} else {
				return mListZxg.size();
			}
		}

		@Override
		public int getItemViewType(int position) { // 获取行的viewtype
			// Positions outside the list, including the extra row, get view type 1.
			if (position < 0 || position >= mListZxg.size()
					|| mListZxg.size() <= 0) {
				return 1;
			}
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

        /**
         * Gets its result by branching first on mADDZSZXGMODE and then on the item view type. Data
         * rows reuse the inner view stored under R.id.tag_more, while prompt rows are always newly
         * created. Any type other than 0 or 1 falls through to the empty layout at the end.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            View dataview = view;
            int curItemViewType = 0;//值为1-是“无自选股”项； 值为0-是自选股项
            // Without this flag the type stays 0, so even a position past the data is built and
            // bound as a data row.
            if(mHqUpDwonFlag == 1)
            {
                curItemViewType = getItemViewType(i);
            }
            // Add variant: data rows are a vertical stack of a framed row plus a 1-pixel divider,
            // and the prompt is an add-entry button or the result of processJyccView.
            if(mADDZSZXGMODE == 1)//添加自选股模式
            {
                if(curItemViewType == 0)//股票数据项
                {
                    View  convertView = null;
                    // A recycled view is reusable only if it carries the inner row under
                    // R.id.tag_more. A prompt-row view lacks that tag, so it is never mistaken for
                    // a data row and a new one is built instead.
                    if(view!=null) {
                        Object tag = view.getTag(R.id.tag_more);
                        if (tag instanceof View)
                            convertView = (View) tag;
                    }
                    // Both conditions rebuild the row. Reusing a view without the tag would leave
                    // SetViewHolderInfo with a null convertView.
                    if(view == null || convertView == null)
                    {
                        dataview = new LinearLayout(mContext);
                        LinearLayout  rytTotal= (LinearLayout)dataview;
                        rytTotal.setOrientation(LinearLayout.VERTICAL);

                        ViewHolder holder = new ViewHolder();
                        final tdxZxgV2ScrollContent sva_content  = new tdxZxgV2ScrollContent();//滚动内容

                        final LinearLayout rytZqmc = new LinearLayout(mContext);
                        rytZqmc.setOrientation(LinearLayout.VERTICAL);
                        // The Zqmc text gets 60% of the row height. With mCellHeight 50 that is
                        // (int)(50 * 0.6) = 30 pixels, and the Zqdm text below fills the rest.
                        LinearLayout.LayoutParams layoututParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)((mCellHeight) * 0.6F));
                        LinearLayout.LayoutParams layoututParams2= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                        // A negative margin lets Zqdm overlap the bottom of the Zqmc text by
                        // mGpmcdmSpace pixels. 0 keeps them flush.
                        layoututParams2.topMargin = -mGpmcdmSpace;
                        tdxTextView textView_Zqmc = new tdxTextView(mContext, 1);
                        textView_Zqmc.SetCommboxFlag(true);
                        textView_Zqmc.SetPadding(mListHeadPadding,0,0,0);
                        textView_Zqmc.setTextSize(mFont_ZxgZqmc);
                        textView_Zqmc.setTextColor(mTxtClr_Zqmc);
                        textView_Zqmc.setLayoutParams(layoututParams1);
                        textView_Zqmc.setGravity(Gravity.LEFT|Gravity.BOTTOM);


                        final tdxZdyTextView textView_Zqdm = new tdxZdyTextView(mContext);
                        textView_Zqdm.setTextColor(mTxtClr_Zqdm);
                        textView_Zqdm.SetPadding(mListHeadPadding,tdxAppFuncs.getInstance().GetValueByVRate(5.0F),0,0);
                        textView_Zqdm.setTextAlign(65537);
                        textView_Zqdm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));
                        textView_Zqdm.setLayoutParams(layoututParams2);

                        rytZqmc.addView(textView_Zqmc);
                        rytZqmc.addView(textView_Zqdm);
                        holder.mZqdmTV  = textView_Zqdm;
                        holder.mZqmcTv  = textView_Zqmc;
                        holder.mScrollContent = sva_content;

                        // initItemLayout joins the fixed left part with the scroll content for
                        // position i. Its returned view is the one the holder and tags are
                        // attached to, not the outer container.
                        convertView = mHvScrollView.initItemLayout(rytZqmc,sva_content,i);
                        // One pixel less than the cell height, because the divider added below
                        // takes that pixel. With 50 the row is 49 plus 1, keeping each item
                        // exactly mCellHeight tall.
                        convertView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellHeight-1));
                        convertView.setTag(holder);

                        FrameLayout.LayoutParams lp_View=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mCellHeight-1);
                        lp_View.setMargins(0,0,0,0);
                        // A transparent view stacked over the row inside the FrameLayout. It is
                        // handed to the scroll content as mShadowView so that content can use it
                        // later.
                        View shadow = new View(mContext);
                        shadow.setBackground(null);
                        shadow.setLayoutParams(lp_View);


                        FrameLayout frameLayout = new FrameLayout(mContext);
                        frameLayout.addView(convertView);
                        frameLayout.addView(shadow);

                        rytTotal.addView(frameLayout);

                        /*添加分隔线*/
                        View viewdivid = new View(mContext);
                        // Fixed 1-pixel height that matches the pixel taken off the row above.
                        // Changing one without the other shifts the total item height.
                        LinearLayout.LayoutParams layoutParamsdivid = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        viewdivid.setLayoutParams(layoutParamsdivid);
                        viewdivid.setBackgroundColor(mFgxColor);
                        rytTotal.addView(viewdivid);

                        // Two tags on the outer view: tag_more points to the inner row for reuse,
                        // and tag_zxgfgxview to the divider for recolouring.
                        rytTotal.setTag(R.id.tag_more,convertView);
                        rytTotal.setTag(R.id.tag_zxgfgxview,viewdivid);
                        sva_content.mShadowView = shadow;
                    }
                    // Runs for both new and reused rows, so a reused row picks up the current
                    // mFgxColor even if it was built under an older colour.
                    Object  viewdivid = dataview.getTag(R.id.tag_zxgfgxview);
                    if(viewdivid !=null&&viewdivid instanceof View)
                    {
                        ((View)viewdivid).setBackgroundColor(mFgxColor);
                    }
                    // Binding happens after the build-or-reuse choice, so every returned data row
                    // shows position i's data whether or not it was recycled.
                    SetViewHolderInfo(convertView,i);
                    return dataview;
                }
                else if(curItemViewType == 1)//提示框项
                {


                    // The prompt container is built anew on every call and never tagged, so it is
                    // never taken by the reuse check above.
                    final LinearLayout ryt_Dispay_Total = new LinearLayout(mContext);
                    ryt_Dispay_Total.setOrientation(LinearLayout.VERTICAL);

                    // On the IsCurZxgJyccFz path the prompt is produced only for an empty list. If
                    // processJyccView returns null, or the list is not empty, control falls
                    // through to the final empty layout.
                    if(tdxProcessHq.getInstance().IsCurZxgJyccFz())
                    {
                        if(mListZxg.size() == 0)
                        {
                            View dwDispayView = processJyccView(ryt_Dispay_Total);
                            if(dwDispayView != null)
                            {
                                return dwDispayView;
                            }
                        }
                    }
                    else
                    {
                        // The add button appears only at the position right after the last data
                        // row. For example, with 3 entries it appears at i == 3, and any other
                        // prompt position returns the bare container.
                        if(i == mListZxg.size()){//添加自选股项
                            final LinearLayout ryt_Addzxg = new LinearLayout(mContext);
                            ryt_Addzxg.setOrientation(LinearLayout.HORIZONTAL);
                            ryt_Addzxg.setGravity(Gravity.CENTER);

                            LinearLayout.LayoutParams layParms1 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(mAddZXGIcon),  tdxAppFuncs.getInstance().GetValueByVRate(mAddZXGIcon));
                            layParms1.gravity = Gravity.CENTER;

                            LinearLayout.LayoutParams layParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetValueByVRate(mAddZxgHeight));
                            layParms.gravity = Gravity.TOP;

                            ImageView imageView = new ImageView(mContext);
                            // The whole horizontal strip is the click target, not just the icon or
                            // the text. The click is forwarded to onClickAddZxg when a listener is
                            // present.
                            ryt_Addzxg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(mTdxMobileZsZxgListener!=null) {
                                        mTdxMobileZsZxgListener.onClickAddZxg();
                                    }
                                }
                            });
                            imageView.setLayoutParams(layParms1);
                            ryt_Addzxg.addView(imageView);
                            imageView.setImageBitmap(tdxPicManage.getInstance().GetCachePic("zxgadd"));

                            LinearLayout.LayoutParams layoutuParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);

                            TextView textView_ProductZxg = new TextView(mContext);
                            textView_ProductZxg.setGravity(Gravity.CENTER);
                            textView_ProductZxg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("添加股票"));
                            textView_ProductZxg.setTextColor(mAddZxgTxtColor);
                            textView_ProductZxg.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mAddZXGSize));
                            textView_ProductZxg.setLayoutParams(layoutuParams);
                            // Margins are set on the params object after it was attached. Because
                            // the view keeps that same object, the 5-unit left gap still applies
                            // when the view is laid out.
                            layoutuParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5.0F),0,0,0);
                            ryt_Addzxg.addView(textView_ProductZxg);

                            ryt_Dispay_Total.addView(ryt_Addzxg,layParms);
                        }
                        // Returned even when the position is not the add slot, giving an empty
                        // vertical container in that case.
                        return ryt_Dispay_Total;
                    }
                }
            }
            else {
                if (curItemViewType == 0)//股票数据项
                {
                    View convertView = null;
                    if (view != null) {
                        Object tag = view.getTag(R.id.tag_more);
                        if (tag instanceof View)
                            convertView = (View) tag;
                    }
                    // Sync variant: the row is a FrameLayout holding the inner row and,
                    // optionally, a shadow. There is no separate divider view here.
                    if (view == null || convertView == null) {
                        FrameLayout frameLayout = new FrameLayout(mContext);
                        dataview = frameLayout;

                        ViewHolder holder = new ViewHolder();
                        final tdxZxgV2ScrollContent sva_content = new tdxZxgV2ScrollContent();//滚动内容

                        final LinearLayout rytZqmc = new LinearLayout(mContext);
                        rytZqmc.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams layoututParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((mCellHeight) * 0.6F));
                        LinearLayout.LayoutParams layoututParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoututParams2.topMargin = -mGpmcdmSpace;
                        // Both texts shift right by mLeftRightMargin, cast to int, which drops any
                        // fraction of a pixel.
                        layoututParams1.leftMargin = (int) mLeftRightMargin;
                        layoututParams2.leftMargin = (int) mLeftRightMargin;

                        tdxTextView textView_Zqmc = new tdxTextView(mContext, 1);
                        textView_Zqmc.SetCommboxFlag(true);
                        textView_Zqmc.SetPadding(mListHeadPadding, 0, 0, 0);
                        textView_Zqmc.setTextSize(mFont_ZxgZqmc);
                        textView_Zqmc.setTextColor(mTxtClr_Zqmc);
                        textView_Zqmc.setLayoutParams(layoututParams1);
                        textView_Zqmc.setGravity(Gravity.LEFT | Gravity.BOTTOM);


                        final tdxZdyTextView textView_Zqdm = new tdxZdyTextView(mContext);
                        textView_Zqdm.setTextColor(mTxtClr_Zqdm);
                        textView_Zqdm.SetPadding(mListHeadPadding, tdxAppFuncs.getInstance().GetValueByVRate(5.0F), 0, 0);
                        textView_Zqdm.setTextAlign(65537);
                        textView_Zqdm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));
                        textView_Zqdm.setLayoutParams(layoututParams2);

                        rytZqmc.addView(textView_Zqmc);
                        rytZqmc.addView(textView_Zqdm);

                        holder.mZqdmTV = textView_Zqdm;
                        holder.mZqmcTv = textView_Zqmc;
                        holder.mScrollContent = sva_content;

                        // Unlike the add variant, no explicit height is set here, so the row's
                        // size comes from initItemLayout.
                        convertView = mHvScrollView.initItemLayout(rytZqmc, sva_content, i);
                        convertView.setTag(holder);
                        frameLayout.addView(convertView);
                        frameLayout.setTag(R.id.tag_more, convertView);
                        // The shadow is optional. When the flag is false, mShadowView on this
                        // row's scroll content is left unset by this code.
                        if (mHqZxgUpdownShadow) {
                            View shadowView = new View(mContext);
                            // The overlay covers the area right of the first column. For example,
                            // with a short side of 1080 and mFirstColWidth 300, it is 780 pixels
                            // wide and sits at x offset 300.
                            FrameLayout.LayoutParams paramsShadow = new FrameLayout.LayoutParams(tdxAppFuncs.getInstance().GetShortSide()-mFirstColWidth, mCellHeight);
                            shadowView.setLayoutParams(paramsShadow);
                            paramsShadow.setMargins(mFirstColWidth, 0, 0, 0);
                            frameLayout.addView(shadowView);
                            sva_content.mShadowView = shadowView;
                        }
                    }
                    // Binding runs for both fresh and reused rows, so data always matches position
                    // i.
                    SetViewHolderInfo(convertView, i);
                    return dataview;
                } else
                    if (curItemViewType == 1)//提示框项
                {
                    LinearLayout llyt = new LinearLayout(mContext);
                    llyt.setOrientation(LinearLayout.VERTICAL);

                    // Prevents division by zero in the row-count test that follows. The field
                    // itself is changed, so later calls also see 1.
                    if (mCellHeight == 0) {
                        mCellHeight = 1;
                    }
                    // In stacked sync mode, 35 units are passed through GetValueByVRate and added
                    // to the blank area's height.
                    if (mZXGSYNCBTNMODE == 1) {
                        mbottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(35.0F);
                    }

                    // Tests whether the list is short enough to leave free space: rows that fit,
                    // minus one. For example, 1000 / 100 - 1 = 9, so the blank area is added only
                    // while there are at most 9 entries.
                    if ((mListViewHeight / mCellHeight - 1) >= mListZxg.size()) {
                        LinearLayout rytZxgNull = new LinearLayout(mContext);
                        rytZxgNull.setOrientation(LinearLayout.HORIZONTAL);
                        // Height = list height - cell * (entries + 1) - entries * divider - cell -
                        // mJkjlHeihht + mbottomMargin. For example, 1000, 100, 3 entries, divider
                        // 1 and both extras 0 gives 1000 - 400 - 3 - 100 = 497.
                        LinearLayout.LayoutParams layoutuParamszxgNull = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mListViewHeight - mCellHeight * (mListZxg.size() + 1) - mListZxg.size() * mListViewDividerHeight - mCellHeight - mJkjlHeihht + mbottomMargin);
                        rytZxgNull.setGravity(Gravity.CENTER);
                        rytZxgNull.setLayoutParams(layoutuParamszxgNull);
                        // The icon and add text appear only for an empty list. With entries
                        // present, the blank area is just spacing above the bottom divider.
                        if(mListZxg.size() <= 0) {
                            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(mZXGNullIconX, mZXGNullIconX);
                            imgParams.gravity = Gravity.CENTER;
                            imgParams.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(5.0F), 0);

                            ImageView ivAdd = new ImageView(mContext);
                            ivAdd.setLayoutParams(imgParams);
                            rytZxgNull.addView(ivAdd);
                            ivAdd.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));


                            LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  (int)(tdxAppFuncs.getInstance().GetVRate() * 40.0F));
                            txtParams.gravity = Gravity.CENTER;
                            tdxTextView txtAddZxg = new tdxTextView(mContext, 1);

                            // Called immediately before the check that reads mZxgSyncWebFlag, so
                            // that check sees whatever state this call leaves.
                            IsWDZxg();
                            // On the IsCurZxgJyccFz path with flag 0, the icon and text are hidden
                            // and no click is attached. Otherwise the whole blank area forwards to
                            // onClickAddZxg.
                            if(tdxProcessHq.getInstance().IsCurZxgJyccFz() && mZxgSyncWebFlag == 0){
                                txtAddZxg.setVisibility(View.GONE);
                                ivAdd.setVisibility(View.GONE);
                            }else{
                                rytZxgNull.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(mTdxMobileZsZxgListener!=null) {
                                            mTdxMobileZsZxgListener.onClickAddZxg();
                                        }
                                    }
                                });
                            }

                            txtAddZxg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("添加自选股"));
                            txtAddZxg.setLayoutParams(txtParams);
                            txtAddZxg.setTextSize(mAddTxtFontSize);
                            txtAddZxg.setGravity(Gravity.CENTER);
                            txtAddZxg.setTextColor(mZXnullTxtColor);
                            rytZxgNull.addView(txtAddZxg);
                        }

                        llyt.addView(rytZxgNull);
                        // A 1-pixel line closes the list. Its colour comes from the DivideColor
                        // entry of tdxColorSetV2, not from mFgxColor.
                        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);//列表底部分割线
                        tdxTextView viewChzb = new tdxTextView(mContext, 0);
                        viewChzb.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor"));
                        llyt.addView(viewChzb, viewLayoutParams);
                    }

                    // Looked up once per prompt build and captured as final by both click
                    // handlers. Whether it is null decides between the web-page message and the
                    // popup.
                    final tdxItemInfo tdxItemSynInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZXGSYNCVIEW");
                    // Stacked layout: a centred icon and label strip of cell height, with the
                    // last-sync text beneath it.
                    if(mZXGSYNCBTNMODE == 1){
                        LinearLayout rytZxgSync = new LinearLayout(mContext);
                        LinearLayout.LayoutParams layoutuParamszxgSync = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        rytZxgSync.setGravity(Gravity.CENTER);
                        rytZxgSync.setLayoutParams(layoutuParamszxgSync);
                        rytZxgSync.setOrientation(LinearLayout.VERTICAL);

                        LinearLayout rytSync = new LinearLayout(mContext);
                        LinearLayout.LayoutParams rytlayoutuParamsInfo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        rytSync.setOrientation(LinearLayout.HORIZONTAL);
                        rytSync.setGravity(Gravity.CENTER);

                        final LinearLayout rytTotalSync = new LinearLayout(mContext);
                        LinearLayout.LayoutParams layoutParamsTotalSync = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellHeight);
                        rytTotalSync.setGravity(Gravity.CENTER);//居中
                        rytTotalSync.setOrientation(LinearLayout.HORIZONTAL);
                        rytTotalSync.setLayoutParams(layoutParamsTotalSync);
                        rytTotalSync.setGravity(Gravity.CENTER);

                        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        txtParams.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(10.0F), 0);
                        txtParams.gravity = Gravity.CENTER;
                        // The field is overwritten, so any earlier prompt row's label is no longer
                        // reachable through mTxtTb.
                        mTxtTb = new TextView(mContext);
                        mTxtTb.setGravity(Gravity.CENTER);
                        mTxtTb.setTextColor(mTxtClr_syncTxt);
                        mTxtTb.setText("自选股同步");
                        mTxtTb.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mFont_ZxgZqmc));
                        mTxtTb.setGravity(Gravity.CENTER);

                        ImageView ivSetbk = new ImageView(mContext);
                        ivSetbk.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_synrefresh"));

                        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        imgParams.gravity = Gravity.CENTER;
                        ivSetbk.setLayoutParams(imgParams);
                        rytTotalSync.addView(ivSetbk, imgParams);
                        rytTotalSync.addView(mTxtTb, txtParams);

                        mTxtdm = new TextView(mContext);
                        mTxtdm.setTextColor(mTxtClr_Zqdm);
                        // An empty or null value shows only the bare label text, with no time
                        // appended.
                        String strSync = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();
                        if (strSync == null || strSync.isEmpty()) {
                            mTxtdm.setText("上次同步时间");
                        }else if(strSync.contains(new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA).format(new Date(0)))){
                            mTxtdm.setText("上次同步时间");
                        }else{
                            // This layout puts two spaces between the label and the time. The
                            // other layout appends the time with no gap.
                            mTxtdm.setText("上次同步时间  "+strSync);
                        }
                        mTxtdm.setGravity(Gravity.CENTER);
                        mTxtdm.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm)));

                        LinearLayout rytTotalSyncTxt = new LinearLayout(mContext);
                        LinearLayout.LayoutParams layoutParamsTotalSyncTxt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParamsTotalSyncTxt.gravity = Gravity.CENTER;
                        rytTotalSyncTxt.setOrientation(LinearLayout.HORIZONTAL);
                        rytTotalSyncTxt.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams layoutParamsTotalSyncTxtBk = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParamsTotalSyncTxtBk.gravity = Gravity.CENTER;
                        rytTotalSyncTxt.addView(mTxtdm, layoutParamsTotalSyncTxtBk);

                        rytSync.addView(rytTotalSync);
                        // Only the strip rytSync is clickable in this layout. The last-sync text
                        // below it is not.
                        rytSync.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The same test as the relabel step, so a relabelled block always
                                // takes the ProcessJyccSync path.
                                if(tdxProcessHq.getInstance().IsCurZxgJyccFz() && mZxgSyncWebFlag == 0){
                                    ProcessJyccSync();
                                }else {
                                    if (mIsYht == 1) {
                                        // Requires both a non-null message service manager and
                                        // IsLoginOk. Otherwise the user gets a toast and the login
                                        // jump.
                                        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {//登录后执行
                                            if (tdxItemSynInfo != null) {
                                                String strRunTag = tdxItemSynInfo.mstrRunTag;
                                                String localurl = "file:///" + tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/" + strRunTag;

                                                android.os.Message msgXT = new android.os.Message();
                                                Bundle bXT = new Bundle();     //要传递过去的参数
                                                bXT.putString("webpage", localurl);
                                                bXT.putString("name", tdxItemSynInfo.mstrTitle);
                                                bXT.putString("ZdyTool", tdxItemSynInfo.mstrTool);
                                                msgXT.setData(bXT);
                                                msgXT.what = 1342177281;
                                                msgXT.arg1 = 838991872;
                                                msgXT.arg2 = 2;
                                                // The page URL, title and tool string travel in the
                                                // Bundle. The numeric what and arg values are passed
                                                // exactly as written.
                                                mHandler.sendMessage(msgXT);
                                            } else {
                                                if (mTdxMobileZsZxgListener != null) {
                                                    try {
                                                        // The listener gets {"ClickSync":1} before the popup
                                                        // shows. A JSONException from put is only printed
                                                        // and does not stop the popup.
                                                        mTdxMobileZsZxgListener.onClickNotify(new JSONObject().put("ClickSync", 1));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                tdxZxgLoadPopupWindow mModulePopupWindow = new tdxZxgLoadPopupWindow(mContext);
                                                // Dims the window to half opacity while the popup is
                                                // shown. The same attributes object is captured for
                                                // the dismiss callback.
                                                WindowManager.LayoutParams lp = tdxAppFuncs.getInstance().getWindow().getAttributes();
                                                lp.alpha = 0.5f;
                                                tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
                                                mModulePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss() {
                                                        // Restores full opacity on dismiss. Without this the
                                                        // window would stay at 0.5 after the popup closes.
                                                        lp.alpha = 1.0f;
                                                        tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
                                                    }
                                                });
                                                mModulePopupWindow.CreateSelectZdPopupWindow();
                                                mModulePopupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                            }
                                        } else {
                                            // The configured ZXGSYNCTS text is used, falling back
                                            // to the built-in default. An empty result suppresses
                                            // the toast, but the login jump still happens.
                                            String strTip = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGSYNCTS", "一户通未登录,不能使用同步功能.");
                                            if (strTip != null && !strTip.isEmpty()) {
                                                tdxAppFuncs.getInstance().ToastTs(strTip);
                                            }
                                            tdxAppFuncs.getInstance().jumpYhtLoginView(null);
                                        }
                                    } else {
                                        // When mIsYht is not 1, a non-empty module answer opens
                                        // the popup without dimming. A null or empty answer shows
                                        // a fixed toast.
                                        String strSyncZh = tdxAppFuncs.getInstance().QueryModuleInfo("query_zxgsynczh", null);
                                        if (strSyncZh != null && !strSyncZh.isEmpty()) {
                                            tdxZxgLoadPopupWindow mModulePopupWindow = new tdxZxgLoadPopupWindow(mContext);
                                            mModulePopupWindow.CreateSelectZdPopupWindow();
                                            mModulePopupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        } else {
                                            String strTip = "交易未登录,不能使用同步功能.";
                                            tdxAppFuncs.getInstance().ToastTs(strTip);
                                        }
                                    }
                                }
                            }
                        });

                        rytZxgSync.addView(rytSync, rytlayoutuParamsInfo);
                        rytZxgSync.addView(rytTotalSyncTxt, layoutParamsTotalSyncTxt);

                        // The bottom margin equals mJkjlHeihht, mirroring the amount subtracted
                        // from the blank area above.
                        layoutuParamszxgSync.setMargins(0, 0, 0, mJkjlHeihht);
                        llyt.addView(rytZxgSync, layoutuParamszxgSync);
                    }else{
                        // Row layout: a cell-high sync strip with a background drawable and left
                        // padding, followed by the last-sync text in its own row.
                        LinearLayout rytZxgSync = new LinearLayout(mContext);
                        LinearLayout.LayoutParams layoutuParamszxgSync = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        rytZxgSync.setOrientation(LinearLayout.HORIZONTAL);
                        rytZxgSync.setGravity(Gravity.CENTER);
                        LinearLayout rytSync = new LinearLayout(mContext);
                        rytSync.setOrientation(LinearLayout.VERTICAL);
                        rytSync.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams layoutuParamsInfo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellHeight, 1);
                        rytSync.setPadding((int) mLeftRightMargin, 0, 0, 0);
                        rytSync.setLayoutParams(layoutuParamsInfo);
                        rytSync.setGravity(Gravity.CENTER);
                        // The background is a resource drawable set through the older
                        // setBackgroundDrawable call.
                        rytSync.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZXGTB_Bg"));

                        LinearLayout.LayoutParams layoutuParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutuParams.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(10.0F), 0);
                        layoutuParams.gravity = Gravity.CENTER;
                        mTxtTb = new TextView(mContext);
                        mTxtTb.setGravity(Gravity.CENTER);
                        mTxtTb.setTextColor(mTxtClr_syncTxt);
                        mTxtTb.setText("自选股同步");
                        mTxtTb.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mFont_ZxgZqmc));
                        mTxtTb.setGravity(Gravity.CENTER);
                        rytSync.addView(mTxtTb, layoutuParams);
                        mTxtdm = new TextView(mContext);
                        mTxtdm.setTextColor(mTxtClr_Zqdm);
                        String strSync = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();
                        if (strSync == null || strSync.isEmpty()) {
                            mTxtdm.setText("上次同步时间");
                        }else if(strSync.contains(new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA).format(new Date(0)))){
                            mTxtdm.setText("上次同步时间");
                        }else{
                            mTxtdm.setText("上次同步时间"+strSync);
                        }
                        mTxtdm.setGravity(Gravity.CENTER);
                        mTxtdm.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm)));

                        LinearLayout rytTotalSyncTxt = new LinearLayout(mContext);
                        LinearLayout.LayoutParams layoutParamsTotalSyncTxt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParamsTotalSyncTxt.gravity = Gravity.CENTER;
                        rytTotalSyncTxt.setOrientation(LinearLayout.HORIZONTAL);
                        rytTotalSyncTxt.setGravity(Gravity.CENTER);
                        // The text row is mCellHeight + 50 pixels tall with a 20-pixel bottom
                        // margin. With a cell of 50 that reserves 100 plus 20 pixels.
                        LinearLayout.LayoutParams layoutParamsTotalSyncTxtBk = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mCellHeight + 50);
                        layoutParamsTotalSyncTxtBk.gravity = Gravity.CENTER;
                        layoutParamsTotalSyncTxtBk.setMargins(0, 0, 0, 20);
                        rytTotalSyncTxt.addView(mTxtdm, layoutParamsTotalSyncTxtBk);

                        rytZxgSync.addView(rytSync);

                        LinearLayout rytTotalSync = new LinearLayout(mContext);
                        rytTotalSync.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams layoutParamsTotalSync = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mCellHeight);
                        layoutParamsTotalSync.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                        LinearLayout.LayoutParams layoutParamsTotalSync2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParamsTotalSync2.gravity = Gravity.RIGHT;
                        rytTotalSync.setPadding(0, 0, (int) mLeftRightMargin, 0);
                        ImageView ivSetbk = new ImageView(mContext);
                        ivSetbk.setLayoutParams(layoutParamsTotalSync2);
                        ivSetbk.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zxgtb_hb"));
                        rytTotalSync.addView(ivSetbk);
                        rytZxgSync.addView(rytTotalSync, layoutParamsTotalSync);
                        // Here the whole row, not an inner strip, receives the click. The flow
                        // matches the stacked layout except for what happens when the user is not
                        // logged in.
                        rytZxgSync.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(tdxProcessHq.getInstance().IsCurZxgJyccFz() && mZxgSyncWebFlag == 0){
                                    ProcessJyccSync();
                                }else {
                                    if (mIsYht == 1) {
                                        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {//登录后执行
                                            if (tdxItemSynInfo != null) {
                                                String strRunTag = tdxItemSynInfo.mstrRunTag;
                                                String localurl = "file:///" + tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/" + strRunTag;

                                                android.os.Message msgXT = new android.os.Message();
                                                Bundle bXT = new Bundle();     //要传递过去的参数
                                                bXT.putString("webpage", localurl);
                                                bXT.putString("name", tdxItemSynInfo.mstrTitle);
                                                bXT.putString("ZdyTool", tdxItemSynInfo.mstrTool);
                                                msgXT.setData(bXT);
                                                msgXT.what = 1342177281;
                                                msgXT.arg1 = 838991872;
                                                msgXT.arg2 = 2;
                                                mHandler.sendMessage(msgXT);
                                            } else {
                                                if (mTdxMobileZsZxgListener != null) {
                                                    try {
                                                        mTdxMobileZsZxgListener.onClickNotify(new JSONObject().put("ClickSync", 1));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                tdxZxgLoadPopupWindow mModulePopupWindow = new tdxZxgLoadPopupWindow(mContext);
                                                WindowManager.LayoutParams lp = tdxAppFuncs.getInstance().getWindow().getAttributes();
                                                lp.alpha = 0.5f;
                                                tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
                                                mModulePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss() {
                                                        lp.alpha = 1.0f;
                                                        tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
                                                    }
                                                });
                                                mModulePopupWindow.CreateSelectZdPopupWindow();
                                                mModulePopupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                            }
                                        } else {
                                            String strTip = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGSYNCTS", "一户通未登录,不能使用同步功能.");
                                            if (strTip != null && !strTip.isEmpty()) {
                                                tdxAppFuncs.getInstance().ToastTs(strTip);
                                            }

                                            // When not logged in, this layout posts a message
                                            // carrying an item code in the tdxItemInfo key instead
                                            // of calling jumpYhtLoginView.
                                            String strYhtCode = "GRZLYHTDL";//个人资料
                                            android.os.Message message = new android.os.Message();
                                            Bundle bundle = new Bundle();
                                            message.what = 1342177281;
                                            // A LOGINVIEWMODE of 2 switches both arg1 and the code
                                            // to GRZL. Any other value keeps GRZLYHTDL.
                                            if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE", 0) == 2) {
                                                message.arg1 = 1897070592;
                                                strYhtCode = "GRZL";
                                            } else {
                                                message.arg1 = 1661140992;
                                            }
                                            message.arg2 = 2;
                                            bundle.putString("tdxItemInfo", strYhtCode);
                                            message.setData(bundle);
                                            tdxAppFuncs.getInstance().GetHandler().sendMessage(message);
                                        }
                                    } else {
                                        String strSyncZh = tdxAppFuncs.getInstance().QueryModuleInfo("query_zxgsynczh", null);
                                        if (strSyncZh != null && !strSyncZh.isEmpty()) {
                                            tdxZxgLoadPopupWindow mModulePopupWindow = new tdxZxgLoadPopupWindow(mContext);
                                            mModulePopupWindow.CreateSelectZdPopupWindow();
                                            mModulePopupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        } else {
                                            String strTip = "交易未登录,不能使用同步功能.";
                                            tdxAppFuncs.getInstance().ToastTs(strTip);
                                        }
                                    }
                                }
                            }
                        });

                        // The sync row is added first and the time text second, so the text sits
                        // below the sync row.
                        llyt.addView(rytZxgSync, layoutuParamszxgSync);
                        llyt.addView(rytTotalSyncTxt, layoutParamsTotalSyncTxt);
                    }

                    // Runs after either layout, overwriting both texts on the IsCurZxgJyccFz path
                    // with flag 0. This matches the branch taken by the click handlers.
                    if(tdxProcessHq.getInstance().IsCurZxgJyccFz() && mZxgSyncWebFlag == 0){
                        mTxtTb.setText("持仓股同步");
                        mTxtdm.setText("点击同步持仓股");
                    }
                    return llyt;
                }
            }

            // Reached for view types other than 0 or 1, or on the add variant's IsCurZxgJyccFz
            // path when no view was produced.
            return new LinearLayout(mContext);//空，避免崩溃的处理
        }
	}

	/**
	 * A defaultScrollTo of -1 requests the header row; any other value returns the cached row
	 * layout, refreshed for that value.
	 *
	 * Binds a tdxHQGGInfo to a row view built elsewhere. mScrollContentView holds the tagged
	 * column views and mShadowView carries the price animation.
	 */
	private class tdxZxgV2ScrollContent implements tdxZdyHVScrollView.ScrollContent {
        private View mScrollContentView;  //存储生成的view
        private View mShadowView; //显示价格变化阴影的view
        private LinearLayout hvlayotu;

		/**
		 * Treats columns -5655 and 14 as a linked pair: after one is clicked, the first other
		 * column with either id gets the same arrow and colour. Example: clicking index 3 (id 14)
		 * sets mConTVFlag to 1, so index 1 (id -5655) also shows the down arrow. Only one partner
		 * is updated.
		 */
		protected void syncZdfSortFlag(int iColId, int iPos) {
			if (iColId == -5655 || iColId == 14) {
				for (int i = 0; i < mColInfoList.size(); i++) {
					if (i == iPos)
						continue;
					ZxgV2ColInfo sColInfo = mColInfoList.get(i);
					if (sColInfo.mColId == -5655 || sColInfo.mColId == 14) {
						ImageView imageview = mImageMap.get(i);
						tdxTextView tv = mConTVMap.get(i);
						// A missing title or arrow ends the whole sync, not just this column.
						if (tv == null || imageview == null)
							return;
						if (mConTVFlag == 1) {
							imageview.setImageDrawable(tdxAppFuncs
									.getInstance().GetResDrawable(
											"img_zxgChange_down"));
							tv.setTextColor(CLR_LISTHEADCTRLTXT);
						} else if (mConTVFlag == 2) {
							imageview.setImageDrawable(tdxAppFuncs
									.getInstance().GetResDrawable(
											"img_zxgChange_up"));
							tv.setTextColor(CLR_LISTHEADCTRLTXT);
						} else {
							imageview.setImageDrawable(tdxAppFuncs
									.getInstance().GetResDrawable(
											"img_zxgChange"));
							tv.setTextColor(CLR_LISTHEADTXT);
						}
						break;
					}
				}
			}
		}

		/**
		 * Builds one row with one child per column. Each child is tagged with its column id so row
		 * data can later find it by tag. In chart mode the row holds a chart tagged -4655, and a
		 * container tagged -5655 with text views tagged -6655 and -7655.
		 */
		private View InitScrollContentLayout() {
			LinearLayout zeroLayout = new LinearLayout(mContext);
			zeroLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < mColInfoList.size(); i++) {
				if (mbShowZstFlag) {
					if (i == 0) {
						mobileSampleZst testZst = new mobileSampleZst(mContext);
						testZst.InitControl(View.generateViewId(),
								nUiXcHqZxgView.GetNativeViewPtr(), mHandler,
								mContext, nUiXcHqZxgView);
						// mlp_conZst is one object shared by every row, so these margins apply to
						// all rows.
						mlp_conZst.topMargin = mlp_conZst.bottomMargin = mZstTopSpace;
						testZst.setTag(-4655);
						zeroLayout.addView(testZst, mlp_conZst);

						continue;
					} else if (i == 1) {
						LinearLayout tvcontain = new LinearLayout(mContext);
						tvcontain.setPadding(10, 5, 10, 5);
						tvcontain.setTag(-5655);
						zeroLayout.addView(tvcontain, mlp_conHead);
						tvcontain.setOrientation(LinearLayout.VERTICAL);
						tdxZdyTextView zdftv = new tdxZdyTextView(mContext);
						zdftv.SetCommboxFlag(true);
						zdftv.setTextSize(mZstZdfFont);
						zdftv.setTag(-6655);
						zdftv.setTextAlign(4352);
						zdftv.setPadding(0, 0, 0, 0);
						// -1 is MATCH_PARENT for the width; the height is 40 scaled by
						// GetValueByVRate.
						LinearLayout.LayoutParams zdf_lp = new LinearLayout.LayoutParams(
								-1, tdxAppFuncs.getInstance().GetValueByVRate(
										40));
						tvcontain.addView(zdftv, zdf_lp);

						tdxNoPaddingTextView xjtv = new tdxNoPaddingTextView(
								mContext);
						xjtv.setSingleLine();
						xjtv.setTextSize(mZstXjFont);
						// -2 is WRAP_CONTENT for both dimensions.
						LinearLayout.LayoutParams xj_lp = new LinearLayout.LayoutParams(
								-2, -2);
						// A negative top margin pulls the second line up under the first.
						xj_lp.topMargin = tdxAppFuncs.getInstance()
								.GetValueByVRate(-3);
						tvcontain.addView(xjtv, xj_lp);
						xjtv.setTag(-7655);
						xjtv.setGravity(Gravity.RIGHT);

						continue;
					}
				}

				tdxZdyTextView tv = new tdxZdyTextView(mContext);
				tv.SetCommboxFlag(true);
				tv.setTag(mColInfoList.get(i).mColId);
				if (mColInfoList.get(i).mColId == -31073) {
					tv.setTextAlign(272);
					zeroLayout.addView(tv, mLP_con);
				} else if ((mColInfoList.get(i).mColId == 14)
						|| (mColInfoList.get(i).mColId == 6)
						|| (mColInfoList.get(i).mColId == 12)) {
					// Ids 14, 6 and 12 are wrapped in a right-aligned container padded by mSpace2
					// above and below, with the text sized by mLP_con14.
					LinearLayout tvcontain = new LinearLayout(mContext);
					tvcontain.setLayoutParams(mLP_con);
					tvcontain.setGravity(Gravity.RIGHT);

					tv.setTextAlign(272);
					tvcontain.setPadding(0, mSpace2, 0, mSpace2);
					tvcontain.addView(tv, mLP_con14);
					zeroLayout.addView(tvcontain, mLP_con);
				} else {
					tv.setTextAlign(272);
					tv.setPadding(
							tdxAppFuncs.getInstance().GetValueByVRate(8), 0, 0,
							0);
					zeroLayout.addView(tv, mLP_con);
				}
			}

			return zeroLayout;
		}

		@Override
		public View getScrollContent(int defaultScrollTo) {
			int iColNum = mColInfoList.size();

			if (defaultScrollTo == -1) {
				if (hvlayotu != null) {
					// The header container is reused and cleared, so repeated rebuilds do not
					// stack duplicate columns.
					hvlayotu.removeAllViews();
				} else {
					hvlayotu = new LinearLayout(mContext);
					hvlayotu.setOrientation(LinearLayout.HORIZONTAL);
					hvlayotu.setGravity(Gravity.CENTER);
				}

				// Every arrow below is recreated in the neutral state, so the cycle counter
				// restarts to match.
				mConTVFlag = 0;

				for (int i = 0; i < iColNum; i++) {
					final ZxgV2ColInfo colInfo = mColInfoList.get(i);
					ImageView mImage = new ImageView(mContext);
					mImage.setImageDrawable(tdxAppFuncs.getInstance()
							.GetResDrawable("img_zxgChange"));
					LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(
							mArrowImageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

					// The arrow and its title both carry index i, so the click handler's tag
					// comparison matches this column's own arrow.
					mImage.setTag(i);

					mImageMap.put(i, mImage);
					lp_img.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

					final tdxTextView conTV = new tdxTextView(mContext, 1);
					conTV.setBackgroundColor(CLR_LISTHEADBKG);
					conTV.setTextSize(tdxAppFuncs.getInstance()
							.GetFontSize1080(mFont_ZxgHeadTxt));
					conTV.setText(colInfo.mstrColName);
					conTV.setTextColor(CLR_LISTHEADTXT);
					conTV.SetCommboxFlag(true);
					conTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					if (colInfo.mColId == -4655) {
						conTV.setGravity(Gravity.CENTER);
					}
					conTV.setPadding(0, 0,
							tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
					conTV.setTag(i);
					mConTVMap.put(i, conTV);

					// Column -31073 is a settings button with its own background and no sort
					// behaviour.
					if (colInfo.mColId == -31073) {
						conTV.setBackgroundDrawable(tdxAppFuncs.getInstance()
								.GetResDrawable("img_ZXGSettingBg"));
						// Width example: short side 1080, mListHeadPadding 20 and mFirstColWidth
						// 200 give (1080 - 40 - 200) / 3 = 280, minus mHeadColumWidthPadding.
						LinearLayout.LayoutParams lp_set = new LinearLayout.LayoutParams(
								(tdxAppFuncs.getInstance().GetShortSide()
										- mListHeadPadding * 2 - mFirstColWidth)
										/ 3 - mHeadColumWidthPadding,
								ViewGroup.LayoutParams.MATCH_PARENT);
						conTV.setTextColor(mSettingColor);
						conTV.setTextSize(tdxAppFuncs.getInstance()
								.GetFontSize1080(mSettingFont, false));
						conTV.setGravity(Gravity.CENTER);
						conTV.setPadding(6, 2, 6, 2);
						lp_set.gravity = Gravity.CENTER;
						if (mZxgGridLR == 0)
							mZxgGridLR = tdxAppFuncs.getInstance()
									.GetValueByVRate(8);
						if (mZxgGridUD == 0)
							mZxgGridUD = tdxAppFuncs.getInstance()
									.GetValueByVRate(8);
						lp_set.setMargins(mZxgGridLR, mZxgGridUD, mZxgGridLR,
								mZxgGridUD);

						LinearLayout setll = new LinearLayout(mContext);
						setll.setGravity(Gravity.CENTER);
						setll.setOrientation(LinearLayout.VERTICAL);
						setll.setLayoutParams(mlp_conHead);
						setll.addView(conTV, lp_set);
						hvlayotu.addView(setll, mlp_conHead);

						// Posts a fixed message to mHandler and leaves the sort state untouched.
						setll.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Message msg = new Message();
								msg.what = 1342177281;
								msg.arg2 = 2;
								msg.arg1 = 0x31730000;
								Bundle MyBundle = new Bundle();
								MyBundle.putString("tdxItemInfo", "Deafult");
								msg.setData(MyBundle);
								mHandler.sendMessage(msg);
							}
						});

					} else {
						conTV.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								final int iPos = (Integer) v.getTag();
								mZxgComp.SetCurColNo(colInfo.mColId);
								setZqmcTitle();

								// The choice is recorded before the chart check, so clicks on
								// chart column 0 are recorded too, even though they change no sort
								// state.
								tdxXwtjUtil.getInstance().addZxgGroup(iPos,
										mZxgComp.getCurColNo(),
										mZxgComp.getSortType());

								if (mbShowZstFlag && iPos == 0)
									return;

								mListView.setSelection(0);
								// Repeat click on the same column. From 0, clicks go 1 (down), 2
								// (up), then 3, which resets to 0 (neutral).
								if (mLsatTag == iPos || mLsatTag == -1) {
									ResetTitle(hvlayotu);
									mLastClickPos = iPos;
									// With an empty list the title is reset but the cycle does not
									// advance.
									if (mListZxg.size() == 0)
										return;

									// Pending messages 1 and 2 are removed before message 1 is
									// posted after 100 ms, so rapid clicks produce a single
									// delayed message.
									mLocalHandler.removeMessages(MSG_STARTSORT);
									mLocalHandler.removeMessages(MSG_NOTIFYDATACHANGED);
									mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,
											mDelayTime);
									mConTVFlag++;

									if (((Integer) mImage.getTag()).intValue() == ((Integer) v
											.getTag()).intValue()) {
										if (mConTVFlag == 1) {
											mImage.setImageDrawable(tdxAppFuncs
													.getInstance()
													.GetResDrawable(
															"img_zxgChange_down"));
											conTV.setTextColor(CLR_LISTHEADCTRLTXT);
										} else if (mConTVFlag == 2) {
											mImage.setImageDrawable(tdxAppFuncs
													.getInstance()
													.GetResDrawable(
															"img_zxgChange_up"));
											conTV.setTextColor(CLR_LISTHEADCTRLTXT);
										} else {
											mImage.setImageDrawable(tdxAppFuncs
													.getInstance()
													.GetResDrawable(
															"img_zxgChange"));
											conTV.setTextColor(CLR_LISTHEADTXT);
											mConTVFlag = 0;
										}
									}
									mLsatTag = iPos;
									syncZdfSortFlag(colInfo.mColId, iPos);
								} else {
									mLsatTag = iPos;
									ResetTitle(hvlayotu);
									mLastClickPos = iPos;
									if (mListZxg.size() == 0)
										return;

									mLocalHandler.removeMessages(MSG_STARTSORT);
									mLocalHandler.removeMessages(MSG_NOTIFYDATACHANGED);
									mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,
											mDelayTime);

									// Walks indices 0 to size-1, which matches how both maps are
									// keyed.
									for (int i = 0; i < mImageMap.size(); i++) {
										if (i == mLsatTag)
											continue;
										mImageMap
												.get(i)
												.setImageDrawable(
														tdxAppFuncs
																.getInstance()
																.GetResDrawable(
																		"img_zxgChange"));
										mConTVMap.get(i).setTextColor(
												CLR_LISTHEADTXT);
									}
									mConTVFlag = 0;

									mConTVFlag++;
									if (((Integer) mImage.getTag()).intValue() == ((Integer) v
											.getTag()).intValue()) {
										if (mConTVFlag == 1) {
											mImage.setImageDrawable(tdxAppFuncs
													.getInstance()
													.GetResDrawable(
															"img_zxgChange_down"));
											conTV.setTextColor(CLR_LISTHEADCTRLTXT);
										} else if (mConTVFlag == 2) {
											mImage.setImageDrawable(tdxAppFuncs
													.getInstance()
													.GetResDrawable(
															"img_zxgChange_up"));
											conTV.setTextColor(CLR_LISTHEADCTRLTXT);
										} else {
											mImage.setImageDrawable(tdxAppFuncs
													.getInstance()
													.GetResDrawable(
															"img_zxgChange"));
											conTV.setTextColor(CLR_LISTHEADTXT);
											mConTVFlag = 0;
										}
									}
									syncZdfSortFlag(colInfo.mColId, iPos);
								}

							}
						});

						// Built on the first sortable column and then kept; the row layout also
						// depends on these being set.
						if (mlp_conHead == null) {
							mlp_conHead = new LinearLayout.LayoutParams(
									mColumWidth - mArrowImageWidth,
									ViewGroup.LayoutParams.MATCH_PARENT);
						}
						if (mlp_conZst == null) {
							mlp_conZst = new LinearLayout.LayoutParams(
									mColumWidthFsjt,
									ViewGroup.LayoutParams.MATCH_PARENT);
						}
						// In chart mode the chart column gets a title with no arrow.
						if (mbShowZstFlag && i == 0) {
							hvlayotu.addView(conTV, mlp_conZst);
						} else if (mbShowZstFlag && i == 1) {
							hvlayotu.addView(conTV, mlp_conHead);
							hvlayotu.addView(mImage, lp_img);
						} else {
							// This gravity is set on the shared params, so it applies to every
							// header and row cell that uses them.
							mlp_conHead.gravity = Gravity.CENTER_VERTICAL;
							hvlayotu.addView(conTV, mlp_conHead);
							hvlayotu.addView(mImage, lp_img);
						}
					}
				}

				return hvlayotu;
			}

			// Built once and cached; later calls only refresh its contents through
			// SetScrollContentInfo.
			if (mScrollContentView == null) {
				mScrollContentView = InitScrollContentLayout();
			}

			SetScrollContentInfo(defaultScrollTo);

			return mScrollContentView;
		}

        /**
         * Column indexes 0 and 1 share one position, the end of the two leading columns. Example:
         * with mColumWidthFsjt 200 and mColumWidth 100, i=0 or 1 gives 300 and i=4 gives 2*100+300
         * = 500.
         */
        private int getScrollX(int i)
        {
            int n=0;
            if(i<2)
                n = mColumWidthFsjt + mColumWidth;
            else
                n = (i-2)*mColumWidth + mColumWidthFsjt + mColumWidth;

            return n;
        }

        /**
         * Walks mColInfoList in order, uses each mColId as the tag to find its view, and fills
         * that view. The shadow animation runs last, so it sees the same tdxHQGGInfo that was just
         * bound.
         */
        private void SetScrollContentInfo(int position)
        {
            tdxHQGGInfo zxgHqInfo = mListZxg.get(getRealPos(position)); //此位置上的股票信息

            TdxZxgStockInfoUtil.TdxStockExtInfo mZxgStockInfoUtil = mMapStockExtInfo.get(zxgHqInfo.GetHashKey());

            for(int i = 0; i< mColInfoList.size(); i++) {
                int colID = mColInfoList.get(i).mColId;
                View colView = mScrollContentView.findViewWithTag(colID);
                // When the mini chart is shown, column 0 must be a mobileSampleZst and column 1 a
                // LinearLayout. If a view has any other type, continue leaves that column
                // untouched.
                if(mbShowZstFlag)
                {
                    if(i==0) {
                        if (colView != null && colView instanceof mobileSampleZst) {
                            mobileSampleZst zstZxg = (mobileSampleZst) colView;
                            if(zstZxg!=null) {
                                // The chart gets the stock identity first and then the current
                                // price.
                                zstZxg.SetStkInfo(zxgHqInfo.setcode, zxgHqInfo.Code, zxgHqInfo.Name);
                                zstZxg.SetStkNow(zxgHqInfo.setcode, zxgHqInfo.Code, zxgHqInfo.Name, zxgHqInfo.Now);
                            }
                        } else {
                            continue;
                        }
                    }
                    else if(i==1) {
                        if (colView != null && colView instanceof LinearLayout) {
                            LinearLayout linLay = (LinearLayout) colView;
                            tdxZdyTextView zaf = (tdxZdyTextView) linLay.findViewWithTag(-6655);
                            // The child tagged -6655 shows column 14's text. Its background is
                            // picked from the sign of column 12, with ±0.0001 as the band for the
                            // neutral image. Example: a column-12 value of 0.00005 picks
                            // img_ZxgZAF.
                            String CJE = zxgHqInfo.GetColInfoByID(14).szColValue;
                            float ZAF = tdxTransfersDataTypeUtil.GetParseFloat(zxgHqInfo.GetColInfoByID(12).szColValue, (float) 0.000);
                            zaf.setBackgroundColor(Color.WHITE);
                            if (null != zaf) {
                                zaf.setText(CJE);
                                zaf.setTextColor(Color.WHITE);

                                if(ZAF > 0.0001) {
                                    zaf.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF_up"));
                                }
                                else if(ZAF < -0.0001)
                                    zaf.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF_down"));
                                else
                                    zaf.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF"));
                            }

                            // The child tagged -7655 shows column 6 with that column's own colour.
                            tdxNoPaddingTextView liangBi = (tdxNoPaddingTextView) linLay.findViewWithTag(-7655);
                            liangBi.setTextColor(zxgHqInfo.GetColInfoByID(6).nColTdxColor);
                            liangBi.setText(zxgHqInfo.GetColInfoByID(6).szColValue);
                        } else {
                            continue;
                        }
                    }
                }

                if (colView != null && colView instanceof tdxZdyTextView)
                {
                    // 非全屏滚动时只刷新可见范围内的列
                    boolean bShow = true;
                    // Unless the full-width flag is set or the scroll view is in mode 17, only
                    // columns whose start lies in a window of four columns (or the screen's width,
                    // if wider) from horizontalScrollX are redrawn. Example: scroll 250 and width
                    // 100 give the window 250..650, so a column starting at 500 is drawn.
                    if (!mScrollHorizontalFlag && mHvScrollView.getScrollMode() != 17) {
                        int xPos = getScrollX(i);
                        bShow = horizontalScrollX <= xPos && horizontalScrollX + Math.max(mColumWidth * 4, tdxAppFuncs.getInstance().GetWidth()) >= xPos;
                    }

                    if(bShow) {
                        //设置列显示内容
                        tdxZdyTextView colTextView = (tdxZdyTextView) colView;
                        if (mZXGBOLD == 1)
                            colTextView.SetBold(true);
                        // The draw listener is cleared before the column-specific branches run,
                        // because a recycled view may still have one from an earlier row.
                        colTextView.SetOnDrawListener(null);
                        colTextView.setTextSize(mFont_ZxgListTxt);

                        // A non-empty mstrTPFlag takes priority over every other rule for column
                        // 14.
                        if (!zxgHqInfo.mstrTPFlag.isEmpty() && colID == 14)
                            colTextView.setText(zxgHqInfo.mstrTPFlag);
                        else if (zxgHqInfo.setcode == 74 && usFlag == 1 && colID == 14) {
                            String now = zxgHqInfo.GetColInfoByID(1009).szColValue;
                            String preCloseWord = TextUtils.isEmpty(zxgHqInfo.GetColInfoByID(6).szColValue)?zxgHqInfo.GetColInfoByID(2).szColValue:zxgHqInfo.GetColInfoByID(6).szColValue;
                            String strState = zxgHqInfo.GetColInfoByID(1040).szColValue;
                            if(now.isEmpty() || preCloseWord.isEmpty()) {
                                DrawZafJtjb(colTextView, zxgHqInfo, "", colID);
                                continue;
                            }
                            else if (now.equals("--") || preCloseWord.equals("--") || strState.equals("0")) {
                                DrawZafJtjb(colTextView, zxgHqInfo, "", colID);
                                continue;
                            }
                            else {
                                float ftmp = (tdxTransfersDataTypeUtil.GetParseFloat(now) - tdxTransfersDataTypeUtil.GetParseFloat(preCloseWord)) / tdxTransfersDataTypeUtil.GetParseFloat(preCloseWord) * 100;
                                String str = new DecimalFormat("#0.00").format(ftmp);
                                String strTIP = str;
                                strTIP += "%";
                                DrawZafJtjb(colTextView, zxgHqInfo, strTIP, colID);
                            }
                        }
                        else if (colID == 14) {
                            // With mbShowZxgDxbJTJB set, a null tip is passed; otherwise the tip
                            // is an empty string.
                            if (mbShowZxgDxbJTJB)
                                DrawZafJtjb(colTextView, zxgHqInfo, null, colID);
                            else
                                DrawZafJtjb(colTextView, zxgHqInfo, "", colID);
                        } else if (colID == 12) {
                            // The same 74/usFlag case shows the plain difference for column 12
                            // instead of a percentage. Example: 10.50 minus 10.00 is shown as
                            // "0.50". The same empty, "--" and state rules apply.
                            if (zxgHqInfo.setcode == 74 && usFlag == 1) {
                                String now = zxgHqInfo.GetColInfoByID(1009).szColValue;
                                String preCloseWord = TextUtils.isEmpty(zxgHqInfo.GetColInfoByID(6).szColValue)?zxgHqInfo.GetColInfoByID(2).szColValue:zxgHqInfo.GetColInfoByID(6).szColValue;
                                String strState = zxgHqInfo.GetColInfoByID(1040).szColValue;
                                if(now.isEmpty() || preCloseWord.isEmpty()) {
                                    DrawZafJtjb(colTextView, zxgHqInfo, "", colID);
                                    continue;
                                }
                                else if (now.equals("--") || preCloseWord.equals("--") || strState.equals("0")) {
                                    DrawZafJtjb(colTextView, zxgHqInfo, "", colID);
                                    continue;
                                }
                                else {
                                    float ftmp = tdxTransfersDataTypeUtil.GetParseFloat(now) - tdxTransfersDataTypeUtil.GetParseFloat(preCloseWord);
                                    String str = new DecimalFormat("#0.00").format(ftmp);
                                    DrawZafJtjb(colTextView, zxgHqInfo, str, colID);
                                }
                            }
                            else {
                                DrawZafJtjb(colTextView, zxgHqInfo, "", colID);//提示信息
                            }
                        } else if (colID == 6 && mZxgStockInfoUtil != null) {
                            // Column 6 in the 74/usFlag case shows field 1009 with a suffix. State
                            // "0" is already excluded above, so only state "3" gets "盘前" and every
                            // other state gets "盘后".
                            if (zxgHqInfo.setcode == 74 && usFlag == 1) {
                                String now = zxgHqInfo.GetColInfoByID(1009).szColValue;
                                String strState = zxgHqInfo.GetColInfoByID(1040).szColValue;
                                if(now.isEmpty() || strState.isEmpty()) {
                                    DrawZafJtjb(colTextView, zxgHqInfo, "", colID);
                                    continue;
                                }
                                else if (now.equals("--") || strState.equals("0")) {
                                    DrawZafJtjb(colTextView, zxgHqInfo, "", colID);
                                    continue;
                                }
                                else {
                                    String strTIP = now + (!strState.equals("0") && !strState.equals("3") ? "盘后" : "盘前");
                                    DrawZafJtjb(colTextView, zxgHqInfo, strTIP, colID);//提示信息
                                }
                            } else {
                                DrawZafJtjb(colTextView, zxgHqInfo, mZxgStockInfoUtil.getTIPWORD(), colID);//提示信息
                            }
                        } else {
                            float textSize = mFont_ZxgListTxt;
                            // Column 10002 is computed lazily: only while its area is scrolled
                            // into view, and only while sz_ZXG_SY is still empty. After that the
                            // cached text is reused. Start positions: i≤1 gives 0, i of 2 or 3
                            // gives mColumWidthFsjt+mColumWidth, and larger i adds
                            // (i-4)*mColumWidth. Example: with widths 200/100 and i=5, the start
                            // is 400 and the visible range is 400..600.
                            if (colID == 10002 && mZxgStockInfoUtil != null) {
                                // 仅在该列处于可见范围且尚无收益时计算收益
                                int gnMoveColumnsWD = 0;
                                if (i > 3){
                                    gnMoveColumnsWD = (mColumWidthFsjt + mColumWidth) + (i - 2 -2) * mColumWidth;
                                } else if (i <= 1) {
                                    gnMoveColumnsWD = 0;
                                } else {
                                    gnMoveColumnsWD = mColumWidthFsjt + mColumWidth;
                                }
                                if(horizontalScrollX >= gnMoveColumnsWD &&
                                        horizontalScrollX <= gnMoveColumnsWD + mColumWidth * 2 &&
                                        TextUtils.isEmpty(zxgHqInfo.sz_ZXG_SY)){
                                    String mNow = "";
                                    float mfNow = 0;

                                    // Now is used, falling back to Close when Now is empty. A
                                    // price of 0.0001 or below skips the lookup, so the cell stays
                                    // "--".
                                    if(TextUtils.isEmpty(zxgHqInfo.Now)) {
                                        mNow = zxgHqInfo.Close;
                                    } else {
                                        mNow = zxgHqInfo.Now;
                                    }

                                    if (!TextUtils.isEmpty(mNow)) {
                                        mfNow = tdxTransfersDataTypeUtil.GetParseFloat(mNow);
                                    }

                                    if(mfNow > 0.0001f) {
                                        // The ratio comes from the extra info for the current
                                        // watch-list group and this stock at the given price. It
                                        // is stored on the row with two decimals.
                                        TdxZxgStockInfoUtil.TdxStockExtInfo stockExInfo = TdxZxgStockInfoUtil.getSingleInstance()
                                                .getStockExInfo(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.getInstance().GetCurZxgGroupID()),
                                                        zxgHqInfo.setcode, zxgHqInfo.Code, mfNow);

                                        String sSYL = new DecimalFormat("#0.00").format(stockExInfo.getfSYL());
                                        zxgHqInfo.setZxgSY(sSYL);
                                    }
                                }

                                if(TextUtils.isEmpty(zxgHqInfo.sz_ZXG_SY)){
                                    colTextView.setText("--");
                                }else{
                                    colTextView.setText(zxgHqInfo.sz_ZXG_SY + "%");
                                }
                            } else {
                                colTextView.setText(zxgHqInfo.GetColInfoByID(colID).szColValue);
                            }
                            // Column 10000 is drawn at 85% size when the TopBarAa preference is
                            // "0". Example: size 16 becomes 13.6 before the length-based
                            // adjustment.
                            if (mSharedPref.getStringValue("TopBarAa").equals("0") && colID == 10000) {
                                textSize = 0.85f * textSize;
                            }
                            // The final size is adjusted from the column's raw text length with a
                            // limit of 8. For column 10002 this uses the raw field text, not the
                            // ratio text shown.
                            colTextView.setTextSize(tdxStaticHqFuns.ProcessTextSizeByStrLenASCII(textSize, zxgHqInfo.GetColInfoByID(colID).szColValue, 8));
                        }

                        //设置颜色
                        if (colID == 14 && !mbShowZxgDxbJTJB) {
                            // In colour-block mode, the text is white and the background is chosen
                            // by whether the drawn text contains "+" or "-". Otherwise the
                            // column's own colour is used.
                            if (mSHOWZDFCOLORBLOCK == 1) {
                                colTextView.setTextColor(Color.WHITE);
                                if(colTextView.getText().contains("+"))
                                    colTextView.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF_up"));
                                else if(colTextView.getText().contains("-"))
                                    colTextView.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF_down"));
                                else
                                    colTextView.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF"));
                            } else {
                                colTextView.setTextColor(zxgHqInfo.GetColInfoByID(colID).nColTdxColor);
                            }
                        }  else if (colID == 10000 || colID == 10001) {
                            colTextView.setTextColor(tdxColorSetV2.getInstance().GetZXGridColor("OtherColor"));
                        }
                        else if (colID == 10002 && mZxgStockInfoUtil != null) {
                            if(TextUtils.isEmpty(zxgHqInfo.sz_ZXG_SY)){
                                // An empty ratio is coloured as a small positive value. Otherwise
                                // the colour follows the parsed ratio.
                                colTextView.setTextColor(ToolUtil.GetTdxClr(0.0001f));
                            }else{
                                colTextView.setTextColor(ToolUtil.GetTdxClr(tdxTransfersDataTypeUtil.GetParseFloat(zxgHqInfo.sz_ZXG_SY)));
                            }
                        } else {
                            colTextView.setTextColor(zxgHqInfo.GetColInfoByID(colID).nColTdxColor);
                        }
                    }
                }
            }

            //开启一个价格改变的动画闪动
            ProcessNowAnimation(zxgHqInfo);

        }

    /*
* *功能描述 处理现价变化时的涨跌阴影动画
* 价格较上次记录的价格上涨或下跌时，记录新价并播放对应的阴影动画
*/
        private void ProcessNowAnimation(tdxHQGGInfo xhqinfo) {
            // When the feature is off or there is no row data, any running shadow is ended.
            if (mHqZxgUpdownShadow && xhqinfo != null) {
                String shadowKey = xhqinfo.Code + "#" + xhqinfo.setcode;
                if (TextUtils.isEmpty(shadowKey)) return;
                if (mShadowView != null) {
                    Object last = mShadowView.getTag(R.id.zxg_shadow_now_key);
                    // A recycled shadow view tagged with another stock's key is cleared first.
                    // This keeps the previous stock's highlight from showing on this row.
                    if (last != null && last instanceof String && !TextUtils.equals(shadowKey, (String) last)) {
                        mShadowView.setBackground(null);
                        mShadowView.clearAnimation();
                        mShadowView.requestLayout();
                    }
                    mShadowView.setTag(R.id.zxg_shadow_now_key, shadowKey);
                }
                if(mNowMap == null){
                    mNowMap = new HashMap<>();
                }
                // On the first sighting of a stock, its price is only recorded. No animation
                // plays, because there is nothing to compare against.
                if (TextUtils.isEmpty(mNowMap.get(shadowKey))) {
                    ZxgShadowUtil.NowAnimationEnd(mShadowView, null);
                    if (!TextUtils.isEmpty(xhqinfo.Now)) {
                        mNowMap.put(shadowKey, xhqinfo.Now); //记录上次的现价
                    }
                } else {
                    float lastNow = Float.parseFloat(mNowMap.get(shadowKey));
                    if (!TextUtils.isEmpty(xhqinfo.Now) && mShadowView != null) {
                        float nowInfo = Float.parseFloat(xhqinfo.Now);
                        // A change smaller than 0.00001 is ignored and the stored price is kept. A
                        // larger fall plays the down animation, a larger rise plays the up
                        // animation, and the new price replaces the stored one.
                        if (lastNow > nowInfo + 0.00001f) {
                            mNowMap.put(shadowKey, xhqinfo.Now); //记录上次的现价
                            ZxgShadowUtil.DownNowAnimation(mShadowView);
                        } else if (lastNow + 0.00001f < nowInfo) {
                            mNowMap.put(shadowKey, xhqinfo.Now); //记录上次的现价
                            ZxgShadowUtil.UpNowAnimation(mShadowView);
                        }
                    }
                }
            } else {
                ZxgShadowUtil.NowAnimationEnd(mShadowView, null);
            }
        }

        @Override
        public View GetShowView() {
            if(hvlayotu!=null)
                return hvlayotu;
            else if(mScrollContentView!=null)
                return mScrollContentView;
            return null;
        }

        /**
         * The view receiving the price animation is supplied from outside. If it is never set,
         * recording prices still works but no up or down animation is started.
         */
        public void setShadowView(View showView) {
            mShadowView = showView;
        }
	}


	/**
	 * what codes for mLocalHandler: 1 starts a background sort, 2 refreshes the adapter.
	 */
	private static final int MSG_NOTIFYDATACHANGED = 2;
	private static final int MSG_STARTSORT = 1;
	public static final int PUSHDATA_ZS = 1;
	public static final int PUSHDATA_ZXG = 2;
	private static final int mDelayTime = 100;
	/**
	 * Text colour of a header whose column is in the down or up sort state.
	 */
	private int CLR_LISTHEADCTRLTXT;
	//为当前横向滚动的位置
	/**
	 * Last horizontal offset reported by a row's scroll listener on API 23 and above.
	 *
	 * Pixel offset of the horizontal scroll. It is compared against column start positions to
	 * decide which columns get refreshed.
	 */
	private int horizontalScrollX;
	//添加自选股图标大小
	private float mAddZXGIcon;
	//添加自选股文本大小
	private float mAddZXGSize;
	//添加自选的Height
	// 添加自选股信息栏高度
	private float mAddZxgHeight;
	// 添加自选股文本颜色
	/**
	 * 添加自选文字的颜色
	 */
	private int mAddZxgTxtColor;
	private LinearLayout mAddZxgView;
	private int mBackColor_sel;
	/**
	 * Set to 0 when a header click clears the active sort, before setZqmcTitle runs.
	 *
	 * Sort cycle counter: 0 neutral, 1 down arrow, 2 up arrow; the next click on the same column
	 * wraps it back to 0.
	 */
	private int mConTVFlag;
	//扩展栏布局
	private LinearLayout mExtendLayout;
	/**
	 * Width of the fixed first column. In sync mode the shadow overlay starts at this x offset and
	 * spans the rest of the short screen side.
	 */
	private int mFirstColWidth;
	private int mFixLineBackColor;
	//字体信息-自选表头字
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;
	private float mFont_ZxgListDaysAndZdb;
	//字体信息-列表价格字体
	/*自选股列表字体大小*/
	private float mFont_ZxgListTxt;
	private float mFont_ZxgListUpDown2;
	//股票代码与最新价字体
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm;
	//股票名称字体大小
	private float mFont_ZxgZqmc;
	private tdxZxgV2ScrollContent mHeadScrollContent;
	/**
	 * Builds each data row through initItemLayout from a fixed left part and a scroll content
	 * object. It must be set before the first getView call.
	 */
	private tdxZdyHVScrollView mHvScrollView;
	protected V2JyccSyncDialog mJyccSyncDialog;
	private LinearLayout.LayoutParams mLP_AddZxgView;
	private LinearLayout.LayoutParams mLP_listLayout;
	private RelativeLayout mLeftImgLayout;
	//列表左右边距
	/**
	 * 左右的margin
	 *
	 * Cast to int and used as a left margin on row texts, and as horizontal padding on the sync
	 * block when mZXGSYNCBTNMODE is not 1.
	 */
	private float mLeftRightMargin;
	/**
	 * Scrolled back to the first row on every sort click.
	 */
	private com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView mListView;
	/**
	 * Maps a key of the form "Code#setcode" to the last recorded price string. It is created
	 * lazily and shared by every row, so the price history follows the stock and not a recycled
	 * view.
	 */
	private Map<String, String> mNowMap;
	private UIViewBase.tdxViewOemListener mOemListener;
	private OnZxgFzListener mOnZxgFzListener;
	private ZxgLongPressPopView mPopView;
	private tdxZsZxgPullToRefreshListener mPullToRefreshListener;
	private int mSettingColor;
	private int mSpace2;
	private TdxZxgZsPWUtil mTdxZxgZsPWUtil;
	/**
	 * Built on first use and shared by every row after that.
	 */
	private SpannableString mTspanText;
	/**
	 * Rebuilt on every prompt-row build, so it always points at the most recent sync label. The
	 * final relabel step depends on it being non-null.
	 */
	private TextView mTxtTb;
	private tdxTextView mTxtXgrlInfo;
	private tdxTextView mTxtZqmc;
	/**
	 * Last-sync-time text of the most recent prompt row. It is reassigned by both sync layouts
	 * before the relabel at the end of getView.
	 */
	private TextView mTxtdm;
	private float mUIHqZljkBar_height;
	private int mZXGNullFont;
	// 无自选股时，添加自选股图标大小
	private int mZXGNullIconX;
	private ImageView mZsPWImg;
	private onZxgChangedListener mZxgChangedListener;
	//自选表头自选标题部分
	private int mZxgGridLR;
	//自选表头自选标题部分
	/**
	 * Margins around the settings cell; a zero value is replaced by GetValueByVRate(8) the first
	 * time the header is built.
	 */
	private int mZxgGridUD;
	/**
	 * Cache of index ZxgInfo objects keyed "setcode_code", created lazily in GetZxgZsInfo.
	 */
	protected HashMap<String, ZxgInfo> mZxgZsInfoMap;
	private int mZxgzafLeft;
	/**
	 * Rebuilt by each CreateZxgView call; it holds every divider image created, including ones
	 * never added to the strip.
	 */
	private ArrayList<ImageView> mdividerImgList;
	private View mfirstRowView;
	private View mfirstRowViewWrapper;
	/**
	 * Created lazily by the header pass and reused for every row cell, so changes to the widths
	 * after that do not resize existing columns.
	 */
	private LinearLayout.LayoutParams mlp_conHead;
	private LinearLayout.LayoutParams mlp_conZst;
	private TdxDynamicBar mtdxDynamicBar;
	private TdxZxgFzInfoBar mtdxZxgFzInfoBar;
	private RelativeLayout mtheImgLayout;
	private tdxZxgV2Adapter mtheV2Adpter;
	private View tdxZdyHVScrollListView;
	private tdxTextView tvTips;
	//项高
	//自定义每一条数据的高度
	/**
	 * Row height of the list; SetCellHeight replaces it.
	 *
	 * Height of one list row in pixels, and the divisor in processJyccView, which replaces 0 with
	 * 1 before dividing.
	 *
	 * Pixel height of one row, 50 by default. It is also the divisor in the empty-area test, so
	 * getView raises it to 1 when it is 0.
	 */
	private int mCellHeight = 50;
	private tdxTextView mtheAddTxt = null;
	//自定义股票代码文本颜色
	/**
	 * Defaults that stay in effect only until LoadXtColorSet replaces them with themed values.
	 */
	private int mTxtClr_Zqdm = Color.rgb(121, 121, 121);
	//自定义股票名称文本颜色
	/**
	 * Name text colour for tiles, also written as a decimal value into the HTML font tag of the
	 * V2/DZH tile style.
	 */
	private int mTxtClr_Zqmc = Color.rgb(98, 98, 98);
	private int mTxtClr_Up = Color.rgb(255, 61, 61); // 涨
	private int mTxtClr_Down = Color.rgb(40, 195, 117); // 跌
	private int mTxtClr_Level = Color.rgb(98, 98, 98); // 平
	/**
	 * Header colours shared by the group label, both icon holders and the header row; the divide
	 * colour goes on the header row's wrapper.
	 */
	private int CLR_LISTHEADBKG = Color.rgb(129, 178, 226);
	private int CLR_LISTHEADDIVIDE = Color.rgb(129, 178, 226);
	/**
	 * As an Android colour int, -1 is 0xFFFFFFFF (opaque white); it is the neutral header text
	 * colour.
	 */
	private int CLR_LISTHEADTXT = -1;
	private int mZsBkgColor = Color.rgb(245, 245, 245);
	/**
	 * Default row background, passed with mFixLineBackColor so the fixed-line helper can choose a
	 * colour for each row.
	 */
	private int mBkgColor = -1;
	//自定义分隔线条颜色
	/**
	 * Divider colour. The default of -1 is the ARGB int for opaque white. It is reapplied to every
	 * reused add-mode row, so changing it takes effect on the next bind without rebuilding views.
	 */
	private int mFgxColor = -1;
	/**
	 * Starts as 0, which means the change text follows the rise/fall colour from GetTdxClr; any
	 * nonzero value overrides it in the plain tile style.
	 *
	 * A value of 0 (the default, fully transparent black) means the index change text follows the
	 * up/down/level colour from GetTdxClr instead of a fixed colour.
	 */
	private int mZSZdfColor = Color.argb(0, 0, 0, 0);
	//无自选时提示文字颜色
	//添加自选股文本颜色
	/**
	 * Colour, top margin and size of the placeholder hint text; secTxtTopMargin is the top margin
	 * of the login button under it.
	 */
	private int mZXnullTxtColor = 0;
	private int mAddTxtTopMargin = 0;
	private int secTxtTopMargin = 0;
	//tdxTextView的间距
	/**
	 * Applied as a negative top margin to the Zqdm text, pulling it up toward the Zqmc text.
	 * Larger values increase the overlap.
	 */
	private int mGpmcdmSpace = 0;
	private int mXgrlTxtColor = 0;
	private int mXgrlBarHeight = 0;
	private int mXgrlBarIconWidth = 0;
	private float mXgrlBarTextSize = 0.0F;
	private float mAddTxtFontSize = 0.0F;
	private ZxgLinearLayout mLayout = null;
	private LinearLayout mLayoutTop = null;
	private FrameLayout mFramelayout = null;
	private LinearLayout theFgxLayout = null;
	/**
	 * Receives the click messages built in OEM mode; while it is null those clicks are dropped.
	 *
	 * Receives add clicks and the ClickSync notification. Every call is null-checked, so leaving
	 * it unset only silences those callbacks.
	 */
	private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;
	//手机版走势高度
	/**
	 * Multiplied by GetVRate and truncated to give the index strip height; with a rate of 2.0 this
	 * gives 163 px.
	 */
	private float mZstHeight = 81.5F;
	// 头部高度 点击手势所需
	//手机版表头高
	/**
	 * Not in pixels; onLayout scales it with GetValueByVRate to get the header height.
	 */
	private float mEdge_ZxgHeadHeight = 45.0F;
	/**
	 * Stays 0 until mLayout has been laid out at least once.
	 *
	 * Total list height in pixels; processJyccView compares it against rows of mCellHeight plus
	 * one divider per entry.
	 *
	 * Set on every layout pass as the layout's bottom edge minus the height of the area above the
	 * list.
	 *
	 * Total list height in pixels. At the default 0, the test (0 / mCellHeight - 1) gives -1,
	 * which is never >= the list size, so the blank area and bottom divider are skipped.
	 */
	private int mListViewHeight = 0;
	// 指数布局
	private LinearLayout.LayoutParams LP_ZsTop = null;
	//分割线高度
	/**
	 * Per-row divider height subtracted once for each data row when sizing the blank area, 1 pixel
	 * by default.
	 */
	private int mListViewDividerHeight = 1;
	/**
	 * Saved with mPosition when list scrolling goes idle: the top offset of the first visible
	 * child, or 0 when there is no child.
	 *
	 * Together with mPosition, gives the row and pixel offset that ScrollToItem restores.
	 */
	private int mScrollTop = 0;
	private int mPosition = 0;
	// 长申短撤数据
	/**
	 * Only while this is 0 does SetZxgInfo switch between the add prompt and the list.
	 *
	 * Only when this equals 1 does getView ask getItemViewType. For any other value every position
	 * is built as a data row, so no prompt row appears.
	 */
	private int mHqUpDwonFlag = 0;
	/**
	 * Nonzero adds the index strip to mLayout; zero leaves it out and sets LP_ZsTop's height to 0.
	 */
	private int mShowZxgTopZs = 1;
	// 为1时标题区显示自选股分组
	/**
	 * When 1, the header label shows the current group name; otherwise it shows a fixed label.
	 */
	private int mHadZxgFz = 1;
	/**
	 * When 1, a bar of height mXgrlBarHeight is added under the strip; otherwise mXgrlBarHeight is
	 * forced to 0.
	 */
	private int mShowXgrl = 0;
	private int mZsMode = 0;
	/**
	 * Selects the account path on sync clicks. At 1 the code checks the message service login, and
	 * at any other value it queries the query_zxgsynczh module info.
	 */
	private int mIsYht = 1;
	/**
	 * Selects the target of the ZXTL menu entry: 1 opens the ZXG_DGTL_V3 item, any other value
	 * opens a main view by id.
	 */
	private int mZxgDgtlMode = 0;
	private int mZXGFzTitleLeft = 0;
	/**
	 * Spacer height is mZsBottomMargin minus twice mDividerLineHeight, with that divider height as
	 * both top and bottom margin. For example, 20 and 2 give a 16 px spacer that still takes 20 px
	 * in total.
	 */
	private int mZsBottomMargin = 0;
	private int mDividerLineHeight = 0;
	/**
	 * Stays fully transparent unless a positive mZsBottomMargin makes LoadXtFontAndEdgeSet
	 * replace it with the grid colour.
	 */
	private int mFgxZoneColor = Color.argb(0, 0, 0, 0);
	private int mListHeadPadding = 0;
	/**
	 * Tag of the last clicked header column, and an index into mColInfoList in ResetTitle; -1
	 * until set.
	 */
	private int mLastClickPos = -1;
	private int mListScrollState = 0;
	private float mExtendItemWidth = 0.0F;
	private int mZsZstImgWidth = 14;
	/**
	 * Preference key holding the list size mode; the code reads it as "0" or "1", and the
	 * constructor seeds it when empty.
	 */
	private String KEY_topBarAa = "TopBarAa";
	/**
	 * When true, column 0 is a chart with no arrow and is not sortable, and column 1 is a two-line
	 * text stack.
	 */
	private boolean mbShowZstFlag = true;
	private int mZstTopSpace = 0;
	private float mZstZdfFont = 0.0F;
	private float mZstXjFont = 0.0F;
	/**
	 * Header titles are mColumWidth minus this width, so a title plus its arrow fills one column.
	 */
	private int mArrowImageWidth = 0;
	/**
	 * Strip position of the index shown in the popup; set by index clicks in popup mode and reset
	 * to 0 when the popup closes.
	 */
	private int zsSelectedIndex = 0;
	//是否使用滑动分组栏进行排序
	private boolean mbUseScrollFzBarFlag = true;
	/**
	 * When true, a sort that finishes later is dropped and the list is left as it was.
	 */
	private boolean mbExitFlag = false;
	/*横向滚动标志*/
	/**
	 * Set true only by a horizontal scroll that happens while a touch is in progress. It is
	 * cleared on touch down and on scroll stop. On touch up, a true value makes the adapter
	 * redraw.
	 */
	private boolean mScrollHorizontalFlag = false;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object. That
	 * thread must therefore have a Looper, and every message below is handled on it.
	 */
	private Handler mLocalHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what)
			{
				case MSG_STARTSORT:
					// Each MSG_STARTSORT starts a fresh ZxgSortTask, so several queued messages
					// start several tasks.
					new ZxgSortTask(mContext).execute();
					break;
				case MSG_NOTIFYDATACHANGED:
					// The adapter is not created by the constructor, so refresh messages that
					// arrive before it exists are dropped.
					if (mtheV2Adpter != null) {
						mtheV2Adpter.notifyDataSetChanged();
					}
					break;
			}
		}
	};
	/**
	 * App-wide handler fetched at field initialisation; it is separate from mLocalHandler and does
	 * not handle the message codes above.
	 *
	 * Fetched from the app singleton when the object is created; clickZxgFzSet posts to it in XG
	 * mode.
	 *
	 * Taken once from tdxAppFuncs when the object is created. The web-page sync message is posted
	 * through this handler.
	 *
	 * App-wide handler that receives the settings-cell message and is passed to every row chart.
	 */
	public Handler mHandler = tdxAppFuncs.getInstance().GetHandler();
	private int mTxtClr_syncTxt = Color.rgb(98, 98, 98);
	private int mTxtClr_DaysAndZdb = Color.rgb(98, 98, 98);
	/*字体风格  0正常1粗体*/
	private int mZXGBOLD = 0;
	/**
	 * Selects the group dialog for EDITFZ: 0 uses AddToGroupDialog, any other value uses
	 * AddToGroupDialogZs.
	 */
	private int mZXGGROUPWEB = 0;
	private float mSettingFont = 16.0F;
	/**
	 * Extra pixels added to the blank area's height. It is set only in the mZXGSYNCBTNMODE == 1
	 * branch, and nothing here resets it to 0.
	 */
	private int mbottomMargin = 0;
	/*自选行情价格阴影动画*/
	/**
	 * When true, sync-mode data rows get an extra overlay view, which is stored as mShadowView on
	 * the row's scroll content.
	 */
	private boolean mHqZxgUpdownShadow = false;
	private boolean mbShowZxgDxbJTJB = false;
	private int zqmcLastClickX = Integer.MIN_VALUE;
	private int zqmcLastClickY = Integer.MIN_VALUE;
	/**
	 * Counts YHT login notifications received while the dynamic group is current; only the second
	 * and later ones switch the bar.
	 */
	int loginSuccessCount = 0;
	// 上下文
	private Context mContext;
	private tdxHqZoneInfoUtil.tdxHqZoneInfo mZsHqZoneInfo;
	private final long nNativeView;
	Handler nHandler;
	/**
	 * Its native view pointer and the view itself are handed to each mobileSampleZst created for a
	 * row.
	 */
	private final UIViewBase nUiXcHqZxgView;
	/**
	 * Stock set currently subscribed for push job 2; SubscribeZxg compares against it and
	 * onViewUnActivity empties it.
	 */
	private ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo> mZxgStkInfoList;
	private ITdxAppCoreInterface mAppCoreIn;
	/**
	 * Final, so the sync-block layout cannot change after construction. 1 selects the stacked
	 * icon-and-text block with a bottom margin; other values select the row with a background
	 * drawable.
	 */
	private final int mZXGSYNCBTNMODE; // 是否需要显示同步按钮
	private final int mZXGWDCCISYHTLOGIN;
	//创建扩展栏布局用
	private tdxItemInfo mExtendItem;
	/**
	 * Combined with IsOemMode() in setZqmcTitle, where either one being on selects the OEM naming.
	 */
	private final int mIsOemModeFlag;
	//为1时表头显示“编辑”
	private final int mZXGEDITINHEADER;
	//为1时计算分组高度不减去顶栏高度
	private final int mHQZXGXCFZMODE;
	private final int mSHOWZDFCOLORBLOCK;
	private int mZXGLEFTICONOFCODE;
	private int usFlag;
	/**
	 * Subtracted from the blank area's height and used as the sync block's bottom margin in mode
	 * 1, so the block clears that much space at the bottom.
	 */
	private int mJkjlHeihht;
	/**
	 * Final switch between the add variant (1) and the sync variant (any other value). The two
	 * share nothing inside getView except the field configuration.
	 */
	private final int mADDZSZXGMODE;
	/**
	 * mShredPref holds the column settings (ZXGCOLINFO, COLCHANGED) and mSharedPref holds the last
	 * group ID and name; both are read in onViewActivity.
	 */
	private tdxSharedReferences mShredPref;
	private tdxSharedReferences mSharedPref;
	private final int mShowzxgbig;
	/**
	 * Index of the header whose sort state was changed last; a click on the same index (or when
	 * this is -1) advances the cycle instead of restarting it.
	 */
	private int mLsatTag;
	private Map<Integer, ImageView> mImageMap;
	/**
	 * Both maps are filled with put on every header rebuild, so each entry points to the newest
	 * view for that index.
	 */
	private HashMap<Integer, tdxTextView> mConTVMap;
	private Map<Integer, View> mShadowViewMap;
	/**
	 * Combined with IsCurZxgJyccFz: when that holds and this is 0, sync clicks call
	 * ProcessJyccSync and the sync texts are relabelled. It is read right after IsWDZxg is called.
	 */
	private int mZxgSyncWebFlag;
	private int screenWidth;
	//已排序好刷新的
	/**
	 * Rebuilt from scratch on every parseColInfo call; order here is display order, with the two
	 * synthetic columns first when mbShowZstFlag is set.
	 *
	 * Column definitions; the index in this list keys mImageMap and mConTVMap and is the tag on
	 * each header title and arrow.
	 */
	private ArrayList<ZxgV2ColInfo> mColInfoList; // 列信息
	/**
	 * Wrapped in Collections.synchronizedList below, so single calls lock the list, but iterating
	 * over it still needs an explicit synchronized block on the list.
	 *
	 * Rows in display order; SetZxgInfo appends to this list and may sort it with mZxgComp,
	 * and its entries are the same objects held in mMapZxginfo.
	 *
	 * Entries in list order, read through getRealPos. Each entry's hash key indexes mMapZxginfo,
	 * and row binding renders the map's entry rather than the list's.
	 *
	 * Entries counted by processJyccView to size the placeholder area; it is read without a null
	 * check.
	 *
	 * Backing data for the rows. Its size is used to decide where the prompt row sits and how tall
	 * the blank area above the sync block is, so it must not be null when getView runs.
	 *
	 * Rows are read from this list by position, after getRealPos maps the position to an index.
	 */
	private List<tdxHQGGInfo> mListZxg;
	private ArrayList<TdxZxgStockInfoUtil.TdxStockExtInfo> stockExtInfos;
	/**
	 * Keyed by GetHashKey(); because entries outlive a single update, a stock that reappears
	 * reuses its stored object rather than the freshly parsed one.
	 *
	 * Row lookup by hash key; every update path fetches the row here and mutates it in place, so
	 * keys that are not present are ignored.
	 *
	 * The sort task looks this up with setcode + "#" + code; entries with no match get no return
	 * rate.
	 */
	private HashMap<String, tdxHQGGInfo> mMapZxginfo;
	/**
	 * Cleared and refilled on every SetZxgInfo call, so it holds only ext info that matched a
	 * stored entry in the latest update.
	 *
	 * Keyed by tdxHQGGInfo.GetHashKey(). A missing entry makes columns 6 and 10002 fall through to
	 * the generic branches.
	 */
	private HashMap<String, TdxZxgStockInfoUtil.TdxStockExtInfo> mMapStockExtInfo;
	private ZxgComparator mZxgComp;
	/**
	 * One entry per item of mStkInfoList, in strip order; the position matches the view tag and
	 * the key used in mListZs.
	 *
	 * Paired with mListZs: ResetColorSet reads mListZsInfo by position i and mListZs by key i, so
	 * the two must describe the same indexes in the same order.
	 */
	private ArrayList<mobileZsZxgZs> mListZsInfo;
	/**
	 * Keyed by strip position; a missing key makes an index click or an arrow click return without
	 * doing anything.
	 *
	 * Maps a tile slot number to the ZxgInfo last written for it by SetZsInfoByNo.
	 */
	private SparseArray<ZxgInfo> mListZs;
	private tdxZsZxgExInfo mZsZxgExInfo;
	// 每一列的间隙
	private int mHeadColumWidthPadding;
	/**
	 * Derived in LoadXtFontAndEdgeSet: the width left after the first column is split into
	 * three parts at normal size and two at big size.
	 *
	 * mColumWidth is the width of an ordinary column. mColumWidthFsjt is the wider leading column
	 * counted in every position sum.
	 */
	private int mColumWidth; // 文本列宽
	/**
	 * Twice mColumWidth at normal size, equal to it at big size.
	 */
	private int mColumWidthFsjt; // 走势图列宽
	private LinearLayout.LayoutParams mLP_con;
	private LinearLayout.LayoutParams mLP_con14;

	/**
	 * 创建对象-读取配置, 注册订阅并创建排序类
	 *
	 * @param activity       保存当前上下文
	 * @param hqZoneInfo     当前工作区信息组
	 * @param nNativeView    保存当前窗口句柄地址
	 * @param nHandler       全局handler
	 * @param nUiXcHqZxgView
	 */
	public mobileZxgV4(Context activity,
			tdxHqZoneInfoUtil.tdxHqZoneInfo hqZoneInfo, long nNativeView,
			Handler nHandler, UIViewBase nUiXcHqZxgView) {

		this.mContext = activity;
		this.mZsHqZoneInfo = hqZoneInfo;
		this.nNativeView = nNativeView;
		this.nHandler = nHandler;
		this.nUiXcHqZxgView = nUiXcHqZxgView;

		mZxgStkInfoList = new ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo>();
		// Registration happens before any config is read, so this object is already subscribed
		// even while the rest of the constructor is still running.
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this,
				"tdxShowAccelerateStock", "");
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxYHTLoginOK", "");

		// Any nonzero ZXGZSTVIEW value turns the trend chart on, not just 1.
		this.mbShowZstFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGZSTVIEW", 0) != 0; // 显示走势图
		this.mbUseScrollFzBarFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ(
				"ZXGGROUPMODE", 0) == 1;
		this.mAppCoreIn = tdxAppFuncs.getAppCoreInInstance();
		this.mbShowZxgDxbJTJB = tdxProcessHq.getInstance()
				.IsShowHqDgDxbJTJB();
		this.mZXGSYNCBTNMODE = tdxAppFuncs.getInstance().GetQsCfgIntFrame(
				"ZXGSYNCBTNMODE", 0);
		this.mZXGWDCCISYHTLOGIN = tdxAppFuncs.getInstance().GetQsCfgIntHQ(
				"ZXGWDCCISYHTLOGIN", 0);
		this.mExtendItem = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(
				this.mZsHqZoneInfo.getRunParamValue("ExtendItem"));
		this.mHqUpDwonFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ(
				"HQZXGUPLOAD", 1);
		this.mShowZxgTopZs = tdxAppFuncs.getInstance().GetQsCfgIntHQ(
				"ZXGTOPZS", 1);
		this.mHadZxgFz = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGFZ", 1);
		// When ZXGGROUPMODE is 1, the scrolling group bar takes over and mHadZxgFz is forced to 0
		// whatever ZXGFZ says.
		if (this.mbUseScrollFzBarFlag) {
			this.mHadZxgFz = 0;
		}
		this.mShowXgrl = tdxAppFuncs.getInstance().GetQsCfgIntFrame(
				"ZSHQZXGSHOWXGRL", 0);
		this.mZsMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame(
				"USEZSHQGGMODE", 0);
		this.mIsYht = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1);
		this.mIsOemModeFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame(
				"IsOemModeFlag", 0);
		this.mZXGBOLD = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGBOLD",
				0); // 自选股字体是否加粗
		this.mZXGGROUPWEB = tdxAppFuncs.getInstance().GetQsCfgIntFrame(
				"ZXGGROUPWEB", 0);
		this.mZxgDgtlMode = tdxAppFuncs.getInstance().GetQsCfgIntHQ(
				"HQZXGDGTLMODE", 0);
		this.mZXGEDITINHEADER = tdxAppFuncs.getInstance().GetQsCfgIntFrame(
				"ZXGEDITINHEADER", 0);
		this.mHQZXGXCFZMODE = tdxAppFuncs.getInstance().GetQsCfgIntHQ(
				"HQZXGXCFZMODE", 0);
		this.mSHOWZDFCOLORBLOCK = tdxAppFuncs.getInstance()
				.GetQsCfgIntFrame("SHOWZDFCOLORBLOCK", 0);
		this.mZXGLEFTICONOFCODE = tdxAppFuncs.getInstance().GetQsCfgIntFrame(
				"ZXGLEFTICONOFCODE", 0);
		this.mHqZxgUpdownShadow = tdxProcessHq.getInstance()
				.IsSupHqZxgUpDownShadow();
		this.mZXGFzTitleLeft = tdxAppFuncs.getInstance().GetQsCfgIntFrame(
				"ZXGFZTITLELEFT", 0);
		this.usFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGUSMARKET",
				0);
		int nT = (int) tdxSizeSetV2.getInstance().GetHQJKJLBAREdge(
				"Height");
		// A configured height below 1, including an unset 0, falls back to 50 before scaling by
		// GetValueByVRate, so mJkjlHeihht is never built from a zero height.
		if (nT < 1) {
			this.mJkjlHeihht = tdxAppFuncs.getInstance().GetValueByVRate(50.0F);
		} else {
			this.mJkjlHeihht = tdxAppFuncs.getInstance().GetValueByVRate(nT);
		}
		this.mADDZSZXGMODE = tdxAppFuncs.getInstance().GetQsCfgIntHQ(
				"ADDZSZXGMODE", 0);

		mShredPref = new tdxSharedReferences(mContext);
		mSharedPref = new tdxSharedReferences(mContext);
		this.mShowzxgbig = tdxAppFuncs.getInstance().GetQsCfgIntFrame(
				"SHOWZXGBIG", 0);

		// The value is seeded only while the stored value is empty: SHOWZXGBIG 1 stores "1",
		// anything else stores "0". After that, whatever ChangeZxgSize stored is kept across runs.
		if (mSharedPref.getStringValue(KEY_topBarAa).isEmpty()) {
			if (mShowzxgbig == 1) {
				mSharedPref.putValue(KEY_topBarAa, "1");
			} else {
				mSharedPref.putValue(KEY_topBarAa, "0");
			}
		}
		mLsatTag = -1;
		mImageMap = new HashMap<Integer, ImageView>();
		mConTVMap = new HashMap<>();
		mShadowViewMap = new HashMap<>();
		this.mZxgSyncWebFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame(
				"ZXGSYNCWEB", 0);
		// Colors load first, then fonts and edges. Both run before the width calculation below,
		// which uses mListHeadPadding, mFirstColWidth and mZxgzafLeft as they stand at that point.
		this.LoadXtColorSet(); // 加载颜色设置
		this.screenWidth = TdxFoldingScreenUtil.getSingleInstance()
				.getMinWidth();
		this.LoadXtFontAndEdgeSet();

		this.mColInfoList = new ArrayList<ZxgV2ColInfo>();
		// Row list, extension infos and the two lookup maps start empty. The comparator is created
		// once and reused for every sort.
		this.mListZxg = Collections
				.synchronizedList(new ArrayList<tdxHQGGInfo>());
		this.stockExtInfos = new ArrayList<TdxZxgStockInfoUtil.TdxStockExtInfo>();
		this.mMapZxginfo = new HashMap<String, tdxHQGGInfo>();
		this.mMapStockExtInfo = new HashMap<String, TdxZxgStockInfoUtil.TdxStockExtInfo>();
		this.mZxgComp = new ZxgComparator(); // 生成排序方式实例
		this.mListZsInfo = new ArrayList<mobileZsZxgZs>();

		this.mListZs = new SparseArray<ZxgInfo>();

		// The outer ZxgLinearLayout is created here, but its children and LP_ZsTop are not, so its
		// onLayout cannot run safely until they are added elsewhere.
		this.mLayout = new ZxgLinearLayout(this.mContext);

		this.mZsZxgExInfo = tdxHqModuleInterface.mZsZxgExInfo;
		// The extension info comes from a static field on tdxHqModuleInterface and may be null, in
		// which case no listener is set. The listener refreshes the adapter only once the adapter
		// exists.
		if (this.mZsZxgExInfo != null) {
			this.mZsZxgExInfo
					.SetZsZxgExInfoChangedListener(new tdxZsZxgExInfo.tdxZsZxgExInfoChangedListener()
					{

						@Override
						public void OnSetZxgExInfo() {
							if (mtheV2Adpter != null) {
								mtheV2Adpter.notifyDataSetChanged();
							}
						}
					});
		}
		mHeadColumWidthPadding = tdxAppFuncs.getInstance().GetValueByVRate(9.0F);
		// Size mode "0": three text columns share the width left after the first column, and the
		// chart column is twice as wide. For example, min width 1080, padding 0 and first column
		// 360 give 720 / 3 = 240, and the chart column is 480. Mode "1" gives 720 / 2 = 360 for
		// both. Any other stored value leaves both widths at 0.
		if (mSharedPref.getStringValue(KEY_topBarAa).equals("0")) {
			// 小

			mColumWidth = (TdxFoldingScreenUtil.getSingleInstance()
					.getMinWidth() - 1 * mListHeadPadding - mFirstColWidth) / 3; // 默认文字列平分
			mColumWidthFsjt = mColumWidth * 2;
		} else if (mSharedPref.getStringValue(KEY_topBarAa).equals("1")) {
			// 中

			mColumWidth = (TdxFoldingScreenUtil.getSingleInstance()
					.getMinWidth() - 1 * mListHeadPadding - mFirstColWidth) / 2; // 默认文字列平分
			mColumWidthFsjt = mColumWidth;
		}

		// The text column gets the computed width and full row height. ChangeZxgSize later changes
		// this same object's width in place.
		mLP_con = new LinearLayout.LayoutParams(mColumWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mLP_con.gravity = Gravity.CENTER_VERTICAL;

		// Narrower than mLP_con by mZxgzafLeft. ChangeZxgSize keeps the same difference when it
		// resizes, e.g. 240 - 20 = 220.
		mLP_con14 = new LinearLayout.LayoutParams(
				mColumWidth - mZxgzafLeft,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mLP_con14.gravity = Gravity.RIGHT;
	}

	/**
	 * Stores the new size code and reapplies the column widths to the built views. The stored code
	 * is also what the next constructor run reads.
	 */
	public void ChangeZxgSize(String setCode) {
		mSharedPref.putValue(KEY_topBarAa, setCode);
		// Both known codes reload font and edge settings. Any other code is still stored, but no
		// reload happens and the widths below are applied unchanged.
		if (mSharedPref.getStringValue(KEY_topBarAa).equals("0")) {
			// 小
			LoadXtFontAndEdgeSet();
		} else if (mSharedPref.getStringValue(KEY_topBarAa).equals("1")) {
			// 中
			LoadXtFontAndEdgeSet();
		}
		// mHvScrollView, mlp_conHead, mlp_conZst, mListView, mHeadScrollContent and mtheV2Adpter
		// are never assigned by the constructor. Calling this before the view is built throws a
		// NullPointerException.
		mHvScrollView.setOtherColumnWidth(mColumWidth);
		mHvScrollView.setFsjtColumnWidth(mColumWidthFsjt);
		// The shared LayoutParams objects are changed in place, so every view holding them takes
		// the new width on the next layout without new params. The header cell is narrower by the
		// arrow image width, e.g. 240 - 30 = 210.
		mLP_con.width = mColumWidth;
		mLP_con14.width = mColumWidth - mZxgzafLeft;
		mlp_conHead.width = mColumWidth - mArrowImageWidth;

		mlp_conZst.width = mColumWidthFsjt;
		// Layout is requested on both the list and the header so their columns stay aligned. The
		// adapter is then notified so existing rows rebind with the new widths.
		mListView.requestLayout();
		mHeadScrollContent.GetShowView().requestLayout();
		mtheV2Adpter.notifyDataSetChanged();
	}

	/**
	 * 添加列信息
	 *
	 * @param mColId      列ID
	 * @param mstrColName 列名称
	 */
	private void AddColInfo(int mColId, String mstrColName) {
		// The column width is copied as an int when the entry is made, so later changes to
		// mColumWidth do not update columns already in the list. Entries keep insertion order, and
		// repeated ids are not rejected.
		ZxgV2ColInfo zxgInfo = new ZxgV2ColInfo();
		zxgInfo.mstrColName = mstrColName;
		zxgInfo.mColId = mColId;
		zxgInfo.mColWidth = mColumWidth;
		mColInfoList.add(zxgInfo);
	}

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
			RelativeLayout.LayoutParams elp = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(mExtendItemWidth),-1);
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
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(30), -1);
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
										if (theFgxLayout != null) {
											theFgxLayout.setBackgroundColor(mFgxZoneColor);
										}
										mTdxZxgZsPWUtil = null;
										if (mZsPWImg != null) {
											mZsPWImg.setBackground(tdxPicManage.getInstance().GetCacheDrawable("bottom_tool_zsxs_icon_down"));
										}
									}
								});
								mFramelayout.addView(theShowView);
								// theFgxLayout exists only when mZsBottomMargin > 0, and its
								// colour is switched here and on close.
								if (theFgxLayout != null) {
									theFgxLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));
								}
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
		int listItemHeight = tdxAppFuncs.getInstance().GetValueByVRate(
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
					Object inner = v.getTag(R.id.tag_more);
					if (inner instanceof View) {
						v = (View) inner;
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
							tdxAppFuncs.getInstance().OpenMainView(UIXcHqZxgView.ZXGHPVIEW,2,new Bundle());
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
				tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight));
		fzlp.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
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
	 * The bar is added as GONE at the bottom of mFramelayout, so mFramelayout must exist before
	 * this call. Its button gets a 1dp outline, converted to pixels, in the CtrlTxtColor of the
	 * DynamicAlert set.
	 */
	private void addZbxgView(){
		View bar_zbzxg = View.inflate(mContext, R.layout.layout_zbxg, null);
		bar_zbzxg.setBackgroundColor(CLR_LISTHEADBKG);
		bar_zbzxg.setVisibility(View.GONE);
		TextView tvZbxg = (TextView) bar_zbzxg.findViewById(R.id.tvZbxg);
		int ctrlTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet("DynamicAlert", "CtrlTxtColor");
		GradientDrawable drawable = (GradientDrawable) tvZbxg.getBackground();
		drawable.setStroke(DataTools.dip2px(mContext, 1.0F), ctrlTxtColor);
		tvZbxg.setTextColor(ctrlTxtColor);
		tvZbxg.setOnClickListener( new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// The view is looked up by id when the click happens rather than being kept from
				// the inflate above.
				View viewZbxg = mFramelayout.findViewById(R.id.llZbxgView);
				//发送tdxUseAccelerateStock通知并隐藏该栏
				tdxAppFuncs.getInstance().SendSubscribeNotification("tdxUseAccelerateStock", "");
				viewZbxg.setVisibility(View.GONE);
			}
		});
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM;
		mFramelayout.addView(bar_zbzxg, layoutParams);
	}
	
	/**
	 * In XG mode this only posts a fixed message to the app handler. Otherwise it passes the
	 * listener the height left for the group panel, and LP_ZsTop must be set by then. Example with
	 * scaled values: screen 1920, top bar 120 (skipped when mHQZXGXCFZMODE is 1), grid head edge
	 * 100, index strip 150, list head 68, margin 0 gives 1482. The scaled 6 is then taken off
	 * before OnZxgFzClick.
	 */
	private void clickZxgFzSet(){
		if (tdxAppFuncs.getInstance().IsXGMode()) {
			//xg主动进入分组选择
			Message msg = new Message();
			msg.what = 1342181502;
			msg.arg1 = 0x0b;
			mHandler.sendMessage(msg);
		} else {
			if (mOnZxgFzListener != null) {
				int topBarHgith = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSCGridHeadEdge("Height"));
				int nFzHeight = tdxAppFuncs.getInstance().GetHeight()
						- ((mHQZXGXCFZMODE != 1) ? tdxAppFuncs.getInstance().GetTopBarHeight() : 0)
						- topBarHgith - LP_ZsTop.height
						- tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight) -mZsBottomMargin;
				mOnZxgFzListener.OnZxgFzClick(nFzHeight - tdxAppFuncs.getInstance().GetValueByVRate(6.0F));
				tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("ZXGFZ", "ZXGFZ", "", tdxKEY.KEY_XWTJ_CMD, "", "");
			}
		}
	}

	/**
	 * The non-group branch reads mListZxg.size(), so the list must be assigned before a header tap
	 * arrives.
	 */
	public void ProcessGroupClick(View view) {
		if (mHadZxgFz != 1) {
			//在点击或长按分组任一排序时候，获取上次排序，恢复初始
			ResetTitle(view);
			if (mListZxg.size() == 0) {
				return;
			}
			// Dropping pending messages 1 and 2 first means taps less than 100 ms apart leave a
			// single message 1 queued.
			mLocalHandler.removeMessages(MSG_STARTSORT);
			mLocalHandler.removeMessages(MSG_NOTIFYDATACHANGED);
			mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
		}else{
			clickZxgFzSet();
		}
	}

	/**
	 * A null root view changes nothing. If a tdxTextView carries the mLastClickPos tag, it gets
	 * its plain column name back from mColInfoList. If no such view is found, the name cell is
	 * rebuilt instead.
	 */
	private void ResetTitle(View view){
		if(view == null){
			return;
		}
		View v = view.findViewWithTag(mLastClickPos);
		if(v != null && v instanceof tdxTextView){
			tdxTextView textView = (tdxTextView)v;
			textView.setText(mColInfoList.get(mLastClickPos).mstrColName);
		}else{
			setZqmcTitle();
		}
	}

	/**
	 *
	 * 处理zqmc的显示：有分组时显示“编辑”或分组名，否则按排序状态显示“取消排序”或“股票名称”
	 */
	private void setZqmcTitle(){
		// The group branch returns early, so the sort-state colours below are applied only when
		// groups are off.
		if(mHadZxgFz == 1) {
			if(mZXGEDITINHEADER == 1){
				this.mTxtZqmc.setText("编辑");
			}else {
				if (tdxAppFuncs.getInstance().IsOemMode() || mIsOemModeFlag == 1) {
					// For example, in OEM mode a group named "全部" is shown as "我的自选". Any other
					// name goes through ConvertJT2FT and then ProcessGroupName.
					if (tdxProcessHq.GROUP_INFO.mszName.equals("全部")) {
						this.mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("我的自选"));
					} else {
						this.mTxtZqmc.setText(ProcessGroupName(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName)));
					}
				} else {
					this.mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
				}
			}
            return;
		}
		// "取消排序" appears only if a comparator exists, reports a non-empty sort type, and the
		// scroll group bar is in use. Otherwise the default "股票名称" label also gets the normal
		// header colour and has its background removed.
		if (mZxgComp != null && !TextUtils.isEmpty(mZxgComp.GetSortTypeString()) && mbUseScrollFzBarFlag) {
			this.mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("取消排序"));
			this.mTxtZqmc.setTextColor(tdxColorSetV2.getInstance().GetZbUIColor("CancelSortTxtColor"));
		} else {
			this.mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("股票名称"));
			this.mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
			this.mTxtZqmc.setBackground(null);
		}
	}

	@Override
	public View GetShowView() {
		return mLayout;
	}

	/**
	 * Every value comes from a named key in the shared colour set. The header colours read here
	 * are also the ones addZbxgView uses for its bar background.
	 */
	protected void LoadXtColorSet() {
		//自选股列表颜色
		mTxtClr_Zqdm = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor") ;
		mTxtClr_Zqmc = tdxColorSetV2.getInstance().GetZXGridColor("NameColor") ;

		mTxtClr_syncTxt = tdxColorSetV2.getInstance().GetZXGridColor("SyncTxtColor") ;
		mTxtClr_DaysAndZdb = tdxColorSetV2.getInstance().GetZXGridColor("DaysAndZdbColor") ;
		mTxtClr_Up = tdxColorSetV2.getInstance().GetZXGridColor("Up") ;
		mTxtClr_Down = tdxColorSetV2.getInstance().GetZXGridColor("Down") ;
		mTxtClr_Level = tdxColorSetV2.getInstance().GetZXGridColor("Level") ;
		CLR_LISTHEADBKG = tdxColorSetV2.getInstance().GetZXGridHeadColor("BackColor") ;
		CLR_LISTHEADTXT = tdxColorSetV2.getInstance().GetZXGridHeadColor("TxtColor") ;
		CLR_LISTHEADCTRLTXT = tdxColorSetV2.getInstance().GetZXGridHeadColor("CtrlTxtColor");
		CLR_LISTHEADDIVIDE = tdxColorSetV2.getInstance().GetZXGridHeadColor("DivideColor") ;
		mSettingColor = tdxColorSetV2.getInstance().GetZXGridHeadColor("SettingColor");

		mZsBkgColor = tdxColorSetV2.getInstance().GetZxZsColor("BackColor") ;
		mBkgColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor");
		mFixLineBackColor = tdxColorSetV2.getInstance().GetZXGridColor("PinTopBackColor");
		mFgxColor = tdxColorSetV2.getInstance().GetZXGridColor("DivideColor");
		mZSZdfColor = tdxColorSetV2.getInstance().GetZxZsColor("UpDownColor");
		mZXnullTxtColor = tdxColorSetV2.getInstance().GetZXNullColor("TxtColor");
		mXgrlTxtColor = tdxColorSetV2.getInstance().GetSCXgrlColor("TxtColor");
		
        mBackColor_sel = tdxColorSetV2.getInstance().GetZXGridColor("BackColor_Sel");
		mAddZxgTxtColor = tdxColorSetV2.getInstance().GetZXNullColor("AddZxgTxtColor");
	}
		
		/**
		 * Fills the layout fields from configuration; mSharedPref must be non-null and screenWidth
		 * already set, since with screenWidth 0 the column widths come out negative.
		 */
		protected void LoadXtFontAndEdgeSet()
		{
			mUIHqZljkBar_height = tdxSizeSetV2.getInstance().GetHQJKJLBAREdge("Height");
			// A configured height below 1 is treated as unset and replaced by 50.
			if (mUIHqZljkBar_height < 1.0f)
			{
				mUIHqZljkBar_height = 50.0f;
			}
			mZXGNullFont = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("Font") * tdxAppFuncs.getInstance().GetVRate());
			mZXGNullIconX = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("IconX") * tdxAppFuncs.getInstance().GetVRate());
			mSettingFont = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("SettingFont");
			mZxgGridLR = tdxAppFuncs.getInstance().GetValueByVRate(
					tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("ZXGHeadSETTINGLR")));
			mZxgGridUD = tdxAppFuncs.getInstance().GetValueByVRate(
					tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("ZXGHeadSETTINGUD")));
			mSpace2 = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space2") * tdxAppFuncs.getInstance().GetVRate());
			mExtendItemWidth = tdxSizeSetV2.getInstance().GetZXZSEdge("Width");
			float imgWidthSet = tdxSizeSetV2.getInstance().GetZXZSEdge("ImgWidth");
			// Values below 0.0001 count as unset, so 14 is scaled instead.
			float imgWidth = imgWidthSet < 0.0001f ? 14.0f : imgWidthSet;
			mZsZstImgWidth = tdxAppFuncs.getInstance().GetValueByVRate(imgWidth);
			
			// Normal size is used unless the "TopBarAa" preference is "1" or the senior edition
			// flag is 1; either one selects the big-size keys.
			if (!mSharedPref.getStringValue("TopBarAa").equals("1") && tdxAppFuncs.getInstance().GetSeniorEditionFlag() != 1)
			{
				// 普通字号
				mZstHeight = tdxSizeSetV2.getInstance().GetZXZSEdge("Height");
				mEdge_ZxgHeadHeight = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("Height");
				mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("Font");
				mFont_ZxgListTxt = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPrice"));
				mFont_ZxgListUpDown2 = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontUpDown2"));
				mFont_ZxgListDaysAndZdb = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontDaysAndZdb"));
				mFont_ZxgZqmc = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridFontInfo("Font"));
				mFont_ZxgZqdm = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCode");
				mGpmcdmSpace = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space") * tdxAppFuncs.getInstance().GetVRate());
				// The int cast truncates, so a VRate below 1 gives a divider height of 0.
				mListViewDividerHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 1.0f);
				mAddTxtFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXNullFontInfo("Font"));
				mAddTxtTopMargin = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("Space1") * tdxAppFuncs.getInstance().GetVRate());
				secTxtTopMargin = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("Space2") * tdxAppFuncs.getInstance().GetVRate());
				mXgrlBarHeight = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
				// The bar text is drawn at 85% of the configured font size.
				mXgrlBarTextSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCXgrlFontInfo("Font")) * 0.85f;
				mXgrlBarIconWidth = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
				mZsBottomMargin = (int) (tdxSizeSetV2.getInstance().GetZXZSEdge("Space3") * tdxAppFuncs.getInstance().GetVRate());
				// Only a positive bottom margin turns on the divider colour and height; otherwise
				// both keep their defaults.
				if (mZsBottomMargin > 0)
				{
					mFgxZoneColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor2");
					mDividerLineHeight = tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
				}
				mZxgzafLeft = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("ZXGZAFLeft"));
				mLeftRightMargin = tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate();
				mFirstColWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("FirstColWidth"));
				mListHeadPadding = tdxAppFuncs.getInstance().GetValueByVRate(17.78f);
				// The first column absorbs the head padding, and the padding is subtracted again
				// below. Example: screenWidth 1080, padding 18, configured width 300 gives first
				// column 318, mColumWidth (1080-18-318)/3 = 248, mColumWidthFsjt 496.
				mFirstColWidth = mFirstColWidth + mListHeadPadding;
				mColumWidth = (screenWidth - mListHeadPadding - mFirstColWidth) / 3;
				mColumWidthFsjt = mColumWidth * 2;
			}
			else
			{
				// 大字号
				mZstHeight = tdxSizeSetV2.getInstance().GetZXZSEdge("Height");
				mEdge_ZxgHeadHeight = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("HeightBig");
				mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("FontBig");
				mFont_ZxgListTxt = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPriceBig"));
				mFont_ZxgListUpDown2 = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontUpDown2"));
				mFont_ZxgListDaysAndZdb = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontDaysAndZdb"));
				mFont_ZxgZqmc = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontBig"));
				mFont_ZxgZqdm = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCodeBig");
				mGpmcdmSpace = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space") * tdxAppFuncs.getInstance().GetVRate());
				mListViewDividerHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 1.0f);
				mAddTxtFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXNullFontInfo("Font"));
				mAddTxtTopMargin = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("Space1") * tdxAppFuncs.getInstance().GetVRate());
				secTxtTopMargin = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("Space2") * tdxAppFuncs.getInstance().GetVRate());
				mXgrlBarHeight = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
				mXgrlBarTextSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCXgrlFontInfo("Font")) * 0.85f;
				mXgrlBarIconWidth = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
				mZsBottomMargin = (int) (tdxSizeSetV2.getInstance().GetZXZSEdge("Space3") * tdxAppFuncs.getInstance().GetVRate());
				if (mZsBottomMargin > 0)
				{
					mFgxZoneColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor2");
					mDividerLineHeight = tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
				}
				mLeftRightMargin = tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate();
				mFirstColWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("FirstColWidth"));
				mListHeadPadding = tdxAppFuncs.getInstance().GetValueByVRate(17.78f);
				mFirstColWidth = mFirstColWidth + mListHeadPadding;
				// Same inputs split into two here: (1080-18-318)/2 = 372, and mColumWidthFsjt is
				// also 372.
				mColumWidth = (screenWidth - mListHeadPadding - mFirstColWidth) / 2;
				mColumWidthFsjt = mColumWidth;
				// The big branch reads a separate key for this offset and sets it last, after the
				// widths.
				mZxgzafLeft = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("ZXGZAFLeftBig"));
			}
			
			mAddZXGIcon = tdxSizeSetV2.getInstance().GetZXGEdit("AddZXGIcon");
			mAddZXGSize = tdxSizeSetV2.getInstance().GetZXGEdit("AddZXGSize");
			mAddZxgHeight = tdxSizeSetV2.getInstance().GetZXNullEdge("AddZxgHeight");
			float zstTopSet = tdxSizeSetV2.getInstance().GetZXGridEdge("ZSTTop");
			// A missing or zero value falls back to 2 before scaling.
			float zstTop = zstTopSet < 0.0001 ? 2.0f : zstTopSet;
			mZstTopSpace = tdxAppFuncs.getInstance().GetValueByVRate(zstTop);
			
			tdxSizeSetV2.tdxFontInfo zdfFontInfo = tdxSizeSetV2.getInstance().GetZXGridFontInfo("ZSTZFFont");
			// An unset rise/fall font falls back to 80% of the list price font, e.g. 40 gives 32.
			if (zdfFontInfo.m_fSize < 0.0001)
			{
				mZstZdfFont = mFont_ZxgListTxt * 0.8f;
			}
			else
			{
				mZstZdfFont = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(zdfFontInfo);
			}
			
			tdxSizeSetV2.tdxFontInfo xjFontInfo = tdxSizeSetV2.getInstance().GetZXGridFontInfo("ZSTNowFont");
			if (xjFontInfo.m_fSize < 0.0001)
			{
				// An unset current-price font falls back to a size of 30 passed through
				// GetFontSize1080_ASCII.
				mZstXjFont = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30.0f);
			}
			else
			{
				mZstXjFont = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(xjFontInfo);
			}
			// 8.9 scaled by HRate and truncated, e.g. HRate 2.0 gives 17.
			mArrowImageWidth = (int) (tdxAppFuncs.getInstance().GetHRate() * 8.9);
		}
		
		@Override
		public void SetZxgInfo(JSONArray array)
		{
			// Updates that arrive while the scroll view is being touched are dropped, not queued,
			// so the list keeps its old content until the next call.
			if (mHvScrollView.IsInTouch())
			{
				return;
			}
			// A null array leaves every view and collection unchanged.
			if (array == null)
			{
				return;
			}
			try
			{
				int length = array.length();
				// The add-prompt switch runs only when mHqUpDwonFlag is 0; otherwise the list
				// layout height is left as it was.
				if (mHqUpDwonFlag == 0)
				{
					if (length == 0)
					{
						// 无自选时显示添加提示
						mLP_listLayout.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						if (mAddZxgView != null)
						{
							mAddZxgView.setVisibility(View.VISIBLE);
							mHvScrollView.SetListViewVisibility(View.GONE);
						}
						// The tip text depends on IsWDZxg() and passes through ConvertJT2FT before
						// display.
						String tip = IsWDZxg() ? "\u6682\u65e0\u81ea\u9009,\u70b9\u51fb\u6dfb\u52a0"
								: "\u6682\u65e0\u6570\u636e,\u70b9\u51fb\u6dfb\u52a0";
						mtheAddTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tip));
						mtheAddTxt.setTextColor(mZXnullTxtColor);
					}
					else
					{
						mLP_listLayout.height = LinearLayout.LayoutParams.MATCH_PARENT;
						if (mAddZxgView != null)
						{
							mAddZxgView.setVisibility(View.GONE);
							mHvScrollView.SetListViewVisibility(View.VISIBLE);
						}
					}
				}
				
				// This second tip does not depend on mHqUpDwonFlag: an empty array while
				// isCurDTFZ() is true hides the scroll list view, and any other case restores it
				// and hides tvTips.
				if (length == 0 && TdxDynamicFzUtil.getSingleInstance().isCurDTFZ())
				{
					tvTips.setText(tdxAppFuncs.getInstance()
							.ConvertJT2FT("\u6682\u65e0\u6570\u636e,\u8bf7\u70b9\u51fb\u4e0a\u65b9\u5237\u65b0\u8fdb\u884c\u9009\u80a1"));
					tvTips.setTextColor(mZXnullTxtColor);
					tvTips.setTextSize(mAddTxtFontSize);
					tvTips.setVisibility(View.VISIBLE);
					if (tdxZdyHVScrollListView != null)
					{
						tdxZdyHVScrollListView.setVisibility(View.GONE);
					}
				}
				else
				{
					tvTips.setVisibility(View.GONE);
					if (tdxZdyHVScrollListView != null)
					{
						tdxZdyHVScrollListView.setVisibility(View.VISIBLE);
					}
				}
				// The height change above was made on the params object directly, so a layout pass
				// is requested for it to take effect.
				mLayout.requestLayout();
				
				ArrayList<TdxZxgStockInfoUtil.TdxStockCode> codeList = new ArrayList<>();
				TdxZxgStockInfoUtil util = new TdxZxgStockInfoUtil();
				// A malformed row throws JSONException, caught below; rows appended so far stay in
				// mListZxg, and ext info, sorting, refresh and subscription are skipped.
				for (int i = 0; i < length; i++)
				{
					JSONArray item = array.getJSONArray(i);
					tdxHQGGInfo info = new tdxHQGGInfo();
					// nNo records the row's position in the incoming array.
					info.nNo = i;
					info.setcode = item.getInt(0);
					info.Code = item.getString(1);
					info.Name = item.getString(2);
					// 已有的行情信息沿用原对象，只更新序号
					if (mMapZxginfo.containsKey(info.GetHashKey()))
					{
						// The stored object only gets its new index; its code and name are not
						// refreshed from this row.
						tdxHQGGInfo existInfo = mMapZxginfo.get(info.GetHashKey());
						existInfo.nNo = i;
						mListZxg.add(existInfo);
					}
					else
					{
						mListZxg.add(info);
						mMapZxginfo.put(info.GetHashKey(), info);
					}
					// codeList keeps array order, and setcode is narrowed to short for the lookup.
					codeList.add(util.new TdxStockCode((short) info.setcode, info.Code));
				}
				
				// Cleared before refilling so ext info for stocks no longer in the array is
				// dropped.
				mMapStockExtInfo.clear();
				// Ext info is fetched for the file group mapped from the current group ID.
				stockExtInfos = TdxZxgStockInfoUtil.getSingleInstance().getStockExInfo(
						tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.getInstance().GetCurZxgGroupID()), codeList);
				for (int i = 0; i < stockExtInfos.size(); i++)
				{
					TdxZxgStockInfoUtil.TdxStockExtInfo extInfo = stockExtInfos.get(i);
					// The key is built as setcode, "#", code; ext info whose key finds no stored
					// entry is ignored.
					tdxHQGGInfo ggInfo = mMapZxginfo.get((int) extInfo.getSetcode() + "#" + extInfo.getCode());
					if (ggInfo != null)
					{
						String addDate = String.valueOf(extInfo.getAddDate());
						// A zero add date is shown as "--".
						if (addDate.equals("0"))
						{
							addDate = "--";
						}
						ggInfo.setZxgDate(addDate);
						String addPrice = String.valueOf(extInfo.getAddPrice());
						// A zero add price, whose string form is "0.0", is shown as "--".
						if (addPrice.equals("0.0"))
						{
							addPrice = "--";
						}
						ggInfo.setZxgPrice(addPrice);
						mMapStockExtInfo.put(ggInfo.GetHashKey(), extInfo);
					}
				}
				
				// Column 0 means no sort, so the list keeps the incoming array order.
				if (mZxgComp.getCurColNo() != 0)
				{
					Collections.sort(mListZxg, mZxgComp);
				}
				if (mtheV2Adpter != null)
				{
					mtheV2Adpter.notifyDataSetChanged();
				}
				if (mPopView != null)
				{
					// The popup's position mapping is rebuilt for the new row count, before
					// SubscribeZxg maps the rows through it.
					mPopView.resetPosMapping(length);
				}
				// Subscription is requested only after the list and its ext info are in place.
				SubscribeZxg();
			}
			catch (JSONException e)
			{
				// Parse errors are only printed; no message reaches the user.
				e.printStackTrace();
			}
		}

    /**
     * Builds a code list from every row, fetches extension records for the current group's real
     * file group ID, and copies the add date and add price into matching rows before posting
     * redraw message 2.
     */
    public void updateStkInfo() {

        ArrayList<TdxZxgStockInfoUtil.TdxStockCode> codelist= new ArrayList<TdxZxgStockInfoUtil.TdxStockCode>();

        TdxZxgStockInfoUtil zxgStockInfoUtil = new TdxZxgStockInfoUtil();
        // setcode is narrowed to short to fit TdxStockCode.
        for (int i = 0; i < mListZxg.size();i++)
            codelist.add(zxgStockInfoUtil.new TdxStockCode((short)mListZxg.get(i).setcode,mListZxg.get(i).Code));

        stockExtInfos = TdxZxgStockInfoUtil.getSingleInstance().
                getStockExInfo(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.getInstance().GetCurZxgGroupID()),codelist);
        for (int i = 0 ; i < stockExtInfos.size() ; i++){

            TdxZxgStockInfoUtil.TdxStockExtInfo tdxStockExtInfo = stockExtInfos.get(i);

            // The lookup key is "setcode#code", e.g. setcode 1 and code 600000 give "1#600000"; a
            // record whose key is not in mMapZxginfo is skipped.
            String key = (int) tdxStockExtInfo.getSetcode() + "#" + tdxStockExtInfo.getCode();
            tdxHQGGInfo hqggInfo = mMapZxginfo.get(key);
            if (hqggInfo != null){

                String szDate = String.valueOf(tdxStockExtInfo.getAddDate());
                // A date of 0 and a price whose text is "0.0" are both shown as "--".
                if (szDate.equals("0"))
                    szDate = "--";
                hqggInfo.setZxgDate(szDate);
                String szPrice = String.valueOf(tdxStockExtInfo.getAddPrice());
                if (szPrice.equals("0.0"))
                    szPrice = "--";
                hqggInfo.setZxgPrice(szPrice);
                mMapStockExtInfo.put(hqggInfo.GetHashKey(), tdxStockExtInfo);
            }
        }

        // Cancelling both messages first means repeated calls within 100 ms end in a single
        // message 2.
        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(MSG_NOTIFYDATACHANGED);
            mLocalHandler.removeMessages(MSG_STARTSORT);
            mLocalHandler.sendEmptyMessageDelayed(MSG_NOTIFYDATACHANGED,mDelayTime);
        }
    }

    @Override
    public void ScrollToItem(){
        if (mListView != null){
            mListView.setSelectionFromTop(mPosition,mScrollTop);
        }
    }

    /**
     * The order matters here: colours load first, column changes are applied before SubscribeZxg
     * reads the list's visible range, and mNowMap is cleared last.
     */
    @Override
    public void onViewActivity() {
        LoadXtColorSet();

        // A stored group ID with this prefix is recreated through TdxDynamicFzUtil from the stored
        // group name; a JSON failure is only logged.
        if(mSharedPref.getStringValue("tdxLastZxgGroupID").startsWith("__@DTFZ__")){
            String szGroupName = mSharedPref.getStringValue("tdxLastZxgGroupName");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Name",szGroupName);
                TdxDynamicFzUtil.getSingleInstance().
                        createDtFz(jsonObject.toString(),true,true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        tdxAppFuncs.getInstance().SendSubscribeNotification("tdxZxgFzInfoChanged", "");

        // false skips the redraw, because the activation path continues and redraws through other
        // calls.
        ResetHqZxgDxbJTJB(false);
        String szColInfo = mShredPref.getStringValue("ZXGCOLINFO");
        // COLCHANGED is reset after parsing so the columns are rebuilt once per change, and the
        // row views are dropped so they can be recreated with the new columns.
        boolean hasChangedCol = mShredPref.getBooleanValue("COLCHANGED",false);
        if(hasChangedCol)
        {
            parseColInfo(szColInfo);
            if(mHeadScrollContent != null) {
                mHeadScrollContent.getScrollContent(-1);
            }
            mShredPref.putValue("COLCHANGED",false);
            mListView.removeAllViewsInLayout();
        }
        SubscribeZxg();

        if (mNowMap != null)
            mNowMap.clear();
    }

    @Override
    public void ResetZxgListPos()
    {
        mListView.scrollTo(0, 0);
    }

    /**
     * Refreshes the flag from tdxProcessHq and posts redraw message 2 only when needRefresh is
     * true and the handler exists.
     */
    public void ResetHqZxgDxbJTJB(boolean needRefresh)
    {
        mbShowZxgDxbJTJB = tdxProcessHq.getInstance().IsShowHqDgDxbJTJB();
        if(needRefresh && mLocalHandler != null){
            mLocalHandler.removeMessages(MSG_NOTIFYDATACHANGED);
            mLocalHandler.removeMessages(MSG_STARTSORT);
            mLocalHandler.sendEmptyMessageDelayed(MSG_NOTIFYDATACHANGED,mDelayTime);
        }
    }

    /**
     * Same pattern as ResetHqZxgDxbJTJB, for the up/down shadow flag.
     */
    public void ResetZxgUpDownShadowState(boolean needRefresh) {
        mHqZxgUpdownShadow = tdxProcessHq.getInstance().IsSupHqZxgUpDownShadow();
        if(needRefresh && mLocalHandler != null){
            mLocalHandler.removeMessages(MSG_NOTIFYDATACHANGED);
            mLocalHandler.removeMessages(MSG_STARTSORT);
            mLocalHandler.sendEmptyMessageDelayed(MSG_NOTIFYDATACHANGED,mDelayTime);
        }
    }

    /**
     * Passing the emptied list to SetHqSubcribe for job 2 clears this object's subscription;
     * because the list is now empty, the containsAll check in the next SubscribeZxg fails and the
     * subscription is sent again.
     */
    public void onViewUnActivity() {
        if(mZxgStkInfoList != null){
            mZxgStkInfoList.clear();
            tdxHqPushUtil.getInstance().SetHqSubcribe(this,PUSHDATA_ZXG, mZxgStkInfoList);
        }
    }

    /**
     * An empty code returns a fresh ZxgInfo that is not cached. Otherwise the key is "%d_%s"
     * (setcode 1, code "000001" gives "1_000001"), and later calls return the same object so its
     * fields are overwritten in place.
     */
    protected ZxgInfo GetZxgZsInfo(int nSetCode, String szZqdm)
    {
        if(TextUtils.isEmpty(szZqdm))
        {
            return new ZxgInfo();
        }
        String szCode = String.format("%d_%s", nSetCode,szZqdm);
        if(mZxgZsInfoMap == null)
        {
            mZxgZsInfoMap = new HashMap<String, ZxgInfo>();
        }
        if(mZxgZsInfoMap.containsKey(szCode))
        {
            return  mZxgZsInfoMap.get(szCode);
        }
        ZxgInfo theNewZS = new ZxgInfo();
        theNewZS.nSetCode = nSetCode;
        theNewZS.szZqdm = szZqdm;
        mZxgZsInfoMap.put(szCode, theNewZS);
        return  theNewZS;
    }

    /**
     * Expects a JSON array: 0 setcode, 1 code, 2 name, 3 close, 4 change percent, 5 now, 6 change,
     * 7 real name. An empty name or real name keeps the previous value. A too-short array throws
     * after earlier fields were already written to the cached ZxgInfo, so the cache changes but
     * the tile view is not updated.
     */
    @Override
    public void SetZsInfoByNo(int No, String ZsInfo) {
        if(No < 0 || No >= mZsHqZoneInfo.mStkInfoList.size())
        {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(ZsInfo);

            ZxgInfo theZS = GetZxgZsInfo(jsonArray.getInt(0),
                    jsonArray.getString(1));
            if(!TextUtils.isEmpty(jsonArray.getString(2)))
            {
                theZS.szZqmc = jsonArray.getString(2);
            }
            theZS.szClose = jsonArray.getString(3);
            theZS.szZdf = jsonArray.getString(4);
            theZS.szNow = jsonArray.getString(5);
            theZS.szZd = jsonArray.getString(6);
            if(!TextUtils.isEmpty(jsonArray.getString(7)))
            {
                theZS.szRealZqmc = jsonArray.getString(7);
            }
            mListZs.put(No, theZS);
            mobileZsZxgZs theZsview = mListZsInfo.get(No);
            // The plain style uses three cells: name, price and "change percent". The V2/DZH
            // styles leave cell 0 alone and put the name and change percent together in cell 2 as
            // HTML with two colours.
            if(!theZsview.IsZsV2Style() && !theZsview.IsDZHStyle())
            {
                theZsview.SetTextColor(0, mTxtClr_Zqmc);
                theZsview.SetText(0,theZS.szZqmc);
                theZsview.SetTextColor(1, GetTdxClr(theZS.szNow,theZS.szClose));
                theZsview.SetText(1, theZS.szNow);
                theZsview.SetTextColor(2, mZSZdfColor != 0 ? mZSZdfColor : GetTdxClr(theZS.szNow,theZS.szClose));
                theZsview.SetText(2, theZS.szZd + " " + theZS.szZdf);
            }
            else {

                theZsview.SetTextColor(1, GetTdxClr(theZS.szNow,theZS.szClose));
                theZsview.SetText(1, theZS.szNow);

                int nClr = GetTdxClr(theZS.szNow,theZS.szClose);
                theZsview.SetText(2, Html.fromHtml(String.format("<font color=\"%d\">%s</font><font color=\"%d\"> %s</font>", mTxtClr_Zqmc,theZS.szZqmc,nClr,theZS.szZdf)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Parsing runs on the main thread and the redraw is posted on the main thread.
     * Entries are walked from last to first, and only rows already in mMapZxginfo are loaded. A
     * JSON error returns 0, which suppresses the redraw and leaves any rows already loaded
     * updated.
     */
    @Override
    public void SetZxgData(String szHQZxgData) {
        Observable.just(szHQZxgData).map(new Function<String, Integer>() {
            @Override
            public Integer apply(String szHQZxgData) throws Exception {
                try {
                    JSONArray jsonArray = new JSONArray(szHQZxgData);
                    JSONObject itemValue;
                    int zxglen = jsonArray.length();
                    for(int i = (zxglen - 1); i >= 0; i--)
                    {

                        String data = jsonArray.getString(i);
                        itemValue = new JSONObject(data);

                        tdxHQGGInfo theGGInfo = new tdxHQGGInfo();
                        theGGInfo.setcode = itemValue.getInt("setcode");
                        theGGInfo.Code = itemValue.getString("Code");
                        tdxHQGGInfo theSrcInfo = mMapZxginfo.get(theGGInfo.GetHashKey());
                        if(theSrcInfo != null)
                        {
                            theSrcInfo.LoadDataFromJson(itemValue);

                        }
                    }
                }catch (JSONException jsonException){
                    jsonException.printStackTrace();
                    return 0;
                }

                return 1;
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer ret) throws Exception {
                        if(ret == null || ret == 0)
                            return;
                        // Column 0 posts message 2 and any other comparator column posts message
                        // 1, each after cancelling both messages.
                        if(mZxgComp.getCurColNo() == 0 )
                        {
                            mLocalHandler.removeMessages(MSG_NOTIFYDATACHANGED);
                            mLocalHandler.removeMessages(MSG_STARTSORT);
                            mLocalHandler.sendEmptyMessageDelayed(MSG_NOTIFYDATACHANGED,mDelayTime);
                        }
                        else
                        {
                            mLocalHandler.removeMessages(MSG_STARTSORT);
                            mLocalHandler.removeMessages(MSG_NOTIFYDATACHANGED);
                            mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,mDelayTime);
                        }
                    }
                });
    }

    /**
     * The format takes nssgs, nzqs, ndrssgs in that order, so the second number shown comes from
     * nzqs and the third from ndrssgs. Nothing happens until CreateXgrlBar has created
     * mTxtXgrlInfo.
     */
    @Override
    public void SetXgxx(int nssgs, int nzqs,int ndrssgs )
    {
        if(mTxtXgrlInfo != null)
        {
            mTxtXgrlInfo.setText(tdxAppFuncs.getInstance().ConvertJT2FT(String.format("今日 %d申购 %d中签 %d新股",nssgs,nzqs,ndrssgs)));
        }
    }

    /**
     * Builds a bar with a fixed-width label on the left, an icon on the right, and the info text
     * stretched between them. A click sends a "XGRLVIEW" callback message to the listener if one
     * is set. The small top margin on each child lets the root's divider colour show as a line
     * above them.
     */
    private View CreateXgrlBar()
    {
        RelativeLayout theRootRel = new RelativeLayout(mContext);
        theRootRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTdxMobileZsZxgListener == null)
                {
                    return;
                }
                tdxCallBackMsg theMsg= new tdxCallBackMsg("XGRLVIEW");
                mTdxMobileZsZxgListener.onClickNotify(theMsg.GetMsgObj());
            }
        });
        theRootRel.setBackgroundColor(tdxColorSetV2.getInstance().GetSCXgrlColor("DivideColor"));

        RelativeLayout.LayoutParams theLeftLp = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(150),
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);


        tdxTextView mTxtXgrl = new tdxTextView(mContext, 1);
        RelativeLayout.LayoutParams mTxtRefreshLp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        mTxtXgrl.setText(tdxAppFuncs.getInstance().ConvertJT2FT("新股日历"));
        mTxtXgrl.setBackgroundColor(mBkgColor);
        mTxtXgrl.setId(View.generateViewId());
        mTxtXgrl.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mTxtXgrl.setTextColor(mXgrlTxtColor);
        mTxtXgrl.setTextSize(mXgrlBarTextSize);
        mTxtXgrl.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(7), 0,0,0);


        tdxTextView mTxtRefresh = new tdxTextView(mContext, 1);
        // Keeps this view so SetXgxx can update its text later.
        mTxtXgrlInfo = mTxtRefresh;
        mTxtRefresh.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        mTxtRefresh.setTextColor(mXgrlTxtColor);
        mTxtRefresh.setTextSize(mXgrlBarTextSize);
        mTxtRefresh.setBackgroundColor(mBkgColor);
        mTxtRefresh.setId(View.generateViewId());
        mTxtRefresh.setPadding(0,0,tdxAppFuncs.getInstance().GetValueByVRate(-2),0);

        tdxImageView mImgBtn = new tdxImageView(mContext);
        mImgBtn.setId(View.generateViewId());
        mImgBtn.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_hb"));
        mImgBtn.setBackgroundColor(mBkgColor);
        mImgBtn.setPadding(0,0,tdxAppFuncs.getInstance().GetValueByVRate(7),0);

        RelativeLayout.LayoutParams mImgBtnlp = new RelativeLayout.LayoutParams(mXgrlBarIconWidth,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        int nMargin = tdxAppFuncs.getInstance().GetValueByVRate(0.7F);
        mImgBtnlp.topMargin = nMargin;
        mTxtRefreshLp.topMargin = nMargin;
        theLeftLp.topMargin = nMargin;

        // -1 is RelativeLayout.TRUE. The generated IDs are needed so the RIGHT_OF and LEFT_OF
        // rules below can refer to the label and the icon.
        theLeftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        mImgBtnlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        mTxtRefreshLp.addRule(RelativeLayout.RIGHT_OF,mTxtXgrl.getId());
        mTxtRefreshLp.addRule(RelativeLayout.LEFT_OF,mImgBtn.getId());

        theRootRel.addView(mTxtXgrl,theLeftLp);
        theRootRel.addView(mTxtRefresh,mTxtRefreshLp);
        theRootRel.addView(mImgBtn,mImgBtnlp);
        return theRootRel;
    }

    /**
     * Empties the rows, cancels pending delayed redraws and notifies the adapter at once; the
     * title is then reset.
     */
    @Override
    public void ResetGroupInfo() {
        if (mListZxg != null) {
            mListZxg.clear();
            mLocalHandler.removeMessages(MSG_NOTIFYDATACHANGED);
            mLocalHandler.removeMessages(MSG_STARTSORT);
            mtheV2Adpter.notifyDataSetChanged();
        }
        if (mTxtZqmc != null) {
            setZqmcTitle();
        }
    }

    // Job tag is "<hashCode>:<job type>", parsed back in onHqPushDataRec
    @Override
    public String getJobDataStr(int nIndex) {
        switch(nIndex)
        {
            case PUSHDATA_ZS:
                return String.format("%d:%d",hashCode(),nIndex);
            case PUSHDATA_ZXG:
                return String.format("%d:%d",hashCode(),nIndex);
        }
        return "";
    }

    /**
     * True only when the owning view exists and reports itself active.
     */
    @Override
    public boolean IsObjActivity() {
        if (nUiXcHqZxgView != null)
        {
            if (nUiXcHqZxgView.GetViewActivityFlag())
                return true;
        }

        return false;
    }

    /**
     * The tag is split on ':'. Unparsable parts become 0, and a tag from another instance is
     * ignored. Only job 2 with a tdxHQPushDataInfo is handled.
     */
    @Override
    public void onHqPushDataRec(String szobjFlag, int nCmd,
                                Object data) {
        if(TextUtils.isEmpty(szobjFlag) || data == null)
        {
            return;
        }
        String[] szflag = szobjFlag.split(":");
        if(szflag.length != 2)
        {
            return;
        }
        int nHashID = tdxTransfersDataTypeUtil.GetParseInt(szflag[0], 0);
        int nType = tdxTransfersDataTypeUtil.GetParseInt(szflag[1], 0);
        if(nHashID != hashCode())
        {
            return;
        }
        if(nType == PUSHDATA_ZXG && data instanceof tdxHqPushUtil.tdxHQPushDataInfo)
        {
            tdxHqPushUtil.tdxHQPushDataInfo theHQData = (tdxHqPushUtil.tdxHQPushDataInfo)data;
            if(theHQData.isInvalid())
            {
                return;
            }
            // Pushes that arrive while the scroll view is being touched are dropped, not queued.
            if(mHvScrollView.IsInTouch())
            {
                return;
            }
            tdxHQGGInfo theGonggaoInfo = new tdxHQGGInfo();
            theGonggaoInfo.setcode = theHQData.mSetcode;
            theGonggaoInfo.Code = theHQData.mCode;
            tdxHQGGInfo theSrcInfo = mMapZxginfo.get(theGonggaoInfo.GetHashKey());
            // The adapter is notified only when UpdateByPushData reports that the row changed.
            if(theSrcInfo != null && theSrcInfo.UpdateByPushData(theHQData))
            {
                mtheV2Adpter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Needs a non-empty list view and rows. Lists longer than 20 rows subscribe only the window
     * from the first visible position up to and including lpos. For example fpos 5 and lpos
     * 17 give rows 5 to 17. lpos falls back to 12 when it is negative and is clamped to the last
     * row. Each position goes through getRealPos.
     */
    public void SubscribeZxg()
    {
        if (mListView == null || mListView.getCount() == 0 || mListZxg.size() == 0) {
            return;
        }

        ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo> list = new ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo>();
        if(mListZxg != null && mListZxg.size() > 20)
        {
            // Long lists only subscribe the visible rows
            int fpos = mListView.getFirstVisiblePosition();
            int lpos = mListView.getLastVisiblePosition();
            if(lpos < 0)
                lpos = 12;
            if(lpos >= mListZxg.size())
                lpos = mListZxg.size() -1;
            tdxHQGGInfo theInfo;
            while(lpos >= fpos){
                theInfo = mListZxg.get(getRealPos(fpos));
                tdxHqPushUtil.getInstance().AddSubibeStkInfo(list,theInfo.setcode, theInfo.Code);
                fpos++;
            }
        }
        else{

            for (int i = 0; i < mListZxg.size(); i++) {

                tdxHQGGInfo theInfo = mListZxg.get(getRealPos(i));
                tdxHqPushUtil.getInstance().AddSubibeStkInfo(list, theInfo.setcode, theInfo.Code);
            }
        }
        // If every entry of the new set is already subscribed, nothing is resent; this includes a
        // narrower window, which keeps the older, wider subscription.
        if (mZxgStkInfoList.containsAll(list))
        {
            return;
        }
        mZxgStkInfoList.clear();
        mZxgStkInfoList.addAll(list);
        tdxHqPushUtil.getInstance().SetHqSubcribe(this, PUSHDATA_ZXG, mZxgStkInfoList);


    }

    @Override
    public void onSendOper(String dstViewID, String operID, String operPar) {
        // Empty operPar hides the view at once; otherwise the payload is an object whose "data"
        // field is itself a JSON string holding "show".
        if (TextUtils.equals("tdxShowAccelerateStock", operID)) {
            View mZbxgView = mFramelayout.findViewById(com.syvitix.tdxhq.R.id.llZbxgView);
            if (TextUtils.isEmpty(operPar)) {
                mZbxgView.setVisibility(View.GONE);
                return;
            }

            try {
                 JSONObject jb = new JSONObject(operPar);
                 String data=jb.optString("data","");
                 // If "data" is missing, optString gives "" and this constructor throws
                 // JSONException, so the view keeps its current visibility.
                 JSONObject jbData = new JSONObject(data);
                 String show=jbData.optString("show");
                 // Only the exact string "1" shows the view; any other value, including a missing
                 // key, hides it.
                 mZbxgView.setVisibility(TextUtils.equals(show, "1") ? View.VISIBLE : View.GONE);
             } catch (JSONException e) {
                // 解析失败时不改变显示状态
             }
        } else if (TextUtils.equals("TdxYHTLoginOK",operID)) {
            // The counter only advances while the dynamic group is active, so notifications
            // received in other modes never count toward the threshold.
            if (TdxDynamicFzUtil.getSingleInstance().isCurDTFZ()) {
                loginSuccessCount++;
                // The first notification is ignored; from the second on, every notification
                // switches to the plain group bar and hides the dynamic bar.
                if (loginSuccessCount > 1) {
                    mtdxZxgFzInfoBar.changeToZxgFz();
                    mtdxDynamicBar.hideDynamicBar();
                }
            }

        }

    }

    /**
     * Replaces the view's text with custom drawing: the change value from column nJtbjColID is
     * right-aligned in the upper part, and a day-count line below it when there is one.
     */
    private void DrawZafJtjb(final tdxZdyTextView my_pObj, final tdxHQGGInfo ggInfo, final String DysText, final int nJtbjColID) {
        if (my_pObj == null || ggInfo == null) return;
        // Cleared so the view's own text does not overlap the custom drawing done in OnDraw.
        my_pObj.setText("");
        my_pObj.SetOnDrawListener(new tdxZdyTextView.OnDrawListener() {
            @Override
            public void OnDraw(Canvas pCanvas) {
                int nobjHeight = my_pObj.getHeight();
                int nobjWidth = my_pObj.getWidth();
                String DayInfo = DysText;
                if (DayInfo == null) {
                    // A null DysText means the label is taken from ggInfo on every draw; an empty
                    // string instead suppresses the second line.
                    DayInfo = ggInfo.AS_GetSignZtStatus1And2(false);//连板天数
                }

                int txtColor = ggInfo.GetColInfoByID(nJtbjColID).nColTdxColor;
                String ZDFInfo = ggInfo.GetColInfoByID(nJtbjColID).szColValue;
                //=====绘制涨幅字符串====

                Paint drawPa = new Paint();
                drawPa.setAntiAlias(true);
                drawPa.setAlpha(255);
                drawPa.setStyle(Paint.Style.FILL);
                drawPa.setTextSize(getTextSizeValue(ZDFInfo, mFont_ZxgListUpDown2));

                // With a second line, the value sits in the top 55%: a 100 px high view gives a
                // 0..55 rectangle; without one it uses the full height.
                int zdfY_axis = (int)(nobjHeight * 0.55);//zdf整体向上移动
                if (TextUtils.isEmpty(DayInfo)) {
                    zdfY_axis = nobjHeight;
                }
                Rect rect = new Rect(0, 0, nobjWidth, zdfY_axis);
                Paint.FontMetricsInt fontMetrics = drawPa.getFontMetricsInt();
                // Vertically centres the text in rect: with top -20 and bottom 5 in a 0..55
                // rectangle, baseline = (55 + 0 - 5 + 20) / 2 = 35.
                int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                drawPa.setColor(txtColor);
                drawPa.setTextAlign(Paint.Align.RIGHT);
                // With RIGHT alignment, x = nobjWidth puts the text's right edge flush with the
                // view's right edge.
                pCanvas.drawText(ZDFInfo, nobjWidth, baseline, drawPa);


                //=====绘制连板文字====
                if (!TextUtils.isEmpty(DayInfo)) {
                    // The day line gets the space below the value, inset by one scaled pixel at
                    // top and bottom so the two lines do not touch.
                    Rect dayRect = new Rect(0, zdfY_axis + tdxAppFuncs.getInstance().GetValueByVRate(1), nobjWidth, nobjHeight - tdxAppFuncs.getInstance().GetValueByVRate(1));
                    drawPa.setTextSize(getTextSizeValue(DayInfo, mFont_ZxgListDaysAndZdb));//根据文字长度调整合适文字长度
                    Paint.FontMetricsInt dayFontMetrics = drawPa.getFontMetricsInt();
                    int DayYBaseline = (dayRect.bottom + dayRect.top - dayFontMetrics.bottom - dayFontMetrics.top) / 2;
                    drawPa.setColor(mTxtClr_DaysAndZdb);//统一的颜色
                    drawPa.setTextAlign(Paint.Align.RIGHT);
                    pCanvas.drawText(DayInfo, nobjWidth, DayYBaseline, drawPa);
                }
            }
        });
    }

    @Override
    public void SetOnZxgFzListener(OnZxgFzListener listener) {
        mOnZxgFzListener = listener;
    }

    @Override
    public void SetColInfo(String str) {
        // Null or empty input leaves the current column list untouched.
        if (str == null || str.isEmpty()) return;

        // Merging only happens when a saved copy exists; the merged result overwrites it and then
        // becomes savedStr below.
        if (ZxgV2ColInfo.IsNeedMergeColInof(mContext, str)) {
            String szzxglist=mShredPref.getStringValue("ZXGCOLINFO");
            if (!TextUtils.isEmpty(szzxglist)) {
                str= ZxgV2ColInfo.MergeColInfo(str,szzxglist);
                mShredPref.putValue("ZXGCOLINFO",str);
            }
        }

        // A saved column set always wins over the incoming string; the incoming one is stored only
        // the first time, when nothing is saved yet.
        String savedStr = mShredPref.getStringValue("ZXGCOLINFO");
        if (!TextUtils.isEmpty(savedStr)){
            str=savedStr;
        } else {
            mShredPref.putValue("ZXGCOLINFO",str);
        }

        parseColInfo(str);
    }

    private void parseColInfo(String colinfo){
        // Cleared first, so a parse error part way through leaves only the columns added before
        // the failing entry.
        mColInfoList.clear();
        try {
            if (mbShowZstFlag) {
                // The time-chart preview and change columns are synthetic entries placed ahead of
                // every configured column, using their own widths.
                ZxgV2ColInfo fstcolinfo = new ZxgV2ColInfo();
                fstcolinfo.mColId=-4655;
                fstcolinfo.mstrColName="分时预览";
                fstcolinfo.mColWidth=mColumWidthFsjt;
                fstcolinfo.mbShow=true;
                mColInfoList.add(fstcolinfo);

                //===========涨幅====
                ZxgV2ColInfo zdfColInfo = new ZxgV2ColInfo();
                zdfColInfo.mColId=-5655;
                zdfColInfo.mstrColName="涨幅";
                zdfColInfo.mColWidth=mColumWidth;
                zdfColInfo.mbShow=true;
                mColInfoList.add(zdfColInfo);
            }

            JSONArray dataJsonArr = new JSONArray(colinfo);
            for(int i=0;i<dataJsonArr.length();i++) {
                String jsonStr = dataJsonArr.getString(i);
                ZxgV2ColInfo colinfo_tmp = new ZxgV2ColInfo();

                // An entry is kept only if it loads from its JSON and is marked visible;
                // mColumWidth is passed in for its width.
                if (colinfo_tmp.LoadColInfoFromJsonStr(jsonStr,mColumWidth) && colinfo_tmp.mbShow) {
                    if (usFlag == 1) {
                        //usFlag为1时不显示这几列
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        int nColID = jsonObj.optInt("ColId");
                        if (nColID == 1009 || nColID == 1010 || nColID == 1040) continue;
                    }
                    mColInfoList.add(colinfo_tmp);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ReFreshSyncTime() {

        // Nothing to update before the header text view exists.
        if (mTxtdm == null)
            return;

        String szZxgLastSyncTime = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();

        if (szZxgLastSyncTime == null || szZxgLastSyncTime.isEmpty()) {
            mTxtdm.setText("上次同步时间");
        } else {
            // The label and time are joined by two spaces; with no recorded time the bare label is
            // shown.
            mTxtdm.setText("上次同步时间" + "  " + szZxgLastSyncTime);
        }
    }

    @Override
    public void SetTdxMobileZsZxgListener(tdxMobileZsZxgListener szxgzslistener){
        this.mTdxMobileZsZxgListener=szxgzslistener;
    }

    @Override
    public void SetCellHeight(int mheight) {
        this.mCellHeight = mheight;
    }


    /**
     * Compares two numeric strings, e.g. "10.5" against "10.4" gives +0.1, above 0.0001, so the up
     * colour; a gap within ±0.0001 counts as level.
     */
    public int GetTdxClr(String szNew, String szOld) {
        double ftmpNew, ftmpOld;
        try {
            ftmpNew = Double.parseDouble(szNew);
            ftmpOld = Double.parseDouble(szOld);

        } catch (Exception e) {
            // Any parse failure, including a null or non-numeric string, falls back to the level
            // colour.
            return mTxtClr_Level;
        }
        double ftmp = ftmpNew - ftmpOld;
        if (ftmp > 0.0001) return mTxtClr_Up;
        if (ftmp < -0.0001) return mTxtClr_Down;

        return mTxtClr_Level;
    }

    public void ResetColorSet() {
        // Colours are reloaded first so every field read below holds the current skin's values.
        LoadXtColorSet();

        if (mtheAddTxt != null) {
            mtheAddTxt.setTextColor(mZXnullTxtColor);
        }

        if (mLayoutTop != null) {
            mLayoutTop.setBackgroundColor(mZsBkgColor);
            int i;
            // The SparseArray is read with get(i), which looks up key i, so keys are expected to
            // run 0..size-1 in the same order as mListZsInfo.
            for (i = 0; i < mListZs.size(); i++){
                ZxgInfo zxgInfo = mListZs.get(i);
                mobileZsZxgZs theZxgZs = mListZsInfo.get(i);
                // Classic style fills three cells separately: name, price, and change plus change
                // percent.
                if(!(theZxgZs.IsZsV2Style() || theZxgZs.IsDZHStyle())){
                	theZxgZs.SetTextColor(0, mTxtClr_Zqmc);
                	theZxgZs.SetText(0,zxgInfo.szZqmc);
                	theZxgZs.SetTextColor(1, GetTdxClr(zxgInfo.szNow, zxgInfo.szClose));
                	theZxgZs.SetText(1,zxgInfo.szNow);
                	theZxgZs.SetTextColor(2, mZSZdfColor == 0 ? GetTdxClr(zxgInfo.szNow, zxgInfo.szClose) : mZSZdfColor);
                	theZxgZs.SetText(2,zxgInfo.szZd + " " + zxgInfo.szZdf);
                }
                else{
                	theZxgZs.SetTextColor(1, GetTdxClr(zxgInfo.szNow, zxgInfo.szClose));
                	theZxgZs.SetText(1,zxgInfo.szNow);
                    int nColor = (mZSZdfColor == 0 ? GetTdxClr(zxgInfo.szNow, zxgInfo.szClose) : mZSZdfColor);
                    // V2 and DZH styles put name and change percent in one HTML string, each part
                    // with its own font colour.
                    CharSequence strWj =Html.fromHtml(String.format("<font color=\"%d\">%s</font><font color=\"%d\"> %s</font>",mTxtClr_Zqmc, zxgInfo.szZqmc, nColor, zxgInfo.szZdf));
                	theZxgZs.SetText(2, strWj);
                }
            }
            for (i=0;i<mdividerImgList.size();i++)
            {
                mdividerImgList.get(i).setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));

            }
            if (mExtendLayout != null) {
                mExtendLayout.removeAllViews();
                // The extension row is rebuilt from mExtendItem rather than recoloured, so it
                // picks up the new skin colours.
                mExtendLayout.addView(CreateGridView(mExtendItem));
            }
        }

        if (mLayout != null) {
            mLayout.setBackgroundColor(mBkgColor);

        }

        if (mTxtZqmc != null) {
            mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
            mTxtZqmc.setBackgroundColor(CLR_LISTHEADBKG);
            setZqmcTitle();
        }

        if (mHeadScrollContent != null) {
            // Passing -1 asks the header content to redraw with the new colours; the list does the
            // same through notifyDataSetChanged below.
            mHeadScrollContent.getScrollContent(-1);
        }

        if (mHvScrollView != null) {
            mHvScrollView.setClickColor(0, mBackColor_sel);
            mHvScrollView.SetCurColorSkin(tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());
            mHvScrollView.ResetColor();
        }

        if(mtheImgLayout!=null)
        {

            mtheImgLayout.setBackgroundColor(CLR_LISTHEADBKG);
        }
        if (mLeftImgLayout != null)
            mLeftImgLayout.setBackgroundColor(CLR_LISTHEADBKG);
        if (theFgxLayout != null) {
            mFgxZoneColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor2");
            theFgxLayout.setBackgroundColor(mFgxZoneColor);
        }
        if (mtdxZxgFzInfoBar != null)
            mtdxZxgFzInfoBar.ResetColorSet();
        if(mfirstRowView!=null)
        {
            mfirstRowView.setBackgroundColor(CLR_LISTHEADBKG);
        }
        if(mfirstRowViewWrapper!=null)
        {
            mfirstRowViewWrapper.setBackgroundColor(CLR_LISTHEADDIVIDE);
        }
        if (mListView != null && mtheV2Adpter != null) {
            // Divider is reset to one pixel in the new separator colour before the adapter redraws
            // its rows.
            mListView.setDivider(new ColorDrawable(mFgxColor));  // 分割线颜色
            mListView.setDividerHeight(1);
            mtheV2Adpter.notifyDataSetChanged();
        }
        if(mPopView!=null)
            mPopView = null;
    }

    //标题栏尾巴====
    private void SetTitleTxt(tdxTextView maddtxt, String basetxt, String lnktxt){
        if(maddtxt == null || basetxt == null || lnktxt == null) return;

        // nstart is the first occurrence of lnktxt, which lands inside basetxt if basetxt already
        // contains it.
        String stxt = basetxt + lnktxt;

        int nstart = stxt.indexOf(lnktxt);
        int nend = nstart + lnktxt.length();

        ForegroundColorSpan CLRspan_1;
        SpannableStringBuilder styled;

        styled = new SpannableStringBuilder(stxt);
        CLRspan_1 = new ForegroundColorSpan(Color.RED);
        styled.setSpan(CLRspan_1, nstart, nend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        maddtxt.setText(basetxt);

    }

    private void ProcessJyccSync(){
        // While trading is locked, the unlock screen is shown first, and this method runs again
        // only after "UnLockJySuc" arrives.
        if(tdxProcessJy.getInstance().IsTradeLock()){
            JyFuncManage JyFuncmanage= new JyFuncManage(mContext);
            JyFuncmanage.ProcessJyActionEx("TM_LOCKJY", null,new ITdxUIViewBase.tdxCreatorListener(){
                @Override
                public void OnNotifyCreator(String strMessage,String strPar) {
                    if (strMessage.equals("UnLockJySuc")){
                        ProcessJyccSync();
                    }
                }
            });
            return;
        }
        // When the flag is 0, a trade login is required; when logged in, control falls through to
        // the dialog at the end.
        if(mZXGWDCCISYHTLOGIN==0) {
            if (!tdxAppFuncs.getInstance().IsJyLogin(-1)) {
                Bundle bundle=new Bundle();
                bundle.putInt("yhxxdlfs",0);
                bundle.putString("jyloginedaction","jymenu");
                JyFuncManage JyFuncmanage= new JyFuncManage(mContext);
                JyFuncmanage.ProcessJyActionEx("TM_LOGINJY", bundle,null);
                // After starting the login action, an open sliding menu is closed 15 ms later on
                // the app handler.
                tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(tdxFWRootView.getInstance().GetSlidingMenu()!=null &&
                                tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing()){
                            tdxFWRootView.getInstance().GetSlidingMenu().toggle();
                        }

                    }
                },15);

                return;
            }
        }
        else if(mIsYht == 1) {
            if(tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()){
                // The dialog is created once and reused on later calls.
                if (mJyccSyncDialog == null) {
                    mJyccSyncDialog = new V2JyccSyncDialog(mContext);
                }
                mJyccSyncDialog.ShowDialog(0);
                return;
            }
            // Shows the configured hint, or the built-in default text, unless the configured value
            // is empty.
            String szTsWord = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGSYNCTS", "一户通未登录,不能使用同步功能.");
            if(szTsWord != null && !szTsWord.isEmpty()){
                tdxAppFuncs.getInstance().ToastTs(szTsWord);
            }
            Message message =new Message();
            Bundle bundle = new Bundle();
            bundle.putString("tdxItemInfo","GRZLYHTDL");
            message.what = 0x50000001;
            // The login-view mode chosen in the frame config picks the target screen and the item
            // sent in the bundle.
            if(0x02 == tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE",0)){
                message.arg1 = 0x71130000;
                bundle.putString("tdxItemInfo","GRZL");
            }
            else{
                message.arg1 = 0x63030000;
            }
            message.arg2 = 0x02;
            message.setData(bundle);
            tdxAppFuncs.getInstance().GetHandler().sendMessage(message);
            return;
        }
        // Reached when no login rule applies, or after the trade-login check passes; the same
        // lazily created dialog is opened.
        if (mJyccSyncDialog == null) {
            mJyccSyncDialog = new V2JyccSyncDialog(mContext);
        }
        mJyccSyncDialog.ShowDialog(0);
    }

	boolean isScrolling() {
		// Counts as scrolling while the list scroll state is non-zero, or while the two-way scroll
		// view is in mode 17 with more than ten entries.
		return mListScrollState != 0 || (mHvScrollView.getScrollMode() == 17 && mListZxg.size() > 10);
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
					ProcessListItemClick(nItemPos);
				}
			});


		}else
		{

			theListItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProcessListItemClick(nItemPos);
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
				public void onScrollChange(View view, int scrollX, int i1, int i2, int i3) {
					horizontalScrollX = scrollX;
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
			TheCurItemViewHolder.mZqmcTv.setSingleLine(true);
			TheCurItemViewHolder.mZqmcTv.setEllipsize(TextUtils.TruncateAt.END);
			TheCurItemViewHolder.mZqmcTv.append(ToolUtil.getZxgMarkFlag(theStockExtInfo.getMark()));
		}
		if(this.mZsZxgExInfo.IsAddFlagT(theCurInfo) && null != mTspanText){
			TheCurItemViewHolder.mZqmcTv.append(mTspanText);
		}

		TheCurItemViewHolder.mZqdmTV.setText( tdxProcessHq.getInstance().GetGIOpperAbbr(theCurInfo.setcode, theCurInfo.Code));
		float FontSize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm);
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
			mPopView.setCurPos(position);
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
						tdxAppFuncs.getInstance().OpenMainView(UIXcHqZxgView.ZXGHPVIEW, 2, new Bundle());
						// Orientation 0 is Android's landscape constant, set right after opening
						// the view.
						tdxAppFuncs.getInstance().getMainActivity().setRequestedOrientation(0);
						break;
					case "ZXBZ": {
						Bundle mZsBundle = null;
						if (null != mListZxg && !mListZxg.isEmpty())
							mZsBundle = UtilFunc.GetBundle(mListZxg.get(getRealPos(position)).Code, mListZxg.get(getRealPos(position)).setcode, "");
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
		mLocalHandler.removeMessages(MSG_STARTSORT);
		mLocalHandler.removeMessages(MSG_NOTIFYDATACHANGED);
		if (this.mZsZxgExInfo != null) {
			this.mZsZxgExInfo.SetZsZxgExInfoChangedListener(null);
		}
		tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this,"tdxShowAccelerateStock");
		tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "TdxYHTLoginOK");
		if(this.mtdxDynamicBar != null){
			mtdxDynamicBar.exitView();
		}

	}
	
	protected void SetOemListener(UIViewBase.tdxViewOemListener OemListener)
	{
		mOemListener = OemListener;
	}
	
	/**
	 * 处理分组名称 ----名称GBK字节长度超过10时，截取前后各不超过4字节宽度的部分，中间用"..."显示
	 * @param groupName 分组名称
	 */
	private String ProcessGroupName(String groupName)
	{
		// A null, empty or short name (under 11 GBK bytes) comes back unchanged, as does any name
		// if GBK encoding is unavailable. Example: "abcdefghijkl" is 12 bytes, its first and last
		// four characters are 4 bytes each, so the result is "abcd...ijkl".
		String returnName = groupName;
		if(groupName == null || groupName.isEmpty())
			return returnName;
		try 
		{
			if(groupName.getBytes("gbk").length < 11)
				return returnName;
			
			// The head defaults to 2 characters and grows to 4 when those encode to exactly 4
			// bytes, or to 3 when they fit in 4 bytes. For eight two-byte characters the first
			// three are 6 bytes, so the head stays at 2 characters.
			String strFront = groupName.substring(0, 2);
			String sixStr = groupName.substring(0, 4);
			if(sixStr.getBytes("gbk").length == 4)
			{
				strFront = groupName.substring(0, 4);
			}
			else 
			{
				String fiveStr = groupName.substring(0, 3);
				if(fiveStr.getBytes("gbk").length <= 4)
					strFront = groupName.substring(0, 3);
			}
			
			// The tail follows the same pattern from the end, except a 3-character tail is taken
			// only when it encodes to exactly 4 bytes, so a mix such as one two-byte character
			// between two one-byte ones qualifies.
			int index = groupName.length();
			String strEnd = groupName.substring(index-2, index);
			sixStr = groupName.substring(index-4, index);
			if(sixStr.getBytes("gbk").length == 4)
			{
				strEnd = groupName.substring(index-4, index);
			}
			else 
			{
				String fiveStr = groupName.substring(index-3, index);
				if(fiveStr.getBytes("gbk").length == 4)
					strEnd = groupName.substring(index-3, index);
			}
			
			returnName = strFront + "..." + strEnd;
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return returnName;
	}
	
	public void SetZsZxgPullToRefreshListener(tdxZsZxgPullToRefreshListener PullToRefreshListener)
	{
		mPullToRefreshListener = PullToRefreshListener;
	}
	
	/**
	 * True only when the current group ID is "ZXG_ALL" or "zxg"; a null ID gives false.
	 * GetCurZxgGroupInfo is called before each read of the static tdxProcessHq.GroupInfo.
	 */
	private boolean IsWDZxg()
	{
		tdxProcessHq.getInstance().GetCurZxgGroupInfo();
		if(tdxProcessHq.GroupInfo.mszGroupID == null)
			return false;
		
		tdxProcessHq.getInstance().GetCurZxgGroupInfo();
		if(!tdxProcessHq.GroupInfo.mszGroupID.equals("ZXG_ALL"))
		{
			tdxProcessHq.getInstance().GetCurZxgGroupInfo();
			if(!tdxProcessHq.GroupInfo.mszGroupID.equals("zxg"))
				return false;
		}
		return true;
	}
	
	/**
	 * Returns the stored mfirstRowView as it is, which may be null.
	 */
	public View GetListView()
	{
		return mfirstRowView;
	}
	
	public void SetZxgChangedListener(onZxgChangedListener ZxgChangedListener)
	{
		mZxgChangedListener = ZxgChangedListener;
	}
	
	private View CreateGridView(tdxItemInfo itemInfo)
	{
		// An item with no children yields no view at all, so callers must handle null.
		if(itemInfo == null || itemInfo.mChildList == null || itemInfo.mChildList.size() == 0)
			return null;
		
		int iTxtColor       =  tdxColorSetV2.getInstance().GetTdxColorSet(itemInfo.mColorDomain, "TxtColor");
		int iBkColor        =  tdxColorSetV2.getInstance().GetTdxColorSet(itemInfo.mColorDomain, "BackColor");
		tdxSizeSetV2.tdxFontInfo TdxFont = tdxSizeSetV2.getInstance().GetTdxFontInfo(itemInfo.mSizeDomain, "Font");
		float TitleHeight   =  tdxSizeSetV2.getInstance().GetTdxEdge(itemInfo.mSizeDomain, "TitleHeight");
		float Space2        =  tdxSizeSetV2.getInstance().GetTdxEdge(itemInfo.mSizeDomain, "Space2");
		float IconSpaceY    =  tdxSizeSetV2.getInstance().GetTdxEdge(itemInfo.mSizeDomain, "IconSpaceY");
		float FontSize      =  tdxAppFuncs.getInstance().GetFontSize1080(TdxFont);
		float IconX         =  tdxSizeSetV2.getInstance().GetTdxEdge(itemInfo.mSizeDomain, "IconX");

        LinearLayout MainView = new LinearLayout(mContext);
        MainView.setOrientation(LinearLayout.HORIZONTAL);
        MainView.setBackgroundColor(iBkColor);
        
        /*
         * 配置项 ColNum 标识列数，默认4
         */
        int iColNum = 4;
        // A missing or unparsable ColNum falls back to 4. A parsed 0 is not caught and makes the
        // row division below throw ArithmeticException.
        String colNum = itemInfo.getRunParamValue("ColNum");
        if(colNum != null && !colNum.isEmpty())
        {
        	try 
        	{
				iColNum = Integer.parseInt(colNum);
			} catch (Exception e) 
			{
				iColNum = 4;
			}
        }
        
        /*
         * 配置项 Title，为1时显示标题，默认不显示
         */
        boolean bShowTitle = false;
        String showTitle = itemInfo.getRunParamValue("Title");
        if(showTitle != null && showTitle.equals("1"))
        	bShowTitle = true;
        
    	int iItemCount = itemInfo.mChildList.size();
    	// Ceiling division: 10 children in 4 columns give (10+3)/4 = 3 rows, the last holding 2
    	// cells and 2 placeholders.
    	int rows = (iItemCount+iColNum-1)/iColNum;

    	if(bShowTitle)	//如果显示列表标题
    	{
        	tdxSizeSetV2.tdxFontInfo TitleFont = tdxSizeSetV2.getInstance().GetTdxFontInfo(itemInfo.mSizeDomain, "FontTitle");
        	float fTitleFontSize = tdxAppFuncs.getInstance().GetFontSize1080(TitleFont);
        	int iTitleBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(itemInfo.mColorDomain, "TitleBackColor");
        	int iTitleTextColor = tdxColorSetV2.getInstance().GetTdxColorSet(itemInfo.mColorDomain, "TitleTextColor");
        	int iDivideColor = tdxColorSetV2.getInstance().GetTdxColorSet(itemInfo.mColorDomain, "DivideColor");
        	
    		// The title sits inside a layout painted with the divide colour and is inset by a
    		// small vertical margin, so that colour shows as thin lines above and below the title.
    		LinearLayout itemLayout = new LinearLayout(mContext);
    		itemLayout.setBackgroundColor(iDivideColor);
    		LinearLayout.LayoutParams layoutParam0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(TitleHeight * tdxAppFuncs.getInstance().GetVRate()));
    		LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    		layoutParam1.bottomMargin = layoutParam1.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(0.9f);
    		tdxTextView title = new tdxTextView(mContext, 1);
    		title.setTextSize(fTitleFontSize);
    		title.setText(itemInfo.mstrTitle);
    		title.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    		float SpaceX = tdxSizeSetV2.getInstance().GetTdxEdge(itemInfo.mSizeDomain, "SpaceX");
    		title.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(SpaceX), 0, 0, 0);
    		title.setBackgroundColor(iTitleBackColor);
    		title.setTextColor(iTitleTextColor);
    		itemLayout.addView(title, layoutParam1);
    		layoutParam0.topMargin = 0;
    		MainView.addView(itemLayout, layoutParam0);
    	}
        
		// layoutParam0 is used only for the first row and layoutParam1 for the rest. layoutParamIt
		// is shared by every cell: its weight of 1 splits a row's width equally, and its height is
		// IconX scaled.
		LinearLayout.LayoutParams layoutParam0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layoutParamIt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(IconX*tdxAppFuncs.getInstance().GetVRate()));
		layoutParamIt.weight = 1.0f;
		for (int i = 0; i < rows; ++i) 
		{
			LinearLayout itemLayout = new LinearLayout(mContext);
			itemLayout.setGravity(Gravity.CENTER_VERTICAL);
			itemLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			// Only the first row gets the SpaceY gap, and only under a title; layoutParam0 is not
			// reused after row 0, so the margin reaches no other row.
			if(i == 0 && bShowTitle)	//如果显示标题，第一行要设置顶部间距
			{
				float space = tdxSizeSetV2.getInstance().GetTdxEdge(itemInfo.mSizeDomain, "SpaceY");
				layoutParam0.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(space);
			}
			
			if(i == 0)
				MainView.addView(itemLayout, layoutParam0);
			else
				MainView.addView(itemLayout, layoutParam1);
			
			for(int j = 0; j < iColNum; j++)
			{
				int index = i * iColNum + j;
				// Empty weighted placeholders keep the last row's cells the same width as full
				// rows.
				if(index >= iItemCount)	//占位子view
				{
					tdxZdyTextView textView = new tdxZdyTextView(mContext);
					itemLayout.addView(textView, layoutParamIt);
					continue;
				}
				
				tdxItemInfo childInfo = itemInfo.mChildList.get(index);
				// A null child adds no view and no placeholder, so the row has fewer weighted
				// cells and each of the others becomes wider.
				if(childInfo != null)
				{
					tdxGridItemXC gridItem = new tdxGridItemXC(mContext);
					gridItem.initGridItem(childInfo);
					gridItem.SetTextColor(iTxtColor);
					gridItem.SetTextSize(FontSize);
					gridItem.SetTitleHeight(TitleHeight);
					gridItem.SetTitleMargin(0, tdxAppFuncs.getInstance().GetValueByVRate(Space2));
					gridItem.SetImagePadding(0, tdxAppFuncs.getInstance().GetValueByVRate(IconSpaceY), 0, 0);
					// For styles other than 1 with Divider "1", a copy of layoutParamIt is made so
					// the shared params stay untouched. It adds a small right margin on every
					// column but the last, leaving a gap between cells.
					if(gridItem.GetItemStyle() != 1)
					{
						//是否显示列间隔 Divider
						String dividerDraw = itemInfo.getRunParamValue("Divider");
						if(dividerDraw != null && !dividerDraw.isEmpty() && dividerDraw.equals("1"))
						{
							LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(layoutParamIt.width, 
									layoutParamIt.height, layoutParamIt.weight);
							layoutParam.leftMargin = layoutParamIt.leftMargin;
							if(j != iColNum - 1)
								layoutParam.rightMargin = (int)(0.7 * tdxAppFuncs.getInstance().GetHRate());
							itemLayout.addView(gridItem.GetShowView(), layoutParam);
						}
						else
							itemLayout.addView(gridItem.GetShowView(), layoutParamIt);
					}
					else
					{
						// Style 1 cells get their own params: 10 scaled units of top margin on the
						// first row, 5 on later rows, and 10 below.
						LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						if(i == 0)
							layoutParam.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
						else
							layoutParam.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(5);
						layoutParam.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
						layoutParam.weight = 1.0f;
						itemLayout.addView(gridItem.GetShowView(), layoutParam);
					}
					gridItem.SetTdxListItemClickListener(new tdxListItem.tdxListItemClickListener() 
					{
						@Override
						public void onListItemClick(tdxItemInfo pItemInfo) 
						{
							// The OEM message carries the item's ID, run tag and run param in that
							// order; outside OEM mode the click processor is cast to
							// tdxZdyListViewClickProcess and handles the item directly.
							if(tdxAppFuncs.getInstance().IsOemMode())//oem跳转代码
							{
								if(mTdxMobileZsZxgListener == null)
									return;
								
								tdxCallBackMsg outMsg = new tdxCallBackMsg("OpenTdxItemView");
								outMsg.SetParam(pItemInfo.mstrID);
								outMsg.SetParam(pItemInfo.mstrRunTag);
								outMsg.SetParam(pItemInfo.mstrRunParam);
								mTdxMobileZsZxgListener.onClickNotify(outMsg.GetMsgObj());
							}
							else		
							{
								((tdxZdyListViewClickProcess)tdxAppFuncs.getInstance().GetItemInfoClickProcess()).onClickZdyListItem(pItemInfo);
							}
						}
					});
				}
			}
		}
		
		return MainView;
    }
	
	public View processJyccView(LinearLayout layout)
	{
		layout.setOrientation(LinearLayout.VERTICAL);
		if(mCellHeight == 0)
			mCellHeight = 1;
		
		// Integer count of rows the list height can hold; the placeholder is built only when the
		// entries plus one extra row fit. Example: height 500, cell 50 gives 10, so up to 9
		// entries qualify.
		int dMaxcunt = mListViewHeight / mCellHeight; //计算自选股ListView 高度可放下多少Item
		if(dMaxcunt - 1 >= mListZxg.size())
		{
			LinearLayout descLayout = new LinearLayout(mContext);
			descLayout.setOrientation(LinearLayout.VERTICAL);
			// The placeholder takes the height left after size+1 rows and one divider per entry: 3
			// entries with divider 1 leave 500 - 200 - 3 = 297.
			LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mListViewHeight - mCellHeight * ( mListZxg.size() + 1 ) - mListZxg.size() * mListViewDividerHeight);
			descLayout.setLayoutParams(layoutP) ;
			
			if(mListZxg.size() <= 0)  //没有持仓
			{
				boolean NoLogin = true;
				// An empty session string, or one ending in "99", is treated as not logged in.
				String jyccSession = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession", "");
				if(!TextUtils.isEmpty(jyccSession))
					if(!jyccSession.endsWith(String.valueOf(99)))
						NoLogin = false;
				
				//1.显示背景图片
				LinearLayout.LayoutParams imgP = new LinearLayout.LayoutParams((int)(166.67f*tdxAppFuncs.getInstance().GetVRate()),(int)(166.67f*tdxAppFuncs.getInstance().GetVRate()));
				imgP.topMargin = (int)(125f *  tdxAppFuncs.getInstance().GetVRate());
				imgP.gravity = Gravity.CENTER;
				ImageView imgL = new ImageView(mContext);
				imgL.setLayoutParams(imgP);
				descLayout.addView(imgL) ;
				// When logged in, the empty-holdings image is shown, but it is cleared once the
				// refresh flag or the select flag in TdxJyccUtil is set.
				if(!NoLogin)
				{
					imgL.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zxgjycc_null"));
					boolean bFlag = TdxJyccUtil.getInstance().getRefreshFlag();
					if(bFlag || TdxJyccUtil.getInstance().getSelectJyccFz())
						imgL.setImageBitmap(null);  //点击刷新之后不显示背景
				}
				else
				{
					imgL.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zxgjycc_login"));
				}
				//2.显示文字，根据是否登录
				LinearLayout.LayoutParams txtP =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				txtP.topMargin = mAddTxtTopMargin;
				txtP.gravity = Gravity.CENTER_HORIZONTAL;
				tdxTextView text = new tdxTextView(mContext, 1);
				// The hint text follows the same rule: the "no holdings, tap to refresh" text is
				// blanked under either TdxJyccUtil flag.
				if(!NoLogin)
				{
					text.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无持仓股,点击屏幕刷新"));
					boolean bFlag = TdxJyccUtil.getInstance().getRefreshFlag();
					if(bFlag || TdxJyccUtil.getInstance().getSelectJyccFz())
						text.setText("");  //点击刷新之后不显示文字
				}	
				else
				{
					text.setText(tdxAppFuncs.getInstance().ConvertJT2FT("登录后即可查看"));
				}
				text.setLayoutParams(txtP) ;
		    	
				text.setTextSize(mAddTxtFontSize);
				text.setTextColor(mZXnullTxtColor);
				descLayout.addView(text);
				
				//3.显示 立即登录
				if(NoLogin)
				{
					TextView login = new TextView(mContext);
					login.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							// A non-empty reply other than "#NoProcess#" means the proxy handled
							// the click, so nothing more happens. Otherwise the bottom bar is
							// switched to "Trade" when both the view manager and the bar exist.
							String strJsonData = tdxAppFuncs.getInstance().tdxQsJyProxyModuleActions(mContext,"ZXG_JYCC_CLICK",null,null,null,null);
							if(!TextUtils.isEmpty(strJsonData) 
									&& !TextUtils.equals("#NoProcess#", strJsonData))
								return;
							
							if(tdxAppFuncs.getInstance().GetViewManage() != null && tdxAppFuncs.getInstance().GetViewManage().GetBottomBar() != null)
								tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().onClickImgBtn("Trade",true);
						}
					});
					
		    		login.setText(tdxAppFuncs.getInstance().ConvertJT2FT("立即登录"));
		    		tdxSizeSetV2.tdxFontInfo fontInfo = tdxSizeSetV2.getInstance().GetZXNullFontInfo("Font");
		    		// The login button's size comes from the ZXNull font setting through the JZ
		    		// variant of the 1080 font scaling, not from mAddTxtFontSize.
		    		float FontSize = tdxAppFuncs.getInstance().GetFontSize1080_JZ(fontInfo);
		    		login.setTextSize(FontSize);
		    		
		    		login.setPadding(
		    				tdxAppFuncs.getInstance().GetValueByVRate(5),
		    				tdxAppFuncs.getInstance().GetValueByVRate(2),
				    		tdxAppFuncs.getInstance().GetValueByVRate(5),
				    		tdxAppFuncs.getInstance().GetValueByVRate(2)); 
				    
			    	tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir();
			    	login.setBackgroundResource(com.syvitix.tdxhq.R.drawable.login_bkg_red);
			    	login.setTextColor(Color.parseColor("#E93030"));
			    	LinearLayout.LayoutParams LoginP =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			    	LoginP.topMargin=secTxtTopMargin;
			    	LoginP.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
			    	login.setLayoutParams(LoginP);
			    	descLayout.addView(login);
			     }
			}	
			
			layout.addView(descLayout);
			return layout;
		}
		
		// Too many entries to leave a spare row gives null, though the layout's orientation has
		// already been set to vertical.
		return null;
	}

	/**
	 * Always reports registration type 2.
	 */
	@Override
	public int GetRegWebType() {
		return 2;
	}

	@Override
	public void SetBtnWidth(int nWidth) {
		
	}	
}
