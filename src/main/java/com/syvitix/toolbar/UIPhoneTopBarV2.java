/*
 * Builds a phone top bar from six RelativeLayout slots (left1, left2, center, right1, right2,
 * cancel) nested inside a container view, and rearranges it for each screen. initCtrl creates the
 * shared buttons once. They are then placed by a numeric preset in SetTopBarType, or by a list of
 * names in SetTopBarTypeByString and SetTopBarTypeByTdxItemInfo, where GetContViewByName turns
 * each name into a view and the name's index picks its slot through GetLayoutByNo. Most clicks
 * become Message objects posted to the handler passed to InitView, or calls into the tdxAppFuncs
 * singleton, the current view and module actions. The current stock (code, setcode, name,
 * membership flag) is set by SetCurCode and read by the add/remove action and the more-menu popup.
 * The constructor must run before InitView, and InitView before any layout method, because the
 * sizes, slot layouts, mlayout and mHandler come from those two calls.
 */
package com.syvitix.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Android.tdxVersionUpdateMsgBox;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.ITdxXxzxIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.FrameCfg.tdxSkinMan;
import com.syvitix.View.UITdxZdyGuideView;
import com.syvitix.ViewV2.GGTipsPopWindow;
import com.syvitix.javaControl.TopBarFreshAnimation;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxGridHeader;
import com.syvitix.javaControl.tdxHqggCache;
import com.syvitix.javaControl.tdxHqggHeader;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxLeftImageText;
import com.syvitix.javaControlV2.tdxSfShare;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.javaControlV3.V3JyDropListBtn;
import com.syvitix.tdxMsgZx.GgInfo;
import com.syvitix.tdxOemInterface.OemResultTemp;
import com.syvitix.tdxUtil.FileUtils;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxUtil.tdxXwtjUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top bar that also acts as a web-operation receiver: GetRegWebType reports type 2, and onSendOper
 * reacts to the two subscription IDs registered in the constructor and in the LevelSwitch branch.
 */
public class UIPhoneTopBarV2 extends UITopBar implements IRegWebInterface {
    protected tdxImageButton mYht = null;// hamburger button on the top left
    protected tdxImageButton mGnMore = null;// funcition list button on the top right
    protected tdxImageButton mBackBtn = null;// back button with picture,usually on the top left of position
    protected tdxImageButton mImageFind = null;// search button
    protected tdxImageButton mJycxFreshBtn = null;// refresh button on the top right
    protected tdxImageButton mJyFuncBtn = null;// function bar for trading
    /**
     * Text button shown only by preset 36 when the QSID config is 200; its click posts message
     * 1342177281 with arg1 788529152 and arg2 2.
     */
    protected tdxTextView mScMore = null;
    /**
     * Child of mRelativeLayoutZdyBtn that several names reuse (ZXGEdit, FindFzStk, TopScbj,
     * JyYhye, ChooseQS), each rewriting its text, background and size; the container's JSON tag
     * records which role is active.
     */
    protected tdxTextView mZdyBtn1 = null;
    /**
     * Shared text button with id 12. WdscEdit, XxzxEdit and updateBtnStatus each install a new
     * click listener, so the listener from the most recent call is the one that runs.
     */
    protected tdxTextView mZdyBtn2 = null;

    protected tdxImageButton mOpZxgBtn = null; // zixuangu button ,on the right function list

    /**
     * Two-tab control. Its selected state is set to 1 or 2 by presets 35 and 36 or by the names
     * HQTab_0 and HQTab_1.
     */
    protected TopbarTabBtn mTabBtn = null;
    /**
     * Title header. HqggSwitch replaces it with a TopBarLRSwitchButton of type 3, and the "Title"
     * name swaps it back to a plain tdxGridHeader, so other code must recheck GetType before
     * casting.
     */
    protected tdxGridHeader mTextView = null;
    protected tdxGridHeader mZdyTextView = null;
    /**
     * Trade-title header. TradeInfo and SetJyTitleV2 fill it, and SetToolBarText mirrors plain
     * titles into it through SetJyTitle.
     */
    protected tdxGridHeader mJyTextView = null;

    protected tdxImageButton mImgCancel = null;//cancel button

    /**
     * Popup shared by the account-switch list and the more menu. The account button builds a new
     * instance on each click, while ShowGnMore creates one only when the field is null; otherwise
     * it reuses the current instance and resets its height and content.
     */
    protected PopupWindow mPopupView = null;
    protected tdxSfShare mSfShare = null;

    protected tdxImageButton mZhqhBtn = null;// change account button
    /**
     * View built by the account-switch click; its popup's dismiss listener and ExitView both call
     * its ExitView.
     */
    protected UIViewBase mVBDlzhgl = null;//for trading view
    protected View mViewGlzhgl = null;

    // 控件长、宽
    private int TOOLBAR_ICON_WIDTH = 100;// icon
    /**
     * The base design widths in this group are rescaled once by initCtrlSize. The *= forms
     * truncate back to int, so 155 at HRate 1.2 becomes 186, while BTN, MIDBTN and ZDYBTN are
     * recomputed from 55, 40 and 70 rather than from these initializers.
     */
    private int TOOLBAR_TEXT_WIDTH = 155;// text width
    private int TOOLBAR_BTN_WIDTH = 57;// button width
    private int TOOLBAR_MIDBTN_WIDTH = 40;// tab button width(自选股行情上的页签)
    private int TOOLBAR_ZDYBTN_WIDTH = 50;// button width(自选股 编辑和更多按钮)
    /**
     * Starts at 0, so scaling in initCtrlSize leaves it 0.
     */
    private int TOOLBAR_IMG_WIDTH = 0;// the width of inherent image (mostly custom image)
    private int TOOLBAR_BTNFONTSIZE_WIDTH = 85;// 字号选择按钮
    private int MARGIN_RIGHT = 0;// 右侧>图标离右侧的距离
    /**
     * Also the left margin of each icon in initFontSizeView.
     */
    private int MARGIN_LEFT = 0;// the distance from back button to left side of the screen

    private int TOOLBAR_LEFT_MARGIN = 0; // 热点、添加自选股、菜单侧滑图标离左侧的距离
    private int TOOLBAR_RIGHT_MARGIN = 0;// 自选股icon（add 或是 del）图标离右侧的距离
    /**
     * Icon box in pixels, filled by initCtrlSize from the "IconX"/"IconY" top bar edges. Every
     * button's layout params read it, so initCtrl must run after initCtrlSize.
     */
    private int ICON_WIDTH = 0;
    private int ICON_HEIGHT = 0;
    private int FONT_SIZE = 0;// Main font size of top bar
    /**
     * Text size for the editable text buttons (mScMore, mZdyBtn1, mZdyBtn2), taken from the
     * "FontEdit" font info.
     */
    private int FONT_CLICKABLE = 0;

    /**
     * True when the current stock is in the list checked by IsInZxg. SetCurCode sets it, and
     * ClickZxg flips it together with the add or delete call.
     */
    private boolean mbInZxg = false;
    private String mCurStkCode = "";
    private String mCurStkName = "";
    /**
     * Setcode of the current stock. ShowGnMore hides the MORE_XSFXT and MORE_PZDJ rows unless it
     * is 0 or 1, and the DJDL pre-param listener copies it as "domain".
     */
    private int mCurStkSetcode = 0;

    /**
     * Filled lazily by SetMenuView from the tag of the sliding menu's view when that tag is a
     * UIViewBase.
     */
    public UIViewBase mGrzxViewBase = null; // 保存个人中心的ui

    /**
     * The popup colours below are reloaded by LoadXtColorSet on every click of mGnMore, so a skin
     * change is picked up the next time the menu opens.
     */
    private int mPopBackColor = 0;// 背景色
    private int mPopTxtColor = 0;// 文字色
    private int mPopDividerColor = 0;// 分隔色
    private float mPopEdge_LR = 0;// 左右边界
    private float mPopFont = 0;// 字号
    private float mPopIconWidth = 0;// 图标尺寸
    private float mPopIconHeight = 0;
    private float mPopSpace_Icon = 0; // 图标和文字之间间距

    private final float fMargin = 8.5f;

    /**
     * Written by the subscription query callback in the MORE_TJTX branch of ShowGnMore.
     */
    private ArrayList<GgInfo> mGgInfoList = null;

    /**
     * Static, so the last listener passed to SetTdxTopBarClickListener is shared by every instance
     * of this class.
     */
    private static tdxTopBarClickListener mTdxTopBarClickListener;// topbar点击的回调

    /**
     * Once a single-child More tool assigns mOpZxgBtn another image, this becomes false and
     * SetCurCode stops swapping the add/remove images.
     */
    private boolean mbOpZxg = true; // 默认为添加自选股，按钮被其它功能占用时为false
    protected tdxImageButton mZdyImageBtn2 = null;// 自定义按钮2

    private tdxImageButton mOemZdyButton = null;// 自定义工具按钮
    private tdxImageButton mImageShare;// 分享按钮

    protected tdxImageButton mLevelSwitch;
    protected tdxImageButton mImageDyzxClear = null;// feature for customede,top right
    /**
     * Count taken from notify 1342177455. A value above 1 shows the switch arrow on the title
     * switch, the HqggHeader and the HqggCache.
     */
    private int mGGViewNum = 0;// stand for domain number in custom domain frame

    private tdxImageButton mZXGBig = null;
    private tdxImageButton mSetSkin = null;// feature for customede,top right

    private RelativeLayout mRelativeLayoutZdyBtn = null;
    private View.OnClickListener mZdyBtnClickListener = null;

    protected tdxHqggHeader mHqggHeader;// feature for customede

    private tdxHqggCache mHqggCache;// feature for customede

    private Button mCheckFzBt = null;
    private int mFzFont = 0;// 分组版面的字号

    /**
     * Tracks the center-slot rule so SetTopbarStyle can skip work when the style is unchanged; 0
     * matches the CENTER_IN_PARENT rule set in InitView.
     */
    private int mCurTopBarStyle = 0;// 标题栏的显示方式

    /**
     * Set after a skin toggle and cleared by a handler post 1000 ms later, so taps within that
     * second are ignored.
     */
    private boolean mbLockSetSkin = false;// 锁定SetSkin为了防止频繁切换要做的限制
    private boolean mZXGBigFlag = false; // 放大标志位
    private tdxSharedReferences mSharedPref; // 存放放大的标志位，目前只用来存放自选股的放大标志

    // 三方分享控件
    private tdxSfShare mToolShare;

    // 交易下拉按钮
    protected V3JyDropListBtn mV3JyDropListBtn;

    private String mPicPath;
    /**
     * Guards initCtrl so the shared controls and their listeners are built only once per instance.
     */
    private boolean mbInitFlag = false;
    private boolean mbUseFlutterSearchFlag = true;

    /**
     * Builds the FrameSec and FrameSec3 views; its style is switched before each GetTopFrameSec
     * call.
     */
    private TopBarFrameSec mTopBarFrameSec;

    private tdxZdyListViewClickProcess mTdxZdyListViewClickProcess;

    private tdxSizeSetV2.tdxFontInfo mFtNormalSize;
    /**
     * SHOWZXGBIG frame config. When no "TopBarAa" preference is saved, 1 makes mZXGBig start with
     * the big image.
     */
    private int mShowzxgbig = 0;
    private int mZxgSyncWebFlag = 0;

    /**
     * Creates every shared control once. It is called at the start of most public methods, so
     * whichever runs first builds everything. All sizes come from ICON_WIDTH, ICON_HEIGHT and the
     * font fields, which the constructor's initCtrlSize call has already filled.
     */
    private void initCtrl(Context context) {
        if (mbInitFlag) return;
        mbInitFlag = true;

        mYht = new tdxImageButton(context);

        // Clears the default button background so only the named images show; most image buttons
        // below repeat this.
        mYht.getBackground().setAlpha(0);
        mYht.SetResName("btn_topbar_zh", "btn_topbar_zh_p");

        mYht.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no sliding menu on the root view the tap does nothing. Otherwise the menu
                // is toggled and SetMenuView refreshes its content and caches mGrzxViewBase.
                if (tdxFWRootView.getInstance().GetSlidingMenu() == null) {
                    return;
                }

                tdxFWRootView.getInstance().GetSlidingMenu().toggle();
                SetMenuView();
            }
        });
        LayoutParams lpYht = new LayoutParams(ICON_WIDTH, ICON_HEIGHT);
        lpYht.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mYht.setLayoutParams(lpYht);

        mGnMore = new tdxImageButton(context);
        mGnMore.SetResName("img_toolbar_more", "img_toolbar_more");

        mGnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Colours and sizes are reloaded before each popup. The tag is the tool name that
                // GetContViewByName stored for a More-type entry, and ShowGnMore looks up its
                // child items by that name.
                LoadXtColorSet();
                LoadXtFontAndEdgeSet();
                String tag = (String) v.getTag();
                ShowGnMore(tag);
            }
        });

        LayoutParams lpGnMore = new LayoutParams(ICON_WIDTH, ICON_HEIGHT);
        lpGnMore.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mGnMore.setLayoutParams(lpGnMore);

        mBackBtn = new tdxImageButton(context);
        mBackBtn.SetResName("img_back", "img_back_P");
        mBackBtn.setPadding(0, 0, 0, 0);
        mBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击返回时，若软键盘是打开的，则先关闭软键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is closed before any navigation so it is not left over the next
                // screen.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                // There are three back paths. If the current view is a proxy activity, the task
                // moves to the background, "MoveToTaskBack" is saved as true, and ExitByGoBack
                // runs 200 ms later. A Back2 tag pops to the flag view when possible. Any other
                // tag posts message 1342177300 with arg1 also 1342177300.
                if (tdxAppFuncs.getInstance().GetViewManage() != null && tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null && tdxAppFuncs.getInstance().GetViewManage().GetCurView().proxyActivity()) {
                    tdxAppFuncs.getInstance().getMainActivity().moveTaskToBack(true);

                    tdxSharedReferences sharedRefs = new tdxSharedReferences(mContext);
                    sharedRefs.putValue("MoveToTaskBack", true);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tdxAppFuncs.getInstance().GetViewManage().GetCurView().ExitByGoBack();
                        }
                    }, 200);
                } else if (TextUtils.equals(GetBtnToolNameByTag(mBackBtn), "Back2")) {
                    // A return of 0 means no flag view can be reached, so the plain message goes
                    // out with arg1 left at 0; otherwise the web call tdxPopToFlag handles it.
                    if (tdxAppFuncs.getInstance().GetViewManage().IsCanPopToFlagView() == 0) {
                        Message msg = new Message();
                        msg.what = 1342177300;
                        mHandler.sendMessage(msg);
                    } else {
                        tdxAppFuncs.getInstance().SetModuleWebCall("tdxPopToFlag", "", "", "", null);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 1342177300;
                    msg.arg1 = 1342177300;
                    mHandler.sendMessage(msg);
                }
            }
        });
        // Shrinks the icon box by 30 scaled design units. For example, ICON_WIDTH 120 at HRate 1.0
        // gives 90. These values size the back, find, refresh, skin and custom buttons; width is
        // reassigned at the account-switch step.
        int width = (int) (ICON_WIDTH - 30 * tdxAppFuncs.getInstance().GetHRate());
        int height = (int) (ICON_HEIGHT - 30 * tdxAppFuncs.getInstance().GetVRate());
        LayoutParams lpImageBack = new LayoutParams(width, height);
        lpImageBack.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mBackBtn.setLayoutParams(lpImageBack);

        mImageShare = new tdxImageButton(context);
        mImageShare.getBackground().setAlpha(0);
        mImageShare.SetResName("tool_share", "tool_share");
        mImageShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends notify 1342181512 with "NoBottomTool" to whatever view is current.
                tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342181512, "NoBottomTool", "", 0L);
            }
        });

        LayoutParams lpImageShare = new LayoutParams(ICON_WIDTH, ICON_HEIGHT);
        lpImageShare.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mImageShare.setLayoutParams(lpImageShare);

        mImageFind = new tdxImageButton(context);
        mImageFind.getBackground().setAlpha(0);
        mImageFind.SetResName("btn_topbar_find", "btn_topbar_find_p");
        mImageFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the search action, then opens the "FlutterSearch" item when one is
                // configured, passing tdxSingleInStack=true and recolouring the status bar to the
                // top bar BackColor. Without that item, the openpyxgdialog module action runs with
                // tabIndex "1". The FindEx view repeats this flow but with an empty parameter.
                tdxXwtjUtil.getInstance().addZxgSearch();
                String findItemkey = "FlutterSearch";
                tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(findItemkey);
                if (null != itemInfo) {
                    TdxFunctionUtil.setStatusBarState(mContext, 0);
                    Bundle df = new Bundle();
                    df.putBoolean("tdxSingleInStack", true);
                    tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(itemInfo, df);
                    // 刷新状态栏颜色
                    StatusBarUtil.setColorForDrawerLayout((Activity) mContext, tdxFWRootView.getInstance().GetSlidingMenu(), tdxColorSetV2.getInstance().GetTopBarColor("BackColor"), 0);
                } else {
                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("tabIndex", "1");
                        tdxAppFuncs.getInstance().SetModuleActions(mContext, "openpyxgdialog", jsonObject.toString(), UIPhoneTopBarV2.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Only vertical centring is set, so the button's horizontal position follows its slot and
        // margins.
        LayoutParams lpImageFind = new LayoutParams(width, height);
        lpImageFind.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        mImageFind.setPadding(0, 0, 0, 0);
        mImageFind.setLayoutParams(lpImageFind);

        mJycxFreshBtn = new tdxImageButton(context);
        mJycxFreshBtn.getBackground().setAlpha(0);
        mJycxFreshBtn.SetResName("btn_topbar_fresh", "btn_topbar_fresh_p");
        mJycxFreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickImgRefresh(mJycxFreshBtn);
            }
        });

        LayoutParams lpJycxFreshBtn = new LayoutParams(width, height);
        lpJycxFreshBtn.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mJycxFreshBtn.setPadding(0, 0, 0, 0);
        mJycxFreshBtn.setLayoutParams(lpJycxFreshBtn);

        // Starts with the refresh images. SetCurCode, or the single-child More mapping, replaces
        // them, and clickImgBtn decides the action from its tag.
        mOpZxgBtn = new tdxImageButton(context);
        mOpZxgBtn.getBackground().setAlpha(0);
        mOpZxgBtn.SetResName("btn_topbar_fresh", "btn_topbar_fresh_p");
        mOpZxgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickImgBtn(v);
            }
        });

        mScMore = new tdxTextView(context, 1);
        mScMore.setText("更多");
        mScMore.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        mScMore.setTextSize(FONT_CLICKABLE);
        mScMore.SetCommboxFlag(true);
        mScMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1342177281;
                msg.arg1 = 788529152;
                msg.arg2 = 2;
                mHandler.sendMessage(msg);
            }
        });
        LayoutParams lpScMore = new LayoutParams(TOOLBAR_ZDYBTN_WIDTH, LayoutParams.MATCH_PARENT);
        lpScMore.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mScMore.setLayoutParams(lpScMore);

        // The container owns the click, id 11 and the JSON tag, so the inner text view can be
        // restyled per role without touching click handling.
        mRelativeLayoutZdyBtn = new RelativeLayout(mContext);
        LayoutParams lpZdyBtn = new LayoutParams(width, height);
        lpZdyBtn.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        mRelativeLayoutZdyBtn.setLayoutParams(lpZdyBtn);

        mZdyBtn1 = new tdxTextView(context, 1);
        mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
        mZdyBtn1.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("CtrlTxtColor"));
        mZdyBtn1.setTextSize(FONT_CLICKABLE);
        mZdyBtn1.SetCommboxFlag(true);

        // Default role is ZXGEdit; GetContViewByName overwrites this tag whenever it hands the
        // container out for another role.
        mRelativeLayoutZdyBtn.setTag(GetBtnJsObjTag("ZXGEdit"));
        mRelativeLayoutZdyBtn.setId(11);
        LayoutParams lpZdyBtn1 = new LayoutParams(width, height);
        lpZdyBtn1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        mRelativeLayoutZdyBtn.setOnClickListener(mZdyBtnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Editing is refused with a toast while the current group is the one
                // IsCurZxgJyccFz reports. Otherwise a 1342181502 message carries the container id
                // (11) and its tag.
                if (tdxProcessHq.getInstance().IsCurZxgJyccFz()) {
                    Toast.makeText(tdxAppFuncs.getInstance().getMainActivity(), "我的持仓不能编辑", Toast.LENGTH_LONG).show();
                } else {
                    Message msg = new Message();
                    msg.what = 1342181502;
                    msg.arg1 = v.getId();
                    msg.obj = v.getTag();
                    try {
                        // In the FindFzStk role, the click opens the openpyxgdialog action with
                        // "FindFzStk" and returns before the message is sent.
                        if (msg.obj != null && msg.obj instanceof JSONObject && TextUtils.equals(((JSONObject) msg.obj).getString("itemtoolname"), "FindFzStk")) {
                            tdxAppFuncs.getInstance().SetModuleActions("openpyxgdialog", "FindFzStk", null);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(msg);
                }
            }
        });

        mZdyBtn1.setLayoutParams(lpZdyBtn1);
        mRelativeLayoutZdyBtn.addView(mZdyBtn1);

        // Posts 1342181502 with its own id 12 until a later name or updateBtnStatus installs
        // another listener.
        mZdyBtn2 = new tdxTextView(context, 1);
        mZdyBtn2.setText("");
        mZdyBtn2.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("CtrlTxtColor"));
        mZdyBtn2.setTextSize(FONT_CLICKABLE);
        mZdyBtn2.setId(12);
        mZdyBtn2.SetCommboxFlag(true);
        mZdyBtn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1342181502;
                msg.arg1 = v.getId();
                mHandler.sendMessage(msg);
            }
        });
        LayoutParams lpZdyBtn2 = new LayoutParams(TOOLBAR_ZDYBTN_WIDTH, LayoutParams.MATCH_PARENT);
        lpZdyBtn2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mZdyBtn2.setLayoutParams(lpZdyBtn2);

        // Clicking posts 1342181502 with arg1 fixed at 1, the same code the DyzxSet name uses.
        mZdyImageBtn2 = new tdxImageButton(context);
        mZdyImageBtn2.getBackground().setAlpha(0);
        mZdyImageBtn2.setBackgroundDrawable("dyzx_set", "dyzx_set_p");
        LayoutParams lpZdyImageBtn2 = new LayoutParams(ICON_WIDTH, ICON_HEIGHT);
        lpZdyImageBtn2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mZdyImageBtn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1342181502;
                msg.arg1 = 1;
                mHandler.sendMessage(msg);
            }
        });
        mZdyImageBtn2.setLayoutParams(lpZdyImageBtn2);

        // TAB按钮
        mTabBtn = new TopbarTabBtn(context);
        // Tab control is TOOLBAR_TEXT_WIDTH wide and 40 scaled design units high, centred in its
        // slot.
        LayoutParams lpTabBtn = new LayoutParams(TOOLBAR_TEXT_WIDTH, (int) (40 * tdxAppFuncs.getInstance().GetVRate()));
        lpTabBtn.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mTabBtn.GetShowView().setLayoutParams(lpTabBtn);
        // A tab click forwards the tab number to the current view as notify 1342177417, and does
        // nothing when there is no current view.
        mTabBtn.SetTopBarTabClickListener(new TopbarTabBtn.TopbarTabClickListener() {

            @Override
            public void onClickTabBtn(int iNo) {
                if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null) {
                    tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177417, iNo, 0, 0L);
                }
            }
        });

        // One LayoutParams object is shared by mZdyTextView and mJyTextView, so a change to it
        // affects both.
        LayoutParams lpTextView = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lpTextView.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        // The title gets its own params from setTextViewParam; the same helper restyles
        // replacement headers later.
        mTextView = new tdxGridHeader(context, this);
        setTextViewParam();

        mZdyTextView = new tdxGridHeader(context, this);
        mZdyTextView.setTextSize(FONT_SIZE);
        mZdyTextView.setLayoutParams(lpTextView);
        mZdyTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        mZdyTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        mZdyTextView.setText("");

        mJyTextView = new tdxGridHeader(context, this);
        mJyTextView.setTextSize(FONT_SIZE);
        mJyTextView.setLayoutParams(lpTextView);
        mJyTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        mJyTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        mJyTextView.setText("");

        // Square box using ICON_WIDTH for both sides.
        LayoutParams lpImgCancel = new LayoutParams(ICON_WIDTH, ICON_WIDTH);
        lpImgCancel.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        mImgCancel = new tdxImageButton(context);
        mImgCancel.SetResName("btn_close", "btn_close");
        mImgCancel.setLayoutParams(lpImgCancel);
        mImgCancel.setId(13);
        mImgCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Posts 1342181502 with id 13, then asks tdxWeexMODULE to run tdxCloseWeexSdjy.
                Message msg = new Message();
                msg.what = 1342181502;
                msg.arg1 = v.getId();
                mHandler.sendMessage(msg);
                tdxAppFuncs.getInstance().SetModuleActions(mContext, "tdxWeexMODULE", "tdxCloseWeexSdjy", "", null, null);
            }
        });

        mImageDyzxClear = new tdxImageButton(context);
        mImageDyzxClear.getBackground().setAlpha(0);
        mImageDyzxClear.SetResName("dyzx_clear", "dyzx_clear");
        mImageDyzxClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Posts 1342181502 with arg1 2 for the clear action.
                Message msg = new Message();
                msg.what = 1342181502;
                msg.arg1 = 2;
                mHandler.sendMessage(msg);
            }
        });

        LayoutParams lpImageDyzxClear = new LayoutParams(ICON_WIDTH, ICON_HEIGHT);
        lpImageDyzxClear.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mImageDyzxClear.setLayoutParams(lpImageDyzxClear);

        // 切换账号
        mZhqhBtn = new tdxImageButton(context);
        // Account-switch button; the account list is built fresh on every click.
        mZhqhBtn.getBackground().setAlpha(0);
        mZhqhBtn.SetResName("btn_xzzh", "btn_xzzh");
        mZhqhBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a trade login (IsJyLogin(-1)) and a current view with base item info;
                // otherwise it toasts or returns silently.
                if (!tdxAppFuncs.getInstance().IsJyLogin(-1)) {
                    tdxAppFuncs.getInstance().ToastTs("请先登录交易");
                    return;
                }
                tdxItemInfo itemInfo = null;
                if (tdxAppFuncs.getInstance().GetViewManage() != null && tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null) {
                    itemInfo = tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetBaseItemInfo();
                }
                if (itemInfo == null) {
                    return;
                }
                Bundle data = new Bundle();
                data.putString("logintypetdxItemInfo", itemInfo.mstrID);
                // View type 790036480 is created with the current item's ID under
                // "logintypetdxItemInfo" and inflated with this top bar's handler.
                mVBDlzhgl = UIViewManage.CreateViewBase(mContext, 790036480, data);
                mVBDlzhgl.setBundleData(data);
                mViewGlzhgl = mVBDlzhgl.InitView(mHandler, mContext);

                // Height is the smaller of three rows plus padding and the space above three
                // bottom bars. At VRate 1.0 the rows give 62.5×3+6 = 193 px; if the screen height
                // minus 3×bottom-bar height is 150, the popup is 150 px.
                int height = (int) (62.5 * 3 * tdxAppFuncs.getInstance().GetVRate() + 6 * tdxAppFuncs.getInstance().GetVRate());
                int popheight = tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetBottomBarHeight() * 3;

                mPopupView = new PopupWindow(mContext);
                final PopupWindow accountPopup = mPopupView;
                mPopupView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_dialog"));
                mPopupView.setContentView(mViewGlzhgl);
                // Closing the popup also exits its content view, so the view does not outlive the
                // list.
                mPopupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (mVBDlzhgl != null) {
                            mVBDlzhgl.ExitView();
                        }
                        if (mPopupView == accountPopup) {
                            mPopupView = null;
                        }
                    }
                });

                // Width is the screen width minus 50 scaled design units.
                mPopupView.setHeight(popheight < height ? popheight : height);
                mPopupView.setWidth((int) (tdxAppFuncs.getInstance().GetWidth() - 50 * tdxAppFuncs.getInstance().GetHRate()));
                mPopupView.setFocusable(true);
                mPopupView.setOutsideTouchable(true);
                if (!mPopupView.isShowing()) {
                    mPopupView.showAsDropDown(mZhqhBtn);
                    mPopupView.update();
                }
            }
        });

        // set skin
        mSetSkin = new tdxImageButton(context);
        mSetSkin.getBackground().setAlpha(0);
        mSetSkin.SetResName("btn_topbar_skin", "btn_topbar_skin");
        mSetSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while the 1-second lock from the previous toggle is active.
                if (mbLockSetSkin) return;

                tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext);
                // When "SUP_SYSTEM" (follow-system mode) is on, a tips notification is shown
                // instead of switching. When skin resources are missing, nothing happens.
                if (sharedReferences.getBooleanValue("SUP_SYSTEM", false)) {
                    tdxAppFuncs.getInstance().SendSubscribeNotification("TDX_SHOW_TIPS", "提示" + "," + "当前设置为跟随系统模式，可以在我的设置中关闭此模式选择其它皮肤");
                    return;
                } else {
                    if (!FileUtils.hasSkinResource(mContext)) {
                        return;
                    }
                }

                try {
                    if (tdxFrameCfgV3.getInstance() != null && tdxFrameCfgV3.getInstance().GetTdxSkinMan() != null && tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo() != null) {
                        tdxSkinMan.tdxSkinInfo info = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo();
                        // Toggles between the first two skins: current index 0 selects 1, and any
                        // other index selects 0, so index 2 also goes to 0.
                        int index = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetIndexBySkinInfo(info) == 0 ? 1 : 0;

                        JSONObject object = new JSONObject();
                        object.put("SetType", "#GetColorSet#");
                        object.put("CurNo", index);

                        tdxAppFuncs.getInstance().SetModuleActions(mContext, "tdxSetXTSet", object.toString(), UIPhoneTopBarV2.this);

                        // For "Dark" the light-status-bar flag is set; on API 23+ it goes straight
                        // into the decor view's system UI flags, and below that through
                        // StatusBarLightMode. Other styles use the layout-stable flag. A null
                        // style leaves the status bar alone.
                        String barStyle = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetBarStyle();
                        if (barStyle != null) {
                            if (barStyle.equals("Dark")) {
                            	if (Build.VERSION.SDK_INT >= 23)
                            	{
                            		tdxAppFuncs.getInstance().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            	}
                            	else
                            		TdxFunctionUtil.StatusBarLightMode(tdxAppFuncs.getInstance().__getBaseActivity(),true,View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            } else {
                            	if (Build.VERSION.SDK_INT >= 23)
                            	{
                            		 tdxAppFuncs.getInstance().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            	}
                            	else 
                            		TdxFunctionUtil.StatusBarLightMode(tdxAppFuncs.getInstance().__getBaseActivity(),false,View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }

                        // NAVIGATIONBAR config 0 paints the navigation bar with the top bar
                        // BackColor, and 2 uses NavigationBarColor. Other values and API levels
                        // below 21 leave it unchanged.
                        int NAVIGATION = tdxAppFuncs.getInstance().GetQsCfgIntFrame("NAVIGATIONBAR", 0);
                        if (Build.VERSION.SDK_INT >= 21) {
                            if (NAVIGATION == 0) {
                                tdxAppFuncs.getInstance().getWindow().setNavigationBarColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
                            } else if (NAVIGATION == 2) {
                                tdxAppFuncs.getInstance().getWindow().setNavigationBarColor(tdxColorSetV2.getInstance().GetTopBarColor("NavigationBarColor"));
                            }
                        }
                        // The lock is set only after a successful switch; if any step throws, the
                        // empty catch swallows it and the lock stays off.
                        mbLockSetSkin = true;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mbLockSetSkin = false;
                            }
                        }, 1000);
                    }
                } catch (Exception e) {
                }
            }
        });

        LayoutParams lpSetSkin = new LayoutParams(width, height);
        lpSetSkin.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        mSetSkin.setPadding(0, 0, 0, 0);
        mSetSkin.setLayoutParams(lpSetSkin);

        // Default flag true means the next click sends the "3" notify.
        mZXGBigFlag = true;
        mZXGBig = new tdxImageButton(context);
        mZXGBig.getBackground().setAlpha(0);
        mSharedPref = new tdxSharedReferences(mContext);

        // A saved "TopBarAa" value wins: "1" shows the big image with flag false, and any other
        // non-empty value shows the small image with flag true. With nothing saved, SHOWZXGBIG
        // decides only the image, and the flag stays true.
        if (!mSharedPref.getStringValue("TopBarAa").isEmpty()) {
            if (mSharedPref.getStringValue("TopBarAa").equals("1")) {
                mZXGBig.SetResName("img_ZXGBig", "img_ZXGBig");
                mZXGBigFlag = false;
            } else {
                mZXGBig.SetResName("img_ZXGSm", "img_ZXGSm");
                mZXGBigFlag = true;
            }
        } else if (mShowzxgbig == 1) {
            mZXGBig.SetResName("img_ZXGBig", "img_ZXGBig");
        } else {
            mZXGBig.SetResName("img_ZXGSm", "img_ZXGSm");
        }

        mZXGBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click alternates notify 1342181509 between arg 3 (when the flag is true)
                // and arg 4, and swaps the image. This click does not write "TopBarAa".
                if (mZXGBigFlag) {
                    tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342181509, 3, 0, 0L);
                    mZXGBig.SetResName("img_ZXGBig", "img_ZXGBig");
                    mZXGBigFlag = false;
                } else {
                    tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342181509, 4, 0, 0L);
                    mZXGBig.SetResName("img_ZXGSm", "img_ZXGSm");
                    mZXGBigFlag = true;
                }
            }
        });

        LayoutParams lpZXGBtn = new LayoutParams(ICON_WIDTH, ICON_HEIGHT);
        lpZXGBtn.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mZXGBig.setLayoutParams(lpZXGBtn);

        // width is reused here as a 65-design-unit square for the account-switch button, e.g. 97
        // px at HRate 1.5.
        width = (int) (tdxAppFuncs.getInstance().GetHRate() * 65);

        LayoutParams lpZhqh = new LayoutParams(width, width);
        lpZhqh.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mZhqhBtn.setLayoutParams(lpZhqh);

        // 添加到自选股分组
        mCheckFzBt = new Button(mContext);
        // Group button with fixed white text. Its size is converted from pixels to sp by
        // GetTdxSize because setTextSize takes sp, and clicks post 1342181510.
        mCheckFzBt.setTextColor(0xffffffff);
        mCheckFzBt.setText("分组");
        mCheckFzBt.setTextSize(GetTdxSize(mFzFont));
        mCheckFzBt.setGravity(Gravity.CENTER);
        mCheckFzBt.getBackground().setAlpha(0);
        mCheckFzBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1342181510;
                mHandler.sendMessage(msg);
            }
        });

        // Width is 80 design units scaled by VRate; height is the icon height.
        LayoutParams lpZXGFZ = new LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(80), ICON_HEIGHT);
        lpZXGFZ.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mCheckFzBt.setLayoutParams(lpZXGFZ);

        // OEM custom button. Its images and click action are assigned only when a name starting
        // with "Oemzdy" is resolved.
        mOemZdyButton = new tdxImageButton(context);
        mOemZdyButton.getBackground().setAlpha(0);

        LayoutParams lpOemZdy = new LayoutParams(ICON_WIDTH - tdxAppFuncs.getInstance().GetValueByVRate(30), ICON_HEIGHT - tdxAppFuncs.getInstance().GetValueByVRate(30));
        lpOemZdy.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mOemZdyButton.setLayoutParams(lpOemZdy);
    }

    /**
     * Asks the current view to refresh quotes, then spins one TopBarFreshAnimation shared through
     * tdxAppFuncs on the given button for 700 ms. The animation is created on first use and
     * replaced by ResetView. Both callers pass mJycxFreshBtn.
     */
    private void clickImgRefresh(tdxImageButton freshBtn) {

        if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null) {
            tdxAppFuncs.getInstance().GetViewManage().GetCurView().onHqRefresh();
        }

        if (tdxAppFuncs.getInstance().getFreshAnim() == null) {
            TopBarFreshAnimation cpAnim = new TopBarFreshAnimation(mContext);
            tdxAppFuncs.getInstance().setFreshAnim(cpAnim);
        }

        /**
         * 刷新动画停止之后将图片恢复
         */

        ((TopBarFreshAnimation) tdxAppFuncs.getInstance().getFreshAnim()).setOnAnimationStopListener(new TopBarFreshAnimation.OnAnimationStopListener() {
            @Override
            public void onStop() {
                // When the animation stops, the static refresh images are restored, because
                // setImageDrawable below swapped them out.
                freshBtn.SetResName("btn_topbar_fresh", "btn_topbar_fresh_p");
            }
        });

        freshBtn.setImageDrawable(tdxAppFuncs.getInstance().getFreshAnim());
        tdxAppFuncs.getInstance().getFreshAnim().start(); // 开始执行刷新动画
        // Looping is switched on after start so the animation repeats until the 700 ms stop below.
        tdxAppFuncs.getInstance().getFreshAnim().setOneShot(false);

        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tdxAppFuncs.getInstance().getFreshAnim().stop();// 结束执行刷新动画
            }
        }, 700);
    }

    /**
     * 获取对应tag
     *
     * @return 包含itemtoolname的JSON对象
     */
    private JSONObject GetBtnJsObjTag(String str) {
        // A null or empty name yields an empty object, which GetBtnToolNameByTag reads as "".
        JSONObject jsonObject = new JSONObject();
        String tag = "";

        try {
            if (!TextUtils.isEmpty(str)) {
                tag = str;
                jsonObject.put("itemtoolname", tag);
            }
        } catch (Exception e) {
        }

        return jsonObject;
    }

    /**
     * Returns the itemtoolname of a JSON tag, or "" for a null view, a missing or non-JSON tag, or
     * a missing key.
     */
    private String GetBtnToolNameByTag(View v) {
        if (v == null) {
            return "";
        }

        Object tag = v.getTag();
        if (tag != null && tag instanceof JSONObject) {
            return ((JSONObject) tag).optString("itemtoolname", "");
        } else {
            return "";
        }
    }

    @Override
    public boolean ProcessBackByTopBar() {
        if (mBackBtn == null) {
            return false;
        }
        if (mBackBtn.isShown()) {
            mBackBtn.performClick();
            return true;
        }
        return false;
    }

    /**
     * Turns design units into pixels using the horizontal or vertical rate. For example, an "Edge"
     * of 30 at HRate 1.5 gives 45 px margins. It runs once from the constructor; a second call
     * would scale the *= fields again.
     */
    protected void initCtrlSize() {
        TOOLBAR_ICON_WIDTH *= tdxAppFuncs.getInstance().GetHRate();
        TOOLBAR_TEXT_WIDTH *= tdxAppFuncs.getInstance().GetHRate();
        TOOLBAR_IMG_WIDTH *= tdxAppFuncs.getInstance().GetHRate();
        TOOLBAR_BTN_WIDTH = (int) (55 * tdxAppFuncs.getInstance().GetHRate());
        TOOLBAR_MIDBTN_WIDTH = (int) (40 * tdxAppFuncs.getInstance().GetHRate());
        TOOLBAR_ZDYBTN_WIDTH = (int) (70 * tdxAppFuncs.getInstance().GetHRate());
        TOOLBAR_BTNFONTSIZE_WIDTH *= tdxAppFuncs.getInstance().GetHRate();
        MARGIN_RIGHT = (int) (12 * tdxAppFuncs.getInstance().GetHRate());
        MARGIN_LEFT = (int) (10 * tdxAppFuncs.getInstance().GetHRate());

        TOOLBAR_LEFT_MARGIN = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
        TOOLBAR_RIGHT_MARGIN = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
        ICON_HEIGHT = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("IconY") * tdxAppFuncs.getInstance().GetVRate());
        ICON_WIDTH = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());

        // Font sizes go through GetFontSize1080 from the top bar font info; FzFont is converted
        // again to sp for the group button.
        FONT_SIZE = (int) tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font"));
        FONT_CLICKABLE = (int) tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("FontEdit"));
        mFzFont = (int) tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("FzFont"));
    }

    /**
     * Registers this object as the top bar for UIViewBase and hooks the shared item-click
     * processor, then sizes and colours the bar and creates the slot layouts. InitView comes
     * later.
     */
    public UIPhoneTopBarV2(Context context, Handler handle) {
        super(context, handle);
        mClassName = "com.syvitix.toolbar.UIPhoneTopBarV2";
        UIViewBase.SetUITopBar(this);
        mTopBarFrameSec = new TopBarFrameSec(context);
        mTdxZdyListViewClickProcess = tdxAppFuncs.getInstance().GetItemInfoClickProcess();
        mTdxZdyListViewClickProcess.SetOnGetPreParamListener(new tdxZdyListViewClickProcess.OnGetPreParamListener() {
            @Override
            public void onGetPreParam(tdxItemInfo tdxItemInfo, Bundle preParam) {
                // Before the "DJDL" item opens, the current stock code and setcode are added to
                // its pre-params as zqdm and domain. Other items, or a null ID, pass through
                // unchanged.
                if (tdxItemInfo != null && preParam != null) {
                    if (tdxItemInfo.mstrID == null) return;
                    if (tdxItemInfo.mstrID.equals("DJDL")) {
                        preParam.putString("zqdm", mCurStkCode);
                        preParam.putInt("domain", mCurStkSetcode);
                    }
                }
            }
        });

        // Sizes must be computed before anything reads ICON_WIDTH or the font fields.
        initCtrlSize();

        mFtNormalSize = tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font");
        LoadXtColorSet();
        LoadXtFontAndEdgeSet();
        // Frame configs read once here: SHOWZXGBIG controls the default image of mZXGBig, and
        // ZXGSYNCWEB is stored in mZxgSyncWebFlag.
        mShowzxgbig = tdxAppFuncs.getInstance().GetQsCfgIntFrame("SHOWZXGBIG", 0);
        mZxgSyncWebFlag= tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGSYNCWEB", 0);

        // Slots are created in the constructor so their ids exist before InitView adds the
        // RIGHT_OF and LEFT_OF rules and before SetTopbarStyle reads them.
        mLayoutLeft1 = new RelativeLayout(context);
        mLayoutLeft2 = new RelativeLayout(context);
        mLayoutCenter = new RelativeLayout(context);
        mLayoutRight1 = new RelativeLayout(context);
        mLayoutRight2 = new RelativeLayout(context);
        mLayoutCancel = new RelativeLayout(context);

        mLayoutLeft1.setId(ID_LEFT1);
        mLayoutLeft2.setId(ID_LEFT2);
        mLayoutCenter.setId(ID_CENTER);
        mLayoutRight1.setId(ID_RIGHT1);
        mLayoutRight2.setId(ID_RIGHT2);
        mLayoutCancel.setId(ID_CANCEL);
        // onSendOper turns this subscription into a refresh animation; ExitView unregisters it.
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "MSG_TDX_TABBAR_CLICK_MSG_SUFFIX", "");
    }

    // 加载公共字号、边距、图标信息
    protected void LoadXtFontAndEdgeSet() {
        // Popup row metrics. The icon height is derived from the "IconX" width setting scaled by
        // VRate; no height key is read.
        mPopEdge_LR = tdxSizeSetV2.getInstance().GetPop_NewsEdge("Edge") * tdxAppFuncs.getInstance().GetHRate();
        mPopFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetPop_NewsFontInfo("Font"));
        mPopIconWidth = tdxSizeSetV2.getInstance().GetPop_NewsEdge("IconX") * tdxAppFuncs.getInstance().GetHRate();
        mPopIconHeight = tdxSizeSetV2.getInstance().GetPop_NewsEdge("IconX") * tdxAppFuncs.getInstance().GetVRate();
        mPopSpace_Icon = tdxSizeSetV2.getInstance().GetPop_NewsEdge("Space") * tdxAppFuncs.getInstance().GetHRate();
    }

    // 加载颜色配置信息
    protected void LoadXtColorSet() {
        mPopBackColor = tdxColorSetV2.getInstance().GetPop_NewsColor("BackColor");
        mPopTxtColor = tdxColorSetV2.getInstance().GetPop_NewsColor("TxtColor");
        mPopDividerColor = tdxColorSetV2.getInstance().GetPop_NewsColor("DivideColor");
    }

    protected RelativeLayout mLayoutLeft1; // 左边一组
    protected RelativeLayout mLayoutLeft2; // 左边二组
    protected RelativeLayout mLayoutCenter; // 中间
    protected RelativeLayout mLayoutRight1; // 右边一组
    protected RelativeLayout mLayoutRight2; // 右边二组
    protected RelativeLayout mLayoutCancel; // 返回

    /**
     * Slot ids 1 to 6 only need to be unique inside mContlayout for the relative rules; ids 11 to
     * 13 on buttons are sent as message arg1.
     */
    private static final int ID_LEFT1 = 1;
    private static final int ID_LEFT2 = 2;
    private static final int ID_CENTER = 3;
    private static final int ID_RIGHT1 = 4;
    private static final int ID_RIGHT2 = 5;
    private static final int ID_CANCEL = 6;
    /**
     * Key passed to GetJavaViewInfo to read a guide view's instance id in the generic tool click.
     */
    public static final int ZDY_WEEXINSTANCEID = 80;

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mHandler = handler;

        mlayout = new RelativeLayout(context);
        SetShowView(mlayout);

        mContlayout = new RelativeLayout(context);

        mContlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
        LayoutParams lpLL = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        LayoutParams lpCT = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        LayoutParams lpLT = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        LayoutParams lpRT = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        LayoutParams lpRR = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        LayoutParams lpCLG = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        // Only the outer slots get the configured edge margins; left2 and right2 attach to them by
        // id.
        lpLL.leftMargin = TOOLBAR_LEFT_MARGIN;
        lpRT.rightMargin = TOOLBAR_RIGHT_MARGIN;

        lpLL.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        lpLT.addRule(RelativeLayout.RIGHT_OF, mLayoutLeft1.getId());
        lpCT.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        lpRT.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        lpRR.addRule(RelativeLayout.LEFT_OF, mLayoutRight1.getId());
        // The cancel slot also aligns to the parent's left, 50 scaled units in, so it can overlap
        // left-side content.
        lpCLG.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        lpCLG.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(50);

        mLayoutLeft1.setLayoutParams(lpLL);
        mLayoutLeft2.setLayoutParams(lpLT);
        mLayoutCenter.setLayoutParams(lpCT);
        mLayoutRight1.setLayoutParams(lpRT);
        mLayoutRight2.setLayoutParams(lpRR);
        mLayoutCancel.setLayoutParams(lpCLG);

        mContlayout.addView(mLayoutLeft1);
        mContlayout.addView(mLayoutLeft2);
        mContlayout.addView(mLayoutCenter);
        mContlayout.addView(mLayoutRight1);
        mContlayout.addView(mLayoutRight2);
        mContlayout.addView(mLayoutCancel);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mlayout.addView(mContlayout, lp);

        return mlayout;
    }

    /**
     * Empties the slots but keeps the shared controls, so they can be re-added. Android rejects
     * adding a view that still has a parent.
     */
    private void RemoveAllView() {
        mLayoutLeft1.removeAllViews();
        mLayoutLeft2.removeAllViews();
        mLayoutCenter.removeAllViews();
        mLayoutRight1.removeAllViews();
        mLayoutRight2.removeAllViews();
        mLayoutCancel.removeAllViews();
    }

    @Override
    public void SetTopBarType(int iType) {
        initCtrl(mContext);
        RemoveAllView();
        // Presets 1, 5 and 40 show the menu button when the YHT config is 1 (the default), and the
        // title.
        if (iType == 1 || iType == 5 || iType == 40) {
            if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) == 1) {
                SetMenuView();
                mLayoutLeft1.addView(mYht);
            }

            mLayoutCenter.addView(mTextView.GetShowView(true));
            mlayout.requestLayout();

        } else if (iType == 16) {
            // Preset 16 puts mZdyBtn2, relabelled "完成", on the left.
            mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("完成"));
            mLayoutLeft1.addView(mZdyBtn2);

            mLayoutCenter.addView(mTextView.GetShowView(false));
            mlayout.requestLayout();

        } else if (iType == 18 || iType == 23) {

            mLayoutLeft1.addView(mBackBtn);

            mLayoutCenter.addView(mTextView.GetShowView(true));
            mlayout.requestLayout();

        } else if (iType == 11) {

            // Preset 11 adds, when QSID is 999, the more button (YHT 1) or the add/remove button
            // in right1; search is always in right2.
            mLayoutLeft1.addView(mBackBtn);
            if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0) == 999) {
                if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) == 1) {
                    mLayoutRight1.addView(mGnMore);
                } else {
                    mLayoutRight1.addView(mOpZxgBtn);
                }
                mLayoutRight2.addView(mImageFind);
            } else {
                mLayoutRight2.addView(mImageFind);
            }
            mLayoutCenter.addView(mTextView.GetShowView(false));
            mlayout.requestLayout();

        } else if (iType == 12) {
            mLayoutLeft1.addView(mBackBtn);

            mLayoutCenter.addView(mTextView.GetShowView(true));
            mlayout.requestLayout();

        } else if (iType == 35) {
            // Preset 35 resets the edit label and, with the menu button, moves the edit container
            // to left2. The tabs start on state 1, with refresh and search on the right.
            mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
            if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) == 1) {
                SetMenuView();
                mLayoutLeft1.addView(mYht);
                mLayoutLeft2.addView(mRelativeLayoutZdyBtn);
            } else {
                mLayoutLeft1.addView(mRelativeLayoutZdyBtn);
            }

            mLayoutRight2.addView(mImageFind);
            mLayoutRight1.addView(mJycxFreshBtn);
            mTabBtn.SetClickStat(1);
            mLayoutCenter.addView(mTabBtn.GetShowView());
            mlayout.requestLayout();

        } else if (iType == 36) {

            // Preset 36 is the second-tab layout; the "更多" text button appears only when YHT is 1
            // and QSID is 200.
            if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) == 1) {
                SetMenuView();
                mLayoutLeft1.addView(mYht);
                if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0) == 200) {
                    mLayoutLeft2.addView(mScMore);
                }
            }

            mLayoutRight2.addView(mImageFind);
            mLayoutRight1.addView(mJycxFreshBtn);

            mTabBtn.SetClickStat(2);
            mLayoutCenter.addView(mTabBtn.GetShowView());

            mlayout.requestLayout();

        } else if (iType == 37) {
            // Preset 37 adds the cancel button in its own slot next to back and search.
            mLayoutLeft1.addView(mBackBtn);

            if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0) == 999) {
                mLayoutRight1.addView(mOpZxgBtn);
                mLayoutRight2.addView(mImageFind);
            } else {
                mLayoutRight2.addView(mImageFind);
            }

            mLayoutCancel.addView(mImgCancel);

            mLayoutCenter.addView(mTextView.GetShowView(true));
            mlayout.requestLayout();

        } else if (iType == 39) {

            // Preset 39 places the edit container in right2.
            mLayoutLeft1.addView(mBackBtn);
            mLayoutRight2.addView(mRelativeLayoutZdyBtn);

            mLayoutCenter.addView(mTextView.GetShowView(true));
            mlayout.requestLayout();

        } else if (iType == 41) {

            if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) == 1) {
                // The share view is 1.15× TOOLBAR_BTN_WIDTH wide and TOOLBAR_BTN_WIDTH high, e.g.
                // 63×55 at HRate 1.0. It is added only when the share module could be created.
                int width = (int) (TOOLBAR_BTN_WIDTH * 1.15d);
                LayoutParams lpShare = new LayoutParams(width, TOOLBAR_BTN_WIDTH);
                lpShare.addRule(RelativeLayout.CENTER_VERTICAL);

                mLayoutLeft1.addView(mBackBtn);
                CreateSfShare();
                if (mSfShare != null) {
                    mLayoutRight2.addView(mSfShare.GetShowView(), lpShare);
                }
            }

            mLayoutCenter.addView(mTextView.GetShowView(true));
            mlayout.requestLayout();

        } else if (iType == 42) {

            // Preset 42 shows back, title and search in right1.
            mLayoutLeft1.addView(mBackBtn);

            mLayoutCenter.addView(mTextView.GetShowView(true));
            mLayoutRight1.addView(mImageFind);
            mlayout.requestLayout();

        }
    }

    /**
     * 根据名称数组设置标题栏
     */

    @Override
    public void SetTopBarTypeByString(String[] arrayContTopBar) {
        // Each array position is a slot: 0 left1, 1 left2, 2 center, 3 right2, 4 right1. Later
        // positions and empty names are skipped. The center style is reset to 0 first.
        super.SetTopBarTypeByString(arrayContTopBar);

        if (arrayContTopBar == null || arrayContTopBar.length == 0) {
            return;
        }

        initCtrl(mContext);

        SetTopbarStyle(0);
        RemoveAllView();

        for (int iIndex = 0; iIndex < arrayContTopBar.length; iIndex++) {
            String strName = arrayContTopBar[iIndex];
            if (strName == null || strName.isEmpty()) {
                continue;
            }
            RelativeLayout layout = GetLayoutByNo(iIndex);
            View view = GetContViewByName(strName, null, iIndex);

            // Skips unknown names, and views already attached earlier in the same pass; a shared
            // control listed twice appears only at its first position.
            if(layout==null || view == null || view.getParent() != null){
            	continue;
            }
            
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof LayoutParams) {
                LayoutParams lParams = (LayoutParams) layoutParams;
                //根据顶部控件位置的顺序,来设置控件的位置,来解决控件的显示顺序问题
                if (iIndex == 0) {
                    // The rule is added to the view's own params, so a shared control keeps
                    // ALIGN_PARENT_LEFT on later uses.
                    lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                }
                /**
                 * 标题加宽显示
                 */
                if (iIndex == 2 && TextUtils.equals(strName, "Title")) {
                    // Widens the title to 1.5× TOOLBAR_TEXT_WIDTH, e.g. 232 px when it is 155. The
                    // change persists on mTextView's params.
                    lParams.width = (int) (TOOLBAR_TEXT_WIDTH * 1.5D);
                }

                // 控件间隔
                if (iIndex == 0 || iIndex == 3) {
                    // An 8.5-unit gap is added: the right margin for positions 0 and 3, the left
                    // margin for 1 and 4.
                    lParams.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(8.5f);
                } else if (iIndex == 1 || iIndex == 4) {
                    lParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(8.5f);
                }
            }
            layout.addView(view);
        }

        mlayout.requestLayout();
    }

    @Override
    public void SetTopBarTypeByTdxItemInfo(tdxItemInfo info) {
        super.SetTopBarTypeByTdxItemInfo(info);
        if (info == null) return;

        initCtrl(mContext);

        String strTopBarStyle = info.getRunParamValue("TopBarStyle");
        int iTopBarStyle = 0;
        if (!TextUtils.isEmpty(strTopBarStyle)) {
            iTopBarStyle = tdxTransfersDataTypeUtil.GetParseInt(strTopBarStyle, 0);
        }

        SetTopbarStyle(iTopBarStyle);
        RemoveAllView();

        int iCount = info.GetToolBarUnitNum();
        for (int iIndex = 0; iIndex < iCount; iIndex++) {
            String strName = info.GetToolBarUnitByNo(iIndex);
            if (strName == null || strName.isEmpty()) {
                continue;
            }
            RelativeLayout layout = GetLayoutByNo(iIndex);
            View view = GetContViewByName(strName, info, iIndex);
            if(layout==null || view == null || view.getParent() != null){
            	continue;
            }
            
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof LayoutParams) {
                LayoutParams lParams = (LayoutParams) layoutParams;
                if (iIndex == 0) {
                    lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                }

                // 标题加宽显示
                if (iIndex == 2 && TextUtils.equals(strName, "Title")) {
                    lParams.width = (int) (TOOLBAR_TEXT_WIDTH * 1.5D);
                }

                // 控件间隔
                if (iIndex == 0 || iIndex == 3) {
                    lParams.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(8.5f);
                } else if (iIndex == 1 || iIndex == 4) {
                    lParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(8.5f);
                }
            }
            layout.addView(view);
        }
        mlayout.requestLayout();
    }

    /**
     * Style 1 anchors the center slot right of left2; every other value re-centres it. No-op when
     * the style is unchanged or the slots have not been created.
     */
    protected void SetTopbarStyle(int style) {
        if (mLayoutCenter == null) {
            return;
        }
        if (mCurTopBarStyle == style) {
            return;
        }

        initCtrl(mContext);

        LayoutParams lpCenter = (LayoutParams) mLayoutCenter.getLayoutParams();
        switch (style) {
            case 1:
                mCurTopBarStyle = 1;
                lpCenter.removeRule(RelativeLayout.CENTER_IN_PARENT);
                lpCenter.addRule(RelativeLayout.RIGHT_OF, mLayoutLeft2.getId());
                break;
            default:
                mCurTopBarStyle = 0;
                lpCenter.removeRule(RelativeLayout.RIGHT_OF);
                lpCenter.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                break;
        }
    }

    public void SetDyzxClearBtn(int visibility) {
        if (mImageDyzxClear != null) {
            mImageDyzxClear.setVisibility(visibility);
        }
    }

    /**
     * Position order puts 3 in right2 and 4 in right1, so a name list reads left to right across
     * the bar.
     */
    protected RelativeLayout GetLayoutByNo(int iNo) {
        switch (iNo) {
            case 0:
                return mLayoutLeft1;
            case 1:
                return mLayoutLeft2;
            case 2:
                return mLayoutCenter;
            case 3:
                return mLayoutRight2;
            case 4:
                return mLayoutRight1;
            default:
                return null;
        }
    }

    /**
     * Index −1 means no position; only the ZXGKJSZ button stores the index as its tag.
     */
    public View GetContViewByName(String strName, tdxItemInfo itemInfo) {
        return GetContViewByName(strName, itemInfo, -1);
    }

    /**
     * Maps a tool name to a view. An App-level OEM hook may replace any name first. Many branches
     * return shared controls and reconfigure them, while others build a new view each call. Branch
     * order matters: any name containing "More" reaches that branch before JyDropList and the
     * later checks. Unknown names end in the tool-item lookup, and null means the caller skips the
     * slot.
     */
    public View GetContViewByName(String strName, tdxItemInfo itemInfo, int iIndex) {
        if (strName == null || strName.isEmpty()) {
            return null;
        }
        initCtrl(mContext);

        Context context = mContext.getApplicationContext();
        if (context instanceof App) {
            View oemView = ((App) context).OnGetOemTopBarItem(mContext, strName, itemInfo);
            if (oemView != null) {
                return oemView;
            }
        }

        if (strName.equals("Back") || strName.equals("Back2")) {
            // The tag records Back or Back2 so the back click can tell them apart.
            mBackBtn.setTag(GetBtnJsObjTag(strName));//修改解绑后tag丢失问题
            mBackBtn.SetResName("img_back", "img_back_p");
            return mBackBtn;
        } else if (strName.equals("Find")) {
            // 右侧的第二个搜索图标
            return mImageFind;

        } else if (strName.equals("FindFzStk")) {
            // Icon-only role for the edit container: the text is cleared, the add-group images are
            // used, and the icon box is shrunk by 30 scaled units.
            mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
            mZdyBtn1.SetCommBoxBkg("btn_add_fzzxg", "btn_add_fzzxg_p");

            mZdyBtn1.getLayoutParams().width = (int) (ICON_WIDTH - 30 * tdxAppFuncs.getInstance().GetHRate());
            mZdyBtn1.getLayoutParams().height = (int) (ICON_HEIGHT - 30 * tdxAppFuncs.getInstance().GetVRate());

            mRelativeLayoutZdyBtn.setTag(GetBtnJsObjTag("FindFzStk"));

            return mRelativeLayoutZdyBtn;

        } else if (strName.equals("ReFresh")) {
            // 刷新按钮
            return mJycxFreshBtn;

        } else if (strName.equals("JyFunc")) {
            // 交易函数
            int width = (int) (ICON_WIDTH - 30 * tdxAppFuncs.getInstance().GetHRate());
            // A new button replaces mJyFuncBtn on every call, so SetJyFuncBar always configures
            // the one currently on screen.
            int height = (int) (ICON_HEIGHT - 30 * tdxAppFuncs.getInstance().GetVRate());
            mJyFuncBtn = new tdxImageButton(mContext);
            mJyFuncBtn.getBackground().setAlpha(0);
            LayoutParams lpJyFuncBtn = new LayoutParams(width, height);
            lpJyFuncBtn.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            mJyFuncBtn.setPadding(0, 0, 0, 0);
            mJyFuncBtn.setLayoutParams(lpJyFuncBtn);
            return mJyFuncBtn;

            // 以下是Tab的选中
        } else if (strName.equals("HQTab_0")) {
            mTabBtn.SetClickStat(1);
            return mTabBtn.GetShowView();

        } else if (strName.equals("HQTab_1")) {
            mTabBtn.SetClickStat(2);
            return mTabBtn.GetShowView();

        } else if (strName.equals("Title")) {
            // A type-3 switch title left by HqggSwitch is replaced by a plain header before the
            // title is shown.
            int type = mTextView.GetType();
            if (type == 3) {
                mTextView = new tdxGridHeader(mContext, this);
                setTextViewParam();
            }
            return mTextView.GetShowView(true);

        } else if (strName.equals("Grzx")) {
            // 消息服务已登录且有未读消息时，显示消息标记
            if ((tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) && tdxAppFuncs.getInstance().GetYhtMsgNum() > 0) {
                // Image visibility 1 marks unread messages: the message service is logged in and
                // the count is above 0. Every other case uses 2.
                mYht.setImageVisibility(1);
            } else {
                mYht.setImageVisibility(2);
            }
            return mYht;

        } else if (strName.equals("ZXGEdit")) {

            // leftMargin is reset to 0 because ChooseQS leaves 15 units on the same view.
            mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
            mZdyBtn1.SetCommBoxBkg("img_edit", "img_edit_press");

            mZdyBtn1.getLayoutParams().width = (int) (ICON_WIDTH - 30 * tdxAppFuncs.getInstance().GetHRate());
            mZdyBtn1.getLayoutParams().height = (int) (ICON_HEIGHT - 30 * tdxAppFuncs.getInstance().GetVRate());

            ((LayoutParams) mZdyBtn1.getLayoutParams()).leftMargin = 0;
            mRelativeLayoutZdyBtn.setTag(GetBtnJsObjTag("ZXGEdit"));
            return mRelativeLayoutZdyBtn;

        } else if (strName.equals("ZXGBig")) {
            return mZXGBig;

        } else if (strName.equals("Skin")) {
            return mSetSkin;

        } else if (strName.equals("Tool_Share")) {
            return mImageShare;

        } else if (strName.equals("ZXGFz")) {
            return mCheckFzBt;
        } else if (strName.equals("ZXGEditOver")) {
            // Back button tagged ZXGEditOver; its click takes the default branch and posts
            // 1342177300.
            mBackBtn.setTag(GetBtnJsObjTag(strName));
            mBackBtn.SetResName("img_back", "img_back_p");
            return mBackBtn;

        } else if (strName.equals("FrameSec") || strName.equals("FrameSec3")) {

            // FrameSec3 sets style 1 and FrameSec sets 0 before building. For the "HQ" item the
            // hint tip is anchored on the returned layout, which is cast to LinearLayout.
            LayoutParams lpFrameSec = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpFrameSec.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

            if (strName.equals("FrameSec3")) {
                View view = null;
                mTopBarFrameSec.SetStyle(1);
                lpFrameSec.width = LayoutParams.WRAP_CONTENT;
                view = mTopBarFrameSec.GetTopFrameSec(itemInfo);
                view.setLayoutParams(lpFrameSec);

                if (itemInfo != null && TextUtils.equals(itemInfo.mstrID, "HQ")) {
                    showXgTips((LinearLayout) view);
                }

                return view;
            } else {
                mTopBarFrameSec.SetStyle(0);
            }

            View view = mTopBarFrameSec.GetTopFrameSec(itemInfo);
            view.setLayoutParams(lpFrameSec);

            if (itemInfo != null && TextUtils.equals(itemInfo.mstrID, "HQ")) {
                showXgTips((LinearLayout) view);
            }
            return view;

        } else if (strName.equals("TopScbj")) {
            // 保存实时编辑的版面
            mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("保存"));
            // Save role: text on the bar colour, TOOLBAR_ZDYBTN_WIDTH wide and wrap-content high.
            mZdyBtn1.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
            mZdyBtn1.getLayoutParams().width = TOOLBAR_ZDYBTN_WIDTH;
            mZdyBtn1.getLayoutParams().height = LayoutParams.WRAP_CONTENT;

            ((LayoutParams) mZdyBtn1.getLayoutParams()).leftMargin = 0;
            mRelativeLayoutZdyBtn.setTag(GetBtnJsObjTag("TopScbj"));
            return mRelativeLayoutZdyBtn;

        } else if (strName.equals("TradeInfo")) {
            // The current trade account title comes from the module query; text containing "\r\n"
            // uses GetShowView(false).
            String strJyTitle = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjyzhinfofortitle", "");

            mJyTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(strJyTitle));
            if (!TextUtils.isEmpty(strJyTitle) && strJyTitle.contains("\r\n"))
                return mJyTextView.GetShowView(false);
            else
                return mJyTextView.GetShowView(true);

        } else if (strName.equals("ChangeTradeAcc")) {
            return mZhqhBtn;

        } else if (strName.equals("YhtRegister")) {
            // Relabels the shared button; its click listener is whichever was installed last.
            mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("注册"));
            return mZdyBtn2;
        } else if (strName.equals("ToolPublish")) {
            return mZdyBtn2;
        }

        else if (strName.equals("WdscEdit")) {
            // The new listener posts 1342181502 with id 12 and then toggles the label between "编辑"
            // and "完成". The XxzxEdit branch does the same with "取消".
            mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
            mZdyBtn2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 1342181502;
                    msg.arg1 = v.getId();
                    mHandler.sendMessage(msg);

                    if (mZdyBtn2.getText().toString().equals("编辑")) {
                        mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("完成"));
                    } else if (mZdyBtn2.getText().toString().equals("完成")) {
                        mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
                    }
                }
            });
            return mZdyBtn2;
        } else if (strName.equals("XxzxEdit")) {
            mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
            mZdyBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 1342181502;
                    msg.arg1 = v.getId();
                    mHandler.sendMessage(msg);

                    if (mZdyBtn2.getText().toString().equals("编辑")) {
                        mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("取消"));
                    } else if (mZdyBtn2.getText().toString().equals("取消")) {
                        mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
                    }
                }
            });
            return mZdyBtn2;

        } else if (strName.equals("DyzxDelete")) {
            // Restores the clear images before returning the shared button.
            if (mImageDyzxClear != null) {
                mImageDyzxClear.SetResName("dyzx_clear", "dyzx_clear");
            }

            return mImageDyzxClear;

        } else if (strName.equals("HomeTitle")) {
            // Title text comes from the configured "HomeTitle" item; when it is absent the
            // previous text stays.
            tdxItemInfo item = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("HomeTitle");
            if (item != null) {
                mZdyTextView.setText(item.mstrTitle);
            }
            return mZdyTextView.GetShowView(true);

        } else if (strName.equals("UploadScreenshot")) {
            // Relabels the shared button "确定" for the screenshot upload screen.
            mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("确定"));
            return mZdyBtn2;

        } else if (strName.contains("More")) {
        	// The tool menu is used for "GGMore", when there is no item, or when the item's
        	// NoShare is "1"; other More names get the share view. The name is stored as mGnMore's
        	// tag for ShowGnMore.
        	if (strName.equals("GGMore") ||
                    itemInfo == null || TextUtils.equals(itemInfo.getRunParamValue("NoShare"), "1")) {
                mGnMore.setTag(strName);
                tdxItemInfo toolItemInfo = null;
                if(tdxFrameCfgV3.getInstance()!=null){
                    toolItemInfo = tdxFrameCfgV3.getInstance().FindToolItemInfoByID(strName);
                }
                if(toolItemInfo!=null&&toolItemInfo.mChildList!=null){
                    int len = toolItemInfo.mChildList.size();
                    if(len==1){
                        // A tool with exactly one child is shown as a direct button instead of a
                        // menu: a MORE_ZTDX child becomes the font-size text toggle, and any other
                        // child becomes mOpZxgBtn.
                        tdxItemInfo tdxItemInfo = toolItemInfo.mChildList.get(0);
                        if (tdxItemInfo != null && tdxItemInfo.mstrID.contains("MORE_ZTDX")) {
                            tdxTextView ztdxTv = new tdxTextView(mContext, 1);
                            ztdxTv.setTextColor(android.graphics.Color.WHITE);
                            ztdxTv.SetCommboxFlag(true);
                            ztdxTv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40));
                            ztdxTv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                            int width = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
                            // Width is the configured icon width; height is mGnMore's width times
                            // a fixed factor.
                            LayoutParams lpZtdx = new LayoutParams(width, (int) (mGnMore.getLayoutParams().width * 0.5116279069767442));
                            lpZtdx.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                            ztdxTv.setLayoutParams(lpZtdx);
                            // System state 9 equal to 1 shows the small-font image; OnClickZh
                            // swaps it on each click.
                            if(tdxAppFuncs.getInstance().GetRootView().GetXtState(9)==1)//小
                            {
                                ztdxTv.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_toolbar_font_small"));
                            }else{
                                ztdxTv.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_toolbar_font_big"));
                            }
                            ztdxTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    OnClickZh(view);
                                }
                            });
                            return ztdxTv;
                        }
                        // A child that is not MORE_OPZXG gives mOpZxgBtn its own image and clears
                        // mbOpZxg, so SetCurCode stops swapping images. The child becomes the tag
                        // that clickImgBtn routes on.
                        if (tdxItemInfo != null && !tdxItemInfo.mstrID.contains("MORE_OPZXG"))
                        {
                            mOpZxgBtn.SetResName(tdxItemInfo.mstrImage,tdxItemInfo.mstrImage);
                            mbOpZxg = false;
                        }
                        mOpZxgBtn.setTag(tdxItemInfo);
                        return mOpZxgBtn;
                    }
                }
                return mGnMore;
            } else {
                // 更多按钮旁的三方分享按钮
                LayoutParams lpSfShare = new LayoutParams((int) (TOOLBAR_BTN_WIDTH * 1.15d), TOOLBAR_BTN_WIDTH);
                // Share view sized 1.15 × by 1 × TOOLBAR_BTN_WIDTH. If the share module could not
                // be created, an empty LinearLayout is returned instead.
                lpSfShare.addRule(RelativeLayout.CENTER_VERTICAL);
                CreateSfShare();
                if (mSfShare != null) {
                    mSfShare.initPopView();
                    mSfShare.GetShowView().setLayoutParams(lpSfShare);
                    mSfShare.GetShowView().setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));

                    mSfShare.SetOpenId(strName);
                    return mSfShare.GetShowView();
                }
                return new LinearLayout(mContext);
            }
        }
        else if(strName.contains("JyDropList")){
            // The drop-list button is built once. Its click flips the global top bar pop state,
            // sets the matching arrow, and then opens the drop list. The title is refreshed on
            // every call.
            if(mV3JyDropListBtn==null) {
                mV3JyDropListBtn = new V3JyDropListBtn(mContext);
                LayoutParams dropListlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mV3JyDropListBtn.GetShowView().setLayoutParams(dropListlp);
                mV3JyDropListBtn.GetShowView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(tdxAppFuncs.getInstance().getTopBarPopState()){
                            tdxAppFuncs.getInstance().setTopBarPopState(false);
                            mV3JyDropListBtn.changeRightImg("arrow_down");
                        }else{
                            tdxAppFuncs.getInstance().setTopBarPopState(true);
                            mV3JyDropListBtn.changeRightImg("arrow_up");
                        }
                        tdxAppFuncs.getInstance().SetModuleActions("openjydroplist","" ,UIPhoneTopBarV2.this);
                    }
                });
            }

            mV3JyDropListBtn.setText(tdxAppFuncs.getInstance().QueryModuleInfo("query_curjydroptitle", ""));
            return mV3JyDropListBtn.GetShowView();
        } else if (strName.equals("JyYhye")) {
            // Width fits the measured label plus 20 scaled units; a 160 px label at VRate 1.0
            // gives 180 px.
            mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("银行余额"));
            mZdyBtn1.setBackgroundDrawable(null);
            Paint p = mZdyBtn1.getPaint();
            String label = "银行余额";
            float labelWidth = p.measureText(label);
            RelativeLayout.LayoutParams lg = (LayoutParams) mZdyBtn1.getLayoutParams();
            lg.width = (int) labelWidth + tdxAppFuncs.getInstance().GetValueByVRate(20);
            mZdyBtn1.setLayoutParams(lg);
            mRelativeLayoutZdyBtn.setTag(GetBtnJsObjTag("JyYhye"));
            return mRelativeLayoutZdyBtn;
        }
        else if (strName.equals("DyzxSet") || strName.equals("XxzxZxSet")) {
            // Reuses the settings image button with a 15-unit left margin. The new listener posts
            // 1342181502 arg1 1 for DyzxSet, or 1342177281 with item "DYHTX" for XxzxZxSet.
            mZdyImageBtn2.setBackgroundDrawable("dyzx_set", "dyzx_set_p");
            mZdyImageBtn2.getLayoutParams().width = (int) (ICON_WIDTH - 30 * tdxAppFuncs.getInstance().GetHRate());
            mZdyImageBtn2.getLayoutParams().height = (int) (ICON_HEIGHT - 30 * tdxAppFuncs.getInstance().GetVRate());

            ((LayoutParams) mZdyImageBtn2.getLayoutParams()).leftMargin = (int) (15 * tdxAppFuncs.getInstance().GetHRate());
            mZdyImageBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (strName.equals("DyzxSet")) {
                        Message msg = new Message();
                        msg.what = 1342181502;
                        msg.arg1 = 1;
                        mHandler.sendMessage(msg);
                    } else if (strName.equals("XxzxZxSet")) {
                        Message msg = new Message();
                        msg.what = 1342177281;
                        msg.arg1 = 1665138688;
                        msg.arg2 = 2;
                        Bundle data = new Bundle();
                        data.putString("tdxItemInfo", "DYHTX");
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                }
            });
            return mZdyImageBtn2;
        } else if (strName.startsWith("Oemzdy")) {
            // The module action gets the full name, so different Oemzdy suffixes can be told
            // apart; the third argument is the listener object itself.
            mOemZdyButton.setBackgroundDrawable("btn_topbar_oemzdy", "btn_topbar_oemzdy");
            mOemZdyButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tdxAppFuncs.getInstance().SetModuleActions("Oemzdy", strName, this);
                }
            });
            return mOemZdyButton;
        } else if (strName.equals("Close")) {
            // Only the images change; the back tag set by an earlier name still decides which back
            // path a click takes.
            mBackBtn.SetResName("btn_topbar_close", "btn_topbar_close_p");
            return mBackBtn;
        } else if (strName.equals("Scan")) {
            // A new scan button on every call.
            final tdxImageButton scan = new tdxImageButton(mContext);
            scan.getBackground().setAlpha(0);
            scan.SetResName("btn_topbar_scan", "btn_topbar_scan_p");
            LayoutParams lpScan = new LayoutParams(ICON_WIDTH, ICON_HEIGHT);
            lpScan.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            scan.setLayoutParams(lpScan);
            scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TdxFunctionUtil.startScan(mContext);
                }
            });
            return scan;
        } else if (strName.startsWith("ChooseQS")) {
            // 切换券商按钮
            mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
            // The icon resource name is built from QSID, e.g. 200 gives "icon_200".
            int qsid = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0);
            mZdyBtn1.SetCommBoxBkg("icon_" + qsid, "icon_" + qsid);

            mZdyBtn1.getLayoutParams().width = (int) (ICON_WIDTH - 30 * tdxAppFuncs.getInstance().GetHRate());
            mZdyBtn1.getLayoutParams().height = (int) (ICON_HEIGHT - 30 * tdxAppFuncs.getInstance().GetVRate());

            ((LayoutParams) mZdyBtn1.getLayoutParams()).leftMargin = (int) (15 * tdxAppFuncs.getInstance().GetHRate());
            // This replaces the container's listener; clicks in any other role are passed on to
            // the listener set in initCtrl.
            mRelativeLayoutZdyBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!TextUtils.equals(GetBtnToolNameByTag(v), "ChooseQS")) {
                        mZdyBtnClickListener.onClick(v);
                        return;
                    }
                    Message msg = new Message();
                    msg.what = 1342177281;
                    msg.arg1 = 1897005056;
                    msg.arg2 = 2;
                    Bundle mbBundle = new Bundle();
                    mbBundle.putString("tdxItemInfo", "Deafult");
                    msg.setData(mbBundle);
                    mHandler.sendMessage(msg);
                }
            });
            mRelativeLayoutZdyBtn.setTag(GetBtnJsObjTag("ChooseQS"));
            return mRelativeLayoutZdyBtn;
        } else if (strName.startsWith("LevelSwitch")) {
            // Created once. IsLevel2Login returning 0 means level one is active. The level is
            // reported to Flutter as HQL1Connected or HQL2Connected, and tdxL2LoginStat is
            // subscribed so onSendOper can refresh the icon.
            if (mLevelSwitch == null) {
                mLevelSwitch = new tdxImageButton(mContext);
                boolean bIsLevelOne = (tdxAppFuncs.getInstance().IsLevel2Login() == 0);
                if (bIsLevelOne) {
                    mLevelSwitch.SetResName("img_topbar_levelone", "img_topbar_levelone_p");
                } else {
                    mLevelSwitch.setTag(tdxAppFuncs.getInstance().IsLevel2Login());
                    mLevelSwitch.SetResName("img_topbar_leveltwo", "img_topbar_leveltwo_p");
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("tdxFuncName", bIsLevelOne ? "HQL1Connected" : "HQL2Connected");
                    tdxAppFuncs.getInstance().SendSubscribeNotification("tdxNotifyFlutter", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mLevelSwitch.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // With L2Demo above 0, the level flag is flipped locally and the icon
                        // updated at once. Otherwise the root view changes the quote level, and
                        // the icon follows through the subscription.
                        int l2Demo = tdxAppFuncs.getInstance().GetQsCfgIntFrame("L2Demo", 0);
                        if (l2Demo > 0) {
                            if (tdxAppFuncs.getInstance().IsLevel2Login() == 0) {
                                tdxAppFuncs.getInstance().SetLevel2Flag(1);
                            } else {
                                tdxAppFuncs.getInstance().SetLevel2Flag(0);
                            }

                            setLevelSwitchText(tdxAppFuncs.getInstance().IsLevel2Login());
                        } else {
                            if (tdxAppFuncs.getInstance().IsLevel2Login() == 0) {// 0为L1，切换到Level2
                                String mScleardata = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE).getString("KEY_SMTOKEN", "");
                                tdxParam UParam = new tdxParam();
                                UParam.setTdxParam(0, 3, mScleardata);
                                tdxAppFuncs.getInstance().GetRootView().ChgHqLevel2Stat(1);
                            } else {
                                tdxAppFuncs.getInstance().GetRootView().ChgHqLevel2Stat(0);
                            }
                        }

                    }
                });

                int width = (int) (ICON_WIDTH - 30 * tdxAppFuncs.getInstance().GetHRate());
                LayoutParams lpSwitch = new LayoutParams(width, width);
                lpSwitch.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                mLevelSwitch.setPadding(0, 0, 0, 0);
                mLevelSwitch.setLayoutParams(lpSwitch);

                tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxL2LoginStat", "");
            }

            return mLevelSwitch;
        } else if (strName.equalsIgnoreCase("Setting") || strName.equalsIgnoreCase("ZXGConfig")) {
            // Matches "Setting" or "ZXGConfig" in any letter case; the click posts 1342177281 with
            // arg1 829620224 and item "Deafult".
            tdxImageButton zxgconfig = new tdxImageButton(mContext);
            zxgconfig.SetResName("img_topbar_zxgset", "img_topbar_zxgset");

            LayoutParams lpZxgConfig = new LayoutParams(ICON_WIDTH, ICON_HEIGHT);
            lpZxgConfig.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            zxgconfig.setLayoutParams(lpZxgConfig);
            zxgconfig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 1342177281;
                    msg.arg2 = 2;
                    msg.arg1 = 829620224;
                    Bundle mbBundle = new Bundle();
                    mbBundle.putString("tdxItemInfo", "Deafult");
                    msg.setData(mbBundle);
                    mHandler.sendMessage(msg);
                }
            });
            return zxgconfig;

        } else if ("HqggSwitch".equals(strName)) {
            // Swaps in the left/right switch title only when it is not already one. The arrow
            // shows only when more than one view is counted.
            if (mTextView.GetType() != 3) {
                mTextView = new TopBarLRSwitchButton(mContext, this);
                mTextView.SetType(3, 0);
                setTextViewParam();
            }
            if (mGGViewNum > 1) {
                ((TopBarLRSwitchButton) mTextView).setSwitchIconVisiblity(View.VISIBLE);
            } else {
                ((TopBarLRSwitchButton) mTextView).setSwitchIconVisiblity(View.GONE);
            }
            return mTextView.GetShowView(true);
        } else if (strName.equals("HQGGTitle")) {
            // A new header on every call, 210 design units wide; onNotify and SetGgHqInfo update
            // whichever instance was created last.
            mHqggHeader = new tdxHqggHeader(mContext);
            int width = (int) (210 * tdxAppFuncs.getInstance().GetHRate());
            LayoutParams lpHqggHeader = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
            lpHqggHeader.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            mHqggHeader.setLayoutParams(lpHqggHeader);
            if (mGGViewNum > 1) {
                mHqggHeader.setSwitchIconVisiblity(View.VISIBLE);
            } else {
                mHqggHeader.setSwitchIconVisiblity(View.GONE);
            }
            return mHqggHeader.GetShowView();
        } else if (strName.equals("HqggCache")) {
            // Width comes from the OEM proxy with a floor of 240, then scaled: 200 becomes 240 and
            // 300 stays 300, times HRate.
            mHqggCache = new tdxHqggCache(mContext);
            OemResultTemp<Integer> width = new OemResultTemp<Integer>();
            int hqggCacheWidth = tdxAppFuncs.getInstance().tdxQsHqProxy(mContext, "OEMKEY_TOOL_HqGGCache_WIDTH", null, width);
            hqggCacheWidth = hqggCacheWidth > 240 ? hqggCacheWidth : 240;
            LayoutParams lpHqggCache = new LayoutParams((int) (hqggCacheWidth * tdxAppFuncs.getInstance().GetHRate()), LayoutParams.WRAP_CONTENT);
            lpHqggCache.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            mHqggCache.setLayoutParams(lpHqggCache);
            if (mGGViewNum > 1) {
                mHqggCache.setSwitchIconVisiblity(View.VISIBLE);
            } else {
                mHqggCache.setSwitchIconVisiblity(View.GONE);
            }
            return mHqggCache.GetShowView();

        } else if (strName.equals("ZXGKJSZ")) {
            // The button keeps its slot position as its tag and passes itself as the view argument
            // of ShowSetting.
            int width = (int) (ICON_WIDTH - 30 * tdxAppFuncs.getInstance().GetHRate());
            int height = (int) (ICON_HEIGHT - 30 * tdxAppFuncs.getInstance().GetVRate());
            LayoutParams lpZxgKjsz = new LayoutParams(width, height);
            lpZxgKjsz.addRule(RelativeLayout.CENTER_VERTICAL);

            tdxImageButton KJSZbtn = new tdxImageButton(mContext);
            KJSZbtn.setPadding(0, 0, 0, 0);
            KJSZbtn.setLayoutParams(lpZxgKjsz);
            KJSZbtn.SetResName("zxgset", "zxgset_p");
            KJSZbtn.setTag(iIndex);
            KJSZbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tdxAppFuncs.getInstance().SetModuleActions(mContext, "tdxHqModule", "ShowSetting", "", v, null);
                }
            });
            return KJSZbtn;
        } else if (strName.equals("ZXGSetting")) {
            // The click opens the "ZxgSetVC" page with a top bar and status bar flag.
            int width = (int) (ICON_WIDTH - 30 * tdxAppFuncs.getInstance().GetHRate());
            int height = (int) (ICON_HEIGHT - 30 * tdxAppFuncs.getInstance().GetVRate());
            LayoutParams lpZxgConfig = new LayoutParams(width, height);
            lpZxgConfig.addRule(RelativeLayout.CENTER_VERTICAL);
            final tdxImageButton zxgset = new tdxImageButton(mContext);
            zxgset.setPadding(0, 0, 0, 0);
            zxgset.setLayoutParams(lpZxgConfig);
            zxgset.SetResName("zxg_setting", "zxg_setting_p");
            zxgset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("OpenID", "ZxgSetVC");
                        obj.put("title", "自选股设置");
                        obj.put("haveTopBar", "1");
                        obj.put("StatusBarFlag", "1");
                        tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenFlutter", obj.toString(), null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Runs after layout so position and size are known. The tip point is the button's
            // centre x, and y is half the top bar height plus window y, half the button height and
            // 2 scaled units.
            zxgset.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    zxgset.getLocationInWindow(location);
                    int h = (int) (tdxAppFuncs.getInstance().GetTopBarHeight() / 2 + location[1] + zxgset.getHeight() / 2 + 2 * tdxAppFuncs.getInstance().GetVRate());
                    GGTipsPopWindow.getInstance().savePoint("zxg_setting", location[0] + zxgset.getWidth() / 2, h);
                    GGTipsPopWindow.getInstance().showTipsById(mContext,"zxg_setting");
                }
            });
            return zxgset;
        } else if (TextUtils.equals(strName, "FindEx")) {
            // Search box with a scaled icon at 70 % of the small icon box and a 180-unit prompt
            // text; the click repeats the search flow with an empty dialog parameter.
            int width = (int) (ICON_WIDTH - 30 * tdxAppFuncs.getInstance().GetHRate());
            int height = (int) (ICON_HEIGHT - 30 * tdxAppFuncs.getInstance().GetVRate());

            LinearLayout searchLayout = new LinearLayout(mContext);

            tdxImageView searchImg = new tdxImageView(mContext);
            searchImg.setId(View.generateViewId());
            searchImg.SetResName("btn_topbar_find", "btn_topbar_find_p");

            tdxTextView searchPromptText = new tdxTextView(mContext, 1);
            searchPromptText.setId(View.generateViewId());
            searchPromptText.setText("股票/功能/资讯");
            searchPromptText.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
            searchPromptText.setTextSize(FONT_SIZE * 0.9f);
            searchPromptText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams searchImgParams = new LinearLayout.LayoutParams((int) (width * 0.7f), (int) (height * 0.7f));
            searchImgParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(5);
            searchImgParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
            LinearLayout.LayoutParams searchTextParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(180), height);
            searchTextParams.topMargin = searchTextParams.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(5);
            searchLayout.addView(searchImg, searchImgParams);
            searchLayout.addView(searchPromptText, searchTextParams);

            LayoutParams searchLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            searchLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            searchLayout.setLayoutParams(searchLayoutParams);
            searchLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("FindExBackColor"));
            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tdxXwtjUtil.getInstance().addZxgSearch();
                    String findItemkey = "FlutterSearch";
                    tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(findItemkey);
                    if (null != itemInfo) {
                        TdxFunctionUtil.setStatusBarState(mContext, 0);
                        Bundle df = new Bundle();
                        df.putBoolean("tdxSingleInStack", true);
                        tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(itemInfo, df);
                        // 刷新状态栏颜色
                        StatusBarUtil.setColorForDrawerLayout((Activity) mContext, tdxFWRootView.getInstance().GetSlidingMenu(), tdxColorSetV2.getInstance().GetTopBarColor("BackColor"), 0);
                    } else {
                        tdxAppFuncs.getInstance().SetModuleActions(mContext, "openpyxgdialog", "", UIPhoneTopBarV2.this);
                    }
                }
            });

            return searchLayout;
        } else {
            // Fallback for configured tool items: text buttons when TextType is "1", image buttons
            // otherwise. Names with no item return null.
            tdxItemInfo item = null;
            if(tdxFrameCfgV3.getInstance()!=null){
                item = tdxFrameCfgV3.getInstance().FindToolItemInfoByID(strName);
            }
            View tdxItemView = null;
            if (item != null) {
                if (TextUtils.equals(item.getRunParamValue("TextType"), "1")) {
                    tdxItemView = new tdxButton(mContext);
                    ((tdxButton) tdxItemView).setText(item.mstrTitle);
                    ((tdxButton) tdxItemView).setGravity(Gravity.CENTER);
                    ((tdxButton) tdxItemView).setTextSize(item.mstrTitle.length() < 5 ? FONT_SIZE * 0.9f : FONT_SIZE * 0.8f);
                    ((tdxButton) tdxItemView).setTextColor(item.mstrID.equals("OneKeyChange") ? tdxColorSetV2.getInstance().GetTopBarColor("ToolTxtColor") : tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
                    ((tdxButton) tdxItemView).SetBtnColor(0, 0);
                    // Text is 0.9× FONT_SIZE for titles under 5 characters and 0.8× otherwise. The
                    // width is ICON_WIDTH times ScaleWidth (default 1).
                    float dScale = (float) tdxTransfersDataTypeUtil.GetParseDouble(item.getRunParamValue("ScaleWidth"), 1);
                    LayoutParams params = new LayoutParams((int) (ICON_WIDTH * dScale), ICON_HEIGHT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    tdxItemView.setPadding(0, 0, 0, 0);
                    tdxItemView.setLayoutParams(params);
                    tdxItemView.setTag(strName);
                } else {
                    tdxItemView = new tdxImageButton(mContext);
                    String zdyImage = tdxAppFuncs.getInstance().QueryModuleInfo(item.mstrID, item.mstrRunParam);
                    String zdyResName[];
                    // Images may come from a module as "normal:pressed". Empty text or
                    // "#NoProcess#" falls back to the item image. "a" becomes a,a, and "a:b:c"
                    // also becomes a,a, because only an exact pair is split.
                    if (TextUtils.isEmpty(zdyImage) || zdyImage.equals("#NoProcess#")) {
                        zdyResName = new String[2];
                        zdyResName[0] = item.mstrImage;
                        zdyResName[1] = item.mstrImage;
                    } else {
                        zdyResName = zdyImage.split(":");
                        if (zdyResName.length != 2) {
                            String firstName = zdyResName[0];
                            zdyResName = new String[2];
                            zdyResName[0] = firstName;
                            zdyResName[1] = firstName;
                        }
                    }
                    ((tdxImageButton) tdxItemView).SetResName(zdyResName[0], zdyResName[1]);
                    // GHGrzx takes its extra padding from the "Padding" run parameter when it is
                    // not empty.
                    if(item.mstrID.equals("GHGrzx")){
                        String strInterval = item.getRunParamValue("Padding");
                        if(!strInterval.isEmpty()) {
                            int dInterval = Integer.parseInt(strInterval);
                            ((tdxImageButton) tdxItemView).setGHGrzxPading(dInterval);
                        }
                    }

                    float dScale = (float) tdxTransfersDataTypeUtil.GetParseDouble(item.getRunParamValue("ScaleWidth"), 1);
                    int width = (int) (ICON_WIDTH - 30 * tdxAppFuncs.getInstance().GetHRate());
                    int height = (int) (ICON_HEIGHT - 30 * tdxAppFuncs.getInstance().GetVRate());
                    LayoutParams params = new LayoutParams((int) (width * dScale), height);
                    params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    tdxItemView.setPadding(0, 0, 0, 0);
                    tdxItemView.setLayoutParams(params);
                    tdxItemView.setTag(strName);
                }
                final tdxItemInfo theFinalToolItem = item;
                tdxItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click handles the first matching case: custom tools post a
                        // notification (OneKeyChange with Type 0, others "restoreDefault"); web
                        // buttons send a WebZdyBtnClick callback to the current view; everything
                        // else may send a web operation, then opens a web dialog or a module
                        // action.
                        String FrameSecBtn = theFinalToolItem.getRunParamValue("FrameSecBtnSendWebNotify");
                        if (theFinalToolItem.IsZdyTool()) {
                            if (theFinalToolItem.mstrID.equals("OneKeyChange")) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("MessageId", "tdxChangeFuturesType");
                                    jsonObject.put("Type", 0);
                                    tdxAppFuncs.getInstance().SendSubscribeNotification("unionNotificationName", jsonObject.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                tdxAppFuncs.getInstance().SendSubscribeNotification("restoreDefault", "");
                            }
                        } else if (theFinalToolItem.IsWebZdyBtn()) {
                            if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() == null) {
                                return;
                            }
                            String strWebCallBack = theFinalToolItem.getRunParamValue("WebCallBack");
                            tdxCallBackMsg cbMsg = new tdxCallBackMsg("WebZdyBtnClick");
                            cbMsg.SetParam(strWebCallBack);
                            tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendCallBackMsg(cbMsg.GetMsgObj());
                        } else {
                            // FrameSecBtnSendWebNotify containing "1" sends the tool name as a web
                            // operation before the normal handling.
                            if (!TextUtils.isEmpty(FrameSecBtn) && FrameSecBtn.contains("1")) {
                                tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null, strName, "");
                            }
                            if (TextUtils.equals(theFinalToolItem.getRunParamValue("WebDialog"), "1")) {
                                tdxVersionUpdateMsgBox msgBox = new tdxVersionUpdateMsgBox(mContext);
                                msgBox.SetGravity(Gravity.BOTTOM);
                                msgBox.setFullWidthScreenFlag(true);
                                msgBox.SetShowDialogFirstFlag(true);
                                if (TextUtils.isEmpty(theFinalToolItem.getSettedSizeDomian())) {
                                    msgBox.SetHeight(tdxAppFuncs.getInstance().GetValueByVRate(150));
                                } else {
                                    // The dialog height is 150 scaled units by default, or the
                                    // "Heihgt" edge of the item's size domain, key spelled as
                                    // stored.
                                    int dHeight = (int) (tdxSizeSetV2.getInstance().GetTdxEdge(theFinalToolItem.getSettedSizeDomian(), "Heihgt") * tdxAppFuncs.getInstance().GetVRate());
                                    msgBox.SetHeight(dHeight);
                                }

                                msgBox.SetOpenUrl(theFinalToolItem.mstrRunTag);
                                msgBox.SetHideBtnFlag(true);
                                msgBox.setMsgBoxShowListener(new tdxVersionUpdateMsgBox.MsgBoxShowListener() {
                                    @Override
                                    public void onMsgBoxShow() {

                                    }
                                });
                                msgBox.ShowViewDialog("", null);
                            } else {
                                // Only when the module reports "#NoProcess#" and the item has a
                                // type or template is it opened as a list item.
                                String strJSResult = tdxAppFuncs.getInstance().SetModuleActions(strName, "", v);
                                if (TextUtils.equals(strJSResult, "#NoProcess#")) {
                                    if (!TextUtils.isEmpty(theFinalToolItem.mstrType) || !TextUtils.isEmpty(theFinalToolItem.mstrTemplate)) {
                                        Bundle bundle = new Bundle();
                                        if (tdxAppFuncs.getInstance().GetViewManage() != null) {
                                            UIViewBase uiViewBase = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
                                            if (uiViewBase != null && uiViewBase instanceof UITdxZdyGuideView) {
                                                tdxItemInfo tdxItemInfo = uiViewBase.GetBaseItemInfo();
                                                // A guide view flagged WEEXINSTANCEID "1" with a
                                                // positive instance id adds CurInstanceId to
                                                // WebCallOpenParam, so the opened item receives that
                                                // id.
                                                if (tdxItemInfo != null && !TextUtils.isEmpty(tdxItemInfo.getRunParamValue("WEEXINSTANCEID"))&& TextUtils.equals(tdxItemInfo.getRunParamValue("WEEXINSTANCEID"),"1")) {
                                                    UIViewBase bViewBase = tdxItemInfo.mRelativeViewBase;
                                                    if (bViewBase != null) {
                                                        String instanceId = bViewBase.GetJavaViewInfo(ZDY_WEEXINSTANCEID);
                                                        int curInstanceId = tdxTransfersDataTypeUtil.GetParseInt(instanceId, -1);
                                                        if (curInstanceId > 0) {
                                                            JSONObject jsonObject = new JSONObject();
                                                            try {
                                                                jsonObject.put("CurInstanceId", curInstanceId);
                                                                bundle.putString("WebCallOpenParam", jsonObject.toString());
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        mTdxZdyListViewClickProcess.onClickZdyListItem(theFinalToolItem, bundle);
                                    }
                                }
                            }
                        }
                    }
                });
            }
            return tdxItemView;
        }
    }

    /**
     * Skips when the "hq_xuangu" tip has already been recorded in preferences, or when the layout
     * has no second child. It is posted so the anchor's position is final: x is the child's
     * centre, y is the bottom of the center slot plus 2 scaled units.
     */
    private void showXgTips(final LinearLayout child) {
        if (GGTipsPopWindow.getInstance().getSharedPreferences(mContext).getBooleanValue("hq_xuangu",false)) return;
        final View tip = child.getChildAt(1);
        if (tip == null) return;
        tip.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                tip.getLocationInWindow(location);
                int[] sy = new int[2];
                mLayoutCenter.getLocationInWindow(sy);
                GGTipsPopWindow.getInstance().savePoint("hq_xuangu",location[0]+tip.getWidth()/2, (int) (sy[1]+mLayoutCenter.getHeight() + 2* tdxAppFuncs.getInstance().GetHRate()));
                GGTipsPopWindow.getInstance().showTipsById("hq_xuangu");
            }
        });
    }

    /**
     * Three icon buttons for font sizes 0 to 2. Each click reselects the icons, notifies the root
     * view with 268464160, and posts 1342177395 with the index on the app handler.
     */
    private View initFontSizeView(int state) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        ImageView small = new ImageView(mContext);
        ImageView medium = new ImageView(mContext);
        ImageView big = new ImageView(mContext);
        // Each icon is a square whose side is ICON_WIDTH times a fixed factor.
        int scWidth = (int) (ICON_WIDTH * 0.5116279069767442);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(scWidth, scWidth);
        lp.leftMargin = MARGIN_LEFT;
        final ImageView[] bToolSTateArray = {small, medium, big};
        setFontSizeViewSelect(bToolSTateArray, state);
        for (int i = 0; i < bToolSTateArray.length; i++) {
            linearLayout.addView(bToolSTateArray[i], lp);
            final int finalI = i;
            bToolSTateArray[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setFontSizeViewSelect(bToolSTateArray, finalI);
                    tdxParam UParam = new tdxParam();
                    UParam.setTdxParam(0, 0, String.valueOf(finalI));
                    tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464160, UParam);
                    //通知更新自选股字号
                    Message msg = new Message();
                    msg.what = 1342177395;
                    msg.arg1 = finalI;
                    tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);

                }
            });
        }
        RelativeLayout.LayoutParams lpFontSize = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpFontSize.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        linearLayout.setLayoutParams(lpFontSize);
        return linearLayout;
    }

    /**
     * Index 0 gets the "_S_" images and index 2 the "_L_" images, because the arrays are ordered
     * small, medium, large.
     */
    private void setFontSizeViewSelect(ImageView[] arrayToolState, int index) {
        Drawable sDrawable = tdxAppFuncs.getInstance().GetResDrawable("btn_topbar_zxxq_L_sel");
        Drawable mDrawable = tdxAppFuncs.getInstance().GetResDrawable("btn_topbar_zxxq_M_sel");
        Drawable bDrawable = tdxAppFuncs.getInstance().GetResDrawable("btn_topbar_zxxq_S_sel");
        Drawable psDrawable = tdxAppFuncs.getInstance().GetResDrawable("btn_topbar_zxxq_L_unsel");
        Drawable pmDrawable = tdxAppFuncs.getInstance().GetResDrawable("btn_topbar_zxxq_M_unsel");
        Drawable pbDrawable = tdxAppFuncs.getInstance().GetResDrawable("btn_topbar_zxxq_S_unsel");
        Drawable[] arraySelectDraw = {bDrawable, mDrawable, sDrawable};
        Drawable[] arrayUnSelectDraw = {pbDrawable, pmDrawable, psDrawable};

        for (int i = 0; i < arrayToolState.length; i++) {
            arrayToolState[i].setImageDrawable(i == index ? arraySelectDraw[i] : arrayUnSelectDraw[i]);
        }
    }

    /**
     * Refreshes the sliding menu content on every call, but caches mGrzxViewBase only the first
     * time the menu view's tag is a UIViewBase.
     */
    private void SetMenuView() {
        TdxFunctionUtil.setSlidingMenuView(mContext, mHandler);
        if (mGrzxViewBase == null) {
            View menu = tdxFWRootView.getInstance().GetSlidingMenu().getMenu();
            Object obj = menu.getTag();
            if (obj instanceof UIViewBase) {
                mGrzxViewBase = (UIViewBase) obj;
            }
        }
    }

    /**
     * Gives mTextView fresh wrap-content params, so a replacement header does not keep a width
     * widened by the Title rule.
     */
    private void setTextViewParam() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        mTextView.setTextSize(FONT_SIZE);
        mTextView.setLayoutParams(params);
        mTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void ShowCancelBtn() {
        // Clears the slot first so the shared cancel button is never added twice.
        mLayoutCancel.removeAllViews();
        mLayoutCancel.addView(mImgCancel);
    }

    @Override
    public void SetZdyBtnText(String strText) {
        initCtrl(mContext);
        if (strText != null) {
            // Null text is ignored.
            mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT(strText));
        }
    }

    public void setZdyBtnTwoText(String strText) {
        initCtrl(mContext);
        if (strText != null && mZdyBtn2 != null) {
            mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT(strText));
        }
    }

    @Override
    public void SetJyFuncBar(tdxItemInfo item) {
        if (item == null) {
            return;
        }

        if (mJyFuncBtn != null) {
            if (TextUtils.isEmpty(item.mstrImage)) {
                mJyFuncBtn.setImageDrawable(null);// NULL 执行解绑
                mJyFuncBtn.setOnClickListener(null);
                return;
            }

            mJyFuncBtn.SetResName(item.mstrImage, item.mstrImage);
            final String runParam = item.getRunParamValue("ItemID");
            final tdxItemInfo targetInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(runParam);

            mJyFuncBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (targetInfo != null) {
                        tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(targetInfo, null);
                    }
                }
            });
        }
    }
    
    @Override
    public void SetToolBarText(String strText)// 设置标题文本
    {
        initCtrl(mContext);

        // "#!!" means leave the title unchanged.
        if (mTextView == null || strText == null || strText.contentEquals("#!!"))
            return;

        // Width is measured at the normal font size. More than twice TOOLBAR_TEXT_WIDTH uses 0.7×
        // FONT_SIZE, more than once uses 0.85×, otherwise full size. With width 155, a 400 px
        // title gets 0.7 and a 200 px title 0.85.
        float textW = getTextPaint(tdxAppFuncs.getInstance().GetNormalSize()*1.0f).measureText(strText);
        if ((textW / 2) > TOOLBAR_TEXT_WIDTH) {
            mTextView.setTextSize(FONT_SIZE * 0.7f);
        } else if (((textW) > TOOLBAR_TEXT_WIDTH)) {
            mTextView.setTextSize(FONT_SIZE * 0.85f);
        } else {
            mTextView.setTextSize(FONT_SIZE);
        }
        mTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(strText));

        if (mJyTextView == null) {
            return;
        }

        // 如果是持仓则不修改之前设置的图标
        if (strText.contains("gpxx:") || strText.contains("\r\n")) {
            return;
        } else {
            mJyTextView.SetJyTitle(tdxAppFuncs.getInstance().ConvertJT2FT(strText));
        }
    }

    @Override
    public void SetGgHqInfo(int iCurGGIndex, JSONObject jsonObject) {
        // Forwards to whichever of the two quote headers exist.
        if (mHqggHeader != null) {
            mHqggHeader.SetGgHqInfo(iCurGGIndex, jsonObject);
        }

        if (mHqggCache != null) {
            mHqggCache.SetGgHqInfo(iCurGGIndex, jsonObject);
        }
    }

    @Override
    public void SetSubToolBarText(String strText)// 设置副标题文本
    {
        if (mTextView == null || strText != null && strText.contentEquals("#!!"))
            return;
    }

    public void SetDropTileText(String strText) {
        // The arrow always returns to down, closing the visual state; the title changes only for
        // non-empty text.
        if (mV3JyDropListBtn != null) {
            mV3JyDropListBtn.changeRightImg("arrow_down");
            if (!TextUtils.isEmpty(strText)) {
                mV3JyDropListBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT(strText));
            }
        }
    }

    public void setLevelSwitchText(int level) {
        if (mLevelSwitch == null) {
            return;
        }
        // Level 0 uses the pressed level-one image for both states. Other levels are stored as the
        // tag. Either way Flutter is notified of the new connection level.
        if (level == 0) {
            mLevelSwitch.SetResName("img_topbar_levelone_p", "img_topbar_levelone_p");
        } else {
            mLevelSwitch.setTag(level);
            mLevelSwitch.SetResName("img_topbar_leveltwo", "img_topbar_leveltwo_p");
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tdxFuncName", level == 0 ? "HQL1Connected" : "HQL2Connected");
            tdxAppFuncs.getInstance().SendSubscribeNotification("tdxNotifyFlutter", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SetBeFrom(String str) {
        super.SetBeFrom(str);
    }

    /**
     * Builds "img " with its first three characters drawn as the back image, scaled by screen
     * width / 1080 (0.667 on a 720 px screen) and centred by VerticalImageSpan.
     */
    private SpannableString GetBeFromSpannableString(String str) {
        int iSpaceLen = str.length();
        String strFormat = "img ";
        SpannableString mSpannableString = new SpannableString(strFormat);

        float fRate = tdxAppFuncs.getInstance().GetWidth() / 1080f;

        Bitmap mBitmap = ScaleBitmap(tdxAppFuncs.getInstance().GetCachePic("img_back"), fRate);

        VerticalImageSpan imgSpan = new VerticalImageSpan(mContext, mBitmap);
        mSpannableString.setSpan(imgSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return mSpannableString;
    }

    // 设置当前股票
    @Override
    public void SetCurCode(String strCode, int iDomianID, String strName) {
        // A null code keeps the previous stock. Membership is re-checked each call, and the
        // add/remove image changes only while mbOpZxg is still true.
        if (strCode == null)
            return;

        initCtrl(mContext);

        mCurStkCode = strCode;
        mCurStkSetcode = iDomianID;
        mCurStkName = strName;
        if (tdxAppFuncs.getInstance().IsInZxg(strCode, iDomianID)) {
            mbInZxg = true;
        } else {
            mbInZxg = false;
        }

        if (mbOpZxg) {
            if (mbInZxg) {
                mOpZxgBtn.SetResName("btn_topbar_delzxg", "btn_topbar_delzxg");
            } else {
                mOpZxgBtn.SetResName("btn_top_addzxg", "btn_top_addzxg");
            }
        }
    }

    // 重置皮肤
    @Override
    public void ResetView() {
        // Reapplies skin colours and images to every existing control.
        super.ResetView();
        initCtrl(mContext);
        if (mlayout != null && mContlayout != null) {
            mContlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
            mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("DivideColor"));
        }

        if (mImgCancel != null) {
            mImgCancel.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("btn_close"));
        }

        if (mGnMore != null)
            mGnMore.SetResName("img_toolbar_more", "img_toolbar_more");

        if (mImageFind != null) {
            mImageFind.SetResName("btn_topbar_find", "btn_topbar_find_p");
        }

        if (mJycxFreshBtn != null) {
            mJycxFreshBtn.SetResName("btn_topbar_fresh", "btn_topbar_fresh_p");
        }

        if (mOpZxgBtn != null) {
            if (mbOpZxg) {
                if (mbInZxg) {
                    mOpZxgBtn.SetResName("btn_topbar_delzxg", "btn_topbar_delzxg");
                } else {
                    mOpZxgBtn.SetResName("btn_top_addzxg", "btn_top_addzxg");
                }
            } else if (mOpZxgBtn.getTag() instanceof tdxItemInfo) {
                tdxItemInfo opItem = (tdxItemInfo) mOpZxgBtn.getTag();
                mOpZxgBtn.SetResName(opItem.mstrImage, opItem.mstrImage);
            }
        }

        if (mScMore != null)
            mScMore.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));

        if (mZdyBtn1 != null) {
            mZdyBtn1.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("CtrlTxtColor"));
        }

        if (mZdyBtn2 != null) {
            mZdyBtn2.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("CtrlTxtColor"));
        }
        if (mTextView != null) {
            mTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        }
        if (mZdyTextView != null) {
            mZdyTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        }
        if (mJyTextView != null) {
            mJyTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        }

        if (mZhqhBtn != null)
            mZhqhBtn.SetResName("btn_xzzh", "btn_xzzh");

        if (mYht != null) {
            mYht.SetResName("btn_topbar_zh", "btn_topbar_zh_p");
        }

        if (mBackBtn != null) {
            mBackBtn.SetResName("img_back", "img_back");
        }
        if(mSfShare!=null&&mSfShare.GetShowView()!=null){
            ((tdxTextView) ((RelativeLayout)mSfShare.GetShowView()).getChildAt(0)).SetCommBoxBkg("img_toolbar_more", "img_toolbar_more");
            mSfShare.GetShowView().setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
        }
        if (mZXGBig != null) {
            // Same rule as initCtrl: a saved "TopBarAa" sets both image and flag, while without it
            // only the image follows SHOWZXGBIG.
            if (!mSharedPref.getStringValue("TopBarAa").isEmpty()) {
                if (mSharedPref.getStringValue("TopBarAa").equals("1")) {
                    mZXGBig.SetResName("img_ZXGBig", "img_ZXGBig");
                    mZXGBigFlag = false;
                } else {
                    mZXGBig.SetResName("img_ZXGSm", "img_ZXGSm");
                    mZXGBigFlag = true;
                }
            } else if (mShowzxgbig == 1) {
                mZXGBig.SetResName("img_ZXGBig", "img_ZXGBig");
            } else {
                mZXGBig.SetResName("img_ZXGSm", "img_ZXGSm");
            }
        }
        if (mSetSkin != null) {
            mSetSkin.SetResName("btn_topbar_skin", "btn_topbar_skin");
        }
        if (mImageShare != null) {
            mImageShare.SetResName("tool_share", "tool_share");
        }
        if (mCheckFzBt != null) {
            mCheckFzBt.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        }

        if (mTopBarFrameSec != null) {
            mTopBarFrameSec.ResetView();
        }

        // An existing refresh animation is replaced so its frames come from the new skin; none is
        // created if none existed.
        if (tdxAppFuncs.getInstance().getFreshAnim() != null) {
            TopBarFreshAnimation cpAnim = new TopBarFreshAnimation(mContext);
            tdxAppFuncs.getInstance().setFreshAnim(cpAnim);
        }

        setLevelSwitchText(tdxAppFuncs.getInstance().IsLevel2Login());
    }

    /*************************************************************************
     * 功能:按比例缩放图片
     *
     * @param bitmap 原图
     * @param scaleX 缩放比例
     * @return Bitmap
     **************************************************************************/
    private Bitmap ScaleBitmap(Bitmap bitmap, float scaleX) {
        // Scales both axes by the same factor with filtering on; a factor of 0.5 turns a 60×60
        // bitmap into 30×30.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleX);

        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return scaledBitmap;
    }

    @Override
    public int onNotify(int iCommand, tdxParam pParam, long mHandle) {
        // Notify 1342177455 carries the view count as text in parameter 0. A count of 1 hides the
        // title switch arrow. The header and cache show theirs only above 1. The notify is always
        // passed on to the parent.
        if (iCommand == 1342177455) {
            mGGViewNum = Integer.parseInt(pParam.getParamByNo(0));
            if (mTextView != null && mTextView.GetType() == 3) {

                if (mGGViewNum == 1) {
                    ((TopBarLRSwitchButton) mTextView).setSwitchIconVisiblity(View.GONE);
                } else {
                    ((TopBarLRSwitchButton) mTextView).setSwitchIconVisiblity(View.VISIBLE);
                }
            }

            if (mHqggHeader != null) {
                if (mGGViewNum > 1) {
                    mHqggHeader.setSwitchIconVisiblity(View.VISIBLE);
                } else {
                    mHqggHeader.setSwitchIconVisiblity(View.GONE);
                }
            }

            if (mHqggCache != null) {
                if (mGGViewNum > 1) {
                    mHqggCache.setSwitchIconVisiblity(View.VISIBLE);
                } else {
                    mHqggCache.setSwitchIconVisiblity(View.GONE);
                }
            }
        }

        return super.onNotify(iCommand, pParam, mHandle);
    }

    /**
     * Adds or deletes the current stock, then flips the flag, image and toast without waiting for
     * a result. It does nothing only when the code is null.
     */
    public void ClickZxg() {

        if (mCurStkCode == null) {
            return;
        }

        if (mbInZxg) {
            mbInZxg = false;

            tdxAppFuncs.getInstance().DelZxg(mCurStkCode, mCurStkSetcode);
            mOpZxgBtn.SetResName("btn_top_addzxg", "btn_top_addzxg");
            tdxAppFuncs.getInstance().ToastTs("已删除自选股");
        } else {
            mbInZxg = true;
            tdxAppFuncs.getInstance().AddZxg(mCurStkCode, mCurStkSetcode);

            mOpZxgBtn.SetResName("btn_topbar_delzxg", "btn_topbar_delzxg");
            tdxAppFuncs.getInstance().ToastTs("添加成功");
        }
    }

    /**
     * A button without a tdxItemInfo tag, or whose tag has an empty ID, toggles the stock. Tagged
     * buttons route by ID: MORE_GPZD opens the page, MORE_OPZXG toggles, MORE_ZXGFZ adds to a
     * group, and other IDs do nothing.
     */
    public void clickImgBtn(View v) {
        if (v.getTag() == null) {
            ClickZxg();
            return;
        }

        tdxItemInfo tag = (tdxItemInfo) v.getTag();
        if (TextUtils.isEmpty(tag.mstrID)) {
            ClickZxg();
            return;
        }

        if (tag.mstrID.contains("MORE_GPZD")) {
            clickGpzd(tag);
        } else if (tag.mstrID.contains("MORE_OPZXG")) {
            ClickZxg();
        } else if (tag.mstrID.contains("MORE_ZXGFZ")) {
            ProcessAddToGroup();
        }
    }

    private void OnClickZh(View v) {
        // State 9 equal to 1 sends size 2 and shows the big-font image; any other state sends size
        // 1 and shows the small-font image.
        int xtFontState = tdxAppFuncs.getInstance().GetRootView().GetXtState(9);
        int fontSize = 1;
        if (xtFontState == 1) {//小
            fontSize = 2;
            v.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_toolbar_font_big"));
        } else {
            v.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_toolbar_font_small"));
        }

        tdxParam UParam = new tdxParam();
        UParam.setTdxParam(0, 0, "" + fontSize);
        tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464160, UParam);
        Message msg = new Message();
        msg.what = 1342177395;
        msg.arg1 = fontSize;
        tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
    }

    /**
     * Posts 1342177281 with arg1 838991872 and a page bundle. "#ZQCODE#" in the run tag is
     * replaced by the current code, so "a=#ZQCODE#" with code "000001" becomes "a=000001".
     */
    public void clickGpzd(tdxItemInfo tag) {
        Message msg = new Message();
        msg.what = 1342177281;
        msg.arg1 = 838991872;
        msg.arg2 = 2;
        Bundle mbBundle = new Bundle();
        String strUrl = tag.mstrRunTag;
        strUrl = strUrl.replace("#ZQCODE#", mCurStkCode);
        mbBundle.putString("ShareInfo", "");
        mbBundle.putString("tdxItemInfo", tag.mstrID);
        mbBundle.putString("name", tdxAppFuncs.getInstance().ConvertJT2FT(tag.mstrTitle));
        mbBundle.putString("webpage", strUrl);
        msg.setData(mbBundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Builds one row per child of the named tool with a 1-unit divider between rows, then shows
     * the list under mGnMore. A missing tool or empty child list shows nothing. Each row's click
     * runs its action and dismisses the popup.
     */
    protected void ShowGnMore(String strName) {
        tdxItemInfo itemInfo = null;
        if(tdxFrameCfgV3.getInstance()!=null){
            itemInfo = tdxFrameCfgV3.getInstance().FindToolItemInfoByID(strName);
        }

        if (itemInfo == null || itemInfo.mChildList == null) {
            return;
        }

        int len = itemInfo.mChildList.size();
        if (len == 0)
            return;

        int iHeight = (int) (tdxSizeSetV2.getInstance().GetPop_NewsEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
        LinearLayout layout = new LinearLayout(mContext);
        layout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        int hideItemNum = 0;
        for (int i = 0; i < len; i++) {
            final tdxItemInfo theChildItemInfo = itemInfo.mChildList.get(i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, iHeight);
            final tdxLeftImageText theIndicate = new tdxLeftImageText(mContext);
            theIndicate.GetLeftImageLayoutParams().height = (int) mPopIconHeight;
            theIndicate.GetLeftImageLayoutParams().width = (int) mPopIconWidth;
            theIndicate.GetLeftImageLayoutParams().leftMargin = (int) mPopEdge_LR;
            theIndicate.GetLeftImageLayoutParams().rightMargin = (int) mPopSpace_Icon;

            ColorDrawable bkg = new ColorDrawable(mPopBackColor);
            ColorDrawable pushBkg = new ColorDrawable(tdxColorSetV2.getInstance().GetPop_NewsColor("BackColor_Sel"));
            Drawable drawable = tdxStaticFuns.getBkgDrawable(bkg, pushBkg);
            theIndicate.GetShowView().setBackgroundDrawable(drawable);
            theIndicate.SetTextColor(mPopTxtColor);
            theIndicate.SetTextSize(mPopFont);

            if (theChildItemInfo.mstrID.contains("MORE_OPZXG")) {
                theIndicate.SetText(tdxAppFuncs.getInstance().ConvertJT2FT("自选股"));
                if (mbInZxg) {
                    theIndicate.SetLeftImage("btn_topbar_delzxg");
                } else {
                    theIndicate.SetLeftImage("btn_top_addzxg");
                }

                theIndicate.GetShowView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickZxg();
                        if (mPopupView != null)
                            mPopupView.dismiss();
                    }
                });
            } else if (theChildItemInfo.mstrID.contains("MORE_XSFXT")) {
                // Rows for MORE_XSFXT and MORE_PZDJ are hidden unless the setcode is 0 or 1, and
                // counted so the popup height leaves them out.
                if(mCurStkSetcode != 1 && mCurStkSetcode != 0) {
                    ++hideItemNum;
                    theIndicate.GetShowView().setVisibility(View.GONE);
                }
                theIndicate.SetText(tdxAppFuncs.getInstance().ConvertJT2FT(theChildItemInfo.mstrTitle));
                theIndicate.SetLeftImage(theChildItemInfo.mstrImage);

                theIndicate.GetShowView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("zqdm", mCurStkCode);
                            jsonObject.put("zqname", mCurStkName);
                            jsonObject.put("domain", mCurStkSetcode);
                        } catch (Exception e) {
                        }

                        tdxAppFuncs.getInstance().SetModuleActions("OPENXSFXTDIALOG", jsonObject.toString(), UIPhoneTopBarV2.this);

                        if (mPopupView != null)
                            mPopupView.dismiss();
                    }
                });
            } else if (theChildItemInfo.mstrID.contains("MORE_PZDJ")) {
                if(mCurStkSetcode != 1 && mCurStkSetcode != 0) {
                    ++hideItemNum;
                    theIndicate.GetShowView().setVisibility(View.GONE);
                }
                theIndicate.SetText(tdxAppFuncs.getInstance().ConvertJT2FT(theChildItemInfo.mstrTitle));
                theIndicate.SetLeftImage(theChildItemInfo.mstrImage);

                theIndicate.GetShowView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("zqdm", mCurStkCode);
                            jsonObject.put("zqname", mCurStkName);
                            jsonObject.put("domain", mCurStkSetcode);
                        } catch (Exception e) {
                        }
                        tdxAppFuncs.getInstance().SetModuleActions("OPENSETPZDJVIEW", jsonObject.toString(), UIPhoneTopBarV2.this);
                        if (mPopupView != null)
                            mPopupView.dismiss();
                    }
                });
            } else if (theChildItemInfo.mstrID.contains("MORE_ZXGFZ")) {
                // An empty title falls back to "自定义分组".
                if (theChildItemInfo.mstrTitle == null || theChildItemInfo.mstrTitle.length() <= 0)
                    theIndicate.SetText(tdxAppFuncs.getInstance().ConvertJT2FT("自定义分组"));
                else
                    theIndicate.SetText(tdxAppFuncs.getInstance().ConvertJT2FT(theChildItemInfo.mstrTitle));

                theIndicate.SetLeftImage("btn_addzxg_tofz");
                theIndicate.GetShowView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo(theChildItemInfo.mstrID, theChildItemInfo.mstrTitle, "", tdxKEY.KEY_XWTJ_CMD, "", "");
                        ProcessAddToGroup();
                        if (mPopupView != null)
                            mPopupView.dismiss();
                    }
                });
            } else if (theChildItemInfo.mstrID.contains("MORE_TJTX")) {
                // The title may change later: a subscription query updates it to "已添加提醒" when the
                // current code has a reminder set.
                theIndicate.SetItemInfo(theChildItemInfo);
                if (mAppCoreInterface != null) {
                    tdxModuleInterface moduleInterface = mAppCoreInterface.FindModuleInterfaceByName("tdxXXZXModule");
                    if (moduleInterface != null) {
                        ITdxXxzxIn iTdxXxzxIn = (ITdxXxzxIn) moduleInterface.QueryModuleInterface();
                        if(iTdxXxzxIn != null) {
                            iTdxXxzxIn.CMSGetStockSubscribes(new ITdxXxzxIn.QueryGGTXCallBackListener() {
                                @Override
                                public void setQueryResultData(ArrayList<GgInfo> retData) {
                                    if (retData == null)
                                        return;
                                    mGgInfoList = retData;
                                    for (GgInfo ggInfo : mGgInfoList) {
                                        if (ggInfo.mCode.equals(mCurStkCode)) {
                                            if (ggInfo.mbSetTX) {
                                                theIndicate.SetText("已添加提醒");
                                                break;
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }

                theIndicate.GetShowView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only stocks accepted by the HK, US or AB domain checks can set
                        // reminders; others get a message box and the popup closes.
                        if (!tdxStaticFuns.IsHKStockDomain(mCurStkSetcode) && !tdxStaticFuns.IsMgStockDomain(mCurStkSetcode) && !tdxStaticFuns.IsABStock(mCurStkSetcode)) {
                            tdxMessageBox("提醒设置暂只支持沪深、港股、美股");
                            if (mPopupView != null)
                                mPopupView.dismiss();

                            return;
                        }

                        tdxItemInfo info = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("DJDL");
                        mTdxZdyListViewClickProcess.onClickZdyListItem(info);
                        if (mPopupView != null)
                            mPopupView.dismiss();
                    }
                });
            } else if (theChildItemInfo.mstrID.contains("MORE_GPZD")) {
                theIndicate.SetItemInfo(theChildItemInfo);
                theIndicate.GetShowView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clickGpzd(theChildItemInfo);

                        if (mPopupView != null)
                            mPopupView.dismiss();
                    }
                });

            } else if (theChildItemInfo.mstrID.contains("MORE_KXHS")) {
                theIndicate.SetItemInfo(theChildItemInfo);
                theIndicate.GetShowView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle mbBundle = new Bundle();
                        mbBundle.putString("URLPARAM", "code=" + mCurStkCode + "&setcode=" + mCurStkSetcode);
                        mTdxZdyListViewClickProcess.onClickZdyListItem(theChildItemInfo, mbBundle);
                        if (mPopupView != null)
                            mPopupView.dismiss();
                    }
                });

            } else if (theChildItemInfo.mstrID.contains("MORE_ZTDX")) {
                // As a row, the font item changes the font size as its single button does.
                theIndicate.SetItemInfo(theChildItemInfo);
                theIndicate.GetShowView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPopupView != null)
                            mPopupView.dismiss();
                        OnClickZh(v);
                    }
                });

            } else {
                // Unrecognised children are passed to the share module with the current stock
                // after a screenshot is prepared. Without the share module they go to the generic
                // item click processor.
                theIndicate.SetItemInfo(theChildItemInfo);
                theIndicate.GetShowView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPopupView != null)
                            mPopupView.dismiss();

                        CreateSfShare();
                        if(mSfShare!=null) {
                            mSfShare.prepareScreenShot();
                            mSfShare.setCurStkInfo(mCurStkCode, mCurStkSetcode, mCurStkName);
                            mSfShare.clickItem(theChildItemInfo);
                        }else
                            mAppCoreInterface.GetItemInfoClickProcess().onClickZdyListItem(theChildItemInfo, null);
                    }
                });
            }
            layout.addView(theIndicate.GetShowView(), lp);

            // Dividers are counted for every gap, so hidden rows still have one.
            if (i < (len - 1)) {
                LinearLayout.LayoutParams lpIndicator = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (1 * tdxAppFuncs.getInstance().GetVRate()));
                TextView indicator = new TextView(mContext);
                indicator.setPadding(0, 0, 0, 0);
                indicator.setBackgroundColor(mPopDividerColor);
                layout.addView(indicator, lpIndicator);
            }
        }

        if (mPopupView == null) {
            mPopupView = new PopupWindow(mContext);
            int width = (int) (230 * tdxAppFuncs.getInstance().GetHRate());
            mPopupView.setWidth(width);
            mPopupView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_focus"));
            mPopupView.setFocusable(true);
            mPopupView.setOutsideTouchable(true);
        }

        // Height is the row height times the visible rows plus the dividers. With 4 rows, 1
        // hidden, 50 px rows and VRate 1.0, the popup is 50×3 + 3 = 153 px.
        mPopupView.setHeight(iHeight * (len-hideItemNum) + (int) (1 * tdxAppFuncs.getInstance().GetVRate()) * (len - 1));
        mPopupView.setContentView(layout);
        mPopupView.showAsDropDown(mGnMore, 0, 0);
    }

    // 将股票添加到自定义分组
    private void ProcessAddToGroup() {
        // Sends the current setcode and code as JSON to the hq module's ProcessAddToGroup action.
        tdxModuleInterface mModuleInterface = tdxStaticFuns.GetModuleInterFace(mAppCoreInterface, "tdxHqModule");
        JSONObject mParam = new JSONObject();
        try {
            mParam.put("setcode", mCurStkSetcode);
            mParam.put("code", mCurStkCode);
            mModuleInterface.tdxSetModuleActions(mContext, "ProcessAddToGroup", mParam.toString(), null, null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void DismissPopupWindow() {
        super.DismissPopupWindow();
        // Closes this bar's popup in addition to whatever the parent dismisses.
        if (mPopupView != null && mPopupView.isShowing()) {
            mPopupView.dismiss();
        }
    }

    @Override
    public void onSendOper(String sender, String strOperID, String strOperParam) {
        // The level-2 status subscription refreshes the level icon, and the tab-bar click
        // subscription replays the refresh animation.
        if (TextUtils.equals(strOperID, "tdxL2LoginStat")) {
            setLevelSwitchText(tdxAppFuncs.getInstance().IsLevel2Login());
        }

        if (strOperID.equals("MSG_TDX_TABBAR_CLICK_MSG_SUFFIX")) {
            clickImgRefresh(mJycxFreshBtn);
        }
    }

    @Override
    public void SetJyTitleV2(String title) {

        mJyTextView.setText(title);
    }

    @Override
    public void ExitView() {
        // The quote cache dialog closes even when the view has already exited; everything after
        // the exit flag check runs only once.
        if (mHqggCache != null) {
            mHqggCache.closeGgDetailDialog();
        }
        if (mbViewExitFlag) {
            return;
        }
        super.ExitView();
        if (mVBDlzhgl != null)
            mVBDlzhgl.ExitView();

        tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "tdxL2LoginStat");
        tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "MSG_TDX_TABBAR_CLICK_MSG_SUFFIX");
    }

    // 需要时再创建三方分享
    private void CreateSfShare() {
        // Built on first need. If the share library's classes are missing, the error is caught, a
        // toast is shown, and the field stays null, which every caller checks.
        if (mSfShare != null)
            return;

        // 分享模式没有库文件适配的时候弹出提示
        try {
            mSfShare = new tdxSfShare(mContext);
        } catch (NoClassDefFoundError e) {
            tdxAppFuncs.getInstance().ToastTs("创建三方分享模块异常");
        }
    }

    // px转sp
    public float GetTdxSize(float dValue) {
        // Divides pixels by the scaled density: 42 px at 3.0 gives 14 sp.
        float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return dValue / fontScale * 1.0f;
    }

    public static void SetTdxTopBarClickListener(tdxTopBarClickListener listener) {
        mTdxTopBarClickListener = listener;
    }


    /**
     * Disabled shows the button at 30 % alpha. Its click posts 1342181502 with the JS function
     * name as obj and arg1 left at 0, replacing any earlier listener.
     */
    public void updateBtnStatus(boolean bEnabled, String strTip, final String strJsFuncName) {
        if (mZdyBtn2 == null) {
            return;
        }

        if (!TextUtils.isEmpty(strTip)) {
            mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT(strTip));
        }

        mZdyBtn2.setEnabled(bEnabled);
        mZdyBtn2.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("CtrlTxtColor"));
        if (bEnabled) {
            mZdyBtn2.setAlpha(1.0f);
        } else {
            mZdyBtn2.setAlpha(0.3f);
        }
        mZdyBtn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1342181502;
                msg.obj = strJsFuncName;
                mHandler.sendMessage(msg);
            }
        });
    }

    public void ResetTopBarFrameSec(int iStyle) {
        if (mTopBarFrameSec != null) {
            mTopBarFrameSec.ResetTopBarFrameSec(iStyle);
        }
    }

    public interface tdxTopBarClickListener {
        void onClickTopBar(String topBarName);
    }

    @Override
    public int GetRegWebType() {
        return 2;
    }

    /**
     * Image span that is vertically centred on the text line instead of sitting on the baseline.
     */
    public class VerticalImageSpan extends ImageSpan {

        public VerticalImageSpan(Drawable drawable) {
            super(drawable);
        }

        public VerticalImageSpan(Context context, Bitmap bitmap) {
            super(context, bitmap);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            // Stretches the line metrics around the image centre by a quarter of the font height
            // each way. An image 40 high with a 20-high font gives top 15 and bottom 25, so ascent
            // and top become −25 and descent and bottom 15. The span's width is the drawable's
            // right bound.
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;

                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            return rect.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            Drawable d = getDrawable();
            canvas.save();
            // Shifts the canvas down by half the spare line height; a 60-high line with a 40-high
            // image is drawn 10 px below the line top.
            canvas.translate(x, top + (bottom - top - d.getBounds().bottom) / 2);
            d.draw(canvas);
            canvas.restore();
        }
    }

}
