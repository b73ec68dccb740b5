/*
 * Keeps a watchlist of quote entries in mListZxg, shown through a BaseAdapter, with a map lookup
 * keyed by setcode and code. A sort is done by ZxgSortTask: its constructor may fetch return rates
 * for the entries, then copies the list; doInBackground sorts the copy off the UI thread;
 * onPostExecute copies the result back and refreshes the adapter, unless mbExitFlag is set.
 * ZxgLinearLayout works out the list height from the space taken above it. The adapter adds one
 * extra row when mHqUpDwonFlag is 1 and the current group is not dynamic.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxhqprotocolutil.TdxZxgStockInfoUtil;
import com.syvitix.zxgListView.ZxgComparator;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxZxgInterface;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class mobileZxgV4 implements tdxZxgInterface, ITdxHQPushInterface,
		IRegWebInterface {

	/**
	 * Not in pixels; onLayout scales it with GetValueByVRate to get the header height.
	 */
	private float mEdge_ZxgHeadHeight = 45;
	/**
	 * Set on every layout pass as the layout's bottom edge minus the height of the area above the
	 * list.
	 */
	private int mListViewHeight = 0;

	private LinearLayout.LayoutParams LP_ZsTop = null;
	private int mZsBottomMargin = 0;
	private int mDividerLineHeight = 0;

	private List<tdxHQGGInfo> mListZxg;
	private tdxZxgV2Adapter mtheV2Adpter;
	private ZxgComparator mZxgComp;
	private ArrayList<TdxZxgStockInfoUtil.TdxStockExtInfo> stockExtInfos;

	/**
	 * The sort task looks this up with setcode + "#" + code; entries with no match get no return
	 * rate.
	 */
	private HashMap<String, tdxHQGGInfo> mMapZxginfo;
	private HashMap<String, TdxZxgStockInfoUtil.TdxStockExtInfo> mMapStockExtInfo;

	// 长申短撤数据
	private int mHqUpDwonFlag = 0;

	/**
	 * When true, a sort that finishes later is dropped and the list is left as it was.
	 */
	private boolean mbExitFlag = false;

	// 上下文
	private Context mContext;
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

	public interface tdxZsZxgPullToRefreshListener {
		void onPullToRefresh();
	}

	public interface onZxgChangedListener {
		/**
		 * 自选股更新
		 */
		void onZxgChanged();
	}

	static public class ViewHolder {
		tdxZdyTextView mZqdmTV;
		tdxTextView mZqmcTv;
		tdxZdyHVScrollView.ScrollContent mScrollContent;
	}

	public class ZxgLinearLayout extends LinearLayout {
		public ZxgLinearLayout(Context context) {
			super(context);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {

			// Example: top height 100, scaled header 45, margin 10, divider 1 give 156; with b =
			// 1000 the list height is 844.
			int zstopLayoutH = 0 + LP_ZsTop.height
					+ tdxAppFuncs.getInstance().GetValueByVRate(
							mEdge_ZxgHeadHeight) + mZsBottomMargin
					+ mDividerLineHeight;
			mListViewHeight = b - zstopLayoutH;
			super.onLayout(changed, l, t, r, b);

		}

	};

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

	};

}
