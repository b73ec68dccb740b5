/*
 * Supplies the watchlist screen's root view, reacts to taps on the header's name or group cell,
 * and loads its palette from tdxColorSetV2. ProcessGroupClick is the entry point: when groups show
 * in the header (mHadZxgFz == 1) it hands off to clickZxgFzSet, otherwise it resets the header
 * title through ResetTitle or setZqmcTitle and queues a delayed local message. setZqmcTitle picks
 * the header label from the group state, OEM flags and sort state. LoadXtColorSet overwrites the
 * colour defaults declared below, and addZbxgView adds a hidden bar to mFramelayout.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.draggridview.tools.DataTools;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxhq.R;
import com.syvitix.zxgListView.OnZxgFzListener;
import com.syvitix.zxgListView.ZxgComparator;
import com.syvitix.zxgListView.ZxgV2ColInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxZxgInterface;
import java.util.ArrayList;
import java.util.List;

public class mobileZxgV4 implements tdxZxgInterface, ITdxHQPushInterface, IRegWebInterface{
	
	private Context mContext = null;
	
	private ZxgLinearLayout mLayout = null;
	private FrameLayout mFramelayout = null;
	// 头部高度 点击手势所需
	private float mEdge_ZxgHeadHeight = 45;
	// 指数布局
	private LinearLayout.LayoutParams LP_ZsTop = null;
	// 为1时标题区显示自选股分组
	private int mHadZxgFz = 1;
	
	private ArrayList<ZxgV2ColInfo> mColInfoList;
	
	/**
	 * Defaults that stay in effect only until LoadXtColorSet replaces them with themed values.
	 */
	private int mTxtClr_Zqdm = Color.rgb(0x79, 0x79, 0x79);
	private int mTxtClr_Zqmc = Color.rgb(0x62, 0x62, 0x62);
	
	private int mTxtClr_Up = Color.rgb(0xff, 0x3d, 0x3d);
	private int mTxtClr_Down = Color.rgb(0x28, 0xc3, 0x75);
	private int mTxtClr_Level = Color.rgb(0x62, 0x62, 0x62);
	
	private int CLR_LISTHEADBKG = Color.rgb(129,178,226);
	private int CLR_LISTHEADDIVIDE = Color.rgb(129,178,226);
	private int CLR_LISTHEADTXT = Color.WHITE;
	private int CLR_LISTHEADCTRLTXT ;
	private int mSettingColor;

	private int mZsBkgColor = Color.rgb(0xf5, 0xf5, 0xf5);
	private int mBkgColor = Color.WHITE;
	private int mFixLineBackColor;
	private int mFgxColor = Color.WHITE;
	private int mZSZdfColor = Color.argb(0, 0, 0, 0);
	private int mZXnullTxtColor = 0;
	private int mXgrlTxtColor = 0;
	
	private List<tdxHQGGInfo> mListZxg = null;
	
	private int mBackColor_sel;

	/**
	 * 添加自选文字的颜色
	 */
	private int mAddZxgTxtColor;
	
	/**
	 * Combined with IsOemMode() in setZqmcTitle, where either one being on selects the OEM naming.
	 */
	private final int mIsOemModeFlag;
	
	//为1时表头显示“编辑”
	private final int mZXGEDITINHEADER;
	
	//为1时计算分组高度不减去顶栏高度
	private final int mHQZXGXCFZMODE;
	
	private int mZsBottomMargin = 0;
	
	/**
	 * Tag of the last clicked header column, and an index into mColInfoList in ResetTitle; -1
	 * until set.
	 */
	private int mLastClickPos = -1;
	
	/**
	 * Fetched from the app singleton when the object is created; clickZxgFzSet posts to it in XG
	 * mode.
	 */
	public Handler mHandler = tdxAppFuncs.getInstance().GetHandler();
	private OnZxgFzListener mOnZxgFzListener;
	private tdxTextView mTxtZqmc;
	private ZxgComparator mZxgComp;
	//是否使用滑动分组栏进行排序
	private boolean mbUseScrollFzBarFlag = true;
	private int mTxtClr_syncTxt = Color.rgb(0x62, 0x62, 0x62);
	private int mTxtClr_DaysAndZdb = Color.rgb(0x62, 0x62, 0x62);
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
			mLocalHandler.removeMessages(1);
			mLocalHandler.removeMessages(2);
			mLocalHandler.sendEmptyMessageDelayed(1, 100);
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
}
