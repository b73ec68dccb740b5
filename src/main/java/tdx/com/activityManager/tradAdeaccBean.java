/*
 * One trade account of the trade-info manager's list (tdxMsgProcessUtil.gettradeacc) with its
 * shareholder accounts.
 */
package tdx.com.activityManager;

import java.util.List;

/**
 * Each field starts as null or 0 until its setter runs; no setter checks or converts its value, so
 * null and any int are stored exactly as given.
 */
public class tradAdeaccBean {

	/** One shareholder account (GDINFO) of the trade account. */
	public static class GDINFOBean {
		/**
		 * These fields hold only what their setters were given; none is derived from another, so
		 * ZHLB and ZHLBINFO must each be set on their own.
		 */
		private String GDDM;
		private int ZHLB;
		private String ZHLBINFO;
		private String ZFGDINFO;
		private String trade_unit;
		private String account_param;
		private String currency_id;

		public void setGDDM(String GDDM) {
			this.GDDM = GDDM;
		}

		public void setZHLB(int ZHLB) {
			this.ZHLB = ZHLB;
		}

		public void setZHLBINFO(String ZHLBINFO) {
			this.ZHLBINFO = ZHLBINFO;
		}

		public void setZFGDINFO(String ZFGDINFO) {
			this.ZFGDINFO = ZFGDINFO;
		}

		public void setTrade_unit(String trade_unit) {
			this.trade_unit = trade_unit;
		}

		public void setAccount_param(String account_param) {
			this.account_param = account_param;
		}

		public void setCurrency_id(String currency_id) {
			this.currency_id = currency_id;
		}
	}

	/**
	 * Of the account fields, only KHType, YYB, broker_id and HostType are ints; the rest are
	 * Strings and stay null unless set.
	 */
	private String KHH;
	private int KHType;
	private int YYB;
	private int broker_id;
	private int HostType;
	private String SessionID;
	private String QSID;
	private String WTFS;
	private String token;
	private String MESSAGETITLE;
	private List<GDINFOBean> GDINFO;

	public void setKHH(String KHH) {
		this.KHH = KHH;
	}

	public void setKHType(int KHType) {
		this.KHType = KHType;
	}

	public void setYYB(int YYB) {
		this.YYB = YYB;
	}

	public void setBroker_id(int broker_id) {
		this.broker_id = broker_id;
	}

	public void setHostType(int HostType) {
		this.HostType = HostType;
	}

	public void setSessionID(String SessionID) {
		this.SessionID = SessionID;
	}

	public void setQSID(String QSID) {
		this.QSID = QSID;
	}

	public void setWTFS(String WTFS) {
		this.WTFS = WTFS;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setMESSAGETITLE(String MESSAGETITLE) {
		this.MESSAGETITLE = MESSAGETITLE;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list change this
	 * account's shareholder accounts; a null list is kept as null.
	 */
	public void setGDINFO(List<GDINFOBean> GDINFO) {
		this.GDINFO = GDINFO;
	}
}
