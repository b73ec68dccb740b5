/*
 * The landscape stock screen's watchlist column: a header with the current group's name and a
 * button that hides the column (tag closeList), and the group's stocks with name, price and
 * change. The stocks come from the current watchlist group, their names and quotes from the quote
 * server (HQREQ_MULTIHQ); the screen's current stock is marked and its pushed quote shown.
 */
package com.syvitix.ControlList;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Nothing is built until GetShowView. It sizes the rows, builds the header and list, then loads
 * the group, whose rows first show bare codes and are filled in when the multi-quote reply
 * arrives. After that, rows change only through SetCurHqInfo for pushed quotes and
 * SetAdapterCurZxg for the marked stock, and both match rows by code and setcode through FindRow.
 * The adapter draws straight from the shared row list, so each change ends in
 * notifyDataSetChanged. ExitView keeps late replies from touching the rows.
 */
public class HpListArea {

	/**
	 * onItemClick gets the row's name, which is still empty when no quote has filled it.
	 */
	public interface OnAreaClickListener {
		void onItemClick(String name, String code, int setcode);

		/** A header button, by its tag: closeList. */
		void onBtnClick(String indexTag);
	}

	/** One stock of the column. */
	private static class HpListRow {
		/**
		 * Price and change keep the server's text as it came, for example "-1.20%", and are parsed
		 * only to pick a colour.
		 */
		int mSetcode;
		String mCode = "";
		String mName = "";
		String mPrice = "";
		String mZaf = "";
	}

	private final Context mContext;
	private final ArrayList<HpListRow> mRowList = new ArrayList<>();
	private OnAreaClickListener mListener;
	private LinearLayout mLayout;
	private ListView mListView;
	private HpListAdapter mAdapter;
	private int mRowHeight = 0;
	/**
	 * The marked stock; it may be set before the view exists and takes effect when rows are drawn.
	 */
	private String mszCurCode = "";
	private int mnCurSetcode = -1;
	/**
	 * Set once by ExitView and never cleared.
	 */
	private boolean mbExit = false;

	public HpListArea(Context context) {
		mContext = context;
	}

	public void SetOnAreaClickListener(OnAreaClickListener listener) {
		mListener = listener;
	}

	/** Built on the first call: the header, and each row, are nHeadHeight high. */
	public View GetShowView(int nHeadHeight) {
		// Later calls return the same view and ignore nHeadHeight; the group is loaded only on
		// this first build.
		if (mLayout != null)
			return mLayout;
		// A zero or negative height falls back to the scaled 90.
		mRowHeight = nHeadHeight > 0 ? nHeadHeight : tdxAppFuncs.getInstance().GetValueByVRate(90);
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor("BackColor"));
		mLayout.addView(CreateHeadView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRowHeight));

		mAdapter = new HpListAdapter();
		mListView = new ListView(mContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HpListRow row = mRowList.get(position);
				// Marks the row before the listener runs, so the list already shows the choice the
				// listener acts on.
				SetAdapterCurZxg(row.mCode, row.mSetcode);
				if (mListener != null)
					mListener.onItemClick(row.mName, row.mCode, row.mSetcode);
			}
		});
		// Zero height with weight 1 lets the list take all the height left under the header.
		mLayout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		// Must come after mAdapter is set, because LoadGroup notifies it.
		LoadGroup();
		return mLayout;
	}

	/** The group's name, and the hide button: the picture hp_list_close, or the text 收起 without it. */
	private View CreateHeadView() {
		LinearLayout head = new LinearLayout(mContext);
		head.setGravity(Gravity.CENTER_VERTICAL);
		int nPadding = tdxAppFuncs.getInstance().GetValueByVRate(10);
		head.setPadding(nPadding, 0, nPadding, 0);

		TextView title = new TextView(mContext);
		title.setSingleLine(true);
		// Read once here; a later group change does not update the header.
		title.setText(tdxProcessHq.getInstance().GetCurZxgGroupName());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetFontSize(0.4f));
		title.setTextColor(tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor"));
		head.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		View closeBtn;
		Drawable img = tdxAppFuncs.getInstance().GetResDrawable("hp_list_close");
		if (img != null) {
			ImageView closeImg = new ImageView(mContext);
			closeImg.setImageDrawable(img);
			closeBtn = closeImg;
		} else {
			TextView closeTxt = new TextView(mContext);
			closeTxt.setText("收起");
			closeTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetFontSize(0.35f));
			closeTxt.setTextColor(tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor"));
			closeBtn = closeTxt;
		}
		// The tag is what onBtnClick receives, for the picture and the text alike.
		closeBtn.setTag("closeList");
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onBtnClick((String) v.getTag());
			}
		});
		head.addView(closeBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return head;
	}

	/** A share of the row height, at most the 1080 size 36. */
	private float GetFontSize(float fShare) {
		// For example, with rows 90 px high, a 0.4 share gives 36 px unless the scaled 36 is
		// smaller.
		return Math.min(tdxAppFuncs.getInstance().GetFontSize1080(36), mRowHeight * fShare);
	}

	/** The current group's stocks, then their names and quotes. */
	private void LoadGroup() {
		// Each element of the group is read as an array [setcode, code]; rows start with empty
		// name, price and change.
		mRowList.clear();
		JSONArray stocks = tdxProcessHq.getInstance().GetZxgGroupStocks(tdxProcessHq.getInstance().GetCurZxgGroupID());
		for (int i = 0; i < stocks.length(); i++) {
			JSONArray stock = stocks.optJSONArray(i);
			HpListRow row = new HpListRow();
			row.mSetcode = stock.optInt(0);
			row.mCode = stock.optString(1);
			mRowList.add(row);
		}
		mAdapter.notifyDataSetChanged();
		// An empty group sends no request and leaves an empty list.
		if (stocks.length() == 0)
			return;
		// The group's own array goes out unchanged as the request's stocks, for example
		// {"stocks":[[1,"000001"]]}.
		tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQREQ_MULTIHQ", "{\"stocks\":" + stocks + "}", new ITdxHqRecCallBack() {
			@Override
			public void onHqRec(Object o, int errorCode, String tag, String strRecData, String addTag) {
				// A failed reply, or one after ExitView, leaves the rows showing their codes.
				if (errorCode != 0 || mbExit)
					return;
				try {
					JSONArray quotes = new JSONArray(strRecData);
					for (int i = 0; i < quotes.length(); i++) {
						JSONObject quote = quotes.getJSONObject(i);
						// Quotes are matched by code and setcode, so their order in the reply does
						// not matter; stocks not in the column are skipped.
						HpListRow row = FindRow(quote.optString("Code"), quote.optInt("setcode"));
						if (row == null)
							continue;
						row.mName = quote.optString("Name");
						row.mPrice = quote.optString("Now");
						row.mZaf = quote.optString("ZAF");
					}
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void exception(int nErrorCode, String strErrorInfo) {
			}
		});
	}

	/**
	 * Linear search; when a stock is listed twice, only the first row gets quotes and is scrolled
	 * to.
	 */
	private HpListRow FindRow(String strCode, int nSetcode) {
		for (HpListRow row : mRowList) {
			if (row.mSetcode == nSetcode && TextUtils.equals(row.mCode, strCode))
				return row;
		}
		return null;
	}

	/** Marks the screen's current stock and scrolls it into sight. */
	public void SetAdapterCurZxg(String strCode, int nSetcode) {
		// Stored even before the view exists; the adapter check below only skips the redraw and
		// the scroll.
		mszCurCode = strCode == null ? "" : strCode;
		mnCurSetcode = nSetcode;
		if (mAdapter == null)
			return;
		mAdapter.notifyDataSetChanged();
		HpListRow row = FindRow(mszCurCode, mnCurSetcode);
		// A stock not in the group is still remembered, but no row is marked and nothing scrolls.
		if (row != null)
			mListView.smoothScrollToPosition(mRowList.indexOf(row));
	}

	/** A pushed quote {ZQCODE, name, setcode, Price, ZAF} of a stock in the column. */
	public void SetCurHqInfo(JSONObject jsonInfo) {
		// Ignored before GetShowView, so pushed quotes are not kept for a later build.
		if (jsonInfo == null || mAdapter == null)
			return;
		HpListRow row = FindRow(jsonInfo.optString("ZQCODE"), jsonInfo.optInt("setcode"));
		if (row == null)
			return;
		// An empty name keeps the name from the quote reply, but price and change are always
		// replaced, with "" when the keys are missing.
		if (!jsonInfo.optString("name").isEmpty())
			row.mName = jsonInfo.optString("name");
		row.mPrice = jsonInfo.optString("Price");
		row.mZaf = jsonInfo.optString("ZAF");
		mAdapter.notifyDataSetChanged();
	}

	/** Later quote replies are dropped. */
	public void ExitView() {
		// The request already sent is not cancelled; its reply checks this flag instead.
		mbExit = true;
	}

	/** Up, Down or Level of the pankou colours by the change's sign, e.g. "-1.20%" is Down. */
	private static int GetZafColor(String strZaf) {
		float fZaf = 0;
		try {
			// For example, "+2.50%" parses to 2.5 and is Up, while "" or any unparsable text
			// counts as 0 and is Level.
			fZaf = Float.parseFloat(strZaf.replace("%", "").trim());
		} catch (NumberFormatException e) {
			fZaf = 0;
		}
		return tdxColorSetV2.getInstance().GetGGKPanKouColor(fZaf > 0 ? "Up" : (fZaf < 0 ? "Down" : "Level"));
	}

	private class HpListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mRowList.size();
		}

		@Override
		public Object getItem(int position) {
			return mRowList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/** Name on the first line; price and change on the second. */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep the child order built below, name first and then a line of price
			// and change; the lookups after this block depend on it.
			LinearLayout rowView = (LinearLayout) convertView;
			if (rowView == null) {
				rowView = new LinearLayout(mContext);
				rowView.setOrientation(LinearLayout.VERTICAL);
				rowView.setGravity(Gravity.CENTER_VERTICAL);
				rowView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, mRowHeight));
				int nPadding = tdxAppFuncs.getInstance().GetValueByVRate(10);
				rowView.setPadding(nPadding, 0, nPadding, 0);
				TextView name = new TextView(mContext);
				name.setSingleLine(true);
				name.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetFontSize(0.33f));
				rowView.addView(name);
				LinearLayout line2 = new LinearLayout(mContext);
				TextView price = new TextView(mContext);
				price.setSingleLine(true);
				price.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetFontSize(0.28f));
				line2.addView(price, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				TextView zaf = new TextView(mContext);
				zaf.setSingleLine(true);
				zaf.setGravity(Gravity.RIGHT);
				zaf.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetFontSize(0.28f));
				line2.addView(zaf, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				rowView.addView(line2);
			}
			HpListRow row = mRowList.get(position);
			// The mark needs both setcode and code to equal the current stock's.
			boolean bCur = row.mSetcode == mnCurSetcode && TextUtils.equals(row.mCode, mszCurCode);
			TextView name = (TextView) rowView.getChildAt(0);
			LinearLayout line2 = (LinearLayout) rowView.getChildAt(1);
			TextView price = (TextView) line2.getChildAt(0);
			TextView zaf = (TextView) line2.getChildAt(1);
			// Shows the code until a name arrives.
			name.setText(row.mName.isEmpty() ? row.mCode : row.mName);
			name.setTextColor(bCur ? tdxColorSetV2.getInstance().GetHPGGKColor("BtnTxtColor_Sel")
					: tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
			// Price and change share one colour, taken from the change's sign.
			int nColor = GetZafColor(row.mZaf);
			price.setText(row.mPrice);
			price.setTextColor(nColor);
			zaf.setText(row.mZaf);
			zaf.setTextColor(nColor);
			return rowView;
		}
	}
}
