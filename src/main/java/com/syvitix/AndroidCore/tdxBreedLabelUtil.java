/*
 * The label bars of the stock screens per breed type (AGG for A shares, KCB, ...), from
 * syscfg/hqbreedlabel.xml in the user data path:
 *   <Breed Type="AGG">                    one config per breed type
 *     <Node Name="FxNodes">               one label bar (FxNodes: the analysis periods)
 *       <Item ID="GgV2Root" Title="主体分析">  the bar's root; its children are the labels
 *         <Item Title="分时" Action="LAB_ZST"/>
 * The first item of the first node is the root that the user's tab order (HqTabSortXml) sorts.
 * Menu lists are read from the item tree on each call, so a sort shows at once.
 */
package com.syvitix.AndroidCore;

import android.text.TextUtils;

import com.syvitix.FrameCfg.tdxItemInfo;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class tdxBreedLabelUtil {

	/** One label: its shown name and the action it stands for (LAB_ZST, LAB_FXT, ...). */
	public static class tdxBreedLabelMenu {
		public String mstrMenuName = "";
		public String mstrAction = "";

		tdxBreedLabelMenu(tdxItemInfo item) {
			mstrMenuName = item.mstrTitle;
			mstrAction = item.getAttributionByName("Action");
		}
	}

	/** One label bar: its name and its items, level 1 being the node's own items. */
	public static class tdxBreedLabelNode {
		public String mstrNodeName = "";
		public ArrayList<tdxItemInfo> mItemList = new ArrayList<>();

		/** The names of the items at that level, e.g. 2 for the children of the root items. */
		public ArrayList<String> GetItemMenuNameList(int nLevel) {
			ArrayList<tdxItemInfo> items = mItemList;
			for (int i = 1; i < nLevel; i++) {
				ArrayList<tdxItemInfo> children = new ArrayList<>();
				for (tdxItemInfo item : items)
					children.addAll(item.mChildList);
				items = children;
			}
			ArrayList<String> names = new ArrayList<>();
			for (tdxItemInfo item : items)
				names.add(item.mstrTitle);
			return names;
		}

		/** "" when no item of the node has that name. */
		public String GetLbMenuActionByName(String strName) {
			tdxItemInfo item = FindItem(mItemList, strName, null);
			return item == null ? "" : item.getAttributionByName("Action");
		}

		tdxBreedLabelMenu FindMenu(String strName, String strAction) {
			tdxItemInfo item = FindItem(mItemList, strName, strAction);
			return item == null ? null : new tdxBreedLabelMenu(item);
		}
	}

	/** The label bars of one breed type. */
	public static class tdxBreedLabelCfg {
		public ArrayList<tdxBreedLabelNode> mListNode = new ArrayList<>();
		/** The root whose children are the analysis-period labels; null without one. */
		public tdxItemInfo mGgV2RootItem;

		/**
		 * The label named strName whose action is strKey, or, when strKey names a node (a popup
		 * of that node's labels gives its node name), the label named strName in that node.
		 */
		public tdxBreedLabelMenu GetLbMenu(String strName, String strKey) {
			for (tdxBreedLabelNode node : mListNode) {
				tdxBreedLabelMenu menu = TextUtils.equals(node.mstrNodeName, strKey)
						? node.FindMenu(strName, null) : node.FindMenu(strName, strKey);
				if (menu != null)
					return menu;
			}
			return null;
		}

		/** The first label of the node with that action, or null. */
		public tdxBreedLabelMenu GetLbMenuByAction(String strNodeName, String strAction) {
			for (tdxBreedLabelNode node : mListNode) {
				if (TextUtils.equals(node.mstrNodeName, strNodeName))
					return node.FindMenu(null, strAction);
			}
			return null;
		}
	}

	/** Depth first; a null name or action matches any. */
	private static tdxItemInfo FindItem(ArrayList<tdxItemInfo> items, String strName, String strAction) {
		for (tdxItemInfo item : items) {
			if ((strName == null || TextUtils.equals(item.mstrTitle, strName))
					&& (strAction == null || TextUtils.equals(item.getAttributionByName("Action"), strAction)))
				return item;
			tdxItemInfo found = FindItem(item.mChildList, strName, strAction);
			if (found != null)
				return found;
		}
		return null;
	}

	private static tdxBreedLabelUtil mInstance;
	private final HashMap<String, tdxBreedLabelCfg> mCfgMap = new HashMap<>();

	public static tdxBreedLabelUtil getInstance() {
		if (mInstance == null)
			mInstance = new tdxBreedLabelUtil();
		return mInstance;
	}

	/** Loaded once per breed type; null when the file has no such breed. */
	public tdxBreedLabelCfg LoadBreedCfg(String strBreedType) {
		if (mCfgMap.containsKey(strBreedType))
			return mCfgMap.get(strBreedType);
		tdxBreedLabelCfg cfg = null;
		try {
			Document document = new SAXReader().read(new File(tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqbreedlabel.xml"));
			Iterator<Element> breeds = document.getRootElement().elementIterator("Breed");
			while (breeds.hasNext() && cfg == null) {
				Element breed = breeds.next();
				if (TextUtils.equals(breed.attributeValue("Type"), strBreedType))
					cfg = LoadCfg(breed);
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		if (cfg != null)
			mCfgMap.put(strBreedType, cfg);
		return cfg;
	}

	private static tdxBreedLabelCfg LoadCfg(Element breed) {
		tdxBreedLabelCfg cfg = new tdxBreedLabelCfg();
		Iterator<Element> nodes = breed.elementIterator("Node");
		while (nodes.hasNext()) {
			Element nodeElement = nodes.next();
			tdxBreedLabelNode node = new tdxBreedLabelNode();
			node.mstrNodeName = nodeElement.attributeValue("Name", "");
			Iterator<Element> items = nodeElement.elementIterator();
			while (items.hasNext()) {
				tdxItemInfo item = new tdxItemInfo();
				item.LoadItemInfoByElment(null, items.next(), null, item);
				node.mItemList.add(item);
			}
			cfg.mListNode.add(node);
		}
		if (!cfg.mListNode.isEmpty() && !cfg.mListNode.get(0).mItemList.isEmpty())
			cfg.mGgV2RootItem = cfg.mListNode.get(0).mItemList.get(0);
		return cfg;
	}
}
