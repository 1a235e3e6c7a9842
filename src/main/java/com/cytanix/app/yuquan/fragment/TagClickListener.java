/*
 * Routes a click by the type of the view's tag: a Long opens by type, a YuyouRecord starts rank
 * level type 0 with its code, and a String starts type 1.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.yuyou.YuyouRecord;

final class TagClickListener implements View.OnClickListener {
	final YuquanAllFragment fragment;
	
	TagClickListener(YuquanAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag != null) {
			if (tag instanceof Long) {
				YuyouNavigator.openByType(fragment.activity, (Long) tag);
			} else if (tag instanceof YuyouRecord){
				YuyouRecord yuyou = (YuyouRecord) tag;
				YuyouNavigator.startRankLevelType0(fragment.activity, yuyou.code);
			} else if (tag instanceof String) {
				// The String must hold a decimal long, since Long.parseLong throws otherwise. Null
				// or other tag types do nothing.
				YuyouNavigator.startRankLevelType1(fragment.activity, Long.parseLong((String) tag));
			}
		}
	}
}
