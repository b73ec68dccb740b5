/*
 * Builds and fills a scrollable stock list. LoadXtFontAndEdgeSet reads sizes, fonts and colours
 * from the tdxSizeSetV2 and tdxColorSetV2 singletons, scales them by tdxAppFuncs rates, and stores
 * them in fields the rest of the class lays out with. SetZxgInfo takes a JSON array of [setcode,
 * code, name] rows, switches between the empty-state prompts and the list, and merges the rows
 * into mListZxg and mMapZxginfo. It then attaches per-stock ext info, optionally sorts, refreshes
 * the adapter and subscribes. mMapZxginfo persists across calls, so a stock seen before keeps its
 * earlier info object, and LoadXtFontAndEdgeSet needs mSharedPref and screenWidth set before it
 * runs.
 */
package com.syvitix.zxgListViewZSV2;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxhqprotocolutil.TdxZxgStockInfoUtil;
import com.syvitix.zxgListView.ZxgComparator;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxZxgInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class mobileZxgV4 implements tdxZxgInterface,ITdxHQPushInterface,IRegWebInterface
	{
		
		/**
		 * Rows in display order; SetZxgInfo appends to this list and may sort it with mZxgComp,
		 * and its entries are the same objects held in mMapZxginfo.
		 */
		private List<tdxHQGGInfo> mListZxg 		=  null;
		private ArrayList<TdxZxgStockInfoUtil.TdxStockExtInfo> stockExtInfos = null;

		/**
		 * Keyed by GetHashKey(); because entries outlive a single update, a stock that reappears
		 * reuses its stored object rather than the freshly parsed one.
		 */
		private HashMap<String , tdxHQGGInfo> mMapZxginfo = null;
		/**
		 * Cleared and refilled on every SetZxgInfo call, so it holds only ext info that matched a
		 * stored entry in the latest update.
		 */
		private HashMap<String, TdxZxgStockInfoUtil.TdxStockExtInfo> mMapStockExtInfo = null;
		
		private tdxZxgV2Adapter mtheV2Adpter 	= null;
		private ZxgComparator mZxgComp   		= null;
		
		private ZxgLinearLayout mLayout 		= null;
		
		/**
		 * Derived in LoadXtFontAndEdgeSet: the width left after the first column is split into
		 * three parts at normal size and two at big size.
		 */
		private int mColumWidth					= 0;
		/**
		 * Twice mColumWidth at normal size, equal to it at big size.
		 */
		private int mColumWidthFsjt				= 0;
		private float mLeftRightMargin    		= 0;                       //列表左右边距
		private LinearLayout.LayoutParams mLP_listLayout=null;
		
		
		private float mUIHqZljkBar_height;
		private int mZXGNullFont;
		private int mZXGNullIconX;
		private float mSettingFont				= 16.0f;
		private int mZxgGridLR;				 //自选表头自选标题部分
		private int mZxgGridUD;				 //自选表头自选标题部分
		private int mSpace2;
		private int mZXnullTxtColor			= 0;                 //无自选时提示文字颜色
		
		private View  tdxZdyHVScrollListView= null;
		private int mAddTxtTopMargin 		= 0;
		private int secTxtTopMargin 		= 0;
		private tdxZdyHVScrollView 	mHvScrollView = null;
		private int mGpmcdmSpace 			= 0;
		
		private int mXgrlBarHeight 			= 0;
		private int mXgrlBarIconWidth 		= 0;
		private float mXgrlBarTextSize 		= 0;
		
		
		private LinearLayout mAddZxgView 	= null;		
		private tdxTextView mtheAddTxt 		= null;
		private float mAddZXGSize 			= 0;
		private float mAddZXGIcon 			= 0;
		private float mAddTxtFontSize 		= 0;
		private float mAddZxgHeight    		=0;    //添加自选的Height
		private int screenWidth    		= 0;
		private float mZstHeight			= 81.5f;                                     //手机版走势高度
		private float mEdge_ZxgHeadHeight	= 45;												//手机版表头高 
		
		
		
		
		
		private int mListViewDividerHeight = 1;													//分割线高度
		
		private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;									//字体信息-自选表头字
		
		private float mFont_ZxgListTxt;															//字体信息-列表价格字体
		
		private float mFont_ZxgListUpDown2;
		
		private float mFont_ZxgListDaysAndZdb;
		
		private float mFont_ZxgZqmc;
		
		private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm;
		/**
		 * Only while this is 0 does SetZxgInfo switch between the add prompt and the list.
		 */
		private int mHqUpDwonFlag				= 0;
		private tdxSharedReferences mSharedPref =null;
		private int mZsBottomMargin				= 0;
		private int mDividerLineHeight			= 0;
		/**
		 * Stays fully transparent unless a positive mZsBottomMargin makes LoadXtFontAndEdgeSet
		 * replace it with the grid colour.
		 */
		private int mFgxZoneColor				= Color.argb(0, 0, 0, 0);
		
		private int mZxgzafLeft	= 0;
		private int mFirstColWidth = 0, mListHeadPadding = 0;
		
		private tdxTextView tvTips = null;
		private float mExtendItemWidth 			= 0f;
		private int mZsZstImgWidth 				= 14;
		private int mZstTopSpace 				= 0;
		private float mZstZdfFont 				= 0f;
		private float mZstXjFont 				= 0f;
		private ZxgLongPressPopView mPopView = null;
		
		private int mArrowImageWidth            = 0;
		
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
				// Subscription is requested only after the list and its ext info are in place.
				SubscribeZxg();
				if (mPopView != null)
				{
					// The popup's position mapping is rebuilt for the new row count.
					mPopView.resetPosMapping(length);
				}
			}
			catch (JSONException e)
			{
				// Parse errors are only printed; no message reaches the user.
				e.printStackTrace();
			}
		}
	}
