/*
 * One item of the UI config: its attributes, its child items, and whether it sits in the frame.
 */
package com.syvitix.FrameCfg;

import android.content.Context;

import com.syvitix.AndroidCore.UIViewBase;

import org.dom4j.Attribute;
import org.dom4j.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class tdxItemInfo {

	public String mstrID = "";
	public String mstrTitle = "";
	public String mstrType = "";
	public String mstrImage = "";
	public String mstrRunTag = "";
	public String mstrRunParam = "";
	public String mstrPreIf = "";
	public String mstrGNPATH = "";
	public String mColorDomain = "";
	public String mSizeDomain = "";
	public String mstrTool = "";
	public String mstrTemplate = "";
	/** The view that the item was opened in, when one is. */
	public UIViewBase mRelativeViewBase;
	public String mstrTipInfo = "";

	/** Told the tip's content when it is known later; a tip here is known at once. */
	public interface tdxTipInfoContListener {
		void onRealTipInfo(String strTipInfo, String strMemContent);
	}
	public tdxItemInfo mParentItem;
	public ArrayList<tdxItemInfo> mChildList = new ArrayList<>();
	private final HashMap<String, String> mAttributeMap = new HashMap<>();
	private boolean mbFrameItem = false;

	/**
	 * Reads the element's attributes into itemInfo, its child elements into child items, and puts
	 * each item into mapItemInfo under its ID.
	 */
	public void LoadItemInfoByElment(tdxItemInfo parentItem, Element element, HashMap<String, tdxItemInfo> mapItemInfo, tdxItemInfo itemInfo) {
		itemInfo.mParentItem = parentItem;
		for (Attribute attribute : element.attributes())
			itemInfo.mAttributeMap.put(attribute.getName(), attribute.getValue());
		itemInfo.mstrID = element.attributeValue("ID", "");
		itemInfo.mstrTitle = element.attributeValue("Title", "");
		itemInfo.mstrType = element.attributeValue("Type", "");
		itemInfo.mstrImage = element.attributeValue("Image", "");
		itemInfo.mstrRunTag = element.attributeValue("RunTag", "");
		itemInfo.mstrRunParam = element.attributeValue("RunParam", "");
		itemInfo.mstrPreIf = element.attributeValue("PreIf", "");
		itemInfo.mstrGNPATH = element.attributeValue("GNPATH", "");
		itemInfo.mstrTool = element.attributeValue("Tool", "");
		itemInfo.mstrTemplate = element.attributeValue("Template", "");
		itemInfo.mstrTipInfo = element.attributeValue("TipInfo", "");
		itemInfo.mColorDomain = element.attributeValue("ColorDomain", parentItem != null ? parentItem.mColorDomain : "");
		itemInfo.mSizeDomain = element.attributeValue("SizeDomain", parentItem != null ? parentItem.mSizeDomain : "");
		Iterator<Element> iter = element.elementIterator();
		while (iter.hasNext()) {
			tdxItemInfo childInfo = new tdxItemInfo();
			LoadItemInfoByElment(itemInfo, iter.next(), mapItemInfo, childInfo);
			itemInfo.mChildList.add(childInfo);
		}
		if (mapItemInfo != null && !itemInfo.mstrID.isEmpty())
			mapItemInfo.put(itemInfo.mstrID, itemInfo);
	}

	/** The top bar's units of the item's view: Tool="left1,left2,center,right2,right1", e.g. "Back,,Title,,GGMore". */
	public int GetToolBarUnitNum() {
		return mstrTool.isEmpty() ? 0 : mstrTool.split(",", -1).length;
	}

	public String GetToolBarUnitByNo(int nNo) {
		String[] units = mstrTool.split(",", -1);
		return nNo < units.length ? units[nNo].trim() : "";
	}

	/** The kind of a tool or view item, by its Type: a custom tool, a page's own button, a web page. */
	public boolean IsZdyTool() {
		return "ZdyTool".equals(mstrType);
	}

	public boolean IsWebZdyBtn() {
		return "WebZdyBtn".equals(mstrType);
	}

	public boolean IsWebviewFunc() {
		return "WebviewFunc".equals(mstrType);
	}

	/** The size domain the element itself names, not one taken from its parent. */
	public String getSettedSizeDomian() {
		return getAttributionByName("SizeDomain");
	}

	/** The tip's text, as the item's TipInfo gives it. */
	public String GetTipsCont(Context context, Object param, tdxTipInfoContListener listener) {
		return mstrTipInfo;
	}

	/** "" when the attribute is absent. */
	public String getAttributionByName(String strName) {
		String strValue = mAttributeMap.get(strName);
		return strValue == null ? "" : strValue;
	}

	/** The value of szParm in a RunParam such as "Include:1;TopBarStyle:2", or "". */
	public String getRunParamValue(String szParm) {
		for (String strParam : mstrRunParam.split(";")) {
			String[] szParmOut = strParam.split(":", 2);
			if (szParmOut.length == 2 && szParmOut[0].trim().equals(szParm))
				return szParmOut[1].trim();
		}
		return "";
	}

	/** The page ID that trade requests send for the suitability check (适当性), from the item's SDXPageID; "" when absent. */
	public String GetSDXPageID() {
		return getAttributionByName("SDXPageID");
	}

	public boolean IsFrameItem() {
		return mbFrameItem;
	}

	public void SetFrameItemFlag(boolean bFrameItem) {
		mbFrameItem = bFrameItem;
	}

	/** The item as a JSON object of its attributes. */
	public String GetString() {
		return new org.json.JSONObject(mAttributeMap).toString();
	}
}
