/*
 * Builds the views of a watchlist screen: CreateGridView lays a config item's children out as rows
 * of equal-width cells, and processJyccView fills a vertical layout with a placeholder area when
 * the list leaves room. CreateGridView reads colours and sizes by the item's domains. Cell clicks
 * go out as an "OpenTdxItemView" message to mTdxMobileZsZxgListener in OEM mode, and to the app's
 * item click processor otherwise. processJyccView depends on mListZxg, mCellHeight,
 * mListViewHeight, mListViewDividerHeight and the placeholder text fields being set before it
 * runs, and mListZxg must be non-null.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxGridItemXC;
import com.syvitix.javaControlV2.tdxListItem;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;
import com.syvitix.zxgListView.tdxZxgInterface;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class mobileZxgV4 implements tdxZxgInterface,
									ITdxHQPushInterface,
									IRegWebInterface
{
	/**
	 * Entries counted by processJyccView to size the placeholder area; it is read without a null
	 * check.
	 */
	private List<tdxHQGGInfo> mListZxg					= null;
	/**
	 * Height of one list row in pixels, and the divisor in processJyccView, which replaces 0 with
	 * 1 before dividing.
	 */
	private int				  mCellHeight				= 50;
	private Context 		  mContext					= null;
	
	/**
	 * Colour, top margin and size of the placeholder hint text; secTxtTopMargin is the top margin
	 * of the login button under it.
	 */
	private int 			  mZXnullTxtColor			= 0;  
	private int 				mAddTxtTopMargin		= 0;  
	private int 				secTxtTopMargin			= 0;
	private float 			  mAddTxtFontSize 			= 0.0f; 
	/**
	 * Receives the click messages built in OEM mode; while it is null those clicks are dropped.
	 */
	private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null; 
	private View			mfirstRowView				= null;
	/**
	 * Total list height in pixels; processJyccView compares it against rows of mCellHeight plus
	 * one divider per entry.
	 */
	private int 			mListViewHeight        		= 0;
	private int 			mListViewDividerHeight		= 1;
	private UIViewBase.tdxViewOemListener mOemListener	= null;
	
	/**
	 * Callback type held in mPullToRefreshListener through SetZsZxgPullToRefreshListener.
	 */
	public interface tdxZsZxgPullToRefreshListener 
	{
		void onPullToRefresh();
	}
	
	private tdxZsZxgPullToRefreshListener mPullToRefreshListener = null;
	
	/**
	 * Callback type held in mZxgChangedListener through SetZxgChangedListener.
	 */
	public interface onZxgChangedListener 
	{
		void onZxgChanged();
	}
	
	private onZxgChangedListener mZxgChangedListener = null;
	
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
		float FontSize      =  (float) tdxAppFuncs.getInstance().GetFontSize1080(TdxFont);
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
    		layoutParam1.bottomMargin = layoutParam1.topMargin = (int)tdxAppFuncs.getInstance().GetValueByVRate(0.9f);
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
				layoutParam0.topMargin = (int)tdxAppFuncs.getInstance().GetValueByVRate(space);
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
					gridItem.SetTextSize((float)FontSize);
					gridItem.SetTitleHeight(TitleHeight);
					gridItem.SetTitleMargin(0, (int)tdxAppFuncs.getInstance().GetValueByVRate(Space2));
					gridItem.SetImagePadding(0, (int)tdxAppFuncs.getInstance().GetValueByVRate(IconSpaceY), 0, 0);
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
							layoutParam.topMargin = (int)tdxAppFuncs.getInstance().GetValueByVRate(10);
						else
							layoutParam.topMargin = (int)tdxAppFuncs.getInstance().GetValueByVRate(5);
						layoutParam.bottomMargin = (int)tdxAppFuncs.getInstance().GetValueByVRate(10);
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
		    				(int) tdxAppFuncs.getInstance().GetValueByVRate(5),
		    				(int) tdxAppFuncs.getInstance().GetValueByVRate(2),
				    		(int) tdxAppFuncs.getInstance().GetValueByVRate(5),
				    		(int) tdxAppFuncs.getInstance().GetValueByVRate(2)); 
				    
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
