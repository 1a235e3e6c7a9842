/*
 * Sends one member code, the one last tapped in AdminSelectFragment, to
 * RoomSyncer.setRoomMemberRole for the manager activity's group with role value 0. It closes the
 * activity only on status 0. Any other status or requestCode shows a failure toast and leaves the
 * activity open.
 */
package com.cytanix.app.yuqun.add;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class SetAdminTask implements NetCallback {

	private final AdminSelectFragment fragment;
	SetAdminTask(AdminSelectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public Object request() {
		RoomSyncer rs = new RoomSyncer(fragment.activity.application);
		long[] ids = new long[]{fragment.memberCode};
		return rs.setRoomMemberRole(fragment.mgrActivity.groupCode, ids, 0);
	}

	@Override
	public void onResult(int requestCode, Object result) {
		if (requestCode == 0) {
			int o = (Integer) result;
			if (o == 0) {
				fragment.toast("设置群管理员成功");
				fragment.activity.finish();
				return;
			}
		}
		fragment.toast("设置群管理员失败");
	}

}
