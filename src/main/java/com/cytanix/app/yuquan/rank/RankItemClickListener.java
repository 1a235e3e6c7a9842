/*
 * Opens a different screen for a clicked rank row depending on what is stored as the view's tag. A
 * Long goes to openByType. A YuyouRecord opens the type-0 rank level for its code. A String opens
 * the type-1 rank level. Views with no tag or any other tag type do nothing.
 */
package com.cytanix.app.yuquan.rank;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.yuyou.YuyouRecord;

/**
 * 排行条目点击监听器
 */
final class RankItemClickListener implements View.OnClickListener {

	final YuquanRankActivity activity;

	RankItemClickListener(YuquanRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Object object = v.getTag();
		if (object != null) {
			if (object instanceof Long) {
				YuyouNavigator.openByType(activity, (Long) object);
			} else if (object instanceof YuyouRecord) {
				YuyouRecord item = (YuyouRecord) object;
				YuyouNavigator.startRankLevelType0(activity, item.code);
			} else if (object instanceof String) {
				// The string tag is converted with Long.parseLong, so it must hold a decimal
				// number.
				YuyouNavigator.startRankLevelType1(activity, Long.parseLong((String) object));
			}
		}
	}
}
