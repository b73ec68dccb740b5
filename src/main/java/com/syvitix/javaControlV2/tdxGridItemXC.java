/*
 * Builds a grid cell much like tdxGridItem, but with layout values from the ZXGZSZX size set. The
 * icon spans the cell width and is centered, the title column keeps a scaled bottom margin, and
 * titles always use a fixed alignment with no padding. An item whose LeftImg run parameter is "1"
 * instead shows a small icon to the left of the title in a centered row and hides the large icon.
 * SetTitleHeight and SetHasDivider must be called before initGridItem, while the view setters only
 * act after it. Both the icon and the whole cell send the stored item to the click listener.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.text.TextUtils;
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

public class tdxGridItemXC {
	protected RelativeLayout mLayout;
	protected LinearLayout mLayoutTitle;
	protected tdxImageButton mImageView;
	protected tdxZdyTextView mSubTitleView;
	protected tdxZdyTextView mTitleView;
	/**
	 * Pixels, 35.5 times the vertical rate by default; the sub-title uses 0.9 of it and the
	 * big-block label 1.5 of it.
	 */
	protected int mTitleHeight = 0;
	private tdxListItem.tdxListItemClickListener mTheListItemClickListener;
	private tdxItemInfo mTheItemInfo;
	private int mItemStyle = 0;
	private boolean mbHasDivider = false;
	private int mDividerVPadding = 0;

	private Context mContext;

	public tdxGridItemXC(Context context) {
		mContext = context;

		initEdge();
	}

	/**
	 * Creates new views on every call; until the first call GetShowView returns null.
	 */
	public void initGridItem(tdxItemInfo infoItem) {
		mLayout = new RelativeLayout(mContext);
		tdxSizeSetV2.getInstance().getZXGZSZX("SpaceY");

		// 标题
		mLayoutTitle = new LinearLayout(mContext);
		// Id 2 is what the ABOVE rules on the icon refer to.
		mLayoutTitle.setId(2);
		mLayoutTitle.setOrientation(LinearLayout.VERTICAL);

		// A null item leaves an empty RelativeLayout with no click handler.
		if (infoItem == null)
			return;
		mTheItemInfo = infoItem;

		float fFontRate = tdxSizeSetV2.getInstance().GetTdxEdge(infoItem.mSizeDomain, "Font");
		tdxSizeSetV2.getInstance().GetTdxEdge(infoItem.mSizeDomain, "IconSpaceY");
		// Bottom margin of the title column, in unscaled units passed through GetValueByVRate
		// below.
		float fTitleTopMag = tdxSizeSetV2.getInstance().getZXGZSZX("TitleTopMag");

		// There is no settable icon size here; the icon is full width, wraps its height and is
		// centered, with -1 meaning RelativeLayout.TRUE.
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		// 如果是iconStyle参数为1,表示大块带背景样式
		String itemStyle = infoItem.getRunParamValue("ItemStyle");
		// Missing, empty or non-numeric values leave style 0; only 1 switches to the big-block
		// style.
		mItemStyle = 0;
		if (null != itemStyle) {
			try {

				if (!itemStyle.isEmpty())
					mItemStyle = Integer.parseInt(itemStyle);

			} catch (Exception e) {

			}
		}

		if (mItemStyle != 1) {
			mImageView = new tdxImageButton(mContext);
			mImageView.setId(1);
			mImageView.SetImgPadding(4);
			//图标大小自己定
			mImageView.setPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(12f), 0, 0);
			

			// A rate of 1 or more sets the image as the button's normal and "_p" pressed
			// resources; below 1 it becomes the background, and the title height drops to 0 for
			// the labels built next.
			if (fFontRate >= 1?true:false) {
				mImageView.SetResName(infoItem.mstrImage, infoItem.mstrImage + "_p");
			} else {
				mImageView.setBackgroundDrawable(infoItem.mstrImage, infoItem.mstrImage + "_p");
				mTitleHeight = 0;
			}

			mImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != mTheListItemClickListener) {
						mTheListItemClickListener.onListItemClick(mTheItemInfo);
					}
				}
			});
		}

		// The title column gets text when the title or the tip is non-empty; otherwise an empty
		// column is still added for the icon to sit above.
		if ((infoItem.mstrTitle != null && !infoItem.mstrTitle.isEmpty())
				|| (infoItem.mstrTipInfo != null && !infoItem.mstrTipInfo.isEmpty())) {
			mTitleView = new tdxZdyTextView(mContext);
			final tdxZdyTextView titleView = mTitleView;

			// A non-empty title wins; the tip content appears only when the title is empty and the
			// tip is not.
			if ((infoItem.mstrTitle != null && !infoItem.mstrTitle.isEmpty())
					|| (infoItem.mstrTipInfo == null || infoItem.mstrTipInfo.isEmpty())) {
				mTitleView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(infoItem.mstrTitle));

			} else {
				// The returned text is shown at once and the listener may replace it; content over
				// 7 characters, e.g. 9, is shrunk to 0.7 of the normal size.
				String strFinalTips = infoItem.GetTipsCont(mContext, null, new tdxItemInfo.tdxTipInfoContListener() {

					@Override
					public void onRealTipInfo(String strTipInfo, String strMemContent) {
						if (strMemContent != null && strMemContent.length() > 7) {

							titleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.7f);
						}
						titleView.setText(strMemContent);
					}
				});

				mTitleView.setText(strFinalTips);
			}
			//标题大小自己定
			mTitleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.8f);

			// The host column is pinned to the cell bottom, with a bottom margin of TitleTopMag
			// converted by GetValueByVRate.
			RelativeLayout.LayoutParams paramsHost = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			//标题居中显示距离底部距离
			paramsHost.setMargins(0, 0, 0 ,tdxAppFuncs.getInstance().GetValueByVRate(fTitleTopMag));
			LinearLayout.LayoutParams paramsLabel = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, mTitleHeight);

			imageParams.addRule(RelativeLayout.ABOVE, mLayoutTitle.getId());
			paramsHost.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

			// 大块带背景
			if (mItemStyle == 1) {
				// Big-block style adds vertical centering, 5-unit side margins on the label, a
				// height of 1.5 times the title height (e.g. 71 becomes 106), and the item image
				// as the label background.
				paramsHost.addRule(RelativeLayout.CENTER_VERTICAL, -1);

				paramsLabel.rightMargin = paramsLabel.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(5f);
				paramsLabel.height = (int) (mTitleHeight * 1.5f);

				mTitleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.75f);
				mTitleView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(infoItem.mstrImage));
			}
			
			// Every title gets this alignment code and zero padding, with or without a divider.
			mTitleView.setTextAlign(69632);
			mTitleView.SetPadding(0, 0);

            // TextUtils.equals is false for a missing parameter, so only an exact "1" takes this
            // branch.
            if(TextUtils.equals(infoItem.getRunParamValue("LeftImg"),"1")){
               //显示一张图片
                LinearLayout lLayout = new LinearLayout(mContext);
                LinearLayout.LayoutParams imageParamsLabel = new LinearLayout.LayoutParams(
                        tdxAppFuncs.getInstance().GetValueByVRate(15.0f),
                        tdxAppFuncs.getInstance().GetValueByVRate(15.0f));

                imageParamsLabel.gravity = Gravity.CENTER_VERTICAL;

                // The item image is reused as a 15 by 15 scaled icon, taken from the picture
                // cache.
                ImageView zdyImageView = new ImageView(mContext);
                zdyImageView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic(infoItem.mstrImage));
                lLayout.addView(zdyImageView,imageParamsLabel);
                // In this row the title switches to a different alignment code so it follows the
                // small icon.
                mTitleView.setTextAlign(65537);
                lLayout.addView(mTitleView, paramsLabel);

                LinearLayout.LayoutParams paramsHost2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Both the small icon and the title get a 5-unit left margin, replacing the side
                // margin set for the big-block style.
                imageParamsLabel.leftMargin = paramsLabel.leftMargin= tdxAppFuncs.getInstance().GetValueByVRate(5.0f);
                paramsHost2.gravity = Gravity.CENTER_HORIZONTAL;

                mLayoutTitle.addView(lLayout, paramsHost2);

                if (mImageView != null) {
                    // INVISIBLE rather than GONE, so the large icon keeps its space and is still
                    // added to the layout at the end of initGridItem.
                    mImageView.setVisibility(View.INVISIBLE);
                }

            }else{
                mLayoutTitle.addView(mTitleView, paramsLabel);
            }
           
			mLayout.addView(mLayoutTitle, paramsHost);

			// 是否需要分割线
			if (mbHasDivider) {

				
				// The divider is 2 pixels times the horizontal rate wide, full height less
				// mDividerVPadding at top and bottom, on the left edge.
				RelativeLayout.LayoutParams paramImgView = new RelativeLayout.LayoutParams(
						(int) (2 * tdxAppFuncs.getInstance().GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
				paramImgView.topMargin = paramImgView.bottomMargin = mDividerVPadding;
				paramImgView.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

				ImageView imgLineDivider = new ImageView(mContext);
				imgLineDivider.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));

				mLayout.addView(imgLineDivider, paramImgView);
			}

		} else {
			RelativeLayout.LayoutParams paramsHost = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			imageParams.addRule(RelativeLayout.ABOVE, mLayoutTitle.getId());
			paramsHost.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

			mLayout.addView(mLayoutTitle, paramsHost);
		}

		// A sub-title appears only when both title and tip are non-empty; it is 0.9 of the title
		// height tall, e.g. 71 gives 63.
		if ((infoItem.mstrTitle != null && !infoItem.mstrTitle.isEmpty())
				&& (infoItem.mstrTipInfo != null && !infoItem.mstrTipInfo.isEmpty())) {
			mSubTitleView = new tdxZdyTextView(mContext);
			final tdxZdyTextView subTitleView = mSubTitleView;
			String strFinalTips = infoItem.GetTipsCont(mContext, null, new tdxItemInfo.tdxTipInfoContListener() {

				@Override
				public void onRealTipInfo(String strTipInfo, String strMemContent) {
					if (strMemContent != null && strMemContent.length() > 7) {

						subTitleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.7f);
					}
					subTitleView.setText(strMemContent);
				}
			});
			mSubTitleView.setText(strFinalTips);
			mSubTitleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.75f);
			LinearLayout.LayoutParams paramsLabelSub = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) (mTitleHeight * 0.9f));
			mLayoutTitle.addView(mSubTitleView, paramsLabelSub);
		}

		// A click on the whole cell reports the same item as the icon button.
		mLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mTheListItemClickListener) {
					mTheListItemClickListener.onListItemClick(mTheItemInfo);
				}

			}
		});

		// Style 1 never created an icon; otherwise the icon is added last with the rules gathered
		// above.
		if (mItemStyle != 1)
			mLayout.addView(mImageView, imageParams);
	}

	public int GetItemStyle() {
		return mItemStyle;
	}

	public void SetTextColor(int textcolor) {
		if (mTitleView != null)
			mTitleView.setTextColor(textcolor);
		if (mSubTitleView != null)
			mSubTitleView.setTextColor(textcolor);
	}

	/**
	 * Affects only the main title, not the sub-title.
	 */
	public void SetTextSize(float fTextSize) {
		if (mTitleView != null)
			mTitleView.setTextSize(fTextSize);
	}

	public View GetShowView() {
		return mLayout;
	}

	private void initEdge() {
		// e.g. a vertical rate of 2 gives 71 pixels.
		double HightTempV = 35.5;
		mTitleHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * (HightTempV));
	}

	public void SetTitleHeight(float fTitleHeight) {
		// Takes unscaled units; only initGridItem calls made after this see the new height.
		mTitleHeight = (int) (fTitleHeight * tdxAppFuncs.getInstance().GetVRate());
	}

	public void SetTitleMargin(int titleHPadding, int titleBotPadding) {
		if (mTitleView != null) {
			mTitleView.SetPadding(titleHPadding, titleBotPadding);
		}
	}

	public void SetImagePadding(int imagePaddingLeft, int imagePaddingTop, int imagePaddingRight, int imagePaddingBottom) {
		if (mImageView != null) {
			mImageView.setPadding(imagePaddingLeft, imagePaddingTop, imagePaddingRight, imagePaddingBottom);
		}
	}

	/**
	 * The listener is read at click time, so it may be set before or after initGridItem.
	 */
	public void SetTdxListItemClickListener(tdxListItem.tdxListItemClickListener listener) {
		mTheListItemClickListener = listener;
	}

	/**
	 * Takes effect at the next initGridItem, and only in cells that have a title or tip.
	 */
	public void SetHasDivider(int vPadding) {
		mbHasDivider = true;
		mDividerVPadding = vPadding;
	}
}
