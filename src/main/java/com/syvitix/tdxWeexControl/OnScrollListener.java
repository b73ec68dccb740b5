/*
 * The scroll states of the holdings table's list.
 */
package com.syvitix.tdxWeexControl;

import android.widget.AbsListView;

public interface OnScrollListener extends AbsListView.OnScrollListener {
}
