/*
 * Keeps a group row's title, divider and grid views, stored as the row tag by FishGroupAdapter.
 */
package com.cytanix.app.yulong;

import android.widget.TextView;

import com.cytanix.app.yulong.dialog.NoScrollGridView;

final class GroupHolder {
	
	final FishGroupAdapter adapter;
	
	GroupHolder(FishGroupAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView title, line;
	NoScrollGridView grid;

}
