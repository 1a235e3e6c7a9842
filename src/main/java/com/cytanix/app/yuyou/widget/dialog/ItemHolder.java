/*
 * Per-row holder caching the text view of ListAdapter2's recycled rows.
 */
package com.cytanix.app.yuyou.widget.dialog;

import android.widget.TextView;

final class ItemHolder {

	final ListAdapter2 parent;
	
	TextView textView;
	
	ItemHolder(ListAdapter2 parent) {
		this.parent = parent;
	}
}
