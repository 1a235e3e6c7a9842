/*
 * Caches a popup menu row's icon and label views, stored as the row view's tag for reuse.
 */
package com.cytanix.app.yuyou.detail;

import android.widget.ImageView;
import android.widget.TextView;

/*包独有的成员类*/
@SuppressWarnings("unused")
final class PopupMenuViewHolder {

	final PopupMenuAdapter adapter;
	
	ImageView icon;
	TextView name;
	
	PopupMenuViewHolder(PopupMenuAdapter adapter) {
		this.adapter = adapter;
	}
}
