/*
 * Shows a quick-settings popup for one group of chart and quote options and reports the user's
 * changes to a listener. The constructor looks up a type/group node in a shared
 * HqggQuickSettingXml tree, and initView builds one row per child node: segmented radio groups,
 * switches, or clickable rows, each seeded with its current value from tdxProcessHq or
 * IniFileFunc. show() adds an arrow, wraps this layout in a PopupWindow below the anchor and fades
 * the activity window until dismissal. Nothing is saved here; every row carries its run tag as its
 * view tag, and the three callbacks turn a change into a JSON event for OnConfigChangeListener.
 */
package com.syvitix.ControlSet;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.hq.tdxGlobalFuncs.IniFileFunc;
import com.syvitix.tdxUtil.ZXGSettingTipsUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * The layout is the popup's content and listens to all of its own rows, so the callbacks find out
 * which setting changed only from the view's String tag.
 */
public class HqggQuickSetting extends LinearLayout implements
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Shared by every instance; the first constructor creates it and later panels reuse the same
     * parsed tree.
     */
    public static HqggQuickSettingXml g_HqggQuickSettingXml;

    private String mTypeId;                                                      // 类型id
    /**
     * Sent back as "groupId" in every change event, so the listener can tell which panel raised
     * it.
     */
    private String mGroupId;                                                     // 组id

    /**
     * Null until show() runs, which creates a new window on every call; close(), onClick and the
     * help button only dismiss it while it is showing.
     */
    private PopupWindow mPopView;                                                // 配置面板

    private ColorSet mColorSet = new ColorSet();                                 // 颜色
    private SizeSet mSizeSet = new SizeSet();                                    // 尺寸
    private ResourceSet mResourceSet = new ResourceSet();                        // 资源
    private RunTagSet mRunTagSet = new RunTagSet();                              // 索引
    /**
     * Stays null when the type or group is missing from the config; show() checks it and refuses
     * to open.
     */
    private HqggQuickSettingXml.Node mNodeGroup = null;
    /**
     * Codes passed to getSwitchStateListDrawable to pick which corners of a segment button are
     * rounded, chosen from the button's index.
     */
    private static final int POSITION_START = 0;
    private static final int POSITION_END = 1;
    private static final int POSITION_BETWEEN = 2;

    private Context mContext;
    private OnConfigChangeListener onConfigChangeListener;

    /**
     * The order matters: the shared config must exist before initView reads it, and initSelf sets
     * orientation before rows are added.
     */
    public HqggQuickSetting(Context context, String $typeId, String $groupId) {
        super(context);
        mContext = context;
        mTypeId = $typeId;
        mGroupId = $groupId;

        if (null == g_HqggQuickSettingXml) {
            g_HqggQuickSettingXml = new HqggQuickSettingXml();
        }

        initSelf();
        initView();
    }

    public void setOnConfigChangeListener(OnConfigChangeListener onConfigChangeListener) {
        this.onConfigChangeListener = onConfigChangeListener;
    }

    /**
     * Child 0 of this vertical layout is the arrow wrapper and child 1 is the panel of rows;
     * show() relies on that order.
     */
    private void initSelf() {
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
    }

    private void initView() {

        LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Rounded panel background; setCornerRadius takes pixels, so 15 is not scaled by screen
        // density.
        GradientDrawable gdBackground = new GradientDrawable();
        gdBackground.setShape(GradientDrawable.RECTANGLE);
        gdBackground.setColor(mColorSet.backColor);
        gdBackground.setCornerRadius(15);
        LinearLayout ll = new LinearLayout(mContext);
        ll.setBackground(gdBackground);
        ll.setOrientation(VERTICAL);
        // There is no top padding because each row adds its own top margin.
        ll.setPadding(mSizeSet.Edge, 0, mSizeSet.Edge, mSizeSet.Edge);
        HqggQuickSettingXml.Node configNode = g_HqggQuickSettingXml.getConfig();
        // Any missing level leaves the view empty with mNodeGroup still null, so a later show()
        // only displays the error toast.
        if (null == configNode
                || null == configNode.getChildByID(mTypeId)
                || null == configNode.getChildByID(mTypeId).getChildByID(mGroupId)) {
            return;
        }

        mNodeGroup = configNode.getChildByID(mTypeId).getChildByID(mGroupId);
        // Rows appear in the iteration order of the children map's values.
        Collection<HqggQuickSettingXml.Node> collection = mNodeGroup.getChildren().values();
        // The help source is read once and handed to every row, so all help buttons use the cached
        // JSON from build time.
        String tipsJson = ZXGSettingTipsUtil.getInstance().getTipsJson();
        for (HqggQuickSettingXml.Node item : collection) {
            String title = item.getAttributionByName("Title");
            String type = item.getAttributionByName("Type");
            String runTag = item.getAttributionByName("RunTag");
            // RunParam is not a run parameter here; it is used only as the key for the row's help
            // icon.
            String helpParam = item.getAttributionByName("RunParam");
            ViewGroup vg = null;
            // An unknown Type adds no row, and createSegment returns null for an unknown tag, so
            // such nodes are skipped silently.
            if (TextUtils.equals(type, "Segment")) {
                vg = createSegment(title, runTag, helpParam, tipsJson);
            } else if (TextUtils.equals(type, "Switch")) {
                vg = createSwitch(title, runTag, helpParam, tipsJson);
            } else if (TextUtils.equals(type, "Native")) { // 新增配置的内容如果原生界面内打开 需要type中配置"Native"字段
                vg = createNormal(title, runTag, helpParam, tipsJson);
            }
            if (vg != null) {
                ll.addView(vg);
            }
        }

        // The wrapper starts empty; show() reads it back with getChildAt(0) and puts the arrow
        // into it.
        RelativeLayout llawrap = new RelativeLayout(mContext);

        addView(llawrap);
        addView(ll, lp);

    }

    public void show(final View anchor) {
        // Also rejects panels whose config lookup failed in initView.
        if (null == anchor || null == mNodeGroup) {
            Toast.makeText(mContext, "配置文件找不到或者配置错误!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each call to show() replaces the arrow view in this wrapper.
        RelativeLayout llawrap = (RelativeLayout) getChildAt(0);
        llawrap.removeAllViews();
        llawrap.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        llawrap.setBackgroundColor(Color.TRANSPARENT);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // 箭头添加到容器
        int arrowMarginRight = anchor.getMeasuredWidth() / 2 - (mSizeSet.Edge / 2 + mSizeSet.arrowUpSize / 2); // 箭头距离视图右边界距离
        RelativeLayout.LayoutParams arrowLayoutParams = new RelativeLayout.LayoutParams(mSizeSet.arrowUpSize, mSizeSet.arrowUpSize);
        arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END); // 右对齐
        arrowLayoutParams.setMargins(0, 0, arrowMarginRight, 0); // 设置右边边距

        View arrowUpView = new View(mContext);
        arrowUpView.setBackgroundColor(mColorSet.backColor);
        AnimationSet animationSet = new AnimationSet(true);
        // The square view is turned 45 degrees about a pivot left of and near the bottom of
        // itself, so the panel covers half and the rest shows as a pointed tip; zero duration with
        // fillAfter keeps only the end state.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 45.0f, RotateAnimation.RELATIVE_TO_SELF, -0.4f, RotateAnimation.RELATIVE_TO_SELF, 0.87f);
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.2f);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setDuration(0); // 立即完成
        animationSet.setFillAfter(true); // 设置动画后停留在最后一帧

        arrowUpView.startAnimation(animationSet);

        llawrap.addView(arrowUpView, arrowLayoutParams);

        int xOffset = 0;
        int yOffset = 0;

        // With RIGHT gravity the x offset is measured from the right edge of the window, so the
        // same margin is used as the popup's own right offset.
        xOffset = arrowMarginRight;
        // The content starts one arrow height above the anchor's bottom edge; for example, an
        // anchor at screen y 200 with height 80 and an arrow of 30 gives 250.
        int contentMarginTop = location[1] + anchor.getMeasuredHeight() - mSizeSet.arrowUpSize;
        yOffset = contentMarginTop;

        mPopView = new PopupWindow(mContext);
        mPopView.setContentView(this);
        // Outside touches, focus and a non-null transparent background let the window be dismissed
        // by tapping outside or pressing back, and that dismissal runs the listener below.
        mPopView.setOutsideTouchable(true);
        mPopView.setWidth(mSizeSet.windowWidth);
        mPopView.setHeight(LayoutParams.WRAP_CONTENT);
        mPopView.setFocusable(true);
        mPopView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() { // 窗口消失时取消背景阴影
                setShadow(anchor, false);
            }
        });

        // Gravity.TOP pairs with the screen y from getLocationOnScreen, so yOffset is an absolute
        // distance from the top.
        int gravity = Gravity.RIGHT | Gravity.TOP;

        mPopView.showAtLocation(anchor, gravity, xOffset, yOffset);

        // 设置位置获取焦点和失焦阴影
        setShadow(anchor, true);
    }

    // 设置背景阴影  anchor 任意一个可见的View
    private void setShadow(View anchor, boolean shadow) {
        // The anchor's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) anchor.getContext();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (shadow) { // 焦点阴影
            // The alpha applies to the whole activity window behind the popup, so 0.7 fades
            // everything except the popup and 1.0 restores it.
            params.alpha = 0.7f;
        } else { // 取消阴影
            params.alpha = 1.0f;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

    /**
     * 创建常规版本 包含点击事件
     *
     * @param $title     标题
     * @param $param     运行标签
     * @param $helpParam 帮助的内容
     * @param $tipsJson  帮助源(缓存内)
     * @return 控件
     */
    private RelativeLayout createNormal(String $title, String $param, String $helpParam, String $tipsJson) {
        // Fixed row height with a Space top margin, matching createSwitch so the rows line up
        // evenly.
        LayoutParams llParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSizeSet.Height);
        llParams.setMargins(0, mSizeSet.Space, 0, 0);

        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams rParamsSwitch = new RelativeLayout.LayoutParams(mSizeSet.iconMoreSize, mSizeSet.iconMoreSize);
        rParamsSwitch.addRule(RelativeLayout.ALIGN_PARENT_END);
        rParamsSwitch.addRule(RelativeLayout.CENTER_VERTICAL);

        // This call also adds CENTER_VERTICAL to rParams, which the title is then added with
        // below.
        LinearLayout title = initTitleTipsView($title, $helpParam, $tipsJson, rParams);
        // 更多箭头
        ImageView moreSwitch = new ImageView(mContext);
        moreSwitch.setImageDrawable(mResourceSet.more);

        RelativeLayout ll = new RelativeLayout(mContext);
        ll.setLayoutParams(llParams);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.addView(title, rParams);
        ll.addView(moreSwitch, rParamsSwitch);
        // The tag is the run tag that onClick sends with an empty value before closing the popup.
        ll.setTag($param);
        ll.setOnClickListener(this);

        return ll;
    }

    /**
     * 创建开关
     *
     * @param $title     标题
     * @param $param     运行标签
     * @param $helpParam 帮助的内容
     * @param $tipsJson  帮助源(缓存内)
     * @return 控件
     */
    private RelativeLayout createSwitch(String $title, String $param, String $helpParam, String $tipsJson) {
        // Any tag not listed below leaves select at 0, so the switch starts unchecked.
        int select = 0;
        if (TextUtils.equals($param, mRunTagSet.TYPE_SWITCH_0)) {
            select = tdxProcessHq.getInstance().GetFxtFtDjQhzbSupState();
        } else if (TextUtils.equals($param, mRunTagSet.TYPE_SWITCH_1)) {
            select = tdxProcessHq.getInstance().GetFxtQkNum();
        } else if (TextUtils.equals($param, mRunTagSet.TYPE_SWITCH_2)) {
            select = tdxProcessHq.getInstance().GetXxpkShowCjjeFlag();
        } else if (TextUtils.equals($param, mRunTagSet.TYPE_SWITCH_3)) {
            select = IniFileFunc.getFstShowIOPVFlag();
        } else if (TextUtils.equals($param, mRunTagSet.TYPE_SWITCH_4)) {
            select = IniFileFunc.getFstShowQdpkFlag();
        } else if (TextUtils.equals($param, mRunTagSet.TYPE_SWITCH_5)) {
            select = tdxProcessHq.getInstance().GetFstZbStyle();
        } else if (TextUtils.equals($param, "USERSET.HQGG.XXPK.VOL.BAR")) {
            select = IniFileFunc.isShowXxpkVolBar() ? 1 : 0;
        } else if (TextUtils.equals($param, "USERSET.HQGG.FST.LZJG")) {
            select = IniFileFunc.getFstTradeMaxMinFlag();
        }
        // Any non-zero stored value shows as on; a count such as 3 from GetFxtQkNum gives a
        // checked switch, but the callback later reports only 1 or 0.
        boolean checked = select != 0;


        RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSizeSet.Height);
        llParams.setMargins(0, mSizeSet.Space, 0, 0);

        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams rParamsSwitch = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rParamsSwitch.addRule(RelativeLayout.ALIGN_PARENT_END);

        // 标题
        LinearLayout title = initTitleTipsView($title, $helpParam, $tipsJson, rParams);

        // 开关
        Switch aSwitch = new Switch(mContext);
        // The state is set before the listener is attached, so building the row does not raise a
        // change event.
        aSwitch.setChecked(checked);
        aSwitch.setBackground(null);
        // Blank on and off texts leave only the custom thumb and track drawables visible.
        aSwitch.setTextOff("");
        aSwitch.setTextOn("");
        // 设置状态监听ListDrawable
        aSwitch.setThumbDrawable(getSwitchThumbStateListDrawable());
        aSwitch.setTrackDrawable(getSwitchTrackStateListDrawable());
        // onCheckedChanged(CompoundButton) reads this tag to name the setting that changed.
        aSwitch.setTag($param);

        aSwitch.setOnCheckedChangeListener(this);


        RelativeLayout ll = new RelativeLayout(mContext);
        ll.setLayoutParams(llParams);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.addView(title, rParams);
        ll.addView(aSwitch, rParamsSwitch);

        return ll;
    }

    /**
     * 分割控件
     *
     * @param $title     标题
     * @param $param     运行标签
     * @param $helpParam 帮助的内容
     * @param $tipsJson  帮助源(缓存内)
     * @return 控件
     */
    private LinearLayout createSegment(String $title, String $param, String $helpParam, String $tipsJson) {
        // Each tag picks its button labels and turns the stored value into a button index;
        // onCheckedChanged has a matching per-tag conversion, so both must change together.
        int select = 0;
        String[] items = null;
        if (TextUtils.equals($param, mRunTagSet.TYPE_SEGMENT_0)) {
            items = new String[]{"智能开启", "保持开启", "保持关闭"};
            // Inverted mapping: flag 2 gives index 0 (smart on), flag 1 gives index 1, and flag 0
            // gives index 2.
            select = 2 - tdxProcessHq.getInstance().GetHqggFstJhjjFlag();
        } else if (TextUtils.equals($param, mRunTagSet.TYPE_SEGMENT_1)) {
            items = new String[]{"1", "2", "3", "4", "5"};
            // Stored count 2 selects index 0 and count 6 selects index 4; the same offset is used
            // for the next two tags.
            select = tdxProcessHq.getInstance().GetFxtCkNum() - 2;
        } else if (TextUtils.equals($param, mRunTagSet.TYPE_SEGMENT_2)) {
            items = new String[]{"1", "2", "3", "4", "5"};
            select = tdxProcessHq.getInstance().GetZstCkNum() - 2;
        } else if (TextUtils.equals($param, mRunTagSet.TYPE_SEGMENT_3)) {
            items = new String[]{"1", "2", "3", "4", "5"};
            select = tdxProcessHq.getInstance().GetDrZstCkNum() - 2;
        } else if (TextUtils.equals($param, mRunTagSet.TYPE_SEGMENT_4)) {
            items = new String[]{"不复权", "前复权", "后复权"};
            select = tdxProcessHq.getInstance().GetKLineFqState();
        } else if (TextUtils.equals($param, "USERSET.HQGG.QHQQ.ZDF")) {
            items = new String[]{"昨结", "昨收", "今开"};
            select = IniFileFunc.getQhQqZdfFlag();
        } else if (TextUtils.equals(mRunTagSet.TYPE_SEGMENT_5, $param)) {
            items = new String[]{"蓝绿", "纯绿"};
            select = tdxProcessHq.getInstance().GetFxtDownColorFlag();
        } else if (TextUtils.equals(mRunTagSet.TYPE_SEGMENT_6, $param)) {
            items = new String[]{"2日", "3日", "4日", "5日"};
            // Day count 2 selects "2日" at index 0, and 5 selects "5日" at index 3.
            select = tdxProcessHq.getInstance().GetHqggDrFstDays() - 2;
        } else if (TextUtils.equals(mRunTagSet.TYPE_SEGMENT_7, $param)) {
            items = new String[]{"盘中", "全部"};
            select = IniFileFunc.getMgFstSectionFlag(); // 全时段数值:1盘中数值:0
        }
        // An unknown tag returns null, and initView then adds no row.
        if (null == items || items.length <= 0) {
            return null;
        }

        // Out-of-range values fall back to the first button; for example, a count of 1 gives -1
        // and selects index 0.
        if (select < 0 || select >= items.length) {
            select = 0;
        }

        LayoutParams llParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(0, mSizeSet.Edge, 0, mSizeSet.Space);

        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams lParams;
        int buttonWidth = 0;

        // Two-option groups take 67% of the window width; longer groups fill the row.
        if (items.length == 2) {
            lParams = new LayoutParams((int) (mSizeSet.windowWidth * 0.67), mSizeSet.SegHeight);
        } else {
            lParams = new LayoutParams(LayoutParams.MATCH_PARENT, mSizeSet.SegHeight);
        }
        // Only on API 23 is each button given an explicit width; on other versions the width stays
        // 0 and weight 1 alone splits the group equally.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            if (items.length == 2) {
                buttonWidth = (int) (mSizeSet.windowWidth * 0.67 * 0.5);
            } else {
                // For example, windowWidth 720, Edge 20 and three items give (720 - 40) / 3 = 226
                // px per button.
                buttonWidth = (mSizeSet.windowWidth - mSizeSet.Edge * 2) / items.length;
            }
        }
        lParams.setMargins(0, mSizeSet.Space, 0, 0);

        RadioButton[] mSegmentButton = new RadioButton[items.length];
        RadioGroup mRadioGroup = new RadioGroup(mContext);
        for (int i = 0; i < mSegmentButton.length; i++) {
            LayoutParams layoutParams = new LayoutParams(buttonWidth, mSizeSet.SegHeight);
            layoutParams.weight = 1;

            mSegmentButton[i] = new RadioButton(mContext);
            mSegmentButton[i].setText(items[i]);
            mSegmentButton[i].setButtonDrawable(null); // 设置单选按钮的图标为空
            mSegmentButton[i].setTextSize(mSizeSet.fontSize);
            mSegmentButton[i].setTextColor(mColorSet.textColor);
            mSegmentButton[i].setGravity(Gravity.CENTER); // 设置文字水平居中，并在垂直方向上居中
            // 设置状态文字颜色
            mSegmentButton[i].setTextColor(new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked},           // 选中状态
                            new int[]{-android.R.attr.state_selected}          // 未选中状态
                    },
                    new int[]{
                            mColorSet.textColorChecked,                       // 选中时颜色
                            mColorSet.textColorUnchecked                      // 未选中时颜色
                    }
            ));
            // The first button rounds its left corners and the last its right corners; a one-item
            // group would get only the start style.
            if (0 == i) {
                mSegmentButton[i].setBackground(getSwitchStateListDrawable(POSITION_START));
            } else if (i == items.length - 1) {
                mSegmentButton[i].setBackground(getSwitchStateListDrawable(POSITION_END));
            } else {
                mSegmentButton[i].setBackground(getSwitchStateListDrawable(POSITION_BETWEEN));
            }
            mRadioGroup.addView(mSegmentButton[i], layoutParams);
        }
        mRadioGroup.setOrientation(HORIZONTAL);
        // select has already been clamped, so getChildAt returns a button; checking before the
        // listener is attached keeps the initial state from raising an event.
        mRadioGroup.check(mRadioGroup.getChildAt(select).getId());
        mRadioGroup.setOnCheckedChangeListener(this);
        // The callback reads the run tag from the group itself, not from the button.
        mRadioGroup.setTag($param);

        // 标题
        LinearLayout title = initTitleTipsView($title, $helpParam, $tipsJson, rParams);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setLayoutParams(llParams);
        ll.setOrientation(VERTICAL);
        ll.addView(title, rParams);
        ll.addView(mRadioGroup, lParams);

        return ll;


    }

    // 标题文字和帮助按钮
    private LinearLayout initTitleTipsView(String $title, String $helpParam, String $tipsJson, RelativeLayout.LayoutParams $tParams) {
        // 标题
        TextView textTitle = new TextView(mContext);
        // A generated id gives the title a unique id within the row.
        textTitle.setId(View.generateViewId());
        textTitle.setText($title);
        textTitle.setGravity(Gravity.CENTER_VERTICAL);
        textTitle.setTextSize(mSizeSet.fontSize);
        textTitle.setTextColor(mColorSet.textColor);

        // 添加帮助内容
        LinearLayout titleLayout = new LinearLayout(mContext);
        LayoutParams tipsParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsParams.gravity = Gravity.CENTER;
        titleLayout.addView(textTitle, tipsParams);

        // Mutates the caller's params object, which the caller then uses to add this title to its
        // row.
        $tParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // tips图标
        String helpId = ZXGSettingTipsUtil.getInstance().getHelpId($helpParam);
        // The help icon appears only when ZXGSettingTipsUtil returns a non-empty help id for the
        // row's RunParam.
        if (!TextUtils.isEmpty(helpId)) {
            ImageView ivTipsBtn = new ImageView(mContext);
            ivTipsBtn.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_help_tips"));
            LayoutParams ivTipsBtnParams = new LayoutParams(mSizeSet.tipsIconSize, mSizeSet.tipsIconSize);
            ivTipsBtnParams.setMarginStart(tdxAppFuncs.getInstance().GetValueByVRate(5));
            ivTipsBtnParams.setMarginEnd(tdxAppFuncs.getInstance().GetValueByVRate(5));
            ivTipsBtnParams.gravity = Gravity.CENTER;
            titleLayout.addView(ivTipsBtn, ivTipsBtnParams);

            ivTipsBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed first, so the help content is not drawn underneath the
                    // panel.
                    if (null != mPopView && mPopView.isShowing()) {
                        mPopView.dismiss();
                    }
                    ZXGSettingTipsUtil.getInstance().handleHelpClick($tipsJson, helpId);
                }
            });
        }
        return titleLayout;
    }

    /**
     * 创建分割控件的圆角选择器
     *
     * @param $postion POSITION_START = 0 开始处理    1 结束处理   2 中间处理
     * @return Drawable
     */
    private StateListDrawable getSwitchStateListDrawable(int $postion) {

        // RoundRectShape takes four x/y radius pairs clockwise from the top-left: indexes 0-1
        // top-left, 2-3 top-right, 4-5 bottom-right, 6-7 bottom-left; unset entries stay 0 and
        // give square corners.
        float radius = mSizeSet.borderRadius;
        float[] outRadii = new float[8];
        float[] inRadii = new float[8];

        // 内部填满的圆角半径（调整后的R'）：R' = R - W
        float fillRadius = mSizeSet.borderRadius - mSizeSet.borderWidth;
        RectF inset = null;
        switch ($postion) {
            case POSITION_START:
                //外部圆角
                outRadii[0] = radius;
                outRadii[1] = radius;
                outRadii[6] = radius;
                outRadii[7] = radius;
                //内部圆角
                inRadii[0] = fillRadius;
                inRadii[1] = fillRadius;
                inRadii[6] = fillRadius;
                inRadii[7] = fillRadius;
                //边框边距
                inset = new RectF(mSizeSet.borderWidth, mSizeSet.borderWidth, mSizeSet.borderWidth / 2, mSizeSet.borderWidth);
                break;
            case POSITION_END:
                //外部圆角
                outRadii[2] = radius;
                outRadii[3] = radius;
                outRadii[4] = radius;
                outRadii[5] = radius;

                //内部圆角
                inRadii[2] = fillRadius;
                inRadii[3] = fillRadius;
                inRadii[4] = fillRadius;
                inRadii[5] = fillRadius;

                // 内部边距
                inset = new RectF(mSizeSet.borderWidth / 2, mSizeSet.borderWidth, mSizeSet.borderWidth, mSizeSet.borderWidth);
                break;
            case POSITION_BETWEEN:
                // Middle buttons keep all radii at 0 and use half-width insets on both sides.
                inset = new RectF(mSizeSet.borderWidth / 2, mSizeSet.borderWidth, mSizeSet.borderWidth / 2, mSizeSet.borderWidth);
                break;
            default:
                break;
        }

        // 填充的Drawable
        ShapeDrawable fillDrawable = new ShapeDrawable();
        // With no inset the shape is filled solid, using only the outer radii.
        fillDrawable.setShape(new RoundRectShape(outRadii, null, null));
        fillDrawable.getPaint().setColor(mColorSet.fillColorChecked);

        // 边框Drawable
        ShapeDrawable borderDrawable = new ShapeDrawable();
        // The inset rectangle and inner radii cut out the centre, leaving only the outer ring
        // painted.
        borderDrawable.setShape(new RoundRectShape(outRadii, inset, inRadii));
        borderDrawable.getPaint().setColor(mColorSet.strokeColor);

        // 设置状态列表
        StateListDrawable drawable = new StateListDrawable();
        // States are matched in the order added, so checked wins; strokeColor equals
        // fillColorChecked, so the ring and the fill share one colour.
        drawable.addState(new int[]{android.R.attr.state_checked}, fillDrawable); // 选中状态：填充
        drawable.addState(new int[]{-android.R.attr.state_selected}, borderDrawable); // 未选中状态：空心边框

        return drawable;
    }

    /**
     * 设置开关thumb背景
     *
     * @return StateListDrawable
     */
    private StateListDrawable getSwitchThumbStateListDrawable() {

        // The thumb is a circle of half the row height, outlined in the current track colour so
        // its edge blends into the track.
        GradientDrawable drawableOn = new GradientDrawable();
        drawableOn.setShape(GradientDrawable.OVAL);
        drawableOn.setSize(mSizeSet.Height / 2, mSizeSet.Height / 2);
        drawableOn.setStroke(mSizeSet.borderWidth, mColorSet.switchTrackOnColor);
        drawableOn.setColor(mColorSet.switchThumbColor);

        GradientDrawable drawableOff = new GradientDrawable();
        drawableOff.setShape(GradientDrawable.OVAL);
        drawableOff.setSize(mSizeSet.Height / 2, mSizeSet.Height / 2);
        drawableOff.setStroke(mSizeSet.borderWidth, mColorSet.switchTrackOffColor);
        drawableOff.setColor(mColorSet.switchThumbColor);

        // 设置状态列表
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, drawableOn); // 选中状态：内填充
        drawable.addState(new int[]{-android.R.attr.state_selected}, drawableOff); // 未选中状态：内填充

        return drawable;
    }

    /**
     * 设置开关track背景
     *
     * @return StateListDrawable
     */
    private StateListDrawable getSwitchTrackStateListDrawable() {

        // The track is Height wide and Height / 2 tall, with a corner radius equal to the track
        // height so the ends draw fully round.
        GradientDrawable drawableOn = new GradientDrawable();
        drawableOn.setShape(GradientDrawable.RECTANGLE);
        drawableOn.setSize(mSizeSet.Height, mSizeSet.Height / 2);
        drawableOn.setCornerRadius(mSizeSet.Height / 2);
        drawableOn.setColor(mColorSet.switchTrackOnColor);

        GradientDrawable drawableOff = new GradientDrawable();
        drawableOff.setShape(GradientDrawable.RECTANGLE);
        drawableOff.setSize(mSizeSet.Height, mSizeSet.Height / 2);
        drawableOff.setCornerRadius(mSizeSet.Height / 2);
        drawableOff.setColor(mColorSet.switchTrackOffColor);

        // 设置状态列表
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, drawableOn); // 选中状态：内填充
        drawable.addState(new int[]{-android.R.attr.state_selected}, drawableOff); // 未选中状态：内填充

        return drawable;
    }

    @Override
    public void onCheckedChanged(RadioGroup $group, int $checkedId) {
        // Without a listener the change is dropped, but the button stays checked.
        if (null == onConfigChangeListener) {
            return;
        }

        String tag = (String) $group.getTag();
        RadioButton radioButton = $group.findViewById($checkedId);
        int index = $group.indexOfChild(radioButton);
        if (TextUtils.equals(tag, mRunTagSet.TYPE_SEGMENT_1)) {
            // The three chart-count tags report index + 1, so the first button sends 1.
            index++;
        } else if (TextUtils.equals(tag, mRunTagSet.TYPE_SEGMENT_2)) {
            index++;
        } else if (TextUtils.equals(tag, mRunTagSet.TYPE_SEGMENT_3)) {
            index++;
        } else if (TextUtils.equals(tag, mRunTagSet.TYPE_SEGMENT_6)) {
            // For example, tapping "4日" at index 2 sends 4.
            index += 2;
        } else if (TextUtils.equals(tag, mRunTagSet.TYPE_SEGMENT_0)) {
            // Tapping the first button sends 2 and the last sends 0, undoing createSegment's 2 -
            // flag.
            index = 2 - index;
        }

        // Every event has the same shape: groupId, runTag and value; the listener is called inside
        // the try only after all three puts succeed.
        JSONObject jo = new JSONObject();
        try {
            jo.put("groupId", mGroupId);
            jo.put("runTag", tag);
            jo.put("value", index);
            onConfigChangeListener.onConfigChange(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton $buttonView, boolean $isChecked) {
        if (null == onConfigChangeListener) {
            return;
        }

        String tag = (String) $buttonView.getTag();
        JSONObject jo = new JSONObject();
        try {
            jo.put("groupId", mGroupId);
            jo.put("runTag", tag);
            jo.put("value", $isChecked ? 1 : 0);
            onConfigChangeListener.onConfigChange(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View $v) {
        if (null == onConfigChangeListener) {
            return;
        }
        String tag = (String) $v.getTag();
        JSONObject jo = new JSONObject();
        try {
            jo.put("groupId", mGroupId);
            jo.put("runTag", tag);
            // The value is an empty string, so the listener has to tell a click event from a
            // change by the row's runTag.
            jo.put("value", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called outside the try, so the listener still runs even if building the JSON failed.
        onConfigChangeListener.onConfigChange(jo);
        // The popup is closed after a click, because the row is expected to open something else.
        if (null != mPopView && mPopView.isShowing()) {
            mPopView.dismiss();
        }
    }

    /**
     * Does nothing if show() was never called or the window is already gone.
     */
    public void close() {
        if (null != mPopView && mPopView.isShowing()) {
            mPopView.dismiss();
        }
    }


    /**
     * Colours come from the "HQGGKJSZ" colour section and are read once when each panel is
     * created, so later theme changes apply only to new panels.
     */
    private class ColorSet {
        public int switchThumbColor = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGKJSZ", "SwitchThumbColor");
        public int switchTrackOnColor = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGKJSZ", "SwitchTrackOnColor");
        public int switchTrackOffColor = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGKJSZ", "SwitchTrackOffColor");
        public int backColor = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGKJSZ", "BackColor");
        public int textColor = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGKJSZ", "TxtColor");
        public int textColorChecked = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGKJSZ", "SegTextColor_Sel");
        public int textColorUnchecked = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGKJSZ", "SegTextColor");
        public int fillColorChecked = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGKJSZ", "BackColor_sel");
        public int fillColorUnchecked = tdxColorSetV2.getInstance().GetTdxColorSet("HQGGKJSZ", "BackColor");
        public int strokeColor = fillColorChecked;
    }

    /**
     * Sizes are mostly read from the "HQGGKJSZ" size section and scaled with GetValueByVRate;
     * borderWidth stays at a raw 2 px.
     */
    private class SizeSet {
        public int screenWidth = tdxAppFuncs.getInstance().GetWidth();
        public int borderWidth = 2;
        public int borderRadius = tdxAppFuncs.getInstance().GetValueByVRate(7);
        public float windowWidthPercent = tdxSizeSetV2.getInstance().GetTdxEdge("HQGGKJSZ", "Width");
        public int arrowUpSize = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge("HQGGKJSZ", "ArrowUpSize"));
        public int tipsIconSize = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge("HQGGKJSZ", "TipsIconSize"));
        public int Height = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge("HQGGKJSZ", "Height"));
        public int Edge = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge("HQGGKJSZ", "Edge"));
        public int Space = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge("HQGGKJSZ", "Space"));
        public float fontSize = tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetTdxFontInfo("HQGGKJSZ", "Font")));
        public int SegHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge("HQGGKJSZ", "SegHeight"));
        /**
         * The popup width is a fixed scaled 360 rather than a configured percentage.
         */
        public int windowWidth = tdxAppFuncs.getInstance().GetValueByVRate(360) ;
        /**
         * Depends on windowWidth being declared above, since fields initialise in textual order;
         * for example, 720 px gives a 36 px icon.
         */
        public int iconMoreSize = (int)(windowWidth * 0.05) ;
    }

    private class ResourceSet {

        /**
         * The trailing arrow shown on clickable rows from createNormal.
         */
        public Drawable more = tdxAppFuncs.getInstance().GetResDrawable("img_arrow_list");

    }

    /*配置项索引*/
    private class RunTagSet {
        // Switch类型索引
        public final String TYPE_SWITCH_0 = "USERSET.HQGG.FTDJQHZB";
        public final String TYPE_SWITCH_1 = "USERSET.HQGG.FXT.XSQK";
        public final String TYPE_SWITCH_2 = "USERSET.HQGG.XXPK.CJJE";
        public final String TYPE_SWITCH_3 = "USERSET.HQGG.FST.IOPV";
        public final String TYPE_SWITCH_4 = "USERSET.HQGG.FST.QDFB";
        public final String TYPE_SWITCH_5 = "USERSET.HQGG.FST.ZBYS";

        // Segment类型索引
        public final String TYPE_SEGMENT_0 = "USERSET.HQGG.FST.JHJJ";
        public final String TYPE_SEGMENT_1 = "USERSET.HQGG.FXT.FTSZ";
        public final String TYPE_SEGMENT_2 = "USERSET.HQGG.FST.FTSZ";
        public final String TYPE_SEGMENT_3 = "USERSET.HQGG.DRFST.FTSZ";
        public final String TYPE_SEGMENT_4 = "USERSET.HQGG.FXT.FQ";
        public final String TYPE_SEGMENT_5 = "USERSET.HQGG.FXT.DOWNCOLOR";
        public final String TYPE_SEGMENT_6 = "USERSET.HQGG.DRFST.XZTS";
        public final String TYPE_SEGMENT_7 = "USERSET.HQGG.FST.MG";
    }

    /**
     * Receives one JSON event per user action, built on the view callback that the change came
     * from.
     */
    public interface OnConfigChangeListener {
        public void onConfigChange(JSONObject jo);
    }

}
