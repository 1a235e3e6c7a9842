/*
 * Click listener that calls the item's follow with type 4 and the row's data map, and holds no
 * other state.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;

final class ApplyOnClick implements View.OnClickListener {

	final TeacherMultiItem item;
	final AbstractEasyMap data;
	
	ApplyOnClick(TeacherMultiItem item, AbstractEasyMap data) {
		this.item = item;
		this.data = data;
	}
	
	@Override
	public final void onClick(View v) {
		item.follow(4/* 收徒 */, data);
	}
}
