/*
 * Holds one category row's icon, name, front view and back view, and is stored as the row view's
 * tag for reuse.
 */
package com.cytanix.app.yuyou.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/*包独有的成员类*/
@SuppressWarnings("unused")
final class CategoryViewHolder {

	final CategoryAdapter adapter;
	
	ImageView icon;
	TextView name;

	View frontView;
	View backView;

	CategoryViewHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
