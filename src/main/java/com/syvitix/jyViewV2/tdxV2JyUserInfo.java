/*
 * One logged-in trading account: who it is (login account, TDX id, name), where it trades (host
 * type, branch, broker), its capital accounts, shareholder accounts and option bank accounts. The
 * trade login fills the fields; tdxJyInfoMan keeps the objects and turns them into request params
 * and JSON for web pages.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

import java.util.ArrayList;

public class tdxV2JyUserInfo {

	/** One capital account (资金账号) of the login. */
	public static class JyZjzhInfo {
		public String szZjzh = "";
		/** '1' for a credit account, '0' otherwise. */
		public char cXyJyFlag = '0';
		public String mMnTradeInfo = "";
		public String szAccount_param = "";
	}

	/** One shareholder account (股东账号). */
	public static class JyGdInfo {
		public String mstrGddm = "";
		/** The account type number (ZHLB), as text. */
		public String mGddomain = "";
		/** The account type's name (ZHLBINFO). */
		public String mstrGddomain = "";
		public String mstrZfsm = "";
		public String mstrTrade_unit = "";
		public String mstrAccount_param = "";
		public String mstrCurrency_id = "";
		public String mstrZjzh = "";
		public String mstrAccountType = "";
	}

	/** One bank account bound to an option account (期权银行). */
	public static class QQYhInfo {
		public String mstrAccId = "";
		public String mstrBankName = "";
		public String mstrBankId = "";
	}

	/** The broker the account trades with; mstrQsjc is its short name (券商简称). */
	public static class QsTradeInfo {
		public String mstrQsjc = "";
	}

	/** Key of the account in tdxJyInfoMan. */
	public String mstrSessionName = "";
	/** 0 stock, 1 credit, 2 futures, 3/4 options, 99 simulated. */
	public int mHostType = 0;
	public int mQSID = 0;

	public String mstrDlzh = "";
	public String mstrTdxId = "";
	public String mstrKhmc = "";
	public int mKHType = 0;
	public int mVirtualYybId = 0;
	public int mMapYybId = 0;
	public int mYybId = 0;
	public String mAccountData = "";
	public int mDlzhlb = 0;
	public char cXyJyFlag = '0';
	public String mFzdm = "";
	public String mstrAttachInfo = "";
	public int mOemFlag = 0;
	public String mstrAccount_param = "";
	public String mToken = "";
	public String mMESSAGETITLE = "";
	public int mYwlb = 0;
	public String mFjzh = "";
	public String mRetInfo = "";
	public String mstrWtfs = "";
	/** Quote mode for stock orders, handed to tdxBjfsMan when the account becomes current. */
	public String mstrBjfs = "";
	public boolean mUseGuomiFlag = false;
	/** The trade password, set by the login. */
	public String mstrJymm = "";

	public QsTradeInfo mCurQsTradeInfo;
	public JyZjzhInfo mCurZjzhInfo;
	public ArrayList<JyZjzhInfo> mListZjzhInfo = new ArrayList<>();
	public JyGdInfo mGdInfo;
	public ArrayList<JyGdInfo> mListGdinfo = new ArrayList<>();
	public ArrayList<QQYhInfo> mListQqYhInfo = new ArrayList<>();

	public int GetQSID() {
		return mQSID;
	}

	/** The trade password of the account. */
	public String GetJymm(Context context) {
		return mstrJymm;
	}
}
