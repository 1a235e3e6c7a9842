/*
 * Handles clicks in the member detail screen's popup menu. It closes the popup, then reads the
 * label at the clicked position in sortKeys and dispatches on it, so sortKeys must list the labels
 * in the same order as the menu. The by-days label does nothing, and labels that match no branch
 * are ignored.
 */
package com.cytanix.app.yuqun.member;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class YuqunMemberSortItemClickListener implements AdapterView.OnItemClickListener {
	
	final YuqunMemberDetailActivity activity;
	
	final ArrayList sortKeys;

	YuqunMemberSortItemClickListener(YuqunMemberDetailActivity activity, ArrayList sortKeys) {
		super();
		this.activity = activity;
		this.sortKeys = sortKeys;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.popupMenu.dismiss();
		String key = (String) sortKeys.get(position);
		if ("默认排序".equals(key)) {
			activity.showNameFragment();
		} else if ("按冒泡天数排序".equals(key)) {
			// do nothing
		} else if ("按最后冒泡时间排序".equals(key)) {
			activity.showTimeFragment();
		} else if ("邀请好友加入".equals(key)) {
			activity.inviteFriends();
		} else if ("删除群成员".equals(key)) {
			activity.openDeleteActivity();
		}
	}
	
}
