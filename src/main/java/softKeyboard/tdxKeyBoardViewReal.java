/*
 * Implements an in-app soft keyboard shown in a popup window whose single vertical LinearLayout is
 * refilled with native keyboard views (number, letter, stock code, trade, symbol) or with a weex
 * keyboard view, chosen by an integer key type. Callers bind an EditText with SetKeyBoardEdit or
 * ShowKeyBoard and pick a layout with SetGuyKeyType. The keyboards report presses back through
 * OnKeyInput, which edits the bound text or forwards trade commands to it. For stock types 7 and 8
 * a top bar switches between ABC, 123 and the system input method, and the last choice is
 * persisted in SharedPreferences and reused. onSendOper reacts to theme changes, exit requests and
 * the system input method showing or hiding, placing a copy of the top bar just above the system
 * keyboard.
 */
package softKeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxEditTextBase;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxButtonV2;
import com.syvitix.tdxUtil.PopWindowNoRecordProxy;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxframework.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscribes itself in the constructor to three notification names, so onSendOper is called for
 * theme changes, system keyboard state changes and top-layout exits for the life of the object.
 */
public class tdxKeyBoardViewReal extends tdxKeyBoardView implements IRegWebInterface {
	public tdxNumKeyBoard mKeyboardNum = null;				//number keyboard
	public tdxAbcKeyBoard mKeyboardAbc = null;				//letter keyboard
	public tdxPhoneGuyKeyBoard mPhoneGuyKeyBoard = null;	//stock code keyboard
	public tdxQuickJyBuyNumKeyBoard mKeyboardQuickJyBuyNum = null;	//quick trade buy keyboard
	public tdxQuickJySellNumKeyBoard mKeyboardQuickJySellNum = null;	//quick trade sell keyboard
	public tdxJyWtJgNumKeyBoard mtdxJyWtJgNumKeyBoard = null;	//order price keyboard
	public tdxJyWtSlNumKeyBoard mtdxJyWtSlNumKeyBoard = null;//order quantity keyboard
	private tdxSymbolKeyBoard mSymbolKeyboard;
	//0 number; 1 stock; 2 quick buy; 3 quick sell; 4 order price; 5 order quantity; 6 abc; 7 stock abc with top bar;
	//8 stock number with top bar; 9 abc with symbols; 10 number with symbols; 12 futures price; 13 futures quantity
	public int mbGuyKeyType = 0;
	private LinearLayout mLayout = null;
    private LinearLayout.LayoutParams mLP_KeyBoard = null;
    private EditText mEdit = null;	//edit text currently bound to the keyboard
	private View mOwnerView = null;
	/**
	 * Set through setSwitchKeyType; when it is 1, type 6 also creates the stock keyboard, and the
	 * switch-to-numbers key on type 6 shows that stock keyboard instead of leaving the layout
	 * empty.
	 */
	private int mSwitchToKeyType = 0;
	private LinearLayout.LayoutParams mLP_top = null;
	/**
	 * Fixed in the constructor from the frame config; when true, SetGuyKeyType configures a weex
	 * view instead of the native keyboards, and the keyboard margins are not applied.
	 */
	protected boolean mbUseWeexKeyBoard = false;
	protected UIViewBase mWeexKeyBoardView = null;  //weex keyboard currently in use
	/**
	 * The stock code types 1, 7 and 8 share this one instance; it is reconfigured through its
	 * bundle on every SetGuyKeyType call rather than recreated.
	 */
	protected UIViewBase mWeexGPDMKeyBoardView = null;//weex stock code keyboard
	/**
	 * Every type other than 1, 7 and 8 reuses this single instance, so switching between, say,
	 * types 0 and 5 only changes the tdxKeyBoardType parameter sent to it.
	 */
	protected UIViewBase mWeexOtherKeyBoardView = null;//weex keyboard for all other types
	private boolean mbFuncIntputStyle = false;	//true: function keys replace the content, false: they insert at the cursor
	/**
	 * Created lazily by initTdxBoardWindow and null until the first show or top-bar tap, which is
	 * why the hide and query methods test it for null first.
	 */
	private tdxBoardWindow popupWindow;
	/**
	 * Read from the frame config key KEYBOARDNORECORD; a value of 0 makes initTdxBoardWindow pass
	 * the popup to noScreenRecord.
	 */
	private int mKeyBoardNoRecordFlag = 0;
	/**
	 * When 0, the two index keys in OnKeyInput open the quote view for the index; any other value
	 * writes the index code into the edit text instead.
	 */
	private final int mHQSSZSMODE;
	/**
	 * These view ids let updateSelectedByWeex and updateTopBarViewColor find the top bar's row,
	 * line and tabs again after it is built; they must stay distinct within one layout.
	 */
	private int TOP_LAYOUT_ID = 546;
	private int TOP_LAYOUT_LINE_ID = 547;
	private int TOP_LAYOUT_NUM_ID = 548;
	private int TOP_LAYOUT_ABC_ID = 549;
	private String KEYBOARD_TOP_HISTORY = "KEYBOARD_TOP_HISTORY";
	/**
	 * Backs the KEYBOARD_TOP_HISTORY preference file, which holds the last top-bar choice and is
	 * also read for KEY_NAVIGATION_HEIGHT when the system keyboard reports its height.
	 */
	private final SharedPreferences sharedPreferences;
	private float mfontTop ;//top bar font size
	private final float mfontTopClose; //close button font size
	/**
	 * Holds the selected and normal text colors for the top-bar tabs; initTopBarColor rebuilds it
	 * on a theme change and updateTopBarViewColor reapplies it to existing bars.
	 */
	private ColorStateList mColorState;
	private int mTopLineColor;//line above the top bar
	private int mTopLineHeight;
	private int TOP_LAYOUT_ACTIVITY_ID = 550;
	private int TOP_LAYOUT_DIALOG_ID = 551;
	/**
	 * The main activity's content frame, refreshed on each system keyboard notification and used
	 * as the anchor for the top bar when no dialog is bound.
	 */
	private FrameLayout contentParent;
	private String KEYBOARD_TOP_HISTORY_TYPE = "KEYBOARD_TOP_HISTORY_TYPE";
	/**
	 * When the hidden notification from the system keyboard arrives while this is set, it is
	 * cleared and nothing else happens, so the weex keyboard that caused the switch stays open.
	 */
	private boolean switchKeyboardFlag = false; /*set while switching to a weex keyboard from the system input method*/

	/**
	 * A new PopupWindow is created each time the system keyboard is reported shown;
	 * dismissChangeTypePop closes whichever one is current.
	 */
	private PopupWindow mChangeTypePopup;//top bar shown above the system input method
	/**
	 * Top bars for the activity and dialog cases are built once, reused on every later show, and
	 * recolored in place on a theme change.
	 */
	private View keyBoardTopActivity;
	private View keyBoardTopDialog;
	/**
	 * -1 means no choice has been made yet; the value is restored in the constructor and consulted
	 * by ShowKeyBoard, SetGuyKeyType and SetGuyKeyTypeByWeexType to pick the next keyboard.
	 */
	int keyboardTopHistoryType = -1; /*last keyboard chosen in the top bar: 7 ABC, 8 numbers, 11 Chinese (system input method)*/
	/**
	 * When true, the dialog's top bar is placed at a y offset of 0, because the dialog itself
	 * moves above the system keyboard; when false it is lifted by the keyboard height.
	 */
	boolean adjustResize;
	/**
	 * While non-null, the system keyboard top bar is attached to this dialog root instead of the
	 * activity; a TOP_LAYOUT_EXIT notification clears it.
	 */
	FrameLayout dialogRootView;
	/**
	 * Set when a stock edit should use the system input method; a shown notification only places
	 * the top bar if this or isTopLayout is true, and a hidden notification resets it.
	 */
	boolean setKeyBoardEdit = false;
	/**
	 * Recomputed on each system keyboard notification from the current view's top_layout tag,
	 * which is set the first time the bar is shown for that view.
	 */
	boolean isTopLayout = false;
	/**
	 * The steps run in a fixed order: mLayout and mLP_KeyBoard must exist before SetGuyKeyType
	 * fills the layout, while sharedPreferences and the top-bar colors are assigned afterwards, so
	 * the initial type 0 must not build a top bar.
	 */
	public tdxKeyBoardViewReal(Context context) {
		super(context);
    	if (tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("tdxWeexKeyBoard") != null){
    		mbUseWeexKeyBoard = true;
		}
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxGetThemeName", "");
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxSysKeyBoardStateChange", "");
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TOP_LAYOUT_EXIT", "");

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		mLP_KeyBoard = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margin derived from the horizontal rate, e.g. a rate of 2.0 gives (int) 7.3 = 7 pixels
		// on every side of a native keyboard.
		int r = (int)(tdxAppFuncs.getInstance().GetHRate() * 3.65f);
		if (!mbUseWeexKeyBoard) {
			mLP_KeyBoard.setMargins(r, r, r, r);
		}
		//height of the top bar
		float ftopheight = tdxSizeSetV2.getInstance().GetTdxEdge("SearchKeyBoard", "Height");
		// The top bar height comes from the SearchKeyBoard size set and is scaled by the vertical
		// rate, so all top bars and hide bars share this one LayoutParams object.
		mLP_top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(ftopheight));
		mHQSSZSMODE = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQSSZSMODE", 0);

		mKeyBoardNoRecordFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("KEYBOARDNORECORD", 0);
		
		// bForce is needed because mbGuyKeyType already equals 0, and the native path only
		// rebuilds when the type changes or is forced.
		SetGuyKeyType(mbGuyKeyType, null, true);
		
		mLayout.setBackgroundColor(KEYBOARD_BKG);

		float vRate = tdxAppFuncs.getInstance().GetVRate();
		mTopLineHeight = (int) (tdxSizeSetV2.getInstance().GetTdxEdge("SearchKeyBoard", "LineHeight") * vRate);
		mfontTop = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTdxEdge("SearchKeyBoard", "Font"));
		mfontTopClose = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTdxEdge("SearchKeyBoard", "CloseFont"));

		initTopBarColor();
		// The history is restored here, after the initial SetGuyKeyType, so that call still sees
		// -1 and is not remapped.
		sharedPreferences = mContext.getSharedPreferences(KEYBOARD_TOP_HISTORY, Context.MODE_PRIVATE);
		keyboardTopHistoryType = sharedPreferences.getInt(KEYBOARD_TOP_HISTORY_TYPE, -1);
	}

	/**
	 * Idempotent: the popup is built once around mLayout, not focusable so the edit keeps focus,
	 * and resized with the soft input; its dismiss listener posts tdxKeyBoardHide, which pairs
	 * with the tdxKeyBoardShow sent when it is shown.
	 */
	private void initTdxBoardWindow(){
		if(popupWindow != null){
			return;
		}
		popupWindow = new tdxBoardWindow(mLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setOutsideTouchable(false);
		if(mKeyBoardNoRecordFlag == 0){
			PopWindowNoRecordProxy.instance().noScreenRecord(popupWindow);
		}
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				tdxAppFuncs.getInstance().SendSubscribeNotification("tdxKeyBoardHide", "");
			}
		});
	}

	private void initTopBarColor(){
		// The selected state comes first because a ColorStateList returns the color of the first
		// matching state set; the empty set matches everything, so placed first it would hide the
		// selected color.
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_selected},
				new int[] {}
		};
		int color0=  tdxColorSetV2.getInstance().GetTdxColorSet("SearchKeyBoard", "BtnTxtColor_Sel");
		int color1 = tdxColorSetV2.getInstance().GetTdxColorSet("SearchKeyBoard", "BtnTxtColor");
		int[] colors = new int[] {
				color0,
				color1
		};
		mColorState = new ColorStateList(states, colors);

		mTopLineColor = tdxColorSetV2.getInstance().GetTdxColorSet("SearchKeyBoard", "LineColor");
	}

	/*top bar for switching between 123, ABC and the Chinese system input method*/
	@Override
	protected View getKeyBoardTop(int keyBoardType ){
		/*remember the last chosen keyboard*/
		if(keyBoardType == 7 || keyBoardType == 8 ){
			// Only types 7 and 8 are stored here; type 11 is stored by the Chinese tab's click
			// handler, so building the bar for the system keyboard leaves the stored choice
			// unchanged.
			keyboardTopHistoryType = keyBoardType;
			sharedPreferences.edit().putInt(KEYBOARD_TOP_HISTORY_TYPE, keyboardTopHistoryType).apply();
		}

		// The row holds the 123, ABC, Chinese and close tabs and is wrapped below a thin separator
		// line; the ids set on the row, line and first two tabs are what later lookups depend on.
		LinearLayout ll = new LinearLayout(mContext);
		ll.setLayoutParams(mLP_top);
		ll.setId(TOP_LAYOUT_ID);
		ll.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet("SearchKeyBoard", "BackColor"));
		ll.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The 15-pixel left margin is raw pixels and is not scaled by the screen rate.
		layoutParams.setMargins(15,0,0,0);
		/*123*/
		tdxTextView tv_change_to_num = new tdxTextView(mContext, 1);
		tv_change_to_num.setId(TOP_LAYOUT_NUM_ID);
		tv_change_to_num.SetCommboxFlag(true);
		tv_change_to_num.setTextColor(mColorState);
		// Highlights the tab matching the keyboard being shown, e.g. keyBoardType 8 selects 123
		// and deselects ABC and Chinese.
		tv_change_to_num.setSelected(keyBoardType == 8);
		tv_change_to_num.setText("123");
		tv_change_to_num.setTextSize(mfontTop);
		tv_change_to_num.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv_change_to_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The popup is created first because this bar may be sitting above the system
				// keyboard before the custom keyboard was ever shown; the choice is persisted
				// before switching so SetGuyKeyType sees it.
				initTdxBoardWindow();
				keyboardTopHistoryType = 8;
				sharedPreferences.edit().putInt(KEYBOARD_TOP_HISTORY_TYPE,keyboardTopHistoryType).apply();
				onSwitchKeyBoard(tdxKeyGrid.KEY_TO123,view);
			}
		});
		/*ABC*/
		tdxTextView  tv_change_to_abc_big = new tdxTextView(mContext, 1);
		tv_change_to_abc_big.setId(TOP_LAYOUT_ABC_ID);
		tv_change_to_abc_big.SetCommboxFlag(true);
		tv_change_to_abc_big.setTextColor(mColorState);
		tv_change_to_abc_big.setSelected(keyBoardType == 7);
		tv_change_to_abc_big.setText("ABC");
		tv_change_to_abc_big.setTextSize(mfontTop);
		tv_change_to_abc_big.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv_change_to_abc_big.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initTdxBoardWindow();
				keyboardTopHistoryType = 7;
				sharedPreferences.edit().putInt(KEYBOARD_TOP_HISTORY_TYPE,keyboardTopHistoryType).apply();
				onSwitchKeyBoard(tdxKeyGrid.KEY_TOABC,view);
			}
		});

		/*Chinese*/
		tdxTextView  tv_change_to_chinese = new tdxTextView(mContext, 1);
		// This tab gets no id, so updateSelectedByWeex cannot change its selection; its state is
		// fixed when the bar is built.
		tv_change_to_chinese.SetCommboxFlag(true);
		tv_change_to_chinese.setTextColor(mColorState);
		tv_change_to_chinese.setSelected(keyBoardType == 11);
		tv_change_to_chinese.setText("\u4e2d\u6587");
		tv_change_to_chinese.setTextSize(mfontTop);
		tv_change_to_chinese.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv_change_to_chinese.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// No popup is created on this path because switching to the system input method
				// hides the custom keyboard.
				keyboardTopHistoryType = 11;
				sharedPreferences.edit().putInt(KEYBOARD_TOP_HISTORY_TYPE,keyboardTopHistoryType).apply();
				onSwitchKeyBoard(16580611,view);
			}
		});

		/*close*/
		tdxTextView tv_close = new tdxTextView(mContext, 1);
		tv_close.SetCommboxFlag(true);
		tv_close.setTextColor(mColorState);
		tv_close.setSelected(false);
		tv_close.setText("\u5173\u95ed");
		tv_close.setTextSize(mfontTopClose);
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closing hides the custom keyboard and then dismisses both the top bar and the
				// system keyboard, whichever of them is open.
				hideKeyboard();
				dismissChangeTypePop();
			}
		});
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The close tab takes the rest of the row's width with end gravity, which pushes its text
		// to the right edge with a 15-pixel margin.
		layoutParams1.setMargins(0,0,15,0);
		tv_close.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);

		/*separator line*/
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTopLineHeight);
		View topLine = new View(mContext);
		topLine.setId(TOP_LAYOUT_LINE_ID);
		topLine.setBackgroundColor(mTopLineColor);

		LinearLayout topLayoutall = new LinearLayout(mContext);
		LinearLayout.LayoutParams lpTopAll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		topLayoutall.setOrientation(LinearLayout.VERTICAL);
		topLayoutall.setLayoutParams(lpTopAll);

		ll.addView(tv_change_to_num,layoutParams);
		ll.addView(tv_change_to_abc_big,layoutParams);
		ll.addView(tv_change_to_chinese,layoutParams);
		ll.addView(tv_close,layoutParams1);

		// The line is added before the row so it sits on top, separating the bar from the content
		// above it.
		topLayoutall.addView(topLine,layoutParams3);
		topLayoutall.addView(ll);
		return topLayoutall;
	}

	/**
	 * Called when the weex keyboard reports a switch key; it persists the choice and updates the
	 * two tabs found by id inside mLayout, so it relies on the weex top bar being attached there,
	 * as it is for types 7 and 8.
	 */
	private void updateSelectedByWeex(int keyBoardType){
		keyboardTopHistoryType = keyBoardType;
		sharedPreferences.edit().putInt(KEYBOARD_TOP_HISTORY_TYPE, keyboardTopHistoryType).apply();
		tdxTextView  tdxTextView_change_to_num = mLayout.findViewById(TOP_LAYOUT_NUM_ID);
		tdxTextView  tdxTextView_change_to_abc_big = mLayout.findViewById(TOP_LAYOUT_ABC_ID);
		tdxTextView_change_to_num.setSelected(keyBoardType == 8);
		tdxTextView_change_to_abc_big.setSelected(keyBoardType == 7);
	}

	/*bar with a hide button above the keyboard*/
	private View getTopHideView(){
		// Builds a new hide bar on each call; its button sends the hide key code to OnKeyInput,
		// which dismisses the popup. The button is 50 wide and inset 10 from the right, both
		// scaled by the vertical rate.
		RelativeLayout rl = new RelativeLayout(mContext);
		rl.setLayoutParams(mLP_top);
		rl.setBackgroundColor(tdxColorSetV2.getInstance().GetKeyboardColor("BackColor2"));	//background color
		tdxButtonV2 btn = new tdxButtonV2(mContext);
		btn.SetResName("btn_keyboard_hide", "btn_keyboard_hide");
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				OnKeyInput(tdxKeyGrid.KEY_HIDE);
			}
		});
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(50), RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
		btn.setLayoutParams(layoutParams);
		rl.addView(btn);
		return rl;
	}

	@Override
	public View GetView( ) {
		// This is the same layout instance the popup uses as content, so changes made by the
		// switch methods appear in the open keyboard directly.
		return mLayout;
	}

	@Override
	public void SetKeyBoardEdit(EditText edit, View ownerView)
	{
		// A null owner keeps the previously stored owner, so a later ShowKeyBoard with the same
		// owner does not dismiss the popup.
		if(ownerView != null){
			mOwnerView = ownerView;
		}
		initEdit(edit);
	}

	/*binds an edit text shown in a dialog; adjustResize tells whether the dialog resizes with the input method*/
	@Override
	public void SetSetKeyBoardTopEditByDialog(EditText edit, FrameLayout dialogRootView, boolean adjustResize) {
		// The dialog root becomes the owner, so the custom keyboard is anchored to the dialog and
		// the system keyboard top bar is placed in it.
		this.adjustResize = adjustResize;
		this.dialogRootView = dialogRootView;
		mOwnerView=dialogRootView;
		initEdit(edit);
	}


	/**
	 * Binds the edit with the cursor at the end and installs a focus listener that dismisses the
	 * top bar and system keyboard when the edit loses focus; setOnFocusChangeListener replaces any
	 * listener the edit already had.
	 */
	private void initEdit(EditText edit){
		mEdit = edit;
		mEdit.setSelection(mEdit.length());
		mEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					dismissChangeTypePop();
				}
			}
		});
	}

	/**
	 * For stock edits of type 7 or 8 whose last top-bar choice was the system keyboard (11), the
	 * custom keyboard is not shown; setKeyBoardEdit is set instead so that the later shown
	 * notification from the system keyboard attaches the top bar.
	 */
	@Override
	public void ShowKeyBoard( EditText edit, View ownerView, boolean adjustResize){
		Log.d("TdxEditComponent", "ShowKeyBoard edit:" + edit);

		if( edit instanceof tdxEditText){
			int keyType =  ((tdxEditText) edit).GetKeyBoardType();
			if( keyType == 7 || keyType == 8 ){
				if(  keyboardTopHistoryType == 11){
					setKeyBoardEdit = true;
					return;
				}
			}
		}else if(edit instanceof tdxEditTextBase){
			int keyType = ((tdxEditTextBase) edit).GetKeyBoardType();
			if( keyType == 7 || keyType == 8 ){
				if(  keyboardTopHistoryType == 11){
					setKeyBoardEdit = true;
					return;
				}
			}
		}
		tdxShowKeyBoard(edit, ownerView, adjustResize);
	}

	/**
	 * Binding a different owner first dismisses the popup and tells the previously bound edit that
	 * its keyboard is hidden, so two edits never both believe they own the keyboard.
	 */
	private void tdxShowKeyBoard( EditText edit, View ownerView, boolean adjustResize){

		initTdxBoardWindow();
		if (mOwnerView != ownerView){
			popupWindow.dismiss();
			//a new owner takes the keyboard, hide it for the previous edit text
			if(mEdit != null){
				if(mEdit instanceof tdxEditText)
				{
					((tdxEditText)mEdit).tdxKeyBoardHide();
				}
			}
		}
		mOwnerView = ownerView;
		mEdit = edit;
		mEdit.setSelection(mEdit.length());
		// The edit's tag must be null or an Integer; a positive value takes the shortest path,
		// showing at the owner's bottom without sending tdxKeyBoardShow.
		Integer nAlpha = (Integer) edit.getTag();
		if(nAlpha == null){
			nAlpha = 0;
		}
        // When the popup is already open, only the bound edit and cursor change; the window is not
        // moved.
        if (!popupWindow.isShowing()) {
			// Phone style anchors the popup at the bottom; the other style places it with left
			// gravity shifted left by the main view width.
			if(tdxAppFuncs.getInstance().IsPhoneStyle()){
				if(nAlpha > 0)
				{
					popupWindow.showAtLocation(mOwnerView, Gravity.BOTTOM, 0, 0);
				}else {
					// In SDK mode 3, or when the edit belongs to the main activity, the owner view
					// is the anchor unless it is null or the caller wants resizing; then the
					// current view's show view is used.
					if(tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode()==3 || mEdit.getContext().equals(tdxAppFuncs.getInstance().getMainActivity())) {
						if(mOwnerView != null &&!adjustResize){
							popupWindow.showAtLocation(mOwnerView, Gravity.BOTTOM, 0, 0);
						}else {
							if(tdxAppFuncs.getInstance().GetNotConsistentHeight() == 0){
								UIViewBase view = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
								popupWindow.showAtLocation( view.GetShowView(), Gravity.BOTTOM,0, 0);
							}else{
								UIViewBase view = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
								popupWindow.showAtLocation( view.GetShowView(), Gravity.BOTTOM,0, 0);
							}
						}
					}else {
						// For edits in other activities, any non-zero SDK mode anchors on the
						// owner view and mode 0 anchors on the current view.
						if(tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() != 0)
						{
							popupWindow.showAtLocation( mOwnerView, Gravity.BOTTOM,0, 0);
						}else {
							UIViewBase view = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
							popupWindow.showAtLocation( view.GetShowView(), Gravity.BOTTOM,0, 0);
						}
					}
					// below Android 7.0 the popup needs an explicit update
					if (Build.VERSION.SDK_INT < 24) {
						popupWindow.update();
					}
					// This show notification is sent only on this phone path; the matching hide
					// notification comes from the dismiss listener set in initTdxBoardWindow.
					tdxAppFuncs.getInstance().SendSubscribeNotification("tdxKeyBoardShow", "");
				}
			}else {
				popupWindow.showAtLocation( mOwnerView, Gravity.LEFT,-tdxAppFuncs.getInstance().GetMainViewWidth(), 0);
				popupWindow.update();
			}
		}
		// The edit is told the keyboard is showing even when the popup was already open, since the
		// edit may have just been rebound.
		if(mEdit != null){
			if(mEdit instanceof tdxEditText)
			{
				((tdxEditText)mEdit).tdxKeyBoardShow();
			}
		}
	}

	/**
	 * Only the quick buy (2) and quick sell (3) types show the text on their done button; the
	 * button is made multi-line, and the keyboard is created here if the type was chosen before it
	 * existed.
	 */
	@Override
	public void SetEnter(String text){
		if(mbGuyKeyType == 1 || mbGuyKeyType == 0){ // these keyboards keep their own enter text
		}else if( mbGuyKeyType == 2){
			if(mKeyboardQuickJyBuyNum == null){
				mKeyboardQuickJyBuyNum = new tdxQuickJyBuyNumKeyBoard(mContext, this);
			}
			if(mKeyboardQuickJyBuyNum != null){
				mKeyboardQuickJyBuyNum.btnDone.setSingleLine(false);
				mKeyboardQuickJyBuyNum.btnDone.setText(text);
			}
		}else if(mbGuyKeyType == 3){
			if(mKeyboardQuickJySellNum == null){
				mKeyboardQuickJySellNum = new tdxQuickJySellNumKeyBoard(mContext, this);
			}
			if(mKeyboardQuickJySellNum != null){
				mKeyboardQuickJySellNum.btnDone.setSingleLine(false);
				mKeyboardQuickJySellNum.btnDone.setText(text);
			}
		}
	}
	
	/**
	 * Ignores requests from an edit that is not the bound one, so a stale edit cannot close the
	 * keyboard that another edit is using.
	 */
	@Override
	public void HideKeyBoard(EditText edit){
		if(mEdit != edit){
			return;
		}
		if (popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
			if(mEdit != null){
				if(mEdit instanceof tdxEditText)
				{
					((tdxEditText)mEdit).tdxKeyBoardHide();
				}
			}
		}
	}
	
	@Override
	public void SetGuyKeyType(int nType){
		SetGuyKeyType(nType, null);
	}

	/**
	 * For stock types 7 and 8 the stored top-bar choice wins: a request for 7 with history 8 shows
	 * the stock number keyboard, and history 11 switches to the system keyboard and returns
	 * without changing the layout.
	 */
	@Override
	public void SetGuyKeyType(int nType, HashMap<String, String> extraInfo) {
		/*stock keyboards reopen the keyboard last chosen in the top bar*/
		if(keyboardTopHistoryType != -1 && (nType == 8 || nType == 7 )){
			nType = keyboardTopHistoryType;
			if(nType == 11){
				onSwitchKeyBoard(16580611,null);
				return;
			}
		}
		SetGuyKeyType(nType, extraInfo, false);
	}

	/**
	 * Unlike SetGuyKeyType, the requested type is kept even when the history is 7 or 8; only a
	 * history of 11 diverts to the system keyboard.
	 */
	@Override
	public void SetGuyKeyTypeByWeexType(HashMap<String, String> extraInfo, int type) {
		if(keyboardTopHistoryType != -1 && (type == 8 || type == 7 )){
			if(keyboardTopHistoryType == 11){
				onSwitchKeyBoard(16580611,null);
				return;
			}
		}
		SetGuyKeyType(type, extraInfo, false);
	}

	/*handles key messages from the weex keyboard, formatted as "type:value"*/
	@Override
	public void SetKeyInfo(String msg, String hashMapStr){
		// Messages from the weex keyboard have the form "kind:payload"; the split limit of 2 keeps
		// any further colons inside the payload. Nothing happens without a bound edit.
		if(TextUtils.isEmpty(msg) || mEdit == null){
			return;
		}
		String[] tdxKeyInfo = msg.split(":", 2);
		if(tdxKeyInfo.length != 2){
			return;
		}
		switch (tdxKeyInfo[0]){

			case "C":
			case "c":{
				if(!TextUtils.isEmpty(tdxKeyInfo[1])){
					// The character's code is below 65536, so it can never equal one of
					// OnKeyInput's function codes; it falls through to the last branch and is
					// inserted at the cursor, e.g. "c:5" inserts "5".
					OnKeyInput(tdxKeyInfo[1].charAt(0));
				}
				break;
			}
			case "A":
			case "a":{
				if(!TextUtils.isEmpty(tdxKeyInfo[1])){
					// A numeric payload is passed as a raw key code, which lets the weex keyboard
					// trigger any OnKeyInput function, e.g. the delete or position keys.
					OnKeyInput(tdxTransfersDataTypeUtil.GetParseInt(tdxKeyInfo[1],0));
				}
				break;
			}
			case "f":
			case "F":{
				if(TextUtils.isEmpty(tdxKeyInfo[1])){
					return;
				}
				// function key name to internal index
				int type = -1;
				switch (tdxKeyInfo[1]){
					case "closeKey":{
						type = 1;
						break;
					}
					case "backSpaceKey":{
						type = 0;
						break;
					}
					case "clearKey":{
						type = 3;
						break;
					}
					case "allInKey":{
						type = 4;
						break;
					}
					case "halfKey":{
						type = 5;
						break;
					}
					case "thirdKey":{
						type = 6;
						break;
					}
					case "quarterKey":{
						type = 7;
						break;
					}
					case "twoThirdKey":{
						type = 8;
						break;
					}
					case "switchCnKey":{
						type = 9;
						break;
					}
					case "switchNumKey":{
						type = 10;
						break;
					}
					case "switchABCKey":{
						type = 11;
						break;
					}
					case "okKey":{
						type = 2;
						break;
					}
					case "routerKey":{
						type = 12;
						break;
					}
					default:{
						break;
					}
				}
				// Each index is turned into the matching native action, mostly by reusing
				// OnKeyInput's key codes so both keyboards share one behavior.
				switch (type){
					case 1:{
						hideKeyboard();
						break;
					}
					case 3:{
						if(mEdit == null){
							return;
						}
						// Clearing sets empty text first and then sends the clean message, so the
						// edit's listeners see the empty value.
						mEdit.setText("");
						if(mEdit instanceof tdxEditTextBase){
							((tdxEditTextBase) mEdit).SendCleanMsg();
						}
						break;
					}
					case 0:{
						OnKeyInput(tdxKeyGrid.KEY_DEL);
						break;
					}
					case 2:{
						if(mEdit == null){
							return;
						}
						if(mEdit instanceof tdxEditTextBase){
							((tdxEditTextBase)mEdit).InputEnter();
						}
						break;
					}
					case 4:{
						OnKeyInput(tdxKeyGrid.KEY_QC);
						break;
					}
					case 5:{
						OnKeyInput(tdxKeyGrid.KEY_HALF);
						break;
					}
					case 6:{
						OnKeyInput(tdxKeyGrid.KEY_THIRD);
						break;
					}
					case 7:{
						OnKeyInput(tdxKeyGrid.KEY_QUARTER);
						break;
					}
					case 8:{
						OnKeyInput(tdxKeyGrid.KEY_TWOTHIRD);
						break;
					}
					case 9:{
						onSwitchKeyBoard(16580611,null);
						break;
					}
					// Switch keys from the weex keyboard only update the stored choice and the tab
					// highlights; the weex view changes its own content.
					case 10: {
						updateSelectedByWeex(8);
						break;
					}
					case 11: {
						updateSelectedByWeex(7);
						break;
					}
					case 12:{
						if(mEdit == null){
							return;
						}
						if(mEdit instanceof tdxEditTextBase){
							((tdxEditTextBase)mEdit).SendWarehouseInput(1342177499,hashMapStr);
						}
						break;
					}
				}
				// For example "F:inputValue=100" splits into "inputValue" and "100" and sends 100
				// as warehouse input; an empty value or one containing another "=" gives a part
				// count other than two and is dropped.
				if(tdxKeyInfo[1].startsWith("inputValue=")){
					String[] keyValue = tdxKeyInfo[1].split("=");
					if(keyValue.length != 2){
						return;
					}
					if(mEdit instanceof tdxEditTextBase && !TextUtils.isEmpty(keyValue[1])) {
						((tdxEditTextBase)mEdit).SendWarehouseInput(1342177474, keyValue[1]);
					}
				}
				break;
			}
			case "s":
			case "S":{
				if(mEdit == null || TextUtils.isEmpty(tdxKeyInfo[1])){
					return;
				}
				// Payloads longer than six characters are ignored; shorter ones replace the
				// trimmed text or are inserted at the cursor, as the function keys in OnKeyInput
				// do.
				int latgth = tdxKeyInfo[1].length();
				if(latgth > 6){
					return;
				}
				Editable edit = mEdit.getText();
				if(mbFuncIntputStyle){
					edit.replace(0,mEdit.getText().toString().trim().length(),tdxKeyInfo[1]);
				}else{
					int nStart = mEdit.getSelectionStart();
					if (nStart > -1)
					{
						edit.insert(nStart, tdxKeyInfo[1]);
					}
				}
				break;
			}
			// Forwarded only in weex mode with a weex view present, as a tdxSetKeyBoardZJInfo
			// custom event whose JSON parameter carries the payload under the ZJINFO key.
			case "ZJINFO": {
				if((!mbUseWeexKeyBoard) || mWeexKeyBoardView == null){
					break;
				}
				tdxCallBackMsg zdycallbackmsg = new tdxCallBackMsg("tdxFiredZdyEvent");
				zdycallbackmsg.SetParam("tdxSetKeyBoardZJInfo");
				try {
					JSONObject jsonparam = new JSONObject();
					jsonparam.put("ZJINFO", tdxKeyInfo[1]);
					zdycallbackmsg.SetParam(jsonparam);
					mWeexKeyBoardView.SendCallBackMsg(zdycallbackmsg.GetMsgObj());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			default:{
				break;
			}
		}
	}

	/**
	 * Drops every keyboard reference and sets the type to -1; since -1 matches no type, the next
	 * native SetGuyKeyType call rebuilds the layout without needing bForce.
	 */
	@Override
	public void releaseKeyView() {
		if(mLayout != null){
			mLayout.removeAllViews();
		}
		mKeyboardNum = null;
		mKeyboardAbc = null;
		mPhoneGuyKeyBoard = null;
		mKeyboardQuickJyBuyNum = null;
		mKeyboardQuickJySellNum = null;
		mtdxJyWtJgNumKeyBoard = null;
		mtdxJyWtSlNumKeyBoard = null;
		if(mWeexKeyBoardView != null && mWeexKeyBoardView != mWeexGPDMKeyBoardView && mWeexKeyBoardView != mWeexOtherKeyBoardView){
			mWeexKeyBoardView.ExitView();
		}
		mWeexKeyBoardView = null;
		if(mWeexGPDMKeyBoardView != null){
			mWeexGPDMKeyBoardView.ExitView();
		}
		mWeexGPDMKeyBoardView = null;
		if(mWeexOtherKeyBoardView != null){
			mWeexOtherKeyBoardView.ExitView();
		}
		mWeexOtherKeyBoardView = null;
		mbGuyKeyType = -1;
	}

	/**
	 * In weex mode the view is reconfigured on every call whatever bForce is; the native path
	 * rebuilds only when the type changes or bForce is true, so repeated calls with the same type
	 * are cheap.
	 */
	public void SetGuyKeyType(int nType, HashMap<String, String> extraInfo, boolean bForce){
		if(mbUseWeexKeyBoard){
			mbGuyKeyType = nType;
			try {
				JSONObject jsonparams = new JSONObject();
				// Types map to weex keyboard names: 0, 2 and 4 share one number layout, 3 and 5 a
				// quantity layout, 6, 9, 10 and unknown types the letter-number layout, and 12 and
				// 13 the futures layouts.
				switch(mbGuyKeyType){
					case 0:
					case 2:
					case 4: {
						if(mWeexOtherKeyBoardView==null){
							mWeexOtherKeyBoardView =  UIViewManage.OemCreateViewBase(mContext, "tdxWeexKeyBoard", null);
						}
						mWeexKeyBoardView = mWeexOtherKeyBoardView;
						jsonparams.put("tdxKeyBoardType", "tdx_custom_num");
						break;
					}
					case 1:
					case 7:
					case 8:
					{//stock code keyboard
						if(mWeexGPDMKeyBoardView == null )
						{
							mWeexGPDMKeyBoardView = UIViewManage.OemCreateViewBase(mContext, "tdxWeexKeyBoard", null);
						}
						mWeexKeyBoardView = mWeexGPDMKeyBoardView;
						jsonparams.put("tdxKeyBoardType", "tdx_custom_gpdm");
						// Type 8 opens the stock keyboard on its number page ("0"), while types 1
						// and 7 pass "1".
						if(mbGuyKeyType == 8 ){
							jsonparams.put("hqGpdmNum", "0");
						}else{
							jsonparams.put("hqGpdmNum", "1");
						}

						break;
					}
					case 3:
					case 5:
					{
						if (mWeexOtherKeyBoardView == null)
						{
							mWeexOtherKeyBoardView = UIViewManage.OemCreateViewBase(mContext, "tdxWeexKeyBoard", null);
						}
						mWeexKeyBoardView = mWeexOtherKeyBoardView;
						jsonparams.put("tdxKeyBoardType", "tdx_custom_wtsl");
						break;
					}
					case 6:
					case 9:
					case 10:
					{
						if(mWeexOtherKeyBoardView == null ){
							mWeexOtherKeyBoardView = UIViewManage.OemCreateViewBase(mContext, "tdxWeexKeyBoard", null);
						}
						mWeexKeyBoardView = mWeexOtherKeyBoardView;
						jsonparams.put("tdxKeyBoardType", "tdx_custom_abc_num");
						break;
					}
					case 12:
					{//futures order price
						if(mWeexOtherKeyBoardView == null ){
							mWeexOtherKeyBoardView = UIViewManage.OemCreateViewBase(mContext, "tdxWeexKeyBoard", null);
						}
						mWeexKeyBoardView = mWeexOtherKeyBoardView;
						jsonparams.put("tdxKeyBoardType", "tdx_qh_wtjg");
						break;
					}
					case 13:
					{//futures order quantity
						if(mWeexOtherKeyBoardView == null ){
							mWeexOtherKeyBoardView = UIViewManage.OemCreateViewBase(mContext, "tdxWeexKeyBoard", null);
						}
						mWeexKeyBoardView = mWeexOtherKeyBoardView;
						jsonparams.put("tdxKeyBoardType", "tdx_qh_wtsl");
						break;
					}
					default: {
						if(mWeexOtherKeyBoardView==null){
							mWeexOtherKeyBoardView =  UIViewManage.OemCreateViewBase(mContext, "tdxWeexKeyBoard", null);
						}
						mWeexKeyBoardView = mWeexOtherKeyBoardView;
						jsonparams.put("tdxKeyBoardType", "tdx_custom_abc_num");
						break;
					}
				}
				// If creation still failed the method returns before touching mLayout, so the
				// keyboard shown before stays in place.
				if(mWeexKeyBoardView == null){
					mWeexKeyBoardView =  UIViewManage.OemCreateViewBase(mContext, "tdxWeexKeyBoard", null);
				}
				if(mWeexKeyBoardView == null){
					return;
				}
				// Extra entries are added after tdxKeyBoardType, so an extra with that same key
				// replaces it, because JSONObject.put overwrites an existing key.
				if(extraInfo != null && extraInfo.size() > 0){
					Iterator infoIt = extraInfo.entrySet().iterator();
			        while (infoIt.hasNext())
			        {
			            Map.Entry hashInfo = (Map.Entry)infoIt.next();
			            jsonparams.put((String)hashInfo.getKey(), (String)hashInfo.getValue());
			        }
				}
				// The current skin directory is sent every time, so a weex view built under one
				// theme picks up the new theme on its next configuration.
				jsonparams.put("themeName", tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());
				Bundle bundle = new Bundle();
				bundle.putString("WebCallOpenParam", jsonparams.toString());
				bundle.putString("tdxItemInfo", "tdxWeexKeyBoard");
				mWeexKeyBoardView.setBundleData(bundle);
				mWeexKeyBoardView.SetNotSetPhoneTopBarTxtFlag();
				mWeexKeyBoardView.tdxActivity();
			} catch (Exception e) {
			}

			mLayout.removeAllViews();
			// Types 7 and 8 record themselves as the latest choice and get the top bar above the
			// weex view; other types show the weex view alone.
			if(mbGuyKeyType == 8 || mbGuyKeyType == 7 ) {
				keyboardTopHistoryType = mbGuyKeyType;
				sharedPreferences.edit().putInt(KEYBOARD_TOP_HISTORY_TYPE,keyboardTopHistoryType).apply();
				mLayout.addView((getKeyBoardTop(mbGuyKeyType)));
			}
			mLayout.addView(mWeexKeyBoardView.GetShowView(), mLP_KeyBoard);
			return;
		}

		// Types with no branch below, such as 12 and 13, update mbGuyKeyType but leave the current
		// layout as it is.
		if (mbGuyKeyType != nType || bForce)
		{
			mbGuyKeyType = nType;
			// Creating the keyboards first ensures the fields used by the branches below are
			// non-null for that type.
			testCreateKeyBoard(mbGuyKeyType);
			if(mbGuyKeyType == 1){	//stock keyboard
				mLayout.removeAllViews();
				mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
			}else if(mbGuyKeyType == 6 ){	//abc keyboard
				mLayout.removeAllViews();
				mLayout.addView(mKeyboardAbc.GetView(), mLP_KeyBoard);
			}else if (mbGuyKeyType == 0){	//123 keyboard
				mLayout.removeAllViews();
				mLayout.addView(mKeyboardNum.GetView(), mLP_KeyBoard);
			}else if(mbGuyKeyType == 2){	//quick trade buy keyboard
				mLayout.removeAllViews();
				mLayout.addView(mKeyboardQuickJyBuyNum.GetView(), mLP_KeyBoard);
			}else if(mbGuyKeyType == 3){	//quick trade sell keyboard
				mLayout.removeAllViews();
				mLayout.addView(mKeyboardQuickJySellNum.GetView(), mLP_KeyBoard);
			}else if (mbGuyKeyType == 4){//order price keyboard
				mLayout.removeAllViews();
				mLayout.addView(mtdxJyWtJgNumKeyBoard.GetView(), mLP_KeyBoard);
			}else if( mbGuyKeyType == 5 ){	//order quantity keyboard
				mLayout.removeAllViews();
				mLayout.addView(mtdxJyWtSlNumKeyBoard.GetView(), mLP_KeyBoard);
			}else if(mbGuyKeyType == 7){	//stock abc with top bar
				mLayout.removeAllViews();
				mLayout.addView((getKeyBoardTop(7)));
				mLayout.addView((mKeyboardAbc.GetView()), mLP_KeyBoard);
			}else if(mbGuyKeyType == 8){	//stock numbers with top bar
				mLayout.removeAllViews();
				mLayout.addView((getKeyBoardTop(8)));
				mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
			}else if(mbGuyKeyType == 10){ //123 with symbols
				mLayout.removeAllViews();
				mLayout.addView(mKeyboardNum.getViewWithSymbol(), mLP_KeyBoard);
			}else if(mbGuyKeyType == 9){  //abc with symbols
				mLayout.removeAllViews();
				mLayout.addView(getTopHideView());
				mLayout.addView(mKeyboardAbc.getViewWithSymbol(), mLP_KeyBoard);
			}
		}
	}

	/**
	 * Creates on first use only the keyboards a type can display, and reuses existing ones until
	 * releaseKeyView; type 7 creates both the letter and stock keyboards because its top bar
	 * switches between them.
	 */
	protected void testCreateKeyBoard(int keyType){
		if(keyType == 1){	//stock keyboard
			if (mPhoneGuyKeyBoard == null){
				mPhoneGuyKeyBoard = new tdxPhoneGuyKeyBoard(mContext, this);
			}
		}else if (keyType == 6)
		{
			if (mKeyboardAbc == null)
			{
				mKeyboardAbc = new tdxAbcKeyBoard(mContext, this);
			}
			if(mSwitchToKeyType == 1){
				if(mPhoneGuyKeyBoard == null){
					mPhoneGuyKeyBoard = new tdxPhoneGuyKeyBoard(mContext, this);
				}
			}
		}else if (keyType == 0)
		{
			if (mKeyboardNum == null)
			{
				mKeyboardNum = new tdxNumKeyBoard(mContext, this);
			}
		}else if (keyType == 2)
		{
			if (mKeyboardQuickJyBuyNum == null)
			{
				mKeyboardQuickJyBuyNum = new tdxQuickJyBuyNumKeyBoard(mContext, this);
			}
		}else if (keyType == 3)
		{
			if (mKeyboardQuickJySellNum == null)
			{
				mKeyboardQuickJySellNum = new tdxQuickJySellNumKeyBoard(mContext, this);
			}
		}else if(keyType == 4){
			if (mtdxJyWtJgNumKeyBoard == null)
			{
				mtdxJyWtJgNumKeyBoard = new tdxJyWtJgNumKeyBoard(mContext, this);
			}
		}else if (keyType == 5)
		{
			if (mtdxJyWtSlNumKeyBoard == null)
			{
				mtdxJyWtSlNumKeyBoard = new tdxJyWtSlNumKeyBoard(mContext, this);
			}
		}else if(keyType == 7){	 //stock abc, switchable to stock numbers
			if (mKeyboardAbc == null)
			{
				mKeyboardAbc = new tdxAbcKeyBoard(mContext, this);
			}
			if(mPhoneGuyKeyBoard == null) {
				mPhoneGuyKeyBoard = new tdxPhoneGuyKeyBoard(mContext, this);
			}
		}else if(keyType == 8) {
			if(mPhoneGuyKeyBoard == null) {
				mPhoneGuyKeyBoard = new tdxPhoneGuyKeyBoard(mContext, this);
			}
		}else if(mbGuyKeyType == 10){ //123 with symbols
			if(mKeyboardNum==null){
				mKeyboardNum = new tdxNumKeyBoard(mContext,this);
			}
		}else if(keyType == 9){ //abc with symbols
			if(mKeyboardAbc==null){
				mKeyboardAbc = new tdxAbcKeyBoard(mContext,this);
			}
		}
	}
	
	/**
	 * Requires a bound edit. The selection start is read once before any branch; inserts guard
	 * against -1, which getSelectionStart returns when the text has no selection.
	 */
	@Override
	protected void OnKeyInput(int keyCode){
		Editable edit = mEdit.getText();
		if(mEdit instanceof tdxEditText){
			((tdxEditText)mEdit).SetFromKeyFlag();
		}
		int nStart = mEdit.getSelectionStart();

		if (keyCode == tdxKeyGrid.KEY_HIDE){	//hide
			hideKeyboard();
		}else if(keyCode == tdxKeyGrid.KEY_OK){	//ok
			if(mEdit instanceof tdxEditTextBase){
				((tdxEditTextBase)mEdit).InputEnter();
			}
		}else if (keyCode == tdxKeyGrid.KEY_DEL){    //delete
			// Deletes the single character before the cursor; with the cursor at 0 nothing
			// changes.
			if (edit != null && edit.length() > 0){
				if (nStart > 0){
					edit.delete(nStart-1, nStart);
				}
			}
		}else if (keyCode == tdxKeyGrid.KEY_LEFT){	//cursor left
			if (nStart > 0){
				mEdit.setSelection(nStart-1);
			}
		}else if (keyCode == tdxKeyGrid.KEY_RIGHT){	//cursor right
			if (nStart < mEdit.length()){
				mEdit.setSelection(nStart+1);
			}
		}else if (keyCode == tdxKeyGrid.KEY_TOABC) {	//switch to abc
			mLayout.removeAllViews();
			testCreateKeyBoard(mbGuyKeyType);
			if(mbGuyKeyType == 8 || mbGuyKeyType == 7){
				mLayout.addView((getKeyBoardTop(7)));
			}
			if(mbGuyKeyType == 9 || mbGuyKeyType == 10){
				mLayout.addView(getTopHideView());
			}
			if(mbGuyKeyType == 9 || mbGuyKeyType == 10){
				if(mKeyboardAbc==null){
					mKeyboardAbc = new tdxAbcKeyBoard(mContext, this);
				}
				mLayout.addView(mKeyboardAbc.getViewWithSymbol(), mLP_KeyBoard);
			}else {
				if(mKeyboardAbc==null){
					mKeyboardAbc = new tdxAbcKeyBoard(mContext, this);
				}
				mLayout.addView(mKeyboardAbc.GetView(), mLP_KeyBoard);
			}
			if(mEdit instanceof tdxEditText){
				((tdxEditText) mEdit).inputModeChange(keyCode);
			}
		}else if (keyCode == tdxKeyGrid.KEY_TO123) {	//switch to numbers
			mLayout.removeAllViews();
			testCreateKeyBoard(mbGuyKeyType);
			if(mbGuyKeyType == 1 ){
				mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
			}else if(mbGuyKeyType == 0){
				mLayout.addView(mKeyboardNum.GetView(), mLP_KeyBoard);
			}else if(mbGuyKeyType == 2 ){
				mLayout.addView(mKeyboardQuickJyBuyNum.GetView(), mLP_KeyBoard);
			}else if(mbGuyKeyType == 3){
				mLayout.addView(mKeyboardQuickJySellNum.GetView(), mLP_KeyBoard);
			}else if(mbGuyKeyType == 4){
				mLayout.addView(mtdxJyWtJgNumKeyBoard.GetView(), mLP_KeyBoard);
			}else if( mbGuyKeyType == 5 ){
				mLayout.addView(mtdxJyWtSlNumKeyBoard.GetView(), mLP_KeyBoard);
			}else if(mbGuyKeyType == 6){
				if(mSwitchToKeyType == 1){	//1: switch to the stock keyboard
					mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
				}
			}else if(mbGuyKeyType == 7 || mbGuyKeyType == 8 ){
				mLayout.addView(getKeyBoardTop(8));
				mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
			}else if (mbGuyKeyType == 10){
				mLayout.addView(mKeyboardNum.getViewWithSymbol(), mLP_KeyBoard);
			}
			if(mEdit instanceof tdxEditText) {
				((tdxEditText) mEdit).inputModeChange(keyCode);
			}
		}else if (keyCode == tdxKeyGrid.KEY_CLEAR){	//clear all
			mEdit.setText("");
			if(mEdit instanceof tdxEditTextBase){
				((tdxEditTextBase)mEdit).SendCleanMsg();
			}
		}else if(keyCode == 14680065){ //Shanghai index
			if(mHQSSZSMODE == 0)
			{
				if (mEdit instanceof tdxEditText){
					tdxProcessHq.getInstance().OpenHqGgView("999999","\u4e0a\u8bc1\u6307\u6570",1,"");
					((tdxEditText) mEdit).SendFuncKeyInputComm(keyCode);
				}
			}else
			{
				edit.replace(0,mEdit.getText().toString().trim().length(),"999999");
			}
		}else if(keyCode == 14680066){ //Shenzhen index
			if(mHQSSZSMODE == 0)
			{
				if (mEdit instanceof tdxEditText){
					tdxProcessHq.getInstance().OpenHqGgView("399001","\u6df1\u8bc1\u6210\u6307",0,"");
					((tdxEditText) mEdit).SendFuncKeyInputComm(keyCode);
				}
			}else
			{
				edit.replace(0,mEdit.getText().toString().trim().length(),"399001");
			}
		}else if(keyCode == tdxKeyGrid.KEY_300){ //"300" prefix
			// For text "12" with the cursor at 1, replace style gives replace(0, 2, "300") =
			// "300", while insert style gives "13002".
			if(mbFuncIntputStyle){
				edit.replace(0,mEdit.getText().toString().trim().length(),"300");
			}else{
				if(nStart> -1){
					edit.insert(nStart, "300");
				}
			}
		}else if(keyCode == tdxKeyGrid.KEY_600){ //"600" prefix
			if(mbFuncIntputStyle){
				edit.replace(0,mEdit.getText().toString().trim().length(),"600");
			}else{
				if (nStart > -1)
				{
					edit.insert(nStart, "600");
				}
			}
		}else if(keyCode == tdxKeyGrid.KEY_601){ //"601" prefix
			if(mbFuncIntputStyle){
				edit.replace(0,mEdit.getText().toString().trim().length(),"601");
			}else{
				if(nStart> -1){
					edit.insert(nStart, "601");
				}
			}
		}else if(keyCode == tdxKeyGrid.KEY_603){ //"603" prefix
			if(mbFuncIntputStyle){
				edit.replace(0,mEdit.getText().toString().trim().length(),"603");
			}else{
				if (nStart > -1)
				{
					edit.insert(nStart, "603");
				}
			}
		}else if(keyCode == tdxKeyGrid.KEY_000){ //"000" prefix
			if(mbFuncIntputStyle){
				edit.replace(0,mEdit.getText().toString().trim().length(),"000");
			}else{
				if (nStart > -1)
				{
					edit.insert(nStart, "000");
				}
			}
		}else if(keyCode == tdxKeyGrid.KEY_002){ //"002" prefix
			if(mbFuncIntputStyle){
				edit.replace(0,mEdit.getText().toString().trim().length(),"002");
			}else{
				if (nStart > -1){
					edit.insert(nStart, "002");
				}
			}
		}else if(keyCode == 16384001){
			if(nStart> -1){
				edit.insert(nStart, "HZ");
			}
		}else if(keyCode == 14680068){	
			if (mEdit instanceof tdxEditText){
				tdxProcessHq.getInstance().OpenHqGgView("GEM","\u9999\u6e2f\u521b\u4e1a\u677f\u6307\u6570",27,"");
				((tdxEditText) mEdit).SendFuncKeyInputComm(keyCode);	
			}
		}else if(keyCode == 14680067){
			if (mEdit instanceof tdxEditText){
				tdxProcessHq.getInstance().OpenHqGgView("HSI","\u6052\u751f\u6307\u6570",27,"");
				((tdxEditText) mEdit).SendFuncKeyInputComm(keyCode);
			}
		}else if(keyCode == 16384002){
			if (nStart > -1){	
				edit.insert(nStart, "00");
			}
		}else if(keyCode == 16384003){
			if (nStart > -1){	
				edit.insert(nStart, "01");
			}
		}else if(keyCode == 16384004){
			if (nStart > -1){	
				edit.insert(nStart, "02");
			}
		}else if(keyCode == 16384006){
			if (nStart > -1){	
				edit.insert(nStart, "03");
			} 
		}else if(keyCode == 16384007){
			if (nStart > -1)	{
				edit.insert(nStart, "06");
			} 
		}else if(keyCode == 16384005){
			if (nStart > -1)	{
				edit.insert(nStart, "08");
			}
		}else if(keyCode == 16449537) {
			if (nStart > -1) {
				edit.insert(nStart, "IF");
			}
		}else if(keyCode == 16449538) {
			if (nStart > -1) {
				edit.insert(nStart, "TF");
			}
		}else if(keyCode==16449539){
			if(nStart>-1){
				edit.insert(nStart,"AG");
			}
		}else if(keyCode == 16449540){
			if(nStart>-1){
				edit.insert(nStart,"AU");
			}
		}else if(keyCode==16449541){
			if(nStart>-1){
				edit.insert(nStart,"IC");
			}
		}else if (keyCode == tdxKeyGrid.KEY_QC){	//full position
			if(mEdit instanceof tdxEditTextBase){
				((tdxEditTextBase)mEdit).SendWarehouseInput(1342177433,"");
			}
		}else if (keyCode == tdxKeyGrid.KEY_HALF){	//half position
			if(mEdit instanceof tdxEditTextBase){
				((tdxEditTextBase)mEdit).SendWarehouseInput(1342177434,"");
			}
		}else if (keyCode == tdxKeyGrid.KEY_THIRD){	//one third position
			if(mEdit instanceof tdxEditTextBase){
				((tdxEditTextBase)mEdit).SendWarehouseInput(1342177435,"");
			}
		}else if (keyCode == tdxKeyGrid.KEY_QUARTER){	//quarter position
			if(mEdit instanceof tdxEditTextBase){
				((tdxEditTextBase)mEdit).SendWarehouseInput(1342177436,"");
			}
		}else if (keyCode == tdxKeyGrid.KEY_TWOTHIRD){	//two thirds position
			if(mEdit instanceof tdxEditTextBase){
				((tdxEditTextBase)mEdit).SendWarehouseInput(1342177507,"");
			}
		}else if(keyCode == 16449542){
			edit.insert(nStart, ".");
		}else if (keyCode == 16449544){
			edit.insert(nStart, "-");
		}else if(keyCode == 16449543){
			edit.insert(nStart, "/");
		}else if(keyCode == tdxKeyGrid.KEY_SYMBOL){		//symbol keyboard
			mLayout.removeAllViews();
			if(mSymbolKeyboard==null){
				mSymbolKeyboard = new tdxSymbolKeyBoard(mContext, this);
			}
			mLayout.addView(getTopHideView());
			mLayout.addView(mSymbolKeyboard.GetView(), mLP_KeyBoard);
			if(mEdit instanceof tdxEditText){
				((tdxEditText)mEdit).inputModeChange(keyCode);
			}
		}else if(keyCode == tdxKeyGrid.KEY_688){	//"688" prefix
			if(mbFuncIntputStyle){
				edit.replace(0,mEdit.getText().toString().trim().length(),"688");
			}else{
				if (nStart > -1)
				{
					edit.insert(nStart, "688");
				}
			}
		}else{
			// Any other code is treated as a character and inserted, e.g. 49 inserts "1".
			edit.insert(nStart, Character.toString((char)keyCode));
		}
	}
	/**
	 * Restores the base layout for the current type without telling the edit about a mode change,
	 * unlike the switch keys in OnKeyInput.
	 */
	@Override
	public void SetNumKeyBoard(){
		mLayout.removeAllViews();
		testCreateKeyBoard(mbGuyKeyType);
		if(mbGuyKeyType == 1){
			mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
		}else if (mbGuyKeyType == 0){	//123 keyboard
			mLayout.addView(mKeyboardNum.GetView(), mLP_KeyBoard);
		}else if(mbGuyKeyType == 2){
			mLayout.addView(mKeyboardQuickJyBuyNum.GetView(), mLP_KeyBoard);
		}else if(mbGuyKeyType == 3){
			mLayout.addView(mKeyboardQuickJySellNum.GetView(), mLP_KeyBoard);
		}else if(mbGuyKeyType == 4){
			mLayout.addView(mtdxJyWtJgNumKeyBoard.GetView(), mLP_KeyBoard);
		}else if( mbGuyKeyType == 5 ){
			mLayout.addView(mtdxJyWtSlNumKeyBoard.GetView(), mLP_KeyBoard);
		}else if(mbGuyKeyType == 6){
			mLayout.addView(mKeyboardAbc.GetView(), mLP_KeyBoard);
		}else if(mbGuyKeyType == 8){
			mLayout.addView(getKeyBoardTop(mbGuyKeyType));
			mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
		}else if(mbGuyKeyType == 7){
			mLayout.addView(getKeyBoardTop(mbGuyKeyType));
			mLayout.addView(mKeyboardAbc.GetView(), mLP_KeyBoard);
		}else if(mbGuyKeyType == 9){  //abc with symbols
			mLayout.addView(getTopHideView());
			mLayout.addView(mKeyboardAbc.getViewWithSymbol(), mLP_KeyBoard);
		}else if(mbGuyKeyType == 10){
			mLayout.addView(mKeyboardNum.getViewWithSymbol(), mLP_KeyBoard);
		}
	}
	
	@Override
	public boolean IsKeyBoardShow(){
		if (popupWindow != null){
			return popupWindow.isShowing();
		}else{
			return false;
		}
	}
	
	/**
	 * The edit is told first, then the popup is dismissed, and the dismiss listener posts
	 * tdxKeyBoardHide.
	 */
	@Override
	protected void hideKeyboard(){
		if(mEdit != null){
			if(mEdit instanceof tdxEditText)
			{
				((tdxEditText)mEdit).tdxKeyBoardHide();
			}
		}
		if (popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Moves focus to the next focusable view below the edit, or forward from the owner view when
	 * none is found; nothing happens without an owner.
	 */
	private void SetNextEditFoucs(){
		if(mOwnerView == null){
			return;
		}
		View view = mEdit.focusSearch(View.FOCUS_DOWN);
	    if(view != null){
	    	view.requestFocus();
	    }else{
	    	mOwnerView.requestFocus(View.FOCUS_FORWARD);
	    }
	}
	
	@Override
	public void setSwitchKeyType(int nSwitchToKeyType) {
		mSwitchToKeyType = nSwitchToKeyType;
	}

	/*switches between the abc keyboard, the number keyboard and the Chinese system input method*/
	private void onSwitchKeyBoard(int keyType,View view){
		// Handles three codes: ABC and 123 re-show the custom keyboard and close the system one,
		// and the Chinese code does the reverse. In weex mode the first two set switchKeyboardFlag
		// and return before the edit is told about the mode change.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (keyType){
			case tdxKeyGrid.KEY_TOABC:{
				initChangeFromChineseKeyBoard(imm);
				if(mbUseWeexKeyBoard && keyType != 16580611){
					SetGuyKeyType(7,null,false);
					switchKeyboardFlag = true;
					return;
				}else{
					mLayout.removeAllViews();
					mLayout.addView(getKeyBoardTop(7));
					if(mKeyboardAbc==null){
						mKeyboardAbc = new tdxAbcKeyBoard(mContext, this);
					}
					mLayout.addView(mKeyboardAbc.GetView(), mLP_KeyBoard);
				}
				break;
			}
			case tdxKeyGrid.KEY_TO123:{
				initChangeFromChineseKeyBoard(imm);
				if(mbUseWeexKeyBoard && keyType != 16580611){
					SetGuyKeyType(8,null,false);
					switchKeyboardFlag = true;
					return;
				}else{
					mLayout.removeAllViews();
					mLayout.addView(getKeyBoardTop(8));
					if(mPhoneGuyKeyBoard==null){
						mPhoneGuyKeyBoard = new tdxPhoneGuyKeyBoard(mContext, this);
					}
					mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
				}
				break;
			}
			case 16580611:{
				// setKeyBoardEdit is set so the coming shown notification places the top bar; the
				// 100 ms delay opens the system keyboard after the custom popup is dismissed.
				setKeyBoardEdit = true;
				switchKeyboardFlag = false;
				hideKeyboard();
				// open the system input method shortly after the custom keyboard is hidden
				tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if(imm != null){
							imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
						}
					}
				},100);
				break;
			}
		}
		if(mEdit instanceof tdxEditText){
			((tdxEditText)mEdit).inputModeChange(keyType);
		}
	}

	/**
	 * Re-shows the existing popup at the owner's bottom if it is closed, then dismisses the top
	 * bar and system keyboard; without a popup or owner only the dismissal happens.
	 */
	private void initChangeFromChineseKeyBoard(InputMethodManager imm){
		if(popupWindow != null && !popupWindow.isShowing() && mOwnerView != null){
			popupWindow.showAtLocation(mOwnerView, Gravity.BOTTOM, 0, 0);
		}
		dismissChangeTypePop();
	}

	/**
	 * Dispatches on the subscription name; the names are matched independently, so each
	 * notification runs only the block for its own name.
	 */
	@Override
	public void onSendOper(String subscriberObj, String sFuncName, String calldata) {

		/*theme changed*/
		if("tdxGetThemeName".equals(sFuncName)){
			// Colors are reloaded and applied to both cached bars and the popup content; in weex
			// mode with the popup closed both weex views are exited and dropped, so the next
			// SetGuyKeyType recreates them with the new themeName.
			initTopBarColor();
			if(keyBoardTopActivity!= null){
				updateTopBarViewColor(keyBoardTopActivity);
			}
			if(keyBoardTopDialog!= null){
				updateTopBarViewColor(keyBoardTopDialog);
			}
			if(popupWindow == null){
				return;
			}
			updateTopBarViewColor(popupWindow.getContentView());
			if(mbUseWeexKeyBoard && !popupWindow.isShowing()){
				if (mWeexGPDMKeyBoardView != null)
				{
					mWeexGPDMKeyBoardView.ExitView();
					mWeexGPDMKeyBoardView = null;
				}
				if (mWeexOtherKeyBoardView != null)
				{
					mWeexOtherKeyBoardView.ExitView();
					mWeexOtherKeyBoardView = null;
				}
				mWeexKeyBoardView = null;
			}
		}
		// An exit closes both keyboards and forgets the dialog root, so later bars attach to the
		// activity again.
		if("TOP_LAYOUT_EXIT".equals(sFuncName)){
			hideKeyboard();
			dismissChangeTypePop();
			dialogRootView= null;
		}

		/*system input method shown or hidden: show or dismiss the top bar above it*/
		if("tdxSysKeyBoardStateChange".equals(sFuncName)){
			// The reported height is increased by the stored navigation bar height, e.g. 800 + 120
			// = 920; a non-zero value from GetNotConsistentHeight, reduced by the navigation bar
			// in a magic window, replaces that sum.
			int barHeight = sharedPreferences.getInt("KEY_NAVIGATION_HEIGHT",0);
			UIViewBase view = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
			if(view != null) {
				// A view already tagged top_layout keeps getting the top bar even when
				// setKeyBoardEdit is false; views whose item is a webview function are skipped
				// entirely.
				isTopLayout = !TextUtils.isEmpty((String) view.GetShowView().getTag(R.id.top_layout));
				tdxItemInfo itemInfo = view.GetBaseItemInfo();
				if (itemInfo != null && itemInfo.IsWebviewFunc()) {
					return;
				}
			}
			try {
				JSONObject jsb = new JSONObject(calldata);
				int keyboardHeight = jsb.getInt("height") + barHeight;
				int keyboardShowFlag = jsb.getInt("showFlag");
				contentParent = ((FrameLayout)  tdxAppFuncs.getInstance().getMainActivity().getWindow().getDecorView().findViewById(android.R.id.content));
				int notConsistentHeight = tdxAppFuncs.getInstance().GetNotConsistentHeight();
				if(tdxAppFuncs.getInstance().displayInMagicWindow()){
					notConsistentHeight -= tdxAppFuncs.getInstance().getNavigationBarHeight(tdxAppFuncs.getInstance().getMainActivity());
				}
				if(notConsistentHeight != 0){
					keyboardHeight = notConsistentHeight;
				}
				if (keyboardShowFlag == 1) {
					// Shown notifications that no stock edit asked for, and that come from an
					// untagged view, are ignored so other edits get the plain system keyboard.
					if(!setKeyBoardEdit && !isTopLayout){
						return;
					}
					if(view != null) {
						// Tags the current view so later system keyboard shows on it pass the
						// check above.
						view.GetShowView().setTag(R.id.top_layout, "tag");
					}
					if (dialogRootView != null) {
						// The dialog bar is built once and reused; a destroyed activity context
						// stops the show, and the bar is detached from its previous popup because
						// a view may have only one parent.
						keyBoardTopDialog = (keyBoardTopDialog == null ? getKeyBoardTop(11) : keyBoardTopDialog);
						if ((keyBoardTopDialog != null && mContext != null)) {
							if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
								return;
							}
							if (keyBoardTopDialog.getParent() != null) {
								((ViewGroup) keyBoardTopDialog.getParent()).removeView(keyBoardTopDialog);
							}
							if (mChangeTypePopup != null && mChangeTypePopup.isShowing()) {
								mChangeTypePopup.dismiss();
							}
							mChangeTypePopup = new PopupWindow(keyBoardTopDialog, ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(50), false);
							// The bar is 50 high, scaled by the vertical rate, and offset upward
							// by the keyboard height unless the dialog resizes itself.
							mChangeTypePopup.showAtLocation(dialogRootView, Gravity.BOTTOM | Gravity.NO_GRAVITY, 0, adjustResize?0:keyboardHeight); //sits right above the input method
						}
					} else {
						// The activity bar follows the same reuse and detach steps and is always
						// offset by the keyboard height from the bottom of the content frame.
						keyBoardTopActivity = (keyBoardTopActivity == null ? getKeyBoardTop(11) : keyBoardTopActivity);
						if (keyBoardTopActivity.getParent() != null) {
							((ViewGroup) keyBoardTopActivity.getParent()).removeView(keyBoardTopActivity);
						}
						if (mChangeTypePopup != null && mChangeTypePopup.isShowing()) {
							mChangeTypePopup.dismiss();
						}
						mChangeTypePopup = new PopupWindow(keyBoardTopActivity, ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(50), false);
						mChangeTypePopup.showAtLocation(contentParent, Gravity.BOTTOM | Gravity.NO_GRAVITY, 0, keyboardHeight); //sits right above the input method
					}
				} else {
					// A hidden system keyboard clears setKeyBoardEdit; unless the hide came from
					// switching to a weex keyboard, the weex keyboard is hidden too when
					// configured and the top bar is dismissed.
					setKeyBoardEdit = false;
					if(switchKeyboardFlag){	// hidden because of a switch to the weex keyboard
						switchKeyboardFlag=false;
					}else{
						if (tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("tdxWeexKeyBoard") != null){
							hideKeyboard();
						}
						dismissChangeTypePop();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/*dismisses the top bar and the system input method*/
	private void dismissChangeTypePop(){
		// Closes the top bar if it is showing, then asks the input method manager to hide the
		// system keyboard using the bound edit's window token, or the main activity's decor view
		// token when no edit is bound.
		if(mChangeTypePopup != null && mChangeTypePopup.isShowing()){
			mChangeTypePopup.dismiss();
		}
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null && imm.isActive()){
			if(mEdit != null){
				imm.hideSoftInputFromWindow(mEdit.getWindowToken(),0);
			}else {
				imm.hideSoftInputFromWindow(tdxAppFuncs.getInstance().getMainActivity().getWindow().getDecorView().getWindowToken(), 0);
			}
		}
	}
	/*applies the current theme colors to a top bar*/
	private void updateTopBarViewColor(View keyBoardTop){
		// Finds the row and line by their ids and quits when either is missing, so views built
		// elsewhere are left unchanged; every tdxTextView in the row, including close, gets the
		// current color list.
		if(keyBoardTop == null){
			return;
		}
		View view = keyBoardTop.findViewById(TOP_LAYOUT_ID);
		LinearLayout ll = null;
		if (view != null && view instanceof LinearLayout) {
			ll = (LinearLayout) view;
		}
		View lineView  = keyBoardTop.findViewById(TOP_LAYOUT_LINE_ID);
		if (ll == null || lineView == null) {
			return;
		}
		ll.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet("SearchKeyBoard", "BackColor"));
		for (int i = 0; i < ll.getChildCount(); i++) {
			if (ll.getChildAt(i) instanceof tdxTextView) {
				((tdxTextView) ll.getChildAt(i)).setTextColor(mColorState);
			}
		}
		lineView.setBackgroundColor(mTopLineColor);
		
	}

	@Override
	public int GetRegWebType()
	{
		return 2;
	}
}
