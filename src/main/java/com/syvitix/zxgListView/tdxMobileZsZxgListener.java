/*
 * The watchlist's way out to its host: messages such as GGVIEW or {"ClickSync":1}, and the
 * "add stock" prompt being clicked.
 */
package com.syvitix.zxgListView;

import org.json.JSONObject;

public interface tdxMobileZsZxgListener {

	void onClickNotify(JSONObject msgObj);

	void onClickAddZxg();
}
