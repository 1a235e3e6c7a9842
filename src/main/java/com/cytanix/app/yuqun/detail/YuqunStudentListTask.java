/*
 * Calls StringHelper.removeMatching on the given list with argument 4. When the call succeeds with
 * result 0, it restarts the activity's role list loader so that list reloads.
 */
package com.cytanix.app.yuqun.detail;

import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class YuqunStudentListTask implements NetCallback {
	
	final YuqunStudentActivity activity;
	
	final ArrayList list;
	
	YuqunStudentListTask(YuqunStudentActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}
	
	@Override
	public Object request() {
		return new StringHelper(activity.application).removeMatching(list, 4);
	}

	@Override
	public void onResult(int what, Object result) {
		if (what == 0) {
			// Any other what or result is ignored, and result must be an Integer when what is 0.
			if ((Integer) result == 0) {
				if (activity.roleCursorAdapter != null) {
					activity.roleCursorAdapter.restartLoader();
				}
			}
		}
	}
}
