/*
 * Network task behind the remove-admin confirmation: request deletes the chosen user (the
 * listener's groupCode) from the room identified by the activity's groupCode.
 */
package com.cytanix.app.yuba.chat;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class DelRoomMemberCallback implements NetCallback {
	
	final DelAdminClickListener parent;
	
	DelRoomMemberCallback(DelAdminClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final Object request() {
		RoomSyncer syncer = new RoomSyncer(parent.activity.application);
		return syncer.deleteRoomMember(parent.activity.groupCode, parent.groupCode);
	}
	
	@Override
	public final void onResult(int what, Object object) {
		// Nothing happens when what is non-zero or no object came back; the result code is read
		// through hashCode, which for an Integer equals its value.
		if (what == 0 && object != null) {
			int result = object.hashCode();
			if (result == 0) {
				parent.activity.toast("删除成功");
				parent.dialog.dismiss();
			} else {
				parent.activity.toast("删除失败");
			}
		}
	}
}
