/*
 * Builds and runs a stock watchlist screen: a top index strip, a column header, and a horizontally
 * scrollable list of securities whose rows come from an adapter. The constructor reads many
 * integer config switches once and registers this object for the "tdxShowAccelerateStock"
 * subscription. It also creates the collections for list rows, extension info and index data, and
 * works out the text and chart column widths from a stored size setting. ChangeZxgSize later
 * rewrites that setting and pushes the widths into the scroll view, header and layout params, so
 * it only works after those views exist. Sorting and list refresh are posted as messages to a
 * local handler rather than run inline.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.TdxFoldingScreenUtil;
import com.syvitix.tdxUtil.tdxHqPushUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class mobileZxgV4 implements ITdxHQPushInterface, tdxZxgInterface,
		IRegWebInterface
{
	public interface onZxgChangedListener {
		void onZxgChanged();
	}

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
			// 列表高度 = 总高度 - 顶部指数区 - 列头 - 指数区下边距 - 分割线
			int listH = LP_ZsTop.height + tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight)
					+ mZsBottomMargin + mDividerLineHeight;
			// Uses the bottom coordinate, which equals the view's height only when its top is 0.
			// Example: bottom 1600, LP_ZsTop.height 200, scaled header 45, margin 12 and divider 1
			// give 1600 - 258 = 1342. LP_ZsTop starts as null, so it must be assigned before the
			// first layout pass or this line throws a NullPointerException.
			mListViewHeight = bottom - listH;
			super.onLayout(changed, left, top, right, bottom);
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
	private int CLR_LISTHEADCTRLTXT;
	private int horizontalScrollX;
	private float mAddZXGIcon;
	private float mAddZXGSize;
	private float mAddZxgHeight;
	private int mAddZxgTxtColor;
	private LinearLayout mAddZxgView;
	private int mBackColor_sel;
	private int mConTVFlag;
	private LinearLayout mExtendLayout;
	private int mFirstColWidth;
	private int mFixLineBackColor;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;
	private float mFont_ZxgListDaysAndZdb;
	private float mFont_ZxgListTxt;
	private float mFont_ZxgListUpDown2;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm;
	private float mFont_ZxgZqmc;
	private tdxZxgV2ScrollContent mHeadScrollContent;
	private tdxZdyHVScrollView mHvScrollView;
	protected V2JyccSyncDialog mJyccSyncDialog;
	private LinearLayout.LayoutParams mLP_AddZxgView;
	private LinearLayout.LayoutParams mLP_listLayout;
	private RelativeLayout mLeftImgLayout;
	private float mLeftRightMargin;
	private com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView mListView;
	private Map<String, String> mNowMap;
	private UIViewBase.tdxViewOemListener mOemListener;
	private OnZxgFzListener mOnZxgFzListener;
	private ZxgLongPressPopView mPopView;
	private tdxZsZxgPullToRefreshListener mPullToRefreshListener;
	private int mSettingColor;
	private int mSpace2;
	private TdxZxgZsPWUtil mTdxZxgZsPWUtil;
	private SpannableString mTspanText;
	private TextView mTxtTb;
	private tdxTextView mTxtXgrlInfo;
	private tdxTextView mTxtZqmc;
	private TextView mTxtdm;
	private float mUIHqZljkBar_height;
	private int mZXGNullFont;
	private int mZXGNullIconX;
	private ImageView mZsPWImg;
	private onZxgChangedListener mZxgChangedListener;
	private int mZxgGridLR;
	private int mZxgGridUD;
	protected HashMap<String, ZxgInfo> mZxgZsInfoMap;
	private int mZxgzafLeft;
	private ArrayList<ImageView> mdividerImgList;
	private View mfirstRowView;
	private View mfirstRowViewWrapper;
	private LinearLayout.LayoutParams mlp_conHead;
	private LinearLayout.LayoutParams mlp_conZst;
	private TdxDynamicBar mtdxDynamicBar;
	private TdxZxgFzInfoBar mtdxZxgFzInfoBar;
	private RelativeLayout mtheImgLayout;
	private tdxZxgV2Adapter mtheV2Adpter;
	private View tdxZdyHVScrollListView;
	private tdxTextView tvTips;
	private int mCellHeight = 50;
	private tdxTextView mtheAddTxt = null;
	private int mTxtClr_Zqdm = Color.rgb(121, 121, 121);
	private int mTxtClr_Zqmc = Color.rgb(98, 98, 98);
	private int mTxtClr_Up = Color.rgb(255, 61, 61); // 涨
	private int mTxtClr_Down = Color.rgb(40, 195, 117); // 跌
	private int mTxtClr_Level = Color.rgb(98, 98, 98); // 平
	private int CLR_LISTHEADBKG = Color.rgb(129, 178, 226);
	private int CLR_LISTHEADDIVIDE = Color.rgb(129, 178, 226);
	private int CLR_LISTHEADTXT = -1;
	private int mZsBkgColor = Color.rgb(245, 245, 245);
	private int mBkgColor = -1;
	private int mFgxColor = -1;
	private int mZSZdfColor = Color.argb(0, 0, 0, 0);
	private int mZXnullTxtColor = 0;
	private int mAddTxtTopMargin = 0;
	private int secTxtTopMargin = 0;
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
	private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;
	private float mZstHeight = 81.5F;
	private float mEdge_ZxgHeadHeight = 45.0F;
	/**
	 * Stays 0 until mLayout has been laid out at least once.
	 */
	private int mListViewHeight = 0;
	private LinearLayout.LayoutParams LP_ZsTop = null;
	private int mListViewDividerHeight = 1;
	private int mScrollTop = 0;
	private int mPosition = 0;
	private int mHqUpDwonFlag = 0;
	private int mShowZxgTopZs = 1;
	private int mHadZxgFz = 1;
	private int mShowXgrl = 0;
	private int mZsMode = 0;
	private int mIsYht = 1;
	private int mZxgDgtlMode = 0;
	private int mZXGFzTitleLeft = 0;
	private int mZsBottomMargin = 0;
	private int mDividerLineHeight = 0;
	private int mFgxZoneColor = Color.argb(0, 0, 0, 0);
	private int mListHeadPadding = 0;
	private int mLastClickPos = -1;
	private int mListScrollState = 0;
	private float mExtendItemWidth = 0.0F;
	private int mZsZstImgWidth = 14;
	/**
	 * Preference key holding the list size mode; the code reads it as "0" or "1", and the
	 * constructor seeds it when empty.
	 */
	private String KEY_topBarAa = "TopBarAa";
	private boolean mbShowZstFlag = true;
	private int mZstTopSpace = 0;
	private float mZstZdfFont = 0.0F;
	private float mZstXjFont = 0.0F;
	private int mArrowImageWidth = 0;
	private int zsSelectedIndex = 0;
	private boolean mbUseScrollFzBarFlag = true;
	private boolean mbExitFlag = false;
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
	 */
	public Handler mHandler = tdxAppFuncs.getInstance().GetHandler();
	private int mTxtClr_syncTxt = Color.rgb(98, 98, 98);
	private int mTxtClr_DaysAndZdb = Color.rgb(98, 98, 98);
	private int mZXGBOLD = 0;
	private int mZXGGROUPWEB = 0;
	private float mSettingFont = 16.0F;
	private int mbottomMargin = 0;
	private boolean mHqZxgUpdownShadow = false;
	private boolean mbShowZxgDxbJTJB = false;
	private int zqmcLastClickX = Integer.MIN_VALUE;
	private int zqmcLastClickY = Integer.MIN_VALUE;
	int loginSuccessCount = 0;
	private Context mContext;
	private tdxHqZoneInfoUtil.tdxHqZoneInfo mZsHqZoneInfo;
	private final long nNativeView;
	Handler nHandler;
	private final UIViewBase nUiXcHqZxgView;
	private ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo> mZxgStkInfoList;
	private ITdxAppCoreInterface mAppCoreIn;
	private final int mZXGSYNCBTNMODE; // 是否需要显示同步按钮
	private final int mZXGWDCCISYHTLOGIN;
	private tdxItemInfo mExtendItem;
	private final int mIsOemModeFlag;
	private final int mZXGEDITINHEADER;
	private final int mHQZXGXCFZMODE;
	private final int mSHOWZDFCOLORBLOCK;
	private int mZXGLEFTICONOFCODE;
	private int usFlag;
	private int mJkjlHeihht;
	private final int mADDZSZXGMODE;
	private tdxSharedReferences mShredPref;
	private tdxSharedReferences mSharedPref;
	private final int mShowzxgbig;
	private int mLsatTag;
	private Map<Integer, ImageView> mImageMap;
	private HashMap<Integer, tdxTextView> mConTVMap;
	private Map<Integer, View> mShadowViewMap;
	private int mZxgSyncWebFlag;
	private int screenWidth;
	private ArrayList<ZxgV2ColInfo> mColInfoList; // 列信息
	/**
	 * Wrapped in Collections.synchronizedList below, so single calls lock the list, but iterating
	 * over it still needs an explicit synchronized block on the list.
	 */
	private List<tdxHQGGInfo> mListZxg;
	private ArrayList<TdxZxgStockInfoUtil.TdxStockExtInfo> stockExtInfos;
	private HashMap<String, tdxHQGGInfo> mMapZxginfo;
	private HashMap<String, TdxZxgStockInfoUtil.TdxStockExtInfo> mMapStockExtInfo;
	private ZxgComparator mZxgComp;
	private ArrayList<mobileZsZxgZs> mListZsInfo;
	private SparseArray<ZxgInfo> mListZs;
	private tdxZsZxgExInfo mZsZxgExInfo;
	private int mHeadColumWidthPadding;
	private int mColumWidth; // 文本列宽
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

			mColumWidth = (int) ((TdxFoldingScreenUtil.getSingleInstance()
					.getMinWidth() - 1 * mListHeadPadding - mFirstColWidth) / 3); // 默认文字列平分
			mColumWidthFsjt = (int) (mColumWidth * 2);
		} else if (mSharedPref.getStringValue(KEY_topBarAa).equals("1")) {
			// 中

			mColumWidth = (int) ((TdxFoldingScreenUtil.getSingleInstance()
					.getMinWidth() - 1 * mListHeadPadding - mFirstColWidth) / 2); // 默认文字列平分
			mColumWidthFsjt = (int) (mColumWidth);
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
		mLP_con.gravity = Gravity.RIGHT;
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
}
