/*
 * Leaves the detail activity's group. request() calls fetchEntity for the group and, on result 0,
 * deletes the group's list entry and sets its delete flag locally before returning the result.
 * onResult closes the activity with an exit extra when both the callback code and the result are
 * 0, and shows a failure toast otherwise. Either way it clears the activity's requesting flag.
 */
package com.cytanix.app.nfacework.detail;

import android.app.Activity;
import android.content.Intent;

import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.widget.utils.NetCallback;

final class QuitFocusTask implements NetCallback {
	
	final FaceworkNChatDetailActivity activity;

	QuitFocusTask(final FaceworkNChatDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		int registResult = new WorkChatSync(activity.application).fetchEntity(activity.groupCode);
		if (0 == registResult) {
			YuxinListHelper.deleteYuxinItemByCode(activity.application, activity.groupCode);
			QuanGroupDao.updateGroupDeleteFlag(activity.application, activity.groupCode, 3);
		}
		return registResult;
	}

	@Override
	public final void onResult(int code, Object obj) {
		if (code == 0 && ((Integer) obj) == 0) {
			Intent data = new Intent();
			data.putExtra("exit", true);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
			activity.requesting = false;
		} else {
			activity.toastNow("取消失败");
			activity.requesting = false;
		}
	}
	
}
