package com.cytanix.app.yuba;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.struct.protocol.Pod;

/**
 * Row click handler for the groups list. In mode 2 it refuses with a toast; otherwise it looks up
 * the tapped group by position and passes the row view and group to the fragment's loadGroupItem.
 */
final class GroupItemClickListener implements AdapterView.OnItemClickListener {

	final YubaGroupsFragment fragment;
	
	GroupItemClickListener(YubaGroupsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if(fragment.activity.application.getMode() == 2) {
			fragment.activity.toastNow("您已被列入该鱼吧黑名单，无法进入聊天室！");
		} else {
			Pod group = fragment.groups.get(position);
			fragment.loadGroupItem(view, group);
		}
	}
}
