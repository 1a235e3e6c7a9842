/*
 * Sets the chosen friend's role in the group using YuqunAddStudentActivity's static groupCode and
 * roleIndex, passing flag 1, and turns the server status into a toast. Statuses 2085 and 31 finish
 * with result 812, and status 5 finishes without it. Status 36 only toasts and leaves the screen
 * open. Other failures show a generic message.
 */
package com.cytanix.app.yuqun.add;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class SetRoleTask implements NetCallback {
	
	private final StudentSelectFragment fragment;

	SetRoleTask(StudentSelectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public Object request() {
		RoomSyncer rs = new RoomSyncer(fragment.activity.application);
		// friendCode is the value stored by StudentSelectFragment.onItemClick for the last tapped
		// row.
		return rs.setMemberRole(YuqunAddStudentActivity.groupCode, fragment.friendCode, YuqunAddStudentActivity.roleIndex, (byte) 1);
	}

	@Override
	public void onResult(int requestCode, Object result) {
		if (requestCode == 0) {
			int o = (Integer) result;
			if (o == 0) {
				fragment.toast("设置角色成功");
				fragment.activity.finish();
				return;
			} else if (o == 2085) {
				fragment.toast("该群已被解散了");
				fragment.activity.setResult(812);
				fragment.activity.finish();
				return;
			} else if (o == 31) {
				fragment.toast("你已不是该群人员了");
				fragment.activity.setResult(812);
				fragment.activity.finish();
				return;
			} else if (o == 5) {
				fragment.toast("你已没有设置权限了");
				fragment.activity.finish();
				return;
			} else if (o == 36) {
				fragment.toast("存储过程执行失败");
				return;
			}
		}
		fragment.toast("设置角色失败");
	}

}
