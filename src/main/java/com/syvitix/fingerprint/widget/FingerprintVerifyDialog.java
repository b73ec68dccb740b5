/*
 * Shows a full-screen fingerprint verification dialog whose title text, cancel action and "keep
 * online" option are set by the caller. The constructor inflates the layout, registers for
 * theme-name notifications until the dialog is dismissed and builds the views, sizing them through
 * SizeSet and colouring them through ColorSet. The online checkbox and its label read and write one
 * SharedPreferences store, and LoginOnlineUtil's time picker updates them through a callback.
 * When a "tdxGetThemeName" notification arrives, onSendOper reapplies the colours. Cancelling,
 * whether with the cancel text or the back key, notifies the listener and then dismisses the
 * dialog.
 */
package com.syvitix.fingerprint.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syvitix.AndroidCore.TdxXtSetLoad;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.DialogViewV2.LoginOnlineUtil;
import com.syvitix.fingerprint.R;

public class FingerprintVerifyDialog extends Dialog implements IRegWebInterface {

    private TextView tvTitle, tvCancel, tvOnline, tvTips;
    private LinearLayout llContent, llDialog;
    private ImageView ivFingerprint, ivTips;
    private CheckBox checkBox;
    private View viewLine;
    private OnDialogCancelButtonClickListener mDialogCancelButtonClickListener ;
    private ColorSet colorSet;
    private Context mContext;
    private SharedPreferences spOnlineInfo;
    private LinearLayout mBczxLayout = null;
    private int mEnableJjbczx = 0;

    @Override
    public int GetRegWebType() {
        return 2;
    }

    /**
     * The order matters here: the content view must be set before initView looks up views, and
     * mContext must be assigned first because initView opens the preferences and loads drawables
     * with it. When the ENABLEJJBCZX config reads 0, which is also its default, the bczx_layout
     * section is hidden.
     */
    public FingerprintVerifyDialog(final Context context) {
        super(context, R.style.commonTipDialogStyle);
        setContentView(R.layout.fingerprint_verify_dialog);
        setCanceledOnTouchOutside(false);
        mContext = context;
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxGetThemeName","");
        mEnableJjbczx = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ENABLEJJBCZX",0);
        initView();
        windowAnim();
    }

    /**
     * A null context is ignored. Only later uses pick up the new context, namely the click
     * handlers, the time picker and updateColor. spOnlineInfo was opened once in initView and is
     * not reopened here.
     */
    public void updateFingerprintVerifyContext(Context context) {
        if (context != null) {
            mContext = context;
        }
    }

    private void initView() {
        colorSet = new ColorSet();
        SizeSet sizeSet = new SizeSet();
        spOnlineInfo = mContext.getSharedPreferences(LoginOnlineUtil.JYLOGIN_ONLINE, Context.MODE_PRIVATE);
        llContent = findViewById(R.id.llContent);
        llDialog = findViewById(R.id.llDialog);

        tvTips = findViewById(R.id.tvTips);
        tvTips.setTextSize(sizeSet.textSizeNormal);

        tvOnline = findViewById(R.id.tvOnline);
        tvOnline.setTextSize(sizeSet.textSizeNormal);

        tvTitle= findViewById(R.id.tvTitle);
        tvTitle.setTextSize(sizeSet.textSizeBig);
        tvTitle.setMovementMethod(new ScrollingMovementMethod());

        tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setTextSize(sizeSet.textSizeBig);

        viewLine = findViewById(R.id.viewLine);

        //指纹
        ivFingerprint = findViewById(R.id.ivFingerprint);
        // The icon is made square by giving it the same value for width and height. The float is
        // truncated toward zero when cast to int.
        ViewGroup.LayoutParams paramsIvFingerprint = ivFingerprint.getLayoutParams();
        paramsIvFingerprint.width = (int) sizeSet.iconFingerprintWidth;
        paramsIvFingerprint.height = (int) sizeSet.iconFingerprintWidth;


        //提示
        ivTips = findViewById(R.id.ivTips);
        ViewGroup.LayoutParams paramsivTips = ivTips.getLayoutParams();
        paramsivTips.width = (int) sizeSet.iconTipsWidth;
        paramsivTips.height = (int) sizeSet.iconTipsWidth;

        //Checkbox
        checkBox = findViewById(R.id.checkBox);
        // The default check mark is hidden so that only the background StateListDrawable set in
        // updateColor shows the checked state.
        checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

        ViewGroup.LayoutParams paramsCheckbox = checkBox.getLayoutParams();
        paramsCheckbox.width = (int) sizeSet.iconTipsWidth;
        paramsCheckbox.height = (int) sizeSet.iconTipsWidth;

        LinearLayout llTips = findViewById(R.id.llTips);
        llTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginOnlineUtil.getInstance().showOnlineInstructionsWindow(mContext);
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, CompoundButton has already toggled, so isChecked() is
                // the new state, and that is what gets saved.
                spOnlineInfo.edit().putBoolean(LoginOnlineUtil.STR_ONLINE_CHECKED, checkBox.isChecked()).apply();

                String timeVal = spOnlineInfo.getString(LoginOnlineUtil.STR_ONLINE_TIME, "");
                // When the box is ticked but no online time has been stored yet, the picker opens
                // so that a duration can be chosen.
                if (checkBox.isChecked() && TextUtils.isEmpty(timeVal)) {
                    showOnlineTimeSelectWindow(tvOnline, checkBox);
                }
            }
        });
        tvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnlineTimeSelectWindow(tvOnline, checkBox);
            }
        });

        updateColor();
        mBczxLayout = findViewById(R.id.bczx_layout);
        if(mBczxLayout != null&& mEnableJjbczx ==0){
            mBczxLayout.setVisibility(View.GONE);
        }
    }


    /**
     * This re-syncs the checkbox and the label with the stored preferences, so any changes made
     * since construction show the next time the dialog is displayed.
     */
    public void updateViewUI() {
        checkBox.setChecked(spOnlineInfo.getBoolean(LoginOnlineUtil.STR_ONLINE_CHECKED, false));
        setOnlineTvInfo(spOnlineInfo.getString(LoginOnlineUtil.STR_ONLINE_TIME, ""), tvOnline);
    }

    /**
     * This can run again whenever the theme changes. Each call re-reads the colours from ColorSet
     * and fetches fresh named drawables, and it also restores the checked state from the
     * preferences.
     */
    private void updateColor() {
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.common_round_corner_white_bg).mutate();
        drawable.setColor(colorSet.dialogBackgroundColor);
        llDialog.setBackground(drawable);
        llContent.setBackgroundColor(colorSet.dialogShadeColor);
        tvTips.setTextColor(colorSet.txtTipColor);
        tvOnline.setTextColor(colorSet.txtDialogColor);
        tvTitle.setTextColor(colorSet.txtTitleColor);
        tvCancel.setTextColor(colorSet.txtDialogColor);
        viewLine.setBackgroundColor(colorSet.lineColor);
        ivFingerprint.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("login_online_fingerprint"));
        ivTips.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("login_online_tip"));
        checkBox.setChecked(spOnlineInfo.getBoolean(LoginOnlineUtil.STR_ONLINE_CHECKED, false));
        Drawable uncheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("login_online_unselect");
        Drawable checkedDrawable = tdxAppFuncs.getInstance().GetResDrawable("login_online_select");
        StateListDrawable bg = new StateListDrawable();
        // StateListDrawable picks the first entry that matches. The empty state set matches every
        // state, so it has to come after the checked entry, or the checked image would never show.
        bg.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        bg.addState(new int[]{}, uncheckDrawable);
        checkBox.setBackground(bg);
    }


    private void showOnlineTimeSelectWindow(TextView titleOnlineTV, CheckBox checkBox) {
        // When no index has been saved yet, -1 is passed to the picker.
        int timeIndex = spOnlineInfo.getInt(LoginOnlineUtil.STR_ONLINE_TIME_INDEX, -1);
        LoginOnlineUtil.getInstance().showOnlineTimeWindow(mContext, timeIndex, new LoginOnlineUtil.TimeSelectCallback() {
            @Override
            public void onTimeSelect(int index, String timeName) {
                // An empty time name unticks the box. Any non-empty name ticks it and highlights
                // the name in the label.
                checkBox.setChecked(!TextUtils.isEmpty(timeName));
                setOnlineTvInfo(timeName, titleOnlineTV);
            }

            @Override
            public void onDismiss() {
                // On dismiss, the box is re-synced with whatever time is now stored. If the picker
                // closes with no stored time, the box ends up unticked even if the user had just
                // ticked it.
                String timeVal = spOnlineInfo.getString(LoginOnlineUtil.STR_ONLINE_TIME, "");
                checkBox.setChecked(!TextUtils.isEmpty(timeVal));
            }
        });
    }

    /**
     * An empty or null name shows the plain label. Otherwise the name is inserted after the
     * two-character prefix and coloured. For example, a four-character name gets a span from 2 to
     * 6, which covers exactly the inserted name.
     */
    private void setOnlineTvInfo(String timeName, TextView tvOnline) {
        if (TextUtils.isEmpty(timeName)) {
            tvOnline.setText("保持在线");
        } else {
            int color = tdxColorSetV2.getInstance().GetTradeLoginColor("TxtSelectedColor");
            SpannableString spannableString = new SpannableString("保持" + timeName + "在线");
            spannableString.setSpan(new ForegroundColorSpan(color),
                    2, timeName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvOnline.setText(spannableString);
        }
    }

    public void setContentText(String text) {
        tvTitle.setText(text);
    }

    /**
     * The text is parsed as HTML, so markup in it is rendered as styled text, not shown literally.
     */
    public void setContentHtmlText(String text) {
        tvTitle.setText(Html.fromHtml(text));
    }

    public void setContentTextSize(float size) {
        tvTitle.setTextSize(size);
    }

    public void setContentTextColor(int color) {
        tvTitle.setTextColor(color);
    }


    public void setCancelTextColor(int color) {
        tvCancel.setTextColor(color);
    }


    /**
     * 点击返回键时关闭弹出层
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed may already cancel the dialog. The listener is still called with a
        // null view so that it can tell this path from a tap on the cancel text, and dismiss is
        // then called explicitly.
        super.onBackPressed();
        if (mDialogCancelButtonClickListener != null) {
            mDialogCancelButtonClickListener.onCancelClick(null);
        }
        this.dismiss();
    }

    /**
     * Each request builds a new dialog, so a dismissed one leaves the theme-name subscribers.
     */
    @Override
    public void dismiss() {
        tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "tdxGetThemeName");
        super.dismiss();
    }

    /**
     * 取消按钮的点击回调
     *
     */
    public interface OnDialogCancelButtonClickListener {
        /**
         * 取消按钮的点击事件，返回键关闭时 view 为 null
         */
        void onCancelClick(View view);

    }

    /**
     * tvCancel has no click handler until this method is called. After it is called, a tap
     * notifies the listener if one is set and then dismisses the dialog only if it is showing, so
     * a null listener still closes the dialog.
     */
    public void setOnCancelButtonClickListener(
            final OnDialogCancelButtonClickListener listener) {
        this.mDialogCancelButtonClickListener = listener;
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FingerprintVerifyDialog.this.mDialogCancelButtonClickListener != null) {
                    FingerprintVerifyDialog.this.mDialogCancelButtonClickListener
                            .onCancelClick(v);
                }

                if (FingerprintVerifyDialog.this.isShowing()) {
                    FingerprintVerifyDialog.this.dismiss();
                }
            }
        });
    }


    @Override
    public void onSendOper(String targetDestName, String methodName, String jsonArgs) {
        // Only the method name is checked here. Target and arguments are ignored, and every
        // theme-name notification triggers a full colour refresh.
        if ("tdxGetThemeName".equals(methodName)) {
            updateColor();
        }
    }

    /**
     * The sizes are read from the "JYLogin" domain. The "IconX" value is used for both the tip
     * icon and the checkbox. The text sizes are passed to TextView.setTextSize, which treats them
     * as scaled pixels.
     */
    class SizeSet extends TdxXtSetLoad {
        private float iconFingerprintWidth;
        private float iconTipsWidth;
        private float textSizeBig;
        private float textSizeNormal;

        @Override
        public void onSetDoamin() {
            setDoaminKey("JYLogin");
        }

        @Override
        public void onResetColor() {

        }

        @Override
        public void loadXtSet() {
            iconTipsWidth = getValueByVRate("IconX");
            iconFingerprintWidth = getValueByVRate("IconFingerprint");
            textSizeNormal = getFontSize1080_JZ("TextSizeNormal");
            textSizeBig = getFontSize1080_JZ("TextSizeBig");
        }
    }

    /**
     * The colours are read from the "TradeLogin" domain that KEY_PRE names. They are consumed only
     * by updateColor.
     */
    class ColorSet extends TdxXtSetLoad {
        private int txtTitleColor;//标题的文字颜色
        private int txtTipColor;//提示信息的文字颜色
        private int txtDialogColor;//Dialog的文字颜色，一般是选择框的文字颜色
        private int dialogShadeColor;//阴影的颜色
        private int dialogBackgroundColor;//Dialog的背景颜色
        private int lineColor;//线的颜色

        @Override
        public void onResetColor() {

        }

        @Override
        public void onSetDoamin() {
            setDoaminKey(KEY_PRE);
        }

        public static final String KEY_PRE = "TradeLogin";

        @Override
        public void loadXtSet() {
            txtTitleColor = getTdxColorSet("TxtTitleColor");
            txtTipColor = getTdxColorSet("TxtTipColor");
            txtDialogColor = getTdxColorSet("TxtDialogColor");
            lineColor = getTdxColorSet("LineColor");
            dialogBackgroundColor = getTdxColorSet("DialogBackgroundColor");
            dialogShadeColor = getTdxColorSet("DialogShadeColor");
        }
    }


    /**
     * The window is stretched to match the parent in both directions, so the shade colour on
     * llContent covers the whole screen behind llDialog. The window also uses the
     * application-panel type and the fullscreen flag.
     */
    public void windowAnim() {
        Window window = FingerprintVerifyDialog.this.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
