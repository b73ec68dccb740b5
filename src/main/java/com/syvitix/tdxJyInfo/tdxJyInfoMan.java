/*
 * Keeps the registry of logged-in trading accounts, keyed by session name. It also tracks the
 * current session, the previous ("last") session and one current account per host type. Accounts
 * enter through AddTdxV2JyUserInfo, become current through SetCurSessionName or the SwitchTo
 * methods, and leave through QuitSession or ExitAllDlzh. The map, the list and the per-type
 * SparseArray hold the same info objects, so every add or remove has to keep them in step. Each
 * login, switch or exit is broadcast as a subscribe notification through tdxAppFuncs. The class
 * also builds request parameters and JSON strings for web pages from the stored accounts.
 */
package com.syvitix.tdxJyInfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxTx.tdxTx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxJyInfoMan
{

	/**
	 * Key into m_mapUserInfo for the account in use; empty when none. SetCurSessionName does not
	 * check that the key is registered, so it can name a session missing from the map.
	 */
	protected String mstrCurUserSession = "";

	/**
	 * Previous current session, used as the fallback in GetZxgSyncZh; QuitSession clears it when
	 * that session exits.
	 */
	protected String mstrLastUserSession = "";

	/**
	 * Written only by the SwitchTo methods, as a display name for the selected trading type.
	 */
	protected String mstrCurJyTypeName = "";

	protected String mstrCurJylxStr = "";
	
	protected tdxBjfsMan mTdxBjfsMan;
	
	/**
	 * Built as a LinkedHashMap, so iteration in GetJyDlzhList, ResetLastJySession and
	 * GetWebEnumTradeAcc follows login order.
	 */
	protected HashMap<String, tdxV2JyUserInfo> m_mapUserInfo;
	
	/**
	 * Holds the same objects as the map values, in add order; getJySessions walks this list rather
	 * than the map.
	 */
	protected ArrayList<tdxV2JyUserInfo> m_listUserInfo;
	
	/**
	 * Host type to the current account of that type; QueryCurLoginStat treats keys 0, 1, 2, 3, 4
	 * and 99. Filled by SetCurSessionName and ResetLastJySession.
	 */
	protected SparseArray<tdxV2JyUserInfo> m_CurJyUserInfoArray;

	public tdxJyInfoMan(Context context)
	{
		mTdxBjfsMan = new tdxBjfsMan(context);
		m_mapUserInfo = new LinkedHashMap<String, tdxV2JyUserInfo>();
		m_listUserInfo = new ArrayList<tdxV2JyUserInfo>();

		m_CurJyUserInfoArray = new SparseArray<tdxV2JyUserInfo>();
	}

	/**
	 * 
	 * Method: ExitAllDlzh:  退出所有交易账号
	 */
	public void ExitAllDlzh()
	{
		// Returning early here means no TdxExitAllZJZH notification is sent when nobody is logged
		// in.
		if(m_mapUserInfo.isEmpty())
			return;

		for ( Map.Entry<String, tdxV2JyUserInfo> entry : m_mapUserInfo.entrySet()) 
		{
			Object value = entry.getValue();
			// The instanceof test also skips null values, because null is never an instance.
			if (!(value instanceof tdxV2JyUserInfo))
				continue;
			tdxV2JyUserInfo info = (tdxV2JyUserInfo) value;
			if(info == null )
				continue;
			// 释放Session
			tdxTx.mtdxTxEngine.GetSessionMgrProtocol().QuiteSession(info.mstrSessionName);
			
			// The current session is matched ignoring case; mstrLastUserSession is cleared after
			// the loop.
			if( info.mstrSessionName.equalsIgnoreCase(mstrCurUserSession) )
				mstrCurUserSession = "";

			// SparseArray.indexOfValue matches by identity, so only the very object stored for a
			// host type is removed.
			int index = m_CurJyUserInfoArray.indexOfValue(info);
			if(index >= 0 )
				m_CurJyUserInfoArray.removeAt(index);
		}

		// The map is cleared after the loop, not inside it, because removing entries while
		// iterating entrySet would throw ConcurrentModificationException.
		m_mapUserInfo.clear();
		mstrLastUserSession = "";
		// Calling removeAll with the list itself as the argument empties it.
		m_listUserInfo.removeAll(m_listUserInfo);
		// 发送 退出所有分组通知
		tdxAppFuncs.getInstance().SendSubscribeNotification("TdxExitAllZJZH", "");
	}

	/**
	 * 
	 * Method: GetCurJyUserInfo 获取当前交易信息, 如果当前交易用户退出，则返回null
	 */
	public tdxV2JyUserInfo GetCurJyUserInfo()
	{
		// Returns null when the current session is empty, has quit, or was never registered.
		return m_mapUserInfo.get(mstrCurUserSession);
	}
	
	/**
	 * 
	 * Method: GetLastJyUserInfo 获取上次交易信息
	 */
	public tdxV2JyUserInfo GetLastJyUserInfo()
	{
		return m_mapUserInfo.get(mstrLastUserSession);
	}

	/**
	 * 
	 * Method: GetLastJyUserSessionName 获取上次交易Session名字
	 */
	public String GetLastJyUserSessionName()
	{
		return mstrLastUserSession;
	}

	/**
	 * 
	 * Method: GetCurJySessionByType  获取当前交易Session名称，如果该类型交易不存在，则返回空字符串
	 * @param hostType 交易类型
	 */
	public String GetCurJySessionByType(int hostType)
	{
		// Checking the key first makes a missing host type return "" instead of dereferencing
		// null.
		int index = m_CurJyUserInfoArray.indexOfKey(hostType);
		if(index < 0)
			return "";
		return m_CurJyUserInfoArray.get(hostType).mstrSessionName;
	}
	
	/**
	 * 当前期权交易签约合作券商
	 * 
	 * @return 券商简称
	 */
	public String GetCurQqJyHz() {
		tdxV2JyUserInfo jyInfo = m_mapUserInfo.get(mstrCurUserSession);
		// Returns "" when there is no current account or it carries no broker trade info.
		if (jyInfo != null) {
			if (jyInfo.mCurQsTradeInfo != null)
				return jyInfo.mCurQsTradeInfo.mstrQsjc;
		}
		return "";
	}
	
	/**
	 * 
	 * Method: QueryCurLoginStat 查询当前登录状态
	 * @param hostType  -1 : 查询是否有交易用户， 0 :  股票交易  1 : 信用交易  2 : 期货交易 3  4 : 期权交易 99 : 模拟交易
	 */
	public String QueryCurLoginStat(int hostType)
	{
		// Example: after a credit account (type 1) became current through SetCurSessionName,
		// QueryCurLoginStat(1) returns "1". QueryCurLoginStat(-1) only checks that some current
		// session name is set, and unknown types always give "0".
		switch(hostType)
		{
		case -1 :
			if(mstrCurUserSession == null || mstrCurUserSession.isEmpty() )
			    return "0";
		    else
			    return "1";
		case 0 : 
		case 1 :
		case 2 : 
		case 3 :
		case 4 :
		case 99 :
		{
			int index = m_CurJyUserInfoArray.indexOfKey(hostType);
			if(index < 0)
				return "0";
			else
				return "1";
		}
		default :
			return "0";
		}
	}

	/**
	 * 
	 * Method: GetJyDlzhList  获取帐号列表
	 * @param hostType  -1 : 获取所有用户, 其他 : 获取该交易类型的用户
	 */
	public ArrayList<tdxV2JyUserInfo> GetJyDlzhList(int hostType)
	{
		// A new list is built on each call. For example, with two type-0 accounts and one type-1
		// account, GetJyDlzhList(0) returns two entries in login order and -1 returns all three.
		ArrayList<tdxV2JyUserInfo> temp = new ArrayList<tdxV2JyUserInfo>();
		
		for ( Map.Entry<String, tdxV2JyUserInfo> entry : m_mapUserInfo.entrySet()) 
		{
			tdxV2JyUserInfo info = entry.getValue();
			if(hostType == -1 )
				temp.add(info);
			else if(info.mHostType == hostType )
				temp.add(info);
		}
		
		return temp;
	}
	
	/**
	 * 获取当前QSID
	 */
	public int GetCurQsID()
	{
		tdxV2JyUserInfo curInfo = GetCurJyUserInfo();
		// Falls back to 0 when no current account is registered.
		return curInfo != null ? curInfo.GetQSID() : 0;
	}


	public tdxBjfsMan GetBjfsMan()
	{
	  return mTdxBjfsMan;
	} 

	/**
	 * 
	 * Method: GetCurSessionName 获取当前交易Session名称
	 */
	public String GetCurSessionName()
	{
		return mstrCurUserSession;
	}
	
	/**
	 * 
	 * Method: CreateSessionName 创建名字
	 * @param strUserName   : 资金账号
	 * @param hostType      : 交易类型
	 * @param BrokerID      : BrokerID
	 * @param QSBrokerID    : QsID
	 */
	public String CreateSessionName(String strUserName, int hostType, int BrokerID, int QSBrokerID)
	{
		// Example: ("123", 0, 5, 7) gives "123_0_5_7", while a null user name gives "0_5_7".
		if( strUserName != null )
		    return strUserName + "_" + hostType + "_" + BrokerID + "_" + QSBrokerID;
	    else
	    	return hostType + "_" + BrokerID + "_" + QSBrokerID;
	}

	public void SetCurSessionName(String strCurUser)
	{
		// Null or empty input is ignored, so this method cannot clear the current session.
		if( strCurUser == null || strCurUser.isEmpty() )
		{
		    return;
		}

		//判断是否为有效的用户Session, 如果是替换Session
		if(m_mapUserInfo.containsKey(mstrCurUserSession) )
		    mstrLastUserSession = mstrCurUserSession;

		// An unregistered name still becomes current below, but then the per-type array, the quote
		// mode and the global QSID keep their old values.
		tdxV2JyUserInfo info =  m_mapUserInfo.get(strCurUser);
		if(info != null )
		{
			// Replaces whichever account was current for the same host type.
			m_CurJyUserInfoArray.put(info.mHostType, info);

            //设置当前委托方式
			mTdxBjfsMan.SetGgBjfs( info.mstrBjfs );

            //设置全局QSID
            tdxAppFuncs.getInstance().SetCurQsID(info.GetQSID());
		}

		mstrCurUserSession = strCurUser;

		// 发送 交易帐号切换通知
		SendChgZjzhNotify(mstrLastUserSession,mstrCurUserSession);

	}

	/**
	 * 发送交易帐号切换通知
	 * @param old
	 * @param cur
	 */
	protected void SendChgZjzhNotify(String old, String cur){
		// Nothing is sent when either name is empty or both are equal. So the first selection
		// after startup, with last still empty, broadcasts nothing.
		if(TextUtils.isEmpty(old) || TextUtils.isEmpty(cur) || TextUtils.equals(old, cur))
			return;
		JSONObject json = new JSONObject();
		try {
			json.put("Last", old);
			json.put("Current", cur);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The payload is {"Last": old, "Current": cur}; a JSONException would leave it partly
		// filled but still sent.
		tdxAppFuncs.getInstance().SendSubscribeNotification("TdxChgZJZH", json.toString());
	}
	/**
	 * 
	 * Method: GetCurJyTypeName 获取当前交易类型名称
	 */
	public String GetCurJyTypeName()
	{
		return mstrCurJyTypeName;
	}


	/**
	 * Method: SwitchToPtJy // 切换到 普通交易
	 */
	public void SwitchToPtJy()
	{
		// Unlike the other SwitchTo methods, this copies the current session into last without
		// checking that it is registered, even when it is empty.
		mstrLastUserSession = mstrCurUserSession;

		// Key 0 is the stock-trading slot; an empty slot leaves no current session.
		tdxV2JyUserInfo info = m_CurJyUserInfoArray.get(0);
		if (info != null)
		{
			mstrCurUserSession = info.mstrSessionName;

			//设置当前委托方式
			mTdxBjfsMan.SetGgBjfs( info.mstrBjfs );
		}
		else
		{
			mstrCurUserSession = "";
		}

		mstrCurJyTypeName = "股票交易";

		// 发送 交易帐号切换通知
		SendChgZjzhNotify(mstrLastUserSession,mstrCurUserSession);
	}
	
	/**
	 * 当前普通交易用户信息
	 * 
	 * @return
	 */
	public tdxV2JyUserInfo GetCurPTJyInfo() {
		// Equivalent to returning m_CurJyUserInfoArray.get(0), which is already null when the slot
		// is empty.
		tdxV2JyUserInfo info = m_CurJyUserInfoArray.get(0);
		if (info != null)
			return info;
		else
			return null;
	}

	/**
	 * 
	 * Method: SwitchToXyJy // 切换到信用交易
	 */
	public void SwitchToXyJy()
	{
		if(m_mapUserInfo.containsKey(mstrCurUserSession) )
		   mstrLastUserSession = mstrCurUserSession;

		// Key 1 is the credit-trading slot.
		tdxV2JyUserInfo info = m_CurJyUserInfoArray.get(1);
		if(info != null )
		{		
			mstrCurUserSession = info.mstrSessionName;
		}
		else
		{
			mstrCurUserSession = "";	
		}

		mstrCurJyTypeName = "信用交易";

		// 发送 交易帐号切换通知
		SendChgZjzhNotify(mstrLastUserSession,mstrCurUserSession);
	}

	/**
	 * 当前信用交易用户信息
	 * 
	 * @return
	 */
	public tdxV2JyUserInfo GetCurXYJyInfo() {
		tdxV2JyUserInfo info = m_CurJyUserInfoArray.get(1);
		if (info != null)
			return info;
		else
			return null;
	}
	/**
	 * 
	 * Method: SwitchToQhJy  切换到期货交易
	 */
	public void SwitchToQhJy()
	{
		if(m_mapUserInfo.containsKey(mstrCurUserSession) )
			mstrLastUserSession = mstrCurUserSession;

		// Key 2 is the futures slot.
		tdxV2JyUserInfo info = m_CurJyUserInfoArray.get(2);
		if(info != null )
		{		
			mstrCurUserSession = info.mstrSessionName;
		}
		else
		{
			mstrCurUserSession = "";	
		}
		
		mstrCurJyTypeName = "期货交易";

		// 发送 交易帐号切换通知
		SendChgZjzhNotify(mstrLastUserSession,mstrCurUserSession);
	}

	/**
	 * 
	 * Method: SwitchToQqJy  切换到期权交易
	 */
	public void SwitchToQqJy()
	{
		if(m_mapUserInfo.containsKey(mstrCurUserSession) )
			mstrLastUserSession = mstrCurUserSession;

		// Reads key 4; key 3, which ResetLastJySession can fill, is not read by any switch.
		tdxV2JyUserInfo info = m_CurJyUserInfoArray.get(4);
		if(info != null )
		{
			mstrCurUserSession = info.mstrSessionName;
		}
		else
		{
			mstrCurUserSession = "";	
		}

		mstrCurJyTypeName = "期权交易";

		// 发送 交易帐号切换通知
		SendChgZjzhNotify(mstrLastUserSession,mstrCurUserSession);
	}


	public void SwitchToMnJy()
	{
		if(m_mapUserInfo.containsKey(mstrCurUserSession) )
			mstrLastUserSession = mstrCurUserSession;

		// Key 99 is the simulated-trading slot, which getJySessions filters out.
		tdxV2JyUserInfo info = m_CurJyUserInfoArray.get(99);
		if(info != null )
		{		
			mstrCurUserSession = info.mstrSessionName;
		}
		else
		{
			mstrCurUserSession = "";	
		}
		
		mstrCurJyTypeName = "模拟交易";

		// 发送 交易帐号切换通知
		SendChgZjzhNotify(mstrLastUserSession,mstrCurUserSession);
	}

	/**
	 * 
	 * Method: // 获取自选股同步交易账号
	 */
	public String GetZxgSyncZh()
	{
		// Example: if current is "A" but A has quit while last is "B", this returns "B"; when
		// neither is set it returns the empty last name.
		return ( m_mapUserInfo.containsKey(mstrCurUserSession) ? mstrCurUserSession : mstrLastUserSession );
	}

	/**
	 * 
	 * Method: QuitSession  移出一个Session
	 */
	public void QuitSession(String strSession)
	{
		if( strSession == null )
			return;

		// Unknown sessions return before any release or notification happens.
		tdxV2JyUserInfo info = m_mapUserInfo.get(strSession);
		if(info == null )
			return;

        // The entry is removed from both the map and the list, so later lookups and getJySessions
        // no longer see it.
        m_mapUserInfo.remove(strSession);
        m_listUserInfo.remove(info);
        
		// 释放Session
		tdxTx.mtdxTxEngine.GetSessionMgrProtocol().QuiteSession(strSession);

		// The current session is compared ignoring case here, while last is compared exactly
		// below.
		if( strSession.equalsIgnoreCase(mstrCurUserSession) )
			mstrCurUserSession = "";

		int index = m_CurJyUserInfoArray.indexOfValue(info);
		if(index >= 0 )
			m_CurJyUserInfoArray.removeAt(index);

		if( strSession.equals(mstrLastUserSession) )
			mstrLastUserSession = "";
		
		// 发送 退出单个分组通知
		JSONObject json = new JSONObject();
		try {
			json.put("Exit", strSession);
			json.put("HostType", info.mHostType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		tdxAppFuncs.getInstance().SendSubscribeNotification("TdxExitZJZH", json.toString());

		// 保证账号之间关系准确
		ResetLastJySession();

	}

	/**
	 * 用于清掉账号时重新设定备用交易账号
	 */
	protected void ResetLastJySession(){
		// Each empty slot 0, 1 or 3 gets the first matching account in login order; slots 2, 4 and
		// 99 are never refilled. Example: when the current stock account quits, the next type-0
		// account still in the map takes slot 0.
		for ( Map.Entry<String, tdxV2JyUserInfo> entry : m_mapUserInfo.entrySet()) {
			tdxV2JyUserInfo info = entry.getValue();
			
			if(m_CurJyUserInfoArray.get(0) == null && info.mHostType == 0){
				m_CurJyUserInfoArray.put(0, info);
				continue;
			}
			if(m_CurJyUserInfoArray.get(1)== null && info.mHostType == 1){
				m_CurJyUserInfoArray.put(1, info);
				continue;
			}
			if(m_CurJyUserInfoArray.get(3)== null && info.mHostType == 3){
				m_CurJyUserInfoArray.put(3, info);
				continue;
			}
		}
	}
	
	public void AddTdxV2JyUserInfo(String strSession, tdxV2JyUserInfo info)
	{
		// A null or empty session, or a null info, is ignored silently and sends no login
		// notification.
		if ((strSession == null || strSession.isEmpty() ) || info == null)
			return;

		// Reusing an existing key replaces the map value, and the old entry leaves the list, so
		// the two stay in step.
		tdxV2JyUserInfo oldInfo = m_mapUserInfo.put(strSession, info);
		if (oldInfo != null)
			m_listUserInfo.remove(oldInfo);
		m_listUserInfo.add(info);
		
		// 发送登录通知
		JSONObject json = new JSONObject();
		try {
			json.put("Session", strSession);
			// The notification is sent inside the try, so a failing put skips it.
			tdxAppFuncs.getInstance().SendSubscribeNotification("TdxLoginZJZH", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void RemoveTdxV2JyUserInfo(String strSession)
	{
	    if (strSession == null || strSession.isEmpty() )
	        return;

		// Touches only the map and the list and sends no notification; the per-type array and the
		// current and last names keep their values.
		tdxV2JyUserInfo info = m_mapUserInfo.get(strSession);
		if (info != null)
			m_listUserInfo.remove(info);

		m_mapUserInfo.remove(strSession);
	}
	
	public ArrayList<tdxV2JyUserInfo> GetUserInfoList() {
		return m_listUserInfo;
	}

	public HashMap<String, tdxV2JyUserInfo> GetUserInfoMap() {
		return m_mapUserInfo;
	}
	
	public tdxV2JyUserInfo GetV2JyUserInfoBySession(String strSession)
	{
		return m_mapUserInfo.get(strSession);
	}


	/**
	 * 根据当前 session 分配 SDKReqParam，附带 session 信息
	 * @param session
	 * @param context
	 * @param item
	 * @return
	 */
	public tdxV2ReqParam CreateFixInfoReqParam(String session, android.content.Context context, UIViewBase item)
	{
		// Looks the session up through the static tdxJyInfo.mTdxJyInfoMan, not this instance, so
		// results come from that instance's map.
		tdxV2JyUserInfo jyUserinfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(session);
		if (jyUserinfo == null) {
			return null;
		}
		tdxV2ReqParam reqParam = new tdxV2ReqParam();
		reqParam.SetParam(120, jyUserinfo.mstrTdxId);
		String password = jyUserinfo.GetJymm(context);
		reqParam.SetParam(134, password);
		// Parameter 121 gets the selected capital account when it is non-empty, and otherwise
		// falls back to the same mstrTdxId as parameter 120.
		if (jyUserinfo.mCurZjzhInfo != null && jyUserinfo.mCurZjzhInfo.szZjzh != null
				&& jyUserinfo.mCurZjzhInfo.szZjzh.length() > 0) {
			reqParam.SetParam(121, jyUserinfo.mCurZjzhInfo.szZjzh);

		} else {
			reqParam.SetParam(121, jyUserinfo.mstrTdxId);
		}

		if (jyUserinfo.mGdInfo != null) {
			reqParam.SetParam(125, jyUserinfo.mGdInfo.mGddomain);
			reqParam.SetParam(123, jyUserinfo.mGdInfo.mstrGddm);
		} else {
			reqParam.SetParam(125, "");
			reqParam.SetParam(123, "");
		}

		reqParam.SetParam(110, "64");
		// Parameter 362 is set only when the view and its base item info exist.
		if (item != null && item.GetBaseItemInfo() != null) {
			reqParam.SetParam(362, item.GetBaseItemInfo().GetSDXPageID());
		}

		return reqParam;

	}

	/**
	 * 根据当前 session 分配 SDKReqParam，附带 session 信息
	 * @param context
	 * @param item
	 * @return
	 */
	public tdxV2ReqParam CreateFixInfoReqParam(android.content.Context context, UIViewBase item)
	{
		// The current session also comes from the static instance, and an empty or unknown name
		// makes the overload return null.
		String mstrSessionName = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
		return CreateFixInfoReqParam(mstrSessionName, context, item);
	}
	/**
	 * 组装账户的json字符串给web页面
	 * @return
	 */
	public String GetWebEnumTradeAcc() {
		// Output order: the current account first, then the current accounts of other host types,
		// then non-current accounts whose type has a current entry. Accounts of a type with no
		// current entry are left out, and each element is a JSON string rather than an object.
		if (m_mapUserInfo.size() == 0)
			return "[]";
		JSONArray jsonArray = new JSONArray();
		tdxV2JyUserInfo curInfo = m_mapUserInfo.get(mstrCurUserSession);
		if (curInfo != null)
			jsonArray.put(getUserInfoJson(curInfo).toString());
		for (int i = 0; i < m_CurJyUserInfoArray.size(); i++) {
			if (curInfo != null) {
				// Skips the slot of the current account's type, because that account was already
				// added first.
				if(m_CurJyUserInfoArray.valueAt(i).mHostType != curInfo.mHostType )
					jsonArray.put(getUserInfoJson(m_CurJyUserInfoArray.valueAt(i)).toString());
			}
			else
				jsonArray.put(getUserInfoJson(m_CurJyUserInfoArray.valueAt(i)).toString());
		}
		for (Map.Entry<String, tdxV2JyUserInfo> entry : m_mapUserInfo.entrySet()){
			tdxV2JyUserInfo jUserInfo = entry.getValue();
			// Accounts whose host type has no current entry are dropped here.
			tdxV2JyUserInfo curJUserInfo = m_CurJyUserInfoArray.get(jUserInfo.mHostType);
			if( curJUserInfo != null ) {
				if( !jUserInfo.mstrSessionName.equals(curJUserInfo.mstrSessionName) )
					jsonArray.put(getUserInfoJson(jUserInfo).toString());
			}
		}
		return jsonArray.toString();
	}
	
	/**
	 * 获取当前所有交易账户的session集合
	 * @return
	 */
	public String getJySessions() {
		JSONArray jsonArray = new JSONArray();
		// Returns "[]" when there are no accounts, the same shape as a filled result.
		if(m_listUserInfo==null || m_listUserInfo.size()==0) {
			return jsonArray.toString();
		}
		for(int i=0; i<m_listUserInfo.size(); i++) {
			tdxV2JyUserInfo info = m_listUserInfo.get(i);
			//过滤掉模拟交易
			if(info.mHostType == 99) {
				continue;
			}
			
			jsonArray.put(info.mstrSessionName);
		}
		
		return jsonArray.toString();
	}


	/**
	 * A JSONException stops filling at the failing key, but the partly filled object is still
	 * returned.
	 */
	private JSONObject getUserInfoJson(tdxV2JyUserInfo userInfo){
		JSONObject json = new JSONObject();
		try {
			json.put("InputZH",userInfo.mstrDlzh);
			json.put("KHH", userInfo.mstrTdxId);
			json.put("Name", userInfo.mstrKhmc);
			json.put("KHType", userInfo.mKHType);
			json.put("YYB", userInfo.mVirtualYybId);
			json.put("departID", userInfo.mMapYybId);
			json.put("AccountData", userInfo.mAccountData);
			json.put("AccountType", userInfo.mDlzhlb);
			json.put("XYJYFLAG", userInfo.cXyJyFlag);
			json.put("DFFZDM", userInfo.mFzdm);
			json.put("DFKHDM", userInfo.mstrAttachInfo);
			json.put("OEMFlag", userInfo.mOemFlag);
			JSONArray jsonArray = new JSONArray();
			tdxV2JyUserInfo.JyZjzhInfo info = userInfo.mCurZjzhInfo;
			if (info != null)
				jsonArray.put(info.szZjzh);
			// ZJZH is written twice; the second write below overwrites it. Example: with current
			// "A" and list A, B it ends as ["A","B"], and when there is no current capital account
			// it stays ["[]"-style] empty, "[]".
			json.put("ZJZH",jsonArray.toString());
			json.put("account_param",userInfo.mstrAccount_param);
			json.put("broker_id",userInfo.mYybId);
			json.put("TOKEN",userInfo.mToken);
			json.put("MESSAGETITLE",userInfo.mMESSAGETITLE);
			json.put("YWLB",userInfo.mYwlb);
			json.put("FJZH",userInfo.mFjzh);
			for(int j = 0 ; j< userInfo.mListZjzhInfo.size(); j++){
				if (info != null && !info.szZjzh.equals(userInfo.mListZjzhInfo.get(j).szZjzh))
					jsonArray.put(userInfo.mListZjzhInfo.get(j).szZjzh);
			}
			json.put("ZJZH",jsonArray.toString());
			// GDINFO is written only when a shareholder list exists, and each element is a
			// serialized object string.
			if (userInfo.mListGdinfo != null) {
				JSONArray gdInfo = new JSONArray();
				for(int i = 0; i < userInfo.mListGdinfo.size(); i++){
					JSONObject objectOemUser = new JSONObject();
					objectOemUser.put("GDDM",userInfo.mListGdinfo.get(i).mstrGddm);
					objectOemUser.put("ZHLB",userInfo.mListGdinfo.get(i).mGddomain);
					objectOemUser.put("ZHLBINFO", userInfo.mListGdinfo.get(i).mstrGddomain);
					objectOemUser.put("ZFGDINFO",userInfo.mListGdinfo.get(i).mstrZfsm);
					objectOemUser.put("trade_unit",userInfo.mListGdinfo.get(i).mstrTrade_unit);
					objectOemUser.put("account_param", userInfo.mListGdinfo.get(i).mstrAccount_param);
					objectOemUser.put("currency_id",userInfo.mListGdinfo.get(i).mstrCurrency_id);
					objectOemUser.put("ZJZH", userInfo.mListGdinfo.get(i).mstrZjzh);
					objectOemUser.put("account_type", userInfo.mListGdinfo.get(i).mstrAccountType);
					gdInfo.put(objectOemUser.toString());
				}
				json.put("GDINFO",gdInfo.toString());
			}
			json.put("HostType",userInfo.mHostType);
			json.put("SessionID",userInfo.mstrSessionName);
			// QSID is sent as a string, not a number.
			json.put("QSID",userInfo.GetQSID()+"");
			json.put("RETINFO", userInfo.mRetInfo);
			json.put("WTFS", userInfo.mstrWtfs);
			json.put("GGBJFS", userInfo.mstrBjfs);

			// ZJZHPARAM lists every capital account, including the current one, each with its
			// credit flag and parameters.
			if(userInfo.mListZjzhInfo!=null) {
				JSONArray jaZjzhInfo = new JSONArray();
				for(int i=0; i<userInfo.mListZjzhInfo.size(); i++) {
					JSONObject jaObjZH = new JSONObject();
					jaObjZH.put("ACCOUNT",userInfo.mListZjzhInfo.get(i).szZjzh);
					jaObjZH.put("XYJYFLAG",userInfo.mListZjzhInfo.get(i).cXyJyFlag);
					jaObjZH.put("MNTRADEINFO",userInfo.mListZjzhInfo.get(i).mMnTradeInfo);
					jaObjZH.put("account_param",userInfo.mListZjzhInfo.get(i).szAccount_param);
					jaZjzhInfo.put(jaObjZH.toString());
				}
				json.put("ZJZHPARAM", jaZjzhInfo.toString());
			}

			ArrayList<tdxV2JyUserInfo.QQYhInfo> yhInfos = userInfo.mListQqYhInfo;
			JSONArray jaQqYh = new JSONArray();
			if (yhInfos != null) {
				for (tdxV2JyUserInfo.QQYhInfo qqYhInfo : yhInfos) {
					JSONObject jaObjYH = new JSONObject();
					jaObjYH.put("ACCOUNTID", qqYhInfo.mstrAccId);
					jaObjYH.put("BANKNAME", qqYhInfo.mstrBankName);
					jaObjYH.put("BANKID", qqYhInfo.mstrBankId);
					// YHINFO elements are put as JSON objects, unlike the string elements in
					// GDINFO and ZJZHPARAM.
					jaQqYh.put(jaObjYH);
				}
			}
			json.put("YHINFO", jaQqYh.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * Plain setter; no notification is sent and no other field changes.
	 */
	public void setCurJylxStr(String mstrCurJylxStr) {
		this.mstrCurJylxStr = mstrCurJylxStr;
	}

	public String getCurJylxStr() {
		return mstrCurJylxStr;
	}
}
