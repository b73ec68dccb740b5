/*
 * Shows a captured screenshot, scaled to fit, above two toolbars whose items come from frame
 * configuration entries. onCreate builds the view tree and reads the screenshot path from the
 * launching intent. It then waits for the first layout pass, so the bitmap can be loaded at a size
 * tied to the measured height of the image area. The first toolbar opens an image editor on the
 * same file and closes this screen when the editor returns data. The second toolbar hands the path
 * to the shared share helper and forwards the clicked item. ShareToolbarTabAdapter builds both
 * toolbars' cells, each an icon above a title.
 */
package com.syvitix.screenShotManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;
import com.syvitix.javaControlV2.tdxSfShare;
import com.syvitix.screenShotManager.CustomView.PaintableImageView;
import com.syvitix.screenShotManager.Utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

import me.kareluo.imaging.IMGEditActivity;

/**
 * 截屏编辑
 */
public class SnapShotEditActivity extends Activity {

    /**
     * 开启编辑请求
     */
    public static final int REQ_EDIT_PHOTO_RESULT = 3338;
    /**
     * tab页的横向列表
     */
    private tdxHorizontalListViewV2 mShareToolbarLab = null;
    /**
     * Adapter for the toolbar built from "SnapShotTopMore"; the other toolbar's adapter is only a
     * local in initView.
     */
    private ShareToolbarTabAdapter mShareToolbarTabAdapter = null;
    // 截屏界面，直接共用分享框的ID定义
    private tdxSfShare sfShare = null;
    // 获取颜色配置实例
    private tdxColorSetV2 colorSet = tdxColorSetV2.getInstance();
    /**上层背景*/
    private int mBackColor = Color.rgb(255,255,255);
    /**
     * Assigned inside initView, so it must run before onCreate registers the layout listener on
     * this view.
     */
    private PaintableImageView imageView;
    /**
     * Null when the intent lacks the extra. autoFitImageView and both click handlers read this
     * field when they run, not when they are created.
     */
    private String snapShotPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView because the second toolbar's click handler calls into it.
        sfShare = new tdxSfShare(this);
        View contentView = initView(this);
        setContentView(contentView);
        // Assigned after initView, which still works because every reader of the field runs later,
        // on layout or on click.
        snapShotPath = getIntent().getStringExtra("snap_shot_path_key");
        // 等待控件绘制完成后，再修正图片位置
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 自适应图片
                autoFitImageView();

                ViewTreeObserver observer = imageView.getViewTreeObserver();
                // 新版本的api为这个
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removing the listener after its first call matters. autoFitImageView sets
                    // new layout params and requests layout, which starts another layout pass;
                    // without removal, each pass would fire this again and reload the bitmap.
                    observer.removeOnGlobalLayoutListener(this);
                } else {
                    // 老版本的api已经废弃
                    observer.removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private View initView(final Context context){
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootParams.gravity = Gravity.CENTER;
        rootView.setLayoutParams(rootParams);

        imageView =  new PaintableImageView(context);
        LinearLayout imageRoot = new LinearLayout(context);
        imageRoot.setOrientation(LinearLayout.HORIZONTAL);
        imageRoot.setGravity(Gravity.CENTER);
        // A height of 0 with weight 1 gives the image area all vertical space left after the two
        // fixed-height bars.
        LinearLayout.LayoutParams imageRootParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        imageRootParams.weight = 1;
        imageRootParams.gravity = Gravity.CENTER;
        imageRootParams.setMargins(0,0,0,0);
        imageRoot.setBackgroundColor(Color.parseColor("#e0000000"));
        rootView.addView(imageRoot,imageRootParams);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageRoot.addView(imageView, imageParams);
        // Both toolbar rows use this height; for example, a rate of 1.5 gives 180 px.
        int height = (int) (tdxAppFuncs.getInstance().GetVRate() * 120);

        LinearLayout.LayoutParams rootTopParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        LinearLayout rootViewTop = new LinearLayout(context);
        rootViewTop.setOrientation(LinearLayout.HORIZONTAL);
        // Added after imageRoot, so this "top" bar actually sits below the image, with the second
        // bar under it.
        rootView.addView(rootViewTop,rootTopParams);

        final tdxItemInfo theItemInfoTop = tdxFrameCfgV3.getInstance().FindToolItemInfoByID("SnapShotTopMore");
        mShareToolbarLab = new tdxHorizontalListViewV2(context, null);
        mShareToolbarLab.setBackgroundColor(colorSet.GetTdxColorSet(theItemInfoTop.mColorDomain, "BackColor"));
        mShareToolbarTabAdapter = new ShareToolbarTabAdapter(SnapShotEditActivity.this, theItemInfoTop);
        mShareToolbarLab.setAdapter(mShareToolbarTabAdapter);
        mShareToolbarLab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check ignores clicks at positions with no configured child, and skips
                // them when the list is absent.
                if (theItemInfoTop.mChildList != null && theItemInfoTop.mChildList.size() > position) {
                    tdxItemInfo item = theItemInfoTop.mChildList.get(position);
                    String mstrID = item.mstrID;
                    if(TextUtils.equals("SnapShot_Edit",mstrID)){
                        final Intent picEditIntent = new Intent(SnapShotEditActivity.this, IMGEditActivity.class);
                        try {
                            String newPath = SnapShotEditActivity.this.snapShotPath;
                            // The same path is both the source URI and the save target, so the
                            // editor writes back into the screenshot file. A null path makes new
                            // File throw NullPointerException, which the catch below turns into a
                            // logged stack trace.
                            picEditIntent.putExtra("IMAGE_URI", Uri.fromFile(new File(newPath)));
                            picEditIntent.putExtra("IMAGE_SAVE_PATH", newPath);
                            picEditIntent.putExtra("IMAGE_IS_SAVE", "1");
                            startActivityForResult(picEditIntent, REQ_EDIT_PHOTO_RESULT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if(TextUtils.equals("SnapShot_FEEDBACK",mstrID)){
                        // The feedback item only shows a toast; no other id is handled here.
                        Toast.makeText(SnapShotEditActivity.this,"意见反馈",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        rootViewTop.addView(mShareToolbarLab);

        LinearLayout.LayoutParams rootBottomParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        LinearLayout rootViewBottom = new LinearLayout(context);
        rootViewBottom.setOrientation(LinearLayout.HORIZONTAL);
        rootView.addView(rootViewBottom,rootBottomParams);

        final tdxItemInfo theItemInfoBtm = tdxFrameCfgV3.getInstance().FindToolItemInfoByID("SnapShotBtmMore");

        tdxHorizontalListViewV2 shareToolbarLab = new tdxHorizontalListViewV2(context, null);
        shareToolbarLab.setBackgroundColor(colorSet.GetTdxColorSet(theItemInfoBtm.mColorDomain, "BackColor"));
        ShareToolbarTabAdapter shareToolbarTabAdapter = new ShareToolbarTabAdapter(SnapShotEditActivity.this, theItemInfoBtm);
        shareToolbarLab.setAdapter(shareToolbarTabAdapter);
        shareToolbarLab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (theItemInfoBtm.mChildList != null && theItemInfoBtm.mChildList.size() > position) {
                    tdxItemInfo item = theItemInfoBtm.mChildList.get(position);
                    Log.e("XXF", "XXF==strID=" + item.mstrID);
                    // The path is prepared again on every click, before clickItem, so each share
                    // action gets the current file.
                    sfShare.prepareSnapScreenShot(snapShotPath, 0);
                    sfShare.clickItem(item);
                }
            }
        });
        rootViewBottom.addView(shareToolbarLab);
        return rootView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for the edit request that carries an intent closes this screen, whatever the
        // result code.
        if (requestCode == REQ_EDIT_PHOTO_RESULT && data != null) {
            data.getExtras().getString("path");
            finish();
        }
    }

    /** 自适应图片 */
    private void autoFitImageView() {
        // At the first layout, imageView still fills imageRoot (MATCH_PARENT), so this is the full
        // height of the image area.
        int height = imageView.getHeight();
        // 80 percent of the area height is passed, e.g. a 1500 px area gives 1200.
        Bitmap bitmap = BitmapUtils.getCompressedBitmap(snapShotPath, (int) (height * .8));
        if (bitmap != null) {
            // The view is resized to the bitmap's own width and height and centered in imageRoot.
            // On a null bitmap the view keeps its full size and shows nothing.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    bitmap.getWidth(), bitmap.getHeight());
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            imageView.requestLayout();
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Builds one cell for each child of the configuration item given to the constructor. Sizes and
     * colors are read once, from that item's size and color domains.
     */
    private class ShareToolbarTabAdapter extends BaseAdapter {
        // 获取应用方法实例
        private tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
        private tdxSizeSetV2 sizeSet = tdxSizeSetV2.getInstance();
        private ArrayList<tdxItemInfo> mChildList;
        private Context mContext;
        // 图标的尺寸
        private final int mImageSize;
        private final LinearLayout.LayoutParams lp_img;
        private final LinearLayout.LayoutParams lp_txt;
        private final float mTxtSize;
        private int mPopBottomTxtColor;
        private int mItemHeight;

        ShareToolbarTabAdapter(Context context, tdxItemInfo theItemInfo) {
            mContext = context;
            // The adapter keeps the configuration item's own list, so getCount and getView follow
            // that list.
            mChildList = theItemInfo.mChildList;
            // 先制定一个高度，剩下的就是间隔
            mImageSize = appFuncs.GetValueByVRate(sizeSet.GetTdxEdge(theItemInfo.mSizeDomain, "IconX"));
            lp_img = new LinearLayout.LayoutParams(mImageSize, mImageSize);
            lp_img.gravity = Gravity.CENTER;
            // 后面需要放置文本
            lp_txt = new LinearLayout.LayoutParams(appFuncs.GetWidth() / 4, appFuncs.GetValueByVRate(30));
            lp_txt.gravity = Gravity.CENTER;
            // 文字在图标的底部，有一个间距
            lp_txt.topMargin = appFuncs.GetValueByVRate(sizeSet.GetTdxEdge(theItemInfo.mSizeDomain, "Space"));
            mTxtSize = appFuncs.GetFontSize1080(sizeSet.GetTdxFontInfo(theItemInfo.mSizeDomain, "Font"));
            mItemHeight = appFuncs.GetValueByVRate(sizeSet.GetShareWindowEdge("Height"));
            // 重新调整上下的位置关系
            lp_img.topMargin = (mItemHeight - mImageSize - lp_txt.topMargin - lp_txt.height) / 2;
            mPopBottomTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(theItemInfo.mColorDomain, "TxtColor");
        }

        @Override
        public int getCount() {
            // The click handlers look up items by position in the configuration item's child list,
            // not through getItem or getItemId.
            return mChildList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is built on every call and convertView is never reused. Every cell shares
            // the single lp_img and lp_txt instances, so changing one changes all cells.
            tdxItemInfo theItemInfo = mChildList.get(position);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            ImageView img = new ImageView(mContext);
            img.setImageDrawable(appFuncs.GetResDrawable(theItemInfo.mstrImage));
            // 图标
            root.addView(img, lp_img);
            tdxTextView textView = new tdxTextView(mContext, 1);
            textView.SetCommboxFlag(true);
            textView.setTextColor(mPopBottomTxtColor);
            textView.setGravity(Gravity.CENTER);
            textView.setText(theItemInfo.mstrTitle);
            textView.setPadding(0, 0, 0, 0);
            textView.setTextSize(mTxtSize);
            root.addView(textView, lp_txt);
            // tab的尺寸
            AbsListView.LayoutParams temp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight);
            root.setLayoutParams(temp);
            return root;
        }
    }
}
