/*
 * A list item of the configured menus. Only its click callback is used here: tdxGridItem and
 * tdxGridItemXC hand their tdxItemInfo to it when a cell is tapped.
 */
package com.syvitix.javaControlV2;

import com.syvitix.FrameCfg.tdxItemInfo;

public class tdxListItem {

	public interface tdxListItemClickListener {
		void onListItemClick(tdxItemInfo pItemInfo);
	}
}
