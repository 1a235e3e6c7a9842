/*
 * Handles a tap on the member cell bound at a fixed position. In edit mode it asks the manager
 * activity to cancel that member's admin role, refusing the current account; otherwise it opens
 * the member's detail screen.
 */
package com.cytanix.app.yuqun.detail;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;

/*** 成员点击事件 */
final class MemberItemClickListener implements View.OnClickListener {
	
	final YuqunMemberAdapter adapter;
	
	private int position;

	public MemberItemClickListener(YuqunMemberAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (adapter.editMode) {
			long code = adapter.displayList.get(position).code;
			if (code == adapter.app.getAccountCode()) {
				adapter.activity.toast("自己是群主, 不能取消管理员权限!");
			} else {
				adapter.activity.cancelAdmin(code);
			}
		} else {
			long code = adapter.displayList.get(position).code;
			YuyouNavigator.startYuyouDetail(adapter.activity, code);
		}
		// editMode is cleared after either branch, but displayList is not rebuilt here.
		adapter.editMode = false;
	}
}
