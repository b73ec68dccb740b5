/*
 * Shows a short list of the latest tick-by-tick trades for one security, with time, price, volume
 * or amount, and a B/S/P mark per row. SetZqInfo chooses the security and drops old rows. The
 * refresh message makes ReqData send a protobuf tick request, and ConvertTick2ToJson turns the
 * reply into a JSON array that replaces mZhuBiJsArray. The list adapter reads that shared array
 * and shows only its last SHOW_MAX_NUM entries, sizing the rows from the width and height captured
 * in the layout callback. Tapping a row either goes to a custom listener or opens a fuller trade
 * view.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hq.tdxGlobalFuncs.NativeFunc;
import com.syvitix.tdxFuncsV4.tdxStaticHqFuns;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.zdylayout.tdxRelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tdxmobile.ProtocolMp;

public class UIZhuBiView extends baseContrlView {
	// 刷新消息定义
	private static final int JAMSG_ONREFRESH = 1;
	// 每次申请的行数
	private static final int MAX_REQ_NUM = 20;
	/**
	 * Kept from InitControl. OpenFullView reads its OEM listener and skips the OEM notify when it
	 * is null.
	 */
	private UIViewBase mViewBase;
	// 最多显示行数,默认20行
	private int SHOW_MAX_NUM = 20;
	// 当前显示股票信息
	private String mszCode = "";
	private String mszName = "";
	/**
	 * Filled in SetZqInfo from the name, code and setcode. IsNormalPH compares it with KCB and
	 * CYB.
	 */
	private String mszBreedType = "";
	private int mSetcode = 0;
	// 显示界面的宽高
	private int mWidth = 0;
	/**
	 * Stays zero until the first layout callback, so rows built before then get zero height.
	 */
	private int mHeight = 0;
	// 昨收
	private float mfClose = 0f;
	// 交易数据json
	private JSONArray mZhuBiJsArray = null;
	// 主买主卖显示列表
	private ListView mListView = null;
	// 主买主卖列表适配器
	private ChoiceListAdapter mChoiceListAdapter = null;
	// 显示区域
	private tdxRelativeLayout mShowLayout = null;
	private boolean mHpStyle = false;
	// 在锁定界面下点击事件不弹出全屏
	private boolean mLockView = false;
	// 是否看成交金额标志
	private int mShowCjjeFlag = 0;

	// 字体大小
	private float mfFontSize;

	public interface OnItemClickListener {
		void OnClick(int index);
	}

	private OnItemClickListener mOnItemClickListener = null;

	public UIZhuBiView(Context context) {
		super(context);
		mszNativeCtrlClass = "UMobileZhuBiV3";
		mZhuBiJsArray = new JSONArray();
		// Half the app width is only a starting value. The layout listener replaces it with the
		// real panel width.
		mWidth = tdxAppFuncs.getInstance().GetWidth() / 2;

		mShowCjjeFlag = tdxProcessHq.getInstance().GetXxpkShowCjjeFlag();

		mfFontSize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(24.5f);
	}

	public void SetFontSize(float fSize) {
		mfFontSize = fSize;
	}

	@Override
	public int InitControl(int nNativeCtrlID, long nNativeCtrlHandle,
						   Handler hMainHandler, Context pContext, UIViewBase pViewBase) {
		super.InitControl(nNativeCtrlID, nNativeCtrlHandle, hMainHandler,
				pContext, pViewBase);
		mViewBase = pViewBase;

		mShowLayout = new tdxRelativeLayout(pContext);
		mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));
		mShowLayout
				.SetRelativeLayoutOnLayoutListener(new tdxRelativeLayout.tdxRelativeLayoutOnLayoutListener() {
					@Override
					public void onRelativeLayoutOnLayout(boolean changed,
														 int l, int t, int r, int b) {

						// MAX with 0 keeps sizes non-negative. A changed layout rebuilds the rows
						// because column widths and row height come from these fields.
						mWidth = tdxStaticFuns.MAX((r - l), 0);
						mHeight = tdxStaticFuns.MAX((b - t), 0);
						if (changed) {
							NotifyDataChanged();
						}
					}
				});
		mShowLayout.SetOnDrawListener(new tdxRelativeLayout.tdxRelativeLayoutOnDrawListener() {
			@Override
			public void onRelativeLayoutOnDraw(Canvas canvas) {
				// Drawing of the panel itself is handed to native code through the control
				// pointer.
				nativeOnDraw(canvas, nNativeCtlPtr);
			}
		});

		mChoiceListAdapter = new ChoiceListAdapter();
		mListView = new ListView(pContext);
		mListView.setAdapter(mChoiceListAdapter);
		mListView.setFadingEdgeLength(0);
		mListView.setDividerHeight(0);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The list fills the whole panel, so the panel height becomes the total height of the
		// rows.
		mShowLayout.addView(mListView, lp);

		return 0;
	}

	/**
	 * Order matters: a custom listener receives every tap, even when mHpStyle or mLockView is set.
	 * Only without a listener do those flags block the full view.
	 */
	private void ProcessClickItem(int position) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.OnClick(position);
			return;
		}
		if (mHpStyle) {
			return;
		}
		if (mLockView) {
			return;
		}

		OpenFullView();
	}

	/**
	 * Tries three routes in order and stops at the first that applies. First comes the OEM notify,
	 * then the web item registered under Sec.L2MOREBSQUEUE. Last is the native trade detail page,
	 * which opens only when TICKINTAB is non-zero.
	 */
	public void OpenFullView() {
		// 判断是否是OEM
		if (tdxAppFuncs.getInstance().IsOemMode()) {
			if ((null != mViewBase) && (null != mViewBase.GetOemListner())) {
				tdxStaticHqFuns.ProcessOemNotify(
						"HQTOMOREBSQUEUE",
						"Sec.L2MOREBSQUEUE",
						mViewBase.GetOemListner(), mszCode, mSetcode, mszName,
						"msgfrom=zhubi");
			}
			return;
		}
		// 再处理H5
		if (OpenFullWebView()) {
			return;
		}

		// 是否允许打开成交明细
		int nAllow = tdxAppFuncs.getInstance().GetQsCfgIntHQ("TICKINTAB", 0);
		if (nAllow == 0) {
			return;
		}
		Bundle udata = new Bundle();
		udata.putString("zqinfo", GetJsZqInfoStr());
		tdxProcessHq.getInstance().OpenUIItemByID("HQ_L2_CJMX", udata);
	}

	public void SetLockViewFlag(boolean isLock) {
		mLockView = isLock;
	}

	public void setShowNum(int showNum) {
		// Values of 1 or less, or over MAX_REQ_NUM, leave the count unchanged. More rows than one
		// request returns would never fill anyway.
		if ((1 >= showNum) || (showNum > MAX_REQ_NUM)) {
			return;
		}
		SHOW_MAX_NUM = showNum;
		NotifyDataChanged();
	}

	/**
	 * Builds the zqinfo JSON with code, name and setcode for the native detail page.
	 */
	private String GetJsZqInfoStr() {
		JSONObject jsZqInfo = new JSONObject();
		try {
			jsZqInfo.put("ZQCODE", mszCode);
			jsZqInfo.put("ZQNAME", mszName);
			jsZqInfo.put("ZQSETCODE", mSetcode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsZqInfo.toString();
	}

	/**
	 * Returns true once the registered web item has been opened, so that OpenFullView stops there.
	 */
	private boolean OpenFullWebView() {
		Object tmpOii = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(
				"Sec.L2MOREBSQUEUE");
		if (null != tmpOii) {
			Bundle data = new Bundle();
			data.putString("zqinfo", tdxStaticHqFuns.GetJsZqInfoStr(mszCode,
					mSetcode, mszName));
			data.putString("URLPARAM", "msgfrom=zhubi");
			tdxProcessHq.getInstance().OpenUIItemByID(
					"Sec.L2MOREBSQUEUE", data);
			return true;
		}
		return false;
	}

	// 获取控件如需要添加的View
	@Override
	public View GetAddView() {
		return mShowLayout;
	}

	// 判断当前界面是否显示,显示则返回true,否则返回false
	@Override
	public boolean IsInShow() {
		return (getVisibility() == View.VISIBLE);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// The panel is the view actually added to the screen, so it follows this control's
		// visibility. IsInShow reads the control's own visibility.
		if (null != mShowLayout) {
			mShowLayout.setVisibility(visibility);
		}
	}

	// lBLson 零处于不激活状态,大于零为激活的状态
	@Override
	protected void onCtrlActivity(int lBLson) {
		super.onCtrlActivity(lBLson);
		// 更新看成交金额的开关标志
		mShowCjjeFlag = tdxProcessHq.getInstance().GetXxpkShowCjjeFlag();
		// On activation the rows are redrawn with the current amount flag. The first activation
		// after an inactive period also invalidates the panel so the native drawing runs again.
		if (lBLson > 0) {
			NotifyDataChanged();
			if (mbFirstActivityFlag) {
				mbFirstActivityFlag = false;
				mShowLayout.invalidate();
			}
		} else {
			mbFirstActivityFlag = true;
		}
	}

	// 接收界面消息和线程消息
	@Override
	public int onNotify(int nMsgId, tdxParam pParam, long lParam) {
		// The refresh message only starts a request; the rows change later, when the reply
		// arrives. The message is still passed on to the base class.
		if (nMsgId == JAMSG_ONREFRESH) {
			ReqData();
		}
		return super.onNotify(nMsgId, pParam, lParam);
	}

	// 清空所有数据
	public void ClearTick() {
		// Resetting the close to zero makes GetNowColor fetch it again for the next security.
		mfClose = 0f;
		mZhuBiJsArray = new JSONArray();
		NotifyDataChanged();
	}

	// 通知列表数据变更
	public void NotifyDataChanged() {
		if (mChoiceListAdapter != null) {
			mChoiceListAdapter.notifyDataSetChanged();
		}
	}

	public void CheckUserSet() {
		mShowCjjeFlag = tdxProcessHq.getInstance().GetXxpkShowCjjeFlag();
		NotifyDataChanged();
	}

	private class ChoiceListAdapter extends BaseAdapter {
		public ChoiceListAdapter() {
		}

		@Override
		public int getCount() {
			if (null == mZhuBiJsArray) {
				return 0;
			}
			// The count is capped by SHOW_MAX_NUM; for example, 20 trades with a cap of 10 give 10
			// rows.
			return tdxStaticFuns.MIN(SHOW_MAX_NUM, mZhuBiJsArray.length());
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			JSONObject tmpItemInfo = null;
			try {
				// Maps a display position to an array index. With 20 entries and SHOW_MAX_NUM at
				// 10, position 0 becomes index 10 and position 9 becomes index 19, so only the
				// tail of the array shows. Any parse or range error leaves tmpItemInfo null, and
				// that row then shows empty cells in the Level colour.
				int nJsArrLen = mZhuBiJsArray.length();
				int nIndex = position;
				// 只显示最后SHOW_MAX_NUM条
				if (SHOW_MAX_NUM < nJsArrLen) {
					nIndex = nJsArrLen - SHOW_MAX_NUM + position;
				}
				tmpItemInfo = new JSONObject(mZhuBiJsArray.getString(nIndex));
			} catch (Exception e) {
			}

			LinearLayout layout;

			// A recycled row keeps its four text views, which are reused below; children are
			// created only when they are missing.
			if (convertView == null) {
				// 重新创建一行Item
				layout = new LinearLayout(mContext);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));
			} else {
				// 回收利旧的Item
				layout = (LinearLayout) convertView;
				layout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));
			}

			// The panel height is split evenly, so 600 px and 20 rows give 30 px rows. Columns
			// take 35, 30, 28 and 7 percent of mWidth, which for 1080 px is 378, 324, 302 and 75.
			int nItemHeight = mHeight / SHOW_MAX_NUM;
			// 各列对齐方式
			int[] nGravity = { tdxZdyTextView.TEXT_ALIGN_LEFT, tdxZdyTextView.TEXT_ALIGN_RIGHT,
					tdxZdyTextView.TEXT_ALIGN_RIGHT, tdxZdyTextView.TEXT_ALIGN_RIGHT };
			LinearLayout.LayoutParams llpTime = new LinearLayout.LayoutParams(
					(int) (mWidth * 0.35), nItemHeight);
			LinearLayout.LayoutParams llpCurrPrice = new LinearLayout.LayoutParams(
					(int) (mWidth * 0.3), nItemHeight);
			LinearLayout.LayoutParams llpCurrVol = new LinearLayout.LayoutParams(
					(int) (mWidth * 0.28), nItemHeight);
			LinearLayout.LayoutParams llpCurrFlag = new LinearLayout.LayoutParams(
					(int) (mWidth * 0.07), nItemHeight);

			LinearLayout.LayoutParams lpArray[] = { llpTime, llpCurrPrice,
					llpCurrVol, llpCurrFlag };

			tdxZdyTextView ivArray[] = new tdxZdyTextView[4];
			for (int nIndex = 0; nIndex < 4; nIndex++) {
				tdxZdyTextView iv = (tdxZdyTextView) layout.getChildAt(nIndex);
				if (iv == null) {
					iv = new tdxZdyTextView(mContext);
					iv.SetCommboxFlag(true);
					iv.SetPadding(0, 0);
				}

				iv.setTextSize(mfFontSize);
				String cellData = GetTxtByIndex(tmpItemInfo, nIndex);
				if (cellData == null) {
					cellData = "";
				}

				// 按宽度调节字体大小
				if (nIndex == 0) {
					iv.setTextSize(mfFontSize * 0.85f);
				} else if (nIndex == 1) {
					// The price and volume columns get their size from
					// ProcessTextSizeByStrLenASCII, using the cell text and a per-column factor.
					// The volume column uses 5.15 instead of 4.65 when amounts are shown.
					iv.setTextSize(tdxStaticHqFuns.ProcessTextSizeByStrLenASCII(
							mfFontSize, cellData, 5.5f));
				} else if (nIndex == 2) {
					if (IsBreedSupShowCjje()) {
						iv.setTextSize(tdxStaticHqFuns.ProcessTextSizeByStrLenASCII(
								mfFontSize, cellData, 5.15f));
					} else {
						iv.setTextSize(tdxStaticHqFuns.ProcessTextSizeByStrLenASCII(
								mfFontSize, cellData, 4.65f));
					}
				} else if (nIndex == 3) {
					iv.setTextSize(mfFontSize * 0.9f);
				}

				iv.setTag(position);
				iv.setTextAlign(nGravity[nIndex] | tdxZdyTextView.TEXT_ALIGN_CENTER_VERTICAL);
				iv.setText(cellData);
				iv.setTextColor(GetColorByIndex(tmpItemInfo, nIndex));
				ivArray[nIndex] = iv;
			}

			// The id holds the display position, so the click handler reports the row position
			// rather than the index into mZhuBiJsArray.
			layout.setId(position);
			// Removing and re-adding every child applies the new layout params, which change
			// whenever mWidth, mHeight or SHOW_MAX_NUM change.
			layout.removeAllViews();
			layout.addView(ivArray[0], lpArray[0]);
			layout.addView(ivArray[1], lpArray[1]);
			layout.addView(ivArray[2], lpArray[2]);
			layout.addView(ivArray[3], lpArray[3]);

			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProcessClickItem(v.getId());
				}
			});
			return layout;
		}
	}

	// 把jsObj里面的档位信息转为txt
	private String GetTxtByIndex(JSONObject jsObj, int nIndex) {
		// An empty or missing row yields empty text in every column.
		if (null == jsObj || jsObj.length() == 0) {
			return "";
		}

		if (nIndex == 0) {
			// Field 0 is read as a count of seconds and split into hours, minutes and seconds;
			// 34200 gives 09:30:00.
			int nAllSecond = jsObj.optInt("0", 0);
			int nSecond = nAllSecond % 60;
			int nAllMinute = (nAllSecond - nSecond) / 60;
			int nMinute = nAllMinute % 60;
			int nHour = nAllMinute / 60;
			String timeStr = String.format("%02d", nHour) + ":"
					+ String.format("%02d", nMinute) + ":"
					+ String.format("%02d", nSecond);
			return timeStr;
		} else if (nIndex == 2) {
			// 查看是否显示成交金额
			if (!IsBreedSupShowCjje()) {
				int volume = jsObj.optInt("2", 0);
				return "" + volume;
			} else {
				// The amount is the price times (the volume field times 100 plus field 4), passed
				// to AS_AnalToPlaceholder3. For example, price 10.5, volume 3 and field 4 of 20
				// give 10.5 × 320 = 3360 before formatting.
				float m = (float) jsObj.optDouble("1", 0);
				int vol100 = jsObj.optInt("2", 0) * 100;
				int len100g = jsObj.optInt("4");
				String tmpStr = NativeFunc.AS_AnalToPlaceholder3(m
						* (vol100 + len100g), 1);
				return tmpStr;
			}
		} else if (nIndex == 3) {
			// A missing flag defaults to 2, which matches neither 0 nor 1. Such a cell stays blank
			// and Level-coloured unless IsNormalPH applies.
			int nFlag = jsObj.optInt("3", 2);
			return GetFlagStr(jsObj, nFlag);
		} else {
			// 其他列做繁简转换
			String tmpStr = jsObj.optString(String.valueOf(nIndex), "");
			return tdxAppFuncs.getInstance().ConvertJT2FT(tmpStr);
		}
	}

	private int GetColorByIndex(JSONObject jsObj, int nIndex) {
		if (null == jsObj || jsObj.length() == 0) {
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
		}
		if (nIndex == 1) {
			double tmpNow = jsObj.optDouble("1", 0);
			return GetNowColor(tmpNow);
		} else if (nIndex == 2) {
			int nVol = jsObj.optInt("2", 0);
			return GetBigVolColor(nVol);
		} else if (nIndex == 3) {
			int nFlag = jsObj.optInt("3", 2);
			return GetFlagColor(jsObj, nFlag);
		}
		return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
	}

	private String GetFlagStr(JSONObject jsObj, int nFlag) {
		String tmpStr = "";
		// IsNormalPH takes priority over the flag, so those rows show P whatever field 3 holds.
		if (IsNormalPH(jsObj)) {
			// 科创板，创业板，盘后固定价格只上普通盘后
			tmpStr = "P";
		} else if (nFlag == 0) {
			tmpStr = "B";
		} else if (nFlag == 1) {
			tmpStr = "S";
		}
		return tmpStr;
	}

	private int GetFlagColor(JSONObject jsObj, int nFlag) {
		if (IsNormalPH(jsObj)) {
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
		}
		if (nFlag == 0) {
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("Up");
		} else if (nFlag == 1) {
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("Down");
		}
		return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
	}

	// 是否普通盘后
	private boolean IsNormalPH(JSONObject jsObj) {
		if ((TextUtils.equals("KCB", mszBreedType) || TextUtils
				.equals("CYB", mszBreedType))
				&& null != jsObj && GetRealMinutes(jsObj) > 902) {
			return true;
		} else {
			return false;
		}
	}

	// 计算真实的分钟数
	private int GetRealMinutes(JSONObject jsObj) {
		if (null == jsObj) {
			return 0;
		}
		// Same split as the time column but without seconds: 54180 s is 15:03:00, giving 903.
		int nAllSecond = jsObj.optInt("0", 0);
		int nSecond = nAllSecond % 60;
		int nAllMinute = (nAllSecond - nSecond) / 60;
		int nMinute = nAllMinute % 60;
		int nHour = nAllMinute / 60;
		return nHour * 60 + nMinute;
	}

	private int GetBigVolColor(int Vol) {
		// 500 or more gets the big-volume colour. The raw volume field is tested even when the
		// cell shows an amount.
		if (500 <= Vol) {
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("BigMountColor");
		} else {
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
		}
	}

	private int GetNowColor(double now) {
		// 取昨收
		if (mfClose < 1e-05) {
			JSONObject jsHq = tdxProcessHq.getInstance().GetHqggFixInfo(
					mszCode, mSetcode);
			if (null != jsHq) {
				mfClose = (float) jsHq.optDouble("close", 0);
			}
		}
		if (1e-05 < mfClose) {
			if (mfClose < (now - 1e-5f)) {
				return tdxColorSetV2.getInstance().GetGGKPanKouColor("Up");
			} else if (mfClose > (now + 1e-5f)) {
				return tdxColorSetV2.getInstance().GetGGKPanKouColor("Down");
			}
		}
		return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
	}

	// 请求逐笔成交数据
	public void ReqData() {
		// Without a Level-2 login for AB stocks, the list is cleared and no request is sent.
		if (!IsABL2Online()) {
			return;
		}

		if (IsInShow() && !TextUtils.isEmpty(mszCode)) {
			// Asks for MAX_REQ_NUM trades from start sequence "0" with BReverse set. Each reply
			// replaces the whole array rather than being merged into it.
			ProtocolMp.pb_tick2_req pb_tick2_req = ProtocolMp.pb_tick2_req.newBuilder()
					.setCode(mszCode)
					.setStartxh("0")
					.setWantNum(MAX_REQ_NUM)
					.setBReverse(1)
					.setSetcode(mSetcode)
					.setHead(ProtocolMp.PBPublicReqHead.newBuilder()
							.setTarget(4)
							.setCharSet("1").build()).build();
			final String reqCode = mszCode;
			final int reqSetcode = mSetcode;
			tdxTx.mtdxTxEngine.SendL2HqData("HQServ.PBZBCJ", pb_tick2_req, null,
					new ITdxArrayByteCallBack() {

						@Override
						public void onCallBack(Object caller, final byte[] theResult) {
							// Parsing and the swap of mZhuBiJsArray run in a Runnable posted to
							// mHandler, so the adapter sees the array change on that handler's
							// thread. A malformed reply is only printed, and the old rows stay.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									try {
										ProtocolMp.pb_tick2_ans ans = ProtocolMp.pb_tick2_ans
												.parseFrom(theResult);
										JSONObject tmpAns = ConvertTick2ToJson(ans);
										if (tmpAns != null && TextUtils.equals(reqCode, mszCode)
												&& reqSetcode == mSetcode) {
											mZhuBiJsArray = tmpAns
													.optJSONArray("ListItem");
											NotifyDataChanged();
										}
									} catch (InvalidProtocolBufferException e) {
										e.printStackTrace();
									}
								}
							});
						}

						@Override
						public void exception(int Errcode, String ErrInfo) {

						}
					});
		}
	}

	// 未登录Level2时AB股清空列表不申请数据
	private boolean IsABL2Online() {
		if ((tdxAppFuncs.getInstance().IsLevel2Login() == 0)
				&& tdxStaticFuns.IsABStock(mSetcode)) {
			mZhuBiJsArray = new JSONArray();
			NotifyDataChanged();
			return false;
		} else {
			return true;
		}
	}

	// 数据维护
	public void ProcessHQDataMaintainNotify() {
		// Forwards a fixed message id with no data to OnCtrlNotify.
		OnCtrlNotify(268464173, null);
	}

	// 处理平台接收到一个行情包
	public void ProcessTdxPzxxRecHqdata(Message tdxPzxxMsg) {
		// Only redraws rows from the current array; no new request is made.
		NotifyDataChanged();
	}

	// 设置证券信息
	public void SetZqInfo(int Setcode, String Code, String ZqName) {
		// Clearing before the fields change drops the previous security's rows and cached close.
		// Passing the same code and setcode keeps them.
		if ((Code == null) || (!TextUtils.equals(Code, mszCode)) || Setcode != mSetcode) {
			ClearTick();
		}
		mSetcode = Setcode;
		mszCode = ((Code == null) ? "" : Code);
		mszName = ((ZqName != null) ? ZqName : "");
		SetHqCtrlStkInfoEx(mszCode, mszName, mSetcode);
		// Computed last because it depends on the name and code stored just above.
		mszBreedType = tdxProcessHq.getInstance().GetBreedTypeStr(mszName,
				mszCode, mSetcode);
	}

	// 查看是否显示成交金额
	private boolean IsBreedSupShowCjje() {
		return tdxProcessHq.getInstance().IsXxpkShowCjje(mShowCjjeFlag, mSetcode,
				mszCode);
	}

	private JSONObject ConvertTick2ToJson(ProtocolMp.pb_tick2_ans ans) {
		if (ans == null) {
			return null;
		}

		JSONObject jsRes = new JSONObject();
		JSONObject jsItem0 = null;
		try {
			jsRes.put("Code", ans.getCode());
			jsRes.put("Setcode", ans.getSetcode());
			jsRes.put("MaxTic2Seq", ans.getMaxTic2Seq());
			JSONArray jsArry = new JSONArray();
			// ListItem
			for (int i = 0; i < ans.getListItemCount(); i++) {
				ProtocolMp.pb_list tmpPrice = ans.getListItem(i);
				jsItem0 = new JSONObject();
				// Row keys are: 0 is item 0; 1 is item 1 divided by 10000 and formatted, so 123400
				// becomes 12.34; 2 is item 2; 3 is item 5, the flag read by GetFlagStr; 4 is item
				// 4.
				jsItem0.put("0", tmpPrice.getItem(0));
				Float m = tdxTransfersDataTypeUtil.GetParseFloat(tmpPrice.getItem(1)) / 10000.0f;

				// 按小数位数格式化价格
				JSONObject jsHqggfixInfo = tdxProcessHq.getInstance().GetHqggFixInfo(mszCode,
						mSetcode);
				if (null != jsHqggfixInfo) {
					jsItem0.put("1", FormatNow(m,jsHqggfixInfo.optInt("xsflag")));
				} else {
					jsItem0.put("1", FormatNow(m, 2));
				}

				jsItem0.put("2", tmpPrice.getItem(2));
				jsItem0.put("3", tmpPrice.getItem(5));
				jsItem0.put("4", tmpPrice.getItem(4));// 零股
				jsArry.put(jsItem0);
			}

			jsRes.put("ListItem", jsArry);
			return jsRes;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * xsflag 1 to 4 picks that many decimals and anything else gives 2, so 12.34 with flag 3
	 * becomes 12.340.
	 */
	private String FormatNow(float fNow, int nXsflag) {
		String tmpStr = "";
		switch (nXsflag) {
		case 1:
			tmpStr = String.format("%.1f", fNow);
			break;
		case 2:
			tmpStr = String.format("%.2f", fNow);
			break;
		case 3:
			tmpStr = String.format("%.3f", fNow);
			break;
		case 4:
			tmpStr = String.format("%.4f", fNow);
			break;
		default:
			tmpStr = String.format("%.2f", fNow);
			break;
		}
		return tmpStr;
	}

	/**
	 * Once set, taps without a custom listener no longer open the full view. No method here clears
	 * it.
	 */
	public void SetHpStyle() {
		mHpStyle = true;
	}

	/**
	 * Reapplies the background after a skin change, and the rows pick up the new colours when they
	 * are rebuilt.
	 */
	public void RetSkin() {
		if (null != mShowLayout) {
			mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));
		}
		NotifyDataChanged();
	}

	public void SetOnItemClickListener(OnItemClickListener pListener) {
		// A listener set here receives every row tap in place of OpenFullView.
		mOnItemClickListener = pListener;
	}
}
