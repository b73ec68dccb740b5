/*
 * Shows a screenshot file in a popup, with two horizontally scrolling toolbars built from the
 * frame config items "SnapShotTopMore" and "SnapShotBtmMore" and a cancel row below it. The
 * constructor builds the view tree once. After the first layout pass it scales the screenshot to
 * fit the preview area. showView then creates the PopupWindow and anchors it. In the top bar, one
 * item launches the image editor for a result and another shows a toast. Bottom-bar clicks write a
 * recompressed copy of the screenshot and pass it to tdxSfShare for the chosen item. Every click
 * path dismisses the popup, which forwards to the listener's onDismiss.
 */
package com.syvitix.screenShotManager;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;
import com.syvitix.javaControlV2.tdxSfShare;
import com.syvitix.screenShotManager.Utils.BitmapUtils;
import com.syvitix.tdxUtil.tdxLogOut;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import me.kareluo.imaging.IMGEditActivity;

/**
 * The view tree is built once in the constructor, but a new PopupWindow is created on every
 * showView call.
 */
public class tdxEditSnapShotPopWindow {
    private Context mContext;
    private View itemsView;
    /**
     * Stays null until showView runs, so every use outside the show path checks for null first.
     */
    private PopupWindow mPopupView;
    private EditPopWindowListener mPopWindowListener;
    /**
     * Source image for the preview, the editor and sharing; the editor is given this same path to
     * save to, so an edit replaces this file.
     */
    private String snapShotPath;
    /**
     * Assigned inside initView, so it is only non-null after initView returns in the constructor.
     */
    private ImageView imageView;
    private tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
    private tdxColorSetV2 colorSet = tdxColorSetV2.getInstance();
    private boolean isWindowAlpha = true;
    public static final int REQ_EDIT_PHOTO_RESULT = 3338;
    private tdxHorizontalListViewV2 mShareToolbarLab = null;
    private ShareToolbarTabAdapter mShareToolbarTabAdapter = null;
    private tdxSizeSetV2 sizeSet = tdxSizeSetV2.getInstance();

    /**
     * Created from the constructor's context; bottom-bar clicks prepare the screenshot on it and
     * then forward the clicked item to it.
     */
    private tdxSfShare sfShare = null;
    private View mAnchorView = null;
    private View.OnLayoutChangeListener mAnchorLayoutListener = null;

    public interface EditPopWindowListener {
        void onItemClick(tdxItemInfo theItemInfo);

        void onDismiss();
    }

    public tdxEditSnapShotPopWindow(Context mContext, String snapShotPath) {
        this.snapShotPath = snapShotPath;
        this.mContext = mContext;
        sfShare = new tdxSfShare(mContext);
        // Must run before the next statement, because it is what assigns imageView.
        itemsView = initView(mContext);
        // The image view has no height until it has been laid out, and autoFitImageView sizes the
        // bitmap from that height, so the fit waits for the first global layout.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The no-argument Handler posts to the constructing thread's looper; the 100 ms
                // delay runs the fit after the current layout pass finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoFitImageView();
                    }
                }, 100);
                // The listener removes itself so the fit runs only once per instance; the removal
                // method was renamed at API 16, hence the version branch.
                ViewTreeObserver obs = imageView.getViewTreeObserver();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeOnGlobalLayoutListener(this);
                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    public void setIsWindowAlpha(boolean isAlpha) {
        isWindowAlpha = isAlpha;
    }

    /**
     * needWindowAlpha is not read here. With an anchor view, the popup is shown at the top and
     * sized to leave room for that anchor. Without one, it fills the screen and is shown at the
     * bottom.
     */
    public void showView(View view, boolean needWindowAlpha) {
        mPopupView = new PopupWindow(mContext);
        mPopupView.setAnimationStyle(tdxResourceUtil.getStyleId(mContext, "BottomPopAnimation"));
        mPopupView.setContentView(itemsView);
        mPopupView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupView.setOutsideTouchable(true);
        mPopupView.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        if (view != null) {
            // Height is the app height minus the anchor's height; for example 1920 - 120 gives a
            // 1800 px popup.
            mPopupView.setHeight(appFuncs.GetHeight() - view.getHeight());
        } else {
            mPopupView.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        }
        mPopupView.setFocusable(true);
        // A non-null background drawable is needed for the outside-touchable setting to dismiss
        // the popup on older platform versions; the colour is fully transparent.
        mPopupView.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                removeAnchorLayoutListener();
                if (mPopWindowListener != null) {
                    mPopWindowListener.onDismiss();
                }
            }
        });
        // Taps on the root layout that no child consumes, such as taps on the dimmed image area,
        // close the popup.
        itemsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupView != null && mPopupView.isShowing()) {
                    mPopupView.dismiss();
                }
            }
        });
        if (view != null) {
            // Whenever the anchor is laid out again while the popup shows, the popup height is
            // recomputed so it keeps filling the rest of the screen.
            removeAnchorLayoutListener();
            mAnchorView = view;
            mAnchorLayoutListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (mPopupView.isShowing()) {
                        mPopupView.update(LinearLayout.LayoutParams.MATCH_PARENT, appFuncs.GetHeight() - v.getHeight());
                    }
                }
            };
            view.addOnLayoutChangeListener(mAnchorLayoutListener);
            mPopupView.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            // A plain Activity anchors to its decor view. tdxMainActivity and other contexts
            // anchor to the current view manager's view, and if there is none the popup is never
            // shown.
            if (mContext instanceof Activity && !(mContext instanceof tdxMainActivity)) {
                mPopupView.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                if (appFuncs.GetViewManage().GetCurView() != null)
                    mPopupView.showAtLocation(appFuncs.GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    public boolean isShowing() {
        if (mPopupView == null) {
            return false;
        }
        return mPopupView.isShowing();
    }

    public void setPopWindowListener(EditPopWindowListener listener) {
        mPopWindowListener = listener;
    }

    private void removeAnchorLayoutListener() {
        if (mAnchorView != null) {
            mAnchorView.removeOnLayoutChangeListener(mAnchorLayoutListener);
            mAnchorView = null;
            mAnchorLayoutListener = null;
        }
    }

    /**
     * Builds image area, top bar, divider, bottom bar, divider and cancel row in that vertical
     * order; a missing config item returns early and leaves the later rows out.
     */
    private View initView(Context cxt) {
        LinearLayout rootlayout = new LinearLayout(cxt);
        rootlayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rootLayoutparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayoutparam.gravity = Gravity.CENTER;
        rootlayout.setLayoutParams(rootLayoutparam);

        //图片
        imageView = new ImageView(cxt);

        //动态创建LinearLayout， 让图片考中
        LinearLayout imageLayout = new LinearLayout(cxt);
        imageLayout.setOrientation(LinearLayout.HORIZONTAL);
        imageLayout.setGravity(Gravity.CENTER);
        // Zero height with weight 1 makes the image area take whatever height the fixed-height
        // rows leave.
        LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0);
        imageLayoutParam.weight = 1.0f;
        imageLayoutParam.gravity = Gravity.CENTER;
        imageLayoutParam.setMargins(0, 0, 0, 0);
        imageLayout.setBackgroundColor(Color.parseColor("#80000000"));
        rootlayout.addView(imageLayout, imageLayoutParam);
        LinearLayout.LayoutParams imageViewparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        imageLayout.addView(imageView, imageViewparam);

        // Toolbar row height scales with the vertical rate; for example a rate of 1.5 gives 180
        // px.
        int itemHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 120);
        //顶部工具条,可以左右滑动
        LinearLayout lineTopLayout = new LinearLayout(cxt);
        lineTopLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams linetoplayoutparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight);
        rootlayout.addView(lineTopLayout, linetoplayoutparam);
        //需要创建左右滑动的view
        final tdxItemInfo theItemInfoTop = tdxFrameCfgV3.getInstance().FindToolItemInfoByID("SnapShotTopMore");
        // Without the top config the popup holds only the image area and an empty top row, and the
        // bottom bar and cancel row are never built.
        if (theItemInfoTop == null) {
            tdxLogOut.e("xxf", "截屏配置错误");
            return rootlayout;
        }
        mShareToolbarLab = new tdxHorizontalListViewV2(cxt, null);
        mShareToolbarLab.setBackgroundColor(colorSet.GetTdxColorSet(theItemInfoTop.mColorDomain, "BackColor"));
        mShareToolbarTabAdapter = new ShareToolbarTabAdapter(mContext, theItemInfoTop);
        mShareToolbarLab.setAdapter(mShareToolbarTabAdapter);
        mShareToolbarLab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The list position indexes the config's child list directly, so the bounds check
                // covers lists shorter than the adapter.
                if (theItemInfoTop.mChildList != null && theItemInfoTop.mChildList.size() > position) {
                    tdxItemInfo theItemInfo = theItemInfoTop.mChildList.get(position);
                    if (theItemInfo == null) {
                        return;
                    }
                    String mstrID = theItemInfo.mstrID;
                    // Only two ids are handled here; any other id in the top bar just dismisses
                    // the popup.
                    if (TextUtils.equals("SnapShot_Edit", mstrID)) {
                        //跳转到截图编辑页
                        Intent intent = new Intent(mContext, IMGEditActivity.class);
                        try {
                            String path = snapShotPath;
                            intent.putExtra("IMAGE_URI", Uri.fromFile(new File(path)));
                            intent.putExtra("IMAGE_SAVE_PATH", path);
                            intent.putExtra("IMAGE_IS_SAVE", "1");
                            // Started from the main activity rather than mContext, so the result
                            // with REQ_EDIT_PHOTO_RESULT is delivered to that activity.
                            tdxAppFuncs.getInstance().getMainActivity().startActivityForResult(intent, REQ_EDIT_PHOTO_RESULT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals("SnapShot_FEEDBACK", mstrID)) {
                        //意见反馈
                        Toast.makeText(mContext, "意见反馈", Toast.LENGTH_LONG).show();
                    }
                    // Runs for every in-range item, including ones neither branch matched, and
                    // only after the editor intent has been sent.
                    if (mPopupView != null) {
                        mPopupView.dismiss();
                    }
                }
            }
        });
        lineTopLayout.addView(mShareToolbarLab);

        View lineTopLayoutLine = new View(mContext);
        //画线
        lineTopLayoutLine.setBackgroundColor(colorSet.GetTdxColorSet(theItemInfoTop.mColorDomain, "DivideColor"));
        rootlayout.addView(lineTopLayoutLine, new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 1));


        //底部工具条,左右滑动
        LinearLayout lineBottomLayout = new LinearLayout(cxt);
        lineBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams linebottomlayoutparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight);
        rootlayout.addView(lineBottomLayout, linebottomlayoutparam);
        //需要创建左右滑动的view
        final tdxItemInfo theItemInfoBtm = tdxFrameCfgV3.getInstance().FindToolItemInfoByID("SnapShotBtmMore");
        if (theItemInfoBtm == null) {
            tdxLogOut.e("xxf", "截屏配置错误");
            return rootlayout;
        }

        tdxHorizontalListViewV2 mlistView = new tdxHorizontalListViewV2(cxt, null);
        mlistView.setBackgroundColor(colorSet.GetTdxColorSet(theItemInfoBtm.mColorDomain, "BackColor"));
        // Unlike the top bar, this adapter inflates its items with the main activity as context.
        mlistView.setAdapter(new ShareToolbarTabAdapter(tdxAppFuncs.getInstance().getMainActivity(), theItemInfoBtm));
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                if (theItemInfoBtm.mChildList != null && theItemInfoBtm.mChildList.size() > position) {
                    tdxItemInfo theItemInfo = theItemInfoBtm.mChildList.get(position);
                    if (theItemInfo == null) {
                        return;
                    }
                    // A timestamped name in the app's temp folder, so repeated shares do not
                    // overwrite one another.
                    String picUrl = tdxAppFuncs.getInstance().GetSdcardTmpPath() + "screenshot-" + System.currentTimeMillis() + ".png";
                    // saveBitmap only logs its failures, so the file check below is the only
                    // signal; if no file was written the original screenshot is shared instead.
                    saveBitmap(picUrl, snapShotPath);
                    boolean fileExistsUpdate = isFileExists(picUrl);
                    if (fileExistsUpdate == false) {
                        picUrl = snapShotPath;
                    }

                    sfShare.prepareSnapScreenShot(picUrl, 0);
                    sfShare.clickItem(theItemInfo);
                }
                // Dismisses on every click, including positions outside the child list.
                if (mPopupView != null) {
                    mPopupView.dismiss();
                }
            }
        });
        lineBottomLayout.addView(mlistView);

        View lineBottomLayoutLine = new View(mContext);
        //画线
        lineBottomLayoutLine.setBackgroundColor(colorSet.GetTdxColorSet(theItemInfoTop.mColorDomain, "DivideColor"));
        rootlayout.addView(lineBottomLayoutLine, new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 1));

        LinearLayout.LayoutParams cancellParam = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                (int) (itemHeight * 0.6));
        tdxZdyTextView cancel = new tdxZdyTextView(mContext);
        cancel.setText("取 消");
        cancel.SetCommboxFlag(true);
        cancel.setTextAlign(4352);
        cancel.setBackgroundColor(colorSet.GetTdxColorSet(theItemInfoTop.mColorDomain, "BackColor"));

        // Cancel text is 1.2 times the top config's font size after conversion for the 1080
        // baseline.
        cancel.setTextSize((float) (1.2 * appFuncs.GetFontSize1080(sizeSet.GetTdxFontInfo(theItemInfoTop.mSizeDomain, "Font"))));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupView != null) {
                    mPopupView.dismiss();
                }
            }
        });
        cancel.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet(theItemInfoTop.mColorDomain, "TxtColor"));
        rootlayout.addView(cancel, cancellParam);

        return rootlayout;
    }

    /**
     * Any exception while checking is treated as the file being absent, so the caller falls back
     * to the original screenshot.
     */
    private boolean isFileExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Each item is an icon stacked over its title. All sizes are computed once from the config's
     * size domain, and getView builds every item from scratch.
     */
    private class ShareToolbarTabAdapter extends BaseAdapter {
        private Context mContext;
        private tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
        private tdxSizeSetV2 sizeSet = tdxSizeSetV2.getInstance();
        private final LinearLayout.LayoutParams lp_img;
        private final LinearLayout.LayoutParams lp_txt;
        private final float mTxtSize;
        private int mItemHeight;
        private ArrayList<tdxItemInfo> mChildList;
        private final int mImageSize;
        private int mPopBottomTxtColor;


        ShareToolbarTabAdapter(Context context, tdxItemInfo theItemInfo) {
            this.mContext = context;
            mChildList = theItemInfo.mChildList;
            // Icon edge from the config's "IconX" value, scaled by the vertical rate; icons are
            // square.
            mImageSize = appFuncs.GetValueByVRate(sizeSet.GetTdxEdge(theItemInfo.mSizeDomain, "IconX"));
            lp_img = new LinearLayout.LayoutParams(mImageSize, mImageSize);
            lp_img.gravity = Gravity.CENTER;
            // Each title is a quarter of the screen wide, so about four items fit across before
            // the list scrolls.
            lp_txt = new LinearLayout.LayoutParams(appFuncs.GetWidth() / 4, appFuncs.GetValueByVRate(30.0F));
            lp_txt.gravity = Gravity.CENTER;
            lp_txt.topMargin = appFuncs.GetValueByVRate(sizeSet.GetTdxEdge(theItemInfo.mSizeDomain, "Space"));
            mTxtSize = appFuncs.GetFontSize1080(sizeSet.GetTdxFontInfo(theItemInfo.mSizeDomain, "Font"));
            mItemHeight = appFuncs.GetValueByVRate(sizeSet.GetShareWindowEdge("Height"));
            // Centres the icon and text block vertically in the item; for example height 200, icon
            // 80, spacing 10, text 45 gives (200 - 80 - 10 - 45) / 2 = 32 px of top margin.
            lp_img.topMargin = (mItemHeight - mImageSize - lp_txt.topMargin - lp_txt.height)/2;
            mPopBottomTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(theItemInfo.mColorDomain, "TxtColor");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The position is used as a direct index, so getCount must match the same child list.
            tdxItemInfo theItemInfo = mChildList.get(position);
            LinearLayout theItemLayout = new LinearLayout(mContext);
            theItemLayout.setOrientation(LinearLayout.VERTICAL);
            ImageView theImage = new ImageView(mContext);
            theImage.setImageDrawable(appFuncs.GetResDrawable(theItemInfo.mstrImage));
            theItemLayout.addView(theImage, lp_img);

            tdxTextView theTxt = new tdxTextView(mContext, 1);
            theTxt.SetCommboxFlag(true);
            theTxt.setTextColor(mPopBottomTxtColor);
            theTxt.setGravity(Gravity.CENTER);
            theTxt.setText(theItemInfo.mstrTitle);
            theTxt.setPadding(0, 0, 0, 0);
            theTxt.setTextSize(mTxtSize);
            theItemLayout.addView(theTxt, lp_txt);
            AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight);
            theItemLayout.setLayoutParams(itemLayoutParams);
            return theItemLayout;
        }

        @Override
        public int getCount() {
            return mChildList.size();
        }

        @Override
        public Object getItem(int itemID) {
            return null;
        }

        @Override
        public long getItemId(int id) {
            return 0;
        }
    }

    /**
     * Writes a copy of imagePath to filePath, re-encoded at quality 100. An empty path or a null
     * decoded bitmap writes nothing, and a failure while opening is only logged.
     */
    private void saveBitmap(String filePath, String imagePath) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(imagePath)) {
            return;
        }
        // The decode is bounded by the preview's current height, so the shared copy is sized from
        // what is on screen.
        Bitmap bitmap = BitmapUtils.getCompressedBitmap(imagePath, imageView.getHeight());
        if (bitmap != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(filePath);
                //创建一个文件
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally so a failed compress still releases the file
                // handle.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Decodes the screenshot to 80 percent of the preview area's laid-out height and sizes the
     * image view to the bitmap. This keeps a tall image within the area, centred by the parent's
     * gravity.
     */
    private void autoFitImageView() {

        int screenHeight = imageView.getHeight();//获取图片初始高度

        /*过长的图片限制高度并居中显示*/
        int finalHeight = (int) (screenHeight * 0.8);

        Bitmap mBitmap = BitmapUtils.getCompressedBitmap(snapShotPath, finalHeight);
        if (mBitmap != null) {
            // Replaces the match-parent params with the bitmap's exact size so the centred parent
            // can position it; if decoding fails, the view keeps its original params and shows no
            // image.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mBitmap.getWidth(), mBitmap.getHeight());
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            imageView.requestLayout();
            imageView.setImageBitmap(mBitmap);
        }
    }

}
