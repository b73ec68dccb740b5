/*
 * The user's order of the stock screens' analysis-period tabs, one file per breed type in the
 * user data path, hqcfg/tabsort_<breed>.xml: <TabSort><Item Title="日K"/>...</TabSort>. Tabs it
 * names come first in its order, the others follow in the config's order.
 */
package com.syvitix.hq.hqCtrlSet;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.FrameCfg.tdxItemInfo;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class HqTabSortXml {

	private static HqTabSortXml mInstance;
	private final HashMap<String, String> mXmlMap = new HashMap<>();

	public static HqTabSortXml getInstance() {
		if (mInstance == null)
			mInstance = new HqTabSortXml();
		return mInstance;
	}

	/**
	 * The saved order of the breed's tabs, read once per breed; "" when the user has none. Every
	 * stock of a breed shares it, and the root's own order is the default, so neither changes
	 * what is read.
	 */
	public String LoadOnce(String strCode, tdxItemInfo rootItem, String strBreedType) {
		String strXml = mXmlMap.get(strBreedType);
		if (strXml == null) {
			File file = new File(tdxAppFuncs.getInstance().GetUserDataPath() + "hqcfg/tabsort_" + strBreedType + ".xml");
			try {
				strXml = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
			} catch (IOException e) {
				strXml = "";
			}
			mXmlMap.put(strBreedType, strXml);
		}
		return strXml;
	}

	/** Reorders the root's children; the config's menu lists read the same tree, so they follow. */
	public void SortV2RootItem(tdxItemInfo rootItem, String strXml, tdxBreedLabelUtil.tdxBreedLabelCfg cfg) {
		if (rootItem == null || strXml == null || strXml.trim().isEmpty())
			return;
		ArrayList<tdxItemInfo> sorted = new ArrayList<>();
		try {
			Iterator<Element> items = DocumentHelper.parseText(strXml).getRootElement().elementIterator("Item");
			while (items.hasNext()) {
				String strTitle = items.next().attributeValue("Title", "");
				for (tdxItemInfo child : rootItem.mChildList) {
					if (child.mstrTitle.equals(strTitle) && !sorted.contains(child)) {
						sorted.add(child);
						break;
					}
				}
			}
		} catch (DocumentException e) {
			e.printStackTrace();
			return;
		}
		for (tdxItemInfo child : rootItem.mChildList) {
			if (!sorted.contains(child))
				sorted.add(child);
		}
		rootItem.mChildList.clear();
		rootItem.mChildList.addAll(sorted);
	}
}
