/*
 * Builds one grid cell view from a tdxItemInfo. The cell is a RelativeLayout that puts an icon
 * button above a vertical title column; for item style 1 it shows only a title that carries the
 * item image as its background. The sizing setters (setImgHeight, SetTitleHeight, SetHasDivider)
 * only change fields, so they must be called before initGridItem, which reads them once. The
 * styling setters (SetTextColor, SetTextSize, SetTitleMargin, SetImagePadding) act on views and do
 * nothing until initGridItem has created them. A click on the icon or on the whole cell reports
 * the stored item info to the listener, which is read at click time.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxImageButton;

public class tdxGridItem {
	protected  RelativeLayout mLayout;
	protected  LinearLayout   mLayoutTitle;
	protected  tdxImageButton mImageView;
    protected  tdxZdyTextView mSubTitleView;
	protected  tdxZdyTextView mTitleView;
	/**
	 * Title row height in pixels, scaled by the vertical rate; the sub-title is 0.9 of it and the
	 * big-block label 1.5 of it.
	 */
	protected  int                     mTitleHeight = 0;
	private    tdxListItem.tdxListItemClickListener mTheListItemClickListener;
	private    tdxItemInfo                       mTheItemInfo;
	private    int                     mItemStyle = 0;		        //0普通样式, 1 大块带背景样式
	private    boolean                 mbHasDivider = false;		//是否需要分割线
	private    int                     mDividerVPadding = 0;		//分割线的上下留白
	private    int                     mImgHeight = 0;		        //Icon图片高度,用于动态修改Icon大小的
    private    int                     mImgWidth = 0;		        //Icon图片宽度,用于动态修改Icon大小的
	private    Context mContext;
	/**
	 * The default title height is computed here, so a SetTitleHeight call overrides it only if
	 * made before initGridItem.
	 */
	public tdxGridItem(Context context)
	{
		mContext = context;

		initEdge();
	}

	public void  setImgHeight(int imgHeight , int imgWidth)
	{
		mImgHeight = imgHeight;
		mImgWidth = imgWidth;
	}
	
	/**
	 * Builds fresh views on every call and replaces the previous ones; GetShowView returns null
	 * until the first call.
	 */
	public void initGridItem(tdxItemInfo infoItem) 
	{
		mLayout = new RelativeLayout(mContext);
		mLayout.setGravity(Gravity.CENTER);

		//标题
		mLayoutTitle = new LinearLayout(mContext);
		// Id 2 is the anchor for the ABOVE rules that put the icon over the title column.
		mLayoutTitle.setId(2);
		mLayoutTitle.setOrientation(LinearLayout.VERTICAL);

		// With a null item the cell is an empty RelativeLayout with no children and no click
		// handler.
		if (infoItem == null)return;
		mTheItemInfo = infoItem;

		float fFontRate = tdxSizeSetV2.getInstance().GetTdxEdge(infoItem.mSizeDomain, "Font");
		tdxSizeSetV2.getInstance().GetTdxEdge(infoItem.mSizeDomain, "IconSpaceY");
		
		//图标
		if(mImgHeight == 0)
		{
			// Without a prior setImgHeight both sizes become -1, which is MATCH_PARENT, so the
			// icon fills the cell; only the height is tested. The field then holds -1, so a second
			// initGridItem keeps the match-parent size.
			mImgHeight = -1;
			mImgWidth = -1;

		}
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams( mImgWidth, mImgHeight);
		// -1 is RelativeLayout.TRUE, as in the other addRule calls here.
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		
		//如果是iconStyle参数为1,表示大块带背景样式
		String itemStyle = infoItem.getRunParamValue("ItemStyle");
		// Reset to 0 on each call; a missing, empty or non-numeric ItemStyle keeps the normal
		// style, e.g. "abc" fails to parse and leaves 0.
		mItemStyle = 0;
		if (null != itemStyle)
		{
			try {

				if(!itemStyle.isEmpty())
					mItemStyle = Integer.parseInt(itemStyle);

			}
			catch (Exception e) {
			}
		}

		// Style 1 creates no icon button, and no icon is added to the layout further down.
		if( mItemStyle != 1 )
		{
			mImageView = new tdxImageButton(mContext);
			mImageView.setId(1);
			mImageView.SetImgPadding(4);
			mImageView.setPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(12f), 0, 0);


			// A font rate of at least 1 sets the image as the button's normal and "_p" pressed
			// resource; a smaller rate uses it as the background and zeroes the title height used
			// by the labels built next.
			if( fFontRate >= 1 ) {
				mImageView.SetResName(infoItem.mstrImage,infoItem.mstrImage+"_p");
			}else{ 
				mImageView.setBackgroundDrawable(infoItem.mstrImage, infoItem.mstrImage+"_p");
				mTitleHeight = 0;
			}
			
			mImageView.setOnClickListener(new View.OnClickListener() {
				 
				@Override
				public void onClick(View v) {
					if (null != mTheListItemClickListener) {mTheListItemClickListener.onListItemClick(mTheItemInfo);}
				}
			});  
		}

		// The title column gets text when either the title or the tip is non-empty; otherwise the
		// else branch adds an empty column just to anchor the icon.
		if ((infoItem.mstrTitle != null && !infoItem.mstrTitle.isEmpty() ) || ( infoItem.mstrTipInfo != null && !infoItem.mstrTipInfo.isEmpty())) {
			mTitleView = new tdxZdyTextView(mContext);
			final tdxZdyTextView titleView = mTitleView;
			
			// The title text wins whenever it is non-empty; the tip is shown only when the title
			// is empty and the tip is not.
			if ((infoItem.mstrTitle != null && !infoItem.mstrTitle.isEmpty() ) || ( infoItem.mstrTipInfo == null || infoItem.mstrTipInfo.isEmpty()))
			{
				mTitleView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(infoItem.mstrTitle));
				
			}
			else {
				// GetTipsCont returns text to show now, and the listener may deliver the real
				// content later; content over 7 characters, e.g. 8, drops the size to 0.7 of the
				// normal size.
				String strFinalTips = infoItem.GetTipsCont(mContext, null, new tdxItemInfo.tdxTipInfoContListener() {
					
					@Override
					public void onRealTipInfo(String strTipInfo, String strMemContent) {
						 if(strMemContent != null && strMemContent.length() > 7) {
				        	 
							 titleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.7f);
				         } 
						 titleView.setText(strMemContent);
					}
				});
				
				mTitleView.setText(strFinalTips);
			}
			 
			// Set after the text, so the initial size is 0.8 of the normal size whichever text was
			// chosen.
			mTitleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.8f );
			
			RelativeLayout.LayoutParams paramsHost = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams paramsLabel  = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, mTitleHeight );
			
			// The icon sits above the title column, and the column is pinned to the bottom of the
			// cell.
			imageParams.addRule(RelativeLayout.ABOVE, mLayoutTitle.getId());
			paramsHost.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			
			//大块带背景
			if( mItemStyle == 1 )
			{
				// In big-block style the column is also centered vertically, and the label is 1.5
				// times the title height, e.g. 60 becomes 90, with the item image drawn behind the
				// text.
				paramsHost.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				
				paramsLabel.rightMargin = paramsLabel.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(5f);
				paramsLabel.height = (int)(mTitleHeight * 1.5f);
				
				mTitleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.75f);
				mTitleView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(infoItem.mstrImage));
			}

			mLayoutTitle.addView(mTitleView, paramsLabel);
			mLayout.addView(mLayoutTitle, paramsHost);
			
			//是否需要分割线
			if( mbHasDivider )
			{
				 // With a divider the title takes this alignment code and drops its padding.
				 mTitleView.setTextAlign(69632);
				 mTitleView.SetPadding(0, 0);
				 
				 // The divider is 2 pixels times the horizontal rate wide, spans the cell height
				 // less mDividerVPadding at top and bottom, and sits on the left edge.
				 RelativeLayout.LayoutParams paramImgView = new RelativeLayout.LayoutParams((int)(2 * tdxAppFuncs.getInstance().GetHRate()),RelativeLayout.LayoutParams.MATCH_PARENT);
				 paramImgView.topMargin = paramImgView.bottomMargin = mDividerVPadding;
				 paramImgView.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				 
				 ImageView imgLineDivider = new ImageView(mContext);
				 imgLineDivider.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));
				 
				 mLayout.addView(imgLineDivider, paramImgView);
			}
			
		}
		else {
			imageParams.addRule(RelativeLayout.ABOVE, mLayoutTitle.getId());
			RelativeLayout.LayoutParams paramsHost = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			imageParams.addRule(RelativeLayout.ABOVE, mLayoutTitle.getId());
			paramsHost.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			
			mLayout.addView(mLayoutTitle, paramsHost);
		}
		
		// A sub-title appears only when both title and tip are non-empty, below the title in the
		// column; its height is 0.9 of the title height, e.g. 60 gives 54.
		if ((infoItem.mstrTitle != null && !infoItem.mstrTitle.isEmpty() ) && ( infoItem.mstrTipInfo != null && !infoItem.mstrTipInfo.isEmpty())) {
			mSubTitleView = new tdxZdyTextView(mContext);
			final tdxZdyTextView subTitleView = mSubTitleView;
			String strFinalTips = infoItem.GetTipsCont(mContext, null, new tdxItemInfo.tdxTipInfoContListener() {
				
				@Override
				public void onRealTipInfo(String strTipInfo, String strMemContent) {
					if(strMemContent != null && strMemContent.length() > 7) {
			        	 
						subTitleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.7f);
			         } 
					subTitleView.setText(strMemContent);
				}
			});
			mSubTitleView.setText(strFinalTips);
			mSubTitleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.75f );
			LinearLayout.LayoutParams paramsLabelSub  = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, (int)(mTitleHeight * 0.9f)  );
			mLayoutTitle.addView(mSubTitleView, paramsLabelSub);
		}
		
		
		// A click on the whole cell reports the same item as a click on the icon.
		mLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != mTheListItemClickListener) {mTheListItemClickListener.onListItemClick(mTheItemInfo);}

			}
		});  
		
		// Added last, after the title column that its ABOVE rule refers to.
		if( mItemStyle != 1 )
			mLayout.addView(mImageView, imageParams);
	}

	
	public int  GetItemStyle()
	{
		return mItemStyle;
	}
	
	public void  SetTextColor( int textcolor)
	{
		if( mTitleView != null )mTitleView.setTextColor(textcolor);
		if( mSubTitleView != null )mSubTitleView.setTextColor(textcolor);
	}
	
	/**
	 * Only the main title is resized; the sub-title keeps its own size.
	 */
	public void  SetTextSize( float fTextSize)
	{
		if( mTitleView != null )mTitleView.setTextSize(fTextSize);
	}
	
	
	
	public View  GetShowView()
	{
		return mLayout;
	}
	
	private void initEdge()
	{
	   // e.g. a vertical rate of 2 gives 60 pixels.
	   mTitleHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 30f) ;
	}

	public void  SetTitleHeight( float fTitleHeight )
	{
		// The argument is in unscaled units, e.g. 40 at a rate of 1.5 gives 60 pixels.
		mTitleHeight = (int)(fTitleHeight * tdxAppFuncs.getInstance().GetVRate());
	}
	
	public void  SetTitleMargin( int titleHPadding , int titleBotPadding )
	{
		if( mTitleView != null )
		{
		   mTitleView.SetPadding(titleHPadding, titleBotPadding);
		}
	}
	
	
	public void  SetImagePadding( int imagePaddingLeft , int imagePaddingTop  ,int imagePaddingRight  , int imagePaddingBottom )
	{
		if( mImageView != null )
		{
			mImageView.setPadding(imagePaddingLeft, imagePaddingTop, imagePaddingRight, imagePaddingBottom);
		}
	}
	
	public void  SetTdxListItemClickListener( tdxListItem.tdxListItemClickListener listener)
	{
		mTheListItemClickListener = listener;
	}
	
	/**
	 * Turns the divider on for the next initGridItem; it is drawn only in cells with a title or
	 * tip, with vPadding pixels of space above and below.
	 */
	public void  SetHasDivider( int vPadding)
	{
		mbHasDivider = true;
		mDividerVPadding = vPadding;
	}
}
