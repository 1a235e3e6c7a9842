/*
 * Gives each friend picked in AdminAddMemberFragment a role in the group, making one server call
 * per member, and turns the combined status into a toast and an activity result. request() reads
 * the fragment's selectedIds and the admin activity's group code, rawType and flag. onResult
 * clears the fragment's submitting flag first, so a later confirm is accepted whatever the
 * outcome.
 */
package com.cytanix.app.yuqun.add;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class AddMembersTask implements NetCallback {
	
	private final AdminAddMemberFragment fragment;
	AddMembersTask(AdminAddMemberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Object request() {
		RoomSyncer rs = new RoomSyncer(fragment.adminActivity.application);
		int r = -1;
		// Returns 0 if at least one setMemberRole call returned 0; otherwise it returns the last error code (-1 if none ran).
		for (int i = 0; i < fragment.selectedIds.size(); i++) {
			long l = fragment.selectedIds.get(i);
			int c = rs.setMemberRole(fragment.adminActivity.groupCode, l, fragment.adminActivity.rawType, fragment.adminActivity.flag);
			// Example: calls returning 5, 0, 33 give r = 5, then 0, then r stays 0 because r is
			// already 0. Calls returning 5 and 33 give 33.
			r = (c == 0 || r == 0) ? 0 : c;
		}
		return r;
	}

	@Override
	public final void onResult(int requestCode, Object result) {
		fragment.submitting = false;
		// Statuses 2085 and 31 also set result code 812 for the calling activity before finishing.
		// Statuses 5 and 33 only finish. Any other status keeps the activity open with a failure
		// toast.
		if (requestCode == 0) {
			int r = (Integer) result;
			if (r == 0) {
				fragment.adminActivity.toastNow("添加成功");
				fragment.adminActivity.finish();
				return;
			} else if (r == 2085) {
				fragment.adminActivity.toastNow("该群已解散");
				fragment.adminActivity.setResult(812);
				fragment.adminActivity.finish();
				return;
			} else if (r == 31) {
				fragment.adminActivity.toastNow("你已不是该群成员");
				fragment.adminActivity.setResult(812);
				fragment.adminActivity.finish();
				return;
			} else if (r == 5) {
				fragment.adminActivity.toastNow("你没有添加群成员的权限");
				fragment.adminActivity.finish();
				return;
			} else if (r == 33) {
				fragment.adminActivity.toastNow("群成员人数已超过上限");
				fragment.adminActivity.finish();
				return;
			}
		}
		fragment.adminActivity.toastNow("添加失败");
	}

}
