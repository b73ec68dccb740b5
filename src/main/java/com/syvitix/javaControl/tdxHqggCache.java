/*
 * Builds and updates the top bar of a single-security quote screen: a title and subtitle pair set
 * between two jump arrows, plus an optional detail dialog. The constructor reads config flags,
 * works out whether today's Level-2 expiry lookup is still due, and builds the view tree; the host
 * then takes GetShowView and passes each quote to SetGgHqInfo. SetGgHqInfo fills in the text and
 * badge icons and copies market flags into the dialog. Tapping the title sends the margin and
 * holding requests, whose callbacks write their results into that same dialog. Boolean flags
 * shared with the callbacks keep at most one request of each kind in flight.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hq.tdxGlobalFuncs.NativeFunc;
import com.syvitix.hq.tdxGlobalFuncs.UtilFunc;
import com.syvitix.tdxFuncsV4.tdxStaticHqFuns;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;
import com.syvitix.tdxUtil.tdxNetworkRequest;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxhqprotocolutil.TdxZxgStockInfoUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxHqggCache {

	protected float mFontSize = 0;
	protected Context mContext = null;
	private RelativeLayout mWrapLayout = null;
	private LinearLayout mLayout;
	private tdxZdyTextView mTextTitle;
	private tdxZdyTextView mTextSubTitle;
	private int mHQGGHEADMode = 0;
	private ImageView leftImg;
	private ImageView rightImg;
	private int mHqggPzxxMode = 0;
	private int mHideTopbarJump = 0;
	private boolean mbShowHqTime = true;
    /**
     * Request guards: each is set false before its request is sent and set back to true on
     * exception, on a failed send or on a JSON error, so a successful reply blocks any repeat for
     * the stock shown; another stock sets them true again.
     */
    private boolean level2RequestFlag = true;
    private boolean rzrqRequestFlag = true;
    private boolean hgtRequestFlag = true;
    /**
     * Stays true until the tip lookup returns a non-empty array, so the lookup is retried on every
     * quote update until it finds something.
     */
    private boolean tipRequestFlag = true;
    private tdxSharedReferences mSharedPref;
    /**
     * True when the stored REQUESTLEVEL2DATE differs from today's yyyyMMdd string, so the Level-2
     * expiry query runs at most once per day once a reply is stored.
     */
    private boolean isDiffDay = false;
    private int isL2Func = 0;
    /**
     * Only created when navBarFlagExtend is at least 1, so every dialog access in the
     * navBarFlagExtend == 1 branches finds it non-null.
     */
    private ShowGGDetailDialog ggDetailDialog;
    private int mHqggShowHKD = 0;
    private int checkVerResult = 0;
    /**
     * 0 means no dialog and no tap handling; 1 turns on the dialog, the tap-time requests and the
     * badge flags copied into the dialog; 2 keeps the dialog but skips the tap requests, the delay
     * text and most badge copies.
     */
    private int navBarFlagExtend = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HqggNavBarFlagExtend", 0);

	public tdxHqggCache(Context context)
	{
        // These config values are read before initView and SetGgHqInfo, which branch on them.
        isL2Func = tdxAppFuncs.getInstance().GetQsCfgIntFrame("L2FUNC", 0);
        mHqggShowHKD = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HqggShowHKD", 0);
        checkVerResult = tdxAppFuncs.getInstance().tdxQsHqProxy(this.mContext, "OEMKEY_XC_VERSION", null, null);
        mSharedPref = new tdxSharedReferences(context);
        String requestLevel2Date = mSharedPref.getStringValue("REQUESTLEVEL2DATE");
        Date date = new Date();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
        String fistTime = dateformat.format(date);
        // A missing stored value also counts as a different day, so a first run always asks for
        // the Level-2 expiry.
        isDiffDay = !fistTime.equals(requestLevel2Date);
        if (navBarFlagExtend >= 1) {
            ggDetailDialog = new ShowGGDetailDialog();
            // This request runs before any quote arrives, so the warning data later read in
            // SetGgHqInfo comes from tdxNetworkRequest.
            tdxNetworkRequest.getInstance().sendRequest(0);
            // At construction the query is only sent in full mode; SetGgHqInfo repeats the same
            // check on each update until a reply clears isDiffDay.
            if (isDiffDay && isL2Func == 1 && navBarFlagExtend == 1)
                sendLevel2EndDateRequest();
        }
        // initView builds every view with mContext, so this assignment has to come before it.
        mContext = context;
		initView();
	}

	private void initView()
	{
		mHQGGHEADMode = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGHEADMode", 0);
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mHqggPzxxMode = tdxAppFuncs.getInstance().GetHqggTdxhqcfgInt("PZXX", "SHOWMODE", 0);
		mHideTopbarJump = tdxAppFuncs.getInstance().GetHqggTdxhqcfgInt("PZXX", "HIDETOPBARJUMP", 0);
		// When this is off, the title drops the bracketed code and the subtitle shows the code
		// where the time would go.
		mbShowHqTime =  tdxAppFuncs.getInstance().GetHqggTdxhqcfgInt("HQGG", "TopBarShowTime", 1) == 1;
		mTextTitle = new tdxZdyTextView(mContext);
		LinearLayout.LayoutParams lis = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		// With a weight of 0.7 against 1 for the subtitle, the title gets a smaller share of the
		// vertical space left over.
		lis.weight = 0.7f;
		mTextTitle.setLayoutParams(lis);
		mTextTitle.SetPadding(0, 0, 0, 0);
		mTextTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font1")));
		mTextTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mTextTitle.setTextAlign(1052672);

		mTextSubTitle = new tdxZdyTextView(mContext);
		LinearLayout.LayoutParams lis1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lis1.weight = 1.f;
		mTextSubTitle.setLayoutParams(lis1);
		mTextSubTitle.SetPadding(0, 0);
		mTextSubTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("SubTxtColor"));
		mTextSubTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font2")));
		mTextSubTitle.setTextAlign(tdxZdyTextView.TEXT_CENTER);

		mLayout.addView(mTextTitle);
		mLayout.addView(mTextSubTitle);
		mLayout.setId(View.generateViewId());
        // Only in extended mode does the title area react to taps.
        if (navBarFlagExtend >= 1) {
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ggDetailDialog == null)
                        return;
                    // Only mode 1 fetches margin and holding data on tap; the dialog opens at once
                    // without waiting, and the callbacks fill it in later through its setters.
                    if (navBarFlagExtend < 2) {
                        if (rzrqRequestFlag) {
                            sendRzrqRequest(ggDetailDialog.getCode());
                        }
                        if (hgtRequestFlag) {
                            sendHgtRequest(ggDetailDialog.getCode(), ggDetailDialog.getSetCode());
                        }
                    }
                    ggDetailDialog.showDialog(mContext, view);
                }
            });
        }
		mWrapLayout = new RelativeLayout(mContext);
		tdxAppFuncs instance = tdxAppFuncs.getInstance();
		leftImg = new ImageView(mContext);
		leftImg.setId(View.generateViewId());
		leftImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_topbar_left_jump"));
		rightImg = new ImageView(mContext);
		rightImg.setId(View.generateViewId());
		rightImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_topbar_right_jump"));
		// A jump-hide setting of 1 gives the arrows a size of 0, which removes them from the
		// layout without changing their visibility, and also leaves out the side padding.
		int wrh = mHideTopbarJump==1?0:instance.GetValueByVRate(30);
		if(mHideTopbarJump!=1){
		    mWrapLayout.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(3),0,tdxAppFuncs.getInstance().GetValueByVRate(3),0);
        }
		RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
				wrh, wrh);
		ll.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
		ll.addRule(RelativeLayout.CENTER_VERTICAL, -1);

		RelativeLayout.LayoutParams cc = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(
				wrh, wrh);
		rr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		rr.addRule(RelativeLayout.CENTER_VERTICAL, -1);

		// The centre block is anchored between the two arrows, so the arrow IDs must be set before
		// these rules are added, as they are above.
		cc.addRule(RelativeLayout.RIGHT_OF,leftImg.getId());
		cc.addRule(RelativeLayout.LEFT_OF,rightImg.getId());
		mWrapLayout.addView(leftImg,ll);
		mWrapLayout.addView(mLayout, cc);
		mWrapLayout.addView(rightImg, rr);

		leftImg.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
                        // Both arrows send the same notification to the current view; only the
                        // second argument differs, 0 for left and 1 for right.
                        tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177454, 0, 0, 0L);
					}
				}
						);
		rightImg.setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View view) {
                        tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177454, 1, 0, 0L);
					}
				}
		);
	}

	/**
	 * Returns the outer RelativeLayout; the inner title layout is never exposed.
	 */
	public View GetShowView()
	{
		return mWrapLayout;
	}

	/**
	 * Only the left arrow's state is checked, which is enough because both arrows are always
	 * changed together here.
	 */
	public void setSwitchIconVisiblity(int visiblity){
		if (leftImg.getVisibility()!=visiblity){
			leftImg.setVisibility( visiblity);
			rightImg.setVisibility(visiblity);
		}
	}

	public void closeGgDetailDialog() {
        if (ggDetailDialog != null)
            ggDetailDialog.closeDialog();
    }

    /**
     * Scales the title font by its character length using fixed base values; SetGgHqInfo passes
     * the result through GetFontSize1080 with false.
     */
    private float getTextSize(String Zqmc) {
        return tdxStaticHqFuns.ProcessTextSizeByStrLenASCII((float) 40.05, Zqmc, 15, true);
    }


    public void setLayoutParams(ViewGroup.LayoutParams params){
		mWrapLayout.setLayoutParams(params);
	}
	/**
	 * A positive ShowModle draws the name, the time and the badge icons; zero or below draws the
	 * price line, coloured by the sign of Qrsd. A null quote is ignored.
	 */
	public void SetGgHqInfo(int ShowModle ,JSONObject GgHqInfo) {
		if( GgHqInfo == null )
			return;

        // Retries the daily Level-2 query on every update until a reply arrives; level2RequestFlag
        // stops duplicates while one is in flight.
        if (navBarFlagExtend == 1 && isDiffDay && level2RequestFlag && isL2Func == 1) {
            sendLevel2EndDateRequest();
        }

        int SetCode = GgHqInfo.optInt("SetCode");
        String Code = GgHqInfo.optString("Zqdm");
        String Zqmc = GgHqInfo.optString("Zqmc");
        String Xj = GgHqInfo.optString("Xj");
        String Zaf = GgHqInfo.optString("Zaf");
        String Qrsd = GgHqInfo.optString("Qrsd");
        String FlagStr = GgHqInfo.optString("Flag");
        int SpecType = GgHqInfo.optInt("SpecType");
        int date = GgHqInfo.optInt("HqDate");
        int time = GgHqInfo.optInt("HqTime");
        int IconFlag = GgHqInfo.optInt("IconFlag");
        int delayMin = GgHqInfo.optInt("DelayMin");
        String  mKwjc = GgHqInfo.optString("Kwjc");
        int SpecStatus = GgHqInfo.optInt("SpecStatus");
        // The dialog's code and set code are refreshed on every update, so a later title tap
        // requests data for the security now shown.
        if (ggDetailDialog != null) {
            if (SetCode != ggDetailDialog.getSetCode() || !TextUtils.equals(Code, ggDetailDialog.getCode())) {
                rzrqRequestFlag = true;
                hgtRequestFlag = true;
                tipRequestFlag = true;
                ggDetailDialog.setMarkFlag("");
                ggDetailDialog.setTipWord("");
                ggDetailDialog.setTip("");
            }
            ggDetailDialog.setSetCode(SetCode);
            ggDetailDialog.setCode(Code);
            ggDetailDialog.setName(Zqmc);
            if (navBarFlagExtend != 2) {
                ggDetailDialog.setDelayMin("行情延时" + delayMin + "分钟");
            }
        }
        // Example: HqDate 12345678 gives month "56" and day "78"; a value of 6 digits or fewer,
        // including 0, leaves both as "-".
        String mDate = String.valueOf(date);
        // Zero-padding keeps the hour digits in place for early times: HqTime 93005 becomes
        // "093005", giving 09:30:05.
        String mTime = String.format("%06d", time);
        String month = "-";
        String day = "-";
        if (mDate.length() > 6) {
            month = mDate.substring(4, 6);
            day = mDate.substring(6);
        }
        String hour = "-";
        String minute = "-";
        String second = "-";
        if (mTime.length() > 4) {
            hour = mTime.substring(0, 2);
            minute = mTime.substring(2, 4);
            second = mTime.substring(4);
        }
        if (ShowModle > 0) {
            String mGgInfo = Zqmc + "(" + UtilFunc.GetGIOpperAbbr(SetCode, Code) + ")";
            if (!mbShowHqTime) {
                mGgInfo = Zqmc;
            }
            mTextTitle.setText(mGgInfo);
            mTextTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(getTextSize(mGgInfo), false));
            // result[0..2] fill the mark flag, tip word and tip; once a non-empty result is stored
            // the lookup stops until another security is shown.
            if (navBarFlagExtend == 1 && tipRequestFlag) {
                String[] result = TdxZxgStockInfoUtil.getSingleInstance().getStockTipInfo(SetCode, Code);
                if (result.length != 0) {
                    ggDetailDialog.setMarkFlag(result[0]);
                    ggDetailDialog.setTipWord(result[1]);
                    ggDetailDialog.setTip(result[2]);
                    tipRequestFlag = false;
                }
            }
            // A mark flag adds one image to the title, and the title text is shifted by one
            // 14.5-unit slot to clear it.
            if (ggDetailDialog != null && ggDetailDialog.getMarkFlag() != null && !ggDetailDialog.getMarkFlag().isEmpty()) {
                mTextTitle.AddImageName("gg_" + ggDetailDialog.getMarkFlag());
                mTextTitle.SetXOffSet(1 * tdxAppFuncs.getInstance().GetValueByVRate(14.5f));
            }
            mTextSubTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("SubTxtColor"));
            // The subtitle is reset to a blank first, so a quote with zero date or time does not
            // leave the previous time on screen.
            mTextSubTitle.setText( " " );
            if (mbShowHqTime) {
                if (date > 0 && time > 0) {
                    mTextSubTitle.setText(month + "-" + day + " " + hour + ":" + minute + ":" + second);
                }
            } else {
                mTextSubTitle.setText(UtilFunc.GetGIOpperAbbr(SetCode, Code));
            }
            int Flag = tdxTransfersDataTypeUtil.GetParseInt(FlagStr);
            // Counts icon slots so the subtitle text can be offset past them
            int mImageStart = 0;
            // Each badge adds its image and raises mImageStart by the slots it takes, 1 for a
            // normal badge and 2 or 3 for some of the wider ones; the final offset is mImageStart
            // times GetValueByVRate(14.5f). Example: a T badge, an R badge and a T0 badge give
            // 1+1+2 = 4 slots.
            if (IconFlag == 1) {
                if (tdxStaticFuns.IsHuGangTFlag(SetCode, Flag)) {
                    mTextSubTitle.AddImageName("img_t");
                    if (navBarFlagExtend == 1) {
                        // The dialog's HGT flag is 3 when IsGGTFlag holds, otherwise 1 for Flag
                        // bit 4 or 2 for bit 8; it is left unchanged when none of these match.
                        if (tdxStaticFuns.IsGGTFlag(SetCode, Flag)) {
                            ggDetailDialog.setHgtFlag(3);
                        } else if ((Flag & 4) != 0) {
                            ggDetailDialog.setHgtFlag(1);
                        } else if ((Flag & 8) != 0) {
                            ggDetailDialog.setHgtFlag(2);
                        }
                    }
                    mImageStart++;
                }
                if (tdxStaticFuns.IsMgStockDomain(SetCode)) {
                    mTextSubTitle.AddImageName("img_us", 1);
                    if (navBarFlagExtend == 1) {
                        ggDetailDialog.setUsFlag(true);
                    }
                    mImageStart++;
                } else if (tdxStaticFuns.IsHKStockDomain(SetCode)) {
                    // With checkVerResult 1, Flag bits 0x200 and 0x100 each add a two-slot image,
                    // and a security can show both; otherwise a single one-slot HK image is used.
                    if (checkVerResult == 1) {
                        if ((Flag & 0x200) != 0) {
                            mTextSubTitle.AddImageName("img_top_hgt", 1);
                            mImageStart += 2;
                        }
                        if ((Flag & 0x100) != 0) {
                            mTextSubTitle.AddImageName("img_top_sgt", 1);
                            mImageStart += 2;
                        }
                    } else {
                        mTextSubTitle.AddImageName("img_hk", 1);
                        mImageStart++;
                    }
                    if (navBarFlagExtend == 1) {
                        ggDetailDialog.setHkFlag(true);
                    }
                    // SpecType 0 to 4 picks one three-slot image; other values add nothing.
                    if (tdxStaticFuns.IsHKQZDomain(SetCode)) {
                        if (SpecType == 0) {
                            mTextSubTitle.AddImageName("img_topbar_rg", 1);
                            mImageStart += 3;
                        } else if (SpecType == 1) {
                            mTextSubTitle.AddImageName("img_topbar_rgu", 1);
                            mImageStart += 3;
                        } else if (SpecType == 2) {
                            mTextSubTitle.AddImageName("img_topbar_nz", 1);
                            mImageStart += 3;
                        } else if (SpecType == 3) {
                            mTextSubTitle.AddImageName("img_topbar_xz", 1);
                            mImageStart += 3;
                        } else if (SpecType == 4) {
                            mTextSubTitle.AddImageName("img_topbar_jnz", 1);
                            mImageStart += 3;
                        }
                    }
                }
                if (tdxStaticFuns.IsHKDStockDomain(SetCode)) {
                    // This raises the slot count and sets the dialog flag without adding any
                    // subtitle image.
                    if (mHqggShowHKD == 1 && ggDetailDialog != null) {
                        ggDetailDialog.setHkdFlag(true);
                        mImageStart++;
                    }
                }
                if (tdxStaticFuns.IsRzrqFlag(SetCode, Flag)) {
                    mTextSubTitle.AddImageName("img_r");
                    if (navBarFlagExtend == 1) {
                        ggDetailDialog.setRzrqFlag(true);
                        // Builds the margin summary from SpecStatus: bit 1 marks a financing
                        // target and bit 4 blocks it for the day, bit 2 marks a lending target and
                        // bit 8 blocks it. Example: 5 (1|4) gives "financing not allowed today"
                        // followed by "not a lending target".
                        if (tdxStaticFuns.IsBZDomain(SetCode)) {
                            StringBuffer lr = new StringBuffer();
                            if ((SpecStatus & 1) != 0) {
                                if ((SpecStatus & 4) != 0) {
                                    lr.append("当日不可融资，");
                                } else {
                                    lr.append("当日可融资，");
                                }
                            } else {
                                lr.append("非融资标的，");
                            }
                            if ((SpecStatus & 2) != 0) {
                                if ((SpecStatus & 8) != 0) {
                                    lr.append("当日不可融券");
                                } else {
                                    lr.append("当日可融券");
                                }
                            } else {
                                lr.append("非融券标的");
                            }
                            ggDetailDialog.setRzrqTitle(lr.toString());
                        }
                    }
                    mImageStart++;
                }
                // The bond badge is checked only for set codes 0 and 1; the dialog gets 1 for Flag
                // bit 0x200 and 2 for bit 0x400.
                if (SetCode == 1 || SetCode == 0) {
                    if (tdxStaticFuns.IsZqQQFlag(SetCode, Flag)) {
                        mTextSubTitle.AddImageName("img_q");
                        if (navBarFlagExtend == 1) {
                            if ((Flag & 0x200) != 0)
                                ggDetailDialog.setZqFlag(1);
                            else if ((Flag & 0x400) != 0)
                                ggDetailDialog.setZqFlag(2);
                        }
                        mImageStart++;
                    }
                }
                // GetBreedTypeStr gives "AGG" whenever it cannot get a reply, so neither the BJAG
                // nor the KCB badge shows then.
                String breed = GetBreedTypeStr(Zqmc, Code, SetCode);
                if (TextUtils.equals(breed, "BJAG")) {
                    mTextSubTitle.AddImageName("img_gg_bjzq");
                    if (navBarFlagExtend == 1)
                        ggDetailDialog.setBjzqFlag(true);
                    mImageStart++;
                }
                if (TextUtils.equals(breed, "KCB")) {
                    mTextSubTitle.AddImageName("img_kcb");
                    if (navBarFlagExtend == 1)
                        ggDetailDialog.setKcbFlag(true);
                    mImageStart++;
                }
                if (tdxStaticFuns.IsHSDomain(SetCode)) {
                    if (tdxStaticFuns.IsHSXgFlag(SetCode, Flag)) {
                        mTextSubTitle.AddImageName("img_x");
                        if (navBarFlagExtend == 1)
                            ggDetailDialog.setXgFlag(1);
                        mImageStart++;
                    } else if (tdxStaticFuns.IsHSCxgFlag(SetCode, Flag)) {
                        mTextSubTitle.AddImageName("img_x");
                        if (navBarFlagExtend == 1)
                            ggDetailDialog.setXgFlag(2);
                        mImageStart++;
                    }
                    // Only in this branch does the dialog get the full name from Kwjc.
                    if (!tdxStaticFuns.IsABzs(Code, SetCode))
                        if (ggDetailDialog != null) {
                            ggDetailDialog.setKwjcFlag(true);
                            ggDetailDialog.setFullName(mKwjc);
                        }
                }
                if (tdxStaticFuns.IsHLT(SetCode, SpecType)) {
                    mTextSubTitle.AddImageName("img_hqgg_hlt");
                    mImageStart++;
                }
                if (tdxStaticFuns.IsZczCYB(SetCode, SpecType)) {
                    mTextSubTitle.AddImageName("img_topbar_zcz");
                    if (navBarFlagExtend == 1)
                        ggDetailDialog.setZczFlag(true);
                    mImageStart++;
                }
                if (tdxStaticFuns.IsZLHY(SetCode, SpecType)) {
                    mTextSubTitle.AddImageName("img_topbar_zlhy");
                    if (navBarFlagExtend == 1)
                        ggDetailDialog.setZlhyFlag(true);
                    mImageStart++;
                }
                if (tdxStaticFuns.IsTbZdtJJ(SetCode, SpecType)) {
                        mTextSubTitle.AddImageName("img_topbar_tbzdtjj");
                        if (navBarFlagExtend == 1)
                            ggDetailDialog.setJjFlag(true);
                        mImageStart++;
                }
                // The warning state comes from the tdxNetworkRequest instance that the constructor
                // started in extended mode.
                if (tdxNetworkRequest.getInstance().showWarningInfo(Code, String.valueOf(SetCode))) {
                    mTextSubTitle.AddImageName("gg_warning");
                    mImageStart++;
                    if (ggDetailDialog != null) {
                        ggDetailDialog.setWarning(tdxNetworkRequest.getInstance().getWarning(Code, SetCode));
                        ggDetailDialog.setWarningType(tdxNetworkRequest.getInstance().getWarningType(Code, SetCode));
                    }
                }
                // Level-2 and delay badges need both full extended mode and L2FUNC 1; the Level-2
                // badge applies only to HS securities that IsABzs rejects.
                if (navBarFlagExtend == 1) {
                    if (isL2Func == 1) {
                        if (tdxStaticFuns.IsHSDomain(SetCode)) {
                            if (!tdxStaticFuns.IsABzs(Code, SetCode)) {
                                ggDetailDialog.setAbFlag(true);
                                boolean isLevel2 = tdxAppFuncs.getInstance().IsLevel2Login() != 0;
                                if (isLevel2) {
                                    mTextSubTitle.AddImageName("gg_level2");
                                } else {
                                    mTextSubTitle.AddImageName("gg_level1");
                                }
                                mImageStart++;
                                ggDetailDialog.setLevle2(isLevel2);
                            }
                        }
                        if (delayMin > 0) {
                            mTextSubTitle.AddImageName("gg_delay");
                            mImageStart++;
                        }
                    }
                }
                if (tdxStaticFuns.IsCZLHY(SetCode, Flag)) {
                    mTextSubTitle.AddImageName("flag_gg_czlhy");
                    if (navBarFlagExtend == 1)
                        ggDetailDialog.setCzlhyFlag(true);
                    mImageStart++;
                }
                if (tdxStaticFuns.IsLQHY(SetCode, Flag)) {
                    mTextSubTitle.AddImageName("flag_gg_lq");
                    if (navBarFlagExtend == 1)
                        ggDetailDialog.setLqhyFlag(true);
                    mImageStart++;
                }
                if (tdxStaticFuns.IsT0JJFlag(SetCode, Flag)) {
                    mTextSubTitle.AddImageName("flag_gg_t0", 1);
                    if (navBarFlagExtend == 1)
                        ggDetailDialog.setT0Flag(true);
                    mImageStart += 2;
                }
                // Runs after every badge check so the offset matches the total slot count; a quote
                // with no badges gets an offset of 0.
                mTextSubTitle.SetXOffSet(mImageStart * tdxAppFuncs.getInstance().GetValueByVRate(14.5f));
            }
        } else {
				// In price mode Qrsd only sets the colour, and any value within ±0.0001 of zero
				// counts as unchanged. Example: "0.00005" gives the "Level" colour.
				String mGgInfo = Zqmc + "(" + UtilFunc.GetGIOpperAbbr(SetCode, Code) + ")";
				if( !mbShowHqTime )
					mGgInfo = Zqmc;
				mTextTitle.setText(mGgInfo);
				mTextTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(getTextSize(mGgInfo), false));

				float reald = tdxTransfersDataTypeUtil.GetParseFloat(Qrsd, 0.0f );
				int DownUpColor = tdxColorSetV2.getInstance().GetTopBarColor( "Level" );
				if( reald > 0.0001f )
					DownUpColor = tdxColorSetV2.getInstance().GetTopBarColor( "Up" );
				else if( reald < -0.0001f )
					DownUpColor = tdxColorSetV2.getInstance().GetTopBarColor( "Down" );
				mTextSubTitle.setTextColor(DownUpColor);
			// HEADMode 1 leaves out the Qrsd value and shows only price and percent change.
			if ( mHQGGHEADMode == 1 ) {
				mTextSubTitle.setText(Xj + " " + Zaf);
			} else {
				mTextSubTitle.setText(Xj + " " + Qrsd + " " + Zaf);
			}
			// Clears any badge offset left over from an earlier badge-mode update.
			mTextSubTitle.SetXOffSet(0);

		}
	}
	/**
	 * Asks the root view for a breed string through a GETBREEDTYPESTR message holding name, code
	 * and set code, and returns the reply unchanged. "AGG" is the fallback when there is no root
	 * view, the name is null, the code is null or empty, or the reply is empty.
	 */
	public String GetBreedTypeStr(String mZqmc, String mZqdm, int mSetCode) {

		if (tdxAppFuncs.getInstance().GetRootView() == null)
			return "AGG";

		if (mZqmc == null || mZqdm == null || mZqdm.isEmpty())
			return "AGG";

		tdxCallBackMsg callBackMsg = new tdxCallBackMsg("GETBREEDTYPESTR");
		callBackMsg.SetParam(mZqmc);
		callBackMsg.SetParam(mZqdm);
		callBackMsg.SetParam(mSetCode);

		String json = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(callBackMsg.GetMsgString());

		if (json != null && !json.isEmpty())
		    return json;

		return "AGG";
	}

	/**
	 * Without a Level-2 login it returns without touching level2RequestFlag, so SetGgHqInfo tries
	 * again on the next update.
	 */
	private void sendLevel2EndDateRequest(){
        if (tdxAppFuncs.getInstance().IsLevel2Login() == 0) {
    		return;
        }
		level2RequestFlag = false;
		String params="{}";
		// The reply is read from pResult: the outer array needs at least 6 entries, and entry 4
		// must parse as an array of at least 9 whose entry 4 is the expiry date string.
		int rflag = tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData("Level2:QueryLimitByTDXID", params, "", new ITdxJsonCallBack() {
			@Override
			public void onCallBack(Object jsonobj, String pResult) {
				JSONArray jsonArray = JSONArray.parseArray(pResult);
				if (jsonArray.size() < 6) return;
				JSONArray array = JSONArray.parseArray(jsonArray.get(4).toString());
				if (array.size() < 9) return;
				String levelDate = array.getString(4);
				// A reply that fails any of these checks leaves level2RequestFlag false, so this
				// object makes no further attempt.
				if (levelDate.length() < 8) return;
				// yyyyMMdd -> yyyy-MM-dd
				StringBuilder dateResult = new StringBuilder(levelDate);
				// The later position is filled in first so the earlier index is not shifted:
				// "12345678" becomes "123456-78" and then "1234-56-78".
				dateResult.insert(6, '-');
				dateResult.insert(4, '-');
				if (ggDetailDialog == null) return;
				ggDetailDialog.setLevelDate("有效期至:" + dateResult.toString());
				mSharedPref.putValue("LEVEL2ENDDATE",dateResult.toString());
				Date date = new Date();
				SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
				String appTime = dateformat.format(date);
				// Storing today's date and clearing isDiffDay stops further queries today, both in
				// this object and in later ones created the same day.
				mSharedPref.putValue("REQUESTLEVEL2DATE",appTime);
				isDiffDay = false;
			}

			@Override
			public void exception(int i, String s) {
                level2RequestFlag = true;
			}
		});
		// A non-positive return from the send counts as not sent, so the guard is reopened for a
		// retry.
		if (rflag <= 0) {
            level2RequestFlag = true;
		}
	}
	/**
	 * Sends the code as the only parameter; the reply Content is a nested array string whose first
	 * two quoted fields are the financing and lending balances.
	 */
	private void sendRzrqRequest(String code) {
		rzrqRequestFlag = false;
		String params = "{\"Params\":[\"" + code + "\"]}";
		int rflag = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData("HQSession", "CWServ.ph_jjf10_agf10_lr", params, "", new ITdxJsonCallBack() {
			@Override
			public void onCallBack(Object jsonobj, String pResult) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(pResult);
					int error = jsonObject.optInt("ErrorCode");
					if (error != 0)
						return;
					org.json.JSONArray set = jsonObject.optJSONArray("ResultSets");
					if (set == null) return;
					JSONObject oneSet = set.getJSONObject(0);
					String result = oneSet.optString("Content");
					if (result == null || result.length() < 3) return;
					if (ggDetailDialog == null) return;
					int resultLength = result.length();
					// Strips the two bracket characters at each end, splits on commas, and removes
					// each field's quotes: ["1.5","2.0"] wrapped in an outer pair of brackets
					// yields 1.5 and 2.0.
					String[] resultArr = result.substring(2, resultLength - 2).split(",");
					if (resultArr.length <= 1) return;
					String finBalance = resultArr[0].substring(1, resultArr[0].length() - 1);
					String lendBalance = resultArr[1].substring(1, resultArr[1].length() - 1);
					if (TextUtils.isEmpty(finBalance) || TextUtils.isEmpty(lendBalance)) return;
					float fB = tdxTransfersDataTypeUtil.GetParseFloat(finBalance);
					float lB = tdxTransfersDataTypeUtil.GetParseFloat(lendBalance);
					String realStr = "融资余额" + NativeFunc.AS_AnalMoney(fB, 1) + "元,融券余额" + NativeFunc.AS_AnalMoney(lB, 1) + "元";
					ggDetailDialog.setRzrq(realStr);
				} catch (JSONException e) {
					e.printStackTrace();
					// Only a JSON error reopens the guard; replies with an error code or too
					// little data leave it closed.
					rzrqRequestFlag = true;
				}
			}

			@Override
			public void exception(int i, String s) {
				rzrqRequestFlag = true;
			}
		});
		if (rflag <= 0) {
			rzrqRequestFlag = true;
		}
	}



	/**
	 * HK securities use a different procedure and a four-part parameter list; all others send the
	 * bare code.
	 */
	private void sendHgtRequest(String code, final int setCode) {
		hgtRequestFlag = false;
		String params = "{\"Params\":[\"" + code + "\"]}";
		String pid = "CWServ.ph_agf10_zj";
		if (tdxStaticFuns.IsHKStockDomain(setCode)) {
			params = "{\"Params\":[\"00101\",\"" + code + "\",\"\",1]}";
			pid = "CWServ.ph_ggf10_fx";
		}
		int rflag = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData("HQSession", pid, params, "", new ITdxJsonCallBack() {
			@Override
			public void onCallBack(Object jsonobj, String pResult) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(pResult);
					int error = jsonObject.optInt("ErrorCode");
					if (error != 0)
						return;
					// The same set code chosen at send time picks the parser, so the reply is
					// parsed to match the request that was sent.
					if (tdxStaticFuns.IsHKStockDomain(setCode)) {
						String resultSets = jsonObject.optString("ResultSets");
						if (resultSets.length() < 3) return;
						org.json.JSONArray sets = new org.json.JSONArray(resultSets);
						if (sets.length() < 2) return;
						JSONObject oneSet = sets.getJSONObject(1);
						String result = oneSet.optString("Content");
						if (result == null || result.length() < 4) return;
						if (ggDetailDialog == null) return;
						// Content holds several bracketed rows; splitting on "],[" and taking the
						// last row gives its fields, where index 1 is the holding percentage and
						// index 3 the net buy amount.
						String[] resultLast = result.substring(2, result.length() - 2).split("],\\[");
						if (resultLast.length < 1) return;
						String[] resultArr = resultLast[resultLast.length-1].split(",");
						if ( resultArr.length < 5) return;
						String position = resultArr[3].substring(1, resultArr[3].length() - 1);
						String positionPer = resultArr[1].substring(1, resultArr[1].length() - 1);
						if ( TextUtils.isEmpty( position) || TextUtils.isEmpty( positionPer )) return;
						float fB = tdxTransfersDataTypeUtil.GetParseFloat(position);
						String realStr = "持股比例" + positionPer + "%,净买入" + NativeFunc.AS_AnalMoney(fB, 1) + "股";
						ggDetailDialog.setHgt(realStr);
					} else {
						org.json.JSONArray set = jsonObject.optJSONArray("ResultSets");
						if (set == null) return;
						// The non-HK reply has to contain at least 5 result sets, though only set
						// 1 is read; in its first row, field 2 is the holding percentage and field
						// 5 the net buy amount.
						if ( set.length() < 5) return;
						JSONObject oneSet = set.getJSONObject(1);
						String result = oneSet.optString("Content");
						if (result == null || result.length() < 4) return;
						if (ggDetailDialog == null) return;
						String[] resultArr = result.substring(2, result.length() - 2).split(",");
						if (resultArr.length <= 5) return;
						String position = resultArr[5].substring(1, resultArr[5].length() - 1);
						String positionPer = resultArr[2].substring(1, resultArr[2].length() - 1);
						if (TextUtils.isEmpty(position) || TextUtils.isEmpty(positionPer)) return;
						float fB = tdxTransfersDataTypeUtil.GetParseFloat(position);
						String realStr = "持股比例" + positionPer + "%,净买入" + NativeFunc.AS_AnalMoney(fB, 1) + "股";
						ggDetailDialog.setHgt(realStr);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					hgtRequestFlag = true;
				}
			}
			@Override
			public void exception(int i, String s) {
				hgtRequestFlag = true;
			}
		});
		if (rflag <= 0) {
			hgtRequestFlag = true;
		}
	}
}
