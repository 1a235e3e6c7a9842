/*
 * Caches a row's four child views so recycled rows skip findViewById; it is stored as the row
 * view's tag.
 */
package com.cytanix.app.yuxin.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PasteViewHolder {
	
	final PasteAdapter adapter;
	PasteViewHolder(PasteAdapter adapter) {
		this.adapter = adapter;
	}
	
	View itemLayout;
	ImageView headImage;
	TextView contentView;
	View backView;
	
}
