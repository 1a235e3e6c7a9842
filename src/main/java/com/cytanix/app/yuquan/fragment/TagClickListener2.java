/*
 * Opens a page chosen by the type of the clicked view's tag: a Long opens a group, a record opens
 * by its code, and a String is parsed as a code; a null tag or any other type does nothing.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.yuyou.YuyouRecord;

final class TagClickListener2 implements View.OnClickListener {
	
	final YuquanFragment fragment;
	
	TagClickListener2(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		if (tag != null) {
			if (tag instanceof Long) {
				long group = (Long) tag;
				YuyouNavigator.openGroup(fragment.activity, group);
			} else if (tag instanceof YuyouRecord) {
				YuyouRecord record = (YuyouRecord) tag;
				YuyouNavigator.openRecord(fragment.activity, record.code);
			} else if (tag instanceof String) {
				// Long.parseLong throws NumberFormatException for a string that is not numeric,
				// and nothing here catches it.
				YuyouNavigator.openByCode(fragment.activity, Long.parseLong(((String)tag)));
			}
		}
	}
	
}
