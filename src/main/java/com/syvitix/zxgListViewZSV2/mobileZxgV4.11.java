/*
 * Builds the header row and the per-row cell layout of a horizontally scrolling watchlist grid,
 * whose header titles act as sort controls. A header click moves the sort state through neutral,
 * down and up. It also resets the other headers, scrolls the list to the top and posts a delayed
 * message to a local handler. State is shared between the header pass and the click handlers:
 * per-column title and arrow maps keyed by column index, the cycle counter mConTVFlag, and the
 * last sorted index mLsatTag. The row layout reuses the layout params that the header pass
 * creates, so the header (getScrollContent with -1) is built before any row content.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxNoPaddingTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxXwtjUtil;
import com.syvitix.zxgListView.ZxgComparator;
import com.syvitix.zxgListView.ZxgV2ColInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxZxgInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Watchlist grid view: the inner adapter and scroll-content helpers build the
 * header columns and the scrollable row content of the grid.
 */
public class mobileZxgV4 implements tdxZxgInterface, ITdxHQPushInterface,
		IRegWebInterface {

	/**
	 * Uses the position as the item id, and getItem always returns null, so row data cannot be
	 * fetched through this adapter.
	 */
	private class tdxZxgV2Adapter extends BaseAdapter {
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}
	}

	/**
	 * Text colour of a header whose column is in the down or up sort state.
	 */
	private int CLR_LISTHEADCTRLTXT;
	private int CLR_LISTHEADBKG = Color.rgb(129, 178, 226);
	/**
	 * As an Android colour int, -1 is 0xFFFFFFFF (opaque white); it is the neutral header text
	 * colour.
	 */
	private int CLR_LISTHEADTXT = -1;

	/**
	 * App-wide handler that receives the settings-cell message and is passed to every row chart.
	 */
	public Handler mHandler = tdxAppFuncs.getInstance().GetHandler();
	private Context mContext;

	private int mListHeadPadding = 0;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;
	/**
	 * Its native view pointer and the view itself are handed to each mobileSampleZst created for a
	 * row.
	 */
	private final UIViewBase nUiXcHqZxgView;
	private ZxgComparator mZxgComp;

	/**
	 * Column definitions; the index in this list keys mImageMap and mConTVMap and is the tag on
	 * each header title and arrow.
	 */
	private ArrayList<ZxgV2ColInfo> mColInfoList;
	private List<tdxHQGGInfo> mListZxg;

	private int mFirstColWidth;
	/**
	 * Header titles are mColumWidth minus this width, so a title plus its arrow fills one column.
	 */
	private int mArrowImageWidth = 0;
	private int mHeadColumWidthPadding; // 每一列的间隙
	/**
	 * Margins around the settings cell; a zero value is replaced by GetValueByVRate(8) the first
	 * time the header is built.
	 */
	private int mZxgGridUD;
	private int mZxgGridLR;
	private int mColumWidth;
	private int mColumWidthFsjt;

	/**
	 * Sort cycle counter: 0 neutral, 1 down arrow, 2 up arrow; the next click on the same column
	 * wraps it back to 0.
	 */
	private int mConTVFlag;
	private int mLastClickPos = -1;
	/**
	 * Index of the header whose sort state was changed last; a click on the same index (or when
	 * this is -1) advances the cycle instead of restarting it.
	 */
	private int mLsatTag;
	private int mSpace2;

	/**
	 * Both maps are filled with put on every header rebuild, so each entry points to the newest
	 * view for that index.
	 */
	private HashMap<Integer, tdxTextView> mConTVMap;
	private Map<Integer, ImageView> mImageMap;

	private float mSettingFont = 16.0f;
	private int mSettingColor;

	/**
	 * When true, column 0 is a chart with no arrow and is not sortable, and column 1 is a two-line
	 * text stack.
	 */
	private boolean mbShowZstFlag = true;
	private int mZstTopSpace = 0;
	private float mZstZdfFont = 0, mZstXjFont = 0;

	/**
	 * Created lazily by the header pass and reused for every row cell, so changes to the widths
	 * after that do not resize existing columns.
	 */
	private LinearLayout.LayoutParams mlp_conHead;
	private LinearLayout.LayoutParams mlp_conZst;
	private LinearLayout.LayoutParams mLP_con;
	private LinearLayout.LayoutParams mLP_con14;
	/**
	 * Scrolled back to the first row on every sort click.
	 */
	private com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView mListView;

	/**
	 * A defaultScrollTo of -1 requests the header row; any other value returns the cached row
	 * layout, refreshed for that value.
	 */
	private class tdxZxgV2ScrollContent implements tdxZdyHVScrollView.ScrollContent {

		private View mScrollContentView;
		private View mShadowView;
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
									mLocalHandler.removeMessages(1);
									mLocalHandler.removeMessages(2);
									mLocalHandler.sendEmptyMessageDelayed(1,
											100);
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

									mLocalHandler.removeMessages(1);
									mLocalHandler.removeMessages(2);
									mLocalHandler.sendEmptyMessageDelayed(1,
											100);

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
	}

}
