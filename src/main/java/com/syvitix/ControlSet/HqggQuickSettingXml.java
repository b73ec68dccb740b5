/*
 * The rows of the stock screen's quick-settings popup (HqggQuickSetting): syscfg/HqggQuickSetting.xml
 * in the user data path, read into a tree of nodes, config -> type(ID) -> group(ID) -> item, each
 * node with its attributes (ID, Title, Type, RunTag, RunParam) and its children by ID in document
 * order.
 */
package com.syvitix.ControlSet;

import com.syvitix.AndroidCore.tdxAppFuncs;

import org.dom4j.Attribute;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class HqggQuickSettingXml {

	/** One element of the file; children with the same ID keep the last one. */
	public static class Node {
		private final HashMap<String, String> mAttributions = new HashMap<>();
		private final LinkedHashMap<String, Node> mChildren = new LinkedHashMap<>();

		Node(Element element) {
			for (Attribute attribute : element.attributes())
				mAttributions.put(attribute.getName(), attribute.getValue());
			for (Element child : element.elements())
				mChildren.put(child.attributeValue("ID", ""), new Node(child));
		}

		public Node getChildByID(String strID) {
			return mChildren.get(strID);
		}

		public LinkedHashMap<String, Node> getChildren() {
			return mChildren;
		}

		/** "" when the node has no such attribute. */
		public String getAttributionByName(String strName) {
			String strValue = mAttributions.get(strName);
			return strValue == null ? "" : strValue;
		}
	}

	private Node mConfig;

	public HqggQuickSettingXml() {
		String strFile = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/HqggQuickSetting.xml";
		try (InputStream in = new FileInputStream(strFile)) {
			mConfig = new Node(new SAXReader().read(in).getRootElement());
		} catch (IOException | DocumentException e) {
			e.printStackTrace();
		}
	}

	/** The root element; null when the file is missing or malformed. */
	public Node getConfig() {
		return mConfig;
	}
}
