/*
 * Builds a panel of quote fields for one security (now, previous close, open, high, low, change
 * and change percent) and fills it from a protobuf combined-quote request. refreshData records the
 * code and setcode and posts sendRequest. The answer callback reads the decimal count, then
 * formats each price and colors it against the previous close through the color set named by
 * colorDomain. The callback writes dataColor and formatNum, and the helpers it calls read them. So
 * formatNum must be set before any formatting, and setZdData must run before the now field is
 * painted.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hq.tdxGlobalFuncs.UtilFunc;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxTxL2.tdxSessionUtil;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxhqgg.R;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import tdxmobile.ProtocolMp;

public class UIHqGgInfoView  extends baseContrlView {
	private LinearLayout mLayout;
	private TextView textNow,textMax,textMin,textZd,textZdf,textOpen,textClose;
	/**
	 * Set by setZdData from the sign of now minus close, then reused for the now text.
	 */
	private int dataColor;//当前数据的显示颜色
	/**
	 * Decimal-place count as a string, taken from item 8 of the answer; a null or non-numeric
	 * value makes both formatters return "".
	 */
	private String formatNum;//数据需要保留小数位数

	private String zqCode;
	private String zqSetCode;
	/**
	 * Color-set node name used for every color lookup. Changing it affects only colors computed
	 * afterwards, not the background applied in initView.
	 */
	private String colorDomain = "GGK_Reset";

	public UIHqGgInfoView(Context context) {
		super(context);
		mszNativeCtrlClass = "UMobileCtrlBarV3";
	}

	@Override
	public int InitControl(int nViewType, long nViewPtr,
							 Handler hand, Context ctx, UIViewBase uiview) {
		super.InitControl(nViewType, nViewPtr, hand, ctx, uiview);
		initView(ctx);
		return 0;
	}

	@Override
	public boolean IsInShow() {
		return (getVisibility() == VISIBLE);
	}

	@Override
	public int onNotify(final int event, tdxParam param, long notifyData) {
		switch (event){
			case 268488812:
				// Re-requests using the last stored code and setcode; if either is empty,
				// refreshData returns without sending a request.
				refreshData(zqCode,zqSetCode);
				break;
		}
		return super.onNotify(event, param, notifyData);
	}

	@Override
	public View GetAddView() {
		return mLayout;
	}

	private void initView(Context ctx){
		mLayout = new LinearLayout(ctx);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(colorDomain,"BackColor"));
		View mDataView = createHqDataView(ctx);
		mLayout.addView(mDataView);
	}

	/**
	 *设置HQ数据View
	 */
	private View createHqDataView(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflated without a parent, so layout params are set explicitly below. A null result
		// leaves every TextView field null, and the callers check for that.
		View view = layoutInflater.inflate(R.layout.hq_data_layout, null);
		if(view == null){
			return new View(context);
		}

		//获取textview
		textNow = (TextView) view.findViewById(R.id.now);
		textClose = (TextView) view.findViewById(R.id.close);
		textOpen = (TextView) view.findViewById(R.id.open);
		textMax = (TextView) view.findViewById(R.id.max);
		textMin = (TextView) view.findViewById(R.id.min);
		textZd = (TextView) view.findViewById(R.id.zd);
		textZdf = (TextView) view.findViewById(R.id.zdf);
		ViewGroup.LayoutParams mLayoutLP =  new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(mLayoutLP);
		return view;
	}

	public void setColorDomain(String node){
		colorDomain = node;
	}

	/**
	 *刷新hq数据
	 * @param zqCode //代码
	 * @param zqSetCode //设置编码
	 */
	public void refreshData(String zqCode, String zqSetCode){
		this.zqCode = zqCode;
		this.zqSetCode = zqSetCode;
		// The fields are stored before the check, so a later notify reuses them.
		if (TextUtils.isEmpty(zqCode)||TextUtils.isEmpty(zqSetCode)){
			return;
		}
       // The Runnable reads the fields when it runs, not when it is posted, so a second
       // refreshData before then changes which security is requested. new Handler() binds to the
       // calling thread's looper.
       new Handler().post(new Runnable() {
		@Override
		public void run() {
			sendRequest(UIHqGgInfoView.this.zqCode,tdxTransfersDataTypeUtil.GetParseInt(UIHqGgInfoView.this.zqSetCode));
		}
	});
	}

	/**
	 * 设置 标签 颜色
	 * @param type 标签名称
	 * @param dataText  数据文本
	 * @param color 数据颜色
	 * @return
	 */
	private Spanned processStrColor(String type,String dataText,int color) {
		String hs = UtilFunc.MakeHtmlString(type, tdxColorSetV2.getInstance().GetTdxColorSet(colorDomain, "LabelNameColor"));
		String data = UtilFunc.MakeHtmlString(dataText, color);
		// &#8195; inserts an em space between the label and the value.
		Spanned hqg = Html.fromHtml(hs + "&#8195;" + data);
		return hqg;
	}


	/**
	 * 根据涨、跌、平返回对应的颜色
	 * @param rightValue 基准数值
	 * @param leftValue  待比较的数值
	 */
	private int getDisplayColor(String rightValue,String leftValue) {
		//设置当前的颜色
		try {
			// The difference is left minus right. It counts as up above 0.000001 and as down below
			// -0.00001; anything in between, or an unparsable value, yields Level. For example,
			// right "10.00" and left "10.50" give 0.5 and the Up color.
			float diff = Float.parseFloat(leftValue) - Float.parseFloat(rightValue);
			if (diff > 0.000001f) {//涨
				return tdxColorSetV2.getInstance().GetTdxColorSet(colorDomain, "Up");
			} else if (diff < -0.00001f) {//跌
				return tdxColorSetV2.getInstance().GetTdxColorSet(colorDomain, "Down");
			} else {//平
				return tdxColorSetV2.getInstance().GetTdxColorSet(colorDomain, "Level");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return tdxColorSetV2.getInstance().GetTdxColorSet(colorDomain, "Level");
	}

	/**
	 * 获取原始数据 使用后台返回的保留小数位数 进行保留数据 并返回
	 *
	 * @param mData 原始数据
	 * @return
	 */
	private String getFormatData(String mData) {
		if (TextUtils.isEmpty(mData)) {
			return "";
		}
		try {
			float ggData = Float.parseFloat(mData);
			// With formatNum "2" the pattern is "#0.00", so 3.14159 becomes "3.14"; a negative
			// count adds no zeros.
			int decimalCount = Integer.parseInt(formatNum);
			StringBuilder format = new StringBuilder();
			for (int i = 0; i < decimalCount; i++) {
				format.append("0");
			}
			DecimalFormat decimalFormat = new DecimalFormat(format.length() > 0 ? "#0." + format : "#0");
			return decimalFormat.format(ggData);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * 获取原始数据 使用后台返回的保留小数位数 进行保留数据 并返回
	 *
	 */
	private String getFormatData(float mData) {
		try {
			// Builds the same pattern as the String overload, without the empty-input check.
			int decimalCount = Integer.parseInt(formatNum);
				StringBuilder format = new StringBuilder();
				for (int i = 0; i < decimalCount; i++) {
					format.append("0");
				}
				DecimalFormat decimalFormat = new DecimalFormat(format.length() > 0 ? "#0." + format : "#0");
				return decimalFormat.format(mData);
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * 展示 涨幅  金额 百分比
	 * @param Now 当日现价
	 * @param close 昨日收盘
	 */
	private void setZdData(String Now,String close){
		if (textZd==null||textZdf==null){
			return;
		}
		if (TextUtils.isEmpty(close)||TextUtils.isEmpty(Now)) {
			return;
		}
		try {
			//金额
			float zdConvert = Float.parseFloat(Now)-Float.parseFloat(close);
			// Sets the shared dataColor, which the now field reuses after this call.
			if (zdConvert>0.000001f){//涨
				dataColor = tdxColorSetV2.getInstance().GetTdxColorSet(colorDomain, "Up");
			}else if (zdConvert<-0.00001f){//跌
				dataColor = tdxColorSetV2.getInstance().GetTdxColorSet(colorDomain, "Down");
			}else {//平
				dataColor = tdxColorSetV2.getInstance().GetTdxColorSet(colorDomain, "Level");
			}
			//百分比
			float zdfConvert = zdConvert*100/ Float.parseFloat(close);
			DecimalFormat df = new DecimalFormat("#0.00");
			//金额
			textZd.setText(getFormatData(zdConvert));
			textZd.setTextColor(dataColor);
			//百分比
			textZdf.setText(df.format(zdfConvert)+"%");
			textZdf.setTextColor(dataColor);
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	//发送请求
	private void sendRequest(String code,int setCode){
		String sessionID;
		int target = 1;
		// Setcodes 0 and 1 use target 0 on HQSession, or target 4 on HQ2Session when IsLevel2Login
		// is positive. Other setcodes use target 3 on HQ2Session only for an HK domain with
		// IsSSGGLogin, and target 1 on HQSession otherwise.
		if (setCode==0||setCode==1){
			target = 0;
			if (tdxAppFuncs.getInstance().IsLevel2Login()<=0){
				sessionID = "HQSession";
			}else{
				target = 4;
				sessionID = "HQ2Session";
			}
		}else{
			if (tdxAppFuncs.getInstance().IsSSGGLogin()&& tdxStaticFuns.IsHKStockDomain(setCode)){
				target = 3;
				sessionID = "HQ2Session";
			}else {
				sessionID = "HQSession";
			}
		}
		//需要的字段
		String[] wantCol = {"CLOSE","OPEN","MAX","MIN","NOW"};
		ProtocolMp.pb_combhq_req MpRequest = ProtocolMp.pb_combhq_req.newBuilder().
				setHead(ProtocolMp.PBPublicReqHead.newBuilder().setTarget(target).
						setCharSet("GBK").build()).addCode(code).addSetcode(setCode).
				addAllWantCol(Arrays.asList(wantCol)).build();
		tdxSessionUtil.getInstance().SendTqlData(sessionID,"HQServ.PBCombHQ", MpRequest, null, new ITdxArrayByteCallBack() {
			@Override
			public void onCallBack(Object tag, byte[] value) {
				try {
					ProtocolMp.pb_combhq_ans MpAnswer = ProtocolMp.pb_combhq_ans.parseFrom(value);
					if (MpAnswer==null){
						return;
					}
					// Only the first list entry is read, and its items are used by position: 3
					// previous close, 4 open, 5 high, 6 low, 7 now and 8 decimal count. At least
					// nine items are required, or nothing is updated.
					List<ProtocolMp.pb_list> mList = MpAnswer.getListItemList();
					if (mList==null||mList.size()==0)return;
					if (mList.get(0).getItemList().size()>8){
						// formatNum must be set first, because every getFormatData call below
						// reads it.
						formatNum = mList.get(0).getItem(8);
						setZdData(mList.get(0).getItem(7),mList.get(0).getItem(3));
						if (textClose!=null){
							// Close is compared with itself, so the difference is zero and it
							// always gets the Level color.
							int closeColor = getDisplayColor(mList.get(0).getItem(3),mList.get(0).getItem(3));
							textClose.setText(processStrColor("昨收",getFormatData(mList.get(0).getItem(3)),closeColor));
						}
						if (textOpen!=null){
							int openColor = getDisplayColor(mList.get(0).getItem(3),mList.get(0).getItem(4));
							textOpen.setText(processStrColor("今开",getFormatData(mList.get(0).getItem(4)),openColor));
						}
						if (textMax!=null){
							int maxColor = getDisplayColor(mList.get(0).getItem(3),mList.get(0).getItem(5));
							textMax.setText(processStrColor("最高",getFormatData(mList.get(0).getItem(5)),maxColor));
						}
						if (textMin!=null){
							int minColor = getDisplayColor(mList.get(0).getItem(3),mList.get(0).getItem(6));
							textMin.setText(processStrColor("最低",getFormatData(mList.get(0).getItem(6)),minColor));
						}
						if (textNow!=null){
							textNow.setText(getFormatData(mList.get(0).getItem(7)));
							// dataColor comes from setZdData above; if that method returned early,
							// dataColor keeps its previous value.
							textNow.setTextColor(dataColor);
						}
					}
				} catch (InvalidProtocolBufferException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void exception(int i, String s) {

			}
		});
	}
}
