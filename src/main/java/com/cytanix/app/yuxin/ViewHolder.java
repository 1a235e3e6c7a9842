/*
 * Caches one row's name and icon views for PersonSettingAdapter and is stored as the row's tag.
 */
package com.cytanix.app.yuxin;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	TextView nameView;
	ImageView iconView;

	final PersonSettingAdapter adapter;
	
	ViewHolder(PersonSettingAdapter personSettingAdapter) {
		adapter = personSettingAdapter;
	}
}
